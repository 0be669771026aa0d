/*
 * Looks up one VIP member for the point-of-sale client and copies the record into public fields
 * that hold one member at a time. getVip resets the fields and builds a status filter from three
 * VIP status settings. It then queries the member master limited to the current organisation,
 * takes discount and point coefficients from the member's class, and fetches the special note and,
 * when online, the cumulative points. If the membership has expired, the fields are reset again.
 * Every lookup reads settings and the scanned-item list from XposGlobal.xposlogic, so that state
 * must be set up first.
 */
package com.bririren.xpos.utl;

import com.bririren.ap.ReturnValueManager;
import com.bririren.framework.BundleControl;
import com.bririren.pst.entity.PosVipClass;
import com.bririren.pst.entity.PosVipClassOrg;
import com.bririren.pst.entity.PosVipMas;
import com.bririren.pst.entity.PosVipNote;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;
import com.solrolin.epbwsc.util.ReturnValueManagerFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

/**
 * Every getVip call overwrites all public fields, so they describe at most one member at a time.
 */
public class XposVip {
    
    public String  vipId;
    public String  refVipId;
    public String  name;
    public String  christianName;
    public String  cardNo;
    public String  classId;
    public String  vipPhone1;
    public String  vipPhone2;
    public String  gender;
    public String  address1;
    public String  address2;
    public String  address3;
    public String  address4;
    public String  cityId;
    public String  stateId;
    public String  countryId;
    public String  postalcode;
    public String  phone;
    public String  fax;
    public String  emailAddr;
    public String  zoneId;
    public String  titleId;
    public String  dobDay;
    public String  dobMonth;
    public String  dobYear;
    public String  specialNote;
    /**
     * Starts at zero and changes only when GetVipCumPts runs online and the web service answers
     * OK.
     */
    public BigDecimal cumPts;
    public BigDecimal vipDisc;
    /**
     * The default of ONE is neutral. It becomes ZERO when scan-cart control is on and the member's
     * card was not found among the scanned items.
     */
    public BigDecimal vipPointCoef;
    public BigDecimal vipBirthdayPointCoef;
    public Date    refDate1;
    public Date    refDate2;
    public Character encryptFlg;
    /**
     * Parsed from the web service's master number field, or zero when that field is null or empty.
     */
    public BigDecimal totalEvoucher;
    public String  educationId;
    
    /**
     * Runs the reset here so that every String field starts non-null, except educationId, which
     * starts null.
     */
    public XposVip() {
        initXposVip();
    }
    
    /**
     * Restores the neutral "no VIP" state: empty strings, zero discount and points, and
     * coefficients of ONE. It runs on construction, before each new lookup and after an expired
     * membership is rejected.
     */
    private void initXposVip() {
        vipId         = EMPTY;
        refVipId      = EMPTY;
        name          = EMPTY;
        christianName = EMPTY;
        cardNo        = EMPTY;
        classId       = EMPTY;
        vipPhone1     = EMPTY;
        vipPhone2     = EMPTY;
        gender        = EMPTY;
        address1      = EMPTY;
        address2      = EMPTY;
        address3      = EMPTY;
        address4      = EMPTY;
        cityId        = EMPTY;
        stateId       = EMPTY;
        countryId     = EMPTY;
        postalcode    = EMPTY;
        phone         = EMPTY;
        fax           = EMPTY;
        emailAddr     = EMPTY;
        zoneId        = EMPTY;
        titleId       = EMPTY;
        dobDay        = EMPTY;
        dobMonth      = EMPTY;
        dobYear       = EMPTY;
        specialNote   = EMPTY;
        cumPts        = ZERO;
        vipDisc       = ZERO;
        vipPointCoef  = ONE;
        vipBirthdayPointCoef  = ONE;
        refDate1      = null;
        refDate2      = null;
        encryptFlg    = CHARACTER_NO;
        totalEvoucher = ZERO;
        educationId   = null;
    }
    
    public void getVip(String findStr) {
        try {
            // When asked again for the VIP already loaded, it returns without querying, so points
            // and discount keep their current values.
            if (findStr != null && findStr.length() > 0 && findStr.equals(vipId==null?EMPTY:vipId)) {
                return;
            }
            // Resets before querying, so a search that finds nothing leaves defaults rather than
            // the previous member's data.
            initXposVip();
            if (findStr==null || EMPTY.equals(findStr)) {
                return;
            }
            String statusExp = EMPTY;
            // Builds the status filter. If all three settings are "N", only status 'A' passes.
            // Otherwise each setting that is not "N" adds its code. For example, A=Y, F=N, B=Y
            // gives "'A'" then "'A','B'", which becomes STATUS_FLG IN ('A','B').
            if (NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipASetId) && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipFSetId) && NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipBSetId)) {
                statusExp = "STATUS_FLG = 'A'";
            } else {
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipASetId)) {
                    statusExp = "'A'";
                }
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipFSetId)) {
                    statusExp = (EMPTY.equals(statusExp) ? "'F'" : statusExp.concat(",'F'"));
                }
                if (!NO.equals(XposGlobal.xposlogic.xposSetting.appSettingVipBSetId)) {
                    statusExp = (EMPTY.equals(statusExp) ? "'B'" : statusExp.concat(",'B'"));
                }
                statusExp = "STATUS_FLG IN (".concat(statusExp).concat(")");
            }
            // A member is visible when it has no organisation, belongs to the current organisation
            // or to that organisation's master organisation, or is linked to it in
            // POS_VIP_MAS_ORG. The parameters follow the placeholders: the search string, then the
            // organisation id three times. statusExp is joined into the query as text and is built
            // only from fixed literals.
            PosVipMas posVipMas = (PosVipMas) EpbApplicationUtility.getSingleEntityBeanResult(PosVipMas.class,
                "SELECT * FROM POS_VIP_MAS " + 
                "WHERE VIP_ID = ? " + 
                "AND (" +
                "ORG_ID IS NULL " +
                "OR ORG_ID = '' " +
                "OR ORG_ID = ? " + 
                "OR ORG_ID IN (SELECT MAS_ORG_ID FROM EP_ORG WHERE ORG_ID = ? ) " + 
                "OR EXISTS (SELECT 1 FROM POS_VIP_MAS_ORG WHERE VIP_ID = POS_VIP_MAS.VIP_ID AND ORG_ID = ?)) " +
                "AND " + statusExp,
                Arrays.asList(findStr,
                    XposGlobal.xposlogic.xposSetting.orgId, 
                    XposGlobal.xposlogic.xposSetting.orgId, 
                    XposGlobal.xposlogic.xposSetting.orgId));
            if (posVipMas!=null) {
                vipId         = posVipMas.getVipId();
                refVipId      = posVipMas.getRefVipId();
                name          = posVipMas.getName();
                christianName = posVipMas.getChristianName();
                cardNo        = posVipMas.getCardNo();
                classId       = posVipMas.getClassId();
                vipPhone1     = posVipMas.getVipPhone1();
                vipPhone2     = posVipMas.getVipPhone2();
                // Gender comes back as an object and is turned into a string, with null mapped to
                // EMPTY.
                gender        = posVipMas.getGender() == null ? EMPTY : posVipMas.getGender().toString();
                address1      = posVipMas.getAddress1();
                address2      = posVipMas.getAddress2();
                address3      = posVipMas.getAddress3();
                address4      = posVipMas.getAddress4();
                cityId        = posVipMas.getCityId();
                stateId       = posVipMas.getStateId();
                countryId     = posVipMas.getCountryId();
                postalcode    = posVipMas.getPostalcode();
                phone         = posVipMas.getPhone();
                fax           = posVipMas.getFax();
                emailAddr     = posVipMas.getEmailAddr();
                zoneId        = posVipMas.getZoneId();
                titleId       = posVipMas.getTitleId();
                dobDay        = posVipMas.getDobDay();
                dobMonth      = posVipMas.getDobMonth();
                dobYear       = posVipMas.getDobYear();
                refDate1      = posVipMas.getRefDate1();
                refDate2      = posVipMas.getRefDate2();
                // Points are cleared here and filled only by GetVipCumPts further down.
                cumPts        = ZERO;
                encryptFlg    = posVipMas.getEncryptFlg();
                educationId = posVipMas.getEducationId();
                
                // Get VIP discount and point coefficients from VIP class
                if (!EMPTY.equals(classId))  {
                    PosVipClass posVipClass = (PosVipClass) EpbApplicationUtility.getSingleEntityBeanResult(PosVipClass.class, 
                        "SELECT * FROM POS_VIP_CLASS WHERE CLASS_ID = ? ", 
                        Arrays.asList(classId));
                    
                    if (posVipClass!=null) {
                        PosVipClassOrg posVipClassOrg = (PosVipClassOrg) EpbApplicationUtility.getSingleEntityBeanResult(PosVipClassOrg.class,
                            "SELECT * FROM POS_VIP_CLASS_ORG WHERE CLASS_ID = ? AND ORG_ID = ?", 
                            Arrays.asList(classId, XposGlobal.xposlogic.xposSetting.orgId));
                        
                        // An organisation-specific class row takes precedence. If that row exists
                        // but its discount is null, the setting's default discount is used, not
                        // the class discount.
                        BigDecimal actualVipDisc = posVipClassOrg==null ? posVipClass.getVipDisc() : posVipClassOrg.getVipDisc();
                        
                        if (actualVipDisc == null) {
                            vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        } else {
                            vipDisc = actualVipDisc;
                        }
                        // With scan-cart control on, points are earned only when the VIP card has been scanned
                        if (!"Y".equals(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartCont) || 
                                (XposGlobal.xposlogic.scanPluList.contains(posVipMas.getCardNo()) || 
                                XposGlobal.xposlogic.scanPluList.contains(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF + posVipMas.getCardNo() +XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF))){

                            // A null coefficient on the class counts as ONE, meaning no
                            // multiplier.
                            vipPointCoef = posVipClass.getVipPointCoef()==null?ONE:posVipClass.getVipPointCoef();
                            vipBirthdayPointCoef = posVipClass.getBirthdayPointCoef()==null?ONE:posVipClass.getBirthdayPointCoef();
                        }else{
                            // Scan-cart control is on and the card was not scanned, so no points
                            // are earned.
                            vipPointCoef =  ZERO;
                            vipBirthdayPointCoef = ZERO;                        
                        }


                    } else{// VIP class not found
                        // With no class record, the default discount applies. Normal points use
                        // ONE, but birthday points get ZERO even when the card was scanned.
                        vipDisc = XposGlobal.xposlogic.xposSetting.defDiscNum;
                        // The card counts as scanned if the scanned list holds the bare card
                        // number, or the card number with the same affix value on both sides. For
                        // example, with affix "*", card 123 matches "*123*".
                        if (!"Y".equals(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartCont) || 
                                (XposGlobal.xposlogic.scanPluList.contains(posVipMas.getCardNo()) || 
                                XposGlobal.xposlogic.scanPluList.contains(XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF + posVipMas.getCardNo() +XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF))){

                            vipPointCoef = ONE;
                            vipBirthdayPointCoef = ZERO;
                        }else{
                            vipPointCoef =  ZERO;
                            vipBirthdayPointCoef = ZERO;                        
                        }                        

                    }
                    
                }
                
                // Uses the id from the fetched row, which is the same value now held in vipId.
                getVipSpecialNote(posVipMas.getVipId());
                
                GetVipCumPts(posVipMas.getVipId());
                
                // Both dates are formatted as yyyyMMdd digits and compared as numbers, so the time
                // of day is ignored. A membership expiring today is still accepted; only a
                // strictly earlier day rejects it.
                if (XposGlobal.xposlogic.xposSetting.appSettingVipex != null && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingVipex) && posVipMas.getExpireDate() != null) {
                    SimpleDateFormat yyyyMMddSimpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String currDateString = yyyyMMddSimpleDateFormat.format(new java.util.Date());
                    String expDateString = yyyyMMddSimpleDateFormat.format(posVipMas.getExpireDate());
                    if (new BigDecimal(expDateString).compareTo(new BigDecimal(currDateString)) < 0) {
                        JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EXPIRED_VIP")+"-->" + posVipMas.getVipId(), "", JOptionPane.INFORMATION_MESSAGE);
                        // Resetting after the message leaves vipId empty, so the expired member is
                        // not treated as loaded.
                        initXposVip();
                    }
                }
            }
        } catch (Throwable ex) {
            // Any failure is shown in a dialog, and fields already assigned keep their values.
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Keeps only the remark of the first row returned. The query has no ORDER BY, so with several
     * notes the chosen one depends on the database. With no rows, specialNote keeps EMPTY from the
     * reset.
     */
    private void getVipSpecialNote(String vipId) {
        try {
            List posVipNoteList = EpbApplicationUtility.getEntityBeanResultList(PosVipNote.class, 
                "SELECT * FROM POS_VIP_NOTE WHERE VIP_ID = ? ", 
                Arrays.asList(vipId));
            
            if (posVipNoteList == null || posVipNoteList.isEmpty()) {
                return;
            }
            PosVipNote posVipNote = (PosVipNote) posVipNoteList.get(0);
            specialNote = posVipNote.getRemark();
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
        }
    }
    
    /**
     * Runs only when the online setting is "Y". Otherwise cumPts stays zero and totalEvoucher
     * stays at its reset value of zero. It sends the charset, the site number held in workDate,
     * the organisation id and the VIP id. A reply that is not OK is shown to the user and leaves
     * the values unchanged.
     */
    private void GetVipCumPts(String vipId) {
        try {
            if (!"Y".equals(XposGlobal.xposlogic.xposSetting.appSettingOnline)) {
                return;
            }
            String charSet = EpbSharedObjects.getCharset();
            String workDate = EpbSharedObjects.getSiteNum();
            String orgId = XposGlobal.xposlogic.xposSetting.orgId;
            EpbWebServiceConsumer wscBean = new EpbWebServiceConsumer();
            
            ReturnValueManager returnValueManager = wscBean.consumeGetVipPoints(charSet, workDate, orgId, vipId);
            
            if (!OK.equals(returnValueManager.getMsgID())) {
                EpbSimpleMessenger.showSimpleMessage(ReturnValueManagerFormatter.getFormattedReturnValueManagerInformation(returnValueManager));
            } else {
                // The record key carries the points as text. A non-numeric value throws
                // NumberFormatException, which the catch below only prints, leaving totalEvoucher
                // unset.
                cumPts = new BigDecimal(returnValueManager.getRecKey());
                totalEvoucher = returnValueManager.getMasNo() != null && returnValueManager.getMasNo().length()!=0? new BigDecimal(returnValueManager.getMasNo()) : BigDecimal.ZERO;
            }
        } catch (Throwable ex) {
            // Unlike the other methods, failures here are written to the console only, so the sale
            // goes on with zero points.
            System.out.println("----GetVipCumPts:"+ex.getMessage());
        }
    }
    
    /**
     * Supplies the localized expired-member message shown by getVip.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("xpos", BundleControl.getLibBundleControl());
    private static final String EMPTY = "";
    private static final String YES = "Y";
    private static final String NO = "N";
    /**
     * Default encryption flag given to a member before any record is loaded.
     */
    private static final Character CHARACTER_NO = new Character('N');
    private static final String OK = "OK";	
    private static final BigDecimal ZERO = BigDecimal.ZERO;
    private static final BigDecimal ONE = BigDecimal.ONE;
    
    
}
