/*
 * Sets up a maintenance screen for POS campaign records: a header block with one nested line
 * block, which in turn holds two sibling detail blocks. The constructor settles the session
 * context and the cross-org setting first, then builds each block's defaults, lookups, read-only
 * fields, validators and automators. It chains the blocks, wraps the header in a Document and
 * builds the view with menus and line-import actions. The framework calls action to open or add a
 * document and close to release the view. Whether the CROSSORGTRN setting equals "Y" decides,
 * across all four blocks, whether reference checks use the record's orgId or the home org.
 */
package com.solrolin.app.poscamn;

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

public class POSCAMN extends AbstractApplication {
    /**
     * Returns the context built in the constructor, which already holds org, location, user and
     * charset, so callers see the same values the blocks were configured with.
     */
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return documentView;
    }

    /**
     * The array lists the header first, then the line block, then its two children; the order
     * differs from creation order, where the buy block is built before the cam block.
     */
    public Block[] getBlocks() {
        return new Block[] {
            posMcMasBlock,
            posMcItemBlock,
            posMcItemCamBlock,
            posMcItemBuyBlock
        };
    }

    /**
     * closeCondition is not consulted; any Throwable from cleanup is logged and reported as 1
     * instead of being rethrown, so a failed cleanup never stops the caller's shutdown path.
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
     * An open request uses the source compound view when one is present and falls back to sample
     * beans only when it is null; if both are null nothing opens. Every path returns null, so
     * callers get no result context back.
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
            // An add request passes only the compound view to addDocument; position and edit flag
            // play no part here.
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }    
    
    /**
     * Builds the header block; it reads applicationHome, crossOrgTrnSetting and bundle, so the
     * constructor must assign all three before calling it.
     */
    private Block createPosMcMasBlock() {
        Block block = new Block(PosMcMas.class, null);
        
        // The variable is filled from the same applicationHome fields the defaults applier later
        // needs, so new headers start with the session's org, location, charset, user and app
        // code.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable,
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getCharset(),
                applicationHome.getUserId(),
                applicationHome.getAppCode());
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
        
        
        // These lookups let the user pick codes for fields that the validators below check against
        // their tables.
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("pmId", LOVBeanMarks.POSPM());
        // orgId gets a lookup only in cross-org mode, and that is also the only mode in which it
        // is left editable below; a null or any value other than "Y" counts as not cross-org.
        if (YES.equals(crossOrgTrnSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }
        // userId, locId and appCode are always read-only, so they keep the values the defaults
        // applier sets.
        block.registerReadOnlyFieldName("userId");
        if (!YES.equals(crossOrgTrnSetting)) {
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
    
        // Every field checked here must be filled before the header is accepted; orgId joins the
        // list only when it is read-only and comes from the home context.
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
        
        // with cross-org transactions, lookups are restricted to the home org instead of the record's org
        if (YES.equals(crossOrgTrnSetting)) {
            // The clause embeds the home org id, so in this mode the code, pay-method and group
            // checks accept rows of the home org whatever orgId the header holds.
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            // The employee check matches on empId and orgId together in both modes, with its extra
            // clause taken from the EMPEDIT lookup definition, so the record's own org still
            // applies here.
            block.addValidator(
                    new ForeignDatabaseValidator(
                    EpEmp.class,
                    new String[]{"empId", "orgId"},
                    BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()),
                    2));
            // Unlike the other checks in this branch, this one passes two field arrays; here both
            // name mcId, so the header's mcId is compared to a code's mcId.
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcCode.class,
                    new String[]{"mcId"},
                    new String[]{"mcId"},
                    additionalClause,
                    2));
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosPayMethod.class,
                    new String[]{"pmId"},
                    additionalClause,
                    2));
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcGrp.class,
                    new String[]{"mcgrpId"},
                    additionalClause,
                    2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        } else {
            // Outside cross-org mode every lookup matches on the pair of code and orgId, so a code
            // is accepted only if it exists for the header's own org.
            block.addValidator(
                    new ForeignDatabaseValidator(
                    EpEmp.class,
                    new String[]{"empId", "orgId"},
                    BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()),
                    2));
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcCode.class,
                    new String[]{"mcId", "orgId"},
                    2));
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosPayMethod.class,
                    new String[]{"pmId", "orgId"},
                    2));
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcGrp.class,
                    new String[]{"mcgrpId", "orgId"},
                    2));
        }
        // Runs whatever the cross-org setting is, so orgId must name an existing org row in both
        // modes.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));

        
        // Checks that depend on more than one field go here after the per-field checks.
        block.addValidator(new CustomizeDateToValidator());
        
        // Both time fields get the same automator, and registerFormPair below shows them side by
        // side as one range.
        block.addAutomator(AutomatorMarks.TimeAutomator("timeFrom"));
        block.addAutomator(AutomatorMarks.TimeAutomator("timeTo"));

        
        // The group title comes from the poscamn resource bundle, so the bundle must hold
        // POSCAMN_GROUP_1 or building the block fails.
        block.registerFormGroup("poscamnGroup1", bundle.getString("POSCAMN_GROUP_1"));
        block.registerFormPair("timeFrom", "timeTo");
        
        return block;
    }

    /**
     * Builds the line block; its rows sit under a header and act as parent rows for the buy and
     * cam blocks.
     */
    private Block createPosMcItemBlock() {
        Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        // The pool supplies the lineMsg and colorMap values shown beside each line.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        
        // Only subMcId gets a lookup; mainRecKey and masRecKey are read-only because they link the
        // line to its header, and totalType cannot be typed in either.
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.registerReadOnlyFieldName("totalType");
        
        // A line needs both a sub-campaign code and a priority number before it is accepted.
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        // The two field arrays pair the code table's mcId with this line's subMcId; in cross-org
        // mode the match is limited to the home org.
        if (YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcCode.class,
                    new String[]{"mcId"},
                    new String[]{"subMcId"},
                    additionalClause,
                    2));
        } else {
            // Outside cross-org mode orgId is added to both sides, so the sub-code must exist for
            // the line's own org.
            block.addValidator(
                    new ForeignDatabaseValidator(
                    PosMcCode.class,
                    new String[]{"mcId", "orgId"},
                    new String[]{"subMcId", "orgId"},
                    2));
        }
        
        return block;
    }

    /**
     * Builds the buy-condition block under each line; its defaults applier gets the session
     * context, unlike the cam block's.
     */
    private Block createPosMcItemBuyBlock() {
        Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);
        
        // A fresh ApplicationHomeVariable is made here, so this block's defaults do not share an
        // object with the header's.
        block.setDefaultsApplier(new PosMcItemBuyDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
        block.addTransformSupport(PQMarks.PosMcGrp_Name());
        block.addTransformSupport(PQMarks.Stkmas_NameLang());
        block.addTransformSupport(SystemConstantMarks.PosMcItemBuy_PdtFlg());
        block.addTransformSupport(SystemConstantMarks._PriceFlg());
        
        // Each category, stock, brand and group field gets the lookup that matches the table its
        // validator below checks.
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
        
        // priceFlg can be displayed but not typed in; the record keys stay read-only as in the
        // line block.
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        
        
        // qty is the only field that must be filled; the other fields may stay empty.
        block.addValidator(new NotNullValidator("qty", 2));
        // The group check follows the same cross-org rule as the header: home org only in
        // cross-org mode, the row's own orgId otherwise.
        if (YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(
                    new ForeignDatabaseValidator(
                PosMcGrp.class,
                new String[]{"mcgrpId"},
                additionalClause,
                2));
        } else {
            block.addValidator(
                    new ForeignDatabaseValidator(
                PosMcGrp.class,
                new String[]{"mcgrpId", "orgId"},
                2));
        }
        // Brand and the eight category levels are each checked on their own id alone, with no org
        // term, in both modes.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // The stock check takes its extra clause from the STKMAS lookup definition, so the
        // validator and the stkId lookup filter items the same way.
        block.addValidator(
                    new ForeignDatabaseValidator(
                Stkmas.class,
                "stkId",
                "stkId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()),
                2));

        
        return block;
    }

    /**
     * Builds the campaign-item block under each line; it adds PLU and stock-attribute fields to
     * the buy block's category set.
     */
    private Block createPosMcItemCamBlock() {
        Block block = new Block(PosMcItemCam.class, PosMcItemCamDBT.class);
        
        // The defaults applier here takes no session context, so any org or user values must come
        // from elsewhere.
        block.setDefaultsApplier(new PosMcItemCamDefaultsApplier());
        
        block.addTransformSupport(PQMarks.Stkcat1_Name());
        block.addTransformSupport(PQMarks.Stkcat2_Name());
        block.addTransformSupport(PQMarks.Stkcat3_Name());
        block.addTransformSupport(PQMarks.Stkcat4_Name());
        block.addTransformSupport(PQMarks.Stkcat5_Name());
        block.addTransformSupport(PQMarks.Stkcat6_Name());
        block.addTransformSupport(PQMarks.Stkcat7_Name());
        block.addTransformSupport(PQMarks.Stkcat8_Name());
        block.addTransformSupport(PQMarks.Stkmas_Name());
        block.addTransformSupport(PQMarks.Plumasall_Name());
        block.addTransformSupport(PQMarks.Stkbrand_Name());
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
        // pluId uses the PLUMASINV lookup, the same name the PluIdValidator below is built with,
        // so picking and checking draw on one list.
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        
        // The first two attributes use per-stock lookups, the other three use attribute detail
        // lookups; only the first two have table checks below.
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        
        // Both quantity and net price must be filled on each campaign item.
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        // Named with the same lookup name as the pluId field, so a PLU is checked against the list
        // it is picked from.
        block.addValidator(new PluIdValidator("PLUMASINV"));
        // Same cross-org rule for the group field as in the header and buy blocks.
        if (YES.equals(crossOrgTrnSetting)) {
            final String orgId = applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(
                    new ForeignDatabaseValidator(
                PosMcGrp.class,
                new String[]{"mcgrpId"},
                additionalClause,
                2));
        } else {
            block.addValidator(
                    new ForeignDatabaseValidator(
                PosMcGrp.class,
                new String[]{"mcgrpId", "orgId"},
                2));
        }

        // As in the buy block, brand and categories are checked by their id alone, and stock by
        // the STKMAS lookup's clause.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        block.addValidator(
                    new ForeignDatabaseValidator(
                Stkmas.class,
                "stkId",
                "stkId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()),
                2));
        // The attribute checks match stkattr1 and stkattr2 together with stkId, so an attribute is
        // valid only for the item chosen on the same row.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[]{"stkId","stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[]{"stkId","stkattr2"}, 2));

        
        // Stock and PLU automators are added before the attribute automators, so item fields are
        // filled in before attributes that depend on the item.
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
     * Shared by all instances; close uses it to record a cleanup failure with this instance as the
     * message.
     */
    private static final Log LOG = LogFactory.getLog(POSCAMN.class);
    /**
     * Compared by calling equals on this constant, so a null setting is treated as not set instead
     * of throwing.
     */
    private static final String YES = "Y";
    /**
     * Read by createPosMcMasBlock for its group title, so it is the first field the constructor
     * assigns.
     */
    private final ResourceBundle bundle;
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Document document;
    private final View documentView;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    /**
     * Read once in the constructor; every block builder reads it, and changing the setting later
     * has no effect on an open instance.
     */
    private final String crossOrgTrnSetting;
    
    /**
     * With no source context, the other constructor takes charset, location, org and user from the
     * shared session objects.
     */
    public POSCAMN() {
        this(null);
    }
    
    /**
     * Builds the whole screen eagerly; each field is final and assigned once, and the order below
     * is required because later steps read earlier ones.
     */
    public POSCAMN(ApplicationHome sourceApplicationHome) {
        bundle = ResourceBundle.getBundle("poscamn", BundleControl.getAppBundleControl());
        // Each value comes from the source context when one is given, otherwise from the shared
        // session; the application name is always this class's simple name.
        applicationHome = new ApplicationHome(POSCAMN.class.getSimpleName(),
                                              sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                                              sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                                              sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                                              sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Must be read before any block is built, since the builders branch on it to pick lookups,
        // read-only fields and validators.
        crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        
        // Blocks are built before being nested, so each builder sees only its own block.
        posMcMasBlock = createPosMcMasBlock();
        posMcItemBlock = createPosMcItemBlock();
        posMcItemBuyBlock = createPosMcItemBuyBlock();
        posMcItemCamBlock = createPosMcItemCamBlock();
    
        // The header owns the line block, and each line owns both the buy block and the cam block
        // as siblings.
        posMcMasBlock.addSubBlock(posMcItemBlock);
        posMcItemBlock.addSubBlock(posMcItemBuyBlock);
        posMcItemBlock.addSubBlock(posMcItemCamBlock);
        
        // The document wraps only the top block; the nested blocks come along through the
        // sub-block chain, and the session context is added for lookups.
        document = new Document(posMcMasBlock);
        document.addValueContext(applicationHome);
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // One config object feeds both the view builder and the three import actions, so they read
        // the same settings.
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // The view must exist before the menus and actions below, because each of them takes it as
        // an argument.
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup;
        // The transition and helper groups each get a list of action indexes and are installed as
        // separate menus under their own names.
        documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(
                documentView,
                new int[]{0, 1, 2, 3, 11, 12, 13}
                );
        DocumentViewBuilder.installMenu(
                documentView,
                documentTransitionFunctionGroup.getName(),
                documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(
                documentView,
                new int[] {1, 10, 11, 12, 13, 14, 15});
        DocumentViewBuilder.installMenu(
                documentView,
                documentHelperFunctionGroup.getName(),
                documentHelperFunctionGroup.getActions());
        // Shortcut actions go on the header block's components; the false flag is passed through
        // to the builder unchanged.
        DocumentViewBuilder.installComponents(
                documentView,
                posMcMasBlock,
                new DocumentShortcutFunctionGroup(documentView).getActions(),
                false);
        // Each detail block gets an import action that pulls lines into it beneath its parent:
        // item lines under the header, buy and cam rows under the current line, all keyed on the
        // POS_MC_MAS source.
        DocumentViewBuilder.installComponent(
                documentView,
                posMcItemBlock,
                new PushImportDocumentLineAction(documentView, posMcMasBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBlock));
        DocumentViewBuilder.installComponent(
                documentView,
                posMcItemBuyBlock,
                new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(
                documentView,
                posMcItemCamBlock,
                new PushImportDocumentLineAction(documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemCamBlock));
        // Editing while a document is being approved is allowed only when the APPROVINGEDIT
        // setting equals "Y"; a missing setting leaves it off.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }
}
