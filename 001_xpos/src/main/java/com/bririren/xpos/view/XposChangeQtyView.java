/*
 * Provides the body of a small dialog in which the user edits one number (a quantity, price,
 * discount, line total or deposit) with a spinner and +/- buttons. The user confirms with OK or
 * Enter and aborts with Cancel or Escape. The constructor picks the spinner bounds from the change
 * type, builds the four actions, lays out the widgets, and then in postInit wires the actions and
 * chooses the prompt label. OK commits any typed text, clears the cancelled flag and disposes the
 * container through View. Afterwards the caller reads isCancelled and getQty from this object.
 */
package com.bririren.xpos.view;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.xpos.utl.XposGlobal;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.LayoutStyle;
import javax.swing.SpinnerNumberModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XposChangeQtyView extends View {

    private static final Log LOG = LogFactory.getLog(XposChangeQtyView.class);

    /**
     * Kinds of value being edited. The constructor uses the kind to set the spinner bounds, and
     * postInit uses it to set the prompt text.
     */
    public static final int CHANGE_QUANTITY = 0;
    public static final int CHANGE_PRICE = 1;
    public static final int CHANGE_DISCOUNT = 2;
    public static final int CHANGE_AMOUNT = 3;
    public static final int INPUT_DEPOSIT = 4;
    
    /**
     * Prompt and button labels come from the xpos bundle. A missing key makes getString throw
     * MissingResourceException while the view is being constructed.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl()); // NOI18N
    /**
     * The one holder of the edited value: the spinner, the +/- actions and getQty all read or
     * write this model.
     */
    private final SpinnerNumberModel spinnerNumberModel;
    private final Action okAction;
    private final Action cancelAction;
    private final Action subtractAction;
    private final Action addAction;
    /**
     * Starts as true, so disposing the container any way other than a successful doOK reads as
     * cancelled. Only doOK sets it to false.
     */
    private boolean cancelled = true;
    /**
     * Set in the constructor before postInit runs, because postInit reads it to pick the prompt.
     */
    private int changeType;
    
    @Override
    public void cleanup() {
        // do nothing
    }

    /**
     * Returns the model's current value. For CHANGE_QUANTITY it starts as an Integer and for the
     * other types as a Double. After + or - it is the Double that doAdd or doSubstract stored, so
     * callers should read it through Number methods.
     */
    public Number getQty() {
        return spinnerNumberModel.getNumber();
    }

    /**
     * Must run after initComponents has created the widgets, and after the constructor has set the
     * actions and changeType.
     */
    private void postInit() {
        qtySpinner.setModel(spinnerNumberModel);
        okButton.setAction(okAction);
        cancelButton.setAction(cancelAction);
        addButton.setAction(addAction);
        subtractButton.setAction(subtractAction);

        // Close dialog by hitting enter and escape
        getInputMap().put(KEY_STROKE_ENTER, "enter");
        // Enter fires the same okAction as the OK button, so it also commits typed text first.
        // Escape fires cancelAction.
        getActionMap().put("enter", okAction);
        getInputMap().put(KEY_STROKE_ESCAPE, "escape");
        getActionMap().put("escape", cancelAction);
        
        // An unknown change type matches no branch and keeps the "Please specify quantity" text
        // set in initComponents.
        if (CHANGE_QUANTITY == changeType) {
            specifyQtyLabel.setText(bundle.getString("STRING_CHANGE_QTY"));
        } else if (CHANGE_DISCOUNT == changeType) {
            specifyQtyLabel.setText(bundle.getString("STRING_CHANGE_DISCOUNT"));
        } else if (CHANGE_PRICE == changeType) {
            specifyQtyLabel.setText(bundle.getString("STRING_CHANGE_NET_PRICE"));
        } else if (CHANGE_AMOUNT == changeType) {
            specifyQtyLabel.setText(bundle.getString("STRING_CHANGE_LINE_TOTAL"));
        } else if (INPUT_DEPOSIT == changeType) {
            specifyQtyLabel.setText(bundle.getString("STRING_INPUT_DEPOSIT"));
        }
        
    }
    
    /**
     * oriQty is the starting value and must lie inside the bounds chosen for qtyType. Otherwise
     * SpinnerNumberModel throws IllegalArgumentException, for example for a discount of 120 or a
     * deposit above mustPay.
     */
    public XposChangeQtyView(int qtyType, Double oriQty) {
        super();
        changeType = qtyType;
        
        if (CHANGE_QUANTITY == qtyType) { // qty
            // Quantity is whole-numbered: intValue truncates, so 2.7 opens as 2. A negative
            // quantity (a return or redemption line) is allowed.
            spinnerNumberModel = new SpinnerNumberModel(oriQty.intValue(), Integer.MIN_VALUE, Integer.MAX_VALUE, 1);
        } else if (CHANGE_DISCOUNT == qtyType) { // disc
            Double zero = BigDecimal.ZERO.doubleValue();
            Double one = BigDecimal.ONE.doubleValue();
            Double hundred = (new BigDecimal(100)).doubleValue();
            // Discount bounds are 0 to 100 in steps of 1. For example, 15.0 opens the dialog, but
            // 120.0 is rejected by the constructor.
            spinnerNumberModel = new SpinnerNumberModel(oriQty, zero, hundred, one);
        }else if (INPUT_DEPOSIT == qtyType) { // deposit
            Double zero = BigDecimal.ZERO.doubleValue();
            Double one = BigDecimal.ONE.doubleValue();
            // The upper bound is the mustPay amount read from global state at construction time.
            // It stays fixed while the dialog is open.
            Double max = XposGlobal.xposlogic.xposmas.mustPay.doubleValue();
            spinnerNumberModel = new SpinnerNumberModel(oriQty, zero, max, one);
        } else { // others
            Double zero = BigDecimal.ZERO.doubleValue();
            Double one = BigDecimal.ONE.doubleValue();
            // Used for CHANGE_PRICE, CHANGE_AMOUNT and any unrecognised type: bounds 0 to
            // 999999999, step 1.
            Double max = (new BigDecimal(999999999)).doubleValue();
            spinnerNumberModel = new SpinnerNumberModel(oriQty, zero, max, one);
        }

        // The actions are created before initComponents and postInit so that they exist when
        // postInit binds them. Their bundle names replace the "OK" and "Cancel" texts set in
        // initComponents.
        okAction = new AbstractAction(bundle.getString("ACTION_OK")) { // NOI18N
            @Override
            public void actionPerformed(ActionEvent e) {
                doOK();
            }
        };
        cancelAction = new AbstractAction(bundle.getString("ACTION_CANCEL")) { // NOI18N
            @Override
            public void actionPerformed(ActionEvent e) {
                doCancel();
            }
        };
        subtractAction = new AbstractAction("-") { // NOI18N
            @Override
            public void actionPerformed(ActionEvent e) {
                doSubstract();
            }
        };
        addAction = new AbstractAction("+") { // NOI18N
            @Override
            public void actionPerformed(ActionEvent e) {
                doAdd();
            }
        };
        initComponents();
        postInit();
    }
    
    /**
     * Meaningful once the container has been disposed: true unless doOK completed.
     */
    public boolean isCancelled() {
        return cancelled;
    }

    private void doSubstract() {
        // Steps by exactly 1 using double arithmetic, so a value of 3 becomes 2.0.
        spinnerNumberModel.setValue(spinnerNumberModel.getNumber().doubleValue() - 1);
    }

    private void doAdd() {
        spinnerNumberModel.setValue(spinnerNumberModel.getNumber().doubleValue() + 1);
    }

    private void doOK() {
        try {
            // commitEdit copies text typed into the spinner's editor into the model. Without it, a
            // typed value that has not been committed would be lost and getQty would return the
            // old number.
            qtySpinner.commitEdit();
        } catch (ParseException ex) {
            LOG.error("error committing edit", ex); // NOI18N
            // On a parse error the dialog stays open and cancelled keeps its previous value.
            return;
        }
        cancelled = false;
        super.cleanUpAndDisposeContainer();
    }

    private void doCancel() {
        // Leaves the model untouched, so callers must check isCancelled before using getQty.
        cancelled = true;
        super.cleanUpAndDisposeContainer();
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The two dummy labels carry no text. They stretch across the full width and sit first and
        // last in the vertical sequence.
        dummyLabel1 = new javax.swing.JLabel();
        specifyQtyLabel = new javax.swing.JLabel();
        qtySpinner = new javax.swing.JSpinner();
        okButton = new javax.swing.JButton();
        cancelButton = new javax.swing.JButton();
        dummyLabel2 = new javax.swing.JLabel();
        subtractButton = new javax.swing.JButton();
        addButton = new javax.swing.JButton();

        specifyQtyLabel.setFont(new java.awt.Font("Tahoma", 1, 12));
        // Placeholder prompt that postInit replaces for each known change type.
        specifyQtyLabel.setText("Please specify quantity");

        qtySpinner.setFont(new java.awt.Font("Tahoma", 1, 12));

        okButton.setFont(new java.awt.Font("Tahoma", 1, 12));
        okButton.setText("OK");

        cancelButton.setFont(new java.awt.Font("Tahoma", 1, 12));
        cancelButton.setText("Cancel");

        subtractButton.setFont(new java.awt.Font("Tahoma", 1, 14));
        subtractButton.setText("-");

        addButton.setFont(new java.awt.Font("Tahoma", 1, 14));
        addButton.setText("+");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The spinner sits between the two 50-pixel buttons with 2-pixel gaps and takes the
        // remaining width, preferring 108. OK and Cancel start 29 pixels in from the left.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dummyLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dummyLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(subtractButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(qtySpinner, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                        .addGap(2, 2, 2)
                        .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
                    .addComponent(specifyQtyLabel))
                .addContainerGap())
            .addGroup(layout.createSequentialGroup()
                .addGap(29, 29, 29)
                .addComponent(okButton, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cancelButton, GroupLayout.PREFERRED_SIZE, 78, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, Short.MAX_VALUE))
        );

        // Linked sizes take the larger preferred width, so OK (60) and Cancel (78) both end up 78
        // pixels wide.
        layout.linkSize(javax.swing.SwingConstants.HORIZONTAL, new Component[] {cancelButton, okButton});

        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(dummyLabel1)
                .addGap(23, 23, 23)
                .addComponent(specifyQtyLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(subtractButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(qtySpinner, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
                    .addComponent(addButton, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(cancelButton)
                    .addComponent(okButton))
                .addGap(18, 18, 18)
                .addComponent(dummyLabel2))
        );

        // The spinner and both buttons share the tallest of their preferred heights vertically.
        layout.linkSize(javax.swing.SwingConstants.VERTICAL, new Component[] {cancelButton, okButton, qtySpinner});

    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton addButton;
    private javax.swing.JButton cancelButton;
    private javax.swing.JLabel dummyLabel1;
    private javax.swing.JLabel dummyLabel2;
    private javax.swing.JButton okButton;
    private javax.swing.JSpinner qtySpinner;
    private javax.swing.JLabel specifyQtyLabel;
    private javax.swing.JButton subtractButton;
    // End of variables declaration//GEN-END:variables
    
}
