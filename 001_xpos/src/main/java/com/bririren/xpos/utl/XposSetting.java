/*
 * Loads and holds the configuration a point-of-sale terminal reads at start-up: organisation and
 * location names, the register row and up to four I/O device models, the shop master row, three
 * system settings, and POS and VIP application settings. The constructor runs the loading steps in
 * a fixed order, each querying LocalPersistence and copying row values into public fields, often
 * swapping nulls for defaults; later steps read fields that earlier ones set, such as shopId,
 * posNo and printPort. Application settings from the organisation and location tables are merged
 * into string maps, location rows winning, then copied into typed fields and checked against the
 * stock master. Helper methods compute the next daily document number and turn stored port names
 * and slash-separated strings into serial-port parameters.
 */
package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.EpAppSettingLoc;
import com.bririren.pst.entity.EpAppSettingOrg;
import com.bririren.pst.entity.EpLoc;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpSysSetting;
import com.bririren.pst.entity.PosIoModel;
import com.bririren.pst.entity.PosRegMas;
import com.bririren.pst.entity.PosShopMas;
import com.bririren.pst.entity.Posmas;
import com.bririren.pst.entity.Stkmas;
import com.bririren.xpos.io.COMPortParameters;
import com.bririren.xpos.io.MacPrinter;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

/**
 * All loaded values live in public, non-final fields that the constructor fills; after
 * construction, only masNo is changed by this class, through getCurrentMasNo and getMaxMasNo.
 */
public final class XposSetting {

    /**
     * Flag values written into fields and compared against settings; every YES.equals check here
     * matches the exact string "Y", so "y" or "Yes" counts as not set.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";
    private static final String COMMA = ",";
    private static final String PERCENTAGE = "%";
    /**
     * When the DiscFormat system setting equals this value, initSysSetting makes the default
     * discount 0% instead of 100%.
     */
    private static final String STRING_DISC_OFF = "A";
    /**
     * App code queried together with the terminal's own appCode; initAppSetting routes rows
     * carrying it into vipAppSetIdToValueMapping instead of the POS map.
     */
    private static final String POSVIP = "POSVIP";
    /**
     * Setting id to raw string for the terminal's app code. initAppSetting puts organisation rows
     * first and location rows second, so for the same id the location value replaces the
     * organisation one; getPosSetting reads this map and gives null for an id found in neither
     * table.
     */
    public Map<String, String> posAppSetIdToValueMapping = new HashMap<String, String>();
    /**
     * Same organisation-then-location merge as the POS map, but only for rows whose APP_CODE is
     * POSVIP; initAppSetting reads it to fill the VIP rule fields.
     */
    public Map<String, String> vipAppSetIdToValueMapping = new HashMap<String, String>();
    /**
     * Holds at most the three ids initSysSetting asks for, so getSetting returns null for any
     * other id.
     */
    public Map<String, String> sysSetIdToValueMapping = new HashMap<String, String>();
    public String orgId;
    public String orgName;
    public String locId;
    /**
     * App code whose organisation and location settings feed posAppSetIdToValueMapping.
     */
    public String appCode;
    public String locName;
    public String locRemark;
    /**
     * Used by initShopPosSetting as the POS_ID that picks this terminal's register row.
     */
    public String siteNum;
    public String userId;
    public String empId;
    /**
     * Starts as "N"; adjustDate is the construction time and is the day whose document numbers
     * getCurrentMasNo reads during loading.
     */
    public String adjustStatus = NO;
    public Date adjustDate = new Date();
    /**
     * Register number from the matching POS_REG_MAS row; getCurrentMasNo and getMaxMasNo filter
     * POSMAS by it, so it must be set before either is called, and it stays null when no single
     * register row matched.
     */
    public String posNo;
    public boolean addingDocument = false;
    /**
     * Next document sequence number for the current day and register: one above the highest stored
     * MAS_NO, or 1 when none can be read.
     */
    public int masNo;
    /**
     * Set to the time initShopSetting runs, even when no shop row is found.
     */
    public Date lastTransactionDate;
    public String discCalType;
    /**
     * Raw DiscFormat value; it selects defDiscChr and defDiscNum in initSysSetting.
     */
    public String defDiscChr;
    public BigDecimal defDiscNum;
    public String attrValidate;
    public String attrsepFormat;
    public String shopId;
    public String shopName;
    public String shopNameLang;
    public String pmId;
    public String coRegNo;
    public String shopTaxRegNo;
    public String currId;
    /**
     * Starts at XposConstants.ONE and nothing in this class reassigns it, while currId comes from
     * the EP_ORG row.
     */
    public BigDecimal currRate = XposConstants.ONE;
    public String taxId;
    public String taxFlg;
    public BigDecimal taxRate;
    public String cmbpluFlg;
    public String shoptypeId;
    public String storeId;
    public String vipPtsFlg;
    /**
     * These Character and BigDecimal shop values are copied without defaults and can be null when
     * the shop row leaves them empty.
     */
    public Character minpriceCtlFlg;
    public Character shopType;
    public Character verifyFloatFlg;
    public BigDecimal floatAmount;
    /**
     * Decimal places and rounding types for detail, header and quantity values, copied from the
     * shop row.
     */
    public short detailPoint;
    public short detailRoundType;
    public short headPoint;
    public short headRoundType;
    public short qtyPoint;
    public short qtyRoundType;
    public String invCtlFlg;
    public String docIdType;
    public String address1;
    public String address2;
    public String address3;
    public String address4;
    public String cityId;
    public String stateId;
    public String countryId;
    public String postalcode;
    public String phone;
    public String fax;
    public String emailAddr;
    public String zoneId;
    public String pic;
    public String shopRemark;
    public String deptId;
    public String salutatory1;
    public String salutatory2;
    public String loginShopEmpId;
    public String loginShopEmpName;
    /**
     * Register flags: "N" when the register row has none, otherwise the stored character as a
     * one-letter String.
     */
    public String isCashBox;
    public String isCustDisp;
    public String isPrint;
    /**
     * Primary device model id from the register row; when non-blank it selects the POS_IO_MODEL
     * row that fills the unsuffixed port and display fields.
     */
    public String iomodelId;
    public String printPort;
    public String cashPort;
    public String cashCommand;
    public String custDispPort;
    /**
     * Customer display line width; 20 when the primary model leaves it unset, when iomodelId is
     * blank, or when that id names no model.
     */
    public int custDispLineSize;
    public String custDispComand1;
    public String custDispComand2;
    public String dispPriceCmd;
    public String dispTotalCmd;
    public String dispPayCmd;
    public String dispChangeCmd;
    public String dispComand1;
    public String dispComand2;
    /**
     * Left unassigned by every method in this class, so it stays null; the second model's id is
     * kept in iomodelId2.
     */
    public String ioPrintModelId2;
    public String printPort2;
    public String cashPort2;
    public String cashCommand2;
    public String custDispPort2;
    public int custDispLineSize2;
    public String custDispComand12;
    public String custDispComand22;
    public String ioPrintModelId3;
    public String printPort3;
    public String cashPort3;
    public String cashCommand3;
    public String custDispPort3;
    public int custDispLineSize3;
    public String custDispComand13;
    public String custDispComand23;
    public String custDispBlineComand;
    public String custDispClineComand;
    /**
     * Scanner and card ports start as empty strings but are overwritten with the model's raw
     * value, which may be null; the COM port name getters treat null and blank alike.
     */
    public String barCodeScannerCOMPort;
    public String magneticCardScannerCOMPort;
    public String custDispInitCommand;
    public String ioPrintModelId4;
    public String printPort4;
    public String cashPort4;
    public String cashCommand4;
    public String custDispPort4;
    public int custDispLineSize4;
    public String custDispComand14;
    public String custDispComand24;
    /**
     * Display type kept as text: the model's value through toString, or "1" when the model has
     * none or no primary model is loaded.
     */
    public String custDispType;
    public String custDispPriceCommand;
    public String custDispPriceTitle;
    public String custDispTotalCommand;
    public String custDispTotalTitle;
    public String custDispPayCommand;
    public String custDispPayTitle;
    public String custDispChangeCommand;
    public String custDispChangeTitle;
    public String custDispType2;
    public String custDispPriceCommand2;
    public String custDispPriceTitle2;
    public String custDispTotalCommand2;
    public String custDispTotalTitle2;
    public String custDispPayCommand2;
    public String custDispPayTitle2;
    public String custDispChangeCommand2;
    public String custDispChangeTitle2;
    public String custDispType3;
    public String custDispPriceCommand3;
    public String custDispPriceTitle3;
    public String custDispTotalCommand3;
    public String custDispTotalTitle3;
    public String custDispPayCommand3;
    public String custDispPayTitle3;
    public String custDispChangeCommand3;
    public String custDispChangeTitle3;
    public String custDispType4;
    public String custDispPriceCommand4;
    public String custDispPriceTitle4;
    public String custDispTotalCommand4;
    public String custDispTotalTitle4;
    public String custDispPayCommand4;
    public String custDispPayTitle4;
    public String custDispChangeCommand4;
    public String custDispChangeTitle4;
    /**
     * Print model ids copied as stored from the same-named register columns, without defaults, so
     * each may be null; the 2, 3 and 4 suffixed groups below come from the matching register
     * columns too.
     */
    public String printmodelIdSale;
    public String printmodelIdDeposit;
    public String printmodelIdCollection;
    public String printmodelIdRefund;
    public String printmodelIdReturn;
    public String printmodelIdHold;
    public String printmodelIdRepeat;
    public String printmodelIdDepositRepeat;
    public String printmodelIdCollectRepeat;
    public String printmodelIdRefundRepeat;
    public String printmodelIdReturnRepeat;
    /**
     * Second to fourth device model ids; each non-blank one triggers its own POS_IO_MODEL lookup
     * in initShopPosSetting.
     */
    public String iomodelId2;
    public String printmodelIdSale2;
    public String printmodelIdDeposit2;
    public String printmodelIdCollection2;
    public String printmodelIdRefund2;
    public String printmodelIdReturn2;
    public String printmodelIdHold2;
    public String printmodelIdRepeat2;
    public String printmodelIdDepositRepeat2;
    public String printmodelIdCollectRepeat2;
    public String printmodelIdRefundRepeat2;
    public String printmodelIdReturnRepeat2;
    public String iomodelId3;
    public String printmodelIdSale3;
    public String printmodelIdDeposit3;
    public String printmodelIdCollection3;
    public String printmodelIdRefund3;
    public String printmodelIdReturn3;
    public String printmodelIdHold3;
    public String printmodelIdRepeat3;
    public String printmodelIdDepositRepeat3;
    public String printmodelIdCollectRepeat3;
    public String printmodelIdRefundRepeat3;
    public String printmodelIdReturnRepeat3;
    public String iomodelId4;
    public String printmodelIdSale4;
    public String printmodelIdDeposit4;
    public String printmodelIdCollection4;
    public String printmodelIdRefund4;
    public String printmodelIdReturn4;
    public String printmodelIdHold4;
    public String printmodelIdRepeat4;
    public String printmodelIdDepositRepeat4;
    public String printmodelIdCollectRepeat4;
    public String printmodelIdRefundRepeat4;
    public String printmodelIdReturnRepeat4;
    //app setting
    public String appSettingScanVipCartCont;
    /**
     * POS application settings copied from posAppSetIdToValueMapping by initAppSetting; each is
     * null when its id appears in neither settings table, except where initAppSetting forces or
     * defaults a value.
     */
    public String appSettingScanVipCartPF;
    public String appSettingVipex;
    public String appSettingFirstLine;
    public String appSettingNoVipDisc;
    public String appSettingNoVipPts;
    public String appSettingVipcust;
    public String appSettingPromptmgrFlg;
    public String appSettingEinvTW;
    /**
     * Forced to "N" when the terminal is not running on macOS, whatever the stored setting says.
     */
    public String appSettingMacLprRpt;
    public String appSettingMacLprRptPrn;
    public String appSettingComtype;
    public String appSettingNoChangeCont;
    public String appSettingNoChangeId;
    public String appSettingNoShowHeadDisc;
    public String appSettingNoShowRoundupItem;
    /**
     * Ends as "N" unless ROUNDUPID names an existing stock item with line type C or N.
     */
    public String appSettingRoundupCont;
    public String appSettingRoundupId;
    public String appSettingRoundupName;
    public String appSettingRoundupLineType;
    public String appSettingRoundupUomId;
    /**
     * Ends as "N" unless CHARGEID names an existing stock item with line type C and CHARGERATE
     * parses as a number.
     */
    public String appSettingChargeCont;
    public String appSettingChargeId;
    public String appSettingChargeName;
    public String appSettingChargeUomId;
    /**
     * Parsed from CHARGERATE after commas and percent signs are removed; stays null when the text
     * is missing or not numeric.
     */
    public BigDecimal appSettingChargeRate;
    /**
     * Cleared to an empty string when the item is not found or its rate is missing, zero or
     * negative.
     */
    public String appSettingChargeAId;
    public String appSettingChargeAName;
    public String appSettingChargeAUomId;
    /**
     * Parsed like the first charge rate; it must be above zero for appSettingChargeAId to survive.
     */
    public BigDecimal appSettingChargeARate;
    public String appSettingPrnTruncName;
    public String appSettingTaxByLine;
    public String appSettingDepositTax;
    public String appSettingRetCont;
    public String appSettingRetPayChangeMoney;
    public String appSettingRetdelete;
    public String appSettingOverPay;
    public String appSettingBankBinnoCont;
    public String appSettingReturnCont;
    public String appSettingOnline;
    public String appSettingPosDiscVoucher;
    public String appSettingChooseTable;
    public String appSettingReturn;
    public String appSettingDeposit;
    public String appSettingHold;
    public String appSettingVipcont;
    public String appSettingModifyCamItem;
    /**
     * Forced to "N" when ONLINE is exactly "N".
     */
    public String appSettingReturnOnline;
    /**
     * The only plain flag here with a default: "Y" when DISCPRICE is absent.
     */
    public String appSettingDiscPriceSetId;
    public String appSettingMinPriceAppr;
    public String appSettingChgPriceCont;
    public String appSettingChgDiscId;
    public String appSettingCplumasorg;
    public String appSettingDstkmasorg;
    public String appSettingEplumas;
    public String appSettingFstkmasprice;
    public String appSettingPluDiscCoef;
    public String appSettingStkmasOrgDiscCoef;
    public String appSettingStkmasDiscCoef;
    /**
     * Weighting pattern fields: the flag must be "Y" and the pattern non-empty before the pattern
     * is scanned.
     */
    public String appSettingWeightingFlg;
    public String appSettingWeightingType;
    public String appSettingQtyType;
    /**
     * Length of the weighting pattern; stays 0 when the pattern is not scanned.
     */
    public int appSettingWeightingLenght;
    /**
     * Start and end pairs are inclusive character indexes into the weighting pattern, start the
     * first and end the last occurrence of the letter; -1 means the letter does not occur or the
     * pattern was not scanned.
     */
    public int appSettingWeightingSkuSart = -1;
    public int appSettingWeightingSkuEnd = -1;
    public int appSettingWeightingQtySart = -1;
    public int appSettingWeightingQtyEnd = -1;
    public int appSettingWeightingPriceSart = -1;
    public int appSettingWeightingPriceEnd = -1;
    public int appSettingWeightingAmtSart = -1;
    public int appSettingWeightingAmtEnd = -1;
    public String appSettingWizard;
    public String appSettingVipdiscr;
    public String appSettingCalcampay;
    /**
     * These four keep the defaults shown here, because initAppSetting does not read them from the
     * setting maps.
     */
    public String appSettingCam7InclOther = "N";
    public String appSettingCam7InclSelf = "N";
    public String appSettingPriceRefToDetailType = "Y";
    public String appSettingPluprice = "Y";
    public String appSettingEnablePtsFlg;
    /**
     * VIP rule values from vipAppSetIdToValueMapping; the decimal ones fall back to a fixed value
     * when the setting is missing or not a number.
     */
    public BigDecimal appSettingQualifyPrompt;
    public BigDecimal appSettingPointsCoefficient;
    public String appSettingRedeemEnableEVoucher;
    public String appSettingRedeemEnableFlg;
    public String appSettingRedeemId;
    public String appSettingRedeemName;
    public BigDecimal appSettingRedeemRatio;
    public String appSettingRedeemVoucherCont;
    public BigDecimal appSettingRuleBirthday;
    public String appSettingRedeemCal;
    /**
     * Unit codes for the birthday and reference-day rules; each defaults to "D" when its setting
     * is absent.
     */
    public String appSettingRulebrithdaym;
    public BigDecimal appSettingRulerefday1;
    public String appSettingRulerefday1m;
    public BigDecimal appSettingRulerefday2;
    public String appSettingRulerefday2m;
    public String appSettingVipASetId;
    public String appSettingVipFSetId;
    public String appSettingVipBSetId;
    public String appSettingDispUnitPrice;
    /**
     * These category settings start null and no method in this class assigns them.
     */
    public String appSettingUserbrandcontsetting = null;
    public String appSettingUsercat1contsetting = null;
    public String appSettingUsercat2contsetting = null;
    public String appSettingUsercat3contsetting = null;
    public String appSettingUsercat4contsetting = null;
    public String appSettingUsercat5contsetting = null;
    public String appSettingUsercat6contsetting = null;
    public String appSettingUsercat7contsetting = null;
    public String appSettingUsercat8contsetting = null;

    /**
     * These sale settings start null and no method in this class assigns them.
     */
    public String appSettingSaleaSetting = null;
    public String appSettingSaleiSetting = null;
    public String appSettingSalepSetting = null;
    public String appSettingSalerSetting = null;
    public String appSettingSalenSetting = null;
    public String appSettingSalesSetting = null;

    //app setting
    private static final String POS_SET_ID_RETURN = "RETURN";
    /**
     * POS setting ids, each matched against SET_ID in the organisation and location settings
     * tables and then used as keys into posAppSetIdToValueMapping.
     */
    private static final String POS_SET_ID_DEPOSIT = "DEPOSIT";
    private static final String POS_SET_ID_HOLD = "HOLD";
    private static final String POS_SET_ID_VIPCONT = "VIPCONT";
    private static final String POS_SET_ID_SCANVIPCARDCONT = "SCANVIPCARDCONT";
    private static final String POS_SET_ID_SCANVIPCARDPF = "SCANVIPCARDPF";
    private static final String POS_SET_ID_VIPEXP = "VIPEXP";
    private static final String POS_SET_ID_FIRSTLINE = "FIRSTLINE";
    private static final String POS_SET_ID_NOVIPDISC = "NOVIPDISC";
    private static final String POS_SET_ID_NOVIPPTS = "NOVIPPTS";
    private static final String POS_SET_ID_VIPCUST = "VIPCUST";
    private static final String POS_SET_ID_PROMPTMGR = "PROMPTMGR";
    private static final String POS_SET_ID_EINVTW = "EINVTW";
    private static final String POS_SET_ID_MACLPRRPT = "MACLPRRPT";
    private static final String POS_SET_ID_MACLPRRPTPRN = "MACLPRRPTPRN";
    private static final String POS_SET_ID_COMTYPE = "COMTYPE";
    private static final String POS_SET_ID_NOCHANGECONT = "NOCHANGECONT";
    private static final String POS_SET_ID_NOCHANGEID = "NOCHANGEID";
    private static final String POS_SET_ID_NOSHOWHEADDISC = "NOSHOWHEADDISC";
    private static final String POS_SET_ID_NOSHOWROUNDUPITEM = "NOSHOWROUNDUPITEM";
    private static final String POS_SET_ID_ROUNDUPCONT = "ROUNDUPCONT";
    private static final String POS_SET_ID_ROUNDUPID = "ROUNDUPID";
    private static final String POS_SET_ID_CHARGECONT = "CHARGECONT";
    private static final String POS_SET_ID_CHARGEID = "CHARGEID";
    private static final String POS_SET_ID_CHARGERATE = "CHARGERATE";
    private static final String POS_SET_ID_CHARGEAID = "CHARGEAID";
    private static final String POS_SET_ID_CHARGEARATE = "CHARGEARATE";
    private static final String POS_SET_ID_PRNTRUNCNAME = "PRNTRUNCNAME";
    private static final String POS_SET_ID_TAXLINE = "TAXLINE";
    private static final String POS_SET_ID_DEPOSITTAX = "DEPOSITTAX";
    private static final String POS_SET_ID_RETCONT = "RETCONT";
    private static final String POS_SET_ID_RETPAY = "RETPAY";
    private static final String POS_SET_ID_RETDELETE = "RETDELETE";
    private static final String POS_SET_ID_OVERPAY = "OVERPAY";
    private static final String POS_SET_ID_BANKBINNOCONT = "BANKBINNOCONT";
    private static final String POS_SET_ID_RETURNCONT = "RETURNCONT";
    private static final String POS_SET_ID_ONLINE = "ONLINE";
    private static final String POS_SET_ID_POSDISCVOUCHER = "POSDISCVOUCHER";
    private static final String POS_SET_ID_CHOOSETABLE = "CHOOSETABLE";
    private static final String POS_SET_ID_MODIFYCAMITEM = "MODIFYCAMITEM";
    private static final String POS_SET_ID_RETURNONLINE = "RETURNONLINE";
    private static final String POS_SET_ID_DISCPRICE = "DISCPRICE";
    private static final String POS_SET_ID_MINPRICEAPPR = "MINPRICEAPPR";
    private static final String POS_SET_ID_CHGDISCID = "CHGDISCID";
    private static final String POS_SET_ID_CHGPRICECONT = "CHGPRICECONT";
    private static final String POS_SET_ID_CPLUMASORG = "CPLUMASORG";
    private static final String POS_SET_ID_EPLUMAS = "EPLUMAS";
    private static final String POS_SET_ID_DSTKMASORG = "DSTKMASORG";
    private static final String POS_SET_ID_FSTKMASPRICE = "FSTKMASPRICE";
    private static final String POS_SET_ID_PLUDISCCOEF = "PLUDISCCOEF";
    private static final String POS_SET_ID_STKMASORGDISCCOEF = "STKMASORGDISCCOEF";
    private static final String POS_SET_ID_STKMASDISCCOEF = "STKMASDISCCOEF";
    private static final String POS_SET_ID_WEIGHTING = "WEIGHTING";
    private static final String POS_SET_ID_WEIGHTINGTYPE = "WEIGHTINGTYPE";
    private static final String POS_SET_ID_QTYTYPE = "QTYTYPE";
    private static final String POS_SET_ID_WIZARD = "WIZARD";
    private static final String POS_SET_ID_VIPDISCR = "VIPDISCR";
    private static final String POS_SET_ID_CALCAMPAY = "CALCAMPAY";
    /**
     * VIP setting ids, used as keys into vipAppSetIdToValueMapping.
     */
    private static final String VIP_SET_ID_RULEENABLE = "RULEENABLE";
    private static final String VIP_SET_ID_RULENEW = "RULENEW";
    private static final String VIP_SET_ID_RULECOEF = "RULECOEF";
    private static final String VIP_SET_ID_REDEEMEVOUCHER = "REDEEMEVOUCHER";
    private static final String VIP_SET_ID_REDEEMENABLE = "REDEEMENABLE";
    private static final String VIP_SET_ID_REDEEMID = "REDEEMID";
    private static final String VIP_SET_ID_REDEEMNAME = "REDEEMNAME";
    private static final String VIP_SET_ID_REDEEMRATIO = "REDEEMRATIO";
    private static final String VIP_SET_ID_REDEEMEVOUCHERCONT = "REDEEMEVOUCHERCONT";
    private static final String VIP_SET_ID_RULEBIRTHDAY = "RULEBIRTHDAY";
    private static final String VIP_SET_ID_REDEEMCAL = "REDEEMCAL";
    private static final String VIP_SET_ID_RULEBIRTHDAYM = "RULEBIRTHDAYM";
    private static final String VIP_SET_ID_RULEREFDAY1 = "RULEREFDAY1";
    private static final String VIP_SET_ID_RULEREFDAY1M = "RULEREFDAY1M";
    private static final String VIP_SET_ID_RULEREFDAY2 = "RULEREFDAY2";
    private static final String VIP_SET_ID_RULEREFDAY2M = "RULEREFDAY2M";
    private static final String VIP_SET_ID_VIPA = "VIPA";
    private static final String VIP_SET_ID_VIPF = "VIPF";
    private static final String VIP_SET_ID_VIPB = "VIPB";
    //sys setting
    private static final String SYS_SET_ID_ATTRVALIDATE = "attrValidate";
    /**
     * initSysSetting binds these ids, with SYS_SET_ID_ATTRVALIDATE, as the IN list of its query
     * and reads the results back by the same keys.
     */
    private static final String SYS_SET_ID_DISCFORMAT = "DiscFormat";
    private static final String SYS_SET_ID_ATTRSEPFORMAT = "attrsepFormat";
    // constant fields
    private static final int COM_PORT_PARAMETER_NUMBER = 5;
    // constructor

    public XposSetting(String orgId, String locId, String appCode) {
        // Both ids must exist: the EP_ORG and EP_LOC lookups below return early when no row is
        // found, which skips every init step and the start-up script and leaves the remaining
        // fields at their declared initial values.
        this.orgId = orgId;
        this.locId = locId;
        this.appCode = appCode;
        // siteNum must be set before initShopPosSetting, which uses it as the POS_ID to find this
        // register.
        siteNum = EpbSharedObjects.getSiteNum();
        userId = EpbSharedObjects.getUserId();
        empId = EMPTY;
        adjustDate = new Date();
        // Only the first organisation row is read; orgName and currId come from it.
        List<Object> beans = LocalPersistence.getResultList(EpOrg.class, "SELECT * FROM EP_ORG WHERE ORG_ID = ?", new Object[]{orgId});
        if (beans == null || beans.isEmpty()) {
            return;
        }
        orgName = ((EpOrg) beans.get(0)).getName();
        currId = ((EpOrg) beans.get(0)).getCurrId();
        // The list is emptied once its first row has been read, and the variable is reused for the
        // next query.
        beans.clear();
        // Location lookup by LOC_ID alone; name and remark come from the first row.
        beans = LocalPersistence.getResultList(EpLoc.class, "SELECT * FROM EP_LOC WHERE LOC_ID = ?", new Object[]{locId});
        if (beans == null || beans.isEmpty()) {
            return;
        }
        locName = ((EpLoc) beans.get(0)).getName();
        locRemark = ((EpLoc) beans.get(0)).getRemark();
        beans.clear();
        // Order matters: initShopPosSetting sets posNo (used by getCurrentMasNo), shopId (the key
        // initShopSetting queries by) and printPort, which initAppSetting may rewrite on macOS;
        // initSysSetting does not depend on the others.
        initShopPosSetting();
        initShopSetting();
        initSysSetting();
        initAppSetting(orgId, locId, appCode);
        // An init script in the application launch path is started without waiting for it to
        // finish; an osType other than 0 or 1 starts nothing.
        int osType = XposSysUtility.getOsType();
        try {
            // 0 = Windows, 1 = shell-based OS
            if (osType == 0) {
                // The Windows command uses a backslash path and a minimised cmd window; the shell
                // branch uses a forward-slash path to the .command script.
                XposSysUtility.runAppNoWait("cmd.exe /C start /min " + EpbSharedObjects.getApplicationLaunchPath() + "\\init.bat");
            } else if (osType == 1) {
                XposSysUtility.runAppNoWait("sh " + EpbSharedObjects.getApplicationLaunchPath() + "/init.command");
            }
        } catch (Throwable ex) {
            // Any Throwable from starting the script is shown as the exception and then as a fixed
            // message, and construction still completes.
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Initial print parameter error!");
        }
        return;
    }

    /**
     * Returns the merged raw string for a POS setting id, location value first, or null; the VIP
     * map is not searched.
     */
    public String getPosSetting(String setId) {
        return posAppSetIdToValueMapping.get(setId);
    }

    /**
     * Only the three system settings that initSysSetting loaded can be found; any other id gives
     * null.
     */
    public String getSetting(String setId) {
        return sysSetIdToValueMapping.get(setId);
    }

    /**
     * Fills the system map and the attribute fields, then derives the default discount from
     * DiscFormat. Example: DiscFormat "A" gives defDiscChr "0%" and defDiscNum XposConstants.ZERO;
     * any other value, including null when the row is missing, gives "100%" and
     * XposConstants.HUNDRED.
     */
    private void initSysSetting() {
        List<Object> beans = LocalPersistence.getResultList(EpSysSetting.class,
                "SELECT SET_ID, SET_STRING FROM EP_SYS_SETTING WHERE SET_ID IN (?, ?, ?)",
                new Object[]{SYS_SET_ID_ATTRVALIDATE, SYS_SET_ID_DISCFORMAT, SYS_SET_ID_ATTRSEPFORMAT});
        if (beans != null && !beans.isEmpty()) {
            EpSysSetting epSysSetting;
            for (Object bean : beans) {
                epSysSetting = (EpSysSetting) bean;
                // A later row with the same SET_ID replaces an earlier one in the map.
                sysSetIdToValueMapping.put(epSysSetting.getSetId(), epSysSetting.getSetString());
            }
            beans.clear();
        }
        // These fields are null when their rows are missing from EP_SYS_SETTING.
        attrValidate = getSetting(SYS_SET_ID_ATTRVALIDATE);
        attrsepFormat = getSetting(SYS_SET_ID_ATTRSEPFORMAT);
        discCalType = getSetting(SYS_SET_ID_DISCFORMAT);
        if (STRING_DISC_OFF.equals(discCalType)) {
            defDiscChr = "0" + PERCENTAGE;
            defDiscNum = XposConstants.ZERO;
        } else {
            defDiscChr = "100" + PERCENTAGE;
            defDiscNum = XposConstants.HUNDRED;
        }
        return;
    }

    /**
     * Merges organisation rows, then location rows, into the POS and VIP maps, so a location value
     * wins: org RETURN "Y" with loc RETURN "N" leaves "N". It then copies values into typed
     * fields, checks roundup and charge items against STKMAS, scans the weighting pattern and
     * parses VIP decimals with fallbacks.
     */
    private void initAppSetting(String orgId, String locId, String appCode) {
        List<Object> beans = LocalPersistence.getResultList(EpAppSettingOrg.class, "SELECT APP_CODE, SET_ID, SET_STRING FROM EP_APP_SETTING_ORG WHERE APP_CODE IN (?, ?) AND ORG_ID = ?", new Object[]{appCode, POSVIP, orgId});
        if (beans != null && !beans.isEmpty()) {
            for (Object bean : beans) {
                final EpAppSettingOrg epAppSettingOrg = (EpAppSettingOrg) bean;
                // Rows are split by APP_CODE: POSVIP rows go to the VIP map and the rest, which
                // matched the terminal's appCode, go to the POS map; if appCode were itself
                // POSVIP, every row would go to the VIP map.
                if (POSVIP.equals(epAppSettingOrg.getAppCode())) {
                    vipAppSetIdToValueMapping.put(epAppSettingOrg.getSetId(), epAppSettingOrg.getSetString());
                } else {
                    posAppSetIdToValueMapping.put(epAppSettingOrg.getSetId(), epAppSettingOrg.getSetString());
                }
            }
            beans.clear();
        }
        // Location rows are loaded second so that their put calls overwrite organisation values
        // for the same id.
        beans = LocalPersistence.getResultList(EpAppSettingLoc.class, "SELECT APP_CODE, SET_ID, SET_STRING FROM EP_APP_SETTING_LOC WHERE APP_CODE IN (?, ?) AND LOC_ID = ?", new Object[]{appCode, POSVIP, locId});
        if (beans != null && !beans.isEmpty()) {
            for (Object bean : beans) {
                final EpAppSettingLoc epAppSettingLoc = (EpAppSettingLoc) bean;
                if (POSVIP.equals(epAppSettingLoc.getAppCode())) {
                    vipAppSetIdToValueMapping.put(epAppSettingLoc.getSetId(), epAppSettingLoc.getSetString());
                } else {
                    posAppSetIdToValueMapping.put(epAppSettingLoc.getSetId(), epAppSettingLoc.getSetString());
                }
            }
            beans.clear();
        }
        //pos app setting
        //YES_OR_NO_1
        appSettingScanVipCartCont = posAppSetIdToValueMapping.get(POS_SET_ID_SCANVIPCARDCONT);
        // Plain copies: each field is null when its id is absent from both tables.
        appSettingScanVipCartPF = posAppSetIdToValueMapping.get(POS_SET_ID_SCANVIPCARDPF);
        appSettingVipex = posAppSetIdToValueMapping.get(POS_SET_ID_VIPEXP);
        appSettingFirstLine = posAppSetIdToValueMapping.get(POS_SET_ID_FIRSTLINE);
        appSettingNoVipDisc = posAppSetIdToValueMapping.get(POS_SET_ID_NOVIPDISC);
        appSettingNoVipPts = posAppSetIdToValueMapping.get(POS_SET_ID_NOVIPPTS);
        appSettingVipcust = posAppSetIdToValueMapping.get(POS_SET_ID_VIPCUST);
        appSettingPromptmgrFlg = posAppSetIdToValueMapping.get(POS_SET_ID_PROMPTMGR);
        appSettingEinvTW = posAppSetIdToValueMapping.get(POS_SET_ID_EINVTW);
        appSettingPrnTruncName = posAppSetIdToValueMapping.get(POS_SET_ID_PRNTRUNCNAME);
        appSettingTaxByLine = posAppSetIdToValueMapping.get(POS_SET_ID_TAXLINE);
        appSettingDepositTax = posAppSetIdToValueMapping.get(POS_SET_ID_DEPOSITTAX);
        //YES_OR_NO_2
        appSettingRetCont = posAppSetIdToValueMapping.get(POS_SET_ID_RETCONT);
        // More plain copies, with DISCPRICE the one given a default below.
        appSettingRetPayChangeMoney = posAppSetIdToValueMapping.get(POS_SET_ID_RETPAY);
        appSettingRetdelete = posAppSetIdToValueMapping.get(POS_SET_ID_RETDELETE);
        appSettingOverPay = posAppSetIdToValueMapping.get(POS_SET_ID_OVERPAY);
        appSettingBankBinnoCont = posAppSetIdToValueMapping.get(POS_SET_ID_BANKBINNOCONT);
        appSettingReturnCont = posAppSetIdToValueMapping.get(POS_SET_ID_RETURNCONT);
        appSettingOnline = posAppSetIdToValueMapping.get(POS_SET_ID_ONLINE);
        appSettingPosDiscVoucher = posAppSetIdToValueMapping.get(POS_SET_ID_POSDISCVOUCHER);
        appSettingChooseTable = posAppSetIdToValueMapping.get(POS_SET_ID_CHOOSETABLE);
        appSettingReturn = posAppSetIdToValueMapping.get(POS_SET_ID_RETURN);
        appSettingDeposit = posAppSetIdToValueMapping.get(POS_SET_ID_DEPOSIT);
        appSettingHold = posAppSetIdToValueMapping.get(POS_SET_ID_HOLD);
        appSettingVipcont = posAppSetIdToValueMapping.get(POS_SET_ID_VIPCONT);
        appSettingModifyCamItem = posAppSetIdToValueMapping.get(POS_SET_ID_MODIFYCAMITEM);
        appSettingReturnOnline = posAppSetIdToValueMapping.get(POS_SET_ID_RETURNONLINE);
        appSettingDiscPriceSetId = posAppSetIdToValueMapping.get(POS_SET_ID_DISCPRICE);
        appSettingDiscPriceSetId = appSettingDiscPriceSetId == null ? YES : appSettingDiscPriceSetId;
        appSettingMinPriceAppr = posAppSetIdToValueMapping.get(POS_SET_ID_MINPRICEAPPR);
        appSettingChgPriceCont = posAppSetIdToValueMapping.get(POS_SET_ID_CHGPRICECONT);
        appSettingChgDiscId = posAppSetIdToValueMapping.get(POS_SET_ID_CHGDISCID);
        appSettingCplumasorg = posAppSetIdToValueMapping.get(POS_SET_ID_CPLUMASORG);
        appSettingDstkmasorg = posAppSetIdToValueMapping.get(POS_SET_ID_DSTKMASORG);
        appSettingEplumas = posAppSetIdToValueMapping.get(POS_SET_ID_EPLUMAS);
        appSettingFstkmasprice = posAppSetIdToValueMapping.get(POS_SET_ID_FSTKMASPRICE);
        appSettingPluDiscCoef = posAppSetIdToValueMapping.get(POS_SET_ID_PLUDISCCOEF);
        appSettingStkmasOrgDiscCoef = posAppSetIdToValueMapping.get(POS_SET_ID_STKMASORGDISCCOEF);
        appSettingStkmasDiscCoef = posAppSetIdToValueMapping.get(POS_SET_ID_STKMASDISCCOEF);
        appSettingWizard = posAppSetIdToValueMapping.get(POS_SET_ID_WIZARD);
        appSettingVipdiscr = posAppSetIdToValueMapping.get(POS_SET_ID_VIPDISCR);
        appSettingCalcampay = posAppSetIdToValueMapping.get(POS_SET_ID_CALCAMPAY);
        appSettingMacLprRpt = posAppSetIdToValueMapping.get(POS_SET_ID_MACLPRRPT);
        // On macOS the print port is replaced by the name MacPrinter.getMacReportFileName builds
        // from it, and the report printer setting is read; on any other system the flag is forced
        // to "N". This relies on initShopPosSetting having already filled printPort.
        if (YES.equals(appSettingMacLprRpt)) {
            if (MacPrinter.isMacOS()) {
                // An empty or null print port is left unchanged rather than passed to MacPrinter.
                if (printPort != null && printPort.length() != 0) {
                    printPort = MacPrinter.getMacReportFileName(printPort);
                }
                appSettingMacLprRptPrn = posAppSetIdToValueMapping.get(POS_SET_ID_MACLPRRPTPRN);
            } else {
                appSettingMacLprRpt = "N";
            }
        }
        appSettingComtype = posAppSetIdToValueMapping.get(POS_SET_ID_COMTYPE);

        appSettingNoChangeCont = posAppSetIdToValueMapping.get(POS_SET_ID_NOCHANGECONT);
        appSettingNoChangeId = posAppSetIdToValueMapping.get(POS_SET_ID_NOCHANGEID);
        appSettingNoShowHeadDisc = posAppSetIdToValueMapping.get(POS_SET_ID_NOSHOWHEADDISC);
        appSettingNoShowRoundupItem = posAppSetIdToValueMapping.get(POS_SET_ID_NOSHOWROUNDUPITEM);
        appSettingRoundupCont = posAppSetIdToValueMapping.get(POS_SET_ID_ROUNDUPCONT);
        // Roundup stays on only when ROUNDUPID names a STKMAS row whose LINE_TYPE is C or N; that
        // item's name, unit and line type are cached in the roundup fields.
        if (YES.equals(appSettingRoundupCont)) {
            appSettingRoundupId = posAppSetIdToValueMapping.get(POS_SET_ID_ROUNDUPID);
            // A blank id skips the lookup and is caught by the check after this block.
            if (appSettingRoundupId == null || appSettingRoundupId.trim().length() == 0) {
            } else {
                beans.clear();
                // The first matching stock row supplies the cached values; no match blanks the id
                // so the flag is turned off below.
                beans = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? AND LINE_TYPE IN ('C', 'N')", new Object[]{appSettingRoundupId});
                if (beans.isEmpty()) {
                    appSettingRoundupId = EMPTY;
                } else {
                    Stkmas stkmas = (Stkmas) beans.get(0);
                    appSettingRoundupName = stkmas.getName();
                    appSettingRoundupUomId = stkmas.getUomId();
                    // The line type is turned into a String by concatenation with an empty string.
                    appSettingRoundupLineType = stkmas.getLineType() + "";
                }
            }
        }
        // Turns roundup off whenever no valid id remains, including when ROUNDUPCONT was not "Y",
        // because the id then stays null. Example: ROUNDUPCONT "Y" with ROUNDUPID "R01" absent
        // from STKMAS makes the id "" and the flag "N".
        if (appSettingRoundupId == null || appSettingRoundupId.trim().length() == 0) {
            appSettingRoundupCont = "N";
        }
        appSettingChargeCont = posAppSetIdToValueMapping.get(POS_SET_ID_CHARGECONT);
        // The service charge needs CHARGEID to name a STKMAS row with LINE_TYPE C and CHARGERATE
        // to parse; if either fails, the check after this block sets the flag to "N".
        if (YES.equals(appSettingChargeCont)) {
            appSettingChargeId = posAppSetIdToValueMapping.get(POS_SET_ID_CHARGEID);
            appSettingChargeId = appSettingChargeId == null ? EMPTY : appSettingChargeId;
            if (appSettingChargeId == null || appSettingChargeId.trim().length() == 0) {
            } else {
                beans.clear();
                beans = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? AND LINE_TYPE = 'C'", new Object[]{appSettingChargeId});
                if (beans.isEmpty()) {
                    appSettingChargeId = EMPTY;
                } else {
                    Stkmas stkmas = (Stkmas) beans.get(0);
                    appSettingChargeName = stkmas.getName();
                    appSettingChargeUomId = stkmas.getUomId();
                    String chargeRateSetting = posAppSetIdToValueMapping.get(POS_SET_ID_CHARGERATE);
                    try {
                        // Commas and percent signs are removed before parsing, so "1,250" gives
                        // 1250 and "10%" gives 10; a missing CHARGERATE throws on replaceAll and,
                        // like bad text, only prints a message and leaves the rate null.
                        appSettingChargeRate = new BigDecimal(chargeRateSetting.replaceAll(COMMA, EMPTY).replaceAll(PERCENTAGE, EMPTY));
                    } catch (Throwable throwable) {
                        System.out.println("error getting charge rate");
                    }
                }
            }
        }
        // A blank or unknown item, an unparsed rate, or a flag that was not "Y" all end with
        // CHARGECONT "N".
        if (appSettingChargeId == null || appSettingChargeId.trim().length() == 0 || appSettingChargeRate == null) {
            appSettingChargeCont = "N";
        }
        // The second charge has no on/off flag of its own: it stays active only through a
        // non-empty id found in STKMAS with LINE_TYPE C and a positive rate.
        appSettingChargeAId = posAppSetIdToValueMapping.get(POS_SET_ID_CHARGEAID);
        if (appSettingChargeAId == null || appSettingChargeAId.length() == 0) {
        } else {
            beans.clear();
            beans = LocalPersistence.getResultList(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ? AND LINE_TYPE = 'C'", new Object[]{appSettingChargeAId});
            // An unknown item blanks the id; name, unit and rate then stay as they were before
            // this step.
            if (beans.isEmpty()) {
                appSettingChargeAId = EMPTY;
            } else {
                Stkmas stkmas = (Stkmas) beans.get(0);
                appSettingChargeAName = stkmas.getName();
                appSettingChargeAUomId = stkmas.getUomId();
                String chargeARateSetting = posAppSetIdToValueMapping.get(POS_SET_ID_CHARGEARATE);
                try {
                    // Parsed the same way as the first charge rate; failure prints a message and
                    // leaves the rate null.
                    appSettingChargeARate = new BigDecimal(chargeARateSetting.replaceAll(COMMA, EMPTY).replaceAll(PERCENTAGE, EMPTY));
                } catch (Throwable throwable) {
                    System.out.println("error getting charge rate");
                }
            }
        }
        // A missing, unparsable, zero or negative rate clears the id, while the rate itself is
        // kept. Example: CHARGEARATE "0%" parses to 0, compareTo returns 0, and CHARGEAID becomes
        // empty.
        if (appSettingChargeARate == null || BigDecimal.ZERO.compareTo(appSettingChargeARate) >= 0) {
            appSettingChargeAId = EMPTY;
        }
        // Online returns are forced off only when ONLINE is exactly "N"; a missing ONLINE setting
        // leaves RETURNONLINE as stored.
        if (NO.equals(appSettingOnline)) {
            appSettingReturnOnline = NO;
        }
        //weighting flag
        appSettingWeightingFlg = posAppSetIdToValueMapping.get(POS_SET_ID_WEIGHTING);
        // QTYTYPE is copied as stored; only WEIGHTING and WEIGHTINGTYPE control the scan below.
        appSettingWeightingType = posAppSetIdToValueMapping.get(POS_SET_ID_WEIGHTINGTYPE);
        appSettingQtyType = posAppSetIdToValueMapping.get(POS_SET_ID_QTYTYPE);
        // The pattern is scanned only when WEIGHTING is "Y" and WEIGHTINGTYPE is non-empty;
        // otherwise every start and end stays -1 and the length stays 0.
        if (!YES.equals(appSettingWeightingFlg) || appSettingWeightingType == null || appSettingWeightingType.length() == 0) {
        } else {
            try {
                // Each pattern character tags one position: G feeds the Sku indexes, Q the Qty
                // indexes, P the Price indexes and A the Amt indexes, while other characters are
                // skipped. Example: "GGGGGGPPPPPX" gives length 12, Sku 0 to 5, Price 6 to 10, and
                // Qty and Amt -1. Any Throwable during the scan is ignored, keeping whatever
                // indexes were set so far.
                appSettingWeightingLenght = appSettingWeightingType.length();
                String currStr;
                for (int i = 0; i < appSettingWeightingLenght; i++) {
                    currStr = appSettingWeightingType.substring(i, i + 1);
                    if ("G".equals(currStr)) {
                        if (appSettingWeightingSkuSart == -1) {
                            appSettingWeightingSkuSart = i;
                        }
                        appSettingWeightingSkuEnd = i;
                    } else if ("Q".equals(currStr)) {
                        if (appSettingWeightingQtySart == -1) {
                            appSettingWeightingQtySart = i;
                        }
                        appSettingWeightingQtyEnd = i;
                    } else if ("P".equals(currStr)) {
                        if (appSettingWeightingPriceSart == -1) {
                            appSettingWeightingPriceSart = i;
                        }
                        appSettingWeightingPriceEnd = i;
                    } else if ("A".equals(currStr)) {
                        if (appSettingWeightingAmtSart == -1) {
                            appSettingWeightingAmtSart = i;
                        }
                        appSettingWeightingAmtEnd = i;
                    }
                }
            } catch (Throwable throwable) {
            }
        }
        //vip app setting
        //YES_OR_NO
        appSettingEnablePtsFlg = vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEENABLE);
        //DECIMAL_1
        try {
            // new BigDecimal throws NullPointerException for a missing setting and
            // NumberFormatException for bad text; both are caught, giving the fallback
            // 1000000000000000.
            appSettingQualifyPrompt = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_RULENEW));
        } catch (Exception ex) {
            appSettingQualifyPrompt = new BigDecimal("1000000000000000");
        }
        //DECIMAL_2
        try {
            // Same fallback when RULECOEF is missing or not a number.
            appSettingPointsCoefficient = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_RULECOEF));
        } catch (Exception ex) {
            appSettingPointsCoefficient = new BigDecimal("1000000000000000");
        }
        //YES_OR_NO
        appSettingRedeemEnableEVoucher = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMEVOUCHER);
        //YES_OR_NO
        appSettingRedeemEnableFlg = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMENABLE);
        //STK_ID
        appSettingRedeemId = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMID);
        //TEXT
        appSettingRedeemName = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMNAME);
        //DECIMAL_2
        try {
            // A missing or malformed ratio falls back to one; the birthday and reference-day
            // values below use the same fallback.
            appSettingRedeemRatio = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMRATIO));
        } catch (Exception ex) {
            appSettingRedeemRatio = BigDecimal.ONE;
        }
        //TEXT
        appSettingRedeemVoucherCont = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMEVOUCHERCONT);
        //DECIMAL_2
        try {
            appSettingRuleBirthday = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEBIRTHDAY));
        } catch (Exception ex) {
            appSettingRuleBirthday = BigDecimal.ONE;
        }
        ///DIS_1
        appSettingRedeemCal = vipAppSetIdToValueMapping.get(VIP_SET_ID_REDEEMCAL);
        //TEXT
        appSettingRulebrithdaym = vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEBIRTHDAYM);
        // A missing birthday unit code defaults to "D".
        appSettingRulebrithdaym = appSettingRulebrithdaym == null ? "D" : appSettingRulebrithdaym;
        try {
            // A missing or malformed first reference-day value falls back to one.
            appSettingRulerefday1 = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEREFDAY1));
        } catch (Exception ex) {
            appSettingRulerefday1 = BigDecimal.ONE;
        }
        ///DIS_1
        appSettingRulerefday1m = vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEREFDAY1M);
        // A missing first reference-day unit defaults to "D".
        appSettingRulerefday1m = appSettingRulerefday1m == null ? "D" : appSettingRulerefday1m;
        try {
            // A missing or malformed second reference-day value falls back to one.
            appSettingRulerefday2 = new BigDecimal(vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEREFDAY2));
        } catch (Exception ex) {
            appSettingRulerefday2 = BigDecimal.ONE;
        }
        ///DIS_1
        appSettingRulerefday2m = vipAppSetIdToValueMapping.get(VIP_SET_ID_RULEREFDAY2M);
        // A missing second reference-day unit defaults to "D".
        appSettingRulerefday2m = appSettingRulerefday2m == null ? "D" : appSettingRulerefday2m;
        //CAMPAIGN_1
        appSettingVipASetId = vipAppSetIdToValueMapping.get(VIP_SET_ID_VIPA);
        //CAMPAIGN_2
        appSettingVipFSetId = vipAppSetIdToValueMapping.get(VIP_SET_ID_VIPF);
        //CAMPAIGN_3
        appSettingVipBSetId = vipAppSetIdToValueMapping.get(VIP_SET_ID_VIPB);
        return;
    }

    /**
     * Finds this terminal's register by POS_ID equal to siteNum among active rows of shops in this
     * location, and requires exactly one match. Zero or several rows return at once, leaving
     * posNo, shopId, the flags, the model ids and every device field unset. On success it copies
     * the register row, computes masNo, and loads up to four I/O models.
     */
    private void initShopPosSetting() {
        List<Object> beans = LocalPersistence.getResultList(PosRegMas.class, "SELECT * FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A' AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)", new Object[]{siteNum, locId});
        if (beans == null || beans.isEmpty() || beans.size() != 1) {
            return;
        }
        PosRegMas posRegMas = (PosRegMas) beans.get(0);
        posNo = posRegMas.getPosNo();
        // posNo was just set; getCurrentMasNo filters POSMAS by it for adjustDate's day.
        getCurrentMasNo(adjustDate);
        shopId = posRegMas.getShopId();
        // A missing flag becomes "N"; a stored character becomes a one-letter String through
        // concatenation.
        isCashBox = posRegMas.getCashboxFlg() == null ? NO : posRegMas.getCashboxFlg() + EMPTY;
        isCustDisp = posRegMas.getCustDispFlg() == null ? NO : posRegMas.getCustDispFlg() + EMPTY;
        isPrint = posRegMas.getPrintFlg() == null ? NO : posRegMas.getPrintFlg() + EMPTY;
        iomodelId = posRegMas.getIomodelId();
        printmodelIdSale = posRegMas.getPrintmodelIdSale();
        printmodelIdDeposit = posRegMas.getPrintmodelIdDeposit();
        printmodelIdCollection = posRegMas.getPrintmodelIdCollection();
        printmodelIdRefund = posRegMas.getPrintmodelIdRefund();
        printmodelIdReturn = posRegMas.getPrintmodelIdReturn();
        printmodelIdHold = posRegMas.getPrintmodelIdHold();
        printmodelIdRepeat = posRegMas.getPrintmodelIdRepeat();
        printmodelIdDepositRepeat = posRegMas.getPrintmodelIdDepositRepeat();
        printmodelIdCollectRepeat = posRegMas.getPrintmodelIdCollectRepeat();
        printmodelIdRefundRepeat = posRegMas.getPrintmodelIdRefundRepeat();
        printmodelIdReturnRepeat = posRegMas.getPrintmodelIdReturnRepeat();
        iomodelId2 = posRegMas.getIomodelId2();
        printmodelIdSale2 = posRegMas.getPrintmodelIdSale2();
        printmodelIdDeposit2 = posRegMas.getPrintmodelIdDeposit2();
        printmodelIdCollection2 = posRegMas.getPrintmodelIdCollection2();
        printmodelIdRefund2 = posRegMas.getPrintmodelIdRefund2();
        printmodelIdReturn2 = posRegMas.getPrintmodelIdReturn2();
        printmodelIdHold2 = posRegMas.getPrintmodelIdHold2();
        printmodelIdRepeat2 = posRegMas.getPrintmodelIdRepeat2();
        printmodelIdDepositRepeat2 = posRegMas.getPrintmodelIdDepositRepeat2();
        printmodelIdCollectRepeat2 = posRegMas.getPrintmodelIdCollectRepeat2();
        printmodelIdRefundRepeat2 = posRegMas.getPrintmodelIdRefundRepeat2();
        printmodelIdReturnRepeat2 = posRegMas.getPrintmodelIdReturnRepeat2();
        iomodelId3 = posRegMas.getIomodelId3();
        printmodelIdSale3 = posRegMas.getPrintmodelIdSale3();
        printmodelIdDeposit3 = posRegMas.getPrintmodelIdDeposit3();
        printmodelIdCollection3 = posRegMas.getPrintmodelIdCollection3();
        printmodelIdRefund3 = posRegMas.getPrintmodelIdRefund3();
        printmodelIdReturn3 = posRegMas.getPrintmodelIdReturn3();
        printmodelIdHold3 = posRegMas.getPrintmodelIdHold3();
        printmodelIdRepeat3 = posRegMas.getPrintmodelIdRepeat3();
        printmodelIdDepositRepeat3 = posRegMas.getPrintmodelIdDepositRepeat3();
        printmodelIdCollectRepeat3 = posRegMas.getPrintmodelIdCollectRepeat3();
        printmodelIdRefundRepeat3 = posRegMas.getPrintmodelIdRefundRepeat3();
        printmodelIdReturnRepeat3 = posRegMas.getPrintmodelIdReturnRepeat3();
        iomodelId4 = posRegMas.getIomodelId4();
        printmodelIdSale4 = posRegMas.getPrintmodelIdSale4();
        printmodelIdDeposit4 = posRegMas.getPrintmodelIdDeposit4();
        printmodelIdCollection4 = posRegMas.getPrintmodelIdCollection4();
        printmodelIdRefund4 = posRegMas.getPrintmodelIdRefund4();
        printmodelIdReturn4 = posRegMas.getPrintmodelIdReturn4();
        printmodelIdHold4 = posRegMas.getPrintmodelIdHold4();
        printmodelIdRepeat4 = posRegMas.getPrintmodelIdRepeat4();
        printmodelIdDepositRepeat4 = posRegMas.getPrintmodelIdDepositRepeat4();
        printmodelIdCollectRepeat4 = posRegMas.getPrintmodelIdCollectRepeat4();
        printmodelIdRefundRepeat4 = posRegMas.getPrintmodelIdRefundRepeat4();
        printmodelIdReturnRepeat4 = posRegMas.getPrintmodelIdReturnRepeat4();
        // The register row has been copied, so the list is emptied before the variable is reused
        // for model lookups.
        beans.clear();
        // The primary device fields get defaults before the lookup, so they are non-null, with
        // line size 20 and type "1", even when iomodelId is blank or names no model.
        printPort = EMPTY;
        cashPort = EMPTY;
        cashCommand = EMPTY;
        custDispPort = EMPTY;
        custDispType = "1";
        barCodeScannerCOMPort = EMPTY;
        magneticCardScannerCOMPort = EMPTY;
        custDispChangeCommand = EMPTY;
        custDispChangeTitle = EMPTY;
        custDispInitCommand = EMPTY;
        custDispComand1 = EMPTY;
        custDispComand2 = EMPTY;
        custDispLineSize = 20;
        custDispPayCommand = EMPTY;
        custDispPayTitle = EMPTY;
        custDispPriceCommand = EMPTY;
        custDispPriceTitle = EMPTY;
        custDispTotalCommand = EMPTY;
        custDispTotalTitle = EMPTY;
        dispPriceCmd = EMPTY;
        dispTotalCmd = EMPTY;
        dispPayCmd = EMPTY;
        dispChangeCmd = EMPTY;
        dispComand1 = EMPTY;
        dispComand2 = EMPTY;
        custDispBlineComand = EMPTY;
        custDispClineComand = EMPTY;
        if (iomodelId != null && !EMPTY.equals(iomodelId)) {
            // Only the first POS_IO_MODEL row for the id is read.
            beans = LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL WHERE IOMODEL_ID = ? ", new Object[]{iomodelId});
            if (beans != null && !beans.isEmpty()) {
                PosIoModel posIoModel = (PosIoModel) beans.get(0);
                printPort = posIoModel.getPrintPort() == null ? EMPTY : posIoModel.getPrintPort();
                cashPort = posIoModel.getCashPort() == null ? EMPTY : posIoModel.getCashPort();
                cashCommand = posIoModel.getCashCommand() == null ? EMPTY : posIoModel.getCashCommand();
                custDispPort = posIoModel.getCustDispPort() == null ? EMPTY : posIoModel.getCustDispPort();
                // Scanner port, card port and init command are copied without a null default, so
                // they can become null here despite the empty-string defaults above.
                barCodeScannerCOMPort = posIoModel.getScannerPort();
                magneticCardScannerCOMPort = posIoModel.getCardPort();
                custDispType = posIoModel.getCustDispType() == null ? "1" : posIoModel.getCustDispType().toString();
                custDispChangeCommand = posIoModel.getCustDispChangeCommand() == null ? EMPTY : posIoModel.getCustDispChangeCommand();
                custDispChangeTitle = posIoModel.getCustDispChangeTitle() == null ? EMPTY : posIoModel.getCustDispChangeTitle();
                custDispInitCommand = posIoModel.getInitCommand();
                custDispComand1 = posIoModel.getCustDispComand1() == null ? "" : posIoModel.getCustDispComand1();
                custDispComand2 = posIoModel.getCustDispComand2() == null ? "" : posIoModel.getCustDispComand2();
                // A null line size falls back to 20; a stored one is converted with intValue.
                custDispLineSize = posIoModel.getCustDispLineSize() == null ? 20 : posIoModel.getCustDispLineSize().intValue();
                custDispPayCommand = posIoModel.getCustDispPayCommand() == null ? EMPTY : posIoModel.getCustDispPayCommand();
                custDispPayTitle = posIoModel.getCustDispPayTitle() == null ? EMPTY : posIoModel.getCustDispPayTitle();
                custDispPriceCommand = posIoModel.getCustDispPriceCommand() == null ? EMPTY : posIoModel.getCustDispPriceCommand();
                custDispPriceTitle = posIoModel.getCustDispPriceTitle() == null ? EMPTY : posIoModel.getCustDispPriceTitle();
                custDispTotalCommand = posIoModel.getCustDispTotalCommand() == null ? EMPTY : posIoModel.getCustDispTotalCommand();
                custDispTotalTitle = posIoModel.getCustDispTotalTitle() == null ? EMPTY : posIoModel.getCustDispTotalTitle();
                dispPriceCmd = posIoModel.getDispPriceCommand() == null ? EMPTY : posIoModel.getDispPriceCommand();
                dispTotalCmd = posIoModel.getDispTotalCommand() == null ? EMPTY : posIoModel.getDispTotalCommand();
                dispPayCmd = posIoModel.getDispPayCommand() == null ? EMPTY : posIoModel.getDispPayCommand();
                dispChangeCmd = posIoModel.getDispChangeCommand() == null ? EMPTY : posIoModel.getDispChangeCommand();
                dispComand1 = posIoModel.getDispComand1() == null ? EMPTY : posIoModel.getDispComand1();
                dispComand2 = posIoModel.getDispComand2() == null ? EMPTY : posIoModel.getDispComand2();
                custDispBlineComand = posIoModel.getCustDispBlineCommand() == null ? EMPTY : posIoModel.getCustDispBlineCommand();
                custDispClineComand = posIoModel.getCustDispClineCommand() == null ? EMPTY : posIoModel.getCustDispClineCommand();
            }
            beans.clear();
        }
        // Models two to four copy fewer fields than the primary one: no scanner, card, init or
        // disp commands. A blank id leaves these fields null, or 0 for the line size; an id that
        // names no model gives defaults only to the ports, cash command and display type.
        if (iomodelId2 != null && !EMPTY.equals(iomodelId2)) {
            beans = LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL WHERE IOMODEL_ID = ? ", new Object[]{iomodelId2});
            if (beans != null && !beans.isEmpty()) {
                PosIoModel posIoModel = (PosIoModel) beans.get(0);
                printPort2 = posIoModel.getPrintPort() == null ? EMPTY : posIoModel.getPrintPort();
                cashPort2 = posIoModel.getCashPort() == null ? EMPTY : posIoModel.getCashPort();
                cashCommand2 = posIoModel.getCashCommand() == null ? EMPTY : posIoModel.getCashCommand();
                custDispPort2 = posIoModel.getCustDispPort() == null ? EMPTY : posIoModel.getCustDispPort();
                custDispType2 = posIoModel.getCustDispType() == null ? "1" : posIoModel.getCustDispType().toString();
                custDispChangeCommand2 = posIoModel.getCustDispChangeCommand() == null ? EMPTY : posIoModel.getCustDispChangeCommand();
                custDispChangeTitle2 = posIoModel.getCustDispChangeTitle() == null ? EMPTY : posIoModel.getCustDispChangeTitle();
                custDispComand12 = posIoModel.getCustDispComand1() == null ? "" : posIoModel.getCustDispComand1();
                custDispComand22 = posIoModel.getCustDispComand2() == null ? "" : posIoModel.getCustDispComand2();
                custDispLineSize2 = posIoModel.getCustDispLineSize() == null ? 20 : posIoModel.getCustDispLineSize().intValue();
                custDispPayCommand2 = posIoModel.getCustDispPayCommand() == null ? EMPTY : posIoModel.getCustDispPayCommand();
                custDispPayTitle2 = posIoModel.getCustDispPayTitle() == null ? EMPTY : posIoModel.getCustDispPayTitle();
                custDispPriceCommand2 = posIoModel.getCustDispPriceCommand() == null ? EMPTY : posIoModel.getCustDispPriceCommand();
                custDispPriceTitle2 = posIoModel.getCustDispPriceTitle() == null ? EMPTY : posIoModel.getCustDispPriceTitle();
                custDispTotalCommand2 = posIoModel.getCustDispTotalCommand() == null ? EMPTY : posIoModel.getCustDispTotalCommand();
                custDispTotalTitle2 = posIoModel.getCustDispTotalTitle() == null ? EMPTY : posIoModel.getCustDispTotalTitle();
            } else {
                printPort2 = EMPTY;
                cashPort2 = EMPTY;
                cashCommand2 = EMPTY;
                custDispPort2 = EMPTY;
                custDispType2 = "1";
            }
            beans.clear();
        }
        // Third model, handled like the second.
        if (iomodelId3 != null && !EMPTY.equals(iomodelId3)) {
            beans = LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL WHERE IOMODEL_ID = ? ", new Object[]{iomodelId3});
            if (beans != null && !beans.isEmpty()) {
                PosIoModel posIoModel = (PosIoModel) beans.get(0);
                printPort3 = posIoModel.getPrintPort() == null ? EMPTY : posIoModel.getPrintPort();
                cashPort3 = posIoModel.getCashPort() == null ? EMPTY : posIoModel.getCashPort();
                cashCommand3 = posIoModel.getCashCommand() == null ? EMPTY : posIoModel.getCashCommand();
                custDispPort3 = posIoModel.getCustDispPort() == null ? EMPTY : posIoModel.getCustDispPort();
                custDispType3 = posIoModel.getCustDispType() == null ? "1" : posIoModel.getCustDispType().toString();
                custDispChangeCommand3 = posIoModel.getCustDispChangeCommand() == null ? EMPTY : posIoModel.getCustDispChangeCommand();
                custDispChangeTitle3 = posIoModel.getCustDispChangeTitle() == null ? EMPTY : posIoModel.getCustDispChangeTitle();
                custDispComand13 = posIoModel.getCustDispComand1() == null ? "" : posIoModel.getCustDispComand1();
                custDispComand23 = posIoModel.getCustDispComand2() == null ? "" : posIoModel.getCustDispComand2();
                custDispLineSize3 = posIoModel.getCustDispLineSize() == null ? 20 : posIoModel.getCustDispLineSize().intValue();
                custDispPayCommand3 = posIoModel.getCustDispPayCommand() == null ? EMPTY : posIoModel.getCustDispPayCommand();
                custDispPayTitle3 = posIoModel.getCustDispPayTitle() == null ? EMPTY : posIoModel.getCustDispPayTitle();
                custDispPriceCommand3 = posIoModel.getCustDispPriceCommand() == null ? EMPTY : posIoModel.getCustDispPriceCommand();
                custDispPriceTitle3 = posIoModel.getCustDispPriceTitle() == null ? EMPTY : posIoModel.getCustDispPriceTitle();
                custDispTotalCommand3 = posIoModel.getCustDispTotalCommand() == null ? EMPTY : posIoModel.getCustDispTotalCommand();
                custDispTotalTitle3 = posIoModel.getCustDispTotalTitle() == null ? EMPTY : posIoModel.getCustDispTotalTitle();
            } else {
                printPort3 = EMPTY;
                cashPort3 = EMPTY;
                cashCommand3 = EMPTY;
                custDispPort3 = EMPTY;
                custDispType3 = "1";
            }
            beans.clear();
        }
        // Fourth model, handled like the second.
        if (iomodelId4 != null && !EMPTY.equals(iomodelId4)) {
            beans = LocalPersistence.getResultList(PosIoModel.class, "SELECT * FROM POS_IO_MODEL WHERE IOMODEL_ID = ? ", new Object[]{iomodelId4});
            if (beans != null && !beans.isEmpty()) {
                PosIoModel posIoModel = (PosIoModel) beans.get(0);
                printPort4 = posIoModel.getPrintPort() == null ? EMPTY : posIoModel.getPrintPort();
                cashPort4 = posIoModel.getCashPort() == null ? EMPTY : posIoModel.getCashPort();
                cashCommand4 = posIoModel.getCashCommand() == null ? EMPTY : posIoModel.getCashCommand();
                custDispPort4 = posIoModel.getCustDispPort() == null ? EMPTY : posIoModel.getCustDispPort();
                custDispType4 = posIoModel.getCustDispType() == null ? "1" : posIoModel.getCustDispType().toString();
                custDispChangeCommand4 = posIoModel.getCustDispChangeCommand() == null ? EMPTY : posIoModel.getCustDispChangeCommand();
                custDispChangeTitle4 = posIoModel.getCustDispChangeTitle() == null ? EMPTY : posIoModel.getCustDispChangeTitle();
                custDispComand14 = posIoModel.getCustDispComand1() == null ? "" : posIoModel.getCustDispComand1();
                custDispComand24 = posIoModel.getCustDispComand2() == null ? "" : posIoModel.getCustDispComand2();
                custDispLineSize4 = posIoModel.getCustDispLineSize() == null ? 20 : posIoModel.getCustDispLineSize().intValue();
                custDispPayCommand4 = posIoModel.getCustDispPayCommand() == null ? EMPTY : posIoModel.getCustDispPayCommand();
                custDispPayTitle4 = posIoModel.getCustDispPayTitle() == null ? EMPTY : posIoModel.getCustDispPayTitle();
                custDispPriceCommand4 = posIoModel.getCustDispPriceCommand() == null ? EMPTY : posIoModel.getCustDispPriceCommand();
                custDispPriceTitle4 = posIoModel.getCustDispPriceTitle() == null ? EMPTY : posIoModel.getCustDispPriceTitle();
                custDispTotalCommand4 = posIoModel.getCustDispTotalCommand() == null ? EMPTY : posIoModel.getCustDispTotalCommand();
                custDispTotalTitle4 = posIoModel.getCustDispTotalTitle() == null ? EMPTY : posIoModel.getCustDispTotalTitle();
            } else {
                printPort4 = EMPTY;
                cashPort4 = EMPTY;
                cashCommand4 = EMPTY;
                custDispPort4 = EMPTY;
                custDispType4 = "1";
            }

            beans.clear();
        }
        return;
    }

    /**
     * Reads the POS_SHOP_MAS row for shopId, which initShopPosSetting must set first; anything
     * other than exactly one row returns early with every shop field unset, though
     * lastTransactionDate has already been set to now.
     */
    private void initShopSetting() {
        lastTransactionDate = new Date();
        List<Object> beans = LocalPersistence.getResultList(PosShopMas.class, "SELECT * FROM POS_SHOP_MAS WHERE SHOP_ID = ?", new Object[]{shopId});
        if (beans == null || beans.isEmpty() || beans.size() != 1) {
            return;
        }
        PosShopMas posShopMas = (PosShopMas) beans.get(0);
        shopName = posShopMas.getShopName();
        shopNameLang = posShopMas.getShopNameLang();
        pmId = posShopMas.getPmId();
        coRegNo = posShopMas.getCoRegNo();
        shopTaxRegNo = posShopMas.getTaxRegNo();
        taxId = posShopMas.getTaxId();
        // Flag-like values default to "N" when null; taxRate defaults to XposConstants.ZERO.
        taxFlg = posShopMas.getTaxFlg() == null ? NO : posShopMas.getTaxFlg() + EMPTY;
        taxRate = posShopMas.getTaxRate() == null ? XposConstants.ZERO : posShopMas.getTaxRate();
        cmbpluFlg = posShopMas.getCmbpluFlg() == null ? NO : posShopMas.getCmbpluFlg() + EMPTY;
        // A null shoptypeId also falls back to the string "N".
        shoptypeId = posShopMas.getShoptypeId() == null ? NO : posShopMas.getShoptypeId();
        storeId = posShopMas.getStoreId();
        vipPtsFlg = posShopMas.getVipPtsFlg() == null ? NO : posShopMas.getVipPtsFlg() + EMPTY;
        // Copied without defaults, so these can be null.
        minpriceCtlFlg = posShopMas.getMinpriceCtlFlg();
        shopType = posShopMas.getType();
        verifyFloatFlg = posShopMas.getVerifyFloatFlg();
        floatAmount = posShopMas.getFloatAmount();
        detailPoint = posShopMas.getDetailPoint();
        detailRoundType = posShopMas.getDetailRoundType();
        headPoint = posShopMas.getHeadPoint();
        headRoundType = posShopMas.getHeadRoundType();
        qtyPoint = posShopMas.getQtyPoint();
        qtyRoundType = posShopMas.getQtyRoundType();
        invCtlFlg = posShopMas.getInvCtlFlg() == null ? NO : posShopMas.getInvCtlFlg() + EMPTY;
        // docIdType defaults to "A" rather than "N".
        docIdType = posShopMas.getDocIdType() == null ? "A" : posShopMas.getDocIdType() + EMPTY;
        // Address and contact text default to empty strings rather than null.
        address1 = posShopMas.getAddress1() == null ? EMPTY : posShopMas.getAddress1();
        address2 = posShopMas.getAddress2() == null ? EMPTY : posShopMas.getAddress2();
        address3 = posShopMas.getAddress3() == null ? EMPTY : posShopMas.getAddress3();
        address4 = posShopMas.getAddress4() == null ? EMPTY : posShopMas.getAddress4();
        cityId = posShopMas.getCityId() == null ? EMPTY : posShopMas.getCityId();
        stateId = posShopMas.getStateId() == null ? EMPTY : posShopMas.getStateId();
        countryId = posShopMas.getCountryId() == null ? EMPTY : posShopMas.getCountryId();
        postalcode = posShopMas.getPostalcode() == null ? EMPTY : posShopMas.getPostalcode();
        phone = posShopMas.getPhone() == null ? EMPTY : posShopMas.getPhone();
        fax = posShopMas.getFax() == null ? EMPTY : posShopMas.getFax();
        emailAddr = posShopMas.getEmailAddr() == null ? EMPTY : posShopMas.getEmailAddr();
        zoneId = posShopMas.getZoneId() == null ? EMPTY : posShopMas.getZoneId();
        pic = posShopMas.getPic() == null ? EMPTY : posShopMas.getPic();
        shopRemark = posShopMas.getRemark() == null ? EMPTY : posShopMas.getRemark();
        deptId = posShopMas.getDeptId() == null ? EMPTY : posShopMas.getDeptId();
        // Salutations are converted with toString; null gives an empty string.
        salutatory1 = posShopMas.getSalutatory1() == null ? EMPTY : posShopMas.getSalutatory1().toString();
        salutatory2 = posShopMas.getSalutatory2() == null ? EMPTY : posShopMas.getSalutatory2().toString();
        beans.clear();
        return;
    }

    /**
     * Sets masNo to one more than the highest MAS_NO in POSMAS for this posNo on the given day,
     * matched as yyyyMMdd text. Example: stored numbers 1 to 41 for the day give 42. No row, or
     * any exception while querying or reading the value, gives 1.
     */
    public void getCurrentMasNo(Date date) {
        // SimpleDateFormat is not thread-safe; this instance is local to the call and is not
        // shared.
        SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = yyyyMMddSimpleDateFormat.format(date);
        try {
            List<Object> beans = LocalPersistence.getResultList(Posmas.class,
                    "SELECT MAX(MAS_NO) MAS_NO FROM POSMAS WHERE TO_CHAR(DOC_DATE, 'yyyyMMdd') = ? AND POS_NO = ? ",
                    new Object[]{dateString, posNo});
            if (beans != null && !beans.isEmpty()) {
                // With no documents for the day, SQL MAX yields a null MAS_NO; if that reaches
                // intValue, the exception is caught below and masNo becomes 1.
                masNo = ((Posmas) beans.get(0)).getMasNo().intValue() + 1;
            } else {
                masNo = 1;
            }
        } catch (Exception ex) {
            masNo = 1;
        }
        return;
    }

    /**
     * Computes the next number the same way as getCurrentMasNo but only ever raises masNo.
     * Example: masNo 45 with a stored maximum of 41 gives 42, which is lower, so masNo stays 45; a
     * maximum of 50 gives 51, which replaces it. Exceptions leave masNo unchanged.
     */
    public void getMaxMasNo(Date date) {
        SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
        String dateString = yyyyMMddSimpleDateFormat.format(date);
        try {
            int maxNo;
            List<Object> beans = LocalPersistence.getResultList(Posmas.class,
                    "SELECT MAX(MAS_NO) MAS_NO FROM POSMAS WHERE TO_CHAR(DOC_DATE, 'yyyyMMdd') = ? AND POS_NO = ? ",
                    new Object[]{dateString, posNo});
            if (beans != null && !beans.isEmpty()) {
                maxNo = ((Posmas) beans.get(0)).getMasNo().intValue() + 1;
            } else {
                maxNo = 1;
            }
            // Only a larger value replaces masNo; an equal or smaller one is ignored.
            if (maxNo > masNo) {
                masNo = maxNo;
            }
        } catch (Exception ex) {
        }
        return;
    }

    // format: baudRate/dataBits/stopBits/parity/flowControl
    public COMPortParameters parseCOMPortParametersString(String comPortParametersString) {
        // Parses "baudRate/dataBits/stopBits/parity/flowControl" into COMPortParameters. It
        // returns null for a null or empty string, a token count other than five, or any token
        // outside the accepted values. Tokens are trimmed, and parity and flow control are
        // case-insensitive. Example: " 9600/8/1/none/NONE" gives baud 9600, data bits 8, stop bits
        // 1, parity 0 and flow control 0.
        if (comPortParametersString == null || EMPTY.equals(comPortParametersString)) {
            return null;
        }
        // StringTokenizer drops empty tokens, so "9600//8/1/NONE" counts four tokens and is
        // rejected; a whitespace-only token passes the count but fails its trim check below.
        StringTokenizer strTokenizer = new StringTokenizer(comPortParametersString, "/");
        if (strTokenizer.countTokens() != COM_PORT_PARAMETER_NUMBER) {
            return null;
        }
        COMPortParameters parameters = new COMPortParameters();
        // countTokens does not consume tokens; a new tokenizer reads from the first token again.
        strTokenizer = new StringTokenizer(comPortParametersString, "/");
        String baudRate = strTokenizer.nextToken();
        if (baudRate == null || EMPTY.equals(baudRate.trim())) {
            // Only the eight listed standard rates are accepted; for example, "14400" returns
            // null.
            return null;
        } else if (!baudRate.trim().equals("1200")
                && !baudRate.trim().equals("2400")
                && !baudRate.trim().equals("4800")
                && !baudRate.trim().equals("9600")
                && !baudRate.trim().equals("19200")
                && !baudRate.trim().equals("38400")
                && !baudRate.trim().equals("57600")
                && !baudRate.trim().equals("115200")) {
            return null;
        } else {
            parameters.setBaudRates(Integer.parseInt(baudRate.trim()));
        }
        // Data bits must be a single digit from 5 to 8; "08" fails the length check.
        String dataBits = strTokenizer.nextToken();
        if (dataBits == null || EMPTY.equals(dataBits.trim())) {
            return null;
        } else if (dataBits.trim().length() != 1) {
            return null;
        } else if (dataBits.trim().equals("5")) {
            parameters.setDataBits(5);
        } else if (dataBits.trim().equals("6")) {
            parameters.setDataBits(6);
        } else if (dataBits.trim().equals("7")) {
            parameters.setDataBits(7);
        } else if (dataBits.trim().equals("8")) {
            parameters.setDataBits(8);
        } else {
            return null;
        }
        // Stop bits accept "1", "2" or "15", stored as codes 1, 2 and 3.
        String stopBits = strTokenizer.nextToken();
        if (stopBits == null || EMPTY.equals(stopBits.trim())) {
            return null;
        } else if (stopBits.trim().equals("1")) {
            parameters.setStopBits(1);
        } else if (stopBits.trim().equals("2")) {
            parameters.setStopBits(2);
        } else if (stopBits.trim().equals("15")) {
            // "15" stands for 1.5 stop bits
            parameters.setStopBits(3);
        } else {
            return null;
        }
        // Parity codes: NONE 0, ODD 1, EVEN 2, MARK 3, SPACE 4; SPACE is tested before MARK but
        // maps to the higher code.
        String paritySchema = strTokenizer.nextToken();
        if (paritySchema == null || EMPTY.equals(paritySchema.trim())) {
            return null;
        } else if (paritySchema.trim().toUpperCase().equals("NONE")) {
            parameters.setParitySchema(0);
        } else if (paritySchema.trim().toUpperCase().equals("ODD")) {
            parameters.setParitySchema(1);
        } else if (paritySchema.trim().toUpperCase().equals("EVEN")) {
            parameters.setParitySchema(2);
        } else if (paritySchema.trim().toUpperCase().equals("SPACE")) {
            parameters.setParitySchema(4);
        } else if (paritySchema.trim().toUpperCase().equals("MARK")) {
            parameters.setParitySchema(3);
        } else {
            return null;
        }
        // Flow control codes are 0, 1, 2, 4 and 8, powers of two; one token names one mode, so the
        // stored value is one of these, never a sum.
        String flowControl = strTokenizer.nextToken();
        if (flowControl == null || EMPTY.equals(flowControl.trim())) {
            return null;
        } else if (flowControl.trim().toUpperCase().equals("NONE")) {
            parameters.setFlowControl(0);
        } else if (flowControl.trim().toUpperCase().equals("RTSCTS_IN")) {
            parameters.setFlowControl(1);
        } else if (flowControl.trim().toUpperCase().equals("RTSCTS_OUT")) {
            parameters.setFlowControl(2);
        } else if (flowControl.trim().toUpperCase().equals("XONXOFF_IN")) {
            parameters.setFlowControl(4);
        } else if (flowControl.trim().toUpperCase().equals("XONXOFF_OUT")) {
            parameters.setFlowControl(8);
        } else {
            return null;
        }
        return parameters;
    }

    /**
     * Parses the text in custDispPriceCommand; null when that field is null or when parsing
     * rejects it, such as the empty default set when no primary model is found.
     */
    public COMPortParameters getCashCOMPortParameters() {
        if (custDispPriceCommand == null) {
            return null;
        }
        return parseCOMPortParametersString(custDispPriceCommand);
    }

    /**
     * Parses the text in custDispTotalCommand, with the same null results as the other parameter
     * getters.
     */
    public COMPortParameters getCustomerDisplayCOMPortParameters() {
        if (custDispTotalCommand == null) {
            return null;
        }
        return parseCOMPortParametersString(custDispTotalCommand);
    }

    /**
     * Parses the text in custDispPayCommand, with the same null results as the other parameter
     * getters.
     */
    public COMPortParameters getBarCodeScannerCOMPortParameters() {
        if (custDispPayCommand == null) {
            return null;
        }
        return parseCOMPortParametersString(custDispPayCommand);
    }

    /**
     * Parses the text in custDispChangeCommand, with the same null results as the other parameter
     * getters.
     */
    public COMPortParameters getMagneticCardScannerCOMPortParameters() {
        if (custDispChangeCommand == null) {
            return null;
        }
        return parseCOMPortParametersString(custDispChangeCommand);
    }

    /**
     * Returns the trimmed, upper-cased port when it starts with COM in any letter case, so " com3"
     * gives "COM3"; null, blank, or other names such as "LPT1" give null.
     */
    public String getCashCOMPortName() {
        if (cashPort == null || EMPTY.equals(cashPort.trim())) {
            return null;
        } else if (cashPort.trim().toUpperCase().startsWith("COM")) {
            return cashPort.trim().toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * Same rule applied to custDispPort.
     */
    public String getCustomerDisplayCOMPortName() {
        if (custDispPort == null || EMPTY.equals(custDispPort.trim())) {
            return null;
        } else if (custDispPort.trim().toUpperCase().startsWith("COM")) {
            return custDispPort.trim().toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * Same rule applied to the scanner port, which can be null when the model leaves it unset.
     */
    public String getBarCodeScannerCOMPortName() {
        if (barCodeScannerCOMPort == null || EMPTY.equals(barCodeScannerCOMPort.trim())) {
            return null;
        } else if (barCodeScannerCOMPort.trim().toUpperCase().startsWith("COM")) {
            return barCodeScannerCOMPort.trim().toUpperCase();
        } else {
            return null;
        }
    }

    /**
     * Same rule applied to the card port, which can be null when the model leaves it unset.
     */
    public String getMagneticCardScannerCOMPortName() {
        if (magneticCardScannerCOMPort == null || EMPTY.equals(magneticCardScannerCOMPort.trim())) {
            return null;
        } else if (magneticCardScannerCOMPort.trim().toUpperCase().startsWith("COM")) {
            return magneticCardScannerCOMPort.trim().toUpperCase();
        } else {
            return null;
        }
    }
}
