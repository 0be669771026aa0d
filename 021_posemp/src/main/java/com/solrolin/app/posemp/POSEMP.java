/*
 * Sets up an enquiry over point-of-sale transactions: a master block of Posmasemp rows with
 * Posline and Pospay detail blocks. Each block gets display transforms, and the master also gets
 * lookup lists and footer calculators. The constructor wires the blocks into an Enquiry and
 * registers the application home and this object as value contexts. It then builds the view from
 * the loaded app config, preloads a today-to-today document date range and installs toolbar and
 * menu actions, two of them only when the user holds the SPLIT or UPDATE privilege. For non-admin
 * users, getMandatoryCriteriaItems adds a forced filter, on either the entered VIP id or the
 * user's locations, and getContextValue exposes it under a fixed key.
 */
package com.solrolin.app.posemp;

import com.bririren.beans.Posmasemp;
import com.bririren.beans.Pospay;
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
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.pst.entity.Posline;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.BIShortCutPanel;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;
import com.solrolin.epbtls.framework.action.ViewSourceAction;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class POSEMP extends AbstractApplication implements ValueContext {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return enquiryView;
    }

    /**
     * Master first, then its two detail blocks; a new array is built on each call.
     */
    public Block[] getBlocks() {
        return new Block[]{
                    posmasempBlock,
                    poslineBlock,
                    pospayBlock,};
    }

    /**
     * Returns 0 when both cleanups succeed and 1 after logging if either throws; if the view
     * cleanup is the one that fails, the criteria component is not cleaned up.
     */
    public int close(int closeCondition) {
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
        return this.getClass().getName();
    }

    /**
     * Only the id "mandatoryCriteriaItems" is answered, with a freshly built list; every other id,
     * null included, gives null.
     */
    public Object getContextValue(String valueId) {
        if ("mandatoryCriteriaItems".equals(valueId)) {
            return getMandatoryCriteriaItems();
        } else {
            return null;
        }
    }

    public ValueContext action(ValueContext valueContext) {
        return null;
    }

    /**
     * Admin users get an empty list. For others the VIP filter is used only when the VIPCONT
     * setting is "YES" or "P" and the user entered a non-blank vipId with the "=" operator; in
     * every other case rows are limited to the locations listed for the user in EP_USER_LOC.
     */
    public List<CriteriaItem> getMandatoryCriteriaItems() {
        List<CriteriaItem> mandatoryCriteriaItems = new ArrayList<CriteriaItem>();
        String userId = applicationHome.getUserId();
        boolean isAdmin = BusinessUtility.isAdmin(userId);
        if (!isAdmin) {
            Set<CriteriaItem> criteriaItems = EnquiryViewBuilder.getCurrentCriteriaItems(enquiryView);
            String vipId = null;
            //vipId mandatory filter
            for (CriteriaItem criteriaItem : criteriaItems) {
                if (PROPERTY_VIP_ID.equals(criteriaItem.getFieldName()) && "=".equals(criteriaItem.getKeyWord())) {
                    vipId = (String) criteriaItem.getValue();
                    break;
                }
            }
            if ((YES.equals(this.appSettingVipcont) || LIMIT_SEARCH_VIPPHONE1.equals(this.appSettingVipcont)) && vipId != null && vipId.trim().length() != 0) {
                // Single quotes are doubled for the SQL literal, so an entered O'Hara becomes
                // VIP_ID = 'O''Hara'.
                CriteriaItem locIdCriteriaItem = new CriteriaItem("VIP_ID = '"+vipId.replace("'", "''")+"'");
                mandatoryCriteriaItems.add(locIdCriteriaItem);
            }else{
                 CriteriaItem locIdCriteriaItem = new CriteriaItem("(LOC_ID IN (SELECT LOC_ID FROM EP_USER_LOC WHERE USER_ID = '" + userId + "'))");
                mandatoryCriteriaItems.add(locIdCriteriaItem);
            }
        }
        return mandatoryCriteriaItems;
    }

    /**
     * Transforms turn stored codes and ids into display names, LOV beans give lookup lists for the
     * named fields, and each CustomCalculator pairs a field with a bundle caption and a
     * calculation key.
     */
    private Block createPosmasempBlock() {
        //Master Detail
        Block block = new Block(Posmasemp.class, PosmasempDBT.class);

        //Set transform
        block.addTransformSupport(SystemConstantMarks.Posmas_TransType());
        block.addTransformSupport(SystemConstantMarks.Posmas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks.Posline_TransFlg());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.PosVipClass_ClassName());
        block.addTransformSupport(PQMarks.PosReturnMas_Name());

        //Set LOV
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("locId", LOVBeanMarks.LOCASSIGNCROSSORG());
        block.registerLOVBean("shopId", LOVBeanMarks.POSSHOP());
        block.registerLOVBean("empId", LOVBeanMarks.EMP());
        // The VIP lookup is bound to the session's organisation and location as they are when the
        // block is built.
        block.registerLOVBean("vipId", LOVBeanMarks.LIMITPOSVIPMAS(applicationHome.getOrgId(), applicationHome.getLocId()));
        block.registerLOVBean("classId", LOVBeanMarks.POSCLASS());
        block.registerLOVBean("currId", LOVBeanMarks.CURR());
        block.registerLOVBean("returnId", LOVBeanMarks.POSRETURNMAS());

        //Set calculators
        block.addCalculator(new CustomCalculator("recKey", bundle.getString("CALCULATOR_RECEIPT"), "receipt"));
        block.addCalculator(new CustomCalculator("masNo", bundle.getString("CALCULATOR_TOTAL_SALES"), "totalSales"));
        block.addCalculator(new CustomCalculator("lumpsumDisc", bundle.getString("CALCULATOR_SALES_EX_TAX"), "totalSalesExTax"));
        block.addCalculator(new CustomCalculator("totalTax", bundle.getString("CALCULATOR_SALES_TAX"), "totalSalesTax"));
        block.addCalculator(new CustomCalculator("grantTotal", bundle.getString("CALCULATOR_TOTAL_REFUND"), "totalRefund"));
        block.addCalculator(new CustomCalculator("beforeDisc", bundle.getString("CALCULATOR_TOTAL_RETURN"), "totalReturn"));
        block.addCalculator(new CustomCalculator("totalDisc", bundle.getString("CALCULATOR_TOTAL_RETURN_EX_TAX"), "totalReturnExTax"));
        block.addCalculator(new CustomCalculator("totalTax", bundle.getString("CALCULATOR_RETURN_TAX"), "totalReturnTax"));
        block.addCalculator(new CustomCalculator("totalDeposit", bundle.getString("CALCULATOR_TOTAL_DEPOSIT"), "totalDeposit"));
        block.addCalculator(new CustomCalculator("totalNet", bundle.getString("CALCULATOR_NET_SALES"), "netSales"));
        block.addCalculator(new CustomCalculator("vipPointCoef", bundle.getString("CALCULATOR_NET_SALES_EX_TAX"), "netSalesExTax"));
        block.addCalculator(new CustomCalculator("totalTax", bundle.getString("CALCULATOR_NET_TAX"), "totalNetTax"));
        return block;
    }

    /**
     * Line detail block; it only gets display transforms, no lookups or calculators.
     */
    private Block createPoslineBlock() {
        //Master Detail
        Block block = new Block(Posline.class, PoslineDBT.class);

        //Set Transform
        block.addTransformSupport(SystemConstantMarks.Posline_DiscType());
        block.addTransformSupport(SystemConstantMarks.Posline_LineType());
        block.addTransformSupport(SystemConstantMarks.Posline_TransFlg());
        block.addTransformSupport(SystemConstantMarks.Posline_TransType());
        block.addTransformSupport(SystemConstantMarks._CashCarryFlg());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());

        block.addTransformSupport(PQMarks.PosShopMas_ShopName());
        block.addTransformSupport(PQMarks.Stkuom_UomIdName());
        block.addTransformSupport(PQMarks.Storemas_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkattr3Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr4Dtl_Name());
        block.addTransformSupport(PQMarks.Stkattr5Dtl_Name());
        block.addTransformSupport(PQMarks.PosMcCode_McName());
        block.addTransformSupport(PQMarks.PosReturnMas_Name());
        block.addTransformSupport(PQMarks.EpApp_SrcCodeName());
        block.addTransformSupport(PQMarks.Invmove_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name1());
        block.addTransformSupport(PQMarks.EpEmp_Name2());
        block.addTransformSupport(PQMarks.PosPayMethod_Name());
        block.addTransformSupport(PQMarks.PosSubPayMethod_Name());
        return block;
    }

    /**
     * Payment detail block, also transforms only; its editing action is installed in the
     * constructor under the UPDATE privilege.
     */
    private Block createPospayBlock() {
        //Master Detail
        Block block = new Block(Pospay.class, PospayDBT.class);
        //Set Transform
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpDept_Name());

        block.addTransformSupport(SystemConstantMarks._RefFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        return block;
    }
    private final static Log LOG = LogFactory.getLog(POSEMP.class);
    private static final String PRI_UPDATE = "UPDATE";
    private static final String PROPERTY_VIP_ID = "vipId";
    private static final String YES = "YES";
    /**
     * "P" is accepted alongside "YES" as a VIPCONT value that switches the non-admin filter to the
     * VIP id.
     */
    private static final String LIMIT_SEARCH_VIPPHONE1 = "P";
    /**
     * Field initializers such as this bundle and applicationHome run before the constructor body,
     * so createPosmasempBlock can already use them.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("posemp", BundleControl.getAppBundleControl());
    /**
     * Read once in the constructor; it is not re-read while the enquiry stays open.
     */
    private final String appSettingVipcont;
    /**
     * Session identity taken from the shared objects when the enquiry is created; the setting
     * lookup, privilege checks and location filter all read it.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
            POSEMP.class.getSimpleName(),
            EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(),
            EpbSharedObjects.getOrgId(),
            EpbSharedObjects.getUserId());
    private final Block posmasempBlock;
    private final Block poslineBlock;
    private final Block pospayBlock;
    private final Enquiry enquiry;
    private final View enquiryView;
    private final SearchCriteriaCompoundComponent searchCriteriaCompoundComponent;

    public POSEMP() {
        // Read before the blocks are built, so the setting is fixed for the life of this enquiry.
        this.appSettingVipcont = BusinessUtility.getAppSetting("POSN", applicationHome.getLocId(), applicationHome.getOrgId(), "VIPCONT");
        posmasempBlock = createPosmasempBlock();
        poslineBlock = createPoslineBlock();
        pospayBlock = createPospayBlock();
        // Both detail blocks hang under the master, and the Enquiry is then built on the master
        // alone.
        posmasempBlock.addSubBlock(poslineBlock);
        posmasempBlock.addSubBlock(pospayBlock);
        enquiry = new Enquiry(posmasempBlock);
        enquiry.addValueContext(applicationHome);
        // This object is added next to the application home, which is how its getContextValue
        // lookup is offered to the enquiry.
        enquiry.addValueContext(this);

        // The list names "totalTax" twice.
        posmasempBlock.registerDefaultHints(new String[]{
                    "vipId",
                    "masNo",
                    "posNo",
                    "shopId",
                    "remark",
                    "transType",
                    "transFlg",
                    "beforeDisc",
                    "totalDisc",
                    "totalTax",
                    "totalNet",
                    "totalTax",
                    "grantTotal"});


        //Set security
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        enquiry.setSecurityControl(securityControl);

        //build view
        enquiryView = EnquiryViewBuilder.buildEnquiryView(enquiry, ConfigUtility.loadAppConfig(this, true));
        EnquiryViewBuilder.setSearchStyle(enquiryView, 1);

        //Set preloaded search criteria items
        Set<CriteriaItem> preloadedCriteriaItems = new HashSet<CriteriaItem>();
        // Both bounds are today, so the first search covers only today's documents until the user
        // changes the range.
        CriteriaItem docDateCriteriaItem = new CriteriaItem("docDate", Date.class);
        docDateCriteriaItem.setKeyWord(" BETWEEN ");
        docDateCriteriaItem.addValue(BusinessUtility.today());
        docDateCriteriaItem.addValue(BusinessUtility.today());
        preloadedCriteriaItems.add(docDateCriteriaItem);
        // The name criterion is preset to LIKE but has no value.
        CriteriaItem nameCriteriaItem = new CriteriaItem("name", String.class);
        nameCriteriaItem.setKeyWord(" LIKE ");
        preloadedCriteriaItems.add(nameCriteriaItem);
        EnquiryViewBuilder.setPreloadedCriteriaItems(enquiryView, preloadedCriteriaItems);
        preloadedCriteriaItems.clear();
        EnquiryViewBuilder.setSwitchingSearchStyleVisible(enquiryView, false);

        //build mdi toolbar
        EnquiryViewBuilder.installCriteriaComponent(enquiryView, (searchCriteriaCompoundComponent = new SearchCriteriaCompoundComponent(enquiryView)));
        EnquiryViewBuilder.installComponent(enquiryView, posmasempBlock, new BIShortCutPanel(enquiryView, this));
        // The same split Action instance goes on the toolbar and in the menu, and only for users
        // with the SPLIT privilege.
        if(BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), "SPLIT")){
            Action splitAction = new PosempSplitAmountAction(enquiryView, posmasempBlock);
            EnquiryViewBuilder.installComponent(enquiryView, posmasempBlock, splitAction);
            EnquiryViewBuilder.installMenuItem(enquiryView, posmasempBlock, new Action[] {splitAction});
        }

        // Opens the source document of the selected line from its srcCode, srcRecKey and srcLocId;
        // unlike split and edit it is installed for every user.
        Action viewSourceActionForSource = new ViewSourceAction(enquiryView, poslineBlock, 3, "srcCode", "srcRecKey", "srcLocId");
        EnquiryViewBuilder.installComponent(enquiryView, poslineBlock,viewSourceActionForSource);

        // Editing of payment rows is offered only with the UPDATE privilege.
        if (BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), PRI_UPDATE)) {
            EnquiryViewBuilder.installComponent(enquiryView, pospayBlock, new EditAction(enquiryView, pospayBlock), false);
        }

        EnquiryViewBuilder.installMenuItem(enquiryView, poslineBlock, new Action[]{viewSourceActionForSource});
    }
}
