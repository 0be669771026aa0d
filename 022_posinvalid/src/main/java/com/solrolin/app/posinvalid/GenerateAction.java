/*
 * Builds one new document of the type fixed at construction (INVTAKEN, INVINN, INVTRNN, JOBATTRN
 * or JOBN) from the selected Posinvalid rows, imports it through EpbWebServiceConsumer and opens
 * it. act asks the user to confirm and to pick a document date, then builds a master entity and
 * its line entities with negative placeholder keys, merging rows that share item, attributes,
 * batch and serial. It leaves the master-to-lines map and a key count in fields. The matching
 * prepare method reads them, swaps in keys issued by the web service, records the master key in
 * recKeys and flattens everything into TreeUploadData. act then compresses and imports that list,
 * may lock and post an INVTAKEN document, and opens the result by the key in recKeys.
 */
package com.solrolin.app.posinvalid;

import com.bririren.ap.ReturnValueManager;
import com.bririren.ap.TreeUploadData;
import com.bririren.beans.Posinvalid;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.MultiSelectAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Invinline;
import com.bririren.pst.entity.Invinmas;
import com.bririren.pst.entity.Invmove;
import com.bririren.pst.entity.Invtakeline;
import com.bririren.pst.entity.Invtakemas;
import com.bririren.pst.entity.Invtrnline;
import com.bririren.pst.entity.Invtrnmas;
import com.bririren.pst.entity.Jobattrline;
import com.bririren.pst.entity.Jobattrmas;
import com.bririren.pst.entity.Jobinline;
import com.bririren.pst.entity.Jobmas;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Storemas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.bean.SellingPriceBean;
import com.solrolin.epbett.util.EpInvSalespbutl;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import com.solrolin.epbwsc.util.TreeUploadDataFormatter;
import com.solrolin.epbwsc.util.TreeUploadDataListCompressor;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.logging.Logger;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Keeps per-run state in instance fields: one key count and one master-to-lines map per document
 * type, plus recKeys. These fields are how act hands its data to the prepare methods and how the
 * prepare methods hand the issued master key back. Each branch of act clears its own map and count
 * before building, so entries from an earlier run on the same instance do not reach the next
 * upload.
 */
public class GenerateAction extends MultiSelectAction {

    /**
     * Runs the whole generation for the selected beans on the calling thread, and the JOptionPane
     * dialogs it opens are modal, so each step waits for the user before the next. Only Posinvalid
     * elements are used and other objects in the list are passed over. Failure paths show a
     * message or log, then return. An import that has already succeeded is not undone by a later
     * lock, post or open failure.
     */
    @Override
    public void act(final List<Object> beans) {
        // Catches Exception for the whole run. Besides web-service and lookup failures, this
        // covers the checked UnsupportedEncodingException declared by String.getBytes("UTF-8"),
        // which is why the source document id trimming can sit inside the row loops without its
        // own handler.
        try {
            // A null list ends the action silently. An empty list is different: it is reported to
            // the user a few steps further on.
            if (beans == null) {
                return;
            }
            // Without an ApplicationHome there is no org, location, charset or user to stamp on
            // the document or pass to the web service, so the action stops quietly.
            ApplicationHome applicationHome = super.getApplicationHome();
            if (applicationHome == null) {
                return;
            }
            // The home variable is filled from the org, location, charset, user and app code. It
            // then supplies the employee id for each master, the AUTOPOST setting, the user and
            // location for the lock and post privilege checks, and the template that is copied for
            // pricing and for opening the new document.
            ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
            EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
            // An empty selection shows MESSAGE_REMIND_SELECTION and generates nothing.
            if (beans.isEmpty()) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_REMIND_SELECTION"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // Each known docType asks its own confirmation text. Only YES continues, so NO, CANCEL
            // or closing the dialog ends the action. A docType outside the five codes skips
            // confirmation, still shows the date dialog, and then matches no branch below, so
            // nothing is built or sent.
            if (INVTAKEN.equals(docType)) {
                int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_GEN_INVTAKE"), "Please Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != decision) {
                    return;
                }
                
            } else if (INVINN.equals(docType)) {
                int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_GEN_INVIN"), "Please Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != decision) {
                    return;
                }
                
            } else if (INVTRNN.equals(docType)) {
                int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_GEN_INVTRN"), "Please Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != decision) {
                    return;
                }
                
            } else if (JOBATTRN.equals(docType)) {
                int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_GEN_JOBATTR"), "Please Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != decision) {
                    return;
                }
                
            }else if (JOBN.equals(docType)){
                int decision = JOptionPane.showConfirmDialog(null, bundle.getString("MESSAGE_GEN_JOB"), "Please Confirm", JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (JOptionPane.YES_OPTION != decision) {
                    return;
                }
            }  
            // Asks for the document date. Cancelling stops before any document data is built, so
            // nothing reaches the web service.
            GenerateView generateView = new GenerateView();
            View.showDialog(generateView, (String) getValue(Action.NAME));
            if (generateView.isCancelled()) {
                return;
            }
            // A view that returns no date falls back to the current moment, so the run still has a
            // document date for masters and pricing.
            Date genDate = generateView.getGenDate() == null ? new Date() : generateView.getGenDate();
            // The date is used in two forms: genDate as a Date on masters and in price lookups,
            // and genDateString as yyyy-MM-dd text passed to consumeImportDocument.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String genDateString = simpleDateFormat.format(genDate);
            // INVTAKEN branch: groups rows by store and shop into one Invtakemas and its
            // Invtakeline lines. Each row's quantity becomes the actual quantity of a line while
            // the expected quantity stays zero. After import it may lock and post the document
            // before opening it.
            if (INVTAKEN.equals(docType)) {                
                // iCount hands out placeholder keys counting down from -1. The first master gets
                // -1 and the lines after it -2, -3 and so on. These keys only tie lines to their
                // master in memory; prepareInvtakeDocumentData replaces every one of them with an
                // issued key.
                int iCount = 0;
                int lineNo = 0;
                Map<BigDecimal, Invtakeline> docToInvlineMapping = new HashMap();
                // The field map and count live on the instance, so they are reset here. Without
                // this a second run on the same action would carry the previous run's master and
                // lines into the upload.
                invtakemasToInvtakelineMapping.clear();
                invtakeRecKeyCount = 0;
                // Local maps keyed by the store and shop pair: one holds the master and one its
                // growing line list. They are copied into the field map only after every row has
                // been read.
                Map<String, Invtakemas> keyToInvtakemas = new HashMap();
                Map<String, List<Invtakeline>> keyToInvtakelines = new HashMap();
                for (Object bean : beans) {
                    if (bean instanceof Posinvalid) {
                        Posinvalid posinvalid = (Posinvalid) bean;
                        String storeId = posinvalid.getStoreId();
                        String shopId = posinvalid.getShopId();                        
                        // The key joins storeId and shopId with a backspace character, so each
                        // master stands for one store and shop pair. The separator keeps store A1
                        // with shop B apart from store A with shop 1B, which plain joining would
                        // make equal.
                        String key = storeId + "\b" + shopId;    
                         // Source keys arrive on the bean as strings and are turned into
                         // BigDecimal here. A null source key stays null at this point.
                         BigDecimal srcRecKey = posinvalid.getMasRecKey() == null ? null : new BigDecimal(posinvalid.getMasRecKey());
                        BigDecimal srcLineRecKey = posinvalid.getRecKey() == null ? null : new BigDecimal(posinvalid.getRecKey());
                        String srcLocId = posinvalid.getLocId();
                        String srcDocId = posinvalid.getDocId();
                        // only one stock take document is generated per run
                        if (!keyToInvtakemas.containsKey(key)) {       
                            // Reached when a row brings a second store and shop pair after a
                            // master already exists. The whole run stops with
                            // MESSAGE_GEN_ONE_CONTROL, so a selection spanning two pairs produces
                            // nothing, and the local maps are simply dropped.
                            if (keyToInvtakemas.size() > 0) {
                               JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_ONE_CONTROL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // The master takes the next placeholder key. Because the master is
                            // registered before the STKMAS check below, a pair whose rows are all
                            // skipped still has a master with no lines; that master is counted but
                            // later left out of the upload.
                            iCount--;
                            BigDecimal recKey = new BigDecimal(iCount);
                            Invtakemas invtakemas = new Invtakemas();
                            invtakemas.setRecKey(recKey);
                            invtakemas.setOrgId(applicationHome.getOrgId());
                            invtakemas.setLocId(applicationHome.getLocId());
                            // Status 'A' and take method 'B' are fixed constants here. The
                            // document date is the chosen genDate, while CreateDate records the
                            // actual current time.
                            invtakemas.setStatusFlg(new Character('A'));
                            invtakemas.setUserId(applicationHome.getUserId());
                            invtakemas.setEmpId(applicationHomeVariable.getHomeEmpId());
                            invtakemas.setDocDate(genDate);
                            invtakemas.setStoreId(storeId);
                            invtakemas.setTakeMethod(new Character('B'));
                            invtakemas.setCreateUserId(applicationHome.getUserId());
                            invtakemas.setCreateDate(new Date());
                            // TimeStamp holds the four-letter text NULL, not a Java null. The same
                            // literal is passed as the timestamp of the LOCK call further down.
                            invtakemas.setTimeStamp("NULL");
                            keyToInvtakemas.put(key, invtakemas);
                        }
                        String lineRef = null;                        
                        String pluId = posinvalid.getPluId();
                        String stkId = posinvalid.getStkId();
                        String stkName = posinvalid.getName();
                        String model = posinvalid.getModel();
                        String uomId = posinvalid.getUomId();                        
                        // Missing attribute, batch and serial values become the empty string, so
                        // the matching below can call equals on them and treat them as the
                        // asterisk wildcard.
                        String stkattr1 = posinvalid.getStkattr1() == null ? EMPTY : posinvalid.getStkattr1();
                        String stkattr2 = posinvalid.getStkattr2() == null ? EMPTY : posinvalid.getStkattr2();
                        String stkattr3 = posinvalid.getStkattr3() == null ? EMPTY : posinvalid.getStkattr3();
                        String stkattr4 = posinvalid.getStkattr4() == null ? EMPTY : posinvalid.getStkattr4();
                        String stkattr5 = posinvalid.getStkattr5() == null ? EMPTY : posinvalid.getStkattr5();
                        String batchId1 = posinvalid.getBatchId1() == null ? EMPTY : posinvalid.getBatchId1();
                        String batchId2 = posinvalid.getBatchId2() == null ? EMPTY : posinvalid.getBatchId2();
                        String batchId3 = posinvalid.getBatchId3() == null ? EMPTY : posinvalid.getBatchId3();
                        String batchId4 = posinvalid.getBatchId4() == null ? EMPTY : posinvalid.getBatchId4();
                        String srnId = posinvalid.getSrnId() == null ? EMPTY : posinvalid.getSrnId();
                        // The row's stock quantity is taken as it is, with no unit conversion.
                        BigDecimal stkQty=posinvalid.getStkQty();                       

                        String ref1 = posinvalid.getRef1();
                        String ref2 = posinvalid.getRef2();
                        String ref3 = posinvalid.getRef3();
                        String ref4 = posinvalid.getRef4();                        
                        String remark = posinvalid.getRemark();
                        String deptId = null;
                        String projId = null;
                        // The source code is the row's type with N appended; a type of ABC gives
                        // ABCN. It is stored on each new line as SrcCode.
                        String srcAppCode=posinvalid.getType() + "N";
                        
                        // Rows whose stkId has no STKMAS record are skipped without any message,
                        // because new lines need the attribute ids from that record.
                        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(stkId));
                        if (stkmas == null) {
                            continue;
                        }
                        // look for an existing line with the same item, attributes, batch and serial
                        boolean isFind = false;
                        // Empty, null and asterisk count as the same value on both sides: the row
                        // side turns empty into *, the line side turns null or empty into *, and a
                        // row value of * stays *. So a row whose stkattr1 is null matches a line
                        // whose stkattr1 is empty, while RED matches only RED. The scan only runs
                        // once the pair already has lines.
                        if (keyToInvtakelines.containsKey(key)) {
                            for (Invtakeline invtakeline : keyToInvtakelines.get(key)) {
                                if(pluId.equals(invtakeline.getPluId()) && stkId.equals(invtakeline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invtakeline.getStkattr1() == null || EMPTY.equals(invtakeline.getStkattr1())) ? ASTERISK : invtakeline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invtakeline.getStkattr2() == null || EMPTY.equals(invtakeline.getStkattr2())) ? ASTERISK : invtakeline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invtakeline.getStkattr3() == null || EMPTY.equals(invtakeline.getStkattr3())) ? ASTERISK : invtakeline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invtakeline.getStkattr4() == null || EMPTY.equals(invtakeline.getStkattr4())) ? ASTERISK : invtakeline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invtakeline.getStkattr5() == null || EMPTY.equals(invtakeline.getStkattr5())) ? ASTERISK : invtakeline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invtakeline.getBatchId1() == null || EMPTY.equals(invtakeline.getBatchId1())) ? ASTERISK : invtakeline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invtakeline.getBatchId2() == null || EMPTY.equals(invtakeline.getBatchId2())) ? ASTERISK : invtakeline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invtakeline.getBatchId3() == null || EMPTY.equals(invtakeline.getBatchId3())) ? ASTERISK : invtakeline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invtakeline.getBatchId4() == null || EMPTY.equals(invtakeline.getBatchId4())) ? ASTERISK : invtakeline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invtakeline.getSrnId() == null || EMPTY.equals(invtakeline.getSrnId())) ? ASTERISK : invtakeline.getSrnId())) {
                                    isFind = true;
                                    break;
                                }
                            }
                        }                        
                        // The second pass repeats the same test to reach the first matching line
                        // found above and folds the row into it. Only that first match is changed,
                        // because the loop breaks after updating it.
                        if (isFind) {
                            for (Invtakeline invtakeline : keyToInvtakelines.get(key)) {
                                if (pluId.equals(invtakeline.getPluId()) && stkId.equals(invtakeline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invtakeline.getStkattr1() == null || EMPTY.equals(invtakeline.getStkattr1())) ? ASTERISK : invtakeline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invtakeline.getStkattr2() == null || EMPTY.equals(invtakeline.getStkattr2())) ? ASTERISK : invtakeline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invtakeline.getStkattr3() == null || EMPTY.equals(invtakeline.getStkattr3())) ? ASTERISK : invtakeline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invtakeline.getStkattr4() == null || EMPTY.equals(invtakeline.getStkattr4())) ? ASTERISK : invtakeline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invtakeline.getStkattr5() == null || EMPTY.equals(invtakeline.getStkattr5())) ? ASTERISK : invtakeline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invtakeline.getBatchId1() == null || EMPTY.equals(invtakeline.getBatchId1())) ? ASTERISK : invtakeline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invtakeline.getBatchId2() == null || EMPTY.equals(invtakeline.getBatchId2())) ? ASTERISK : invtakeline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invtakeline.getBatchId3() == null || EMPTY.equals(invtakeline.getBatchId3())) ? ASTERISK : invtakeline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invtakeline.getBatchId4() == null || EMPTY.equals(invtakeline.getBatchId4())) ? ASTERISK : invtakeline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invtakeline.getSrnId() == null || EMPTY.equals(invtakeline.getSrnId())) ? ASTERISK : invtakeline.getSrnId())) {
                                    // Only the actual quantities grow. A line at 3 plus a row of 2
                                    // reads 5 in both ActUomQty and ActStkQty, while UomQty and
                                    // StkQty stay zero.
                                    invtakeline.setActUomQty(invtakeline.getActUomQty().add(stkQty));
                                    invtakeline.setActStkQty(invtakeline.getActStkQty().add(stkQty));
                                    // A merged line now comes from several rows, so the source
                                    // code, document id, location and keys and the four references
                                    // are cleared instead of pointing at the first row only.
                                    invtakeline.setSrcCode(null);
                                    invtakeline.setSrcDocId(null);
                                    invtakeline.setSrcLineRecKey(null);
                                    invtakeline.setSrcLocId(null);
                                    invtakeline.setSrcRecKey(null);                                    
                                    invtakeline.setRef1(null);
                                    invtakeline.setRef2(null);
                                    invtakeline.setRef3(null);
                                    invtakeline.setRef4(null);
                                    // The row's remark is appended to the line's remark and cut to
                                    // 2000 characters. An existing 1990-character remark plus a
                                    // 15-character remark gives 2005, which is cut back to 2000. A
                                    // null row remark leaves the line remark as it was.
                                    invtakeline.setRemark(remark == null ? invtakeline.getRemark() : (invtakeline.getRemark() + remark).length() >= 2000 ? (invtakeline.getRemark() + remark).substring(0, 2000) : invtakeline.getRemark() +  remark);
                                    break;
                                }
                            }
                        } else {
                            // Takes the pair's current list, or a new list for the pair's first
                            // line, and puts it back into the map after the line is added.
                            List<Invtakeline> invtakelines = keyToInvtakelines.get(key) == null ? new ArrayList() : keyToInvtakelines.get(key);
                            Invtakeline invtakeline = new Invtakeline();

                            // Line numbers run 1, 2, 3 within the pair in the order rows first
                            // appear. Rows merged into an existing line add no number.
                            lineNo = keyToInvtakelines.get(key) == null ? 1 : keyToInvtakelines.get(key).size() + 1;
                            // Line keys keep counting down from the master's key, so they stay
                            // distinct from it and from each other.
                            iCount--;
                            BigDecimal lineRecKey = new BigDecimal(iCount);
                            BigDecimal masRecKey = keyToInvtakemas.get(key).getRecKey();
                            invtakeline.setRecKey(lineRecKey);
                            invtakeline.setMainRecKey(masRecKey.toBigInteger());
                            invtakeline.setMasRecKey(masRecKey.toBigInteger());
                            invtakeline.setLineNo(new BigDecimal(lineNo));
                            invtakeline.setLineRef(lineRef);
                            invtakeline.setPluId(pluId);
                            invtakeline.setStkId(stkId);
                            invtakeline.setName(stkName);
                            invtakeline.setModel(model);
                            // Expected quantity and cost start at zero, and the row quantity goes
                            // into the actual fields. UomRatio one keeps uom and stock units the
                            // same.
                            invtakeline.setUomQty(BigDecimal.ZERO);
                            invtakeline.setUomRatio(BigDecimal.ONE);
                            invtakeline.setStkQty(BigDecimal.ZERO);
                            invtakeline.setUom(uomId);
                            invtakeline.setUomId(uomId);
                            invtakeline.setCostPrice(BigDecimal.ZERO);
                            invtakeline.setActUomQty(stkQty);
                            invtakeline.setActStkQty(stkQty);

                            // Attribute ids come from the STKMAS record, while the attribute
                            // values come from the row.
                            invtakeline.setStkattr1Id(stkmas.getStkattr1Id());
                            invtakeline.setStkattr2Id(stkmas.getStkattr2Id());
                            invtakeline.setStkattr3Id(stkmas.getStkattr3Id());
                            invtakeline.setStkattr4Id(stkmas.getStkattr4Id());
                            invtakeline.setStkattr5Id(stkmas.getStkattr5Id());
                            // A * value is stored as empty, so the stored line uses empty where
                            // the row used the wildcard. The match above treats both forms alike,
                            // so later rows still find this line.
                            invtakeline.setStkattr1(ASTERISK.equals(stkattr1) ? EMPTY : stkattr1);
                            invtakeline.setStkattr2(ASTERISK.equals(stkattr2) ? EMPTY : stkattr2);
                            invtakeline.setStkattr3(ASTERISK.equals(stkattr3) ? EMPTY : stkattr3);
                            invtakeline.setStkattr4(ASTERISK.equals(stkattr4) ? EMPTY : stkattr4);
                            invtakeline.setStkattr5(ASTERISK.equals(stkattr5) ? EMPTY : stkattr5);
                            invtakeline.setBatchId1(ASTERISK.equals(batchId1) ? EMPTY : batchId1);
                            invtakeline.setBatchId2(ASTERISK.equals(batchId2) ? EMPTY : batchId2);
                            invtakeline.setBatchId3(ASTERISK.equals(batchId3) ? EMPTY : batchId3);
                            invtakeline.setBatchId4(ASTERISK.equals(batchId4) ? EMPTY : batchId4);
                            invtakeline.setSrnId(ASTERISK.equals(srnId) ? EMPTY : srnId);
                            invtakeline.setRef1(ref1);
                            invtakeline.setRef2(ref2);
                            invtakeline.setRef3(ref3);
                            invtakeline.setRef4(ref4);                            
                            invtakeline.setRemark(remark);
                            invtakeline.setDeptId(deptId);
                            invtakeline.setProjId(projId);

                            // Retail net price is looked up for the home org, the item and its
                            // five attribute values as of genDate. The row values are passed
                            // before the * to empty change applied to the stored fields.
                            invtakeline.setRetailNetPrice(EpbCommonQueryUtility.getStkRetailNetPrice(applicationHomeVariable.getHomeOrgId(), pluId, stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5, genDate));
                            invtakeline.setSrcCode(srcAppCode);
                            // source document id is cut to fit 32 bytes
                            int utf8Length = srcDocId == null ? 0 : srcDocId.getBytes("UTF-8").length;
                            // Trims by taking byte length minus character length as the extra
                            // bytes. A 30-character id with four 3-byte characters is 38 bytes, 8
                            // extra, so 24 characters are kept. An all-ASCII 40-character id keeps
                            // 32 characters. When the extra bytes reach 32 or more, the first 10
                            // characters are kept instead.
                            invtakeline.setSrcDocId(srcDocId == null ? null : utf8Length > 32 ? srcDocId.substring(0, 32 - (utf8Length - srcDocId.length()) > 0 ? 32 - (utf8Length - srcDocId.length()) : 10) : srcDocId);
                            // Source keys are stored as BigInteger: the row's own key goes to
                            // SrcLineRecKey and its master key to SrcRecKey.
                            invtakeline.setSrcLineRecKey(srcLineRecKey.toBigInteger());
                            invtakeline.setSrcLocId(srcLocId);
                            invtakeline.setSrcRecKey(srcRecKey.toBigInteger());

                            docToInvlineMapping.put(srcRecKey, invtakeline);
                            invtakelines.add(invtakeline);
                            keyToInvtakelines.put(key, invtakelines);
                        }
                    }
                }              
                // With at least one master, the key count and field map are filled and the data is
                // prepared, compressed and imported. With none, MESSAGE_NO_ITEMS_GEN is shown
                // instead.
                if (keyToInvtakemas.size() > 0) {
                    for (String key : keyToInvtakemas.keySet()) {
                        // Each master needs one key plus one per line, so a master with 3 lines
                        // asks for 4 keys. A master with no lines still adds 1 here, although
                        // prepareInvtakeDocumentData gives it no key and leaves it out.
                        invtakeRecKeyCount = invtakeRecKeyCount + 1 + (keyToInvtakelines.get(key) == null ? 0 : keyToInvtakelines.get(key).size());
                        invtakemasToInvtakelineMapping.put(keyToInvtakemas.get(key), keyToInvtakelines.get(key));
                    }
                    //// prepare document data
                    ArrayList<TreeUploadData> treeUploadDatas = prepareInvtakeDocumentData(applicationHome);
                    // By now prepareInvtakeDocumentData has replaced the placeholder keys and
                    // filled recKeys. A compression failure is logged and leaves the array null,
                    // which ends the run before any import.
                    byte[] compressedByteArray = null;
                    try {
                        compressedByteArray = TreeUploadDataListCompressor.compressTreeUploadDataList(treeUploadDatas);
                    } catch (Throwable ex) {
                        LOG.error("error generating document", ex);
                    }
                    if (compressedByteArray == null) {
                        return;
                    }
                    // Sends the compressed master and lines for tables INVTAKEMAS and INVTAKELINE
                    // together with the date text, docType, org, location and recKeys, which now
                    // holds the issued master key.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeImportDocument(
                            EpbSharedObjects.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            "INVTAKEMAS", "INVTAKELINE", genDateString, "2", INVTAKEN, "1", applicationHome.getOrgId(), applicationHome.getLocId(), recKeys,
                            compressedByteArray
                    );
                    // Any reply other than OK is shown formatted to the user and ends the run, so
                    // nothing is locked, posted or opened.
                    if (!(OK.equals(returnValueManager.getMsgID()))) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                    // The done message appears right after the import and before any lock or post,
                    // so it reports only the import.
                    JOptionPane.showMessageDialog(null, bundle.getString("ACTION_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    //// lock and post
                    try {
                        // Lock and post only run when the AUTOPOST app setting is exactly Y. Any
                        // other value, or no value, skips straight to opening the document.
                        String autoPostSetId = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "AUTOPOST");                                                
                        if (autoPostSetId != null && YES.equals(autoPostSetId)) {
                            // lock first
                            if (!BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), INVTAKEN, LOCK)) {
                                // Without LOCK privilege the run ends here: the imported document
                                // stays as imported and is not opened.
                                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRIVILEGE_LOCK"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // Locks the new master by its issued key in recKeys.get(0), passing
                            // the text NULL as the timestamp.
                            returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(
                                    applicationHomeVariable.getHomeCharset(),
                                    EpbSharedObjects.getSiteNum(),
                                    recKeys.get(0), "NULL", applicationHomeVariable.getHomeUserId(), INVTAKEN, LOCK, null, null, null, null);                         
                            // A null reply is reported as MESSAGE_ERROR_TALK_WS and ends the run.
                            if (returnValueManager == null) {
                                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERROR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            if (!(OK.equals(returnValueManager.getMsgID()))) {
                                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                                return;
                            }
                            // POST needs the timestamp returned by LOCK, so the order must be lock
                            // first, then post.
                            String lockTimeStamp = returnValueManager.getTimestamp();
                            // then post
                            if (!BusinessUtility.checkPrivilege(applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeLocId(), INVTAKEN, POST)) {
                                // Missing POST privilege ends the run after the lock has already
                                // succeeded, so the document remains locked and is not opened.
                                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRIVILEGE_POST"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            // Posts with the lock timestamp. A null or non-OK reply is reported
                            // and ends the run before opening.
                            returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(
                                    applicationHomeVariable.getHomeCharset(),
                                    EpbSharedObjects.getSiteNum(),
                                    recKeys.get(0), lockTimeStamp, applicationHomeVariable.getHomeUserId(), INVTAKEN, POST, null, null, null, null);

                            if (returnValueManager == null) {
                                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_ERROR_TALK_WS"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            if (!(OK.equals(returnValueManager.getMsgID()))) {
                                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                                return;
                            }
                        }
                    } catch (Throwable throwable) {
                        // Exceptions from the setting lookup, privilege checks or web calls are
                        // logged and shown, but unlike the returns above they fall through, so the
                        // document is still opened.
                        Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                        EpbExceptionMessenger.showExceptionMessage(throwable);
                    }
                    //// open invtake
                    ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
                    // Opens with a copy of the home variable rather than the shared one; the other
                    // branches pass applicationHomeVariable directly.
                    EpbBeansUtility.copyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    // REC_KEY carries the issued master key as a BigDecimal. Unlike the other
                    // branches, no EDITABLE flag is set for INVTAKEN.
                    parameters.put("REC_KEY", new BigDecimal(recKeys.get(0)));
                    // setupLegacyParameters receives the same master key in text form for the
                    // INVTAKEN app.
                    OpenDocumentActionValueContext.setupLegacyParameters(parameters, INVTAKEN, recKeys.get(0), false);
                    // Starts the INVTAKEN application on the new document with these parameters.
                    EpbApplicationUtility.callEpbApplication(
                            INVTAKEN, parameters, modifiedApplicationHomeVariable
                    );
                } else {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_ITEMS_GEN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            } else if (INVINN.equals(docType)) {       
                // INVINN branch: every row goes into one Invinmas, with one line per store, item,
                // attributes, batch and serial, priced at genDate. It needs an INVMOVE app
                // setting; an empty setting stops the run with MESSAGE_INV_MOVEMENT_NULL.
                String invMoveSetId = BusinessUtility.getAppSetting(applicationHome, "INVMOVE");
                if (invMoveSetId == null || EMPTY.equals(invMoveSetId)) {
                   JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_INV_MOVEMENT_NULL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The setting must name a row in INVMOVE. An unknown id stops the run and is shown
                // after the message text.
                Invmove invmove = (Invmove) EpbApplicationUtility.getSingleEntityBeanResult(Invmove.class, "SELECT * FROM INVMOVE WHERE INVMOVE_ID = ?", Arrays.asList(invMoveSetId));
                if (invmove == null) {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_INV_MOVEMENT_INVALID") + "-->" + invMoveSetId, (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The master uses the home currency of the org at a fixed rate of one.
                String currId=EpbCommonQueryUtility.getHomeCurrId(applicationHome.getOrgId());
                BigDecimal currRate = BigDecimal.ONE;    
                int iCount = 0;
                int lineNo=0;
                // The field map and count are reset as in the INVTAKEN branch. Here there is one
                // master and one line list, so rows from different stores share one document.
                invinmasToInvinlineMapping.clear();
                invinRecKeyCount = 0;
                // The single master starts as null and is built at the first Posinvalid row; the
                // lines of that master gather in invinlines.
                Invinmas invinmas=null;                
                List<Invinline> invinlines=new ArrayList();
                for (Object bean: beans){
                     if(bean instanceof Posinvalid){
                         Posinvalid posinvalid=(Posinvalid)bean;
                         BigDecimal srcRecKey = posinvalid.getMasRecKey() == null ? null : new BigDecimal(posinvalid.getMasRecKey());
                        BigDecimal srcLineRecKey = posinvalid.getRecKey() == null ? null : new BigDecimal(posinvalid.getRecKey());
                        String srcLocId = posinvalid.getLocId();
                        String srcDocId = posinvalid.getDocId();
                         // The master is created at the first Posinvalid row, before the STKMAS
                         // check, so it exists even if every row is later skipped. In that case
                         // the list stays empty and the branch shows MESSAGE_NO_ITEMS_GEN.
                         if(invinmas==null){                            
                             iCount--;
                             BigDecimal recKey = new BigDecimal(iCount);
                                invinmas = new Invinmas();
                                invinmas.setRecKey(recKey);
                                invinmas.setOrgId(applicationHome.getOrgId());
                                invinmas.setLocId(applicationHome.getLocId());
                                invinmas.setStatusFlg(new Character('A'));
                                invinmas.setUserId(applicationHome.getUserId());
                                invinmas.setEmpId(applicationHomeVariable.getHomeEmpId());
                                invinmas.setDocDate(genDate);
                                // The INVMOVE setting is stored on the master, along with the home
                                // currency and rate looked up above.
                                invinmas.setInvmoveId(invMoveSetId);
                                invinmas.setCurrId(currId);
                                invinmas.setCurrRate(currRate);
                                invinmas.setCreateUserId(applicationHome.getUserId());
                                invinmas.setCreateDate(new Date());
                                invinmas.setTimeStamp("NULL");
                         }
                         // The store is kept on each line, not on the master, and is part of the
                         // merge test below.
                         String storeId = posinvalid.getStoreId();        
                        
                         String lineRef = null;                        
                        String pluId = posinvalid.getPluId();
                        String stkId = posinvalid.getStkId();
                        String stkName = posinvalid.getName();
                        String model = posinvalid.getModel();
                        String uomId = posinvalid.getUomId();                        
                        String stkattr1 = posinvalid.getStkattr1() == null ? EMPTY : posinvalid.getStkattr1();
                        String stkattr2 = posinvalid.getStkattr2() == null ? EMPTY : posinvalid.getStkattr2();
                        String stkattr3 = posinvalid.getStkattr3() == null ? EMPTY : posinvalid.getStkattr3();
                        String stkattr4 = posinvalid.getStkattr4() == null ? EMPTY : posinvalid.getStkattr4();
                        String stkattr5 = posinvalid.getStkattr5() == null ? EMPTY : posinvalid.getStkattr5();
                        String batchId1 = posinvalid.getBatchId1() == null ? EMPTY : posinvalid.getBatchId1();
                        String batchId2 = posinvalid.getBatchId2() == null ? EMPTY : posinvalid.getBatchId2();
                        String batchId3 = posinvalid.getBatchId3() == null ? EMPTY : posinvalid.getBatchId3();
                        String batchId4 = posinvalid.getBatchId4() == null ? EMPTY : posinvalid.getBatchId4();
                        String srnId = posinvalid.getSrnId() == null ? EMPTY : posinvalid.getSrnId();
                        BigDecimal stkQty=posinvalid.getStkQty();                       

                        String ref1 = posinvalid.getRef1();
                        String ref2 = posinvalid.getRef2();
                        String ref3 = posinvalid.getRef3();
                        String ref4 = posinvalid.getRef4();                        
                        String remark = posinvalid.getRemark();
                        String deptId = null;
                        String projId = null;
                        String srcAppCode=posinvalid.getType() + "N";
                        
                        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(stkId));
                        if (stkmas == null) {
                            continue;
                        }
                        // Uses the same wildcard match as INVTAKEN plus an equal storeId. The list
                        // holds every line of the one master, so the scan covers all rows read so
                        // far.
                        boolean isFind = false;
                        for (Invinline invinline : invinlines) {
                            if (pluId.equals(invinline.getPluId()) && stkId.equals(invinline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invinline.getStkattr1() == null || EMPTY.equals(invinline.getStkattr1())) ? ASTERISK : invinline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invinline.getStkattr2() == null || EMPTY.equals(invinline.getStkattr2())) ? ASTERISK : invinline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invinline.getStkattr3() == null || EMPTY.equals(invinline.getStkattr3())) ? ASTERISK : invinline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invinline.getStkattr4() == null || EMPTY.equals(invinline.getStkattr4())) ? ASTERISK : invinline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invinline.getStkattr5() == null || EMPTY.equals(invinline.getStkattr5())) ? ASTERISK : invinline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invinline.getBatchId1() == null || EMPTY.equals(invinline.getBatchId1())) ? ASTERISK : invinline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invinline.getBatchId2() == null || EMPTY.equals(invinline.getBatchId2())) ? ASTERISK : invinline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invinline.getBatchId3() == null || EMPTY.equals(invinline.getBatchId3())) ? ASTERISK : invinline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invinline.getBatchId4() == null || EMPTY.equals(invinline.getBatchId4())) ? ASTERISK : invinline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invinline.getSrnId() == null || EMPTY.equals(invinline.getSrnId())) ? ASTERISK : invinline.getSrnId()) && (storeId.equals(invinline.getStoreId()))) {
                                isFind = true;
                                break;
                            }
                        }                        
                        if (isFind) {
                            for (Invinline invinline : invinlines) {
                                if (pluId.equals(invinline.getPluId()) && stkId.equals(invinline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invinline.getStkattr1() == null || EMPTY.equals(invinline.getStkattr1())) ? ASTERISK : invinline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invinline.getStkattr2() == null || EMPTY.equals(invinline.getStkattr2())) ? ASTERISK : invinline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invinline.getStkattr3() == null || EMPTY.equals(invinline.getStkattr3())) ? ASTERISK : invinline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invinline.getStkattr4() == null || EMPTY.equals(invinline.getStkattr4())) ? ASTERISK : invinline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invinline.getStkattr5() == null || EMPTY.equals(invinline.getStkattr5())) ? ASTERISK : invinline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invinline.getBatchId1() == null || EMPTY.equals(invinline.getBatchId1())) ? ASTERISK : invinline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invinline.getBatchId2() == null || EMPTY.equals(invinline.getBatchId2())) ? ASTERISK : invinline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invinline.getBatchId3() == null || EMPTY.equals(invinline.getBatchId3())) ? ASTERISK : invinline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invinline.getBatchId4() == null || EMPTY.equals(invinline.getBatchId4())) ? ASTERISK : invinline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invinline.getSrnId() == null || EMPTY.equals(invinline.getSrnId())) ? ASTERISK : invinline.getSrnId()) && (storeId.equals(invinline.getStoreId()))) {
                                    // Merging adds the row quantity to both UomQty and StkQty, so
                                    // 2 plus 3 gives 5 in each. The price is then fetched again so
                                    // it matches the new total passed to getSellingPrice.
                                    invinline.setUomQty(invinline.getUomQty().add(stkQty));
                                    invinline.setStkQty(invinline.getStkQty().add(stkQty));
                                    // A copy of the home variable with app code INVINN is passed
                                    // to pricing, leaving the shared applicationHomeVariable and
                                    // its own app code unchanged.
                                    ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
                                    EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
                                    modifiedApplicationHomeVariable.setHomeAppCode(INVINN);
                                    // Passes the merged UomQty in both quantity positions and an
                                    // extra trailing false compared with the call used for new
                                    // lines.
                                    SellingPriceBean sellingPriceBean = EpInvSalespbutl.getSellingPrice(modifiedApplicationHomeVariable, genDate, null, "S", stkId, invinline.getUomQty(), BigDecimal.ONE, invinline.getUomQty(), false);                                
                                    // With no price bean the line gets zero list and net prices
                                    // and the default discount values from EpbCommonSysUtility.
                                    invinline.setListPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getListPrice());
                                    invinline.setDiscChr(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscChr() : sellingPriceBean.getDiscChr());
                                    invinline.setDiscNum(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscNum() : sellingPriceBean.getDiscNum());
                                    invinline.setNetPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getNetPrice());
                                    // As with INVTAKEN, a merged line no longer traces a single
                                    // row, so source fields and references are cleared.
                                    invinline.setSrcCode(null);
                                    invinline.setSrcDocId(null);
                                    invinline.setSrcLineRecKey(null);
                                    invinline.setSrcLocId(null);
                                    invinline.setSrcRecKey(null);                                    
                                    invinline.setRef1(null);
                                    invinline.setRef2(null);
                                    invinline.setRef3(null);
                                    invinline.setRef4(null);
                                    // Appends the row remark and cuts the result to 2000
                                    // characters, as in the INVTAKEN branch.
                                    invinline.setRemark(remark == null ? invinline.getRemark() : (invinline.getRemark() + remark).length() >= 2000 ? (invinline.getRemark() + remark).substring(0, 2000) : invinline.getRemark() +  remark);
                                    break;
                                }
                            }
                        } else {                            
                            Invinline invinline = new Invinline();

                            // New lines are numbered from one in list order across all stores of
                            // the single master.
                            lineNo = invinlines.size() + 1;
                            iCount--;
                            BigDecimal lineRecKey = new BigDecimal(iCount);
                            BigDecimal masRecKey = invinmas.getRecKey();
                            invinline.setRecKey(lineRecKey);
                            invinline.setMainRecKey(masRecKey.toBigInteger());
                            invinline.setMasRecKey(masRecKey.toBigInteger());
                            invinline.setLineNo(new BigDecimal(lineNo));                            
                            invinline.setLineRef(lineRef);
                            invinline.setPluId(pluId);
                            invinline.setStkId(stkId);
                            // Line type comes from the STKMAS record found for this row.
                            invinline.setLineType(stkmas == null ? new Character('S') : stkmas.getLineType());
                            invinline.setName(stkName);
                            invinline.setModel(model);
                            invinline.setUomQty(stkQty);
                            invinline.setUomRatio(BigDecimal.ONE);
                            invinline.setStkQty(stkQty);
                            invinline.setUom(uomId);
                            invinline.setUomId(uomId);
                            
                            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
                            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
                            modifiedApplicationHomeVariable.setHomeAppCode(INVINN);
                            // Prices the new line for this row's quantity alone at genDate; a
                            // later merge into this line prices it again for the total.
                            SellingPriceBean sellingPriceBean = EpInvSalespbutl.getSellingPrice(modifiedApplicationHomeVariable, genDate, null, "S", stkId, stkQty, BigDecimal.ONE, stkQty);                                
                            invinline.setListPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getListPrice());
                            invinline.setDiscChr(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscChr() : sellingPriceBean.getDiscChr());
                            invinline.setDiscNum(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscNum() : sellingPriceBean.getDiscNum());
                            invinline.setNetPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getNetPrice());
                            // Cost is the STKMAS standard cost; weight, weight unit and volume
                            // also come from STKMAS.
                            invinline.setCostPrice(stkmas==null?BigDecimal.ZERO:stkmas.getStdCost());
                            invinline.setUnitWeightUom(stkmas == null ? null : stkmas.getUnitWeightUom());
                            invinline.setUnitWeight(stkmas == null ? BigDecimal.ZERO : stkmas.getUnitWeight());
                            invinline.setVolumn(stkmas == null ? BigDecimal.ONE : stkmas.getVolumn());
                            invinline.setStkattr1Id(stkmas == null ? null : stkmas.getStkattr1Id());
                            invinline.setStkattr2Id(stkmas == null ? null : stkmas.getStkattr2Id());
                            invinline.setStkattr3Id(stkmas == null ? null : stkmas.getStkattr3Id());
                            invinline.setStkattr4Id(stkmas == null ? null : stkmas.getStkattr4Id());
                            invinline.setStkattr5Id(stkmas == null ? null : stkmas.getStkattr5Id());
                            invinline.setStkattr1(ASTERISK.equals(stkattr1)?EMPTY:stkattr1);
                            invinline.setStkattr2(ASTERISK.equals(stkattr2)?EMPTY:stkattr2);
                            invinline.setStkattr3(ASTERISK.equals(stkattr3)?EMPTY:stkattr3);
                            invinline.setStkattr4(ASTERISK.equals(stkattr4)?EMPTY:stkattr4);
                            invinline.setStkattr5(ASTERISK.equals(stkattr5)?EMPTY:stkattr5);
                            invinline.setBatchId1(ASTERISK.equals(batchId1)?EMPTY:batchId1);
                            invinline.setBatchId2(ASTERISK.equals(batchId2)?EMPTY:batchId2);
                            invinline.setBatchId3(ASTERISK.equals(batchId3)?EMPTY:batchId3);
                            invinline.setBatchId4(ASTERISK.equals(batchId4)?EMPTY:batchId4);
                            invinline.setSrnId(ASTERISK.equals(srnId)?EMPTY:srnId);
                            // Keeping the store on the line is what lets one master hold lines
                            // from several stores.
                            invinline.setStoreId(storeId);
                            invinline.setRef1(ref1);
                            invinline.setRef2(ref2);
                            invinline.setRef3(ref3);
                            invinline.setRef4(ref4);
                            invinline.setRemark(remark);
                            invinline.setDeptId(deptId);
                            invinline.setProjId(projId);                                                          
                            invinline.setSrcCode(srcAppCode);
                            // Source document id is trimmed to 32 bytes with the same rule as the
                            // INVTAKEN branch.
                            int utf8Length = srcDocId == null ? 0 : srcDocId.getBytes("UTF-8").length;
                            invinline.setSrcDocId(srcDocId == null ? null : utf8Length > 32 ? srcDocId.substring(0, 32 - (utf8Length - srcDocId.length()) > 0 ? 32 - (utf8Length - srcDocId.length()) : 10) : srcDocId);
                            invinline.setSrcLineRecKey(srcLineRecKey.toBigInteger());
                            invinline.setSrcLocId(srcLocId);
                            invinline.setSrcRecKey(srcRecKey.toBigInteger());
                            
                            // Only new lines are added; merged rows have already changed an
                            // existing line.
                            invinlines.add(invinline);
                        }
                         
                     }                 
                    
                }
                // At least one line is needed. A master with no lines is not uploaded.
                if(invinlines.size()>0){
                    // One key for the master plus one per line, so 4 lines ask for 5 keys.
                    invinRecKeyCount = invinlines.size() + 1;
                                // The single master and its list become the only entry of the
                                // field map read by prepareInvinDocumentData.
                                invinmasToInvinlineMapping.put(invinmas, invinlines);
                                //// prepare document data
                                ArrayList<TreeUploadData> treeUploadDatas = prepareInvinDocumentData(applicationHome);
                                // A compression failure is logged and ends the run before the
                                // import.
                                byte[] compressedByteArray = null;
                                try {
                                    compressedByteArray = TreeUploadDataListCompressor.compressTreeUploadDataList(treeUploadDatas);
                                } catch (Throwable ex) {
                                    LOG.error("error generating document", ex);
                                }
                                if (compressedByteArray == null) {
                                    return;
                                }
                                // Imports into INVINMAS and INVINLINE. A non-OK reply is shown and
                                // ends the run before the done message.
                                ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeImportDocument(
                                        EpbSharedObjects.getCharset(),
                                        EpbSharedObjects.getSiteNum(),
                                        applicationHome.getUserId(),
                                        "INVINMAS", "INVINLINE", genDateString, "2", INVINN, "1", applicationHome.getOrgId(), applicationHome.getLocId(), recKeys,
                                        compressedByteArray
                                );
                                if (!(OK.equals(returnValueManager.getMsgID()))) {
                                    EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                                    return;
                                }
                                JOptionPane.showMessageDialog(null, bundle.getString("ACTION_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                //// open invin
                                Map<String, Object> parameters = new HashMap<String, Object>();
                                // Opens the new INVINN document by its issued master key with
                                // EDITABLE true, using the shared home variable.
                                parameters.put("REC_KEY", new BigDecimal(recKeys.get(0)));
                                parameters.put("EDITABLE", true);
                                OpenDocumentActionValueContext.setupLegacyParameters(parameters, INVINN, recKeys.get(0), false);
                                EpbApplicationUtility.callEpbApplication(
                                        INVINN, parameters, applicationHomeVariable
                                );       
                } else {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_ITEMS_GEN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                
            } else if (INVTRNN.equals(docType)) {             
                // INVTRNN branch: needs an INVTRNWH app setting naming a store. That store becomes
                // StoreId1 of the master and each row's store becomes StoreId2; an empty setting
                // stops the run.
                String storeIdSetId = BusinessUtility.getAppSetting(applicationHome, "INVTRNWH");
                if (storeIdSetId == null || EMPTY.equals(storeIdSetId)) {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_STORE_ID_NULL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                // The store must exist in STOREMAS for the home org, or the run stops with
                // MESSAGE_STORE_ID_INVALID.
                Storemas storemas = (Storemas) EpbApplicationUtility.getSingleEntityBeanResult(Storemas.class, "SELECT * FROM STOREMAS WHERE STORE_ID = ? AND ORG_ID = ?", Arrays.asList(storeIdSetId, applicationHome.getOrgId()));
                if(storemas == null) {
                   JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_STORE_ID_INVALID"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }                         
                int iCount = 0;
                int lineNo = 0;
                // Reset as before. Rows are keyed by store only, and only one store may appear per
                // run.
                invtrnmasToInvtrnlineMapping.clear();
                invtrnRecKeyCount = 0;
                Map<String, Invtrnmas> keyToInvtrnmas = new HashMap();
                Map<String, List<Invtrnline>> keyToInvtrnlines = new HashMap();
                for (Object bean : beans) {
                    if (bean instanceof Posinvalid) {
                        Posinvalid posinvalid = (Posinvalid) bean;
                        String storeId = posinvalid.getStoreId();
                        // The key is just the row store, so each master stands for one store.
                        String key = storeId;  
                         BigDecimal srcRecKey = posinvalid.getMasRecKey() == null ? null : new BigDecimal(posinvalid.getMasRecKey());
                        BigDecimal srcLineRecKey = posinvalid.getRecKey() == null ? null : new BigDecimal(posinvalid.getRecKey());
                        String srcLocId = posinvalid.getLocId();
                        String srcDocId = posinvalid.getDocId();
                        // A second store in the selection stops the whole run with
                        // MESSAGE_GEN_ONE_CONTROL before anything is imported.
                        if (!keyToInvtrnmas.containsKey(key)) {       
                            if (keyToInvtrnmas.size() > 0) {
                               JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_ONE_CONTROL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            iCount--;
                            BigDecimal recKey = new BigDecimal(iCount);
                            Invtrnmas invtrnmas = new Invtrnmas();
                            invtrnmas.setRecKey(recKey);
                            invtrnmas.setOrgId(applicationHome.getOrgId());
                            invtrnmas.setLocId(applicationHome.getLocId());
                            invtrnmas.setStatusFlg(new Character('A'));
                            invtrnmas.setUserId(applicationHome.getUserId());
                            invtrnmas.setEmpId(applicationHomeVariable.getHomeEmpId());
                            invtrnmas.setDocDate(genDate);
                            invtrnmas.setStoreId1(storeIdSetId);
                            // With store S1 in the setting and rows from S2, StoreId1 is S1 and
                            // StoreId2 is S2.
                            invtrnmas.setStoreId2(storeId);
                            invtrnmas.setCreateUserId(applicationHome.getUserId());
                            invtrnmas.setCreateDate(new Date());
                            invtrnmas.setTimeStamp("NULL");
                            keyToInvtrnmas.put(key, invtrnmas);
                        }
                        String lineRef = null;                        
                        String pluId = posinvalid.getPluId();
                        String stkId = posinvalid.getStkId();
                        String stkName = posinvalid.getName();
                        String model = posinvalid.getModel();
                        String uomId = posinvalid.getUomId();                        
                        String stkattr1 = posinvalid.getStkattr1() == null ? EMPTY : posinvalid.getStkattr1();
                        String stkattr2 = posinvalid.getStkattr2() == null ? EMPTY : posinvalid.getStkattr2();
                        String stkattr3 = posinvalid.getStkattr3() == null ? EMPTY : posinvalid.getStkattr3();
                        String stkattr4 = posinvalid.getStkattr4() == null ? EMPTY : posinvalid.getStkattr4();
                        String stkattr5 = posinvalid.getStkattr5() == null ? EMPTY : posinvalid.getStkattr5();
                        String batchId1 = posinvalid.getBatchId1() == null ? EMPTY : posinvalid.getBatchId1();
                        String batchId2 = posinvalid.getBatchId2() == null ? EMPTY : posinvalid.getBatchId2();
                        String batchId3 = posinvalid.getBatchId3() == null ? EMPTY : posinvalid.getBatchId3();
                        String batchId4 = posinvalid.getBatchId4() == null ? EMPTY : posinvalid.getBatchId4();
                        String srnId = posinvalid.getSrnId() == null ? EMPTY : posinvalid.getSrnId();
                        BigDecimal stkQty=posinvalid.getStkQty();                       

                        String ref1 = posinvalid.getRef1();
                        String ref2 = posinvalid.getRef2();
                        String ref3 = posinvalid.getRef3();
                        String ref4 = posinvalid.getRef4();                        
                        String remark = posinvalid.getRemark();
                        String deptId = null;
                        String projId = null;
                        // Source code is the row type with N appended, as in the other branches.
                        String srcAppCode=posinvalid.getType() + "N";
                        
                        // Rows without a STKMAS record are skipped silently, after the master has
                        // been registered.
                        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(stkId));
                        if (stkmas == null) {
                            continue;
                        }
                        // Lines within the one store are matched by item, attributes, batch and
                        // serial with the same wildcard rule. No store test is needed because the
                        // map key already separates stores.
                        boolean isFind = false;
                        if (keyToInvtrnlines.containsKey(key)) {
                            for (Invtrnline invtrnline : keyToInvtrnlines.get(key)) {
                                if (pluId.equals(invtrnline.getPluId()) && stkId.equals(invtrnline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invtrnline.getStkattr1() == null || EMPTY.equals(invtrnline.getStkattr1())) ? ASTERISK : invtrnline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invtrnline.getStkattr2() == null || EMPTY.equals(invtrnline.getStkattr2())) ? ASTERISK : invtrnline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invtrnline.getStkattr3() == null || EMPTY.equals(invtrnline.getStkattr3())) ? ASTERISK : invtrnline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invtrnline.getStkattr4() == null || EMPTY.equals(invtrnline.getStkattr4())) ? ASTERISK : invtrnline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invtrnline.getStkattr5() == null || EMPTY.equals(invtrnline.getStkattr5())) ? ASTERISK : invtrnline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invtrnline.getBatchId1() == null || EMPTY.equals(invtrnline.getBatchId1())) ? ASTERISK : invtrnline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invtrnline.getBatchId2() == null || EMPTY.equals(invtrnline.getBatchId2())) ? ASTERISK : invtrnline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invtrnline.getBatchId3() == null || EMPTY.equals(invtrnline.getBatchId3())) ? ASTERISK : invtrnline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invtrnline.getBatchId4() == null || EMPTY.equals(invtrnline.getBatchId4())) ? ASTERISK : invtrnline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invtrnline.getSrnId() == null || EMPTY.equals(invtrnline.getSrnId())) ? ASTERISK : invtrnline.getSrnId())) {
                                    isFind = true;
                                    break;
                                }
                            }
                        }                        
                        if (isFind) {
                            for (Invtrnline invtrnline : keyToInvtrnlines.get(key)) {
                                if (pluId.equals(invtrnline.getPluId()) && stkId.equals(invtrnline.getStkId()) && (EMPTY.equals(stkattr1) ? ASTERISK : stkattr1).equals((invtrnline.getStkattr1() == null || EMPTY.equals(invtrnline.getStkattr1())) ? ASTERISK : invtrnline.getStkattr1()) && (EMPTY.equals(stkattr2) ? ASTERISK : stkattr2).equals((invtrnline.getStkattr2() == null || EMPTY.equals(invtrnline.getStkattr2())) ? ASTERISK : invtrnline.getStkattr2()) && (EMPTY.equals(stkattr3) ? ASTERISK : stkattr3).equals((invtrnline.getStkattr3() == null || EMPTY.equals(invtrnline.getStkattr3())) ? ASTERISK : invtrnline.getStkattr3()) && (EMPTY.equals(stkattr4) ? ASTERISK : stkattr4).equals((invtrnline.getStkattr4() == null || EMPTY.equals(invtrnline.getStkattr4())) ? ASTERISK : invtrnline.getStkattr4()) && (EMPTY.equals(stkattr5) ? ASTERISK : stkattr5).equals((invtrnline.getStkattr5() == null || EMPTY.equals(invtrnline.getStkattr5())) ? ASTERISK : invtrnline.getStkattr5()) && (EMPTY.equals(batchId1) ? ASTERISK : batchId1).equals((invtrnline.getBatchId1() == null || EMPTY.equals(invtrnline.getBatchId1())) ? ASTERISK : invtrnline.getBatchId1()) && (EMPTY.equals(batchId2) ? ASTERISK : batchId2).equals((invtrnline.getBatchId2() == null || EMPTY.equals(invtrnline.getBatchId2())) ? ASTERISK : invtrnline.getBatchId2()) && (EMPTY.equals(batchId3) ? ASTERISK : batchId3).equals((invtrnline.getBatchId3() == null || EMPTY.equals(invtrnline.getBatchId3())) ? ASTERISK : invtrnline.getBatchId3()) && (EMPTY.equals(batchId4) ? ASTERISK : batchId4).equals((invtrnline.getBatchId4() == null || EMPTY.equals(invtrnline.getBatchId4())) ? ASTERISK : invtrnline.getBatchId4()) && (EMPTY.equals(srnId) ? ASTERISK : srnId).equals((invtrnline.getSrnId() == null || EMPTY.equals(invtrnline.getSrnId())) ? ASTERISK : invtrnline.getSrnId())) {
                                    // Merged quantities add to both UomQty and StkQty, then the
                                    // line is priced again.
                                    invtrnline.setUomQty(invtrnline.getUomQty().add(stkQty));
                                    invtrnline.setStkQty(invtrnline.getStkQty().add(stkQty));
                                    ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
                                    EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
                                    modifiedApplicationHomeVariable.setHomeAppCode(INVTRNN);
                                    // This price call passes the line's UomQty and StkQty, both
                                    // store ids and a trailing false.
                                    SellingPriceBean sellingPriceBean = EpInvSalespbutl.getSellingPrice(modifiedApplicationHomeVariable, genDate, null, "S", stkId, invtrnline.getUomQty(), BigDecimal.ONE, invtrnline.getStkQty(), storeIdSetId, storeId, false);                                
                                    invtrnline.setListPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getListPrice());
                                    invtrnline.setDiscChr(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscChr() : sellingPriceBean.getDiscChr());
                                    invtrnline.setDiscNum(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscNum() : sellingPriceBean.getDiscNum());
                                    invtrnline.setNetPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getNetPrice());
                                    invtrnline.setSrcCode(null);
                                    invtrnline.setSrcDocId(null);
                                    invtrnline.setSrcLineRecKey(null);
                                    invtrnline.setSrcLocId(null);
                                    invtrnline.setSrcRecKey(null);                                    
                                    invtrnline.setRef1(null);
                                    invtrnline.setRef2(null);
                                    invtrnline.setRef3(null);
                                    invtrnline.setRef4(null);
                                    invtrnline.setRemark(remark == null ? invtrnline.getRemark() : (invtrnline.getRemark() + remark).length() >= 2000 ? (invtrnline.getRemark() + remark).substring(0, 2000) : invtrnline.getRemark() +  remark);
                                    break;
                                }
                            }
                        } else {
                            // New lines follow the INVTAKEN pattern for keys and numbering, but
                            // carry full quantities, prices, cost, weight and volume like INVINN
                            // lines.
                            List<Invtrnline> invtrnlines = keyToInvtrnlines.get(key) == null ? new ArrayList() : keyToInvtrnlines.get(key);
                            Invtrnline invtrnline = new Invtrnline();

                            lineNo = keyToInvtrnlines.get(key) == null ? 1 : keyToInvtrnlines.get(key).size() + 1;
                            iCount--;
                            BigDecimal lineRecKey = new BigDecimal(iCount);
                            BigDecimal masRecKey = keyToInvtrnmas.get(key).getRecKey();
                            invtrnline.setRecKey(lineRecKey);
                            invtrnline.setMainRecKey(masRecKey.toBigInteger());
                            invtrnline.setMasRecKey(masRecKey.toBigInteger());
                            invtrnline.setLineNo(new BigDecimal(lineNo));
                            invtrnline.setLineRef(lineRef);
                            invtrnline.setPluId(pluId);
                            invtrnline.setStkId(stkId);
                            // Line type comes from STKMAS for this row's item.
                            invtrnline.setLineType(stkmas==null?new Character('S'):stkmas.getLineType());
                            invtrnline.setName(stkName);
                            invtrnline.setModel(model);
                            invtrnline.setUomQty(stkQty);
                            invtrnline.setUomRatio(BigDecimal.ONE);
                            invtrnline.setStkQty(stkQty);
                            invtrnline.setUom(uomId);
                            invtrnline.setUomId(uomId);

                            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
                            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
                            modifiedApplicationHomeVariable.setHomeAppCode(INVTRNN);
                            // A new line is priced for its own row quantity, passing the setting
                            // store and the row store after the quantities.
                            SellingPriceBean sellingPriceBean = EpInvSalespbutl.getSellingPrice(modifiedApplicationHomeVariable, genDate, null, "S", stkId, stkQty, BigDecimal.ONE, stkQty, storeIdSetId, storeId);                                
                            invtrnline.setListPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getListPrice());
                            invtrnline.setDiscChr(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscChr() : sellingPriceBean.getDiscChr());
                            invtrnline.setDiscNum(sellingPriceBean == null ? EpbCommonSysUtility.getDefDiscNum() : sellingPriceBean.getDiscNum());
                            invtrnline.setNetPrice(sellingPriceBean == null ? BigDecimal.ZERO : sellingPriceBean.getNetPrice());
                            invtrnline.setCostPrice(stkmas==null?BigDecimal.ZERO:stkmas.getStdCost());
                            invtrnline.setUnitWeightUom(stkmas == null ? null : stkmas.getUnitWeightUom());
                            invtrnline.setUnitWeight(stkmas == null ? BigDecimal.ZERO : stkmas.getUnitWeight());
                            invtrnline.setVolumn(stkmas == null ? BigDecimal.ONE : stkmas.getVolumn());
                            // Attribute ids come from STKMAS and attribute values from the row,
                            // with * stored as empty.
                            invtrnline.setStkattr1Id(stkmas.getStkattr1Id());
                            invtrnline.setStkattr2Id(stkmas.getStkattr2Id());
                            invtrnline.setStkattr3Id(stkmas.getStkattr3Id());
                            invtrnline.setStkattr4Id(stkmas.getStkattr4Id());
                            invtrnline.setStkattr5Id(stkmas.getStkattr5Id());
                            invtrnline.setStkattr1(ASTERISK.equals(stkattr1)?EMPTY:stkattr1);
                            invtrnline.setStkattr2(ASTERISK.equals(stkattr2)?EMPTY:stkattr2);
                            invtrnline.setStkattr3(ASTERISK.equals(stkattr3)?EMPTY:stkattr3);
                            invtrnline.setStkattr4(ASTERISK.equals(stkattr4)?EMPTY:stkattr4);
                            invtrnline.setStkattr5(ASTERISK.equals(stkattr5)?EMPTY:stkattr5);
                            invtrnline.setBatchId1(ASTERISK.equals(batchId1)?EMPTY:batchId1);
                            invtrnline.setBatchId2(ASTERISK.equals(batchId2)?EMPTY:batchId2);
                            invtrnline.setBatchId3(ASTERISK.equals(batchId3)?EMPTY:batchId3);
                            invtrnline.setBatchId4(ASTERISK.equals(batchId4)?EMPTY:batchId4);
                            invtrnline.setSrnId(ASTERISK.equals(srnId)?EMPTY:srnId);
                            invtrnline.setRef1(ref1);
                            invtrnline.setRef2(ref2);
                            invtrnline.setRef3(ref3);
                            invtrnline.setRef4(ref4);
                            invtrnline.setRemark(remark);
                            invtrnline.setDeptId(deptId);
                            invtrnline.setProjId(projId); 
                            invtrnline.setSrcCode(srcAppCode);
                            // Source document id is trimmed to 32 bytes as in the other branches.
                            int utf8Length = srcDocId == null ? 0 : srcDocId.getBytes("UTF-8").length;
                            invtrnline.setSrcDocId(srcDocId == null ? null : utf8Length > 32 ? srcDocId.substring(0, 32 - (utf8Length - srcDocId.length()) > 0 ? 32 - (utf8Length - srcDocId.length()) : 10) : srcDocId);
                            invtrnline.setSrcLineRecKey(srcLineRecKey.toBigInteger());
                            invtrnline.setSrcLocId(srcLocId);
                            invtrnline.setSrcRecKey(srcRecKey.toBigInteger());

                            // The line joins the store's list, which goes back into the map under
                            // the same key.
                            invtrnlines.add(invtrnline);
                            keyToInvtrnlines.put(key, invtrnlines);
                        }
                    }
                }
                // With at least one master, counts and map are filled and the upload runs;
                // otherwise MESSAGE_NO_ITEMS_GEN is shown.
                if (keyToInvtrnmas.size() > 0) {
                    for (String key : keyToInvtrnmas.keySet()) {
                        // One master plus its lines, so a master with 6 lines asks for 7 keys.
                        invtrnRecKeyCount = invtrnRecKeyCount + 1 + (keyToInvtrnlines.get(key) == null ? 0 : keyToInvtrnlines.get(key).size());
                        invtrnmasToInvtrnlineMapping.put(keyToInvtrnmas.get(key), keyToInvtrnlines.get(key));
                    }
                    //// prepare document data
                    ArrayList<TreeUploadData> treeUploadDatas = prepareInvtrnDocumentData(applicationHome);
                    // prepareInvtrnDocumentData has filled recKeys; a compression failure is
                    // logged and ends the run.
                    byte[] compressedByteArray = null;
                    try {
                        compressedByteArray = TreeUploadDataListCompressor.compressTreeUploadDataList(treeUploadDatas);
                    } catch (Throwable ex) {
                        LOG.error("error generating document", ex);
                    }
                    if (compressedByteArray == null) {
                        return;
                    }
                    // Imports into INVTRNMAS and INVTRNLINE, then reports done and opens the
                    // document with EDITABLE true.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeImportDocument(
                            EpbSharedObjects.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            "INVTRNMAS", "INVTRNLINE", genDateString, "2", INVTRNN, "1", applicationHome.getOrgId(), applicationHome.getLocId(), recKeys,
                            compressedByteArray
                    );
                    if (!(OK.equals(returnValueManager.getMsgID()))) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                    JOptionPane.showMessageDialog(null, bundle.getString("ACTION_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    //// open invtrn
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    parameters.put("REC_KEY", new BigDecimal(recKeys.get(0)));
                    parameters.put("EDITABLE", true);
                    OpenDocumentActionValueContext.setupLegacyParameters(parameters, INVTRNN, recKeys.get(0), false);
                    // Starts the INVTRNN application on the new master with the shared home
                    // variable.
                    EpbApplicationUtility.callEpbApplication(
                            INVTRNN, parameters, applicationHomeVariable
                    );       
                } else {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_ITEMS_GEN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
                
            } else if (JOBATTRN.equals(docType)) {
                // JOBATTRN branch: one Jobattrmas per store, one store per run, with lines that
                // carry the row attributes as target values. No source code, document id or source
                // keys are set on these lines.
                int iCount = 0;
                int lineNo = 0;
                // The field map and count are reset because they persist on the instance between
                // runs.
                jobattrmasToJobattrlineMapping.clear();
                jobattrRecKeyCount = 0;
                Map<String, Jobattrmas> keyToJobattrmas = new HashMap();
                Map<String, List<Jobattrline>> keyToJobattrlines = new HashMap();
                for (Object bean : beans) {
                    if (bean instanceof Posinvalid) {
                        Posinvalid posinvalid = (Posinvalid) bean;
                        String storeId = posinvalid.getStoreId();
                        // The key is the row store alone, as in the INVTRNN branch.
                        String key = storeId; 
                        // The same one-store rule applies: a second store stops the run with
                        // MESSAGE_GEN_ONE_CONTROL.
                        if (!keyToJobattrmas.containsKey(key)) {       
                            if (keyToJobattrmas.size() > 0) {
                               JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_ONE_CONTROL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            iCount--;
                            BigDecimal recKey = new BigDecimal(iCount);
                            Jobattrmas jobattrmas = new Jobattrmas();
                            jobattrmas.setRecKey(recKey);
                            jobattrmas.setOrgId(applicationHome.getOrgId());
                            jobattrmas.setLocId(applicationHome.getLocId());
                            jobattrmas.setStatusFlg(new Character('A'));
                            jobattrmas.setUserId(applicationHome.getUserId());
                            jobattrmas.setEmpId(applicationHomeVariable.getHomeEmpId());
                            jobattrmas.setDocDate(genDate);
                            jobattrmas.setStoreId(storeId);
                            jobattrmas.setCreateUserId(applicationHome.getUserId());
                            jobattrmas.setCreateDate(new Date());
                            jobattrmas.setTimeStamp("NULL");                            
                            keyToJobattrmas.put(key, jobattrmas);
                        }
                        String lineRef = null;                        
                        String pluId = posinvalid.getPluId();
                        String stkId = posinvalid.getStkId();
                        String stkName = posinvalid.getName();
                        String model = posinvalid.getModel();
                        String uomId = posinvalid.getUomId();                        
                        String stkattr1 = posinvalid.getStkattr1() == null ? EMPTY : posinvalid.getStkattr1();
                        String stkattr2 = posinvalid.getStkattr2() == null ? EMPTY : posinvalid.getStkattr2();
                        String stkattr3 = posinvalid.getStkattr3() == null ? EMPTY : posinvalid.getStkattr3();
                        String stkattr4 = posinvalid.getStkattr4() == null ? EMPTY : posinvalid.getStkattr4();
                        String stkattr5 = posinvalid.getStkattr5() == null ? EMPTY : posinvalid.getStkattr5();
                        String batchId1 = posinvalid.getBatchId1() == null ? EMPTY : posinvalid.getBatchId1();
                        String batchId2 = posinvalid.getBatchId2() == null ? EMPTY : posinvalid.getBatchId2();
                        String batchId3 = posinvalid.getBatchId3() == null ? EMPTY : posinvalid.getBatchId3();
                        String batchId4 = posinvalid.getBatchId4() == null ? EMPTY : posinvalid.getBatchId4();
                        String srnId = posinvalid.getSrnId() == null ? EMPTY : posinvalid.getSrnId();
                        BigDecimal stkQty=posinvalid.getStkQty();                       

                        String ref1 = posinvalid.getRef1();
                        String ref2 = posinvalid.getRef2();
                        String ref3 = posinvalid.getRef3();
                        String ref4 = posinvalid.getRef4();                        
                        String remark = posinvalid.getRemark();
                        String deptId = null;
                        String projId = null;
                        String srcAppCode=posinvalid.getType() + "N";
                        
                        // Rows without a STKMAS record are skipped silently.
                        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(stkId));
                        if (stkmas == null) {
                            continue;
                        }
                        boolean isFind = false;
                        // Wildcard match over item, attributes, batch and serial against the
                        // line's Stkattr fields. New lines in this branch leave those fields null,
                        // which the test reads as *.
                        if (keyToJobattrlines.containsKey(key)) {
                            for (Jobattrline jobattrline : keyToJobattrlines.get(key)) {
                                if (pluId.equals(jobattrline.getPluId()) && stkId.equals(jobattrline.getStkId()) && (stkattr1.equals(EMPTY) ? ASTERISK : stkattr1).equals((jobattrline.getStkattr1() == null || EMPTY.equals(jobattrline.getStkattr1())) ? ASTERISK : jobattrline.getStkattr1()) && (stkattr2.equals(EMPTY) ? ASTERISK : stkattr2).equals((jobattrline.getStkattr2() == null || EMPTY.equals(jobattrline.getStkattr2())) ? ASTERISK : jobattrline.getStkattr2()) && (stkattr3.equals(EMPTY) ? ASTERISK : stkattr3).equals((jobattrline.getStkattr3() == null || EMPTY.equals(jobattrline.getStkattr3())) ? ASTERISK : jobattrline.getStkattr3()) && (stkattr4.equals(EMPTY) ? ASTERISK : stkattr4).equals((jobattrline.getStkattr4() == null || EMPTY.equals(jobattrline.getStkattr4())) ? ASTERISK : jobattrline.getStkattr4()) && (stkattr5.equals(EMPTY) ? ASTERISK : stkattr5).equals((jobattrline.getStkattr5() == null || EMPTY.equals(jobattrline.getStkattr5())) ? ASTERISK : jobattrline.getStkattr5()) && (batchId1.equals(EMPTY) ? ASTERISK : batchId1).equals((jobattrline.getBatchId1() == null || EMPTY.equals(jobattrline.getBatchId1())) ? ASTERISK : jobattrline.getBatchId1()) && (batchId2.equals(EMPTY) ? ASTERISK : batchId2).equals((jobattrline.getBatchId2() == null || EMPTY.equals(jobattrline.getBatchId2())) ? ASTERISK : jobattrline.getBatchId2()) && (batchId3.equals(EMPTY) ? ASTERISK : batchId3).equals((jobattrline.getBatchId3() == null || EMPTY.equals(jobattrline.getBatchId3())) ? ASTERISK : jobattrline.getBatchId3()) && (batchId4.equals(EMPTY) ? ASTERISK : batchId4).equals((jobattrline.getBatchId4() == null || EMPTY.equals(jobattrline.getBatchId4())) ? ASTERISK : jobattrline.getBatchId4()) && (srnId.equals(EMPTY) ? ASTERISK : srnId).equals((jobattrline.getSrnId() == null || EMPTY.equals(jobattrline.getSrnId())) ? ASTERISK : jobattrline.getSrnId())) {
                                    isFind = true;
                                    break;
                                }
                            }
                        }                        
                        if (isFind) {
                            for (Jobattrline jobattrline : keyToJobattrlines.get(key)) {
                                if (pluId.equals(jobattrline.getPluId()) && stkId.equals(jobattrline.getStkId()) && (stkattr1.equals(EMPTY) ? ASTERISK : stkattr1).equals((jobattrline.getStkattr1() == null || EMPTY.equals(jobattrline.getStkattr1())) ? ASTERISK : jobattrline.getStkattr1()) && (stkattr2.equals(EMPTY) ? ASTERISK : stkattr2).equals((jobattrline.getStkattr2() == null || EMPTY.equals(jobattrline.getStkattr2())) ? ASTERISK : jobattrline.getStkattr2()) && (stkattr3.equals(EMPTY) ? ASTERISK : stkattr3).equals((jobattrline.getStkattr3() == null || EMPTY.equals(jobattrline.getStkattr3())) ? ASTERISK : jobattrline.getStkattr3()) && (stkattr4.equals(EMPTY) ? ASTERISK : stkattr4).equals((jobattrline.getStkattr4() == null || EMPTY.equals(jobattrline.getStkattr4())) ? ASTERISK : jobattrline.getStkattr4()) && (stkattr5.equals(EMPTY) ? ASTERISK : stkattr5).equals((jobattrline.getStkattr5() == null || EMPTY.equals(jobattrline.getStkattr5())) ? ASTERISK : jobattrline.getStkattr5()) && (batchId1.equals(EMPTY) ? ASTERISK : batchId1).equals((jobattrline.getBatchId1() == null || EMPTY.equals(jobattrline.getBatchId1())) ? ASTERISK : jobattrline.getBatchId1()) && (batchId2.equals(EMPTY) ? ASTERISK : batchId2).equals((jobattrline.getBatchId2() == null || EMPTY.equals(jobattrline.getBatchId2())) ? ASTERISK : jobattrline.getBatchId2()) && (batchId3.equals(EMPTY) ? ASTERISK : batchId3).equals((jobattrline.getBatchId3() == null || EMPTY.equals(jobattrline.getBatchId3())) ? ASTERISK : jobattrline.getBatchId3()) && (batchId4.equals(EMPTY) ? ASTERISK : batchId4).equals((jobattrline.getBatchId4() == null || EMPTY.equals(jobattrline.getBatchId4())) ? ASTERISK : jobattrline.getBatchId4()) && (srnId.equals(EMPTY) ? ASTERISK : srnId).equals((jobattrline.getSrnId() == null || EMPTY.equals(jobattrline.getSrnId())) ? ASTERISK : jobattrline.getSrnId())) {                                    
                                    // A merge adds to both quantity fields and clears the
                                    // references. There are no source fields to clear, since new
                                    // lines here set none.
                                    jobattrline.setUomQty(jobattrline.getUomQty().add(stkQty));
                                    jobattrline.setStkQty(jobattrline.getStkQty().add(stkQty));                                    
                                    jobattrline.setRef1(null);
                                    jobattrline.setRef2(null);
                                    jobattrline.setRef3(null);
                                    jobattrline.setRef4(null);
                                    jobattrline.setRemark(remark == null ? jobattrline.getRemark() : (jobattrline.getRemark() + remark).length() >= 2000 ? (jobattrline.getRemark() + remark).substring(0, 2000) : jobattrline.getRemark() +  remark);
                                    break;
                                }
                            }
                        } else {
                            // Takes the store's current list, or a new one for its first line.
                            List<Jobattrline> jobattrlines = keyToJobattrlines.get(key) == null ? new ArrayList() : keyToJobattrlines.get(key);
                            Jobattrline jobattrline = new Jobattrline();

                            // Lines are numbered from one per store, in the order rows first
                            // appear.
                            lineNo = keyToJobattrlines.get(key) == null ? 1 : keyToJobattrlines.get(key).size() + 1;
                            iCount--;
                            BigDecimal lineRecKey = new BigDecimal(iCount);
                            BigDecimal masRecKey = keyToJobattrmas.get(key).getRecKey();
                            jobattrline.setRecKey(lineRecKey);
                            jobattrline.setMainRecKey(masRecKey.toBigInteger());
                            jobattrline.setMasRecKey(masRecKey.toBigInteger());
                            jobattrline.setLineNo(new BigDecimal(lineNo));
                            jobattrline.setLineRef(lineRef);
                            jobattrline.setPluId(pluId);
                            // ToPluId is set to null, while the row item goes to PluId and StkId.
                            jobattrline.setToPluId(null);
                            jobattrline.setStkId(stkId);
                            jobattrline.setName(stkName);
                            jobattrline.setModel(model);
                            jobattrline.setUomQty(stkQty);
                            jobattrline.setUomRatio(BigDecimal.ONE);
                            jobattrline.setStkQty(stkQty);
                            jobattrline.setUom(uomId);
                            jobattrline.setUomId(uomId);                            
                            // Cost is the STKMAS standard cost.
                            jobattrline.setCostPrice(stkmas==null?BigDecimal.ZERO:stkmas.getStdCost());
                            jobattrline.setStkattr1Id(stkmas.getStkattr1Id());
                            jobattrline.setStkattr2Id(stkmas.getStkattr2Id());
                            jobattrline.setStkattr3Id(stkmas.getStkattr3Id());
                            jobattrline.setStkattr4Id(stkmas.getStkattr4Id());
                            jobattrline.setStkattr5Id(stkmas.getStkattr5Id());
                            // Row attributes become the ToStkattr values, with * stored as empty,
                            // while Stkattr1 to 5 stay null.
                            jobattrline.setToStkattr1(stkattr1.equals(ASTERISK)?EMPTY:stkattr1);
                            jobattrline.setToStkattr2(stkattr2.equals(ASTERISK)?EMPTY:stkattr2);
                            jobattrline.setToStkattr3(stkattr3.equals(ASTERISK)?EMPTY:stkattr3);
                            jobattrline.setToStkattr4(stkattr4.equals(ASTERISK)?EMPTY:stkattr4);
                            jobattrline.setToStkattr5(stkattr5.equals(ASTERISK)?EMPTY:stkattr5);
                            jobattrline.setStkattr1(null);
                            jobattrline.setStkattr2(null);
                            jobattrline.setStkattr3(null);
                            jobattrline.setStkattr4(null);
                            jobattrline.setStkattr5(null);
                            // Batch and serial values are stored on the line with * turned into
                            // empty.
                            jobattrline.setBatchId1(batchId1.equals(ASTERISK)?EMPTY:batchId1);
                            jobattrline.setBatchId2(batchId2.equals(ASTERISK)?EMPTY:batchId2);
                            jobattrline.setBatchId3(batchId3.equals(ASTERISK)?EMPTY:batchId3);
                            jobattrline.setBatchId4(batchId4.equals(ASTERISK)?EMPTY:batchId4);
                            jobattrline.setSrnId(srnId.equals(ASTERISK)?EMPTY:srnId);
                            jobattrline.setRef1(ref1);
                            jobattrline.setRef2(ref2);
                            jobattrline.setRef3(ref3);
                            jobattrline.setRef4(ref4);
                            jobattrline.setRemark(remark);
                            jobattrline.setDeptId(deptId);
                            jobattrline.setProjId(projId);  
                            
                            jobattrlines.add(jobattrline);
                            keyToJobattrlines.put(key, jobattrlines);
                        }
                    }
                }
                // With at least one master, the count and map are filled and the upload runs;
                // otherwise MESSAGE_NO_ITEMS_GEN is shown.
                if (keyToJobattrmas.size() > 0) {
                    for (String key : keyToJobattrmas.keySet()) {
                        // One key for the master plus one per line, read by
                        // prepareJobattrDocumentData.
                        jobattrRecKeyCount = jobattrRecKeyCount + 1 + (keyToJobattrlines.get(key) == null ? 0 : keyToJobattrlines.get(key).size());
                        jobattrmasToJobattrlineMapping.put(keyToJobattrmas.get(key), keyToJobattrlines.get(key));
                    }
                    //// prepare document data
                    ArrayList<TreeUploadData> treeUploadDatas = prepareJobattrDocumentData(applicationHome);
                    byte[] compressedByteArray = null;
                    try {
                        compressedByteArray = TreeUploadDataListCompressor.compressTreeUploadDataList(treeUploadDatas);
                    } catch (Throwable ex) {
                        LOG.error("error generating document", ex);
                    }
                    if (compressedByteArray == null) {
                        return;
                    }
                    // Imports into JOBATTRMAS and JOBATTRLINE; a non-OK reply is shown and ends
                    // the run.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeImportDocument(
                            EpbSharedObjects.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            "JOBATTRMAS", "JOBATTRLINE", genDateString, "2", JOBATTRN, "1", applicationHome.getOrgId(), applicationHome.getLocId(), recKeys,
                            compressedByteArray
                    );
                    if (!(OK.equals(returnValueManager.getMsgID()))) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                    JOptionPane.showMessageDialog(null, bundle.getString("ACTION_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    //// open jobattr
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    // Opens the new JOBATTRN document by its issued master key with EDITABLE true.
                    parameters.put("REC_KEY", new BigDecimal(recKeys.get(0)));
                    parameters.put("EDITABLE", true);
                    OpenDocumentActionValueContext.setupLegacyParameters(parameters, JOBATTRN, recKeys.get(0), false);
                    EpbApplicationUtility.callEpbApplication(
                            JOBATTRN, parameters, applicationHomeVariable
                    );       
                } else {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_ITEMS_GEN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }else if(JOBN.equals(docType)){
                // JOBN branch: one Jobmas per store, one store per run, with Jobinline lines that
                // keep the store, source fields, cost, weight and volume. No price is looked up
                // for these lines.
                int iCount = 0;
                int lineNo = 0;
                jobmasToJoblineMapping.clear();
                jobRecKeyCount = 0;
                Map<String, Jobmas> keyToJobmas = new HashMap();
                Map<String, List<Jobinline>> keyToJobinlines = new HashMap();
                for (Object bean : beans) {
                    if (bean instanceof Posinvalid) {
                        Posinvalid posinvalid = (Posinvalid) bean;
                        String storeId = posinvalid.getStoreId();
                        // The key is the row store alone.
                        String key = storeId; 
                        // The same one-store rule applies: a second store ends the run with
                        // MESSAGE_GEN_ONE_CONTROL.
                        if (!keyToJobmas.containsKey(key)) {       
                            if (keyToJobmas.size() > 0) {
                               JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_GEN_ONE_CONTROL"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                                return;
                            }
                            iCount--;
                            BigDecimal recKey = new BigDecimal(iCount);
                            Jobmas jobmas = new Jobmas();
                            jobmas.setRecKey(recKey);
                            jobmas.setOrgId(applicationHome.getOrgId());
                            jobmas.setLocId(applicationHome.getLocId());
                            jobmas.setStatusFlg(new Character('A'));
                            jobmas.setUserId(applicationHome.getUserId());
                            jobmas.setEmpId(applicationHomeVariable.getHomeEmpId());
                            jobmas.setDocDate(genDate);
                            jobmas.setStoreId(storeId);
                            jobmas.setCreateUserId(applicationHome.getUserId());
                            jobmas.setCreateDate(new Date());
                            jobmas.setTimeStamp("NULL");                            
                            keyToJobmas.put(key, jobmas);
                        }
                        String lineRef = null;                        
                        String pluId = posinvalid.getPluId();
                        String stkId = posinvalid.getStkId();
                        String stkName = posinvalid.getName();
                        String model = posinvalid.getModel();
                        String uomId = posinvalid.getUomId();                        
                        String stkattr1 = posinvalid.getStkattr1() == null ? EMPTY : posinvalid.getStkattr1();
                        String stkattr2 = posinvalid.getStkattr2() == null ? EMPTY : posinvalid.getStkattr2();
                        String stkattr3 = posinvalid.getStkattr3() == null ? EMPTY : posinvalid.getStkattr3();
                        String stkattr4 = posinvalid.getStkattr4() == null ? EMPTY : posinvalid.getStkattr4();
                        String stkattr5 = posinvalid.getStkattr5() == null ? EMPTY : posinvalid.getStkattr5();
                        String batchId1 = posinvalid.getBatchId1() == null ? EMPTY : posinvalid.getBatchId1();
                        String batchId2 = posinvalid.getBatchId2() == null ? EMPTY : posinvalid.getBatchId2();
                        String batchId3 = posinvalid.getBatchId3() == null ? EMPTY : posinvalid.getBatchId3();
                        String batchId4 = posinvalid.getBatchId4() == null ? EMPTY : posinvalid.getBatchId4();
                        String srnId = posinvalid.getSrnId() == null ? EMPTY : posinvalid.getSrnId();
                        BigDecimal stkQty=posinvalid.getStkQty();                       

                        String ref1 = posinvalid.getRef1();
                        String ref2 = posinvalid.getRef2();
                        String ref3 = posinvalid.getRef3();
                        String ref4 = posinvalid.getRef4();                        
                        String remark = posinvalid.getRemark();
                        String deptId = null;
                        String projId = null;                    
                        String srcAppCode=posinvalid.getType() + "N";
                        // Source keys are read here, after the attribute values, rather than
                        // before the master check; nothing in between uses them, so the order
                        // changes no result.
                        BigDecimal srcRecKey = posinvalid.getMasRecKey() == null ? null : new BigDecimal(posinvalid.getMasRecKey());
                         BigDecimal srcLineRecKey = posinvalid.getRecKey() == null ? null : new BigDecimal(posinvalid.getRecKey());
                         String srcLocId = posinvalid.getLocId();
                         String srcDocId = posinvalid.getDocId();
                        // Rows without a STKMAS record are skipped silently.
                        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(stkId));
                        if (stkmas == null) {
                            continue;
                        }
                        boolean isFind = false;
                        // Wildcard match as in the other branches. storeId is not compared because
                        // the map key is the store.
                        if (keyToJobinlines.containsKey(key)) {
                            for (Jobinline jobinline : keyToJobinlines.get(key)) {
                              if(pluId.equals(jobinline.getPluId()) && stkId.equals(jobinline.getStkId()) && (stkattr1.equals(EMPTY)?ASTERISK:stkattr1).equals(jobinline.getStkattr1()==null||EMPTY.equals(jobinline.getStkattr1())?ASTERISK:jobinline.getStkattr1()) && (stkattr2.equals(EMPTY)?ASTERISK:stkattr2).equals(jobinline.getStkattr2()==null||EMPTY.equals(jobinline.getStkattr2())?ASTERISK:jobinline.getStkattr2()) && (stkattr3.equals(EMPTY)?ASTERISK:stkattr3).equals(jobinline.getStkattr3()==null||EMPTY.equals(jobinline.getStkattr3())?ASTERISK:jobinline.getStkattr3())&&(stkattr4.equals(EMPTY)?ASTERISK:stkattr4).equals(jobinline.getStkattr4()==null||EMPTY.equals(jobinline.getStkattr4())?ASTERISK:jobinline.getStkattr4())&&(stkattr5.equals(EMPTY)?ASTERISK:stkattr5).equals(jobinline.getStkattr5()==null||EMPTY.equals(jobinline.getStkattr5())?ASTERISK:jobinline.getStkattr5())&&(batchId1.equals(EMPTY)?ASTERISK:batchId1).equals(jobinline.getBatchId1()==null||EMPTY.equals(jobinline.getBatchId1())?ASTERISK:jobinline.getBatchId1())&&(batchId2.equals(EMPTY)?ASTERISK:batchId2).equals(jobinline.getBatchId2()==null||EMPTY.equals(jobinline.getBatchId2())?ASTERISK:jobinline.getBatchId2())&&(batchId3.equals(EMPTY)?ASTERISK:batchId3).equals(jobinline.getBatchId3()==null||EMPTY.equals(jobinline.getBatchId3())?ASTERISK:jobinline.getBatchId3())&&(batchId4.equals(EMPTY)?ASTERISK:batchId4).equals(jobinline.getBatchId4()==null||EMPTY.equals(jobinline.getBatchId4())?ASTERISK:jobinline.getBatchId4())&&(srnId.equals(EMPTY)?ASTERISK:srnId).equals(jobinline.getSrnId()==null||EMPTY.equals(jobinline.getSrnId())?ASTERISK:jobinline.getSrnId())){
                                    isFind = true;
                                    break;
                                }
                            }
                        }                        
                        if (isFind) {
                            for (Jobinline jobinline : keyToJobinlines.get(key)) {
                                if(pluId.equals(jobinline.getPluId()) && stkId.equals(jobinline.getStkId()) && (stkattr1.equals(EMPTY)?ASTERISK:stkattr1).equals(jobinline.getStkattr1()==null||EMPTY.equals(jobinline.getStkattr1())?ASTERISK:jobinline.getStkattr1()) && (stkattr2.equals(EMPTY)?ASTERISK:stkattr2).equals(jobinline.getStkattr2()==null||EMPTY.equals(jobinline.getStkattr2())?ASTERISK:jobinline.getStkattr2()) && (stkattr3.equals(EMPTY)?ASTERISK:stkattr3).equals(jobinline.getStkattr3()==null||EMPTY.equals(jobinline.getStkattr3())?ASTERISK:jobinline.getStkattr3())&&(stkattr4.equals(EMPTY)?ASTERISK:stkattr4).equals(jobinline.getStkattr4()==null||EMPTY.equals(jobinline.getStkattr4())?ASTERISK:jobinline.getStkattr4())&&(stkattr5.equals(EMPTY)?ASTERISK:stkattr5).equals(jobinline.getStkattr5()==null||EMPTY.equals(jobinline.getStkattr5())?ASTERISK:jobinline.getStkattr5())&&(batchId1.equals(EMPTY)?ASTERISK:batchId1).equals(jobinline.getBatchId1()==null||EMPTY.equals(jobinline.getBatchId1())?ASTERISK:jobinline.getBatchId1())&&(batchId2.equals(EMPTY)?ASTERISK:batchId2).equals(jobinline.getBatchId2()==null||EMPTY.equals(jobinline.getBatchId2())?ASTERISK:jobinline.getBatchId2())&&(batchId3.equals(EMPTY)?ASTERISK:batchId3).equals(jobinline.getBatchId3()==null||EMPTY.equals(jobinline.getBatchId3())?ASTERISK:jobinline.getBatchId3())&&(batchId4.equals(EMPTY)?ASTERISK:batchId4).equals(jobinline.getBatchId4()==null||EMPTY.equals(jobinline.getBatchId4())?ASTERISK:jobinline.getBatchId4())&&(srnId.equals(EMPTY)?ASTERISK:srnId).equals(jobinline.getSrnId()==null||EMPTY.equals(jobinline.getSrnId())?ASTERISK:jobinline.getSrnId())){                                    
                                    // A merge adds the row quantity to both quantity fields,
                                    // clears source fields and references, and appends the remark
                                    // up to 2000 characters.
                                    jobinline.setUomQty(jobinline.getUomQty().add(stkQty));
                                    jobinline.setStkQty(jobinline.getStkQty().add(stkQty));                                    
                                    jobinline.setSrcCode(null);
                                    jobinline.setSrcDocId(null);
                                    jobinline.setSrcLineRecKey(null);
                                    jobinline.setSrcLocId(null);
                                    jobinline.setSrcRecKey(null);                                    
                                    jobinline.setRef1(null);
                                    jobinline.setRef2(null);
                                    jobinline.setRef3(null);
                                    jobinline.setRef4(null);
                                    jobinline.setRemark(remark == null ? jobinline.getRemark() : (jobinline.getRemark() + remark).length() >= 2000 ? (jobinline.getRemark() + remark).substring(0, 2000) : jobinline.getRemark() +  remark);
                                    break;
                                }
                            }
                        } else {
                            // Takes the store's current list, or a new one for its first line.
                            List<Jobinline> jobinlines = keyToJobinlines.get(key) == null ? new ArrayList() : keyToJobinlines.get(key);
                            Jobinline jobinline = new Jobinline();

                            // Lines are numbered from one per store in first-seen order.
                            lineNo = keyToJobinlines.get(key) == null ? 1 : keyToJobinlines.get(key).size() + 1;
                            iCount--;
                            BigDecimal lineRecKey = new BigDecimal(iCount);
                            BigDecimal masRecKey = keyToJobmas.get(key).getRecKey();
                            jobinline.setRecKey(lineRecKey);
                            jobinline.setMainRecKey(masRecKey.toBigInteger());
                            jobinline.setMasRecKey(masRecKey.toBigInteger());
                            jobinline.setLineNo(new BigDecimal(lineNo));
                            jobinline.setLineRef(lineRef);
                            jobinline.setPluId(pluId);
                            jobinline.setStkId(stkId);
                            // Line type comes from STKMAS for this item.
                            jobinline.setLineType(stkmas==null?new Character('S'):stkmas.getLineType());
                            jobinline.setName(stkName);
                            jobinline.setModel(model);
                            jobinline.setUomQty(stkQty);
                            jobinline.setUomRatio(BigDecimal.ONE);
                            jobinline.setStkQty(stkQty);
                            jobinline.setUom(uomId);
                            jobinline.setUomId(uomId);
                            // Cost, weight, weight unit and volume come from STKMAS.
                            jobinline.setCostPrice(stkmas==null?BigDecimal.ZERO:stkmas.getStdCost());
                            jobinline.setUnitWeight( stkmas == null ? BigDecimal.ZERO : stkmas.getUnitWeight());                            
                            jobinline.setUnitWeightUom( stkmas == null ? null : stkmas.getUnitWeightUom());
                            jobinline.setVolumn( stkmas == null ? BigDecimal.ONE : stkmas.getVolumn());  
                            // Each line records the row store as well as the master.
                            jobinline.setStoreId(storeId);      
                            jobinline.setStkattr1Id(stkmas.getStkattr1Id());
                            jobinline.setStkattr2Id(stkmas.getStkattr2Id());
                            jobinline.setStkattr3Id(stkmas.getStkattr3Id());
                            jobinline.setStkattr4Id(stkmas.getStkattr4Id());
                            jobinline.setStkattr5Id(stkmas.getStkattr5Id());
                            // Attribute, batch and serial values are stored with * turned into
                            // empty, while the attribute ids come from STKMAS.
                            jobinline.setStkattr1(stkattr1.equals(ASTERISK)?EMPTY:stkattr1);
                            jobinline.setStkattr2(stkattr2.equals(ASTERISK)?EMPTY:stkattr2);
                            jobinline.setStkattr3(stkattr3.equals(ASTERISK)?EMPTY:stkattr3);
                            jobinline.setStkattr4(stkattr4.equals(ASTERISK)?EMPTY:stkattr4);
                            jobinline.setStkattr5(stkattr5.equals(ASTERISK)?EMPTY:stkattr5);
                            jobinline.setBatchId1(batchId1.equals(ASTERISK)?EMPTY:batchId1);
                            jobinline.setBatchId2(batchId2.equals(ASTERISK)?EMPTY:batchId2);
                            jobinline.setBatchId3(batchId3.equals(ASTERISK)?EMPTY:batchId3);
                            jobinline.setBatchId4(batchId4.equals(ASTERISK)?EMPTY:batchId4);
                            jobinline.setSrnId(srnId.equals(ASTERISK)?EMPTY:srnId);
                            jobinline.setRef1(ref1);
                            jobinline.setRef2(ref2);
                            jobinline.setRef3(ref3);
                            jobinline.setRef4(ref4);
                            jobinline.setRemark(remark);
                            jobinline.setDeptId(deptId);
                            jobinline.setProjId(projId);                          
                            // The source code and trimmed source document id are set as in the
                            // other branches.
                            jobinline.setSrcCode(srcAppCode);
                            int utf8Length = srcDocId == null ? 0 : srcDocId.getBytes("UTF-8").length;
                            // Uses the same 32-byte rule: a 40-character ASCII id keeps 32
                            // characters.
                            jobinline.setSrcDocId(srcDocId == null ? null : utf8Length > 32 ? srcDocId.substring(0, 32 - (utf8Length - srcDocId.length()) > 0 ? 32 - (utf8Length - srcDocId.length()) : 10) : srcDocId);
                            jobinline.setSrcLineRecKey(srcLineRecKey.toBigInteger());
                            jobinline.setSrcLocId(srcLocId);
                            jobinline.setSrcRecKey(srcRecKey.toBigInteger());
                            
                            jobinlines.add(jobinline);
                            keyToJobinlines.put(key, jobinlines);
                        }
                    }
                }
                // With at least one master, the count and map are filled and the upload runs;
                // otherwise MESSAGE_NO_ITEMS_GEN is shown.
                if (keyToJobmas.size() > 0) {
                    for (String key : keyToJobmas.keySet()) {
                        // One key for the master plus one per line, read by
                        // prepareJobDocumentData.
                        jobRecKeyCount = jobRecKeyCount + 1 + (keyToJobinlines.get(key) == null ? 0 : keyToJobinlines.get(key).size());
                        jobmasToJoblineMapping.put(keyToJobmas.get(key), keyToJobinlines.get(key));
                    }
                    //// prepare document data
                    ArrayList<TreeUploadData> treeUploadDatas = prepareJobDocumentData(applicationHome);
                    // prepareJobDocumentData has filled recKeys; a compression failure is logged
                    // and ends the run.
                    byte[] compressedByteArray = null;
                    try {
                        compressedByteArray = TreeUploadDataListCompressor.compressTreeUploadDataList(treeUploadDatas);
                    } catch (Throwable ex) {
                        LOG.error("error generating document", ex);
                    }
                    if (compressedByteArray == null) {
                        return;
                    }
                    // Imports into jobmas and jobinline with JOBN as the code. A non-OK reply is
                    // shown and ends the run.
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeImportDocument(
                            EpbSharedObjects.getCharset(),
                            EpbSharedObjects.getSiteNum(),
                            applicationHome.getUserId(),
                            "jobmas", "jobinline", genDateString, "2", JOBN, "1", applicationHome.getOrgId(), applicationHome.getLocId(), recKeys,
                            compressedByteArray
                    );
                    if (!(OK.equals(returnValueManager.getMsgID()))) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                    JOptionPane.showMessageDialog(null, bundle.getString("ACTION_DONE"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    //// open jobn
                    Map<String, Object> parameters = new HashMap<String, Object>();
                    // Opens the new JOBN document by its issued master key with EDITABLE true.
                    parameters.put("REC_KEY", new BigDecimal(recKeys.get(0)));
                    parameters.put("EDITABLE", true);
                    OpenDocumentActionValueContext.setupLegacyParameters(parameters, JOBN, recKeys.get(0), false);
                    EpbApplicationUtility.callEpbApplication(
                            JOBN, parameters, applicationHomeVariable
                    );       
                } else {
                    JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_ITEMS_GEN"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
        } catch (Exception ex) {
            // Any exception that escapes the branches is only logged, so the user sees no message
            // for it, unlike the lock and post failures in the INVTAKEN branch.
            LOG.error("error generating document", ex);
        }
    }

    /**
     * Turns the master-to-lines map into upload rows with real keys. It asks the web service for
     * invtakeRecKeyCount keys, gives the first to a master and the next ones to its lines in list
     * order, and writes the master key into recKeys. It returns null when the count is zero or the
     * key request fails. It must run after act fills the map and count, and before act reads
     * recKeys.
     */
    private ArrayList<TreeUploadData> prepareInvtakeDocumentData(ApplicationHome applicationHome) {
        // A zero count means act stored nothing for this type, so no keys are requested.
        if (invtakeRecKeyCount == 0) {
            return null;
        }
        // recKeys is emptied so that afterwards it holds only this run's master key, which act
        // reads as recKeys.get(0).
        recKeys.clear();
        //// get rec key
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        // Requests all keys in one call, passing the count as text.
        ReturnValueManager returnValueManager = consumer.consumeGetManyRecKey(
                EpbSharedObjects.getCharset(),
                String.valueOf(invtakeRecKeyCount)
        );
        //// check get rec key result
        if (!returnValueManager.getMsgID().equals("OK")) {
            // A failed key request shows MESSAGE_FAILED_GET_KEY and returns null to act.
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED_GET_KEY"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        // Issued keys are used in list order through manyRecKeysIndex: the master first, then each
        // of its lines.
        List<String> manyRecKeys = returnValueManager.getManyRecKey();
        int manyRecKeysIndex = 0;
        ArrayList<TreeUploadData> treeUploadDatas = new ArrayList();
        // Keys are consumed in map iteration order. Each branch builds at most one master, so
        // HashMap ordering does not change the result.
        for (Invtakemas invtakemas : invtakemasToInvtakelineMapping.keySet()) {
            List<Invtakeline> invtakelines = invtakemasToInvtakelineMapping.get(invtakemas);
            // A master with no lines takes no key and is left out of the upload, even though it
            // was counted.
            if (invtakelines == null || invtakelines.isEmpty()) {
                continue;
            }
                //// master
                BigDecimal masRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                // Only master keys go into recKeys; line keys are not recorded there.
                recKeys.add(masRecKey.toString());
                manyRecKeysIndex++;
                // The placeholder key is replaced, and org and location are set again from
                // applicationHome.
                invtakemas.setRecKey(masRecKey);
                invtakemas.setOrgId(applicationHome.getOrgId());
                invtakemas.setLocId(applicationHome.getLocId());
                // The master's formatted rows come first and each line's rows are appended after
                // them, so the master precedes its lines in the upload. For lines L1 and L2 and
                // issued keys k1, k2, k3, the master gets k1, L1 gets k2 and L2 gets k3.
                ArrayList<TreeUploadData> header = (ArrayList) TreeUploadDataFormatter.formatHeader(invtakemas);
                if (invtakelines.size() > 0) {
                    //// lines
                    for (Invtakeline invtakeline : invtakelines) {
                       // Each line takes the next issued key.
                       BigDecimal lineRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                       manyRecKeysIndex++;
                       // Lines point to the issued master key in both MainRecKey and MasRecKey,
                       // replacing the placeholder.
                       invtakeline.setMainRecKey(masRecKey.toBigInteger());
                       invtakeline.setMasRecKey(masRecKey.toBigInteger());
                       invtakeline.setRecKey(lineRecKey);
                       // Each line is formatted after its keys are set, so the upload carries the
                       // issued keys.
                       List<TreeUploadData> line = TreeUploadDataFormatter.formatHeader(invtakeline);
                       header.addAll(line);
                    }
                }
                // The master and its lines are added to the result as one block.
                treeUploadDatas.addAll(header);
        }
        // Prints the number of upload rows to standard output.
        System.out.println("treeUploadDatas.size:"+treeUploadDatas.size());
        return treeUploadDatas;
    }
    
    /**
     * Follows the same steps as prepareInvtakeDocumentData for the single Invinmas, using
     * invinRecKeyCount. It also copies each line's new key into OriRecKey.
     */
    private ArrayList<TreeUploadData> prepareInvinDocumentData(ApplicationHome applicationHome) {
        if (invinRecKeyCount == 0) {
            return null;
        }
        recKeys.clear();
        //// get rec key
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = consumer.consumeGetManyRecKey(
                EpbSharedObjects.getCharset(),
                String.valueOf(invinRecKeyCount)
        );
        //// check get rec key result
        if (!returnValueManager.getMsgID().equals("OK")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED_GET_KEY"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        List<String> manyRecKeys = returnValueManager.getManyRecKey();
        int manyRecKeysIndex = 0;
        ArrayList<TreeUploadData> treeUploadDatas = new ArrayList();
        for (Invinmas invinmas : invinmasToInvinlineMapping.keySet()) {
            List<Invinline> invinlines = invinmasToInvinlineMapping.get(invinmas);
            if (invinlines == null || invinlines.isEmpty()) {
                continue;
            }
            //// master
            BigDecimal masRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
            recKeys.add(masRecKey.toString());
            manyRecKeysIndex++;
            invinmas.setRecKey(masRecKey);
            invinmas.setOrgId(applicationHome.getOrgId());
            invinmas.setLocId(applicationHome.getLocId());
            ArrayList<TreeUploadData> header = (ArrayList) TreeUploadDataFormatter.formatHeader(invinmas);
            if (invinlines.size() > 0) {
                //// lines
                for (Invinline invinline : invinlines) {
                    BigDecimal lineRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                    manyRecKeysIndex++;
                    invinline.setMainRecKey(masRecKey.toBigInteger());
                    invinline.setMasRecKey(masRecKey.toBigInteger());
                    invinline.setRecKey(lineRecKey);
                    // OriRecKey gets the same issued key as RecKey.
                    invinline.setOriRecKey(lineRecKey.toBigInteger());
                    List<TreeUploadData> line = TreeUploadDataFormatter.formatHeader(invinline);
                    header.addAll(line);
                }
            }
            treeUploadDatas.addAll(header);
        }
        System.out.println("treeUploadDatas.size:" + treeUploadDatas.size());
        return treeUploadDatas;
    }
    
    /**
     * Follows the same steps for Invtrnmas and its lines using invtrnRecKeyCount, and sets
     * OriRecKey on each line.
     */
    private ArrayList<TreeUploadData> prepareInvtrnDocumentData(ApplicationHome applicationHome) {
        if (invtrnRecKeyCount == 0) {
            return null;
        }
        recKeys.clear();
        //// get rec key
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = consumer.consumeGetManyRecKey(
                EpbSharedObjects.getCharset(),
                String.valueOf(invtrnRecKeyCount)
        );
        //// check get rec key result
        if (!returnValueManager.getMsgID().equals("OK")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED_GET_KEY"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        List<String> manyRecKeys = returnValueManager.getManyRecKey();
        int manyRecKeysIndex = 0;
        ArrayList<TreeUploadData> treeUploadDatas = new ArrayList();
        for (Invtrnmas invtrnmas : invtrnmasToInvtrnlineMapping.keySet()) {
            List<Invtrnline> invtrnlines = invtrnmasToInvtrnlineMapping.get(invtrnmas);
            if (invtrnlines == null || invtrnlines.isEmpty()) {
                continue;
            }
            //// master
            BigDecimal masRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
            recKeys.add(masRecKey.toString());
            manyRecKeysIndex++;
            invtrnmas.setRecKey(masRecKey);
            invtrnmas.setOrgId(applicationHome.getOrgId());
            invtrnmas.setLocId(applicationHome.getLocId());
            ArrayList<TreeUploadData> header = (ArrayList) TreeUploadDataFormatter.formatHeader(invtrnmas);
            if (invtrnlines.size() > 0) {
                //// lines
                for (Invtrnline invtrnline : invtrnlines) {
                    BigDecimal lineRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                    manyRecKeysIndex++;
                    invtrnline.setMainRecKey(masRecKey.toBigInteger());
                    invtrnline.setMasRecKey(masRecKey.toBigInteger());
                    invtrnline.setRecKey(lineRecKey);
                    // OriRecKey gets the same issued key as RecKey.
                    invtrnline.setOriRecKey(lineRecKey.toBigInteger());
                    List<TreeUploadData> line = TreeUploadDataFormatter.formatHeader(invtrnline);
                    header.addAll(line);
                }
            }
            treeUploadDatas.addAll(header);
        }
        System.out.println("treeUploadDatas.size:" + treeUploadDatas.size());
        return treeUploadDatas;
    }
    
    /**
     * Follows the same steps for Jobattrmas using jobattrRecKeyCount. OriRecKey is not set on
     * these lines.
     */
    private ArrayList<TreeUploadData> prepareJobattrDocumentData(ApplicationHome applicationHome) {
        if (jobattrRecKeyCount == 0) {
            return null;
        }
        recKeys.clear();
        //// get rec key
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = consumer.consumeGetManyRecKey(
                EpbSharedObjects.getCharset(),
                String.valueOf(jobattrRecKeyCount)
        );
        //// check get rec key result
        if (!returnValueManager.getMsgID().equals("OK")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED_GET_KEY"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        List<String> manyRecKeys = returnValueManager.getManyRecKey();
        int manyRecKeysIndex = 0;
        ArrayList<TreeUploadData> treeUploadDatas = new ArrayList();
        for (Jobattrmas jobattrmas : jobattrmasToJobattrlineMapping.keySet()) {
            List<Jobattrline> jobattrlines = jobattrmasToJobattrlineMapping.get(jobattrmas);
            if (jobattrlines == null || jobattrlines.isEmpty()) {
                continue;
            }
            //// master
            BigDecimal masRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
            recKeys.add(masRecKey.toString());
            manyRecKeysIndex++;
            jobattrmas.setRecKey(masRecKey);
            jobattrmas.setOrgId(applicationHome.getOrgId());
            jobattrmas.setLocId(applicationHome.getLocId());
            ArrayList<TreeUploadData> header = (ArrayList) TreeUploadDataFormatter.formatHeader(jobattrmas);
            if (jobattrlines.size() > 0) {
                //// lines
                for (Jobattrline jobattrline : jobattrlines) {
                    BigDecimal lineRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                    manyRecKeysIndex++;
                    jobattrline.setMainRecKey(masRecKey.toBigInteger());
                    jobattrline.setMasRecKey(masRecKey.toBigInteger());
                    jobattrline.setRecKey(lineRecKey);
                    List<TreeUploadData> line = TreeUploadDataFormatter.formatHeader(jobattrline);
                    header.addAll(line);
                }
            }
            treeUploadDatas.addAll(header);
        }
        System.out.println("treeUploadDatas.size:" + treeUploadDatas.size());
        return treeUploadDatas;
    }
    
    /**
     * Follows the same steps for Jobmas and its Jobinline lines using jobRecKeyCount, and sets
     * OriRecKey on each line.
     */
    private ArrayList<TreeUploadData> prepareJobDocumentData(ApplicationHome applicationHome) {
        if (jobRecKeyCount == 0) {
            return null;
        }
        recKeys.clear();
        //// get rec key
        EpbWebServiceConsumer consumer = new EpbWebServiceConsumer();
        ReturnValueManager returnValueManager = consumer.consumeGetManyRecKey(
                EpbSharedObjects.getCharset(),
                String.valueOf(jobRecKeyCount)
        );
        //// check get rec key result
        if (!returnValueManager.getMsgID().equals("OK")) {
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_FAILED_GET_KEY"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        List<String> manyRecKeys = returnValueManager.getManyRecKey();
        int manyRecKeysIndex = 0;
        ArrayList<TreeUploadData> treeUploadDatas = new ArrayList();
        for (Jobmas jobmas : jobmasToJoblineMapping.keySet()) {
            List<Jobinline> jobinlines = jobmasToJoblineMapping.get(jobmas);
            if (jobinlines == null || jobinlines.isEmpty()) {
                continue;
            }
            //// master
            BigDecimal masRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
            recKeys.add(masRecKey.toString());
            manyRecKeysIndex++;
            jobmas.setRecKey(masRecKey);
            jobmas.setOrgId(applicationHome.getOrgId());
            jobmas.setLocId(applicationHome.getLocId());
            ArrayList<TreeUploadData> header = (ArrayList) TreeUploadDataFormatter.formatHeader(jobmas);
            if (jobinlines.size() > 0) {
                //// lines
                for (Jobinline jobinline : jobinlines) {
                    BigDecimal lineRecKey = new BigDecimal(manyRecKeys.get(manyRecKeysIndex));
                    manyRecKeysIndex++;
                    jobinline.setMainRecKey(masRecKey.toBigInteger());
                    jobinline.setMasRecKey(masRecKey.toBigInteger());
                    jobinline.setRecKey(lineRecKey);
                    // OriRecKey gets the same issued key as RecKey.
                    jobinline.setOriRecKey(lineRecKey.toBigInteger());
                    List<TreeUploadData> line = TreeUploadDataFormatter.formatHeader(jobinline);
                    header.addAll(line);
                }
            }
            treeUploadDatas.addAll(header);
        }
        System.out.println("treeUploadDatas.size:" + treeUploadDatas.size());
        return treeUploadDatas;
    }
    
    /**
     * Sets the action name from the bundle according to docType. An unknown docType leaves the
     * name as it was.
     */
    private void postInit() {
        if (INVTAKEN.equals(docType)) {
            putValue(Action.NAME, bundle.getString("ACTION_GEN_INVTAKEN"));
        } else if (INVINN.equals(docType)) {
            putValue(Action.NAME, bundle.getString("ACTION_GEN_INVINN"));
        } else if (INVTRNN.equals(docType)) {
            putValue(Action.NAME, bundle.getString("ACTION_GEN_INVTRNN"));
        } else if (JOBATTRN.equals(docType)) {
            putValue(Action.NAME, bundle.getString("ACTION_GEN_JOBATTRN"));
        } else if (JOBN.equals(docType)) {
            putValue(Action.NAME, bundle.getString("ACTION_GEN_JOBN"));
        } 
    }
    
    /**
     * Messages and action names come from the posinvalid bundle. Instance initializers run before
     * the constructor body, so the bundle is ready when postInit runs.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("posinvalid", BundleControl.getAppBundleControl());
    /**
     * Shared logger for compression failures and for exceptions that escape act.
     */
    private static final Log LOG = LogFactory.getLog(GenerateAction.class);
    /**
     * Fixed at construction. It selects the confirmation text, the branch in act and the action
     * name.
     */
    private final String docType;
    /**
     * Codes compared with docType and passed to the web service, the privilege checks and
     * callEpbApplication.
     */
    private static final String INVTAKEN = "INVTAKEN";
    private static final String INVINN = "INVINN";
    private static final String INVTRNN = "INVTRNN";
    private static final String JOBATTRN = "JOBATTRN";
    private static final String JOBN = "JOBN";
    /**
     * Logic names passed to consumeDocumentLogic and to the privilege checks for the INVTAKEN lock
     * and post.
     */
    private static final String LOCK = "LOCK";
    private static final String POST = "POST";
    /**
     * Message id in a web-service reply that marks success.
     */
    private static final String OK = "OK";
    /**
     * AUTOPOST value that turns on lock and post.
     */
    private static final String YES = "Y";   
    /**
     * EMPTY and ASTERISK drive attribute matching: missing values become EMPTY, EMPTY compares as
     * ASTERISK, and ASTERISK is stored as EMPTY.
     */
    private static final String EMPTY = "";
    private static final String ASTERISK = "*";
    /**
     * Key counts set by act and read by the prepare methods: one per master plus one per line. A
     * zero count makes prepare return null.
     */
    private int invtakeRecKeyCount = 0; 
    private int invinRecKeyCount = 0;
    private int invtrnRecKeyCount = 0;
    private int jobattrRecKeyCount = 0; 
    private int jobRecKeyCount = 0;    
    /**
     * Master-to-lines maps handed from act to the prepare methods. Each one is cleared at the
     * start of its branch.
     */
    private final Map<Invtakemas, List<Invtakeline>> invtakemasToInvtakelineMapping = new HashMap();
    private final Map<Invinmas, List<Invinline>> invinmasToInvinlineMapping = new HashMap();    
    private final Map<Invtrnmas, List<Invtrnline>> invtrnmasToInvtrnlineMapping = new HashMap();    
    private final Map<Jobattrmas, List<Jobattrline>> jobattrmasToJobattrlineMapping = new HashMap();
    private final Map<Jobmas, List<Jobinline>> jobmasToJoblineMapping = new HashMap();    
    /**
     * Issued master keys written by the prepare methods and read by act for the import, lock, post
     * and opening. It is cleared at the start of each prepare.
     */
    private List<String> recKeys = new ArrayList<String>();

    /**
     * Builds the action for one view and block with a fixed docType.
     */
    public GenerateAction(View compoundView, Block block, String docType) {
        super(compoundView, block, null);
        this.docType = docType;        
        // Must come after docType is assigned, because postInit picks the name from it.
        postInit();
    }
}
