/*
 * Stand-in for the host framework's entity: a row of table BOMMAS, a bill of materials of one stock
 * item.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Bommas {

    private BigDecimal recKey;
    private String stkId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
