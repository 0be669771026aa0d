/*
 * Holds the shared setup and helpers for the PINVTSCHING tests. data seeds the stores, transfer
 * requests and stock on hand, query runs the W1 query on the screen, and selectStock picks a head
 * row so that its assignments show. Tests call them in the order data, AppDriver.start, query,
 * then selectStock. The single test here runs auto-assign and checks the plan rows that
 * confirmation writes.
 */
package com.solrolin.app.pinvtsching;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.app.pinvtsching.ui.PINVTSCHING;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class PinvtschingJobTest {

    /**
     * Transfer requests 100..102 (status E) from W1 to S1..S3, each of P1 (10, 20, 30; lines
     * 200..202) and P2 (5 each; lines 210..212); W1 has 25 of P1 on hand and 100 of P2; and the
     * statements given.
     */
    static void data(String... more) {
        String[] statements = {
            "INSERT INTO STOREMAS (REC_KEY, STORE_ID, NAME, ORG_ID, STATUS_FLG) SELECT X, DECODE(X, 0, 'W1', 'S' || X), 'Store ' || X, '01', 'A' FROM SYSTEM_RANGE(0, 3)",
            "INSERT INTO INVTRNRMAS (REC_KEY, ORG_ID, DOC_ID, STATUS_FLG, STORE_ID1, STORE_ID2) SELECT 99 + X, '01', 'TR' || X, 'E', 'W1', 'S' || X FROM SYSTEM_RANGE(1, 3)",
            "INSERT INTO INVTRNRLINE (REC_KEY, MAS_REC_KEY, STK_ID, STKATTR1, STKATTR2, STKATTR3, STKATTR4, STKATTR5, STK_QTY)"
                + " SELECT 199 + X, 99 + X, 'P1', '*', '*', '*', '*', '*', 10 * X FROM SYSTEM_RANGE(1, 3)"
                + " UNION ALL SELECT 209 + X, 99 + X, 'P2', '*', '*', '*', '*', '*', 5 FROM SYSTEM_RANGE(1, 3)",
            "INSERT INTO INV_STORE_ATTR (REC_KEY, ORG_ID, STORE_ID, STK_ID, STKATTR1, STKATTR2, STKATTR3, STKATTR4, STKATTR5, STK_QTY)"
                + " SELECT 300 + X, '01', 'W1', 'P' || X, '*', '*', '*', '*', '*', DECODE(X, 1, 25, 100) FROM SYSTEM_RANGE(1, 2)"};
        // copyOf pads the base statements with nulls up to the full length, and arraycopy fills
        // those slots, so the extra statements come after the base ones.
        String[] all = java.util.Arrays.copyOf(statements, statements.length + more.length);
        System.arraycopy(more, 0, all, statements.length, more.length);
        AppDriver.useDatabase("pinvtsching" + System.nanoTime(), all);
        // The plan rows carry the session's site number.
        System.setProperty("epb.site", "1");
    }

    /**
     * Queries the requests from W1 and waits for the stock on hand beside the head rows.
     */
    static PINVTSCHING query(AppDriver app) {
        PINVTSCHING pinvtsching = (PINVTSCHING) app.view();
        // The lambda returns null because onEventThread hands a value back, as the rules test's
        // values helper uses.
        AppDriver.onEventThread(() -> {
            pinvtsching.storeIdTextField.setText("W1");
            pinvtsching.queryButton.doClick();
            return null;
        });
        AppDriver.waitUntil(() -> pinvtsching.invStoreAttrInfoTable.getModel().getColumnCount() > 0);
        return pinvtsching;
    }

    /**
     * Selects the head row of the stock.
     */
    static void selectStock(PINVTSCHING pinvtsching, String stkId) {
        AppDriver.onEventThread(() -> {
            EpbTableModel model = (EpbTableModel) pinvtsching.headStocksTable.getModel();
            for (int row = 0; row < model.getRowCount(); row++) {
                // equals is called on the argument, so a missing STK_ID value simply fails to
                // match. If no row matches, the selection is left as it was.
                if (stkId.equals(model.getColumnToValueMapping(row).get("STK_ID"))) {
                    pinvtsching.headStocksTable.setRowSelectionInterval(row, row);
                }
            }
            return null;
        });
    }

    @Test
    void autoAssignsTheRequestsAndConfirmsThePlan() {
        data();
        AppDriver app = AppDriver.start("PINVTSCHING");
        PINVTSCHING pinvtsching = query(app);
        app.doAndAnswer(() -> pinvtsching.autoAssignButton.doClick(), "OK");
        assertEquals(List.of("Confirm the current result?", "Generation succeeded"),
            app.doAndAnswer(() -> pinvtsching.viewAssignedButton.doClick(), "Confirm", "Yes", "OK"));
        assertEquals(List.of("210 W1 S1 5", "211 W1 S2 5", "212 W1 S3 5"),
            AppDriver.query("SELECT INVTRNR_LINE_REC_KEY || ' ' || STORE_ID1 || ' ' || STORE_ID2 || ' ' || TRN_QTY FROM TMP_INVTRNR_PLAN ORDER BY 1"));
        app.close();
    }
}
