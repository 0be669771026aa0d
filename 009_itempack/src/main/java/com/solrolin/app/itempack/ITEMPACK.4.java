package com.solrolin.app.itempack;
import com.bririren.pst.entity.EpMsg;
import com.bririren.pst.entity.Itemtrack;
import com.bririren.rfc.EPBRemoteFunctionCall;
import com.solrolin.app.itempack.internal.TempInnerPack;
import com.solrolin.app.itempack.internal.TempInnerPackLine;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbdtm.controller.EpbTableModel;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Properties;
import java.util.Vector;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

public class ITEMPACK extends JInternalFrame implements EpbApplication {
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * The scan-stage codes and the SRN type codes share letters ('C' and 'D'), so a value only has
     * meaning by the field it is compared against.
     */
    private static final Character SCANNING_DOC = new Character('A');
    private static final Character SCANNING_FINISHED_GOODS = new Character('C');
    private static final Character SCANNING_OUTER_PACK = new Character('D');
    private static final Character FINISHED_GOODS = new Character('B');
    private static final Character INNER_PACK = new Character('C');
    private static final Character OUTER_PACK = new Character('D');
    private static final Character POSTED = new Character('E');
    /**
     * Stage of submit, 0, 1 or 2; see submit for each pairing.
     */
    private int processStatus = 0;
    /**
     * In-memory scan buffers read by both setupTempLine and submit.
     */
    private final List<TempInnerPack> tempInnerPacks = new ArrayList<TempInnerPack>();
    private final List<TempInnerPackLine> tempInnerPackLines = new ArrayList<TempInnerPackLine>();
    public JTextField docIdTextField;
    public JTextField empIdTextField;
    public JTable scanningInnerPackItemPoolTable;
    public JTable scanningInnerPackPoolTable;

    /**
     * Rebuilds the pool tables from tempInnerPacks and tempInnerPackLines. Types A, C and D refill
     * the pack pool and clear the item pool, and only C also refills the item pool. Any other type
     * does nothing. Errors are logged and shown, never rethrown.
     */
    private void setupTempLine(Character type) {
        try {
            if (SCANNING_OUTER_PACK.equals(type) || SCANNING_FINISHED_GOODS.equals(type) || SCANNING_DOC.equals(type)) {
                EpbTableModel epbTableModel = (EpbTableModel) scanningInnerPackPoolTable.getModel();
                ResultSetMetaData metaData = epbTableModel.getDataModel().getMetaData();
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                // The item pool is emptied first so an old item list never sits beside the rebuilt
                // pack list; for type C it is refilled below.
                if (itemMetaData != null) {
                    itemEpbTableModel.restore(itemMetaData, null);
                }
                Vector<Vector> dataVectors = new Vector<Vector>();
                // With no column layout yet, the query is run only to obtain the metadata, and the
                // model is then restored with no rows.
                if (metaData == null) {
                    String sql = getTempInnerPackDataSql();
                    epbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    // Waits for the model's load to finish. It sleeps 500 ms once, then polls
                    // without sleeping until isWorking turns false.
                    while (!isFinish) {
                        if (epbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    metaData = epbTableModel.getDataModel().getMetaData();
                }
                epbTableModel.restore(metaData, null);
                int i;
                int woDocIdIndex = getColumnIndex(metaData, "WO_DOC_ID");
                int stkIdIndex = getColumnIndex(metaData, "STK_ID");
                int srnTypeIndex = getColumnIndex(metaData, "SRN_TYPE");
                int srnIdIndex = getColumnIndex(metaData, "INNER_PACK_SRN_ID");
                int packQtyIndex = getColumnIndex(metaData, "PACK_QTY");
                int size = tempInnerPacks.size();
                // Rows are added newest first, so the last pack in tempInnerPacks becomes row 0,
                // the row selected below.
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPack tempInnerPack = tempInnerPacks.get(k);
                    Vector localVector = new Vector();
                    for (i = 0; i < metaData.getColumnCount(); i++) {
                        if (i == woDocIdIndex) {
                            localVector.add(tempInnerPack.getWoDocId());
                        } else if (i == stkIdIndex) {
                            localVector.add(tempInnerPack.getStkId());
                        } else if (i == srnIdIndex) {
                            localVector.add(tempInnerPack.getInnerPackSrnId());
                        } else if (i == srnTypeIndex) {
                            localVector.add(tempInnerPack.getSrnType());
                        } else if (i == packQtyIndex) {
                            localVector.add(tempInnerPack.getPackQty());
                        } else {
                            // Columns with no matching pack field are left null.
                            localVector.add(null);
                        }
                    }
                    dataVectors.add(localVector);
                }
                // With no temp packs the table stays restored with no rows, and nothing is
                // selected.
                if (dataVectors != null && !dataVectors.isEmpty()) {
                    epbTableModel.restore(metaData, dataVectors);
                    if (epbTableModel.getDataModel().getRowCount() > 0) {
                        // Both column and row selection are set, so the cell at row 0, column 0 is
                        // selected.
                        scanningInnerPackPoolTable.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
                        scanningInnerPackPoolTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                }
            }
            // Item rows are built only for type C; for A and D the item pool was cleared above and
            // stays empty.
            if (SCANNING_FINISHED_GOODS.equals(type)) {
                EpbTableModel itemEpbTableModel = (EpbTableModel) scanningInnerPackItemPoolTable.getModel();
                ResultSetMetaData itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                Vector<Vector> itemDataVectors = new Vector<Vector>();
                if (itemMetaData == null) {
                    String sql = getTempInnerPackItemNoDataSql();
                    itemEpbTableModel.query(sql);
                    boolean isFinish = false;
                    boolean hadThread = false;
                    while (!isFinish) {
                        if (itemEpbTableModel.getDataModel().isWorking()) {
                            if (!hadThread) {
                                Thread.sleep(500);
                                hadThread = true;
                            }
                        } else {
                            isFinish = true;
                        }
                    }
                    itemMetaData = itemEpbTableModel.getDataModel().getMetaData();
                }
                itemEpbTableModel.restore(itemMetaData, null);
                int i;
                int srnIdIndex = getColumnIndex(itemMetaData, "SRN_ID");
                int srnTypeIndex = getColumnIndex(itemMetaData, "SRN_TYPE");
                int sortNumIndex = getColumnIndex(itemMetaData, "SORT_NUM");
                int size = tempInnerPackLines.size();
                // Lines are also added newest first, so the last scanned line is row 0 and is
                // selected.
                for (int k = size - 1; k >= 0; k--) {
                    TempInnerPackLine tempLine = tempInnerPackLines.get(k);
                    Vector localVector = new Vector();
                    for (i = 0; i < itemMetaData.getColumnCount(); i++) {
                        if (i == srnIdIndex) {
                            localVector.add(tempLine.getSrnId());
                        } else if (i == srnTypeIndex) {
                            localVector.add(tempLine.getSrnType());
                        } else if (i == sortNumIndex) {
                            localVector.add(tempLine.getSortNum());
                        } else {
                            localVector.add(null);
                        }
                    }
                    itemDataVectors.add(localVector);
                }
                if (itemDataVectors != null && !itemDataVectors.isEmpty()) {
                    itemEpbTableModel.restore(itemMetaData, itemDataVectors);
                    if (itemEpbTableModel.getDataModel().getRowCount() > 0) {
                        scanningInnerPackItemPoolTable.getColumnModel().getSelectionModel().setSelectionInterval(0, 0);
                        scanningInnerPackItemPoolTable.getSelectionModel().setSelectionInterval(0, 0);
                    }
                }
            }
        } catch (Throwable throwable) {
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    /**
     * Links the scanned children of the pack with serial srnId to that pack in ITEMTRACK and
     * pushes the changed tracks. Returns true only after a positive server response; every other
     * path returns false.
     */
    private boolean submit(String srnId) {
        String empId = empIdTextField.getText();
        String docId = docIdTextField.getText();
        // Doc id and employee id are checked before srnId, each with its own message. An empty
        // field stops before any query is made.
        if (docId == null || "".equals(docId)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_3", "docId is null.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return false;
        }

        if (empId == null || "".equals(empId)) {
            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_4", "empId is null.", null);
            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
            return false;
        }

        // A blank serial is rejected without a message, unlike the doc and employee checks.
        if (srnId == null || srnId.trim().length() == 0) {
            return false;
        }
        String stkId;
        // processStatus picks the pairing posted. 2 links finished goods ('B') to an outer pack
        // ('D'), 0 links finished goods to an inner pack ('C'), and 1 links inner packs to an
        // outer pack. Any other value falls through to false with no message.
        if (2 == processStatus) {
            // Every path inside a matching pack returns, so only the first pack whose type and
            // serial match srnId is ever posted.
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                if (OUTER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    if (!tempInnerPackLines.isEmpty()) {
                        // One clause is added per scanned line of this pack. With two lines L1 and
                        // L2 the query reads "... ORG_ID = ? AND ((STK_ID = ? AND SRN_ID = ?) OR
                        // (STK_ID = ? AND SRN_ID = ?)) AND SRN_TYPE = 'B'", and params are [orgId,
                        // stkId, L1, stkId, L2], five in all. Clause order and param order must
                        // stay in step.
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                // Every clause is bound to the pack's own stock id, so only tracks
                                // of the pack's item are matched.
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'B'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            // A track that already carries a ref serial is linked elsewhere. The
                            // whole submit stops here with MSG_ID_28 and that serial. The push
                            // comes after this loop, so nothing is written.
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            // The link and employee come from the first finished-goods line, in
                            // list order, whose serial equals the track's. The pack filter used in
                            // the query is not applied here.
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            // Audit fields are set on every fetched track, whether or not a line
                            // matched it.
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    // This is empty only when no lines are held at all, since an empty query
                    // result has already returned above.
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        // All tracks go in one push, and the response must be both responsive and
                        // positive to count as success.
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            // This marks only the in-memory pack object as POSTED ('E').
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        } else if (0 == processStatus) {
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                // Same flow as stage 2, but the parent must be an inner pack.
                if (INNER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    if (!tempInnerPackLines.isEmpty()) {
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'B'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (FINISHED_GOODS.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        } else if (1 == processStatus) {
            for (TempInnerPack tempInnerPack : tempInnerPacks) {
                if (OUTER_PACK.equals(tempInnerPack.getSrnType()) && srnId.equals(tempInnerPack.getInnerPackSrnId())) {
                    stkId = tempInnerPack.getStkId();
                    final List<Object> entities = new ArrayList<Object>();
                    if (!tempInnerPackLines.isEmpty()) {
                        String sql = "SELECT * FROM ITEMTRACK WHERE ORG_ID = ? AND (";
                        List<Object> params = new ArrayList<Object>();
                        params.add(applicationHomeVariable.getHomeOrgId());
                        int count = 0;
                        for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                            // In this stage the children are inner packs, so lines are filtered by
                            // INNER_PACK and tracks by SRN_TYPE 'C' below.
                            if (INNER_PACK.equals(xTempInnerPackLine.getSrnType()) && srnId.equals(xTempInnerPackLine.getInnerPackSrnId())) {
                                if (count == 0) {
                                    sql += "(STK_ID = ? AND SRN_ID = ?)";
                                } else {
                                    sql += " OR (STK_ID = ? AND SRN_ID = ?)";
                                }
                                params.add(stkId);
                                params.add(xTempInnerPackLine.getSrnId());
                                count++;
                            }
                        }
                        sql += ") AND SRN_TYPE = 'C'";
                        List<Object> list = EPBRemoteFunctionCall.pullEntities(sql, params.toArray(), Itemtrack.class);
                        if (list == null || list.isEmpty()) {
                            return false;
                        }
                        for (Object entity : list) {
                            Itemtrack itemtrack = (Itemtrack) entity;
                            if (itemtrack.getRefSrnId() != null && itemtrack.getRefSrnId().length() != 0) {
                                EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_28", "Already exists", null);
                                EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg() + "-->" + itemtrack.getSrnId());
                                return false;
                            }
                            for (TempInnerPackLine xTempInnerPackLine : tempInnerPackLines) {
                                if (INNER_PACK.equals(xTempInnerPackLine.getSrnType()) && itemtrack.getSrnId().equals(xTempInnerPackLine.getSrnId())) {
                                    itemtrack.setRefSrnId(xTempInnerPackLine.getInnerPackSrnId());
                                    itemtrack.setEmpId(empId);
                                    break;
                                }
                            }
                            itemtrack.setLastupdateUserId(applicationHomeVariable.getHomeUserId());
                            itemtrack.setLastupdate(new Date());
                            entities.add(itemtrack);
                        }
                    }
                    if (entities == null || entities.isEmpty()) {
                        return false;
                    } else {
                        String charset = applicationHomeVariable.getHomeCharset();
                        String appCode = applicationHomeVariable.getHomeAppCode();
                        String orgId = applicationHomeVariable.getHomeOrgId();
                        String locId = applicationHomeVariable.getHomeLocId();
                        String homeUserId = applicationHomeVariable.getHomeUserId();
                        String[] skipsArrays = new String[1];
                        skipsArrays[0] = "ITEMTRACK.xxxxx";
                        Properties responseProperties = EPBRemoteFunctionCall.customPushEntities(charset, appCode, orgId, locId, homeUserId, entities, skipsArrays);
                        if (EPBRemoteFunctionCall.isResponsive(responseProperties) && EPBRemoteFunctionCall.isPositiveResponse(responseProperties)) {
                            tempInnerPack.setStatusFlg(POSTED);
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_2", "Done", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return true;
                        } else {
                            EpMsg epMsg = EpbCommonQueryUtility.getMessage(applicationHomeVariable.getHomeCharset(), applicationHomeVariable.getHomeAppCode(), getClass().getSimpleName(), "MSG_ID_8", "failure", null);
                            EpbSimpleMessenger.showSimpleMessage(epMsg.getMsg());
                            return false;
                        }
                    }
                }
            }
        }
        // Reached when no pack of the stage's type has serial srnId; no message is shown.
        return false;
    }
}
