/*
 * Builds one Swing Action per configured pay method, up to twelve, from the pay method list in
 * XposGlobal.xposlogic when the object is constructed, and keeps them in availableActions in list
 * order. Each Action, when triggered, sets requestedFunctionalAction to PAY_ACTION_PREFIX followed
 * by the method's 1-based position, and listeners learn of it through PropertyChangeSupport.
 * Button text comes from the pay method id, tooltips from its name, and the icon from
 * ScaledIdImageGetter or a bundled cash image. If xposlogic is null at construction, no Actions
 * are built.
 */
package com.bririren.xpos.pm.pay;

import com.bririren.pst.entity.PosPayMethod;
import com.bririren.xpos.utl.ScaledIdImageGetter;
import com.bririren.xpos.utl.XposGlobal;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class PaymentPM {

    public static final String MSG_ID_1 = "Pay1";

    public static final String PAY_ACTION_PREFIX = "PAY_ACTION";

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        this.propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Returns null instead of an Action when there is no global logic, no pay methods, or index
     * falls outside 1..size or above 12; with 15 methods, indexes 13 to 15 return null.
     */
    private Action registerAction(int index) {
        
        if (XposGlobal.xposlogic == null) {
            return null;
        }
        
        if (XposGlobal.xposlogic.posPayMethods == null
                || XposGlobal.xposlogic.posPayMethods.isEmpty()) {
            return null;
        }
        // only the first 12 pay methods get a button
        if (XposGlobal.xposlogic.posPayMethods.size() < index
                || index < 1 || index > 12) {
            return null;
        }
        
        // index is 1-based, so index 1 reads element 0.
        PosPayMethod posPayMethod = XposGlobal.xposlogic.posPayMethods.get(index - 1);
            
            final PaymentPM paymentPM = this;

            Action xAction = new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // For index 3 this sends null and then PAY_ACTION3; the null step keeps
                    // repeated presses of the same button firing events.
                    paymentPM.setRequestedFunctionalAction(null);
                    paymentPM.setRequestedFunctionalAction(PaymentPM.PAY_ACTION_PREFIX + index);
                }
            };

            // A 32 by 32 label, local to this call, is handed to getIdImage along with the pay
            // method id.
            JLabel containingLabel = new JLabel();
            containingLabel.setSize(32, 32);
            
            Icon icon = new ScaledIdImageGetter().getIdImage(posPayMethod.getPmId(), containingLabel);
            
            // Caps the button text at seven characters: an id of CREDITCARD becomes CREDITC, while
            // CASH stays as is.
            String smoothPmId = posPayMethod.getPmId().length() > 7 ? 
                    posPayMethod.getPmId().substring(0, 7) : posPayMethod.getPmId();
            
            // Without an image for the id, the bundled cash.png becomes the large icon; text and
            // tooltips are set the same way in both branches.
            if (icon == null) {
                
                xAction.putValue(javax.swing.Action.NAME, smoothPmId);
                xAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, 
                        posPayMethod.getName());
                xAction.putValue(javax.swing.Action.LONG_DESCRIPTION, 
                        posPayMethod.getName());            
                xAction.putValue(javax.swing.Action.LARGE_ICON_KEY, new ImageIcon(getClass().getResource("/com/bririren/xpos/resources/cash.png")));

            } else {
                
                xAction.putValue(javax.swing.Action.NAME, smoothPmId);
                xAction.putValue(javax.swing.Action.SHORT_DESCRIPTION, posPayMethod.getName());
                xAction.putValue(javax.swing.Action.LONG_DESCRIPTION, posPayMethod.getName());            

                xAction.putValue(javax.swing.Action.LARGE_ICON_KEY, icon);
                
            }
        
            return xAction;
    }
    
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String requestedFunctionalAction;
    public static final String PROP_REQUESTEDFUNCTIONALACTION = "requestedFunctionalAction";
    
    public final List<Action> availableActions = new ArrayList<Action>();    
        
    public PaymentPM() {
        if (XposGlobal.xposlogic == null) {
            return;
        }
        // Nulls from registerAction are skipped, so availableActions holds at most twelve entries
        // and its positions follow the pay method order.
        for (int index = 1; index <= XposGlobal.xposlogic.posPayMethods.size(); index++) {
            Action xAction = this.registerAction(index);
            if (xAction != null) {
                this.availableActions.add(xAction);
            }
        }
    }
        
    public List<Action> getAvailableActions() {
        return availableActions;
    }
    
    public String getRequestedFunctionalAction() {
        return requestedFunctionalAction;
    }
    
    public void setRequestedFunctionalAction(String requestedFunctionalAction) {
        
        String oldRequestedFunctionalAction = this.requestedFunctionalAction;
        this.requestedFunctionalAction = requestedFunctionalAction;
        
        this.propertyChangeSupport.firePropertyChange(PROP_REQUESTEDFUNCTIONALACTION, oldRequestedFunctionalAction, requestedFunctionalAction);
    }

}
