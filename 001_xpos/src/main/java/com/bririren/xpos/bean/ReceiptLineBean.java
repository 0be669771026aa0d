package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.math.BigDecimal;

/**
 * One receipt line. Amount fields are BigDecimal and start null; every setter fires a property
 * change so bound listeners follow edits.
 */
public class ReceiptLineBean {

    public BigDecimal getNetPrice() {
        return netPrice;
    }

    /**
     * Setters do not validate: null, negative or zero values are stored as given.
     */
    public void setNetPrice(BigDecimal netPrice) {
        BigDecimal oldNetPrice = this.netPrice;
        // BigDecimal equality counts scale, so setting 2.50 over 2.5 fires an event even though
        // the amounts compare equal.
        this.netPrice = netPrice;
        propertyChangeSupport.firePropertyChange(PROP_NETPRICE, oldNetPrice, netPrice);
    }
    private BigDecimal netPrice;
    public static final String PROP_NETPRICE = "netPrice";

    /**
     * Default constructor
     */
    public ReceiptLineBean() {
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
        // A listener added twice is notified twice; each remove drops one registration.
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
    private String stkId;
    public static final String PROP_STK_ID = "stkId";

    /**
     * Getter of stkId. (Getter means to get the property.)
     *
     * @return Returns the stkId.
     */
    public String getStkId() {
        return stkId;
    }

    /**
     * Setter of stkId. (Setter means to set the property.)
     *
     * @param stkId The stkId to set.
     */
    public void setStkId(String stkId) {
        String oldStkId = this.stkId;
        this.stkId = stkId;
        propertyChangeSupport.firePropertyChange(PROP_STK_ID, oldStkId, stkId);
    }
    private String name;
    public static final String PROP_NAME = "name";

    /**
     * Getter of name. (Getter means to get the property.)
     *
     * @return Returns the name.
     */
    public String getName() {
        return name;
    }

    /**
     * Setter of name. (Setter means to set the property.)
     *
     * @param name The name to set.
     */
    public void setName(String name) {
        String oldName = this.name;
        this.name = name;
        propertyChangeSupport.firePropertyChange(PROP_NAME, oldName, name);
    }
    private BigDecimal stkQty;
    /**
     * The string must match the property name stkQty exactly, since listeners tell events apart by
     * this name.
     */
    public static final String PROP_STKQTY = "stkQty";

    /**
     * Getter of stkQty. (Getter means to get the property.)
     *
     * @return Returns the stkQty.
     */
    public BigDecimal getStkQty() {
        return stkQty;
    }

    /**
     * Setter of stkQty. (Setter means to set the property.)
     *
     * @param stkQty The stkQty to set.
     */
    public void setStkQty(BigDecimal stkQty) {
        BigDecimal oldStkQty = this.stkQty;
        this.stkQty = stkQty;
        propertyChangeSupport.firePropertyChange(PROP_STKQTY, oldStkQty, stkQty);
    }
    private BigDecimal listPrice;
    public static final String PROP_LIST_PRICE = "listPrice";

    /**
     * Getter of listPrice. (Getter means to get the property.)
     *
     * @return Returns the listPrice.
     */
    public BigDecimal getListPrice() {
        return listPrice;
    }

    /**
     * Setter of listPrice. (Setter means to set the property.)
     *
     * @param listPrice The listPrice to set.
     */
    public void setListPrice(BigDecimal listPrice) {
        BigDecimal oldListPrice = this.listPrice;
        this.listPrice = listPrice;
        propertyChangeSupport.firePropertyChange(PROP_LIST_PRICE, oldListPrice, listPrice);
    }
    /**
     * discChr and discNum are independent fields; setting one does not change the other or any
     * line total.
     */
    private String discChr;
    public static final String PROP_DISC_CHR = "discChr";

    /**
     * Getter of discChr. (Getter means to get the property.)
     *
     * @return Returns the discChr.
     */
    public String getDiscChr() {
        return discChr;
    }

    /**
     * Setter of discChr. (Setter means to set the property.)
     *
     * @param discChr The discChr to set.
     */
    public void setDiscChr(String discChr) {
        String oldDiscChr = this.discChr;
        this.discChr = discChr;
        propertyChangeSupport.firePropertyChange(PROP_DISC_CHR, oldDiscChr, discChr);
    }
    private BigDecimal discNum;
    public static final String PROP_DISC_NUM = "discNum";

    /**
     * Getter of discNum. (Getter means to get the property.)
     *
     * @return Returns the discNum.
     */
    public BigDecimal getDiscNum() {
        return discNum;
    }

    /**
     * Setter of discNum. (Setter means to set the property.)
     *
     * @param discNum The discNum to set.
     */
    public void setDiscNum(BigDecimal discNum) {
        BigDecimal oldDiscNum = this.discNum;
        this.discNum = discNum;
        propertyChangeSupport.firePropertyChange(PROP_DISC_NUM, oldDiscNum, discNum);
    }
    /**
     * Stored as given; nothing here derives it from listPrice, stkQty, discNum or netPrice, so
     * callers must recompute it after changing those.
     */
    private BigDecimal lineTotalAftDisc;
    public static final String PROP_LINETOTALAFTDISC = "lineTotalAftDisc";

    /**
     * Getter of lineTotalAftDisc. (Getter means to get the property.)
     *
     * @return Returns the lineTotalAftDisc.
     */
    public BigDecimal getLineTotalAftDisc() {
        return lineTotalAftDisc;
    }

    /**
     * Setter of lineTotalAftDisc. (Setter means to set the property.)
     *
     * @param lineTotalAftDisc The lineTotalAftDisc to set.
     */
    public void setLineTotalAftDisc(BigDecimal lineTotalAftDisc) {
        BigDecimal oldLineTotalAftDisc = this.lineTotalAftDisc;
        this.lineTotalAftDisc = lineTotalAftDisc;
        propertyChangeSupport.firePropertyChange(PROP_LINETOTALAFTDISC, oldLineTotalAftDisc, lineTotalAftDisc);
    }
    /**
     * Held separately from lineTotalAftDisc; this bean does not add the two or keep them in step.
     */
    private BigDecimal lineTotalTax;
    public static final String PROP_LINETOTALTAX = "lineTotalTax";

    /**
     * Getter of lineTotalTax. (Getter means to get the property.)
     *
     * @return Returns the lineTotalTax.
     */
    public BigDecimal getLineTotalTax() {
        return lineTotalTax;
    }

    /**
     * Setter of lineTotalTax. (Setter means to set the property.)
     *
     * @param lineTotalTax The lineTotalTax to set.
     */
    public void setLineTotalTax(BigDecimal lineTotalTax) {
        BigDecimal oldLineTotalTax = this.lineTotalTax;
        this.lineTotalTax = lineTotalTax;
        propertyChangeSupport.firePropertyChange(PROP_LINETOTALTAX, oldLineTotalTax, lineTotalTax);
    }
    /**
     * Null until assigned. Setting an equal Integer again fires no event.
     */
    private Integer rowNo;
    public static final String PROP_ROWNO = "rowNo";

    /**
     * Getter of rowNo. (Getter means to get the property.)
     *
     * @return Returns the rowNo.
     */
    public Integer getRowNo() {
        return rowNo;
    }

    /**
     * Setter of rowNo. (Setter means to set the property.)
     *
     * @param rowNo The rowNo to set.
     */
    public void setRowNo(Integer rowNo) {
        Integer oldRowNo = this.rowNo;
        this.rowNo = rowNo;
        propertyChangeSupport.firePropertyChange(PROP_ROWNO, oldRowNo, rowNo);
    }
}
