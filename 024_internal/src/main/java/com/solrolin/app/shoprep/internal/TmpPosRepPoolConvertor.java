/*
 * Turns id-based report columns into display names by querying the database, and keeps each answer
 * in a per-column map. The constructor prepares one lookup statement per supported column on the
 * shared connection. The column-name overload of getConvertedValueString picks a statement and map
 * by column name, builds the lookup ids from the row, and checks the map. On a miss it runs the
 * query and stores the first column of the first row, or the cell value when no row matches. close
 * releases the statements, and finalize also calls it.
 */
package com.solrolin.app.shoprep.internal;

import com.solrolin.epbdtm.engine.Engine;
import com.solrolin.epbdtm.view.RenderingConvertor;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

/**
 * This class converts the column name to their corresponding values.
 */
public class TmpPosRepPoolConvertor implements RenderingConvertor {

    /**
     * Releases the prepared statements when the instance is garbage-collected; close can also be
     * called earlier.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        close();
    }

    /**
     * This overload has no column name to choose a lookup, so callers must use the column-name
     * version.
     */
    @Override
    public String getConvertedValueString(Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Returns the looked-up name for one of six column names. It returns null for any other column
     * and after an error.
     */
    @Override
    public String getConvertedValueString(String columnName, Object value, Map<String, Object> rowData, Map<String, Object> argu) {
        ResultSet result = null;
        try {
            
            
            // The cell value only decides whether a lookup happens and serves as the fallback
            // text. The query ids always come from other row fields.
            if ((value == null) || (value.toString().length() == 0)) {
                return "";
            }

            // The row's ORG_ID wins; argu is read only when the row has none. Only VALAREA_NAME
            // uses it.
            final String orgId = ( (String) rowData.get("ORG_ID") == null) ? (String) argu.get("ORG_ID") : (String) rowData.get("ORG_ID");
            final String stkAttr1 = (String) rowData.get("STKATTR1");
            final String stkAttr2 = (String) rowData.get("STKATTR2");
            final String stkId = (String) rowData.get("STK_ID");
            final String storeId = (String) rowData.get("STORE_ID");
            final String valareaId = (String) rowData.get("VALAREA_ID");
            final String shopId = (String) rowData.get("SHOP_ID");
            final String invmoveId = (String) rowData.get("INVMOVE_ID");
            
            Map<String, String> mapping;
            PreparedStatement statement;
            String sql1, sql2;
            
            // Each branch picks a cache, a statement and its parameters. A null sql2 marks a
            // one-parameter query, and missing ids become "" so they can still be bound and keyed.
            if ("STKATTR1_NAME".equals(columnName)) {
                mapping = stkattr1IdToStkattr1NameMapping;
                statement = stkattr1NameStatement;
                sql1 = (stkAttr1 == null) ? "" : stkAttr1;
                sql2 = (stkId == null) ? "" : stkId;
            } else if ("STKATTR2_NAME".equals(columnName)) {
                mapping = stkattr2IdToStkattr2NameMapping;
                statement = stkattr2NameStatement;
                sql1 = (stkAttr2 == null) ? "" : stkAttr2;
                sql2 = (stkId == null) ? "" : stkId;
            } else if ("STORE_NAME".equals(columnName)) {
                mapping = storeIdToStoreNameMapping;
                statement = storeNameStatement;
                sql1 = (storeId == null) ? "" : storeId;
                sql2 = null;
            } else if ("VALAREA_NAME".equals(columnName)) {
                mapping = valareaIdToCostNameMapping;
                statement = valareaNameStatement;
                sql1 = (valareaId == null) ? "" : valareaId;
                sql2 = (orgId == null) ? "" : orgId;
            } else if ("SHOP_NAME".equals(columnName)) {
                mapping = shopIdToShopNameMapping;
                statement = shopNameStatement;
                sql1 = (shopId == null) ? "" : shopId;
                sql2 = null;
            }  else if ("INVMOVE_NAME".equals(columnName)) {
                mapping = invmoveIdToInvmoveNameMapping;
                statement = invmoveNameStatement;
                sql1 = (invmoveId == null) ? "" : invmoveId;
                sql2 = null;
            } else {
                // Unsupported columns return null without touching any statement or cache.
                return null;
            }

            // Each name map is keyed by both ids of its query (an attribute with its stock, a
            // value area with its org). A stored empty string still counts as a hit, so once a key
            // is resolved this instance does not query it again.
            final String key = (sql2 == null) ? sql1 : sql1 + "\b" + sql2;
            if (mapping.get(key) != null) {
                return mapping.get(key);
            }
            
            // Parameters are rebound on every miss because each statement is shared by all rows of
            // its column.
            statement.setString(1, sql1);
            if (sql2 != null) {
                 statement.setString(2, sql2);
            }
           
            
            // If execute reports no result set, the raw cell text is cached under the key and
            // returned.
            if ( ! statement.execute()) {
                final String result0 = (value == null) ? "" : value.toString();
                mapping.put(key, result0);
                return result0;
            }

            result = statement.getResultSet();
            
            // When no row matches, the cell text is cached as the answer. For example, STORE_ID
            // "X" with no STOREMAS row makes STORE_NAME show the cell value, and "X" is never
            // queried again.
            if ((result == null) || (!result.next())) {
                final String result0 = (value == null) ? "" : value.toString();
                mapping.put(key, result0);
                return result0;
            }

            // Only the first column of the first row is read, and extra rows are ignored. An SQL
            // NULL name is cached and returned as "".
            final String result1 = result.getString(1);
            final String result0 = (result1 == null) ? "" : result1;
            mapping.put(key, result0);

            return result0;
        } catch (Throwable ex) {
            // The error is logged and shown to the user, then the method falls through to return
            // null. Nothing is cached, so a later call retries the query.
            Logger.getLogger(getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), ex.getMessage(), ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } finally {
            // Runs on every path, including the early cache-hit and fallback returns, so each
            // result set is closed. The statements stay open for reuse.
            try {
                if (result != null) {
                    result.close();
                    result = null;
                }

            } catch (Throwable ex) {
                ex.printStackTrace();
            }
        }
        // Reached only after an exception was caught above.
        return null;
    }

    /**
     *  Close all resources.
     */
    public void close() {
        // Closes the statements listed in preparedStatements. The caches keep their entries.
        try {
            for (PreparedStatement statement : preparedStatements) {
                statement.close();
            }
        } catch ( Throwable ex ) {
            ex.printStackTrace();
        }
    }

    /**
     *  Creates a TmpPosRepPoolConvertor instance.
     */
    public TmpPosRepPoolConvertor() {
        // Each statement is prepared once here and reused for every lookup of its column. Each one
        // is added to preparedStatements so close can release it.
        try {
            final Connection connection = Engine.getSharedConnection();
            // In the two-parameter queries, the first placeholder takes the attribute or
            // value-area id and the second takes STK_ID or ORG_ID, matching sql1 and sql2.
            stkattr1NameStatement = connection.prepareStatement("SELECT NAME FROM STKMAS_ATTR1 WHERE STKATTR1 = ? AND STK_ID = ?");
            preparedStatements.add(stkattr1NameStatement);
            stkattr2NameStatement = connection.prepareStatement("SELECT NAME FROM STKMAS_ATTR2 WHERE STKATTR2 = ? AND STK_ID = ?");
            preparedStatements.add(stkattr2NameStatement);
            storeNameStatement = connection.prepareStatement("SELECT NAME FROM STOREMAS WHERE STORE_ID = ?");
            preparedStatements.add(storeNameStatement);
            valareaNameStatement = connection.prepareStatement("SELECT NAME FROM VALAREA WHERE VALAREA_ID = ? AND  ORG_ID = ?");
            preparedStatements.add(valareaNameStatement);
            shopNameStatement = connection.prepareStatement("SELECT SHOP_NAME FROM POS_SHOP_MAS WHERE SHOP_ID = ?");
            preparedStatements.add(shopNameStatement);
            invmoveNameStatement = connection.prepareStatement("SELECT NAME FROM INVMOVE WHERE INVMOVE_ID = ?");
            preparedStatements.add(invmoveNameStatement);
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Set only by the constructor and chosen per call by column name.
     */
    private PreparedStatement stkattr1NameStatement = null;
    private PreparedStatement stkattr2NameStatement = null;
    private PreparedStatement storeNameStatement = null;
    private PreparedStatement valareaNameStatement = null;
    private PreparedStatement shopNameStatement = null;
    private PreparedStatement invmoveNameStatement = null;
    /**
     * Holds the statements in the order they were prepared, for close.
     */
    private final List<PreparedStatement> preparedStatements = new ArrayList<PreparedStatement>();

    /**
     * The caches are filled on each miss and never cleared, so entries live as long as the
     * instance.
     */
    private final Map<String, String> stkattr1IdToStkattr1NameMapping = new HashMap<String, String>();
    private final Map<String, String> stkattr2IdToStkattr2NameMapping = new HashMap<String, String>();
    private final Map<String, String> storeIdToStoreNameMapping = new HashMap<String, String>();
    private final Map<String, String> valareaIdToCostNameMapping = new HashMap<String, String>();
    private final Map<String, String> shopIdToShopNameMapping = new HashMap<String, String>();
    private final Map<String, String> invmoveIdToInvmoveNameMapping = new HashMap<String, String>();
}
