/*
 * Builds a stock-quantity enquiry screen over Enqstkqty rows and serves it to the framework as an
 * application and as a value context. Field initialisers run first and read the CROSSORG setting.
 * The constructor then builds the block, with name transforms and lookups chosen by that setting,
 * wraps it in an Enquiry that consults the ApplicationHome and then this object, and builds the
 * view from the app config. It then preloads a type = 'B' criterion and installs the criteria
 * component and actions. The framework pulls row restrictions through getContextValue, and close
 * releases the view and criteria component.
 */
package com.solrolin.app.enqbo;

import com.bririren.beans.Enqstkqty;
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
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.utl.UserAccessControl;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.PrintDynamicReportAction;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ENQBO extends AbstractApplication implements ValueContext {

    /**
     * Returns <code>applicationHome</code>.
     * 
     * @return <code>applicationHome</code>.
     */
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    /**
     * Returns <code>enquiryView</code>.
     * 
     * @return <code>enquiryView</code>.
     */
    public View getApplicationView() {
        return enquiryView;
    }

    /**
     * Returns an array of blocks of the view.
     * 
     * @return <code>enqstkqtyBlock</code> as array.
     */
    public Block[] getBlocks() {
        // A new one-element array is built on each call, so callers may not rely on getting the
        // same array instance back.
        return new Block[] { enqstkqtyBlock };
    }

    /**
     * Overrides <code>AbstractApplication.close()</code>.
     */
    public int close(int closeCondition) {
        // Returns 0 when both cleanups succeed and 1 when either throws; if the view cleanup
        // throws, the criteria component cleanup is skipped.
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    public String getConextName() {
        return getClass().getName();
    }

    /**
     * Overrides <code>com.bririren.framework.ValueContext.getContextValue(String)</code>.
     */
    public Object getContextValue(String valueId) {
        // "mandatoryCriteriaItems" is the only id answered here; any other id yields null.
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    /**
     * Overrides <code>com.bririren.framework.ValueContext.action(ValueContext)</code>.
     */
    public ValueContext action(ValueContext valueContext) {
        // Only GotoEnquiryActionValueContext is dispatched, to gotoEnquiry; every other context
        // type yields null.
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        }
        return null;
    }

    /**
     * Builds the restrictions applied to every search. The organisation filter is a subquery for a
     * cross-org non-admin, is absent for a cross-org admin, and is an orgId equality without
     * cross-org. A stock-category access clause is then added for non-admins. For example, a
     * non-admin in cross-org mode with a non-empty access clause gets two items, while an admin
     * without cross-org gets one.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems(){
    	List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<>();
    	String userId = applicationHome.getUserId();
    	boolean isAdmin = BusinessUtility.isAdmin(userId);
        if (YES.equals(crossOrgSetting)) {
            if (!isAdmin) {
            	// Single quotes in the user id are doubled so it stays inside the SQL string
            	// literal, e.g. a'b becomes a''b. A null user id is concatenated as the text null
            	// inside the quotes.
            	CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID IN (SELECT EP_LOC.ORG_ID "
            			+ "FROM EP_LOC, EP_USER_LOC "
            			+ "WHERE EP_LOC.LOC_ID = EP_USER_LOC.LOC_ID "
            			+ "AND EP_USER_LOC.USER_ID = '" + (userId == null ? null : userId.replace("'", "''")) + "') ");
                mandatoryCriteriaItems.add(orgIdCriteriaItem);
            }
        } else {
    		// Without cross-org, rows are limited to the organisation of the current
    		// ApplicationHome through an "=" criterion on the orgId property.
    		CriteriaItem orgIdCriteriaItem = new CriteriaItem(PROPERTY_ORG_ID, String.class);
    		orgIdCriteriaItem.setKeyWord("=");
    		orgIdCriteriaItem.setValue(applicationHome.getOrgId());
    		mandatoryCriteriaItems.add(orgIdCriteriaItem);
        }

        // The admin check is repeated here, so the category clause applies to non-admins whether
        // or not cross-org is on.
        if (!BusinessUtility.isAdmin(userId)) {
	        // add stkmas acl control
	        String stkRefCatAccessControlClause = UserAccessControl.getStkRefCatClause(applicationHome, "ENQSTKQTY");
	        // A null or empty clause adds no item, leaving the category unrestricted.
	        if (stkRefCatAccessControlClause != null && stkRefCatAccessControlClause.length() > 0) {
	            CriteriaItem stkRefCatAccessControlCriteriaItem = new CriteriaItem(stkRefCatAccessControlClause);
	            mandatoryCriteriaItems.add(stkRefCatAccessControlCriteriaItem);
	        }
        }    	
    	
    	return mandatoryCriteriaItems;
    }
    
    /**
     * Creates the single block behind the view, binding the Enqstkqty bean to EnqstkqtyDBT, and
     * registers name transforms and list-of-values lookups per property. Both methods read
     * crossOrgSetting, so this must run after the field initialisers, which it does when called
     * from the constructor.
     */
    private Block createEnqstkqtyBlock() {
        Block block = new Block(Enqstkqty.class, EnqstkqtyDBT.class);

        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Stkuom_UomIdName());
        block.addTransformSupport(PQMarks.Stkuom_UomName());
        block.addTransformSupport(PQMarks.Csmas_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());

        block.addTransformSupport(PQMarks.Projmas_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(SystemConstantMarks.Stkqty_Type());
        block.addTransformSupport(SystemConstantMarks.Stkmas_Source());

        // In cross-org mode the store, org, unit, brand and category lookups use their cross-org
        // variants; the lookups after this if/else are the same in both modes.
        if (YES.equals(crossOrgSetting)) {
            block.registerLOVBean("storeId", LOVBeanMarks.STOREMASVIEWCROSSORG());
            block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
            
            block.registerLOVBean("uom", LOVBeanMarks.STKUOMCROSSORG());
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOMCROSSORG());
            
            block.registerLOVBean("brandId", LOVBeanMarks.STKBRANDCROSSORG());
            block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1CROSSORG());
            block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2CROSSORG());
            block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3CROSSORG());
            block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4CROSSORG());
            block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5CROSSORG());
            block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6CROSSORG());
            block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7CROSSORG());
            block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8CROSSORG());
        } else {
            block.registerLOVBean("storeId", LOVBeanMarks.STOREMASALL());
            block.registerLOVBean("uom", LOVBeanMarks.STKUOM());
            block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
            block.registerLOVBean("orgId", LOVBeanMarks.ORG());
            block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
            block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1());
            block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2());
            block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3());
            block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4());
            block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5());
            block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6());
            block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7());
            block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8());
        }

        block.registerLOVBean("stkId", LOVBeanMarks.STKMASINVENQ());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());

        block.registerLOVBean("csId", LOVBeanMarks.CSMAS());
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        block.registerLOVBean("srcCode", LOVBeanMarks.EPAPP());
        block.registerLOVBean("srcLocId", LOVBeanMarks.LOC());
        block.registerLOVBean("projId", LOVBeanMarks.PROJMASALL());
        // Attaches a StockImageIndicationSwitch as the block's indication switch.
        block.setIndicationSwitch(new StockImageIndicationSwitch());
        return block;
    }

    /**
     * Returns null whatever context it receives.
     */
    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext actionValueContext) {
        return null;
    }

    private static final Log LOG = LogFactory.getLog(ENQBO.class);
    /**
     * Built once per instance from the EpbSharedObjects values current at construction, and added
     * to the enquiry as a value context.
     */
    private final ApplicationHome applicationHome =
            new ApplicationHome(ENQBO.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block enqstkqtyBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    private static final String PROPERTY_ORG_ID = "orgId";
    private static final String YES="Y";
    /**
     * The initialiser reads applicationHome, so this field must stay declared after it; otherwise
     * applicationHome would still be null when it runs.
     */
    private final String crossOrgSetting = BusinessUtility.getAppSetting(applicationHome, "CROSSORG");
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    /**
     * The order matters: the block must exist before the Enquiry, and both value contexts are
     * added before the view is built from them. The view must exist before any component or action
     * is installed on it.
     */
    public ENQBO() {
        enqstkqtyBlock = createEnqstkqtyBlock();
        enquiry = new Enquiry(enqstkqtyBlock);
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);
        enquiryView =
                EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);
        // preload the search with type = 'B'
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        CriteriaItem typeCriteriaItem = new CriteriaItem("type", Character.class);
        typeCriteriaItem.setKeyWord("=");
        typeCriteriaItem.setValue(new Character('B'));
        preloadedCriteriaItems.add(typeCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The assignment keeps the criteria component in a field so close can clean it up.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        Action stockQuantityAction = new StockQuantityAction(enquiryView, enqstkqtyBlock);
        // The source is located through the block's srcCode, srcRecKey and srcLocId properties.
        Action viewSourceAction = new ViewSourceAction(enquiryView, enqstkqtyBlock, 3, "srcCode", "srcRecKey", "srcLocId");
        EnquiryViewBuilder.installComponent(enquiryView, enqstkqtyBlock, new BIShortCutPanel(enquiryView, this));
        EnquiryViewBuilder.installComponent(enquiryView, enqstkqtyBlock, new PrintDynamicReportAction(enquiryView, this, enqstkqtyBlock), false);
        // The same stock-quantity action instance is installed as a component here and as a menu
        // item below.
        EnquiryViewBuilder.installComponent(enquiryView, enqstkqtyBlock, stockQuantityAction);
        EnquiryViewBuilder.installComponent(enquiryView, enqstkqtyBlock, viewSourceAction);
        // Each menu item gets its own single-action array, reusing the instances installed as
        // components above.
        EnquiryViewBuilder.installMenuItem(enquiryView, enqstkqtyBlock, new Action[]{stockQuantityAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, enqstkqtyBlock, new Action[]{viewSourceAction});
    }
}
