package com.bririren.xpos.io;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

/**
 * Receipt printing helpers. The pay-page methods print one block of the print model for each
 * payment in xpospayList, built from POS_PRINT_MODEL_DTL rows of TYPE 'L'.
 */
public class XposIoUtility {

// <editor-fold defaultstate="collapsed" desc="Receipt Print Pay Page">
    private static Boolean printReceiptPayPage(FileOutputStream ioprint, String printmodelid, Boolean isNetPrint, PrintWriter socketWriter) {
        // Prints the payment section. For each payment, each distinct model LINE_NO becomes one
        // output line, made from that line's fields in ORDER_NO order. Returns true only when
        // every line was written. Returns false on a blank model id, a model with no matching
        // lines, or any error. Only the sink chosen by isNetPrint is used, so the other one may be
        // null.
        Boolean printSuccess = false;
        try {
            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }

            // Rows tagged VALH(TAX_REF_NO) print only when the transaction has a tax reference.
            // Rows tagged NVLH(TAX_REF_NO) print only when it has none. The same filter is
            // repeated in sql2 and in the per-field check below.
            String sql1 = "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'L' " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + "ORDER BY LINE_NO ";
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, sql1, new Object[]{printmodelid});

            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            String sql2 = "";
            // The detail query runs once per payment and line. With 2 payments and 3 lines that is
            // 6 queries, plus the one above.
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                // The return value is ignored. Every placeholder below reads xposlogic.xpospay
                // instead.
                XposGlobal.xposlogic.getXpospay(i);
                for (int j = 0; j < list1.size(); j++) {
                    // Counts every model line of every payment, including lines whose fields all
                    // end up blank. For example, 2 payments × 3 lines add 6 rows.
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                    int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();
                    sql2 = "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'L' AND LINE_NO = ? " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY ORDER_NO";
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, sql2, new Object[]{printmodelid, lineNo});

                    PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                    String items = "";
                    boolean skipPrintLine = false;
                    // Fields are appended to items one after another, so the output line follows
                    // ORDER_NO.
                    for (int k = 0; k < list2.size(); k++) {
                        skipPrintLine = false;
                        posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                        String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                        String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                        String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                        String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        //variable 以反斜杠分隔: 有税号时取后部分, 否则取前部分
                        int signIndex = varialbe.indexOf("\\");
                        // Only the first backslash splits the value. With a tax reference,
                        // "@PM_NAME@\@PAY_REF@" gives "@PAY_REF@"; without one it gives
                        // "@PM_NAME@". A value with no backslash is used unchanged.
                        if (signIndex != -1) {
                            varialbe = XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("")
                                    ? varialbe.substring(signIndex + 1, varialbe.length())
                                    : varialbe.substring(0, signIndex);
                        }
                        String description = posprintmodeldtl.getDescription() == null ? "" : posprintmodeldtl.getDescription();
                        // Same DESCRIPTION rule as the SQL, applied per field. A field that fails
                        // it adds nothing to the line, not even its print command.
                        if (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? (description == null || !description.equals("VALH(TAX_REF_NO)")) : (description == null || !description.equals("NVLH(TAX_REF_NO)"))) {
                            String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                            Integer lineLength = posprintmodeldtl.getLenth();
                            // getAlign() must not be null here. A null would throw and end the
                            // whole page through the catch below.
                            String align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                            String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            // The print command is appended before the value. It is therefore sent
                            // even when the value is later blanked or skipped. Comtype "B" sends
                            // it through the ASCII split on spaces.
                            if (printCommand != null && !"".equals(printCommand)) {
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    items = items + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    items = items + XposStringParser.getSplitString(printCommand);
                                }
                            }

                            String output = "";
                            if (varialbe.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.lineNo + "";
                            } else if (varialbe.equals("@PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.pmId + "";
                            } else if (varialbe.equals("@PM_NAME@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.name;
                            } else if (varialbe.equals("@SUB_PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.subPmId + "";
                            } else if (varialbe.equals("@SUB_PM_NAME@")) {
                                output = XposCommonUtility.getSubPmName(XposGlobal.xposlogic.xpospay.structPosPay.subPmId);
                            } else if (varialbe.equals("@PAY_CURR_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrId;
                            } else if (varialbe.equals("@PAY_CURR_RATE@")) {
                                // FORMAT is a String.format pattern. For example, "%.2f" turns 7.8
                                // into "7.80".
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate + "";
                                }
                            } else if (varialbe.equals("@PAY_CURR_MONEY@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney + "";
                                }
                            } else if (varialbe.equals("@PAY_MONEY@")) {
                                if (format != null && !format.equals("")) {
                                    // The amount actually kept. For example, receive 100.00 minus
                                    // change 12.50 prints 87.50.
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange));
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange) + "";
                                }
                            } else if (varialbe.equals("@PAY_RECEIVE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive + "";
                                }
                            } else if (varialbe.equals("@PAY_CHANGE@")) {
                                // continue skips only this field's value. Its print command is
                                // already in items, and the rest of the line still prints.
                                if ("N".equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                                    // 不打印
                                    continue;
                                }
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payChange + "";
                                }
                            } else if (varialbe.equals("@ROUND_AMT@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.roundAmt + "";
                                }
                            } else if (varialbe.equals("@PAY_REF@")) {
                                output = XposCommonUtility.getPrintPayRef();
                            } else if (varialbe.equals("@REMARK@")) {
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else {
                                // Anything that is not a known placeholder prints literally, so
                                // plain text can be placed in VARIABLE.
                                output = varialbe;
                            }

                            // The constants wrap the value when there are no constants, when the
                            // value is non-empty, or when the field has no variable. A label with
                            // an empty value is dropped entirely. For example, const1 "Ref: " with
                            // an empty @PAY_REF@ prints nothing. A field with no variable and
                            // const1 "Thank you" prints "Thank you".
                            if (((const1 == null || const1.equals("")) && (const2 == null || const2.equals("")) || (output != null && !output.equals(""))) || varialbe == null || varialbe.equals("")) {
                                output = const1 + output + const2;
                            } else {
                                output = "";
                            }
                            // Padding and alignment are skipped only for a field that has a print
                            // command and an empty value. This keeps a command-only field from
                            // being padded out to its length.
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }
                            items = items + output;
                        }
                    }
                    if (!skipPrintLine) {
                        // println ends the line with the platform separator, and each line is
                        // flushed immediately. The file path always uses CR LF and the default
                        // charset.
                        if (isNetPrint) {
                            socketWriter.println(items);
                            socketWriter.flush();
                        } else {
                            ioprint.write((items + "\r\n").getBytes());
                        }
                    }
                }
            }
            printSuccess = true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt payment page failed!");
        }
        return printSuccess;
    }

    /**
     * Same layout as printReceiptPayPage, but always writes to ioprint with CR LF. Returns false
     * without printing when ioprint or the model id is missing.
     */
    private static Boolean printReceiptPayPageWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        Boolean printSuccess = false;
        try {
            if (ioprint == null) {
                return false;
            }
            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }
            // Same tax-reference filter as the network variant: VALH rows only with a tax
            // reference, NVLH rows only without.
            String sql1 = "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'L' " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY LINE_NO ";
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, sql1, new Object[]{printmodelid});

            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            String sql2 = "";
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                for (int j = 0; j < list1.size(); j++) {
                    // Counts every model line of every payment, whether or not anything visible
                    // prints on it.
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                    int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();

                    sql2 = "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'L' AND LINE_NO = ? " + (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')" : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')") + " ORDER BY ORDER_NO";
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, sql2, new Object[]{printmodelid, lineNo});

                    PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                    String items = "";
                    boolean skipPrintLine = false;
                    for (int k = 0; k < list2.size(); k++) {
                        skipPrintLine = false;
                        posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                        String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                        String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                        String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                        String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        //variable 以反斜杠分隔: 有税号时取后部分, 否则取前部分
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex != -1) {
                            varialbe = XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("")
                                    ? varialbe.substring(signIndex + 1, varialbe.length())
                                    : varialbe.substring(0, signIndex);
                        }
                        String description = posprintmodeldtl.getDescription() == null ? "" : posprintmodeldtl.getDescription();
                        if (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo) ? (description == null || !description.equals("VALH(TAX_REF_NO)")) : (description == null || !description.equals("NVLH(TAX_REF_NO)"))) {
                            String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                            Integer lineLength = posprintmodeldtl.getLenth();
                            String align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                            String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            String fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            // For comtype "B" the print commands are dropped entirely, while the
                            // values still print.
                            if (printCommand != null && !"".equals(printCommand) && !"B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                items = items + XposStringParser.getSplitString(printCommand);
                            }

                            String output = "";
                            if (varialbe.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.lineNo + "";
                            } else if (varialbe.equals("@PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.pmId + "";
                            } else if (varialbe.equals("@PM_NAME@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.name;
                            } else if (varialbe.equals("@SUB_PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.subPmId + "";
                            } else if (varialbe.equals("@SUB_PM_NAME@")) {
                                output = XposCommonUtility.getSubPmName(XposGlobal.xposlogic.xpospay.structPosPay.subPmId);
                            } else if (varialbe.equals("@PAY_CURR_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrId;
                            } else if (varialbe.equals("@PAY_CURR_RATE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate + "";
                                }
                            } else if (varialbe.equals("@PAY_CURR_MONEY@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney + "";
                                }
                            } else if (varialbe.equals("@PAY_MONEY@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange));
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange) + "";
                                }
                            } else if (varialbe.equals("@PAY_RECEIVE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive + "";
                                }
                            } else if (varialbe.equals("@PAY_CHANGE@")) {
                                // Skips only this field's value. Any print command for it is
                                // already in items.
                                if ("N".equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                                    // 不打印
                                    continue;
                                }
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payChange + "";
                                }
                            } else if (varialbe.equals("@ROUND_AMT@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.roundAmt + "";
                                }
                            } else if (varialbe.equals("@PAY_REF@")) {
                                output = XposCommonUtility.getPrintPayRef();
                            } else if (varialbe.equals("@REMARK@")) {
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else {
                                output = varialbe;
                            }

                            // Blanks the whole field when constants are set but the variable
                            // yields an empty value.
                            if (((const1 == null || const1.equals("")) && (const2 == null || const2.equals("")) || (output != null && !output.equals(""))) || varialbe == null || varialbe.equals("")) {
                                output = const1 + output + const2;
                            } else {
                                output = "";
                            }
                            // A field with a print command and an empty value is left unpadded.
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }
                            items = items + output;
                        }
                    }
                    if (!skipPrintLine) {
                        // Each output line ends with CR LF and is encoded with the default
                        // charset.
                        ioprint.write((items + "\r\n").getBytes());
                    }
                }
            }
            printSuccess = true;
        } catch (Throwable ex) {
            // As in the network variant, failure shows messages and returns false after any
            // partial output.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt payment page failed!");
        }
        return printSuccess;
    }
    // </editor-fold>
}
