// Stand-in for the Dailymotion player SDK (not served): the player is a remote web page that can't be reached here, so no video loads or plays.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.dailymotion.android.player.sdk.events.PlayerEvent;

public class PlayerWebView extends WebView {

    public interface PlayerEventListener {
        void onEvent(@NonNull PlayerEvent event);
    }

    public PlayerWebView(Context context) {
        super(context);
    }

    public PlayerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The remote player page is out of reach, so the video is not loaded. */
    public void load(String videoId) {
        Log.w("PlayerWebView", "Dailymotion player not available, video " + videoId + " not loaded");
    }

    /** The player's own fullscreen button lives in the remote page, which is not loaded. */
    public void setFullscreenButton(boolean fullscreenButton) {
    }

    /** No video is loaded, so there is nothing to play. */
    public void play() {
    }

    /** No video is loaded, so there is nothing to pause. */
    public void pause() {
    }
}
