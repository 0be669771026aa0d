/*
 * Drives the POSINVALID screen, which lists POS lines whose stock is unknown or lacks a required
 * batch or serial. start seeds shops, stocks, settings, privileges, receipts and lines. It then
 * runs the test's own statements, sets the user, opens the app and searches. The tests correct a
 * line, generate documents from the selected lines, and check which lines and buttons a restricted
 * user gets.
 */
package com.solrolin.app.posinvalid;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class PosinvalidJobTest {

    /**
     * Invalid lines of shop SH1 (store S1), newest first: 46 of another type with an unknown
     * stock, then 43 TV without serial, 42 PC without batch (3), 41 PC without batch (2), 40 with
     * an unknown stock; and 44 of shop SH2.
     */
    static AppDriver start(String userId, String... statements) {
        AppDriver.useDatabase("posinvalid" + System.nanoTime(),
            "INSERT INTO EP_USER (REC_KEY, USER_ID, ADMIN_FLG, EMP_ID) VALUES (1, 'ADMIN', 'Y', 'E1')",
            "INSERT INTO EP_USER_LOC (REC_KEY, LOC_ID, USER_ID, LOGIN_FLG) VALUES (2, 'L1', 'ANN', 'Y')",
            "INSERT INTO POS_SHOP_MAS (REC_KEY, SHOP_ID, ORG_ID, LOC_ID) VALUES (3, 'SH1', '01', 'L1')",
            "INSERT INTO POS_SHOP_MAS (REC_KEY, SHOP_ID, ORG_ID, LOC_ID) VALUES (4, 'SH2', '01', 'L2')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (5, 'POSINVALID', 'CROSSORG', '01', 'N')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (6, 'ADMIN', 'L1', 'INVTAKE', 'NEW')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (7, 'ADMIN', 'L1', 'INVIN', 'NEW')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (8, 'ADMIN', 'L1', 'INVTRN', 'NEW')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, BATCH_FLG) VALUES (9, 'PC', 'Y')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, SRN_FLG) VALUES (10, 'TV', 'Y')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID) VALUES (11, 'FAN')",
            "INSERT INTO POSMAS (REC_KEY, TYPE, ORG_ID, LOC_ID, SHOP_ID, DOC_ID, DOC_DATE) VALUES (30, 'POS', '01', 'L1', 'SH1', 'P1', DATE '2026-12-10')",
            "INSERT INTO POSMAS (REC_KEY, TYPE, ORG_ID, LOC_ID, SHOP_ID, DOC_ID, DOC_DATE) VALUES (31, 'POSN', '01', 'L2', 'SH2', 'P2', DATE '2026-12-09')",
            "INSERT INTO POSMAS (REC_KEY, TYPE, ORG_ID, LOC_ID, SHOP_ID, DOC_ID, DOC_DATE) VALUES (33, 'XPOS', '01', 'L1', 'SH1', 'P4', DATE '2026-12-13')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID, REMARK) VALUES (40, 30, 'P1', 'XX', 'XX', 1, 'S1', 'r')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID) VALUES (41, 30, 'P1', 'PC', 'PC', 2, 'S1')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID) VALUES (42, 30, 'P1', 'PC', 'PC', 3, 'S1')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID) VALUES (43, 30, 'P1', 'TV', 'TV', 1, 'S1')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID) VALUES (44, 31, 'P2', 'PC', 'PC', 1, 'S1')",
            "INSERT INTO POSLINE (REC_KEY, MAS_REC_KEY, DOC_ID, PLU_ID, STK_ID, STK_QTY, STORE_ID) VALUES (46, 33, 'P4', 'YY', 'YY', 1, 'S1')");
        // The extra statements run after the base data, so a test can add shop rights or
        // privileges for its own user.
        for (String statement : statements) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
        // The user goes into the epb.user system property before AppDriver.start, so the app
        // starts as that user.
        System.setProperty("epb.user", userId);
        AppDriver app = AppDriver.start("POSINVALID");
        app.click("search");
        return app;
    }

    @Test
    void correctsALineAndGeneratesAStockTakeFromTheSelectedLines() {
        AppDriver app = start("ADMIN");
        assertEquals(List.of(46, 40, 41, 42, 43), app.column("Posinvalid.table", "recKey").stream().map(key -> ((Number) key).intValue()).toList());
        app.select("Posinvalid.table", 1);
        app.clickAndAnswer("Posinvalid.Edit", "STK_ID=FAN", "BATCH_ID1=B1", "OK", "OK");
        // The edit changes only the stock and batch; DOC_ID, PLU_ID, remark and quantity stay. A
        // COUNT(LASTUPDATE) of 1 shows that a last-update time was stamped together with the user
        // ADMIN.
        assertEquals(List.of("P1|XX|FAN|B1|r|1|ADMIN|1"), AppDriver.query("SELECT DOC_ID || '|' || PLU_ID || '|' || STK_ID || '|' || BATCH_ID1 || '|' || REMARK || '|' || STK_QTY"
            + " || '|' || LASTUPDATE_USER_ID || '|' || COUNT(LASTUPDATE) FROM POSLINE WHERE REC_KEY = 40 GROUP BY DOC_ID, PLU_ID, STK_ID, BATCH_ID1, REMARK, STK_QTY, LASTUPDATE_USER_ID"));

        app.selectRows("Posinvalid.table", 0, 2, 3, 4);
        // The answers are the confirmation, the success message, and a notice that INVTAKEN is not
        // installed, which comes after the document already exists.
        assertEquals(List.of("Generate a stock take from the selected lines?", "The document is generated.", "INVTAKEN is not installed."),
            app.clickAndAnswer("Posinvalid.Generate stock take", "Yes", "OK", "OK", "OK"));
        assertEquals(List.of("S1|A"), AppDriver.query("SELECT STORE_ID || '|' || STATUS_FLG FROM INVTAKEMAS"));
        assertEquals(List.of("PC|5", "TV|1"), AppDriver.query("SELECT L.STK_ID || '|' || L.ACT_STK_QTY FROM INVTAKELINE L, INVTAKEMAS M"
            + " WHERE L.MAS_REC_KEY = M.REC_KEY AND L.REC_KEY > M.REC_KEY ORDER BY L.LINE_NO"));
        app.close();
    }

    @Test
    void goodsInAndTransferAreRefusedWithoutTheirSettings() {
        AppDriver app = start("ADMIN");
        app.selectRows("Posinvalid.table", 2);
        // get(1) is the answer that follows the confirmation; it names the missing INVMOVE
        // setting.
        assertEquals("Set the INVMOVE setting to a stock movement first.", app.clickAndAnswer("Posinvalid.Generate goods in", "Yes", "OK", "OK").get(1));
        assertEquals("Set the INVTRNWH setting to a store first.", app.clickAndAnswer("Posinvalid.Generate transfer", "Yes", "OK", "OK").get(1));
        // Neither refusal left a goods-in or transfer master row.
        assertEquals(List.of(0L), AppDriver.query("SELECT (SELECT COUNT(*) FROM INVINMAS) + (SELECT COUNT(*) FROM INVTRNMAS) FROM DUAL"));
        app.close();
    }

    @Test
    void aUserSeesTheLinesOfHisShopsAndGeneratesWhatHeMay() {
        // ANN gets shop SH2 through EP_USER_SHOP and only the INVTAKE privilege at L1; she has no
        // INVIN privilege.
        AppDriver app = start("ANN", "INSERT INTO EP_USER_SHOP (REC_KEY, USER_ID, SHOP_ID) VALUES (50, 'ANN', 'SH2')",
            "INSERT INTO EP_USER_PRIV (REC_KEY, USER_ID, LOC_ID, APP_CODE, PRIV_ID) VALUES (51, 'ANN', 'L1', 'INVTAKE', 'NEW')");
        // Clearing the shop criterion widens the search to every shop ANN may see.
        app.type("criteria.Posinvalid.shopId", "");
        app.click("search");
        assertEquals(List.of("SH1", "SH1", "SH1", "SH1", "SH1", "SH2"), app.column("Posinvalid.table", "shopId"));
        // The stock take button shows because of the INVTAKE privilege, and goods in stays hidden
        // without INVIN.
        assertTrue(app.isVisible("Posinvalid.Generate stock take"));
        assertFalse(app.isVisible("Posinvalid.Generate goods in"));
        app.select("Posinvalid.table", 0);
        app.click("Posinvalid.Edit");
        assertEquals(List.of("YY"), AppDriver.query("SELECT STK_ID FROM POSLINE WHERE REC_KEY = 46"));
        app.close();
    }
}
