/*
 * Holds the header of one sales document as public fields that callers read and write directly.
 * The constructor runs initXposmas, which sets each field it assigns back to a starting value:
 * empty strings, zero amounts, a few fixed codes, and the current time for the three date stamps.
 * Callers can run the same method again to reuse the object for the next document.
 * totalNetDeposit, totalHeadDisc and mustPayAfterPayRounding are not assigned there, so they start
 * as null and keep whatever a caller last stored when the object is reset.
 */
package com.bririren.xpos.utl;

import java.math.BigDecimal;
import java.util.Date;

/**
 * The <code>Xposmas</code> class use temporary for storing header information.
 */

public class Xposmas {
    
    //Object instantiation..............................................................................................
    
    public Xposmas() {
        //Constructor
        initXposmas();
    }
    
    //Public methods....................................................................................................
    
    public void initXposmas() {
        refNo = EMPTY;
        // A new header starts with transType "A", docId "1" and masNo 1 rather than empty values,
        // so code that reads them before a document is loaded sees these defaults.
        transType ="A";
        docId = "1";  
        refDocId = EMPTY;
        // refDocDate starts as null, so readers must check it before formatting or comparing it.
        refDocDate = null;       
        masNo=1;   
        posNo = EMPTY;
        // docDate, camDate and createDate each take the time of this call, not of construction, so
        // reusing the object through initXposmas restamps all three.
        docDate =new Date();       
        userId = EMPTY;
        userName = EMPTY;
        empId1 = EMPTY;
        empName1 = EMPTY;
        empId2 = EMPTY;
        empName2 = EMPTY;
        vipCardNo =EMPTY;
        vipID = EMPTY;
        vipName = EMPTY;
        vipClassId = EMPTY;
        vipClassName = EMPTY;
        vipChristianName  = EMPTY;
     
        // The amounts share the immutable BigDecimal.ZERO constant, so later arithmetic has to
        // assign each new result to its field rather than change the shared value.
        vipDisc=BigDecimal.ZERO;
        vipDiscAmt=BigDecimal.ZERO;
        taxFlg=EMPTY;
        taxId=EMPTY;
        taxRate=BigDecimal.ZERO;
        currId=EMPTY;
        currRate=BigDecimal.ZERO;
        totalStkQty=BigDecimal.ZERO;
        beforeDisc=BigDecimal.ZERO;
        totalDisc=BigDecimal.ZERO;
        totalNet=BigDecimal.ZERO;
        totalTax=BigDecimal.ZERO;
        grandTotal=BigDecimal.ZERO;
        lumpsuDisc=BigDecimal.ZERO;
        totalHeadAmt=BigDecimal.ZERO;
        totalPtsAmt=BigDecimal.ZERO;
        totalDepositPtsAmt=BigDecimal.ZERO;
        receivable=BigDecimal.ZERO;
        receive=BigDecimal.ZERO;
        change=BigDecimal.ZERO;
        payMoney=BigDecimal.ZERO;
        payVoucher=BigDecimal.ZERO;
        mustPay=BigDecimal.ZERO;
        totalDeposit=BigDecimal.ZERO;
        depositGrandTotal=BigDecimal.ZERO;
        totalPts=BigDecimal.ZERO;
        totalDepositPts=BigDecimal.ZERO;
        totalConsumePts=BigDecimal.ZERO;
        cumPts=BigDecimal.ZERO;
        remark=EMPTY;

        pmId=EMPTY;
        refPmId=EMPTY;
        camDate=new Date();
        // statusFlg starts at "B" and calCamStatus at "A", which is the state a header is in after
        // construction or reset.
        statusFlg = "B";
        traceRecKey = EMPTY;
        taxRefNo = EMPTY;

        inputDeposit = "N";
        membershipWizard = "N";
        // vipPointCoef starts at one rather than zero, so multiplying points by it leaves them
        // unchanged until a caller sets another factor.
        vipPointCoef = BigDecimal.ONE;
        vipDisc = BigDecimal.ZERO;
        
        returnId = EMPTY;
        timeslotId = EMPTY;
        // dlyDate, checkIn and checkOut start as null rather than at the current time, unlike
        // docDate.
        dlyDate = null;
        
        RoundAmt = BigDecimal.ZERO;
        totalTaxCollection = BigDecimal.ZERO;
        taxInvNo = EMPTY;
        qrCode = EMPTY;
        qrCode1 = EMPTY;
        qrCode2 = EMPTY;
        qrRandom = EMPTY;
        
        taxDocBarcode = EMPTY;
        taxYear = EMPTY;
        taxPeriod = EMPTY;
        masNoChr = EMPTY;

        einvType = EMPTY;
        einvCode1 = EMPTY;
        einvCode2 = EMPTY;
        einvCode3 = EMPTY;
        // printmarkFlg is a boxed Character built with new, so compare it with equals: == against
        // another Character holding 'N' can be false.
        printmarkFlg = new Character('N');
        createDate = new Date();
        
        holdDocId = EMPTY;
        tableId = EMPTY;
        // headCount is an Integer, so this 0 is autoboxed and callers may also store null in it.
        headCount = 0;
        checkIn = null;
        checkOut = null;
        sourceId = EMPTY;
        
        calCamStatus = "A";
        // oriTotalNet, oriTotalPts and refShopId start as null rather than zero or empty, so code
        // that does arithmetic or string work on them must check for null first.
        oriTotalNet = null;
        oriTotalPts = null;
        refShopId = null;
        
        maxTotalDeposit = BigDecimal.ZERO;
        
        // The fields from daddrName to dattnTo are all reset to empty strings together.
        daddrName = EMPTY;
        daddress1 = EMPTY;
        daddress2 = EMPTY;
        daddress3 = EMPTY;
        daddress4 = EMPTY;
        dcityId = EMPTY;
        dstateId = EMPTY;
        dcountryId = EMPTY;
        dpostalcode = EMPTY;
        dphone = EMPTY;
        dfax = EMPTY;
        dzoneId = EMPTY;
        dattnTo = EMPTY;
    }
    
    //Public fields.....................................................................................................
 
    public String refNo; 
    public String refDocId; 
    public Date refDocDate;
    /**
     * masNo is a primitive int that starts at 1; masNoChr is a separate string that starts empty
     * and is not derived from it here.
     */
    public int masNo;      
    public String posNo;               
    public String docId; 
    public Date docDate;  
    public String userId; 
    public String userName;
    public String empId1; 
    public String empName1;
    public String empId2; 
    public String empName2;
    public String vipCardNo;
    public String vipID;    
    public String vipName;
    public String vipChristianName;
    public String vipClassId; 
    public String vipClassName;
    public BigDecimal vipDisc;
    public BigDecimal vipPointCoef;
    public BigDecimal vipDiscAmt;
    public String transType;    
    public String taxFlg;
    public String taxId;
    public BigDecimal taxRate;
    public String currId;
    public BigDecimal currRate;
    public BigDecimal totalStkQty;
    public BigDecimal beforeDisc;
    public BigDecimal totalDisc;
    public BigDecimal totalNet;
    public BigDecimal totalTax;
    public BigDecimal grandTotal;
    /**
     * initXposmas does not assign this field, so it is null after construction and keeps its old
     * value across resets.
     */
    public BigDecimal totalNetDeposit;
    public BigDecimal totalTaxCollection;
    public BigDecimal lumpsuDisc;
    public BigDecimal totalHeadAmt;
    public BigDecimal totalPtsAmt;
    public BigDecimal totalDepositPtsAmt;
    /**
     * initXposmas does not assign this field, so it is null after construction and keeps its old
     * value across resets.
     */
    public BigDecimal totalHeadDisc;
	public BigDecimal receivable;
    public BigDecimal receive;
    public BigDecimal change;
    public BigDecimal payMoney;
    public BigDecimal payVoucher;
    public BigDecimal mustPay;
    public BigDecimal totalDeposit;
    public BigDecimal depositGrandTotal;
    public BigDecimal totalPts;
    public BigDecimal totalConsumePts;
    public BigDecimal totalDepositPts;
    /**
     * initXposmas does not assign this field, so it is null after construction and keeps its old
     * value across resets.
     */
    public BigDecimal mustPayAfterPayRounding;
    public BigDecimal RoundAmt;
    public BigDecimal cumPts;
    public String remark;
    public Date camDate; 
    public String pmId;
    public String refPmId;
    public String returnId;
    public String statusFlg;
    public String traceRecKey; 
    public String timeslotId;
    public Date dlyDate;
    public String tableId;
    public Integer headCount;
    public Date checkIn;
    public Date checkOut;
    public String holdDocId;
    public String sourceId;
    public String taxRefNo;
    public String taxInvNo;
    public String qrRandom;
    public String qrCode;
    public String qrCode1;
    public String qrCode2;
    public String taxDocBarcode;
    public String taxYear;
    public String taxPeriod;
    public String masNoChr;
    public String einvType;
    public String einvCode1;
    public String einvCode2;
    public String einvCode3;
    public Character printmarkFlg;
    public Date createDate;
    public String inputDeposit;
    public String membershipWizard;
    public BigDecimal oriTotalNet;
    public BigDecimal oriTotalPts;
    public String refShopId;
    public String calCamStatus;
    public BigDecimal maxTotalDeposit;
    public String daddrName;
    public String daddress1;
    public String daddress2;
    public String daddress3;
    public String daddress4;
    public String dcityId;
    public String dstateId;
    public String dcountryId;
    public String dpostalcode;
    public String dphone;
    public String dfax;
    public String dzoneId;
    public String dattnTo;
    
    //Constants.........................................................................................................
    
    private static final String EMPTY ="";

    
}
