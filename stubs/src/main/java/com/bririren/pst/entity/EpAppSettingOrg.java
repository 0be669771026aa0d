/*
 * Stand-in for the host framework's entity: a row of table EP_APP_SETTING_ORG, an app's setting
 * at one org.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class EpAppSettingOrg {

    private BigDecimal recKey;
    private String appCode;
    private String setId;
    private Short setNo;
    private String orgId;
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

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getSetString() {
        return setString;
    }

    public void setSetString(String setString) {
        this.setString = setString;
    }
}
