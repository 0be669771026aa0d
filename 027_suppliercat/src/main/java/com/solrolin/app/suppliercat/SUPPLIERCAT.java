/*
 * Builds a master-detail editor for supplier category records and, optionally, the users assigned
 * to each category. The constructor reads the DISPSUPPLIERCATUSER app setting once. It creates
 * both blocks and attaches the user block as a sub-block unless the setting is exactly "N". It
 * then wraps the category block in a Master and builds the view from the loaded app config. Field
 * initializers for bundle and applicationHome run before the constructor body, so the block
 * factory methods can already use them even though they are declared further down.
 */
package com.solrolin.app.suppliercat;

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
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.persistence.validator.ForeignDatabaseValidator;
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.EpOrg;
import com.bririren.pst.entity.EpUser;
import com.bririren.pst.entity.Suppliercat;
import com.bririren.pst.entity.SuppliercatUser;
import com.bririren.pst.entity.Wfmas;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SUPPLIERCAT extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    /**
     * Returns both blocks even when the setting is "N" and the user block was never attached as a
     * sub-block.
     */
    public Block[] getBlocks() {
        return new Block[] { suppliercatBlock, suppliercatUserBlock };
    }

    /**
     * closeCondition is not consulted; the result is 0 when the view cleans up and 1 when cleanup
     * throws anything, with the throwable logged.
     */
    public int close(final int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (final Throwable e) {
            LOG.error(this, e);
            return 1;
        }
    }

    public SUPPLIERCAT() {
        // Read once and reused for both the sub-block decision and the assign action, so the two
        // always agree; any value other than "N", including null, shows the user block.
        final String dispSuppliercatUserSetting = BusinessUtility.getAppSetting(applicationHome, "DISPSUPPLIERCATUSER");
        suppliercatBlock = createSuppliercatBlock();
        suppliercatUserBlock = createSuppliercatUserBlock();
        if (!"N".equals(dispSuppliercatUserSetting)) {
            this.suppliercatBlock.addSubBlock(suppliercatUserBlock);
        }
        // The category block is the root of the master; the user block, if wanted, is already
        // attached above before the Master and its view are built.
        master = new Master(suppliercatBlock);
        // DBT setup restricts rows to the org of the application home it finds, and builds a
        // never-true clause when none is found, so this context decides what is loaded.
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        final Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        masterView = MasterViewBuilder.buildMasterView(master, appConfig);

        if (!"N".equals(dispSuppliercatUserSetting)) {
            // The action is created only when users are shown; it is given the parent key fields
            // suppliercatId and orgId, the field userId and the user LOV.
            final Action assignActionForSuppliercarUser = new AssignAction(masterView, suppliercatBlock, appConfig, SuppliercatUser.class, new String[] { "suppliercatId", "orgId" }, new String[] { "userId" }, LOVBeanMarks.USER());
            // The same action instance is installed both as a component and as a menu item on the
            // user block.
            MasterViewBuilder.installComponent(masterView, suppliercatUserBlock, assignActionForSuppliercarUser);
            MasterViewBuilder.installMenuItem(masterView, suppliercatUserBlock, new Action[] { assignActionForSuppliercarUser });
        }
    }

    /**
     * Category rows need suppliercatId and orgId, the pair must be unique, orgId must exist in
     * EpOrg and wfId in Wfmas.
     */
    private Block createSuppliercatBlock() {
        final Block block = new Block(Suppliercat.class, SuppliercatDBT.class);
        block.setDefaultsApplier(new SuppliercatDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new SuppliercatDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.Wfmas_Name());
        block.addValidator(new NotNullValidator("suppliercatId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new UniqueDatabaseValidator(Suppliercat.class, new String[] { "suppliercatId", "orgId" }, 1));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(Wfmas.class, "wfId", 2));
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("wfId", LOVBeanMarks.WFMAS());
        // orgId is read-only because SuppliercatDefaultsApplier fills it with the home org.
        block.registerReadOnlyFieldName("orgId");
        block.registerFormGroup("suppliercatGroup1", bundle.getString("SUPPLIERCAT_GROUP_1"));
        block.registerFormGroup("suppliercatGroup2", bundle.getString("SUPPLIERCAT_GROUP_2"));
        return block;
    }

    /**
     * User rows need suppliercatId, userId and orgId; the pair suppliercatId and userId must be
     * unique, the pair suppliercatId and orgId must exist as a Suppliercat, and orgId and userId
     * must exist in EpOrg and EpUser.
     */
    private Block createSuppliercatUserBlock() {
        final Block block = new Block(SuppliercatUser.class, SuppliercatUserDBT.class);
        block.setDefaultsApplier(new SuppliercatUserDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        // Shares the category block's resetter class, which branches on the record type.
        block.setDuplicateResetter(new SuppliercatDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        block.addTransformSupport(PQMarks.EpUser_Name());
        block.addValidator(new NotNullValidator("suppliercatId", 2));
        block.addValidator(new NotNullValidator("userId", 2));
        block.addValidator(new NotNullValidator("orgId", 2));
        block.addValidator(new UniqueDatabaseValidator(SuppliercatUser.class, new String[] { "suppliercatId", "userId" }, 1));
        block.addValidator(new ForeignDatabaseValidator(Suppliercat.class, new String[] { "suppliercatId", "orgId" }, 2));
        block.addValidator(new ForeignDatabaseValidator(EpOrg.class, "orgId", 2));
        block.addValidator(new ForeignDatabaseValidator(EpUser.class, "userId", 2));
        block.registerLOVBean("userId", LOVBeanMarks.USER());
        // Both key fields are read-only because SuppliercatUserDefaultsApplier copies them from
        // the parent category.
        block.registerReadOnlyFieldName("orgId");
        block.registerReadOnlyFieldName("suppliercatId");
        // Reuses the category form group keys and labels.
        block.registerFormGroup("suppliercatGroup1", bundle.getString("SUPPLIERCAT_GROUP_1"));
        block.registerFormGroup("suppliercatGroup2", bundle.getString("SUPPLIERCAT_GROUP_2"));
        return block;
    }

    private final Block suppliercatBlock;
    private final Block suppliercatUserBlock;
    
    private final Master master;
    private final View masterView;

    private static final Log LOG = LogFactory.getLog(SUPPLIERCAT.class);

    private final ResourceBundle bundle = ResourceBundle.getBundle("suppliercat", BundleControl.getAppBundleControl());
    /**
     * Built from the shared session values; the application name is the simple class name,
     * "SUPPLIERCAT".
     */
    private final ApplicationHome applicationHome = new ApplicationHome(
    SUPPLIERCAT.class.getSimpleName(),
    EpbSharedObjects.getCharset(),
    EpbSharedObjects.getLocId(),
    EpbSharedObjects.getOrgId(),
    EpbSharedObjects.getUserId());
}
