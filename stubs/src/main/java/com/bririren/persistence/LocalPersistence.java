/*
 * Stand-in for the host framework: the local database. It is the one place that holds the
 * connection (JDBC URL from the system property epb.db.url, H2 in Oracle mode by default); it
 * creates the schema on connecting, runs the SQL, maps rows to entity beans by their property
 * names, and inserts, updates and deletes entities by their REC_KEY. The application server's
 * Oracle SQL is turned into what H2 runs where the two differ (fromOracle).
 */
package com.bririren.persistence;

import com.bririren.framework.CriteriaItem;

import java.beans.PropertyDescriptor;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.ConvertUtilsBean;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.beanutils.converters.DateConverter;

public class LocalPersistence {

    public static final String URL_PROPERTY = "epb.db.url";
    private static final String DEFAULT_URL = "jdbc:h2:./data/epb;MODE=Oracle;AUTO_SERVER=TRUE";
    private static final String REC_KEY = "recKey";
    private static final ConvertUtilsBean CONVERTER = new ConvertUtilsBean();
    private static Connection connection;
    private static String connectedUrl;

    static {
        CONVERTER.register(true, true, 0);
        DateConverter dateConverter = new DateConverter(null);
        dateConverter.setPatterns(new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"});
        CONVERTER.register(dateConverter, Date.class);
    }

    /**
     * The JDBC URL of the one database, from the system property epb.db.url.
     */
    public static String getUrl() {
        return System.getProperty(URL_PROPERTY, DEFAULT_URL);
    }

    /**
     * The shared connection to the database that epb.db.url names; the schema is created on the
     * first connection to each URL.
     */
    public static synchronized Connection getConnection() {
        String url = getUrl();
        try {
            if (connection == null || connection.isClosed() || !url.equals(connectedUrl)) {
                connection = DriverManager.getConnection(url, "sa", "");
                connectedUrl = url;
                try (Statement statement = connection.createStatement()) {
                    statement.execute("RUNSCRIPT FROM 'classpath:/schema.sql'");
                }
            }
            return connection;
        } catch (SQLException ex) {
            throw new IllegalStateException(ex);
        }
    }

    public static List<Object> getResultList(Class<?> entityClass, String sql, Object[] parameters) {
        try (PreparedStatement statement = prepare(sql, parameters); ResultSet resultSet = statement.executeQuery()) {
            Map<String, String> columnToProperty = new LinkedHashMap<String, String>();
            for (String propertyName : getPropertyNames(entityClass)) {
                columnToProperty.put(SQLUtility.toColumnName(propertyName), propertyName);
            }
            ResultSetMetaData metaData = resultSet.getMetaData();
            List<Object> beans = new ArrayList<Object>();
            while (resultSet.next()) {
                Object bean = entityClass.getDeclaredConstructor().newInstance();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    String propertyName = columnToProperty.get(metaData.getColumnLabel(i).toUpperCase());
                    if (propertyName != null) {
                        setProperty(bean, propertyName, resultSet.getObject(i));
                    }
                }
                beans.add(bean);
            }
            return beans;
        } catch (Exception ex) {
            throw new IllegalStateException(sql, ex);
        }
    }

    /**
     * Each row as a map of upper-case column label to value.
     */
    public static List<Map<String, Object>> getRows(String sql, Object[] parameters) {
        try (PreparedStatement statement = prepare(sql, parameters); ResultSet resultSet = statement.executeQuery()) {
            ResultSetMetaData metaData = resultSet.getMetaData();
            List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
            while (resultSet.next()) {
                Map<String, Object> row = new LinkedHashMap<String, Object>();
                for (int i = 1; i <= metaData.getColumnCount(); i++) {
                    row.put(metaData.getColumnLabel(i).toUpperCase(), resultSet.getObject(i));
                }
                rows.add(row);
            }
            return rows;
        } catch (SQLException ex) {
            throw new IllegalStateException(sql, ex);
        }
    }

    /**
     * The first column of the first row, or null when there is no row.
     */
    public static Object getSingleResult(String sql, Object[] parameters) {
        List<Map<String, Object>> rows = getRows(sql, parameters);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    /**
     * The number of rows of the entity's table that meet every criteria item.
     */
    public static int count(Class<?> entityClass, List<CriteriaItem> criteriaItems) {
        List<Object> parameters = new ArrayList<Object>();
        String sql = SQLUtility.toSQLWithAnds(entityClass, new String[] {"COUNT(*)"}, criteriaItems.toArray(new CriteriaItem[0]), parameters);
        return ((Number) getSingleResult(sql, parameters.toArray())).intValue();
    }

    public static int executeUpdate(String sql, Object[] parameters) {
        return executeUpdate(sql, parameters, getConnection());
    }

    /**
     * Runs the statement on the given connection, in its transaction.
     */
    public static int executeUpdate(String sql, Object[] parameters, Connection connection) {
        try (PreparedStatement statement = prepare(connection, sql, parameters)) {
            return statement.executeUpdate();
        } catch (SQLException ex) {
            throw new IllegalStateException(sql, ex);
        }
    }

    public static BigDecimal nextRecKey() {
        return (BigDecimal) convert(getSingleResult("SELECT REC_KEY_SEQ.NEXTVAL FROM DUAL", new Object[0]), BigDecimal.class);
    }

    /**
     * Writes the entity as a new row of its table; a null recKey is given the next record key.
     */
    public static void insert(Object bean) {
        insert(bean, getConnection());
    }

    public static void insert(Object bean, Connection connection) {
        if (getProperty(bean, REC_KEY) == null) {
            setProperty(bean, REC_KEY, nextRecKey());
        }
        List<String> propertyNames = getStoredPropertyNames(bean.getClass());
        List<String> columns = new ArrayList<String>();
        List<String> marks = new ArrayList<String>();
        for (String propertyName : propertyNames) {
            columns.add(SQLUtility.toColumnName(propertyName));
            marks.add("?");
        }
        executeUpdate("INSERT INTO " + SQLUtility.toTableName(bean.getClass()) + " (" + String.join(", ", columns) + ") VALUES ("
            + String.join(", ", marks) + ")", getValues(bean, propertyNames), connection);
    }

    public static void update(Object bean) {
        List<String> propertyNames = getStoredPropertyNames(bean.getClass());
        propertyNames.remove(REC_KEY);
        update(bean, propertyNames);
    }

    /**
     * Writes the given properties into the entity's row; returns the number of rows written.
     */
    public static int update(Object bean, List<String> propertyNames) {
        return update(bean, propertyNames, getConnection());
    }

    public static int update(Object bean, List<String> propertyNames, Connection connection) {
        propertyNames = new ArrayList<String>(propertyNames);
        List<String> assignments = new ArrayList<String>();
        for (String propertyName : propertyNames) {
            assignments.add(SQLUtility.toColumnName(propertyName) + " = ?");
        }
        propertyNames.add(REC_KEY);
        return executeUpdate("UPDATE " + SQLUtility.toTableName(bean.getClass()) + " SET " + String.join(", ", assignments) + " WHERE REC_KEY = ?",
            getValues(bean, propertyNames), connection);
    }

    public static void delete(Object bean) {
        executeUpdate("DELETE FROM " + SQLUtility.toTableName(bean.getClass()) + " WHERE REC_KEY = ?", new Object[] {getProperty(bean, REC_KEY)});
    }

    private static Object[] getValues(Object bean, List<String> propertyNames) {
        Object[] values = new Object[propertyNames.size()];
        for (int i = 0; i < values.length; i++) {
            Object value = getProperty(bean, propertyNames.get(i));
            // A reference to another entity is stored as that entity's record key.
            values[i] = value != null && value.getClass().getPackage() == bean.getClass().getPackage() ? getProperty(value, REC_KEY) : value;
        }
        return values;
    }

    /**
     * The bean's properties that its table has a column for.
     */
    public static List<String> getStoredPropertyNames(Class<?> entityClass) {
        List<String> columns = getColumnNames(SQLUtility.toTableName(entityClass));
        List<String> propertyNames = new ArrayList<String>();
        for (String propertyName : getPropertyNames(entityClass)) {
            if (columns.contains(SQLUtility.toColumnName(propertyName))) {
                propertyNames.add(propertyName);
            }
        }
        return propertyNames;
    }

    public static List<String> getColumnNames(String tableName) {
        try (PreparedStatement statement = prepare("SELECT * FROM " + tableName + " WHERE 1=2", new Object[0]); ResultSet resultSet = statement.executeQuery()) {
            List<String> columns = new ArrayList<String>();
            for (int i = 1; i <= resultSet.getMetaData().getColumnCount(); i++) {
                columns.add(resultSet.getMetaData().getColumnLabel(i).toUpperCase());
            }
            return columns;
        } catch (SQLException ex) {
            throw new IllegalStateException(tableName, ex);
        }
    }

    private static PreparedStatement prepare(String sql, Object[] parameters) throws SQLException {
        return prepare(getConnection(), sql, parameters);
    }

    private static PreparedStatement prepare(Connection connection, String sql, Object[] parameters) throws SQLException {
        PreparedStatement statement = connection.prepareStatement(sql);
        for (int i = 0; parameters != null && i < parameters.length; i++) {
            Object value = parameters[i];
            if (value instanceof Character) {
                value = value.toString();
            } else if (value instanceof Date && !(value instanceof java.sql.Date) && !(value instanceof Timestamp)) {
                value = new Timestamp(((Date) value).getTime());
            }
            statement.setObject(i + 1, value);
        }
        return statement;
    }

    /**
     * The bean's read-write properties, in the order its class declares their fields.
     */
    public static List<String> getPropertyNames(Class<?> beanClass) {
        List<String> propertyNames = new ArrayList<String>();
        for (Class<?> type = beanClass; type != null && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                PropertyDescriptor descriptor = findDescriptor(beanClass, field.getName());
                if (descriptor != null && descriptor.getReadMethod() != null && descriptor.getWriteMethod() != null
                    && !propertyNames.contains(field.getName())) {
                    propertyNames.add(field.getName());
                }
            }
        }
        return propertyNames;
    }

    public static Class<?> getPropertyType(Class<?> beanClass, String propertyName) {
        PropertyDescriptor descriptor = findDescriptor(beanClass, propertyName);
        return descriptor == null ? null : descriptor.getPropertyType();
    }

    private static PropertyDescriptor findDescriptor(Class<?> beanClass, String propertyName) {
        for (PropertyDescriptor descriptor : PropertyUtils.getPropertyDescriptors(beanClass)) {
            if (descriptor.getName().equals(propertyName)) {
                return descriptor;
            }
        }
        return null;
    }

    /**
     * The property's value, or null when the bean has no such property.
     */
    public static Object getProperty(Object bean, String propertyName) {
        try {
            return findDescriptor(bean.getClass(), propertyName) == null ? null : PropertyUtils.getProperty(bean, propertyName);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(propertyName, ex);
        }
    }

    /**
     * Sets the property, converting the value to its type; a bean without the property is left
     * as it is.
     */
    public static void setProperty(Object bean, String propertyName, Object value) {
        Class<?> type = getPropertyType(bean.getClass(), propertyName);
        // A null leaves a number property of a primitive type at 0.
        if (type == null || value == null && type.isPrimitive()) {
            return;
        }
        try {
            PropertyUtils.setProperty(bean, propertyName, convert(value, type));
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(propertyName, ex);
        }
    }

    /**
     * Converts a database or typed-in value to the given type; null and empty text give null.
     */
    public static Object convert(Object value, Class<?> type) {
        if (value == null || (value instanceof String && ((String) value).isEmpty())) {
            return null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value.toString();
        }
        return CONVERTER.convert(value.toString(), type);
    }

    /**
     * The application server's SQL for its database, Oracle, as H2 runs it: a difference of two
     * TRUNC dates is a number of days, and each condition "x = A.c(+)" of the main query (Oracle's
     * outer join) becomes a LEFT JOIN of the FROM list's A on x = A.c, the other tables of the list
     * cross joined.
     */
    public static String fromOracle(String oracleSql) {
        String sql = oracleSql.replaceAll("TRUNC\\(([^()]*)\\)\\s*-\\s*TRUNC\\(([^()]*)\\)", "DATEDIFF('DAY', TRUNC($2), TRUNC($1))");
        Matcher outerJoin = Pattern.compile("([\\w.]+)\\s*=\\s*(\\w+)\\.(\\w+)\\(\\+\\)").matcher(sql);
        if (!outerJoin.find()) {
            return sql;
        }
        int from = topLevelIndexOf(sql, " FROM ", 0);
        int where = topLevelIndexOf(sql, " WHERE ", from);
        List<String> tables = new ArrayList<String>();
        for (int start = from + " FROM ".length(), comma; start < where; start = comma + 1) {
            comma = Math.min(topLevelIndexOf(sql, ",", start), where);
            tables.add(sql.substring(start, comma).trim());
        }
        StringBuilder joins = new StringBuilder();
        String conditions = sql.substring(where);
        do {
            String alias = outerJoin.group(2);
            String joined = tables.stream().filter(table -> table.endsWith(" " + alias)).findFirst().orElseThrow();
            tables.remove(joined);
            joins.append(" LEFT JOIN ").append(joined).append(" ON ").append(outerJoin.group(1)).append(" = ").append(alias).append('.').append(outerJoin.group(3));
            conditions = conditions.replace(outerJoin.group(), "1 = 1");
        } while (outerJoin.find());
        return sql.substring(0, from) + " FROM " + String.join(" CROSS JOIN ", tables) + joins + conditions;
    }

    /**
     * Where the text first stands outside brackets and quotes, from that index; the length if not.
     */
    private static int topLevelIndexOf(String sql, String text, int from) {
        int depth = 0;
        boolean quoted = false;
        for (int i = from; i < sql.length(); i++) {
            char c = sql.charAt(i);
            if (c == '\'') {
                quoted = !quoted;
            } else if (!quoted && (c == '(' || c == ')')) {
                depth += c == '(' ? 1 : -1;
            } else if (!quoted && depth == 0 && sql.regionMatches(true, i, text, 0, text.length())) {
                return i;
            }
        }
        return sql.length();
    }
}
