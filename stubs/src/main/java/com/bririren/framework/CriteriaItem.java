/*
 * Stand-in for the host framework: one condition of a query, either on a field (keyword and values)
 * or a raw SQL clause whose ? placeholders take the added values.
 */
package com.bririren.framework;

import java.util.ArrayList;
import java.util.List;

public class CriteriaItem {

    public static final CriteriaItem NEVER_TRUE = new CriteriaItem("1=2");

    private final String fieldName;
    private final String clause;
    private final List<Object> values = new ArrayList<Object>();
    private String keyWord = "=";
    private boolean includingNull;

    public CriteriaItem(String fieldName, Class<?> fieldType) {
        this.fieldName = fieldName;
        this.clause = null;
    }

    public CriteriaItem(String clause) {
        this.fieldName = null;
        this.clause = clause;
    }

    public String getFieldName() {
        return fieldName;
    }

    /**
     * The raw SQL clause, or null for a field condition.
     */
    public String getClause() {
        return clause;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public Object getValue() {
        return values.isEmpty() ? null : values.get(0);
    }

    public void setValue(Object value) {
        values.clear();
        values.add(value);
    }

    public void addValue(Object value) {
        values.add(value);
    }

    public List<Object> getValues() {
        return values;
    }

    public boolean isIncludingNull() {
        return includingNull;
    }

    public void setIncludingNull(boolean includingNull) {
        this.includingNull = includingNull;
    }
}
