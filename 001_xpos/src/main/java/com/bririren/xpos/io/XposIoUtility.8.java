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

public class XposIoUtility {

    /**
     * The "xpos" bundle is loaded once per class and is only used for the reprint label.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    /**
     * This writes the rows of print model printmodelid and the given type to ioprint, one
     * CRLF-terminated line per distinct LINE_NO. It returns false without writing when the stream
     * is null, the model id is null or empty, or no rows match. It also returns false after any
     * exception, and lines already written are left on the stream. It returns true otherwise.
     */
    private static Boolean printReceiptHeadPageWithCOMPrinter(OutputStream ioprint, String printmodelid, String type,
        boolean isReprint) {
        try {
            if (ioprint == null) {
                return false;
            }

            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }

            // A non-empty taxRefNo drops rows described VALH(TAX_REF_NO); otherwise rows described
            // NVLH(TAX_REF_NO) are dropped. The IS NULL and empty-string tests are needed because
            // "!=" alone is never true for a NULL DESCRIPTION, so ordinary rows without a
            // description would vanish. DISTINCT plus ORDER BY LINE_NO gives one printed line per
            // line number, in ascending order.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? "+(XposGlobal.xposlogic.xposmas.taxRefNo !=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)?
                    " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')":
                    " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")+" ORDER BY LINE_NO ", new Object[]{printmodelid, type});
            // With no matching rows, nothing is written and the page counter is not touched.
            if (list1 == null || list1.isEmpty()) {
                return false;
            } else {
                // The page row counter rises once per printed line, before its fields are built.
                // Lines whose fields all turn out empty still count.
                for (int i = 0; i < list1.size(); i++) {
                    //Print Page Status
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;

                    // The DISTINCT query fills only LINE_NO on each entity, and only that value is
                    // read here.
                    int lineNo = ((PosPrintModelDtl) list1.get(i)).getLineNo();
                    // This applies the same tax-reference filter as the line query, so both
                    // queries agree on which rows exist. Fields are concatenated left to right in
                    // ORDER_NO order.
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? AND LINE_NO = ? "+(XposGlobal.xposlogic.xposmas.taxRefNo !=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)?
                            " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')":
                            " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")+" ORDER BY ORDER_NO", new Object[]{printmodelid, type, lineNo});
                    // This placeholder is replaced by the first row in the loop; it is never read
                    // before then.
                    PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                    // All fields of one LINE_NO accumulate here, and the line is written once
                    // after its last field.
                    String line = "";
                    // This is reset for every line. It is set when any field on the line is
                    // QR_CODE1 or QR_CODE2, and it decides the encoding used when the line is
                    // written.
                    boolean forceConvertToUtf8 = false;
                    for (int j = 0; j < list2.size(); j++) {

                        posprintmodeldtl = (PosPrintModelDtl) list2.get(j);
                        //get value from posprintmodeldtl
                        String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                        String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                        String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                        String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();;
                        // A backslash in the variable holds two alternatives, and the choice
                        // follows taxRefNo. For "X\Y", a non-empty taxRefNo selects "Y" and an
                        // empty or null one selects "X". Only the first backslash splits, so any
                        // later backslash stays in the chosen part.
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex!= -1){
                            varialbe = XposGlobal.xposlogic.xposmas.taxRefNo !=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)?
                                    varialbe.substring(signIndex + 1, varialbe.length()) :
                                    varialbe.substring(0, signIndex);
                        }
                        // A null description is treated as "" so the equals checks below cannot
                        // fail on null.
                        String description = posprintmodeldtl.getDescription() == null? "": posprintmodeldtl.getDescription();
                        // The same tax-reference rule as the SQL filter is repeated here on each
                        // row. description is never null at this point, so only the equals test
                        // matters.
                        if(XposGlobal.xposlogic.xposmas.taxRefNo !=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)?    (description == null || !description.equals("VALH(TAX_REF_NO)")):(description == null || !description.equals("NVLH(TAX_REF_NO)"))) {
                            String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                            Integer lineLength = posprintmodeldtl.getLenth();
                            String align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                            String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();

                            // Command text goes ahead of the field's own text. Comtype "B" parses
                            // it as space-separated values; every other comtype uses
                            // getSplitString.
                            if (printCommand != null && !"".equals(printCommand)) {
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line = line + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    line = line + XposStringParser.getSplitString(printCommand);
                                }
                            }

                            //print text
                            String output = "";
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
                                // format is a java.util.Formatter pattern applied to the raw
                                // value. A pattern that does not match the value's type throws,
                                // which ends the whole page through the catch below.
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
                                // Both education fields stay "" without a VIP ID or a non-blank
                                // value, so the constant-suppression rule below can remove the
                                // field.
                                if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                    String vipEducationID = XposGlobal.xposlogic.xposVip.educationId != null ? XposGlobal.xposlogic.xposVip.educationId : null;
                                    if (vipEducationID != null && vipEducationID.trim().length() != 0) {
                                        output = vipEducationID;
                                    }
                                }
                            } else if (varialbe.equals("@VIP_EDUCATION_NAME@")) {
                                if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                    String vipEducationName = XposCommonUtility.getEducationName(XposGlobal.xposlogic.xposmas.vipID);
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
                                output = XposCommonUtility.getDocId3(XposGlobal.xposlogic.xposmas.docDate, XposGlobal.xposlogic.xposmas.masNo);
                            } else if (varialbe.equals("@DOC_DATE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposmas.docDate);
                                } else {
                                    output = XposGlobal.xposlogic.xposmas.docDate + "";
                                }
                            } else if (varialbe.equals("@QR_CODE@")) {
                                output = XposGlobal.xposlogic.xposmas.qrCode;
                            } else if (varialbe.equals("@QR_CODE1@")) {
                                // Setting this makes the whole line go out as UTF-8 rather than in
                                // the default charset.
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
                                // The value is the UTF-8 byte count of qrCode1 plus 3, written as
                                // hex and padded to two digits before the fixed bytes. For
                                // example, 30 bytes gives 33, which is "21"; 10 bytes gives 13,
                                // which is "d" padded to "0d". It is appended only for comtype
                                // "B". Output stays "", so this field adds no text of its own.
                                int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode1) + 3;
                                String hex = Integer.toHexString(length);
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line = line + XposStringParser.getSplitAsciiString((hex.length() == 1 ? "0" + hex : hex) + " 00 31 50 30", " ");
                                }
                            } else if (varialbe.equals("@QR_CODE2_LENGTH@")) {
                                // This follows the same length rule as QR_CODE1_LENGTH, applied to
                                // qrCode2.
                                int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode2) + 3;
                                String hex = Integer.toHexString(length);
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line = line + XposStringParser.getSplitAsciiString((hex.length() == 1 ? "0" + hex : hex) + " 00 31 50 30", " ");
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
                                output = XposGlobal.xposlogic.xposmas.taxDocBarcode == null ? "" : XposGlobal.xposlogic.xposmas.taxDocBarcode.trim();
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
                                // This counts the entries in xposlineList, so it fails if that
                                // list is null.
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
                                    // Balance is grandTotal minus totalDeposit, for example 100.00
                                    // - 30.00 = 70.00. Both must be non-null or the subtraction
                                    // throws.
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
                                // For example, format "%.2f" with a grandTotal of 12.5 prints
                                // "12.50". Without a format, the value's own toString is used.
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
                                // A hyphen is inserted after the first two characters, so
                                // "AB12345678" becomes "AB-12345678". A value of two characters or
                                // fewer, or null, passes through unchanged.
                                output = XposGlobal.xposlogic.xposmas.taxInvNo!=null &&XposGlobal.xposlogic.xposmas.taxInvNo.length()>2?
                                        XposGlobal.xposlogic.xposmas.taxInvNo.substring(0, 2)+"-"+XposGlobal.xposlogic.xposmas.taxInvNo.substring(2, XposGlobal.xposlogic.xposmas.taxInvNo.length()):
                                        XposGlobal.xposlogic.xposmas.taxInvNo;
                            } else if (varialbe.equals("@REMARK@")) {
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else if (varialbe.equals("@SHOP_REMARK@")) {
                                output = XposGlobal.xposlogic.xposSetting.shopRemark;
                            } else if (varialbe.equals("@LOC_REMARK@")) {
                                output = XposGlobal.xposlogic.xposSetting.locRemark;
                            } else if (varialbe.equals("@RETURN_ID@")) {
                                output = XposGlobal.xposlogic.xposmas.returnId;
                            } else if (varialbe.equals("@RETURN_NAME@")) {
                                if (XposGlobal.xposlogic.xposmas.returnId!=null &&!"".equals(XposGlobal.xposlogic.xposmas.returnId)) {
                                     output = XposCommonUtility.getReturnName(XposGlobal.xposlogic.xposmas.returnId);
                                }else {
                                    output=XposGlobal.xposlogic.xposmas.returnId;
                                }
                            } else if (varialbe.equals("@CURRENT_PAGE@")) {
                                output = XposGlobal.xposlogic.xposStructPrint.currentPage + "";
                            } else if (varialbe.equals("@TOTAL_PAGE@")) {
                                output = XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied + "";
                            } else if (varialbe.equals("@PAGE_STK_QTY@")) {
                                output = XposGlobal.xposlogic.xposStructPrint.currentPageQty + "";
                            } else if (varialbe.equals("@PAGE_GRAND_TOTAL@")) {
                                output = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal + "";
                            } else if (varialbe.equals("@TOTAL_PTS@")) {
                                // Points fields are filled only when the sale has a VIP ID.
                                // Otherwise output stays "", and the rule below drops any
                                // constants around it.
                                if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts);
                                    } else {
                                        output = XposGlobal.xposlogic.xposmas.totalPts + "";
                                    }
                                }
                            } else if (varialbe.equals("@CUM_PTS@")) {
                                if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposmas.cumPts);
                                    } else {
                                        output = XposGlobal.xposlogic.xposmas.cumPts + "";
                                    }
                                }
                            } else if (varialbe.equals("@BALANCE_PTS@")) {
                                if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                    if (format != null && !format.equals("")) {
                                        // Balance is totalPts + cumPts, for example 120 + 30 =
                                        // 150. It is shown only for a sale with a VIP ID.
                                        output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts));
                                    } else {
                                        output = XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts) + "";
                                    }
                                }
                            } else if (varialbe.equals("@TOTAL_PTS_OL@")) {
                                if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                    // The upload state decides whether this sale's points are
                                    // already part of the online total.
                                    boolean uploaded = XposCommonUtility.chkDocUploaded(XposGlobal.xposlogic.xposmas.docId);
                                    BigDecimal tmpVipTotalPts = XposCommonUtility.getVipTotalPtsOL(XposGlobal.xposlogic.xposmas.vipID);
                                    // If the document is not yet uploaded, this sale's totalPts is
                                    // added so the receipt includes the points just earned. An
                                    // uploaded document is assumed already counted in the online
                                    // figure. A null lookup stays null and prints as the text
                                    // "null".
                                    BigDecimal vipTotalPts = tmpVipTotalPts == null ? null : (uploaded ? tmpVipTotalPts : tmpVipTotalPts.add(XposGlobal.xposlogic.xposmas.totalPts));
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, vipTotalPts);
                                    } else {
                                        output = vipTotalPts + "";
                                    }
                                }
                            } else if (varialbe.equals("@IS_REPRINT@")) {
                                if (isReprint) {
                                    // The label comes from the "xpos" bundle; a first print gets
                                    // an empty string.
                                    output = bundle.getString("STRING_REPRINTED");
                                } else {
                                    output = "";
                                }
                            } else {
                                // An unrecognised variable is printed literally, so a row can
                                // carry fixed text in its variable column.
                                output = varialbe;
                            }

                            // This is the suppression rule. If the row has a prefix or suffix
                            // constant and a non-empty variable, but the variable resolves to null
                            // or "", the whole field is dropped, constants included. For example,
                            // const1 "Tel: " with an empty phone prints nothing rather than a bare
                            // "Tel: ". Any other null output falls through to concatenation and
                            // prints as the text "null".
                            if (((const1 != null && !const1.equals("")) || (const2 != null && !const2.equals("")))
                                    && (output == null || output.equals("")) && (varialbe != null && !varialbe.equals(""))) {
                                output = "";
                            } else {
                                output = const1 + output + const2;
                            }

                            //set string alignment
                            if ((printCommand == null || printCommand.equals("")) || (output != null && !output.equals(""))) {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }

                            line = line + output;
                        }
                    }

                    // A line that contains a QR_CODE1 or QR_CODE2 field is encoded as UTF-8, and
                    // its CRLF is written separately. All other lines, commands included, use the
                    // platform default charset. The choice applies to the whole line, not just the
                    // QR field.
                    if (forceConvertToUtf8) {
                        ioprint.write(line.getBytes("UTF-8"));
                        ioprint.write("\r\n".getBytes());
                    } else {
                        ioprint.write((line + "\r\n").getBytes());
                    }
                }//end for
            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt head page Failed!");
            return false;
        }
    }

}
