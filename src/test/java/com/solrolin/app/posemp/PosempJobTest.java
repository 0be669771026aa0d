/*
 * Checks which receipts POSEMP lists for a user and what the user may do with them. start seeds
 * two users, a location and POSEMP privileges for ANN, plus four receipts and a line and a payment
 * for R1. It then sets the session user, opens the screen and searches. The tests split R1, edit
 * its payment and try actions that are refused.
 */
package com.solrolin.app.posemp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class PosempJobTest {

    /**
     * epb.user is set before AppDriver.start, and the extra statements run after the base data, so
     * both are in place for the first search.
     */
    static AppDriver start(String userId, String... statements) {
        AppDriver.useDatabase("posemp" + System.nanoTime(),
            "INSERT INTO EP_USER (REC_KEY, USER_ID, ADMIN_FLG) VALUES (1, 'ADMIN', 'Y')",
            "INSERT INTO EP_USER_LOC (REC_KEY, LOC_ID, USER_ID) VALUES (2, 'L1', 'ANN')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (3, 'ANN', 'L1', 'POSEMP', 'SPLIT')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (4, 'ANN', 'L1', 'POSEMP', 'UPDATE')",
            "INSERT INTO POSMAS (REC_KEY, LOC_ID, DOC_ID, DOC_DATE, EMP_ID1, VIP_ID, TRANS_TYPE, TOTAL_TAX, GRANT_TOTAL) VALUES (10, 'L1', 'R1', TRUNC(SYSDATE), 'E1', 'V1', 'A', 10, 110)",
            "INSERT INTO POSMAS (REC_KEY, LOC_ID, DOC_ID, DOC_DATE, EMP_ID1, TRANS_TYPE, TOTAL_TAX, GRANT_TOTAL) VALUES (11, 'L1', 'R2', TRUNC(SYSDATE), 'E1', 'G', 0, 50)",
            "INSERT INTO POSMAS (REC_KEY, LOC_ID, DOC_ID, DOC_DATE, EMP_ID1, VIP_ID, TRANS_TYPE, TOTAL_TAX, GRANT_TOTAL) VALUES (12, 'L2', 'R3', TRUNC(SYSDATE), 'E3', 'V1', 'A', 3, 33)",
            "INSERT INTO POSMAS (REC_KEY, LOC_ID, DOC_ID, DOC_DATE, EMP_ID1, TRANS_TYPE, TOTAL_TAX, GRANT_TOTAL) VALUES (13, 'L1', 'R4', TRUNC(SYSDATE) - 1, 'E1', 'A', 1, 11)",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, LINE_NO, STK_ID, SRC_CODE) VALUES (20, 10, 1, 'PC', 'POSN')",
            "INSERT INTO POSPAY (REC_KEY, MAS_REC_KEY, PM_ID, REF_NO) VALUES (21, 10, 'CARD', 'A1')");
        for (String statement : statements) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
        System.setProperty("epb.user", userId);
        AppDriver app = AppDriver.start("POSEMP");
        app.click("search");
        return app;
    }

    @Test
    void showsTodaysReceiptsOfTheUsersLocationsSplitsOneAndEditsAPayment() {
        // ANN sees R2 and R1, today's receipts at L1. R3 is at L2 and R4 is from yesterday.
        AppDriver app = start("ANN");
        assertEquals(List.of("R2", "R1"), app.column("Posmasemp.table", "docId"));
        app.select("Posmasemp.table", 1);
        assertEquals(List.of("PC"), app.column("Posline.table", "stkId"));
        assertEquals(List.of("CARD"), app.column("Pospay.table", "pmId"));

        // 111 is above R1's grant total of 110 and leaves no split row. The split of 30 is stored
        // with R1's key, employee E1 and E9.
        app.clickAndAnswer("Posmasemp.Split amount", "SPLIT_EMP_ID=E9", "SPLIT_AMT=111", "OK", "OK");
        app.clickAndAnswer("Posmasemp.Split amount", "SPLIT_EMP_ID=E9", "SPLIT_AMT=30", "OK", "OK");
        assertEquals(List.of("10|E1|E9|30"), AppDriver.query("SELECT MAS_REC_KEY || '|' || EMP_ID || '|' || SPLIT_EMP_ID || '|' || SPLIT_AMT FROM POS_EMP_SPLIT"));

        app.select("Pospay.table", 0);
        app.clickAndAnswer("Pospay.Edit", "REF_NO=B2", "OK");
        assertEquals(List.of("B2"), AppDriver.query("SELECT REF_NO FROM POSPAY"));
        app.select("Posline.table", 0);
        // R1's line has source POSN, and viewing it reports that POSN is not installed.
        assertEquals(List.of("POSN is not installed."), app.clickAndAnswer("Posline.View source", "OK"));

        app.select("Posmasemp.table", 0);
        app.click("Posmasemp.Split amount");
        // R2, the type G receipt, refuses the split.
        assertEquals("Split amount is not available for the selected row.", app.message());
        app.close();
    }

    @Test
    void anAdminSeesEveryLocationAndUnderVipControlAUserSeesTheVipsReceipts() {
        AppDriver app = start("ADMIN");
        // ADMIN sees today's receipts at both L1 and L2. ADMIN has no SPLIT privilege row and does
        // not see the split button.
        assertEquals(List.of("R3", "R2", "R1"), app.column("Posmasemp.table", "docId"));
        assertFalse(app.isVisible("Posmasemp.Split amount"));
        app.close();

        app = start("BOB", "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (30, 'POSN', 'VIPCONT', '01', 'YES')");
        // BOB has no location, so nothing is listed until VIP V1 is given. Then R3 and R1, V1's
        // receipts at both locations, appear.
        assertEquals(List.of(), app.column("Posmasemp.table", "docId"));
        app.type("criteria.Posmasemp.vipId", "V1");
        app.click("search");
        assertEquals(List.of("R3", "R1"), app.column("Posmasemp.table", "docId"));
        app.close();
    }
}
