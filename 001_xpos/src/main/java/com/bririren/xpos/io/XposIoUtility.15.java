package com.bririren.xpos.io;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

/**
 * Static and instance helpers that print discount vouchers from a print model, open the cash
 * drawer and write to the customer display. All of them catch every Throwable and report it
 * through message boxes instead of throwing to the caller.
 */
public class XposIoUtility {

    /**
     * Opened lazily by openDrawerWithCOMPortPrinter and then kept open for reuse. It is touched
     * only inside that synchronized method.
     */
    private static SerialPort serialPort = null;

    /**
     * Builds each voucher line from the type 'V' rows of the voucher's print model and writes it
     * to the stream. It returns false for a null stream, a blank model id, a model with no lines,
     * or any exception. Lines are written one by one, so a failure partway leaves the earlier
     * lines already on the stream.
     */
    public Boolean printReceiptDiscVoucherWithCOMPrinter(OutputStream ioprint, PosDiscVoucher posDiscVoucher) {

        try {
            if (ioprint == null) {
                return false;
            }

            String printmodelId = posDiscVoucher.getPrintmodelId();
            if (printmodelId == null || "".equals(printmodelId)) {
                return false;
            }

            // Only LINE_NO is selected, so these entities are used just for getLineNo(). Ordering
            // by LINE_NO fixes the print order of the lines.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'V'  ORDER BY LINE_NO ", new Object[]{printmodelId});
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            for (int j = 0; j < list1.size(); j++) {
                int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();

                // Segments of one line are joined in ORDER_NO order, left to right.
                List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'V' AND LINE_NO = ?  ORDER BY ORDER_NO", new Object[]{printmodelId, lineNo});

                PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                String line = "";
                boolean skipPrintLine = false;
                for (int k = 0; k < list2.size(); k++) {
                    skipPrintLine = false;
                    posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                    String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                    String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                    String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                    String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                    String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                    Integer lineLength = posprintmodeldtl.getLenth();
                    String align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                    String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();

                    //print command
                    if (printCommand != null && !"".equals(printCommand)) {
                        // Comtype "B" parses the command text with getSplitAsciiString, split on
                        // spaces. Any other comtype uses getSplitString. The raw command goes in
                        // front of this segment's text.
                        if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                            line = line + XposStringParser.getSplitAsciiString(printCommand, " ");
                        } else {
                            line = line + XposStringParser.getSplitString(printCommand);
                        }
                    }

                    String output = "";
                    if (varialbe.equals("@DISC_VOUCHER_ID@")) {
                        output = posDiscVoucher.getDiscVoucherId();
                    } else if (varialbe.equals("@NAME@")) {
                        output = posDiscVoucher.getName();
                    } else if (varialbe.equals("@STK_ID@")) {
                        output = posDiscVoucher.getStkId();

                    } else if (varialbe.equals("@RECEIPT_AMT@")) {
                        if (format != null && !format.equals("")) {
                            // The pattern comes from the model row. A pattern that does not fit
                            // the value type throws, and the catch below then fails the whole
                            // voucher.
                            output = String.format(format, posDiscVoucher.getReceiptAmt());
                        } else {
                            output = posDiscVoucher.getReceiptAmt() + "";
                        }

                    } else if (varialbe.equals("@DISC_AMT@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscAmt());
                        } else {
                            output = posDiscVoucher.getDiscAmt() + "";
                        }

                    } else if (varialbe.equals("@EFT_START_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getEftStartDate());
                        } else {
                            output = posDiscVoucher.getEftStartDate() + "";
                        }

                    } else if (varialbe.equals("@EFT_END_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getEftEndDate());
                        } else {
                            output = posDiscVoucher.getEftEndDate() + "";
                        }

                    } else if (varialbe.equals("@DISC_START_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscStartDate());
                        } else {
                            output = posDiscVoucher.getDiscStartDate() + "";
                        }

                    } else if (varialbe.equals("@DISC_END_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscEndDate());
                        } else {
                            output = posDiscVoucher.getDiscEndDate() + "";
                        }

                    } else if (varialbe.equals("@DOC_ID@")) {
                        // Document fields come from the current transaction in XposGlobal, not
                        // from the voucher.
                        output = XposGlobal.xposlogic.xposmas.docId;
                    } else if (varialbe.equals("@DOC_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.docDate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.docDate + "";
                        }

                    } else if (varialbe.equals("@REMARK@")) {
                        output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                    } else if (varialbe.equals("@USER_ID@")) {
                        output = XposGlobal.xposlogic.xposmas.userId;
                    } else if (varialbe.equals("@CREATE_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.createDate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.createDate + "";
                        }

                    } else {
                        // A variable that is not a known placeholder is printed as literal text.
                        // It is never empty here, so the rule below cannot blank it.
                        output = varialbe;
                    }

                    // A placeholder that resolves to null or empty drops the whole segment,
                    // including const1 and const2, so a label is not printed without its value.
                    // With no constants the value is concatenated as it is, and a null becomes the
                    // text "null".
                    if ((const1 != null && !const1.equals("") || const2 != null && !const2.equals("")) && (output == null || output.equals("")) && varialbe != null && !varialbe.equals("")) {
                        output = "";
                    } else {
                        output = const1 + output + const2;
                    }

                    // A segment that carries a print command and has no text is left unpadded.
                    // This keeps a command-only segment from adding blank field width to the line.
                    if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                        output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                    }

                    line = line + output;
                }

                if (!skipPrintLine) {
                    // Each line ends with an explicit CRLF and is encoded with the platform
                    // default charset.
                    ioprint.write((line + "\r\n").getBytes());
                }
            }

            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }
    }

    /**
     * Same layout logic as printReceiptDiscVoucherWithCOMPrinter. When isNetPrint is true, output
     * goes to socketWriter and ioprint is not used. Otherwise it goes to ioprint.
     */
    public Boolean printReceiptDiscVoucher(FileOutputStream ioprint, PosDiscVoucher posDiscVoucher, Boolean isNetPrint, PrintWriter socketWriter) {

        try {
            String printmodelId = posDiscVoucher.getPrintmodelId();
            if (printmodelId == null || "".equals(printmodelId)) {
                return false;
            }

            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'V'  ORDER BY LINE_NO ", new Object[]{printmodelId});
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            for (int j = 0; j < list1.size(); j++) {
                int lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();

                List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'V' AND LINE_NO = ?  ORDER BY ORDER_NO", new Object[]{printmodelId, lineNo});

                PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                String line = "";
                boolean skipPrintLine = false;
                for (int k = 0; k < list2.size(); k++) {
                    skipPrintLine = false;
                    posprintmodeldtl = (PosPrintModelDtl) list2.get(k);

                    String printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                    String const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                    String const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                    String varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                    String format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                    Integer lineLength = posprintmodeldtl.getLenth();
                    String align = posprintmodeldtl.getAlign().toString() == null ? "" : posprintmodeldtl.getAlign().toString();
                    String breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();

                    //print command
                    if (printCommand != null && !"".equals(printCommand)) {
                        if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                            line = line + XposStringParser.getSplitAsciiString(printCommand, " ");
                        } else {
                            line = line + XposStringParser.getSplitString(printCommand);
                        }
                    }

                    String output = "";
                    if (varialbe.equals("@DISC_VOUCHER_ID@")) {
                        output = posDiscVoucher.getDiscVoucherId();
                    } else if (varialbe.equals("@NAME@")) {
                        output = posDiscVoucher.getName();
                    } else if (varialbe.equals("@STK_ID@")) {
                        output = posDiscVoucher.getStkId();

                    } else if (varialbe.equals("@RECEIPT_AMT@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getReceiptAmt());
                        } else {
                            output = posDiscVoucher.getReceiptAmt() + "";
                        }

                    } else if (varialbe.equals("@DISC_AMT@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscAmt());
                        } else {
                            output = posDiscVoucher.getDiscAmt() + "";
                        }

                    } else if (varialbe.equals("@EFT_START_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getEftStartDate());
                        } else {
                            output = posDiscVoucher.getEftStartDate() + "";
                        }

                    } else if (varialbe.equals("@EFT_END_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getEftEndDate());
                        } else {
                            output = posDiscVoucher.getEftEndDate() + "";
                        }

                    } else if (varialbe.equals("@DISC_START_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscStartDate());
                        } else {
                            output = posDiscVoucher.getDiscStartDate() + "";
                        }

                    } else if (varialbe.equals("@DISC_END_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, posDiscVoucher.getDiscEndDate());
                        } else {
                            output = posDiscVoucher.getDiscEndDate() + "";
                        }

                    } else if (varialbe.equals("@DOC_ID@")) {
                        output = XposGlobal.xposlogic.xposmas.docId;
                    } else if (varialbe.equals("@DOC_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.docDate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.docDate + "";
                        }

                    } else if (varialbe.equals("@REMARK@")) {
                        output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                    } else if (varialbe.equals("@USER_ID@")) {
                        output = XposGlobal.xposlogic.xposmas.userId;
                    } else if (varialbe.equals("@CREATE_DATE@")) {
                        if (format != null && !format.equals("")) {
                            output = String.format(format, XposGlobal.xposlogic.xposmas.createDate);
                        } else {
                            output = XposGlobal.xposlogic.xposmas.createDate + "";
                        }

                    } else {
                        output = varialbe;
                    }

                    if ((const1 != null && !const1.equals("") || const2 != null && !const2.equals("")) && (output == null || output.equals("")) && varialbe != null && !varialbe.equals("")) {
                        output = "";
                    } else {
                        output = const1 + output + const2;
                    }

                    if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                        output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                    }

                    line = line + output;
                }

                if (!skipPrintLine) {
                    if (isNetPrint) {
                        // println ends with the platform line separator, not the explicit CRLF of
                        // the file branch. Flushing per line sends each line as soon as it is
                        // built.
                        socketWriter.println(line);
                        socketWriter.flush();
                    } else {
                        ioprint.write((line + "\r\n").getBytes());
                    }

                }
            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }
    }


    /**
     * Opens the drawer only when the cash box setting is "Y". When needCheck is true, it also
     * waits for checkIfNeedOpenDrawerOrNot to agree.
     */
    public static void openDrawer(boolean needCheck) {
        XposPrint epbPosPrint;

        try {

            if (!"Y".equals(XposGlobal.xposlogic.xposSetting.isCashBox)) {
                return;
            }

            // Execution continues after the LPR call. If a cash port and cash command are also
            // configured, the drawer command is sent through that port as well. In that case the
            // needCheck test can run twice.
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)) {
                //if needCheck, open only when the printing logic requires it
                if (needCheck) {
                    if (!XposCommonUtility.checkIfNeedOpenDrawerOrNot()) {
                        return;
                    }
                }
                //open cash drawer under Mac LPR printing mode
                MacPrinter.callLprPrinter(
                        XposGlobal.xposlogic.xposSetting.appSettingMacLprRptPrn,
                        XposGlobal.xposlogic.xposSetting.printPort, false, true);
            }

            // The port and command are checked before needCheck, so an unconfigured drawer never
            // runs the check.
            if ("".equals(XposGlobal.xposlogic.xposSetting.cashPort)) {
                return;
            }
            if ("".equals(XposGlobal.xposlogic.xposSetting.cashCommand)) {
                return;
            }

            //if needCheck, open only when the printing logic requires it
            if (needCheck) {
                if (!XposCommonUtility.checkIfNeedOpenDrawerOrNot()) {
                    return;
                }
            }

            // A new XposPrint is created on every call, with no instance kept between drawer
            // openings.
            epbPosPrint = new XposPrint(XposGlobal.xposlogic.xposSetting.cashPort);
            String commandSpilt =
                    XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.cashCommand);
            epbPosPrint.sendCommand(commandSpilt);
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Open drawer failed!");
        }
    }

    /**
     * Synchronized because it lazily creates and then shares the static serialPort. Without the
     * lock, two callers could both see null and open the port twice.
     */
    public static synchronized void openDrawerWithCOMPortPrinter(boolean needCheck) {
        try {

            if (!"Y".equals(XposGlobal.xposlogic.xposSetting.isCashBox)) {
                return;
            }

            if ("".equals(XposGlobal.xposlogic.xposSetting.cashPort)) {
                return;
            }
            if ("".equals(XposGlobal.xposlogic.xposSetting.cashCommand)) {
                return;
            }

            //if needCheck, open only when the printing logic requires it
            if (needCheck) {
                if (!XposCommonUtility.checkIfNeedOpenDrawerOrNot()) {
                    return;
                }
            }

            String commandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.cashCommand);

            OutputStream ioPrint = null;

            // The port is opened once and kept. If opening fails, serialPort stays null, this call
            // returns quietly, and the next call tries again.
            if (serialPort == null) {
                try {
                    COMPortParameters parameters = XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters();
                    CommPortIdentifier portIdentifier = CommPortIdentifier.getPortIdentifier(XposGlobal.xposlogic.xposSetting.printPort);
                    // The second argument is the open timeout in milliseconds.
                    serialPort = (SerialPort) portIdentifier.open("EPBrowser POS client - Cash Drawer", 2000);
                    serialPort.notifyOnOutputEmpty(true);
                    serialPort.setFlowControlMode(parameters.getFlowControl());
                    // serialPort is assigned as soon as open succeeds. If a later setting throws,
                    // the port is kept as it is and is not configured again on later calls.
                    serialPort.setSerialPortParams(
                            parameters.getBaudRates(),
                            parameters.getDataBits(),
                            parameters.getStopBits(),
                            parameters.getParitySchema());
                } catch (Exception e) {
                    System.out.println("failed to initialize COM Port for cash drawer");
                }

            }

            if (serialPort == null) {
                return;
            }

            ioPrint = serialPort.getOutputStream();
            if(ioPrint != null){
                // The command bytes use the platform default charset and are written without an
                // explicit flush.
                ioPrint.write((commandSpilt).getBytes());
            }

        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Open drawer failed!");
        }
    }

    /**
     * Shows the chosen sales line's name and price plus the grand total on the customer display.
     * It does nothing when the display is disabled or when singleCustDisp("PRICE") reports it
     * handled the output.
     */
    public static synchronized void custDispSales() {
        try {

            if (!XposCommonUtility.enableCustomerDisp()) {
                return;
            }

            if (singleCustDisp("PRICE")) {
                return;
            }

            String output1 = "";
            String output2 = "";

            //logic in showing item in customer display
            String name = "";
            String netPrice = "0.00";
            String grandTotal = "0.00";
            // "Y" shows the first sales line. Any other value shows the most recently added line.
            if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null
                    && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                XposGlobal.xposlogic.getXposline(0);
            } else {
                XposGlobal.xposlogic.getXposline(XposGlobal.xposlogic.xposlineList.size() - 1);
            }
            name = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
            // Both amounts are fixed to two decimals, so their string lengths drive the width
            // arithmetic below.
            netPrice = String.format("%1$.2f", XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
            grandTotal = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.grandTotal);

            // Type "2" sends both rows in one custDisp call with padding ("Y" last argument).
            // Other types send each row separately, and the name row is not padded.
            if ("2".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {

                output1 = XposStringParser.setStringAlignment(
                        name,
                        "L",
                        XposGlobal.xposlogic.xposSetting.custDispLineSize,
                        "Y",
                        "Y");

                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDispUnitPrice)) {
                    // The title field width plus one space plus the total fills the line. For
                    // example, with a line size of 20 and a grand total of "123.45" (6 chars), the
                    // title gets 20 - 6 - 1 = 13 and 13 + 1 + 6 = 20.
                    output2 = XposStringParser.setStringAlignment(
                            XposGlobal.xposlogic.xposSetting.custDispTotalTitle,
                            "R",
                            XposGlobal.xposlogic.xposSetting.custDispLineSize - grandTotal.length() - 1,
                            "N",
                            "Y") + " " + grandTotal;
                } else {
                    // The net price is placed before the title. For example, with a line size of
                    // 20, net price "12.50" (5) and total "123.45" (6), the title gets 20 - 5 - 6
                    // - 1 = 8, and 5 + 8 + 1 + 6 = 20.
                    output2 = netPrice + XposStringParser.setStringAlignment(
                            XposGlobal.xposlogic.xposSetting.custDispTotalTitle,
                            "R",
                            XposGlobal.xposlogic.xposSetting.custDispLineSize - netPrice.length() - grandTotal.length() - 1,
                            "N",
                            "Y") + " " + grandTotal;
                }
                custDisp(output1 + output2, 0);
            } else {

                output1 = XposStringParser.setStringAlignment(
                        name,
                        "L",
                        XposGlobal.xposlogic.xposSetting.custDispLineSize,
                        "Y",
                        "N");

                custDisp(output1, 0);

                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDispUnitPrice)) {
                    output2 = XposStringParser.setStringAlignment(
                            XposGlobal.xposlogic.xposSetting.custDispTotalTitle,
                            "R",
                            XposGlobal.xposlogic.xposSetting.custDispLineSize - grandTotal.length() - 1,
                            "N",
                            "Y") + " " + grandTotal;
                } else {
                    output2 = netPrice + XposStringParser.setStringAlignment(
                            XposGlobal.xposlogic.xposSetting.custDispTotalTitle,
                            "R",
                            XposGlobal.xposlogic.xposSetting.custDispLineSize - netPrice.length() - grandTotal.length() - 1,
                            "N",
                            "Y") + " " + grandTotal;
                }

                custDisp(output2, 0);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display sales failed!");
        }
    }

    /**
     * Shows the greeting text centred on the customer display. It is skipped when the display is
     * disabled or singleCustDisp("WELCOME") handles it.
     */
    public static synchronized void custDispWelcome() {
        try {

            if (!XposCommonUtility.enableCustomerDisp()) {
                return;
            }

            if (singleCustDisp("WELCOME")) {
                return;
            }

            // Type "1" shows salutatory1 only. Every other type joins salutatory1 and salutatory2,
            // each centred to the line size, into one custDisp call.
            if ("1".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                String output = XposStringParser.setStringAlignment(
                        XposGlobal.xposlogic.xposSetting.salutatory1,
                        "C",
                        XposGlobal.xposlogic.xposSetting.custDispLineSize,
                        "Y",
                        "Y");
                custDisp(output, 1);
            } else {
                String output1 = XposStringParser.setStringAlignment(
                        XposGlobal.xposlogic.xposSetting.salutatory1,
                        "C",
                        XposGlobal.xposlogic.xposSetting.custDispLineSize,
                        "Y",
                        "Y");
                String output2 = XposStringParser.setStringAlignment(
                        XposGlobal.xposlogic.xposSetting.salutatory2,
                        "C",
                        XposGlobal.xposlogic.xposSetting.custDispLineSize,
                        "Y",
                        "Y");
                custDisp(output1 + output2, 1);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display welcome failed!");
        }
    }

}
