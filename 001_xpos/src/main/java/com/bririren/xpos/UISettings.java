/*
 * Holds the shared fonts, a row height and the column and row counts for several button and
 * receipt grids as static constants. The private constructor stops instances from being made, so
 * callers read the constants directly.
 */
package com.bririren.xpos;

import java.awt.Font;

public class UISettings {

    private UISettings() {
    }
    public static final Font FONT = new Font("SansSerif", Font.BOLD, 12);
    public static final Font ROW_FONT = new Font("SansSerif", Font.PLAIN, 12);
    public static final int ROW_HEIGH = 20;
    public static final int CATEGORY_COLUMNS = 3;
    public static final int CATEGORY_ROWS = 2;
    public static final int SHELF_COLUMNS = 3;
    public static final int SHELF_ROWS = 4;
    public static final int RECEIPT_ROWS = 12;
    public static final int FUNCTION_COLUMNS = 3;
    public static final int FUNCTION_ROWS = 2;
    public static final int PAYMENT_COLUMNS = 3;
    public static final int PAYMENT_ROWS = 3;
}
