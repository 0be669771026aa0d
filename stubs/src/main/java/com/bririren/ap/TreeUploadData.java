/*
 * Stand-in for the application server: one block of a document upload: the operation (I insert,
 * U update, D delete), the row's record key and its parent's, the table, its columns and the
 * values of its rows, one after the other in the columns' order.
 */
package com.bririren.ap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeUploadData implements Serializable {

    private String operationFlg;
    private String recKey;
    private String refRecKey;
    private String tableName;
    private final List<ColumnInfo> colInfo = new ArrayList<ColumnInfo>();
    private final List<String> uploadData = new ArrayList<String>();

    public String getOperationFlg() {
        return operationFlg;
    }

    public void setOperationFlg(String operationFlg) {
        this.operationFlg = operationFlg;
    }

    public String getRecKey() {
        return recKey;
    }

    public void setRecKey(String recKey) {
        this.recKey = recKey;
    }

    public String getRefRecKey() {
        return refRecKey;
    }

    public void setRefRecKey(String refRecKey) {
        this.refRecKey = refRecKey;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public List<ColumnInfo> getColInfo() {
        return colInfo;
    }

    public List<String> getUploadData() {
        return uploadData;
    }
}
