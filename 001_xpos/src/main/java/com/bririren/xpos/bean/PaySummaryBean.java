/*
 * Holds payment figures as plain doubles: gross total, discount, total, payment, balance, tender
 * and change. No figure is computed from another here, so whoever sets them must keep them
 * consistent. Each setter stores its value and then fires a PropertyChangeEvent carrying the old
 * and new value under its PROP_ name, which lets bound views refresh.
 */
package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class PaySummaryBean {

    /**
     * The field is named totalGrossTotal, but the getter, setter and event all use "grossTotal".
     * Bean introspection and listeners therefore see the property as grossTotal.
     */
    public double getGrossTotal() {
        return totalGrossTotal;
    }

    public void setGrossTotal(double grossTotal) {
        double oldGrossTotal = this.totalGrossTotal;
        this.totalGrossTotal = grossTotal;
        // No event fires when the value is unchanged. For example, setting 5.0 while it already
        // holds 5.0 notifies no one.
        propertyChangeSupport.firePropertyChange(PROP_GROSSTOTAL, oldGrossTotal, grossTotal);
    }
    private double totalGrossTotal;
    public static final String PROP_GROSSTOTAL = "grossTotal";

    /**
     * Default constructor
     */
    public PaySummaryBean() {
    }
    /**
     * One registry serves all seven properties. A listener added here receives every property's
     * events, so it must check getPropertyName to tell them apart.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        double oldDiscount = this.discount;
        this.discount = discount;
        propertyChangeSupport.firePropertyChange(PROP_DISCOUNT, oldDiscount, discount);
    }
    /**
     * Like the other figures, it is 0.0 until set, so a first set to 0.0 fires nothing.
     */
    private double discount;
    public static final String PROP_DISCOUNT = "discount";

    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        double oldTotal = this.total;
        this.total = total;
        propertyChangeSupport.firePropertyChange(PROP_TOTAL, oldTotal, total);
    }
    private double total;
    public static final String PROP_TOTAL = "total";

    public double getPayment() {
        return payment;
    }

    public void setPayment(double payment) {
        double oldPayment = this.payment;
        this.payment = payment;
        propertyChangeSupport.firePropertyChange(PROP_PAYMENT, oldPayment, payment);
    }
    private double payment;
    public static final String PROP_PAYMENT = "payment";

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        double oldBalance = this.balance;
        this.balance = balance;
        propertyChangeSupport.firePropertyChange(PROP_BALANCE, oldBalance, balance);
    }
    private double balance;
    public static final String PROP_BALANCE = "balance";

    public double getTender() {
        return tender;
    }

    public void setTender(double tender) {
        double oldTender = this.tender;
        this.tender = tender;
        propertyChangeSupport.firePropertyChange(PROP_TENDER, oldTender, tender);
    }
    private double tender;
    public static final String PROP_TENDER = "tender";

    public double getChange() {
        return change;
    }

    /**
     * Stored as given, not derived from tender minus total, so callers must compute it before
     * setting.
     */
    public void setChange(double change) {
        double oldChange = this.change;
        this.change = change;
        propertyChangeSupport.firePropertyChange(PROP_CHANGE, oldChange, change);
    }
    private double change;
    public static final String PROP_CHANGE = "change";
}
