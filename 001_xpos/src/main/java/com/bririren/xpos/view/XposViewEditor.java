package com.bririren.xpos.view;

import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTextField;

/**
 * The cell editor of the till's tables: a typed amount is handed to the table as a BigDecimal
 * (an empty cell as zero); a text that is not a number keeps the cell in editing.
 */
public class XposViewEditor extends DefaultCellEditor {

    public XposViewEditor() {
        super(new JTextField());
        ((JTextField) getComponent()).setHorizontalAlignment(JTextField.TRAILING);
    }

    @Override
    public Object getCellEditorValue() {
        String text = ((JTextField) getComponent()).getText().replace(",", "").trim();
        return text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
    }

    @Override
    public boolean stopCellEditing() {
        try {
            getCellEditorValue();
        } catch (NumberFormatException ex) {
            return false;
        }
        return super.stopCellEditing();
    }
}
