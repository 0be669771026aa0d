/*
 * Wires a single-block enquiry over Gldtl rows. The block loads through GldtlDBT, and the enquiry
 * gets the session's application home as its value context. The view is built from the app config.
 * One edit action is then created and installed both as the block's component action and as its
 * only menu item, so both paths run the same action instance. close only tears down the view.
 */
package com.solrolin.app.gldtl;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.Gldtl;
import com.solrolin.epbfrw.EpbSharedObjects;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enquiry application for the GL detail lines; GldtlEditAction edits the selected line's block
 * flag, references, analysis codes and amounts.
 */
public class GLDTL extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[] {gldtlBlock};
    }

    /**
     * Returns 0 if cleanup succeeds, or 1 if it throws anything; the throwable is logged, not
     * rethrown.
     */
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private static final Log LOG = LogFactory.getLog(GLDTL.class);
    /**
     * Captures the shared session's charset, location, org and user when the application is
     * constructed.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(GLDTL.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block gldtlBlock = new Block(Gldtl.class, GldtlDBT.class);
    private final Enquiry enquiry = new Enquiry(gldtlBlock);
    private final View enquiryView;

    /**
     * Order matters here. The value context is added before the view is built, and the view must
     * exist before the edit action, which takes it as its first argument.
     */
    public GLDTL() {
        enquiry.addValueContext(applicationHome);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        Action editAction = new GldtlEditAction(enquiryView, gldtlBlock);
        EnquiryViewBuilder.installComponent(enquiryView, gldtlBlock, editAction);
        EnquiryViewBuilder.installMenuItem(enquiryView, gldtlBlock, new Action[] {editAction});
    }
}
