/*
 * Stand-in for the host framework's entity: a row of table EP_SYS_SETTING, a system setting.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class EpSysSetting {

    private BigDecimal recKey;
    private String setId;
    private String setString;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getSetId() {
        return setId;
    }

    public void setSetId(String setId) {
        this.setId = setId;
    }

    public String getSetString() {
        return setString;
    }

    public void setSetString(String setString) {
        this.setString = setString;
    }
}
