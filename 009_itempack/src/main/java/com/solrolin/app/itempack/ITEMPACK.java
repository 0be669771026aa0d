package com.solrolin.app.itempack;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Item packing function implementation.
 */
public class ITEMPACK extends JInternalFrame implements EpbApplication {

    //~ Static fields/initializers ---------------------------------------------
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Stage marker 'E' passed to setScanningMsg for the employee-scan step.
     */
    private static final Character SCANNING_EMP = new Character('E');

    /** Message identifier.  Already exists */
    public static final String MSG_ID_1 = "Already exists";
    /** Message identifier.  Done */
    public static final String MSG_ID_2 = "Done";
    /** Message identifier.  docId is null. */
    public static final String MSG_ID_3 = "docId is null.";
    /** Message identifier.  empId is null. */
    public static final String MSG_ID_4 = "empId is null.";
    /** Message identifier.  failure */
    public static final String MSG_ID_8 = "failure";
    /** Message identifier.  Failed to get rec keys. */
    public static final String MSG_ID_9 = "Failed to get rec keys.";
    /** Message identifier.  No matching docId */
    public static final String MSG_ID_10 = "No matching docId";

    /** Message identifier.  empId is null. */
    public static final String MSG_ID_13 = "empId is null.";
    /** Message identifier.  No matching empId */
    public static final String MSG_ID_14 = "No matching empId";
    /** Message identifier.  Stop! please log off first. */
    public static final String MSG_ID_15 = "Stop! please log off first.";

    /** Message identifier.  Done */
    public static final String MSG_ID_17 = "Done";

    /** Message identifier.  Scan Emp ID */
    public static final String MSG_ID_19 = "Scan Emp ID";
    /** Message identifier.  Scan Doc ID */
    public static final String MSG_ID_20 = "Scan Doc ID";
    /** Message identifier.  Scan Inner Pack */
    public static final String MSG_ID_21 = "Scan Inner Pack";
    /** Message identifier.  Scan Finish Goods */
    public static final String MSG_ID_22 = "Scan Finish Goods";
    /** Message identifier.  Srn ID is null */
    public static final String MSG_ID_23 = "Srn ID is null";
    /** Message identifier.  Scan Outer Pack */
    public static final String MSG_ID_24 = "Scan Outer Pack";
    /** Message identifier.  Invalid Srn ID */
    public static final String MSG_ID_25 = "Invalid Srn ID";
    /** Message identifier.  Srn ID can not be repeated */
    public static final String MSG_ID_27 = "Srn ID can not be repeated";
    /** Message identifier.  Already exists */
    public static final String MSG_ID_28 = "Already exists";
    /** Message identifier.  Inner Packing */
    public static final String MSG_ID_29 = "Inner Packing";
    /** Message identifier.  Outer Packing */
    public static final String MSG_ID_30 = "Outer Packing";
    /** Message identifier.  Not enough quantity, Are you sure to force pack? */
    public static final String MSG_ID_31 = "Not enough quantity, Are you sure to force pack?";
    /** Message identifier.  Nothing to do */
    public static final String MSG_ID_32 = "Nothing to do";
    /** Message identifier.  Outer pack srn ID */
    public static final String MSG_ID_33 = "Outer pack srn ID";
    /** Message identifier.  Outer pack qty */
    public static final String MSG_ID_34 = "Outer pack qty";
    /** Message identifier.  Packing Qty */
    public static final String MSG_ID_35 = "Packing Qty";
    /** Message identifier.  Srn ID reported error */
    public static final String MSG_ID_36 = "Srn ID reported error";
    /** Message identifier.  Error talking to web service */
    public static final String MSG_ID_40 = "Error talking to web service";

    //Force pack action
    private final Action forcePackAction;

    //~ Instance fields --------------------------------------------------------
    private ScanningInnerPackPoolTableTableListSelectionListener tableListSelectionListener = new ScanningInnerPackPoolTableTableListSelectionListener();

    public GeneralLovButton docIdLovButton;
    public GeneralLovButton empIdLovButton;
    public JTextField empIdTextField;
    private JButton pbForcePackButton;
    private JButton pbPackButton;
    public EpbTableToolBar scanningInnerPackItemPoolEpbTableToolBar;
    public JTable scanningInnerPackItemPoolTable;
    public EpbTableToolBar scanningInnerPackPoolEpbTableToolBar;
    public JTable scanningInnerPackPoolTable;
    public JTextField scanningTextField;

    // <editor-fold defaultstate="collapsed" desc="EpbApplication Methods">
    //~ Methods ----------------------------------------------------------------
    public String getAppCode() {
        return "ITEMPACK";
    }

    /**
     * The caller's parameters are copied into this frame's own map before the post-parameter hook
     * runs.
     */
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);

        postSetParameters();
    }

    /**
     * Copies values into the existing instance. Table parameters registered in postInit hold the
     * earlier strings and are not updated by this.
     */
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    public Container getApplicationView() {
        return this;
    }

    public Map<String, Object> getOutputs() {
        // This application returns no outputs.
        return null;
    }
    // </editor-fold>

    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        // With no home variable supplied, org, location, charset and user come from the shared
        // session objects. Otherwise each field is copied across.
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
        // The app code is always this application's own code, whatever the caller supplied.
        this.applicationHomeVariable.setHomeAppCode(this.getAppCode());
        EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
    }

    private void postInit() {
        try {

            // Installs the offline EpbTableModel on both tables. The casts below succeed only
            // after this call, so it must stay first.
            EpbTableModel.intrudeTableWithOfflineDataModel(this.scanningInnerPackPoolTable);
            EpbTableModel.intrudeTableWithOfflineDataModel(this.scanningInnerPackItemPoolTable);
            EpbTableModel innerEpbTableModel = (EpbTableModel) this.scanningInnerPackPoolTable.getModel();
            EpbTableModel itemEpbTableModel = (EpbTableModel) this.scanningInnerPackItemPoolTable.getModel();

            this.scanningInnerPackPoolEpbTableToolBar.registerEpbTableModel(innerEpbTableModel);
            this.scanningInnerPackItemPoolEpbTableToolBar.registerEpbTableModel(itemEpbTableModel);            
            
            // Both tables render SRN_TYPE through the ITEMTRACK/SRN_TYPE system constants.
            innerEpbTableModel.registerRenderingConvertor("SRN_TYPE", new SystemConstantRenderingConvertor("ITEMTRACK", "SRN_TYPE"));
            itemEpbTableModel.registerRenderingConvertor("SRN_TYPE", new SystemConstantRenderingConvertor("ITEMTRACK", "SRN_TYPE"));

            // Registers the home org, location, charset, app code and user as table parameters.
            // preInit must already have filled applicationHomeVariable, or these are registered as
            // unset values.
            this.registerParameters((EpbTableModel) this.scanningInnerPackPoolTable.getModel());
            this.registerParameters((EpbTableModel) this.scanningInnerPackItemPoolTable.getModel());

            setupTriggers();           
            // Selection listener is added after the triggers are set up.
            this.scanningInnerPackPoolTable.getSelectionModel().addListSelectionListener(tableListSelectionListener);

            setupInputVerifiers();

            customizeUI();

            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            // Sets the title again after UI properties are applied, so those properties do not
            // leave a different title.
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);

            //setup the alt+P shortcut for force pack
            String actionKeyEscape = "alt+P";
            // The key is bound with WHEN_IN_FOCUSED_WINDOW, so alt+P triggers force pack from any
            // component in the window, not only when the button has focus.
            KeyStroke strokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.ALT_MASK, false);
            pbForcePackButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeEscape, actionKeyEscape);
            pbForcePackButton.getActionMap().put(actionKeyEscape, forcePackAction);
            // The same action also runs on a button click, so the key and the click share one code
            // path.
            pbForcePackButton.addActionListener(forcePackAction);

            // Both lookup buttons are limited to the home charset, location and org.
            docIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            docIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            docIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            empIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            empIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            empIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            
            docIdLovButton.setOnline(true);
            
            // The pack button stays hidden. Packing without force is not offered from here.
            pbPackButton.setVisible(false);

            // The screen starts in the employee-scan stage with process status 0.
            setScanningMsg(SCANNING_EMP);
            setProcessStatus(0);

            // Preferred size is set before pack(), so the frame opens at 800x650.
            this.setPreferredSize(new Dimension(800, 650));
            pack();

            // Waits one second on a separate thread before putting focus in the scanning field, so
            // the request comes after the frame has been laid out and shown. If the thread is
            // interrupted, the focus request is skipped without notice.
            new Thread(new Runnable() {

                public void run() {
                    try {
                        Thread.sleep(1000);
                        scanningTextField.requestFocus();
                    } catch (InterruptedException e) {
                        // ignore
                    }
                }
            }).start();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void postSetParameters() {
    }

    private void customizeUI() {
    }

    private void registerParameters(EpbTableModel epbTableModel) {
        try {
            epbTableModel.registerParameter("CHARSET", this.applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", this.applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", this.applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", this.applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", this.applicationHomeVariable.getHomeUserId());
        } catch (Throwable throwable) {
            // A failure here is reported, but postInit carries on with the next table.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void setupInputVerifiers() {
        // Wraps the verifier already on the field, so its checks are kept alongside this one.
        this.empIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) this.empIdTextField.getInputVerifier()) {

            public boolean selfishVerify(JComponent component) {
                try {
                    // A read-only field always passes verification.
                    if (!empIdTextField.isEditable()) {
                        return true;
                    }
                    String verifyingValue = empIdTextField.getText();
                    // An empty field passes, so the user can leave it without entering an employee
                    // ID.
                    if (verifyingValue == null || verifyingValue.length() == 0) {
                        return true;
                    }
                    // If checkEmpId returns null, unboxing throws a NullPointerException. That is
                    // caught below and verification fails.
                    Boolean isOk = checkEmpId(empIdTextField.getText());
                    return isOk;
                } catch (Throwable throwable) {
                    Logger.getLogger(ITEMPACK.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                    EpbExceptionMessenger.showExceptionMessage(throwable);
                }
                // Reached only after an exception. Returning false keeps focus in the field.
                return false;
            }
        });
    }
}
