/*
 * Stand-in for the host framework's entity: a row of table POS_PRINT_MODEL_DTL, a field of a
 * receipt layout.
 */
package com.bririren.pst.entity;

import java.math.BigDecimal;

public class PosPrintModelDtl {

    private BigDecimal recKey;
    private String printmodelId;
    private Character type;
    private Integer lineNo;
    private Integer orderNo;
    private String description;
    private String printCommand;
    private String const1;
    private String const2;
    private String variable;
    private String format;
    private Integer lenth;
    private Character align;
    private Character breakFlg;
    private Character fillBlankFlg;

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

    public Character getType() {
        return type;
    }

    public void setType(Character type) {
        this.type = type;
    }

    public Integer getLineNo() {
        return lineNo;
    }

    public void setLineNo(Integer lineNo) {
        this.lineNo = lineNo;
    }

    public Integer getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(Integer orderNo) {
        this.orderNo = orderNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrintCommand() {
        return printCommand;
    }

    public void setPrintCommand(String printCommand) {
        this.printCommand = printCommand;
    }

    public String getConst1() {
        return const1;
    }

    public void setConst1(String const1) {
        this.const1 = const1;
    }

    public String getConst2() {
        return const2;
    }

    public void setConst2(String const2) {
        this.const2 = const2;
    }

    public String getVariable() {
        return variable;
    }

    public void setVariable(String variable) {
        this.variable = variable;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public Integer getLenth() {
        return lenth;
    }

    public void setLenth(Integer lenth) {
        this.lenth = lenth;
    }

    public Character getAlign() {
        return align;
    }

    public void setAlign(Character align) {
        this.align = align;
    }

    public Character getBreakFlg() {
        return breakFlg;
    }

    public void setBreakFlg(Character breakFlg) {
        this.breakFlg = breakFlg;
    }

    public Character getFillBlankFlg() {
        return fillBlankFlg;
    }

    public void setFillBlankFlg(Character fillBlankFlg) {
        this.fillBlankFlg = fillBlankFlg;
    }
}
