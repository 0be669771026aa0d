/*
 * Stand-in for the host framework: a transform that shows, beside a bound field, a value looked up
 * from it (a name for an id). A transform with a query runs it for each row, with the parameters
 * it builds from the bound value and the row, and the view shows the first column it finds. The
 * stand-in's own transforms (PQMarks) carry no query and show nothing.
 */
package com.bririren.persistence.pq;

import com.bririren.framework.ValueContext;
import com.bririren.persistence.LocalPersistence;

public class DatabasePostQuery {

    private final String boundName;
    private final String transformedName;
    private ValueContext[] valueContexts = new ValueContext[0];

    public DatabasePostQuery(String boundName, String transformedName) {
        this.boundName = boundName;
        this.transformedName = transformedName;
    }

    public String getBoundName() {
        return boundName;
    }

    public String getTransformedName() {
        return transformedName;
    }

    /**
     * The query of the shown value, or null when the transform has none.
     */
    public String getPreparedStatementSQL() {
        return null;
    }

    public Object[] getPreparedStatementParameters(Object transformingValue, Object transformingBean) {
        return new Object[] {transformingValue};
    }

    protected ValueContext[] getValueContexts() {
        return valueContexts;
    }

    /**
     * The shown value for the row, with the block's value contexts: null when there is no query,
     * no parameters or no row.
     */
    public Object transform(Object bean, ValueContext[] valueContexts) {
        this.valueContexts = valueContexts;
        String sql = getPreparedStatementSQL();
        Object[] parameters = sql == null ? null : getPreparedStatementParameters(LocalPersistence.getProperty(bean, boundName), bean);
        return parameters == null ? null : LocalPersistence.getSingleResult(sql, parameters);
    }
}
