/*
 * Exposes OK and Exit Actions for the day-end toolbar and reports which one was triggered through
 * the requestedDayendAction property. Each Action sets the property to null and then to its code,
 * and listeners added through addPropertyChangeListener receive both changes.
 */
package com.bririren.xpos.pm.dayend;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class DayendToolbarPM {

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    public static final String OK_ACTION = "OK_ACTION";
    public static final String EXIT_ACTION = "EXIT_ACTION";
    
    public static final String PROP_REQUESTEDDAYENDACTION = "requestedDayendAction";
    
    private String requestedDayendAction;
    
    /**
     * The constructor argument is the button caption; setting null first makes a second OK press
     * still fire, because PropertyChangeSupport skips events whose old and new values are equal
     * and non-null.
     */
    public final Action dayendAction = new AbstractAction("OK(Enter)") {
        public void actionPerformed(ActionEvent e) {
            setRequestedDayendAction(null);
            setRequestedDayendAction(DayendToolbarPM.OK_ACTION);
        }
    };
    
    public final Action exitAction = new AbstractAction("Exit(Esc)") {
        public void actionPerformed(ActionEvent e) {
            setRequestedDayendAction(null);
            setRequestedDayendAction(DayendToolbarPM.EXIT_ACTION);
        }
    };

    public String getRequestedDayendAction() {
        return requestedDayendAction;
    }

    /**
     * Stores before firing, so listeners reading getRequestedDayendAction see the new value.
     */
    public void setRequestedDayendAction(String requestedDayendAction) {
        
        String oldRequestedDayendAction = this.requestedDayendAction;
        this.requestedDayendAction = requestedDayendAction;
        
        this.propertyChangeSupport.firePropertyChange(PROP_REQUESTEDDAYENDACTION, oldRequestedDayendAction, requestedDayendAction);
    }
    
}
