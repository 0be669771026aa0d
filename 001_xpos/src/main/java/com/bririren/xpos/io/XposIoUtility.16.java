package com.bririren.xpos.io;

import com.bririren.xpos.utl.XposCommonUtility;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbmsg.EpbSimpleMessenger;

/**
 * Drives the customer pole display from the current transaction in XposGlobal.xposlogic. Every
 * public method is static synchronized, so they lock the class and writes from different threads
 * cannot interleave on the port.
 */
public class XposIoUtility {

    /**
     * Shows the amount due. The TOTAL single command takes priority when it is configured.
     */
    public static synchronized void custDispPay() {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            if (singleCustDisp("TOTAL")) {
                return;
            }
            String output1 = "";
            String output2 = "";
            
            // Two decimals, for example a mustPay of 12.5 becomes "12.50".
            String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.mustPay);
            // Type "2" is a two-line display. Each part is padded to custDispLineSize, so the
            // amount starts exactly at the second line.
            if ("2".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                output1 = XposStringParser.setStringAlignment("Please Pay", "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "Y");
                output2 = XposStringParser.setStringAlignment(mustPay, "R", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "Y");
                custDisp(output1 + output2, 0);
            } else {
                // One-line display: the label and amount are joined with no space and aligned to a
                // single line.
                output1 = XposStringParser.setStringAlignment("Please Pay" + mustPay, "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "N", "N");
                custDisp(output1, 0);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display pay failed!");
        }
    }

    /**
     * Shows received and change. The CHANGE single command takes priority when it is configured.
     */
    public static synchronized void custDispPayDetail() {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            if (singleCustDisp("CHANGE")) {
                return;
            }
            String output1 = "";
            String output2 = "";
            String temp = "0.00";
            
            if ("2".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.receive);
                // The title is padded so that title, one space and amount fill one line exactly.
                // For example, with a line size of 20 and "100.00" (6 chars), the title gets 13,
                // and 13 + 1 + 6 = 20.
                int length = XposGlobal.xposlogic.xposSetting.custDispLineSize - temp.length() - 1;
                output1 = XposStringParser.setStringAlignment(XposGlobal.xposlogic.xposSetting.custDispPayTitle, "L", length, "N", "Y")
                        + " " + temp;
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.change);
                length = XposGlobal.xposlogic.xposSetting.custDispLineSize - temp.length() - 1;
                output2 = XposStringParser.setStringAlignment(XposGlobal.xposlogic.xposSetting.custDispChangeTitle,
                        "L", length, "N", "Y") + " " + temp;
                
                custDisp(output1+output2, 0);
            } else {
                // On a one-line display only the received amount is shown; the change is not.
                temp = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.receive);
                output1 = XposStringParser.setStringAlignment(temp, "L", XposGlobal.xposlogic.xposSetting.custDispLineSize, "Y", "N");
                
                custDisp(output1, 0);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display pay details failed!");
        }
    }

    /**
     * Returns true when a configured single-command display handled dispCode, and the caller must
     * then skip its own formatted output. Returns false when the command for dispCode is null or
     * empty, when dispCode is not one of PRICE, TOTAL, PAY, CHANGE or WELCOME, or when anything
     * throws. A false return lets the caller fall back to its own layout.
     */
    public static synchronized boolean singleCustDisp(String dispCode) {
        try {
            if (!XposCommonUtility.enableCustomerDisp()) {
                return false;
            }

            if (dispCode.equals("PRICE")) {
                if (XposGlobal.xposlogic.xposSetting.dispPriceCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispPriceCmd)) {
                    return false;
                } else {
                    // nothing is shown here when the unit price setting is on
                    if ("Y".equals(XposGlobal.xposlogic.xposSetting.appSettingDispUnitPrice)) {
                        return true;
                    }
                    // The init command is always sent before the field command, so each update
                    // starts from the display's initial state.
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispPriceCmd);

                    String output2 = "";
                    String netPrice = "0.00";
                    //Get the net price of the first or the last line
                    if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                        XposGlobal.xposlogic.getXposline(0);
                    } else {
                        // With an empty line list this index is -1. Anything that throws lands in
                        // the catch below and the method returns false.
                        XposGlobal.xposlogic.getXposline(XposGlobal.xposlogic.xposlineList.size() - 1);
                    }
                    netPrice = String.format("%1$.2f", XposGlobal.xposlogic.xposline.structEpbPosLine.netPrice);
                    output2 = netPrice;
                    custDisp(output2, 0);
                    return true;
                }
            } else if (dispCode.equals("TOTAL")) {
                if (XposGlobal.xposlogic.xposSetting.dispTotalCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispTotalCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispTotalCmd);

                    String output2 = "";
                    String grandTotal = "0.00";
                    //Get Grand Total String
                    if (XposGlobal.xposlogic.xposSetting.appSettingFirstLine != null && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingFirstLine)) {
                        XposGlobal.xposlogic.getXposline(0);
                    } else {
                        XposGlobal.xposlogic.getXposline(XposGlobal.xposlogic.xposlineList.size() - 1);
                    }
                    grandTotal = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.grandTotal);
                    output2 = grandTotal;
                    custDisp(output2, 0);
                    return true;
                }
            } else if (dispCode.equals("PAY")) {
                if (XposGlobal.xposlogic.xposSetting.dispPayCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispPayCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispPayCmd);

                    String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.mustPay);
                    custDisp(mustPay, 0);
                    return true;
                }
            } else if (dispCode.equals("CHANGE")) {
                if (XposGlobal.xposlogic.xposSetting.dispChangeCmd == null || "".equals(XposGlobal.xposlogic.xposSetting.dispChangeCmd)) {
                    return false;
                } else {
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                    new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispChangeCmd);

                    String mustPay = String.format("%1$.2f", XposGlobal.xposlogic.xposmas.change);
                    custDisp(mustPay, 0);
                    return true;
                }
            } else if (dispCode.equals("WELCOME")) {
                // Type "1" uses only dispComand1. Other types proceed if either command is set and
                // send both, including one that is empty.
                if ("1".equals(XposGlobal.xposlogic.xposSetting.custDispType)) {
                    if (XposGlobal.xposlogic.xposSetting.dispComand1 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand1)) {
                        return false;
                    } else {
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand1);
                        return true;
                    }
                } else {
                    if ((XposGlobal.xposlogic.xposSetting.dispComand1 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand1))
                            && (XposGlobal.xposlogic.xposSetting.dispComand2 == null || "".equals(XposGlobal.xposlogic.xposSetting.dispComand2))) {
                        return false;
                    } else {
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.custDispInitCommand);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand1);
                        new XposIoUtility().custDispSingle(XposGlobal.xposlogic.xposSetting.dispComand2);
                        return true;
                    }
                }
            }
            return false;
        } catch (Throwable ex) {
            System.out.println("Single Customer display sales failed!");
            return false;
        }
    }

    
    
    /**
     * type picks a trailing command: 1 uses custDispComand1, 2 uses custDispComand2, and 0 or any
     * other value leaves it null. The trailing command is appended only on the non-COM path.
     */
    public static synchronized void custDisp(String input, int type) {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            String command = null;
            //Get Command
            switch (type) {
                case 0:
                    break;
                case 1:
                    command = XposGlobal.xposlogic.xposSetting.custDispComand1;
                    break;
                case 2:
                    command = XposGlobal.xposlogic.xposSetting.custDispComand2;
                    break;
            }

            XposPrint epbPosPrint = new XposPrint(XposGlobal.xposlogic.xposSetting.custDispPort);

            // The serial branch needs a port name starting with "com" in any case and a non-blank
            // custDispTotalCommand. A COM port without that command goes through the plain branch
            // below.
            if (XposGlobal.xposlogic.xposSetting.custDispPort.toLowerCase().startsWith("com")
                    && XposGlobal.xposlogic.xposSetting.custDispTotalCommand != null
                    && !"".equals(XposGlobal.xposlogic.xposSetting.custDispTotalCommand.trim())) {
                String osName = System.getProperty("os.name");
                //temp the function is valid on windows platforms
                if (osName.toLowerCase().startsWith("windows")) {
                    COMPortParameters parameters
                            = XposGlobal.xposlogic.xposSetting.getCustomerDisplayCOMPortParameters();
                    // Nothing is sent when the parameters are missing, and the problem is only
                    // logged to the console.
                    if (parameters == null) {
                        System.out.println("Customer Display port parameters hasn't been set or has been wrongly set!");
                        return;
                    } else {
                        // The port settings must be applied before sendCommand, or the bytes go
                        // out with whatever the port had.
                        epbPosPrint.setBaudRate(parameters.getBaudRates());
                        epbPosPrint.setDateBits(parameters.getDataBits());
                        epbPosPrint.setStopBits(parameters.getStopBits());
                        epbPosPrint.setParitySchema(parameters.getParitySchema());
                        epbPosPrint.setFlowControl(parameters.getFlowControl());

                        String custDispBlinecommandSpilt = "";
                        String custDispClinecommandSpilt = "";
                        if (XposGlobal.xposlogic.xposSetting.custDispBlineComand != null
                                && XposGlobal.xposlogic.xposSetting.custDispBlineComand.length() != 0) {
                            custDispBlinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispBlineComand);
                        }
                        if (XposGlobal.xposlogic.xposSetting.custDispClineComand != null
                                && XposGlobal.xposlogic.xposSetting.custDispClineComand.length() != 0) {
                            custDispClinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispClineComand);
                        }
                        
                        // custDispBlineComand goes before the text and custDispClineComand after
                        // it. Either one is left out when null or empty.
                        epbPosPrint.sendCommand(custDispBlinecommandSpilt + input + custDispClinecommandSpilt);
                    }
                } else {
                    // Caught below and reported as "Customer display failed!", so nothing reaches
                    // the display on other systems.
                    throw new Exception("System only supports customer display of COM port on Windows platforms");
                }
            } else {
                String commandSpilt = XposStringParser.getSplitString(command);
                String custDispBlinecommandSpilt = "";
                String custDispClinecommandSpilt = "";
                if (XposGlobal.xposlogic.xposSetting.custDispBlineComand != null
                        && XposGlobal.xposlogic.xposSetting.custDispBlineComand.length() != 0) {
                    custDispBlinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispBlineComand);
                }
                if (XposGlobal.xposlogic.xposSetting.custDispClineComand != null
                        && XposGlobal.xposlogic.xposSetting.custDispClineComand.length() != 0) {

                    custDispClinecommandSpilt = XposStringParser.getSplitString(XposGlobal.xposlogic.xposSetting.custDispClineComand);
                }

                epbPosPrint.sendCommand(custDispBlinecommandSpilt + input + custDispClinecommandSpilt + commandSpilt);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display failed!");
        }
    }

    
    /**
     * Sends input as a raw command, without the Bline/Cline wrapping that custDisp adds. It is not
     * synchronized itself; it is only called from the synchronized singleCustDisp, through a new
     * instance because it is an instance method.
     */
    private void custDispSingle(String input) {
        try {
            if(!XposCommonUtility.enableCustomerDisp()){
                return;
            }
            
            XposPrint epbPosPrint = new XposPrint(XposGlobal.xposlogic.xposSetting.custDispPort);

            if (XposGlobal.xposlogic.xposSetting.custDispPort.toLowerCase().startsWith("com")
                    && XposGlobal.xposlogic.xposSetting.custDispTotalCommand != null
                    && !"".equals(XposGlobal.xposlogic.xposSetting.custDispTotalCommand.trim())) {
                String osName = System.getProperty("os.name");
                //temp the function is valid on windows platforms
                if (osName.toLowerCase().startsWith("windows")) {
                    COMPortParameters parameters
                            = XposGlobal.xposlogic.xposSetting.getCustomerDisplayCOMPortParameters();
                    if (parameters == null) {
                        System.out.println("Customer Display port parameters hasn't been set or has been wrongly set!");
                        return;
                    } else {
                        epbPosPrint.setBaudRate(parameters.getBaudRates());
                        epbPosPrint.setDateBits(parameters.getDataBits());
                        epbPosPrint.setStopBits(parameters.getStopBits());
                        epbPosPrint.setParitySchema(parameters.getParitySchema());
                        epbPosPrint.setFlowControl(parameters.getFlowControl());
                        
                        String commandSpilt = XposStringParser.getSplitString(input);
                        epbPosPrint.sendCommand(commandSpilt);
                    }
                } else {
                    throw new Exception("System only supports customer display of COM port on Windows platforms");
                }
            } else {
                String commandSpilt = XposStringParser.getSplitString(input);
                System.out.println("---convert cmd:"+commandSpilt);
                epbPosPrint.sendCommand(commandSpilt);
            }
        } catch (Throwable ex) {
            EpbExceptionMessenger.showExceptionMessage(ex);
            EpbSimpleMessenger.showSimpleMessage("Customer display failed!");
        }
    }

    
    
}
