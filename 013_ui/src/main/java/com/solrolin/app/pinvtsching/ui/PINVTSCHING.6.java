package com.solrolin.app.pinvtsching.ui;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTable;

/**
 * Internal frame holding the head, store-attribute info and assign-store tables. Auto assign
 * writes its results into the table of the assigned dialog.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {
    
    private final AssignedDialog assignedDialog = new AssignedDialog();
    
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    
    /**
     * Keys join STORE_ID1, STK_ID and STKATTR1 to STKATTR5 with a backspace character, each empty
     * attribute written as "*". Lookups must build the key the same way or they find nothing.
     */
    private final Map<String, Vector<Vector>> keyToLineVectorMapping = new HashMap<>();
    
    private String distributeFunction = "";
    
    /**
     * Column of the info table that is read as the available quantity for each head row.
     */
    private String availibleQtyColumnName = "ONHAND_QTY";
    
    public JTable assignStoresTable;
    public JTable headStocksTable;
    public JTable invStoreAttrInfoTable;
    

    /**
     * Lets the user pick a distribute mode, then walks every head stock row. For each transfer
     * line under the row's key, the row in the assigned dialog's table is removed, replaced or
     * added, matched by record key and line record key. Failures are logged and shown to the user.
     */
    private void doAutoAssignedButtonActionPerformed() {
        // 自动填充
        try {
            EpbTableModel headEpbTableModel = (EpbTableModel) headStocksTable.getModel();
            // Info row i is read beside head row i. Both models must hold the same stock rows in
            // the same order, and the info model needs at least as many rows as the head model.
            InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();
            // Line columns are found by name in the result metadata. A missing column gives -1,
            // and every read below then uses a fixed fallback value instead.
            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            AutoAssignDialog autoAssignDialog = new AutoAssignDialog(applicationHomeVariable);
            autoAssignDialog.setLocationRelativeTo(null);
            autoAssignDialog.setVisible(true);
            // Cancelling returns before distributeFunction or any table is touched.
            if (autoAssignDialog.isCancelled()) {
                return;
            }
            // Kept in the field after the dialog closes. "Full" picks the first branch; any other
            // value, including empty, picks the second.
            distributeFunction = autoAssignDialog.getDistributeFunction();
            int lineStkattr1NameIndex = getColumnIndex(lineSetMetaData, "STKATTR1_NAME");
            int lineStkattr2NameIndex = getColumnIndex(lineSetMetaData, "STKATTR2_NAME");
            
            int lineStkQtyIndex = getColumnIndex(lineSetMetaData, "STK_QTY");
            int lineOutstandingQtyIndex = getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            
            int lineRecKeyIndex = getColumnIndex(lineSetMetaData, "REC_KEY");
            int lineLineRecKeyIndex = getColumnIndex(lineSetMetaData, "LINE_REC_KEY");
            int lineStoreId2Index = getColumnIndex(lineSetMetaData, "STORE_ID2");
            int lineStoreName2Index = getColumnIndex(lineSetMetaData, "STORE_NAME2");

            // In Full mode a head row is only tested for available >= net outstanding, with no
            // check that either is positive. A net outstanding of 0 or below always passes. Each
            // line then takes its own full net outstanding as TRN_QTY.
            if ("Full".equals(distributeFunction)) {
                for (int i = 0; i < headEpbTableModel.getRowCount(); i++) {
                    Map<String, Object> columnToValueMapping = headEpbTableModel.getColumnToValueMapping(i);
                    Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(i);
                    // A null available value is read as 0.
                    BigDecimal available = columnToValueMappingForInfo.get(this.availibleQtyColumnName) == null ? BigDecimal.ZERO : (BigDecimal) columnToValueMappingForInfo.get(this.availibleQtyColumnName);
                    // Commas are stripped because the sum may come back as formatted text, e.g.
                    // "1,250.5" becomes 1250.5. Text that still does not parse throws
                    // NumberFormatException, which the catch below reports.
                    BigDecimal sumOutstandingQty = columnToValueMapping.get("SUM_OUTSTANDING_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_OUTSTANDING_QTY").toString().replaceAll(",", ""));
                    BigDecimal sumUnpostedQty = columnToValueMapping.get("SUM_UNPOSTED_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_UNPOSTED_QTY").toString().replaceAll(",", ""));
                    // Net outstanding is outstanding minus unposted, e.g. 100 - 30 = 70. Only this
                    // net figure is compared with the available quantity.
                    sumOutstandingQty = sumOutstandingQty.subtract(sumUnpostedQty);
                    if (available.compareTo(sumOutstandingQty) >= 0) {
                        // STORE_ID1 and STK_ID are read with toString, so a null value throws
                        // NullPointerException. The catch then ends the whole run, and rows
                        // already changed in the assigned table stay changed.
                        String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                        String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                        String stkId = columnToValueMapping.get("STK_ID").toString();
                        String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                        String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                        String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                        String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                        String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                        // 获得key
                        String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                        // 获得向量
                        Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                        // Lines are grouped under the key built above: store id, stock id and the
                        // five attributes, joined with backspace, each empty attribute written as
                        // "*". An empty group means no transfer lines for this head row, so it is
                        // skipped.
                        if (lineVector.isEmpty()) {
                            continue; // 若没有, continue
                        }
                        // 遍历vector
                        for (Vector localVector : lineVector) {
                            // The per-line quantities fall back to 0 when their column is not in
                            // the line result, so the net outstanding is then built from whatever
                            // columns are present.
                            BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                            BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                            outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                            BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                            BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                            String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                            // 获得assign的表格
                            EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                            // 数量是否为0
                            if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                // 如果行存在,移除,若不存在,忽略
                                int index = -1;
                                // When the line's net outstanding is 0 or less, any assigned row
                                // with the same INVTRNR_REC_KEY and INVTRNR_LINE_REC_KEY is
                                // dropped and nothing is added. For example, 5 outstanding with 5
                                // unposted gives 0, and the row is removed.
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    continue;
                                } else { // 说明已经存在
                                    assignedTableModel.removeRow(index);
                                }
                                // Always move to the next line here, so that no row is built for a
                                // line with nothing left to transfer.
                                continue;
                            }
                            Map<String, Object> row = new HashMap();
                            row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                            row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                            row.put("INVTRNR_REC_KEY", recKey);
                            row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                            row.put("STORE_ID1", storeId1);
                            row.put("STORE_NAME1", storeName1);
                            row.put("STORE_ID2", storeId2);
                            row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                            row.put("STK_ID", stkId);
                            // The assigned row keeps the empty string for a blank attribute. "*"
                            // is only used inside the lookup key.
                            row.put("STKATTR1", stkattr1);
                            // Only the STKATTR1 and STKATTR2 names are read from the line; the
                            // names for attributes 3 to 5 are put as null.
                            row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                            row.put("STKATTR2", stkattr2);
                            row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                            row.put("STKATTR3", stkattr3);
                            row.put("STKATTR3_NAME", null);
                            row.put("STKATTR4", stkattr4);
                            row.put("STKATTR4_NAME", null);
                            row.put("STKATTR5", stkattr5);
                            row.put("STKATTR5_NAME", null);
                            // -1 is stored as STK_QTY when the line result has no STK_QTY column.
                            row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                            row.put("TRN_QTY", outstandingQtyForStore);
                            // Assigned rows are matched on the pair INVTRNR_REC_KEY and
                            // INVTRNR_LINE_REC_KEY. A match is overwritten in place, so running
                            // auto assign again replaces rows instead of adding copies.
                            int index = -1;
                            for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                    index = j; // 如果有当前行记录,取出index
                                    break;
                                }
                            }
                            if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                assignedTableModel.addRow(row);
                            } else { // 说明已经存在
                                assignedTableModel.setRow(index, row);
                            }
                        }
                    }
                }
            } else {
                // In other modes a head row is skipped when net outstanding or available is 0 or
                // less. Assigned rows already present for its lines are left as they are, neither
                // updated nor removed.
                for (int i = 0; i < headEpbTableModel.getRowCount(); i++) {
                    Map<String, Object> columnToValueMapping = headEpbTableModel.getColumnToValueMapping(i);
                    Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(i);
                    BigDecimal available = columnToValueMappingForInfo.get(this.availibleQtyColumnName) == null ? BigDecimal.ZERO : (BigDecimal) columnToValueMappingForInfo.get(this.availibleQtyColumnName);
                    // Same net outstanding rule as Full mode: commas stripped, a null sum read as
                    // 0, unposted taken off outstanding.
                    BigDecimal sumOutstandingQty = columnToValueMapping.get("SUM_OUTSTANDING_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_OUTSTANDING_QTY").toString().replaceAll(",", ""));
                    BigDecimal sumUnpostedQty = columnToValueMapping.get("SUM_UNPOSTED_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_UNPOSTED_QTY").toString().replaceAll(",", ""));
                    sumOutstandingQty = sumOutstandingQty.subtract(sumUnpostedQty);
                    if (sumOutstandingQty.compareTo(BigDecimal.ZERO) > 0 && available.compareTo(BigDecimal.ZERO) > 0) {
                        // Available covers the whole net outstanding, so each line takes its full
                        // net outstanding, as in Full mode.
                        if (available.compareTo(sumOutstandingQty) >= 0) {
                            String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                            String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                            String stkId = columnToValueMapping.get("STK_ID").toString();
                            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                            // 获得key
                            String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                            // 获得向量
                            Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                            if (lineVector.isEmpty()) {
                                continue; // 若没有, continue
                            }
                            // 遍历vector
                            for (Vector localVector : lineVector) {
                                BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                                outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                                BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                                BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                                String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                                // 获得assign的表格
                                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                                // 数量是否为0
                                if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                    // 如果行存在,移除,若不存在,忽略
                                    int index = -1;
                                    for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                        if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                            index = j; // 如果有当前行记录,取出index
                                            break;
                                        }
                                    }
                                    if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                        continue;
                                    } else { // 说明已经存在
                                        assignedTableModel.removeRow(index);
                                    }
                                    continue;
                                }
                                Map<String, Object> row = new HashMap();
                                row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                                row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                                row.put("INVTRNR_REC_KEY", recKey);
                                row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                                row.put("STORE_ID1", storeId1);
                                row.put("STORE_NAME1", storeName1);
                                row.put("STORE_ID2", storeId2);
                                row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                                row.put("STK_ID", stkId);
                                row.put("STKATTR1", stkattr1);
                                row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                                row.put("STKATTR2", stkattr2);
                                row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                                row.put("STKATTR3", stkattr3);
                                row.put("STKATTR3_NAME", null);
                                row.put("STKATTR4", stkattr4);
                                row.put("STKATTR4_NAME", null);
                                row.put("STKATTR5", stkattr5);
                                row.put("STKATTR5_NAME", null);
                                row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                                row.put("TRN_QTY", outstandingQtyForStore);
                                int index = -1;
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    assignedTableModel.addRow(row);
                                } else { // 说明已经存在
                                    assignedTableModel.setRow(index, row);
                                }
                            }
                        } else {
                            // In this branch stock is short: available is positive but below net
                            // outstanding. Lines get the quantity handed out by
                            // refreshLineRecKeyToAssignedQtyMapping, not their own outstanding.
                            String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                            String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                            String stkId = columnToValueMapping.get("STK_ID").toString();
                            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                            // 获得key
                            String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                            // 获得向量
                            Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                            if (lineVector.isEmpty()) {
                                continue; // 若没有, continue
                            }
                            // The split for a short head row is computed once, before its lines
                            // are walked. It is keyed by LINE_REC_KEY and covers only this store,
                            // stock and attribute key. A null map, or a line missing from the map,
                            // gets a quantity of 0.
                            Map<BigDecimal, BigDecimal> lineRecKeyToAssignedMapping = refreshLineRecKeyToAssignedQtyMapping(sumOutstandingQty, available, key);
                            
                            // 遍历vector
                            for (Vector localVector : lineVector) {
                                BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                                outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                                BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                                BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                                String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                                BigDecimal assignedQtyForStore = lineRecKeyToAssignedMapping == null ? new BigDecimal("0") : (lineRecKeyToAssignedMapping.containsKey(lineRecKey) ? lineRecKeyToAssignedMapping.get(lineRecKey) : new BigDecimal("0"));
                                // 获得assign的表格
                                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                                // 数量是否为0
                                if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                    // 如果行存在,移除,若不存在,忽略
                                    int index = -1;
                                    for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                        if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                            index = j; // 如果有当前行记录,取出index
                                            break;
                                        }
                                    }
                                    if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                        continue;
                                    } else { // 说明已经存在
                                        assignedTableModel.removeRow(index);
                                    }
                                    continue;
                                }
                                Map<String, Object> row = new HashMap();
                                row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                                row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                                row.put("INVTRNR_REC_KEY", recKey);
                                row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                                row.put("STORE_ID1", storeId1);
                                row.put("STORE_NAME1", storeName1);
                                row.put("STORE_ID2", storeId2);
                                row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                                row.put("STK_ID", stkId);
                                row.put("STKATTR1", stkattr1);
                                row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                                row.put("STKATTR2", stkattr2);
                                row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                                row.put("STKATTR3", stkattr3);
                                row.put("STKATTR3_NAME", null);
                                row.put("STKATTR4", stkattr4);
                                row.put("STKATTR4_NAME", null);
                                row.put("STKATTR5", stkattr5);
                                row.put("STKATTR5_NAME", null);
                                row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                                // TRN_QTY here is the line's share of the short stock, not its net
                                // outstanding. If lines could take 70 and only 40 is available,
                                // the shares come from the mapping.
                                row.put("TRN_QTY", assignedQtyForStore);
                                int index = -1;
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    assignedTableModel.addRow(row);
                                } else { // 说明已经存在
                                    assignedTableModel.setRow(index, row);
                                }
                            }
                        }
                    }
                }
            }
            // Afterwards the first head row is selected, but only when the head table has rows,
            // since an interval of 0 on an empty table has no row to select.
            if (headEpbTableModel.getRowCount() > 0) {
                headStocksTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

}
