/*
 * Stand-in for the host framework: the security control the apps give their views. A field
 * registered with a privilege is seen only by users who hold it for the app at their location;
 * the stand-in grants every action.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.SecurityControl;
import com.bririren.persistence.utl.BusinessUtility;

import java.util.HashMap;
import java.util.Map;

public class DefaultSecurityControl implements SecurityControl {

    private final Map<String, String> fieldPrivileges = new HashMap<String, String>();

    public void registerPrivilege(String fieldName, String privilegeId) {
        fieldPrivileges.put(fieldName, privilegeId);
    }

    public boolean isFieldVisible(String fieldName, ApplicationHome applicationHome) {
        String privilegeId = fieldPrivileges.get(fieldName);
        return privilegeId == null
            || BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), privilegeId);
    }
}
