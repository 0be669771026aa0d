/*
 * Keeps one SummaryBean of order totals. calculate zeroes it and then writes quantity, price and
 * points. getSummaryBean hands out that same bean, so holders see each update.
 */
package com.bririren.xpos.pm;

import com.bririren.xpos.bean.SummaryBean;

public class SummaryPM {

    public void calculate(double totalQty, double receivable, int totalPoint) {
        reset();
        summaryBean.setTotalQuantity(totalQty);
        summaryBean.setTotalPrice(receivable);
        summaryBean.setTotalPoint(totalPoint);
    }

    private void reset() {
        summaryBean.setTotalQuantity(0.0);
        summaryBean.setTotalPrice(0.0);
        summaryBean.setTotalPoint(0.0);
    }
   
    private final SummaryBean summaryBean = new SummaryBean();
    
    public SummaryBean getSummaryBean() {
        return summaryBean;
    }
}
