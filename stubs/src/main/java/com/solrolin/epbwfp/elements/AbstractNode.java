/*
 * Stand-in for the host's workflow chart: a node of the chart, its record key, place and size.
 */
package com.solrolin.epbwfp.elements;

public abstract class AbstractNode {

    public String REC_KEY;
    private int x;
    private int y;
    private int w;
    private int h;

    /**
     * The text the chart writes in the node.
     */
    public abstract String getLabel();

    public int get_x() {
        return x;
    }

    public void set_x(int x) {
        this.x = x;
    }

    public int get_y() {
        return y;
    }

    public void set_y(int y) {
        this.y = y;
    }

    public int get_w() {
        return w;
    }

    public void set_w(int w) {
        this.w = w;
    }

    public int get_h() {
        return h;
    }

    public void set_h(int h) {
        this.h = h;
    }
}
