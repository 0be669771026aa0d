/*
 * Stand-in for the host framework: one block of an app, the rows of one entity with the rules the
 * app registers on it (DBT, sub-blocks, defaults applier, duplicate resetter, validators, automators,
 * calculators, transforms, read-only fields), and
 * the rows it holds: those shown, the ones selected, and those new or edited and not yet saved.
 */
package com.bririren.framework;

import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.lov.LOVBean;
import com.bririren.persistence.pq.DatabasePostQuery;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Block {

    private final Class<?> templateClass;
    private final Class<? extends DatabaseBufferingThread> databaseBufferingThreadClass;
    private final List<Block> subBlocks = new ArrayList<Block>();
    private Block parentBlock;
    private final List<Validator> validators = new ArrayList<Validator>();
    private final List<Automator> automators = new ArrayList<Automator>();
    private final Set<String> readOnlyFieldNames = new HashSet<String>();
    private DefaultsApplier defaultsApplier;
    private DuplicateResetter duplicateResetter;
    private final List<DatabasePostQuery> transforms = new ArrayList<DatabasePostQuery>();
    private final List<Calculator> calculators = new ArrayList<Calculator>();
    private final List<ValueContext> valueContexts = new ArrayList<ValueContext>();

    private final List<Object> rows = new ArrayList<Object>();
    /**
     * Rows not yet saved, in the order they were added or edited: true for a new row, false for an
     * edited one. The entity beans keep the identity equality of Object.
     */
    private final Map<Object, Boolean> pendingRows = new LinkedHashMap<Object, Boolean>();
    private Object currentRow;
    private final List<Object> selectedRows = new ArrayList<Object>();

    public Block(Class<?> templateClass, Class<? extends DatabaseBufferingThread> databaseBufferingThreadClass) {
        this.templateClass = templateClass;
        this.databaseBufferingThreadClass = databaseBufferingThreadClass;
    }

    public Class<?> getTemplateClass() {
        return templateClass;
    }

    public Class<? extends DatabaseBufferingThread> getDatabaseBufferingThreadClass() {
        return databaseBufferingThreadClass;
    }

    /**
     * A value context that the block's own queries see.
     */
    public void addValueContext(ValueContext valueContext) {
        valueContexts.add(valueContext);
    }

    public ValueContext[] getValueContexts() {
        return valueContexts.toArray(new ValueContext[0]);
    }

    public void addSubBlock(Block subBlock) {
        subBlocks.add(subBlock);
        subBlock.parentBlock = this;
    }

    public List<Block> getSubBlocks() {
        return subBlocks;
    }

    public Block getParentBlock() {
        return parentBlock;
    }

    /**
     * This block and the blocks under it, each before its sub-blocks.
     */
    public List<Block> getBlockTree() {
        List<Block> blocks = new ArrayList<Block>();
        blocks.add(this);
        for (Block subBlock : subBlocks) {
            blocks.addAll(subBlock.getBlockTree());
        }
        return blocks;
    }

    public void addAutomator(Automator automator) {
        automators.add(automator);
    }

    public List<Automator> getAutomators() {
        return automators;
    }

    public void addValidator(Validator validator) {
        validators.add(validator);
    }

    public List<Validator> getValidators() {
        return validators;
    }

    public void setDefaultsApplier(DefaultsApplier defaultsApplier) {
        this.defaultsApplier = defaultsApplier;
    }

    public DefaultsApplier getDefaultsApplier() {
        return defaultsApplier;
    }

    public void setDuplicateResetter(DuplicateResetter duplicateResetter) {
        this.duplicateResetter = duplicateResetter;
    }

    public DuplicateResetter getDuplicateResetter() {
        return duplicateResetter;
    }

    public void registerReadOnlyFieldName(String fieldName) {
        readOnlyFieldNames.add(fieldName);
    }

    public boolean isReadOnlyFieldName(String fieldName) {
        return readOnlyFieldNames.contains(fieldName);
    }

    public void addTransformSupport(DatabasePostQuery databasePostQuery) {
        transforms.add(databasePostQuery);
    }

    public List<DatabasePostQuery> getTransforms() {
        return transforms;
    }

    public void addCalculator(Calculator calculator) {
        calculators.add(calculator);
    }

    public List<Calculator> getCalculators() {
        return calculators;
    }

    /**
     * Only the host's look: the stand-in view shows every field in one table.
     */
    public void registerDefaultHints(String[] fieldNames) {
    }

    /**
     * Only the host's look: the stand-in view shows every field in one table.
     */
    public void registerFormPair(String fieldName, String pairedFieldName) {
    }

    /**
     * Only the host's look: the stand-in view shows no pool of extra values.
     */
    public void setupTransformSupportPool(Object transformSupportPoolBean) {
    }

    /**
     * Only the host's look: the stand-in view shows no indications.
     */
    public void setIndicationSwitch(IndicationSwitch indicationSwitch) {
    }

    /**
     * Only the host's look: the stand-in view offers no pick list on the field.
     */
    public void registerLOVBean(String fieldName, LOVBean lovBean) {
    }

    /**
     * Only the host's look: the stand-in view shows every field in one table.
     */
    public void registerFormGroup(String groupId, String title) {
    }

    public List<Object> getRows() {
        return rows;
    }

    public Map<Object, Boolean> getPendingRows() {
        return pendingRows;
    }

    public Object getCurrentRow() {
        return currentRow;
    }

    public void setCurrentRow(Object currentRow) {
        this.currentRow = currentRow;
    }

    /**
     * The rows selected in the view, the current one among them.
     */
    public List<Object> getSelectedRows() {
        return selectedRows;
    }
}
