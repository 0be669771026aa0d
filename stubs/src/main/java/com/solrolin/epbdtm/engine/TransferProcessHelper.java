/*
 * Stand-in for the report engine: readies a batch of rows just written to a flat table for the
 * server's document generation, on the caller's connection and in its transaction: every row of
 * the batch (its REC_KEY_REF) gets the session's location, user and app code, in the columns of
 * these the table has. With checking, the batch must hold a row for every record key.
 */
package com.solrolin.epbdtm.engine;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TransferProcessHelper {

    public static boolean prepareInsertForFlatTable(String tableName, List<BigDecimal> recKeys, BigDecimal recKeyRef, Connection connection,
        boolean checking, ApplicationHomeVariable applicationHomeVariable) throws SQLException {
        Map<String, String> sessionValues = new LinkedHashMap<String, String>();
        sessionValues.put("LOC_ID", applicationHomeVariable.getHomeLocId());
        sessionValues.put("USER_ID", applicationHomeVariable.getHomeUserId());
        sessionValues.put("APP_CODE", applicationHomeVariable.getHomeAppCode());
        sessionValues.keySet().retainAll(LocalPersistence.getColumnNames(tableName));
        List<String> assignments = new ArrayList<String>();
        sessionValues.keySet().forEach(column -> assignments.add(column + " = ?"));
        assignments.add("REC_KEY_REF = REC_KEY_REF");
        try (PreparedStatement statement = connection.prepareStatement("UPDATE " + tableName + " SET " + String.join(", ", assignments) + " WHERE REC_KEY_REF = ?")) {
            int index = 1;
            for (String value : sessionValues.values()) {
                statement.setString(index++, value);
            }
            statement.setBigDecimal(index, recKeyRef);
            return statement.executeUpdate() == recKeys.size() || !checking;
        }
    }
}
