/*
 * Stand-in for the host framework's entity: a row of table SYS_TRANS_QUEUE_DTL, a detail row queued
 * for upload.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.math.BigInteger;

public class SysTransQueueDtl {

    private BigDecimal recKey;
    private BigInteger mainRecKeyOld;
    private SysTransQueueMas masRecKey;
    private BigInteger masRecKeyOld;
    private BigInteger recKeyOld;
    private String recTable;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigInteger getMainRecKeyOld() {
        return mainRecKeyOld;
    }

    public void setMainRecKeyOld(BigInteger mainRecKeyOld) {
        this.mainRecKeyOld = mainRecKeyOld;
    }

    public SysTransQueueMas getMasRecKey() {
        return masRecKey;
    }

    public void setMasRecKey(SysTransQueueMas masRecKey) {
        this.masRecKey = masRecKey;
    }

    public BigInteger getMasRecKeyOld() {
        return masRecKeyOld;
    }

    public void setMasRecKeyOld(BigInteger masRecKeyOld) {
        this.masRecKeyOld = masRecKeyOld;
    }

    public BigInteger getRecKeyOld() {
        return recKeyOld;
    }

    public void setRecKeyOld(BigInteger recKeyOld) {
        this.recKeyOld = recKeyOld;
    }

    public String getRecTable() {
        return recTable;
    }

    public void setRecTable(String recTable) {
        this.recTable = recTable;
    }
}
