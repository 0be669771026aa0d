/*
 * Stand-in for the host framework: the list-of-values dialog. It lists the LOV's rows (the
 * stand-in's lists carry no filter, context or preselection) and answers the keys (first columns)
 * of the rows picked, or null when nothing is picked.
 */
package com.bririren.framework;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBean;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.util.List;
import java.util.Map;

public class LOVViewBuilder {

    public static Object[] showLOVDialog(String title, LOVBean lovBean, ValueContext[] valueContexts, boolean multiSelection, String filterString,
        Object[] recoveringSelectionKeys) {
        List<Map<String, Object>> picked = AssignAction.pick(null, title, LocalPersistence.getRows(lovBean.getSql(), new Object[0]));
        return picked.isEmpty() ? null : picked.stream().map(row -> row.values().iterator().next()).toArray();
    }

    public static Object[] showLOVDialog(String title, LOVBean lovBean, ValueContext[] valueContexts, boolean multiSelection, String filterString,
        Object[] recoveringSelectionKeys, boolean accurate) {
        return showLOVDialog(title, lovBean, valueContexts, multiSelection, filterString, recoveringSelectionKeys);
    }
}
