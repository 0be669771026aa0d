/*
 * Stand-in for the host framework's entity: a row of table POS_PAY_METHOD, a POS pay method.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosPayMethod {

    private BigDecimal recKey;
    private String pmId;
    private String orgId;
    private String name;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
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
