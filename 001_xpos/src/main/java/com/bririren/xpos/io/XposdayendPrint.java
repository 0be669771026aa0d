/*
 * Builds the day-close slip as one text and sends it to the till's print port in a single
 * XposPrint call. It loads the close header and its amount lines by the close's record key. It
 * then writes three heading lines and a column title, one row per amount line, and a total row
 * summed from those same lines. Any failure is shown through the exception messenger and comes
 * back as false, so callers only learn whether the slip went out.
 */
package com.bririren.xpos.io;

import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosDayCloseMas;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;

/**
 * Prints the slip of a day close to the till's print port: the shop, the till and the close, then
 * each pay method with its system amount, counted amount and difference, and their totals.
 */
public class XposdayendPrint {

    /**
     * Each row has a pay column cut or padded to 12 characters and left-aligned, then three
     * right-aligned 10-character amounts, ending in CR LF. "CASH" with 100 gives "CASH" plus eight
     * spaces, then "    100.00".
     */
    private static final String LINE_FORMAT = "%-12.12s%10s%10s%10s\r\n";
    private static final String AMOUNT_FORMAT = "%1$.2f";

    /**
     * False when printing is off for the till, the close is not there, or the port fails.
     */
    public static boolean print(ApplicationHomeVariable applicationHomeVariable, BigDecimal dayCloseRecKey) {
        try {
            // Printing happens only when isPrint is exactly "Y"; null or any other value returns
            // false before the database or port is touched.
            if (!"Y".equals(XposGlobal.xposlogic.xposSetting.isPrint)) {
                return false;
            }
            PosDayCloseMas posDayCloseMas = (PosDayCloseMas) EpbApplicationUtility.getSingleEntityBeanResult(PosDayCloseMas.class,
                    "SELECT * FROM POS_DAY_CLOSE_MAS WHERE REC_KEY = ?", Arrays.asList(dayCloseRecKey));
            if (posDayCloseMas == null) {
                return false;
            }
            // Ordering by LINE_NO keeps the slip's rows in the close's own line order.
            List<PosDayCloseAmt> posDayCloseAmts = EpbApplicationUtility.getEntityBeanResultList(PosDayCloseAmt.class,
                    "SELECT * FROM POS_DAY_CLOSE_AMT WHERE MAS_REC_KEY = ? ORDER BY LINE_NO", Arrays.asList(dayCloseRecKey));
            StringBuilder slip = new StringBuilder();
            slip.append(XposGlobal.xposlogic.xposSetting.shopName).append("\r\n");
            slip.append("DAY END  POS ").append(posDayCloseMas.getPosNo()).append("  NO. ").append(posDayCloseMas.getMasNo()).append("\r\n");
            slip.append(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(posDayCloseMas.getCloseDate())).append("  ").append(applicationHomeVariable.getHomeUserId()).append("\r\n");
            slip.append(String.format(LINE_FORMAT, "PAY", "SYSTEM", "COUNTED", "DIFF"));
            // The totals start at zero, so a close with no amount lines prints a TOTAL row of 0.00
            // in each column.
            BigDecimal totalSystemAmt = BigDecimal.ZERO;
            BigDecimal totalVerifyAmt = BigDecimal.ZERO;
            BigDecimal totalDiffAmt = BigDecimal.ZERO;
            for (PosDayCloseAmt posDayCloseAmt : posDayCloseAmts) {
                // When the line has no name, its pay method id fills the pay column.
                slip.append(String.format(LINE_FORMAT, posDayCloseAmt.getName() == null ? posDayCloseAmt.getPmId() : posDayCloseAmt.getName(),
                        String.format(AMOUNT_FORMAT, posDayCloseAmt.getSystemAmt()), String.format(AMOUNT_FORMAT, posDayCloseAmt.getVerifyAmt()),
                        String.format(AMOUNT_FORMAT, posDayCloseAmt.getDiffAmt())));
                // A null amount fails this add, which ends in the catch and returns false.
                totalSystemAmt = totalSystemAmt.add(posDayCloseAmt.getSystemAmt());
                totalVerifyAmt = totalVerifyAmt.add(posDayCloseAmt.getVerifyAmt());
                totalDiffAmt = totalDiffAmt.add(posDayCloseAmt.getDiffAmt());
            }
            slip.append(String.format(LINE_FORMAT, "TOTAL", String.format(AMOUNT_FORMAT, totalSystemAmt), String.format(AMOUNT_FORMAT, totalVerifyAmt),
                    String.format(AMOUNT_FORMAT, totalDiffAmt)));
            // XposPrint opens a port whose name starts with COM as a serial port; any other name
            // is a path that the slip is appended to.
            new XposPrint(XposGlobal.xposlogic.xposSetting.printPort).sendCommand(slip.toString());
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }
}
