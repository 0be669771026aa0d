/*
 * Stand-in for the report engine: its shared connection to the one database (the JDBC URL of
 * LocalPersistence), opened on first use and released when its report closes.
 */
package com.solrolin.epbdtm.engine;

import com.bririren.persistence.LocalPersistence;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class Engine {

    private static Connection sharedConnection;

    public static synchronized Connection getSharedConnection() throws SQLException {
        if (sharedConnection == null || sharedConnection.isClosed()) {
            // The shared connection of LocalPersistence makes sure the schema is there.
            LocalPersistence.getConnection();
            sharedConnection = DriverManager.getConnection(LocalPersistence.getUrl(), "sa", "");
        }
        return sharedConnection;
    }

    public static synchronized void releaseSharedConnection() throws SQLException {
        if (sharedConnection != null) {
            sharedConnection.close();
            sharedConnection = null;
        }
    }
}
