package com.bririren.xpos.utl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.PosmasHold;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Helpers that save the POS sale currently held in XposGlobal as held documents.
 */
public class XposDocumentUtility {
    
    
  
    /**
     * This is the default stored for a line's discount type and VIP discount flag when none is
     * given.
     */
    private static final Character CHARACTER_NO = 'N';

    
    /**
     * Saves the sale held in XposGlobal.xposlogic as hold rows and returns true only when they
     * persist. With a non-blank holdDocId, the rows stored under that id are deleted first, and
     * the current docId and masNo are kept. Otherwise a new masNo and docId are assigned. The
     * method is static synchronized because it reads and rewrites shared global state.
     */
    public static synchronized boolean addHoldDocument(String holdDocId){
        List list = new ArrayList();
        try {
            // The master key is the negated current time in milliseconds; a clock value of 1000
            // gives "-1000". The same string is reused below as the main and master key of every
            // line, which is what ties the lines to this master.
            String masRecKey = (-1L * System.currentTimeMillis()) + "";
            Date date = new Date();
            
            // Currency, tax and user are taken from the settings before the rows are built. The
            // line rows read these values from the master, so this step must come first.
            XposGlobal.xposlogic.xposmas.currId = XposGlobal.xposlogic.xposSetting.currId;
            XposGlobal.xposlogic.xposmas.currRate = XposGlobal.xposlogic.xposSetting.currRate;
            XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
            XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
            XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
            XposGlobal.xposlogic.xposmas.userId = XposGlobal.xposlogic.xposSetting.userId;
            
            if (holdDocId != null && holdDocId.trim().length() > 0){
                // Existing hold lines and master for this document id are removed, so that holding
                // it again replaces them rather than adding duplicates.
                EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
                EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{holdDocId}));
            }else{
                try{
                    // The next master number for this POS is the stored maximum plus one, so a
                    // maximum of 7 gives 8. If no row comes back, the number starts at 1. Any
                    // exception also falls back to 1, including a null maximum.
                    List<Object> entities = LocalPersistence.getResultList(PosmasHold.class, "SELECT MAX(MAS_NO) AS MAS_NO FROM POSMAS_HOLD WHERE  POS_NO = ? ", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
                    XposGlobal.xposlogic.xposmas.masNo = (entities != null && !entities.isEmpty()? ((PosmasHold) entities.get(0)).getMasNo().intValue() + 1 : 1);
                }catch(Exception e){
                    XposGlobal.xposlogic.xposmas.masNo = 1;
                }
                // The new document id is derived from the current date and the master number just
                // chosen.
                XposGlobal.xposlogic.xposmas.docId = XposCommonUtility.getHoldDocIdForNewDocument(date, XposGlobal.xposlogic.xposmas.masNo);
            }
            
            //Add Master Hold
            PosmasHold posmasHold = new PosmasHold();
            // Amounts are cut to 9 decimal places toward zero, so 1.2345678919 is stored as
            // 1.234567891. A null amount stays null. The same rule applies to every amount below.
            posmasHold.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null? null: XposGlobal.xposlogic.xposmas.beforeDisc.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);
            posmasHold.setChange(XposGlobal.xposlogic.xposmas.change== null? null: XposGlobal.xposlogic.xposmas.change.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
            posmasHold.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
            posmasHold.setCreateDate(date);
            posmasHold.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
            posmasHold.setCumPts(BigDecimal.ZERO);
            posmasHold.setCurrId(XposGlobal.xposlogic.xposmas.currId);
            posmasHold.setCurrRate(XposGlobal.xposlogic.xposmas.currRate== null?null:XposGlobal.xposlogic.xposmas.currRate.setScale(9,BigDecimal.ROUND_DOWN));        
            // Deposit type, deposit grand total and cumulative points always start empty or zero
            // on a hold.
            posmasHold.setDepositType("");
            posmasHold.setDocId(XposGlobal.xposlogic.xposmas.docId);
            // The master stores the date truncated by getTruncDate, while each line stores the
            // full date and time.
            posmasHold.setDocDate(XposCommonUtility.getTruncDate(date));
            posmasHold.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
            posmasHold.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
            posmasHold.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal== null? null: XposGlobal.xposlogic.xposmas.grandTotal.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setGrantTotalDeposit(BigDecimal.ZERO);
            posmasHold.setLastupdate(date);
            posmasHold.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
            posmasHold.setLocId(XposGlobal.xposlogic.xposSetting.locId);
            // Line and payment counts come from the current list sizes.
            posmasHold.setLineCount(XposGlobal.xposlogic.xposlineList.size());
            posmasHold.setLumpsumDisc(XposGlobal.xposlogic.xposmas.lumpsuDisc== null? null: XposGlobal.xposlogic.xposmas.lumpsuDisc.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo+""));
            posmasHold.setName(XposGlobal.xposlogic.xposmas.vipName);
            posmasHold.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posmasHold.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney== null? null: XposGlobal.xposlogic.xposmas.payMoney.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher== null? null: XposGlobal.xposlogic.xposmas.payVoucher.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setPayCount(XposGlobal.xposlogic.xpospayList.size());
            posmasHold.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
            posmasHold.setReceivable(XposGlobal.xposlogic.xposmas.receivable== null? null: XposGlobal.xposlogic.xposmas.receivable.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setReceive(XposGlobal.xposlogic.xposmas.receive== null? null: XposGlobal.xposlogic.xposmas.receive.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setRecKey(new BigDecimal(masRecKey));
            posmasHold.setRefDocId(XposGlobal.xposlogic.xposmas.refDocId);
            posmasHold.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
            posmasHold.setRemark(XposGlobal.xposlogic.xposmas.remark);
            posmasHold.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
            posmasHold.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
            posmasHold.setRefShopId(XposGlobal.xposlogic.xposmas.refShopId);
            posmasHold.setStatusFlg('A');
            // Only the first character is kept. An empty string throws here, and the outer catch
            // turns that into a false return.
            posmasHold.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
            posmasHold.setTaxId(XposGlobal.xposlogic.xposmas.taxId);
            posmasHold.setTaxRate(XposGlobal.xposlogic.xposmas.taxRate== null? null: XposGlobal.xposlogic.xposmas.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
            // Tax reference and invoice numbers are stored only for transaction types "E" and "J".
            // The lines follow the same rule.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)||"J".equals(XposGlobal.xposlogic.xposmas.transType)){
                posmasHold.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                posmasHold.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);
            }    
            // The stamp is the site number, a colon, then the time as yyyy-MM-dd HH:mm:ss.
            posmasHold.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
            posmasHold.setTotalDisc(XposGlobal.xposlogic.xposmas.totalDisc== null? null: XposGlobal.xposlogic.xposmas.totalDisc.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalNet(XposGlobal.xposlogic.xposmas.totalNet== null? null: XposGlobal.xposlogic.xposmas.totalNet.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalTax(XposGlobal.xposlogic.xposmas.totalTax== null? null: XposGlobal.xposlogic.xposmas.totalTax.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit== null? null: XposGlobal.xposlogic.xposmas.totalDeposit.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTraceRecKey("");
            posmasHold.setTransType(XposGlobal.xposlogic.xposmas.transType==null?null:XposGlobal.xposlogic.xposmas.transType.charAt(0));
            // A blank or all-space VIP id is stored as null.
            posmasHold.setVipId((XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) ? XposGlobal.xposlogic.xposmas.vipID : null);
            posmasHold.setPmId(XposGlobal.xposlogic.xposmas.pmId);
            posmasHold.setHeadCount(XposGlobal.xposlogic.xposmas.headCount);
            // The table id is stored in the zone column.
            posmasHold.setZoneId(XposGlobal.xposlogic.xposmas.tableId);
            posmasHold.setCheckin(XposGlobal.xposlogic.xposmas.checkIn);
            posmasHold.setCheckout(XposGlobal.xposlogic.xposmas.checkOut);
            posmasHold.setSourceId(XposGlobal.xposlogic.xposmas.sourceId);
            posmasHold.setDaddrName(XposGlobal.xposlogic.xposmas.daddrName);
            posmasHold.setDaddress1(XposGlobal.xposlogic.xposmas.daddress1);
            posmasHold.setDaddress2(XposGlobal.xposlogic.xposmas.daddress2);
            posmasHold.setDaddress3(XposGlobal.xposlogic.xposmas.daddress3);
            posmasHold.setDaddress4(XposGlobal.xposlogic.xposmas.daddress4);
            posmasHold.setDcityId(XposGlobal.xposlogic.xposmas.dcityId);
            posmasHold.setDstateId(XposGlobal.xposlogic.xposmas.dstateId);
            posmasHold.setDcountryId(XposGlobal.xposlogic.xposmas.dcountryId);
            posmasHold.setDpostalcode(XposGlobal.xposlogic.xposmas.dpostalcode);
            posmasHold.setDphone(XposGlobal.xposlogic.xposmas.dphone);
            posmasHold.setDfax(XposGlobal.xposlogic.xposmas.dfax);
            posmasHold.setDzoneId(XposGlobal.xposlogic.xposmas.dzoneId);
            posmasHold.setDattnTo(XposGlobal.xposlogic.xposmas.dattnTo);
            
            
            list.add(posmasHold);

            //Add Hold Line
            BigDecimal lineRecKey = BigDecimal.ZERO;
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {

                //Build the hold line for this xposline
                PoslineHold poslineHold = new PoslineHold();

                //Get the Line value
                XposGlobal.xposlogic.xposline = XposGlobal.xposlogic.xposlineList.get(i);

                // Batch ids are always stored as empty strings on hold lines.
                poslineHold.setBatchId1("");
                poslineHold.setBatchId2("");
                poslineHold.setBatchId3("");
                poslineHold.setBatchId4("");
                poslineHold.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
                poslineHold.setTakeawayFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg);
                poslineHold.setCreateDate(date);
                poslineHold.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                poslineHold.setCurrId(XposGlobal.xposlogic.xposmas.currId);
                poslineHold.setCurrRate(XposGlobal.xposlogic.xposmas.currRate== null?null:XposGlobal.xposlogic.xposmas.currRate.setScale(9,BigDecimal.ROUND_DOWN));
                poslineHold.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
                poslineHold.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
                poslineHold.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);
                poslineHold.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);
                poslineHold.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);
                poslineHold.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.setScale(9, BigDecimal.ROUND_DOWN));
                // A null or empty discount type is stored as 'N'.
                poslineHold.setDiscType((XposGlobal.xposlogic.xposline.structEpbPosLine.discType == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.discType)) ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));
                poslineHold.setDocDate(date);
                poslineHold.setDocId(XposGlobal.xposlogic.xposmas.docId);
                // A line without its own employee falls back to the employee on the master. Empty
                // counts as missing.
                poslineHold.setEmpId1((XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1)) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                poslineHold.setEmpId2((XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2)) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                poslineHold.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
                poslineHold.setLastupdate(date);
                poslineHold.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                // Line numbers are 1-based and follow list order.
                poslineHold.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                poslineHold.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                poslineHold.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                poslineHold.setMainRecKey(new BigInteger(masRecKey));
                poslineHold.setMasRecKey(new BigInteger(masRecKey));
                poslineHold.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
                poslineHold.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
                poslineHold.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
                poslineHold.setPbcamCode(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode);
                poslineHold.setPbcamLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId);
                poslineHold.setPbcamDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId);
                // toBigInteger drops any fractional part of the key.
                poslineHold.setPbcamRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger());
                poslineHold.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);
                poslineHold.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                poslineHold.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                poslineHold.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
                poslineHold.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                poslineHold.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                poslineHold.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts.setScale(9, BigDecimal.ROUND_DOWN));
                // Each line key comes from a new clock reading plus the 1-based line index, so
                // lines built in the same millisecond still get different keys. The sum is then
                // multiplied by XposConstants.MINUS_ONE.
                lineRecKey = new BigDecimal(System.currentTimeMillis()).add(new BigDecimal((i + 1))).multiply(XposConstants.MINUS_ONE);
                poslineHold.setRecKey(lineRecKey);
                poslineHold.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
                poslineHold.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
                poslineHold.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
                poslineHold.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
                poslineHold.setRefNo(XposGlobal.xposlogic.xposline.structEpbPosLine.refNo);
                poslineHold.setPassCode(XposGlobal.xposlogic.xposline.structEpbPosLine.passCode);
                poslineHold.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
                poslineHold.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                poslineHold.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
                poslineHold.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
                poslineHold.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
                poslineHold.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
                poslineHold.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
                poslineHold.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
                poslineHold.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
                poslineHold.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                poslineHold.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
                poslineHold.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                poslineHold.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
                poslineHold.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
                poslineHold.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
                poslineHold.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
                poslineHold.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
                poslineHold.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
                poslineHold.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
                poslineHold.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
                poslineHold.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                poslineHold.setTaxId(XposGlobal.xposlogic.xposline.structEpbPosLine.taxId);
                poslineHold.setTaxRate(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
                poslineHold.setTraceRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey);
                poslineHold.setTransType(XposGlobal.xposlogic.xposline.structEpbPosLine.transType==null?null:XposGlobal.xposlogic.xposline.structEpbPosLine.transType.charAt(0));
                poslineHold.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);

                poslineHold.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                // A null flag is stored as 'N'. An empty flag throws and ends the save with false.
                poslineHold.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg ==null? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));    
               
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType)||"J".equals(XposGlobal.xposlogic.xposmas.transType)){
                    poslineHold.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    poslineHold.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);
                }  
                
                
                // Under redeem setting "B", a line of type "X" always gets the default discount.
                // Otherwise, a line flagged "Y" takes the master VIP discount, and any other line
                // also gets the default. The default value is stored without rescaling.
                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemCal) && (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))){
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposSetting.defDiscNum);
                }else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y") ){ 
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposmas.vipDisc == null? null: XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN));
                }else{
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposSetting.defDiscNum);
                }                
                poslineHold.setVipId((XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) ? XposGlobal.xposlogic.xposmas.vipID : null);
                list.add(poslineHold);
            }
            // The master and all its lines are handed over in one list, master first and lines in
            // order. On false, the sale state is left as it is and not reinitialised.
            if(!EpbApplicationUtility.persistEntityBeanWithRecKey(list)){    
                return false;
            }
            // Only after a successful save is the sale cleared and the master given default values
            // again, ready for the next sale.
            XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId,  XposGlobal.xposlogic.xposSetting.appCode);
            XposCommonUtility.defValueToPosmas();
            return true;
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add hold document failed!" + ex.getMessage());
            return false;
        }
    }

    
}
