/*
 * Intercepts link navigation inside an article WebView and sends each non-empty URL elsewhere
 * instead of loading it in place. Returning true tells the WebView not to load the URL itself.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import com.drarotor.util.AppHelper

class UrlOverrideClient(
    private val mode: String?,
    private val fragment: ArticleDetailFragment
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        if (request.url != null && request.url.toString()
                .isNotEmpty()
        ) {
            // On a nullable String, Kotlin's equals returns false for null, so a null mode takes
            // the custom-tab branch. That branch only opens a tab while the fragment still has a
            // context.
            if (mode.equals("0", ignoreCase = true)) fragment.onLinkClicked(
                request.url.toString()
            ) else if (fragment.context != null) AppHelper.openCustomTab(
                fragment.requireContext(),
                request.url.toString(),
                true
            )
            return true
        }
        // A null or empty URL is left to the WebView's own handling.
        return false
    }
}
