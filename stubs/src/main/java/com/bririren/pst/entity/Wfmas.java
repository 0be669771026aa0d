/*
 * Stand-in for the host framework's entity: a row of table WFMAS, a workflow master with the
 * timestamp of its last change.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Wfmas {

    private BigDecimal recKey;
    private String wfId;
    private String name;
    private String timeStamp;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getWfId() {
        return wfId;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
