/*
 * Records the start and stop of work on REPAIRTRACK rows from barcode-style scans in a Swing
 * internal frame. A key listener on the scanning field reads each Enter-terminated scan. The first
 * scan is taken as an employee ID and checked against EP_EMP; later scans are taken as srn IDs,
 * looked up in REPAIRTRACK and submitted at once. Putting an srn ID into its field fires a binding
 * trigger that runs check, which reads the record's start and stop dates to decide between
 * starting and stopping the job and fills the date and duration fields. submit then re-reads the
 * single open record, updates it and pushes it through EPBRemoteFunctionCall.
 */
package com.solrolin.app.worepair.ui;

import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Repairtrack;
import com.bririren.rfc.EPBRemoteFunctionCall;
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
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;
import com.solrolin.epbtls.internal.UiTriggerBindingListener;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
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
 * Implements the EpbApplication contract for this screen. Apart from applicationHomeVariable and
 * the binding source, the working state of a scan lives in the text fields themselves: the key
 * listener, check and submit pass data to one another by writing and reading those fields, so
 * changing what a field holds changes what gets saved.
 */
public class WOREPAIR
        extends JInternalFrame
        implements EpbApplication {

    /*begin of message ID constants*/
    public static final String MSG_ID_1 = "Already exists";
    /**
     * Each message constant is passed to EpbCommonQueryUtility.getMessage together with its own
     * name as the id string, for example "MSG_ID_14" with MSG_ID_14, so renaming a constant means
     * changing the matching id literal at every call site as well.
     */
    public static final String MSG_ID_2 = "Done";
    public static final String MSG_ID_3 = "Invalid srn ID";
    public static final String MSG_ID_6 = "Both startDate and stopDate are null.";
    public static final String MSG_ID_8 = "failure";
    public static final String MSG_ID_9 = "Failed to get rec keys.";
    public static final String MSG_ID_10 = "Scan Emp ID";
    public static final String MSG_ID_11 = "Scan Srn ID";
    public static final String MSG_ID_13 = "empId is null.";
    public static final String MSG_ID_14 = "No matching empId";
    public static final String MSG_ID_15 = "Stop! please log off first.";
    public static final String MSG_ID_17 = "Done";
    public static final String MSG_ID_20 = "StartDate is null.";
    public static final String MSG_ID_21 = "Click <Submit> to START.";
    public static final String MSG_ID_22 = "Click <Submit> to STOP.";
    public static final String MSG_ID_23 = "Start successful";
    public static final String MSG_ID_24 = "Stop successful";
    public static final String MSG_ID_25 = "It is not repaired srn ID";
    public static final String MSG_ID_26 = "Already repaired";

    /*end of message ID constants*/
    @Override
    public String getAppCode() {
        // The same code is written into applicationHomeVariable by preInit, and every message
        // lookup in this class passes it back as the app code.
        return "WOREPAIR";
    }

    @Override
    public void setParameters(Map<String, Object> parameterMap) {
        // Parameters are copied into the frame's own final map instead of replacing it;
        // postSetParameters runs only after the copy, so it sees the merged values.
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        postSetParameters();
    }

    @Override
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        // Copies the caller's values into the existing instance rather than swapping the
        // reference. The name converters in initComponents and every query here read this same
        // field, so they pick up the new org, location, charset and user.
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public Container getApplicationView() {
        // The frame itself is the view handed to the host application.
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        //TODO customize here
        return null;
    }

    /**
     * Fills the home variable before any component exists: from EpbSharedObjects when no variable
     * is supplied, otherwise from the supplied one field by field. The app code is always set to
     * this screen's code, and the title is derived from the result.
     */
    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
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
        this.applicationHomeVariable.setHomeAppCode(this.getAppCode());
        EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
    }

    /*customize the UI after initComponents() is invoked*/
    private void postInit() {
        // Runs after initComponents because setupTriggers looks up bindings in bindingGroup and
        // setupInputVerifiers wraps the verifier already on empIdTextField; both would fail on
        // components that do not exist yet. Any failure in this sequence is logged and shown, and
        // the frame still opens.
        try {
            setupTriggers();
            setupInputVerifiers();
            customizeUI();
            // User-specific UI properties are applied after customizeUI, and the title is set
            // again afterwards so it reflects the finished setup.
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);

            // Scopes the employee lookup button to the home charset, location and organisation.
            empIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            empIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            empIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            //customize UI
            setReportMsg(STATUS_UNKOWN);
            // The screen opens expecting an employee scan, with the report message cleared.
            setScanningMsg(SCANNING_EMP);
            //customize UI end
            setPreferredSize(new Dimension(800, 650));
            pack();
            // A background thread waits one second after construction, then the focus request runs
            // on the event thread. An interrupt skips the focus request without any message.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        Thread.sleep(1000);
                        //focus on scanningTextField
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
        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    private void postSetParameters() {
        //TODO customize here
    }

    private void customizeUI() {
        //TODO customize here
    }

    private void setupInputVerifiers() {
        // Wraps the verifier already installed on empIdTextField, so the existing checks and this
        // one are combined by the wrapper. A read-only or empty field passes; otherwise the ID
        // must exist in EP_EMP for the home organisation, and an exception counts as a failed
        // check after being logged and shown.
        empIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) empIdTextField.getInputVerifier()) {
            @Override
            public boolean selfishVerify(JComponent component) {

                try {
                    if (!empIdTextField.isEditable()) {
                        return true;
                    }
                    String verifyingValue = empIdTextField.getText();
                    if (verifyingValue == null) {
                        return true;
                    } else if (verifyingValue.length() == 0) {
                        return true;
                    }
                    // checkEmpId shows the MSG_ID_14 message itself when nothing matches, so the
                    // verifier only returns its result.
                    Boolean isOk = WOREPAIR.this.checkEmpId(empIdTextField.getText());
                    return isOk;

                } catch (Throwable ex) {
                    Logger.getLogger(WOREPAIR.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                    return false;
                }
            }
        });
    }

    private void setupTriggers() {
        // Each trigger turns off the UI triggers around its own call, because check writes back
        // into srnIdTextField and other bound fields; with triggers on, those writes would fire
        // the listeners again and re-enter check. The returned mapping restores exactly the
        // listeners that were switched off.
        EpbApplicationUtility.findBinding(empIdTextField, bindingGroup).addBindingListener(
                new UiTriggerBindingListener() {
            @Override
            public void targetChanged(Binding binding, PropertyStateEvent pse) {
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, empIdTextField);
                // check only acts on the "SRN_ID" column name, so an employee ID change passes
                // through it without changing other fields.
                check("EMP_ID");
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
        });
        EpbApplicationUtility.findBinding(srnIdTextField, bindingGroup).addBindingListener(
                new UiTriggerBindingListener() {
            @Override
            public void targetChanged(Binding binding, PropertyStateEvent pse) {
                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, srnIdTextField);
                // Fires whenever srnIdTextField's text changes, including setText calls made by
                // the scan handler, which is how the date and duration fields get filled before
                // submit reads them.
                check("SRN_ID");
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
        });

        // Drives the scanning workflow. Nothing happens until Enter is pressed; the finally block
        // then colours the scanning field green or red and gives it the focus back, so the next
        // scan lands in the same field.
        scanningTextField.addKeyListener(new KeyListener() {

            public void keyTyped(KeyEvent e) {
            }

            @Override
            public void keyPressed(KeyEvent e) {
                boolean start = false;
                boolean matchFound = false;
                try {
                    // Character code 10 is the line feed that Enter produces, which is what ends a
                    // scan.
                    if ((int) e.getKeyChar() == 10) {
                        start = true;
                        String scanning = scanningTextField.getText();

                        // Null field text is normalised to EMPTY so the comparisons below need no
                        // null checks.
                        String oldEmpId = empIdTextField.getText() == null ? EMPTY : empIdTextField.getText();
                        String oldSrnId = srnIdTextField.getText() == null ? EMPTY : srnIdTextField.getText();

                        // if the scanning text fields is blank, return
                        if (scanning == null || EMPTY.equals(scanning)) {
                            return;
                        }
                        // if the scanning text field has old unsaved keydata, return
                        if (scanning.equals(oldEmpId) || scanning.equals(oldSrnId)) {
                            return;
                        }
                        // first scan is the employee, later scans are srn IDs
                        if (EMPTY.equals(oldEmpId)) {
                            // getEpEmp returns null both when no employee matches and after an
                            // error it has already shown, so either case leads to the message
                            // below.
                            EpEmp epEmp = WOREPAIR.this.getEpEmp(scanning);
                            if (epEmp != null) {
                                // Setting the employee field fires its trigger and its name
                                // binding, which fills empNameTextField; the user ID comes from
                                // the employee record, and the screen then asks for an srn scan.
                                empIdTextField.setText(scanning);
                                userIdTextField.setText(epEmp.getUserId());
                                scanningTextField.setText(null);
                                WOREPAIR.this.setScanningMsg(SCANNING_SRN);
                                matchFound = true;
                            } else {
                                // matchFound stays false here, so the finally block turns the
                                // scanning field red and selects its text, and the next scan
                                // replaces the bad value.
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                                applicationHomeVariable.getHomeAppCode(), WOREPAIR.this.getClass().getSimpleName(), "MSG_ID_14", MSG_ID_14, null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            }
                        } else if (EMPTY.equals(oldSrnId)) {
                            Repairtrack repairtrack = WOREPAIR.this.getRepairtrack(scanning);
                            if (repairtrack != null) {
                                // This setText fires the srn trigger, which runs check and fills
                                // the start date, stop date and duration fields that submit relies
                                // on to choose between starting and stopping the job.
                                srnIdTextField.setText(scanning);
                                docIdTextField.setText(repairtrack.getWoDocId());
                                stkIdTextField.setText(repairtrack.getStkId());
                                optIdTextField.setText(repairtrack.getOptId());
                                optErrIdTextField.setText(repairtrack.getOptErrId());
                                optErrNameTextField.setText(repairtrack.getOptErrMsg());
                                // The user ID switches from the employee's user to the logged-in
                                // home user, and submit stores this value as the last update user.
                                userIdTextField.setText(applicationHomeVariable.getHomeUserId());
                                scanningTextField.setBackground(RIGHT);
                                // submit returns true only after the record has been pushed and
                                // acknowledged; every validation failure, cancelled dialog or
                                // error returns false.
                                boolean done = submit();
                                if (done == true) {
                                    scanningTextField.setText(null);
                                    docIdTextField.setText(null);
                                    stkIdTextField.setText(null);
                                    // Clearing srnIdTextField with EMPTY fires the srn trigger,
                                    // whose empty-input path clears the date, document, stock and
                                    // operation fields. The employee field is left as it is, so
                                    // the same employee can go on scanning srn IDs.
                                    srnIdTextField.setText(EMPTY);
                                    planQtyTextField.setText(null);
                                    optIdTextField.setText(null);
                                    optNameTextField.setText(null);
                                    optErrIdTextField.setText(null);
                                    optErrNameTextField.setText(null);
                                    userIdTextField.setText(null);
                                    userNameTextField.setText(null);
                                    startDateTextField.setText(null);
                                    stopDateTextField.setText(null);
                                    durationTextField.setText(null);
                                    remarkTextArea.setText(null);
                                    hrsUsedTextField.setText(null);
                                    WOREPAIR.this.setReportMsg(STATUS_UNKOWN);
                                    matchFound = true;
                                } else {
                                    // On failure only the srn ID is cleared, so the next scan
                                    // again goes through the srn branch for the same employee,
                                    // while the scanned text stays red and selected.
                                    srnIdTextField.setText(EMPTY);
                                }
                                WOREPAIR.this.setScanningMsg(SCANNING_SRN);
                            }
                        }
                    }
                } catch (Throwable ex) {
                    // Exceptions are logged and shown here; the finally block still runs and
                    // resets the field colour and focus.
                    Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);
                    return;
                } finally {
                    // start is true only for an Enter press. A matched scan turns the field green.
                    // An unmatched scan that left text turns it red and selects the text; an
                    // unmatched scan whose field is empty turns it green. Other keys only restore
                    // green when the field is empty.
                    if (start) {
                        if (matchFound) {
                            scanningTextField.setBackground(RIGHT);
                            scanningTextField.requestFocusInWindow();
                        } else {
                            if (scanningTextField.getText() == null || scanningTextField.getText().length() == 0) {
                                scanningTextField.setBackground(RIGHT);
                                scanningTextField.requestFocusInWindow();
                            } else {
                                scanningTextField.setBackground(WRONG);
                                scanningTextField.requestFocusInWindow();
                                scanningTextField.selectAll();
                            }
                        }
                    } else {
                        if (scanningTextField.getText() == null || scanningTextField.getText().length() == 0) {
                            scanningTextField.setBackground(RIGHT);
                            scanningTextField.requestFocusInWindow();
                        }
                    }
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });
    }

    /**
     * Shows the scan prompt for the expected next input: SCANNING_SRN gives the MSG_ID_11 text,
     * SCANNING_EMP gives MSG_ID_10, and any other value clears the label. Character.equals
     * compares by value, so any Character with the same char matches.
     */
    private void setScanningMsg(Character status) {
        if (SCANNING_SRN.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_11", MSG_ID_11, null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else if (SCANNING_EMP.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_10", MSG_ID_10, null);
            scanningMsgLabel.setText(epMsg.getMsg());
        } else {
            scanningMsgLabel.setText(null);
        }
    }

    /**
     * Same pattern as setScanningMsg for the report label: STATUS_START shows MSG_ID_21,
     * STATUS_STOP shows MSG_ID_22, and anything else, such as STATUS_UNKOWN, clears it.
     */
    private void setReportMsg(Character status) {
        if (STATUS_START.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                    "MSG_ID_21", MSG_ID_21, null);
            reportMsgLabel.setText(epMsg.getMsg());
        } else if (STATUS_STOP.equals(status)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                    applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                    "MSG_ID_22", MSG_ID_22, null);
            reportMsgLabel.setText(epMsg.getMsg());
        } else {
            reportMsgLabel.setText(null);
        }
    }

    /**
     * Queries EP_EMP for the ID within the home organisation. A missing row shows the MSG_ID_14
     * message and returns false; a query error is logged, shown and also returns false.
     */
    private boolean checkEmpId(String empId) {
        try {
            EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class,
                    "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ?",
                    Arrays.asList(new Object[]{empId, applicationHomeVariable.getHomeOrgId()}));
            if (epEmp != null) {
                return true;
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_14", MSG_ID_14, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;

            }


        } catch (Throwable ex) {
            Logger.getLogger(WOREPAIR.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return false;
        }
    }

    /**
     * Returns the first REPAIRTRACK row for the srn ID in the home organisation whose stop date is
     * still null. When no row exists, it shows MSG_ID_25; when every row is already stopped, it
     * shows MSG_ID_26. Both cases, and any exception, return null after a message has been shown,
     * so callers only need a null check.
     */
    private Repairtrack getRepairtrack(String srnId) {
        Repairtrack repairtrack;
        try {
            String sql = "SELECT * FROM REPAIRTRACK WHERE SRN_ID = ? AND ORG_ID = ? ";
            List<Object> entityObjs = EPBRemoteFunctionCall.pullEntities(sql, new Object[]{srnId, applicationHomeVariable.getHomeOrgId()}, Repairtrack.class);
            if (entityObjs == null || entityObjs.isEmpty()) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                        "MSG_ID_25", MSG_ID_25, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return null;
            }
            // only a record that has not been stopped yet can be used
            boolean matchFound = false;
            repairtrack = null;
            // Rows are taken in the order the query returns them, so with several open rows the
            // first one wins; submit later re-queries and refuses more than one open match.
            for (Object entityObj : entityObjs) {
                repairtrack = (Repairtrack) entityObj;
                if (repairtrack.getStopDate() == null) {
                    matchFound = true;
                    break;
                }
            }
            // When no row is open, the loop leaves repairtrack pointing at the last stopped row,
            // so this explicit null return is what keeps a stopped record from being handed back.
            if (matchFound) {
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(),
                        applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(),
                        "MSG_ID_26", MSG_ID_26, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return null;
            }

        } catch (Throwable ex) {
            Logger.getLogger(WOREPAIR.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
            return null;
        }
        return repairtrack;
    }

    /**
     * Unlike checkEmpId, this shows no message on a miss and leaves that to the caller; only an
     * exception is logged and shown. In both cases it returns null.
     */
    private EpEmp getEpEmp(String empId) {
        try {
            EpEmp epEmp = (EpEmp) EpbApplicationUtility.getSingleEntityBeanResult(EpEmp.class,
                    "SELECT * FROM EP_EMP WHERE EMP_ID = ? AND ORG_ID = ? ",
                    Arrays.asList(new Object[]{empId, applicationHomeVariable.getHomeOrgId()}));
            if (epEmp != null) {
                return epEmp;
            }
        } catch (Throwable ex) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
        return null;
    }

    /**
     * Runs only from the srn trigger. It reads the record for the entered srn ID, copies its
     * document, stock, operation and error fields into the form, and sets the date fields to
     * describe the next action: a start when the record has no dates, or a stop when it has a
     * start but no stop.
     */
    private void check(String columnName) {
        try {
            String srnId = srnIdTextField.getText();
            if (columnName.equals("SRN_ID")) {
                // An empty srn ID clears the record-derived fields and stops there; the employee
                // and user fields are kept.
                if (srnId == null || srnId.length() == 0) {
                    startDateTextField.setText(null);
                    stopDateTextField.setText(null);
                    docIdTextField.setText(null);
                    optIdTextField.setText(null);
                    optErrIdTextField.setText(null);
                    optErrNameTextField.setText(null);
                    stkIdTextField.setText(null);
                    planQtyTextField.setText(null);
                    hrsUsedTextField.setText(null);
                    return;
                }
                // getRepairtrack shows its own message and returns null when nothing usable is
                // found; the form is then left as it was.
                Repairtrack repairtrack = getRepairtrack(srnId);
                if (repairtrack != null) {
                    srnIdTextField.setText(srnId);
                    docIdTextField.setText(repairtrack.getWoDocId());
                    stkIdTextField.setText(repairtrack.getStkId());
                    optIdTextField.setText(repairtrack.getOptId());
                    userIdTextField.setText(applicationHomeVariable.getHomeUserId());
                    optErrIdTextField.setText(repairtrack.getOptErrId());
                    optErrNameTextField.setText(repairtrack.getOptErrMsg());
                } else {
                    return;
                }


                long totalHrsUsed = 0;
                // Neither date is set, so this scan starts the job: the start field gets the
                // current time and the stop and duration fields are cleared. submit treats an
                // empty stop field as a start.
                if (repairtrack.getStartDate() == null && repairtrack.getStopDate() == null) {
                    String currDateString = DATEFORMAT_YYYYMMDDHHMMSS.format(new Date());
                    startDateTextField.setText(currDateString);
                    stopDateTextField.setText(EMPTY);
                    durationTextField.setText(EMPTY);
                } else if (repairtrack.getStartDate() != null && repairtrack.getStopDate() == null) {
                    String startDateString = DATEFORMAT_YYYYMMDDHHMMSS.format(repairtrack.getStartDate());
                    if (startDateString == null || startDateString.trim().length() == 0) {
                        return;
                    }
                    String currDateString = DATEFORMAT_YYYYMMDDHHMMSS.format(new Date());
                    startDateTextField.setText(startDateString);
                    stopDateTextField.setText(currDateString);
                    long between = 0L;
                    try {
                        // Both times are formatted to whole seconds and parsed back, so the
                        // difference is a whole number of seconds in milliseconds. A parse failure
                        // is only printed, which leaves between at 0 and the duration at zero
                        // hours.
                        Date begin = DATEFORMAT_YYYYMMDDHHMMSS.parse(startDateString);
                        Date end = DATEFORMAT_YYYYMMDDHHMMSS.parse(currDateString);
                        between = (end.getTime() - begin.getTime());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // milliseconds to hours
                    BigDecimal hour = new BigDecimal(between).divide(new BigDecimal(60).multiply(new BigDecimal(60)).multiply(new BigDecimal(1000)), 6, BigDecimal.ROUND_DOWN);
                    durationTextField.setText(EpbSharedObjects.getLineNumberFormat().format(hour));
                } else {
                    return;
                }
                if(totalHrsUsed > 0) {
                     BigDecimal totalHour = new BigDecimal(totalHrsUsed).divide(new BigDecimal(60).multiply(new BigDecimal(60)).multiply(new BigDecimal(1000)), 6, BigDecimal.ROUND_DOWN);
                    hrsUsedTextField.setText(EpbSharedObjects.getLineNumberFormat().format(totalHour));
                } else {
                    hrsUsedTextField.setText(null);
                }
            }

        } catch (Throwable ex) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    /**
     * Saves one start or stop for the srn ID on screen, using only the text fields as input. A
     * non-empty stop field means stop and an empty one means start. The record is re-read from the
     * server instead of being taken from check, and it must be the single open match. It returns
     * true only after the push is acknowledged.
     */
    private boolean submit() {
        try {
            String docId = docIdTextField.getText();
            String optId = optIdTextField.getText();
            String empId = empIdTextField.getText();
            String userId = userIdTextField.getText();
            String startDateString = startDateTextField.getText();
            String stopDateString = stopDateTextField.getText();
            String remark = remarkTextArea.getText();// not use now
            String stkId = stkIdTextField.getText();
            String srnId = srnIdTextField.getText();
            // Missing document, operation, employee, stock or srn values return false without a
            // message, which happens when check did not fill the form.
            if (docId == null || EMPTY.equals(docId)) {
                return false;
            }
            if (optId == null || EMPTY.equals(optId)) {
                return false;
            }
            if (empId == null || EMPTY.equals(empId)) {
                return false;
            }
            if (stkId == null || EMPTY.equals(stkId)) {
                return false;
            }
            if (srnId == null || EMPTY.equals(srnId)) {
                return false;
            }
            // A start time is required in both modes, because it is written back to the record
            // below.
            if (startDateString == null || EMPTY.equals(startDateString)) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_20", MSG_ID_20, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }

            if (!(startDateString == null || EMPTY.equals(startDateString)) || !(stopDateString == null || EMPTY.equals(stopDateString))) {
            } else {
                //both startDate and stopDate are null
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_6", MSG_ID_6, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
            // Re-queries with every key shown on screen plus STOP_DATE IS NULL, so a record
            // stopped elsewhere after check ran is no longer found.
            List<Object> beans = EPBRemoteFunctionCall.pullEntities("SELECT * FROM REPAIRTRACK WHERE SRN_ID = ? AND STK_ID = ? AND WO_DOC_ID = ? AND OPT_ID = ? AND ORG_ID = ? AND STOP_DATE IS NULL", new Object[]{srnId, stkId, docId, optId, applicationHomeVariable.getHomeOrgId()}, Repairtrack.class);
            // no open record found
            if (beans == null || beans.isEmpty()) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_3", MSG_ID_3, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
            // more than one open record is not allowed
            if (beans.size() != 1) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_3", MSG_ID_3, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;

            }
            Repairtrack repairtrack = (Repairtrack) beans.get(0);

            // Rejects a form whose mode does not match the record: a start request for a record
            // that already has a start date, or a stop request for one that has none.
            if (startDateString != null && !EMPTY.equals(startDateString) && (stopDateString == null || EMPTY.equals(stopDateString)) && repairtrack.getStartDate() != null) {
                return false;
            } else if (startDateString != null && !EMPTY.equals(startDateString) && (stopDateString != null && !EMPTY.equals(stopDateString)) && repairtrack.getStartDate() == null) {
                return false;
            }

            // Stop mode: the record must be started and still open before its stop date is set
            // from the stop field.
            if (stopDateString != null && !EMPTY.equals(stopDateString)) {
                // stop: the record must have been started and not stopped yet
                if (repairtrack.getStartDate() == null) {
                    return false;
                }
                if (repairtrack.getStopDate() != null) {
                    return false;
                }
                repairtrack.setStopDate(DATEFORMAT_YYYYMMDDHHMMSS.parse(stopDateString));

                // A repair ID is collected before saving, with the dialog pre-filled with the srn
                // ID. The outcome is read right after setVisible(true) returns; a cancel abandons
                // the stop, and nothing has been pushed at that point.
                WorepairScanningDialog dialog = new WorepairScanningDialog(applicationHomeVariable);
                dialog.srnIdTextField.setText(repairtrack.getSrnId());
                dialog.setLocationRelativeTo(null);
                dialog.setVisible(true);

                if (dialog.isCancelled()) {
                    return false;
                } else {
                    String reportId = dialog.getRepairId();
                    repairtrack.setRepairId(reportId);
                }
            } else {
                // start: the record must be neither started nor stopped
                if (repairtrack.getStartDate() != null) {
                    return false;
                }
                if (repairtrack.getStopDate() != null) {
                    return false;
                }
            }
            // The start date is written in both modes. In stop mode the field holds the stored
            // start that check formatted to whole seconds, so the saved start carries second
            // precision.
            repairtrack.setStartDate(DATEFORMAT_YYYYMMDDHHMMSS.parse(startDateString));
            repairtrack.setLastupdate(new Date());
            repairtrack.setLastupdateUserId(userId);

            // A start records the employee in empId; a stop keeps the starting employee and
            // records the stopping one in lastupdateEmpId.
            if (repairtrack.getStopDate() == null) {
                repairtrack.setEmpId(empId);
            } else {
                repairtrack.setLastupdateEmpId(empId);
            }

            List<Object> entities = new ArrayList();
            entities.add(repairtrack);
            // The mode is taken from the stop date after the updates above, and it picks the
            // success message once the push has been accepted.
            boolean isStart = repairtrack.getStopDate() == null;
            String charset = applicationHomeVariable.getHomeCharset();
            String appCode = applicationHomeVariable.getHomeAppCode();
            String orgId = applicationHomeVariable.getHomeOrgId();
            String locId = applicationHomeVariable.getHomeLocId();
            String homeUserId = applicationHomeVariable.getHomeUserId();


            // The record is pushed under the home charset, app code, organisation, location and
            // user. Anything other than a responsive, positive reply shows the MSG_ID_8 text and
            // returns false.
            Properties responseProperties =
                    EPBRemoteFunctionCall.pushEntities(charset, appCode, orgId, locId, homeUserId, entities);
            if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_8", MSG_ID_8, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                return false;
            }
            if (isStart) {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_23", MSG_ID_23, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            } else {
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                        applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(),
                        this.getClass().getSimpleName(), "MSG_ID_24", MSG_ID_24, null);
                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            }
            return true;
        } catch (Throwable th) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), th.getMessage(), th);
            EpbExceptionMessenger.showExceptionMessage(th);
        } finally {
            // Focus goes back to the scanning field on every exit path, including early returns
            // and exceptions, so the next scan is not typed into another component.
            scanningTextField.requestFocus();
        }
        // Only reached after an exception has been logged and shown.
        return false;
    }

    private void doFormInternalFrameClosing() {
        //TODO customize here
    }
    /**
     * Both are final and are initialised before the constructor body runs, so preInit can fill
     * applicationHomeVariable before any component or converter that reads it is created.
     */
    private final Map<String, Object> parameterMap = new HashMap();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Status codes for setReportMsg. The scanning codes below reuse the same char values, but each
     * set is only compared inside its own method.
     */
    private final static Character STATUS_START = new Character('A');
    private final static Character STATUS_STOP = new Character('B');
    private final static Character STATUS_UNKOWN = new Character('C');
    private final static Character SCANNING_SRN = new Character('A');
    private final static Character SCANNING_EMP = new Character('B');
    /**
     * Sentinel for an empty field; the key listener uses it to normalise null text, and submit
     * uses it alongside null checks.
     */
    private final static String EMPTY = "";
    /**
     * Shared pattern with second precision, used both to show dates in the form and to parse them
     * back in check and submit.
     */
    private final static SimpleDateFormat DATEFORMAT_YYYYMMDDHHMMSS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Background colours for the scanning field: red marks a scan that was rejected, green means
     * the field is ready for the next scan.
     */
    private final static java.awt.Color WRONG = Color.RED;
    private final static java.awt.Color RIGHT = Color.GREEN;
    /**
     * Creates new form
     */
    public WOREPAIR() {
        // Passing null makes preInit take the home values from EpbSharedObjects.
        this(null);
    }

    /*constructor with applicationHomeVariable*/
    public WOREPAIR(ApplicationHomeVariable applicationHomeVariable) {
        // The order matters: the home variable must be filled before components and their
        // converters are built, and postInit needs the components and bindingGroup created by
        // initComponents.
        preInit(applicationHomeVariable);
        initComponents();
        postInit();
    }

    /**
     * Returns the live instance, not a copy, so changes made through it affect every later lookup
     * and push.
     */
    public ApplicationHomeVariable getApplicationHomeVariable() {
        return this.applicationHomeVariable;
    }

    /**
     * This method is called from within the constructor to init the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        // The group must exist before any binding is created, since each binding is added to it
        // and all of them are activated together by bind() at the end.
        bindingGroup = new BindingGroup();

        // A blank Repairtrack used only as the source for the read-write bindings of optId, empId
        // and srnId. The triggers in setupTriggers hang on the empId and srnId bindings.
        componentBindingSource = new Repairtrack();
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        optIdLabel = new JLabel();
        optIdTextField = new JTextField();
        optNameTextField = new JTextField();
        userIdLabel = new JLabel();
        userIdTextField = new JTextField();
        userNameTextField = new JTextField();
        startDateLabel = new JLabel();
        stopDateLabel = new JLabel();
        startDateTextField = new JTextField();
        stopDateTextField = new JTextField();
        dualLabel2 = new JLabel();
        docIdLabel = new JLabel();
        docIdTextField = new JTextField();
        durationLabel = new JLabel();
        durationTextField = new JTextField();
        scanningLabel = new JLabel();
        scanningTextField = new JTextField();
        empIdLabel = new JLabel();
        empIdTextField = new JTextField();
        empNameTextField = new JTextField();
        empIdLovButton = new GeneralLovButton();
        stkIdLabel = new JLabel();
        stkIdTextField = new JTextField();
        stkNameTextField = new JTextField();
        planQtyTextField = new JTextField();
        remarkScrollPane = new JScrollPane();
        remarkTextArea = new JTextArea();
        remarkLabel = new JLabel();
        reportMsgLabel = new JLabel();
        hrsUsedLabel = new JLabel();
        hrsUsedTextField = new JTextField();
        srnIdLabel = new JLabel();
        srnIdTextField = new JTextField();
        scanningMsgLabel = new JLabel();
        optErrIdLabel = new JLabel();
        optErrIdTextField = new JTextField();
        optErrNameTextField = new JTextField();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("WOREPAIR");
        setToolTipText("");
        setName("POS");
        setPreferredSize(new Dimension(800, 650));
        // Only the closing event is forwarded, to formInternalFrameClosing; the other frame events
        // are ignored.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
        });

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setRequestFocusEnabled(false);

        optIdLabel.setFont(new Font("SansSerif", 1, 12));
        optIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        optIdLabel.setText("Opt ID:");
        optIdLabel.setMaximumSize(new Dimension(120, 23));
        optIdLabel.setMinimumSize(new Dimension(120, 23));
        optIdLabel.setName("optIdLabel"); // NOI18N
        optIdLabel.setPreferredSize(new Dimension(120, 23));
        optIdLabel.setRequestFocusEnabled(false);

        optIdTextField.setEditable(false);
        optIdTextField.setFont(new Font("SansSerif", 0, 12));
        optIdTextField.setName("deptIdTextField"); // NOI18N
        // Two-way binding between the record bean's optId and the operation field; the name field
        // below reads its text from this field.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
        componentBindingSource, ELProperty.create("${optId}"),
        optIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        optNameTextField.setEditable(false);
        optNameTextField.setFont(new Font("SansSerif", 0, 12));
        optNameTextField.setName("deptNameTextField"); // NOI18N
        optNameTextField.setPreferredSize(new Dimension(150, 23));
        // Read-only chain from the operation ID text to its name: the converter is given the
        // Optmas entity with the optId and description columns, plus an orgId condition taken from
        // the home organisation each time the where clause is refreshed.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
        optIdTextField, ELProperty.create("${text}"), optNameTextField, BeanProperty.create("text")); // NOI18N
        binding.setConverter(new PostQueryConverter("Optmas", "optId", "description") {
            public void refreshAdditionalWhereClauseColumnPairs() {
                getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
                getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{applicationHomeVariable.getHomeOrgId()});
            }
        });
        bindingGroup.addBinding(binding);

        userIdLabel.setFont(new Font("SansSerif", 1, 12));
        userIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        userIdLabel.setText("User ID:");
        userIdLabel.setMaximumSize(new Dimension(120, 23));
        userIdLabel.setMinimumSize(new Dimension(120, 23));
        userIdLabel.setName("nameLabel"); // NOI18N
        userIdLabel.setPreferredSize(new Dimension(120, 23));
        userIdLabel.setRequestFocusEnabled(false);

        userIdTextField.setEditable(false);
        userIdTextField.setFont(new Font("SansSerif", 0, 12));
        userIdTextField.setName("deptIdTextField"); // NOI18N

        userNameTextField.setEditable(false);
        userNameTextField.setFont(new Font("SansSerif", 0, 12));
        userNameTextField.setName("deptNameTextField"); // NOI18N
        userNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
        userIdTextField, ELProperty.create("${text}"), userNameTextField, BeanProperty.create("text")); // NOI18N
        // The user name is derived from userIdTextField through the library's EpUser_Name
        // converter, so it changes whenever the scan handler or check sets the user ID.
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpUser_Name));
        bindingGroup.addBinding(binding);

        startDateLabel.setFont(new Font("SansSerif", 1, 12));
        startDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        startDateLabel.setText("Start:");
        startDateLabel.setMaximumSize(new Dimension(120, 23));
        startDateLabel.setMinimumSize(new Dimension(120, 23));
        startDateLabel.setName("bankIdLabel"); // NOI18N
        startDateLabel.setPreferredSize(new Dimension(120, 23));

        stopDateLabel.setFont(new Font("SansSerif", 1, 12));
        stopDateLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stopDateLabel.setText("Stop:");
        stopDateLabel.setMaximumSize(new Dimension(120, 23));
        stopDateLabel.setMinimumSize(new Dimension(120, 23));
        stopDateLabel.setName("bankIdLabel"); // NOI18N
        stopDateLabel.setPreferredSize(new Dimension(120, 23));

        startDateTextField.setEditable(false);
        startDateTextField.setFont(new Font("SansSerif", 0, 12));
        startDateTextField.setName("deptNameTextField"); // NOI18N
        startDateTextField.setPreferredSize(new Dimension(150, 23));

        stopDateTextField.setEditable(false);
        stopDateTextField.setFont(new Font("SansSerif", 0, 12));
        stopDateTextField.setName("deptNameTextField"); // NOI18N
        stopDateTextField.setPreferredSize(new Dimension(150, 23));

        docIdLabel.setFont(new Font("SansSerif", 1, 12));
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc ID:");
        docIdLabel.setMaximumSize(new Dimension(120, 23));
        docIdLabel.setMinimumSize(new Dimension(120, 23));
        docIdLabel.setName("nameLabel"); // NOI18N
        docIdLabel.setPreferredSize(new Dimension(120, 23));
        docIdLabel.setRequestFocusEnabled(false);

        docIdTextField.setEditable(false);
        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setName("deptIdTextField"); // NOI18N

        durationLabel.setFont(new Font("SansSerif", 1, 12));
        durationLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        durationLabel.setText("Duration:");
        durationLabel.setMaximumSize(new Dimension(120, 23));
        durationLabel.setMinimumSize(new Dimension(120, 23));
        durationLabel.setName("bankIdLabel"); // NOI18N
        durationLabel.setPreferredSize(new Dimension(120, 23));

        durationTextField.setEditable(false);
        durationTextField.setFont(new Font("SansSerif", 0, 12));
        durationTextField.setName("deptNameTextField"); // NOI18N
        durationTextField.setPreferredSize(new Dimension(150, 23));

        scanningLabel.setFont(new Font("SansSerif", 1, 12));
        scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanningLabel.setText("Scanning:");
        scanningLabel.setMaximumSize(new Dimension(120, 23));
        scanningLabel.setMinimumSize(new Dimension(120, 23));
        scanningLabel.setName("nameLabel"); // NOI18N
        scanningLabel.setPreferredSize(new Dimension(120, 23));
        scanningLabel.setRequestFocusEnabled(false);

        // Starts green, which is the same colour the key listener uses to mark the field as ready.
        scanningTextField.setBackground(new Color(0, 255, 0));
        scanningTextField.setFont(new Font("SansSerif", 0, 12));
        scanningTextField.setName("deptIdTextField"); // NOI18N

        empIdLabel.setFont(new Font("SansSerif", 1, 12));
        empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        empIdLabel.setText("Emp ID:");
        empIdLabel.setMaximumSize(new Dimension(120, 23));
        empIdLabel.setMinimumSize(new Dimension(120, 23));
        empIdLabel.setName("nameLabel"); // NOI18N
        empIdLabel.setPreferredSize(new Dimension(120, 23));
        empIdLabel.setRequestFocusEnabled(false);

        empIdTextField.setFont(new Font("SansSerif", 0, 12));
        empIdTextField.setName("deptIdTextField"); // NOI18N
        // Binding on which setupTriggers hangs the employee trigger, and also the source the input
        // verifier checks.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
        componentBindingSource, ELProperty.create("${empId}"), empIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        empNameTextField.setEditable(false);
        empNameTextField.setFont(new Font("SansSerif", 0, 12));
        empNameTextField.setName("deptNameTextField"); // NOI18N
        empNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
        empIdTextField, ELProperty.create("${text}"), empNameTextField, BeanProperty.create("text")); // NOI18N
        // Employee name comes from EpEmp's name column, matched on empId within the home
        // organisation, just as the operation name is derived from its ID.
        binding.setConverter(new PostQueryConverter("EpEmp", "empId", "name") {
            public void refreshAdditionalWhereClauseColumnPairs() {
                getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String[]{"orgId"});
                getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object[]{applicationHomeVariable.getHomeOrgId()});
            }
        });
        bindingGroup.addBinding(binding);

        empIdLovButton.setIcon(new ImageIcon(WOREPAIR.this.getClass().getResource("/com/solrolin/app/worepair/ui/resources/zoom.png"))); // NOI18N
        // The lookup button is created disabled; postInit still sets its charset, location and
        // organisation, and it writes its result into empIdTextField at value position 1.
        empIdLovButton.setEnabled(false);
        empIdLovButton.setSpecifiedLovId("EMP");
        empIdLovButton.setTextFieldForValueAtPosition1(empIdTextField);

        stkIdLabel.setFont(new Font("SansSerif", 1, 12));
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Stk ID:");
        stkIdLabel.setMaximumSize(new Dimension(120, 23));
        stkIdLabel.setMinimumSize(new Dimension(120, 23));
        stkIdLabel.setName("nameLabel"); // NOI18N
        stkIdLabel.setPreferredSize(new Dimension(120, 23));
        stkIdLabel.setRequestFocusEnabled(false);

        stkIdTextField.setEditable(false);
        stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        stkIdTextField.setName("deptIdTextField"); // NOI18N

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        stkNameTextField.setName("deptNameTextField"); // NOI18N
        stkNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ,
        stkIdTextField, ELProperty.create("${text}"), stkNameTextField, BeanProperty.create("text")); // NOI18N
        // The stock name is derived from stkIdTextField through the library's Stkmas_Name
        // converter.
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        planQtyTextField.setEditable(false);
        planQtyTextField.setFont(new Font("SansSerif", 0, 12));
        planQtyTextField.setEnabled(false);
        planQtyTextField.setName("deptIdTextField"); // NOI18N

        remarkScrollPane.setName("remarkScrollPane"); // NOI18N

        remarkTextArea.setColumns(20);
        remarkTextArea.setFont(new Font("SansSerif", 0, 12));
        remarkTextArea.setRows(3);
        remarkTextArea.setName("remarkTextArea"); // NOI18N
        remarkScrollPane.setViewportView(remarkTextArea);

        remarkLabel.setFont(new Font("SansSerif", 1, 12));
        remarkLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        remarkLabel.setText("Remarks:");
        remarkLabel.setName("remarkLabel"); // NOI18N

        reportMsgLabel.setFont(new Font("SansSerif", 1, 14));
        reportMsgLabel.setForeground(new Color(255, 0, 0));
        reportMsgLabel.setMaximumSize(new Dimension(120, 23));
        reportMsgLabel.setMinimumSize(new Dimension(120, 23));
        reportMsgLabel.setName("bankIdLabel"); // NOI18N
        reportMsgLabel.setPreferredSize(new Dimension(120, 23));

        hrsUsedLabel.setFont(new Font("SansSerif", 1, 12));
        hrsUsedLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        hrsUsedLabel.setText("Hours Used:");
        hrsUsedLabel.setToolTipText("Time-consuming");
        hrsUsedLabel.setMaximumSize(new Dimension(120, 23));
        hrsUsedLabel.setMinimumSize(new Dimension(120, 23));
        hrsUsedLabel.setName("bankIdLabel"); // NOI18N
        hrsUsedLabel.setPreferredSize(new Dimension(120, 23));

        hrsUsedTextField.setEditable(false);
        hrsUsedTextField.setFont(new Font("SansSerif", 0, 12));
        hrsUsedTextField.setName("deptNameTextField"); // NOI18N
        hrsUsedTextField.setPreferredSize(new Dimension(150, 23));

        srnIdLabel.setFont(new Font("SansSerif", 1, 12));
        srnIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        srnIdLabel.setText("Srn ID:");
        srnIdLabel.setMaximumSize(new Dimension(120, 23));
        srnIdLabel.setMinimumSize(new Dimension(120, 23));
        srnIdLabel.setName("nameLabel"); // NOI18N
        srnIdLabel.setPreferredSize(new Dimension(120, 23));
        srnIdLabel.setRequestFocusEnabled(false);

        srnIdTextField.setFont(new Font("SansSerif", 0, 12));
        srnIdTextField.setName("deptIdTextField"); // NOI18N
        // Binding on which setupTriggers hangs the srn trigger that runs check; any setText on
        // srnIdTextField fires it.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE,
        componentBindingSource, ELProperty.create("${srnId}"), srnIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        scanningMsgLabel.setFont(new Font("SansSerif", 1, 14));
        scanningMsgLabel.setForeground(new Color(255, 0, 0));
        scanningMsgLabel.setMaximumSize(new Dimension(120, 23));
        scanningMsgLabel.setMinimumSize(new Dimension(120, 23));
        scanningMsgLabel.setName("bankIdLabel"); // NOI18N
        scanningMsgLabel.setPreferredSize(new Dimension(120, 23));

        optErrIdLabel.setFont(new Font("SansSerif", 1, 12));
        optErrIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        optErrIdLabel.setText("Opt Err ID:");
        optErrIdLabel.setMaximumSize(new Dimension(120, 23));
        optErrIdLabel.setMinimumSize(new Dimension(120, 23));
        optErrIdLabel.setName("optIdLabel"); // NOI18N
        optErrIdLabel.setPreferredSize(new Dimension(120, 23));
        optErrIdLabel.setRequestFocusEnabled(false);

        optErrIdTextField.setEditable(false);
        optErrIdTextField.setFont(new Font("SansSerif", 0, 12));
        optErrIdTextField.setName("deptIdTextField"); // NOI18N

        optErrNameTextField.setEditable(false);
        optErrNameTextField.setFont(new Font("SansSerif", 0, 12));
        optErrNameTextField.setName("deptNameTextField"); // NOI18N
        optErrNameTextField.setPreferredSize(new Dimension(150, 23));

        // Labels form one 120-pixel trailing-aligned column, and fields follow in a second column.
        // Most ID fields are 120 pixels wide with a 160-pixel name field beside them, and the two
        // empty dual labels span the full width above and below the form.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(remarkLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(durationLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stopDateLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDateLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hrsUsedLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optErrIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(docIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scanningLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(scanningMsgLabel, GroupLayout.DEFAULT_SIZE, 354, Short.MAX_VALUE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING, false)
                            .addComponent(startDateTextField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(optIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(optNameTextField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                            .addComponent(srnIdTextField)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE))
                            .addComponent(docIdTextField))
                        .addGap(2, 2, 2)
                        .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(mainPanelLayout.createSequentialGroup()
                        .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                            .addComponent(stopDateTextField, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                            .addComponent(durationTextField, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                            .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                            .addComponent(hrsUsedTextField, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                            .addGroup(mainPanelLayout.createSequentialGroup()
                                .addComponent(optErrIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(optErrNameTextField, GroupLayout.PREFERRED_SIZE, 160, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(Alignment.TRAILING, mainPanelLayout.createSequentialGroup()
                .addContainerGap(134, Short.MAX_VALUE)
                .addComponent(reportMsgLabel, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE)
                .addGap(368, 368, 368))
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Rows follow the scan order from top to bottom: the scanning field, employee, srn ID,
        // then the record fields filled by check, and finally the dates, duration, remarks and
        // report message.
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(21, 21, 21)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scanningLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(scanningMsgLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(srnIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(srnIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(optIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(optErrIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optErrIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(optErrNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(hrsUsedTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(hrsUsedLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(startDateTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(startDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(stopDateTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stopDateLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(durationTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(durationLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                    .addComponent(remarkLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(remarkScrollPane, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE))
                .addGap(47, 47, 47)
                .addComponent(reportMsgLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(dualLabel2))
        );

        // The main panel fills the frame's content pane in both directions.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Activates every binding at once, which fills the bound text fields from
        // componentBindingSource and starts the name converters. setupTriggers runs later and
        // looks up these bindings in the group.
        bindingGroup.bind();

        pack();
    }// </editor-fold>

    /**
     * Forwards the closing event to doFormInternalFrameClosing, which is the hook for work to do
     * on close.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        doFormInternalFrameClosing();
    }
    //variables for components binding
    private Repairtrack componentBindingSource;
    // Variables declaration - do not modify
    public JLabel docIdLabel;
    /**
     * Public component fields; the key listener, check and submit use the text fields as the
     * screen's working data, so code outside this class that writes to them changes what gets
     * saved.
     */
    public JTextField docIdTextField;
    private JLabel dualLabel1;
    private JLabel dualLabel2;
    public JLabel durationLabel;
    public JTextField durationTextField;
    public JLabel empIdLabel;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    public JTextField empNameTextField;
    public JLabel hrsUsedLabel;
    public JTextField hrsUsedTextField;
    public JPanel mainPanel;
    public JLabel optErrIdLabel;
    public JTextField optErrIdTextField;
    public JTextField optErrNameTextField;
    public JLabel optIdLabel;
    public JTextField optIdTextField;
    public JTextField optNameTextField;
    public JTextField planQtyTextField;
    public JLabel remarkLabel;
    public JScrollPane remarkScrollPane;
    public JTextArea remarkTextArea;
    public JLabel reportMsgLabel;
    public JLabel scanningLabel;
    public JLabel scanningMsgLabel;
    public JTextField scanningTextField;
    public JLabel srnIdLabel;
    public JTextField srnIdTextField;
    public JLabel startDateLabel;
    public JTextField startDateTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    public JLabel stopDateLabel;
    public JTextField stopDateTextField;
    public JLabel userIdLabel;
    public JTextField userIdTextField;
    public JTextField userNameTextField;
    /**
     * Holds every binding created in initComponents; setupTriggers and the trigger switches in its
     * listeners find bindings through it.
     */
    private BindingGroup bindingGroup;
    // End of variables declaration
}
