/*
 * Renders one blog entry as a list row. Binding takes the BlogContent held in the Article and sets
 * the first and last dividers, the title and the formatted update time. It then wraps the entry's
 * HTML in a page with theme-coloured styles and an iframe-sizing script and loads it into the web
 * view. The web view's settings and link-handling client are set once, from init, and every later
 * bind reuses them. Touch state reported by the custom web view goes to the OnTouchStateListener,
 * and the share icon builds its share data from the same content.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.util.AppHelper
import com.drarotor.util.CustomWebview
import com.drarotor.util.ShareHelper
import com.drarotor.util.WebViewUtils
import com.drarotor.vo.blogs.BlogContent
import com.drarotor.vo.share.ShareData
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BlogContentViewHolder(
    itemView: View,
    private val context: Context,
    private val touchListener: OnTouchStateListener
) : ArticleDetailViewHolder(itemView) {

    private val titleView: TextView = itemView.findViewById(R.id.tv_content_title)
    private val webView: CustomWebview = itemView.findViewById(R.id.blog_content_web_view)
    private val shareIcon: AppCompatImageView = itemView.findViewById(R.id.ic_share)

    private val dateView: TextView = itemView.findViewById(R.id.tv_date_content)
    private val timeView: TextView = itemView.findViewById(R.id.tv_time_content)
    private val bottomLastLineDivider: View = itemView.findViewById(R.id.v_bottom_last_line)
    private val firstItemDivider: View = itemView.findViewById(R.id.v_first_item_divider)

    /**
     * Declared above the init block, so it is already set when setupWebView assigns it, because
     * Kotlin runs property initializers and init blocks in textual order.
     */
    private val webViewClient  = LinkOpeningWebViewClient(itemView)
    /**
     * Receives the touch status that the web view reports through the listener that bind
     * registers.
     */
    interface OnTouchStateListener {
        fun onTouchStateChanged(isTouched: Boolean)
    }

    companion object {
        /**
         * Added after the theme stylesheet. It resets margins, spaces paragraphs, and gives
         * iframes full width with a height proportional to the viewport width;
         * FACEBOOK_IFRAME_SCRIPT applies the three iframe classes.
         */
        private const val CONTENT_STYLE = "<style> *{ margin:0; padding:0}.allVideoSection{margin:10px auto; }.iframepotr{ width:100%!Important;height: calc(100vw * 1.7425)}.iframeland{ width:100%!Important;height: calc(100vw * 0.5625)}.iframesqu{width:100%!Important;height: calc(100vw)}iframe[src*=\"https://www.youtube.com/\"]{ width:100%;height: calc(100vw * 0.5625)}iframe[src*=\"https://www.publisher.example/\"]{width: 100%; height: calc(100vw * 0.75)} p {margin:1em 0} </style>"
        /**
         * Placed at the end of the body so the iframes already exist when it runs. For each
         * Facebook iframe it compares the height attribute with the width query parameter and adds
         * iframesqu when they are equal, iframepotr when the height is larger, and iframeland
         * otherwise.
         */
        private const val FACEBOOK_IFRAME_SCRIPT = "<script type=\"text/javascript\"> var iframesrc = document.querySelectorAll(\"iframe[src*='www.facebook.com']\");for(var idx=0;idx < iframesrc.length;idx++){var url_string = iframesrc[idx].src;var url = new URL(url_string);var hheight = iframesrc[idx].height;var wwidth = url.searchParams.get(\"width\");if(hheight == wwidth){iframesrc[idx].classList.add('iframesqu')}else if(hheight > wwidth){iframesrc[idx].classList.add('iframepotr')}else{iframesrc[idx].classList.add('iframeland')}}</script>"
        /**
         * The arial family named here resolves to the bundled font, because the stylesheet built
         * in bind maps 'arial' to an asset file.
         */
        private const val BODY_OPEN_TAG = "</head><body style=\"font-family: arial\" link=\"#5f9cc7\">"
        private const val HTML_HEAD_OPEN = "<html><head>"
        private const val HTML_CLOSE = "</html>"

        /**
         * Copies the shareable fields of the BlogContent into ShareData, with the type fixed as
         * "blog" and the category as "Blog". The holder's context must be a FragmentActivity or
         * the cast throws.
         */
        private fun shareArticle(
            article: Article,
            holder: BlogContentViewHolder,
            it: View
        ) {
            val data =
                ShareData()
            val content: BlogContent =
                article.value as BlogContent
            data.setContentUrl(content.shareLink)
            data.setItemDesc(content.descWithouthtml)
            data.setItemID(content.id)
            data.setImageUrl(content.largeImage)
            data.setItemTitle(content.title)
            data.setItemType("blog")
            data.setMainCategoryTitle("Blog")
            ShareHelper.shareFromSource(
                holder.itemView.context as FragmentActivity, data
            )
        }
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss and keeps only the hour and minute, so a time part of 14:07:09
     * gives 14:07. A null input uses the current time, and an unparseable input returns an empty
     * string.
     */
    private fun formatTime(firstSent: String?) : String{
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", AppHelper.getAppLocale())
        var formattedTime: String? = null
        val dateTime = firstSent ?: dateTimeFormat.format(Date())

        dateTimeFormat.timeZone = TimeZone.getDefault()

        val timeFormat = SimpleDateFormat("HH:mm", AppHelper.getAppLocale())
        try {
            formattedTime = timeFormat.format(checkNotNull(dateTimeFormat.parse(dateTime)))
            return formattedTime
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        return formattedTime.orEmpty()
    }

    /**
     * Runs after every property initializer above, so all views and the client exist before the
     * web view is configured.
     */
    init {
        setupWebView()
        initExtras()
    }

    private fun initExtras() {

    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        with(webView.settings) {
            this.defaultTextEncodingName = "utf-8"
            this.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
        }
        webView.isFocusable = false
        webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
        webView.isClickable = true
        webView.settings.domStorageEnabled = true
        // JavaScript must be on for FACEBOOK_IFRAME_SCRIPT to classify the iframes.
        webView.settings.javaScriptEnabled = true
        webView.settings.allowContentAccess = true
        webView.isHorizontalScrollBarEnabled = true
        webView.isVerticalScrollBarEnabled = true
        webView.settings.javaScriptCanOpenWindowsAutomatically = true
        webView.settings.loadsImagesAutomatically = true
        // The web view takes no part in nested scrolling with its parents.
        webView.isNestedScrollingEnabled = false
        webView.webViewClient = webViewClient
    }

    override fun bind(article: Article, position: Int) {
        webView.visibility = View.VISIBLE
        dateView.visibility = View.VISIBLE
        val content: BlogContent = article.value as BlogContent
        // Comparing with true treats a null flag as false, so the first divider is hidden and the
        // last-line divider is shown.
        if (content.isFirstItem == true) {
            firstItemDivider.visibility = View.VISIBLE
        } else {
            firstItemDivider.visibility = View.GONE
        }
        if (content.isLastItem == true) {
            bottomLastLineDivider.visibility = View.GONE
        }else{
            bottomLastLineDivider.visibility = View.VISIBLE
        }

       // Only characters up to and including the space are trimmed before the emptiness check
       if (!content.title?.trim { it <= ' ' }.isNullOrEmpty()){
            titleView.text = content.title
           titleView.visibility = View.VISIBLE
       }else{
           titleView.visibility = View.GONE
       }

        // A new listener replaces the previous one on each bind, so touch reports always go to
        // this holder's listener.
        webView.setOnCancelTouchEvent( object :
            CustomWebview.OnCancelTouchListener {
            override fun onTouchReleased(status: Boolean) {
                touchListener.onTouchStateChanged(status)
                WebViewUtils.configure(this, status)
            }
        })
        // The output pattern prints a short month name, the day, the year and HH:mm, followed by
        // the literal text IST.
        val inputDateFormat = "yyyy-MM-dd HH:mm:ss"
        val inputFormat: DateFormat =
            SimpleDateFormat(inputDateFormat, Locale.getDefault())
        val outputDateFormat = "MMM d, yyyy HH:mm 'IST'"
        val outputFormat: DateFormat =
            SimpleDateFormat(outputDateFormat, Locale.getDefault())
        // Shown in timeView when updatedDatetime cannot be parsed.
        var formattedDate = "Invalid Date"
        try {
            val date = inputFormat.parse(content.updatedDatetime)
            formattedDate = outputFormat.format(checkNotNull(date))
        } catch (pe: ParseException) {
            pe.printStackTrace()
        }
        timeView.text = formattedDate

        // Masking with 0xffffff drops the alpha byte and %06x prints six lowercase hex digits, so
        // 0xFF1A2B3C becomes "#1a2b3c", a form CSS accepts.
        val colorText = String.format(
            "#%06x",
            ContextCompat.getColor(
                context,
                R.color.black_white
            ) and 0xffffff
        )
        val colorBg = String.format(
            "#%06x",
            ContextCompat.getColor(
                context,
                R.color.live_blog_item_bg_color
            ) and 0xffffff
        )
        // Takes the text and background colours from app resources so the page matches the row.
        val stylesheet = "<style>@font-face {font-family: 'arial';" +
                "src: url('file:///android_asset/InterTight-Medium.ttf');} " +
                "body { line-height:130% ; font-size: 100%;; " +
                "color: " + colorText + "; " +
                "background:" + colorBg + ";}</style>"
        // The theme styles come before CONTENT_STYLE in the head, and the script comes after the
        // content so it runs once the iframes are parsed.
        val html = HTML_HEAD_OPEN +
                stylesheet + CONTENT_STYLE + BODY_OPEN_TAG+ content.descWithhtml + FACEBOOK_IFRAME_SCRIPT + HTML_CLOSE

        // Relative and protocol-relative URLs in the content are resolved against this https base.
        webView.loadDataWithBaseURL("https://twitter.com/", html, "text/html", "UTF-8", "")

        // Rebound on each bind so a tap shares the article currently shown, not one from an
        // earlier recycle.
        shareIcon.setOnClickListener {
            shareArticle(article,this@BlogContentViewHolder, it)
        }

    }

    // Opens tapped links outside the web view instead of navigating inside it
    class LinkOpeningWebViewClient(private val itemView: View) : WebViewClient() {
        /**
         * Returning true for every request stops the web view from navigating, and any non-null
         * URL is opened through AppHelper with the row's context.
         */
        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?
        ): Boolean {
            if (!webResourceRequest?.url.isNull())
                AppHelper.openUrl(itemView.context, (webResourceRequest?.url).toString())
            return true
        }
    }
}
