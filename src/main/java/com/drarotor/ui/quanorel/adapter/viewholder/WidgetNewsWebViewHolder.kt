/*
 * Shows a news widget as a web page inside the top-news list, with an optional title row and tap
 * targets that open the widget. bind stores the news and its short URL in fields, configures the
 * CustomWebview, installs webViewClient and loads the page. The client and openScorecard later
 * read that same news field. webViewClient keeps every link out of the WebView, handing each one
 * to an external intent or to TopNewsView.openLink.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout

import analytics.AnalyticsTracker
import app.quanorel.state.TopNewsWebViewState
import app.quanorel.state.ViewState

import com.airbnb.lottie.LottieAnimationView
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.TopNewsListener2
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout
import com.drarotor.util.CustomWebview

import timber.log.Timber

class WidgetNewsWebViewHolder(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.WEBVIEW.layoutRes) {

    private lateinit var webView: CustomWebview
    private lateinit var loader: LottieAnimationView
    /**
     * This is null until the first bind, and while it is null the link handler and openScorecard
     * do nothing with it.
     */
    private var news: News? = null
    private var refreshLayout: RefreshLayout? = null
    /**
     * Written on each bind before loadWebPage reads it; an empty value means no page is loaded.
     */
    private var widgetUrl: String = ""
    var pageListener: TopNewsListener2? = null

    @RequiresApi(Build.VERSION_CODES.M)
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is TopNewsWebViewState) {
            loader = itemView.findViewById(R.id.lav_loader)
            news = topNewsVS.news
            webView = itemView.findViewById(R.id.webView)
            widgetUrl = topNewsVS.news.widgetShortUrl.toString()
            var widgetTitle = topNewsVS.news.widgetTitle
            // The row is set back to VISIBLE here because a recycled holder may have hidden it for
            // a previous item.
            if (!widgetTitle.isNullOrEmpty()){
                itemView.findViewById<CustomFontTextView>(R.id.tv_widgetTitle).text = widgetTitle
                itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widgetTitle).visibility = View.VISIBLE
            }
            else {
                itemView.findViewById<LinearLayout>(R.id.ll_title).visibility = View.GONE
            }
            //Settings for the WebView Start
            webView.settings.javaScriptEnabled = true
            webView.settings.defaultTextEncodingName = "utf-8"
            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.isClickable = true
            webView.isFocusable = true
            // LOAD_NO_CACHE sends every load to the network, so each bind fetches the widget
            // afresh.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.domStorageEnabled = true
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            webView.webChromeClient = WebChromeClient()
            // The property is initialised when the holder is constructed, so it is ready here even
            // though it is declared below.
            webView.webViewClient = webViewClient
            webView.isVerticalScrollBarEnabled = true
            webView.isHorizontalScrollBarEnabled = true
            //Settings for the WebView End

            webView.setOnTouchListener(object : View.OnTouchListener {
                @SuppressLint("ClickableViewAccessibility")
                override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                    // Any touch on the page pauses auto-play. Returning false lets the WebView
                    // still scroll and handle taps.
                    topNewsClickListener.setAutoPlayPaused(true)
                    return false
                }
            })

            loadWebPage()

            // Without an extended URL, the WebView is brought to the front and takes taps itself.
            // Otherwise view_tappable sits above it and turns each tap into openScorecard.
            if (TextUtils.isEmpty(topNewsVS.news.widgetExtendedUrl.toString())) {
                webView.bringToFront()
            } else {
                itemView.findViewById<View>(R.id.view_tappable).bringToFront()
            }
            itemView.findViewById<View>(R.id.view_tappable).setOnClickListener {
                openScorecard()
            }
            itemView.findViewById<ConstraintLayout>(R.id.cl_WebView).setOnClickListener {
                openScorecard()
            }
        }
    }

    var webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {}
        override fun onPageFinished(view: WebView?, url: String?) {
            // The cast requires loadingProgress to be a LinearLayout, or this callback throws.
            hideProgress(itemView.findViewById<View>(R.id.loadingProgress) as LinearLayout)
        }

        override fun onReceivedError(
            view: WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
        }

        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            try {
                if (!TextUtils.isEmpty(url)) {
                    if (url.equals("https://go.onelink.me/ONELINK_TEMPLATE_ID/WIDGET_LINK_ID", ignoreCase = true) ||
                        url!!.startsWith("market://")) {
                        val intent = Intent(Intent.ACTION_VIEW)
                        intent.data = Uri.parse(url)
                        (itemView.context as Activity).startActivity(intent)
                        return true
                    }
                }
                news?.let {
                    topNewsClickListener.openLink(url, it.widgetExtUrlOpenInExternalBrowser)
                }
            } catch (ex: Exception) {
                AppLogger.logErrorTagged(
                    "WidgetNewsListViewHolder",
                    "shouldOverrideUrlLoading" + ex.message
                )
            }
            return true
        }
    }

    fun showProgress(mProgressBar: LinearLayout?) {
        Timber.tag("topNewsWebViewWidget").v("show")
    }

    fun hideProgress(mProgressBar: LinearLayout?) {
        Timber.tag("topNewsWebViewWidget").v("hide")
    }

    private fun loadWebPage() {
        if (!TextUtils.isEmpty(widgetUrl)) {
            showProgress(itemView.findViewById<View>(R.id.loadingProgress) as LinearLayout)
            webView.loadUrl(widgetUrl)
        }
    }

    /**
     * Logs the Scorecard_Widget analytics event, then hands the news to onWidgetClick. Nothing
     * happens before the first bind has set news.
     */
    private fun openScorecard() {
        if (news != null) {
            AnalyticsTracker.logEvent(itemView.context, "Scorecard_Widget", null)
            topNewsClickListener.onWidgetClick(news!!)
        }
    }

}
