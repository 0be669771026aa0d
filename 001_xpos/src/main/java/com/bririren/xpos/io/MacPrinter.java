package com.bririren.xpos.io;

import com.bririren.xpos.utl.XposGlobal;

import java.io.File;

/**
 * Printing on macOS through lpr: the receipt is written to a report file (named after the print
 * port, in the temporary folder), which lpr then sends to the printer; the drawer is opened by
 * sending the cash command to the printer raw.
 */
public class MacPrinter {

    public static boolean isMacOS() {
        return System.getProperty("os.name").toLowerCase().startsWith("mac");
    }

    public static String getMacReportFileName(String printPort) {
        return new File(System.getProperty("java.io.tmpdir"), new File(printPort).getName() + ".rpt").getPath();
    }

    /**
     * Sends the report file to the printer, and, when asked, the drawer command.
     */
    public static void callLprPrinter(String printerName, String reportFileName, boolean printFile, boolean openDrawer) throws Exception {
        if (printFile) {
            new ProcessBuilder("lpr", "-P", printerName, reportFileName).start();
        }
        if (openDrawer) {
            File drawerFile = File.createTempFile("drawer", ".cmd");
            new XposPrint(drawerFile.getPath()).sendCommand(XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.cashCommand));
            new ProcessBuilder("lpr", "-P", printerName, "-o", "raw", drawerFile.getPath()).start();
        }
    }
}
