/*
 * Starts the module identified as "WORPTC" inside a standalone Swing desktop window. main sets the
 * system look and feel, then fills system properties and the static EpbSharedObjects settings, and
 * registers a JFrame and JDesktopPane as the shell. It then calls
 * EpbApplicationUtility.callEpbApplication. The window is shown only after that call returns, and
 * the module's outputs are printed last.
 */
package com.solrolin.app.worptc.test;

import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import com.solrolin.epbwsc.EpbWebServiceConsumer;

import java.awt.Dimension;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

class WORPTCTest {

    public static void main(String[] args) {
        // A failure to switch look and feel is logged and shown to the user but does not stop
        // main; startup carries on with the look and feel already in place.
        try {
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WORPTCTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(WORPTCTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(WORPTCTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(WORPTCTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }


        // Setup environment
        System.setProperty("persistenceConfigFilePath", "d:\\sandbox\\persistence.properties");
        // Each property pairs a framework role with a fully qualified class name, given as a plain
        // string.
        System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
        System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");
        System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");
        System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
        System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
        System.setProperty("appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg");
        // Points the web service client at a fixed WSDL endpoint before the module is called.
        EpbWebServiceConsumer.redirect("http://192.168.1.15:8080/EPB_AP_EPBSH/EPB_AP?wsdl");
        // Session context such as database type, site, organisation, location, user, charset and
        // home name is set through static setters before the module runs.
        EpbSharedObjects.setDbType(1);
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setOrgId("04");
        EpbSharedObjects.setLocId("03");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPBSH");
        EpbSharedObjects.setApplicationLaunchPath(new File("D:\\EPBrowser\\EPBSH\\Shell"));

        // Setup UI
        final JFrame frame = new JFrame();
        final JDesktopPane desktopPane = new JDesktopPane();
        // The desktop pane and frame are registered before the module is called, and the pane
        // fills the frame's content pane.
        EpbSharedObjects.setApplicationDesktop(desktopPane);
        EpbSharedObjects.setShellFrame(frame);
        frame.getContentPane().add(desktopPane);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setPreferredSize(new Dimension(1024, 768));
        // pack sizes the frame from its 1024x768 preferred size, and setLocationRelativeTo(null)
        // then centres it on the screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        // The module receives an empty parameter map, and null is passed as the third argument.
        Map<String, Object> parameters = new HashMap<String, Object>();
        EpbApplication epbApplication = EpbApplicationUtility.callEpbApplication("WORPTC", parameters, null);
        // The frame becomes visible only after callEpbApplication has returned.
        frame.setVisible(true);
        System.out.println(epbApplication.getOutputs());
    }
}
