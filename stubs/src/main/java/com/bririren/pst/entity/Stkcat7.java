/*
 * Stand-in for the host framework's entity: a row of table STKCAT7, a stock category of level 7.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat7 {

    private BigDecimal recKey;
    private String cat7Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat7Id() {
        return cat7Id;
    }

    public void setCat7Id(String cat7Id) {
        this.cat7Id = cat7Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
