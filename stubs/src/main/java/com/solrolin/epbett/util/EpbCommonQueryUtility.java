/*
 * Stand-in for the host framework: common queries of the database.
 */
package com.solrolin.epbett.util;

import com.bririren.persistence.utl.BusinessUtility;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

public class EpbCommonQueryUtility {

    /**
     * The setting of the home app for the home location, or else for the home org.
     */
    public static String getAppSetting(ApplicationHomeVariable applicationHomeVariable, String setId) {
        return BusinessUtility.getAppSetting(applicationHomeVariable.getHomeAppCode(), applicationHomeVariable.getHomeLocId(),
            applicationHomeVariable.getHomeOrgId(), setId);
    }
}
