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
 * Writes receipt payment lines to a printer from print model rows in the local database.
 */
public class XposIoUtility {

    /**
     * Prints the payment section of a receipt from print model lines of type 'L'. The target is
     * socketWriter when isNetPrint is true, otherwise ioprint. Returns false for an empty model id
     * or a model without lines, in which case nothing is written.
     */
    private static Boolean printReceiptPay(FileOutputStream ioprint, String printmodelid, Boolean isNetPrint, PrintWriter socketWriter) {
        try {
            List<Object> list1;
            List<Object> list2;
            PosPrintModelDtl posprintmodeldtl;
            String tmpPrintTxt;
            String printCommand;
            String const1;
            String const2;
            String varialbe;
            String format;
            Integer lineLength;
            String align;
            String breakFlg;
            String fillBlankFlg;

            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }

            // Rows whose description is 'VALH(TAX_REF_NO)' are left out when taxRefNo is set, and
            // rows with 'NVLH(TAX_REF_NO)' when it is not. A line made only of such rows is never
            // printed.
            list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL "
                    + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' "
                    + ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals(""))
                    ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                    : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")
                    + " ORDER BY LINE_NO ", new Object[]{printmodelid});
            // No matching model lines means nothing is printed for any payment.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            // Every model line is printed once per payment, in payment order. A model of 3 lines
            // with 2 payments writes 6 lines. The fields below are read from
            // XposGlobal.xposlogic.xpospay.
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                for (int j = 0; j < list1.size(); j++) {
                    // Rows from the DISTINCT LINE_NO query carry only the line number. No other
                    // field of them is read.
                    int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();
                    // One query runs per model line per payment. Its fields are joined left to
                    // right in ORDER_NO order into a single printed line.
                    list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL "
                            + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' AND LINE_NO = ? "
                            + ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals(""))
                            ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                            : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")
                            + " ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});
                    posprintmodeldtl = new PosPrintModelDtl();
                    tmpPrintTxt = "";
                    boolean skipPrintLine = false;
                    for (int k = 0; k < list2.size(); k++) {
                        skipPrintLine = false;
                        posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                        printCommand = (posprintmodeldtl.getPrintCommand() == null) ? "" : posprintmodeldtl.getPrintCommand();
                        const1 = (posprintmodeldtl.getConst1() == null) ? "" : posprintmodeldtl.getConst1();
                        const2 = (posprintmodeldtl.getConst2() == null) ? "" : posprintmodeldtl.getConst2();
                        varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        // A variable may hold two choices split by the first backslash. The part
                        // after it is used when the receipt has a tax ref no, the part before it
                        // when it has none. For example, "@PAY_MONEY@\@PAY_RECEIVE@" becomes
                        // "@PAY_RECEIVE@" with a tax ref no and "@PAY_MONEY@" without.
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex != -1) {
                            if (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)) {
                                //有tax ref no
                                varialbe = varialbe.substring(signIndex + 1, varialbe.length());
                            } else {//無tax ref no
                                varialbe = varialbe.substring(0, signIndex);
                            }
                        }
                        String description = (posprintmodeldtl.getDescription() == null) ? "" : posprintmodeldtl.getDescription();
                        // Mirrors the description filter of the queries above, so only rows that
                        // pass it are formatted.
                        if ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo))
                                ? description == null || !description.equals("VALH(TAX_REF_NO)") : description == null || !description.equals("NVLH(TAX_REF_NO)")) {
                            format = (posprintmodeldtl.getFormat() == null) ? "" : posprintmodeldtl.getFormat();
                            lineLength = posprintmodeldtl.getLenth();
                            align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                            breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            if (!(printCommand == null || "".equals(printCommand))) {
                                // With comtype "B" the command text is split on spaces by
                                // getSplitAsciiString. Otherwise getSplitString is used. Either
                                // way the command text goes before this field's output.
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    tmpPrintTxt = tmpPrintTxt + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    tmpPrintTxt = tmpPrintTxt + XposStringParser.getSplitString(printCommand);
                                }
                            }
                            String output = "";
                            // Placeholders are matched exactly and case-sensitively. Any other
                            // variable text, including an empty one, is printed as it stands.
                            if (varialbe.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.lineNo + "";
                            } else if (varialbe.equals("@PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.pmId + "";
                            } else if (varialbe.equals("@PM_NAME@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.name;
                            } else if (varialbe.equals("@SUB_PM_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.subPmId + "";
                            } else if (varialbe.equals("@SUB_PM_NAME@")) {
                                // The sub payment method name is looked up from the sub pm id, not
                                // taken from the payment record.
                                output = XposCommonUtility.getSubPmName(XposGlobal.xposlogic.xpospay.structPosPay.subPmId);
                            } else if (varialbe.equals("@PAY_CURR_ID@")) {
                                output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrId;
                            } else if (varialbe.equals("@PAY_CURR_RATE@")) {
                                // format is a java.util.Formatter pattern applied to the raw
                                // value. For example, "%.2f" turns 7.8 into "7.80". A pattern that
                                // does not match the value's type throws, and the catch below ends
                                // the whole print.
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate + "";
                                }
                            } else if (varialbe.equals("@PAY_CURR_MONEY@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney + "";
                                }
                            } else if (varialbe.equals("@PAY_MONEY@")) {
                                if (!(format == null || format.equals(""))) {
                                    // The paid amount is receive minus change. With 100.00
                                    // received and 12.50 change it is 87.50. Both values are
                                    // subtracted as BigDecimal, so neither may be null.
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange));
                                } else {
                                    output = (XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange)) + "";
                                }
                            } else if (varialbe.equals("@PAY_RECEIVE@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive + "";
                                }
                            } else if (varialbe.equals("@PAY_CHANGE@")) {
                                // skipPrintLine is cleared at the start of every field. So a
                                // changeFlg of "N" drops the whole line only when this is the last
                                // field of the line in ORDER_NO order. The continue also skips
                                // appending this field's command text.
                                if ("N".equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                                    skipPrintLine = true;
                                    continue;
                                }
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payChange + "";
                                }
                            } else if (varialbe.equals("@ROUND_AMT@")) {
                                if (!(format == null || format.equals(""))) {
                                    // The rounding amount comes from the receipt header. It
                                    // therefore repeats on the lines printed for each payment.
                                    output = String.format(format, XposGlobal.xposlogic.xposmas.RoundAmt);
                                } else {
                                    output = XposGlobal.xposlogic.xposmas.RoundAmt + "";
                                }
                            } else if (varialbe.equals("@PAY_REF@")) {
                                output = XposCommonUtility.getPrintPayRef();
                            } else if (varialbe.equals("@REMARK@")) {
                                // A null remark prints as empty, so the constants rule below
                                // applies to it.
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else {
                                output = varialbe;
                            }
                            // A field whose constants are set and whose variable resolves to empty
                            // prints nothing, constants included. For example, const1 "Ref: " with
                            // an empty pay reference gives "" rather than "Ref: ". In every other
                            // case the constants wrap the output.
                            if (!((const1 == null || const1.equals("")) && (const2 == null || const2.equals(""))) && (output == null || output.equals("")) && (varialbe != null && !varialbe.equals(""))) {
                                output = "";
                            } else {
                                output = const1 + output + const2;
                            }
                            // Alignment pads or cuts the text to lineLength. It is skipped only
                            // for a field that has a print command and empty output, so a
                            // command-only field adds no padding.
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }
                            tmpPrintTxt = tmpPrintTxt + output;
                        }
                    }
                    // Net printing sends the line through println and flushes it at once. Local
                    // printing appends CRLF and encodes the line with the platform default
                    // charset.
                    if (!skipPrintLine) {
                        if (isNetPrint) {
                            socketWriter.println(tmpPrintTxt);
                            socketWriter.flush();
                        } else {
                            ioprint.write((tmpPrintTxt + "\r\n").getBytes());
                        }
                    }
                }
            }
            return true;
        } catch (Throwable ex) {
            // Any Throwable is reported to the user and turned into false. Lines already written
            // before the failure stay written.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt payment failed!");
            return false;
        }
    }

    /**
     * Same layout as printReceiptPay, written to a single OutputStream. A null stream or an empty
     * model id returns false before any query runs.
     */
    private static Boolean printReceiptPayWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        try {
            List<Object> list1;
            List<Object> list2;
            PosPrintModelDtl posprintmodeldtl;
            String tmpPrintTxt;
            String printCommand;
            String const1;
            String const2;
            String varialbe;
            String format;
            Integer lineLength;
            String align;
            String breakFlg;
            String fillBlankFlg;

            if (ioprint == null) {
                return false;
            }

            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }

            list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL "
                    + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' "
                    + ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo))
                    ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                    : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")
                    + " ORDER BY LINE_NO ", new Object[]{printmodelid});
            // No matching model lines means nothing is printed.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.getXpospay(i);
                for (int j = 0; j < list1.size(); j++) {
                    int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();
                    list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL "
                            + "WHERE PRINTMODEL_ID = ? AND TYPE = 'L' AND LINE_NO = ? "
                            + ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo))
                            ? " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'VALH(TAX_REF_NO)')"
                            : " AND (DESCRIPTION IS NULL OR DESCRIPTION = '' OR DESCRIPTION != 'NVLH(TAX_REF_NO)')")
                            + " ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});
                    posprintmodeldtl = new PosPrintModelDtl();
                    tmpPrintTxt = "";
                    boolean skipPrintLine = false;
                    for (int k = 0; k < list2.size(); k++) {
                        skipPrintLine = false;
                        posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                        printCommand = (posprintmodeldtl.getPrintCommand() == null) ? "" : posprintmodeldtl.getPrintCommand();
                        const1 = (posprintmodeldtl.getConst1() == null) ? "" : posprintmodeldtl.getConst1();
                        const2 = (posprintmodeldtl.getConst2() == null) ? "" : posprintmodeldtl.getConst2();
                        varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        // Backslash choice as in printReceiptPay: the part after it is used with a
                        // tax ref no, the part before it without.
                        int signIndex = varialbe.indexOf("\\");
                        if (signIndex != -1) {
                            if (XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo)) {
                                varialbe = varialbe.substring(signIndex + 1, varialbe.length());
                            } else {//無tax ref no
                                varialbe = varialbe.substring(0, signIndex);
                            }
                        }
                        String description = (posprintmodeldtl.getDescription() == null) ? "" : posprintmodeldtl.getDescription();
                        if ((XposGlobal.xposlogic.xposmas.taxRefNo != null && !"".equals(XposGlobal.xposlogic.xposmas.taxRefNo))
                                ? description == null || !description.equals("VALH(TAX_REF_NO)") : description == null || !description.equals("NVLH(TAX_REF_NO)")) {
                            format = (posprintmodeldtl.getFormat() == null) ? "" : posprintmodeldtl.getFormat();
                            lineLength = posprintmodeldtl.getLenth();
                            align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                            breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            if (!(printCommand == null || "".equals(printCommand))) {
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    tmpPrintTxt = tmpPrintTxt + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    tmpPrintTxt = tmpPrintTxt + XposStringParser.getSplitString(printCommand);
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
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate + "";
                                }
                            } else if (varialbe.equals("@PAY_CURR_MONEY@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney + "";
                                }
                            } else if (varialbe.equals("@PAY_MONEY@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange));
                                } else {
                                    output = (XposGlobal.xposlogic.xpospay.structPosPay.payReceive.subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange)) + "";
                                }
                            } else if (varialbe.equals("@PAY_RECEIVE@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payReceive);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payReceive + "";
                                }
                            } else if (varialbe.equals("@PAY_CHANGE@")) {
                                // As in printReceiptPay, the line is dropped only when this is its
                                // last field.
                                if ("N".equals(XposGlobal.xposlogic.xpospay.structPosPay.changeFlg)) {
                                    skipPrintLine = true;
                                    continue;
                                }
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xpospay.structPosPay.payChange);
                                } else {
                                    output = XposGlobal.xposlogic.xpospay.structPosPay.payChange + "";
                                }
                            } else if (varialbe.equals("@ROUND_AMT@")) {
                                if (!(format == null || format.equals(""))) {
                                    output = String.format(format, XposGlobal.xposlogic.xposmas.RoundAmt);
                                } else {
                                    output = XposGlobal.xposlogic.xposmas.RoundAmt + "";
                                }
                            } else if (varialbe.equals("@PAY_REF@")) {
                                output = XposCommonUtility.getPrintPayRef();
                            } else if (varialbe.equals("@REMARK@")) {
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else {
                                output = varialbe;
                            }
                            // Constants are blanked together with an empty resolved variable, as
                            // in printReceiptPay.
                            if (!((const1 == null || const1.equals("")) && (const2 == null || const2.equals(""))) && (output == null || output.equals("")) && (varialbe != null && !varialbe.equals(""))) {
                                output = "";
                            } else {
                                output = const1 + output + const2;
                            }
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                            }
                            tmpPrintTxt = tmpPrintTxt + output;
                        }
                    }
                    if (!skipPrintLine) {
                        // Each line ends in CRLF and is encoded with the platform default charset.
                        ioprint.write((tmpPrintTxt + "\r\n").getBytes());
                    }
                }
            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt payment failed!");
            return false;
        }
    }

}
