/*
 * Builds audit-track rows as Posaudit entities from the POS document currently held in
 * XposGlobal.xposlogic, and hands each row to xposlogic.addPosauditToList instead of saving it
 * here. Three methods walk the line list and copy the whole selected line, the document header
 * (xposmas) and the terminal settings (xposSetting) into one row per line, told apart only by the
 * type code and where the first employee id comes from. The fourth writes a single row for a
 * miscellaneous operation. Each line loop depends on getXposline(i) being called before any line
 * field is read. Every method is synchronized static, so calls into this class run one at a time
 * on the class lock.
 */
package com.bririren.xpos.utl;

import com.bririren.pst.entity.Posaudit;

import java.math.BigDecimal;
import java.util.Date;

/**
 * (NOT TRANSACTIONAL) <p>
 * AUDIT TRACK
 * B : Compulsory Discount. 
 * C : Change Line Discount Info
 * D : Change Price At POS.
 * M : Miscellanous Operation (line type)
 */
public class XposAuditTrack {
   /**
    * Compared against xposSetting.adjustStatus; only the exact string "Y" switches the document
    * date to the adjust date.
    */
   private static final String YES = "Y";

   /**
    * D : Change Price At POS.
    */
   public synchronized static void recordAuditTrackForChangePrice(Boolean all, int index, String approvedEmpId) {
      // Each row in this call gets its own key by post-incrementing this counter, so keys rise by
      // one from the negated clock. If the clock reads 5000 and three lines are selected, the rows
      // get -5000, -4999 and -4998.
      long initKey = -1L * System.currentTimeMillis(); //temporary negative keys based on the current time
      Date date = new Date();
      // The constant is on the left so a null adjustStatus simply fails the test rather than
      // throwing. When the test fails, docDate is the moment of the call.
      if (YES.equals(XposGlobal.xposlogic.xposSetting.adjustStatus)) {
         date = XposGlobal.xposlogic.xposSetting.adjustDate;
      }
      // The size is read once before the loop, so the loop runs over the lines present when the
      // call starts.
      int size = XposGlobal.xposlogic.xposlineList.size();
      for (int i=0; i<size; i++) {
         // With all true every line gets a row. Otherwise only the line at index does: with four
         // lines and index 2 one row is written, and an index below 0 or at 4 or above writes
         // nothing. The all flag must not be null, because unboxing it here would throw
         // NullPointerException.
         if (all || i == index) {
            // The return value is not used. Every line field below is read through
            // xposlogic.xposline, so the copies depend on this call having made line i the current
            // line first.
            XposGlobal.xposlogic.getXposline(i);

            Posaudit posaudit = new Posaudit();
            posaudit.setRecKey(new BigDecimal(initKey++));
            // 'D' marks a price changed at the POS. This constant and the employee source are the
            // only differences from the 'B' rows.
            posaudit.setType(new Character('D')); 
            posaudit.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posaudit.setLocId(XposGlobal.xposlogic.xposSetting.locId);
            posaudit.setDocDate(date);
            posaudit.setDocId(XposGlobal.xposlogic.xposmas.docId);
            posaudit.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
            posaudit.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
            // A missing tax flag is stored as 'N'. A flag that is present must have at least one
            // character, or charAt throws.
            posaudit.setTaxFlg(XposGlobal.xposlogic.xposSetting.taxFlg==null?'N':XposGlobal.xposlogic.xposSetting.taxFlg.charAt(0));
            posaudit.setTaxId(XposGlobal.xposlogic.xposSetting.taxId);
            posaudit.setTaxRate(XposGlobal.xposlogic.xposSetting.taxRate);
            posaudit.setCurrId(XposGlobal.xposlogic.xposSetting.currId);
            posaudit.setCurrRate(XposGlobal.xposlogic.xposSetting.currRate);
            posaudit.setLineNo(new BigDecimal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo));
            // transType must be non-null and non-empty. If it or any later required field throws,
            // the loop stops there. Rows already handed to addPosauditToList in this call stay in
            // the list, because nothing here rolls them back.
            posaudit.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));
            posaudit.setRefNo(XposGlobal.xposlogic.xposline.structEpbPosLine.refNo);  
            posaudit.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
            posaudit.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
            // The first employee is the approver passed in by the caller, not the one held on the
            // document header.
            posaudit.setEmpId1(approvedEmpId);
            // The second employee always comes from the document header, whichever method writes
            // the row.
            posaudit.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
            // lineType must hold at least one character. Only its first character is stored.
            posaudit.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));  
            posaudit.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
            posaudit.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
            posaudit.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);  
            posaudit.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);  
            posaudit.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);  
            posaudit.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);  
            posaudit.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
            posaudit.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);  
            posaudit.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
            // Unlike the tax flag, a missing discount type stays null rather than taking a
            // default.
            posaudit.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType==null?null:XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));  
            posaudit.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);  
            posaudit.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);  
            posaudit.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
            posaudit.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice);
            // Campaign and minimum prices are copied as they stand on the line, next to the net
            // price. The row therefore records the prices in force when the audit call is made.
            posaudit.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice); 
            posaudit.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
            posaudit.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
            posaudit.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
            posaudit.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
            posaudit.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
            posaudit.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
            posaudit.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
            posaudit.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
            posaudit.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
            posaudit.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
            posaudit.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
            posaudit.setBatchId1(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1);
            posaudit.setBatchId2(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2);
            posaudit.setBatchId3(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3);
            posaudit.setBatchId4(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4);
            posaudit.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
            posaudit.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
            posaudit.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
            posaudit.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
            posaudit.setVipId(XposGlobal.xposlogic.xposline.structEpbPosLine.vipId);
            posaudit.setVipDisc(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc);
            posaudit.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
            posaudit.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
            posaudit.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            posaudit.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
            posaudit.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
            posaudit.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
            // headFlg has no null guard, so every selected line must carry a non-empty head flag.
            posaudit.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
            posaudit.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.pts);
            posaudit.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
            posaudit.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
            posaudit.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
            posaudit.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
            posaudit.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
            posaudit.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
            posaudit.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
            posaudit.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
            posaudit.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
            posaudit.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
            posaudit.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
            posaudit.setTraceRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey);
            // The tax reference and tax invoice numbers come from the header, so every row in one
            // call repeats the same values.
            posaudit.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
            posaudit.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);

            // The creation stamp is always the real clock, even when docDate above was replaced by
            // the adjust date.
            posaudit.setCreateDate(new Date());
            posaudit.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);    
            // The row is only queued on the shared logic object. Writing it out is left to
            // whatever later reads that list.
            XposGlobal.xposlogic.addPosauditToList(posaudit);
         }
      }
   }

   /**
    * C : Change Line Discount Info (MIN PRICE)
    */
   public synchronized static void recordAuditTrackForMinPrice(Boolean all, int index, String approvedEmpId) {
      // Writes type 'C' rows for a change to line discount info; the doc comment ties it to the
      // minimum price. The rows copy the same fields as recordAuditTrackForChangePrice, with the
      // approver as the first employee. Keys again count up by one from the negated clock.
      long initKey = -1L * System.currentTimeMillis(); //temporary negative keys based on the current time
      Date date = new Date();
      // When adjustStatus is "Y" the adjust date is used, and a null adjustDate is copied as is.
      // Any other status, including null, keeps the current time.
      if (YES.equals(XposGlobal.xposlogic.xposSetting.adjustStatus)) {
         date = XposGlobal.xposlogic.xposSetting.adjustDate;
      }
      int size = XposGlobal.xposlogic.xposlineList.size();
      for (int i=0; i<size; i++) {
         // Selection works as in the price method: all takes every line, and otherwise only a
         // valid index yields a row.
         if (all || i == index) {
            // This must come before the first xposline read below, or the row would describe
            // whatever line was current before the call.
            XposGlobal.xposlogic.getXposline(i);

            Posaudit posaudit = new Posaudit();
            posaudit.setRecKey(new BigDecimal(initKey++));
            // 'C' is the only value that separates these rows from the 'D' rows built for the same
            // lines.
            posaudit.setType(new Character('C')); 
            posaudit.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posaudit.setLocId(XposGlobal.xposlogic.xposSetting.locId);
            posaudit.setDocDate(date);
            posaudit.setDocId(XposGlobal.xposlogic.xposmas.docId);
            posaudit.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
            posaudit.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
            // The same default applies: a null tax flag becomes 'N' and a present flag contributes
            // only its first character.
            posaudit.setTaxFlg(XposGlobal.xposlogic.xposSetting.taxFlg==null?'N':XposGlobal.xposlogic.xposSetting.taxFlg.charAt(0));
            posaudit.setTaxId(XposGlobal.xposlogic.xposSetting.taxId);
            posaudit.setTaxRate(XposGlobal.xposlogic.xposSetting.taxRate);
            posaudit.setCurrId(XposGlobal.xposlogic.xposSetting.currId);
            posaudit.setCurrRate(XposGlobal.xposlogic.xposSetting.currRate);
            posaudit.setLineNo(new BigDecimal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo));
            posaudit.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));
            posaudit.setRefNo(XposGlobal.xposlogic.xposline.structEpbPosLine.refNo);  
            posaudit.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
            posaudit.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
            // The approver comes from the caller here too, so a change approved by a supervisor
            // names that supervisor rather than the header's first employee.
            posaudit.setEmpId1(approvedEmpId);
            posaudit.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
            posaudit.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));  
            posaudit.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
            posaudit.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
            posaudit.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);  
            posaudit.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);  
            posaudit.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);  
            posaudit.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);  
            posaudit.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
            posaudit.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);  
            posaudit.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
            posaudit.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType==null?null:XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));  
            posaudit.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);  
            posaudit.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);  
            posaudit.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
            posaudit.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice);
            // For this audit type the minimum price is the field of interest, but it is stored
            // through the same setter as every other snapshot.
            posaudit.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice); 
            posaudit.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
            posaudit.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
            posaudit.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
            posaudit.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
            posaudit.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
            posaudit.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
            posaudit.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
            posaudit.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
            posaudit.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
            posaudit.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
            posaudit.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
            posaudit.setBatchId1(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1);
            posaudit.setBatchId2(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2);
            posaudit.setBatchId3(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3);
            posaudit.setBatchId4(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4);
            posaudit.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
            posaudit.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
            posaudit.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
            posaudit.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
            posaudit.setVipId(XposGlobal.xposlogic.xposline.structEpbPosLine.vipId);
            posaudit.setVipDisc(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc);
            posaudit.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
            posaudit.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
            posaudit.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            posaudit.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
            posaudit.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
            posaudit.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
            posaudit.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
            posaudit.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.pts);
            posaudit.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
            posaudit.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
            posaudit.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
            posaudit.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
            posaudit.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
            posaudit.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
            posaudit.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
            posaudit.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
            posaudit.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
            posaudit.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
            posaudit.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
            posaudit.setTraceRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey);
            posaudit.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
            posaudit.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);

            // The creation date is the wall-clock time at this point, so it may differ slightly
            // between rows of the same call.
            posaudit.setCreateDate(new Date());
            posaudit.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);    

            // A null transType, lineType or headFlg on any selected line ends the call before this
            // point. Rows queued for earlier lines are kept.
            XposGlobal.xposlogic.addPosauditToList(posaudit);
         }
      }
   }

   /**
    * B : Compulsory Discount SAVE.
    */
   public synchronized static void recordAuditTrack(Boolean all, int index) {
      // Writes type 'B' rows for a compulsory discount. There is no approver parameter, so the
      // first employee is taken from the document header.
      long initKey = -1L * System.currentTimeMillis(); //temporary negative keys based on the current time
      Date date = new Date();
      // The document date follows the same adjust-date rule as the other methods.
      if (YES.equals(XposGlobal.xposlogic.xposSetting.adjustStatus)) {
         date = XposGlobal.xposlogic.xposSetting.adjustDate;
      }
      int size = XposGlobal.xposlogic.xposlineList.size();
      for (int i=0; i<size; i++) {
         // The all flag is unboxed here as well, so passing null throws before any row is built.
         if (all || i == index) {
            // This must run before any line field is read, so the copies come from line i.
            XposGlobal.xposlogic.getXposline(i);

            Posaudit posaudit = new Posaudit();
            posaudit.setRecKey(new BigDecimal(initKey++));
            // 'B' is the only difference in type code from the 'C' and 'D' rows.
            posaudit.setType(new Character('B')); 
            posaudit.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posaudit.setLocId(XposGlobal.xposlogic.xposSetting.locId);
            posaudit.setDocDate(date);
            posaudit.setDocId(XposGlobal.xposlogic.xposmas.docId);
            posaudit.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
            posaudit.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
            posaudit.setTaxFlg(XposGlobal.xposlogic.xposSetting.taxFlg==null?'N':XposGlobal.xposlogic.xposSetting.taxFlg.charAt(0));
            posaudit.setTaxId(XposGlobal.xposlogic.xposSetting.taxId);
            posaudit.setTaxRate(XposGlobal.xposlogic.xposSetting.taxRate);
            posaudit.setCurrId(XposGlobal.xposlogic.xposSetting.currId);
            posaudit.setCurrRate(XposGlobal.xposlogic.xposSetting.currRate);
            posaudit.setLineNo(new BigDecimal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo));
            posaudit.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));
            posaudit.setRefNo(XposGlobal.xposlogic.xposline.structEpbPosLine.refNo);  
            posaudit.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
            posaudit.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
            // Here the first employee is the header's empId1, where the 'C' and 'D' methods use
            // the caller's approver.
            posaudit.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
            posaudit.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
            posaudit.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));  
            posaudit.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
            posaudit.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
            posaudit.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);  
            posaudit.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);  
            posaudit.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty);  
            posaudit.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);  
            posaudit.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice);
            posaudit.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);  
            posaudit.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum);
            posaudit.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType==null?null:XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));  
            posaudit.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);  
            posaudit.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);  
            posaudit.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
            posaudit.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice);
            posaudit.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice); 
            posaudit.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
            posaudit.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
            posaudit.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
            posaudit.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
            posaudit.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
            posaudit.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
            posaudit.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
            posaudit.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
            posaudit.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
            posaudit.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
            posaudit.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
            posaudit.setBatchId1(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1);
            posaudit.setBatchId2(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2);
            posaudit.setBatchId3(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3);
            posaudit.setBatchId4(XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4);
            posaudit.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
            posaudit.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
            posaudit.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
            posaudit.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
            posaudit.setVipId(XposGlobal.xposlogic.xposline.structEpbPosLine.vipId);
            posaudit.setVipDisc(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc);
            posaudit.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
            posaudit.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal);
            posaudit.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc);
            posaudit.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
            posaudit.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet);
            posaudit.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit);
            // The head flag must be non-empty on each selected line, just as in the other two line
            // methods.
            posaudit.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
            posaudit.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.pts);
            posaudit.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
            posaudit.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
            posaudit.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
            posaudit.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
            posaudit.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
            posaudit.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
            posaudit.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
            posaudit.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
            posaudit.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
            posaudit.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
            posaudit.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
            posaudit.setTraceRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey);
            posaudit.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
            posaudit.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);

            posaudit.setCreateDate(new Date());
            posaudit.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);    
            // The row is queued on the shared list and is not saved by this method.
            XposGlobal.xposlogic.addPosauditToList(posaudit);
         }
      }
   }

   /**
    * Writes exactly one row to record a miscellaneous operation. Line type 'M' marks it, the
    * operation code is stored as the row's name and the given employee is stored as the first
    * employee. Only organisation, location, document, shop, terminal, dates and user are filled.
    * The type code and all line, tax and currency fields are left unset here.
    */
   public synchronized static void recordAuditTrackForOperation(String operationCode, String empId) {
      long initKey = -1L * System.currentTimeMillis(); //temporary negative key based on the current time
      Date date = new Date();
      // The adjust-date rule matches the line methods, so an operation logged during an adjusted
      // session carries the adjust date as its document date.
      if (YES.equals(XposGlobal.xposlogic.xposSetting.adjustStatus)) {
         date = XposGlobal.xposlogic.xposSetting.adjustDate;
      }
      Posaudit posaudit = new Posaudit();
      // Only one row is made, so its key is simply the negated clock value, for example -5000 when
      // the clock reads 5000.
      posaudit.setRecKey(new BigDecimal(initKey++));
      // Here 'M' goes into the line type, not the type field set by the other three methods, so
      // readers of the list must check lineType to find these rows.
      posaudit.setLineType(new Character('M'));
      // The name field, which holds the item name on line rows, carries the operation code here.
      posaudit.setName(operationCode);     
      posaudit.setEmpId1(empId);
      posaudit.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
      posaudit.setLocId(XposGlobal.xposlogic.xposSetting.locId);
      posaudit.setDocDate(date);
      // The document id comes from the header even though no line is involved, so the operation is
      // tied to the document currently open.
      posaudit.setDocId(XposGlobal.xposlogic.xposmas.docId);
      posaudit.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
      posaudit.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
      posaudit.setCreateDate(new Date());
      posaudit.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);    
      // As with the line rows, the operation row is only added to the shared list and nothing is
      // written out here.
      XposGlobal.xposlogic.addPosauditToList(posaudit);
   }

}
