/*
 * Stand-in for the application server's client: an answer as text for the user.
 */
package com.solrolin.epbwsc.util;

import com.bririren.ap.ReturnValueManager;

public class ReturnValueManagerFormatter {

    public static String getFormattedReturnValueManagerInformation(ReturnValueManager returnValueManager) {
        return returnValueManager.getMsgID();
    }
}
