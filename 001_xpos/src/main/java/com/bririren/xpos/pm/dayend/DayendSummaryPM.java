/*
 * Holds one DayendSummaryBean and fills its system and verified totals through calculate, which
 * first zeroes both fields and then writes the given values; views read that same bean instance
 * through getDayendSummaryBean.
 */
package com.bririren.xpos.pm.dayend;

import com.bririren.xpos.bean.DayendSummaryBean;

public class DayendSummaryPM {
    
    public void calculate(double totalSystemAmt, double totalVerifyAmt) {        
        this.reset();
        
        this.dayendSummaryBean.setTotalSystemAmt(totalSystemAmt);
        this.dayendSummaryBean.setTotalVerifyAmt(totalVerifyAmt);
    }
    
    private void reset() {
        this.dayendSummaryBean.setTotalSystemAmt(0);
        this.dayendSummaryBean.setTotalVerifyAmt(0);
    }
    
    private final DayendSummaryBean dayendSummaryBean = new DayendSummaryBean();

    public DayendSummaryBean getDayendSummaryBean() {
        return dayendSummaryBean;
    }
    
}
