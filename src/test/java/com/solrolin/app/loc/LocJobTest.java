/*
 * Drives the LOC screen through one ordered session: it creates location L2, links it to a store
 * and a user, checks that a location's store must already be linked to it, and duplicates a row.
 * Later steps rely on L2 having been saved and assigned by earlier ones, and some results are read
 * back from the tables with AppDriver.query.
 */
package com.solrolin.app.loc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solrolin.test.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocJobTest {

    private static final String TABLE = "EpLoc.table";

    @Test
    void maintainsLocationsWithTheirStoresAndUsers() {
        // The display settings number the sub-blocks, DISPSTORELOC as 1 and DISPUSERLOC as 2, and
        // the store tab is expected before the user tab.
        AppDriver.useDatabase("locJob",
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (1, '01')",
            "INSERT INTO EP_USER (REC_KEY, USER_ID) VALUES (2, 'ANN')",
            "INSERT INTO EP_CITY (REC_KEY, CITY_ID, STATE_ID, COUNTRY_ID) VALUES (3, 'MK', 'KLN', 'HK')",
            "INSERT INTO EP_STATE (REC_KEY, STATE_ID, COUNTRY_ID) VALUES (4, 'KLN', 'HK')",
            "INSERT INTO EP_COUNTRY (REC_KEY, COUNTRY_ID) VALUES (5, 'HK')",
            "INSERT INTO STOREMAS (REC_KEY, STORE_ID, ORG_ID) VALUES (6, 'S1', '01')",
            "INSERT INTO STOREMAS (REC_KEY, STORE_ID, ORG_ID) VALUES (7, 'S2', '02')",
            "INSERT INTO EP_LOC (REC_KEY, LOC_ID, ORG_ID, STATUS_FLG, SORT_NUM) VALUES (8, 'L1', '01', 'A', 1)",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (9, 'LOC', 'DISPUSERLOC', '01', '2')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (10, 'LOC', 'DISPSTORELOC', '01', '1')");
        AppDriver app = AppDriver.start("LOC");
        assertEquals(List.of("StoremasLoc", "EpUserLoc"), app.tabs());
        assertFalse(app.isVisible("StoremasLoc.duplicate"));
        assertFalse(app.isVisible("EpUserLoc.duplicate"));

        app.click("EpLoc.new");
        // A new row takes org 01 and status 'A'; statusFlg is compared as a Character, not a
        // String.
        assertEquals(Arrays.asList("01", 'A'), Arrays.asList(app.column(TABLE, "orgId").get(0), app.column(TABLE, "statusFlg").get(0)));
        app.edit(TABLE, 0, "locId", "L2");
        app.edit(TABLE, 0, "name", "Branch");
        app.edit(TABLE, 0, "cityId", "MK");
        // Entering city MK fills in state KLN and country HK from the EP_CITY row.
        assertEquals(Arrays.asList("KLN", "HK"), Arrays.asList(app.column(TABLE, "stateId").get(0), app.column(TABLE, "countryId").get(0)));
        app.click("EpLoc.save");
        assertEquals("Saved.", app.message());

        app.pick("StoremasLoc.Assign", 0);
        // Picking the first offered store links S1 to L2, and the link row carries org 01.
        assertEquals(List.of("01"), AppDriver.query("SELECT ORG_ID FROM STOREMAS_LOC WHERE LOC_ID = 'L2' AND STORE_ID = 'S1'"));
        app.pick("EpUserLoc.Assign", 0);
        assertEquals(List.of("ANN"), app.column("EpUserLoc.table", "userId"));
        app.click("StoremasLoc.new");
        app.edit("StoremasLoc.table", 1, "storeId", "S2");
        // A store-link row added by hand takes the current location L2 and the org of store S2,
        // which is 02.
        assertEquals(Arrays.asList("L2", "02"), Arrays.asList(app.column("StoremasLoc.table", "locId").get(1), app.column("StoremasLoc.table", "orgId").get(1)));

        app.edit(TABLE, 0, "storeId", "S2");
        app.click("EpLoc.save");
        // S2 is refused as L2's own store because no StoremasLocView row pairs L2 with S2. S1,
        // linked above, is accepted and saved.
        assertEquals("No StoremasLocView has this locId, storeId.", app.message());
        app.edit(TABLE, 0, "storeId", "S1");
        app.click("EpLoc.save");
        assertEquals(List.of("S1"), AppDriver.query("SELECT STORE_ID FROM EP_LOC WHERE LOC_ID = 'L2'"));

        app.click("search");
        app.select(TABLE, 0);
        app.click("EpLoc.duplicate");
        // The search lists L1 and L2, so the copy lands at index 2. Its locId and sortNum are
        // cleared, while statusFlg and orgId are kept.
        assertEquals(Arrays.asList(null, null, 'A', "01"), Arrays.asList(app.column(TABLE, "locId").get(2), app.column(TABLE, "sortNum").get(2),
            app.column(TABLE, "statusFlg").get(2), app.column(TABLE, "orgId").get(2)));
        app.close();
    }
}
