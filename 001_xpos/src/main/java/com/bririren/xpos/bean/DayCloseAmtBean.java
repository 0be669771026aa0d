package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;

/**
 * Bound bean for one day-close line. Every setter fires a property change carrying the old and new
 * value so registered listeners see each update.
 */
public class DayCloseAmtBean {

    public BigDecimal getVerifyAmt() {
        return verifyAmt;
    }

    public void setVerifyAmt(BigDecimal verifyAmt) {
        BigDecimal oldVerifyAmt = this.verifyAmt;
        this.verifyAmt = verifyAmt;
        // An event fires unless old and new are both non-null and equal. BigDecimal equality
        // counts scale, so replacing 1.0 with 1.00 still fires.
        propertyChangeSupport.firePropertyChange(PROP_VERIFY_AMT, oldVerifyAmt, verifyAmt);
    }
    private BigDecimal verifyAmt;
    public static final String PROP_VERIFY_AMT = "verifyAmt";

    /**
     * Default constructor
     */
    public DayCloseAmtBean() {
    }
    /**
     * Property change support object containing API methods to maintain JavaBean standards.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a listener. This method is specified in JavaBean standards.
     *
     * @param listener Adds a listener.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        // Adding the same listener twice makes it notified twice; each remove drops one
        // registration.
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    /**
     * Removes a listener. This method is specified in JavaBean standards.
     *
     * @param listener Removes a listener.
     */
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
    private String pmId;
    public static final String PROP_PM_ID = "pmId";

    public String getPmId() {
        return pmId;
    }

    public void setPmId(String pmId) {
        String oldPmId = this.pmId;
        this.pmId = pmId;
        propertyChangeSupport.firePropertyChange(PROP_PM_ID, oldPmId, pmId);
    }
    private String name;
    public static final String PROP_NAME = "name";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name);
    }
    private BigDecimal systemAmt;
    public static final String PROP_SYSTEM_AMT = "systemAmt";

    public BigDecimal getSystemAmt() {
        return systemAmt;
    }

    public void setSystemAmt(BigDecimal systemAmt) {
        BigDecimal oldSystemAmt = this.systemAmt;
        this.systemAmt = systemAmt;
        propertyChangeSupport.firePropertyChange(PROP_SYSTEM_AMT, oldSystemAmt, systemAmt);
    }
    private BigDecimal diffAmt;
    public static final String PROP_DIFF_AMT = "diffAmt";

    public BigDecimal getDiffAmt() {
        return diffAmt;
    }

    /**
     * The value is stored as given. Nothing here derives it from systemAmt and verifyAmt, so
     * callers must keep the three consistent.
     */
    public void setDiffAmt(BigDecimal diffAmt) {
        BigDecimal oldDiffAmt = this.diffAmt;
        this.diffAmt = diffAmt;
        propertyChangeSupport.firePropertyChange(PROP_DIFF_AMT, oldDiffAmt, diffAmt);
    }
    private String currId;
    public static final String PROP_CURR_ID = "currId";

    public String getCurrId() {
        return currId;
    }

    public void setCurrId(String currId) {
        String oldCurrId = this.currId;
        this.currId = currId;
        propertyChangeSupport.firePropertyChange(PROP_CURR_ID, oldCurrId, currId);
    }
    /**
     * Null until set. Setting an equal Integer again fires no event.
     */
    private Integer lineNo;
    public static final String PROP_LINE_NO = "lineNo";

    /**
     * Getter of lineNo. (Getter means to get the property.)
     *
     * @return Returns the lineNo.
     */
    public Integer getLineNo() {
        return lineNo;
    }

    /**
     * Setter of lineNo. (Setter means to set the property.)
     *
     * @param lineNo The lineNo to set.
     */
    public void setLineNo(Integer lineNo) {
        Integer oldLineNo = this.lineNo;
        this.lineNo = lineNo;
        propertyChangeSupport.firePropertyChange(PROP_LINE_NO, oldLineNo, lineNo);
    }
}
