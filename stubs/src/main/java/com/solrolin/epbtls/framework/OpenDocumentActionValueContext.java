/*
 * Stand-in for the host framework: the request to a document app to open documents, given as the
 * rows of another app's view or as sample beans that carry their record keys. The shell sends it
 * when an app is started with the legacy parameters REC_KEY and OPEN_FOR_EDIT.
 */
package com.solrolin.epbtls.framework;

import com.bririren.framework.View;
import com.bririren.framework.ValueContext;

import java.util.List;
import java.util.Map;

public class OpenDocumentActionValueContext implements ValueContext {

    private final View sourceCompoundView;
    private final List<Object> sourceSampleBeans;
    private final int sourcePosition;
    private final boolean openForEdit;

    public OpenDocumentActionValueContext(View sourceCompoundView, List<Object> sourceSampleBeans, int sourcePosition, boolean openForEdit) {
        this.sourceCompoundView = sourceCompoundView;
        this.sourceSampleBeans = sourceSampleBeans;
        this.sourcePosition = sourcePosition;
        this.openForEdit = openForEdit;
    }

    /**
     * The parameters that make the shell open the document of that record key in the app.
     */
    public static void setupLegacyParameters(Map<String, Object> parameters, String appCode, Object recKey, boolean openForEdit) {
        parameters.put("REC_KEY", recKey);
        parameters.put("OPEN_FOR_EDIT", openForEdit);
    }

    public View getSourceCompoundView() {
        return sourceCompoundView;
    }

    public List<Object> getSourceSampleBeans() {
        return sourceSampleBeans;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public boolean isOpenForEdit() {
        return openForEdit;
    }

    public String getConextName() {
        return getClass().getName();
    }

    public Object getContextValue(String name) {
        return null;
    }
}
