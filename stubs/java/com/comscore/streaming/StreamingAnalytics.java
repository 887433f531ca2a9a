// Stand-in for comScore streaming analytics (com.comscore:android-analytics needs its native library, which can't load on the JVM): records nothing beyond a log line.
package com.comscore.streaming;

import android.util.Log;

/**
 * Each notify call only logs its event with the last metadata set, so nothing is measured or sent.
 */
public class StreamingAnalytics {

    private static final String TAG = "comScore";

    private String playerName;
    private String playerVersion;
    private ContentMetadata metadata;

    public void setMediaPlayerName(String name) {
        playerName = name;
    }

    public void setMediaPlayerVersion(String version) {
        playerVersion = version;
    }

    public void createPlaybackSession() {
        log("createPlaybackSession " + playerName + " " + playerVersion);
    }

    public void setMetadata(ContentMetadata metadata) {
        this.metadata = metadata;
        log("setMetadata");
    }

    public void notifyPlay() {
        log("notifyPlay");
    }

    public void notifyPause() {
        log("notifyPause");
    }

    public void notifyEnd() {
        log("notifyEnd");
    }

    public void notifyBufferStart() {
        log("notifyBufferStart");
    }

    public void notifySeekStart() {
        log("notifySeekStart");
    }

    private void log(String event) {
        Log.d(TAG, event + " " + metadata);
    }
}
