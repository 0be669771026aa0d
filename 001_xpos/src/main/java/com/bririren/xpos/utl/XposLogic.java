/*
 * Holds the in-progress POS transaction: a header, a current line and a current payment acting as
 * cursors, the lists they are appended to, audit records and print-layout counters. Callers first
 * call addPosline or addXpospay to create a fresh cursor with its line number, fill it in, and
 * then append it with addXposlineToList or addXpospayToList. getXposline and getXpospay load an
 * existing entry back into the cursor. Line ordering reads appSettingFirstLine through
 * XposGlobal.xposlogic, not through this instance, so that global must be set first. InitXposLogic
 * resets per-transaction data between sales.
 */
package com.bririren.xpos.utl;

import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Posaudit;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class XposLogic {

    public XposSetting xposSetting;
    public Xposmas xposmas;
    public Xposline xposline;
    public Xpospay xpospay;
    /**
     * Lists owned by this object. InitXposLogic clears them in place rather than replacing them,
     * so outside references to them stay valid.
     */
    public List<Xposline> xposlineList;
    public List<Xpospay> xpospayList;
    public List<Posaudit> xposauditList;
    public XposPlu xposPlu;
    public XposVip xposVip;
    public Set<String> scanPluList;
    public List<PosPayMethod> posPayMethods;
    public XPosStructPrint xposStructPrint;

    /**
     * A separate scratch list and line, kept apart from xposlineList and reset by InitXposLogic.
     */
    public List<Xposline> xposlineListMcTemp;
    public Xposline xposlineMcTemp;

    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";

    /**
     * Builds empty transaction state and creates the settings object from the given ids.
     */
    public XposLogic(String orgId, String locId, String appCode) {
        xposSetting = new XposSetting(orgId, locId, appCode);
        xposmas = new Xposmas();
        xposline = new Xposline();
        xpospay = new Xpospay();
        xposlineList = new ArrayList<Xposline>();
        xpospayList = new ArrayList<Xpospay>();
        xposauditList = new ArrayList<Posaudit>();
        xposPlu = new XposPlu();
        xposVip = new XposVip();

        scanPluList = new HashSet<String>();
        posPayMethods = new ArrayList<PosPayMethod>();

        xposStructPrint = new XPosStructPrint();

        xposlineMcTemp = new Xposline();
        xposlineListMcTemp = new ArrayList<Xposline>();
    }

    // Print layout state
    public class XPosStructPrint {

        /**
         * The int counters start at zero and the BigDecimal totals below start null, so the totals
         * need assigning before any arithmetic.
         */
        public int currentPage;
        public int currentPagePrintRows; // Current page total printed rows

        public int currentPagePrintSaleDtlRows;
        public int currentPageSaleDtlRowsFrom;
        public int currentPageSaleDtlRowsTo;

        public int totalPagesOccupied;
        public int eachPagePrintRows; // Every page print rows, use for init first page print rows
        public int headHeadRows; // print in head, usually the received footer area of customer
        public int headMiddleRows; // print in head, usually the customer footer area
        public int headEndRows; // print in end, usually the shop footer area

        public int eachSaleDtlRowsOccupied; // How many rows for one sale detail
        public int totalSaleDtlRowsOccupied;

        public int eachPaymentRowsOccupied; // How many rows for one sale payment
        public int totalPaymentRowsOccupied;

        public int eachPagePrintSaleDtlRows; // How many rows print sale detail to every page
        public int firstPagePrintSaleDtlRows; // How many rows print sale detail to first page
        public int lastPagePrintSaleDtlRows; // How many rows print sale detail to last page

        public BigDecimal currentPageQty;
        public BigDecimal currentPageGrandTotal;

        public int printTimes;

        public String breakCmd;

        public String headHeadFlg;
        public String headMiddleFlg;
        public String headEndFlg;
    }

    /**
     * Starts a new transaction by replacing xposmas and clearing the line, payment, audit and
     * scratch data. xposSetting, xposline, xpospay, xposPlu, xposVip, scanPluList and
     * posPayMethods are left as they are.
     */
    public void InitXposLogic(String orgId, String locId, String appCode) {
        xposmas = new Xposmas();
        xposlineList.clear();
        xpospayList.clear();
        xposauditList.clear();

        if (xposlineListMcTemp != null) {
            xposlineListMcTemp.clear();
        }
        if (xposlineMcTemp != null) {
            xposlineMcTemp.initXposline();
        }
    }

    /**
     * If the index is out of range, the error is printed and xposline keeps its previous object,
     * so callers get no exception.
     */
    public void getXposline(int index) {
        try {
            xposline = xposlineList.get(index);
        } catch (Throwable e) {
            System.out.println("Get pos line failed!");
        }
    }

    /**
     * Inserts the current cursor at the given index and shifts later entries, but no lineNo values
     * are renumbered. An index above the list size throws.
     */
    public void insertPoslineToList(int index) {
        xposlineList.add(index, xposline);
    }

    public void addPosline() {
        addPosline(false);
    }

    /**
     * Replaces the cursor with a new line but does not add it to the list. When isCopy is true,
     * lineNo is left as the new Xposline sets it.
     */
    public void addPosline(boolean isCopy) {
        xposline = new Xposline();
        if (!isCopy) {
            if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null
                    && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                //*** First line
                xposline.structEpbPosLine.lineNo = 1;
                // In first-line mode, existing lines numbered 1 and 2 become 2 and 3, and the new
                // line takes 1.
                Iterator it = xposlineList.iterator();
                while (it.hasNext()) {
                    Xposline tempPosline = (Xposline) it.next();
                    tempPosline.structEpbPosLine.lineNo = tempPosline.structEpbPosLine.lineNo + 1;
                }
                //*** End first line
            } else {
                // Otherwise the new line is numbered one past the current count, so with two lines
                // it gets lineNo 3.
                xposline.structEpbPosLine.lineNo = xposlineList.size() + 1;
            }
        }
        //use for object key
        xposline.structEpbPosLine.recKey = new BigDecimal(-1L * System.currentTimeMillis() - xposlineList.size());
    }

    /**
     * Unlike getXposline, an out-of-range index here throws IndexOutOfBoundsException.
     */
    public void getXpospay(int index) {
        xpospay = xpospayList.get(index);
    }

    public void addXpospayToList() {
        xpospayList.add(xpospay);
    }

    /**
     * Payments are always numbered one past the current count and always appended at the end.
     */
    public void addXpospay() {
        xpospay = new Xpospay();
        xpospay.structPosPay.lineNo = xpospayList.size() + 1;
    }

    /*
     * Table POSLINE details
     */
    public void addXposlineToList() {
        // Must see the same appSettingFirstLine value as the matching addPosline call: first-line
        // mode inserts at index 0, where lineNo 1 belongs. If the setting changes between the two
        // calls, list position and lineNo no longer agree.
        if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null
                && YES.equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
            xposlineList.add(0, xposline);
        } else {
            xposlineList.add(xposline);
        }
    }

    /*
     * Table POSAUDIT details
     */
    public void addPosauditToList(Posaudit posaudit) {
        xposauditList.add(posaudit);
    }
}
