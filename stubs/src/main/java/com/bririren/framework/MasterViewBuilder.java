/*
 * Stand-in for the host framework: builds a maintenance app's view. The view has a criteria field
 * for each field of the master block, Search (with generic mode, which joins the criteria with OR),
 * the rows in an editable table (read-only fields excepted), New, Duplicate, Save and Delete, and a
 * line that shows the outcome or the message of a refusing validator.
 */
package com.bririren.framework;

import com.bririren.persistence.LocalPersistence;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.AbstractTableModel;

public class MasterViewBuilder {

    public static View buildMasterView(Master master, Properties appConfig) {
        return new MasterView(master);
    }

    static class MasterView extends View {

        private final Master master;
        private final Map<String, JTextField> criteriaFields = new LinkedHashMap<String, JTextField>();
        private final JCheckBox genericModeCheckBox = new JCheckBox("Generic mode");
        private final JLabel messageLabel = new JLabel(" ");
        private final BlockPanel blockPanel;

        MasterView(Master master) {
            super();
            this.master = master;
            setLayout(new BorderLayout());
            Block block = master.getBlock();
            JPanel criteriaPanel = new JPanel(new GridLayout(0, 4));
            for (String fieldName : LocalPersistence.getPropertyNames(block.getTemplateClass())) {
                JTextField field = new JTextField();
                field.setName("criteria." + fieldName);
                criteriaFields.put(fieldName, field);
                criteriaPanel.add(new JLabel(fieldName));
                criteriaPanel.add(field);
            }
            JButton searchButton = button("search", "Search", this::search);
            genericModeCheckBox.setName("genericMode");
            JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            searchPanel.add(searchButton);
            searchPanel.add(genericModeCheckBox);
            JPanel northPanel = new JPanel(new BorderLayout());
            northPanel.add(criteriaPanel, BorderLayout.CENTER);
            northPanel.add(searchPanel, BorderLayout.SOUTH);
            add(northPanel, BorderLayout.NORTH);
            blockPanel = new BlockPanel(block);
            add(blockPanel, BorderLayout.CENTER);
            messageLabel.setName("message");
            add(messageLabel, BorderLayout.SOUTH);
        }

        private JButton button(String name, String text, Runnable action) {
            JButton button = new JButton(text);
            button.setName(name);
            button.addActionListener(event -> {
                try {
                    action.run();
                } catch (RuntimeException ex) {
                    showMessage(String.valueOf(ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage()));
                }
            });
            return button;
        }

        private void showMessage(String message) {
            messageLabel.setText(message);
        }

        /**
         * A criterion for each filled field: LIKE when the text holds %, else equals.
         */
        private void search() {
            Block block = master.getBlock();
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            for (Map.Entry<String, JTextField> entry : criteriaFields.entrySet()) {
                String text = entry.getValue().getText().trim();
                if (!text.isEmpty()) {
                    Class<?> type = LocalPersistence.getPropertyType(block.getTemplateClass(), entry.getKey());
                    CriteriaItem criteriaItem = new CriteriaItem(entry.getKey(), type);
                    criteriaItem.setKeyWord(text.contains("%") ? " LIKE " : "=");
                    criteriaItem.setValue(text.contains("%") ? text : LocalPersistence.convert(text, type));
                    criteriaItems.add(criteriaItem);
                }
            }
            master.setGenericMode(genericModeCheckBox.isSelected());
            master.search(criteriaItems.toArray(new CriteriaItem[0]));
            blockPanel.refresh();
            showMessage(block.getRows().size() + " row(s) found.");
        }

        /**
         * A block's buttons and its rows.
         */
        class BlockPanel extends JPanel {

            private final Block block;
            private final BlockTableModel tableModel;
            private final JTable table;

            BlockPanel(Block block) {
                super(new BorderLayout());
                this.block = block;
                String name = block.getTemplateClass().getSimpleName();
                tableModel = new BlockTableModel(block);
                table = new JTable(tableModel);
                table.setName(name + ".table");
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                table.getSelectionModel().addListSelectionListener(event -> {
                    if (!event.getValueIsAdjusting() && table.getSelectedRow() >= 0 && table.getSelectedRow() < block.getRows().size()) {
                        master.select(block, block.getRows().get(table.getSelectedRow()));
                    }
                });
                JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
                buttonPanel.add(button(name + ".new", "New", () -> {
                    master.newRow(block);
                    refresh();
                }));
                buttonPanel.add(button(name + ".duplicate", "Duplicate", this::duplicate));
                buttonPanel.add(button(name + ".save", "Save", this::save));
                buttonPanel.add(button(name + ".delete", "Delete", this::delete));
                add(buttonPanel, BorderLayout.NORTH);
                add(new JScrollPane(table), BorderLayout.CENTER);
            }

            /**
             * Shows the block's rows again, with its current row selected.
             */
            void refresh() {
                tableModel.fireTableDataChanged();
                int index = block.getRows().indexOf(block.getCurrentRow());
                if (index >= 0) {
                    table.getSelectionModel().setSelectionInterval(index, index);
                }
            }

            private Object selectedRow() {
                stopEditing();
                if (block.getCurrentRow() == null) {
                    throw new IllegalStateException("Select a row first.");
                }
                return block.getCurrentRow();
            }

            private void stopEditing() {
                if (table.isEditing()) {
                    table.getCellEditor().stopCellEditing();
                }
            }

            private void duplicate() {
                master.duplicate(block, selectedRow());
                refresh();
            }

            private void save() {
                stopEditing();
                String message = master.save(block);
                refresh();
                showMessage(message == null ? "Saved." : message);
            }

            private void delete() {
                master.delete(block, selectedRow());
                refresh();
                showMessage("Deleted.");
            }
        }

        /**
         * The block's rows, a column for each field; edits go through the master.
         */
        class BlockTableModel extends AbstractTableModel {

            private final Block block;
            private final List<String> fieldNames;

            BlockTableModel(Block block) {
                this.block = block;
                this.fieldNames = LocalPersistence.getPropertyNames(block.getTemplateClass());
            }

            public int getRowCount() {
                return block.getRows().size();
            }

            public int getColumnCount() {
                return fieldNames.size();
            }

            @Override
            public String getColumnName(int column) {
                return fieldNames.get(column);
            }

            public Object getValueAt(int row, int column) {
                Object value = LocalPersistence.getProperty(block.getRows().get(row), fieldNames.get(column));
                return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value) : value;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // The record key is the framework's own.
                return !block.isReadOnlyFieldName(fieldNames.get(column)) && !"recKey".equals(fieldNames.get(column));
            }

            @Override
            public void setValueAt(Object value, int row, int column) {
                try {
                    master.edit(block, block.getRows().get(row), fieldNames.get(column), value);
                } catch (RuntimeException ex) {
                    showMessage(fieldNames.get(column) + ": " + ex.getMessage());
                }
                fireTableRowsUpdated(row, row);
            }
        }
    }
}
