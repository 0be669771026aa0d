/*
 * Drives the SUPPLIERCAT screen. The first test covers the home org's categories, assigning users
 * to one, refusing a duplicate user, a new category's org, and the workflow id check on save. The
 * second test shows that the setting DISPSUPPLIERCATUSER set to N hides the user table.
 */
package com.solrolin.app.suppliercat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class SuppliercatJobTest {

    /**
     * Category RAW of org 01 already has ANN, FOREIGN belongs to org 02, and WF1 is the only
     * workflow.
     */
    private static final String[] DATA = {
        "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (1, '01')",
        "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (2, '02')",
        "INSERT INTO EP_USER (REC_KEY, USER_ID) VALUES (3, 'ANN')",
        "INSERT INTO EP_USER (REC_KEY, USER_ID) VALUES (4, 'BOB')",
        "INSERT INTO WFMAS (REC_KEY, WF_ID) VALUES (5, 'WF1')",
        "INSERT INTO SUPPLIERCAT (REC_KEY, SUPPLIERCAT_ID, ORG_ID) VALUES (6, 'RAW', '01')",
        "INSERT INTO SUPPLIERCAT (REC_KEY, SUPPLIERCAT_ID, ORG_ID) VALUES (7, 'FOREIGN', '02')",
        "INSERT INTO SUPPLIERCAT_USER (REC_KEY, SUPPLIERCAT_ID, ORG_ID, USER_ID) VALUES (8, 'RAW', '01', 'ANN')"};

    @Test
    void maintainsTheHomeOrgsCategoriesAndTheirUsers() {
        AppDriver.useDatabase("suppliercatJob", DATA);
        AppDriver app = AppDriver.start("SUPPLIERCAT");
        app.click("search");
        // FOREIGN of org 02 is not listed.
        assertEquals(List.of("RAW"), app.column("Suppliercat.table", "suppliercatId"));

        app.select("Suppliercat.table", 0);
        assertEquals(List.of("ANN"), app.column("SuppliercatUser.table", "userId"));
        // Entry 1 of the picker is BOB. The new user row takes its org 01 from the selected
        // category.
        app.pick("SuppliercatUser.Assign", 1);
        assertEquals(List.of("ANN", "BOB"), app.column("SuppliercatUser.table", "userId"));
        assertEquals(List.of("01"), AppDriver.query("SELECT ORG_ID FROM SUPPLIERCAT_USER WHERE USER_ID = 'BOB'"));
        app.pick("SuppliercatUser.Assign", 0);
        // Entry 0 is ANN, who already has RAW, so the assignment is refused and the count stays at
        // 2.
        assertEquals("A row with this suppliercatId, userId already exists.", app.message());
        assertEquals(2, AppDriver.query("SELECT * FROM SUPPLIERCAT_USER").size());

        app.click("Suppliercat.new");
        // The new category takes org 01, and the org column cannot be edited.
        assertEquals("01", app.column("Suppliercat.table", "orgId").get(1));
        assertFalse(app.isEditable("Suppliercat.table", "orgId"));
        app.edit("Suppliercat.table", 1, "suppliercatId", "PACK");
        app.edit("Suppliercat.table", 1, "wfId", "NOPE");
        app.click("Suppliercat.save");
        // NOPE matches no WFMAS row, so the save is refused.
        assertEquals("No Wfmas has this wfId.", app.message());
        app.edit("Suppliercat.table", 1, "wfId", "WF1");
        app.click("Suppliercat.save");
        assertEquals(List.of("01"), AppDriver.query("SELECT ORG_ID FROM SUPPLIERCAT WHERE SUPPLIERCAT_ID = 'PACK'"));
        // Clearing the workflow id passes the check, and the column is then stored as NULL.
        app.edit("Suppliercat.table", 1, "wfId", "");
        app.click("Suppliercat.save");
        assertEquals("Saved.", app.message());
        assertEquals(List.of(1L), AppDriver.query("SELECT COUNT(*) FROM SUPPLIERCAT WHERE SUPPLIERCAT_ID = 'PACK' AND WF_ID IS NULL"));
        app.close();
    }

    @Test
    void hasNoUsersWhenTheSettingSaysN() {
        AppDriver.useDatabase("suppliercatNoUsers",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (1, 'SUPPLIERCAT', 'DISPSUPPLIERCATUSER', '01', 'N')");
        AppDriver app = AppDriver.start("SUPPLIERCAT");
        assertFalse(app.isVisible("SuppliercatUser.table"));
        app.close();
    }
}
