package com.bririren.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDiscVoucher;
import com.bririren.pst.entity.PosMcMas;
import com.bririren.pst.entity.PosMcVipLog;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Posline;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.SysTransQueueData;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.bririren.pst.entity.SysTransQueueMas;
import com.bririren.pst.entity.TmpVipRedeem;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.bririren.xpos.io.XposIoUtility;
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
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Saves the point-of-sale document being edited and then runs the printing, drawer and display
 * steps that follow a sale.
 */
public class XposDocumentUtility {

    /**
     * CHARACTER_YES is compared with a line's cashCarryFlg. CHARACTER_NO is the default vipDiscFlg
     * when a line has none.
     */
    private static final Character CHARACTER_YES = new Character('Y');
    private static final Character CHARACTER_NO = new Character('N');

    /**
     * Builds and saves the current document held in XposGlobal.xposlogic. This covers the POSMAS,
     * POSLINE and POSPAY rows, any deposit rows, and updates to an original deposit. It returns
     * true only after a commit. Being static synchronized, it lets only one save run at a time in
     * this JVM.
     */
    public static synchronized boolean addDocument() throws InterruptedException, SQLException {
        try {
            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
            modifiedApplicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
            modifiedApplicationHomeVariable.setHomeUserId(XposGlobal.xposlogic.xposSetting.userId);
            modifiedApplicationHomeVariable.setHomeOrgId(XposGlobal.xposlogic.xposSetting.orgId);
            modifiedApplicationHomeVariable.setHomeLocId(XposGlobal.xposlogic.xposSetting.locId);
            modifiedApplicationHomeVariable.setHomeAppCode("POSN");
            // One key is needed for the master, one per line and one per payment. A deposit ('G')
            // doubles the count to cover the deposit master and deposit lines. For example, 3
            // lines and 2 payments need 6 keys, or 12 for 'G'. This count is only an upper bound
            // on what the loops below consume.
            int recKeyCount = "G".equals(XposGlobal.xposlogic.xposmas.transType) ? (1 + XposGlobal.xposlogic.xposlineList.size() + XposGlobal.xposlogic.xpospayList.size()) * 2 : 1 + XposGlobal.xposlogic.xposlineList.size() + XposGlobal.xposlogic.xpospayList.size();
            int count = 0;
            // Keys are requested from the server only when the online setting is "Y". Otherwise
            // recKeys is null and local keys are used.
            List<String> recKeys = "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingOnline) ? EpbCommonQueryUtility.getManyRecKey(modifiedApplicationHomeVariable, recKeyCount, false) : null;
            // Server keys are used only if at least recKeyCount came back. Otherwise every key in
            // this method is derived locally from a negative millisecond value, so a short list
            // never mixes the two schemes.
            boolean isFindRecKeys = !(recKeys == null || recKeys.isEmpty() || recKeys.size() < recKeyCount);
            List list = new ArrayList();
            List uploadList = new ArrayList();
            List<BigDecimal> localUpdateList = new ArrayList<BigDecimal>();
            // Set before the empty-line check. It is cleared in the finally of the connection
            // block below.
            XposGlobal.xposlogic.xposSetting.addingDocument = true;
            // A document with no lines is never saved.
            if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                return false;
            }
            String defPmId = "";
            BigDecimal maxPayMoney = null;
            String kktContent = "";
            boolean exchangeItems = false;
            boolean normalItems = false;
            // The document-level payment method is the payment with the largest payMoney. The
            // first payment always seeds it, even with a null amount. A later null amount counts
            // as zero, and ties keep the earlier payment. For payments of 50, 80 and 80, the
            // second one's pmId wins.
            for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                XposGlobal.xposlogic.xpospay = XposGlobal.xposlogic.xpospayList.get(i);
                if (maxPayMoney == null) {
                    maxPayMoney = XposGlobal.xposlogic.xpospay.structPosPay.payMoney;
                    defPmId = XposGlobal.xposlogic.xpospay.structPosPay.pmId;
                } else if (maxPayMoney.compareTo(XposGlobal.xposlogic.xpospay.structPosPay.payMoney == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payMoney) < 0) {
                    maxPayMoney = XposGlobal.xposlogic.xpospay.structPosPay.payMoney;
                    defPmId = XposGlobal.xposlogic.xpospay.structPosPay.pmId;
                }
            }

            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            try {
                adHocConnection = Engine.getAdHocConnection();
                if (adHocConnection == null) {
                    return false;
                }

                // Auto-commit is off so that every row of the document is committed or rolled back
                // together.
                adHocConnection.setAutoCommit(false);
                // Offline keys count downward from the negative master key. If currentTimeMillis
                // is 123456789, the master gets -123456789, a deposit master -123456790, and the
                // lines and payments -123456791, -123456792 and so on. recKeyStep tracks how many
                // keys are taken.
                String recKey = isFindRecKeys ? recKeys.get(count++) : -1L * System.currentTimeMillis() + "";
                String masRecKey = recKey;
                BigDecimal recKeyStep = BigDecimal.ZERO;
                String traceRecKey = null;
                // Get date and time
                Date docDate = XposCommonUtility.getDocDate();
                Date docDateAftTrunc = XposCommonUtility.getTruncDate(docDate);
                Date createDate = new Date();

                // Initialize redeem evcoucher and points
                BigDecimal redeemEvcouher = BigDecimal.ZERO;
                BigDecimal redeemPoints = BigDecimal.ZERO;

                //Initialize doc date, create date, mas no and doc id
                XposGlobal.xposlogic.xposmas.docDate = docDate;
                XposGlobal.xposlogic.xposmas.createDate = createDate;

                SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
                // Only the yyyyMMdd part is compared. The first document of a new day takes
                // getCurrentMasNo; later ones on the same day take getMaxMasNo.
                if (!sf.format(XposGlobal.xposlogic.xposSetting.lastTransactionDate).equals(sf.format(XposGlobal.xposlogic.xposmas.docDate))) {
                    XposGlobal.xposlogic.xposSetting.getCurrentMasNo(docDate);
                } else {
                    XposGlobal.xposlogic.xposSetting.getMaxMasNo(docDate);
                }

                XposGlobal.xposlogic.xposmas.docId = XposCommonUtility.getDocIdForNewDocument(docDate, XposGlobal.xposlogic.xposSetting.masNo);
                // A blank docId aborts the save before anything is built.
                if (XposGlobal.xposlogic.xposmas.docId == null || XposGlobal.xposlogic.xposmas.docId.trim().length() == 0) {
                    adHocConnection.rollback();
                    return false;
                }

                XposGlobal.xposlogic.xposmas.currId = XposGlobal.xposlogic.xposSetting.currId;
                XposGlobal.xposlogic.xposmas.currRate = XposGlobal.xposlogic.xposSetting.currRate;
                XposGlobal.xposlogic.xposmas.masNo = XposGlobal.xposlogic.xposSetting.masNo;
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

                // The queue records below are persisted only when the direct push at the end does
                // not succeed. Each one points at the master key through recKeyOld.
                SysTransQueueMas sysTransQueueMas = new SysTransQueueMas();
                sysTransQueueMas.setCharset(EpbSharedObjects.getCharset());
                sysTransQueueMas.setAppCode("POSN");
                sysTransQueueMas.setCreateTime(new Date());
                sysTransQueueMas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                sysTransQueueMas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                // BigInteger accepts the negative offline key as well as a server key.
                sysTransQueueMas.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueMas.setRecTable("POSMAS");
                sysTransQueueMas.setStatus('A');
                sysTransQueueMas.setUserId(XposGlobal.xposlogic.xposSetting.userId);
                sysTransQueueMas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                sysTransQueueMas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);

                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                List<SysTransQueueData> sysTransQueueData2s = new ArrayList<SysTransQueueData>();

                // The POSMAS data entry has mainFlg 'N'. The POSLINE entry and, when there are
                // payments, the POSPAY entry have 'Y'.
                SysTransQueueData sysTransQueueData = new SysTransQueueData();
                sysTransQueueData.setCreateTime(new Date());
                sysTransQueueData.setMainFlg('N');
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

                SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                sysTransQueueDtl.setRecTable("POSMAS");
                sysTransQueueDtl.setRecKeyOld(new BigInteger(masRecKey));
                sysTransQueueDtls.add(sysTransQueueDtl);

                // Add posmas to upload list
                Posmas posmas = new Posmas();

                // Amounts in E and J documents are stored with the sign flipped. All amounts are
                // truncated to 9 decimals with ROUND_DOWN. For example, a grandTotal of 100 on a
                // return becomes -100.000000000.
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null ? null : XposGlobal.xposlogic.xposmas.beforeDisc.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setBeforeDisc(XposGlobal.xposlogic.xposmas.beforeDisc == null ? null : XposGlobal.xposlogic.xposmas.beforeDisc.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);

                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setChange(XposGlobal.xposlogic.xposmas.change == null ? null : XposGlobal.xposlogic.xposmas.change.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setChange(XposGlobal.xposlogic.xposmas.change == null ? null : XposGlobal.xposlogic.xposmas.change.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
                posmas.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
                posmas.setCreateDate(createDate);
                posmas.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                posmas.setCumPts(XposGlobal.xposlogic.xposmas.cumPts == null ? null : XposGlobal.xposlogic.xposmas.cumPts.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setCurrId(XposGlobal.xposlogic.xposmas.currId);
                posmas.setCurrRate(XposGlobal.xposlogic.xposmas.currRate == null ? null : XposGlobal.xposlogic.xposmas.currRate.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setDocId(XposGlobal.xposlogic.xposmas.docId);
                posmas.setDocDate(docDateAftTrunc);
                posmas.setDepositType("");
                posmas.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
                posmas.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal == null ? null : XposGlobal.xposlogic.xposmas.grandTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setGrantTotalDeposit(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setGrantTotal(XposGlobal.xposlogic.xposmas.grandTotal == null ? null : XposGlobal.xposlogic.xposmas.grandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setGrantTotalDeposit(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setLastupdate(new Date());
                posmas.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                posmas.setLineCount(XposGlobal.xposlogic.xposlineList.size());
                posmas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                // lumpsuDisc has no null check. A null value throws and the save fails through the
                // catch below.
                posmas.setLumpsumDisc(XposGlobal.xposlogic.xposmas.lumpsuDisc.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + ""));
                posmas.setName(XposGlobal.xposlogic.xposmas.vipName);
                posmas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                posmas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney == null ? null : XposGlobal.xposlogic.xposmas.payMoney.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher == null ? null : XposGlobal.xposlogic.xposmas.payVoucher.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                } else {
                    posmas.setPayMoney(XposGlobal.xposlogic.xposmas.payMoney == null ? null : XposGlobal.xposlogic.xposmas.payMoney.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setPayVoucher(XposGlobal.xposlogic.xposmas.payVoucher == null ? null : XposGlobal.xposlogic.xposmas.payVoucher.setScale(9, BigDecimal.ROUND_DOWN));
                }

                posmas.setPayCount(XposGlobal.xposlogic.xpospayList.size());
                posmas.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                posmas.setRefDocId(XposGlobal.xposlogic.xposmas.refDocId);
                posmas.setRefDocDate(XposGlobal.xposlogic.xposmas.refDocDate);
                posmas.setRecKey(new BigDecimal(recKey));
                // One key is now used, for the master. The next offline key is recKey - 1.
                recKeyStep = recKeyStep.add(BigDecimal.ONE);

                if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    posmas.setReceivable(XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setReceive(XposGlobal.xposlogic.xposmas.receive == null ? null : XposGlobal.xposlogic.xposmas.receive.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    // Unlike the other amounts, RoundAmt is negated without rescaling to 9
                    // decimals.
                    posmas.setRoundAmt(XposGlobal.xposlogic.xposmas.RoundAmt == null ? null : XposGlobal.xposlogic.xposmas.RoundAmt.multiply(XposConstants.MINUS_ONE));
                } else {
                    posmas.setReceivable(XposGlobal.xposlogic.xposmas.receivable == null ? null : XposGlobal.xposlogic.xposmas.receivable.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setReceive(XposGlobal.xposlogic.xposmas.receive == null ? null : XposGlobal.xposlogic.xposmas.receive.setScale(9, BigDecimal.ROUND_DOWN));
                    posmas.setRoundAmt(XposGlobal.xposlogic.xposmas.RoundAmt);
                }

                posmas.setRemark(XposGlobal.xposlogic.xposmas.remark);
                posmas.setTimeslotId(XposGlobal.xposlogic.xposmas.timeslotId);
                posmas.setDlyDate(XposGlobal.xposlogic.xposmas.dlyDate);
                posmas.setReturnId(XposGlobal.xposlogic.xposmas.returnId);
                posmas.setSourceId(XposGlobal.xposlogic.xposmas.sourceId);
                posmas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                posmas.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                posmas.setRefShopId(XposGlobal.xposlogic.xposmas.refShopId);
                posmas.setStatusFlg('B');
                posmas.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                posmas.setTaxId(XposGlobal.xposlogic.xposmas.taxId);
                posmas.setTaxRate(XposGlobal.xposlogic.xposmas.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                posmas.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                posmas.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));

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

                posmas.setTraceRecKey(traceRecKey);

                posmas.setTransType(XposGlobal.xposlogic.xposmas.transType.charAt(0));
                // The timestamp is the site number, a colon and the current time as
                // yyyyMMddHHmmss.
                posmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                posmas.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                // Without a VIP, the shop's default discount is used.
                posmas.setVipDisc(XposGlobal.xposlogic.xposmas.vipID == null || "".equals(XposGlobal.xposlogic.xposmas.vipID) ? XposGlobal.xposlogic.xposSetting.defDiscNum : XposGlobal.xposlogic.xposmas.vipDisc);
                posmas.setVipPointCoef(XposGlobal.xposlogic.xposmas.vipPointCoef == null ? null : XposGlobal.xposlogic.xposmas.vipPointCoef.setScale(9, BigDecimal.ROUND_DOWN));
                // With no payments, defPmId stays "" rather than null. The master's own pmId is
                // used only when the chosen payment had a null pmId.
                posmas.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                String subPmId = XposCommonUtility.getSubPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                posmas.setSubPmId(subPmId == null || subPmId.trim().length() == 0 ? null : subPmId);
                posmas.setHeadCount(XposGlobal.xposlogic.xposmas.headCount);
                posmas.setZoneId(XposGlobal.xposlogic.xposmas.tableId);
                posmas.setCheckin(XposGlobal.xposlogic.xposmas.checkIn);
                posmas.setCheckout(new Date());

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

                // Only "S" lines count toward totalStkQty. Their stkQty is added as is for most
                // documents and subtracted for E and J documents. A null stkQty on an "S" line
                // throws.
                for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                    XposGlobal.xposlogic.getXposline(i);
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        if ((!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))
                                && (!("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) || !"X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || XposGlobal.xposlogic.xposline.structEpbPosLine.stkId == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId))) {
                            posmas.setTotalStkQty((posmas.getTotalStkQty() == null ? BigDecimal.ZERO : posmas.getTotalStkQty()).add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty));
                        } else {
                            posmas.setTotalStkQty((posmas.getTotalStkQty() == null ? BigDecimal.ZERO : posmas.getTotalStkQty()).add(XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.multiply(XposConstants.MINUS_ONE)));
                        }
                    }

                    // Redemption amounts are taken only for VIP documents of type A or G. An X
                    // line with refFlg3 "Y", or any X line when e-voucher redemption is off, sets
                    // points to |stkQty|. Otherwise an X line sets the e-voucher value to |stkQty
                    // × netPrice|, for example 2 × 25 = 50.
                    if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.length() != 0) {
                        if ("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            if (("X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) && "Y".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.refFlg3)) || ((XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X")) && (!XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher.equals("Y")))) {
                                redeemPoints = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.abs();
                            } else if (XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.equals("X") && XposGlobal.xposlogic.xposSetting.appSettingRedeemEnableEVoucher.equals("Y")) {
                                redeemEvcouher = XposGlobal.xposlogic.xposline.structEpbPosLine.stkQty.multiply(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice).abs();
                            }
                        }
                    }

                    // exchangeItems flags return lines of type S or N that come from an earlier
                    // POSN document with a srcDocId. normalItems flags sale lines of type S or N.
                    if ("E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) && ("S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) && "POSN".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode) && XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId != null && XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId.trim().length() != 0) {
                        exchangeItems = true;
                    } else if ("A".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType) && ("S".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType) || "N".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType))) {
                        normalItems = true;
                    }
                }

                list.add(posmas);

                // A sale containing exchanged items must also hold at least one normal item and a
                // receivable of zero or more. For example, a receivable of -10 aborts it.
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
                // A 'G' document also gets a deposit master that shares the docId and traceRecKey
                // of the POSMAS row. Its receivable is depositGrandTotal minus totalDeposit, with
                // nulls as zero: 500 - 200 = 300.
                if ("G".equals(XposGlobal.xposlogic.xposmas.transType)) {
                    Posdepositmas posdepositmas = new Posdepositmas();
                    posdepositmas.setCardNo(XposGlobal.xposlogic.xposmas.vipCardNo);
                    posdepositmas.setChristianName(XposGlobal.xposlogic.xposmas.vipChristianName);
                    posdepositmas.setClassId(XposGlobal.xposlogic.xposmas.vipClassId);
                    posdepositmas.setCollectionShopId("");
                    posdepositmas.setCreateDate(new Date());
                    posdepositmas.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                    posdepositmas.setCumPts(XposGlobal.xposlogic.xposmas.cumPts == null ? null : XposGlobal.xposlogic.xposmas.cumPts.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setDocDate(docDateAftTrunc);
                    posdepositmas.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    posdepositmas.setEmpId1(XposGlobal.xposlogic.xposmas.empId1);
                    posdepositmas.setEmpId2(XposGlobal.xposlogic.xposmas.empId2);
                    posdepositmas.setTotalTax(XposGlobal.xposlogic.xposmas.totalTaxCollection);
                    posdepositmas.setGrantTotal(XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? null : XposGlobal.xposlogic.xposmas.depositGrandTotal.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setLastupdate(new Date());
                    posdepositmas.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                    posdepositmas.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    posdepositmas.setMasNo(new BigDecimal(XposGlobal.xposlogic.xposmas.masNo + ""));
                    posdepositmas.setName(XposGlobal.xposlogic.xposmas.vipName);
                    posdepositmas.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    posdepositmas.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                    // This takes the next server key, or the offline master key minus 1, which is
                    // recKeyStep at this point.
                    depositMasRecKey = isFindRecKeys ? recKeys.get(count++) : new BigDecimal(recKey).subtract(recKeyStep) + "";
                    if (depositMasRecKey == null || "".equals(depositMasRecKey)) {
                        adHocConnection.rollback();
                        return false;
                    }
                    posdepositmas.setRecKey(new BigDecimal(depositMasRecKey));
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    posdepositmas.setReceivable(
                            (XposGlobal.xposlogic.xposmas.depositGrandTotal == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.depositGrandTotal).subtract(
                            XposGlobal.xposlogic.xposmas.totalDeposit == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposmas.totalDeposit).setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                    posdepositmas.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    posdepositmas.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                    posdepositmas.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    // Deposit and payment rows use the dashed yyyy-MM-dd HH:mm:ss timestamp.
                    // POSMAS and POSLINE rows use the compact form.
                    posdepositmas.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    posdepositmas.setTotalDeposit(XposGlobal.xposlogic.xposmas.totalDeposit == null ? null : XposGlobal.xposlogic.xposmas.totalDeposit.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setTotalPts(XposGlobal.xposlogic.xposmas.totalDepositPts == null ? null : XposGlobal.xposlogic.xposmas.totalDepositPts.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setTraceRecKey(traceRecKey);
                    posdepositmas.setTransType('G');
                    posdepositmas.setVipDisc(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.equals("") ? XposGlobal.xposlogic.xposSetting.defDiscNum == null ? null : XposGlobal.xposlogic.xposSetting.defDiscNum.setScale(9, BigDecimal.ROUND_DOWN) : XposGlobal.xposlogic.xposmas.vipDisc == null ? null : (XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN)));
                    posdepositmas.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                    // vipPointCoef is not null-checked here, unlike on the POSMAS row.
                    posdepositmas.setVipPointCoef(XposGlobal.xposlogic.xposmas.vipPointCoef.setScale(9, BigDecimal.ROUND_DOWN));
                    posdepositmas.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    subPmId = XposCommonUtility.getSubPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    posdepositmas.setSubPmId(subPmId == null || subPmId.trim().length() == 0 ? null : subPmId);
                    posdepositmas.setRemark(XposGlobal.xposlogic.xposmas.remark);
                    list.add(posdepositmas);

                    sysTransQueueData = new SysTransQueueData();
                    sysTransQueueData.setCreateTime(docDate);
                    sysTransQueueData.setMainFlg('N');
                    sysTransQueueData.setMasRecKey(sysTransQueueMas);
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

                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POSDEPOSITMAS");
                    sysTransQueueDtl.setRecKeyOld(new BigInteger(depositMasRecKey));
                    sysTransQueueDtls.add(sysTransQueueDtl);
                }

                // H and J documents close the original deposit found by the trace key. The deposit
                // master and the 'G' POSMAS row get the close date and this docId. Both are queued
                // under their existing keys with mainFlg 'N'.
                if (("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType))
                        && XposGlobal.xposlogic.xposmas.traceRecKey != null && !"".equals(XposGlobal.xposlogic.xposmas.traceRecKey)) {
                    List entities = LocalPersistence.getResultList(Posdepositmas.class, "SELECT * FROM POSDEPOSITMAS WHERE TRACE_REC_KEY = ? ", new Object[]{XposGlobal.xposlogic.xposmas.traceRecKey});
                    Posdepositmas posdepositmasUpdate = entities != null && !entities.isEmpty() ? (Posdepositmas) entities.get(0) : null;
                    if (posdepositmasUpdate != null) {
                        // Both branches leave the deposit master's trans type as 'G'.
                        if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            posdepositmasUpdate.setTransType(new Character('G'));
                        }
                        if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            posdepositmasUpdate.setTransType(new Character('G'));
                        }

                        posdepositmasUpdate.setCloseDate(docDate);
                        posdepositmasUpdate.setCloseDocId(XposGlobal.xposlogic.xposmas.docId);
                        posdepositmasUpdate.setLastupdate(new Date());
                        posdepositmasUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                        list.add(posdepositmasUpdate);
                        sysTransQueueData = new SysTransQueueData();
                        sysTransQueueData.setCreateTime(docDate);
                        sysTransQueueData.setMainFlg('N');
                        sysTransQueueData.setMasRecKey(sysTransQueueMas);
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

                    entities = LocalPersistence.getResultList(Posmas.class, "SELECT * FROM POSMAS WHERE TRACE_REC_KEY = ? AND TRANS_TYPE = 'G'", new Object[]{XposGlobal.xposlogic.xposmas.traceRecKey});
                    Posmas posmasUpdate = entities != null && !entities.isEmpty() ? (Posmas) entities.get(0) : null;
                    if (posmasUpdate != null) {
                        posmasUpdate.setCloseDate(docDate);
                        posmasUpdate.setCloseDocId(XposGlobal.xposlogic.xposmas.docId);
                        if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            // Only a collection (H) records the collecting shop on the original
                            // deposit.
                            posmasUpdate.setCollectionShopId(XposGlobal.xposlogic.xposSetting.shopId);
                        }

                        posmasUpdate.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                        posmasUpdate.setLastupdate(new Date());
                        posmasUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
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
                for (int i = 0; i < XposGlobal.xposlogic.xposlineList.size(); i++) {
                    Posline posline = new Posline();

                    // Add posline to upload list
                    XposGlobal.xposlogic.getXposline(i);

                    // Add to KKT Content
                    kktContent = "".equals(kktContent) ? XposGlobal.xposlogic.xposline.structEpbPosLine.name + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax)
                            : kktContent + "," + XposGlobal.xposlogic.xposline.structEpbPosLine.name + " " + XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.add(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax);
                    posline.setBatchId1("");
                    posline.setBatchId2("");
                    posline.setBatchId3("");
                    posline.setBatchId4("");
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.transType != null && "E".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        // For return lines, a zero camPrice falls back to the net price. camPrice
                        // must be non-null on these lines.
                        if (XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.compareTo(BigDecimal.ZERO) == 0) {
                            posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        } else {
                            posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        }
                    } else {
                        posline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    }
                    posline.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
                    posline.setTakeawayFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg);
                    posline.setCreateDate(new Date());
                    posline.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    posline.setCurrId(XposGlobal.xposlogic.xposmas.currId);
                    posline.setCurrRate(XposGlobal.xposlogic.xposmas.currRate == null ? null : XposGlobal.xposlogic.xposmas.currRate.setScale(9, BigDecimal.ROUND_DOWN));
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        posline.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                    } else {
                        posline.setDeposit(XposGlobal.xposlogic.xposline.structEpbPosLine.deposit == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.deposit.setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    posline.setDepositRef(XposGlobal.xposlogic.xposline.structEpbPosLine.depositRef);
                    posline.setDepositType(XposGlobal.xposlogic.xposline.structEpbPosLine.depositType);
                    posline.setDiscChr(XposGlobal.xposlogic.xposline.structEpbPosLine.discChr);
                    posline.setDiscId(XposGlobal.xposlogic.xposline.structEpbPosLine.discId);
                    posline.setDiscName(XposGlobal.xposlogic.xposline.structEpbPosLine.discName);
                    posline.setDiscNum(XposGlobal.xposlogic.xposline.structEpbPosLine.discNum == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discNum.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setDiscType(XposGlobal.xposlogic.xposline.structEpbPosLine.discType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.discType.charAt(0));
                    posline.setDocDate(docDateAftTrunc);
                    posline.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    posline.setEmpId1(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId1) ? XposGlobal.xposlogic.xposmas.empId1 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId1);
                    posline.setEmpId2(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2 == null || "".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.empId2) ? XposGlobal.xposlogic.xposmas.empId2 : XposGlobal.xposlogic.xposline.structEpbPosLine.empId2);
                    posline.setHeadFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.headFlg.charAt(0));
                    posline.setLastupdate(new Date());
                    posline.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    // Line numbers start at 1.
                    posline.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                    // Line totals are negated for E/J documents, except X lines without a stkId,
                    // which keep their sign. For other documents they are stored as entered. For
                    // example, a refund line with lineTotal 20 is stored as -20.000000000.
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

                    posline.setLineType(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                    posline.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                    posline.setMainRecKey(new BigInteger(masRecKey));
                    posline.setMasRecKey(new BigInteger(masRecKey));
                    posline.setMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.mcId);
                    posline.setPbcamCode(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamCode);
                    posline.setPbcamLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamLocId);
                    posline.setPbcamDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamDocId);
                    posline.setPbcamRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger());
                    posline.setMinPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.minPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setModel(XposGlobal.xposlogic.xposline.structEpbPosLine.model);
                    posline.setName(XposGlobal.xposlogic.xposline.structEpbPosLine.name);
                    posline.setNetPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setOrgId(XposGlobal.xposlogic.xposSetting.orgId);
                    posline.setOriRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.oriRecKey);
                    posline.setPluId(XposGlobal.xposlogic.xposline.structEpbPosLine.pluId);
                    posline.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);
                    posline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.pts == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.pts.setScale(9, BigDecimal.ROUND_DOWN));

                    // Line keys come after the master and deposit master keys, in line order.
                    lineRecKey = isFindRecKeys ? new BigDecimal(recKeys.get(count++)) : new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    posline.setRecKey(lineRecKey);
                    // Lines with a null in-memory recKey all map from zero, so a later one
                    // replaces an earlier entry.
                    poslineOriRecKeyToNewMapping.put(XposGlobal.xposlogic.xposline.structEpbPosLine.recKey == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xposline.structEpbPosLine.recKey, lineRecKey);
                    posline.setRef1(XposGlobal.xposlogic.xposline.structEpbPosLine.ref1);
                    posline.setRef2(XposGlobal.xposlogic.xposline.structEpbPosLine.ref2);
                    posline.setRef3(XposGlobal.xposlogic.xposline.structEpbPosLine.ref3);
                    posline.setRef4(XposGlobal.xposlogic.xposline.structEpbPosLine.ref4);
                    posline.setRefNo(XposGlobal.xposlogic.xposmas.refNo);
                    posline.setPassCode(XposGlobal.xposlogic.xposline.structEpbPosLine.passCode);
                    posline.setRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.remark == null || XposGlobal.xposlogic.xposline.structEpbPosLine.remark.trim().length() == 0 ? XposGlobal.xposlogic.xposmas.remark : XposGlobal.xposlogic.xposline.structEpbPosLine.remark);
                    posline.setReturnId(XposGlobal.xposlogic.xposmas.returnId);
                    posline.setRtnQty(BigDecimal.ZERO);
                    posline.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    posline.setSrcCode(XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode);
                    posline.setSrcDocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId);
                    posline.setSrcLineRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLineRecKey);
                    posline.setSrcLocId(XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId);
                    posline.setSrcRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.srcRecKey);
                    posline.setSrnId(XposGlobal.xposlogic.xposline.structEpbPosLine.srnId);
                    posline.setStkId(XposGlobal.xposlogic.xposline.structEpbPosLine.stkId);
                    // stkQty uses the same sign rule as the line totals above. It is negated for
                    // E/J documents unless the line is an X line with an empty stkId.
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
                    posline.setStoreId(XposGlobal.xposlogic.xposSetting.storeId);
                    posline.setSubMcId(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcId);
                    posline.setSubMcRemark(XposGlobal.xposlogic.xposline.structEpbPosLine.subMcRemark);
                    posline.setTaxFlg(XposGlobal.xposlogic.xposmas.taxFlg == null ? null : XposGlobal.xposlogic.xposmas.taxFlg.charAt(0));
                    posline.setTaxId(XposGlobal.xposlogic.xposline.structEpbPosLine.taxId);
                    posline.setTaxRefNo(XposGlobal.xposlogic.xposmas.taxRefNo);
                    posline.setTaxRate(XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.taxRate.setScale(9, BigDecimal.ROUND_DOWN));
                    posline.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date()));
                    posline.setTransType(XposGlobal.xposlogic.xposline.structEpbPosLine.transType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.transType.charAt(0));
                    // This is the line's own trace key if it has one. Otherwise it is posNo
                    // followed by the new line key.
                    if (XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey.equals("")) {
                        traceRecKey = XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey;
                    } else {
                        traceRecKey = XposGlobal.xposlogic.xposSetting.posNo + lineRecKey;
                    }
                    posline.setTraceRecKey(traceRecKey);
                    posline.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);
                    posline.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                    posline.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));
                    // This replaces the pts set above with lineFixedCamPts, which is not
                    // truncated.
                    posline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts);
                    // Check Vip ID and vip discount rate
                    BigDecimal defDiscNum = XposGlobal.xposlogic.xposSetting.defDiscNum;

                    // An X line under redeem calculation "B" gets the default discount. A line
                    // with vipDiscFlg "Y" gets the member discount. All other lines get the
                    // default.
                    if ("B".equals(XposGlobal.xposlogic.xposSetting.appSettingRedeemCal) && XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                        posline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                    } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y")) {
                        posline.setVipDisc((XposGlobal.xposlogic.xposmas.vipDisc == null ? null : XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN)));
                    } else {
                        posline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                    }

                    posline.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                    posline.setPmId(defPmId == null ? XposGlobal.xposlogic.xposmas.pmId : defPmId);
                    list.add(posline);

                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setMasRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setRecTable("POSLINE");
                    sysTransQueueDtl.setRecKeyOld(lineRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);

                    // For H and J, the original 'G' line and deposit line with the same trace key
                    // are updated. Trans type stays 'G', and transFlg becomes 'I' for H or 'K' for
                    // J. The line's traceRecKey must be non-null here.
                    if (("H".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType))
                            && XposGlobal.xposlogic.xposline.structEpbPosLine != null && !XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey.equals("")) {
                        Posline poslineUpdate = (Posline) EpbApplicationUtility.getSingleEntityBeanResult(Posline.class, "SELECT * FROM POSLINE WHERE TRACE_REC_KEY = ? AND TRANS_TYPE = 'G'", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey}));
                        if (poslineUpdate != null) {
                            if ("H".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                poslineUpdate.setTransType(new Character('G'));
                                poslineUpdate.setTransFlg(new Character('I'));
                            }
                            if ("J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                                poslineUpdate.setTransType(new Character('G'));
                                poslineUpdate.setTransFlg(new Character('K'));
                            }
                            poslineUpdate.setLastupdate(new Date());
                            poslineUpdate.setLastupdateUserId(XposGlobal.xposlogic.xposSetting.userId);
                            list.add(poslineUpdate);

                            sysTransQueueData = new SysTransQueueData();
                            sysTransQueueData.setCreateTime(docDate);
                            sysTransQueueData.setMainFlg('N');
                            sysTransQueueData.setMasRecKey(sysTransQueueMas);
                            sysTransQueueData.setRecKeyOld(poslineUpdate.getRecKey().toBigInteger());
                            sysTransQueueData.setRecTable("POSLINE");
                            sysTransQueueDatas.add(sysTransQueueData);

                            sysTransQueueDtl = new SysTransQueueDtl();
                            sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                            sysTransQueueDtl.setMainRecKeyOld(poslineUpdate.getMainRecKey());
                            sysTransQueueDtl.setMasRecKeyOld(poslineUpdate.getMasRecKey());
                            sysTransQueueDtl.setRecTable("POSLINE");
                            sysTransQueueDtl.setRecKeyOld(poslineUpdate.getRecKey().toBigInteger());
                            sysTransQueueDtls.add(sysTransQueueDtl);
                        }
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

                    // A 'G' line gets a deposit line unless cashCarryFlg is 'Y'. In that case
                    // `continue` also skips the VIP-log and promotion handling further down for
                    // that line.
                    BigDecimal depositLineRecKey = BigDecimal.ZERO;
                    if ("G".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.transType)) {
                        if (XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg != null && CHARACTER_YES.equals(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg)) {
                            continue;
                        }
                        Posdepositline posdepositline = new Posdepositline();
                        posdepositline.setCamPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setCreateDate(new Date());
                        posdepositline.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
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
                        posdepositline.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                        posdepositline.setLineTax(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalTax.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotal(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotal.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotalAftdisc(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalAftDisc.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineTotalNet(XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineTotalNet.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLineType(
                                XposGlobal.xposlogic.xposline.structEpbPosLine.lineType == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.lineType.charAt(0));
                        posdepositline.setListPrice(XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice == null ? null : XposGlobal.xposlogic.xposline.structEpbPosLine.listPrice.setScale(9, BigDecimal.ROUND_DOWN));
                        posdepositline.setLocId(XposGlobal.xposlogic.xposSetting.locId);
                        // depositMasRecKey is assigned only for 'G' documents. A 'G' line
                        // therefore needs a 'G' document, or this BigInteger construction throws.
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
                        posdepositline.setPts(XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts == null ? null
                                : XposGlobal.xposlogic.xposline.structEpbPosLine.lineFixedCamPts.setScale(9, BigDecimal.ROUND_DOWN));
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
                        // The deposit line reuses the traceRecKey just computed for this line's
                        // POSLINE, so both rows share one trace key. H and J documents use it to
                        // find the matching rows again.
                        posdepositline.setTraceRecKey(traceRecKey);
                        posdepositline.setTransType("G".charAt(0));
                        posdepositline.setUomId(XposGlobal.xposlogic.xposline.structEpbPosLine.uomId);
                        posdepositline.setApproveEmpId(XposGlobal.xposlogic.xposline.structEpbPosLine.approveEmpId);
                        posdepositline.setCashCarryFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg);
                        posdepositline.setTakeawayFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg);
                        posdepositline.setPassCode(XposGlobal.xposlogic.xposline.structEpbPosLine.passCode);
                        posdepositline.setVipDiscFlg(XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? CHARACTER_NO : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg.charAt(0));
                        if (XposGlobal.xposlogic.xposSetting.appSettingRedeemCal.equals("B") && XposGlobal.xposlogic.xposline.structEpbPosLine.lineType != null && "X".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.lineType)) {
                            posdepositline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                        } else if ((XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg == null ? "N" : XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg).equals("Y")) {
                            posdepositline.setVipDisc(XposGlobal.xposlogic.xposmas.vipDisc == null ? null : XposGlobal.xposlogic.xposmas.vipDisc.setScale(9, BigDecimal.ROUND_DOWN));
                        } else {
                            posdepositline.setVipDisc(defDiscNum == null ? null : defDiscNum.setScale(9, BigDecimal.ROUND_DOWN));
                        }
                        posdepositline.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                        list.add(posdepositline);

                        sysTransQueueDtl = new SysTransQueueDtl();
                        sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                        sysTransQueueDtl.setMainRecKeyOld(new BigInteger(depositMasRecKey));
                        sysTransQueueDtl.setMasRecKeyOld(new BigInteger(depositMasRecKey));
                        sysTransQueueDtl.setRecTable("POSDEPOSITLINE");
                        sysTransQueueDtl.setRecKeyOld(depositLineRecKey.toBigInteger());
                        sysTransQueueDtls.add(sysTransQueueDtl);
                    }

                    // This applies only to A and G documents. A 'V' campaign line on a VIP
                    // document adds one PosMcVipLog per campaign key. A 'P' campaign line, with or
                    // without a VIP, queues its key for the promotion-limit update after commit.
                    if (("A".equals(XposGlobal.xposlogic.xposmas.transType) || "G".equals(XposGlobal.xposlogic.xposmas.transType))) {
                        if (XposGlobal.xposlogic.xposmas.vipID != null && XposGlobal.xposlogic.xposmas.vipID.trim().length() != 0
                                && "V".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamType)
                                && XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey != null) {
                            // Update PosMcVipLog
                            boolean isFind = false;
                            // uploadList holds only PosMcVipLog entries, so the cast is always
                            // valid. The scan stops a campaign key from being logged twice in one
                            // document.
                            for (Object object : uploadList) {
                                if (XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger().compareTo(((PosMcVipLog) object).getCamRecKey()) == 0) {
                                    isFind = true;
                                    break;
                                }
                            }

                            if (!isFind) {
                                // The log's key and its srcRecKey are the same negative
                                // millisecond value.
                                BigDecimal logKey = new BigDecimal(-1 * System.currentTimeMillis());
                                PosMcVipLog posMcVipLog = new PosMcVipLog();
                                posMcVipLog.setRecKey(logKey);
                                posMcVipLog.setCamRecKey(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey.toBigInteger());
                                posMcVipLog.setVipId(XposGlobal.xposlogic.xposmas.vipID == null || XposGlobal.xposlogic.xposmas.vipID.trim().length() == 0 ? null : XposGlobal.xposlogic.xposmas.vipID);
                                posMcVipLog.setSrcCode("POSN");
                                posMcVipLog.setSrcDocId(XposGlobal.xposlogic.xposmas.docId);
                                posMcVipLog.setSrcDocDate(XposGlobal.xposlogic.xposmas.docDate);
                                posMcVipLog.setSrcLocId(XposGlobal.xposlogic.xposSetting.locId);
                                posMcVipLog.setSrcRecKey(logKey.toBigInteger());
                                posMcVipLog.setCreateDate(new Date());
                                posMcVipLog.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                                uploadList.add(posMcVipLog);
                            }
                        } else if ("P".equals(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamType) && XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey != null) {
                            // Update PosMcMas
                            if (!localUpdateList.contains(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey)) {
                                localUpdateList.add(XposGlobal.xposlogic.xposline.structEpbPosLine.pbcamRecKey);
                            }
                        }
                    }

                }

                BigDecimal payRecKey = BigDecimal.ZERO;
                for (int i = 0; i < XposGlobal.xposlogic.xpospayList.size(); i++) {
                    Pospay pospay = new Pospay();
                    // Add pospay to upload list
                    XposGlobal.xposlogic.xpospay = XposGlobal.xposlogic.xpospayList.get(i);
                    // When ppcardFlg is "Y" and a payRef is present, the card is adjusted through
                    // the web service before the local save. A null reply or a non-OK reply shows
                    // a message and aborts.
                    if ("Y".equals(XposGlobal.xposlogic.xpospay.structPosPay.ppcardFlg)) {
                        String charset = EpbSharedObjects.getCharset();
                        String siteNum = EpbSharedObjects.getSiteNum();
                        String userId = XposGlobal.xposlogic.xposSetting.userId;
                        String orgId = XposGlobal.xposlogic.xposSetting.orgId;
                        String locId = XposGlobal.xposlogic.xposSetting.locId;
                        String shopId = XposGlobal.xposlogic.xposSetting.shopId;
                        String empId = XposGlobal.xposlogic.xposSetting.empId;
                        String payCurrMoney = null;
                        if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                            payCurrMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN).toString();
                        } else {
                            payCurrMoney = XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payCurrMoney.setScale(9, BigDecimal.ROUND_DOWN).toString();
                        }
                        if (payCurrMoney != null && XposGlobal.xposlogic.xpospay.structPosPay.payRef != null && !"".equals(XposGlobal.xposlogic.xpospay.structPosPay.payRef)) {
                            ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeePpAction(charset, siteNum, userId, orgId, XposGlobal.xposlogic.xpospay.structPosPay.payRef, "Adjust", locId, shopId, empId, XposGlobal.xposlogic.xposmas.docId,
                                    XposGlobal.xposlogic.xposmas.vipID, null, payCurrMoney);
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
                    pospay.setCreateDate(new Date());
                    pospay.setCreateUserId(XposGlobal.xposlogic.xposmas.userId);
                    pospay.setDeptId(XposGlobal.xposlogic.xposSetting.deptId);
                    pospay.setDocDate(docDateAftTrunc);
                    pospay.setDocId(XposGlobal.xposlogic.xposmas.docId);
                    pospay.setLastupdate(new Date());
                    pospay.setLastupdateUserId(XposGlobal.xposlogic.xposmas.userId);
                    pospay.setLineNo(new BigDecimal(i).add(BigDecimal.ONE));
                    pospay.setLocId(XposGlobal.xposlogic.xposSetting.locId);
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

                    pospay.setPayCurrId(XposGlobal.xposlogic.xpospay.structPosPay.payCurrId);
                    // payCurrRate must be non-null.
                    pospay.setPayCurrRate(XposGlobal.xposlogic.xpospay.structPosPay.payCurrRate.setScale(9, BigDecimal.ROUND_DOWN));
                    if ("E".equals(XposGlobal.xposlogic.xposmas.transType) || "J".equals(XposGlobal.xposlogic.xposmas.transType)) {
                        // payMoney is received minus change, with nulls as zero, and is negated
                        // for E/J. For example, 100 received and 20 change gives 80, or -80 on a
                        // refund.
                        pospay.setPayMoney((XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payReceive).subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payChange).multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayReceive(XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payReceive.multiply(XposConstants.MINUS_ONE).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setRoundAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.roundAmt.multiply(XposConstants.MINUS_ONE));
                    } else {
                        pospay.setPayMoney((XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payReceive).subtract(XposGlobal.xposlogic.xpospay.structPosPay.payChange == null ? BigDecimal.ZERO : XposGlobal.xposlogic.xpospay.structPosPay.payChange).setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setPayReceive(XposGlobal.xposlogic.xpospay.structPosPay.payReceive == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.payReceive.setScale(9, BigDecimal.ROUND_DOWN));
                        pospay.setRoundAmt(XposGlobal.xposlogic.xpospay.structPosPay.roundAmt);
                    }
                    pospay.setPmId(XposGlobal.xposlogic.xpospay.structPosPay.pmId);
                    pospay.setPayRef(XposGlobal.xposlogic.xpospay.structPosPay.payRef);
                    pospay.setSubPmId(XposGlobal.xposlogic.xpospay.structPosPay.subPmId == null || XposGlobal.xposlogic.xpospay.structPosPay.subPmId.trim().length() == 0 ? null : XposGlobal.xposlogic.xpospay.structPosPay.subPmId);
                    pospay.setRemark(XposGlobal.xposlogic.xposmas.remark);
                    pospay.setPosNo(XposGlobal.xposlogic.xposSetting.posNo);

                    pospay.setPtsFlg(XposGlobal.xposlogic.xpospay.structPosPay.ptsFlg == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.ptsFlg.charAt(0));
                    // Payment keys are taken last, after every line and deposit line key.
                    payRecKey = isFindRecKeys ? new BigDecimal(recKeys.get(count++)) : new BigDecimal(recKey).subtract(recKeyStep);
                    recKeyStep = recKeyStep.add(BigDecimal.ONE);
                    pospay.setRecKey(payRecKey);
                    pospay.setRefFlg(XposGlobal.xposlogic.xpospay.structPosPay.refFlg == null ? null : XposGlobal.xposlogic.xpospay.structPosPay.refFlg.charAt(0));
                    pospay.setShopId(XposGlobal.xposlogic.xposSetting.shopId);
                    pospay.setShopName(XposGlobal.xposlogic.xposSetting.shopName);
                    pospay.setTimeStamp(EpbSharedObjects.getSiteNum() + ":" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
                    list.add(pospay);

                    sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setMainRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setMasRecKeyOld(new BigInteger(masRecKey));
                    sysTransQueueDtl.setRecTable("POSPAY");
                    sysTransQueueDtl.setRecKeyOld(payRecKey.toBigInteger());
                    sysTransQueueDtls.add(sysTransQueueDtl);
                }

                // Only POSMAS, POSLINE and POSPAY rows are checked against column lengths. A row
                // that is too long stops the save.
                for (Object object : list) {
                    if (!(object instanceof Posmas || object instanceof Posline || object instanceof Pospay)) {
                        continue;
                    }
                    if (XposCommonUtility.checkBeanOverColumnLength(object)) {
                        return false;
                    }
                }

                // This runs after posmas was added to the list and after the column-length check.
                // It still reaches the saved row because the list holds the same object.
                // xposmas.transType stays "A", so the receipt below still prints as SALE.
                if ("A".equals(XposGlobal.xposlogic.xposmas.transType) && exchangeItems && normalItems) {
                    posmas.setTransType("B".charAt(0));
                }

                // Vip redeem checking
                if (redeemPoints.compareTo(BigDecimal.ZERO) > 0 || redeemEvcouher.compareTo(BigDecimal.ZERO) > 0) {
                    // need to check customer points balance & e-voucher balance is sufficient or not
                    ReturnValueManager returnValueManager = new EpbWebServiceConsumer().consumeGetVipPoints(EpbSharedObjects.getCharset(), EpbSharedObjects.getSiteNum(), XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposmas.vipID);
                    if (!"OK".equals(returnValueManager.getMsgID())) {
                        EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
                        adHocConnection.rollback();
                        return false;
                    }
                    if (redeemPoints.compareTo(BigDecimal.ZERO) > 0 && redeemPoints.compareTo(new BigDecimal(returnValueManager.getRecKey())) > 0) {
                        adHocConnection.rollback();
                        return false;
                    }
                    // An empty e-voucher balance counts as 0, so any e-voucher redemption is then
                    // refused.
                    if (redeemEvcouher.compareTo(BigDecimal.ZERO) > 0 && redeemEvcouher.compareTo((returnValueManager.getMasNo() == null || returnValueManager.getMasNo().length() == 0 ? BigDecimal.ZERO : new BigDecimal(returnValueManager.getMasNo()))) > 0) {
                        adHocConnection.rollback();
                        return false;
                    }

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
                    // If both points and e-voucher are positive, only the points are recorded,
                    // with type 'A'. The redeemed amount is sent negated.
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
                    
                    // The redemption record goes to the server before the local save. A
                    // non-responsive or negative reply aborts the document.
                    Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "TMPVIPREDEEM", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, tmpVipRedeems, new String[]{"TMP_VIP_REDEEM.xxxx", null, null, null});
                    if (!EPBRemoteFunctionCall.isResponsive(properties, false) || !EPBRemoteFunctionCall.isPositiveResponse(properties, false)) {
                        adHocConnection.rollback();
                        return false;
                    }
                }

                List<Object> entitiesToMerge = new ArrayList<Object>();
                boolean isPushSuccess = false;
                // The direct push to the server is tried only when server keys were obtained. Any
                // exception is swallowed and treated as a failed push.
                if (isFindRecKeys) {
                    try {
                        entitiesToMerge.addAll(list);
                        Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "POSN", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, entitiesToMerge, new String[]{"POSLINE.ACC_REC_KEY", "POSLINE.STK_REC_KEY", "POSLINE.RTN_QTY", "POSLINE.COST_PRICE"});
                        isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, false) && EPBRemoteFunctionCall.isPositiveResponse(properties, false);
                        if (isPushSuccess) {
                            System.out.println("----wang");
                        }
                    } catch (Throwable throwable) {
                        // do nothing
                    }
                }

                // If the push did not succeed, the queue master, data and detail rows are saved
                // locally together with the document. After a successful push, only the document
                // rows are merged.
                if (!isPushSuccess) {
                    System.out.println("----pan");
                    entitiesToMerge.clear();
                    entitiesToMerge.addAll(list);
                    entitiesToMerge.add(sysTransQueueMas);
                    entitiesToMerge.addAll(sysTransQueueDatas);
                    entitiesToMerge.addAll(sysTransQueueDtls);
                    entitiesToMerge.addAll(sysTransQueueData2s);
                    entitiesToMerge.addAll(sysTransQueueDtl2s);
                }

                // All rows are merged on one connection and committed once, so a failed merge
                // leaves nothing saved.
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, adHocConnection)) {
                    adHocConnection.rollback();
                    return false;
                } else {
                    adHocConnection.commit();
                    // From here on the document is committed. The steps below only display, print,
                    // reset state and update promotions.
                    XposIoUtility.custDispPayDetail();
                    // Open Drawer
                    if (XposGlobal.xposlogic.xposSetting.printPort.trim().toUpperCase().startsWith("COM")
                            && XposGlobal.xposlogic.xposSetting.getCashCOMPortParameters() != null
                            && System.getProperty("os.name").toLowerCase().startsWith("windows")) {
                        XposIoUtility.openDrawerWithCOMPortPrinter(true);
                    } else if (!("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingMacLprRpt))) {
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
                        PosDiscVoucher posDiscVoucher = XposCommonUtility.getPosDiscVoucher(XposGlobal.xposlogic.xposmas.grandTotal);
                        if (posDiscVoucher != null)
                            XposIoUtility.printReceiptDiscVoucher(XposGlobal.xposlogic.xposSetting.printPort, posDiscVoucher);
                    }
                    deleteHoldDoc();
                    // Initialize for the next document
                    XposGlobal.xposlogic.xposSetting.masNo++;
                    XposGlobal.xposlogic.xposSetting.lastTransactionDate = XposGlobal.xposlogic.xposmas.docDate;
                    // The reset clears the current document. It must stay after printing, which
                    // reads it.
                    XposGlobal.xposlogic.InitXposLogic(XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.appCode);
                    XposCommonUtility.defValueToPosmas();

                    // These uploads and updates run after the commit. Any error is ignored and the
                    // document stays saved.
                    try {
                        if (uploadList != null && !uploadList.isEmpty()) {
                            Properties properties = EPBRemoteFunctionCall.customPushEntities(EpbSharedObjects.getCharset(), "POSUPDATEPOSMCVIPLOG", XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.locId, XposGlobal.xposlogic.xposSetting.userId, uploadList, new String[]{"POS_MC_VIP_LOG.xxxxxx"});
                            isPushSuccess = EPBRemoteFunctionCall.isResponsive(properties, false) && EPBRemoteFunctionCall.isPositiveResponse(properties, false);
                        }
                        if (localUpdateList != null && !localUpdateList.isEmpty()) {
                            for (BigDecimal key : localUpdateList) {
                                // Only enabled ('E') campaigns with MAX_PROMO_FLG 'Y' and a limit
                                // of at least 1 are checked. A limit of 1 marks the campaign 'F'
                                // at once.
                                List<Object> beans = LocalPersistence.getResultList(PosMcMas.class, "SELECT MAX_PROMOTION FROM POS_MC_MAS WHERE REC_KEY = ? AND MAX_PROMO_FLG = 'Y' AND MAX_PROMOTION >= 1 AND STATUS_FLG = 'E'", new Object[]{key});
                                if (beans == null || beans.isEmpty()) {
                                    continue;
                                }
                                PosMcMas posMcMas = (PosMcMas) beans.get(0);
                                if (posMcMas.getMaxPromotion().shortValue() == 1) {
                                    EpbApplicationUtility.execute("UPDATE POS_MC_MAS SET STATUS_FLG = 'F' WHERE REC_KEY = ?", Arrays.asList(new Object[]{key}));
                                    continue;
                                }
                                beans.clear();
                                // The count is aliased HEAD_COUNT so that it maps onto
                                // Posmas.headCount and can be read back through the entity.
                                beans = LocalPersistence.getResultList(Posmas.class, "select count(rec_key) AS HEAD_COUNT from posmas where rec_key in (select distinct mas_rec_key from posline where mc_id = ? and org_id = ?)", new Object[]{posMcMas.getMcId(), XposGlobal.xposlogic.xposSetting.orgId});
                                // The campaign is marked 'F' when the limit is at most the counted
                                // documents plus 1. For example, a limit of 5 with a count of 4
                                // gives 5 <= 5, so it is marked.
                                if (beans != null && !beans.isEmpty() && posMcMas.getMaxPromotion().shortValue() <= ((Posmas) beans.get(0)).getHeadCount().intValue() + 1) {
                                    EpbApplicationUtility.execute("UPDATE POS_MC_MAS SET STATUS_FLG = 'F' WHERE REC_KEY = ?", Arrays.asList(new Object[]{key}));
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                    }
                    // Show the welcome message on the customer display after a delay
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(50 * 1000);
                                if (XposGlobal.xposlogic.xposlineList.isEmpty()) {
                                    XposIoUtility.custDispWelcome();
                                }
                            } catch (InterruptedException e) {
                            }
                        }
                    }).start();

                    return true;
                }
            } catch (Throwable ex) {
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Add document failed!");
                adHocConnection.rollback();
                return false;
            } finally {
                // The flag is cleared and the statement and connection are released on every exit
                // from this block.
                XposGlobal.xposlogic.xposSetting.addingDocument = false;
                new XposDocumentUtility().release(preparedStatement);
                new XposDocumentUtility().release(adHocConnection);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Add document failed!");
            return false;
        }
    }
}
