/*
 * Stand-in for the host framework's entity: a row of table WORPT, a work order report; the scanning
 * apps bind their fields to it.
 */
package com.bririren.pst.entity;

public class Worpt {

    private String empId;
    private String woDocId;
    private String optId;

    public String getEmpId() {
        return empId;
    }

    public void setEmpId(String empId) {
        this.empId = empId;
    }

    public String getWoDocId() {
        return woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public String getOptId() {
        return optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }
}
