/*
 * Stand-in for the host framework: the system's defaults. The default discount follows the system
 * setting DiscFormat: 'A' gives no discount (0), otherwise the full price is taken (100).
 */
package com.solrolin.epbett.util;

import com.bririren.persistence.utl.BusinessUtility;

import java.math.BigDecimal;

public class EpbCommonSysUtility {

    public static String getDefDiscChr() {
        return getDefDiscNum().toPlainString();
    }

    public static BigDecimal getDefDiscNum() {
        return "A".equals(BusinessUtility.getSetting("DiscFormat")) ? BigDecimal.ZERO : new BigDecimal(100);
    }
}
