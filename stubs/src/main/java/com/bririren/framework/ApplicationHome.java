/*
 * Stand-in for the host framework: the session values of one running application, offered to the
 * blocks as a value context.
 */
package com.bririren.framework;

public class ApplicationHome implements ValueContext {

    public static final String CONTEXT_NAME_APPLICATION_HOME = "applicationHome";

    private final String appCode;
    private final String charset;
    private final String locId;
    private final String orgId;
    private final String userId;

    public ApplicationHome(String appCode, String charset, String locId, String orgId, String userId) {
        this.appCode = appCode;
        this.charset = charset;
        this.locId = locId;
        this.orgId = orgId;
        this.userId = userId;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getCharset() {
        return charset;
    }

    public String getLocId() {
        return locId;
    }

    public String getOrgId() {
        return orgId;
    }

    public String getUserId() {
        return userId;
    }

    public String getConextName() {
        return CONTEXT_NAME_APPLICATION_HOME;
    }

    public Object getContextValue(String name) {
        switch (name) {
            case "appCode": return appCode;
            case "charset": return charset;
            case "locId": return locId;
            case "orgId": return orgId;
            case "userId": return userId;
            default: return null;
        }
    }
}
