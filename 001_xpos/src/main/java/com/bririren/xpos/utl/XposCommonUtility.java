package com.bririren.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.LOVViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.pst.entity.PosDiscMas;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPayMethod;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The till's common rules and lookups, on the current sale in XposGlobal.xposlogic: defaults of a
 * new document and its numbers, the line price and discount rules with their checks and the
 * snapshot around a change, the VIP points rules, the pay methods and their rounding, and the
 * names that the receipt prints.
 */
public class XposCommonUtility {

    //Document..........................................................................................................

    /**
     * The pay methods of the org (or of every org), in the order of their ids.
     */
    public static void loadPayments() {
        XposGlobal.xposlogic.posPayMethods.clear();
        for (Object bean : LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? OR ORG_ID IS NULL ORDER BY PM_ID",
                new Object[]{XposGlobal.xposlogic.xposSetting.orgId})) {
            XposGlobal.xposlogic.posPayMethods.add((PosPayMethod) bean);
        }
    }

    /**
     * The defaults of a new document: the till, its next number, the user and the user's employee,
     * the currency, the shop's tax and pay method, and no VIP discount.
     */
    public static void defValueToPosmas() {
        XposSetting xposSetting = XposGlobal.xposlogic.xposSetting;
        Xposmas xposmas = XposGlobal.xposlogic.xposmas;
        xposmas.posNo = xposSetting.posNo;
        xposmas.masNo = xposSetting.masNo;
        xposmas.userId = xposSetting.userId;
        xposmas.userName = getUserName(xposSetting.userId);
        Object empId = LocalPersistence.getSingleResult("SELECT EMP_ID FROM EP_USER WHERE USER_ID = ?", new Object[]{xposSetting.userId});
        xposmas.empId1 = empId == null ? EMPTY : empId.toString();
        xposmas.empName1 = getEmpName(xposmas.empId1);
        xposmas.currId = xposSetting.currId;
        xposmas.currRate = xposSetting.currRate;
        xposmas.taxFlg = xposSetting.taxFlg;
        xposmas.taxId = xposSetting.taxId;
        xposmas.taxRate = xposSetting.taxRate;
        xposmas.pmId = xposSetting.pmId;
        xposmas.vipDisc = xposSetting.defDiscNum;
    }

    /**
     * The business date: the adjusted date when the till is set to one, else now.
     */
    public static Date getDocDate() {
        return YES.equals(XposGlobal.xposlogic.xposSetting.adjustStatus) ? XposGlobal.xposlogic.xposSetting.adjustDate : new Date();
    }

    public static Date getTruncDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * The till's POS number, the date and the number of the document on that day: POS1 on
     * 2026-12-17, number 7, gives POS1202612170007. Blank without a POS number.
     */
    public static String getDocIdForNewDocument(Date docDate, int masNo) {
        String posNo = XposGlobal.xposlogic.xposSetting.posNo;
        return posNo == null || posNo.trim().length() == 0 ? EMPTY : posNo + new SimpleDateFormat("yyyyMMdd").format(docDate) + String.format("%04d", masNo);
    }

    /**
     * A held document's id: H, then as a document's id.
     */
    public static String getHoldDocIdForNewDocument(Date docDate, int masNo) {
        String docId = getDocIdForNewDocument(docDate, masNo);
        return docId.isEmpty() ? EMPTY : "H" + docId;
    }

    /**
     * The current document's short number: POS number and number of the day, as POS1-7.
     */
    public static String getDocId2() {
        return XposGlobal.xposlogic.xposmas.posNo + "-" + XposGlobal.xposlogic.xposmas.masNo;
    }

    /**
     * The date and number of the day without the POS number, as 2612170007.
     */
    public static String getDocId3(Date docDate, int masNo) {
        return new SimpleDateFormat("yyMMdd").format(docDate) + String.format("%04d", masNo);
    }

    /**
     * True, with a message, when a text of the entity is longer than its column.
     */
    public static boolean checkBeanOverColumnLength(Object entity) {
        String tableName = SQLUtility.toTableName(entity.getClass());
        try (ResultSet columns = LocalPersistence.getConnection().getMetaData().getColumns(null, null, tableName, null)) {
            while (columns.next()) {
                String propertyName = toPropertyName(columns.getString("COLUMN_NAME"));
                Object value = LocalPersistence.getProperty(entity, propertyName);
                if (value instanceof String && ((String) value).length() > columns.getInt("COLUMN_SIZE")) {
                    EpbSimpleMessenger.showSimpleMessage(tableName + "." + columns.getString("COLUMN_NAME") + " is longer than " + columns.getInt("COLUMN_SIZE") + ": " + value);
                    return true;
                }
            }
            return false;
        } catch (SQLException ex) {
            throw new IllegalStateException(tableName, ex);
        }
    }

    /**
     * Whether the document has gone to the server: no upload of its master is queued.
     */
    public static boolean chkDocUploaded(String docId) {
        Object count = LocalPersistence.getSingleResult("SELECT COUNT(*) FROM SYS_TRANS_QUEUE_MAS Q JOIN POSMAS M ON M.REC_KEY = Q.REC_KEY_OLD WHERE Q.REC_TABLE = 'POSMAS' AND M.DOC_ID = ?",
                new Object[]{docId});
        return ((Number) count).intValue() == 0;
    }

    //Names.............................................................................................................

    public static String getEmpName(String empId) {
        return name("SELECT NAME FROM EP_EMP WHERE EMP_ID = ?", empId);
    }

    public static String getEmpNameLang(String empId) {
        return name("SELECT NAME_LANG FROM EP_EMP WHERE EMP_ID = ?", empId);
    }

    public static String getUserName(String userId) {
        return name("SELECT NAME FROM EP_USER WHERE USER_ID = ?", userId);
    }

    /**
     * The name of a return reason.
     */
    public static String getReturnName(String returnId) {
        return name("SELECT NAME FROM POS_RETURN WHERE RETURN_ID = ?", returnId);
    }

    public static String getEducationName(String educationId) {
        return name("SELECT NAME FROM EP_EDUCATION WHERE EDUCATION_ID = ?", educationId);
    }

    /**
     * A sub pay method is a pay method of its own: its name.
     */
    public static String getSubPmName(String subPmId) {
        return name("SELECT NAME FROM POS_PAY_METHOD WHERE PM_ID = ?", subPmId);
    }

    public static String getStkattr1Name(String stkId, String stkattr1) {
        return name("SELECT NAME FROM STKMAS_ATTR1 WHERE STK_ID = ? AND STKATTR1 = ?", stkId, stkattr1);
    }

    public static String getStkattr2Name(String stkId, String stkattr2) {
        return name("SELECT NAME FROM STKMAS_ATTR2 WHERE STK_ID = ? AND STKATTR2 = ?", stkId, stkattr2);
    }

    /**
     * The current payment's reference as the receipt shows it: each group of four characters is
     * shown where its card-number flag is Y and masked with * where it is not.
     */
    public static String getPrintPayRef() {
        Xpospay.structXpospay structPosPay = XposGlobal.xposlogic.xpospay.structPosPay;
        String payRef = structPosPay.payRef == null ? EMPTY : structPosPay.payRef;
        String[] shownFlags = {structPosPay.cardNo1Flg, structPosPay.cardNo2Flg, structPosPay.cardNo3Flg, structPosPay.cardNo4Flg};
        StringBuilder printed = new StringBuilder();
        int group = 0;
        for (int i = 0; i < payRef.length(); i++) {
            char c = payRef.charAt(i);
            if (!Character.isLetterOrDigit(c)) {
                printed.append(c);
                continue;
            }
            int groupIndex = Math.min(group++ / 4, 3);
            printed.append(YES.equals(shownFlags[groupIndex]) ? c : '*');
        }
        return printed.toString();
    }

    //Pay methods.......................................................................................................

    public static PosPayMethod getPayMethod(String pmId) {
        for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
            if (posPayMethod.getPmId().equals(pmId)) {
                return posPayMethod;
            }
        }
        return null;
    }

    /**
     * The sub pay method that the payments of this pay method carry, or null.
     */
    public static String getSubPmId(String pmId) {
        for (Xpospay xpospay : XposGlobal.xposlogic.xpospayList) {
            if (xpospay.structPosPay.pmId.equals(pmId) && xpospay.structPosPay.subPmId != null && xpospay.structPosPay.subPmId.length() != 0) {
                return xpospay.structPosPay.subPmId;
            }
        }
        return null;
    }

    /**
     * With rounding Y, the amount rounded to the cash step, one decimal fewer than the header's,
     * by the pay method's round type (1 up, 2 up to five, 3 down, 4 to the nearest five, any other
     * half up): 10.03 gives 10.0 half up. Otherwise the amount as it is.
     */
    public static BigDecimal getPayRoundingTypeAmt(String roundingFlg, int roundingType, BigDecimal amount) {
        if (!YES.equals(roundingFlg) || amount == null) {
            return amount;
        }
        return XposArith.roundByType(amount, roundingType, Math.max(0, XposGlobal.xposlogic.xposSetting.headPoint - 1));
    }

    /**
     * The display format of a card number of that many digits: groups of four.
     */
    public static String getCardFormat(String orgId, int length) {
        StringBuilder format = new StringBuilder();
        for (int i = 0; i < length; i++) {
            format.append(i > 0 && i % 4 == 0 ? "-#" : "#");
        }
        return format.toString();
    }

    /**
     * With bank-card control (BANKBINNOCONT Y), the pay method that the card's first six digits
     * belong to (POS_BANK_BIN of the org), or null when no such card is known.
     */
    public static String getMatchPmId(String orgId, String shopId, String pmId, String ref) {
        String digits = ref.replaceAll("[^0-9]", EMPTY);
        if (!YES.equals(XposGlobal.xposlogic.xposSetting.appSettingBankBinnoCont) || digits.length() < 6) {
            return null;
        }
        Object matchPmId = LocalPersistence.getSingleResult("SELECT PM_ID FROM POS_BANK_BIN WHERE BIN_NO = ? AND (ORG_ID = ? OR ORG_ID IS NULL)",
                new Object[]{digits.substring(0, 6), orgId});
        return matchPmId == null ? null : matchPmId.toString();
    }

    /**
     * How much more than what is due may be paid (app setting OVERPAY); null when not set.
     */
    public static BigDecimal getOverpayAmount() {
        String overPay = XposGlobal.xposlogic.xposSetting.appSettingOverPay;
        return overPay == null || overPay.trim().length() == 0 ? null : new BigDecimal(overPay.trim());
    }

    public static boolean canExcessPayAmt() {
        BigDecimal overpayAmount = getOverpayAmount();
        return overpayAmount != null && overpayAmount.signum() > 0;
    }

    /**
     * The drawer opens when it is opened by hand (no payments), or when a payment is by a pay
     * method that uses it.
     */
    public static boolean checkIfNeedOpenDrawerOrNot() {
        if (XposGlobal.xposlogic.xpospayList.isEmpty()) {
            return true;
        }
        for (Xpospay xpospay : XposGlobal.xposlogic.xpospayList) {
            if (YES.equals(xpospay.structPosPay.cashBoxFlg)) {
                return true;
            }
        }
        return false;
    }

    //Lines.............................................................................................................

    /**
     * A new quantity is refused, with a message, when it is zero, when a line to change is a
     * campaign line and campaign items are not to be changed (MODIFYCAMITEM), or when a line
     * returned against a receipt would take back more than the receipt's line had left.
     */
    public static boolean checkChangeQty(boolean all, BigDecimal newQty, int index) {
        if (newQty.signum() == 0) {
            EpbSimpleMessenger.showSimpleMessage("The quantity cannot be zero.");
            return false;
        }
        for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
            if (!all && i != index) {
                continue;
            }
            Xposline.structXposline line = XposGlobal.xposlogic.xposlineList.get(i).structEpbPosLine;
            if ((line.mcId != null && line.mcId.length() != 0 || line.subMcId != null && line.subMcId.length() != 0) && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem)) {
                EpbSimpleMessenger.showSimpleMessage("Line " + line.lineNo + " belongs to a campaign; its quantity cannot be changed.");
                return false;
            }
            if (line.srcLineRecKey != null) {
                Object left = LocalPersistence.getSingleResult("SELECT STK_QTY - NVL(RTN_QTY, 0) FROM POSLINE WHERE REC_KEY = ?", new Object[]{line.srcLineRecKey});
                if (left != null && newQty.abs().compareTo(new BigDecimal(left.toString()).abs()) > 0) {
                    EpbSimpleMessenger.showSimpleMessage("Line " + line.lineNo + " can return at most " + left + ".");
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Whether the line (every line for -1) may have its discount changed ("C"): not a
     * redemption line, not a campaign line unless MODIFYCAMITEM is Y, and not a line returned
     * against a receipt. A refusal says why.
     */
    public static boolean checkModifyPosline(String kind, int index) {
        for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
            if (index != -1 && i != index) {
                continue;
            }
            Xposline.structXposline line = XposGlobal.xposlogic.xposlineList.get(i).structEpbPosLine;
            String refusal = XposConstants.POINTS_ITEM.equals(line.lineType) ? "is a redemption line"
                    : line.mcId != null && line.mcId.length() != 0 && !YES.equals(XposGlobal.xposlogic.xposSetting.appSettingModifyCamItem) ? "belongs to a campaign"
                    : line.srcLineRecKey != null ? "is returned against a receipt" : null;
            if (refusal != null) {
                EpbSimpleMessenger.showSimpleMessage("Line " + line.lineNo + " " + refusal + "; it cannot be changed.");
                return false;
            }
        }
        return true;
    }

    /**
     * True, with a message, when the discount is more than the employee may give: the approver,
     * or else the employee of the sale, by the discount limit (% off) of the shop's employee
     * (POS_SHOP_EMP.DISC_LIMIT); an employee without a limit has none.
     */
    public static boolean checkOverDiscLimit(String approveEmpId, BigDecimal discNum) {
        String empId = approveEmpId != null && approveEmpId.trim().length() != 0 ? approveEmpId : XposGlobal.xposlogic.xposmas.empId1;
        Object discLimit = LocalPersistence.getSingleResult("SELECT DISC_LIMIT FROM POS_SHOP_EMP WHERE SHOP_ID = ? AND ORG_ID = ? AND EMP_ID = ?",
                new Object[]{XposGlobal.xposlogic.xposSetting.shopId, XposGlobal.xposlogic.xposSetting.orgId, empId});
        if (discLimit == null || discNum == null) {
            return false;
        }
        BigDecimal discountOff = XposConstants.HUNDRED.subtract(getDiscRate(discNum).multiply(XposConstants.HUNDRED));
        if (discountOff.compareTo(new BigDecimal(discLimit.toString())) > 0) {
            EpbSimpleMessenger.showSimpleMessage("A discount of " + discountOff.stripTrailingZeros().toPlainString() + "% is over the limit of " + discLimit + "% for " + empId + ".");
            return true;
        }
        return false;
    }

    /**
     * Keeps a copy of every line and of the header, for recovery.
     */
    public static void backup() {
        backupLines.clear();
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            backupLines.add(copy(xposline));
        }
        backupHeader = copy(XposGlobal.xposlogic.xposmas);
        backupLineIndex = XposGlobal.xposlogic.xposlineList.indexOf(XposGlobal.xposlogic.xposline);
    }

    /**
     * Puts the lines and the header of the last backup back.
     */
    public static void recovery() {
        XposGlobal.xposlogic.xposlineList.clear();
        for (Xposline xposline : backupLines) {
            XposGlobal.xposlogic.xposlineList.add(copy(xposline));
        }
        if (backupHeader != null) {
            XposGlobal.xposlogic.xposmas = copy(backupHeader);
        }
        if (backupLineIndex >= 0 && backupLineIndex < XposGlobal.xposlogic.xposlineList.size()) {
            XposGlobal.xposlogic.xposline = XposGlobal.xposlogic.xposlineList.get(backupLineIndex);
        }
    }

    /**
     * The current line's discount from its net price against its list price: with DiscFormat A
     * the % off (net 80 of 100 gives 20%), else the % paid (80%); no list price gives no discount.
     */
    public static void setDisc() {
        Xposline.structXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        if (line.listPrice.signum() == 0) {
            line.discNum = XposGlobal.xposlogic.xposSetting.defDiscNum;
        } else {
            BigDecimal paid = line.netPrice.multiply(XposConstants.HUNDRED).divide(line.listPrice, 2, BigDecimal.ROUND_HALF_UP);
            line.discNum = STRING_DISC_OFF.equals(XposGlobal.xposlogic.xposSetting.discCalType) ? XposConstants.HUNDRED.subtract(paid) : paid;
        }
        line.discChr = line.discNum.stripTrailingZeros().toPlainString() + PERCENTAGE;
    }

    /**
     * The current line's net price from its list price and discount %.
     */
    public static void setNetPriceByDiscPercentage() {
        Xposline.structXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        line.netPrice = line.listPrice.multiply(getDiscRate(line.discNum)).setScale(XposGlobal.xposlogic.xposSetting.detailPoint, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * The current line's net price from its total after discount and its quantity.
     */
    public static void setNetPriceByLineTotalAftDisc() {
        Xposline.structXposline line = XposGlobal.xposlogic.xposline.structEpbPosLine;
        line.netPrice = line.stkQty.signum() == 0 ? line.lineTotalAftDisc : line.lineTotalAftDisc.divide(line.stkQty, XposGlobal.xposlogic.xposSetting.detailPoint, BigDecimal.ROUND_HALF_UP);
    }

    /**
     * The part of the price that a discount % leaves: with DiscFormat A the % is off (20 leaves
     * 0.8), else it is the % paid (80 leaves 0.8).
     */
    static BigDecimal getDiscRate(BigDecimal discNum) {
        BigDecimal rate = discNum.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP);
        return STRING_DISC_OFF.equals(XposGlobal.xposlogic.xposSetting.discCalType) ? BigDecimal.ONE.subtract(rate) : rate;
    }

    //Dialogs...........................................................................................................

    /**
     * The supervisor's approval: the employee id of the approval dialog on OK, or null when it is
     * cancelled.
     */
    public static String getXposBussinessControlApproveEmpId() {
        XposBussinessControlView view = new XposBussinessControlView(newApplicationHome());
        View.showDialog(view, "Approval");
        return view.isCancelled() ? null : view.getEmpId();
    }

    /**
     * The discount reason picked from the list (POS_DISC_MAS), or null when none is picked.
     */
    public static String getSelectDiscReason(String currentDiscId, String type) {
        Object[] selections = LOVViewBuilder.showLOVDialog("Discount Reason", LOVBeanMarks.POSDISCMAS(), new ValueContext[]{newApplicationHome()}, false,
                currentDiscId, currentDiscId == null ? new Object[0] : new Object[]{currentDiscId}, false);
        return selections == null || selections.length == 0 ? null : selections[0].toString();
    }

    public static PosDiscMas getPosDiscMas(String discId) {
        return (PosDiscMas) EpbApplicationUtility.getSingleEntityBeanResult(PosDiscMas.class, "SELECT * FROM POS_DISC_MAS WHERE DISC_ID = ?", Arrays.asList(discId));
    }

    /**
     * The salesperson picked from the shop's employees, or the current one when none is picked.
     */
    public static String selectShopEmp(String currentEmpId) {
        Object[] selections = LOVViewBuilder.showLOVDialog("Salesperson", LOVBeanMarks.POSSHOPEMP(), new ValueContext[]{newApplicationHome()}, false,
                currentEmpId, currentEmpId == null ? new Object[0] : new Object[]{currentEmpId}, false);
        return selections == null || selections.length == 0 ? currentEmpId : selections[0].toString();
    }

    /**
     * The voucher to print for a receipt of that amount: the one in force today with the
     * highest receipt amount that the amount reaches, or null.
     */
    public static PosDiscVoucher getPosDiscVoucher(BigDecimal grandTotal) {
        return (PosDiscVoucher) EpbApplicationUtility.getSingleEntityBeanResult(PosDiscVoucher.class,
                "SELECT * FROM POS_DISC_VOUCHER WHERE RECEIPT_AMT <= ? AND (EFT_START_DATE IS NULL OR EFT_START_DATE <= ?) AND (EFT_END_DATE IS NULL OR EFT_END_DATE >= ?) ORDER BY RECEIPT_AMT DESC",
                Arrays.asList(grandTotal, getDocDate(), getTruncDate(getDocDate())));
    }

    //Printer and display...............................................................................................

    public static boolean checkExistPrintModel(String printModelId) {
        return printModelId != null && LocalPersistence.getSingleResult("SELECT PRINTMODEL_ID FROM POS_PRINT_MODEL WHERE PRINTMODEL_ID = ?", new Object[]{printModelId}) != null;
    }

    /**
     * Whether the item prints under the print model: a model that lists items (POS_PRINT_MODEL_ITEM)
     * prints only those, any other model every item.
     */
    public static boolean chkPrintStkItem(String printModelId, String stkId) {
        Object listed = LocalPersistence.getSingleResult("SELECT COUNT(*) FROM POS_PRINT_MODEL_ITEM WHERE PRINTMODEL_ID = ?", new Object[]{printModelId});
        return ((Number) listed).intValue() == 0
                || ((Number) LocalPersistence.getSingleResult("SELECT COUNT(*) FROM POS_PRINT_MODEL_ITEM WHERE PRINTMODEL_ID = ? AND STK_ID = ?", new Object[]{printModelId, stkId})).intValue() > 0;
    }

    /**
     * A service charge is a charge line (C) of one of the charge items of the settings.
     */
    public static boolean isServiceCharge(String stkId, String lineType) {
        return XposConstants.CHARGE_ITEM.equals(lineType) && stkId != null
                && (stkId.equals(XposGlobal.xposlogic.xposSetting.appSettingChargeId) || stkId.equals(XposGlobal.xposlogic.xposSetting.appSettingChargeAId));
    }

    public static boolean enableCustomerDisp() {
        return YES.equals(XposGlobal.xposlogic.xposSetting.isCustDisp) && XposGlobal.xposlogic.xposSetting.custDispPort != null
                && XposGlobal.xposlogic.xposSetting.custDispPort.trim().length() != 0;
    }

    //Points............................................................................................................

    /**
     * The VIP's point balance on the server, or null when it does not answer.
     */
    public static BigDecimal getVipTotalPtsOL(String vipId) {
        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetVipPoints(EpbSharedObjects.getCharset(), EpbSharedObjects.getSiteNum(),
                XposGlobal.xposlogic.xposSetting.orgId, vipId);
        return returnValueManager == null || !OK.equals(returnValueManager.getMsgID()) ? null : new BigDecimal(returnValueManager.getRecKey());
    }

    /**
     * The money that one redeemed point is worth: the VIP class's redeem ratio in the org, or
     * else the default ratio.
     */
    public static BigDecimal getVipRedeemRatio(String orgId, String vipClassId, BigDecimal defaultRatio, BigDecimal qty) {
        Object ratio = LocalPersistence.getSingleResult("SELECT REDEEM_RATIO FROM POS_VIP_CLASS_ORG WHERE CLASS_ID = ? AND ORG_ID = ?", new Object[]{vipClassId, orgId});
        return ratio == null ? defaultRatio : new BigDecimal(ratio.toString());
    }

    /**
     * 'C' on the customer's birthday (the day of the month, or with RULEBIRTHDAYM M the month),
     * when the VIP coefficient multiplies the points; null on other days or without a VIP.
     */
    public static Character getCalVipBirthdayPtsType(String vipId) {
        return isBirthday(vipId) ? Character.valueOf('C') : null;
    }

    /**
     * The product of the ratios of the VIP's reference dates that fall today (RULEREFDAY1 and
     * RULEREFDAY2, by day or by month as RULEREFDAY1M and RULEREFDAY2M say); 1 on other days.
     */
    public static BigDecimal getDateMultiplyRatio() {
        XposSetting xposSetting = XposGlobal.xposlogic.xposSetting;
        BigDecimal ratio = BigDecimal.ONE;
        if (isToday(XposGlobal.xposlogic.xposVip.refDate1, xposSetting.appSettingRulerefday1m)) {
            ratio = ratio.multiply(xposSetting.appSettingRulerefday1);
        }
        if (isToday(XposGlobal.xposlogic.xposVip.refDate2, xposSetting.appSettingRulerefday2m)) {
            ratio = ratio.multiply(xposSetting.appSettingRulerefday2);
        }
        return ratio;
    }

    /**
     * What the birthday adds to the VIP's point coefficient: the class's birthday coefficient on
     * the birthday, nothing on other days.
     */
    public static BigDecimal getBirthdayPlusRatio(String vipId) {
        return isBirthday(vipId) ? XposGlobal.xposlogic.xposVip.vipBirthdayPointCoef : BigDecimal.ZERO;
    }

    /**
     * The point coefficient of the day: RULEBIRTHDAY on the birthday when the birthday is not
     * counted through the VIP coefficient ('C'), else 1.
     */
    public static BigDecimal getPointCoef(Date date, BigDecimal totalPtsAmt, Character calVipBirthdayPtsType, BigDecimal vipPointCoef) {
        return calVipBirthdayPtsType == null && isBirthday(XposGlobal.xposlogic.xposmas.vipID) ? XposGlobal.xposlogic.xposSetting.appSettingRuleBirthday : BigDecimal.ONE;
    }

    /**
     * The fixed points of campaign lines: a line of a campaign gets the points that the
     * campaign's buy line for its stock gives (POS_MC_ITEM_BUY.PTS) for each unit; other lines
     * none.
     */
    public static void getBundleSalesPoint() {
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            Xposline.structXposline line = xposline.structEpbPosLine;
            Object pts = line.mcId == null || line.mcId.length() == 0 ? null
                    : LocalPersistence.getSingleResult("SELECT B.PTS FROM POS_MC_ITEM_BUY B JOIN POS_MC_MAS M ON M.REC_KEY = B.MAIN_REC_KEY WHERE M.MC_ID = ? AND B.STK_ID = ?",
                    new Object[]{line.mcId, line.stkId});
            line.lineFixedCamPts = pts == null ? BigDecimal.ZERO : new BigDecimal(pts.toString()).multiply(line.stkQty);
        }
    }

    /**
     * The amounts that earn points: of the lines that earn points (not N, not redemption), each
     * total after discount times the item's point coefficient; the sale's and the deposit's
     * (lines of another type than sale or return) apart.
     */
    public static void refreshTotalPtsAmtByDoublepoints(Character calVipBirthdayPtsType, BigDecimal vipPointCoef) {
        BigDecimal totalPtsAmt = BigDecimal.ZERO;
        BigDecimal totalDepositPtsAmt = BigDecimal.ZERO;
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            Xposline.structXposline line = xposline.structEpbPosLine;
            if (NO.equals(line.ptsFlg) || XposConstants.POINTS_ITEM.equals(line.lineType)) {
                continue;
            }
            BigDecimal amount = line.lineTotalAftDisc.multiply(line.vipPointCoef == null ? BigDecimal.ONE : line.vipPointCoef);
            if (XposConstants.TRANSTYPE_SALES.equals(line.transType) || XposConstants.TRANSTYPE_RETURN.equals(line.transType)) {
                totalPtsAmt = totalPtsAmt.add(amount);
            } else {
                totalDepositPtsAmt = totalDepositPtsAmt.add(amount);
            }
        }
        XposGlobal.xposlogic.xposmas.totalPtsAmt = totalPtsAmt;
        XposGlobal.xposlogic.xposmas.totalDepositPtsAmt = totalDepositPtsAmt;
    }

    //Helpers...........................................................................................................

    private static boolean isBirthday(String vipId) {
        XposVip xposVip = XposGlobal.xposlogic.xposVip;
        if (vipId == null || vipId.length() == 0 || !vipId.equals(xposVip.vipId) || xposVip.dobMonth == null || xposVip.dobMonth.trim().length() == 0) {
            return false;
        }
        Calendar today = Calendar.getInstance();
        today.setTime(getDocDate());
        boolean month = Integer.parseInt(xposVip.dobMonth.trim()) == today.get(Calendar.MONTH) + 1;
        return "M".equals(XposGlobal.xposlogic.xposSetting.appSettingRulebrithdaym) ? month
                : month && xposVip.dobDay != null && xposVip.dobDay.trim().length() != 0 && Integer.parseInt(xposVip.dobDay.trim()) == today.get(Calendar.DAY_OF_MONTH);
    }

    private static boolean isToday(Date date, String unit) {
        if (date == null) {
            return false;
        }
        SimpleDateFormat format = new SimpleDateFormat("M".equals(unit) ? "MM" : "MMdd");
        return format.format(date).equals(format.format(getDocDate()));
    }

    private static String name(String sql, Object... parameters) {
        if (parameters[0] == null) {
            return EMPTY;
        }
        Object name = LocalPersistence.getSingleResult(sql, parameters);
        return name == null ? EMPTY : name.toString();
    }

    private static ApplicationHome newApplicationHome() {
        return new ApplicationHome(XposGlobal.xposlogic.xposSetting.appCode, EpbSharedObjects.getCharset(), XposGlobal.xposlogic.xposSetting.locId,
                XposGlobal.xposlogic.xposSetting.orgId, EpbSharedObjects.getUserId());
    }

    private static String toPropertyName(String columnName) {
        StringBuilder propertyName = new StringBuilder();
        for (String part : columnName.toLowerCase().split("_")) {
            propertyName.append(propertyName.length() == 0 || part.isEmpty() ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
        }
        return propertyName.toString();
    }

    /**
     * A copy of the object's public fields, and of those of its line struct.
     */
    @SuppressWarnings("unchecked")
    private static <T> T copy(T source) {
        try {
            T target = (T) source.getClass().getDeclaredConstructor().newInstance();
            for (Field field : source.getClass().getFields()) {
                Object value = field.get(source);
                if (value instanceof Xposline.structXposline) {
                    Xposline.structXposline struct = ((Xposline) target).structEpbPosLine;
                    for (Field structField : Xposline.structXposline.class.getFields()) {
                        structField.set(struct, structField.get(value));
                    }
                } else {
                    field.set(target, value);
                }
            }
            return target;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    //Constants.........................................................................................................

    private static final List<Xposline> backupLines = new ArrayList<Xposline>();
    private static Xposmas backupHeader;
    private static int backupLineIndex = -1;
    private static final String EMPTY = "";
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";
    private static final String PERCENTAGE = "%";
    private static final String STRING_DISC_OFF = "A";
}
