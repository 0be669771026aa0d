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
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * Static helpers that write receipt content using the shared state in XposGlobal.xposlogic.
 */
public class XposIoUtility {
    
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    /**
     * Prints the sale-detail rows of the current receipt page, resolving each
     * print-model field to its value and writing the lines either to the file
     * stream or to the socket writer.
     */
    private static Boolean printReceiptSaleDtlPage(FileOutputStream ioprint, String printmodelid, Boolean isNetPrint, PrintWriter socketWriter) {
        try {
            // lineCount numbers every row the template would produce for every sale line that
            // passes the filters, whether or not it lands on this page. Example: a template with
            // LINE_NO 1 and 2 and three sale lines gives rows 1 to 6. With a page range of 3..4,
            // only the two rows of the second sale line print here.
            int lineCount = 0;
            if (printmodelid == null || "".equals(printmodelid)) {
                // A missing or empty model id prints nothing and reports failure.
                return false;
            }

            // Each distinct LINE_NO of the type 'E' rows is one printed row per sale line, in
            // ascending order.
            List<Object> list1 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[]{printmodelid});

            //# if no result then return
            if (list1 == null || list1.isEmpty()) {
                // A model with no type 'E' rows prints nothing and reports failure.
                return false;
            }

            //# loop the sale lines
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                // The rest of this loop reads XposGlobal.xposlogic.xposline, not a return value,
                // so this call must come first for each index.
                XposGlobal.xposlogic.getXposline(i);

                //# if the discount line need not display for apply discount to total amount settled in upg
                if (("Y").equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc)) {
                    // A type "M" line with no stock id and a quantity of exactly -1 is skipped
                    // when this setting is "Y". compareTo ignores scale, so -1.00 also matches.
                    if (("M").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || ("").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0) {
                        continue;
                    }
                }

                //# if the roundup item line need not display for apply roundup to total amount settled in upg
                if (("Y").equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem)) {
                    // The roundup item is skipped only for line types "N" and "C" whose stock id
                    // equals the configured roundup id. A blank roundup id never matches anything.
                    if ((("N").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || ("C").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) && XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0 && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                        continue;
                    }
                }

                // Stock items the model excludes are skipped before any row is counted, so they
                // take no space in the page range.
                if (!XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    continue;
                }

                // Service-charge lines never appear among the detail rows and are not counted in
                // the page range.
                if (XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    continue;
                }

                for (int j = 0; j < list1.size(); j++) {
                    // The increment comes before the page-range test, so rows outside the page
                    // still advance the count. Moving it inside the test would shift every page
                    // boundary.
                    lineCount++;
                    Integer lineNo = ((PosPrintModelDtl) list1.get(j)).getLineNo();
                    // The fields of one row are fetched in ORDER_NO order, so they are
                    // concatenated left to right. The query runs again for every sale line and
                    // every row.
                    List<Object> list2 = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[]{printmodelid, lineNo});
                    PosPrintModelDtl posprintmodeldtl = new PosPrintModelDtl();
                    String line = "";
                    String printCommand;
                    String const1;
                    String const2;
                    String varialbe;
                    String format;
                    Integer lineLength;
                    String align;
                    String breakFlg;
                    String fillBlankFlg;
                    String output;
                    // These values are reset for every row, so a wrap from one row never carries
                    // into the next.
                    boolean canSplitLine = false;
                    List<String> outputList = new ArrayList<>();
                    int fixedLength = 0;
                    // The page range is inclusive at both ends. Rows outside it are counted but
                    // produce no output and update no page totals.
                    if (lineCount >= XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom && lineCount <= XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo) {
                        // Both page counters move once per printed row, before any field is built.
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows = XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows + 1;
                        XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows = XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows + 1;
                        //# loop the printmodel for the result
                        for (int k = 0; k < list2.size(); k++) {
                            posprintmodeldtl = (PosPrintModelDtl) list2.get(k);
                            // Null template columns are turned into "" so the string checks and
                            // concatenation below never see null.
                            printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                            const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                            const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                            varialbe = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();

                            // a variable written as "a\b" uses "b" when the document has a tax reference, else "a"
                            int signIndex = varialbe.indexOf("\\");
                            // Example: "@NET_PRICE@\@NET_PRICE2@" becomes @NET_PRICE2@ when
                            // taxRefNo is set and @NET_PRICE@ otherwise. A variable without a
                            // backslash is used unchanged.
                            if (signIndex != -1) {
                                if (XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.equals("")) {
                                    varialbe = varialbe.substring(0, signIndex);
                                } else {
                                    varialbe = varialbe.substring(signIndex + 1, varialbe.length());
                                }
                            }

                            format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();
                            lineLength = posprintmodeldtl.getLenth();
                            align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                            breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                            fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            if (printCommand != null && !"".equals(printCommand)) {
                                // A communication type of "B" sends the command through the
                                // space-separated ASCII parser; any other type uses the plain
                                // parser.
                                if (("B").equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                    line = line + XposStringParser.getSplitAsciiString(printCommand, " ");
                                } else {
                                    line = line + XposStringParser.getSplitString(printCommand);
                                }
                            }
                            // canSplitLine and output are reset for each field, so only the name
                            // fields can request a wrap.
                            canSplitLine = false;
                            output = "";
                            // fixedLength is the running sum of field widths on this row,
                            // including the current field. Example: widths 4 then 20 give 24 while
                            // the second field is built. lineLength must be non-null, because
                            // unboxing a null here throws and the catch below ends the page with
                            // false.
                            fixedLength = fixedLength + lineLength;
                            //# transform the variable into the real output
                            if (varialbe.equals("@LINE_NO@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                            } else if (varialbe.equals("@PLU_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                            } else if (varialbe.equals("@STK_ID@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                            } else if (varialbe.equals("@STK_NAME@")) {
                                // The name is only allowed to wrap when truncation is turned off
                                // with "N". Any other value, including null, keeps it cut to the
                                // field length.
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
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + ' ' + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                            } else if (varialbe.equals("@STK_QTY@")) {
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                } else {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                                }
                                if (!("X").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && !("").equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                                    // The page quantity grows once for each @STK_QTY@ field
                                    // actually printed on this page. Lines of type "X" and lines
                                    // with an empty stock id add nothing. A template with no
                                    // @STK_QTY@ field leaves the page quantity unchanged.
                                    XposGlobal.xposlogic.xposStructPrint.currentPageQty = XposGlobal.xposlogic.xposStructPrint.currentPageQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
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
                                // This is the unit price shown per item. With a tax reference
                                // number it is the line net alone; without one it is net plus tax.
                                // The division is done at 6 places, half up, and then rounded for
                                // the organisation's home currency. Example: net 100, tax 7, qty
                                // 3, no tax ref gives 107 / 3 = 35.666667 before home rounding.
                                BigDecimal netPrice = Calculator.getHomeRoundedValue(
                                        XposGlobal.xposlogic.xposSetting.orgId,
                                        (XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0
                                                ? BigDecimal.ZERO
                                                : (taxRefFlg
                                                        ? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet
                                                        : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(
                                                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax
                                                        )
                                                )
                                        ).divide(
                                                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty,
                                                6,
                                                BigDecimal.ROUND_HALF_UP
                                        )
                                );
                                if (format != null && !format.equals("")) {
                                    output = String.format(format, netPrice);

                                } else {
                                    output = netPrice + "";
                                }
                            } else if (varialbe.equals("@UNIT_DISCOUNT@")) {
                                if (format != null && !format.equals("")) {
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
                                // The line's own employee is used when present, otherwise the one
                                // on the document header. The two name fields below follow the
                                // same rule.
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1;
                            } else if (varialbe.equals("@EMP_NAME1@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1;
                            } else if (varialbe.equals("@EMP_ID2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2;
                            } else if (varialbe.equals("@EMP_NAME2@")) {
                                output = XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2;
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
                                // The page grand total is accumulated only through printed
                                // @LINE_GRAND_TOTAL@ fields. A template without this field leaves
                                // currentPageGrandTotal unchanged.
                                XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                            } else if (varialbe.equals("@LINE_TOTAL_DISC@")) {
                                BigDecimal lineTotalDisc = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                if (format != null && !format.equals("")) {
                                    // A zero discount prints as blank, and the constant check
                                    // below then blanks any label around it.
                                    output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? ("") : String.format(format, lineTotalDisc);
                                } else {
                                    output = lineTotalDisc.compareTo(BigDecimal.ZERO) == 0 ? ("") : lineTotalDisc + "";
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
                            } else if(varialbe.equals("@STKATTR1_NAME@")) {
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                        || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                        output = "";
                                } else {
                                    output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                                }
                            } else if(varialbe.equals("@STKATTR2_NAME@")) {
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)
                                        || XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 == null
                                        || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                        output = "";
                                } else {
                                    output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                                }
                            } else if(varialbe.equals("@HOLDDOC_LINE_MARK@")) {
                                // A line mark of "B" prints the re-use text from the bundle; every
                                // other mark, including null, prints the normal text.
                                output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL");
                                
                            } else {
                                // An unrecognised variable is printed literally, so plain text can
                                // be placed in the variable column.
                                output = varialbe; //# use for variable as constant
                            }

                            // When a field has a constant but its value is empty, a field bound to
                            // a variable prints as blank, so a label never appears alone. A field
                            // with no variable still prints const1 + const2. Example: const1
                            // "Disc:" with @LINE_TOTAL_DISC@ at zero gives "" rather than "Disc:".
                            if (((const1 != null && !const1.equals("")) || (const2 != null && !const2.equals(""))) &&
                                    (output == null || output.equals(""))) {
                                //# if constant1 or constant2 has a value and the variable gives no data, then set output as blank
                                if (!varialbe.equals("")) {
                                    output = "";
                                } else {
                                    output = const1 + output + const2;
                                }
                            } else {
                                //# if not, add constant1 + output + constant2
                                output = const1 + output + const2;
                            }

                            // Alignment pads or cuts the text to the field length, which keeps the
                            // columns fixed even for empty plain fields. The alignment is skipped
                            // only when the field carries a print command and its output is empty.
                            if (printCommand == null || printCommand.equals("") || (output != null && !output.equals(""))) {
                                // Only @STK_NAME@ and @MODEL@ can set canSplitLine. An over-long
                                // value prints its first part in the field, and the full text is
                                // handed to getOutputList. That call also gets the width used by
                                // the fields so far (fixedLength) and produces the continuation
                                // rows.
                                if (canSplitLine && output.length() > lineLength) {
                                    String stkNameVariale = output;
                                    output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                                    outputList = XposStringParser.getOutputList(stkNameVariale, align, lineLength, breakFlg, fixedLength, 3);
                                } else {
                                    output = XposStringParser.setStringAlignment(output, align, lineLength, breakFlg, "Y");
                                }
                            }
                            line = line + output;
                        }
                        // LAN printing ends each row with the writer's line separator. File
                        // printing always writes CRLF, and getBytes uses the platform default
                        // charset.
                        if (isNetPrint) {
                            socketWriter.println(line); //for LAN print
                            socketWriter.flush();
                        } else {
                            ioprint.write((line + "\r\n").getBytes()); // finish, print the result
                        }
                        
                        // Continuation rows of a wrapped name follow directly after their row.
                        // They are not counted in currentPagePrintRows.
                        if(outputList != null && !outputList.isEmpty()) {
                            for(String op : outputList) {
                                if(isNetPrint) {
                                    socketWriter.println(op);
                                    socketWriter.flush();
                                } else {
                                    ioprint.write((op + "\r\n").getBytes());
                                }
                            }
                            // The list is cleared so its continuation rows cannot print again
                            // after a later row.
                            outputList.clear();
                        }
                    }
                }
            }
            // The result is true even when no row fell within this page's range.
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail page failed!");
            return false;
        }
    }

}
