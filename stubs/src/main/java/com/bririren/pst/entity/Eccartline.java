/*
 * Stand-in for the host framework's entity: a row of table ECCARTLINE, a line of an e-commerce
 * cart.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Eccartline {

    private BigDecimal recKey;
    private String ecshopId;
    private String custId;
    private String stkId;
    private BigDecimal stkQty;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getEcshopId() {
        return ecshopId;
    }

    public void setEcshopId(String ecshopId) {
        this.ecshopId = ecshopId;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }
}
