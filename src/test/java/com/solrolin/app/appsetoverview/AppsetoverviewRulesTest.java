/*
 * Exercises the appsetoverview query rules without a screen. An org block with a location
 * sub-block is run through a Master, and the tests search, select parent rows and add a home
 * context to see which rows each block loads. A last test builds the setting-name post-query under
 * two charsets and checks which name it gives for a location row.
 */
package com.solrolin.app.appsetoverview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Master;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpAppSettingLoc;
import com.bririren.pst.entity.EpAppSettingOrg;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.test.AppDriver;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class AppsetoverviewRulesTest {

    private final Block orgBlock = new Block(EpAppSettingOrg.class, EpAppSettingOrgDBT.class);
    private final Block locBlock = new Block(EpAppSettingLoc.class, EpAppSettingLocDBT.class);
    private Master master;

    @BeforeEach
    void data() {
        // The nanoTime suffix gives each test its own database, so the SYS_PACKAGE row that one
        // test inserts never reaches another.
        AppDriver.useDatabase("appsetoverviewRules" + System.nanoTime(),
            "INSERT INTO EP_APP_PACK (REC_KEY, APP_CODE, PACK_ID) VALUES (1, 'LOC', 'Default')",
            "INSERT INTO EP_APP_PACK (REC_KEY, APP_CODE, PACK_ID) VALUES (2, 'POSN', 'RETAIL')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID) VALUES (3, 'LOC', 'DISPUSERLOC', '01')",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID) VALUES (4, 'POSN', 'VIPCONT', '01')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, LOC_ID) VALUES (5, 'LOC', 'DISPUSERLOC', 'L1')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, LOC_ID) VALUES (6, 'LOC', 'DISPUSERLOC', 'L2')",
            "INSERT INTO EP_APP_SETTING_LOC (REC_KEY, APP_CODE, SET_ID, LOC_ID) VALUES (7, 'INVTRNTYPE', 'ORG', 'L1')");
        // Linking the blocks before building the Master lets a selection in orgBlock drive the
        // rows of locBlock. JUnit makes a new instance for each test, so each test links fresh
        // blocks.
        orgBlock.addSubBlock(locBlock);
        master = new Master(orgBlock);
    }

    /**
     * Reads recKey reflectively through LocalPersistence, so the helper serves either entity type.
     * Each Number becomes an int to compare with List.of literals.
     */
    private static List<Integer> recKeys(List<Object> rows) {
        List<Integer> recKeys = new ArrayList<Integer>();
        for (Object row : rows) {
            recKeys.add(((Number) LocalPersistence.getProperty(row, "recKey")).intValue());
        }
        return recKeys;
    }

    @Test
    void orgSettingsComeFromTheSystemPackageOrElseTheDefaultOne() {
        // With no SYS_PACKAGE row, only the 'Default' pack of LOC applies and row 3 is found. Once
        // 'retail' is inserted, POSN's 'RETAIL' pack applies instead and row 4 is found, which
        // also shows that the package match ignores case.
        master.search(orgBlock, new CriteriaItem[0]);
        assertEquals(List.of(3), recKeys(orgBlock.getRows()));
        LocalPersistence.executeUpdate("INSERT INTO EP_SYS_SETTING (REC_KEY, SET_ID, SET_STRING) VALUES (8, 'SYS_PACKAGE', 'retail')", new Object[0]);
        master.search(orgBlock, new CriteriaItem[0]);
        assertEquals(List.of(4), recKeys(orgBlock.getRows()));
    }

    @Test
    void locationSettingsFollowTheSelectedOrgSettingOrTheHomeLocationWhenSearchedDirectly() {
        EpAppSettingOrg setting = new EpAppSettingOrg();
        setting.setAppCode("LOC");
        setting.setSetId("DISPUSERLOC");
        master.search(orgBlock, new CriteriaItem[0]);
        // A parent with both app code and set id loads rows 5 and 6. Clearing set id on the same
        // object makes the next select load nothing, rather than every LOC row.
        master.select(orgBlock, setting);
        assertEquals(List.of(5, 6), recKeys(locBlock.getRows()));
        setting.setSetId(null);
        master.select(orgBlock, setting);
        assertEquals(List.of(), recKeys(locBlock.getRows()));

        // With a home at L1, the direct search returns the L1 rows of any app code, 7 before 5,
        // and leaves out L2's row 6.
        master.addValueContext(new ApplicationHome("APPSETOVERVIEW", "eng", "L1", "01", "ADMIN"));
        master.search(locBlock, new CriteriaItem[0]);
        assertEquals(List.of(7, 5), recKeys(locBlock.getRows()));
    }

    @Test
    void theSettingNameIsTheCharsetsNameOrElseTheSettingsOwn() {
        LocalPersistence.executeUpdate("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SET_ID, SET_NO, SET_NAME) VALUES (10, 'LOC', 'DISPUSERLOC', 1, 'Users tab')", new Object[0]);
        LocalPersistence.executeUpdate("INSERT INTO EP_APP_SETTING (REC_KEY, APP_CODE, SET_ID, SET_NAME) VALUES (11, 'LOC', 'DISPSTORELOC', 'Stores tab')", new Object[0]);
        LocalPersistence.executeUpdate("INSERT INTO EP_APP_SETTING_LANG (REC_KEY, APP_CODE, SET_ID, SET_NO, CHARSET, SET_NAME) VALUES (12, 'LOC', 'DISPUSERLOC', 1, 'chi', 'Users (chi)')", new Object[0]);
        LocalPersistence.executeUpdate("INSERT INTO EP_APP_SETTING_LANG (REC_KEY, APP_CODE, SET_ID, CHARSET, SET_NAME) VALUES (13, 'LOC', 'DISPSTORELOC', 'chi', NULL)", new Object[0]);
        EpAppSettingLoc users = new EpAppSettingLoc();
        users.setAppCode("LOC");
        users.setSetId("DISPUSERLOC");
        users.setSetNo((short) 1);
        EpAppSettingLoc stores = new EpAppSettingLoc();
        stores.setAppCode("LOC");
        stores.setSetId("DISPSTORELOC");
        // The charset is set before each constructor and is back to eng before any transform. The
        // chi instance still answers in chi, which shows the charset is taken when the post-query
        // is built.
        EpbSharedObjects.setCharset("chi");
        CustomizedAppSettingDatabasePostQuery chi = new CustomizedAppSettingDatabasePostQuery("setId", "setName");
        EpbSharedObjects.setCharset("eng");
        CustomizedAppSettingDatabasePostQuery eng = new CustomizedAppSettingDatabasePostQuery("setId", "setName");
        // For chi, set number 1 finds 'Users (chi)'. The chi name for DISPSTORELOC is NULL, so the
        // setting's own 'Stores tab' is used. eng has no language rows and gives 'Users tab'.
        assertEquals(List.of("Users (chi)", "Stores tab", "Users tab"), List.of(chi.transform(users, master.getValueContexts(locBlock)),
            chi.transform(stores, master.getValueContexts(locBlock)), eng.transform(users, master.getValueContexts(locBlock))));
    }
}
