/*
 * Stand-in for the host framework: an input verifier that keeps the verifier it wraps; a field
 * passes when both pass.
 */
package com.solrolin.epbtls.internal;

import javax.swing.InputVerifier;
import javax.swing.JComponent;

public abstract class AllInOneInputVerifierWrapper extends InputVerifier {

    private final AllInOneInputVerifierWrapper wrapped;

    public AllInOneInputVerifierWrapper(AllInOneInputVerifierWrapper wrapped) {
        this.wrapped = wrapped;
    }

    public abstract boolean selfishVerify(JComponent component);

    @Override
    public boolean verify(JComponent component) {
        return (wrapped == null || wrapped.verify(component)) && selfishVerify(component);
    }
}
