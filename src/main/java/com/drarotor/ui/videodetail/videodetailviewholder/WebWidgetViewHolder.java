/*
 * Shows a web widget described by a config inside a list row. bindData goes through setupWebView,
 * which turns on JavaScript and installs the client, to bindWidget. bindWidget hides everything
 * and then, only with a network and a short URL, loads the page, shows the title and share button
 * and stores the config. The client routes every link tapped in the page to handleUrl with that
 * stored config, which opens either the system browser or a ScoreDetailFragment on the host home
 * activity. Share builds ShareData from the same config.
 */
package com.drarotor.ui.videodetail.videodetailviewholder;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.drarotor.R;
import com.drarotor.ui.home.HomeActivity;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.topnews.widget.ScoreDetailFragment;
import com.drarotor.ui.videodetail.VideoDetailBaseViewHolder;
import com.drarotor.util.AppHelper;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ObservableWebView;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

public class WebWidgetViewHolder extends VideoDetailBaseViewHolder {

    private final ObservableWebView webView;
    private final TextView widgetTypeView;
    private final ImageView shareButton;
    /**
     * Set only by bindWidget once a page load has started; while null, taps on links are swallowed
     * with no action.
     */
    private NWidgetMasterCOnfig widgetConfig;

    private final Context context;
    private final View horizontalLine;

    public WebWidgetViewHolder(View itemView, Context context) {
        super(itemView);
        this.context = context;
        webView = itemView.findViewById(R.id.programme_webview);
        widgetTypeView = itemView.findViewById(R.id.tv_widget_type1);
        horizontalLine = itemView.findViewById(R.id.horizontalLine1);
        shareButton = itemView.findViewById(R.id.iv_widget_share);
    }

    /**
     * One client per holder, reused across binds; it reads widgetConfig at tap time, so it always
     * acts on the most recently loaded widget.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error shows the no-internet message, whatever its cause.
            NetworkUtils.showNoInternetError();
        }

        // Links inside the widget are handled by the app, never by the web view itself
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true in every case keeps the widget page in place; the link is only
            // followed through handleUrl.
            if(widgetConfig != null) {
                handleUrl(widgetConfig, request.getUrl());
            }
            return true;
        }
    };

    private void onShareClick(NWidgetMasterCOnfig widgetMasterCOnfig, View view) {
        shareWidget(widgetMasterCOnfig);
    }

    /**
     * Shares the extended URL with the description and title, using the row's context as a
     * FragmentActivity.
     */
    private void shareWidget( NWidgetMasterCOnfig widgetMasterCOnfig) {
        if (widgetMasterCOnfig != null) {
            ShareData shareData = new ShareData();
            shareData.setContentUrl(widgetMasterCOnfig.getExtendedUrl());
            shareData.setItemDesc(widgetMasterCOnfig.getDescription());
            shareData.setItemTitle(widgetMasterCOnfig.getTilte());
            ShareHelper.shareFromSource((FragmentActivity) itemView.getContext(), shareData);
        }
    }

    private void bindWidget( NWidgetMasterCOnfig widgetMasterCOnfig) {
        // The previous widget's page, title, share button and config are cleared first, so when
        // nothing is loaded a recycled holder does not act on them.
        widgetConfig = null;
        webView.setVisibility(View.GONE);
        widgetTypeView.setVisibility(View.GONE);
        horizontalLine.setVisibility(View.GONE);
        if (shareButton != null) {
            shareButton.setVisibility(View.GONE);
        }
        // Without a network every part stays hidden and nothing reloads here.
        if (NetworkUtils.isNetworkAvailable(itemView.getContext())) {
            // An empty short URL likewise leaves the widget hidden.
            if (webView != null && !TextUtils.isEmpty(widgetMasterCOnfig.getShortUrl())) {
                webView.setVisibility(View.VISIBLE);
                webView.loadUrl(widgetMasterCOnfig.getShortUrl());
                widgetConfig = widgetMasterCOnfig;
                if (!TextUtils.isEmpty(widgetMasterCOnfig.getTilte())) {
                    widgetTypeView.setText(widgetMasterCOnfig.getTilte());
                    widgetTypeView.setVisibility(View.VISIBLE);
                    horizontalLine.setVisibility(View.VISIBLE);
                } else {
                    widgetTypeView.setVisibility(View.GONE);
                    horizontalLine.setVisibility(View.GONE);
                }
                if (shareButton != null) {
                    // The listener captures this bind's config, so a recycled holder shares the
                    // widget it now shows.
                    shareButton.setOnClickListener(v -> onShareClick(widgetMasterCOnfig, v));
                }
                // Only "1" hides the button; any other value shows it.
                if (!TextUtils.isEmpty(widgetMasterCOnfig.getDisableShare()) && widgetMasterCOnfig.getDisableShare().equals("1")) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                    }
                } else if (shareButton != null) {
                    shareButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * JavaScript and the client are set again on every bind; the VISIBLE here is undone by
     * bindWidget unless a page actually loads.
     */
    private void setupWebView(NWidgetMasterCOnfig widgetMasterCOnfig) {
        webView.setVisibility(View.VISIBLE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        bindWidget(widgetMasterCOnfig);
    }

    /**
     * Acts only when the config has a type label. An external-browser flag of "1" opens the system
     * browser; otherwise the link opens as a ScoreDetailFragment on whichever home activity hosts
     * the row.
     */
    private void handleUrl(NWidgetMasterCOnfig widgetMasterCOnfig, Uri uri) {
        if (itemView.getContext() != null && !TextUtils.isEmpty(widgetMasterCOnfig.getTypeLabel()) && uri != null) {
            if (!TextUtils.isEmpty(widgetMasterCOnfig.getExtUrlOpenInExternalBrower()) && widgetMasterCOnfig.getExtUrlOpenInExternalBrower().equals("1")) {
                AppHelper.openUrlInBrowser(uri.toString());
            } else {
                // On the revamped home the activity controller is told first that a dialog is
                // about to show.
                if (itemView.getContext() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp) itemView.getContext()).getActivityController().beforeDialogShown();
                }
                // The previous home, which also hosts the video panel, adds the page as a fragment.
                ScoreDetailFragment scoreDetailFragment = new ScoreDetailFragment();
                scoreDetailFragment.setUrl(uri.toString());
                scoreDetailFragment.setTitle(widgetMasterCOnfig.getTilte());
                scoreDetailFragment.setFromHome(false);
                if (itemView.getContext() instanceof HomeActivityRevamp) {
                    ((HomeActivityRevamp) itemView.getContext()).showDialogFragment(scoreDetailFragment, "scorecard_fragment_dialog");
                } else if (itemView.getContext() instanceof HomeActivity) {
                    ((HomeActivity) itemView.getContext()).showFragment(scoreDetailFragment, "scorecard_fragment_dialog");
                }
            }
        }
    }

    @Override
    public void bindData(VideoDetailItem videoDetailItem) {
        // The item's widget config is handed on as is; a null config reaches getShortUrl in
        // bindWidget when a network is available.
        setupWebView(videoDetailItem.widgetConfig);
    }
}
