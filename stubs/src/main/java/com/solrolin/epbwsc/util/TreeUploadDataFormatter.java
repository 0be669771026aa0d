/*
 * Stand-in for the application server's client: turns an entity into the upload rows of a
 * document, one row with its table and the values of its columns.
 */
package com.solrolin.epbwsc.util;

import com.bririren.ap.TreeUploadData;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TreeUploadDataFormatter {

    public static List<TreeUploadData> formatHeader(Object entity) {
        LinkedHashMap<String, Object> columnValues = new LinkedHashMap<String, Object>();
        for (String propertyName : LocalPersistence.getPropertyNames(entity.getClass())) {
            columnValues.put(SQLUtility.toColumnName(propertyName), LocalPersistence.getProperty(entity, propertyName));
        }
        List<TreeUploadData> treeUploadDatas = new ArrayList<TreeUploadData>();
        treeUploadDatas.add(new TreeUploadData(SQLUtility.toTableName(entity.getClass()), columnValues));
        return treeUploadDatas;
    }
}
