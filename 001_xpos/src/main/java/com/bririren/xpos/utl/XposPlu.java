/*
 * Looks up one scanned code and fills the public fields with what a new sale line needs. getPlu
 * first resets every field. It then resolves the code through PLUMAS to a stock id, or takes the
 * code itself as the stock id, and loads that stock's STKMAS entity. Tax comes from the till's
 * XposSetting, and price, discount and flags come from the first INV_SALESPB row for the stock.
 * Values missing in the tables become empty text, zero, one, Y or the setting's defaults, and each
 * call overwrites what the previous call loaded.
 */
package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The item last scanned, as addPlu copies it into a new line: the stock of the PLU (PLUMAS, or a
 * stock id scanned as it is), its master data (STKMAS) and its price from the price book
 * (INV_SALESPB, the org's row before a row for every org), one of it, taxed as the shop taxes.
 */
public class XposPlu {

    /**
     * The id of the STKMAS row found; for a PLU it comes through PLUMAS, so it can differ from
     * pluId.
     */
    public String stkId;
    public String pluId;
    public String name;
    public String model;
    public String lineType;
    public String uomId;
    public String brandId;
    public String cat1Id;
    public String cat2Id;
    public String cat3Id;
    public String cat4Id;
    public String cat5Id;
    public String cat6Id;
    public String cat7Id;
    public String cat8Id;
    public String stkattr1;
    public String stkattr1Id;
    public String stkattr2;
    public String stkattr2Id;
    public String stkattr3;
    public String stkattr3Id;
    public String stkattr4;
    public String stkattr4Id;
    public String stkattr5;
    public String stkattr5Id;
    public String discChr;
    public String discType;
    public String headDiscFlg;
    public String vipDiscFlg;
    public String raeFlg;
    public String refFlg3;
    public String passCode;
    public String ref1;
    public String ref2;
    public String ref3;
    public String ref4;
    public String taxId;
    public String pbCode;
    public String pbDiscChr;
    public String pbHeadFlg;
    public String pbVipDiscFlg;
    public String pbPtsFlg;
    public BigDecimal listPrice;
    public BigDecimal discNum;
    public BigDecimal netPrice;
    public BigDecimal minPrice;
    public BigDecimal stkQty;
    public BigDecimal taxRate;
    public BigDecimal vipPointCoef;
    public BigDecimal pbListPrice;
    public BigDecimal pbDiscNum;
    public BigDecimal pbNetPrice;

    public XposPlu() {
        initXposPlu();
    }

    private void initXposPlu() {
        stkId = EMPTY;
        pluId = EMPTY;
        name = EMPTY;
        model = EMPTY;
        lineType = EMPTY;
        uomId = EMPTY;
        brandId = EMPTY;
        cat1Id = EMPTY;
        cat2Id = EMPTY;
        cat3Id = EMPTY;
        cat4Id = EMPTY;
        cat5Id = EMPTY;
        cat6Id = EMPTY;
        cat7Id = EMPTY;
        cat8Id = EMPTY;
        stkattr1 = EMPTY;
        stkattr1Id = EMPTY;
        stkattr2 = EMPTY;
        stkattr2Id = EMPTY;
        stkattr3 = EMPTY;
        stkattr3Id = EMPTY;
        stkattr4 = EMPTY;
        stkattr4Id = EMPTY;
        stkattr5 = EMPTY;
        stkattr5Id = EMPTY;
        discChr = EMPTY;
        // discType alone starts as null rather than empty, and getPlu sets it to null again, so a
        // test against the empty string does not match it.
        discType = null;
        headDiscFlg = EMPTY;
        vipDiscFlg = EMPTY;
        raeFlg = EMPTY;
        refFlg3 = EMPTY;
        passCode = EMPTY;
        ref1 = EMPTY;
        ref2 = EMPTY;
        ref3 = EMPTY;
        ref4 = EMPTY;
        taxId = EMPTY;
        pbCode = EMPTY;
        pbDiscChr = EMPTY;
        pbHeadFlg = EMPTY;
        pbVipDiscFlg = EMPTY;
        pbPtsFlg = EMPTY;
        listPrice = BigDecimal.ZERO;
        discNum = BigDecimal.ZERO;
        netPrice = BigDecimal.ZERO;
        minPrice = BigDecimal.ZERO;
        stkQty = BigDecimal.ZERO;
        taxRate = BigDecimal.ZERO;
        vipPointCoef = BigDecimal.ZERO;
        pbListPrice = BigDecimal.ZERO;
        pbDiscNum = BigDecimal.ZERO;
        pbNetPrice = BigDecimal.ZERO;
    }

    /**
     * Loads the item of the code; false, with nothing loaded, when the code is neither a PLU nor
     * a stock id.
     */
    public boolean getPlu(String code) {
        // Reset first, so a false return below leaves every field at its default instead of the
        // previous item's values.
        initXposPlu();
        // A code of only spaces counts as blank, but a non-blank code goes untrimmed into both
        // queries, so leading or trailing spaces take part in the match.
        if (code == null || code.trim().length() == 0) {
            return false;
        }
        List<Map<String, Object>> plus = LocalPersistence.getRows("SELECT STK_ID, STKATTR1, STKATTR2, STKATTR3, STKATTR4, STKATTR5 FROM PLUMAS WHERE PLU_ID = ?", new Object[]{code});
        // No PLUMAS row means the code is tried as a stock id; with several rows only the first is
        // used.
        String scannedStkId = plus.isEmpty() ? code : (String) plus.get(0).get("STK_ID");
        Stkmas stkmas = (Stkmas) EpbApplicationUtility.getSingleEntityBeanResult(Stkmas.class, "SELECT * FROM STKMAS WHERE STK_ID = ?", Arrays.asList(scannedStkId));
        // Also reached when the code is in neither PLUMAS nor STKMAS; the fields stay as reset.
        if (stkmas == null) {
            return false;
        }
        pluId = code;
        stkId = stkmas.getStkId();
        // The five attribute values exist only for a PLU, so a stock id scanned directly leaves
        // them empty, while the attribute ids below come from STKMAS in both cases.
        if (!plus.isEmpty()) {
            stkattr1 = text(plus.get(0).get("STKATTR1"));
            stkattr2 = text(plus.get(0).get("STKATTR2"));
            stkattr3 = text(plus.get(0).get("STKATTR3"));
            stkattr4 = text(plus.get(0).get("STKATTR4"));
            stkattr5 = text(plus.get(0).get("STKATTR5"));
        }
        name = text(stkmas.getName());
        model = text(stkmas.getModel());
        // A null line type falls back to XposConstants.STOCK_ITEM; any other value is kept as its
        // toString text.
        lineType = stkmas.getLineType() == null ? XposConstants.STOCK_ITEM : stkmas.getLineType().toString();
        uomId = text(stkmas.getUomId());
        brandId = text(stkmas.getBrandId());
        cat1Id = text(stkmas.getCat1Id());
        cat2Id = text(stkmas.getCat2Id());
        cat3Id = text(stkmas.getCat3Id());
        cat4Id = text(stkmas.getCat4Id());
        cat5Id = text(stkmas.getCat5Id());
        cat6Id = text(stkmas.getCat6Id());
        cat7Id = text(stkmas.getCat7Id());
        cat8Id = text(stkmas.getCat8Id());
        stkattr1Id = text(stkmas.getStkattr1Id());
        stkattr2Id = text(stkmas.getStkattr2Id());
        stkattr3Id = text(stkmas.getStkattr3Id());
        stkattr4Id = text(stkmas.getStkattr4Id());
        stkattr5Id = text(stkmas.getStkattr5Id());
        raeFlg = text(stkmas.getRaeFlg());
        refFlg3 = text(stkmas.getRefFlg3());
        ref1 = text(stkmas.getRef1());
        ref2 = text(stkmas.getRef2());
        ref3 = text(stkmas.getRef3());
        ref4 = text(stkmas.getRef4());
        // A missing coefficient becomes one, not zero.
        vipPointCoef = stkmas.getVipPointCoef() == null ? BigDecimal.ONE : stkmas.getVipPointCoef();
        stkQty = BigDecimal.ONE;
        // The tax id and rate come from the till's settings, so every item loaded gets the same
        // ones.
        taxId = XposGlobal.xposlogic.xposSetting.taxId;
        taxRate = XposGlobal.xposlogic.xposSetting.taxRate;
        List<Map<String, Object>> prices = LocalPersistence.getRows("SELECT LIST_PRICE, DISC_CHR, DISC_NUM, NET_PRICE, MIN_PRICE, HEAD_FLG, VIP_DISC_FLG, PTS_FLG FROM INV_SALESPB"
                + " WHERE STK_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) ORDER BY ORG_ID", new Object[]{stkId, XposGlobal.xposlogic.xposSetting.orgId});
        // Only the first row of the ordered result is used; with no row at all every price value
        // below takes its default.
        Map<String, Object> price = prices.isEmpty() ? null : prices.get(0);
        // Example: no price row gives list 0 and net 0, the discount number and character from the
        // settings' defaults, and head, VIP and points flags Y.
        pbListPrice = price == null ? BigDecimal.ZERO : amount(price.get("LIST_PRICE"));
        pbDiscNum = price == null || price.get("DISC_NUM") == null ? XposGlobal.xposlogic.xposSetting.defDiscNum : amount(price.get("DISC_NUM"));
        pbDiscChr = price == null || price.get("DISC_CHR") == null ? XposGlobal.xposlogic.xposSetting.defDiscChr : (String) price.get("DISC_CHR");
        // A row with LIST_PRICE 10 and a null NET_PRICE gives a net price of 10, so a missing net
        // makes net equal list.
        pbNetPrice = price == null || price.get("NET_PRICE") == null ? pbListPrice : amount(price.get("NET_PRICE"));
        pbHeadFlg = price == null || price.get("HEAD_FLG") == null ? YES : (String) price.get("HEAD_FLG");
        pbVipDiscFlg = price == null || price.get("VIP_DISC_FLG") == null ? YES : (String) price.get("VIP_DISC_FLG");
        pbPtsFlg = price == null || price.get("PTS_FLG") == null ? YES : (String) price.get("PTS_FLG");
        // The pb fields keep the price book's values; the unprefixed fields start equal to them
        // here.
        listPrice = pbListPrice;
        discNum = pbDiscNum;
        discChr = pbDiscChr;
        netPrice = pbNetPrice;
        // MIN_PRICE has no setting default: a missing row and a null value both give zero.
        minPrice = price == null ? BigDecimal.ZERO : amount(price.get("MIN_PRICE"));
        headDiscFlg = pbHeadFlg;
        vipDiscFlg = pbVipDiscFlg;
        discType = null;
        return true;
    }

    private static String text(Object value) {
        return value == null ? EMPTY : value.toString();
    }

    /**
     * Reads the number through its text form, so any numeric column type converts alike; null
     * becomes zero, and text that is not a number throws NumberFormatException.
     */
    private static BigDecimal amount(Object value) {
        return value == null ? BigDecimal.ZERO : new BigDecimal(value.toString());
    }

    private static final String EMPTY = "";
    private static final String YES = "Y";
}
