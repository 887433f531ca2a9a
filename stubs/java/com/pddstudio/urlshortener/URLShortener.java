// Stand-in for the pddstudio URL shortener (not served): no shortening service can be reached, so the long URL is handed back as the result.
package com.pddstudio.urlshortener;

import androidx.annotation.Nullable;

public class URLShortener {

    public interface LoadingCallback {
        void startedLoading();

        void finishedLoading(@Nullable String shortUrl);
    }

    /** Reports the start, then finishes at once with the URL it was given. */
    public static void shortUrl(String longUrl, LoadingCallback callback) {
        callback.startedLoading();
        callback.finishedLoading(longUrl);
    }
}
