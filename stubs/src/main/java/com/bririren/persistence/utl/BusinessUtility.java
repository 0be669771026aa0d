/*
 * Stand-in for the host framework: settings read from the database, and helpers the apps build
 * their blocks with.
 */
package com.bririren.persistence.utl;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBean;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class BusinessUtility {

    /**
     * Today's date, without the time.
     */
    public static Date today() {
        return java.sql.Date.valueOf(LocalDate.now());
    }

    /**
     * A user is an administrator when EP_USER marks him so.
     */
    public static boolean isAdmin(String userId) {
        return "Y".equals(LocalPersistence.getSingleResult("SELECT ADMIN_FLG FROM EP_USER WHERE USER_ID = ?", new Object[] {userId}));
    }

    /**
     * A user holds a privilege of an app at a location when EP_USER_PRIV grants it.
     */
    public static boolean checkPrivilege(String userId, String locId, String appCode, String privilegeId) {
        return LocalPersistence.getSingleResult("SELECT 1 FROM EP_USER_PRIV WHERE USER_ID = ? AND LOC_ID = ? AND APP_CODE = ? AND PRIV_ID = ?",
            new Object[] {userId, locId, appCode, privilegeId}) != null;
    }

    /**
     * The system setting, or null when there is none.
     */
    public static String getSetting(String setId) {
        return (String) LocalPersistence.getSingleResult("SELECT SET_STRING FROM EP_SYS_SETTING WHERE SET_ID = ?", new Object[] {setId});
    }

    public static String getAppSetting(ApplicationHome applicationHome, String setId) {
        return getAppSetting(applicationHome.getAppCode(), applicationHome.getLocId(), applicationHome.getOrgId(), setId);
    }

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

    /**
     * The extra clause a validator takes from the list of values; the stand-in lists carry none.
     */
    public static String getValidatorAdditionalClause(ApplicationHome applicationHome, LOVBean lovBean) {
        return null;
    }

    /**
     * The blocks whose sort setting is a number, in the order of those numbers; the others are left
     * out.
     */
    public static List<Block> getSubBlockBySortSet(Map<String, Block> sortSettingToBlock) {
        TreeMap<Integer, Block> sorted = new TreeMap<Integer, Block>();
        for (Map.Entry<String, Block> entry : sortSettingToBlock.entrySet()) {
            if (entry.getKey() != null && entry.getKey().trim().matches("-?\\d+")) {
                sorted.put(Integer.valueOf(entry.getKey().trim()), entry.getValue());
            }
        }
        return new ArrayList<Block>(sorted.values());
    }
}
