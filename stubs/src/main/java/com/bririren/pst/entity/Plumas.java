/*
 * Stand-in for the host framework's entity: a row of table PLUMAS, a PLU (a sellable code of a stock item).
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Plumas {

    private BigDecimal recKey;
    private String pluId;
    private String stkId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPluId() {
        return pluId;
    }

    public void setPluId(String pluId) {
        this.pluId = pluId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }
}
