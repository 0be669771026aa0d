/*
 * Stand-in for the report engine: turns a cell's value into the text the report shows.
 */
package com.solrolin.epbdtm.view;

import java.util.Map;

public interface RenderingConvertor {

    String getConvertedValueString(Object value, Map<String, Object> rowData, Map<String, Object> argu);

    String getConvertedValueString(String columnName, Object value, Map<String, Object> rowData, Map<String, Object> argu);
}
