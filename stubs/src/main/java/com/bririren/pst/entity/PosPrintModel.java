/*
 * Stand-in for the host framework's entity: a row of table POS_PRINT_MODEL, a receipt layout.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosPrintModel {

    private BigDecimal recKey;
    private String printmodelId;
    private Integer printRows;
    private Integer printTimes;
    private Character headHeadFlg;
    private Character headMiddleFlg;
    private Character headEndFlg;
    private String pageBreakCmd;

    public BigDecimal getRecKey() {
        return recKey;
    }

    public void setRecKey(BigDecimal recKey) {
        this.recKey = recKey;
    }

    public String getPrintmodelId() {
        return printmodelId;
    }

    public void setPrintmodelId(String printmodelId) {
        this.printmodelId = printmodelId;
    }

    public Integer getPrintRows() {
        return printRows;
    }

    public void setPrintRows(Integer printRows) {
        this.printRows = printRows;
    }

    public Integer getPrintTimes() {
        return printTimes;
    }

    public void setPrintTimes(Integer printTimes) {
        this.printTimes = printTimes;
    }

    public Character getHeadHeadFlg() {
        return headHeadFlg;
    }

    public void setHeadHeadFlg(Character headHeadFlg) {
        this.headHeadFlg = headHeadFlg;
    }

    public Character getHeadMiddleFlg() {
        return headMiddleFlg;
    }

    public void setHeadMiddleFlg(Character headMiddleFlg) {
        this.headMiddleFlg = headMiddleFlg;
    }

    public Character getHeadEndFlg() {
        return headEndFlg;
    }

    public void setHeadEndFlg(Character headEndFlg) {
        this.headEndFlg = headEndFlg;
    }

    public String getPageBreakCmd() {
        return pageBreakCmd;
    }

    public void setPageBreakCmd(String pageBreakCmd) {
        this.pageBreakCmd = pageBreakCmd;
    }
}
