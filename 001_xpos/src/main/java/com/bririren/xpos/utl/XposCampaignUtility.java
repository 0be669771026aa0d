/*
 * Reprices the sale lines by campaign on every call. First every line leaves its campaign and gets
 * its own price back. Then the campaigns in force are loaded, and each open one applies its items
 * in priority order. An item claims lines for its buy conditions and then for its rewards, writing
 * the campaign marks and prices into the shared line structs. Claimed lines are no longer free, so
 * campaign order (DOC_DATE, REC_KEY) and item priority decide which campaign wins a line. When
 * anything changed, each line's discount and total, then the header totals, are worked out again.
 */
package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcItemCam;
import com.bririren.pst.entity.PosMcMas;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The promotions of a sale or deposit, as the POSCAM apps keep them: a campaign (POS_MC_MAS) of
 * the org, in force (E) on the day and at the time, has lines (POS_MC_ITEM, by priority) each
 * with buy conditions (POS_MC_ITEM_BUY) and rewards (POS_MC_ITEM_CAM). When the sale's lines
 * that are in no campaign yet meet every buy condition (its stock, brand or categories, at least
 * its quantity), those lines join the campaign (at the buy line's price where it sets one), and
 * the lines that match a reward, up to its quantity, take the reward's price. A birthday
 * campaign works only on the VIP's birthday and once for a VIP, a campaign of a pay method only
 * at payment with that method. Each run starts from the lines' own prices again.
 */
public class XposCampaignUtility {

    public static void callCampaign(boolean atPayment) {
        // Only sales and deposits take campaigns; for other types the lines are left exactly as
        // they are.
        if (!XposConstants.TRANSTYPE_SALES.equals(XposGlobal.xposlogic.xposmas.transType) && !XposConstants.TRANSTYPE_DEPOSIT.equals(XposGlobal.xposlogic.xposmas.transType)) {
            return;
        }
        boolean changed = false;
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            Xposline.structXposline line = xposline.structEpbPosLine;
            if (line.mcId != null && line.mcId.length() != 0) {
                // The own price is restored only when pbNetPrice is set and non-zero; otherwise
                // the line keeps its current netPrice.
                if (line.pbNetPrice != null && line.pbNetPrice.signum() != 0) {
                    line.netPrice = line.pbNetPrice;
                }
                clearCampaign(line);
                // This is set even if no campaign applies later, so removing a campaign still
                // triggers the recalculation.
                changed = true;
            }
        }
        Date now = XposCommonUtility.getDocDate();
        // The time is compared as HH:mm text against TIME_FROM and TIME_TO. DATE_TO is compared
        // with the truncated date, so a campaign ending today lasts all day.
        String time = new SimpleDateFormat("HH:mm").format(now);
        List<Object> campaigns = LocalPersistence.getResultList(PosMcMas.class,
                "SELECT * FROM POS_MC_MAS WHERE ORG_ID = ? AND STATUS_FLG = 'E' AND (DATE_FROM IS NULL OR DATE_FROM <= ?) AND (DATE_TO IS NULL OR DATE_TO >= ?)"
                + " AND (TIME_FROM IS NULL OR TIME_FROM <= ?) AND (TIME_TO IS NULL OR TIME_TO >= ?) ORDER BY DOC_DATE, REC_KEY",
                new Object[]{XposGlobal.xposlogic.xposSetting.orgId, now, XposCommonUtility.getTruncDate(now), time, time});
        for (Object campaign : campaigns) {
            PosMcMas posMcMas = (PosMcMas) campaign;
            if (!isOpen(posMcMas, atPayment)) {
                continue;
            }
            for (Object item : LocalPersistence.getResultList(PosMcItem.class, "SELECT * FROM POS_MC_ITEM WHERE MAS_REC_KEY = ? ORDER BY PRIORITY_NO, LINE_NO",
                    new Object[]{posMcMas.getRecKey()})) {
                // Each item of a campaign works on the lines that earlier items left free.
                changed |= applyItem(posMcMas, (PosMcItem) item);
            }
        }
        if (changed) {
            for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
                // setDisc works on the current line in xposlogic, so each line is made current
                // first. The loop leaves the last line as the current one.
                XposGlobal.xposlogic.xposline = xposline;
                XposCommonUtility.setDisc();
                xposline.calDocumentLineTotalAfterDisc();
            }
            XposBussinessUtility.calDocumentMasTotal();
        }
    }

    private static boolean isOpen(PosMcMas posMcMas, boolean atPayment) {
        String vipId = XposGlobal.xposlogic.xposmas.vipID;
        if (YES_CHARACTER.equals(posMcMas.getVipBirthdayFlg())) {
            // A birthday campaign is closed when no birthday points type is found for the VIP, or
            // when any log row already records this campaign for this VIP.
            if (XposCommonUtility.getCalVipBirthdayPtsType(vipId) == null || ((Number) LocalPersistence.getSingleResult(
                    "SELECT COUNT(*) FROM POS_MC_VIP_LOG WHERE CAM_REC_KEY = ? AND VIP_ID = ?", new Object[]{posMcMas.getRecKey(), vipId})).intValue() > 0) {
                return false;
            }
        }
        // This reads as: no pay method, or (at payment and the sale's pay method matches).
        return posMcMas.getPmId() == null || posMcMas.getPmId().length() == 0 || atPayment && posMcMas.getPmId().equals(XposGlobal.xposlogic.xposmas.pmId);
    }

    private static boolean applyItem(PosMcMas posMcMas, PosMcItem posMcItem) {
        Object[] keys = new Object[]{posMcItem.getRecKey(), posMcMas.getRecKey()};
        List<Object> buys = LocalPersistence.getResultList(PosMcItemBuy.class, "SELECT * FROM POS_MC_ITEM_BUY WHERE MAS_REC_KEY = ? AND MAIN_REC_KEY = ? ORDER BY REC_KEY", keys);
        List<Object> cams = LocalPersistence.getResultList(PosMcItemCam.class, "SELECT * FROM POS_MC_ITEM_CAM WHERE MAS_REC_KEY = ? AND MAIN_REC_KEY = ? ORDER BY REC_KEY", keys);
        // An item with no buy condition never applies, even if it has rewards.
        if (buys.isEmpty()) {
            return false;
        }
        List<Xposline.structXposline> free = new ArrayList<Xposline.structXposline>();
        for (Xposline xposline : XposGlobal.xposlogic.xposlineList) {
            Xposline.structXposline line = xposline.structEpbPosLine;
            // Only lines with no campaign, not points items, and with a positive quantity are
            // free, so return lines never join.
            if ((line.mcId == null || line.mcId.length() == 0) && !XposConstants.POINTS_ITEM.equals(line.lineType) && line.stkQty.signum() > 0) {
                free.add(line);
            }
        }
        List<Xposline.structXposline> bought = new ArrayList<Xposline.structXposline>();
        List<BigDecimal> buyPrices = new ArrayList<BigDecimal>();
        for (Object buy : buys) {
            PosMcItemBuy posMcItemBuy = (PosMcItemBuy) buy;
            BigDecimal needed = posMcItemBuy.getQty() == null ? BigDecimal.ONE : posMcItemBuy.getQty();
            // This loop walks a copy because lines are removed from free inside it. A matching
            // line is taken whole while any need remains. With a need of 2 and matching lines of 1
            // and 3, both are taken, the need ends at -2, and a third matching line stays free.
            for (Xposline.structXposline line : new ArrayList<Xposline.structXposline>(free)) {
                if (needed.signum() > 0 && matches(line, posMcItemBuy.getStkId(), null, posMcItemBuy.getBrandId(), categories(posMcItemBuy))) {
                    needed = needed.subtract(line.stkQty);
                    free.remove(line);
                    bought.add(line);
                    // The buy price is kept only when the price flag is Y; null leaves the line's
                    // own price. The list is parallel to bought by index.
                    buyPrices.add(YES_CHARACTER.equals(posMcItemBuy.getPriceFlg()) ? posMcItemBuy.getNetPrice() : null);
                }
            }
            if (needed.signum() > 0) {
                // Nothing has been written to any line yet, so an item that fails leaves every
                // line unchanged.
                return false;
            }
        }
        for (int i = 0; i < bought.size(); i++) {
            join(bought.get(i), posMcMas, posMcItem, buyPrices.get(i));
        }
        for (Object cam : cams) {
            PosMcItemCam posMcItemCam = (PosMcItemCam) cam;
            BigDecimal left = posMcItemCam.getQty() == null ? BigDecimal.ONE : posMcItemCam.getQty();
            for (Xposline.structXposline line : new ArrayList<Xposline.structXposline>(free)) {
                // A reward takes a line only if the whole line quantity fits in what is left. With
                // 2 left, lines of 1, 1 and 1 give two takers, and a line of 3 is skipped.
                if (left.compareTo(line.stkQty) >= 0 && matches(line, posMcItemCam.getStkId(), posMcItemCam.getPluId(), posMcItemCam.getBrandId(), categories(posMcItemCam))) {
                    left = left.subtract(line.stkQty);
                    free.remove(line);
                    join(line, posMcMas, posMcItem, posMcItemCam.getNetPrice());
                }
            }
        }
        // The item counts as applied once its buys are met, even if no reward line matched.
        return true;
    }

    private static void join(Xposline.structXposline line, PosMcMas posMcMas, PosMcItem posMcItem, BigDecimal campaignPrice) {
        line.mcId = posMcMas.getMcId();
        line.subMcId = posMcItem.getSubMcId();
        line.subMcRemark = posMcItem.getSubMcId();
        // The marker is V when the campaign is a birthday campaign, which wins over P when the max
        // promotion flag is also set.
        line.pbcamType = YES_CHARACTER.equals(posMcMas.getVipBirthdayFlg()) ? "V" : YES_CHARACTER.equals(posMcMas.getMaxPromoFlg()) ? "P" : EMPTY;
        line.pbcamRecKey = posMcMas.getRecKey();
        line.pbcamCode = posMcMas.getMcId();
        line.pbcamLocId = posMcMas.getLocId();
        line.pbcamDocId = posMcMas.getMcId();
        // The item's flags overwrite the line's only when the item sets them; clearCampaign later
        // puts back the line's own flags.
        if (posMcItem.getHeadFlg() != null) {
            line.headFlg = posMcItem.getHeadFlg().toString();
        }
        if (posMcItem.getVipDiscFlg() != null) {
            line.vipDiscFlg = posMcItem.getVipDiscFlg().toString();
        }
        if (posMcItem.getPtsFlg() != null) {
            line.ptsFlg = posMcItem.getPtsFlg().toString();
        }
        // A null campaign price leaves both netPrice and camPrice as they were.
        if (campaignPrice != null) {
            line.netPrice = campaignPrice;
            line.camPrice = campaignPrice;
        }
    }

    private static void clearCampaign(Xposline.structXposline line) {
        line.mcId = EMPTY;
        line.subMcId = EMPTY;
        line.subMcRemark = EMPTY;
        line.pbcamType = EMPTY;
        line.pbcamRecKey = null;
        line.pbcamCode = EMPTY;
        line.pbcamLocId = EMPTY;
        line.pbcamDocId = EMPTY;
        line.camPrice = BigDecimal.ZERO;
        line.headFlg = own(line.pbHeadFlg, line.headFlg);
        line.vipDiscFlg = own(line.pbVipDiscFlg, line.vipDiscFlg);
        line.ptsFlg = own(line.pbPtsFlg, line.ptsFlg);
    }

    /**
     * The flag of the item's price, where the line has it (a line recalled, returned or collected
     * has none); else the line's flag.
     */
    private static String own(String priceFlag, String lineFlag) {
        return priceFlag == null || priceFlag.length() == 0 ? lineFlag : priceFlag;
    }

    /**
     * A line meets a condition when it has each of the condition's stock, PLU, brand and
     * categories that the condition names.
     */
    private static boolean matches(Xposline.structXposline line, String stkId, String pluId, String brandId, String[] categories) {
        // Category i of the condition is checked against the line's category i+1. Both arrays
        // always hold eight entries.
        String[] lineCategories = {line.cat1Id, line.cat2Id, line.cat3Id, line.cat4Id, line.cat5Id, line.cat6Id, line.cat7Id, line.cat8Id};
        for (int i = 0; i < categories.length; i++) {
            if (!meets(lineCategories[i], categories[i])) {
                return false;
            }
        }
        return meets(line.stkId, stkId) && meets(line.pluId, pluId) && meets(line.brandId, brandId);
    }

    private static boolean meets(String value, String condition) {
        // An empty or null condition matches anything; a named one needs an exact match, so a line
        // with a null value fails it.
        return condition == null || condition.length() == 0 || condition.equals(value);
    }

    private static String[] categories(PosMcItemBuy buy) {
        return new String[]{buy.getCat1Id(), buy.getCat2Id(), buy.getCat3Id(), buy.getCat4Id(), buy.getCat5Id(), buy.getCat6Id(), buy.getCat7Id(), buy.getCat8Id()};
    }

    private static String[] categories(PosMcItemCam cam) {
        return new String[]{cam.getCat1Id(), cam.getCat2Id(), cam.getCat3Id(), cam.getCat4Id(), cam.getCat5Id(), cam.getCat6Id(), cam.getCat7Id(), cam.getCat8Id()};
    }

    private static final String EMPTY = "";
    private static final Character YES_CHARACTER = Character.valueOf('Y');
}
