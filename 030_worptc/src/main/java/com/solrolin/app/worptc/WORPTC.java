/*
 * Drives a barcode-scanning screen that records when each serial-numbered unit of a work order
 * starts and stops a production operation. Every scan arrives in one text field, and the key
 * listener on it decides what the scan is from which fields are still empty: employee, then work
 * order, then operation, then finished goods serial, then material serials. bringUpWo and
 * wooptBringUp load the work order, its valid serials and the operation's open OPTTRACK rows into
 * shared caches, and build one TempLine per planned unit, or per unit and serial-controlled
 * material. submitTest writes the result: a new OPTTRACK with material ITEMTRACK links when a unit
 * starts, or a stop date and an optional error when it stops. purgeRelate and doPurge reset these
 * caches, and the constructor must run preInit, initComponents and postInit in that order.
 */
package com.solrolin.app.worptc;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Itemtrack;
import com.bririren.pst.entity.Opttrack;
import com.bririren.pst.entity.Routeopt;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasCust;
import com.bririren.pst.entity.Womas;
import com.bririren.pst.entity.Woopt;
import com.bririren.pst.entity.Worpt;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.worptc.internal.TempLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;
import com.solrolin.epbtls.internal.UiTriggerBindingListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.beansbinding.PropertyStateEvent;

/**
 * Hosted by the application framework through the EpbApplication methods. getApplicationView hands
 * over the frame itself, and every scan, cache and text field lives in this instance. State
 * therefore carries from scan to scan until purgeRelate, doPurge or closing the frame clears it.
 */
public class WORPTC extends JInternalFrame implements EpbApplication {
    
    /**
     * Default English texts for the message keys. The lookups below pass the key name, such as
     * "MSG_ID_14", as a string and the text as a literal argument, so editing a value here does
     * not change those calls.
     */
    public static final String MSG_ID_1 = "Already exists";
    public static final String MSG_ID_2 = "Done";
    public static final String MSG_ID_3 = "docId is null.";
    public static final String MSG_ID_4 = "optId is null.";
    public static final String MSG_ID_5 = "userId is null.";
    public static final String MSG_ID_6 = "Both startDate and stopDate are null.";
    public static final String MSG_ID_7 = "No such optId.";
    public static final String MSG_ID_8 = "failed";
    public static final String MSG_ID_9 = "Failed to get rec keys.";
    public static final String MSG_ID_10 = "No matching docId";
    public static final String MSG_ID_11 = "No matching optId";
    public static final String MSG_ID_12 = "No matching userId";
    public static final String MSG_ID_13 = "empId is null.";
    public static final String MSG_ID_14 = "No matching empId";
    public static final String MSG_ID_15 = "Stop! please log off first.";
    public static final String MSG_ID_16 = "No such docId or no such optId.";
    public static final String MSG_ID_17 = "Success";
    public static final String MSG_ID_18 = "Scan Emp ID";
    public static final String MSG_ID_19 = "Scan Opt ID";
    public static final String MSG_ID_20 = "Scan Doc ID";
    public static final String MSG_ID_21 = "Scan Matirial Serial";
    public static final String MSG_ID_22 = "Scan Finish Goods Serial";
    public static final String MSG_ID_23 = "Srn ID is null";
    public static final String MSG_ID_24 = "Mat Srn ID is null";
    public static final String MSG_ID_25 = "Invalid Srn ID";
    public static final String MSG_ID_26 = "Invalid Mat Srn ID";
    public static final String MSG_ID_29 = "failed";
    public static final String MSG_ID_30 = "Srn ID reported error";
    public static final String MSG_ID_31 = "Pre-opt is not completed";
    public static final String MSG_ID_32 = "Faulty Srn ID";
    public static final String MSG_ID_33 = "Start successful";
    public static final String MSG_ID_34 = "Stop successful";
    
    @Override
    public String getAppCode() {
        // Also becomes the home app code in preInit, so message lookups and UI properties are
        // keyed by this value.
        return "WORPTC";
    }
    
    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Values are copied into this frame's own final map, and the caller's map is not kept.
        // postSetParameters runs afterwards.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        postSetParameters();
    }
    
    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // applicationHomeVariable is final, so the caller's values are copied into the existing
        // object. The post-query converters read that same object at query time and so see the
        // copied values. The LOV buttons received plain values in postInit and keep those.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }
    
    @Override
    public Container getApplicationView() {
        // The frame is its own view, so the host places this JInternalFrame directly.
        return this;
    }
    
    @Override
    public Map<String, Object> getOutputs() {
        // The screen produces no outputs for its caller, so null is returned.
        return null;
    }
    
    /**
     * Runs first in the constructor, before any component exists, so only the home variable and
     * the frame title are touched.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        // Without a home variable from the caller, org, location, charset and user are taken from
        // EpbSharedObjects. Otherwise the four values are copied from the argument.
        if (applicationHomeVariable == null) {
            this.applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
            this.applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
            this.applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            this.applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
        } else {
            this.applicationHomeVariable.setHomeOrgId(applicationHomeVariable.getHomeOrgId());
            this.applicationHomeVariable.setHomeLocId(applicationHomeVariable.getHomeLocId());
            this.applicationHomeVariable.setHomeCharset(applicationHomeVariable.getHomeCharset());
            this.applicationHomeVariable.setHomeUserId(applicationHomeVariable.getHomeUserId());
        }
        // The app code is set in both cases, before the title is built, because the title and all
        // message lookups read it from this object.
        this.applicationHomeVariable.setHomeAppCode(getAppCode());
        EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
    }
    
    /**
     * Runs last in the constructor, after initComponents has built the fields and the bindingGroup
     * that every step here uses. Any throwable is logged and shown, and construction still
     * completes.
     */
    private void postInit() {
        try {
            // setupTriggers looks bindings up in bindingGroup, so it must follow initComponents
            // and its bindingGroup.bind() call.
            setupTriggers();
            setupInputVerifiers();
            customizeUI();
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);
            // Alt+D is registered in the button's WHEN_IN_FOCUSED_WINDOW input map, so the purge
            // fires from any focused field in the frame, including the scan field.
            String actionKeyEscape = "alt+D";
            KeyStroke strokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_D, KeyEvent.ALT_MASK, false);
            pbPurgeAllButton.getInputMap(JButton.WHEN_IN_FOCUSED_WINDOW).put(strokeEscape, actionKeyEscape);
            pbPurgeAllButton.getActionMap().put(actionKeyEscape, purgeAction);
            // purgeAction is also added as a click listener. initComponents already added one that
            // calls doPurge, so a click runs doPurge through both listeners, and each run only
            // clears fields and caches.
            pbPurgeAllButton.addActionListener(purgeAction);
            // All four LOV buttons get the home charset, location and org, so their lookups are
            // scoped to the home site.
            this.docIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            this.docIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            this.docIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            this.optIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            this.optIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            this.optIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            this.userIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            this.userIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            this.userIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            this.empIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            this.empIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            this.empIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            // Only the work order and operation LOVs are switched online; the user and employee
            // buttons keep their default setting.
            this.docIdLovButton.setOnline(true);
            this.optIdLovButton.setOnline(true);
            // The first prompt asks for the employee, which is the first step of the scan sequence
            // that the key listener expects.
            setScanningMsg(SCANNING_EMP, EMPTY);
            setPreferredSize(new Dimension(800, 650));
            pack();
            // Focus moves to the scan field one second after construction, after a wait on a
            // separate thread, once the frame has had time to be shown.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        // The wait runs off the event thread. The focus request itself is posted
                        // back to the event dispatch thread with invokeLater, as Swing requires
                        // for component calls.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                scanningTextField.requestFocus();
                            }
                        });
                    } catch (InterruptedException ex) {
                    }
                }
            }).start();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    private void postSetParameters() {
        
    }
    
    private void customizeUI() {
        
    }
    
    /**
     * Installs field-level checks that run when focus leaves a field. The user ID must be on its
     * LOV list, and the employee ID must exist in EP_EMP for the home org.
     */
    private void setupInputVerifiers() {
        EpbFunctionProvider.provideValidateFromListFunctionFor(userIdTextField, userIdLovButton);
        // The new verifier wraps the field's current verifier, cast to
        // AllInOneInputVerifierWrapper, and adds its own check through selfishVerify.
        empIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) this.empIdTextField.getInputVerifier()) {
            public boolean selfishVerify(JComponent component) {
                try {
                    // A field that cannot be edited, or an empty one, passes, so clearing the
                    // employee lets focus leave freely.
                    if (!empIdTextField.isEditable()) return true;
                    String verifyingValue = empIdTextField.getText();
                    if (verifyingValue == null || verifyingValue.length() == 0) {
                        return true;
                    } else {
                        // checkEmpId shows the "No matching empId" message itself before returning
                        // false, so the verifier adds no message of its own. A thrown error also
                        // yields false after it is shown.
                        Boolean isOk = checkEmpId(empIdTextField.getText());
                        return isOk;
                    }
                    
                } catch (Throwable throwable) {
                    Logger.getLogger(WORPTC.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                    EpbExceptionMessenger.showExceptionMessage(throwable);
                    return false;
                }
            }
        });
    }
    
    /**
     * Connects the three editable ID fields to check, and connects the scan field to the scan
     * sequence. These listeners are the only path from user input to the loading methods.
     */
    private void setupTriggers() {
        // When the work order field's bound text changes, check resets and reloads everything from
        // the work order down. Triggers are switched off around the call and restored from the map
        // that turnOffUiTriggers returned, because check itself writes to other bound fields such
        // as optIdTextField.
        EpbApplicationUtility.findBinding(this.docIdTextField, bindingGroup).addBindingListener(new UiTriggerBindingListener() {
            public void targetChanged(Binding binding, PropertyStateEvent event) {
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, docIdTextField);
                check(KEYWORD_DOC_ID);
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
        });
        
        // Same pattern for the operation field. check skips its work order block for this keyword
        // and goes straight to the employee, work order and operation tests.
        EpbApplicationUtility.findBinding(this.optIdTextField, bindingGroup).addBindingListener(new UiTriggerBindingListener() {
            public void targetChanged(Binding binding, PropertyStateEvent event) {
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, optIdTextField);
                check(KEYWORD_OPT_ID);
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
        });
        
        // Same pattern for the employee field. check reloads the operation only when an employee,
        // a work order and an operation are all present.
        EpbApplicationUtility.findBinding(this.empIdTextField, bindingGroup).addBindingListener(new UiTriggerBindingListener() {
            public void targetChanged(Binding binding, PropertyStateEvent event) {
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, empIdTextField);
                check(KEYWORD_EMP_ID);
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
        });
        
        // Each Enter press in the scan field is one scan. The step it fills depends only on which
        // of the employee, work order, operation and serial fields are still empty, so fields must
        // be cleared in reverse order to redo a step.
        this.scanningTextField.addKeyListener(new KeyListener() {
            public void keyPressed(KeyEvent e) {
                // matchScanning records whether the scan was accepted, and start records whether
                // Enter was pressed. The finally block uses both to decide focus and selection.
                boolean matchScanning = false;
                boolean start = false;
                try {
                    // Only Enter is handled. Other keys leave the fields, prompt and focus
                    // untouched because start stays false.
                    if (e.getKeyChar() == KeyEvent.VK_ENTER) {
                        // STATUS_C falls to the else branch of setReportMsg, so the previous start
                        // or stop message is cleared before every scan.
                        setReportMsg(STATUS_C);
                        start = true;
                        // Field values are taken before any change, with null turned into the
                        // empty string. The comparisons below therefore never see null and always
                        // refer to the state before this scan.
                        String scanning = scanningTextField.getText();
                        String oldDocId = docIdTextField.getText() == null ? EMPTY : docIdTextField.getText();
                        String oldOptId = optIdTextField.getText() == null ? EMPTY : optIdTextField.getText();
                        String oldEmpId = empIdTextField.getText() == null ? EMPTY : empIdTextField.getText();
                        String oldStkId = stkIdTextField.getText() == null ? EMPTY : stkIdTextField.getText();
                        String oldSrnId = srnIdTextField.getText() == null ? EMPTY : srnIdTextField.getText();
                        // scans are taken in order: employee, work order, operation, serial numbers
                        if (scanning != null && !EMPTY.equals(scanning)) {
                            // A scan equal to the current work order, operation or employee is
                            // ignored without a message and left selected, so a repeated read of
                            // the same barcode does not advance the sequence.
                            if (!(scanning).equals(oldDocId) && !(scanning).equals(oldOptId) && !(scanning).equals(oldEmpId)) {
                                if (EMPTY.equals(oldEmpId)) {
                                    // getEpEmp returns null both when no EP_EMP row exists for the
                                    // home org and when the lookup throws (after showing the
                                    // error). Either case ends in the "No matching empId" message
                                    // here.
                                    EpEmp epEmp = getEpEmp(scanning);
                                    if (epEmp != null) {
                                        empIdTextField.setText(scanning);
                                        //若存在，则取出userId显示userId，并清空扫描框；
                                        userIdTextField.setText(epEmp.getUserId());
                                        // Clearing the scan field and setting matchScanning lets
                                        // the finally block prompt for the work order next.
                                        scanningTextField.setText(null);
                                        matchScanning = true;
                                    } else {
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_14", "No matching empId", null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                    }
                                } else if (EMPTY.equals(oldDocId)) {
                                    // bringUpWo fills the work order field, stock, planned
                                    // quantity and serial caches itself. When the order is not
                                    // found the field stays empty. A serial-controlled order
                                    // without usable serials is still shown in the field, but
                                    // bringUpWo returns false.
                                    boolean done = bringUpWo(scanning);
                                    if (done) {
                                        matchScanning = true;
                                    }
                                } else if (EMPTY.equals(oldOptId)) {
                                    // The operation must belong to the work order now shown.
                                    // getWoopt also refreshes autoDetectorFile for the route and
                                    // operation, and the stop dialog later receives that value.
                                    Woopt woopt = getWoopt(docIdTextField.getText(), scanning);
                                    if (woopt != null) {
                                        optIdTextField.setText(scanning);
                                        // optNo keeps the operation's sequence number from the
                                        // WOOPT row; purgeRelate resets it.
                                        optNo = woopt.getOptNo();
                                        scanningTextField.setText(null);
                                        // Clearing tempLines first means wooptBringUp finds no
                                        // lines for this order and operation. It therefore always
                                        // builds a fresh set from the planned quantity and the
                                        // open OPTTRACK rows.
                                        tempLines.clear();
                                        if (wooptBringUp(woopt)) {
                                            matchScanning = true;
                                        } else {
                                            // If loading failed, the operation field is emptied
                                            // again, so the next scan is still read as an
                                            // operation.
                                            optIdTextField.setText(EMPTY);
                                        }
                                    } else {
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_11", "No matching optId", null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                    }
                                } else if (EMPTY.equals(oldSrnId)) {
                                    // finished goods serial
                                    List<String> srnIds = woDocIdToSrnIdMapping.containsKey(oldDocId) ? woDocIdToSrnIdMapping.get(oldDocId) : new ArrayList<String>();
                                    // Both lists come from caches filled by bringUpWo. An order
                                    // that is not serial-controlled gives an empty srnIds list and
                                    // ends in "Invalid Srn ID" below.
                                    List<String> errSrnIds = woDocIdToErrSrnIdMapping.containsKey(oldDocId) ? woDocIdToErrSrnIdMapping.get(oldDocId) : new ArrayList<String>();
                                    if (srnIds != null && !srnIds.isEmpty()) {
                                        //1)有
                                        if (errSrnIds.contains(scanning)) {
                                            // A serial already flagged with an operation error, or
                                            // linked to a reference serial, is refused before any
                                            // other check.
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_30", "Srn ID reported error", null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                        } else if (!srnIds.contains(scanning)) {
                                            //不在列表中
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                            // The serial must be one of the order's type B
                                            // ITEMTRACK serials that bringUpWo loaded.
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                        } else if (reportedSrnIds.contains(scanning)) {
                                            // already started in this operation: stop it (test result)
                                            if (testedSrnIds.contains(scanning)) {
                                                // A serial that is both open and stopped in this
                                                // operation is refused, so a second stop is not
                                                // recorded.
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                            } else {
                                                // Scanning an open serial again stops it. This list
                                                // collects its open OPTTRACK row for submitTest.
                                                List<Object> entities = new ArrayList<Object>();
                                                // Open rows cached by wooptBringUp are searched
                                                // first. Only the first collected row matters,
                                                // because submitTest works on entities.get(0) alone.
                                                for (Opttrack opttrack : opttracks) {
                                                    if (scanning.equals(opttrack.getSrnId()) &&
                                                            oldStkId.equals(opttrack.getStkId()) &&
                                                            opttrack.getStartDate() != null) {
                                                        entities.add(opttrack);
                                                    }
                                                }
                                                // The server is asked when the cache lacks the row.
                                                // A serial started in this session is added to
                                                // reportedSrnIds but not to opttracks, so its row is
                                                // only found this way: an active, started, unstopped
                                                // row for the same stock, serial, order, location
                                                // and operation.
                                                if (entities == null || entities.isEmpty()) {
                                                    List<Object> beans = EPBRemoteFunctionCall.pullEntities("SELECT * FROM OPTTRACK WHERE STK_ID = ? AND SRN_ID = ? " +
                                                            "AND WO_DOC_ID = ? AND WO_LOC_ID = ? AND OPT_ID = ? AND START_DATE IS NOT NULL AND STOP_DATE IS NULL AND STATUS_FLG = ?", new Object[]{
                                                                oldStkId,
                                                                scanning,
                                                                oldDocId,
                                                                applicationHomeVariable.getHomeLocId(),
                                                                oldOptId,
                                                                ACTIVE
                                                            }, Opttrack.class);
                                                    // No open row means there is nothing to stop, so the
                                                    // scan is refused.
                                                    if (beans == null || beans.isEmpty()) {
                                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                                    } else {
                                                        entities.add((Opttrack) beans.get(0));
                                                        // The stop path of submitTest takes stock and serial
                                                        // from the OPTTRACK row, not from this field. The
                                                        // field only shows the serial while the dialog is
                                                        // open and is cleared again whatever the result.
                                                        srnIdTextField.setText(scanning);
                                                        // submitTest opens the test dialog. True means the
                                                        // stop was written; false covers a cancel, a faulty
                                                        // serial or a failed push.
                                                        boolean done = submitTest(true, entities);
                                                        if (done) {
                                                            srnIdTextField.setText(EMPTY);
                                                            scanningTextField.setText(null);
                                                            matchScanning = true;
                                                            // Adding the serial to testedSrnIds makes later
                                                            // scans of it fail the tested checks without a
                                                            // server call.
                                                            testedSrnIds.add(scanning);
                                                            setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                                                            // STATUS_B shows "Stop successful".
                                                            setReportMsg(STATUS_B);
                                                        } else {
                                                            srnIdTextField.setText(EMPTY);
                                                        }
                                                    }
                                                } else {
                                                    // Same stop sequence as above, using the row found
                                                    // in the cached opttracks.
                                                    srnIdTextField.setText(scanning);
                                                    boolean done = submitTest(true, entities);
                                                    if (done) {
                                                        srnIdTextField.setText(EMPTY);
                                                        scanningTextField.setText(null);
                                                        matchScanning = true;
                                                        testedSrnIds.add(scanning);
                                                        setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                                                        setReportMsg(STATUS_B);
                                                    } else {
                                                        srnIdTextField.setText(EMPTY);
                                                    }
                                                }
                                            }
                                        } else if (testedSrnIds.contains(scanning)) {
                                            // A serial already stopped but not open is refused, so
                                            // a unit does not restart an operation it has
                                            // finished.
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                        } else {
                                            // Otherwise this is a new serial to start. The first
                                            // free unit line is searched for, and matSortNum
                                            // records which planned unit the serial will belong
                                            // to.
                                            boolean matchFound = false;
                                            String matStkId = EMPTY;
                                            int matSortNum = -1;
                                            for (Iterator<TempLine> lineIterator = tempLines.iterator(); lineIterator.hasNext(); ) {
                                                TempLine tempLine = lineIterator.next();
                                                // A line qualifies when it is for this stock, is
                                                // serial-controlled, has no finished goods serial
                                                // yet, and either has no material or still awaits a
                                                // material serial. Lines are built in ascending
                                                // sortNum, so the lowest free unit is chosen: with
                                                // units 2 and 3 left, the serial goes to unit 2.
                                                if ((YES.equals(tempLine.getSrnContFlg()) && oldStkId.equals(tempLine.getStkId())) &&
                                                        ((tempLine.getSrnId() == null || tempLine.getSrnId().trim().length() == 0) &&
                                                                (tempLine.getMatStkId() == null || tempLine.getMatStkId().trim().isEmpty() ||
                                                                        (YES.equals(tempLine.getMatSrnContFlg()) && (tempLine.getMatSrnId() == null || tempLine.getMatSrnId().trim().length() == 0))))) {
                                                    matchFound = true;
                                                    matStkId = tempLine.getMatStkId() == null ? EMPTY : tempLine.getMatStkId();
                                                    matSortNum = tempLine.getSortNum();
                                                    int currSortNum = tempLine.getSortNum();
                                                    break;
                                                }
                                            }
                                            
                                            // No free line means every planned unit already has a
                                            // serial, or no serial-controlled lines exist, so the
                                            // scan is refused.
                                            if (!matchFound) {
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                            } else {
                                                // The serial is placed in srnIdTextField. submitTest
                                                // reads it from there, and a non-empty field routes
                                                // the next scan to the material branch.
                                                srnIdTextField.setText(scanning);
                                                scanningTextField.setText(null);
                                                matchScanning = true;
                                                //如果半成品有填材料自编号,则进入对材料自编号扫描；
                                                if (matStkId != null && !matStkId.isEmpty()) {
                                                    // A material on the chosen line switches the prompt
                                                    // to the material serial. The finally block does not
                                                    // override this prompt because srnIdTextField is now
                                                    // filled.
                                                    setScanningMsg(SCANNING_MAT_SRN, EMPTY);
                                                }
                                                
                                                // lines without material are submitted at once, lines with material wait for the material serial
                                                for (Iterator<TempLine> tempLineIterator = tempLines.iterator(); tempLineIterator.hasNext(); ) {
                                                    TempLine otherTempLine = tempLineIterator.next();
                                                    // This second pass visits every free line of this
                                                    // stock. Lines for one operation are built either
                                                    // all with material or all without, so in practice
                                                    // only one of the two branches below applies.
                                                    if ((YES.equals(otherTempLine.getSrnContFlg()) && oldStkId.equals(otherTempLine.getStkId())) &&
                                                            (otherTempLine.getSrnId() == null || otherTempLine.getSrnId().trim().length() == 0)) {
                                                        if (otherTempLine.getMatStkId() == null || otherTempLine.getMatStkId().trim().isEmpty()) {
                                                            // submitTest reads the serial from srnIdTextField,
                                                            // not from the line. The field must therefore still
                                                            // hold the scanned serial when it is called.
                                                            otherTempLine.setSrnId(scanning);
                                                            List<Object> entities = new ArrayList<Object>();
                                                            entities.add(otherTempLine);
                                                            // The line is started at once with a single-line
                                                            // list. submitTest finds no material link for a
                                                            // material-free line, so only the OPTTRACK is
                                                            // written.
                                                            boolean done = submitTest(false, entities);
                                                            if (done) {
                                                                srnIdTextField.setText(null);
                                                                scanningTextField.setText(null);
                                                                // reportedSrnIds now marks the serial as open, so
                                                                // its next scan takes the stop branch above.
                                                                reportedSrnIds.add(scanning);
                                                                setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                                                                setReportMsg(STATUS_A);
                                                                // The break ends the pass after the first free line,
                                                                // so one scan binds one unit.
                                                                break;
                                                            } else {
                                                                // On failure, every material-free line of this stock
                                                                // that received the serial is freed again and the
                                                                // field is cleared, so the same serial can be
                                                                // rescanned.
                                                                for (TempLine tempLine : tempLines) {
                                                                    if ((oldStkId == null ? EMPTY : oldStkId).equals(tempLine.getStkId()) &&
                                                                            (scanning == null ? EMPTY : scanning).equals(tempLine.getSrnId()) &&
                                                                            (tempLine.getMatStkId() == null || tempLine.getMatStkId().trim().isEmpty())) {
                                                                        tempLine.setSrnId(EMPTY);
                                                                    }
                                                                }
                                                                srnIdTextField.setText(null);
                                                                setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                                                                break;
                                                            }
                                                        } else {
                                                            if (YES.equals(otherTempLine.getMatSrnContFlg()) && (otherTempLine.getMatSrnId() == null || otherTempLine.getMatSrnId().trim().length() == 0)) {
                                                                // Material lines receive the serial only when they
                                                                // belong to the chosen unit, identified by
                                                                // matSortNum, so all material lines of that unit
                                                                // share it. For example, with two materials per unit
                                                                // and unit 2 chosen, both sortNum 2 lines get the
                                                                // serial and wait for two material scans.
                                                                if (matSortNum == otherTempLine.getSortNum()) {
                                                                    otherTempLine.setSrnId(scanning);
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        // Reached when the order has no loaded serials at all.
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                    }
                                } else {
                                    // material serial for the finished goods serial already scanned
                                    boolean matchFound = false;
                                    // Collects the material stock IDs that still await a serial on
                                    // the unit bound to the current finished goods serial.
                                    Set<String> bingdingMatStks = new HashSet<String>();
                                    for (Iterator<TempLine> lineIterator = tempLines.iterator(); lineIterator.hasNext(); ) {
                                        TempLine tempLine = lineIterator.next();
                                        if (YES.equals(tempLine.getSrnContFlg()) &&
                                                (tempLine.getSrnId() != null && tempLine.getSrnId().trim().length() != 0) &&
                                                oldSrnId.equals(tempLine.getSrnId()) &&
                                                oldStkId.equals(tempLine.getStkId()) &&
                                                (YES.equals(tempLine.getMatSrnContFlg()) && (tempLine.getMatSrnId() == null || tempLine.getMatSrnId().trim().length() == 0))) {
                                            bingdingMatStks.add(tempLine.getMatStkId());
                                            matchFound = true;
                                        }
                                    }
                                    
                                    // entities gathers the lines that will be submitted once every
                                    // material of the unit has a serial.
                                    List<Object> entities = new ArrayList<Object>();
                                    if (matchFound) {
                                        // analyzeBarcode writes segment1StkId and segment2SrnId
                                        // and resets both to empty when it cannot parse the scan.
                                        // Values left over from an earlier scan therefore never
                                        // pass the test below.
                                        analyzeBarcode(scanning);
                                        if (segment1StkId != null && segment1StkId.length() != 0 && segment2SrnId != null && segment2SrnId.length() != 0) {
                                            // The parsed stock must be one of the materials still
                                            // missing on this unit. Otherwise "Invalid Mat Srn ID"
                                            // is shown with the scan appended.
                                            if (bingdingMatStks.contains(segment1StkId)) {
                                                for (Iterator<TempLine> iterator = tempLines.iterator(); iterator.hasNext(); ) {
                                                    TempLine tempLine = iterator.next();
                                                    if (YES.equals(tempLine.getSrnContFlg()) &&
                                                            (tempLine.getSrnId() != null && tempLine.getSrnId().trim().length() != 0) &&
                                                            oldSrnId.equals(tempLine.getSrnId()) &&
                                                            oldStkId.equals(tempLine.getStkId()) &&
                                                            segment1StkId.equals(tempLine.getMatStkId()) &&
                                                            (YES.equals(tempLine.getMatSrnContFlg()) && (tempLine.getMatSrnId() == null || tempLine.getMatSrnId().trim().length() == 0))) {
                                                        // Only the first matching line takes the serial and
                                                        // the full barcode. The break leaves any second line
                                                        // of the same material for a later scan.
                                                        tempLine.setMatSrnId(segment2SrnId);
                                                        tempLine.setMatBarcode(scanning);
                                                        entities.add(tempLine);
                                                        break;
                                                    }
                                                }
                                                
                                                // look for material serials still missing for this finished goods serial
                                                matchFound = false;
                                                // matchFound is reused here: it now means some line
                                                // of this unit still lacks a material serial.
                                                String matStkId = EMPTY;
                                                for (Iterator<TempLine> matchIterator = tempLines.iterator(); matchIterator.hasNext(); ) {
                                                    TempLine matchTempLine = matchIterator.next();
                                                    // The line just filled is skipped because it is
                                                    // already in entities. Lines filled by earlier scans
                                                    // are added in the last branch.
                                                    if ((matchTempLine.getSrnId() != null && !matchTempLine.getSrnId().isEmpty()) &&
                                                            ((oldSrnId.equals(matchTempLine.getSrnId())) && (segment2SrnId.equals(matchTempLine.getMatSrnId())))) {
                                                        // the line just bound
                                                    } else if (oldSrnId.equals(matchTempLine.getSrnId()) && (matchTempLine.getMatSrnId() == null || matchTempLine.getMatSrnId().isEmpty())) {
                                                        matchFound = true;
                                                        matStkId = matchTempLine.getMatStkId();
                                                    } else if (oldSrnId.equals(matchTempLine.getSrnId()) && (matchTempLine.getMatSrnId() != null && !matchTempLine.getMatSrnId().isEmpty())) {
                                                        entities.add(matchTempLine);
                                                    }
                                                }
                                                
                                                // A material is still missing, so the scan is
                                                // accepted and the prompt stays on material serials.
                                                // Nothing is written yet.
                                                if (matchFound) {
                                                    scanningTextField.setText(null);
                                                    matchScanning = true;
                                                    setScanningMsg(SCANNING_MAT_SRN, EMPTY);
                                                } else {
                                                    // All materials are bound. submitTest writes one
                                                    // OPTTRACK for the unit plus one ITEMTRACK per
                                                    // material line, and it reads those links from
                                                    // tempLines rather than from entities. For two
                                                    // materials M1 and M2, two material scans lead to
                                                    // one push with two ITEMTRACK rows and one OPTTRACK.
                                                    boolean done = submitTest(false, entities);
                                                    if (done) {
                                                        srnIdTextField.setText(null);
                                                        scanningTextField.setText(null);
                                                        matchScanning = true;
                                                        // The finished goods serial is now open, so its next
                                                        // scan stops it.
                                                        reportedSrnIds.add(oldSrnId);
                                                        setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                                                        
                                                        // The unit's lines are removed so they cannot be
                                                        // offered to another serial. Later scans only see
                                                        // the remaining units.
                                                        for (Iterator<TempLine> iter = tempLines.iterator(); iter.hasNext(); ) {
                                                            TempLine tempLine = iter.next();
                                                            if (oldStkId.equals(tempLine.getStkId()) && oldSrnId.equals(tempLine.getSrnId())) {
                                                                iter.remove();
                                                            }
                                                        }
                                                        setReportMsg(STATUS_A);
                                                    } else {
                                                        // On failure only the material serial from this scan
                                                        // is undone. Serials bound by earlier scans stay on
                                                        // their lines, and the finished goods serial stays
                                                        // in the field, so the operator rescans just this
                                                        // material.
                                                        for (Iterator<TempLine> tempLineIterator = tempLines.iterator(); tempLineIterator.hasNext(); ) {
                                                            TempLine otherTempLine = tempLineIterator.next();
                                                            if (oldStkId.equals(otherTempLine.getStkId()) && oldSrnId.equals(otherTempLine.getSrnId()) && segment2SrnId.equals(otherTempLine.getMatSrnId())) {
                                                                otherTempLine.setMatSrnId(EMPTY);
                                                                otherTempLine.setMatBarcode(EMPTY);
                                                            }
                                                        }
                                                    }
                                                }
                                            } else {
                                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_26", "Invalid Mat Srn ID", null);
                                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                            }
                                        } else {
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_26", "Invalid Mat Srn ID", null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                        }
                                    } else {
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), WORPTC.this.getClass().getSimpleName(), "MSG_ID_26", "Invalid Mat Srn ID", null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                    }
                                }
                            }
                        }
                    }
                } catch (Throwable ex) {
                    // Any error in the chain is logged and shown. The finally block still resets
                    // the prompt and focus.
                    Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                    
                } finally {
                    // prompt for the next expected scan
                    String docId = docIdTextField.getText() == null ? EMPTY : docIdTextField.getText();
                    String optId = optIdTextField.getText() == null ? EMPTY : optIdTextField.getText();
                    String empId = empIdTextField.getText() == null ? EMPTY : empIdTextField.getText();
                    String srnId = srnIdTextField.getText() == null ? EMPTY : srnIdTextField.getText();
                    // The prompt names the first empty field in scan order. When all fields are
                    // filled, for example while material serials are awaited, the prompt set in
                    // the branch above is kept.
                    if (empId == null || empId.isEmpty()) {
                        setScanningMsg(SCANNING_EMP, EMPTY);
                    } else if (docId == null || docId.isEmpty()) {
                        setScanningMsg(SCANNING_DOC, EMPTY);
                    } else if (optId == null || optId.isEmpty()) {
                        setScanningMsg(SCANNING_OPT, EMPTY);
                    } else if (srnId == null || srnId.isEmpty()) {
                        setScanningMsg(SCANNING_FGR_SRN, EMPTY);
                    }
                    
                    // Focus returns to the scan field only after Enter. An unmatched scan is left
                    // in the field and selected, so the next scan replaces it instead of being
                    // appended.
                    if (start) {
                        scanningTextField.requestFocusInWindow();
                        if (!matchScanning) {
                            if (scanningTextField.getText() != null && !EMPTY.equals(scanningTextField.getText())) {
                                scanningTextField.selectAll();
                            }
                        }
                    }
                }
            }
            
            public void keyReleased(KeyEvent e) {
            }
            
            public void keyTyped(KeyEvent e) {
            }
        });
    }
    
    /**
     * Maps a scan-step code to the prompt label, with the text fetched through getMessage. Any
     * other code blanks the label.
     */
    private void setScanningMsg(Character status, String msg) {
        // The codes are boxed Character constants, so they are compared with equals and not with
        // ==.
        if (SCANNING_DOC.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_20", "Scan Doc ID", null);
            this.scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_MAT_SRN.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_21", "Scan Matirial Serial", null);
            this.scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_FGR_SRN.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_22", "Scan Finish Goods Serial", null);
            this.scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_EMP.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_18", "Scan Emp ID", null);
            this.scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_OPT.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_19", "Scan Opt ID", null);
            this.scanningMsgLabel.setText(epMsg.getMsg());
        } else {
            this.scanningMsgLabel.setText(null);
        }
    }
    
    /**
     * STATUS_A shows "Start successful" and STATUS_B shows "Stop successful". Any other value,
     * including STATUS_C, clears the label.
     */
    private void setReportMsg(Character status) {
        if (STATUS_A.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_33", "Start successful", null);
            this.reportMsgLabel.setText(epMsg.getMsg());
        } else if (STATUS_B.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_34", "Stop successful", null);
            this.reportMsgLabel.setText(epMsg.getMsg());
        } else {
            this.reportMsgLabel.setText(null);
        }
    }
    
    
    /**
     * Used by the employee field's verifier. It queries EP_EMP for the ID within the home org and
     * shows the not-found message itself. Any exception is shown and turned into false.
     */
    private boolean checkEmpId(String empId) {
        try {
            EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class,
                    "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ?",
                    Arrays.asList(new Object[]{empId, this.applicationHomeVariable.getHomeOrgId()}));
            if (epEmp != null) {
                return true;
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_14", "No matching empId", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    
    /**
     * Loads a work order into the screen and caches its serials. Returns true when the order
     * exists and either is not serial-controlled or has at least one usable serial. The order
     * fields are filled before those serial checks, so a false result can still leave them shown.
     */
    private boolean bringUpWo(String docId) {
        try {
            // getWomas also sets currRouteId, which getWoopt needs later for the route lookup.
            Womas womas = getWomas(docId);
            if (womas != null) {
                docIdTextField.setText(docId);
                scanningTextField.setText(null);
                stkIdTextField.setText(womas.getStkId());
                // intValueExact throws ArithmeticException for a fractional planned quantity, and
                // the catch below then shows the error and returns false. wooptBringUp parses this
                // field with Integer.parseInt, so it must hold a whole number.
                planQtyTextField.setText(womas.getPlanQty().intValueExact() + EMPTY);
                // The customer ID is kept for analyzeBarcode, which matches material barcodes
                // against that customer's stock codes.
                woCustId = womas.getCustId();
                // Serials are fetched once per order and then reused. purgeRelate empties the
                // caches once they hold more than 20 orders.
                if (!woDocIdToSrnIdMapping.containsKey(womas.getDocId())) {
                    // The local stock master decides serial control. Without a row flagged 'Y', no
                    // serial list is cached and the order still loads.
                    List<Object> entities = LocalPersistence.getResultList(Stkmas.class, "SELECT STK_ID FROM STKMAS WHERE STK_ID = ? AND SRN_CONT_FLG = 'Y'", new Object[]{womas.getStkId()});
                    if (entities == null || entities.isEmpty()) {
                        //非SRN管控;
                    } else {
                        //SRN管控;
                        entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ? AND SRN_TYPE = 'B'", new Object[]{
                            "WON",
                            womas.getLocId(),
                            docId
                        }, Itemtrack.class);
                        // A serial-controlled order needs ITEMTRACK rows with source code WON for
                        // this order and location and serial type B. With none, it cannot be
                        // scanned, so loading fails.
                        if (entities == null || entities.isEmpty()) {
                            return false;
                        }
                        
                        List<String> srnIds = new ArrayList<String>();
                        List<String> errSrnIds = new ArrayList<String>();
                        // Rows with blank serials are skipped. A row with an operation error or a
                        // reference serial goes to errSrnIds instead of srnIds, so it can be
                        // refused later with its own message.
                        for (Object bean : entities) {
                            Itemtrack itemtrack = (Itemtrack) bean;
                            if (itemtrack.getSrnId() != null && itemtrack.getSrnId().trim().length() != 0) {
                                if ((itemtrack.getOptErrId() != null && itemtrack.getOptErrId().trim().length() != 0) ||
                                        (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().trim().length() != 0)) {
                                    errSrnIds.add(itemtrack.getSrnId());
                                    continue;
                                }
                                srnIds.add(itemtrack.getSrnId());
                            }
                        }
                        entities.clear();
                        
                        
                        // If every serial was faulty or blank, loading fails and nothing is cached
                        // for the order.
                        if (srnIds.isEmpty()) {
                            return false;
                        }
                        woDocIdToSrnIdMapping.put(docId, srnIds);
                        if (!errSrnIds.isEmpty()) {
                            woDocIdToErrSrnIdMapping.put(docId, errSrnIds);
                        }
                    }
                }
                
                // Lines from other work orders are dropped. Lines already built for this order are
                // kept for wooptBringUp to reuse.
                for (Iterator<TempLine> iter = tempLines.iterator(); iter.hasNext(); ) {
                    TempLine tempLine = iter.next();
                    if (!(docId.equals(tempLine.getWoDocId()))) iter.remove();
                }
                
                return true;
            } else {
                // When the order is not found, the stock and quantity fields are cleared and the
                // order field is left as it was.
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_10", "No matching docId", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                stkIdTextField.setText(null);
                planQtyTextField.setText(null);
                return false;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    
    /**
     * Returns the first work order with the ID at the home location that has one of the listed WO
     * types and STATUS_FLG 'E'. Returns null when there is no match or on error.
     */
    private Womas getWomas(String woDocId) {
        try {
            List<Womas> womases = new ArrayList<Womas>();
            List<Object> entities = EPBRemoteFunctionCall.pullEntities(
                    "SELECT * " +
                            "FROM WOMAS A " +
                            "WHERE A.DOC_ID = ? " +
                            "AND A.LOC_ID = ? " +
                            "AND WO_TYPE IN ('M','R','S','X','E','F') AND STATUS_FLG = 'E' ", new Object[]{
                                woDocId,
                                applicationHomeVariable.getHomeLocId()
                            }, Womas.class);
            if (entities != null && !entities.isEmpty()) {
                for (Object entity : entities) {
                    womases.add((Womas) entity);
                }
            }
            entities.clear();
            if (womases == null || womases.isEmpty()) {
                return null;
            } else {
                Womas womas = womases.get(0);
                // currRouteId is shared with getWoopt, so getWomas must run for the order before
                // its operations are looked up.
                currRouteId = womas.getRouteId();
                return womas;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
        
    }
    
    /**
     * Finds an operation of type 'I' on an order with STATUS_FLG 'E'. With an operation ID it
     * returns that operation. With a null or empty ID the filter is dropped, and the ascending
     * sort makes it return the lowest OPT_NO of the order.
     */
    private Woopt getWoopt(String woDocId, String optId) {
        try {
            List<Woopt> woopts = new ArrayList<Woopt>();
            boolean hasOptId = optId != null && !optId.equals(EMPTY);
            List<Object> entities = EPBRemoteFunctionCall.pullEntities(
                    "SELECT * FROM WOOPT " +
                            "WHERE OPT_TYPE = 'I' AND " +
                            (hasOptId ? "OPT_ID = ? AND " : EMPTY) +
                            "MAS_REC_KEY IN " +
                            "(SELECT A.REC_KEY " +
                            "FROM WOMAS A " +
                            "WHERE A.DOC_ID = ? " +
                            "AND A.LOC_ID = ? " +
                            "AND A.WO_TYPE IN ('M','R','S','X','E','F') " +
                            "AND A.STATUS_FLG = 'E') " +
                            "ORDER BY OPT_NO ASC", hasOptId
                            ? new Object[]{optId, woDocId, applicationHomeVariable.getHomeLocId()}
                            : new Object[]{woDocId, applicationHomeVariable.getHomeLocId()}, Woopt.class);
            if (entities != null && !entities.isEmpty()) {
                for (Object entity : entities) {
                    woopts.add((Woopt) entity);
                }
            }
            entities.clear();
            if (woopts == null || woopts.isEmpty()) {
                return null;
            } else {
                // The route step is read with currRouteId from the last getWomas call and with the
                // argument optId.
                List<Object> beans = LocalPersistence.getResultList(Routeopt.class, "SELECT REF8 FROM ROUTEOPT WHERE ROUTE_ID = ? AND OPT_ID = ?", new Object[]{
                    currRouteId,
                    optId
                });
                // Empty when the route has no such operation. The value is handed to the test
                // dialog in submitTest.
                autoDetectorFile = (beans != null && !beans.isEmpty()) ? ((Routeopt) beans.get(0)).getRef8() : EMPTY;
                // Trace lines go to standard output each time an operation is found.
                System.out.println("----docId:" + woDocId);
                System.out.println("----optId:" + optId);
                System.out.println("----autoDetectorFile:" + autoDetectorFile);
                return woopts.get(0);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    
    private boolean checkWoopt(String woDocId, String optId) {
        try {
            if (optId != null && optId.trim().length() != 0) return true;
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM WOOPT WHERE OPT_ID = ? AND MAS_REC_KEY IN (SELECT A.REC_KEY FROM WOMAS A WHERE A.DOC_ID = ? AND A.LOC_ID = ? AND " +
                    "A.STATUS_FLG = 'E') ", new Object[]{
                        optId,
                        woDocId,
                        applicationHomeVariable.getHomeLocId()
                    }, Woopt.class);
            if (entities == null || entities.isEmpty()) {
                return false;
            } else {
                entities.clear();
                return true;
            }
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }
    
    /**
     * Prepares the operation for scanning. It reloads which serials are open or stopped here and
     * makes sure tempLines holds one set of unit lines for this order and operation. It reads the
     * order from docIdTextField and the planned quantity from planQtyTextField, so bringUpWo must
     * have filled both first.
     */
    private boolean wooptBringUp(Woopt woopt) {
        try {
            if (woopt == null) return false;
            
            String woDocId = docIdTextField.getText();
            String optId = woopt.getOptId();
            
            // All three operation caches are rebuilt from the server, so they never mix rows from
            // the previous operation.
            opttracks.clear();
            reportedSrnIds.clear();
            testedSrnIds.clear();
            // started but not stopped serials are "reported", stopped ones are "tested"
            List<Object> entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM OPTTRACK WHERE WO_DOC_ID = ? AND WO_LOC_ID = ? AND OPT_ID = ? AND STATUS_FLG = ?", new Object[]{
                woDocId,
                applicationHomeVariable.getHomeLocId(),
                optId,
                ACTIVE
            }, Opttrack.class);
            // A row that is started but not stopped is open: it goes to opttracks for the stop
            // path, and its serial goes to reportedSrnIds. A row with both dates is finished, and
            // its serial goes to testedSrnIds. Rows without a start date are ignored.
            if (entities != null && !entities.isEmpty()) {
                for (Object object : entities) {
                    if (((Opttrack) object).getStartDate() != null && ((Opttrack) object).getStopDate() == null) {
                        opttracks.add(((Opttrack) object));
                        reportedSrnIds.add(((Opttrack) object).getSrnId());
                    } else if (((Opttrack) object).getStartDate() != null && ((Opttrack) object).getStopDate() != null) {
                        testedSrnIds.add(((Opttrack) object).getSrnId());
                    }
                }
            }
            entities.clear();
            
            //确保在tempLine里面的都是当前做的工序
            for (Iterator<TempLine> iter = tempLines.iterator(); iter.hasNext(); ) {
                TempLine tempLine = iter.next();
                // Lines of this order for any other operation are dropped, so only the current
                // operation's lines remain. Lines of other orders were already removed in
                // bringUpWo.
                if (woDocId.equals(tempLine.getWoDocId()) && !(optId.equals(tempLine.getOptId()))) iter.remove();
            }
            
            // Existing lines for this order and operation are reused as they are, keeping serials
            // bound by earlier scans.
            boolean isFind = false;
            for (Iterator<TempLine> iter = tempLines.iterator(); iter.hasNext(); ) {
                TempLine tempLine = iter.next();
                if ((woDocId.equals(tempLine.getWoDocId())) && (optId.equals(tempLine.getOptId()))) {
                    isFind = true;
                    break;
                }
            }
            // Otherwise lines are built for every planned unit, numbered from 1 by sortNum.
            if (!isFind) {
                // one line per planned unit and serial-controlled material
                entities = EPBRemoteFunctionCall.pullEntities("SELECT B.STK_ID " +
                        "FROM WOMAT A, STKMAS B " +
                        "WHERE A.MAS_REC_KEY = ? " +
                        "AND A.OPT_ID = ? " +
                        "AND A.STK_ID_MAT = B.STK_ID " +
                        "AND B.SRN_CONT_FLG = 'Y'", new Object[]{
                            woopt.getMainRecKey(),
                            optId
                        }, Stkmas.class);
                // Each unit gets one line per serial-controlled material of the operation, or a
                // single line when there is none. For example, a planned quantity of 3 with two
                // materials gives six lines, two per sortNum.
                for (int sortNum = 1; sortNum <= Integer.parseInt(planQtyTextField.getText()); sortNum++) {
                    if (entities != null && !entities.isEmpty()) {
                        for (Object entity : entities) {
                            TempLine tempLine = new TempLine();
                            tempLine.setWoDocId(woDocId);
                            tempLine.setStkId(stkIdTextField.getText());
                            // srnContFlg is Y only when bringUpWo cached serials for the order.
                            // The scan branches only consider Y lines, so the lines of an order
                            // that is not serial-controlled are never matched.
                            String yes = woDocIdToSrnIdMapping.containsKey(woDocId) ? YES : NO;
                            tempLine.setSrnContFlg(yes);
                            tempLine.setOptId(optId);
                            tempLine.setMatStkId(((Stkmas) entity).getStkId());
                            // Material lines always need a material serial, because the query only
                            // returned stock flagged for serial control.
                            tempLine.setMatSrnContFlg(YES);
                            tempLine.setSortNum(sortNum);
                            tempLines.add(tempLine);
                        }
                    } else {
                        TempLine tempLine = new TempLine();
                        tempLine.setWoDocId(woDocId);
                        tempLine.setStkId(stkIdTextField.getText());
                        String yes = woDocIdToSrnIdMapping.containsKey(woDocId) ? YES : NO;
                        tempLine.setSrnContFlg(yes);
                        tempLine.setOptId(optId);
                        tempLine.setSortNum(sortNum);
                        tempLines.add(tempLine);
                    }
                }
                entities.clear();
                
                // Started and stopped serials count as used units and remove the lowest sortNums. For
                // example, with 3 planned, two materials and one stopped serial, the two sortNum 1
                // lines go and four lines remain for units 2 and 3.
                int testedCount = testedSrnIds.size() + reportedSrnIds.size();
                // testedCount counts serials in either state, and lines whose sortNum is at or
                // below it are treated as used.
                for (Iterator<TempLine> sortIterator = tempLines.iterator(); sortIterator.hasNext(); ) {
                    TempLine tempLine = sortIterator.next();
                    if (tempLine.getSortNum() <= testedCount) sortIterator.remove();
                }
            }
            
            return true;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }
    
    /**
     * Returns the employee row for the home org, or null. Errors are shown and also give null.
     */
    private EpEmp getEpEmp(String empId) {
        try {
            EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class, "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ? ",
                    Arrays.asList(new Object[]{empId, applicationHomeVariable.getHomeOrgId()}));
            if (epEmp != null) {
                return epEmp;
            } else {
                return null;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    
    /**
     * Looks up the stock name. analyzeBarcode treats a null or empty name as an unknown stock, and
     * the stop dialog shows the name.
     */
    private String getStkName(String stkId) {
        try {
            Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class,
                    "SELECT NAME FROM STKMAS WHERE STK_ID = ? ",
                    Arrays.asList(new Object[]{stkId}));
            if (stkmas == null) {
                return null;
            } else {
                return stkmas.getName();
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return null;
        }
    }
    
    /**
     * Reacts to a changed employee, work order or operation field. A work order change resets
     * everything below it and reloads the order. Then, for any column, the operation is loaded
     * only when employee, order and operation are all present and valid.
     */
    private void check(String columnName) {
        try {
            String docId = docIdTextField.getText();
            if (columnName.equals(KEYWORD_DOC_ID)) {
                // All three work order cases clear the operation, stock, serial and quantity
                // fields and the scan caches. Only a value found in the doc LOV's result list is
                // loaded afterwards.
                if (docId == null || docId.length() == 0) {
                    optIdTextField.setText(EMPTY);
                    optNameTextField.setText(EMPTY);
                    stkIdTextField.setText(EMPTY);
                    srnIdTextField.setText(EMPTY);
                    planQtyTextField.setText(null);
                    purgeRelate();
                    return;
                } else if (!docIdLovButton.getLov().validateFromResultList(docId)) {
                    optIdTextField.setText(EMPTY);
                    optNameTextField.setText(EMPTY);
                    stkIdTextField.setText(EMPTY);
                    srnIdTextField.setText(EMPTY);
                    planQtyTextField.setText(null);
                    purgeRelate();
                    return;
                }
                optIdTextField.setText(EMPTY);
                optNameTextField.setText(EMPTY);
                stkIdTextField.setText(EMPTY);
                srnIdTextField.setText(EMPTY);
                planQtyTextField.setText(null);
                purgeRelate();
                // The order is loaded after the reset, so its fields are filled on a cleared
                // screen. No return follows, so the operation tests below still run.
                bringUpWo(docId);
            }
            
            String empId = empIdTextField.getText();
            String optId = optIdTextField.getText();
            // Nothing more happens until the employee is set and appears in the employee LOV's
            // result list.
            if (empId == null || empId.length() == 0
                    || !empIdLovButton.getLov().validateFromResultList(empId)
                    ) return;
            
            if (docId == null || docId.length() == 0) {
                optIdTextField.setText(EMPTY);
                optNameTextField.setText(EMPTY);
                stkIdTextField.setText(EMPTY);
                srnIdTextField.setText(EMPTY);
                planQtyTextField.setText(null);
                purgeRelate();
                return;
            } else if (optId == null || optId.length() == 0) {
                // Without an operation only the serial field is cleared; tempLines and the caches
                // are left for the next load.
                srnIdTextField.setText("");
                return;
            } else if (!checkWoopt(docId, optId)) {
                srnIdTextField.setText("");
                return;
            }
            
            // optNo is refreshed and wooptBringUp rebuilds the caches. wooptBringUp shows its own
            // error when it fails.
            Woopt woopt = getWoopt(docId, optId);
            if (woopt != null) {
                optNo = woopt.getOptNo();
                wooptBringUp(woopt);
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_7", "No such optId.", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Writes one scan to the server. With isTest true it stops the open OPTTRACK in
     * entities.get(0) after the test dialog. With false it starts the unit whose serial is in
     * srnIdTextField and adds material ITEMTRACK links from tempLines. Returns true only when the
     * push succeeds.
     */
    private boolean submitTest(boolean isTest, List<Object> entities) {
        String charset = applicationHomeVariable.getHomeCharset();
        String appCode = applicationHomeVariable.getHomeAppCode();
        String orgId = applicationHomeVariable.getHomeOrgId();
        String locId = applicationHomeVariable.getHomeLocId();
        String homeUserId = applicationHomeVariable.getHomeUserId();
        // These values are read from the text fields at call time, so the start path depends on
        // srnIdTextField being set before the call. The stop path takes stock and serial from the
        // OPTTRACK row instead.
        String docId = docIdTextField.getText();
        String optId = optIdTextField.getText();
        String stkId = stkIdTextField.getText();
        String srnId = srnIdTextField.getText();
        String empId = empIdTextField.getText();
        if (isTest) {
            List<Object> entitiesForMergeOrPersist = new ArrayList<Object>();
            // On the stop path, entities must hold an Opttrack at index 0, and any other entries
            // are ignored.
            String optStkId = ((Opttrack) entities.get(0)).getStkId();
            String optSrnId = ((Opttrack) entities.get(0)).getSrnId();
            String optStkName = getStkName(optStkId);
            
            // The dialog receives autoDetectorFile from the last getWoopt call. Its cancel and
            // error flags are read as soon as setVisible returns.
            WorptcScanningTestSrnIdDialog dialog = new WorptcScanningTestSrnIdDialog(this.applicationHomeVariable, autoDetectorFile);
            dialog.stkIdTextField.setText(optStkId);
            dialog.stkNameTextField.setText(optStkName);
            dialog.srnIdTextField.setText(optSrnId);
            dialog.setLocationRelativeTo(null);
            dialog.setVisible(true);
            // Cancelling writes nothing and returns false, and the caller then clears
            // srnIdTextField.
            if (dialog.isCancelled()) return false;
            
            if (dialog.isReportedError()) {
                // the error is stored on both the OPTTRACK and the ITEMTRACK of the serial
                String optErrId = dialog.getOptErrId();
                String optErrDesc = dialog.getOptErrName();
                ((Opttrack) entities.get(0)).setOptErrId(optErrId);
                ((Opttrack) entities.get(0)).setOptErrMsg(optErrDesc);
                ((Opttrack) entities.get(0)).setStopDate(new Date());
                ((Opttrack) entities.get(0)).setLastupdate(new Date());
                ((Opttrack) entities.get(0)).setLastupdateEmpId(empId);
                ((Opttrack) entities.get(0)).setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                // The stopped row, with error, stop date and update stamps, is queued first.
                entitiesForMergeOrPersist.add(entities.get(0));
                
                // The serial's ITEMTRACK is found by stock and serial alone. Without one, nothing
                // is written and false is returned.
                List<Object> beans = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE STK_ID = ? AND SRN_ID = ?", new Object[]{optStkId, optSrnId}, Itemtrack.class);
                if (beans == null || beans.isEmpty()) {
                    return false;
                } else {
                    // An ITEMTRACK that already has an operation error refuses a second error
                    // report. The message is shown and nothing is written.
                    if (((Itemtrack) beans.get(0)).getOptErrId() != null && ((Itemtrack) beans.get(0)).getOptErrId().length() != 0) {
                        //防止同一项目两次否定扫描
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_32", "Faulty Srn ID", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                        return false;
                    } else {
                        ((Itemtrack) beans.get(0)).setOptErrId(optErrId);
                        ((Itemtrack) beans.get(0)).setOptErrMsg(optErrDesc);
                        // The error is copied onto the ITEMTRACK, so bringUpWo later lists the
                        // serial in errSrnIds.
                        entitiesForMergeOrPersist.add(beans.get(0));
                    }
                }
            } else {
                ((Opttrack) entities.get(0)).setStopDate(new Date());
                ((Opttrack) entities.get(0)).setLastupdate(new Date());
                ((Opttrack) entities.get(0)).setLastupdateEmpId(empId);
                ((Opttrack) entities.get(0)).setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                // A stop without error only sets the stop date and update stamps.
                entitiesForMergeOrPersist.add(entities.get(0));
            }
            
            // Either stop variant is pushed in one call with one or two entities.
            Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(
                    charset,
                    appCode,
                    orgId,
                    locId,
                    homeUserId,
                    entitiesForMergeOrPersist,
                    new String[]{"OPTTRACK.xxxxx"});
            
            // Success needs both a response and a positive one. Otherwise the generic "failed"
            // message is shown.
            if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                return true;
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failed", null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
        } else {
            // The start path needs all five fields. If any is empty, nothing is written and the
            // method falls through to the final false without a message.
            if (docId == null || docId.isEmpty() ||
                    optId == null || optId.isEmpty() ||
                    stkId == null || stkId.isEmpty() ||
                    srnId == null || srnId.isEmpty() ||
                    empId == null || empId.isEmpty()) {
                // incomplete input, nothing is submitted
            } else {
                // The finished goods serial must have an ITEMTRACK, and one already carrying an
                // operation error is refused.
                List<Object> beans = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE STK_ID = ? AND SRN_ID = ?", new Object[]{stkId, srnId}, Itemtrack.class);
                if (beans == null || beans.isEmpty()) {
                    return false;
                } else {
                    if (((Itemtrack) beans.get(0)).getOptErrId() != null && ((Itemtrack) beans.get(0)).getOptErrId().length() != 0) {
                        //防止同一项目两次否定扫描
                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_32", "Faulty Srn ID", null);
                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                        return false;
                    } else {
                        // Keys are built from the clock. With initKey 1000 the first material row
                        // gets -1000 and the next -1001, so rows in one call get distinct negative
                        // keys.
                        long initKey = System.currentTimeMillis();
                        List<Object> entitiesForMergeOrPersist = new ArrayList<Object>();
                        
                        // one ITEMTRACK per material serial bound to this finished goods serial
                        if (!entities.isEmpty()) {
                            // The links are taken from all tempLines of this stock and serial, not
                            // from entities. Only lines with both a material stock and a material
                            // serial produce a row.
                            for (TempLine tempLine : tempLines) {
                                if (stkId.equals(tempLine.getStkId()) && srnId.equals(tempLine.getSrnId())) {
                                    if ((tempLine.getMatStkId() == null || tempLine.getMatStkId().trim().length() == 0) ||
                                            (tempLine.getMatSrnId() == null || tempLine.getMatSrnId().trim().length() == 0)) {
                                        // no material serial bound to this line
                                    } else {
                                        // Each link row records the material stock, serial and
                                        // scanned barcode, points back to the finished goods stock
                                        // and serial through the ref fields, and is tagged with
                                        // SRNTYPE_MAT.
                                        Itemtrack itemtrack = new Itemtrack();
                                        itemtrack.setRecKey(new BigDecimal(initKey * -1L));
                                        itemtrack.setOrgId(orgId);
                                        itemtrack.setSrcCode(appCode);
                                        itemtrack.setStkId(tempLine.getMatStkId());
                                        itemtrack.setSrnId(tempLine.getMatSrnId());
                                        itemtrack.setSrnType(SRNTYPE_MAT);
                                        itemtrack.setBarcode(tempLine.getMatBarcode());
                                        itemtrack.setRefStkId(tempLine.getStkId());
                                        itemtrack.setRefSrnId(tempLine.getSrnId());
                                        itemtrack.setEmpId(empId);
                                        itemtrack.setCreateUserId(homeUserId);
                                        itemtrack.setCreateDate(new Date());
                                        entitiesForMergeOrPersist.add(itemtrack);
                                        initKey++;
                                    }
                                }
                            }
                        }
                        
                        // getWoopt is called again with the current fields, which also refreshes
                        // autoDetectorFile.
                        Woopt woopt = getWoopt(docId, optId);
                        if (woopt == null) {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_16", "No such docId or no such optId.", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        } else {
                            String preOptNo = woopt.getPreOptNo();
                            // An operation with a previous step needs the order check below. An
                            // operation without preOptNo can start at any time.
                            if (preOptNo != null && preOptNo.length() != 0) {
                                // the previous operation must be stopped without error and the current one not started yet
                                List<Object> list = EPBRemoteFunctionCall.pullEntities("SELECT * FROM OPTTRACK WHERE WO_REC_KEY = ? AND STK_ID = ? AND SRN_ID = ? AND (OPT_NO = ? OR OPT_NO = ?) AND STATUS_FLG = ?", new Object[]{
                                    woopt.getMainRecKey(),
                                    stkId,
                                    srnId,
                                    preOptNo,
                                    woopt.getOptNo(),
                                    ACTIVE}, Opttrack.class);
                                // No active row for either step means the previous step never ran
                                // for this serial.
                                if (list == null || list.isEmpty()) {
                                    EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_31", "Pre-opt is not completed", null);
                                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                    return false;
                                } else {
                                    boolean isFindPreOpt = false;
                                    boolean isFindCurrentOpt = false;
                                    for (Object entity : list) {
                                        Opttrack opttrack = (Opttrack) entity;
                                        // Only a stopped, error-free row of the previous step
                                        // counts as complete. Any active row of the current step
                                        // means the serial already started here.
                                        if (preOptNo.equals(opttrack.getOptNo()) && opttrack.getStopDate() != null && (opttrack.getOptErrId() == null || opttrack.getOptErrId().trim().length() == 0)) {
                                            isFindPreOpt = true;
                                        } else if (woopt.getOptNo().equals(opttrack.getOptNo())) {
                                            isFindCurrentOpt = true;
                                        }
                                    }
                                    if (!isFindPreOpt) {
                                        EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_31", "Pre-opt is not completed", null);
                                        EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                        return false;
                                    } else {
                                        if (isFindCurrentOpt) {
                                            //当前工序已经有，则出现“Invalid Srn ID”。
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_25", "Invalid Srn ID", null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                                            return false;
                                        }
                                    }
                                }
                            }
                        }
                        //OPTTRACK
                        long currentKey = -System.currentTimeMillis();
                        
                        // The new OPTTRACK marks the start. It gets a negative clock key, the
                        // order's rec key, this operation's number and ID, the start date and the
                        // ACTIVE flag. Its stop date stays empty until the stop path sets it.
                        Opttrack opttrack = new Opttrack();
                        opttrack.setRecKey(new BigDecimal(currentKey));
                        currentKey--;
                        opttrack.setOrgId(applicationHomeVariable.getHomeOrgId());
                        opttrack.setWoLocId(applicationHomeVariable.getHomeLocId());
                        opttrack.setWoDocId(docId);
                        opttrack.setWoRecKey(woopt.getMainRecKey());
                        opttrack.setStkId(stkId);
                        opttrack.setSrnId(srnId);
                        opttrack.setOptRecKey(woopt.getRecKey().toBigInteger());//将提交的工序Woopt的RecKey填入此字段：
                        opttrack.setOptNo(woopt.getOptNo());
                        opttrack.setOptId(woopt.getOptId());
                        opttrack.setStartDate(new Date());
                        opttrack.setCreateUserId(applicationHomeVariable.getHomeUserId());
                        opttrack.setCreateDate(new Date());
                        opttrack.setEmpId(empId);
                        opttrack.setStatusFlg(ACTIVE);
                        entitiesForMergeOrPersist.add(opttrack);
                        
                        // The material rows and the OPTTRACK go to the server in one push.
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(
                                charset,
                                appCode,
                                orgId,
                                locId,
                                homeUserId,
                                entitiesForMergeOrPersist,
                                new String[]{"OPTTRACK.xxxxx"});
                        
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failed", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        }
        // Reached only when the start path finds an empty field.
        return false;
    }
    
    /**
     * Splits a material barcode into stock and serial, leaving both empty when it cannot. Two
     * forms are accepted: STK/SRN with a known stock, or a prefix matched against the customer's
     * stock codes in STKMAS_CUST.
     */
    private void analyzeBarcode(String barcode) {
        // Both outputs are reset first, so a failed parse never leaves values from an earlier
        // scan.
        segment1StkId = EMPTY;
        segment2SrnId = EMPTY;
        
        if (barcode == null || barcode.trim().length() == 0) {
            return;
        }
        
        String[] segments = new String[3];
        // barcode in the form STK_ID/SRN_ID
        if (barcode.indexOf(SLASH) > -1) {
            // Slashes become ^ before splitting, so a ^ already in the barcode also acts as a
            // separator. "M1/X9" gives stock "M1" and serial "X9", "M1/X9/Z" keeps only "X9", and
            // "M1/" gives an empty serial and falls through.
            String pluIdTemp = barcode.replace(SLASH, "^");
            segments = pluIdTemp.split("\\^", -1);
            String stkId = segments[0];
            String srnId = segments.length > 1 ? segments[1] == null ? EMPTY : segments[1] : EMPTY;
            if (stkId != null && stkId.length() != 0 && srnId != null && srnId.length() != 0) {
                String stkName = getStkName(stkId);
                // The slash form is accepted only if the stock has a non-empty name in the stock
                // master; otherwise the prefix lookup runs.
                if (stkName != null && stkName.length() != 0) {
                    segment1StkId = stkId;
                    segment2SrnId = srnId;
                    return;
                }
            }
        }
        // otherwise the barcode starts with the customer's stock code
        List<Object> entities = LocalPersistence.getResultList(StkmasCust.class, "SELECT * FROM STKMAS_CUST WHERE ORG_ID = ? AND CUST_ID = ? AND LENGTH(STK_ID_CUST) > 0 AND ? LIKE STK_ID_CUST||'%' ", new Object[]{
            this.applicationHomeVariable.getHomeOrgId(),
            woCustId,
            barcode
        });
        // The prefix must match exactly one row for the order's customer; no match or several
        // matches give no result.
        if (entities == null || entities.size() != 1) return;
        
        segment1StkId = ((StkmasCust) entities.get(0)).getStkId();
        // The serial is the rest of the barcode after the prefix. With customer code "CX" and
        // barcode "CX0042", the row's stock ID and the serial "0042" are returned.
        segment2SrnId = barcode.substring(((StkmasCust) entities.get(0)).getStkIdCust().length());
    }
    
    /**
     * Clears the per-operation scanning state and the remark. Callers clear the other text fields
     * themselves.
     */
    private void purgeRelate() {
        remarkTextArea.setText("");
        currRecKey = null;
        optNo = null;
        tempLines.clear();
        
        // The prompt goes back to the employee step.
        setScanningMsg(SCANNING_EMP, EMPTY);
        
        // The serial caches are not cleared on every purge. Once either holds more than 20 orders
        // it is emptied completely, and bringUpWo refills entries as orders are scanned.
        if (woDocIdToSrnIdMapping.size() > 20) {
            woDocIdToSrnIdMapping.clear();
        }
        if (woDocIdToErrSrnIdMapping.size() > 20) {
            woDocIdToErrSrnIdMapping.clear();
        }
        if (!tempLines.isEmpty()) {
            tempLines.clear();
        }
        if (!opttracks.isEmpty()) {
            opttracks.clear();
        }
        if (!reportedSrnIds.isEmpty()) {
            reportedSrnIds.clear();
        }
        if (!testedSrnIds.isEmpty()) {
            testedSrnIds.clear();
        }
    }
    
    /**
     * Full reset used by the Purge button and Alt+D. Every field, including the employee, is
     * emptied, so the next scan starts the sequence again from the employee.
     */
    private void doPurge() {
        scanningTextField.setText(null);
        empIdTextField.setText(EMPTY);
        docIdTextField.setText(EMPTY);
        optIdTextField.setText(EMPTY);
        optNameTextField.setText(EMPTY);
        stkIdTextField.setText(EMPTY);
        srnIdTextField.setText(EMPTY);
        planQtyTextField.setText(null);
        userIdTextField.setText(EMPTY);
        userNameTextField.setText(EMPTY);
        
        purgeRelate();
        // STATUS_C clears the start or stop message.
        setReportMsg(STATUS_C);
    }
    
    /**
     * Closing the frame drops the scanning state. Errors are shown, and the close goes ahead.
     */
    private void doFormInternalFrameClosing() {
        try {
            purgeRelate();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
    
    /**
     * Filled by setParameters.
     */
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    /**
     * Home org, location, charset, user and app code, read by the queries and message lookups
     * throughout the class.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    
    /**
     * Sequence number of the loaded operation. It is set on each operation load and cleared by
     * purgeRelate.
     */
    private String optNo;
    private BigDecimal currRecKey = null;
    private String currRemark = null;
    /**
     * Route of the last work order loaded by getWomas; getWoopt uses it to read REF8 of the route
     * step.
     */
    private String currRouteId = null;
    
    /**
     * SRNTYPE_MAT tags material ITEMTRACK rows, ACTIVE is the OPTTRACK status that is written and
     * queried, and STATUS_A to STATUS_C select the report message.
     */
    private static final Character SRNTYPE_MAT = new Character('A');
    private static final Character ACTIVE = new Character('A');
    private static final Character STATUS_A = new Character('A');
    private static final Character STATUS_B = new Character('B');
    private static final Character STATUS_C = new Character('C');
    
    private static final int SCANNING_OK = 1;
    private static final int SCANNING_CANCEL = 2;
    private static final int SCANNING_INVALID = 3;
    /**
     * Scan-step codes passed to setScanningMsg, one per prompt.
     */
    private static final Character SCANNING_DOC = new Character('A');
    private static final Character SCANNING_MAT_SRN = new Character('B');
    private static final Character SCANNING_FGR_SRN = new Character('C');
    private static final Character SCANNING_EMP = new Character('E');
    private static final Character SCANNING_OPT = new Character('O');
    
    /**
     * Field values are turned into EMPTY before they are compared, and YES and NO are the flag
     * values for serial control.
     */
    private static final String EMPTY = "";
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";
    private static final String TOKEN = "\b";
    /**
     * Column keywords passed to check by the field triggers.
     */
    private static final String KEYWORD_DOC_ID = "DOC_ID";
    private static final String KEYWORD_OPT_ID = "OPT_ID";
    private static final String KEYWORD_EMP_ID = "EMP_ID";
    /**
     * Separator of the STK/SRN material barcode form.
     */
    private static final String SLASH = "/";
    private static final SimpleDateFormat SIMPLEDATEFORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    
    /**
     * Maps a work order ID to the serials that may be scanned for it; bringUpWo fills it.
     */
    private final Map<String, List<String>> woDocIdToSrnIdMapping = new HashMap<String, List<String>>();
    /**
     * Maps a work order ID to its serials that have an operation error or a reference serial. Only
     * orders with such serials get an entry.
     */
    private final Map<String, List<String>> woDocIdToErrSrnIdMapping = new HashMap<String, List<String>>();
    /**
     * Unit lines of the current order and operation. Each holds a sortNum, the finished goods
     * stock and serial, and optionally one material stock with its serial and barcode.
     */
    private final List<TempLine> tempLines = new ArrayList<TempLine>();
    /**
     * Open OPTTRACK rows of the current operation, loaded by wooptBringUp and searched first on a
     * stop.
     */
    private final List<Opttrack> opttracks = new ArrayList<Opttrack>();
    /**
     * Serials started and not yet stopped in the current operation.
     */
    private final Set<String> reportedSrnIds = new HashSet<String>();
    /**
     * Serials already stopped in the current operation.
     */
    private final Set<String> testedSrnIds = new HashSet<String>();
    /**
     * REF8 of the route step, handed to the stop dialog.
     */
    private String autoDetectorFile = EMPTY;
    
    /**
     * Customer of the loaded work order, used for the barcode prefix lookup.
     */
    private String woCustId = EMPTY;
    /**
     * Outputs of analyzeBarcode, read right after each call.
     */
    private String segment1StkId = EMPTY;
    private String segment2SrnId = EMPTY;
    /**
     * Shared by the Alt+D key binding and the button listener added in postInit.
     */
    private final Action purgeAction = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            doPurge();
        }
    };
    
    /**
     * Without a home variable, preInit falls back to EpbSharedObjects.
     */
    public WORPTC() {
        this(null);
    }
    
    /**
     * preInit, initComponents and postInit must run in this order. The title needs the home
     * variable, and the trigger and LOV setup need the components and bindings.
     */
    public WORPTC(ApplicationHomeVariable applicationHomeVariable) {
        preInit(applicationHomeVariable);
        initComponents();
        postInit();
    }
    
    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }
    
    /**
     * Builds the components, their bindings to the Worpt bean, the name lookups and the layout.
     * bindingGroup.bind() at the end activates all bindings.
     */
    private void initComponents() {
        this.bindingGroup = new BindingGroup();
        // The Worpt bean mirrors optId, woDocId and empId for the READ_WRITE bindings; no code
        // here reads it directly.
        this.componentBindingSource = new Worpt();
        this.mainPanel = new JPanel();
        this.dualLabel1 = new JLabel();
        this.optIdLabel = new JLabel();
        this.optIdTextField = new JTextField();
        this.optNameTextField = new JTextField();
        this.optIdLovButton = new GeneralLovButton();
        this.userIdLabel = new JLabel();
        this.userIdTextField = new JTextField();
        this.userNameTextField = new JTextField();
        this.userIdLovButton = new GeneralLovButton();
        this.dualLabel2 = new JLabel();
        this.docIdLabel = new JLabel();
        this.docIdTextField = new JTextField();
        this.docIdLovButton = new GeneralLovButton();
        this.scanningLabel = new JLabel();
        this.scanningTextField = new JTextField();
        this.empIdLabel = new JLabel();
        this.empIdTextField = new JTextField();
        this.empNameTextField = new JTextField();
        this.empIdLovButton = new GeneralLovButton();
        this.stkIdLabel = new JLabel();
        this.stkIdTextField = new JTextField();
        this.stkNameTextField = new JTextField();
        this.planQtyTextField = new JTextField();
        this.srnIdLabel = new JLabel();
        this.srnIdTextField = new JTextField();
        this.remarkScrollPane = new JScrollPane();
        this.remarkTextArea = new JTextArea();
        this.remarkLabel = new JLabel();
        this.reportMsgLabel = new JLabel();
        this.scanningMsgLabel = new JLabel();
        this.pbPurgeAllButton = new JButton();
        
        this.setClosable(true);
        this.setIconifiable(true);
        this.setMaximizable(true);
        this.setResizable(true);
        this.setTitle("WORPTC");
        this.setToolTipText("");
        this.setName("POS"); // NOI18N
        this.setPreferredSize(new Dimension(800, 650));
        // Only closing is handled; it clears the scanning state through
        // doFormInternalFrameClosing.
        this.addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {}
            
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            
            public void internalFrameClosing(InternalFrameEvent evt) {
                WORPTC.this.formInternalFrameClosing(evt);
            }
            
            public void internalFrameDeactivated(InternalFrameEvent evt) {}
            
            public void internalFrameDeiconified(InternalFrameEvent evt) {}
            
            public void internalFrameIconified(InternalFrameEvent evt) {}
            
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });
        
        this.mainPanel.setName("mainPanel");
        this.mainPanel.setRequestFocusEnabled(false);
        
        this.optIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.optIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.optIdLabel.setText("Opt ID:");
        this.optIdLabel.setMaximumSize(new Dimension(120, 23));
        this.optIdLabel.setMinimumSize(new Dimension(120, 23));
        this.optIdLabel.setName("optIdLabel");
        this.optIdLabel.setPreferredSize(new Dimension(120, 23));
        this.optIdLabel.setRequestFocusEnabled(false);
        
        this.optIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.optIdTextField.setName("deptIdTextField");
        
        // The operation field writes into and reads from the bean's optId. setupTriggers later
        // finds this binding to attach check.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.componentBindingSource, ELProperty.create("${optId}"), this.optIdTextField, BeanProperty.create("text"));
        this.bindingGroup.addBinding(binding);
        
        this.optNameTextField.setEditable(false);
        this.optNameTextField.setFont(new Font("SansSerif", 0, 12));
        this.optNameTextField.setName("deptNameTextField");
        this.optNameTextField.setPreferredSize(new Dimension(150, 23));
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.optIdTextField, ELProperty.create("${text}"), this.optNameTextField, BeanProperty.create("text"));
        // PostQueryConverter turns the operation ID into the Optmas description, filtered by the
        // home org that is read at query time.
        binding.setConverter(new PostQueryConverter("Optmas", "optId", "description") {
            @Override
            public void refreshAdditionalWhereClauseColumnPairs() {
                this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
                this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{WORPTC.this.applicationHomeVariable.getHomeOrgId()});
            }
        });
        this.bindingGroup.addBinding(binding);
        
        this.optIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/worptc/ui/resources/zoom.png")));
        this.optIdLovButton.setSpecifiedLovId("WOOPT3");
        this.optIdLovButton.setTextFieldForValueAtPosition1(this.optIdTextField);
        
        // The work order text is passed to the operation LOV as its parameter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.docIdTextField, ELProperty.create("${text}"), this.optIdLovButton, BeanProperty.create("specifiedParaId"));
        this.bindingGroup.addBinding(binding);
        
        this.userIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.userIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.userIdLabel.setText("User ID:");
        this.userIdLabel.setMaximumSize(new Dimension(120, 23));
        this.userIdLabel.setMinimumSize(new Dimension(120, 23));
        this.userIdLabel.setName("nameLabel");
        this.userIdLabel.setPreferredSize(new Dimension(120, 23));
        this.userIdLabel.setRequestFocusEnabled(false);
        
        // The user ID is read-only here; the employee scan fills it from EP_EMP.
        this.userIdTextField.setEditable(false);
        this.userIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.userIdTextField.setName("deptIdTextField");
        
        this.userNameTextField.setEditable(false);
        this.userNameTextField.setFont(new Font("SansSerif", 0, 12));
        this.userNameTextField.setName("deptNameTextField");
        this.userNameTextField.setPreferredSize(new Dimension(150, 23));
        
        // The user name is looked up from the user ID by a standard converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.userIdTextField, ELProperty.create("${text}"), this.userNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpUser_Name));
        this.bindingGroup.addBinding(binding);
        
        this.userIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/worptc/ui/resources/zoom.png")));
        this.userIdLovButton.setSpecifiedLovId("USER");
        this.userIdLovButton.setTextFieldForValueAtPosition1(this.userIdTextField);
        
        this.docIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.docIdLabel.setText("Doc ID:");
        this.docIdLabel.setMaximumSize(new Dimension(120, 23));
        this.docIdLabel.setMinimumSize(new Dimension(120, 23));
        this.docIdLabel.setName("nameLabel");
        this.docIdLabel.setPreferredSize(new Dimension(120, 23));
        this.docIdLabel.setRequestFocusEnabled(false);
        
        this.docIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.docIdTextField.setName("deptIdTextField");
        
        // The work order field binds to the bean's woDocId, and its binding carries the DOC_ID
        // trigger.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.componentBindingSource, ELProperty.create("${woDocId}"), this.docIdTextField, BeanProperty.create("text"));
        this.bindingGroup.addBinding(binding);
        
        this.docIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/worptc/ui/resources/zoom.png")));
        this.docIdLovButton.setSpecifiedLovId("WOMAS2");
        this.docIdLovButton.setTextFieldForValueAtPosition1(this.docIdTextField);
        
        this.scanningLabel.setFont(new Font("SansSerif", 1, 12));
        this.scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.scanningLabel.setText("Scanning:");
        this.scanningLabel.setMaximumSize(new Dimension(120, 23));
        this.scanningLabel.setMinimumSize(new Dimension(120, 23));
        this.scanningLabel.setName("nameLabel");
        this.scanningLabel.setPreferredSize(new Dimension(120, 23));
        this.scanningLabel.setRequestFocusEnabled(false);
        
        this.scanningTextField.setBackground(new Color(0, 255, 0));
        this.scanningTextField.setFont(new Font("SansSerif", 0, 12));
        this.scanningTextField.setName("deptIdTextField");
        
        this.empIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.empIdLabel.setText("Emp ID:");
        this.empIdLabel.setMaximumSize(new Dimension(120, 23));
        this.empIdLabel.setMinimumSize(new Dimension(120, 23));
        this.empIdLabel.setName("nameLabel");
        this.empIdLabel.setPreferredSize(new Dimension(120, 23));
        this.empIdLabel.setRequestFocusEnabled(false);
        
        this.empIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.empIdTextField.setName("deptIdTextField");
        
        // The employee field binds to the bean's empId, and its binding carries the EMP_ID
        // trigger.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, this.componentBindingSource, ELProperty.create("${empId}"), this.empIdTextField, BeanProperty.create("text"));
        this.bindingGroup.addBinding(binding);
        
        this.empNameTextField.setEditable(false);
        this.empNameTextField.setFont(new Font("SansSerif", 0, 12));
        this.empNameTextField.setName("deptNameTextField");
        this.empNameTextField.setPreferredSize(new Dimension(150, 23));
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.empIdTextField, ELProperty.create("${text}"), this.empNameTextField, BeanProperty.create("text"));
        // The employee name comes from EpEmp by ID within the home org.
        binding.setConverter(new PostQueryConverter("EpEmp", "empId", "name") {
            @Override
            public void refreshAdditionalWhereClauseColumnPairs() {
                this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
                this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{WORPTC.this.applicationHomeVariable.getHomeOrgId()});
            }
        });
        this.bindingGroup.addBinding(binding);
        
        this.empIdLovButton.setIcon(new ImageIcon(this.getClass().getResource("/com/solrolin/app/worptc/ui/resources/zoom.png")));
        // The employee LOV is disabled, so employees are entered by scanning or typing.
        this.empIdLovButton.setEnabled(false);
        this.empIdLovButton.setSpecifiedLovId("EMP");
        this.empIdLovButton.setTextFieldForValueAtPosition1(this.empIdTextField);
        
        this.stkIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.stkIdLabel.setText("Stk ID:");
        this.stkIdLabel.setMaximumSize(new Dimension(120, 23));
        this.stkIdLabel.setMinimumSize(new Dimension(120, 23));
        this.stkIdLabel.setName("nameLabel");
        this.stkIdLabel.setPreferredSize(new Dimension(120, 23));
        this.stkIdLabel.setRequestFocusEnabled(false);
        
        this.stkIdTextField.setEditable(false);
        this.stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.stkIdTextField.setName("deptIdTextField");
        
        this.stkNameTextField.setEditable(false);
        this.stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        this.stkNameTextField.setName("deptNameTextField");
        this.stkNameTextField.setPreferredSize(new Dimension(150, 23));
        
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, this.stkIdTextField, ELProperty.create("${text}"), this.stkNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        this.bindingGroup.addBinding(binding);
        
        // The planned quantity is display-only and disabled. Only bringUpWo writes it, and
        // wooptBringUp parses it.
        this.planQtyTextField.setEditable(false);
        this.planQtyTextField.setFont(new Font("SansSerif", 0, 12));
        this.planQtyTextField.setEnabled(false);
        this.planQtyTextField.setName("deptIdTextField");
        
        this.srnIdLabel.setFont(new Font("SansSerif", 1, 12));
        this.srnIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.srnIdLabel.setText("Srn ID:");
        this.srnIdLabel.setMaximumSize(new Dimension(120, 23));
        this.srnIdLabel.setMinimumSize(new Dimension(120, 23));
        this.srnIdLabel.setName("nameLabel");
        this.srnIdLabel.setPreferredSize(new Dimension(120, 23));
        this.srnIdLabel.setRequestFocusEnabled(false);
        
        this.srnIdTextField.setEditable(false);
        this.srnIdTextField.setFont(new Font("SansSerif", 0, 12));
        this.srnIdTextField.setName("deptIdTextField");
        
        this.remarkScrollPane.setName("remarkScrollPane");
        
        this.remarkTextArea.setColumns(20);
        this.remarkTextArea.setFont(new Font("SansSerif", 0, 12));
        this.remarkTextArea.setRows(3);
        this.remarkTextArea.setName("remarkTextArea");
        this.remarkScrollPane.setViewportView(this.remarkTextArea);
        
        this.remarkLabel.setFont(new Font("SansSerif", 1, 12));
        this.remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        this.remarkLabel.setText("Remarks:");
        this.remarkLabel.setName("remarkLabel");
        
        // The report label shows start and stop results in large red text. The scanning label
        // shows the next expected scan.
        this.reportMsgLabel.setFont(new Font("SansSerif", 1, 18));
        this.reportMsgLabel.setForeground(new Color(255, 0, 0));
        this.reportMsgLabel.setHorizontalAlignment(SwingConstants.CENTER);
        this.reportMsgLabel.setMaximumSize(new Dimension(120, 23));
        this.reportMsgLabel.setMinimumSize(new Dimension(120, 23));
        this.reportMsgLabel.setName("bankIdLabel");
        this.reportMsgLabel.setPreferredSize(new Dimension(120, 23));
        
        this.scanningMsgLabel.setFont(new Font("SansSerif", 1, 14));
        this.scanningMsgLabel.setForeground(new Color(255, 0, 0));
        this.scanningMsgLabel.setMaximumSize(new Dimension(120, 23));
        this.scanningMsgLabel.setMinimumSize(new Dimension(120, 23));
        this.scanningMsgLabel.setName("bankIdLabel");
        this.scanningMsgLabel.setPreferredSize(new Dimension(120, 23));
        
        this.pbPurgeAllButton.setFont(new Font("SansSerif", 1, 12));
        this.pbPurgeAllButton.setText("Purge");
        this.pbPurgeAllButton.setToolTipText("Purge(ALT+D)");
        this.pbPurgeAllButton.setMaximumSize(new Dimension(150, 23));
        this.pbPurgeAllButton.setMinimumSize(new Dimension(150, 23));
        this.pbPurgeAllButton.setPreferredSize(new Dimension(150, 23));
        // Both this listener and the purgeAction listener from postInit call doPurge.
        this.pbPurgeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WORPTC.this.pbPurgeAllButtonActionPerformed(evt);
            }
        });
        
        final GroupLayout mainPanelLayout = new GroupLayout(this.mainPanel);
        this.mainPanel.setLayout(mainPanelLayout);
        // In GroupLayout, -2 is PREFERRED_SIZE and 32767 is Short.MAX_VALUE. A component given -2,
        // w, -2 keeps width w, while 32767 lets it stretch. Labels form a fixed 120-wide column,
        // followed by the fields and LOV buttons.
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.dualLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).addComponent(this.dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).addGroup(mainPanelLayout.createSequentialGroup().addGap(10, 10, 10).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.remarkLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.userIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.optIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.srnIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.stkIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.docIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.empIdLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2).addComponent(this.scanningLabel, GroupLayout.Alignment.TRAILING, -2, 120, -2)).addGap(2, 2, 2).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.scanningTextField, -2, 282, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.scanningMsgLabel, GroupLayout.DEFAULT_SIZE, 356, 32767)).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.reportMsgLabel, -2, 282, -2).addGroup(mainPanelLayout.createSequentialGroup().addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.optIdTextField, -2, 120, -2).addGap(2, 2, 2).addComponent(this.optNameTextField, -2, 160, -2)).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.userIdTextField, -2, 120, -2).addGap(2, 2, 2).addComponent(this.userNameTextField, -2, 160, -2)).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.stkIdTextField, -2, 120, -2).addGap(2, 2, 2).addComponent(this.stkNameTextField, -2, 100, -2).addGap(2, 2, 2).addComponent(this.planQtyTextField, -2, 58, -2)).addComponent(this.docIdTextField, -2, 282, -2).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.empIdTextField, -2, 120, -2).addGap(2, 2, 2).addComponent(this.empNameTextField, -2, 160, -2))).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.userIdLovButton, -2, 23, -2).addComponent(this.optIdLovButton, -2, 23, -2).addComponent(this.docIdLovButton, -2, 23, -2).addComponent(this.empIdLovButton, -2, 23, -2))).addComponent(this.remarkScrollPane, -2, 282, -2).addComponent(this.srnIdTextField, -2, 282, -2).addGroup(mainPanelLayout.createSequentialGroup().addGap(81, 81, 81).addComponent(this.pbPurgeAllButton, -2, 90, -2))).addGap(0, 0, 32767))).addContainerGap())
        );
        // Rows run top to bottom: scan, employee, work order, stock with quantity, serial,
        // operation, user, remarks, Purge and report message. The trailing gap absorbs extra
        // height.
        mainPanelLayout.setVerticalGroup(
                mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainPanelLayout.createSequentialGroup().addComponent(this.dualLabel1).addGap(21, 21, 21).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.scanningTextField, -2, 23, -2).addComponent(this.scanningLabel, -2, 23, -2).addComponent(this.scanningMsgLabel, -2, 23, -2)).addGap(18, 18, 18).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.empIdTextField, -2, 23, -2).addComponent(this.empIdLabel, -2, 23, -2).addComponent(this.empNameTextField, -2, 23, -2).addComponent(this.empIdLovButton, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.docIdTextField, -2, 23, -2).addComponent(this.docIdLabel, -2, 23, -2).addComponent(this.docIdLovButton, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.stkIdTextField, -2, 23, -2).addComponent(this.stkNameTextField, -2, 23, -2).addComponent(this.planQtyTextField, -2, 23, -2).addComponent(this.stkIdLabel, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.srnIdTextField, -2, 23, -2).addComponent(this.srnIdLabel, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.optIdLabel, -2, 23, -2).addComponent(this.optIdTextField, -2, 23, -2).addComponent(this.optNameTextField, -2, 23, -2).addComponent(this.optIdLovButton, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER).addComponent(this.userIdTextField, -2, 23, -2).addComponent(this.userIdLabel, -2, 23, -2).addComponent(this.userNameTextField, -2, 23, -2).addComponent(this.userIdLovButton, -2, 23, -2)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addGroup(mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.remarkLabel, -2, 23, -2).addComponent(this.remarkScrollPane, -2, 69, -2)).addGap(18, 18, 18).addComponent(this.pbPurgeAllButton, -2, 23, -2).addGap(18, 18 ,18).addComponent(this.reportMsgLabel, -2, 30, -2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.dualLabel2).addGap(0, 221, 32767))
        );
        
        final GroupLayout layout = new GroupLayout(this.getContentPane());
        this.getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767)
        );
        layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addComponent(this.mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, 32767).addGap(0, 0, 0))
        );
        
        // Bindings take effect only here, and setupTriggers in postInit looks them up afterwards.
        this.bindingGroup.bind();
        
        this.pack();
    }
    
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        this.doFormInternalFrameClosing();
    }
    
    private void pbPurgeAllButtonActionPerformed(ActionEvent evt) {
        this.doPurge();
    }
    
    
    private Worpt componentBindingSource;
    public JLabel docIdLabel;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    public JLabel empIdLabel;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    public JTextField empNameTextField;
    public JPanel mainPanel;
    public JLabel optIdLabel;
    public GeneralLovButton optIdLovButton;
    public JTextField optIdTextField;
    public JTextField optNameTextField;
    public JButton pbPurgeAllButton;
    public JTextField planQtyTextField;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    public JLabel reportMsgLabel;
    public JLabel scanningLabel;
    public JLabel scanningMsgLabel;
    /**
     * The single input for all scans; the key listener on it drives the sequence.
     */
    public JTextField scanningTextField;
    public JLabel srnIdLabel;
    /**
     * Holds the finished goods serial being handled. A non-empty value routes the next scan to the
     * material branch, and submitTest reads it.
     */
    public JTextField srnIdTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    public JLabel userIdLabel;
    public GeneralLovButton userIdLovButton;
    public JTextField userIdTextField;
    public JTextField userNameTextField;
    /**
     * Created in initComponents; setupTriggers searches it for the field bindings.
     */
    private BindingGroup bindingGroup;
    
}
