/*
 * Stand-in for the host framework's entity: a row of table STOREDTL, a store's stock movement and
 * the inventory posting it belongs to.
 */
package com.bririren.beans;

import java.math.BigDecimal;

public class Storedtl {

    private BigDecimal recKey;
    private BigDecimal invPostKey;
    private String storeId;
    private String stkId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getInvPostKey() {
        return invPostKey;
    }

    public void setInvPostKey(BigDecimal invPostKey) {
        this.invPostKey = invPostKey;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }
}
