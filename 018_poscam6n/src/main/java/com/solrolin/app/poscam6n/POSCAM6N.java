/*
 * Builds a document-editing application over four nested record blocks: a PosMcMas header,
 * PosMcItem lines under it, and two sibling sub-blocks, PosMcItemBuy and PosMcItemCam, under each
 * line. The constructor first resolves the application home and reads the CROSSORGTRN setting. It
 * then builds each block with defaults appliers, display transforms, lookup beans, read-only
 * fields and validators. How those validators scope to an organisation depends on that setting.
 * The header block is wrapped in a Document and a view is built from the app config, with menus,
 * shortcuts and push-import actions installed. action() routes open and add requests to the
 * document, and close() cleans up the view.
 */
package com.solrolin.app.poscam6n;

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

public class POSCAM6N extends AbstractApplication {

    /**
     * Used only by close() to record a failure during view cleanup.
     */
    private static final Log LOG = LogFactory.getLog(POSCAM6N.class);
    /**
     * Used only for the APPROVINGEDIT check; the cross-org checks below compare against the
     * literal "Y" instead.
     */
    private static final String YES = "Y";
    /**
     * Instance field initialisers run before the constructor body, so this bundle is already
     * loaded when createPosMcMasBlock reads the form-group title from it.
     */
    private final ResourceBundle bundle = ResourceBundle.getBundle("poscam6n", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome;
    private final Block posMcMasBlock;
    private final Block posMcItemBlock;
    private final Block posMcItemBuyBlock;
    private final Block posMcItemCamBlock;
    private final Document document;
    private final View documentView;
    /**
     * Only the exact value "Y" switches the blocks into cross-org mode; null or any other value
     * takes the organisation-scoped branches.
     */
    private final String crossOrgTrnSetting;

    /**
     * Delegates with null, so the charset, location, organisation and user ids all come from
     * EpbSharedObjects.
     */
    public POSCAM6N() {
        this(null);
    }

    public POSCAM6N(ApplicationHome sourceApplicationHome) {

        // initializing application home
        this.applicationHome = new ApplicationHome(
            POSCAM6N.class.getSimpleName(),
            sourceApplicationHome == null ? EpbSharedObjects.getCharset() : sourceApplicationHome.getCharset(),
            sourceApplicationHome == null ? EpbSharedObjects.getLocId() : sourceApplicationHome.getLocId(),
            sourceApplicationHome == null ? EpbSharedObjects.getOrgId() : sourceApplicationHome.getOrgId(),
            sourceApplicationHome == null ? EpbSharedObjects.getUserId() : sourceApplicationHome.getUserId()
        );
        
        // Read once here, before any block is created, because every create method branches on
        // this field and reads applicationHome, which is assigned just above.
        this.crossOrgTrnSetting = BusinessUtility.getSetting("CROSSORGTRN");
        
        // initializing blocks
        this.posMcMasBlock = createPosMcMasBlock();
        // Each child block is fully configured before being linked, so the tree below only wires
        // finished blocks together.
        this.posMcItemBlock = createPosMcItemBlock();
        this.posMcItemBuyBlock = createPosMcItemBuyBlock();
        this.posMcItemCamBlock = createPosMcItemCamBlock();
        // Forms the tree header, then item, then buy and cam as siblings; the Document gets only
        // the header block and reaches the others through these links.
        this.posMcMasBlock.addSubBlock(this.posMcItemBlock);
        this.posMcItemBlock.addSubBlock(this.posMcItemBuyBlock);
        this.posMcItemBlock.addSubBlock(this.posMcItemCamBlock);

        // preparing document
        this.document = new Document(this.posMcMasBlock);
        // Registers the application home with the document as a value context.
        this.document.addValueContext(this.applicationHome);
        final DefaultSecurityControl securityControl = new DefaultSecurityControl();
        // The security control is attached before the view is built from this document.
        this.document.setSecurityControl(securityControl);
        
        // assembling document view
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // The same appConfig is reused by the three push-import actions below, so the config is
        // loaded once.
        this.documentView = DocumentViewBuilder.buildDocumentView(this.document, appConfig);
        // Each function group gets its own fixed index array, and its actions are installed as a
        // menu under the group's name.
        final DocumentTransitionFunctionGroup documentTransitionFunctionGroup
            = new DocumentTransitionFunctionGroup(this.documentView, new int[] {
                0, 1, 2, 3, 11, 12, 13
        });
        DocumentViewBuilder.installMenu(this.documentView, documentTransitionFunctionGroup.getName(), documentTransitionFunctionGroup.getActions());
        final DocumentHelperFunctionGroup documentHelperFunctionGroup
            = new DocumentHelperFunctionGroup(this.documentView, new int[] {
                1, 10, 11, 12, 13, 14, 15
        });
        DocumentViewBuilder.installMenu(this.documentView, documentHelperFunctionGroup.getName(), documentHelperFunctionGroup.getActions());
        // Shortcut actions are attached to the header block's components; the final argument is
        // passed as false.
        DocumentViewBuilder.installComponents(this.documentView, this.posMcMasBlock, new DocumentShortcutFunctionGroup(this.documentView).getActions(), false);
        // Each push-import action receives a parent block and its target block, both with the
        // header block and the "POS_MC_MAS" key. For item lines the parent is the header block;
        // for buy and cam lines it is the item block.
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemBlock, new PushImportDocumentLineAction(this.documentView, this.posMcMasBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemBlock));
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemBuyBlock, new PushImportDocumentLineAction(this.documentView, this.posMcItemBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemBuyBlock));
        DocumentViewBuilder.installComponent(this.documentView, this.posMcItemCamBlock, new PushImportDocumentLineAction(this.documentView, this.posMcItemBlock, appConfig, "POS_MC_MAS", this.posMcMasBlock, this.posMcItemCamBlock));
        // YES.equals tolerates a null setting. An absent or non-"Y" APPROVINGEDIT leaves
        // modification during approval disallowed.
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
     * Returns a fresh array on every call, in header-to-child order, so a caller changing it does
     * not touch the block fields.
     */
    @Override
    public Block[] getBlocks() {
        return new Block[] {
                this.posMcMasBlock,
                this.posMcItemBlock,
                this.posMcItemBuyBlock,
                this.posMcItemCamBlock
        };
    }

    /**
     * closeCondition is ignored. The method returns 0 after a successful cleanup and 1 if cleanup
     * throws anything, errors included; the throwable is logged and not rethrown.
     */
    @Override
    public int close(int closeCondition) {
        try {
            this.documentView.cleanup();
            return 0;
        } catch (Throwable th) {
            LOG.error(this, th);
            return 1;
        }
    }

    @Override
    public ValueContext action(ValueContext valueContext) {
        if (valueContext instanceof OpenDocumentActionValueContext) {
            final OpenDocumentActionValueContext openDocumentActionValueContext = (OpenDocumentActionValueContext) valueContext;
            if (openDocumentActionValueContext.getSourceCompoundView() != null) {
                this.document.openDocument(openDocumentActionValueContext.getSourceCompoundView(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            } else if (openDocumentActionValueContext.getSourceSampleBeans() != null) {
                this.document.openDocument(openDocumentActionValueContext.getSourceSampleBeans(), openDocumentActionValueContext.getSourcePosition(), openDocumentActionValueContext.isOpenForEdit());
            }
        } else if (valueContext instanceof AddDocumentActionValueContext) {
            final AddDocumentActionValueContext addDocumentActionValueContext = (AddDocumentActionValueContext) (Object) valueContext;
            this.document.addDocument(addDocumentActionValueContext.getSourceCompoundView());
        }
        return null;
    }

    private Block createPosMcMasBlock() {
        // Unlike the three child blocks, the header block is constructed with null in place of a
        // DBT class.
        final Block block = new Block(PosMcMas.class, null);
        
        // The variable is filled from the home's organisation, location, charset, user and app
        // code before the defaults applier receives it.
        final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable(this.applicationHome);
        EpbApplicationUtility.initializeApplicationHomeVariable(applicationHomeVariable, this.applicationHome.getOrgId(), this.applicationHome.getLocId(), this.applicationHome.getCharset(), this.applicationHome.getUserId(), this.applicationHome.getAppCode());

        
        // defaults
        block.setDefaultsApplier(new PosMcMasDefaultsApplier(applicationHomeVariable));

        // transform support
        block.addTransformSupport(PQMarks.EpLoc_Name());
        // Transform supports are registered for each lookup name and system-constant flag the
        // header displays.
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

        // LOV bean
        block.registerLOVBean("mcId", LOVBeanMarks.POSMCCODE());
        // The mcgrpId and pmId fields get lookups here but are also registered read-only below.
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("empId", LOVBeanMarks.EMPEDIT());
        block.registerLOVBean("pmId", LOVBeanMarks.POSPM());
        // This check mirrors the one at 217: in cross-org mode orgId gets a lookup, and otherwise
        // it is read-only, so orgId is never both.
        if ("Y".equals(this.crossOrgTrnSetting)){
            block.registerLOVBean("orgId", LOVBeanMarks.ORGSELF());
        }
        
        // read only field names
        block.registerReadOnlyFieldName("userId");
        if (!"Y".equals(this.crossOrgTrnSetting)){
            block.registerReadOnlyFieldName("orgId");
        }
        block.registerReadOnlyFieldName("locId");
        block.registerReadOnlyFieldName("mcgrpId");
        block.registerReadOnlyFieldName("pmId");
        block.registerReadOnlyFieldName("appCode");

        // validators
        block.addValidator(new NotNullValidator("locId", 2));
        // orgId is required only outside cross-org mode.
        if (!"Y".equals(crossOrgTrnSetting)){
            block.addValidator(new NotNullValidator("orgId", 2));
        }
        // Both date bounds and both time bounds are required, along with the document date, code,
        // app code and status.
        block.addValidator(new NotNullValidator("docDate", 2));
        block.addValidator(new NotNullValidator("mcId", 2));
        block.addValidator(new NotNullValidator("dateFrom", 2));
        block.addValidator(new NotNullValidator("dateTo", 2));
        block.addValidator(new NotNullValidator("timeFrom", 2));
        block.addValidator(new NotNullValidator("appCode", 2));
        block.addValidator(new NotNullValidator("timeTo", 2));
        block.addValidator(new NotNullValidator("statusFlg", 2));
        // In cross-org mode, code, payment method and group are filtered by a clause built from
        // the home's organisation instead of matching the row's orgId. For example, home org id 01
        // gives the clause ORG_ID = '01'.
        if ("Y".equals(crossOrgTrnSetting)){
            final String orgId = this.applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";

            // Same employee validator in both branches; its extra clause is derived from the
            // EMPEDIT lookup for this home.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            // Uses the two-array form that pairs mcId with mcId. The item block uses the same form
            // to pair mcId with subMcId.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {
                "mcId"
            }, new String[] {
                "mcId"
            }, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {
                "pmId"
            }, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId"
            }, additionalClause, 2));
            block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        }else{
            // Outside cross-org mode, orgId joins each key list, so the code, payment method and
            // group must exist under the row's own organisation.
            block.addValidator(new ForeignDatabaseValidator(EpEmp.class, new String[] {"empId", "orgId"}, BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.EMPEDIT()), 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {
                "mcId", "orgId"
            }, 2));
            block.addValidator(new ForeignDatabaseValidator(PosPayMethod.class, new String[] {
                "pmId", "orgId"
            }, 2));
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId", "orgId"
            }, 2));
        }
        // EpOrg is validated for every header row, whatever the cross-org setting.
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        // Added last, after the not-null and foreign-key checks on the same fields.
        block.addValidator(new CustomizeDateToValidator());

        // form group
        block.registerFormGroup(
                "poscam6nGroup1", bundle.getString("POSCAM6N_GROUP_1"));
        // Pairs the time bounds in the form layout of the header block.
        block.registerFormPair("timeFrom", "timeTo");

        return block;
    }

    private Block createPosMcItemBlock() {
        final Block block = new Block(PosMcItem.class, PosMcItemDBT.class);
        
       
        // The same calculator instance is added to the block and handed to the defaults applier,
        // so both work from the block's current maximum lineNo.
        final Calculator maxLineNoCalculator = CalculatorMarks.MaxCalculator("lineNo");
        block.addCalculator(maxLineNoCalculator);
        
        block.setDefaultsApplier(new PosMcItemDefaultsApplier(new ApplicationHomeVariable(this.applicationHome), maxLineNoCalculator));
        block.addTransformSupport(PQMarks.PosMcCode_SubMcName());
        // Registers a transform pool for the lineMsg and colorMap fields of item lines.
        block.setupTransformSupportPool(TransformSupportPoolBeanMarks.TmpQtydtl(new String[] {
            "lineMsg", "colorMap"
        }));
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_SubType1());
        block.addTransformSupport(SystemConstantMarks.PosMcItem_TotalType());
        block.addTransformSupport(SystemConstantMarks._HeadFlg());
        block.addTransformSupport(SystemConstantMarks._PtsFlg());
        block.addTransformSupport(SystemConstantMarks._VipDiscFlg());
        block.registerLOVBean("subMcId", LOVBeanMarks.POSMCCODE());
        // subType, netPrice and totalType are read-only on item lines, as are the two record-key
        // fields linking them to their parents.
        block.registerReadOnlyFieldName("subType");
        block.registerReadOnlyFieldName("netPrice");
        block.registerReadOnlyFieldName("totalType");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // Each item line needs a sub code and a priority number.
        block.addValidator(new NotNullValidator("subMcId", 2));
        block.addValidator(new NotNullValidator("priorityNo", 2));
        // In cross-org mode, subMcId is checked against PosMcCode's mcId with the
        // home-organisation clause. Otherwise both subMcId and orgId must match a code row.
        if ("Y".equals(this.crossOrgTrnSetting)){
            final String orgId = this.applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {
                "mcId"
            }, new String[] {
                "subMcId"
            }, additionalClause, 2));
        }else{
            // Pairs subMcId with the code's mcId and orgId with orgId, so the sub code must belong
            // to the line's organisation.
            block.addValidator(new ForeignDatabaseValidator(PosMcCode.class, new String[] {
                "mcId", "orgId"
            }, new String[] {
                "subMcId", "orgId"
            }, 2));
        }
        return block;
    }

    private Block createPosMcItemBuyBlock() {
        // Buy lines take their defaults from a fresh application home variable, separate from the
        // header's.
        final Block block = new Block(PosMcItemBuy.class, PosMcItemBuyDBT.class);
        
        
        block.setDefaultsApplier(new PosMcItemBuyDefaultsApplier(new ApplicationHomeVariable(this.applicationHome)));
        
        // Display names are registered for stock, brand, the eight categories, group and the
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
        // Each of the eight category ids, stock, brand and group gets its own lookup bean.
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
        // priceFlg is read-only here; only qty is required below.
        block.registerReadOnlyFieldName("priceFlg");
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        block.addValidator(new NotNullValidator("qty", 2));
        // Group scoping follows the same cross-org rule as the header block.
        if ("Y".equals(this.crossOrgTrnSetting)){
            final String orgId = this.applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId"
            }, additionalClause, 2));
        }else{
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId", "orgId"
            }, 2));
        }
        // Brand and category checks each validate a single field, with no organisation term, in
        // either mode.
        block.addValidator(new ForeignDatabaseValidator(Stkbrand.class, "brandId", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat1.class, "cat1Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat2.class, "cat2Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat3.class, "cat3Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat4.class, "cat4Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat5.class, "cat5Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat6.class, "cat6Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat7.class, "cat7Id", 2));
        block.addValidator(new ForeignDatabaseValidator(Stkcat8.class, "cat8Id", 2));
        // Stock ids are checked with an extra clause taken from the STKMAS lookup for this home.
        block.addValidator(new ForeignDatabaseValidator(Stkmas.class, "stkId", "stkId", BusinessUtility.getValidatorAdditionalClause(this.applicationHome, LOVBeanMarks.STKMAS()), 2));
        
        return block;
    }

    private Block createPosMcItemCamBlock() {
        // Unlike the other blocks, the cam defaults applier takes no application home variable.
        final Block block = new Block(PosMcItemCam.class, PosMcItemCamDBT.class);
        
        block.setDefaultsApplier(new PosMcItemCamDefaultsApplier());
        // In addition to the buy block's transform set, cam lines add PLU and two stock-attribute
        // names.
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
        // The PLUMASINV name used for this lookup is the same one passed to PluIdValidator below.
        block.registerLOVBean("pluId", LOVBeanMarks.PLUMASINV());
        block.registerLOVBean("mcgrpId", LOVBeanMarks.POSMCGRP());
        block.registerLOVBean("stkattr1", LOVBeanMarks.STKMASATTR1());
        block.registerLOVBean("stkattr2", LOVBeanMarks.STKMASATTR2());
        block.registerLOVBean("stkattr3", LOVBeanMarks.STKATTRDTL3());
        block.registerLOVBean("stkattr4", LOVBeanMarks.STKATTRDTL4());
        block.registerLOVBean("stkattr5", LOVBeanMarks.STKATTRDTL5());
        // Only the two record-key fields are read-only on cam lines, so netPrice is editable here,
        // unlike on item lines.
        block.registerReadOnlyFieldName("mainRecKey");
        block.registerReadOnlyFieldName("masRecKey");
        // Both quantity and net price must be filled on each cam line.
        block.addValidator(new NotNullValidator("qty", 2));
        block.addValidator(new NotNullValidator("netPrice", 2));
        block.addValidator(new PluIdValidator("PLUMASINV"));
        // Group scoping again follows the cross-org rule used in the other blocks.
        if ("Y".equals(this.crossOrgTrnSetting)){
            final String orgId = this.applicationHome.getOrgId();
            final String additionalClause = "ORG_ID = '" + orgId + "'";
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId"
            }, additionalClause, 2));
        }else{
            block.addValidator(new ForeignDatabaseValidator(PosMcGrp.class, new String[] {
                "mcgrpId", "orgId"
            }, 2));
        }
        // Brand, category and stock checks repeat the buy block's set unchanged.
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
        // Attributes 1 and 2 are validated together with stkId, so an attribute value must exist
        // for that stock item.
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr1.class, new String[] { "stkId", "stkattr1" }, 2));
        block.addValidator(new ForeignDatabaseValidator(StkmasAttr2.class, new String[] { "stkId", "stkattr2" }, 2));
        // Automators are registered for stock id, PLU id and all five stock attributes, in that
        // order.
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
