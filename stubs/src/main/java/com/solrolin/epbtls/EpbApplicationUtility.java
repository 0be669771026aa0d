/*
 * Stand-in for the host shell: starts an app by its code. The class is found by the code
 * (com.solrolin.app.<code>.<CODE>, com.solrolin.app.<code>.ui.<CODE>, com.bririren.<code>.<CODE>);
 * a frame app is given its parameters and shown as it is, a framework app's view is shown in an
 * internal frame (a REC_KEY parameter opens that document in it). Both are added to the shell's
 * desktop. Also the shell's entity query and session variables.
 */
package com.solrolin.epbtls;

import com.bririren.framework.AbstractApplication;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;

import java.awt.Container;
import java.util.List;
import java.util.Map;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

public class EpbApplicationUtility {

    /**
     * Starts the app; for an app that is not installed the shell says so and returns null.
     */
    public static EpbApplication callEpbApplication(String appCode, Map<String, Object> parameters, ApplicationHomeVariable applicationHomeVariable) {
        Class<?> applicationClass = findApplicationClass(appCode);
        if (applicationClass == null) {
            JOptionPane.showMessageDialog(null, appCode + " is not installed.", appCode, JOptionPane.INFORMATION_MESSAGE);
            return null;
        }
        Object application;
        try {
            application = applicationClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(appCode, ex);
        }
        EpbApplication epbApplication;
        if (application instanceof EpbApplication) {
            epbApplication = (EpbApplication) application;
            if (applicationHomeVariable != null) {
                epbApplication.overWriteApplicationHomeVariable(applicationHomeVariable);
            }
        } else {
            epbApplication = new ApplicationFrame(appCode, (AbstractApplication) application);
        }
        epbApplication.setParameters(parameters);
        JDesktopPane desktopPane = EpbSharedObjects.getApplicationDesktop();
        if (desktopPane != null && epbApplication instanceof JInternalFrame) {
            JInternalFrame frame = (JInternalFrame) epbApplication;
            desktopPane.add(frame);
            frame.setVisible(true);
        }
        return epbApplication;
    }

    /**
     * Fills the variable with the session values and the user's employee id.
     */
    public static void initializeApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable, String orgId, String locId, String charset, String userId,
        String appCode) {
        applicationHomeVariable.setHomeOrgId(orgId);
        applicationHomeVariable.setHomeLocId(locId);
        applicationHomeVariable.setHomeCharset(charset);
        applicationHomeVariable.setHomeUserId(userId);
        applicationHomeVariable.setHomeAppCode(appCode);
        applicationHomeVariable.setHomeEmpId((String) LocalPersistence.getSingleResult("SELECT EMP_ID FROM EP_USER WHERE USER_ID = ?", new Object[] {userId}));
    }

    /**
     * The first entity the query finds, or null.
     */
    public static Object getSingleEntityBeanResult(Class<?> entityClass, String sql, List<?> parameters) {
        List<Object> beans = LocalPersistence.getResultList(entityClass, sql, parameters.toArray());
        return beans.isEmpty() ? null : beans.get(0);
    }

    private static Class<?> findApplicationClass(String appCode) {
        String packageName = appCode.toLowerCase();
        for (String className : new String[] {"com.solrolin.app." + packageName + "." + appCode, "com.solrolin.app." + packageName + ".ui." + appCode,
            "com.bririren." + packageName + "." + appCode}) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException ex) {
                // try the next place
            }
        }
        return null;
    }

    /**
     * The internal frame that shows a framework app's view; closing it closes the app.
     */
    public static class ApplicationFrame extends JInternalFrame implements EpbApplication {

        private final String appCode;
        private final AbstractApplication application;

        ApplicationFrame(String appCode, AbstractApplication application) {
            super(appCode, true, true, true, true);
            this.appCode = appCode;
            this.application = application;
            getContentPane().add(application.getApplicationView());
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            addInternalFrameListener(new InternalFrameAdapter() {
                @Override
                public void internalFrameClosed(InternalFrameEvent event) {
                    application.close(0);
                }
            });
            setSize(1000, 700);
        }

        public String getAppCode() {
            return appCode;
        }

        /**
         * With a REC_KEY, the app is asked to open the document of that record key.
         */
        public void setParameters(Map<String, Object> parameters) {
            if (parameters.get("REC_KEY") != null) {
                try {
                    Object sampleBean = application.getBlocks()[0].getTemplateClass().getDeclaredConstructor().newInstance();
                    LocalPersistence.setProperty(sampleBean, "recKey", parameters.get("REC_KEY"));
                    application.action(new OpenDocumentActionValueContext(null, List.of(sampleBean), 0, Boolean.TRUE.equals(parameters.get("OPEN_FOR_EDIT"))));
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        }

        public void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable) {
        }

        public Container getApplicationView() {
            return application.getApplicationView();
        }

        public Map<String, Object> getOutputs() {
            return null;
        }
    }
}
