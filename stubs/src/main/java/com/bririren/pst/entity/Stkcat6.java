/*
 * Stand-in for the host framework's entity: a row of table STKCAT6, a stock category of level 6.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat6 {

    private BigDecimal recKey;
    private String cat6Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat6Id() {
        return cat6Id;
    }

    public void setCat6Id(String cat6Id) {
        this.cat6Id = cat6Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
