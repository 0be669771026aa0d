/*
 * Stand-in for the report engine: a text field for a number; its check passes when the text is a
 * number.
 */
package com.solrolin.epbdtm.util;

import java.math.BigDecimal;

import javax.swing.JTextField;

public class NumberTextField extends JTextField {

    public boolean selfValidate() {
        try {
            new BigDecimal(getText().trim());
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
}
