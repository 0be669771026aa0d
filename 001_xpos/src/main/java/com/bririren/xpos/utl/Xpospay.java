/*
 * Holds one payment line for a sale in a public inner record, structPosPay. The constructor calls
 * initXpospay, which builds a fresh record and fills it with zero amounts, empty ids and fixed Y/N
 * flags. Calling initXpospay again swaps in a new record rather than clearing the old one, so any
 * reference a caller kept to the previous record still sees its old values.
 */
package com.bririren.xpos.utl;

import java.math.BigDecimal;

/**
 * The <code>Xpospay</code> class use temporary for storing payment information.
 */
public class Xpospay {
    
    //Object instantiation..............................................................................................
    
    public Xpospay() {
        //Constructor
        initXpospay();
    }
    
    //Public methods....................................................................................................
    
    public void initXpospay() {
        structPosPay = new structXpospay();
        structPosPay.lineNo = 0;
        structPosPay.pmId = EMPTY;
        structPosPay.name = EMPTY;
        structPosPay.payCurrId = EMPTY;
        structPosPay.payCurrRate = BigDecimal.ZERO;
        structPosPay.payCurrMoney = BigDecimal.ZERO;
        structPosPay.payReceive = BigDecimal.ZERO;
        structPosPay.payChange = BigDecimal.ZERO;
        structPosPay.payMoney = BigDecimal.ZERO;
        structPosPay.payRef = EMPTY;
        structPosPay.changeFlg = "N";
        structPosPay.defaultFlg = "N";
        // This later assignment is the one that stays, so a new record has changeFlg "Y", not "N".
        structPosPay.changeFlg = "Y";
        structPosPay.refFlg = "N";
        structPosPay.ptsFlg  = "N";
        structPosPay.roundingFlg  = "Y";
        structPosPay.voucherFlg = "N";
        structPosPay.refType = "A";
        // All four card-number flags start at "Y", as do changeFlg and roundingFlg; every other
        // Y/N flag here starts at "N".
        structPosPay.cardNo1Flg = "Y";
        structPosPay.cardNo2Flg = "Y";
        structPosPay.cardNo3Flg = "Y";
        structPosPay.cardNo4Flg = "Y";
        structPosPay.cashBoxFlg = "N";
        // roundingType and roundAmt start at zero independently of roundingFlg, so enabling
        // rounding through the flag alone does not choose a rounding type.
        structPosPay.roundingType = 0;
        structPosPay.roundAmt = BigDecimal.ZERO;
        structPosPay.excessFlg = "N";
        structPosPay.subPmId = EMPTY;
        structPosPay.surchargeFlg = "N";
        structPosPay.ppcardFlg = "N";
    }
    
    //Public fields.....................................................................................................
    
    public structXpospay structPosPay;
    
    //Constants.........................................................................................................
    
    private static final String EMPTY ="";
    
    //Inner classes.....................................................................................................
    
    public class structXpospay {
        
       /**
        * structXpospay is a non-static inner class, so each record is tied to the Xpospay that
        * created it and can only be built through such an instance, as initXpospay does.
        */
       public int lineNo; 
       public String pmId;
       public String name;
       public String payCurrId;
       public BigDecimal payCurrRate;
       public BigDecimal payCurrMoney;
       public BigDecimal payReceive;
       public BigDecimal payChange;
       public BigDecimal payMoney;
       public String changeFlg; 
       public String refFlg;
       public String payRef;
       public String ptsFlg;
       public String voucherFlg;
       public String defaultFlg;
       public String roundingFlg;
       public String refType;
       public String cardNo1Flg;
       public String cardNo2Flg;
       public String cardNo3Flg;
       public String cardNo4Flg;
       public String cashBoxFlg;
       public int roundingType;
       public BigDecimal roundAmt;
       public String excessFlg;
       public String subPmId;
       public String surchargeFlg;
       public String ppcardFlg;
    }
}
