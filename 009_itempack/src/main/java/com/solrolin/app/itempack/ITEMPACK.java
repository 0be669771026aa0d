/*
 * Runs a scan-driven packing screen inside a Swing internal frame. One scanning field takes an
 * employee ID, then a work-order document ID, then pack and item serial IDs, and each Enter press
 * is routed by processStatus to the inner-pack, outer-pack or finished-goods-outer branch.
 * bringUpWo loads the serial IDs a work order may use into per-document maps, and scans build
 * TempInnerPack headers and TempInnerPackLine lines in memory. When a pack reaches its quantity,
 * submit pushes updated Itemtrack rows; the finished-goods-outer branch instead reports each scan
 * to a web service. After every accepted scan, setupTempLine copies the in-memory lists into the
 * two offline tables.
 */
package com.solrolin.app.itempack;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Itemtrack;
import com.bririren.pst.entity.Routeopt;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.Womas;
import com.bririren.pst.entity.Worpt;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.itempack.internal.TempInnerPack;
import com.solrolin.app.itempack.internal.TempInnerPackLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;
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
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout.Alignment;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.beansbinding.PropertyStateEvent;

/**
 * Item packing function implementation.
 */
public class ITEMPACK extends JInternalFrame implements EpbApplication {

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

    // <editor-fold defaultstate="collapsed" desc="EpbApplication Methods">
    //~ Methods ----------------------------------------------------------------
    public String getAppCode() {
        // The returned code becomes the home app code in preInit. Every message lookup and
        // web-service call in this class passes that home app code, so it is the key under which
        // message texts are requested.
        return "ITEMPACK";
    }

    /**
     * Copies the incoming entries into this frame's own map, then calls the postSetParameters
     * hook. That hook has an empty body, so parameters do not change any behaviour.
     */
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);

        postSetParameters();
    }

    /**
     * The field is final, so the caller's values are copied into the instance the frame already
     * holds. Values handed to the table models and LOV buttons in postInit were copied at that
     * time and are not refreshed by this call.
     */
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    /**
     * The frame is its own view, so a host embeds this object directly.
     */
    public Container getApplicationView() {
        return this;
    }

    /**
     * Returns no outputs, so callers must accept null.
     */
    public Map<String, Object> getOutputs() {
        return null;
    }
    // </editor-fold>

    private void preInit(ApplicationHomeVariable applicationHomeVariable) {
        // With no caller-supplied variable, the session-wide values from EpbSharedObjects are
        // used; otherwise the four home fields are copied one by one. This runs first in the
        // constructor because initComponents and postInit read these values for the name look-up
        // converter, the table parameters and the LOV buttons.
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
        // Set after either branch, so the app code is always ITEMPACK whatever the caller's
        // variable held.
        this.applicationHomeVariable.setHomeAppCode(this.getAppCode());
        EpbApplicationUtility.setApplicationTitle(this, this.applicationHomeVariable);
    }

    private void postInit() {
        // Any failure during setup is logged and shown, and the constructor still returns a frame,
        // possibly only partly configured.
        try {

            // Replaces the initial DefaultTableModel set in initComponents with an offline
            // EpbTableModel. The casts that follow succeed only after this swap, so it must stay
            // first.
            EpbTableModel.intrudeTableWithOfflineDataModel(this.scanningInnerPackPoolTable);
            EpbTableModel.intrudeTableWithOfflineDataModel(this.scanningInnerPackItemPoolTable);
            EpbTableModel innerEpbTableModel = (EpbTableModel) this.scanningInnerPackPoolTable.getModel();
            EpbTableModel itemEpbTableModel = (EpbTableModel) this.scanningInnerPackItemPoolTable.getModel();

            // Each toolbar is tied to the model of the table below it, so this must follow the
            // swap of models.
            this.scanningInnerPackPoolEpbTableToolBar.registerEpbTableModel(innerEpbTableModel);
            this.scanningInnerPackItemPoolEpbTableToolBar.registerEpbTableModel(itemEpbTableModel);            
            
            // Both tables show the single-letter SRN_TYPE codes ('B', 'C' and 'D' as used in this
            // class) through a convertor keyed on ITEMTRACK and SRN_TYPE.
            innerEpbTableModel.registerRenderingConvertor("SRN_TYPE", new SystemConstantRenderingConvertor("ITEMTRACK", "SRN_TYPE"));
            itemEpbTableModel.registerRenderingConvertor("SRN_TYPE", new SystemConstantRenderingConvertor("ITEMTRACK", "SRN_TYPE"));

            // Table parameters are registered after the models exist and after preInit has filled
            // the home variable, because the values are read once here.
            this.registerParameters((EpbTableModel) this.scanningInnerPackPoolTable.getModel());
            this.registerParameters((EpbTableModel) this.scanningInnerPackItemPoolTable.getModel());

            // Triggers and the selection listener are attached only now, after bindingGroup was
            // bound in initComponents, so binding the widgets does not run check or reload the
            // item table.
            setupTriggers();           
            this.scanningInnerPackPoolTable.getSelectionModel().addListSelectionListener(tableListSelectionListener);

            // The verifier wraps the verifier the employee field already holds. That verifier must
            // be an AllInOneInputVerifierWrapper or null; otherwise the cast in
            // setupInputVerifiers throws and the catch below reports it.
            setupInputVerifiers();

            customizeUI();

            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
            EpbApplicationUtility.setApplicationTitle(this, applicationHomeVariable);

            //setup the alt+P shortcut for force pack
            String actionKeyEscape = "alt+P";
            // Alt+P is bound on key press (the false argument), and WHEN_IN_FOCUSED_WINDOW lets it
            // fire while focus stays in the scanning field.
            KeyStroke strokeEscape = KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.ALT_MASK, false);
            pbForcePackButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(strokeEscape, actionKeyEscape);
            pbForcePackButton.getActionMap().put(actionKeyEscape, forcePackAction);
            // A click runs the button's own listener from initComponents, which calls the same
            // doPbForcePack, so the key and the click share one code path and each runs it once.

            docIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            // Both LOV buttons receive the home charset, location and organisation before first
            // use.
            docIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            docIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            empIdLovButton.setCharset(applicationHomeVariable.getHomeCharset());
            empIdLovButton.setSpecifiedLocId(applicationHomeVariable.getHomeLocId());
            empIdLovButton.setSpecifiedOrgId(applicationHomeVariable.getHomeOrgId());
            
            // Only the document LOV is switched to online mode. The employee LOV keeps its default
            // and is also disabled in initComponents.
            docIdLovButton.setOnline(true);
            
            // The mode button starts hidden, and bringUpWo hides it again when it enters or leaves
            // the finished-goods-outer mode.
            pbPackButton.setVisible(false);

            // Start state is the employee prompt and inner-pack mode (0 is PROCESS_INNER_PACK),
            // which also sets the mode button's label.
            setScanningMsg(SCANNING_EMP);
            setProcessStatus(0);

            // The preferred size is set again before pack, so the frame opens at 800 by 650 after
            // the UI properties applied above.
            this.setPreferredSize(new Dimension(800, 650));
            pack();

            // Focus is requested from a short-lived background thread after one second and handed
            // to the event dispatch thread with invokeLater. Swing focus calls belong on that
            // thread, and during construction the frame is not yet displayed.
            new Thread(new Runnable() {

                public void run() {
                    try {
                        Thread.sleep(1000);
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                scanningTextField.requestFocus();
                            }
                        });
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

    /**
     * Hook run after setParameters; its body is empty.
     */
    private void postSetParameters() {
    }

    /**
     * Hook for extra UI adjustments, called from postInit before the user's UI properties are
     * applied; its body is empty.
     */
    private void customizeUI() {
    }

    /**
     * Registers the home charset, organisation, location, app code and user on a table model under
     * fixed names. The values are read now, so later changes to the home variable do not reach the
     * model.
     */
    private void registerParameters(EpbTableModel epbTableModel) {
        try {
            epbTableModel.registerParameter("CHARSET", this.applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", this.applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", this.applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", this.applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", this.applicationHomeVariable.getHomeUserId());
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void setupInputVerifiers() {
        // A blank or read-only field passes, so focus can leave it. A typed ID is accepted only if
        // checkEmpId finds it in the home organisation, and an exception rejects the value as
        // well.
        this.empIdTextField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) this.empIdTextField.getInputVerifier()) {

            public boolean selfishVerify(JComponent component) {
                try {
                    if (!empIdTextField.isEditable()) {
                        return true;
                    }
                    String verifyingValue = empIdTextField.getText();
                    if (verifyingValue == null || verifyingValue.length() == 0) {
                        return true;
                    }
                    Boolean isOk = checkEmpId(empIdTextField.getText());
                    return isOk;
                } catch (Throwable throwable) {
                    Logger.getLogger(ITEMPACK.this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                    EpbExceptionMessenger.showExceptionMessage(throwable);
                }
                return false;
            }
        });
    }
    private final Map<String, Object> parameterMap = new HashMap();
    /**
     * Final, so the whole frame shares one instance. preInit and overWriteApplicationHomeVariable
     * write into it, and every query, message lookup and push reads from it.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private BigDecimal currRecKey = null;       //默认recKey
    private String currCreateUserId = null;
    /**
     * Set by getWomas, and null when no work order is found. It is sent as text to the web service
     * by the finished-goods-outer branch and by force pack, so those paths need a loaded work
     * order.
     */
    private BigDecimal currWoRecKey = null;       //默认recKey;
    /**
     * Prompt codes for setScanningMsg and setupTempLine. Their letters overlap with the SRN type
     * codes below (SCANNING_INNER_PACK and FINISHED_GOODS are both 'B'), so each set is compared
     * only with its own kind.
     */
    private static final Character SCANNING_DOC = new Character('A');
    private static final Character SCANNING_INNER_PACK = new Character('B');
    private static final Character SCANNING_FINISHED_GOODS = new Character('C');
    private static final Character SCANNING_OUTER_PACK = new Character('D');
    private static final Character SCANNING_EMP = new Character('E');
    /**
     * SRN type codes that match the SRN_TYPE letters in the ITEMTRACK queries of this class: 'B'
     * for finished goods, 'C' for inner packs and 'D' for outer packs.
     */
    private static final Character FINISHED_GOODS = new Character('B');
    private static final Character INNER_PACK = new Character('C');
    private static final Character OUTER_PACK = new Character('D');
    /**
     * A TempInnerPack header starts ACTIVE. It becomes POSTED after a successful submit, a
     * successful forced pack, or the scan that fills it in finished-goods-outer mode. Force pack
     * and the finished-goods-outer branch skip POSTED headers.
     */
    private static final Character ACTIVE = new Character('A');
    private static final Character POSTED = new Character('E');
    private static final String EMPTY = "";
    private static final String YES = "Y";
    /**
     * Message ID that a ReturnValueManager carries on success. Any other ID is shown to the
     * operator and stops the current step.
     */
    private static final String OK = "OK";
    /**
     * Background colours of the scanning field: green after an accepted scan or while the field is
     * empty, red when refused text is left in it.
     */
    private static final Color WRONG = Color.RED;
    private static final Color RIGHT = Color.GREEN;
    /**
     * Packing modes held in processStatus. The mode button toggles between the first two; only
     * bringUpWo selects PROCESS_OUTER_FINISHGOODS_PACK, and it does so when the stock item's
     * PACK_QTY is zero or null.
     */
    private static final int PROCESS_INNER_PACK = 0;
    private static final int PROCESS_OUTER_PACK = 1;
    private static final int PROCESS_OUTER_FINISHGOODS_PACK = 2;
    private int processStatus = PROCESS_INNER_PACK;
    /**
     * Inner-pack serials (type C, no REF_SRN_ID) of the loaded work order, keyed by its document
     * ID. bringUpWo clears all four maps before filling them, so each holds at most one key.
     */
    private final Map<String, List<String>> woDocIdToInnerSrnIdMapping = new HashMap();
    /**
     * Finished-goods serials of the loaded work order: type B, no REF_SRN_ID, and the last route
     * operation done. bringUpWo(docId, srnId) can append further serials that it finds one at a
     * time.
     */
    private final Map<String, List<String>> woDocIdToSrnIdMapping = new HashMap();
    /**
     * Active outer-pack serials (type D) of the loaded work order, collected whether or not they
     * already carry a REF_SRN_ID.
     */
    private final Map<String, List<String>> woDocIdToOuterSrnIdMapping = new HashMap();
    /**
     * Active inner-pack serials (type C) of the loaded work order, regardless of REF_SRN_ID. The
     * outer-pack branch accepts inner packs from this list rather than from
     * woDocIdToInnerSrnIdMapping.
     */
    private final Map<String, List<String>> woDocIdToOuterInnerSrnIdMapping = new HashMap();
    /**
     * Pack headers scanned since the work order was loaded, in scan order. A header's sortNum is
     * the list size plus one when it is created, and its innerPackSrnId holds the scanned pack
     * serial whatever the pack type.
     */
    private final List<TempInnerPack> tempInnerPacks = new ArrayList();
    /**
     * Items put into packs: each line's innerPackSrnId names its header's serial and its srnId the
     * scanned item. Lines are counted per header to decide when a pack is full, so removing a line
     * lowers that count.
     */
    private final List<TempInnerPackLine> tempInnerPackLines = new ArrayList();
    /**
     * Cache of PACK_QTY per stock ID for the inner-pack branch. It is never cleared, so STKMAS is
     * read once per stock item while the frame lives.
     */
    private final Map<String, BigDecimal> stkIdInnerPackQtyMapping = new HashMap();
    /**
     * Cache of outer pack quantity per stock ID. The finished-goods-outer branch fills it from
     * OUTER_PACK_QTY and the outer-pack branch from OUTER_PACK_QTY/PACK_QTY, so whichever branch
     * caches a stock ID first decides the value the other branch later reads.
     */
    private final Map<String, BigDecimal> stkIdOuterPackQtyMapping = new HashMap();
    /**
     * Finished-goods serials whose ITEMTRACK row has a non-blank OPT_ERR_ID; a scan of one is
     * refused with the reported-error message. It is cleared each time a work order is loaded.
     */
    private final Set<String> errFgrSrnId = new HashSet();
    /**
     * Route of the loaded work order. bringUpLastOptNo reads it to find lastOptNO, the operation a
     * finished-goods serial must have completed to be eligible.
     */
    private String currRouteId = EMPTY;
    private String lastOptNO = EMPTY;
    /**
     * Refills the item table for the row selected in the pack table; postInit attaches it.
     */
    private ScanningInnerPackPoolTableTableListSelectionListener tableListSelectionListener = new ScanningInnerPackPoolTableTableListSelectionListener();
    /**
     * Final but assigned in the constructor after initComponents. postInit puts it into the
     * force-pack button's action map, so it must exist before postInit runs.
     */
    private final Action forcePackAction;
    /**
     * Bean behind the READ_WRITE bindings of the employee and document fields; setupTriggers
     * attaches its check listeners to those bindings.
     */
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
    private JButton pbForcePackButton;
    private JButton pbPackButton;
    public JTextField planQtyTextField;
    public EpbTableToolBar scanningInnerPackItemPoolEpbTableToolBar;
    public JPanel scanningInnerPackItemPoolPanel;
    public JScrollPane scanningInnerPackItemPoolScrollPane;
    public JTable scanningInnerPackItemPoolTable;
    public EpbTableToolBar scanningInnerPackPoolEpbTableToolBar;
    public JPanel scanningInnerPackPoolPanel;
    public JScrollPane scanningInnerPackPoolScrollPane;
    public JTable scanningInnerPackPoolTable;
    public JLabel scanningLabel;
    public JLabel scanningMsgLabel;
    public JTextField scanningTextField;
    public JLabel stkIdLabel;
    public JTextField stkIdTextField;
    public JTextField stkNameTextField;
    public JLabel userIdLabel;
    public JTextField userIdTextField;
    public JTextField userNameTextField;
    private BindingGroup bindingGroup;

    /**
     * Walks the ACTIVE outer-pack headers and, for each one holding fewer items than its quantity,
     * asks the operator to confirm a forced pack. On Yes the web service is called with PACK_TYPE
     * FORCE, the header is posted, and the loop moves on to the next short header. A No or a
     * failed call ends the method at once. If no header was short, "Nothing to do" is shown.
     */
    private void doPbForcePack() {
        boolean isFind = false;
        for (TempInnerPack tempInnerPack : tempInnerPacks) {
            // Inner-pack headers and packs already posted are passed over.
            if (!OUTER_PACK.equals(tempInnerPack.getSrnType())) {
                continue;
            } else if (POSTED.equals(tempInnerPack.getStatusFlg())) {
                continue;
            }
            //tempInnerPack type==OUTER_PACK
            String outerPackSrnId = tempInnerPack.getInnerPackSrnId();
            // Counts finished-goods lines under this pack. Only the finished-goods-outer branch
            // writes such lines under an outer pack; in outer-pack mode the lines are inner packs,
            // so the count there stays zero.
            int packedQty = 0;
            for (TempInnerPackLine tempInnerPackLine : tempInnerPackLines) {
                if (FINISHED_GOODS.equals(tempInnerPackLine.getSrnType())
                        && outerPackSrnId.equals(tempInnerPackLine.getInnerPackSrnId())) {
                    packedQty++;
                }
            }
            if (packedQty < tempInnerPack.getPackQty()) {//包装数量不足
                // Records that at least one short pack was found, which suppresses the closing
                // "Nothing to do" message.
                isFind = true;
                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_31", "Not enough quantity, Are you sure to force pack?", null);
                EpMsg epMsg33 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_33", "Outer pack srn ID", null);
                EpMsg epMsg34 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_34", "Outer pack qty", null);
                EpMsg epMsg35 = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_35", "Packing Qty", null);
                // The confirmation shows the prompt, the outer pack serial, its pack quantity and
                // the count packed, each on its own line. For a pack of 10 holding 7 items, it
                // shows 10 and 7 after the arrows.
                int decision = EpbSimpleMessenger.showSimpleConfirmation(this, epMsg.getMsg() + "\r\n" + epMsg33.getMsg() + "---->" + outerPackSrnId + "\r\n" + epMsg34.getMsg() + "---->" + tempInnerPack.getPackQty() + "\r\n" + epMsg35.getMsg() + "---->" + packedQty, null, JOptionPane.YES_NO_OPTION);
                // Any answer other than Yes stops here and leaves this header and all later ones
                // ACTIVE.
                if (decision != JOptionPane.YES_OPTION) {
                    return;
                }
                //fire webservice 强制打包
                String actionParam = "PACK_TYPE^=^FORCE^EMP_ID^=^" + empIdTextField.getText() + "^"
                        + "FGR_SRN_ID^=^" + "*" + "^"
                        + "OUTER_SRN_ID^=^" + outerPackSrnId + "^";
                // Parameters travel as caret-delimited key^=^value^ pairs, and FGR_SRN_ID is "*"
                // here instead of a single serial. currWoRecKey must be set: this method has no
                // catch, so a null would throw out of the event handler.
                ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeDocumentLogic(applicationHomeVariable.getHomeCharset(), EpbSharedObjects.getSiteNum(), currWoRecKey.toString(), "", applicationHomeVariable.getHomeUserId(), applicationHomeVariable.getHomeAppCode(), "ACTION", "OUTERPACKFGR", actionParam, null, null);
                // A null manager means the call itself failed; a manager whose message ID is not
                // OK is shown in formatted form. In both cases the header stays ACTIVE and the
                // method ends.
                if (returnValueManager == null) {
                    //pb msg.Exception when to web service
                    epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_40", "Error talking to web service", null);
                    EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                    return;
                } else {
                    if (!OK.equals(returnValueManager.getMsgID())) {
                        //pb msg.call web service warnning
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        return;
                    }
                }
                // Posting the header removes it from later force packs and from the
                // finished-goods-outer scan loop.
                tempInnerPack.setStatusFlg(POSTED);
            }
        }
        // Reached only when the loop completes with no short ACTIVE outer pack.
        if (!isFind) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_32", "Nothing to do", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
        }
    }

    /**
     * Handler of the mode button. It flips between outer-pack and inner-pack mode (from
     * finished-goods-outer it goes to outer-pack) and, when both employee and document are filled,
     * reloads the work order so the new mode starts from fresh lists. A successful reload discards
     * every header and line not yet submitted.
     */
    private void doChangeProcessStatus() {
        //change process status
        if (PROCESS_OUTER_PACK == processStatus) {
            processStatus = PROCESS_INNER_PACK;
        } else {
            processStatus = PROCESS_OUTER_PACK;
        }
        // Relabels the mode button to match the new mode.
        setProcessStatus(processStatus);

        //refresh data
        String empId = empIdTextField.getText();
        String woDocId = docIdTextField.getText();
        // Prompts follow the fill order: the employee first, then the document, then the pack type
        // of the current mode.
        if (empId == null || empId.trim().length() == 0) {
            setScanningMsg(SCANNING_EMP);
        } else if (woDocId == null || woDocId.trim().length() == 0) {
            setScanningMsg(SCANNING_DOC);
        } else {
            // bringUpWo may change processStatus itself, so the prompt below reads it afresh. On a
            // failed reload the document field is blanked and the operator must scan the document
            // again.
            if (!bringUpWo(woDocId)) {//不存在wo
                docIdTextField.setText(EMPTY);
                setScanningMsg(SCANNING_DOC);
            } else {
                // Re-reads the field because bringUpWo writes the document ID into it.
                if (docIdTextField.getText() == null || docIdTextField.getText().trim().length() == 0) {
                    setScanningMsg(SCANNING_DOC);
                } else {
                    // In finished-goods-outer mode this falls through to the inner-pack prompt,
                    // since only PROCESS_OUTER_PACK selects the outer prompt.
                    if (PROCESS_OUTER_PACK == processStatus) {
                        setScanningMsg(SCANNING_OUTER_PACK);
                    } else {
                        setScanningMsg(SCANNING_INNER_PACK);
                    }
                }
            }
        }
    }

    /**
     * Both outer modes share the "Outer Packing" label. The text is looked up by message ID, with
     * the English text passed as the default.
     */
    private void setProcessStatus(int processStatus) {
        this.processStatus = processStatus;
        if (PROCESS_OUTER_PACK == this.processStatus || PROCESS_OUTER_FINISHGOODS_PACK == this.processStatus) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_30", "Outer Packing", null);
            pbPackButton.setText(epMsg.getMsg());
        } else {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_29", "Inner Packing", null);
            pbPackButton.setText(epMsg.getMsg());
        }
    }

    /**
     * Drops the in-memory scan state when the frame closes. Nothing unsubmitted is sent anywhere,
     * so open packs are lost.
     */
    private void doFormInternalFrameClosing() {
        try {
            tempInnerPackLines.clear();
            tempInnerPacks.clear();
            woDocIdToInnerSrnIdMapping.clear();
            woDocIdToSrnIdMapping.clear();
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Listens to the pack table. When exactly one row is selected, it refills the item table with
     * the lines of that row's pack, newest first.
     */
    private final class ScanningInnerPackPoolTableTableListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            try {
                // Ignores intermediate events while a selection is still changing, so the refill
                // runs once per settled selection.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                EpbTableModel innerEpbTableModel = (EpbTableModel) scanningInnerPackPoolTable.getModel();
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                // No selection, or a selection of several rows, leaves the item table as it is.
                if (scanningInnerPackPoolTable.getSelectedRows() == null || scanningInnerPackPoolTable.getSelectedRows().length != 1) {
                    return;
                }
                // Waits in 500 ms steps until neither model is busy. The listener runs on the
                // thread that changed the selection, normally the event dispatch thread, so the
                // screen is frozen while it waits.
                while (true) {
                    if (innerEpbTableModel.getDataModel().isWorking() || itemEpbTableModel.getDataModel().isWorking()) {
                        Thread.sleep(500);
                    } else {
                        break;
                    }
                }
                // Clears the item rows first, so a pack with no lines ends up with an empty table.
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                itemEpbTableModel.restore(itemMetaData, null);

                // Converts the selected view row to a model row, so sorting or filtering the table
                // does not pick the wrong pack.
                int tableRowViewIndex = scanningInnerPackPoolTable.getSelectedRow();
                int tableRowModelIndex = scanningInnerPackPoolTable.convertRowIndexToModel(tableRowViewIndex);
                Map<String, Object> columnToValueMapping = innerEpbTableModel.getColumnToValueMapping(tableRowModelIndex);
                // Concatenation turns a missing value into the text "null". That matches no line,
                // so the table then stays empty.
                String innerPackSrnId = columnToValueMapping.get("INNER_PACK_SRN_ID") + "";
                ResultSetMetaData metaData = itemEpbTableModel.getDataModel().getMetaData();
                Vector<Vector> dataVectors = new Vector();
                // If the item model has never been queried it has no column metadata, so a query
                // that returns no rows (WHERE 1 = 2) is run only to obtain the columns.
                if (metaData == null) {
                    //无查询结果
                    String sql = getTempInnerPackItemNoDataSql();
                    itemEpbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    // Sleeps at most once because hadThread is set after the first sleep; after
                    // that it polls without pausing until the query finishes.
                    while (!isFinish) {
                        if (itemEpbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    metaData = itemEpbTableModel.getDataModel().getMetaData();
                }
                itemEpbTableModel.restore(metaData, null);
                // A missing column gives -1, which no loop index equals, so that column is filled
                // with null.
                int srnIdIndex = getColumnIndex(metaData, "SRN_ID");
                int sortNumIndex = getColumnIndex(metaData, "SORT_NUM");

                int size = tempInnerPackLines.size();
                // Walks the lines from last to first, so the most recent scan becomes the first
                // row. Unlike setupTempLine, this refill leaves SRN_TYPE empty.
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPackLine tempLine = tempInnerPackLines.get(k);
                    if (innerPackSrnId.equals(tempLine.getInnerPackSrnId())) {
                        Vector rowValues = new Vector();
                        for (int i = 0; i < metaData.getColumnCount(); i++) {
                            if (i == srnIdIndex) {
                                rowValues.add(tempLine.getSrnId());
                            } else if (i == sortNumIndex) {
                                rowValues.add(Integer.valueOf(tempLine.getSortNum()));
                            } else {
                                rowValues.add(null);
                            }
                        }
                        dataVectors.add(rowValues);
                    }
                }
                // Rows are restored only when the pack has lines; otherwise the earlier clear
                // stands.
                if (dataVectors != null && !dataVectors.isEmpty()) {
                    itemEpbTableModel.restore(metaData, dataVectors);
                }
            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }
    }

    /**
     * Creates a new form ITEMPACK
     */
    public ITEMPACK() {
        // Without a caller variable, preInit falls back to the shared session values.
        this(null);
    }

    public ITEMPACK(ApplicationHomeVariable applicationHomeVariable) {
        // Order matters. preInit fills the home variable, initComponents builds and binds the
        // widgets, and the force-pack action is created next. postInit runs last because it wires
        // the models, the listeners and the Alt+P key to that action.
        preInit(applicationHomeVariable);
        initComponents();
        forcePackAction = new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                doPbForcePack();
            }
        };
        postInit();
    }

    /**
     * Returns the live instance, so changes a caller makes to it affect this frame's later queries
     * and messages.
     */
    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    private void setupTriggers() {
        
        // The listener on the document binding runs check("DOC_ID") each time the field's text
        // changes. check can rewrite the field through bringUpWo, so the field's UI triggers are
        // switched off around the call and restored afterwards, which keeps the listener from
        // firing again on its own change.
        EpbApplicationUtility.findBinding(
                this.docIdTextField, 
                this.bindingGroup).addBindingListener(new UiTriggerBindingListener() {

            @Override
            public void targetChanged(Binding binding, PropertyStateEvent propertyStateEvent) {

                Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = EpbApplicationUtility.turnOffUiTriggers(bindingGroup, docIdTextField);
                check("DOC_ID");
                EpbApplicationUtility.turnOnUiTriggers(bindingToListenersMapping);
            }
            
        });
        
        // Same pattern for the employee field, where check("EMP_ID") only updates the prompt.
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
        
        // The scanning field's Enter key drives the whole packing flow; keyTyped and keyReleased
        // do nothing.
        this.scanningTextField.addKeyListener(new KeyListener(){

            @Override
            public void keyTyped(KeyEvent e) {
                
            }
            @Override
            public void keyReleased(KeyEvent e) {
 
            }

            @Override
            public void keyPressed(KeyEvent e) {

                // For the Enter key AWT reports '\n' as the key character, so only Enter starts
                // processing; other keys reach only the colour logic in finally.
                final char ENTER = '\n';
                // start marks an Enter press, matchFound decides the colour and the table refresh
                // in finally, and matchFoundOuterSrn selects the pack-table-only refresh after an
                // outer-pack header scan.
                boolean start = false;
                boolean matchFound= false;
                boolean matchFoundFgrSrn = false;
                boolean matchFoundOuterSrn = false; 
                try{                    
                    if (e.getKeyChar() == ENTER) {
                        start = true;                      
                        String scanning = scanningTextField.getText();
                        String oldDocId = docIdTextField.getText() == null ? "" : docIdTextField.getText();
                        String oldEmpId = empIdTextField.getText() == null ? "" : empIdTextField.getText();
                        // An empty Enter is ignored, and finally then colours the empty field
                        // green.
                        if (scanning != null && !"".equals(scanning)) {
                            //No action if scanning EMP or DOC is same as the current EMP or DOC
                            if (!scanning.equals(oldDocId) && !scanning.equals(oldEmpId)) {
                                // The fields are filled in order. With no employee the scan is an
                                // employee ID; with no document it is a work-order ID; only after
                                // both is it a serial routed by processStatus.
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
                                } else if (PROCESS_OUTER_FINISHGOODS_PACK == processStatus) {//PUT multi FINISHED_GOODS into one OUTER
                                    List<String> srnIds = woDocIdToSrnIdMapping.get(oldDocId);
                                    List<String> outerSrnIds = woDocIdToOuterSrnIdMapping.get(oldDocId);
                                    if(srnIds != null && !srnIds.isEmpty() && outerSrnIds != null && !outerSrnIds.isEmpty()){
                                        //check if scanning is used
                                        for(TempInnerPackLine tempInnerPackLine : tempInnerPackLines){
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
                                        // A serial found in neither list is looked up on its own
                                        // with bringUpWo(docId, srnId), so goods that became
                                        // eligible after the work order was loaded can still be
                                        // scanned. That look-up also fails for a serial with a
                                        // non-blank OPT_ERR_ID, so such a serial gets "Invalid Srn
                                        // ID" here rather than the reported-error message below.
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
                                        // Serials flagged with an operation error, during loading
                                        // or by the look-up above, are refused.
                                        if(errFgrSrnId.contains(scanning)){
                                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(
                                            applicationHomeVariable.getHomeCharset(),applicationHomeVariable.getHomeAppCode()
                                            ,ITEMPACK.this.getClass().getSimpleName(),"MSG_ID_36"
                                            ,"Srn ID reported error",null);
                                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + scanning);
                                            return;
                                        }
                                        // Outer pack scan: the quantity comes from
                                        // STKMAS.OUTER_PACK_QTY for the stock ID shown on screen
                                        // and is cached per stock ID. A null result gives zero,
                                        // while an empty list makes get(0) throw, which the catch
                                        // reports.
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
                                                packQty = entities == null ? BigDecimal.ZERO : ((Stkmas) entities.get(0)).getOuterPackQty();
                                                stkIdOuterPackQtyMapping.put(stkId,packQty);
                                            }
                                            // Opens a new ACTIVE outer-pack header; with two
                                            // headers already in the list, its sortNum is 3.
                                            // intValueExact throws for a fractional or
                                            // out-of-range quantity, and a zero quantity opens a
                                            // pack that can never take an item.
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
                                            setScanningMsg(SCANNING_FINISHED_GOODS);
                                            matchFound = true;
                                            matchFoundOuterSrn = true;
                                        }else if(srnIds.contains(scanning)){//scan FINISHED_GOODS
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
                                                    // The web service is called before the line is
                                                    // added, so a refused or failed call leaves the
                                                    // in-memory pack unchanged.
                                                    if(packedQty < tempInnerPack.getPackQty()){
                                                        String a_param = "PACK_TYPE^=^Normal^"
                                                                + "EMP_ID^=^" + empIdTextField.getText() + "^"
                                                                + "FGR_SRN_ID^=^" + scanning + "^"
                                                                + "OUTER_SRN_ID^=^" + innerPackSrnId + "^";
                                                        // The parameters name PACK_TYPE Normal, the
                                                        // employee, this serial and the target outer pack,
                                                        // in the same caret-delimited form that force pack
                                                        // uses.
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
                                                        // sortNum is the item's position in its pack: with 3
                                                        // items already in the pack, this one gets 4.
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
                                                        // Stops after the first pack that takes the item, so
                                                        // one serial is never added to two packs.
                                                        break;                                            
                                                    }
                                                }
                                            }
                                        }                                      
                                    }
                                } else if (PROCESS_OUTER_PACK == processStatus) {//PUT multi INNER into one OUTER
                                    // Outer-pack mode: an outer-pack serial opens a box, and
                                    // inner-pack serials from the active list are counted into the
                                    // first outer pack with room; the box is submitted when it
                                    // fills. Duplicates, unknown serials and missing lists are
                                    // refused without a message and leave the field red.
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
                                        // Here the quantity is the number of inner packs per outer
                                        // pack, OUTER_PACK_QTY/PACK_QTY read back as PACK_QTY: 48
                                        // over 12 gives 4. A fractional result such as 50 over 12
                                        // makes intValueExact throw.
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
                                            // Header status is not checked here; a filled pack is
                                            // passed over because its line count has reached its
                                            // quantity.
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
                                }else if(PROCESS_INNER_PACK == processStatus){//PUT multi FINISHED_GOODS into one INNER
                                    // Inner-pack mode: an inner-pack serial opens a box, and
                                    // finished-goods serials are counted into the first inner pack
                                    // with room, which is submitted when it fills. As in the
                                    // outer-pack branch, refusals other than reported errors show
                                    // no message.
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
                                                // Quantity is STKMAS.PACK_QTY, cached per stock ID
                                                // in stkIdInnerPackQtyMapping. A null result gives
                                                // zero, and an empty list throws on get(0).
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
                                            // Inner packs are not checked for status either; a
                                            // full one is skipped because of its count.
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
                                                                // A failed submit takes the line back out, so the
                                                                // pack count drops to its earlier value and the same
                                                                // serial can be scanned again.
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
                    // Any exception from the look-ups or the web service is logged and shown, and
                    // finally still sets the colour.
                    Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
                    EpbExceptionMessenger.showExceptionMessage(ex);                    
                }finally{
                    // An accepted scan refreshes the tables (only the pack table after an
                    // outer-pack header, both tables otherwise) and turns green. A refused scan
                    // turns red with its text selected, so the next scan replaces it. For other
                    // keys the field turns green only while still empty, because keyPressed runs
                    // before the typed character is inserted.
                    if (start) {
                        if (matchFound) {
                            //Show RIGHT colour
                            if(matchFoundOuterSrn){
                                setupTempLine(SCANNING_OUTER_PACK);
                            }else{
                                setupTempLine(SCANNING_FINISHED_GOODS);
                            }
                            scanningTextField.setBackground(RIGHT);
                            scanningTextField.requestFocusInWindow();
                        } else {
                            // A refused scan whose text was already cleared still shows green;
                            // this happens when a found work order has no usable serial lists.
                            if (scanningTextField.getText() == null || scanningTextField.getText().length() == 0) {
                                scanningTextField.setBackground(RIGHT);
                                scanningTextField.requestFocusInWindow();
                            } else {
                                //Show WRONG colour
                                scanningTextField.setBackground(WRONG);
                                scanningTextField.requestFocusInWindow();
                                // Selecting the refused text lets the next scan overwrite it
                                // instead of appending to it.
                                scanningTextField.selectAll();
                            }
                        }
                    } else {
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
    // </editor-fold>    
    
    // <editor-fold defaultstate="collapsed" desc="private void setScanningMsg(Character task)">
    /**
     * This method allows caller to change the scanning message.
     * @param task An object of Character. The value of which determines the scanning message.
     */
    private void setScanningMsg(Character task) {
        // Each prompt code maps to one message ID whose text goes into the red prompt label.
        if (SCANNING_EMP.equals(task)) {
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
            // Any code not listed above clears the prompt label.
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
        // Looks up the work order, shows its stock and planned quantity, resets the serial maps
        // and the error set, chooses finished-goods-outer mode when the stock's PACK_QTY is zero,
        // and loads the eligible serials. It returns true only when finished-goods serials and
        // inner- or outer-pack serials were both found; only then are the scanned headers and
        // lines discarded and the tables emptied.
        try {
            // getWomas also sets currWoRecKey, currRouteId and lastOptNO, which the serial query
            // below binds, so it must run first.
            Womas womas = getWomas(docId);
            if (womas != null) {
                this.docIdTextField.setText(docId);
                this.scanningTextField.setText(null);
                this.stkIdTextField.setText(womas.getStkId());
                // intValueExact throws for a fractional planned quantity, and a null planned
                // quantity throws too; in both cases the catch returns false.
                this.planQtyTextField.setText(womas.getPlanQty().intValueExact()+"");
                // Cleared before the queries, so serials of a previously loaded order never
                // remain.
                this.woDocIdToSrnIdMapping.clear();
                this.woDocIdToInnerSrnIdMapping.clear();
                this.woDocIdToOuterInnerSrnIdMapping.clear();
                this.woDocIdToOuterSrnIdMapping.clear();
                this.errFgrSrnId.clear();
                // Serial lists are loaded only when the stock item is flagged SRN_CONT_FLG = 'Y';
                // otherwise the maps stay empty and the method returns false below.
                List<Object> entities = LocalPersistence.getResultList(Stkmas.class, "SELECT STK_ID, PACK_QTY FROM STKMAS WHERE STK_ID = ? AND SRN_CONT_FLG = 'Y'", new Object[]{womas.getStkId()});
                if (entities != null && !entities.isEmpty()) {
                    // A null PACK_QTY counts as zero, and zero selects finished-goods-outer mode.
                    // A non-zero quantity while that mode is active sets outer-pack mode and calls
                    // doChangeProcessStatus, which flips to inner-pack mode and, with an employee
                    // present, loads this work order once more. For example, mode 2 with PACK_QTY
                    // 12 ends in mode 0.
                    if (BigDecimal.ZERO.compareTo(((Stkmas)entities.get(0)).getPackQty() == null ? BigDecimal.ZERO : ((Stkmas)entities.get(0)).getPackQty()) == 0) {
                        processStatus = PROCESS_OUTER_FINISHGOODS_PACK;
                        this.pbPackButton.setVisible(false);
                    } else if(processStatus == PROCESS_OUTER_FINISHGOODS_PACK){
                        this.pbPackButton.setVisible(false);
                        processStatus = PROCESS_OUTER_PACK;
                        doChangeProcessStatus();
                    }
                    // Inner packs and finished-goods serials that have no REF_SRN_ID count here;
                    // a finished-goods serial only when its operation lastOptNO is active with both
                    // start and stop dates. lastOptNO must therefore already be set, which getWomas
                    // does through bringUpLastOptNo.
                    entities = EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?  AND REF_SRN_ID IS NULL AND (SRN_TYPE = 'C' OR (SRN_TYPE = 'B' "
                            + "       AND EXISTS(SELECT 1 FROM OPTTRACK WHERE STK_ID = ITEMTRACK.STK_ID AND SRN_ID = ITEMTRACK.SRN_ID "
                            + "       AND OPT_NO = ? AND STATUS_FLG = 'A' AND START_DATE IS NOT NULL AND STOP_DATE IS NOT NULL)))",
                            new Object[]{"WON", womas.getLocId(),docId, lastOptNO},Itemtrack.class);
                    // Rows with blank serial IDs are skipped. Finished-goods rows with a non-blank
                    // OPT_ERR_ID still go into the list but are also flagged in errFgrSrnId.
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
                                    if (itemtrack.getOptErrId() != null && !"".equals(itemtrack.getOptErrId().trim())) {
                                        this.errFgrSrnId.add(itemtrack.getSrnId());
                                    }
                                }
                            }
                        }
                        entities.clear();
                        if(!srnIds.isEmpty()){
                            woDocIdToSrnIdMapping.put(docId, srnIds);
                        }
                        if(!innerSrnIds.isEmpty()){
                            woDocIdToInnerSrnIdMapping.put(docId, innerSrnIds);
                        }
                    }
                    // The second query collects every ACTIVE inner- and outer-pack serial of the
                    // order, whether or not it already has a REF_SRN_ID, and feeds the outer-pack
                    // mode lists.
                    entities =EPBRemoteFunctionCall.pullEntities("SELECT * FROM ITEMTRACK WHERE SRC_CODE = ? AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?  AND SRN_TYPE IN ('C','D') AND STATUS_FLG = 'A'",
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
                // The order is usable only with at least one pack list and some finished goods.
                // Otherwise the method returns false, with the header fields already filled and
                // the scanned headers and lines left as they were.
                if(this.woDocIdToInnerSrnIdMapping.isEmpty() && this.woDocIdToOuterSrnIdMapping.isEmpty()){
                    return false;
                }
                if(this.woDocIdToSrnIdMapping.isEmpty()){
                    return false;
                }
                // Loading any order, including the same one again, discards unsubmitted headers
                // and lines; setupTempLine with the document code then empties both tables.
                tempInnerPackLines.clear();
                this.tempInnerPacks.clear();
                setupTempLine(SCANNING_DOC);
                return true;
            }
            // No matching work order: a message is shown and the stock and quantity fields are
            // cleared, while the document field keeps whatever it held.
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
     * Checks a single finished-goods serial against the same rules as the bulk load (type B, no
     * REF_SRN_ID, last operation active with start and stop dates), for the given document at the
     * home location. It returns true and adds the serial to woDocIdToSrnIdMapping only when its
     * OPT_ERR_ID is blank; a flagged serial goes into errFgrSrnId and the method returns false.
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
                            if(itemtrack.getOptErrId() != null && !"".equals(itemtrack.getOptErrId().trim())){
                                this.errFgrSrnId.add(srnId);
                            } else {
                                // An existing list gets the serial at most once; otherwise a new
                                // list is made for the document.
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
    /**
     * Returns the first WOMAS row for the document at the home location with status 'E' and one of
     * the listed WO_TYPE codes, or null. Both outcomes set currWoRecKey and currRouteId (null and
     * empty when not found) and refresh lastOptNO, so a failed look-up also resets them.
     */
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
                this.bringUpLastOptNo();
                return null;
            }
            // When several rows match, only the first is used.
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
     * Finds the last operation of the current route: the highest OPT_NO among operations that no
     * other operation names as its pre_opt_no. For a route 10, 20 (pre 10), 30 (pre 20), the pre
     * set is 10 and 20, which leaves 30.
     */
    private void bringUpLastOptNo() {
        // This empty value is overwritten by the query below, which still runs with the empty
        // route.
        if (currRouteId == null || "".equals(currRouteId)) {
            this.lastOptNO = "";
        }
        // The CASE turns a null or empty pre_opt_no into a fixed literal, so the NOT IN list holds
        // no NULL; in SQL a NULL there would make NOT IN match no row.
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
        // Used by the employee field's input verifier. Unlike getEpEmp, it shows "No matching
        // empId" itself on a miss.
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
     * Same look-up as checkEmpId but without a message, because the scan handler shows its own.
     * Failures are logged and shown, then null is returned.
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
        // Runs from the binding triggers. For DOC_ID, an empty value or one the document LOV does
        // not validate clears the stock and quantity fields, and a valid one is passed to
        // bringUpWo. For both labels the prompt is then updated only while the employee or the
        // document is still missing.
        try {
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
                    this.bringUpWo(scanningTextValue);
                }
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
        // WHERE 1 = 2 returns no rows; the query only gives the pack table its columns, and the
        // aliases are the labels setupTempLine looks up.
        return "SELECT STK_ID AS WO_DOC_ID, STK_ID AS INNER_PACK_SRN_ID, LINE_TYPE AS SRN_TYPE, PACK_QTY, STK_ID AS STK_ID FROM STKMAS WHERE 1 = 2";
    }
    /**
     * Same for the item table: SORT_NUM, SRN_ID and SRN_TYPE are the labels the item refills
     * search for.
     */
    final String getTempInnerPackItemNoDataSql() {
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
        // Compares trimmed, upper-cased labels and converts JDBC's 1-based position to the 0-based
        // index used when building row vectors; a label "srn_id" in column 2 returns 1. Missing
        // metadata, no match or an exception all give -1.
        try {
            if (metaData == null) {
                return -1;
            }
            for (int cursor = 1; cursor <= metaData.getColumnCount(); cursor++) {
                String eachColumnLabel = metaData.getColumnLabel(cursor);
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

    /**
     * For the document, outer-pack and finished-goods codes, copies tempInnerPacks into the pack
     * table. For the finished-goods code it also copies every line into the item table. Any other
     * code changes nothing.
     */
    private void setupTempLine(Character type) {
        try {
            if (SCANNING_OUTER_PACK.equals(type) || SCANNING_FINISHED_GOODS.equals(type) || SCANNING_DOC.equals(type)) {
                EpbTableModel epbTableModel = (EpbTableModel) scanningInnerPackPoolTable.getModel();
                ResultSetMetaData metaData = epbTableModel.getDataModel().getMetaData();
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                // The item table is emptied first, so item rows from the previous view do not stay
                // after the pack table changes.
                if (itemMetaData != null) {
                    itemEpbTableModel.restore(itemMetaData, null);
                }
                Vector<Vector> dataVectors = new Vector<Vector>();
                // As in the selection listener, a zero-row query supplies the columns the first
                // time.
                if (metaData == null) {
                    String sql = getTempInnerPackDataSql();
                    epbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    while (!isFinish) {
                        if (epbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    metaData = epbTableModel.getDataModel().getMetaData();
                }
                epbTableModel.restore(metaData, null);
                int i;
                int woDocIdIndex = getColumnIndex(metaData, "WO_DOC_ID");
                int stkIdIndex = getColumnIndex(metaData, "STK_ID");
                int srnTypeIndex = getColumnIndex(metaData, "SRN_TYPE");
                int srnIdIndex = getColumnIndex(metaData, "INNER_PACK_SRN_ID");
                int packQtyIndex = getColumnIndex(metaData, "PACK_QTY");
                int size = tempInnerPacks.size();
                // Headers are added newest first, so row 0 is the pack scanned last.
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPack tempInnerPack = tempInnerPacks.get(k);
                    Vector localVector = new Vector();
                    for (i = 0; i < metaData.getColumnCount(); i++) {
                        if (i == woDocIdIndex) {
                            localVector.add(tempInnerPack.getWoDocId());
                        } else if (i == stkIdIndex) {
                            localVector.add(tempInnerPack.getStkId());
                        } else if (i == srnIdIndex) {
                            localVector.add(tempInnerPack.getInnerPackSrnId());
                        } else if (i == srnTypeIndex) {
                            localVector.add(tempInnerPack.getSrnType());
                        } else if (i == packQtyIndex) {
                            localVector.add(tempInnerPack.getPackQty());
                        } else {
                            localVector.add(null);
                        }
                    }
                    dataVectors.add(localVector);
                }
                if (dataVectors != null && !dataVectors.isEmpty()) {
                    epbTableModel.restore(metaData, dataVectors);
                    if (epbTableModel.getDataModel().getRowCount() > 0) {
                        // Selecting row 0 fires the selection listener when the selection changes,
                        // which fills the item table with that pack's lines; for the
                        // finished-goods code, the step below then replaces them with all lines.
                        scanningInnerPackPoolTable.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
                        scanningInnerPackPoolTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                }
            }
            // Only the finished-goods code fills the item table here, with every line of every
            // pack, newest first and including SRN_TYPE.
            if (SCANNING_FINISHED_GOODS.equals(type)) {
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                Vector<Vector> itemDataVectors = new Vector<Vector>();
                if (itemMetaData == null) {
                    String sql = getTempInnerPackItemNoDataSql();
                    itemEpbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    while (!isFinish) {
                        if (itemEpbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                }
                itemEpbTableModel.restore(itemMetaData, null);
                int i;
                int srnIdIndex = getColumnIndex(itemMetaData, "SRN_ID");
                int srnTypeIndex = getColumnIndex(itemMetaData, "SRN_TYPE");
                int sortNumIndex = getColumnIndex(itemMetaData, "SORT_NUM");
                int size = tempInnerPackLines.size();
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPackLine tempLine = tempInnerPackLines.get(k);
                    Vector localVector = new Vector();
                    for (i = 0; i < itemMetaData.getColumnCount(); i++) {
                        if (i == srnIdIndex) {
                            localVector.add(tempLine.getSrnId());
                        } else if (i == srnTypeIndex) {
                            localVector.add(tempLine.getSrnType());
                        } else if (i == sortNumIndex) {
                            localVector.add(tempLine.getSortNum());
                        } else {
                            localVector.add(null);
                        }
                    }
                    itemDataVectors.add(localVector);
                }
                if (itemDataVectors != null && !itemDataVectors.isEmpty()) {
                    itemEpbTableModel.restore(itemMetaData, itemDataVectors);
                    if (itemEpbTableModel.getDataModel().getRowCount() > 0) {
                        scanningInnerPackItemPoolTable.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
                        scanningInnerPackItemPoolTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Posts one full pack. After checking that a document, an employee and the serial are present,
     * it takes the branch of the current mode and finds the header of that serial and type. It
     * reads the ITEMTRACK rows of the pack's items, sets each row's REF_SRN_ID to the pack serial
     * and its EMP_ID to the operator, and pushes all rows in one call. A positive reply posts the
     * header and shows "Done".
     */
    private boolean submit(String srnId) {
        String empId = empIdTextField.getText();
        String docId = docIdTextField.getText();
        if (docId == null || "".equals(docId)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_3", "docId is null.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return false;
        }

        if (empId == null || "".equals(empId)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_4", "empId is null.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return false;
        }

        // A blank serial returns false without a message.
        if (srnId == null || srnId.trim().length() == 0) {
            return false;
        }
        String stkId;
        // The three branches differ only in header type, line type and SRN_TYPE filter: finished
        // goods ('B') under outer or inner packs, and inner packs ('C') under outer packs.
        if (PROCESS_OUTER_FINISHGOODS_PACK == processStatus) {
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                if (OUTER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    // Builds one OR term per item of this pack, each bound to the header's stock
                    // ID and the item serial. With two items the filter reads ((STK_ID = ? AND
                    // SRN_ID = ?) OR (STK_ID = ? AND SRN_ID = ?)), and the parameters are the
                    // organisation followed by the stock ID and a serial twice.
                    if (!tempInnerPackLines.isEmpty()) {
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'B'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        // No matching rows means there is nothing to post.
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            // A row that already belongs to a pack stops the whole submit with
                            // "Already exists", so no row of this pack is written.
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            // Finds this serial's line and copies its pack serial into REF_SRN_ID;
                            // every row also gets the user and time stamp.
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        // All rows go in one push with the home charset, app code, organisation,
                        // location and user; the one-entry skips array is passed along unchanged.
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        // Only a reply that is both responsive and positive counts. Otherwise
                        // "failure" is shown, the header stays ACTIVE, and the key handler removes
                        // the line it just added.
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        } else if (PROCESS_INNER_PACK == processStatus) {
            // Inner-pack mode: finished-goods lines of the matching inner pack, filtered on
            // SRN_TYPE 'B'.
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                if (INNER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    if (!tempInnerPackLines.isEmpty()) {
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'B'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        } else if (PROCESS_OUTER_PACK == processStatus) {
            // Outer-pack mode: inner-pack lines of the matching outer pack, filtered on SRN_TYPE
            // 'C'.
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                if (OUTER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    if (!tempInnerPackLines.isEmpty()) {
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            if (INNER_PACK.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'C'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (INNER_PACK.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        }
        // When the current mode has no header for the serial, false is returned without a message.
        return false;
    }

    /**
     * Builds the widgets, their bindings and the layouts; bindingGroup.bind() runs at the end,
     * after every binding has been added.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();

        // Source bean of the employee and document bindings.
        componentBindingSource = new com.bririren.pst.entity.Worpt();
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        scanningLabel = new JLabel();
        scanningTextField = new JTextField();
        empIdLabel = new JLabel();
        empIdTextField = new JTextField();
        empNameTextField = new JTextField();
        empIdLovButton = new GeneralLovButton();
        userIdLabel = new JLabel();
        userIdTextField = new JTextField();
        userNameTextField = new JTextField();
        docIdLabel = new JLabel();
        docIdTextField = new JTextField();
        docIdLovButton = new GeneralLovButton();
        stkIdLabel = new JLabel();
        stkIdTextField = new JTextField();
        stkNameTextField = new JTextField();
        planQtyTextField = new JTextField();
        scanningMsgLabel = new JLabel();
        scanningInnerPackPoolPanel = new JPanel();
        scanningInnerPackPoolEpbTableToolBar = new EpbTableToolBar();
        scanningInnerPackPoolScrollPane = new JScrollPane();
        scanningInnerPackPoolTable = new JTable();
        scanningInnerPackItemPoolPanel = new JPanel();
        scanningInnerPackItemPoolEpbTableToolBar = new EpbTableToolBar();
        scanningInnerPackItemPoolScrollPane = new JScrollPane();
        scanningInnerPackItemPoolTable = new JTable();
        pbPackButton = new JButton();
        pbForcePackButton = new JButton();
        dualLabel2 = new JLabel();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("ITEMPACK");
        setToolTipText("");
        setName("POS");
        setPreferredSize(new Dimension(800, 650));
        // Only the closing event is handled, and it clears the scan state.
        addInternalFrameListener(new InternalFrameListener() {
            public void internalFrameOpened(InternalFrameEvent evt) {
            }
            public void internalFrameClosing(InternalFrameEvent evt) {
                formInternalFrameClosing(evt);
            }
            public void internalFrameClosed(InternalFrameEvent evt) {
            }
            public void internalFrameIconified(InternalFrameEvent evt) {
            }
            public void internalFrameDeiconified(InternalFrameEvent evt) {
            }
            public void internalFrameActivated(InternalFrameEvent evt) {
            }
            public void internalFrameDeactivated(InternalFrameEvent evt) {
            }
        });

        mainPanel.setName("mainPanel"); // NOI18N
        mainPanel.setRequestFocusEnabled(false);

        scanningLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        scanningLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        scanningLabel.setText("Scanning:");
        scanningLabel.setMaximumSize(new Dimension(120, 23));
        scanningLabel.setMinimumSize(new Dimension(120, 23));
        scanningLabel.setName("nameLabel"); // NOI18N
        scanningLabel.setPreferredSize(new Dimension(120, 23));
        scanningLabel.setRequestFocusEnabled(false);

        scanningTextField.setBackground(new Color(0, 255, 0));
        scanningTextField.setFont(new Font("SansSerif", 0, 12));
        scanningTextField.setName("deptIdTextField");

        empIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        empIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        empIdLabel.setText("Emp ID:");
        empIdLabel.setMaximumSize(new Dimension(120, 23));
        empIdLabel.setMinimumSize(new Dimension(120, 23));
        empIdLabel.setName("nameLabel"); // NOI18N
        empIdLabel.setPreferredSize(new Dimension(120, 23));
        empIdLabel.setRequestFocusEnabled(false);

        empIdTextField.setFont(new Font("SansSerif", 0, 12));
        empIdTextField.setName("deptIdTextField");
        // This READ_WRITE binding is the one setupTriggers finds for the employee field, so typing
        // or setting its text runs check("EMP_ID").
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${empId}"), empIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        empNameTextField.setEditable(false);
        empNameTextField.setFont(new Font("SansSerif", 0, 12));
        empNameTextField.setName("deptNameTextField");
        empNameTextField.setPreferredSize(new Dimension(150, 23));
        // The employee name follows the employee ID text: the converter looks up EpEmp by empId
        // and shows its name, filtered on the home organisation read when the look-up runs.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, empIdTextField, ELProperty.create("${text}"), empNameTextField, BeanProperty.create("text"));
        binding.setConverter(new PostQueryConverter("EpEmp","empId","name"){
            public void refreshAdditionalWhereClauseColumnPairs(){ this.getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String [] {"orgId"});
            this.getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object [] {applicationHomeVariable.getHomeOrgId()});
            } } );
        bindingGroup.addBinding(binding);

        empIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/itempack/ui/resources/zoom.png"))); // NOI18N
        // The employee LOV is disabled, so an employee is entered by scanning or typing.
        empIdLovButton.setEnabled(false);
        empIdLovButton.setSpecifiedLovId("EMP");
        empIdLovButton.setTextFieldForValueAtPosition1(empIdTextField);

        userIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        userIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        userIdLabel.setText("User ID:");
        userIdLabel.setMaximumSize(new Dimension(120, 23));
        userIdLabel.setMinimumSize(new Dimension(120, 23));
        userIdLabel.setName("nameLabel"); // NOI18N
        userIdLabel.setPreferredSize(new Dimension(120, 23));
        userIdLabel.setRequestFocusEnabled(false);

        userIdTextField.setEditable(false);
        userIdTextField.setFont(new Font("SansSerif", 0, 12));
        userIdTextField.setName("deptIdTextField");

        userNameTextField.setEditable(false);
        userNameTextField.setFont(new Font("SansSerif", 0, 12));
        userNameTextField.setName("deptNameTextField");
        userNameTextField.setPreferredSize(new Dimension(150, 23));
        // One-way binding: the user name is looked up from the user ID that a matching employee
        // scan fills in.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, userIdTextField, ELProperty.create("${text}"), userNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpUser_Name));
        bindingGroup.addBinding(binding);

        docIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc ID:");
        docIdLabel.setMaximumSize(new Dimension(120, 23));
        docIdLabel.setMinimumSize(new Dimension(120, 23));
        docIdLabel.setName("nameLabel"); // NOI18N
        docIdLabel.setPreferredSize(new Dimension(120, 23));
        docIdLabel.setRequestFocusEnabled(false);

        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setName("deptIdTextField");
        // setupTriggers uses this binding for the document field, so changes to the field's text
        // run check("DOC_ID").
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, componentBindingSource, ELProperty.create("${woDocId}"), docIdTextField, BeanProperty.create("text"));
        bindingGroup.addBinding(binding);

        docIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/itempack/ui/resources/zoom.png"))); // NOI18N
        // The document LOV uses the list id WOMAS2 and is tied to the document field.
        docIdLovButton.setSpecifiedLovId("WOMAS2");
        docIdLovButton.setTextFieldForValueAtPosition1(docIdTextField);

        stkIdLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Stk ID:");
        stkIdLabel.setMaximumSize(new Dimension(120, 23));
        stkIdLabel.setMinimumSize(new Dimension(120, 23));
        stkIdLabel.setName("nameLabel"); // NOI18N
        stkIdLabel.setPreferredSize(new Dimension(120, 23));
        stkIdLabel.setRequestFocusEnabled(false);

        stkIdTextField.setEditable(false);
        stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        stkIdTextField.setName("deptIdTextField");

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        stkNameTextField.setName("deptNameTextField");
        stkNameTextField.setPreferredSize(new Dimension(150, 23));
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkIdTextField, ELProperty.create("${text}"), stkNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        planQtyTextField.setEditable(false);
        planQtyTextField.setFont(new Font("SansSerif", 0, 12));
        planQtyTextField.setEnabled(false);
        planQtyTextField.setName("deptIdTextField");

        scanningMsgLabel.setFont(new Font("SansSerif", 1,  14));
        scanningMsgLabel.setForeground(new Color(255, 0, 0));
        scanningMsgLabel.setMaximumSize(new Dimension(120, 23));
        scanningMsgLabel.setMinimumSize(new Dimension(120, 23));
        scanningMsgLabel.setName("bankIdLabel"); // NOI18N
        scanningMsgLabel.setPreferredSize(new Dimension(120, 23));

        scanningInnerPackPoolPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        scanningInnerPackPoolPanel.setPreferredSize(new Dimension(2, 150));

        // Initial model with four empty rows and no columns; postInit swaps it for an offline
        // EpbTableModel.
        scanningInnerPackPoolTable.setModel(new DefaultTableModel(new Object [][] { {},
                {},
                {},
                {} }, new String [] {

        }));
        scanningInnerPackPoolScrollPane.setViewportView(scanningInnerPackPoolTable);

        GroupLayout scanningInnerPackPoolPanelLayout = new GroupLayout(scanningInnerPackPoolPanel);
        scanningInnerPackPoolPanel.setLayout(scanningInnerPackPoolPanelLayout);
        scanningInnerPackPoolPanelLayout.setHorizontalGroup(
                scanningInnerPackPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(scanningInnerPackPoolScrollPane, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                );
        scanningInnerPackPoolPanelLayout.setVerticalGroup(
                scanningInnerPackPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scanningInnerPackPoolPanelLayout.createSequentialGroup()
                .addComponent(scanningInnerPackPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scanningInnerPackPoolScrollPane, GroupLayout.DEFAULT_SIZE, 123, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        scanningInnerPackItemPoolPanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        scanningInnerPackItemPoolPanel.setPreferredSize(new Dimension(400, 200));

        scanningInnerPackItemPoolTable.setModel(new DefaultTableModel(new Object [][] { {},
                {},
                {},
                {}
        }, new String [] {

        }));
        scanningInnerPackItemPoolScrollPane.setViewportView(scanningInnerPackItemPoolTable);

        GroupLayout scanningInnerPackItemPoolPanelLayout = new GroupLayout(scanningInnerPackItemPoolPanel);
        scanningInnerPackItemPoolPanel.setLayout(scanningInnerPackItemPoolPanelLayout);
        scanningInnerPackItemPoolPanelLayout.setHorizontalGroup(
                scanningInnerPackItemPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackItemPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addComponent(scanningInnerPackItemPoolScrollPane, GroupLayout.DEFAULT_SIZE, 398, Short.MAX_VALUE)
                );
        scanningInnerPackItemPoolPanelLayout.setVerticalGroup(
                scanningInnerPackItemPoolPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(scanningInnerPackItemPoolPanelLayout.createSequentialGroup()
                .addComponent(scanningInnerPackItemPoolEpbTableToolBar, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(scanningInnerPackItemPoolScrollPane, GroupLayout.DEFAULT_SIZE, 173, Short.MAX_VALUE)
                .addGap(0, 0, 0))
                );

        pbPackButton.setFont(new Font("SansSerif", 1, 12));
        pbPackButton.setText("None");
        pbPackButton.setMaximumSize(new Dimension(150, 23));
        pbPackButton.setMinimumSize(new Dimension(150, 23));
        pbPackButton.setPreferredSize(new Dimension(150, 23));
        // The button's action toggles the packing mode through doChangeProcessStatus; postInit
        // hides the button.
        pbPackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pbPackButtonActionPerformed(evt);
            }
        });

        pbForcePackButton.setFont(new Font("SansSerif", 1, 12));
        pbForcePackButton.setText("Force Pack");
        pbForcePackButton.setToolTipText("Force Pack(Alt+F)");
        pbForcePackButton.setMaximumSize(new Dimension(150, 23));
        pbForcePackButton.setMinimumSize(new Dimension(150, 23));
        pbForcePackButton.setPreferredSize(new Dimension(150, 23));
        pbForcePackButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pbForcePackButtonActionPerformed(evt);
            }
        });

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
                mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addComponent(userIdLabel, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.TRAILING, false)
                .addComponent(scanningInnerPackPoolPanel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                .addGroup(Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE))
                .addGroup(Alignment.LEADING, mainPanelLayout.createSequentialGroup()
                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 218, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 58, GroupLayout.PREFERRED_SIZE))
                .addComponent(docIdTextField, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(empIdTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(empNameTextField, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)))
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(empIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(134, 134, 134)
                .addComponent(scanningTextField, GroupLayout.PREFERRED_SIZE, 400, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(scanningMsgLabel, GroupLayout.PREFERRED_SIZE, 200, GroupLayout.PREFERRED_SIZE))
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(134, 134, 134)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.LEADING)
                .addComponent(scanningInnerPackItemPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGroup(mainPanelLayout.createSequentialGroup()
                .addGap(98, 98, 98)
                .addComponent(pbPackButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(pbForcePackButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))))
                .addContainerGap(46, Short.MAX_VALUE))
                );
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
                .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(planQtyTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(userIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(userIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(userNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(scanningInnerPackPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(scanningInnerPackItemPoolPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                .addComponent(pbForcePackButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addComponent(pbPackButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(dualLabel2)
                .addGap(0, 0, 0))
                );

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

        // Bound after every binding is added; the trigger listeners are attached later, in
        // postInit.
        bindingGroup.bind();

        pack();
    }
    
    private void pbForcePackButtonActionPerformed(ActionEvent evt) {
        doPbForcePack();
    }

    private void pbPackButtonActionPerformed(ActionEvent evt) {
        doChangeProcessStatus();
    }

    private void formInternalFrameClosing(InternalFrameEvent evt) {
        doFormInternalFrameClosing();
    }
}
