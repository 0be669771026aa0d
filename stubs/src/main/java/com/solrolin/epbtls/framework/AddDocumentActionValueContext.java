/*
 * Stand-in for the host framework: the request to a document app to add a new document for
 * another app's view.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.View;
import com.bririren.framework.ValueContext;

public class AddDocumentActionValueContext implements ValueContext {

    private final View sourceCompoundView;

    public AddDocumentActionValueContext(View sourceCompoundView) {
        this.sourceCompoundView = sourceCompoundView;
    }

    public View getSourceCompoundView() {
        return sourceCompoundView;
    }

    public String getConextName() {
        return getClass().getName();
    }

    public Object getContextValue(String name) {
        return null;
    }
}
