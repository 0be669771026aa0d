/*
 * Stand-in for the host framework's entity: a row of table INVMOVE, a stock movement type.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Invmove {

    private BigDecimal recKey;
    private String invmoveId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getInvmoveId() {
        return invmoveId;
    }

    public void setInvmoveId(String invmoveId) {
        this.invmoveId = invmoveId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
