/*
 * Stand-in for the host framework's entity: a row of table REPAIRTRACK, the repair of a serial on a
 * work order operation, with its start and stop.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Holds one repair record in private fields, each exposed through a getter and setter that store
 * and return the value unchanged, with no checks, defaults or link between startDate and stopDate;
 * every field is an object type, so each reads null until set.
 */
public class Repairtrack {

    private BigDecimal recKey;
    private String orgId;
    private String srnId;
    private String stkId;
    private String woDocId;
    private String optId;
    private String optErrId;
    private String optErrMsg;
    private Date startDate;
    private Date stopDate;
    private String empId;
    private String lastupdateEmpId;
    private String repairId;
    private Date lastupdate;
    private String lastupdateUserId;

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

    public String getSrnId() {
        return srnId;
    }

    public void setSrnId(String srnId) {
        this.srnId = srnId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getOptErrId() {
        return optErrId;
    }

    public void setOptErrId(String optErrId) {
        this.optErrId = optErrId;
    }

    public String getOptErrMsg() {
        return optErrMsg;
    }

    public void setOptErrMsg(String optErrMsg) {
        this.optErrMsg = optErrMsg;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getStopDate() {
        return stopDate;
    }

    public void setStopDate(Date stopDate) {
        this.stopDate = stopDate;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getLastupdateEmpId() {
        return lastupdateEmpId;
    }

    public void setLastupdateEmpId(String lastupdateEmpId) {
        this.lastupdateEmpId = lastupdateEmpId;
    }

    public String getRepairId() {
        return repairId;
    }

    public void setRepairId(String repairId) {
        this.repairId = repairId;
    }

    public Date getLastupdate() {
        return lastupdate;
    }

    public void setLastupdate(Date lastupdate) {
        this.lastupdate = lastupdate;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
