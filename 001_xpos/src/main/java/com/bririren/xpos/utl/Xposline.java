/*
 * Holds one sale line in the public structEpbPosLine record and computes its amounts from
 * quantity, list price, net price, discount flags and tax rate. initXposline replaces the record
 * with a fresh one holding empty text, zero amounts and a quantity of one. calDocumentLine runs
 * the two total methods in order, then applies the VIP discount, sets the head amount and splits
 * net from tax. The calculations read the till's XposSetting and the current Xposmas header
 * through XposGlobal.xposlogic at each call, so they use whatever settings, VIP and discount those
 * hold at that moment.
 */
package com.bririren.xpos.utl;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * The <code>Xposline</code> class use temporary for storing line information, and works out the
 * line's totals: before and after its own discount, after the customer's VIP discount, and its
 * net and tax as the shop's tax setting says.
 */
public class Xposline {
    
    //Object instantiation..............................................................................................
    
    public Xposline() {
        //Constructor
        initXposline();
    }
    
    //Public methods....................................................................................................
    
    public void initXposline() {
        // A new record is made rather than the old one cleared, so a reference to the previous
        // record held elsewhere keeps its values.
        structEpbPosLine = new structXposline();
        structEpbPosLine.lineNo = 0;
        structEpbPosLine.cashCarryFlg = CHARACTER_YES;
        structEpbPosLine.takeawayFlg = CHARACTER_NO;
        structEpbPosLine.pluId = EMPTY;
        structEpbPosLine.stkId = EMPTY;
        structEpbPosLine.name = EMPTY;
        structEpbPosLine.model = EMPTY;
        structEpbPosLine.lineType = EMPTY;
        structEpbPosLine.transType = EMPTY;
        structEpbPosLine.uomId = EMPTY;
        structEpbPosLine.brandId = EMPTY;
        structEpbPosLine.cat1Id = EMPTY;
        structEpbPosLine.cat2Id = EMPTY;
        structEpbPosLine.cat3Id = EMPTY;
        structEpbPosLine.cat4Id = EMPTY;
        structEpbPosLine.cat5Id = EMPTY;
        structEpbPosLine.cat6Id = EMPTY;
        structEpbPosLine.cat7Id = EMPTY;
        structEpbPosLine.cat8Id = EMPTY;
        structEpbPosLine.stkattr1 = EMPTY;
        structEpbPosLine.stkattr1Id = EMPTY;
        structEpbPosLine.stkattr2 = EMPTY;
        structEpbPosLine.stkattr2Id = EMPTY;
        structEpbPosLine.stkattr3 = EMPTY;
        structEpbPosLine.stkattr3Id = EMPTY;
        structEpbPosLine.stkattr4 = EMPTY;
        structEpbPosLine.stkattr4Id = EMPTY;
        structEpbPosLine.stkattr5 = EMPTY;
        structEpbPosLine.stkattr5Id = EMPTY;
        structEpbPosLine.batchId1 = EMPTY;
        structEpbPosLine.batchId2 = EMPTY;
        structEpbPosLine.batchId3 = EMPTY;
        structEpbPosLine.batchId4 = EMPTY;
        structEpbPosLine.srnId = EMPTY;
        structEpbPosLine.discChr = EMPTY;
        // discType alone is left null among the strings; recKey and the three BigInteger keys are
        // not set here and so are null as well.
        structEpbPosLine.discType = null;
        structEpbPosLine.discId = EMPTY;
        structEpbPosLine.discName = EMPTY;
        structEpbPosLine.headFlg = EMPTY;
        structEpbPosLine.vipDiscFlg = EMPTY;
        structEpbPosLine.ptsFlg = EMPTY;
        structEpbPosLine.raeFlg = EMPTY;
        structEpbPosLine.refFlg3 = EMPTY;
        structEpbPosLine.passCode = EMPTY;
        structEpbPosLine.lineMark = EMPTY;
        structEpbPosLine.taxId = EMPTY;
        structEpbPosLine.vipId = EMPTY;
        structEpbPosLine.mcId = EMPTY;
        structEpbPosLine.subMcId = EMPTY;
        structEpbPosLine.subMcRemark = EMPTY;
        structEpbPosLine.depositRef = EMPTY;
        structEpbPosLine.depositType = EMPTY;
        structEpbPosLine.refNo = EMPTY;
        structEpbPosLine.ref1 = EMPTY;
        structEpbPosLine.ref2 = EMPTY;
        structEpbPosLine.ref3 = EMPTY;
        structEpbPosLine.ref4 = EMPTY;
        structEpbPosLine.remark = EMPTY;
        structEpbPosLine.srcCode = EMPTY;
        structEpbPosLine.srcDocId = EMPTY;
        structEpbPosLine.srcLocId = EMPTY;
        structEpbPosLine.traceRecKey = EMPTY;
        structEpbPosLine.approveEmpId = EMPTY;
        structEpbPosLine.empId1 = EMPTY;
        structEpbPosLine.empName1 = EMPTY;
        structEpbPosLine.empId2 = EMPTY;
        structEpbPosLine.empName2 = EMPTY;
        structEpbPosLine.pbCode = EMPTY;
        structEpbPosLine.pbDiscChr = EMPTY;
        structEpbPosLine.pbHeadFlg = EMPTY;
        structEpbPosLine.pbVipDiscFlg = EMPTY;
        structEpbPosLine.pbPtsFlg = EMPTY;
        structEpbPosLine.pbcamType = EMPTY;
        structEpbPosLine.pbcamCode = EMPTY;
        structEpbPosLine.pbcamLocId = EMPTY;
        structEpbPosLine.pbcamDocId = EMPTY;
        // Empty reason flags let the line's own head and VIP flags decide; only N switches them
        // off in calDocumentLine.
        structEpbPosLine.posDiscReasonHeadDiscFlg = EMPTY;
        structEpbPosLine.posDiscReasonVipDiscFlg = EMPTY;
        structEpbPosLine.stkQty = BigDecimal.ONE;
        structEpbPosLine.listPrice = BigDecimal.ZERO;
        structEpbPosLine.discNum = BigDecimal.ZERO;
        structEpbPosLine.netPrice = BigDecimal.ZERO;
        structEpbPosLine.minPrice = BigDecimal.ZERO;
        structEpbPosLine.camPrice = BigDecimal.ZERO;
        structEpbPosLine.lineTotal = BigDecimal.ZERO;
        structEpbPosLine.lineTotalAftDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalDisc = BigDecimal.ZERO;
        structEpbPosLine.lineTotalNet = BigDecimal.ZERO;
        structEpbPosLine.lineTotalTax = BigDecimal.ZERO;
        structEpbPosLine.lineHeadAmt = BigDecimal.ZERO;
        structEpbPosLine.lineFixedCamPts = BigDecimal.ZERO;
        structEpbPosLine.deposit = BigDecimal.ZERO;
        structEpbPosLine.pts = BigDecimal.ZERO;
        // Zero, not null: calDocumentLine falls back to the shop's rate only when this is null, so
        // a line whose rate is never set gets zero tax.
        structEpbPosLine.taxRate = BigDecimal.ZERO;
        structEpbPosLine.vipDisc = BigDecimal.ZERO;
        structEpbPosLine.vipPointCoef = BigDecimal.ONE;
        structEpbPosLine.pbListPrice = BigDecimal.ZERO;
        structEpbPosLine.pbDiscNum = BigDecimal.ZERO;
        structEpbPosLine.pbNetPrice = BigDecimal.ZERO;
        structEpbPosLine.pbcamRecKey = BigDecimal.ZERO;
    }

    /**
     * The line total before discount: quantity times list price, rounded as the shop rounds lines.
     */
    public void calDocumentLineTotal() {
        // Example: quantity 3 and list price 2.50 give 7.50, before rounding by the shop's line
        // rounding type and points.
        structEpbPosLine.lineTotal = roundLine(structEpbPosLine.stkQty.multiply(structEpbPosLine.listPrice));
    }

    /**
     * The line total after the line's own discount: quantity times net price, rounded as the shop
     * rounds lines; the discount is the difference to the total before it.
     */
    public void calDocumentLineTotalAfterDisc() {
        // Reads lineTotal, so calDocumentLineTotal must run first, or the discount is taken
        // against a stale or zero total; quantity 3, list 2.50 and net 2.00 give 6.00 after and
        // 1.50 discount.
        structEpbPosLine.lineTotalAftDisc = roundLine(structEpbPosLine.stkQty.multiply(structEpbPosLine.netPrice));
        structEpbPosLine.lineTotalDisc = structEpbPosLine.lineTotal.subtract(structEpbPosLine.lineTotalAftDisc);
    }

    /**
     * The whole line for the header totals. A line that takes the VIP discount (its VIP flag Y,
     * not switched off by its discount reason or by NOVIPDISC) gets the customer's discount on
     * its total after discount; the part that may take a header discount is the total of a line
     * whose head flag is Y; the net and tax follow the shop's tax flag (Y: prices include tax).
     */
    public void calDocumentLine() {
        // Both totals are recomputed from price and quantity each time, so a VIP discount applied
        // by an earlier call is not applied twice.
        calDocumentLineTotal();
        calDocumentLineTotalAfterDisc();
        XposSetting xposSetting = XposGlobal.xposlogic.xposSetting;
        Xposmas xposmas = XposGlobal.xposlogic.xposmas;
        // All six tests must pass: line VIP flag Y, reason flag not N (empty passes), the
        // NOVIPDISC setting not Y, a VIP id neither null nor empty, and a non-null VIP discount on
        // the header; YES.equals keeps null flags from throwing.
        boolean vipDiscount = YES.equals(structEpbPosLine.vipDiscFlg) && !NO.equals(structEpbPosLine.posDiscReasonVipDiscFlg)
                && !YES.equals(xposSetting.appSettingNoVipDisc) && xposmas.vipID != null && !EMPTY.equals(xposmas.vipID) && xposmas.vipDisc != null;
        // The header's VIP id is copied even when no discount applies, null or empty included.
        structEpbPosLine.vipId = xposmas.vipID;
        // Without the VIP discount the line's vipDisc holds the settings' default discount number,
        // so a value here does not by itself show that a discount was given.
        structEpbPosLine.vipDisc = vipDiscount ? xposmas.vipDisc : xposSetting.defDiscNum;
        if (vipDiscount) {
            // Applied to the total after the line's own discount and rounded again; lineTotalDisc
            // is then recomputed so it covers both discounts against the undiscounted total.
            structEpbPosLine.lineTotalAftDisc = roundLine(structEpbPosLine.lineTotalAftDisc.multiply(XposCommonUtility.getDiscRate(structEpbPosLine.vipDisc)));
            structEpbPosLine.lineTotalDisc = structEpbPosLine.lineTotal.subtract(structEpbPosLine.lineTotalAftDisc);
        }
        // The head amount is the total after both discounts, and zero when the head flag is not Y
        // or the discount reason sets N.
        structEpbPosLine.lineHeadAmt = YES.equals(structEpbPosLine.headFlg) && !NO.equals(structEpbPosLine.posDiscReasonHeadDiscFlg) ? structEpbPosLine.lineTotalAftDisc : BigDecimal.ZERO;
        BigDecimal taxRate = structEpbPosLine.taxRate == null ? xposSetting.taxRate : structEpbPosLine.taxRate;
        // With tax included, the tax is taken out of the total: 107 at 7 percent gives a divisor
        // of 1.07 and 107 - 100 = 7 before getSHWRLineAmount; net is the total minus the stored
        // tax, so net and tax add up to the total.
        if (YES.equals(xposSetting.taxFlg)) {
            // Divisions use ten decimal places with half-up rounding before the result passes
            // through XposArith.getSHWRLineAmount.
            BigDecimal divisor = BigDecimal.ONE.add(taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
            structEpbPosLine.lineTotalTax = XposArith.getSHWRLineAmount(structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalAftDisc.divide(divisor, 10, BigDecimal.ROUND_HALF_UP)));
            structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc.subtract(structEpbPosLine.lineTotalTax);
        } else {
            // Without tax included, the total is the net and the tax is added on top: 100 at 7
            // percent gives 7, so net plus tax exceeds the line total.
            structEpbPosLine.lineTotalNet = structEpbPosLine.lineTotalAftDisc;
            structEpbPosLine.lineTotalTax = XposArith.getSHWRLineAmount(structEpbPosLine.lineTotalAftDisc.multiply(taxRate).divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
        }
        structEpbPosLine.isForceCalculateVipOrHead = false;
    }

    /**
     * Reads the rounding type and number of points from the settings at each call, so a change to
     * them applies to the next calculation.
     */
    private static BigDecimal roundLine(BigDecimal amount) {
        return XposArith.roundByType(amount, XposGlobal.xposlogic.xposSetting.detailRoundType, XposGlobal.xposlogic.xposSetting.detailPoint);
    }
    
    //Public fields.....................................................................................................
    
    public structXposline structEpbPosLine;
    
    //Constants.........................................................................................................
    
    private static final String EMPTY = "";
    /**
     * Flags are compared as YES.equals(flag), so a null flag counts as not Y instead of throwing.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final Character CHARACTER_YES = new Character('Y');
    private static final Character CHARACTER_NO = new Character('N');
    
    //Inner classes.....................................................................................................
    
    public class structXposline {
        
       public int lineNo;
       public BigDecimal recKey;
       /**
        * Cleared by calDocumentLine; false in a fresh record.
        */
       public boolean isForceCalculateVipOrHead;
       public Character cashCarryFlg;
       public Character takeawayFlg;
       public String pluId;
       public String stkId;
       public String name;
       public String model;
       public String lineType;
       public String transType;
       public String uomId;
       public String brandId;
       public String cat1Id;
       public String cat2Id;
       public String cat3Id;
       public String cat4Id;
       public String cat5Id;
       public String cat6Id;
       public String cat7Id;
       public String cat8Id;
       public String stkattr1;
       public String stkattr1Id;
       public String stkattr2;
       public String stkattr2Id;
       public String stkattr3;
       public String stkattr3Id;
       public String stkattr4;
       public String stkattr4Id;
       public String stkattr5;
       public String stkattr5Id;
       public String batchId1;
       public String batchId2;
       public String batchId3;
       public String batchId4;
       public String srnId;
       public String discChr;
       public String discType;
       public String discId;
       public String discName;
       public String headFlg;
       public String vipDiscFlg;
       public String ptsFlg;
       public String raeFlg;
       public String refFlg3;
       public String passCode;
       public String lineMark;
       public String taxId;
       public String vipId;
       public String mcId;
       public String subMcId;
       public String subMcRemark;
       public String depositRef;
       public String depositType;
       public String refNo;
       public String ref1;
       public String ref2;
       public String ref3;
       public String ref4;
       public String remark;
       public String srcCode;
       public String srcDocId;
       public String srcLocId;
       public String traceRecKey;
       public String approveEmpId;
       public String empId1;
       public String empName1;
       public String empId2;
       public String empName2;
       public String pbCode;
       public String pbDiscChr;
       public String pbHeadFlg;
       public String pbVipDiscFlg;
       public String pbPtsFlg;
       public String pbcamType;
       public String pbcamCode;
       public String pbcamLocId;
       public String pbcamDocId;
       public String posDiscReasonHeadDiscFlg;
       public String posDiscReasonVipDiscFlg;
       public BigDecimal stkQty;
       public BigDecimal listPrice;
       public BigDecimal discNum;
       public BigDecimal netPrice;
       public BigDecimal minPrice;
       public BigDecimal camPrice;
       public BigDecimal lineTotal;
       /**
        * After the line's own discount, and once calDocumentLine has run, also after the VIP
        * discount when one applies.
        */
       public BigDecimal lineTotalAftDisc;
       /**
        * lineTotal minus lineTotalAftDisc, so after calDocumentLine it holds both discounts
        * together.
        */
       public BigDecimal lineTotalDisc;
       public BigDecimal lineTotalNet;
       public BigDecimal lineTotalTax;
       public BigDecimal lineHeadAmt;
       public BigDecimal lineFixedCamPts;
       public BigDecimal deposit;
       public BigDecimal pts;
       /**
        * The line's own rate; null makes calDocumentLine use the shop's rate.
        */
       public BigDecimal taxRate;
       public BigDecimal vipDisc;
       public BigDecimal vipPointCoef;
       public BigDecimal pbListPrice;
       public BigDecimal pbDiscNum;
       public BigDecimal pbNetPrice;
       public BigDecimal pbcamRecKey;
       public BigInteger srcRecKey;
       public BigInteger srcLineRecKey;
       public BigInteger oriRecKey;
    }
}
