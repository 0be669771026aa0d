package com.solrolin.test;

import com.bririren.persistence.LocalPersistence;
import com.solrolin.epbsh.Shell;
import com.solrolin.epbtls.EpbApplicationUtility;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives an app as a user would: starts it from the launcher on a fresh in-memory database and
 * works its view through the components' names, on the event thread.
 */
public class AppDriver {

    private final Container view;
    private final Window window;

    private AppDriver(Container view) {
        this.view = view;
        this.window = SwingUtilities.getWindowAncestor(view);
    }

    /**
     * Points the program at a new, empty in-memory database with the schema, as user ADMIN of org
     * 01 at location L1, and runs the given SQL on it.
     */
    public static void useDatabase(String name, String... statements) {
        System.setProperty(LocalPersistence.URL_PROPERTY, "jdbc:h2:mem:" + name + ";MODE=Oracle;DB_CLOSE_DELAY=-1");
        System.setProperty("epb.org", "01");
        System.setProperty("epb.loc", "L1");
        System.setProperty("epb.user", "ADMIN");
        for (String statement : statements) {
            LocalPersistence.executeUpdate(statement, new Object[0]);
        }
        // The given rows take record keys below 1000; new rows take theirs after them.
        LocalPersistence.executeUpdate("ALTER SEQUENCE REC_KEY_SEQ RESTART WITH 1000", new Object[0]);
    }

    /**
     * Starts the app through the launcher and returns a driver of its view.
     */
    public static AppDriver start(String appCode) {
        return new AppDriver(onEventThread(() -> Shell.start(appCode).getApplicationView()));
    }

    /**
     * Starts the app through the launcher, then has the shell start it again with the parameters,
     * as another app does; returns a driver of the second one's view.
     */
    public static AppDriver start(String appCode, Map<String, Object> parameters) {
        start(appCode);
        return new AppDriver(onEventThread(() -> EpbApplicationUtility.callEpbApplication(appCode, parameters, null).getApplicationView()));
    }

    public static <T> T onEventThread(Callable<T> callable) {
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        try {
            SwingUtilities.invokeAndWait(() -> {
                try {
                    result.set(callable.call());
                } catch (Exception ex) {
                    failure.set(ex);
                }
            });
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
        if (failure.get() != null) {
            throw new IllegalStateException(failure.get());
        }
        return result.get();
    }

    /**
     * The app's view; a frame app's is the frame itself, whose fields have no names of their own.
     */
    public Container view() {
        return view;
    }

    public <T extends Component> T find(String name, Class<T> type) {
        T component = find(view, name, type);
        if (component == null) {
            throw new AssertionError("No component " + name);
        }
        return component;
    }

    /**
     * Every component of that name and type, in the order of the view's tree.
     */
    public <T extends Component> List<T> findAll(String name, Class<T> type) {
        List<T> found = new ArrayList<T>();
        findAll(view, name, type, found);
        return found;
    }

    private static <T extends Component> void findAll(Container container, String name, Class<T> type, List<T> found) {
        for (Component component : container.getComponents()) {
            if (name.equals(component.getName()) && type.isInstance(component)) {
                found.add(type.cast(component));
            }
            if (component instanceof Container) {
                findAll((Container) component, name, type, found);
            }
        }
    }

    private static <T extends Component> T find(Container container, String name, Class<T> type) {
        for (Component component : container.getComponents()) {
            if ((name == null || name.equals(component.getName())) && type.isInstance(component)) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, name, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void click(String name) {
        onEventThread(() -> {
            find(name, AbstractButton.class).doClick();
            return null;
        });
    }

    public void type(String name, String text) {
        onEventThread(() -> {
            find(name, JTextComponent.class).setText(text);
            return null;
        });
    }

    public boolean isVisible(String name) {
        return onEventThread(() -> {
            Component component = find(view, name, Component.class);
            return component != null && component.isVisible();
        });
    }

    public void searchIn(String blockName) {
        onEventThread(() -> {
            find("searchBlock", JComboBox.class).setSelectedItem(blockName);
            return null;
        });
    }

    /**
     * The titles of the sub-block tabs, in order.
     */
    public List<String> tabs() {
        return onEventThread(() -> {
            List<String> titles = new ArrayList<String>();
            JTabbedPane tabbedPane = find(view, null, JTabbedPane.class);
            for (int i = 0; tabbedPane != null && i < tabbedPane.getTabCount(); i++) {
                titles.add(tabbedPane.getTitleAt(i));
            }
            return titles;
        });
    }

    /**
     * The showing dialog of that name (any name when null), the newest one, once it shows.
     */
    private static JDialog waitForDialog(String name) {
        for (int attempt = 0; attempt < 100; attempt++) {
            Window[] windows = Window.getWindows();
            for (int i = windows.length - 1; i >= 0; i--) {
                if (windows[i] instanceof JDialog && (name == null || name.equals(windows[i].getName())) && windows[i].isShowing()) {
                    return (JDialog) windows[i];
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new AssertionError("No dialog " + name);
    }

    /**
     * Clicks a button that opens modal dialogs, and answers each in turn with its button of the
     * given text; an answer NAME=text first types the text into the dialog's field of that name, an
     * answer >text scans the text into the dialog's editable field and presses Enter there ($text
     * into its plain text field), *text
     * types into its password field, ~text into its formatted field, #n selects row n of its list,
     * @row,column=number puts the number into that cell of its table.
     * Returns
     * the messages of the option panes answered.
     */
    public List<Object> clickAndAnswer(String button, String... answers) {
        return doAndAnswer(() -> find(button, AbstractButton.class).doClick(), answers);
    }

    /**
     * Types the text into the field and presses Enter there, as a scanner does; answers the dialogs
     * that this opens as clickAndAnswer does.
     */
    public List<Object> scan(JTextComponent field, String text, String... answers) {
        return doAndAnswer(() -> {
            field.setText(text);
            field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }, answers);
    }

    /**
     * Runs the action on the event thread and answers the dialogs it opens as clickAndAnswer does;
     * a dialog left showing after the answers fails.
     */
    public static List<Object> doAndAnswer(Runnable action, String... answers) {
        List<Object> messages = new ArrayList<Object>();
        SwingUtilities.invokeLater(action);
        for (String answer : answers) {
            JDialog dialog = waitForDialog(null);
            onEventThread(() -> {
                JOptionPane optionPane = find(dialog.getContentPane(), null, JOptionPane.class);
                if (optionPane != null) {
                    messages.add(optionPane.getMessage());
                }
                if (answer.startsWith("*")) {
                    find(dialog.getContentPane(), null, JPasswordField.class).setText(answer.substring(1));
                    return null;
                }
                if (answer.startsWith("@")) {
                    String[] cell = answer.substring(1).split("[,=]");
                    find(dialog.getContentPane(), null, JTable.class).setValueAt(new BigDecimal(cell[2]), Integer.parseInt(cell[0]), Integer.parseInt(cell[1]));
                    return null;
                }
                if (answer.startsWith("~")) {
                    JFormattedTextField field = find(dialog.getContentPane(), null, JFormattedTextField.class);
                    field.setValue(answer.substring(1));
                    field.setText(field.getFormatter() == null ? answer.substring(1) : field.getText());
                    return null;
                }
                if (answer.startsWith("#")) {
                    find(dialog.getContentPane(), null, JList.class).setSelectedIndex(Integer.parseInt(answer.substring(1)));
                    return null;
                }
                if (answer.startsWith(">") || answer.startsWith("$")) {
                    JTextComponent field = answer.startsWith(">") ? editableField(dialog.getContentPane()) : plainField(dialog.getContentPane());
                    field.setText(answer.substring(1));
                    SwingUtilities.invokeLater(() -> field.dispatchEvent(new KeyEvent(field, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n')));
                    return null;
                }
                if (answer.contains("=")) {
                    find(dialog.getContentPane(), answer.substring(0, answer.indexOf('=')), JTextComponent.class).setText(answer.substring(answer.indexOf('=') + 1));
                    return null;
                }
                for (AbstractButton candidate : buttons(dialog.getContentPane())) {
                    if (answer.equals(candidate.getText())) {
                        // Clicked after this call, so a dialog the click opens can be answered too.
                        SwingUtilities.invokeLater(candidate::doClick);
                    }
                }
                return null;
            });
            onEventThread(() -> null);
        }
        onEventThread(() -> null);
        for (Window window : Window.getWindows()) {
            if (window instanceof JDialog && window.isShowing() && find(((JDialog) window).getContentPane(), null, JOptionPane.class) != null) {
                throw new AssertionError("Unanswered: " + find(((JDialog) window).getContentPane(), null, JOptionPane.class).getMessage());
            }
        }
        return messages;
    }

    /**
     * The view's button of that text, for a button with no name.
     */
    public AbstractButton button(String text) {
        return buttons(view).stream().filter(button -> text.equals(button.getText())).findFirst().orElseThrow();
    }

    private static JTextComponent editableField(Container container) {
        for (Component component : container.getComponents()) {
            if (component instanceof JTextComponent && ((JTextComponent) component).isEditable()) {
                return (JTextComponent) component;
            }
            JTextComponent field = component instanceof Container ? editableField((Container) component) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private static JTextField plainField(Container container) {
        for (Component component : container.getComponents()) {
            if (component.getClass() == JTextField.class && ((JTextField) component).isEditable()) {
                return (JTextField) component;
            }
            JTextField field = component instanceof Container ? plainField((Container) component) : null;
            if (field != null) {
                return field;
            }
        }
        return null;
    }

    private static List<AbstractButton> buttons(Container container) {
        List<AbstractButton> buttons = new ArrayList<AbstractButton>();
        for (Component component : container.getComponents()) {
            if (component instanceof AbstractButton) {
                buttons.add((AbstractButton) component);
            }
            if (component instanceof Container) {
                buttons.addAll(buttons((Container) component));
            }
        }
        return buttons;
    }

    /**
     * The text that an action shows in its report window, which is then closed.
     */
    public String report(String button) {
        click(button);
        JDialog dialog = waitForDialog(null);
        return onEventThread(() -> {
            dialog.dispose();
            return find(dialog.getContentPane(), "report", JTextComponent.class).getText();
        });
    }

    /**
     * Clicks a button that opens the pick list, picks the rows at the indices and confirms.
     */
    public void pick(String button, int... indices) {
        pick(onEventThread(() -> find(button, AbstractButton.class)), indices);
    }

    /**
     * Clicks the button, which may lie outside the view (in a dialog), picks the rows of the pick
     * list at the indices and confirms.
     */
    public static void pick(AbstractButton button, int... indices) {
        SwingUtilities.invokeLater(button::doClick);
        JDialog lov = waitForDialog("lov");
        onEventThread(() -> {
            find(lov.getContentPane(), "lov.list", JList.class).setSelectedIndices(indices);
            find(lov.getContentPane(), "lov.ok", AbstractButton.class).doClick();
            return null;
        });
        onEventThread(() -> null);
    }

    public String message() {
        return onEventThread(() -> find("message", JLabel.class).getText());
    }

    /**
     * Selects several rows of the table at once.
     */
    public void selectRows(String table, int... rows) {
        onEventThread(() -> {
            JTable jTable = find(table, JTable.class);
            jTable.clearSelection();
            for (int row : rows) {
                jTable.addRowSelectionInterval(row, row);
            }
            return null;
        });
    }

    public void select(String table, int row) {
        onEventThread(() -> {
            find(table, JTable.class).setRowSelectionInterval(row, row);
            return null;
        });
    }

    /**
     * Types a value into a cell, as the table's editor hands it on.
     */
    public void edit(String table, int row, String column, String value) {
        onEventThread(() -> {
            JTable jTable = find(table, JTable.class);
            jTable.setValueAt(value, row, jTable.getColumn(column).getModelIndex());
            return null;
        });
    }

    /**
     * Types the text into the cell's editor and presses Enter, as the user does; answers whether
     * the editor took it (a refused edit is cancelled).
     */
    public static boolean typeIntoCell(JTable table, int row, String column, String text) {
        return onEventThread(() -> {
            table.editCellAt(row, table.getColumn(column).getModelIndex());
            ((JTextComponent) table.getEditorComponent()).setText(text);
            boolean taken = table.getCellEditor().stopCellEditing();
            if (!taken) {
                table.getCellEditor().cancelCellEditing();
            }
            return taken;
        });
    }

    /**
     * Waits, up to ten seconds, until the condition holds on the event thread, as background work
     * of the app ends.
     */
    public static void waitUntil(Callable<Boolean> condition) {
        for (int attempt = 0; attempt < 200 && !onEventThread(condition); attempt++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
        }
    }

    public boolean isEditable(String table, String column) {
        return onEventThread(() -> {
            JTable jTable = find(table, JTable.class);
            return jTable.getModel().isCellEditable(0, jTable.getColumn(column).getModelIndex());
        });
    }

    public List<Object> column(String table, String column) {
        return onEventThread(() -> {
            JTable jTable = find(table, JTable.class);
            List<Object> values = new ArrayList<Object>();
            for (int row = 0; row < jTable.getModel().getRowCount(); row++) {
                values.add(jTable.getModel().getValueAt(row, jTable.getColumn(column).getModelIndex()));
            }
            return values;
        });
    }

    /**
     * The values of the first column of the query's rows.
     */
    public static List<Object> query(String sql, Object... parameters) {
        List<Object> values = new ArrayList<Object>();
        LocalPersistence.getRows(sql, parameters).forEach(row -> values.add(row.values().iterator().next()));
        return values;
    }

    /**
     * Closes the app's internal frame, as the user does.
     */
    public void closeApp() {
        onEventThread(() -> {
            ((JInternalFrame) SwingUtilities.getAncestorOfClass(JInternalFrame.class, view)).doDefaultCloseAction();
            return null;
        });
    }

    public void close() {
        onEventThread(() -> {
            window.dispose();
            return null;
        });
    }
}
