package com.bririren.xpos.io;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.utl.XposSysUtility;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Printing routines, among them receipt and discount voucher printing:
 * choosing the output route, and writing receipt pages to a local file or a
 * network socket.
 */
public class XposIoUtility {

    /**
     * Prints the receipt with print model printModelId and returns true only if the chosen route
     * reports success. Any Throwable, including a failed network connect, ends in a message and
     * false.
     */
    public static Boolean printReceipt(String printPort, String printModelId, boolean isReprint) {
        try {
            if(!"Y".equals(XposGlobal.xposlogic.xposSetting.isPrint)) return false;
            if(printModelId==null || "".equals(printModelId)) return false;
            if(!XposCommonUtility.checkExistPrintModel(printModelId)) return false;

            initPrintPara(printModelId);

            if(printPort==null) return false;
            // The COM route needs all three conditions: a port name starting with COM, COM
            // parameters configured and a Windows OS. Otherwise a COM port name falls through to
            // the network check and then to the file route.
            if( printPort.trim().toUpperCase().startsWith("COM") &&
                 XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters()!=null &&
                 System.getProperty("os.name").toLowerCase().startsWith("windows")){
                return startToPrintReceiptWithCOMPrinter(printModelId,isReprint);
            }else if(XposSysUtility.isNetPort(printPort)){
                return startToNetPrintReceipt(printPort,printModelId,isReprint);
            }else{
                // Any other port is opened as a file path. With Mac LPR on, startToPrintReceipt
                // writes one copy only and the repeat count comes from the loop below.
                boolean isOK = startToPrintReceipt(printPort,printModelId,isReprint);
                if("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)){
                    // Calls LPR printTimes times, but at least once when printTimes is below 1 or
                    // the print structure is null.
                    for(int i=0;i<((XposGlobal.xposlogic.xposStructPrint!=null && XposGlobal.xposlogic.xposStructPrint.printTimes>=1)?XposGlobal.xposlogic.xposStructPrint.printTimes:1);i++){
                        if(i==0){
                            // The drawer opens only before the first LPR call and never on a
                            // reprint.
                            if(!isReprint) XposIoUtility.openDrawer(true);
                            MacPrinter.callLprPrinter(XposGlobal.xposlogic.xposSetting.appSettingMacLprRptPrn, printPort,true, false);
                        }else{
                            MacPrinter.callLprPrinter(XposGlobal.xposlogic.xposSetting.appSettingMacLprRptPrn, printPort,true, false);
                        }
                    }
                }
                return isOK;
            }
        }catch (Throwable ex) {
            EpbSimpleMessenger.showSimpleMessage("Print receipt failed!");
            return false;
        }
    }

    /**
     * Static synchronized, so voucher prints from different threads run one at a time on the class
     * lock. A null posDiscVoucher ends in the failure message and false.
     */
    public static synchronized Boolean printReceiptDiscVoucher(String printPort, PosDiscVoucher posDiscVoucher){
        try {
            if(!"Y".equals(XposGlobal.xposlogic.xposSetting.isPrint)) return false;

            final String printModelId = posDiscVoucher.getPrintmodelId();
            if(printModelId==null || "".equals(printModelId)) return false;
            if(!XposCommonUtility.checkExistPrintModel(printModelId)) return false;

            initPrintPara(printModelId);

            if(printPort==null) return false;
            if( printPort.trim().toUpperCase().startsWith("COM") &&
                 XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters()!=null &&
                 System.getProperty("os.name").toLowerCase().startsWith("windows")){
                return (new XposIoUtility()).startToPrintReceiptDiscVoucherWithCOMPrinter(posDiscVoucher);
            }else if(XposSysUtility.isNetPort(printPort)){
                return (new XposIoUtility()).startToNetPrintReceiptDiscVoucher(printPort, posDiscVoucher);
            }else{
                boolean isOK = (new XposIoUtility()).startToPrintReceiptDiscVoucher(printPort, posDiscVoucher);
                if("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)){
                    // One LPR call only, whatever printTimes is.
                    MacPrinter.callLprPrinter(XposGlobal.xposlogic.xposSetting.appSettingMacLprRptPrn, printPort,true, false);
                }
                return isOK;
            }
        }catch (Throwable ex) {
            EpbSimpleMessenger.showSimpleMessage("Print receipt discount voucher failed!");
            return false;
        }
    }

    /**
     * Writes every copy to printPort opened as a file. If the open fails, it returns false without
     * a message.
     */
    private static Boolean startToPrintReceipt(String printPort, String printModelId, boolean isReprint) throws FileNotFoundException, IOException{

        FileOutputStream ioPrint = null;

        try{
            ioPrint = new FileOutputStream(printPort);
        }catch(Throwable e){
            ioPrint = null;
        }

        if(ioPrint==null) return false;

        try{
            // With Mac LPR on, only one copy is written here because printReceipt repeats it
            // through LPR. A printTimes of 0 writes nothing, not even the break command, and still
            // returns true.
            for(int i=0;i<("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt)?1:XposGlobal.xposlogic.xposStructPrint.printTimes);i++){

                // eachPagePrintRows 0 turns paging off, and the sections A, sale detail, H, pay
                // and U print once in a single run.
                if(XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows==0){
                    //don't print page number
                    XposIoUtility.printReceiptHead(ioPrint, printModelId,"A", false,null, isReprint);
                    XposIoUtility.printReceiptSaleDtl(ioPrint, printModelId,false, null);
                    XposIoUtility.printReceiptHead(ioPrint, printModelId,"H",false,null, isReprint);
                    XposIoUtility.printReceiptPay(ioPrint, printModelId,false, null);
                    XposIoUtility.printReceiptHead(ioPrint, printModelId,"U",false,null, isReprint);
                } else{
                    //print page number
                    //A. initial
                    XposGlobal.xposlogic.xposStructPrint.currentPage = 0;
                    // The counters are reset for every copy, so page numbers restart at 1 on each
                    // copy.
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                    int maxPageSaleDtlRows = 0;
                    //B. print page number
                    for(int j=0;j<XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied;j++){
                        //B.1 initial
                        XposGlobal.xposlogic.xposStructPrint.currentPage++;
                        // currentPage is 1-based and is raised before use, while j is 0-based.
                        // Page 1 is j==0 and the last page is j==totalPagesOccupied-1.
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                        maxPageSaleDtlRows = 0;
                        //B.2 calculate max line on this page
                        if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied==1){
                            // A single page holds every detail row, and its padding is measured
                            // against firstPagePrintSaleDtlRows.
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                            maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                        }else
                        if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied > 1){
                            if(XposGlobal.xposlogic.xposStructPrint.currentPage==1){//first page
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                            }else if(XposGlobal.xposlogic.xposStructPrint.currentPage==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied){//last page
                                // Example: first page 10 rows, 15 per middle page, 3 pages, 32
                                // rows in total. The last page runs from 10+15*(3-2)+1=26 to 32.
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-2) + 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows;
                            }else{//middle page
                                // With the same numbers, page 2 runs from 10+15*0+1=11 to
                                // 10+15*1=25.
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows 
                                    + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.currentPage-2) + 1;                                
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.currentPage-1);
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows;
                            }
                        }
                        //B.3 head head
                        if((XposGlobal.xposlogic.xposStructPrint.headHeadFlg!=null && "N".equals(XposGlobal.xposlogic.xposStructPrint.headHeadFlg))){
                            // A headHeadFlg of "N" limits section A to the first page. null or any
                            // other value prints it on every page.
                            if(j==0) XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"A",false,null, isReprint);//print on first page only
                        }else XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"A",false,null, isReprint);
                        //B.4 sale detail
                        XposIoUtility.printReceiptSaleDtlPage(ioPrint, printModelId,false, null);
                        //B.5 head middle
                        if((XposGlobal.xposlogic.xposStructPrint.headMiddleFlg!=null && "N".equals(XposGlobal.xposlogic.xposStructPrint.headMiddleFlg))){
                            // A headMiddleFlg of "N" limits section H to the last page.
                            if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"H",false,null, isReprint);//print on last page only
                        }else XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"H",false,null, isReprint);
                        //B.6 tail detail
                        if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptPayPage(ioPrint, printModelId,false,null);//last page only
                        //B.7 remaining rows
                        for(int k=1;k<=(maxPageSaleDtlRows-(XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo-XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom+1));k++){
                            // This adds blank lines for the detail rows this page does not use.
                            // Example: lastPagePrintSaleDtlRows 12 and range 26..32 (7 rows) gives
                            // 5. A range longer than the maximum adds none.
                            ioPrint.write("\r\n".getBytes());
                            // These lines are counted so the 33-line padding below accounts for
                            // them.
                            XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                        }
                        //B.8 tail end
                        if((XposGlobal.xposlogic.xposStructPrint.headEndFlg!=null && "N".equals(XposGlobal.xposlogic.xposStructPrint.headEndFlg))){
                            if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"U",false,null, isReprint);//last page only
                        }else XposIoUtility.printReceiptHeadPage(ioPrint, printModelId,"U",false,null, isReprint);
                        //B.9 fill the page up to 33 rows
                        for(int k=0;k<(33-XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows);k++){
                            // This pads the page to a fixed 33 lines as counted in
                            // currentPagePrintRows. A page already at or past 33 gets none.
                            ioPrint.write("\r\n".getBytes());
                        }
                    }
                }
                //end of print page number

                //print break command here
                if(XposGlobal.xposlogic.xposStructPrint.breakCmd!=null && !"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())){
                    // The break command follows every copy, paged or not.
                    if("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)){
                        String breakCmdLine = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd," ");
                        // getBytes() uses the platform default charset.
                        ioPrint.write(breakCmdLine.getBytes());
                    }else{
                        int iCHR27Val = 27;
                        char cCHR27 = (char)27;
                        if(XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")){
                            // replaceFirst takes a regex. "ESC" has no special characters, and
                            // only its first occurrence becomes char 27. For example, "ESCi"
                            // becomes char 27 followed by "i".
                            String breakCmdLine = cCHR27+XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC","");
                            ioPrint.write(breakCmdLine.getBytes());
                        }else{
                            String breakCmdLine = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                            ioPrint.write(breakCmdLine.getBytes());
                        }
                    }
                }
                //end of print break command
            }

            // This also returns true when no copy was written.
            return true;
        }catch(Throwable e){
            EpbExceptionMessenger.showExceptionMessage(e);
            EpbSimpleMessenger.showSimpleMessage("Print receipt failed!");
            return false;
        }finally{
            // ioPrint is never null here because of the early return after the failed open.
            ioPrint.flush();
            ioPrint.close();
        }
    }

    /**
     * This sends the receipt to host printPort over TCP. A connect failure or a 1000 ms timeout is
     * thrown to printReceipt, which shows the failure message.
     */
    private static Boolean startToNetPrintReceipt(String printPort, String printModelId, boolean isReprint) throws Exception{

        Socket client = new Socket();
        // Port 9100 is the usual raw printing port on network printers.
        client.connect(new InetSocketAddress(printPort, 9100), 1000); // time out: 1000 ms
        PrintWriter socketWriter = new PrintWriter(client.getOutputStream());

        if(socketWriter==null) return false;

        try{
            // Unlike the file route, every copy is sent even when Mac LPR is on.
            for(int i=0;i<XposGlobal.xposlogic.xposStructPrint.printTimes;i++){

                if(XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows==0){
                    //don't print page number
                    XposIoUtility.printReceiptHead(null, printModelId,"A",true,socketWriter, isReprint);
                    XposIoUtility.printReceiptSaleDtl(null, printModelId,true, socketWriter);
                    XposIoUtility.printReceiptHead(null, printModelId,"H",true,socketWriter, isReprint);
                    XposIoUtility.printReceiptPay(null, printModelId,true, socketWriter);
                    XposIoUtility.printReceiptHead(null, printModelId,"U",true,socketWriter, isReprint);
                } else{
                    //print page number
                    //A. initial
                    XposGlobal.xposlogic.xposStructPrint.currentPage = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                    int maxPageSaleDtlRows = 0;
                    //B. print page number
                    for(int j=0;j<XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied;j++){
                        //B.1 initial
                        XposGlobal.xposlogic.xposStructPrint.currentPage++;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageQty = BigDecimal.ZERO;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 0;
                        XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = 0;
                        maxPageSaleDtlRows = 0;
                        //B.2 calculate max line on this page
                        if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied==1){
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                            XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                            maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                        }else
                        if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied > 1){
                            if(XposGlobal.xposlogic.xposStructPrint.currentPage==1){//first page
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows;
                            }else if(XposGlobal.xposlogic.xposStructPrint.currentPage==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied){//last page
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-2) + 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied;
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows;
                            }else{//middle page
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows
                                    + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.currentPage-2) + 1;
                                XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo = XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows + XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows*(XposGlobal.xposlogic.xposStructPrint.currentPage-1);
                                maxPageSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows;
                            }
                        }
                        //B.3 head head
                        if("N".equals(XposGlobal.xposlogic.xposStructPrint.headHeadFlg)){
                            if(j==0) XposIoUtility.printReceiptHeadPage(null, printModelId,"A",true,socketWriter, isReprint);//print on first page only
                        }else XposIoUtility.printReceiptHeadPage(null, printModelId,"A",true,socketWriter, isReprint);
                        //B.4 sale detail
                        XposIoUtility.printReceiptSaleDtlPage(null, printModelId,true, socketWriter);
                        //B.5 head middle
                        if("N".equals(XposGlobal.xposlogic.xposStructPrint.headMiddleFlg)){
                            if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptHeadPage(null, printModelId,"H",true,socketWriter, isReprint);//print on last page only
                        }else XposIoUtility.printReceiptHeadPage(null, printModelId,"H",true,socketWriter, isReprint);
                        //B.6 tail detail
                        if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptPayPage(null, printModelId,true,socketWriter);//last page only
                        //B.7 remaining rows
                        for(int k=1;k<=(maxPageSaleDtlRows-(XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo-XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom+1));k++){
                            socketWriter.println("\r\n");
                            socketWriter.flush();
                            XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                        }
                        //B.8 tail end
                        if("N".equals(XposGlobal.xposlogic.xposStructPrint.headEndFlg)){
                            if(j==XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied-1) XposIoUtility.printReceiptHeadPage(null, printModelId,"U",true,socketWriter, isReprint);//last page only
                        }else XposIoUtility.printReceiptHeadPage(null, printModelId,"U",true,socketWriter, isReprint);
                        //B.9 fill the page up to 33 rows
                        for(int k=0;k<(33-XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows);k++){
                            socketWriter.println("\r\n");
                            socketWriter.flush();
                        }
                    }
                }
                //end of print page number

                //print break command here
                if(XposGlobal.xposlogic.xposStructPrint.breakCmd!=null && !"".equals(XposGlobal.xposlogic.xposStructPrint.breakCmd.trim())){
                    if("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)){
                        String breakCmdLine = XposStringParser.getSplitAsciiString(XposGlobal.xposlogic.xposStructPrint.breakCmd," ");
                        // println sends the platform line separator after the command.
                        socketWriter.println(breakCmdLine);
                    }else{
                        int iCHR27Val = 27;
                        char cCHR27 = (char)27;
                        if(XposGlobal.xposlogic.xposStructPrint.breakCmd.startsWith("ESC")){
                            String breakCmdLine = cCHR27+XposGlobal.xposlogic.xposStructPrint.breakCmd.replaceFirst("ESC","");
                            socketWriter.println(breakCmdLine);
                        }else{
                            String breakCmdLine = XposStringParser.getSplitString(XposGlobal.xposlogic.xposStructPrint.breakCmd);
                            socketWriter.println(breakCmdLine);
                        }
                    }
                }
                //end of print break command
            }

            return true;
        }catch(Throwable e){
            EpbExceptionMessenger.showExceptionMessage(e);
            EpbSimpleMessenger.showSimpleMessage("Print receipt failed!");
            return false;
        }finally{
            // Closing the socket also ends the stream behind socketWriter.
            client.close();
        }
    }

}
