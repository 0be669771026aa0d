/*
 * Stand-in for the host framework's entity: a row of table STKCAT5, a stock category of level 5.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat5 {

    private BigDecimal recKey;
    private String cat5Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat5Id() {
        return cat5Id;
    }

    public void setCat5Id(String cat5Id) {
        this.cat5Id = cat5Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
