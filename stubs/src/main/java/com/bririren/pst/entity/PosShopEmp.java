/*
 * Stand-in for the host framework's entity: a row of table POS_SHOP_EMP, an employee of a shop.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosShopEmp {

    private BigDecimal recKey;
    private String approveCode;
    private String empId;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getApproveCode() {
        return approveCode;
    }

    public void setApproveCode(String approveCode) {
        this.approveCode = approveCode;
    }

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }
}
