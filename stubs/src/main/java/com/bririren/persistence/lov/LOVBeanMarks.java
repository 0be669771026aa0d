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

    public static LOVBean ORG() {
        return new LOVBean("SELECT ORG_ID, NAME FROM EP_ORG ORDER BY ORG_ID");
    }

    public static LOVBean PACK() {
        return new LOVBean("SELECT PACK_ID, PACK_NAME FROM EP_PACK ORDER BY PACK_ID");
    }

    public static LOVBean STATE() {
        return new LOVBean("SELECT STATE_ID, NAME FROM EP_STATE ORDER BY STATE_ID");
    }

    public static LOVBean STOREMASLOC() {
        return new LOVBean("SELECT STORE_ID, LOC_ID FROM STOREMAS_LOC_VIEW ORDER BY STORE_ID");
    }

    public static LOVBean STOREMASORG() {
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
}
