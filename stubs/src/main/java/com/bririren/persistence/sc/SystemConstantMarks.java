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

    public static DatabasePostQuery PosMcItemBuy_PdtFlg() {
        return new DatabasePostQuery("pdtFlg", "pdtFlgName");
    }

    public static DatabasePostQuery PosMcItemCam_PdtFlg() {
        return new DatabasePostQuery("pdtFlg", "pdtFlgName");
    }

    public static DatabasePostQuery PosMcItem_SubType() {
        return new DatabasePostQuery("subType", "subTypeName");
    }

    public static DatabasePostQuery PosMcItem_SubType1() {
        return new DatabasePostQuery("subType1", "subType1Name");
    }

    public static DatabasePostQuery PosMcItem_TotalType() {
        return new DatabasePostQuery("totalType", "totalTypeName");
    }

    public static DatabasePostQuery PosMcMas_StatusFlg() {
        return new DatabasePostQuery("statusFlg", "statusFlgName");
    }

    public static DatabasePostQuery Posline_DiscType() {
        return new DatabasePostQuery("discType", "discTypeName");
    }

    public static DatabasePostQuery Posline_LineType() {
        return new DatabasePostQuery("lineType", "lineTypeName");
    }

    public static DatabasePostQuery Posline_TransFlg() {
        return new DatabasePostQuery("transFlg", "transFlgName");
    }

    public static DatabasePostQuery Posline_TransType() {
        return new DatabasePostQuery("transType", "transTypeName");
    }

    public static DatabasePostQuery Posmas_StatusFlg() {
        return new DatabasePostQuery("statusFlg", "statusFlgName");
    }

    public static DatabasePostQuery Posmas_TransType() {
        return new DatabasePostQuery("transType", "transTypeName");
    }

    public static DatabasePostQuery Stkmas_LineType() {
        return new DatabasePostQuery("lineType", "lineTypeName");
    }

    public static DatabasePostQuery Stkmas_Source() {
        return new DatabasePostQuery("source", "sourceName");
    }

    public static DatabasePostQuery Stkqty_Type() {
        return new DatabasePostQuery("type", "typeName");
    }

    public static DatabasePostQuery _CashCarryFlg() {
        return new DatabasePostQuery("cashCarryFlg", "cashCarryFlgName");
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

    public static DatabasePostQuery _HeadFlg() {
        return new DatabasePostQuery("headFlg", "headFlgName");
    }

    public static DatabasePostQuery _MaxPromoFlg() {
        return new DatabasePostQuery("maxPromoFlg", "maxPromoFlgName");
    }

    public static DatabasePostQuery _PriceFlg() {
        return new DatabasePostQuery("priceFlg", "priceFlgName");
    }

    public static DatabasePostQuery _PtsFlg() {
        return new DatabasePostQuery("ptsFlg", "ptsFlgName");
    }

    public static DatabasePostQuery _RecureFlg() {
        return new DatabasePostQuery("recureFlg", "recureFlgName");
    }

    public static DatabasePostQuery _RefFlg() {
        return new DatabasePostQuery("refFlg", "refFlgName");
    }

    public static DatabasePostQuery _VipBirthdayFlg() {
        return new DatabasePostQuery("vipBirthdayFlg", "vipBirthdayFlgName");
    }

    public static DatabasePostQuery _VipDiscFlg() {
        return new DatabasePostQuery("vipDiscFlg", "vipDiscFlgName");
    }
}
