/*
 * update runs in four steps. It checks the UPDATE privilege for the user, location and app code.
 * It asks for new values in a confirm dialog. It pushes a copy of the payment holding those values
 * through EPBRemoteFunctionCall. Only then does it write the values into the bean copy it was
 * given. Each failure path shows a message and returns, leaving the bean copy's refNo and remark
 * as they were. Texts come from the posemp bundle, and every dialog uses the action's name as its
 * title.
 */
package com.solrolin.app.posemp;

import com.bririren.beans.Pospay;
import com.bririren.framework.ApplicationHome;
import com.bririren.framework.Block;
import com.bririren.framework.BundleControl;
import com.bririren.framework.SingleSelectUpdateAction;
import com.bririren.framework.View;
import com.bririren.persistence.utl.BusinessUtility;
import com.bririren.rfc.EPBRemoteFunctionCall;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Edits the reference and remark of the selected payment. The user needs the UPDATE privilege; the
 * edited payment is pushed to the server, and the row takes the new values once the push succeeds.
 */
public class EditAction extends SingleSelectUpdateAction {

    public EditAction(View compoundView, Block block) {
        super(compoundView, block);
        super.byPassRecordControl = true;
        // The localized ACTION_EDIT text becomes the action's name, and the dialogs below reuse it
        // as their title.
        putValue(Action.NAME, bundle.getString("ACTION_EDIT"));
    }

    @Override
    public void update(Object beanCopyToUpdate) {
        try {
            ApplicationHome applicationHome = super.getApplicationHome();
            // Without the privilege, no edit dialog appears and nothing is pushed.
            if (!BusinessUtility.checkPrivilege(applicationHome.getUserId(), applicationHome.getLocId(), applicationHome.getAppCode(), PRI_UPDATE)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_NO_PRI_TO_EDIT"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            Pospay pospay = (Pospay) beanCopyToUpdate;
            // The fields start with the payment's current values; a null value shows as an empty
            // field.
            JTextField refNoField = new JTextField(pospay.getRefNo(), 20);
            refNoField.setName("REF_NO");
            JTextField remarkField = new JTextField(pospay.getRemark(), 20);
            remarkField.setName("REMARK");
            JPanel panel = new JPanel(new GridLayout(0, 2));
            panel.add(new JLabel(bundle.getString("LABEL_REF_NO")));
            panel.add(refNoField);
            panel.add(new JLabel(bundle.getString("LABEL_REMARK")));
            panel.add(remarkField);
            // Any answer but OK, including closing the dialog, ends the edit with no push.
            if (JOptionPane.showConfirmDialog(null, panel, (String) getValue(Action.NAME), JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION) {
                return;
            }
            // The pushed payment is the row with the edited values, so its other columns are
            // written as they are.
            Pospay editedPospay = new Pospay();
            // Copying into a new object leaves pospay unchanged until the server accepts the push.
            PropertyUtils.copyProperties(editedPospay, pospay);
            // Text is trimmed and blank becomes null, so " AB1 " is sent as "AB1" and "   " is
            // sent as null.
            editedPospay.setRefNo(refNoField.getText().trim().isEmpty() ? null : refNoField.getText().trim());
            editedPospay.setRemark(remarkField.getText().trim().isEmpty() ? null : remarkField.getText().trim());
            List<Object> pospays = new ArrayList<Object>();
            pospays.add(editedPospay);
            // The push carries the user's charset, app code, org, location and user id, with a
            // one-item list holding the edited payment.
            Properties properties = EPBRemoteFunctionCall.customPushEntities(applicationHome.getCharset(), applicationHome.getAppCode(), applicationHome.getOrgId(),
                    applicationHome.getLocId(), applicationHome.getUserId(), pospays, new String[0]);
            // Both checks must pass. A missing response and a negative answer show the same
            // failure message.
            if (!EPBRemoteFunctionCall.isResponsive(properties) || !EPBRemoteFunctionCall.isPositiveResponse(properties)) {
                JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_FAILED"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
                return;
            }
            // The values are copied back only after a positive answer, so the bean copy never
            // holds values the server refused.
            pospay.setRefNo(editedPospay.getRefNo());
            pospay.setRemark(editedPospay.getRemark());
        } catch (Exception ex) {
            // Errors from the property copy or the push end here. They are logged and shown with
            // the same message as a refused push.
            LOG.error("error editing", ex);
            JOptionPane.showMessageDialog(null, bundle.getString("MESSAGE_EDIT_FAILED"), (String) getValue(Action.NAME), JOptionPane.INFORMATION_MESSAGE);
        }
    }

    private static final Log LOG = LogFactory.getLog(EditAction.class);
    private static final String PRI_UPDATE = "UPDATE";
    private final ResourceBundle bundle = ResourceBundle.getBundle("posemp", BundleControl.getAppBundleControl());
}
