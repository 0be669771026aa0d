/*
 * Starts the application by checking registration, loading the app config, initializing the
 * business utility with the organization and location, and building the main view panel. That
 * panel is what getApplicationView hands out and what close tears down. If the machine is not
 * registered, the constructor shows a message and returns early, leaving the panel null.
 */
package com.bririren.xpos;

import com.bririren.framework.AbstractApplication;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.ConfigUtility;
import com.bririren.framework.View;
import com.bririren.xpos.utl.XposBussinessUtility;
import com.bririren.xpos.utl.XposSysUtility;
import com.bririren.xpos.view.XposMainViewPanel;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.Properties;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XPOS extends AbstractApplication {

    @Override
    public ApplicationHome getApplicationHome() {
        return applicationHome;
    }

    @Override
    public View getApplicationView() {
        return xposMainViewPanel;
    }

    @Override
    public Block[] getBlocks() {
        // No blocks are exposed, and an empty array is returned rather than null.
        return new Block[0];
    }

    @Override
    public int close(int closeCondition) {
        // Returns 0 when cleanup finishes and 1 when it throws anything. The Throwable is logged
        // and not rethrown, and closeCondition is never read.
        try {
            xposMainViewPanel.cleanup();
        } catch (Throwable e) {
            LOG.error(this, e);
            return 1;
        }
        return 0;
    }
    private static final Log LOG = LogFactory.getLog(XPOS.class);
    /**
     * Built once per instance from the shared charset, location, organization and user IDs as they
     * stand at construction time.
     */
    private final ApplicationHome applicationHome = new ApplicationHome(XPOS.class.getSimpleName(), EpbSharedObjects.getCharset(),
            EpbSharedObjects.getLocId(), EpbSharedObjects.getOrgId(), EpbSharedObjects.getUserId());
    private XposMainViewPanel xposMainViewPanel;

    public XPOS() {
        super();
        // Registration is a precondition, so nothing below runs without it.
        if (XposSysUtility.checkIfRegister() == false) {
            JOptionPane.showMessageDialog(null, "Please register pos machine first!", "", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        Properties appConfig = ConfigUtility.loadAppConfig(this, true);
        // Runs before the panel is built, after the config has been loaded.
        XposBussinessUtility.initialize(EpbSharedObjects.getOrgId(), EpbSharedObjects.getLocId(), "XPOS");
        xposMainViewPanel = new XposMainViewPanel("XPOS", appConfig);
    }
}
