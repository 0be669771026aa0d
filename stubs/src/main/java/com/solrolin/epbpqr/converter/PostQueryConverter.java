/*
 * Stand-in for the host framework: a binding converter that shows, for a key, a property of the
 * entity row it names (an employee's name for its id), further limited by the engine's extra
 * column pairs; a key with no row shows nothing.
 */
package com.solrolin.epbpqr.converter;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.List;

import org.jdesktop.beansbinding.Converter;

public class PostQueryConverter extends Converter<Object, Object> {

    private final String entityName;
    private final String keyPropertyName;
    private final String resultPropertyName;
    private final Engine postQueryEngine = new Engine();

    public PostQueryConverter(String entityName, String keyPropertyName, String resultPropertyName) {
        this.entityName = entityName;
        this.keyPropertyName = keyPropertyName;
        this.resultPropertyName = resultPropertyName;
    }

    /**
     * Sets the engine's extra column pairs before each look-up; none unless overridden.
     */
    public void refreshAdditionalWhereClauseColumnPairs() {
    }

    public Engine getPostQueryEngine() {
        return postQueryEngine;
    }

    @Override
    public Object convertForward(Object key) {
        if (key == null || key.toString().isEmpty()) {
            return null;
        }
        refreshAdditionalWhereClauseColumnPairs();
        List<Object> parameters = new ArrayList<Object>();
        parameters.add(key);
        StringBuilder sql = new StringBuilder("SELECT " + SQLUtility.toColumnName(resultPropertyName) + " FROM " + SQLUtility.toColumnName(entityName)
            + " WHERE " + SQLUtility.toColumnName(keyPropertyName) + " = ?");
        for (int i = 0; i < postQueryEngine.columnNames.length; i++) {
            sql.append(" AND ").append(SQLUtility.toColumnName(postQueryEngine.columnNames[i])).append(" = ?");
            parameters.add(postQueryEngine.columnValues[i]);
        }
        return LocalPersistence.getSingleResult(sql.toString(), parameters.toArray());
    }

    /**
     * A shown name is not turned back into a key.
     */
    @Override
    public Object convertReverse(Object value) {
        throw new UnsupportedOperationException(entityName);
    }

    /**
     * The extra column pairs of the look-up.
     */
    public static class Engine {

        private String[] columnNames = new String[0];
        private Object[] columnValues = new Object[0];

        public void setAdditionalWhereClauseColumnNames(String[] columnNames) {
            this.columnNames = columnNames;
        }

        public void setAdditionalWhereClauseColumnValues(Object[] columnValues) {
            this.columnValues = columnValues;
        }
    }
}
