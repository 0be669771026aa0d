/*
 * Stand-in for the application server: a column of an upload block, its name and type.
 */
package com.bririren.ap;

import java.io.Serializable;

public class ColumnInfo implements Serializable {

    private String colName;
    private String colType;

    public String getColName() {
        return colName;
    }

    public void setColName(String colName) {
        this.colName = colName;
    }

    public String getColType() {
        return colType;
    }

    public void setColType(String colType) {
        this.colType = colType;
    }
}
