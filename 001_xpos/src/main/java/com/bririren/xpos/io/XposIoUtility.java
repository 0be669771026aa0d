package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosPrintModel;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposConstants;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.utl.XposSysUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.maths.Calculator;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import javax.comm.CommPortIdentifier;
import javax.comm.SerialPort;

public class XposIoUtility {
    
    public final static String SALES_REPORT = "SALE";
    public final static String DEPOSIT_REPORT = "DEPOSIT";
    public final static String COLLECTION_REPORT = "COLLECTION";
    public final static String REFUND_REPORT = "REFUND";
    public final static String RETURN_REPORT = "RETURN";
    public final static String HOLD_REPORT = "HOLD";
    
    private final static ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());
    private final static String YES = "Y";
    private final static String NO = "N";
    private final static String EMPTY = "";
    private final static String SPACE = " ";
 
    /**
     * Chooses the print model by transaction type: A sale, E return, G deposit, H collection, J
     * refund. A blank model id for the type returns true without touching the print layout. Any
     * other type returns false without a message.
     */
    public Boolean initPrintPara(){
        // Printing must be switched on with "Y". Anything else, including null, shows a message
        // and fails.
        if(XposGlobal.xposlogic.xposSetting.isPrint != null && YES.equals(XposGlobal.xposlogic.xposSetting.isPrint)){
            if(XposGlobal.xposlogic.xposmas.transType != null && "A".equals(XposGlobal.xposlogic.xposmas.transType)){
                if(XposGlobal.xposlogic.xposSetting.printmodelIdSale != null && XposGlobal.xposlogic.xposSetting.printmodelIdSale.trim().length() != 0){
                    return initPrintPara(XposGlobal.xposlogic.xposSetting.printmodelIdSale);
                }else{
                    return true; 
                }
            }else if(XposGlobal.xposlogic.xposmas.transType != null && "E".equals(XposGlobal.xposlogic.xposmas.transType)){
                if(XposGlobal.xposlogic.xposSetting.printmodelIdReturn != null && XposGlobal.xposlogic.xposSetting.printmodelIdReturn.trim().length() != 0){
                    return initPrintPara(XposGlobal.xposlogic.xposSetting.printmodelIdReturn);
                }else{
                    return true; 
                }
            }else if(XposGlobal.xposlogic.xposmas.transType != null && "G".equals(XposGlobal.xposlogic.xposmas.transType)){
                if(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit != null && XposGlobal.xposlogic.xposSetting.printmodelIdDeposit.trim().length() != 0){
                    return initPrintPara(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit);
                }else{
                    return true; 
                }
            }else if(XposGlobal.xposlogic.xposmas.transType != null && "H".equals(XposGlobal.xposlogic.xposmas.transType)){
                if(XposGlobal.xposlogic.xposSetting.printmodelIdCollection != null && XposGlobal.xposlogic.xposSetting.printmodelIdCollection.trim().length() != 0){
                    return initPrintPara(XposGlobal.xposlogic.xposSetting.printmodelIdCollection);
                }else{
                    return true; 
                }
            }else if(XposGlobal.xposlogic.xposmas.transType != null && "J".equals(XposGlobal.xposlogic.xposmas.transType)){
                if(XposGlobal.xposlogic.xposSetting.printmodelIdRefund != null && XposGlobal.xposlogic.xposSetting.printmodelIdRefund.trim().length() != 0){
                    return initPrintPara(XposGlobal.xposlogic.xposSetting.printmodelIdRefund);
                }else{
                    return true; 
                }
            }else{
                return false;
            }
        }else{
            EpbSimpleMessenger.showSimpleMessage("You must enable print function first!");
            return false;
        }
    }

    /**
     * Loads the print model by id into xposStructPrint and works out page layout. Returns false
     * when no model row exists, on a negative page size under inventory control, or on any error.
     * Returns true otherwise.
     */
    private static Boolean initPrintPara(String printModelId){
        try {
            List<Object> list = LocalPersistence.getResultList(PosPrintModel.class,
                    "SELECT * FROM POS_PRINT_MODEL WHERE PRINTMODEL_ID = ? ",
                    new Object[]{printModelId});
            // An unknown model id is a failure, not a default layout.
            if(list == null || list.isEmpty()){
                return false;
            }
            PosPrintModel posprintmodel = (PosPrintModel)list.get(0);
            if(posprintmodel == null){
                return false;
            }
            try{
                // If copying any model field throws, all fields fall back together: no paging, one
                // copy, no repeated heads, and no page-break command.
                XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows = posprintmodel.getPrintRows() == null ?
                    null : posprintmodel.getPrintRows().intValue();
                    XposGlobal.xposlogic.xposStructPrint.printTimes = posprintmodel.getPrintTimes() == null ?
                    null : posprintmodel.getPrintTimes().intValue();
                XposGlobal.xposlogic.xposStructPrint.headHeadFlg = posprintmodel.getHeadHeadFlg() == null ?
                    null : posprintmodel.getHeadHeadFlg().toString();
                XposGlobal.xposlogic.xposStructPrint.headMiddleFlg = posprintmodel.getHeadMiddleFlg() == null ?
                    null : posprintmodel.getHeadMiddleFlg().toString();
                XposGlobal.xposlogic.xposStructPrint.headEndFlg = posprintmodel.getHeadEndFlg() == null ?
                    null : posprintmodel.getHeadEndFlg().toString();
                // A missing page-break command becomes an empty string, not null.
                XposGlobal.xposlogic.xposStructPrint.breakCmd = posprintmodel.getPageBreakCmd() == null ?
                    EMPTY : posprintmodel.getPageBreakCmd().toString();
            }catch (Exception ex){
                XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows = 0;
                XposGlobal.xposlogic.xposStructPrint.printTimes = 1;
                XposGlobal.xposlogic.xposStructPrint.headHeadFlg = NO;
                XposGlobal.xposlogic.xposStructPrint.headMiddleFlg = NO;
                XposGlobal.xposlogic.xposStructPrint.headEndFlg = NO;
                XposGlobal.xposlogic.xposStructPrint.breakCmd = EMPTY;
            }
            
            
            
            // With inventory control on, a negative page size rejects the print model.
            if (XposGlobal.xposlogic.xposSetting.invCtlFlg != null
                && "Y".equals(XposGlobal.xposlogic.xposSetting.invCtlFlg) 
                && XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows < 0) {
                return false;
            }
            // Page layout is worked out only for a positive row count. Zero means no paging, and
            // the layout fields keep whatever they held before.
            if(XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows > 0){
                //rows occupied by the head sections
                try{
                    // Each section's height is its count of distinct LINE_NO values in the model
                    // detail. A failed query counts as 0 rows, so a section that cannot be read
                    // takes no space.
                    XposGlobal.xposlogic.xposStructPrint.headHeadRows = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'A'",
                        new Object[]{printModelId}).size();
                }catch(Exception ex){
                    XposGlobal.xposlogic.xposStructPrint.headHeadRows = 0;
                }
                try{
                    XposGlobal.xposlogic.xposStructPrint.headMiddleRows = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'H'",
                        new Object[]{printModelId}).size();
                }catch(Exception ex){
                    XposGlobal.xposlogic.xposStructPrint.headMiddleRows = 0;
                }
                try{
                    XposGlobal.xposlogic.xposStructPrint.headEndRows = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'U'",
                        new Object[]{printModelId}).size();
                }catch(Exception ex){
                    XposGlobal.xposlogic.xposStructPrint.headEndRows = 0;
                }
                //each SaleDtl occupied rows in print out, base totally depend by body model
                try{
                    // The body section E sets how many rows one sale line takes.
                    XposGlobal.xposlogic.xposStructPrint.eachSaleDtlRowsOccupied = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E'",
                        new Object[]{printModelId}).size();
                }catch(Exception ex){
                    XposGlobal.xposlogic.xposStructPrint.eachSaleDtlRowsOccupied = 0;
                }
                // Detail rows scale with the number of lines in xposlineList. Example: 2 rows per
                // line and 5 lines give 10.
                XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied =
                    XposGlobal.xposlogic.xposStructPrint.eachSaleDtlRowsOccupied * XposGlobal.xposlogic.xposlineList.size();
                //rows occupied by the payment model
                try{
                    // The payment section L is scaled by the same line-list size as the details.
                    XposGlobal.xposlogic.xposStructPrint.eachPaymentRowsOccupied = LocalPersistence.getResultList(PosPrintModelDtl.class,
                        "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'L'",
                        new Object[]{printModelId}).size();
                }catch(Exception ex){
                    XposGlobal.xposlogic.xposStructPrint.eachPaymentRowsOccupied = 0;
                }
                XposGlobal.xposlogic.xposStructPrint.totalPaymentRowsOccupied =
                    XposGlobal.xposlogic.xposStructPrint.eachPaymentRowsOccupied * XposGlobal.xposlogic.xposlineList.size();
                //the only detail rows printing occupied position at the only one page
                int onlyOnePagePrintSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows
                    - XposGlobal.xposlogic.xposStructPrint.headHeadRows
                    - XposGlobal.xposlogic.xposStructPrint.headMiddleRows
                    - XposGlobal.xposlogic.xposStructPrint.headEndRows
                    - XposGlobal.xposlogic.xposStructPrint.totalPaymentRowsOccupied;
                // Everything fits on one page when the detail rows are no more than the page less
                // all head sections and payment rows. Example: page 40, heads 4+2+3, payment 5,
                // details 10: capacity 26, so one page.
                if(XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied <= onlyOnePagePrintSaleDtlRows){
                    //the only one page that print
                    XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows = onlyOnePagePrintSaleDtlRows;
                    XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied = 1;
                    XposGlobal.xposlogic.xposStructPrint.currentPage = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                }else{
                    //more than one page that print
                    XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows = 
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows - 
                        XposGlobal.xposlogic.xposStructPrint.headHeadRows;
                    XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows = 
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows;
                    XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows =
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintRows
                        - XposGlobal.xposlogic.xposStructPrint.headMiddleRows
                        - XposGlobal.xposlogic.xposStructPrint.headEndRows
                        - XposGlobal.xposlogic.xposStructPrint.totalPaymentRowsOccupied;
                    if(XposGlobal.xposlogic.xposStructPrint.headHeadFlg != null
                        && YES.equals(XposGlobal.xposlogic.xposStructPrint.headHeadFlg)){
                        //if head/head is printed on every page, its rows are also reduced on later pages
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headHeadRows;
                        XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headHeadRows;
                    }
                    if(XposGlobal.xposlogic.xposStructPrint.headMiddleFlg != null
                        && YES.equals(XposGlobal.xposlogic.xposStructPrint.headMiddleFlg)){
                        //if head/middle is printed on every page, its rows are also reduced on earlier pages
                        XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headMiddleRows;
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headMiddleRows;
                    }
                    if(XposGlobal.xposlogic.xposStructPrint.headEndFlg != null
                        && YES.equals(XposGlobal.xposlogic.xposStructPrint.headEndFlg)){
                        //if head/end is printed on every page, its rows are also reduced on earlier pages
                        XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headEndRows;
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows -= XposGlobal.xposlogic.xposStructPrint.headEndRows;
                    }
                    // Middle-page count is the detail rows left after the first and last pages,
                    // divided by the middle-page capacity. Java integer division truncates toward
                    // zero, so a small negative remainder gives 0 rather than a negative count.
                    // Example: page 20, head/head 3, head/middle 2, head/end 2, payment 10,
                    // details 20, all flags N: first 17, last 6, (20-17-6)/20 = 0, and the else
                    // branch below gives 2 pages. A middle capacity of 0 makes this division
                    // throw, and the outer catch returns false.
                    XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied =
                        (
                        XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied
                        - XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows
                        - XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows)
                        / XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows;
                    // A negative count means all details fit on the first and last pages. It
                    // becomes 2 pages with no middle-page detail rows.
                    if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied < 0){
                        XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied = 2;
                        XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows = 0;
                    }else if(XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied == 0){
                        if((XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied
                            - XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows
                            - XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows) > 0){
                            XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied += 3;
                        }else{
                            XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied += 2;
                        } 
                    }else if((XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied
                        * XposGlobal.xposlogic.xposStructPrint.eachPagePrintSaleDtlRows)
                        <= XposGlobal.xposlogic.xposStructPrint.totalSaleDtlRowsOccupied
                        - XposGlobal.xposlogic.xposStructPrint.firstPagePrintSaleDtlRows
                        - XposGlobal.xposlogic.xposStructPrint.lastPagePrintSaleDtlRows){
                        XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied += 2;
                    }else{
                        XposGlobal.xposlogic.xposStructPrint.totalPagesOccupied += 3;
                    }
                    // Counters start at zero before printing, the same as in the single-page case.
                    XposGlobal.xposlogic.xposStructPrint.currentPage = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = 0;
                    XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = 0;
                }
            }
        } catch (Throwable ex) {
            // Any Throwable, including a failed model query or the page division, shows the
            // exception and a message and returns false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Intial print parameter failed!");
            return false;
        }
        return true;
    }

    /**
     * Returns false as soon as printing is off, the primary port is blank, or any printReceipt
     * call fails, and true otherwise. A printModelType outside SALE, RETURN, REFUND, DEPOSIT,
     * COLLECTION and HOLD, null included, matches no branch and returns true without printing
     * anything. The type match is case-sensitive.
     */
    public static Boolean printReceiptType(String printModelType, boolean isRePrint) {

        // Only an exact "Y" turns printing on. Null, "y" or any other value returns false before
        // any port is looked at.
        if (!"Y".equals(XposGlobal.xposlogic.xposSetting.isPrint)) {
            return false;
        }

        // Skips printing, reported as false, when both flags are "Y", the transaction type is A, G
        // or H, and nothing was received. compareTo ignores scale, so a receive of 0.00 counts as
        // zero just as null does. Any non-zero amount, negative included, lets printing go on.
        if("Y".equals(XposGlobal.xposlogic.xposSetting.invCtlFlg)
                && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingEinvTW)
                && ("A".equals(XposGlobal.xposlogic.xposmas.transType)
                        || "G".equals(XposGlobal.xposlogic.xposmas.transType)
                        || "H".equals(XposGlobal.xposlogic.xposmas.transType))
                && (XposGlobal.xposlogic.xposmas.receive == null || BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.receive) == 0)){
            return false;
        }

        // Read only right after a printReceipt call has assigned it. The method never returns this
        // variable, so its starting value never reaches the caller.
        boolean isPrintOk = false;

        // Ports are tried in order 1 to 4, and a failure on any of them ends the method. A failure
        // on port 2 therefore leaves port 1's receipt already sent and ports 3 and 4 untried.
        if ("SALE".equals(printModelType)) {

            // The primary port is required for every type. A blank value here returns false even
            // when ports 2 to 4 are fully set up. Only null and "" count as blank; a value made of
            // spaces is taken as set.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                // A blank primary model is not an error. It skips port 1 and still goes on to the
                // extra ports.
                if (XposGlobal.xposlogic.xposSetting.printmodelIdSale == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale)) {
                    //do nothing
                } else {
                    // && binds tighter than ?:, so the repeat model is used only when reprinting
                    // and the repeat model is non-blank. A reprint with no repeat model set falls
                    // back to the sale model. isRePrint is passed on in both cases.
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdSale,
                            isRePrint);
                    // Returning here leaves the later ports unprinted.
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            // Extra ports are optional. One prints only when both the port and its model are
            // non-blank. A blank on either side skips that port silently rather than failing the
            // call.
            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale2)) {
                //do nothing
            } else {
                // Same repeat fallback as port 1, but using the port-2 fields. Each port has its
                // own repeat model, so setting only printmodelIdRepeat does not change what port 2
                // prints on a reprint.
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdSale2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdSale3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdSale4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("RETURN".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Return model fields. The repeat
            // fields here are named printmodelIdReturnRepeat*.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdReturn == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdReturn,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("REFUND".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Refund model and
            // printmodelIdRefundRepeat* fields.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdRefund == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdRefund,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("DEPOSIT".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Deposit model and
            // printmodelIdDepositRepeat* fields.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdDeposit == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("COLLECTION".equals(printModelType)) {

            // Same structure as SALE, using the Collection model fields. The repeat fields are
            // named printmodelIdCollectRepeat*, not Collection, so a rename has to cover both
            // spellings.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdCollection == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdCollection,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("HOLD".equals(printModelType)) {

            // HOLD keeps the same port rules but has no repeat models at all.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdHold == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold)) {
                    //do nothing
                } else {
                    // isRePrint is ignored here. The hold model is always sent with false, so
                    // reprinting a hold goes out exactly like the first print.
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                            XposGlobal.xposlogic.xposSetting.printmodelIdHold,
                            false);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold2,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold3,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold4,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }
        }

        // Also reached when nothing was printed at all, for example when port 1 is set but every
        // model id for the type is blank. The caller then sees true even though no receipt was
        // sent.
        return true;
    }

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

    /**
     * Print Lines of Receipt Sale
     *
     * @param ioprint
     * @param printmodelid
     * @param isNetPrint
     * @param pWriter
     * @return true if function run successfully otherwise false
     */
    private static Boolean printReceiptSaleDtl(
            FileOutputStream ioprint, String printmodelid, Boolean isNetPrint,
            PrintWriter pWriter) {
        // Writes one block of rows per sale line to pWriter when isNetPrint is true, or to ioprint
        // otherwise. The other stream is never touched. All line and master data comes from the
        // shared XposGlobal.xposlogic state.
        try {
            // A null or empty model id returns false with nothing written.
            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }

            boolean chkPrint = false;
            // Fetches the distinct line numbers of the detail template (TYPE 'E'), ascending. Only
            // LINE_NO is read from these rows.
            List list1 = LocalPersistence.getResultList(PosPrintModelDtl.class,
                    "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ",
                    new Object[]{printmodelid});
            // A model with no detail template returns false without writing anything.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            // getXposline(i) is called before any field of XposGlobal.xposlogic.xposline is read
            // below. Its return value is not used.
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                XposGlobal.xposlogic.getXposline(i);

                // The empty branches are intentional skips. The line prints nothing if any of
                // these hold: head discount lines are hidden and this is an "M" line with no stock
                // id and a quantity equal to -1; roundup items are hidden and this "N" or "C" line
                // carries the configured roundup stock id; chkPrintStkItem rejects the stock id;
                // or the line is a service charge. compareTo treats -1 and -1.00 as equal.
                if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc))
                        && (("M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null)
                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
                        && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty
                        .compareTo(new BigDecimal(-1)) == 0))) {
                } else if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem))
                        && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && (XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null)
                        && (XposGlobal.xposlogic.xposSetting.appSettingRoundupId
                        .trim().length() != 0)
                        && ((XposGlobal.xposlogic.xposSetting.appSettingRoundupId)
                        .equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                } else if (!XposCommonUtility.chkPrintStkItem(printmodelid,
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                } else if (XposCommonUtility
                        .isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    //Ignore the printing item if it is service charge
                } else {

                    // Each template line number becomes one output row per printable sale line.
                    // Its fields are read again on every sale line, in ORDER_NO order.
                    for (int j = 0; j < list1.size(); j++) {
                        int lineNo = ((PosPrintModelDtl) list1.get(j))
                                .getLineNo();

                        List list2 = LocalPersistence
                                .getResultList(
                                        PosPrintModelDtl.class,
                                        "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO",
                                        new Object[]{printmodelid, lineNo});

                        PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                        String line = "";
                        String output = "";
                        boolean splitFlg = false;
                        // Continuation lines of a wrapped name for the current row only. It is
                        // recreated for every template line number.
                        List<String> itemlineList = new ArrayList<>();
                        // Running sum of field widths up to and including the current field, i.e.
                        // the right edge of that field. Example: widths 10 and 20 give 10, then
                        // 30. A null width fails on unboxing here.
                        int totalLength = 0;
                        for (int k = 0; k < list2.size(); k++) {
                            String variale;

                            posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                            // Mapping: const1 holds the print command, while const2 and const3
                            // hold the CONST1 and CONST2 columns. Those two are printed before and
                            // after the value.
                            String const1 = (posprintmodeldtl.getPrintCommand() == null) ? "" : posprintmodeldtl.getPrintCommand();
                            String const2 = (posprintmodeldtl.getConst1() == null) ? "" : posprintmodeldtl.getConst1();
                            String const3 = (posprintmodeldtl.getConst2() == null) ? "" : posprintmodeldtl.getConst2();
                            variale = (posprintmodeldtl.getVariable() == null) ? "" : posprintmodeldtl.getVariable();
                            // A backslash in the variable picks one of two alternatives. The text
                            // after it is used when the master has a non-empty tax reference
                            // number, and the text before it is used otherwise. For example, "A\B"
                            // becomes "B" when a tax reference exists and "A" when it does not.
                            // Only the first backslash counts.
                            int slashIndex = variale.indexOf("\\");
                            if (slashIndex != -1) {
                                variale = (XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("")) ? variale.substring(slashIndex + 1, variale.length()) : variale.substring(0, slashIndex);
                            }
                            String format = (posprintmodeldtl.getFormat() == null) ? "" : posprintmodeldtl.getFormat();
                            Integer lenth = posprintmodeldtl.getLenth();
                            String align = (posprintmodeldtl.getAlign().toString() == null) ? "" : posprintmodeldtl.getAlign().toString();
                            String breakFlg = (posprintmodeldtl.getBreakFlg() == null) ? "" : posprintmodeldtl.getBreakFlg().toString();
                            String fillBlankFlg = (posprintmodeldtl.getFillBlankFlg() == null) ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            // The print command's text goes into the row ahead of the field value.
                            // With comtype "B" it is converted through getSplitAsciiString with a
                            // space separator; otherwise through getSplitString.
                            if (const1 != null
                                    && // format command
                                    !"".equals(const1)) {
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line += XposStringParser.getSplitAsciiString(const1, " ");//set ASCII
                                } else {
                                    line += XposStringParser.getSplitString(const1);
                                }
                            }
                            // splitFlg is set only for @STK_NAME@ and @MODEL@ when name truncation
                            // is "N". Such names wrap onto extra lines instead of being cut.
                            splitFlg = false;
                            output = ""; // initial
                            totalLength += lenth;
                            if (variale.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo+"";

                            } else if (variale.equals("@PLU_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;

                            } else if (variale.equals("@STK_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;

                            } else if (variale.equals("@STK_NAME@")) {
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    splitFlg = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (variale.equals("@MODEL@")) {
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    splitFlg = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                            } else if (variale.equals("@MODEL+STK_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (variale.equals("@STK_QTY@")) {
                                // The template format goes straight to String.format with a
                                // BigDecimal argument. A conversion that does not accept
                                // BigDecimal, such as %d, throws, and the catch below stops the
                                // whole print.
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty+"";
                                }
                            } else if (variale.equals("@UOM_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                            } else if (variale.equals("@LIST_PRICE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice+"";
                                }
                            } else if (variale.equals("@DISC_CHR@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                            } else if (variale.equals("@DISC_NUM@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum+"";
                                }
                            } else if (variale.equals("@DISC_TYPE@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                            } else if (variale.equals("@DISC_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                            } else if (variale.equals("@NET_PRICE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice+"";
                                }
                            } else if (variale.equals("@NET_PRICE2@")) {
                                // Unit price from the line total. A tax-registered sale (non-empty
                                // tax reference) divides the net total; otherwise net plus tax is
                                // divided. The quotient is taken to 6 places half-up, then rounded
                                // to the org's home precision. Example: net 10.00, tax 0.70,
                                // quantity 3, not registered: 10.70 / 3 = 3.566667 before home
                                // rounding. A zero quantity gives 0 instead of dividing by zero.
                                boolean isTaxReg = !(XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.length() == 0);
                                BigDecimal p = Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0)
                                                ? BigDecimal.ZERO
                                                : (isTaxReg ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP));
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }
                            } else if (variale.equals("@UNIT_DISCOUNT@")) {
                                // Per-unit discount. With a non-zero quantity it is (lineTotal -
                                // lineTotalAftDisc) / quantity, to 6 places, then home-rounded.
                                // Example: (30.00 - 27.00) / 2 = 1.500000. With a zero quantity it
                                // falls back to listPrice - netPrice, which is not home-rounded.
                                BigDecimal p = 
                                	(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0)
                                	? XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice)
                                	: Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, RoundingMode.HALF_UP));

                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }

                            } else if (variale.equals("@STKATTR1_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;
                            } else if (variale.equals("@STKATTR1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                            } else if (variale.equals("@STKATTR2_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                            } else if (variale.equals("@STKATTR2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                            } else if (variale.equals("@STKATTR3_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                            } else if (variale.equals("@STKATTR3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                            } else if (variale.equals("@STKATTR4_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                            } else if (variale.equals("@STKATTR4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                            } else if (variale.equals("@STKATTR5_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                            } else if (variale.equals("@STKATTR5@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                            } else if (variale.equals("@BATCH_ID1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                            } else if (variale.equals("@BATCH_ID2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                            } else if (variale.equals("@BATCH_ID3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                            } else if (variale.equals("@BATCH_ID4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                            } else if (variale.equals("@SRN_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                            } else if (variale.equals("@MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                            } else if (variale.equals("@SUB_MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                            } else if (variale.equals("@SUB_MC_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                            } else if (variale.equals("@VIP_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                            } else if (variale.equals("@VIP_NAME@")) {
                                output = (XposGlobal.xposlogic.xposmas.vipName == null) ? "" : XposGlobal.xposlogic.xposmas.vipName;
                            } else if (variale.equals("@CARD_NO@")) {
                                output = XposGlobal.xposlogic.xposmas.vipCardNo;
                            } else if (variale.equals("@EMP_ID1@")) {
                                // Employee fields prefer the value on the sale line and fall back
                                // to the master's value when the line's value is null or empty.
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1);
                            } else if (variale.equals("@EMP_NAME1@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1);
                            } else if (variale.equals("@EMP_ID2@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2);
                            } else if (variale.equals("@EMP_NAME2@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2);
                            } else if (variale.equals("@EMP_NAME_LANG1@")) {
                                output = XposCommonUtility
                                        .getEmpNameLang(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                            } else if (variale.equals("@EMP_NAME_LANG2@")) {
                                output = XposCommonUtility
                                        .getEmpNameLang(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                            } else if (variale.equals("@VIP_DISCOUNT@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";

                            } else if (variale.equals("@LINE_TOTAL@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_AFTDISC@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String
                                            .format(format,
                                                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc+"";
                                }
                            } else if (variale.equals("@LINE_TAX@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_NET@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet+"";
                                }
                            } else if (variale.equals("@LINE_GRAND_TOTAL@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet)
                                                    .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                                } else {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet)
                                            .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_DISC@")) {
                                // A zero discount prints as empty text rather than a zero amount.
                                // compareTo makes 0.00 count as zero.
                                BigDecimal p = (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal)
                                        .subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                if ((format != null) && (!format.equals(""))) {
                                    output = (p.compareTo(BigDecimal.ZERO) == 0) ? "" : String.format(format, p);
                                } else {
                                    output = (p.compareTo(BigDecimal.ZERO) == 0) ? "" : p+"";
                                }
                            } else if (variale.equals("@DEPOSIT@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit+"";
                                }
                            } else if (variale.equals("@LINE_BALANCE@")) {
                                BigDecimal p = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet
                                        .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }
                            } else if (variale.equals("@REMARK@")) {
                                output = (XposGlobal.xposlogic.xposmas.remark == null) ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else if (variale.equals("@REF1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                            } else if (variale.equals("@REF2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                            } else if (variale.equals("@REF3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                            } else if (variale.equals("@REF4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                            } else if (variale.equals("@LINE_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
							} else if (variale.equals("@STKATTR1_NAME@")) {
								// The attribute name is looked up only when both the stock id and
								// the attribute code are non-empty; otherwise the field is blank.
								if (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
										&& ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)))) {
									output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
											XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
								} else {
									output = "";
								}
							} else if (variale.equals("@STKATTR2_NAME@")) {
								if (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
										&& ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)))) {
									output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
											XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
								} else {
									output = "";
								}
							} else if (variale.equals("@HOLDDOC_LINE_MARK@")) {
                                // Line mark "B" prints the re-use label and any other mark prints
                                // the normal label, both taken from the xpos bundle.
                                boolean reuseFlg = "B"
                                        .equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark);
                                output = (reuseFlg ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL"));
                            } else {
                                // A variable that matches no token is printed as literal text, so
                                // template rows can hold fixed labels. An empty variable yields an
                                // empty value.
                                output = variale;
                            }
                            // with header or tailer, an empty variable value prints nothing
                            if ((((const2 != null) && !const2.equals(""))
                                    || ((const3 != null) && !const3
                                    .equals("")))
                                    && ((output == null) || output.equals(""))
                                    && (variale != null)
                                    && !variale.equals("")) {
                                output = "";
                            } else {
                                output = const2 + output
                                        + const3;
                            }

                            // Padding to the field width is skipped only when the field has a
                            // print command and an empty value. A command-only field therefore
                            // adds its command bytes and takes no columns.
                            if (const1 == null || const1.equals("")
                                    || output != null && !output.equals("")) {
                                if (splitFlg) {
                                    // A wrapped name keeps its first aligned segment in this row,
                                    // and getOutputList returns the continuation lines printed
                                    // after it. If several split fields overflow in one row, only
                                    // the last field's continuation lines are kept.
                                    if (output.length() > lenth) {
                                        // The full text must be saved here because output is
                                        // replaced by its aligned first segment before
                                        // getOutputList runs.
                                        String value = output;
                                        output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                                        itemlineList = XposStringParser.getOutputList(value,
                                                align, lenth, breakFlg, totalLength, 3);
                                    } else {
                                        output = XposStringParser
                                                .setStringAlignment(output, align, lenth, breakFlg, "Y");
                                    }
                                } else {
                                    output = XposStringParser.setStringAlignment(
                                            output, align, lenth, breakFlg, "Y");
                                }
                            }

                            line += output;

                            // A row that uses @SUB_MC_ID@ or @SUB_MC_REMARK@ is dropped whole,
                            // continuation lines included, when that value is null or empty on the
                            // current sale line. The flag is checked only after every field of the
                            // row is built.
                            if (variale.equals("@SUB_MC_ID@")
                                    && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId
                                    .equals(""))) {
                                chkPrint = true;
                            }
                            if (variale.equals("@SUB_MC_REMARK@")
                                    && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark
                                    .equals(""))) {
                                chkPrint = true;
                            }
                        }
                        // Network printing writes each row with println and flushes it at once.
                        // Otherwise the row is written to ioprint as bytes in the platform default
                        // charset, ending in CR LF.
                        if (!chkPrint) {
                            if (isNetPrint) {
                                pWriter.println(line);
                                pWriter.flush();
                            } else {
                                ioprint.write((line + "\r\n").getBytes());

                            }
                            // Write the overflow lines of a split name
                            if ((itemlineList != null && !itemlineList.isEmpty())) {
                                for (String op : itemlineList) {
                                    if (isNetPrint) {
                                        pWriter.println(op);
                                        pWriter.flush();
                                    } else {
                                        ioprint.write((op + "\r\n").getBytes());
                                    }
                                }
                                itemlineList.clear();
                            }
                        }
                        // Reset after each row so a suppressed row does not also suppress the next
                        // template line or the next sale line.
                        chkPrint = false;
                    }

                }
            }

            // Returns true even when every sale line was skipped and nothing was written.
            return true;

        } catch (Throwable ex) {
            // Any failure, including a null field, a bad format or a write error, is shown to the
            // user and returns false. Rows written before the failure stay written.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail Failed!");
            return false;

        }
    }

    /**
     * Writes one block of template rows for each printable sale line. Returns false on a null
     * stream, an empty model id, a model with no 'E' rows, or any throwable raised while printing.
     * Returns true otherwise, even when every sale line was skipped.
     */
    private static Boolean printReceiptSaleDtlWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        try {
            if (ioprint == null) {
                return false;
            }
            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }
            List outputList = null;
            List dtlList = null;
            PosPrintModelDtl posprintmodeldtl;

            String const1, const2, line, output = "", varialbe, format = "", printCommand;
            Integer lenth, lineNo;
            String align, breakFlg;
            String fillBlankFlg;
            boolean canSplitLine = false;
            int indexofSlash = -1;
            int fixedLength = 0;
            final int SPLIT_COUNT = 3;
            String stkNameVariale = "";
            boolean skipThisLine = false;

            // Each distinct LINE_NO of type 'E' is one printed row per sale line, printed in
            // ascending line order. Only LINE_NO is selected, so these entities are used for their
            // line number alone.
            List<Object> poslinedtl = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[]{printmodelid});
            if (poslinedtl == null || poslinedtl.isEmpty()) {
                return false;
            }

            // The value returned here is discarded. Everything below reads
            // XposGlobal.xposlogic.xposline, so this call must come before any of those reads.
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {

                XposGlobal.xposlogic.getXposline(i);

                // No Head Discount Line Item
                if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc)
                        && "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))
                        && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0)
                        // No Round Up Line Item
                        || ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem)
                        && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))
                        || !(XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) 
								|| XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    // Skipped lines are: head-discount lines (type M, no stock id, quantity -1)
                    // when that setting is "Y"; round-up lines (type N or C whose stock id equals
                    // the configured round-up id) when that setting is "Y"; stock items
                    // chkPrintStkItem rejects for this model; and service-charge lines.
                    continue;
                }

                for (int j = 0; j < poslinedtl.size(); j++) {
                    lineNo = ((PosPrintModelDtl) poslinedtl.get(j)).getLineNo();
                    // Queried again for every sale line. Elements are concatenated left to right
                    // in ORDER_NO order.
                    dtlList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});

                    posprintmodeldtl = new PosPrintModelDtl();

                    // These reset per template row, so overflow rows and width from one row never
                    // carry into the next.
                    canSplitLine = false;
                    outputList = new ArrayList<String>();
                    fixedLength = 0;
                    line = "";

                    for (int k = 0; k < dtlList.size(); k++) {
                        posprintmodeldtl = (PosPrintModelDtl) dtlList.get(k);
                        printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                        const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                        const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                        varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        // A variable written as "A\B" prints B when a tax reference number is set, otherwise A
                        indexofSlash = varialbe.indexOf("\\");
                        if(indexofSlash != -1){
                            // Only the first backslash splits. "A\B\C" gives "B\C" when a tax
                            // reference number is set and "A" when it is not.
                            varialbe = XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("") ? varialbe.substring(indexofSlash + 1, varialbe.length()) : varialbe.substring(0, indexofSlash);
                        }

                        format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                        lenth = posprintmodeldtl.getLenth();
                        align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                        breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                        fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();

                        if (printCommand != null && !"".equals(printCommand)) {
                            // The command text is placed ahead of the element's own output.
                            // Comtype "B" uses getSplitAsciiString with a space separator; any
                            // other comtype uses getSplitString.
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line += XposStringParser.getSplitAsciiString(printCommand, " ");
                            } else {
                                line += XposStringParser.getSplitString(printCommand);

                            }

                        }

                        canSplitLine = false;
                        output = "";
                        // A running total of element lengths on this row, used by getOutputList.
                        // For example, lengths 4 and 20 make it 24 when the second element is
                        // processed. A null length makes intValue throw, which ends the whole
                        // print through the catch below.
                        fixedLength += lenth.intValue();

                        if (varialbe.equals("@LINE_NO@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                        } else if (varialbe.equals("@PLU_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                        } else if (varialbe.equals("@STK_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                        } else if (varialbe.equals("@STK_NAME@")) {
                            // The name can wrap onto extra rows only when the truncate-name
                            // setting is "N". Any other value leaves canSplitLine false and the
                            // name is fitted to the element length.
                            if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                canSplitLine = true;
                            }
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                        } else if (varialbe.equals("@MODEL@")) {
                            if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                canSplitLine = true;
                            }
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                        } else if (varialbe.equals("@MODEL+STK_NAME@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                        } else if (varialbe.equals("@STK_QTY@")) {
                            if (format != null && !format.equals("")) {
                                // format is a java.util.Formatter pattern applied to a BigDecimal.
                                // For example, "%.2f" on 3 gives "3.00". A pattern such as "%d"
                                // throws, and the catch below then ends the print. Without a
                                // format, BigDecimal's own text keeps its scale.
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                            }
                        } else if (varialbe.equals("@UOM_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                        } else if (varialbe.equals("@LIST_PRICE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice + "";
                            }
                        } else if (varialbe.equals("@DISC_CHR@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                        } else if (varialbe.equals("@DISC_NUM@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum + "";
                            }
                        } else if (varialbe.equals("@DISC_TYPE@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                        } else if (varialbe.equals("@DISC_NAME@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                        } else if (varialbe.equals("@NET_PRICE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice + "";
                            }

                        } else if (varialbe.equals("@NET_PRICE2@")) {
                            boolean taxRefFlg = XposGlobal.xposlogic.xposmas.taxRefNo != null && XposGlobal.xposlogic.xposmas.taxRefNo.length() != 0;
                            // Without a tax reference number the unit price includes tax; with one
                            // it is net only. A zero quantity prints zero instead of dividing by
                            // zero. For example, net 100, tax 7, quantity 3 and no tax reference
                            // gives 107 / 3 = 35.666667, which is then rounded by the
                            // organisation's home rounding.
                            BigDecimal netPrice = Calculator.getHomeRoundedValue(XposGlobal.xposlogic.xposSetting.orgId, (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : (taxRefFlg ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP)));
                            if (format != null && !format.equals("")) {
                                output = String.format(format, netPrice);
                            } else {
                                output = netPrice + "";
                            }
                        } else if (varialbe.equals("@UNIT_DISCOUNT@")) {
                            if (format != null && !format.equals("")) {
                                // Per-unit discount is list price minus net price. For example,
                                // 12.50 - 10.00 gives 2.50.
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice));
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice) + "";
                            }

                        } else if (varialbe.equals("@STKATTR1_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;

                        } else if (varialbe.equals("@STKATTR1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                        } else if (varialbe.equals("@STKATTR2_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                        } else if (varialbe.equals("@STKATTR2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                        } else if (varialbe.equals("@STKATTR3_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                        } else if (varialbe.equals("@STKATTR3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                        } else if (varialbe.equals("@STKATTR4_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                        } else if (varialbe.equals("@STKATTR4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                        } else if (varialbe.equals("@STKATTR5_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                        } else if (varialbe.equals("@STKATTR5@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                        } else if (varialbe.equals("@BATCH_ID1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                        } else if (varialbe.equals("@BATCH_ID2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                        } else if (varialbe.equals("@BATCH_ID3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                        } else if (varialbe.equals("@BATCH_ID4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                        } else if (varialbe.equals("@SRN_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                        } else if (varialbe.equals("@MC_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                        } else if (varialbe.equals("@SUB_MC_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                        } else if (varialbe.equals("@SUB_MC_REMARK@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                        } else if (varialbe.equals("@VIP_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                        } else if (varialbe.equals("@VIP_NAME@")) {
                            output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                        } else if (varialbe.equals("@CARD_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.vipCardNo;
                        } else if (varialbe.equals("@EMP_ID1@")) {
                            // A line-level employee overrides the header employee. An empty or
                            // null line value falls back to the header value.
                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);

                        } else if (varialbe.equals("@EMP_NAME1@")) {
                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1) ? XposGlobal.xposlogic.xposmas.empName1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empName1);

                        } else if (varialbe.equals("@EMP_ID2@")) {

                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                        } else if (varialbe.equals("@EMP_NAME2@")) {

                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2) ? XposGlobal.xposlogic.xposmas.empName2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empName2);
                        } else if (varialbe.equals("@EMP_NAME_LANG1@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);

                        } else if (varialbe.equals("@EMP_NAME_LANG2@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);

                        } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";

                        } else if (varialbe.equals("@LINE_TOTAL@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_AFTDISC@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc + "";
                            }
                        } else if (varialbe.equals("@LINE_TAX@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_NET@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet + "";
                            }
                        } else if (varialbe.equals("@LINE_GRAND_TOTAL@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax) + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_DISC@")) {
                            BigDecimal lineTotalDisc = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                            if (format != null && !format.equals("")) {
                                // compareTo treats 0.00 as zero, so a line with no discount prints
                                // blank rather than a zero amount.
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : String.format(format, lineTotalDisc);
                            } else {
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : lineTotalDisc + "";
                            }
                        } else if (varialbe.equals("@DEPOSIT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit + "";
                            }
                        } else if (varialbe.equals("@LINE_BALANCE@")) {
                            BigDecimal lineBalance = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                            if (format != null && !format.equals("")) {
                                output = String.format(format, lineBalance);
                            } else {
                                output = lineBalance + "";
                            }
                        } else if (varialbe.equals("@REMARK@")) {
                            output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                        } else if (varialbe.equals("@REF1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                        } else if (varialbe.equals("@REF2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                        } else if (varialbe.equals("@REF3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                        } else if (varialbe.equals("@REF4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                        } else if (varialbe.equals("@LINE_REMARK@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
                        } else if (varialbe.equals("@STKATTR1_NAME@")) {
                            // The attribute name is looked up only when both the stock id and the
                            // attribute value are set; otherwise the element prints blank.
                            if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                    || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                output = "";
                            } else {
                                output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                            }
                        } else if (varialbe.equals("@STKATTR2_NAME@")) {
                            if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                    || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                output = "";
                            } else {
                                output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                            }
                        } else if (varialbe.equals("@HOLDDOC_LINE_MARK@")) {
                            // Line mark "B" prints the re-use label; any other value, including
                            // null, prints the normal label.
                            output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL");
                        } else {
                            // Text that matches no placeholder prints literally, so template
                            // labels appear as written.
                            output = varialbe;
                        }

                        // When the element has a constant prefix or suffix and its variable
                        // resolves to empty, the whole element becomes empty, so a constant never
                        // prints alone. For example, const1 "Disc: " with an empty @DISC_NAME@
                        // gives "" rather than "Disc: ". An element with no variable still prints
                        // its constants.
                        if ((const1 != null && !const1.equals("") || const2 != null && !const2.equals("")) && (output == null || output.equals("")) && varialbe != null && !varialbe.equals("")) {
                            output = "";
                        } else {
                            output = const1 + output + const2;
                        }
                        // An element that carries a print command and resolves to empty output is
                        // not padded, so a command-only element adds no spaces to the row.
                        if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                            output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                        }
                        if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                            // For a wrap-enabled name wider than its length, the full text goes to
                            // getOutputList with the running row width and SPLIT_COUNT 3. The
                            // returned rows print under this row. outputList is reassigned here,
                            // so only the last wrapping element on a row keeps its extra rows.
                            if (canSplitLine && output.length() > lenth) {
                                stkNameVariale = output;

                                output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");

                                outputList = XposStringParser.getOutputList(stkNameVariale, align, lenth, breakFlg, fixedLength, SPLIT_COUNT);
                            } else {
                                output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                            }
                        }

                        line += output;

                        // An empty sub-MC id or remark anywhere in the row suppresses the whole
                        // row, including its overflow rows, not just the element.
                        if (varialbe.equals("@SUB_MC_ID@") && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId.equals(""))) {
                            skipThisLine = true;
                        }

                        if (varialbe.equals("@SUB_MC_REMARK@") && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark.equals(""))) {
                            skipThisLine = true;
                        }

                    }

                    if (!skipThisLine) {
                        // Each row ends with CR LF. getBytes uses the platform default charset.
                        ioprint.write((line + "\r\n").getBytes());
                        if (outputList != null && !outputList.isEmpty()) {
                            for (Object op : outputList) {
                                ioprint.write(((String) op + "\r\n").getBytes());
                            }
                            outputList.clear();
                        }
                    }
                    // Reset so the next template row is judged only on its own elements.
                    skipThisLine = false;
                }
            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail Failed!");
            return false;
        }

    }

    /**
     * Prints the sale-detail rows of the current receipt page, resolving each
     * print-model field to its value and writing the lines either to the file
     * stream or to the socket writer.
     */
    private static Boolean printReceiptSaleDtlPage(FileOutputStream ioprint, String printmodelid, Boolean isNetPrint, PrintWriter socketWriter) {
        try {
            // lineCount numbers every row the template would produce for every sale line that
            // passes the filters, whether or not it lands on this page. Example: a template with
            // LINE_NO 1 and 2 and three sale lines gives rows 1 to 6. With a page range of 3..4,
            // only the two rows of the second sale line print here.
            int lineCount = 0;
            if (printmodelid == null || "".equals(printmodelid)) {
                // A missing or empty model id prints nothing and reports failure.
                return false;
            }

            // Each distinct LINE_NO of the type 'E' rows is one printed row per sale line, in
            // ascending order.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[]{printmodelid});

            //# if no result then return
            if (list1 == null || list1.isEmpty()) {
                // A model with no type 'E' rows prints nothing and reports failure.
                return false;
            }

            //# loop the sale lines
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                // The rest of this loop reads XposGlobal.xposlogic.xposline, not a return value,
                // so this call must come first for each index.
                XposGlobal.xposlogic.getXposline(i);

                //# if the discount line need not display for apply discount to total amount settled in upg
                if (("Y").equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc)) {
                    // A type "M" line with no stock id and a quantity of exactly -1 is skipped
                    // when this setting is "Y". compareTo ignores scale, so -1.00 also matches.
                    if (("M").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || ("").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0) {
                        continue;
                    }
                }

                //# if the roundup item line need not display for apply roundup to total amount settled in upg
                if (("Y").equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem)) {
                    // The roundup item is skipped only for line types "N" and "C" whose stock id
                    // equals the configured roundup id. A blank roundup id never matches anything.
                    if ((("N").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || ("C").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) && XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0 && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                        continue;
                    }
                }

                // Stock items the model excludes are skipped before any row is counted, so they
                // take no space in the page range.
                if (!XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    continue;
                }

                // Service-charge lines never appear among the detail rows and are not counted in
                // the page range.
                if (XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    continue;
                }

                for (int j = 0; j < list1.size(); j++) {
                    // The increment comes before the page-range test, so rows outside the page
                    // still advance the count. Moving it inside the test would shift every page
                    // boundary.
                    lineCount++;
                    Integer lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();
                    // The fields of one row are fetched in ORDER_NO order, so they are
                    // concatenated left to right. The query runs again for every sale line and
                    // every row.
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});
                    PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                    String line = "";
                    String printCommand;
                    String const1;
                    String const2;
                    String varialbe;
                    String format;
                    Integer lineLength;
                    String align;
                    String breakFlg;
                    String fillBlankFlg;
                    String output;
                    // These values are reset for every row, so a wrap from one row never carries
                    // into the next.
                    boolean canSplitLine = false;
                    List<String> outputList = new ArrayList<>();
                    int fixedLength = 0;
                    // The page range is inclusive at both ends. Rows outside it are counted but
                    // produce no output and update no page totals.
                    if (lineCount >= XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom && lineCount <= XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo) {
                        // Both page counters move once per printed row, before any field is built.
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows + 1;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows + 1;
                        //# loop the printmodel for the result
                        for (int k = 0; k < list2.size(); k++) {
                            posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                            // Null template columns are turned into "" so the string checks and
                            // concatenation below never see null.
                            printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                            const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                            const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                            varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();

                            // a variable written as "a\b" uses "b" when the document has a tax reference, else "a"
                            int signIndex = varialbe.indexOf("\\");
                            // Example: "@NET_PRICE@\@NET_PRICE2@" becomes @NET_PRICE2@ when
                            // taxRefNo is set and @NET_PRICE@ otherwise. A variable without a
                            // backslash is used unchanged.
                            if (signIndex != -1) {
                                if (XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.equals("")) {
                                    varialbe = varialbe.substring(0, signIndex);
                                } else {
                                    varialbe = varialbe.substring(signIndex + 1, varialbe.length());
                                }
                            }

                            format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                            lineLength = posprintmodeldtl.getLenth();
                            align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                            breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            if (printCommand != null && !"".equals(printCommand)) {
                                // A communication type of "B" sends the command through the
                                // space-separated ASCII parser; any other type uses the plain
                                // parser.
                                if (("B").equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line = line + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    line = line + XposStringParser.getSplitString(printCommand);
                                }
                            }
                            // canSplitLine and output are reset for each field, so only the name
                            // fields can request a wrap.
                            canSplitLine = false;
                            output = "";
                            // fixedLength is the running sum of field widths on this row,
                            // including the current field. Example: widths 4 then 20 give 24 while
                            // the second field is built. lineLength must be non-null, because
                            // unboxing a null here throws and the catch below ends the page with
                            // false.
                            fixedLength = fixedLength + lineLength;
                            //# transform the variable into the real output
                            if (varialbe.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                            } else if (varialbe.equals("@PLU_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                            } else if (varialbe.equals("@STK_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                            } else if (varialbe.equals("@STK_NAME@")) {
                                // The name is only allowed to wrap when truncation is turned off
                                // with "N". Any other value, including null, keeps it cut to the
                                // field length.
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    canSplitLine = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (varialbe.equals("@MODEL@")) {
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    canSplitLine = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                            } else if (varialbe.equals("@MODEL+STK_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + ' ' + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (varialbe.equals("@STK_QTY@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                                }
                                if (!("X").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !("").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                                    // The page quantity grows once for each @STK_QTY@ field
                                    // actually printed on this page. Lines of type "X" and lines
                                    // with an empty stock id add nothing. A template with no
                                    // @STK_QTY@ field leaves the page quantity unchanged.
                                    XposGlobal.xposlogic.xposStructPrint.currentPageQty = XposGlobal.xposlogic.xposStructPrint.currentPageQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                }
                            } else if (varialbe.equals("@UOM_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                            } else if (varialbe.equals("@LIST_PRICE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice + "";
                                }
                            } else if (varialbe.equals("@DISC_CHR@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                            } else if (varialbe.equals("@DISC_NUM@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum + "";
                                }
                            } else if (varialbe.equals("@DISC_TYPE@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                            } else if (varialbe.equals("@DISC_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                            } else if (varialbe.equals("@NET_PRICE@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice + "";
                                }
                            } else if (varialbe.equals("@NET_PRICE2@")) {
                                boolean taxRefFlg = XposGlobal.xposlogic.xposmas.taxRefNo != null && XposGlobal.xposlogic.xposmas.taxRefNo.length() != 0;
                                // This is the unit price shown per item. With a tax reference
                                // number it is the line net alone; without one it is net plus tax.
                                // The division is done at 6 places, half up, and then rounded for
                                // the organisation's home currency. Example: net 100, tax 7, qty
                                // 3, no tax ref gives 107 / 3 = 35.666667 before home rounding.
                                BigDecimal netPrice = Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0
                                                ? BigDecimal.ZERO
                                                : (taxRefFlg
                                                        ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet
                                                        : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(
                                                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax
                                                        )
                                                )
                                        ).divide(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                                                6,
                                                BigDecimal.ROUND_HALF_UP
                                        )
                                );
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, netPrice);

                                } else {
                                    output = netPrice + "";
                                }
                            } else if (varialbe.equals("@UNIT_DISCOUNT@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice));
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice) + "";
                                }
                            } else if (varialbe.equals("@STKATTR1_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;
                            } else if (varialbe.equals("@STKATTR1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                            } else if (varialbe.equals("@STKATTR2_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                            } else if (varialbe.equals("@STKATTR2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                            } else if (varialbe.equals("@STKATTR3_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                            } else if (varialbe.equals("@STKATTR3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                            } else if (varialbe.equals("@STKATTR4_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                            } else if (varialbe.equals("@STKATTR4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                            } else if (varialbe.equals("@STKATTR5_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                            } else if (varialbe.equals("@STKATTR5@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                            } else if (varialbe.equals("@BATCH_ID1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                            } else if (varialbe.equals("@BATCH_ID2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                            } else if (varialbe.equals("@BATCH_ID3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                            } else if (varialbe.equals("@BATCH_ID4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                            } else if (varialbe.equals("@SRN_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                            } else if (varialbe.equals("@MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                            } else if (varialbe.equals("@SUB_MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                            } else if (varialbe.equals("@SUB_MC_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                            } else if (varialbe.equals("@VIP_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                            } else if (varialbe.equals("@VIP_NAME@")) {
                                output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                            } else if (varialbe.equals("@CARD_NO@")) {
                                output = XposGlobal.xposlogic.xposmas.vipCardNo;
                            } else if (varialbe.equals("@EMP_ID1@")) {
                                // The line's own employee is used when present, otherwise the one
                                // on the document header. The two name fields below follow the
                                // same rule.
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1;
                            } else if (varialbe.equals("@EMP_NAME1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1;
                            } else if (varialbe.equals("@EMP_ID2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2;
                            } else if (varialbe.equals("@EMP_NAME2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2;
                            } else if (varialbe.equals("@EMP_NAME_LANG1@")) {
                                output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                            } else if (varialbe.equals("@EMP_NAME_LANG2@")) {
                                output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                            } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";
                            } else if (varialbe.equals("@LINE_TOTAL@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal + "";
                                }
                            } else if (varialbe.equals("@LINE_TOTAL_AFTDISC@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc + "";
                                }
                            } else if (varialbe.equals("@LINE_TAX@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax + "";
                                }
                            } else if (varialbe.equals("@LINE_TOTAL_NET@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet + "";
                                }
                            } else if (varialbe.equals("@LINE_GRAND_TOTAL@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax) + "";
                                }
                                // The page grand total is accumulated only through printed
                                // @LINE_GRAND_TOTAL@ fields. A template without this field leaves
                                // currentPageGrandTotal unchanged.
                                XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                            } else if (varialbe.equals("@LINE_TOTAL_DISC@")) {
                                BigDecimal lineTotalDisc = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                if (format != null && !format.equals("")) {
                                    // A zero discount prints as blank, and the constant check
                                    // below then blanks any label around it.
                                    output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? ("") : String.format(format, lineTotalDisc);
                                } else {
                                    output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? ("") : lineTotalDisc + "";
                                }
                            } else if (varialbe.equals("@DEPOSIT@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit + "";
                                }
                            } else if (varialbe.equals("@LINE_BALANCE@")) {
                                BigDecimal lineBalance = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, lineBalance);
                                } else {
                                    output = lineBalance + "";
                                }
                            } else if (varialbe.equals("@REMARK@")) {
                                output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else if (varialbe.equals("@REF1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                            } else if (varialbe.equals("@REF2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                            } else if (varialbe.equals("@REF3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                            } else if (varialbe.equals("@REF4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                            } else if (varialbe.equals("@LINE_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
                            } else if(varialbe.equals("@STKATTR1_NAME@")) {
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                        || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                        output = "";
                                } else {
                                    output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                                }
                            } else if(varialbe.equals("@STKATTR2_NAME@")) {
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                        || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                        output = "";
                                } else {
                                    output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                                }
                            } else if(varialbe.equals("@HOLDDOC_LINE_MARK@")) {
                                // A line mark of "B" prints the re-use text from the bundle; every
                                // other mark, including null, prints the normal text.
                                output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL");
                                
                            } else {
                                // An unrecognised variable is printed literally, so plain text can
                                // be placed in the variable column.
                                output = varialbe; //# use for variable as constant
                            }

                            // When a field has a constant but its value is empty, a field bound to
                            // a variable prints as blank, so a label never appears alone. A field
                            // with no variable still prints const1 + const2. Example: const1
                            // "Disc:" with @LINE_TOTAL_DISC@ at zero gives "" rather than "Disc:".
                            if (((const1 != null && !const1.equals("")) || (const2 != null && !const2.equals(""))) &&
                                    (output == null || output.equals(""))) {
                                //# if constant1 or constant2 has a value and the variable gives no data, then set output as blank
                                if (!varialbe.equals("")) {
                                    output = "";
                                } else {
                                    output = const1 + output + const2;
                                }
                            } else {
                                //# if not, add constant1 + output + constant2
                                output = const1 + output + const2;
                            }

                            // Alignment pads or cuts the text to the field length, which keeps the
                            // columns fixed even for empty plain fields. The alignment is skipped
                            // only when the field carries a print command and its output is empty.
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                // Only @STK_NAME@ and @MODEL@ can set canSplitLine. An over-long
                                // value prints its first part in the field, and the full text is
                                // handed to getOutputList. That call also gets the width used by
                                // the fields so far (fixedLength) and produces the continuation
                                // rows.
                                if (canSplitLine && output.length() > lineLength) {
                                    String stkNameVariale = output;
                                    output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                                    outputList = XposStringParser.getOutputList(stkNameVariale, align, lineLength, breakFlg, fixedLength, 3);
                                } else {
                                    output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                                }
                            }
                            line = line + output;
                        }
                        // LAN printing ends each row with the writer's line separator. File
                        // printing always writes CRLF, and getBytes uses the platform default
                        // charset.
                        if (isNetPrint) {
                            socketWriter.println(line); //for LAN print
                            socketWriter.flush();
                        } else {
                            ioprint.write((line + "\r\n").getBytes()); // finish, print the result
                        }
                        
                        // Continuation rows of a wrapped name follow directly after their row.
                        // They are not counted in currentPagePrintRows.
                        if(outputList != null && !outputList.isEmpty()) {
                            for(String op : outputList) {
                                if(isNetPrint) {
                                    socketWriter.println(op);
                                    socketWriter.flush();
                                } else {
                                    ioprint.write((op + "\r\n").getBytes());
                                }
                            }
                            // The list is cleared so its continuation rows cannot print again
                            // after a later row.
                            outputList.clear();
                        }
                    }
                }
            }
            // The result is true even when no row fell within this page's range.
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail page failed!");
            return false;
        }
    }

    /*
     * Prints the sale detail lines of the current receipt page to a COM printer,
     * filling each print-model variable from the current sale line and the sale master.
     */
    private static Boolean printReceiptSaleDtlPageWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        try {
            PosPrintModelDtl posprintmodeldtl;
            List<String> outputList = new ArrayList();
            int fixedLength = 0;
            int linecount = 0;
            String const1, const2, variable, printCommand, format, align, breakFlg, fillBlankFlg, line;
            Integer lineno;
            BigDecimal tempBigDecimal;

            if (ioprint == null) {
                return false;
            }

            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }

            /*
             * get printmodel line from printmodel & printmodel dtl table
             */
            List linenoList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[] {printmodelid});

            // Without any type "E" template lines there is nothing to lay out, so the method fails
            // before anything is written.
            if (linenoList == null || linenoList.isEmpty()) {
                return false;
            }

            /*
             * get line detail
             */
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {                    

                // Loads sale line i into the shared xposline field, which every read below goes
                // through. It must run before the filters and field values.
                XposGlobal.xposlogic.getXposline(i);

                /*
                if "Fixed Disc." display is not required and this line is fixed disc. item, skip print to receipt
                */
                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc) && "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && 
                ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null) || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) && 
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0) {
                        // A fixed head-discount line is hidden when the setting is "Y", the line
                        // type is "M", there is no stock ID, and the quantity equals -1. compareTo
                        // ignores scale, so -1.00 also matches.
                        continue;
                }
                
                /**
                *  check for if roundup item is needed to be displayed
                **/
                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem) && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) &&
                        XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0 && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    // A round-up item is hidden only when the setting is "Y", the line type is "N"
                    // or "C", and the configured round-up ID is non-blank and equals this line's
                    // stock ID.
                    continue;
                }
                
                // Per-model stock filter. A line excluded here never advances the running row
                // count.
                if (!XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    continue;
                }

                /*
                 * process item if it is not service charge
                 */
                if (!XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    /*
                        only lines whose running count falls inside the current page range are printed;
                        a variable that is a key word like @xxx@ is replaced by its value
                     */
                    for (int j = 0; j < linenoList.size(); j++) {
                        // The running row count starts at 1 for the first template row of the
                        // first printed sale line. It advances before the page-range test, so rows
                        // outside the page still use up numbers. For example, with 3 template
                        // lines and a page range of 4 to 6, only the second printed sale line is
                        // written (counts 4, 5, 6). Sale lines skipped by the filters above never
                        // advance it.
                        linecount++;

                        lineno = ((PosPrintModelDtl) linenoList.get(j)).getLineNo();
                        
                        // A null line number prints nothing, but it has already advanced the
                        // running row count.
                        if(lineno !=null) {
                            // ORDER_NO fixes the left-to-right order of fields in the printed row.
                            // The fields are read again for every sale line.
                            List detailList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[] {printmodelid, lineno});

                            posprintmodeldtl = new PosPrintModelDtl();

                            // Row state is reset for every template row, so text, offsets and
                            // continuation lines never carry over between rows.
                            line = "";
                            
                            boolean canSplitLine = false;
                            
                            outputList = new ArrayList();
                            
                            fixedLength = 0;

                            // The page range is inclusive at both ends. Rows outside it are
                            // skipped after being counted, so later rows keep their positions in
                            // the sequence.
                            if (linecount < XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom || linecount > XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo) {
                                continue;
                            } else {
                                // Page counters grow once per template row actually written.
                                // Continuation lines from wrapped names are not counted here.
                                XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                                XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows++;
                            }

                            /*
                             * read the printmodel detail for one line
                             * each printmodel detail combined to one line.
                             */
                            for (int k = 0; k < detailList.size(); k++) {
                                String output = "";
                                
                                posprintmodeldtl = (PosPrintModelDtl) detailList.get(k);

                                // Null template columns become empty strings, so the equals and
                                // indexOf calls below need no null checks.
                                printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                                const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                                const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                                variable = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();

                                // Only the first backslash splits the variable into two
                                // alternatives. The left part is used when the sale master has no
                                // tax reference number (null or empty), and the right part
                                // otherwise. For example, "A\B" prints as A without a tax
                                // reference and as B with one. The Java literal "\\" is a single
                                // backslash character.
                                int intIndex = variable.indexOf("\\");
                                if(intIndex != -1){
                                    variable = (XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.equals(""))? variable.substring(0,intIndex) : variable.substring(intIndex + 1, variable.length());
                                }
                                
                                format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();

                                Integer lenth_integer = posprintmodeldtl.getLenth();
                                align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                                breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                                fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            
                                // Printer command text goes in front of the field. It is parsed by
                                // getSplitAsciiString with a space separator when the COM type is
                                // "B", and by getSplitString otherwise.
                                if (printCommand != null && !printCommand.equals("")) {
                                    if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                        line += XposStringParser.getSplitAsciiString(printCommand, " ");
                                    } else {
                                        line += XposStringParser.getSplitString(printCommand);
                                    }

                                }

                                // Reset for each field so that only @STK_NAME@ and @MODEL@ can
                                // trigger wrapping.
                                canSplitLine = false;
                                
                                // Running total of field widths up to and including this field,
                                // used as the column offset for wrapped continuation lines. For
                                // example, widths 4 then 20 give 24 at the second field.
                                fixedLength +=lenth_integer;

                                if (variable.equals("@LINE_NO@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                                }else if (variable.equals("@PLU_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                                }else if (variable.equals("@STK_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                                } else if (variable.equals("@STK_NAME@")) {
                                    // Wrapping is enabled only when name truncation is set to "N".
                                    // Otherwise the name is just aligned to the field width.
                                    if("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)){
                                        canSplitLine = true;
                                    }
                                    
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                                } else if (variable.equals("@MODEL@")) {
                                    if("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)){
                                        canSplitLine = true;
                                    }
                                
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                                } else if (variable.equals("@MODEL+STK_NAME@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                                } else if (variable.equals("@STK_QTY@")) {
                                    if (format != null && !format.equals("")) {
                                        // String.format receives a BigDecimal, so the model format
                                        // must accept one (for example "%8.2f" turns 3 into "
                                        // 3.00"). A conversion such as "%d" throws and ends up in
                                        // the catch below.
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                                    }
                                    // Page quantity grows only for in-range rows whose line type
                                    // is not "X" and that have a non-blank stock ID. Each
                                    // @STK_QTY@ field in the template adds the quantity again.
                                    if (!"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.stkId.equals("")) {
                                        XposGlobal.xposlogic.xposStructPrint.currentPageQty = XposGlobal.xposlogic.xposStructPrint.currentPageQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                    }
                                } else if (variable.equals("@UOM_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                                } else if (variable.equals("@LIST_PRICE@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice + "";
                                    }
                                } else if (variable.equals("@DISC_CHR@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                                } else if (variable.equals("@DISC_NUM@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum + "";
                                    }
                                } else if (variable.equals("@DISC_TYPE@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                                } else if (variable.equals("@DISC_NAME@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                                } else if (variable.equals("@NET_PRICE@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice + "";
                                    }
                                } else if (variable.equals("@NET_PRICE2@")) {
                                    boolean taxRefFlg = XposGlobal.xposlogic.xposmas.taxRefNo != null && XposGlobal.xposlogic.xposmas.taxRefNo.length() != 0;
                    
                                    // Unit price is the line net total, plus the line tax only
                                    // when the master has no tax reference, divided by the
                                    // quantity to 6 places with half-up rounding, then rounded by
                                    // the organisation's home rounding. A zero quantity gives zero
                                    // instead of dividing. For example, net 100, tax 5, quantity 3
                                    // and no tax reference gives 105/3 = 35.000000; with a tax
                                    // reference it gives 100/3 = 33.333333.
                                    BigDecimal netPrice = Calculator.getHomeRoundedValue(XposGlobal.xposlogic.xposSetting.orgId, 
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0? 
                                            BigDecimal.ZERO:
                                            (taxRefFlg? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet:
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP)
                                    );
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, netPrice);
                                    } else {
                                        output = netPrice + "";
                                    }
                                } else if (variable.equals("@UNIT_DISCOUNT@")) {
                                    if (format != null && !format.equals("")) {
                                        // Unit discount is list price minus net price for one
                                        // unit, not multiplied by quantity.
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice));
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice) + "";
                                    }
                                } else if (variable.equals("@STKATTR1_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;
                                } else if (variable.equals("@STKATTR1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                                } else if (variable.equals("@STKATTR2_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                                } else if (variable.equals("@STKATTR2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                                } else if (variable.equals("@STKATTR3_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                                } else if (variable.equals("@STKATTR3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                                } else if (variable.equals("@STKATTR4_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                                } else if (variable.equals("@STKATTR4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                                } else if (variable.equals("@STKATTR5_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                                } else if (variable.equals("@STKATTR5@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                                    
                                } else if (variable.equals("@BATCH_ID1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                                } else if (variable.equals("@BATCH_ID2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                                } else if (variable.equals("@BATCH_ID3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                                } else if (variable.equals("@BATCH_ID4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                                } else if (variable.equals("@SRN_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                                } else if (variable.equals("@MC_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                                } else if (variable.equals("@SUB_MC_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                                } else if (variable.equals("@SUB_MC_REMARK@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                                } else if (variable.equals("@VIP_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                                } else if (variable.equals("@VIP_NAME@")) {
                                    output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                                } else if (variable.equals("@CARD_NO@")) {
                                    output = XposGlobal.xposlogic.xposmas.vipCardNo;
                                } else if (variable.equals("@EMP_ID1@")) {
                                    // The line's own employee is preferred, falling back to the
                                    // master's when the line value is null or empty.
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1;
                                } else if (variable.equals("@EMP_NAME1@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1;
                                } else if (variable.equals("@EMP_ID2@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2;
                                } else if (variable.equals("@EMP_NAME2@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2;
                                } else if (variable.equals("@EMP_NAME_LANG1@")) {
                                    // Uses only the line's employee ID, with no fallback to the
                                    // master.
                                    output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                                } else if (variable.equals("@EMP_NAME_LANG2@")) {
                                    output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                                } else if (variable.equals("@VIP_DISCOUNT@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";
                                } else if (variable.equals("@LINE_TOTAL@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal + "";
                                    }
                                } else if (variable.equals("@LINE_TOTAL_AFTDISC@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc + "";
                                    }
                                } else if (variable.equals("@LINE_TAX@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax + "";
                                    }
                                } else if (variable.equals("@LINE_TOTAL_NET@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet + "";
                                    }
                                } else if (variable.equals("@LINE_GRAND_TOTAL@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax) + "";
                                    }
                                    // The page grand total accumulates net plus tax only for rows
                                    // that fall inside the page range and carry this field.
                                    XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));

                                } else if (variable.equals("@LINE_TOTAL_DISC@")) {
                                    // The total discount prints blank when it is zero. compareTo
                                    // treats 0.00 as zero, while a negative difference still
                                    // prints.
                                    tempBigDecimal = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                    if (format != null && !format.equals("")) {
                                        output = (tempBigDecimal.compareTo(BigDecimal.ZERO) == 0) ? "" : String.format(format, tempBigDecimal);
                                    } else {
                                        output = (tempBigDecimal.compareTo(BigDecimal.ZERO) == 0) ? "" : tempBigDecimal + "";
                                    }
                                } else if (variable.equals("@DEPOSIT@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit + "";
                                    }
                                } else if (variable.equals("@LINE_BALANCE@")) {
                                    // Same value as @LINE_GRAND_TOTAL@, but it does not add to the
                                    // page grand total.
                                    tempBigDecimal = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, tempBigDecimal);
                                    } else {
                                        output = tempBigDecimal + "";
                                    }

                                } else if (variable.equals("@REMARK@")) {
                                    output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                                } else if (variable.equals("@REF1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                                } else if (variable.equals("@REF2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                                } else if (variable.equals("@REF3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                                } else if (variable.equals("@REF4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                                } else if (variable.equals("@LINE_REMARK@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
                                } else if (variable.equals("@STKATTR1_NAME@")) {
                                    // The attribute name is looked up only when both the stock ID
                                    // and the attribute are non-blank.
                                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && 
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                        output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                                    }else {
                                        output = "";
                                    }
                                } else if (variable.equals("@STKATTR2_NAME@")) {
                                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && 
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                        output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                                    }else {
                                        output = "";
                                    }
                                } else if (variable.equals("@HOLDDOC_LINE_MARK@")) {
                                    // Line mark "B" prints the reuse label, and any other mark
                                    // prints the normal label.
                                    output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL")  ; 
                                } else {
                                    // An unrecognised variable, including an empty one, prints as
                                    // literal text. This lets a field hold fixed text.
                                    output = variable;
                                }
                            
                                // When a constant is set and a non-empty variable resolves to null
                                // or empty, the whole field is dropped, constants included, so a
                                // label never prints without its value. In every other case the
                                // constants wrap the value.
                                if (((const1 != null && !const1.equals("")) || (const2 !=null && !const2.equals("")) ) && (output == null ||  output.equals("")) && variable != null && !variable.equals("")) {
                                    output = "";
                                }else{
                                    output = const1 + output + const2;
                                }
                                
                                // Alignment is applied when the field has no print command, or
                                // when it has non-empty output. A field carrying only a print
                                // command with empty output is added without padding, so it takes
                                // up no columns.
                                if (printCommand == null || printCommand.equals("") || (output != null && !output.equals("")) ) {
                                    // A name or model longer than the field width is wrapped. The
                                    // aligned first part goes into this row, and getOutputList
                                    // builds continuation lines from the full text, starting after
                                    // fixedLength columns. outputList is reassigned here, so when
                                    // several fields wrap in one row, only the last one's
                                    // continuation lines are kept.
                                    if(canSplitLine && output.length()>lenth_integer){
                                        String stkNameVariale=output;
                                        output= XposStringParser.setStringAlignment(output, align, lenth_integer, breakFlg, "Y");
                                        outputList = XposStringParser.getOutputList(stkNameVariale, align, lenth_integer, breakFlg, fixedLength, 3);
                                    }else{
                                        output= XposStringParser.setStringAlignment(output, align, lenth_integer, breakFlg, "Y");
                                    }
                                }
                                 line += output;
                            }

                            /*
                             * add end of line replacement
                             */
                            ioprint.write((line + "\r\n").getBytes());
                           

                            // Continuation lines follow their row, each ending in CRLF. getBytes
                            // uses the platform default charset.
                            if (outputList != null && !outputList.isEmpty()) {
                                for (String op : outputList) {
                                    ioprint.write((op + "\r\n").getBytes());
                                }
                                outputList.clear();
                            }  
                        }
                    }
                }

            }
            
            // Returns true even when no row fell inside the current page range.
            return true;
        } catch (Throwable ex) {
            // Any error, including runtime errors, is reported to the user and turned into false.
            // Rows already written stay on the stream.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail page failed!");
            return false;
        }

    }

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

    /**
     * Shows the amount due. The TOTAL single command takes priority when it is configured.
     */
    public static synchronized void custDispPay() {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            if (singleCustDisp("TOTAL")) {
                return;
            }
            String output1 = "";
            String output2 = "";
            
            // Two decimals, for example a mustPay of 12.5 becomes "12.50".
            String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.mustPay);
            // Type "2" is a two-line display. Each part is padded to custDispLineSize, so the
            // amount starts exactly at the second line.
            if ("2".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                output1 = XposStringParser.setStringAlignment("Please Pay", "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "Y");
                output2 = XposStringParser.setStringAlignment(mustPay, "R", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "Y");
                custDisp(output1 + output2, 0);
            } else {
                // One-line display: the label and amount are joined with no space and aligned to a
                // single line.
                output1 = XposStringParser.setStringAlignment("Please Pay" + mustPay, "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "N");
                custDisp(output1, 0);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display pay failed!");
        }
    }

    /**
     * Shows received and change. The CHANGE single command takes priority when it is configured.
     */
    public static synchronized void custDispPayDetail() {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            if (singleCustDisp("CHANGE")) {
                return;
            }
            String output1 = "";
            String output2 = "";
            String temp = "0.00";
            
            if ("2".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.receive);
                // The title is padded so that title, one space and amount fill one line exactly.
                // For example, with a line size of 20 and "100.00" (6 chars), the title gets 13,
                // and 13 + 1 + 6 = 20.
                int length = XposGlobal.xposlogic.xposSetting.custDispLineSize - temp.length() - 1;
                output1 = XposStringParser.setStringAlignment(XposGlobal.xposlogic.xposSetting.custDispPayTitle, "L", length, "N", "Y")
                        + " " + temp;
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.change);
                length = XposGlobal.xposlogic.xposSetting.custDispLineSize - temp.length() - 1;
                output2 = XposStringParser.setStringAlignment(XposGlobal.xposlogic.xposSetting.custDispChangeTitle,
                        "L", length, "N", "Y") + " " + temp;
                
                custDisp(output1+output2, 0);
            } else {
                // On a one-line display only the received amount is shown; the change is not.
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.receive);
                output1 = XposStringParser.setStringAlignment(temp, "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "Y", "N");
                
                custDisp(output1, 0);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display pay details failed!");
        }
    }

    /**
     * Returns true when a configured single-command display handled dispCode, and the caller must
     * then skip its own formatted output. Returns false when the command for dispCode is null or
     * empty, when dispCode is not one of PRICE, TOTAL, PAY, CHANGE or WELCOME, or when anything
     * throws. A false return lets the caller fall back to its own layout.
     */
    public static synchronized boolean singleCustDisp(String dispCode) {
        try {
            if (!XposCommonUtility.enableCustomerDisp()) {
                return false;
            }

            if (dispCode.equals("PRICE")) {
                if (XposGlobal.xposlogic.xposSetting.dispPriceCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispPriceCmd)) {
                    return false;
                } else {
                    // nothing is shown here when the unit price setting is on
                    if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDispUnitPrice)) {
                        return true;
                    }
                    // The init command is always sent before the field command, so each update
                    // starts from the display's initial state.
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispPriceCmd);

                    String output2 = "";
                    String netPrice = "0.00";
                    //Get the net price of the first or the last line
                    if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                        XposGlobal.xposlogic.getXposline(0);
                    } else {
                        // With an empty line list this index is -1. Anything that throws lands in
                        // the catch below and the method returns false.
                        XposGlobal.xposlogic.getXposline(XposGlobal.xposlogic.xposlineList.size() - 1);
                    }
                    netPrice = String.format("%1$.2f", XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                    output2 = netPrice;
                    custDisp(output2, 0);
                    return true;
                }
            } else if (dispCode.equals("TOTAL")) {
                if (XposGlobal.xposlogic.xposSetting.dispTotalCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispTotalCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispTotalCmd);

                    String output2 = "";
                    String grandTotal = "0.00";
                    //Get Grand Total String
                    if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                        XposGlobal.xposlogic.getXposline(0);
                    } else {
                        XposGlobal.xposlogic.getXposline(XposGlobal.xposlogic.xposlineList.size() - 1);
                    }
                    grandTotal = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.grandTotal);
                    output2 = grandTotal;
                    custDisp(output2, 0);
                    return true;
                }
            } else if (dispCode.equals("PAY")) {
                if (XposGlobal.xposlogic.xposSetting.dispPayCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispPayCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispPayCmd);

                    String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.mustPay);
                    custDisp(mustPay, 0);
                    return true;
                }
            } else if (dispCode.equals("CHANGE")) {
                if (XposGlobal.xposlogic.xposSetting.dispChangeCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispChangeCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispChangeCmd);

                    String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.change);
                    custDisp(mustPay, 0);
                    return true;
                }
            } else if (dispCode.equals("WELCOME")) {
                // Type "1" uses only dispComand1. Other types proceed if either command is set and
                // send both, including one that is empty.
                if ("1".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                    if (XposGlobal.xposlogic.xposSetting.dispComand1 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand1)) {
                        return false;
                    } else {
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand1);
                        return true;
                    }
                } else {
                    if ((XposGlobal.xposlogic.xposSetting.dispComand1 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand1))
                            && (XposGlobal.xposlogic.xposSetting.dispComand2 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand2))) {
                        return false;
                    } else {
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand1);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand2);
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ex) {
            System.out.println("Single Customer display sales failed!");
            return false;
        }
    }

    
    
    /**
     * type picks a trailing command: 1 uses custDispComand1, 2 uses custDispComand2, and 0 or any
     * other value leaves it null. The trailing command is appended only on the non-COM path.
     */
    public static synchronized void custDisp(String input, int type) {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            String command = null;
            //Get Command
            switch (type) {
                case 0:
                    break;
                case 1:
                    command = XposGlobal.xposlogic.xposSetting.custDispComand1;
                    break;
                case 2:
                    command = XposGlobal.xposlogic.xposSetting.custDispComand2;
                    break;
            }

            XposPrint epbPosPrint = new XposPrint(XposGlobal.xposlogic.xposSetting.custDispPort);

            // The serial branch needs a port name starting with "com" in any case and a non-blank
            // custDispTotalCommand. A COM port without that command goes through the plain branch
            // below.
            if (XposGlobal.xposlogic.xposSetting.custDispPort.toLowerCase().startsWith("com")
                    && XposGlobal.xposlogic.xposSetting.custDispTotalCommand != null
                    && !"".equals(XposGlobal.xposlogic.xposSetting.custDispTotalCommand.trim())) {
                String osName = System.getProperty("os.name");
                //temp the function is valid on windows platforms
                if (osName.toLowerCase().startsWith("windows")) {
                    COMPortParameters parameters
                            = XposGlobal.xposlogic.xposSetting.getCustomerDisplayCOMPortParameters();
                    // Nothing is sent when the parameters are missing, and the problem is only
                    // logged to the console.
                    if (parameters == null) {
                        System.out.println("Customer Display port parameters hasn't been set or has been wrongly set!");
                        return;
                    } else {
                        // The port settings must be applied before sendCommand, or the bytes go
                        // out with whatever the port had.
                        epbPosPrint.setBaudRate(parameters.getBaudRates());
                        epbPosPrint.setDateBits(parameters.getDataBits());
                        epbPosPrint.setStopBits(parameters.getStopBits());
                        epbPosPrint.setParitySchema(parameters.getParitySchema());
                        epbPosPrint.setFlowControl(parameters.getFlowControl());

                        String custDispBlinecommandSpilt = "";
                        String custDispClinecommandSpilt = "";
                        if (XposGlobal.xposlogic.xposSetting.custDispBlineComand != null
                                && XposGlobal.xposlogic.xposSetting.custDispBlineComand.length() != 0) {
                            custDispBlinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispBlineComand);
                        }
                        if (XposGlobal.xposlogic.xposSetting.custDispClineComand != null
                                && XposGlobal.xposlogic.xposSetting.custDispClineComand.length() != 0) {
                            custDispClinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispClineComand);
                        }
                        
                        // custDispBlineComand goes before the text and custDispClineComand after
                        // it. Either one is left out when null or empty.
                        epbPosPrint.sendCommand(custDispBlinecommandSpilt + input + custDispClinecommandSpilt);
                    }
                } else {
                    // Caught below and reported as "Customer display failed!", so nothing reaches
                    // the display on other systems.
                    throw new Exception("System only supports customer display of COM port on Windows platforms");
                }
            } else {
                String commandSpilt = XposStringParser.getSplitString(command);
                String custDispBlinecommandSpilt = "";
                String custDispClinecommandSpilt = "";
                if (XposGlobal.xposlogic.xposSetting.custDispBlineComand != null
                        && XposGlobal.xposlogic.xposSetting.custDispBlineComand.length() != 0) {
                    custDispBlinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispBlineComand);
                }
                if (XposGlobal.xposlogic.xposSetting.custDispClineComand != null
                        && XposGlobal.xposlogic.xposSetting.custDispClineComand.length() != 0) {

                    custDispClinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispClineComand);
                }

                epbPosPrint.sendCommand(custDispBlinecommandSpilt + input + custDispClinecommandSpilt + commandSpilt);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display failed!");
        }
    }

    
    /**
     * Sends input as a raw command, without the Bline/Cline wrapping that custDisp adds. It is not
     * synchronized itself; it is only called from the synchronized singleCustDisp, through a new
     * instance because it is an instance method.
     */
    private void custDispSingle(String input) {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            
            XposPrint epbPosPrint = new XposPrint(XposGlobal.xposlogic.xposSetting.custDispPort);

            if (XposGlobal.xposlogic.xposSetting.custDispPort.toLowerCase().startsWith("com")
                    && XposGlobal.xposlogic.xposSetting.custDispTotalCommand != null
                    && !"".equals(XposGlobal.xposlogic.xposSetting.custDispTotalCommand.trim())) {
                String osName = System.getProperty("os.name");
                //temp the function is valid on windows platforms
                if (osName.toLowerCase().startsWith("windows")) {
                    COMPortParameters parameters
                            = XposGlobal.xposlogic.xposSetting.getCustomerDisplayCOMPortParameters();
                    if (parameters == null) {
                        System.out.println("Customer Display port parameters hasn't been set or has been wrongly set!");
                        return;
                    } else {
                        epbPosPrint.setBaudRate(parameters.getBaudRates());
                        epbPosPrint.setDateBits(parameters.getDataBits());
                        epbPosPrint.setStopBits(parameters.getStopBits());
                        epbPosPrint.setParitySchema(parameters.getParitySchema());
                        epbPosPrint.setFlowControl(parameters.getFlowControl());
                        
                        String commandSpilt = XposStringParser.getSplitString(input);
                        epbPosPrint.sendCommand(commandSpilt);
                    }
                } else {
                    throw new Exception("System only supports customer display of COM port on Windows platforms");
                }
            } else {
                String commandSpilt = XposStringParser.getSplitString(input);
                System.out.println("---convert cmd:"+commandSpilt);
                epbPosPrint.sendCommand(commandSpilt);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display failed!");
        }
    }

}
