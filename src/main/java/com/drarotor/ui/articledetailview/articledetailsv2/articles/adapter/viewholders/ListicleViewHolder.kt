/*
 * Renders a listicle article in the article-detail list. bind reads the saved font-size choice,
 * sizes the title, picks a CSS font size and then posts populateListicles to the main thread.
 * populateListicles adds one inflated row per ListicleData entry to itemsContainer. Each row has
 * its own WebView, which loads an HTML page built from the entry's description, a shared CSS block
 * and an edition-specific part: either embed-sizing scripts or a numbered layout. ArticleWebClient
 * is attached to every row's WebView and routes link taps to the listener or to ACTION_VIEW
 * intents, and its video-detail callback opens a VideoDetailFragment through the host fragment.
 * fontSize is state shared between bind and the posted rendering, so bind must set it first.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.annotation.TargetApi
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.videodetail.VideoDetailFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.article.newsarticle.ListicleData
import com.drarotor.vo.article.newsarticle.Listicles
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.topnews.weather.WeatherResponse
import com.drarotor.vo.videolist.Video
import app.article.callback.ActionListener
import java.util.Locale

/**
 * shareLinkAPIListener and articleDetailsFragment are read by ArticleWebClient through the holder,
 * for own-site link taps and for reaching the host fragment that shows the video screen.
 */
class ListicleViewHolder(itemView: View, val shareLinkAPIListener: ActionListener, private val articleDetailsFragment: ArticleDetailFragment) :
    ArticleDetailViewHolder(itemView) {
    /**
     * Parent that receives one inflated row per listicle entry. It is emptied before each
     * population and on recycle, so rows from an earlier bind never stay next to new ones.
     */
    private val itemsContainer: LinearLayout = itemView.findViewById(R.id.ll_listicle_items)
    private val titleView: TextView = itemView.findViewById(R.id.txt_listicle_title)
    /**
     * Page fragments joined around the CSS and body content: htmlHead opens the head, bodyHead
     * closes it and opens a body using the 'arial' family that baseCss declares, and htmlTail
     * closes the document.
     */
    private val htmlHead: String = "<html><head>"
    private val htmlTail: String = "</html>"
    private val bodyHead: String = "</head><body style=\"font-family: arial\" link=\"#5f9cc7\">"
    /**
     * Set to true at the end of populateListicles, after every row has been added.
     */
    private var rendered = false
    /**
     * CSS body font size, written by bind from the saved preference and read by populateListicles
     * when building baseCss, so the initial 20 is replaced before any rendering.
     */
    private var fontSize = 20

    /**
     * Preference value 1 selects the small title dimension and 3 the large one. Any other value,
     * including the default 2 when nothing is saved, selects the middle one.
     */
    override fun bind(article: Article, index: Int) {
        var sharedPrefs: SharedPreferences? = null
        // The same preferences file and key are read again by populateListicles, so the title and
        // the row labels follow one saved choice.
        sharedPrefs = itemView.context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
        val textSize = sharedPrefs.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)
        when (textSize) {
            1 -> {
                titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.listicle_title_size_1)
                )
            }

            3 -> {
                titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.listicle_title_size_5)
                )
            }

            else -> {
                titleView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    itemView.context.resources.getDimension(R.dimen.listicle_title_size_3)
                )
            }
        }

        // Same preference mapped to the CSS body size used in the row pages: 1 gives 14, 3 gives
        // 23 and anything else 19. The number goes into the style without a unit, e.g.
        // font-size:19.
        fontSize = when (textSize) {
            1 -> {
                14
            }
            3 -> {
                23
            }
            else -> {
                19
            }
        }

        // Only a Listicles value is rendered. Any other value type leaves itemsContainer as it is.
        when (article.value) {
            is Listicles -> {
                // Rendering is posted to the main looper rather than run inline, so it happens
                // after bind returns, with fontSize already set above.
                Handler(Looper.getMainLooper()).post {
                    populateListicles(article, this, sharedPrefs)
                }
            }
        }
    }

    /**
     * Clears the listicle rows so a reused holder starts empty before its next bind.
     */
    override fun recycle() {
        super.recycle()
        itemsContainer.removeAllViews()
    }

    /**
     * Replaces only the final occurrence of oldValue, and returns the text unchanged when oldValue
     * is absent. Example: replaceLast("a-b-c", "-", "+") finds index 3 and returns "a-b" + "+" +
     * "c" = "a-b+c".
     */
    private fun replaceLast(text: String, oldValue: String, newValue: String): String {
        val lastIndex = text.lastIndexOf(oldValue)
        return if (lastIndex < 0) text else text.substring(
            0,
            lastIndex
        ) + newValue + text.substring(lastIndex + oldValue.length)
    }

    /**
     * One instance is created per row WebView. It reaches the holder's listener, context and
     * fragment, and of the TopNewsView callbacks only onVideoDetailLoaded has a body.
     */
    class ArticleWebClient(private val holder: ListicleViewHolder) : WebViewClient(), TopNewsView {
        override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {

        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun onPageCommitVisible(view: WebView, url: String?) {
            super.onPageCommitVisible(view, url)

        }

        // Own site links go to the listener, store and widget links open through the activity, the rest open externally
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {

            // With a null or empty URL nothing is opened. In every case the method returns true,
            // so the WebView itself never navigates to a tapped link.
            if (request != null) {
                try {
                    if (request.url.toString().isNotEmpty()) {
                        val url = request.url.toString()
                        AppLogger.logDebugTagged("LINK_CLICK", url)
                        // Matching is by substring anywhere in the URL, so a listed host appearing
                        // only in a query string also counts as an own-site link.
                        if ((url.contains("newsportal.example")) || (url.contains("hindinews.example") || (url.contains(
                                "m.hindiportal.example"
                            )))) {
                            if (url != "") {
                                holder.shareLinkAPIListener.onLinkClicked(url)
                            }
                        } else if ((url.contains("market://")) || (url.contains("https://go.onelink.me/pHdP/ITWidget")) || (url.contains(
                                "api.wo-cloud.com"
                            ))
                        ) {
                            // Store and widget links open as ACTION_VIEW with the URL as intent
                            // data, started from the row's context cast to Activity.
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.data = Uri.parse(url)
                            (holder.itemView.context as Activity).startActivity(intent)
                        } else {
                            // Every other link opens in whichever external app handles the URI,
                            // started from the row's context.
                            val intent = Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(url)
                            )
                            holder.itemView.context.startActivity(intent)
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure, such as no app handling the intent, is only logged, and the tap
                    // then does nothing.
                    AppLogger.logError(e.message)
                }
            }
            return true
        }

        override fun onTopNewsLoaded(response: TopNewsApiResponse?) {


        }

        override fun onTopNewsError(error: ApiError?) {


        }

        override fun onWeatherLoaded(response: WeatherResponse?) {

        }

        /**
         * Opens the video screen only when the response has a first entry with a non-empty video
         * URL. Otherwise it returns without any effect.
         */
        override fun onVideoDetailLoaded(response: VideoDetailResponse?) {


            if (response?.data != null && response.data.getOrNull(0) != null && !TextUtils.isEmpty(
                    response.data[0].getVUrl()
                )
            ) {
                val videoUrl = response.data[0].getVUrl()

                if (!TextUtils.isEmpty(response.data[0].getVUrl())) {
                    val downloadUrl = response.data[0].getVDownloadUrl()

                    // Builds a Video from the first entry's URL, download URL, title, player flag
                    // and ratio, with the fixed id ArticleAdapter.VIDEO_ID. It is passed under
                    // "videos", together with a "from" marker, as the fragment's arguments.
                    val videoDetailFragment = VideoDetailFragment()
                    val args = Bundle()
                    val video = Video()
                    video.videoId = ArticleAdapter.VIDEO_ID
                    video.setVDownloadUrl(downloadUrl)
                    video.setVUrl(videoUrl)
                    video.videoTitle = response.data[0].videoTitle
                    video.vIsDefaultPlayer = response.data[0].vIsDefaultPlayer
                    video.vRatio = response.data[0].vRatio
                    args.putParcelable("videos", (video))
                    args.putString("from", "fromArticleDetailvideo")
                    videoDetailFragment.arguments = args
                    // Requires the article fragment's parent to be an ArticleDetailHostFragment;
                    // the cast throws ClassCastException otherwise.
                    val parentFragment =
                        this@ArticleWebClient.holder.articleDetailsFragment.parentFragment as ArticleDetailHostFragment

                    parentFragment.addCommentFragment(videoDetailFragment, "video_detail_video")
                }
            }
        }

        override fun onBlogLoaded(response: BlogBase?) {
        }

        override fun onBlogError(error: ApiError?) {

        }
    }

    /**
     * Rebuilds itemsContainer from scratch: it clears the container, then adds one row per entry
     * in list order. bind passes the holder itself as holder.
     */
    private fun populateListicles(
        article: Article,
        holder: ListicleViewHolder,
        preferences: SharedPreferences?
    ) {
        var sharedPrefs = preferences
        val listiclesData = article.value as Listicles
        holder.titleView?.text = listiclesData.title

        // Copies the entries into a new list. The loop and the indexOf lookups for numbering and
        // the divider all work on this copy.
        val items: MutableList<ListicleData> = mutableListOf<ListicleData>().apply { addAll(listiclesData.data) }
        holder.itemsContainer.removeAllViews()
        for (item in items) {
            // Inflated with no parent, then added to itemsContainer at the end of each iteration.
            val itemView = View.inflate(holder.itemView.context, R.layout.item_listicle_item, null)
            // Preferences are fetched again from the same file bind used, so the per-row label
            // size matches the title size choice.
            sharedPrefs =
                holder.itemView.context.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
            val typeView = itemView.findViewById<CustomFontTextView>(R.id.txt_type)
            val descriptionView = itemView.findViewById<WebView>(R.id.txt_description)
            val typeViewLayout = itemView.findViewById<LinearLayout>(R.id.ll_type_layout)
            val bulletListView = itemView.findViewById<CustomFontTextView>(R.id.txt_bullet)
            val dividerView = itemView.findViewById<View>(R.id.divider_view)

            // Each row's WebView is configured separately. JavaScript and DOM storage are on so
            // the page's scripts can run, and LOAD_NO_CACHE makes loads skip the cache.
            val webSettings: WebSettings = descriptionView.settings
            webSettings.defaultTextEncodingName = "utf-8"

            val fontAssetPath = holder.itemView.context.getString(R.string.font_asset)
            webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            descriptionView.isFocusable = true
            webSettings.domStorageEnabled = true
            webSettings.javaScriptEnabled = true

            webSettings.allowContentAccess = true
            webSettings.javaScriptCanOpenWindowsAutomatically = true
            webSettings.loadsImagesAutomatically = true
            webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

            // The !! holds because sharedPrefs was assigned from getSharedPreferences earlier in
            // this iteration.
            val textSize = sharedPrefs!!.getInt(
                CustomFontTextView.KEY_NEW_FONT_SIZE,
                2
            )
            // The type label uses the same 1/3/other mapping as the title, with the image-credit
            // dimensions; the bullet view is only checked for presence here.
            if (bulletListView != null && typeView != null) {
                when (textSize) {
                    1 -> {
                        typeView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.itemView.context.resources.getDimension(R.dimen.article_detail_image_credit_size_1)
                        )
                    }
                    3 -> {
                        typeView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.itemView.context.resources.getDimension(R.dimen.article_detail_image_credit_size_5)
                        )
                    }
                    else -> {
                        typeView.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            holder.itemView.context.resources.getDimension(R.dimen.article_detail_image_credit_size_3)
                        )
                    }
                }
            }


            // The type label shows in upper case only for a non-empty type. A null or empty type
            // hides the whole type layout.
            if (typeView != null && typeViewLayout != null) {
                if (item?.type != null) {

                    if (item.type?.isNotEmpty() == true) {
                        typeView.text = item.type?.uppercase(Locale.getDefault())
                        typeViewLayout.visibility = View.VISIBLE
                    } else {
                        typeViewLayout.visibility = View.GONE
                    }
                } else {
                    typeViewLayout.visibility = View.GONE
                }
            }


            val listicleHtml: String
            val position: Int
            val positionNumber: String
            val positionDescription: String

            // Colours become CSS hex by masking off the alpha byte. Example: 0xFF336699 and
            // 0xffffff gives 0x336699, which is formatted as #336699.
            val listicleColor =
                String.format(
                    "#%06x",
                    ContextCompat.getColor(holder.itemView.context, R.color.listicle_color) and 0xffffff
                )
            val appBackColors =
                String.format(
                    "#%06x",
                    ContextCompat.getColor(holder.itemView.context, R.color.app_bg_color) and 0xffffff
                )

            // Shared page CSS. It declares the 'arial' family from the asset named by
            // R.string.font_asset, then applies fontSize, the listicle colour and the app
            // background to body with small top margin and none on the sides.
            val baseCss =
                "<style>@font-face {font-family: 'arial';src: url('file:///android_asset/" + fontAssetPath + "');} body {  font-size:" + fontSize + ";letter-spacing:0.1px;font-weight:semibold; margin-top: 5px; margin-bottom: 0px; margin-right: 0; margin-left: 0; color: " + listicleColor + "; background:" + appBackColors + ";}</style>"
            // Hindi edition page: the description is used as is (empty when null), with no
            // position number. A script adds one of the square, portrait or landscape classes to
            // each Facebook iframe by comparing its height attribute with the width query
            // parameter, and the tweet and Instagram embed scripts load asynchronously.
            listicleHtml = if (AppHelper.isHindiEdition()) {
                (htmlHead + baseCss + "<style>" + "\n" + "{ margin:0; padding:0} " +
                        ".allVideoSection{margin:10px auto; }" +
                        ".iframepotr{ width:100%!Important;height: calc(100vw * 1.3)}" + "\n" +
                        ".iframeland{ width:100%!Important;height: calc(100vw * 0.7)}" + "\n" +
                        ".iframesqu{width:100%!Important;height: calc(100vw)}" + "\n" +
                        "iframe[src*=\"https://www.youtube.com/\"]" + "\n" +
                        "{ width:100%;height: calc(100vw * 0.5625)}" + "\n" +
                        "iframe[src*=\"https://hindinews.example/embed/\"]" + "\n" +
                        "{width: 100%; height: calc(100vw * 0.75)}" + "" +
                        "p" + "\n" + "{margin:1em 0}" + "\n" + "</style>" +
                        bodyHead + (item.description ?: "") + "<script>" + "\n" +
                        "var iframesrc = document.querySelectorAll(\"iframe[src*='www.facebook.com']\");" + "\n" +
                        "for(var idx=0;idx < iframesrc.length;idx++){" + "\n" +
                        "var url_string = iframesrc[idx].src;" + "\n" +
                        "var url = new URL(url_string);" + "\n" +
                        "var hheight = iframesrc[idx].height;" + "\n" +
                        "var wwidth = url.searchParams.get(\"width\");" + "\n" +
                        "if(hheight == wwidth)" + "\n" +
                        "{ iframesrc[idx].classList.add('iframesqu') }" + "\n" +
                        "else if(hheight > wwidth)" + "\n" +
                        "{ iframesrc[idx].classList.add('iframepotr') }" + "\n" +
                        "else" + "\n" + "{ iframesrc[idx].classList.add('iframeland') }}" + "\n" + "</script>" + " " +
                        "<script async src=\"https://platform.twitter.com/widgets.js\" charset=\"utf-8\"></script>" + " " +
                        "<script async defer src=\"https://instagram.com/embed.js\"></script>" +
                        htmlTail)
            } else {
                // indexOf returns the first entry equal to this one, so entries that compare equal
                // share the first one's number.
                position = items.indexOf(item)
                // Numbers are one-based and padded to two digits: index 0 shows 01, index 8 shows
                // 09 and index 9 shows 10.
                positionNumber = if (position + 1 < 10) "0" + (position + 1) else "" + ((position + 1))
                // A null description is replaced on the entry itself with an empty string. That is
                // why the !! below cannot fail, and the entry keeps the empty value afterwards.
                if (item?.description == null) {
                    item?.description = ""
                }
                positionDescription = item?.description!!
                // Non-Hindi page: a large red bold number floats left of the trimmed description.
                // The number uses the InterTightBlack face and the description's paragraphs use
                // InterTight from this asset, and the CSS also styles images, iframes and quote
                // blocks.
                val fontFileName: String =  "font_medium.ttf"

                (htmlHead + baseCss + "<style> *{ margin:0; padding:0}" + "" +
                        ".allVideoSection{margin:10px auto; }" +
                        ".iframepotr{ width:100%!Important;height: calc(100vw * 1.7425)}" +
                        ".iframeland{ width:100%!Important;height: calc(100vw * 0.5625)}" +
                        ".iframesqu{width:100%!Important;height: calc(100vw)}" +
                        "iframe[src*=\"https://www.youtube.com/\"]" + "" +
                        "{ width:100%;height: calc(100vw * 0.5625)}" + "" +
                        "iframe[src*=\"https://www.newsportal.example/\"]" + "" +
                        "{width: 100%; height: calc(100vw * 0.75)}" + "" +
                        " p {margin:1em 0}" +
                        "*,*::before,*::after{-webkit-box-sizing:border-box;-moz-box-sizing:border-box;box-sizing:border-box;}" +
                        "img{max-width:100%;display:block;}" +
                        ".itgimage{margin-bottom:20px;}" +
                        ".itgimage img{width:100%;height:auto;-webkit-border-radius:5px;-moz-border-radius:5px;border-radius:5px;}" +
                        ".story__content__body .description .itgimage{position:relative;cursor:pointer;}" +
                        ".itgimage:after{position:absolute;top:10px;right:10px;cursor:pointer;background-color:rgba(0,0,0,.5);width:60px;height:60px;text-align:center;-webkit-border-radius:100%;-moz-border-radius:100%;border-radius:100%;padding-top:19px;-webkit-box-sizing:border-box;-moz-box-sizing:border-box;box-sizing:border-box;content:\"\";background-image:url(data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAABQAAAAUCAMAAAC6V+0/AAAASFBMVEX////29fP////19fPZ2NTY2NPz8vHa2tTa2dTz8/HR0Mjd29bT0cnOy8fa2NXPzMj09PLc2tbb2db08/Ld2tXd2tfg3dn19POUWYfBAAAAAXRSTlMAQObYZgAAAAFvck5UAc+id5oAAABPSURBVBjTtdA3AoRAEMRAIbznDPD/nxLvMgEJyrrChqRCVbLKCImwCrC2osmwtQP6xAZH7k283RzY4prsDfj4zQ748XcPXjmeXIXqGWGuF/cLAYKD++yMAAAAAElFTkSuQmCC);background-repeat:no-repeat;background-position:center;display:none;}" +
                        ".story__content__body .description .itgimage:hover:after{display:block;pointer-events:none;}" +
                        ".nquotes{width:100%;margin-bottom:20px;}" +
                        ".nquotes .quotes__container{border:1px solid #e2e2e2;background-color:#F7F9FA;padding:50px 20px 30px;display:-webkit-box;display:-webkit-flex;display:-moz-box;display:-ms-flexbox;display:flex;-webkit-border-radius:10px;-moz-border-radius:10px;border-radius:10px;}" +
                        ".nquotes .quotes__container .quotes__photo{margin-right:15px;-webkit-flex-basis:80px;-ms-flex-preferred-size:80px;flex-basis:80px;-webkit-flex-shrink:0;-ms-flex-negative:0;flex-shrink:0;}" +
                        ".nquotes .quotes__container .quotes__photo:empty,.nquotes .quotes__container .quotes__content .quoter__info .quotername:empty,.nquotes .quotes__container .quotes__content .quoter__info .quoterdesignation:empty{display:none;}" +
                        ".nquotes .quotes__container .quotes__photo img{-webkit-border-radius:100%;-moz-border-radius:100%;border-radius:100%;border:1px solid #e2e2e2;height:auto;}" +
                        ".nquotes .quotes__container .quotes__photo .itgimage{margin-bottom:0;}" +
                        ".nquotes .quotes__container .quotes__photo .itgimage:hover:after{display:none;}" +
                        ".nquotes .quotes__container .quotes__content{position:relative;width:100%; padding-left:5px}" +
                        ".nquotes .quotes__container .quotes__content .quotes__text{font-size:18px;line-height:24px;color:#1a1d24;font-weight:600;}" +
                        ".nquotes .quotes__container .quotes__content .quoter__info{text-align:right;padding-top:15px;}" +
                        ".nquotes .quotes__container .quotes__content .quoter__info .quotername{font-size:14px;line-height:20px;font-weight:700;color:#666;font-style:italic;}" +
                        ".nquotes .quotes__container .quotes__content .quoter__info .quotername:before{content:\"-\";padding-right:5px;}" +
                        ".nquotes .quotes__container .quotes__content .quoter__info .quoterdesignation{font-size:14px;line-height:20px;font-weight:400;color:#666;font-style:italic;}" +
                        ".nquotes .quotes__container .quotes__content:before{content:\"\";display:block;background-image:url(data:image/svg+xml;base64,PHN2ZyB4bWxucz0iaHR0cDovL3d3dy53My5vcmcvMjAwMC9zdmciIHdpZHRoPSIzMi42NiIgaGVpZ2h0PSIyNC4xODgiIHZpZXdCb3g9IjAgMCAzMi42NiAyNC4xODgiPjxkZWZzPjxzdHlsZT4uYXtmaWxsOiNmY2FmMmQ7fTwvc3R5bGU+PC9kZWZzPjxwYXRoIGNsYXNzPSJhIiBkPSJNLTE1LjY4LTM0LjEzN0ExNS4yNTgsMTUuMjU4LDAsMCwxLTEzLjEtNDIuMDY0cTIuNTg0LTQuMiw5LjMzNC03LjY4MmwuODQ0LDEuNTgyQTQwLjQsNDAuNCwwLDAsMC03LjkxLTQ0LjE1NnEtMi44NDgsMi45MTgtMi44NDgsNS41OWExLjIzLDEuMjMsMCwwLDAsLjUyNywxLjIsMS44NTQsMS44NTQsMCwwLDAsLjkxNC4zMTYsMTcuMzE4LDE3LjMxOCwwLDAsMSwxLjc1OC0uMTc2QTQuNyw0LjcsMCwwLDEtMy44NjctMzUuNmE1Ljc3Myw1Ljc3MywwLDAsMSwxLjQ0MSwzLjk1NUE2LjIxMiw2LjIxMiwwLDAsMS00LjAwOC0yNy4zYTUuNiw1LjYsMCwwLDEtNC4zNTksMS43NEE2LjY1OSw2LjY1OSwwLDAsMS0xMy42NTgtMjcuOSw5LjIwOSw5LjIwOSwwLDAsMS0xNS42OC0zNC4xMzdabTE5LjQwNiwwYTE0LjgzOCwxNC44MzgsMCwwLDEsMi43NDItOC4xMjFxMi43NDItNC4xODQsOS4xNzYtNy40ODhsLjg0NCwxLjU4MmEzNy4yLDM3LjIsMCwwLDAtNC44NTIsMy45cS0yLjk4OCwyLjk4OC0yLjk4OCw1LjU1NWExLjc4NywxLjc4NywwLDAsMCwuMzg3LDEuMiwxLjMwOSwxLjMwOSwwLDAsMCwxLjA1NS40NTcsMTcuMzE4LDE3LjMxOCwwLDAsMSwxLjc1OC0uMTc2LDQuNzM3LDQuNzM3LDAsMCwxLDMuNjc0LDEuNjE3LDUuNzE1LDUuNzE1LDAsMCwxLDEuNDU5LDMuOTczLDYuMDczLDYuMDczLDAsMCwxLTEuNjE3LDQuNDEyLDUuODMzLDUuODMzLDAsMCwxLTQuMzk1LDEuNjcsNi42LDYuNiwwLDAsMS01LjItMi4zMzhBOS4xNTcsOS4xNTcsMCwwLDEsMy43MjctMzQuMTM3WiIgdHJhbnNmb3JtPSJ0cmFuc2xhdGUoMTUuNjggNDkuNzQ2KSIvPjwvc3ZnPg==);width:33px;height:24px;position:absolute;top:-35px;left:0;}" +
                        "@media (min-width:1025px){" +
                        ".nquotes{max-width:500px;margin-left:auto;margin-right:auto;}" +
                        ".nquotes .quotes__container{padding:46px 20px 20px;}" +
                        ".nquotes .quotes__container .quotes__photo{padding-right:20px;}" +
                        ".nquotes .quotes__container .quotes__content .quotes__text{font-size:24px;line-height:28px;}" +
                        ".nquotes .quotes__container .quotes__content .quoter__info{padding-top:20px;}" +
                        ".nquotes .quotes__container .quotes__content:before{top:-30px;}" +
                        "}" +
                        "</style>" + bodyHead + "<div>" +
                        "    <style>" +
                        "        @font-face {" +
                        "            font-family: 'InterTight';" +
                        "            src: url('file:///android_asset/" + fontFileName + "') format('truetype');" +
                        "        }" +
                        "        .para-container p {" +
                        "            margin: 0;" +
                        "            line-height: 28px;" +
                        "            font-weight: 400;" +
                        "            letter-spacing:0.1px;" +
                        "            font-family: 'InterTight', sans-serif;" +
                        "        }" +
                        "    </style>" +
                        "<div>" +
                        "<style>" +
                        "        @font-face {" +
                        "            font-family: 'InterTightBold';\n" +
                        "            src: url('file:///android_asset/InterTightBlack.ttf') format('truetype');\n" +
                        "            font-weight: bold;" +
                        "        }" +
                        "    </style>" +
                        "    <div style=\"font-size: 54px;" +
                        "    line-height:40px;" +
                        "    float: left;" +
                        "    padding-top: 8px;" +
                        "    padding-right: 20px;" +
                        "    letter-spacing:0.5px;" +
                        "    font-family: 'InterTightBold';\">" +
                        "        <span style=\"color:#CC0000;\">" +
                        "        <strong >" + positionNumber + "</strong>" +
                        "        </span>" +
                        "    </div>" +
                        "    <div style=\"width:100%;\" class=\"para-container\">" +
                        positionDescription.trim().toString() +
                        "    </div>" +
                        "</div>"
                        )
            }

            // A fresh client per row ties link taps and video callbacks in that WebView back to
            // this holder.
            descriptionView?.webViewClient = ArticleWebClient(holder)
            // The page is loaded with the twitter.com base URL, so relative URLs in the
            // description resolve against that origin; the empty last argument is the history URL.
            descriptionView?.loadDataWithBaseURL("https://twitter.com/", listicleHtml, "text/html", "UTF-8", "")

            when {
                // The divider is hidden only under the entry whose first matching index is the
                // last one, and shown under every other entry. For example, with 4 entries, index
                // 3 has no divider.
                items.indexOf(item) == items.size.minus(1) -> {
                    dividerView?.visibility = View.GONE
                }
                else -> {
                    dividerView?.visibility = View.VISIBLE
                }
            }

            // Rows are appended in loop order, so the container matches the entry order of the
            // list.
            holder.itemsContainer?.addView(itemView)

        }
        // Marks the holder as rendered only after every entry has been added.
        holder.rendered = true
    }
}
