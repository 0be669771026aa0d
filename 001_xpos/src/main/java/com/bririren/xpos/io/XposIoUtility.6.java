package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Static helpers that write receipt parts to a printer stream. The layout comes from
 * POS_PRINT_MODEL_DTL rows; the values come from the shared XposGlobal.xposlogic state.
 */
public class XposIoUtility {
    /**
     * Loaded once per class. It is used here only for the reprint label.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    // Builds each receipt-header line from the print model detail rows and writes it to the COM printer stream.
    private static Boolean printReceiptHeadWithCOMPrinter(OutputStream ioprint, String printmodelid, String type, boolean isReprint) {
        // Returns false without writing when printmodelid is null or "Y", when ioprint is null, or
        // when the model has no rows for this type. Returns true only after every line has been
        // written. The transaction, VIP and settings objects in XposGlobal.xposlogic must already
        // be filled in before this is called.
        try {
            // A model id of "Y" is treated the same as no model.
            if ((printmodelid == null) || printmodelid.equals("Y")) {
                return false;
            }
            if (ioprint == null) {
                return false;
            }
            // Gets the distinct line numbers in ascending order. A non-empty taxRefNo drops rows
            // described as VALH(TAX_REF_NO); an absent or empty one drops rows described as
            // NVLH(TAX_REF_NO). Every row with a null, empty or other description is kept. The
            // query at 39 and the check at 69 use the same rule, so all three must change
            // together.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO "
                    + "FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)?
                    " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)') ":
                    " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)') ") + " ORDER BY LINE_NO ", new Object[]{printmodelid, type});
            // An empty layout counts as a failed print, not as an empty success.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }
            for (int i = 0; i < list1.size(); i++) {
                // Each row from the DISTINCT query is cast to the entity, and only its line number
                // is read.
                int lineNo = ((PosPrintModelDtl) list1.get(i)).getLineNo();
                // The pieces of one printed line are joined in ORDER_NO order.
                List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT * "
                        + "FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? AND LINE_NO = ? " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ?
                                " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" :
                                " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY ORDER_NO", new Object[]{printmodelid, type, lineNo});
                PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                String printCommand;
                String const1;
                String const2;
                String varialbe;
                String description;
                String format;
                Integer lineLength;
                String align;
                String breakFlg;
                String fillBlankFlg;
                String line = "";
                String output;
                // This flag is reset for each line. One QR piece makes the whole line UTF-8
                // encoded (see 457).
                boolean forceConvertToUtf8 = false;
                for (int j = 0; j < list2.size(); j++) {
                    posprintmodeldtl = (PosPrintModelDtl) list2.get(j);
                    printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                    const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                    const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                    varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                    // A variable written as "X\Y" picks a side by tax reference: Y when taxRefNo
                    // is non-empty, X otherwise. For example, "@TAX_INV_NO@\@NV_TAX_INV_NO@"
                    // becomes "@NV_TAX_INV_NO@" when a tax reference is present.
                    int signIndex = varialbe.indexOf("\\");
                    if (signIndex != -1) {
                        varialbe = (XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("")) ? varialbe.substring(signIndex + 1, varialbe.length()) : varialbe.substring(0, signIndex);
                    }
                    description = posprintmodeldtl.getDescription() == null ? "" : posprintmodeldtl.getDescription();
                    // This repeats the query's description filter in memory, so a row that passes
                    // the SQL is processed here as well.
                    if ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals(""))
                            ? (description == null || !description.equals("VALH(TAX_REF_NO)"))
                            : (description == null || !description.equals("NVLH(TAX_REF_NO)"))) {
                        format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                        lineLength = posprintmodeldtl.getLenth();
                        align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                        breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                        fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                        output = "";
                        if (printCommand != null && !printCommand.equals("")) {
                            // On comtype "B" the print command is a space-separated token string
                            // parsed by getSplitAsciiString. Any other comtype uses
                            // getSplitString. The command goes onto the line before the piece's
                            // text.
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line += XposStringParser.getSplitAsciiString(printCommand, " ");
                            } else {
                                line += XposStringParser.getSplitString(printCommand);
                            }
                        }
                        // Each known @NAME@ placeholder maps to one field. The first matching
                        // branch wins, so a repeated name further down never runs.
                        if (varialbe.equals("@SHOP_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopId;
                        } else if (varialbe.equals("@SHOP_NAME@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopName;
                        } else if (varialbe.equals("@SHOP_NAME_LANG@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopNameLang;
                        } else if (varialbe.equals("@CO_REG_NO@")) {
                            output = XposGlobal.xposlogic.xposSetting.coRegNo;
                        } else if (varialbe.equals("@SHOP_TAX_REG_NO@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopTaxRegNo;
                        } else if (varialbe.equals("@POS_NO@")) {
                            output = XposGlobal.xposlogic.xposSetting.posNo;
                        } else if (varialbe.equals("@MAS_NO@")) {
                            // Formatted branches pass the value to String.format. A format whose
                            // conversion does not fit the value's type throws, the outer catch
                            // fires, and the print returns false.
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.masNo);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.masNo + "";
                            }
                        } else if (varialbe.equals("@USER_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.userId;
                        } else if (varialbe.equals("@USER_NAME@")) {
                            output = XposCommonUtility.getUserName(XposGlobal.xposlogic.xposmas.userId);
                        } else if (varialbe.equals("@EMP1@")) {
                            output = XposGlobal.xposlogic.xposmas.empId1;
                        } else if (varialbe.equals("@EMP_NAME1@")) {
                            output = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId1);
                        } else if (varialbe.equals("@EMP2@")) {
                            output = XposGlobal.xposlogic.xposmas.empId2;
                        } else if (varialbe.equals("@EMP_NAME2@")) {
                            output = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId2);
                        } else if (varialbe.equals("@EMP_NAME_LANG1@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposmas.empId1);
                        } else if (varialbe.equals("@EMP_NAME_LANG2@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposmas.empId2);
                        } else if (varialbe.equals("@VIP_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.vipID;
                        } else if (varialbe.equals("@VIP_NAME@")) {
                            output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                        } else if (varialbe.equals("@CARD_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.vipCardNo;
                        } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.vipDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.vipDisc + "";
                            }
                        } else if (varialbe.equals("@VIP_ADDRESS1@")) {
                            output = XposGlobal.xposlogic.xposVip.address1;
                        } else if (varialbe.equals("@VIP_ADDRESS2@")) {
                            output = XposGlobal.xposlogic.xposVip.address2;
                        } else if (varialbe.equals("@VIP_ADDRESS3@")) {
                            output = XposGlobal.xposlogic.xposVip.address3;
                        } else if (varialbe.equals("@VIP_ADDRESS4@")) {
                            output = XposGlobal.xposlogic.xposVip.address4;
                        } else if (varialbe.equals("@VIP_PHONE1@")) {
                            output = XposGlobal.xposlogic.xposVip.vipPhone1;
                        } else if (varialbe.equals("@VIP_PHONE2@")) {
                            output = XposGlobal.xposlogic.xposVip.vipPhone2;
                        } else if (varialbe.equals("@VIP_EDUCATION_ID@")) {
                            // Education fields print only for a non-blank VIP id. Otherwise output
                            // stays "" and the constants at 440 are dropped.
                            if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                String vipEducationID = XposGlobal.xposlogic.xposVip.educationId;
                                if (vipEducationID != null && vipEducationID.trim().length() != 0) {
                                    output = vipEducationID;
                                }
                            }
                        } else if (varialbe.equals("@VIP_EDUCATION_NAME@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                String vipEducationName = XposCommonUtility.getEducationName(XposGlobal.xposlogic.xposVip.educationId);
                                if (vipEducationName != null && vipEducationName.trim().length() != 0) {
                                    output = vipEducationName;
                                }
                            }
                        } else if (varialbe.equals("@MAS_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.masNo + "";
                        } else if (varialbe.equals("@REF_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.refNo + "";
                        } else if (varialbe.equals("@DOC_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.docId;
                        } else if (varialbe.equals("@DOC_ID2@")) {
                            output = XposCommonUtility.getDocId2();
                        } else if (varialbe.equals("@DOC_ID3@")) {
                            // Built from the document date and the numeric mas number.
                            output = XposCommonUtility.getDocId3(XposGlobal.xposlogic.xposmas.docDate, XposGlobal.xposlogic.xposmas.masNo);
                        } else if (varialbe.equals("@DOC_DATE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.docDate);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.docDate + "";
                            }
                        } else if (varialbe.equals("@CREATE_DATE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.createDate);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.createDate + "";
                            }
                        } else if (varialbe.equals("@QR_CODE@")) {
                            output = XposGlobal.xposlogic.xposmas.qrCode;
                        } else if (varialbe.equals("@QR_CODE1@")) {
                            // The round trip through UTF-8 leaves the text unchanged. The actual
                            // encoding happens at 458 through the flag set here. A null qrCode1
                            // throws, and the print returns false.
                            forceConvertToUtf8 = true;
                            byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode1.getBytes("UTF-8");
                            String fullStr = new String(fullByte, "UTF-8");
                            output = fullStr;
                        } else if (varialbe.equals("@QR_CODE2@")) {
                            forceConvertToUtf8 = true;
                            byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode2.getBytes("UTF-8");
                            String fullStr = new String(fullByte, "UTF-8");
                            output = fullStr;
                        } else if (varialbe.equals("@QR_CODE1_LENGTH@")) {
                            // Builds the parameter bytes of the QR store command on a "B" printer.
                            // The first byte is the getLengthStringUtf8 value plus 3, in two hex
                            // digits; the rest are fixed. For example, 20 becomes 23, which is hex
                            // 17, giving "17 00 31 50 30". 9 becomes 12, which is hex "c", padded
                            // to "0c". This goes straight onto the line. Output stays "", so on
                            // other comtypes this piece adds nothing except alignment padding.
                            int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode1) + 3;
                            String hex = Integer.toHexString(length);
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line += XposStringParser.getSplitAsciiString((hex.length() == 1 ? "0" + hex : hex) + " 00 31 50 30", " ");
                            }
                        } else if (varialbe.equals("@QR_CODE2_LENGTH@")) {
                            // Same rule as 192, applied to qrCode2.
                            int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode2) + 3;
                            String hex = Integer.toHexString(length);
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line += XposStringParser.getSplitAsciiString((hex.length() == 1 ? "0" + hex : hex) + " 00 31 50 30", " ");
                            }
                        } else if (varialbe.equals("@QR_RANDOM@")) {
                            output = XposGlobal.xposlogic.xposmas.qrRandom;
                        } else if (varialbe.equals("@EINV_TYPE@")) {
                            output = EpbCommonSysUtility.getConstantName("POSMAS", "EINV_TYPE", XposGlobal.xposlogic.xposmas.einvType);
                        } else if (varialbe.equals("@EINV_CODE1@")) {
                            output = XposGlobal.xposlogic.xposmas.einvCode1;
                        } else if (varialbe.equals("@EINV_CODE2@")) {
                            output = XposGlobal.xposlogic.xposmas.einvCode2;
                        } else if (varialbe.equals("@EINV_CODE3@")) {
                            output = XposGlobal.xposlogic.xposmas.einvCode3;
                        } else if (varialbe.equals("@TAX_DOC_BARCODE@")) {
                            output = (XposGlobal.xposlogic.xposmas.taxDocBarcode == null ? "" : XposGlobal.xposlogic.xposmas.taxDocBarcode.trim());
                        } else if (varialbe.equals("@TAX_YEAR@")) {
                            output = XposGlobal.xposlogic.xposmas.taxYear;
                        } else if (varialbe.equals("@TAX_PERIOD@")) {
                            output = XposGlobal.xposlogic.xposmas.taxPeriod;
                        } else if (varialbe.equals("@MAS_NO_CHR@")) {
                            output = XposGlobal.xposlogic.xposmas.masNoChr;
                        } else if (varialbe.equals("@TRANS_TYPE@")) {
                            output = EpbCommonSysUtility.getConstantName("POSMAS", "TRANS_TYPE", XposGlobal.xposlogic.xposmas.transType);
                        } else if (varialbe.equals("@PRINT_TIME@")) {
                            if (format != null && !format.equals("")) {
                                // Uses the time of printing, not the document's create date.
                                output = String.format(format, new Date());
                            } else {
                                output = new Date() + "";
                            }
                        } else if (varialbe.equals("@TAX_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.taxId;
                        } else if (varialbe.equals("@TAX_RATE@")) {
                            output = XposGlobal.xposlogic.xposmas.taxRate + "";
                        } else if (varialbe.equals("@CURR_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.currId + "";
                        } else if (varialbe.equals("@CURR_RATE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.currRate);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.currRate + "";
                            }
                        } else if (varialbe.equals("@LINE_COUNT@")) {
                            // Counts every entry in the current line list, not a sum of
                            // quantities.
                            output = XposGlobal.xposlogic.xposlineList.size() + "";
                        } else if (varialbe.equals("@PAY_COUNT@")) {
                            output = XposGlobal.xposlogic.xpospayList.size() + "";
                        } else if (varialbe.equals("@BEFORE_DISC@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.beforeDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.beforeDisc + "";
                            }
                        } else if (varialbe.equals("@TOTAL_DISC@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalDisc + "";
                            }
                        } else if (varialbe.equals("@TOTAL_NET@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalNet);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalNet + "";
                            }
                        } else if (varialbe.equals("@TOTAL_NET_DEPOSIT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalNetDeposit);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalNetDeposit + "";
                            }
                        } else if (varialbe.equals("@DEPOSIT_BALANCE@")) {
                            if (format != null && !format.equals("")) {
                                // Deposit balance is grandTotal minus totalDeposit; for example,
                                // 100.00 − 30.00 = 70.00. Either value being null throws and
                                // aborts the print.
                                output = String.format(format, XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalDeposit));
                            } else {
                                output = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalDeposit) + "";
                            }
                        } else if (varialbe.equals("@TOTAL_TAX@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalTax);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalTax + "";
                            }
                        } else if (varialbe.equals("@GRAND_TOTAL@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.grandTotal);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.grandTotal + "";
                            }
                        } else if (varialbe.equals("@LUMPSUM_DISC@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.lumpsuDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.lumpsuDisc + "";
                            }
                        } else if (varialbe.equals("@TOTAL_DEPOSIT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalDeposit);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalDeposit + "";
                            }
                        } else if (varialbe.equals("@RECEIVABLE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.receivable);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.receivable + "";
                            }
                        } else if (varialbe.equals("@RECEIVE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.receive);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.receive + "";
                            }
                        } else if (varialbe.equals("@CHANGE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.change);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.change + "";
                            }
                        } else if (varialbe.equals("@PAY_MONEY@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.payMoney);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.payMoney + "";
                            }
                        } else if (varialbe.equals("@ROUND_AMT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.RoundAmt);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.RoundAmt + "";
                            }
                        } else if (varialbe.equals("@TOTAL_STK_QTY@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalStkQty);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalStkQty + "";
                            }
                        } else if (varialbe.equals("@TABLE_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.tableId;
                        } else if (varialbe.equals("@HEAD_COUNT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.headCount);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.headCount + "";
                            }
                        } else if (varialbe.equals("@ADDRESS1@")) {
                            output = XposGlobal.xposlogic.xposSetting.address1;
                        } else if (varialbe.equals("@ADDRESS2@")) {
                            output = XposGlobal.xposlogic.xposSetting.address2;
                        } else if (varialbe.equals("@ADDRESS3@")) {
                            output = XposGlobal.xposlogic.xposSetting.address3;
                        } else if (varialbe.equals("@ADDRESS4@")) {
                            output = XposGlobal.xposlogic.xposSetting.address4;
                        } else if (varialbe.equals("@CITY_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.cityId;
                        } else if (varialbe.equals("@STATE_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.stateId;
                        } else if (varialbe.equals("@COUNTRY_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.countryId;
                        } else if (varialbe.equals("@POSTALCODE@")) {
                            output = XposGlobal.xposlogic.xposSetting.postalcode;
                        } else if (varialbe.equals("@PHONE@")) {
                            output = XposGlobal.xposlogic.xposSetting.phone;
                        } else if (varialbe.equals("@FAX@")) {
                            output = XposGlobal.xposlogic.xposSetting.fax;
                        } else if (varialbe.equals("@EMAIL_ADDR@")) {
                            output = XposGlobal.xposlogic.xposSetting.emailAddr;
                        } else if (varialbe.equals("@ZONE_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.zoneId;
                        } else if (varialbe.equals("@PIC@")) {
                            output = XposGlobal.xposlogic.xposSetting.pic;
                        } else if (varialbe.equals("@DEPT_ID@")) {
                            output = XposGlobal.xposlogic.xposSetting.deptId;
                        } else if (varialbe.equals("@LOC_NAME@")) {
                            output = XposGlobal.xposlogic.xposSetting.locName;
                        } else if (varialbe.equals("@ORG_NAME@")) {
                            output = XposGlobal.xposlogic.xposSetting.orgName;
                        } else if (varialbe.equals("@TAX_REF_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.taxRefNo;
                        } else if (varialbe.equals("@TAX_INV_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.taxInvNo;
                        } else if (varialbe.equals("@NV_TAX_INV_NO@")) {
                            // Puts a dash after the first two characters: "AB12345678" becomes
                            // "AB-12345678". A null value or one of two characters or fewer is
                            // kept as it is.
                            output = XposGlobal.xposlogic.xposmas.taxInvNo == null
                                    || XposGlobal.xposlogic.xposmas.taxInvNo.length() <= 2
                                    ? XposGlobal.xposlogic.xposmas.taxInvNo
                                    : XposGlobal.xposlogic.xposmas.taxInvNo.substring(0, 2) + "-" + XposGlobal.xposlogic.xposmas.taxInvNo.substring(2, XposGlobal.xposlogic.xposmas.taxInvNo.length());
                        } else if (varialbe.equals("@SHOP_REMARK@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopRemark;
                        } else if (varialbe.equals("@LOC_REMARK@")) {
                            output = XposGlobal.xposlogic.xposSetting.locRemark;
                        } else if (varialbe.equals("@REMARK@")) {
                            output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                        } else if (varialbe.equals("@RETURN_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.returnId;
                        } else if (varialbe.equals("@RETURN_NAME@")) {
                            // When there is no return id, its null or empty value is passed on
                            // unchanged instead of being looked up.
                            if (XposGlobal.xposlogic.xposmas.returnId == null || "".equals(XposGlobal.xposlogic.xposmas.returnId)) {
                                output = XposGlobal.xposlogic.xposmas.returnId;
                            } else {
                                output = XposCommonUtility.getReturnName(XposGlobal.xposlogic.xposmas.returnId);
                            }
                        } else if (varialbe.equals("@TOTAL_PTS@")) {
                            // Point fields are left empty when there is no VIP id, so their
                            // constants are dropped at 440.
                            if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                            } else if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalPts + "";
                            }
                        } else if (varialbe.equals("@CUM_PTS@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                            } else if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.cumPts);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.cumPts + "";
                            }
                        } else if (varialbe.equals("@BALANCE_PTS@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                            } else if (format != null && !format.equals("")) {
                                // Balance is totalPts plus cumPts; for example, 50 + 120 = 170.
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts));
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts) + "";
                            }
                        } else if (varialbe.equals("@TOTAL_PTS_OL@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                            } else {
                                // If the document is already uploaded, the online total is printed
                                // as it stands. Otherwise this document's points are added to it:
                                // 500 online plus 30 here prints 530. A null online total stays
                                // null, and the unformatted branch then prints the text "null".
                                boolean uploaded = XposCommonUtility.chkDocUploaded(XposGlobal.xposlogic.xposmas.docId);
                                BigDecimal tmpVipTotalPts = XposCommonUtility.getVipTotalPtsOL(XposGlobal.xposlogic.xposmas.vipID);
                                BigDecimal vipTotalPts = tmpVipTotalPts == null ? null : (uploaded ? tmpVipTotalPts : tmpVipTotalPts.add(XposGlobal.xposlogic.xposmas.totalPts));
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, vipTotalPts);
                                } else {
                                    output = vipTotalPts + "";
                                }
                            }
                        } else if (varialbe.equals("@IS_REPRINT@")) {
                            if (isReprint){
                                // The label comes from the xpos bundle key STRING_REPRINTED.
                                output = bundle.getString("STRING_REPRINTED");
                            }else{
                                output = "";
                            }
                        } else {
                            // An unknown variable prints literally. This lets a row carry plain
                            // text in its variable field.
                            output = varialbe;
                        }
                        // Constants wrap the value when both constants are empty, when the value
                        // is non-empty, or when the row has no variable. A constant-only row
                        // therefore always prints. A label whose value came out empty, such as
                        // "Tel: " with no phone, disappears entirely. A null value with both
                        // constants empty becomes the text "null".
                        if (((const1 == null || const1.equals("")) && (const2 == null || const2.equals("")))
                                || ((output != null && !output.equals("")) || (varialbe == null || varialbe.equals("")))) {
                            output = const1 + output + const2;
                        } else {
                            output = "";
                        }
                        // A piece that has a print command and an empty value gets no alignment,
                        // so command-only pieces add no padding. Pieces without a command are
                        // always aligned, which pads even an empty value to its length.
                        if (printCommand != null && !printCommand.equals("")) {
                            if (output == null || output.equals("")) {
                            } else {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }
                        } else {
                            output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                        }
                        line += output;
                    }
                }
                // Lines are encoded as UTF-8 only when the flag is set; otherwise the platform
                // default charset is used. Every line ends in CR LF.
                if (forceConvertToUtf8) {
                    ioprint.write(line.getBytes("UTF-8"));
                    ioprint.write("\r\n".getBytes());
                } else {
                    ioprint.write((line + "\r\n").getBytes());
                }
            }
        } catch (Throwable ex) {
            // Any failure, including a missing field, a bad format or a stream error, is reported
            // and returns false. Lines already written to the stream are not taken back.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt head Failed!");
            return false;
        }
        return true;
    }
}
