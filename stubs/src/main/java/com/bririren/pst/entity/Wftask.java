/*
 * Stand-in for the host framework's entity: a row of table WFTASK, a task that a workflow node can
 * hold.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Wftask {

    private BigDecimal recKey;
    private String taskId;
    private String name;
    private BigDecimal leadTime;
    private String leadTimeUom;
    private String funcId;
    private Character sysFlg;
    private String sysProcedure;
    private String remark;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public BigDecimal getLeadTime() {
        return leadTime;
    }

    public void setLeadTime(BigDecimal leadTime) {
        this.leadTime = leadTime;
    }

    public String getLeadTimeUom() {
        return leadTimeUom;
    }

    public void setLeadTimeUom(String leadTimeUom) {
        this.leadTimeUom = leadTimeUom;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public Character getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(Character sysFlg) {
        this.sysFlg = sysFlg;
    }

    public String getSysProcedure() {
        return sysProcedure;
    }

    public void setSysProcedure(String sysProcedure) {
        this.sysProcedure = sysProcedure;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
