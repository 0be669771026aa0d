/*
 * Stand-in for the host framework's entity: a row of table POS_DAY_CLOSE_AMT, the counted and
 * system amount of one pay method at a till's day close.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.math.BigInteger;

public class PosDayCloseAmt {

    private BigDecimal recKey;
    private BigDecimal diffAmt;
    private BigDecimal lineNo;
    private BigInteger mainRecKey;
    private BigInteger masRecKey;
    private String name;
    private String pmId;
    private BigDecimal systemAmt;
    private BigDecimal verifyAmt;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getDiffAmt() {
        return diffAmt;
    }

    public void setDiffAmt(BigDecimal diffAmt) {
        this.diffAmt = diffAmt;
    }

    public BigDecimal getLineNo() {
        return lineNo;
    }

    public void setLineNo(BigDecimal lineNo) {
        this.lineNo = lineNo;
    }

    public BigInteger getMainRecKey() {
        return mainRecKey;
    }

    public void setMainRecKey(BigInteger mainRecKey) {
        this.mainRecKey = mainRecKey;
    }

    public BigInteger getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(BigInteger masRecKey) {
        this.masRecKey = masRecKey;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public BigDecimal getSystemAmt() {
        return systemAmt;
    }

    public void setSystemAmt(BigDecimal systemAmt) {
        this.systemAmt = systemAmt;
    }

    public BigDecimal getVerifyAmt() {
        return verifyAmt;
    }

    public void setVerifyAmt(BigDecimal verifyAmt) {
        this.verifyAmt = verifyAmt;
    }
}
