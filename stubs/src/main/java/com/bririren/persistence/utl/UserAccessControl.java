/*
 * Stand-in for the host framework: the users' access rules on stock reference categories. The
 * stand-in holds no such rules, so no user is limited by them.
 */
package com.bririren.persistence.utl;

import com.bririren.framework.ApplicationHome;

public class UserAccessControl {

    /**
     * The clause that limits the stocks the user may see in the app; null where no rule is set.
     */
    public static String getStkRefCatClause(ApplicationHome applicationHome, String appCode) {
        return null;
    }
}
