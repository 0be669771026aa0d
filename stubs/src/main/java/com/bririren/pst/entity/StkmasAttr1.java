/*
 * Stand-in for the host framework's entity: a row of table STKMAS_ATTR1, a first attribute of a
 * stock item.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class StkmasAttr1 {

    private BigDecimal recKey;
    private String stkId;
    private String stkattr1;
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

    public String getStkattr1() {
        return stkattr1;
    }

    public void setStkattr1(String stkattr1) {
        this.stkattr1 = stkattr1;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
