/*
 * Stand-in for the host framework's entity: a row of table STKCAT2, a stock category of level 2.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat2 {

    private BigDecimal recKey;
    private String cat2Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat2Id() {
        return cat2Id;
    }

    public void setCat2Id(String cat2Id) {
        this.cat2Id = cat2Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
