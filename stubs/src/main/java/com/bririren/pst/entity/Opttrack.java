/*
 * Stand-in for the host framework's entity: a row of table OPTTRACK, a change of a serial's options
 * on a work order.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

public class Opttrack {

    private BigDecimal recKey;
    private String orgId;
    private BigDecimal woRecKey;
    private String woLocId;
    private String woDocId;
    private Date woDocDate;
    private String stkId;
    private String srnId;
    private String optId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public BigDecimal getWoRecKey() {
        return woRecKey;
    }

    public void setWoRecKey(BigDecimal woRecKey) {
        this.woRecKey = woRecKey;
    }

    public String getWoLocId() {
        return woLocId;
    }

    public void setWoLocId(String woLocId) {
        this.woLocId = woLocId;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public Date getWoDocDate() {
        return woDocDate;
    }

    public void setWoDocDate(Date woDocDate) {
        this.woDocDate = woDocDate;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getSrnId() {
        return srnId;
    }

    public void setSrnId(String srnId) {
        this.srnId = srnId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }
}
