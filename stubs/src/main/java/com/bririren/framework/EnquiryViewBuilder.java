/*
 * Stand-in for the host framework: builds an enquiry app's view, the maintenance view without New,
 * Duplicate, Save, Delete and cell editing; its actions are installed as the maintenance view's.
 */
package com.bririren.framework;

import com.solrolin.epbtls.framework.action.SearchCriteriaCompoundComponent;

import java.awt.Component;
import java.util.Properties;
import java.util.Set;

import javax.swing.Action;

public class EnquiryViewBuilder extends MasterViewBuilder {

    public static View buildEnquiryView(Enquiry enquiry, Properties appConfig) {
        return new MasterView(enquiry, false);
    }

    /**
     * The criteria fields of the enquiry's block start with the items' values and search with
     * their keywords.
     */
    public static void setPreloadedCriteriaItems(View view, Set<CriteriaItem> preloadedCriteriaItems) {
        ((MasterView) view).preload(preloadedCriteriaItems);
    }

    /**
     * The criteria of the search that runs, or ran last.
     */
    public static Set<CriteriaItem> getCurrentCriteriaItems(View view) {
        return ((MasterView) view).getCurrentCriteriaItems();
    }

    public static void setMultiSelectionVisible(View view, Block block, boolean visible) {
        ((MasterView) view).setMultiSelection(block, visible);
    }

    /**
     * Only the host's look: the stand-in view has one search style.
     */
    public static void setSearchStyle(View view, int searchStyle) {
    }

    public static void setSwitchingSearchStyleVisible(View view, boolean visible) {
    }

    /**
     * Only the host's look: the stand-in view has its own criteria fields.
     */
    public static void installCriteriaComponent(View view, SearchCriteriaCompoundComponent searchCriteriaCompoundComponent) {
    }

    /**
     * Only the host's look: the component is accepted and not shown.
     */
    public static void installComponent(View view, Block block, Component component) {
    }

    /**
     * Installs the action as the maintenance view does; the flag is only the host's look.
     */
    public static void installComponent(View view, Block block, Action action, boolean flag) {
        installComponent(view, block, action);
    }
}
