/*
 * Builds and hosts a three-level master-detail editing document: a PosMcMas header block,
 * PosMcItem lines under it, and PosMcItemBuy lines under each item. The constructor first fixes
 * the user context and reads the CROSSORGTRN setting. It then builds each block with its defaults
 * applier, display lookups, pickers, read-only fields and validators, nests the blocks, and wraps
 * them in a Document and a generated View with menus and import actions. When the setting is "Y",
 * org-scoped lookups are checked against the home org through a literal ORG_ID clause; otherwise
 * each is checked against the record's own orgId. The framework then drives the instance through
 * action() to open or add documents, and through close() to release the view.
 */
package com.solrolin.app.poscam2n;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.Calculator;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Document;
import com.bririren.framework.DocumentViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.ValueContext;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.pst.entity.EpEmp;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.PosMcCode;
import com.bririren.pst.entity.PosMcGrp;
import com.bririren.pst.entity.PosMcItem;
import com.bririren.pst.entity.PosMcItemBuy;
import com.bririren.pst.entity.PosMcMas;
import com.bririren.pst.entity.PosPayMethod;
import com.bririren.pst.entity.Stkbrand;
import com.bririren.pst.entity.Stkcat1;
import com.bririren.pst.entity.Stkcat2;
import com.bririren.pst.entity.Stkcat3;
import com.bririren.pst.entity.Stkcat4;
import com.bririren.pst.entity.Stkcat5;
import com.bririren.pst.entity.Stkcat6;
import com.bririren.pst.entity.Stkcat7;
import com.bririren.pst.entity.Stkcat8;
import com.bririren.pst.entity.Stkmas;
import com.solrolin.app.poscam5n.PosMcMasDefaultsApplier;
import com.solrolin.app.poscamn.CustomizeDateToValidator;
import com.solrolin.app.poscamn.PosMcItemBuyDBT;
import com.solrolin.app.poscamn.PosMcItemBuyDefaultsApplier;
import com.solrolin.app.poscamn.PosMcItemDBT;
import com.solrolin.app.poscamn.PosMcItemDefaultsApplier;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbtls.framework.AddDocumentActionValueContext;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.DocumentHelperFunctionGroup;
import com.solrolin.epbtls.framework.DocumentShortcutFunctionGroup;
import com.solrolin.epbtls.framework.DocumentTransitionFunctionGroup;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.framework.action.PushImportDocumentLineAction;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@SuppressWarnings({"unchecked", "rawtypes"})
public class POSCAM2N extends AbstractApplication {
    
    // Used only by close() to record a failed cleanup.
    private static final Log LOG = LogFactory.getLog(POSCAM2N.class);
    // Comparisons are written as YES.equals(setting), so a missing (null) setting counts as off
    // instead of throwing.
    private static final String YES = "Y";
    // Supplies the header form group label; a missing key makes getString throw while the header
    // block is being built.
    private final ResourceBundle bundle = ResourceBundle.getBundle("poscam2n", BundleControl.getAppBundleControl());
    // User context (charset, location, org, user) shared by every block's defaults applier and
    // registered on the document as a value context.
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Document document;
    private final View documentView;
    // Read once per instance, so later changes to the setting do not affect blocks already built.
    private final String crossOrgTrnSetting;

    // With no source home, every context value comes from EpbSharedObjects.
    public POSCAM2N(){
        this(null);
    }
    
    // Each of the four context values comes from the source home when one is given, else from
    // EpbSharedObjects, so this screen can be launched under a caller's context.
    public POSCAM2N(ApplicationHome sourceApplicationHome){
        applicationHome = new ApplicationHome(POSCAM2N.class.getSimpleName(), (sourceApplicationHome == null) ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(), (sourceApplicationHome == null) ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(), (sourceApplicationHome == null) ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(), (sourceApplicationHome == null) ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Must be read before the block factories below, which branch on it. Read later, the field
        // would still be null and every block would take the non-cross-org branch.
        crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        // applicationHome is already assigned above, which matters because each factory reads it
        // for defaults and for the org clauses.
        posMcMasBlock = createPosMcMasBlock();
        posMcItemBlock = createPosMcItemBlock();
        posMcItemBuyBlock = createPosMcItemBuyBlock();
        // Builds the chain header -> item -> buy; the Document is rooted at the header, so the
        // lower blocks are reached only through it.
        posMcMasBlock.addSubBlock(posMcItemBlock);
        posMcItemBlock.addSubBlock(posMcItemBuyBlock);
        document = new Document(posMcMasBlock);
        // Makes the user context readable by framework components that query the document's value
        // contexts.
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // Loaded once and shared by the view builder and both import actions.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 11, 12, 13});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(),documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{1, 10, 11, 12, 13, 14, 15});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions go only onto the header block's components.
        DocumentViewBuilder.installComponents(documentView, posMcMasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        // Both import actions share the view, the config, the "POS_MC_MAS" key and the header
        // block. They differ in the second argument, which is the parent of the block the action
        // is installed on, and in the last argument, which is that block itself.
        DocumentViewBuilder.installComponent(documentView, posMcItemBlock, new PushImportDocumentLineAction(documentView, posMcMasBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemBuyBlock, new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBuyBlock));
        // Editing while approving is enabled only when APPROVINGEDIT is exactly "Y"; null or any
        // other value leaves it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView,YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }
    
    @Override
    public ApplicationHome getApplicationHome(){
        return applicationHome;
    }
    
    @Override    
    public View getApplicationView(){
        return documentView;
    }
        
    // Returns a new array on each call, ordered from parent to child.
    @Override    
    public Block[] getBlocks(){
        return new Block[]{posMcMasBlock, posMcItemBlock, posMcItemBuyBlock};
    }

    // Returns 0 when view cleanup finishes and 1 when it throws. Any Throwable, errors included,
    // is logged and swallowed, so close never propagates a failure; closeCondition is not
    // consulted.
    @Override
    public int close(int closeCondition) {
        try{
            documentView.cleanup();
            return 0;
        }catch(Throwable throwable){
            LOG.error(this, throwable);
        }
        return 1;
    }
    
    // An open request prefers a source compound view over sample beans and does nothing if both
    // are null. Context types other than open and add are ignored, and the result is null in every
    // case.
    @Override 
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }
    
    private Block createPosMcMasBlock(){
        // The header is built with null as the second constructor argument, while the two line
        // blocks pass their own class there.
        final Block block = new Block(PosMcMas.class, null);
        // Filled from the home's org, location, charset, user and app code before the defaults
        // applier receives it.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable,applicationHome.getOrgId(),applicationHome.getLocId(),applicationHome.getCharset(),applicationHome.getUserId(),applicationHome.getAppCode());
        block.setDefaultsApplier(new PosMcMasDefaultsApplier(applicationHomeVariable));
        block.addTransformSupport(PQMarks.EpLoc_Name());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addTransformSupport(PQMarks.EpEmp_Name());
        block.addTransformSupport(PQMarks.PosMcCode_McName());
        block.addTransformSupport(PQMarks.PosMcGrp_Name());
        block.addTransformSupport(PQMarks.PosPayMethod_Name());
        block.addTransformSupport(SystemConstantMarks.PosMcMas_StatusFlg());
        block.addTransformSupport(SystemConstantMarks._VipBirthdayFlg());        
        block.addTransformSupport(SystemConstantMarks._MaxPromoFlg());
        block.addTransformSupport(SystemConstantMarks._RecureFlg());
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("pmId", LOVBeanMarks.POSPM());
        // In cross-org mode orgId gets the ORGSELF picker and stays editable without a not-null
        // check; otherwise it is made read-only and required below.
        if(YES.equals(crossOrgTrnSetting)) block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("userId");
        if(!YES.equals(crossOrgTrnSetting)) block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
        // Every validator in this class passes the same level argument 2.
        block.addValidator(new NotNullValidator("locId", 2));
        if(!YES.equals(crossOrgTrnSetting)) block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("mcId", 2));
        block.addValidator(new NotNullValidator("dateFrom", 2));
        block.addValidator(new NotNullValidator("dateTo", 2));
        block.addValidator(new NotNullValidator("timeFrom", 2));
        block.addValidator(new NotNullValidator("appCode", 2));
        block.addValidator(new NotNullValidator("timeTo", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        // Example: home orgId "A1" gives the clause ORG_ID = 'A1', so code, pay method and group
        // must exist in org A1 whatever orgId the header carries. The employee check still pairs
        // empId with the record's orgId, plus the clause built for the EMPEDIT picker.
        if(YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder().append("ORG_ID").append(" = '").append(orgId).append("'").toString();
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()) ,2));
            // The header mcId is matched against PosMcCode's mcId in the home org.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId"}, new String[] {"mcId"}, additionalClause,2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {"pmId"}, additionalClause,2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId"}, additionalClause,2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId",2));
        }else{
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()) ,2));
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId", "orgId"},2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {"pmId", "orgId"},2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId", "orgId"},2));
        }
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId",2));
        block.addValidator(new CustomizeDateToValidator());
        // The group label comes from the bundle key POSCAM2N_GROUP_1.
        block.registerFormGroup("poscam2nGroup1", bundle.getString("POSCAM2N_GROUP_1"));
        // Pairs the two time fields, both of which are required above.
        block.registerFormPair("timeFrom","timeTo");
        return block;
    }
    
    private Block createPosMcItemBlock(){
        final Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        // The same calculator instance is registered on the block and handed to the defaults
        // applier, so the applier works with the lineNo maximum that the block's calculator
        // produces.
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        // The pool is set up for the lineMsg and colorMap fields only.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg","colorMap"}));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        // The type fields and the two record-key fields are shown but cannot be edited on item
        // lines; the buy block locks the same key fields.
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("subType1");
        block.registerReadOnlyFieldName("totalType");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // subMcId and priorityNo are the only fields an item line must fill.
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        // Cross-org: the line's subMcId must equal a PosMcCode mcId in the home org. Otherwise the
        // pair (subMcId, orgId) must match (mcId, orgId), tying the sub code to the line's own
        // org.
        if(YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder().append("ORG_ID").append(" = '").append(orgId).append("'").toString(); 
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"},new String[]{"subMcId"}, additionalClause, 2));
        }else{
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, new String[]{"subMcId", "orgId"}, 2));
        }
        return block;
    }
    
    private Block createPosMcItemBuyBlock(){
        // Buy lines get their defaults from the home context alone, without the line-number
        // calculator the item block uses.
        final Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);
        block.setDefaultsApplier(new PosMcItemBuyDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(PQMarks.PosMcGrp_Name());
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.addTransformSupport(SystemConstantMarks.PosMcItemBuy_PdtFlg());
        block.addTransformSupport(SystemConstantMarks._PriceFlg());
        // Every lookup field gets a picker. Below, the brand and the eight category keys are
        // validated on the single key with no org condition.
        block.registerLOVBean("cat1Id", LOVBeanMarks.STKCAT1());
        block.registerLOVBean("cat2Id", LOVBeanMarks.STKCAT2());
        block.registerLOVBean("cat3Id", LOVBeanMarks.STKCAT3());
        block.registerLOVBean("cat4Id", LOVBeanMarks.STKCAT4());
        block.registerLOVBean("cat5Id", LOVBeanMarks.STKCAT5());
        block.registerLOVBean("cat6Id", LOVBeanMarks.STKCAT6());
        block.registerLOVBean("cat7Id", LOVBeanMarks.STKCAT7());
        block.registerLOVBean("cat8Id", LOVBeanMarks.STKCAT8());
        block.registerLOVBean("stkId", LOVBeanMarks.STKMAS());
        block.registerLOVBean("brandId", LOVBeanMarks.STKBRAND());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        // Price flag, pdt flag and net price are shown but not editable by the user.
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("pdtFlg");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // qty is the only not-null field on buy lines.
        block.addValidator(new NotNullValidator("qty", 2));
        // mcgrpId follows the same org rule as on the header: home org in cross-org mode,
        // otherwise the line's own orgId.
        if(YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder().append("ORG_ID").append(" = '").append(orgId).append("'").toString(); 
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
        }else{
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id",2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id",2));
        // stkId is checked against Stkmas.stkId with an extra clause that BusinessUtility builds
        // from the home context and the STKMAS picker mark.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()) ,2));
        return block;
    }    
}
