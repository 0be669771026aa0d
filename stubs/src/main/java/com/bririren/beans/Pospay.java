/*
 * Stand-in for the host framework's entity: a row of table POSPAY, a payment of a POS receipt.
 */
package com.bririren.beans;

import java.math.BigDecimal;

public class Pospay {

    private BigDecimal recKey;
    private BigDecimal masRecKey;
    private String docId;
    private String orgId;
    private String locId;
    private String pmId;
    private BigDecimal payCurrMoney;
    private BigDecimal payMoney;
    private String refNo;
    private String remark;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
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

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public BigDecimal getPayCurrMoney() {
        return payCurrMoney;
    }

    public void setPayCurrMoney(BigDecimal payCurrMoney) {
        this.payCurrMoney = payCurrMoney;
    }

    public BigDecimal getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(BigDecimal payMoney) {
        this.payMoney = payMoney;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
