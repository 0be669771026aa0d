package com.solrolin.app.pinvtsching.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbfrw.EpbSharedObjects;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {

    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    /**
     * Never reassigned; incoming parameters are copied into it instead of keeping the caller's
     * map.
     */
    private final Map<String, Object> parameterMap = new HashMap<String, Object>();
    private final Map<String, Object> outputMap = new HashMap<String, Object>();

    public static final String COMMAND_COMPLETE = "COMPLETE";
    public static final String MSG_ID_1 = "Error talking to web service";
    public static final String MSG_ID_2 = "Do you want to complete the selected item?";
    public static final String MSG_ID_3 = "Please select a record";


    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String EMPTY = "";

    @Override
    public String getAppCode() {
        return "PINVTSCHING";
    }

    @Override
    public void setParameters(final Map<String, Object> parameterMap) {
        EpbApplicationUtility.copyParameters(parameterMap, this.parameterMap);
        // Runs after the copy, so the follow-up step sees the new values in this frame's own map.
        this.postSetParameters();
    }

    @Override
    public void overWriteApplicationHomeVariable(final ApplicationHomeVariable applicationHomeVariable) {
        EpbApplicationUtility.copyApplicationHomeVariable(applicationHomeVariable, this.applicationHomeVariable);
    }

    @Override
    public Container getApplicationView() {
        return this;
    }

    @Override
    public Map<String, Object> getOutputs() {
        // Returns the live map rather than a copy, so callers see later changes.
        return outputMap;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        try {
        	// Only the COMPLETE command is acted on; any other command is ignored.
        	if(COMMAND_COMPLETE.equals(e.getActionCommand())){

                this.doCompleteLine();
            } 
        } catch (final Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

    // Without a given home variable, the shared session values are used.
    private void preInit(final ApplicationHomeVariable homeVariable) {
        try {
            if (homeVariable == null) {
                applicationHomeVariable.setHomeOrgId(EpbSharedObjects.getOrgId());
                applicationHomeVariable.setHomeLocId(EpbSharedObjects.getLocId());
                applicationHomeVariable.setHomeCharset(EpbSharedObjects.getCharset());
                applicationHomeVariable.setHomeUserId(EpbSharedObjects.getUserId());
            } else {
                applicationHomeVariable.setHomeOrgId(homeVariable.getHomeOrgId());
                applicationHomeVariable.setHomeLocId(homeVariable.getHomeLocId());
                applicationHomeVariable.setHomeCharset(homeVariable.getHomeCharset());
                applicationHomeVariable.setHomeUserId(homeVariable.getHomeUserId());
            }
            // Set on both paths, so the app code always comes from getAppCode and never from the
            // given home variable.
            applicationHomeVariable.setHomeAppCode(this.getAppCode());
        } catch (final Throwable t) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), t.getMessage(), t);
            EpbExceptionMessenger.showExceptionMessage(t);
        }
    }

}
