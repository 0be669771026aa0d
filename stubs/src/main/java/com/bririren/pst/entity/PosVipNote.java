/*
 * Stand-in for the host framework's entity: a row of table POS_VIP_NOTE, a note on a VIP.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosVipNote {

    private BigDecimal recKey;
    private String remark;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
