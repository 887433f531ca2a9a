// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): an Ad Manager request with its targeting.
package com.google.android.gms.ads.admanager;

import android.os.Bundle;

import com.google.android.gms.ads.AdRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps what the builder was given. Custom targeting is a Bundle: a single value as a String,
 * a list as an ArrayList of String.
 */
public final class AdManagerAdRequest extends AdRequest {

    private final Bundle customTargeting;
    private final String contentUrl;
    private final String publisherProvidedId;

    private AdManagerAdRequest(Builder builder) {
        this.contentUrl = builder.contentUrl;
        this.customTargeting = new Bundle(builder.customTargeting);
        this.publisherProvidedId = builder.publisherProvidedId;
    }

    public Bundle getCustomTargeting() {
        return customTargeting;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }

    public static final class Builder {

        private final Bundle customTargeting = new Bundle();
        private String contentUrl;
        private String publisherProvidedId;

        public Builder addCustomTargeting(String key, String value) {
            customTargeting.putString(key, value);
            return this;
        }

        public Builder addCustomTargeting(String key, List<String> values) {
            if (values != null) {
                customTargeting.putStringArrayList(key, new ArrayList<>(values));
            }
            return this;
        }

        public Builder setContentUrl(String contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public Builder setPublisherProvidedId(String publisherProvidedId) {
            this.publisherProvidedId = publisherProvidedId;
            return this;
        }

        public AdManagerAdRequest build() {
            return new AdManagerAdRequest(this);
        }
    }
}
