package com.solrolin.app.pinvtsching.internal;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbdtm.view.RenderingConvertor;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows a store name column (STORE_NAME1, STORE_NAME2) as the name of the store whose id is in the
 * row's id column of the same number (STORE_ID1, STORE_ID2). Names are cached by store id.
 */
public class StoreRenderingConvertor implements RenderingConvertor {

    private final Map<String, String> storeIdToStoreNameMapping = new HashMap<String, String>();

    @Override
    public String getConvertedValueString(Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        // Without a column name the id column is not known; only the four-argument overload
        // converts values.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public String getConvertedValueString(String columnName, Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        Object storeId = rowData.get(columnName.replace("NAME", "ID"));
        if (storeId == null || storeId.toString().length() == 0) {
            return "";
        }
        return storeIdToStoreNameMapping.computeIfAbsent(storeId.toString(),
            key -> (String) LocalPersistence.getSingleResult("SELECT NAME FROM STOREMAS WHERE STORE_ID = ?", new Object[] {key}));
    }
}
