/*
 * Stand-in for the host framework: a transform that shows, beside a bound field, a value looked up
 * from it (a name for an id). The stand-in views store transforms and do not show them.
 */
package com.bririren.persistence.pq;

public class DatabasePostQuery {

    public DatabasePostQuery(String boundName, String transformedName) {
    }
}
