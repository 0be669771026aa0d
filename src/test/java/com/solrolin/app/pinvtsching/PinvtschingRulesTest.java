/*
 * Checks the PINVTSCHING assignment rules on the data seeded by PinvtschingJobTest: per-row
 * quantity limits, the over-continue setting, proportional auto-assign, the category filter,
 * completing a line and the info tabs. Each test seeds its own database, adding statements where a
 * rule needs them, and reads grid values through values.
 */
package com.solrolin.app.pinvtsching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.app.pinvtsching.ui.PINVTSCHING;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.test.AppDriver;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class PinvtschingRulesTest {

    /**
     * Reads one column of every model row as strings on the event thread. Each row must hold a
     * non-null value there, because toString is called on it.
     */
    private static List<Object> values(JTable table, String column) {
        return AppDriver.onEventThread(() -> {
            EpbTableModel model = (EpbTableModel) table.getModel();
            List<Object> values = new ArrayList<Object>();
            for (int row = 0; row < model.getRowCount(); row++) {
                values.add(model.getColumnToValueMapping(row).get(column).toString());
            }
            return values;
        });
    }

    @Test
    void anAssignedQuantityMayNotPassTheOutstandingNorTheAvailableQuantity() {
        PinvtschingJobTest.data();
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = PinvtschingJobTest.query(app);
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        // Row 0 is S1 with 10 outstanding, so 11 is refused and 8 is taken.
        assertEquals(false, AppDriver.typeIntoCell(pinvtsching.assignStoresTable, 0, "ASSIGNED_QTY", "11"));
        assertEquals(true, AppDriver.typeIntoCell(pinvtsching.assignStoresTable, 0, "ASSIGNED_QTY", "8"));
        // Row 1 is S2 with 20 outstanding, but only 25 - 8 = 17 of P1 is left, so 18 is refused
        // even though it is under 20.
        assertEquals(false, AppDriver.typeIntoCell(pinvtsching.assignStoresTable, 1, "ASSIGNED_QTY", "18"));
        assertEquals(true, AppDriver.typeIntoCell(pinvtsching.assignStoresTable, 1, "ASSIGNED_QTY", "17"));
        // The total is 8 + 17, which is all of the P1 on hand.
        assertEquals("25", pinvtsching.totalTextField.getText());
        PinvtschingJobTest.selectStock(pinvtsching, "P2");
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        // Moving to P2 and back keeps the typed amounts, and S3 stays at 0.
        assertEquals(List.of("8", "17", "0"), values(pinvtsching.assignStoresTable, "ASSIGNED_QTY"));
        app.doAndAnswer(() -> pinvtsching.viewAssignedButton.doClick(), "Confirm", "Yes", "OK");
        assertEquals(List.of("200 W1 S1 8", "201 W1 S2 17"),
            AppDriver.query("SELECT INVTRNR_LINE_REC_KEY || ' ' || STORE_ID1 || ' ' || STORE_ID2 || ' ' || TRN_QTY FROM TMP_INVTRNR_PLAN ORDER BY 1"));
        app.close();
    }

    @Test
    void overContinuingLetsAnAssignedQuantityPassTheOutstandingOne() {
        PinvtschingJobTest.data("INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (900, 'INVTRNIN', 'OVERCONTINVTRNR', '01', 'Y')");
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = PinvtschingJobTest.query(app);
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        // With OVERCONTINVTRNR set to Y under INVTRNIN, row 0 takes 15 against its 10 outstanding,
        // which is still within the 25 on hand.
        assertEquals(true, AppDriver.typeIntoCell(pinvtsching.assignStoresTable, 0, "ASSIGNED_QTY", "15"));
        app.close();
    }

    @Test
    void proportionalAssignSplitsShortStockInWholeUnits() {
        PinvtschingJobTest.data();
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = PinvtschingJobTest.query(app);
        app.doAndAnswer(() -> pinvtsching.autoAssignButton.doClick(), "Proportional", "OK");
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        // Splitting 25 over requests of 10, 20 and 30 out of 60 gives 4.17, 8.33 and 12.5. The
        // whole units 4, 8 and 13 still add up to 25.
        assertEquals(List.of("4", "8", "13"), values(pinvtsching.assignStoresTable, "ASSIGNED_QTY"));
        app.close();
    }

    @Test
    void aCat1IdNarrowsTheQueryToItsStocks() {
        // STKMAS puts P1 under K1 and P2 under K2.
        PinvtschingJobTest.data("INSERT INTO STKMAS (REC_KEY, STK_ID, ORG_ID, CAT1_ID) SELECT 400 + X, 'P' || X, '01', 'K' || X FROM SYSTEM_RANGE(1, 2)");
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = (PINVTSCHING) app.view();
        AppDriver.doAndAnswer(() -> {
            pinvtsching.storeIdTextField.setText("W1");
            pinvtsching.cat1IdTextField.setText("K2");
            pinvtsching.queryButton.doClick();
        });
        assertEquals(List.of("P2"), values(pinvtsching.headStocksTable, "STK_ID"));
        app.close();
    }

    @Test
    void aCompletedLineLeavesTheList() {
        PinvtschingJobTest.data();
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = PinvtschingJobTest.query(app);
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        AppDriver.onEventThread(() -> {
            pinvtsching.assignStoresTable.setRowSelectionInterval(2, 2);
            return null;
        });
        app.doAndAnswer(() -> pinvtsching.actionPerformed(new java.awt.event.ActionEvent(pinvtsching, 0, PINVTSCHING.COMMAND_COMPLETE)), "Yes");
        // Concatenating with '' turns REC_KEY into a string, so the result compares with a list of
        // strings.
        assertEquals(List.of("202"), AppDriver.query("SELECT '' || REC_KEY FROM INVTRNRLINE WHERE COMPLETE_FLG = 'Y'"));
        assertEquals(List.of("S1", "S2"), values(pinvtsching.assignStoresTable, "STORE_ID2"));
        app.close();
    }

    @Test
    void theInfoTabsShowTheLinesSalesHistoryAndTheStocksMovement() {
        PinvtschingJobTest.data("INSERT INTO SALESHISTORYS (REC_KEY, STORE_ID, STK_ID, STKATTR1, STKATTR2, STKATTR3, STKATTR4, STKATTR5, SEG_NO, SALES_QTY)"
            + " VALUES (900, 'S2', 'P1', '*', '*', '*', '*', '*', 1, 12)",
            "INSERT INTO INVPOSTLINE (REC_KEY, STORE_ID, STK_ID, STATUS_FLG, INVMOVE_ID, DOC_DATE, MOVE_FLG, STK_QTY) VALUES (901, 'W1', 'P1', 'E', 'DNN', TRUNC(SYSDATE) - 5, 'I', 40)");
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = PinvtschingJobTest.query(app);
        PinvtschingJobTest.selectStock(pinvtsching, "P1");
        assertEquals("25", pinvtsching.availableTextField.getText());
        AppDriver.onEventThread(() -> {
            pinvtsching.assignStoresTable.setRowSelectionInterval(1, 1);
            return null;
        });
        AppDriver.waitUntil(() -> pinvtsching.saleshistorysTable.getRowCount() > 0);
        // Row 1 is S2, whose sales history holds 12. The cell is compared as a BigDecimal of scale
        // 0.
        assertEquals(new java.math.BigDecimal(12), pinvtsching.saleshistorysTable.getModel().getValueAt(0, pinvtsching.saleshistorysTable.getColumn("SALES_QTY").getModelIndex()));
        AppDriver.onEventThread(() -> {
            pinvtsching.tabbedPane.setSelectedIndex(1);
            return null;
        });
        // Tab 1 fills daysInTextField later, so the test waits for the 40 from the movement row.
        AppDriver.waitUntil(() -> "40".equals(pinvtsching.daysInTextField.getText()));
        assertEquals("40", pinvtsching.daysInTextField.getText());
        app.close();
    }
}
