/*
 * Stand-in for the host framework's entity: a row of table STOREMAS_LOC.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class StoremasLoc {

    private BigDecimal recKey;
    private String locId;
    private String storeId;
    private String orgId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }
}
