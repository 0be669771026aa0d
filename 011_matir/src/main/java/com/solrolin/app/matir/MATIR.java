/*
 * Builds a two-level enquiry: the header block loads through MatirmasDBT, the detail block through
 * MatirrefDBT. The field initializers create the home, both blocks and the enquiry rooted at the
 * header before the constructor body runs. The constructor then links the detail under the header,
 * registers the home as a value context and builds the view last. close only tears down that view.
 */
package com.solrolin.app.matir;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.Matirmas;
import com.bririren.pst.entity.Matirref;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enquiry application for material issues and returns: Matirmas is the header block, and Matirref,
 * its reference lines, the detail block loaded by the header's recKey.
 */
public class MATIR extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        // Header first, then its detail, the same parent-child order the constructor sets up with
        // addSubBlock.
        return new Block[] {matirmasBlock, matirrefBlock};
    }

    public int close(int closeCondition) {
        // closeCondition is not consulted; any Throwable from the view's cleanup, errors included,
        // is logged and returned as 1 instead of being thrown.
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private static final Log LOG = LogFactory.getLog(MATIR.class);
    /**
     * Reads the shared charset, location, org and user once, when this application is constructed.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(MATIR.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block matirmasBlock = new Block(Matirmas.class, MatirmasDBT.class);
    private final Block matirrefBlock = new Block(Matirref.class, MatirrefDBT.class);
    private final Enquiry enquiry = new Enquiry(matirmasBlock);
    private final View enquiryView;

    public MATIR() {
        matirmasBlock.addSubBlock(matirrefBlock);
        enquiry.addValueContext(applicationHome);
        // Runs after the sub-block link and the home registration, so the view is built from the
        // enquiry with both in place.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
    }
}
