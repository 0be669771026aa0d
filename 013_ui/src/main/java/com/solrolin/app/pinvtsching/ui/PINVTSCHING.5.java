package com.solrolin.app.pinvtsching.ui;

import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

import oracle.jdbc.rowset.OracleCachedRowSet;

/**
 * Internal frame that groups fetched stock rows into head rows per store, stock and attribute
 * combination, and keeps the individual rows as lines for each group.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener{

    private InformationGetterThread informationGetterThread = null;
    /**
     * Head row per grouping key, filled during a query and cleared when it ends.
     */
    private final Map<String, Vector<Vector>> keyToHeadVectorMapping = new HashMap();
    /**
     * All line rows per grouping key, in fetch order. Kept after the query ends.
     */
    private final Map<String, Vector<Vector>> keyToLineVectorMapping = new HashMap();
    /**
     * Brand and category ids per stock id from the stock master. All nine maps are filled
     * together, with nulls for a stock that has no master record.
     */
    private final Map<String, String> stkIdToBrandIdMapping = new HashMap();
    private final Map<String, String> stkIdToCat1IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat2IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat3IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat4IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat5IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat6IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat7IdMapping = new HashMap();
    private final Map<String, String> stkIdToCat8IdMapping = new HashMap();
    /**
     * Brand and category names per id, cached across rows of one query.
     */
    private final Map<String, String> brandIdToBrandNameMapping = new HashMap();
    private final Map<String, String> cat1IdToCat1NameMapping = new HashMap();
    private final Map<String, String> cat2IdToCat2NameMapping = new HashMap();
    private final Map<String, String> cat3IdToCat3NameMapping = new HashMap();
    private final Map<String, String> cat4IdToCat4NameMapping = new HashMap();
    private final Map<String, String> cat5IdToCat5NameMapping = new HashMap();
    private final Map<String, String> cat6IdToCat6NameMapping = new HashMap();
    private final Map<String, String> cat7IdToCat7NameMapping = new HashMap();
    private final Map<String, String> cat8IdToCat8NameMapping = new HashMap();

    /**
     * Runs the query in these steps:
     */
    private void doQueryButtonActionPerformed() {
        ResultSetMetaData metaData = null;
        Map<String, String> storeIdToNameMapping = new HashMap();
        Map<String, String> stkattr1ToNameMapping = new HashMap();
        Map<String, String> stkattr2ToNameMapping = new HashMap();
        // Every shared map is emptied before prepare() runs, so even an aborted query discards the
        // previous query's groups and cached lookups.
        keyToHeadVectorMapping.clear();
        keyToLineVectorMapping.clear();
        stkIdToBrandIdMapping.clear();
        stkIdToCat1IdMapping.clear();
        stkIdToCat2IdMapping.clear();
        stkIdToCat3IdMapping.clear();
        stkIdToCat4IdMapping.clear();
        stkIdToCat5IdMapping.clear();
        stkIdToCat6IdMapping.clear();
        stkIdToCat7IdMapping.clear();
        stkIdToCat8IdMapping.clear();
        brandIdToBrandNameMapping.clear();
        cat1IdToCat1NameMapping.clear();
        cat2IdToCat2NameMapping.clear();
        cat3IdToCat3NameMapping.clear();
        cat4IdToCat4NameMapping.clear();
        cat5IdToCat5NameMapping.clear();
        cat6IdToCat6NameMapping.clear();
        cat7IdToCat7NameMapping.clear();
        cat8IdToCat8NameMapping.clear();
        try {
            // A false result from prepare() ends the query before anything is fetched.
            if (!prepare()) {
                return;
            }//end if
            // Both casts require the two tables to carry an EpbTableModel.
            EpbTableModel headStocksEpbTableModel = (EpbTableModel) headStocksTable.getModel();
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();
            ResultSetMetaData headSetMetaData = headStocksEpbTableModel.getDataModel().getMetaData();
            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            // Column positions are resolved once from the table models' meta data. They are
            // compared with 0-based loop counters when the head and line vectors are built, so
            // they must be 0-based. A column whose name is not listed here is filled with null.
            int orgIdIndex = getColumnIndex(headSetMetaData, "ORG_ID");
            int stkIdIndex = getColumnIndex(headSetMetaData, "STK_ID");
            int nameIndex = getColumnIndex(headSetMetaData, "NAME");
            int uomIdIndex = getColumnIndex(headSetMetaData, "UOM_ID");
            int modelIndex = getColumnIndex(headSetMetaData, "MODEL");
            int stkattr1Index = getColumnIndex(headSetMetaData, "STKATTR1");
            int stkattr2Index = getColumnIndex(headSetMetaData, "STKATTR2");
            int stkattr3Index = getColumnIndex(headSetMetaData, "STKATTR3");
            int stkattr4Index = getColumnIndex(headSetMetaData, "STKATTR4");
            int stkattr5Index = getColumnIndex(headSetMetaData, "STKATTR5");
            int lineTypeIndex = getColumnIndex(headSetMetaData, "LINE_TYPE");
            int storeId1Index = getColumnIndex(headSetMetaData, "STORE_ID1");
            int storeName1Index = getColumnIndex(headSetMetaData, "STORE_NAME1");
            int stkattr1NameIndex = getColumnIndex(headSetMetaData, "STKATTR1_NAME");
            int stkattr2NameIndex = getColumnIndex(headSetMetaData, "STKATTR2_NAME");
            int sumStkQtyIndex = getColumnIndex(headSetMetaData, "SUM_STK_QTY");
            int sumInvtrniQtyIndex = getColumnIndex(headSetMetaData, "SUM_INVTRNI_QTY");
            int sumOutstandingQtyIndex = getColumnIndex(headSetMetaData, "SUM_OUTSTANDING_QTY");
            int sumUnpostedQtyIndex = getColumnIndex(headSetMetaData, "SUM_UNPOSTED_QTY");
            int brandIdIndex = getColumnIndex(headSetMetaData, "BRAND_ID");
            int brandNameIndex = getColumnIndex(headSetMetaData, "BRAND_NAME");
            int cat1IdIndex = getColumnIndex(headSetMetaData, "CAT1_ID");
            int cat1NameIndex = getColumnIndex(headSetMetaData, "CAT1_NAME");
            int cat2IdIndex = getColumnIndex(headSetMetaData, "CAT2_ID");
            int cat2NameIndex = getColumnIndex(headSetMetaData, "CAT2_NAME");
            int cat3IdIndex = getColumnIndex(headSetMetaData, "CAT3_ID");
            int cat3NameIndex = getColumnIndex(headSetMetaData, "CAT3_NAME");
            int cat4IdIndex = getColumnIndex(headSetMetaData, "CAT4_ID");
            int cat4NameIndex = getColumnIndex(headSetMetaData, "CAT4_NAME");
            int cat5IdIndex = getColumnIndex(headSetMetaData, "CAT5_ID");
            int cat5NameIndex = getColumnIndex(headSetMetaData, "CAT5_NAME");
            int cat6IdIndex = getColumnIndex(headSetMetaData, "CAT6_ID");
            int cat6NameIndex = getColumnIndex(headSetMetaData, "CAT6_NAME");
            int cat7IdIndex = getColumnIndex(headSetMetaData, "CAT7_ID");
            int cat7NameIndex = getColumnIndex(headSetMetaData, "CAT7_NAME");
            int cat8IdIndex = getColumnIndex(headSetMetaData, "CAT8_ID");
            int cat8NameIndex = getColumnIndex(headSetMetaData, "CAT8_NAME");
            int lineOrgIdIndex = getColumnIndex(lineSetMetaData, "ORG_ID");
            int lineLocIdIndex = getColumnIndex(lineSetMetaData, "LOC_ID");
            int lineStkIdIndex = getColumnIndex(lineSetMetaData, "STK_ID");
            int lineNameIndex = getColumnIndex(lineSetMetaData, "NAME");
            int lineUomIdIndex = getColumnIndex(lineSetMetaData, "UOM_ID");
            int lineModelIndex = getColumnIndex(lineSetMetaData, "MODEL");
            int lineStkattr1Index = getColumnIndex(lineSetMetaData, "STKATTR1");
            int lineStkattr2Index = getColumnIndex(lineSetMetaData, "STKATTR2");
            int lineStkattr3Index = getColumnIndex(lineSetMetaData, "STKATTR3");
            int lineStkattr4Index = getColumnIndex(lineSetMetaData, "STKATTR4");
            int lineStkattr5Index = getColumnIndex(lineSetMetaData, "STKATTR5");
            int lineLineTypeIndex = getColumnIndex(lineSetMetaData, "LINE_TYPE");
            int lineStkattr1NameIndex = getColumnIndex(lineSetMetaData, "STKATTR1_NAME");
            int lineStkattr2NameIndex = getColumnIndex(lineSetMetaData, "STKATTR2_NAME");
            int lineStkQtyIndex = getColumnIndex(lineSetMetaData, "STK_QTY");
            int lineInvtrniQtyIndex = getColumnIndex(lineSetMetaData, "INVTRNI_QTY");
            int lineOutstandingQtyIndex = getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            int lineLineNoIndex = getColumnIndex(lineSetMetaData, "LINE_NO");
            int lineLineRefIndex = getColumnIndex(lineSetMetaData, "LINE_REF");
            int linePluIdIndex = getColumnIndex(lineSetMetaData, "PLU_ID");
            int lineUomQtyIndex = getColumnIndex(lineSetMetaData, "UOM_QTY");
            int lineUomIndex = getColumnIndex(lineSetMetaData, "UOM");
            int lineUomRatioIndex = getColumnIndex(lineSetMetaData, "UOM_RATIO");
            int lineRecKeyIndex = getColumnIndex(lineSetMetaData, "REC_KEY");
            int lineLineRecKeyIndex = getColumnIndex(lineSetMetaData, "LINE_REC_KEY");
            int lineDocIdIndex = getColumnIndex(lineSetMetaData, "DOC_ID");
            int lineDocDateIndex = getColumnIndex(lineSetMetaData, "DOC_DATE");
            int lineUserIdIndex = getColumnIndex(lineSetMetaData, "USER_ID");
            int lineEmpIdIndex = getColumnIndex(lineSetMetaData, "EMP_ID");
            int lineStoreId2Index = getColumnIndex(lineSetMetaData, "STORE_ID2");
            int lineStoreName2Index = getColumnIndex(lineSetMetaData, "STORE_NAME2");
            int lineDlyDateIndex = getColumnIndex(lineSetMetaData, "DLY_DATE");
            int lineProjIdIndex = getColumnIndex(lineSetMetaData, "PROJ_ID");
            int lineDeptIdIndex = getColumnIndex(lineSetMetaData, "DEPT_ID");
            int lineOurRefIndex = getColumnIndex(lineSetMetaData, "OUR_REF");
            int lineVslIdIndex = getColumnIndex(lineSetMetaData, "VSL_ID");
            int lineMarkingIndex = getColumnIndex(lineSetMetaData, "MARKING");
            int lineInvtrntypeIdIndex = getColumnIndex(lineSetMetaData, "INVTRNTYPE_ID");
            int lineAssignedQtyIndex = getColumnIndex(lineSetMetaData, "ASSIGNED_QTY");
            
            String sqlString = getSqlForFetchAllData();
            int STEP = 1000;
            int rowCount = STEP;
            int i = 0;
            // fetch the data page by page until an empty page is returned
            while (true) {
                // Pages of STEP rows are requested at offsets 0, 1000, 2000 and so on, with i
                // advanced inside the call. The loop stops only on a null or empty page, so a
                // result of exactly 3000 rows costs a fourth, empty request.
                OracleCachedRowSet ocrs = new EpbWebServiceConsumer().consumeGetOracleCachedRowSet(sqlString, STEP, STEP * i++);
                if (ocrs == null || ocrs.size() == 0) {
                    break;
                }//end if
                // The meta data is taken from the first non-empty page and reused. Every later
                // page is read against the first page's column count, while labels come from that
                // page's own meta data.
                metaData = metaData == null ? ocrs.getMetaData() : metaData;
                while (ocrs.next()) {
                    String key = "";
                    Vector headVector = new Vector();
                    Vector lineVector = new Vector();
                    // Without meta data the rest of this page is skipped and the next page is
                    // still requested.
                    if (metaData == null) {
                        break;
                    }//end if
                    String storeId1 = null;
                    String storeId2 = null;
                    String stkId = null;
                    String name = null;
                    String lineType = null;
                    String model = null;
                    String uomId = null;
                    String stkattr1 = null;
                    String stkattr2 = null;
                    String stkattr3 = null;
                    String stkattr4 = null;
                    String stkattr5 = null;
                    BigDecimal stkQty = BigDecimal.ZERO;
                    BigDecimal unpostedQty = BigDecimal.ZERO;
                    BigDecimal invtrniQty = BigDecimal.ZERO;
                    BigDecimal outstandingQty = BigDecimal.ZERO;
                    
                    String docId = null;
                    Date docDate = null;
                    BigDecimal lineNo = null;
                    String orgId = null;
                    String locId = null;
                    String userId = null;
                    String empId = null;
                    String deptId = null;
                    String projId = null;
                    BigDecimal recKey = null;
                    BigDecimal lineRecKey = null;
                    String lineRef = null;
                    String pluId = null;
                    String ourRef = null;
                    String uom = null;
                    BigDecimal uomQty = BigDecimal.ZERO;
                    BigDecimal uomRatio = BigDecimal.ONE;
                    Date dlyDate = null;
                    String vslId = null;
                    String marking = null;
                    String invtrntypeId = null;
                    
                    // other info
                    String brandId = null;
                    String brandName = null;
                    String cat1Id = null;
                    String cat1Name = null;
                    String cat2Id = null;
                    String cat2Name = null;
                    String cat3Id = null;
                    String cat3Name = null;
                    String cat4Id = null;
                    String cat4Name = null;
                    String cat5Id = null;
                    String cat5Name = null;
                    String cat6Id = null;
                    String cat6Name = null;
                    String cat7Id = null;
                    String cat7Name = null;
                    String cat8Id = null;
                    String cat8Name = null;
                    for (int j = 1; j <= metaData.getColumnCount(); j++) {
                        Object fieldVlaue = ocrs.getObject(j);
                        String columnName = ocrs.getMetaData().getColumnLabel(j);
                        // Labels are trimmed and upper-cased, so matching ignores case and
                        // padding. Columns not named in the chain below are ignored.
                        columnName = columnName == null ? "" : columnName.trim().toUpperCase();
                        if ("STORE_ID1".equals(columnName)) {
                            storeId1 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STORE_ID2".equals(columnName)) {
                            storeId2 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STK_ID".equals(columnName)) {
                            stkId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("NAME".equals(columnName)) {
                            name = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("MODEL".equals(columnName)) {
                            model = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM_ID".equals(columnName)) {
                            uomId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR1".equals(columnName)) {
                            stkattr1 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR2".equals(columnName)) {
                            stkattr2 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR3".equals(columnName)) {
                            stkattr3 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR4".equals(columnName)) {
                            stkattr4 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR5".equals(columnName)) {
                            stkattr5 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STK_QTY".equals(columnName)) {
                            // A null quantity becomes zero, so the sums below never meet a null. A
                            // non-null value must already be a BigDecimal, or the cast throws and
                            // the whole query ends in the catch block.
                            stkQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("INVTRNI_QTY".equals(columnName)) {
                            invtrniQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("OUTSTANDING_QTY".equals(columnName)) {
                            outstandingQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("UNPOSTED_QTY".equals(columnName)) {
                            unpostedQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("DOC_ID".equals(columnName)) {
                            docId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("DOC_DATE".equals(columnName)) {
                            docDate = fieldVlaue == null ? null : (Date) fieldVlaue;
                        } else if ("LINE_NO".equals(columnName)) {
                            lineNo = fieldVlaue == null ? null : (BigDecimal) fieldVlaue;
                        } else if ("ORG_ID".equals(columnName)) {
                            orgId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("LOC_ID".equals(columnName)) {
                            locId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("EMP_ID".equals(columnName)) {
                            empId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("USER_ID".equals(columnName)) {
                            userId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("DEPT_ID".equals(columnName)) {
                            deptId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("PROJ_ID".equals(columnName)) {
                            projId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("REC_KEY".equals(columnName)) {
                            recKey = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("LINE_REC_KEY".equals(columnName)) {
                            lineRecKey = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("LINE_TYPE".equals(columnName)) {
                            lineType = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("LINE_REF".equals(columnName)) {
                            lineRef = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("OUR_REF".equals(columnName)) {
                            ourRef = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("PLU_ID".equals(columnName)) {
                            pluId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM".equals(columnName)) {
                            uom = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM_RATIO".equals(columnName)) {
                            // UOM_RATIO keeps its default of one only when the column is absent. A
                            // null value in a present column replaces the default with null.
                            // UOM_QTY and its zero default behave the same way.
                            uomRatio = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("UOM_QTY".equals(columnName)) {
                            uomQty = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("DLY_DATE".equals(columnName)) {
                            dlyDate = fieldVlaue == null ? null : (Date)fieldVlaue;
                        } else if ("VSL_ID".equals(columnName)) {
                            vslId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("MARKING".equals(columnName)) {
                            marking = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("INVTRNTYPE_ID".equals(columnName)) {
                            invtrntypeId = fieldVlaue == null ? null : fieldVlaue.toString();
                        }
                    }
                    // Unposted quantity is capped at the outstanding quantity before anything is
                    // summed, so both the head sums and the line carry the capped value. For
                    // example, unposted 8 with outstanding 5 becomes 5, while unposted 3 with
                    // outstanding 5 stays 3.
                    if (unpostedQty.compareTo(outstandingQty) > 0) {
                        unpostedQty = outstandingQty;
                    }//end if
                    
                    // Get key
                    key = storeId1
                            + "\b" + stkId
                            + "\b" + ((stkattr1 == null || stkattr1.length() == 0) ? "*" : stkattr1)
                            + "\b" + ((stkattr2 == null || stkattr2.length() == 0) ? "*" : stkattr2)
                            + "\b" + ((stkattr3 == null || stkattr3.length() == 0) ? "*" : stkattr3)
                            + "\b" + ((stkattr4 == null || stkattr4.length() == 0) ? "*" : stkattr4)
                            + "\b" + ((stkattr5 == null || stkattr5.length() == 0) ? "*" : stkattr5);
                    String storeName1;
                    // Only the store 2 lookup below writes into this cache. A store 1 id is served
                    // from it once the same id has appeared as a store 2 id; until then it is
                    // fetched with getStoreName on every row.
                    if (storeIdToNameMapping.containsKey(storeId1)) {
                        storeName1 = storeIdToNameMapping.get(storeId1);
                    } else {
                        storeName1 = getStoreName(storeId1);
                    }//end if
                    
                    String storeName2;
                    if (storeIdToNameMapping.containsKey(storeId2)) {
                        storeName2 = storeIdToNameMapping.get(storeId2);
                    } else {
                        storeName2 = getStoreName(storeId2);
                        // HashMap accepts a null key, so the name for a null store 2 id is looked
                        // up once and then cached like any other.
                        storeIdToNameMapping.put(storeId2, storeName2);
                    }//end if
                    
                    String stkattr1Name;
                    if (stkId == null || stkId.length() == 0 || stkattr1 == null || stkattr1.length() == 0) {
                        stkattr1Name = null;
                    } else {
                        // Attribute names are cached per stock and attribute value pair, because
                        // the lookup takes both. A row with no stock id or no attribute gets a
                        // null name without a lookup.
                        String stkattr1Key = stkId + "\b" + stkattr1;
                        if (stkattr1ToNameMapping.containsKey(stkattr1Key)) {
                            stkattr1Name = stkattr1ToNameMapping.get(stkattr1Key);
                        } else {
                            stkattr1Name = getStkattr1Name(stkId, stkattr1);
                            stkattr1ToNameMapping.put(stkattr1Key, stkattr1Name);
                        }//end if
                    }//end if
                    
                    String stkattr2Name;
                    if (stkId == null || stkId.length() == 0 || stkattr2 == null || stkattr2.length() == 0) {
                        stkattr2Name = null;
                    } else {
                        String stkattr2Key = stkId + "\b" + stkattr2;
                        if (stkattr2ToNameMapping.containsKey(stkattr2Key)) {
                            stkattr2Name = stkattr2ToNameMapping.get(stkattr2Key);
                        } else {
                            stkattr2Name = getStkattr2Name(stkId, stkattr2);
                            stkattr2ToNameMapping.put(stkattr2Key, stkattr2Name);
                        }//end if
                    }//end if
                    
                    // Get Stock other info
                    if (stkId == null || stkId.length() == 0) {
                    } else {
                        // The brand map also marks a stock as already looked up for all nine stock
                        // maps, because they are always filled together. containsKey is needed
                        // rather than a null check, since an unknown stock is stored with null
                        // values and must not trigger getStkmas again.
                        if (stkIdToBrandIdMapping.containsKey(stkId)) {
                            brandId = stkIdToBrandIdMapping.get(stkId);
                        } else {
                            Stkmas stkmas = getStkmas(stkId);
                            if (stkmas == null) {
                                brandId = null;
                                cat1Id = null;
                                cat2Id = null;
                                cat3Id = null;
                                cat4Id = null;
                                cat5Id = null;
                                cat6Id = null;
                                cat7Id = null;
                                cat8Id = null;
                                // Storing nulls marks the stock as looked up, so a missing stock
                                // master costs one getStkmas call per query rather than one per
                                // row.
                                stkIdToBrandIdMapping.put(stkId, null);
                                stkIdToCat1IdMapping.put(stkId, null);
                                stkIdToCat2IdMapping.put(stkId, null);
                                stkIdToCat3IdMapping.put(stkId, null);
                                stkIdToCat4IdMapping.put(stkId, null);
                                stkIdToCat5IdMapping.put(stkId, null);
                                stkIdToCat6IdMapping.put(stkId, null);
                                stkIdToCat7IdMapping.put(stkId, null);
                                stkIdToCat8IdMapping.put(stkId, null);
                            } else {
                                brandId = stkmas.getBrandId();
                                cat1Id = stkmas.getCat1Id();
                                cat2Id = stkmas.getCat2Id();
                                cat3Id = stkmas.getCat3Id();
                                cat4Id = stkmas.getCat4Id();
                                cat5Id = stkmas.getCat5Id();
                                cat6Id = stkmas.getCat6Id();
                                cat7Id = stkmas.getCat7Id();
                                cat8Id = stkmas.getCat8Id();
                                stkIdToBrandIdMapping.put(stkId, brandId);
                                stkIdToCat1IdMapping.put(stkId, cat1Id);
                                stkIdToCat2IdMapping.put(stkId, cat2Id);
                                stkIdToCat3IdMapping.put(stkId, cat3Id);
                                stkIdToCat4IdMapping.put(stkId, cat4Id);
                                stkIdToCat5IdMapping.put(stkId, cat5Id);
                                stkIdToCat6IdMapping.put(stkId, cat6Id);
                                stkIdToCat7IdMapping.put(stkId, cat7Id);
                                stkIdToCat8IdMapping.put(stkId, cat8Id);
                            }//end if
                        }//end if
                        // Re-reading the category ids is what fills them on the cache-hit path
                        // above, which sets only brandId. After a fresh lookup it returns the same
                        // values that were just stored.
                        if (stkIdToCat1IdMapping.containsKey(stkId)) {
                            cat1Id = stkIdToCat1IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat2IdMapping.containsKey(stkId)) {
                            cat2Id = stkIdToCat2IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat3IdMapping.containsKey(stkId)) {
                            cat3Id = stkIdToCat3IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat4IdMapping.containsKey(stkId)) {
                            cat4Id = stkIdToCat4IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat5IdMapping.containsKey(stkId)) {
                            cat5Id = stkIdToCat5IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat6IdMapping.containsKey(stkId)) {
                            cat6Id = stkIdToCat6IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat7IdMapping.containsKey(stkId)) {
                            cat7Id = stkIdToCat7IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat8IdMapping.containsKey(stkId)) {
                            cat8Id = stkIdToCat8IdMapping.get(stkId);
                        }//end if
                    }//end if
                    // Brand
                    if (brandId == null || brandId.length() == 0) {
                    } else {
                        if (brandIdToBrandNameMapping.containsKey(brandId)) {
                            brandName = brandIdToBrandNameMapping.get(brandId);
                        } else {
                            brandName = getBrandName(brandId);
                            brandIdToBrandNameMapping.put(brandId, brandName);
                        }//end if
                    }//end if
                    // Cat 1
                    if (cat1Id == null || cat1Id.length() == 0) {
                    } else {
                        if (cat1IdToCat1NameMapping.containsKey(cat1Id)) {
                            cat1Name = cat1IdToCat1NameMapping.get(cat1Id);
                        } else {
                            cat1Name = getCat1Name(cat1Id);
                            cat1IdToCat1NameMapping.put(cat1Id, cat1Name);
                        }//end if
                    }//end if
                    // Cat 2
                    if (cat2Id == null || cat2Id.length() == 0) {
                    } else {
                        if (cat2IdToCat2NameMapping.containsKey(cat2Id)) {
                            cat2Name = cat2IdToCat2NameMapping.get(cat2Id);
                        } else {
                            cat2Name = getCat2Name(cat2Id);
                            cat2IdToCat2NameMapping.put(cat2Id, cat2Name);
                        }//end if
                    }//end if
                    // Cat 3
                    if (cat3Id == null || cat3Id.length() == 0) {
                    } else {
                        if (cat3IdToCat3NameMapping.containsKey(cat3Id)) {
                            cat3Name = cat3IdToCat3NameMapping.get(cat3Id);
                        } else {
                            cat3Name = getCat3Name(cat3Id);
                            cat3IdToCat3NameMapping.put(cat3Id, cat3Name);
                        }//end if
                    }//end if
                    // Cat 4
                    if (cat4Id == null || cat4Id.length() == 0) {
                    } else {
                        if (cat4IdToCat4NameMapping.containsKey(cat4Id)) {
                            cat4Name = cat4IdToCat4NameMapping.get(cat4Id);
                        } else {
                            cat4Name = getCat4Name(cat4Id);
                            cat4IdToCat4NameMapping.put(cat4Id, cat4Name);
                        }//end if
                    }//end if
                    // Cat 5
                    if (cat5Id == null || cat5Id.length() == 0) {
                    } else {
                        if (cat5IdToCat5NameMapping.containsKey(cat5Id)) {
                            cat5Name = cat5IdToCat5NameMapping.get(cat5Id);
                        } else {
                            cat5Name = getCat5Name(cat5Id);
                            cat5IdToCat5NameMapping.put(cat5Id, cat5Name);
                        }//end if
                    }//end if
                    // Cat 6
                    if (cat6Id == null || cat6Id.length() == 0) {
                    } else {
                        if (cat6IdToCat6NameMapping.containsKey(cat6Id)) {
                            cat6Name = cat6IdToCat6NameMapping.get(cat6Id);
                        } else {
                            cat6Name = getCat6Name(cat6Id);
                            cat6IdToCat6NameMapping.put(cat6Id, cat6Name);
                        }//end if
                    }//end if
                    // Cat 7
                    if (cat7Id == null || cat7Id.length() == 0) {
                    } else {
                        if (cat7IdToCat7NameMapping.containsKey(cat7Id)) {
                            cat7Name = cat7IdToCat7NameMapping.get(cat7Id);
                        } else {
                            cat7Name = getCat7Name(cat7Id);
                            cat7IdToCat7NameMapping.put(cat7Id, cat7Name);
                        }//end if
                    }//end if
                    // Cat 8
                    if (cat8Id == null || cat8Id.length() == 0) {
                    } else {
                        if (cat8IdToCat8NameMapping.containsKey(cat8Id)) {
                            cat8Name = cat8IdToCat8NameMapping.get(cat8Id);
                        } else {
                            cat8Name = getCat8Name(cat8Id);
                            cat8IdToCat8NameMapping.put(cat8Id, cat8Name);
                        }//end if
                    }//end if
                    // Only the first row for a key builds the head vector. Later rows add their
                    // four quantities into the SUM columns and leave every other head field as the
                    // first row set it. The casts hold because the sum columns are seeded from
                    // quantities that default to zero and never become null.
                    if (keyToHeadVectorMapping.containsKey(key)) {
                        Vector currVector = keyToHeadVectorMapping.get(key);
                        currVector.set(sumStkQtyIndex, stkQty.add((BigDecimal) currVector.get(sumStkQtyIndex)));
                        currVector.set(sumInvtrniQtyIndex, invtrniQty.add((BigDecimal) currVector.get(sumInvtrniQtyIndex)));
                        currVector.set(sumOutstandingQtyIndex, outstandingQty.add((BigDecimal) currVector.get(sumOutstandingQtyIndex)));
                        currVector.set(sumUnpostedQtyIndex, unpostedQty.add((BigDecimal) currVector.get(sumUnpostedQtyIndex)));
                    } else {
                        // Head Vector
                        for (int j = 0; j < headSetMetaData.getColumnCount(); j++) {
                            if (j == stkIdIndex) {// STK_ID
                                headVector.add(stkId);
                            } else if (j == nameIndex) {// NAME
                                headVector.add(name);
                            } else if (j == modelIndex) {// MODEL
                                headVector.add(model);
                            } else if (j == uomIdIndex) {// UOM_ID
                                headVector.add(uomId);
                            } else if (j == stkattr1Index) {// STKATTR1
                                headVector.add(stkattr1);
                            } else if (j == stkattr2Index) {// STKATTR2
                                headVector.add(stkattr2);
                            } else if (j == stkattr3Index) {// STKATTR3
                                headVector.add(stkattr3);
                            } else if (j == stkattr4Index) {// STKATTR4
                                headVector.add(stkattr4);
                            } else if (j == stkattr5Index) {// STKATTR5
                                headVector.add(stkattr5);
                            } else if (j == sumStkQtyIndex) {// SUM_STK_QTY
                                headVector.add(stkQty);
                            } else if (j == sumInvtrniQtyIndex) {// SUM_INVTRNI_QTY
                                headVector.add(invtrniQty);
                            } else if (j == sumOutstandingQtyIndex) {// SUM_OUTSTANDING_QTY
                                headVector.add(outstandingQty);
                            } else if (j == sumUnpostedQtyIndex) {// SUM_UNPOSTED_QTY
                                headVector.add(unpostedQty);
                            } else if (j == orgIdIndex) {// ORG_ID
                                headVector.add(orgId);
                            } else if (j == lineTypeIndex) {// LINE_TYPE
                                headVector.add(lineType);
                            } else if (j == storeId1Index) {// STORE_ID1
                                headVector.add(storeId1);
                            } else if (j == storeName1Index) {// STORE_NAME1
                                headVector.add(storeName1);
                            } else if (j == stkattr1NameIndex) {// STKATTR1_NAME
                                headVector.add(stkattr1Name);
                            } else if (j == stkattr2NameIndex) {// STKATTR2_NAME
                                headVector.add(stkattr2Name);
                            } else if (j == brandIdIndex) {// BRAND_ID
                                headVector.add(brandId);
                            } else if (j == brandNameIndex) {// BRAND_NAME
                                headVector.add(brandName);
                            } else if (j == cat1IdIndex) {// CAT1_ID
                                headVector.add(cat1Id);
                            } else if (j == cat1NameIndex) {// CAT1_NAME
                                headVector.add(cat1Name);
                            } else if (j == cat2IdIndex) {// CAT2_ID
                                headVector.add(cat2Id);
                            } else if (j == cat2NameIndex) {// CAT2_NAME
                                headVector.add(cat2Name);
                            } else if (j == cat3IdIndex) {// CAT3_ID
                                headVector.add(cat3Id);
                            } else if (j == cat3NameIndex) {// CAT3_NAME
                                headVector.add(cat3Name);
                            } else if (j == cat4IdIndex) {// CAT4_ID
                                headVector.add(cat4Id);
                            } else if (j == cat4NameIndex) {// CAT4_NAME
                                headVector.add(cat4Name);
                            } else if (j == cat5IdIndex) {// CAT5_ID
                                headVector.add(cat5Id);
                            } else if (j == cat5NameIndex) {// CAT5_NAME
                                headVector.add(cat5Name);
                            } else if (j == cat6IdIndex) {// CAT6_ID
                                headVector.add(cat6Id);
                            } else if (j == cat6NameIndex) {// CAT6_NAME
                                headVector.add(cat6Name);
                            } else if (j == cat7IdIndex) {// CAT7_ID
                                headVector.add(cat7Id);
                            } else if (j == cat7NameIndex) {// CAT7_NAME
                                headVector.add(cat7Name);
                            } else if (j == cat8IdIndex) {// CAT8_ID
                                headVector.add(cat8Id);
                            } else if (j == cat8NameIndex) {// CAT8_NAME
                                headVector.add(cat8Name);
                            } else {
                                headVector.add(null);
                            }//end if
                        }//end for
                        keyToHeadVectorMapping.put(key, headVector);
                    }//end if
                    // Line Vector
                    for (int j = 0; j < lineSetMetaData.getColumnCount(); j++) {
                        if (j == lineStkIdIndex) {// STK_ID
                            lineVector.add(stkId);
                        } else if (j == lineLineNoIndex) {// LINE_NO
                            lineVector.add(lineNo);
                        } else if (j == lineNameIndex) {// NAME
                            lineVector.add(name);
                        } else if (j == lineLineTypeIndex) {// LINE_TYPE
                            lineVector.add(lineType);
                        } else if (j == lineModelIndex) {// MODEL
                            lineVector.add(model);
                        } else if (j == lineUomIdIndex) {// UOM_ID
                            lineVector.add(uomId);
                        } else if (j == lineStkattr1Index) {// STKATTR1
                            lineVector.add(stkattr1);
                        } else if (j == lineStkattr2Index) {// STKATTR2
                            lineVector.add(stkattr2);
                        } else if (j == lineStkattr3Index) {// STKATTR3
                            lineVector.add(stkattr3);
                        } else if (j == lineStkattr4Index) {// STKATTR4
                            lineVector.add(stkattr4);
                        } else if (j == lineStkattr5Index) {// STKATTR5
                            lineVector.add(stkattr5);
                        } else if (j == lineStoreId2Index) {// STORE_ID2
                            lineVector.add(storeId2);
                        } else if (j == lineStkQtyIndex) {// STK_QTY
                            lineVector.add(stkQty);
                        } else if (j == lineInvtrniQtyIndex) {// INVTRNI_QTY
                            lineVector.add(invtrniQty);
                        } else if (j == lineOutstandingQtyIndex) {// OUTSTANDING_QTY
                            lineVector.add(outstandingQty);
                        } else if (j == lineUnpostedQtyIndex) {// UNPOSTED_QTY
                            lineVector.add(unpostedQty);
                        } else if (j == lineDocIdIndex) {// DOC_ID
                            lineVector.add(docId);
                        } else if (j == lineDocDateIndex) {// DOC_DATE
                            lineVector.add(docDate);
                        } else if (j == lineUserIdIndex) {// USER_ID
                            lineVector.add(userId);
                        } else if (j == lineEmpIdIndex) {// EMP_ID
                            lineVector.add(empId);
                        } else if (j == lineOrgIdIndex) {// ORG_ID
                            lineVector.add(orgId);
                        } else if (j == lineLocIdIndex) {// LOC_ID
                            lineVector.add(locId);
                        } else if (j == lineDeptIdIndex) {// DEPT_ID
                            lineVector.add(deptId);
                        } else if (j == lineProjIdIndex) {// PROJ_ID
                            lineVector.add(projId);
                        } else if (j == lineLineRecKeyIndex) {// LINE_REC_KEY
                            lineVector.add(lineRecKey);
                        } else if (j == lineRecKeyIndex) {// REC_KEY
                            lineVector.add(recKey);
                        } else if (j == lineStoreName2Index) {// STORE_NAME2
                            lineVector.add(storeName2);
                        } else if (j == lineStkattr1NameIndex) {// STKATTR1_NAME
                            lineVector.add(stkattr1Name);
                        } else if (j == lineStkattr2NameIndex) {// STKATTR2_NAME
                            lineVector.add(stkattr2Name);
                        } else if (j == lineLineRefIndex) {// LINE_REF
                            lineVector.add(lineRef);
                        } else if (j == lineOurRefIndex) {// OUR_REF
                            lineVector.add(ourRef);
                        } else if (j == linePluIdIndex) {// PLU_ID
                            lineVector.add(pluId);
                        } else if (j == lineUomIndex) {// UOM
                            lineVector.add(uom);
                        } else if (j == lineUomRatioIndex) {// UOM_RATIO
                            lineVector.add(uomRatio);
                        } else if (j == lineUomQtyIndex) {// UOM_QTY
                            lineVector.add(uomQty);
                        } else if (j == lineDlyDateIndex) {// DLY_DATE
                            lineVector.add(dlyDate);
                        } else if (j == lineVslIdIndex) {// VSL_ID
                            lineVector.add(vslId);
                        } else if (j == lineMarkingIndex) {// MARKING
                            lineVector.add(marking);
                        } else if (j == lineInvtrntypeIdIndex) {// INVTRNTYPE_ID
                            lineVector.add(invtrntypeId);
                        } else if (j == lineAssignedQtyIndex) {// ASSIGNED_QTY
                            // The assigned quantity always starts at zero and is never read from
                            // the fetched rows.
                            lineVector.add(BigDecimal.ZERO);
                        } else {
                            lineVector.add(null);
                        }//end if
                    }//end for
                    if (keyToLineVectorMapping.containsKey(key)) {
                        Vector<Vector> lineVectors = keyToLineVectorMapping.get(key);
                        lineVectors.add(lineVector);
                        keyToLineVectorMapping.put(key, lineVectors);
                    } else {
                        Vector<Vector> lineVectors = new Vector();
                        lineVectors.add(lineVector);
                        keyToLineVectorMapping.put(key, lineVectors);
                    }//end if
                }//end while
            }//end while
            // HashMap iteration has no defined order, so head rows do not come out in fetch order.
            Vector<Vector> headVectors = new Vector();
            for (String key : keyToHeadVectorMapping.keySet()) {
                headVectors.add(keyToHeadVectorMapping.get(key));
            }//end for
            // With no rows, this method neither restores the head table model nor starts an
            // information thread.
            if (headVectors.isEmpty()) {
                return;
            }//end if
            headStocksEpbTableModel.restore(headSetMetaData, headVectors);
            headVectors.clear();
            // A thread from an earlier query is interrupted before the new one starts. Interrupt
            // only requests a stop, so the old thread may still be finishing while the new one
            // runs.
            if (informationGetterThread != null) {
                informationGetterThread.interrupt();
            }//end if
            this.informationGetterThread = new InformationGetterThread();
            informationGetterThread.start();
        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        } finally {
            // The head map and the three per-query name caches are cleared on every exit. The line
            // map, the stock maps and the brand and category name maps keep this query's results
            // until the next query clears them.
            metaData = null;
            keyToHeadVectorMapping.clear();
            storeIdToNameMapping.clear();
            stkattr1ToNameMapping.clear();
            stkattr2ToNameMapping.clear();
        }
    }

    /**
     * Both tables must hold an EpbTableModel, because the query casts their models to it.
     */
    public JTable headStocksTable;
    public JTable assignStoresTable;
}
