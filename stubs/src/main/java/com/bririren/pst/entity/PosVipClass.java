/*
 * Stand-in for the host framework's entity: a row of table POS_VIP_CLASS, a VIP class.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosVipClass {

    private BigDecimal recKey;
    private BigDecimal birthdayPointCoef;
    private BigDecimal vipDisc;
    private BigDecimal vipPointCoef;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getBirthdayPointCoef() {
        return birthdayPointCoef;
    }

    public void setBirthdayPointCoef(BigDecimal birthdayPointCoef) {
        this.birthdayPointCoef = birthdayPointCoef;
    }

    public BigDecimal getVipDisc() {
        return vipDisc;
    }

    public void setVipDisc(BigDecimal vipDisc) {
        this.vipDisc = vipDisc;
    }

    public BigDecimal getVipPointCoef() {
        return vipPointCoef;
    }

    public void setVipPointCoef(BigDecimal vipPointCoef) {
        this.vipPointCoef = vipPointCoef;
    }
}
