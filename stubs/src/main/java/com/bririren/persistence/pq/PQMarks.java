/*
 * Stand-in for the host framework: the transforms the apps add to their blocks.
 */
package com.bririren.persistence.pq;

public class PQMarks {

    public static DatabasePostQuery EpCity_Name() {
        return new DatabasePostQuery("cityId", "cityName");
    }

    public static DatabasePostQuery EpCountry_Name() {
        return new DatabasePostQuery("countryId", "countryName");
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

    public static DatabasePostQuery EpUser_Name() {
        return new DatabasePostQuery("userId", "userName");
    }

    public static DatabasePostQuery EpWeatherCity_WeatherCityName() {
        return new DatabasePostQuery("weatherCityCode", "weatherCityName");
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
