package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModel;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.util.List;
import java.util.ResourceBundle;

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

}
