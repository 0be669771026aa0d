/*
 * Stand-in for the host framework: the system's defaults. The default discount follows the system
 * setting DiscFormat: 'A' gives no discount (0), otherwise the full price is taken (100). Also the
 * master table of a source document, the names of system constants, the colours of stock levels
 * and the check before documents are generated.
 */
package com.solrolin.epbett.util;

import com.bririren.persistence.utl.BusinessUtility;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.view.SystemConstantRenderingConvertor;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.Date;

public class EpbCommonSysUtility {

    public static String getDefDiscChr() {
        return getDefDiscNum().toPlainString();
    }

    public static BigDecimal getDefDiscNum() {
        return "A".equals(BusinessUtility.getSetting("DiscFormat")) ? BigDecimal.ZERO : new BigDecimal(100);
    }

    /**
     * The master table of a source document code: GRN gives GRNMAS.
     */
    public static String getDocMasTabName(String srcCode) {
        return srcCode + "MAS";
    }

    /**
     * The name of a system constant, by the table and column it belongs to and its code.
     */
    public static String getConstantName(String tableName, String columnName, String code) {
        return new SystemConstantRenderingConvertor(tableName, columnName).getConvertedValueString(code, null, null);
    }

    public static Color getSafeColor() {
        return Color.GREEN;
    }

    public static Color getWarningColor() {
        return Color.YELLOW;
    }

    public static Color getAlterColor() {
        return Color.RED;
    }

    /**
     * Whether documents may be generated on that date: the stand-in keeps no closed periods, so
     * every date may.
     */
    public static boolean checkGenDoc(ApplicationHomeVariable applicationHomeVariable, Date date) {
        return true;
    }
}
