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
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());
    
    // Prints the head section of a receipt, building each line from print-model detail rows
    // and writing it to the file output or the socket writer.
    private static Boolean printReceiptHead(FileOutputStream ioprint, String printmodelId, String type, Boolean isNetPrint, PrintWriter socketWriter, boolean isReprint) {
        // Returns false for a missing model id, for a model with no matching lines, or after any
        // failure. Returns true once every line has been written.
        try {
            // A null or empty model id prints nothing.
            if (printmodelId == null || "".equals(printmodelId)) {
                return false;
            }  
            // Collects the distinct line numbers in print order. When taxRefNo is set, rows
            // described 'VALH(TAX_REF_NO)' are dropped; when it is not set, rows described
            // 'NVLH(TAX_REF_NO)' are dropped. NULL and empty descriptions are listed explicitly
            // because a NULL DESCRIPTION never satisfies !=. A line made only of dropped rows is
            // never printed.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? "+ (XposGlobal.xposlogic.xposmas.taxRefNo!=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? 
                " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")+" ORDER BY LINE_NO ", new Object[]{ printmodelId, type});
            // A model with no lines for this type prints nothing and reports false.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }
            for (int i = 0; i < list1.size(); i++) {
                // The DISTINCT query fills only the line number on each entity.
                int lineNo = ((PosPrintModelDtl) list1.get(i)).getLineNo();
                // Loads one line's rows in ORDER_NO order under the same description filter as the
                // line query. The two filters must stay identical.
                List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = ? AND LINE_NO = ? "+ (XposGlobal.xposlogic.xposmas.taxRefNo!=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? 
                    " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")+" ORDER BY ORDER_NO", new Object[]{printmodelId, type, lineNo});
                PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                String line = "";
                String line2 = "";
                boolean canSplitLine = false;
                // Set by @QR_CODE1@ or @QR_CODE2@ and kept for the rest of the line. The whole
                // line is then encoded as UTF-8 when written to the file stream.
                boolean forceConvertToUtf8 = false;
                for (int j = 0; j < list2.size(); j++) {
                    posprintmodeldtl = (PosPrintModelDtl) list2.get(j);
                    // Nullable columns are turned into "" here, so the comparisons below need no
                    // null checks.
                    String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                    String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                    String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                    String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                    // A backslash splits the variable into two alternatives, "A\B". B is used when
                    // a tax reference number is set and A otherwise. For example,
                    // "@TAX_ID@\@TAX_REF_NO@" resolves to @TAX_REF_NO@ only when taxRefNo is
                    // non-empty.
                    int signIndex = varialbe.indexOf("\\");
                    if(signIndex != -1){
                        varialbe = (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)) ? varialbe.substring((signIndex+1), varialbe.length()) : varialbe.substring(0, signIndex);
                    }    
                    String description = posprintmodeldtl.getDescription() == null ? "" : posprintmodeldtl.getDescription(); 
                    // Repeats the SQL description rule in code, so a skipped row contributes
                    // neither its print command nor its text.
                    if(XposGlobal.xposlogic.xposmas.taxRefNo!=null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) 
                        ? (description != null && description.equals("VALH(TAX_REF_NO)")) : (description != null && description.equals("NVLH(TAX_REF_NO)"))){
                        continue;                        
                    }                    
                    String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                    // lineLength may be null and is passed as is to the alignment helpers.
                    Integer lineLength = posprintmodeldtl.getLenth();
                    String align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                    String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                    String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                    // Reset on every row, so only the @REMARK@ row of a line can split it.
                    canSplitLine = false;
                    String output = "";
                    // The control command is appended before the row's text, so it takes effect
                    // for that text. Comtype "B" parses it as space-separated ASCII codes.
                    if (printCommand != null && !"".equals(printCommand)) {//print ESC command
                        if("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)){
                            line += XposStringParser.getSplitAsciiString(printCommand, " ");
                        }else{
                            line += XposStringParser.getSplitString(printCommand);
                        }
                    }
                    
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
                        if (format != null && !"".equals(format)) {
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
                        output = (XposGlobal.xposlogic.xposmas.vipName == null) ? "" : XposGlobal.xposlogic.xposmas.vipName;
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
                        // The education id prints only when the sale has a VIP and the VIP has a
                        // non-blank education id.
                        if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) {
                            String vipEducationID = XposGlobal.xposlogic.xposVip.educationId;
                            if (vipEducationID != null && vipEducationID.trim().length() != 0) {
                                output = vipEducationID;
                            }
                        }
                    }else if (varialbe.equals("@VIP_EDUCATION_NAME@")) {
                        String vipEducationName = XposCommonUtility.getEducationName(XposGlobal.xposlogic.xposVip.educationId);
                        if (vipEducationName != null && vipEducationName.trim().length() != 0) {
                            output = vipEducationName;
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
                    } else if (varialbe.equals("@CREATE_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.createDate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.createDate + "";
                        }
                    } else if (varialbe.equals("@QR_CODE@")) {
                        output = XposGlobal.xposlogic.xposmas.qrCode;
                    } else if (varialbe.equals("@QR_CODE1@")) {
                        forceConvertToUtf8 = true;                        
                        // The text is round-tripped through UTF-8, and the flag makes the finished
                        // line be written as UTF-8 bytes. A null qrCode1 throws here, which ends
                        // the whole head print through the catch below.
                        byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode1.getBytes("UTF-8");
                        String fullStr = new String(fullByte, "UTF-8");
                        output = fullStr;
                    } else if (varialbe.equals("@QR_CODE2@")) {
                        forceConvertToUtf8 = true;                        
                        // Same as @QR_CODE1@ but for qrCode2; a null value ends the print the same
                        // way.
                        byte[] fullByte = XposGlobal.xposlogic.xposmas.qrCode2.getBytes("UTF-8");
                        String fullStr = new String(fullByte, "UTF-8");
                        output = fullStr;
                    } else if (varialbe.equals("@QR_CODE1_LENGTH@")) {
                        //Hex
                        int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode1) + 3; //add 3 length for command: 31 50 30
                        String hex = Integer.toHexString(length);
                        if("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)){
                            line += XposStringParser.getSplitAsciiString((hex.length()==1 ? "0"+hex : hex)+" 00 31 50 30", " ");
                        }
                        
                    } else if (varialbe.equals("@QR_CODE2_LENGTH@")) {
                        //Hex
                        int length = XposStringParser.getLengthStringUtf8(XposGlobal.xposlogic.xposmas.qrCode2) + 3; //add 3 length for command: 31 50 30
                        String hex = Integer.toHexString(length);
                        if("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)){
                            line += XposStringParser.getSplitAsciiString((hex.length()==1 ? "0"+hex : hex)+" 00 31 50 30", " ");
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
                        // The barcode is trimmed, so surrounding spaces do not shift its
                        // alignment.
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
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.taxRate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.taxRate == null ? "" : XposGlobal.xposlogic.xposmas.taxRate + "";
                        }
                    } else if (varialbe.equals("@CURR_ID@")) {
                        // currId is concatenated, so a null currency prints as "null".
                        output = XposGlobal.xposlogic.xposmas.currId + "";
                    } else if (varialbe.equals("@CURR_RATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.currRate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.currRate == null ? "" : XposGlobal.xposlogic.xposmas.currRate + "";
                        }
                    } else if (varialbe.equals("@LINE_COUNT@")) {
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
                            // The deposit balance is grandTotal minus totalDeposit. For example,
                            // 100.00 - 30.00 gives 70.00. Both must be non-null.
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
                        // Inserts a hyphen after the first two characters when the number is
                        // longer than two. For example, "AB12345678" becomes "AB-12345678". A null
                        // value, or one of two or fewer characters, is used unchanged.
                        output =  (XposGlobal.xposlogic.xposmas.taxInvNo != null && XposGlobal.xposlogic.xposmas.taxInvNo.length() > 2 ? 
                          XposGlobal.xposlogic.xposmas.taxInvNo.substring(0, 2)+"-"+
                          XposGlobal.xposlogic.xposmas.taxInvNo.substring(2, XposGlobal.xposlogic.xposmas.taxInvNo.length())
                          : XposGlobal.xposlogic.xposmas.taxInvNo );                        
                    } else if (varialbe.equals("@REMARK@")) {
                        canSplitLine = true;
                        output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                    } else if (varialbe.equals("@SHOP_REMARK@")) {
                        output = XposGlobal.xposlogic.xposSetting.shopRemark;
                    } else if (varialbe.equals("@LOC_REMARK@")) {
                        output = XposGlobal.xposlogic.xposSetting.locRemark;
                    } else if (varialbe.equals("@RETURN_ID@")) {
                        output = XposGlobal.xposlogic.xposmas.returnId;
                    } else if (varialbe.equals("@RETURN_NAME@")) {
                        // The return name is looked up only for a non-empty return id. Otherwise
                        // the raw id (null or "") is kept.
                        if(XposGlobal.xposlogic.xposmas.returnId!=null && !"".equals(XposGlobal.xposlogic.xposmas.returnId))
                            output = XposCommonUtility.getReturnName(XposGlobal.xposlogic.xposmas.returnId);
                        else
                             output = XposGlobal.xposlogic.xposmas.returnId;
                    } else if (varialbe.equals("@TOTAL_PTS@")) {
                        // Point fields print only for a VIP sale. Without a VIP id the output
                        // stays "".
                        if(XposGlobal.xposlogic.xposmas.vipID!=null && !"".equals(XposGlobal.xposlogic.xposmas.vipID)){
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalPts + "";
                            }
                        }
                    } else if (varialbe.equals("@CUM_PTS@")) {
                        if(XposGlobal.xposlogic.xposmas.vipID!=null && !"".equals(XposGlobal.xposlogic.xposmas.vipID)){
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposmas.cumPts);
                            } else {
                                output = XposGlobal.xposlogic.xposmas.cumPts + "";
                            }
                        }
                    } else if (varialbe.equals("@BALANCE_PTS@")) {
                        if(XposGlobal.xposlogic.xposmas.vipID!=null && !"".equals(XposGlobal.xposlogic.xposmas.vipID)){
                            if (format != null && !format.equals("")) {
                                // The balance is this document's points plus the cumulative
                                // points. For example, 10 + 250 prints 260. Both values must be
                                // non-null when a VIP is set, or the add throws.
                                output = String.format(format, XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts));
                            } else {
                                output = XposGlobal.xposlogic.xposmas.totalPts.add(XposGlobal.xposlogic.xposmas.cumPts) +  "";
                            }
                        }
                    } else if (varialbe.equals("@TOTAL_PTS_OL@")) {
                        if(XposGlobal.xposlogic.xposmas.vipID!=null && !"".equals(XposGlobal.xposlogic.xposmas.vipID)){
                            // For the online total, the server figure is used as is once the
                            // document is uploaded. Otherwise this sale's points are added. For
                            // example, 500 online plus 20 here gives 520 before upload. A null
                            // server figure stays null and prints as "null".
                            boolean uploaded = XposCommonUtility.chkDocUploaded(XposGlobal.xposlogic.xposmas.docId);
                            BigDecimal tmpVipTotalPts = XposCommonUtility.getVipTotalPtsOL(XposGlobal.xposlogic.xposmas.vipID);
                            BigDecimal vipTotalPts = tmpVipTotalPts == null? null : (uploaded ? tmpVipTotalPts : tmpVipTotalPts.add(XposGlobal.xposlogic.xposmas.totalPts));
                            if (format != null && !format.equals("")) {
                                output = String.format(format, vipTotalPts);
                            } else {
                                output = vipTotalPts + "";
                            }
                        }    
                    } else if (varialbe.equals("@IS_REPRINT@")) {
                        if(isReprint){
                            output = bundle.getString("STRING_REPRINTED");
                        }else{
                            output = "";
                        }    
                    } else {
                        // An unrecognised variable, including plain text with no @...@ token, is
                        // printed literally.
                        output = varialbe;
                    }
                    // When the row has a constant prefix or suffix and a non-empty variable that
                    // resolves to empty or null, the whole row prints as "". For example, const1
                    // "VIP: " with @VIP_ID@ and no VIP prints nothing, not a bare "VIP: ". In
                    // every other case the constants wrap the value.
                    if ((const1 != null && !"".equals(const1) || const2 != null && !"".equals(const2)) && (output == null || "".equals(output)) && varialbe != null && !"".equals(varialbe)) {
                        output = "";
                    } else {
                        output = const1 + output + const2;
                    }

                    // Alignment is skipped only for rows that carry a print command and resolve to
                    // empty text. This keeps printer control bytes from being padded out to the
                    // column width.
                    if (printCommand == null || printCommand.equals("") || output != null && !output.equals("")) {
                        if (canSplitLine) {
                            // Only @REMARK@ reaches here. When the text is longer than the column,
                            // the current line is written out at once with the aligned head. A new
                            // line is then started from the remainder, aligned to a fixed width of
                            // 40 rather than lineLength. The continue skips the append below, so
                            // the remainder line is written by the end-of-line block or by the
                            // next split.
                            line2= XposStringParser.getTruncString(output, align, lineLength);
                            output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            if(line2!=null && line2.length() > 0){
                                line += output;                                
                                if (isNetPrint) {
                                    socketWriter.println(line);
                                    socketWriter.flush();
                                } else {
                                    // This early write uses the platform default charset and
                                    // ignores forceConvertToUtf8.
                                    ioprint.write((line + "\r\n").getBytes());
                                }
                                // start a new line with the truncated remainder
                                line= XposStringParser.setStringAlignment(line2, align, 40, breakFlg, "Y");
                                continue;
                            }
                        }else{
                            output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                        }
                    }

                    // Command bytes were already added above; this appends the aligned text after
                    // them.
                    line += output;

                }
                // Each LINE_NO produces one output line, or two when a remark was split. Network
                // lines are flushed at once so they reach the printer in order.
                if (isNetPrint) {
                    socketWriter.println(line);
                    socketWriter.flush();
                } else {
                    // Lines holding QR text are encoded as UTF-8. All other lines use the platform
                    // default charset, so non-ASCII text depends on the machine's default.
                    if(forceConvertToUtf8){
                        ioprint.write(line.getBytes("UTF-8")) ;
                        ioprint.write("\r\n".getBytes());
                    } else {
                        ioprint.write((line + "\r\n").getBytes());
                    }
                }

            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt head Failed!");
            return false;
        }
    }
}
