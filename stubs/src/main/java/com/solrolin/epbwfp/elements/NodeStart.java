/*
 * Stand-in for the host's workflow chart: the start of a workflow.
 */
package com.solrolin.epbwfp.elements;

public class NodeStart extends AbstractNode {

    @Override
    public String getLabel() {
        return "Start";
    }
}
