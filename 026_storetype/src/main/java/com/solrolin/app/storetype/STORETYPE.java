/*
 * Sets up a one-block maintenance application for Storetype records. The field initializers build
 * the resource bundle, an ApplicationHome from the shared session values, the block and the Master
 * that wraps it. The constructor then adds the home as a value context, sets security and builds
 * the view from the loaded app config. The framework reaches these parts through the getters and
 * calls close at the end.
 */
package com.solrolin.app.storetype;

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
import com.bririren.persistence.validator.UniqueDatabaseValidator;
import com.bririren.pst.entity.Storetype;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class STORETYPE extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[] {storetypeBlock};
    }

    /**
     * Returns 0 when the view cleans up, or 1 if cleanup throws; the error is logged and not
     * rethrown.
     */
    public int close(int closeCondition) {
        try {
            masterView.cleanup();
            return 0;
        } catch (Throwable ex) {
            LOG.error(this, ex);
            return 1;
        }
    }

    private static final Log LOG = LogFactory.getLog(STORETYPE.class);
    private final ResourceBundle bundle = ResourceBundle.getBundle("storetype", BundleControl.getAppBundleControl());
    private final ApplicationHome applicationHome = new ApplicationHome(STORETYPE.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    /**
     * Field initializers run in textual order, so bundle and applicationHome must stay above this
     * line: createStoretypeBlock reads both and would see null if they moved below it.
     */
    private final Block storetypeBlock = createStoretypeBlock();
    private final Master master = new Master(storetypeBlock);
    private final View masterView;

    public STORETYPE() {
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        // The view is built last, after the home context and the security control are already on
        // the master.
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }

    private Block createStoretypeBlock() {
        Block block = new Block(Storetype.class, StoretypeDBT.class);
        // The defaults applier gets the home wrapped as a variable and reads its org setting at
        // construction.
        block.setDefaultsApplier(new StoretypeDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        block.setDuplicateResetter(new StoretypeDuplicateResetter());
        block.addTransformSupport(PQMarks.EpOrg_Name());
        // storetypeId must be present and must be unique across stored Storetype rows.
        block.addValidator(new NotNullValidator("storetypeId", 2));
        block.addValidator(new UniqueDatabaseValidator(Storetype.class, new String[] {"storetypeId"}, 1));
        block.registerLOVBean("createUserId", LOVBeanMarks.USER());
        block.registerLOVBean("lastupdateUserId", LOVBeanMarks.USER());
        block.registerLOVBean("orgId", LOVBeanMarks.ORG());
        block.registerFormGroup("storetypeGroup1", bundle.getString("STORETYPE_GROUP_1"));
        block.registerFormGroup("storetypeGroup2", bundle.getString("STORETYPE_GROUP_2"));
        return block;
    }
}
