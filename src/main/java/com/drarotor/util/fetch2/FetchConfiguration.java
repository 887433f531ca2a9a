package com.drarotor.util.fetch2;

import android.content.Context;

/**
 * Settings for a Fetch: how many downloads run at once and whether events are logged. Built
 * with Builder; the short setter names are the ones the app calls.
 */
public class FetchConfiguration {
    final Context context;
    final int concurrentLimit;
    final boolean loggingEnabled;

    private FetchConfiguration(Context context, int concurrentLimit, boolean loggingEnabled) {
        this.context = context;
        this.concurrentLimit = concurrentLimit;
        this.loggingEnabled = loggingEnabled;
    }

    public static class Builder {
        private final Context context;
        private int concurrentLimit = 1;
        private boolean loggingEnabled = false;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        /**
         * Number of downloads that run at the same time.
         */
        public Builder l(int concurrentLimit) {
            this.concurrentLimit = concurrentLimit;
            return this;
        }

        /**
         * Logs every download event when true.
         */
        public Builder f(boolean loggingEnabled) {
            this.loggingEnabled = loggingEnabled;
            return this;
        }

        /**
         * Builds the configuration.
         */
        public FetchConfiguration a() {
            return new FetchConfiguration(context, concurrentLimit, loggingEnabled);
        }
    }
}
