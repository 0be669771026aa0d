/*
 * Stand-in for the host framework's entity: a row of table EP_USER_LOC.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class EpUserLoc {

    private BigDecimal recKey;
    private String locId;
    private String userId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
