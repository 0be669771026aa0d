/*
 * Stand-in for the host's workflow chart: a group of the node tree and its nodes.
 */
package com.solrolin.epbwfp.elements;

import java.util.ArrayList;
import java.util.List;

public class NodeGroup {

    private String groupCode;
    private String groupName;
    private final List<TreeNodeWithImage> nodeList = new ArrayList<TreeNodeWithImage>();

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        this.groupCode = groupCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void addNode(TreeNodeWithImage node) {
        nodeList.add(node);
    }

    public List<TreeNodeWithImage> getNodeList() {
        return nodeList;
    }
}
