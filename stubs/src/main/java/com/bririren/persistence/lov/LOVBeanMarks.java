/*
 * Stand-in for the host framework: the lists of values the apps register on their fields.
 */
package com.bririren.persistence.lov;

public class LOVBeanMarks {

    public static LOVBean ORG() {
        return new LOVBean("SELECT ORG_ID, NAME FROM EP_ORG ORDER BY ORG_ID");
    }

    public static LOVBean USER() {
        return new LOVBean("SELECT USER_ID, NAME FROM EP_USER ORDER BY USER_ID");
    }
}
