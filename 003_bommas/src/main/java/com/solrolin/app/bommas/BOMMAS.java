package com.solrolin.app.bommas;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.Master;
import com.bririren.framework.MasterViewBuilder;
import com.bririren.framework.View;
import com.bririren.pst.entity.Bommas;
import com.bririren.pst.entity.Bommasorg;
import com.bririren.pst.entity.Bommat;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.DefaultSecurityControl;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Maintenance application for bills of materials. Bommas is the master block; Bommasorg (the
 * BOM's figures per org) and Bommat (its component lines) are its detail blocks, loaded by the
 * selected BOM's stkId, which the master offers as the value context named after Bommas.
 */
public class BOMMAS extends AbstractApplication {

    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    public View getApplicationView() {
        return masterView;
    }

    public Block[] getBlocks() {
        return new Block[] {bommasBlock, bommasorgBlock, bommatBlock};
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

    private static final Log LOG = LogFactory.getLog(BOMMAS.class);
    private final ApplicationHome applicationHome = new ApplicationHome(BOMMAS.class.getSimpleName(), EpbSharedObjects.getCharset(), EpbSharedObjects.getLocId(),
        EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private final Block bommasBlock = new Block(Bommas.class, BommasDBT.class);
    private final Block bommasorgBlock = new Block(Bommasorg.class, BommasDetailDBT.class);
    private final Block bommatBlock = new Block(Bommat.class, BommasDetailDBT.class);
    private final Master master = new Master(bommasBlock);
    private final View masterView;

    public BOMMAS() {
        bommasorgBlock.setDefaultsApplier(new BommasorgDefaultsApplier(new ApplicationHomeVariable(applicationHome)));
        bommatBlock.setDefaultsApplier(new BommatDefaultsApplier());
        // A changed material fills the line's bulk flag and references from its stock item.
        bommatBlock.addAutomator(new CustomizeStkIdMatAutomator());
        bommasBlock.addSubBlock(bommasorgBlock);
        bommasBlock.addSubBlock(bommatBlock);
        master.addValueContext(applicationHome);
        master.setSecurityControl(new DefaultSecurityControl());
        masterView = MasterViewBuilder.buildMasterView(master, ConfigUtility.loadAppConfig(this, true));
    }
}
