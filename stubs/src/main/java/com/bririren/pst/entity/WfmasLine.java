/*
 * Stand-in for the host framework's entity: a row of table WFMAS_LINE, a line between two nodes of
 * a workflow master.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class WfmasLine {

    private BigDecimal recKey;
    private BigDecimal masRecKey;
    private BigDecimal mainRecKey;
    private BigDecimal beginRecKey;
    private BigDecimal endRecKey;
    private Character lineType;
    private String beginPosition;
    private String endPosition;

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

    public BigDecimal getBeginRecKey() {
        return beginRecKey;
    }

    public void setBeginRecKey(BigDecimal beginRecKey) {
        this.beginRecKey = beginRecKey;
    }

    public BigDecimal getEndRecKey() {
        return endRecKey;
    }

    public void setEndRecKey(BigDecimal endRecKey) {
        this.endRecKey = endRecKey;
    }

    public Character getLineType() {
        return lineType;
    }

    public void setLineType(Character lineType) {
        this.lineType = lineType;
    }

    public String getBeginPosition() {
        return beginPosition;
    }

    public void setBeginPosition(String beginPosition) {
        this.beginPosition = beginPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }
}
