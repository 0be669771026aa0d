/*
 * Stand-in for the host framework's entity: a row of table INVPOSTLINE_VALCLR, a valuation-clearing
 * line of an inventory posting.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class InvpostlineValclr {

    private BigDecimal recKey;
    private BigDecimal invPostKey;
    private BigDecimal invLineKey;
    private String stkId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getInvPostKey() {
        return invPostKey;
    }

    public void setInvPostKey(BigDecimal invPostKey) {
        this.invPostKey = invPostKey;
    }

    public BigDecimal getInvLineKey() {
        return invLineKey;
    }

    public void setInvLineKey(BigDecimal invLineKey) {
        this.invLineKey = invLineKey;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }
}
