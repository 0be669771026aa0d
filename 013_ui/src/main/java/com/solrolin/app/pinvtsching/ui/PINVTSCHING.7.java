package com.solrolin.app.pinvtsching.ui;

import com.bririren.pst.entity.Storemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import org.jdesktop.swingx.JXDatePicker;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Keyed by store key. Each inner Vector is one row whose entries are read by the result set
     * column positions found through getColumnIndex.
     */
    private final Map<String, Vector<Vector>> keyToLineVectorMapping = new HashMap<String, Vector<Vector>>();
    private String genTypeSetting = "A";
    private String crossorgtrnSetting = "N";
    public JTable assignStoresTable;
    public JXDatePicker dateFromDatePicker;
    public JXDatePicker dateToDatePicker;
    private GeneralCollectorButton docIdCollectorButton;
    public JTextField docIdTextField;
    private GeneralCollectorButton invtrntypeIdCollectorButton;
    public JTextField invtrntypeIdTextField;
    public JTextField locIdTextField;
    public GeneralSystemConstantComboBox srcCodeSystemConstantComboBox;
    public JComboBox stkId2ComboBox;
    public JTextField stkId2TextField;
    public JComboBox stkIdComboBox;
    public JTextField stkIdTextField;
    public JTextField stkattr1TextField;
    public JTextField stkattr2TextField;
    public JTextField stkattr3TextField;
    public JTextField stkattr4TextField;
    public JTextField stkattr5TextField;
    private GeneralCollectorButton storeId2CollectorButton;
    public JTextField storeId2TextField;
    private GeneralCollectorButton storeIdCollectorButton;
    public JTextField storeIdTextField;
    private GeneralCollectorButton storetypeIdCollectorButton;
    public JTextField storetypeIdTextField;

    /**
     * Splits att among the rows held for storekey and returns a map from line rec key to the
     * whole-unit qty assigned to it.
     */
    private Map<BigDecimal, BigDecimal> refreshLineRecKeyToAssignedQtyMapping(BigDecimal sumOutstandingQty,
            BigDecimal att, String storekey) {
        try {
            // get col mapping data
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();

            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            int lineOutstandingQtyIndex = this.getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = this.getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            int lineLineRecKeyIndex = this.getColumnIndex(lineSetMetaData, "LINE_REC_KEY");

            // read data
            Vector<Vector> lineVector = keyToLineVectorMapping.get(storekey);
            // The caller gets null for an empty list as well as for any error, so it has to handle
            // null before using the map.
            if (lineVector.isEmpty()) {
                return null;
            }

            // 1st calculation: share att proportionally to each line's outstanding qty
            Map<BigDecimal, BigDecimal> lineRecKeyToAssignedQtyMapping = new HashMap<BigDecimal, BigDecimal>();
            Map<BigDecimal, BigDecimal> lineRecKeyToStkQtyMapping = new HashMap<BigDecimal, BigDecimal>();
            BigDecimal totalAssignedQty = new BigDecimal("0");
            for (Vector vector : lineVector) {
                BigDecimal lineRecKey = new BigDecimal(vector.get(lineLineRecKeyIndex).toString());
                BigDecimal outstandingQty = new BigDecimal(vector.get(lineOutstandingQtyIndex).toString());

                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) vector.get(lineUnpostedQtyIndex);


                // OUTSTANDING_QTY from the query does not subtract unposted quantity, so it is
                // taken off here. A column without UNPOSTED_QTY counts as zero, and when the
                // column exists its value must already be a BigDecimal for this cast.
                outstandingQty = outstandingQty.subtract(unpostedQtyForStore);
                lineRecKeyToStkQtyMapping.put(lineRecKey, outstandingQty);

                // Lines with nothing left get no entry in the result. They still sit in the
                // stock-qty map, but the correction loops only walk the assigned map, so those
                // lines are never topped up.
                if (outstandingQty.compareTo(new BigDecimal("0")) > 0) {
                    // Each line gets its share of att in proportion to its remaining qty, with the
                    // fraction cut to 9 places and the product truncated to a whole unit by
                    // intValue. For example, with sumOutstandingQty 10, att 7 and lines of 3 and
                    // 7, the shares are 0.3*7=2.1 and 0.7*7=4.9, which become 2 and 4 for a total
                    // of 6. A sumOutstandingQty of zero makes divide throw, and the catch below
                    // then returns null.
                    BigDecimal assignedQty = new BigDecimal(outstandingQty.divide(sumOutstandingQty, 9,
                            BigDecimal.ROUND_DOWN)
                            .multiply(att).intValue());
                    totalAssignedQty = totalAssignedQty.add(assignedQty);
                    lineRecKeyToAssignedQtyMapping.put(lineRecKey, assignedQty);
                }
            }

            // check total assigned qty
            // more
            if (totalAssignedQty.compareTo(att.setScale(0, BigDecimal.ROUND_DOWN)) > 0) {
                int diffQty = totalAssignedQty.subtract(att.setScale(0, BigDecimal.ROUND_DOWN)).intValue();
                for (BigDecimal key : lineRecKeyToAssignedQtyMapping.keySet()) {
                    if (diffQty <= 0) {
                        break;
                    }
                    BigDecimal assignedQtyMapping = lineRecKeyToAssignedQtyMapping.get(key);
                    if (assignedQtyMapping.compareTo(new BigDecimal("1")) >= 0) {
                        lineRecKeyToAssignedQtyMapping.put(key, assignedQtyMapping.subtract(new BigDecimal("1")));
                        diffQty = diffQty - 1;
                    }
                }
            } // less
            else if (totalAssignedQty.compareTo(att.setScale(0, BigDecimal.ROUND_DOWN)) < 0) {
                int diffQty = att.setScale(0, BigDecimal.ROUND_DOWN).subtract(totalAssignedQty).intValue();
                for (BigDecimal key : lineRecKeyToAssignedQtyMapping.keySet()) {
                    if (diffQty <= 0) {
                        break;
                    }

                    BigDecimal assignedQtyMapping = lineRecKeyToAssignedQtyMapping.get(key);
                    BigDecimal stkQtyMapping = lineRecKeyToStkQtyMapping.get(key);

                    if (assignedQtyMapping.compareTo(stkQtyMapping) < 0) {
                        lineRecKeyToAssignedQtyMapping.put(key, assignedQtyMapping.add(new BigDecimal("1")));
                        diffQty = diffQty - 1;
                    }
                }
            }

            return lineRecKeyToAssignedQtyMapping;
        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return null;
        }
    }

    /**
     * Builds the query for open lines from status 'E' masters that still have quantity left to
     * issue. Any error returns "".
     */
    private String getSqlForFetchAllData() {

        try {
            String orgId = escapeLiteral(applicationHomeVariable.getHomeOrgId());

            String orgIdClause = "";
            // With cross-org transfer set to "Y", the master is not limited to the home org, and
            // the store subqueries widen to stores viewable by others.
            if ("Y".equals(crossorgtrnSetting)) {
                orgIdClause = "";
            } else {
                orgIdClause = " AND MAS.ORG_ID = '" + orgId + "'";
            }
            // A null field becomes an empty string here, and an empty string means no filter is
            // added.
            String fromStoreId = (storeIdTextField.getText() == null ? "" : escapeLiteral(storeIdTextField.getText()));
            String toStoreId = (storeId2TextField.getText() == null ? "" : escapeLiteral(storeId2TextField.getText()));
            String invtrntypeId = (invtrntypeIdTextField.getText() == null ? "" : escapeLiteral(invtrntypeIdTextField.getText()));
            String invtrntypeIdInClause = invtrntypeIdCollectorButton.getSelectedKeysInClause();
            String invtrntypeIdClause =
                    (invtrntypeIdInClause != null && !"".equals(invtrntypeIdInClause)) ? " AND " + invtrntypeIdInClause
                    : ("".equals(invtrntypeId) ? "" : " AND MAS.INVTRNTYPE_ID = '" + invtrntypeId + "'");
            String storetypeIdInClause = storetypeIdCollectorButton.getSelectedKeysInClause();
            String storetypeId = escapeLiteral(storetypeIdTextField.getText());


            // The collector builds its condition on STORE_ID. It is renamed to the STORE_ID1
            // column of the master, and only the first occurrence changes. A non-empty collector
            // selection overrides the typed store id.
            String storeId1InClause =
                    storeIdCollectorButton.getSelectedKeysInClause() == null
                    ? null
                    : storeIdCollectorButton.getSelectedKeysInClause().replaceFirst("STORE_ID IN", "STORE_ID1 IN");

            String storeId2InClause =
                    storeId2CollectorButton.getSelectedKeysInClause() == null
                    ? null
                    : storeId2CollectorButton.getSelectedKeysInClause().replaceFirst("STORE_ID IN", "STORE_ID2 IN");
            String store1Clause =
                    (storeId1InClause == null || storeId1InClause.length() == 0) ? (fromStoreId == null || ""
                    .equals(fromStoreId) ? ""
                    : " AND MAS.STORE_ID1 = '" + fromStoreId + "'" + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")"))
                    : " AND " + storeId1InClause + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")");
            // This always adds the active-store subquery, even with no store filter entered, so
            // only STATUS_FLG 'A' stores of the home org, or stores viewable by others in
            // cross-org mode, are listed. A store-type condition may then appear twice, once here
            // and once from the clause above.
            store1Clause += " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + " AND STATUS_FLG = 'A' " + ((storetypeIdInClause != null
                    && !storetypeIdInClause.isEmpty()) ? " AND " + storetypeIdInClause
                    : ((storetypeId == null || storetypeId.length() == 0) ? ""
                    : " AND STORETYPE_ID = '" + storetypeId + "'")) + ")";

            String store2Clause =
                    (storeId2InClause == null || storeId2InClause.length() == 0) ? (toStoreId == null || ""
                    .equals(toStoreId) ? ""
                    : " AND MAS.STORE_ID2 LIKE '" + toStoreId + "'" + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")"))
                    : " AND " + storeId2InClause + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")");
            store2Clause += " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + " AND STATUS_FLG = 'A' " + ((storetypeIdInClause != null
                    && !storetypeIdInClause.isEmpty()) ? " AND " + storetypeIdInClause
                    : ((storetypeId == null || storetypeId.length() == 0) ? ""
                    : " AND STORETYPE_ID = '" + storetypeId + "'")) + ")";






            // An empty field becomes "%", which also matches the '*' that NVL puts in for null
            // attributes. Typed text is used as a LIKE pattern, so % and _ in it act as wildcards.
            String stkattrClause =
                    " AND NVL(LINE.STKATTR1,'*') LIKE '"
                    + (stkattr1TextField.getText() == null || "".equals(stkattr1TextField.getText()) ? "%" : escapeLiteral(stkattr1TextField.getText()))
                    + "' AND NVL(LINE.STKATTR2,'*') LIKE '"
                    + (stkattr2TextField.getText() == null || "".equals(stkattr2TextField.getText()) ? "%" : escapeLiteral(stkattr2TextField.getText()))
                    + "' AND NVL(LINE.STKATTR3,'*') LIKE '"
                    + (stkattr3TextField.getText() == null || "".equals(stkattr3TextField.getText()) ? "%" : escapeLiteral(stkattr3TextField.getText()))
                    + "' AND NVL(LINE.STKATTR4,'*') LIKE '"
                    + (stkattr4TextField.getText() == null || "".equals(stkattr4TextField.getText()) ? "%" : escapeLiteral(stkattr4TextField.getText()))
                    + "' AND NVL(LINE.STKATTR5,'*') LIKE '"
                    + (stkattr5TextField.getText() == null || "".equals(stkattr5TextField.getText()) ? "%" : escapeLiteral(stkattr5TextField.getText())) + "'";
            String dateFrom =
                    (dateFromDatePicker.getDate() == null ? null
                    : new SimpleDateFormat("yyyy/MM/dd").format(dateFromDatePicker.getDate()));
            String dateTo =
                    (dateToDatePicker.getDate() == null ? null
                    : new SimpleDateFormat("yyyy/MM/dd").format(dateToDatePicker.getDate()));
            // Dates are compared as zero-padded 'YYYY/MM/DD' strings, which sort the same way as
            // the dates. The time of day is ignored, so the to-date covers its whole day. The Java
            // pattern and the Oracle mask must stay in step.
            String dateFromClause = dateFrom == null ? "" : " AND TO_CHAR(MAS.DOC_DATE,'YYYY/MM/DD') >= '" + dateFrom + "'";
            String dateToClause = dateTo == null ? "" : " AND TO_CHAR(MAS.DOC_DATE,'YYYY/MM/DD') <= '" + dateTo + "'";

            String stkIdFilter = getStkIdFilterClause();
            // The combo's selected item is written into the SQL as the comparison operator, so its
            // items must be valid SQL operators.
            String stkId1Clause =
                    stkIdTextField.getText() != null && !stkIdTextField.getText().equals("")
                    ? " AND LINE.STK_ID " + stkIdComboBox.getSelectedItem().toString()
                    + " '" + escapeLiteral(stkIdTextField.getText()) + "'" : "";
            String stkId2Clause =
                    stkId2TextField.getText() != null && !stkId2TextField.getText().equals("")
                    ? " AND LINE.STK_ID " + stkId2ComboBox.getSelectedItem().toString()
                    + " '" + escapeLiteral(stkId2TextField.getText()) + "'" : "";

            //using docidcollector button
            String tableName = EpbCommonSysUtility.getDocMasTabName(srcCodeSystemConstantComboBox.getSelectedItem()
                    == null ? "GRN" : srcCodeSystemConstantComboBox.getSelectedItem().toString());
            String docId = escapeLiteral(docIdTextField.getText());
            String docIdInClause = docIdCollectorButton.getSelectedKeysInClause();

            String specialClause =
                    (docIdInClause == null || docIdInClause.length() == 0)
                    ? (((docId == null || "".equals(docId)) || (docId == null || "".equals(docId))) ? ""
                    : " AND LINE.STK_ID IN (SELECT B.STK_ID FROM " + tableName.replaceFirst("MAS", "LINE")
                    + " B," + tableName + " A WHERE A.REC_KEY = B.MAS_REC_KEY AND A.LOC_ID = '"
                    + escapeLiteral(locIdTextField.getText()) + "' AND A.DOC_ID = '" + docId + "')")
                    : (" AND LINE.STK_ID IN (SELECT B.STK_ID FROM " + tableName.replaceFirst("MAS", "LINE")
                    + " B," + tableName + " A WHERE A.REC_KEY = B.MAS_REC_KEY AND A.LOC_ID = '"
                    + escapeLiteral(locIdTextField.getText()) + "' AND " + docIdInClause.replaceFirst("DOC_ID", "A.DOC_ID") + ")");

            // The subquery C sums stock qty on follow-up document lines whose master status is not
            // B, E or F. The (+) outer join leaves C empty for lines with none, and NVL turns that
            // into 0.
            String sql = new StringBuilder()
                    .append("SELECT ")
                    .append("LINE.STK_ID AS STK_ID, ").append("LINE.UOM_ID AS UOM_ID,")
                    .append("NVL(LINE.STKATTR1,'*') AS STKATTR1, ").append("NVL(LINE.STKATTR2,'*') AS STKATTR2, ").append("NVL(LINE.STKATTR3,'*') AS STKATTR3, ").append("NVL(LINE.STKATTR4,'*') AS STKATTR4, ").append("NVL(LINE.STKATTR5,'*') AS STKATTR5, ")
                    .append("MAS.ORG_ID AS ORG_ID, ").append("MAS.STORE_ID1 AS STORE_ID1, ")
                    .append("LINE.LINE_TYPE AS LINE_TYPE, ")
                    .append("LINE.STK_QTY AS STK_QTY, ")
                    .append("B".equals(genTypeSetting) ? "NVL(LINE.INVTRNP_QTY,0) AS INVTRNI_QTY, "
                    : "NVL(LINE.INVTRNI_QTY,0) AS INVTRNI_QTY, ")
                    .append("B".equals(genTypeSetting) ? "LINE.STK_QTY - NVL(LINE.INVTRNP_QTY,0) AS OUTSTANDING_QTY, "
                    : "LINE.STK_QTY - NVL(LINE.INVTRNI_QTY,0) AS OUTSTANDING_QTY, ")
                    .append("LINE.MAS_REC_KEY AS REC_KEY, ")
                    .append("LINE.REC_KEY AS LINE_REC_KEY, ")
                    .append("MAS.LOC_ID AS LOC_ID, ")
                    .append("MAS.DOC_ID AS DOC_ID, ")
                    .append("MAS.DOC_DATE AS DOC_DATE, ")
                    .append("MAS.USER_ID AS USER_ID, ")
                    .append("MAS.EMP_ID AS EMP_ID, ")
                    .append("MAS.STORE_ID2 AS STORE_ID2, ")
                    .append("MAS.DLY_DATE AS DLY_DATE, ")
                    .append("MAS.PROJ_ID AS PROJ_ID, ")
                    .append("MAS.DEPT_ID AS DEPT_ID, ")
                    .append("MAS.OUR_REF AS OUR_REF, ")
                    .append("MAS.VSL_ID AS VSL_ID, ")
                    .append("MAS.MARKING AS MARKING, ")
                    .append("MAS.INVTRNTYPE_ID AS INVTRNTYPE_ID, ")
                    .append("LINE.LINE_NO AS LINE_NO, ")
                    .append("LINE.LINE_REF AS LINE_REF, ")
                    .append("LINE.PLU_ID AS PLU_ID, ")
                    .append("LINE.NAME AS NAME, ")
                    .append("LINE.MODEL AS MODEL, ")
                    .append("LINE.UOM_QTY AS UOM_QTY, ")
                    .append("LINE.UOM AS UOM, ")
                    .append("LINE.UOM_RATIO AS UOM_RATIO, ")
                    .append("NVL(UNPOSTED_QTY,0) AS UNPOSTED_QTY ")
                    .append(" FROM INVTRNRLINE LINE, INVTRNRMAS MAS,")
                    .append("B".equals(genTypeSetting) ? "(SELECT LINE2.SRC_LINE_REC_KEY SRC_LINE_REC_KEY, SUM(STK_QTY) UNPOSTED_QTY FROM INVTRNPLINE LINE2, INVTRNPMAS MAS2 WHERE LINE2.MAS_REC_KEY = MAS2.REC_KEY AND MAS2.STATUS_FLG NOT IN ('B', 'E', 'F') AND LINE2.SRC_LINE_REC_KEY IS NOT NULL GROUP BY LINE2.SRC_LINE_REC_KEY) C "
                    : "(SELECT LINE2.SRC_LINE_REC_KEY SRC_LINE_REC_KEY, SUM(STK_QTY) UNPOSTED_QTY FROM INVTRNILINE LINE2, INVTRNIMAS MAS2 WHERE LINE2.MAS_REC_KEY = MAS2.REC_KEY AND MAS2.STATUS_FLG NOT IN ('B', 'E', 'F') AND LINE2.SRC_LINE_REC_KEY IS NOT NULL GROUP BY LINE2.SRC_LINE_REC_KEY) C ")
                    .append("WHERE MAS.REC_KEY = LINE.MAS_REC_KEY AND MAS.STATUS_FLG = 'E' AND LINE.REC_KEY = C.SRC_LINE_REC_KEY(+) AND NVL(LINE.COMPLETE_FLG,'N') = 'N' ")
                    .append("B".equals(genTypeSetting) ? "AND LINE.STK_QTY > NVL(LINE.INVTRNP_QTY,0) "
                    : "AND LINE.STK_QTY > NVL(LINE.INVTRNI_QTY,0) ")
                    .append(orgIdClause)
                    .append(dateFromClause)
                    .append(dateToClause)
                    .append(store1Clause)
                    .append(store2Clause)
                    .append(invtrntypeIdClause)
                    .append(stkIdFilter)
                    .append(stkId1Clause)
                    .append(stkId2Clause)
                    .append(stkattrClause)
                    .append(specialClause)
                    .append(" ORDER BY MAS.STORE_ID1, LINE.STK_ID, LINE.STKATTR1, LINE.STKATTR2 ASC ")
                    .toString();
            System.out.println("----sql:" + sql);
            return sql;

        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return "";
        }
    }

    /**
     * All user text is put into quoted SQL literals, so single quotes are doubled here. null
     * passes through as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns "" for an empty id, an unknown store or any failure. The id is passed as a bind
     * parameter.
     */
    private String getStoreName(String storeId) {
        try {
            if (storeId == null || "".equals(storeId)) {
                return "";
            }
            Storemas storemas =
                    (Storemas) EpbApplicationUtility.getSingleEntityBeanResult(Storemas.class,
                    "SELECT * FROM STOREMAS WHERE STORE_ID = ? ", Arrays.asList(new Object[]{
                                storeId}));
            if (storemas == null) {
                return "";
            }
            return storemas.getName();

        } catch (Throwable e) {
            return "";
        }
    }
}
