/*
 * Stand-in for the host framework: the lists of values the apps register on their fields or assign
 * rows from.
 */
package com.bririren.persistence.lov;

public class LOVBeanMarks {

    public static LOVBean CITY() {
        return new LOVBean("SELECT CITY_ID, NAME FROM EP_CITY ORDER BY CITY_ID");
    }

    public static LOVBean COUNTRY() {
        return new LOVBean("SELECT COUNTRY_ID, NAME FROM EP_COUNTRY ORDER BY COUNTRY_ID");
    }

    public static LOVBean CSMAS() {
        return new LOVBean("SELECT CS_ID, NAME FROM CSMAS ORDER BY CS_ID");
    }

    public static LOVBean CURR() {
        return new LOVBean("SELECT CURR_ID, NAME FROM EP_CURR ORDER BY CURR_ID");
    }

    public static LOVBean CUSTOMER() {
        return new LOVBean("SELECT CUST_ID, NAME FROM CUSTOMER ORDER BY CUST_ID");
    }

    public static LOVBean ECSHOP() {
        return new LOVBean("SELECT ECSHOP_ID, NAME FROM ECSHOP ORDER BY ECSHOP_ID");
    }

    public static LOVBean EMP() {
        return new LOVBean("SELECT EMP_ID, NAME FROM EP_EMP ORDER BY EMP_ID");
    }

    public static LOVBean EMPCROSSORG() {
        return new LOVBean("SELECT EMP_ID, ORG_ID, NAME FROM EP_EMP ORDER BY EMP_ID");
    }

    public static LOVBean EMPEDIT() {
        return new LOVBean("SELECT EMP_ID, ORG_ID, NAME FROM EP_EMP ORDER BY EMP_ID");
    }

    public static LOVBean EPAPP() {
        return new LOVBean("SELECT APP_CODE, APP_NAME FROM EP_APP ORDER BY APP_CODE");
    }

    public static LOVBean EPAPPCHARSET() {
        return new LOVBean("SELECT APP_CODE, APP_NAME FROM EP_APP_CHARSET ORDER BY APP_CODE");
    }

    /**
     * The VIPs of the org and location; the stand-in's lists carry no clause, so it lists them all.
     */
    public static LOVBean INVTRNTYPE() {
        return new LOVBean("SELECT INVTRNTYPE_ID, NAME FROM INVTRNTYPE ORDER BY INVTRNTYPE_ID");
    }

    public static LOVBean LIMITPOSVIPMAS(String orgId, String locId) {
        return new LOVBean("SELECT VIP_ID, NAME FROM POS_VIP_MAS ORDER BY VIP_ID");
    }

    public static LOVBean POSDISCMAS() {
        return new LOVBean("SELECT DISC_ID, DISC_NAME FROM POS_DISC_MAS ORDER BY DISC_ID");
    }

    public static LOVBean POSSHOPEMP() {
        return new LOVBean("SELECT S.EMP_ID, E.NAME FROM POS_SHOP_EMP S LEFT JOIN EP_EMP E ON E.EMP_ID = S.EMP_ID ORDER BY S.EMP_ID");
    }

    public static LOVBean POSVALIDLIMITVIPS() {
        return new LOVBean("SELECT VIP_ID, NAME FROM POS_VIP_MAS WHERE STATUS_FLG = 'A' ORDER BY VIP_ID");
    }

    public static LOVBean LOC() {
        return new LOVBean("SELECT LOC_ID, NAME FROM EP_LOC ORDER BY LOC_ID");
    }

    public static LOVBean LOCVIEW() {
        return new LOVBean("SELECT LOC_ID, NAME FROM EP_LOC ORDER BY LOC_ID");
    }

    public static LOVBean LOCASSIGNCROSSORG() {
        return new LOVBean("SELECT LOC_ID, ORG_ID, NAME FROM EP_LOC ORDER BY LOC_ID");
    }

    public static LOVBean OPTERRMAS() {
        return new LOVBean("SELECT OPT_ERR_ID, DESCRIPTION FROM OPTERRMAS ORDER BY OPT_ERR_ID");
    }

    public static LOVBean OPTMAS() {
        return new LOVBean("SELECT OPT_ID, DESCRIPTION FROM OPTMAS ORDER BY OPT_ID");
    }

    public static LOVBean ORG() {
        return new LOVBean("SELECT ORG_ID, NAME FROM EP_ORG ORDER BY ORG_ID");
    }

    public static LOVBean ORGSELF() {
        return new LOVBean("SELECT ORG_ID, NAME FROM EP_ORG ORDER BY ORG_ID");
    }

    public static LOVBean ORGVIEW() {
        return new LOVBean("SELECT ORG_ID, NAME FROM EP_ORG ORDER BY ORG_ID");
    }

    public static LOVBean PACK() {
        return new LOVBean("SELECT PACK_ID, PACK_NAME FROM EP_PACK ORDER BY PACK_ID");
    }

    public static LOVBean PLUMASINV() {
        return new LOVBean("SELECT PLU_ID, STK_ID FROM PLUMAS ORDER BY PLU_ID");
    }

    public static LOVBean PLUMASSALECUST() {
        return new LOVBean("SELECT PLU_ID, STK_ID FROM PLUMAS ORDER BY PLU_ID");
    }

    public static LOVBean PLUMASSALECUSTCROSSORG() {
        return new LOVBean("SELECT PLU_ID, STK_ID FROM PLUMAS ORDER BY PLU_ID");
    }

    public static LOVBean POSCLASS() {
        return new LOVBean("SELECT CLASS_ID, CLASS_NAME FROM POS_VIP_CLASS ORDER BY CLASS_ID");
    }

    public static LOVBean POSMCCODE() {
        return new LOVBean("SELECT MC_ID, ORG_ID, NAME FROM POS_MC_CODE ORDER BY MC_ID");
    }

    public static LOVBean POSMCGRP() {
        return new LOVBean("SELECT MCGRP_ID, ORG_ID, NAME FROM POS_MC_GRP ORDER BY MCGRP_ID");
    }

    public static LOVBean POSPM() {
        return new LOVBean("SELECT PM_ID, ORG_ID, NAME FROM POS_PAY_METHOD ORDER BY PM_ID");
    }

    public static LOVBean POSRETURNMAS() {
        return new LOVBean("SELECT RETURN_ID, NAME FROM POS_RETURN_MAS ORDER BY RETURN_ID");
    }

    public static LOVBean POSSHOP() {
        return new LOVBean("SELECT SHOP_ID, SHOP_NAME FROM POS_SHOP_MAS ORDER BY SHOP_ID");
    }

    public static LOVBean POSSHOP2() {
        return new LOVBean("SELECT SHOP_ID, SHOP_NAME FROM POS_SHOP_MAS ORDER BY SHOP_ID");
    }

    public static LOVBean POSSHOPCROSSORG() {
        return new LOVBean("SELECT SHOP_ID, ORG_ID, SHOP_NAME FROM POS_SHOP_MAS ORDER BY SHOP_ID");
    }

    public static LOVBean POSVIPMAS() {
        return new LOVBean("SELECT VIP_ID, NAME FROM POS_VIP_MAS ORDER BY VIP_ID");
    }

    public static LOVBean PROJMASALL() {
        return new LOVBean("SELECT PROJ_ID, NAME FROM PROJMAS ORDER BY PROJ_ID");
    }

    public static LOVBean REPAIRMAS() {
        return new LOVBean("SELECT REPAIR_ID, DESCRIPTION FROM REPAIRMAS ORDER BY REPAIR_ID");
    }

    public static LOVBean STATE() {
        return new LOVBean("SELECT STATE_ID, NAME FROM EP_STATE ORDER BY STATE_ID");
    }

    public static LOVBean STKATTR1() {
        return new LOVBean("SELECT STKATTR1_ID, NAME FROM STKATTR1 ORDER BY STKATTR1_ID");
    }

    public static LOVBean STKATTRDTL1ALL() {
        return STKATTR1DTLALL();
    }

    public static LOVBean STKATTR1CROSSORG() {
        return new LOVBean("SELECT STKATTR1_ID, ORG_ID, NAME FROM STKATTR1 ORDER BY STKATTR1_ID");
    }

    public static LOVBean STKATTR1DTLALL() {
        return new LOVBean("SELECT STKATTR1, NAME FROM STKATTR1_DTL ORDER BY STKATTR1");
    }

    public static LOVBean STKATTR2() {
        return new LOVBean("SELECT STKATTR2_ID, NAME FROM STKATTR2 ORDER BY STKATTR2_ID");
    }

    public static LOVBean STKATTRDTL2ALL() {
        return STKATTR2DTLALL();
    }

    public static LOVBean STKATTR2CROSSORG() {
        return new LOVBean("SELECT STKATTR2_ID, ORG_ID, NAME FROM STKATTR2 ORDER BY STKATTR2_ID");
    }

    public static LOVBean STKATTR2DTLALL() {
        return new LOVBean("SELECT STKATTR2, NAME FROM STKATTR2_DTL ORDER BY STKATTR2");
    }

    public static LOVBean STKATTR3() {
        return new LOVBean("SELECT STKATTR3_ID, NAME FROM STKATTR3 ORDER BY STKATTR3_ID");
    }

    public static LOVBean STKATTRDTL3ALL() {
        return STKATTRDTL3();
    }

    public static LOVBean STKATTR3CROSSORG() {
        return new LOVBean("SELECT STKATTR3_ID, ORG_ID, NAME FROM STKATTR3 ORDER BY STKATTR3_ID");
    }

    public static LOVBean STKATTR4() {
        return new LOVBean("SELECT STKATTR4_ID, NAME FROM STKATTR4 ORDER BY STKATTR4_ID");
    }

    public static LOVBean STKATTRDTL4ALL() {
        return STKATTRDTL4();
    }

    public static LOVBean STKATTR4CROSSORG() {
        return new LOVBean("SELECT STKATTR4_ID, ORG_ID, NAME FROM STKATTR4 ORDER BY STKATTR4_ID");
    }

    public static LOVBean STKATTR5() {
        return new LOVBean("SELECT STKATTR5_ID, NAME FROM STKATTR5 ORDER BY STKATTR5_ID");
    }

    public static LOVBean STKATTRDTL5ALL() {
        return STKATTRDTL5();
    }

    public static LOVBean STKATTR5CROSSORG() {
        return new LOVBean("SELECT STKATTR5_ID, ORG_ID, NAME FROM STKATTR5 ORDER BY STKATTR5_ID");
    }

    public static LOVBean STKATTRDTL3() {
        return new LOVBean("SELECT STKATTR3_ID, NAME FROM STKATTR3_DTL ORDER BY STKATTR3_ID");
    }

    public static LOVBean STKATTRDTL4() {
        return new LOVBean("SELECT STKATTR4_ID, NAME FROM STKATTR4_DTL ORDER BY STKATTR4_ID");
    }

    public static LOVBean STKATTRDTL5() {
        return new LOVBean("SELECT STKATTR5_ID, NAME FROM STKATTR5_DTL ORDER BY STKATTR5_ID");
    }

    public static LOVBean STKBRAND() {
        return new LOVBean("SELECT BRAND_ID, NAME FROM STKBRAND ORDER BY BRAND_ID");
    }

    public static LOVBean STKBRANDCROSSORG() {
        return new LOVBean("SELECT BRAND_ID, ORG_ID, NAME FROM STKBRAND ORDER BY BRAND_ID");
    }

    public static LOVBean STKCAT1() {
        return new LOVBean("SELECT CAT1_ID, NAME FROM STKCAT1 ORDER BY CAT1_ID");
    }

    public static LOVBean STKCAT1CROSSORG() {
        return new LOVBean("SELECT CAT1_ID, ORG_ID, NAME FROM STKCAT1 ORDER BY CAT1_ID");
    }

    public static LOVBean STKCAT2() {
        return new LOVBean("SELECT CAT2_ID, NAME FROM STKCAT2 ORDER BY CAT2_ID");
    }

    public static LOVBean STKCAT2CROSSORG() {
        return new LOVBean("SELECT CAT2_ID, ORG_ID, NAME FROM STKCAT2 ORDER BY CAT2_ID");
    }

    public static LOVBean STKCAT3() {
        return new LOVBean("SELECT CAT3_ID, NAME FROM STKCAT3 ORDER BY CAT3_ID");
    }

    public static LOVBean STKCAT3CROSSORG() {
        return new LOVBean("SELECT CAT3_ID, ORG_ID, NAME FROM STKCAT3 ORDER BY CAT3_ID");
    }

    public static LOVBean STKCAT4() {
        return new LOVBean("SELECT CAT4_ID, NAME FROM STKCAT4 ORDER BY CAT4_ID");
    }

    public static LOVBean STKCAT4CROSSORG() {
        return new LOVBean("SELECT CAT4_ID, ORG_ID, NAME FROM STKCAT4 ORDER BY CAT4_ID");
    }

    public static LOVBean STKCAT5() {
        return new LOVBean("SELECT CAT5_ID, NAME FROM STKCAT5 ORDER BY CAT5_ID");
    }

    public static LOVBean STKCAT5CROSSORG() {
        return new LOVBean("SELECT CAT5_ID, ORG_ID, NAME FROM STKCAT5 ORDER BY CAT5_ID");
    }

    public static LOVBean STKCAT6() {
        return new LOVBean("SELECT CAT6_ID, NAME FROM STKCAT6 ORDER BY CAT6_ID");
    }

    public static LOVBean STKCAT6CROSSORG() {
        return new LOVBean("SELECT CAT6_ID, ORG_ID, NAME FROM STKCAT6 ORDER BY CAT6_ID");
    }

    public static LOVBean STKCAT7() {
        return new LOVBean("SELECT CAT7_ID, NAME FROM STKCAT7 ORDER BY CAT7_ID");
    }

    public static LOVBean STKCAT7CROSSORG() {
        return new LOVBean("SELECT CAT7_ID, ORG_ID, NAME FROM STKCAT7 ORDER BY CAT7_ID");
    }

    public static LOVBean STKCAT8() {
        return new LOVBean("SELECT CAT8_ID, NAME FROM STKCAT8 ORDER BY CAT8_ID");
    }

    public static LOVBean STKCAT8CROSSORG() {
        return new LOVBean("SELECT CAT8_ID, ORG_ID, NAME FROM STKCAT8 ORDER BY CAT8_ID");
    }

    public static LOVBean STKHS() {
        return new LOVBean("SELECT HS_ID, NAME FROM STKHS ORDER BY HS_ID");
    }

    public static LOVBean STKMAS() {
        return new LOVBean("SELECT STK_ID, NAME FROM STKMAS ORDER BY STK_ID");
    }

    public static LOVBean STKMASATTR1() {
        return new LOVBean("SELECT STKATTR1_ID, NAME FROM STKATTR1 ORDER BY STKATTR1_ID");
    }

    public static LOVBean STKMASATTR2() {
        return new LOVBean("SELECT STKATTR2_ID, NAME FROM STKATTR2 ORDER BY STKATTR2_ID");
    }

    public static LOVBean STKMASINVENQ() {
        return new LOVBean("SELECT STK_ID, NAME FROM STKMAS ORDER BY STK_ID");
    }

    public static LOVBean STKUOM() {
        return new LOVBean("SELECT UOM_ID, NAME FROM STKUOM ORDER BY UOM_ID");
    }

    public static LOVBean STKUOMCROSSORG() {
        return new LOVBean("SELECT UOM_ID, ORG_ID, NAME FROM STKUOM ORDER BY UOM_ID");
    }

    public static LOVBean STOREMASALL() {
        return new LOVBean("SELECT STORE_ID, NAME FROM STOREMAS ORDER BY STORE_ID");
    }

    public static LOVBean STOREMASLOC() {
        return new LOVBean("SELECT STORE_ID, LOC_ID FROM STOREMAS_LOC_VIEW ORDER BY STORE_ID");
    }

    public static LOVBean STOREMASORG() {
        return new LOVBean("SELECT STORE_ID, ORG_ID, NAME FROM STOREMAS ORDER BY STORE_ID");
    }

    public static LOVBean STOREMASVIEW() {
        return new LOVBean("SELECT STORE_ID, NAME FROM STOREMAS ORDER BY STORE_ID");
    }

    public static LOVBean STOREMASVIEWCROSSORG() {
        return new LOVBean("SELECT STORE_ID, ORG_ID, NAME FROM STOREMAS ORDER BY STORE_ID");
    }

    public static LOVBean STORETYPE() {
        return new LOVBean("SELECT STORETYPE_ID, ORG_ID, NAME FROM STORETYPE ORDER BY STORETYPE_ID");
    }

    public static LOVBean USER() {
        return new LOVBean("SELECT USER_ID, NAME FROM EP_USER ORDER BY USER_ID");
    }

    public static LOVBean WEATHERCITY() {
        return new LOVBean("SELECT CITY_CODE, WEATHER_CITY_NAME FROM EP_WEATHER_CITY ORDER BY CITY_CODE");
    }

    public static LOVBean WFMAS() {
        return new LOVBean("SELECT WF_ID, NAME FROM WFMAS ORDER BY WF_ID");
    }

    public static LOVBean WOMAS2() {
        return new LOVBean("SELECT DOC_ID, STK_ID, STATUS_FLG FROM WOMAS ORDER BY DOC_ID");
    }

    public static LOVBean WOOPT3() {
        return new LOVBean("SELECT OPT_ID, OPT_NO FROM WOOPT ORDER BY OPT_ID");
    }
}
