/*
 * Saves the point-of-sale document held in the shared XposGlobal.xposlogic state and loads stored
 * documents back into that state. addDocument turns the current master, lines and payments into
 * Posmas, Posline and Pospay rows, plus deposit rows for a deposit and closing updates for a
 * collection or refund, and saves them in one transaction on an ad hoc connection. After the
 * commit it drives the display, drawer and receipt printing, then resets the state for the next
 * sale. addHoldDocument and getHolddocument park and restore a sale in the hold tables, and
 * deleteHoldDoc clears those rows once the sale is saved. getPosdayendDocument commits a day-close
 * master with amount and document rows, and addPosdayendDocument takes that list to mark the
 * documents closed and write the transfer queue; getDocument and getDepositDocument refill the
 * shared state from a stored sale or deposit.
 */
package com.bririren.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosDayCloseDoc;
import com.bririren.pst.entity.PosDayCloseMas;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosMcMas;
import com.bririren.pst.entity.PosMcVipLog;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosSeqNo;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.PoslineHold;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.PosmasHold;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.bririren.pst.entity.SysTransQueueData;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.bririren.pst.entity.SysTransQueueMas;
import com.bririren.pst.entity.TmpVipRedeem;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.bririren.xpos.bean.DayCloseAmtBean;
import com.bririren.xpos.io.XposIoUtility;
import com.bririren.xpos.io.XposStringParser;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Saves the point-of-sale document being edited and then runs the printing, drawer and display
 * steps that follow a sale.
 */public class XposDocumentUtility {

    /**
     * CHARACTER_YES marks a cash-carry line in addDocument. CHARACTER_NO is written when a line's
     * VIP discount flag, a hold line's discount type, or a deposit line's cash-carry or takeaway
     * flag is null. It is also the line type tested when a held line's PLU cannot be loaded.
     */
    private static final Character CHARACTER_YES = new Character('Y');
    private static final Character CHARACTER_NO = new Character('N');

    /**
     * Returns true only after the commit and false on every failure. Rows go into one list in a
     * fixed order: the master, then the deposit master for a deposit, then the closing updates for
     * a collection or refund. Each line then adds its Posline, any closing updates and any deposit
     * line, and the payments come last. Despite the throws clause, any Throwable raised inside
     * ends in the outer catch, which shows it and returns false. After a successful save the
     * shared state is reinitialised, so it no longer holds the saved document.
     */
    public static synchronized boolean addDocument() throws InterruptedException, SQLException {
        try {
            // This home variable only serves the rec-key request below. It tells getManyRecKey
            // which charset, user, organisation, location and application code the keys are for.
            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
            modifiedApplicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            modifiedApplicationHomeVariable.setHomeUserId(XposGlobal.xposlogic.xposSetting.userId);
            modifiedApplicationHomeVariable.setHomeOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            modifiedApplicationHomeVariable.setHomeLocId(XposGlobal.xposlogic.xposSetting.locId);
            modifiedApplicationHomeVariable.setHomeAppCode("POSN");
            // Keys needed: one for the master and one per line and per payment, so 3 lines and 1
            // payment need 5. A deposit (G) doubles this to 10, leaving room for the deposit
            // master and one deposit line per line. Cash-carry lines get no deposit row, so some
            // of the requested keys may not be used.
            int recKeyCount = "G".equals(XposGlobal.xposlogic.xposmas.transType) ? (1 + XposGlobal.xposlogic.xposlineList.size() + XposGlobal.xposlogic.xpospayList.size()) * 2 : 1 + XposGlobal.xposlogic.xposlineList.size() + XposGlobal.xposlogic.xpospayList.size();
            int count = 0;
            // Server keys are requested only when the online setting is Y. Offline the list stays
            // null, isFindRecKeys is false, and every key below is derived from the negative
            // timestamp instead.
            List<String> recKeys = "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingOnline) ? EpbCommonQueryUtility.getManyRecKey(modifiedApplicationHomeVariable, recKeyCount, false) : null;
            // Server keys are used only when the server granted at least recKeyCount of them. A
            // short list is treated like no list, so within one document the keys all come from
            // one source: every later key choice tests this same flag.
            boolean isFindRecKeys = !(recKeys == null || recKeys.isEmpty() || recKeys.size() < recKeyCount);
            // list collects every entity saved in the transaction. The order of the adds is the
            // order handed to the direct push and to the local merge.
            List list = new ArrayList();
            // uploadList gathers PosMcVipLog rows, one per member campaign, which are pushed to
            // the server only after the commit. The campaign lookup in the line loop also scans it
            // to avoid duplicates.
            List uploadList = new ArrayList();
            // localUpdateList gathers the keys of P-type campaigns met on the lines. Their
            // POS_MC_MAS status is checked and possibly changed only after the commit.
            List<BigDecimal> localUpdateList = new ArrayList<BigDecimal>();
            // Set before the empty-line check. It is cleared here when there are no lines, and
            // otherwise in the finally of the connection block below.
            XposGlobal.xposlogic.xposSetting.addingDocument = true;
            if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                // An empty line list saves nothing and returns before any connection is taken.
                // This return is outside the connection block's finally, so the flag has to be
                // cleared by hand here.
                XposGlobal.xposlogic.xposSetting.addingDocument = false;
                return false;
            }
            String defPmId = "";
            BigDecimal maxPayMoney = null;
            String kktContent = "";
            boolean exchangeItems = false;
            boolean normalItems = false;
            // Picks the payment with the largest payMoney as the document's main payment method,
            // so cash 20 and card 50 give card. Ties keep the earlier payment, and a null amount
            // on a later payment counts as zero. The loop leaves xposlogic.xpospay pointing at the
            // last payment.
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.xpospay = XposGlobal.xposlogic.xpospayList.get(i);
                if (maxPayMoney == null) {
                    maxPayMoney = XposGlobal.xposlogic.xpospay.structPosPay.payMoney;
                    // The first payment seeds the maximum. When its payMoney is null, maxPayMoney
                    // stays null and the next payment is taken as if it were the first.
                    defPmId = XposGlobal.xposlogic.xpospay.structPosPay.pmId;
                } else if (maxPayMoney.compareTo(XposGlobal.xposlogic.xpospay.structPosPay.payMoney == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payMoney) < 0) {
                    maxPayMoney = XposGlobal.xposlogic.xpospay.structPosPay.payMoney;
                    defPmId = XposGlobal.xposlogic.xpospay.structPosPay.pmId;
                }
            }

            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            try {
                // Everything below runs on this one connection so that the final merge is a single
                // transaction. A null connection returns false, and the finally still clears
                // addingDocument.
                adHocConnection = Engine.getAdHocConnection();
                if (adHocConnection == null) {
                    return false;
                }

                // With autocommit off nothing becomes visible until the commit after the merge.
                // Each early return after this point rolls back first, except the column-length
                // check, which returns before any write on the connection.
                adHocConnection.setAutoCommit(false);
                // The master takes the first server key, or offline the negative current time in
                // milliseconds, such as "-1000" at time 1000. count indexes into the server list
                // and rises with each key taken. Offline, each later key is recKey minus
                // recKeyStep, so a document uses -1000, -1001, -1002 and so on.
                String recKey = isFindRecKeys ? recKeys.get(count++) : -1L * System.currentTimeMillis() + "";
                // masRecKey keeps the master key as text. Lines, payments and queue rows parse it
                // with new BigInteger, so a server key must be an integer string.
                String masRecKey = recKey;
                BigDecimal recKeyStep = BigDecimal.ZERO;
                String traceRecKey = null;
                // Get date and time
                Date docDate = XposCommonUtility.getDocDate();
                // docDate keeps the time of day for xposmas and for the day-change test below.
                // docDateAftTrunc, from getTruncDate, is what the master, lines, deposit rows and
                // payments store as DOC_DATE.
                Date docDateAftTrunc = XposCommonUtility.getTruncDate(docDate);
                // One creation time is shared by xposmas and the Posmas row, so both carry the
                // same value.
                Date createDate = new Date();

                // Initialize redeem evcoucher and points
                BigDecimal redeemEvcouher = BigDecimal.ZERO;
                // Both redemption amounts stay zero unless a member is set on an A or G document
                // that has an X line. They decide whether the balance check and the TmpVipRedeem
                // push run before the save.
                BigDecimal redeemPoints = BigDecimal.ZERO;

                //Initialize doc date, create date, mas no and doc id
                XposGlobal.xposlogic.xposmas.docDate = docDate;
                // xposmas gets the full timestamps. After the commit, lastTransactionDate is
                // copied from this docDate for the next document's day test.
                XposGlobal.xposlogic.xposmas.createDate = createDate;

                // Only the yyyyMMdd day of the last saved document is compared with today's. On a
                // new day getCurrentMasNo is called, on the same day getMaxMasNo. The docId and
                // the masNo below read xposSetting.masNo after these calls.
                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                if (!sf.format(XposGlobal.xposlogic.xposSetting.lastTransactionDate).equals(sf.format(XposGlobal.xposlogic.xposmas.docDate))) {
                    XposGlobal.xposlogic.xposSetting.getCurrentMasNo(docDate);
                } else {
                    XposGlobal.xposlogic.xposSetting.getMaxMasNo(docDate);
                }

                // The docId is built from the document day and xposSetting.masNo. A null or blank
                // result rolls back and returns false before any row is built.
                XposGlobal.xposlogic.xposmas.docId = XposCommonUtility.getDocIdForNewDocument(docDate, XposGlobal.xposlogic.xposSetting.masNo);
                if (XposGlobal.xposlogic.xposmas.docId == null || XposGlobal.xposlogic.xposmas.docId.trim().length() == 0) {
                    adHocConnection.rollback();
                    return false;
                }

                // Currency, tax and user are copied from the terminal settings into xposmas, so
                // every row below, reading xposmas, carries the terminal's current values.
                XposGlobal.xposlogic.xposmas.currId = XposGlobal.xposlogic.xposSetting.currId;
                XposGlobal.xposlogic.xposmas.currRate = XposGlobal.xposlogic.xposSetting.currRate;
                XposGlobal.xposlogic.xposmas.masNo = XposGlobal.xposlogic.xposSetting.masNo;
                // taxFlg is later stored as its first character, so the setting must hold at least
                // one character by the time the master is built.
                XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
                XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
                XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
                XposGlobal.xposlogic.xposmas.userId = XposGlobal.xposlogic.xposSetting.userId;

                //Calculate cum pt
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    XposGlobal.xposlogic.xposmas.cumPts = XposGlobal.xposlogic.xposVip.cumPts.subtract(XposGlobal.xposlogic.xposmas.totalPts);
                } else {
                    XposGlobal.xposlogic.xposmas.cumPts = XposGlobal.xposlogic.xposVip.cumPts.add(XposGlobal.xposlogic.xposmas.totalPts);
                }
                XposGlobal.xposlogic.xposmas.cumPts = XposGlobal.xposlogic.xposVip.cumPts.add(XposGlobal.xposlogic.xposmas.totalConsumePts);

                // The queue header, its data rows and its detail rows describe this document for
                // transfer. They are saved only when the direct server push is not tried or fails.
                // After a successful push only the document rows themselves are stored locally.
                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                // The header records charset, application POSN, location, organisation, user, shop
                // and terminal, and names POSMAS and the master key as the record it is about.
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                sysTransQueueMas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSMAS");
                // New queue headers start with status A, in addDocument and in the day close
                // alike.
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(XposGlobal.xposlogic.xposSetting.userId);
                sysTransQueueMas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                sysTransQueueMas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);

                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueData> sysTransQueueData2s = new ArrayList<SysTransQueueData>();

                // Data rows name each table of the document under the master key: mainFlg N for
                // the master table POSMAS, Y for its child tables POSLINE and POSPAY.
                SysTransQueueData sysTransQueueData = new SysTransQueueData();
                sysTransQueueData.setCreateTime(new Date());
                sysTransQueueData.setMainFlg('N');
                // Each data row references the header entity object itself rather than a key
                // value, and the header is merged together with them.
                sysTransQueueData.setMasRecKey(sysTransQueueMas);
                sysTransQueueData.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueData.setRecTable("POSMAS");
                sysTransQueueDatas.add(sysTransQueueData);

                sysTransQueueData = new SysTransQueueData();
                sysTransQueueData.setCreateTime(new Date());
                sysTransQueueData.setMainFlg('Y');
                sysTransQueueData.setMasRecKey(sysTransQueueMas);
                sysTransQueueData.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueData.setRecTable("POSLINE");
                sysTransQueueDatas.add(sysTransQueueData);

                // A POSPAY data row is made only when the document has payments.
                if (XposGlobal.xposlogic.xpospayList.size() > 0) {
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueData.setRecTable("POSPAY");
                    sysTransQueueDatas.add(sysTransQueueData);
                }

                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                List<SysTransQueueDtl> sysTransQueueDtl2s = new ArrayList<SysTransQueueDtl>();

                // Detail rows list individual record keys: this one the master. The line,
                // deposit-line and payment loops below each add one per row they create.
                SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                sysTransQueueDtl.setRecTable("POSMAS");
                sysTransQueueDtl.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueDtls.add(sysTransQueueDtl);

                // Add posmas to upload list
                Posmas posmas = new Posmas();

                // Returns (E) and refunds (J) store negated amounts, here and in every similar
                // branch below. All amounts are cut to 9 decimals with ROUND_DOWN, which truncates
                // toward zero: 12.5 on a return becomes -12.500000000, and 1.2345678919 becomes
                // 1.234567891.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null ? null : XposGlobal.xposlogic.xposmas.beforeDisc.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null ? null : XposGlobal.xposlogic.xposmas.beforeDisc.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);

                // The change given follows the same sign rule, so a refund stores negative change.
                // A null value stays null.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setChange(XposGlobal.xposlogic.xposmas.change == null ? null : XposGlobal.xposlogic.xposmas.change.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setChange(XposGlobal.xposlogic.xposmas.change == null ? null : XposGlobal.xposlogic.xposmas.change.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
                posmas.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
                // The master uses the same creation time as xposmas, while LASTUPDATE is taken
                // fresh.
                posmas.setCreateDate(createDate);
                posmas.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                posmas.setCumPts(XposGlobal.xposlogic.xposmas.cumPts == null ? null : XposGlobal.xposlogic.xposmas.cumPts.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setCurrId(XposGlobal.xposlogic.xposmas.currId);
                // The currency rate is truncated to 9 decimals and never negated, since it is not
                // an amount.
                posmas.setCurrRate(XposGlobal.xposlogic.xposmas.currRate == null ? null : XposGlobal.xposlogic.xposmas.currRate.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setDocId(XposGlobal.xposlogic.xposmas.docId);
                posmas.setDocDate(docDateAftTrunc);
                // A sale master always starts with an empty deposit type.
                posmas.setDepositType("");
                posmas.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
                posmas.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
                // Both the grand total and the deposit grand total are negated on E and J and
                // truncated otherwise.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal == null ? null : XposGlobal.xposlogic.xposmas.grandTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setGrantTotalDeposit(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal == null ? null : XposGlobal.xposlogic.xposmas.grandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setGrantTotalDeposit(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setLastupdate(new Date());
                posmas.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                // lineCount and payCount are the sizes of the in-memory lists, so they count every
                // line and payment, including cash-carry deposit lines that get no deposit row.
                posmas.setLineCount(XposGlobal.xposlogic.xposlineList.size());
                posmas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                posmas.setLumpsumDisc(XposGlobal.xposlogic.xposmas.lumpsuDisc.setScale(9, BigDecimal.ROUND_DOWN));
                // masNo is an int in xposmas and goes through its string form to become the
                // BigDecimal column value.
                posmas.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + ""));
                posmas.setName(XposGlobal.xposlogic.xposmas.vipName);
                posmas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                posmas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                // payMoney and payVoucher follow the same E/J sign rule.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney == null ? null : XposGlobal.xposlogic.xposmas.payMoney.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher == null ? null : XposGlobal.xposlogic.xposmas.payVoucher.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney == null ? null : XposGlobal.xposlogic.xposmas.payMoney.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher == null ? null : XposGlobal.xposlogic.xposmas.payVoucher.setScale(9, BigDecimal.ROUND_DOWN));
                }

                // References to an original document, such as refDocId and refDocDate set by a
                // return or collection, are copied unchanged.
                posmas.setPayCount(XposGlobal.xposlogic.xpospayList.size());
                posmas.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                posmas.setRefDocId(XposGlobal.xposlogic.xposmas.refDocId);
                posmas.setRefDocDate(XposGlobal.xposlogic.xposmas.refDocDate);
                // The master takes recKey itself and the step moves to 1, so the first offline key
                // after it is recKey - 1.
                posmas.setRecKey(new BigDecimal(recKey));
                recKeyStep = recKeyStep.add(BigDecimal.ONE);

                // Receivable and received amounts follow the sign rule.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setReceivable(XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setReceive(XposGlobal.xposlogic.xposmas.receive == null ? null : XposGlobal.xposlogic.xposmas.receive.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    // RoundAmt is negated for E and J like the other amounts, but it keeps its own
                    // scale without the 9-decimal cut, on both branches.
                    posmas.setRoundAmt(XposGlobal.xposlogic.xposmas.RoundAmt == null ? null : XposGlobal.xposlogic.xposmas.RoundAmt.multiply(XposConstants.MINUS_ONE));
                } else {
                    posmas.setReceivable(XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setReceive(XposGlobal.xposlogic.xposmas.receive == null ? null : XposGlobal.xposlogic.xposmas.receive.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setRoundAmt(XposGlobal.xposlogic.xposmas.RoundAmt);
                }

                // Remark, time slot, delivery date, return id and source id are copied as they
                // are.
                posmas.setRemark(XposGlobal.xposlogic.xposmas.remark);
                posmas.setTimeslotId(XposGlobal.xposlogic.xposmas.timeslotId);
                posmas.setDlyDate(XposGlobal.xposlogic.xposmas.dlyDate);
                posmas.setReturnId(XposGlobal.xposlogic.xposmas.returnId);
                posmas.setSourceId(XposGlobal.xposlogic.xposmas.sourceId);
                // Shop id and name come from the terminal settings, not from the document.
                posmas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                posmas.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                posmas.setRefShopId(XposGlobal.xposlogic.xposmas.refShopId);
                // A new document is saved with status B. getPosdayendDocument later picks up
                // exactly the B rows of this shop and terminal, and the day close sets them to D.
                posmas.setStatusFlg('B');
                // taxFlg and transType are stored as their first character, so both must be
                // non-empty here.
                posmas.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                posmas.setTaxId(XposGlobal.xposlogic.xposmas.taxId);
                // The tax rate is truncated to 9 decimals and never negated.
                posmas.setTaxRate(XposGlobal.xposlogic.xposmas.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                posmas.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));

                // Deposit, discount, net, points and tax totals follow the E/J sign rule.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit == null ? null : XposGlobal.xposlogic.xposmas.totalDeposit.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalDisc(XposGlobal.xposlogic.xposmas.totalDisc == null ? null : XposGlobal.xposlogic.xposmas.totalDisc.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalNet(XposGlobal.xposlogic.xposmas.totalNet == null ? null : XposGlobal.xposlogic.xposmas.totalNet.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalPts(XposGlobal.xposlogic.xposmas.totalPts == null ? null : XposGlobal.xposlogic.xposmas.totalPts.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalTax(XposGlobal.xposlogic.xposmas.totalTax == null ? null : XposGlobal.xposlogic.xposmas.totalTax.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit == null ? null : XposGlobal.xposlogic.xposmas.totalDeposit.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalDisc(XposGlobal.xposlogic.xposmas.totalDisc == null ? null : XposGlobal.xposlogic.xposmas.totalDisc.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalNet(XposGlobal.xposlogic.xposmas.totalNet == null ? null : XposGlobal.xposlogic.xposmas.totalNet.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalPts(XposGlobal.xposlogic.xposmas.totalPts == null ? null : XposGlobal.xposlogic.xposmas.totalPts.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setTotalTax(XposGlobal.xposlogic.xposmas.totalTax == null ? null : XposGlobal.xposlogic.xposmas.totalTax.setScale(9, BigDecimal.ROUND_DOWN));
                }

                //trace rec key
                if (XposGlobal.xposlogic.xposmas.traceRecKey != null && !"".equals(XposGlobal.xposlogic.xposmas.traceRecKey)) {
                    traceRecKey = XposGlobal.xposlogic.xposmas.traceRecKey;
                } else {
                    traceRecKey = XposGlobal.xposlogic.xposSetting.posNo + recKey;
                }

                // This master trace key is also given to the deposit master of a deposit. The same
                // variable is then reassigned per line.
                posmas.setTraceRecKey(traceRecKey);

                posmas.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));
                // TIME_STAMP is the site number, a colon and the current time as yyyyMMddHHmmss.
                // The deposit rows and the payments use the yyyy-MM-dd HH:mm:ss pattern instead.
                posmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                // A blank member id is stored as null. Without a member id the VIP discount falls
                // back to the terminal's default discount.
                posmas.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                posmas.setVipDisc(XposGlobal.xposlogic.xposmas.vipID == null || "".equals(XposGlobal.xposlogic.xposmas.vipID) ? XposGlobal.xposlogic.xposSetting.defDiscNum : XposGlobal.xposlogic.xposmas.vipDisc);
                // A null point coefficient stays null, and any other value is truncated.
                posmas.setVipPointCoef(XposGlobal.xposlogic.xposmas.vipPointCoef == null ? null : XposGlobal.xposlogic.xposmas.vipPointCoef.setScale(9, BigDecimal.ROUND_DOWN));
                // The main payment method found above goes to PM_ID. Its sub method is looked up
                // through getSubPmId, and a blank result is stored as null.
                posmas.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                String subPmId = XposCommonUtility.getSubPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                posmas.setSubPmId(subPmId == null || subPmId.trim().length() == 0 ? null : subPmId);
                // Head count, table (stored as ZONE_ID) and check-in time come from the document,
                // and the save time becomes the checkout time.
                posmas.setHeadCount(XposGlobal.xposlogic.xposmas.headCount);
                posmas.setZoneId(XposGlobal.xposlogic.xposmas.tableId);
                posmas.setCheckin(XposGlobal.xposlogic.xposmas.checkIn);
                posmas.setCheckout(new Date());

                // The delivery address fields are copied one to one.
                posmas.setDaddrName(XposGlobal.xposlogic.xposmas.daddrName);
                posmas.setDaddress1(XposGlobal.xposlogic.xposmas.daddress1);
                posmas.setDaddress2(XposGlobal.xposlogic.xposmas.daddress2);
                posmas.setDaddress3(XposGlobal.xposlogic.xposmas.daddress3);
                posmas.setDaddress4(XposGlobal.xposlogic.xposmas.daddress4);
                posmas.setDcityId(XposGlobal.xposlogic.xposmas.dcityId);
                posmas.setDstateId(XposGlobal.xposlogic.xposmas.dstateId);
                posmas.setDcountryId(XposGlobal.xposlogic.xposmas.dcountryId);
                posmas.setDpostalcode(XposGlobal.xposlogic.xposmas.dpostalcode);
                posmas.setDphone(XposGlobal.xposlogic.xposmas.dphone);
                posmas.setDfax(XposGlobal.xposlogic.xposmas.dfax);
                posmas.setDzoneId(XposGlobal.xposlogic.xposmas.dzoneId);
                posmas.setDattnTo(XposGlobal.xposlogic.xposmas.dattnTo);

                // First pass over the lines: it totals the stock quantity of S lines, finds VIP
                // redemptions and sets the exchange flags. getXposline(i) is called before each
                // line is read through XposGlobal.xposlogic.xposline.
                for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    // For an S line the test reduces to the document type. The quantity is added
                    // as it is on A, G and H documents and negated on E and J, so an E document
                    // with S lines of 2 and 3 totals -5. TOTAL_STK_QTY stays null when there is no
                    // S line.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        if ((!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                                && (!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || !"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                            // A null running total counts as zero before the first addition.
                            posmas.setTotalStkQty((posmas.getTotalStkQty() == null ? BigDecimal.ZERO : posmas.getTotalStkQty()).add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty));
                        } else {
                            posmas.setTotalStkQty((posmas.getTotalStkQty() == null ? BigDecimal.ZERO : posmas.getTotalStkQty()).add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.multiply(XposConstants.MINUS_ONE)));
                        }
                    }

                    // Redemption is looked at only for A or G documents with a member. An X line
                    // counts as points, its absolute quantity, when refFlg3 is Y or the e-voucher
                    // setting is not Y. Otherwise it counts as e-voucher value, |quantity × net
                    // price|, so 2 × -10 gives 20. Each match replaces the earlier value instead
                    // of adding to it.
                    if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.length() != 0) {
                        if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            if (("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) || ((XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X")) && (!XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher.equals("Y")))) {
                                redeemPoints = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.abs();
                            } else if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X") && XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher.equals("Y")) {
                                redeemEvcouher = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.multiply(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice).abs();
                            }
                        }
                    }

                    // A line is an exchange item when it is a returned (E) S or N line that points
                    // back to a POSN document with a doc id, as getDocument's RETURN branch sets
                    // up. A new sold (A) S or N line is a normal item. Both flags are read after
                    // the loop.
                    if ("E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) && ("S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) && "POSN".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode) && XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId != null && XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId.trim().length() != 0) {
                        exchangeItems = true;
                    } else if ("A".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) && ("S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))) {
                        normalItems = true;
                    }
                }

                // The master goes into the list first and is kept as a reference, so later changes
                // to posmas, such as the switch to type B, still reach the saved row.
                list.add(posmas);

                // A sale holding exchange items is refused, with a rollback and no message, unless
                // it also holds a normal item and the amount due is not negative. A receivable of
                // -5 is refused, while 0 passes.
                if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && exchangeItems) {
                    if (!normalItems) {
                        adHocConnection.rollback();
                        return false;
                    }
                    if (BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.receivable) > 0) {
                        adHocConnection.rollback();
                        return false;
                    }
                }

                String depositMasRecKey = null;
                // A deposit (G) also gets a POSDEPOSITMAS master sharing the document id and trace
                // key. Its deposit lines are added in the line loop below and point at
                // depositMasRecKey.
                if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    Posdepositmas posdepositmas = new Posdepositmas();
                    posdepositmas.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);
                    posdepositmas.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
                    posdepositmas.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
                    posdepositmas.setCollectionShopId("");
                    posdepositmas.setCreateDate(new Date());
                    // The deposit master takes its customer, employee, location and number fields
                    // from the same xposmas values as the sale master.
                    posdepositmas.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                    posdepositmas.setCumPts(XposGlobal.xposlogic.xposmas.cumPts == null ? null : XposGlobal.xposlogic.xposmas.cumPts.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setDocDate(docDateAftTrunc);
                    posdepositmas.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    posdepositmas.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
                    posdepositmas.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
                    // The deposit master's tax is the collection tax total, not the sale tax
                    // total.
                    posdepositmas.setTotalTax(XposGlobal.xposlogic.xposmas.totalTaxCollection);
                    posdepositmas.setGrantTotal(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setLastupdate(new Date());
                    posdepositmas.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                    posdepositmas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    posdepositmas.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + ""));
                    posdepositmas.setName(XposGlobal.xposlogic.xposmas.vipName);
                    posdepositmas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    posdepositmas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                    // The deposit master takes the next server key, or offline recKey minus the
                    // step, so -1001 after a master of -1000. A null or empty key rolls back and
                    // returns false.
                    depositMasRecKey = isFindRecKeys ? recKeys.get(count++) : new BigDecimal(recKey).subtract(recKeyStep) + "";
                    if (depositMasRecKey == null || "".equals(depositMasRecKey)) {
                        adHocConnection.rollback();
                        return false;
                    }
                    // The step moves on so the first line's key comes after the deposit master's.
                    posdepositmas.setRecKey(new BigDecimal(depositMasRecKey));
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    // The amount still due on the deposit is its grand total less the deposit
                    // paid, nulls counting as zero, so 300 - 100 = 200.
                    posdepositmas.setReceivable(
                            (XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.depositGrandTotal).subtract(
                            XposGlobal.xposlogic.xposmas.totalDeposit == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.totalDeposit).setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                    posdepositmas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    posdepositmas.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                    posdepositmas.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    // The deposit master's timestamp uses the dashed date pattern.
                    posdepositmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    posdepositmas.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit == null ? null : XposGlobal.xposlogic.xposmas.totalDeposit.setScale(9, BigDecimal.ROUND_DOWN));
                    // Deposit points come from totalDepositPts, not from totalPts.
                    posdepositmas.setTotalPts(XposGlobal.xposlogic.xposmas.totalDepositPts == null ? null : XposGlobal.xposlogic.xposmas.totalDepositPts.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setTraceRecKey(traceRecKey);
                    posdepositmas.setTransType('G');
                    // Without a member id the terminal default discount is stored, otherwise the
                    // member's discount. Either may be null and is then stored as null.
                    posdepositmas.setVipDisc(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("") ? XposGlobal.xposlogic.xposSetting.defDiscNum == null ? null : XposGlobal.xposlogic.xposSetting.defDiscNum.setScale(9, BigDecimal.ROUND_DOWN) : XposGlobal.xposlogic.xposmas.vipDisc == null ? null : (XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN)));
                    posdepositmas.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                    posdepositmas.setVipPointCoef(XposGlobal.xposlogic.xposmas.vipPointCoef.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    // The sub method is recomputed from the same main method, so both masters
                    // carry the same one.
                    subPmId = XposCommonUtility.getSubPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    posdepositmas.setSubPmId(subPmId == null || subPmId.trim().length() == 0 ? null : subPmId);
                    posdepositmas.setRemark(XposGlobal.xposlogic.xposmas.remark);
                    list.add(posdepositmas);

                    sysTransQueueData = new SysTransQueueData();
                    // These queue rows carry docDate as their create time, while the master's
                    // first queue rows carry the time they were built.
                    sysTransQueueData.setCreateTime(docDate);
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    // The deposit master gets data rows for POSDEPOSITMAS (N) and POSDEPOSITLINE
                    // (Y) under its own key, all under the one header.
                    sysTransQueueData.setRecKeyOld(new BigInteger(depositMasRecKey));
                    sysTransQueueData.setRecTable("POSDEPOSITMAS");
                    sysTransQueueDatas.add(sysTransQueueData);

                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(docDate);
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(new BigInteger(depositMasRecKey));
                    sysTransQueueData.setRecTable("POSDEPOSITLINE");
                    sysTransQueueDatas.add(sysTransQueueData);

                    // A queue detail for the deposit master key.
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSDEPOSITMAS");
                    sysTransQueueDtl.setRecKeyOld(new BigInteger(depositMasRecKey));
                    sysTransQueueDtls.add(sysTransQueueDtl);
                }

                // Collections (H) and refunds (J) carrying a trace key close the original deposit.
                // The POSDEPOSITMAS row and the type G POSMAS row with the same trace key get this
                // document's date and id as close data and join the transaction.
                if (("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType))
                        && XposGlobal.xposlogic.xposmas.traceRecKey != null && !"".equals(XposGlobal.xposlogic.xposmas.traceRecKey)) {
                    // Only the first row with the trace key is used, and it is read through
                    // LocalPersistence rather than from the server.
                    List entities = LocalPersistence.getResultList(Posdepositmas.class, "SELECT * FROM POSDEPOSITMAS WHERE TRACE_REC_KEY = ? ", new Object[]{XposGlobal.xposlogic.xposmas.traceRecKey});
                    Posdepositmas posdepositmasUpdate = entities != null && !entities.isEmpty() ? (Posdepositmas) entities.get(0) : null;
                    if (posdepositmasUpdate != null) {
                        if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            // Both branches leave the deposit master as type G; what changes is
                            // its close date, close document id and last-update data.
                            posdepositmasUpdate.setTransType(new Character('G'));
                        }
                        if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            posdepositmasUpdate.setTransType(new Character('G'));
                        }

                        // The close date is the full docDate, not the truncated day.
                        posdepositmasUpdate.setCloseDate(docDate);
                        posdepositmasUpdate.setCloseDocId(XposGlobal.xposlogic.xposmas.docId);
                        posdepositmasUpdate.setLastupdate(new Date());
                        posdepositmasUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                        // The updated deposit master is merged with the new rows and gets a data
                        // row and a detail row under its own existing key.
                        list.add(posdepositmasUpdate);
                        sysTransQueueData = new SysTransQueueData();
                        sysTransQueueData.setCreateTime(docDate);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        // Queue rows for updated rows use the row's stored key, converted from
                        // BigDecimal with toBigInteger.
                        sysTransQueueData.setRecKeyOld(posdepositmasUpdate.getRecKey().toBigInteger());
                        sysTransQueueData.setRecTable("POSDEPOSITMAS");
                        sysTransQueueDatas.add(sysTransQueueData);

                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setRecTable("POSDEPOSITMAS");
                        sysTransQueueDtl.setRecKeyOld(posdepositmasUpdate.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                    entities.clear();

                    // The original POSMAS row is found by trace key and type G, so only the
                    // deposit document itself matches, not other documents sharing the key.
                    entities = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE TRACE_REC_KEY = ? AND TRANS_TYPE = 'G'", new Object[]{XposGlobal.xposlogic.xposmas.traceRecKey});
                    Posmas posmasUpdate = entities != null && !entities.isEmpty() ? (Posmas) entities.get(0) : null;
                    if (posmasUpdate != null) {
                        posmasUpdate.setCloseDate(docDate);
                        posmasUpdate.setCloseDocId(XposGlobal.xposlogic.xposmas.docId);
                        if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            // Only a collection records the collecting shop on the original POSMAS
                            // row. Both H and J set its payment method to this document's main
                            // method.
                            posmasUpdate.setCollectionShopId(XposGlobal.xposlogic.xposSetting.shopId);
                        }

                        posmasUpdate.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                        posmasUpdate.setLastupdate(new Date());
                        posmasUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                        // The original POSMAS row is merged with the new rows and queued under its
                        // own key.
                        list.add(posmasUpdate);
                        sysTransQueueData = new SysTransQueueData();
                        sysTransQueueData.setCreateTime(docDate);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
                        sysTransQueueData.setRecKeyOld(posmasUpdate.getRecKey().toBigInteger());
                        sysTransQueueData.setRecTable("POSMAS");
                        sysTransQueueDatas.add(sysTransQueueData);

                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setRecTable("POSMAS");
                        sysTransQueueDtl.setRecKeyOld(posmasUpdate.getRecKey().toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }
                }
                Map<BigDecimal, BigDecimal> poslineOriRecKeyToNewMapping = new HashMap<BigDecimal, BigDecimal>();
                BigDecimal lineRecKey = BigDecimal.ZERO;
                // Second pass: one Posline per in-memory line, numbered from 1 in list order
                // whatever line numbers the in-memory lines had. For H and J it also closes the
                // original G lines, and for G lines it adds a deposit line.
                for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                    Posline posline = new Posline();

                    // Add posline to upload list
                    XposGlobal.xposlogic.getXposline(i);

                    // Add to KKT Content
                    kktContent = "".equals(kktContent) ? XposGlobal.xposlogic.xposline.structEpbPosLine.name + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)
                            : kktContent + "," + XposGlobal.xposlogic.xposline.structEpbPosLine.name + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                    // Batch ids are always saved empty.
                    posline.setBatchId1("");
                    posline.setBatchId2("");
                    posline.setBatchId3("");
                    posline.setBatchId4("");
                    // A returned line with a zero campaign price stores the net price as its
                    // campaign price, so camPrice 0 and netPrice 8 give 8. Other lines keep their
                    // campaign price, truncated.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.transType != null && "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        if (XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.compareTo(BigDecimal.ZERO) == 0) {
                            posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        } else {
                            posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        }
                    } else {
                        posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    }
                    // Cash-carry and takeaway flags are copied as Characters.
                    posline.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
                    posline.setTakeawayFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg);
                    posline.setCreateDate(new Date());
                    posline.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    // Currency and rate come from the master, so every line carries the document's
                    // currency.
                    posline.setCurrId(XposGlobal.xposlogic.xposmas.currId);
                    posline.setCurrRate(XposGlobal.xposlogic.xposmas.currRate == null ? null : XposGlobal.xposlogic.xposmas.currRate.setScale(9, BigDecimal.ROUND_DOWN));
                    // Line deposits follow the document's E/J sign rule.
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        posline.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    } else {
                        posline.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    // Deposit reference, type and the discount fields are copied. Discount type is
                    // stored as its first character or null.
                    posline.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
                    posline.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
                    posline.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);
                    posline.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);
                    posline.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);
                    // The discount number is truncated to 9 decimals and never negated.
                    posline.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));
                    // Lines store the truncated day and the master's docId.
                    posline.setDocDate(docDateAftTrunc);
                    posline.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    // A line without its own salesperson takes the document's.
                    posline.setEmpId1(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                    posline.setEmpId2(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                    // A null head flag stays null, otherwise its first character.
                    posline.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
                    posline.setLastupdate(new Date());
                    posline.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    posline.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                    // Amount signs: on E and J documents every line is negated except an X line
                    // without a stock id, which is stored as it is. Lines of all other document
                    // types keep their sign, so a returned line total of 30 is stored as -30.
                    if (("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && !"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        posline.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    } else if (!(("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) && ("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && null != XposGlobal.xposlogic.xposline.structEpbPosLine.stkId && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId)))) {
                        posline.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.setScale(9, BigDecimal.ROUND_DOWN));
                    } else {
                        posline.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        posline.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    // Line type is stored as its first character, or null.
                    posline.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                    posline.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    // Both MAIN_REC_KEY and MAS_REC_KEY point at the POSMAS key. The REPRINT and
                    // RETURN queries in getDocument find the lines through MAS_REC_KEY.
                    posline.setMainRecKey(new BigInteger(masRecKey));
                    posline.setMasRecKey(new BigInteger(masRecKey));
                    // Campaign code, location, document and key are copied. The key goes from
                    // BigDecimal to BigInteger, and a null key stays null.
                    posline.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
                    posline.setPbcamCode(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode);
                    posline.setPbcamLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId);
                    posline.setPbcamDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId);
                    // pbcamRecKey is also what the promotion handling at the end of this iteration
                    // compares and collects.
                    posline.setPbcamRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger());
                    posline.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);
                    posline.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                    posline.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    // oriRecKey and the PLU id are copied unchanged.
                    posline.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
                    posline.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                    posline.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                    posline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.pts == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.pts.setScale(9, BigDecimal.ROUND_DOWN));

                    // The line takes the next server key or the next offline key. On a sale, lines
                    // after master -1000 get -1001 and -1002. On a deposit the order is master
                    // -1000, deposit master -1001, first line -1002, its deposit line -1003, then
                    // the second line -1004.
                    lineRecKey = isFindRecKeys ? new BigDecimal(recKeys.get(count++)) : new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    // The key is set before the trace key below, which may be built from it.
                    posline.setRecKey(lineRecKey);
                    poslineOriRecKeyToNewMapping.put(XposGlobal.xposlogic.xposline.structEpbPosLine.recKey == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposline.structEpbPosLine.recKey, lineRecKey);
                    posline.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
                    posline.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
                    posline.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
                    posline.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
                    posline.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                    posline.setPassCode(XposGlobal.xposlogic.xposline.structEpbPosLine.passCode);
                    // A line without its own remark takes the document remark.
                    posline.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.remark.trim().length() == 0 ? XposGlobal.xposlogic.xposmas.remark : XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
                    posline.setReturnId(XposGlobal.xposlogic.xposmas.returnId);
                    // A new line has nothing returned. getDocument's RETURN branch later offers
                    // the quantity minus RTN_QTY and skips lines with nothing left.
                    posline.setRtnQty(BigDecimal.ZERO);
                    posline.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    // Source code, document, line key, location and record key are copied, so a
                    // returned line keeps its link to the original POSN document.
                    posline.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
                    posline.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
                    posline.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
                    posline.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
                    posline.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
                    posline.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
                    posline.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
                    // The quantity sign follows the amount rule above. On E and J documents the
                    // quantity is negated except on X lines without a stock id, so returning 2
                    // units stores -2. Other document types keep the quantity as it is.
                    if ((!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X"))
                            && (!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || !XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X") || XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || XposGlobal.xposlogic.xposline.structEpbPosLine.stkId.equals(""))) {
                        posline.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.setScale(9, BigDecimal.ROUND_DOWN));
                    } else {
                        posline.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    }
                    posline.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                    posline.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
                    posline.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                    posline.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
                    posline.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
                    posline.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
                    posline.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
                    posline.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
                    posline.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
                    posline.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
                    // The store id comes from the terminal settings for every line.
                    posline.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
                    posline.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
                    posline.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
                    // Tax flag and tax reference come from the master, while tax id and rate come
                    // from the line.
                    posline.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                    posline.setTaxId(XposGlobal.xposlogic.xposline.structEpbPosLine.taxId);
                    posline.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    // The line tax rate is truncated to 9 decimals.
                    posline.setTaxRate(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                    posline.setTransType(XposGlobal.xposlogic.xposline.structEpbPosLine.transType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.transType.charAt(0));
                    // The line keeps the trace key it carries, as a returned or collected line
                    // brings the original's. Otherwise it becomes the terminal number followed by
                    // the line key, such as P01-1001. The value stays in traceRecKey and is reused
                    // by this line's deposit line.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey.equals("")) {
                        traceRecKey = XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey;
                    } else {
                        traceRecKey = XposGlobal.xposlogic.xposSetting.posNo + lineRecKey;
                    }
                    posline.setTraceRecKey(traceRecKey);
                    posline.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);
                    posline.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                    // A null VIP discount flag is stored as N.
                    posline.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));
                    posline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts);
                    // Check Vip ID and vip discount rate
                    BigDecimal defDiscNum = XposGlobal.xposlogic.xposSetting.defDiscNum;

                    // VIP discount per line: with redemption calculation setting B an X line takes
                    // the terminal default, a line flagged Y takes the member discount, and any
                    // other line the default. The same rule is repeated for deposit lines.
                    if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemCal) && XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        posline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                    } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y")) {
                        posline.setVipDisc((XposGlobal.xposlogic.xposmas.vipDisc == null ? null : XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN)));
                    } else {
                        posline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    // A blank member id is stored as null on the line too.
                    posline.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                    // Every line carries the document's main payment method.
                    posline.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    // The Posline goes into the list before its closing updates and deposit line,
                    // so those follow it in the merge order.
                    list.add(posline);

                    // One queue detail per line, keyed to the line and naming the master as both
                    // main and parent key.
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setMasRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setRecTable("POSLINE");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);

                    if (("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType))
                            && XposGlobal.xposlogic.xposline.structEpbPosLine != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey.equals("")) {
                        // Only a non-null single result is updated and queued.
                        Posline poslineUpdate = (Posline) EpbApplicationUtility.getSingleEntityBeanResult(Posline.class, "SELECT * FROM POSLINE WHERE TRACE_REC_KEY = ? AND TRANS_TYPE = 'G'", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey}));
                        if (poslineUpdate != null) {
                            // The H and J branches differ only in the TRANS_FLG letter.
                            if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                poslineUpdate.setTransType(new Character('G'));
                                poslineUpdate.setTransFlg(new Character('I'));
                            }
                            if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                poslineUpdate.setTransType(new Character('G'));
                                poslineUpdate.setTransFlg(new Character('K'));
                            }
                            // The updated original line records the terminal user and the current
                            // time as its last update.
                            poslineUpdate.setLastupdate(new Date());
                            poslineUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                            list.add(poslineUpdate);

                            sysTransQueueData = new SysTransQueueData();
                            sysTransQueueData.setCreateTime(docDate);
                            sysTransQueueData.setMainFlg('N');
                            sysTransQueueData.setMasRecKey(sysTransQueueMas);
                            // The original line's queue data row uses its own key.
                            sysTransQueueData.setRecKeyOld(poslineUpdate.getRecKey().toBigInteger());
                            sysTransQueueData.setRecTable("POSLINE");
                            sysTransQueueDatas.add(sysTransQueueData);

                            sysTransQueueDtl = new SysTransQueueDtl();
                            sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                            // The queue detail for an updated line names that line's own main and
                            // parent keys, not the new document's.
                            sysTransQueueDtl.setMainRecKeyOld(poslineUpdate.getMainRecKey());
                            sysTransQueueDtl.setMasRecKeyOld(poslineUpdate.getMasRecKey());
                            sysTransQueueDtl.setRecTable("POSLINE");
                            sysTransQueueDtl.setRecKeyOld(poslineUpdate.getRecKey().toBigInteger());
                            sysTransQueueDtls.add(sysTransQueueDtl);
                        }
                        // The original deposit line is looked up the same way, by trace key and
                        // type G.
                        Posdepositline posdepositlineUpdate = (Posdepositline) EpbApplicationUtility.getSingleEntityBeanResult(Posdepositline.class, "SELECT * FROM POSDEPOSITLINE WHERE TRACE_REC_KEY = ? AND TRANS_TYPE = 'G'", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey}));
                        if (posdepositlineUpdate != null) {
                            if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                posdepositlineUpdate.setTransType(new Character('G'));
                                posdepositlineUpdate.setTransFlg(new Character('I'));
                            }
                            if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                posdepositlineUpdate.setTransType(new Character('G'));
                                posdepositlineUpdate.setTransFlg(new Character('K'));
                            }
                            posdepositlineUpdate.setLastupdate(new Date());
                            posdepositlineUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                            list.add(posdepositlineUpdate);

                            sysTransQueueData = new SysTransQueueData();
                            sysTransQueueData.setCreateTime(docDate);
                            sysTransQueueData.setMainFlg('N');
                            sysTransQueueData.setMasRecKey(sysTransQueueMas);
                            sysTransQueueData.setRecKeyOld(posdepositlineUpdate.getRecKey().toBigInteger());
                            sysTransQueueData.setRecTable("POSDEPOSITLINE");
                            sysTransQueueDatas.add(sysTransQueueData);

                            sysTransQueueDtl = new SysTransQueueDtl();
                            sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                            sysTransQueueDtl.setMainRecKeyOld(posdepositlineUpdate.getMainRecKey());
                            sysTransQueueDtl.setMasRecKeyOld(posdepositlineUpdate.getMasRecKey());
                            sysTransQueueDtl.setRecTable("POSDEPOSITLINE");
                            sysTransQueueDtl.setRecKeyOld(posdepositlineUpdate.getRecKey().toBigInteger());
                            sysTransQueueDtls.add(sysTransQueueDtl);
                        }
                    }

                    // depositLineRecKey is reset for every line and set only when a deposit line
                    // is built.
                    BigDecimal depositLineRecKey = BigDecimal.ZERO;
                    // A line of type G gets a POSDEPOSITLINE copy with unnegated amounts under the
                    // deposit master. A cash-carry line gets none, and the continue also skips the
                    // promotion handling at the end of this iteration for that line.
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        // The null check comes before the comparison so a line without the flag is
                        // treated as not cash-carry.
                        if (XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg != null && CHARACTER_YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg)) {
                            continue;
                        }
                        Posdepositline posdepositline = new Posdepositline();
                        // Deposit line amounts are only truncated, never negated, since only G
                        // lines reach here.
                        posdepositline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setCreateDate(new Date());
                        posdepositline.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                        // Its deposit amount is copied from the same line.
                        posdepositline.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);
                        posdepositline.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);
                        posdepositline.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);
                        posdepositline.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));
                        posdepositline.setDocDate(docDateAftTrunc);
                        posdepositline.setDocId(XposGlobal.xposlogic.xposmas.docId);
                        posdepositline.setEmpId1(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                        posdepositline.setEmpId2(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                        posdepositline.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
                        posdepositline.setLastupdate(new Date());
                        posdepositline.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                        // The deposit line gets the same number as its Posline.
                        posdepositline.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                        posdepositline.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineType(
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                        posdepositline.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                        // The deposit line hangs under the deposit master key created for G
                        // documents, not under the POSMAS key.
                        posdepositline.setMainRecKey(new BigInteger(depositMasRecKey));
                        posdepositline.setMasRecKey(new BigInteger(depositMasRecKey));
                        posdepositline.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
                        posdepositline.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);
                        posdepositline.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                        posdepositline.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                        posdepositline.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
                        posdepositline.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                        posdepositline.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                        // Points come from the line's fixed campaign points, truncated.
                        posdepositline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts == null ? null
                                : XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts.setScale(9, BigDecimal.ROUND_DOWN));
                        // Takes the next key right after its Posline, so -1003 after line -1002
                        // offline.
                        depositLineRecKey = isFindRecKeys ? new BigDecimal(recKeys.get(count++)) : new BigDecimal(recKey).subtract(recKeyStep);
                        recKeyStep = recKeyStep.add(BigDecimal.ONE);
                        posdepositline.setRecKey(depositLineRecKey);
                        posdepositline.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
                        posdepositline.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
                        posdepositline.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
                        posdepositline.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
                        posdepositline.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
                        posdepositline.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                        posdepositline.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
                        posdepositline.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
                        posdepositline.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
                        posdepositline.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
                        posdepositline.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
                        posdepositline.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
                        posdepositline.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
                        // The quantity is stored positive as entered, unlike the Posline's sign
                        // rule.
                        posdepositline.setStkQty(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setStkattr1(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1);
                        posdepositline.setStkattr1Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id);
                        posdepositline.setStkattr2(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2);
                        posdepositline.setStkattr2Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id);
                        posdepositline.setStkattr3(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3);
                        posdepositline.setStkattr3Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id);
                        posdepositline.setStkattr4(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4);
                        posdepositline.setStkattr4Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id);
                        posdepositline.setStkattr5(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5);
                        posdepositline.setStkattr5Id(XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id);
                        posdepositline.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
                        posdepositline.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
                        posdepositline.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
                        posdepositline.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                        posdepositline.setTaxId(XposGlobal.xposlogic.xposline.structEpbPosLine.taxId);
                        posdepositline.setTaxRate(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                        // Shares the trace key set for the Posline of the same line.
                        posdepositline.setTraceRecKey(traceRecKey);
                        // Deposit lines are always type G.
                        posdepositline.setTransType("G".charAt(0));
                        posdepositline.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);
                        posdepositline.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                        // Cash-carry, takeaway, pass code and VIP flag are copied as for the
                        // Posline.
                        posdepositline.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
                        posdepositline.setTakeawayFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg);
                        posdepositline.setPassCode(XposGlobal.xposlogic.xposline.structEpbPosLine.passCode);
                        posdepositline.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));
                        // Same VIP discount rule as for the Posline.
                        if (XposGlobal.xposlogic.xposSetting.appSettingRedeemCal.equals("B") && XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                            posdepositline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                        } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y")) {
                            posdepositline.setVipDisc(XposGlobal.xposlogic.xposmas.vipDisc == null ? null : XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN));
                        } else {
                            posdepositline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                        }
                        posdepositline.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                        // The deposit line follows its Posline and any closing updates in the
                        // list.
                        list.add(posdepositline);

                        // Queue detail for the deposit line, naming the deposit master as main and
                        // parent key.
                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(new BigInteger(depositMasRecKey));
                        sysTransQueueDtl.setMasRecKeyOld(new BigInteger(depositMasRecKey));
                        sysTransQueueDtl.setRecTable("POSDEPOSITLINE");
                        sysTransQueueDtl.setRecKeyOld(depositLineRecKey.toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }

                    // Promotion handling runs for sales and deposits only. A member campaign line
                    // (pbcamType V) gets one PosMcVipLog per campaign key, pushed after the
                    // commit. A P campaign key is noted once for the status check after the
                    // commit.
                    if (("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0
                                && "V".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamType)
                                && XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey != null) {
                            // Update PosMcVipLog
                            boolean isFind = false;
                            // Looks for a log already made for this campaign key, so several lines
                            // of the same campaign give one log.
                            for (Object object : uploadList) {
                                // The campaign key is compared as a BigInteger with the log's
                                // campaign key.
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger().compareTo(((PosMcVipLog) object).getCamRecKey()) == 0) {
                                    isFind = true;
                                    break;
                                }
                            }

                            // Only a campaign key with no log yet gets a new one.
                            if (!isFind) {
                                // The log's key and its srcRecKey are the same negative value:
                                // the millisecond value plus the count of logs already made.
                                BigDecimal logKey = new BigDecimal(-1 * System.currentTimeMillis() - uploadList.size());
                                // With time 1000 and two logs already made, the new log's key and
                                // srcRecKey are both -1002.
                                PosMcVipLog posMcVipLog = new PosMcVipLog();
                                posMcVipLog.setRecKey(logKey);
                                posMcVipLog.setCamRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger());
                                posMcVipLog.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                                posMcVipLog.setSrcCode("POSN");
                                // The log points back to this document by POSN, doc id, doc date
                                // and location.
                                posMcVipLog.setSrcDocId(XposGlobal.xposlogic.xposmas.docId);
                                posMcVipLog.setSrcDocDate(XposGlobal.xposlogic.xposmas.docDate);
                                posMcVipLog.setSrcLocId(XposGlobal.xposlogic.xposSetting.locId);
                                posMcVipLog.setSrcRecKey(logKey.toBigInteger());
                                posMcVipLog.setCreateDate(new Date());
                                posMcVipLog.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                                // The log waits in uploadList and is not part of the local
                                // transaction.
                                uploadList.add(posMcVipLog);
                            }
                        } else if ("P".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamType) && XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey != null) {
                            // Update PosMcMas
                            if (!localUpdateList.contains(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey)) {
                                // Each P campaign key is listed once.
                                localUpdateList.add(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey);
                            }
                        }
                    }

                }

                // Third pass: one Pospay per payment, numbered from 1, after a remote adjustment
                // for stored-value cards.
                BigDecimal payRecKey = BigDecimal.ZERO;
                for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                    Pospay pospay = new Pospay();
                    // Add pospay to upload list
                    XposGlobal.xposlogic.xpospay = XposGlobal.xposlogic.xpospayList.get(i);
                    // A payment flagged ppcardFlg Y with a reference and amount is adjusted on the
                    // server before anything is saved locally.
                    if ("Y".equals(XposGlobal.xposlogic.xpospay.structPosPay.ppcardFlg)) {
                        String charset = EpbSharedObjects.getCharset();
                        String siteNum = EpbSharedObjects.getSiteNum();
                        String userId = XposGlobal.xposlogic.xposSetting.userId;
                        String orgId = XposGlobal.xposlogic.xposSetting.orgId;
                        String locId = XposGlobal.xposlogic.xposSetting.locId;
                        String shopId = XposGlobal.xposlogic.xposSetting.shopId;
                        String empId = XposGlobal.xposlogic.xposSetting.empId;
                        String payCurrMoney = null;
                        // The amount is sent as text with 9 decimals and the document's sign, so
                        // 25 becomes "25.000000000", or "-25.000000000" on E or J.
                        if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            payCurrMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN).toString();
                        } else {
                            payCurrMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.setScale(9, BigDecimal.ROUND_DOWN).toString();
                        }
                        // No adjustment is made when the amount or the payment reference is null
                        // or empty.
                        if (payCurrMoney != null && XposGlobal.xposlogic.xpospay.structPosPay.payRef != null && !"".equals(XposGlobal.xposlogic.xpospay.structPosPay.payRef)) {
                            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeePpAction(charset, siteNum, userId, orgId, XposGlobal.xposlogic.xpospay.structPosPay.payRef, "Adjust", locId, shopId, empId, XposGlobal.xposlogic.xposmas.docId,
                                    XposGlobal.xposlogic.xposmas.vipID, null, payCurrMoney);
                            // A null reply or a reply other than OK shows a message and rolls
                            // back. That rollback covers only the local connection.
                            if (returnValueManager == null) {
                                EpbSimpleMessenger.showSimpleMessage("Error talking to web service");
                                adHocConnection.rollback();
                                return false;
                            } else if (!"OK".equals(returnValueManager.getMsgID())) {
                                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                                adHocConnection.rollback();
                                return false;
                            }
                        }

                    }
                    // Payment rows take the document user, terminal department and truncated day.
                    pospay.setCreateDate(new Date());
                    pospay.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                    pospay.setDeptId(XposGlobal.xposlogic.xposSetting.deptId);
                    pospay.setDocDate(docDateAftTrunc);
                    pospay.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    pospay.setLastupdate(new Date());
                    pospay.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                    // Payments are numbered from 1 in list order.
                    pospay.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                    pospay.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    // The payment hangs under the POSMAS key, both as main and parent key.
                    // getDepositDocument finds a deposit's payments by DOC_ID, which the deposit
                    // master shares with the POSMAS row.
                    pospay.setMainRecKey(new BigInteger(masRecKey));
                    pospay.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + ""));
                    pospay.setMasRecKey(new BigInteger(masRecKey));
                    pospay.setName(XposGlobal.xposlogic.xpospay.structPosPay.name);
                    pospay.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        pospay.setPayChange(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payChange.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayCurrMoney(XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    } else {
                        pospay.setPayChange(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payChange.setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayCurrMoney(XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    // Pay currency and rate are copied; the rate is truncated but never negated.
                    pospay.setPayCurrId(XposGlobal.xposlogic.xpospay.structPosPay.payCurrId);
                    pospay.setPayCurrRate(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate.setScale(9, BigDecimal.ROUND_DOWN));
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        // The stored pay amount is received minus change, nulls counting as zero:
                        // 100 received with 20 change gives 80, or -80 on E or J.
                        pospay.setPayMoney((XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payReceive).subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payChange).multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayReceive(XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payReceive.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        // The rounding amount is negated on E and J but not cut to 9 decimals.
                        pospay.setRoundAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.roundAmt.multiply(XposConstants.MINUS_ONE));
                    } else {
                        pospay.setPayMoney((XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payReceive).subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payChange).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayReceive(XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payReceive.setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setRoundAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
                    }
                    // Payment method, reference and sub method are copied, with a blank sub method
                    // stored as null.
                    pospay.setPmId(XposGlobal.xposlogic.xpospay.structPosPay.pmId);
                    pospay.setPayRef(XposGlobal.xposlogic.xpospay.structPosPay.payRef);
                    pospay.setSubPmId(XposGlobal.xposlogic.xpospay.structPosPay.subPmId == null || XposGlobal.xposlogic.xpospay.structPosPay.subPmId.trim().length() == 0 ? null : XposGlobal.xposlogic.xpospay.structPosPay.subPmId);
                    pospay.setRemark(XposGlobal.xposlogic.xposmas.remark);
                    pospay.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);

                    // The points flag is stored as its first character, or null.
                    pospay.setPtsFlg(XposGlobal.xposlogic.xpospay.structPosPay.ptsFlg == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.ptsFlg.charAt(0));
                    // Payments take the keys after all lines and deposit lines.
                    payRecKey = isFindRecKeys ? new BigDecimal(recKeys.get(count++)) : new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    pospay.setRecKey(payRecKey);
                    pospay.setRefFlg(XposGlobal.xposlogic.xpospay.structPosPay.refFlg == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.refFlg.charAt(0));
                    pospay.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    pospay.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                    pospay.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    // Payments are the last document rows in the list.
                    list.add(pospay);

                    // Queue detail for the payment under the master key.
                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setMasRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setRecTable("POSPAY");
                    sysTransQueueDtl.setRecKeyOld(payRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                }

                // Checks that no Posmas, Posline or Pospay value is too long for its column; other
                // entities in the list are not checked. On failure it returns false without a
                // rollback, as nothing has been written on the connection yet.
                for (Object object : list) {
                    if (!(object instanceof Posmas || object instanceof Posline || object instanceof Pospay)) {
                        continue;
                    }
                    // checkBeanOverColumnLength returns true when a value is too long.
                    if (XposCommonUtility.checkBeanOverColumnLength(object)) {
                        return false;
                    }
                }

                // An A document holding both exchange and normal items is saved as type B. Only
                // the entity changes; xposmas.transType stays A, so the receipt below prints as
                // SALE.
                if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && exchangeItems && normalItems) {
                    posmas.setTransType("B".charAt(0));
                }

                // Vip redeem checking
                if (redeemPoints.compareTo(BigDecimal.ZERO) > 0 || redeemEvcouher.compareTo(BigDecimal.ZERO) > 0) {
                    // need to check customer points balance & e-voucher balance is sufficient or not
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetVipPoints(EpbSharedObjects.getCharset(), EpbSharedObjects.getSiteNum(), XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposmas.vipID);
                    // When points or e-voucher value is being redeemed, the member's balances are
                    // fetched from the web service. A reply other than OK shows the reply's
                    // details, rolls back and returns false.
                    if (!"OK".equals(returnValueManager.getMsgID())) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        adHocConnection.rollback();
                        return false;
                    }
                    // The points balance is read from the reply's rec-key field, so redeeming 200
                    // points against a balance of 150 rolls back and returns false.
                    if (redeemPoints.compareTo(BigDecimal.ZERO) > 0 && redeemPoints.compareTo(new BigDecimal(returnValueManager.getRecKey())) > 0) {
                        adHocConnection.rollback();
                        return false;
                    }
                    // The e-voucher balance is read from the reply's mas-no field, and a blank
                    // value counts as zero.
                    if (redeemEvcouher.compareTo(BigDecimal.ZERO) > 0 && redeemEvcouher.compareTo((returnValueManager.getMasNo() == null || returnValueManager.getMasNo().length() == 0 ? BigDecimal.ZERO : new BigDecimal(returnValueManager.getMasNo()))) > 0) {
                        adHocConnection.rollback();
                        return false;
                    }

                    // The redemption record copies key, identity, totals and dates from the master
                    // built above.
                    List<Object> tmpVipRedeems = new ArrayList<Object>();
                    TmpVipRedeem tmpVipRedeem = new TmpVipRedeem();
                    tmpVipRedeem.setPosNo(posmas.getPosNo());
                    tmpVipRedeem.setVipId(posmas.getVipId());
                    tmpVipRedeem.setClassId(posmas.getClassId());
                    tmpVipRedeem.setCardNo(posmas.getCardNo());
                    tmpVipRedeem.setDocId(posmas.getDocId());
                    tmpVipRedeem.setDocDate(posmas.getDocDate());
                    tmpVipRedeem.setShopId(posmas.getShopId());
                    tmpVipRedeem.setCurrId(posmas.getCurrId());
                    tmpVipRedeem.setCurrRate(posmas.getCurrRate());
                    tmpVipRedeem.setOrgId(posmas.getOrgId());
                    tmpVipRedeem.setLocId(posmas.getLocId());
                    tmpVipRedeem.setRecKey(posmas.getRecKey());
                    tmpVipRedeem.setRefDocId(posmas.getRefDocId());
                    tmpVipRedeem.setRefDocDate(posmas.getRefDocDate());
                    tmpVipRedeem.setEmpId1(posmas.getEmpId1());
                    tmpVipRedeem.setEmpId2(posmas.getEmpId2());
                    tmpVipRedeem.setGrantTotal(posmas.getGrantTotal());
                    tmpVipRedeem.setCreateDate(posmas.getCreateDate());
                    tmpVipRedeem.setCreateUserId(posmas.getCreateUserId());
                    // Type A records the negated points and zero e-voucher, so 200 points give
                    // -200. Type B records zero points and the negated e-voucher value. When both
                    // amounts are positive only the points branch runs.
                    if (redeemPoints.compareTo(BigDecimal.ZERO) > 0) {
                        tmpVipRedeem.setRedeemType(new Character('A'));
                        tmpVipRedeem.setTotalPts(redeemPoints.multiply(XposConstants.MINUS_ONE));
                        tmpVipRedeem.setTotalEvoucher(BigDecimal.ZERO);
                    } else {
                        tmpVipRedeem.setRedeemType(new Character('B'));
                        tmpVipRedeem.setTotalPts(BigDecimal.ZERO);
                        tmpVipRedeem.setTotalEvoucher(redeemEvcouher.multiply(XposConstants.MINUS_ONE));
                    }
                    tmpVipRedeems.add(tmpVipRedeem);
                    
                    // The redemption is pushed to the server before the document itself is saved.
                    Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "TMPVIPREDEEM", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, tmpVipRedeems, new String[]{"TMP_VIP_REDEEM.xxxx", null, null, null});
                    // The push counts only when the server answered and answered positively.
                    // Otherwise the method rolls back and returns false without a message.
                    if (!EPBRemoteFunctionCall.isResponsive(properties, false) || !EPBRemoteFunctionCall.isPositiveResponse(properties, false)) {
                        adHocConnection.rollback();
                        return false;
                    }
                }

                // entitiesToMerge is what the local merge finally saves: either the document rows
                // alone, or the document rows plus the queue rows.
                List<Object> entitiesToMerge = new ArrayList<Object>();
                boolean isPushSuccess = false;
                // The direct push is tried only when server keys were obtained.
                if (isFindRecKeys) {
                    try {
                        entitiesToMerge.addAll(list);
                        // The whole document list is pushed under POSN with four POSLINE column
                        // names passed alongside.
                        Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "POSN", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, entitiesToMerge, new String[]{"POSLINE.ACC_REC_KEY", "POSLINE.STK_REC_KEY", "POSLINE.RTN_QTY", "POSLINE.COST_PRICE"});
                        // Success needs both a response and a positive one. A push that throws is
                        // caught and leaves isPushSuccess false.
                        isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, false) && EPBRemoteFunctionCall.isPositiveResponse(properties, false);
                        if (isPushSuccess) {
                            System.out.println("----wang");
                        }
                    } catch (Throwable throwable) {
                        // do nothing
                    }
                }

                // Without a successful push, the queue header, data and detail rows are added
                // after the document rows, so the transfer queue tables get entries for this
                // document.
                if (!isPushSuccess) {
                    System.out.println("----pan");
                    entitiesToMerge.clear();
                    entitiesToMerge.addAll(list);
                    // The header comes before its data and detail rows in the merge order.
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    entitiesToMerge.addAll(sysTransQueueData2s);
                    entitiesToMerge.addAll(sysTransQueueDtl2s);
                }

                // One merge saves every row on the connection. Failure rolls back and returns
                // false, and success commits before any display, drawer or printing step.
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, adHocConnection)) {
                    adHocConnection.rollback();
                    return false;
                } else {
                    // The document is committed from here on.
                    adHocConnection.commit();
                    // The customer display shows the payment details. A receipt follows by
                    // transaction type: A prints SALE, E RETURN, G DEPOSIT, H COLLECTION and J
                    // REFUND, and any other type prints none.
                    XposIoUtility.custDispPayDetail();
                    // Open Drawer
                    if (XposGlobal.xposlogic.xposSetting.printPort.trim().toUpperCase().startsWith("COM")
                            && XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters() != null
                            && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                        // The drawer opens through the COM-port printer only for a print port
                        // starting with COM, with cash COM parameters set, on Windows.
                        XposIoUtility.openDrawerWithCOMPortPrinter(true);
                    } else if (!("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt))) {
                        // In every other case the drawer opens unless appSettingMacLprRpt is Y.
                        XposIoUtility.openDrawer(true);
                    }

                    // Print document
                    if ("A".equals(XposGlobal.xposlogic.xposmas.transType))
                        XposIoUtility.printReceiptType("SALE", false);
                    else if ("E".equals(XposGlobal.xposlogic.xposmas.transType))
                        XposIoUtility.printReceiptType("RETURN", false);
                    else if ("G".equals(XposGlobal.xposlogic.xposmas.transType))
                        XposIoUtility.printReceiptType("DEPOSIT", false);
                    else if ("H".equals(XposGlobal.xposlogic.xposmas.transType))
                        XposIoUtility.printReceiptType("COLLECTION", false);
                    else if ("J".equals(XposGlobal.xposlogic.xposmas.transType))
                        XposIoUtility.printReceiptType("REFUND", false);

                    //print discount voucher
                    if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingPosDiscVoucher) && ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "H".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        // Sales and collections print a discount voucher chosen by grand total
                        // when the voucher setting is Y.
                        PosDiscVoucher posDiscVoucher = XposCommonUtility.getPosDiscVoucher(XposGlobal.xposlogic.xposmas.grandTotal);
                        // No voucher is printed when getPosDiscVoucher returns null.
                        if (posDiscVoucher != null)
                            XposIoUtility.printReceiptDiscVoucher(XposGlobal.xposlogic.xposSetting.printPort, posDiscVoucher);
                    }
                    // Removes the hold rows this document was restored from, when table mode is
                    // on; see deleteHoldDoc.
                    deleteHoldDoc();
                    // Initialize for the next document
                    XposGlobal.xposlogic.xposSetting.masNo++;
                    // The document number is raised and the last transaction date set before the
                    // reset. The next save compares this date's day to choose how masNo is
                    // fetched.
                    XposGlobal.xposlogic.xposSetting.lastTransactionDate = XposGlobal.xposlogic.xposmas.docDate;
                    // The shared state is reinitialised, so everything after this reads the
                    // reinitialised state, not the saved document. The campaign data used below
                    // was captured in local lists beforehand.
                    XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                    // Default values are applied to the new master right after the reset.
                    XposCommonUtility.defValueToPosmas();

                    // Post-commit work: member campaign logs are pushed and P campaign statuses
                    // updated locally. Any failure is swallowed and the method still returns true.
                    try {
                        // The logs are pushed under POSUPDATEPOSMCVIPLOG only when there are any.
                        if (uploadList != null && !uploadList.isEmpty()) {
                            Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "POSUPDATEPOSMCVIPLOG", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, uploadList, new String[]{"POS_MC_VIP_LOG.xxxxxx"});
                            // The push result is stored but does not change the method's result.
                            isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, false) && EPBRemoteFunctionCall.isPositiveResponse(properties, false);
                        }
                        // Each collected P campaign key is checked against the local POS_MC_MAS
                        // row.
                        if (localUpdateList != null && !localUpdateList.isEmpty()) {
                            for (BigDecimal key : localUpdateList) {
                                // A campaign is looked at only when its row has MAX_PROMO_FLG Y,
                                // MAX_PROMOTION of at least 1 and STATUS_FLG E.
                                List<Object> beans = LocalPersistence.getResultList(PosMcMas.class, "SELECT * FROM POS_MC_MAS WHERE REC_KEY = ? AND MAX_PROMO_FLG = 'Y' AND MAX_PROMOTION >= 1 AND STATUS_FLG = 'E'", new Object[]{key});
                                // A key without such a row is skipped.
                                if (beans == null || beans.isEmpty()) {
                                    continue;
                                }
                                PosMcMas posMcMas = (PosMcMas) beans.get(0);
                                // With MAX_PROMOTION 1 the status becomes F at once, without
                                // counting documents.
                                if (posMcMas.getMaxPromotion().shortValue() == 1) {
                                    EpbApplicationUtility.execute("UPDATE POS_MC_MAS SET STATUS_FLG = 'F' WHERE REC_KEY = ?", Arrays.asList(new Object[]{key}));
                                    continue;
                                }
                                beans.clear();
                                // Otherwise the documents whose lines use the campaign's mcId in
                                // this organisation are counted; the count comes back in the
                                // HEAD_COUNT column, read through Posmas.getHeadCount.
                                beans = LocalPersistence.getResultList(Posmas.class, "select count(rec_key) AS HEAD_COUNT from posmas where rec_key in (select distinct mas_rec_key from posline where mc_id = ? and org_id = ?)", new Object[]{posMcMas.getMcId(), XposGlobal.xposlogic.xposSetting.orgId});
                                // The status becomes F when MAX_PROMOTION ≤ count + 1, so a limit
                                // of 3 with 2 documents counted gives F, while 1 counted leaves it
                                // unchanged.
                                if (beans != null && !beans.isEmpty() && posMcMas.getMaxPromotion().shortValue() <= ((Posmas) beans.get(0)).getHeadCount().intValue() + 1) {
                                    EpbApplicationUtility.execute("UPDATE POS_MC_MAS SET STATUS_FLG = 'F' WHERE REC_KEY = ?", Arrays.asList(new Object[]{key}));
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    // Show the welcome message on the customer display after a delay
                    new Thread(new Runnable() {
                        // The thread runs after the method has returned, on the shared state.
                        @Override
                        public void run() {
                            try {
                                // 50 × 1000 ms is 50 seconds. An interrupt ends the wait silently
                                // and shows nothing.
                                Thread.sleep(50 * 1000);
                                // The welcome message is shown only if the line list is still
                                // empty, that is, no new sale has been started in the meantime.
                                if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                                    XposIoUtility.custDispWelcome();
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                    }).start();

                    // True is returned only on this path, after the commit.
                    return true;
                }
            } catch (Throwable ex) {
                // Any unexpected error shows the exception and a failure message.
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Add document failed!");
                // The rollback comes after the messages. If the rollback itself throws, the outer
                // catch reports that.
                adHocConnection.rollback();
                return false;
            } finally {
                // Clears the flag on every exit from the connection block, including early
                // returns.
                XposGlobal.xposlogic.xposSetting.addingDocument = false;
                // release ignores the null statement and then closes the connection.
                new XposDocumentUtility().release(preparedStatement);
                new XposDocumentUtility().release(adHocConnection);
            }
        } catch (Throwable ex) {
            // Reports errors raised outside the connection block, or inside its catch, and returns
            // false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add document failed!");
            return false;
        }
    }

    public static synchronized boolean addPosdayendDocument(List<Object> srcEntities) {
        try {
            List<Object> list;
            // The terminal must be registered in POS_REG_MAS, or the method returns false before
            // taking a connection.
            list = LocalPersistence.getResultList(PosRegMas.class, "SELECT * FROM POS_REG_MAS WHERE POS_NO = ?", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
            if (list == null || list.isEmpty()) {
                return false;
            }
            // The register row's key is reused as the POS_SEQ_NO key when the terminal has no
            // sequence row yet.
            PosRegMas posRegMas = (PosRegMas) list.get(0);
            list.clear();
            // The terminal's sequence row is read from the local store. Only its first match is
            // used.
            list = LocalPersistence.getResultList(PosSeqNo.class, "SELECT * FROM POS_SEQ_NO WHERE POS_NO = ?", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
            PosSeqNo posSeqNoForMerge = list == null || list.isEmpty() ? null : (PosSeqNo) list.get(0);
            // The next day-close number is the stored one plus one, or 1 without a sequence row,
            // so 7 becomes 8.
            int daycloseSeqNo = posSeqNoForMerge == null ? 1 : posSeqNoForMerge.getDaycloseSeqNo().intValue() + 1;
            String docId = XposGlobal.xposlogic.xposSetting.posNo + XposStringParser.setNoFormat(daycloseSeqNo, new BigInteger("6"));
            // Key of the sequence row, or the register key when there is none. Both queue rows for
            // POS_SEQ_NO carry it as old and new key.
            BigDecimal seqNoRecKey = list == null || list.isEmpty() ? posRegMas.getRecKey() : ((PosSeqNo) list.get(0)).getRecKey();
            
            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            // set when a step fails, so the connection is rolled back before release
            boolean rollback = false;
            // The rollback flag is read by the finally, so early returns after a write are undone.
            try {
                adHocConnection = Engine.getAdHocConnection();
                // A null connection returns false. The finally then skips both the rollback and
                // the release.
                if (adHocConnection == null) {
                    return false;
                }
                // With autocommit off, the POSMAS update, the sequence write and the merge commit
                // together.
                adHocConnection.setAutoCommit(false);
                BigInteger masRecKey = null;
                Date createDate = new Date();
                // the key of the first day close master is used
                for (Object srcEntity : srcEntities) {
                    // The day-close master key drives the queue rows and the POSMAS update.
                    // Without a master in srcEntities the method returns false with nothing
                    // written.
                    if (srcEntity instanceof PosDayCloseMas) {
                        PosDayCloseMas srcMaster = (PosDayCloseMas) srcEntity;
                        masRecKey = srcMaster.getRecKey().toBigInteger();
                        break;
                    }
                }
                if (masRecKey == null) {
                    return false;
                }
                SysTransQueueMas sysTransQueueMas;
                {
                    // Queue header for the day close, keyed by the day-close master.
                    sysTransQueueMas = new SysTransQueueMas();
                    sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                    sysTransQueueMas.setAppCode("POSN");
                    sysTransQueueMas.setCreateTime(createDate);
                    sysTransQueueMas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    sysTransQueueMas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    sysTransQueueMas.setRecKeyOld(masRecKey);
                    sysTransQueueMas.setRecTable("POS_DAY_CLOSE_MAS");
                    sysTransQueueMas.setStatus('A');
                    sysTransQueueMas.setUserId(XposGlobal.xposlogic.xposSetting.userId);
                    sysTransQueueMas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    sysTransQueueMas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                }
                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                {
                    // Data rows: N for the master table, Y for the amount, document and detail
                    // tables under the same key.
                    SysTransQueueData sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey);
                    sysTransQueueData.setRecTable("POS_DAY_CLOSE_MAS");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey);
                    sysTransQueueData.setRecTable("POS_DAY_CLOSE_AMT");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey);
                    sysTransQueueData.setRecTable("POS_DAY_CLOSE_DOC");
                    sysTransQueueDatas.add(sysTransQueueData);
                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(new Date());
                    sysTransQueueData.setMainFlg('Y');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
                    sysTransQueueData.setRecKeyOld(masRecKey);
                    sysTransQueueData.setRecTable("POS_DAY_CLOSE_DTL");
                    sysTransQueueDatas.add(sysTransQueueData);
                }
                List<SysTransQueueDtl> sysTransQueueDtls = new ArrayList<SysTransQueueDtl>();
                {
                    // Detail rows list the master and then each PosDayCloseAmt and PosDayCloseDoc
                    // in srcEntities by key. No detail row is made for POS_DAY_CLOSE_DTL.
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POS_DAY_CLOSE_MAS");
                    sysTransQueueDtl.setRecKeyOld(masRecKey);
                    sysTransQueueDtls.add(sysTransQueueDtl);
                    // Amount details come before document details, whatever their order in
                    // srcEntities.
                    for (Object srcEntity : srcEntities) {
                        if (srcEntity instanceof PosDayCloseAmt) {
                            PosDayCloseAmt srcDetail = (PosDayCloseAmt) srcEntity;
                            sysTransQueueDtl = new SysTransQueueDtl();
                            sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                            sysTransQueueDtl.setMainRecKeyOld(masRecKey);
                            sysTransQueueDtl.setMasRecKeyOld(masRecKey);
                            sysTransQueueDtl.setRecTable("POS_DAY_CLOSE_AMT");
                            sysTransQueueDtl.setRecKeyOld(srcDetail.getRecKey().toBigInteger());
                            sysTransQueueDtls.add(sysTransQueueDtl);
                        }
                    }
                    for (Object srcEntity : srcEntities) {
                        if (srcEntity instanceof PosDayCloseDoc) {
                            PosDayCloseDoc srcDetail = (PosDayCloseDoc) srcEntity;
                            sysTransQueueDtl = new SysTransQueueDtl();
                            sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                            sysTransQueueDtl.setMainRecKeyOld(masRecKey);
                            sysTransQueueDtl.setMasRecKeyOld(masRecKey);
                            sysTransQueueDtl.setRecTable("POS_DAY_CLOSE_DOC");
                            sysTransQueueDtl.setRecKeyOld(srcDetail.getRecKey().toBigInteger());
                            sysTransQueueDtls.add(sysTransQueueDtl);
                        }
                    }
                }
                // Every POSMAS whose doc id is listed in POS_DAY_CLOSE_DOC under this master
                // becomes D, so it no longer matches getPosdayendDocument's status B query. The
                // subquery reads document rows that getPosdayendDocument has already committed.
                if (!EpbApplicationUtility.execute(
                        "UPDATE POSMAS SET "
                        + "STATUS_FLG = 'D',"
                        + "LASTUPDATE = CURRENT_TIMESTAMP, "
                        + "LASTUPDATE_USER_ID = ? "
                        + "WHERE DOC_ID IN (SELECT POS_DOC_ID FROM POS_DAY_CLOSE_DOC WHERE MAS_REC_KEY = ? )",
                        Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.userId, masRecKey}), adHocConnection)) {
                    // A failed update sets the flag so the finally rolls back before releasing.
                    rollback = true;
                    return false;
                }
                // A second queue header covers the POS_SEQ_NO change, with old and new key the
                // same.
                SysTransQueueMas sysTransQueueMas2 = new SysTransQueueMas();
                List<SysTransQueueData> sysTransQueueData2s = new ArrayList<SysTransQueueData>();
                {
                    sysTransQueueMas2.setCharset(EpbSharedObjects.getCharset());
                    sysTransQueueMas2.setAppCode("POSN");
                    sysTransQueueMas2.setCreateTime(new Date());
                    sysTransQueueMas2.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    sysTransQueueMas2.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    sysTransQueueMas2.setRecKeyOld(seqNoRecKey.toBigInteger());
                    sysTransQueueMas2.setRecKeyNew(seqNoRecKey.toBigInteger());
                    sysTransQueueMas2.setRecTable("POS_SEQ_NO");
                    sysTransQueueMas2.setStatus('A');
                    sysTransQueueMas2.setUserId(XposGlobal.xposlogic.xposSetting.userId);
                    // The sequence change has a single N data row under the second header.
                    SysTransQueueData sysTransQueueData2 = new SysTransQueueData();
                    sysTransQueueData2.setCreateTime(new Date());
                    sysTransQueueData2.setMainFlg('N');
                    sysTransQueueData2.setMasRecKey(sysTransQueueMas2);
                    sysTransQueueData2.setRecKeyOld(seqNoRecKey.toBigInteger());
                    sysTransQueueData2.setRecKeyNew(seqNoRecKey.toBigInteger());
                    sysTransQueueData2.setRecTable("POS_SEQ_NO");
                    sysTransQueueData2s.add(sysTransQueueData2);
                }
                // The merge list starts with both queue headers and their rows; the day-close
                // masters are added last.
                List<Object> entitiesToMerge = new ArrayList<Object>();
                entitiesToMerge.add(sysTransQueueMas);
                entitiesToMerge.addAll(sysTransQueueDatas);
                entitiesToMerge.addAll(sysTransQueueDtls);
                entitiesToMerge.add(sysTransQueueMas2);
                entitiesToMerge.addAll(sysTransQueueData2s);
                // Without a sequence row one is created with the register's terminal number and
                // key and the new number.
                if (posSeqNoForMerge == null) {
                    posSeqNoForMerge = new PosSeqNo();
                    posSeqNoForMerge.setPosNo(posRegMas.getPosNo());
                    posSeqNoForMerge.setRecKey(posRegMas.getRecKey());
                    posSeqNoForMerge.setCreateDate(new Date());
                    posSeqNoForMerge.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    posSeqNoForMerge.setDaycloseSeqNo(daycloseSeqNo);
                    List<Object> entitiesForPersist = new ArrayList<Object>();
                    entitiesForPersist.add(posSeqNoForMerge);
                    // The new sequence row is persisted on the same connection, so it rolls back
                    // with the rest.
                    if (!EpbApplicationUtility.persistEntityBeanWithRecKey(entitiesForPersist, adHocConnection)) {
                        rollback = true;
                        return false;
                    }
                    List<SysTransQueueDtl> sysTransQueueDtl2s = new ArrayList<SysTransQueueDtl>();
                    {
                        // Only a newly created sequence row gets a queue detail.
                        SysTransQueueDtl sysTransQueueDtl2 = new SysTransQueueDtl();
                        sysTransQueueDtl2.setMasRecKey(sysTransQueueMas2);
                        sysTransQueueDtl2.setRecTable("POS_SEQ_NO");
                        sysTransQueueDtl2.setRecKeyOld(seqNoRecKey.toBigInteger());
                        sysTransQueueDtl2s.add(sysTransQueueDtl2);
                    }
                    entitiesToMerge.addAll(sysTransQueueDtl2s);
                } else if (!EpbApplicationUtility.execute(
                        "UPDATE POS_SEQ_NO SET "
                        + "DAYCLOSE_SEQ_NO = " + daycloseSeqNo + " "
                        + "WHERE POS_NO = ?",
                        Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.posNo}), adHocConnection)) {
                    // With a sequence row, DAYCLOSE_SEQ_NO is updated to the new number, written
                    // into the SQL text as an int. A failed update rolls back.
                    rollback = true;
                    return false;
                }
                // Each day-close master in srcEntities moves to status I (getPosdayendDocument
                // writes A) and is merged with the queue rows.
                for (Object entityToMerge: srcEntities) {
                    if (entityToMerge instanceof PosDayCloseMas) {
                        PosDayCloseMas posMas = (PosDayCloseMas) entityToMerge;
                        posMas.setStatusFlg(new Character('I'));
                        entitiesToMerge.add(posMas);
                    }
                }
                // A failed merge sets the flag, so the sequence write and POSMAS update are rolled
                // back too.
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, adHocConnection)) {
                    rollback = true;
                    return false;
                }
                // The commit covers the POSMAS update, the sequence write and the merge together.
                adHocConnection.commit();
                return true;
            } catch (Throwable ex) {
                // A caught error shows the exception and a message.
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Insert day close failed!");
                if (adHocConnection != null) {
                    // The catch rolls back at once and clears the flag, so the finally does not
                    // roll back a second time.
                    adHocConnection.rollback();
                    rollback = false;
                }
                return false;
            } finally {
                // release does nothing for the null statement.
                new XposDocumentUtility().release(preparedStatement);
                if (adHocConnection != null) {
                    // Rolls back only when an earlier step set the flag, then closes the
                    // connection.
                    if (rollback) {
                        adHocConnection.rollback();
                    }
                    new XposDocumentUtility().release(adHocConnection);
                }
            }
        } catch (Throwable ex) {
            // Reports errors raised before the connection block, such as in the register and
            // sequence lookups, and returns false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Insert day close failed!");
            return false;
        }
    }

    /**
     * Builds and commits a day-close master, one PosDayCloseAmt per bean and one PosDayCloseDoc
     * per open (status B) POSMAS of this shop and terminal. Returns them with the master first, or
     * null on failure. The list holds the master, amount and document entities that
     * addPosdayendDocument reads.
     */
    public static synchronized List<Object> getPosdayendDocument(List<DayCloseAmtBean> dayCloseAmtBeans) {
        try {
            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            try {
                // A null connection returns null.
                adHocConnection = Engine.getAdHocConnection();
                if (adHocConnection == null) {
                    return null;
                }
                // With autocommit off, the master and its rows are committed together.
                adHocConnection.setAutoCommit(false);
                
                List list = new ArrayList();
                // Open documents are the status B rows addDocument writes; the day close later
                // sets them to D.
                List posMasList = EpbApplicationUtility.getEntityBeanResultList(Posmas.class, "SELECT * FROM POSMAS WHERE SHOP_ID = ? AND POS_NO = ? AND STATUS_FLG = 'B'", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.shopId, XposGlobal.xposlogic.xposSetting.posNo}));
                PosDayCloseMas posDayCloseMas = new PosDayCloseMas();
                // All keys derive from the negative current time. The master takes it and each
                // following row adds its running number, so -1000 for the master, -999 and -998
                // for two amounts, then -997 onward for the documents.
                long initKey = -1L * System.currentTimeMillis();
                BigDecimal masRecKey = new BigDecimal(initKey);
                SimpleDateFormat hhmmssSimpleDateFormat = new SimpleDateFormat("HHmmss");
                // The master number is the current time of day as HHmmss read as a number, so
                // 09:30:15 gives 93015, the leading zero dropped.
                String masNo = hhmmssSimpleDateFormat.format(new Date());
                // Close date and creation take the current time, and the doc date its truncated
                // day.
                posDayCloseMas.setCloseDate(new Date());
                posDayCloseMas.setCreateDate(new Date());
                posDayCloseMas.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);
                posDayCloseMas.setDocDate(XposCommonUtility.getTruncDate(new Date()));
                posDayCloseMas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                posDayCloseMas.setMasNo(new BigDecimal(masNo));
                posDayCloseMas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                posDayCloseMas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                posDayCloseMas.setRecKey(masRecKey);
                posDayCloseMas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                // siteNum must parse as an int; otherwise the catch rolls back and returns null.
                posDayCloseMas.setSiteNum(Integer.parseInt(XposGlobal.xposlogic.xposSetting.siteNum));
                // New masters start with status A; addPosdayendDocument sets them to I.
                posDayCloseMas.setStatusFlg('A');
                
                // The master is first in the list.
                list.add(posDayCloseMas);
                int seq = 0;
                // seq numbers amount rows from 1 in bean order.
                for (DayCloseAmtBean dayCloseAmtBean : dayCloseAmtBeans) {
                    seq++;
                    PosDayCloseAmt posDayCloseAmt = new PosDayCloseAmt();
                    posDayCloseAmt.setPmId(dayCloseAmtBean.getPmId());
                    posDayCloseAmt.setName(dayCloseAmtBean.getName());
                    posDayCloseAmt.setSystemAmt(dayCloseAmtBean.getSystemAmt());
                    posDayCloseAmt.setVerifyAmt(dayCloseAmtBean.getVerifyAmt());
                    // The difference is the verified minus the system amount, so 95 verified
                    // against a system amount of 100 gives -5.
                    posDayCloseAmt.setDiffAmt(dayCloseAmtBean.getVerifyAmt().subtract(dayCloseAmtBean.getSystemAmt()));
                    // The line number comes from the bean, not from seq.
                    posDayCloseAmt.setLineNo(new BigDecimal(dayCloseAmtBean.getLineNo().intValue()));
                    posDayCloseAmt.setMainRecKey(masRecKey.toBigInteger());
                    posDayCloseAmt.setMasRecKey(masRecKey.toBigInteger());
                    // The amount key is initKey plus its running number.
                    posDayCloseAmt.setRecKey(new BigDecimal(initKey + seq));
                    list.add(posDayCloseAmt);
                }
                
                // Documents continue the running number after the amounts.
                if( posMasList != null && posMasList.size() > 0 )
                {
                    for( int i = 0; i < posMasList.size(); i++ ) {
                        seq++;
                        Posmas posmas = new Posmas();
                        posmas = (Posmas) posMasList.get(i);
                        // Each open document is listed under the master by doc id, date, number
                        // and trace key. addPosdayendDocument's POSMAS update selects documents by
                        // this POS_DOC_ID.
                        PosDayCloseDoc posDayCloseDoc = new PosDayCloseDoc();
                        posDayCloseDoc.setMainRecKey(masRecKey.toBigInteger());
                        posDayCloseDoc.setMasRecKey(masRecKey.toBigInteger());
                        posDayCloseDoc.setPosDocDate(posmas.getDocDate());
                        posDayCloseDoc.setPosDocId(posmas.getDocId());
                        posDayCloseDoc.setPosDocMasNo(posmas.getMasNo());
                        // The document key continues the same running number.
                        posDayCloseDoc.setRecKey(new BigDecimal(initKey + seq));
                        posDayCloseDoc.setTraceRecKey(posmas.getTraceRecKey());
                        list.add(posDayCloseDoc);
                    }
                }
                
                // All rows are saved in one merge and committed. A failed merge returns null.
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection)) {
                    return null;
                }
                // The committed list is returned for the day close to finish.
                adHocConnection.commit();
                return list;
                
            } catch(Throwable ex) {
                EpbExceptionMessenger.showExceptionMessage(ex);
                // Errors show the exception, roll back and return null.
                adHocConnection.rollback();
                return null;
            } finally {
                new XposDocumentUtility().release(preparedStatement);
                new XposDocumentUtility().release(adHocConnection);
            }
        } catch (Throwable  ex) {
            // Errors outside the connection block return null.
            EpbExceptionMessenger.showExceptionMessage(ex);
            return null;
        }
    }

    /**
     * Closes a JDBC Statement, ResultSet or Connection. Null and other objects are ignored, since
     * instanceof is false for them.
     */
    private void release(Object resource) {
        try {
            if (resource instanceof Statement) {
                ((Statement) resource).close();
            } else if (resource instanceof ResultSet) {
                ((ResultSet) resource).close();
            } else if (resource instanceof Connection) {
                ((Connection) resource).close();
            }
        } catch (Throwable ex) {
            // A failing close is shown to the user, not thrown, so the callers' finally blocks
            // always complete.
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }

    
    /**
     * Saves the sale held in XposGlobal.xposlogic as hold rows and returns true only when they
     * persist. With a non-blank holdDocId, the rows stored under that id are deleted once the new
     * rows persist, and the current docId and masNo are kept. Otherwise a new masNo and docId are
     * assigned. The
     * method is static synchronized because it reads and rewrites shared global state.
     */
    public static synchronized boolean addHoldDocument(String holdDocId){
        // Collects the hold master and its lines for a single persist.
        List list = new ArrayList();
        try {
            // Hold keys are negative times: the master takes the time read here. Each line takes
            // -(time read for it + index + 1).
            String masRecKey = (-1L * System.currentTimeMillis()) + "";
            Date date = new Date();
            
            // Currency, tax and user come from the terminal settings, as in addDocument.
            XposGlobal.xposlogic.xposmas.currId = XposGlobal.xposlogic.xposSetting.currId;
            XposGlobal.xposlogic.xposmas.currRate = XposGlobal.xposlogic.xposSetting.currRate;
            XposGlobal.xposlogic.xposmas.taxFlg = XposGlobal.xposlogic.xposSetting.taxFlg;
            XposGlobal.xposlogic.xposmas.taxId = XposGlobal.xposlogic.xposSetting.taxId;
            XposGlobal.xposlogic.xposmas.taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
            XposGlobal.xposlogic.xposmas.userId = XposGlobal.xposlogic.xposSetting.userId;
            
            // A document held before keeps its docId and masNo; its earlier hold rows are removed
            // after the new rows are saved, below.
            if (holdDocId == null || holdDocId.trim().length() == 0){
                try{
                    // A new hold takes the highest hold number of this terminal plus one, so 4
                    // gives 5.
                    List<Object> entities = LocalPersistence.getResultList(PosmasHold.class, "SELECT MAX(MAS_NO) AS MAS_NO FROM POSMAS_HOLD WHERE  POS_NO = ? ", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
                    XposGlobal.xposlogic.xposmas.masNo = (entities != null && !entities.isEmpty()? ((PosmasHold) entities.get(0)).getMasNo().intValue() + 1 : 1);
                }catch(Exception e){
                    // Any exception in the query or the conversion sets the hold number to 1.
                    XposGlobal.xposlogic.xposmas.masNo = 1;
                }
                // The hold document id is built from today and that number.
                XposGlobal.xposlogic.xposmas.docId = XposCommonUtility.getHoldDocIdForNewDocument(date, XposGlobal.xposlogic.xposmas.masNo);
            }
            
            //Add Master Hold
            PosmasHold posmasHold = new PosmasHold();
            // Unlike addDocument, the hold rows keep every amount with its in-memory sign, without
            // negation for E or J. getHolddocument copies them back unchanged.
            posmasHold.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null? null: XposGlobal.xposlogic.xposmas.beforeDisc.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);
            posmasHold.setChange(XposGlobal.xposlogic.xposmas.change== null? null: XposGlobal.xposlogic.xposmas.change.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
            posmasHold.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
            posmasHold.setCreateDate(date);
            posmasHold.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
            // Cumulative points and the deposit grand total are stored as zero on hold.
            posmasHold.setCumPts(BigDecimal.ZERO);
            posmasHold.setCurrId(XposGlobal.xposlogic.xposmas.currId);
            posmasHold.setCurrRate(XposGlobal.xposlogic.xposmas.currRate== null?null:XposGlobal.xposlogic.xposmas.currRate.setScale(9,BigDecimal.ROUND_DOWN));        
            posmasHold.setDepositType("");
            posmasHold.setDocId(XposGlobal.xposlogic.xposmas.docId);
            // The master stores the truncated day, while the hold lines store the full date.
            posmasHold.setDocDate(XposCommonUtility.getTruncDate(date));
            posmasHold.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
            posmasHold.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
            posmasHold.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal== null? null: XposGlobal.xposlogic.xposmas.grandTotal.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setGrantTotalDeposit(BigDecimal.ZERO);
            posmasHold.setLastupdate(date);
            posmasHold.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
            posmasHold.setLocId(XposGlobal.xposlogic.xposSetting.locId);
            // Line and payment counts are the list sizes, though no payment rows are held.
            posmasHold.setLineCount(XposGlobal.xposlogic.xposlineList.size());
            posmasHold.setLumpsumDisc(XposGlobal.xposlogic.xposmas.lumpsuDisc== null? null: XposGlobal.xposlogic.xposmas.lumpsuDisc.setScale(9, BigDecimal.ROUND_DOWN));
            // The hold number goes through its string form into a BigDecimal.
            posmasHold.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo+""));
            posmasHold.setName(XposGlobal.xposlogic.xposmas.vipName);
            posmasHold.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            posmasHold.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney== null? null: XposGlobal.xposlogic.xposmas.payMoney.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher== null? null: XposGlobal.xposlogic.xposmas.payVoucher.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setPayCount(XposGlobal.xposlogic.xpospayList.size());
            posmasHold.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
            posmasHold.setReceivable(XposGlobal.xposlogic.xposmas.receivable== null? null: XposGlobal.xposlogic.xposmas.receivable.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setReceive(XposGlobal.xposlogic.xposmas.receive== null? null: XposGlobal.xposlogic.xposmas.receive.setScale(9, BigDecimal.ROUND_DOWN));
            // The master key is the one the hold lines point at and the old-row delete excludes.
            posmasHold.setRecKey(new BigDecimal(masRecKey));
            posmasHold.setRefDocId(XposGlobal.xposlogic.xposmas.refDocId);
            posmasHold.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
            posmasHold.setRemark(XposGlobal.xposlogic.xposmas.remark);
            posmasHold.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
            posmasHold.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
            posmasHold.setRefShopId(XposGlobal.xposlogic.xposmas.refShopId);
            // Hold masters are stored with status A.
            posmasHold.setStatusFlg('A');
            posmasHold.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
            posmasHold.setTaxId(XposGlobal.xposlogic.xposmas.taxId);
            posmasHold.setTaxRate(XposGlobal.xposlogic.xposmas.taxRate== null? null: XposGlobal.xposlogic.xposmas.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
            // Tax reference and invoice numbers are kept only for E and J documents.
            if ("E".equals(XposGlobal.xposlogic.xposmas.transType)||"J".equals(XposGlobal.xposlogic.xposmas.transType)){
                posmasHold.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                posmasHold.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);
            }    
            // The hold timestamp uses the time captured at the start, in the dashed pattern.
            posmasHold.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date));
            posmasHold.setTotalDisc(XposGlobal.xposlogic.xposmas.totalDisc== null? null: XposGlobal.xposlogic.xposmas.totalDisc.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalNet(XposGlobal.xposlogic.xposmas.totalNet== null? null: XposGlobal.xposlogic.xposmas.totalNet.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalTax(XposGlobal.xposlogic.xposmas.totalTax== null? null: XposGlobal.xposlogic.xposmas.totalTax.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit== null? null: XposGlobal.xposlogic.xposmas.totalDeposit.setScale(9, BigDecimal.ROUND_DOWN));
            posmasHold.setTraceRecKey("");
            // A null type is stored as null, and any other value as its first character.
            posmasHold.setTransType(XposGlobal.xposlogic.xposmas.transType==null?null:XposGlobal.xposlogic.xposmas.transType.charAt(0));
            // A blank member id is stored as null.
            posmasHold.setVipId((XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) ? XposGlobal.xposlogic.xposmas.vipID : null);
            posmasHold.setPmId(XposGlobal.xposlogic.xposmas.pmId);
            posmasHold.setHeadCount(XposGlobal.xposlogic.xposmas.headCount);
            posmasHold.setZoneId(XposGlobal.xposlogic.xposmas.tableId);
            posmasHold.setCheckin(XposGlobal.xposlogic.xposmas.checkIn);
            // Check-in and checkout times come from the document as they are.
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
            
            
            // The master is first in the persist list.
            list.add(posmasHold);

            //Add Hold Line
            BigDecimal lineRecKey = BigDecimal.ZERO;
            // One PoslineHold per in-memory line, numbered from 1. The loop sets
            // xposlogic.xposline to each line in turn and leaves it on the last.
            for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {

                //Build the hold line for this xposline
                PoslineHold poslineHold = new PoslineHold();

                //Get the Line value
                XposGlobal.xposlogic.xposline = XposGlobal.xposlogic.xposlineList.get(i);

                // Batch ids are saved empty.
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
                // A blank discount type is stored as N. getHolddocument gives such lines the mcId
                // Temp when they come back.
                poslineHold.setDiscType((XposGlobal.xposlogic.xposline.structEpbPosLine.discType == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.discType)) ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));
                // Lines store the full date, unlike the truncated date on the master.
                poslineHold.setDocDate(date);
                poslineHold.setDocId(XposGlobal.xposlogic.xposmas.docId);
                // A line without its own salesperson takes the document's.
                poslineHold.setEmpId1((XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1)) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                poslineHold.setEmpId2((XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2)) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                poslineHold.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
                poslineHold.setLastupdate(date);
                poslineHold.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                // Line numbers are rebuilt from the list position.
                poslineHold.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                poslineHold.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                poslineHold.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice== null? null: XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                poslineHold.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                // Lines point at the hold master key, which getHolddocument queries by.
                poslineHold.setMainRecKey(new BigInteger(masRecKey));
                poslineHold.setMasRecKey(new BigInteger(masRecKey));
                poslineHold.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
                poslineHold.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
                poslineHold.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
                poslineHold.setPbcamCode(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode);
                poslineHold.setPbcamLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId);
                poslineHold.setPbcamDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId);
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
                // At time 1000 the second line, index 1, gets -(1000 + 2) = -1002.
                lineRecKey = new BigDecimal(System.currentTimeMillis()).add(new BigDecimal((i + 1))).multiply(XposConstants.MINUS_ONE);
                poslineHold.setRecKey(lineRecKey);
                poslineHold.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
                poslineHold.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
                poslineHold.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
                poslineHold.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
                // The hold line keeps its own reference number, where addDocument uses the
                // master's.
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
                // The quantity is kept with its in-memory sign.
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
                // The line keeps its own trace key, possibly null, and getHolddocument copies it
                // back as it is.
                poslineHold.setTraceRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey);
                poslineHold.setTransType(XposGlobal.xposlogic.xposline.structEpbPosLine.transType==null?null:XposGlobal.xposlogic.xposline.structEpbPosLine.transType.charAt(0));
                poslineHold.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);

                poslineHold.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                // A null VIP discount flag is stored as N.
                poslineHold.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg ==null? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));    
               
                // As on the master, tax reference and invoice numbers are kept only for E and J.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType)||"J".equals(XposGlobal.xposlogic.xposmas.transType)){
                    poslineHold.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    poslineHold.setTaxInvNo(XposGlobal.xposlogic.xposmas.taxInvNo);
                }  
                
                
                // Same VIP discount rule as addDocument, but the default discount is stored
                // without the 9-decimal cut.
                if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemCal) && (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))){
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposSetting.defDiscNum);
                }else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y") ){ 
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposmas.vipDisc == null? null: XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN));
                }else{
                    poslineHold.setVipDisc(XposGlobal.xposlogic.xposSetting.defDiscNum);
                }                
                poslineHold.setVipId((XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0) ? XposGlobal.xposlogic.xposmas.vipID : null);
                // Each hold line follows the master in the persist list.
                list.add(poslineHold);
            }
            // The hold rows are saved without the ad hoc connection. A failure returns false
            // before any old rows are deleted, so an earlier hold stays in place.
            if(!EpbApplicationUtility.persistEntityBeanWithRecKey(list)){    
                return false;
            }
            // Existing hold lines and master for this document id are removed, so that holding
            // it again replaces them rather than adding duplicates. The rows just saved are kept.
            if (holdDocId != null && holdDocId.trim().length() > 0){
                // The lines go first and then the master. Each delete keeps the rows under the new
                // master key.
                EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? AND MAS_REC_KEY <> ? ", Arrays.asList(new Object[]{holdDocId, new BigDecimal(masRecKey)}));
                EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? AND REC_KEY <> ? ", Arrays.asList(new Object[]{holdDocId, new BigDecimal(masRecKey)}));
            }
            // After a successful hold the shared state is reinitialised for the next sale.
            XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId,  XposGlobal.xposlogic.xposSetting.appCode);
            XposCommonUtility.defValueToPosmas();
            return true;
        } catch (Throwable ex) {
            // Errors show the exception and a failure message with its text, and return false.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add hold document failed!" + ex.getMessage());
            return false;
        }
    }

    /*
     * Loads a stored document (for reprint or for return) into the current POS
     * logic state, together with its lines and, if asked for, its payments.
     */
    public static boolean getDocument(String actionType,
            BigDecimal recKey, boolean needPayDetail) {
        // posmas and lResult serve both branches. Fields are copied straight into XposGlobal, so a
        // caller usually starts from a reset state.
        Posmas posmas;
        List<Object> lResult;
        // yyyyMMdd compares only the day part of two dates.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        // REPRINT reads the document from the local store only.
        if ("REPRINT".equals(actionType)) {
            lResult = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey});
            if (null == lResult || lResult.isEmpty()) {
                return false;
            }
            // The master and at least one line must exist, or false is returned before anything in
            // XposGlobal changes.
            List<Object> lPosLine = LocalPersistence.getResultList(Posline.class, "SELECT * FROM POSLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey});
            if (null == lPosLine || lPosLine.isEmpty()) {
                return false;
            }
            // Payments are read only when needPayDetail is set.
            List<Object> lPosPay = needPayDetail ? LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey})
                    : null;
            // With needPayDetail, at least one payment must exist as well.
            if (needPayDetail && (null == lPosPay || lPosPay.isEmpty())) {
                return false;
            }
            // Only the first master is used.
            posmas = (Posmas) lResult.get(0);
            // Amounts are loaded as absolute values, so a return stored as -30 shows as 30; the
            // stored sign is not kept in xposmas.
            XposGlobal.xposlogic.xposmas.beforeDisc = posmas.getBeforeDisc().abs();
            XposGlobal.xposlogic.xposmas.change = posmas.getChange().abs();
            XposGlobal.xposlogic.xposmas.cumPts = posmas.getCumPts();
            XposGlobal.xposlogic.xposmas.currId = posmas.getCurrId();
            XposGlobal.xposlogic.xposmas.currRate = posmas.getCurrRate();
            // If the document was created on its doc day, the create timestamp, which has a time
            // of day, is shown instead of the truncated doc date. Otherwise the doc date is kept.
            XposGlobal.xposlogic.xposmas.docDate = sf.format(posmas.getDocDate()).equals(sf.format(posmas.getCreateDate())) ? posmas.getCreateDate() : posmas.getDocDate();
            XposGlobal.xposlogic.xposmas.docId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.empId1 = posmas.getEmpId1();
            // Employee names are looked up from the stored employee ids.
            XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId1);
            XposGlobal.xposlogic.xposmas.empId2 = posmas.getEmpId2();
            XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId2);
            XposGlobal.xposlogic.xposmas.grandTotal = posmas.getGrantTotal().abs();
            XposGlobal.xposlogic.xposmas.depositGrandTotal = posmas.getGrantTotalDeposit() == null ? BigDecimal.ZERO : posmas.getGrantTotalDeposit().abs();
            XposGlobal.xposlogic.xposmas.lumpsuDisc = posmas.getLumpsumDisc().abs();
            // The document number comes back as an int.
            XposGlobal.xposlogic.xposmas.masNo = posmas.getMasNo().intValue();
            // mustPay and receivable both take the absolute stored receivable.
            XposGlobal.xposlogic.xposmas.mustPay = posmas.getReceivable().abs();
            XposGlobal.xposlogic.xposmas.payMoney = posmas.getPayMoney().abs();
            XposGlobal.xposlogic.xposmas.payVoucher = posmas.getPayVoucher().abs();
            XposGlobal.xposlogic.xposmas.posNo = posmas.getPosNo();
            XposGlobal.xposlogic.xposmas.receivable = posmas.getReceivable().abs();
            XposGlobal.xposlogic.xposmas.receive = posmas.getReceive().abs();
            XposGlobal.xposlogic.xposmas.refNo = posmas.getRefNo();
            XposGlobal.xposlogic.xposmas.remark = posmas.getRemark();
            // Tax flag and tax id come back as strings.
            XposGlobal.xposlogic.xposmas.taxFlg = posmas.getTaxFlg().toString();
            XposGlobal.xposlogic.xposmas.taxId = posmas.getTaxId().toString();
            XposGlobal.xposlogic.xposmas.taxRate = posmas.getTaxRate();
            XposGlobal.xposlogic.xposmas.taxRefNo = posmas.getTaxRefNo();
            XposGlobal.xposlogic.xposmas.totalDeposit = posmas.getTotalDeposit().abs();
            XposGlobal.xposlogic.xposmas.totalDisc = posmas.getTotalDisc().abs();
            XposGlobal.xposlogic.xposmas.totalNet = posmas.getTotalNet().abs();
            XposGlobal.xposlogic.xposmas.totalTax = posmas.getTotalTax().abs();
            // Points are zero when vipPtsFlg is N, and a null total also gives zero.
            XposGlobal.xposlogic.xposmas.totalPts = "N".equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : (posmas.getTotalPts() == null ? BigDecimal.ZERO : posmas.getTotalPts().abs());
            // The total stock quantity keeps its stored sign.
            XposGlobal.xposlogic.xposmas.totalStkQty = posmas.getTotalStkQty();
            XposGlobal.xposlogic.xposmas.transType = posmas.getTransType().toString();
            XposGlobal.xposlogic.xposmas.vipCardNo = posmas.getCardNo();
            XposGlobal.xposlogic.xposmas.vipChristianName = posmas.getChristianName();
            XposGlobal.xposlogic.xposmas.vipClassId = posmas.getClassId();
            // A null VIP discount falls back to the terminal default.
            XposGlobal.xposlogic.xposmas.vipDisc = posmas.getVipDisc() == null ? XposGlobal.xposlogic.xposSetting.defDiscNum : posmas.getVipDisc();
            XposGlobal.xposlogic.xposmas.vipID = posmas.getVipId();
            // A null or zero point coefficient is replaced by 1.
            XposGlobal.xposlogic.xposmas.vipPointCoef = posmas.getVipPointCoef() != null && posmas.getVipPointCoef().compareTo(BigDecimal.ZERO) != 0 ? posmas.getVipPointCoef() : BigDecimal.ONE;
            XposGlobal.xposlogic.xposmas.vipName = posmas.getName();
            // Refreshes xposVip through getVip with the stored vip id.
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
            // The master result list is cleared once copied.
            lResult.clear();
            // For a deposit with line tax setting B, the net deposit total starts at zero and is
            // summed per line below.
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && "B".equals(XposGlobal.xposlogic.xposSetting.appSettingTaxByLine)) {
                XposGlobal.xposlogic.xposmas.totalNetDeposit = BigDecimal.ZERO;
            }
            // Each stored line is copied into a new in-memory line. addPosline(true) starts it,
            // the fields are set on xposlogic.xposline, and addXposlineToList appends it.
            for (Object obj : lPosLine) {
                Posline posline = (Posline) obj;
                // Lines are added in LINE_NO order from the query.
                XposGlobal.xposlogic.addPosline(true);
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = posline.getBatchId1();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = posline.getBatchId2();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = posline.getBatchId3();
                XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = posline.getBatchId4();
                // A line without a campaign price shows its net price.
                XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice = posline.getCamPrice() == null ? posline.getNetPrice() : posline.getCamPrice();
                XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = posline.getCashCarryFlg();
                XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = posline.getTakeawayFlg();
                // The deposit comes back as an absolute value.
                XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = posline.getDeposit() == null ? null : posline.getDeposit().abs();
                XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef = posline.getDepositRef();
                XposGlobal.xposlogic.xposline.structEpbPosLine.depositType = posline.getDepositType();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = posline.getDiscChr();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posline.getDiscId();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posline.getDiscName();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = posline.getDiscNum();
                XposGlobal.xposlogic.xposline.structEpbPosLine.discType = posline.getDiscType() == null ? null : posline.getDiscType().toString();
                // Line salespeople are copied only when payment details are loaded.
                if (needPayDetail) {
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 = posline.getEmpId1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 = posline.getEmpId2();
                }
                // A null head flag is read as Y.
                XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = posline.getHeadFlg() == null ? "Y" : posline.getHeadFlg().toString();
                // The stored line number comes back as an int.
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posline.getLineNo().intValue();
                // Line amounts keep their sign on A and G documents and become absolute on all
                // others, so a B exchange line of -10 shows as 10.
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTax() : (posline.getLineTax() == null ? null : posline.getLineTax().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotal() : (posline.getLineTotal() == null ? null : posline.getLineTotal().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotalAftdisc() : (posline.getLineTotalAftdisc() == null ? null : posline.getLineTotalAftdisc().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = "A".equals(posmas.getTransType() + "") || "G".equals(posmas.getTransType() + "") ? posline.getLineTotalNet() : (posline.getLineTotalNet() == null ? null : posline.getLineTotalNet().abs());
                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = posline.getLineType() == null ? null : posline.getLineType().toString();
                XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = posline.getListPrice();
                // Null ids and attributes are read as empty strings here, unlike the RETURN
                // branch.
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
                // The quantity follows the same rule as the amounts.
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
                // A null VIP discount flag is read as N.
                XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posline.getVipDiscFlg() == null ? "N" : posline.getVipDiscFlg().toString();
                // take brand, categories and point coefficient from the PLU
                if (XposGlobal.xposlogic.xposline.structEpbPosLine.pluId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {

                    // When the PLU loads, brand, categories, minimum price and rae flag come from
                    // it.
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
                        // The point coefficient is 1 for N lines and the PLU's for other lines.
                        // The stock id test uses !"".equals, so a null stock id counts as present.
                        if (!"".equals(posline.getStkId()) && posline.getLineType() != null && "N".equals(posline.getLineType() + "")) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                        } else if (!"".equals(posline.getStkId())) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = XposGlobal.xposlogic.xposPlu.vipPointCoef;
                        }

                        XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = XposGlobal.xposlogic.xposPlu.raeFlg;

                    } else {
                        // When the PLU does not load, only an N line with a non-empty stock id
                        // gets coefficient 1.
                        if ((posline.getStkId() != null && !"".equals(posline.getStkId())) && (posline.getLineType() != null && "N".equals(posline.getLineType() + ""))) {
                            XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                        }
                    }

                }

                // The line is appended before its deposit net is summed.
                XposGlobal.xposlogic.addXposlineToList();
                // Per-line deposit net, only for a deposit with line tax setting B.
                if ("G".equals(XposGlobal.xposlogic.xposmas.transType) && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine.equals("B")) {
                    // sum the net amount of each line into the deposit net total
                    BigDecimal isxprice = BigDecimal.ONE.add(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
                    BigDecimal lineTotalNetDeposit;
                    if ("Y".equals(XposGlobal.xposlogic.xposSetting.taxFlg)) {
                        // With tax included (taxFlg Y), the line tax is the after-discount amount
                        // less that amount divided by 1 + rate/100, passed through
                        // getSHWRLineAmount, and the net is the amount less the tax. 210 at rate 5
                        // gives 210/1.05 = 200, tax 10 and net 200.
                        BigDecimal lineTotalTax = XposArith.getSHWRLineAmount(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.subtract(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.divide(isxprice, 10, 4)));
                        lineTotalNetDeposit = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.subtract(lineTotalTax);
                    } else {
                        lineTotalNetDeposit = XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc;
                    }
                    // Each line's net adds to the document's deposit net.
                    XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.totalNetDeposit.add(lineTotalNetDeposit);
                }
            }

            // deposit net total of the whole document
            if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                // With line tax setting B the summed nets are only rounded.
                if (XposGlobal.xposlogic.xposSetting.appSettingTaxByLine != null && XposGlobal.xposlogic.xposSetting.appSettingTaxByLine.equals("B")) {
                    // The rounding of the whole total is done once here with getRoundMasAmount.
                    XposGlobal.xposlogic.xposmas.totalNetDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.totalNetDeposit);
                } else {
                    // Otherwise the net comes from the grand total and the master's tax rate, at
                    // 10 decimals.
                    BigDecimal isxprice = BigDecimal.ONE.add(XposGlobal.xposlogic.xposmas.taxRate.divide(XposConstants.HUNDRED, 10, BigDecimal.ROUND_HALF_UP));
                    if ("Y".equals(XposGlobal.xposlogic.xposmas.taxFlg)) {
                        // Worked numbers: grandTotal 105 at rate 5 gives 105/1.05 = 100, so 5 tax,
                        // and the total becomes getRoundMasAmount(105 - 5) = 100.
                        BigDecimal lineTotalTax = XposGlobal.xposlogic.xposmas.grandTotal.subtract(XposGlobal.xposlogic.xposmas.grandTotal.divide(isxprice, 10, BigDecimal.ROUND_HALF_UP));
                        XposGlobal.xposlogic.xposmas.totalNetDeposit = XposArith.getRoundMasAmount(XposGlobal.xposlogic.xposmas.grandTotal.subtract(lineTotalTax));
                    } else {
                        // Without included tax the net deposit is the grand total itself.
                        XposGlobal.xposlogic.xposmas.totalNetDeposit = XposGlobal.xposlogic.xposmas.grandTotal;
                    }
                }
            }

            // The line results are cleared once copied.
            lPosLine.clear();

            // Without payment details the reprint is complete here.
            if (!needPayDetail) {
                return true;
            }

            // Each payment goes through addXpospay, has its fields set, then goes through
            // addXpospayToList.
            for (Object obj : lPosPay) {
                Pospay pospay = (Pospay) obj;
                XposGlobal.xposlogic.addXpospay();
                // Payment amounts come back as absolute values.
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

                // Display flags come from the local POS_PAY_METHOD row for the organisation and
                // method.
                beans = LocalPersistence.getResultList(PosPayMethod.class, "SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? ", new Object[]{XposGlobal.xposlogic.xposSetting.orgId, pospay.getPmId()});
                if (beans != null && !beans.isEmpty()) {
                    PosPayMethod posPayMethod = (PosPayMethod) beans.get(0);
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = posPayMethod.getCardnoShowFlg1() == null ? "N" : posPayMethod.getCardnoShowFlg1().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = posPayMethod.getCardnoShowFlg2() == null ? "N" : posPayMethod.getCardnoShowFlg2().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = posPayMethod.getCardnoShowFlg3() == null ? "N" : posPayMethod.getCardnoShowFlg3().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = posPayMethod.getCardnoShowFlg4() == null ? "N" : posPayMethod.getCardnoShowFlg4().toString();
                    // Null card-number, cash-box and reference flags become N and a null reference
                    // type B. When no row is found, the flags are left as addXpospay set them.
                    XposGlobal.xposlogic.xpospay.structPosPay.refType = posPayMethod.getRefType() == null ? "B" : posPayMethod.getRefType().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = posPayMethod.getCashboxFlg() == null ? "N" : posPayMethod.getCashboxFlg().toString();
                    XposGlobal.xposlogic.xpospay.structPosPay.refFlg = posPayMethod.getRefFlg() == null ? "N" : posPayMethod.getRefFlg().toString();
                }

                // The payment is appended after its flags are set.
                XposGlobal.xposlogic.addXpospayToList();
            }
            lPosPay.clear();

        } else if ("RETURN".equals(actionType)) {
            // RETURN reads from the server when appSettingReturnOnline is Y, and from the local
            // store otherwise.
            if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                lResult = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey}, Posmas.class);
            } else {
                lResult = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE REC_KEY = ?", new Object[]{recKey});
            }
            // The master, at least one line and, with needPayDetail, a payment are required before
            // anything in XposGlobal changes.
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
                // Lines and payments come from the same source as the master.
                lPosPay = needPayDetail ? EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey}, Pospay.class) : null;
            } else {
                lPosPay = needPayDetail ? LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey}) : null;
            }
            if (needPayDetail && (null == lPosPay || lPosPay.isEmpty())) {
                return false;
            }

            // Only the first master is used.
            posmas = (Posmas) lResult.get(0);
            // Unlike REPRINT, the amounts keep their stored signs.
            XposGlobal.xposlogic.xposmas.beforeDisc = posmas.getBeforeDisc();
            XposGlobal.xposlogic.xposmas.change = posmas.getChange();
            XposGlobal.xposlogic.xposmas.currId = posmas.getCurrId();
            XposGlobal.xposlogic.xposmas.currRate = posmas.getCurrRate();
            XposGlobal.xposlogic.xposmas.docId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.empId1 = posmas.getEmpId1();
            // Employee names are looked up from the stored employee ids.
            XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(posmas.getEmpId1());
            XposGlobal.xposlogic.xposmas.empId2 = posmas.getEmpId2();
            XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(posmas.getEmpId2());
            XposGlobal.xposlogic.xposmas.grandTotal = posmas.getGrantTotal();
            XposGlobal.xposlogic.xposmas.depositGrandTotal = posmas.getGrantTotalDeposit();
            XposGlobal.xposlogic.xposmas.lumpsuDisc = posmas.getLumpsumDisc();
            // mustPay and receivable both take the stored receivable.
            XposGlobal.xposlogic.xposmas.mustPay = posmas.getReceivable();
            XposGlobal.xposlogic.xposmas.payMoney = posmas.getPayMoney();
            XposGlobal.xposlogic.xposmas.payVoucher = posmas.getPayVoucher();
            XposGlobal.xposlogic.xposmas.posNo = posmas.getPosNo();
            XposGlobal.xposlogic.xposmas.receivable = posmas.getReceivable();
            XposGlobal.xposlogic.xposmas.receive = posmas.getReceive();
            XposGlobal.xposlogic.xposmas.refNo = posmas.getRefNo();
            // The original document becomes the reference: refDocId, refDocDate, refShopId and
            // refPmId point at it.
            XposGlobal.xposlogic.xposmas.refDocId = posmas.getDocId();
            XposGlobal.xposlogic.xposmas.refShopId = posmas.getRefShopId();
            XposGlobal.xposlogic.xposmas.refDocDate = posmas.getDocDate();
            XposGlobal.xposlogic.xposmas.pmId = posmas.getPmId();
            // refPmId starts as the original master's method and may be replaced by each payment
            // below.
            XposGlobal.xposlogic.xposmas.refPmId = posmas.getPmId();
            XposGlobal.xposlogic.xposmas.taxFlg = posmas.getTaxFlg() + "";
            XposGlobal.xposlogic.xposmas.taxId = posmas.getTaxId();
            XposGlobal.xposlogic.xposmas.taxRate = posmas.getTaxRate();
            XposGlobal.xposlogic.xposmas.taxRefNo = posmas.getTaxRefNo();
            XposGlobal.xposlogic.xposmas.totalNet = posmas.getTotalNet();
            XposGlobal.xposlogic.xposmas.totalTax = posmas.getTotalTax();
            XposGlobal.xposlogic.xposmas.totalDisc = posmas.getTotalDisc();
            // Points are zero when vipPtsFlg is N.
            XposGlobal.xposlogic.xposmas.totalPts = "N".equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg) ? BigDecimal.ZERO : posmas.getTotalPts();
            // oriTotalNet and oriTotalPts keep copies of the original totals.
            XposGlobal.xposlogic.xposmas.oriTotalNet = posmas.getTotalNet();
            XposGlobal.xposlogic.xposmas.oriTotalPts = posmas.getTotalPts();
            // The trace key is kept, so addDocument saves the return under the original's trace
            // key.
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
            // The member is reloaded for the stored vip id.
            XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);

            // Lines come in LINE_NO order.
            if (lPosLine != null && lPosLine.size() > 0) {
                for (Object obj : lPosLine) {
                    Posline posline = (Posline) obj;

                    // skip lines that have already been fully returned
                    if (posline.getStkQty().compareTo(posline.getRtnQty()) <= 0) {
                        continue;
                    }

                    // A line sold 5 with 2 returned comes back with 3, while one sold 2 with 2
                    // returned has already been skipped.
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
                    XposGlobal.xposlogic.xposline.structEpbPosLine.discType = posline.getDiscType() + "";
                    // Employees, discount fields and head flag are copied, with Characters turned
                    // into strings.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 = posline.getEmpId1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 = posline.getEmpId2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = posline.getHeadFlg() + "";
                    // The stored line number is kept.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posline.getLineNo().intValue();
                    // Line amounts are copied with their stored signs.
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
                    // Every returned line keeps its fixed campaign points and is flagged for
                    // points (ptsFlg Y).
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts = posline.getPts();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ptsFlg = "Y";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = posline.getRef1();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = posline.getRef2();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = posline.getRef3();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.ref4 = posline.getRef4();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.refNo = posline.getRefNo();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.passCode = posline.getPassCode();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.remark = posline.getRemark();
                    // The line points back at the original POSN document and location and is typed
                    // E below. addDocument treats an E S or N line with a POSN source and a doc id
                    // as an exchange item.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode = "POSN";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId = posline.getDocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId = posline.getLocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = posline.getSrnId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posline.getStkId();
                    // stkQty holds the quantity still returnable: the quantity sold minus the
                    // quantity already returned.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = posline.getStkQty().subtract(posline.getRtnQty());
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
                    // The original line's trace key is kept, and addDocument reuses it for the new
                    // line.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = posline.getTraceRecKey();
                    // Every loaded line becomes type E.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.transType = "E";
                    XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = posline.getUomId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = posline.getVipDisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = posline.getVipId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posline.getVipDiscFlg() + "";

                    // partly returned line: recompute the totals
                    if (posline.getRtnQty().compareTo(BigDecimal.ZERO) == 1) {
                        // calDocumentLineTotal runs before calDocumentLineTotalAfterDisc.
                        XposGlobal.xposlogic.xposline.calDocumentLineTotal();
                        XposGlobal.xposlogic.xposline.calDocumentLineTotalAfterDisc();
                    }
                    // The line is appended after any recalculation.
                    XposGlobal.xposlogic.addXposlineToList();
                }
            }

            // Without payment details the return setup is complete here.
            if (!needPayDetail) {
                return true;
            }

            // Payments are copied with their stored signs.
            if (lPosPay != null && lPosPay.size() > 0) {
                for (Object obj : lPosPay) {
                    Pospay pospay = (Pospay) obj;
                    XposGlobal.xposlogic.addXpospay();
                    // The payment line number must be non-null here.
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
                    // refPmId ends as the last payment's method.
                    XposGlobal.xposlogic.xposmas.refPmId = pospay.getPmId();
                    // Flags come from the local POS_PAY_METHOD row, with the same defaults as
                    // REPRINT.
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
                    // The payment is appended after its flags are set.
                    XposGlobal.xposlogic.addXpospayToList();
                }
            }
        }
        // Any other actionType changes nothing and returns true.
        return true;
    }

    /**
     * Restores a held sale: copies the POSMAS_HOLD row with key recKey into xposmas and each
     * POSLINE_HOLD line under that key into the line list, in line order. Returns true even when
     * no rows match, while errors show a message and return false.
     */
    public static synchronized boolean getHolddocument(BigDecimal recKey) {
        try {
            // The hold master is read from the local store by its key.
            List dataList = LocalPersistence.getResultList(PosmasHold.class, "SELECT * FROM POSMAS_HOLD WHERE REC_KEY = ? ", new Object[]{recKey});
            if (dataList != null && dataList.size() > 0) {

                // Each matching master overwrites the same xposmas fields.
                for (int i = 0; i < dataList.size(); i++) {
                    PosmasHold posmasHold = (PosmasHold) dataList.get(i);
                    //header
                    XposGlobal.xposlogic.xposmas.holdDocId = posmasHold.getDocId();
                    XposGlobal.xposlogic.xposmas.empId1 = posmasHold.getEmpId1();
                    // Employee names are looked up from the held ids.
                    XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId1);
                    XposGlobal.xposlogic.xposmas.empId2 = posmasHold.getEmpId2();
                    XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(XposGlobal.xposlogic.xposmas.empId2);
                    XposGlobal.xposlogic.xposmas.vipCardNo = posmasHold.getCardNo();
                    XposGlobal.xposlogic.xposmas.vipClassId = posmasHold.getClassId();
                    XposGlobal.xposlogic.xposmas.vipChristianName = posmasHold.getChristianName();
                    XposGlobal.xposlogic.xposmas.vipID = posmasHold.getVipId();
                    XposGlobal.xposlogic.xposmas.vipName = posmasHold.getName();
                    // The member is reloaded and its current discount used instead of a stored
                    // one.
                    XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);
                    XposGlobal.xposlogic.xposmas.vipDisc = XposGlobal.xposlogic.xposVip.vipDisc;
                    //VIP Point Coefficiency
                    XposGlobal.xposlogic.xposmas.vipPointCoef = BigDecimal.ONE;
                    // The point coefficient restarts at 1, and the reference, remark and tax
                    // reference are copied.
                    XposGlobal.xposlogic.xposmas.refDocId = posmasHold.getRefDocId();
                    XposGlobal.xposlogic.xposmas.refNo = posmasHold.getRefNo();
                    XposGlobal.xposlogic.xposmas.remark = posmasHold.getRemark();
                    XposGlobal.xposlogic.xposmas.taxRefNo = posmasHold.getTaxRefNo();
                    // A null trace key falls back to the hold key as text.
                    XposGlobal.xposlogic.xposmas.traceRecKey = posmasHold.getTraceRecKey()==null?posmasHold.getRecKey()+"":posmasHold.getTraceRecKey().toString();
                    // A null type stays null.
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
            // Lines are read by MAS_REC_KEY, the hold master key addHoldDocument gave them.
            dataList = LocalPersistence.getResultList(PoslineHold.class, "SELECT * FROM POSLINE_HOLD WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ", new Object[]{recKey});
            if (dataList != null && dataList.size() > 0) {

                for (int i = 0; i < dataList.size(); i++) {
                    PoslineHold poslineHold = (PoslineHold) dataList.get(i);

                    // Each hold line is rebuilt as in getDocument: addPosline(true), fields set on
                    // xposlogic.xposline, then addXposlineToList.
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
                    // A null line number becomes 0.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = poslineHold.getLineNo()==null?0:poslineHold.getLineNo().intValue();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax = poslineHold.getLineTax();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = poslineHold.getLineTotal();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = poslineHold.getLineTotalAftdisc();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet = poslineHold.getLineTotalNet();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = poslineHold.getListPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = poslineHold.getLineType()==null?null:poslineHold.getLineType().toString();

                    // Lines held with discount type N get mcId Temp; addHoldDocument stores a
                    // blank discount type as N.
                    if ("N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.discType)){
                        XposGlobal.xposlogic.xposline.structEpbPosLine.mcId  = "Temp";
                    }
                    XposGlobal.xposlogic.xposline.structEpbPosLine.model = poslineHold.getModel();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.name = poslineHold.getName();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = poslineHold.getNetPrice();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey = poslineHold.getOriRecKey();
                    // A null PLU id becomes an empty string, which skips the PLU lookup below.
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
                    // A null stock id becomes an empty string.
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
                    // A null tax id becomes an empty string.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = poslineHold.getTaxId()==null?"":poslineHold.getTaxId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = poslineHold.getTaxRate();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.transType =poslineHold.getTransType()==null?null:poslineHold.getTransType().toString();

                    XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = poslineHold.getTraceRecKey();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = poslineHold.getUomId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId = poslineHold.getApproveEmpId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = poslineHold.getVipDisc();
                    // A null member id becomes empty and a null VIP discount flag N.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = poslineHold.getVipId()==null?"":poslineHold.getVipId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = poslineHold.getVipDiscFlg()==null?"N":poslineHold.getVipDiscFlg().toString();
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode = poslineHold.getPbcamCode();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId = poslineHold.getPbcamLocId();
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId = poslineHold.getPbcamDocId();                    
                    // The campaign key goes from BigInteger back to BigDecimal.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey = poslineHold.getPbcamRecKey()==null?null:new BigDecimal(poslineHold.getPbcamRecKey());
                    
                    XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = poslineHold.getTakeawayFlg();

                    // Restored lines are marked with lineMark B.
                    XposGlobal.xposlogic.xposline.structEpbPosLine.lineMark = "B";
                    
                    
                    //vip point coefficiency
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.pluId != null && !"".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                        //update brand, categories, min price and point coefficiency according to selected plu 
                        if (XposGlobal.xposlogic.xposPlu.getPlu(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId)) {
                            // With the PLU loaded, brand, categories, minimum price, point
                            // coefficient and rae flag come from it.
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
                            // Without the PLU, a line with a stock id and type N gets point
                            // coefficient 1; CHARACTER_NO compares the stored line type with N
                            // here.
                            if (poslineHold.getStkId() != null && !"".equals(poslineHold.getStkId())) {
                                if (poslineHold.getLineType() != null && CHARACTER_NO.equals(poslineHold.getLineType())) {
                                    XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ONE;
                                }
                            }

                        }
                    }

                    // The line is appended once its PLU data is set.
                    XposGlobal.xposlogic.addXposlineToList();
                }
            }
            // True even when no hold rows matched.
            return true;
        } catch (Throwable ex) {
            // Errors show the exception and a failure message.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get holden document failed!");
            return false;
        }
    }
        

    /**
     * Deletes the hold lines and master stored under xposmas.holdDocId, then clears holdDocId and
     * tableId. Runs only when appSettingChooseTable is Y and a hold id is set; otherwise the hold
     * rows stay in place.
     */
    public static synchronized void deleteHoldDoc() {
        if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingChooseTable)) {
            if (XposGlobal.xposlogic.xposmas.holdDocId != null && XposGlobal.xposlogic.xposmas.holdDocId.trim().length() != 0) {
                // Lines are deleted before their master, both by document id, outside any ad hoc
                // transaction.
                EpbApplicationUtility.execute("DELETE FROM POSLINE_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposmas.holdDocId}));
                EpbApplicationUtility.execute("DELETE FROM POSMAS_HOLD WHERE DOC_ID = ? ", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposmas.holdDocId}));
                // Clearing the id and table stops a second call from deleting again.
                XposGlobal.xposlogic.xposmas.holdDocId = "";
                XposGlobal.xposlogic.xposmas.tableId = "";
            }
        }
    }

    /**
     * The message bundle; in this class only getDepositDocument reads it, for the other-shop
     * prompt.
     */
    private static final ResourceBundle bundle = 
            ResourceBundle.getBundle("xpos", 
            BundleControl.getLibBundleControl());    
    /**
     * getDepositDocument uses EMPTY to turn Characters into strings and as the dialog title, and
     * YES and NO for setting checks and defaults.
     */
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";
    private static final String POSN = "POSN";
    private static final String POSMAS = "POSMAS";
    private static final String POSLINE = "POSLINE";
    private static final String POSPAY = "POSPAY";

    
    /*
     * GET DEPOSIT DOCUMENT
     * POSDEPOSITMAS, POSDEPOSITLINE, POSPAY
     */
    public static synchronized boolean getDepositDocument(BigDecimal recKey) {
        // GET DEPOSIT ORDER
        try {
            // Loads a deposit for a collection or refund. The master, lines and payments must all
            // exist, or false is returned.
            List posdepositmasList;
            // The deposit master is read from the server when appSettingReturnOnline is Y, and
            // from the local store otherwise.
            if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                posdepositmasList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITMAS WHERE REC_KEY = ?", new Object[]{recKey}, Posdepositmas.class);
            } else {
                posdepositmasList = LocalPersistence.getResultList(Posdepositmas.class, "SELECT * FROM POSDEPOSITMAS WHERE REC_KEY = ?", new Object[]{recKey});
            }
            
            // No deposit master returns false.
            if (posdepositmasList == null || posdepositmasList.isEmpty()) {
                return false;
            } else {
                List deposit_line_PosdepositlineList;
                // Deposit lines come from the same source, in LINE_NO order.
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                    deposit_line_PosdepositlineList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC",                                             new Object[]{recKey}, Posdepositline.class);
                } else {
                    deposit_line_PosdepositlineList = LocalPersistence.getResultList(Posdepositline.class, "SELECT * FROM POSDEPOSITLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey});                                                    
                }
                // No deposit lines returns false.
                if (deposit_line_PosdepositlineList== null || deposit_line_PosdepositlineList.isEmpty()){
                    return false;
                }
                 
                Posdepositmas posdepositmas = (Posdepositmas)posdepositmasList.get(0);
                if (posdepositmas == null) {
                    return true;
                }

                List deposit_pay_PospayList;
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                    // Payments are found by DOC_ID: addDocument saves a deposit's payments under
                    // the POSMAS key, and the deposit master shares that document's id.
                    deposit_pay_PospayList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC",                                             new Object[]{posdepositmas.getDocId()}, Pospay.class);
                } else {
                    deposit_pay_PospayList = LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{posdepositmas.getDocId()});                                                    
                }                                                    
                // No payments returns false, before the shop prompt.
                if (deposit_pay_PospayList == null || deposit_pay_PospayList.isEmpty()) {
                    return false;
                }


                // When the deposit belongs to another shop, the cashier must confirm. Any answer
                // but Yes returns false before XposGlobal is changed.
                if (!XposGlobal.xposlogic.xposSetting.shopId.equals(posdepositmas.getShopId())) {
                    int answer = JOptionPane.showConfirmDialog(null, bundle.getString("STRING_CHOOSE_OTHER_SHOP"), EMPTY, JOptionPane.YES_NO_OPTION);
                    if (answer != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }

                // The deposit becomes both the document and its reference: docId, refDocId and
                // refDocDate all point at it.
                XposGlobal.xposlogic.xposmas.depositGrandTotal = posdepositmas.getGrantTotal();
                XposGlobal.xposlogic.xposmas.docDate = posdepositmas.getDocDate();
                XposGlobal.xposlogic.xposmas.docId = posdepositmas.getDocId();
                XposGlobal.xposlogic.xposmas.empId1 = posdepositmas.getEmpId1();
                XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(posdepositmas.getEmpId1());
                XposGlobal.xposlogic.xposmas.empId2 = posdepositmas.getEmpId2();
                XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(posdepositmas.getEmpId2());
                XposGlobal.xposlogic.xposmas.refDocId = posdepositmas.getDocId();
                XposGlobal.xposlogic.xposmas.refDocDate = posdepositmas.getDocDate();
                XposGlobal.xposlogic.xposmas.refNo = posdepositmas.getRefNo();
                XposGlobal.xposlogic.xposmas.remark = posdepositmas.getRemark();
                // Receivable is the deposit master's outstanding amount.
                XposGlobal.xposlogic.xposmas.receivable = posdepositmas.getReceivable();
                
                // Grand total and deposit grand total both take the deposit's grand total.
                XposGlobal.xposlogic.xposmas.grandTotal = posdepositmas.getGrantTotal();  
                
                // Deposit tax is collected only on a collection (H) with appSettingDepositTax Y.
                // The method reads the transType already in xposmas, which it does not set.
                if ("H".equals(XposGlobal.xposlogic.xposmas.transType) && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                    XposGlobal.xposlogic.xposmas.totalTaxCollection = posdepositmas.getTotalTax();
                } else {
                    XposGlobal.xposlogic.xposmas.totalTaxCollection = BigDecimal.ZERO;
                }
                // The deposit already paid is copied.
                XposGlobal.xposlogic.xposmas.totalDeposit = posdepositmas.getTotalDeposit();    
                // Points are zero when vipPtsFlg is N.
                XposGlobal.xposlogic.xposmas.totalPts = (NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg)? BigDecimal.ZERO : posdepositmas.getTotalPts());     
                                    
                // The trace key is kept, so addDocument finds and closes the original deposit rows
                // by it.
                XposGlobal.xposlogic.xposmas.traceRecKey = posdepositmas.getTraceRecKey();  
                // VIP INFORMATION
                XposGlobal.xposlogic.xposmas.vipCardNo = posdepositmas.getCardNo();
                XposGlobal.xposlogic.xposmas.vipChristianName = posdepositmas.getChristianName();
                XposGlobal.xposlogic.xposmas.vipClassId = posdepositmas.getClassId();
                // Member discount and point coefficient come from the deposit master.
                XposGlobal.xposlogic.xposmas.vipDisc = posdepositmas.getVipDisc();
                XposGlobal.xposlogic.xposmas.vipID = posdepositmas.getVipId();
                XposGlobal.xposlogic.xposmas.vipPointCoef = posdepositmas.getVipPointCoef();
                XposGlobal.xposlogic.xposmas.vipName = posdepositmas.getName();
                                    
                XposGlobal.xposlogic.xposmas.pmId = posdepositmas.getPmId();
                XposGlobal.xposlogic.xposmas.refPmId = posdepositmas.getPmId();
                XposGlobal.xposlogic.xposmas.sourceId = posdepositmas.getSourceId();
                XposGlobal.xposlogic.xposmas.taxRefNo = posdepositmas.getTaxRefNo();
                // The member is reloaded for the stored vip id.
                XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);
                // refShopId is the shop that took the deposit.
                XposGlobal.xposlogic.xposmas.refShopId = posdepositmas.getShopId(); // POSDEPOSITMAS/SHOP_ID

                Iterator it;
                // Lines come in LINE_NO order.
                if(deposit_line_PosdepositlineList != null && !deposit_line_PosdepositlineList.isEmpty()) {
                    it = deposit_line_PosdepositlineList.iterator();
                    while (it.hasNext()) {
                        Posdepositline posdepositline = (Posdepositline)it.next();
                        // Each deposit line becomes an in-memory line of the current document
                        // type, sourced from the POSN deposit document.
                        XposGlobal.xposlogic.addPosline(true);
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posdepositline.getLineNo().intValue();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = posdepositline.getBatchId1();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = posdepositline.getBatchId2();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = posdepositline.getBatchId3();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = posdepositline.getBatchId4();
                        // Null cash-carry and takeaway flags default to N.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = posdepositline.getCashCarryFlg() == null?  CHARACTER_NO : posdepositline.getCashCarryFlg();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = posdepositline.getTakeawayFlg() == null?  CHARACTER_NO : posdepositline.getTakeawayFlg();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice = posdepositline.getCamPrice();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = posdepositline.getDeposit();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = posdepositline.getDiscChr();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posdepositline.getDiscId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posdepositline.getDiscName();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = posdepositline.getDiscNum();
                        // Discount type, head flag and line type are turned into strings by adding
                        // EMPTY.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discType = posdepositline.getDiscType() + EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 = posdepositline.getEmpId1();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 = posdepositline.getEmpId2();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg = posdepositline.getHeadFlg() + EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal = posdepositline.getLineTotal();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc = posdepositline.getLineTotalAftdisc();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineType = posdepositline.getLineType() + EMPTY;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice = posdepositline.getListPrice();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.mcId = posdepositline.getMcId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice = posdepositline.getMinPrice();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.model = posdepositline.getModel();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.name = posdepositline.getName();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice = posdepositline.getNetPrice();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.pluId = posdepositline.getPluId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts = posdepositline.getPts();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.ref1 = posdepositline.getRef1();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.ref2 = posdepositline.getRef2();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.ref3 = posdepositline.getRef3();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.ref4= posdepositline.getRef4();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.remark = posdepositline.getRemark();
                        // The source code is POSN and the source document is the deposit's.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode = POSN;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId = posdepositline.getDocId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId = posdepositmas.getLocId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = posdepositline.getSrnId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posdepositline.getStkId();
                        // The quantity is copied as stored on the deposit line.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty = posdepositline.getStkQty();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1 = posdepositline.getStkattr1();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr1Id = posdepositline.getStkattr1Id();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2 = posdepositline.getStkattr2();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr2Id = posdepositline.getStkattr2Id();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3 = posdepositline.getStkattr3();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr3Id = posdepositline.getStkattr3Id();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4 = posdepositline.getStkattr4();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr4Id = posdepositline.getStkattr4Id();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5 = posdepositline.getStkattr5();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkattr5Id = posdepositline.getStkattr5Id();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId = posdepositline.getSubMcId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark = posdepositline.getSubMcRemark();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.taxId = posdepositline.getTaxId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate = posdepositline.getTaxRate();
                        // Lines take the current document type, not G.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = posdepositline.getTraceRecKey();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = posdepositline.getUomId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = posdepositline.getVipDisc();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = posdepositline.getVipId();
                        
                        // Point coefficient and rae flag come from the local STKMAS row for the
                        // stock id.
                        String stockid = posdepositline.getStkId();
                        String linetype = posdepositline.getLineType() + EMPTY;
                        if (!EMPTY.equals(stockid) && linetype != null) {
                            // The stock row may belong to any org: null, empty, this organisation,
                            // or the MAS_ORG_ID recorded for this organisation in EP_ORG.
                            List posLineStkmasList = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ))", new Object[]{stockid, XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.orgId});
                            if (posLineStkmasList == null || posLineStkmasList.isEmpty()) {
                                // Without a stock row the point coefficient is 0 and the rae flag
                                // N.
                                XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
                                XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = NO;
                            } else {
                                Stkmas stkmas = (Stkmas) posLineStkmasList.get(0);
                                // A null coefficient on the stock row also gives 0.
                                XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = stkmas.getVipPointCoef() == null?  BigDecimal.ZERO : stkmas.getVipPointCoef();
                                XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = stkmas.getRaeFlg() + EMPTY;
                            }
                        }
                        
                        
                        // The VIP discount flag is turned into a string.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posdepositline.getVipDiscFlg() + EMPTY;

                         // The line is appended once its stock data is set.
                         XposGlobal.xposlogic.addXposlineToList();
                    }
                }

                // Payments are copied only for a refund (J); for any other type the payment list
                // is left as it is.
                if ("J".equals(XposGlobal.xposlogic.xposmas.transType)){
                    
                    if (deposit_pay_PospayList != null && !deposit_pay_PospayList.isEmpty()) {
                        it = deposit_pay_PospayList.iterator();
                        while (it.hasNext()) {
                            Pospay pospay = (Pospay) it.next();
                            XposGlobal.xposlogic.addXpospay();
                            // The payment line number must be non-null here.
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
                            // refPmId ends as the last payment's method.
                            XposGlobal.xposlogic.xposmas.refPmId = pospay.getPmId();

                            // Display flags come from POS_PAY_METHOD, with the same defaults as in
                            // getDocument; no row leaves them as addXpospay set them.
                            PosPayMethod posPayMethod = (PosPayMethod) EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,"SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? "                         ,Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xpospay.structPosPay.pmId}));
                            if (posPayMethod != null) {
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = posPayMethod.getCardnoShowFlg1() == null? NO : posPayMethod.getCardnoShowFlg1().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = posPayMethod.getCardnoShowFlg2() == null? NO : posPayMethod.getCardnoShowFlg2().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = posPayMethod.getCardnoShowFlg3() == null? NO : posPayMethod.getCardnoShowFlg3().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = posPayMethod.getCardnoShowFlg4() == null? NO : posPayMethod.getCardnoShowFlg4().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.refType = posPayMethod.getRefType() == null?   "B" : posPayMethod.getRefType().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = posPayMethod.getCashboxFlg() == null? NO : posPayMethod.getCashboxFlg().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.refFlg = posPayMethod.getRefFlg() == null? NO : posPayMethod.getRefFlg().toString();
                            }

                            // The payment is appended after its flags are set.
                            XposGlobal.xposlogic.addXpospayToList();
                        }
                    }
                }  


                // True once the master and lines, and for J the payments, are loaded.
                return true;                                                
            }
        } catch (Throwable ex) {
            // Errors show the exception and a failure message and return false. Fields copied
            // before the error stay in XposGlobal.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get deposit document failed!");
            return false;
        }
    }
}
