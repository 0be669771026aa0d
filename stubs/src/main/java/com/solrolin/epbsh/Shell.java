/*
 * Stand-in for the host shell: the launcher. It takes the app code, sets the session values from
 * the system properties epb.org, epb.loc, epb.user, epb.charset (default eng) and epb.site, opens
 * the shell frame with its desktop and starts the app there, as the shell does; epb.rec.key, when
 * set, is handed to the app as its REC_KEY parameter, the record to open; epb.launch.path is the
 * folder the shell was launched from (default the working folder). The apps' BeanUtils
 * calls hand a null on as null. The database is the one epb.db.url names (see LocalPersistence).
 */
package com.solrolin.epbsh;

import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Dimension;
import java.io.File;
import java.util.HashMap;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.apache.commons.beanutils.BeanUtilsBean;

public class Shell {

    public static void main(String[] args) {
        if (args.length != 1) {
            System.err.println("Usage: Shell <APP_CODE>");
            System.exit(2);
        }
        SwingUtilities.invokeLater(() -> {
            start(args[0]);
            EpbSharedObjects.getShellFrame().setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        });
    }

    public static EpbApplication start(String appCode) {
        // The host's bean conversions hand a null on as null, also to a number, date or flag.
        BeanUtilsBean.getInstance().getConvertUtils().register(false, true, 0);
        EpbSharedObjects.setOrgId(System.getProperty("epb.org"));
        EpbSharedObjects.setLocId(System.getProperty("epb.loc"));
        EpbSharedObjects.setUserId(System.getProperty("epb.user"));
        EpbSharedObjects.setCharset(System.getProperty("epb.charset", "eng"));
        EpbSharedObjects.setSiteNum(System.getProperty("epb.site"));
        EpbSharedObjects.setApplicationLaunchPath(new File(System.getProperty("epb.launch.path", System.getProperty("user.dir"))));

        JFrame frame = new JFrame(appCode);
        JDesktopPane desktopPane = new JDesktopPane();
        EpbSharedObjects.setApplicationDesktop(desktopPane);
        EpbSharedObjects.setShellFrame(frame);
        frame.getContentPane().add(desktopPane);
        frame.setPreferredSize(new Dimension(1024, 768));
        frame.pack();
        frame.setLocationRelativeTo(null);

        HashMap<String, Object> parameters = new HashMap<String, Object>();
        if (System.getProperty("epb.rec.key") != null) {
            parameters.put("REC_KEY", System.getProperty("epb.rec.key"));
        }
        EpbApplication epbApplication = EpbApplicationUtility.callEpbApplication(appCode, parameters, null);
        frame.setVisible(true);
        return epbApplication;
    }
}
