/*
 * Shows a news-list item that embeds a widget's web page. bindData takes the widget config from
 * the item, loads its short URL into the WebView, stores the config as the WebView's tag, and sets
 * the title and share icon. The WebViewClient is set up once in the constructor. When a page
 * finishes without a main-frame error, it shows the scorecard and marks the tagged config as
 * finished. For the widget's own short URL carrying passhwid=1, it also hands the device hwid to
 * the page. Taps on the item or the text container pass the tagged config to the listener, and the
 * share icon builds ShareData for ShareHelper.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.util.CustomWebview;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.pushwoosh.Pushwoosh;

public class WebWidgetViewHolder extends BaseNewsViewHolder implements View.OnClickListener {
    private final ImageView optionIcon;
    private final TextView title;
    private final CustomWebview webView;
    private final LinearLayout scorecard;
    /**
     * Read once per holder from Pushwoosh and only ever sent to pages that request it.
     */
    private final String hwid;
    private final Context context;
    private final NewsListener listener;
    private final View container;
    private final ImageView shareIcon;
    /**
     * Recomputed on every bind from the widget's type label; it decides which id and item type the
     * share data carries.
     */
    private boolean isStoryDetail = false;
    /**
     * Config of the most recent bind; onPageFinished compares its short URL with the URL that just
     * finished.
     */
    private NWidgetMasterCOnfig widgetConfig;
    /**
     * This is reset to true on every bind. A main-page load error clears it, so onPageFinished
     * keeps the scorecard hidden for that page.
     */
    private boolean pageLoaded = true;
    private NewsData newsData;

    WebWidgetViewHolder(View itemView, Context context, NewsListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        optionIcon = itemView.findViewById(R.id.iv_widget_option);
        title = itemView.findViewById(R.id.tv_widget_title);
        webView = itemView.findViewById(R.id.wv_widget);
        container = itemView.findViewById(R.id.containerText);
        optionIcon.setVisibility(View.GONE);
        shareIcon = itemView.findViewById(R.id.iv_widget_share);
        shareIcon.setVisibility(View.VISIBLE);
        webView.setFocusable(true);
        webView.requestFocus(View.FOCUS_DOWN);
        // Starts the view on an empty page so nothing shows before the first bind.
        webView.loadUrl("about:blank");

        scorecard = itemView.findViewById(R.id.ll_topnews_scorecard);
        // Stays hidden until some page finishes loading without a main-frame error.
        scorecard.setVisibility(View.GONE);

        hwid = Pushwoosh.getInstance().getHwid();
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setFocusable(false);
        webView.setClickable(true);
        // Every load goes to the network, so each bind fetches the widget content fresh.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (webView != null && pageLoaded) {
                    if (widgetConfig != null) {
                        // The URL must equal the short URL exactly, so the blank page and any
                        // other URL skip the token step. Example: a short URL ending in
                        // ?passhwid=1 triggers the call, while passhwid=0 or no such parameter
                        // does not.
                        if (widgetConfig != null && widgetConfig.getShortUrl().equals(url)) {
                            // The page asks for the device id with passhwid=1
                            Uri myUri = Uri.parse(url);
                            String isEnable = myUri.getQueryParameter("passhwid");
                            if (isEnable != null && isEnable.equals("1")) {
                                // Calls the page's getAppToken function with the hwid as one
                                // quoted string, with a space on each side of it.
                                webView.loadUrl("javascript:getAppToken(' " + hwid + " ')");
                            }
                        }
                    }
                    // Reached for any finished URL, including about:blank, as long as no
                    // main-frame error was seen since the last bind.
                    scorecard.setVisibility(View.VISIBLE);
                    // The tag is the same config object set in bindData, so marking it finished is
                    // visible to anything else holding that config.
                    NWidgetMasterCOnfig config = (NWidgetMasterCOnfig) webView.getTag();
                    if (config != null) {
                        config.setIsLoadingFinished(true);
                        webView.setTag(config);
                    }
                } else {
                    scorecard.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // Returning true for every URL cancels link navigations started from inside the
                // page. Loads started with loadUrl do not pass through this method.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // This fires for failed sub-resources too, not only the main page. Only a main-page
                // error counts the page as failed until the next bind.
                if (request.isForMainFrame()) {
                    pageLoaded = false;
                }
            }
        });

        // The container and the whole item both lead to openSection, so a tap anywhere on the card
        // opens the same section.
        container.setOnClickListener(this::onContainerClick);
        itemView.setOnClickListener(view -> {
            openSection();
        });
    }

    private void onShareClick(NewsData item, View view) {
        shareWidget(item);
    }

    private void onContainerClick(View view) {
        openSection();
    }

    /**
     * Common fields are filled first; then either story fields or newslist fields are added,
     * depending on isStoryDetail. A null item or a null widget shares nothing.
     */
    private void shareWidget(NewsData item) {
        if (item != null) {
            NWidgetMasterCOnfig widget = item.getPrimaryNews().getnWidgets();
            if (widget != null) {
                ShareData data = new ShareData();
                data.setContentUrl(widget.getExtendedUrl());
                data.setItemDesc(widget.getDescription());
                data.setItemTitle(widget.getTilte());
                data.setMainCategoryId(widget.getSectionId());
                // An empty content URL is replaced by the empty string resource, so the share
                // never carries a null URL.
                if (TextUtils.isEmpty(data.getContentUrl())) {
                    data.setContentUrl(context.getString(R.string.empty));
                }
                data.setPosition(widget.getNewsListPosition());
                data.setImageUrl(null);
                // For story widgets the news id becomes the item id. The story type is mapped:
                // article to story, photogallery to photos, video to videos, blog to blog. Any
                // other type leaves the item type unset.
                if (isStoryDetail) {
                    data.setItemID(widget.getNewsId());
                    if (TextUtils.isEmpty(widget.getNewsId())) {
                    } else {
                        data.setItemID(widget.getNewsId());
                        if (TextUtils.isEmpty(widget.getStoryType())) {

                        } else {
                            switch (widget.getStoryType()) {
                                case "article":
                                    data.setItemType("story");
                                    break;
                                case "photogallery":
                                    data.setItemType("photos");
                                    break;
                                case "video":
                                    data.setItemType("videos");
                                    break;
                                case "blog":
                                    data.setItemType("blog");
                                    break;
                            }
                        }
                    }
                } else {
                    // Other widgets share the section id, use the widget action as the tag, and
                    // use the fixed type newslist_widget.
                    data.setItemID(widget.getNewsListSectionId());
                    data.setTag(widget.getAction());
                    data.setItemType("newslist_widget");
                }

                // The context is cast to FragmentActivity, so the holder must be built with such
                // an activity; otherwise this throws ClassCastException.
                ShareHelper.shareFromSource((FragmentActivity) context, data);
            }
        }


    }

    private void openSection() {
        // Logs the tap before the listener is called, even when the tag is null.
        AnalyticsTracker.logEvent(context, "Newslist_Section_Widget", null);
        // The tag is null unless the last bind had a short URL, and in that case the listener
        // receives null.
        NWidgetMasterCOnfig config = (NWidgetMasterCOnfig) webView.getTag();
        listener.onMasterConfig(config);
    }

    @Override
    public void bindData(NewsData newsDataItem, int pos) {
        newsData = newsDataItem;
        // Reset before loading, so a failure on the previously bound item cannot keep this item's
        // scorecard hidden.
        pageLoaded = true;
        if (newsDataItem != null) {
            // Any exception in the steps below, such as a null type label, is printed and the rest
            // of the bind is skipped, leaving the views partly updated.
            try {
                if (newsDataItem.getPrimaryNews() != null
                        && newsDataItem.getPrimaryNews().getnWidgets() != null) {
                    NWidgetMasterCOnfig nWidgetItem = newsDataItem.getPrimaryNews().getnWidgets();
                    widgetConfig = newsDataItem.getPrimaryNews().getnWidgets(); 
                    String widgetType = nWidgetItem.getTypeLabel();
                    // The comparison ignores case, so STORY_DETAIL_WIDGET also counts as a story
                    // widget.
                    if (widgetType.equalsIgnoreCase("story_detail_widget")) {
                        isStoryDetail = true;
                    } else {
                        isStoryDetail = false;
                    }
                    container.setVisibility(View.VISIBLE);
                    // Moves the text container to the top of its parent's drawing order on every
                    // bind.
                    container.bringToFront();
                    if (nWidgetItem.getTilte() != null) {
                        title.setText(nWidgetItem.getTilte());
                    }

                    if (nWidgetItem.getShortUrl() != null) {
                        String shortURL;
                        shortURL = nWidgetItem.getShortUrl();
                        // The page loads asynchronously; the tag set next is what onPageFinished
                        // and openSection read for this item.
                        webView.loadUrl(shortURL);
                        webView.setTag(nWidgetItem);
                    } else {
                        // Without a short URL, the tag is cleared and a blank page replaces the
                        // content of the previously bound item.
                        webView.setTag(null);
                        webView.loadUrl("about:blank");
                    }

                    if (shareIcon != null) {
                        // Replaced on every bind, so the share uses this bind's item rather than
                        // an earlier one.
                        shareIcon.setOnClickListener(view -> {
                            onShareClick(newsDataItem, view);
                        });
                    }

                    // A disableShare value of "1" hides the share icon. Any other value shows it.
                    if (!TextUtils.isEmpty(nWidgetItem.getDisableShare())) {
                        if (nWidgetItem.getDisableShare().equals("1")) {
                            if (shareIcon != null) {
                                shareIcon.setVisibility(View.GONE);
                            }
                        } else if (shareIcon != null) {
                            shareIcon.setVisibility(View.VISIBLE);
                        }
                    } else if (shareIcon != null) {
                        shareIcon.setVisibility(View.VISIBLE);
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
    }
}
