/*
 * Stand-in for the report engine: the news that a table model's data work (a query) started,
 * ended or was cancelled.
 */
package com.solrolin.epbdtm.model;

import java.util.EventObject;

public class DataModelEvent extends EventObject {

    public DataModelEvent(Object source) {
        super(source);
    }
}
