/*
 * Stand-in for the host framework's entity: a row of table DISMANTLE, a dismantle record.
 */
package com.bririren.beans;

import java.math.BigDecimal;
import java.util.Date;

public class Dismantle {

    private BigDecimal recKey;
    private BigDecimal dismantleKey;
    private String orgId;
    private String stkId;
    private String uomId;
    private String name;
    private String model;
    private Character statusFlg;
    private Character preStatusFlg;
    private Date cancelDate;
    private String cancelUserId;
    private String srcCode;
    private BigDecimal srcRecKey;
    private String srcLocId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public BigDecimal getDismantleKey() {
        return dismantleKey;
    }

    public void setDismantleKey(BigDecimal dismantleKey) {
        this.dismantleKey = dismantleKey;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getStkId() {
        return stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getUomId() {
        return uomId;
    }

    public void setUomId(String uomId) {
        this.uomId = uomId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public Character getStatusFlg() {
        return statusFlg;
    }

    public void setStatusFlg(Character statusFlg) {
        this.statusFlg = statusFlg;
    }

    public Character getPreStatusFlg() {
        return preStatusFlg;
    }

    public void setPreStatusFlg(Character preStatusFlg) {
        this.preStatusFlg = preStatusFlg;
    }

    public Date getCancelDate() {
        return cancelDate;
    }

    public void setCancelDate(Date cancelDate) {
        this.cancelDate = cancelDate;
    }

    public String getCancelUserId() {
        return cancelUserId;
    }

    public void setCancelUserId(String cancelUserId) {
        this.cancelUserId = cancelUserId;
    }

    public String getSrcCode() {
        return srcCode;
    }

    public void setSrcCode(String srcCode) {
        this.srcCode = srcCode;
    }

    public BigDecimal getSrcRecKey() {
        return srcRecKey;
    }

    public void setSrcRecKey(BigDecimal srcRecKey) {
        this.srcRecKey = srcRecKey;
    }

    public String getSrcLocId() {
        return srcLocId;
    }

    public void setSrcLocId(String srcLocId) {
        this.srcLocId = srcLocId;
    }
}
