/*
 * Stand-in for the host framework's entity: a row of table WFNODEGROUP, a group of workflow nodes
 * of an org, or of every org.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Wfnodegroup {

    private BigDecimal recKey;
    private String wfnodegroupId;
    private String orgId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getWfnodegroupId() {
        return wfnodegroupId;
    }

    public void setWfnodegroupId(String wfnodegroupId) {
        this.wfnodegroupId = wfnodegroupId;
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
