/*
 * Stand-in for the host framework's entity: a row of table INVTRNTYPE_STORETYPE.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class InvtrntypeStoretype {

    private BigDecimal recKey;
    private String invtrntypeId;
    private String storetypeId;
    private String orgId;
    private Character moveFlg;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getInvtrntypeId() {
        return invtrntypeId;
    }

    public void setInvtrntypeId(String invtrntypeId) {
        this.invtrntypeId = invtrntypeId;
    }

    public String getStoretypeId() {
        return storetypeId;
    }

    public void setStoretypeId(String storetypeId) {
        this.storetypeId = storetypeId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Character getMoveFlg() {
        return moveFlg;
    }

    public void setMoveFlg(Character moveFlg) {
        this.moveFlg = moveFlg;
    }
}
