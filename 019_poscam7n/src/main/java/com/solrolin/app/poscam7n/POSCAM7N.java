/*
 * Builds a four-level point-of-sale document editor and hands requests from the host to it. The
 * master block holds PosMcMas records. Under it sits one PosMcItem block, and under that sit two
 * sibling blocks, PosMcItemBuy and PosMcItemCam. The constructor first resolves the application
 * home and reads the CROSSORGTRN setting, then builds the blocks, nests them into one Document,
 * and wraps that document in a configured view with menus and line-import actions. When
 * CROSSORGTRN is "Y", orgId becomes editable through an LOV and is no longer required. Foreign-key
 * lookups are then limited by an ORG_ID clause fixed to the home org, instead of the record's own
 * orgId column.
 */
package com.solrolin.app.poscam7n;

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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Application entry that owns the document, its view and the four blocks for its whole life;
 * action() and close() are the only calls that act on them after construction.
 */
public class POSCAM7N extends AbstractApplication {

    private static final Log LOG = LogFactory.getLog(POSCAM7N.class);
    /**
     * Flag value compared with the CROSSORGTRN and APPROVINGEDIT settings; comparing from the
     * constant side gives false when a setting is null.
     */
    private static final String YES = "Y";
    private final ResourceBundle bundle;
    private final ApplicationHome applicationHome;
    /**
     * The four block fields are built once in the constructor and keep the parent-child tree wired
     * there: master, then item, then the buy and cam blocks under item.
     */
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    private final Document document;
    private final View documentView;
    /**
     * Read once per instance and consulted by every create*Block method, so all blocks of one
     * document follow the same cross-org mode.
     */
    private final String crossOrgTrnSetting;

    /**
     * With a null source, every application home value comes from EpbSharedObjects.
     */
    public POSCAM7N() {
        this(null);
    }

    /**
     * The order here matters: applicationHome and crossOrgTrnSetting must be assigned before the
     * create*Block calls, because those methods read both fields.
     */
    public POSCAM7N(final ApplicationHome sourceApplicationHome) {
        this.bundle = ResourceBundle.getBundle("poscam7n", BundleControl.getAppBundleControl());
        // Each of the charset, location, org and user values is taken from the source home when
        // one is given, otherwise from the shared objects.
        this.applicationHome = new ApplicationHome(POSCAM7N.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        this.crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");

        // Blocks are created before nesting, and nesting must finish before the Document is built
        // on the master block, so the whole tree exists when the view is derived from it.
        this.posMcMasBlock = this.createPosMcMasBlock();
        this.posMcItemBlock = this.createPosMcItemBlock();
        this.posMcItemBuyBlock = this.createPosMcItemBuyBlock();
        this.posMcItemCamBlock = this.createPosMcItemCamBlock();
        // Item hangs under master, and both the buy and cam blocks hang under item as siblings, so
        // buy and cam lines belong to one item line.
        this.posMcMasBlock.addSubBlock(this.posMcItemBlock);
        this.posMcItemBlock.addSubBlock(this.posMcItemBuyBlock);
        this.posMcItemBlock.addSubBlock(this.posMcItemCamBlock);
        this.document = new Document(this.posMcMasBlock);
        // Registering the home as a value context makes its org, location, user and charset values
        // available to the document.
        this.document.addValueContext(this.applicationHome);
        
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        // The document gets a fresh DefaultSecurityControl per application instance.
        this.document.setSecurityControl(securityControl);

        //create view
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // The view is built only after the document and its security control are complete, using
        // the loaded application configuration.
        this.documentView = DocumentViewBuilder.buildDocumentView(this.document, appConfig);

        //install functionalities into view
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup = new DocumentTransitionFunctionGroup(this.documentView, new int[]{0, 1, 2, 3, 11, 12, 13});
        // The transition and helper function groups are each installed as a named menu on the
        // view.
        DocumentViewBuilder.installMenu(this.documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup = new DocumentHelperFunctionGroup(this.documentView, new int[]{1, 10, 11, 12, 13, 14, 15});
        DocumentViewBuilder.installMenu(this.documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions are attached to the master block only.
        DocumentViewBuilder.installComponents(this.documentView, this.posMcMasBlock, new DocumentShortcutFunctionGroup(this.documentView).getActions(), false);
        // Each detail block gets its own import action. Item lines are imported with the master
        // block as the second argument, while buy and cam lines use the item block there. All
        // three pass "POS_MC_MAS" and the master block.
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemBlock, new PushImportDocumentLineAction(this.documentView, this.posMcMasBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemBlock));
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemBuyBlock, new PushImportDocumentLineAction(this.documentView, this.posMcItemBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemCamBlock, new PushImportDocumentLineAction(this.documentView, this.posMcItemBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemCamBlock));

        // Editing during approval is allowed only when APPROVINGEDIT is exactly "Y"; a missing
        // setting gives false.
        DocumentViewBuilder.setModifyWhileApprovingAllowed(this.documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    @Override
    public ApplicationHome getApplicationHome() {
        return this.applicationHome;
    }

    @Override
    public View getApplicationView() {
        return this.documentView;
    }

    /**
     * Returns a new array on each call, parents before children, in the same order the blocks were
     * created.
     */
    @Override
    public Block[] getBlocks() {
        return new Block[]{
                this.posMcMasBlock,
                this.posMcItemBlock,
                this.posMcItemBuyBlock,
                this.posMcItemCamBlock
        };
    }

    /**
     * The closeCondition argument is not read. The method returns 0 after a clean cleanup, and
     * returns 1 when cleanup throws anything, Errors included; the Throwable is logged, not
     * rethrown.
     */
    @Override
    public int close(final int closeCondition) {
        try {
            //cleanup any resources used by view and/or document
            this.documentView.cleanup();
        } catch (Throwable throwable) {
            POSCAM7N.LOG.error(this, throwable);
            return 1;
        }
        return 0;
    }

    /**
     * Handles only open and add requests and always returns null.
     */
    @Override
    public ValueContext action(final ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            // A source compound view takes precedence over sample beans. If both are null the open
            // request does nothing, and any other context type is ignored.
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                this.document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                this.document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) valueContext;
            // Adding a document always uses the source compound view from the context.
            this.document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }

        return null;
    }

    /**
     * The master block is built with a null second class argument, unlike the three detail blocks,
     * which each pass a DBT class.
     */
    private Block createPosMcMasBlock() {
        final Block block = new Block(PosMcMas.class, null);
        // The home variable is filled from the same org, location, charset, user and app code as
        // the application home, and it feeds the master defaults applier.
        final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(this.applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, this.applicationHome.getOrgId(), this.applicationHome.getLocId(), this.applicationHome.getCharset(), this.applicationHome.getUserId(), this.applicationHome.getAppCode());
        block.setDefaultsApplier(new PosMcMasDefaultsApplier(applicationHomeVariable));

        //transform support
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

        //normal lov
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("pmId", LOVBeanMarks.POSPM());

        //cross org lov
        if (YES.equals(this.crossOrgTrnSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }

        block.registerReadOnlyFieldName("userId");
        if (!YES.equals(this.crossOrgTrnSetting)) {
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
        // All header fields listed here must be non-null. orgId is required only when cross-org
        // mode is off.
        block.addValidator(new NotNullValidator("locId", 2));
        if (!YES.equals(this.crossOrgTrnSetting)) {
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
        // The employee check matches the empId and orgId pair under the same EMPEDIT clause that
        // feeds the empId LOV above, so validation agrees with what the LOV offers.
        block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
        // In cross-org mode the code, pay-method and group ids are matched under "ORG_ID = '<home
        // org>'" instead of the record's orgId. For example, with home org A and a record whose
        // orgId is B, mcId must exist among org A's codes.
        if (YES.equals(this.crossOrgTrnSetting)) {
            String orgId = this.applicationHome.getOrgId();
            String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // The two arrays map the PosMcCode field mcId to this block's mcId field, and the
            // lookup carries the org clause.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"mcId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        // The orgId check against EpOrg and the date-to validator are added in both modes.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new CustomizeDateToValidator());

        // The form group title comes from the poscam7n resource bundle. timeFrom and timeTo are
        // registered as a pair.
        block.registerFormGroup("poscam7nGroup1", this.bundle.getString("POSCAM7N_GROUP_1"));
        block.registerFormPair("timeFrom", "timeTo");

        return block;
    }

    /**
     * Item lines are stored through PosMcItemDBT, and their defaults depend on a calculator shared
     * with the block.
     */
    private Block createPosMcItemBlock() {
        final Block block = new Block(PosMcItem.class, PosMcItemDBT.class);

        //calculators
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);

        //defaults
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));

        //transform support
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());

        // Sets up a TmpQtydtl pool carrying the lineMsg and colorMap fields for this block's
        // transforms.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{"lineMsg", "colorMap"}));

        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());

        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        // subType, subType1 and the two record-key fields cannot be edited by the user.
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("subType1");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        // subMcId is validated against the mcId column of PosMcCode. In cross-org mode the lookup
        // is limited by the home org clause; otherwise subMcId and orgId map to mcId and orgId.
        if (YES.equals(this.crossOrgTrnSetting)) {
            String orgId = this.applicationHome.getOrgId();
            String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"subMcId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, new String[]{"subMcId", "orgId"}, 2));
        }

        return block;
    }

    /**
     * Buy lines are stored through PosMcItemBuyDBT, and their defaults applier gets its own home
     * variable built from the application home.
     */
    private Block createPosMcItemBuyBlock() {
        final Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);

        //defaults
        block.setDefaultsApplier(new PosMcItemBuyDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));

        //transform support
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

        // Each category, stock, brand and group field gets its own LOV. The validators below check
        // the same fields against the matching entity tables.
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
        // pdtFlg, pts, qty, priceFlg, netPrice and the record keys are read-only here. The cam
        // block leaves qty, netPrice and the flags editable.
        block.registerReadOnlyFieldName("pdtFlg");
        block.registerReadOnlyFieldName("pts");
        block.registerReadOnlyFieldName("qty");
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        // The group check follows the same cross-org split as the master block: the home org
        // clause in cross-org mode, otherwise the mcgrpId and orgId pair.
        if (YES.equals(this.crossOrgTrnSetting)) {
            String orgId = this.applicationHome.getOrgId();
            String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, additionalClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        // Brand and category ids are each validated alone against their own table, with no org
        // condition.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // stkId is validated under the same additional clause that the STKMAS LOV uses, so stock
        // accepted by validation matches what the LOV lists.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()), 2));

        return block;
    }

    /**
     * Cam lines are stored through PosMcItemCamDBT. Their defaults applier takes no home variable,
     * unlike the other blocks.
     */
    private Block createPosMcItemCamBlock() {
        final Block block = new Block(PosMcItemCam.class, PosMcItemCamDBT.class);

        //defaults
        block.setDefaultsApplier(new PosMcItemCamDefaultsApplier());

        //transform support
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
        // pluId uses the PLUMASINV LOV, and the PluIdValidator below is given the same key, so
        // picked and typed PLU ids are checked against one source.
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        block.registerReadOnlyFieldName("pts");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // Both qty and netPrice must be filled on every cam line.
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        block.addValidator(new PluIdValidator("PLUMASINV"));
        // The group check is the same cross-org split used on the buy block.
        if (YES.equals(this.crossOrgTrnSetting)) {
            String orgId = this.applicationHome.getOrgId();
            String additionalClause = "ORG_ID = '" + orgId + "'";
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
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()), 2));
        // The attribute checks require the stkattr1 or stkattr2 value to exist for the line's
        // stkId, not just on its own.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[]{"stkId", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[]{"stkId", "stkattr2"}, 2));

        // Automators are added after all validators. They are registered for stkId, pluId and the
        // five stkattr fields, matching the LOV-backed fields above.
        block.addAutomator(AutomatorMarks.StkIdAutomatorForDocument());
        block.addAutomator(AutomatorMarks.PluIdAutomatorForDocument());
        block.addAutomator(AutomatorMarks.Stkattr1Automator());
        block.addAutomator(AutomatorMarks.Stkattr2Automator());
        block.addAutomator(AutomatorMarks.Stkattr3Automator());
        block.addAutomator(AutomatorMarks.Stkattr4Automator());
        block.addAutomator(AutomatorMarks.Stkattr5Automator());

        return block;
    }

}
