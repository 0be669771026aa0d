/*
 * Builds an on-screen numeric keypad of fifteen toggle buttons and passes every key press to a
 * TouchScreenPM that the panel creates itself. The constructor first runs initComponents, which
 * creates the model, the buttons, one shared ButtonGroup and a GroupLayout grid. It then runs
 * postInit, which binds each button to the matching action of that model. Because the model exists
 * only after initComponents has run, postInit must come second. Other code reaches the keypad's
 * behaviour through getTouchScreenPM and can adjust single keys through the public button fields.
 */
package com.bririren.xpos.view;

import com.bririren.xpos.pm.TouchScreenPM;

import javax.swing.GroupLayout;

public class TouchScreenPanel extends javax.swing.JPanel {

    /**
     * Binds each key to its action from the model. AbstractButton.setAction also copies the
     * action's name into the button text, so the labels set in initComponents are replaced by
     * whatever names the model gives its actions. Every call here dereferences touchScreenPM,
     * which is null until initComponents has assigned it.
     */
    private void postInit() {
        zeroButton.setAction(touchScreenPM.getKey0Actionction());
        oneButton.setAction(touchScreenPM.getKey1Actionction());
        twoButton.setAction(touchScreenPM.getKey2Actionction());
        threeButton.setAction(touchScreenPM.getKey3Actionction());
        fourButton.setAction(touchScreenPM.getKey4Actionction());
        fiveButton.setAction(touchScreenPM.getKey5Actionction());
        sixButton.setAction(touchScreenPM.getKey6Actionction());
        sevenButton.setAction(touchScreenPM.getKey7Actionction());
        eightButton.setAction(touchScreenPM.getKey8Actionction());
        nineButton.setAction(touchScreenPM.getKey9Actionction());
        clrButton.setAction(touchScreenPM.getKeyClrActionction());
        enterButton.setAction(touchScreenPM.getKeyEnterActionction());
        pointButton.setAction(touchScreenPM.getKeyPointActionction());
        backSpaceButton.setAction(touchScreenPM.getKeyBsActionction());
        minuButton.setAction(touchScreenPM.getKeyMinusActionction());
    }
    
    public TouchScreenPanel() {
        initComponents();
        postInit();
    }
    
    /**
     * Returns the same model instance whose actions every key fires, so state read from it
     * reflects presses made on this panel.
     */
    public TouchScreenPM getTouchScreenPM() {
        return touchScreenPM;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Each panel gets its own new TouchScreenPM, created here and never replaced afterwards.
        touchScreenPM = new com.bririren.xpos.pm.TouchScreenPM();
        // All fifteen keys join this one group, so at most one key stays selected: pressing a key
        // deselects whichever key was selected before.
        keyNumberToggleButtonGroup = new javax.swing.ButtonGroup();
        oneButton = new javax.swing.JToggleButton();
        twoButton = new javax.swing.JToggleButton();
        threeButton = new javax.swing.JToggleButton();
        minuButton = new javax.swing.JToggleButton();
        sixButton = new javax.swing.JToggleButton();
        fiveButton = new javax.swing.JToggleButton();
        fourButton = new javax.swing.JToggleButton();
        sevenButton = new javax.swing.JToggleButton();
        eightButton = new javax.swing.JToggleButton();
        nineButton = new javax.swing.JToggleButton();
        backSpaceButton = new javax.swing.JToggleButton();
        pointButton = new javax.swing.JToggleButton();
        zeroButton = new javax.swing.JToggleButton();
        enterButton = new javax.swing.JToggleButton();
        clrButton = new javax.swing.JToggleButton();

        keyNumberToggleButtonGroup.add(oneButton);
        // Font style 1 is Font.BOLD. Every key uses bold 12-point SansSerif except the minus key,
        // which uses 18 points.
        oneButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        oneButton.setText("1");
        // setOpaque(true) makes the button paint its own background, so a background colour set on
        // it is not left transparent by the look-and-feel.
        oneButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(twoButton);
        twoButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        twoButton.setText("2");
        twoButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(threeButton);
        threeButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        threeButton.setText("3");
        threeButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(minuButton);
        minuButton.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        minuButton.setText("-");
        minuButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(sixButton);
        sixButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        sixButton.setText("6");
        sixButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(fiveButton);
        fiveButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        fiveButton.setText("5");
        fiveButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(fourButton);
        fourButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        fourButton.setText("4");
        fourButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(sevenButton);
        sevenButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        sevenButton.setText("7");
        sevenButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(eightButton);
        eightButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        eightButton.setText("8");
        eightButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(nineButton);
        nineButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        nineButton.setText("9");
        nineButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(backSpaceButton);
        backSpaceButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        backSpaceButton.setText("B/S");
        backSpaceButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(pointButton);
        pointButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        pointButton.setText(".");
        pointButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(zeroButton);
        zeroButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        zeroButton.setText("0");
        zeroButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(enterButton);
        enterButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        enterButton.setText("Enter");
        enterButton.setOpaque(true);

        keyNumberToggleButtonGroup.add(clrButton);
        clrButton.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        clrButton.setText("CLR");
        clrButton.setOpaque(true);

        // Horizontally the keys form four columns separated by fixed 2-pixel gaps: 1/4/7/0,
        // 2/5/8/point, 3/6/9/B-S and CLR/minus/Enter. Each key prefers 65 or 66 pixels and may
        // grow up to Short.MAX_VALUE, so extra width is shared among the columns.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(oneButton, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                    .addComponent(fourButton, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                    .addComponent(sevenButton, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                    .addComponent(zeroButton, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(pointButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(eightButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(twoButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(fiveButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(backSpaceButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(nineButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(sixButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(threeButton, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(clrButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(minuButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE)
                    .addComponent(enterButton, GroupLayout.DEFAULT_SIZE, 66, Short.MAX_VALUE))
                )
        );
        // Vertically the keys form the rows "1 2 3 -", "4 5 6 CLR", "7 8 9" and "0 . B/S". Enter
        // sits beside the last two rows and spans both: its preferred height of 82 is 40 + 2 + 40,
        // two key rows plus the gap between them. The enclosing TRAILING group lines up its bottom
        // edge with the last row.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(twoButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(oneButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(threeButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(minuButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                    .addComponent(sixButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(fiveButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(fourButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(clrButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                .addGap(2, 2, 2)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(nineButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                            .addComponent(eightButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                            .addComponent(sevenButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE))
                        .addGap(2, 2, 2)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                            .addComponent(backSpaceButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                            .addComponent(pointButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                            .addComponent(zeroButton, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)))
                    .addComponent(enterButton, GroupLayout.DEFAULT_SIZE, 82, Short.MAX_VALUE))
                )
        );
    }//GEN-END:initComponents

    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JToggleButton backSpaceButton;
    public javax.swing.JToggleButton clrButton;
    public javax.swing.JToggleButton eightButton;
    public javax.swing.JToggleButton enterButton;
    public javax.swing.JToggleButton fiveButton;
    public javax.swing.JToggleButton fourButton;
    private javax.swing.ButtonGroup keyNumberToggleButtonGroup;
    public javax.swing.JToggleButton minuButton;
    public javax.swing.JToggleButton nineButton;
    public javax.swing.JToggleButton oneButton;
    public javax.swing.JToggleButton pointButton;
    public javax.swing.JToggleButton sevenButton;
    public javax.swing.JToggleButton sixButton;
    public javax.swing.JToggleButton threeButton;
    /**
     * Assigned once in initComponents, so the actions bound in postInit stay tied to the instance
     * that getTouchScreenPM returns.
     */
    private com.bririren.xpos.pm.TouchScreenPM touchScreenPM;
    public javax.swing.JToggleButton twoButton;
    public javax.swing.JToggleButton zeroButton;
    // End of variables declaration//GEN-END:variables
}
