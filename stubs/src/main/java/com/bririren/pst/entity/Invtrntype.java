/*
 * Stand-in for the host framework's entity: a row of table INVTRNTYPE.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class Invtrntype {

    private BigDecimal recKey;
    private String invtrntypeId;
    private String name;
    private String orgId;
    private Character controlFlg;
    private Character autoCompInvtrnpFlg;
    private Character autoCompInvtrnrFlg;
    private String wfId;
    private String createUserId;
    private String lastupdateUserId;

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public Character getControlFlg() {
        return controlFlg;
    }

    public void setControlFlg(Character controlFlg) {
        this.controlFlg = controlFlg;
    }

    public Character getAutoCompInvtrnpFlg() {
        return autoCompInvtrnpFlg;
    }

    public void setAutoCompInvtrnpFlg(Character autoCompInvtrnpFlg) {
        this.autoCompInvtrnpFlg = autoCompInvtrnpFlg;
    }

    public Character getAutoCompInvtrnrFlg() {
        return autoCompInvtrnrFlg;
    }

    public void setAutoCompInvtrnrFlg(Character autoCompInvtrnrFlg) {
        this.autoCompInvtrnrFlg = autoCompInvtrnrFlg;
    }

    public String getWfId() {
        return wfId;
    }

    public void setWfId(String wfId) {
        this.wfId = wfId;
    }

    public String getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    public String getLastupdateUserId() {
        return lastupdateUserId;
    }

    public void setLastupdateUserId(String lastupdateUserId) {
        this.lastupdateUserId = lastupdateUserId;
    }
}
