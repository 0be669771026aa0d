/*
 * Stand-in for the host framework: the selling price of a stock from the price book INV_SALESPB,
 * the home org's row before a row for every org. The stand-in's price book has one price a
 * stock, whatever the date, quantity or store.
 */
package com.solrolin.epbett.util;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbett.bean.SellingPriceBean;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EpInvSalespbutl {

    /**
     * The stock's price, or null when the price book has none.
     */
    public static SellingPriceBean getSellingPrice(ApplicationHomeVariable applicationHomeVariable, Date date, String customerId, String priceType, String stkId,
        BigDecimal uomQty, BigDecimal uomRatio, BigDecimal stkQty) {
        List<Map<String, Object>> prices = LocalPersistence.getRows("SELECT LIST_PRICE, DISC_CHR, DISC_NUM, NET_PRICE FROM INV_SALESPB"
            + " WHERE STK_ID = ? AND (ORG_ID = ? OR ORG_ID IS NULL) ORDER BY ORG_ID", new Object[] {stkId, applicationHomeVariable.getHomeOrgId()});
        if (prices.isEmpty()) {
            return null;
        }
        Map<String, Object> price = prices.get(0);
        return new SellingPriceBean((BigDecimal) price.get("LIST_PRICE"), (String) price.get("DISC_CHR"), (BigDecimal) price.get("DISC_NUM"),
            (BigDecimal) price.get("NET_PRICE"));
    }

    public static SellingPriceBean getSellingPrice(ApplicationHomeVariable applicationHomeVariable, Date date, String customerId, String priceType, String stkId,
        BigDecimal uomQty, BigDecimal uomRatio, BigDecimal stkQty, boolean flag) {
        return getSellingPrice(applicationHomeVariable, date, customerId, priceType, stkId, uomQty, uomRatio, stkQty);
    }

    /**
     * The price for a move between two stores; the stand-in's price book has one price a stock.
     */
    public static SellingPriceBean getSellingPrice(ApplicationHomeVariable applicationHomeVariable, Date date, String customerId, String priceType, String stkId,
        BigDecimal uomQty, BigDecimal uomRatio, BigDecimal stkQty, String storeId1, String storeId2) {
        return getSellingPrice(applicationHomeVariable, date, customerId, priceType, stkId, uomQty, uomRatio, stkQty);
    }

    public static SellingPriceBean getSellingPrice(ApplicationHomeVariable applicationHomeVariable, Date date, String customerId, String priceType, String stkId,
        BigDecimal uomQty, BigDecimal uomRatio, BigDecimal stkQty, String storeId1, String storeId2, boolean flag) {
        return getSellingPrice(applicationHomeVariable, date, customerId, priceType, stkId, uomQty, uomRatio, stkQty);
    }
}
