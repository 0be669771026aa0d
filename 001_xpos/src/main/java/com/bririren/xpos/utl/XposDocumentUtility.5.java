package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

/**
 * Static helpers that move a held sale between the POSMAS_HOLD and POSLINE_HOLD tables and the
 * shared XposGlobal.xposlogic state.
 */
public class XposDocumentUtility {

    /**
     * Held line types come back as Character objects, so this constant is compared with equals,
     * which compares the values.
     */
    private static final Character CHARACTER_NO = new Character('N');

    /**
     * Loads the held header with this record key into the shared xposmas, then appends its held
     * lines to the current document. It returns true even when no row matches, and false only
     * after an exception has been shown to the user. It is synchronized on the class because it
     * writes the global XposGlobal.xposlogic state, and deleteHoldDoc shares the same lock.
     */
    public static synchronized boolean getHolddocument(BigDecimal recKey) {
        try {
            List dataList = LocalPersistence.getResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE REC_KEY = ? ", new Object[]{recKey});
            if (dataList != null && dataList.size() > 0) {

                // If several header rows match, each one overwrites the same xposmas fields, so
                // the last row returned wins.
                for (int i = 0; i < dataList.size(); i++) {
                    PosmasHold posmasHold = (PosmasHold) dataList.get(i);
                    //header
                    XposGlobal.xposlogic.xposmas.empId1 = posmasHold.getEmpId1();
                    XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId1);
                    XposGlobal.xposlogic.xposmas.empId2 = posmasHold.getEmpId2();
                    XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId2);
                    XposGlobal.xposlogic.xposmas.vipCardNo = posmasHold.getCardNo();
                    XposGlobal.xposlogic.xposmas.vipClassId = posmasHold.getClassId();
                    XposGlobal.xposlogic.xposmas.vipChristianName = posmasHold.getChristianName();
                    XposGlobal.xposlogic.xposmas.vipID = posmasHold.getVipId();
                    XposGlobal.xposlogic.xposmas.vipName = posmasHold.getName();
                    // The VIP lookup must come before the next line, which copies vipDisc from
                    // xposVip after the lookup has run.
                    XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);
                    XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
                    //VIP Point Coefficiency
                    XposGlobal.xposlogic.xposmas.vipPointCoef = BigDecimal.ONE;
                    XposGlobal.xposlogic.xposmas.refDocId = posmasHold.getRefDocId();
                    XposGlobal.xposlogic.xposmas.refNo = posmasHold.getRefNo();
                    XposGlobal.xposlogic.xposmas.remark = posmasHold.getRemark();
                    XposGlobal.xposlogic.xposmas.taxRefNo = posmasHold.getTaxRefNo();
                    // A null trace key falls back to the held record's own key as text. For
                    // example, record key 1001 with no trace key gives "1001".
                    XposGlobal.xposlogic.xposmas.traceRecKey = posmasHold.getTraceRecKey()==null?posmasHold.getRecKey()+"":posmasHold.getTraceRecKey().toString();
                    XposGlobal.xposlogic.xposmas.transType = posmasHold.getTransType()==null?null:posmasHold.getTransType().toString();
                    XposGlobal.xposlogic.xposmas.pmId = posmasHold.getPmId();
                    XposGlobal.xposlogic.xposmas.headCount = posmasHold.getHeadCount();
                    XposGlobal.xposlogic.xposmas.tableId = posmasHold.getZoneId();
                    XposGlobal.xposlogic.xposmas.checkIn = posmasHold.getCheckin();
                    XposGlobal.xposlogic.xposmas.checkOut = posmasHold.getCheckout();
                    XposGlobal.xposlogic.xposmas.sourceId = posmasHold.getSourceId();
                    XposGlobal.xposlogic.xposmas.taxInvNo = posmasHold.getTaxInvNo();
                    XposGlobal.xposlogic.xposmas.refShopId = posmasHold.getRefShopId();
                    XposGlobal.xposlogic.xposmas.daddrName = posmasHold.getDaddrName();
                    XposGlobal.xposlogic.xposmas.daddress1 = posmasHold.getDaddress1();
                    XposGlobal.xposlogic.xposmas.daddress2 = posmasHold.getDaddress2();
                    XposGlobal.xposlogic.xposmas.daddress3 = posmasHold.getDaddress3();
                    XposGlobal.xposlogic.xposmas.daddress4 = posmasHold.getDaddress4();
                    XposGlobal.xposlogic.xposmas.dcityId = posmasHold.getDcityId();
                    XposGlobal.xposlogic.xposmas.dstateId = posmasHold.getDstateId();
                    XposGlobal.xposlogic.xposmas.dcountryId = posmasHold.getDcountryId();
                    XposGlobal.xposlogic.xposmas.dpostalcode = posmasHold.getDpostalcode();
                    XposGlobal.xposlogic.xposmas.dphone = posmasHold.getDphone();
                    XposGlobal.xposlogic.xposmas.dfax = posmasHold.getDfax();
                    XposGlobal.xposlogic.xposmas.dzoneId = posmasHold.getDzoneId();
                    XposGlobal.xposlogic.xposmas.dattnTo = posmasHold.getDattnTo();

                }
            }
            // The lines are read by master record key even if no header row was found. ORDER BY
            // LINE_NO makes them append in their stored line order.
            dataList = LocalPersistence.getResultList(PoslineHold.class, "SELECT * FROM POSLINE_HOLD WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ", new Object[]{recKey});
            if (dataList != null && dataList.size() > 0) {

                for (int i = 0; i < dataList.size(); i++) {
                    PoslineHold poslineHold = (PoslineHold) dataList.get(i);

                    // addPosline(true) must run before any structEpbPosLine field is set, because
                    // the fields below fill the line it opens. addXposlineToList at the end of the
                    // iteration then appends that line, so each held line passes through this pair
                    // exactly once.
                    XposGlobal.xposlogic.addPosline(true);
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = poslineHold.getBatchId1();	 
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = poslineHold.getBatchId2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = poslineHold.getBatchId3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = poslineHold.getBatchId4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = poslineHold.getCashCarryFlg();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = poslineHold.getTakeawayFlg();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = poslineHold.getDeposit();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = poslineHold.getDepositRef();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.depositType = poslineHold.getDepositType();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = poslineHold.getDiscChr();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discId = poslineHold.getDiscId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discName = poslineHold.getDiscName();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = poslineHold.getDiscNum();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discType = poslineHold.getDiscType()==null?null:poslineHold.getDiscType().toString();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = poslineHold.getHeadFlg()==null?null:poslineHold.getHeadFlg().toString();
                    // A null line number is stored as 0.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = poslineHold.getLineNo()==null?0:poslineHold.getLineNo().intValue();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = poslineHold.getLineTax();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = poslineHold.getLineTotal();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = poslineHold.getLineTotalAftdisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = poslineHold.getLineTotalNet();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = poslineHold.getListPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = poslineHold.getLineType()==null?null:poslineHold.getLineType().toString();

                    // Only a discount type of exactly "N" sets mcId. Other values, including null,
                    // leave it untouched.
                    if ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.discType)){
                        XposGlobal.xposlogic.xposline.structEpbPosLine.mcId  = "Temp";
                    }
                    XposGlobal.xposlogic.xposline.structEpbPosLine.model = poslineHold.getModel();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.name = poslineHold.getName();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = poslineHold.getNetPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey = poslineHold.getOriRecKey();
                    // A null PLU id becomes "", so the PLU check further down treats it as absent.
                    // Stock id, tax id and VIP id are also set to "" instead of null.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = poslineHold.getPluId()==null?"":poslineHold.getPluId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts = poslineHold.getPts();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.refNo = poslineHold.getRefNo();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = poslineHold.getPassCode();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = poslineHold.getRef1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = poslineHold.getRef2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = poslineHold.getRef3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = poslineHold.getRef4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.remark = poslineHold.getRemark();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode = poslineHold.getSrcCode();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId = poslineHold.getSrcDocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey = poslineHold.getSrcLineRecKey();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId = poslineHold.getSrcLocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey = poslineHold.getSrcRecKey();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = poslineHold.getSrnId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = poslineHold.getStkId()==null?"":poslineHold.getStkId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = poslineHold.getStkQty();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = poslineHold.getStkattr1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = poslineHold.getStkattr1Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = poslineHold.getStkattr2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = poslineHold.getStkattr2Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = poslineHold.getStkattr3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = poslineHold.getStkattr3Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = poslineHold.getStkattr4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = poslineHold.getStkattr4Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = poslineHold.getStkattr5();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = poslineHold.getStkattr5Id();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = poslineHold.getTaxId()==null?"":poslineHold.getTaxId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = poslineHold.getTaxRate();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.transType =poslineHold.getTransType()==null?null:poslineHold.getTransType().toString();

                    XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = poslineHold.getTraceRecKey();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = poslineHold.getUomId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = poslineHold.getApproveEmpId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = poslineHold.getVipDisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = poslineHold.getVipId()==null?"":poslineHold.getVipId();
                    // A missing VIP discount flag defaults to "N".
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = poslineHold.getVipDiscFlg()==null?"N":poslineHold.getVipDiscFlg().toString();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode = poslineHold.getPbcamCode();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId = poslineHold.getPbcamLocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId = poslineHold.getPbcamDocId();                    
                    // A null value stays null, and any other value is wrapped in a BigDecimal.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey = poslineHold.getPbcamRecKey()==null?null:new BigDecimal(poslineHold.getPbcamRecKey());
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = poslineHold.getTakeawayFlg();

                    // Every line restored from a held document is marked "B".
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark = "B";
                    
                    
                    //vip point coefficiency
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.pluId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                        //update brand, categories, min price and point coefficiency according to selected plu 
                        if (XposGlobal.xposlogic.xposPlu.getPlu(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                            // Brand, categories, minimum price, coefficient and raeFlg come from
                            // the PLU master, not from the held line.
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
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
                            XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = XposGlobal.xposlogic.xposPlu.raeFlg;
                        } else {
                            // When the PLU lookup fails, the coefficient is forced to one only for
                            // a line with a non-empty stock id and line type 'N'. Otherwise it is
                            // not assigned here.
                            if (poslineHold.getStkId() != null && !"".equals(poslineHold.getStkId())) {
                                if (poslineHold.getLineType() != null && CHARACTER_NO.equals(poslineHold.getLineType())) {
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                                }
                            }

                        }
                    }

                    XposGlobal.xposlogic.addXposlineToList();
                }
            }
            return true;
        } catch (Throwable ex) {
            // This catches Throwable, including Errors. The user sees the exception and then a
            // generic message, and the method returns false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get holden document failed!");
            return false;
        }
    }
        

    /**
     * Removes the held rows for the current document only when table choosing is set to "Y" and a
     * non-blank hold document id exists. Rows are matched by DOC_ID, not by the record key used
     * when loading.
     */
    public static synchronized void deleteHoldDoc() {
        if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingChooseTable)) {
            // The trim makes an id of only whitespace count as absent.
            if (XposGlobal.xposlogic.xposmas.holdDocId != null && XposGlobal.xposlogic.xposmas.holdDocId.trim().length() != 0) {
                EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposmas.holdDocId}));
                EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposmas.holdDocId}));
                // Clearing the id makes a repeated call skip the deletes. The table id is also
                // cleared, so the document no longer points at a table.
                XposGlobal.xposlogic.xposmas.holdDocId = "";
                XposGlobal.xposlogic.xposmas.tableId = "";
            }
        }
    }
}
