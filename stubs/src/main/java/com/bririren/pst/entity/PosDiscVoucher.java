/*
 * Stand-in for the host framework's entity: a row of table POS_DISC_VOUCHER, a discount voucher
 * printed for a receipt amount.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

public class PosDiscVoucher {

    private BigDecimal recKey;
    private String printmodelId;
    private String discVoucherId;
    private String name;
    private String stkId;
    private BigDecimal receiptAmt;
    private BigDecimal discAmt;
    private Date eftStartDate;
    private Date eftEndDate;
    private Date discStartDate;
    private Date discEndDate;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPrintmodelId() {
        return printmodelId;
    }

    public void setPrintmodelId(String printmodelId) {
        this.printmodelId = printmodelId;
    }

    public String getDiscVoucherId() {
        return discVoucherId;
    }

    public void setDiscVoucherId(String discVoucherId) {
        this.discVoucherId = discVoucherId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public BigDecimal getReceiptAmt() {
        return receiptAmt;
    }

    public void setReceiptAmt(BigDecimal receiptAmt) {
        this.receiptAmt = receiptAmt;
    }

    public BigDecimal getDiscAmt() {
        return discAmt;
    }

    public void setDiscAmt(BigDecimal discAmt) {
        this.discAmt = discAmt;
    }

    public Date getEftStartDate() {
        return eftStartDate;
    }

    public void setEftStartDate(Date eftStartDate) {
        this.eftStartDate = eftStartDate;
    }

    public Date getEftEndDate() {
        return eftEndDate;
    }

    public void setEftEndDate(Date eftEndDate) {
        this.eftEndDate = eftEndDate;
    }

    public Date getDiscStartDate() {
        return discStartDate;
    }

    public void setDiscStartDate(Date discStartDate) {
        this.discStartDate = discStartDate;
    }

    public Date getDiscEndDate() {
        return discEndDate;
    }

    public void setDiscEndDate(Date discEndDate) {
        this.discEndDate = discEndDate;
    }
}
