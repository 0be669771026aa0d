/*
 * Static holder for the shared XposLogic and a default division scale of 10.
 */
package com.bririren.xpos.utl;

public class XposGlobal {

    public static final int DEF_DIV_SCALE = 10;
    public static XposLogic xposlogic;
}
