package com.solrolin.app.pinvtsching.ui;

import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkcat1;
import com.bririren.pst.entity.Stkcat2;
import com.bririren.pst.entity.Stkcat3;
import com.bririren.pst.entity.Stkcat4;
import com.bririren.pst.entity.Stkcat5;
import com.bririren.pst.entity.Stkcat6;
import com.bririren.pst.entity.Stkcat7;
import com.bririren.pst.entity.Stkcat8;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasAttr1;
import com.bririren.pst.entity.StkmasAttr2;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import javax.sql.RowSet;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    /**
     * Returns the display name of an attribute 1 code for this stock item. A blank stock id or
     * code, no matching row, or any failure returns the code itself, so the caller always has
     * something to show.
     */
    private String getStkattr1Name(String stkId, String stkattr1) {
        try {
            if (stkId == null || "".equals(stkId) ||
                stkattr1 == null || "".equals(stkattr1)) {
                return stkattr1;
            }

            StkmasAttr1 stkmasAttr1 = (StkmasAttr1)EpbApplicationUtility.getSingleEntityBeanResult(StkmasAttr1.class, "SELECT * FROM STKMAS_ATTR1 WHERE STKATTR1 = ? AND STK_ID = ? ", Arrays.asList(stkattr1, stkId));
            if (stkmasAttr1 == null) {
                return stkattr1;
            }

            return stkmasAttr1.getName();
        } catch (Throwable throwable) {
            return stkattr1;
        }
    }

    /**
     * Same rule as getStkattr1Name, for attribute 2: it falls back to the code itself when nothing
     * better is found.
     */
    private String getStkattr2Name(String stkId, String stkattr2) {
        try {
            if (stkId == null || "".equals(stkId) ||
                stkattr2 == null || "".equals(stkattr2)) {
                return stkattr2;
            }

            StkmasAttr2 stkmasAttr2 = (StkmasAttr2)EpbApplicationUtility.getSingleEntityBeanResult(StkmasAttr2.class, "SELECT * FROM STKMAS_ATTR2 WHERE STKATTR2 = ? AND STK_ID = ? ", Arrays.asList(stkattr2, stkId));
            if (stkmasAttr2 == null) {
                return stkattr2;
            }

            return stkmasAttr2.getName();
        } catch (Throwable throwable) {
            return stkattr2;
        }
    }

    /**
     * Looks up the stock master row. A blank id, no match or any failure returns null, so callers
     * must check for null.
     */
    private Stkmas getStkmas(String stkId) {
        try {
            if (stkId == null || "".equals(stkId)) {
                return null;
            }

            Stkmas stkmas = (Stkmas)EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? ", Arrays.asList(stkId));
            return stkmas;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Returns the brand name, or null for a blank id. A missing row makes getName fail inside the
     * try, so "not found" and other failures also yield null.
     */
    private String getBrandName(String brandId) {
        try {
            if (brandId == null || "".equals(brandId)) {
                return null;
            }

            Stkbrand stkbrand = (Stkbrand)EpbApplicationUtility.getSingleEntityBeanResult(Stkbrand.class, "SELECT * FROM STKBRAND WHERE BRAND_ID = ? ", Arrays.asList(brandId));
            return stkbrand.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Category name lookups 1 to 8 follow the same rule as getBrandName: they return null for a
     * blank id, no match or any failure.
     */
    private String getCat1Name(String cat1Id) {
        try {
            if (cat1Id == null || "".equals(cat1Id)) {
                return null;
            }

            Stkcat1 stkcat1 = (Stkcat1)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat1.class, "SELECT * FROM STKCAT1 WHERE CAT1_ID = ? ", Arrays.asList(cat1Id));
            return stkcat1.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat2Name(String cat2Id) {
        try {
            if (cat2Id == null || "".equals(cat2Id)) {
                return null;
            }

            Stkcat2 stkcat2 = (Stkcat2)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat2.class, "SELECT * FROM STKCAT2 WHERE CAT2_ID = ? ", Arrays.asList(cat2Id));
            return stkcat2.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat3Name(String cat3Id) {
        try {
            if (cat3Id == null || "".equals(cat3Id)) {
                return null;
            }

            Stkcat3 stkcat3 = (Stkcat3)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat3.class, "SELECT * FROM STKCAT3 WHERE CAT3_ID = ? ", Arrays.asList(cat3Id));
            return stkcat3.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat4Name(String cat4Id) {
        try {
            if (cat4Id == null || "".equals(cat4Id)) {
                return null;
            }

            Stkcat4 stkcat4 = (Stkcat4)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat4.class, "SELECT * FROM STKCAT4 WHERE CAT4_ID = ? ", Arrays.asList(cat4Id));
            return stkcat4.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat5Name(String cat5Id) {
        try {
            if (cat5Id == null || "".equals(cat5Id)) {
                return null;
            }

            Stkcat5 stkcat5 = (Stkcat5)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat5.class, "SELECT * FROM STKCAT5 WHERE CAT5_ID = ? ", Arrays.asList(cat5Id));
            return stkcat5.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat6Name(String cat6Id) {
        try {
            if (cat6Id == null || "".equals(cat6Id)) {
                return null;
            }

            Stkcat6 stkcat6 = (Stkcat6)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat6.class, "SELECT * FROM STKCAT6 WHERE CAT6_ID = ? ", Arrays.asList(cat6Id));
            return stkcat6.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat7Name(String cat7Id) {
        try {
            if (cat7Id == null || "".equals(cat7Id)) {
                return null;
            }

            Stkcat7 stkcat7 = (Stkcat7)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat7.class, "SELECT * FROM STKCAT7 WHERE CAT7_ID = ? ", Arrays.asList(cat7Id));
            return stkcat7.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat8Name(String cat8Id) {
        try {
            if (cat8Id == null || "".equals(cat8Id)) {
                return null;
            }

            Stkcat8 stkcat8 = (Stkcat8)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat8.class, "SELECT * FROM STKCAT8 WHERE CAT8_ID = ? ", Arrays.asList(cat8Id));
            return stkcat8.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSqlQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds an aggregate over INVPOSTLINE that splits the last 180 days into six 30-day buckets
     * by document age, TRUNC(SYSDATE) - TRUNC(doc_date), with an in and an out total per bucket.
     * For example, a document 45 days old falls in bucket 2 (age 30 to 59), and one posted today
     * has age 0 and falls in bucket 1. The date filter keeps ages 0 to 179, so every row counted
     * lands in exactly one bucket. Only status 'E' rows with the four listed movement ids are
     * counted.
     */
    private String getCalculateStkMovementInfoSql(String storeId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5) {
        // A blank attribute becomes '%', which matches every row. NVL turns a null column into
        // '*', so rows without that attribute still match. A non-blank attribute is used as a LIKE
        // pattern, so '*' selects only rows where that column is null. NVL around each SUM makes
        // an empty bucket read 0 instead of null.
        String sql =
            "SELECT " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) < 30 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) < 30 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 30 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 60 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY2,  " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 30 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 60 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY2, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 60 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 90 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY3,  " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 60 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 90 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY3, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 90 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 120 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY4, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 90 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 120 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY4, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 120 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 150 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY5, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 120 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 150 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY5, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 150 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 180 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY6, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 150 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 180 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY6 " +
            "FROM INVPOSTLINE " +
            "WHERE stk_id = '" + escapeSqlQuotes(stkId) + "' " +
            "AND store_id = '" + escapeSqlQuotes(storeId) + "' " +
            "AND status_flg = 'E' " +
            "AND NVL(stkattr1,'*') LIKE '" + ((stkattr1 == null || "".equals(stkattr1)) ? "%" :  escapeSqlQuotes(stkattr1)) + "' " +
            "AND NVL(stkattr2,'*') LIKE '" + ((stkattr2 == null || "".equals(stkattr2)) ? "%" :  escapeSqlQuotes(stkattr2)) + "' " +
            "AND NVL(stkattr3,'*') LIKE '" + ((stkattr3 == null || "".equals(stkattr3)) ? "%" :  escapeSqlQuotes(stkattr3)) + "' " +
            "AND NVL(stkattr4,'*') LIKE '" + ((stkattr4 == null || "".equals(stkattr4)) ? "%" :  escapeSqlQuotes(stkattr4)) + "' " +
            "AND NVL(stkattr5,'*') LIKE '" + ((stkattr5 == null || "".equals(stkattr5)) ? "%" :  escapeSqlQuotes(stkattr5)) + "' " +
            "AND invmove_id in ('DNN','RNCN','POSIN','POSOUT') " +
            "AND (TRUNC(doc_date) > (TRUNC(SYSDATE) - 180) " +
            "AND TRUNC(doc_date) <= TRUNC(SYSDATE))";
        return sql;
    }

    /**
     * Fills the eighteen movement fields from the first row of the query result. If there is no
     * row set or no row, it returns without touching the fields, so they keep whatever they showed
     * before. Any failure is logged and shown to the user rather than thrown.
     */
    private void calculateStkMovementInfo(String sql) {
        try {
            List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
            if (rowSets == null || rowSets.isEmpty()) {
                return;
            }

            RowSet rowSet = rowSets.get(0);
            // next() moves the cursor onto the first row; the column reads below need it to have
            // returned true.
            if (rowSet == null || !rowSet.next()) {
                return;
            }

            BigDecimal dayInQty = rowSet.getBigDecimal("DAY_IN_QTY");
            BigDecimal dayOutQty = rowSet.getBigDecimal("DAY_OUT_QTY");
            BigDecimal dayInQty2 = rowSet.getBigDecimal("DAY_IN_QTY2");
            BigDecimal dayOutQty2 = rowSet.getBigDecimal("DAY_OUT_QTY2");
            BigDecimal dayInQty3 = rowSet.getBigDecimal("DAY_IN_QTY3");
            BigDecimal dayOutQty3 = rowSet.getBigDecimal("DAY_OUT_QTY3");
            BigDecimal dayInQty4 = rowSet.getBigDecimal("DAY_IN_QTY4");
            BigDecimal dayOutQty4 = rowSet.getBigDecimal("DAY_OUT_QTY4");
            BigDecimal dayInQty5 = rowSet.getBigDecimal("DAY_IN_QTY5");
            BigDecimal dayOutQty5 = rowSet.getBigDecimal("DAY_OUT_QTY5");
            BigDecimal dayInQty6 = rowSet.getBigDecimal("DAY_IN_QTY6");
            BigDecimal dayOutQty6 = rowSet.getBigDecimal("DAY_OUT_QTY6");

            // A null column is shown as zero. Each balance is in minus out for the same bucket, so
            // in 10 and out 4 give 6, and out greater than in gives a negative balance.
            daysInTextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty == null) ? BigDecimal.ZERO : dayInQty));
            daysOutTextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty == null) ? BigDecimal.ZERO : dayOutQty));
            daysBalanceTextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty == null) ? BigDecimal.ZERO : dayInQty).subtract((dayOutQty == null) ? BigDecimal.ZERO : dayOutQty)));

            daysIn2TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty2 == null) ? BigDecimal.ZERO : dayInQty2));
            daysOut2TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty2 == null) ? BigDecimal.ZERO : dayOutQty2));
            daysBalance2TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty2 == null) ? BigDecimal.ZERO : dayInQty2).subtract((dayOutQty2 == null) ? BigDecimal.ZERO : dayOutQty2)));

            daysIn3TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty3 == null) ? BigDecimal.ZERO : dayInQty3));
            daysOut3TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty3 == null) ? BigDecimal.ZERO : dayOutQty3));
            daysBalance3TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty3 == null) ? BigDecimal.ZERO : dayInQty3).subtract((dayOutQty3 == null) ? BigDecimal.ZERO : dayOutQty3)));

            daysIn4TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty4 == null) ? BigDecimal.ZERO : dayInQty4));
            daysOut4TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty4 == null) ? BigDecimal.ZERO : dayOutQty4));
            daysBalance4TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty4 == null) ? BigDecimal.ZERO : dayInQty4).subtract((dayOutQty4 == null) ? BigDecimal.ZERO : dayOutQty4)));

            daysIn5TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty5 == null) ? BigDecimal.ZERO : dayInQty5));
            daysOut5TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty5 == null) ? BigDecimal.ZERO : dayOutQty5));
            daysBalance5TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty5 == null) ? BigDecimal.ZERO : dayInQty5).subtract((dayOutQty5 == null) ? BigDecimal.ZERO : dayOutQty5)));

            daysIn6TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty6 == null) ? BigDecimal.ZERO : dayInQty6));
            daysOut6TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty6 == null) ? BigDecimal.ZERO : dayOutQty6));
            daysBalance6TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty6 == null) ? BigDecimal.ZERO : dayInQty6).subtract((dayOutQty6 == null) ? BigDecimal.ZERO : dayOutQty6)));
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Returns the model row of the single selected row, or -1 when zero or several rows are
     * selected or the lookup fails.
     */
    private int getModelIndex(JTable jTable) {
        try {
            if (jTable.getSelectedRowCount() != 1) {
                return -1;
            }

            int rowIndex = jTable.getSelectedRows()[0];
            // The view index differs from the model index once the table is sorted or filtered.
            // Visible row 0 may be model row 5, so callers must use the converted value to read
            // the model.
            int modelIndex = jTable.convertRowIndexToModel(rowIndex);
            return modelIndex;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    /**
     * Loads the stock image scaled to the label that will display it.
     */
    private void loadPicture(String stkId) {
        Icon stkImage = EpbApplicationUtility.getScaledStockImage(stkId, pictureLabel);
        pictureLabel.setIcon(stkImage);
    }

    /**
     * Blanks all eighteen movement fields. calculateStkMovementInfo leaves the fields untouched
     * when it finds no row, so only this method removes figures left over from an earlier item.
     */
    private void clearStkMoving() {
        daysInTextField.setText(null);
        daysOutTextField.setText(null);
        daysBalanceTextField.setText(null);

        daysIn2TextField.setText(null);
        daysOut2TextField.setText(null);
        daysBalance2TextField.setText(null);

        daysIn3TextField.setText(null);
        daysOut3TextField.setText(null);
        daysBalance3TextField.setText(null);

        daysIn4TextField.setText(null);
        daysOut4TextField.setText(null);
        daysBalance4TextField.setText(null);

        daysIn5TextField.setText(null);
        daysOut5TextField.setText(null);
        daysBalance5TextField.setText(null);

        daysIn6TextField.setText(null);
        daysOut6TextField.setText(null);
        daysBalance6TextField.setText(null);
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public JTextField daysBalance2TextField;
    public JTextField daysBalance3TextField;
    public JTextField daysBalance4TextField;
    public JTextField daysBalance5TextField;
    public JTextField daysBalance6TextField;
    public JTextField daysBalanceTextField;
    public JTextField daysIn2TextField;
    public JTextField daysIn3TextField;
    public JTextField daysIn4TextField;
    public JTextField daysIn5TextField;
    public JTextField daysIn6TextField;
    public JTextField daysInTextField;
    public JTextField daysOut2TextField;
    public JTextField daysOut3TextField;
    public JTextField daysOut4TextField;
    public JTextField daysOut5TextField;
    public JTextField daysOut6TextField;
    public JTextField daysOutTextField;
    public JLabel pictureLabel;

    // End of variables declaration//GEN-END:variables
}
