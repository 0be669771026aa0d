/*
 * Stand-in for the host framework: functions it gives an app's fields.
 */
package com.solrolin.epbtls;

import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbtls.internal.AllInOneInputVerifierWrapper;

import java.awt.Window;

import javax.swing.JComponent;
import javax.swing.JTextField;

public class EpbFunctionProvider {

    /**
     * The field passes when it is empty or holds a value of the button's list.
     */
    public static void provideValidateFromListFunctionFor(JTextField textField, GeneralLovButton lovButton) {
        textField.setInputVerifier(new AllInOneInputVerifierWrapper((AllInOneInputVerifierWrapper) textField.getInputVerifier()) {
            @Override
            public boolean selfishVerify(JComponent component) {
                String value = textField.getText();
                return value == null || value.isEmpty() || lovButton.getLov().validateFromResultList(value);
            }
        });
    }

    /**
     * The host's script generation tool for the window: only the host's look, not here.
     */
    public static void provideScriptGenerationFunctionFor(Window window, Object script) {
    }
}
