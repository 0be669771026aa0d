/*
 * Stand-in for the host shell: the session values of the running shell (org, location, user,
 * charset, site number), its frame and desktop, the folder it was launched from, and its number
 * formats; the database type, home name and transfer address that a client may set are kept and
 * not used here (one database, one application server).
 */
package com.solrolin.epbfrw;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

public class EpbSharedObjects {

    private static String charset;
    private static String locId;
    private static String orgId;
    private static String userId;
    private static String siteNum;
    private static JDesktopPane applicationDesktop;
    private static JFrame shellFrame;
    private static File applicationLaunchPath;
    private static int dbType;
    private static String homeName;
    private static String transferWsdl;

    public static String getCharset() {
        return charset;
    }

    public static void setCharset(String charset) {
        EpbSharedObjects.charset = charset;
    }

    public static String getLocId() {
        return locId;
    }

    public static void setLocId(String locId) {
        EpbSharedObjects.locId = locId;
    }

    public static String getOrgId() {
        return orgId;
    }

    public static void setOrgId(String orgId) {
        EpbSharedObjects.orgId = orgId;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setUserId(String userId) {
        EpbSharedObjects.userId = userId;
    }

    public static String getSiteNum() {
        return siteNum;
    }

    public static void setSiteNum(String siteNum) {
        EpbSharedObjects.siteNum = siteNum;
    }

    public static JDesktopPane getApplicationDesktop() {
        return applicationDesktop;
    }

    public static void setApplicationDesktop(JDesktopPane applicationDesktop) {
        EpbSharedObjects.applicationDesktop = applicationDesktop;
    }

    public static JFrame getShellFrame() {
        return shellFrame;
    }

    public static void setShellFrame(JFrame shellFrame) {
        EpbSharedObjects.shellFrame = shellFrame;
    }

    /**
     * The format of a number on a line, up to six decimals.
     */
    public static NumberFormat getLineNumberFormat() {
        return new DecimalFormat("#,##0.######");
    }

    /**
     * The format of an amount, two decimals.
     */
    public static NumberFormat getAmountFormat() {
        return new DecimalFormat("#,##0.00");
    }

    public static File getApplicationLaunchPath() {
        return applicationLaunchPath;
    }

    public static void setApplicationLaunchPath(File applicationLaunchPath) {
        EpbSharedObjects.applicationLaunchPath = applicationLaunchPath;
    }

    public static void setDbType(int dbType) {
        EpbSharedObjects.dbType = dbType;
    }

    public static void setHomeName(String homeName) {
        EpbSharedObjects.homeName = homeName;
    }

    public static void setTransferWsdl(String transferWsdl) {
        EpbSharedObjects.transferWsdl = transferWsdl;
    }

    /**
     * The format of a quantity, up to four decimals.
     */
    public static NumberFormat getQuantityFormat() {
        return new DecimalFormat("#,##0.####");
    }
}
