/*
 * Stand-in for the host shell: its global settings; the level it logs errors at.
 */
package com.solrolin.epbglb;

import java.util.logging.Level;

public class EpbGlobalSetting {

    public static Level getLoggingLevel() {
        return Level.SEVERE;
    }
}
