/*
 * Stand-in for the host framework: the transforms the apps add to their blocks.
 */
package com.bririren.persistence.pq;

public class PQMarks {

    public static DatabasePostQuery EpOrg_Name() {
        return new DatabasePostQuery("orgId", "orgName");
    }
}
