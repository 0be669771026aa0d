package com.solrolin.app.appsetoverview;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.EpAppSettingLoc;
import com.bririren.pst.entity.EpAppSettingOrg;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Overview of the application settings. EpAppSettingOrg is the master block, the org settings of
 * the apps in the system package; EpAppSettingLoc is its detail block, the same setting at each
 * location, and can also be searched directly at the home location.
 */
public class APPSETOVERVIEW extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[] {epAppSettingOrgBlock, epAppSettingLocBlock};
    }

    /**
     * Returns 0 if cleanup succeeds, or 1 if it throws anything; the throwable is logged, not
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

    private static final Log LOG = LogFactory.getLog(APPSETOVERVIEW.class);
    private final ApplicationHome applicationHome = new ApplicationHome(APPSETOVERVIEW.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block epAppSettingOrgBlock = new Block(EpAppSettingOrg.class, EpAppSettingOrgDBT.class);
    private final Block epAppSettingLocBlock = new Block(EpAppSettingLoc.class, EpAppSettingLocDBT.class);
    private final Master master = new Master(epAppSettingOrgBlock);
    private final View masterView;

    public APPSETOVERVIEW() {
        // Both blocks show the setting's name in the session's charset beside its id.
        epAppSettingOrgBlock.addTransformSupport(new CustomizedAppSettingDatabasePostQuery("setId", "setName"));
        epAppSettingLocBlock.addTransformSupport(new CustomizedAppSettingDatabasePostQuery("setId", "setName"));
        epAppSettingOrgBlock.addSubBlock(epAppSettingLocBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }
}
