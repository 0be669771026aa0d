/*
 * Stand-in for the host framework's entity: a row of table STOREMAS.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Storemas {

    private BigDecimal recKey;
    private String storeId;
    private String name;
    private String orgId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
