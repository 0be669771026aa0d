/*
 * Builds the point-of-sale function buttons as Swing actions and reports which one was pressed
 * through a single bound property, requestedFunctionalAction, which listeners registered with
 * addPropertyChangeListener observe. The constructor gives each action an English label and an
 * icon. customizeTranslate then replaces the labels of eleven of them with text from the xpos
 * resource bundle. Finally availableActions is filled with five fixed actions plus groups switched
 * on by XposGlobal settings. Every handler clears the property to null before setting its own
 * name, so pressing the same button twice still produces change events.
 */
package com.bririren.xpos.pm;

import com.bririren.framework.BundleControl;
import com.bririren.xpos.utl.XposGlobal;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;

public class FunctionPM {

    /**
     * Each handler below stores exactly one of these strings in requestedFunctionalAction, so they
     * are the only non-null values a listener can receive from a button press.
     */
    public static final String PAY_ACTION = "PAY_ACTION";
    public static final String DAY_END_ACTION = "DAY_END_ACTION";
    public static final String HOLD_ACTION = "HOLD_ACTION";
    public static final String DRAWER_ACTION = "DRAWER_ACTION";
    public static final String REPRINT_ACTION = "REPRINT_ACTION";
    public static final String RETURN_ACTION = "RETURN_ACTION";
    public static final String UNDOHOLD_ACTION = "UNDOHOLD_ACTION";
    public static final String SALES_ACTION = "SALES_ACTION";
    public static final String DEPOSIT_ACTION = "DEPOSIT_ACTION";
    public static final String REFUND_ACTION = "REFUND_ACTION";
    public static final String COLLECTION_ACTION = "COLLECTION_ACTION";
    public static final String DELETE_ACTION = "DELETE_ACTION";
    public static final String CHANGE_QTY_ACTION = "CHANGE_QTY_ACTION";
    public static final String CHANGE_DISCOUNT_ACTION = "CHANGE_DISCOUNT_ACTION";
    public static final String CHANGE_AMOUNT_ACTION = "CHANGE_AMOUNT_ACTION";
    
    /**
     * Listeners receive every change of requestedFunctionalAction, including the change to null
     * that each button press makes first, so they should expect null values as well as the action
     * names.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    /**
     * Puts the same bundle text into NAME and both descriptions of each action, overwriting the
     * English defaults from the constructor. Icons are left alone. The delete action and the three
     * change actions are not touched here, so they keep their English labels.
     * ResourceBundle.getString throws MissingResourceException if any of the eleven keys is
     * absent, which aborts the constructor.
     */
    private void customizeTranslate() {
        String payTitle = bundle.getString("ACTION_PAY");
        payAction.putValue(Action.NAME, payTitle);
        payAction.putValue(Action.SHORT_DESCRIPTION, payTitle);
        payAction.putValue(Action.LONG_DESCRIPTION, payTitle);

        String dayendTitle = bundle.getString("ACTION_DAYEND");
        dayEndAction.putValue(Action.NAME, dayendTitle);
        dayEndAction.putValue(Action.SHORT_DESCRIPTION, dayendTitle);
        dayEndAction.putValue(Action.LONG_DESCRIPTION, dayendTitle);

        String reprintTitle = bundle.getString("ACTION_REPRINT");
        reprintAction.putValue(Action.NAME, reprintTitle);
        reprintAction.putValue(Action.SHORT_DESCRIPTION, reprintTitle);
        reprintAction.putValue(Action.LONG_DESCRIPTION, reprintTitle);

        String drawerTitle = bundle.getString("ACTION_DRAWER");
        drawerAction.putValue(Action.NAME, drawerTitle);
        drawerAction.putValue(Action.SHORT_DESCRIPTION, drawerTitle);
        drawerAction.putValue(Action.LONG_DESCRIPTION, drawerTitle);

        String holdTitle = bundle.getString("ACTION_HOLD");
        holdAction.putValue(Action.NAME, holdTitle);
        holdAction.putValue(Action.SHORT_DESCRIPTION, holdTitle);
        holdAction.putValue(Action.LONG_DESCRIPTION, holdTitle);

        String undoHoldTitle = bundle.getString("ACTION_UNDOHOLD");
        undoHoldAction.putValue(Action.NAME, undoHoldTitle);
        undoHoldAction.putValue(Action.SHORT_DESCRIPTION, undoHoldTitle);
        undoHoldAction.putValue(Action.LONG_DESCRIPTION, undoHoldTitle);

        String returnTitle = bundle.getString("ACTION_RETURN");
        returnAction.putValue(Action.NAME, returnTitle);
        returnAction.putValue(Action.SHORT_DESCRIPTION, returnTitle);
        returnAction.putValue(Action.LONG_DESCRIPTION, returnTitle);

        String salesTitle = bundle.getString("ACTION_SALES");
        salesAction.putValue(Action.NAME, salesTitle);
        salesAction.putValue(Action.SHORT_DESCRIPTION, salesTitle);
        salesAction.putValue(Action.LONG_DESCRIPTION, salesTitle);

        String depositTitle = bundle.getString("ACTION_DEPOSIT");
        depositAction.putValue(Action.NAME, depositTitle);
        depositAction.putValue(Action.SHORT_DESCRIPTION, depositTitle);
        depositAction.putValue(Action.LONG_DESCRIPTION, depositTitle);

        String refundTitle = bundle.getString("ACTION_REFUND");
        refundAction.putValue(Action.NAME, refundTitle);
        refundAction.putValue(Action.SHORT_DESCRIPTION, refundTitle);
        refundAction.putValue(Action.LONG_DESCRIPTION, refundTitle);

        String collectionTitle = bundle.getString("ACTION_COLLECTION");
        collectionAction.putValue(Action.NAME, collectionTitle);
        collectionAction.putValue(Action.SHORT_DESCRIPTION, collectionTitle);
        collectionAction.putValue(Action.LONG_DESCRIPTION, collectionTitle);
    }

    /**
     * Field initialisers run before the constructor body, so the bundle is already loaded when the
     * constructor calls customizeTranslate.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    /**
     * Built with this model as the event source, so events name FunctionPM as their source.
     */
    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    /**
     * Null until the first button press, and null again for a moment at the start of every press.
     */
    private String requestedFunctionalAction;
    /**
     * A setting equal to this value hides its group of actions; any other value, null included,
     * shows it.
     */
    private static final String NO = "N";
    /**
     * Property name passed with every event; listeners that filter events by name should compare
     * against this constant.
     */
    public static final String PROP_REQUESTEDFUNCTIONALACTION = "requestedFunctionalAction";
    // pay action
    public final Action payAction = new AbstractAction() {

        // Setting null first matters because PropertyChangeSupport fires nothing when old and new
        // values are equal and non-null. Example: the value is already PAY_ACTION and Pay is
        // pressed again; events go PAY_ACTION to null, then null to PAY_ACTION. Without the first
        // call the second press would be silent.
        public void actionPerformed(java.awt.event.ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(PAY_ACTION);
        }
    };
    // day end action
    public final Action dayEndAction = new AbstractAction() {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(DAY_END_ACTION);
        }
    };
    // reprint action
    public final Action reprintAction = new AbstractAction() {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(REPRINT_ACTION);
        }
    };
    // cash drawer action
    public final Action drawerAction = new AbstractAction() {

        public void actionPerformed(java.awt.event.ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(DRAWER_ACTION);
        }
    };
    // order hold action
    public final Action holdAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(HOLD_ACTION);
        }
    };
    // order return action
    public final Action returnAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(RETURN_ACTION);
        }
    };
    // order undo hold action
    public final Action undoHoldAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(UNDOHOLD_ACTION);
        }
    };
    // sales action
    public final Action salesAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(SALES_ACTION);
        }
    };
    // deposit action
    public final Action depositAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(DEPOSIT_ACTION);
        }
    };
    // deposit refund action
    public final Action refundAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(REFUND_ACTION);
        }
    };
     // deposit collection action
    public final Action collectionAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(COLLECTION_ACTION);
        }
    };
    // delete action
    public final Action deleteAction = new AbstractAction() {

        // Uses the same null-then-name pattern as the other handlers. This action and the three
        // change actions below are never added to availableActions, so a view reaches them only
        // through their public fields.
        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(DELETE_ACTION);
        }
    };
    // changeQty action
    public final Action changeQtyAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(CHANGE_QTY_ACTION);
        }
    };
    // changeDiscount action
    public final Action changeDiscountAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(CHANGE_DISCOUNT_ACTION);
        }
    };
    // changeAmount action
    public final Action changeAmountAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            setRequestedFunctionalAction(null);
            setRequestedFunctionalAction(CHANGE_AMOUNT_ACTION);
        }
    };
    /**
     * Filled only in the constructor; insertion order is the order in which callers get the
     * actions back.
     */
    private final List<Action> availableActions = new ArrayList<Action>();;

    /**
     * The order of steps matters: English defaults and icons first, then translated labels, then
     * the list. The settings are read only once, here, so settings changed later do not alter the
     * list.
     */
    public FunctionPM() {
        payAction.putValue(Action.NAME, "Pay");
        payAction.putValue(Action.SHORT_DESCRIPTION, "Pay");
        payAction.putValue(Action.LONG_DESCRIPTION, "Pay");
        // Icons are loaded from the application's resources folder on the classpath. They are the
        // only values customizeTranslate leaves untouched.
        payAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/pay.png")));
        dayEndAction.putValue(Action.NAME, "Day End");
        dayEndAction.putValue(Action.SHORT_DESCRIPTION, "Day End");
        dayEndAction.putValue(Action.LONG_DESCRIPTION, "Day End");
        dayEndAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/dayend.png")));
        reprintAction.putValue(Action.NAME, "Reprint");
        reprintAction.putValue(Action.SHORT_DESCRIPTION, "Reprint");
        reprintAction.putValue(Action.LONG_DESCRIPTION, "Reprint");
        reprintAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/print.png")));
        drawerAction.putValue(Action.NAME, "Drawer");
        drawerAction.putValue(Action.SHORT_DESCRIPTION, "Drawer");
        drawerAction.putValue(Action.LONG_DESCRIPTION, "Drawer");
        drawerAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/drawer.png")));
        holdAction.putValue(Action.NAME, "Hold");
        holdAction.putValue(Action.SHORT_DESCRIPTION, "Hold");
        holdAction.putValue(Action.LONG_DESCRIPTION, "Hold");
        holdAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/hold.png")));
        returnAction.putValue(Action.NAME, "Return");
        returnAction.putValue(Action.SHORT_DESCRIPTION, "Return");
        returnAction.putValue(Action.LONG_DESCRIPTION, "Return");
        returnAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/return.png")));
        undoHoldAction.putValue(Action.NAME, "Undo Hold");
        undoHoldAction.putValue(Action.SHORT_DESCRIPTION, "Undo Hold");
        undoHoldAction.putValue(Action.LONG_DESCRIPTION, "Undo Hold");
        undoHoldAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/undohold_2.png")));
        salesAction.putValue(Action.NAME, "Sales");
        salesAction.putValue(Action.SHORT_DESCRIPTION, "Sales");
        salesAction.putValue(Action.LONG_DESCRIPTION, "Sales");
        salesAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/sales.png")));
        depositAction.putValue(Action.NAME, "Deposit");
        depositAction.putValue(Action.SHORT_DESCRIPTION, "Deposit");
        depositAction.putValue(Action.LONG_DESCRIPTION, "Deposit");
        depositAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/deposit.png")));
        refundAction.putValue(Action.NAME, "refund");
        refundAction.putValue(Action.SHORT_DESCRIPTION, "refund");
        refundAction.putValue(Action.LONG_DESCRIPTION, "refund");
        refundAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/refund.png")));
        collectionAction.putValue(Action.NAME, "Collection");
        collectionAction.putValue(Action.SHORT_DESCRIPTION, "Collection");
        collectionAction.putValue(Action.LONG_DESCRIPTION, "Collection");
        collectionAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/collection.png")));		
        deleteAction.putValue(Action.NAME, "Delete");
        deleteAction.putValue(Action.SHORT_DESCRIPTION, "Delete");
        deleteAction.putValue(Action.LONG_DESCRIPTION, "Delete");
        deleteAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/clear.png")));
        changeQtyAction.putValue(Action.NAME, "Change Qty");
        changeQtyAction.putValue(Action.SHORT_DESCRIPTION, "Change Qty");
        changeQtyAction.putValue(Action.LONG_DESCRIPTION, "Change Qty");
        changeQtyAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/editQty.png")));
        changeDiscountAction.putValue(Action.NAME, "Change Discount");
        changeDiscountAction.putValue(Action.SHORT_DESCRIPTION, "Change Discount");
        changeDiscountAction.putValue(Action.LONG_DESCRIPTION, "Change Discount");
        changeDiscountAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/discount.png")));
        changeAmountAction.putValue(Action.NAME, "Change Amount");
        changeAmountAction.putValue(Action.SHORT_DESCRIPTION, "Change Amount");
        changeAmountAction.putValue(Action.LONG_DESCRIPTION, "Change Amount");
        changeAmountAction.putValue(Action.LARGE_ICON_KEY, new javax.swing.ImageIcon(getClass().getResource("/com/bririren/xpos/resources/editAmt.png")));
        // This call must come after the English defaults above; if it ran first, those defaults
        // would overwrite the translated labels.
        customizeTranslate();
        // Pay, reprint, drawer, day end and sales are always offered. The rest depend on settings.
        availableActions.add(payAction);
        availableActions.add(reprintAction);
        availableActions.add(drawerAction);        
        availableActions.add(dayEndAction);
        availableActions.add(salesAction);
        // When XposGlobal.xposlogic is null the setting counts as "N" and the action is hidden.
        // Otherwise only the exact value "N" hides it. Example: appSettingReturn "Y" or null adds
        // Return; "N" leaves it out.
        if(!NO.equals(XposGlobal.xposlogic == null ?NO: XposGlobal.xposlogic.xposSetting.appSettingReturn)){
            availableActions.add(returnAction);
        }        
        // One setting controls both Hold and Undo Hold, so they are added or left out together.
        if(!NO.equals(XposGlobal.xposlogic == null ?NO: XposGlobal.xposlogic.xposSetting.appSettingHold)) {
            availableActions.add(holdAction);
            availableActions.add(undoHoldAction);
        }     
        // Deposit, collection and refund share one setting and are added in that order, which
        // differs from the order of their constants.
        if(!NO.equals(XposGlobal.xposlogic == null ?NO: XposGlobal.xposlogic.xposSetting.appSettingDeposit)) {
            availableActions.add(depositAction);
            availableActions.add(collectionAction);
            availableActions.add(refundAction);
        }	
    }

    /**
     * Hands out the internal list, not a copy, so a caller that adds or removes actions changes
     * what every other caller sees.
     */
    public List<Action> getAvailableActions() {
        return availableActions;
    }

    /**
     * Returns the last pressed action name. It is null before any press, and also when read by a
     * listener during the first of a press's two updates.
     */
    public String getRequestedFunctionalAction() {
        return requestedFunctionalAction;
    }

    /**
     * Public, so code outside the handlers can also set or clear the request. Each call fires an
     * event unless the old and new values are equal and non-null.
     */
    public void setRequestedFunctionalAction(String requestedFunctionalAction) {
        String oldRequestedFunctionalAction = this.requestedFunctionalAction;
        this.requestedFunctionalAction = requestedFunctionalAction;
        propertyChangeSupport.firePropertyChange(PROP_REQUESTEDFUNCTIONALACTION, oldRequestedFunctionalAction, requestedFunctionalAction);
    }
}
