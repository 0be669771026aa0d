/*
 * Stand-in for the host shell: shows an error to the user.
 */
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbExceptionMessenger {

    public static void showExceptionMessage(Throwable throwable) {
        JOptionPane.showMessageDialog(null, String.valueOf(throwable.getMessage()), throwable.getClass().getSimpleName(), JOptionPane.ERROR_MESSAGE);
    }
}
