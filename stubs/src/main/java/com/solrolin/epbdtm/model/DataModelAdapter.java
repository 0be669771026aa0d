/*
 * Stand-in for the report engine: a listener of a table model's data work, doing nothing unless
 * overridden.
 */
package com.solrolin.epbdtm.model;

public abstract class DataModelAdapter {

    public void dataModelWorkStarted(DataModelEvent event) {
    }

    public void dataModelWorkDone(DataModelEvent event) {
    }

    public void dataModelWorkCancelled(DataModelEvent event) {
    }
}
