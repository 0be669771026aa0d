/*
 * Stand-in for the host's workflow chart: a line from one node to the next, of type YES, NO or
 * OTHER, with where it leaves and enters the nodes.
 */
package com.solrolin.epbwfp.elements;

public class Line {

    private AbstractNode beginNode;
    private AbstractNode endNode;
    private String type;
    private String beginPosition;
    private String endPosition;

    public AbstractNode getBeginNode() {
        return beginNode;
    }

    public void setBeginNode(AbstractNode beginNode) {
        this.beginNode = beginNode;
    }

    public AbstractNode getEndNode() {
        return endNode;
    }

    public void setEndNode(AbstractNode endNode) {
        this.endNode = endNode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBeginPosition() {
        return beginPosition;
    }

    public void setBeginPosition(String beginPosition) {
        this.beginPosition = beginPosition;
    }

    public String getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(String endPosition) {
        this.endPosition = endPosition;
    }
}
