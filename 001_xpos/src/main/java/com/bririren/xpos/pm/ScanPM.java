package com.bririren.xpos.pm;

import com.bririren.persistence.LocalPersistence;
import com.bririren.xpos.utl.XposConstants;
import com.bririren.xpos.utl.XposGlobal;
import com.solrolin.epbmsg.EpbSimpleMessenger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Presentation model of the scan field. A scanned code is an item (a PLU or a stock id), which
 * it loads into xposPlu, or else a VIP card (its card number, or VIP id, as it is or between the
 * SCANVIPCARDPF marks), which it loads into xposVip; then it publishes TYPE_STK or TYPE_VIP
 * through the scanType bound property. Any other code is refused with a message and publishes
 * nothing.
 */
public class ScanPM {

    public static final String PROP_SCANTYPE = "scanType";

    private final PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
    private String scanType;

    public void scan(String code) {
        if (code == null || code.trim().length() == 0) {
            return;
        }
        String scannedCode = code.trim();
        XposGlobal.xposlogic.scanPluList.add(scannedCode);
        if (XposGlobal.xposlogic.xposPlu.getPlu(scannedCode)) {
            publish(XposConstants.TYPE_STK);
            return;
        }
        String marks = XposGlobal.xposlogic.xposSetting.appSettingScanVipCartPF;
        String cardNo = marks != null && marks.length() != 0 && scannedCode.length() > 2 * marks.length() && scannedCode.startsWith(marks) && scannedCode.endsWith(marks)
                ? scannedCode.substring(marks.length(), scannedCode.length() - marks.length()) : scannedCode;
        Object vipId = LocalPersistence.getSingleResult("SELECT VIP_ID FROM POS_VIP_MAS WHERE CARD_NO = ? OR VIP_ID = ? ORDER BY VIP_ID", new Object[]{cardNo, cardNo});
        if (vipId != null) {
            XposGlobal.xposlogic.xposVip.getVip(vipId.toString());
            if (XposGlobal.xposlogic.xposVip.vipId != null && XposGlobal.xposlogic.xposVip.vipId.length() != 0) {
                publish(XposConstants.TYPE_VIP);
            }
            return;
        }
        EpbSimpleMessenger.showSimpleMessage("No item or VIP card has the code " + scannedCode + ".");
    }

    /**
     * Cleared first, so the same type scanned twice is published twice.
     */
    private void publish(String scanType) {
        setScanType(null);
        setScanType(scanType);
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        String oldScanType = this.scanType;
        this.scanType = scanType;
        propertyChangeSupport.firePropertyChange(PROP_SCANTYPE, oldScanType, scanType);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        propertyChangeSupport.removePropertyChangeListener(listener);
    }
}
