/*
 * Stand-in for the host framework's entity: a row of table EP_CURR, a currency.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class EpCurr {

    private BigDecimal recKey;
    private String currId;
    private Short roundPoint;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public Short getRoundPoint() {
        return roundPoint;
    }

    public void setRoundPoint(Short roundPoint) {
        this.roundPoint = roundPoint;
    }
}
