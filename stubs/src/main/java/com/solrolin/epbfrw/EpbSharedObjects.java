/*
 * Stand-in for the host shell: the session values of the running shell (org, location, user,
 * charset, site number), its frame and desktop, and its number formats.
 */
package com.solrolin.epbfrw;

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
     * The format of a quantity, up to four decimals.
     */
    public static NumberFormat getQuantityFormat() {
        return new DecimalFormat("#,##0.####");
    }
}
