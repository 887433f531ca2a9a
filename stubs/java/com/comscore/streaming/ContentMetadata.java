// Stand-in for comScore streaming analytics (see StreamingAnalytics): the content labels, kept for the log line.
package com.comscore.streaming;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stores each label as the string form of its value, in the order the setters are called, so that
 * toString can show them in log lines; calling a setter again overwrites that label.
 */
public class ContentMetadata {

    private final Map<String, String> labels;

    private ContentMetadata(Map<String, String> labels) {
        this.labels = labels;
    }

    @Override
    public String toString() {
        return labels.toString();
    }

    public static class Builder {
        private final Map<String, String> labels = new LinkedHashMap<>();

        private Builder label(String name, Object value) {
            labels.put(name, String.valueOf(value));
            return this;
        }

        public Builder mediaType(int mediaType) {
            return label("mediaType", mediaType);
        }

        public Builder uniqueId(String uniqueId) {
            return label("uniqueId", uniqueId);
        }

        public Builder length(long length) {
            return label("length", length);
        }

        public Builder stationTitle(String stationTitle) {
            return label("stationTitle", stationTitle);
        }

        public Builder publisherName(String publisherName) {
            return label("publisherName", publisherName);
        }

        public Builder programTitle(String programTitle) {
            return label("programTitle", programTitle);
        }

        public Builder programId(String programId) {
            return label("programId", programId);
        }

        public Builder genreName(String genreName) {
            return label("genreName", genreName);
        }

        public Builder clipUrl(String clipUrl) {
            return label("clipUrl", clipUrl);
        }

        public Builder carryTvAdvertisementLoad(boolean carry) {
            return label("carryTvAdvertisementLoad", carry);
        }

        public Builder dateOfTvAiring(int year, int month, int day) {
            return label("dateOfTvAiring", year + "-" + month + "-" + day);
        }

        public Builder dictionaryClassificationC3(String c3) {
            return label("c3", c3);
        }

        public Builder dictionaryClassificationC4(String c4) {
            return label("c4", c4);
        }

        public Builder deliverySubscriptionType(int type) {
            return label("deliverySubscriptionType", type);
        }

        public Builder distributionModel(int model) {
            return label("distributionModel", model);
        }

        public Builder mediaFormat(int format) {
            return label("mediaFormat", format);
        }

        public ContentMetadata build() {
            return new ContentMetadata(new LinkedHashMap<>(labels));
        }
    }
}
