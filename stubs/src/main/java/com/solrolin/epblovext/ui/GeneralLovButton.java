/*
 * Stand-in for the host framework: a frame app's list-of-values button. The list named by its LOV
 * id is the stand-in's list of that name (LOVBeanMarks); a click opens it, and the value chosen
 * (its first column) goes into the button's text field. The stand-in's lists carry no clause for
 * the org, location or parameter.
 */
package com.solrolin.epblovext.ui;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.lov.LOVBean;
import com.bririren.persistence.lov.LOVBeanMarks;
import com.solrolin.epbtls.framework.action.AssignAction;

import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTextField;

public class GeneralLovButton extends JButton {

    private String specifiedLovId;
    private JTextField textField;
    private final Lov lov = new Lov();

    public GeneralLovButton() {
        addActionListener(event -> {
            for (Map<String, Object> row : AssignAction.pick(this, specifiedLovId, lov.getRows())) {
                textField.setText(String.valueOf(row.values().iterator().next()));
            }
        });
    }

    public String getSpecifiedLovId() {
        return specifiedLovId;
    }

    public void setSpecifiedLovId(String specifiedLovId) {
        this.specifiedLovId = specifiedLovId;
    }

    public void setTextFieldForValueAtPosition1(JTextField textField) {
        this.textField = textField;
    }

    /**
     * Only the host's look: the stand-in's lists carry no charset, location or org clause.
     */
    public void setCharset(String charset) {
    }

    public void setSpecifiedLocId(String locId) {
    }

    public void setSpecifiedOrgId(String orgId) {
    }

    public void setSpecifiedParaId(String paraId) {
    }

    public void setOnline(boolean online) {
    }

    public Lov getLov() {
        return lov;
    }

    /**
     * The list of values itself.
     */
    public class Lov {

        List<Map<String, Object>> getRows() {
            try {
                LOVBean lovBean = (LOVBean) LOVBeanMarks.class.getMethod(specifiedLovId).invoke(null);
                return LocalPersistence.getRows(lovBean.getSql(), new Object[0]);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(specifiedLovId, ex);
            }
        }

        /**
         * Whether the value is the first column of one of the list's rows.
         */
        public boolean validateFromResultList(String value) {
            for (Map<String, Object> row : getRows()) {
                if (String.valueOf(row.values().iterator().next()).equals(value)) {
                    return true;
                }
            }
            return false;
        }
    }
}
