/*
 * Stand-in for the host framework's entity: a row of table STKCAT4, a stock category of level 4.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat4 {

    private BigDecimal recKey;
    private String cat4Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat4Id() {
        return cat4Id;
    }

    public void setCat4Id(String cat4Id) {
        this.cat4Id = cat4Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
