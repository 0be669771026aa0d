/*
 * Stand-in for the report engine: its shared connection to the one database (the JDBC URL of
 * LocalPersistence), opened on first use (and again when the URL changes) and released when its
 * report closes, and connections of their own for callers that run a transaction and close it.
 */
package com.solrolin.epbdtm.engine;

import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Engine {

    private static Connection sharedConnection;
    private static String connectedUrl;

    public static synchronized Connection getSharedConnection() throws SQLException {
        if (sharedConnection == null || sharedConnection.isClosed() || !LocalPersistence.getUrl().equals(connectedUrl)) {
            // The shared connection of LocalPersistence makes sure the schema is there.
            LocalPersistence.getConnection();
            connectedUrl = LocalPersistence.getUrl();
            sharedConnection = DriverManager.getConnection(connectedUrl, "sa", "");
        }
        return sharedConnection;
    }

    public static synchronized void releaseSharedConnection() throws SQLException {
        if (sharedConnection != null) {
            sharedConnection.close();
            sharedConnection = null;
        }
    }

    public static Connection getAdHocConnection() throws SQLException {
        LocalPersistence.getConnection();
        return DriverManager.getConnection(LocalPersistence.getUrl(), "sa", "");
    }
}
