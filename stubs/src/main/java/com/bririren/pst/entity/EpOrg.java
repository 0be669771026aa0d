/*
 * Stand-in for the host framework's entity: a row of table EP_ORG, an
 * organisation.
 */
package com.bririren.pst.entity;

public class EpOrg {

    private String currId;
    private String name;

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        this.currId = currId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
