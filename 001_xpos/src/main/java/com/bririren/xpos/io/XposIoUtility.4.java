package com.bririren.xpos.io;

import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

/**
 * Sends receipts and discount vouchers to a printer over a serial port, a device path or a TCP
 * socket. All serial printing shares one static port.
 */
public class XposIoUtility {
    
    private static SerialPort serialPort = null;

    /**
     * Prints the receipt printTimes times to the serial receipt printer. If there are no page rows
     * it prints the five sections once; otherwise it prints them page by page.
     */
    private static Boolean startToPrintReceiptWithCOMPrinter(String printmodelid, boolean isReprint) throws FileNotFoundException, IOException {
        OutputStream ioprint = null;
        
        // The serial port is static and opened only once, then reused by later receipt and voucher
        // prints. open waits up to 2000 ms for the port to become free.
        if(serialPort == null){
            try{
                COMPortParameters pp=XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters();
                CommPortIdentifier port = CommPortIdentifier.getPortIdentifier(XposGlobal.xposlogic.xposSetting.printPort);
                serialPort = (SerialPort) port.open("EPBrowser POS client - Receipt Printer", 2000);
                serialPort.notifyOnOutputEmpty(true);
                serialPort.setFlowControlMode(pp.getFlowControl());
                serialPort.setSerialPortParams(
                        pp.getBaudRates(), 
                        pp.getDataBits(),
                        pp.getStopBits(),
                        pp.getParitySchema());
            }catch(Exception ex){
                System.out.println("Failed to initialize COM port for Receipt printer.:" + XposGlobal.xposlogic.xposSetting.printPort);
            }
        }
        
        if(serialPort != null){
            ioprint = serialPort.getOutputStream();
        }else{
            // If the port could not be opened, printing falls back to the printPort-based variant
            // with the same model and reprint flag.
            return startToPrintReceipt(XposGlobal.xposlogic.xposSetting.printPort, printmodelid, isReprint);
        }            
        
        try {
            // Each pass prints one full copy, and every copy ends with its own break command. If
            // printTimes is 0, nothing is written but true is still returned.
            for (int i = 0; i < XposGlobal.xposlogic.xposStructPrint.printTimes; i++) {
                //if there is no multiple page print rows defined in POS MODEl, just print the 5 main parts.
                if (XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows==0) {
                    printReceiptHeadWithCOMPrinter(ioprint, printmodelid, "A", isReprint);
                    printReceiptSaleDtlWithCOMPrinter(ioprint, printmodelid);
                    printReceiptHeadWithCOMPrinter(ioprint, printmodelid, "H", isReprint);
                    printReceiptPayWithCOMPrinter(ioprint, printmodelid);
                    printReceiptHeadWithCOMPrinter(ioprint, printmodelid, "U", isReprint);                
                }else{
                    // if multiple page print rows are defined in POS MODEl, print each page
                    XposGlobal.xposlogic.xposStructPrint.currentPage = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                    int maxPageSaleDtlRows = 0;
                    for (int j = 0; j < XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied; j++) {
                        XposGlobal.xposlogic.xposStructPrint.currentPage++;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                        maxPageSaleDtlRows = 0;
                        
                        // A single page holds all rows, from 1 to totalSaleDtlRowsOccupied, and
                        // firstPagePrintSaleDtlRows is its row limit.
                        if (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied == 1) {
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                            maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                        }else if (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied > 1) {
                            if (XposGlobal.xposlogic.xposStructPrint.currentPage == 1) {
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                            }else if (XposGlobal.xposlogic.xposStructPrint.currentPage == XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied) {
                                // Last page starts after the first page's rows plus the full
                                // middle pages and ends at the last row. With first=10, each=8 and
                                // 3 pages, it covers rows 19 to totalSaleDtlRowsOccupied.
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows * (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied- 2) + 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows;
                            }else {
                                // Middle pages hold eachPagePrintSaleDtlRows rows each, after the
                                // first page's rows. With first=10 and each=8, page 2 covers rows
                                // 11 to 18 and page 3 covers rows 19 to 26.
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows * (XposGlobal.xposlogic.xposStructPrint.currentPage - 2) + 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows * (XposGlobal.xposlogic.xposStructPrint.currentPage - 1);
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows;
                            }
                        }
                        
                        //if head head flag is N, just print head in the first page    
                        if (XposGlobal.xposlogic.xposStructPrint.headHeadFlg != null && "N".equals(XposGlobal.xposlogic.xposStructPrint.headHeadFlg)) {
                            if (j == 0) {
                                printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "A", isReprint);
                            }
                        }else {//otherwise print for every page
                            printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "A", isReprint);
                        }
                        printReceiptSaleDtlPageWithCOMPrinter(ioprint, printmodelid);
                        //if head middle flag is N, just print middle in the last page
                        if (XposGlobal.xposlogic.xposStructPrint.headMiddleFlg != null && "N".equals(XposGlobal.xposlogic.xposStructPrint.headMiddleFlg)) {
                            if (j == (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied - 1)) {
                                printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "H", isReprint);
                            }
                        }else {//otherwise print for every page
                            printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "H", isReprint);
                        }
                        //print payment in the last page
                        if (j == (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied - 1)) {
                            printReceiptPayPageWithCOMPrinter(ioprint, printmodelid);
                        }

                        //filling up spaces
                        for (int k=1; k<=(maxPageSaleDtlRows - (XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo - XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom + 1)); k++){
                            ioprint.write("\r\n".getBytes());
                            XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                        }

                        //if head end flag is N, just print end in the last page
                        if (XposGlobal.xposlogic.xposStructPrint.headEndFlg != null  && "N".equals(XposGlobal.xposlogic.xposStructPrint.headEndFlg)) {        
                            if (j == (XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied - 1)) {
                                printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "U", isReprint);
                            }
                        }else {//otherwise print for every page
                            printReceiptHeadPageWithCOMPrinter(ioprint, printmodelid, "U", isReprint);
                        }

                        //pad the page up to 33 rows
                        for (int k=0; k<(33 - XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows); k++) {
                            ioprint.write("\r\n".getBytes());
                        }
                    }
                }

                // The break command is sent only when it is not blank. A "B" comtype sends it
                // through getSplitAsciiString split on spaces. Other comtypes either turn a
                // leading "ESC" into character 27 or pass it through getSplitString.
                if (XposGlobal.xposlogic.xposStructPrint.breakCmd != null && !"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())) {
                    //BASIC PART GOES HERE
                    if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                        String breakCmd = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd, " ");
                        ioprint.write(breakCmd.getBytes());
                    } else {
                        int iCHR27Val = 27;
                        char CHR27 = '\u001b';
                        if (XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")) {
                            // Only the first "ESC" is replaced, which is the prefix already
                            // checked by startsWith. For example, "ESCi" becomes character 27
                            // followed by "i".
                            String breakCmd = String.valueOf((char) iCHR27Val) + XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC", "");
                            ioprint.write(breakCmd.getBytes());
                        }else {
                            String breakCmd = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                            ioprint.write(breakCmd.getBytes());
                        }
                    }
                }         
            }
            // Any Throwable while printing is shown to the user and turned into false instead of
            // being thrown. Exceptions from flush or close in the finally block still reach the
            // caller.
            return true;
        }catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt failed!");
            return false;
        }finally {
            ioprint.flush();
            ioprint.close();
        }
    }
    
    /**
     * Voucher printing over the shared serial port. If the port cannot be opened, it falls back to
     * treating printPort as a device path.
     */
    private Boolean startToPrintReceiptDiscVoucherWithCOMPrinter(PosDiscVoucher posDiscVoucher) throws FileNotFoundException, IOException {
        
        OutputStream ioprint=null;
        if(serialPort == null){
            try{
                COMPortParameters pp=XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters();
                CommPortIdentifier port = CommPortIdentifier.getPortIdentifier(XposGlobal.xposlogic.xposSetting.printPort);
                serialPort = (SerialPort) port.open("EPBrowser POS client - Receipt Printer", 2000);
                serialPort.notifyOnOutputEmpty(true);
                serialPort.setFlowControlMode(pp.getFlowControl());
                serialPort.setSerialPortParams(
                        pp.getBaudRates(), 
                        pp.getDataBits(),
                        pp.getStopBits(),
                        pp.getParitySchema());
            }catch(Exception ex){
                System.out.println("Failed to initialize COM port for Receipt printer.:" + XposGlobal.xposlogic.xposSetting.printPort);
            }
        }
        
        if(serialPort != null){
            //COM PART
            ioprint = serialPort.getOutputStream();
        }else{
            //LPT PART
            return startToPrintReceiptDiscVoucher(XposGlobal.xposlogic.xposSetting.printPort,posDiscVoucher);
        }
        
        try {
            
            printReceiptDiscVoucherWithCOMPrinter(ioprint,posDiscVoucher);
            // The break command is handled the same way as for receipts, but it is written once,
            // after the single voucher.
            if (XposGlobal.xposlogic.xposStructPrint.breakCmd != null &&!"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())) {
                //BASIC PART GOES HERE
                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                    String breakCmd = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd, " ");
                    ioprint.write(breakCmd.getBytes());
                } else {
                    int iCHR27Val = 27;
                    char CHR27 = '\u001b';
                    if (XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")) {
                        String breakCmd = String.valueOf((char) iCHR27Val) + XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC", "");
                        ioprint.write(breakCmd.getBytes());
                    }else {
                        String breakCmd = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                        ioprint.write(breakCmd.getBytes());
                    }
                }         
            }       
            return true;
        }catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }finally {
            ioprint.flush();
            ioprint.close();
        }
    }    
    
    /**
     * Treats printPort as a file or device path. If it cannot be opened, false is returned without
     * a message.
     */
    private Boolean startToPrintReceiptDiscVoucher(String printPort, PosDiscVoucher posDiscVoucher) throws FileNotFoundException, IOException {
        FileOutputStream ioprint=null;
        try {
            ioprint = new FileOutputStream(printPort);
        } catch (Throwable ex) {
            ioprint = null;
        }
        if(ioprint==null)
            return false;
        
        try {
            
            // Passes the stream with the network flag off and no writer. The network variant
            // passes the opposite combination.
            printReceiptDiscVoucher(ioprint, posDiscVoucher, false, null);
            if (XposGlobal.xposlogic.xposStructPrint.breakCmd != null &&!"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())) {
                //BASIC PART GOES HERE
                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                    String breakCmd = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd, " ");
                    ioprint.write(breakCmd.getBytes());
                } else {
                    int iCHR27Val = 27;
                    char CHR27 = '\u001b';
                    if (XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")) {
                        String breakCmd = String.valueOf((char) iCHR27Val) + XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC", "");
                        ioprint.write(breakCmd.getBytes());
                    }else {
                        String breakCmd = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                        ioprint.write(breakCmd.getBytes());
                    }
                }         
            }       
            return true;
        }catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }finally {
            ioprint.flush();
            ioprint.close();
        }
    }
    
    /**
     * Sends the voucher as raw text to port 9100 of the host named by printPort. The 1000 ms
     * connect timeout is outside the try block, so a failed connection is thrown to the caller
     * instead of returning false.
     */
    private Boolean startToNetPrintReceiptDiscVoucher(String printPort, PosDiscVoucher posDiscVoucher) throws Exception {
        PrintWriter ioprint=null;
        Socket client = new Socket();
        client.connect(new InetSocketAddress(printPort, 9100), 1000);
        ioprint = new PrintWriter(client.getOutputStream());
        if(ioprint==null)
            return false;
        
        try {
            
            // Writes through the socket writer with no stream and the network flag set.
            printReceiptDiscVoucher(null, posDiscVoucher, true, ioprint);
            if (XposGlobal.xposlogic.xposStructPrint.breakCmd != null &&!"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())) {
                //BASIC PART GOES HERE
                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                    String breakCmd = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd, " ");
                    // println adds the platform line separator after the break command, which the
                    // stream-based variants do not.
                    ioprint.println(breakCmd);
                } else {
                    int iCHR27Val = 27;
                    char CHR27 = '\u001b';
                    if (XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")) {
                        String breakCmd = String.valueOf((char) iCHR27Val) + XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC", "");
                        ioprint.println(breakCmd);
                    }else {
                        String breakCmd = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                        ioprint.println(breakCmd);
                    }
                }         
            }       
            return true;
        }catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }finally {
            // PrintWriter buffers output, so it is flushed before the socket is closed.
            ioprint.flush();
            client.close();
        }
    }       
}
