/*
 * Stand-in for the application server's client: turns an entity into an insert block of a
 * document upload, its table, columns and values as text (a date as a timestamp).
 */
package com.solrolin.epbwsc.util;

import com.bririren.ap.ColumnInfo;
import com.bririren.ap.TreeUploadData;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TreeUploadDataFormatter {

    public static List<TreeUploadData> formatHeader(Object entity) {
        TreeUploadData treeUploadData = new TreeUploadData();
        treeUploadData.setOperationFlg("I");
        treeUploadData.setTableName(SQLUtility.toTableName(entity.getClass()));
        for (String propertyName : LocalPersistence.getPropertyNames(entity.getClass())) {
            ColumnInfo columnInfo = new ColumnInfo();
            columnInfo.setColName(SQLUtility.toColumnName(propertyName));
            treeUploadData.getColInfo().add(columnInfo);
            Object value = LocalPersistence.getProperty(entity, propertyName);
            treeUploadData.getUploadData().add(value == null ? null : value instanceof Date ? new Timestamp(((Date) value).getTime()).toString() : value.toString());
        }
        List<TreeUploadData> treeUploadDatas = new ArrayList<TreeUploadData>();
        treeUploadDatas.add(treeUploadData);
        return treeUploadDatas;
    }
}
