/*
 * Stand-in for the host framework's entity: a row of table OPTERRMAS, an operation error code of an
 * org.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Opterrmas {

    private BigDecimal recKey;
    private String optErrId;
    private String orgId;
    private String description;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOptErrId() {
        return optErrId;
    }

    public void setOptErrId(String optErrId) {
        this.optErrId = optErrId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
