/*
 * Starts the WOREPAIR application on its own inside a minimal Swing shell. It sets the system look
 * and feel, then fills the system properties and the shared session values (database type, site,
 * org, location, user, charset, home name, launch path) that the framework is given. It builds a
 * frame whose desktop pane and the frame itself are registered as shared objects. It then calls
 * the application by code with an empty parameter map and prints its outputs. All shared values
 * and the shell frame are set before the call, so they are in place when the application runs.
 */
package com.solrolin.app.worepair.test;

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

class WOREPAIRTest {    
    

    public static void main(String[] args) {
        try {
            // A failure here is logged and shown but is not fatal: startup goes on with the look
            // and feel Swing already had.
            UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        } catch (ClassNotFoundException ex) {
            Logger.getLogger(WOREPAIRTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (InstantiationException ex) {
            Logger.getLogger(WOREPAIRTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(WOREPAIRTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        } catch (UnsupportedLookAndFeelException ex) {
            Logger.getLogger(WOREPAIRTest.class.getName()).log(EpbGlobalSetting.getLoggingLevel(), null, ex);
            EpbExceptionMessenger.showExceptionMessage(ex);
        }

//configuration for testing
        System.setProperty("persistenceConfigFilePath", "d:\\sandbox\\persistence.properties");
        // Each of these properties names a framework class by its fully qualified name. They are
        // set before the redirect and the application call that follow.
        System.setProperty("importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread");
        System.setProperty("recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl");
        System.setProperty("imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator");
        System.setProperty("remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource");
        System.setProperty("applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder");
        System.setProperty("appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg");

        // Points the web-service consumer at a fixed service endpoint before anything is called.
        EpbWebServiceConsumer.redirect("http://203.0.113.54:8080/EPB_AP_EPBSH/EPB_AP?wsdl");
        
        EpbSharedObjects.setDbType(1);
        EpbSharedObjects.setSiteNum("82");
        EpbSharedObjects.setOrgId("04");

        EpbSharedObjects.setLocId("03");
        EpbSharedObjects.setUserId("Admin");
        EpbSharedObjects.setCharset("eng");
        EpbSharedObjects.setHomeName("EPBSH");
        EpbSharedObjects.setApplicationLaunchPath(new File("D:\\EPBrowser\\EPBSH\\Shell"));

        JFrame frame = new JFrame();
        JDesktopPane desktopPane = new JDesktopPane();

        // The shell frame registered here is the owner that WorepairInputDialog passes to its
        // modal super constructor, so it must be set before any such dialog is built.
        EpbSharedObjects.setApplicationDesktop(desktopPane);
        EpbSharedObjects.setShellFrame(frame);

        frame.getContentPane().add(desktopPane);
        frame.setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        frame.setPreferredSize(new Dimension(1024, 768));
        // pack sizes the frame to the 1024x768 preferred size set above, and a null argument to
        // setLocationRelativeTo centres it on screen.
        frame.pack();
        frame.setLocationRelativeTo(null);
        
        Map<String,Object> parameters = new HashMap();
        
        // The frame is made visible only after this call returns. The third argument is null.
        EpbApplication epbApplication = EpbApplicationUtility.callEpbApplication("WOREPAIR", parameters, null);
        frame.setVisible(true);
        // Prints whatever outputs the application holds once the call has returned.
        System.out.println(epbApplication.getOutputs());        
        
        
    }

}
