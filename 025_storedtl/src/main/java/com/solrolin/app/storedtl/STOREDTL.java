/*
 * Builds a two-level enquiry: the header block loads through StoredtlDBT, the detail block through
 * InvpostlineValclrDBT. The field initializers create the home, both blocks and the enquiry rooted
 * at the header before the constructor body runs. The constructor links the detail under the
 * header, registers the home as the only value context and builds the view last from the loaded
 * app config. close only tears down the view.
 */
package com.solrolin.app.storedtl;

import com.bririren.beans.Storedtl;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.InvpostlineValclr;
import com.solrolin.epbfrw.EpbSharedObjects;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enquiry application for store details: Storedtl is the header block, a store's stock movements,
 * and InvpostlineValclr, the valuation-clearing lines of the inventory posting, the detail block
 * loaded by the header's invPostKey.
 */
public class STOREDTL extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        // The header comes before its detail, matching the parent-child link made in the
        // constructor.
        return new Block[] {storedtlBlock, invpostlineValclrBlock};
    }

    public int close(int closeCondition) {
        // closeCondition plays no part; any Throwable from cleanup is logged and turned into the
        // result 1.
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private static final Log LOG = LogFactory.getLog(STOREDTL.class);
    /**
     * Reads the shared charset, location, org and user once, when this application is constructed.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(STOREDTL.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block storedtlBlock = new Block(Storedtl.class, StoredtlDBT.class);
    private final Block invpostlineValclrBlock = new Block(InvpostlineValclr.class, InvpostlineValclrDBT.class);
    private final Enquiry enquiry = new Enquiry(storedtlBlock);
    private final View enquiryView;

    public STOREDTL() {
        storedtlBlock.addSubBlock(invpostlineValclrBlock);
        enquiry.addValueContext(applicationHome);
        // Runs after the detail is linked and the home registered, so the view sees the complete
        // enquiry.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
    }
}
