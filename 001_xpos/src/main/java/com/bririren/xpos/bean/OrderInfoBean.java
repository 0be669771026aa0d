/*
 * Holds the five text fields of the sale header and tells registered listeners of each change
 * through one shared PropertyChangeSupport. Each setter reads the old value, stores the new one,
 * then fires an event under the matching PROP_ name. A listener registered once therefore hears
 * about all five fields. PropertyChangeSupport skips the event when the old and new values are
 * equal and both non-null, so setting the same customer twice gives one event.
 */
package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * The header of the current sale as the order panel shows it: the customer, the transaction type,
 * online or offline, and the till's POS number.
 */
public class OrderInfoBean {

    /**
     * These strings are the property names in the fired events, so a listener that compares
     * against a literal stops matching if one of them changes.
     */
    public static final String PROP_CUSTOMERID = "customerId";
    public static final String PROP_CUSTOMERNAME = "customerName";
    public static final String PROP_TYPE = "type";
    public static final String PROP_NETWORKTYPE = "networkType";
    public static final String PROP_POSNO = "posNo";

    private String customerId;
    private String customerName;
    private String type;
    private String networkType;
    private String posNo;
    /**
     * Created with this bean as the event source, so every event's getSource() is this bean.
     */
    private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

    public OrderInfoBean() {
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        // The old value is read before the field is overwritten so that the event can carry both
        // values.
        String oldCustomerId = this.customerId;
        this.customerId = customerId;
        propertyChangeSupport.firePropertyChange(PROP_CUSTOMERID, oldCustomerId, customerId);
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        String oldCustomerName = this.customerName;
        this.customerName = customerName;
        propertyChangeSupport.firePropertyChange(PROP_CUSTOMERNAME, oldCustomerName, customerName);
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        String oldType = this.type;
        this.type = type;
        propertyChangeSupport.firePropertyChange(PROP_TYPE, oldType, type);
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        String oldNetworkType = this.networkType;
        this.networkType = networkType;
        propertyChangeSupport.firePropertyChange(PROP_NETWORKTYPE, oldNetworkType, networkType);
    }

    public String getPosNo() {
        return posNo;
    }

    public void setPosNo(String posNo) {
        String oldPosNo = this.posNo;
        this.posNo = posNo;
        propertyChangeSupport.firePropertyChange(PROP_POSNO, oldPosNo, posNo);
    }
}
