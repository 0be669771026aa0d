/*
 * Stand-in for the host framework: a maintenance app's data, its block tree, the value contexts, and
 * what the master view does with them: search a block through its DBT, load the rows under a
 * selected row into the sub-blocks, new rows through the defaults applier, duplicates through the
 * duplicate resetter, edits through the automators, and saving (validators first, then insert or
 * update) and deleting rows. As a value context it gives "genericMode" and "searchingBlock".
 */
package com.bririren.framework;

import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class Master implements ValueContext {

    public static final String CONTEXT_NAME_MASTER = "master";

    private final Block block;
    private final List<ValueContext> valueContexts = new ArrayList<ValueContext>();
    // The parent row that each unsaved row was typed under.
    private final Map<Object, Object> parentRows = new IdentityHashMap<Object, Object>();
    private boolean genericMode;
    private Block searchingBlock;
    private SecurityControl securityControl = new SecurityControl() {
    };

    public Master(Block block) {
        this.block = block;
        this.searchingBlock = block;
    }

    public void addValueContext(ValueContext valueContext) {
        valueContexts.add(valueContext);
    }

    /**
     * The view hides the fields the control does not let the user see; the stand-in grants every
     * action.
     */
    public void setSecurityControl(SecurityControl securityControl) {
        this.securityControl = securityControl;
    }

    public SecurityControl getSecurityControl() {
        return securityControl;
    }

    /**
     * The stand-in runs every query on the one local database.
     */
    public static boolean isLocalQuery() {
        return true;
    }

    public Block getBlock() {
        return block;
    }

    public void setGenericMode(boolean genericMode) {
        this.genericMode = genericMode;
    }

    public String getConextName() {
        return CONTEXT_NAME_MASTER;
    }

    public Object getContextValue(String name) {
        if ("genericMode".equals(name)) {
            return genericMode;
        }
        return "searchingBlock".equals(name) ? searchingBlock : null;
    }

    /**
     * What the block's DBT, defaults applier, resetter, validators and automators see: the app's
     * contexts, this master, and the selected row of each block above it, named by its class.
     */
    public ValueContext[] getValueContexts(Block block) {
        List<ValueContext> contexts = new ArrayList<ValueContext>(valueContexts);
        contexts.add(this);
        for (Block parentBlock = block.getParentBlock(); parentBlock != null; parentBlock = parentBlock.getParentBlock()) {
            Object row = parentBlock.getCurrentRow();
            if (row != null) {
                contexts.add(new ValueContext() {
                    public String getConextName() {
                        return row.getClass().getName();
                    }

                    public Object getContextValue(String name) {
                        return LocalPersistence.getProperty(row, name);
                    }
                });
            }
        }
        return contexts.toArray(new ValueContext[0]);
    }

    /**
     * Replaces the block's rows with those its DBT finds for the criteria; the block is the
     * searching block while its DBT runs, and every other block is emptied, its unsaved rows
     * dropped.
     */
    public void search(Block block, CriteriaItem[] criteriaItems) {
        searchingBlock = block;
        List<Object> rows = query(block, criteriaItems);
        clear(this.block);
        this.block.getBlockTree().forEach(each -> each.getPendingRows().clear());
        block.getRows().addAll(rows);
    }

    /**
     * Empties the shown rows of the block and the blocks under it; their unsaved rows stay pending.
     */
    private static void clear(Block block) {
        for (Block each : block.getBlockTree()) {
            each.getRows().clear();
            each.setCurrentRow(null);
        }
    }

    protected List<Object> query(Block block, CriteriaItem[] criteriaItems) {
        try {
            DatabaseBufferingThread databaseBufferingThread = block.getDatabaseBufferingThreadClass().getConstructor(Block.class).newInstance(block);
            return databaseBufferingThread.query(criteriaItems, getValueContexts(block));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Makes the row the block's selected one and loads the rows under it into each sub-block.
     */
    public void select(Block block, Object row) {
        block.setCurrentRow(row);
        for (Block subBlock : block.getSubBlocks()) {
            loadDetail(subBlock);
        }
    }

    /**
     * The sub-block's DBT gets each filled field of the parent's selected row as a criteria item;
     * a parent row that is not saved yet has no rows under it in the database. The unsaved rows
     * typed under the parent row stay pending and are shown again, in place of their saved copies.
     */
    private void loadDetail(Block subBlock) {
        clear(subBlock);
        Block parentBlock = subBlock.getParentBlock();
        Object parentRow = parentBlock.getCurrentRow();
        if (parentRow == null) {
            return;
        }
        if (!Boolean.TRUE.equals(parentBlock.getPendingRows().get(parentRow))) {
            List<CriteriaItem> criteriaItems = new ArrayList<CriteriaItem>();
            for (String fieldName : LocalPersistence.getPropertyNames(parentRow.getClass())) {
                Object value = LocalPersistence.getProperty(parentRow, fieldName);
                if (value != null) {
                    CriteriaItem criteriaItem = new CriteriaItem(fieldName, value.getClass());
                    criteriaItem.setValue(value);
                    criteriaItems.add(criteriaItem);
                }
            }
            subBlock.getRows().addAll(query(subBlock, criteriaItems.toArray(new CriteriaItem[0])));
        }
        for (Object pendingRow : subBlock.getPendingRows().keySet()) {
            if (isSameRow(parentRows.get(pendingRow), parentRow)) {
                subBlock.getRows().replaceAll(row -> isSameRow(pendingRow, row) ? pendingRow : row);
                if (!subBlock.getRows().contains(pendingRow)) {
                    subBlock.getRows().add(pendingRow);
                }
            }
        }
    }

    private static boolean isSameRow(Object row, Object other) {
        Object recKey = row == null ? null : LocalPersistence.getProperty(row, "recKey");
        return row == other || recKey != null && recKey.equals(LocalPersistence.getProperty(other, "recKey"));
    }

    private static Object parentRow(Block block) {
        return block.getParentBlock() == null ? null : block.getParentBlock().getCurrentRow();
    }

    /**
     * Adds a row with the block's defaults applied, after its calculators have worked out their
     * figures; it is written on the next save.
     */
    public Object newRow(Block block) {
        Object row = newInstance(block);
        for (Calculator calculator : block.getCalculators()) {
            calculator.calculate(block.getRows());
        }
        DefaultsApplier defaultsApplier = block.getDefaultsApplier();
        if (defaultsApplier != null) {
            ValueContext[] contexts = getValueContexts(block);
            defaultsApplier.initialize(contexts);
            defaultsApplier.applyDefaults(row, contexts);
            defaultsApplier.cleanup();
        }
        return add(block, row);
    }

    /**
     * Adds a copy of the row, without its record key, passed through the block's duplicate
     * resetter; it is written on the next save.
     */
    public Object duplicate(Block block, Object source) {
        Object row = newInstance(block);
        try {
            PropertyUtils.copyProperties(row, source);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
        LocalPersistence.setProperty(row, "recKey", null);
        DuplicateResetter duplicateResetter = block.getDuplicateResetter();
        if (duplicateResetter != null) {
            ValueContext[] contexts = getValueContexts(block);
            duplicateResetter.initialize(contexts);
            duplicateResetter.resetDuplicate(row, contexts);
            duplicateResetter.cleanup();
        }
        return add(block, row);
    }

    private static Object newInstance(Block block) {
        try {
            return block.getTemplateClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private Object add(Block block, Object row) {
        block.getRows().add(row);
        block.getPendingRows().put(row, Boolean.TRUE);
        parentRows.put(row, parentRow(block));
        select(block, row);
        return row;
    }

    /**
     * Sets a field of a row, converting the value to the field's type, and runs the automators
     * whose source it is; the row is written on the next save.
     */
    public void edit(Block block, Object row, String fieldName, Object value) {
        LocalPersistence.setProperty(row, fieldName, value);
        if (block.getPendingRows().putIfAbsent(row, Boolean.FALSE) == null) {
            parentRows.put(row, parentRow(block));
        }
        for (Automator automator : block.getAutomators()) {
            if (automator.getSourceFieldName().equals(fieldName)) {
                ValueContext[] contexts = getValueContexts(block);
                automator.initialize(contexts);
                automator.action(row, contexts);
                automator.cleanup();
            }
        }
    }

    /**
     * Writes the block's new and edited rows in one transaction. Each row must pass every validator
     * first; the first failure rolls all of them back and its message is returned. Returns null when
     * all are written.
     */
    public String save(Block block) {
        Connection connection = LocalPersistence.getConnection();
        try {
            connection.setAutoCommit(false);
            try {
                ValueContext[] contexts = getValueContexts(block);
                for (Map.Entry<Object, Boolean> pendingRow : block.getPendingRows().entrySet()) {
                    for (Validator validator : block.getValidators()) {
                        String message = validator.validate(pendingRow.getKey(), contexts);
                        if (message != null) {
                            connection.rollback();
                            return message;
                        }
                    }
                    if (pendingRow.getValue()) {
                        LocalPersistence.insert(pendingRow.getKey());
                    } else {
                        LocalPersistence.update(pendingRow.getKey());
                    }
                }
                connection.commit();
                block.getPendingRows().clear();
                return null;
            } catch (RuntimeException ex) {
                connection.rollback();
                throw ex;
            } finally {
                connection.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Removes the row, from the database too when it was saved before.
     */
    public void delete(Block block, Object row) {
        if (!Boolean.TRUE.equals(block.getPendingRows().remove(row))) {
            LocalPersistence.delete(row);
        }
        block.getRows().remove(row);
        for (Block subBlock : block.getSubBlocks()) {
            subBlock.getPendingRows().keySet().removeIf(pendingRow -> isSameRow(parentRows.get(pendingRow), row));
        }
        if (block.getCurrentRow() == row) {
            select(block, null);
        }
    }
}
