package com.solrolin.app.itempack;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Itemtrack;
import com.bririren.pst.entity.Routeopt;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Womas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.itempack.internal.TempInnerPack;
import com.solrolin.app.itempack.internal.TempInnerPackLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Packing screen driven by scanning. It loads a work order's finished-goods, inner-pack and
 * outer-pack serials, then steps through employee, document and pack scans.
 */
public class ITEMPACK extends JInternalFrame implements EpbApplication {
    
    
    // <editor-fold defaultstate="collapsed" desc="Attributes">
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private BigDecimal currWoRecKey = null;
    /**
     * The scanning-state codes and the SRN_TYPE codes below share letters but mean different
     * things. For example, SCANNING_INNER_PACK and FINISHED_GOODS are both 'B'. Compare a scanning
     * state only with the SCANNING_ constants, and an Itemtrack type only with FINISHED_GOODS,
     * INNER_PACK or OUTER_PACK.
     */
    private static final Character SCANNING_DOC = new Character('A');
    private static final Character SCANNING_INNER_PACK = new Character('B');
    private static final Character SCANNING_FINISHED_GOODS = new Character('C');
    private static final Character SCANNING_OUTER_PACK = new Character('D');
    private static final Character SCANNING_EMP = new Character('E');
    private static final Character FINISHED_GOODS = new Character('B');
    private static final Character INNER_PACK = new Character('C');
    private static final Character OUTER_PACK = new Character('D');
    /**
     * Only 1 and 2 are assigned in the code shown. Status 2 is set when the stock's pack quantity
     * is zero.
     */
    private int processStatus = 0;
    /**
     * Each of these four mappings is keyed by work-order doc id and holds serial ids, and each
     * holds only non-empty lists.
     */
    private final Map<String, List<String>> woDocIdToInnerSrnIdMapping = new HashMap<>();
    private final Map<String, List<String>> woDocIdToSrnIdMapping = new HashMap<>();
    private final Map<String, List<String>> woDocIdToOuterSrnIdMapping = new HashMap<>();
    private final Map<String, List<String>> woDocIdToOuterInnerSrnIdMapping = new HashMap<>();
    private final List<TempInnerPack> tempInnerPacks = new ArrayList<>();
    private final List<TempInnerPackLine> tempInnerPackLines = new ArrayList<>();
    /**
     * Finished-goods serials that carry an operation error id.
     */
    private final Set<String> errFgrSrnId = new HashSet<>();
    private String currRouteId = "";
    /**
     * Set from currRouteId in bringUpLastOptNo, and used to filter serials that have finished the
     * route's last operation.
     */
    private String lastOptNO = "";
    // </editor-fold>    
    
    // <editor-fold defaultstate="collapsed" desc="private void setScanningMsg(Character task)">
    /**
     * This method allows caller to change the scanning message.
     * @param task An object of Character. The value of which determines the scanning message.
     */
    private void setScanningMsg(Character task) {
        if (SCANNING_EMP.equals(task)) {
            // The text given is the fallback when no message is set up for this id.
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_19", "Scan Emp ID", null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_DOC.equals(task)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_20", "Scan Doc ID", null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_INNER_PACK.equals(task)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_21", "Scan Inner Pack", null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_FINISHED_GOODS.equals(task)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_22", "Scan Finish Goods", null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_OUTER_PACK.equals(task)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_24", "Scan Outer Pack", null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else {
            // Any other value clears the prompt.
            scanningMsgLabel.setText(null);
        }
    }
    // </editor-fold>     
    
    // <editor-fold defaultstate="collapsed" desc="private bringUpWo(String docId)">   
    /**
     * This method allows caller to bring up detail operation lines detail for the
     * work order identified by {@code docId}.
     * @param docId An object of String, which identify the work order whose detail 
     * is to be brought up.
     * @return A boolean value indicating whether the detail operation lines of the 
     * work order identified by {@code docId} is successfully brought up.
     */
    private boolean bringUpWo(String docId) {
        try {
            Womas womas = getWomas(docId);
            if (womas != null) {
                this.docIdTextField.setText(docId);
                this.scanningTextField.setText(null);
                this.stkIdTextField.setText(womas.getStkId());
                // intValueExact throws if the planned quantity has a fractional part or is outside
                // the int range; 12.5 fails, while 12.00 gives 12. The catch below then reports it
                // and returns false, with the doc id already shown in the field.
                this.planQtyTextField.setText(womas.getPlanQty().intValueExact()+"");
                // All mappings are cleared before loading, so they only ever hold the entries of
                // the work order just brought up.
                this.woDocIdToSrnIdMapping.clear();
                this.woDocIdToInnerSrnIdMapping.clear();
                this.woDocIdToOuterInnerSrnIdMapping.clear();
                this.woDocIdToOuterSrnIdMapping.clear();
                this.errFgrSrnId.clear();
                // Only stock flagged SRN_CONT_FLG = 'Y' is loaded. With no such row, no serial is
                // loaded and the checks further down return false.
                List<Object> entities = LocalPersistence.getResultList(Stkmas.class, "SELECT STK_ID, PACK_QTY FROM STKMAS WHERE STK_ID = ? AND SRN_CONT_FLG = 'Y'", new Object[]{womas.getStkId()});
                if (entities != null && !entities.isEmpty()) {
                    // A null PACK_QTY is treated as zero. A zero pack quantity puts the screen in
                    // status 2 and hides the pack button.
                    if (BigDecimal.ZERO.compareTo(((Stkmas)entities.get(0)).getPackQty() == null ? BigDecimal.ZERO : ((Stkmas)entities.get(0)).getPackQty()) == 0) {
                        processStatus = 2;
                        this.pbPackButton.setVisible(false);
                    } else if(processStatus == 2){
                        this.pbPackButton.setVisible(false);
                        processStatus = 1;
                        doChangeProcessStatus();
                    }
                    // Only finished-goods serials that have no REF_SRN_ID and whose operation
                    // lastOptNO is active with both start and stop dates count here. lastOptNO
                    // must therefore already be set, which getWomas does through bringUpLastOptNo.
                    entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?  AND SRN_TYPE = 'B' AND REF_SRN_ID IS NULL "
                            + "       AND EXISTS(SELECT 1 FROM OPTTRACK WHERE STK_ID = ITEMTRACK.STK_ID AND SRN_ID = ITEMTRACK.SRN_ID "
                            + "       AND OPT_NO = ? AND STATUS_FLG = 'A' AND START_DATE IS NOT NULL AND STOP_DATE IS NOT NULL)",
                            new Object[]{"WON", womas.getLocId(),docId, lastOptNO},Itemtrack.class);
                    if (entities != null && !entities.isEmpty()) {
                        List<String> srnIds = new ArrayList<>();
                        List<String> innerSrnIds = new ArrayList<>();
                        for (Object bean : entities) {
                            Itemtrack itemtrack = (Itemtrack) bean;
                            if (itemtrack.getSrnId() != null && itemtrack.getSrnId().trim().length() != 0) {
                                if (INNER_PACK.equals(itemtrack.getSrnType())) {
                                    innerSrnIds.add(itemtrack.getSrnId());
                                } else if (FINISHED_GOODS.equals(itemtrack.getSrnType())) {
                                    srnIds.add(itemtrack.getSrnId());
                                    // A serial with an operation error id stays in the
                                    // finished-goods list but is also recorded in errFgrSrnId.
                                    if (itemtrack.getOptErrId() != null && !"".equals(itemtrack.getOptErrId().trim())) {
                                        this.errFgrSrnId.add(itemtrack.getSrnId());
                                    }
                                }
                            }
                        }
                        entities.clear();
                        // A key is added only for a non-empty list, so an empty map below means no
                        // serials of that kind were found.
                        if(!srnIds.isEmpty()){
                            woDocIdToSrnIdMapping.put(docId, srnIds);
                        }
                        if(!innerSrnIds.isEmpty()){
                            woDocIdToInnerSrnIdMapping.put(docId, innerSrnIds);
                        }
                    }
                    entities =EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?  AND SRN_TYPE = 'D' AND STATUS_FLG = 'A'",
                            new Object[]{"WON", womas.getLocId(),docId},Itemtrack.class);
                    if (entities != null && !entities.isEmpty()) {
                        List<String> outerInnerSrnIds = new ArrayList<>();
                        List<String> outerSrnIds = new ArrayList<>();
                        for (Object bean : entities) {
                            Itemtrack itemtrack = (Itemtrack) bean;
                            if (itemtrack.getSrnId() != null && itemtrack.getSrnId().trim().length() != 0) {
                                if (OUTER_PACK.equals(itemtrack.getSrnType())) {
                                    outerSrnIds.add(itemtrack.getSrnId());
                                } else if (INNER_PACK.equals(itemtrack.getSrnType())) {
                                    outerInnerSrnIds.add(itemtrack.getSrnId());
                                }
                            }
                        }
                        entities.clear();
                        if(!outerInnerSrnIds.isEmpty()){
                            woDocIdToOuterInnerSrnIdMapping.put(docId, outerInnerSrnIds);
                        }
                        if(!outerSrnIds.isEmpty()){
                            woDocIdToOuterSrnIdMapping.put(docId, outerSrnIds);
                        }
                        
                    }
                }
                // Returns false without a message. The temporary pack lists are cleared only on
                // success, so on this path they keep their previous contents.
                if(this.woDocIdToInnerSrnIdMapping.isEmpty() && this.woDocIdToOuterSrnIdMapping.isEmpty()){
                    return false;
                }
                if(this.woDocIdToSrnIdMapping.isEmpty()){
                    return false;
                }
                tempInnerPackLines.clear();
                this.tempInnerPacks.clear();
                setupTempLine(SCANNING_DOC);
                return true;
            }
            // Also reached when getWomas failed, in which case its exception has already been
            // shown.
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_10", "No matching docId", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            this.stkIdTextField.setText(null);
            this.planQtyTextField.setText(null);
            return false;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    /**
     * Checks one scanned serial against the open work order. It uses the home location, which
     * matches the first overload because getWomas only accepts work orders at the home location.
     */
    private boolean bringUpWo(String docId, String srnId) {
        try {
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRN_ID = ? AND SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?  AND SRN_TYPE = 'B' AND REF_SRN_ID IS NULL "
                    + "       AND EXISTS(SELECT 1 FROM OPTTRACK WHERE STK_ID = ITEMTRACK.STK_ID AND SRN_ID = ITEMTRACK.SRN_ID "
                    + "       AND OPT_NO = ? AND STATUS_FLG = 'A' AND START_DATE IS NOT NULL AND STOP_DATE IS NOT NULL)",
                    new Object[]{srnId, "WON", this.applicationHomeVariable.getHomeLocId(), docId, lastOptNO}, Itemtrack.class);
            if (entities != null && !entities.isEmpty()) {
                for (Object bean : entities) {
                    Itemtrack itemtrack = (Itemtrack) bean;
                    if (itemtrack.getSrnId() != null && itemtrack.getSrnId().trim().length() != 0) {
                        if (FINISHED_GOODS.equals(itemtrack.getSrnType())) {
                            // A serial with an operation error id is recorded as an error and the
                            // loop goes on. The method returns true only for the first clean
                            // finished-goods row, and it adds the serial at most once per work
                            // order.
                            if(itemtrack.getOptErrId() != null && !"".equals(itemtrack.getOptErrId().trim())){
                                this.errFgrSrnId.add(srnId);
                            } else {
                                if (this.woDocIdToSrnIdMapping.containsKey(docId)){
                                    List<String> srnIds = this.woDocIdToSrnIdMapping.get(docId);
                                    if (!srnIds.contains(srnId)){
                                        srnIds.add(srnId);
                                        this.woDocIdToSrnIdMapping.put(docId, srnIds);
                                    }
                                } else {
                                    List<String> srnIds = new ArrayList<>();
                                    srnIds.add(srnId);
                                    this.woDocIdToSrnIdMapping.put(docId, srnIds);
                                }
                                return true;
                            }
                            
                        }
                    }
                }
                entities.clear();
                return false;
            }
            return false;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    private Womas getWomas(String woDocId) {
        try {
                
             List<Womas> womases = new ArrayList<>();
             List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM WOMAS A WHERE A.DOC_ID = ? AND A.LOC_ID = ? AND WO_TYPE IN ('M','R','S','X','E','F') AND STATUS_FLG = 'E' " ,
                     new Object[]{woDocId, this.applicationHomeVariable.getHomeLocId()},Womas.class);
             if (entities != null && !entities.isEmpty()) {
                 for (Object entity : entities) {
                     womases.add((Womas) entity);
                 }
             }
             entities.clear();
            if (womases == null || womases.isEmpty()) {
                currWoRecKey = null;
                currRouteId = "";
                // Called on both paths so that lastOptNO always follows the current route, which
                // is reset to empty when nothing matches.
                this.bringUpLastOptNo();
                return null;
            }
            // If several work orders match, only the first row is used.
            currWoRecKey = womases.get(0).getRecKey();
            currRouteId = womases.get(0).getRouteId();
            this.bringUpLastOptNo();
            return womases.get(0);
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    /**
     * The last operation is the highest OPT_NO on the route that no other operation names as its
     * pre_opt_no. A null or empty pre_opt_no is replaced by 'xyz' because a NULL in a NOT IN list
     * makes the test unknown for every row, and the query would then return nothing.
     */
    private void bringUpLastOptNo() {
        if (currRouteId == null || "".equals(currRouteId)) {
            this.lastOptNO = "";
        }
        List<Object> entities = LocalPersistence.getResultList(Routeopt.class,"SELECT MAX(OPT_NO) OPT_NO FROM ROUTEOPT WHERE ROUTE_ID = ? AND opt_no NOT IN (SELECT CASE WHEN pre_opt_no IS NULL OR pre_opt_no = '' THEN 'xyz' ELSE pre_opt_no END FROM ROUTEOPT WHERE route_id = ?)",
                 new Object[]{currRouteId,currRouteId});
        if (entities != null && !entities.isEmpty()) {
                lastOptNO = ((Routeopt)entities.get(0)).getOptNo();
        } else {
             lastOptNO = "";
        }
    }
    // </editor-fold>   
    
    // <editor-fold defaultstate="collapsed" desc="private boolean checkEmpId(String empId)">
    /**
     * This method allows caller to check whether {@code empId} is the {empId}
     * of an existing employee record in the home organization.
     * @param empId An object of String. The {empId} to be checked.
     * @return A boolean value to indicate whether {@code empId} identifies an existing
     * employee record.
     */
    private boolean checkEmpId(String empId) {
        // Unlike getEpEmp, this shows a message when no employee of the home organization matches.
        try {
            EpEmp result = ((EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ?", Arrays.asList(new Object[]{
                empId,
                this.applicationHomeVariable.getHomeOrgId()
            })));
            if (result != null) {
                return true;
            }
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(this.applicationHomeVariable.getHomeCharset(), this.applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_14", "No matching empId", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return false;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    
    /**
     * Returns null both when no employee matches and after a reported failure.
     */
    private EpEmp getEpEmp(String empId) {
        try {
            EpEmp result = ((EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ? ", Arrays.asList(new Object[]{
                empId,
                this.applicationHomeVariable.getHomeOrgId(),
                
            })));
            if (result != null) {
                return result;
            }
            return null;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    // </editor-fold>  

    // <editor-fold defaultstate="collapsed" desc="private void check(String eventedColumnLabel)">
    /*
    ===========================================================
    JTextField
                individual perform check(s) on changed content of JTextField
    ===========================================================
     */
    private void check(String eventedColumnLabel) {
        try {
            // This reads the doc id field, not the scanning field.
            final String scanningTextValue = this.docIdTextField.getText();
            final String empId = this.empIdTextField.getText();
            
            if (eventedColumnLabel.equals("DOC_ID")) {
                if (scanningTextValue == null || scanningTextValue.length() == 0) {      
                    this.stkIdTextField.setText(null);
                    this.planQtyTextField.setText(null);
                } else if (!this.docIdLovButton.getLov().validateFromResultList(scanningTextValue)) {
                    this.stkIdTextField.setText(null);
                    this.planQtyTextField.setText(null);
                } else {
                    // The result is not used here. bringUpWo reports its own errors.
                    this.bringUpWo(scanningTextValue);
                }
                // The prompt asks for the employee first, then the doc id. When both are filled,
                // the current prompt is left as it is.
                if (empId == null || empId.length() == 0) {      
                    this.setScanningMsg(SCANNING_EMP);    
                } else if(scanningTextValue == null || scanningTextValue.length() == 0){
                    this.setScanningMsg(SCANNING_DOC);
                }
            } else if (eventedColumnLabel.equals("EMP_ID")) {   
                if (empId == null || empId.length() == 0) {      
                    this.setScanningMsg(SCANNING_EMP);    
                } else if(scanningTextValue == null || scanningTextValue.length() == 0){
                    this.setScanningMsg(SCANNING_DOC);
                }
            } 
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return;
        }
    }
    // </editor-fold> 
    
    final String getTempInnerPackDataSql() {
        // WHERE 1 = 2 returns no rows. Only the aliased column labels and types of this query
        // matter.
        return "SELECT STK_ID AS WO_DOC_ID, STK_ID AS INNER_PACK_SRN_ID, LINE_TYPE AS SRN_TYPE, PACK_QTY, STK_ID AS STK_ID FROM STKMAS WHERE 1 = 2";
    }
    final String getTempInnerPackItemNoDataSql() {
        // As above, this query yields only column labels and types, never rows.
        return "SELECT PACK_QTY AS SORT_NUM, STK_ID AS SRN_ID, LINE_TYPE AS SRN_TYPE FROM STKMAS WHERE 1 = 2";
    }

    // <editor-fold defaultstate="collapsed" desc="private int getColumnIndex(ResultSetMetaData metaData, String columnName)">
    /**
     * This method allows caller to get the index of the column identified by 
     * {@code columnName} regardless of letter case.
     * @param metaData An object of ResultSetMetaData, whose bound result set's
     * column label will be examined for identify column with {@code columnName}.
     * @param columnName An object of String, which is the name of the column
     * whose index is to be found and returned.
     * @return An object of integer, which identify the column with {@code columnName}
     * in {@code metaData}. It is -1 if the column of interest cannot be located.
     */
    private int getColumnIndex(ResultSetMetaData metaData, String columnName) {
        try {
            if (metaData == null) {
                return -1;
            }
            // JDBC columns are numbered from 1, but the index returned is zero-based. A label at
            // JDBC column 3 gives 2, and -1 means not found.
            for (int cursor = 1; cursor <= metaData.getColumnCount(); cursor++) {
                String eachColumnLabel = metaData.getColumnLabel(cursor);
                // Labels and the requested name are trimmed and upper-cased, so the match ignores
                // case and surrounding blanks.
                eachColumnLabel = (eachColumnLabel == null ? "" : eachColumnLabel.trim().toUpperCase());
                String qsColumnName = (columnName == null ? "" : columnName.trim().toUpperCase());
                if (eachColumnLabel.equals(qsColumnName)) {
                    return cursor - 1;
                }
            }
            return -1;
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Variable declaration - do not modify//GEN-BEGIN:variables">
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    public JTextField empIdTextField;
    private JButton pbPackButton;
    public JTextField planQtyTextField;
    public JLabel scanningMsgLabel;
    public JTextField scanningTextField;
    public JTextField stkIdTextField;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>


    
}
