/*
 * Renders a server-configured web widget as a news-list row: it loads the widget's short URL into
 * a CustomWebview and shows an optional title, share icon and option icon. bindData decides
 * whether the row appears at all, and for weather widgets it fills in stored coordinates or checks
 * location permission first. The bound config is kept both in the config field and as the
 * WebView's tag. The WebViewClient callbacks and openScorecard read the tag back later to mark
 * loading done, route link taps and report clicks. Link taps never navigate inside the WebView:
 * they go to an external app or to the NewsListener.
 */
package com.drarotor.ui.news.newsviewholders;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.CustomWebview;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.news.News;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.pushwoosh.Pushwoosh;

public class WidgetNewsViewHolder extends BaseNewsViewHolder {

    private final TextView titleView;
    private final View optionIcon;
    private final View shareIcon;
    private final LinearLayout mainLayout;
    private final LinearLayout scorecardLayout;
    private final NewsListener listener;
    private final CustomWebview webView;
    private final View horizontalLine;
    private final View containerText;
    private final Context context;
    private final View parentLayout;
    private final View topLine;
    /**
     * The Pushwoosh device id is read once per holder and handed to the page through JavaScript
     * when the page asks for it.
     */
    private final String hwid;
    /**
     * Holds the last bound config. onPageFinished compares loaded URLs against its short URL.
     */
    private NWidgetMasterCOnfig config;

    WidgetNewsViewHolder(View itemView, final Context context, NewsListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        optionIcon = itemView.findViewById(R.id.iv_widget_option);
        titleView = itemView.findViewById(R.id.tv_widget_heading);
        webView = itemView.findViewById(R.id.wv_widget);
        horizontalLine = itemView.findViewById(R.id.horizontalLine1);
        parentLayout = itemView.findViewById(R.id.ll_parent);
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN);
        topLine = itemView.findViewById(R.id.topline);
        containerText = itemView.findViewById(R.id.containerText);
        shareIcon = itemView.findViewById(R.id.iv_widget_share);
        mainLayout = itemView.findViewById(R.id.main_layout);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setClickable(true);
        webView.setFocusable(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each loadUrl fetch fresh content. JavaScript is required for the
        // getAppToken call made after loading.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        scorecardLayout = itemView.findViewById(R.id.ll_topnews_scorecard);
        // The web area stays hidden until the first page finishes, so an empty or half-loaded
        // widget is not shown.
        scorecardLayout.setVisibility(View.GONE);
        hwid = Pushwoosh.getInstance().getHwid();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null) {
                    if (config != null) {
                        String shortUrl = config.getShortUrl();
                        // Only an exact match with the raw short URL qualifies, which means a
                        // weather URL after @lat/@lng substitution does not match. The token is
                        // sent only when the URL carries passhwid=1, and it is passed wrapped in
                        // single quotes with a space on each side.
                        if (shortUrl.equals(url)) {
                            Uri uri = Uri.parse(url);
                            String paramStr = uri.getQueryParameter("passhwid");
                            if (paramStr != null && paramStr.equals("1")) {
                                webView.loadUrl("javascript:getAppToken(' " + hwid + " ')");
                            }
                        }
                    }

                    scorecardLayout.setVisibility(View.VISIBLE);
                    // Assumes bindData has already set the tag. That happens on the UI thread
                    // before any page callback can run.
                    NWidgetMasterCOnfig currentLoadingObject = (NWidgetMasterCOnfig) webView.getTag();
                    currentLoadingObject.setIsLoadingFinished(true);
                    webView.setTag(currentLoadingObject);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                String errorMessage= (view.getTitle() + " " + error.getDescription());
                Log.v("webviewwidget",errorMessage);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (!TextUtils.isEmpty(url) && (url.equalsIgnoreCase("https://go.onelink.me/LINK_ID/WIDGET_LINK")
                            || url.startsWith("market://"))) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        ((Activity) context).startActivity(intent);
                        return true;
                    }
                    if (webView != null && listener != null) {
                        NWidgetMasterCOnfig currentLoadingObject = (NWidgetMasterCOnfig) webView.getTag();
                        listener.onWidgetEvent(url, currentLoadingObject.getExtUrlOpenInExternalBrower());
                    }
                } catch (Exception e) {
                    // This catches failures such as the context not being an Activity or no app
                    // handling the intent, and the tap is then just dropped.
                    AppLogger.logErrorTagged("WidgetNewsListViewHolder", "shouldOverrideUrlLoading" + e.getMessage());
                }
                return true;
            }
        });

        // Taps on the row outside the WebView and on the text container both report the bound
        // config.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openScorecard();
            }
        });

        containerText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openScorecard();
            }
        });
        shareIcon.setClickable(true);
    }

    @Override
    public void bindData(final NewsData data, int position) {

        // Everything runs inside one try, so any exception (for example a null type label) is only
        // printed and leaves the row partly bound.
        try {
            final News news = data.getPrimaryNews();
            if (news.getnWidgets() != null) {
                config = news.getnWidgets();
                final NWidgetMasterCOnfig widgetData = news.getnWidgets();
                final String extendedUrl = widgetData.getExtendedUrl();
                // Only the z-order changes here. With an extended URL the text container sits
                // above the WebView, otherwise the WebView is on top.
                if (TextUtils.isEmpty(extendedUrl)) {
                    webView.bringToFront();
                } else {
                    containerText.bringToFront();
                }
                webView.setOnCancelTouchEvent(new CustomWebview.OnCancelTouchListener() {
                    @Override
                    public void onTouchReleased(boolean isReleased) {
                        Log.v("NewslistFragment", "onCancelTouch");
                        // Waits 500 ms after the touch is released before reporting true
                        // to the listener.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                listener.onRefreshDraggingChanged(Boolean.TRUE);
                            }
                        }, 500);
                    }
                });
                // Returning false leaves the touch to the WebView. The listener is only told that
                // the widget is visible and that refresh dragging is off.
                webView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (listener != null) {
                            listener.onVisibilityChanged(Boolean.TRUE);
                        }
                        listener.onRefreshDraggingChanged(Boolean.FALSE);
                        return false;
                    }
                });

                String url = widgetData.getShortUrl();
                if (!TextUtils.isEmpty(widgetData.getTilte())) {
                    titleView.setText(widgetData.getTilte());
                    titleView.setVisibility(View.VISIBLE);
                    horizontalLine.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                    horizontalLine.setVisibility(View.GONE);
                }

                // Weather widgets choose among four cases. With stored coordinates, @lat and @lng
                // are replaced by them, for example lat "12.9" turns "@lat" into "12.9"
                // everywhere. With no coordinates but a recorded permission denial, the raw URL
                // loads. The raw URL also loads when both location permissions are granted.
                // Otherwise the row collapses.
                if (widgetData.getTypeLabel().equals("weatherwidget")) {
                    String latitude = AppPreferences.getInstance(DraroTorApplication.getInstance()).getStringOrEmpty("latitude");
                    String longitude = AppPreferences.getInstance(DraroTorApplication.getInstance()).getStringOrEmpty("longitude");
                    // Either coordinate being non-empty is enough. A missing one stays empty in
                    // the URL, or its placeholder stays as it is.
                    if ((!TextUtils.isEmpty(latitude)) || (!TextUtils.isEmpty(longitude))) {
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.VISIBLE);
                            mainLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                            url = url.replace("@lat", latitude);
                            url = url.replace("@lng", longitude);
                            webView.loadUrl(url);
                            AppLogger.logDebugTagged("LOOC", url);
                        }
                    } else if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isLocationPermissionDenied()) {
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.VISIBLE);
                            mainLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                            webView.loadUrl(url);
                            AppLogger.logDebugTagged("LOOC", url);
                        }
                    } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.VISIBLE);
                            mainLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                            webView.loadUrl(url);
                            AppLogger.logDebugTagged("LOOC", url);
                        }
                    } else {
                        if (mainLayout != null) {
                            mainLayout.setVisibility(View.INVISIBLE);
                            // A 0x0 layout size together with INVISIBLE makes the RecyclerView
                            // give this row no space at all.
                            mainLayout.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                        }
                    }
                } else {
                    // Non-weather widgets always load. Their layout is reset to full width because
                    // a recycled holder may have been collapsed by the weather branch.
                    if (mainLayout != null) {
                        mainLayout.setVisibility(View.VISIBLE);
                        mainLayout.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
                    }
                    webView.loadUrl(url);
                }
                // loadUrl is asynchronous, so setting the tag after it still comes before
                // onPageFinished and shouldOverrideUrlLoading read it.
                webView.setTag(widgetData);//keep a tracker for current loading


                if (shareIcon != null) {
                    shareIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareNews(news);
                        }
                    });

                    // Share is hidden only when disableShare is exactly "1". Any other value, or
                    // none, shows it.
                    if (!TextUtils.isEmpty(widgetData.getDisableShare()) && widgetData.getDisableShare().equals("1")) {
                        shareIcon.setVisibility(View.GONE);
                    } else {
                        shareIcon.setVisibility(View.VISIBLE);
                    }
                }

                // The option icon is shown only when disableDropDown is present and not "1". An
                // empty value hides it.
                if (!TextUtils.isEmpty(widgetData.getDisableDropDown()) && !widgetData.getDisableDropDown().equals("1")) {
                    if (optionIcon != null)
                        optionIcon.setVisibility(View.VISIBLE);
                } else if (optionIcon != null) {
                    optionIcon.setVisibility(View.GONE);
                }

                // The header is removed only when share is disabled and there is no title. In
                // every other case the divider is shown again here, overriding the title-based
                // setting above.
                if (!TextUtils.isEmpty(widgetData.getDisableShare()) && widgetData.getDisableShare().equals("1") && TextUtils.isEmpty(widgetData.getTilte())) {
                    parentLayout.setVisibility(View.GONE);
                    horizontalLine.setVisibility(View.GONE);
                } else {
                    parentLayout.setVisibility(View.VISIBLE);
                    horizontalLine.setVisibility(View.VISIBLE);
                }
            }
        }catch(Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds share data from the widget config, with no image and the item type "widget". An empty
     * extended URL is replaced by the app's empty string resource. The context must be a
     * FragmentActivity.
     */
    private void shareNews(News zoneMasterCOnfig) {
        if (zoneMasterCOnfig != null) {
            NWidgetMasterCOnfig widgetData = zoneMasterCOnfig.getnWidgets();
            if (widgetData != null) {
                ShareData shareData = new ShareData();
                shareData.setContentUrl(widgetData.getExtendedUrl());
                shareData.setItemDesc(widgetData.getDescription());
                shareData.setItemID(widgetData.getNewsListSectionId());
                shareData.setMainCategoryId(zoneMasterCOnfig.getMainCategoryId());
                shareData.setPosition(widgetData.getNewsListPosition());
                shareData.setImageUrl(null);
                shareData.setItemTitle(widgetData.getTilte());
                shareData.setItemType("widget");
                if (TextUtils.isEmpty(shareData.getContentUrl())) {
                    shareData.setContentUrl(context.getString(R.string.empty));
                }
                ShareHelper.shareFromSource((FragmentActivity) context, shareData);
            }
        }
    }

    /**
     * Logs an analytics event and hands the config from the WebView tag to the listener, which is
     * null before the first bind.
     */
    private void openScorecard() {
        if (webView != null && listener != null) {
            AnalyticsTracker.logEvent(context, "Scorecard_Widget", null);
            NWidgetMasterCOnfig currentLoadingObject = (NWidgetMasterCOnfig) webView.getTag();
            listener.onMasterConfig(currentLoadingObject);
        }
    }
}
