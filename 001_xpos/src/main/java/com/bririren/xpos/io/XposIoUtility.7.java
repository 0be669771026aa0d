package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

public class XposIoUtility {

    /**
     * The "xpos" bundle supplies the reprint label text.
     */
    private final static ResourceBundle bundle =
            ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    /**
     * Prints the head page of a receipt, filling each printed line from the
     * print model's variables and writing the result to a network socket or
     * an output stream.
     */
    private static Boolean printReceiptHeadPage(FileOutputStream ioprint,
                                                String printmodelid, String type, Boolean isNetPrint,
                                                PrintWriter socketWriter, boolean isReprint) {
        try {
            // A missing model id returns false before any query, and the row counter stays
            // unchanged.
            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }
            // This reads the distinct line numbers of the head section, in ascending order. The
            // filter drops details marked VALH(TAX_REF_NO) when the sale has a tax reference
            // number, and NVLH(TAX_REF_NO) when it has none. The IS NULL test is needed because
            // "!=" is never true against a NULL description.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? "
                    + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)
                    ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                    : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY LINE_NO ", new Object[]{printmodelid, type});
            // A model with no head lines counts as a failure, not as an empty page.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            for (int i = 0; i < list1.size(); i++) {
                // The page row count grows once per line number, before the line is built. A line
                // that later throws has already been counted.
                XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                int lineNo = ((PosPrintModelDtl) list1.get(i)).getLineNo();
                // This fetches every detail of one line, ordered by ORDER_NO. Each detail's text
                // is appended left to right in that order.
                List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? AND LINE_NO = ? "
                        + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)
                        ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                        : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY ORDER_NO", new Object[]{printmodelid, type, lineNo});

                PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                String line = "";
                // This flag is reset for each line. When a QR code field sets it, the whole line
                // is written as UTF-8 instead of the platform default charset.
                boolean forceConvertToUtf8 = false;
                for (int j = 0; j < list2.size(); j++) {
                    posprintmodeldtl = (PosPrintModelDtl) list2.get(j);
                    String printCommand =posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                    String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                    String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                    String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                    // a variable "A\B" means A without a tax reference number, B with one
                    int signIndex =varialbe.indexOf("\\");
                     // Only the first backslash splits the variable. For example,
                     // "@TAX_ID@\@TAX_REF_NO@" becomes "@TAX_REF_NO@" when a tax reference number
                     // exists and "@TAX_ID@" otherwise. "A\" with a tax reference number leaves an
                     // empty variable.
                     if(signIndex !=-1){
                          varialbe= XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)
                                    ? varialbe.substring(signIndex+1,varialbe.length())
                                    : varialbe.substring(0,signIndex);
                     
                    }
                    
                    String description = posprintmodeldtl.getDescription() == null ? "" : posprintmodeldtl.getDescription();
                    

                    // This repeats the SQL filter on DESCRIPTION per detail. VALH(TAX_REF_NO)
                    // details are skipped when a tax reference number exists, and NVLH(TAX_REF_NO)
                    // details are skipped when it does not.
                    if (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)
                            ? (description == null || !description.equals("VALH(TAX_REF_NO)"))
                            : (description == null || !description.equals("NVLH(TAX_REF_NO)"))) {
                        String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                        Integer lineLength = posprintmodeldtl.getLenth();
                        String align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                        String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                        String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                        // The print command bytes go into the line before the detail's value. With
                        // comm type "B" the command is parsed as space-separated tokens; otherwise
                        // it goes through getSplitString.
                        if (printCommand != null && !"".equals(printCommand)) {
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                String fmtPrintCmd = XposStringParser.getSplitAsciiString(printCommand, " ");
                                line +=fmtPrintCmd;

                            } else {
                                line +=XposStringParser.getSplitString(printCommand);
                            }

                        }

                        String output = "";
                        // Variables are matched exactly. Any text that matches no name is printed
                        // literally.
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
                            // A non-empty format is passed to String.format with the value as its
                            // only argument. A conversion that does not fit the value's type
                            // throws, and that aborts the whole page through the catch below.
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.masNo + "" : String.format(format, Integer.valueOf(XposGlobal.xposlogic.xposmas.masNo));
                        } else if (varialbe.equals("@USER_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.userId;
                        } else if (varialbe.equals("@USER_NAME@")) {
                            // The user name is looked up only for a non-empty user id. The
                            // employee name lookups below are called without such a check.
                            output = (XposGlobal.xposlogic.xposmas.userId != null && !"".equals(XposGlobal.xposlogic.xposmas.userId))
                                    ? XposCommonUtility.getUserName(XposGlobal.xposlogic.xposmas.userId) : "";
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
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.vipDisc + "" : String.format(format, XposGlobal.xposlogic.xposmas.vipDisc);
                        } else if (varialbe.equals("@VIP_ADDRESS1@")) {
                            output = XposGlobal.xposlogic.xposVip.address1;
                        } else if (varialbe.equals("@VIP_ADDRESS2@")) {
                            output = XposGlobal.xposlogic.xposVip.address2;
                        }  else if (varialbe.equals("@VIP_ADDRESS3@")) {
                            output = XposGlobal.xposlogic.xposVip.address3;
                        } else if (varialbe.equals("@VIP_ADDRESS4@")) {
                            output = XposGlobal.xposlogic.xposVip.address4;
                        } else if (varialbe.equals("@VIP_PHONE1@")) {
                            output = XposGlobal.xposlogic.xposVip.vipPhone1;
                        } else if (varialbe.equals("@VIP_PHONE2@")) {
                            output = XposGlobal.xposlogic.xposVip.vipPhone2;
                        } else if (varialbe.equals("@VIP_EDUCATION_ID@")) {
                            // The education id is printed only for a sale with a VIP id and a
                            // non-blank education id; otherwise the output stays empty.
                            if (XposGlobal.xposlogic.xposmas.vipID != null
                                    && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                String vipEducationID = XposGlobal.xposlogic.xposVip.educationId;
                                if (vipEducationID != null
                                        && vipEducationID.trim().length() != 0) {
                                    output = vipEducationID;
                                }
                            }
                        } else if (varialbe.equals("@VIP_EDUCATION_NAME@")) {
                            // The education name is looked up only when the sale has a VIP id, and
                            // it is printed only when non-blank.
                            if (XposGlobal.xposlogic.xposmas.vipID != null
                                    && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                                String vipEducationName =XposCommonUtility.getEducationName(XposGlobal.xposlogic.xposVip.educationId);
                                if (vipEducationName != null
                                        && vipEducationName.trim().length() != 0) {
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
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.docDate + "" : String.format(format, XposGlobal.xposlogic.xposmas.docDate);
                        } else if (varialbe.equals("@CREATE_DATE@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.createDate + "" : String.format(format, XposGlobal.xposlogic.xposmas.createDate);
                        } else if (varialbe.equals("@QR_CODE@")) {
                            output = XposGlobal.xposlogic.xposmas.qrCode;
                        } else if (varialbe.equals("@QR_CODE1@")) {
                            forceConvertToUtf8 = true;
                            // Encoding to UTF-8 and decoding again leaves a well-formed string
                            // unchanged. What matters here is the flag, which makes the line be
                            // written as UTF-8 bytes.
                            byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode1.getBytes("UTF-8");
                            String fullStr = new String(fullByte, "UTF-8");
                            output = fullStr;
                        } else if (varialbe.equals("@QR_CODE2@")) {
                            forceConvertToUtf8 = true;
                            byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode2.getBytes("UTF-8");
                            String fullStr = new String(fullByte, "UTF-8");
                            output = fullStr;
                        } else if (varialbe.equals("@QR_CODE1_LENGTH@")) {
                            // The count written is the UTF-8 byte length of qrCode1 plus 3, as two
                            // hex digits, followed by the fixed tokens " 00 31 50 30". For
                            // example, a 20-byte code gives 23, which is "17", so the tokens are
                            // "17 00 31 50 30". These bytes are added only when the comm type is
                            // "B". For any other type this detail contributes nothing from here.
                            int length =XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode1) + 3; 
                            String hex = Integer.toHexString(length);
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line +=XposStringParser.getSplitAsciiString((hex.length()==1 ? "0"+hex : hex)+" 00 31 50 30", " ");
                            } 
                        } else if (varialbe.equals("@QR_CODE2_LENGTH@")) {
                            // The same count as @QR_CODE1_LENGTH@, taken from qrCode2. For
                            // example, a 9-byte code gives 12, which is "c", padded to "0c".
                            int length =XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode2) + 3;
                            String hex = Integer.toHexString(length);
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line +=XposStringParser.getSplitAsciiString((hex.length()==1?"0"+hex:hex)+" 00 31 50 30", " ");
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
                            // The print time is taken when printing, so a reprint shows the new
                            // time. DOC_DATE and CREATE_DATE show the stored values.
                            output = format == null || format.equals("") ? (new Date()) + "" : String.format(format, new Date());
                        } else if (varialbe.equals("@TAX_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.taxId;
                        } else if (varialbe.equals("@TAX_RATE@")) {
                            output = XposGlobal.xposlogic.xposmas.taxRate + "";
                        } else if (varialbe.equals("@CURR_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.currId + "";
                        } else if (varialbe.equals("@CURR_RATE@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.currRate + "" : String.format(format, XposGlobal.xposlogic.xposmas.currRate);
                        } else if (varialbe.equals("@LINE_COUNT@")) {
                            output = XposGlobal.xposlogic.xposlineList.size() + "";
                        } else if (varialbe.equals("@PAY_COUNT@")) {
                            output = XposGlobal.xposlogic.xpospayList.size() + "";
                        } else if (varialbe.equals("@BEFORE_DISC@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.beforeDisc + "" : String.format(format, XposGlobal.xposlogic.xposmas.beforeDisc);
                        } else if (varialbe.equals("@TOTAL_DISC@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalDisc + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalDisc);
                        } else if (varialbe.equals("@TOTAL_NET@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalNet + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalNet);
                        } else if (varialbe.equals("@TOTAL_NET_DEPOSIT@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalNetDeposit + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalNetDeposit);
                        } else if (varialbe.equals("@DEPOSIT_BALANCE@")) {
                            // The deposit balance is the grand total less the total deposit. For
                            // example, 100.00 - 30.00 gives 70.00.
                            output = format == null || format.equals("") ?
                                    XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalDeposit) + "" :
                                    String.format(format, XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.totalDeposit));
                        } else if (varialbe.equals("@TOTAL_TAX@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalTax + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalTax);
                        } else if (varialbe.equals("@GRAND_TOTAL@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.grandTotal + "" : String.format(format, XposGlobal.xposlogic.xposmas.grandTotal);
                        } else if (varialbe.equals("@LUMPSUM_DISC@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.lumpsuDisc + "" : String.format(format, XposGlobal.xposlogic.xposmas.lumpsuDisc);
                        } else if (varialbe.equals("@TOTAL_DEPOSIT@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalDeposit + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalDeposit);
                        } else if (varialbe.equals("@RECEIVABLE@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.receivable + "" : String.format(format, XposGlobal.xposlogic.xposmas.receivable);
                        } else if (varialbe.equals("@RECEIVE@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.receive + "" : String.format(format, XposGlobal.xposlogic.xposmas.receive);
                        } else if (varialbe.equals("@CHANGE@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.change + "" : String.format(format, XposGlobal.xposlogic.xposmas.change);
                        } else if (varialbe.equals("@PAY_MONEY@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.payMoney + "" : String.format(format, XposGlobal.xposlogic.xposmas.payMoney);
                        } else if (varialbe.equals("@ROUND_AMT@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.RoundAmt + "" : String.format(format, XposGlobal.xposlogic.xposmas.RoundAmt);
                        } else if (varialbe.equals("@TOTAL_STK_QTY@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.totalStkQty + "" : String.format(format, XposGlobal.xposlogic.xposmas.totalStkQty);
                        } else if (varialbe.equals("@TABLE_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.tableId;
                        } else if (varialbe.equals("@HEAD_COUNT@")) {
                            output = format == null || format.equals("") ? XposGlobal.xposlogic.xposmas.headCount + "" : String.format(format, XposGlobal.xposlogic.xposmas.headCount);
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
                            // A hyphen is inserted after the first two characters. For example,
                            // "AB12345678" becomes "AB-12345678". Values of two characters or
                            // fewer are printed as they are.
                            output = (XposGlobal.xposlogic.xposmas.taxInvNo != null && XposGlobal.xposlogic.xposmas.taxInvNo.length()>2 )
                                        ? XposGlobal.xposlogic.xposmas.taxInvNo.substring(0,2) + "-" + XposGlobal.xposlogic.xposmas.taxInvNo.substring(2, XposGlobal.xposlogic.xposmas.taxInvNo.length())
                                        : XposGlobal.xposlogic.xposmas.taxInvNo;
                        } else if (varialbe.equals("@REMARK@")) {
                            output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                        } else if (varialbe.equals("@SHOP_REMARK@")) {
                            output = XposGlobal.xposlogic.xposSetting.shopRemark;
                        } else if (varialbe.equals("@LOC_REMARK@")) {
                            output = XposGlobal.xposlogic.xposSetting.locRemark;
                        } else if (varialbe.equals("@RETURN_ID@")) {
                            output = XposGlobal.xposlogic.xposmas.returnId;
                        } else if (varialbe.equals("@RETURN_NAME@")) {
                            output = (XposGlobal.xposlogic.xposmas.returnId != null && !"".equals(XposGlobal.xposlogic.xposmas.returnId))
                                    ? XposCommonUtility.getReturnName(XposGlobal.xposlogic.xposmas.returnId)
                                    : XposGlobal.xposlogic.xposmas.returnId;
                        } else if (varialbe.equals("@CURRENT_PAGE@")) {
                            output = XposGlobal.xposlogic.xposStructPrint.currentPage + "";

                        } else if (varialbe.equals("@TOTAL_PAGE@")) {
                            output = XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied + "";
                        } else if (varialbe.equals("@PAGE_STK_QTY@")) {
                            output = XposGlobal.xposlogic.xposStructPrint.currentPageQty + "";
                        } else if (varialbe.equals("@PAGE_GRAND_TOTAL@")) {
                            output = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal + "";
                        } else if (varialbe.equals("@TOTAL_PTS@")) {
                            // Point fields are filled only when the sale has a VIP id. Otherwise
                            // the output stays empty, and any constants around it are dropped.
                            if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                output = format == null || format.equals("") ? (XposGlobal.xposlogic.xposmas.totalPts) + "" : String.format(format, (XposGlobal.xposlogic.xposmas.totalPts));
                            }
                        } else if (varialbe.equals("@CUM_PTS@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                output = format == null || format.equals("") ? (XposGlobal.xposlogic.xposmas.cumPts) + "" : String.format(format, (XposGlobal.xposlogic.xposmas.cumPts));
                            }
                        } else if (varialbe.equals("@BALANCE_PTS@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                // The balance is this receipt's points plus the cumulative points.
                                // For example, 50 + 1200 gives 1250.
                                output = format == null || format.equals("") ? ((XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts)) + "") : String.format(format, (XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts)));
                            }
                        } else if (varialbe.equals("@TOTAL_PTS_OL@")) {
                            if (XposGlobal.xposlogic.xposmas.vipID != null && !XposGlobal.xposlogic.xposmas.vipID.equals("")) {
                                // An uploaded document is taken as already counted in the online
                                // total. Otherwise this receipt's points are added, so 1000 online
                                // plus 50 gives 1050.
                                boolean uploaded = XposCommonUtility.chkDocUploaded(XposGlobal.xposlogic.xposmas.docId);
                                BigDecimal tmpVipTotalPts = XposCommonUtility.getVipTotalPtsOL(XposGlobal.xposlogic.xposmas.vipID);
                                BigDecimal vipTotalPts = tmpVipTotalPts == null ? null : (uploaded ? tmpVipTotalPts : tmpVipTotalPts.add(XposGlobal.xposlogic.xposmas.totalPts));
                                output = format == null || format.equals("") ? (vipTotalPts) + "" : String.format(format, vipTotalPts);
                            }
                        } else if (varialbe.equals("@IS_REPRINT@")) {
                            // A missing "STRING_REPRINTED" key in the bundle throws, and that
                            // fails the page.
                            if (isReprint) {
                                output = bundle.getString("STRING_REPRINTED");
                            } else {
                                output = "";
                            }
                        } else {
                            output = varialbe;
                        }
                        // If a detail has a constant prefix or suffix but its variable resolves to
                        // empty, the constants are dropped too, so a label is not printed without
                        // its value. A detail with no variable still prints its constants.
                        if (((const1 != null && !const1.equals("")) || (const2 != null && !const2.equals(""))) && (output == null || output.equals("")) && (varialbe != null && !varialbe.equals(""))) {
                            output = "";
                        } else {
                            output = const1 + output + const2;
                        }

                        // Alignment and padding run for plain fields or non-empty output only. A
                        // print-command detail whose value is empty therefore adds no padding
                        // after the command bytes.
                        if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                            output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                        }
                        line +=output;
                    }
                }
                // The network path ends each line with println's separator and flushes per line,
                // so each line is sent as soon as it is built. The stream path appends "\r\n"
                // itself.
                if (isNetPrint) {
                    socketWriter.println(line);
                    socketWriter.flush();
                } else {
                    if(forceConvertToUtf8){
                        // The UTF-8 bytes and the CRLF are written separately, so the line
                        // separator is not affected by the encoding choice.
                        ioprint.write(line.getBytes("UTF-8"));
                        ioprint.write("\r\n".getBytes());
                    }else{
                        // getBytes() without a charset uses the platform default encoding.
                        ioprint.write((line + "\r\n").getBytes());
                    }
                }
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt head page Failed!");
            return false;
        }
        // The method returns true only when every head line has been written.
        return true;
    }
}
