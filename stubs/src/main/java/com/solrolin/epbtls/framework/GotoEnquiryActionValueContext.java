/*
 * Stand-in for the host framework: the request to an app to show an enquiry of its own. The
 * stand-in shell sends none.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.ValueContext;

public abstract class GotoEnquiryActionValueContext implements ValueContext {
}
