/*
 * Builds a master-detail maintenance screen for Invtrntype records, each with child
 * InvtrntypeStoretype rows. Field initializers run in declaration order, so bundle and
 * applicationHome already exist when the two block factories read them. The constructor then nests
 * the detail block under the parent block and wraps the parent in a Master. It builds the view
 * from the application config and installs an AssignAction on the detail block. close() releases
 * the view that the constructor built.
 */
package com.solrolin.app.invtrntype;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.NotNullValidator;
import com.bririren.framework.View;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.bririren.persistence.pq.PQMarks;
import com.bririren.persistence.sc.SystemConstantMarks;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Invtrntype;
import com.bririren.pst.entity.InvtrntypeStoretype;
import com.bririren.pst.entity.Storetype;
import com.bririren.pst.entity.Wfmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.util.Properties;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class INVTRNTYPE extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return masterView;
    }

    @Override
    public Block[] getBlocks() {
        // The parent block comes first, followed by its sub-block, matching the hierarchy set up
        // in the constructor.
        return new Block[]{invtrntypeBlock, invtrntypeStoretypeBlock};
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 after a successful cleanup. Any Throwable is logged and swallowed, and the
        // method returns 1 instead of propagating it.
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable t) {
            LOG.error(this, t);
            return 1;
        }
    }

    /**
     * Called from a field initializer, so it depends on bundle and applicationHome being declared
     * above invtrntypeBlock. Moving those fields below it would leave them null here.
     */
    private Block createInvtrntypeBlock() {
        Block block = new Block(Invtrntype.class, InvtrntypeDBT.class);

        block.setDefaultsApplier(new InvtrntypeDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new InvtrntypeDuplicateResetter());

        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Wfmas_Name());
        block.addTransformSupport(SystemConstantMarks._ControlFlg());

        block.addValidator(new NotNullValidator("invtrntypeId", 2));
        // Type ids must be unique on their own. wfId, when given, must match an existing Wfmas
        // row.
        block.addValidator(new UniqueDatabaseValidator(Invtrntype.class, new String[]{"invtrntypeId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(Wfmas.class, "wfId", 2));

        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("wfId", LOVBeanMarks.WFMAS());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());

        block.registerFormGroup("invtrntypeGroup1", bundle.getString("INVTRNTYPE_GROUP_1"));
        block.registerFormGroup("invtrntypeGroup2", bundle.getString("INVTRNTYPE_GROUP_2"));

        return block;
    }

    private Block createInvtrntypeStoretypeBlock() {
        Block block = new Block(InvtrntypeStoretype.class, InvtrntypeStoretypeDBT.class);

        block.setDefaultsApplier(new InvtrntypeStoretypeDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // Shares the parent's resetter class, which branches on the entity type it receives.
        block.setDuplicateResetter(new InvtrntypeDuplicateResetter());

        block.addTransformSupport(PQMarks.Storetype_Name());
        block.addTransformSupport(SystemConstantMarks.InvtrntypeStoretype_MoveFlg());

        block.addValidator(new NotNullValidator("invtrntypeId", 2));
        block.addValidator(new NotNullValidator("storetypeId", 2));
        block.addValidator(new NotNullValidator("moveFlg", 2));
        // Uniqueness covers the pair, so a store type may appear once per transaction type but
        // under many types. The foreign checks require both the parent type and the store type to
        // exist.
        block.addValidator(new UniqueDatabaseValidator(InvtrntypeStoretype.class, new String[]{"invtrntypeId", "storetypeId"}, 1));
        block.addValidator(new ForeignDatabaseValidator(Invtrntype.class, new String[]{"invtrntypeId"}, 2));
        block.addValidator(new ForeignDatabaseValidator(Storetype.class, "storetypeId", 2));

        block.registerLOVBean("storetypeId", LOVBeanMarks.STORETYPE());
        // The user cannot edit invtrntypeId here, because InvtrntypeStoretypeDefaultsApplier
        // copies it from the selected parent.
        block.registerReadOnlyFieldName("invtrntypeId");

        block.registerFormGroup("invtrntypeGroup1", bundle.getString("INVTRNTYPE_GROUP_1"));
        block.registerFormGroup("invtrntypeGroup2", bundle.getString("INVTRNTYPE_GROUP_2"));

        return block;
    }
    private static final Log LOG = LogFactory.getLog(INVTRNTYPE.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("invtrntype", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(INVTRNTYPE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Initialized in this order: bundle and applicationHome first, then the two blocks.
     */
    private final Block invtrntypeBlock = createInvtrntypeBlock();
    private final Block invtrntypeStoretypeBlock = createInvtrntypeStoretypeBlock();
    private final Master master;
    private final View masterView;

    public INVTRNTYPE() {
        // The sub-block link is made before the Master is built, so the Master receives the full
        // block tree.
        invtrntypeBlock.addSubBlock(invtrntypeStoretypeBlock);
        master = new Master(invtrntypeBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // Loads the app config, then builds the view from the Master and that config.
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);

        // The AssignAction gets the parent block and the detail entity class. It also gets
        // invtrntypeId as the linking key, storetypeId and orgId as further field names, and the
        // store-type LOV.
        MasterViewBuilder.installComponent(masterView, invtrntypeStoretypeBlock, new AssignAction(masterView, invtrntypeBlock, appConfig, InvtrntypeStoretype.class, new String[]{"invtrntypeId"}, new String[]{"storetypeId", "orgId"}, LOVBeanMarks.STORETYPE()));
    }
}
