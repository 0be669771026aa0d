/*
 * Runs the DISMANTLE screen to check which records it lists, the cancel and undo-cancel actions
 * with their dialogs and stored audit columns, the stock quantity report and the view-source
 * action. Each test calls data() for a fresh database and then works through one screen session in
 * order.
 */
package com.solrolin.app.dismantle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class DismantleJobTest {

    /**
     * Only row 1 is in org 01 with status A, so it is the one listed; row 2 is in org 02 and row 3
     * has status E. Its lines show item 5 but not item 6, whose org is 02.
     */
    private static void data() {
        AppDriver.useDatabase("dismantle" + System.nanoTime(),
            "INSERT INTO DISMANTLE (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID, STATUS_FLG, SRC_CODE, SRC_REC_KEY) VALUES (1, 1, '01', 'PC', 'A', 'WON', 7)",
            "INSERT INTO DISMANTLE (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID, STATUS_FLG) VALUES (2, 2, '02', 'PC', 'A')",
            "INSERT INTO DISMANTLE (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID, STATUS_FLG) VALUES (3, 3, '01', 'TV', 'E')",
            "INSERT INTO DISMANTLE_WO (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID) VALUES (4, 1, '01', 'CASE')",
            "INSERT INTO DISMANTLE_ITEM (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID) VALUES (5, 1, '01', 'CPU')",
            "INSERT INTO DISMANTLE_ITEM (REC_KEY, DISMANTLE_KEY, ORG_ID, STK_ID) VALUES (6, 1, '02', 'RAM')",
            "INSERT INTO STKQTY (REC_KEY, STORE_ID, STK_ID, STK_QTY) VALUES (7, 'S1', 'PC', 2)",
            "INSERT INTO STKQTY (REC_KEY, STORE_ID, STK_ID, STK_QTY) VALUES (8, 'S1', 'PC', 3)");
    }

    @Test
    void listsTheHomeOrgsRecordsWithTheirLinesAndCancelsAndRestoresOne() {
        data();
        AppDriver app = AppDriver.start("DISMANTLE");
        app.click("search");
        assertEquals(List.of("PC"), app.column("Dismantle.table", "stkId"));
        app.select("Dismantle.table", 0);
        assertEquals(List.of("CASE"), app.column("DismantleWo.table", "stkId"));
        assertEquals(List.of("CPU"), app.column("DismantleItem.table", "stkId"));

        // Cancel asks for confirmation and then reports Done. The stored row keeps the old status
        // A in PRE_STATUS_FLG and records the user, and a COUNT(CANCEL_DATE) of 1 shows a cancel
        // date was written.
        assertEquals(List.of("Cancel this dismantle record?", "Done."), app.clickAndAnswer("Dismantle.Cancel", "Yes", "OK"));
        assertEquals(List.of('C'), app.column("Dismantle.table", "statusFlg"));
        assertEquals(List.of("C|A|ADMIN|1"), AppDriver.query("SELECT STATUS_FLG || '|' || PRE_STATUS_FLG || '|' || CANCEL_USER_ID || '|' || COUNT(CANCEL_DATE)"
            + " FROM DISMANTLE WHERE REC_KEY = 1 GROUP BY STATUS_FLG, PRE_STATUS_FLG, CANCEL_USER_ID"));
        app.clickAndAnswer("Dismantle.Undo cancel", "Yes", "OK");
        assertEquals(List.of("A"), AppDriver.query("SELECT STATUS_FLG FROM DISMANTLE WHERE REC_KEY = 1"));

        // The stock quantity report sums PC in S1 from its two STKQTY rows: 2 + 3 = 5.
        assertEquals("storeId\tstkQty\nS1\t5\n", app.report("Dismantle.Stock quantity"));
        // Row 1's source code WON leads to the not-installed message.
        assertEquals(List.of("WON is not installed."), app.clickAndAnswer("Dismantle.View source", "OK"));
        app.close();
    }

    @Test
    void cancelIsRefusedForARecordCancelledMeanwhileAndUndoOnlyServesCancelledOnes() {
        data();
        AppDriver app = AppDriver.start("DISMANTLE");
        app.click("search");
        app.select("Dismantle.table", 0);
        // The row is cancelled in the database behind the screen, and the Cancel click must then
        // leave both the screen and the row alone. The screen still shows A, and PRE_STATUS_FLG
        // stays empty, so the concatenation gives just 'C'.
        LocalPersistence.executeUpdate("UPDATE DISMANTLE SET STATUS_FLG = 'C' WHERE REC_KEY = 1", new Object[0]);
        app.click("Dismantle.Cancel");
        assertEquals(List.of('A'), app.column("Dismantle.table", "statusFlg"));
        assertEquals(List.of("C"), AppDriver.query("SELECT PRE_STATUS_FLG || STATUS_FLG FROM DISMANTLE WHERE REC_KEY = 1"));
        // Undo cancel goes by the screen row, which still shows A, so it is refused.
        app.click("Dismantle.Undo cancel");
        assertEquals("Undo cancel is not available for the selected row.", app.message());
        app.close();
    }
}
