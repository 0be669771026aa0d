/*
 * Stand-in for the host framework's entity: a row of table STKBRAND, a stock brand.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkbrand {

    private BigDecimal recKey;
    private String brandId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
