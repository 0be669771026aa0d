/*
 * Stand-in for the host framework's entity: a row of table POS_SEQ_NO, a till's day-close number.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

public class PosSeqNo {

    private BigDecimal recKey;
    private Date createDate;
    private String createUserId;
    private Integer daycloseSeqNo;
    private String posNo;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public Integer getDaycloseSeqNo() {
        return daycloseSeqNo;
    }

    public void setDaycloseSeqNo(Integer daycloseSeqNo) {
        this.daycloseSeqNo = daycloseSeqNo;
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        this.posNo = posNo;
    }
}
