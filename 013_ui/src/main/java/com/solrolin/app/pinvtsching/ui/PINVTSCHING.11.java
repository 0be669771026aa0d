package com.solrolin.app.pinvtsching.ui;
import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.app.pinvtsching.internal.StoreRenderingConvertor;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Internal frame for the stock allocation screen. Two polling threads are created with the frame.
 * They keep the sales history table and the stock movement pane in step with the current table
 * selection.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private final AssignedDialog assignedDialog;
    private final ApplicationHomeVariable applicationHomeVariable;
    private final Map<String, Object> parameterMap;
    private final Map<String, Object> outputMap;
    private final StocksTableListSelectionListener stocksTableListSelectionListener;
    private final AssignStoresTableListSelectionListener assignStoresTableListSelectionListener;
    private final StoresTableCellEditorListener storesTableCellEditorListener;
    private final StoresTableDataModelListener storesTableDataModelListener;
    private final HistoryFilteringThread historyFilteringThread;
    private final StkMovementInfoFilteringThread stkMovementInfoFilteringThread;
    private InformationGetterThread informationGetterThread;
    private Information2GetterThread information2GetterThread;
    private final AssignedQtyEditor assignedQtyEditor;
    private final StoreRenderingConvertor storeRenderingConvertor;
    private final Map<String, Vector<Vector>> keyToHeadVectorMapping;
    private final Map<String, Vector<Vector>> keyToLineVectorMapping;
    private String distributeFunction;
    private String overContQtySetting;
    private String availibleQtyColumnName;
    private String genTypeSetting;
    private String crossorgtrnSetting;
    private final Map<String, String> stkIdToBrandIdMapping;
    private final Map<String, String> stkIdToCat1IdMapping;
    private final Map<String, String> stkIdToCat2IdMapping;
    private final Map<String, String> stkIdToCat3IdMapping;
    private final Map<String, String> stkIdToCat4IdMapping;
    private final Map<String, String> stkIdToCat5IdMapping;
    private final Map<String, String> stkIdToCat6IdMapping;
    private final Map<String, String> stkIdToCat7IdMapping;
    private final Map<String, String> stkIdToCat8IdMapping;
    private final Map<String, String> brandIdToBrandNameMapping;
    private final Map<String, String> cat1IdToCat1NameMapping;
    private final Map<String, String> cat2IdToCat2NameMapping;
    private final Map<String, String> cat3IdToCat3NameMapping;
    private final Map<String, String> cat4IdToCat4NameMapping;
    private final Map<String, String> cat5IdToCat5NameMapping;
    private final Map<String, String> cat6IdToCat6NameMapping;
    private final Map<String, String> cat7IdToCat7NameMapping;
    private final Map<String, String> cat8IdToCat8NameMapping;
    public EpbTableToolBar assignStoresEpbTableToolBar;
    public JTable assignStoresTable;
    public JLabel assignToStoreLabel;
    private JPanel assingedstoreJPanel;
    public JButton autoAssignButton;
    public JLabel availableLabel;
    public JTextField availableTextField;
    private GeneralCollectorButton brandIdCollectorButton;
    public JLabel brandIdLabel;
    public GeneralLovButton brandIdLovButton;
    public JTextField brandIdTextField;
    public JTextField brandNameTextField;
    private GeneralCollectorButton cat1IdCollectorButton;
    public JLabel cat1IdLabel;
    public GeneralLovButton cat1IdLovButton;
    public JTextField cat1IdTextField;
    public JTextField cat1NameTextField;
    private GeneralCollectorButton cat2IdCollectorButton;
    public JLabel cat2IdLabel;
    public GeneralLovButton cat2IdLovButton;
    public JTextField cat2IdTextField;
    public JTextField cat2NameTextField;
    private GeneralCollectorButton cat3IdCollectorButton;
    public JLabel cat3IdLabel;
    public GeneralLovButton cat3IdLovButton;
    public JTextField cat3IdTextField;
    public JTextField cat3NameTextField;
    private GeneralCollectorButton cat4IdCollectorButton;
    public JLabel cat4IdLabel;
    public GeneralLovButton cat4IdLovButton;
    public JTextField cat4IdTextField;
    public JTextField cat4NameTextField;
    private GeneralCollectorButton cat5IdCollectorButton;
    public JLabel cat5IdLabel;
    public GeneralLovButton cat5IdLovButton;
    public JTextField cat5IdTextField;
    public JTextField cat5NameTextField;
    private GeneralCollectorButton cat6IdCollectorButton;
    public JLabel cat6IdLabel;
    public GeneralLovButton cat6IdLovButton;
    public JTextField cat6IdTextField;
    public JTextField cat6NameTextField;
    private GeneralCollectorButton cat7IdCollectorButton;
    public JLabel cat7IdLabel;
    public GeneralLovButton cat7IdLovButton;
    public JTextField cat7IdTextField;
    public JTextField cat7NameTextField;
    private GeneralCollectorButton cat8IdCollectorButton;
    public JLabel cat8IdLabel;
    public GeneralLovButton cat8IdLovButton;
    public JTextField cat8IdTextField;
    public JTextField cat8NameTextField;
    public JPanel criteriaPanel;
    public JXDatePicker dateFromDatePicker;
    public JLabel dateFromLabel;
    public JXDatePicker dateToDatePicker;
    public JLabel dateToLabel;
    public JTextField daysBalance2TextField;
    public JTextField daysBalance3TextField;
    public JTextField daysBalance4TextField;
    public JTextField daysBalance5TextField;
    public JTextField daysBalance6TextField;
    public JTextField daysBalanceTextField;
    public JLabel daysIn2Label;
    public JTextField daysIn2TextField;
    public JLabel daysIn3Label;
    public JTextField daysIn3TextField;
    public JLabel daysIn4Label;
    public JTextField daysIn4TextField;
    public JLabel daysIn5Label;
    public JTextField daysIn5TextField;
    public JLabel daysIn6Label;
    public JTextField daysIn6TextField;
    public JLabel daysInLabel;
    public JTextField daysInTextField;
    public JTextField daysOut2TextField;
    public JTextField daysOut3TextField;
    public JTextField daysOut4TextField;
    public JTextField daysOut5TextField;
    public JTextField daysOut6TextField;
    public JTextField daysOutTextField;
    private GeneralCollectorButton docIdCollectorButton;
    public JLabel docIdLabel;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    public JLabel dualLabel1;
    public JLabel dualLabel10;
    public JLabel dualLabel11;
    public JLabel dualLabel12;
    public JLabel dualLabel3;
    public JLabel dualLabel4;
    public JLabel dualLabel5;
    public JLabel dualLabel6;
    public JLabel dualLabel9;
    public EpbTableToolBar headStocksEpbTableToolBar;
    public JScrollPane headStocksScrollPane;
    public JTable headStocksTable;
    private JPanel inforAssignedStoreJPanel;
    public JSplitPane innerSplitPane;
    public JSplitPane innerVerticalSplitPane;
    public JPanel invStoreAttrInfo2Panel;
    public JScrollPane invStoreAttrInfo2ScrollPane;
    public JTable invStoreAttrInfo2Table;
    public JScrollPane invStoreAttrInfoScrollPane;
    public JTable invStoreAttrInfoTable;
    private GeneralCollectorButton invtrntypeIdCollectorButton;
    public JLabel invtrntypeIdLabel;
    public GeneralLovButton invtrntypeIdLovButton;
    public JTextField invtrntypeIdTextField;
    public JTextField invtrntypeNameTextField;
    public JLabel locIdLabel;
    public GeneralLovButton locIdLovButton;
    public JTextField locIdTextField;
    public JTextField locNameTextField;
    public JPanel lowerPanel;
    private JSplitPane lowerSplitPane;
    public JPanel mainPanel;
    private JPanel picJPanel;
    public JLabel pictureLabel;
    public JButton queryButton;
    private JPanel queryJPanel;
    private JScrollPane queryJScrollPane;
    public JPanel saleshistoryPanel;
    public EpbTableToolBar saleshistorysEpbTableToolBar;
    public JScrollPane saleshistorysScrollPane;
    public JTable saleshistorysTable;
    public JScrollPane scrollPane;
    public JLabel srcCodeLabel;
    public GeneralSystemConstantComboBox srcCodeSystemConstantComboBox;
    public JComboBox stkId2ComboBox;
    public JLabel stkId2Label;
    public GeneralLovButton stkId2LovButton;
    public JTextField stkId2TextField;
    public JComboBox stkIdComboBox;
    public JLabel stkIdLabel;
    public GeneralLovButton stkIdLovButton;
    public JTextField stkIdTextField;
    public JPanel stkMoveInfoPanel;
    public JTextField stkName2TextField;
    public JTextField stkNameTextField;
    public JLabel stkattr1Label;
    public GeneralLovButton stkattr1LovButton;
    public JTextField stkattr1TextField;
    public JLabel stkattr2Label;
    public GeneralLovButton stkattr2LovButton;
    public JTextField stkattr2TextField;
    public JLabel stkattr3Label;
    public GeneralLovButton stkattr3LovButton;
    public JTextField stkattr3TextField;
    public JLabel stkattr4Label;
    public GeneralLovButton stkattr4LovButton;
    public JTextField stkattr4TextField;
    public JLabel stkattr5Label;
    public GeneralLovButton stkattr5LovButton;
    public JTextField stkattr5TextField;
    public JLabel stocksLabel;
    public JPanel stocksPanel;
    private GeneralCollectorButton storeId2CollectorButton;
    public JLabel storeId2Label;
    public GeneralLovButton storeId2LovButton;
    public JTextField storeId2TextField;
    private GeneralCollectorButton storeIdCollectorButton;
    public JLabel storeIdLabel;
    public GeneralLovButton storeIdLovButton;
    public JTextField storeIdTextField;
    public JTextField storeName2TextField;
    public JTextField storeNameTextField;
    public JScrollPane storesScrollPane;
    private GeneralCollectorButton storetypeIdCollectorButton;
    public JLabel storetypeIdLabel;
    public GeneralLovButton storetypeIdLovButton;
    public JTextField storetypeIdTextField;
    public JTextField storetypeNameTextField;
    public JTabbedPane tabbedPane;
    public JLabel totalLabel;
    public JTextField totalTextField;
    public JPanel upperPanel;
    public JSplitPane verticalSplitPane;
    public JButton viewAssignedButton;
    private BindingGroup bindingGroup;

    public PINVTSCHING() {
        // The no-argument form passes null to preInit.
        this(null);
    }

    /**
     * The ahv argument is only handed to preInit. The applicationHomeVariable field is always a
     * fresh instance of its own.
     */
    public PINVTSCHING(ApplicationHomeVariable ahv) {
        assignedDialog = new AssignedDialog();
        applicationHomeVariable = new ApplicationHomeVariable();
        parameterMap = new HashMap<String, Object>();
        outputMap = new HashMap<String, Object>();
        stocksTableListSelectionListener = new StocksTableListSelectionListener();
        assignStoresTableListSelectionListener = new AssignStoresTableListSelectionListener();
        storesTableCellEditorListener = new StoresTableCellEditorListener();
        storesTableDataModelListener = new StoresTableDataModelListener();
        historyFilteringThread = new HistoryFilteringThread();
        stkMovementInfoFilteringThread = new StkMovementInfoFilteringThread();
        // Unlike the two filtering threads, these getter threads are not created with the frame.
        informationGetterThread = null;
        information2GetterThread = null;
        assignedQtyEditor = new AssignedQtyEditor();
        storeRenderingConvertor = new StoreRenderingConvertor();
        keyToHeadVectorMapping = new HashMap<String, Vector<Vector>>();
        keyToLineVectorMapping = new HashMap<String, Vector<Vector>>();
        distributeFunction = "";
        // These defaults stay in place until something overwrites them. Of these, this constructor
        // overwrites only crossorgtrnSetting.
        overContQtySetting = "N";
        availibleQtyColumnName = "ONHAND_QTY";
        genTypeSetting = "A";
        crossorgtrnSetting = "N";
        stkIdToBrandIdMapping = new HashMap<String, String>();
        stkIdToCat1IdMapping = new HashMap<String, String>();
        stkIdToCat2IdMapping = new HashMap<String, String>();
        stkIdToCat3IdMapping = new HashMap<String, String>();
        stkIdToCat4IdMapping = new HashMap<String, String>();
        stkIdToCat5IdMapping = new HashMap<String, String>();
        stkIdToCat6IdMapping = new HashMap<String, String>();
        stkIdToCat7IdMapping = new HashMap<String, String>();
        stkIdToCat8IdMapping = new HashMap<String, String>();
        brandIdToBrandNameMapping = new HashMap<String, String>();
        cat1IdToCat1NameMapping = new HashMap<String, String>();
        cat2IdToCat2NameMapping = new HashMap<String, String>();
        cat3IdToCat3NameMapping = new HashMap<String, String>();
        cat4IdToCat4NameMapping = new HashMap<String, String>();
        cat5IdToCat5NameMapping = new HashMap<String, String>();
        cat6IdToCat6NameMapping = new HashMap<String, String>();
        cat7IdToCat7NameMapping = new HashMap<String, String>();
        cat8IdToCat8NameMapping = new HashMap<String, String>();
        preInit(ahv);
        initComponents();
        // Read after initComponents and before postInit, so postInit sees the configured value and
        // not the "N" default set above.
        crossorgtrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        postInit();
    }

    public ApplicationHomeVariable getApplicationHomeVariable() {
        return applicationHomeVariable;
    }

    // Queues the sales history query for the selected assigned store row; the filtering thread picks it up.
    private void historyTriggerFiltering() {
        try {
            // Only the first tab shows sales history. Nothing is queued while another tab is
            // selected.
            if (tabbedPane.getSelectedIndex() != 0) {
                return;
            }
            int modelIndex = getModelIndex(assignStoresTable);
            // A value of -1 means no row to take the store and stock from.
            if (modelIndex == -1) {
                return;
            }
            Map<String, Object> columnToValueMapping = ((EpbTableModel) assignStoresTable.getModel()).getColumnToValueMapping(modelIndex);
            // A missing store or stock becomes "", while a missing attribute becomes "*". An unset
            // attribute is therefore matched as "*" in the SALESHISTORYS query.
            String storeId = columnToValueMapping.get("STORE_ID") == null ? "" : (String) columnToValueMapping.get("STORE_ID");
            String stkId = columnToValueMapping.get("STK_ID") == null ? "" : (String) columnToValueMapping.get("STK_ID");
            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "*" : (String) columnToValueMapping.get("STKATTR1");
            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "*" : (String) columnToValueMapping.get("STKATTR2");
            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "*" : (String) columnToValueMapping.get("STKATTR3");
            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "*" : (String) columnToValueMapping.get("STKATTR4");
            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "*" : (String) columnToValueMapping.get("STKATTR5");
            String sql = EpbApplicationUtility.getAssembledSqlForOracle("SALESHISTORYS",
                    new String[]{"DATE_FROM", "DATE_TO", "SALES_QTY", "RETURN_QTY", "NET_QTY", "SEG_NO", "NAME"},
                    new String[]{"STK_ID", "STKATTR1", "STKATTR2", "STKATTR3", "STKATTR4", "STKATTR5", "STORE_ID"},
                    new String[]{"=", "=", "=", "=", "=", "=", "="},
                    new Object[]{stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5, storeId}, null, null,
                    new String[]{"SEG_NO"}, new boolean[]{true});
            // Inserting at index 0 makes this the entry that filter() reads. filter() then clears
            // the whole list, so if several selections queue SQL within one 500 ms tick, only the
            // newest one runs.
            historyFilteringThread.filteringSqls.add(0, sql);
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    // Queues the stock movement query for the selected head stock row; the filtering thread picks it up.
    private void StkMovementInfoTriggerFiltering() {
        try {
            // Only the second tab shows stock movement. Nothing is queued while another tab is
            // selected.
            if (tabbedPane.getSelectedIndex() != 1) {
                return;
            }
            int modelIndex = getModelIndex(headStocksTable);
            // A negative index means no head stock row to calculate for.
            if (modelIndex < 0) {
                return;
            }
            Map<String, Object> columnToValueMapping = ((EpbTableModel) headStocksTable.getModel()).getColumnToValueMapping(modelIndex);
            String storeId = columnToValueMapping.get("STORE_ID") == null ? null : columnToValueMapping.get("STORE_ID").toString();
            String stkId = columnToValueMapping.get("STK_ID") == null ? null : columnToValueMapping.get("STK_ID").toString();
            // Unlike the sales history query, missing attributes become "" here, and a missing
            // store or stock stays null. How these are handled is left to
            // getCalculateStkMovementInfoSql.
            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : (String) columnToValueMapping.get("STKATTR1");
            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : (String) columnToValueMapping.get("STKATTR2");
            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : (String) columnToValueMapping.get("STKATTR3");
            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : (String) columnToValueMapping.get("STKATTR4");
            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : (String) columnToValueMapping.get("STKATTR5");
            String sql = getCalculateStkMovementInfoSql(storeId, stkId, stkattr1, stkattr2, stkattr3, stkattr4, stkattr5);
            // A null or empty SQL queues nothing. The movement pane keeps what it last showed.
            if (sql == null || "".equals(sql)) {
                return;
            }
            // As with sales history, index 0 is the entry that gets read and the rest of the list
            // is dropped after each tick. Rapid row changes therefore collapse into one
            // calculation.
            stkMovementInfoFilteringThread.filteringSqls.add(0, sql);
        } catch (Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    // Polls every 500 ms and recalculates stock movement info when a new SQL is queued.
    private final class StkMovementInfoFilteringThread extends Thread {

        @Override
        public void run() {
            System.out.println("THREAD STARTED");
            try {
                while (true) {
                    Thread.sleep(500);
                    // The stop flag is checked only after each sleep. A stop request therefore
                    // takes effect within about one tick and never cuts a query short.
                    if (isStopScheduled) {
                        return;
                    }
                    filter();
                }
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                return;
            } finally {
                System.out.println("THREAD FINISHED");
            }
        }

        /**
         * Handles at most one SQL per tick and skips it if it matches the last one run.
         */
        private void filter() {
            try {
                if (filteringSqls.isEmpty()) {
                    return;
                }
                String filteringSql = filteringSqls.get(0);
                if (filteringSql == null) {
                    return;
                }
                // Reselecting the same row produces the same SQL, and no recalculation happens.
                // The cache starts as "", so the first non-empty SQL always passes.
                if (cachedFilteringSql.equals(filteringSql)) {
                    return;
                }
                clearStkMoving();
                // The cache is set before calculateStkMovementInfo runs. If that call throws, the
                // same SQL is not tried again until a different SQL has been queued and run in
                // between.
                cachedFilteringSql = filteringSql;
                if (cachedFilteringSql == null) {
                    return;
                }
                System.out.println("FILLING TABLE");
                calculateStkMovementInfo(cachedFilteringSql);
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                return;
            } finally {
                // Runs on every path, including the early returns and a failed calculation, so
                // each queued batch is consumed at most once.
                filteringSqls.clear();
            }
        }

        private void scheduleStop() {
            isStopScheduled = true;
        }

        /**
         * Written by the trigger method and read and cleared by this thread. Only index 0 is ever
         * used.
         */
        private final Vector<String> filteringSqls = new Vector<String>();
        /**
         * Last SQL run, compared against new entries to skip repeats.
         */
        private String cachedFilteringSql = "";
        private boolean isStopScheduled = false;
    }

    // Polls every 500 ms and re-queries the sales history table when a new SQL is queued.
    private final class HistoryFilteringThread extends Thread {

        @Override
        public void run() {
            System.out.println("THREAD STARTED");
            try {
                while (true) {
                    Thread.sleep(500);
                    // Checked only between ticks, so stopping waits for any running query to
                    // finish.
                    if (isStopScheduled) {
                        return;
                    }
                    filter();
                }
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                return;
            } finally {
                System.out.println("THREAD FINISHED");
            }
        }

        /**
         * Handles at most one SQL per tick. The table is reloaded only when the SQL differs from
         * the last one queried.
         */
        private void filter() {
            try {
                if (filteringSqls.isEmpty()) {
                    return;
                }
                String currFilteringSql = filteringSqls.get(0);
                if (currFilteringSql == null) {
                    return;
                }
                // Selecting the same row again gives the same SQL and skips the query. The initial
                // "" lets the first real SQL through.
                if (filteringSql.equals(currFilteringSql)) {
                    return;
                }
                System.out.println("CLEARING TABLE");
                EpbTableModel epbTableModel = (EpbTableModel) saleshistorysTable.getModel();
                epbTableModel.cleanUp();
                // The table model is cleaned up and the new SQL is recorded before the query runs.
                // A failed query leaves the table cleared, and the same SQL is not retried until
                // another one has run.
                filteringSql = currFilteringSql;
                if (filteringSql == null) {
                    return;
                }
                System.out.println("sql" + filteringSql);
                epbTableModel.query(filteringSql);
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
                return;
            } finally {
                // Clears on every path, including skipped, repeated and failed runs, so a queued
                // batch is never processed twice.
                filteringSqls.clear();
            }
        }

        private void scheduleStop() {
            isStopScheduled = true;
        }

        private final Vector<String> filteringSqls = new Vector<String>();
        /**
         * Last SQL queried, compared against new entries to skip repeats.
         */
        private String filteringSql = "";
        private boolean isStopScheduled = false;
    }

    /**
     * Makes ASSIGNED_QTY on the assigned-store table read-only while that model is loading.
     */
    private final class StoresTableDataModelListener extends DataModelAdapter {

        @Override
        public void dataModelWorkStarted(DataModelEvent evt) {
            // Editing is switched off as soon as a load starts.
            enableEditing(false);
        }

        @Override
        public void dataModelWorkDone(DataModelEvent evt) {
        }

        @Override
        public void dataModelWorkCancelled(DataModelEvent evt) {
            // Editing also stays off after a cancelled load. dataModelWorkDone leaves the flag
            // alone, so this listener never turns editing back on.
            enableEditing(false);
        }

        /**
         * Failures are logged and shown rather than thrown, so a model event is never interrupted
         * by this call.
         */
        private void enableEditing(boolean isEditable) {
            try {
                EpbTableModel storesTableModel = (EpbTableModel) assignStoresTable.getModel();
                storesTableModel.setColumnEditable("ASSIGNED_QTY", isEditable);
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }

    /**
     * Queues a sales history query each time the assigned-store selection settles.
     */
    private final class AssignStoresTableListSelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            try {
                // Intermediate events while the selection is still being dragged or extended are
                // ignored. Only one query is queued per finished change.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                historyTriggerFiltering();
            } catch (Throwable t) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
                EpbExceptionMessenger.showExceptionMessage(t);
            }
        }
    }
}
