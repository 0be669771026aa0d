/*
 * Stand-in for the application server's web service: its named business actions run in-process on
 * the one database and do the data change that their callers read back.
 */
package com.solrolin.epbwsc;

import com.bririren.ap.ReturnValueManager;
import com.bririren.ap.TreeUploadData;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbwsc.util.TreeUploadDataListCompressor;

import java.math.BigDecimal;
import java.net.URI;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;

import oracle.jdbc.rowset.OracleCachedRowSet;

public class EpbWebServiceConsumer {

    private static String address;

    /**
     * Points the calls at the web service of that address.
     */
    public static void redirect(String wsdlAddress) {
        address = wsdlAddress;
    }

    /**
     * Whether the server answers. The stand-in serves in-process the server of this machine: no
     * address, or one whose host is localhost; a server of any other address is out of reach. The
     * address is the one redirect gave, else the system property epb.server.
     */
    public static boolean isReachable() {
        String server = address != null ? address : System.getProperty("epb.server");
        return server == null || server.isEmpty() || "localhost".equals(URI.create(server).getHost());
    }

    public static boolean isResponsive(ReturnValueManager returnValueManager) {
        return returnValueManager != null;
    }

    public static boolean isPositiveResponse(ReturnValueManager returnValueManager) {
        return returnValueManager != null && ReturnValueManager.OK.equals(returnValueManager.getMsgID());
    }

    /**
     * The common action interface. Its parameter is "NAME^=^VALUE" pairs joined by '^'. Only the
     * status change of a dismantle record (commonWsAction UPDATESTATUS DISMANTLE) is served.
     */
    public ReturnValueManager consumeCommonWsInterface(String charset, String action, String subAction, String appCode, String siteNum, String orgId,
        String locId, String userId, String parameter, String argument10, String argument11, String argument12, String argument13,
        String argument14, String argument15, String argument16, String argument17, String argument18) {
        if (!"commonWsAction".equals(action) || !"UPDATESTATUS".equals(subAction) || !"DISMANTLE".equals(appCode)) {
            return new ReturnValueManager("No such action: " + action + " " + subAction + " " + appCode);
        }
        Map<String, String> parameters = toMap(parameter);
        return updateDismantleStatus(new BigDecimal(parameters.get("REC_KEY")), parameters.get("ACTION_TYPE"), userId);
    }

    /**
     * Cancel (A) keeps the status as the previous one and sets it to C, with the date and user;
     * undo cancel (B) brings the previous status back and keeps the date and user of the cancel.
     * A record that is not in the state the action needs is refused.
     */
    private static ReturnValueManager updateDismantleStatus(BigDecimal recKey, String actionType, String userId) {
        Object statusFlg = LocalPersistence.getSingleResult("SELECT STATUS_FLG FROM DISMANTLE WHERE REC_KEY = ?", new Object[] {recKey});
        boolean cancelled = "C".equals(statusFlg);
        if ("A".equals(actionType) && statusFlg != null && !cancelled) {
            LocalPersistence.executeUpdate("UPDATE DISMANTLE SET PRE_STATUS_FLG = STATUS_FLG, STATUS_FLG = 'C', CANCEL_DATE = ?, CANCEL_USER_ID = ? WHERE REC_KEY = ?",
                new Object[] {new Timestamp(System.currentTimeMillis()), userId, recKey});
        } else if ("B".equals(actionType) && cancelled) {
            LocalPersistence.executeUpdate("UPDATE DISMANTLE SET STATUS_FLG = PRE_STATUS_FLG, PRE_STATUS_FLG = 'C' WHERE REC_KEY = ?",
                new Object[] {recKey});
        } else {
            return new ReturnValueManager("Dismantle " + recKey + " with status " + statusFlg + " does not allow action " + actionType + ".");
        }
        return new ReturnValueManager(ReturnValueManager.OK);
    }

    /**
     * A document's business action: the lock and post of a stock take and the packing into an outer
     * carton (below), and the split of a
     * POS receipt's amount (ACTION SPLITAMT, parameter EMP_ID and AMT): the receipt's employee gives
     * that amount of it to the given employee, which POS_EMP_SPLIT records. A receipt that is gone,
     * no employee, or an amount that is zero, not of the receipt's sign (a return's is negative) or
     * larger than the receipt's total is refused.
     */
    public ReturnValueManager consumeDocumentLogic(String charset, String siteNum, String recKey, String timeStamp, String userId, String appCode,
        String action, String subAction, String parameter, String argument10, String argument11) {
        if ("INVTAKEN".equals(appCode) && ("LOCK".equals(action) || "POST".equals(action))) {
            return lockOrPostStockTake(new BigDecimal(recKey), timeStamp, action);
        }
        if ("ACTION".equals(action) && "OUTERPACKFGR".equals(subAction)) {
            return packIntoOuterCarton(new BigDecimal(recKey), toMap(parameter), userId);
        }
        if (!"ACTION".equals(action) || !"SPLITAMT".equals(subAction)) {
            return new ReturnValueManager("No such action: " + action + " " + subAction);
        }
        Map<String, String> parameters = toMap(parameter);
        List<Map<String, Object>> receipts = LocalPersistence.getRows("SELECT EMP_ID1, GRANT_TOTAL FROM POSMAS WHERE REC_KEY = ?", new Object[] {new BigDecimal(recKey)});
        String splitEmpId = parameters.get("EMP_ID");
        BigDecimal amount = "null".equals(parameters.get("AMT")) ? null : new BigDecimal(parameters.get("AMT"));
        if (receipts.isEmpty()) {
            return new ReturnValueManager("Receipt " + recKey + " is gone.");
        }
        BigDecimal grantTotal = (BigDecimal) receipts.get(0).get("GRANT_TOTAL");
        if (splitEmpId == null || "null".equals(splitEmpId) || amount == null || grantTotal == null || amount.signum() == 0
            || amount.signum() != grantTotal.signum() || amount.abs().compareTo(grantTotal.abs()) > 0) {
            return new ReturnValueManager("The amount must be of the receipt's sign and no larger than its total " + grantTotal + ", for an employee.");
        }
        LocalPersistence.executeUpdate("INSERT INTO POS_EMP_SPLIT (REC_KEY, MAS_REC_KEY, EMP_ID, SPLIT_EMP_ID, SPLIT_AMT) VALUES (?, ?, ?, ?, ?)",
            new Object[] {LocalPersistence.nextRecKey(), new BigDecimal(recKey), receipts.get(0).get("EMP_ID1"), splitEmpId, amount});
        return new ReturnValueManager(ReturnValueManager.OK);
    }

    /**
     * Packing into an outer carton of a work order (ITEMTRACK serials of the order: SRC_CODE WON,
     * its location and doc id). PACK_TYPE Normal puts the finished-goods serial FGR_SRN_ID, not yet
     * packed, into the open carton OUTER_SRN_ID (its REF_SRN_ID) by EMP_ID; FORCE closes the
     * carton (status E) as it is. Anything else is refused.
     */
    private static ReturnValueManager packIntoOuterCarton(BigDecimal woRecKey, Map<String, String> parameters, String userId) {
        List<Map<String, Object>> workOrders = LocalPersistence.getRows("SELECT DOC_ID, LOC_ID FROM WOMAS WHERE REC_KEY = ?", new Object[] {woRecKey});
        if (workOrders.isEmpty()) {
            return new ReturnValueManager("Work order " + woRecKey + " is gone.");
        }
        String orderClause = " AND SRC_CODE = 'WON' AND SRC_LOC_ID = ? AND SRC_DOC_ID = ?";
        Object locId = workOrders.get(0).get("LOC_ID");
        Object docId = workOrders.get(0).get("DOC_ID");
        Timestamp now = new Timestamp(System.currentTimeMillis());
        String outerSrnId = parameters.get("OUTER_SRN_ID");
        if (LocalPersistence.getRows("SELECT SRN_ID FROM ITEMTRACK WHERE SRN_ID = ? AND SRN_TYPE = 'D' AND STATUS_FLG = 'A'" + orderClause,
            new Object[] {outerSrnId, locId, docId}).isEmpty()) {
            return new ReturnValueManager("Outer carton " + outerSrnId + " is not open on work order " + docId + ".");
        }
        int count;
        if ("FORCE".equals(parameters.get("PACK_TYPE"))) {
            count = LocalPersistence.executeUpdate("UPDATE ITEMTRACK SET STATUS_FLG = 'E', LASTUPDATE = ?, LASTUPDATE_USER_ID = ? WHERE SRN_ID = ? AND SRN_TYPE = 'D'" + orderClause,
                new Object[] {now, userId, outerSrnId, locId, docId});
        } else if ("Normal".equals(parameters.get("PACK_TYPE"))) {
            count = LocalPersistence.executeUpdate("UPDATE ITEMTRACK SET REF_SRN_ID = ?, EMP_ID = ?, LASTUPDATE = ?, LASTUPDATE_USER_ID = ? WHERE SRN_ID = ? AND SRN_TYPE = 'B' AND REF_SRN_ID IS NULL"
                + orderClause, new Object[] {outerSrnId, parameters.get("EMP_ID"), now, userId, parameters.get("FGR_SRN_ID"), locId, docId});
        } else {
            count = 0;
        }
        return new ReturnValueManager(count == 0 ? "Nothing packed: " + parameters : ReturnValueManager.OK);
    }

    /**
     * LOCK turns an active stock take (status A) to locked (L) and answers its new timestamp;
     * POST turns a locked one to posted (P) when given that timestamp. Otherwise it is refused.
     */
    private static ReturnValueManager lockOrPostStockTake(BigDecimal recKey, String timeStamp, String action) {
        List<Map<String, Object>> masters = LocalPersistence.getRows("SELECT STATUS_FLG, TIME_STAMP FROM INVTAKEMAS WHERE REC_KEY = ?", new Object[] {recKey});
        boolean lock = "LOCK".equals(action);
        if (masters.isEmpty() || !(lock ? "A" : "L").equals(masters.get(0).get("STATUS_FLG"))
            || (!lock && !String.valueOf(masters.get(0).get("TIME_STAMP")).equals(timeStamp))) {
            return new ReturnValueManager("Stock take " + recKey + " cannot be " + (lock ? "locked." : "posted."));
        }
        String newTimeStamp = String.valueOf(System.nanoTime());
        LocalPersistence.executeUpdate("UPDATE INVTAKEMAS SET STATUS_FLG = ?, TIME_STAMP = ? WHERE REC_KEY = ?", new Object[] {lock ? "L" : "P", newTimeStamp, recKey});
        ReturnValueManager answer = new ReturnValueManager(ReturnValueManager.OK);
        answer.setTimestamp(newTimeStamp);
        return answer;
    }

    /**
     * Completes a line of a document (its table by the document type: INVTRNR gives INVTRNRLINE)
     * by marking it COMPLETE_FLG 'Y'; a line that is not there is refused.
     */
    public ReturnValueManager consumeDoclineComplete(String charset, String siteNum, String masRecKey, String lineRecKey, String userId, String docType) {
        int count = LocalPersistence.executeUpdate("UPDATE " + docType + "LINE SET COMPLETE_FLG = 'Y' WHERE REC_KEY = ? AND MAS_REC_KEY = ?",
            new Object[] {new BigDecimal(lineRecKey), new BigDecimal(masRecKey)});
        return new ReturnValueManager(count == 0 ? docType + " line " + lineRecKey + " is gone." : ReturnValueManager.OK);
    }

    /**
     * A VIP's point balance (the record-key field): the points of the VIP's receipts and of the
     * redemptions, which are kept negative. The stand-in server issues no e-vouchers, so it answers
     * no e-voucher balance.
     */
    public ReturnValueManager consumeGetVipPoints(String charset, String siteNum, String orgId, String vipId) {
        Object points = LocalPersistence.getSingleResult("SELECT NVL((SELECT SUM(TOTAL_PTS) FROM POSMAS WHERE VIP_ID = ?), 0)"
            + " + NVL((SELECT SUM(TOTAL_PTS) FROM TMP_VIP_REDEEM WHERE VIP_ID = ?), 0) FROM DUAL", new Object[] {vipId, vipId});
        ReturnValueManager answer = new ReturnValueManager(ReturnValueManager.OK);
        answer.setRecKey(new BigDecimal(points.toString()).stripTrailingZeros().toPlainString());
        return answer;
    }

    /**
     * A prepaid card's action: Adjust takes the amount off the card's balance (a negative amount
     * puts it back). A card that is not there, or whose balance is short, is refused.
     */
    public ReturnValueManager consumeePpAction(String charset, String siteNum, String userId, String orgId, String cardNo, String action, String locId,
        String shopId, String empId, String docId, String vipId, String argument12, String amount) {
        if (!"Adjust".equals(action)) {
            return new ReturnValueManager("No such action: " + action);
        }
        BigDecimal adjustment = new BigDecimal(amount);
        int count = LocalPersistence.executeUpdate("UPDATE POS_PPCARD SET BALANCE = BALANCE - ? WHERE CARD_NO = ? AND BALANCE >= ?",
            new Object[] {adjustment, cardNo, adjustment});
        return new ReturnValueManager(count == 0 ? "Prepaid card " + cardNo + " is not there or its balance is short of " + amount + "." : ReturnValueManager.OK);
    }

    /**
     * A page of the query's rows: at most maxRows of them after the first offset.
     */
    public OracleCachedRowSet consumeGetOracleCachedRowSet(String sql, int maxRows, int offset) throws SQLException {
        try (Statement statement = LocalPersistence.getConnection().createStatement(); ResultSet resultSet = statement.executeQuery(LocalPersistence.fromOracle(sql))) {
            for (int row = 0; row < offset && resultSet.next(); row++) {
                // skipped
            }
            OracleCachedRowSet rowSet = new OracleCachedRowSet();
            rowSet.setMaxRows(maxRows);
            rowSet.populate(resultSet);
            return rowSet;
        }
    }

    /**
     * Hands out that many new record keys from the sequence.
     */
    public ReturnValueManager consumeGetManyRecKey(String charset, String count) {
        if (!isReachable()) {
            return null;
        }
        List<String> recKeys = new ArrayList<String>();
        for (int i = 0; i < Integer.parseInt(count); i++) {
            recKeys.add(LocalPersistence.nextRecKey().toString());
        }
        ReturnValueManager answer = new ReturnValueManager(ReturnValueManager.OK);
        answer.setManyRecKey(recKeys);
        return answer;
    }

    /**
     * Writes an uploaded document: each insert block into its table (the master and line tables
     * named, in any case, as SQL names are), all in one transaction; a block of another table, or
     * one that cannot be written, fails the whole import.
     */
    public ReturnValueManager consumeImportDocument(String charset, String siteNum, String userId, String masTableName, String lineTableName, String dateString,
        String argument7, String appCode, String argument9, String orgId, String locId, List<String> recKeys, byte[] compressed) {
        return inTransaction("The document could not be imported: ", () -> {
            for (TreeUploadData treeUploadData : TreeUploadDataListCompressor.uncompress(compressed)) {
                if (!treeUploadData.getTableName().equalsIgnoreCase(masTableName) && !treeUploadData.getTableName().equalsIgnoreCase(lineTableName)) {
                    throw new IllegalArgumentException("A row of " + treeUploadData.getTableName() + " in a document of " + masTableName + ".");
                }
                insertRows(treeUploadData);
            }
            return new ReturnValueManager(ReturnValueManager.OK);
        });
    }

    /**
     * Checks a record out for a change: answers its timestamp when it is the one the caller read,
     * else refuses.
     */
    public ReturnValueManager consumeCheckOut(String charset, String siteNum, String userId, String tableName, String recKey, String timeStamp) {
        List<Map<String, Object>> rows = LocalPersistence.getRows("SELECT TIME_STAMP FROM " + tableName + " WHERE REC_KEY = ?", new Object[] {new BigDecimal(recKey)});
        if (rows.isEmpty() || !Objects.equals(rows.get(0).get("TIME_STAMP"), timeStamp)) {
            return new ReturnValueManager(tableName + " " + recKey + " has been changed by someone else; open it again.");
        }
        ReturnValueManager answer = new ReturnValueManager(ReturnValueManager.OK);
        answer.setTimestamp(timeStamp);
        return answer;
    }

    /**
     * Saves a workflow master checked out with that timestamp, in one transaction: a D block
     * deletes its row, a U block updates its row with its columns, an I block holds every row of
     * its table under the master (its REF_REC_KEY, the rows' MAIN_REC_KEY) and replaces them; a
     * row without a record key gets a new one. The master then gets a new timestamp, answered.
     */
    public ReturnValueManager consumeUpdateWorkFlow(String charset, String siteNum, String userId, String recKey, String timeStamp,
        List<TreeUploadData> treeUploadDatas) {
        return inTransaction("The workflow could not be saved: ", () -> {
            ReturnValueManager checkOut = consumeCheckOut(charset, siteNum, userId, "WFMAS", recKey, timeStamp);
            if (!ReturnValueManager.OK.equals(checkOut.getMsgID())) {
                return checkOut;
            }
            for (TreeUploadData treeUploadData : treeUploadDatas) {
                String tableName = treeUploadData.getTableName();
                if ("D".equals(treeUploadData.getOperationFlg())) {
                    LocalPersistence.executeUpdate("DELETE FROM " + tableName + " WHERE REC_KEY = ?", new Object[] {treeUploadData.getRecKey()});
                } else if ("U".equals(treeUploadData.getOperationFlg())) {
                    List<String> assignments = new ArrayList<String>();
                    List<Object> values = new ArrayList<Object>();
                    for (int i = 0; i < treeUploadData.getColInfo().size(); i++) {
                        assignments.add(treeUploadData.getColInfo().get(i).getColName() + " = ?");
                        values.add(value(treeUploadData.getUploadData().get(i)));
                    }
                    values.add(treeUploadData.getRecKey());
                    LocalPersistence.executeUpdate("UPDATE " + tableName + " SET " + String.join(", ", assignments) + " WHERE REC_KEY = ?", values.toArray());
                } else {
                    LocalPersistence.executeUpdate("DELETE FROM " + tableName + " WHERE MAIN_REC_KEY = ?", new Object[] {treeUploadData.getRefRecKey()});
                    insertRows(treeUploadData);
                }
            }
            String newTimeStamp = String.valueOf(System.nanoTime());
            LocalPersistence.executeUpdate("UPDATE WFMAS SET TIME_STAMP = ? WHERE REC_KEY = ?", new Object[] {newTimeStamp, new BigDecimal(recKey)});
            ReturnValueManager answer = new ReturnValueManager(ReturnValueManager.OK);
            answer.setTimestamp(newTimeStamp);
            return answer;
        });
    }

    /**
     * Inserts the block's rows into its table, the columns the table has; a row without a record
     * key gets a new one.
     */
    private static void insertRows(TreeUploadData treeUploadData) {
        List<String> tableColumns = LocalPersistence.getColumnNames(treeUploadData.getTableName());
        int width = treeUploadData.getColInfo().size();
        for (int row = 0; row + width <= treeUploadData.getUploadData().size(); row += width) {
            List<String> columns = new ArrayList<String>();
            List<Object> values = new ArrayList<Object>();
            for (int i = 0; i < width; i++) {
                String column = treeUploadData.getColInfo().get(i).getColName();
                Object value = value(treeUploadData.getUploadData().get(row + i));
                if (tableColumns.contains(column)) {
                    columns.add(column);
                    values.add(value == null && "REC_KEY".equals(column) ? LocalPersistence.nextRecKey() : value);
                }
            }
            LocalPersistence.executeUpdate("INSERT INTO " + treeUploadData.getTableName() + " (" + String.join(", ", columns) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")", values.toArray());
        }
    }

    /**
     * An uploaded value; an empty text is no value.
     */
    private static Object value(String text) {
        return text == null || text.isEmpty() ? null : text;
    }

    /**
     * Runs the work in one transaction; a failure rolls it back and is answered with the reason.
     */
    private static ReturnValueManager inTransaction(String failure, Callable<ReturnValueManager> work) {
        Connection connection = LocalPersistence.getConnection();
        try {
            connection.setAutoCommit(false);
            try {
                ReturnValueManager answer = work.call();
                if (ReturnValueManager.OK.equals(answer.getMsgID())) {
                    connection.commit();
                } else {
                    connection.rollback();
                }
                return answer;
            } catch (Exception ex) {
                connection.rollback();
                return new ReturnValueManager(failure + ex.getMessage());
            } finally {
                connection.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static Map<String, String> toMap(String parameter) {
        Map<String, String> parameters = new HashMap<String, String>();
        String[] parts = parameter.split("\\^");
        for (int i = 0; i + 2 < parts.length; i += 3) {
            parameters.put(parts[i], parts[i + 2]);
        }
        return parameters;
    }
}
