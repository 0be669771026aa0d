package com.bririren.xpos.utl;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.io.IOException;

/**
 * The machine the till runs on: whether it is registered, its operating system, starting a
 * program, and whether a printer port is a network printer.
 */
public class XposSysUtility {

    /**
     * The till is registered when exactly one active POS_REG_MAS row has this machine's site
     * number as its POS_ID and a shop at the session's location: the row XposSetting reads the
     * till's number, shop and ports from.
     */
    public static boolean checkIfRegister() {
        Object count = LocalPersistence.getSingleResult("SELECT COUNT(*) FROM POS_REG_MAS WHERE POS_ID = ? AND STATUS_FLG = 'A' AND SHOP_ID IN (SELECT SHOP_ID FROM POS_SHOP_MAS WHERE LOC_ID = ?)",
                new Object[]{EpbSharedObjects.getSiteNum(), EpbSharedObjects.getLocId()});
        return ((Number) count).intValue() == 1;
    }

    /**
     * 0 on Windows, 1 on the others, which have a shell.
     */
    public static int getOsType() {
        return System.getProperty("os.name").toLowerCase().startsWith(XposConstants.WINDOWS) ? 0 : 1;
    }

    /**
     * Starts the command line as a program of its own and does not wait for it.
     */
    public static void runAppNoWait(String commandLine) throws IOException {
        Runtime.getRuntime().exec(commandLine);
    }

    /**
     * A port given as an IP address (four numbers joined by dots) is a network printer.
     */
    public static boolean isNetPort(String printPort) {
        return printPort != null && printPort.trim().matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }
}
