/*
 * Shows three read-only, right-aligned totals with their labels in a three-row grid, refreshed
 * from the SummaryPM's summary bean. The listener rewrites all three fields on any property change
 * of the bean. The constructor also calls show once, so the fields hold the bean's starting values
 * before any change arrives.
 */
package com.bririren.xpos.view;

import com.bririren.xpos.bean.SummaryBean;
import com.bririren.xpos.pm.SummaryPM;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The totals of the sale under the lines: quantity, total and points, shown as the SummaryPM's
 * bean holds them.
 */
public class SummaryPanel extends JPanel {

    private final SummaryPM summaryPM = new SummaryPM();
    private final JTextField totalQuantityTextField = newField("totalQuantityTextField");
    private final JTextField totalPriceTextField = newField("totalPriceTextField");
    private final JTextField totalPointTextField = newField("totalPointTextField");

    public SummaryPanel() {
        // Three rows of two cells are filled in add order, so each label sits on the same row as
        // the field after it.
        setLayout(new GridLayout(3, 2, 4, 2));
        setBackground(new Color(240, 240, 240));
        add(newLabel("Qty:"));
        add(totalQuantityTextField);
        add(newLabel("Total:"));
        add(totalPriceTextField);
        add(newLabel("Points:"));
        add(totalPointTextField);
        summaryPM.getSummaryBean().addPropertyChangeListener(evt -> show(summaryPM.getSummaryBean()));
        show(summaryPM.getSummaryBean());
    }

    public SummaryPM getSummaryPM() {
        return summaryPM;
    }

    private void show(SummaryBean summaryBean) {
        totalQuantityTextField.setText(EpbSharedObjects.getQuantityFormat().format(summaryBean.getTotalQuantity()));
        totalPriceTextField.setText(EpbSharedObjects.getAmountFormat().format(summaryBean.getTotalPrice()));
        // Points use the quantity format, not the amount format.
        totalPointTextField.setText(EpbSharedObjects.getQuantityFormat().format(summaryBean.getTotalPoint()));
    }

    private static JLabel newLabel(String text) {
        JLabel label = new JLabel(text, JLabel.TRAILING);
        label.setFont(new Font("Arial", Font.BOLD, 14));
        return label;
    }

    private static JTextField newField(String name) {
        JTextField textField = new JTextField();
        textField.setName(name);
        textField.setEditable(false);
        // Right alignment keeps the numbers lined up at the right edge.
        textField.setHorizontalAlignment(JTextField.TRAILING);
        textField.setFont(new Font("Arial", Font.BOLD, 18));
        return textField;
    }
}
