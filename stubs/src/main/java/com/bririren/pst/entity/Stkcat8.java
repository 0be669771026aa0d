/*
 * Stand-in for the host framework's entity: a row of table STKCAT8, a stock category of level 8.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Stkcat8 {

    private BigDecimal recKey;
    private String cat8Id;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getCat8Id() {
        return cat8Id;
    }

    public void setCat8Id(String cat8Id) {
        this.cat8Id = cat8Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
