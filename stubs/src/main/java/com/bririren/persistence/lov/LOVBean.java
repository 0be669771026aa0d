/*
 * Stand-in for the host framework: a list of values that a field can be picked from, as the SQL
 * that lists them.
 */
package com.bririren.persistence.lov;

public class LOVBean {

    private final String sql;
    private String creatorAppCode;

    public LOVBean(String sql) {
        this.sql = sql;
    }

    public String getSql() {
        return sql;
    }

    /**
     * The app that opens the list; the bean itself is answered.
     */
    public LOVBean setCreatorAppCode(String creatorAppCode) {
        this.creatorAppCode = creatorAppCode;
        return this;
    }
}
