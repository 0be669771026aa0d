package com.bririren.xpos.utl;

import com.bririren.framework.BundleControl;
import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posdepositline;
import com.bririren.pst.entity.Posdepositmas;
import com.bririren.pst.entity.Pospay;
import com.bririren.pst.entity.Stkmas;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Loads stored deposit documents into the point-of-sale working state held in XposGlobal.
 */
public class XposDocumentUtility {

    /**
     * Messages come from the "xpos" bundle. Here only the other-shop prompt uses it.
     */
    private static final ResourceBundle bundle = 
            ResourceBundle.getBundle("xpos", 
            BundleControl.getLibBundleControl());    
    private static final String EMPTY = "";
    private static final String SPACE = " ";
    private static final String COMMA = ",";
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String OK = "OK";
    private static final Character CHARACTER_YES = new Character('Y');
    private static final Character CHARACTER_NO = new Character('N');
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
            // Loads deposit document recKey into the shared XposGlobal.xposlogic state and returns
            // true when it was loaded. All three lookups and the shop check run before any shared
            // field is written, so a false return up to that point leaves the current sale
            // untouched. The method is static synchronized, so calls run one at a time.
            List posdepositmasList;
            // This setting chooses the remote or the local source for each of the three lookups.
            // Only "Y" selects remote.
            if(YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                posdepositmasList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITMAS WHERE REC_KEY = ?", new Object[]{recKey}, Posdepositmas.class);
            } else {
                posdepositmasList = LocalPersistence.getResultList(Posdepositmas.class, "SELECT * FROM POSDEPOSITMAS WHERE REC_KEY = ?", new Object[]{recKey});
            }
            
            if (posdepositmasList == null || posdepositmasList.isEmpty()) {
                return false;
            } else {
                List deposit_line_PosdepositlineList;
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                    deposit_line_PosdepositlineList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSDEPOSITLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC",                                             new Object[]{recKey}, Posdepositline.class);
                } else {
                    deposit_line_PosdepositlineList = LocalPersistence.getResultList(Posdepositline.class, "SELECT * FROM POSDEPOSITLINE WHERE MAS_REC_KEY = ? ORDER BY LINE_NO ASC", new Object[]{recKey});                                                    
                }
                // A master without any lines is refused.
                if (deposit_line_PosdepositlineList== null || deposit_line_PosdepositlineList.isEmpty()){
                    return false;
                }
                 
                Posdepositmas posdepositmas = (Posdepositmas)posdepositmasList.get(0);
                if (posdepositmas == null) {
                    return true;
                }

                List deposit_pay_PospayList;
                if (YES.equals(XposGlobal.xposlogic.xposSetting.appSettingReturnOnline)) {
                    // Payments are matched by the master's DOC_ID, not by recKey like the lines.
                    deposit_pay_PospayList = EPBRemoteFunctionCall.pullEntities("SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC",                                             new Object[]{posdepositmas.getDocId()}, Pospay.class);
                } else {
                    deposit_pay_PospayList = LocalPersistence.getResultList(Pospay.class, "SELECT * FROM POSPAY WHERE DOC_ID = ? ORDER BY LINE_NO ASC", new Object[]{posdepositmas.getDocId()});                                                    
                }                                                    
                // A deposit with no POSPAY rows is refused for every transaction type, although
                // payment rows are only copied for type "J".
                if (deposit_pay_PospayList == null || deposit_pay_PospayList.isEmpty()) {
                    return false;
                }


                // Loading a deposit from another shop needs the user's consent. A null master shop
                // id never matches and so always prompts. A null local shopId throws and reaches
                // the catch.
                if (!XposGlobal.xposlogic.xposSetting.shopId.equals(posdepositmas.getShopId())) {
                    int answer = JOptionPane.showConfirmDialog(null, bundle.getString("STRING_CHOOSE_OTHER_SHOP"), EMPTY, JOptionPane.YES_NO_OPTION);
                    // Any answer other than Yes refuses the load, closing the dialog included.
                    if (answer != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }

                // The deposit grand total fills both depositGrandTotal and grandTotal.
                XposGlobal.xposlogic.xposmas.depositGrandTotal = posdepositmas.getGrantTotal();
                XposGlobal.xposlogic.xposmas.docDate = posdepositmas.getDocDate();
                XposGlobal.xposlogic.xposmas.docId = posdepositmas.getDocId();
                XposGlobal.xposlogic.xposmas.empId1 = posdepositmas.getEmpId1();
                XposGlobal.xposlogic.xposmas.empName1 = XposCommonUtility.getEmpName(posdepositmas.getEmpId1());
                XposGlobal.xposlogic.xposmas.empId2 = posdepositmas.getEmpId2();
                XposGlobal.xposlogic.xposmas.empName2 = XposCommonUtility.getEmpName(posdepositmas.getEmpId2());
                // The deposit becomes the reference document, so refDocId equals docId.
                XposGlobal.xposlogic.xposmas.refDocId = posdepositmas.getDocId();
                XposGlobal.xposlogic.xposmas.refDocDate = posdepositmas.getDocDate();
                XposGlobal.xposlogic.xposmas.refNo = posdepositmas.getRefNo();
                XposGlobal.xposlogic.xposmas.remark = posdepositmas.getRemark();
                XposGlobal.xposlogic.xposmas.receivable = posdepositmas.getReceivable();
                
                XposGlobal.xposlogic.xposmas.grandTotal = posdepositmas.getGrantTotal();  
                
                // Tax is carried over only for type "H" with deposit tax set to "Y". In every
                // other case it is zero, e.g. type "J" always gets 0.
                if ("H".equals(XposGlobal.xposlogic.xposmas.transType) && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDepositTax)) {
                    XposGlobal.xposlogic.xposmas.totalTaxCollection = posdepositmas.getTotalTax();
                } else {
                    XposGlobal.xposlogic.xposmas.totalTaxCollection = BigDecimal.ZERO;
                }
                XposGlobal.xposlogic.xposmas.totalDeposit = posdepositmas.getTotalDeposit();    
                // Points are dropped only when vipPtsFlg is exactly "N". Any other value, null
                // included, keeps the deposit's points.
                XposGlobal.xposlogic.xposmas.totalPts = (NO.equals(XposGlobal.xposlogic.xposSetting.vipPtsFlg)? BigDecimal.ZERO : posdepositmas.getTotalPts());     
                                    
                XposGlobal.xposlogic.xposmas.traceRecKey = posdepositmas.getTraceRecKey();  
                // VIP INFORMATION
                XposGlobal.xposlogic.xposmas.vipCardNo = posdepositmas.getCardNo();
                XposGlobal.xposlogic.xposmas.vipChristianName = posdepositmas.getChristianName();
                XposGlobal.xposlogic.xposmas.vipClassId = posdepositmas.getClassId();
                XposGlobal.xposlogic.xposmas.vipDisc = posdepositmas.getVipDisc();
                XposGlobal.xposlogic.xposmas.vipID = posdepositmas.getVipId();
                XposGlobal.xposlogic.xposmas.vipPointCoef = posdepositmas.getVipPointCoef();
                XposGlobal.xposlogic.xposmas.vipName = posdepositmas.getName();
                                    
                XposGlobal.xposlogic.xposmas.pmId = posdepositmas.getPmId();
                // refPmId starts as the master's payment method. For type "J" each payment row
                // overwrites it, so the last row wins.
                XposGlobal.xposlogic.xposmas.refPmId = posdepositmas.getPmId();
                XposGlobal.xposlogic.xposmas.sourceId = posdepositmas.getSourceId();
                XposGlobal.xposlogic.xposmas.taxRefNo = posdepositmas.getTaxRefNo();
                // This must follow the vipID assignment above, since the lookup reads that id.
                XposGlobal.xposlogic.xposVip.getVip(XposGlobal.xposlogic.xposmas.vipID);
                XposGlobal.xposlogic.xposmas.refShopId = posdepositmas.getShopId(); // POSDEPOSITMAS/SHOP_ID

                Iterator it;
                // Always true here, because an empty line list already returned false.
                if(deposit_line_PosdepositlineList != null && !deposit_line_PosdepositlineList.isEmpty()) {
                    it = deposit_line_PosdepositlineList.iterator();
                    while (it.hasNext()) {
                        Posdepositline posdepositline = (Posdepositline)it.next();
                        // addPosline(true) makes a fresh current xposline. It must come before the
                        // field copies, and addXposlineToList must come after them, or values
                        // would land on the previous line.
                        XposGlobal.xposlogic.addPosline(true);
                        // A null LINE_NO throws and ends the load through the catch.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.lineNo = posdepositline.getLineNo().intValue();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId1 = posdepositline.getBatchId1();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId2 = posdepositline.getBatchId2();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId3 = posdepositline.getBatchId3();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.batchId4 = posdepositline.getBatchId4();
                        // A missing flag is treated as 'N'.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.cashCarryFlg = posdepositline.getCashCarryFlg() == null?  CHARACTER_NO : posdepositline.getCashCarryFlg();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.takeawayFlg = posdepositline.getTakeawayFlg() == null?  CHARACTER_NO : posdepositline.getTakeawayFlg();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.camPrice = posdepositline.getCamPrice();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.deposit = posdepositline.getDeposit();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discChr = posdepositline.getDiscChr();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discId = posdepositline.getDiscId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discName = posdepositline.getDiscName();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.discNum = posdepositline.getDiscNum();
                        // Appending EMPTY turns the value into a String. A null value becomes the
                        // text "null", and the same holds for headFlg, lineType, raeFlg and
                        // vipDiscFlg.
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
                        // Lines are marked as coming from a deposit. The location comes from the
                        // master, because the line row carries none.
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcCode = POSN;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcDocId = posdepositline.getDocId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srcLocId = posdepositmas.getLocId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.srnId = posdepositline.getSrnId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.stkId = posdepositline.getStkId();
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
                        XposGlobal.xposlogic.xposline.structEpbPosLine.transType = XposGlobal.xposlogic.xposmas.transType;
                        XposGlobal.xposlogic.xposline.structEpbPosLine.traceRecKey = posdepositline.getTraceRecKey();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.uomId = posdepositline.getUomId();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipDisc = posdepositline.getVipDisc();
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipId = posdepositline.getVipId();
                        
                        String stockid = posdepositline.getStkId();
                        String linetype = posdepositline.getLineType() + EMPTY;
                        // linetype can never be null after the concatenation, so only stockid
                        // decides here. A null stockid does not equal EMPTY and still runs the
                        // lookup. An empty one skips it and leaves vipPointCoef and raeFlg as
                        // addPosline set them.
                        if (!EMPTY.equals(stockid) && linetype != null) {
                            // Stock data is always read from local persistence, even when the
                            // other lookups go remote. The row must have a blank organisation, the
                            // current one, or the master organisation that EP_ORG gives for it.
                            // Only the first match is used.
                            List posLineStkmasList = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? AND (ORG_ID IS NULL OR ORG_ID = '' OR ORG_ID = ? OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ))", new Object[]{stockid, XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xposSetting.orgId});
                            // An item not in STKMAS earns no points and gets raeFlg "N".
                            if (posLineStkmasList == null || posLineStkmasList.isEmpty()) {
                                XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = BigDecimal.ZERO;
                                XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = NO;
                            } else {
                                Stkmas stkmas = (Stkmas) posLineStkmasList.get(0);
                                // A null point coefficient counts as zero.
                                XposGlobal.xposlogic.xposline.structEpbPosLine.vipPointCoef = stkmas.getVipPointCoef() == null?  BigDecimal.ZERO : stkmas.getVipPointCoef();
                                XposGlobal.xposlogic.xposline.structEpbPosLine.raeFlg = stkmas.getRaeFlg() + EMPTY;
                            }
                        }
                        
                        
                        XposGlobal.xposlogic.xposline.structEpbPosLine.vipDiscFlg = posdepositline.getVipDiscFlg() + EMPTY;

                         XposGlobal.xposlogic.addXposlineToList();
                    }
                }

                // Payment rows are copied only for transaction type "J". For other types they are
                // fetched but only used for the emptiness check.
                if ("J".equals(XposGlobal.xposlogic.xposmas.transType)){
                    
                    if (deposit_pay_PospayList != null && !deposit_pay_PospayList.isEmpty()) {
                        it = deposit_pay_PospayList.iterator();
                        while (it.hasNext()) {
                            Pospay pospay = (Pospay) it.next();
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
                            XposGlobal.xposlogic.xposmas.refPmId = pospay.getPmId();

                            // The payment method is looked up by organisation and pmId. When none
                            // is found, the display and reference flags keep the values addXpospay
                            // gave them.
                            PosPayMethod pospaymetod = (PosPayMethod) EpbApplicationUtility.getSingleEntityBeanResult(PosPayMethod.class,"SELECT * FROM POS_PAY_METHOD WHERE ORG_ID = ? AND PM_ID = ? "                         ,Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.orgId, XposGlobal.xposlogic.xpospay.structPosPay.pmId}));
                            if (pospaymetod != null) {
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo1Flg = pospaymetod.getCardnoShowFlg1() == null? NO : pospaymetod.getCardnoShowFlg1().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo2Flg = pospaymetod.getCardnoShowFlg2() == null? NO : pospaymetod.getCardnoShowFlg2().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo3Flg = pospaymetod.getCardnoShowFlg3() == null? NO : pospaymetod.getCardnoShowFlg3().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cardNo4Flg = pospaymetod.getCardnoShowFlg4() == null? NO : pospaymetod.getCardnoShowFlg4().toString();
                                // Missing method flags default to "N", and a missing reference
                                // type defaults to "B".
                                XposGlobal.xposlogic.xpospay.structPosPay.refType = pospaymetod.getRefType() == null?   "B" : pospaymetod.getRefType().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.cashBoxFlg = pospaymetod.getCashboxFlg() == null? NO : pospaymetod.getCashboxFlg().toString();
                                XposGlobal.xposlogic.xpospay.structPosPay.refFlg = pospaymetod.getRefFlg() == null? NO : pospaymetod.getRefFlg().toString();
                            }

                            XposGlobal.xposlogic.addXpospayToList();
                        }
                    }
                }  


                return true;                                                
            }
        } catch (Throwable ex) {
            // Any Throwable ends up here, including a NullPointerException from a null line number
            // or shop id. Fields and lines already copied into xposlogic before the failure stay
            // in place.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Get deposit document failed!");
            return false;
        }
    }

}
