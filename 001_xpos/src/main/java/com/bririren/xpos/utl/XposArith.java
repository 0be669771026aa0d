package com.bririren.xpos.utl;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounding of amounts and quantities to a number of decimals, by the shop's round types: 1 up
 * (away from zero), 2 up to the next five in the last decimal, 3 down (towards zero), 4 to the
 * nearest five in the last decimal, any other half up. Tax amounts are always rounded half up.
 */
public class XposArith {

    private static final BigDecimal FIVE = new BigDecimal(5);

    /**
     * Half up: 2.345 to 2 decimals gives 2.35.
     */
    public static BigDecimal round(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.HALF_UP);
    }

    /**
     * Away from zero: 2.341 to 2 decimals gives 2.35.
     */
    public static BigDecimal roundUp(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.UP);
    }

    /**
     * Towards zero: 2.349 to 2 decimals gives 2.34.
     */
    public static BigDecimal roundDown(BigDecimal value, int scale) {
        return value.setScale(scale, RoundingMode.DOWN);
    }

    /**
     * Up to the next five in the last decimal: 2.31 to 2 decimals gives 2.35, 2.36 gives 2.40.
     */
    public static BigDecimal roundFive(BigDecimal value, int scale) {
        return toFives(value, scale, RoundingMode.UP);
    }

    /**
     * To the nearest five in the last decimal: 2.32 to 2 decimals gives 2.30, 2.33 gives 2.35.
     */
    public static BigDecimal roundNearestFive(BigDecimal value, int scale) {
        return toFives(value, scale, RoundingMode.HALF_UP);
    }

    /**
     * A header amount rounded as the shop rounds header amounts.
     */
    public static BigDecimal getRoundMasAmount(BigDecimal value) {
        return roundByType(value, XposGlobal.xposlogic.xposSetting.headRoundType, XposGlobal.xposlogic.xposSetting.headPoint);
    }

    /**
     * A header tax amount, half up to the header's decimals.
     */
    public static BigDecimal getSHWRMasAmount(BigDecimal value) {
        return round(value, XposGlobal.xposlogic.xposSetting.headPoint);
    }

    /**
     * A line tax amount, half up to the line's decimals.
     */
    public static BigDecimal getSHWRLineAmount(BigDecimal value) {
        return round(value, XposGlobal.xposlogic.xposSetting.detailPoint);
    }

    static BigDecimal roundByType(BigDecimal value, int roundType, int scale) {
        switch (roundType) {
            case 1:
                return roundUp(value, scale);
            case 2:
                return roundFive(value, scale);
            case 3:
                return roundDown(value, scale);
            case 4:
                return roundNearestFive(value, scale);
            default:
                return round(value, scale);
        }
    }

    private static BigDecimal toFives(BigDecimal value, int scale, RoundingMode roundingMode) {
        BigDecimal unit = FIVE.movePointLeft(scale);
        return value.divide(unit, 0, roundingMode).multiply(unit).setScale(scale);
    }
}
