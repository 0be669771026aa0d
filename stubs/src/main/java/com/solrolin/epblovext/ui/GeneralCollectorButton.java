/*
 * Stand-in for the host framework: a frame app's collector button. A click opens its list of
 * values for several picks; the picked rows are kept, and the condition on their keys (the first
 * column) is offered for a query.
 */
package com.solrolin.epblovext.ui;

import com.solrolin.epbtls.framework.action.AssignAction;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class GeneralCollectorButton extends GeneralLovButton {

    private List<Map<String, Object>> selectedRecords = new ArrayList<Map<String, Object>>();

    public GeneralCollectorButton() {
        for (ActionListener listener : getActionListeners()) {
            removeActionListener(listener);
        }
        addActionListener(event -> selectedRecords = AssignAction.pick(this, getSpecifiedLovId(), getLov().getRows()));
    }

    public List<Map<String, Object>> getSelectedRecords() {
        return selectedRecords;
    }

    /**
     * "KEY IN ('a', 'b')" over the picked rows' keys, or null when none is picked.
     */
    public String getSelectedKeysInClause() {
        if (selectedRecords.isEmpty()) {
            return null;
        }
        String keyColumn = selectedRecords.get(0).keySet().iterator().next();
        return keyColumn + " IN (" + selectedRecords.stream().map(row -> "'" + String.valueOf(row.get(keyColumn)).replace("'", "''") + "'")
            .collect(Collectors.joining(", ")) + ")";
    }
}
