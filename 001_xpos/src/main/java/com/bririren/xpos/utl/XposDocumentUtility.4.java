package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Static helper that writes straight into the shared state in XposGlobal.xposlogic. It keeps no
 * state of its own.
 */
public class XposDocumentUtility {

    /*
     * Loads a stored document (for reprint or for return) into the current POS
     * logic state, together with its lines and, if asked for, its payments.
     */
    public static boolean getDocument(String actionType,
            BigDecimal recKey, boolean needPayDetail) {
        Posmas posmas;
        List<Object> lResult;
        // The formatter is local to each call, because SimpleDateFormat instances are not safe to
        // share across threads.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        if ("REPRINT".equals(actionType)) {
            lResult = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey});
            if (null == lResult || lResult.isEmpty()) {
                return false;
            }
            List<Object> lPosLine = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey});
            if (null == lPosLine || lPosLine.isEmpty()) {
                return false;
            }
            List<Object> lPosPay = needPayDetail ? LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey})
                    : null;
            if (needPayDetail && (null == lPosPay || lPosPay.isEmpty())) {
                return false;
            }
            // Only the first header row is used, although the query is by REC_KEY.
            posmas = (Posmas) lResult.get(0);
            // Reprint loads header amounts as absolute values, so a document stored with negative
            // amounts shows positive figures.
            XposGlobal.xposlogic.xposmas.beforeDisc = posmas.getBeforeDisc().abs();
            XposGlobal.xposlogic.xposmas.change = posmas.getChange().abs();
            XposGlobal.xposlogic.xposmas.cumPts = posmas.getCumPts();
            XposGlobal.xposlogic.xposmas.currId = posmas.getCurrId();
            XposGlobal.xposlogic.xposmas.currRate = posmas.getCurrRate();
            // Compares only the calendar day (yyyyMMdd) of the doc date and the creation
            // timestamp. If they fall on the same day, the creation timestamp is used so the
            // reprint keeps the time of day. If they differ, the stored doc date is used as it is.
            XposGlobal.xposlogic.xposmas.docDate = sf.format(posmas.getDocDate()).equals(sf.format(posmas.getCreateDate())) ? posmas.getCreateDate() : posmas.getDocDate();
            XposGlobal.xposlogic.xposmas.docId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.empId1 = posmas.getEmpId1();
            // The employee name is resolved from the id assigned just above, so the two lines must
            // stay in this order.
            XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId1);
            XposGlobal.xposlogic.xposmas.empId2 = posmas.getEmpId2();
            XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId2);
            XposGlobal.xposlogic.xposmas.grandTotal = posmas.getGrantTotal().abs();
            // A null deposit grand total is loaded as zero rather than null.
            XposGlobal.xposlogic.xposmas.depositGrandTotal = posmas.getGrantTotalDeposit() == null ? BigDecimal.ZERO : posmas.getGrantTotalDeposit().abs();
            XposGlobal.xposlogic.xposmas.lumpsuDisc = posmas.getLumpsumDisc().abs();
            XposGlobal.xposlogic.xposmas.masNo = posmas.getMasNo().intValue();
            // mustPay and receivable both take the stored receivable amount.
            XposGlobal.xposlogic.xposmas.mustPay = posmas.getReceivable().abs();
            XposGlobal.xposlogic.xposmas.payMoney = posmas.getPayMoney().abs();
            XposGlobal.xposlogic.xposmas.payVoucher = posmas.getPayVoucher().abs();
            XposGlobal.xposlogic.xposmas.posNo = posmas.getPosNo();
            XposGlobal.xposlogic.xposmas.receivable = posmas.getReceivable().abs();
            XposGlobal.xposlogic.xposmas.receive = posmas.getReceive().abs();
            XposGlobal.xposlogic.xposmas.refNo = posmas.getRefNo();
            XposGlobal.xposlogic.xposmas.remark = posmas.getRemark();
            XposGlobal.xposlogic.xposmas.taxFlg = posmas.getTaxFlg().toString();
            XposGlobal.xposlogic.xposmas.taxId = posmas.getTaxId().toString();
            XposGlobal.xposlogic.xposmas.taxRate = posmas.getTaxRate();
            XposGlobal.xposlogic.xposmas.taxRefNo = posmas.getTaxRefNo();
            XposGlobal.xposlogic.xposmas.totalDeposit = posmas.getTotalDeposit().abs();
            XposGlobal.xposlogic.xposmas.totalDisc = posmas.getTotalDisc().abs();
            XposGlobal.xposlogic.xposmas.totalNet = posmas.getTotalNet().abs();
            XposGlobal.xposlogic.xposmas.totalTax = posmas.getTotalTax().abs();
            // Points are zero whenever the VIP points setting is "N", whatever is stored. A stored
            // null also counts as zero.
            XposGlobal.xposlogic.xposmas.totalPts = "N".equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : (posmas.getTotalPts() == null ? BigDecimal.ZERO : posmas.getTotalPts().abs());
            XposGlobal.xposlogic.xposmas.totalStkQty = posmas.getTotalStkQty();
            XposGlobal.xposlogic.xposmas.transType = posmas.getTransType().toString();
            XposGlobal.xposlogic.xposmas.vipCardNo = posmas.getCardNo();
            XposGlobal.xposlogic.xposmas.vipChristianName = posmas.getChristianName();
            XposGlobal.xposlogic.xposmas.vipClassId = posmas.getClassId();
            // A missing VIP discount falls back to the default discount from the settings.
            XposGlobal.xposlogic.xposmas.vipDisc = posmas.getVipDisc() == null ? XposGlobal.xposlogic.xposSetting.defDiscNum : posmas.getVipDisc();
            XposGlobal.xposlogic.xposmas.vipID = posmas.getVipId();
            XposGlobal.xposlogic.xposmas.vipPointCoef = posmas.getVipPointCoef() != BigDecimal.ZERO && posmas.getVipPointCoef() != null ? posmas.getVipPointCoef() : BigDecimal.ONE;
            XposGlobal.xposlogic.xposmas.vipName = posmas.getName();
            // Runs after vipID has been assigned, because it looks up that id.
            XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);
            XposGlobal.xposlogic.xposmas.userId = posmas.getCreateUserId();
            XposGlobal.xposlogic.xposmas.pmId = posmas.getPmId();
            XposGlobal.xposlogic.xposmas.timeslotId = posmas.getTimeslotId();
            XposGlobal.xposlogic.xposmas.dlyDate = posmas.getDlyDate();
            XposGlobal.xposlogic.xposmas.RoundAmt = posmas.getRoundAmt();
            XposGlobal.xposlogic.xposmas.tableId = posmas.getZoneId();
            XposGlobal.xposlogic.xposmas.sourceId = posmas.getSourceId();
            XposGlobal.xposlogic.xposmas.createDate = posmas.getCreateDate();
            XposGlobal.xposlogic.xposmas.qrCode = posmas.getQrCode();
            XposGlobal.xposlogic.xposmas.qrCode1 = posmas.getQrCode1();
            XposGlobal.xposlogic.xposmas.qrCode2 = posmas.getQrCode2();
            XposGlobal.xposlogic.xposmas.qrRandom = posmas.getQrRandom();
            XposGlobal.xposlogic.xposmas.taxDocBarcode = posmas.getTaxDocBarcode();
            XposGlobal.xposlogic.xposmas.taxYear = posmas.getTaxYear();
            XposGlobal.xposlogic.xposmas.taxPeriod = posmas.getTaxPeriod();
            XposGlobal.xposlogic.xposmas.masNoChr = posmas.getMasNoChr();
            XposGlobal.xposlogic.xposmas.einvType = posmas.getEinvType();
            XposGlobal.xposlogic.xposmas.einvCode1 = posmas.getEinvCode1();
            XposGlobal.xposlogic.xposmas.einvCode2 = posmas.getEinvCode2();
            XposGlobal.xposlogic.xposmas.einvCode3 = posmas.getEinvCode3();
            XposGlobal.xposlogic.xposmas.taxInvNo = posmas.getTaxInvNo();
            XposGlobal.xposlogic.xposmas.daddrName = posmas.getDaddrName();
            XposGlobal.xposlogic.xposmas.daddress1 = posmas.getDaddress1();
            XposGlobal.xposlogic.xposmas.daddress2 = posmas.getDaddress2();
            XposGlobal.xposlogic.xposmas.daddress3 = posmas.getDaddress3();
            XposGlobal.xposlogic.xposmas.daddress4 = posmas.getDaddress4();
            XposGlobal.xposlogic.xposmas.dcityId = posmas.getDcityId();
            XposGlobal.xposlogic.xposmas.dstateId = posmas.getDstateId();
            XposGlobal.xposlogic.xposmas.dcountryId = posmas.getDcountryId();
            XposGlobal.xposlogic.xposmas.dpostalcode = posmas.getDpostalcode();
            XposGlobal.xposlogic.xposmas.dphone = posmas.getDphone();
            XposGlobal.xposlogic.xposmas.dfax = posmas.getDfax();
            XposGlobal.xposlogic.xposmas.dzoneId = posmas.getDzoneId();
            XposGlobal.xposlogic.xposmas.dattnTo = posmas.getDattnTo();
            // Clearing only empties the result list. The header object is still held by posmas,
            // which the line loop reads for its trans type.
            lResult.clear();
            // The deposit net total is reset to zero before the line loop because that loop only
            // adds to it. This condition has to match the one inside the loop; otherwise a stale
            // total would be summed onto.
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && "B".equals(XposGlobal.xposlogic.xposSetting.appSettingTaxByLine)) {
                XposGlobal.xposlogic.xposmas.totalNetDeposit = BigDecimal.ZERO;
            }
            for (Object obj : lPosLine) {
                Posline posline = (Posline) obj;
                XposGlobal.xposlogic.addPosline(true);
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = posline.getBatchId1();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = posline.getBatchId2();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = posline.getBatchId3();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = posline.getBatchId4();
                // A missing campaign price falls back to the line's net price.
                XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice = posline.getCamPrice() == null ? posline.getNetPrice() : posline.getCamPrice();
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = posline.getCashCarryFlg();
                XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = posline.getTakeawayFlg();
                XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = posline.getDeposit() == null ? null : posline.getDeposit().abs();
                XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = posline.getDepositRef();
                XposGlobal.xposlogic.xposline.structEpbPosLine.depositType = posline.getDepositType();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = posline.getDiscChr();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posline.getDiscId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posline.getDiscName();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = posline.getDiscNum();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discType = posline.getDiscType() == null ? null : posline.getDiscType().toString();
                // Employee ids on lines are copied only when payment detail is requested.
                if (needPayDetail) {
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 = posline.getEmpId1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 = posline.getEmpId2();
                }
                // Null flags get fixed defaults: headFlg "Y" here and vipDiscFlg "N" below.
                XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = posline.getHeadFlg() == null ? "Y" : posline.getHeadFlg().toString();
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posline.getLineNo().intValue();
                // For header trans types A and G the line amounts keep their stored sign. Any
                // other type, and a null type (which concatenates to "null"), gets the absolute
                // value.
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTax() : (posline.getLineTax() == null ? null : posline.getLineTax().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotal() : (posline.getLineTotal() == null ? null : posline.getLineTotal().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotalAftdisc() : (posline.getLineTotalAftdisc() == null ? null : posline.getLineTotalAftdisc().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotalNet() : (posline.getLineTotalNet() == null ? null : posline.getLineTotalNet().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = posline.getLineType() == null ? null : posline.getLineType().toString();
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = posline.getListPrice();
                // Null ids and stock attributes become empty strings, so later string comparisons
                // never see null.
                XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = posline.getMcId() == null ? "" : posline.getMcId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = posline.getMinPrice();
                XposGlobal.xposlogic.xposline.structEpbPosLine.model = posline.getModel();
                XposGlobal.xposlogic.xposline.structEpbPosLine.name = posline.getName();
                XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = posline.getNetPrice();
                XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = posline.getPluId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.pts = posline.getPts();
                XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = posline.getRef1();
                XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = posline.getRef2();
                XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = posline.getRef3();
                XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = posline.getRef4();
                XposGlobal.xposlogic.xposline.structEpbPosLine.remark = posline.getRemark();
                XposGlobal.xposlogic.xposline.structEpbPosLine.refNo = posline.getRefNo();
                XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = posline.getPassCode();
                XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = posline.getSrnId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posline.getStkId() == null ? "" : posline.getStkId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getStkQty() : (posline.getStkQty() == null ? null : posline.getStkQty().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = posline.getStkattr1() == null ? "" : posline.getStkattr1();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = posline.getStkattr1Id() == null ? "" : posline.getStkattr1Id();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = posline.getStkattr2() == null ? "" : posline.getStkattr2();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = posline.getStkattr2Id() == null ? "" : posline.getStkattr2Id();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = posline.getStkattr3() == null ? "" : posline.getStkattr3();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = posline.getStkattr3Id() == null ? "" : posline.getStkattr3Id();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = posline.getStkattr4() == null ? "" : posline.getStkattr4();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = posline.getStkattr4Id() == null ? "" : posline.getStkattr4Id();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = posline.getStkattr5() == null ? "" : posline.getStkattr5();
                XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = posline.getStkattr5Id() == null ? "" : posline.getStkattr5Id();
                XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = posline.getSubMcId() == null ? "" : posline.getSubMcId();

                XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = posline.getSubMcRemark();
                XposGlobal.xposlogic.xposline.structEpbPosLine.transType = ("I".equals(posline.getTransType() + "") || "K".equals(posline.getTransType() + "")) ? "G" : (posline.getTransType() == null ? null : posline.getTransType().toString());
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = posline.getTaxId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = posline.getTaxRate();
                XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = posline.getUomId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = posline.getVipDisc();
                XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = posline.getVipId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posline.getVipDiscFlg() == null ? "N" : posline.getVipDiscFlg().toString();
                // take brand, categories and point coefficient from the PLU
                if (XposGlobal.xposlogic.xposline.structEpbPosLine.pluId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {

                    // When the PLU is found, brand, categories and minPrice come from the PLU, and
                    // its minPrice replaces the one copied from the stored line.
                    if (XposGlobal.xposlogic.xposPlu.getPlu(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                        XposGlobal.xposlogic.xposline.structEpbPosLine.brandId = XposGlobal.xposlogic.xposPlu.brandId;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat1Id = XposGlobal.xposlogic.xposPlu.cat1Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat2Id = XposGlobal.xposlogic.xposPlu.cat2Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat3Id = XposGlobal.xposlogic.xposPlu.cat3Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat4Id = XposGlobal.xposlogic.xposPlu.cat4Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat5Id = XposGlobal.xposlogic.xposPlu.cat5Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat6Id = XposGlobal.xposlogic.xposPlu.cat6Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat7Id = XposGlobal.xposlogic.xposPlu.cat7Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cat8Id = XposGlobal.xposlogic.xposPlu.cat8Id;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = XposGlobal.xposlogic.xposPlu.minPrice;
                        // A stock line of type "N" always gets a point coefficient of 1. Any other
                        // line with a stock id takes the PLU's coefficient.
                        if (!"".equals(posline.getStkId()) && posline.getLineType() != null && "N".equals(posline.getLineType() + "")) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                        } else if (!"".equals(posline.getStkId())) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
                        }

                        XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = XposGlobal.xposlogic.xposPlu.raeFlg;

                    } else {
                        // Without a PLU match, only a stock line of type "N" gets a coefficient of
                        // 1. Any other line keeps what addPosline set.
                        if ((posline.getStkId() != null && !"".equals(posline.getStkId())) && (posline.getLineType() != null && "N".equals(posline.getLineType() + ""))) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                        }
                    }

                }

                XposGlobal.xposlogic.addXposlineToList();
                // Same condition as the reset before the loop. Each line's net amount is added
                // right after the line is added to the list.
                if ("G".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine.equals("B")) {
                    // sum the net amount of each line into the deposit net total
                    BigDecimal isxprice = BigDecimal.ONE.add(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
                    BigDecimal lineTotalNetDeposit;
                    if ("Y".equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                        // Tax portion of a tax-inclusive line: aftDisc minus aftDisc/factor, with
                        // rounding mode 4 (ROUND_HALF_UP), then passed through getSHWRLineAmount.
                        // For example, 105 at rate 5 gives 105 - 100 = 5 tax, so 100 net is added
                        // below. The global setting's taxFlg decides this, not the document's
                        // flag.
                        BigDecimal lineTotalTax = XposArith.getSHWRLineAmount(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.divide(isxprice, 10, 4)));
                        lineTotalNetDeposit = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.subtract(lineTotalTax);
                    } else {
                        lineTotalNetDeposit = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc;
                    }
                    XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.totalNetDeposit.add(lineTotalNetDeposit);
                }
            }

            // deposit net total of the whole document
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                if (XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine.equals("B")) {
                    // The per-line sums are rounded only once, at header level, after every line
                    // has been added.
                    XposGlobal.xposlogic.xposmas.totalNetDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.totalNetDeposit);
                } else {
                    // Without per-line tax, the deposit net total comes from the header grand
                    // total instead. The document's own taxFlg and taxRate decide it here.
                    BigDecimal isxprice = BigDecimal.ONE.add(XposGlobal.xposlogic.xposmas.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
                    if ("Y".equals(XposGlobal.xposlogic.xposmas.taxFlg)) {
                        // Worked numbers: grandTotal 105 at rate 5 gives 105/1.05 = 100, so 5 tax,
                        // and the total becomes getRoundMasAmount(105 + 5) = 110.
                        BigDecimal lineTotalTax = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.grandTotal.divide(isxprice, 10, BigDecimal.ROUND_HALF_UP));
                        XposGlobal.xposlogic.xposmas.totalNetDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal.add(lineTotalTax));
                    } else {
                        XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.grandTotal;
                    }
                }
            }

            lPosLine.clear();

            // Without payment detail lPosPay is null, so the method must return before the payment
            // loop.
            if (!needPayDetail) {
                return true;
            }

            for (Object obj : lPosPay) {
                Pospay pospay = (Pospay) obj;
                XposGlobal.xposlogic.addXpospay();
                // A null line number stays null instead of failing on intValue.
                XposGlobal.xposlogic.xpospay.structPosPay.lineNo = pospay.getLineNo() == null ? null : pospay.getLineNo().intValue();
                XposGlobal.xposlogic.xpospay.structPosPay.name = pospay.getName();
                XposGlobal.xposlogic.xpospay.structPosPay.pmId = pospay.getPmId();
                XposGlobal.xposlogic.xpospay.structPosPay.payChange = pospay.getPayChange() == null ? null : pospay.getPayChange().abs();
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = pospay.getPayCurrMoney() == null ? null : pospay.getPayCurrMoney().abs();
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrId = pospay.getPayCurrId();
                XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate = pospay.getPayCurrRate();
                XposGlobal.xposlogic.xpospay.structPosPay.payMoney = pospay.getPayMoney() == null ? null : pospay.getPayMoney().abs();
                XposGlobal.xposlogic.xpospay.structPosPay.payReceive = pospay.getPayReceive() == null ? null : pospay.getPayReceive().abs();
                XposGlobal.xposlogic.xpospay.structPosPay.payRef = pospay.getPayRef();
                XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = pospay.getRoundAmt();
                XposGlobal.xposlogic.xpospay.structPosPay.subPmId = pospay.getSubPmId();
                List<Object> beans;

                // Pay method flags are looked up by organisation and pmId, and the first row is
                // used. If there is no row, the flags keep whatever addXpospay set.
                beans = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? ", new Object[]{XposGlobal.xposlogic.xposSetting.orgId, pospay.getPmId()});
                if (beans != null && !beans.isEmpty()) {
                    PosPayMethod pospaymetod = (PosPayMethod) beans.get(0);
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = pospaymetod.getCardnoShowFlg1() == null ? "N" : pospaymetod.getCardnoShowFlg1().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = pospaymetod.getCardnoShowFlg2() == null ? "N" : pospaymetod.getCardnoShowFlg2().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = pospaymetod.getCardnoShowFlg3() == null ? "N" : pospaymetod.getCardnoShowFlg3().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = pospaymetod.getCardnoShowFlg4() == null ? "N" : pospaymetod.getCardnoShowFlg4().toString();
                    // A missing reference type defaults to "B", and the other missing flags
                    // default to "N".
                    XposGlobal.xposlogic.xpospay.structPosPay.refType = pospaymetod.getRefType() == null ? "B" : pospaymetod.getRefType().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = pospaymetod.getCashboxFlg() == null ? "N" : pospaymetod.getCashboxFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.refFlg = pospaymetod.getRefFlg() == null ? "N" : pospaymetod.getRefFlg().toString();
                }

                XposGlobal.xposlogic.addXpospayToList();
            }
            lPosPay.clear();

        } else if ("RETURN".equals(actionType)) {
            // The same setting is checked for the header, the lines and the payments, so all three
            // come from one source: the remote call when it is "Y", the local store otherwise.
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                lResult = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey}, Posmas.class);
            } else {
                lResult = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey});
            }
            if (null == lResult || lResult.isEmpty()) {
                return false;
            }
            List<Object> lPosLine;
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                lPosLine = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey}, Posline.class);
            } else {
                lPosLine = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey});
            }
            if (null == lPosLine || lPosLine.isEmpty()) {
                return false;
            }
            List<Object> lPosPay;
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                lPosPay = needPayDetail ? EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey}, Pospay.class) : null;
            } else {
                lPosPay = needPayDetail ? LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey}) : null;
            }
            if (needPayDetail && (null == lPosPay || lPosPay.isEmpty())) {
                return false;
            }

            posmas = (Posmas) lResult.get(0);
            // Unlike the reprint branch, the return branch copies header amounts with their stored
            // sign and without null defaults.
            XposGlobal.xposlogic.xposmas.beforeDisc = posmas.getBeforeDisc();
            XposGlobal.xposlogic.xposmas.change = posmas.getChange();
            XposGlobal.xposlogic.xposmas.currId = posmas.getCurrId();
            XposGlobal.xposlogic.xposmas.currRate = posmas.getCurrRate();
            XposGlobal.xposlogic.xposmas.docId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.empId1 = posmas.getEmpId1();
            XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(posmas.getEmpId1());
            XposGlobal.xposlogic.xposmas.empId2 = posmas.getEmpId2();
            XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(posmas.getEmpId2());
            XposGlobal.xposlogic.xposmas.grandTotal = posmas.getGrantTotal();
            XposGlobal.xposlogic.xposmas.depositGrandTotal = posmas.getGrantTotalDeposit();
            XposGlobal.xposlogic.xposmas.lumpsuDisc = posmas.getLumpsumDisc();
            XposGlobal.xposlogic.xposmas.mustPay = posmas.getReceivable();
            XposGlobal.xposlogic.xposmas.payMoney = posmas.getPayMoney();
            XposGlobal.xposlogic.xposmas.payVoucher = posmas.getPayVoucher();
            XposGlobal.xposlogic.xposmas.posNo = posmas.getPosNo();
            XposGlobal.xposlogic.xposmas.receivable = posmas.getReceivable();
            XposGlobal.xposlogic.xposmas.receive = posmas.getReceive();
            XposGlobal.xposlogic.xposmas.refNo = posmas.getRefNo();
            // The source document's id and date become the reference of the return being built.
            XposGlobal.xposlogic.xposmas.refDocId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.refShopId = posmas.getRefShopId();
            XposGlobal.xposlogic.xposmas.refDocDate = posmas.getDocDate();
            XposGlobal.xposlogic.xposmas.pmId = posmas.getPmId();
            XposGlobal.xposlogic.xposmas.refPmId = posmas.getPmId();
            XposGlobal.xposlogic.xposmas.taxFlg = posmas.getTaxFlg() + "";
            XposGlobal.xposlogic.xposmas.taxId = posmas.getTaxId();
            XposGlobal.xposlogic.xposmas.taxRate = posmas.getTaxRate();
            XposGlobal.xposlogic.xposmas.taxRefNo = posmas.getTaxRefNo();
            XposGlobal.xposlogic.xposmas.totalNet = posmas.getTotalNet();
            XposGlobal.xposlogic.xposmas.totalTax = posmas.getTotalTax();
            XposGlobal.xposlogic.xposmas.totalDisc = posmas.getTotalDisc();
            XposGlobal.xposlogic.xposmas.totalPts = "N".equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : posmas.getTotalPts();
            // The original net and point totals are kept separately from totalNet and totalPts.
            XposGlobal.xposlogic.xposmas.oriTotalNet = posmas.getTotalNet();
            XposGlobal.xposlogic.xposmas.oriTotalPts = posmas.getTotalPts();
            XposGlobal.xposlogic.xposmas.traceRecKey = posmas.getTraceRecKey();
            XposGlobal.xposlogic.xposmas.vipCardNo = posmas.getCardNo();
            XposGlobal.xposlogic.xposmas.vipChristianName = posmas.getChristianName();
            XposGlobal.xposlogic.xposmas.vipClassId = posmas.getClassId();
            XposGlobal.xposlogic.xposmas.vipDisc = posmas.getVipDisc();
            XposGlobal.xposlogic.xposmas.vipID = posmas.getVipId();
            XposGlobal.xposlogic.xposmas.vipPointCoef = posmas.getVipPointCoef();
            XposGlobal.xposlogic.xposmas.vipName = posmas.getName();
            XposGlobal.xposlogic.xposmas.RoundAmt = posmas.getRoundAmt();
            XposGlobal.xposlogic.xposmas.tableId = posmas.getZoneId();
            XposGlobal.xposlogic.xposmas.daddrName = posmas.getDaddrName();
            XposGlobal.xposlogic.xposmas.daddress1 = posmas.getDaddress1();
            XposGlobal.xposlogic.xposmas.daddress2 = posmas.getDaddress2();
            XposGlobal.xposlogic.xposmas.daddress3 = posmas.getDaddress3();
            XposGlobal.xposlogic.xposmas.daddress4 = posmas.getDaddress4();
            XposGlobal.xposlogic.xposmas.dcityId = posmas.getDcityId();
            XposGlobal.xposlogic.xposmas.dstateId = posmas.getDstateId();
            XposGlobal.xposlogic.xposmas.dcountryId = posmas.getDcountryId();
            XposGlobal.xposlogic.xposmas.dpostalcode = posmas.getDpostalcode();
            XposGlobal.xposlogic.xposmas.dphone = posmas.getDphone();
            XposGlobal.xposlogic.xposmas.dfax = posmas.getDfax();
            XposGlobal.xposlogic.xposmas.dzoneId = posmas.getDzoneId();
            XposGlobal.xposlogic.xposmas.dattnTo = posmas.getDattnTo();
            XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);

            if (lPosLine != null && lPosLine.size() > 0) {
                for (Object obj : lPosLine) {
                    Posline posline = (Posline) obj;

                    // skip lines that have already been fully returned
                    if (posline.getStkQty().compareTo(posline.getRtnQty()) <= 0) {
                        continue;
                    }

                    XposGlobal.xposlogic.addPosline();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = posline.getBatchId1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = posline.getBatchId2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = posline.getBatchId3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = posline.getBatchId4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice = posline.getCamPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = posline.getCashCarryFlg();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = posline.getTakeawayFlg();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = posline.getDepositRef();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.depositType = posline.getDepositType();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = posline.getDiscChr();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posline.getDiscId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posline.getDiscName();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = posline.getDiscNum();
                    // String concatenation turns a null value into the text "null", not null or an
                    // empty string. The same applies to headFlg, lineType and vipDiscFlg below.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discType = posline.getDiscType() + "";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 = posline.getEmpId1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 = posline.getEmpId2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = posline.getHeadFlg() + "";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posline.getLineNo().intValue();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = posline.getLineTax();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = posline.getLineTotal();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = posline.getLineTotalAftdisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = posline.getLineTotalNet();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = posline.getLineType() + "";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = posline.getListPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = posline.getMcId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = posline.getMinPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.model = posline.getModel();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.name = posline.getName();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = posline.getNetPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = posline.getPluId();
                    // The stored line points are carried as fixed campaign points with ptsFlg "Y",
                    // not in the pts field.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts = posline.getPts();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ptsFlg = "Y";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = posline.getRef1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = posline.getRef2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = posline.getRef3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = posline.getRef4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.refNo = posline.getRefNo();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = posline.getPassCode();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.remark = posline.getRemark();
                    // srcCode, srcDocId and srcLocId link each returned line back to the document
                    // line it came from.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode = "POSN";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId = posline.getDocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId = posline.getLocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = posline.getSrnId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posline.getStkId();
                    // At this point stkQty holds the full quantity originally sold, not the
                    // quantity still returnable.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = posline.getStkQty();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = posline.getStkattr1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = posline.getStkattr1Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = posline.getStkattr2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = posline.getStkattr2Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = posline.getStkattr3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = posline.getStkattr3Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = posline.getStkattr4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = posline.getStkattr4Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = posline.getStkattr5();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = posline.getStkattr5Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = posline.getSubMcId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = posline.getSubMcRemark();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = posline.getTaxId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = posline.getTaxRate();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = posline.getTraceRecKey();
                    // Every loaded line becomes a return line with trans type "E", whatever type
                    // it was sold as.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "E";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = posline.getUomId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = posline.getVipDisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = posline.getVipId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posline.getVipDiscFlg() + "";

                    // partly returned line: recompute the totals
                    if (posline.getRtnQty().compareTo(BigDecimal.ZERO) == 1) {
                        XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                    }
                    XposGlobal.xposlogic.addXposlineToList();
                }
            }

            // Without payment detail the lines are enough. The payment loop would otherwise
            // iterate a null list.
            if (!needPayDetail) {
                return true;
            }

            if (lPosPay != null && lPosPay.size() > 0) {
                for (Object obj : lPosPay) {
                    Pospay pospay = (Pospay) obj;
                    XposGlobal.xposlogic.addXpospay();
                    XposGlobal.xposlogic.xpospay.structPosPay.lineNo = pospay.getLineNo().intValue();
                    XposGlobal.xposlogic.xpospay.structPosPay.name = pospay.getName();
                    XposGlobal.xposlogic.xpospay.structPosPay.pmId = pospay.getPmId();
                    XposGlobal.xposlogic.xpospay.structPosPay.payChange = pospay.getPayChange();
                    XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney = pospay.getPayCurrMoney();
                    XposGlobal.xposlogic.xpospay.structPosPay.payCurrId = pospay.getPayCurrId();
                    XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate = pospay.getPayCurrRate();
                    XposGlobal.xposlogic.xpospay.structPosPay.payMoney = pospay.getPayMoney();
                    XposGlobal.xposlogic.xpospay.structPosPay.payReceive = pospay.getPayReceive();
                    XposGlobal.xposlogic.xpospay.structPosPay.payRef = pospay.getPayRef();
                    XposGlobal.xposlogic.xpospay.structPosPay.roundAmt = pospay.getRoundAmt();
                    XposGlobal.xposlogic.xpospay.structPosPay.subPmId = pospay.getSubPmId();
                    // refPmId was first set from the header pmId. It is overwritten by each
                    // payment, so once the loop ends it holds the pmId of the last payment line.
                    XposGlobal.xposlogic.xposmas.refPmId = pospay.getPmId();
                    // This reuses lResult for the pay method lookup, which overwrites the header
                    // list. That only works because posmas was already taken out of it above. Pay
                    // methods are always read locally, even when the document itself was pulled
                    // online.
                    lResult = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? ", new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xpospay.structPosPay.pmId});
                    if (lResult != null && !lResult.isEmpty()) {
                        PosPayMethod posPayMethod = (PosPayMethod) lResult.get(0);
                        XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = posPayMethod.getCardnoShowFlg1() == null ? "N" : posPayMethod.getCardnoShowFlg1() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = posPayMethod.getCardnoShowFlg2() == null ? "N" : posPayMethod.getCardnoShowFlg2() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = posPayMethod.getCardnoShowFlg3() == null ? "N" : posPayMethod.getCardnoShowFlg3() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = posPayMethod.getCardnoShowFlg4() == null ? "N" : posPayMethod.getCardnoShowFlg4() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.refType = posPayMethod.getRefType() == null ? "B" : posPayMethod.getRefType() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = posPayMethod.getCashboxFlg() == null ? "N" : posPayMethod.getCashboxFlg() + "";
                        XposGlobal.xposlogic.xpospay.structPosPay.refFlg = posPayMethod.getRefFlg() == null ? "N" : posPayMethod.getRefFlg() + "";
                    }
                    XposGlobal.xposlogic.addXpospayToList();
                }
            }
        }
        return true;
    }
}
