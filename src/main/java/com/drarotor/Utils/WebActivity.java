/*
 * Full-screen browser screen that loads the address passed in the "url" intent extra into a
 * WebView, keeps every followed link inside that same WebView, shows a spinner while a page loads,
 * and closes itself once a page's URL contains a fixed dialog-close address. The activity forwards
 * its pause, resume and destroy events to the WebView so page work follows the screen's lifecycle.
 */
package com.drarotor.Utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.drarotor.R;

public class WebActivity extends Activity {

    private WebView webView;
    /**
     * Intent extra key under which callers pass the start address.
     */
    public static final String URL = "url";
    private String webUrl;
    ProgressBar progressBar;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web);

        webView = findViewById(R.id.web_main);
        progressBar = findViewById(R.id.loading);
        webUrl = getIntent().getStringExtra(URL);
        // With no extra, setWebview is never called and the WebView stays blank.
        if(webUrl != null) {
            setWebview(webView, webUrl);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void setWebview(final WebView webview, String weburl) {
        webview.getSettings().setSupportMultipleWindows(true);
        webview.setWebViewClient(new WebViewClient() {
            private boolean loadingFinished = true;

            // Any non-null link is loaded in this same WebView instead of being handed to another
            // app; returning true tells WebView the app has handled the navigation.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url != null) {
                    loadingFinished = false;
                    view.loadUrl(url);
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Each page start shows the spinner again, so it reappears for every navigation,
                // not only the first load.
                loadingFinished = false;
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingFinished = true;
                // getUrl may be null or empty, so it is checked first; when the current URL
                // contains the close address, the activity finishes and the user returns to the
                // previous screen.
                if (!TextUtils.isEmpty(webview.getUrl())) {
                    String pageUrl = webview.getUrl();
                    if(pageUrl.contains("https://www.facebook.com/dialog/return/close?#_=_")){
                       finish();
                    }
                }
                if (loadingFinished) {
                    progressBar.setVisibility(View.GONE);
                }
            }
        });

        // These settings are applied before loadUrl below, so the first page already runs with
        // JavaScript, DOM storage and databases enabled.
        WebSettings webSettings = webview.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        webview.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDatabaseEnabled(true);
        webview.loadUrl(weburl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Loading is stopped before destroy, and both calls come after super.onDestroy, so the
        // WebView is released when the screen goes away.
        webView.stopLoading();
        webView.destroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the WebView's paused page work when the screen returns to the foreground.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }
}
