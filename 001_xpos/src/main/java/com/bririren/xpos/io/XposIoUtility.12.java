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
 * Static helpers that write receipt output to a printer stream, driven by print-model templates
 * and the current sale held in XposGlobal.
 */
public class XposIoUtility {

    /**
     * Loaded once when the class loads. It supplies the hold-document line mark labels.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getAppBundleControl());

    /*
     * Prints the sale detail lines of the current receipt page to a COM printer,
     * filling each print-model variable from the current sale line and the sale master.
     */
    private static Boolean printReceiptSaleDtlPageWithCOMPrinter(OutputStream ioprint, String printmodelid) {
        try {
            PosPrintModelDtl posprintmodeldtl;
            List<String> outputList = new ArrayList();
            int fixedLength = 0;
            int linecount = 0;
            String const1, const2, variable, printCommand, format, align, breakFlg, fillBlankFlg, line;
            Integer lineno;
            BigDecimal tempBigDecimal;

            if (ioprint == null) {
                return false;
            }

            if (printmodelid == null || "".equals(printmodelid)) {
                return false;
            }

            /*
             * get printmodel line from printmodel & printmodel dtl table
             */
            List linenoList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT DISTINCT LINE_NO FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' ORDER BY LINE_NO ", new Object[] {printmodelid});

            // Without any type "E" template lines there is nothing to lay out, so the method fails
            // before anything is written.
            if (linenoList == null || linenoList.isEmpty()) {
                return false;
            }

            /*
             * get line detail
             */
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {                    

                // Loads sale line i into the shared xposline field, which every read below goes
                // through. It must run before the filters and field values.
                XposGlobal.xposlogic.getXposline(i);

                /*
                if "Fixed Disc." display is not required and this line is fixed disc. item, skip print to receipt
                */
                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowHeadDisc) && "M".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && 
                ((XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null) || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) && 
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(XposConstants.MINUS_ONE) == 0) {
                        // A fixed head-discount line is hidden when the setting is "Y", the line
                        // type is "M", there is no stock ID, and the quantity equals -1. compareTo
                        // ignores scale, so -1.00 also matches.
                        continue;
                }
                
                /**
                *  check for if roundup item is needed to be displayed
                **/
                if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingNoShowRoundupItem) && ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "C".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) &&
                        XposGlobal.xposlogic.xposSetting.appSettingRoundupId != null && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.trim().length() != 0 && XposGlobal.xposlogic.xposSetting.appSettingRoundupId.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    // A round-up item is hidden only when the setting is "Y", the line type is "N"
                    // or "C", and the configured round-up ID is non-blank and equals this line's
                    // stock ID.
                    continue;
                }
                
                // Per-model stock filter. A line excluded here never advances the running row
                // count.
                if (!XposCommonUtility.chkPrintStkItem(printmodelid, XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)) {
                    continue;
                }

                /*
                 * process item if it is not service charge
                 */
                if (!XposCommonUtility.isServiceCharge(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                    /*
                        only lines whose running count falls inside the current page range are printed;
                        a variable that is a key word like @xxx@ is replaced by its value
                     */
                    for (int j = 0; j < linenoList.size(); j++) {
                        // The running row count starts at 1 for the first template row of the
                        // first printed sale line. It advances before the page-range test, so rows
                        // outside the page still use up numbers. For example, with 3 template
                        // lines and a page range of 4 to 6, only the second printed sale line is
                        // written (counts 4, 5, 6). Sale lines skipped by the filters above never
                        // advance it.
                        linecount++;

                        lineno = ((PosPrintModelDtl) linenoList.get(j)).getLineNo();
                        
                        // A null line number prints nothing, but it has already advanced the
                        // running row count.
                        if(lineno !=null) {
                            // ORDER_NO fixes the left-to-right order of fields in the printed row.
                            // The fields are read again for every sale line.
                            List detailList = LocalPersistence.getResultList(PosPrintModelDtl.class, "SELECT * FROM POS_PRINT_MODEL_DTL WHERE PRINTMODEL_ID = ? AND TYPE = 'E' AND LINE_NO = ? ORDER BY ORDER_NO", new Object[] {printmodelid, lineno});

                            posprintmodeldtl = new PosPrintModelDtl();

                            // Row state is reset for every template row, so text, offsets and
                            // continuation lines never carry over between rows.
                            line = "";
                            
                            boolean canSplitLine = false;
                            
                            outputList = new ArrayList();
                            
                            fixedLength = 0;

                            // The page range is inclusive at both ends. Rows outside it are
                            // skipped after being counted, so later rows keep their positions in
                            // the sequence.
                            if (linecount < XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsFrom || linecount > XposGlobal.xposlogic.xposStructPrint.currentPageSaleDtlRowsTo) {
                                continue;
                            } else {
                                // Page counters grow once per template row actually written.
                                // Continuation lines from wrapped names are not counted here.
                                XposGlobal.xposlogic.xposStructPrint.currentPagePrintRows++;
                                XposGlobal.xposlogic.xposStructPrint.currentPagePrintSaleDtlRows++;
                            }

                            /*
                             * read the printmodel detail for one line
                             * each printmodel detail combined to one line.
                             */
                            for (int k = 0; k < detailList.size(); k++) {
                                String output = "";
                                
                                posprintmodeldtl = (PosPrintModelDtl) detailList.get(k);

                                // Null template columns become empty strings, so the equals and
                                // indexOf calls below need no null checks.
                                printCommand = posprintmodeldtl.getPrintCommand() == null ? "" : posprintmodeldtl.getPrintCommand();
                                const1 = posprintmodeldtl.getConst1() == null ? "" : posprintmodeldtl.getConst1();
                                const2 = posprintmodeldtl.getConst2() == null ? "" : posprintmodeldtl.getConst2();
                                variable = posprintmodeldtl.getVariable() == null ? "" : posprintmodeldtl.getVariable();

                                // Only the first backslash splits the variable into two
                                // alternatives. The left part is used when the sale master has no
                                // tax reference number (null or empty), and the right part
                                // otherwise. For example, "A\B" prints as A without a tax
                                // reference and as B with one. The Java literal "\\" is a single
                                // backslash character.
                                int intIndex = variable.indexOf("\\");
                                if(intIndex != -1){
                                    variable = (XposGlobal.xposlogic.xposmas.taxRefNo == null || XposGlobal.xposlogic.xposmas.taxRefNo.equals(""))? variable.substring(0,intIndex) : variable.substring(intIndex + 1, variable.length());
                                }
                                
                                format = posprintmodeldtl.getFormat() == null ? "" : posprintmodeldtl.getFormat();

                                Integer lenth_integer = posprintmodeldtl.getLenth();
                                align = posprintmodeldtl.getAlign() == null ? "" : posprintmodeldtl.getAlign().toString();
                                breakFlg = posprintmodeldtl.getBreakFlg() == null ? "" : posprintmodeldtl.getBreakFlg().toString();
                                fillBlankFlg = posprintmodeldtl.getFillBlankFlg() == null ? "" : posprintmodeldtl.getFillBlankFlg().toString();
                            
                                // Printer command text goes in front of the field. It is parsed by
                                // getSplitAsciiString with a space separator when the COM type is
                                // "B", and by getSplitString otherwise.
                                if (printCommand != null && !printCommand.equals("")) {
                                    if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingComtype)) {
                                        line += XposStringParser.getSplitAsciiString(printCommand, " ");
                                    } else {
                                        line += XposStringParser.getSplitString(printCommand);
                                    }

                                }

                                // Reset for each field so that only @STK_NAME@ and @MODEL@ can
                                // trigger wrapping.
                                canSplitLine = false;
                                
                                // Running total of field widths up to and including this field,
                                // used as the column offset for wrapped continuation lines. For
                                // example, widths 4 then 20 give 24 at the second field.
                                fixedLength +=lenth_integer;

                                if (variable.equals("@LINE_NO@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo + "";
                                }else if (variable.equals("@PLU_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.pluId;
                                }else if (variable.equals("@STK_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkId;
                                } else if (variable.equals("@STK_NAME@")) {
                                    // Wrapping is enabled only when name truncation is set to "N".
                                    // Otherwise the name is just aligned to the field width.
                                    if("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)){
                                        canSplitLine = true;
                                    }
                                    
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                                } else if (variable.equals("@MODEL@")) {
                                    if("N".equals(XposGlobal.xposlogic.xposSetting.appSettingPrnTruncName)){
                                        canSplitLine = true;
                                    }
                                
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.model;
                                } else if (variable.equals("@MODEL+STK_NAME@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.model + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.name;
                                } else if (variable.equals("@STK_QTY@")) {
                                    if (format != null && !format.equals("")) {
                                        // String.format receives a BigDecimal, so the model format
                                        // must accept one (for example "%8.2f" turns 3 into "
                                        // 3.00"). A conversion such as "%d" throws and ends up in
                                        // the catch below.
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty + "";
                                    }
                                    // Page quantity grows only for in-range rows whose line type
                                    // is not "X" and that have a non-blank stock ID. Each
                                    // @STK_QTY@ field in the template adds the quantity again.
                                    if (!"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.stkId.equals("")) {
                                        XposGlobal.xposlogic.xposStructPrint.currentPageQty = XposGlobal.xposlogic.xposStructPrint.currentPageQty.add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);
                                    }
                                } else if (variable.equals("@UOM_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.uomId;
                                } else if (variable.equals("@LIST_PRICE@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice + "";
                                    }
                                } else if (variable.equals("@DISC_CHR@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discChr;
                                } else if (variable.equals("@DISC_NUM@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.discNum + "";
                                    }
                                } else if (variable.equals("@DISC_TYPE@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discType;
                                } else if (variable.equals("@DISC_NAME@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.discName;
                                } else if (variable.equals("@NET_PRICE@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice + "";
                                    }
                                } else if (variable.equals("@NET_PRICE2@")) {
                                    boolean taxRefFlg = XposGlobal.xposlogic.xposmas.taxRefNo != null && XposGlobal.xposlogic.xposmas.taxRefNo.length() != 0;
                    
                                    // Unit price is the line net total, plus the line tax only
                                    // when the master has no tax reference, divided by the
                                    // quantity to 6 places with half-up rounding, then rounded by
                                    // the organisation's home rounding. A zero quantity gives zero
                                    // instead of dividing. For example, net 100, tax 5, quantity 3
                                    // and no tax reference gives 105/3 = 35.000000; with a tax
                                    // reference it gives 100/3 = 33.333333.
                                    BigDecimal netPrice = Calculator.getHomeRoundedValue(XposGlobal.xposlogic.xposSetting.orgId, 
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.compareTo(BigDecimal.ZERO) == 0? 
                                            BigDecimal.ZERO:
                                            (taxRefFlg? XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet:
                                            XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)).divide(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty, 6, BigDecimal.ROUND_HALF_UP)
                                    );
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, netPrice);
                                    } else {
                                        output = netPrice + "";
                                    }
                                } else if (variable.equals("@UNIT_DISCOUNT@")) {
                                    if (format != null && !format.equals("")) {
                                        // Unit discount is list price minus net price for one
                                        // unit, not multiplied by quantity.
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice));
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice) + "";
                                    }
                                } else if (variable.equals("@STKATTR1_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id;
                                } else if (variable.equals("@STKATTR1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1;
                                } else if (variable.equals("@STKATTR2_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id;
                                } else if (variable.equals("@STKATTR2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2;
                                } else if (variable.equals("@STKATTR3_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id;
                                } else if (variable.equals("@STKATTR3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3;
                                } else if (variable.equals("@STKATTR4_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id;
                                } else if (variable.equals("@STKATTR4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4;
                                } else if (variable.equals("@STKATTR5_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id;
                                } else if (variable.equals("@STKATTR5@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5;
                                    
                                } else if (variable.equals("@BATCH_ID1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1;
                                } else if (variable.equals("@BATCH_ID2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2;
                                } else if (variable.equals("@BATCH_ID3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3;
                                } else if (variable.equals("@BATCH_ID4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4;
                                } else if (variable.equals("@SRN_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.srnId;
                                } else if (variable.equals("@MC_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.mcId;
                                } else if (variable.equals("@SUB_MC_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId;
                                } else if (variable.equals("@SUB_MC_REMARK@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark;
                                } else if (variable.equals("@VIP_ID@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipId;
                                } else if (variable.equals("@VIP_NAME@")) {
                                    output = XposGlobal.xposlogic.xposmas.vipName == null ? "" : XposGlobal.xposlogic.xposmas.vipName;
                                } else if (variable.equals("@CARD_NO@")) {
                                    output = XposGlobal.xposlogic.xposmas.vipCardNo;
                                } else if (variable.equals("@EMP_ID1@")) {
                                    // The line's own employee is preferred, falling back to the
                                    // master's when the line value is null or empty.
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 : XposGlobal.xposlogic.xposmas.empId1;
                                } else if (variable.equals("@EMP_NAME1@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName1)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName1 : XposGlobal.xposlogic.xposmas.empName1;
                                } else if (variable.equals("@EMP_ID2@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 : XposGlobal.xposlogic.xposmas.empId2;
                                } else if (variable.equals("@EMP_NAME2@")) {
                                    output = (XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empName2)) ? XposGlobal.xposlogic.xposline.structEpbPosLine.empName2 : XposGlobal.xposlogic.xposmas.empName2;
                                } else if (variable.equals("@EMP_NAME_LANG1@")) {
                                    // Uses only the line's employee ID, with no fallback to the
                                    // master.
                                    output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                                } else if (variable.equals("@EMP_NAME_LANG2@")) {
                                    output = XposCommonUtility.getEmpNameLang(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                                } else if (variable.equals("@VIP_DISCOUNT@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc + "";
                                } else if (variable.equals("@LINE_TOTAL@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal + "";
                                    }
                                } else if (variable.equals("@LINE_TOTAL_AFTDISC@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc + "";
                                    }
                                } else if (variable.equals("@LINE_TAX@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax + "";
                                    }
                                } else if (variable.equals("@LINE_TOTAL_NET@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet + "";
                                    }
                                } else if (variable.equals("@LINE_GRAND_TOTAL@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax) + "";
                                    }
                                    // The page grand total accumulates net plus tax only for rows
                                    // that fall inside the page range and carry this field.
                                    XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal = XposGlobal.xposlogic.xposStructPrint.currentPageGrandTotal.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax));

                                } else if (variable.equals("@LINE_TOTAL_DISC@")) {
                                    // The total discount prints blank when it is zero. compareTo
                                    // treats 0.00 as zero, while a negative difference still
                                    // prints.
                                    tempBigDecimal = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
                                    if (format != null && !format.equals("")) {
                                        output = (tempBigDecimal.compareTo(BigDecimal.ZERO) == 0) ? "" : String.format(format, tempBigDecimal);
                                    } else {
                                        output = (tempBigDecimal.compareTo(BigDecimal.ZERO) == 0) ? "" : tempBigDecimal + "";
                                    }
                                } else if (variable.equals("@DEPOSIT@")) {
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
                                    } else {
                                        output = XposGlobal.xposlogic.xposline.structEpbPosLine.deposit + "";
                                    }
                                } else if (variable.equals("@LINE_BALANCE@")) {
                                    // Same value as @LINE_GRAND_TOTAL@, but it does not add to the
                                    // page grand total.
                                    tempBigDecimal = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                                    if (format != null && !format.equals("")) {
                                        output = String.format(format, tempBigDecimal);
                                    } else {
                                        output = tempBigDecimal + "";
                                    }

                                } else if (variable.equals("@REMARK@")) {
                                    output = XposGlobal.xposlogic.xposmas.remark == null ? "" : XposGlobal.xposlogic.xposmas.remark;
                                } else if (variable.equals("@REF1@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref1;
                                } else if (variable.equals("@REF2@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref2;
                                } else if (variable.equals("@REF3@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref3;
                                } else if (variable.equals("@REF4@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.ref4;
                                } else if (variable.equals("@LINE_REMARK@")) {
                                    output = XposGlobal.xposlogic.xposline.structEpbPosLine.remark;
                                } else if (variable.equals("@STKATTR1_NAME@")) {
                                    // The attribute name is looked up only when both the stock ID
                                    // and the attribute are non-blank.
                                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && 
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1)) {
                                        output = XposCommonUtility.getStkattr1Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                                    }else {
                                        output = "";
                                    }
                                } else if (variable.equals("@STKATTR2_NAME@")) {
                                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.stkId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId) && 
                                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2)) {
                                        output = XposCommonUtility.getStkattr2Name(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId, XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                                    }else {
                                        output = "";
                                    }
                                } else if (variable.equals("@HOLDDOC_LINE_MARK@")) {
                                    // Line mark "B" prints the reuse label, and any other mark
                                    // prints the normal label.
                                    output = "B".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark) ? bundle.getString("STRING_RE_USE") : bundle.getString("STRING_NORMAL")  ; 
                                } else {
                                    // An unrecognised variable, including an empty one, prints as
                                    // literal text. This lets a field hold fixed text.
                                    output = variable;
                                }
                            
                                // When a constant is set and a non-empty variable resolves to null
                                // or empty, the whole field is dropped, constants included, so a
                                // label never prints without its value. In every other case the
                                // constants wrap the value.
                                if (((const1 != null && !const1.equals("")) || (const2 !=null && !const2.equals("")) ) && (output == null ||  output.equals("")) && variable != null && !variable.equals("")) {
                                    output = "";
                                }else{
                                    output = const1 + output + const2;
                                }
                                
                                // Alignment is applied when the field has no print command, or
                                // when it has non-empty output. A field carrying only a print
                                // command with empty output is added without padding, so it takes
                                // up no columns.
                                if (printCommand == null || printCommand.equals("") || (output != null && !output.equals("")) ) {
                                    // A name or model longer than the field width is wrapped. The
                                    // aligned first part goes into this row, and getOutputList
                                    // builds continuation lines from the full text, starting after
                                    // fixedLength columns. outputList is reassigned here, so when
                                    // several fields wrap in one row, only the last one's
                                    // continuation lines are kept.
                                    if(canSplitLine && output.length()>lenth_integer){
                                        String stkNameVariale=output;
                                        output= XposStringParser.setStringAlignment(output, align, lenth_integer, breakFlg, "Y");
                                        outputList = XposStringParser.getOutputList(stkNameVariale, align, lenth_integer, breakFlg, fixedLength, 3);
                                    }else{
                                        output= XposStringParser.setStringAlignment(output, align, lenth_integer, breakFlg, "Y");
                                    }
                                }
                                 line += output;
                            }

                            /*
                             * add end of line replacement
                             */
                            ioprint.write((line + "\r\n").getBytes());
                           

                            // Continuation lines follow their row, each ending in CRLF. getBytes
                            // uses the platform default charset.
                            if (outputList != null && !outputList.isEmpty()) {
                                for (String op : outputList) {
                                    ioprint.write((op + "\r\n").getBytes());
                                }
                                outputList.clear();
                            }  
                        }
                    }
                }

            }
            
            // Returns true even when no row fell inside the current page range.
            return true;
        } catch (Throwable ex) {
            // Any error, including runtime errors, is reported to the user and turned into false.
            // Rows already written stay on the stream.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Print receipt sale detail page failed!");
            return false;
        }

    }
 
}
