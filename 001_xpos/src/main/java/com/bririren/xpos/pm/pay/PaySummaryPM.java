/*
 * Keeps one PaySummaryBean for the payment screen and fills its seven figures from the caller's
 * values in calculate; nothing here derives one figure from another, so the caller must pass a
 * consistent set.
 */
package com.bririren.xpos.pm.pay;

import com.bririren.xpos.bean.PaySummaryBean;

public class PaySummaryPM {
    
    /**
     * Zeroes every field through reset before writing, so each bean setter receives two calls per
     * calculate.
     */
    public void calculate(double grossTotal, double discount, double total, double payment, double balance, double tender, double change) {        
        this.reset();
        
        this.paySummaryBean.setGrossTotal(grossTotal);
        this.paySummaryBean.setDiscount(discount);
        this.paySummaryBean.setTotal(total);
        this.paySummaryBean.setPayment(payment);
        this.paySummaryBean.setBalance(balance);
        this.paySummaryBean.setTender(tender);
        this.paySummaryBean.setChange(change);
    }
    
    private void reset() {
        
        this.paySummaryBean.setGrossTotal(0);
        this.paySummaryBean.setDiscount(0);
        this.paySummaryBean.setTotal(0);
        this.paySummaryBean.setPayment(0);        
        this.paySummaryBean.setBalance(0);
        this.paySummaryBean.setTender(0);
        this.paySummaryBean.setChange(0);
    }
    
    private final PaySummaryBean paySummaryBean = new PaySummaryBean();

    public PaySummaryBean getPaySummaryBean() {
        return paySummaryBean;
    }
    
}
