/*
 * Stand-in for the host framework: an enquiry app's data. It searches its blocks and loads the rows
 * under a selected row as a Master does, under its own context name; its view edits nothing.
 */
package com.bririren.framework;

public class Enquiry extends Master {

    public static final String CONTEXT_NAME_ENQUIRY = "enquiry";

    public Enquiry(Block block) {
        super(block);
    }

    @Override
    public String getConextName() {
        return CONTEXT_NAME_ENQUIRY;
    }
}
