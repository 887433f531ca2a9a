/*
 * Swaps a WebView for the video its page puts in fullscreen. onShowCustomView hides the WebView
 * and shows the video view in the container, onHideCustomView undoes that, and onBackPressed lets
 * the host leave fullscreen from Back. customView and customViewCallback hold the one current
 * fullscreen view; they are set together on show and cleared together on hide. The
 * FullscreenCallback is told true or false after each change.
 */
package com.drarotor.ui.livetv;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the video a web page puts in fullscreen into the given container and back, and tells
 * the FullscreenCallback about each change.
 */
public class VideoEnabledWebChromeClient extends WebChromeClient {

    public interface FullscreenCallback {
        void toggledFullscreen(boolean fullscreen);
    }

    private final ViewGroup fullscreenContainer;
    private final WebView webView;
    private View customView;
    private CustomViewCallback customViewCallback;
    private FullscreenCallback fullscreenCallback;

    public VideoEnabledWebChromeClient(ViewGroup fullscreenContainer, WebView webView) {
        this.fullscreenContainer = fullscreenContainer;
        this.webView = webView;
    }

    public void setFullscreenCallback(FullscreenCallback callback) {
        this.fullscreenCallback = callback;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while one view is shown is refused at once by telling its callback the
        // view is hidden.
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }
        customView = view;
        customViewCallback = callback;
        // INVISIBLE keeps the WebView's layout space, so the page does not reflow under the video.
        webView.setVisibility(View.INVISIBLE);
        // With a null container the video is never attached, but the state still records
        // fullscreen, so hide and Back keep working.
        if (fullscreenContainer != null) {
            fullscreenContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            fullscreenContainer.setVisibility(View.VISIBLE);
        }
        if (fullscreenCallback != null) {
            fullscreenCallback.toggledFullscreen(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Hiding when nothing is shown, or hiding twice, does nothing.
        if (customView == null) {
            return;
        }
        if (fullscreenContainer != null) {
            fullscreenContainer.removeView(customView);
            fullscreenContainer.setVisibility(View.GONE);
        }
        webView.setVisibility(View.VISIBLE);
        // Tells the WebView its view is gone, so the page can leave its fullscreen state.
        if (customViewCallback != null) {
            customViewCallback.onCustomViewHidden();
        }
        // Clearing both fields lets the next onShowCustomView be accepted.
        customView = null;
        customViewCallback = null;
        if (fullscreenCallback != null) {
            fullscreenCallback.toggledFullscreen(false);
        }
    }

    /**
     * Leaves fullscreen when a video is shown fullscreen; returns whether it did.
     */
    public boolean onBackPressed() {
        if (customView != null) {
            onHideCustomView();
            return true;
        }
        return false;
    }
}
