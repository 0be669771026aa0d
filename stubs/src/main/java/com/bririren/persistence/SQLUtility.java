/*
 * Stand-in for the host framework: builds the SQL of the DBTs from criteria items. Table and column
 * names follow the entity and property names (PosMcMas is POS_MC_MAS, storetypeId is STORETYPE_ID).
 */
package com.bririren.persistence;

import com.bririren.framework.CriteriaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SQLUtility {

    public static String toTableName(Class<?> entityClass) {
        return toUpperSnake(entityClass.getSimpleName());
    }

    public static String toColumnName(String propertyName) {
        return toUpperSnake(propertyName);
    }

    private static String toUpperSnake(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i > 0 && Character.isUpperCase(c)) {
                builder.append('_');
            }
            builder.append(Character.toUpperCase(c));
        }
        return builder.toString();
    }

    /**
     * Joins the items with AND into one parenthesised clause, adding their values to parameters in
     * clause order. No items give the clause (1=1), which a DBT can still extend with AND.
     */
    public static String toClauseWithAnds(CriteriaItem[] criteriaItems, List<Object> parameters) {
        return toClause(criteriaItems, " AND", parameters);
    }

    public static String toClauseWithOrs(CriteriaItem[] criteriaItems, List<Object> parameters) {
        return toClause(criteriaItems, " OR", parameters);
    }

    private static String toClause(CriteriaItem[] criteriaItems, String connector, List<Object> parameters) {
        if (criteriaItems == null || criteriaItems.length == 0) {
            return "(1=1)";
        }
        StringBuilder builder = new StringBuilder("(");
        for (int i = 0; i < criteriaItems.length; i++) {
            if (i > 0) {
                builder.append(connector);
            }
            builder.append(toClause(criteriaItems[i], parameters));
        }
        return builder.append(")").toString();
    }

    private static String toClause(CriteriaItem criteriaItem, List<Object> parameters) {
        if (criteriaItem.getClause() != null) {
            parameters.addAll(criteriaItem.getValues());
            return " (" + criteriaItem.getClause() + ")";
        }
        String column = toColumnName(criteriaItem.getFieldName());
        String keyWord = criteriaItem.getKeyWord();
        String condition;
        if (criteriaItem.getValue() == null && "=".equals(keyWord.trim())) {
            condition = " " + column + " IS NULL";
        } else if ("BETWEEN".equalsIgnoreCase(keyWord.trim())) {
            condition = " " + column + keyWord + "? AND ?";
            parameters.addAll(criteriaItem.getValues());
        } else if ("IN".equalsIgnoreCase(keyWord.trim())) {
            condition = " " + column + keyWord + "(" + String.join(", ", Collections.nCopies(criteriaItem.getValues().size(), "?")) + ")";
            parameters.addAll(criteriaItem.getValues());
        } else {
            condition = " " + column + keyWord + "?";
            parameters.add(criteriaItem.getValue());
        }
        return criteriaItem.isIncludingNull() ? " (" + condition + " OR " + column + " IS NULL)" : condition;
    }

    /**
     * Joins the non-empty clauses with AND; null or empty clauses are skipped.
     */
    public static String connectClausesWithAnds(String[] clauses) {
        List<String> parts = new ArrayList<String>();
        for (String clause : clauses) {
            if (clause != null && !clause.trim().isEmpty()) {
                parts.add(clause);
            }
        }
        return String.join(" AND ", parts);
    }

    /**
     * SELECT of the given columns (null: all) of the entity's table, with the clause as its WHERE
     * when the clause is not empty.
     */
    public static String toSQL(Class<?> entityClass, String[] columnNames, String clause) {
        return "SELECT " + (columnNames == null ? "*" : String.join(", ", columnNames)) + " FROM " + toTableName(entityClass)
            + (clause == null || clause.trim().isEmpty() ? "" : " WHERE " + clause);
    }

    public static String toSQLWithAnds(Class<?> entityClass, String[] columnNames, CriteriaItem[] criteriaItems, List<Object> parameters) {
        return toSQL(entityClass, columnNames, toClauseWithAnds(criteriaItems, parameters));
    }

    public static String toOrderBy(String[] fieldNames) {
        return toOrderBy(fieldNames, new boolean[0]);
    }

    /**
     * ascendings[i] false sorts field i descending; fields past the end of ascendings sort
     * ascending.
     */
    public static String toOrderBy(String[] fieldNames, boolean[] ascendings) {
        if (fieldNames.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder(" ORDER BY ");
        for (int i = 0; i < fieldNames.length; i++) {
            builder.append(i == 0 ? "" : ", ").append(toColumnName(fieldNames[i]));
            if (i < ascendings.length && !ascendings[i]) {
                builder.append(" DESC");
            }
        }
        return builder.toString();
    }
}
