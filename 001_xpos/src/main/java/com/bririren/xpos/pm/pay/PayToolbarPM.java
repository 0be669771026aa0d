/*
 * Exposes Pay, Exit and Delete Actions for the payment toolbar and reports which was triggered
 * through the requestedPaymentAction property. Each Action clears the property to null and then
 * sets its code, and listeners receive both events, so they should act only on non-null values.
 */
package com.bririren.xpos.pm.pay;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class PayToolbarPM {

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }
    
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Codes written into requestedPaymentAction; EXIT_ACTION has the same text as
     * DayendToolbarPM.EXIT_ACTION, so a listener must know which toolbar it is observing.
     */
    public static final String PAY_ACTION = "PAY_ACTION";
    public static final String EXIT_ACTION = "EXIT_ACTION";
    public static final String DELETE_ACTION = "DELETE_ACTION";
    
    public static final String PROP_REQUESTEDPAYMENTACTION = "requestedPaymentAction";
    private String requestedPaymentAction;
    
    /**
     * The caption text is only a label and no key binding is set here; the null step lets repeated
     * Pay presses each fire an event even though the code stays the same.
     */
    public final Action payAction = new AbstractAction("Pay(Enter)") {
        public void actionPerformed(ActionEvent e) {
            setRequestedPaymentAction(null);
            setRequestedPaymentAction(PayToolbarPM.PAY_ACTION);
        }
    };
    
    public final Action exitAction = new AbstractAction("Exit(Esc)") {
        public void actionPerformed(ActionEvent e) {
            setRequestedPaymentAction(null);
            setRequestedPaymentAction(PayToolbarPM.EXIT_ACTION);
        }
    };    
    
    public final Action deleteAction = new AbstractAction("Delete(Alt+D)") {
        public void actionPerformed(ActionEvent e) {
            setRequestedPaymentAction(null);
            setRequestedPaymentAction(PayToolbarPM.DELETE_ACTION);
        }
    };
    
    public String getRequestedPaymentAction() {
        return requestedPaymentAction;
    }
    
    /**
     * Reads the old value before assigning so the event carries both; equal non-null values
     * produce no event.
     */
    public void setRequestedPaymentAction(String requestedPaymentAction) {
        
        String oldRequestedPaymentAction = this.requestedPaymentAction;
        this.requestedPaymentAction = requestedPaymentAction;
        
        this.propertyChangeSupport.firePropertyChange(PROP_REQUESTEDPAYMENTACTION, oldRequestedPaymentAction, requestedPaymentAction);
    }
    
}
