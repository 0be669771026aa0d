/*
 * Runs a full campaign round trip on each POSCAM variant: a header, a first line with two buy
 * rows, and a second line with a reward where the variant has a reward tab. The campaign is then
 * saved and reopened by record key. Buy quantity and rewards differ by variant, so the test asks
 * the screen whether qty is editable and whether the PosMcItemCam tab exists, and builds its
 * expectations from those answers. data seeds the users, orgs, codes and stocks that
 * PoscamRulesTest also uses.
 */
package com.solrolin.app.poscamn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.test.AppDriver;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

class PoscamJobTest {

    /**
     * Extra statements run through LocalPersistence after the base data, with no bind values.
     */
    static void data(String... statements) {
        AppDriver.useDatabase("poscam" + System.nanoTime(),
            "INSERT INTO EP_USER (REC_KEY, USER_ID, EMP_ID) VALUES (1, 'ADMIN', 'E1')",
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (2, '01')",
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (3, '02')",
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID) VALUES (4, 'E1', '01')",
            "INSERT INTO EP_EMP (REC_KEY, EMP_ID, ORG_ID) VALUES (5, 'E1', '02')",
            "INSERT INTO POS_MC_CODE (REC_KEY, MC_ID, ORG_ID) VALUES (6, 'MC1', '01')",
            "INSERT INTO POS_MC_CODE (REC_KEY, MC_ID, ORG_ID) VALUES (7, 'MC9', '02')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID) VALUES (8, 'PC')",
            "INSERT INTO STKMAS (REC_KEY, STK_ID) VALUES (9, 'TEA')");
        for (String statement : statements) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"POSCAM2N", "POSCAM3N", "POSCAM4N", "POSCAM5N", "POSCAM6N", "POSCAM7N", "POSCAMN"})
    void createsACampaignWithBuyConditionsUnderOneLineAndARewardUnderAnother(String appCode) {
        data();
        AppDriver app = AppDriver.start(appCode);
        app.click("PosMcMas.new");
        // A new header takes org 01, location L1, user ADMIN and its employee E1, the variant's
        // own app code, the all-day span 00:00 to 23:59 and status A. orgId and statusFlg are read
        // through toString rather than a String cast.
        assertEquals(List.of("01|L1|ADMIN|E1|" + appCode + "|00:00|23:59|A"), List.of(String.join("|", app.column("PosMcMas.table", "orgId").get(0).toString(),
            (String) app.column("PosMcMas.table", "locId").get(0), (String) app.column("PosMcMas.table", "userId").get(0),
            (String) app.column("PosMcMas.table", "empId").get(0), (String) app.column("PosMcMas.table", "appCode").get(0),
            (String) app.column("PosMcMas.table", "timeFrom").get(0), (String) app.column("PosMcMas.table", "timeTo").get(0),
            app.column("PosMcMas.table", "statusFlg").get(0).toString())));
        assertFalse(app.isEditable("PosMcMas.table", "appCode"));
        app.edit("PosMcMas.table", 0, "mcId", "MC1");
        app.click("PosMcItem.new");
        app.edit("PosMcItem.table", 0, "subMcId", "MC1");
        app.edit("PosMcItem.table", 0, "priorityNo", "1");
        boolean qtyTyped = app.isEditable("PosMcItemBuy.table", "qty");
        app.click("PosMcItemBuy.new");
        app.edit("PosMcItemBuy.table", 0, "stkId", "PC");
        app.click("PosMcItemBuy.new");
        app.edit("PosMcItemBuy.table", 1, "stkId", "TEA");
        // Where qty is read-only, TEA's buy row keeps its default, which the saved-row check below
        // expects to be 1.
        if (qtyTyped) {
            app.edit("PosMcItemBuy.table", 1, "qty", "3");
        }
        // A second line with a reward, where the variant has rewards; line 1's buy rows stay unsaved meanwhile.
        app.click("PosMcItem.new");
        app.edit("PosMcItem.table", 1, "subMcId", "MC1");
        app.edit("PosMcItem.table", 1, "priorityNo", "2");
        boolean rewards = app.tabs().contains("PosMcItemCam");
        if (rewards) {
            app.click("PosMcItemCam.new");
            app.edit("PosMcItemCam.table", 0, "stkId", "TEA");
            app.edit("PosMcItemCam.table", 0, "qty", "1");
            app.edit("PosMcItemCam.table", 0, "netPrice", "5");
        }
        app.select("PosMcItem.table", 0);
        assertEquals(List.of("PC", "TEA"), app.column("PosMcItemBuy.table", "stkId"));
        app.click("PosMcMas.save");
        assertEquals("Saved.", app.message());
        assertEquals(List.of(appCode + "|1|PC|1", appCode + "|1|TEA|" + (qtyTyped ? 3 : 1)),
            AppDriver.query("SELECT M.APP_CODE || '|' || I.LINE_NO || '|' || B.STK_ID || '|' || CAST(B.QTY AS INT) FROM POS_MC_MAS M, POS_MC_ITEM I, POS_MC_ITEM_BUY B"
            + " WHERE I.MAS_REC_KEY = M.REC_KEY AND I.MAIN_REC_KEY = M.REC_KEY AND B.MAS_REC_KEY = I.REC_KEY AND B.MAIN_REC_KEY = M.REC_KEY ORDER BY B.STK_ID"));
        assertEquals(rewards ? List.of("2|TEA") : List.of(), AppDriver.query("SELECT I.LINE_NO || '|' || C.STK_ID FROM POS_MC_ITEM I, POS_MC_ITEM_CAM C"
            + " WHERE C.MAS_REC_KEY = I.REC_KEY AND C.MAIN_REC_KEY = I.MAIN_REC_KEY"));
        app.close();

        // Reopens the saved campaign by passing the REC_KEY of the single POS_MC_MAS row as a
        // start parameter.
        app = AppDriver.start(appCode, Map.of("REC_KEY", AppDriver.query("SELECT REC_KEY FROM POS_MC_MAS").get(0)));
        assertEquals(List.of("MC1"), app.column("PosMcMas.table", "mcId"));
        assertEquals(List.of("MC1", "MC1"), app.column("PosMcItem.table", "subMcId"));
        app.close();
    }
}
