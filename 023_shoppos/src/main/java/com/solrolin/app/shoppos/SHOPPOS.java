/*
 * Builds a one-block enquiry over Posmasv, loaded through PosmasvDBT, and registers both the
 * application home and the application itself as value contexts. As a value context it answers a
 * single id, mandatoryCriteriaItems, with a freshly built org criterion taken from the home; every
 * other id gives null. close only tears down the view, returning 0, or 1 after logging any
 * Throwable.
 */
package com.solrolin.app.shoppos;

import com.bririren.beans.Posmasv;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Enquiry application for the shops' sales. It is also a ValueContext, so PosmasvDBT can find it
 * and read the org restriction from it.
 */
public class SHOPPOS extends AbstractApplication implements ValueContext {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[] {posmasvBlock};
    }

    public int close(int closeCondition) {
        // closeCondition is ignored; a failure in the view's cleanup is reported through the
        // return value, not thrown.
        try {
            enquiryView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    public String getConextName() {
        // Uses the runtime class's fully qualified name, so a subclass would register under its
        // own name.
        return getClass().getName();
    }

    public Object getContextValue(String valueId) {
        // The literal is compared first, so a null valueId gives null rather than throwing.
        return "mandatoryCriteriaItems".equals(valueId) ? getMandatoryCriteriaItems() : null;
    }

    /**
     * A new list on every call, because PosmasvDBT clears the list it receives: rows are limited
     * to the home org.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem("orgId", String.class);
        // Builds an equality test; for a home org X the list holds the single criterion orgId = X.
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(applicationHome.getOrgId());
        mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;
    }

    private static final Log LOG = LogFactory.getLog(SHOPPOS.class);
    private final ApplicationHome applicationHome = new ApplicationHome(SHOPPOS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block posmasvBlock = new Block(Posmasv.class, PosmasvDBT.class);
    private final Enquiry enquiry = new Enquiry(posmasvBlock);
    private final View enquiryView;

    public SHOPPOS() {
        enquiry.addValueContext(applicationHome);
        // Without this registration no value context in the enquiry would supply the org
        // restriction.
        enquiry.addValueContext(this);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
    }
}
