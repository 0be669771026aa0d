/*
 * Stand-in for the host framework's entity: a row of table REPAIRMAS, a repair code of an org.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Repairmas {

    private BigDecimal recKey;
    private String repairId;
    private String orgId;
    private String description;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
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
