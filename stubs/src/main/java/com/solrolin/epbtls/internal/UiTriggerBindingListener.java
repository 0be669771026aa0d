/*
 * Stand-in for the host framework: a binding listener that an app's field triggers run from; the
 * host turns them off while a trigger changes fields itself.
 */
package com.solrolin.epbtls.internal;

import org.jdesktop.beansbinding.AbstractBindingListener;

public class UiTriggerBindingListener extends AbstractBindingListener {
}
