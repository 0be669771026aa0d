/*
 * Stand-in for the host framework: the formats of dates, timestamps and numbers, and of fields for
 * which the host has a format registered (the stand-in host registers none).
 */
package com.bririren.framework;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

public class Formatting {

    public static Format getDateFormatInstance() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }

    public static Format getTimestampFormatInstance() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    public static Format getIntegerFormatInstance() {
        return NumberFormat.getIntegerInstance();
    }

    public static Format getDecimalFormatInstance() {
        return new DecimalFormat("#,##0.00##");
    }

    /**
     * The pattern registered for the field, or null when there is none.
     */
    public static String getRegisteredFormat(String fieldName) {
        return null;
    }
}
