/*
 * Stand-in for the report engine: shows a system constant's name for its code, from the
 * system-constant table EP_SYS_CONSTANT (the table and column it belongs to, and the code); a code
 * with no name shows as itself.
 */
package com.solrolin.epbdtm.view;

import com.bririren.persistence.LocalPersistence;

import java.util.Map;

public class SystemConstantRenderingConvertor implements RenderingConvertor {

    private final String tableName;
    private final String columnName;

    public SystemConstantRenderingConvertor(String tableName, String columnName) {
        this.tableName = tableName;
        this.columnName = columnName;
    }

    public String getConvertedValueString(Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        if (value == null) {
            return null;
        }
        Object name = LocalPersistence.getSingleResult("SELECT NAME FROM EP_SYS_CONSTANT WHERE TABLE_NAME = ? AND COLUMN_NAME = ? AND CONSTANT_VALUE = ?",
            new Object[] {tableName, columnName, value.toString()});
        return name == null ? value.toString() : name.toString();
    }

    public String getConvertedValueString(String columnName, Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        return getConvertedValueString(value, rowData, argu);
    }
}
