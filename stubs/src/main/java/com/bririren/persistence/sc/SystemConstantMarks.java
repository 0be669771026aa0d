/*
 * Stand-in for the host framework: the transforms that show a flag's meaning beside it.
 */
package com.bririren.persistence.sc;

import com.bririren.persistence.pq.DatabasePostQuery;

public class SystemConstantMarks {

    public static DatabasePostQuery Dismantle_PreStatusFlg() {
        return new DatabasePostQuery("preStatusFlg", "preStatusFlgName");
    }

    public static DatabasePostQuery Dismantle_StatusFlg() {
        return new DatabasePostQuery("statusFlg", "statusFlgName");
    }

    public static DatabasePostQuery Echot_StatusFlg() {
        return new DatabasePostQuery("statusFlg", "statusFlgName");
    }

    public static DatabasePostQuery EpLoc_DefPb() {
        return new DatabasePostQuery("defPb", "defPbName");
    }

    public static DatabasePostQuery EpLoc_StatusFlg() {
        return new DatabasePostQuery("statusFlg", "statusFlgName");
    }

    public static DatabasePostQuery EpLoc_Timezone() {
        return new DatabasePostQuery("timezone", "timezoneName");
    }

    public static DatabasePostQuery InvtrntypeStoretype_MoveFlg() {
        return new DatabasePostQuery("moveFlg", "moveFlgName");
    }

    public static DatabasePostQuery Stkmas_Source() {
        return new DatabasePostQuery("source", "sourceName");
    }

    public static DatabasePostQuery Stkqty_Type() {
        return new DatabasePostQuery("type", "typeName");
    }

    public static DatabasePostQuery _Cashcarry() {
        return new DatabasePostQuery("cashcarry", "cashcarryName");
    }

    public static DatabasePostQuery _ControlFlg() {
        return new DatabasePostQuery("controlFlg", "controlFlgName");
    }

    public static DatabasePostQuery _Daylight() {
        return new DatabasePostQuery("daylight", "daylightName");
    }
}
