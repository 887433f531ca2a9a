/*
 * Shows a configured web widget inside a live TV list row. bind passes the row's widget config to
 * setupWebView, which turns on JavaScript, installs the holder's WebViewClient and then calls
 * bindWidget to load the short URL, set the title and show or hide the share button. The config is
 * kept in widgetConfig only once a load has started. The client reads it to route every link the
 * page tries to open through handleUrl, either to the device browser or to an in-app story dialog.
 * Sharing builds ShareData from the same config.
 */
package com.drarotor.ui.livetv;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarotor.R;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ObservableWebView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.livetv.LiveTvData;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

public class LiveTvWidgetViewHolder extends LiveTvViewHolder {
    private final ObservableWebView webView;
    private final Context context;
    private final TextView titleView;
    private final View divider;
    private final ImageView shareButton;

    /**
     * findViewById returns null for ids missing from the row layout; bindWidget guards against
     * that for the web view and the share button.
     */
    public LiveTvWidgetViewHolder(final View itemView, final Context context) {
        super(itemView);
        this.context = context;
        webView = itemView.findViewById(R.id.programme_webview);
        titleView = itemView.findViewById(R.id.tv_widget_type1);
        divider = itemView.findViewById(R.id.horizontalLine1);
        shareButton = itemView.findViewById(R.id.iv_widget_share);
    }

    /**
     * Set in bindWidget only after a load has started; until then the client drops link taps
     * instead of handling them.
     */
    private NWidgetMasterCOnfig widgetConfig;
    /**
     * One client instance per holder, installed on the web view by setupWebView before any page
     * loads.
     */
    WebViewClient webViewClient = new WebViewClient() {

        /**
         * (non-Javadoc)
         *
         * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView,
         * android.webkit.WebResourceRequest)
         */
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final WebResourceRequest request) {
            // Returning true in every case stops the WebView from navigating by itself. With a
            // config present the URL goes to handleUrl; without one the tap is ignored.
            if (widgetConfig != null) {
                handleUrl(widgetConfig, request.getUrl());
            }
            return true;
        }

        /**
         * (non-Javadoc)
         *
         * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
         * java.lang.String)
         */
        @Override
        public void onPageFinished(final WebView view, String url) {
        }

        /**
         * (non-Javadoc)
         *
         * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView,
         * java.lang.String, android.graphics.Bitmap)
         */
        @Override
        public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
        }

        /**
         * (non-Javadoc)
         *
         * @see android.webkit.WebViewClient#onReceivedError(android.webkit.WebView, int,
         * java.lang.String, java.lang.String)
         */
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description,
                final String failingUrl) {
            // Any load error reported through this callback shows the shared no-internet message,
            // whatever the error code or URL.
            NetworkUtils.showNoInternetError();
        }
    };


    private void onShareClick(NWidgetMasterCOnfig config, View v) {
        shareWidget(config);
    }

    private void bindWidget(NWidgetMasterCOnfig config) {
        // All three checks must pass. If any fails, nothing is loaded, widgetConfig keeps its
        // previous value, and the title, divider and share button keep whatever state an earlier
        // bind left them in.
        if (NetworkUtils.isNetworkAvailable(itemView.getContext()) && webView != null && !TextUtils.isEmpty(config.getShortUrl())) {
            webView.loadUrl(config.getShortUrl());
            widgetConfig = config;
            // An empty title hides both the title and its divider line, so no bare separator is
            // left above the widget.
            if (!TextUtils.isEmpty(config.getTilte())) {
                titleView.setText(config.getTilte());
                titleView.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else {
                titleView.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }
            if (shareButton != null) {
                // The listener captures this bind's config, so a later bind replaces it and
                // sharing always uses the widget bound last.
                shareButton.setOnClickListener(view -> onShareClick(config, view));
            }
            // Only the exact value "1" hides sharing; any other value shows the button.
            if(TextUtils.isEmpty(config.getDisableShare()) == false && config.getDisableShare().equals("1"))
            {
                if(shareButton != null)
                {
                    shareButton.setVisibility(View.GONE);
                }
            }
            else if(shareButton != null)
            {
                shareButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void shareWidget(NWidgetMasterCOnfig config) {
        if (config != null) {
            ShareData shareData = new ShareData();
            // Shares the extended URL, not the short URL that the web view loads.
            shareData.setContentUrl(config.getExtendedUrl());
            shareData.setItemDesc(config.getDescription());
            shareData.setItemTitle(config.getTilte());
            // The cast requires the row's context to be a FragmentActivity.
            ShareHelper.shareFromSource((FragmentActivity) itemView.getContext(), shareData);
        }
    }

    private void setupWebView(NWidgetMasterCOnfig widget) {
        webView.setVisibility(View.VISIBLE);
        // JavaScript is enabled and the client set before bindWidget starts the load, so the first
        // page already runs with these settings and its link taps are intercepted.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        bindWidget(widget);
    }

    private void handleUrl(NWidgetMasterCOnfig config, Uri url) {
        // Links are handled only when the config has a non-empty type label and the request
        // carries a URL. Otherwise the tap is dropped, since shouldOverrideUrlLoading has already
        // returned true.
        if (itemView.getContext() != null && !TextUtils.isEmpty(config.getTypeLabel()) && url != null) {
            // Exactly "1" sends the link to the device browser; any other value, including empty,
            // opens it in-app.
            if(TextUtils.isEmpty(config.getExtUrlOpenInExternalBrower())==false && config.getExtUrlOpenInExternalBrower().equals("1"))
            {
                AppHelper.openUrlInBrowser(url.toString());
            }
            else {
                // The in-app path shows the link in a dialog fragment with the URL and an empty
                // title. The cast below requires the row's context to be HomeActivityRevamp.
                ExternalStoryDetailFragment scoreCardFragment = new ExternalStoryDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putString("ext_url", url.toString());
                bundle.putString("ext_title", "");
                scoreCardFragment.setArguments(bundle);
                ((HomeActivityRevamp) itemView.getContext()).showDialogFragment(scoreCardFragment, "scorecard_fragment_dialog");
            }

        }
    }

    @Override
    public void bind(LiveTvData liveTvData) {
        // Only the nWidgets part of the data is used by this holder.
        setupWebView(liveTvData.nWidgets);
    }
}
