/*
 * Stand-in for the host shell: starts an app by its code. The class is found by the code
 * (com.solrolin.app.<code>.<CODE>, com.solrolin.app.<code>.ui.<CODE>, com.bririren.<code>.<CODE>);
 * a frame app is given its parameters and shown as it is, a framework app's view is shown in an
 * internal frame (a REC_KEY parameter opens that document in it). Both are added to the shell's
 * desktop. Also the shell's entity query, session variables, frame titles and the switching off
 * and on of a frame app's field triggers.
 */
package com.solrolin.epbtls;

import com.bririren.framework.AbstractApplication;
import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbtls.framework.OpenDocumentActionValueContext;
import com.solrolin.epbtls.internal.UiTriggerBindingListener;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

import org.apache.commons.beanutils.PropertyUtils;
import org.jdesktop.beansbinding.Binding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.BindingListener;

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
        } else if (((AbstractApplication) application).getApplicationView() == null) {
            // an app that built no view (it refused to start) is not shown
            return null;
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

    /**
     * Runs the statement; false when the database refuses it.
     */
    public static boolean execute(String sql, List<?> parameters) {
        return execute(sql, parameters, LocalPersistence.getConnection());
    }

    /**
     * Runs the statement on the connection, in its transaction; false when the database refuses it.
     */
    public static boolean execute(String sql, List<?> parameters, Connection connection) {
        try {
            LocalPersistence.executeUpdate(sql, parameters.toArray(), connection);
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /**
     * Inserts the entities, each with its own record key (or a new one where it has none); false
     * when the database refuses one.
     */
    public static boolean persistEntityBeanWithRecKey(List<?> entities) {
        return persistEntityBeanWithRecKey(entities, LocalPersistence.getConnection());
    }

    public static boolean persistEntityBeanWithRecKey(List<?> entities, Connection connection) {
        try {
            for (Object entity : entities) {
                LocalPersistence.insert(entity, connection);
            }
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    /**
     * Writes each entity into its row, found by its record key, or inserts it where there is none;
     * false when the database refuses one.
     */
    public static boolean mergeOrPersistEntityBeanWithRecKey(List<?> entities, Connection connection) {
        try {
            for (Object entity : entities) {
                List<String> propertyNames = LocalPersistence.getStoredPropertyNames(entity.getClass());
                propertyNames.remove("recKey");
                if (LocalPersistence.getProperty(entity, "recKey") == null || LocalPersistence.update(entity, propertyNames, connection) == 0) {
                    LocalPersistence.insert(entity, connection);
                }
            }
            return true;
        } catch (RuntimeException ex) {
            return false;
        }
    }

    public static void copyParameters(Map<String, Object> source, Map<String, Object> target) {
        target.clear();
        if (source != null) {
            target.putAll(source);
        }
    }

    public static void copyApplicationHomeVariable(ApplicationHomeVariable source, ApplicationHomeVariable target) {
        try {
            PropertyUtils.copyProperties(target, source);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /**
     * The frame's or dialog's title: the app code with the home org and location.
     */
    public static void setApplicationTitle(Component component, ApplicationHomeVariable applicationHomeVariable) {
        String title = applicationHomeVariable.getHomeAppCode() + " [" + applicationHomeVariable.getHomeOrgId() + "/" + applicationHomeVariable.getHomeLocId() + "]";
        if (component instanceof JInternalFrame) {
            ((JInternalFrame) component).setTitle(title);
        } else if (component instanceof Dialog) {
            ((Dialog) component).setTitle(title);
        }
    }

    /**
     * The user's own look for the component; the stand-in keeps the component as designed.
     */
    public static void applyUiProperties(String userId, Component component) {
    }

    /**
     * The group's binding whose target is the component, or null.
     */
    public static Binding findBinding(JComponent component, BindingGroup bindingGroup) {
        for (Binding binding : bindingGroup.getBindings()) {
            if (binding.getTargetObject() == component) {
                return binding;
            }
        }
        return null;
    }

    /**
     * Takes the field triggers off every binding of the group, so that the trigger that runs for the
     * component can change fields without starting the others; turnOnUiTriggers puts them back.
     */
    public static Map<Binding, List<UiTriggerBindingListener>> turnOffUiTriggers(BindingGroup bindingGroup, JComponent component) {
        Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping = new HashMap<Binding, List<UiTriggerBindingListener>>();
        for (Binding binding : bindingGroup.getBindings()) {
            List<UiTriggerBindingListener> listeners = new ArrayList<UiTriggerBindingListener>();
            for (BindingListener listener : binding.getBindingListeners()) {
                if (listener instanceof UiTriggerBindingListener) {
                    listeners.add((UiTriggerBindingListener) listener);
                    binding.removeBindingListener(listener);
                }
            }
            bindingToListenersMapping.put(binding, listeners);
        }
        return bindingToListenersMapping;
    }

    public static void turnOnUiTriggers(Map<Binding, List<UiTriggerBindingListener>> bindingToListenersMapping) {
        for (Map.Entry<Binding, List<UiTriggerBindingListener>> entry : bindingToListenersMapping.entrySet()) {
            for (UiTriggerBindingListener listener : entry.getValue()) {
                entry.getKey().addBindingListener(listener);
            }
        }
    }

    /**
     * The entities the query finds.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> getEntityBeanResultList(Class<T> entityClass, String sql, List<?> parameters) {
        return (List<T>) (List<?>) LocalPersistence.getResultList(entityClass, sql, parameters.toArray());
    }

    /**
     * The entities the query finds on the application server, which is the one database here.
     */
    public static <T> List<T> getOnlineEnquiryResultList(String sql, Class<T> entityClass) {
        return getEntityBeanResultList(entityClass, sql, List.of());
    }

    /**
     * Brings a document from the application server to this client: here it is on the one database
     * already, so this answers whether the document's record is there.
     */
    public static Boolean downloadDocument(ApplicationHomeVariable applicationHomeVariable, String tableName, Map<String, Object> parameters) {
        return !LocalPersistence.getRows("SELECT REC_KEY FROM " + tableName + " WHERE REC_KEY = ?", new Object[] {parameters.get("REC_KEY")}).isEmpty();
    }

    /**
     * The host's look of a split pane: not here.
     */
    public static void customizeSplitPane(JSplitPane splitPane) {
    }

    /**
     * The stock's picture fitted to the label: the stand-in holds no pictures of stock.
     */
    public static Icon getScaledStockImage(String stkId, JLabel label) {
        return null;
    }

    /**
     * "SELECT columns FROM table WHERE ... ORDER BY ...": each condition is the column, its operator
     * and its value as a quoted literal (IS NULL for no value), or, for a column that starts with
     * '\b', the rest of it as it is.
     */
    public static String getAssembledSqlForOracle(String tableName, String[] columnNames, String[] whereColumnNames, String[] operators, Object[] values,
        Object argument6, Object argument7, String[] orderColumnNames, boolean[] ascendings) {
        List<String> conditions = new ArrayList<String>();
        for (int i = 0; i < whereColumnNames.length; i++) {
            conditions.add(whereColumnNames[i].startsWith("\b") ? whereColumnNames[i].substring(1)
                : values[i] == null ? whereColumnNames[i] + " IS NULL" : whereColumnNames[i] + " " + operators[i] + " '" + values[i].toString().replace("'", "''") + "'");
        }
        List<String> orders = new ArrayList<String>();
        for (int i = 0; i < orderColumnNames.length; i++) {
            orders.add(orderColumnNames[i] + (ascendings[i] ? " ASC" : " DESC"));
        }
        return "SELECT " + String.join(", ", columnNames) + " FROM " + tableName + (conditions.isEmpty() ? "" : " WHERE " + String.join(" AND ", conditions))
            + (orders.isEmpty() ? "" : " ORDER BY " + String.join(", ", orders));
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
