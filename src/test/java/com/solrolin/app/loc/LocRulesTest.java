/*
 * Checks how the per-org LOC display settings order and hide the two sub-block tabs, starting a
 * new LOC session for each case.
 */
package com.solrolin.app.loc;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.solrolin.test.AppDriver;

import java.util.List;

import org.junit.jupiter.api.Test;

class LocRulesTest {

    /**
     * Seeds one numbered setting with value 1. The database name includes the setting, so the two
     * calls use different databases.
     */
    private static List<String> tabs(String numberedSetting) {
        AppDriver.useDatabase("locTabs" + numberedSetting,
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (1, 'LOC', '" + numberedSetting + "', '01', '1')");
        AppDriver app = AppDriver.start("LOC");
        List<String> tabs = app.tabs();
        app.close();
        return tabs;
    }

    @Test
    void aSubBlockWithoutASettingFollowsTheNumberedOne() {
        assertEquals(List.of("EpUserLoc", "StoremasLoc"), tabs("DISPUSERLOC"));
        assertEquals(List.of("StoremasLoc", "EpUserLoc"), tabs("DISPSTORELOC"));
    }

    @Test
    void hidesTheSubBlocksTheSettingsSayN() {
        // The value N removes the user tab and leaves only the store tab.
        AppDriver.useDatabase("locHidden",
            "INSERT INTO EP_APP_SETTING_ORG (REC_KEY, APP_CODE, SET_ID, ORG_ID, SET_STRING) VALUES (1, 'LOC', 'DISPUSERLOC', '01', 'N')");
        AppDriver app = AppDriver.start("LOC");
        assertEquals(List.of("StoremasLoc"), app.tabs());
        app.close();
    }
}
