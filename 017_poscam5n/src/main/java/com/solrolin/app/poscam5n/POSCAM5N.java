/*
 * Builds a document editor over PosMcMas records, their PosMcItem rows, and the PosMcItemBuy and
 * PosMcItemCam rows under each item row. The constructor resolves an ApplicationHome and reads the
 * CROSSORGTRN setting. It then builds one configured Block per entity, links the blocks into a
 * tree and wraps the root in a Document, before building the view and installing menus and import
 * actions. Every block factory reads applicationHome and crossOrgTrnSetting, so both must be set
 * before any factory runs. The setting decides whether orgId is editable and whether lookups match
 * on the row's orgId or on a clause fixed to the home org. After construction, action() opens or
 * adds documents and close() releases the view.
 */
package com.solrolin.app.poscam5n;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Exposes the built home, view and blocks through its getters, and turns open or add requests into
 * Document calls in action().
 */
public class POSCAM5N extends AbstractApplication {

    /**
     * Delegates with a null source, so every home value comes from EpbSharedObjects.
     */
    public POSCAM5N() {
        this(null);
    }

    /**
     * With a source home, the charset, location, org and user are copied from it; otherwise each
     * one falls back to EpbSharedObjects. The first ApplicationHome argument is always the simple
     * class name.
     */
    public POSCAM5N(ApplicationHome sourceApplicationHome) {
        applicationHome = new ApplicationHome(
                POSCAM5N.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Read before any block factory runs, because each factory branches on it; YES.equals also
        // treats a null setting as not enabled.
        crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        posMcMasBlock = createPosMcMasBlock();
        posMcItemBlock = createPosMcItemBlock();
        posMcItemBuyBlock = createPosMcItemBuyBlock();
        posMcItemCamBlock = createPosMcItemCamBlock();
        // Links are made only after all four blocks exist: the master sits over item rows, and buy
        // and cam rows are siblings under each item row.
        posMcMasBlock.addSubBlock(posMcItemBlock);
        posMcItemBlock.addSubBlock(posMcItemBuyBlock);
        posMcItemBlock.addSubBlock(posMcItemCamBlock);
        // The document is rooted at the master block and reaches the child blocks only through the
        // sub-block links made above.
        document = new Document(posMcMasBlock);
        document.addValueContext(applicationHome);
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The same loaded config feeds the view builder and all three import actions below.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // The integer arrays are passed unchanged to the function-group constructors; each group's
        // actions are then installed as a menu under that group's name.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 11, 12, 13});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(documentView, new int[]{1, 10, 11, 12, 13, 14, 15});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions are installed on the master block only, with false as the last
        // argument.
        DocumentViewBuilder.installComponents(documentView, posMcMasBlock, new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        // Each import action gets the parent block of its target plus the master block: item rows
        // import under the master, while buy and cam rows import under the current item row.
        DocumentViewBuilder.installComponent(documentView, posMcItemBlock, new PushImportDocumentLineAction(documentView, posMcMasBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemBuyBlock, new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemCamBlock, new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemCamBlock));
        // Editing while approving is allowed only when APPROVINGEDIT is exactly "Y"; a null or any
        // other value gives false.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return documentView;
    }

    /**
     * Returns a new array on each call, with the parent before its children and in the same order
     * the blocks were linked.
     */
    public Block[] getBlocks() {
        return new Block[] {posMcMasBlock, posMcItemBlock, posMcItemBuyBlock, posMcItemCamBlock};
    }

    /**
     * Returns 0 once the view is cleaned up; any Throwable from cleanup, errors included, is
     * logged and returned as 1 instead of propagating.
     */
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable throwable) {
            LOG.error(this, throwable);
            return 1;
        }
    }

    /**
     * Always returns null. An open request prefers the source compound view and uses sample beans
     * only when there is no compound view; if both are null, nothing is opened. Context types
     * other than open and add are ignored.
     */
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceCompoundView(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(
                        openDocumentActionValueContext.getSourceSampleBeans(),
                        openDocumentActionValueContext.getSourcePosition(),
                        openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            // The add request is passed on with its source compound view, without a null check
            // here.
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }
    
    /**
     * Passes null as the second Block argument, while each of the three child blocks passes a DBT
     * class.
     */
    private Block createPosMcMasBlock() {
        Block block = new Block(PosMcMas.class, null);
        // A separate ApplicationHomeVariable is initialized from the same home values and handed
        // only to this block's defaults applier.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable,
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getCharset(),
                applicationHome.getUserId(),
                applicationHome.getAppCode());
        block.setDefaultsApplier(new PosMcMasDefaultsApplier(applicationHomeVariable));
        // Transform supports for the names of referenced rows and for the system-constant flag
        // fields.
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
        // Lookup lists for the code, group, employee and pay method fields.
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("pmId", LOVBeanMarks.POSPM());
        // With the setting "Y", orgId gets an ORGSELF lookup, no read-only mark and no not-null
        // check. With "N" or null, it gets the read-only mark and the not-null check but no
        // lookup.
        if (YES.equals(crossOrgTrnSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }
        // User, location, group, pay method and app code are read-only in both modes, even though
        // mcgrpId and pmId also have lookup lists.
        block.registerReadOnlyFieldName("userId");
        if (!YES.equals(crossOrgTrnSetting)) {
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
        // Every not-null check here uses the same argument 2 as the foreign-key checks below.
        block.addValidator(new NotNullValidator("locId", 2));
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
        // The clause pins lookups to the home org; with home org "01" it reads ORG_ID = '01'. In
        // this mode orgId may name another org, so code, pay method and group are matched on their
        // key under this clause instead of on the key plus the row's orgId.
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder()
                    .append("ORG_ID")
                    .append(" = '")
                    .append(orgId)
                    .append("'")
                    .toString();
            // The employee check is the same in both branches: empId and orgId together, with a
            // clause taken from the EMPEDIT lookup definition for this home.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // Here mcId is matched against the mcId property of PosMcCode in the home org.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId"}, new String[] {"mcId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {"pmId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // Without cross-org, each reference is matched on its key together with the row's own
            // orgId.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {"pmId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId", "orgId"}, 2));
        }
        // Runs in both modes and checks that orgId names an existing EpOrg.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // Date-range check shared from the poscamn package.
        block.addValidator(new CustomizeDateToValidator());        
        // The label text comes from the poscam5n bundle; as a field initializer, the bundle is
        // loaded before the constructor body calls this method.
        block.registerFormGroup("poscam5nGroup1", bundle.getString("POSCAM5N_GROUP_1"));
        // timeFrom and timeTo are registered as a pair.
        block.registerFormPair("timeFrom", "timeTo");
        return block;
    }
    
    private Block createPosMcItemBlock() {
        Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        // One calculator instance is both registered on the block and passed to the defaults
        // applier, so the applier sees the maximum lineNo that the block computes.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        // The pool bean is set up with lineMsg and colorMap for item rows.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[] {"lineMsg", "colorMap"}));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        // subType, netPrice, totalType and both record keys are read-only on item rows.
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("totalType");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // Each item row needs a sub code and a priority number.
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        if (YES.equals(crossOrgTrnSetting)) {
            // Same home-org clause as in the master block, built from the same home org id.
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder()
                    .append("ORG_ID")
                    .append(" = '")
                    .append(orgId)
                    .append("'")
                    .toString();
            // The row's subMcId is matched to PosMcCode.mcId; in cross-org mode the home-org
            // clause takes the place of the orgId pairing used in the else branch.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId"}, new String[] {"subMcId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {"mcId", "orgId"}, new String[] {"subMcId", "orgId"}, 2));
        }
        return block;
    }
    
    private Block createPosMcItemBuyBlock() {
        // The defaults applier gets its own home variable, created without the initialize call
        // used for the master block.
        Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);
        block.setDefaultsApplier(new PosMcItemBuyDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // Name supports for stock, brand, eight category levels and group, plus a
        // language-specific stock name.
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
        // Each category level, stock, brand and group field has its own lookup list.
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
        // priceFlg has a transform support but is read-only here.
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // qty is the only not-null field; group, brand, categories and stock are checked against
        // their tables by the validators below.
        block.addValidator(new NotNullValidator("qty", 2));
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder()
                    .append("ORG_ID")
                    .append(" = '")
                    .append(orgId)
                    .append("'")
                    .toString();
            // As in the master block, the cross-org group check uses the home-org clause instead
            // of the row's orgId.
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId", "orgId"}, 2));
        }
        // Brand and each category are checked by a single key with no org condition.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // Stock is matched stkId to stkId, with a clause taken from the STKMAS lookup definition
        // for this home.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        return block;
    }

    private Block createPosMcItemCamBlock() {
        // Unlike the other three blocks, this defaults applier takes no home variable.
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
        // Adds PLU and two attribute name supports beyond the buy block's list.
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
        // The pluId lookup uses PLUMASINV, the same name given to PluIdValidator below.
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        // Attributes 3 to 5 use STKATTRDTL lookups and have no foreign-key check here, while
        // attributes 1 and 2 are checked against StkmasAttr1 and StkmasAttr2.
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // Cam rows require both qty and netPrice, while buy rows require only qty.
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        block.addValidator(new PluIdValidator("PLUMASINV"));
        
        // The group check follows the same two modes as in the buy block.
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String additionalClause = new StringBuilder()
                    .append("ORG_ID")
                    .append(" = '")
                    .append(orgId)
                    .append("'")
                    .toString();
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {"mcgrpId", "orgId"}, 2));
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
        // Attribute checks pair stkId with the attribute, so an attribute is accepted only
        // together with the stock id on the same row.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[] {"stkId", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[] {"stkId", "stkattr2"}, 2));        
        // Automators for stock, PLU and the five attributes are added in this order.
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
     * Used by close() to log cleanup failures.
     */
    private static final Log LOG = LogFactory.getLog(POSCAM5N.class);

    /**
     * Flag value compared against each setting; calling equals on the constant keeps null settings
     * false.
     */
    private static final String YES = "Y";
    /**
     * Instance initializers run before the constructor body, so the bundle is ready when
     * createPosMcMasBlock reads group text from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("poscam5n", BundleControl.getAppBundleControl());
    /**
     * Assigned first in the constructor, because every block factory reads it.
     */
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    private final Document document;
    private final View documentView;
    /**
     * Holds CROSSORGTRN; "Y" switches both the orgId handling and the org-scoped lookups in all
     * four block factories.
     */
    private final String crossOrgTrnSetting;
}
