/*
 * Stand-in for the host framework: builds an enquiry app's view, the maintenance view without New,
 * Duplicate, Save, Delete and cell editing.
 */
package com.bririren.framework;

import java.util.Properties;

public class EnquiryViewBuilder {

    public static View buildEnquiryView(Enquiry enquiry, Properties appConfig) {
        return new MasterViewBuilder.MasterView(enquiry, false);
    }
}
