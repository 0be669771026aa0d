/*
 * Stand-in for the host framework's entity: a row of table STKCAT3, a stock category of level 3.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat3 {

    private BigDecimal recKey;
    private String cat3Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat3Id() {
        return cat3Id;
    }

    public void setCat3Id(String cat3Id) {
        this.cat3Id = cat3Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
