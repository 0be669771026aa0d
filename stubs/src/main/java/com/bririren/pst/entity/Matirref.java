/*
 * Stand-in for the host framework's entity: a row of table MATIRREF, a reference line of a material
 * issue or return.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Matirref {

    private BigDecimal recKey;
    private BigDecimal masRecKey;
    private Integer lineNo;
    private String remark;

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

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
