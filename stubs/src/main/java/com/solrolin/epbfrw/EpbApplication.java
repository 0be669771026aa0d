/*
 * Stand-in for the host shell: what the shell knows of a running app.
 */
package com.solrolin.epbfrw;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;

import java.awt.Container;
import java.util.Map;

public interface EpbApplication {

    String getAppCode();

    void setParameters(Map<String, Object> parameters);

    void overWriteApplicationHomeVariable(ApplicationHomeVariable applicationHomeVariable);

    Container getApplicationView();

    Map<String, Object> getOutputs();
}
