/*
 * Stand-in for the application server's remote calls: they run in-process on the one database.
 * An answer is a Properties whose MSG_ID is OK, or else the reason the call failed.
 */
package com.bririren.rfc;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class EPBRemoteFunctionCall {

    private static final String MSG_ID = "MSG_ID";
    private static final String OK = "OK";

    public static List<Object> pullEntities(String sql, Object[] parameters, Class<?> entityClass) {
        return LocalPersistence.getResultList(entityClass, sql, parameters);
    }

    /**
     * Writes each entity's columns into its row, found by REC_KEY, all in one transaction; the
     * columns named in skipping ("TABLE.COLUMN") are left as they are. A row that is gone fails the
     * whole push.
     */
    public static Properties customPushEntities(String charset, String appCode, String orgId, String locId, String userId, List<Object> entities,
        String[] skipping) {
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
                    if (LocalPersistence.update(entity, propertyNames) == 0) {
                        connection.rollback();
                        answer.setProperty(MSG_ID, tableName + " " + LocalPersistence.getProperty(entity, "recKey") + " is gone.");
                        return answer;
                    }
                }
                connection.commit();
                answer.setProperty(MSG_ID, OK);
                return answer;
            } finally {
                connection.setAutoCommit(true);
            }
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static boolean isResponsive(Properties answer) {
        return answer != null;
    }

    public static boolean isPositiveResponse(Properties answer) {
        return answer != null && OK.equals(answer.getProperty(MSG_ID));
    }
}
