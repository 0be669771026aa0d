/*
 * Stand-in for the host shell: shows a message to the user.
 */
package com.solrolin.epbmsg;

import javax.swing.JOptionPane;

public class EpbSimpleMessenger {

    public static void showSimpleMessage(String message) {
        JOptionPane.showMessageDialog(null, message);
    }
}
