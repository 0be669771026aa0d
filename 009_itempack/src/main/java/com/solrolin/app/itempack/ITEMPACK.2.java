package com.solrolin.app.itempack;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.app.itempack.internal.TempInnerPack;
import com.solrolin.app.itempack.internal.TempInnerPackLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.internal.UiTriggerBindingListener;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.PropertyStateEvent;

public class ITEMPACK extends javax.swing.JInternalFrame implements EpbApplication {

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private BigDecimal currWoRecKey = null;
    /**
     * The SCANNING_* codes are prompts passed to setScanningMsg, while FINISHED_GOODS, INNER_PACK
     * and OUTER_PACK are SRN types stored on temp records. The two sets reuse letters ('B' is both
     * SCANNING_INNER_PACK and FINISHED_GOODS), so never compare a value from one set against the
     * other.
     */
    private final static Character SCANNING_DOC = new Character('A');
    private final static Character SCANNING_INNER_PACK = new Character('B');
    private final static Character SCANNING_FINISHED_GOODS = new Character('C');
    private final static Character SCANNING_OUTER_PACK = new Character('D');
    private final static Character SCANNING_EMP = new Character('E');
    private final static Character FINISHED_GOODS = new Character('B');
    private final static Character INNER_PACK = new Character('C');
    private final static Character OUTER_PACK = new Character('D');
    private final static Character ACTIVE = new Character('A');
    private final static Character POSTED = new Character('E');
    private final static Color WRONG = Color.RED;
    private final static Color RIGHT = Color.GREEN;
    /**
     * Selects the packing mode used once both employee and document are set: 0, 1 or 2, as marked
     * on the branches below. With any other value, such scans do nothing.
     */
    private int processStatus = 0;
    
    /**
     * Inner-pack SRN ids per work order doc id, used by status 0.
     */
    private final Map<String, List<String>> woDocIdToInnerSrnIdMapping = new HashMap<String, List<String>>();
    private final Map<String, List<String>> woDocIdToSrnIdMapping = new HashMap<String, List<String>>(); //FINISHED_GOODS SRN_IDs
    private final Map<String, List<String>> woDocIdToOuterSrnIdMapping = new HashMap<String, List<String>>(); //OUTER_PACK SRN_IDs
    private final Map<String, List<String>> woDocIdToOuterInnerSrnIdMapping = new HashMap<String, List<String>>();//INNER_PACK SRN_IDs to put into OUTER_PACK
    /**
     * Holds every container scanned this session, of all three SRN types. A container's packed
     * count is always recomputed from tempInnerPackLines by matching innerPackSrnId, never stored.
     */
    private final List<TempInnerPack> tempInnerPacks = new ArrayList<TempInnerPack>();
    /**
     * Each line ties a scanned SRN id to its container through innerPackSrnId.
     */
    private final List<TempInnerPackLine> tempInnerPackLines = new ArrayList<TempInnerPackLine>();
    /**
     * PACK_QTY per stock id, queried once and then reused for the session.
     */
    private final Map<String,BigDecimal> stkIdInnerPackQtyMapping = new HashMap<String,BigDecimal>();
    /**
     * This stock-id cache is shared by the status 1 and status 2 branches, but they fill it with
     * different quantities: status 2 stores OUTER_PACK_QTY (finished goods per outer pack) and
     * status 1 stores OUTER_PACK_QTY/PACK_QTY (inner packs per outer pack). Whichever mode looks
     * up a stock id first decides the value both modes reuse for the rest of the session.
     */
    private final Map<String,BigDecimal> stkIdOuterPackQtyMapping = new HashMap<String,BigDecimal>();
    /**
     * SRN ids that any scan branch rejects with MSG_ID_36.
     */
    private final Set<String> errFgrSrnId = new HashSet<String>();

    private void setupTriggers() {
        
        EpbApplicationUtility.findBinding(
                this.docIdTextField, 
                this.bindingGroup).addBindingListener(new UiTriggerBindingListener() {

            @Override
            public void targetChanged(Binding binding, PropertyStateEvent propertyStateEvent) {

                // Bound-field triggers are switched off while check runs and restored afterwards,
                // so that field changes made by the check do not fire this listener again.
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, docIdTextField);
                check("DOC_ID");
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
            
        });
        
        EpbApplicationUtility.findBinding(
                this.empIdTextField, 
                this.bindingGroup).addBindingListener(new UiTriggerBindingListener() {

            @Override
            public void targetChanged(Binding binding, PropertyStateEvent propertyStateEvent) {

                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, empIdTextField);
                check("EMP_ID");
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
                
            }
            
        });
        
        this.scanningTextField.addKeyListener(new KeyListener(){

            @Override
            public void keyTyped(KeyEvent e) {
                
            }
            @Override
            public void keyReleased(KeyEvent e) {
 
            }

            @Override
            public void keyPressed(KeyEvent e) {

                final char ENTER = '\n';
                boolean start = false;
                boolean matchFound= false;
                boolean matchFoundFgrSrn = false;
                boolean matchFoundOuterSrn = false; 
                try{                    
                    // Only Enter processes the text. Any other key leaves start false, and the
                    // finally block then only recolours an empty field.
                    if (e.getKeyChar() == ENTER) {
                        start = true;                      
                        String scanning = scanningTextField.getText();
                        // A null field is treated as "", so the equals comparisons below cannot
                        // meet null.
                        String oldDocId = docIdTextField.getText() == null ? "" : docIdTextField.getText();
                        String oldEmpId = empIdTextField.getText() == null ? "" : empIdTextField.getText();
                        if (scanning != null && !"".equals(scanning)) {
                            //No action if scanning EMP or DOC is same as the current EMP or DOC
                            if (!scanning.equals(oldDocId) && !scanning.equals(oldEmpId)) {
                                // Order matters: the employee must be scanned first, then the work
                                // order. Only after both are set does a scan go to a packing mode.
                                if ("".equals(oldEmpId)) {
                                    //Handle EMP is empty when first scan
                                    EpEmp epEmp = getEpEmp(scanning);
                                    if (epEmp != null) {
                                        empIdTextField.setText(scanning);
                                        userIdTextField.setText(epEmp.getUserId());
                                        scanningTextField.setText(null);
                                        setScanningMsg(SCANNING_DOC);
                                        matchFound = true;
                                    } else {
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                                applicationHomeVariable.getHomeCharset(),
                                                applicationHomeVariable.getHomeAppCode(),
                                                ITEMPACK.this.getClass().getSimpleName(),
                                                "MSG_ID_14",
                                                "No matching empId",
                                                null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                        setScanningMsg(SCANNING_EMP);                                                                                
                                    }
                                } else if ("".equals(oldDocId)) {
                                    //Doc is empty
                                    boolean isFind = bringUpWo(scanning);
                                    if(isFind){
                                        setScanningMsg(SCANNING_INNER_PACK);
                                        matchFound = true;
                                    }else{
                                        setScanningMsg(SCANNING_DOC);
                                    }                                    
                                } else if (2 == processStatus) {//PUT multi FINISHED_GOODS into one OUTER
                                    List<String> srnIds = woDocIdToSrnIdMapping.get(oldDocId);
                                    List<String> outerSrnIds = woDocIdToOuterSrnIdMapping.get(oldDocId);
                                    if(srnIds != null && !srnIds.isEmpty() && outerSrnIds != null && !outerSrnIds.isEmpty()){
                                        //check if scanning is used
                                        for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                            // In status 2, repeats are reported with MSG_ID_27,
                                            // unlike the silent return in the other modes.
                                            if(FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                                                    && scanning.equals(tempInnerPackLine.getSrnId())){
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                                        applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                                        ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_27"
                                                        ,"Srn ID can not be repeated",null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                                return;
                                            }
                                        }//for
                                        for(TempInnerPack tempInnerPack : tempInnerPacks){
                                            if(OUTER_PACK.equals(tempInnerPack.getSrnType())
                                                    && scanning.equals(tempInnerPack.getInnerPackSrnId())){
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                                        applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                                        ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_27"
                                                        ,"Srn ID can not be repeated",null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                                return;
                                            }
                                        }
                                        // An SRN id not preloaded for this work order is looked up
                                        // through bringUpWo. If it is found, it is added only to
                                        // srnIds, so the branches below always treat a newly found
                                        // id as finished goods, never as an outer pack.
                                        if(!srnIds.contains(scanning) && !outerSrnIds.contains(scanning)){
                                            if(!bringUpWo(oldDocId, scanning)){
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                                        applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                                        ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_25"
                                                        ,"Invalid Srn ID",null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                                return;
                                            }else{
                                                srnIds.add(scanning);
                                            }
                                        }
                                        // Ids in errFgrSrnId are rejected in every mode, even ones
                                        // the lookup above has just accepted.
                                        if(errFgrSrnId.contains(scanning)){
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                            applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                            ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_36"
                                            ,"Srn ID reported error",null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                            return;
                                        }
                                        // Scanning an outer pack opens a new container. It does
                                        // not close the previous one, which can still receive
                                        // items until it is full.
                                        if(outerSrnIds.contains(scanning)){//scan of OUTER_PACK
                                            String stkId = stkIdTextField.getText();
                                            BigDecimal packQty;
                                            //Get PACK_QTY
                                            if(stkIdOuterPackQtyMapping.containsKey(stkId)){
                                                packQty = stkIdOuterPackQtyMapping.get(stkId);
                                            }else{
                                                List<Object> entities = LocalPersistence.getResultList(
                                                    Stkmas.class, 
                                                    "SELECT OUTER_PACK_QTY FROM STKMAS WHERE STK_ID = ?", 
                                                    new Object[]{stkId});
                                                // A null result list yields a pack quantity of zero.
                                                // With zero, the `packedQty < getPackQty()` test
                                                // below never holds, so no item can ever be packed
                                                // into this container.
                                                packQty = entities == null ? BigDecimal.ZERO : ((Stkmas) entities.get(0)).getOuterPackQty();
                                                stkIdOuterPackQtyMapping.put(stkId,packQty);
                                            }
                                            TempInnerPack tempInnerPack = new TempInnerPack();
                                            tempInnerPack.setWoDocId(oldDocId);
                                            // sortNum is the 1-based position of the pack in
                                            // tempInnerPacks, across all pack types.
                                            tempInnerPack.setSortNum(tempInnerPacks.size()+1);
                                            tempInnerPack.setStkId(stkId);
                                            tempInnerPack.setSrnType(OUTER_PACK);
                                            tempInnerPack.setInnerPackSrnId(scanning);
                                            // intValueExact throws when the stored quantity has a
                                            // fractional part or does not fit an int. The catch
                                            // below reports the error and the pack is not
                                            // recorded.
                                            tempInnerPack.setPackQty(packQty.intValueExact());
                                            tempInnerPack.setStatusFlg(ACTIVE);                                            
                                            scanningTextField.setText(null);
                                            tempInnerPacks.add(tempInnerPack);
                                            setScanningMsg(SCANNING_FINISHED_GOODS);
                                            matchFound = true;
                                            matchFoundOuterSrn = true;
                                        }else if(srnIds.contains(scanning)){//scan FINISHED_GOODS
                                            // This takes the first outer pack that is not POSTED
                                            // and still has room. The break below ensures that one
                                            // scan fills at most one pack.
                                            for(TempInnerPack tempInnerPack: tempInnerPacks){
                                                if(OUTER_PACK.equals(tempInnerPack.getSrnType())
                                                    && !POSTED.equals(tempInnerPack.getStatusFlg())){                                            
                                                    //get not full and not posted OUTER_PACK SRN_ID
                                                    String innerPackSrnId = tempInnerPack.getInnerPackSrnId();
                                                    int packedQty = 0;
                                                    //Get Packed Qty
                                                    for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                                        if(FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                                                            && (innerPackSrnId.equals(tempInnerPackLine.getInnerPackSrnId()))){
                                                            packedQty += 1;
                                                        }
                                                    }
                                                    if(packedQty < tempInnerPack.getPackQty()){
                                                        // Caret-delimited key/value pairs, each written as
                                                        // KEY^=^value^. For example:
                                                        // PACK_TYPE^=^Normal^EMP_ID^=^E1^FGR_SRN_ID^=^S1^OUTER_SRN_ID^=^O1^
                                                        String a_param = "PACK_TYPE^=^Normal^"
                                                                + "EMP_ID^=^" + empIdTextField.getText() + "^"
                                                                + "FGR_SRN_ID^=^" + scanning + "^"
                                                                + "OUTER_SRN_ID^=^" + innerPackSrnId + "^";
                                                        // The web service records each finished good against
                                                        // the outer pack before anything is kept locally.
                                                        // When the call fails or returns a message other
                                                        // than OK, no temp line is added and the scan can be
                                                        // repeated.
                                                        ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(
                                                                applicationHomeVariable.getHomeCharset(),
                                                                EpbSharedObjects.getSiteNum(), 
                                                                currWoRecKey.toString(), 
                                                                "", 
                                                                applicationHomeVariable.getHomeUserId(), 
                                                                applicationHomeVariable.getHomeAppCode(), 
                                                                "ACTION", 
                                                                "OUTERPACKFGR",
                                                                a_param, 
                                                                null, 
                                                                null);
                                                        if(returnValueManager == null){//Talking to web service failed  
                                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                                            applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                                            ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_40"
                                                            ,"Error talking to web service",null);
                                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                                            return;
                                                        }
                                                        //Form return value manager
                                                        if(!"OK".equals(returnValueManager.getMsgID())){
                                                            EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                                                            return;
                                                        }
                                                        TempInnerPackLine tempInnerPackLine = new TempInnerPackLine();
                                                        // The line sort number is the 1-based position of
                                                        // the item inside its pack.
                                                        tempInnerPackLine.setSortNum(packedQty + 1);
                                                        tempInnerPackLine.setInnerPackSrnId(innerPackSrnId);
                                                        tempInnerPackLine.setSrnId(scanning);
                                                        tempInnerPackLine.setSrnType(FINISHED_GOODS);
                                                        tempInnerPackLines.add(tempInnerPackLine);
                                                        //if text scan of the last finished goods is done.
                                                        if(packedQty == tempInnerPack.getPackQty() - 1){
                                                            setScanningMsg(SCANNING_OUTER_PACK);                                                
                                                            tempInnerPack.setStatusFlg(POSTED);
                                                        }else if(packedQty < tempInnerPack.getPackQty()-1){
                                                            setScanningMsg(SCANNING_FINISHED_GOODS);
                                                        }                                        
                                                        scanningTextField.setText(null);
                                                        matchFound = true;
                                                        matchFoundFgrSrn = true;
                                                        break;                                            
                                                    }
                                                }
                                            }
                                        }                                      
                                    }
                                } else if (1 == processStatus) {//PUT multi INNER into one OUTER
                                    List<String> innerSrnIds = woDocIdToOuterInnerSrnIdMapping.get(oldDocId);
                                    List<String> outerSrnIds = woDocIdToOuterSrnIdMapping.get(oldDocId);
                                    if(outerSrnIds != null && !outerSrnIds.isEmpty() && innerSrnIds != null && !innerSrnIds.isEmpty()){
                                        //check if scanning is used
                                        for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                            if(INNER_PACK.equals(tempInnerPackLine.getSrnType())
                                                    && scanning.equals(tempInnerPackLine.getSrnId())){
                                                return;
                                            }
                                        }//for
                                        for(TempInnerPack tempInnerPack : tempInnerPacks){
                                            if(OUTER_PACK.equals(tempInnerPack.getSrnType())
                                                    && scanning.equals(tempInnerPack.getInnerPackSrnId())){
                                                return;
                                            }
                                        }
                                        if(!innerSrnIds.contains(scanning) && !outerSrnIds.contains(scanning)){
                                            return;
                                        }
                                        if(errFgrSrnId.contains(scanning)){
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                             applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                             ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_36"
                                             ,"Srn ID reported error",null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                            return;
                                        }
                                        if(outerSrnIds.contains(scanning)){//scan of OUTER_PACK
                                            String stkId = stkIdTextField.getText();
                                            BigDecimal packQty;
                                            //Get PACK_QTY
                                            if(stkIdOuterPackQtyMapping.containsKey(stkId)){
                                                packQty = stkIdOuterPackQtyMapping.get(stkId);
                                            }else{
                                                List<Object> entities = LocalPersistence.getResultList(
                                                    Stkmas.class, 
                                                    "SELECT OUTER_PACK_QTY/PACK_QTY AS PACK_QTY FROM STKMAS WHERE STK_ID = ?", 
                                                    new Object[]{stkId});
                                                packQty = entities == null ? BigDecimal.ZERO : ((Stkmas) entities.get(0)).getPackQty();
                                                stkIdOuterPackQtyMapping.put(stkId,packQty);
                                            }
                                            TempInnerPack tempInnerPack = new TempInnerPack();
                                            tempInnerPack.setWoDocId(oldDocId);
                                            tempInnerPack.setSortNum(tempInnerPacks.size()+1);
                                            tempInnerPack.setStkId(stkId);
                                            tempInnerPack.setSrnType(OUTER_PACK);
                                            tempInnerPack.setInnerPackSrnId(scanning);
                                            tempInnerPack.setPackQty(packQty.intValueExact());
                                            tempInnerPack.setStatusFlg(ACTIVE);                                            
                                            scanningTextField.setText(null);
                                            tempInnerPacks.add(tempInnerPack);
                                            setScanningMsg(SCANNING_INNER_PACK);
                                            matchFound = true;
                                        }else if(innerSrnIds.contains(scanning)){//scan of INNER_PACK
                                            // Packs are not filtered by status here: a full outer
                                            // pack is skipped only because its packed count has
                                            // reached its pack quantity. If no outer pack has
                                            // room, or none has been scanned yet, matchFound stays
                                            // false and the field turns red.
                                            for(TempInnerPack tempInnerPack: tempInnerPacks){
                                                if(OUTER_PACK.equals(tempInnerPack.getSrnType())){
                                                    String innerPackSrnId = tempInnerPack.getInnerPackSrnId();
                                                    int packedQty = 0;
                                                    //Get Packed Qty
                                                    for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                                        if(INNER_PACK.equals(tempInnerPackLine.getSrnType())
                                                            && (innerPackSrnId.equals(tempInnerPackLine.getInnerPackSrnId()))){
                                                            packedQty += 1;
                                                        }
                                                    }
                                                    if(packedQty < tempInnerPack.getPackQty()){
                                                        TempInnerPackLine tempInnerPackLine = new TempInnerPackLine();
                                                        tempInnerPackLine.setSortNum(packedQty + 1);
                                                        tempInnerPackLine.setInnerPackSrnId(innerPackSrnId);
                                                        tempInnerPackLine.setSrnId(scanning);
                                                        tempInnerPackLine.setSrnType(INNER_PACK);
                                                        tempInnerPackLines.add(tempInnerPackLine);
                                                        //check if it meets the capacity
                                                        if(packedQty == tempInnerPack.getPackQty()-1){
                                                            setScanningMsg(SCANNING_OUTER_PACK);
                                                            // The prompt is set before submit, so it already
                                                            // asks for the next outer pack even if submission
                                                            // fails.
                                                            boolean done = submit(innerPackSrnId);
                                                            if(!done){//Attempt of submission fails
                                                                tempInnerPackLines.remove(tempInnerPackLine);
                                                                matchFound = false;
                                                                return;
                                                                
                                                            }
                                                        }else if(packedQty < tempInnerPack.getPackQty()-1){
                                                            setScanningMsg(SCANNING_INNER_PACK);
                                                        }
                                                        scanningTextField.setText(null);
                                                        matchFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }                                      
                                    }
                                }else if(0 == processStatus){//PUT multi FINISHED_GOODS into one INNER
                                    List<String> srnIds = woDocIdToSrnIdMapping.get(oldDocId);//FINISHED_GOODS
                                    List<String> innerSrnIds = woDocIdToInnerSrnIdMapping.get(oldDocId);//INNER
                                    if(srnIds != null && !srnIds.isEmpty() && innerSrnIds != null && !innerSrnIds.isEmpty()){
                                        //check if scanning is used
                                        for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                            if(FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                                                    && scanning.equals(tempInnerPackLine.getSrnId())){
                                                return;
                                            }
                                        }//for
                                        for(TempInnerPack tempInnerPack : tempInnerPacks){
                                            if(INNER_PACK.equals(tempInnerPack.getSrnType())
                                                    && scanning.equals(tempInnerPack.getInnerPackSrnId())){
                                                return;
                                            }
                                        }
                                        if(!srnIds.contains(scanning) && !innerSrnIds.contains(scanning)){
                                            return;
                                        }
                                        if(errFgrSrnId.contains(scanning)){
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                             applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                             ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_36"
                                             ,"Srn ID reported error",null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                            return;
                                        }
                                        if(innerSrnIds.contains(scanning)){//scan of INNER_PACK
                                            String stkId = stkIdTextField.getText();
                                            BigDecimal packQty;
                                            //Get PACK_QTY
                                            if(stkIdInnerPackQtyMapping.containsKey(stkId)){
                                                packQty = stkIdInnerPackQtyMapping.get(stkId);
                                            }else{
                                                List<Object> entities = LocalPersistence.getResultList(
                                                    Stkmas.class, 
                                                    "SELECT PACK_QTY FROM STKMAS WHERE STK_ID = ?", 
                                                    new Object[]{stkId});
                                                packQty = entities == null ? BigDecimal.ZERO : ((Stkmas) entities.get(0)).getPackQty();
                                                stkIdInnerPackQtyMapping.put(stkId,packQty);
                                            }
                                            TempInnerPack tempInnerPack = new TempInnerPack();
                                            tempInnerPack.setWoDocId(oldDocId);
                                            tempInnerPack.setSortNum(tempInnerPacks.size()+1);
                                            tempInnerPack.setStkId(stkId);
                                            tempInnerPack.setSrnType(INNER_PACK);
                                            tempInnerPack.setInnerPackSrnId(scanning);
                                            tempInnerPack.setPackQty(packQty.intValueExact());
                                            tempInnerPack.setStatusFlg(ACTIVE);                                            
                                            scanningTextField.setText(null);
                                            tempInnerPacks.add(tempInnerPack);
                                            setScanningMsg(SCANNING_FINISHED_GOODS);
                                            matchFound = true;
                                        }else if(srnIds.contains(scanning)){//scan FINISHED_GOODS
                                            // As in status 1, the first inner pack with room takes
                                            // the finished good. If no inner pack has been scanned
                                            // yet, nothing is packed.
                                            for(TempInnerPack tempInnerPack: tempInnerPacks){
                                                if(INNER_PACK.equals(tempInnerPack.getSrnType())){                                            
                                                    //get not full INNER_PACK SRN_ID
                                                    String innerPackSrnId = tempInnerPack.getInnerPackSrnId();
                                                    int packedQty = 0;
                                                    //Get Packed Qty
                                                    for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
                                                        if(FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                                                            && (innerPackSrnId.equals(tempInnerPackLine.getInnerPackSrnId()))){
                                                            packedQty += 1;
                                                        }
                                                    }
                                                    if(packedQty < tempInnerPack.getPackQty()){
                                                        TempInnerPackLine tempInnerPackLine = new TempInnerPackLine();
                                                        tempInnerPackLine.setSortNum(packedQty + 1);
                                                        tempInnerPackLine.setInnerPackSrnId(innerPackSrnId);
                                                        tempInnerPackLine.setSrnId(scanning);
                                                        tempInnerPackLine.setSrnType(FINISHED_GOODS);
                                                        tempInnerPackLines.add(tempInnerPackLine);
                                                        //if text scan of the last finished goods is done.
                                                        if(packedQty == tempInnerPack.getPackQty() - 1){
                                                            setScanningMsg(SCANNING_INNER_PACK);
                                                            boolean done = submit(innerPackSrnId);
                                                            if(!done){//Attempt of submission fails
                                                                tempInnerPackLines.remove(tempInnerPackLine);
                                                                matchFound = false;
                                                                return;                                                
                                                            }
                                                        }else if(packedQty < tempInnerPack.getPackQty()-1){
                                                            setScanningMsg(SCANNING_FINISHED_GOODS);
                                                        }                                        
                                                        scanningTextField.setText(null);
                                                        matchFound = true;
                                                        break;                                            
                                                    }
                                                }
                                            }
                                        }                                      
                                    }
                                }
                                
                            }
                        }
                        
                    }
                }catch(Throwable ex){
                    // Throwable is caught so that any failure, including one from a lookup or the
                    // web service, is reported. The field colour in finally is still applied.
                    Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);                    
                }finally{
                    if (start) {
                        if (matchFound) {
                            //Show RIGHT colour
                            if(matchFoundOuterSrn){
                                setupTempLine(SCANNING_OUTER_PACK);
                            }else if(matchFoundFgrSrn){
                                setupTempLine(SCANNING_FINISHED_GOODS);
                            }
                            scanningTextField.setBackground(RIGHT);
                            scanningTextField.requestFocusInWindow();
                        } else {
                            // No match but an empty field: the text was cleared by a branch that
                            // handled the scan, so the field shows RIGHT.
                            if (scanningTextField.getText() == null || scanningTextField.getText().length() == 0) {
                                scanningTextField.setBackground(RIGHT);
                                scanningTextField.requestFocusInWindow();
                            } else {
                                //Show WRONG colour
                                scanningTextField.setBackground(WRONG);
                                scanningTextField.requestFocusInWindow();
                                // The rejected text is selected so that the next scan replaces it.
                                scanningTextField.selectAll();
                            }
                        }
                    } else {
                        // On keys other than Enter the colour is reset only when the field is
                        // empty, so a red field stays red while the user types.
                        if (scanningTextField.getText() == null || scanningTextField.getText().length() == 0) {
                            scanningTextField.setBackground(RIGHT);
                            
                            scanningTextField.requestFocusInWindow();
                        }
                        
                    }
                }//try-catch-finally

            }

        }
            
        );   
    }

//GEN-BEGIN:variables
    public javax.swing.JTextField docIdTextField;
    public javax.swing.JTextField empIdTextField;
    public javax.swing.JTextField scanningTextField;
    public javax.swing.JTextField stkIdTextField;
    public javax.swing.JTextField userIdTextField;
    private org.jdesktop.beansbinding.BindingGroup bindingGroup;
//GEN-END:variables
    
}
