/*
 * Stand-in for the host framework's entity: a row of table WFMAS_NODE, a node of a workflow
 * master's chart.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class WfmasNode {

    private BigDecimal recKey;
    private BigDecimal masRecKey;
    private BigDecimal mainRecKey;
    private String nodeId;
    private String name;
    private Character nodeType;
    private Character sysFlg;
    private Integer posX;
    private Integer posY;
    private Character autoFlg;
    private BigDecimal nodeAmt1;
    private BigDecimal nodeAmt2;
    private BigDecimal taskNum;
    private String funcId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigDecimal masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigDecimal getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigDecimal mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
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

    public Integer getPosX() {
        return posX;
    }

    public void setPosX(Integer posX) {
        this.posX = posX;
    }

    public Integer getPosY() {
        return posY;
    }

    public void setPosY(Integer posY) {
        this.posY = posY;
    }

    public Character getAutoFlg() {
        return autoFlg;
    }

    public void setAutoFlg(Character autoFlg) {
        this.autoFlg = autoFlg;
    }

    public BigDecimal getNodeAmt1() {
        return nodeAmt1;
    }

    public void setNodeAmt1(BigDecimal nodeAmt1) {
        this.nodeAmt1 = nodeAmt1;
    }

    public BigDecimal getNodeAmt2() {
        return nodeAmt2;
    }

    public void setNodeAmt2(BigDecimal nodeAmt2) {
        this.nodeAmt2 = nodeAmt2;
    }

    public BigDecimal getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(BigDecimal taskNum) {
        this.taskNum = taskNum;
    }

    public String getFuncId() {
        return funcId;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }
}
