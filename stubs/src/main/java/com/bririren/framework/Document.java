/*
 * Stand-in for the host framework: a document app's data, a header block with its lines. It works
 * as a Master does, and besides: a header block without a DBT is searched by the user's criteria
 * among the documents of the app's own code; a new row takes its record key at once, so that the
 * lines under it can take it too; saving the header saves the document, the header and then its
 * lines; other apps open a document by its record key, or add one.
 */
package com.bririren.framework;

import com.bririren.persistence.LocalPersistence;
import com.bririren.persistence.SQLUtility;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class Document extends Master {

    public static final String CONTEXT_NAME_DOCUMENT = "document";

    public Document(Block block) {
        super(block);
    }

    @Override
    public String getConextName() {
        return CONTEXT_NAME_DOCUMENT;
    }

    @Override
    protected List<Object> query(Block block, CriteriaItem[] criteriaItems) {
        if (block.getDatabaseBufferingThreadClass() != null) {
            return super.query(block, criteriaItems);
        }
        List<CriteriaItem> items = new ArrayList<CriteriaItem>(Arrays.asList(criteriaItems));
        ApplicationHome applicationHome = ValueContextUtility.findApplicationHome(getValueContexts(block));
        if (applicationHome != null && LocalPersistence.getPropertyType(block.getTemplateClass(), "appCode") != null) {
            CriteriaItem appCodeCriteriaItem = new CriteriaItem("appCode", String.class);
            appCodeCriteriaItem.setValue(applicationHome.getAppCode());
            items.add(appCodeCriteriaItem);
        }
        List<Object> parameters = new ArrayList<Object>();
        String sql = SQLUtility.toSQLWithAnds(block.getTemplateClass(), null, items.toArray(new CriteriaItem[0]), parameters) + SQLUtility.toOrderBy(new String[] {"recKey"});
        return LocalPersistence.getResultList(block.getTemplateClass(), sql, parameters.toArray());
    }

    @Override
    public Object newRow(Block block) {
        Object row = super.newRow(block);
        if (LocalPersistence.getProperty(row, "recKey") == null) {
            LocalPersistence.setProperty(row, "recKey", LocalPersistence.nextRecKey());
        }
        return row;
    }

    /**
     * Saving the header saves the blocks under it too, each after the one above it.
     */
    @Override
    public String save(Block block) {
        for (Block each : block == getBlock() ? block.getBlockTree() : Collections.singletonList(block)) {
            String message = super.save(each);
            if (message != null) {
                return message;
            }
        }
        return null;
    }

    /**
     * Shows the documents of the sample beans' record keys and selects the one at the position.
     */
    public void openDocument(List<Object> sourceSampleBeans, int sourcePosition, boolean openForEdit) {
        List<String> marks = new ArrayList<String>();
        CriteriaItem recKeyCriteriaItem = new CriteriaItem("REC_KEY IN (" + String.join(", ", Collections.nCopies(sourceSampleBeans.size(), "?")) + ")");
        for (Object sampleBean : sourceSampleBeans) {
            recKeyCriteriaItem.addValue(LocalPersistence.getProperty(sampleBean, "recKey"));
        }
        search(getBlock(), new CriteriaItem[] {recKeyCriteriaItem});
        if (sourcePosition < getBlock().getRows().size()) {
            select(getBlock(), getBlock().getRows().get(sourcePosition));
        }
    }

    /**
     * Opens the documents that another app's view lists.
     */
    public void openDocument(View sourceCompoundView, int sourcePosition, boolean openForEdit) {
        openDocument(((MasterViewBuilder.MasterView) sourceCompoundView).getMaster().getBlock().getRows(), sourcePosition, openForEdit);
    }

    public void addDocument(View sourceCompoundView) {
        newRow(getBlock());
    }
}
