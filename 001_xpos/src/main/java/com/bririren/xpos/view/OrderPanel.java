/*
 * Builds a read-only header strip of five text fields and two buttons in one flowing row, backed
 * by an OrderPM the panel creates for itself. The buttons run the OrderPM's select-customer and
 * clear-customer actions. When the OrderPM's customer bean reports a property change, show copies
 * the bean's customer, type, network and POS values into the fields. Nothing is shown until the
 * bean first fires a change.
 */
package com.bririren.xpos.view;

import com.bririren.xpos.bean.OrderInfoBean;
import com.bririren.xpos.pm.OrderPM;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The header of the sales screen: the customer with the buttons that pick and clear one, the
 * transaction type, online or offline, and the POS number, as the OrderPM's bean holds them.
 */
public class OrderPanel extends JPanel {

    /**
     * Public unlike the other fields, so other code can reach the type field directly.
     */
    public final JTextField transTypeTextField = newField("transTypeTextField", 8);
    private final OrderPM orderPM = new OrderPM();
    private final JTextField customerIdTextField = newField("customerIdTextField", 8);
    private final JTextField customerNameTextField = newField("customerNameTextField", 12);
    private final JTextField networkTypeTextField = newField("networkTypeTextField", 6);
    private final JTextField posNoTextField = newField("posNoTextField", 5);

    public OrderPanel() {
        setLayout(new FlowLayout(FlowLayout.LEADING, 4, 2));
        setBackground(new Color(204, 204, 255));
        add(new JLabel("VIP:"));
        add(customerIdTextField);
        add(customerNameTextField);
        add(newButton("selectCustomerButton", orderPM.getSelectCustomerAction()));
        add(newButton("clearCustomerButton", orderPM.getClearCustomerAction()));
        add(transTypeTextField);
        add(networkTypeTextField);
        add(new JLabel("POS:"));
        add(posNoTextField);
        orderPM.getCustomerBean().addPropertyChangeListener(evt -> show(orderPM.getCustomerBean()));
    }

    public OrderPM getOrderPM() {
        return orderPM;
    }

    /**
     * All five fields are rewritten on each call, whichever property changed; a null value from
     * the bean leaves its field empty, as JTextField.setText allows.
     */
    private void show(OrderInfoBean orderInfoBean) {
        customerIdTextField.setText(orderInfoBean.getCustomerId());
        customerNameTextField.setText(orderInfoBean.getCustomerName());
        transTypeTextField.setText(orderInfoBean.getType());
        networkTypeTextField.setText(orderInfoBean.getNetworkType());
        posNoTextField.setText(orderInfoBean.getPosNo());
    }

    private static JButton newButton(String name, javax.swing.Action action) {
        JButton button = new JButton(action);
        button.setName(name);
        // Not focusable, so clicking a button does not take keyboard focus from the component that
        // holds it.
        button.setFocusable(false);
        return button;
    }

    private static JTextField newField(String name, int columns) {
        JTextField textField = new JTextField(columns);
        textField.setName(name);
        // The fields only display the bean's values; the user cannot type in them.
        textField.setEditable(false);
        textField.setFont(new Font("Arial", Font.BOLD, 14));
        return textField;
    }
}
