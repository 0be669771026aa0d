/*
 * Stand-in for the host framework: amounts rounded (half up) to the decimals of the org's home
 * currency (EP_CURR.ROUND_POINT of EP_ORG.CURR_ID), two when the currency sets none.
 */
package com.solrolin.epbtls.maths;

import com.bririren.persistence.LocalPersistence;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class Calculator {

    public static BigDecimal getHomeRoundedValue(String orgId, BigDecimal value) {
        Object roundPoint = LocalPersistence.getSingleResult("SELECT C.ROUND_POINT FROM EP_ORG O JOIN EP_CURR C ON C.CURR_ID = O.CURR_ID AND C.ORG_ID = O.ORG_ID WHERE O.ORG_ID = ?",
            new Object[] {orgId});
        return value.setScale(roundPoint == null ? 2 : ((Number) roundPoint).intValue(), RoundingMode.HALF_UP);
    }
}
