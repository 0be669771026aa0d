/*
 * Stand-in for the host framework: a stock's selling price, as the price book gives it.
 */
package com.solrolin.epbett.bean;

import java.math.BigDecimal;

public class SellingPriceBean {

    private final BigDecimal listPrice;
    private final String discChr;
    private final BigDecimal discNum;
    private final BigDecimal netPrice;

    public SellingPriceBean(BigDecimal listPrice, String discChr, BigDecimal discNum, BigDecimal netPrice) {
        this.listPrice = listPrice;
        this.discChr = discChr;
        this.discNum = discNum;
        this.netPrice = netPrice;
    }

    public BigDecimal getListPrice() {
        return listPrice;
    }

    public String getDiscChr() {
        return discChr;
    }

    public BigDecimal getDiscNum() {
        return discNum;
    }

    public BigDecimal getNetPrice() {
        return netPrice;
    }
}
