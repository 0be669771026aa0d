/*
 * Renders JTable cells with striped backgrounds and per-column value formatting.
 * getTableCellRendererComponent first lets DefaultTableCellRenderer set the plain text, then asks
 * getFormat for a Format. getFormat checks a cache keyed by column name; on a miss it uses a
 * pattern registered in Formatting for that name, or otherwise a default date, timestamp, integer
 * or decimal format chosen by the value's type. The first non-null format found for a column is
 * cached and used for every later cell of that column until cleanup clears the map.
 */
package com.bririren.xpos.view;

import com.bririren.framework.Formatting;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class XposTableViewTableCellRenderer extends DefaultTableCellRenderer {

    /**
     * Unselected, unfocused cells get this background. Given the opacity rule, only odd rows
     * actually paint it, while even rows let the table background through.
     */
    public static final Color ALTERNATE_ROW_COLOR = Color.WHITE;

    /**
     * Columns whose name ends with this text, compared case-insensitively (for example
     * "orderRecKey" or "RECKEY"), skip formatting.
     */
    public static final String PROPERTY_REC_KEY = "recKey"; // NOI18N
    
    private static final Log LOG = LogFactory.getLog(XposTableViewTableCellRenderer.class);
    
    /**
     * A single Calendar reused for every midnight check in getFormat.
     */
    private final Calendar calendar = Calendar.getInstance();
    private final Format defaultDateFormat = Formatting.getDateFormatInstance();
    private final Format defaultTimestampFormat = Formatting.getTimestampFormatInstance();
    private final Format defaultIntegerFormat = Formatting.getIntegerFormatInstance();
    private final Format defaultDecimalFormat = Formatting.getDecimalFormatInstance();
    private final Map<String, Format> fieldNameToFormat = new HashMap<>();

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // Row 0 is transparent, row 1 opaque, row 2 transparent and so on. Selected or focused
        // cells are always opaque so their highlight shows.
        setOpaque(isSelected || hasFocus || (row % 2 != 0));
        if (!isSelected && !hasFocus) {
            setBackground(ALTERNATE_ROW_COLOR);
        }
        
        // Text is left-aligned; every other value, such as numbers and dates, is right-aligned.
        setHorizontalAlignment((value instanceof String) ? DefaultTableCellRenderer.LEADING : DefaultTableCellRenderer.TRAILING);
        
        Format format;
        String fieldName = table.getColumnName(column);
        if( fieldName != null){
            if(fieldName.toUpperCase().endsWith(PROPERTY_REC_KEY.toUpperCase())){
                // Returns with the plain text that super already set from the value.
                return this;
            }
        }
        
        if ((format = getFormat(fieldName, value)) != null) {
            if (value != null) {
                // getFormat returns null for a String, so this branch runs only when the column
                // has already cached a format from an earlier Date or Number. The string is then
                // drawn unchanged in 32-point bold.
                if (value instanceof String) {
                    this.setText((String) value);
                    this.setFont(new java.awt.Font(null, Font.BOLD, 32));
                    
                    return this;
                }

                try{
                    try {
                        // If formatting throws, the cell keeps the plain text set by super, and
                        // the row, column, value and format pattern are logged.
                        setText(format.format(value));
                    } catch (Throwable ex) {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("\nrow: ").append(row); // NOI18N
                        stringBuilder.append("\ncolumn: ").append(column); // NOI18N
                        stringBuilder.append("\nfieldName: ").append(fieldName); // NOI18N
                        stringBuilder.append("\nvalue: ").append(value); // NOI18N
                        stringBuilder.append("\nformat: ").append(format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : format instanceof DecimalFormat ? ((DecimalFormat) format).toPattern() : format);
                        LOG.error(stringBuilder.toString(), ex);
                    }
                }catch(Throwable t){
                }
            }
        }

        return this;
    }
    
    public void cleanup() {
        // Forgets every cached column format, so the next render looks each one up again.
        fieldNameToFormat.clear();
    }

    /**
     * Null values, and numbers outside the listed types (for example Byte or AtomicInteger), yield
     * null. They are not cached and keep the plain text.
     */
    private Format getFormat(String fieldName, Object value) {
        Format result = fieldNameToFormat.get(fieldName);
        if (result != null) {
            return result;
        }

        if (value instanceof Date) {
            DateFormat registeredDateFormat = getRegisteredDateFormat(fieldName);
            if (registeredDateFormat != null) {
                result = registeredDateFormat;
            } else {
                // The Calendar in the default time zone decides what counts as midnight. AM_PM 0
                // with HOUR 0 is 12 AM, so 00:00:00.000 uses the date format while 00:00:00.001
                // uses the timestamp format.
                calendar.setTime((Date) value);

                // a value at midnight is shown as a plain date
                if (calendar.get(Calendar.AM_PM) == 0 && calendar.get(Calendar.HOUR) == 0 && calendar.get(Calendar.MINUTE) == 0 && calendar.get(Calendar.SECOND) == 0 && calendar.get(Calendar.MILLISECOND) == 0) {
                    result = defaultDateFormat;
                } else {
                    result = defaultTimestampFormat;
                }
            }
        }else if (value instanceof Number) {
            NumberFormat registeredNumberFormat = getRegisteredNumberFormat(fieldName);
            if (registeredNumberFormat != null) {
                result = registeredNumberFormat;
            } else if (!(value instanceof BigInteger) && !(value instanceof Integer) && !(value instanceof Long) && !(value instanceof Short)) {
                if (!(value instanceof BigDecimal) && !(value instanceof Double) && !(value instanceof Float)) {
                    result = null;
                } else {
                    result = defaultDecimalFormat;
                }
            } else {
                result = defaultIntegerFormat;
            }
        }
        if (result != null) {
            // Because the cache is keyed by column name, the first value decides the format: a
            // column whose first date falls at midnight keeps the date format even for later
            // values that carry a time.
            fieldNameToFormat.put(fieldName, result);
        }

        return result;
    }

    private DateFormat getRegisteredDateFormat(String fieldName) {
        try {
            String registeredFormatPattern = Formatting.getRegisteredFormat(fieldName);
            // An empty or missing pattern means no format is registered. An invalid pattern makes
            // SimpleDateFormat throw; that is caught, so the default formats apply.
            return (registeredFormatPattern == null || registeredFormatPattern.isEmpty()) ? null : new SimpleDateFormat(registeredFormatPattern);
        } catch (Throwable t) {
            LOG.debug("error getting registered date format");
            return null;
        }
    }

    private NumberFormat getRegisteredNumberFormat(String fieldName) {
        try {
            String registeredFormatPattern = Formatting.getRegisteredFormat(fieldName);
            // The same rule applies to numbers: a pattern that DecimalFormat rejects falls back to
            // the default integer or decimal format.
            return (registeredFormatPattern == null || registeredFormatPattern.isEmpty()) ? null : new DecimalFormat(registeredFormatPattern);
        } catch (Throwable t) {
            LOG.debug("error getting registered date format");
            return null;
        }
    }

}
