/*
 * Builds a searchable enquiry screen over Opttrack records. The constructor wires one Block into
 * an Enquiry and its View, with OpttrackDBT as the Block's loader. It then adds a preloaded srnId
 * LIKE criterion, a shortcut panel, a compound search-criteria component and a view-source action.
 * The instance also registers itself as a value context, so the loader can ask
 * getMandatoryCriteriaItems for the ORG_ID restriction. close releases the view and the criteria
 * component.
 */
package com.solrolin.app.opttrack;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.pst.entity.Opttrack;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.GotoEnquiryActionValueContext;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 連線的option變動記錄
 *
 */
public class OPTTRACK extends AbstractApplication implements ValueContext {

    private static final Log LOG = LogFactory.getLog(OPTTRACK.class);
    /**
     * Loaded with the application bundle control; it supplies the label text for the view-source
     * action built in the constructor.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("opttrack", BundleControl.getAppBundleControl());
    /**
     * Carries the shared charset, location, org and user ids; its org id feeds the mandatory
     * ORG_ID criterion.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(OPTTRACK.class.getSimpleName(),
        EpbSharedObjects.getCharset(),
        EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(),
        EpbSharedObjects.getUserId());
    /**
     * Field initializers run in textual order, so the block must be created here, before the
     * Enquiry on the next line receives it.
     */
    private final Block opttrackBlock = createOpttrackBlock();
    private final Enquiry enquiry = new Enquiry(opttrackBlock);
    private final View enquiryView;
    /**
     * Kept as a field so close can call its cleanup.
     */
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public OPTTRACK() {
        // Adding this instance as a value context lets OpttrackDBT find it by type and ask it for
        // the mandatory criteria.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);

        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);

        // The security control is set before the view is built from the enquiry and this
        // application's loaded config; search style 1 is applied afterwards.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);

        // Preloads one criterion on srnId, matched with the LIKE keyword rather than equality.
        final Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        CriteriaItem descriptionCriteriaItem = new CriteriaItem("srnId", String.class);
        descriptionCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(descriptionCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();

        EnquiryViewBuilder.installComponent(enquiryView, opttrackBlock, new BIShortCutPanel(enquiryView, this));
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The assignment inside the argument keeps a reference to the component for close.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));

        // One action instance is installed both as a block component and as a menu item, so both
        // entries trigger the same action; its label comes from bundle key ACTION_VIEW_WON.
        final Action viewSourceActionForWon = new ViewSourceAction(enquiryView, opttrackBlock, 0, "WON", "woRecKey", "woLocId", bundle.getString("ACTION_VIEW_WON"));
        EnquiryViewBuilder.installComponent(enquiryView, opttrackBlock, viewSourceActionForWon);
        EnquiryViewBuilder.installMenuItem(enquiryView, opttrackBlock, new Action[]{viewSourceActionForWon});

    }

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return enquiryView;
    }

    @Override
    public Block[] getBlocks() {
        return new Block[]{opttrackBlock};
    }

    /**
     * Returns YES_OPTION only when both cleanups finish. Any Throwable is logged and NO_OPTION is
     * returned; if the view cleanup throws, the criteria component is not cleaned up.
     */
    @Override
    public int close(int closeCondition) {
        try {
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return JOptionPane.YES_OPTION;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return JOptionPane.NO_OPTION;
        }
    }

    @Override
    public String getConextName() {
        return getClass().getName();
    }

    /**
     * Answers only the "mandatoryCriteriaItems" id; every other id yields null.
     */
    @Override
    public Object getContextValue(String valueId) {
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    /**
     * Only a GotoEnquiryActionValueContext is passed on to gotoEnquiry; any other context yields
     * null.
     */
    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof GotoEnquiryActionValueContext) {
            return gotoEnquiry((GotoEnquiryActionValueContext) valueContext);
        } else {
            return null;
        }
    }

    /**
     * Builds a fresh list on each call, which matters because OpttrackDBT clears the list after
     * use. It holds one item, "ORG_ID = ?", bound to the home's org id; for org A1 the query gets
     * ORG_ID = ? with parameter A1.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        final List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();

        //constraint ORG check
        final String orgId = applicationHome.getOrgId();
        final CriteriaItem orgIdCriteriaItem = new CriteriaItem("ORG_ID = ?");
        orgIdCriteriaItem.addValue(orgId);
        mandatoryCriteriaItems.add(orgIdCriteriaItem);

        return mandatoryCriteriaItems;
    }

    /**
     * Pairs the Opttrack entity with OpttrackDBT as its loader, adds display transforms for a
     * status flag and several names, and registers LOV beans for stkId, optId and optErrId. It
     * runs during field initialization and uses no instance fields.
     */
    private Block createOpttrackBlock() {
        final Block block = new Block(Opttrack.class, OpttrackDBT.class);
        block.addTransformSupport(SystemConstantMarks.Echot_StatusFlg());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Optmas_Description());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("optId", LOVBeanMarks.OPTMAS());
        block.registerLOVBean("optErrId", LOVBeanMarks.OPTERRMAS());
        return block;
    }

    private ValueContext gotoEnquiry(GotoEnquiryActionValueContext gotoEnquiryActionValueContext) {
        return null;
    }
}
