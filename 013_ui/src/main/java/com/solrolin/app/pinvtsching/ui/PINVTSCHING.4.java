package com.solrolin.app.pinvtsching.ui;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import java.awt.event.ActionListener;
import java.sql.ResultSetMetaData;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import oracle.jdbc.rowset.OracleCachedRowSet;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    public JTable assignStoresTable;
    private GeneralCollectorButton brandIdCollectorButton;
    public JTextField brandIdTextField;
    private GeneralCollectorButton cat1IdCollectorButton;
    public JTextField cat1IdTextField;
    private GeneralCollectorButton cat2IdCollectorButton;
    public JTextField cat2IdTextField;
    private GeneralCollectorButton cat3IdCollectorButton;
    public JTextField cat3IdTextField;
    private GeneralCollectorButton cat4IdCollectorButton;
    public JTextField cat4IdTextField;
    private GeneralCollectorButton cat5IdCollectorButton;
    public JTextField cat5IdTextField;
    private GeneralCollectorButton cat6IdCollectorButton;
    public JTextField cat6IdTextField;
    private GeneralCollectorButton cat7IdCollectorButton;
    public JTextField cat7IdTextField;
    private GeneralCollectorButton cat8IdCollectorButton;
    public JTextField cat8IdTextField;
    public JTable headStocksTable;

    private boolean prepare() {
        try {
            EpbTableModel stocksTableModel = (EpbTableModel) headStocksTable.getModel();
            EpbTableModel storeTableModel = (EpbTableModel) assignStoresTable.getModel();


            ResultSetMetaData stocksMetaData = stocksTableModel.getDataModel().getMetaData();
            ResultSetMetaData storeMetaData = storeTableModel.getDataModel().getMetaData();


            if (stocksMetaData == null) {
                String sql = "SELECT '' AS STORE_ID1, '' AS STORE_NAME1, '' AS STK_ID, '' AS NAME, '' AS MODEL, '' AS UOM_ID, '' AS STKATTR1, '' AS STKATTR1_NAME, '' AS STKATTR2_NAME, '' AS STKATTR2, '' AS STKATTR3, '' AS STKATTR4, '' AS STKATTR5, 0.00 SUM_STK_QTY, 0.00 SUM_INVTRNI_QTY, 0.00 AS SUM_OUTSTANDING_QTY, 0.00 AS SUM_UNPOSTED_QTY, '' AS ORG_ID, '' AS LINE_TYPE, '' AS BRAND_ID, '' AS BRAND_NAME, '' AS CAT1_ID, '' AS CAT1_NAME, '' AS CAT2_ID, '' AS CAT2_NAME, '' AS CAT3_ID, '' AS CAT3_NAME, '' AS CAT4_ID, '' AS CAT4_NAME, '' AS CAT5_ID, '' AS CAT5_NAME, '' AS CAT6_ID, '' AS CAT6_NAME, '' AS CAT7_ID, '' AS CAT7_NAME, '' AS CAT8_ID, '' AS CAT8_NAME FROM DUAL";
                ResultSetMetaData masMetaData = null;
                int maxRows = 1000;
                int currentPage = 0;
                while (true) {
                    OracleCachedRowSet oracleCachedRowSet = (new EpbWebServiceConsumer()).consumeGetOracleCachedRowSet(sql, maxRows, maxRows * (currentPage++));
                    if (oracleCachedRowSet != null && oracleCachedRowSet.size() != 0) {

                        masMetaData = (masMetaData == null) ? oracleCachedRowSet.getMetaData() : masMetaData;
                        continue;
                    }
                    break;
                }
                stocksTableModel.restore(masMetaData, null);


            } else {
                stocksTableModel.cleanUp();
                stocksTableModel.restore(stocksMetaData, null);
            }


            if (storeMetaData == null) {
                String sql = "SELECT '' AS STORE_ID2, '' AS STORE_NAME2, 0.00 ASSIGNED_QTY, 0.00 STK_QTY, 0.00 INVTRNI_QTY, 0.00 AS OUTSTANDING_QTY, 0.00 AS UNPOSTED_QTY, '' AS STK_ID, '' AS STKATTR1, '' AS STKATTR1_NAME, '' AS STKATTR2_NAME, '' AS STKATTR2, '' AS STKATTR3, '' AS STKATTR4, '' AS STKATTR5, 0.00 AS LINE_NO, '' AS LINE_REF, '' AS PLU_ID, '' AS NAME, '' AS MODEL, 0.00 AS UOM_QTY, '' AS UOM, 0.00 AS UOM_RATIO, '' AS LINE_TYPE, 0.00 AS REC_KEY, 0.00 AS LINE_REC_KEY, '' AS ORG_ID, '' AS LOC_ID, '' AS DOC_ID, SYSDATE AS DOC_DATE, '' AS USER_ID, '' AS EMP_ID, SYSDATE AS DLY_DATE, '' AS PROJ_ID, '' AS DEPT_ID, '' AS OUR_REF, '' AS VSL_ID, '' AS MARKING, '' AS INVTRNTYPE_ID FROM DUAL";
                ResultSetMetaData lineMetaData = null;
                int maxRows = 1000;
                int currentPage = 0;
                while (true) {
                    OracleCachedRowSet oracleCachedRowSet = (new EpbWebServiceConsumer()).consumeGetOracleCachedRowSet(sql, maxRows, maxRows * (currentPage++));
                    if (oracleCachedRowSet != null && oracleCachedRowSet.size() != 0) {

                        lineMetaData = (lineMetaData == null) ? oracleCachedRowSet.getMetaData() : lineMetaData;
                        continue;
                    }
                    break;
                }
                storeTableModel.restore(lineMetaData, null);


                return true;

            } else {
                storeTableModel.cleanUp();
                storeTableModel.restore(storeMetaData, null);


                return true;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    private int getColumnIndex(ResultSetMetaData metaData, String columnName) {
        try {
            if (metaData == null) {
                return -1;
            }
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String label = metaData.getColumnLabel(i);
                label = (label == null) ? "" : label.trim().toUpperCase();
                columnName = (columnName == null) ? "" : columnName.trim().toUpperCase();
                if (label.equals(columnName)) {
                    return (i - 1);
                }
            }


            return -1;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    private String getStkIdFilterClause() {
        try {


            String stkIdFilter;
            String brandId = ((brandIdTextField.getText() != null) && !"".equals(brandIdTextField.getText())) ? brandIdTextField.getText() : "";
            String cat1Id = ((cat1IdTextField.getText() != null) && !"".equals(cat1IdTextField.getText())) ? cat1IdTextField.getText() : "";
            String cat2Id = ((cat2IdTextField.getText() != null) && !"".equals(cat2IdTextField.getText())) ? cat2IdTextField.getText() : "";
            String cat3Id = ((cat3IdTextField.getText() != null) && !"".equals(cat3IdTextField.getText())) ? cat3IdTextField.getText() : "";
            String cat4Id = ((cat4IdTextField.getText() != null) && !"".equals(cat4IdTextField.getText())) ? cat4IdTextField.getText() : "";
            String cat5Id = ((cat5IdTextField.getText() != null) && !"".equals(cat5IdTextField.getText())) ? cat5IdTextField.getText() : "";
            String cat6Id = ((cat6IdTextField.getText() != null) && !"".equals(cat6IdTextField.getText())) ? cat6IdTextField.getText() : "";
            String cat7Id = ((cat7IdTextField.getText() != null) && !"".equals(cat7IdTextField.getText())) ? cat7IdTextField.getText() : "";
            String cat8Id = ((cat8IdTextField.getText() != null) && !"".equals(cat8IdTextField.getText())) ? cat8IdTextField.getText() : "";
            String brandIdInClause = brandIdCollectorButton.getSelectedKeysInClause();
            String cat1IdInClause = cat1IdCollectorButton.getSelectedKeysInClause();
            String cat2IdInClause = cat2IdCollectorButton.getSelectedKeysInClause();
            String cat3IdInClause = cat3IdCollectorButton.getSelectedKeysInClause();
            String cat4IdInClause = cat4IdCollectorButton.getSelectedKeysInClause();
            String cat5IdInClause = cat5IdCollectorButton.getSelectedKeysInClause();
            String cat6IdInClause = cat6IdCollectorButton.getSelectedKeysInClause();
            String cat7IdInClause = cat7IdCollectorButton.getSelectedKeysInClause();
            String cat8IdInClause = cat8IdCollectorButton.getSelectedKeysInClause();
            if ("".equals(brandId) && (brandIdInClause == null || brandIdInClause.equals("")) && "".equals(cat1Id) && (cat1IdInClause == null || cat1IdInClause.equals("")) && "".equals(cat2Id) && (cat2IdInClause == null || cat2IdInClause.equals("")) && "".equals(cat3Id) && (cat3IdInClause == null || cat3IdInClause.equals("")) && "".equals(cat4Id) && (cat4IdInClause == null || cat4IdInClause.equals("")) && "".equals(cat5Id) && (cat5IdInClause == null || cat5IdInClause.equals("")) && "".equals(cat6Id) && (cat6IdInClause == null || cat6IdInClause.equals("")) && "".equals(cat7Id) && (cat7IdInClause == null || cat7IdInClause.equals("")) && "".equals(cat8Id) && (cat8IdInClause == null || cat8IdInClause.equals(""))) {
                stkIdFilter = "";
            } else {
                stkIdFilter = " AND LINE.STK_ID IN (SELECT STK_ID FROM STKMAS WHERE (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = '" + applicationHomeVariable.getHomeOrgId() + "' OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = '" + applicationHomeVariable.getHomeOrgId() + "' )) ";
                // typed values are quoted into the SQL, so single quotes are doubled
                if (brandIdInClause != null && !brandIdInClause.equals("")) {
                    stkIdFilter += (" AND " + brandIdInClause);
                } else if (!"".equals(brandId)) {
                    stkIdFilter += (" AND NVL(BRAND_ID,'xxxxxxxx') LIKE '" + brandId.replace("'", "''") + "'");
                }
                if (cat1IdInClause != null && !cat1IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat1IdInClause);
                } else if (!"".equals(cat1Id)) {
                    stkIdFilter += " AND NVL(CAT_ID,'xxxxxxxx') LIKE '" + cat1Id.replace("'", "''") + "'";
                }
                if (cat2IdInClause != null && !cat2IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat2IdInClause);
                } else if (!"".equals(cat2Id)) {
                    stkIdFilter += " AND NVL(CAT2_ID,'xxxxxxxx') LIKE '" + cat2Id.replace("'", "''") + "'";
                }
                if (cat3IdInClause != null && !cat3IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat3IdInClause);
                } else if (!"".equals(cat3Id)) {
                    stkIdFilter += " AND NVL(CAT3_ID,'xxxxxxxx') LIKE '" + cat3Id.replace("'", "''") + "'";
                }
                if (cat4IdInClause != null && !cat4IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat4IdInClause);
                } else if (!"".equals(cat4Id)) {
                    stkIdFilter += " AND NVL(CAT4_ID,'xxxxxxxx') LIKE '" + cat4Id.replace("'", "''") + "'";
                }
                if (cat5IdInClause != null && !cat5IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat5IdInClause);
                } else if (!"".equals(cat5Id)) {
                    stkIdFilter += " AND NVL(CAT5_ID,'xxxxxxxx') LIKE '" + cat5Id.replace("'", "''") + "'";
                }
                if (cat6IdInClause != null && !cat6IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat6IdInClause);
                } else if (!"".equals(cat6Id)) {
                    stkIdFilter += " AND NVL(CAT6_ID,'xxxxxxxx') LIKE '" + cat6Id.replace("'", "''") + "'";
                }
                if (cat7IdInClause != null && !cat7IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat7IdInClause);
                } else if (!"".equals(cat7Id)) {
                    stkIdFilter += " AND NVL(CAT7_ID,'xxxxxxxx') LIKE '" + cat7Id.replace("'", "''") + "'";
                }
                if (cat8IdInClause != null && !cat8IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat8IdInClause);
                } else if (!"".equals(cat8Id)) {
                    stkIdFilter += " AND NVL(CAT8_ID,'xxxxxxxx') LIKE '" + cat8Id.replace("'", "''") + "'";
                }
                stkIdFilter += ")";
            }


            return stkIdFilter;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return "";
        }
    }
}
