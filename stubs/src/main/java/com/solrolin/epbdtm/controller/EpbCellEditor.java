/*
 * Stand-in for the report engine: the editor of a table model's editable cells, a text field. A
 * number field's own check must pass before an edit ends, and it then hands on a number. It keeps
 * the row it edits for the listeners that hear the edit end.
 */
package com.solrolin.epbdtm.controller;

import com.solrolin.epbdtm.util.NumberTextField;

import java.awt.Component;
import java.math.BigDecimal;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;

public class EpbCellEditor extends DefaultCellEditor {

    private final EpbTableModel epbTableModel;
    private int editingRow = -1;

    public EpbCellEditor(EpbTableModel epbTableModel, JTextField textField) {
        super(textField);
        this.epbTableModel = epbTableModel;
    }

    public EpbTableModel getEpbTableModel() {
        return epbTableModel;
    }

    public int getEditingRow() {
        return editingRow;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        editingRow = row;
        return super.getTableCellEditorComponent(table, value, isSelected, row, column);
    }

    @Override
    public boolean stopCellEditing() {
        if (getComponent() instanceof NumberTextField && !((NumberTextField) getComponent()).selfValidate()) {
            return false;
        }
        return super.stopCellEditing();
    }

    @Override
    public Object getCellEditorValue() {
        return getComponent() instanceof NumberTextField ? new BigDecimal(((NumberTextField) getComponent()).getText().trim()) : super.getCellEditorValue();
    }
}
