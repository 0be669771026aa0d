/*
 * Stand-in for the host framework's entity: a row of table POS_MC_MAS, a POS campaign (mix and
 * match) document.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

public class PosMcMas {

    private BigDecimal recKey;
    private String orgId;
    private String locId;
    private String userId;
    private String empId;
    private String appCode;
    private Date docDate;
    private String mcId;
    private String mcgrpId;
    private String pmId;
    private Date dateFrom;
    private Date dateTo;
    private String timeFrom;
    private String timeTo;
    private Character statusFlg;
    private Character recureFlg;
    private Short recureDaysAftExp;
    private Date recureStopDate;
    private Character maxPromoFlg;
    private Character vipBirthdayFlg;
    private Short maxPromotion;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }

    public String getMcId() {
        return mcId;
    }

    public void setMcId(String mcId) {
        this.mcId = mcId;
    }

    public String getMcgrpId() {
        return mcgrpId;
    }

    public void setMcgrpId(String mcgrpId) {
        this.mcgrpId = mcgrpId;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public Date getDateFrom() {
        return dateFrom;
    }

    public void setDateFrom(Date dateFrom) {
        this.dateFrom = dateFrom;
    }

    public Date getDateTo() {
        return dateTo;
    }

    public void setDateTo(Date dateTo) {
        this.dateTo = dateTo;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public void setTimeFrom(String timeFrom) {
        this.timeFrom = timeFrom;
    }

    public String getTimeTo() {
        return timeTo;
    }

    public void setTimeTo(String timeTo) {
        this.timeTo = timeTo;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getRecureFlg() {
        return recureFlg;
    }

    public void setRecureFlg(Character recureFlg) {
        this.recureFlg = recureFlg;
    }

    public Short getRecureDaysAftExp() {
        return recureDaysAftExp;
    }

    public void setRecureDaysAftExp(Short recureDaysAftExp) {
        this.recureDaysAftExp = recureDaysAftExp;
    }

    public Date getRecureStopDate() {
        return recureStopDate;
    }

    public void setRecureStopDate(Date recureStopDate) {
        this.recureStopDate = recureStopDate;
    }

    public Character getMaxPromoFlg() {
        return maxPromoFlg;
    }

    public void setMaxPromoFlg(Character maxPromoFlg) {
        this.maxPromoFlg = maxPromoFlg;
    }

    public Character getVipBirthdayFlg() {
        return vipBirthdayFlg;
    }

    public void setVipBirthdayFlg(Character vipBirthdayFlg) {
        this.vipBirthdayFlg = vipBirthdayFlg;
    }

    public Short getMaxPromotion() {
        return maxPromotion;
    }

    public void setMaxPromotion(Short maxPromotion) {
        this.maxPromotion = maxPromotion;
    }
}
