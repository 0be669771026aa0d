package com.bririren.xpos.io;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPrintModelDtl;
import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposConstants;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.maths.Calculator;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Static helpers that write receipt detail to a printer output stream from the shared POS state in
 * XposGlobal.
 */
public class XposIoUtility {
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    /**
     * Writes one block of template rows for each printable sale line. Returns false on a null
     * stream, an empty model id, a model with no 'E' rows, or any throwable raised while printing.
     * Returns true otherwise, even when every sale line was skipped.
     */
    private static Boolean printReceiptSaleDtlWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        try {
            if (ioprint == null) {
                return false;
            }
            if (printmodelid == null || printmodelid.equals("")) {
                return false;
            }
            List outputList = null;
            List dtlList = null;
            PosPrintModelDtl posprintmodeldtl;

            String const1, const2, line, output = "", varialbe, format = "", printCommand;
            Integer lenth, lineNo;
            String align, breakFlg;
            String fillBlankFlg;
            boolean canSplitLine = false;
            int indexofSlash = -1;
            int fixedLength = 0;
            final int SPLIT_COUNT = 3;
            String stkNameVariale = "";
            boolean skipThisLine = false;

            // Each distinct LINE_NO of type 'E' is one printed row per sale line, printed in
            // ascending line order. Only LINE_NO is selected, so these entities are used for their
            // line number alone.
            List<Object> poslinedtl = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[]{printmodelid});
            if (poslinedtl == null || poslinedtl.isEmpty()) {
                return false;
            }

            // The value returned here is discarded. Everything below reads
            // XposGlobal.xposlogic.xposline, so this call must come before any of those reads.
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {

                XposGlobal.xposlogic.getXposline(i);

                // No Head Discount Line Item
                if (("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc)
                        && "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))
                        && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0)
                        // No Round Up Line Item
                        || ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem)
                        && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)
                        || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0
                        && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))
                        || !(XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) 
								|| XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    // Skipped lines are: head-discount lines (type M, no stock id, quantity -1)
                    // when that setting is "Y"; round-up lines (type N or C whose stock id equals
                    // the configured round-up id) when that setting is "Y"; stock items
                    // chkPrintStkItem rejects for this model; and service-charge lines.
                    continue;
                }

                for (int j = 0; j < poslinedtl.size(); j++) {
                    lineNo = ((PosPrintModelDtl) poslinedtl.get(j)).getLineNo();
                    // Queried again for every sale line. Elements are concatenated left to right
                    // in ORDER_NO order.
                    dtlList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});

                    posprintmodeldtl = new PosPrintModelDtl();

                    // These reset per template row, so overflow rows and width from one row never
                    // carry into the next.
                    canSplitLine = false;
                    outputList = new ArrayList<String>();
                    fixedLength = 0;
                    line = "";

                    for (int k = 0; k < dtlList.size(); k++) {
                        posprintmodeldtl = (PosPrintModelDtl) dtlList.get(k);
                        printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                        const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                        const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                        varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();
                        // A variable written as "A\B" prints B when a tax reference number is set, otherwise A
                        indexofSlash = varialbe.indexOf("\\");
                        if(indexofSlash != -1){
                            // Only the first backslash splits. "A\B\C" gives "B\C" when a tax
                            // reference number is set and "A" when it is not.
                            varialbe = XposGlobal.xposlogic.xposmas.taxRefNo != null && !XposGlobal.xposlogic.xposmas.taxRefNo.equals("") ? varialbe.substring(indexofSlash + 1, varialbe.length()) : varialbe.substring(0, indexofSlash);
                        }

                        format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                        lenth = posprintmodeldtl.getLenth();
                        align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                        breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                        fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();

                        if (printCommand != null && !"".equals(printCommand)) {
                            // The command text is placed ahead of the element's own output.
                            // Comtype "B" uses getSplitAsciiString with a space separator; any
                            // other comtype uses getSplitString.
                            if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                line += XposStringParser.getSplitAsciiString(printCommand, " ");
                            } else {
                                line += XposStringParser.getSplitString(printCommand);

                            }

                        }

                        canSplitLine = false;
                        output = "";
                        // A running total of element lengths on this row, used by getOutputList.
                        // For example, lengths 4 and 20 make it 24 when the second element is
                        // processed. A null length makes intValue throw, which ends the whole
                        // print through the catch below.
                        fixedLength += lenth.intValue();

                        if (varialbe.equals("@LINE_NO@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                        } else if (varialbe.equals("@PLU_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                        } else if (varialbe.equals("@STK_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                        } else if (varialbe.equals("@STK_NAME@")) {
                            // The name can wrap onto extra rows only when the truncate-name
                            // setting is "N". Any other value leaves canSplitLine false and the
                            // name is fitted to the element length.
                            if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                canSplitLine = true;
                            }
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                        } else if (varialbe.equals("@MODEL@")) {
                            if ("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)) {
                                canSplitLine = true;
                            }
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                        } else if (varialbe.equals("@MODEL+STK_NAME@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                        } else if (varialbe.equals("@STK_QTY@")) {
                            if (format != null && !format.equals("")) {
                                // format is a java.util.Formatter pattern applied to a BigDecimal.
                                // For example, "%.2f" on 3 gives "3.00". A pattern such as "%d"
                                // throws, and the catch below then ends the print. Without a
                                // format, BigDecimal's own text keeps its scale.
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                            }
                        } else if (varialbe.equals("@UOM_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                        } else if (varialbe.equals("@LIST_PRICE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice + "";
                            }
                        } else if (varialbe.equals("@DISC_CHR@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                        } else if (varialbe.equals("@DISC_NUM@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum + "";
                            }
                        } else if (varialbe.equals("@DISC_TYPE@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                        } else if (varialbe.equals("@DISC_NAME@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                        } else if (varialbe.equals("@NET_PRICE@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice + "";
                            }

                        } else if (varialbe.equals("@NET_PRICE2@")) {
                            boolean taxRefFlg = XposGlobal.xposlogic.xposmas.taxRefNo != null && XposGlobal.xposlogic.xposmas.taxRefNo.length() != 0;
                            // Without a tax reference number the unit price includes tax; with one
                            // it is net only. A zero quantity prints zero instead of dividing by
                            // zero. For example, net 100, tax 7, quantity 3 and no tax reference
                            // gives 107 / 3 = 35.666667, which is then rounded by the
                            // organisation's home rounding.
                            BigDecimal netPrice = Calculator.getHomeRoundedValue(XposGlobal.xposlogic.xposSetting.orgId, (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0 ? BigDecimal.ZERO : (taxRefFlg ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP)));
                            if (format != null && !format.equals("")) {
                                output = String.format(format, netPrice);
                            } else {
                                output = netPrice + "";
                            }
                        } else if (varialbe.equals("@UNIT_DISCOUNT@")) {
                            if (format != null && !format.equals("")) {
                                // Per-unit discount is list price minus net price. For example,
                                // 12.50 - 10.00 gives 2.50.
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice));
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice) + "";
                            }

                        } else if (varialbe.equals("@STKATTR1_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;

                        } else if (varialbe.equals("@STKATTR1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                        } else if (varialbe.equals("@STKATTR2_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                        } else if (varialbe.equals("@STKATTR2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                        } else if (varialbe.equals("@STKATTR3_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                        } else if (varialbe.equals("@STKATTR3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                        } else if (varialbe.equals("@STKATTR4_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                        } else if (varialbe.equals("@STKATTR4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                        } else if (varialbe.equals("@STKATTR5_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                        } else if (varialbe.equals("@STKATTR5@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                        } else if (varialbe.equals("@BATCH_ID1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                        } else if (varialbe.equals("@BATCH_ID2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                        } else if (varialbe.equals("@BATCH_ID3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                        } else if (varialbe.equals("@BATCH_ID4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                        } else if (varialbe.equals("@SRN_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                        } else if (varialbe.equals("@MC_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                        } else if (varialbe.equals("@SUB_MC_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                        } else if (varialbe.equals("@SUB_MC_REMARK@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                        } else if (varialbe.equals("@VIP_ID@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                        } else if (varialbe.equals("@VIP_NAME@")) {
                            output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                        } else if (varialbe.equals("@CARD_NO@")) {
                            output = XposGlobal.xposlogic.xposmas.vipCardNo;
                        } else if (varialbe.equals("@EMP_ID1@")) {
                            // A line-level employee overrides the header employee. An empty or
                            // null line value falls back to the header value.
                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);

                        } else if (varialbe.equals("@EMP_NAME1@")) {
                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1) ? XposGlobal.xposlogic.xposmas.empName1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empName1);

                        } else if (varialbe.equals("@EMP_ID2@")) {

                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                        } else if (varialbe.equals("@EMP_NAME2@")) {

                            output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2) ? XposGlobal.xposlogic.xposmas.empName2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empName2);
                        } else if (varialbe.equals("@EMP_NAME_LANG1@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);

                        } else if (varialbe.equals("@EMP_NAME_LANG2@")) {
                            output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);

                        } else if (varialbe.equals("@VIP_DISCOUNT@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";

                        } else if (varialbe.equals("@LINE_TOTAL@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_AFTDISC@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc + "";
                            }
                        } else if (varialbe.equals("@LINE_TAX@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_NET@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet + "";
                            }
                        } else if (varialbe.equals("@LINE_GRAND_TOTAL@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax) + "";
                            }
                        } else if (varialbe.equals("@LINE_TOTAL_DISC@")) {
                            BigDecimal lineTotalDisc = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                            if (format != null && !format.equals("")) {
                                // compareTo treats 0.00 as zero, so a line with no discount prints
                                // blank rather than a zero amount.
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : String.format(format, lineTotalDisc);
                            } else {
                                output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? "" : lineTotalDisc + "";
                            }
                        } else if (varialbe.equals("@DEPOSIT@")) {
                            if (format != null && !format.equals("")) {
                                output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                            } else {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit + "";
                            }
                        } else if (varialbe.equals("@LINE_BALANCE@")) {
                            BigDecimal lineBalance = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                            if (format != null && !format.equals("")) {
                                output = String.format(format, lineBalance);
                            } else {
                                output = lineBalance + "";
                            }
                        } else if (varialbe.equals("@REMARK@")) {
                            output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                        } else if (varialbe.equals("@REF1@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                        } else if (varialbe.equals("@REF2@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                        } else if (varialbe.equals("@REF3@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                        } else if (varialbe.equals("@REF4@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                        } else if (varialbe.equals("@LINE_REMARK@")) {
                            output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
                        } else if (varialbe.equals("@STKATTR1_NAME@")) {
                            // The attribute name is looked up only when both the stock id and the
                            // attribute value are set; otherwise the element prints blank.
                            if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                    || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                output = "";
                            } else {
                                output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                            }
                        } else if (varialbe.equals("@STKATTR2_NAME@")) {
                            if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                    || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 == null
                                    || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                output = "";
                            } else {
                                output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                            }
                        } else if (varialbe.equals("@HOLDDOC_LINE_MARK@")) {
                            // Line mark "B" prints the re-use label; any other value, including
                            // null, prints the normal label.
                            output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL");
                        } else {
                            // Text that matches no placeholder prints literally, so template
                            // labels appear as written.
                            output = varialbe;
                        }

                        // When the element has a constant prefix or suffix and its variable
                        // resolves to empty, the whole element becomes empty, so a constant never
                        // prints alone. For example, const1 "Disc: " with an empty @DISC_NAME@
                        // gives "" rather than "Disc: ". An element with no variable still prints
                        // its constants.
                        if ((const1 != null && !const1.equals("") || const2 != null && !const2.equals("")) && (output == null || output.equals("")) && varialbe != null && !varialbe.equals("")) {
                            output = "";
                        } else {
                            output = const1 + output + const2;
                        }
                        // An element that carries a print command and resolves to empty output is
                        // not padded, so a command-only element adds no spaces to the row.
                        if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                            output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                        }
                        if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                            // For a wrap-enabled name wider than its length, the full text goes to
                            // getOutputList with the running row width and SPLIT_COUNT 3. The
                            // returned rows print under this row. outputList is reassigned here,
                            // so only the last wrapping element on a row keeps its extra rows.
                            if (canSplitLine && output.length() > lenth) {
                                stkNameVariale = output;

                                output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");

                                outputList = XposStringParser.getOutputList(stkNameVariale, align, lenth, breakFlg, fixedLength, SPLIT_COUNT);
                            } else {
                                output = XposStringParser.setStringAlignment(output, align, lenth, breakFlg, "Y");
                            }
                        }

                        line += output;

                        // An empty sub-MC id or remark anywhere in the row suppresses the whole
                        // row, including its overflow rows, not just the element.
                        if (varialbe.equals("@SUB_MC_ID@") && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId.equals(""))) {
                            skipThisLine = true;
                        }

                        if (varialbe.equals("@SUB_MC_REMARK@") && (XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark.equals(""))) {
                            skipThisLine = true;
                        }

                    }

                    if (!skipThisLine) {
                        // Each row ends with CR LF. getBytes uses the platform default charset.
                        ioprint.write((line + "\r\n").getBytes());
                        if (outputList != null && !outputList.isEmpty()) {
                            for (Object op : outputList) {
                                ioprint.write(((String) op + "\r\n").getBytes());
                            }
                            outputList.clear();
                        }
                    }
                    // Reset so the next template row is judged only on its own elements.
                    skipThisLine = false;
                }
            }
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail Failed!");
            return false;
        }

    }

}
