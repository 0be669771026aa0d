/*
 * Checks which orgs' back-order stock rows ENQBO lists for a given user and CROSSORG setting. Each
 * search builds its own database and screen session.
 */
package com.solrolin.app.enqbo;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class EnqboJobTest {

    /**
     * The CROSSORG value is spliced into the seed SQL, and epb.user is set before start so the
     * session runs as that user. Of the STKQTY rows, TV in org 01 has type A and never shows,
     * which leaves one type B row in each of orgs 01, 02 and 03.
     */
    private static List<Object> search(String userId, String crossOrg) {
        AppDriver.useDatabase("enqbo" + System.nanoTime(),
            "INSERT INTO EP_USER (REC_KEY, USER_ID, ADMIN_FLG) VALUES (1, 'ADMIN', 'Y')",
            "INSERT INTO EP_USER (REC_KEY, USER_ID, ADMIN_FLG) VALUES (2, 'ANN', 'N')",
            "INSERT INTO EP_LOC (REC_KEY, LOC_ID, ORG_ID) VALUES (3, 'L2', '02')",
            "INSERT INTO EP_USER_LOC (REC_KEY, LOC_ID, USER_ID) VALUES (4, 'L2', 'ANN')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (5, 'ENQBO', 'CROSSORG', '01', '" + crossOrg + "')",
            "INSERT INTO STKQTY (REC_KEY, ORG_ID, STORE_ID, STK_ID, TYPE) VALUES (6, '01', 'S1', 'PC', 'B')",
            "INSERT INTO STKQTY (REC_KEY, ORG_ID, STORE_ID, STK_ID, TYPE) VALUES (7, '01', 'S1', 'TV', 'A')",
            "INSERT INTO STKQTY (REC_KEY, ORG_ID, STORE_ID, STK_ID, TYPE) VALUES (8, '02', 'S2', 'PC', 'B')",
            "INSERT INTO STKQTY (REC_KEY, ORG_ID, STORE_ID, STK_ID, TYPE) VALUES (9, '03', 'S3', 'PC', 'B')");
        System.setProperty("epb.user", userId);
        AppDriver app = AppDriver.start("ENQBO");
        app.click("search");
        List<Object> orgs = app.column("Enqstkqty.table", "orgId");
        app.close();
        return orgs;
    }

    @Test
    void listsTheBackOrderQuantitiesOfTheHomeOrg() {
        assertEquals(List.of("01"), search("ADMIN", "N"));
    }

    @Test
    void acrossOrgsAnAdminSeesEveryOrgAndAUserTheOrgsOfHisLocations() {
        assertEquals(List.of("01", "02", "03"), search("ADMIN", "Y"));
        // ANN is not an admin, so across orgs she sees only org 02, the org of her location L2.
        assertEquals(List.of("02"), search("ANN", "Y"));
    }
}
