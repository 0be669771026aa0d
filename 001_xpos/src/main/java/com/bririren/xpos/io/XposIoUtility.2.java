package com.bririren.xpos.io;
import com.bririren.xpos.utl.XposGlobal;
import java.math.BigDecimal;

// Receipt-printing dispatch: for a given print model type it checks the printer settings and sends
// each configured receipt model to its port, using the repeat template when reprinting.
public class XposIoUtility {

    /**
     * Returns false as soon as printing is off, the primary port is blank, or any printReceipt
     * call fails, and true otherwise. A printModelType outside SALE, RETURN, REFUND, DEPOSIT,
     * COLLECTION and HOLD, null included, matches no branch and returns true without printing
     * anything. The type match is case-sensitive.
     */
    public static Boolean printReceiptType(String printModelType, boolean isRePrint) {

        // Only an exact "Y" turns printing on. Null, "y" or any other value returns false before
        // any port is looked at.
        if (!"Y".equals(XposGlobal.xposlogic.xposSetting.isPrint)) {
            return false;
        }

        // Skips printing, reported as false, when both flags are "Y", the transaction type is A, G
        // or H, and nothing was received. compareTo ignores scale, so a receive of 0.00 counts as
        // zero just as null does. Any non-zero amount, negative included, lets printing go on.
        if("Y".equals(XposGlobal.xposlogic.xposSetting.invCtlFlg)
                && "Y".equals(XposGlobal.xposlogic.xposSetting.appSettingEinvTW)
                && ("A".equals(XposGlobal.xposlogic.xposmas.transType)
                        || "G".equals(XposGlobal.xposlogic.xposmas.transType)
                        || "H".equals(XposGlobal.xposlogic.xposmas.transType))
                && (XposGlobal.xposlogic.xposmas.receive == null || BigDecimal.ZERO.compareTo(XposGlobal.xposlogic.xposmas.receive) == 0)){
            return false;
        }

        // Read only right after a printReceipt call has assigned it. The method never returns this
        // variable, so its starting value never reaches the caller.
        boolean isPrintOk = false;

        // Ports are tried in order 1 to 4, and a failure on any of them ends the method. A failure
        // on port 2 therefore leaves port 1's receipt already sent and ports 3 and 4 untried.
        if ("SALE".equals(printModelType)) {

            // The primary port is required for every type. A blank value here returns false even
            // when ports 2 to 4 are fully set up. Only null and "" count as blank; a value made of
            // spaces is taken as set.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                // A blank primary model is not an error. It skips port 1 and still goes on to the
                // extra ports.
                if (XposGlobal.xposlogic.xposSetting.printmodelIdSale == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale)) {
                    //do nothing
                } else {
                    // && binds tighter than ?:, so the repeat model is used only when reprinting
                    // and the repeat model is non-blank. A reprint with no repeat model set falls
                    // back to the sale model. isRePrint is passed on in both cases.
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdSale,
                            isRePrint);
                    // Returning here leaves the later ports unprinted.
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            // Extra ports are optional. One prints only when both the port and its model are
            // non-blank. A blank on either side skips that port silently rather than failing the
            // call.
            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale2)) {
                //do nothing
            } else {
                // Same repeat fallback as port 1, but using the port-2 fields. Each port has its
                // own repeat model, so setting only printmodelIdRepeat does not change what port 2
                // prints on a reprint.
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdSale2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdSale3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdSale4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdSale4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdSale4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("RETURN".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Return model fields. The repeat
            // fields here are named printmodelIdReturnRepeat*.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdReturn == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdReturn,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdReturn4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturn4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdReturnRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdReturn4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("REFUND".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Refund model and
            // printmodelIdRefundRepeat* fields.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdRefund == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdRefund,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdRefund4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefund4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdRefundRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdRefund4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("DEPOSIT".equals(printModelType)) {

            // Same structure and failure rules as SALE, using the Deposit model and
            // printmodelIdDepositRepeat* fields.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdDeposit == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdDepositRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdDeposit4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("COLLECTION".equals(printModelType)) {

            // Same structure as SALE, using the Collection model fields. The repeat fields are
            // named printmodelIdCollectRepeat*, not Collection, so a rename has to cover both
            // spellings.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdCollection == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection)) {
                    //do nothing
                } else {
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                        isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat : XposGlobal.xposlogic.xposSetting.printmodelIdCollection,
                            isRePrint);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat2 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection2,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat3 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection3,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }
            
            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdCollection4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollection4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                    isRePrint && (XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4 != null && !"".equals(XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4)) ? XposGlobal.xposlogic.xposSetting.printmodelIdCollectRepeat4 : XposGlobal.xposlogic.xposSetting.printmodelIdCollection4,
                        isRePrint);
                if (!isPrintOk) {
                    return false;
                }
            }

        } else if ("HOLD".equals(printModelType)) {

            // HOLD keeps the same port rules but has no repeat models at all.
            if (XposGlobal.xposlogic.xposSetting.printPort == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort)) {
                return false;
            } else {
                if (XposGlobal.xposlogic.xposSetting.printmodelIdHold == null
                        || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold)) {
                    //do nothing
                } else {
                    // isRePrint is ignored here. The hold model is always sent with false, so
                    // reprinting a hold goes out exactly like the first print.
                    isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort,
                            XposGlobal.xposlogic.xposSetting.printmodelIdHold,
                            false);
                    if (!isPrintOk) {
                        return false;
                    }
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort2)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold2 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold2)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort2,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold2,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort3)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold3 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold3)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort3,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold3,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }

            if (XposGlobal.xposlogic.xposSetting.printPort4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printPort4)
                    || XposGlobal.xposlogic.xposSetting.printmodelIdHold4 == null
                    || "".equals(XposGlobal.xposlogic.xposSetting.printmodelIdHold4)) {
                //do nothing
            } else {
                isPrintOk = printReceipt(XposGlobal.xposlogic.xposSetting.printPort4,
                        XposGlobal.xposlogic.xposSetting.printmodelIdHold4,
                        false);
                if (!isPrintOk) {
                    return false;
                }
            }
        }

        // Also reached when nothing was printed at all, for example when port 1 is set but every
        // model id for the type is blank. The caller then sees true even though no receipt was
        // sent.
        return true;
    }

}
