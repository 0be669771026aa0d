/*
 * Stand-in for the host's workflow chart: the tree of node groups and their nodes; a double click
 * on a node tells the listeners to add it to the chart.
 */
package com.solrolin.epbwfp.ui;

import com.solrolin.epbwfp.elements.NodeGroup;
import com.solrolin.epbwfp.elements.TreeNodeWithImage;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class NodeListTree extends JPanel {

    private final JTree tree = new JTree(new DefaultMutableTreeNode("Nodes"));
    private final List<AddNodeLeafListener> listeners = new ArrayList<AddNodeLeafListener>();
    private List<NodeGroup> nodeGroups = new ArrayList<NodeGroup>();

    public NodeListTree() {
        super(new BorderLayout());
        tree.setName("nodeListTree");
        add(new JScrollPane(tree), BorderLayout.CENTER);
        tree.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                TreePath path = tree.getPathForLocation(event.getX(), event.getY());
                Object picked = path == null ? null : ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (event.getClickCount() == 2 && picked instanceof TreeNodeWithImage) {
                    listeners.forEach(listener -> listener.addNodeLeaf((TreeNodeWithImage) picked));
                }
            }
        });
    }

    public void setNodeGroups(ArrayList<NodeGroup> nodeGroups) {
        this.nodeGroups = nodeGroups;
    }

    /**
     * Shows the groups, each with its nodes.
     */
    public void initNodeListTree() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("Nodes");
        for (NodeGroup nodeGroup : nodeGroups) {
            DefaultMutableTreeNode groupNode = new DefaultMutableTreeNode(nodeGroup.getGroupName());
            nodeGroup.getNodeList().forEach(node -> groupNode.add(new DefaultMutableTreeNode(node)));
            root.add(groupNode);
        }
        tree.setModel(new DefaultTreeModel(root));
        for (int row = 0; row < tree.getRowCount(); row++) {
            tree.expandRow(row);
        }
    }

    public void addAddNodeLeafListener(AddNodeLeafListener listener) {
        listeners.add(listener);
    }
}
