/*
 * Checks the campaign rules one at a time: the date-range validator, numbering a new line from the
 * largest existing number, which codes a save accepts when cross-org entry is on, and POSCAM3N's
 * quantity handling. Some tests call the framework directly with hand-built blocks; others go
 * through the screen on PoscamJobTest's data.
 */
package com.solrolin.app.poscamn;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.bririren.framework.Block;
import com.bririren.framework.Document;
import com.bririren.framework.ValueContext;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcMas;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.test.AppDriver;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class PoscamRulesTest {

    @Test
    void aCampaignMayNotEndBeforeItStarts() {
        PosMcMas posMcMas = new PosMcMas();
        posMcMas.setDateFrom(Date.valueOf("2026-12-10"));
        posMcMas.setDateTo(Date.valueOf("2026-12-10"));
        // Equal start and end dates pass, shown by a null result. An end date one day earlier
        // returns the message.
        assertNull(new CustomizeDateToValidator().validate(posMcMas, new ValueContext[0]));
        posMcMas.setDateTo(Date.valueOf("2026-12-09"));
        assertEquals("dateTo must not be before dateFrom.", new CustomizeDateToValidator().validate(posMcMas, new ValueContext[0]));
    }

    @Test
    void aNewLineIsNumberedOnePastTheLargestLineNumber() {
        // The existing line under header 10 has line number 5.
        PoscamJobTest.data("INSERT INTO POS_MC_ITEM (REC_KEY, MAIN_REC_KEY, MAS_REC_KEY, LINE_NO) VALUES (20, 10, 10, 5)");
        Block masBlock = new Block(PosMcMas.class, null);
        Block itemBlock = new Block(PosMcItem.class, PosMcItemDBT.class);
        itemBlock.addCalculator(CalculatorMarks.MaxCalculator("lineNo"));
        // The defaults applier takes the first calculator, so the max calculator must be added
        // before this line.
        itemBlock.setDefaultsApplier(new PosMcItemDefaultsApplier(null, itemBlock.getCalculators().get(0)));
        masBlock.addSubBlock(itemBlock);
        Document document = new Document(masBlock);
        PosMcMas posMcMas = new PosMcMas();
        posMcMas.setRecKey(BigDecimal.TEN);
        document.select(masBlock, posMcMas);
        PosMcItem line = (PosMcItem) document.newRow(itemBlock);
        // The largest number is 5, so the new line gets 6, and it takes header 10's record key.
        assertEquals(List.of(new BigDecimal(6), BigDecimal.TEN), List.of(line.getLineNo(), line.getMasRecKey()));
        document.select(masBlock, new PosMcMas());
        // A header without a record key has no lines, so numbering starts at 1.
        assertEquals(BigDecimal.ONE, ((PosMcItem) document.newRow(itemBlock)).getLineNo());
    }

    /**
     * Runs one save in its own session and returns the message it shows.
     */
    private static String saveCampaign(String appCode, String orgId, String mcId) {
        AppDriver app = AppDriver.start(appCode);
        app.click("PosMcMas.new");
        app.edit("PosMcMas.table", 0, "orgId", orgId);
        app.edit("PosMcMas.table", 0, "mcId", mcId);
        app.click("PosMcMas.save");
        String message = app.message();
        app.close();
        return message;
    }

    @Test
    void acrossOrgsTheOrgIsChosenAndTheCodesAreCheckedInTheHomeOrg() {
        PoscamJobTest.data("INSERT INTO EP_SYS_SETTING (REC_KEY, SET_ID, SET_STRING) VALUES (30, 'CROSSORGTRN', 'Y')");
        assertTrue(AppDriver.start("POSCAMN").isEditable("PosMcMas.table", "orgId"));
        // With CROSSORGTRN on, choosing org 02 does not let MC9 pass, although MC9 exists only in
        // org 02. MC1, which exists only in org 01, saves.
        assertEquals("No PosMcCode has this mcId.", saveCampaign("POSCAMN", "02", "MC9"));
        assertEquals("Saved.", saveCampaign("POSCAMN", "02", "MC1"));
    }

    @Test
    void poscam7nChecksTheCodesInTheHomeOrgAcrossOrgs() {
        PoscamJobTest.data("INSERT INTO EP_SYS_SETTING (REC_KEY, SET_ID, SET_STRING) VALUES (30, 'CROSSORGTRN', 'Y')");
        // POSCAM7N accepts MC1 under either org and refuses MC9 even with org 01 chosen.
        assertEquals("Saved.", saveCampaign("POSCAM7N", "02", "MC1"));
        assertEquals("No PosMcCode has this mcId.", saveCampaign("POSCAM7N", "01", "MC9"));
        assertEquals("Saved.", saveCampaign("POSCAM7N", "01", "MC1"));
    }

    @Test
    void aPoscam3nBuyLineTakesItsReadOnlyQtyFromTheDefaultsWhileARewardLineNeedsItsOwn() {
        PoscamJobTest.data();
        AppDriver app = AppDriver.start("POSCAM3N");
        app.click("PosMcMas.new");
        app.edit("PosMcMas.table", 0, "mcId", "MC1");
        app.click("PosMcItem.new");
        app.edit("PosMcItem.table", 0, "subMcId", "MC1");
        app.edit("PosMcItem.table", 0, "priorityNo", "1");
        app.click("PosMcItemBuy.new");
        app.edit("PosMcItemBuy.table", 0, "stkId", "PC");
        // The buy row's qty is read-only here and is saved as 1, as the query at the end shows.
        assertFalse(app.isEditable("PosMcItemBuy.table", "qty"));
        app.click("PosMcItemCam.new");
        app.edit("PosMcItemCam.table", 0, "netPrice", "5");
        app.click("PosMcMas.save");
        // The reward row has no qty yet, so the save fails with this message until one is typed.
        assertEquals("qty must not be empty.", app.message());
        app.edit("PosMcItemCam.table", 0, "qty", "1");
        app.click("PosMcMas.save");
        assertEquals("Saved.", app.message());
        assertEquals(List.of(1), AppDriver.query("SELECT CAST(QTY AS INT) FROM POS_MC_ITEM_BUY"));
        app.close();
    }
}
