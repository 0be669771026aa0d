/*
 * Stand-in for the host framework: the post-query converters it offers by name.
 */
package com.solrolin.epbpqr.util;

import com.solrolin.epbpqr.converter.PostQueryConverter;

import org.jdesktop.beansbinding.Converter;

public class PostQueryFactory {

    public enum SupportedPostQuery {
        EpUser_Name("EpUser", "userId", "name"),
        Stkmas_Name("Stkmas", "stkId", "name");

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
