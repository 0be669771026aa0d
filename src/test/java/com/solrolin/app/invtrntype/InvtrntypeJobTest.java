/*
 * Drives the INVTRNTYPE screen through listing types, assigning store types with a picker, the
 * duplicate-key check, the duplicate action on both blocks and the defaults of a new type row.
 */
package com.solrolin.app.invtrntype;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.solrolin.test.AppDriver;

import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class InvtrntypeJobTest {

    @Test
    void maintainsTransactionTypesAndTheirStoreTypes() {
        AppDriver.useDatabase("invtrntypeJob",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (1, 'INVTRNTYPE', 'ORG', '01', 'A')",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (2, 'SHOP', '01')",
            "INSERT INTO STORETYPE (REC_KEY, STORETYPE_ID, ORG_ID) VALUES (3, 'WH', NULL)",
            "INSERT INTO INVTRNTYPE (REC_KEY, INVTRNTYPE_ID, ORG_ID) VALUES (4, 'TRN', '01')",
            "INSERT INTO INVTRNTYPE (REC_KEY, INVTRNTYPE_ID, ORG_ID) VALUES (5, 'ALL', NULL)");
        AppDriver app = AppDriver.start("INVTRNTYPE");
        app.click("search");
        // The list holds ALL, which has no org, and TRN of org 01.
        assertEquals(Arrays.asList("ALL", "TRN"), app.column("Invtrntype.table", "invtrntypeId"));

        app.select("Invtrntype.table", 1);
        // Picking rows 0 and 1 assigns SHOP and WH to TRN, and each is stored with MOVE_FLG 'O'.
        // Picking SHOP again is refused by the key check on invtrntypeId and storetypeId.
        app.pick("InvtrntypeStoretype.Assign", 0, 1);
        assertEquals(List.of("SHOP", "WH"), app.column("InvtrntypeStoretype.table", "storetypeId"));
        assertEquals(List.of("O", "O"), AppDriver.query("SELECT MOVE_FLG FROM INVTRNTYPE_STORETYPE WHERE INVTRNTYPE_ID = 'TRN'"));
        app.pick("InvtrntypeStoretype.Assign", 0);
        assertEquals("A row with this invtrntypeId, storetypeId already exists.", app.message());
        app.select("InvtrntypeStoretype.table", 0);
        // Duplicate adds a third row that keeps the parent's id but clears the store type. On the
        // type block, duplicate clears the id.
        app.click("InvtrntypeStoretype.duplicate");
        assertNull(app.column("InvtrntypeStoretype.table", "storetypeId").get(2));
        assertEquals("TRN", app.column("InvtrntypeStoretype.table", "invtrntypeId").get(2));

        app.click("Invtrntype.duplicate");
        assertNull(app.column("Invtrntype.table", "invtrntypeId").get(2));
        // The new type row, at index 3, gets org 01, control flag 'Y' and both auto-complete flags
        // 'N'.
        app.click("Invtrntype.new");
        assertEquals(Arrays.asList(null, "01", 'Y', 'N', 'N'), Arrays.asList(app.column("Invtrntype.table", "invtrntypeId").get(3),
            app.column("Invtrntype.table", "orgId").get(3), app.column("Invtrntype.table", "controlFlg").get(3),
            app.column("Invtrntype.table", "autoCompInvtrnpFlg").get(3), app.column("Invtrntype.table", "autoCompInvtrnrFlg").get(3)));
        app.close();
    }
}
