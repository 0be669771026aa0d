/*
 * Stand-in for the host framework: the transforms the apps add to their blocks.
 */
package com.bririren.persistence.pq;

public class PQMarks {

    public static DatabasePostQuery Csmas_Name() {
        return new DatabasePostQuery("csId", "csName");
    }

    public static DatabasePostQuery DeliveryTimelot_Timeframe() {
        return new DatabasePostQuery("timelotId", "timeframe");
    }

    public static DatabasePostQuery Ecshop_Name() {
        return new DatabasePostQuery("ecshopId", "ecshopName");
    }

    public static DatabasePostQuery EpApp_SrcCodeName() {
        return new DatabasePostQuery("srcCode", "srcCodeName");
    }

    public static DatabasePostQuery EpCity_DcityName() {
        return new DatabasePostQuery("dcityId", "dcityName");
    }

    public static DatabasePostQuery EpCity_Name() {
        return new DatabasePostQuery("cityId", "cityName");
    }

    public static DatabasePostQuery EpCountry_DcountryName() {
        return new DatabasePostQuery("dcountryId", "dcountryName");
    }

    public static DatabasePostQuery EpCountry_Name() {
        return new DatabasePostQuery("countryId", "countryName");
    }

    public static DatabasePostQuery EpDept_Name() {
        return new DatabasePostQuery("deptId", "deptName");
    }

    public static DatabasePostQuery EpEmp_Name() {
        return new DatabasePostQuery("empId", "empName");
    }

    public static DatabasePostQuery EpEmp_Name1() {
        return new DatabasePostQuery("empId1", "empName1");
    }

    public static DatabasePostQuery EpEmp_Name2() {
        return new DatabasePostQuery("empId2", "empName2");
    }

    public static DatabasePostQuery EpLoc_Name() {
        return new DatabasePostQuery("locId", "locName");
    }

    public static DatabasePostQuery EpOrg_Name() {
        return new DatabasePostQuery("orgId", "orgName");
    }

    public static DatabasePostQuery EpPack_PackName() {
        return new DatabasePostQuery("packId", "packName");
    }

    public static DatabasePostQuery EpState_Name() {
        return new DatabasePostQuery("stateId", "stateName");
    }

    public static DatabasePostQuery EpUser_CreateUserName() {
        return new DatabasePostQuery("createUserId", "createUserName");
    }

    public static DatabasePostQuery EpUser_Name() {
        return new DatabasePostQuery("userId", "userName");
    }

    public static DatabasePostQuery EpWeatherCity_WeatherCityName() {
        return new DatabasePostQuery("weatherCityCode", "weatherCityName");
    }

    public static DatabasePostQuery Epappcharset_SrcCodeName() {
        return new DatabasePostQuery("srcCode", "srcCodeName");
    }

    public static DatabasePostQuery Invmove_Name() {
        return new DatabasePostQuery("invmoveId", "invmoveName");
    }

    public static DatabasePostQuery Optmas_Description() {
        return new DatabasePostQuery("optId", "optDescription");
    }

    public static DatabasePostQuery Plumasall_Name() {
        return new DatabasePostQuery("pluId", "pluName");
    }

    public static DatabasePostQuery PosMcCode_McName() {
        return new DatabasePostQuery("mcId", "mcName");
    }

    public static DatabasePostQuery PosMcCode_SubMcName() {
        return new DatabasePostQuery("subMcId", "subMcName");
    }

    public static DatabasePostQuery PosMcGrp_Name() {
        return new DatabasePostQuery("mcgrpId", "mcgrpName");
    }

    public static DatabasePostQuery PosPayMethod_Name() {
        return new DatabasePostQuery("pmId", "pmName");
    }

    public static DatabasePostQuery PosReturnMas_Name() {
        return new DatabasePostQuery("returnId", "returnName");
    }

    public static DatabasePostQuery PosShopMas_ShopName() {
        return new DatabasePostQuery("shopId", "shopName");
    }

    public static DatabasePostQuery PosSubPayMethod_Name() {
        return new DatabasePostQuery("subPmId", "subPmName");
    }

    public static DatabasePostQuery PosVipClass_ClassName() {
        return new DatabasePostQuery("classId", "className");
    }

    public static DatabasePostQuery PosVipMas_Name() {
        return new DatabasePostQuery("vipId", "vipName");
    }

    public static DatabasePostQuery Projmas_Name() {
        return new DatabasePostQuery("projId", "projName");
    }

    public static DatabasePostQuery Stkattr3Dtl_Name() {
        return new DatabasePostQuery("stkattr3", "stkattr3Name");
    }

    public static DatabasePostQuery Stkattr4Dtl_Name() {
        return new DatabasePostQuery("stkattr4", "stkattr4Name");
    }

    public static DatabasePostQuery Stkattr5Dtl_Name() {
        return new DatabasePostQuery("stkattr5", "stkattr5Name");
    }

    public static DatabasePostQuery Stkbrand_Name() {
        return new DatabasePostQuery("brandId", "brandName");
    }

    public static DatabasePostQuery Stkcat1_Name() {
        return new DatabasePostQuery("cat1Id", "cat1Name");
    }

    public static DatabasePostQuery Stkcat2_Name() {
        return new DatabasePostQuery("cat2Id", "cat2Name");
    }

    public static DatabasePostQuery Stkcat3_Name() {
        return new DatabasePostQuery("cat3Id", "cat3Name");
    }

    public static DatabasePostQuery Stkcat4_Name() {
        return new DatabasePostQuery("cat4Id", "cat4Name");
    }

    public static DatabasePostQuery Stkcat5_Name() {
        return new DatabasePostQuery("cat5Id", "cat5Name");
    }

    public static DatabasePostQuery Stkcat6_Name() {
        return new DatabasePostQuery("cat6Id", "cat6Name");
    }

    public static DatabasePostQuery Stkcat7_Name() {
        return new DatabasePostQuery("cat7Id", "cat7Name");
    }

    public static DatabasePostQuery Stkcat8_Name() {
        return new DatabasePostQuery("cat8Id", "cat8Name");
    }

    public static DatabasePostQuery StkmasAttr1_Name() {
        return new DatabasePostQuery("stkattr1", "stkattr1Name");
    }

    public static DatabasePostQuery StkmasAttr2_Name() {
        return new DatabasePostQuery("stkattr2", "stkattr2Name");
    }

    public static DatabasePostQuery Stkmas_Name() {
        return new DatabasePostQuery("stkId", "stkName");
    }

    public static DatabasePostQuery Stkmas_NameLang() {
        return new DatabasePostQuery("stkId", "stkNameLang");
    }

    public static DatabasePostQuery Stkuom_Name() {
        return new DatabasePostQuery("uomId", "uomName");
    }

    public static DatabasePostQuery Stkuom_UomIdName() {
        return new DatabasePostQuery("uomId", "uomIdName");
    }

    public static DatabasePostQuery Stkuom_UomName() {
        return new DatabasePostQuery("uom", "uomName");
    }

    public static DatabasePostQuery Storemas_Name() {
        return new DatabasePostQuery("storeId", "storeName");
    }

    public static DatabasePostQuery Storetype_Name() {
        return new DatabasePostQuery("storetypeId", "storetypeName");
    }

    public static DatabasePostQuery Wfmas_Name() {
        return new DatabasePostQuery("wfId", "wfName");
    }
}
