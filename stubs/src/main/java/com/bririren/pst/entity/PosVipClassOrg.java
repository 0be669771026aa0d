/*
 * Stand-in for the host framework's entity: a row of table POS_VIP_CLASS_ORG, a VIP class's
 * discount in an org.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosVipClassOrg {

    private BigDecimal recKey;
    private BigDecimal vipDisc;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }
}
