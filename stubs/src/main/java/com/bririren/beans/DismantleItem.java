/*
 * Stand-in for the host framework's entity: a row of table DISMANTLE_ITEM, an item line of a
 * dismantle record.
 */
package com.bririren.beans;

import java.math.BigDecimal;

public class DismantleItem {

    private BigDecimal recKey;
    private BigDecimal dismantleKey;
    private String orgId;
    private String stkId;
    private String uomId;
    private BigDecimal stkQty;
    private String srcCode;
    private BigDecimal srcRecKey;
    private String srcLocId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getDismantleKey() {
        return dismantleKey;
    }

    public void setDismantleKey(BigDecimal dismantleKey) {
        this.dismantleKey = dismantleKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public BigDecimal getStkQty() {
        return stkQty;
    }

    public void setStkQty(BigDecimal stkQty) {
        this.stkQty = stkQty;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }
}
