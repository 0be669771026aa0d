/*
 * Stand-in for the host framework: a maintenance app's data, its block, the value contexts, and what
 * the master view does with them: search through the block's DBT, new rows through the defaults
 * applier, duplicates through the duplicate resetter, and saving (validators first, then insert or
 * update) and deleting rows. As a value context it gives "genericMode" and "searchingBlock".
 */
package com.bririren.framework;

import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.PropertyUtils;

public class Master implements ValueContext {

    public static final String CONTEXT_NAME_MASTER = "master";

    private final Block block;
    private final List<ValueContext> valueContexts = new ArrayList<ValueContext>();
    private boolean genericMode;
    private Block searchingBlock;

    public Master(Block block) {
        this.block = block;
        this.searchingBlock = block;
    }

    public void addValueContext(ValueContext valueContext) {
        valueContexts.add(valueContext);
    }

    /**
     * Only the host's look: the stand-in grants every action.
     */
    public void setSecurityControl(SecurityControl securityControl) {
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
     * What the block's DBT, defaults applier, resetter and validators see: the app's contexts and
     * this master.
     */
    public ValueContext[] getValueContexts(Block block) {
        List<ValueContext> contexts = new ArrayList<ValueContext>(valueContexts);
        contexts.add(this);
        return contexts.toArray(new ValueContext[0]);
    }

    /**
     * Replaces the block's rows with those its DBT finds for the criteria.
     */
    public void search(CriteriaItem[] criteriaItems) {
        searchingBlock = block;
        List<Object> rows = query(block, criteriaItems);
        block.getRows().clear();
        block.getPendingRows().clear();
        block.setCurrentRow(null);
        block.getRows().addAll(rows);
    }

    private List<Object> query(Block block, CriteriaItem[] criteriaItems) {
        try {
            DatabaseBufferingThread databaseBufferingThread = block.getDatabaseBufferingThreadClass().getConstructor(Block.class).newInstance(block);
            return databaseBufferingThread.query(criteriaItems, getValueContexts(block));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public void select(Block block, Object row) {
        block.setCurrentRow(row);
    }

    /**
     * Adds a row with the block's defaults applied; it is written on the next save.
     */
    public Object newRow(Block block) {
        Object row = newInstance(block);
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

    private static Object add(Block block, Object row) {
        block.getRows().add(row);
        block.getPendingRows().put(row, Boolean.TRUE);
        block.setCurrentRow(row);
        return row;
    }

    /**
     * Sets a field of a row, converting the value to the field's type; the row is written on the
     * next save.
     */
    public void edit(Block block, Object row, String fieldName, Object value) {
        LocalPersistence.setProperty(row, fieldName, value);
        block.getPendingRows().putIfAbsent(row, Boolean.FALSE);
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
        if (block.getCurrentRow() == row) {
            block.setCurrentRow(null);
        }
    }
}
