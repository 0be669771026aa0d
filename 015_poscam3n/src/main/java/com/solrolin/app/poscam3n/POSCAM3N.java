/*
 * Builds and hosts a data-entry document for PosMcMas records. Each record has PosMcItem lines,
 * and each PosMcItem line has its own PosMcItemBuy and PosMcItemCam lines. The constructor first
 * fixes the ApplicationHome and reads the CROSSORGTRN setting, and each create method then
 * configures one Block's defaults applier, transform supports, pick lists, read-only fields and
 * validators, several of which branch on that setting. The blocks are linked into a tree, wrapped
 * in a Document and rendered into a View with menus and line-import actions. The framework then
 * reaches the instance through getBlocks, getApplicationView, action and close: action opens or
 * adds documents, and close releases the view.
 */
package com.solrolin.app.poscam3n;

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
import com.bririren.pst.entity.PosMcItemCam;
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
import com.bririren.pst.entity.StkmasAttr1;
import com.bririren.pst.entity.StkmasAttr2;
import com.solrolin.app.poscam5n.PosMcMasDefaultsApplier;
import com.solrolin.app.poscamn.CustomizeDateToValidator;
import com.solrolin.app.poscamn.PosMcItemBuyDBT;
import com.solrolin.app.poscamn.PosMcItemBuyDefaultsApplier;
import com.solrolin.app.poscamn.PosMcItemCamDBT;
import com.solrolin.app.poscamn.PosMcItemCamDefaultsApplier;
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
import com.solrolin.epbtls.framework.automator.AutomatorMarks;
import com.solrolin.epbtls.framework.calculator.CalculatorMarks;
import com.solrolin.epbtls.framework.pool.TransformSupportPoolBeanMarks;
import com.solrolin.epbtls.framework.validator.PluIdValidator;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Each instance owns exactly one Document and one View, both built in the constructor from four
 * blocks. All fields are final, so the block tree and the cross-org choice are fixed for the life
 * of the instance, and a changed CROSSORGTRN setting only affects instances created afterwards.
 */
public class POSCAM3N extends AbstractApplication{

    @Override
    public ApplicationHome getApplicationHome(){
        return applicationHome;
    }

    /**
     * Returns the same View on every call; it is the one that close() cleans up.
     */
    @Override
    public View getApplicationView(){
        return documentView;
    }

    /**
     * Returns a fresh array on each call, ordered header first, then PosMcItem, then the two line
     * blocks beneath it. The array only lists the blocks; their parent-child links come from
     * addSubBlock in the constructor.
     */
    @Override
    public Block[] getBlocks(){
        return new Block[]{
            posMcMasBlock
            ,posMcItemBlock
            ,posMcItemBuyBlock
            ,posMcItemCamBlock
        };
    }

    /**
     * Reports YES_OPTION when view cleanup succeeds. If cleanup throws anything, including an
     * Error, the throwable is logged and NO_OPTION is returned, so the failure is reported as a
     * refusal to close instead of propagating.
     */
    @Override
    public int close(int closeCondition){
        try{
            documentView.cleanup();
            return JOptionPane.YES_OPTION;
        }catch(Throwable throwable){
            LOG.error(this, throwable);
            return JOptionPane.NO_OPTION;
        }
    }

    /**
     * Dispatches on the runtime type of the context and returns null from every branch; any other
     * context type is ignored.
     */
    @Override
    public ValueContext action(ValueContext valueContext){
        if(valueContext instanceof OpenDocumentActionValueContext){
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // An open request prefers the source compound view and falls back to sample beans only
            // when no compound view is given. If both are null, nothing is opened. Both paths
            // forward the same source position and edit flag.
            if(openDocumentActionValueContext.getSourceCompoundView() != null){
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }else if(openDocumentActionValueContext.getSourceSampleBeans() != null){
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        }else if(valueContext instanceof AddDocumentActionValueContext){
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            // An add request forwards only the source compound view; unlike opening, no position
            // or edit flag is passed.
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * Header block, built with no DBT class, unlike the three child blocks. It reads
     * crossOrgTrnSetting and bundle, so it must run after both are set. bundle is a field
     * initializer and is ready before the constructor body starts.
     */
    private Block createPosMcMasBlock(){
        Block block = new Block(PosMcMas.class, null);
        // A dedicated ApplicationHomeVariable is filled here with the home's org, location,
        // charset, user and app code before it is handed to the defaults applier. The child blocks
        // pass a freshly constructed variable without this initialisation call.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, applicationHome.getOrgId(), applicationHome.getLocId(), applicationHome.getCharset(), applicationHome.getUserId(), applicationHome.getAppCode());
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
        // When CROSSORGTRN is exactly "Y", orgId gets a pick list and stays editable. With any
        // other value, including null, orgId is read-only and required. The three checks on this
        // setting around orgId must be kept consistent with each other.
        if (YES.equals(crossOrgTrnSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }
        block.registerReadOnlyFieldName("userId");
        if (!YES.equals(crossOrgTrnSetting)) {
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
        block.addValidator(new NotNullValidator("locId", 2));
        // In cross-org mode orgId is not forced non-null; it is still checked against EpOrg
        // further down.
        if (!YES.equals(crossOrgTrnSetting)) {
            block.addValidator(new NotNullValidator("orgId", 2));
        }
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("mcId", 2));
        block.addValidator(new NotNullValidator("dateFrom", 2));
        block.addValidator(new NotNullValidator("dateTo", 2));
        block.addValidator(new NotNullValidator("timeFrom", 2));
        block.addValidator(new NotNullValidator("appCode", 2));
        block.addValidator(new NotNullValidator("timeTo", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        // Cross-org lookups are restricted to records of the home org, taken from applicationHome
        // rather than from the document's orgId. A document switched to another org is therefore
        // still checked against the home org's codes, payment methods and groups. With a home org
        // id of 01, the clause reads ORG_ID = '01'.
        if(YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            // The employee check is identical in both branches: empId and orgId are matched
            // together, with an extra clause derived from the applicationHome and the EMPEDIT LOV
            // mark.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // Here mcId is checked against the mcId column of PosMcCode in the home org.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"mcId"}, additionalClause, 2));
            // Payment method and group are matched on their id alone plus the home-org clause,
            // whereas the other branch matches the id and orgId columns together.
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        } else {
            // Without cross-org, each lookup matches the id and the document's orgId as a pair, so
            // a code that exists only under a different org fails validation.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new CustomizeDateToValidator());
        // The group label is read from the poscam3n resource bundle. If the key is missing,
        // getString throws MissingResourceException and construction fails.
        block.registerFormGroup("poscam3nGroup1", bundle.getString("POSCAM3N_GROUP_1"));
        // timeFrom and timeTo are grouped as a pair on the form; both are also required above.
        block.registerFormPair("timeFrom", "timeTo");
        return block;
    }

    /**
     * Item lines under the header. Each line names a sub code that is validated against PosMcCode.
     * The type and price fields are read-only here.
     */
    private Block createPosMcItemBlock(){
        Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        // The same calculator instance is registered on the block and passed to the defaults
        // applier, so both refer to one calculator over lineNo. Creating a new instance for the
        // applier would give it one that is not attached to this block.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("subType1");
        block.registerReadOnlyFieldName("totalType");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        if(YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            // subMcId on the line is mapped onto the differently named mcId column of PosMcCode.
            // Cross-org adds the home-org clause; otherwise orgId on the line pairs with the orgId
            // column.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"subMcId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, new String[]{"subMcId", "orgId"}, 2));
        }
        return block;
    }

    /**
     * Buy lines under each item line. qty is both read-only and required here, so the user cannot
     * type it, yet a row without it fails validation.
     */
    private Block createPosMcItemBuyBlock(){
        Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);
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
        block.registerReadOnlyFieldName("pdtFlg");
        block.registerReadOnlyFieldName("pts");
        block.registerReadOnlyFieldName("qty");
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        // The mcgrpId check follows the same cross-org split as the header: either the id alone
        // with the home-org clause, or the id and orgId as a pair.
        if(YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        // Brand and the eight category ids are each checked alone against their own table, with no
        // org condition in either mode.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // The stock id field is matched to the stkId column, with an extra clause derived from the
        // applicationHome and the STKMAS LOV mark, the same form used for the employee check.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        return block;
    }

    /**
     * Cam lines under each item line. These add PLU and stock attribute pick lists plus
     * automators, and require qty and netPrice. The defaults applier here is built without any
     * ApplicationHomeVariable, unlike the other three blocks.
     */
    private Block createPosMcItemCamBlock(){
        Block block = new Block(PosMcItemCam.class, PosMcItemCamDBT.class);
        block.setDefaultsApplier(new PosMcItemCamDefaultsApplier());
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
        block.addTransformSupport(PQMarks.Plumasall_Name());
        block.addTransformSupport(PQMarks.PosMcGrp_Name());
        block.addTransformSupport(PQMarks.StkmasAttr1_Name());
        block.addTransformSupport(PQMarks.StkmasAttr2_Name());
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.addTransformSupport(SystemConstantMarks.PosMcItemCam_PdtFlg());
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
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        // The PLU validator is given the name PLUMASINV, the same name as the LOV mark registered
        // for pluId above.
        block.addValidator(new PluIdValidator("PLUMASINV"));
        if(YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        // Attributes 1 and 2 are each validated together with stkId, so an attribute value is
        // accepted only in combination with the line's stock id. Attributes 3 to 5 have pick lists
        // but no validator in this block.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[]{"stkId", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[]{"stkId", "stkattr2"}, 2));
        // Seven automators are registered: stock id, then PLU id, then one per attribute from 1 to
        // 5, matching the five attribute pick lists above.
        block.addAutomator(AutomatorMarks.StkIdAutomatorForDocument());
        block.addAutomator(AutomatorMarks.PluIdAutomatorForDocument());
        block.addAutomator(AutomatorMarks.Stkattr1Automator());
        block.addAutomator(AutomatorMarks.Stkattr2Automator());
        block.addAutomator(AutomatorMarks.Stkattr3Automator());
        block.addAutomator(AutomatorMarks.Stkattr4Automator());
        block.addAutomator(AutomatorMarks.Stkattr5Automator());
        return block;
    }

    /**
     * Delegates with null, so every home value comes from EpbSharedObjects.
     */
    public POSCAM3N(){
        this(null);
    }

    public POSCAM3N(ApplicationHome sourceApplicationHome){
        // Charset, location, org and user are each taken from the source home when one is given,
        // and otherwise from EpbSharedObjects. The application name is always the simple class
        // name, POSCAM3N. The constructor arguments run in the order charset, location, org, user.
        applicationHome = new ApplicationHome(POSCAM3N.class.getSimpleName(), (sourceApplicationHome == null) ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(), (sourceApplicationHome == null) ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(), (sourceApplicationHome == null) ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(), (sourceApplicationHome == null) ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Must be read before any create method runs, because each one branches on it. If it were
        // read later, the methods would see null, YES.equals(null) would be false, and the
        // non-cross-org rules would be applied silently.
        crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        posMcMasBlock = createPosMcMasBlock();
        posMcItemBlock = createPosMcItemBlock();
        posMcItemBuyBlock = createPosMcItemBuyBlock();
        posMcItemCamBlock = createPosMcItemCamBlock();
        // The tree is header to item, and item to both buy and cam, so buy and cam are sibling
        // line sets under each item line.
        posMcMasBlock.addSubBlock(posMcItemBlock);
        posMcItemBlock.addSubBlock(posMcItemBuyBlock);
        posMcItemBlock.addSubBlock(posMcItemCamBlock);
        // The document is rooted at the header block, and the applicationHome is registered with
        // it as a value context.
        document = new Document(posMcMasBlock);
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The app config is loaded once and shared by the view builder and all three import
        // actions.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // The code lists given to each function group are interpreted by that group class. Each
        // group is then installed as a menu under its own name.
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{
            0
            ,1
            ,2
            ,3
            ,11
            ,12
            ,13
        });
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        final DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{
            1
            ,10
            ,11
            ,12
            ,13
            ,14
            ,15
        });
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions are attached to the header block only.
        DocumentViewBuilder.installComponents(documentView, posMcMasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        // Each child block gets a line-import action. For PosMcItem the parent argument is the
        // header block; for buy and cam it is PosMcItem, matching the sub-block tree. All three
        // pass "POS_MC_MAS" and the header block.
        DocumentViewBuilder.installComponent(documentView, posMcItemBlock, new PushImportDocumentLineAction(documentView, posMcMasBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemBuyBlock, new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemCamBlock, new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemCamBlock));
        // Editing while approving is allowed only when APPROVINGEDIT is exactly "Y", and the
        // setting is read once, at construction.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    private final static Log LOG = LogFactory.getLog(POSCAM3N.class);
    /**
     * Always used as YES.equals(setting), so a null setting counts as "no" without throwing.
     */
    private final static String YES = "Y";
    /**
     * Instance field initializers run after super() and before the constructor body, so the bundle
     * is already loaded when createPosMcMasBlock asks it for the group label.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("poscam3n", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    private final Document document;
    private final View documentView;
    /**
     * The raw CROSSORGTRN value; only an exact "Y" switches the blocks to home-org lookup rules.
     */
    private final String crossOrgTrnSetting;

}
