/*
 * Walks the STORETYPE screen through one session. It searches, then creates a row and checks its
 * default org. It refuses an empty and a duplicate id, saves, duplicates and deletes. The ORG
 * setting A for org 01 is what makes a new row take the home org.
 */
package com.solrolin.app.storetype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solrolin.test.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class StoretypeJobTest {

    private static final String TABLE = "Storetype.table";

    @Test
    void maintainsTheHomeOrgsStoreTypes() {
        // Store type SHOP belongs to org 01, WH to no org and OTHER to org 02.
        AppDriver.useDatabase("storetypeJob",
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (1, '01')",
            "INSERT INTO EP_ORG (REC_KEY, ORG_ID) VALUES (2, '02')",
            "INSERT INTO EP_USER (REC_KEY, USER_ID) VALUES (3, 'ADMIN')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (4, 'STORETYPE', 'ORG', '01', 'A')",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (5, 'SHOP', '01')",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (6, 'WH', NULL)",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (7, 'OTHER', '02')");
        AppDriver app = AppDriver.start("STORETYPE");

        app.click("search");
        // OTHER of org 02 is hidden, while WH with no org is listed with the home org's type.
        assertEquals(Arrays.asList("SHOP", "WH"), app.column(TABLE, "storetypeId"));

        app.click("Storetype.new");
        // The new row is added at index 2 and takes org 01 from the ORG setting A.
        assertEquals("01", app.column(TABLE, "orgId").get(2));
        app.click("Storetype.save");
        assertEquals("storetypeId must not be empty.", app.message());
        app.edit(TABLE, 2, "storetypeId", "SHOP");
        app.click("Storetype.save");
        assertEquals("A row with this storetypeId already exists.", app.message());
        // Neither refused save wrote a row, so the table still has its three seeded rows.
        assertEquals(3, AppDriver.query("SELECT * FROM STORETYPE").size());

        app.edit(TABLE, 2, "storetypeId", "KIOSK");
        app.click("Storetype.save");
        assertEquals("Saved.", app.message());
        // The saved KIOSK row carries org 01 into the database.
        assertEquals(List.of("01"), AppDriver.query("SELECT ORG_ID FROM STORETYPE WHERE STORETYPE_ID = 'KIOSK'"));

        app.click("Storetype.duplicate");
        // The copy at index 3 comes with an empty id but keeps org 01.
        assertNull(app.column(TABLE, "storetypeId").get(3));
        assertEquals("01", app.column(TABLE, "orgId").get(3));

        // Index 2 is KIOSK. The delete takes it out of the database with no separate save.
        app.select(TABLE, 2);
        app.click("Storetype.delete");
        assertEquals(List.of(), AppDriver.query("SELECT * FROM STORETYPE WHERE STORETYPE_ID = 'KIOSK'"));
        app.close();
    }
}
