/*
 * Stand-in for the host framework: the post-query converters it offers by name.
 */
package com.solrolin.epbpqr.util;

import com.solrolin.epbpqr.converter.PostQueryConverter;

import org.jdesktop.beansbinding.Converter;

public class PostQueryFactory {

    public enum SupportedPostQuery {
        EpUser_Name("EpUser", "userId", "name"),
        EpLoc_Name("EpLoc", "locId", "name"),
        Stkbrand_Name("Stkbrand", "brandId", "name"),
        Stkcat1_Name("Stkcat1", "cat1Id", "name"),
        Stkcat2_Name("Stkcat2", "cat2Id", "name"),
        Stkcat3_Name("Stkcat3", "cat3Id", "name"),
        Stkcat4_Name("Stkcat4", "cat4Id", "name"),
        Stkcat5_Name("Stkcat5", "cat5Id", "name"),
        Stkcat6_Name("Stkcat6", "cat6Id", "name"),
        Stkcat7_Name("Stkcat7", "cat7Id", "name"),
        Stkcat8_Name("Stkcat8", "cat8Id", "name"),
        Stkmas_Name("Stkmas", "stkId", "name"),
        Storemas_Name("Storemas", "storeId", "name"),
        Storetype_Name("Storetype", "storetypeId", "name");

        private final String entityName;
        private final String keyPropertyName;
        private final String resultPropertyName;

        SupportedPostQuery(String entityName, String keyPropertyName, String resultPropertyName) {
            this.entityName = entityName;
            this.keyPropertyName = keyPropertyName;
            this.resultPropertyName = resultPropertyName;
        }
    }

    public static Converter createPostQueryConverter(SupportedPostQuery supportedPostQuery) {
        return new PostQueryConverter(supportedPostQuery.entityName, supportedPostQuery.keyPropertyName, supportedPostQuery.resultPropertyName);
    }
}
