/*
 * The dialog keeps two fields that its listeners change: the radio buttons set distributeFunction,
 * and OK clears cancelled. Both buttons dispose the dialog. Because the dialog is modal, a
 * caller's setVisible(true) returns only after it closes, so the getters are read at that point.
 */
package com.solrolin.app.pinvtsching.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Modal dialog that asks how Auto Assign distributes the stock: "Full" gives every line its whole
 * outstanding quantity, "Proportional" shares short stock by the lines' outstanding quantities.
 * The caller reads isCancelled and getDistributeFunction after it closes; only OK leaves it not
 * cancelled.
 */
public class AutoAssignDialog extends JDialog {

    private static final String FULL = "Full";
    private static final String PROPORTIONAL = "Proportional";

    /**
     * Starts true so that Cancel, or closing the window from its frame, both leave the dialog
     * cancelled.
     */
    private boolean cancelled = true;
    /**
     * Matches the radio button selected at start, so pressing OK without clicking either button
     * gives Full.
     */
    private String distributeFunction = FULL;

    public AutoAssignDialog(ApplicationHomeVariable applicationHomeVariable) {
        // The owner is the shared shell frame, and true makes the dialog modal, blocking input to
        // its owner until it closes.
        super(EpbSharedObjects.getShellFrame(), "Auto Assign", true);
        JRadioButton fullRadioButton = new JRadioButton(FULL, true);
        JRadioButton proportionalRadioButton = new JRadioButton(PROPORTIONAL);
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(fullRadioButton);
        buttonGroup.add(proportionalRadioButton);
        // Each button writes its own value when clicked, and the ButtonGroup keeps only one
        // selected, so the field follows the last choice made.
        fullRadioButton.addActionListener(event -> distributeFunction = FULL);
        proportionalRadioButton.addActionListener(event -> distributeFunction = PROPORTIONAL);
        JButton okButton = new JButton("OK");
        // The flag is cleared before dispose, so it is already false when the caller's modal show
        // returns.
        okButton.addActionListener(event -> {
            cancelled = false;
            dispose();
        });
        JButton cancelButton = new JButton("Cancel");
        cancelButton.addActionListener(event -> dispose());
        JPanel choicePanel = new JPanel(new GridLayout(2, 1));
        choicePanel.add(fullRadioButton);
        choicePanel.add(proportionalRadioButton);
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);
        getContentPane().add(choicePanel, "Center");
        getContentPane().add(buttonPanel, "South");
        // pack sizes the dialog to its two panels; the dialog is not shown here, so the caller
        // must show it.
        pack();
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public String getDistributeFunction() {
        return distributeFunction;
    }
}
