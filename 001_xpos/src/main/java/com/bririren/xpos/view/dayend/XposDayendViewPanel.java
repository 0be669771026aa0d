/*
 * Runs the end-of-day close screen for one point-of-sale terminal: it compares the payment totals
 * recorded for the day with the amounts the operator counts. On construction, setupPosDayCloseAmt
 * loads one row for the float and one row per payment method into dayCloseAmtBeans, which is the
 * only data behind the anonymous table model. The operator edits the verify column, and
 * setXposDayCloseAmtTableValueAt recomputes that row's difference. When the table selection
 * settles, valueChanged pushes the grand totals to the summary panel. The toolbar's OK and exit
 * actions, reached by button or by the Enter and Escape hotkeys, arrive in propertyChange, which
 * either saves and prints the close document or just closes the panel.
 */
package com.bririren.xpos.view.dayend;

import com.bririren.framework.BundleControl;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDayCloseMas;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Pospay;
import com.bririren.xpos.UISettings;
import com.bririren.xpos.bean.DayCloseAmtBean;
import com.bririren.xpos.io.XposdayendPrint;
import com.bririren.xpos.utl.XposDocumentUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.bririren.xpos.view.XposTableViewTableCellRenderer;
import com.bririren.xpos.view.XposViewEditor;
import com.bririren.xpos.view.pay.XposPayViewPanel;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

@SuppressWarnings({"serial"})
public class XposDayendViewPanel extends View implements PropertyChangeListener, TableModelListener, ListSelectionListener {
    
    /** Implements propertyChange().
     * @param evt
     */
    public void propertyChange(PropertyChangeEvent evt) {
        // Only the "requestedDayendAction" property from the toolbar model is handled; other
        // property events are ignored, and a null new value does nothing.
        if ("requestedDayendAction".equals(evt.getPropertyName())) {
                String REQUESTED_ACTION = (String)evt.getNewValue();
                if (REQUESTED_ACTION == null)
                    return;
                else if ("OK_ACTION".equals(REQUESTED_ACTION)) {
                    // With no rows there is nothing to close, so the panel stays open and nothing
                    // is saved.
                    if (dayCloseAmtBeans == null || dayCloseAmtBeans.isEmpty()) {
                        return;
                    }
                    // Any edit still in the cell editor is committed through setValueAt first, so
                    // that a verify amount typed but not confirmed is in the beans before the
                    // document is built; if the editor refuses the value, the edit is thrown away
                    // instead.
                    if (!viewEditor.stopCellEditing())
                        viewEditor.cancelCellEditing();      
                    // The beans are turned into persistence entities, which are saved in one call;
                    // an empty result or a failed save returns early, leaving the panel open and
                    // isCancelled unchanged.
                    List<Object> entities = XposDocumentUtility.getPosdayendDocument (dayCloseAmtBeans);
                    if (entities == null || entities.isEmpty())
                        return;
                    else {
                        boolean done = XposDocumentUtility.addPosdayendDocument(entities);
                        if (!done)
                            return;
                        else {
                           // The home variable carries the application code and the terminal's
                           // location, organisation, user and employee ids, which the print
                           // routine receives together with the saved header's key.
                           ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
                           applicationHomeVariable.setHomeAppCode("POSN");
                           applicationHomeVariable.setHomeLocId(XposGlobal.xposlogic.xposSetting.locId);
                           applicationHomeVariable.setHomeOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                           applicationHomeVariable.setHomeUserId(XposGlobal.xposlogic.xposSetting.userId);
                           applicationHomeVariable.setHomeEmpId(XposGlobal.xposlogic.xposSetting.empId);
                           BigDecimal currentRecKey = null;
                           // The record key of the first PosDayCloseMas among the saved entities
                           // picks the close document to print; if none is present, printing is
                           // skipped but the panel still closes.
                           for (Object entity : entities) {
                               if (entity instanceof PosDayCloseMas) {
                                   currentRecKey = ((PosDayCloseMas)entity).getRecKey();
                                   break;
                               }
                           }
                           if (currentRecKey != null) {
                               XposdayendPrint.print(applicationHomeVariable, currentRecKey);
                           }
                           // clear lists
                           dayCloseAmtBeans.clear ();
                           entities.clear ();
                           // isCancelled becomes false only on this path, after a successful save,
                           // so callers can tell a completed day end from an exit.
                           isCancelled = false;
                           cleanup ();
                           super.cleanUpAndDisposeContainer();
                        }
                    }
                }
                else if ("EXIT_ACTION".equals(REQUESTED_ACTION)) {
                    // Exit saves nothing and marks the panel as cancelled before disposing it.
                    isCancelled = true;
                    cleanup ();
                    super.cleanUpAndDisposeContainer();
                }
        }
    }
    
    // Empties the row list so the closed panel no longer holds the day's amounts.
    public void cleanup()  {
        dayCloseAmtBeans.clear();
    }
    
    /**
     * Implements valueChanged().
     * @param e
     */
    @SuppressWarnings("empty-statement")
    public void valueChanged(ListSelectionEvent e) {
        // Totals are recalculated only once a selection change has settled, not on each
        // intermediate adjusting event.
        if (e.getValueIsAdjusting())
            ;
        else {
            // Sums every row, the float row included, treating a null amount as zero; for example
            // a float of 100 plus a cash row with system 250 and verify 240 gives system 350 and
            // verify 340 for the summary.
            BigDecimal systemAmt = BigDecimal.ZERO;
            BigDecimal verifyAmt = BigDecimal.ZERO;
            for (DayCloseAmtBean bean : dayCloseAmtBeans) {
                systemAmt = systemAmt.add(bean.getSystemAmt() == null? BigDecimal.ZERO: bean.getSystemAmt());
                verifyAmt = verifyAmt.add(bean.getVerifyAmt() == null? BigDecimal.ZERO: bean.getVerifyAmt());
            }
            dayendSummaryPanel.getDayendSummaryPM().calculate(
                systemAmt.doubleValue(),
                verifyAmt.doubleValue()                
            );
        }
    }
    
    // Runs after initComponents has created the table and toolbar, because it wires the models,
    // listeners and hotkeys onto them. The selection listener is added before setupPosDayCloseAmt,
    // so its closing selection of row 0 already produces the first summary.
    private void postInit () {        
        setupColumns();
        
        dayendTable.setModel(xposdayendTableModel);
        dayendTable.setColumnModel(xposdayendColumnModel);
        dayendTable.setSelectionModel(xposdayendSelectionModel);
        dayendTable.setDefaultEditor (Object.class, viewEditor);
        dayendTable.setDefaultRenderer(Object.class, new XposTableViewTableCellRenderer());
        dayendTable.setRowHeight(20);
        dayendTable.getTableHeader().setFont(UISettings.FONT);
        dayendTable.setFont(UISettings.ROW_FONT);
        xposdayendSelectionModel.addListSelectionListener(this);
        // Single selection keeps one current row; valueChanged itself always sums all rows,
        // whatever is selected.
        xposdayendSelectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
        registerHotkey (KEY_STROKE_ENTER, "enter", 
            dayendToolbarPanel.getDayendToolbarPM().dayendAction);
        
        registerHotkey (KEY_STROKE_ESCAPE, "escape", 
            dayendToolbarPanel.getDayendToolbarPM().exitAction);
        
        ((GroupLayout)getLayout()).setHonorsVisibility(false);
        
        // Registers this panel for the toolbar's property changes, which is how the OK and exit
        // actions reach propertyChange.
        dayendToolbarPanel.getDayendToolbarPM().addPropertyChangeListener(this);
        
        setupPosDayCloseAmt ();
    }

    // Binds a key to an action for the whole panel: with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT the
    // key fires while focus is on any component inside it, such as the table. The map key links
    // the input map entry to the action map entry.
    private void registerHotkey(KeyStroke keyStroke, Object actionMapKey, Action action) {
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put (keyStroke, actionMapKey);    
        getActionMap().put(actionMapKey, action);
    }
   
    private void setupColumns () {
        // Removes any columns already present, so a repeated call rebuilds the seven columns
        // instead of adding duplicates. Each column's model index is the matching COLUMN_
        // constant, which getXposDayCloseAmtTableValueAt and isCellEditable also use.
        while (xposdayendColumnModel.getColumnCount() != 0)
            xposdayendColumnModel.removeColumn (xposdayendColumnModel.getColumn(0));
        TableColumn tableColumn;
        /*0:*/ tableColumn = new TableColumn (COLUMN_LINE_NO, 40); tableColumn.setHeaderValue(bundle.getString("STRING_NO")); xposdayendColumnModel.addColumn (tableColumn);
        /*1:*/ tableColumn = new TableColumn (COLUMN_PM_ID, 80); tableColumn.setHeaderValue(bundle.getString("STRING_PM_ID")); xposdayendColumnModel.addColumn (tableColumn);
        /*2:*/ tableColumn = new TableColumn (COLUMN_NAME, 160); tableColumn.setHeaderValue(bundle.getString("STRING_PM_NAME")); xposdayendColumnModel.addColumn (tableColumn);
        /*3:*/ tableColumn = new TableColumn (COLUMN_CURR_ID, 80); tableColumn.setHeaderValue(bundle.getString("STRING_CURR_ID")); xposdayendColumnModel.addColumn (tableColumn);
        /*4:*/ tableColumn = new TableColumn (COLUMN_SYSTEM_AMOUNT, 80); tableColumn.setHeaderValue(bundle.getString("STRING_SYSTEM_AMOUNT")); xposdayendColumnModel.addColumn (tableColumn);
        /*5:*/ tableColumn = new TableColumn (COLUMN_VERIFY_AMOUNT, 80); tableColumn.setHeaderValue(bundle.getString("STRING_VERIFY_AMOUNT")); xposdayendColumnModel.addColumn (tableColumn);
        /*6:*/ tableColumn = new TableColumn (COLUMN_DIFF_AMOUNT, 80); tableColumn.setHeaderValue(bundle.getString("STRING_DIFF_AMOUNT")); xposdayendColumnModel.addColumn (tableColumn);
    }
    
    /** Constructs a XposDayendViewPanel.
     */
    public XposDayendViewPanel() {
        // The model is created before initComponents and postInit because postInit installs it on
        // the table. It reads dayCloseAmtBeans directly, so the list's size is the row count.
        xposdayendTableModel = new AbstractTableModel() {
            @Override
            public int getRowCount () {
                return dayCloseAmtBeans.size();
            }
            
            @Override
            public int getColumnCount () {
                return COLUMN_COUNT;
            }
            
            @Override
            public boolean isCellEditable (int rowIndex, int columnIndex) {
                // Only the verify amount can be edited; the other columns are loaded or derived
                // values.
                if (columnIndex == COLUMN_VERIFY_AMOUNT) {
                    return true;
                }
                else {
                    return false;
                }
            }
            
            @Override
            public Object getValueAt (int rowIndex, int columnIndex) {
                return getXposDayCloseAmtTableValueAt (rowIndex, columnIndex);
                
            }
            
            @Override
            public void setValueAt (Object aValue, int rowIndex, int columnIndex) {
                setXposDayCloseAmtTableValueAt (aValue, rowIndex, columnIndex);
            }
        };
        initComponents();
        postInit();
    }
    
    // Field initializers run before the constructor body, so the bundle and row list already exist
    // when setupColumns and the table model use them.
    private final ResourceBundle bundle = ResourceBundle.getBundle ("xpos", BundleControl.getLibBundleControl());
    private static final int COLUMN_WIDTH = 80;
    private static final int COLUMN_COUNT = 7;
    private static final int COLUMN_LINE_NO = 0;
    private static final int COLUMN_PM_ID = 1;
    private static final int COLUMN_NAME = 2;
    private static final int COLUMN_CURR_ID = 3;
    private static final int COLUMN_SYSTEM_AMOUNT = 4;
    private static final int COLUMN_VERIFY_AMOUNT = 5;
    private static final int COLUMN_DIFF_AMOUNT = 6;    
    private static final String EMPTY = "";
    private final List<DayCloseAmtBean> dayCloseAmtBeans = new ArrayList<DayCloseAmtBean>();
    private final AbstractTableModel xposdayendTableModel;
    private final DefaultTableColumnModel xposdayendColumnModel = new DefaultTableColumnModel ();
    private final ListSelectionModel xposdayendSelectionModel = new DefaultListSelectionModel ();
    private final XposViewEditor viewEditor = new XposViewEditor();
    
    // Starts true, so a panel disposed any way other than a successful OK reports itself as
    // cancelled.
    private boolean isCancelled = true;
    
    public boolean isCancelled () {
        return isCancelled;
    }
        
    /**
     * Returns the cell value of the given row and column; a negative column gives the whole row bean.
     * @param rowIndex
     * @param columnIndex
     * @return
     */
    private Object getXposDayCloseAmtTableValueAt (int rowIndex, int columnIndex) {
        // A row index outside the list gives null rather than an exception.
        if (rowIndex < 0 || rowIndex >= dayCloseAmtBeans.size())
            return null;
        Object bean = dayCloseAmtBeans.get(rowIndex);
        // A negative column returns the whole row bean, and so does any column above 6.
        if (columnIndex < 0)
            return bean;
        else if (0 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getLineNo(): null);
        else if (1 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getPmId(): null);
        else if (2 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getName(): null);
        else if (3 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getCurrId(): null);
        else if (4 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getSystemAmt(): null);
        else if (5 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getVerifyAmt(): null);
        else if (6 == columnIndex)
            return (bean instanceof DayCloseAmtBean? ((DayCloseAmtBean)bean).getDiffAmt(): null);
        else
            return bean;
    }
    
    // Rebuilds the rows from scratch, so any earlier rows and edits are discarded.
    private void setupPosDayCloseAmt () {  
        dayCloseAmtBeans.clear();        
        // Sums PAY_CURR_MONEY per payment method over the payment lines of every POSMAS document
        // for this shop and POS number whose status flag is "B". GROUP BY gives at most one entry
        // per PM_ID.
        List<Object> list =
                LocalPersistence.getResultList (
                      Pospay.class,
                      "SELECT PM_ID, SUM(PAY_CURR_MONEY) PAY_CURR_MONEY "+
                      "FROM POSPAY "+
                      "WHERE DOC_ID IN (SELECT DOC_ID FROM POSMAS WHERE SHOP_ID = ? AND POS_NO = ? AND STATUS_FLG = ?) "+
                      "GROUP BY PM_ID",
                      new Object[]{
                          XposGlobal.xposlogic.xposSetting.shopId,
                          XposGlobal.xposlogic.xposSetting.posNo,
                          "B"
                      }                    
                );
        // Line numbers run from 1: the float row is 1 and the payment methods follow in the order
        // of posPayMethods.
        Integer lineNo = 0;
        DayCloseAmtBean dayCloseAmtBean;
        //float amount
        dayCloseAmtBean = new DayCloseAmtBean ();
        dayCloseAmtBean.setLineNo(++lineNo);
        // The float row is pre-verified: system and verify both hold the configured float amount,
        // so its difference starts at zero.
        dayCloseAmtBean.setPmId("*FLOAT*");
        dayCloseAmtBean.setName("*FLOAT*");
        dayCloseAmtBean.setCurrId(XposGlobal.xposlogic.xposSetting.currId);
        dayCloseAmtBean.setSystemAmt(XposGlobal.xposlogic.xposSetting.floatAmount);
        dayCloseAmtBean.setVerifyAmt(XposGlobal.xposlogic.xposSetting.floatAmount);
        dayCloseAmtBean.setDiffAmt(BigDecimal.ZERO);
        dayCloseAmtBeans.add(dayCloseAmtBean);
        //sum of today's payment for all method
        for (PosPayMethod posPayMethod : XposGlobal.xposlogic.posPayMethods) {
            dayCloseAmtBean = new DayCloseAmtBean ();
            dayCloseAmtBean.setLineNo(++lineNo);
            dayCloseAmtBean.setPmId(posPayMethod.getPmId());
            dayCloseAmtBean.setName(posPayMethod.getName());
            dayCloseAmtBean.setCurrId(XposGlobal.xposlogic.xposSetting.currId);
            BigDecimal systemAmt = BigDecimal.ZERO;
            // Matches the method to its summed query row by PM_ID and takes that row's total as
            // the system amount.
            for (Object bean : list) {
                if (posPayMethod.getPmId().equals(((Pospay)bean).getPmId())) {
                    systemAmt = ((Pospay)bean).getPayCurrMoney();
                    break;
                }
            }
            dayCloseAmtBean.setSystemAmt(systemAmt);
            // Verify starts at zero, so the difference starts equal to the whole system amount,
            // for example 250 for a method that took 250, until the operator enters the counted
            // amount.
            dayCloseAmtBean.setVerifyAmt(BigDecimal.ZERO);
            dayCloseAmtBean.setDiffAmt(systemAmt);
            dayCloseAmtBeans.add(dayCloseAmtBean);
        }
        //update grid
        xposdayendTableModel.fireTableDataChanged();
        // Selecting the first row fires the selection listener, which fills the summary totals for
        // the new rows.
        xposdayendSelectionModel.setSelectionInterval (0, 0);
    }
    
    /**
     * Stores an edited verify amount and recalculates the difference; other columns are ignored.
     * @param aValue
     * @param rowIndex
     * @param columnIndex
     */
    private void setXposDayCloseAmtTableValueAt (Object aValue, int rowIndex, int columnIndex) {
        // A value that is not a BigDecimal becomes null, and subtract then throws; the empty catch
        // absorbs it, leaving the row as it was. Edits to other columns are ignored.
        try {            
            if (columnIndex == COLUMN_VERIFY_AMOUNT) {
                BigDecimal verifyAmt = (aValue instanceof BigDecimal? (BigDecimal)aValue: null);
                // The difference is system minus verify: a system amount of 250 with 240 entered
                // gives 10, and entering 260 gives -10.
                BigDecimal diffAmt = dayCloseAmtBeans.get(rowIndex).getSystemAmt().subtract(verifyAmt);
                dayCloseAmtBeans.get(rowIndex).setVerifyAmt(verifyAmt);
                dayCloseAmtBeans.get(rowIndex).setDiffAmt(diffAmt);
                //update grid
                xposdayendTableModel.fireTableDataChanged();
            }            
        }
        catch (Throwable t) {
        }
    }
    
    private DayendSummaryPanel dayendSummaryPanel;
    private JTable dayendTable;
    private DayendToolbarPanel dayendToolbarPanel;
    private JScrollPane scrollPane;

    // Stacks the table, the summary panel and the toolbar vertically with 2-pixel gaps. Only the
    // table stretches vertically; the summary and toolbar keep their preferred heights, while all
    // three stretch to the full width.
    private void initComponents() {//GEN-BEGIN:initComponents
        scrollPane = new JScrollPane();
        dayendTable = new JTable();
        dayendSummaryPanel = new DayendSummaryPanel();
        dayendToolbarPanel = new DayendToolbarPanel();

        // A light lavender background for the panel; the table itself uses a light grey.
        setBackground(new Color(204, 204, 255));

        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setName("scrollPane"); // NOI18N
        scrollPane.setOpaque(false);

        dayendTable.setBackground(new Color(240, 240, 240));
        dayendTable.setName("dayendTable"); // NOI18N
        scrollPane.setViewportView(dayendTable);

        dayendSummaryPanel.setName("dayendSummaryPanel"); // NOI18N

        dayendToolbarPanel.setName("dayendToolbarPanel"); // NOI18N

        // The layout is installed as a GroupLayout here, which lets postInit cast getLayout() to
        // GroupLayout to turn off honoring visibility, so hidden components keep their space.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(dayendSummaryPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(dayendToolbarPanel, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
            .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 600, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(scrollPane, GroupLayout.DEFAULT_SIZE, 256, Short.MAX_VALUE)
                .addGap(2, 2, 2)
                .addComponent(dayendSummaryPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(2, 2, 2)
                .addComponent(dayendToolbarPanel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
    }//GEN-END:initComponents
    
    /** runs the test code
     * @param args
     * @throws java.lang.Throwable
     */
    public static void main (String[] args) throws Throwable {
        // Stand-alone launcher: it sets the system look and feel, then the configuration
        // properties and shared session values that persistence and the web-service client read,
        // before any panel is built.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        System.setProperty("persistenceConfigFilePath", "d:\\sandbox\\persistence.properties");
        System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
        System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");
        System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");
        System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
        System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
        System.setProperty("appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg");
        EpbWebServiceConsumer.redirect ("http://server.example:8080/ap/service?wsdl");
        EpbSharedObjects.setDbType(1);
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setOrgId("04");
        EpbSharedObjects.setLocId("03");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPBSH");
        EpbSharedObjects.setTransferWsdl("http://server.example:8080/trans/service?wsdl");
        EpbSharedObjects.setApplicationLaunchPath(new File("D:\\EPBrowser\\EPBSH\\Shell"));
        
        // The panel is constructed on the main thread, which already runs the local query for the
        // day's payments; only showing the frame is passed to the Swing event thread.
        XposDayendViewPanel transactionPanel = new XposDayendViewPanel();
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(transactionPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }            
        });
    }
    
    /** Implements TableModelListener.
     * @param e
     */
    @Override
    public void tableChanged(TableModelEvent e) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
