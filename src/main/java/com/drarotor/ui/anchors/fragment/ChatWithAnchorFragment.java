/*
 * Shows a chat page in a WebView, loading the URL passed as the WEB_URL argument with JavaScript
 * enabled. loadChat loads it and shows the loader when the device is online and a URL is set.
 * Otherwise it shows the base class's retry layout, whose onRetry calls loadChat again. The
 * WebViewClient hides the loader when a page finishes, and shows the retry layout on load errors
 * while offline. Between onStart and onStop, a local connectivity broadcast reloads on reconnect
 * and shows a toast on loss, and the back key walks the WebView's history before leaving the
 * screen.
 */
package com.drarotor.ui.anchors.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;

public class ChatWithAnchorFragment extends HomeHorizontalTabBaseFragment implements HomeHorizontalTabBaseFragment.OnRetryListener {

    private WebView webView;
    private View rootView;
    /**
     * Stays empty unless WEB_URL is supplied. loadChat refuses an empty URL and shows the retry
     * layout instead.
     */
    private String url = "";

    final private BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only a visible tab reacts. A missing network_status extra counts as offline.
            if (isVisible()) {
                onNetworkChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat_with_anchor, container, false);

        if (getArguments() != null && getArguments().containsKey("WEB_URL")) {
            url = getArguments().getString("WEB_URL");
        }

        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.rl_retry_layout);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        if (refreshIcon != null) {
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }

        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);

        // The client is set before loadChat so that the first page's finish hides the loader.
        webView = rootView.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webClient);
        loadChat();
        CustomFontTextView title = rootView.findViewById(R.id.toolbar_title);
        title.setText(getString(R.string.chat_with_anchor_title));

        ImageView toolbaBackArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        title.setVisibility(View.VISIBLE);
        toolbaBackArrow.setVisibility(View.VISIBLE);

        toolbaBackArrow.setOnClickListener(v -> onBackClick(v));

        // Lets the back key step back through the WebView's history first.
        webView.setOnKeyListener((v, keyCode, event) -> onWebKey(v, keyCode, event));
        return rootView;
    }

    private void onBackClick(View view) {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private static boolean onWebKey(View v, int keyCode, KeyEvent event) {
        // Only key-down events are handled. Returning false, when there is no page to go back to,
        // leaves the back key to the activity.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            WebView webView = (WebView) v;
            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    private void loadChat() {
        // All three conditions must hold: network, a WebView and a non-empty URL. If any one
        // fails, the retry layout is shown instead of loading.
        if (NetworkUtils.isNetworkAvailable(getContext()) && (null != webView) && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
            overlay.setVisibility(View.GONE);
            // This loader is hidden again in onPageFinished.
            showProgress(rootView.findViewById(R.id.loadingProgress));
        } else {
            setupRetryListeners(this);
        }
    }

    private final WebViewClient webClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            hideProgress(rootView.findViewById(R.id.loadingProgress));
        }

        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // Errors while online are left to the page itself. Only offline failures show the
            // retry layout.
            if (!NetworkUtils.isNetworkAvailable()) {
                setupRetryListeners(ChatWithAnchorFragment.this);
            }
        }
    };

    private void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            // Reconnecting loads the URL again from the start.
            loadChat();
        } else {
            Toast.makeText(getContext(), R.string.lost_connectivity, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRetry() {
        loadChat();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The null check guards registration here and the matching unregister in onStop.
        if (getContext() != null) {

            LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver,
                    new IntentFilter("com.drarotor.connectivity_changed"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityReceiver);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
