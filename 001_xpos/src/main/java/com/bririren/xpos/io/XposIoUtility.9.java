package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.maths.Calculator;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Static helpers that write receipt rows from the current sale's lines, laid out by a print
 * model's template rows.
 */
public class XposIoUtility {
    private static final ResourceBundle bundle = ResourceBundle
            .getBundle("xpos", BundleControl.getAppBundleControl());

    /**
     * Print Lines of Receipt Sale
     *
     * @param ioprint
     * @param printmodelid
     * @param isNetPrint
     * @param pWriter
     * @return true if function run successfully otherwise false
     */
    private static Boolean printReceiptSaleDtl(
            FileOutputStream ioprint, String printmodelid, Boolean isNetPrint,
            PrintWriter pWriter) {
        // Writes one block of rows per sale line to pWriter when isNetPrint is true, or to ioprint
        // otherwise. The other stream is never touched. All line and master data comes from the
        // shared XposGlobal.xposlogic state.
        try {
            // A null or empty model id returns false with nothing written.
            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }

            boolean chkPrint = false;
            // Fetches the distinct line numbers of the detail template (TYPE 'E'), ascending. Only
            // LINE_NO is read from these rows.
            List list1 = LocalPersistence.getResultList(PosPrintModelDtl.class,
                    "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ",
                    new Object[]{printmodelid});
            // A model with no detail template returns false without writing anything.
            if (list1 == null || list1.isEmpty()) {
                return false;
            }

            // getXposline(i) is called before any field of XposGlobal.xposlogic.xposline is read
            // below. Its return value is not used.
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                XposGlobal.xposlogic.getXposline(i);

                // The empty branches are intentional skips. The line prints nothing if any of
                // these hold: head discount lines are hidden and this is an "M" line with no stock
                // id and a quantity equal to -1; roundup items are hidden and this "N" or "C" line
                // carries the configured roundup stock id; chkPrintStkItem rejects the stock id;
                // or the line is a service charge. compareTo treats -1 and -1.00 as equal.
                if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc))
                        && (("M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null)
                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
                        && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty
                        .compareTo(new BigDecimal(-1)) == 0))) {
                } else if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem))
                        && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && (XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null)
                        && (XposGlobal.xposlogic.xposSetting.appSettingRoundupId
                        .trim().length() != 0)
                        && ((XposGlobal.xposlogic.xposSetting.appSettingRoundupId)
                        .equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                } else if (!XposCommonUtility.chkPrintStkItem(printmodelid,
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                } else if (XposCommonUtility
                        .isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    //Ignore the printing item if it is service charge
                } else {

                    // Each template line number becomes one output row per printable sale line.
                    // Its fields are read again on every sale line, in ORDER_NO order.
                    for (int j = 0; j < list1.size(); j++) {
                        int lineNo = ((PosPrintModelDtl) list1.get(j))
                                .getLineNo();

                        List list2 = LocalPersistence
                                .getResultList(
                                        PosPrintModelDtl.class,
                                        "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO",
                                        new Object[]{printmodelid, lineNo});

                        PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                        String line = "";
                        String output = "";
                        boolean splitFlg = false;
                        // Continuation lines of a wrapped name for the current row only. It is
                        // recreated for every template line number.
                        List<String> itemlineList = new ArrayList<>();
                        // Running sum of field widths up to and including the current field, i.e.
                        // the right edge of that field. Example: widths 10 and 20 give 10, then
                        // 30. A null width fails on unboxing here.
                        int totalLength = 0;
                        for (int k = 0; k < list2.size(); k++) {
                            String variale;

                            posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                            // Mapping: const1 holds the print command, while const2 and const3
                            // hold the CONST1 and CONST2 columns. Those two are printed before and
                            // after the value.
                            String const1 = (posprintmodeldtl.getPrintCommand() == null) ? "" : posprintmodeldtl.getPrintCommand();
                            String const2 = (posprintmodeldtl.getConst1() == null) ? "" : posprintmodeldtl.getConst1();
                            String const3 = (posprintmodeldtl.getConst2() == null) ? "" : posprintmodeldtl.getConst2();
                            variale = (posprintmodeldtl.getVariable() == null) ? "" : posprintmodeldtl.getVariable();
                            // A backslash in the variable picks one of two alternatives. The text
                            // after it is used when the master has a non-empty tax reference
                            // number, and the text before it is used otherwise. For example, "A\B"
                            // becomes "B" when a tax reference exists and "A" when it does not.
                            // Only the first backslash counts.
                            int slashIndex = variale.indexOf("\\");
                            if (slashIndex != -1) {
                                variale = (XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("")) ? variale.substring(slashIndex + 1, variale.length()) : variale.substring(0, slashIndex);
                            }
                            String format = (posprintmodeldtl.getFormat() == null) ? "" : posprintmodeldtl.getFormat();
                            Integer lenth = posprintmodeldtl.getLenth();
                            String align = (posprintmodeldtl.getAlign().toString() == null) ? "" : posprintmodeldtl.getAlign().toString();
                            String breakFlg = (posprintmodeldtl.getBreakFlg() == null) ? "" : posprintmodeldtl.getBreakFlg().toString();
                            String fillBlankFlg = (posprintmodeldtl.getFillBlankFlg() == null) ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            // The print command's text goes into the row ahead of the field value.
                            // With comtype "B" it is converted through getSplitAsciiString with a
                            // space separator; otherwise through getSplitString.
                            if (const1 != null
                                    && // format command
                                    !"".equals(const1)) {
                                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line += XposStringParser.getSplitAsciiString(const1, " ");//set ASCII
                                } else {
                                    line += XposStringParser.getSplitString(const1);
                                }
                            }
                            // splitFlg is set only for @STK_NAME@ and @MODEL@ when name truncation
                            // is "N". Such names wrap onto extra lines instead of being cut.
                            splitFlg = false;
                            output = ""; // initial
                            totalLength += lenth;
                            if (variale.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo+"";

                            } else if (variale.equals("@PLU_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;

                            } else if (variale.equals("@STK_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;

                            } else if (variale.equals("@STK_NAME@")) {
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    splitFlg = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (variale.equals("@MODEL@")) {
                                if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                    splitFlg = true;
                                }
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                            } else if (variale.equals("@MODEL+STK_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (variale.equals("@STK_QTY@")) {
                                // The template format goes straight to String.format with a
                                // BigDecimal argument. A conversion that does not accept
                                // BigDecimal, such as %d, throws, and the catch below stops the
                                // whole print.
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty+"";
                                }
                            } else if (variale.equals("@UOM_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                            } else if (variale.equals("@LIST_PRICE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice+"";
                                }
                            } else if (variale.equals("@DISC_CHR@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                            } else if (variale.equals("@DISC_NUM@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum+"";
                                }
                            } else if (variale.equals("@DISC_TYPE@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                            } else if (variale.equals("@DISC_NAME@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                            } else if (variale.equals("@NET_PRICE@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice+"";
                                }
                            } else if (variale.equals("@NET_PRICE2@")) {
                                // Unit price from the line total. A tax-registered sale (non-empty
                                // tax reference) divides the net total; otherwise net plus tax is
                                // divided. The quotient is taken to 6 places half-up, then rounded
                                // to the org's home precision. Example: net 10.00, tax 0.70,
                                // quantity 3, not registered: 10.70 / 3 = 3.566667 before home
                                // rounding. A zero quantity gives 0 instead of dividing by zero.
                                boolean isTaxReg = !(XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.length() == 0);
                                BigDecimal p = Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0)
                                                ? BigDecimal.ZERO
                                                : (isTaxReg ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP));
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }
                            } else if (variale.equals("@UNIT_DISCOUNT@")) {
                                // Per-unit discount. With a non-zero quantity it is (lineTotal -
                                // lineTotalAftDisc) / quantity, to 6 places, then home-rounded.
                                // Example: (30.00 - 27.00) / 2 = 1.500000. With a zero quantity it
                                // falls back to listPrice - netPrice, which is not home-rounded.
                                BigDecimal p = 
                                	(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0)
                                	? XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice)
                                	: Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, RoundingMode.HALF_UP));

                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }

                            } else if (variale.equals("@STKATTR1_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;
                            } else if (variale.equals("@STKATTR1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                            } else if (variale.equals("@STKATTR2_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                            } else if (variale.equals("@STKATTR2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                            } else if (variale.equals("@STKATTR3_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                            } else if (variale.equals("@STKATTR3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                            } else if (variale.equals("@STKATTR4_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                            } else if (variale.equals("@STKATTR4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                            } else if (variale.equals("@STKATTR5_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                            } else if (variale.equals("@STKATTR5@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                            } else if (variale.equals("@BATCH_ID1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                            } else if (variale.equals("@BATCH_ID2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                            } else if (variale.equals("@BATCH_ID3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                            } else if (variale.equals("@BATCH_ID4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                            } else if (variale.equals("@SRN_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                            } else if (variale.equals("@MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                            } else if (variale.equals("@SUB_MC_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                            } else if (variale.equals("@SUB_MC_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                            } else if (variale.equals("@VIP_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                            } else if (variale.equals("@VIP_NAME@")) {
                                output = (XposGlobal.xposlogic.xposmas.vipName == null) ? "" : XposGlobal.xposlogic.xposmas.vipName;
                            } else if (variale.equals("@CARD_NO@")) {
                                output = XposGlobal.xposlogic.xposmas.vipCardNo;
                            } else if (variale.equals("@EMP_ID1@")) {
                                // Employee fields prefer the value on the sale line and fall back
                                // to the master's value when the line's value is null or empty.
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1);
                            } else if (variale.equals("@EMP_NAME1@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1);
                            } else if (variale.equals("@EMP_ID2@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2);
                            } else if (variale.equals("@EMP_NAME2@")) {
                                output = (((XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2))) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2);
                            } else if (variale.equals("@EMP_NAME_LANG1@")) {
                                output = XposCommonUtility
                                        .getEmpNameLang(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                            } else if (variale.equals("@EMP_NAME_LANG2@")) {
                                output = XposCommonUtility
                                        .getEmpNameLang(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                            } else if (variale.equals("@VIP_DISCOUNT@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";

                            } else if (variale.equals("@LINE_TOTAL@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_AFTDISC@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String
                                            .format(format,
                                                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc+"";
                                }
                            } else if (variale.equals("@LINE_TAX@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_NET@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet+"";
                                }
                            } else if (variale.equals("@LINE_GRAND_TOTAL@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet)
                                                    .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                                } else {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet)
                                            .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)+"";
                                }
                            } else if (variale.equals("@LINE_TOTAL_DISC@")) {
                                // A zero discount prints as empty text rather than a zero amount.
                                // compareTo makes 0.00 count as zero.
                                BigDecimal p = (XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal)
                                        .subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                if ((format != null) && (!format.equals(""))) {
                                    output = (p.compareTo(BigDecimal.ZERO) == 0) ? "" : String.format(format, p);
                                } else {
                                    output = (p.compareTo(BigDecimal.ZERO) == 0) ? "" : p+"";
                                }
                            } else if (variale.equals("@DEPOSIT@")) {
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format,
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit+"";
                                }
                            } else if (variale.equals("@LINE_BALANCE@")) {
                                BigDecimal p = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet
                                        .add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                if ((format != null) && (!format.equals(""))) {
                                    output = String.format(format, p);
                                } else {
                                    output = p+"";
                                }
                            } else if (variale.equals("@REMARK@")) {
                                output = (XposGlobal.xposlogic.xposmas.remark == null) ? "" : XposGlobal.xposlogic.xposmas.remark;
                            } else if (variale.equals("@REF1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                            } else if (variale.equals("@REF2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                            } else if (variale.equals("@REF3@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                            } else if (variale.equals("@REF4@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                            } else if (variale.equals("@LINE_REMARK@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
							} else if (variale.equals("@STKATTR1_NAME@")) {
								// The attribute name is looked up only when both the stock id and
								// the attribute code are non-empty; otherwise the field is blank.
								if (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
										&& ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)))) {
									output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
											XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
								} else {
									output = "";
								}
							} else if (variale.equals("@STKATTR2_NAME@")) {
								if (((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))
										&& ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 != null) && !("".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)))) {
									output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId,
											XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
								} else {
									output = "";
								}
							} else if (variale.equals("@HOLDDOC_LINE_MARK@")) {
                                // Line mark "B" prints the re-use label and any other mark prints
                                // the normal label, both taken from the xpos bundle.
                                boolean reuseFlg = "B"
                                        .equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark);
                                output = (reuseFlg ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL"));
                            } else {
                                // A variable that matches no token is printed as literal text, so
                                // template rows can hold fixed labels. An empty variable yields an
                                // empty value.
                                output = variale;
                            }
                            // with header or tailer, an empty variable value prints nothing
                            if ((((const2 != null) && !const2.equals(""))
                                    || ((const3 != null) && !const3
                                    .equals("")))
                                    && ((output == null) || output.equals(""))
                                    && (variale != null)
                                    && !variale.equals("")) {
                                output = "";
                            } else {
                                output = const2 + output
                                        + const3;
                            }

                            // Padding to the field width is skipped only when the field has a
                            // print command and an empty value. A command-only field therefore
                            // adds its command bytes and takes no columns.
                            if (const1 == null || const1.equals("")
                                    || output != null && !output.equals("")) {
                                if (splitFlg) {
                                    // A wrapped name keeps its first aligned segment in this row,
                                    // and getOutputList returns the continuation lines printed
                                    // after it. If several split fields overflow in one row, only
                                    // the last field's continuation lines are kept.
                                    if (output.length() > lenth) {
                                        // The full text must be saved here because output is
                                        // replaced by its aligned first segment before
                                        // getOutputList runs.
                                        String value = output;
                                        output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                                        itemlineList = XposStringParser.getOutputList(value,
                                                align, lenth, breakFlg, totalLength, 3);
                                    } else {
                                        output = XposStringParser
                                                .setStringAlignment(output, align, lenth, breakFlg, "Y");
                                    }
                                } else {
                                    output = XposStringParser.setStringAlignment(
                                            output, align, lenth, breakFlg, "Y");
                                }
                            }

                            line += output;

                            // A row that uses @SUB_MC_ID@ or @SUB_MC_REMARK@ is dropped whole,
                            // continuation lines included, when that value is null or empty on the
                            // current sale line. The flag is checked only after every field of the
                            // row is built.
                            if (variale.equals("@SUB_MC_ID@")
                                    && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId
                                    .equals(""))) {
                                chkPrint = true;
                            }
                            if (variale.equals("@SUB_MC_REMARK@")
                                    && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark
                                    .equals(""))) {
                                chkPrint = true;
                            }
                        }
                        // Network printing writes each row with println and flushes it at once.
                        // Otherwise the row is written to ioprint as bytes in the platform default
                        // charset, ending in CR LF.
                        if (!chkPrint) {
                            if (isNetPrint) {
                                pWriter.println(line);
                                pWriter.flush();
                            } else {
                                ioprint.write((line + "\r\n").getBytes());

                            }
                            // Write the overflow lines of a split name
                            if ((itemlineList != null && !itemlineList.isEmpty())) {
                                for (String op : itemlineList) {
                                    if (isNetPrint) {
                                        pWriter.println(op);
                                        pWriter.flush();
                                    } else {
                                        ioprint.write((op + "\r\n").getBytes());
                                    }
                                }
                                itemlineList.clear();
                            }
                        }
                        // Reset after each row so a suppressed row does not also suppress the next
                        // template line or the next sale line.
                        chkPrint = false;
                    }

                }
            }

            // Returns true even when every sale line was skipped and nothing was written.
            return true;

        } catch (Throwable ex) {
            // Any failure, including a null field, a bad format or a write error, is shown to the
            // user and returns false. Rows written before the failure stay written.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail Failed!");
            return false;

        }
    } //END printReceiptSaleDtl
}
