/*
 * Builds the dismantle enquiry screen: a master block of Dismantle rows with DismantleWo and
 * DismantleItem detail blocks, each loaded by its own DatabaseBufferingThread subclass. Field
 * initializers run first, building the ApplicationHome from the shared session values and then the
 * three blocks. The constructor then nests the details under the master, wraps them in an Enquiry
 * and builds the view. Because this instance is registered as a ValueContext, DismantleDBT finds
 * it and takes the orgId restriction from getMandatoryCriteriaItems. close releases the view and
 * the criteria component that the constructor installed.
 */
package com.solrolin.app.dismantle;

import com.bririren.beans.Dismantle;
import com.bririren.beans.DismantleItem;
import com.bririren.beans.DismantleWo;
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
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DISMANTLE extends AbstractApplication implements ValueContext {

    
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
        // Master block first, then the two detail blocks in the order they were added as
        // sub-blocks.
        return new Block[]{dismantleBlock, dismantleWoBlock, dismantleItemBlock};
    }

    
    @Override
    public int close(int closeCondition) {
        try{
            // Both objects are created in the constructor, so this relies on construction having
            // completed.
            enquiryView.cleanup();
            searchCriteriaCompoundComponent.cleanup();
            return 0;
        }catch (Throwable throwable){
            LOG.error(this, throwable);
            return 1;
        }
    }
    
    @Override
    public String getConextName() {
        return this.getClass().getName();
    }

    /**
     * MANDATORY_CRITERIA_ITEMS is the only id answered here; every other id gets null.
     */
    @Override
    public Object getContextValue(String valueId) {
        if (MANDATORY_CRITERIA_ITEMS.equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    /**
     * Builds a new list on each call, so DismantleDBT can clear it after use without affecting
     * later queries. For a home org of X it holds exactly one item, orgId = X.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<>();
        String orgId = applicationHome.getOrgId();
        CriteriaItem orgIdCriteriaItem = new CriteriaItem(
                "orgId", String.class);
        orgIdCriteriaItem.setKeyWord("=");
        orgIdCriteriaItem.setValue(orgId);
        mandatoryCriteriaItems.add(orgIdCriteriaItem);
        return mandatoryCriteriaItems;
    }
        
    
    /**
     * By the time this runs, the field initializers have already built applicationHome and the
     * three blocks, so they can be linked and wrapped here.
     */
    public DISMANTLE() {
        // Both details hang directly off the master; neither is nested under the other.
        dismantleBlock.addSubBlock(dismantleWoBlock);
        dismantleBlock.addSubBlock(dismantleItemBlock);
        enquiry = new Enquiry(dismantleBlock);
        // Registered before this instance so the enquiry can resolve values from the session home
        // as well as from the screen.
        enquiry.addValueContext(applicationHome);
        // Registering this instance lets DismantleDBT find it and apply the org restriction.
        enquiry.addValueContext(this);
        // Security is attached before the view is built from the enquiry.
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);

        // Name and model get a LIKE operator but no value, and statusFlg is preset to the
        // character 'A', so the user starts with these three fields in the search form.
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<>();
        CriteriaItem nameCriteriaItem = new CriteriaItem("name", String.class);
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);
        CriteriaItem modelCriteriaItem = new CriteriaItem("model", String.class);
        modelCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(modelCriteriaItem);
        CriteriaItem statusFlgCriteriaItem = new CriteriaItem("statusFlg", Character.class);
        statusFlgCriteriaItem.setKeyWord("=");
        statusFlgCriteriaItem.setValue(new Character('A'));
        preloadedCriteriaItems.add(statusFlgCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();

        // Locks the search style chosen above by hiding the control that would switch it.
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        // The component is kept in a final field so close can clean it up.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));

        // The three view-source actions differ only in the block they read srcCode, srcRecKey and
        // srcLocId from.
        Action viewSourceActionForSource = new ViewSourceAction(enquiryView, dismantleBlock, 3, "srcCode", "srcRecKey", "srcLocId", bundle.getString("ACTION_VIEW_SOURCE"));
        Action viewSourceActionForSourceWo = new ViewSourceAction(enquiryView, dismantleWoBlock, 3, "srcCode", "srcRecKey", "srcLocId", bundle.getString("ACTION_VIEW_SOURCE"));
        Action viewSourceActionForSourceItem = new ViewSourceAction(enquiryView, dismantleItemBlock, 3, "srcCode", "srcRecKey", "srcLocId", bundle.getString("ACTION_VIEW_SOURCE"));
        Action stockQuantityAction = new StockQuantityAction(enquiryView, dismantleBlock);
        Action stockQuantityActionWo = new StockQuantityAction(enquiryView, dismantleWoBlock);
        Action stockQuantityActionItem = new StockQuantityAction(enquiryView, dismantleItemBlock);
        // Cancel and undo-cancel exist only on the master block; the detail blocks get only
        // view-source and stock quantity.
        Action cancelAction = new UpdateStatusAction(enquiryView, dismantleBlock, ACTION_CANCEL);
        Action undoCancelAction = new UpdateStatusAction(enquiryView, dismantleBlock, ACTION_UNDOCANCEL);

        // Each action is installed both as a component here and as a menu item below.
        EnquiryViewBuilder.installComponent(enquiryView, dismantleBlock, cancelAction);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleBlock, undoCancelAction);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleBlock, viewSourceActionForSource);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleBlock, stockQuantityAction);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleWoBlock, viewSourceActionForSourceWo);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleWoBlock, stockQuantityActionWo);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleItemBlock, viewSourceActionForSourceItem);
        EnquiryViewBuilder.installComponent(enquiryView, dismantleItemBlock, stockQuantityActionItem);

        // One single-action array per call, so each action is added as its own menu item.
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleBlock, new Action[]{cancelAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleBlock, new Action[]{undoCancelAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleBlock, new Action[]{viewSourceActionForSource});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleBlock, new Action[]{stockQuantityAction});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleWoBlock, new Action[]{viewSourceActionForSourceWo});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleWoBlock, new Action[]{stockQuantityActionWo});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleItemBlock, new Action[]{viewSourceActionForSourceItem});
        EnquiryViewBuilder.installMenuItem(enquiryView, dismantleItemBlock, new Action[]{stockQuantityActionItem});

    }
    
    /**
     * Identical to the two detail blocks except for the two extra SystemConstant transforms on
     * statusFlg and preStatusFlg, which only the master has.
     */
    private Block createDismantleBlock() {
        Block block = new Block(Dismantle.class, DismantleDBT.class);

        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(PQMarks.Stkuom_Name());

        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMASINVENQ());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("srcCode", LOVBeanMarks.EPAPPCHARSET());

        block.addTransformSupport(SystemConstantMarks.Dismantle_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Dismantle_PreStatusFlg());

        // All three blocks share this stock image indication switch.
        block.setIndicationSwitch(new StockImageIndicationSwitch());

        return block;
    }
    /**
     * Same lookups and transforms as the master, without the status-flag transforms.
     */
    private Block createDismantleWoBlock() {
        Block block = new Block(DismantleWo.class, DismantleWoDBT.class);

        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(PQMarks.Stkuom_Name());

        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMASINVENQ());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("srcCode", LOVBeanMarks.EPAPPCHARSET());

        block.setIndicationSwitch(new StockImageIndicationSwitch());

        return block;
    }
    /**
     * Same setup as the Wo block, bound to DismantleItem and DismantleItemDBT.
     */
    private Block createDismantleItemBlock() {
        Block block = new Block(DismantleItem.class, DismantleItemDBT.class);

        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Epappcharset_SrcCodeName());
        block.addTransformSupport(PQMarks.Stkuom_Name());

        block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMASINVENQ());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("srcCode", LOVBeanMarks.EPAPPCHARSET());

        block.setIndicationSwitch(new StockImageIndicationSwitch());

        return block;
    }
        
    private static final Log LOG = LogFactory.getLog(DISMANTLE.class);
    /**
     * These values must equal the ACTION_CANCEL and ACTION_UNDOCANCEL constants in
     * UpdateStatusAction, which compares with equals to decide what the action does.
     */
    private static final Character ACTION_CANCEL = new Character('A');
    private static final Character ACTION_UNDOCANCEL = new Character('B');
    /**
     * The id answered by getContextValue.
     */
    private final static String MANDATORY_CRITERIA_ITEMS = "mandatoryCriteriaItems";
    
    private final ResourceBundle bundle = ResourceBundle.getBundle("dismantle", BundleControl.getAppBundleControl());
    /**
     * Declared before the blocks, so it exists by the time any block is created; its org id is the
     * value getMandatoryCriteriaItems later filters on.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(DISMANTLE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Built by field initializers ahead of the constructor body, which relies on all three being
     * non-null when it links and wraps them.
     */
    private final Block dismantleBlock = createDismantleBlock();
    private final Block dismantleWoBlock = createDismantleWoBlock();
    private final Block dismantleItemBlock = createDismantleItemBlock();
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    
}
