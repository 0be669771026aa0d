/*
 * Stand-in for the host framework's entity: a row of table SUPPLIERCAT_USER.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class SuppliercatUser {

    private BigDecimal recKey;
    private String suppliercatId;
    private String orgId;
    private String userId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSuppliercatId() {
        return suppliercatId;
    }

    public void setSuppliercatId(String suppliercatId) {
        this.suppliercatId = suppliercatId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
