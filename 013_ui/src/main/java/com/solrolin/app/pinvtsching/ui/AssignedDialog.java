/*
 * A modal dialog that lists planned stock transfer rows with the columns of TMP_INVTRNR_PLAN. The
 * user can delete selected rows, purge them all, close the dialog to keep assigning, or confirm.
 * Confirming fetches one new record key per row from a web service, batch-inserts every row into
 * TMP_INVTRNR_PLAN, and calls TransferProcessHelper, all on one non-auto-commit connection. It
 * then commits and closes. The constructor runs preInit, initComponents and postInit in that
 * order, and initialize later copies the caller's home variable and loads an empty table. The
 * modified and clearNeeded flags tell the caller what happened and are reset each time the window
 * opens.
 */
package com.solrolin.app.pinvtsching.ui;

import com.bririren.ap.ReturnValueManager;
import com.bririren.pst.entity.EpMsg;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.engine.TransferProcessHelper;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.EpbFunctionProvider;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.awt.Container;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.math.BigDecimal;
import java.sql.BatchUpdateException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.WindowConstants;
import javax.swing.table.DefaultTableModel;

/**
 * Acts as an EpbApplication, so the framework can pass parameters and a home variable in, get the
 * view back as this dialog, and read the outputs map.
 */
public class AssignedDialog extends JDialog implements EpbApplication {
    
    /**
     * Holds org, location, charset, user and app code. preInit fills it from EpbSharedObjects, and
     * initialize or overWriteApplicationHomeVariable can later replace its contents. It supplies
     * the message lookups and the checkGenDoc call in confirm.
     */
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    
    @Override
    public String getAppCode() {
        // Returns the PINVTSCHING simple name rather than this dialog's, and preInit stores it as
        // the home app code, so message lookups use that code.
        return PINVTSCHING.class.getSimpleName(); 
    }
    
    /**
     * Compared with the web service message id; any other id counts as a failure in getRecKeys.
     */
    private static final String OK = "OK";
    
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    
    public void setParameters(Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
    }
    
    public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }
    
    public Container getApplicationView() {
        return this;
    }
    
    private final Map<String, Object> outputMap = new HashMap<String, Object>();
    
    public Map<String, Object> getOutputs() {
        return outputMap;
    }

    /**
     * Copies the caller's settings over the preInit defaults, applies that user's UI properties,
     * and registers five home values on the table model before initAssignedTable runs its query.
     */
    public void initialize(ApplicationHomeVariable applicationHomeVariable) {
        try {
            EpbBeansUtility.copyContent(applicationHomeVariable, this.applicationHomeVariable);
            
            EpbApplicationUtility.applyUiProperties(this.applicationHomeVariable.getHomeUserId(), this);
            
            // The cast relies on postInit having already replaced the DefaultTableModel that
            // initComponents installs.
            EpbTableModel assignedTableModel = (EpbTableModel)assignedTable.getModel();
            assignedTableModel.registerParameter("CHARSET", this.applicationHomeVariable.getHomeCharset());
            assignedTableModel.registerParameter("ORG_ID", this.applicationHomeVariable.getHomeOrgId());
            assignedTableModel.registerParameter("LOC_ID", this.applicationHomeVariable.getHomeLocId());
            assignedTableModel.registerParameter("APP_CODE", this.applicationHomeVariable.getHomeAppCode());
            assignedTableModel.registerParameter("USER_ID", this.applicationHomeVariable.getHomeUserId());
            
            initAssignedTable();
        } catch (Throwable t) {
            // Failures are logged and shown to the user, never rethrown; every method in this
            // class handles errors the same way, so callers get no exception.
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Runs before any component exists, seeding the home variable from the shared session values
     * so it is usable even if initialize is never called.
     */
    private void preInit() {
        try {
            applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
            applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
            applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
            applicationHomeVariable.setHomeAppCode(this.getAppCode());
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Must run after initComponents because it uses assignedTable, assignedEpbTableToolBar and
     * mainPanel, which are null until then.
     */
    private void postInit() {
        try {
            // This call must come first: the toolbar registration that follows, and every later
            // cast of the table model to EpbTableModel, need the model it installs.
            EpbTableModel.intrudeTableWithOfflineDataModel(assignedTable);
            assignedEpbTableToolBar.registerEpbTableModel((EpbTableModel)assignedTable.getModel());
            
            EpbFunctionProvider.provideScriptGenerationFunctionFor(this, null);
            
            // Resets both flags on each opening, so they report only the actions taken since the
            // dialog was last shown.
            addWindowListener(new WindowAdapter() {
                @Override
                public void windowOpened(WindowEvent e) {
                    super.windowOpened(e);
                    modified = false;
                    clearNeeded = false;
                }
            });
            
            // Escape anywhere inside the panel disposes the dialog, the same as Continue
            // Assigning, and leaves the rows and flags untouched.
            mainPanel.registerKeyboardAction(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    dispose();
                }
            }, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Rebuilds the table's columns by querying TMP_INVTRNR_PLAN. Each name column is the id column
     * again under an alias, so STORE_ID1 is loaded twice, once as STORE_NAME1. Initialize and
     * purge both call it to return the model to this empty state.
     */
    private void initAssignedTable() {
        try {
            EpbTableModel assignedTableModel = (EpbTableModel)assignedTable.getModel();
            // always-false condition: loads the column structure without any rows
            String dualSql = EpbApplicationUtility.getAssembledSqlForOracle(
                    "TMP_INVTRNR_PLAN",
                    new String[] {
                        "STK_ID",
                        "STK_QTY",
                        "TRN_QTY",
                        "STORE_ID1",
                        "STORE_ID1 AS STORE_NAME1",
                        "STORE_ID2",
                        "STORE_ID2 AS STORE_NAME2",
                        "STKATTR1",
                        "STKATTR1 AS STKATTR1_NAME",
                        "STKATTR2",
                        "STKATTR2 AS STKATTR2_NAME",
                        "STKATTR3",
                        "STKATTR3 AS STKATTR3_NAME",
                        "STKATTR4",
                        "STKATTR4 AS STKATTR4_NAME",
                        "STKATTR5",
                        "STKATTR5 AS STKATTR5_NAME",
                        "INVTRNR_REC_KEY",
                        "INVTRNR_LINE_REC_KEY",
                        "ORG_ID",
                        "SITE_NUM",
                        "REC_KEY",
                        "REC_KEY_REF",
                    },
                    new String[] { "\b1=2" },
                    new String[] { null },
                    new Object[] { null },
                    null,
                    null,
                    new String[0],
                    new boolean[0]
            );
            // Writes the assembled SQL to standard output each time the table is reset.
            System.out.println("dualSql: " + dualSql);
            // Leaves the model with column metadata and no rows; this class adds no rows itself,
            // and getAssignedTable exposes the table for filling.
            assignedTableModel.query(dualSql);
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Asks the web service for numberOfRecKeys new record keys, sending the count as a string (for
     * example "3" for three rows). It returns null after showing a message when there is no reply,
     * the message id is not OK, or anything throws, so callers must treat null as "abort".
     */
    private List<String> getRecKeys(int numberOfRecKeys) {
        try {
            EpbWebServiceConsumer wsc = new EpbWebServiceConsumer();
            ReturnValueManager rvm = wsc.consumeGetManyRecKey(EpbSharedObjects.getCharset(), Integer.toString(numberOfRecKeys));
            
            if (rvm == null) {
                EpbSimpleMessenger.showSimpleMessage("Error talking to web service");
                return null;
            }
            
            if (!OK.equals(rvm.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(rvm));
                return null;
            }
            
            return rvm.getManyRecKey();
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
            return null;
        }
    }
    
    /**
     * The MSG_ID constants are default texts, passed to getMessage together with their own key
     * names such as "MSG_ID_1", so a stored message can take their place.
     */
    public static final String MSG_ID_1 = "Are you sure to purge the current result?";
    
    public static final String MSG_ID_2 = "Please select some records to delete";
    
    public static final String MSG_ID_3 = "Are you sure to delete the selected records?";
    
    public static final String MSG_ID_4 = "No records to confirm";
    
    public static final String MSG_ID_5 = "Confirm the current result?";
    
    public static final String MSG_ID_6 = "Generation succeeded";
    
    /**
     * Set by delete, purge and a successful confirm; read by the caller through isModified after
     * the modal dialog closes.
     */
    private boolean modified = false;
    
    /**
     * Set only after confirm has committed, telling the caller it should clear its own assignment
     * state.
     */
    private boolean clearNeeded = false;
    
    /**
     * Exposes the table so code outside this class can read or fill the assigned rows.
     */
    public JTable getAssignedTable() {
        return assignedTable;
    }

    public boolean isModified() {
        return modified;
    }

    public boolean isClearNeeded() {
        return clearNeeded;
    }

    public void setModified(boolean isModified) {
        this.modified = isModified;
    }

    public void setClearNeeded(boolean isClearNeeded) {
        this.clearNeeded = isClearNeeded;
    }

    /** Creates new form AssignedDialog */
    public AssignedDialog() {
        // Modal on the shell frame, so showing the dialog blocks the caller until one of the
        // dispose paths runs.
        super(EpbSharedObjects.getShellFrame(), true);
        preInit();
        initComponents();
        postInit();
    }
    
    /**
     * Removes the selected rows in two passes. The first pass collects the key pair of each
     * selected row. The second pass finds each pair again and removes it, so index shifts from
     * earlier removals do no harm.
     */
    private void doDeleteButtonActionPerformed() {
        try {
            // With nothing selected, shows the MSG_ID_2 message and changes nothing, so modified
            // stays as it was.
            if (assignedTable.getSelectedRows() == null || assignedTable.getSelectedRows().length == 0) {
                EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_2", MSG_ID_2, "Delete");
                EpbSimpleMessenger.showSimpleMessage(msg.getMsg(), msg.getMsgTitle());
                return;
            }
            EpbTableModel assignedTableModel = (EpbTableModel)assignedTable.getModel();
            List<BigDecimal> invtrnrRecKeys = new ArrayList<BigDecimal>();
            List<BigDecimal> invtrnrLineRecKeys = new ArrayList<BigDecimal>();
            // Walks model rows and converts each to its view index, because the selection is in
            // view order and may differ under sorting. For example, if model row 0 is displayed as
            // view row 2 and view row 2 is selected, the keys of model row 0 are collected.
            FIND_SELECTED_ROW_KEYS:
            for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                int rowViewIndex = assignedTable.convertRowIndexToView(i);
                for (int selectedRow : assignedTable.getSelectedRows()) {
                    if (rowViewIndex == selectedRow) {
                        Map<String, Object> columnToValueMapping = assignedTableModel.getColumnToValueMapping(i);
                        BigDecimal invtrnrRecKey = (BigDecimal)columnToValueMapping.get("INVTRNR_REC_KEY");
                        BigDecimal invtrnrLineRecKey = (BigDecimal)columnToValueMapping.get("INVTRNR_LINE_REC_KEY");
                        invtrnrRecKeys.add(invtrnrRecKey);
                        invtrnrLineRecKeys.add(invtrnrLineRecKey);
                        // Moves on to the next model row once a match is found, so each selected
                        // row contributes its keys once.
                        continue FIND_SELECTED_ROW_KEYS;
                    }
                }
            }
            
            // Deletes by key pair rather than by stored index because each removeRow shifts the
            // rows after it. Removing model rows 1 and 3 by index would instead remove the
            // original rows 1 and 4.
            for (int i = 0; i < invtrnrRecKeys.size(); i++) {
                BigDecimal deletingInvtrnrRecKey = invtrnrRecKeys.get(i);
                BigDecimal deletingInvtrnrLineRecKey = invtrnrLineRecKeys.get(i);
                FIND_CORRESPONDING_ROW:
                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                    Map<String, Object> columnToValueMapping = assignedTableModel.getColumnToValueMapping(j);
                    BigDecimal invtrnrRecKey = (BigDecimal)columnToValueMapping.get("INVTRNR_REC_KEY");
                    BigDecimal invtrnrLineRecKey = (BigDecimal)columnToValueMapping.get("INVTRNR_LINE_REC_KEY");
                    // A selected row whose INVTRNR_REC_KEY or INVTRNR_LINE_REC_KEY is null makes
                    // equals throw. The outer handler catches it, keeping any rows already
                    // removed, and modified stays unchanged.
                    if (deletingInvtrnrRecKey.equals(invtrnrRecKey) &&
                            deletingInvtrnrLineRecKey.equals(invtrnrLineRecKey)) {
                        assignedTableModel.removeRow(j);
                        // Only the first row matching the pair is removed. Two selected rows
                        // sharing one key pair add two pairs, so both are removed.
                        break FIND_CORRESPONDING_ROW;
                    }
                }
            }
            
            modified = true;
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * After a Yes answer, discards the current rows and restores the empty column structure. Any
     * other answer returns without change.
     */
    private void doPurgeButtonActionPerformed() {
        try {
            EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_1", MSG_ID_1, "Purge");
            int decision = EpbSimpleMessenger.showSimpleConfirmation(this, msg.getMsg(), msg.getMsgTitle(), JOptionPane.YES_NO_OPTION);
            if (JOptionPane.YES_OPTION != decision) {
                return;
            }
            
            EpbTableModel assignedTableModel = (EpbTableModel)assignedTable.getModel();
            assignedTableModel.cleanUp();
            // Re-runs the no-row query after cleanUp, leaving the model as initialize left it.
            initAssignedTable();
            
            modified = true;
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Closes a Statement or Connection and ignores anything else, including null. A close failure
     * is shown rather than thrown, so closing the connection after a failed statement close still
     * happens.
     */
    private void release(Object obj) {
        try {
            if (obj instanceof Statement) {
                ((Statement)obj).close();
            } else if (obj instanceof Connection) {
                ((Connection)obj).close();
            }
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
    
    /**
     * Stops at the first failing step: no rows, No to the prompt, a false checkGenDoc, or missing
     * keys. Only then does it open the transaction. Success shows MSG_ID_6, resets the model, sets
     * both flags and closes the dialog.
     */
    private void doConfirmButtonActionPerformed() {
        try {
            EpbTableModel assignedTableModel = (EpbTableModel)assignedTable.getModel();
            
            if (assignedTableModel.getRowCount() == 0) {
                EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_4", MSG_ID_4, "Confirm");
                EpbSimpleMessenger.showSimpleMessage(msg.getMsg(), msg.getMsgTitle());
                return;
            }
            
            EpMsg msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_5", MSG_ID_5, "Confirm");
            int decision = EpbSimpleMessenger.showSimpleConfirmation(this, msg.getMsg(), msg.getMsgTitle(), JOptionPane.YES_NO_OPTION);
            if (JOptionPane.YES_OPTION != decision) {
                return;
            }
            
            // Checks with the home settings and the current date that a document may be generated.
            // A false result returns with no further message from this method and no database
            // work.
            boolean result = EpbCommonSysUtility.checkGenDoc(applicationHomeVariable, new Date());
            
            if (!result) {
                return;
            }
            
            // One key per row is needed. With 5 rows but only 4 keys returned, the size check
            // fails and nothing is inserted.
            int numberOfRecKeys = assignedTableModel.getRowCount();
            List<String> recKeys = getRecKeys(numberOfRecKeys);
            if (recKeys == null || recKeys.size() != numberOfRecKeys) {
                return;
            }
            // Keeps a numeric copy because the insert loop removes entries from recKeys, and the
            // helper later needs the full list. A key that is not numeric throws here, before any
            // connection is opened.
            List<BigDecimal> recKeysBackUp = new ArrayList<BigDecimal>();
            for (String recKey : recKeys) {
                BigDecimal recKeyBackUp = new BigDecimal(recKey);
                recKeysBackUp.add(recKeyBackUp);
            }
            
            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            try {
                // Auto-commit is off, so the batch insert and whatever the helper does through
                // this connection are committed or rolled back together.
                adHocConnection = Engine.getAdHocConnection();
                adHocConnection.setAutoCommit(false);
                
                preparedStatement = adHocConnection.prepareStatement("INSERT INTO TMP_INVTRNR_PLAN (SITE_NUM,REC_KEY,REC_KEY_REF,INVTRNR_REC_KEY,INVTRNR_LINE_REC_KEY,STORE_ID1,STORE_ID2,ORG_ID,STK_ID,STKATTR1,STKATTR2,STKATTR3,STKATTR4,STKATTR5,STK_QTY,TRN_QTY) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                
                // The first row's new key becomes REC_KEY_REF for every row. For keys [101, 102,
                // 103], all three rows get REC_KEY_REF 101, and 101 is also passed to the helper.
                BigDecimal recKeyRef = null;
                for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                    Map<String, Object> assignedTableRow = assignedTableModel.getColumnToValueMapping(i);
                    // A site number that is not numeric throws here; the inner catch then rolls
                    // back any rows batched so far.
                    int siteNum = Integer.parseInt(EpbSharedObjects.getSiteNum());
                    // Taking the head of the list each time gives row i the i-th key, the same
                    // order as recKeysBackUp.
                    BigDecimal recKey = new BigDecimal(recKeys.remove(0));
                    recKeyRef = recKeyRef == null ? recKey : recKeyRef;
                    BigDecimal invtrnrRecKey = (BigDecimal)assignedTableRow.get("INVTRNR_REC_KEY");
                    BigDecimal invtrnrLineRecKey = (BigDecimal)assignedTableRow.get("INVTRNR_LINE_REC_KEY");
                    String storeId1 = (String)assignedTableRow.get("STORE_ID1");
                    String storeId2 = (String)assignedTableRow.get("STORE_ID2");
                    String orgId = (String)assignedTableRow.get("ORG_ID");
                    String stkId = (String)assignedTableRow.get("STK_ID");
                    String stkattr1 = (String)assignedTableRow.get("STKATTR1");
                    String stkattr2 = (String)assignedTableRow.get("STKATTR2");
                    String stkattr3 = (String)assignedTableRow.get("STKATTR3");
                    String stkattr4 = (String)assignedTableRow.get("STKATTR4");
                    String stkattr5 = (String)assignedTableRow.get("STKATTR5");
                    BigDecimal stkQty = (BigDecimal)assignedTableRow.get("STK_QTY");
                    BigDecimal trnQty = (BigDecimal)assignedTableRow.get("TRN_QTY");
                    
                    // Parameter positions follow the column order of the INSERT above, so both
                    // must change together. The aliased name columns are not stored.
                    preparedStatement.setInt(1, siteNum);
                    preparedStatement.setBigDecimal(2, recKey);
                    preparedStatement.setBigDecimal(3, recKeyRef);
                    preparedStatement.setBigDecimal(4, invtrnrRecKey);
                    preparedStatement.setBigDecimal(5, invtrnrLineRecKey);
                    preparedStatement.setString(6, storeId1);
                    preparedStatement.setString(7, storeId2);
                    preparedStatement.setString(8, orgId);
                    preparedStatement.setString(9, stkId);
                    preparedStatement.setString(10, stkattr1);
                    preparedStatement.setString(11, stkattr2);
                    preparedStatement.setString(12, stkattr3);
                    preparedStatement.setString(13, stkattr4);
                    preparedStatement.setString(14, stkattr5);
                    preparedStatement.setBigDecimal(15, stkQty);
                    preparedStatement.setBigDecimal(16, trnQty);
                    
                    preparedStatement.addBatch();
                }
                // Sends all rows at once. A failure raises BatchUpdateException, which the inner
                // catch handles.
                preparedStatement.executeBatch();
                
                // Passes the same connection and the full key list. A false result rolls back the
                // inserted rows and returns, leaving the dialog open and the flags unchanged.
                result = TransferProcessHelper.prepareInsertForFlatTable("TMP_INVTRNR_PLAN", recKeysBackUp, recKeyRef, adHocConnection, true, applicationHomeVariable);
                if (!result) {
                    adHocConnection.rollback();
                    return;
                }
                
                // The commit happens only after both the batch and the helper have succeeded.
                adHocConnection.commit();
                
                msg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), this.getClass().getSimpleName(), "MSG_ID_6", MSG_ID_6, "Confirm");
                EpbSimpleMessenger.showSimpleMessage(msg.getMsg(), msg.getMsgTitle());
                
                // Resets the table from its own result-set metadata; this is skipped when the
                // model has no metadata.
                ResultSetMetaData assignedMetaData = assignedTableModel.getDataModel().getMetaData();
                if (assignedMetaData != null) {
                    assignedTableModel.restore(assignedMetaData, null);
                }
                
                // Both flags are set before dispose so the caller, released from the modal wait,
                // can read them.
                modified = true;
                clearNeeded = true;
                dispose();
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                if (t instanceof BatchUpdateException && ((BatchUpdateException)t).getNextException() != null) {
                    ((BatchUpdateException)t).getNextException().printStackTrace();
                }
                if (adHocConnection != null) {
                    adHocConnection.rollback();
                }
            } finally {
                release(preparedStatement);
                release(adHocConnection);
            }
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        mainPanel = new JPanel();
        dualLabel1 = new JLabel();
        assignedScrollPane = new JScrollPane();
        assignedTable = new JTable();
        assignedLabel = new JLabel();
        assignedEpbTableToolBar = new EpbTableToolBar();
        deleteButton = new JButton();
        purgeButton = new JButton();
        continueAssigningButton = new JButton();
        confirmButton = new JButton();
        dualLabel2 = new JLabel();

        // With the default close disabled, the closing listener below disposes the dialog, so the
        // window's close box acts like Continue Assigning.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Confirm");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        mainPanel.setName("mainPanel"); // NOI18N

        dualLabel1.setName("dualLabel1"); // NOI18N

        assignedScrollPane.setName("assignedScrollPane"); // NOI18N

        // A placeholder with no columns; postInit replaces this model, and initialize loads the
        // real columns.
        assignedTable.setModel(new DefaultTableModel(
            new Object [][] {},
            new String [] {

            }
        ));
        assignedTable.setName("assignedTable"); // NOI18N
        assignedScrollPane.setViewportView(assignedTable);

        assignedLabel.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        assignedLabel.setText("Assigned");
        assignedLabel.setName("assignedLabel"); // NOI18N

        assignedEpbTableToolBar.setName("assignedEpbTableToolBar"); // NOI18N

        deleteButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        deleteButton.setText("Delete");
        deleteButton.setFocusable(false);
        deleteButton.setName("deleteButton"); // NOI18N
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        purgeButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        purgeButton.setText("Purge");
        purgeButton.setFocusable(false);
        purgeButton.setName("purgeButton"); // NOI18N
        purgeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                purgeButtonActionPerformed(evt);
            }
        });

        continueAssigningButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        continueAssigningButton.setText("Continue Assigning");
        continueAssigningButton.setFocusable(false);
        continueAssigningButton.setName("continueAssigningButton"); // NOI18N
        continueAssigningButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                continueAssigningButtonActionPerformed(evt);
            }
        });

        confirmButton.setFont(new Font("SansSerif", 1, 12)); // NOI18N
        confirmButton.setText("Confirm");
        confirmButton.setFocusable(false);
        confirmButton.setName("confirmButton"); // NOI18N
        confirmButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                confirmButtonActionPerformed(evt);
            }
        });

        dualLabel2.setName("dualLabel2"); // NOI18N

        // Puts the label beside the toolbar above a stretching table, with Delete and Purge on the
        // left of the button row and Continue Assigning and Confirm pushed right by a flexible
        // gap. The two text-free labels pad the top and bottom.
        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(assignedLabel)
                .addGap(18, 18, 18)
                .addComponent(assignedEpbTableToolBar, GroupLayout.DEFAULT_SIZE, 559, Short.MAX_VALUE))
            .addComponent(dualLabel2, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(purgeButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 219, Short.MAX_VALUE)
                .addComponent(continueAssigningButton)
                .addGap(18, 18, 18)
                .addComponent(confirmButton, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addComponent(assignedScrollPane, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 640, Short.MAX_VALUE)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(Alignment.LEADING)
            .addGroup(mainPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(2, 2, 2)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(assignedEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(assignedLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(assignedScrollPane, GroupLayout.DEFAULT_SIZE, 422, Short.MAX_VALUE)
                .addGap(4, 4, 4)
                .addGroup(mainPanelLayout.createParallelGroup(Alignment.CENTER)
                    .addComponent(confirmButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(purgeButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(deleteButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(continueAssigningButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(4, 4, 4)
                .addComponent(dualLabel2))
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the preferred sizes set in the layout, about 640 pixels wide.
        pack();
    }//GEN-END:initComponents

    private void deleteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
        doDeleteButtonActionPerformed();
    }//GEN-LAST:event_deleteButtonActionPerformed

    private void purgeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_purgeButtonActionPerformed
        doPurgeButtonActionPerformed();
    }//GEN-LAST:event_purgeButtonActionPerformed

    private void confirmButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_confirmButtonActionPerformed
        doConfirmButtonActionPerformed();
    }//GEN-LAST:event_confirmButtonActionPerformed

    /**
     * Closes without touching rows or flags, so the table keeps its rows.
     */
    private void continueAssigningButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_continueAssigningButtonActionPerformed
        dispose();
    }//GEN-LAST:event_continueAssigningButtonActionPerformed

    /**
     * Same as Continue Assigning: disposes with rows and flags left as they are.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        dispose();
    }//GEN-LAST:event_formWindowClosing
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    public EpbTableToolBar assignedEpbTableToolBar;
    public JLabel assignedLabel;
    public JScrollPane assignedScrollPane;
    /**
     * Public, like the other components, so callers can reach the table directly as well as
     * through getAssignedTable.
     */
    public JTable assignedTable;
    public JButton confirmButton;
    public JButton continueAssigningButton;
    public JButton deleteButton;
    public JLabel dualLabel1;
    public JLabel dualLabel2;
    public JPanel mainPanel;
    public JButton purgeButton;
    // End of variables declaration//GEN-END:variables
    
}
