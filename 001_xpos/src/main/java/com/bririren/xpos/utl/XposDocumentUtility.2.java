package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosDayCloseAmt;
import com.bririren.pst.entity.PosDayCloseDoc;
import com.bririren.pst.entity.PosDayCloseMas;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosSeqNo;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.SysTransQueueData;
import com.bririren.pst.entity.SysTransQueueDtl;
import com.bririren.pst.entity.SysTransQueueMas;
import com.bririren.xpos.bean.DayCloseAmtBean;
import com.bririren.xpos.io.XposStringParser;
import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class XposDocumentUtility {

    /**
     * Queues a day close for transfer in one transaction: marks its POSMAS documents, advances the
     * day close sequence and stores the queue rows. Only the first PosDayCloseMas in srcEntities
     * is used, PosDayCloseAmt and PosDayCloseDoc entries get detail rows, and other objects are
     * ignored. It is synchronized on the class together with getPosdayendDocument, so two day
     * closes cannot read the same sequence number.
     */
    public static synchronized boolean addPosdayendDocument(List<Object> srcEntities) {
        try {
            List<Object> list;
            // The POS must be registered. With no POS_REG_MAS row the method returns false before
            // opening a connection.
            list = LocalPersistence.getResultList(PosRegMas.class, "SELECT * FROM POS_REG_MAS WHERE POS_NO = ?", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
            if (list == null || list.isEmpty()) {
                return false;
            }
            PosRegMas posRegMas = (PosRegMas) list.get(0);
            list.clear();
            list = LocalPersistence.getResultList(PosSeqNo.class, "SELECT * FROM POS_SEQ_NO WHERE POS_NO = ?", new Object[]{XposGlobal.xposlogic.xposSetting.posNo});
            PosSeqNo posSeqNoForMerge = list == null || list.isEmpty() ? null : (PosSeqNo) list.get(0);
            // The next day close number is the stored one plus 1, or 1 when this POS has no
            // POS_SEQ_NO row. For example, a stored 41 becomes 42.
            int daycloseSeqNo = posSeqNoForMerge == null ? 1 : posSeqNoForMerge.getDaycloseSeqNo().intValue() + 1;
            String docId = XposGlobal.xposlogic.xposSetting.posNo + XposStringParser.setNoFormat(daycloseSeqNo, new BigInteger("6"));
            // With no sequence row, the POS_REG_MAS key is used. The new PosSeqNo built below
            // takes that same key, so the POS_SEQ_NO queue rows point at the row being created.
            BigDecimal seqNoRecKey = list == null || list.isEmpty() ? posRegMas.getRecKey() : ((PosSeqNo) list.get(0)).getRecKey();
            
            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            // set when a step fails, so the connection is rolled back before release
            boolean rollback = false;
            try {
                adHocConnection = Engine.getAdHocConnection();
                if (adHocConnection == null) {
                    return false;
                }
                // Auto-commit is off, so the POSMAS update, the sequence write and the queue rows
                // commit together or not at all.
                adHocConnection.setAutoCommit(false);
                BigInteger masRecKey = null;
                Date createDate = new Date();
                // the key of the first day close master is used
                for (Object srcEntity : srcEntities) {
                    if (srcEntity instanceof PosDayCloseMas) {
                        PosDayCloseMas srcMaster = (PosDayCloseMas) srcEntity;
                        masRecKey = srcMaster.getRecKey().toBigInteger();
                        break;
                    }
                }
                // Without a day close master nothing has been written yet, so returning false
                // leaves nothing to roll back.
                if (masRecKey == null) {
                    return false;
                }
                SysTransQueueMas sysTransQueueMas;
                {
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
                // One data row is kept per day close table: the master table has main flag 'N' and
                // the child tables have 'Y'. All of them carry the master's key.
                List<SysTransQueueData> sysTransQueueDatas = new ArrayList<SysTransQueueData>();
                {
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
                    SysTransQueueDtl sysTransQueueDtl = new SysTransQueueDtl();
                    sysTransQueueDtl.setMasRecKey(sysTransQueueMas);
                    sysTransQueueDtl.setRecTable("POS_DAY_CLOSE_MAS");
                    sysTransQueueDtl.setRecKeyOld(masRecKey);
                    sysTransQueueDtls.add(sysTransQueueDtl);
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
                // Every POSMAS document linked to this master through POS_DAY_CLOSE_DOC is set to
                // 'D'. getPosdayendDocument only collects status 'B' documents, so a document
                // closed here is not picked up by the next day close.
                if (!EpbApplicationUtility.execute(
                        "UPDATE POSMAS SET "
                        + "STATUS_FLG = 'D',"
                        + "LASTUPDATE = CURRENT_TIMESTAMP, "
                        + "LASTUPDATE_USER_ID = ? "
                        + "WHERE DOC_ID IN (SELECT POS_DOC_ID FROM POS_DAY_CLOSE_DOC WHERE MAS_REC_KEY = ? )",
                        Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.userId, masRecKey}), adHocConnection)) {
                    rollback = true;
                    return false;
                }
                // This is a second queue master for POS_SEQ_NO. Its old and new key are the same
                // because the row keeps its key whether it is inserted or updated.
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
                    SysTransQueueData sysTransQueueData2 = new SysTransQueueData();
                    sysTransQueueData2.setCreateTime(new Date());
                    sysTransQueueData2.setMainFlg('N');
                    sysTransQueueData2.setMasRecKey(sysTransQueueMas2);
                    sysTransQueueData2.setRecKeyOld(seqNoRecKey.toBigInteger());
                    sysTransQueueData2.setRecKeyNew(seqNoRecKey.toBigInteger());
                    sysTransQueueData2.setRecTable("POS_SEQ_NO");
                    sysTransQueueData2s.add(sysTransQueueData2);
                }
                // Each queue master is added ahead of the data and detail rows that refer to it,
                // and everything is merged in one call on the same connection.
                List<Object> entitiesToMerge = new ArrayList<Object>();
                entitiesToMerge.add(sysTransQueueMas);
                entitiesToMerge.addAll(sysTransQueueDatas);
                entitiesToMerge.addAll(sysTransQueueDtls);
                entitiesToMerge.add(sysTransQueueMas2);
                entitiesToMerge.addAll(sysTransQueueData2s);
                // A missing sequence row is inserted and also gets a POS_SEQ_NO detail row in the
                // queue. An existing row is only updated in place and gets no detail row.
                if (posSeqNoForMerge == null) {
                    posSeqNoForMerge = new PosSeqNo();
                    posSeqNoForMerge.setPosNo(posRegMas.getPosNo());
                    posSeqNoForMerge.setRecKey(posRegMas.getRecKey());
                    posSeqNoForMerge.setCreateDate(new Date());
                    posSeqNoForMerge.setCreateUserId(XposGlobal.xposlogic.xposSetting.userId);
                    posSeqNoForMerge.setDaycloseSeqNo(daycloseSeqNo);
                    List<Object> entitiesForPersist = new ArrayList<Object>();
                    entitiesForPersist.add(posSeqNoForMerge);
                    if (!EpbApplicationUtility.persistEntityBeanWithRecKey(entitiesForPersist, adHocConnection)) {
                        rollback = true;
                        return false;
                    }
                    List<SysTransQueueDtl> sysTransQueueDtl2s = new ArrayList<SysTransQueueDtl>();
                    {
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
                    rollback = true;
                    return false;
                }
                for (Object entityToMerge: entitiesToMerge) {
                    if (entityToMerge instanceof PosDayCloseMas) {
                        PosDayCloseMas posMas = (PosDayCloseMas) entityToMerge;
                        posMas.setStatusFlg(new Character('I'));
                    }
                }
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(entitiesToMerge, adHocConnection)) {
                    rollback = true;
                    return false;
                }
                adHocConnection.commit();
                return true;
            } catch (Throwable ex) {
                EpbExceptionMessenger.showExceptionMessage(ex);
                EpbSimpleMessenger.showSimpleMessage("Insert day close failed!");
                if (adHocConnection != null) {
                    adHocConnection.rollback();
                    // The rollback is already done here. Clearing the flag keeps finally from
                    // rolling back a second time.
                    rollback = false;
                }
                return false;
            } finally {
                new XposDocumentUtility().release(preparedStatement);
                if (adHocConnection != null) {
                    // Every early return after a failed step sets the flag, so the POSMAS and
                    // sequence changes are undone before the connection is closed.
                    if (rollback) {
                        adHocConnection.rollback();
                    }
                    new XposDocumentUtility().release(adHocConnection);
                }
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Insert day close failed!");
            return false;
        }
    }

    /**
     * Builds and stores a day close master with status 'A', one amount row per bean, and one
     * document row per open POSMAS document of this shop and POS. It returns them with the master
     * first, or null when anything fails.
     */
    public static synchronized List<Object> getPosdayendDocument(List<DayCloseAmtBean> dayCloseAmtBeans) {
        try {
            Connection adHocConnection = null;
            PreparedStatement preparedStatement = null;
            try {
                adHocConnection = Engine.getAdHocConnection();
                if (adHocConnection == null) {
                    return null;
                }
                adHocConnection.setAutoCommit(false);
                
                List list = new ArrayList();
                // This query is not given adHocConnection, so it is not part of the transaction
                // below.
                List posMasList = EpbApplicationUtility.getEntityBeanResultList(Posmas.class, "SELECT * FROM POSMAS WHERE SHOP_ID = ? AND POS_NO = ? AND STATUS_FLG = 'B'", Arrays.asList(new Object[]{XposGlobal.xposlogic.xposSetting.shopId, XposGlobal.xposlogic.xposSetting.posNo}));
                PosDayCloseMas posDayCloseMas = new PosDayCloseMas();
                // Keys for this batch are negative and based on the clock. At 1,000,000 ms the
                // master gets -1000000, the first amount row -999999, the next -999998, and so on.
                long initKey = -1L * System.currentTimeMillis();
                BigDecimal masRecKey = new BigDecimal(initKey);
                SimpleDateFormat hhmmssSimpleDateFormat = new SimpleDateFormat("HHmmss");
                // The master number is the time of day read as a number. At 09:05:30 the text is
                // "090530" and the stored value is 90530, because the leading zero is dropped.
                String masNo = hhmmssSimpleDateFormat.format(new Date());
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
                // A non-numeric siteNum throws here, which ends in the catch below and returns
                // null.
                posDayCloseMas.setSiteNum(Integer.parseInt(XposGlobal.xposlogic.xposSetting.siteNum));
                posDayCloseMas.setStatusFlg('A');
                
                list.add(posDayCloseMas);
                int seq = 0;
                for (DayCloseAmtBean dayCloseAmtBean : dayCloseAmtBeans) {
                    seq++;
                    PosDayCloseAmt posDayCloseAmt = new PosDayCloseAmt();
                    posDayCloseAmt.setPmId(dayCloseAmtBean.getPmId());
                    posDayCloseAmt.setName(dayCloseAmtBean.getName());
                    posDayCloseAmt.setSystemAmt(dayCloseAmtBean.getSystemAmt());
                    posDayCloseAmt.setVerifyAmt(dayCloseAmtBean.getVerifyAmt());
                    // The difference is the verified amount minus the system amount: verified
                    // 95.00 and system 100.00 give -5.00.
                    posDayCloseAmt.setDiffAmt(dayCloseAmtBean.getVerifyAmt().subtract(dayCloseAmtBean.getSystemAmt()));
                    // The line number comes from the bean, not from seq.
                    posDayCloseAmt.setLineNo(new BigDecimal(dayCloseAmtBean.getLineNo().intValue()));
                    posDayCloseAmt.setMainRecKey(masRecKey.toBigInteger());
                    posDayCloseAmt.setMasRecKey(masRecKey.toBigInteger());
                    // seq keeps counting through the amount loop and then the document loop, so
                    // amount and document keys never repeat each other or the master key within
                    // one call.
                    posDayCloseAmt.setRecKey(new BigDecimal(initKey + seq));
                    list.add(posDayCloseAmt);
                }
                
                // With no open documents, only the master and the amount rows are stored.
                if( posMasList != null && posMasList.size() > 0 )
                {
                    for( int i = 0; i < posMasList.size(); i++ ) {
                        seq++;
                        Posmas posmas = new Posmas();
                        posmas = (Posmas) posMasList.get(i);
                        PosDayCloseDoc posDayCloseDoc = new PosDayCloseDoc();
                        posDayCloseDoc.setMainRecKey(masRecKey.toBigInteger());
                        posDayCloseDoc.setMasRecKey(masRecKey.toBigInteger());
                        posDayCloseDoc.setPosDocDate(posmas.getDocDate());
                        posDayCloseDoc.setPosDocId(posmas.getDocId());
                        posDayCloseDoc.setPosDocMasNo(posmas.getMasNo());
                        posDayCloseDoc.setRecKey(new BigDecimal(initKey + seq));
                        posDayCloseDoc.setTraceRecKey(posmas.getTraceRecKey());
                        list.add(posDayCloseDoc);
                    }
                }
                
                if (!EpbApplicationUtility.mergeOrPersistEntityBeanWithRecKey(list, adHocConnection)) {
                    return null;
                }
                adHocConnection.commit();
                return list;
                
            } catch(Throwable ex) {
                EpbExceptionMessenger.showExceptionMessage(ex);
                adHocConnection.rollback();
                return null;
            } finally {
                new XposDocumentUtility().release(preparedStatement);
                new XposDocumentUtility().release(adHocConnection);
            }
        } catch (Throwable  ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            return null;
        }
    }

    /**
     * Closes a Statement, ResultSet or Connection and ignores anything else, null included. A
     * close failure is reported rather than thrown, so the rest of a finally block still runs.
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
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
}
