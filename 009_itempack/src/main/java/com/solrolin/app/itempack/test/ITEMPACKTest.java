/*
 * Starts the ITEMPACK application outside the normal shell. It applies the system look and feel,
 * fills in system properties and static EpbSharedObjects settings, builds a frame holding a
 * desktop pane, then calls the application and prints its outputs. The order matters: all settings
 * and the shell objects are in place before callEpbApplication runs.
 */
package com.solrolin.app.itempack.test;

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

import javax.swing.JDesktopPane;
import javax.swing.JFrame;

class ITEMPACKTest {

    public static void main ( String[] args ) {
        try {
            // Runs before any Swing component is created so they all take the system look. Each
            // failure is logged and shown, and startup then goes on with the default look.
            javax.swing.UIManager.setLookAndFeel( javax.swing.UIManager.getSystemLookAndFeelClassName( ) );

        } catch ( ClassNotFoundException ex ) {
            java.util.logging.Logger.getLogger( ITEMPACKTest.class.getName( ) ).log( EpbGlobalSetting.getLoggingLevel( ), null, ex );
            EpbExceptionMessenger.showExceptionMessage( ex );

        } catch ( InstantiationException ex ) {
            java.util.logging.Logger.getLogger( ITEMPACKTest.class.getName( ) ).log( EpbGlobalSetting.getLoggingLevel( ), null, ex );
            EpbExceptionMessenger.showExceptionMessage( ex );

        } catch ( IllegalAccessException ex ) {
            java.util.logging.Logger.getLogger( ITEMPACKTest.class.getName( ) ).log( EpbGlobalSetting.getLoggingLevel( ), null, ex );
            EpbExceptionMessenger.showExceptionMessage( ex );

        } catch ( javax.swing.UnsupportedLookAndFeelException ex ) {
            java.util.logging.Logger.getLogger( ITEMPACKTest.class.getName( ) ).log( EpbGlobalSetting.getLoggingLevel( ), null, ex );
            EpbExceptionMessenger.showExceptionMessage( ex );

        }

        // Set before any framework call below so that code reading these properties sees them; the
        // class-name values choose framework implementations, and the paths must exist on the
        // running machine.
        System.setProperty( "persistenceConfigFilePath", "d:\\sandbox\\persistence.properties" );
        System.setProperty( "importerCommittingThreadClassName", "com.solrolin.epbtls.framework.DefaultCommittingThread" );
        System.setProperty( "recordControlClassName", "com.solrolin.epbtls.framework.DefaultRecordControl" );
        System.setProperty( "imageLocatorClassName", "com.solrolin.epbtls.framework.StockImageLocator" );
        System.setProperty( "remoteDataSourceClassName", "com.solrolin.epbtls.framework.DefaultRemoteDataSource" );
        System.setProperty( "applicationBuilderClassName", "com.solrolin.epbtls.framework.DefaultApplicationBuilder" );
        System.setProperty( "appConfigFolderPath", "D:\\EPBrowser\\EPBSH\\Shell\\appcfg" );

        // Points the web service consumer at a fixed endpoint before the application can make
        // remote calls.
        EpbWebServiceConsumer.redirect( "http://203.0.113.54:8080/EPB_AP_EPBSH/EPB_AP?wsdl" );

        // Static session values shared by later framework code; they must be set before
        // callEpbApplication.
        EpbSharedObjects.setDbType( 1 );
        EpbSharedObjects.setSiteNum( "82" );
        EpbSharedObjects.setOrgId( "04" );
        EpbSharedObjects.setLocId( "03" );
        EpbSharedObjects.setUserId( "Admin" );
        EpbSharedObjects.setCharset( "eng" );
        EpbSharedObjects.setHomeName( "EPBSH" );
        EpbSharedObjects.setApplicationLaunchPath( new File( "D:\\EPBrowser\\EPBSH\\Shell" ) );

        final JFrame frame = new JFrame( );
        JDesktopPane desktopPane = new JDesktopPane( );
        // Registered before the application call so the shared objects already hold the desktop
        // and frame when it runs.
        EpbSharedObjects.setApplicationDesktop( desktopPane );
        EpbSharedObjects.setShellFrame( frame );

        frame.getContentPane( ).add( desktopPane );
        // Closing the frame ends the whole JVM.
        frame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
        // pack() sizes the frame to 1024 by 768, and a null argument to setLocationRelativeTo
        // centres it on screen.
        frame.setPreferredSize( new Dimension( 1024, 768 ) );
        frame.pack( );
        frame.setLocationRelativeTo( null );

        // Passes an empty parameter map, with null as the third argument.
        Map<String, Object> parameters = new HashMap<String, Object>( );
        EpbApplication epbApplication = EpbApplicationUtility.callEpbApplication( "ITEMPACK", parameters, null );

        // The frame appears only after callEpbApplication returns.
        frame.setVisible( true );

        // Prints the outputs through their toString form.
        System.out.println( epbApplication.getOutputs( ) );

    }

}
