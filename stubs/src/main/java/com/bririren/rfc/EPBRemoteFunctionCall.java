/*
 * Stand-in for the application server's remote calls: they run in-process on the one database.
 * An answer is a Properties whose MSG_ID is OK, or else the reason the call failed; a server out of
 * reach (EpbWebServiceConsumer.isReachable) gives no answer.
 */
package com.bririren.rfc;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.sql.RowSet;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

public class EPBRemoteFunctionCall {

    private static final String MSG_ID = "MSG_ID";
    private static final String OK = "OK";

    /**
     * The query's rows, as one row set.
     */
    public static List<RowSet> pullRowSet(String sql) throws SQLException {
        try (Statement statement = LocalPersistence.getConnection().createStatement(); ResultSet resultSet = statement.executeQuery(LocalPersistence.fromOracle(sql))) {
            CachedRowSet rowSet = RowSetProvider.newFactory().createCachedRowSet();
            rowSet.populate(resultSet);
            return List.of(rowSet);
        }
    }

    public static List<Object> pullEntities(String sql, Object[] parameters, Class<?> entityClass) {
        return LocalPersistence.getResultList(entityClass, sql, parameters);
    }

    /**
     * Writes each entity's columns into its row, found by REC_KEY, or inserts the row where there is
     * none (a negative, temporary key is replaced by a new one), all in one transaction; the columns
     * named in skipping ("TABLE.COLUMN") are left as they are.
     */
    public static Properties customPushEntities(String charset, String appCode, String orgId, String locId, String userId, List<Object> entities,
        String[] skipping) {
        if (!EpbWebServiceConsumer.isReachable()) {
            return null;
        }
        Properties answer = new Properties();
        Connection connection = LocalPersistence.getConnection();
        try {
            connection.setAutoCommit(false);
            try {
                for (Object entity : entities) {
                    String tableName = SQLUtility.toTableName(entity.getClass());
                    List<String> propertyNames = new ArrayList<String>();
                    for (String propertyName : LocalPersistence.getStoredPropertyNames(entity.getClass())) {
                        if (!"recKey".equals(propertyName) && !Arrays.asList(skipping).contains(tableName + "." + SQLUtility.toColumnName(propertyName))) {
                            propertyNames.add(propertyName);
                        }
                    }
                    Object recKey = LocalPersistence.getProperty(entity, "recKey");
                    boolean temporaryKey = recKey != null && ((BigDecimal) recKey).signum() < 0;
                    if (temporaryKey) {
                        LocalPersistence.setProperty(entity, "recKey", null);
                    }
                    if (recKey == null || temporaryKey || LocalPersistence.update(entity, propertyNames) == 0) {
                        LocalPersistence.insert(entity);
                    }
                    // The server keeps a sold line's returned quantity: a return line (E) of a
                    // receipt adds its quantity to the line of its source receipt that it traces.
                    if ("POSN".equals(appCode) && "POSLINE".equals(tableName) && Character.valueOf('E').equals(LocalPersistence.getProperty(entity, "transType"))) {
                        LocalPersistence.executeUpdate("UPDATE POSLINE SET RTN_QTY = NVL(RTN_QTY, 0) - ? WHERE DOC_ID = ? AND TRACE_REC_KEY = ?", new Object[] {
                            LocalPersistence.getProperty(entity, "stkQty"), LocalPersistence.getProperty(entity, "srcDocId"), LocalPersistence.getProperty(entity, "traceRecKey")});
                    }
                }
                connection.commit();
                answer.setProperty(MSG_ID, OK);
                return answer;
            } catch (RuntimeException ex) {
                connection.rollback();
                answer.setProperty(MSG_ID, ex.getMessage());
                return answer;
            } finally {
                connection.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * Writes the entities as customPushEntities does, skipping nothing.
     */
    public static Properties pushEntities(String charset, String appCode, String orgId, String locId, String userId, List<Object> entities) {
        return customPushEntities(charset, appCode, orgId, locId, userId, entities, new String[0]);
    }

    public static boolean isResponsive(Properties answer) {
        return answer != null;
    }

    public static boolean isPositiveResponse(Properties answer) {
        return answer != null && OK.equals(answer.getProperty(MSG_ID));
    }

    /**
     * Whether there is an answer; with showing, a missing one is told to the user.
     */
    public static boolean isResponsive(Properties answer, boolean showing) {
        if (!isResponsive(answer) && showing) {
            EpbSimpleMessenger.showSimpleMessage("The application server did not answer.");
        }
        return isResponsive(answer);
    }

    /**
     * Whether the answer is OK; with showing, the reason of another answer is told to the user.
     */
    public static boolean isPositiveResponse(Properties answer, boolean showing) {
        if (isResponsive(answer) && !isPositiveResponse(answer) && showing) {
            EpbSimpleMessenger.showSimpleMessage(answer.getProperty(MSG_ID));
        }
        return isPositiveResponse(answer);
    }
}
