/*
 * Stand-in for the host framework: the base of the DBTs. The block's DBT builds its query in
 * setup() from the criteria, order and value contexts it is given; the stand-in then runs that
 * SQL on the database and turns the rows into the block's entity beans.
 */
package com.bririren.persistence;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;

import java.util.List;

public abstract class DatabaseBufferingThread {

    protected String preparedStatementSQL;
    protected Object[] preparedStatementParameters;
    protected boolean local;

    private final Block block;
    private CriteriaItem[] criteriaItems = new CriteriaItem[0];
    private ValueContext[] valueContexts = new ValueContext[0];

    public DatabaseBufferingThread(Block block) {
        this.block = block;
    }

    public abstract void setup();

    /**
     * Builds the query for these criteria and contexts with setup(), runs it and returns the rows.
     */
    public List<Object> query(CriteriaItem[] criteriaItems, ValueContext[] valueContexts) {
        this.criteriaItems = criteriaItems;
        this.valueContexts = valueContexts;
        setup();
        return LocalPersistence.getResultList(getEffectiveTemplateClass(), preparedStatementSQL, preparedStatementParameters);
    }

    protected Object findValueIn(String name, String contextName, boolean acceptNull) {
        return ValueContextUtility.findValueIn(valueContexts, name, new String[] {contextName}, acceptNull);
    }

    protected ApplicationHome findApplicationHome() {
        return ValueContextUtility.findApplicationHome(valueContexts);
    }

    protected CriteriaItem[] getCriteriaItems() {
        return criteriaItems;
    }

    /**
     * The fields the user chose to sort by; the stand-in views choose none.
     */
    protected String[] getOrderItems() {
        return new String[0];
    }

    protected ValueContext[] getValueContexts() {
        return valueContexts;
    }

    protected Class<?> getEffectiveTemplateClass() {
        return block.getTemplateClass();
    }
}
