/*
 * Stand-in for the host framework: the dialog that picks documents to transfer from. It lists the
 * headers that the header block's DBT finds (with the block's value contexts), the user picks one
 * or more, and it answers each picked header's record key with the record keys of its lines (the
 * line block's DBT, given the header's record key); nothing picked gives an empty map.
 */
package com.bririren.framework;

import com.bririren.persistence.DatabaseBufferingThread;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class TransferDocumentViewBuilder {

    private static final String REC_KEY = "recKey";

    public static Map<BigDecimal, List<BigDecimal>> showDialog(String title, Properties appConfig, Block headerBlock, Block lineBlock) {
        List<Map<String, Object>> headers = new ArrayList<Map<String, Object>>();
        for (Object header : query(headerBlock, new CriteriaItem[0])) {
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (String propertyName : new String[] {REC_KEY, "docId", "docDate", "vipId", "grantTotal"}) {
                row.put(propertyName, LocalPersistence.getProperty(header, propertyName));
            }
            headers.add(row);
        }
        Map<BigDecimal, List<BigDecimal>> picked = new LinkedHashMap<BigDecimal, List<BigDecimal>>();
        for (Map<String, Object> header : AssignAction.pick(null, title, headers)) {
            CriteriaItem recKeyCriteriaItem = new CriteriaItem(REC_KEY, BigDecimal.class);
            recKeyCriteriaItem.setKeyWord("=");
            recKeyCriteriaItem.setValue(header.get(REC_KEY));
            List<BigDecimal> lineRecKeys = new ArrayList<BigDecimal>();
            for (Object line : query(lineBlock, new CriteriaItem[] {recKeyCriteriaItem})) {
                lineRecKeys.add((BigDecimal) LocalPersistence.getProperty(line, REC_KEY));
            }
            picked.put((BigDecimal) header.get(REC_KEY), lineRecKeys);
        }
        return picked;
    }

    private static List<Object> query(Block block, CriteriaItem[] criteriaItems) {
        try {
            DatabaseBufferingThread databaseBufferingThread = block.getDatabaseBufferingThreadClass().getConstructor(Block.class).newInstance(block);
            return databaseBufferingThread.query(criteriaItems, block.getValueContexts());
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
