/*
 * Shows a blog row as a WebView that loads the URL held in the row's value. bind finds the web
 * view and reads the URL and the caption, then loadContent applies the settings, installs
 * ExternalLinkWebViewClient and loads the page. The caption works as a flag for tapped links: "0"
 * sends them back through blogInterface, and any other value, including a missing caption, opens
 * them in a custom tab.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.blogs.BlogItemCallback
import com.drarotor.util.AppHelper
import com.drarotor.util.CustomWebview

class BlogWebViewHolder(view: View, private val blogInterface: BlogItemCallback) :
    ArticleDetailViewHolder(view) {


    /**
     * Returning true for any non-empty URL keeps the WebView from navigating away from the loaded
     * page. Only a null or empty URL returns false and lets the WebView handle it. The flag check
     * ignores case.
     */
    private class ExternalLinkWebViewClient(private val openInExternalBrowser: String, private val holder: BlogWebViewHolder) : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request.url != null && request.url.toString().isNotEmpty()) {
                if (openInExternalBrowser.equals("0", ignoreCase = true)) {
                    holder.blogInterface.onUrlClicked(request.url.toString())
                    return true
                }

                if (holder.itemView.context != null) {
                    AppHelper.openCustomTab(
                        holder.itemView.context,
                        request.url.toString(),
                        true
                    )
                }

                return true
            }

            return false
        }

    }

    /**
     * Applied again on every bind, before the client and URL are set; LOAD_NO_CACHE makes each
     * load skip the cache.
     */
    private fun configureWebSettings(webSettings: WebSettings) {
        webSettings.javaScriptEnabled = true
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
        webSettings.loadsImagesAutomatically = true
        webSettings.databaseEnabled = true
        webSettings.loadWithOverviewMode = true
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = true
        webSettings.setNeedInitialFocus(false)
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.domStorageEnabled = true
        webSettings.mediaPlaybackRequiresUserGesture = false
    }

    private fun loadContent(scorecardWebView: CustomWebview, shortUrl: String,  extUrlOpenInExternalBrowser: String) {
        val webSetting = scorecardWebView.settings
        configureWebSettings(webSetting)
        scorecardWebView.webViewClient = ExternalLinkWebViewClient(extUrlOpenInExternalBrowser, this)
        scorecardWebView.loadUrl(shortUrl)
    }

    override fun bind(article: Article, position: Int) {
        // The lookup is nullable, so a row layout without scorecardWebView binds nothing.
        val customWebView: CustomWebview? = itemView.findViewById(R.id.scorecardWebView)
        customWebView?.let {
            // value must be the URL String. A null caption becomes "", which
            // routes links to a custom tab.
            val shortUrl = article.value as String
            val extUrlOpenInExternalBrowser = article.caption ?: ""
            loadContent(it, shortUrl, extUrlOpenInExternalBrowser)
        }
    }
}
