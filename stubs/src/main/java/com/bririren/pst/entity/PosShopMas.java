/*
 * Stand-in for the host framework's entity: a row of table POS_SHOP_MAS, a POS shop.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosShopMas {

    private BigDecimal recKey;
    private String shopId;
    private String shopName;
    private String orgId;
    private String locId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }
}
