package com.solrolin.app.pinvtsching.ui;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkcat1;
import com.bririren.pst.entity.Stkcat2;
import com.bririren.pst.entity.Stkcat3;
import com.bririren.pst.entity.Stkcat4;
import com.bririren.pst.entity.Stkcat5;
import com.bririren.pst.entity.Stkcat6;
import com.bririren.pst.entity.Stkcat7;
import com.bririren.pst.entity.Stkcat8;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.StkmasAttr1;
import com.bririren.pst.entity.StkmasAttr2;
import com.bririren.pst.entity.Storemas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.pinvtsching.internal.StoreRenderingConvertor;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbdtm.controller.EpbCellEditor;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbdtm.model.DataModelAdapter;
import com.solrolin.epbdtm.model.DataModelEvent;
import com.solrolin.epbdtm.util.EpbTableToolBar;
import com.solrolin.epbdtm.util.NumberTextField;
import com.solrolin.epbdtm.view.EpbTableCellRenderer;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbpqr.converter.PostQueryConverter;
import com.solrolin.epbpqr.util.PostQueryFactory;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.sql.ResultSetMetaData;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.sql.RowSet;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import oracle.jdbc.rowset.OracleCachedRowSet;
import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BeanProperty;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.Bindings;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.swingx.JXDatePicker;

/**
 * Internal frame for the stock allocation screen. Two polling threads are created with the frame.
 * They keep the sales history table and the stock movement pane in step with the current table
 * selection.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    public static final String COMMAND_COMPLETE = "COMPLETE";
    public static final String MSG_ID_1 = "Error talking to web service";
    public static final String MSG_ID_2 = "Do you want to complete the selected item?";
    public static final String MSG_ID_3 = "Please select a record";


    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";

    @Override
    public String getAppCode() {
        return "PINVTSCHING";
    }

    @Override
    public void setParameters(final Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        // Runs after the copy, so the follow-up step sees the new values in this frame's own map.
        this.postSetParameters();
    }

    @Override
    public void overWriteApplicationHomeVariable(final ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // Returns the live map rather than a copy, so callers see later changes.
        return outputMap;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
        	// Only the COMPLETE command is acted on; any other command is ignored.
        	if(COMMAND_COMPLETE.equals(e.getActionCommand())){

                this.doCompleteLine();
            } 
        } catch (final Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    // Without a given home variable, the shared session values are used.
    private void preInit(final ApplicationHomeVariable homeVariable) {
        try {
            if (homeVariable == null) {
                applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
                applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
                applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
                applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
            } else {
                applicationHomeVariable.setHomeOrgId(homeVariable.getHomeOrgId());
                applicationHomeVariable.setHomeLocId(homeVariable.getHomeLocId());
                applicationHomeVariable.setHomeCharset(homeVariable.getHomeCharset());
                applicationHomeVariable.setHomeUserId(homeVariable.getHomeUserId());
            }
            // Set on both paths, so the app code always comes from getAppCode and never from the
            // given home variable.
            applicationHomeVariable.setHomeAppCode(this.getAppCode());
        } catch (final Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }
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

    /**
     * Sets the tables going once initComponents has built them: the offline models (the info table
     * lined up with the head rows by store, stock and attributes), their toolbars and home
     * parameters, the head rows' colours, the assigned-quantity editor, the store names of the
     * assigned rows and the assigned dialog; then the settings, triggers and listeners, which need
     * all of these.
     */
    private void postInit() {
        try {
            EpbTableModel.intrudeTableWithOfflineDataModel(headStocksTable);
            EpbTableModel.intrudeTableWithOfflineDataModel(assignStoresTable);
            EpbTableModel.intrudeTableWithOfflineDataModel(saleshistorysTable);
            invStoreAttrInfoTable.setModel(new InfoTableModel(headStocksTable, "STORE_ID1", "STK_ID", "STKATTR1", "STKATTR2", "STKATTR3", "STKATTR4", "STKATTR5"));
            invStoreAttrInfo2Table.setModel(new InfoTableModel(null));
            EpbTableModel headStocksTableModel = (EpbTableModel) headStocksTable.getModel();
            EpbTableModel assignStoresTableModel = (EpbTableModel) assignStoresTable.getModel();
            EpbTableModel saleshistorysTableModel = (EpbTableModel) saleshistorysTable.getModel();
            headStocksEpbTableToolBar.registerEpbTableModel(headStocksTableModel);
            assignStoresEpbTableToolBar.registerEpbTableModel(assignStoresTableModel);
            saleshistorysEpbTableToolBar.registerEpbTableModel(saleshistorysTableModel);
            registerParameters(headStocksTableModel);
            registerParameters(assignStoresTableModel);
            registerParameters(saleshistorysTableModel);
            registerParameters((InfoTableModel) invStoreAttrInfoTable.getModel());
            registerParameters((InfoTableModel) invStoreAttrInfo2Table.getModel());
            headStocksTable.setDefaultRenderer(Object.class, new StocksTableCellRenderer(headStocksTableModel));
            assignStoresTable.setDefaultEditor(Object.class, new EpbCellEditor(assignStoresTableModel, assignedQtyEditor));
            assignStoresTableModel.setColumnEditable("ASSIGNED_QTY", true);
            EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
            assignedTableModel.registerRenderingConvertor("STORE_NAME1", storeRenderingConvertor);
            assignedTableModel.registerRenderingConvertor("STORE_NAME2", storeRenderingConvertor);
            assignedDialog.initialize(applicationHomeVariable);
            customizeUI();
            setupTriggers();
            setupListeners();
            EpbApplicationUtility.applyUiProperties(applicationHomeVariable.getHomeUserId(), this);
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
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
            String storeId = columnToValueMapping.get("STORE_ID2") == null ? "" : (String) columnToValueMapping.get("STORE_ID2");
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
            // what was queued when it began, so if several selections queue SQL within one 500 ms
            // tick, only the newest one runs.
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
            String storeId = columnToValueMapping.get("STORE_ID1") == null ? null : columnToValueMapping.get("STORE_ID1").toString();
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
            int queuedCount = filteringSqls.size();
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
                // each queued batch is consumed at most once. Only the entries queued when the tick
                // began go; one queued during the calculation is read on the next tick.
                synchronized (filteringSqls) {
                    filteringSqls.subList(filteringSqls.size() - queuedCount, filteringSqls.size()).clear();
                }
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
            int queuedCount = filteringSqls.size();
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
                // batch is never processed twice. Only the entries queued when the tick began go;
                // one queued during the query is read on the next tick.
                synchronized (filteringSqls) {
                    filteringSqls.subList(filteringSqls.size() - queuedCount, filteringSqls.size()).clear();
                }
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

    /**
     * Builds every component, binding and layout in a fixed order: construct all fields, configure
     * them and add bindings, set the layouts, bind the group, then pack. The steps depend on that
     * order.
     */
    private void initComponents() {
        // The binding group is created first because bindings are added to it throughout the rest
        // of this method and bound together only at the end.
        bindingGroup = new BindingGroup();

        // Every component is constructed in this block before any of them is configured, because
        // later steps refer to fields out of order. For example, docIdLovButton is handed
        // docIdTextField before that text field's own font and size are set, and the bindings
        // refer to both their source and target fields. Moving a constructor call below its first
        // use would pass null into those calls.
        mainPanel = new JPanel();
        verticalSplitPane = new JSplitPane();
        upperPanel = new JPanel();
        innerVerticalSplitPane = new JSplitPane();
        queryJScrollPane = new JScrollPane();
        queryJPanel = new JPanel();
        dualLabel1 = new JLabel();
        storeIdLabel = new JLabel();
        storeIdTextField = new JTextField();
        storeNameTextField = new JTextField();
        storeIdLovButton = new GeneralLovButton();
        queryButton = new JButton();
        storeIdCollectorButton = new GeneralCollectorButton();
        stkIdLabel = new JLabel();
        stkId2Label = new JLabel();
        stkId2ComboBox = new JComboBox<String>();
        stkIdComboBox = new JComboBox<String>();
        stkIdTextField = new JTextField();
        stkId2TextField = new JTextField();
        stkName2TextField = new JTextField();
        stkNameTextField = new JTextField();
        stkIdLovButton = new GeneralLovButton();
        stkId2LovButton = new GeneralLovButton();
        dateToLabel = new JLabel();
        dateFromLabel = new JLabel();
        dateToDatePicker = new JXDatePicker();
        dateFromDatePicker = new JXDatePicker();
        dualLabel5 = new JLabel();
        brandIdLabel = new JLabel();
        brandIdTextField = new JTextField();
        brandNameTextField = new JTextField();
        brandIdLovButton = new GeneralLovButton();
        cat1IdLabel = new JLabel();
        cat1IdTextField = new JTextField();
        cat1NameTextField = new JTextField();
        cat1IdLovButton = new GeneralLovButton();
        cat2IdLabel = new JLabel();
        cat2IdTextField = new JTextField();
        cat2NameTextField = new JTextField();
        cat2IdLovButton = new GeneralLovButton();
        cat3IdLovButton = new GeneralLovButton();
        cat3IdLabel = new JLabel();
        cat3IdTextField = new JTextField();
        cat3NameTextField = new JTextField();
        cat4IdLabel = new JLabel();
        cat4IdTextField = new JTextField();
        cat4NameTextField = new JTextField();
        cat4IdLovButton = new GeneralLovButton();
        cat5NameTextField = new JTextField();
        cat5IdLabel = new JLabel();
        cat5IdTextField = new JTextField();
        cat5IdLovButton = new GeneralLovButton();
        cat6IdLabel = new JLabel();
        cat6NameTextField = new JTextField();
        cat6IdLovButton = new GeneralLovButton();
        cat6IdTextField = new JTextField();
        cat7IdLabel = new JLabel();
        cat7NameTextField = new JTextField();
        cat7IdTextField = new JTextField();
        cat7IdLovButton = new GeneralLovButton();
        cat8IdLabel = new JLabel();
        cat8NameTextField = new JTextField();
        cat8IdTextField = new JTextField();
        cat8IdLovButton = new GeneralLovButton();
        stkattr1Label = new JLabel();
        stkattr1TextField = new JTextField();
        stkattr1LovButton = new GeneralLovButton();
        stkattr2Label = new JLabel();
        stkattr2TextField = new JTextField();
        stkattr2LovButton = new GeneralLovButton();
        stkattr3TextField = new JTextField();
        stkattr3LovButton = new GeneralLovButton();
        stkattr3Label = new JLabel();
        stkattr4Label = new JLabel();
        stkattr4LovButton = new GeneralLovButton();
        stkattr4TextField = new JTextField();
        stkattr5Label = new JLabel();
        stkattr5TextField = new JTextField();
        stkattr5LovButton = new GeneralLovButton();
        storeId2Label = new JLabel();
        storeId2TextField = new JTextField();
        storeName2TextField = new JTextField();
        storeId2LovButton = new GeneralLovButton();
        storeId2CollectorButton = new GeneralCollectorButton();
        srcCodeLabel = new JLabel();
        srcCodeSystemConstantComboBox = new GeneralSystemConstantComboBox();
        locIdLabel = new JLabel();
        locIdTextField = new JTextField();
        locNameTextField = new JTextField();
        locIdLovButton = new GeneralLovButton();
        docIdLovButton = new GeneralLovButton();
        docIdTextField = new JTextField();
        docIdLabel = new JLabel();
        brandIdCollectorButton = new GeneralCollectorButton();
        cat2IdCollectorButton = new GeneralCollectorButton();
        cat4IdCollectorButton = new GeneralCollectorButton();
        cat6IdCollectorButton = new GeneralCollectorButton();
        cat8IdCollectorButton = new GeneralCollectorButton();
        cat1IdCollectorButton = new GeneralCollectorButton();
        cat3IdCollectorButton = new GeneralCollectorButton();
        cat5IdCollectorButton = new GeneralCollectorButton();
        cat7IdCollectorButton = new GeneralCollectorButton();
        invtrntypeIdLabel = new JLabel();
        invtrntypeIdTextField = new JTextField();
        invtrntypeNameTextField = new JTextField();
        invtrntypeIdLovButton = new GeneralLovButton();
        invtrntypeIdCollectorButton = new GeneralCollectorButton();
        docIdCollectorButton = new GeneralCollectorButton();
        storetypeIdLabel = new JLabel();
        storetypeIdTextField = new JTextField();
        storetypeNameTextField = new JTextField();
        storetypeIdLovButton = new GeneralLovButton();
        storetypeIdCollectorButton = new GeneralCollectorButton();
        stocksPanel = new JPanel();
        dualLabel6 = new JLabel();
        stocksLabel = new JLabel();
        headStocksEpbTableToolBar = new EpbTableToolBar();
        innerSplitPane = new JSplitPane();
        headStocksScrollPane = new JScrollPane();
        headStocksTable = new JTable();
        invStoreAttrInfoScrollPane = new JScrollPane();
        invStoreAttrInfoTable = new JTable();
        lowerPanel = new JPanel();
        lowerSplitPane = new JSplitPane();
        assingedstoreJPanel = new JPanel();
        dualLabel3 = new JLabel();
        storesScrollPane = new JScrollPane();
        assignStoresTable = new JTable();
        availableLabel = new JLabel();
        totalTextField = new JTextField();
        autoAssignButton = new JButton();
        assignStoresEpbTableToolBar = new EpbTableToolBar();
        availableTextField = new JTextField();
        assignToStoreLabel = new JLabel();
        totalLabel = new JLabel();
        viewAssignedButton = new JButton();
        dualLabel4 = new JLabel();
        inforAssignedStoreJPanel = new JPanel();
        tabbedPane = new JTabbedPane();
        saleshistoryPanel = new JPanel();
        saleshistorysEpbTableToolBar = new EpbTableToolBar();
        saleshistorysScrollPane = new JScrollPane();
        saleshistorysTable = new JTable();
        picJPanel = new JPanel();
        dualLabel11 = new JLabel();
        pictureLabel = new JLabel();
        dualLabel12 = new JLabel();
        stkMoveInfoPanel = new JPanel();
        scrollPane = new JScrollPane();
        criteriaPanel = new JPanel();
        dualLabel9 = new JLabel();
        daysInLabel = new JLabel();
        daysInTextField = new JTextField();
        daysOutTextField = new JTextField();
        daysBalanceTextField = new JTextField();
        daysBalance2TextField = new JTextField();
        daysOut2TextField = new JTextField();
        daysIn2TextField = new JTextField();
        daysIn2Label = new JLabel();
        daysBalance3TextField = new JTextField();
        daysOut3TextField = new JTextField();
        daysIn3TextField = new JTextField();
        daysIn3Label = new JLabel();
        daysBalance4TextField = new JTextField();
        daysOut4TextField = new JTextField();
        daysIn4TextField = new JTextField();
        daysIn4Label = new JLabel();
        dualLabel10 = new JLabel();
        daysBalance5TextField = new JTextField();
        daysOut5TextField = new JTextField();
        daysIn5TextField = new JTextField();
        daysIn5Label = new JLabel();
        daysBalance6TextField = new JTextField();
        daysIn6Label = new JLabel();
        daysIn6TextField = new JTextField();
        daysOut6TextField = new JTextField();
        invStoreAttrInfo2Panel = new JPanel();
        invStoreAttrInfo2ScrollPane = new JScrollPane();
        invStoreAttrInfo2Table = new JTable();

        setClosable(true);
        // The frame does not hide or dispose itself when the close box is pressed. The closing
        // event goes through the listener below to formInternalFrameClosing and then
        // doFormWindowClosing, so any actual close has to be carried out from there.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);
        setTitle("PINVTSCHING");
        // The preferred size matches mainPanel's 800 x 650, which pack uses for the initial frame
        // size.
        setPreferredSize(new Dimension(800, 650));
        addInternalFrameListener(new InternalFrameListener() {

            public void internalFrameActivated(InternalFrameEvent evt) {
            }

            public void internalFrameClosed(InternalFrameEvent evt) {
            }

            // This is the only frame event that does anything. The other six callbacks exist only
            // because InternalFrameListener requires them, and they are empty.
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

        mainPanel.setPreferredSize(new Dimension(800, 650));

        verticalSplitPane.setBorder(null);
        // The upper area, query form plus stocks tables, gets the top 300 px of the 650 px
        // preferred frame height. The assignment area gets the remainder below the divider.
        verticalSplitPane.setDividerLocation(300);
        verticalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        innerVerticalSplitPane.setBorder(null);
        // The divider is placed 61 px down. That leaves room for about the first two criteria
        // rows: a 4 px gap, then 23 + 2 + 23 = 48 px of rows. Everything below stays hidden until
        // the divider is dragged down, and the stocks panel gets the rest of the 300 px upper
        // area.
        innerVerticalSplitPane.setDividerLocation(61);
        innerVerticalSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        // A fixed preferred size replaces the size the GroupLayout below would compute for this
        // panel. The enclosing scroll pane sizes its view from this value, 760 x 50, not from the
        // rows the layout contains.
        queryJPanel.setPreferredSize(new Dimension(760, 50));

        // In these Font constructors style 1 is Font.BOLD and 0 is Font.PLAIN. Labels throughout
        // the frame use bold 12 pt SansSerif; input fields use plain 12 pt.
        storeIdLabel.setFont(new Font("SansSerif", 1, 12));
        storeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        storeIdLabel.setText("From Store:");

        storeIdTextField.setFont(new Font("SansSerif", 0, 12));

        storeNameTextField.setEditable(false);
        storeNameTextField.setFont(new Font("SansSerif", 0, 12));

        // Unlike most id/name pairs here, this binding is READ_WRITE. Besides copying the
        // converted name from storeIdTextField into storeNameTextField, it also pushes any change
        // of storeNameTextField's text back through the converter toward storeIdTextField. Only
        // this pair and the storetype pair are READ_WRITE; every other lookup is READ and flows
        // only from id to name.
        Binding binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, storeIdTextField, ELProperty.create("${text}"), storeNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storemas_Name));
        bindingGroup.addBinding(binding);

        storeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // Not focusable, so clicking the lookup button leaves focus in storeIdTextField or
        // wherever it was.
        storeIdLovButton.setFocusable(false);
        // The lookup writes its selected value into storeIdTextField. Any change to that field's
        // text then refreshes storeNameTextField through the binding above.
        storeIdLovButton.setSpecifiedLovId("STOREMASVIEW");
        storeIdLovButton.setTextFieldForValueAtPosition1(storeIdTextField);

        queryButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/query.gif")));
        queryButton.setFocusable(false);
        queryButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                queryButtonActionPerformed(evt);
            }
        });

        // The collector button uses the same STOREMASVIEW lookup as storeIdLovButton, but it is
        // not linked to any text field in this method.
        storeIdCollectorButton.setSpecifiedLovId("STOREMASVIEW");

        stkIdLabel.setFont(new Font("SansSerif", 1, 12));
        stkIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        stkIdLabel.setText("Stk Id:");
        stkIdLabel.setMaximumSize(new Dimension(120, 23));
        stkIdLabel.setMinimumSize(new Dimension(120, 23));
        stkIdLabel.setName("stkIdLabel"); // NOI18N
        stkIdLabel.setPreferredSize(new Dimension(80, 23));

        stkId2Label.setFont(new Font("SansSerif", 1, 12));
        stkId2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkId2Label.setText("Stk Id:");
        stkId2Label.setMaximumSize(new Dimension(120, 23));
        stkId2Label.setMinimumSize(new Dimension(120, 23));
        stkId2Label.setName("stkId2Label"); // NOI18N
        stkId2Label.setPreferredSize(new Dimension(80, 23));

        // DefaultComboBoxModel selects its first item, so this second stock id row starts with
        // "<=" while stkIdComboBox starts with "=". The two rows use different item orders.
        // Reordering either array changes which operator is preselected when the frame opens, but
        // not the set of choices, which in both cases is the same four operators.
        stkId2ComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"<=", "=", ">=", "LIKE"}));
        stkId2ComboBox.setName("stkId2ComboBox"); // NOI18N

        // "=" comes first, so the first stock id row starts out as an exact match. The third entry
        // here, "<=", is the default of the second row.
        stkIdComboBox.setModel(new DefaultComboBoxModel<String>(new String[]{"=", ">=", "<=", "LIKE"}));
        stkIdComboBox.setName("stkIdComboBox"); // NOI18N

        stkIdTextField.setFont(new Font("SansSerif", 0, 12));
        // Minimum and preferred widths of 6 px are only hints. In the query layout the width of
        // this field is fixed at 98 px.
        stkIdTextField.setMinimumSize(new Dimension(6, 23));
        stkIdTextField.setName("stkIdTextField"); // NOI18N
        stkIdTextField.setPreferredSize(new Dimension(6, 23));

        stkId2TextField.setFont(new Font("SansSerif", 0, 12));
        stkId2TextField.setMinimumSize(new Dimension(6, 23));
        stkId2TextField.setName("stkId2TextField"); // NOI18N
        stkId2TextField.setPreferredSize(new Dimension(6, 23));

        stkName2TextField.setEditable(false);
        stkName2TextField.setFont(new Font("SansSerif", 0, 12));
        stkName2TextField.setMinimumSize(new Dimension(6, 23));
        stkName2TextField.setName("accId2TextField"); // NOI18N
        stkName2TextField.setPreferredSize(new Dimension(6, 23));

        // READ only: the stock name follows stkId2TextField through the Stkmas_Name converter and
        // is never written back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkId2TextField, ELProperty.create("${text}"), stkName2TextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        stkNameTextField.setEditable(false);
        stkNameTextField.setFont(new Font("SansSerif", 0, 12));
        stkNameTextField.setMinimumSize(new Dimension(6, 23));
        stkNameTextField.setName("accIdTextField"); // NOI18N
        stkNameTextField.setPreferredSize(new Dimension(6, 23));

        // READ only: the stock name follows stkIdTextField through the Stkmas_Name converter.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, stkIdTextField, ELProperty.create("${text}"), stkNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkmas_Name));
        bindingGroup.addBinding(binding);

        stkIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // Both stock id rows use the same STKMAS lookup, each writing into its own id field.
        stkIdLovButton.setSpecifiedLovId("STKMAS");
        stkIdLovButton.setTextFieldForValueAtPosition1(stkIdTextField);

        stkId2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkId2LovButton.setSpecifiedLovId("STKMAS");
        stkId2LovButton.setTextFieldForValueAtPosition1(stkId2TextField);

        dateToLabel.setFont(new Font("SansSerif", 1, 12));
        dateToLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateToLabel.setText("Date To:");
        dateToLabel.setName("dateToLabel"); // NOI18N

        dateFromLabel.setFont(new Font("SansSerif", 1, 12));
        dateFromLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        dateFromLabel.setText("Date From:");
        dateFromLabel.setName("dateFromLabel"); // NOI18N

        dateToDatePicker.setName("dateToDatePicker"); // NOI18N

        dateFromDatePicker.setName("dateFromDatePicker"); // NOI18N

        brandIdLabel.setFont(new Font("SansSerif", 1, 12));
        brandIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        brandIdLabel.setText("Brand Id:");
        brandIdLabel.setName("dateFromLabel"); // NOI18N

        brandIdTextField.setFont(new Font("SansSerif", 0, 12));
        brandIdTextField.setName("brandIdTextField"); // NOI18N

        brandNameTextField.setEditable(false);
        brandNameTextField.setFont(new Font("SansSerif", 0, 12));
        // In the query layout this name field is given explicit sizes, 120 wide and 23 high.
        // GroupLayout uses those values in preference to the 150 px size hints set here, so a
        // resize has to change the layout values.
        brandNameTextField.setMaximumSize(new Dimension(150, 23));
        brandNameTextField.setMinimumSize(new Dimension(150, 23));
        brandNameTextField.setName("brandNameTextField"); // NOI18N
        brandNameTextField.setPreferredSize(new Dimension(150, 23));

        // READ only: brandNameTextField follows brandIdTextField through Stkbrand_Name. The same
        // id-to-name pattern repeats for cat1 to cat8, each with its own StkcatN_Name converter
        // and STKCATN lookup.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, brandIdTextField, ELProperty.create("${text}"), brandNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkbrand_Name));
        bindingGroup.addBinding(binding);

        brandIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        brandIdLovButton.setSpecifiedLovId("STKBRAND");
        brandIdLovButton.setTextFieldForValueAtPosition1(brandIdTextField);

        cat1IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat1IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat1IdLabel.setText("Cat1 Id:");
        cat1IdLabel.setName("dateFromLabel"); // NOI18N

        cat1IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat1IdTextField.setName("brandIdTextField"); // NOI18N

        cat1NameTextField.setEditable(false);
        cat1NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat1NameTextField.setMaximumSize(new Dimension(150, 23));
        cat1NameTextField.setMinimumSize(new Dimension(150, 23));
        cat1NameTextField.setName("brandNameTextField"); // NOI18N
        cat1NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat1IdTextField, ELProperty.create("${text}"), cat1NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat1_Name));
        bindingGroup.addBinding(binding);

        cat1IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat1IdLovButton.setSpecifiedLovId("STKCAT1");
        cat1IdLovButton.setTextFieldForValueAtPosition1(cat1IdTextField);

        cat2IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat2IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat2IdLabel.setText("Cat2 Id:");
        cat2IdLabel.setName("dateFromLabel"); // NOI18N

        cat2IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat2IdTextField.setName("brandIdTextField"); // NOI18N

        cat2NameTextField.setEditable(false);
        cat2NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat2NameTextField.setMaximumSize(new Dimension(150, 23));
        cat2NameTextField.setMinimumSize(new Dimension(150, 23));
        cat2NameTextField.setName("brandNameTextField"); // NOI18N
        cat2NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat2IdTextField, ELProperty.create("${text}"), cat2NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat2_Name));
        bindingGroup.addBinding(binding);

        cat2IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat2IdLovButton.setSpecifiedLovId("STKCAT2");
        cat2IdLovButton.setTextFieldForValueAtPosition1(cat2IdTextField);

        cat3IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat3IdLovButton.setSpecifiedLovId("STKCAT3");
        cat3IdLovButton.setTextFieldForValueAtPosition1(cat3IdTextField);

        cat3IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat3IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat3IdLabel.setText("Cat3 Id:");
        cat3IdLabel.setName("dateFromLabel"); // NOI18N

        cat3IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat3IdTextField.setName("brandIdTextField"); // NOI18N

        cat3NameTextField.setEditable(false);
        cat3NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat3NameTextField.setMaximumSize(new Dimension(150, 23));
        cat3NameTextField.setMinimumSize(new Dimension(150, 23));
        cat3NameTextField.setName("brandNameTextField"); // NOI18N
        cat3NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat3IdTextField, ELProperty.create("${text}"), cat3NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat3_Name));
        bindingGroup.addBinding(binding);

        cat4IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat4IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat4IdLabel.setText("Cat4 Id:");
        cat4IdLabel.setName("dateFromLabel"); // NOI18N

        cat4IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat4IdTextField.setName("brandIdTextField"); // NOI18N

        cat4NameTextField.setEditable(false);
        cat4NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat4NameTextField.setMaximumSize(new Dimension(150, 23));
        cat4NameTextField.setMinimumSize(new Dimension(150, 23));
        cat4NameTextField.setName("brandNameTextField"); // NOI18N
        cat4NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat4IdTextField, ELProperty.create("${text}"), cat4NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat4_Name));
        bindingGroup.addBinding(binding);

        cat4IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat4IdLovButton.setSpecifiedLovId("STKCAT4");
        cat4IdLovButton.setTextFieldForValueAtPosition1(cat4IdTextField);

        cat5NameTextField.setEditable(false);
        cat5NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat5NameTextField.setMaximumSize(new Dimension(150, 23));
        cat5NameTextField.setMinimumSize(new Dimension(150, 23));
        cat5NameTextField.setName("brandNameTextField"); // NOI18N
        cat5NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat5IdTextField, ELProperty.create("${text}"), cat5NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat5_Name));
        bindingGroup.addBinding(binding);

        cat5IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat5IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat5IdLabel.setText("Cat5 Id:");
        cat5IdLabel.setName("dateFromLabel"); // NOI18N

        cat5IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat5IdTextField.setName("brandIdTextField"); // NOI18N

        cat5IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat5IdLovButton.setSpecifiedLovId("STKCAT5");
        cat5IdLovButton.setTextFieldForValueAtPosition1(cat5IdTextField);

        cat6IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat6IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat6IdLabel.setText("Cat6 Id:");
        cat6IdLabel.setName("dateFromLabel"); // NOI18N

        cat6NameTextField.setEditable(false);
        cat6NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat6NameTextField.setMaximumSize(new Dimension(150, 23));
        cat6NameTextField.setMinimumSize(new Dimension(150, 23));
        cat6NameTextField.setName("brandNameTextField"); // NOI18N
        cat6NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat6IdTextField, ELProperty.create("${text}"), cat6NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat6_Name));
        bindingGroup.addBinding(binding);

        cat6IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat6IdLovButton.setSpecifiedLovId("STKCAT6");
        cat6IdLovButton.setTextFieldForValueAtPosition1(cat6IdTextField);

        cat6IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat6IdTextField.setName("brandIdTextField"); // NOI18N

        cat7IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat7IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat7IdLabel.setText("Cat7 Id:");
        cat7IdLabel.setName("dateFromLabel"); // NOI18N

        cat7NameTextField.setEditable(false);
        cat7NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat7NameTextField.setMaximumSize(new Dimension(150, 23));
        cat7NameTextField.setMinimumSize(new Dimension(150, 23));
        cat7NameTextField.setName("brandNameTextField"); // NOI18N
        cat7NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat7IdTextField, ELProperty.create("${text}"), cat7NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat7_Name));
        bindingGroup.addBinding(binding);

        cat7IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat7IdTextField.setName("brandIdTextField"); // NOI18N

        cat7IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat7IdLovButton.setSpecifiedLovId("STKCAT7");
        cat7IdLovButton.setTextFieldForValueAtPosition1(cat7IdTextField);

        cat8IdLabel.setFont(new Font("SansSerif", 1, 12));
        cat8IdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        cat8IdLabel.setText("Cat8 Id:");
        cat8IdLabel.setName("dateFromLabel"); // NOI18N

        cat8NameTextField.setEditable(false);
        cat8NameTextField.setFont(new Font("SansSerif", 0, 12));
        cat8NameTextField.setMaximumSize(new Dimension(150, 23));
        cat8NameTextField.setMinimumSize(new Dimension(150, 23));
        cat8NameTextField.setName("brandNameTextField"); // NOI18N
        cat8NameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, cat8IdTextField, ELProperty.create("${text}"), cat8NameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Stkcat8_Name));
        bindingGroup.addBinding(binding);

        cat8IdTextField.setFont(new Font("SansSerif", 0, 12));
        cat8IdTextField.setName("brandIdTextField"); // NOI18N

        cat8IdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        cat8IdLovButton.setSpecifiedLovId("STKCAT8");
        cat8IdLovButton.setTextFieldForValueAtPosition1(cat8IdTextField);

        stkattr1Label.setFont(new Font("SansSerif", 1, 12));
        stkattr1Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr1Label.setText("Stkattr1:");
        stkattr1Label.setName("dateFromLabel"); // NOI18N

        stkattr1TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr1TextField.setName("brandIdTextField"); // NOI18N

        stkattr1LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr1LovButton.setSpecifiedLovId("STKATTRDTL1ALL");
        stkattr1LovButton.setTextFieldForValueAtPosition1(stkattr1TextField);

        stkattr2Label.setFont(new Font("SansSerif", 1, 12));
        stkattr2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr2Label.setText("Stkattr2:");
        stkattr2Label.setName("dateFromLabel"); // NOI18N

        stkattr2TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr2TextField.setName("brandIdTextField"); // NOI18N

        stkattr2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr2LovButton.setSpecifiedLovId("STKATTRDTL2ALL");
        stkattr2LovButton.setTextFieldForValueAtPosition1(stkattr2TextField);

        stkattr3TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr3TextField.setName("brandIdTextField"); // NOI18N

        stkattr3LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr3LovButton.setSpecifiedLovId("STKATTRDTL3ALL");
        stkattr3LovButton.setTextFieldForValueAtPosition1(stkattr3TextField);

        stkattr3Label.setFont(new Font("SansSerif", 1, 12));
        stkattr3Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr3Label.setText("Stkattr3:");
        stkattr3Label.setName("dateFromLabel"); // NOI18N

        stkattr4Label.setFont(new Font("SansSerif", 1, 12));
        stkattr4Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr4Label.setText("Stkattr4:");
        stkattr4Label.setName("dateFromLabel"); // NOI18N

        stkattr4LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr4LovButton.setSpecifiedLovId("STKATTRDTL4ALL");
        stkattr4LovButton.setTextFieldForValueAtPosition1(stkattr4TextField);

        stkattr4TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr4TextField.setName("brandIdTextField"); // NOI18N

        stkattr5Label.setFont(new Font("SansSerif", 1, 12));
        stkattr5Label.setHorizontalAlignment(SwingConstants.TRAILING);
        stkattr5Label.setText("Stkattr5:");
        stkattr5Label.setName("dateFromLabel"); // NOI18N

        stkattr5TextField.setFont(new Font("SansSerif", 0, 12));
        stkattr5TextField.setName("brandIdTextField"); // NOI18N

        stkattr5LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        stkattr5LovButton.setSpecifiedLovId("STKATTRDTL5ALL");
        stkattr5LovButton.setTextFieldForValueAtPosition1(stkattr5TextField);

        storeId2Label.setFont(new Font("SansSerif", 1, 12));
        storeId2Label.setHorizontalAlignment(SwingConstants.TRAILING);
        storeId2Label.setText("To Store:");

        storeId2TextField.setFont(new Font("SansSerif", 0, 12));

        storeName2TextField.setEditable(false);
        storeName2TextField.setFont(new Font("SansSerif", 0, 12));

        // READ only, unlike the From Store binding. The To Store name follows storeId2TextField
        // but never writes back.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, storeId2TextField, ELProperty.create("${text}"), storeName2TextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storemas_Name));
        bindingGroup.addBinding(binding);

        storeId2LovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        storeId2LovButton.setFocusable(false);
        storeId2LovButton.setSpecifiedLovId("STOREMASVIEW");
        storeId2LovButton.setTextFieldForValueAtPosition1(storeId2TextField);

        storeId2CollectorButton.setSpecifiedLovId("STOREMASVIEW");

        srcCodeLabel.setFont(new Font("SansSerif", 1, 12));
        srcCodeLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        srcCodeLabel.setText("Src Code:");
        srcCodeLabel.setName("srcCodeLabel"); // NOI18N

        srcCodeSystemConstantComboBox.setFont(new Font("SansSerif", 0, 12));
        // The choices of this combo come from system constants for column SRC_CODE of table PDLY.
        // Both names must be set, and they must match that constant source.
        srcCodeSystemConstantComboBox.setSpecifiedColName("SRC_CODE");
        srcCodeSystemConstantComboBox.setSpecifiedTableName("PDLY");

        locIdLabel.setFont(new Font("SansSerif", 1, 12));
        locIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        locIdLabel.setText("Location:");
        locIdLabel.setMaximumSize(new Dimension(120, 23));
        locIdLabel.setMinimumSize(new Dimension(120, 23));
        locIdLabel.setName("posTypeLabel"); // NOI18N
        locIdLabel.setPreferredSize(new Dimension(120, 23));

        locIdTextField.setFont(new Font("SansSerif", 0, 12));
        locIdTextField.setName("uomIdTextField"); // NOI18N
        locIdTextField.setPreferredSize(new Dimension(80, 23));

        locNameTextField.setEditable(false);
        locNameTextField.setFont(new Font("SansSerif", 0, 12));
        locNameTextField.setName("uomNameTextField"); // NOI18N

        // READ only: the location name follows locIdTextField through EpLoc_Name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, locIdTextField, ELProperty.create("${text}"), locNameTextField, BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.EpLoc_Name));
        bindingGroup.addBinding(binding);

        locIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        locIdLovButton.setSpecifiedLovId("LOCVIEW");
        locIdLovButton.setTextFieldForValueAtPosition1(locIdTextField);

        // The DOC lookup fills docIdTextField, which has no name field or binding of its own.
        docIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        docIdLovButton.setSpecifiedLovId("DOC");
        docIdLovButton.setTextFieldForValueAtPosition1(docIdTextField);

        docIdTextField.setFont(new Font("SansSerif", 0, 12));
        docIdTextField.setMinimumSize(new Dimension(6, 23));
        docIdTextField.setName("accIdTextField"); // NOI18N
        docIdTextField.setPreferredSize(new Dimension(6, 23));

        docIdLabel.setFont(new Font("SansSerif", 1, 12));
        docIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        docIdLabel.setText("Doc Id:");
        docIdLabel.setName("docIdLabel"); // NOI18N

        // The collector buttons below only receive a lookup id here. None of them is linked to a
        // text field in this method, unlike their lookup buttons.
        brandIdCollectorButton.setSpecifiedLovId("STKBRAND");

        cat2IdCollectorButton.setSpecifiedLovId("STKCAT2");

        cat4IdCollectorButton.setSpecifiedLovId("STKCAT4");

        cat6IdCollectorButton.setSpecifiedLovId("STKCAT6");

        cat8IdCollectorButton.setSpecifiedLovId("STKCAT8");

        cat1IdCollectorButton.setSpecifiedLovId("STKCAT1");

        cat3IdCollectorButton.setSpecifiedLovId("STKCAT3");

        cat5IdCollectorButton.setSpecifiedLovId("STKCAT5");

        cat7IdCollectorButton.setSpecifiedLovId("STKCAT7");

        invtrntypeIdLabel.setFont(new Font("SansSerif", 1, 12));
        invtrntypeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        invtrntypeIdLabel.setText("Invtrntype:");
        invtrntypeIdLabel.setToolTipText("Invtrntype ID");
        invtrntypeIdLabel.setName("dateFromLabel"); // NOI18N

        invtrntypeIdTextField.setFont(new Font("SansSerif", 0, 12));
        invtrntypeIdTextField.setName("brandIdTextField"); // NOI18N

        invtrntypeNameTextField.setEditable(false);
        invtrntypeNameTextField.setFont(new Font("SansSerif", 0, 12));
        invtrntypeNameTextField.setMaximumSize(new Dimension(150, 23));
        invtrntypeNameTextField.setMinimumSize(new Dimension(150, 23));
        invtrntypeNameTextField.setName("brandNameTextField"); // NOI18N
        invtrntypeNameTextField.setPreferredSize(new Dimension(150, 23));

        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ, invtrntypeIdTextField, ELProperty.create("${text}"), invtrntypeNameTextField,
                BeanProperty.create("text"));
        // The invtrntype name lookup is the only converter in this frame built inline rather than
        // taken from PostQueryFactory. It does so to narrow the lookup by organisation: besides
        // matching invtrntypeId against the typed text, the post query also filters on orgId. An
        // id is therefore matched only among rows whose orgId equals the home org id, and the
        // result is written into the name column shown in invtrntypeNameTextField.
        binding.setConverter(new PostQueryConverter("Invtrntype", "invtrntypeId", "name") {
            public void refreshAdditionalWhereClauseColumnPairs() {
                // Column names and values are paired by array index. Both arrays must keep the
                // same length and order. Here there is exactly one pair, orgId to the home org id.
                // Adding a second filter means appending to both arrays at the same position.
                getPostQueryEngine().setAdditionalWhereClauseColumnNames(new String [] {"orgId"});
                // The home org id is read from applicationHomeVariable each time this method runs,
                // not captured when the converter is created, so a lookup uses whatever value the
                // home variable holds at that moment.
                getPostQueryEngine().setAdditionalWhereClauseColumnValues(new Object [] {applicationHomeVariable.getHomeOrgId()});
            }
        });
        bindingGroup.addBinding(binding);

        invtrntypeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // The INVTRNTYPE lookup fills invtrntypeIdTextField. The name shown next to it comes from
        // the organisation-filtered converter above.
        invtrntypeIdLovButton.setSpecifiedLovId("INVTRNTYPE");
        invtrntypeIdLovButton.setTextFieldForValueAtPosition1(invtrntypeIdTextField);

        invtrntypeIdCollectorButton.setSpecifiedLovId("INVTRNTYPE");

        docIdCollectorButton.setSpecifiedLovId("DOC");

        storetypeIdLabel.setFont(new Font("SansSerif", 1, 12));
        storetypeIdLabel.setHorizontalAlignment(SwingConstants.TRAILING);
        storetypeIdLabel.setText("Storetype:");
        storetypeIdLabel.setToolTipText("Storetype ID");
        storetypeIdLabel.setName("dateFromLabel"); // NOI18N

        storetypeIdTextField.setFont(new Font("SansSerif", 0, 12));
        storetypeIdTextField.setName("brandIdTextField"); // NOI18N

        storetypeNameTextField.setEditable(false);
        storetypeNameTextField.setFont(new Font("SansSerif", 0, 12));
        storetypeNameTextField.setMaximumSize(new Dimension(150, 23));
        storetypeNameTextField.setMinimumSize(new Dimension(150, 23));
        storetypeNameTextField.setName("brandNameTextField"); // NOI18N
        storetypeNameTextField.setPreferredSize(new Dimension(150, 23));

        // READ_WRITE, like the From Store pair. A change to storetypeNameTextField's text is
        // pushed back through the Storetype_Name converter toward storetypeIdTextField, whereas
        // the other lookups in this panel only flow from id to name.
        binding = Bindings.createAutoBinding(AutoBinding.UpdateStrategy.READ_WRITE, storetypeIdTextField, ELProperty.create("${text}"), storetypeNameTextField,
                BeanProperty.create("text"));
        binding.setConverter(PostQueryFactory.createPostQueryConverter(PostQueryFactory.SupportedPostQuery.Storetype_Name));
        bindingGroup.addBinding(binding);

        storetypeIdLovButton.setIcon(new ImageIcon(getClass().getResource("/com/solrolin/app/pinvtsching/ui/resources/zoom.png")));
        // The STORETYPE lookup fills storetypeIdTextField, and the READ_WRITE binding above then
        // refreshes the name.
        storetypeIdLovButton.setSpecifiedLovId("STORETYPE");
        storetypeIdLovButton.setTextFieldForValueAtPosition1(storetypeIdTextField);

        storetypeIdCollectorButton.setSpecifiedLovId("STORETYPE");

        // cat4IdTextField, cat6IdTextField and cat8IdTextField, and the cat2/4/6/8 name fields,
        // sit in a separate sequential group that starts at a fixed 84 px from the left edge. The
        // main column instead starts after a container gap, a 70 px label and a related gap whose
        // sizes come from the look and feel. These fields line up with brandIdTextField only while
        // 84 equals 70 plus those two gaps.
        GroupLayout queryJPanelLayout = new GroupLayout(queryJPanel);
        queryJPanel.setLayout(queryJPanelLayout);
        // Horizontally the form has two blocks of label/field columns side by side. Every
        // addComponent(c, PREFERRED_SIZE, n, PREFERRED_SIZE) fixes the width at n, so these
        // numbers, not the components' own size hints, decide the widths. In the left block a
        // label is 70, an id field 100, a name field 120 and a button 23. That gives 70 + 100 + 2
        // + 120 + 2 + 23 = 317 px per row, plus the container gap and one related gap. Single wide
        // fields such as docIdTextField, stkattr2TextField and stkattr4TextField are 222 = 100 + 2
        // + 120, so they end where the id/name pairs end. In the right block the id fields are 150
        // wide. The stock id rows reach the same 150 with a 50 px operator combo, a 2 px gap and a
        // 98 px field. The stkattr1/3/5 fields are 272 = 150 + 2 + 120, ending where the cat name
        // fields end. Every component must appear in both this group and the vertical group, or
        // GroupLayout throws IllegalStateException at layout time.
        queryJPanelLayout.setHorizontalGroup(
            queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateToLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateFromLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2TextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeName2TextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeId2LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(docIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(srcCodeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(brandIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(cat2IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addComponent(brandNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(locIdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(locNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addComponent(srcCodeSystemConstantComboBox, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4TextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2TextField, GroupLayout.PREFERRED_SIZE, 222, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(docIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2LovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(storeIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(storeId2CollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(stkattr5Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(invtrntypeIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkId2Label, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)))
                    .addComponent(storetypeIdLabel, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkIdComboBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkId2ComboBox, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkId2TextField, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)))
                                .addGap(2, 2, 2)
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(stkName2TextField, GroupLayout.PREFERRED_SIZE, 119, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(stkId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(stkattr5TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr3TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cat7IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat5IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat3IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat1IdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
                                        .addGap(2, 2, 2)
                                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(cat7NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat5NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat3NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(cat1NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                                    .addComponent(stkattr1TextField, GroupLayout.PREFERRED_SIZE, 272, GroupLayout.PREFERRED_SIZE))
                                .addGap(2, 2, 2)
                                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat3IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat3IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(stkattr5LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr3LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(stkattr1LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat7IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat7IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat5IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat5IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(queryJPanelLayout.createSequentialGroup()
                                        .addComponent(cat1IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addGap(2, 2, 2)
                                        .addComponent(cat1IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))))
                        .addGap(48, 48, 48)
                        .addComponent(dualLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(storetypeIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(storetypeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                            .addGroup(GroupLayout.Alignment.LEADING, queryJPanelLayout.createSequentialGroup()
                                .addComponent(invtrntypeIdTextField, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(invtrntypeNameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(invtrntypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(invtrntypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(queryJPanelLayout.createSequentialGroup()
                                .addComponent(storetypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(storetypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                        .addGap(78, 78, 78))))
            .addComponent(dualLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addGap(84, 84, 84)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(cat6IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat8IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdTextField, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat8NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2NameTextField, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap())
        );
        // Vertically each criteria row is 23 px high with 2 px between rows, so rows repeat every
        // 25 px. Left and right blocks share rows as follows: From Store with the first stock id,
        // To Store with the second stock id, Date From with invtrntype, Date To with storetype,
        // brand with cat1, cat2 with cat3, cat4 with cat5, cat6 with cat7, cat8 with stkattr1,
        // stkattr2 with stkattr3, and stkattr4 with stkattr5. Src code, location and doc follow
        // alone, after an UNRELATED gap. dualLabel5 sits in a parallel branch 38 px below the Date
        // To row, so it does not push the rows down.
        queryJPanelLayout.setVerticalGroup(
            queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(queryJPanelLayout.createSequentialGroup()
                .addComponent(dualLabel1)
                .addGap(4, 4, 4)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(storeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(queryButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stkIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addComponent(storeId2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeName2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2ComboBox, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkId2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stkName2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(storeId2CollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addComponent(stkId2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(dateFromLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateFromDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(invtrntypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(storetypeIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(storetypeIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateToDatePicker, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(dateToLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGap(38, 38, 38)
                        .addComponent(dualLabel5))
                    .addGroup(queryJPanelLayout.createSequentialGroup()
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(brandIdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandNameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandIdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat1IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat2IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat2IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat3IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat4IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat5IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat4IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(cat6IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat6IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7NameTextField, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdLovButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat7IdCollectorButton, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(cat8IdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8NameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr1LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(cat8IdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(stkattr2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr3LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(stkattr4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr5LovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(stkattr4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(srcCodeSystemConstantComboBox, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(srcCodeLabel, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(locIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(locNameTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(queryJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(docIdLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdLovButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addComponent(docIdCollectorButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        queryJScrollPane.setViewportView(queryJPanel);

        // The criteria form goes above innerVerticalSplitPane's divider and the stocks panel goes
        // below it.
        innerVerticalSplitPane.setTopComponent(queryJScrollPane);
        // Reports innerVerticalSplitPane as the scroll pane's parent to assistive technologies,
        // matching where it now sits in the component tree.
        queryJScrollPane.getAccessibleContext().setAccessibleParent(innerVerticalSplitPane);

        stocksPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        stocksLabel.setFont(new Font("SansSerif", 1, 12));
        stocksLabel.setText("Stocks");

        innerSplitPane.setBorder(null);
        // The stocks table on the left gets the first 550 px. The attribute table on the right
        // gets what remains of the stocks panel, about 796 - 550 = 246 px at its preferred width,
        // less the divider.
        innerSplitPane.setDividerLocation(550);

        // The table starts with no rows and no columns. Until a model with columns is installed on
        // headStocksTable, it shows nothing.
        headStocksTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        headStocksScrollPane.setViewportView(headStocksTable);

        innerSplitPane.setLeftComponent(headStocksScrollPane);

        // Empty model with no columns, in the same way as headStocksTable.
        invStoreAttrInfoTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        invStoreAttrInfoScrollPane.setViewportView(invStoreAttrInfoTable);

        innerSplitPane.setRightComponent(invStoreAttrInfoScrollPane);

        GroupLayout stocksPanelLayout = new GroupLayout(stocksPanel);
        stocksPanel.setLayout(stocksPanelLayout);
        // The top row holds the Stocks label, an 18 px gap, then the toolbar, which prefers 712 px
        // and stretches. Below it innerSplitPane spans the full width, preferring 796 px.
        stocksPanelLayout.setHorizontalGroup(
            stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(stocksPanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(stocksLabel)
                .addGap(18, 18, 18)
                .addComponent(headStocksEpbTableToolBar, GroupLayout.DEFAULT_SIZE, 712, Short.MAX_VALUE))
            .addComponent(innerSplitPane, GroupLayout.DEFAULT_SIZE, 796, Short.MAX_VALUE)
        );
        // The toolbar row is 23 px high. innerSplitPane prefers 203 px and takes all extra height,
        // so resizing the upper area only changes the table heights.
        stocksPanelLayout.setVerticalGroup(
            stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stocksPanelLayout.createSequentialGroup()
                .addComponent(dualLabel6)
                .addGap(2, 2, 2)
                .addGroup(stocksPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(headStocksEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                    .addComponent(stocksLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                .addGap(2, 2, 2)
                .addComponent(innerSplitPane, GroupLayout.DEFAULT_SIZE, 203, Short.MAX_VALUE))
        );

        innerVerticalSplitPane.setBottomComponent(stocksPanel);

        GroupLayout upperPanelLayout = new GroupLayout(upperPanel);
        upperPanel.setLayout(upperPanelLayout);
        // upperPanel holds only innerVerticalSplitPane, stretched to its full width, preferring
        // 784 px.
        upperPanelLayout.setHorizontalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(innerVerticalSplitPane, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        // Preferred height 300, matching verticalSplitPane's divider location, and stretchable.
        upperPanelLayout.setVerticalGroup(
            upperPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(innerVerticalSplitPane, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        // For a VERTICAL_SPLIT pane, setLeftComponent places the component on top, so upperPanel
        // holding the query area and the stocks tables sits above the divider.
        verticalSplitPane.setLeftComponent(upperPanel);

        lowerPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));

        lowerSplitPane.setBorder(null);
        // Same 550 px as innerSplitPane above, so the assignment table and the stocks table have
        // the same width on the left and their dividers share an x position when both panes start
        // at the same edge.
        lowerSplitPane.setDividerLocation(550);

        assingedstoreJPanel.setPreferredSize(new Dimension(760, 57));

        // Empty model with no columns; the assignment table shows nothing until another model
        // replaces this one.
        assignStoresTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        storesScrollPane.setViewportView(assignStoresTable);

        availableLabel.setFont(new Font("SansSerif", 1, 12));
        availableLabel.setText("Available:");

        totalTextField.setEditable(false);
        // A read-only yellow field for the total, right-aligned and bold like availableTextField.
        // Its value is set elsewhere, never typed in by the user.
        totalTextField.setBackground(new Color(255, 255, 0));
        totalTextField.setFont(new Font("SansSerif", 1, 12));
        totalTextField.setHorizontalAlignment(JTextField.TRAILING);

        autoAssignButton.setFont(new Font("SansSerif", 1, 12));
        autoAssignButton.setText("Auto Assign");
        autoAssignButton.setFocusable(false);
        // Forwards clicks to autoAssignButtonActionPerformed. The button is not focusable, so
        // clicking it leaves keyboard focus where it was, for example in the assignment table.
        autoAssignButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                autoAssignButtonActionPerformed(evt);
            }
        });

        availableTextField.setEditable(false);
        // A read-only green field for the available figure. The colour pairs with the yellow total
        // beside it.
        availableTextField.setBackground(new Color(51, 255, 0));
        availableTextField.setFont(new Font("SansSerif", 1, 12));
        availableTextField.setHorizontalAlignment(JTextField.TRAILING);

        assignToStoreLabel.setFont(new Font("SansSerif", 1, 12));
        assignToStoreLabel.setText("Assign To Store");

        totalLabel.setFont(new Font("SansSerif", 1, 12));
        totalLabel.setText("Total:");

        viewAssignedButton.setFont(new Font("SansSerif", 1, 12));
        viewAssignedButton.setText("View Assigned");
        viewAssignedButton.setFocusable(false);
        // Forwards clicks to viewAssignedButtonActionPerformed. Like Auto Assign, it does not take
        // focus when clicked.
        viewAssignedButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                viewAssignedButtonActionPerformed(evt);
            }
        });

        GroupLayout assingedstoreJPanelLayout = new GroupLayout(assingedstoreJPanel);
        assingedstoreJPanel.setLayout(assingedstoreJPanelLayout);
        // The parallel addGap(0, 550, MAX) makes the layout's preferred width at least 550 px,
        // matching lowerSplitPane's divider. The real components live in the nested group beside
        // it. Inside the button row a RELATED gap with preferred size 49 and no maximum stretches,
        // pushing Auto Assign and View Assigned to the right edge. The table toolbar has a minimum
        // width of 0, so it can shrink away entirely when the panel is narrow.
        assingedstoreJPanelLayout.setHorizontalGroup(
            assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 550, Short.MAX_VALUE)
            .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(dualLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(dualLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                            .addComponent(availableLabel)
                            .addGap(2, 2, 2)
                            .addComponent(availableTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                            .addComponent(totalLabel)
                            .addGap(2, 2, 2)
                            .addComponent(totalTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 49, Short.MAX_VALUE)
                            .addComponent(autoAssignButton, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(viewAssignedButton, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
                        .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                            .addComponent(assignToStoreLabel)
                            .addGap(18, 18, 18)
                            .addComponent(assignStoresEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE))
                        .addComponent(storesScrollPane))
                    .addGap(0, 0, 0)))
        );
        // The parallel addGap(0, 312, MAX) sets a preferred height of at least 312 px. The content
        // itself takes 23 + 2 + 256 + 2 + 23 + 4 = 310 px besides the two spacer labels, and only
        // storesScrollPane, preferred 256, grows or shrinks with the pane.
        assingedstoreJPanelLayout.setVerticalGroup(
            assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 312, Short.MAX_VALUE)
            .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(assingedstoreJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel3)
                    .addGap(2, 2, 2)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(assignStoresEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(assignToStoreLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGap(2, 2, 2)
                    .addComponent(storesScrollPane, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                    .addGap(2, 2, 2)
                    .addGroup(assingedstoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.CENTER)
                        .addComponent(availableLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(availableTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(totalTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(viewAssignedButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addComponent(autoAssignButton, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGap(4, 4, 4)
                    .addComponent(dualLabel4)
                    .addGap(0, 0, 0)))
        );

        lowerSplitPane.setLeftComponent(assingedstoreJPanel);

        inforAssignedStoreJPanel.setPreferredSize(new Dimension(760, 57));

        tabbedPane.setFont(new Font("SansSerif", 1, 12));
        tabbedPane.setName("tabbedPane"); // NOI18N

        saleshistoryPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        saleshistoryPanel.setPreferredSize(new Dimension(395, 200));

        // Empty model with no columns for the sales history table.
        saleshistorysTable.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        saleshistorysScrollPane.setViewportView(saleshistorysTable);

        picJPanel.setPreferredSize(new Dimension(760, 57));

        // The picture label is opaque, so its background is painted even with no icon. It has no
        // gap between icon and text, and the layout below fixes it at 120 x 120.
        pictureLabel.setAlignmentY(0.0F);
        pictureLabel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        pictureLabel.setIconTextGap(0);
        pictureLabel.setOpaque(true);

        GroupLayout picJPanelLayout = new GroupLayout(picJPanel);
        picJPanel.setLayout(picJPanelLayout);
        // pictureLabel is fixed at 120 px wide. dualLabel12 stretches across the panel.
        // dualLabel11 stretches too, but keeps a fixed 321 px gap after it.
        picJPanelLayout.setHorizontalGroup(
            picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(pictureLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
            .addComponent(dualLabel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, picJPanelLayout.createSequentialGroup()
                    .addGap(0, 0, 0)
                    .addComponent(dualLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(321, 321, 321)))
        );
        // Vertically the picture is 120 px with dualLabel12 right under it. dualLabel11 is placed
        // independently 41 px from the top, with a trailing container gap of at least 79 px.
        picJPanelLayout.setVerticalGroup(
            picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(picJPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(pictureLabel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(dualLabel12))
            .addGroup(picJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(picJPanelLayout.createSequentialGroup()
                    .addGap(41, 41, 41)
                    .addComponent(dualLabel11)
                    .addContainerGap(79, Short.MAX_VALUE)))
        );

        GroupLayout saleshistoryPanelLayout = new GroupLayout(saleshistoryPanel);
        saleshistoryPanel.setLayout(saleshistoryPanelLayout);
        // picJPanel is fixed at 120 px wide. The toolbar and the sales history table span the full
        // width; the table prefers 216 px and has no maximum.
        saleshistoryPanelLayout.setHorizontalGroup(
            saleshistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(saleshistoryPanelLayout.createSequentialGroup()
                .addComponent(picJPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 96, Short.MAX_VALUE))
            .addComponent(saleshistorysEpbTableToolBar, 0, 0, Short.MAX_VALUE)
            .addComponent(saleshistorysScrollPane, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE)
        );
        // From top to bottom: a 23 px toolbar, the sales table with a preferred 109 px that grows
        // or shrinks, a related gap, then the fixed 120 px picture panel. The whole sequence is
        // aligned to the trailing (bottom) edge, so the picture stays pinned to the bottom when
        // the tab is taller.
        saleshistoryPanelLayout.setVerticalGroup(
            saleshistoryPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, saleshistoryPanelLayout.createSequentialGroup()
                .addComponent(saleshistorysEpbTableToolBar, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(saleshistorysScrollPane, GroupLayout.DEFAULT_SIZE, 109, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(picJPanel, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE))
        );

        // Tabs are added in this order, which gives them indices 0, 1 and 2: Sales Historys,
        // Movement Info, Quantity. Inserting a tab earlier shifts the indices of those after it.
        tabbedPane.addTab("Sales Historys", saleshistoryPanel);

        stkMoveInfoPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        stkMoveInfoPanel.setPreferredSize(new Dimension(395, 200));

        scrollPane.setBorder(null);

        criteriaPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        criteriaPanel.setName("criteriaPanel"); // NOI18N

        dualLabel9.setName("dualLabel1"); // NOI18N

        daysInLabel.setFont(new Font("SansSerif", 1, 12));
        daysInLabel.setHorizontalAlignment(SwingConstants.CENTER);
        // The six column headers read 30, 60, 90, 120, 150 and 180 Days, left to right. Their
        // texts are fixed here and are not derived from any value in this class.
        daysInLabel.setText("30 Days");

        daysInTextField.setBackground(new Color(255, 255, 0));
        daysInTextField.setFont(new Font("SansSerif", 0, 12));
        daysInTextField.setHorizontalAlignment(JTextField.TRAILING);
        daysInTextField.setToolTipText("Qty In");

        daysOutTextField.setBackground(new Color(255, 255, 0));
        daysOutTextField.setFont(new Font("SansSerif", 0, 12));
        daysOutTextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOutTextField.setToolTipText("Qty Out");

        daysBalanceTextField.setBackground(new Color(255, 255, 0));
        daysBalanceTextField.setFont(new Font("SansSerif", 0, 12));
        daysBalanceTextField.setHorizontalAlignment(JTextField.TRAILING);
        // The tooltip describes the balance as Qty In minus Qty Out. Nothing in this method
        // computes it; all three fields of a column only receive the same yellow, right-aligned
        // styling here.
        daysBalanceTextField.setToolTipText("Qty In - Qty Out");

        daysBalance2TextField.setBackground(new Color(255, 255, 0));
        daysBalance2TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance2TextField.setToolTipText("Qty In - Qty Out");

        daysOut2TextField.setBackground(new Color(255, 255, 0));
        daysOut2TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut2TextField.setToolTipText("Qty Out");

        daysIn2TextField.setBackground(new Color(255, 255, 0));
        daysIn2TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn2TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn2TextField.setToolTipText("Qty In");

        daysIn2Label.setFont(new Font("SansSerif", 1, 12));
        daysIn2Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn2Label.setText("60 Days");

        daysBalance3TextField.setBackground(new Color(255, 255, 0));
        daysBalance3TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance3TextField.setToolTipText("Qty In - Qty Out");

        daysOut3TextField.setBackground(new Color(255, 255, 0));
        daysOut3TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut3TextField.setToolTipText("Qty Out");

        daysIn3TextField.setBackground(new Color(255, 255, 0));
        daysIn3TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn3TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn3TextField.setToolTipText("Qty In");

        daysIn3Label.setFont(new Font("SansSerif", 1, 12));
        daysIn3Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn3Label.setText("90 Days");

        daysBalance4TextField.setBackground(new Color(255, 255, 0));
        daysBalance4TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance4TextField.setToolTipText("Qty In - Qty Out");

        daysOut4TextField.setBackground(new Color(255, 255, 0));
        daysOut4TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut4TextField.setToolTipText("Qty Out");

        daysIn4TextField.setBackground(new Color(255, 255, 0));
        daysIn4TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn4TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn4TextField.setToolTipText("Qty In");

        daysIn4Label.setFont(new Font("SansSerif", 1, 12));
        daysIn4Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn4Label.setText("120 Days");

        daysBalance5TextField.setBackground(new Color(255, 255, 0));
        daysBalance5TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance5TextField.setToolTipText("Qty In - Qty Out");

        daysOut5TextField.setBackground(new Color(255, 255, 0));
        daysOut5TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut5TextField.setToolTipText("Qty Out");

        daysIn5TextField.setBackground(new Color(255, 255, 0));
        daysIn5TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn5TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn5TextField.setToolTipText("Qty In");

        daysIn5Label.setFont(new Font("SansSerif", 1, 12));
        daysIn5Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn5Label.setText("150 Days");

        daysBalance6TextField.setBackground(new Color(255, 255, 0));
        daysBalance6TextField.setFont(new Font("SansSerif", 0, 12));
        daysBalance6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysBalance6TextField.setToolTipText("Qty In - Qty Out");

        daysIn6Label.setFont(new Font("SansSerif", 1, 12));
        daysIn6Label.setHorizontalAlignment(SwingConstants.CENTER);
        daysIn6Label.setText("180 Days");

        daysIn6TextField.setBackground(new Color(255, 255, 0));
        daysIn6TextField.setFont(new Font("SansSerif", 0, 12));
        daysIn6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysIn6TextField.setToolTipText("Qty In");

        daysOut6TextField.setBackground(new Color(255, 255, 0));
        daysOut6TextField.setFont(new Font("SansSerif", 0, 12));
        daysOut6TextField.setHorizontalAlignment(JTextField.TRAILING);
        daysOut6TextField.setToolTipText("Qty Out");

        GroupLayout criteriaPanelLayout = new GroupLayout(criteriaPanel);
        criteriaPanel.setLayout(criteriaPanelLayout);
        // The criteria panel has six columns, each 90 px wide with 2 px between them. That makes 6
        // x 90 + 5 x 2 = 550 px, followed by a trailing gap that may shrink to 0 or grow from 177
        // px. dualLabel9 and dualLabel10 span the full width above and below the columns.
        criteriaPanelLayout.setHorizontalGroup(
            criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dualLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(criteriaPanelLayout.createSequentialGroup()
                .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysInLabel, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysInTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOutTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalanceTextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn2Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance2TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn3Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance3TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn4Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance4TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn5Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance5TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(2, 2, 2)
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(daysIn6Label, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysIn6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysOut6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                            .addComponent(daysBalance6TextField, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 177, Short.MAX_VALUE))
                    .addComponent(dualLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Each column stacks a label and three fields: 4 x 23 + 3 x 2 = 98 px. The nested parallel
        // groups all start at the same y after dualLabel9, so the six columns stay top-aligned
        // regardless of how they are grouped.
        criteriaPanelLayout.setVerticalGroup(
            criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(criteriaPanelLayout.createSequentialGroup()
                .addComponent(dualLabel9)
                .addGap(0, 0, 0)
                .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn4Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance4TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(criteriaPanelLayout.createSequentialGroup()
                            .addComponent(daysIn3Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysIn3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysOut3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                            .addGap(2, 2, 2)
                            .addComponent(daysBalance3TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                        .addGroup(criteriaPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(criteriaPanelLayout.createSequentialGroup()
                                .addComponent(daysIn2Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysIn2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysOut2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysBalance2TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                            .addGroup(criteriaPanelLayout.createSequentialGroup()
                                .addComponent(daysInLabel, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysInTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysOutTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                .addGap(2, 2, 2)
                                .addComponent(daysBalanceTextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn5Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance5TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE))
                    .addGroup(criteriaPanelLayout.createSequentialGroup()
                        .addComponent(daysIn6Label, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysIn6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysOut6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                        .addGap(2, 2, 2)
                        .addComponent(daysBalance6TextField, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(dualLabel10))
        );

        // The criteria panel is placed inside scrollPane, so when the Movement Info tab is
        // narrower than the 550 px the six columns need, they can be scrolled rather than
        // squeezed.
        scrollPane.setViewportView(criteriaPanel);

        GroupLayout stkMoveInfoPanelLayout = new GroupLayout(stkMoveInfoPanel);
        stkMoveInfoPanel.setLayout(stkMoveInfoPanelLayout);
        // scrollPane fills the tab horizontally, preferring 216 px and growing without limit, with
        // no gap at the left edge.
        stkMoveInfoPanelLayout.setHorizontalGroup(
            stkMoveInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stkMoveInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE))
        );
        // Vertically scrollPane prefers 260 px and grows, with zero gaps above and below, so the
        // criteria panel's scroll area covers the whole tab.
        stkMoveInfoPanelLayout.setVerticalGroup(
            stkMoveInfoPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(stkMoveInfoPanelLayout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // Index 1. The tab shows the six day-range columns through scrollPane.
        tabbedPane.addTab("Movement Info", stkMoveInfoPanel);

        invStoreAttrInfo2Panel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
        invStoreAttrInfo2Panel.setPreferredSize(new Dimension(395, 200));

        // Empty model with no columns for the Quantity tab's table.
        invStoreAttrInfo2Table.setModel(new DefaultTableModel(new Object [][]{},new String [] {}));
        invStoreAttrInfo2ScrollPane.setViewportView(invStoreAttrInfo2Table);

        GroupLayout invStoreAttrInfo2PanelLayout = new GroupLayout(invStoreAttrInfo2Panel);
        invStoreAttrInfo2Panel.setLayout(invStoreAttrInfo2PanelLayout);
        // The parallel addGap(0, 216, MAX) gives this panel a preferred width of at least 216 px.
        // The scroll pane itself also prefers 216 px and stretches without limit,
        // trailing-aligned.
        invStoreAttrInfo2PanelLayout.setHorizontalGroup(
            invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 216, Short.MAX_VALUE)
            .addGroup(invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invStoreAttrInfo2ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 216, Short.MAX_VALUE))
        );
        // As horizontally, a parallel gap gives a preferred height of at least 260 px, and the
        // scroll pane fills the height.
        invStoreAttrInfo2PanelLayout.setVerticalGroup(
            invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 260, Short.MAX_VALUE)
            .addGroup(invStoreAttrInfo2PanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(invStoreAttrInfo2ScrollPane, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 260, Short.MAX_VALUE))
        );

        // Index 2. The tab shows invStoreAttrInfo2Table.
        tabbedPane.addTab("Quantity", invStoreAttrInfo2Panel);

        GroupLayout inforAssignedStoreJPanelLayout = new GroupLayout(inforAssignedStoreJPanel);
        inforAssignedStoreJPanel.setLayout(inforAssignedStoreJPanelLayout);
        // The tabbed pane fills the right side of lowerSplitPane, preferring 225 px wide.
        inforAssignedStoreJPanelLayout.setHorizontalGroup(
            inforAssignedStoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 225, Short.MAX_VALUE)
        );
        // The tabbed pane prefers 312 px high, matching the assignment panel's floor, and grows
        // with the split pane.
        inforAssignedStoreJPanelLayout.setVerticalGroup(
            inforAssignedStoreJPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, inforAssignedStoreJPanelLayout.createSequentialGroup()
                .addComponent(tabbedPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        lowerSplitPane.setRightComponent(inforAssignedStoreJPanel);

        GroupLayout lowerPanelLayout = new GroupLayout(lowerPanel);
        lowerPanel.setLayout(lowerPanelLayout);
        // lowerSplitPane fills lowerPanel horizontally, preferring 780 px, with no gap on the
        // right.
        lowerPanelLayout.setHorizontalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(lowerSplitPane, GroupLayout.DEFAULT_SIZE, 780, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );
        // lowerSplitPane fills lowerPanel vertically, preferring 312 px, the same height the
        // assignment and info panels ask for.
        lowerPanelLayout.setVerticalGroup(
            lowerPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(lowerPanelLayout.createSequentialGroup()
                .addComponent(lowerSplitPane, GroupLayout.DEFAULT_SIZE, 312, Short.MAX_VALUE)
                .addGap(0, 0, 0))
        );

        // For a VERTICAL_SPLIT pane, setRightComponent places the component underneath, so
        // lowerPanel with the store assignment and the info tabs fills the space below the divider
        // at 300 px.
        verticalSplitPane.setRightComponent(lowerPanel);

        GroupLayout mainPanelLayout = new GroupLayout(mainPanel);
        mainPanel.setLayout(mainPanelLayout);
        // verticalSplitPane fills mainPanel at its own preferred size and stretches with it.
        mainPanelLayout.setHorizontalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(verticalSplitPane)
        );
        mainPanelLayout.setVerticalGroup(
            mainPanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(verticalSplitPane)
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // mainPanel fills the frame's content pane, preferring 784 x 621 and stretching without
        // limit in both directions.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 784, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainPanel, GroupLayout.DEFAULT_SIZE, 621, Short.MAX_VALUE)
        );

        // All bindings must be added to bindingGroup before this call; one added afterwards is not
        // bound by this call. Binding now also runs each binding once, so every name field is
        // filled from its id field's current text before the frame is shown.
        bindingGroup.bind();

        // Sizes the frame from its preferred size, 800 x 650, and from the children's preferred
        // sizes. This must come after all layouts are set, or the frame would be sized before its
        // contents exist.
        pack();
    }

    /**
     * Delegates to doFormWindowClosing. The event is not passed on, so that method cannot inspect
     * it.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        doFormWindowClosing();
    }

    /**
     * Delegates to doQueryButtonActionPerformed without the event. The query runs from the current
     * field values, not from anything carried by the click.
     */
    private void queryButtonActionPerformed(ActionEvent evt) {
        doQueryButtonActionPerformed();
    }

    /**
     * Delegates to doViewAssignedButtonActionPerformed without the event.
     */
    private void viewAssignedButtonActionPerformed(ActionEvent evt) {
        doViewAssignedButtonActionPerformed();
    }

    /**
     * The Auto Assign button delegates to doAutoAssignedButtonActionPerformed, without the event.
     */
    private void autoAssignButtonActionPerformed(ActionEvent evt) {
        doAutoAssignedButtonActionPerformed();
    }

    private void postSetParameters() {
    }


    private void customizeUI() {
        try {
            EpbApplicationUtility.customizeSplitPane(innerVerticalSplitPane);
            EpbApplicationUtility.customizeSplitPane(innerSplitPane);
            EpbApplicationUtility.customizeSplitPane(verticalSplitPane);
            EpbApplicationUtility.customizeSplitPane(lowerSplitPane);
            
            genTypeSetting = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "GENTYPE");
            // A missing GENTYPE setting keeps the field's default "A".
            genTypeSetting = (genTypeSetting == null) ? "A" : genTypeSetting;
            
            String distTypeSetting = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "DISTTYPE");
            // DISTTYPE "B" selects ATP_QTY and "C" selects ATD_QTY. Any other value, null
            // included, falls back to ONHAND_QTY.
            if (distTypeSetting != null && "B".equals(distTypeSetting)) {
                availibleQtyColumnName = "ATP_QTY";
            }
            else if (distTypeSetting != null && "C".equals(distTypeSetting)) {
                availibleQtyColumnName = "ATD_QTY";
            }
            else {
                availibleQtyColumnName = "ONHAND_QTY";
            }
            
            // The OVERCONTINVTRNR setting is looked up under app code INVTRNIN. A copy carries
            // that code, so applicationHomeVariable keeps this app's own code.
            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
            modifiedApplicationHomeVariable.setHomeAppCode("INVTRNIN");
            
            // Unlike GENTYPE, a null result is stored as is and replaces the "N" default.
            this.overContQtySetting = EpbCommonQueryUtility.getAppSetting(modifiedApplicationHomeVariable, "OVERCONTINVTRNR");
        }catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void setupTriggers() {
        try {
            // A combo box change fires this once for the deselected item and once for the selected
            // one. The body only sets values, so running it twice gives the same result.
            srcCodeSystemConstantComboBox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent ie) {
                    // An empty location falls back to the home location. It is written back so the
                    // field shows the location both lookups use.
                    String currLocId = (locIdTextField.getText() == null || "".equals(locIdTextField.getText()))?
                        applicationHomeVariable.getHomeLocId():
                        locIdTextField.getText();
                    locIdTextField.setText(currLocId);
                    docIdLovButton.setSpecifiedLocId(currLocId);
                    // With nothing selected, the para id is derived from "GRN".
                    docIdLovButton.setSpecifiedParaId(EpbCommonSysUtility.getDocMasTabName((srcCodeSystemConstantComboBox.getSelectedItem() == null)?"GRN":srcCodeSystemConstantComboBox.getSelectedItem().toString()));
                    docIdCollectorButton.setSpecifiedLocId(currLocId);
                    docIdCollectorButton.setSpecifiedParaId(EpbCommonSysUtility.getDocMasTabName((srcCodeSystemConstantComboBox.getSelectedItem() == null)?"GRN":srcCodeSystemConstantComboBox.getSelectedItem().toString()));
                }
            });
            // Pressing Enter here refreshes only the location of both lookups. The para id stays
            // as the combo box last set it.
            locIdTextField.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    String currLocId = (locIdTextField.getText() == null || "".equals(locIdTextField.getText()))?
                        applicationHomeVariable.getHomeLocId():
                        locIdTextField.getText();
                    locIdTextField.setText(currLocId);
                    docIdLovButton.setSpecifiedLocId(currLocId);
                    docIdCollectorButton.setSpecifiedLocId(currLocId);
                }
            });
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void setupListeners() {
        // Any failure while wiring is logged and shown, not rethrown. Listeners after the failing
        // step stay unregistered, and the frame stays open with partial wiring.
        try {
            tabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    doTabStateChange(e);
                }
            });
            assignStoresTable.addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    // The popup trigger is checked on both press and release because platforms
                    // differ on which of the two events reports it.
                    if (e.isPopupTrigger()) {
                        showMenu(e);
                    }
                }

                @Override
                public void mouseReleased(MouseEvent e) {
                    if (e.isPopupTrigger()) {
                        showMenu(e);
                    }
                }

                private void showMenu(MouseEvent e) {
                    Point point = e.getPoint();
                    int rowIndex = assignStoresTable.rowAtPoint(point);

                    // A click below the last row or on empty space maps to -1, and no menu is
                    // shown.
                    if (rowIndex == -1) {
                        return;
                    }

                    // The row under the pointer is selected before the menu opens, so the menu
                    // acts on that row rather than on an earlier selection.
                    assignStoresTable.getSelectionModel().setSelectionInterval(rowIndex, rowIndex);

                    // A new menu is built for each popup, so it always sees the current frame and
                    // home variables.
                    CompleteTableMenu tableMenu = new CompleteTableMenu(PINVTSCHING.this.applicationHomeVariable, PINVTSCHING.this);
                    tableMenu.show(assignStoresTable, e.getX(), e.getY());
                }
            });
            headStocksTable.getSelectionModel().addListSelectionListener(stocksTableListSelectionListener);
            assignStoresTable.getSelectionModel().addListSelectionListener(assignStoresTableListSelectionListener);
            // Only the table's default editor for Object columns reports edit events. A column
            // with its own editor class does not reach this listener.
            assignStoresTable.getDefaultEditor(Object.class).addCellEditorListener(storesTableCellEditorListener);
            ((EpbTableModel) assignStoresTable.getModel()).getDataModel().addDataModelListener(storesTableDataModelListener);
            // Both filtering threads are started here, once per frame, and are only asked to stop
            // in doFormWindowClosing.
            historyFilteringThread.start();
            stkMovementInfoFilteringThread.start();

            // Each collector keeps its own listener; the single-value fields are enabled only while nothing is collected
            {
                // Takes the first action listener the collector button already has and replaces it
                // with a wrapper. The button must already hold at least one listener here. If it
                // holds none, the index fails, and the outer catch skips every block after this
                // one. The same pattern repeats for each collector below.
                final ActionListener storeIdCollectorButtonActionListener = storeIdCollectorButton.getActionListeners()[0];

                // The original listener is removed before the wrapper is added, so one click runs
                // it once, not twice.
                storeIdCollectorButton.removeActionListener(storeIdCollectorButtonActionListener);
                storeIdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The original listener runs first, so the selection read on the next line
                        // already reflects this click.
                        storeIdCollectorButtonActionListener.actionPerformed(e);

                        // A null selection and an empty selection both count as nothing collected.
                        // The single-value id field, name field and LOV button are then
                        // re-enabled.
                        boolean empty = storeIdCollectorButton.getSelectedRecords() == null || storeIdCollectorButton.getSelectedRecords().isEmpty();

                        storeIdTextField.setEnabled(empty);
                        storeNameTextField.setEnabled(empty);
                        storeIdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener storeId2CollectorButtonActionListener = storeId2CollectorButton.getActionListeners()[0];

                storeId2CollectorButton.removeActionListener(storeId2CollectorButtonActionListener);
                storeId2CollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        storeId2CollectorButtonActionListener.actionPerformed(e);

                        boolean empty = storeId2CollectorButton.getSelectedRecords() == null || storeId2CollectorButton.getSelectedRecords().isEmpty();

                        storeId2TextField.setEnabled(empty);
                        storeName2TextField.setEnabled(empty);
                        storeId2LovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener brandIdCollectorButtonActionListener = brandIdCollectorButton.getActionListeners()[0];

                brandIdCollectorButton.removeActionListener(brandIdCollectorButtonActionListener);
                brandIdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        brandIdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = brandIdCollectorButton.getSelectedRecords() == null || brandIdCollectorButton.getSelectedRecords().isEmpty();

                        brandIdTextField.setEnabled(empty);
                        brandNameTextField.setEnabled(empty);
                        brandIdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat1IdCollectorButtonActionListener = cat1IdCollectorButton.getActionListeners()[0];

                cat1IdCollectorButton.removeActionListener(cat1IdCollectorButtonActionListener);
                cat1IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat1IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat1IdCollectorButton.getSelectedRecords() == null || cat1IdCollectorButton.getSelectedRecords().isEmpty();

                        cat1IdTextField.setEnabled(empty);
                        cat1NameTextField.setEnabled(empty);
                        cat1IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat2IdCollectorButtonActionListener = cat2IdCollectorButton.getActionListeners()[0];

                cat2IdCollectorButton.removeActionListener(cat2IdCollectorButtonActionListener);
                cat2IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat2IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat2IdCollectorButton.getSelectedRecords() == null || cat2IdCollectorButton.getSelectedRecords().isEmpty();

                        cat2IdTextField.setEnabled(empty);
                        cat2NameTextField.setEnabled(empty);
                        cat2IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat3IdCollectorButtonActionListener = cat3IdCollectorButton.getActionListeners()[0];

                cat3IdCollectorButton.removeActionListener(cat3IdCollectorButtonActionListener);
                cat3IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat3IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat3IdCollectorButton.getSelectedRecords() == null || cat3IdCollectorButton.getSelectedRecords().isEmpty();

                        cat3IdTextField.setEnabled(empty);
                        cat3NameTextField.setEnabled(empty);
                        cat3IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat4IdCollectorButtonActionListener = cat4IdCollectorButton.getActionListeners()[0];

                cat4IdCollectorButton.removeActionListener(cat4IdCollectorButtonActionListener);
                cat4IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat4IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat4IdCollectorButton.getSelectedRecords() == null || cat4IdCollectorButton.getSelectedRecords().isEmpty();

                        cat4IdTextField.setEnabled(empty);
                        cat4NameTextField.setEnabled(empty);
                        cat4IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat5IdCollectorButtonActionListener = cat5IdCollectorButton.getActionListeners()[0];

                cat5IdCollectorButton.removeActionListener(cat5IdCollectorButtonActionListener);
                cat5IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat5IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat5IdCollectorButton.getSelectedRecords() == null || cat5IdCollectorButton.getSelectedRecords().isEmpty();

                        cat5IdTextField.setEnabled(empty);
                        cat5NameTextField.setEnabled(empty);
                        cat5IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat6IdCollectorButtonActionListener = cat6IdCollectorButton.getActionListeners()[0];

                cat6IdCollectorButton.removeActionListener(cat6IdCollectorButtonActionListener);
                cat6IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat6IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat6IdCollectorButton.getSelectedRecords() == null || cat6IdCollectorButton.getSelectedRecords().isEmpty();

                        cat6IdTextField.setEnabled(empty);
                        cat6NameTextField.setEnabled(empty);
                        cat6IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat7IdCollectorButtonActionListener = cat7IdCollectorButton.getActionListeners()[0];

                cat7IdCollectorButton.removeActionListener(cat7IdCollectorButtonActionListener);
                cat7IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat7IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat7IdCollectorButton.getSelectedRecords() == null || cat7IdCollectorButton.getSelectedRecords().isEmpty();

                        cat7IdTextField.setEnabled(empty);
                        cat7NameTextField.setEnabled(empty);
                        cat7IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener cat8IdCollectorButtonActionListener = cat8IdCollectorButton.getActionListeners()[0];

                cat8IdCollectorButton.removeActionListener(cat8IdCollectorButtonActionListener);
                cat8IdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        cat8IdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = cat8IdCollectorButton.getSelectedRecords() == null || cat8IdCollectorButton.getSelectedRecords().isEmpty();

                        cat8IdTextField.setEnabled(empty);
                        cat8NameTextField.setEnabled(empty);
                        cat8IdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener invtrntypeIdCollectorButtonActionListener = invtrntypeIdCollectorButton.getActionListeners()[0];

                invtrntypeIdCollectorButton.removeActionListener(invtrntypeIdCollectorButtonActionListener);
                invtrntypeIdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        invtrntypeIdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = invtrntypeIdCollectorButton.getSelectedRecords() == null || invtrntypeIdCollectorButton.getSelectedRecords().isEmpty();

                        invtrntypeIdTextField.setEnabled(empty);
                        invtrntypeNameTextField.setEnabled(empty);
                        invtrntypeIdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener docIdCollectorButtonActionListener = docIdCollectorButton.getActionListeners()[0];

                docIdCollectorButton.removeActionListener(docIdCollectorButtonActionListener);
                docIdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        docIdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = docIdCollectorButton.getSelectedRecords() == null || docIdCollectorButton.getSelectedRecords().isEmpty();

                        // This collector has no name field, so only the id field and its LOV
                        // button are toggled.
                        docIdTextField.setEnabled(empty);
                        docIdLovButton.setEnabled(empty);
                    }
                });
            }

            {
                final ActionListener storetypeIdCollectorButtonActionListener = storetypeIdCollectorButton.getActionListeners()[0];

                storetypeIdCollectorButton.removeActionListener(storetypeIdCollectorButtonActionListener);
                storetypeIdCollectorButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        storetypeIdCollectorButtonActionListener.actionPerformed(e);

                        boolean empty = storetypeIdCollectorButton.getSelectedRecords() == null || storetypeIdCollectorButton.getSelectedRecords().isEmpty();

                        storetypeIdTextField.setEnabled(empty);
                        storetypeNameTextField.setEnabled(empty);
                        storetypeIdLovButton.setEnabled(empty);
                    }
                });
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Registers the same five home values under fixed names. Both overloads must register the same
     * set. A failure is only logged and shown, so the caller carries on with whatever was
     * registered before it.
     */
    private void registerParameters(EpbTableModel epbTableModel) {
        try {
            epbTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            epbTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            epbTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            epbTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            epbTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Mirror of the EpbTableModel overload for InfoTableModel. Keep the two parameter lists in
     * step.
     */
    private void registerParameters(InfoTableModel infoTableModel) {
        try {
            infoTableModel.registerParameter("CHARSET", applicationHomeVariable.getHomeCharset());
            infoTableModel.registerParameter("ORG_ID", applicationHomeVariable.getHomeOrgId());
            infoTableModel.registerParameter("LOC_ID", applicationHomeVariable.getHomeLocId());
            infoTableModel.registerParameter("APP_CODE", applicationHomeVariable.getHomeAppCode());
            infoTableModel.registerParameter("USER_ID", applicationHomeVariable.getHomeUserId());
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Shuts the frame down: models are cleaned up, background work is stopped, cached rows are
     * dropped, then the frame is disposed. If any step throws, the steps after it, including
     * dispose, are skipped and the error is only shown.
     */
    private void doFormWindowClosing() {
        try {
            ((EpbTableModel) assignedDialog.getAssignedTable().getModel()).cleanUp();
            // The getter threads stay null until something creates them, so closing before that
            // point must not touch them.
            if (information2GetterThread != null) {
                information2GetterThread.interrupt();
            }
            ((EpbTableModel) headStocksTable.getModel()).cleanUp();
            ((EpbTableModel) assignStoresTable.getModel()).cleanUp();
            ((InfoTableModel) invStoreAttrInfoTable.getModel()).cleanUp();
            // The filtering threads are asked to stop rather than interrupted, so they can finish
            // the current pass.
            historyFilteringThread.scheduleStop();
            stkMovementInfoFilteringThread.scheduleStop();

            if (informationGetterThread != null) {
                informationGetterThread.interrupt();
            }

            // The caches are cleared only after the threads have been told to stop.
            keyToHeadVectorMapping.clear();
            keyToLineVectorMapping.clear();
            // Dispose comes last, so the frame stays up until every earlier cleanup step has run.
            dispose();
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Reads the pane from the event source. The local variable shadows the field of the same name.
     */
    private void doTabStateChange(ChangeEvent e) {
        JTabbedPane tabbedPane = (JTabbedPane) e.getSource();

        // Tab 0 refreshes history and tab 1 refreshes stock movement. Any other tab index triggers
        // nothing.
        if (tabbedPane.getSelectedIndex() == 0) {
            historyTriggerFiltering();
        } else if (tabbedPane.getSelectedIndex() == 1) {
            StkMovementInfoTriggerFiltering();
        }
    }

    private boolean prepare() {
        try {
            EpbTableModel stocksTableModel = (EpbTableModel) headStocksTable.getModel();
            EpbTableModel storeTableModel = (EpbTableModel) assignStoresTable.getModel();


            ResultSetMetaData stocksMetaData = stocksTableModel.getDataModel().getMetaData();
            ResultSetMetaData storeMetaData = storeTableModel.getDataModel().getMetaData();


            if (stocksMetaData == null) {
                String sql = "SELECT '' AS STORE_ID1, '' AS STORE_NAME1, '' AS STK_ID, '' AS NAME, '' AS MODEL, '' AS UOM_ID, '' AS STKATTR1, '' AS STKATTR1_NAME, '' AS STKATTR2_NAME, '' AS STKATTR2, '' AS STKATTR3, '' AS STKATTR4, '' AS STKATTR5, 0.00 SUM_STK_QTY, 0.00 SUM_INVTRNI_QTY, 0.00 AS SUM_OUTSTANDING_QTY, 0.00 AS SUM_UNPOSTED_QTY, '' AS ORG_ID, '' AS LINE_TYPE, '' AS BRAND_ID, '' AS BRAND_NAME, '' AS CAT1_ID, '' AS CAT1_NAME, '' AS CAT2_ID, '' AS CAT2_NAME, '' AS CAT3_ID, '' AS CAT3_NAME, '' AS CAT4_ID, '' AS CAT4_NAME, '' AS CAT5_ID, '' AS CAT5_NAME, '' AS CAT6_ID, '' AS CAT6_NAME, '' AS CAT7_ID, '' AS CAT7_NAME, '' AS CAT8_ID, '' AS CAT8_NAME FROM DUAL";
                ResultSetMetaData masMetaData = null;
                int maxRows = 1000;
                int currentPage = 0;
                while (true) {
                    OracleCachedRowSet oracleCachedRowSet = (new EpbWebServiceConsumer()).consumeGetOracleCachedRowSet(sql, maxRows, maxRows * (currentPage++));
                    if (oracleCachedRowSet != null && oracleCachedRowSet.size() != 0) {

                        masMetaData = (masMetaData == null) ? oracleCachedRowSet.getMetaData() : masMetaData;
                        continue;
                    }
                    break;
                }
                stocksTableModel.restore(masMetaData, null);


            } else {
                stocksTableModel.cleanUp();
                stocksTableModel.restore(stocksMetaData, null);
            }


            if (storeMetaData == null) {
                String sql = "SELECT '' AS STORE_ID2, '' AS STORE_NAME2, 0.00 ASSIGNED_QTY, 0.00 STK_QTY, 0.00 INVTRNI_QTY, 0.00 AS OUTSTANDING_QTY, 0.00 AS UNPOSTED_QTY, '' AS STK_ID, '' AS STKATTR1, '' AS STKATTR1_NAME, '' AS STKATTR2_NAME, '' AS STKATTR2, '' AS STKATTR3, '' AS STKATTR4, '' AS STKATTR5, 0.00 AS LINE_NO, '' AS LINE_REF, '' AS PLU_ID, '' AS NAME, '' AS MODEL, 0.00 AS UOM_QTY, '' AS UOM, 0.00 AS UOM_RATIO, '' AS LINE_TYPE, 0.00 AS REC_KEY, 0.00 AS LINE_REC_KEY, '' AS ORG_ID, '' AS LOC_ID, '' AS DOC_ID, SYSDATE AS DOC_DATE, '' AS USER_ID, '' AS EMP_ID, SYSDATE AS DLY_DATE, '' AS PROJ_ID, '' AS DEPT_ID, '' AS OUR_REF, '' AS VSL_ID, '' AS MARKING, '' AS INVTRNTYPE_ID FROM DUAL";
                ResultSetMetaData lineMetaData = null;
                int maxRows = 1000;
                int currentPage = 0;
                while (true) {
                    OracleCachedRowSet oracleCachedRowSet = (new EpbWebServiceConsumer()).consumeGetOracleCachedRowSet(sql, maxRows, maxRows * (currentPage++));
                    if (oracleCachedRowSet != null && oracleCachedRowSet.size() != 0) {

                        lineMetaData = (lineMetaData == null) ? oracleCachedRowSet.getMetaData() : lineMetaData;
                        continue;
                    }
                    break;
                }
                storeTableModel.restore(lineMetaData, null);


                return true;

            } else {
                storeTableModel.cleanUp();
                storeTableModel.restore(storeMetaData, null);


                return true;
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return false;
        }
    }

    private int getColumnIndex(ResultSetMetaData metaData, String columnName) {
        try {
            if (metaData == null) {
                return -1;
            }
            for (int i = 1; i <= metaData.getColumnCount(); i++) {
                String label = metaData.getColumnLabel(i);
                label = (label == null) ? "" : label.trim().toUpperCase();
                columnName = (columnName == null) ? "" : columnName.trim().toUpperCase();
                if (label.equals(columnName)) {
                    return (i - 1);
                }
            }


            return -1;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    private String getStkIdFilterClause() {
        try {


            String stkIdFilter;
            String brandId = ((brandIdTextField.getText() != null) && !"".equals(brandIdTextField.getText())) ? brandIdTextField.getText() : "";
            String cat1Id = ((cat1IdTextField.getText() != null) && !"".equals(cat1IdTextField.getText())) ? cat1IdTextField.getText() : "";
            String cat2Id = ((cat2IdTextField.getText() != null) && !"".equals(cat2IdTextField.getText())) ? cat2IdTextField.getText() : "";
            String cat3Id = ((cat3IdTextField.getText() != null) && !"".equals(cat3IdTextField.getText())) ? cat3IdTextField.getText() : "";
            String cat4Id = ((cat4IdTextField.getText() != null) && !"".equals(cat4IdTextField.getText())) ? cat4IdTextField.getText() : "";
            String cat5Id = ((cat5IdTextField.getText() != null) && !"".equals(cat5IdTextField.getText())) ? cat5IdTextField.getText() : "";
            String cat6Id = ((cat6IdTextField.getText() != null) && !"".equals(cat6IdTextField.getText())) ? cat6IdTextField.getText() : "";
            String cat7Id = ((cat7IdTextField.getText() != null) && !"".equals(cat7IdTextField.getText())) ? cat7IdTextField.getText() : "";
            String cat8Id = ((cat8IdTextField.getText() != null) && !"".equals(cat8IdTextField.getText())) ? cat8IdTextField.getText() : "";
            String brandIdInClause = brandIdCollectorButton.getSelectedKeysInClause();
            String cat1IdInClause = cat1IdCollectorButton.getSelectedKeysInClause();
            String cat2IdInClause = cat2IdCollectorButton.getSelectedKeysInClause();
            String cat3IdInClause = cat3IdCollectorButton.getSelectedKeysInClause();
            String cat4IdInClause = cat4IdCollectorButton.getSelectedKeysInClause();
            String cat5IdInClause = cat5IdCollectorButton.getSelectedKeysInClause();
            String cat6IdInClause = cat6IdCollectorButton.getSelectedKeysInClause();
            String cat7IdInClause = cat7IdCollectorButton.getSelectedKeysInClause();
            String cat8IdInClause = cat8IdCollectorButton.getSelectedKeysInClause();
            if ("".equals(brandId) && (brandIdInClause == null || brandIdInClause.equals("")) && "".equals(cat1Id) && (cat1IdInClause == null || cat1IdInClause.equals("")) && "".equals(cat2Id) && (cat2IdInClause == null || cat2IdInClause.equals("")) && "".equals(cat3Id) && (cat3IdInClause == null || cat3IdInClause.equals("")) && "".equals(cat4Id) && (cat4IdInClause == null || cat4IdInClause.equals("")) && "".equals(cat5Id) && (cat5IdInClause == null || cat5IdInClause.equals("")) && "".equals(cat6Id) && (cat6IdInClause == null || cat6IdInClause.equals("")) && "".equals(cat7Id) && (cat7IdInClause == null || cat7IdInClause.equals("")) && "".equals(cat8Id) && (cat8IdInClause == null || cat8IdInClause.equals(""))) {
                stkIdFilter = "";
            } else {
                stkIdFilter = " AND LINE.STK_ID IN (SELECT STK_ID FROM STKMAS WHERE (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = '" + applicationHomeVariable.getHomeOrgId() + "' OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = '" + applicationHomeVariable.getHomeOrgId() + "' )) ";
                // typed values are quoted into the SQL, so single quotes are doubled
                if (brandIdInClause != null && !brandIdInClause.equals("")) {
                    stkIdFilter += (" AND " + brandIdInClause);
                } else if (!"".equals(brandId)) {
                    stkIdFilter += (" AND NVL(BRAND_ID,'xxxxxxxx') LIKE '" + brandId.replace("'", "''") + "'");
                }
                if (cat1IdInClause != null && !cat1IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat1IdInClause);
                } else if (!"".equals(cat1Id)) {
                    stkIdFilter += " AND NVL(CAT1_ID,'xxxxxxxx') LIKE '" + cat1Id.replace("'", "''") + "'";
                }
                if (cat2IdInClause != null && !cat2IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat2IdInClause);
                } else if (!"".equals(cat2Id)) {
                    stkIdFilter += " AND NVL(CAT2_ID,'xxxxxxxx') LIKE '" + cat2Id.replace("'", "''") + "'";
                }
                if (cat3IdInClause != null && !cat3IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat3IdInClause);
                } else if (!"".equals(cat3Id)) {
                    stkIdFilter += " AND NVL(CAT3_ID,'xxxxxxxx') LIKE '" + cat3Id.replace("'", "''") + "'";
                }
                if (cat4IdInClause != null && !cat4IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat4IdInClause);
                } else if (!"".equals(cat4Id)) {
                    stkIdFilter += " AND NVL(CAT4_ID,'xxxxxxxx') LIKE '" + cat4Id.replace("'", "''") + "'";
                }
                if (cat5IdInClause != null && !cat5IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat5IdInClause);
                } else if (!"".equals(cat5Id)) {
                    stkIdFilter += " AND NVL(CAT5_ID,'xxxxxxxx') LIKE '" + cat5Id.replace("'", "''") + "'";
                }
                if (cat6IdInClause != null && !cat6IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat6IdInClause);
                } else if (!"".equals(cat6Id)) {
                    stkIdFilter += " AND NVL(CAT6_ID,'xxxxxxxx') LIKE '" + cat6Id.replace("'", "''") + "'";
                }
                if (cat7IdInClause != null && !cat7IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat7IdInClause);
                } else if (!"".equals(cat7Id)) {
                    stkIdFilter += " AND NVL(CAT7_ID,'xxxxxxxx') LIKE '" + cat7Id.replace("'", "''") + "'";
                }
                if (cat8IdInClause != null && !cat8IdInClause.equals("")) {
                    stkIdFilter += (" AND " + cat8IdInClause);
                } else if (!"".equals(cat8Id)) {
                    stkIdFilter += " AND NVL(CAT8_ID,'xxxxxxxx') LIKE '" + cat8Id.replace("'", "''") + "'";
                }
                stkIdFilter += ")";
            }


            return stkIdFilter;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return "";
        }
    }

    /**
     * Runs the query in these steps:
     */
    private void doQueryButtonActionPerformed() {
        ResultSetMetaData metaData = null;
        Map<String, String> storeIdToNameMapping = new HashMap();
        Map<String, String> stkattr1ToNameMapping = new HashMap();
        Map<String, String> stkattr2ToNameMapping = new HashMap();
        // Every shared map is emptied before prepare() runs, so even an aborted query discards the
        // previous query's groups and cached lookups.
        keyToHeadVectorMapping.clear();
        keyToLineVectorMapping.clear();
        stkIdToBrandIdMapping.clear();
        stkIdToCat1IdMapping.clear();
        stkIdToCat2IdMapping.clear();
        stkIdToCat3IdMapping.clear();
        stkIdToCat4IdMapping.clear();
        stkIdToCat5IdMapping.clear();
        stkIdToCat6IdMapping.clear();
        stkIdToCat7IdMapping.clear();
        stkIdToCat8IdMapping.clear();
        brandIdToBrandNameMapping.clear();
        cat1IdToCat1NameMapping.clear();
        cat2IdToCat2NameMapping.clear();
        cat3IdToCat3NameMapping.clear();
        cat4IdToCat4NameMapping.clear();
        cat5IdToCat5NameMapping.clear();
        cat6IdToCat6NameMapping.clear();
        cat7IdToCat7NameMapping.clear();
        cat8IdToCat8NameMapping.clear();
        try {
            // A false result from prepare() ends the query before anything is fetched.
            if (!prepare()) {
                return;
            }//end if
            // Both casts require the two tables to carry an EpbTableModel.
            EpbTableModel headStocksEpbTableModel = (EpbTableModel) headStocksTable.getModel();
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();
            ResultSetMetaData headSetMetaData = headStocksEpbTableModel.getDataModel().getMetaData();
            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            // Column positions are resolved once from the table models' meta data. They are
            // compared with 0-based loop counters when the head and line vectors are built, so
            // they must be 0-based. A column whose name is not listed here is filled with null.
            int orgIdIndex = getColumnIndex(headSetMetaData, "ORG_ID");
            int stkIdIndex = getColumnIndex(headSetMetaData, "STK_ID");
            int nameIndex = getColumnIndex(headSetMetaData, "NAME");
            int uomIdIndex = getColumnIndex(headSetMetaData, "UOM_ID");
            int modelIndex = getColumnIndex(headSetMetaData, "MODEL");
            int stkattr1Index = getColumnIndex(headSetMetaData, "STKATTR1");
            int stkattr2Index = getColumnIndex(headSetMetaData, "STKATTR2");
            int stkattr3Index = getColumnIndex(headSetMetaData, "STKATTR3");
            int stkattr4Index = getColumnIndex(headSetMetaData, "STKATTR4");
            int stkattr5Index = getColumnIndex(headSetMetaData, "STKATTR5");
            int lineTypeIndex = getColumnIndex(headSetMetaData, "LINE_TYPE");
            int storeId1Index = getColumnIndex(headSetMetaData, "STORE_ID1");
            int storeName1Index = getColumnIndex(headSetMetaData, "STORE_NAME1");
            int stkattr1NameIndex = getColumnIndex(headSetMetaData, "STKATTR1_NAME");
            int stkattr2NameIndex = getColumnIndex(headSetMetaData, "STKATTR2_NAME");
            int sumStkQtyIndex = getColumnIndex(headSetMetaData, "SUM_STK_QTY");
            int sumInvtrniQtyIndex = getColumnIndex(headSetMetaData, "SUM_INVTRNI_QTY");
            int sumOutstandingQtyIndex = getColumnIndex(headSetMetaData, "SUM_OUTSTANDING_QTY");
            int sumUnpostedQtyIndex = getColumnIndex(headSetMetaData, "SUM_UNPOSTED_QTY");
            int brandIdIndex = getColumnIndex(headSetMetaData, "BRAND_ID");
            int brandNameIndex = getColumnIndex(headSetMetaData, "BRAND_NAME");
            int cat1IdIndex = getColumnIndex(headSetMetaData, "CAT1_ID");
            int cat1NameIndex = getColumnIndex(headSetMetaData, "CAT1_NAME");
            int cat2IdIndex = getColumnIndex(headSetMetaData, "CAT2_ID");
            int cat2NameIndex = getColumnIndex(headSetMetaData, "CAT2_NAME");
            int cat3IdIndex = getColumnIndex(headSetMetaData, "CAT3_ID");
            int cat3NameIndex = getColumnIndex(headSetMetaData, "CAT3_NAME");
            int cat4IdIndex = getColumnIndex(headSetMetaData, "CAT4_ID");
            int cat4NameIndex = getColumnIndex(headSetMetaData, "CAT4_NAME");
            int cat5IdIndex = getColumnIndex(headSetMetaData, "CAT5_ID");
            int cat5NameIndex = getColumnIndex(headSetMetaData, "CAT5_NAME");
            int cat6IdIndex = getColumnIndex(headSetMetaData, "CAT6_ID");
            int cat6NameIndex = getColumnIndex(headSetMetaData, "CAT6_NAME");
            int cat7IdIndex = getColumnIndex(headSetMetaData, "CAT7_ID");
            int cat7NameIndex = getColumnIndex(headSetMetaData, "CAT7_NAME");
            int cat8IdIndex = getColumnIndex(headSetMetaData, "CAT8_ID");
            int cat8NameIndex = getColumnIndex(headSetMetaData, "CAT8_NAME");
            int lineOrgIdIndex = getColumnIndex(lineSetMetaData, "ORG_ID");
            int lineLocIdIndex = getColumnIndex(lineSetMetaData, "LOC_ID");
            int lineStkIdIndex = getColumnIndex(lineSetMetaData, "STK_ID");
            int lineNameIndex = getColumnIndex(lineSetMetaData, "NAME");
            int lineUomIdIndex = getColumnIndex(lineSetMetaData, "UOM_ID");
            int lineModelIndex = getColumnIndex(lineSetMetaData, "MODEL");
            int lineStkattr1Index = getColumnIndex(lineSetMetaData, "STKATTR1");
            int lineStkattr2Index = getColumnIndex(lineSetMetaData, "STKATTR2");
            int lineStkattr3Index = getColumnIndex(lineSetMetaData, "STKATTR3");
            int lineStkattr4Index = getColumnIndex(lineSetMetaData, "STKATTR4");
            int lineStkattr5Index = getColumnIndex(lineSetMetaData, "STKATTR5");
            int lineLineTypeIndex = getColumnIndex(lineSetMetaData, "LINE_TYPE");
            int lineStkattr1NameIndex = getColumnIndex(lineSetMetaData, "STKATTR1_NAME");
            int lineStkattr2NameIndex = getColumnIndex(lineSetMetaData, "STKATTR2_NAME");
            int lineStkQtyIndex = getColumnIndex(lineSetMetaData, "STK_QTY");
            int lineInvtrniQtyIndex = getColumnIndex(lineSetMetaData, "INVTRNI_QTY");
            int lineOutstandingQtyIndex = getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            int lineLineNoIndex = getColumnIndex(lineSetMetaData, "LINE_NO");
            int lineLineRefIndex = getColumnIndex(lineSetMetaData, "LINE_REF");
            int linePluIdIndex = getColumnIndex(lineSetMetaData, "PLU_ID");
            int lineUomQtyIndex = getColumnIndex(lineSetMetaData, "UOM_QTY");
            int lineUomIndex = getColumnIndex(lineSetMetaData, "UOM");
            int lineUomRatioIndex = getColumnIndex(lineSetMetaData, "UOM_RATIO");
            int lineRecKeyIndex = getColumnIndex(lineSetMetaData, "REC_KEY");
            int lineLineRecKeyIndex = getColumnIndex(lineSetMetaData, "LINE_REC_KEY");
            int lineDocIdIndex = getColumnIndex(lineSetMetaData, "DOC_ID");
            int lineDocDateIndex = getColumnIndex(lineSetMetaData, "DOC_DATE");
            int lineUserIdIndex = getColumnIndex(lineSetMetaData, "USER_ID");
            int lineEmpIdIndex = getColumnIndex(lineSetMetaData, "EMP_ID");
            int lineStoreId2Index = getColumnIndex(lineSetMetaData, "STORE_ID2");
            int lineStoreName2Index = getColumnIndex(lineSetMetaData, "STORE_NAME2");
            int lineDlyDateIndex = getColumnIndex(lineSetMetaData, "DLY_DATE");
            int lineProjIdIndex = getColumnIndex(lineSetMetaData, "PROJ_ID");
            int lineDeptIdIndex = getColumnIndex(lineSetMetaData, "DEPT_ID");
            int lineOurRefIndex = getColumnIndex(lineSetMetaData, "OUR_REF");
            int lineVslIdIndex = getColumnIndex(lineSetMetaData, "VSL_ID");
            int lineMarkingIndex = getColumnIndex(lineSetMetaData, "MARKING");
            int lineInvtrntypeIdIndex = getColumnIndex(lineSetMetaData, "INVTRNTYPE_ID");
            int lineAssignedQtyIndex = getColumnIndex(lineSetMetaData, "ASSIGNED_QTY");
            
            String sqlString = getSqlForFetchAllData();
            int STEP = 1000;
            int rowCount = STEP;
            int i = 0;
            // fetch the data page by page until an empty page is returned
            while (true) {
                // Pages of STEP rows are requested at offsets 0, 1000, 2000 and so on, with i
                // advanced inside the call. The loop stops only on a null or empty page, so a
                // result of exactly 3000 rows costs a fourth, empty request.
                OracleCachedRowSet ocrs = new EpbWebServiceConsumer().consumeGetOracleCachedRowSet(sqlString, STEP, STEP * i++);
                if (ocrs == null || ocrs.size() == 0) {
                    break;
                }//end if
                // The meta data is taken from the first non-empty page and reused. Every later
                // page is read against the first page's column count, while labels come from that
                // page's own meta data.
                metaData = metaData == null ? ocrs.getMetaData() : metaData;
                while (ocrs.next()) {
                    String key = "";
                    Vector headVector = new Vector();
                    Vector lineVector = new Vector();
                    // Without meta data the rest of this page is skipped and the next page is
                    // still requested.
                    if (metaData == null) {
                        break;
                    }//end if
                    String storeId1 = null;
                    String storeId2 = null;
                    String stkId = null;
                    String name = null;
                    String lineType = null;
                    String model = null;
                    String uomId = null;
                    String stkattr1 = null;
                    String stkattr2 = null;
                    String stkattr3 = null;
                    String stkattr4 = null;
                    String stkattr5 = null;
                    BigDecimal stkQty = BigDecimal.ZERO;
                    BigDecimal unpostedQty = BigDecimal.ZERO;
                    BigDecimal invtrniQty = BigDecimal.ZERO;
                    BigDecimal outstandingQty = BigDecimal.ZERO;
                    
                    String docId = null;
                    Date docDate = null;
                    BigDecimal lineNo = null;
                    String orgId = null;
                    String locId = null;
                    String userId = null;
                    String empId = null;
                    String deptId = null;
                    String projId = null;
                    BigDecimal recKey = null;
                    BigDecimal lineRecKey = null;
                    String lineRef = null;
                    String pluId = null;
                    String ourRef = null;
                    String uom = null;
                    BigDecimal uomQty = BigDecimal.ZERO;
                    BigDecimal uomRatio = BigDecimal.ONE;
                    Date dlyDate = null;
                    String vslId = null;
                    String marking = null;
                    String invtrntypeId = null;
                    
                    // other info
                    String brandId = null;
                    String brandName = null;
                    String cat1Id = null;
                    String cat1Name = null;
                    String cat2Id = null;
                    String cat2Name = null;
                    String cat3Id = null;
                    String cat3Name = null;
                    String cat4Id = null;
                    String cat4Name = null;
                    String cat5Id = null;
                    String cat5Name = null;
                    String cat6Id = null;
                    String cat6Name = null;
                    String cat7Id = null;
                    String cat7Name = null;
                    String cat8Id = null;
                    String cat8Name = null;
                    for (int j = 1; j <= metaData.getColumnCount(); j++) {
                        Object fieldVlaue = ocrs.getObject(j);
                        String columnName = ocrs.getMetaData().getColumnLabel(j);
                        // Labels are trimmed and upper-cased, so matching ignores case and
                        // padding. Columns not named in the chain below are ignored.
                        columnName = columnName == null ? "" : columnName.trim().toUpperCase();
                        if ("STORE_ID1".equals(columnName)) {
                            storeId1 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STORE_ID2".equals(columnName)) {
                            storeId2 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STK_ID".equals(columnName)) {
                            stkId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("NAME".equals(columnName)) {
                            name = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("MODEL".equals(columnName)) {
                            model = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM_ID".equals(columnName)) {
                            uomId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR1".equals(columnName)) {
                            stkattr1 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR2".equals(columnName)) {
                            stkattr2 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR3".equals(columnName)) {
                            stkattr3 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR4".equals(columnName)) {
                            stkattr4 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STKATTR5".equals(columnName)) {
                            stkattr5 = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("STK_QTY".equals(columnName)) {
                            // A null quantity becomes zero, so the sums below never meet a null. A
                            // non-null value must already be a BigDecimal, or the cast throws and
                            // the whole query ends in the catch block.
                            stkQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("INVTRNI_QTY".equals(columnName)) {
                            invtrniQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("OUTSTANDING_QTY".equals(columnName)) {
                            outstandingQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("UNPOSTED_QTY".equals(columnName)) {
                            unpostedQty = fieldVlaue == null ? BigDecimal.ZERO : (BigDecimal) fieldVlaue;
                        } else if ("DOC_ID".equals(columnName)) {
                            docId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("DOC_DATE".equals(columnName)) {
                            docDate = fieldVlaue == null ? null : (Date) fieldVlaue;
                        } else if ("LINE_NO".equals(columnName)) {
                            lineNo = fieldVlaue == null ? null : (BigDecimal) fieldVlaue;
                        } else if ("ORG_ID".equals(columnName)) {
                            orgId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("LOC_ID".equals(columnName)) {
                            locId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("EMP_ID".equals(columnName)) {
                            empId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("USER_ID".equals(columnName)) {
                            userId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("DEPT_ID".equals(columnName)) {
                            deptId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("PROJ_ID".equals(columnName)) {
                            projId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("REC_KEY".equals(columnName)) {
                            recKey = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("LINE_REC_KEY".equals(columnName)) {
                            lineRecKey = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("LINE_TYPE".equals(columnName)) {
                            lineType = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("LINE_REF".equals(columnName)) {
                            lineRef = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("OUR_REF".equals(columnName)) {
                            ourRef = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("PLU_ID".equals(columnName)) {
                            pluId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM".equals(columnName)) {
                            uom = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("UOM_RATIO".equals(columnName)) {
                            // UOM_RATIO keeps its default of one only when the column is absent. A
                            // null value in a present column replaces the default with null.
                            // UOM_QTY and its zero default behave the same way.
                            uomRatio = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("UOM_QTY".equals(columnName)) {
                            uomQty = fieldVlaue == null ? null : (BigDecimal)fieldVlaue;
                        } else if ("DLY_DATE".equals(columnName)) {
                            dlyDate = fieldVlaue == null ? null : (Date)fieldVlaue;
                        } else if ("VSL_ID".equals(columnName)) {
                            vslId = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("MARKING".equals(columnName)) {
                            marking = fieldVlaue == null ? null : fieldVlaue.toString();
                        } else if ("INVTRNTYPE_ID".equals(columnName)) {
                            invtrntypeId = fieldVlaue == null ? null : fieldVlaue.toString();
                        }
                    }
                    // Unposted quantity is capped at the outstanding quantity before anything is
                    // summed, so both the head sums and the line carry the capped value. For
                    // example, unposted 8 with outstanding 5 becomes 5, while unposted 3 with
                    // outstanding 5 stays 3.
                    if (unpostedQty.compareTo(outstandingQty) > 0) {
                        unpostedQty = outstandingQty;
                    }//end if
                    
                    // Get key
                    key = storeId1
                            + "\b" + stkId
                            + "\b" + ((stkattr1 == null || stkattr1.length() == 0) ? "*" : stkattr1)
                            + "\b" + ((stkattr2 == null || stkattr2.length() == 0) ? "*" : stkattr2)
                            + "\b" + ((stkattr3 == null || stkattr3.length() == 0) ? "*" : stkattr3)
                            + "\b" + ((stkattr4 == null || stkattr4.length() == 0) ? "*" : stkattr4)
                            + "\b" + ((stkattr5 == null || stkattr5.length() == 0) ? "*" : stkattr5);
                    String storeName1;
                    // Only the store 2 lookup below writes into this cache. A store 1 id is served
                    // from it once the same id has appeared as a store 2 id; until then it is
                    // fetched with getStoreName on every row.
                    if (storeIdToNameMapping.containsKey(storeId1)) {
                        storeName1 = storeIdToNameMapping.get(storeId1);
                    } else {
                        storeName1 = getStoreName(storeId1);
                    }//end if
                    
                    String storeName2;
                    if (storeIdToNameMapping.containsKey(storeId2)) {
                        storeName2 = storeIdToNameMapping.get(storeId2);
                    } else {
                        storeName2 = getStoreName(storeId2);
                        // HashMap accepts a null key, so the name for a null store 2 id is looked
                        // up once and then cached like any other.
                        storeIdToNameMapping.put(storeId2, storeName2);
                    }//end if
                    
                    String stkattr1Name;
                    if (stkId == null || stkId.length() == 0 || stkattr1 == null || stkattr1.length() == 0) {
                        stkattr1Name = null;
                    } else {
                        // Attribute names are cached per stock and attribute value pair, because
                        // the lookup takes both. A row with no stock id or no attribute gets a
                        // null name without a lookup.
                        String stkattr1Key = stkId + "\b" + stkattr1;
                        if (stkattr1ToNameMapping.containsKey(stkattr1Key)) {
                            stkattr1Name = stkattr1ToNameMapping.get(stkattr1Key);
                        } else {
                            stkattr1Name = getStkattr1Name(stkId, stkattr1);
                            stkattr1ToNameMapping.put(stkattr1Key, stkattr1Name);
                        }//end if
                    }//end if
                    
                    String stkattr2Name;
                    if (stkId == null || stkId.length() == 0 || stkattr2 == null || stkattr2.length() == 0) {
                        stkattr2Name = null;
                    } else {
                        String stkattr2Key = stkId + "\b" + stkattr2;
                        if (stkattr2ToNameMapping.containsKey(stkattr2Key)) {
                            stkattr2Name = stkattr2ToNameMapping.get(stkattr2Key);
                        } else {
                            stkattr2Name = getStkattr2Name(stkId, stkattr2);
                            stkattr2ToNameMapping.put(stkattr2Key, stkattr2Name);
                        }//end if
                    }//end if
                    
                    // Get Stock other info
                    if (stkId == null || stkId.length() == 0) {
                    } else {
                        // The brand map also marks a stock as already looked up for all nine stock
                        // maps, because they are always filled together. containsKey is needed
                        // rather than a null check, since an unknown stock is stored with null
                        // values and must not trigger getStkmas again.
                        if (stkIdToBrandIdMapping.containsKey(stkId)) {
                            brandId = stkIdToBrandIdMapping.get(stkId);
                        } else {
                            Stkmas stkmas = getStkmas(stkId);
                            if (stkmas == null) {
                                brandId = null;
                                cat1Id = null;
                                cat2Id = null;
                                cat3Id = null;
                                cat4Id = null;
                                cat5Id = null;
                                cat6Id = null;
                                cat7Id = null;
                                cat8Id = null;
                                // Storing nulls marks the stock as looked up, so a missing stock
                                // master costs one getStkmas call per query rather than one per
                                // row.
                                stkIdToBrandIdMapping.put(stkId, null);
                                stkIdToCat1IdMapping.put(stkId, null);
                                stkIdToCat2IdMapping.put(stkId, null);
                                stkIdToCat3IdMapping.put(stkId, null);
                                stkIdToCat4IdMapping.put(stkId, null);
                                stkIdToCat5IdMapping.put(stkId, null);
                                stkIdToCat6IdMapping.put(stkId, null);
                                stkIdToCat7IdMapping.put(stkId, null);
                                stkIdToCat8IdMapping.put(stkId, null);
                            } else {
                                brandId = stkmas.getBrandId();
                                cat1Id = stkmas.getCat1Id();
                                cat2Id = stkmas.getCat2Id();
                                cat3Id = stkmas.getCat3Id();
                                cat4Id = stkmas.getCat4Id();
                                cat5Id = stkmas.getCat5Id();
                                cat6Id = stkmas.getCat6Id();
                                cat7Id = stkmas.getCat7Id();
                                cat8Id = stkmas.getCat8Id();
                                stkIdToBrandIdMapping.put(stkId, brandId);
                                stkIdToCat1IdMapping.put(stkId, cat1Id);
                                stkIdToCat2IdMapping.put(stkId, cat2Id);
                                stkIdToCat3IdMapping.put(stkId, cat3Id);
                                stkIdToCat4IdMapping.put(stkId, cat4Id);
                                stkIdToCat5IdMapping.put(stkId, cat5Id);
                                stkIdToCat6IdMapping.put(stkId, cat6Id);
                                stkIdToCat7IdMapping.put(stkId, cat7Id);
                                stkIdToCat8IdMapping.put(stkId, cat8Id);
                            }//end if
                        }//end if
                        // Re-reading the category ids is what fills them on the cache-hit path
                        // above, which sets only brandId. After a fresh lookup it returns the same
                        // values that were just stored.
                        if (stkIdToCat1IdMapping.containsKey(stkId)) {
                            cat1Id = stkIdToCat1IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat2IdMapping.containsKey(stkId)) {
                            cat2Id = stkIdToCat2IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat3IdMapping.containsKey(stkId)) {
                            cat3Id = stkIdToCat3IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat4IdMapping.containsKey(stkId)) {
                            cat4Id = stkIdToCat4IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat5IdMapping.containsKey(stkId)) {
                            cat5Id = stkIdToCat5IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat6IdMapping.containsKey(stkId)) {
                            cat6Id = stkIdToCat6IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat7IdMapping.containsKey(stkId)) {
                            cat7Id = stkIdToCat7IdMapping.get(stkId);
                        }//end if
                        if (stkIdToCat8IdMapping.containsKey(stkId)) {
                            cat8Id = stkIdToCat8IdMapping.get(stkId);
                        }//end if
                    }//end if
                    // Brand
                    if (brandId == null || brandId.length() == 0) {
                    } else {
                        if (brandIdToBrandNameMapping.containsKey(brandId)) {
                            brandName = brandIdToBrandNameMapping.get(brandId);
                        } else {
                            brandName = getBrandName(brandId);
                            brandIdToBrandNameMapping.put(brandId, brandName);
                        }//end if
                    }//end if
                    // Cat 1
                    if (cat1Id == null || cat1Id.length() == 0) {
                    } else {
                        if (cat1IdToCat1NameMapping.containsKey(cat1Id)) {
                            cat1Name = cat1IdToCat1NameMapping.get(cat1Id);
                        } else {
                            cat1Name = getCat1Name(cat1Id);
                            cat1IdToCat1NameMapping.put(cat1Id, cat1Name);
                        }//end if
                    }//end if
                    // Cat 2
                    if (cat2Id == null || cat2Id.length() == 0) {
                    } else {
                        if (cat2IdToCat2NameMapping.containsKey(cat2Id)) {
                            cat2Name = cat2IdToCat2NameMapping.get(cat2Id);
                        } else {
                            cat2Name = getCat2Name(cat2Id);
                            cat2IdToCat2NameMapping.put(cat2Id, cat2Name);
                        }//end if
                    }//end if
                    // Cat 3
                    if (cat3Id == null || cat3Id.length() == 0) {
                    } else {
                        if (cat3IdToCat3NameMapping.containsKey(cat3Id)) {
                            cat3Name = cat3IdToCat3NameMapping.get(cat3Id);
                        } else {
                            cat3Name = getCat3Name(cat3Id);
                            cat3IdToCat3NameMapping.put(cat3Id, cat3Name);
                        }//end if
                    }//end if
                    // Cat 4
                    if (cat4Id == null || cat4Id.length() == 0) {
                    } else {
                        if (cat4IdToCat4NameMapping.containsKey(cat4Id)) {
                            cat4Name = cat4IdToCat4NameMapping.get(cat4Id);
                        } else {
                            cat4Name = getCat4Name(cat4Id);
                            cat4IdToCat4NameMapping.put(cat4Id, cat4Name);
                        }//end if
                    }//end if
                    // Cat 5
                    if (cat5Id == null || cat5Id.length() == 0) {
                    } else {
                        if (cat5IdToCat5NameMapping.containsKey(cat5Id)) {
                            cat5Name = cat5IdToCat5NameMapping.get(cat5Id);
                        } else {
                            cat5Name = getCat5Name(cat5Id);
                            cat5IdToCat5NameMapping.put(cat5Id, cat5Name);
                        }//end if
                    }//end if
                    // Cat 6
                    if (cat6Id == null || cat6Id.length() == 0) {
                    } else {
                        if (cat6IdToCat6NameMapping.containsKey(cat6Id)) {
                            cat6Name = cat6IdToCat6NameMapping.get(cat6Id);
                        } else {
                            cat6Name = getCat6Name(cat6Id);
                            cat6IdToCat6NameMapping.put(cat6Id, cat6Name);
                        }//end if
                    }//end if
                    // Cat 7
                    if (cat7Id == null || cat7Id.length() == 0) {
                    } else {
                        if (cat7IdToCat7NameMapping.containsKey(cat7Id)) {
                            cat7Name = cat7IdToCat7NameMapping.get(cat7Id);
                        } else {
                            cat7Name = getCat7Name(cat7Id);
                            cat7IdToCat7NameMapping.put(cat7Id, cat7Name);
                        }//end if
                    }//end if
                    // Cat 8
                    if (cat8Id == null || cat8Id.length() == 0) {
                    } else {
                        if (cat8IdToCat8NameMapping.containsKey(cat8Id)) {
                            cat8Name = cat8IdToCat8NameMapping.get(cat8Id);
                        } else {
                            cat8Name = getCat8Name(cat8Id);
                            cat8IdToCat8NameMapping.put(cat8Id, cat8Name);
                        }//end if
                    }//end if
                    // Only the first row for a key builds the head vector. Later rows add their
                    // four quantities into the SUM columns and leave every other head field as the
                    // first row set it. The casts hold because the sum columns are seeded from
                    // quantities that default to zero and never become null.
                    if (keyToHeadVectorMapping.containsKey(key)) {
                        Vector currVector = keyToHeadVectorMapping.get(key);
                        currVector.set(sumStkQtyIndex, stkQty.add((BigDecimal) currVector.get(sumStkQtyIndex)));
                        currVector.set(sumInvtrniQtyIndex, invtrniQty.add((BigDecimal) currVector.get(sumInvtrniQtyIndex)));
                        currVector.set(sumOutstandingQtyIndex, outstandingQty.add((BigDecimal) currVector.get(sumOutstandingQtyIndex)));
                        currVector.set(sumUnpostedQtyIndex, unpostedQty.add((BigDecimal) currVector.get(sumUnpostedQtyIndex)));
                    } else {
                        // Head Vector
                        for (int j = 0; j < headSetMetaData.getColumnCount(); j++) {
                            if (j == stkIdIndex) {// STK_ID
                                headVector.add(stkId);
                            } else if (j == nameIndex) {// NAME
                                headVector.add(name);
                            } else if (j == modelIndex) {// MODEL
                                headVector.add(model);
                            } else if (j == uomIdIndex) {// UOM_ID
                                headVector.add(uomId);
                            } else if (j == stkattr1Index) {// STKATTR1
                                headVector.add(stkattr1);
                            } else if (j == stkattr2Index) {// STKATTR2
                                headVector.add(stkattr2);
                            } else if (j == stkattr3Index) {// STKATTR3
                                headVector.add(stkattr3);
                            } else if (j == stkattr4Index) {// STKATTR4
                                headVector.add(stkattr4);
                            } else if (j == stkattr5Index) {// STKATTR5
                                headVector.add(stkattr5);
                            } else if (j == sumStkQtyIndex) {// SUM_STK_QTY
                                headVector.add(stkQty);
                            } else if (j == sumInvtrniQtyIndex) {// SUM_INVTRNI_QTY
                                headVector.add(invtrniQty);
                            } else if (j == sumOutstandingQtyIndex) {// SUM_OUTSTANDING_QTY
                                headVector.add(outstandingQty);
                            } else if (j == sumUnpostedQtyIndex) {// SUM_UNPOSTED_QTY
                                headVector.add(unpostedQty);
                            } else if (j == orgIdIndex) {// ORG_ID
                                headVector.add(orgId);
                            } else if (j == lineTypeIndex) {// LINE_TYPE
                                headVector.add(lineType);
                            } else if (j == storeId1Index) {// STORE_ID1
                                headVector.add(storeId1);
                            } else if (j == storeName1Index) {// STORE_NAME1
                                headVector.add(storeName1);
                            } else if (j == stkattr1NameIndex) {// STKATTR1_NAME
                                headVector.add(stkattr1Name);
                            } else if (j == stkattr2NameIndex) {// STKATTR2_NAME
                                headVector.add(stkattr2Name);
                            } else if (j == brandIdIndex) {// BRAND_ID
                                headVector.add(brandId);
                            } else if (j == brandNameIndex) {// BRAND_NAME
                                headVector.add(brandName);
                            } else if (j == cat1IdIndex) {// CAT1_ID
                                headVector.add(cat1Id);
                            } else if (j == cat1NameIndex) {// CAT1_NAME
                                headVector.add(cat1Name);
                            } else if (j == cat2IdIndex) {// CAT2_ID
                                headVector.add(cat2Id);
                            } else if (j == cat2NameIndex) {// CAT2_NAME
                                headVector.add(cat2Name);
                            } else if (j == cat3IdIndex) {// CAT3_ID
                                headVector.add(cat3Id);
                            } else if (j == cat3NameIndex) {// CAT3_NAME
                                headVector.add(cat3Name);
                            } else if (j == cat4IdIndex) {// CAT4_ID
                                headVector.add(cat4Id);
                            } else if (j == cat4NameIndex) {// CAT4_NAME
                                headVector.add(cat4Name);
                            } else if (j == cat5IdIndex) {// CAT5_ID
                                headVector.add(cat5Id);
                            } else if (j == cat5NameIndex) {// CAT5_NAME
                                headVector.add(cat5Name);
                            } else if (j == cat6IdIndex) {// CAT6_ID
                                headVector.add(cat6Id);
                            } else if (j == cat6NameIndex) {// CAT6_NAME
                                headVector.add(cat6Name);
                            } else if (j == cat7IdIndex) {// CAT7_ID
                                headVector.add(cat7Id);
                            } else if (j == cat7NameIndex) {// CAT7_NAME
                                headVector.add(cat7Name);
                            } else if (j == cat8IdIndex) {// CAT8_ID
                                headVector.add(cat8Id);
                            } else if (j == cat8NameIndex) {// CAT8_NAME
                                headVector.add(cat8Name);
                            } else {
                                headVector.add(null);
                            }//end if
                        }//end for
                        keyToHeadVectorMapping.put(key, headVector);
                    }//end if
                    // Line Vector
                    for (int j = 0; j < lineSetMetaData.getColumnCount(); j++) {
                        if (j == lineStkIdIndex) {// STK_ID
                            lineVector.add(stkId);
                        } else if (j == lineLineNoIndex) {// LINE_NO
                            lineVector.add(lineNo);
                        } else if (j == lineNameIndex) {// NAME
                            lineVector.add(name);
                        } else if (j == lineLineTypeIndex) {// LINE_TYPE
                            lineVector.add(lineType);
                        } else if (j == lineModelIndex) {// MODEL
                            lineVector.add(model);
                        } else if (j == lineUomIdIndex) {// UOM_ID
                            lineVector.add(uomId);
                        } else if (j == lineStkattr1Index) {// STKATTR1
                            lineVector.add(stkattr1);
                        } else if (j == lineStkattr2Index) {// STKATTR2
                            lineVector.add(stkattr2);
                        } else if (j == lineStkattr3Index) {// STKATTR3
                            lineVector.add(stkattr3);
                        } else if (j == lineStkattr4Index) {// STKATTR4
                            lineVector.add(stkattr4);
                        } else if (j == lineStkattr5Index) {// STKATTR5
                            lineVector.add(stkattr5);
                        } else if (j == lineStoreId2Index) {// STORE_ID2
                            lineVector.add(storeId2);
                        } else if (j == lineStkQtyIndex) {// STK_QTY
                            lineVector.add(stkQty);
                        } else if (j == lineInvtrniQtyIndex) {// INVTRNI_QTY
                            lineVector.add(invtrniQty);
                        } else if (j == lineOutstandingQtyIndex) {// OUTSTANDING_QTY
                            lineVector.add(outstandingQty);
                        } else if (j == lineUnpostedQtyIndex) {// UNPOSTED_QTY
                            lineVector.add(unpostedQty);
                        } else if (j == lineDocIdIndex) {// DOC_ID
                            lineVector.add(docId);
                        } else if (j == lineDocDateIndex) {// DOC_DATE
                            lineVector.add(docDate);
                        } else if (j == lineUserIdIndex) {// USER_ID
                            lineVector.add(userId);
                        } else if (j == lineEmpIdIndex) {// EMP_ID
                            lineVector.add(empId);
                        } else if (j == lineOrgIdIndex) {// ORG_ID
                            lineVector.add(orgId);
                        } else if (j == lineLocIdIndex) {// LOC_ID
                            lineVector.add(locId);
                        } else if (j == lineDeptIdIndex) {// DEPT_ID
                            lineVector.add(deptId);
                        } else if (j == lineProjIdIndex) {// PROJ_ID
                            lineVector.add(projId);
                        } else if (j == lineLineRecKeyIndex) {// LINE_REC_KEY
                            lineVector.add(lineRecKey);
                        } else if (j == lineRecKeyIndex) {// REC_KEY
                            lineVector.add(recKey);
                        } else if (j == lineStoreName2Index) {// STORE_NAME2
                            lineVector.add(storeName2);
                        } else if (j == lineStkattr1NameIndex) {// STKATTR1_NAME
                            lineVector.add(stkattr1Name);
                        } else if (j == lineStkattr2NameIndex) {// STKATTR2_NAME
                            lineVector.add(stkattr2Name);
                        } else if (j == lineLineRefIndex) {// LINE_REF
                            lineVector.add(lineRef);
                        } else if (j == lineOurRefIndex) {// OUR_REF
                            lineVector.add(ourRef);
                        } else if (j == linePluIdIndex) {// PLU_ID
                            lineVector.add(pluId);
                        } else if (j == lineUomIndex) {// UOM
                            lineVector.add(uom);
                        } else if (j == lineUomRatioIndex) {// UOM_RATIO
                            lineVector.add(uomRatio);
                        } else if (j == lineUomQtyIndex) {// UOM_QTY
                            lineVector.add(uomQty);
                        } else if (j == lineDlyDateIndex) {// DLY_DATE
                            lineVector.add(dlyDate);
                        } else if (j == lineVslIdIndex) {// VSL_ID
                            lineVector.add(vslId);
                        } else if (j == lineMarkingIndex) {// MARKING
                            lineVector.add(marking);
                        } else if (j == lineInvtrntypeIdIndex) {// INVTRNTYPE_ID
                            lineVector.add(invtrntypeId);
                        } else if (j == lineAssignedQtyIndex) {// ASSIGNED_QTY
                            // The assigned quantity always starts at zero and is never read from
                            // the fetched rows.
                            lineVector.add(BigDecimal.ZERO);
                        } else {
                            lineVector.add(null);
                        }//end if
                    }//end for
                    if (keyToLineVectorMapping.containsKey(key)) {
                        Vector<Vector> lineVectors = keyToLineVectorMapping.get(key);
                        lineVectors.add(lineVector);
                        keyToLineVectorMapping.put(key, lineVectors);
                    } else {
                        Vector<Vector> lineVectors = new Vector();
                        lineVectors.add(lineVector);
                        keyToLineVectorMapping.put(key, lineVectors);
                    }//end if
                }//end while
            }//end while
            // HashMap iteration has no defined order, so head rows do not come out in fetch order.
            Vector<Vector> headVectors = new Vector();
            for (String key : keyToHeadVectorMapping.keySet()) {
                headVectors.add(keyToHeadVectorMapping.get(key));
            }//end for
            // With no rows, this method neither restores the head table model nor starts an
            // information thread.
            if (headVectors.isEmpty()) {
                return;
            }//end if
            headStocksEpbTableModel.restore(headSetMetaData, headVectors);
            headVectors.clear();
            // A thread from an earlier query is interrupted before the new one starts. Interrupt
            // only requests a stop, so the old thread may still be finishing while the new one
            // runs.
            if (informationGetterThread != null) {
                informationGetterThread.interrupt();
            }//end if
            this.informationGetterThread = new InformationGetterThread();
            informationGetterThread.start();
        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
        } finally {
            // The head map and the three per-query name caches are cleared on every exit. The line
            // map, the stock maps and the brand and category name maps keep this query's results
            // until the next query clears them.
            metaData = null;
            keyToHeadVectorMapping.clear();
            storeIdToNameMapping.clear();
            stkattr1ToNameMapping.clear();
            stkattr2ToNameMapping.clear();
        }
    }
    

    /**
     * Lets the user pick a distribute mode, then walks every head stock row. For each transfer
     * line under the row's key, the row in the assigned dialog's table is removed, replaced or
     * added, matched by record key and line record key. Failures are logged and shown to the user.
     */
    private void doAutoAssignedButtonActionPerformed() {
        // 自动填充
        try {
            EpbTableModel headEpbTableModel = (EpbTableModel) headStocksTable.getModel();
            // Info row i is read beside head row i. Both models must hold the same stock rows in
            // the same order, and the info model needs at least as many rows as the head model.
            InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();
            // Line columns are found by name in the result metadata. A missing column gives -1,
            // and every read below then uses a fixed fallback value instead.
            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            AutoAssignDialog autoAssignDialog = new AutoAssignDialog(applicationHomeVariable);
            autoAssignDialog.setLocationRelativeTo(null);
            autoAssignDialog.setVisible(true);
            // Cancelling returns before distributeFunction or any table is touched.
            if (autoAssignDialog.isCancelled()) {
                return;
            }
            // Kept in the field after the dialog closes. "Full" picks the first branch; any other
            // value, including empty, picks the second.
            distributeFunction = autoAssignDialog.getDistributeFunction();
            int lineStkattr1NameIndex = getColumnIndex(lineSetMetaData, "STKATTR1_NAME");
            int lineStkattr2NameIndex = getColumnIndex(lineSetMetaData, "STKATTR2_NAME");
            
            int lineStkQtyIndex = getColumnIndex(lineSetMetaData, "STK_QTY");
            int lineOutstandingQtyIndex = getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            
            int lineRecKeyIndex = getColumnIndex(lineSetMetaData, "REC_KEY");
            int lineLineRecKeyIndex = getColumnIndex(lineSetMetaData, "LINE_REC_KEY");
            int lineStoreId2Index = getColumnIndex(lineSetMetaData, "STORE_ID2");
            int lineStoreName2Index = getColumnIndex(lineSetMetaData, "STORE_NAME2");

            // In Full mode a head row is only tested for available >= net outstanding, with no
            // check that either is positive. A net outstanding of 0 or below always passes. Each
            // line then takes its own full net outstanding as TRN_QTY.
            if ("Full".equals(distributeFunction)) {
                for (int i = 0; i < headEpbTableModel.getRowCount(); i++) {
                    Map<String, Object> columnToValueMapping = headEpbTableModel.getColumnToValueMapping(i);
                    Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(i);
                    // A null available value is read as 0.
                    BigDecimal available = columnToValueMappingForInfo.get(this.availibleQtyColumnName) == null ? BigDecimal.ZERO : (BigDecimal) columnToValueMappingForInfo.get(this.availibleQtyColumnName);
                    // Commas are stripped because the sum may come back as formatted text, e.g.
                    // "1,250.5" becomes 1250.5. Text that still does not parse throws
                    // NumberFormatException, which the catch below reports.
                    BigDecimal sumOutstandingQty = columnToValueMapping.get("SUM_OUTSTANDING_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_OUTSTANDING_QTY").toString().replaceAll(",", ""));
                    BigDecimal sumUnpostedQty = columnToValueMapping.get("SUM_UNPOSTED_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_UNPOSTED_QTY").toString().replaceAll(",", ""));
                    // Net outstanding is outstanding minus unposted, e.g. 100 - 30 = 70. Only this
                    // net figure is compared with the available quantity.
                    sumOutstandingQty = sumOutstandingQty.subtract(sumUnpostedQty);
                    if (available.compareTo(sumOutstandingQty) >= 0) {
                        // STORE_ID1 and STK_ID are read with toString, so a null value throws
                        // NullPointerException. The catch then ends the whole run, and rows
                        // already changed in the assigned table stay changed.
                        String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                        String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                        String stkId = columnToValueMapping.get("STK_ID").toString();
                        String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                        String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                        String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                        String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                        String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                        // 获得key
                        String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                        // 获得向量
                        Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                        // Lines are grouped under the key built above: store id, stock id and the
                        // five attributes, joined with backspace, each empty attribute written as
                        // "*". An empty group means no transfer lines for this head row, so it is
                        // skipped.
                        if (lineVector.isEmpty()) {
                            continue; // 若没有, continue
                        }
                        // 遍历vector
                        for (Vector localVector : lineVector) {
                            // The per-line quantities fall back to 0 when their column is not in
                            // the line result, so the net outstanding is then built from whatever
                            // columns are present.
                            BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                            BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                            outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                            BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                            BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                            String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                            // 获得assign的表格
                            EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                            // 数量是否为0
                            if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                // 如果行存在,移除,若不存在,忽略
                                int index = -1;
                                // When the line's net outstanding is 0 or less, any assigned row
                                // with the same INVTRNR_REC_KEY and INVTRNR_LINE_REC_KEY is
                                // dropped and nothing is added. For example, 5 outstanding with 5
                                // unposted gives 0, and the row is removed.
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    continue;
                                } else { // 说明已经存在
                                    assignedTableModel.removeRow(index);
                                }
                                // Always move to the next line here, so that no row is built for a
                                // line with nothing left to transfer.
                                continue;
                            }
                            Map<String, Object> row = new HashMap();
                            row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                            row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                            row.put("INVTRNR_REC_KEY", recKey);
                            row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                            row.put("STORE_ID1", storeId1);
                            row.put("STORE_NAME1", storeName1);
                            row.put("STORE_ID2", storeId2);
                            row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                            row.put("STK_ID", stkId);
                            // The assigned row keeps the empty string for a blank attribute. "*"
                            // is only used inside the lookup key.
                            row.put("STKATTR1", stkattr1);
                            // Only the STKATTR1 and STKATTR2 names are read from the line; the
                            // names for attributes 3 to 5 are put as null.
                            row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                            row.put("STKATTR2", stkattr2);
                            row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                            row.put("STKATTR3", stkattr3);
                            row.put("STKATTR3_NAME", null);
                            row.put("STKATTR4", stkattr4);
                            row.put("STKATTR4_NAME", null);
                            row.put("STKATTR5", stkattr5);
                            row.put("STKATTR5_NAME", null);
                            // -1 is stored as STK_QTY when the line result has no STK_QTY column.
                            row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                            row.put("TRN_QTY", outstandingQtyForStore);
                            // Assigned rows are matched on the pair INVTRNR_REC_KEY and
                            // INVTRNR_LINE_REC_KEY. A match is overwritten in place, so running
                            // auto assign again replaces rows instead of adding copies.
                            int index = -1;
                            for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                    index = j; // 如果有当前行记录,取出index
                                    break;
                                }
                            }
                            if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                assignedTableModel.addRow(row);
                            } else { // 说明已经存在
                                assignedTableModel.setRow(index, row);
                            }
                        }
                    }
                }
            } else {
                // In other modes a head row is skipped when net outstanding or available is 0 or
                // less. Assigned rows already present for its lines are left as they are, neither
                // updated nor removed.
                for (int i = 0; i < headEpbTableModel.getRowCount(); i++) {
                    Map<String, Object> columnToValueMapping = headEpbTableModel.getColumnToValueMapping(i);
                    Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(i);
                    BigDecimal available = columnToValueMappingForInfo.get(this.availibleQtyColumnName) == null ? BigDecimal.ZERO : (BigDecimal) columnToValueMappingForInfo.get(this.availibleQtyColumnName);
                    // Same net outstanding rule as Full mode: commas stripped, a null sum read as
                    // 0, unposted taken off outstanding.
                    BigDecimal sumOutstandingQty = columnToValueMapping.get("SUM_OUTSTANDING_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_OUTSTANDING_QTY").toString().replaceAll(",", ""));
                    BigDecimal sumUnpostedQty = columnToValueMapping.get("SUM_UNPOSTED_QTY") == null ? new BigDecimal("0") : new BigDecimal(columnToValueMapping.get("SUM_UNPOSTED_QTY").toString().replaceAll(",", ""));
                    sumOutstandingQty = sumOutstandingQty.subtract(sumUnpostedQty);
                    if (sumOutstandingQty.compareTo(BigDecimal.ZERO) > 0 && available.compareTo(BigDecimal.ZERO) > 0) {
                        // Available covers the whole net outstanding, so each line takes its full
                        // net outstanding, as in Full mode.
                        if (available.compareTo(sumOutstandingQty) >= 0) {
                            String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                            String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                            String stkId = columnToValueMapping.get("STK_ID").toString();
                            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                            // 获得key
                            String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                            // 获得向量
                            Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                            if (lineVector.isEmpty()) {
                                continue; // 若没有, continue
                            }
                            // 遍历vector
                            for (Vector localVector : lineVector) {
                                BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                                outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                                BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                                BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                                String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                                // 获得assign的表格
                                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                                // 数量是否为0
                                if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                    // 如果行存在,移除,若不存在,忽略
                                    int index = -1;
                                    for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                        if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                            index = j; // 如果有当前行记录,取出index
                                            break;
                                        }
                                    }
                                    if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                        continue;
                                    } else { // 说明已经存在
                                        assignedTableModel.removeRow(index);
                                    }
                                    continue;
                                }
                                Map<String, Object> row = new HashMap();
                                row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                                row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                                row.put("INVTRNR_REC_KEY", recKey);
                                row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                                row.put("STORE_ID1", storeId1);
                                row.put("STORE_NAME1", storeName1);
                                row.put("STORE_ID2", storeId2);
                                row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                                row.put("STK_ID", stkId);
                                row.put("STKATTR1", stkattr1);
                                row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                                row.put("STKATTR2", stkattr2);
                                row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                                row.put("STKATTR3", stkattr3);
                                row.put("STKATTR3_NAME", null);
                                row.put("STKATTR4", stkattr4);
                                row.put("STKATTR4_NAME", null);
                                row.put("STKATTR5", stkattr5);
                                row.put("STKATTR5_NAME", null);
                                row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                                row.put("TRN_QTY", outstandingQtyForStore);
                                int index = -1;
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    assignedTableModel.addRow(row);
                                } else { // 说明已经存在
                                    assignedTableModel.setRow(index, row);
                                }
                            }
                        } else {
                            // In this branch stock is short: available is positive but below net
                            // outstanding. Lines get the quantity handed out by
                            // refreshLineRecKeyToAssignedQtyMapping, not their own outstanding.
                            String storeId1 = columnToValueMapping.get("STORE_ID1").toString();
                            String storeName1 = (String) columnToValueMapping.get("STORE_NAME1");
                            String stkId = columnToValueMapping.get("STK_ID").toString();
                            String stkattr1 = columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString();
                            String stkattr2 = columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString();
                            String stkattr3 = columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString();
                            String stkattr4 = columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString();
                            String stkattr5 = columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString();
                            // 获得key
                            String key = storeId1 + "\b" + stkId + "\b" + (stkattr1 == null || stkattr1.length() == 0 ? "*" : stkattr1) + "\b" + (stkattr2 == null || stkattr2.length() == 0 ? "*" : stkattr2) + "\b" + (stkattr3 == null || stkattr3.length() == 0 ? "*" : stkattr3) + "\b" + (stkattr4 == null || stkattr4.length() == 0 ? "*" : stkattr4) + "\b" + (stkattr5 == null || stkattr5.length() == 0 ? "*" : stkattr5);
                            // 获得向量
                            Vector<Vector> lineVector = this.keyToLineVectorMapping.get(key);
                            if (lineVector.isEmpty()) {
                                continue; // 若没有, continue
                            }
                            // The split for a short head row is computed once, before its lines
                            // are walked. It is keyed by LINE_REC_KEY and covers only this store,
                            // stock and attribute key. A null map, or a line missing from the map,
                            // gets a quantity of 0.
                            Map<BigDecimal, BigDecimal> lineRecKeyToAssignedMapping = refreshLineRecKeyToAssignedQtyMapping(sumOutstandingQty, available, key);
                            
                            // 遍历vector
                            for (Vector localVector : lineVector) {
                                BigDecimal outstandingQtyForStore = lineOutstandingQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineOutstandingQtyIndex);
                                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) localVector.get(lineUnpostedQtyIndex);
                                outstandingQtyForStore = outstandingQtyForStore.subtract(unpostedQtyForStore);
                                BigDecimal recKey = lineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineRecKeyIndex);
                                BigDecimal lineRecKey = lineLineRecKeyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineLineRecKeyIndex);
                                String storeId2 = lineStoreId2Index == -1 ? "" : (String) localVector.get(lineStoreId2Index);
                                BigDecimal assignedQtyForStore = lineRecKeyToAssignedMapping == null ? new BigDecimal("0") : (lineRecKeyToAssignedMapping.containsKey(lineRecKey) ? lineRecKeyToAssignedMapping.get(lineRecKey) : new BigDecimal("0"));
                                // 获得assign的表格
                                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                                // 数量是否为0
                                if (new BigDecimal("0").compareTo(outstandingQtyForStore) >= 0) {
                                    // 如果行存在,移除,若不存在,忽略
                                    int index = -1;
                                    for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                        if (evaluatingRecKey.compareTo(recKey) == 0 && evaluatingLineRecKey.compareTo(lineRecKey) == 0) {
                                            index = j; // 如果有当前行记录,取出index
                                            break;
                                        }
                                    }
                                    if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                        continue;
                                    } else { // 说明已经存在
                                        assignedTableModel.removeRow(index);
                                    }
                                    continue;
                                }
                                Map<String, Object> row = new HashMap();
                                row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                                row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                                row.put("INVTRNR_REC_KEY", recKey);
                                row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                                row.put("STORE_ID1", storeId1);
                                row.put("STORE_NAME1", storeName1);
                                row.put("STORE_ID2", storeId2);
                                row.put("STORE_NAME2", lineStoreName2Index == -1 ? "" : (String) localVector.get(lineStoreName2Index));
                                row.put("STK_ID", stkId);
                                row.put("STKATTR1", stkattr1);
                                row.put("STKATTR1_NAME", lineStkattr1NameIndex == -1 ? "" : (String) localVector.get(lineStkattr1NameIndex));
                                row.put("STKATTR2", stkattr2);
                                row.put("STKATTR2_NAME", lineStkattr2NameIndex == -1 ? "" : (String) localVector.get(lineStkattr2NameIndex));
                                row.put("STKATTR3", stkattr3);
                                row.put("STKATTR3_NAME", null);
                                row.put("STKATTR4", stkattr4);
                                row.put("STKATTR4_NAME", null);
                                row.put("STKATTR5", stkattr5);
                                row.put("STKATTR5_NAME", null);
                                row.put("STK_QTY", lineStkQtyIndex == -1 ? new BigDecimal("-1") : (BigDecimal) localVector.get(lineStkQtyIndex));
                                // TRN_QTY here is the line's share of the short stock, not its net
                                // outstanding. If lines could take 70 and only 40 is available,
                                // the shares come from the mapping.
                                row.put("TRN_QTY", assignedQtyForStore);
                                int index = -1;
                                for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
                                    Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(j);
                                    BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                                    BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                                    if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                                        index = j; // 如果有当前行记录,取出index
                                        break;
                                    }
                                }
                                if (index == -1) { // 说明当前没有数量需要增加,且当前应该为新增
                                    assignedTableModel.addRow(row);
                                } else { // 说明已经存在
                                    assignedTableModel.setRow(index, row);
                                }
                            }
                        }
                    }
                }
            }
            // Afterwards the first head row is selected, but only when the head table has rows,
            // since an interval of 0 on an empty table has no row to select.
            if (headEpbTableModel.getRowCount() > 0) {
                headStocksTable.getSelectionModel().setSelectionInterval(0, 0);
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Splits att among the rows held for storekey and returns a map from line rec key to the
     * whole-unit qty assigned to it.
     */
    private Map<BigDecimal, BigDecimal> refreshLineRecKeyToAssignedQtyMapping(BigDecimal sumOutstandingQty,
            BigDecimal att, String storekey) {
        try {
            // get col mapping data
            EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable.getModel();

            ResultSetMetaData lineSetMetaData = assignStoresEpbTableModel.getDataModel().getMetaData();
            int lineOutstandingQtyIndex = this.getColumnIndex(lineSetMetaData, "OUTSTANDING_QTY");
            int lineUnpostedQtyIndex = this.getColumnIndex(lineSetMetaData, "UNPOSTED_QTY");
            int lineLineRecKeyIndex = this.getColumnIndex(lineSetMetaData, "LINE_REC_KEY");

            // read data
            Vector<Vector> lineVector = keyToLineVectorMapping.get(storekey);
            // The caller gets null for an empty list as well as for any error, so it has to handle
            // null before using the map.
            if (lineVector.isEmpty()) {
                return null;
            }

            // 1st calculation: share att proportionally to each line's outstanding qty
            Map<BigDecimal, BigDecimal> lineRecKeyToAssignedQtyMapping = new HashMap<BigDecimal, BigDecimal>();
            Map<BigDecimal, BigDecimal> lineRecKeyToStkQtyMapping = new HashMap<BigDecimal, BigDecimal>();
            BigDecimal totalAssignedQty = new BigDecimal("0");
            for (Vector vector : lineVector) {
                BigDecimal lineRecKey = new BigDecimal(vector.get(lineLineRecKeyIndex).toString());
                BigDecimal outstandingQty = new BigDecimal(vector.get(lineOutstandingQtyIndex).toString());

                BigDecimal unpostedQtyForStore = lineUnpostedQtyIndex == -1 ? BigDecimal.ZERO : (BigDecimal) vector.get(lineUnpostedQtyIndex);


                // OUTSTANDING_QTY from the query does not subtract unposted quantity, so it is
                // taken off here. A column without UNPOSTED_QTY counts as zero, and when the
                // column exists its value must already be a BigDecimal for this cast.
                outstandingQty = outstandingQty.subtract(unpostedQtyForStore);
                lineRecKeyToStkQtyMapping.put(lineRecKey, outstandingQty);

                // Lines with nothing left get no entry in the result. They still sit in the
                // stock-qty map, but the correction loops only walk the assigned map, so those
                // lines are never topped up.
                if (outstandingQty.compareTo(new BigDecimal("0")) > 0) {
                    // Each line gets its share of att in proportion to its remaining qty, with the
                    // fraction cut to 9 places and the product truncated to a whole unit by
                    // intValue. For example, with sumOutstandingQty 10, att 7 and lines of 3 and
                    // 7, the shares are 0.3*7=2.1 and 0.7*7=4.9, which become 2 and 4 for a total
                    // of 6. A sumOutstandingQty of zero makes divide throw, and the catch below
                    // then returns null.
                    BigDecimal assignedQty = new BigDecimal(outstandingQty.divide(sumOutstandingQty, 9,
                            BigDecimal.ROUND_DOWN)
                            .multiply(att).intValue());
                    totalAssignedQty = totalAssignedQty.add(assignedQty);
                    lineRecKeyToAssignedQtyMapping.put(lineRecKey, assignedQty);
                }
            }

            // check total assigned qty
            // more
            if (totalAssignedQty.compareTo(att.setScale(0, BigDecimal.ROUND_DOWN)) > 0) {
                int diffQty = totalAssignedQty.subtract(att.setScale(0, BigDecimal.ROUND_DOWN)).intValue();
                for (BigDecimal key : lineRecKeyToAssignedQtyMapping.keySet()) {
                    if (diffQty <= 0) {
                        break;
                    }
                    BigDecimal assignedQtyMapping = lineRecKeyToAssignedQtyMapping.get(key);
                    if (assignedQtyMapping.compareTo(new BigDecimal("1")) >= 0) {
                        lineRecKeyToAssignedQtyMapping.put(key, assignedQtyMapping.subtract(new BigDecimal("1")));
                        diffQty = diffQty - 1;
                    }
                }
            } // less
            else if (totalAssignedQty.compareTo(att.setScale(0, BigDecimal.ROUND_DOWN)) < 0) {
                int diffQty = att.setScale(0, BigDecimal.ROUND_DOWN).subtract(totalAssignedQty).intValue();
                for (BigDecimal key : lineRecKeyToAssignedQtyMapping.keySet()) {
                    if (diffQty <= 0) {
                        break;
                    }

                    BigDecimal assignedQtyMapping = lineRecKeyToAssignedQtyMapping.get(key);
                    BigDecimal stkQtyMapping = lineRecKeyToStkQtyMapping.get(key);

                    if (assignedQtyMapping.compareTo(stkQtyMapping) < 0) {
                        lineRecKeyToAssignedQtyMapping.put(key, assignedQtyMapping.add(new BigDecimal("1")));
                        diffQty = diffQty - 1;
                    }
                }
            }

            return lineRecKeyToAssignedQtyMapping;
        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return null;
        }
    }

    /**
     * Builds the query for open lines from status 'E' masters that still have quantity left to
     * issue. Any error returns "".
     */
    private String getSqlForFetchAllData() {

        try {
            String orgId = escapeLiteral(applicationHomeVariable.getHomeOrgId());

            String orgIdClause = "";
            // With cross-org transfer set to "Y", the master is not limited to the home org, and
            // the store subqueries widen to stores viewable by others.
            if ("Y".equals(crossorgtrnSetting)) {
                orgIdClause = "";
            } else {
                orgIdClause = " AND MAS.ORG_ID = '" + orgId + "'";
            }
            // A null field becomes an empty string here, and an empty string means no filter is
            // added.
            String fromStoreId = (storeIdTextField.getText() == null ? "" : escapeLiteral(storeIdTextField.getText()));
            String toStoreId = (storeId2TextField.getText() == null ? "" : escapeLiteral(storeId2TextField.getText()));
            String invtrntypeId = (invtrntypeIdTextField.getText() == null ? "" : escapeLiteral(invtrntypeIdTextField.getText()));
            String invtrntypeIdInClause = invtrntypeIdCollectorButton.getSelectedKeysInClause();
            String invtrntypeIdClause =
                    (invtrntypeIdInClause != null && !"".equals(invtrntypeIdInClause)) ? " AND " + invtrntypeIdInClause
                    : ("".equals(invtrntypeId) ? "" : " AND MAS.INVTRNTYPE_ID = '" + invtrntypeId + "'");
            String storetypeIdInClause = storetypeIdCollectorButton.getSelectedKeysInClause();
            String storetypeId = escapeLiteral(storetypeIdTextField.getText());


            // The collector builds its condition on STORE_ID. It is renamed to the STORE_ID1
            // column of the master, and only the first occurrence changes. A non-empty collector
            // selection overrides the typed store id.
            String storeId1InClause =
                    storeIdCollectorButton.getSelectedKeysInClause() == null
                    ? null
                    : storeIdCollectorButton.getSelectedKeysInClause().replaceFirst("STORE_ID IN", "STORE_ID1 IN");

            String storeId2InClause =
                    storeId2CollectorButton.getSelectedKeysInClause() == null
                    ? null
                    : storeId2CollectorButton.getSelectedKeysInClause().replaceFirst("STORE_ID IN", "STORE_ID2 IN");
            String store1Clause =
                    (storeId1InClause == null || storeId1InClause.length() == 0) ? (fromStoreId == null || ""
                    .equals(fromStoreId) ? ""
                    : " AND MAS.STORE_ID1 = '" + fromStoreId + "'" + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")"))
                    : " AND " + storeId1InClause + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")");
            // This always adds the active-store subquery, even with no store filter entered, so
            // only STATUS_FLG 'A' stores of the home org, or stores viewable by others in
            // cross-org mode, are listed. A store-type condition may then appear twice, once here
            // and once from the clause above.
            store1Clause += " AND MAS.STORE_ID1 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + " AND STATUS_FLG = 'A' " + ((storetypeIdInClause != null
                    && !storetypeIdInClause.isEmpty()) ? " AND " + storetypeIdInClause
                    : ((storetypeId == null || storetypeId.length() == 0) ? ""
                    : " AND STORETYPE_ID = '" + storetypeId + "'")) + ")";

            String store2Clause =
                    (storeId2InClause == null || storeId2InClause.length() == 0) ? (toStoreId == null || ""
                    .equals(toStoreId) ? ""
                    : " AND MAS.STORE_ID2 LIKE '" + toStoreId + "'" + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")"))
                    : " AND " + storeId2InClause + (((storetypeIdInClause == null
                    || storetypeIdInClause.isEmpty()) && (storetypeId == null || storetypeId.length() == 0)) ? ""
                    : " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ? " AND " + storetypeIdInClause
                    : " AND STORETYPE_ID = '" + storetypeId + "'") + ")");
            store2Clause += " AND MAS.STORE_ID2 IN (SELECT STORE_ID FROM STOREMAS WHERE "
                    + ("Y".equals(crossorgtrnSetting) ? "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
                    : "ORG_ID = '" + orgId + "'")
                    + " AND STATUS_FLG = 'A' " + ((storetypeIdInClause != null
                    && !storetypeIdInClause.isEmpty()) ? " AND " + storetypeIdInClause
                    : ((storetypeId == null || storetypeId.length() == 0) ? ""
                    : " AND STORETYPE_ID = '" + storetypeId + "'")) + ")";






            // An empty field becomes "%", which also matches the '*' that NVL puts in for null
            // attributes. Typed text is used as a LIKE pattern, so % and _ in it act as wildcards.
            String stkattrClause =
                    " AND NVL(LINE.STKATTR1,'*') LIKE '"
                    + (stkattr1TextField.getText() == null || "".equals(stkattr1TextField.getText()) ? "%" : escapeLiteral(stkattr1TextField.getText()))
                    + "' AND NVL(LINE.STKATTR2,'*') LIKE '"
                    + (stkattr2TextField.getText() == null || "".equals(stkattr2TextField.getText()) ? "%" : escapeLiteral(stkattr2TextField.getText()))
                    + "' AND NVL(LINE.STKATTR3,'*') LIKE '"
                    + (stkattr3TextField.getText() == null || "".equals(stkattr3TextField.getText()) ? "%" : escapeLiteral(stkattr3TextField.getText()))
                    + "' AND NVL(LINE.STKATTR4,'*') LIKE '"
                    + (stkattr4TextField.getText() == null || "".equals(stkattr4TextField.getText()) ? "%" : escapeLiteral(stkattr4TextField.getText()))
                    + "' AND NVL(LINE.STKATTR5,'*') LIKE '"
                    + (stkattr5TextField.getText() == null || "".equals(stkattr5TextField.getText()) ? "%" : escapeLiteral(stkattr5TextField.getText())) + "'";
            String dateFrom =
                    (dateFromDatePicker.getDate() == null ? null
                    : new SimpleDateFormat("yyyy/MM/dd").format(dateFromDatePicker.getDate()));
            String dateTo =
                    (dateToDatePicker.getDate() == null ? null
                    : new SimpleDateFormat("yyyy/MM/dd").format(dateToDatePicker.getDate()));
            // Dates are compared as zero-padded 'YYYY/MM/DD' strings, which sort the same way as
            // the dates. The time of day is ignored, so the to-date covers its whole day. The Java
            // pattern and the Oracle mask must stay in step.
            String dateFromClause = dateFrom == null ? "" : " AND TO_CHAR(MAS.DOC_DATE,'YYYY/MM/DD') >= '" + dateFrom + "'";
            String dateToClause = dateTo == null ? "" : " AND TO_CHAR(MAS.DOC_DATE,'YYYY/MM/DD') <= '" + dateTo + "'";

            String stkIdFilter = getStkIdFilterClause();
            // The combo's selected item is written into the SQL as the comparison operator, so its
            // items must be valid SQL operators.
            String stkId1Clause =
                    stkIdTextField.getText() != null && !stkIdTextField.getText().equals("")
                    ? " AND LINE.STK_ID " + stkIdComboBox.getSelectedItem().toString()
                    + " '" + escapeLiteral(stkIdTextField.getText()) + "'" : "";
            String stkId2Clause =
                    stkId2TextField.getText() != null && !stkId2TextField.getText().equals("")
                    ? " AND LINE.STK_ID " + stkId2ComboBox.getSelectedItem().toString()
                    + " '" + escapeLiteral(stkId2TextField.getText()) + "'" : "";

            //using docidcollector button
            String tableName = EpbCommonSysUtility.getDocMasTabName(srcCodeSystemConstantComboBox.getSelectedItem()
                    == null ? "GRN" : srcCodeSystemConstantComboBox.getSelectedItem().toString());
            String docId = escapeLiteral(docIdTextField.getText());
            String docIdInClause = docIdCollectorButton.getSelectedKeysInClause();

            String specialClause =
                    (docIdInClause == null || docIdInClause.length() == 0)
                    ? (((docId == null || "".equals(docId)) || (docId == null || "".equals(docId))) ? ""
                    : " AND LINE.STK_ID IN (SELECT B.STK_ID FROM " + tableName.replaceFirst("MAS", "LINE")
                    + " B," + tableName + " A WHERE A.REC_KEY = B.MAS_REC_KEY AND A.LOC_ID = '"
                    + escapeLiteral(locIdTextField.getText()) + "' AND A.DOC_ID = '" + docId + "')")
                    : (" AND LINE.STK_ID IN (SELECT B.STK_ID FROM " + tableName.replaceFirst("MAS", "LINE")
                    + " B," + tableName + " A WHERE A.REC_KEY = B.MAS_REC_KEY AND A.LOC_ID = '"
                    + escapeLiteral(locIdTextField.getText()) + "' AND " + docIdInClause.replaceFirst("DOC_ID", "A.DOC_ID") + ")");

            // The subquery C sums stock qty on follow-up document lines whose master status is not
            // B, E or F. The (+) outer join leaves C empty for lines with none, and NVL turns that
            // into 0.
            String sql = new StringBuilder()
                    .append("SELECT ")
                    .append("LINE.STK_ID AS STK_ID, ").append("LINE.UOM_ID AS UOM_ID,")
                    .append("NVL(LINE.STKATTR1,'*') AS STKATTR1, ").append("NVL(LINE.STKATTR2,'*') AS STKATTR2, ").append("NVL(LINE.STKATTR3,'*') AS STKATTR3, ").append("NVL(LINE.STKATTR4,'*') AS STKATTR4, ").append("NVL(LINE.STKATTR5,'*') AS STKATTR5, ")
                    .append("MAS.ORG_ID AS ORG_ID, ").append("MAS.STORE_ID1 AS STORE_ID1, ")
                    .append("LINE.LINE_TYPE AS LINE_TYPE, ")
                    .append("LINE.STK_QTY AS STK_QTY, ")
                    .append("B".equals(genTypeSetting) ? "NVL(LINE.INVTRNP_QTY,0) AS INVTRNI_QTY, "
                    : "NVL(LINE.INVTRNI_QTY,0) AS INVTRNI_QTY, ")
                    .append("B".equals(genTypeSetting) ? "LINE.STK_QTY - NVL(LINE.INVTRNP_QTY,0) AS OUTSTANDING_QTY, "
                    : "LINE.STK_QTY - NVL(LINE.INVTRNI_QTY,0) AS OUTSTANDING_QTY, ")
                    .append("LINE.MAS_REC_KEY AS REC_KEY, ")
                    .append("LINE.REC_KEY AS LINE_REC_KEY, ")
                    .append("MAS.LOC_ID AS LOC_ID, ")
                    .append("MAS.DOC_ID AS DOC_ID, ")
                    .append("MAS.DOC_DATE AS DOC_DATE, ")
                    .append("MAS.USER_ID AS USER_ID, ")
                    .append("MAS.EMP_ID AS EMP_ID, ")
                    .append("MAS.STORE_ID2 AS STORE_ID2, ")
                    .append("MAS.DLY_DATE AS DLY_DATE, ")
                    .append("MAS.PROJ_ID AS PROJ_ID, ")
                    .append("MAS.DEPT_ID AS DEPT_ID, ")
                    .append("MAS.OUR_REF AS OUR_REF, ")
                    .append("MAS.VSL_ID AS VSL_ID, ")
                    .append("MAS.MARKING AS MARKING, ")
                    .append("MAS.INVTRNTYPE_ID AS INVTRNTYPE_ID, ")
                    .append("LINE.LINE_NO AS LINE_NO, ")
                    .append("LINE.LINE_REF AS LINE_REF, ")
                    .append("LINE.PLU_ID AS PLU_ID, ")
                    .append("LINE.NAME AS NAME, ")
                    .append("LINE.MODEL AS MODEL, ")
                    .append("LINE.UOM_QTY AS UOM_QTY, ")
                    .append("LINE.UOM AS UOM, ")
                    .append("LINE.UOM_RATIO AS UOM_RATIO, ")
                    .append("NVL(UNPOSTED_QTY,0) AS UNPOSTED_QTY ")
                    .append(" FROM INVTRNRLINE LINE, INVTRNRMAS MAS,")
                    .append("B".equals(genTypeSetting) ? "(SELECT LINE2.SRC_LINE_REC_KEY SRC_LINE_REC_KEY, SUM(STK_QTY) UNPOSTED_QTY FROM INVTRNPLINE LINE2, INVTRNPMAS MAS2 WHERE LINE2.MAS_REC_KEY = MAS2.REC_KEY AND MAS2.STATUS_FLG NOT IN ('B', 'E', 'F') AND LINE2.SRC_LINE_REC_KEY IS NOT NULL GROUP BY LINE2.SRC_LINE_REC_KEY) C "
                    : "(SELECT LINE2.SRC_LINE_REC_KEY SRC_LINE_REC_KEY, SUM(STK_QTY) UNPOSTED_QTY FROM INVTRNILINE LINE2, INVTRNIMAS MAS2 WHERE LINE2.MAS_REC_KEY = MAS2.REC_KEY AND MAS2.STATUS_FLG NOT IN ('B', 'E', 'F') AND LINE2.SRC_LINE_REC_KEY IS NOT NULL GROUP BY LINE2.SRC_LINE_REC_KEY) C ")
                    .append("WHERE MAS.REC_KEY = LINE.MAS_REC_KEY AND MAS.STATUS_FLG = 'E' AND LINE.REC_KEY = C.SRC_LINE_REC_KEY(+) AND NVL(LINE.COMPLETE_FLG,'N') = 'N' ")
                    .append("B".equals(genTypeSetting) ? "AND LINE.STK_QTY > NVL(LINE.INVTRNP_QTY,0) "
                    : "AND LINE.STK_QTY > NVL(LINE.INVTRNI_QTY,0) ")
                    .append(orgIdClause)
                    .append(dateFromClause)
                    .append(dateToClause)
                    .append(store1Clause)
                    .append(store2Clause)
                    .append(invtrntypeIdClause)
                    .append(stkIdFilter)
                    .append(stkId1Clause)
                    .append(stkId2Clause)
                    .append(stkattrClause)
                    .append(specialClause)
                    .append(" ORDER BY MAS.STORE_ID1, LINE.STK_ID, LINE.STKATTR1, LINE.STKATTR2 ASC ")
                    .toString();
            System.out.println("----sql:" + sql);
            return sql;

        } catch (Throwable e) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), e.getMessage(), e);
            EpbExceptionMessenger.showExceptionMessage(e);
            return "";
        }
    }

    /**
     * All user text is put into quoted SQL literals, so single quotes are doubled here. null
     * passes through as null.
     */
    private static String escapeLiteral(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns "" for an empty id, an unknown store or any failure. The id is passed as a bind
     * parameter.
     */
    private String getStoreName(String storeId) {
        try {
            if (storeId == null || "".equals(storeId)) {
                return "";
            }
            Storemas storemas =
                    (Storemas) EpbApplicationUtility.getSingleEntityBeanResult(Storemas.class,
                    "SELECT * FROM STOREMAS WHERE STORE_ID = ? ", Arrays.asList(new Object[]{
                                storeId}));
            if (storemas == null) {
                return "";
            }
            return storemas.getName();

        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Returns the display name of an attribute 1 code for this stock item. A blank stock id or
     * code, no matching row, or any failure returns the code itself, so the caller always has
     * something to show.
     */
    private String getStkattr1Name(String stkId, String stkattr1) {
        try {
            if (stkId == null || "".equals(stkId) ||
                stkattr1 == null || "".equals(stkattr1)) {
                return stkattr1;
            }

            StkmasAttr1 stkmasAttr1 = (StkmasAttr1)EpbApplicationUtility.getSingleEntityBeanResult(StkmasAttr1.class, "SELECT * FROM STKMAS_ATTR1 WHERE STKATTR1 = ? AND STK_ID = ? ", Arrays.asList(stkattr1, stkId));
            if (stkmasAttr1 == null) {
                return stkattr1;
            }

            return stkmasAttr1.getName();
        } catch (Throwable throwable) {
            return stkattr1;
        }
    }

    /**
     * Same rule as getStkattr1Name, for attribute 2: it falls back to the code itself when nothing
     * better is found.
     */
    private String getStkattr2Name(String stkId, String stkattr2) {
        try {
            if (stkId == null || "".equals(stkId) ||
                stkattr2 == null || "".equals(stkattr2)) {
                return stkattr2;
            }

            StkmasAttr2 stkmasAttr2 = (StkmasAttr2)EpbApplicationUtility.getSingleEntityBeanResult(StkmasAttr2.class, "SELECT * FROM STKMAS_ATTR2 WHERE STKATTR2 = ? AND STK_ID = ? ", Arrays.asList(stkattr2, stkId));
            if (stkmasAttr2 == null) {
                return stkattr2;
            }

            return stkmasAttr2.getName();
        } catch (Throwable throwable) {
            return stkattr2;
        }
    }

    /**
     * Looks up the stock master row. A blank id, no match or any failure returns null, so callers
     * must check for null.
     */
    private Stkmas getStkmas(String stkId) {
        try {
            if (stkId == null || "".equals(stkId)) {
                return null;
            }

            Stkmas stkmas = (Stkmas)EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? ", Arrays.asList(stkId));
            return stkmas;
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Returns the brand name, or null for a blank id. A missing row makes getName fail inside the
     * try, so "not found" and other failures also yield null.
     */
    private String getBrandName(String brandId) {
        try {
            if (brandId == null || "".equals(brandId)) {
                return null;
            }

            Stkbrand stkbrand = (Stkbrand)EpbApplicationUtility.getSingleEntityBeanResult(Stkbrand.class, "SELECT * FROM STKBRAND WHERE BRAND_ID = ? ", Arrays.asList(brandId));
            return stkbrand.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    /**
     * Category name lookups 1 to 8 follow the same rule as getBrandName: they return null for a
     * blank id, no match or any failure.
     */
    private String getCat1Name(String cat1Id) {
        try {
            if (cat1Id == null || "".equals(cat1Id)) {
                return null;
            }

            Stkcat1 stkcat1 = (Stkcat1)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat1.class, "SELECT * FROM STKCAT1 WHERE CAT1_ID = ? ", Arrays.asList(cat1Id));
            return stkcat1.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat2Name(String cat2Id) {
        try {
            if (cat2Id == null || "".equals(cat2Id)) {
                return null;
            }

            Stkcat2 stkcat2 = (Stkcat2)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat2.class, "SELECT * FROM STKCAT2 WHERE CAT2_ID = ? ", Arrays.asList(cat2Id));
            return stkcat2.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat3Name(String cat3Id) {
        try {
            if (cat3Id == null || "".equals(cat3Id)) {
                return null;
            }

            Stkcat3 stkcat3 = (Stkcat3)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat3.class, "SELECT * FROM STKCAT3 WHERE CAT3_ID = ? ", Arrays.asList(cat3Id));
            return stkcat3.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat4Name(String cat4Id) {
        try {
            if (cat4Id == null || "".equals(cat4Id)) {
                return null;
            }

            Stkcat4 stkcat4 = (Stkcat4)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat4.class, "SELECT * FROM STKCAT4 WHERE CAT4_ID = ? ", Arrays.asList(cat4Id));
            return stkcat4.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat5Name(String cat5Id) {
        try {
            if (cat5Id == null || "".equals(cat5Id)) {
                return null;
            }

            Stkcat5 stkcat5 = (Stkcat5)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat5.class, "SELECT * FROM STKCAT5 WHERE CAT5_ID = ? ", Arrays.asList(cat5Id));
            return stkcat5.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat6Name(String cat6Id) {
        try {
            if (cat6Id == null || "".equals(cat6Id)) {
                return null;
            }

            Stkcat6 stkcat6 = (Stkcat6)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat6.class, "SELECT * FROM STKCAT6 WHERE CAT6_ID = ? ", Arrays.asList(cat6Id));
            return stkcat6.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat7Name(String cat7Id) {
        try {
            if (cat7Id == null || "".equals(cat7Id)) {
                return null;
            }

            Stkcat7 stkcat7 = (Stkcat7)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat7.class, "SELECT * FROM STKCAT7 WHERE CAT7_ID = ? ", Arrays.asList(cat7Id));
            return stkcat7.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    private String getCat8Name(String cat8Id) {
        try {
            if (cat8Id == null || "".equals(cat8Id)) {
                return null;
            }

            Stkcat8 stkcat8 = (Stkcat8)EpbApplicationUtility.getSingleEntityBeanResult(Stkcat8.class, "SELECT * FROM STKCAT8 WHERE CAT8_ID = ? ", Arrays.asList(cat8Id));
            return stkcat8.getName();
        } catch (Throwable throwable) {
            return null;
        }
    }

    // Doubles single quotes so a value cannot end the SQL string literal it is placed in
    private static String escapeSqlQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds an aggregate over INVPOSTLINE that splits the last 180 days into six 30-day buckets
     * by document age, TRUNC(SYSDATE) - TRUNC(doc_date), with an in and an out total per bucket.
     * For example, a document 45 days old falls in bucket 2 (age 30 to 59), and one posted today
     * has age 0 and falls in bucket 1. The date filter keeps ages 0 to 179, so every row counted
     * lands in exactly one bucket. Only status 'E' rows with the four listed movement ids are
     * counted.
     */
    private String getCalculateStkMovementInfoSql(String storeId, String stkId, String stkattr1, String stkattr2, String stkattr3, String stkattr4, String stkattr5) {
        // A blank attribute becomes '%', which matches every row. NVL turns a null column into
        // '*', so rows without that attribute still match. A non-blank attribute is used as a LIKE
        // pattern, so '*' selects only rows where that column is null. NVL around each SUM makes
        // an empty bucket read 0 instead of null.
        String sql =
            "SELECT " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) < 30 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) < 30 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 30 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 60 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY2,  " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 30 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 60 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY2, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 60 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 90 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY3,  " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 60 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 90 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY3, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 90 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 120 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY4, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 90 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 120 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY4, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 120 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 150 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY5, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 120 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 150 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY5, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 150 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 180 THEN DECODE(move_flg,'I',stk_qty,0) ELSE 0 END), 0) AS DAY_IN_QTY6, " +
            "NVL(SUM(CASE WHEN TRUNC(SYSDATE) - TRUNC(doc_date) >= 150 AND TRUNC(SYSDATE) - TRUNC(doc_date) < 180 THEN DECODE(move_flg,'O',stk_qty,0) ELSE 0 END), 0) AS DAY_OUT_QTY6 " +
            "FROM INVPOSTLINE " +
            "WHERE stk_id = '" + escapeSqlQuotes(stkId) + "' " +
            "AND store_id = '" + escapeSqlQuotes(storeId) + "' " +
            "AND status_flg = 'E' " +
            "AND NVL(stkattr1,'*') LIKE '" + ((stkattr1 == null || "".equals(stkattr1)) ? "%" :  escapeSqlQuotes(stkattr1)) + "' " +
            "AND NVL(stkattr2,'*') LIKE '" + ((stkattr2 == null || "".equals(stkattr2)) ? "%" :  escapeSqlQuotes(stkattr2)) + "' " +
            "AND NVL(stkattr3,'*') LIKE '" + ((stkattr3 == null || "".equals(stkattr3)) ? "%" :  escapeSqlQuotes(stkattr3)) + "' " +
            "AND NVL(stkattr4,'*') LIKE '" + ((stkattr4 == null || "".equals(stkattr4)) ? "%" :  escapeSqlQuotes(stkattr4)) + "' " +
            "AND NVL(stkattr5,'*') LIKE '" + ((stkattr5 == null || "".equals(stkattr5)) ? "%" :  escapeSqlQuotes(stkattr5)) + "' " +
            "AND invmove_id in ('DNN','RNCN','POSIN','POSOUT') " +
            "AND (TRUNC(doc_date) > (TRUNC(SYSDATE) - 180) " +
            "AND TRUNC(doc_date) <= TRUNC(SYSDATE))";
        return sql;
    }

    /**
     * Fills the eighteen movement fields from the first row of the query result. If there is no
     * row set or no row, it returns without touching the fields, so they keep whatever they showed
     * before. Any failure is logged and shown to the user rather than thrown.
     */
    private void calculateStkMovementInfo(String sql) {
        try {
            List<RowSet> rowSets = EPBRemoteFunctionCall.pullRowSet(sql);
            if (rowSets == null || rowSets.isEmpty()) {
                return;
            }

            RowSet rowSet = rowSets.get(0);
            // next() moves the cursor onto the first row; the column reads below need it to have
            // returned true.
            if (rowSet == null || !rowSet.next()) {
                return;
            }

            BigDecimal dayInQty = rowSet.getBigDecimal("DAY_IN_QTY");
            BigDecimal dayOutQty = rowSet.getBigDecimal("DAY_OUT_QTY");
            BigDecimal dayInQty2 = rowSet.getBigDecimal("DAY_IN_QTY2");
            BigDecimal dayOutQty2 = rowSet.getBigDecimal("DAY_OUT_QTY2");
            BigDecimal dayInQty3 = rowSet.getBigDecimal("DAY_IN_QTY3");
            BigDecimal dayOutQty3 = rowSet.getBigDecimal("DAY_OUT_QTY3");
            BigDecimal dayInQty4 = rowSet.getBigDecimal("DAY_IN_QTY4");
            BigDecimal dayOutQty4 = rowSet.getBigDecimal("DAY_OUT_QTY4");
            BigDecimal dayInQty5 = rowSet.getBigDecimal("DAY_IN_QTY5");
            BigDecimal dayOutQty5 = rowSet.getBigDecimal("DAY_OUT_QTY5");
            BigDecimal dayInQty6 = rowSet.getBigDecimal("DAY_IN_QTY6");
            BigDecimal dayOutQty6 = rowSet.getBigDecimal("DAY_OUT_QTY6");

            // A null column is shown as zero. Each balance is in minus out for the same bucket, so
            // in 10 and out 4 give 6, and out greater than in gives a negative balance.
            daysInTextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty == null) ? BigDecimal.ZERO : dayInQty));
            daysOutTextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty == null) ? BigDecimal.ZERO : dayOutQty));
            daysBalanceTextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty == null) ? BigDecimal.ZERO : dayInQty).subtract((dayOutQty == null) ? BigDecimal.ZERO : dayOutQty)));

            daysIn2TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty2 == null) ? BigDecimal.ZERO : dayInQty2));
            daysOut2TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty2 == null) ? BigDecimal.ZERO : dayOutQty2));
            daysBalance2TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty2 == null) ? BigDecimal.ZERO : dayInQty2).subtract((dayOutQty2 == null) ? BigDecimal.ZERO : dayOutQty2)));

            daysIn3TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty3 == null) ? BigDecimal.ZERO : dayInQty3));
            daysOut3TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty3 == null) ? BigDecimal.ZERO : dayOutQty3));
            daysBalance3TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty3 == null) ? BigDecimal.ZERO : dayInQty3).subtract((dayOutQty3 == null) ? BigDecimal.ZERO : dayOutQty3)));

            daysIn4TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty4 == null) ? BigDecimal.ZERO : dayInQty4));
            daysOut4TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty4 == null) ? BigDecimal.ZERO : dayOutQty4));
            daysBalance4TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty4 == null) ? BigDecimal.ZERO : dayInQty4).subtract((dayOutQty4 == null) ? BigDecimal.ZERO : dayOutQty4)));

            daysIn5TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty5 == null) ? BigDecimal.ZERO : dayInQty5));
            daysOut5TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty5 == null) ? BigDecimal.ZERO : dayOutQty5));
            daysBalance5TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty5 == null) ? BigDecimal.ZERO : dayInQty5).subtract((dayOutQty5 == null) ? BigDecimal.ZERO : dayOutQty5)));

            daysIn6TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayInQty6 == null) ? BigDecimal.ZERO : dayInQty6));
            daysOut6TextField.setText(EpbSharedObjects.getQuantityFormat().format((dayOutQty6 == null) ? BigDecimal.ZERO : dayOutQty6));
            daysBalance6TextField.setText(EpbSharedObjects.getQuantityFormat().format(((dayInQty6 == null) ? BigDecimal.ZERO : dayInQty6).subtract((dayOutQty6 == null) ? BigDecimal.ZERO : dayOutQty6)));
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Returns the model row of the single selected row, or -1 when zero or several rows are
     * selected or the lookup fails.
     */
    private int getModelIndex(JTable jTable) {
        try {
            if (jTable.getSelectedRowCount() != 1) {
                return -1;
            }

            int rowIndex = jTable.getSelectedRows()[0];
            // The view index differs from the model index once the table is sorted or filtered.
            // Visible row 0 may be model row 5, so callers must use the converted value to read
            // the model.
            int modelIndex = jTable.convertRowIndexToModel(rowIndex);
            return modelIndex;
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
            return -1;
        }
    }

    /**
     * Loads the stock image scaled to the label that will display it.
     */
    private void loadPicture(String stkId) {
        Icon stkImage = EpbApplicationUtility.getScaledStockImage(stkId, pictureLabel);
        pictureLabel.setIcon(stkImage);
    }

    /**
     * Blanks all eighteen movement fields. calculateStkMovementInfo leaves the fields untouched
     * when it finds no row, so only this method removes figures left over from an earlier item.
     */
    private void clearStkMoving() {
        daysInTextField.setText(null);
        daysOutTextField.setText(null);
        daysBalanceTextField.setText(null);

        daysIn2TextField.setText(null);
        daysOut2TextField.setText(null);
        daysBalance2TextField.setText(null);

        daysIn3TextField.setText(null);
        daysOut3TextField.setText(null);
        daysBalance3TextField.setText(null);

        daysIn4TextField.setText(null);
        daysOut4TextField.setText(null);
        daysBalance4TextField.setText(null);

        daysIn5TextField.setText(null);
        daysOut5TextField.setText(null);
        daysBalance5TextField.setText(null);

        daysIn6TextField.setText(null);
        daysOut6TextField.setText(null);
        daysBalance6TextField.setText(null);
    }

	private final class StocksTableListSelectionListener implements
			ListSelectionListener {

		public void valueChanged(ListSelectionEvent e) {
			try {
				// Skip intermediate events while the selection is still moving, so lines are
				// loaded once per final selection.
				if (e.getValueIsAdjusting()) {
					return;
				}

				// The picture and totals are cleared first, so an early return leaves no data from
				// the previous row.
				loadPicture(null);
				InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable
						.getModel();

				EpbTableModel stocksTableModel = (EpbTableModel) headStocksTable
						.getModel();
				EpbTableModel lineTableModel = (EpbTableModel) assignStoresTable
						.getModel();
				availableTextField.setText(null);
				totalTextField.setText(null);

				int modelIndex = getModelIndex(headStocksTable);
				if (modelIndex < 0
						|| modelIndex >= stocksTableModel.getRowCount()) {
					return;
				}

				ResultSetMetaData lineStoresMetaData = lineTableModel
						.getDataModel().getMetaData();
				int lineLineRecKeyIndex = getColumnIndex(lineStoresMetaData,
						"LINE_REC_KEY");
				int lineAssignedQtyIndex = getColumnIndex(lineStoresMetaData,
						"ASSIGNED_QTY");
				// The line table is emptied before it is rebuilt, so a failure below leaves it
				// blank rather than stale.
				lineTableModel.restore(lineStoresMetaData, null);

				Map<String, Object> stocksTableRow = stocksTableModel
						.getColumnToValueMapping(modelIndex);
				// The info table is read with the stocks table's model index, so its rows must
				// line up one-to-one with the stock rows.
				Map<String, Object> columnToValueMappingForInfo = infoTableModel
						.getColumnToValueMapping(modelIndex);

				// A missing column value becomes the text "null" here, so only an empty value is
				// turned into "*" in the key below.
				String storeId1 = stocksTableRow.get("STORE_ID1") + "";
				String stkId = stocksTableRow.get("STK_ID") + "";
				String stkattr1 = stocksTableRow.get("STKATTR1") + "";
				String stkattr2 = stocksTableRow.get("STKATTR2") + "";
				String stkattr3 = stocksTableRow.get("STKATTR3") + "";
				String stkattr4 = stocksTableRow.get("STKATTR4") + "";
				String stkattr5 = stocksTableRow.get("STKATTR5") + "";
				// Quotes are doubled and backslashes doubled before the stock id is passed on. For
				// example, A'B\C becomes A''B\\C.
				String smoothedStkId = stkId.replace("'", "''").replace("\\",
						"\\\\");
				BigDecimal available = (columnToValueMappingForInfo
						.get(availibleQtyColumnName) == null) ? BigDecimal.ZERO
						: (BigDecimal) columnToValueMappingForInfo
								.get(availibleQtyColumnName);

				loadPicture(smoothedStkId);

				// lookup key: store, stock and attributes separated by \b, blank attributes as "*"
				String key = storeId1
						+ "\b"
						+ stkId
						+ "\b"
						+ ((stkattr1 == null || stkattr1.length() == 0) ? "*"
								: stkattr1)
						+ "\b"
						+ ((stkattr2 == null || stkattr2.length() == 0) ? "*"
								: stkattr2)
						+ "\b"
						+ ((stkattr3 == null || stkattr3.length() == 0) ? "*"
								: stkattr3)
						+ "\b"
						+ ((stkattr4 == null || stkattr4.length() == 0) ? "*"
								: stkattr4)
						+ "\b"
						+ ((stkattr5 == null || stkattr5.length() == 0) ? "*"
								: stkattr5);
				// The key must be built exactly as the one used to fill keyToLineVectorMapping. A
				// stock row with no entry makes the loop below fail, and the catch block reports
				// it.
				Vector<Vector> lineVector = keyToLineVectorMapping.get(key);

				Vector<Vector> newLineVector = new Vector<Vector>();
				BigDecimal assinedQty = BigDecimal.ZERO;
				for (Vector vector : lineVector) {
					// Each line starts unassigned, so a line without an assigned row shows zero.
					assinedQty = BigDecimal.ZERO;
					// A line without LINE_REC_KEY gets -1, which pairs only with an assigned row
					// whose key is also -1.
					BigDecimal lineRecKey = (vector.get(lineLineRecKeyIndex) == null) ? new BigDecimal(
							"-1")
							: new BigDecimal(vector.get(lineLineRecKeyIndex)
									.toString());

					EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog
							.getAssignedTable().getModel();

					for (int j = 0; j < assignedTableModel.getRowCount(); j++) {
						Map<String, Object> evaluatingMapping = assignedTableModel
								.getColumnToValueMapping(j);
						BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping
								.get("INVTRNR_LINE_REC_KEY");
						// BigDecimal.equals also compares scale, so 5 and 5.00 do not match; both
						// keys need the same scale to pair up.
						if (evaluatingLineRecKey.equals(lineRecKey)) {
							assinedQty = (evaluatingMapping.get("TRN_QTY") == null) ? BigDecimal.ZERO
									: new BigDecimal(evaluatingMapping.get(
											"TRN_QTY").toString());
							break;
						}
					}

					// Copy the cached row so the vectors held in keyToLineVectorMapping keep their
					// original values; only the copy gets the assigned quantity.
					@SuppressWarnings("rawtypes")
					Vector localVector = new Vector();
					for (Object object : vector) {
						localVector.add(object);
					}
					localVector.set(lineAssignedQtyIndex, assinedQty);

					newLineVector.add(localVector);
				}
				lineTableModel.restore(lineStoresMetaData, newLineVector);

				StkMovementInfoTriggerFiltering();

				// The previous loader is asked to stop, and a new loader is started for the
				// current row; a stopped loader that has not queried yet does not query.
				if (information2GetterThread != null)
					information2GetterThread.interrupt();
				information2GetterThread = new Information2GetterThread();
				information2GetterThread.start();

				BigDecimal totalAssigned = BigDecimal.ZERO;
				for (int i = 0; i < lineTableModel.getRowCount(); i++) {
					Map<String, Object> columnToValueMapping = lineTableModel
							.getColumnToValueMapping(i);
					BigDecimal assignedQty = (columnToValueMapping
							.get("ASSIGNED_QTY") == null) ? BigDecimal.ZERO
							: new BigDecimal(columnToValueMapping.get(
									"ASSIGNED_QTY").toString().replaceAll(",",
									""));
					totalAssigned = totalAssigned.add(assignedQty);
				}

				availableTextField
						.setText(EpbSharedObjects.getQuantityFormat().format(
								available));
				totalTextField.setText(EpbSharedObjects.getQuantityFormat()
						.format(totalAssigned));
			} catch (Throwable throwable) {
				Logger.getLogger(getClass().getName()).log(
						EpbGlobalSetting.getLoggingLevel(),
						throwable.getMessage(), throwable);
				EpbExceptionMessenger.showExceptionMessage(throwable);
			}
		}
	}

	private final class StocksTableCellRenderer extends EpbTableCellRenderer {

		/**
		 * One label is reused for every coloured cell. Text, colours, border, font and alignment
		 * are copied on each call, so nothing carries over from the previous cell.
		 */
		private final JLabel coloredLabel = new JLabel();
		private final Color color = EpbCommonSysUtility.getWarningColor();
		private final Color colorRed = EpbCommonSysUtility.getAlterColor();
		private final Color colorGreen = EpbCommonSysUtility.getSafeColor();

		public StocksTableCellRenderer(EpbTableModel epbTableModel) {
			super(epbTableModel);
			coloredLabel.setOpaque(true);
		}

		@Override
		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			Component defaultComponent = super
					.getTableCellRendererComponent(table, value, isSelected,
							hasFocus, row, column);
			try {
				// The first column and selected rows keep the default look, so the selection
				// highlight stays visible.
				if (column == 0 || isSelected
						|| !(defaultComponent instanceof JLabel)) {
					// need not to consider the color
					return defaultComponent;
				}

				EpbTableModel epbTableModel = (EpbTableModel) table.getModel();
				int rowModelIndex = table.convertRowIndexToModel(row);
				if (rowModelIndex < 0
						|| rowModelIndex >= epbTableModel.getRowCount()) {
					// need not to consider the color
					return defaultComponent;
				}

				Map<String, Object> columnToValueMapping = epbTableModel
						.getColumnToValueMapping(rowModelIndex);
				if (columnToValueMapping == null) {
					// need not to consider the color
					return defaultComponent;
				}

				BigDecimal sumOutstandingQty = BigDecimal.ZERO;
				BigDecimal onhandQty = BigDecimal.ZERO;

				try {
					sumOutstandingQty = columnToValueMapping
							.get("SUM_OUTSTANDING_QTY") == null ? BigDecimal.ZERO
							: (BigDecimal) columnToValueMapping
									.get("SUM_OUTSTANDING_QTY");
				} catch (Throwable t) {
					sumOutstandingQty = new BigDecimal("0");
				}

				try {
					InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable
							.getModel();

					if (infoTableModel.getRowCount() == 0) {
						onhandQty = BigDecimal.ZERO;
					} else {
						Map<String, Object> columnToValueMappingForInfo = infoTableModel
								.getColumnToValueMapping(rowModelIndex);
						onhandQty = (BigDecimal) columnToValueMappingForInfo
								.get(availibleQtyColumnName) == null ? BigDecimal.ZERO
								: (BigDecimal) columnToValueMappingForInfo
										.get(availibleQtyColumnName);
					}
				} catch (Throwable t) {
					onhandQty = BigDecimal.ZERO;
				}

				// This test comes first, so when both values are 0 the cell shows the safe colour.
				// For example, on hand 8 and outstanding 5 gives safe, on hand 0 and outstanding 5
				// gives alter, and on hand 3 and outstanding 5 gives warning.
				if (onhandQty.compareTo(sumOutstandingQty) >= 0) {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(colorGreen);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				} else if (onhandQty.compareTo(new BigDecimal("0")) == 0) {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(colorRed);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				} else {
					JLabel defaultLabel = (JLabel) defaultComponent;
					coloredLabel.setText(defaultLabel.getText());
					coloredLabel.setForeground(defaultLabel.getForeground());
					coloredLabel.setBorder(defaultLabel.getBorder());
					coloredLabel.setBackground(color);
					coloredLabel.setFont(defaultLabel.getFont());
					coloredLabel.setHorizontalAlignment(defaultLabel
							.getHorizontalAlignment());
					return coloredLabel;
				}
			} catch (Throwable throwable) {
				Logger.getLogger(getClass().getName()).log(
						EpbGlobalSetting.getLoggingLevel(),
						throwable.getMessage(), throwable);
				EpbExceptionMessenger.showExceptionMessage(throwable);
				return defaultComponent;
			}
		}
	}

	private void doCompleteLine() {
		try {
			EpbTableModel epbTableModel = (EpbTableModel) assignStoresTable
					.getModel();
			if (epbTableModel.getRowCount() < 1
					|| assignStoresTable.getSelectedRow() < 0) {
				EpMsg epMsg = EpbCommonQueryUtility.getMessage(
						applicationHomeVariable.getHomeCharset(), getAppCode(),
						getClass().getSimpleName(), "MSG_ID_3",
						"Please select a record", null);
				EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg(),
						epMsg.getMsgTitle());
				return;
			}

			// Only the first selected line is completed, even when several are selected.
			int viewIndex = assignStoresTable.getSelectedRows()[0];
			int modelIndex = assignStoresTable.convertRowIndexToModel(viewIndex);

			Map<String, Object> columnToValveMapping = ((EpbTableModel) assignStoresTable
					.getModel()).getColumnToValueMapping(modelIndex);

			// Keys may come as formatted text. For example, "12,345" becomes 12345 before parsing.
			BigDecimal masRecKey = (columnToValveMapping.get("REC_KEY") == null) ? null
					: new BigDecimal(columnToValveMapping.get("REC_KEY")
							.toString().replaceAll(",", ""));

			BigDecimal lineRecKey = (columnToValveMapping.get("LINE_REC_KEY") == null) ? null
					: new BigDecimal(columnToValveMapping.get("LINE_REC_KEY")
							.toString().replaceAll(",", ""));

			// A line with no master or line key cannot be completed, so this returns without a
			// message.
			if (masRecKey == null || lineRecKey == null) {
				return;
			}

			EpMsg epMsg = EpbCommonQueryUtility
					.getMessage(applicationHomeVariable.getHomeCharset(),
							getAppCode(), getClass().getSimpleName(),
							"MSG_ID_2",
							"Do you want to complete the selected item?", null);
			int decision = EpbSimpleMessenger.showSimpleConfirmation(this,
					epMsg.getMsg(), epMsg.getMsgTitle(),
					JOptionPane.YES_NO_OPTION);

			if (decision != JOptionPane.YES_OPTION) {
				return;
			}

			ReturnValueManager returnValueManager = (new EpbWebServiceConsumer())
					.consumeDoclineComplete(applicationHomeVariable
							.getHomeCharset(),
							EpbSharedObjects.getSiteNum(), masRecKey.toString(),
							lineRecKey.toString(),
							EpbSharedObjects.getUserId(), "INVTRNR");

			// A null result means no reply from the web service, which is different from a reply
			// that is not "OK".
			if (returnValueManager == null) {
				epMsg = EpbCommonQueryUtility.getMessage(
						applicationHomeVariable.getHomeCharset(),
						applicationHomeVariable.getHomeAppCode(), getClass()
								.getSimpleName(), "MSG_ID_1",
						"Error talking to web service", null);
				EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
				return;
			} else if (!"OK".equals(returnValueManager.getMsgID())) {
				EpbSimpleMessenger
						.showSimpleMessage(ReturnValueManagerFormatter
								.getFormattedReturnValueManagerInformation(returnValueManager));
				return;
			}

			// The completed line is dropped from the cached lines, so the reload below leaves it out.
			int lineRecKeyIndex = getColumnIndex(epbTableModel.getDataModel().getMetaData(), "LINE_REC_KEY");
			for (Vector<Vector> lineVectors : keyToLineVectorMapping.values()) {
				lineVectors.removeIf(lineVector -> lineVector.get(lineRecKeyIndex) != null && lineRecKey.compareTo((BigDecimal) lineVector.get(lineRecKeyIndex)) == 0);
			}

			// re-select the current stock row to reload its lines
			int selectedRow = headStocksTable.getSelectedRow();
			// Removing and re-adding the same selection fires the stocks listener, which rebuilds
			// the lines, assigned quantities and totals after completion.
			if (selectedRow != -1) {
				headStocksTable.getSelectionModel().removeIndexInterval(
						selectedRow, selectedRow);
				headStocksTable.getSelectionModel().setSelectionInterval(
						selectedRow, selectedRow);
			}

		} catch (Throwable throwable) {
			Logger.getLogger(getClass().getName()).log(
					EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(),
					throwable);
			EpbExceptionMessenger.showExceptionMessage(throwable);
		}
	}

	private void doViewAssignedButtonActionPerformed() {
		try {
			assignedDialog.setLocationRelativeTo(null);
			assignedDialog.setVisible(true);

			// Nothing is reloaded unless the dialog reports a change.
			boolean contentModified = assignedDialog.isModified();
			if (!contentModified) {
				return;
			}

			boolean isClearNedded = assignedDialog.isClearNeeded();
			if (!isClearNedded) {
				// re-select the current stock row to reload its lines
				if (headStocksTable.getSelectedRows() != null
						&& headStocksTable.getSelectedRows().length == 1) {
					int index = headStocksTable.getSelectedRows()[0];
					headStocksTable.getSelectionModel()
							.removeSelectionInterval(index, index);
					headStocksTable.getSelectionModel()
							.addSelectionInterval(index, index);
				}
			} else {
				// The clear path empties every table, field and movement view, leaving no stock
				// selected.
				storeIdTextField.setText(null);
				storeId2TextField.setText(null);

				EpbTableModel assignStoresEpbTableModel = (EpbTableModel) assignStoresTable
						.getModel();
				ResultSetMetaData assignStoresMetaData = assignStoresEpbTableModel
						.getDataModel().getMetaData();

				EpbTableModel headStocksEpbTableModel = (EpbTableModel) headStocksTable
						.getModel();
				ResultSetMetaData headStocksMetaData = headStocksEpbTableModel
						.getDataModel().getMetaData();

				// Tables whose model has no metadata yet are left untouched.
				if (assignStoresMetaData != null) {
					assignStoresEpbTableModel.restore(assignStoresMetaData,
							null);
				}
				if (headStocksMetaData != null) {
					headStocksEpbTableModel
							.restore(headStocksMetaData, null);
				}

				((InfoTableModel) invStoreAttrInfo2Table.getModel())
						.cleanUp();

				((EpbTableModel) saleshistorysTable.getModel()).cleanUp();

				((InfoTableModel) invStoreAttrInfoTable.getModel())
						.cleanUp();

				clearStkMoving();

				availableTextField.setText(null);
				totalTextField.setText(null);

				// Reset both flags so the next closing of the dialog does not repeat the clear.
				assignedDialog.setClearNeeded(false);
				assignedDialog.setModified(false);
			}

		} catch (Throwable throwable) {
			Logger.getLogger(getClass().getName()).log(
					EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(),
					throwable);
			EpbExceptionMessenger.showExceptionMessage(throwable);
		}
	}
    



    private final class StoresTableCellEditorListener implements CellEditorListener {

        @Override
        public void editingStopped(ChangeEvent e) {
            try {
                EpbCellEditor epbCellEditor = (EpbCellEditor) e.getSource();
                EpbTableModel storesTableModel = epbCellEditor.getEpbTableModel();
                JTable storesTable = storesTableModel.getTable();
                int rowViewIndex = epbCellEditor.getEditingRow();
                int rowModelIndex = storesTable.convertRowIndexToModel(rowViewIndex);
                Map<String, Object> columnToValueMapping = storesTableModel.getColumnToValueMapping(rowModelIndex);
                // The lines carry no STORE_ID1; the from-store is the selected head row's.
                String storeId1 = (String) ((EpbTableModel) headStocksTable.getModel()).getColumnToValueMapping(getModelIndex(headStocksTable)).get("STORE_ID1");
                String storeId2 = (String) columnToValueMapping.get("STORE_ID2");
                String stkId = (String) columnToValueMapping.get("STK_ID");
                String stkattr1 = (String) columnToValueMapping.get("STKATTR1");
                String stkattr2 = (String) columnToValueMapping.get("STKATTR2");
                String stkattr3 = (String) columnToValueMapping.get("STKATTR3");
                String stkattr4 = (String) columnToValueMapping.get("STKATTR4");
                String stkattr5 = (String) columnToValueMapping.get("STKATTR5");
                BigDecimal stkQty = new BigDecimal(columnToValueMapping.get("STK_QTY").toString());
                BigDecimal assignedQty = new BigDecimal(columnToValueMapping.get("ASSIGNED_QTY").toString());
                BigDecimal recKey = (BigDecimal) columnToValueMapping.get("REC_KEY");
                BigDecimal lineRecKey = (BigDecimal) columnToValueMapping.get("LINE_REC_KEY");
                BigDecimal total = new BigDecimal("0");
                for (int i = 0; i < storesTableModel.getRowCount(); i++) {
                    Map<String, Object> storesTableRow = storesTableModel.getColumnToValueMapping(i);
                    BigDecimal qty = (BigDecimal) storesTableRow.get("ASSIGNED_QTY");
                    total = total.add(qty);
                }
                EpbTableModel assignedTableModel = (EpbTableModel) assignedDialog.getAssignedTable().getModel();
                if (new BigDecimal("0").compareTo(assignedQty) >= 0) {
                    int index = -1;
                    for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(i);
                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                        if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                            index = i;
                            break;
                        }
                    }
                    if (index != -1) {
                        assignedTableModel.removeRow(index);
                    }
                    return;
                } else {
                    Map<String, Object> row = new HashMap<String, Object>();
                    row.put("SITE_NUM", EpbSharedObjects.getSiteNum());
                    row.put("ORG_ID", applicationHomeVariable.getHomeOrgId());
                    row.put("INVTRNR_REC_KEY", recKey);
                    row.put("INVTRNR_LINE_REC_KEY", lineRecKey);
                    row.put("STORE_ID1", storeId1);
                    row.put("STORE_NAME1", getStoreName(storeId1));
                    row.put("STORE_ID2", storeId2);
                    row.put("STORE_NAME2", getStoreName(storeId2));
                    row.put("STK_ID", stkId);
                    row.put("STKATTR1", stkattr1);
                    row.put("STKATTR1_NAME", getStkattr1Name(stkId, stkattr1));
                    row.put("STKATTR2", stkattr2);
                    row.put("STKATTR2_NAME", getStkattr2Name(stkId, stkattr2));
                    row.put("STKATTR3", stkattr3);
                    row.put("STKATTR3_NAME", stkattr3);
                    row.put("STKATTR4", stkattr4);
                    row.put("STKATTR4_NAME", stkattr4);
                    row.put("STKATTR5", stkattr5);
                    row.put("STKATTR5_NAME", stkattr5);
                    row.put("STK_QTY", stkQty);
                    row.put("TRN_QTY", assignedQty);
                    int index = -1;
                    for (int i = 0; i < assignedTableModel.getRowCount(); i++) {
                        Map<String, Object> evaluatingMapping = assignedTableModel.getColumnToValueMapping(i);
                        BigDecimal evaluatingRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_REC_KEY");
                        BigDecimal evaluatingLineRecKey = (BigDecimal) evaluatingMapping.get("INVTRNR_LINE_REC_KEY");
                        if (evaluatingRecKey.equals(recKey) && evaluatingLineRecKey.equals(lineRecKey)) {
                            index = i;
                            break;
                        }
                    }
                    if (index == -1) {
                        assignedTableModel.addRow(row);
                    } else {
                        assignedTableModel.setRow(index, row);
                    }
                    return;
                }
            } catch (Throwable throwable) {
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return;
            }

        }

        @Override
        public void editingCanceled(ChangeEvent e) {

        }

    }

    private final class AssignedQtyEditor extends NumberTextField {

        @Override
        public boolean selfValidate() {
            try {
                boolean defaultResult = super.selfValidate();
                if (!defaultResult) {
                    return false;
                }
                String text = getText();
                BigDecimal assignedQty;
                try {
                    assignedQty = new BigDecimal(text.trim());
                } catch (Throwable throwable) {
                    return false;
                }
                if (ZERO.compareTo(assignedQty) > 0) {
                    return false;
                }
                int stocksTableSelectedRowViewIndex = headStocksTable.getSelectedRow();
                int stocksTableSelectedRowModelIndex = headStocksTable.convertRowIndexToModel(stocksTableSelectedRowViewIndex);
                int editingRowViewIndex = assignStoresTable.getEditingRow();
                int editingRowModelIndex = assignStoresTable.convertRowIndexToModel(editingRowViewIndex);
                EpbTableModel storesTableModel = (EpbTableModel) assignStoresTable.getModel();
                if (!"Y".equals(overContQtySetting)) {
                    Map<String, Object> columnToValueMapping = storesTableModel.getColumnToValueMapping(editingRowModelIndex);
                    BigDecimal outstandingQty = columnToValueMapping.get("OUTSTANDING_QTY") == null ? ZERO : (BigDecimal) columnToValueMapping.get("OUTSTANDING_QTY");
                    BigDecimal unpostedQty = columnToValueMapping.get("UNPOSTED_QTY") == null ? ZERO : (BigDecimal) columnToValueMapping.get("UNPOSTED_QTY");
                    if (assignedQty.compareTo(outstandingQty.subtract(unpostedQty)) > 0) {
                        return false;
                    }
                }
                InfoTableModel infoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
                Map<String, Object> columnToValueMappingForInfo = infoTableModel.getColumnToValueMapping(stocksTableSelectedRowModelIndex);
                BigDecimal available = columnToValueMappingForInfo.get(availibleQtyColumnName) == null ? ZERO : (BigDecimal) columnToValueMappingForInfo.get(availibleQtyColumnName);
                BigDecimal total = ZERO;
                for (int i = 0; i < storesTableModel.getRowCount(); i++) {
                    if (i == editingRowModelIndex) {
                        continue;
                    }
                    Map<String, Object> storesTableRow = storesTableModel.getColumnToValueMapping(i);
                    BigDecimal qty = storesTableRow.get("ASSIGNED_QTY") == null ? ZERO : (BigDecimal) storesTableRow.get("ASSIGNED_QTY");
                    total = total.add(qty);
                }
                total = total.add(assignedQty);
                if (total.compareTo(available) > 0) {
                    return false;
                }
                totalTextField.setText(EpbSharedObjects.getQuantityFormat().format(total));

            } catch (Throwable throwable) {
                Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
                return false;
            }
            return true;
        }

    }

    private final class InformationGetterThread extends Thread {

        @Override
        public void run() {
            try {
                EpbTableModel epbTableModel = (EpbTableModel) headStocksTable.getModel();
                if (epbTableModel.getRowCount() <= 0) {
                    return;
                }
                InfoTableModel storesInfoTableModel = (InfoTableModel) invStoreAttrInfoTable.getModel();
                storesInfoTableModel.cleanUp();
                String orgId = applicationHomeVariable.getHomeOrgId();
                String storetypeIdInClause = storetypeIdCollectorButton.getSelectedKeysInClause();
                // typed values go into SQL literals, so single quotes are doubled
                String storetypeId = storetypeIdTextField.getText() == null ? null : storetypeIdTextField.getText().replace("'", "''");
                String storeId1 = ((storeIdTextField.getText() == null) ? "" : storeIdTextField.getText().replace("'", "''"));
                
                String storeIdInClause = storeIdCollectorButton.getSelectedKeysInClause();
                
                String storeClause = (storeIdInClause != null && storeIdInClause.length() != 0?
                						" AND "+storeIdInClause+
										(
												storetypeIdInClause != null && !storetypeIdInClause.isEmpty()
												||
												storetypeId != null && storetypeId.length() != 0
												?
										
												" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+
					                            (
					                            ("Y".equals(crossorgtrnSetting)?
					                                    "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
					                                    :
					                                    "ORG_ID = '" + orgId+"'")
					                            )+ 
					                            
					                            (
					                        		(storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
					                        		" AND "+storetypeIdInClause
						                            :
						                            " AND STORETYPE_ID = '" + storetypeId+"'"
					                            )
					                            +")":"")
                						:
	                									((storeId1 != null && !"".equals(storeId1))?
	                									
	                                                      " AND STORE_ID LIKE '" + storeId1+"'"+
	                                                              (
		                                                      (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() ||
		                                                      		storetypeId != null && storetypeId.length() != 0)?
		                                                      		" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+
		                                                      ("Y".equals(crossorgtrnSetting)?
		                                                    		  "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
		                                                              :
		                                                              "ORG_ID = '" + orgId+"'")
		                                                      + 
		                                                      
		                                                      (
				                                               		(storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
				                                               		" AND "+storetypeIdInClause
				                                               			:
				                                               			" AND STORETYPE_ID = '" + storetypeId+"'"
				                                              )+")"
	                                                      
				                                              :
				                                              ""
	                                                      )
                                                      :
                                                      ""))
									+ 
									" AND STORE_ID IN (SELECT STORE_ID FROM STOREMAS WHERE "+                            
								    (
				                        ("Y".equals(crossorgtrnSetting)?
				                                "(ORG_ID = '" + orgId + "' OR VIEW_BY_OTHERS = 'Y')"
				                                :
				                                "ORG_ID = '" + orgId+"'")
				                     )+ 
				                     " AND STATUS_FLG = 'A' "+
				                     
                     (
                    		 (storetypeIdInClause != null && !storetypeIdInClause.isEmpty() )?
                    				 " AND "+storetypeIdInClause
                                    :
                 		            (
		                 		     (storetypeId != null && storetypeId.length() != 0)?
		                 		    		" AND STORETYPE_ID = '" + storetypeId+"'"
		                 		    		:
		                 		    		""
                 		            ) 
                     )
									+")";
                
                
                String stkIdFilter = (getStkIdFilterClause() != null && getStkIdFilterClause().length() != 0)?
    					getStkIdFilterClause().replaceAll("LINE.", "")
    					:
    					"";
                
                
                String stkId1Clause = (stkIdTextField.getText() != null && !stkIdTextField.getText().equals(""))?
                		(
                	
                				(
                		         " AND STK_ID " + stkIdComboBox.getSelectedItem().toString() + " '" + stkIdTextField.getText().replace("'", "''") + "'"
                                )                			
                		)
                		:
                		"";
                
                String stkId2Clause = (stkId2TextField.getText() != null && !stkId2TextField.getText().equals(""))?
	            		(
	            				" AND STK_ID " + stkId2ComboBox.getSelectedItem().toString() + " '" + stkId2TextField.getText().replace("'", "''") + "'"
	            				
	            		)
	            		:
	            		"";
                
                String headStoreClause = "";
                String headStkClause = "";
                List<String> stores = new ArrayList<String>();
                List<String> stocks = new ArrayList<String>();
                for(int i = 0; i < epbTableModel.getRowCount(); i++){
                	
                	Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(i);
                	String storeId = columnToValueMapping.get("STORE_ID1").toString().replace("'", "''");
                	String stkId = columnToValueMapping.get("STK_ID").toString().replace("'", "''");
                	
                	if(!stores.contains(storeId)){
                		stores.add(storeId);
                		// An IN list takes at most 1000 values, so every 1000th value starts another list.
                		headStoreClause = (headStoreClause.length()==0)?"'"+storeId+"'":headStoreClause+(stores.size() % 1000 == 1 ? ") OR STORE_ID IN (" : ",")+"'"+storeId+"'";
                	}
                	
                	if(!stocks.contains(stkId)){
                		stocks.add(stkId);
                		headStkClause = (headStkClause.length()==0)?"'"+stkId+"'":headStkClause+(stocks.size() % 1000 == 1 ? ") OR STK_ID IN (" : ",")+"'"+stkId+"'";
                	}
                					
                }
                stores.clear();
                stocks.clear();
                
                headStoreClause = " AND (STORE_ID IN (" + headStoreClause + "))";
                headStkClause = " AND (STK_ID IN (" + headStkClause + "))";
                
                
                String sqlForStoresInfo =
                        "SELECT STK_QTY AS ONHAND_QTY,ATP_QTY,ATD_QTY,PO_QTY,PR_QTY,WO_QTY,TRN_QTY,RES_QTY,RESDO_QTY,LOCATE_QTY,BO_QTY,WS_RATIO,SELL_RATIO,FIRST_IN_DATE,FIRST_IN_QTY,LAST_IN_DATE,LAST_IN_QTY,TOTAL_IN_QTY,FIRST_SELL_DATE,FIRST_SELL_QTY,LAST_SELL_DATE,LAST_SELL_QTY,TOTAL_SELL_QTY,TOTAL_OTHERIN_QTY,TOTAL_OTHEROUT_QTY,ORG_ID,STORE_ID AS STORE_ID1,STK_ID,STKATTR1,STKATTR2,STKATTR3,STKATTR4,STKATTR5 FROM INV_STORE_ATTR WHERE " 
                        + (("Y".equals(crossorgtrnSetting)?"1=1 ":"ORG_ID = '" + orgId + "' ") )
                        + storeClause +                                                       
                        stkId1Clause +
                        stkId2Clause +
                        stkIdFilter +
                        headStoreClause +
                        headStkClause;
                System.out.println("sqlForStoresInfo: " + sqlForStoresInfo);
                storesInfoTableModel.query(sqlForStoresInfo);

            } catch (Throwable throwable) {
            	if (throwable instanceof InterruptedException) {
                    System.err.println(throwable);
                    return;
                }
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }

    }

    private final class Information2GetterThread extends Thread {

        @Override
        public void run() {
            try {

                EpbTableModel epbTableModel = (EpbTableModel) headStocksTable.getModel();
                if (epbTableModel.getRowCount() <= 0) {
                    return;
                }
                int modelIndex = getModelIndex(headStocksTable);
                InfoTableModel storesInfoTableModel = (InfoTableModel) invStoreAttrInfo2Table.getModel();
                storesInfoTableModel.cleanUp();
                String orgId = applicationHomeVariable.getHomeOrgId();

                Map<String, Object> columnToValueMapping = epbTableModel.getColumnToValueMapping(modelIndex);
                String stkId = columnToValueMapping.get("STK_ID").toString();
                String stkattr1 = (columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR1") == null ? "" : columnToValueMapping.get("STKATTR1").toString()) : "*";
                String stkattr2 = (columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR2") == null ? "" : columnToValueMapping.get("STKATTR2").toString()) : "*";
                String stkattr3 = (columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR3") == null ? "" : columnToValueMapping.get("STKATTR3").toString()) : "*";
                String stkattr4 = (columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR4") == null ? "" : columnToValueMapping.get("STKATTR4").toString()) : "*";
                String stkattr5 = (columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString()).length() != 0 ? (columnToValueMapping.get("STKATTR5") == null ? "" : columnToValueMapping.get("STKATTR5").toString()) : "*";

                String sqlForStoresInfo =
                        "SELECT STK_QTY AS ONHAND_QTY,ATP_QTY,ATD_QTY,PO_QTY,PR_QTY,WO_QTY,TRN_QTY,RES_QTY,RESDO_QTY,LOCATE_QTY,BO_QTY,WS_RATIO,SELL_RATIO,FIRST_IN_DATE,FIRST_IN_QTY,LAST_IN_DATE,LAST_IN_QTY,TOTAL_IN_QTY,FIRST_SELL_DATE,FIRST_SELL_QTY,LAST_SELL_DATE,LAST_SELL_QTY,TOTAL_SELL_QTY,TOTAL_OTHERIN_QTY,TOTAL_OTHEROUT_QTY,ORG_ID,STORE_ID AS STORE_ID2,STK_ID,STKATTR1,STKATTR2,STKATTR3,STKATTR4,STKATTR5 FROM INV_STORE_ATTR WHERE STK_ID = '" + stkId.replace("'", "''") + "' " +
                        "AND STKATTR1 = '" + stkattr1.replace("'", "''") + "' " +
                        "AND STKATTR2 = '" + stkattr2.replace("'", "''") + "' " +
                        "AND STKATTR3 = '" + stkattr3.replace("'", "''") + "' " +
                        "AND STKATTR4 = '" + stkattr4.replace("'", "''") + "' " +
                        "AND STKATTR5 = '" + stkattr5.replace("'", "''") + "' " +
	                    (("Y".equals(crossorgtrnSetting)?
	                    		"" :
	                    		"AND ORG_ID = '" + orgId + "' "));

                System.out.println("sqlForStoresInfo: " + sqlForStoresInfo);
                // Loaders query one at a time, and one replaced by a newer loader skips its query,
                // so an older stock's rows cannot land after the current stock's.
                synchronized (storesInfoTableModel) {
                    if (isInterrupted()) {
                        return;
                    }
                    storesInfoTableModel.query(sqlForStoresInfo);
                }

            } catch (Throwable throwable) {
            	if (throwable instanceof InterruptedException) {
                    System.err.println(throwable);
                    return;
                }
                Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
                EpbExceptionMessenger.showExceptionMessage(throwable);
            }
        }

    }

}
