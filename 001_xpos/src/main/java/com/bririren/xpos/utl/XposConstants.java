/*
 * Holds shared string codes and numeric constants: single-letter transaction-type and posline
 * item-type codes, date-format patterns, field target-table keys, main-interface action names,
 * common BigDecimal values and a few system strings.
 */
package com.bririren.xpos.utl;

import java.math.BigDecimal;

public class XposConstants {

    /**
     * Trans_Type
     */
    public static final String TRANSTYPE_SALES = "A";
    public static final String TRANSTYPE_MIXED_SALES = "B";
    public static final String TRANSTYPE_DEPOSIT = "G";
    public static final String TRANSTYPE_TOPUP = "T";
    public static final String TRANSTYPE_RETURN = "E";
    public static final String TRANSTYPE_COLLECTION = "H";
    public static final String TRANSTYPE_REFUND = "J";
    public static final String TRANSTYPE_FORFEIT = "L";
    /**
     * Posline_Item_Type
     */
    public static final String STOCK_ITEM = "S";
    public static final String CHARGE_ITEM = "C";
    public static final String NONSTOCK_ITEM = "N";
    public static final String POINTS_ITEM = "X";
    public static final String HEADDISC_ITEM = "M";
    public static final String DISCAMOUNT_ITEM = "Z";
    public static final String VIPDISC_ITEM = "Y";
    /**
     * DATE FORMAT
     */
    public static final String DATEFORMAT_YYYYMMDDHHMMSS = "yyyyMMddHHmmss";
    public static final String DATEFORMAT_YYMMDDHHMMSS = "yyMMddHHmmss";
    public static final String DATEFORMAT_YYYYMMDD = "yyyyMMdd";
    public static final String DATEFORMAT_YYMMDD = "yyMMdd";
    /**
     * This is the only pattern with a separator, yielding five characters such as "09:05".
     */
    public static final String DATEFORMAT_HHMM = "HH:mm";
    public static final String DATEFORMAT_HHMMSS = "HHmmss";
    /**
     * Field target table
     */
    public static final String TYPE_STK = "STK";
    public static final String TYPE_VIP = "VIP";
    /*
     * Main interface actions
     */
    public static final String ACTION_REPRINT = "REPRINT";
    public static final String ACTION_RETURN = "RETURN";
    public static final String ACTION_REFUND = "REFUND";
    public static final String ACTION_COLLECTION = "COLLECTION";
    public static final String ACTION_UNHOLD = "UNHOLD";

    /**
     * Aliases BigDecimal.ZERO and BigDecimal.ONE. HUNDRED and MINUS_ONE are built once here rather
     * than at each use.
     */
    public static final BigDecimal ZERO = BigDecimal.ZERO;
    public static final BigDecimal ONE = BigDecimal.ONE;
    public static final BigDecimal HUNDRED = new BigDecimal(100);
    public static final BigDecimal MINUS_ONE = new BigDecimal(-1);

    /*
     * System
     */
    public static final String COM = "COM";
    public static final String WINDOWS = "windows";
    public static final String ESC = "ESC";

}
