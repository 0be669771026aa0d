/*
 * Stand-in for the host framework's entity: a row of table POS_DAY_CLOSE_DOC, a receipt closed by a
 * day close.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

public class PosDayCloseDoc {

    private BigDecimal recKey;
    private BigInteger mainRecKey;
    private BigInteger masRecKey;
    private Date posDocDate;
    private String posDocId;
    private BigDecimal posDocMasNo;
    private String traceRecKey;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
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

    public Date getPosDocDate() {
        return posDocDate;
    }

    public void setPosDocDate(Date posDocDate) {
        this.posDocDate = posDocDate;
    }

    public String getPosDocId() {
        return posDocId;
    }

    public void setPosDocId(String posDocId) {
        this.posDocId = posDocId;
    }

    public BigDecimal getPosDocMasNo() {
        return posDocMasNo;
    }

    public void setPosDocMasNo(BigDecimal posDocMasNo) {
        this.posDocMasNo = posDocMasNo;
    }

    public String getTraceRecKey() {
        return traceRecKey;
    }

    public void setTraceRecKey(String traceRecKey) {
        this.traceRecKey = traceRecKey;
    }
}
