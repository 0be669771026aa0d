/*
 * Sets up an enquiry screen over Enqeccart records, with their Eccartline rows as a sub-block. The
 * constructor nests the line block under the header block and wraps the header block in an Enquiry
 * bound to the user's ApplicationHome. It then builds the view from the loaded application config
 * and installs a compound search-criteria component. The two blocks are paired with EnqeccartDBT
 * and EccartlineDBT, whose setup methods build each block's SQL. close releases the view and then
 * the criteria component.
 */
package com.solrolin.app.enqeccart;

import com.bririren.beans.Enqeccart;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.Eccartline;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.util.HashSet;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQECCART extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    /**
     * The header block comes first and its line block second, matching the parent-child nesting
     * made in the constructor.
     */
    public Block[] getBlocks() {
        return new Block[]{enqeccartBlock, eccartlineBlock};
    }

    /**
     * Returns 0 once both cleanups finish and 1 if either throws. A failure in the view cleanup
     * skips the criteria component cleanup, and the error is logged, not rethrown.
     */
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            
            return 0;
        } catch (Throwable th) {
            LOG.error(this, th);
            return 1;
        }
    }

    public ValueContext action(ValueContext vc) {
        return null;
    }

    private Block createEnqeccartBlock() {
        // Pairs the Enqeccart bean with EnqeccartDBT. The id fields ecshopId, classId, custId,
        // dcityId and dcountryId each get a value list keyed by that field name.
        Block b = new Block(Enqeccart.class, EnqeccartDBT.class);
        b.addTransformSupport(PQMarks.Ecshop_Name());
        b.addTransformSupport(PQMarks.PosVipClass_ClassName());
        b.addTransformSupport(PQMarks.DeliveryTimelot_Timeframe());
        b.addTransformSupport(PQMarks.EpCity_DcityName());
        b.addTransformSupport(PQMarks.EpCountry_DcountryName());

        b.registerLOVBean("ecshopId", LOVBeanMarks.ECSHOP());
        b.registerLOVBean("classId", LOVBeanMarks.POSCLASS());
        b.registerLOVBean("custId", LOVBeanMarks.CUSTOMER());
        b.registerLOVBean("dcityId", LOVBeanMarks.CITY());
        b.registerLOVBean("dcountryId", LOVBeanMarks.COUNTRY());

        return b;
    }

    private Block createEccartlineBlock() {
        // Pairs the line bean with EccartlineDBT, which filters lines only by ecshopId and custId.
        Block b = new Block(Eccartline.class, EccartlineDBT.class);
        b.addTransformSupport(PQMarks.Stkuom_UomName());
        b.addTransformSupport(PQMarks.Stkuom_UomIdName());
        b.addTransformSupport(SystemConstantMarks._Cashcarry());

        return b;
    }

    public ENQECCART() {
        // Field initializers run before this body, so both blocks and applicationHome already
        // exist here. The sub-block link is made before the Enquiry is built on the header block.
        enqeccartBlock.addSubBlock(eccartlineBlock);
        enquiry = new Enquiry(enqeccartBlock);
        enquiry.addValueContext(applicationHome);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));

        // The search style is fixed at 1, and the switch for changing it is hidden below.
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The final field is assigned inline while the component is installed, so close later
        // cleans up the same instance.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
    }

    private static final Log LOG = LogFactory.getLog(ENQECCART.class);
    /**
     * Reads charset, location, organisation and user id from EpbSharedObjects once, when the
     * screen is constructed.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(ENQECCART.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block enqeccartBlock = createEnqeccartBlock();
    private final Block eccartlineBlock = createEccartlineBlock();
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
}
