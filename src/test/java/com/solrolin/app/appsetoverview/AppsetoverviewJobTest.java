/*
 * Drives the APPSETOVERVIEW screen over a seeded database. A search lists the org-level settings
 * of the system package, and selecting one loads its location rows. A direct location search
 * narrows the rows, and an edited value is saved and read back with SQL. All steps run in order on
 * one driver, so each assertion depends on the screen state left by the one before.
 */
package com.solrolin.app.appsetoverview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class AppsetoverviewJobTest {

    @Test
    void listsThePackagesSettingsWithTheirLocationsAndSavesAnEditedValue() {
        // SYS_PACKAGE is 'std' while the packs read 'Std', 'STD' and 'RETAIL', so the search has
        // to match package ids whatever their case. POSN's VIPCONT row 10 is the one that must
        // stay out.
        AppDriver.useDatabase("appsetoverviewJob",
            "INSERT INTO EP_SYS_SETTING (REC_KEY, SET_ID, SET_STRING) VALUES (1, 'SYS_PACKAGE', 'std')",
            "INSERT INTO EP_APP_PACK (REC_KEY, APP_CODE, PACK_ID) VALUES (2, 'STORETYPE', 'Std')",
            "INSERT INTO EP_APP_PACK (REC_KEY, APP_CODE, PACK_ID) VALUES (3, 'LOC', 'STD')",
            "INSERT INTO EP_APP_PACK (REC_KEY, APP_CODE, PACK_ID) VALUES (4, 'POSN', 'RETAIL')",
            "INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SET_ID, SET_NO, SET_NAME) VALUES (5, 'LOC', 'DISPUSERLOC', 1, 'Users tab')",
            "INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SET_ID, SET_NAME) VALUES (6, 'STORETYPE', 'ORG', 'Org of new rows')",
            "INSERT INTO EP_APP_SETTING_LANG (REC_KEY, APP_CODE, SET_ID, SET_NO, CHARSET, SET_NAME) VALUES (7, 'LOC', 'DISPUSERLOC', 1, 'eng', 'Show users')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (8, 'STORETYPE', 'ORG', '01', 'A')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, SET_NO, ORG_ID, SET_STRING) VALUES (9, 'LOC', 'DISPUSERLOC', 1, '01', '2')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (10, 'POSN', 'VIPCONT', '01', 'Y')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, SET_NO, LOC_ID, SET_STRING) VALUES (11, 'LOC', 'DISPUSERLOC', 1, 'L1', '1')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, SET_NO, LOC_ID, SET_STRING) VALUES (12, 'LOC', 'DISPUSERLOC', 1, 'L2', 'N')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, LOC_ID, SET_STRING) VALUES (13, 'STORETYPE', 'ORG', 'L2', 'B')");
        AppDriver app = AppDriver.start("APPSETOVERVIEW");
        app.click("search");
        assertEquals(List.of("LOC", "STORETYPE"), app.column("EpAppSettingOrg.table", "appCode"));
        // LOC takes its eng name from EP_APP_SETTING_LANG. STORETYPE has no language row and falls
        // back to the name in its EP_APP_SETTING row.
        assertEquals(List.of("Show users", "Org of new rows"), app.column("EpAppSettingOrg.table", "setName"));

        app.select("EpAppSettingOrg.table", 0);
        // Row 0 is LOC's DISPUSERLOC, so only its location rows 11 and 12 load, not STORETYPE's
        // row 13.
        assertEquals(List.of("L1", "L2"), app.column("EpAppSettingLoc.table", "locId"));

        // A direct search on the location block drops the parent filter, yet of rows 11 to 13 only
        // row 11 at L1 comes back.
        app.searchIn("EpAppSettingLoc");
        app.click("search");
        // The key arrives as some Number type, so it is turned into an int before comparing.
        assertEquals(List.of(11), app.column("EpAppSettingLoc.table", "recKey").stream().map(key -> ((Number) key).intValue()).toList());
        app.edit("EpAppSettingLoc.table", 0, "setString", "3");
        app.click("EpAppSettingLoc.save");
        assertEquals("Saved.", app.message());
        // The edit reaches the table only through the block's save, which is checked by reading
        // row 11 back with SQL.
        assertEquals(List.of("3"), AppDriver.query("SELECT SET_STRING FROM EP_APP_SETTING_LOC WHERE REC_KEY = 11"));
        app.close();
    }
}
