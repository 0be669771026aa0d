/*
 * Runs the BOMMAS screen over a small bill-of-materials database and adds an org row and a
 * component line to the selected BOM. It then checks the defaults and the copied stock fields
 * written to the tables.
 */
package com.solrolin.app.bommas;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;

class BommasJobTest {

    @Test
    void maintainsTheOrgRowsAndComponentLinesOfABillOfMaterials() {
        AppDriver.useDatabase("bommasJob",
            "INSERT INTO STKMAS (REC_KEY, STK_ID, BULK_FLG, REF1, REF8) VALUES (1, 'BOLT', 'Y', 'M6', 'R8')",
            "INSERT INTO BOMMAS (REC_KEY, STK_ID) VALUES (2, 'CHAIR')",
            "INSERT INTO BOMMAS (REC_KEY, STK_ID) VALUES (3, 'TABLE')",
            "INSERT INTO BOMMASORG (REC_KEY, STK_ID, ORG_ID) VALUES (4, 'CHAIR', '01')",
            "INSERT INTO BOMMASORG (REC_KEY, STK_ID, ORG_ID) VALUES (5, 'TABLE', '01')",
            "INSERT INTO BOMMAT (REC_KEY, STK_ID, STK_ID_MAT) VALUES (6, 'TABLE', 'BOLT')");
        AppDriver app = AppDriver.start("BOMMAS");
        app.click("search");
        app.select("Bommas.table", 0);
        // The first BOM listed is CHAIR. Only its org row 4 shows, with the key as a BigDecimal,
        // and it has no component lines because BOLT is linked only to TABLE.
        assertEquals(List.of(new BigDecimal(4)), app.column("Bommasorg.table", "recKey"));
        assertEquals(List.of(), app.column("Bommat.table", "recKey"));

        app.click("Bommasorg.new");
        // The new org row lands at index 1, after existing row 4, and gets org 02.
        app.edit("Bommasorg.table", 1, "orgId", "02");
        app.click("Bommasorg.save");
        app.click("Bommat.new");
        app.edit("Bommat.table", 0, "stkIdMat", "BOLT");
        app.click("Bommat.save");
        assertEquals("Saved.", app.message());
        // The new org row gets key 1000 and the defaults lead time 1, EOQ 1, setup time 0 and
        // creator ADMIN. The new line takes CHAIR from its parent and BULK_FLG, REF1 and REF8 from
        // BOLT's STKMAS row.
        assertEquals(List.of("CHAIR|02|1|1|0|ADMIN"), AppDriver.query(
            "SELECT STK_ID || '|' || ORG_ID || '|' || LEAD_TIME || '|' || EOQ || '|' || TOTAL_SETUP_TIME || '|' || CREATE_USER_ID FROM BOMMASORG WHERE REC_KEY = 1000"));
        assertEquals(List.of("CHAIR|Y|M6|R8"), AppDriver.query("SELECT STK_ID || '|' || BULK_FLG || '|' || REF1 || '|' || REF8 FROM BOMMAT WHERE STK_ID_MAT = 'BOLT' AND REC_KEY > 6"));
        app.close();
    }
}
