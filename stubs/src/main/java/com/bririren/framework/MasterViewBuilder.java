/*
 * Stand-in for the host framework: builds a maintenance app's view. The view has criteria fields
 * for the fields of the block chosen to search (the master block or a sub-block; a few rows of
 * them show, the rest scroll), Search (with generic mode, which joins the criteria with OR), each
 * block's rows in an editable table (read-only fields excepted; the transforms' values beside their
 * fields; the figures of the calculators under it; the fields the security control hides left out;
 * one or several rows selected; the sub-blocks in tabs below the master), New, Duplicate, Save,
 * Delete and the installed actions per block, and a line that shows the outcome or the message of
 * a refusing validator.
 */
package com.bririren.framework;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.pq.DatabasePostQuery;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;

/**
 * Wraps a Master in a Swing MasterView that builds one criteria card and one block panel per block
 * of the master's block tree, in tree order, so the search combo's selected index picks the same
 * block from getBlockTree(). Each button goes through button(), which turns a runtime exception
 * into the message line and then refreshes every block panel. A table selection copies the picked
 * rows into the block's selected rows and, once it settles on a different row, calls Master.select
 * and refreshes that block and the blocks under it. Cell edits reach Master.edit through the table
 * model, and a failing edit shows the field name with the exception's message.
 */
public class MasterViewBuilder {

    public static View buildMasterView(Master master, Properties appConfig) {
        return new MasterView(master, true);
    }

    /**
     * Adds a button for the action to the block's buttons.
     */
    public static void installComponent(View view, Block block, Action action) {
        ((MasterView) view).blockPanels.get(block).install(action);
    }

    /**
     * Only the host's look: the installed component already offers the action.
     */
    public static void installMenuItem(View view, Block block, Action[] actions) {
    }

    public static void setDuplicateActionAvailable(View view, Block block, boolean available) {
        ((MasterView) view).blockPanels.get(block).duplicateButton.setVisible(available);
    }

    public static class MasterView extends View {

        private static final int CRITERIA_HEIGHT = 160;

        private final Master master;
        private final boolean editable;
        private final Map<Block, Map<String, JTextField>> criteriaFields = new LinkedHashMap<Block, Map<String, JTextField>>();
        private final Map<String, String> preloadedKeyWords = new LinkedHashMap<String, String>();
        private final Set<CriteriaItem> currentCriteriaItems = new LinkedHashSet<CriteriaItem>();
        private final JComboBox<String> searchBlockComboBox = new JComboBox<String>();
        private final JCheckBox genericModeCheckBox = new JCheckBox("Generic mode");
        private final JLabel messageLabel = new JLabel(" ");
        private final Map<Block, BlockPanel> blockPanels = new LinkedHashMap<Block, BlockPanel>();

        MasterView(Master master, boolean editable) {
            super();
            this.master = master;
            this.editable = editable;
            setLayout(new BorderLayout());
            List<Block> blocks = master.getBlock().getBlockTree();
            CardLayout criteriaLayout = new CardLayout();
            JPanel criteriaCards = new JPanel(criteriaLayout);
            for (Block block : blocks) {
                String blockName = block.getTemplateClass().getSimpleName();
                JPanel criteriaPanel = new JPanel(new GridLayout(0, 4));
                Map<String, JTextField> fields = new LinkedHashMap<String, JTextField>();
                for (String fieldName : LocalPersistence.getPropertyNames(block.getTemplateClass())) {
                    JTextField field = new JTextField();
                    field.setName("criteria." + blockName + "." + fieldName);
                    fields.put(fieldName, field);
                    criteriaPanel.add(new JLabel(fieldName));
                    criteriaPanel.add(field);
                }
                criteriaFields.put(block, fields);
                // A block with fewer fields keeps its rows' heights at the top of its card.
                JPanel criteriaCard = new JPanel(new BorderLayout());
                criteriaCard.add(criteriaPanel, BorderLayout.NORTH);
                criteriaCards.add(criteriaCard, blockName);
                searchBlockComboBox.addItem(blockName);
                blockPanels.put(block, new BlockPanel(block));
            }
            searchBlockComboBox.setName("searchBlock");
            searchBlockComboBox.addActionListener(event -> criteriaLayout.show(criteriaCards, (String) searchBlockComboBox.getSelectedItem()));
            genericModeCheckBox.setName("genericMode");
            JPanel searchPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            searchPanel.add(new JLabel("Search in"));
            searchPanel.add(searchBlockComboBox);
            searchPanel.add(button("search", "Search", this::search));
            searchPanel.add(genericModeCheckBox);
            JPanel northPanel = new JPanel(new BorderLayout());
            // A block with more criteria fields than fit in a few rows scrolls them.
            JScrollPane criteriaScrollPane = new JScrollPane(criteriaCards);
            Dimension criteriaSize = criteriaCards.getPreferredSize();
            criteriaScrollPane.setPreferredSize(new Dimension(criteriaSize.width, Math.min(criteriaSize.height + 4, CRITERIA_HEIGHT)));
            northPanel.add(criteriaScrollPane, BorderLayout.CENTER);
            northPanel.add(searchPanel, BorderLayout.SOUTH);
            add(northPanel, BorderLayout.NORTH);
            if (blocks.size() == 1) {
                add(blockPanels.get(master.getBlock()), BorderLayout.CENTER);
            } else {
                JTabbedPane subBlockTabs = new JTabbedPane();
                for (Block block : blocks.subList(1, blocks.size())) {
                    subBlockTabs.addTab(block.getTemplateClass().getSimpleName(), blockPanels.get(block));
                }
                JPanel blocksPanel = new JPanel(new GridLayout(2, 1));
                blocksPanel.add(blockPanels.get(master.getBlock()));
                blocksPanel.add(subBlockTabs);
                add(blocksPanel, BorderLayout.CENTER);
            }
            messageLabel.setName("message");
            add(messageLabel, BorderLayout.SOUTH);
        }

        public Master getMaster() {
            return master;
        }

        /**
         * Fills the master block's criteria fields with the items' values (parted by commas); those
         * fields search with the items' keywords.
         */
        void preload(Set<CriteriaItem> criteriaItems) {
            for (CriteriaItem criteriaItem : criteriaItems) {
                preloadedKeyWords.put(criteriaItem.getFieldName(), criteriaItem.getKeyWord());
                List<String> values = new ArrayList<String>();
                criteriaItem.getValues().forEach(value -> values.add(String.valueOf(value)));
                criteriaFields.get(master.getBlock()).get(criteriaItem.getFieldName()).setText(String.join(",", values));
            }
        }

        void setMultiSelection(Block block, boolean multiSelection) {
            blockPanels.get(block).table.setSelectionMode(multiSelection ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
        }

        /**
         * The criteria of the search that runs, or ran last.
         */
        Set<CriteriaItem> getCurrentCriteriaItems() {
            return currentCriteriaItems;
        }

        public void showMessage(String message) {
            messageLabel.setText(message);
        }

        /**
         * A button that runs the action, shows every block again, and shows what went wrong.
         */
        private JButton button(String name, String text, Runnable action) {
            JButton button = new JButton(text);
            button.setName(name);
            button.addActionListener(event -> {
                try {
                    action.run();
                } catch (RuntimeException ex) {
                    showMessage(String.valueOf(ex.getCause() == null ? ex.getMessage() : ex.getCause().getMessage()));
                }
                for (BlockPanel blockPanel : blockPanels.values()) {
                    blockPanel.refresh();
                }
            });
            return button;
        }

        /**
         * A criterion for each filled field of the chosen block: with its preloaded keyword, else
         * LIKE when the text holds %, else equals. BETWEEN takes two values parted by a comma.
         */
        private void search() {
            Block block = master.getBlock().getBlockTree().get(searchBlockComboBox.getSelectedIndex());
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            for (Map.Entry<String, JTextField> entry : criteriaFields.get(block).entrySet()) {
                String text = entry.getValue().getText().trim();
                if (!text.isEmpty()) {
                    Class<?> type = LocalPersistence.getPropertyType(block.getTemplateClass(), entry.getKey());
                    CriteriaItem criteriaItem = new CriteriaItem(entry.getKey(), type);
                    String keyWord = block == master.getBlock() ? preloadedKeyWords.get(entry.getKey()) : null;
                    criteriaItem.setKeyWord(keyWord != null ? keyWord : text.contains("%") ? " LIKE " : "=");
                    if (criteriaItem.getKeyWord().contains("BETWEEN")) {
                        for (String value : text.split(",")) {
                            criteriaItem.addValue(LocalPersistence.convert(value.trim(), type));
                        }
                    } else {
                        criteriaItem.setValue(criteriaItem.getKeyWord().contains("LIKE") ? text : LocalPersistence.convert(text, type));
                    }
                    criteriaItems.add(criteriaItem);
                }
            }
            master.setGenericMode(genericModeCheckBox.isSelected());
            currentCriteriaItems.clear();
            currentCriteriaItems.addAll(criteriaItems);
            master.search(block, criteriaItems.toArray(new CriteriaItem[0]));
            showMessage(block.getRows().size() + " row(s) found.");
        }

        /**
         * A block's buttons and its rows.
         */
        class BlockPanel extends JPanel {

            private final Block block;
            private final String blockName;
            private final BlockTableModel tableModel;
            private final JTable table;
            private final JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            private final JButton duplicateButton;
            // The figures wrap onto more lines where they are many.
            private final JTextArea calculatorsLabel = new JTextArea();

            BlockPanel(Block block) {
                super(new BorderLayout());
                this.block = block;
                blockName = block.getTemplateClass().getSimpleName();
                tableModel = new BlockTableModel(block);
                table = new JTable(tableModel);
                table.setName(blockName + ".table");
                table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                table.getSelectionModel().addListSelectionListener(event -> {
                    block.getSelectedRows().clear();
                    for (int selected : table.getSelectedRows()) {
                        if (selected < block.getRows().size()) {
                            block.getSelectedRows().add(block.getRows().get(selected));
                        }
                    }
                    int index = table.getSelectedRow();
                    if (!event.getValueIsAdjusting() && index >= 0 && index < block.getRows().size() && block.getRows().get(index) != block.getCurrentRow()) {
                        master.select(block, block.getRows().get(index));
                        for (Block subBlock : block.getBlockTree()) {
                            blockPanels.get(subBlock).refresh();
                        }
                    }
                });
                duplicateButton = button(blockName + ".duplicate", "Duplicate", () -> master.duplicate(block, selectedRow()));
                if (editable) {
                    buttonPanel.add(button(blockName + ".new", "New", () -> master.newRow(block)));
                    buttonPanel.add(duplicateButton);
                    buttonPanel.add(button(blockName + ".save", "Save", this::save));
                    buttonPanel.add(button(blockName + ".delete", "Delete", this::delete));
                }
                add(buttonPanel, BorderLayout.NORTH);
                add(new JScrollPane(table), BorderLayout.CENTER);
                calculatorsLabel.setName(blockName + ".calculators");
                calculatorsLabel.setEditable(false);
                calculatorsLabel.setLineWrap(true);
                calculatorsLabel.setWrapStyleWord(true);
                calculatorsLabel.setOpaque(false);
                calculatorsLabel.setFont(UIManager.getFont("Label.font"));
                add(calculatorsLabel, BorderLayout.SOUTH);
            }

            void install(Action action) {
                if (action == null) {
                    return;
                }
                buttonPanel.add(button(blockName + "." + action.getValue(Action.NAME), (String) action.getValue(Action.NAME), () -> action.actionPerformed(null)));
            }

            /**
             * Shows the block's rows again, with its current row, or the several rows, selected.
             */
            void refresh() {
                List<Object> selectedRows = new ArrayList<Object>(block.getSelectedRows());
                tableModel.fireTableDataChanged();
                List<String> figures = new ArrayList<String>();
                for (Calculator calculator : block.getCalculators()) {
                    if (calculator.getLabel() != null) {
                        figures.add(calculator.getLabel() + " " + calculator.calculate(block.getRows()));
                    }
                }
                calculatorsLabel.setText(String.join("  ", figures));
                int index = block.getRows().indexOf(block.getCurrentRow());
                if (index >= 0) {
                    table.getSelectionModel().setSelectionInterval(index, index);
                }
                // Several selected rows stay selected.
                for (Object row : selectedRows.size() > 1 ? selectedRows : new ArrayList<Object>()) {
                    int selected = block.getRows().indexOf(row);
                    if (selected >= 0) {
                        table.getSelectionModel().addSelectionInterval(selected, selected);
                    }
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

            private void save() {
                stopEditing();
                String message = master.save(block);
                showMessage(message == null ? "Saved." : message);
            }

            private void delete() {
                master.delete(block, selectedRow());
                showMessage("Deleted.");
            }
        }

        /**
         * The block's rows, a column for each field, and beside its bound field a read-only column
         * for each transform with a query; edits go through the master.
         */
        class BlockTableModel extends AbstractTableModel {

            private final Block block;
            private final List<String> fieldNames;
            private final Map<String, DatabasePostQuery> transforms = new LinkedHashMap<String, DatabasePostQuery>();

            BlockTableModel(Block block) {
                this.block = block;
                this.fieldNames = LocalPersistence.getPropertyNames(block.getTemplateClass());
                ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(master.getValueContexts(block));
                fieldNames.removeIf(fieldName -> applicationHome != null && !master.getSecurityControl().isFieldVisible(fieldName, applicationHome));
                for (DatabasePostQuery transform : block.getTransforms()) {
                    int index = fieldNames.indexOf(transform.getBoundName());
                    if (index >= 0 && transform.getPreparedStatementSQL() != null) {
                        fieldNames.add(index + 1, transform.getTransformedName());
                        transforms.put(transform.getTransformedName(), transform);
                    }
                }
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
                DatabasePostQuery transform = transforms.get(fieldNames.get(column));
                Object bean = block.getRows().get(row);
                Object value = transform == null ? LocalPersistence.getProperty(bean, fieldNames.get(column)) : transform.transform(bean, master.getValueContexts(block));
                return value instanceof Date ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(value) : value;
            }

            @Override
            public boolean isCellEditable(int row, int column) {
                // The record key is the framework's own.
                return editable && !block.isReadOnlyFieldName(fieldNames.get(column)) && !"recKey".equals(fieldNames.get(column)) && !transforms.containsKey(fieldNames.get(column));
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
