/*
 * Checks the operation-tracking screen. After the employee, work order and operation scans, an FG
 * serial scan followed by a material serial scan starts the serial's OPTTRACK row and writes an
 * ITEMTRACK row of type 'A' tying the material serial to it. A second scan of the FG serial, with
 * a result entered in a prompt, stops it. data() seeds the database before AppDriver.start, and
 * startAtTheOperation then does the three header scans; both are shared with WorptcRulesTest.
 */
package com.solrolin.app.worptc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class WorptcJobTest {

    /**
     * Employee E1; work order WO1 of FG1 (plan 3, customer C1) with operation TEST (20, after 10)
     * that takes one serial of material M1 (customer code BAT); FG serials S1..S3 whose operation
     * 10 is stopped for S1 and S3 and still open for S2; error code E01.
     */
    static void data() {
        // The nanoTime suffix gives each call its own in-memory database, so tests do not see each
        // other's rows.
        AppDriver.useDatabase("worptc" + System.nanoTime(),
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID, USER_ID) VALUES (1, 'E1', '01', 'ADMIN')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, NAME, SRN_CONT_FLG) VALUES (2, 'FG1', 'Phone', 'Y')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, NAME, SRN_CONT_FLG) VALUES (3, 'M1', 'Battery', 'Y')",
            "INSERT INTO STKMAS_CUST (REC_KEY, ORG_ID, CUST_ID, STK_ID_CUST, STK_ID) VALUES (4, '01', 'C1', 'BAT', 'M1')",
            "INSERT INTO OPTERRMAS (REC_KEY, OPT_ERR_ID, ORG_ID, DESCRIPTION) VALUES (5, 'E01', '01', 'Screen dead')",
            "INSERT INTO WOMAS (REC_KEY, DOC_ID, LOC_ID, WO_TYPE, STATUS_FLG, STK_ID, PLAN_QTY, ROUTE_ID, CUST_ID) VALUES (20, 'WO1', 'L1', 'M', 'E', 'FG1', 3, 'R1', 'C1')",
            "INSERT INTO WOOPT (REC_KEY, MAS_REC_KEY, MAIN_REC_KEY, OPT_ID, OPT_NO, PRE_OPT_NO, OPT_TYPE) VALUES (21, 20, 20, 'TEST', '20', '10', 'I')",
            "INSERT INTO WOMAT (REC_KEY, MAS_REC_KEY, OPT_ID, STK_ID_MAT) VALUES (22, 20, 'TEST', 'M1')",
            "INSERT INTO ITEMTRACK (REC_KEY, SRC_CODE, SRC_LOC_ID, SRC_DOC_ID, SRN_TYPE, STK_ID, SRN_ID) SELECT 100 + X, 'WON', 'L1', 'WO1', 'B', 'FG1', 'S' || X FROM SYSTEM_RANGE(1, 3)",
            "INSERT INTO OPTTRACK (REC_KEY, WO_REC_KEY, STK_ID, SRN_ID, OPT_NO, STATUS_FLG, START_DATE, STOP_DATE)"
                + " SELECT 200 + X, 20, 'FG1', 'S' || X, '10', 'A', SYSDATE, DECODE(X, 2, NULL, SYSDATE) FROM SYSTEM_RANGE(1, 3)");
    }

    /**
     * Scans the employee, work order and operation in that order with no answers, so a message
     * pane that any of these scans leaves showing fails the caller's test.
     */
    static WORPTC startAtTheOperation(AppDriver app) {
        WORPTC worptc = (WORPTC) app.view();
        for (String scan : new String[] {"E1", "WO1", "TEST"}) {
            app.scan(worptc.scanningTextField, scan);
        }
        return worptc;
    }

    @Test
    void startsASerialWithItsMaterialAndStopsItWhenTheTestPasses() {
        data();
        AppDriver app = AppDriver.start("WORPTC");
        WORPTC worptc = startAtTheOperation(app);
        // Operation 10 of S1, which is the PRE_OPT_NO of TEST, is stopped, so S1 can start.
        app.scan(worptc.scanningTextField, "S1");
        // "M1/B1" is read as stock M1 with serial B1, the material that WOMAT asks for at TEST.
        app.scan(worptc.scanningTextField, "M1/B1");
        // Gives one row for S1 at operation 20 by E1, started and not yet stopped.
        assertEquals(List.of("S1 20 E1 1 0"), AppDriver.query("SELECT SRN_ID || ' ' || OPT_NO || ' ' || EMP_ID || ' ' || COUNT(START_DATE) || ' ' || COUNT(STOP_DATE)"
            + " FROM OPTTRACK WHERE OPT_ID = 'TEST' GROUP BY SRN_ID, OPT_NO, EMP_ID"));
        assertEquals(List.of("M1 B1 S1"), AppDriver.query("SELECT STK_ID || ' ' || SRN_ID || ' ' || REF_SRN_ID FROM ITEMTRACK WHERE SRN_TYPE = 'A'"));
        // ">OK" types OK as the result into the prompt's field and presses Enter; here OK is text,
        // not a button.
        app.scan(worptc.scanningTextField, "S1", ">OK");
        assertEquals(List.of(1L), AppDriver.query("SELECT COUNT(STOP_DATE) FROM OPTTRACK WHERE OPT_ID = 'TEST'"));
        app.close();
    }
}
