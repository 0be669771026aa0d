/*
 * Stand-in for the host framework: the session values of an app as a bean.
 */
package com.solrolin.epbbns.bean;

import com.bririren.framework.ApplicationHome;

public class ApplicationHomeVariable {

    private String homeAppCode;
    private String homeCharset;
    private String homeLocId;
    private String homeOrgId;
    private String homeUserId;
    private String homeEmpId;

    public ApplicationHomeVariable() {
    }

    public ApplicationHomeVariable(ApplicationHome applicationHome) {
        homeAppCode = applicationHome.getAppCode();
        homeCharset = applicationHome.getCharset();
        homeLocId = applicationHome.getLocId();
        homeOrgId = applicationHome.getOrgId();
        homeUserId = applicationHome.getUserId();
    }

    public String getHomeAppCode() {
        return homeAppCode;
    }

    public void setHomeAppCode(String homeAppCode) {
        this.homeAppCode = homeAppCode;
    }

    public String getHomeCharset() {
        return homeCharset;
    }

    public void setHomeCharset(String homeCharset) {
        this.homeCharset = homeCharset;
    }

    public String getHomeLocId() {
        return homeLocId;
    }

    public void setHomeLocId(String homeLocId) {
        this.homeLocId = homeLocId;
    }

    public String getHomeOrgId() {
        return homeOrgId;
    }

    public void setHomeOrgId(String homeOrgId) {
        this.homeOrgId = homeOrgId;
    }

    public String getHomeUserId() {
        return homeUserId;
    }

    public void setHomeUserId(String homeUserId) {
        this.homeUserId = homeUserId;
    }

    public String getHomeEmpId() {
        return homeEmpId;
    }

    public void setHomeEmpId(String homeEmpId) {
        this.homeEmpId = homeEmpId;
    }
}
