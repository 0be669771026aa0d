/*
 * Stand-in for the host framework's entity: a row of table EP_APP_SETTING_LOC, an app's setting
 * at one location.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class EpAppSettingLoc {

    private BigDecimal recKey;
    private String appCode;
    private String setId;
    private Short setNo;
    private String locId;
    private String setString;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public Short getSetNo() {
        return setNo;
    }

    public void setSetNo(Short setNo) {
        this.setNo = setNo;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getSetString() {
        return setString;
    }

    public void setSetString(String setString) {
        this.setString = setString;
    }
}
