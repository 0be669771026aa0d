/*
 * Stand-in for the host's workflow chart: the palette of line kinds. The stand-in's chart draws
 * the lines it is given and has no tool to draw new ones, so the palette is empty.
 */
package com.solrolin.epbwfp.ui;

import javax.swing.JPanel;

public class WorkFlowLines extends JPanel {
}
