/*
 * Stand-in for the host framework's entity: a row of table POS_DISC_MAS, a discount reason.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosDiscMas {

    private BigDecimal recKey;
    private String discName;
    private Character headDiscFlg;
    private Character vipDiscFlg;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getDiscName() {
        return discName;
    }

    public void setDiscName(String discName) {
        this.discName = discName;
    }

    public Character getHeadDiscFlg() {
        return headDiscFlg;
    }

    public void setHeadDiscFlg(Character headDiscFlg) {
        this.headDiscFlg = headDiscFlg;
    }

    public Character getVipDiscFlg() {
        return vipDiscFlg;
    }

    public void setVipDiscFlg(Character vipDiscFlg) {
        this.vipDiscFlg = vipDiscFlg;
    }
}
