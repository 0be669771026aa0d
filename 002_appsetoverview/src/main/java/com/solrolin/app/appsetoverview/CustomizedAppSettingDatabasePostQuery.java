/*
 * Builds one SQL lookup that returns a setting's display name: the name from EP_APP_SETTING_LANG
 * for the session charset when that name is present and non-empty, and otherwise the base name
 * from EP_APP_SETTING. The constructor fixes the SQL text once. getPreparedStatementParameters
 * then supplies the app code, set id and set number for the three placeholders. findProperty reads
 * each of these from the bean being transformed or, failing that, from the query's value contexts.
 */
package com.solrolin.app.appsetoverview;

import com.bririren.framework.ApplicationHome;
import com.bririren.framework.ValueContext;
import com.bririren.framework.ValueContextUtility;
import com.bririren.persistence.pq.DatabasePostQuery;
import com.solrolin.epbfrw.EpbSharedObjects;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CustomizedAppSettingDatabasePostQuery extends DatabasePostQuery {

    public CustomizedAppSettingDatabasePostQuery(String boundName, String transformedName) {
        super(boundName, transformedName);
        String charset = EpbSharedObjects.getCharset();
        // The charset is read once here and written into the SQL as a literal, so this instance
        // keeps the charset it was built with. A NULL set number on either side is compared as -1,
        // so rows with no set number still join each other and can match a -1 parameter.
        this.preparedStatementSQL = new StringBuilder()
                .append("SELECT (CASE WHEN B.SET_NAME IS NULL OR B.SET_NAME = '' THEN A.SET_NAME ELSE B.SET_NAME END) ")
                .append("FROM (SELECT APP_CODE, SET_ID, SET_NO, SET_NAME, '").append(charset)
                .append("' CHARSET FROM EP_APP_SETTING) A ").append("LEFT JOIN EP_APP_SETTING_LANG B ")
                .append("ON A.APP_CODE = B.APP_CODE AND A.SET_ID = B.SET_ID AND A.CHARSET = B.CHARSET ")
                .append("AND (CASE WHEN A.SET_NO IS NULL THEN -1 ELSE A.SET_NO END) = ")
                .append("(CASE WHEN B.SET_NO IS NULL THEN -1 ELSE B.SET_NO END) ")
                .append("WHERE A.CHARSET = '")
                .append(charset)
                .append("' AND A.APP_CODE = ? AND A.SET_ID = ? AND ")
                .append("(CASE WHEN A.SET_NO IS NULL THEN -1 ELSE A.SET_NO END) = ? ").toString();
    }

    public String getPreparedStatementSQL() {
        return this.preparedStatementSQL;
    }

    public Object[] getPreparedStatementParameters(final Object transformingValue, final Object transformingBean) {
        try {
            final List<Object> parameters = new ArrayList<Object>();
            // findProperty returns null when it finds nothing. A value that is not a String, or
            // not a Short for setNo, fails its cast, and the catch below then logs and returns
            // null instead of an array.
            final String appCode = (String) this.findProperty(transformingBean, CustomizedAppSettingDatabasePostQuery.PROPERTIES_APP_CODE);
            final String setId = (String) this.findProperty(transformingBean, CustomizedAppSettingDatabasePostQuery.PROPERTIES_SET_ID);
            final Short setNo = (Short) this.findProperty(transformingBean, CustomizedAppSettingDatabasePostQuery.PROPERTIES_SET_NO);
            parameters.add(appCode);
            parameters.add(setId);
            // a missing set number is matched as -1, like the NULL handling in the SQL
            parameters.add((setNo == null) ? ((short) (-1)) : setNo);
            // The order appCode, setId, setNo must match the three ? placeholders in the SQL.
            return parameters.toArray();
        } catch (final Exception ex) {
            CustomizedAppSettingDatabasePostQuery.LOG.error("error preparing parameters", ex);
            return null;
        }
    }

    private Object findProperty(final Object bean, final String propertyName) {
        try {
            // A non-null bean property is returned at once; a missing or null property falls
            // through to the value contexts.
            if (PropertyUtils.getPropertyDescriptor(bean, propertyName) != null) {
                final Object value = PropertyUtils.getProperty(bean, propertyName);
                if (value != null) {
                    return value;
                }
            }
            // Context names are collected in the order getValueContexts returns them. The
            // application-home context and the context named after the bean's class are skipped,
            // and application home is then appended, so it is always the last name passed to the
            // search.
            final List<String> valueContextNames = new ArrayList<String>();
            final ValueContext[] contexts = super.getValueContexts();
            for (final ValueContext valueContext : contexts) {
                final String valueContextName = valueContext.getConextName();
                if (!ApplicationHome.CONTEXT_NAME_APPLICATION_HOME.equals(valueContextName) && !bean.getClass().getName().equals(valueContextName)) {
                    valueContextNames.add(valueContextName);
                }
            }
            valueContextNames.add(ApplicationHome.CONTEXT_NAME_APPLICATION_HOME);
            final String[] valueContextNamesArray = valueContextNames.toArray(CustomizedAppSettingDatabasePostQuery.EMPTY_STRING_ARRAY);
            valueContextNames.clear();
            return ValueContextUtility.findValueIn(contexts, propertyName, valueContextNamesArray, false);
        } catch (final Exception ex) {
            CustomizedAppSettingDatabasePostQuery.LOG.error("error finding property", ex);
            return null;
        }
    }

    private static final Log LOG = LogFactory.getLog(CustomizedAppSettingDatabasePostQuery.class);
    private static final String[] EMPTY_STRING_ARRAY = new String[0];
    private final String preparedStatementSQL;
    private static final String PROPERTIES_APP_CODE = "appCode";
    private static final String PROPERTIES_SET_ID = "setId";
    private static final String PROPERTIES_SET_NO = "setNo";
}
