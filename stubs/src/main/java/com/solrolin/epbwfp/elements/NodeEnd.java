/*
 * Stand-in for the host's workflow chart: the end of a workflow.
 */
package com.solrolin.epbwfp.elements;

public class NodeEnd extends AbstractNode {

    @Override
    public String getLabel() {
        return "End";
    }
}
