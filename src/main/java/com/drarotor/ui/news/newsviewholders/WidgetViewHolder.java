/*
 * Shows a web-based widget in a list row. bindData loads the widget's extended URL into a WebView,
 * sets the title and the container visibility, and stores the item's NWidgetMasterCOnfig as the
 * WebView's tag. That tag is the shared state between the parts. The page-finished hook marks it
 * loaded, and link taps inside the page go to the listener with it instead of navigating. Row and
 * container taps log an analytics event and pass it to listener.onMasterConfig. Sharing builds a
 * ShareData from the widget config of the bound item.
 */
package com.drarotor.ui.news.newsviewholders;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.util.ShareHelper;
import com.drarotor.vo.news.News;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

public class WidgetViewHolder extends BaseNewsViewHolder {
  private final NewsListener listener;
  private final WebView webView;
  private final TextView titleText;
  private final Context context;
  private final ImageView shareIcon;
  private final View containerView;

  /**
   * The WebView settings and the click routing are set once here. Both the row and the container
   * open the widget detail, while the share listener is attached on each bind.
   */
  WidgetViewHolder(View itemView, Context context,
      NewsListener listener) {
    super(itemView);
    this.listener = listener;
    this.context = context;
    titleText = itemView.findViewById(R.id.tv_title_widget);
    webView = itemView.findViewById(R.id.wv_widget);
    webView.setFocusable(true);
    webView.requestFocus(View.FOCUS_DOWN);
    containerView = itemView.findViewById(R.id.containerText);
    shareIcon = itemView.findViewById(R.id.iv_widget_share);

    WebSettings settings = webView.getSettings();
    settings.setDefaultTextEncodingName("utf-8");
    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    webView.setClickable(true);
    settings.setDomStorageEnabled(true);
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    webView.setWebViewClient(new WebViewClient() {
      @Override public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        // Expects the tag that bindData set; the loaded flag is written onto that config object.
        NWidgetMasterCOnfig nWidgetMasterCOnfig =
            (NWidgetMasterCOnfig) WidgetViewHolder.this.webView.getTag();
        // is loading finished
        nWidgetMasterCOnfig.setIsLoadingFinished(true);

        WidgetViewHolder.this.webView.setTag(nWidgetMasterCOnfig);
      }

      // Returning true keeps the WebView from loading the URL itself; the listener decides what to
      // do with it, given the current config.
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

        NWidgetMasterCOnfig nWidgetMasterCOnfig =
            (NWidgetMasterCOnfig) WidgetViewHolder.this.webView.getTag();
        WidgetViewHolder.this.listener.onMasterConfigSection(nWidgetMasterCOnfig, url);
        return true;
      }
    });

    itemView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openWidgetDetail();
      }
    });

    containerView.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        openWidgetDetail();
      }
    });
    shareIcon.setClickable(true);
  }

  /**
   * Does nothing when the item or its widget config is null. An empty short URL is replaced with
   * the R.string.empty text, the image URL is null and the type is "widget". The context must be a
   * FragmentActivity.
   */
  private void shareWidget(News newsToShare) {
    if (newsToShare != null) {
      NWidgetMasterCOnfig nConfig = newsToShare.getnWidgets();
      if (nConfig != null) {
        //share icon clicked
        ShareData mShareData = new ShareData();
        mShareData.setContentUrl(nConfig.getShortUrl());
        mShareData.setItemDesc(nConfig.getDescription());
        mShareData.setItemID(nConfig.getScId());
        mShareData.setMainCategoryId(newsToShare.getMainCategoryId());
        mShareData.setPosition(nConfig.getNewsListPosition());
        mShareData.setImageUrl(null);
        mShareData.setItemTitle(nConfig.getTilte());
        mShareData.setItemType("widget");

        if (TextUtils.isEmpty(mShareData.getContentUrl())) {
          mShareData.setContentUrl(context.getString(R.string.empty));
        }

        ShareHelper.shareFromSource(((FragmentActivity) context), mShareData);
      }
    }
  }

  /**
   * Logs Scorecard_Widget with no parameters, then passes on whatever config is tagged on the
   * WebView, which is null until a bind with a widget config has run.
   */
  private void openWidgetDetail() {
    AnalyticsTracker.logEvent(context, "Scorecard_Widget", null);
    NWidgetMasterCOnfig widgetSection =
        (NWidgetMasterCOnfig) WidgetViewHolder.this.webView.getTag();
    WidgetViewHolder.this.listener.onMasterConfig(widgetSection);
  }

  /**
   * Any exception, such as a null primary item, is caught and printed, which leaves the row partly
   * bound. An item without a widget config changes nothing.
   */
  @Override public void bindData(NewsData data, int position) {
    try {
      final News news = data.getPrimaryNews();
      if (news.getnWidgets() != null) {
        NWidgetMasterCOnfig nwoObUpdated = news.getnWidgets();
        // With no short URL, the WebView is brought in front of its sibling views.
        if (TextUtils.isEmpty(nwoObUpdated.getShortUrl())) {
          webView.bringToFront();
        }
        if (!TextUtils.isEmpty(nwoObUpdated.getTilte())) {
          titleText.setVisibility(View.VISIBLE);
          titleText.setText(nwoObUpdated.getTilte());
        } else {
          titleText.setVisibility(View.GONE);
        }
        webView.loadUrl(nwoObUpdated.getExtendedUrl());
        // The WebView client callbacks and openWidgetDetail read this tag.
        webView.setTag(nwoObUpdated);
        // View type "3" hides the tappable container; any other value, null included, shows it.
        if (!"3".equals(nwoObUpdated.getViewType())) {
          containerView.setVisibility(View.VISIBLE);
        } else {
          containerView.setVisibility(View.GONE);
        }

        // The listener is replaced on each bind so that it captures the item currently bound.
        shareIcon.setOnClickListener(new View.OnClickListener() {
          @Override public void onClick(View v) {
            shareWidget(news);
          }
        });

      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

}
