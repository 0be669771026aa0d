/*
 * Stand-in for the host's workflow chart: told when the user picks a node of the node tree.
 */
package com.solrolin.epbwfp.ui;

import com.solrolin.epbwfp.elements.TreeNodeWithImage;

public interface AddNodeLeafListener {

    void addNodeLeaf(TreeNodeWithImage node);
}
