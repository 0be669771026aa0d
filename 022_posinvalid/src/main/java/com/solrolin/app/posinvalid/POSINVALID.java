/*
 * Builds an enquiry screen over Posinvalid records from one Block, one Enquiry and one View. The
 * fields are set up in textual order: applicationHome first, then the block, which already reads
 * the CROSSORG app setting through applicationHome, then the enquiry over that block. The
 * constructor then adds value contexts and security, builds the view from the app config, preloads
 * a shop criterion and installs actions, several of them only when the user holds a privilege. The
 * enquiry gets its mandatory row filter by asking this object for the context value
 * "mandatoryCriteriaItems", and close releases the view and the criteria component.
 */
package com.solrolin.app.posinvalid;

import com.bririren.beans.Posinvalid;
import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.CriteriaItem;
import com.bririren.framework.Enquiry;
import com.bririren.framework.EnquiryViewBuilder;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.utl.UserAccessControl;
import com.bririren.pst.entity.PosShopMas;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.StockImageIndicationSwitch;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.StockQuantityAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * As a ValueContext registered on the enquiry, this object answers only the
 * "mandatoryCriteriaItems" id; every other id yields null.
 */
public class POSINVALID extends AbstractApplication implements ValueContext {
    
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }
    
    public View getApplicationView() {
        return enquiryView;
    }

    public Block[] getBlocks() {
        return new Block[]{posinvalidBlock};
    }

    /**
     * Returns 0 when both cleanups finish and 1 when either throws; because both share one try, a
     * failure in the view cleanup also skips the criteria component cleanup.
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
    
    /**
     * The context name is the fully qualified class name, so it is the same for every instance.
     */
    public String getConextName() {
        return getClass().getName();
    }
    
    /**
     * Any id other than "mandatoryCriteriaItems", including null, returns null because the literal
     * is compared with equals.
     */
    public Object getContextValue(String id) {
        if ("mandatoryCriteriaItems".equals(id)) {
            return getMandatoryCriteriaItems();
        }
        return null;
    }

    /**
     * Returns null; this context performs no action of its own.
     */
    public ValueContext action(ValueContext valueContext) {
        return null;
    }
    
    /**
     * Builds the filter every query must carry; admin users with CROSSORG "N" get only ORG_ID = ?,
     * admins with any other CROSSORG value (including null) get an empty list, and every other
     * user gets a shop clause and an optional access-control clause.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> criteriaItems = new ArrayList();
        
        String crossOrg = BusinessUtility.getAppSetting(applicationHome, "CROSSORG");
        String orgId = applicationHome.getOrgId();
        
        String userId = applicationHome.getUserId();
        
        boolean isAdmin = BusinessUtility.isAdmin(userId);
        
        if (isAdmin) {
            // Only the exact value "N" adds the organisation filter; an unset or other setting
            // leaves admins unrestricted.
            if (NO.equals(crossOrg)) {
                CriteriaItem orgCriteriaItem = new CriteriaItem("ORG_ID = ?");
                orgCriteriaItem.addValue(orgId);
                criteriaItems.add(orgCriteriaItem);
            }
        } else {
            // A shop is visible when it sits at a location where the user has LOGIN_FLG 'Y', or
            // when it is assigned to the user directly; both subqueries bind the user id.
            String shopviewStr = "(SHOP_ID IN (SELECT A.SHOP_ID FROM POS_SHOP_MAS A,EP_USER_LOC B WHERE A.LOC_ID = B.LOC_ID AND B.LOGIN_FLG = 'Y' AND B.USER_ID = ?) " +
                    "OR SHOP_ID IN (SELECT A.SHOP_ID FROM EP_USER_SHOP A WHERE A.USER_ID = ?))";
            
            if (NO.equals(crossOrg)) {
                // The org condition is appended outside the parenthesised OR, so it narrows both
                // shop branches.
                shopviewStr += " AND ORG_ID = ?";
            }
            
            CriteriaItem criteriaItem = new CriteriaItem(shopviewStr);
            // Values must be added in placeholder order: for CROSSORG "N" and user U in org O the
            // bound values are [U, U, O], matching the two user placeholders followed by ORG_ID.
            criteriaItem.addValue(userId);
            criteriaItem.addValue(userId);
            if (NO.equals(crossOrg)) {
                criteriaItem.addValue(orgId);
            }
            criteriaItems.add(criteriaItem);
            
            // append access control clause if any
            String clause = UserAccessControl.getStkRefCatClause(applicationHome, "POSINVALID");
            if (clause!=null && clause.length()>0) {
                CriteriaItem accessControlItem = new CriteriaItem(clause);
                criteriaItems.add(accessControlItem);
            }
        }
        
        return criteriaItems;
    }
    
    /**
     * Called from a field initializer, so it runs before the constructor body and depends on
     * applicationHome already being set.
     */
    private Block createPosinvalidBlock() {
        Block block = new Block(Posinvalid.class, PosinvalidDBT.class);
        String crossOrg = BusinessUtility.getAppSetting(applicationHome, "CROSSORG");
        // Always append contant columns
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.Stkuom_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());
        block.addTransformSupport(PQMarks.PosVipMas_Name());
        block.addTransformSupport(PQMarks.EpUser_CreateUserName());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(SystemConstantMarks.Posline_TransType());
        block.addTransformSupport(SystemConstantMarks.Stkmas_LineType());
        
        // Any CROSSORG value other than exactly "Y", including null, selects the first set of
        // lookup lists; only that set registers hsId and empId2.
        if (!"Y".equals(crossOrg)) {
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP2());
        block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASSALECUST());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASVIEW());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOM());
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5());
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
        block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1());
        block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2());
        block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3());
        block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4());
        block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5());
        block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6());
        block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7());
        block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8());
        block.registerLOVBean("hsId", LOVBeanMarks.STKHS());
        block.registerLOVBean("empId2", LOVBeanMarks.EMP());
    } else {
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOPCROSSORG());            
        block.registerLOVBean("orgId", LOVBeanMarks.ORGVIEW());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
        block.registerLOVBean("empId", LOVBeanMarks.EMPCROSSORG());
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASSALECUSTCROSSORG());
        block.registerLOVBean("storeId", LOVBeanMarks.STOREMASVIEWCROSSORG());
        block.registerLOVBean("uomId", LOVBeanMarks.STKUOMCROSSORG());
        block.registerLOVBean("stkattr1Id", LOVBeanMarks.STKATTR1CROSSORG());
        block.registerLOVBean("stkattr2Id", LOVBeanMarks.STKATTR2CROSSORG());
        block.registerLOVBean("stkattr3Id", LOVBeanMarks.STKATTR3CROSSORG());
        block.registerLOVBean("stkattr4Id", LOVBeanMarks.STKATTR4CROSSORG());
        block.registerLOVBean("stkattr5Id", LOVBeanMarks.STKATTR5CROSSORG());
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRANDCROSSORG());
        block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1CROSSORG());
        block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2CROSSORG());
        block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3CROSSORG());
        block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4CROSSORG());
        block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5CROSSORG());
        block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6CROSSORG());
        block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7CROSSORG());
        block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8CROSSORG());
    }
        
        // These lookups are registered the same way for both CROSSORG cases.
        block.registerLOVBean("stkId", LOVBeanMarks.STKMASINVENQ());
        
        
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKATTR1DTLALL());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKATTR2DTLALL());
        
        block.registerLOVBean("vipId", LOVBeanMarks.POSVIPMAS());
        
        // The stock image indication switch is attached to this block.
        block.setIndicationSwitch(new StockImageIndicationSwitch());
        return block;
    }
    
    private static final Log LOG = LogFactory.getLog(POSINVALID.class);
    

    /**
     * Built from the shared session values (charset, location, org, user); it has to be declared
     * before posinvalidBlock because createPosinvalidBlock reads it during field initialization.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(POSINVALID.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    
    /**
     * Java runs instance initializers in textual order, so this runs after applicationHome and
     * before enquiry.
     */
    private final Block posinvalidBlock = createPosinvalidBlock();
    
    /**
     * The enquiry wraps the single block that getBlocks also returns.
     */
    private final Enquiry enquiry = new Enquiry(posinvalidBlock);

    /**
     * Assigned only in the constructor, after contexts and security are in place on the enquiry.
     */
    private final View enquiryView;
    
    /**
     * Kept so close can clean it up; assigned inline where it is installed.
     */
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;
    
    /**
     * Compared against the CROSSORG app setting in getMandatoryCriteriaItems.
     */
    private static final String NO = "N";
    
    public POSINVALID() {
        
        // applicationHome is added first, then this object, which supplies the mandatory criteria
        // to the enquiry.
        enquiry.addValueContext(applicationHome);
        enquiry.addValueContext(this);

        // Security control
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        // Registers costPrice and minPrice against the privilege codes COSTPRICE and MINPRICE.
        securityControl.registerPrivilege("costPrice", "COSTPRICE");
        securityControl.registerPrivilege("minPrice", "MINPRICE");
        
        // Security is set before the view is built, so the builder receives an enquiry that
        // already has it.
        enquiry.setSecurityControl(securityControl);
        
        // The view is built only after both value contexts and the security control are attached.
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);
        
        Set<CriteriaItem> preloadedCriteriaItem = new HashSet();
        // Looks up shops at the session location; only the first row returned is used, and when
        // none is found an empty set is passed on, so no shop is preloaded.
        List<Object> posshopList = LocalPersistence.getResultList(PosShopMas.class, "SELECT * FROM POS_SHOP_MAS WHERE LOC_ID = ? ", new Object[] {applicationHome.getLocId()});
        if (posshopList!=null && !posshopList.isEmpty()) {
            PosShopMas posshop = (PosShopMas)posshopList.get(0);
            // Preloads shopId = that shop's id as a starting criterion.
            CriteriaItem posshopCriteriaItem = new CriteriaItem("shopId", String.class);
            posshopCriteriaItem.setKeyWord("=");
            posshopCriteriaItem.setValue(posshop.getShopId());
            preloadedCriteriaItem.add(posshopCriteriaItem);
            posshopList.clear();
        }
        
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItem);
        preloadedCriteriaItem.clear();
        
        EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, posinvalidBlock, true);
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);
        // The component is stored in the field in the same expression so close can later call
        // cleanup on it.
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView));
        
        EnquiryViewBuilder.setMultiSelectionVisible(enquiryView, posinvalidBlock, true);
        // One StockQuantityAction instance serves both as a block component and as a menu item.
        Action actionStockQty = new StockQuantityAction(enquiryView, posinvalidBlock);
        EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, actionStockQty);
        EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new PosinvalidEditAction(enquiryView, posinvalidBlock));
        EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, (Action)null, true);
        EnquiryViewBuilder.installMenuItem(enquiryView, posinvalidBlock, new Action[]{actionStockQty});
        
        // Each GenerateAction is installed only when the user holds the NEW privilege for the
        // matching module at the session location; the string passed to the action differs per
        // module.
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "INVTAKE", "NEW")) {
            EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new GenerateAction(enquiryView, posinvalidBlock, "INVTAKEN"));
        }
        
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "INVIN", "NEW")) {
            EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new GenerateAction(enquiryView, posinvalidBlock, "INVINN"));
        }
        
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "INVTRN", "NEW")) {
            EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new GenerateAction(enquiryView, posinvalidBlock, "INVTRNN"));
        }
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "JOB", "NEW")) {
            EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new GenerateAction(enquiryView, posinvalidBlock, "JOBN"));
        }
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), "JOBATTR", "NEW")) {
            EnquiryViewBuilder.installComponent(enquiryView, posinvalidBlock, new GenerateAction(enquiryView, posinvalidBlock, "JOBATTRN"));
        }
    }
}
