/*
 * Stand-in for the application server's remote calls: they run in-process on the one database.
 */
package com.bririren.rfc;

import com.bririren.persistence.LocalPersistence;

import java.util.List;

public class EPBRemoteFunctionCall {

    public static List<Object> pullEntities(String sql, Object[] parameters, Class<?> entityClass) {
        return LocalPersistence.getResultList(entityClass, sql, parameters);
    }
}
