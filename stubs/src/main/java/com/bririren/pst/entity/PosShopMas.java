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
    private String address1;
    private String address2;
    private String address3;
    private String address4;
    private String cityId;
    private Character cmbpluFlg;
    private String coRegNo;
    private String countryId;
    private String deptId;
    private Short detailPoint;
    private Short detailRoundType;
    private String docIdType;
    private String emailAddr;
    private String fax;
    private BigDecimal floatAmount;
    private Short headPoint;
    private Short headRoundType;
    private Character invCtlFlg;
    private Character minpriceCtlFlg;
    private String phone;
    private String pic;
    private String pmId;
    private String postalcode;
    private Short qtyPoint;
    private Short qtyRoundType;
    private String remark;
    private String salutatory1;
    private String salutatory2;
    private String shopNameLang;
    private String shoptypeId;
    private String stateId;
    private String storeId;
    private Character taxFlg;
    private String taxId;
    private BigDecimal taxRate;
    private String taxRegNo;
    private Character type;
    private Character verifyFloatFlg;
    private Character vipPtsFlg;
    private String zoneId;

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

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(String address2) {
        this.address2 = address2;
    }

    public String getAddress3() {
        return address3;
    }

    public void setAddress3(String address3) {
        this.address3 = address3;
    }

    public String getAddress4() {
        return address4;
    }

    public void setAddress4(String address4) {
        this.address4 = address4;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public Character getCmbpluFlg() {
        return cmbpluFlg;
    }

    public void setCmbpluFlg(Character cmbpluFlg) {
        this.cmbpluFlg = cmbpluFlg;
    }

    public String getCoRegNo() {
        return coRegNo;
    }

    public void setCoRegNo(String coRegNo) {
        this.coRegNo = coRegNo;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getDeptId() {
        return deptId;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public Short getDetailPoint() {
        return detailPoint;
    }

    public void setDetailPoint(Short detailPoint) {
        this.detailPoint = detailPoint;
    }

    public Short getDetailRoundType() {
        return detailRoundType;
    }

    public void setDetailRoundType(Short detailRoundType) {
        this.detailRoundType = detailRoundType;
    }

    public String getDocIdType() {
        return docIdType;
    }

    public void setDocIdType(String docIdType) {
        this.docIdType = docIdType;
    }

    public String getEmailAddr() {
        return emailAddr;
    }

    public void setEmailAddr(String emailAddr) {
        this.emailAddr = emailAddr;
    }

    public String getFax() {
        return fax;
    }

    public void setFax(String fax) {
        this.fax = fax;
    }

    public BigDecimal getFloatAmount() {
        return floatAmount;
    }

    public void setFloatAmount(BigDecimal floatAmount) {
        this.floatAmount = floatAmount;
    }

    public Short getHeadPoint() {
        return headPoint;
    }

    public void setHeadPoint(Short headPoint) {
        this.headPoint = headPoint;
    }

    public Short getHeadRoundType() {
        return headRoundType;
    }

    public void setHeadRoundType(Short headRoundType) {
        this.headRoundType = headRoundType;
    }

    public Character getInvCtlFlg() {
        return invCtlFlg;
    }

    public void setInvCtlFlg(Character invCtlFlg) {
        this.invCtlFlg = invCtlFlg;
    }

    public Character getMinpriceCtlFlg() {
        return minpriceCtlFlg;
    }

    public void setMinpriceCtlFlg(Character minpriceCtlFlg) {
        this.minpriceCtlFlg = minpriceCtlFlg;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        this.pmId = pmId;
    }

    public String getPostalcode() {
        return postalcode;
    }

    public void setPostalcode(String postalcode) {
        this.postalcode = postalcode;
    }

    public Short getQtyPoint() {
        return qtyPoint;
    }

    public void setQtyPoint(Short qtyPoint) {
        this.qtyPoint = qtyPoint;
    }

    public Short getQtyRoundType() {
        return qtyRoundType;
    }

    public void setQtyRoundType(Short qtyRoundType) {
        this.qtyRoundType = qtyRoundType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSalutatory1() {
        return salutatory1;
    }

    public void setSalutatory1(String salutatory1) {
        this.salutatory1 = salutatory1;
    }

    public String getSalutatory2() {
        return salutatory2;
    }

    public void setSalutatory2(String salutatory2) {
        this.salutatory2 = salutatory2;
    }

    public String getShopNameLang() {
        return shopNameLang;
    }

    public void setShopNameLang(String shopNameLang) {
        this.shopNameLang = shopNameLang;
    }

    public String getShoptypeId() {
        return shoptypeId;
    }

    public void setShoptypeId(String shoptypeId) {
        this.shoptypeId = shoptypeId;
    }

    public String getStateId() {
        return stateId;
    }

    public void setStateId(String stateId) {
        this.stateId = stateId;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public Character getTaxFlg() {
        return taxFlg;
    }

    public void setTaxFlg(Character taxFlg) {
        this.taxFlg = taxFlg;
    }

    public String getTaxId() {
        return taxId;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxRegNo() {
        return taxRegNo;
    }

    public void setTaxRegNo(String taxRegNo) {
        this.taxRegNo = taxRegNo;
    }

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public Character getVerifyFloatFlg() {
        return verifyFloatFlg;
    }

    public void setVerifyFloatFlg(Character verifyFloatFlg) {
        this.verifyFloatFlg = verifyFloatFlg;
    }

    public Character getVipPtsFlg() {
        return vipPtsFlg;
    }

    public void setVipPtsFlg(Character vipPtsFlg) {
        this.vipPtsFlg = vipPtsFlg;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }
}
