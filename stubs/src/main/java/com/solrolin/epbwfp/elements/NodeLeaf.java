/*
 * Stand-in for the host's workflow chart: a step of a workflow, a node of the node tree with its
 * tasks.
 */
package com.solrolin.epbwfp.elements;

import java.math.BigDecimal;
import java.util.ArrayList;

public class NodeLeaf extends AbstractNode {

    private String nodeCode;
    private String nodeName;
    private String autoFlg;
    private String funcId;
    private BigDecimal nodeAmt1;
    private BigDecimal nodeAmt2;
    private BigDecimal taskNum;
    private ArrayList<Task> tasks = new ArrayList<Task>();

    public NodeLeaf() {
        set_w(120);
        set_h(40);
    }

    @Override
    public String getLabel() {
        return nodeName;
    }

    public String getNodeCode() {
        return nodeCode;
    }

    public void setNodeCode(String nodeCode) {
        this.nodeCode = nodeCode;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public String getAutoFlg() {
        return autoFlg;
    }

    public void setAutoFlg(String autoFlg) {
        this.autoFlg = autoFlg;
    }

    public void setFuncId(String funcId) {
        this.funcId = funcId;
    }

    public BigDecimal getNodeAmt1() {
        return nodeAmt1;
    }

    public void setNodeAmt1(BigDecimal nodeAmt1) {
        this.nodeAmt1 = nodeAmt1;
    }

    public BigDecimal getNodeAmt2() {
        return nodeAmt2;
    }

    public void setNodeAmt2(BigDecimal nodeAmt2) {
        this.nodeAmt2 = nodeAmt2;
    }

    public BigDecimal getTaskNum() {
        return taskNum;
    }

    public void setTaskNum(BigDecimal taskNum) {
        this.taskNum = taskNum;
    }

    public ArrayList<Task> getTasks() {
        return tasks;
    }

    public void setTasks(ArrayList<Task> tasks) {
        this.tasks = tasks;
    }
}
