package com.bririren.xpos.bean;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Totals for the current receipt as primitive doubles, starting at 0.0. Values are not derived
 * from any receipt lines here.
 */
public class SummaryBean {

    public double getTotalQuantity() {
        return totalQuantity;
    }

    /**
     * The double is boxed for the event; an equal value fires nothing, while 0.0 versus -0.0
     * counts as a change.
     */
    public void setTotalQuantity(double totalQuantity) {
        double oldTotalQuantity = this.totalQuantity;
        this.totalQuantity = totalQuantity;
        propertyChangeSupport.firePropertyChange(PROP_TOTALQUANTITY, oldTotalQuantity, totalQuantity);
    }
    private double totalQuantity;
    public static final String PROP_TOTALQUANTITY = "totalQuantity";

    /**
     * Default constructor
     */
    public SummaryBean() {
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
        // The same listener added twice receives each event twice.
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

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        double oldTotalPrice = this.totalPrice;
        this.totalPrice = totalPrice;
        propertyChangeSupport.firePropertyChange(PROP_TOTALPRICE, oldTotalPrice, totalPrice);
    }
    private double totalPrice;
    public static final String PROP_TOTALPRICE = "totalPrice";

    /**
     * Getter of totalPoint. (Getter means to get the property.)
     *
     * @return Returns the totalPoint.
     */
    public double getTotalPoint() {
        return totalPoint;
    }

    /**
     * Setter of totalPoint. (Setter means to set the property.)
     *
     * @param totalPoint The totalPoint to set.
     */
    public void setTotalPoint(double totalPoint) {
        double oldTotalPoint = this.totalPoint;
        this.totalPoint = totalPoint;
        // This literal equals PROP_TOTALPOINT. Both must change together, or listeners keyed on
        // the constant miss this event.
        propertyChangeSupport.firePropertyChange("totalPoint", oldTotalPoint, totalPoint);
    }
    /**
     * Kept as double, so summed points can carry binary rounding error; round before display or
     * comparison.
     */
    private double totalPoint;
    public static final String PROP_TOTALPOINT = "totalPoint";
}
