/*
 * Tests the SHOPPOS sales list as user ANN over three receipts: two of org 01 and one of org 02.
 * Each test can add a VIPCONT setting and a privilege to check how the VIP filter narrows the
 * list.
 */
package com.solrolin.app.shoppos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class ShopposJobTest {

    private static AppDriver start(String... statements) {
        // R3 of org 02 shares VIP V1 with R1, so the VIP search also shows that the org filter
        // still applies.
        AppDriver.useDatabase("shoppos" + System.nanoTime(),
            "INSERT INTO POSMAS (REC_KEY, ORG_ID, DOC_ID, DOC_DATE, VIP_ID) VALUES (1, '01', 'R1', DATE '2026-12-01', 'V1')",
            "INSERT INTO POSMAS (REC_KEY, ORG_ID, DOC_ID, DOC_DATE) VALUES (2, '01', 'R2', DATE '2026-12-03')",
            "INSERT INTO POSMAS (REC_KEY, ORG_ID, DOC_ID, DOC_DATE, VIP_ID) VALUES (3, '02', 'R3', DATE '2026-12-02', 'V1')");
        for (String statement : statements) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
        System.setProperty("epb.user", "ANN");
        return AppDriver.start("SHOPPOS");
    }

    @Test
    void listsTheHomeOrgsSalesNewestFirst() {
        AppDriver app = start();
        app.click("search");
        // R3 of org 02 is left out, and R2 comes before R1 because it is the newer sale.
        assertEquals(List.of("R2", "R1"), app.column("Posmasv.table", "docId"));
        app.close();
    }

    @Test
    void underVipControlAUserWithoutThePrivilegeSeesOnlyTheSalesOfAGivenVip() {
        String vipcont = "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (10, 'SHOPPOS', 'VIPCONT', '01', 'Y')";
        AppDriver app = start(vipcont);
        app.click("search");
        // With VIPCONT set to Y and no privilege, a search without a VIP finds nothing.
        assertEquals(List.of(), app.column("Posmasv.table", "docId"));
        app.type("criteria.Posmasv.vipId", "V1");
        app.click("search");
        // R3 also has V1 but belongs to org 02, so only R1 is listed.
        assertEquals(List.of("R1"), app.column("Posmasv.table", "docId"));
        app.close();

        // ANN's VIPCONT privilege at L1 lifts the restriction, so the empty search lists both
        // home-org sales again.
        app = start(vipcont, "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (11, 'ANN', 'L1', 'SHOPPOS', 'VIPCONT')");
        app.click("search");
        assertEquals(List.of("R2", "R1"), app.column("Posmasv.table", "docId"));
        app.close();
    }
}
