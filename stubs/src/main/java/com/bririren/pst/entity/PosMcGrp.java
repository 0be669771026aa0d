/*
 * Stand-in for the host framework's entity: a row of table POS_MC_GRP, a group of POS campaigns.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosMcGrp {

    private BigDecimal recKey;
    private String mcgrpId;
    private String orgId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getMcgrpId() {
        return mcgrpId;
    }

    public void setMcgrpId(String mcgrpId) {
        this.mcgrpId = mcgrpId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
