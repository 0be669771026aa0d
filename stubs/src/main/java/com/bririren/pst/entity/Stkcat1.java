/*
 * Stand-in for the host framework's entity: a row of table STKCAT1, a stock category of level 1.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat1 {

    private BigDecimal recKey;
    private String cat1Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat1Id() {
        return cat1Id;
    }

    public void setCat1Id(String cat1Id) {
        this.cat1Id = cat1Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
