package com.solrolin.app.pinvtsching.ui;

import com.solrolin.epbbns.bean.ApplicationHomeVariable;
import com.solrolin.epbbns.util.EpbBeansUtility;
import com.solrolin.epbett.util.EpbCommonQueryUtility;
import com.solrolin.epbett.util.EpbCommonSysUtility;
import com.solrolin.epbfrw.EpbApplication;
import com.solrolin.epbglb.EpbGlobalSetting;
import com.solrolin.epblovext.ui.GeneralCollectorButton;
import com.solrolin.epblovext.ui.GeneralLovButton;
import com.solrolin.epbmsg.EpbExceptionMessenger;
import com.solrolin.epbsct.ui.GeneralSystemConstantComboBox;
import com.solrolin.epbtls.EpbApplicationUtility;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.logging.Logger;
import javax.swing.JInternalFrame;
import javax.swing.JSplitPane;
import javax.swing.JTextField;

public class PINVTSCHING extends JInternalFrame implements EpbApplication, ActionListener {
    private final ApplicationHomeVariable applicationHomeVariable = new ApplicationHomeVariable();
    private String overContQtySetting = "N";
    private String availibleQtyColumnName = "ONHAND_QTY";
    private String genTypeSetting = "A";
    private GeneralCollectorButton docIdCollectorButton;
    public GeneralLovButton docIdLovButton;
    public JSplitPane innerSplitPane;
    public JSplitPane innerVerticalSplitPane;
    public JTextField locIdTextField;
    private JSplitPane lowerSplitPane;
    public GeneralSystemConstantComboBox srcCodeSystemConstantComboBox;
    public JSplitPane verticalSplitPane;

    private void postSetParameters() {
    }


    private void customizeUI() {
        try {
            EpbApplicationUtility.customizeSplitPane(innerVerticalSplitPane);
            EpbApplicationUtility.customizeSplitPane(innerSplitPane);
            EpbApplicationUtility.customizeSplitPane(verticalSplitPane);
            EpbApplicationUtility.customizeSplitPane(lowerSplitPane);
            
            genTypeSetting = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "GENTYPE");
            // A missing GENTYPE setting keeps the field's default "A".
            genTypeSetting = (genTypeSetting == null) ? "A" : genTypeSetting;
            
            String distTypeSetting = EpbCommonQueryUtility.getAppSetting(applicationHomeVariable, "DISTTYPE");
            // DISTTYPE "B" selects ATP_QTY and "C" selects ATD_QTY. Any other value, null
            // included, falls back to ONHAND_QTY.
            if (distTypeSetting != null && "B".equals(distTypeSetting)) {
                availibleQtyColumnName = "ATP_QTY";
            }
            else if (distTypeSetting != null && "C".equals(distTypeSetting)) {
                availibleQtyColumnName = "ATD_QTY";
            }
            else {
                availibleQtyColumnName = "ONHAND_QTY";
            }
            
            // The OVERCONTINVTRNR setting is looked up under app code INVTRNIN. A copy carries
            // that code, so applicationHomeVariable keeps this app's own code.
            ApplicationHomeVariable modifiedApplicationHomeVariable = new ApplicationHomeVariable();
            EpbBeansUtility.tryToCopyContent(applicationHomeVariable, modifiedApplicationHomeVariable);
            modifiedApplicationHomeVariable.setHomeAppCode("INVTRNIN");
            
            // Unlike GENTYPE, a null result is stored as is and replaces the "N" default.
            this.overContQtySetting = EpbCommonQueryUtility.getAppSetting(modifiedApplicationHomeVariable, "OVERCONTINVTRNR");
        }catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }

    private void setupTriggers() {
        try {
            // A combo box change fires this once for the deselected item and once for the selected
            // one. The body only sets values, so running it twice gives the same result.
            srcCodeSystemConstantComboBox.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent ie) {
                    // An empty location falls back to the home location. It is written back so the
                    // field shows the location both lookups use.
                    String currLocId = (locIdTextField.getText() == null || "".equals(locIdTextField.getText()))?
                        applicationHomeVariable.getHomeLocId():
                        locIdTextField.getText();
                    locIdTextField.setText(currLocId);
                    docIdLovButton.setSpecifiedLocId(currLocId);
                    // With nothing selected, the para id is derived from "GRN".
                    docIdLovButton.setSpecifiedParaId(EpbCommonSysUtility.getDocMasTabName((srcCodeSystemConstantComboBox.getSelectedItem() == null)?"GRN":srcCodeSystemConstantComboBox.getSelectedItem().toString()));
                    docIdCollectorButton.setSpecifiedLocId(currLocId);
                    docIdCollectorButton.setSpecifiedParaId(EpbCommonSysUtility.getDocMasTabName((srcCodeSystemConstantComboBox.getSelectedItem() == null)?"GRN":srcCodeSystemConstantComboBox.getSelectedItem().toString()));
                }
            });
            // Pressing Enter here refreshes only the location of both lookups. The para id stays
            // as the combo box last set it.
            locIdTextField.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent evt) {
                    String currLocId = (locIdTextField.getText() == null || "".equals(locIdTextField.getText()))?
                        applicationHomeVariable.getHomeLocId():
                        locIdTextField.getText();
                    locIdTextField.setText(currLocId);
                    docIdLovButton.setSpecifiedLocId(currLocId);
                    docIdCollectorButton.setSpecifiedLocId(currLocId);
                }
            });
        } catch (Throwable throwable) {
            Logger.getLogger(this.getClass().getName()).log(EpbGlobalSetting.getLoggingLevel(), throwable.getMessage(), throwable);
            EpbExceptionMessenger.showExceptionMessage(throwable);
        }
    }
}
