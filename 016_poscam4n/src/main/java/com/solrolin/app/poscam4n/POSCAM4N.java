/*
 * Builds a four-level master/detail editor. A header block of PosMcMas records sits at the top, a
 * PosMcItem line block sits under it, and two sibling blocks, PosMcItemBuy and PosMcItemCam, sit
 * under each item line. The constructor captures the session context (charset, location,
 * organisation, user) and reads the CROSSORGTRN setting once. Each create method then uses that
 * stored setting to decide which organisation fields are editable and how foreign-key validators
 * match rows. The nested blocks are wrapped in a Document and rendered into a View with menus and
 * import actions. action() later opens or adds documents in that View, and close() cleans it up.
 */
package com.solrolin.app.poscam4n;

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
 * All state is held in final fields that the constructor assigns exactly once, so one instance
 * serves one editing session for the context it was built with.
 */
public class POSCAM4N extends AbstractApplication {

    /**
     * Used only by close() to record a failure during view cleanup.
     */
    private static final Log LOG = LogFactory.getLog(POSCAM4N.class);
    /**
     * Settings are compared as YES.equals(value), so a null or missing setting counts as "off"
     * rather than causing a NullPointerException.
     */
    private static final String YES = "Y";
    /**
     * Field initializers run before the constructor body, so this bundle is already loaded when
     * createPosMcMasBlock reads the POSCAM4N_GROUP_1 label from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("poscam4n", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    private final Document document;
    private final View documentView;
    /**
     * Raw value of the CROSSORGTRN setting. Only the exact value "Y" switches every block into
     * cross-org mode; anything else, including null, keeps the organisation fixed to the record's
     * orgId.
     */
    private final String crossOrgTrnSetting;

    /**
     * Returns the same context object that the constructor registers on the document as a value
     * context.
     */
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    /**
     * Delegates with null, so every session value is taken from EpbSharedObjects.
     */
    public POSCAM4N() {
        this(null);
    }

    public POSCAM4N(ApplicationHome sourceApplicationHome) {
        // Each of the four session values is chosen separately: from the source home when one is
        // given, otherwise from EpbSharedObjects. The application name is always the simple class
        // name.
        applicationHome = new ApplicationHome(POSCAM4N.class.getSimpleName(),
                sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
                sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
                sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
                sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId());
        // Must be assigned before the create methods run, because they branch on it. If it were
        // read after them, they would see null and build every block in non-cross-org mode.
        crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        // All four blocks are created before any nesting, since addSubBlock needs both parent and
        // child to exist.
        posMcMasBlock = createPosMcMasBlock();
        posMcItemBlock = createPosMcItemBlock();
        posMcItemBuyBlock = createPosMcItemBuyBlock();
        posMcItemCamBlock = createPosMcItemCamBlock();
        // Resulting tree: header → item lines → buy lines and cam lines, both attached to the same
        // item block as siblings.
        posMcMasBlock.addSubBlock(posMcItemBlock);
        posMcItemBlock.addSubBlock(posMcItemBuyBlock);
        posMcItemBlock.addSubBlock(posMcItemCamBlock);
        // The document is rooted at the header block, so opening or adding a document loads the
        // whole tree beneath it.
        document = new Document(posMcMasBlock);
        document.addValueContext(applicationHome);
        // A fresh default security control is attached to each document instance.
        DefaultSecurityControl securityControl = new DefaultSecurityControl();
        document.setSecurityControl(securityControl);
        // The loaded configuration is shared by the view builder and by all three import actions
        // below.
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        documentView = DocumentViewBuilder.buildDocumentView(document, appConfig);
        // The transition and helper menus are each built from a fixed set of action indexes and
        // installed under their group's own name.
        DocumentTransitionFunctionGroup documentTransitionFunctionGroup =
                new DocumentTransitionFunctionGroup(documentView, new int[]{0, 1, 2, 3, 11, 12, 13});
        DocumentViewBuilder.installMenu(documentView, documentTransitionFunctionGroup.getName(),
                documentTransitionFunctionGroup.getActions());
        DocumentHelperFunctionGroup documentHelperFunctionGroup =
                new DocumentHelperFunctionGroup(documentView, new int[]{1, 10, 11, 12, 13, 14, 15});
        DocumentViewBuilder.installMenu(documentView, documentHelperFunctionGroup.getName(),
                documentHelperFunctionGroup.getActions());
        // Shortcut actions are attached to the header block only; the detail blocks receive import
        // actions instead.
        DocumentViewBuilder.installComponents(documentView, posMcMasBlock,
                new DocumentShortcutFunctionGroup(documentView).getActions(), false);
        // Every detail block gets its own import action. Item lines import with the header block
        // as their parent, while buy and cam lines use the item block. All three pass "POS_MC_MAS"
        // and the header block as the document root.
        DocumentViewBuilder.installComponent(documentView, posMcItemBlock,
                new PushImportDocumentLineAction(
                documentView, posMcMasBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemBuyBlock,
                new PushImportDocumentLineAction(
                documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(documentView, posMcItemCamBlock,
                new PushImportDocumentLineAction(
                documentView, posMcItemBlock, appConfig, "POS_MC_MAS", posMcMasBlock, posMcItemCamBlock));
        // Editing while a document is being approved is enabled only when APPROVINGEDIT is exactly
        // "Y".
        DocumentViewBuilder.setModifyWhileApprovingAllowed(documentView, YES.equals(BusinessUtility.getSetting("APPROVINGEDIT")));
    }

    @Override
    public View getApplicationView() {
        return documentView;
    }

    /**
     * Builds a new array on each call, ordered from parent to child: header, item, buy, cam.
     */
    @Override
    public Block[] getBlocks() {
        return new Block[]{
            posMcMasBlock,
            posMcItemBlock,
            posMcItemBuyBlock,
            posMcItemCamBlock};
    }

    /**
     * closeCondition is not consulted. The method returns 0 after a successful cleanup and 1 if
     * cleanup throws anything, Errors included; the failure is logged and not rethrown.
     */
    @Override
    public int close(int closeCondition) {
        try {
            documentView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    /**
     * Dispatches on the runtime type of the incoming context. An open request prefers a source
     * compound view over sample beans and does nothing when both are null. An add request always
     * uses the compound view. Any other context type is ignored, and the result is null in every
     * case.
     */
    @Override
    public ValueContext action(ValueContext paramContext) {
        if (paramContext instanceof OpenDocumentActionValueContext) {
            OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) paramContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (paramContext instanceof AddDocumentActionValueContext) {
            AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) paramContext;
            document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    /**
     * Configures the header block: defaults, display transforms for names and flags, lookups,
     * read-only fields, required fields and foreign-key checks. Several of these depend on
     * crossOrgTrnSetting.
     */
    private Block createPosMcMasBlock() {
        Block block = new Block(PosMcMas.class, null);
        // A session variable is filled from the same org, location, charset, user and app code as
        // applicationHome and handed to the defaults applier, so new headers start with the
        // session's values.
        ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(
                applicationHomeVariable,
                applicationHome.getOrgId(),
                applicationHome.getLocId(),
                applicationHome.getCharset(),
                applicationHome.getUserId(),
                applicationHome.getAppCode());
        block.setDefaultsApplier(new PosMcMasDefaultsApplier(applicationHomeVariable));
        // Name transforms resolve ids to display names; the SystemConstantMarks entries do the
        // same for the status and flag columns.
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
        // The orgId lookup exists only in cross-org mode, where orgId is also left editable so a
        // user can choose an organisation.
        if (YES.equals(crossOrgTrnSetting)) {
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }
        // userId, locId, mcgrpId, pmId and appCode are always read-only. orgId is also read-only
        // outside cross-org mode, where it stays at the value the defaults applier gives it.
        block.registerReadOnlyFieldName("userId");
        if (!YES.equals(crossOrgTrnSetting)) {
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");
        // Every required header field uses the same NotNullValidator form. orgId is required only
        // when the organisation is fixed, matching the read-only rule above.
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
        if (YES.equals(crossOrgTrnSetting)) {
            // cross-org mode: lookups are restricted to the current organisation by a clause
            String orgId = applicationHome.getOrgId();
            // The clause is built from the session organisation, not from the record's orgId
            // field. For example, with session org "A" it reads ORG_ID = 'A', so codes, pay
            // methods and groups are matched on their id alone but only among rows of org A.
            String addClause = "ORG_ID = '" + orgId + "'";
            // The employee check is the same in both modes: empId and orgId together, plus the
            // extra clause BusinessUtility provides for the EMPEDIT lookup.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"},
                    BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // Source and target field arrays are given separately here, so the header's mcId is
            // matched against PosMcCode.mcId.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"mcId"}, addClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId"}, addClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"}, addClause, 2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        } else {
            // Outside cross-org mode, each lookup key includes the record's own orgId. The
            // referenced code, pay method or group must therefore belong to the same organisation
            // as the header.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[]{"empId", "orgId"},
                    BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[]{"pmId", "orgId"}, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        // Runs in both modes, so orgId must always name an existing EpOrg row.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new CustomizeDateToValidator());

        // getString throws MissingResourceException if the bundle lacks this key, which would
        // abort the constructor.
        block.registerFormGroup("poscam4nGroup1", bundle.getString("POSCAM4N_GROUP_1"));
        // Pairs timeFrom with timeTo so both are laid out together in the form.
        block.registerFormPair("timeFrom", "timeTo");

        return block;
    }

    /**
     * Configures the item line block. Each line refers to a sub-code in PosMcCode and carries
     * several read-only derived and key columns.
     */
    private Block createPosMcItemBlock() {
        Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        // One MaxCalculator instance over lineNo is both registered on the block and passed to the
        // defaults applier, so the applier works with the same running maximum the block computes.
        Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(applicationHome), maxLineNoCalculator));
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        // The transform pool provides the lineMsg and colorMap columns for item lines.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[]{
                    "lineMsg", "colorMap"
                }));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        // subType, subType1, netPrice, totalType and the two record-key fields cannot be typed
        // into; mainRecKey and masRecKey link a line to its parent records.
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("subType1");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("totalType");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        // Cross-org mode checks subMcId against PosMcCode.mcId limited by the session-org clause.
        // Otherwise subMcId and orgId must match mcId and orgId together; for example, subMcId "X"
        // on an org "B" line needs a PosMcCode row with mcId X and orgId B.
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String addClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId"}, new String[]{"subMcId"},
                    addClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[]{"mcId", "orgId"},
                    new String[]{"subMcId", "orgId"}, 2));
        }
        return block;
    }

    /**
     * Configures the buy line block. It offers stock, brand, eight category and group lookups,
     * each with a matching existence check.
     */
    private Block createPosMcItemBuyBlock() {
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
        // pdtFlg, pts, qty, priceFlg, netPrice and the record keys are read-only on buy lines, and
        // qty must also be non-null.
        block.registerReadOnlyFieldName("pdtFlg");
        block.registerReadOnlyFieldName("pts");
        block.registerReadOnlyFieldName("qty");
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        // Same organisation rule as the header's group check: the session-org clause in cross-org
        // mode, otherwise mcgrpId and orgId together.
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String addClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"},
                    addClause, 2));
        } else {
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId", "orgId"}, 2));
        }
        // Each brand and category id is checked against its own table by that single field.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // stkId must exist in Stkmas under the extra clause that BusinessUtility supplies for the
        // STKMAS lookup, the same lookup registered on stkId above.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        return block;
    }

    /**
     * Configures the cam line block. Besides the buy block's stock and category fields, it adds
     * PLU, five stock attribute lookups and automators. Unlike its siblings, its defaults applier
     * takes no session context.
     */
    private Block createPosMcItemCamBlock() {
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
        // Only the two record-key fields are read-only here, so qty and netPrice stay editable
        // while both must be non-null.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        // The PLU check uses PLUMASINV, the same name as the pluId lookup registered above.
        block.addValidator(new PluIdValidator("PLUMASINV"));
        // Group validation follows the same two-mode organisation rule used for the header and buy
        // blocks.
        if (YES.equals(crossOrgTrnSetting)) {
            String orgId = applicationHome.getOrgId();
            String addClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[]{"mcgrpId"},
                    addClause, 2));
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
        // Stock is validated with the STKMAS lookup clause, as on buy lines.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId",
                BusinessUtility.getValidatorAdditionalClause(applicationHome, LOVBeanMarks.STKMAS()), 2));
        // stkattr1 and stkattr2 are validated together with stkId, so an attribute value is
        // accepted only when that stock item has it. stkattr3 to stkattr5 have lookups but no
        // existence check.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[]{"stkId", "stkattr1"}, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[]{"stkId", "stkattr2"}, 2));
        // Automators are registered for stkId, pluId and all five stock attributes.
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
