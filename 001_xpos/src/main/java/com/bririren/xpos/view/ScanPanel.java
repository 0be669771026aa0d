package com.bririren.xpos.view;

import com.bririren.xpos.pm.ScanPM;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * The scan field of the sales screen: Enter (or scanAction) hands the code to the ScanPM and
 * clears the field for the next scan.
 */
public class ScanPanel extends JPanel {

    public final Action scanAction = new AbstractAction() {

        public void actionPerformed(ActionEvent e) {
            String code = scannerTextField.getText();
            scannerTextField.setText("");
            scanPM.scan(code);
        }
    };
    private final ScanPM scanPM = new ScanPM();
    private final JTextField scannerTextField = new JTextField();

    public ScanPanel() {
        setLayout(new BorderLayout());
        scannerTextField.setName("scannerTextField");
        scannerTextField.setFont(new Font("SansSerif", Font.BOLD, 18));
        scannerTextField.addActionListener(scanAction);
        add(scannerTextField, BorderLayout.CENTER);
    }

    public JTextField getScannerTextField() {
        return scannerTextField;
    }

    public ScanPM getScanPM() {
        return scanPM;
    }
}
