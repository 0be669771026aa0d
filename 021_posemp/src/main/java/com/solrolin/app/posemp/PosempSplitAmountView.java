/*
 * The constructor lays out labels filled from the map, two input fields and the OK and Cancel
 * buttons. Both buttons dispose the window that holds the view, so the view must sit inside a
 * window before either is pressed. After the window closes, the caller reads isCancelled,
 * getSplitEmpId and getSplitAmout. The amount is parsed once when OK is pressed and kept in a
 * field, while the employee id is read from its field on each call.
 */
package com.solrolin.app.posemp;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.BundleControl;
import com.bririren.framework.View;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.math.BigDecimal;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Asks for the employee and the amount that a receipt's amount is split to. It shows the receipt's
 * document id, employee and grant total from the map. OK closes it when the amount is a number;
 * Cancel, or closing the window, closes it cancelled.
 */
public class PosempSplitAmountView extends View {

    public PosempSplitAmountView(ApplicationHome applicationHome, Map<String, Object> parameterMap) {
        setLayout(new BorderLayout());
        JPanel fieldsPanel = new JPanel(new GridLayout(0, 2));
        // Each key gives a caption from LABEL_<key> in the bundle and the map's value; a missing
        // key shows as the text "null", as String.valueOf renders null.
        for (String key : new String[]{"DOC_ID", "EMP_ID", "GRANT_TOTAL"}) {
            fieldsPanel.add(new JLabel(bundle.getString("LABEL_" + key)));
            fieldsPanel.add(new JLabel(String.valueOf(parameterMap.get(key))));
        }
        splitEmpIdField.setName("SPLIT_EMP_ID");
        splitAmountField.setName("SPLIT_AMT");
        fieldsPanel.add(new JLabel(bundle.getString("LABEL_SPLIT_EMP_ID")));
        fieldsPanel.add(splitEmpIdField);
        fieldsPanel.add(new JLabel(bundle.getString("LABEL_SPLIT_AMT")));
        fieldsPanel.add(splitAmountField);
        JButton okButton = new JButton(bundle.getString("ACTION_OK"));
        // A failed parse leaves cancelled true and the window open, with the message shown beside
        // the buttons. A good parse such as " 12.50 " stores 12.50.
        okButton.addActionListener(event -> {
            try {
                splitAmount = new BigDecimal(splitAmountField.getText().trim());
            } catch (NumberFormatException ex) {
                messageLabel.setText(bundle.getString("MESSAGE_AMOUNT_NOT_NUMBER"));
                return;
            }
            cancelled = false;
            SwingUtilities.getWindowAncestor(this).dispose();
        });
        JButton cancelButton = new JButton(bundle.getString("ACTION_CANCEL"));
        // Cancel only disposes the window, so cancelled stays true.
        cancelButton.addActionListener(event -> SwingUtilities.getWindowAncestor(this).dispose());
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonsPanel.add(messageLabel);
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);
        add(fieldsPanel, BorderLayout.CENTER);
        add(buttonsPanel, BorderLayout.SOUTH);
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getSplitEmpId() {
        String splitEmpId = splitEmpIdField.getText().trim();
        // A blank entry gives null rather than an empty string.
        return splitEmpId.isEmpty() ? null : splitEmpId;
    }

    /**
     * Null unless OK parsed an amount; it matters only when isCancelled is false.
     */
    public BigDecimal getSplitAmout() {
        return splitAmount;
    }

    private final ResourceBundle bundle = ResourceBundle.getBundle("posemp", BundleControl.getAppBundleControl());
    private final JTextField splitEmpIdField = new JTextField(12);
    private final JTextField splitAmountField = new JTextField(12);
    private final JLabel messageLabel = new JLabel();
    /**
     * Starts true so that closing the window from its frame also counts as cancelled.
     */
    private boolean cancelled = true;
    private BigDecimal splitAmount;
}
