// Stand-in for comScore analytics (see Analytics): a publisher client by its id.
package com.comscore;

public class PublisherConfiguration {

    final String publisherId;

    private PublisherConfiguration(String publisherId) {
        this.publisherId = publisherId;
    }

    public static class Builder {
        private String publisherId;

        public Builder publisherId(String publisherId) {
            this.publisherId = publisherId;
            return this;
        }

        /** The legacy splash's client settings (secret, usage update mode, application name): kept by no one. */
        public Builder publisherSecret(String publisherSecret) {
            return this;
        }

        public Builder usagePropertiesAutoUpdateMode(int mode) {
            return this;
        }

        public Builder applicationName(String applicationName) {
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(publisherId);
        }
    }
}
