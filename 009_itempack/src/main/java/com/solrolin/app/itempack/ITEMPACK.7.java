package com.solrolin.app.itempack;

import com.solrolin.epbfrw.EpbApplication;
import java.awt.event.ActionEvent;
import javax.swing.JInternalFrame;
import javax.swing.event.InternalFrameEvent;

// This file is an excerpt of the ITEMPACK class. It holds the event handlers that close the
// internal frame, pack items, and force-pack items, and each one delegates to a method
// declared elsewhere in the class. The members used here are:
//   private void doPbForcePack()
//   private void doChangeProcessStatus()
//   private void doFormInternalFrameClosing()
public class ITEMPACK 
extends JInternalFrame 
implements EpbApplication {
    
    private void pbForcePackButtonActionPerformed(ActionEvent evt) {
        doPbForcePack();
    }

    /**
     * Packing is done by changing the process status; this button has no pack routine of its own.
     */
    private void pbPackButtonActionPerformed(ActionEvent evt) {
        doChangeProcessStatus();
    }

    /**
     * Fires when a close is requested, before the frame is hidden or disposed.
     */
    private void formInternalFrameClosing(InternalFrameEvent evt) {
        doFormInternalFrameClosing();
    }
}
