/*
 * Stand-in for the host framework's entity: a row of table MATIRMAS, a material issue or return.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;
import java.util.Date;

public class Matirmas {

    private BigDecimal recKey;
    private String docId;
    private Date docDate;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Date getDocDate() {
        return docDate;
    }

    public void setDocDate(Date docDate) {
        this.docDate = docDate;
    }
}
