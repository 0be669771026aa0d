/*
 * Stand-in for the host framework's entity: a row of table STKMAS_CUST, a customer's own code of a
 * stock.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class StkmasCust {

    private BigDecimal recKey;
    private String orgId;
    private String custId;
    private String stkIdCust;
    private String stkId;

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

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStkIdCust() {
        return stkIdCust;
    }

    public void setStkIdCust(String stkIdCust) {
        this.stkIdCust = stkIdCust;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }
}
