/*
 * Runs the ITEMPACK scanning screen through a full inner-carton pack and provides the seed data
 * that ItempackRulesTest shares. Scans go into one text field in order: employee, work order,
 * carton, then serials. Each stage depends on the one before, and the test checks the pool tables,
 * the Force Pack answer and the ITEMTRACK links written when the carton fills.
 */
package com.solrolin.app.itempack;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class ItempackJobTest {

    /**
     * Employee E1 (user ADMIN) of org 01; work order WO1 of FG1 (cartons of 2) with finished-goods
     * serials S1..S3 past the route's last operation 20, S9 not yet, and inner cartons C1, C2; WO2
     * of FG2 (outer packing only) with T1..T3 and outer cartons O1, O2; WO3 not released.
     */
    static void data() {
        // SYSTEM_RANGE generates the serial rows, so S1..S3 get keys 101..103, C1 and C2 get 111
        // and 112, T1..T3 get 121..123, and O1 and O2 get 131 and 132. SRN_TYPE is B for goods, C
        // for inner and D for outer cartons. OPTTRACK gives every B serial an operation 20 row
        // whose stop date is NULL only for S9.
        AppDriver.useDatabase("itempack" + System.nanoTime(),
            "INSERT INTO EP_USER (REC_KEY, USER_ID, NAME) VALUES (1, 'ADMIN', 'Administrator')",
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID, NAME, USER_ID) VALUES (2, 'E1', '01', 'Packer', 'ADMIN')",
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID, NAME, USER_ID) VALUES (3, 'E9', '02', 'Elsewhere', 'ADMIN')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, PACK_QTY, OUTER_PACK_QTY, SRN_CONT_FLG) VALUES (4, 'FG1', 2, 4, 'Y')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, PACK_QTY, OUTER_PACK_QTY, SRN_CONT_FLG) VALUES (5, 'FG2', 0, 4, 'Y')",
            "INSERT INTO WOMAS (REC_KEY, DOC_ID, LOC_ID, WO_TYPE, STATUS_FLG, STK_ID, PLAN_QTY, ROUTE_ID) VALUES (6, 'WO1', 'L1', 'M', 'E', 'FG1', 3, 'R1')",
            "INSERT INTO WOMAS (REC_KEY, DOC_ID, LOC_ID, WO_TYPE, STATUS_FLG, STK_ID, PLAN_QTY, ROUTE_ID) VALUES (7, 'WO2', 'L1', 'M', 'E', 'FG2', 3, 'R1')",
            "INSERT INTO WOMAS (REC_KEY, DOC_ID, LOC_ID, WO_TYPE, STATUS_FLG, STK_ID, PLAN_QTY, ROUTE_ID) VALUES (8, 'WO3', 'L1', 'M', 'A', 'FG1', 3, 'R1')",
            "INSERT INTO ROUTEOPT (REC_KEY, ROUTE_ID, OPT_NO, PRE_OPT_NO) VALUES (9, 'R1', '10', NULL)",
            "INSERT INTO ROUTEOPT (REC_KEY, ROUTE_ID, OPT_NO, PRE_OPT_NO) VALUES (10, 'R1', '20', '10')",
            "INSERT INTO ITEMTRACK (REC_KEY, ORG_ID, SRC_CODE, SRC_LOC_ID, SRC_DOC_ID, SRN_TYPE, STK_ID, SRN_ID, STATUS_FLG)"
                + " SELECT 100 + X, '01', 'WON', 'L1', 'WO1', 'B', 'FG1', 'S' || X, 'A' FROM SYSTEM_RANGE(1, 3)"
                + " UNION ALL SELECT 109, '01', 'WON', 'L1', 'WO1', 'B', 'FG1', 'S9', 'A'"
                + " UNION ALL SELECT 110 + X, '01', 'WON', 'L1', 'WO1', 'C', 'FG1', 'C' || X, 'A' FROM SYSTEM_RANGE(1, 2)"
                + " UNION ALL SELECT 120 + X, '01', 'WON', 'L1', 'WO2', 'B', 'FG2', 'T' || X, 'A' FROM SYSTEM_RANGE(1, 3)"
                + " UNION ALL SELECT 130 + X, '01', 'WON', 'L1', 'WO2', 'D', 'FG2', 'O' || X, 'A' FROM SYSTEM_RANGE(1, 2)",
            "INSERT INTO OPTTRACK (REC_KEY, STK_ID, SRN_ID, OPT_NO, STATUS_FLG, START_DATE, STOP_DATE)"
                + " SELECT 200 + REC_KEY, STK_ID, SRN_ID, '20', 'A', SYSDATE, DECODE(SRN_ID, 'S9', NULL, SYSDATE) FROM ITEMTRACK WHERE SRN_TYPE = 'B'");
    }

    @Test
    void packsTwoFinishedGoodsIntoAnInnerCarton() {
        data();
        AppDriver app = AppDriver.start("ITEMPACK");
        // The test reads the screen's fields directly, so it casts the driver's view to ITEMPACK.
        ITEMPACK itempack = (ITEMPACK) app.view();
        app.scan(itempack.scanningTextField, "E1");
        assertEquals("ADMIN", itempack.userIdTextField.getText());
        app.scan(itempack.scanningTextField, "WO1");
        assertEquals("FG1", itempack.stkIdTextField.getText());
        app.scan(itempack.scanningTextField, "C1");
        app.scan(itempack.scanningTextField, "S1");
        // Table row counts are read on the Swing event thread through onEventThread. After carton
        // C1 and serial S1, each pool holds one row.
        assertEquals(List.of(1, 1), AppDriver.onEventThread(() -> List.of(itempack.scanningInnerPackPoolTable.getRowCount(), itempack.scanningInnerPackItemPoolTable.getRowCount())));
        // With C1 holding one of FG1's pack quantity of 2, Force Pack answers Nothing to do.
        assertEquals(List.of("Nothing to do"), app.doAndAnswer(() -> app.button("Force Pack").doClick(), "OK"));
        assertEquals(List.of("Done"), app.scan(itempack.scanningTextField, "S2", "OK"));
        // S2 fills C1, and both serials then point at C1 with employee E1.
        assertEquals(List.of("S1 C1 E1", "S2 C1 E1"), AppDriver.query("SELECT SRN_ID || ' ' || REF_SRN_ID || ' ' || EMP_ID FROM ITEMTRACK WHERE REF_SRN_ID IS NOT NULL ORDER BY SRN_ID"));
        app.close();
    }
}
