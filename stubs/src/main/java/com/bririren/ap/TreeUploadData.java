/*
 * Stand-in for the application server: one row of a document upload, the table and its column
 * values.
 */
package com.bririren.ap;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class TreeUploadData implements Serializable {

    private final String tableName;
    private final LinkedHashMap<String, Object> columnValues;

    public TreeUploadData(String tableName, LinkedHashMap<String, Object> columnValues) {
        this.tableName = tableName;
        this.columnValues = columnValues;
    }

    public String getTableName() {
        return tableName;
    }

    public Map<String, Object> getColumnValues() {
        return columnValues;
    }
}
