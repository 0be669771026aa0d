/*
 * Stand-in for the host's workflow chart: a node of the node tree, its id and name (the host
 * draws an image beside it; the stand-in shows the text).
 */
package com.solrolin.epbwfp.elements;

public class TreeNodeWithImage {

    private final String id;
    private final String name;

    public TreeNodeWithImage(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return id + " " + name;
    }
}
