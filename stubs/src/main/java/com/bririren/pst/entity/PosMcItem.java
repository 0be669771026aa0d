/*
 * Stand-in for the host framework's entity: a row of table POS_MC_ITEM, a line (sub-campaign) of a
 * POS campaign.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosMcItem {

    private BigDecimal recKey;
    private BigDecimal mainRecKey;
    private BigDecimal masRecKey;
    private String orgId;
    private BigDecimal lineNo;
    private String subMcId;
    private Short priorityNo;
    private Character subType;
    private Character subType1;
    private Character totalType;
    private Character headFlg;
    private Character ptsFlg;
    private Character vipDiscFlg;
    private BigDecimal netPrice;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public String getSubMcId() {
        return subMcId;
    }

    public void setSubMcId(String subMcId) {
        this.subMcId = subMcId;
    }

    public Short getPriorityNo() {
        return priorityNo;
    }

    public void setPriorityNo(Short priorityNo) {
        this.priorityNo = priorityNo;
    }

    public Character getSubType() {
        return subType;
    }

    public void setSubType(Character subType) {
        this.subType = subType;
    }

    public Character getSubType1() {
        return subType1;
    }

    public void setSubType1(Character subType1) {
        this.subType1 = subType1;
    }

    public Character getTotalType() {
        return totalType;
    }

    public void setTotalType(Character totalType) {
        this.totalType = totalType;
    }

    public Character getHeadFlg() {
        return headFlg;
    }

    public void setHeadFlg(Character headFlg) {
        this.headFlg = headFlg;
    }

    public Character getPtsFlg() {
        return ptsFlg;
    }

    public void setPtsFlg(Character ptsFlg) {
        this.ptsFlg = ptsFlg;
    }

    public Character getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(Character vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    public void setNetPrice(BigDecimal netPrice) {
        this.netPrice = netPrice;
    }
}
