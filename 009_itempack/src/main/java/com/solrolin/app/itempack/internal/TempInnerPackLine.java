/*
 * Holds one mutable line record of sortNum, srnId, innerPackSrnId and srnType, with plain
 * unchecked getters and setters.
 */
package com.solrolin.app.itempack.internal;

public class TempInnerPackLine {

    private int sortNum;
    private String srnId;
    /**
     * Same name and type as the field in TempInnerPack, but nothing here ties the two together.
     */
    private String innerPackSrnId;
    private Character srnType;

    public int getSortNum ( ) {
        return this.sortNum;

    }

    public void setSortNum ( int sortNum ) {
        this.sortNum = sortNum;

    }

    public String getSrnId ( ) {
        return this.srnId;

    }

    public void setSrnId ( String srnId ) {
        this.srnId = srnId;

    }

    public String getInnerPackSrnId ( ) {
        return   this.innerPackSrnId;

    }

    public void setInnerPackSrnId ( String innerPackSrnId ) {
        this.innerPackSrnId = innerPackSrnId;

    }

    /**
     * Returns null until set.
     */
    public Character getSrnType ( ) {
        return this.srnType;

    }

    public void setSrnType ( Character srnType ) {
        this.srnType = srnType;

    }

}
