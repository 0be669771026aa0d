/*
 * Holds two day-end totals, system and verified, as doubles. It notifies registered
 * PropertyChangeListeners with the old and new value, under the matching PROP_ name, whenever
 * either total is set.
 */
package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class DayendSummaryBean {

    public double getTotalSystemAmt() {
        return totalSystemAmt;
    }

    public void setTotalSystemAmt(double totalSystemAmt) {
        double oldTotalSystemAmt = this.totalSystemAmt;
        this.totalSystemAmt = totalSystemAmt;
        // The values are boxed to Double, and PropertyChangeSupport sends no event when old and
        // new are equal. For example, setting 10.0 twice fires only once.
        propertyChangeSupport.firePropertyChange(PROP_TOTAL_SYSTEM_AMT, oldTotalSystemAmt, totalSystemAmt);
    }
    public static final String PROP_TOTAL_SYSTEM_AMT = "totalSystemAmt";

    public DayendSummaryBean() {
    }
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public double getTotalVerifyAmt() {
        return totalVerifyAmt;
    }

    public void setTotalVerifyAmt(double totalVerifyAmt) {
        double oldTotalVerifyAmt = this.totalVerifyAmt;
        this.totalVerifyAmt = totalVerifyAmt;
        propertyChangeSupport.firePropertyChange(PROP_TOTAL_VERIFY_AMT, oldTotalVerifyAmt, totalVerifyAmt);
    }
    /**
     * Both totals start at 0.0, so a first set to 0.0 fires nothing.
     */
    private double totalSystemAmt;
    private double totalVerifyAmt;
    public static final String PROP_TOTAL_VERIFY_AMT = "totalVerifyAmt";

}
