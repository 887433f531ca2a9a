/*
 * Renders one article's HTML body inside a WebView placed in a list row, with a shimmer
 * placeholder shown until the page finishes. bind() passes the article's value to loadArticleHtml,
 * which wraps it in a styled HTML page, installs a client, loads the page and requests audio
 * focus. The client swaps the shimmer and WebView and keeps pageLoaded current. Link taps are sent
 * to the adapter listener, the share-link listener or an external ACTION_VIEW intent. recycle()
 * clears pageLoaded and gives up audio focus, so the next bind loads again.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.videodetail.VideoDetailFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.CustomWebview
import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.topnews.weather.WeatherResponse
import com.drarotor.vo.videolist.Video
import app.article.callback.ActionListener

/**
 * Holds the host fragment, used only to push a video screen, and two callbacks that receive link
 * taps from the page.
 */
class WebViewViewHolder(
    itemView: View,
    private val pagerParentFragment: ArticleDetailHostFragment?,
    private val shareLinkAPIListener: ActionListener,
    private val listener: ArticleAdapter.ArticleAdapterListener
) : ArticleDetailViewHolder(itemView) {

    /**
     * Assigned once in init from the row layout and reused across binds; each load replaces its
     * settings, client and content.
     */
    var webView: CustomWebview
    /**
     * Gates reloading in bind(): true only after onPageFinished, and cleared by onPageStarted and
     * recycle().
     */
    var pageLoaded: Boolean = false
    var lastBindTime: Long = 0L // time of the last bind

    // Shimmer loader from XML
    val shimmerLayout: ConstraintLayout = itemView.findViewById(R.id.shimmerLayout)
    /**
     * Used both to request focus on each load and to abandon it on recycle.
     */
    private val audioManager = itemView.context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    /**
     * One instance per holder, so the listener passed when abandoning focus matches the one
     * registered when requesting it.
     */
    private val audioFocusListener =
        AudioManager.OnAudioFocusChangeListener { focusChange -> handleAudioFocus(focusChange) }

    /**
     * Reassigned on every load from the shared preferences file so the current font-size choice is
     * read each time.
     */
    var preferences: SharedPreferences? = null

    init {
        webView = itemView.findViewById(R.id.webView)
    }

    /**
     * Transient and permanent focus loss both pause the page and a gain resumes it; other codes,
     * such as a duck request, change nothing.
     */
    private fun handleAudioFocus(focusChange: Int) {
        when (focusChange) {
            AudioManager.AUDIOFOCUS_LOSS, AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> pauseWebView()
            AudioManager.AUDIOFOCUS_GAIN -> resumeWebView()
        }
    }

    /**
     * Builds a full HTML page around the given markup and loads it. Despite its name, the first
     * argument is body HTML, not an address.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun loadArticleHtml(url: String, context: android.content.Context) {
        // JavaScript must be on for the iframe-sizing script appended to the page and for embedded
        // players.
        webView.settings.javaScriptEnabled = true
        // No cached copies are used, so embedded resources are fetched again on every load.
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.settings.loadsImagesAutomatically = true
        webView.settings.databaseEnabled = true
        webView.settings.loadWithOverviewMode = true
        webView.settings.allowContentAccess = true
        webView.settings.allowFileAccess = false
        webView.settings.setNeedInitialFocus(false)
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.domStorageEnabled = true
        webView.settings.mediaPlaybackRequiresUserGesture = false

        preferences = context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)

        // The stored size choice maps to a CSS font size: 1 gives "15", 3 gives "23", and 2 (the
        // default when unset) or any other value gives "19".
        val fontSize = when (preferences!!.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)) {
            1 -> "15"
            3 -> "23"
            else -> "19"
        }

        val margin = itemView.context.resources.getDimension(R.dimen.margin_article)

        val fontName = itemView.context.getString(R.string.font_asset)

        // Masking with 0x00ffffff drops the alpha byte, so an opaque 0xFF121212 becomes 0x121212
        // and formats as "#121212". Without it the negative Int would format as eight digits,
        // "ff121212", which is not a valid six-digit CSS color.
        val color = ContextCompat.getColor(itemView.context, R.color.black_white) and 0x00ffffff
        val bgColor =
            (0x00ffffff and ContextCompat.getColor(itemView.context, R.color.app_bg_color))

        val hexColor = "#%06x".format(color)
        val hexBgColor = "#%06x".format(bgColor)

        // The first style block sets the asset font as the body face, plus the body text size,
        // margins, text color and background, all taken from the values computed above.
        val stringBuilder = StringBuilder()
        stringBuilder.append("<style>")
            .append("@font-face {")
            .append("font-family: 'arial';")
            .append("src: url('file:///android_asset/").append(fontName).append("');")
            .append("}")
            .append(" body {")
            .append("  font-size:").append(fontSize).append(";")
            .append(" margin-top: 4px; ")
            .append("margin-bottom: 4px; ")
            .append("margin-right: 26px ; margin-left: 26px ; color: ").append(hexColor).append(";")
            .append(" background:").append(hexBgColor).append(";")
            .append("}")
            .append("</style>")
        val articleCss = stringBuilder.toString()
        // The markup is inserted verbatim between the styles and a script. Embedded iframes get a
        // fixed height as a multiple of viewport width; at 400px wide, 0.5625 gives 225px and
        // 1.7425 gives 697px. The script gives each matching iframe a square, portrait or
        // landscape class by comparing its height attribute with the width query parameter in its
        // src.
        val html = "<html><head>" + articleCss +
                "<style> *{ margin:0; padding:0}" +
                ".allVideoSection{margin:10px auto; }" +
                ".iframepotr{ width:100%!Important;height: calc(100vw * 1.7425)}" +
                ".iframeland{ width:100%!Important;height: calc(100vw * 0.5625)}" +
                ".iframesqu{width:100%!Important;height: calc(100vw)}" +
                "iframe[src*=\"https://www.youtube.com/\"]{" +
                " width:100%;height: calc(100vw * 0.5625)}" +
                "iframe[src*=\"https://www.indiatoday.in/\"]{" +
                "width: 100%; height: calc(100vw * 0.75)}" +
                " p {margin:1em 0}" +
                ",*,*::before,*::after{-webkit-box-sizing:border-box;-moz-box-sizing:border-box;box-sizing:border-box;}img{max-width:100%;display:block;}.itgimage{margin-bottom:20px;}.itgimage img{width:100%;height:auto;-webkit-border-radius:5px;-moz-border-radius:5px;border-radius:5px;}.story__content__body .description .itgimage{position:relative;cursor:pointer;}.itgimage:after{position:absolute;top:10px;right:10px;cursor:pointer;background-color:rgba(0,0,0,.5);width:60px;height:60px;text-align:center;-webkit-border-radius:100%;-moz-border-radius:100%;border-radius:100%;padding-top:19px;-webkit-box-sizing:border-box;-moz-box-sizing:border-box;box-sizing:border-box;content:\"\";background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAMAAAC6V+0/AAAASFBMVEX////29fP////19fPZ2NTY2NPz8vHa2tTa2dTz8/HR0Mjd29bT0cnOy8fa2NXPzMj09PLc2tbb2db08/Ld2tXd2tfg3dn19POUWYfBAAAAAXRSTlMAQObYZgAAAAFvck5UAc+id5oAAABPSURBVBjTtdA3AoRAEMRAIbznDPD/nxLvMgEJyrrChqRCVbLKCImwCrC2osmwtQP6xAZH7k283RzY4prsDfj4zQ748XcPXjmeXIXqGWGuF/cLAYKD++yMAAAAAElFTkSuQmCC);background-repeat:no-repeat;background-position:center;display:none;}.story__content__body .description .itgimage:hover:after{display:block;pointer-events:none;}.nquotes{width:100%;margin-bottom:20px;}.nquotes .quotes__container{border:1px solid #e2e2e2;background-color:#F7F9FA;padding:50px 20px 30px;display:-webkit-box;display:-webkit-flex;display:-moz-box;display:-ms-flexbox;display:flex;-webkit-border-radius:10px;-moz-border-radius:10px;border-radius:10px;}.nquotes .quotes__container .quotes__photo{margin-right:15px;-webkit-flex-basis:80px;-ms-flex-preferred-size:80px;flex-basis:80px;-webkit-flex-shrink:0;-ms-flex-negative:0;flex-shrink:0;}.nquotes .quotes__container .quotes__photo:empty,.nquotes .quotes__container .quotes__content .quoter__info .quotername:empty,.nquotes .quotes__container .quotes__content .quoter__info .quoterdesignation:empty{display:none;}.nquotes .quotes__container .quotes__photo img{-webkit-border-radius:100%;-moz-border-radius:100%;border-radius:100%;border:1px solid #e2e2e2;height:auto;}.nquotes .quotes__container .quotes__photo .itgimage{margin-bottom:0;}.nquotes .quotes__container .quotes__photo .itgimage:hover:after{display:none;}.nquotes .quotes__container .quotes__content{position:relative;width:100%; padding-left:5px}.nquotes .quotes__container .quotes__content .quotes__text{font-size:18px;line-height:24px;color:#1a1d24;font-weight:600;}.nquotes .quotes__container .quotes__content .quoter__info{text-align:right;padding-top:15px;}.nquotes .quotes__container .quotes__content .quoter__info .quotername{font-size:14px;line-height:20px;font-weight:700;color:#666;font-style:italic;}.nquotes .quotes__container .quotes__content .quoter__info .quotername:before{content:\"-\";padding-right:5px;}.nquotes .quotes__container .quotes__content .quoter__info .quoterdesignation{font-size:14px;line-height:20px;font-weight:400;color:#666;font-style:italic;}.nquotes .quotes__container .quotes__content:before{content:\"\";display:block;background-image:url(data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIzMi42NiIgaGVpZ2h0PSIyNC4xODgiIHZpZXdCb3g9IjAgMCAzMi42NiAyNC4xODgiPjxkZWZzPjxzdHlsZT4uYXtmaWxsOiNmY2FmMmQ7fTwvc3R5bGU+PC9kZWZzPjxwYXRoIGNsYXNzPSJhIiBkPSJNLTE1LjY4LTM0LjEzN0ExNS4yNTgsMTUuMjU4LDAsMCwxLTEzLjEtNDIuMDY0cTIuNTg0LTQuMiw5LjMzNC03LjY4MmwuODQ0LDEuNTgyQTQwLjQsNDAuNCwwLDAsMC03LjkxLTQ0LjE1NnEtMi44NDgsMi45MTgtMi44NDgsNS41OWExLjIzLDEuMjMsMCwwLDAsLjUyNywxLjIsMS44NTQsMS44NTQsMCwwLDAsLjkxNC4zMTYsMTcuMzE4LDE3LjMxOCwwLDAsMSwxLjc1OC0uMTc2QTQuNyw0LjcsMCwwLDEtMy44NjctMzUuNmE1Ljc3Myw1Ljc3MywwLDAsMSwxLjQ0MSwzLjk1NUE2LjIxMiw2LjIxMiwwLDAsMS00LjAwOC0yNy4zYTUuNiw1LjYsMCwwLDEtNC4zNTksMS43NEE2LjY1OSw2LjY1OSwwLDAsMS0xMy42NTgtMjcuOSw5LjIwOSw5LjIwOSwwLDAsMS0xNS42OC0zNC4xMzdabTE5LjQwNiwwYTE0LjgzOCwxNC44MzgsMCwwLDEsMi43NDItOC4xMjFxMi43NDItNC4xODQsOS4xNzYtNy40ODhsLjg0NCwxLjU4MmEzNy4yLDM3LjIsMCwwLDAtNC44NTIsMy45cS0yLjk4OCwyLjk4OC0yLjk4OCw1LjU1NWExLjc4NywxLjc4NywwLDAsMCwuMzg3LDEuMiwxLjMwOSwxLjMwOSwwLDAsMCwxLjA1NS40NTcsMTcuMzE4LDE3LjMxOCwwLDAsMSwxLjc1OC0uMTc2LDQuNzM3LDQuNzM3LDAsMCwxLDMuNjc0LDEuNjE3LDUuNzE1LDUuNzE1LDAsMCwxLDEuNDU5LDMuOTczLDYuMDczLDYuMDczLDAsMCwxLTEuNjE3LDQuNDEyLDUuODMzLDUuODMzLDAsMCwxLTQuMzk1LDEuNjcsNi42LDYuNiwwLDAsMS01LjItMi4zMzhBOS4xNTcsOS4xNTcsMCwwLDEsMy43MjctMzQuMTM3WiIgdHJhbnNmb3JtPSJ0cmFuc2xhdGUoMTUuNjggNDkuNzQ2KSIvPjwvc3ZnPg==);width:33px;height:24px;position:absolute;top:-35px;left:0;}@media (min-width:1025px){.nquotes{max-width:500px;margin-left:auto;margin-right:auto;}.nquotes .quotes__container{padding:46px 20px 20px;}.nquotes .quotes__container .quotes__photo{padding-right:20px;}.nquotes .quotes__container .quotes__content .quotes__text{font-size:24px;line-height:28px;}.nquotes .quotes__container .quotes__content .quoter__info{padding-top:20px;}.nquotes .quotes__container .quotes__content:before{top:-30px;}}" +
                "</style></head><body style=\"" +
                "font-family: arial\"" +
                " link=\"#5f9cc7\">" +
                url +
                "<script type=\"text/javascript\">" +
                " var iframesrc = document.querySelectorAll(\"iframe[src*='www.facebook.com']\");" +
                "for(var idx=0;idx" +
                " < iframesrc.length;idx++){" +
                "var url_string = iframesrc[idx].src;" +
                "var url = new URL(url_string);" +
                "var hheight = iframesrc[idx].height;" +
                "var wwidth = url.searchParams.get(\"width\");" +
                "if(hheight == wwidth){iframesrc[idx].classList.add('iframesqu')" +
                "}" +
                "else if(hheight > wwidth){" +
                "iframesrc[idx].classList.add('iframepotr')" +
                "}" +
                "else{" +
                "iframesrc[idx].classList.add('iframeland')" +
                "}" +
                "}</script></html>"

        // The client also implements TopNewsView; only onVideoDetailLoaded and the page and link
        // callbacks do any work.
        webView.webViewClient = object : WebViewClient(), TopNewsView {

            override fun onTopNewsLoaded(topNewsApiResponse: TopNewsApiResponse?) {
            }

            override fun onWeatherLoaded(weatherResponse: WeatherResponse?) {
            }

            // Proceeds only when the first data entry exists and has a non-empty URL. It then
            // builds a Video from that entry, with the id fixed to ArticleAdapter.VIDEO_ID, and
            // adds a VideoDetailFragment through the host fragment. The push is skipped when no
            // host fragment was given.
            override fun onVideoDetailLoaded(videoDetailResponse: VideoDetailResponse?) {
                if (videoDetailResponse != null && videoDetailResponse.data != null && videoDetailResponse.data.getOrNull(0) != null
                    && !TextUtils.isEmpty(videoDetailResponse.data[0].getVUrl())
                ) {
                    val vUrl: String = videoDetailResponse.data[0].getVUrl()
                    if (!TextUtils.isEmpty(videoDetailResponse.data[0].getVUrl())) {
                        val vDownloadUrl: String = videoDetailResponse.data[0].getVDownloadUrl()
                        val videoDetailFragment =
                            VideoDetailFragment()
                        val bundle = Bundle()
                        val video = Video()
                        video.videoId = ArticleAdapter.VIDEO_ID
                        video.setVDownloadUrl(vDownloadUrl)
                        video.setVUrl(vUrl)
                        video.videoTitle = videoDetailResponse.data[0].videoTitle
                        video.vIsDefaultPlayer = videoDetailResponse.data[0].vIsDefaultPlayer
                        video.vRatio = videoDetailResponse.data[0].vRatio
                        bundle.putParcelable("videos", video)
                        bundle.putString("from", "fromArticleDetailvideo")
                        videoDetailFragment.arguments = bundle
                        pagerParentFragment?.addCommentFragment(
                            videoDetailFragment,
                            "video_detail_video"
                        )
                    }
                }
            }

            override fun onBlogLoaded(blogBase: BlogBase?) {
            }

            override fun onPageCommitVisible(view: WebView, url: String?) {
                super.onPageCommitVisible(view, url)
            }

            // Hides the WebView behind the shimmer while content loads, so partly rendered pages
            // are not shown.
            override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
                shimmerLayout.visibility = View.VISIBLE
                webView.visibility = View.GONE
                super.onPageStarted(view, url, favicon)
                pageLoaded = false // mark page not yet loaded
            }

            // Shows the WebView again and marks the page done; bind() skips reloading from now
            // until recycle() or a new page start.
            override fun onPageFinished(view: WebView, url: String) {
                webView.visibility = View.VISIBLE
                shimmerLayout.visibility = View.GONE
                super.onPageFinished(view, url)
                pageLoaded = true // mark page loaded
            }

            override fun onBlogError(apiError: ApiError?) {
            }

            override fun onTopNewsError(apiError: ApiError?) {
            }

            // Returns true on every path, so the WebView never navigates away from the article
            // itself. Each tapped link is passed to a listener or opened externally.
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                if (request != null) {
                    try {
                        // Empty URLs are ignored.
                        if (request.url.toString().length > 0) {
                            val linkUrl: String = request.url.toString()
                            ArticleAdapter.VIDEO_ID
                            AppLogger.logDebugTagged("LINK_CLICK", linkUrl)

                            // Matching on host plus path ignores scheme and query, so the callback
                            // link matches over http or https and with any parameters.
                            val hostAndPath = extractHostAndPath(linkUrl)

                            // The checks run in order and the first match wins. The callback path
                            // goes to the adapter listener with action 15, article-domain links go
                            // to the share-link listener, and the listed store and widget links
                            // and everything else open through ACTION_VIEW.
                            if (hostAndPath == "opinion.intoday.in/new/amp/comment/sso/get") {
                                // Comment SSO callback link
                                listener.onActionSelected(15)
                            } else if (isArticleLinkHost(linkUrl)) {
                                shareLinkAPIListener.onLinkClicked(linkUrl)
                            } else if (linkUrl.contains("market://") ||
                                linkUrl.contains("https://go.onelink.me/pHdP/ITWidget") ||
                                linkUrl.contains(
                                    "api.wo-cloud.com"
                                )
                            ) {
                                // This branch starts the intent through the context cast to
                                // Activity.
                                val browserIntent =
                                    Intent(Intent.ACTION_VIEW)
                                browserIntent.data = Uri.parse(linkUrl)

                                (context as Activity?)!!.startActivity(browserIntent)
                            } else {
                                // Any other link is handed to whatever app handles ACTION_VIEW for
                                // it.
                                val browserIntent =
                                    Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
                                context.startActivity(browserIntent)
                            }
                        }
                    } catch (e: Throwable) {
                        // Failures such as no app handling the intent or a failed cast are only
                        // logged. The tap is still consumed, because true is returned below.
                        AppLogger.logError(e.message)
                    }
                }

                return true
            }
        }
        // Relative URLs in the markup resolve against this fixed https base, and the page runs
        // with that origin. The empty last argument is used as the history URL.
        webView.loadDataWithBaseURL("https://twitter.com/", html, "text/html", "UTF-8", "")
        // The page's media may play without a tap, so focus is taken with this holder's listener,
        // which pauses the page while another app holds focus; recycle() gives it up. Ducking
        // lets the other embeds of the article, each holding focus alike, keep playing.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
    }

    /**
     * Records when the holder was last bound and loads the article's value as HTML unless the
     * current page has finished loading. A bind that arrives while a load is still running starts
     * it again, because the flag is set only at finish. A null value loads nothing and leaves the
     * previous content.
     */
    override fun bind(article: Article, position: Int) {
        lastBindTime = System.currentTimeMillis()

        // Only load if the page is not yet loaded
        if (!pageLoaded) {
            article.value?.let { loadArticleHtml(it.toString(), itemView.context) }
        }
    }

    /**
     * Clearing pageLoaded makes the next bind load the new article's content instead of keeping
     * the old page.
     */
    override fun recycle() {
        super.recycle()
        pageLoaded = false
        abandonAudioFocus()
    }

    /**
     * Pauses the WebView; any error is logged rather than thrown, because this can run from the
     * audio-focus callback.
     */
    fun pauseWebView() {
        try {
            webView.onPause()
        } catch (t: Throwable) {
            AppLogger.logError("Exception in onPauseWebView " + t.message)
        }
    }

    /**
     * Called when audio focus is regained, to undo pauseWebView().
     */
    fun resumeWebView() {
        webView.onResume()
    }

    /**
     * Releases the request made in loadArticleHtml by passing back the same listener instance.
     */
    fun abandonAudioFocus() {
        audioManager.abandonAudioFocus(audioFocusListener)
    }

    private fun isArticleLinkHost(url: String): Boolean {
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return listOf("drarotor.in", "aajtak.intoday.in", "m.aajtak.in")
            .any { host == it || host.endsWith(".$it") }
    }

    fun extractHostAndPath(url: String): String {
        val uri = Uri.parse(url)
        val host = uri.host ?: ""
        val path = uri.path ?: ""
        return "$host$path"
    }
}
