/*
 * Stand-in for the host framework's entity: a row of table WFNODE, a node that a workflow chart can
 * take.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Wfnode {

    private BigDecimal recKey;
    private String nodeId;
    private String wfnodegroupId;
    private String name;
    private Character nodeType;
    private Character sysFlg;
    private BigDecimal leadTime;
    private String leadTimeUom;
    private String funcId;
    private String remark;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getWfnodegroupId() {
        return wfnodegroupId;
    }

    public void setWfnodegroupId(String wfnodegroupId) {
        this.wfnodegroupId = wfnodegroupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Character getNodeType() {
        return nodeType;
    }

    public void setNodeType(Character nodeType) {
        this.nodeType = nodeType;
    }

    public Character getSysFlg() {
        return sysFlg;
    }

    public void setSysFlg(Character sysFlg) {
        this.sysFlg = sysFlg;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
