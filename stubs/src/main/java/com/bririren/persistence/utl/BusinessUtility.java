/*
 * Stand-in for the host framework: settings read from the database.
 */
package com.bririren.persistence.utl;

import com.bririren.persistence.LocalPersistence;

public class BusinessUtility {

    /**
     * The app's setting for the location, or else for the org, or null when neither has one.
     */
    public static String getAppSetting(String appCode, String locId, String orgId, String setId) {
        Object value = LocalPersistence.getSingleResult("SELECT SET_STRING FROM EP_APP_SETTING_LOC WHERE APP_CODE = ? AND LOC_ID = ? AND SET_ID = ?",
            new Object[] {appCode, locId, setId});
        if (value == null) {
            value = LocalPersistence.getSingleResult("SELECT SET_STRING FROM EP_APP_SETTING_ORG WHERE APP_CODE = ? AND ORG_ID = ? AND SET_ID = ?",
                new Object[] {appCode, orgId, setId});
        }
        return (String) value;
    }
}
