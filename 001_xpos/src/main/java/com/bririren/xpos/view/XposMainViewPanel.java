/*
 * Runs the main point-of-sale screen: a receipt-line table on the left with order header, scanner,
 * picture and summary panels, and function and help panels on the right. Scanner and function-key
 * events reach propertyChange as property changes fired by the scan panel's and function panel's
 * presentation models. Each event calls a static business method that works on the shared
 * transaction state in XposGlobal.xposlogic. On success the view copies that state back:
 * setupXposline rebuilds the table rows from the global line list, and loadMainViewInfos refreshes
 * header and totals. The constructor must build the table model and the up and down actions before
 * initComponents creates the child panels and postInit wires columns, hotkeys and listeners.
 */
package com.bririren.xpos.view;

import com.bririren.framework.BundleControl;
import com.bririren.framework.TableViewBuilder;
import com.bririren.framework.View;
import com.bririren.xpos.UISettings;
import com.bririren.xpos.bean.ReceiptLineBean;
import com.bririren.xpos.utl.XposBussinessUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultListSelectionModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Panel that keeps receiptLineBeans as a display copy of the global transaction lines, listens to
 * its sub-panels' models for actions, and changes the stock picture whenever the single selected
 * row changes.
 */
public class XposMainViewPanel extends View implements PropertyChangeListener, ListSelectionListener {

    /**
     * Dispatches on the property name: "scanType" handles a scanned stock item or VIP card, and
     * "requestedFunctionalAction" handles function buttons and hotkeys. Each branch stops as soon
     * as its business call reports failure, so the view is refreshed only after a successful
     * change to the global transaction.
     */
    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The try/finally hands focus back to the scanner field after every event, including early
        // returns and exceptions, so the next barcode lands in the right field.
        try {
            if ("scanType".equals(evt.getPropertyName())) {
                Object scanType = evt.getNewValue();
                // Null, empty and non-String scan types are ignored without any effect.
                if (scanType != null && !EMPTY.equals(scanType)) {
                    if (scanType instanceof String) {
                        // A stock scan adds the item through the utility and, on success, rebuilds
                        // the rows. It then selects the first row if the first-line setting is
                        // "Y", else the last row. For example, with three lines and the setting
                        // "N", row 2 is selected.
                        if ("STK".equals(scanType)) {
                            boolean done = XposBussinessUtility.addPlu(false);
                            if (done) {
                                setupXposline();
                                int size = receiptLineBeans.size();
                                if (size > 0) {
                                    if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                                        // Setting the selection fires valueChanged, which loads
                                        // the picture for the chosen line.
                                        receiptLineSelectionModel.setSelectionInterval(0, 0);
                                    } else {
                                        receiptLineSelectionModel.setSelectionInterval(size - 1, size - 1);
                                    }
                                }
                            }

                        }else if ("VIP".equals(scanType)) {
                                // Copies the VIP id, name, discount and point coefficient from the
                                // looked-up VIP into the transaction master. Only the header and
                                // totals are refreshed, because the line rows are not rebuilt
                                // here.
                                XposGlobal.xposlogic.xposmas.vipID = XposGlobal.xposlogic.xposVip.vipId;
                                XposGlobal.xposlogic.xposmas.vipName = XposGlobal.xposlogic.xposVip.name;
                                XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
                                XposGlobal.xposlogic.xposmas.vipPointCoef = XposGlobal.xposlogic.xposVip.vipPointCoef;
                                loadMainViewInfos();
                        }
                    }
                }
            } else if ("requestedFunctionalAction".equals(evt.getPropertyName())) {
                // The new value must be a String, because the cast would throw otherwise; a null
                // value does nothing.
                String requestedAction = (String) evt.getNewValue();
                if (requestedAction == null) {
                    return;
                }
                if ("PAY_ACTION".equals(requestedAction)) {
                    // After a successful payment the totals are reloaded first, and then the local
                    // rows are cleared and the table told to repaint empty, without reading the
                    // global line list again.
                    boolean paid = XposBussinessUtility.pay();
                    if (!paid) {
                        return;
                    }
                    loadMainViewInfos();
                    receiptLineBeans.clear();
                    receiptLineTableModel.fireTableDataChanged();
                } else if ("DAY_END_ACTION".equals(requestedAction)) {
                    // Day end is refused while any line is still shown in the table. After a
                    // successful day end the view is not refreshed.
                    if (receiptLineBeans != null && !receiptLineBeans.isEmpty()) {
                        return;
                    }
                    boolean done = XposBussinessUtility.dayend();
                    if (!done) {
                        return;
                    }
                } else if ("DRAWER_ACTION".equals(requestedAction)) {
                    // The drawer call's outcome is not checked, and nothing on screen changes.
                    XposBussinessUtility.openDrawser();

                } else if ("HOLD_ACTION".equals(requestedAction)) {
                    // Hold, return, undo-hold, refund and collection all rebuild the rows and the
                    // header on success, because each can replace or empty the current line list.
                    boolean done = XposBussinessUtility.hold();
                    if (!done) {
                        return;
                    }
                    setupXposline();
                    loadMainViewInfos();

                } else if ("REPRINT_ACTION".equals(requestedAction)) {
                    // Reprint takes the application config and changes no on-screen state.
                    boolean done = XposBussinessUtility.reprint(appConfig);
                    if (!done) {
                        return;
                    }
                } else if ("RETURN_ACTION".equals(requestedAction)) {
                    boolean done = XposBussinessUtility.returnPos(appConfig);
                    if (!done) {
                        return;
                    }
                    setupXposline();
                    loadMainViewInfos();
                } else if ("DELETE_ACTION".equals(requestedAction)) {
                    // Delete needs a selected row even for the transaction types that ignore the
                    // row index.
                    if (receiptLineSelectionModel.isSelectionEmpty()) {
                        return;
                    }
                    int selectionIndex;
                    // For transaction types "E" and "J" the index -1 is passed instead of the
                    // selected row. These are the same types loadMainViewInfos paints red, and the
                    // selection is not restored afterwards.
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        selectionIndex = -1;
                    } else {
                        selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
                        int size = receiptLineBeans.size();
                        // An out-of-range index can exist if the selection outlived a rebuild of
                        // the rows, so such a delete is dropped.
                        if (selectionIndex < 0 || selectionIndex >= size) {
                            return;
                        }
                    }

                    boolean done = XposBussinessUtility.delete(selectionIndex);
                    if (!done) {
                        return;
                    }
                    // setupXposline ends with fireTableDataChanged, which makes the JTable clear
                    // its selection, so the selection has to be set again below.
                    setupXposline();
                    loadMainViewInfos();

                    // Keeps the cursor at the same position, which now holds the next line, or
                    // moves it up one when the last line was removed. For example, with 5 rows and
                    // index 4 deleted, newSize is 4 and equals selectionIndex, so row 3 is
                    // selected. If no rows are left, nothing is selected.
                    int newSize = receiptLineBeans.size();
                    if (newSize > 0 && selectionIndex != -1) {
                        if (selectionIndex < newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex, selectionIndex);
                        } else if (selectionIndex == newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex - 1, selectionIndex - 1);
                        }
                    }
                } else if ("CHANGE_QTY_ACTION".equals(requestedAction)) {
                    if (receiptLineSelectionModel.isSelectionEmpty()) {
                        return;
                    }
                    // The current quantity of the selected line is passed as the starting value
                    // for the change. Only the rows and summary are rebuilt here, not the header.
                    int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
                    int size = receiptLineBeans.size();
                    if (selectionIndex < 0 || selectionIndex >= size) {
                        return;
                    }
                    BigDecimal stkQty = receiptLineBeans.get(selectionIndex).getStkQty();

                    boolean done = XposBussinessUtility.changeQty(stkQty, selectionIndex);
                    if (!done) {
                        return;
                    }
                    setupXposline();

                    // Same selection restore as after a delete, needed because the rebuild cleared
                    // the selection.
                    int newSize = receiptLineBeans.size();
                    if (newSize > 0) {
                        if (selectionIndex < newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex, selectionIndex);
                        } else if (selectionIndex == newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex - 1, selectionIndex - 1);
                        }
                    }
                } else if ("CHANGE_DISCOUNT_ACTION".equals(requestedAction)) {
                    if (receiptLineSelectionModel.isSelectionEmpty()) {
                        return;
                    }
                    int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
                    int size = receiptLineBeans.size();
                    if (selectionIndex < 0 || selectionIndex >= size) {
                        return;
                    }

                    // The selected line's numeric discount is handed to the change so it can start
                    // from the current value.
                    BigDecimal discNum = receiptLineBeans.get(selectionIndex).getDiscNum();
                    boolean done = XposBussinessUtility.changeDisc(discNum, selectionIndex);
                    if (!done) {
                        return;
                    }
                    setupXposline();

                    // Restores the row selection that the table rebuild cleared.
                    int newSize = receiptLineBeans.size();
                    if (newSize > 0) {
                        if (selectionIndex < newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex, selectionIndex);
                        } else if (selectionIndex == newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex - 1, selectionIndex - 1);
                        }
                    }
                } else if ("CHANGE_AMOUNT_ACTION".equals(requestedAction)) {
                    if (receiptLineSelectionModel.isSelectionEmpty()) {
                        return;
                    }
                    int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
                    int size = receiptLineBeans.size();
                    if (selectionIndex < 0 || selectionIndex >= size) {
                        return;
                    }

                    // The current net price of the selected line is the starting value for the
                    // price change.
                    BigDecimal oriNetPrice = receiptLineBeans.get(selectionIndex).getNetPrice();
                    boolean done = XposBussinessUtility.changePrice(oriNetPrice, selectionIndex);
                    if (!done) {
                        return;
                    }
                    setupXposline();

                    // Restores the row selection that the table rebuild cleared.
                    int newSize = receiptLineBeans.size();
                    if (newSize > 0) {
                        if (selectionIndex < newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex, selectionIndex);
                        } else if (selectionIndex == newSize) {
                            receiptLineSelectionModel.setSelectionInterval(selectionIndex - 1, selectionIndex - 1);
                        }
                    }
                } else if ("UNDOHOLD_ACTION".equals(requestedAction)) {
                    boolean done = XposBussinessUtility.undoHold(appConfig);
                    if (!done) {
                        return;
                    }
                    setupXposline();
                    loadMainViewInfos();
                } else if ("SALES_ACTION".equals(requestedAction)) {
                    // Switching to sales refreshes only the header and totals, and the table rows
                    // are left as they are.
                    boolean done = XposBussinessUtility.salesPos();
                    if (!done) {
                        return;
                    }
                    loadMainViewInfos();
                } else if ("REFUND_ACTION".equals(requestedAction)) {
                    boolean done = XposBussinessUtility.refundPos(appConfig);
                    if (!done) {
                        return;
                    }
                    setupXposline();
                    loadMainViewInfos();
                } else if ("DEPOSIT_ACTION".equals(requestedAction)) {
                    // Deposit also refreshes only the header and totals.
                    boolean done = XposBussinessUtility.depositPos();
                    if (!done) {
                        return;
                    }
                    loadMainViewInfos();
                } else if ("COLLECTION_ACTION".equals(requestedAction)) {
                    boolean done = XposBussinessUtility.collectPos(appConfig);
                    if (done) {
                      setupXposline();
                      loadMainViewInfos();
                    }
                }
            }
        } finally {
            // Runs on every exit path of the dispatch.
            scanPanel.getScannerTextField().requestFocusInWindow();
        }
    }

    /**
     * Empties the display rows without firing a model event, then hands clean-up to the wrapped
     * table view.
     */
    @Override
    public void cleanup() {
        receiptLineBeans.clear();
        receiptLineTableView.cleanup();
    }

    /**
     * Ignores events fired while the selection is still adjusting, so the picture is loaded once
     * per settled selection.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting()) {
            return;
        }
        resetIcon();
    }

    /**
     * Shows transaction types "E" and "J" in red and all others in black, then syncs the order
     * header and recalculates the summary from the master totals. Null totals are passed on as
     * null, and totalPts is cut to an int, so 12.7 points becomes 12.
     */
    private void loadMainViewInfos() {
        if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
            orderHeaderPanel.transTypeTextField.setForeground(Color.RED);
        } else {
            orderHeaderPanel.transTypeTextField.setForeground(Color.BLACK);
        }
        orderHeaderPanel.getOrderPM().synchOrderHeaderInfo();
        summaryPanel.getSummaryPM().calculate(
                XposGlobal.xposlogic.xposmas.totalStkQty == null ? null : XposGlobal.xposlogic.xposmas.totalStkQty.doubleValue(),
                XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.doubleValue(),
                XposGlobal.xposlogic.xposmas.totalPts == null ? null : XposGlobal.xposlogic.xposmas.totalPts.intValue());
    }

    /**
     * Must run after initComponents, because it configures the table and reads the panels and
     * models that initComponents creates.
     */
    private void postInit() {
        setupColumns();
        // The table gets the same model, column and selection objects that were given to
        // receiptLineTableView, so both work on the same rows and selection.
        receiptLineTable.setModel(receiptLineTableModel);
        receiptLineTable.setColumnModel(receiptLineColumnModel);
        receiptLineTable.setSelectionModel(receiptLineSelectionModel);
        receiptLineTable.setDefaultEditor(Object.class, viewEditor);
        receiptLineTable.setDefaultRenderer(Object.class, new XposTableViewTableCellRenderer());
        receiptLineTable.setRowHeight(20);
        receiptLineTable.getTableHeader().setFont(UISettings.FONT);
        receiptLineTable.setFont(UISettings.ROW_FONT);
        // Mode 0 is single selection, so getMinSelectionIndex is always the one selected row that
        // every action uses.
        receiptLineSelectionModel.addListSelectionListener(this);
        receiptLineSelectionModel.setSelectionMode(0);
        // Hotkeys are registered on this panel for focus anywhere inside it, so they work while
        // the scanner field holds focus.
        registerHotkey(KEY_STROKE_ALT_F9, ACTION_MAP_KEY_ALT_F9, orderHeaderPanel.getOrderPM().getSelectCustomerAction());
        registerHotkey(KEY_STROKE_ALT_DEL, ACTION_MAP_KEY_ALT_DEL, orderHeaderPanel.getOrderPM().getClearCustomerAction());
        registerHotkey(KEY_STROKE_ALT_ENTER, ACTION_MAP_KEY_ALT_ENTER, scanPanel.scanAction);
        registerHotkey(KEY_STROKE_F2, ACTION_MAP_KEY_F2, functionPanel.getFunctionPM().changeAmountAction);
        registerHotkey(KEY_STROKE_F3, ACTION_MAP_KEY_F3, functionPanel.getFunctionPM().changeDiscountAction);
        registerHotkey(KEY_STROKE_F4, ACTION_MAP_KEY_F4, functionPanel.getFunctionPM().payAction);
        registerHotkey(KEY_STROKE_F7, ACTION_MAP_KEY_F7, functionPanel.getFunctionPM().holdAction);
        registerHotkey(KEY_STROKE_F9, ACTION_MAP_KEY_F9, functionPanel.getFunctionPM().drawerAction);
        registerHotkey(KEY_STROKE_F12, ACTION_MAP_KEY_F12, functionPanel.getFunctionPM().reprintAction);
        registerHotkey(KEY_STROKE_END, ACTION_MAP_KEY_END, functionPanel.getFunctionPM().dayEndAction);
        registerHotkey(KEY_STROKE_DEL, ACTION_MAP_KEY_DEL, functionPanel.getFunctionPM().deleteAction);
        registerHotkey(KEY_STROKE_ALT_Q, ACTION_MAP_KEY_ALT_Q, functionPanel.getFunctionPM().changeQtyAction);
        registerHotkey(KEY_STROKE_ALT_R, ACTION_MAP_KEY_ALT_R, functionPanel.getFunctionPM().returnAction);
        registerHotkey(KEY_STROKE_ALT_U, ACTION_MAP_KEY_ALT_U, functionPanel.getFunctionPM().undoHoldAction);
        registerHotkey(KEY_STROKE_ALT_S, ACTION_MAP_KEY_ALT_S, functionPanel.getFunctionPM().salesAction);
        registerHotkey(KEY_STROKE_ALT_D, ACTION_MAP_KEY_ALT_D, functionPanel.getFunctionPM().depositAction);
        registerHotkey(KEY_STROKE_ALT_F, ACTION_MAP_KEY_ALT_F, functionPanel.getFunctionPM().refundAction);
        registerHotkey(KEY_STROKE_ALT_C, ACTION_MAP_KEY_ALT_C, functionPanel.getFunctionPM().collectionAction);
        // Up and down move the row selection without taking focus from the scanner field.
        registerHotkey(KEY_STROKE_UP, ACTION_MAP_KEY_UP, upAction);
        registerHotkey(KEY_STROKE_DOWN, ACTION_MAP_KEY_DOWN, downAction);
        ((GroupLayout) getLayout()).setHonorsVisibility(false);

        // From this point, scanner and function-panel events reach propertyChange.
        scanPanel.getScanPM().addPropertyChangeListener(this);
        functionPanel.getFunctionPM().addPropertyChangeListener(this);

        // A background thread waits one second and then asks for scanner focus on the event
        // thread, by which time the frame has normally been shown. An earlier request can fail
        // while the panel is not yet visible. If the thread is interrupted, the request is
        // skipped.
        new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            scanPanel.getScannerTextField().requestFocusInWindow();
                        }
                    });
                } catch (InterruptedException ex) {
                    
                }
            }
        }).start();
    }

    /**
     * Binds the keystroke to a name in the input map and the name to the action in the action map.
     * Using a name again replaces the earlier action.
     */
    private void registerHotkey(KeyStroke keyStroke, Object actionMapKey, Action action) {
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(keyStroke, actionMapKey);
        getActionMap().put(actionMapKey, action);
    }

    /**
     * Removes any existing columns first, so calling this again does not duplicate them. Each
     * TableColumn's model index is one of the COLUMN_ constants that getReceiptLineTableValueAt
     * switches on.
     */
    private void setupColumns() {
        while (receiptLineColumnModel.getColumnCount() != 0) {
            receiptLineColumnModel.removeColumn(receiptLineColumnModel.getColumn(0));
        }
        TableColumn tableColumn;
        //no
        tableColumn = new TableColumn(COLUMN_LINE_NO, 26);
        tableColumn.setHeaderValue(bundle.getString("STRING_NO"));
        receiptLineColumnModel.addColumn(tableColumn);
        //stk id
        tableColumn = new TableColumn(COLUMN_STK_ID, 80);
        tableColumn.setHeaderValue(bundle.getString("STRING_STK_ID"));
        receiptLineColumnModel.addColumn(tableColumn);
        //stk name
        tableColumn = new TableColumn(COLUMN_STK_NAME, 160);
        tableColumn.setHeaderValue(bundle.getString("STRING_STK_NAME"));
        receiptLineColumnModel.addColumn(tableColumn);
        //sales stk qty
        tableColumn = new TableColumn(COLUMN_STK_QTY, 60);
        tableColumn.setHeaderValue(bundle.getString("STRING_STK_QTY"));
        receiptLineColumnModel.addColumn(tableColumn);
        //selling price
        tableColumn = new TableColumn(COLUMN_LIST_PRICE, 60);
        tableColumn.setHeaderValue(bundle.getString("STRING_LIST_PRICE"));
        receiptLineColumnModel.addColumn(tableColumn);
        //disc chr
        tableColumn = new TableColumn(COLUMN_DISC_CHR, 60);
        tableColumn.setHeaderValue(bundle.getString("STRING_DISCOUNT"));
        receiptLineColumnModel.addColumn(tableColumn);
        //net price
        tableColumn = new TableColumn(COLUMN_NET_PRICE, 60);
        tableColumn.setHeaderValue(bundle.getString("STRING_NET_PRICE"));
        receiptLineColumnModel.addColumn(tableColumn);
        // line total amt aft disc
        tableColumn = new TableColumn(COLUMN_LINE_TOTAL, 60);
        tableColumn.setHeaderValue(bundle.getString("STRING_LINE_TOTAL"));
        receiptLineColumnModel.addColumn(tableColumn);
        
        // Auto-resize is turned off, so these widths are kept rather than squeezed to fit the
        // viewport.
        TableViewBuilder.setAutoResizeMode(receiptLineTableView, JTable.AUTO_RESIZE_OFF);
        receiptLineTableModel.fireTableDataChanged();
    }

    /**
     * Table model lookup. A row outside the list gives null, a negative column gives the whole
     * bean, each known column gives one bean field, and any other column falls through and returns
     * the bean.
     */
    private Object getReceiptLineTableValueAt(int rowIndex, int columnIndex) {
        if (rowIndex < 0 || rowIndex >= receiptLineBeans.size()) {
            return null;
        }
        Object receiptLineBean = receiptLineBeans.get(rowIndex);
        if (columnIndex < 0) {
            return receiptLineBean;
        }
        if (COLUMN_LINE_NO == columnIndex) {
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getRowNo();
            }
        } else if (COLUMN_STK_ID == columnIndex) { //stk id
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getStkId();
            }
        } else if (COLUMN_STK_NAME == columnIndex) { //stk name
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getName();
            }
        } else if (COLUMN_STK_QTY == columnIndex) { //sales stk qty
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getStkQty();
            }
        } else if (COLUMN_LIST_PRICE == columnIndex) { // selling price
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getListPrice();
            }
        } else if (COLUMN_DISC_CHR == columnIndex) { // disc chr
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getDiscChr();
            }
        } else if (COLUMN_NET_PRICE == columnIndex) { // net price
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getNetPrice();
            }
        } else if (COLUMN_LINE_TOTAL == columnIndex) { // line total amt aft disc
            if (receiptLineBean instanceof ReceiptLineBean) {
                return ((ReceiptLineBean) receiptLineBean).getLineTotalAftDisc();
            }
        }
        return receiptLineBean;
    }

    /**
     * Moves the selection up one row, staying on row 0. Nothing happens when no row is selected,
     * so the arrow keys never create a first selection.
     */
    private void doUp() {
        if (receiptLineSelectionModel.isSelectionEmpty()) {
            return;
        }
        int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
        if (selectionIndex < 0 || selectionIndex >= receiptLineBeans.size()) {
            return;
        }
        if (selectionIndex == 0) {
            return;
        }
        receiptLineSelectionModel.setSelectionInterval(selectionIndex - 1, selectionIndex - 1);
    }

    /**
     * Moves the selection down one row, staying on the last row.
     */
    private void doDown() {
        if (receiptLineSelectionModel.isSelectionEmpty()) {
            return;
        }
        int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
        int size = receiptLineBeans.size();
        if (selectionIndex < 0 || selectionIndex >= size) {
            return;
        }
        if (selectionIndex == (size - 1)) {
            return;
        }

        // The new selection fires valueChanged, so the picture follows the cursor.
        receiptLineSelectionModel.setSelectionInterval(selectionIndex + 1, selectionIndex + 1);
    }

    /**
     * Shows the selected line's stock picture. When there is no selection, no row or an empty
     * stock id, it returns and leaves the current picture in place. isFind records whether a
     * non-null line was reached, so the catch can tell a failure in the lookup from a failure
     * while loading the image.
     */
    private void resetIcon() {
    	boolean isFind=false;
        try {
	    	if (receiptLineSelectionModel.isSelectionEmpty()) {
	            return;
	        }
	        int selectionIndex = receiptLineSelectionModel.getMinSelectionIndex();
	        if (selectionIndex < 0 || selectionIndex >= receiptLineBeans.size()) {
	            return;
	        }
	        Object receiptLineBean = receiptLineBeans.get(selectionIndex);
	        if (receiptLineBean == null) {
	        	return;
	        } else {
	        	isFind=true;
	        }
	        String stkId = ((ReceiptLineBean) receiptLineBean).getStkId();
	        if (stkId == null || EMPTY.equals(stkId)) {
	        	return;
	        }
	        // The old picture is cleared before loading, so a failed load leaves the label blank
	        // rather than showing the previous line's image.
	        picturePanel.iconLabel.setIcon(null);
	        Icon icon = EpbApplicationUtility.getScaledStockImage(stkId, picturePanel.iconLabel);
	        picturePanel.iconLabel.setIcon(icon);
        } catch (Throwable throwable) {
        	// on failure before a line was found, fall back to the VIP image
        	if(!isFind){
        		// Shows the VIP's image by VIP id when one is set on the transaction, or else
        		// clears the picture.
        		if (XposGlobal.xposlogic.xposmas.vipID != null && !EMPTY.equals(XposGlobal.xposlogic.xposmas.vipID)) {
	        		picturePanel.iconLabel.setIcon(null);
	                Icon icon = EpbApplicationUtility.getScaledStockImage(XposGlobal.xposlogic.xposmas.vipID, picturePanel.iconLabel);
	                picturePanel.iconLabel.setIcon(icon);
	            }else{
	            	picturePanel.iconLabel.setIcon(null);
	            }
        	}
        }
    }

    /**
     * Rebuilds the display rows from the global line list. Each getXposline(i) call has to come
     * before the reads that follow, because those reads take line i from xposlogic.xposline. The
     * summary is recalculated, and the model event is fired last so the table repaints from the
     * finished list.
     */
    private void setupXposline() {
        receiptLineBeans.clear();
        int size = XposGlobal.xposlogic.xposlineList.size();
        for (int i = 0; i < size; i++) {

            XposGlobal.xposlogic.getXposline(i);
            ReceiptLineBean receiptLineBean = new ReceiptLineBean();
            receiptLineBean.setRowNo(XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo);
            receiptLineBean.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
            receiptLineBean.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
            receiptLineBean.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
            receiptLineBean.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
            receiptLineBean.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);
            receiptLineBean.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
            receiptLineBean.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
            receiptLineBean.setLineTotalAftDisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            receiptLineBeans.add(receiptLineBean);
        }
        summaryPanel.getSummaryPM().calculate(
                XposGlobal.xposlogic.xposmas.totalStkQty == null ? null : XposGlobal.xposlogic.xposmas.totalStkQty.doubleValue(),
                XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.doubleValue(),
                XposGlobal.xposlogic.xposmas.totalPts == null ? null : XposGlobal.xposlogic.xposmas.totalPts.intValue());
        receiptLineTableModel.fireTableDataChanged();
    }

    /**
     * Model, table view and actions are assigned first, because postInit registers upAction and
     * downAction and hands the model to the table. Placed after postInit, they would still be null
     * when registered.
     */
    public XposMainViewPanel(String appCode, Properties appConfig) {
        this.appConfig = appConfig;
        // The model reads the live list, so changes show only after a fire call.
        receiptLineTableModel = new AbstractTableModel() {

            @Override
            public int getRowCount() {
                return receiptLineBeans.size();
            }

            @Override
            public int getColumnCount() {
                return COLUMN_COUNT;
            }

            @Override
            public Object getValueAt(int rowIndex, int columnIndex) {
                return getReceiptLineTableValueAt(rowIndex, columnIndex);
            }
        };
        // The column and selection models given here are the same instances that postInit later
        // sets on receiptLineTable.
        receiptLineTableView = TableViewBuilder.buildTableView(
                receiptLineTableModel,
                receiptLineColumnModel,
                receiptLineSelectionModel,
                null);

        upAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                doUp();
            }
        };

        downAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                doDown();
            }
        };
        initComponents();
        postInit();
        // Fills the header from the current transaction before any event arrives.
        orderHeaderPanel.getOrderPM().synchOrderHeaderInfo();
        // Focus request made during construction; the delayed request started in postInit covers
        // the case where the panel is not showing yet.
        scanPanel.getScannerTextField().requestFocusInWindow();
    }

    // <editor-fold defaultstate="collapsed" desc="PRIVATE VARIABLES">
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    /**
     * Passed to reprint, return, undo-hold, refund and collection. It may be null, as main passes.
     */
    private final Properties appConfig;
    private static final int COLUMN_WIDTH = 80;
    private static final int COLUMN_NUMBER_WIDTH = 60;
    /**
     * Must match the eight column indices 0 to 7 below.
     */
    private static final int COLUMN_COUNT = 8;

    /**
     * Model indices used by setupColumns and by getReceiptLineTableValueAt. Both must change
     * together.
     */
    private static final int COLUMN_LINE_NO = 0;
    private static final int COLUMN_STK_ID = 1;
    private static final int COLUMN_STK_NAME = 2;
    private static final int COLUMN_STK_QTY = 3;
    private static final int COLUMN_LIST_PRICE = 4;
    private static final int COLUMN_DISC_CHR = 5;
    private static final int COLUMN_NET_PRICE = 6;
    private static final int COLUMN_LINE_TOTAL = 7;
    /**
     * Compared with scan types and ids to treat empty strings like null.
     */
    private static final String EMPTY = "";
    /**
     * The value of appSettingFirstLine that selects the first row after a scan.
     */
    private static final String YES = "Y";
    /**
     * Alt combinations are built without the release flag, so they fire when the key is pressed.
     */
    private static final KeyStroke KEY_STROKE_ALT_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_ENTER = "altEnter";
    private static final KeyStroke KEY_STROKE_ALT_F9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_F9 = "altF9";
    private static final KeyStroke KEY_STROKE_ALT_DEL = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_DEL = "altDel";
    /**
     * The true argument makes the plain function, End, Delete and arrow keys fire when the key is
     * released, not when it is pressed.
     */
    private static final KeyStroke KEY_STROKE_F2 = KeyStroke.getKeyStroke(KeyEvent.VK_F2, 0, true);
    private static final Object ACTION_MAP_KEY_F2 = "F2";
    private static final KeyStroke KEY_STROKE_F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0, true);
    private static final Object ACTION_MAP_KEY_F3 = "F3";
    private static final KeyStroke KEY_STROKE_F4 = KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0, true);
    private static final Object ACTION_MAP_KEY_F4 = "F4";
    private static final KeyStroke KEY_STROKE_F7 = KeyStroke.getKeyStroke(KeyEvent.VK_F7, 0, true);
    private static final Object ACTION_MAP_KEY_F7 = "F7";
    private static final KeyStroke KEY_STROKE_F9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0, true);
    private static final Object ACTION_MAP_KEY_F9 = "F9";
    private static final KeyStroke KEY_STROKE_F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, true);
    private static final Object ACTION_MAP_KEY_F12 = "F12";
    private static final KeyStroke KEY_STROKE_END = KeyStroke.getKeyStroke(KeyEvent.VK_END, 0, true);
    private static final Object ACTION_MAP_KEY_END = "END";
    private static final KeyStroke KEY_STROKE_DEL = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, true);
    private static final Object ACTION_MAP_KEY_DEL = "DEL";
    /**
     * Up and down also fire on release, so each key press moves the selection one row.
     */
    private static final KeyStroke KEY_STROKE_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0, true);
    private static final Object ACTION_MAP_KEY_UP = "UP";
    private static final KeyStroke KEY_STROKE_DOWN = KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0, true);
    private static final Object ACTION_MAP_KEY_DOWN = "DOWN";
    private static final KeyStroke KEY_STROKE_ALT_S = KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_S = "altS";
    private static final KeyStroke KEY_STROKE_ALT_D = KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_D = "altD";
    private static final KeyStroke KEY_STROKE_ALT_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_C = "altC";
    private static final KeyStroke KEY_STROKE_ALT_R = KeyStroke.getKeyStroke(KeyEvent.VK_R, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_R = "altR";
    private static final KeyStroke KEY_STROKE_ALT_F = KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_F = "altF";
    private static final KeyStroke KEY_STROKE_ALT_U = KeyStroke.getKeyStroke(KeyEvent.VK_U, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_U = "altU";
    private static final KeyStroke KEY_STROKE_ALT_Q = KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.ALT_DOWN_MASK);
    private static final Object ACTION_MAP_KEY_ALT_Q = "altQ";
    /**
     * Display copy of the global line list. It is replaced wholesale by setupXposline, emptied
     * after payment, and is the only row source the table model reads.
     */
    private final List<ReceiptLineBean> receiptLineBeans = new ArrayList<ReceiptLineBean>();
    private final AbstractTableModel receiptLineTableModel;
    private final DefaultTableColumnModel receiptLineColumnModel = new DefaultTableColumnModel();
    /**
     * Shared by the table and the table view. The actions read the current line from it.
     */
    private final ListSelectionModel receiptLineSelectionModel = new DefaultListSelectionModel();
    /**
     * Default editor installed for all Object columns of the table.
     */
    private final XposViewEditor viewEditor = new XposViewEditor();
    /**
     * Wrapper view built over the shared models. Its clean-up runs in cleanup.
     */
    private final View receiptLineTableView;
    /**
     * Bound to the Up hotkey. It calls doUp.
     */
    private final Action upAction;
    /**
     * Bound to the Down hotkey. It calls doDown.
     */
    private final Action downAction;
    
    // </editor-fold>
    public JPanel leftPanel;
    /**
     * Its model syncs the header and supplies the select and clear customer actions.
     */
    private OrderPanel orderHeaderPanel;
    /**
     * Its model fires scanType events, and its text field keeps focus for scanning.
     */
    private ScanPanel scanPanel;
    private JScrollPane scrollPane;
    /**
     * Display of receiptLineBeans, set up by postInit.
     */
    private JTable receiptLineTable;
    /**
     * Its model recalculates quantity, receivable and points totals.
     */
    private SummaryPanel summaryPanel;
    /**
     * Its icon label shows the stock or VIP picture.
     */
    private PicturePanel picturePanel;
    /**
     * Its model supplies the function actions and fires requestedFunctionalAction events.
     */
    private FunctionPanel functionPanel;
    private HelpPanel helpPanel;
    public JPanel rightPanel;

    /**
     * Builds the component tree. In GroupLayout calls, -2 means preferred size, -1 means default
     * size and 32767 means unbounded. The left column stacks header, scanner, table, and a row of
     * picture and summary. The right column holds function and help panels, and the root puts them
     * side by side.
     */
    private void initComponents() {
        leftPanel = new JPanel();
        orderHeaderPanel = new OrderPanel();
        scanPanel = new ScanPanel();
        scrollPane = new JScrollPane();
        receiptLineTable = new JTable();
        summaryPanel = new SummaryPanel();
        picturePanel = new PicturePanel();
        rightPanel = new JPanel();
        functionPanel = new FunctionPanel();
        helpPanel = new HelpPanel();
        // The panel and left column share one background colour.
        setBackground(new Color(204, 204, 255));
        leftPanel.setBackground(new Color(204, 204, 255));
        leftPanel.setName("leftPanel"); // NOI18N
        leftPanel.setPreferredSize(new Dimension(540, 650));
        orderHeaderPanel.setName("orderHeaderPanel"); // NOI18N
        scanPanel.setName("scanPanel"); // NOI18N
        scrollPane.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        scrollPane.setName("scrollPane"); // NOI18N
        scrollPane.setOpaque(false);
        receiptLineTable.setBackground(new Color(240, 240, 240));
        receiptLineTable.setName("receiptLineTable"); // NOI18N
        scrollPane.setViewportView(receiptLineTable);
        summaryPanel.setName("summaryPanel"); // NOI18N
        picturePanel.setName("picturePanel"); // NOI18N
        GroupLayout leftPanelLayout = new GroupLayout(leftPanel);
        leftPanel.setLayout(leftPanelLayout);
        // Header, scanner and table stretch to the full left width, and the summary grows beside a
        // fixed picture.
        leftPanelLayout.setHorizontalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING).addGap(
                        0, 539, 32767).addGroup(
                        leftPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                                leftPanelLayout.createSequentialGroup().addGap(0, 0, 0).addGroup(
                                        leftPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(orderHeaderPanel, -2, 0, 32767).addComponent(scanPanel, -2, 0, 32767).addGroup(Alignment.TRAILING, leftPanelLayout.createSequentialGroup().addComponent(picturePanel, -2, -1, -2).addGap(2, 2, 2).addComponent(summaryPanel, -1, 412, 32767)).addComponent(scrollPane, -2, 0, 32767)).addGap(0, 0, 0))));
        // Only the scroll pane has unbounded height, so the receipt table takes any extra vertical
        // space.
        leftPanelLayout.setVerticalGroup(
                leftPanelLayout.createParallelGroup(Alignment.LEADING).addGap(0, 0, 32767).addGroup(
                        leftPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                                leftPanelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(orderHeaderPanel, -2, -1, -2).addGap(2, 2, 2).addComponent(scanPanel, -2, -1, -2).addGap(2, 2, 2).addComponent(scrollPane, -1, 429, 32767).addGap(2, 2, 2).addGroup(leftPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(picturePanel, -2, -1, -2).addComponent(summaryPanel, -2, -1, -2)).addGap(0, 0, 0))));
        rightPanel.setName("rightPanel"); // NOI18N
        rightPanel.setPreferredSize(new Dimension(260, 650));
        functionPanel.setName("functionPanel"); // NOI18N
        helpPanel.setName("helpPanel"); // NOI18N
        GroupLayout rightPanelLayout = new GroupLayout(rightPanel);
        rightPanel.setLayout(rightPanelLayout);
        // Function and help panels are fixed at 259 pixels wide.
        rightPanelLayout.setHorizontalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING).addGap(
                        0, 260, 32767).addGroup(
                        rightPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                                rightPanelLayout.createSequentialGroup().addGap(0, 0, 0).addGroup(
                                        rightPanelLayout.createParallelGroup(Alignment.LEADING).addComponent(helpPanel, Alignment.TRAILING, -2, 259, -2).addComponent(functionPanel, Alignment.TRAILING, -2, 259, -2)).addGap(0, 0, 0))));
        // The function panel is fixed at 200 pixels tall, and the help panel takes the rest.
        rightPanelLayout.setVerticalGroup(
                rightPanelLayout.createParallelGroup(Alignment.LEADING).addGap(
                        0, 661, 32767).addGroup(
                        rightPanelLayout.createParallelGroup(Alignment.LEADING).addGroup(
                                rightPanelLayout.createSequentialGroup().addGap(0, 0, 0).addComponent(functionPanel, -2, 200, -2).addGap(2, 2, 2).addComponent(helpPanel, -1, 448, 32767).addContainerGap())));
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // The left column grows with the window, while the right column stays at its preferred
        // width.
        layout.setHorizontalGroup(
                layout.createParallelGroup(Alignment.LEADING).addGroup(
                        layout.createSequentialGroup().addComponent(leftPanel, -1, 539, 32767).addGap(2, 2, 2).addComponent(rightPanel, -2, -1, -2)));
        // Both columns stretch to the full height.
        layout.setVerticalGroup(
                layout.createParallelGroup(Alignment.LEADING).addComponent(leftPanel, -1, 661, 32767).addComponent(rightPanel, -1, 661, 32767));
    }

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Throwable {
        // Stand-alone launcher. It sets the system look and feel and the framework's system
        // properties and shared session values before the panel is built.
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        System.setProperty("persistenceConfigFilePath", "d:\\sandbox\\persistence.properties");
        System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
        System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");
        System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");
        System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
        System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
        System.setProperty("appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg");
        // Points web service calls at the configured endpoint.
        EpbWebServiceConsumer.redirect("http://appserver.example:8080/EPB_AP_EPBSH/EPB_AP?wsdl");
        // Session values for database type, site, organisation, location, user, charset and home
        // name are set here.
        EpbSharedObjects.setDbType(1);
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setOrgId("04");
        EpbSharedObjects.setLocId("03");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPBSH");
        EpbSharedObjects.setTransferWsdl("http://appserver.example:8080/EPB_TRANS_EPBSH/EPB_TRANS?wsdl");
        EpbSharedObjects.setApplicationLaunchPath(new File("D:\\EPBrowser\\EPBSH\\Shell"));
        // Built on the main thread with no application config, so config-taking actions receive
        // null.
        final XposMainViewPanel transactionPanel = new XposMainViewPanel("XPOS", null);
        final JFrame frame = new JFrame();
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.getContentPane().add(transactionPanel, BorderLayout.CENTER);
        frame.pack();
        frame.setLocationRelativeTo(null);
        // The packed frame is shown on the event dispatch thread.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                frame.setVisible(true);
            }
        });
    }
}
