/*
 * Holds one mutable inner-pack record: a woDocId, stkId, sortNum and innerPackSrnId, with a pack
 * quantity and single-character srnType and status codes. Each field is read and written only
 * through its own getter and setter, and no setter checks or converts its value.
 */
package com.solrolin.app.itempack.internal;

public class TempInnerPack {

    private String woDocId;
    private String stkId;
    /**
     * As a primitive int it reads 0 until set, so an unset sort number looks the same as an
     * explicit zero.
     */
    private int sortNum;
    private String innerPackSrnId;
    private int packQty;
    /**
     * Boxed Character fields start as null, unlike the int fields.
     */
    private Character srnType;
    private Character statusFlg;

    public String getWoDocId ( ) {
        return this.woDocId;

    }

    public void setWoDocId ( String woDocId ) {
        this.woDocId = woDocId;

    }

    public String getStkId ( ) {
        return this.stkId;

    }
    
    public void setStkId ( String stkId ) {
        this.stkId = stkId;

    }

    public int getSortNum ( ) {
        return this.sortNum;

    }
    
    public void setSortNum ( int sortNum ) {
        this.sortNum = sortNum;

    }

    public String getInnerPackSrnId ( ) {
        return this.innerPackSrnId;

    }

    public void setInnerPackSrnId ( String innerPackSrnId ) {
        this.innerPackSrnId = innerPackSrnId;

    }

    public int getPackQty ( ) {
        return   this.packQty;

    }

    /**
     * Any int is stored, including zero and negative quantities.
     */
    public void setPackQty ( int packQty ) {
        this.packQty = packQty;

    }

    public Character getSrnType ( ) {
        return this.srnType;

    }

    public void setSrnType ( Character srnType ) {
        this.srnType = srnType;

    }

    /**
     * May return null; unboxing the result into a char then throws NullPointerException.
     */
    public Character getStatusFlg ( ) {
        return this.statusFlg;

    }

    public void setStatusFlg ( Character statusFlg ) {
        this.statusFlg = statusFlg;

    }

}
