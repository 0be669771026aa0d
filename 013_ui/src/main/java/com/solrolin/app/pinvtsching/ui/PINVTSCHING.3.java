package com.solrolin.app.pinvtsching.ui;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbdtm.controller.InfoTableModel;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Internal frame for this application. It wires table selection, cell editing and popup menus,
 * runs two background filtering threads, and keeps each LOV field disabled while its matching
 * collector holds a selection.
 */
public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {
    private final AssignedDialog assignedDialog = new AssignedDialog();
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private final StocksTableListSelectionListener stocksTableListSelectionListener = new StocksTableListSelectionListener();
    private final AssignStoresTableListSelectionListener assignStoresTableListSelectionListener = new AssignStoresTableListSelectionListener();
    private final StoresTableCellEditorListener storesTableCellEditorListener = new StoresTableCellEditorListener();
    private final StoresTableDataModelListener storesTableDataModelListener = new StoresTableDataModelListener();
    private final HistoryFilteringThread historyFilteringThread = new HistoryFilteringThread();
    private final StkMovementInfoFilteringThread stkMovementInfoFilteringThread = new StkMovementInfoFilteringThread();
    /**
     * Null until the first information load creates it. Checked for null before interrupting on
     * close.
     */
    private InformationGetterThread informationGetterThread = null;
    private Information2GetterThread information2GetterThread = null;
    /**
     * Cached head and line rows keyed by string. Both maps are emptied only when the frame closes.
     */
    private final Map<String, Vector<Vector>> keyToHeadVectorMapping = new HashMap<>();
    private final Map<String, Vector<Vector>> keyToLineVectorMapping = new HashMap<>();
    public JTable assignStoresTable;
    private GeneralCollectorButton brandIdCollectorButton;
    public GeneralLovButton brandIdLovButton;
    public JTextField brandIdTextField;
    public JTextField brandNameTextField;
    private GeneralCollectorButton cat1IdCollectorButton;
    public GeneralLovButton cat1IdLovButton;
    public JTextField cat1IdTextField;
    public JTextField cat1NameTextField;
    private GeneralCollectorButton cat2IdCollectorButton;
    public GeneralLovButton cat2IdLovButton;
    public JTextField cat2IdTextField;
    public JTextField cat2NameTextField;
    private GeneralCollectorButton cat3IdCollectorButton;
    public GeneralLovButton cat3IdLovButton;
    public JTextField cat3IdTextField;
    public JTextField cat3NameTextField;
    private GeneralCollectorButton cat4IdCollectorButton;
    public GeneralLovButton cat4IdLovButton;
    public JTextField cat4IdTextField;
    public JTextField cat4NameTextField;
    private GeneralCollectorButton cat5IdCollectorButton;
    public GeneralLovButton cat5IdLovButton;
    public JTextField cat5IdTextField;
    public JTextField cat5NameTextField;
    private GeneralCollectorButton cat6IdCollectorButton;
    public GeneralLovButton cat6IdLovButton;
    public JTextField cat6IdTextField;
    public JTextField cat6NameTextField;
    private GeneralCollectorButton cat7IdCollectorButton;
    public GeneralLovButton cat7IdLovButton;
    public JTextField cat7IdTextField;
    public JTextField cat7NameTextField;
    private GeneralCollectorButton cat8IdCollectorButton;
    public GeneralLovButton cat8IdLovButton;
    public JTextField cat8IdTextField;
    public JTextField cat8NameTextField;
    private GeneralCollectorButton docIdCollectorButton;
    public GeneralLovButton docIdLovButton;
    public JTextField docIdTextField;
    public JTable headStocksTable;
    public JTable invStoreAttrInfoTable;
    private GeneralCollectorButton invtrntypeIdCollectorButton;
    public GeneralLovButton invtrntypeIdLovButton;
    public JTextField invtrntypeIdTextField;
    public JTextField invtrntypeNameTextField;
    private GeneralCollectorButton storeId2CollectorButton;
    public GeneralLovButton storeId2LovButton;
    public JTextField storeId2TextField;
    private GeneralCollectorButton storeIdCollectorButton;
    public GeneralLovButton storeIdLovButton;
    public JTextField storeIdTextField;
    public JTextField storeName2TextField;
    public JTextField storeNameTextField;
    private GeneralCollectorButton storetypeIdCollectorButton;
    public GeneralLovButton storetypeIdLovButton;
    public JTextField storetypeIdTextField;
    public JTextField storetypeNameTextField;
    public JTabbedPane tabbedPane;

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
}
