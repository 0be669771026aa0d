package com.solrolin.app.worptc.internal;

/**
 * Mutable holder for one planned unit of the current operation, with at most one material of the
 * unit: the finished serial and the material serial are filled in as they are scanned. The strings
 * stay null and sortNum stays 0 until set; srnContFlg and matSrnContFlg hold "Y" or "N".
 */
public class TempLine {

    private String woDocId;
    private String stkId;
    private String srnId;
    private String srnContFlg;
    private String optId;
    private String matStkId;
    private String matSrnId;
    private String matSrnContFlg;
    private String matBarcode;
    private int sortNum;

    public String getWoDocId() {
        return this.woDocId;
    }

    public void setWoDocId(String woDocId) {
        this.woDocId = woDocId;
    }

    public String getStkId() {
        return this.stkId;
    }

    public void setStkId(String stkId) {
        this.stkId = stkId;
    }

    public String getSrnId() {
        return this.srnId;
    }

    public void setSrnId(String srnId) {
        this.srnId = srnId;
    }

    public String getSrnContFlg() {
        return this.srnContFlg;
    }

    public void setSrnContFlg(String srnContFlg) {
        this.srnContFlg = srnContFlg;
    }

    public String getOptId() {
        return this.optId;
    }

    public void setOptId(String optId) {
        this.optId = optId;
    }

    public String getMatStkId() {
        return this.matStkId;
    }

    public void setMatStkId(String matStkId) {
        this.matStkId = matStkId;
    }

    public String getMatSrnId() {
        return this.matSrnId;
    }

    public void setMatSrnId(String matSrnId) {
        this.matSrnId = matSrnId;
    }

    public String getMatSrnContFlg() {
        return this.matSrnContFlg;
    }

    public void setMatSrnContFlg(String matSrnContFlg) {
        this.matSrnContFlg = matSrnContFlg;
    }

    public String getMatBarcode() {
        return this.matBarcode;
    }

    public void setMatBarcode(String matBarcode) {
        this.matBarcode = matBarcode;
    }

    public int getSortNum() {
        return this.sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }
}
