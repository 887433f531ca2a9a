/*
 * Renders one HTML text block of an article into a text view and routes taps on its links.
 * bindArticleText sizes the text from the stored font preference, swaps the last red-square span
 * for a marker drawn as an image, and replaces link spans with non-underlined ones. It also
 * installs a click handler. That handler sends the listed hosts to a hyperlink API, scrolls to
 * another text block for in-article links, and opens everything else externally. API results
 * return through onArticleLoaded and onVideoDetailLoaded, which open fragments through the host
 * fragment using the context and externalUrl saved earlier. recycle clears that state.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ImageSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import com.google.gson.Gson
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.customize.UrlLinkMovementMethod
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleDataModel
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.home.LinkHandler
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.photoview.PhotoViewFragment
import com.drarotor.ui.topnews.ExternalStoryDetailFragment
import com.drarotor.ui.topnews.TopNewsLoader
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.videodetail.VideoDetailFragment
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.vo.photolist.Photos
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.topnews.weather.WeatherResponse
import com.drarotor.vo.videolist.Video
import unnamed.URLSpanNoUnderline

class ArticleTextViewHolder(itemView: View, private val pagerParentFragment: ArticleDetailHostFragment?) :
    ArticleDetailViewHolder(
        itemView
    ), TopNewsView, ArticleCallback2 {


    private val textView: CustomFontTextView = itemView.findViewById(R.id.tvTextView)
    /**
     * Set in bindArticleText and nulled in recycleView; the story and live-blog branches of
     * onArticleLoaded check it before opening anything.
     */
    private var context: Context? = null
    var sharedPreferences: SharedPreferences? = null
    /**
     * Last link sent to the hyperlink API. onArticleLoaded reads it for external-story pages, so a
     * second tap before the first response arrives overwrites it.
     */
    private var externalUrl = ""
    /**
     * Plain-text placeholder that survives HTML parsing, so its index can be found in the rendered
     * text and covered with an image span.
     */
    private val marker = "ITGDOT"
    /**
     * Matched literally against the article HTML; any difference in spacing or attribute order
     * means no match and no marker.
     */
    private val rectangleSpanHtml = "<span id=\"rectangle\" style=\"width:8px; height:8px; background-color:red; display:inline-block \"></span>"


    /**
     * Left empty; this holder renders through bindArticleText, which also takes the ender text.
     */
    override fun bind(article: Article, position: Int) {
    }

    override fun recycle() {
        super.recycle()
        recycleView()
    }

    /**
     * Must run before any link tap, because it sets context and the movement method that the click
     * callbacks rely on.
     */
    fun bindArticleText(article: Article, position: Int, bodyEnderText: String?) {

        context = itemView.context

        sharedPreferences = context?.getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
        // Defaults to 2 when no size was stored; the !! throws if the item view had no context.
        val fontSize = sharedPreferences!!.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)

        // Mapping: 1 uses size_1, 2 uses size_3, 3 uses size_5, and any other stored value falls
        // back to size_3.
        when (fontSize) {
            1 -> textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.article_detail_fact_text_size_1))
            2 -> textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.article_detail_fact_text_size_3))
            3 -> textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.article_detail_fact_text_size_5))
            else -> textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context!!.resources.getDimension(R.dimen.article_detail_fact_text_size_3))
        }

        // The last red square span is swapped for a text marker that is drawn as an image below
        if (article.value.toString().contains(rectangleSpanHtml) || article.value.toString().contains(marker)) {
            // article.value is written back, so a rebind already finds the marker and skips this.
            // With two red spans, only the second one becomes the marker and the first stays as
            // HTML.
            if (!article.value.toString().contains(marker)) {
                article.value = replaceLast(article.value.toString(), rectangleSpanHtml, marker)
            }

            // The ender line is shown only when the text carries the span or marker and the ender
            // text is non-empty; in every other case it is hidden.
            if (bodyEnderText != null && bodyEnderText.length > 0) {
                itemView.findViewById<TextView>(R.id.tv_text_ender).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_text_ender).text = bodyEnderText
            } else {
                itemView.findViewById<TextView>(R.id.tv_text_ender).visibility = View.GONE
            }
        } else {
            itemView.findViewById<TextView>(R.id.tv_text_ender).visibility = View.GONE
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Links are re-spanned only when both an opening "<a" and a closing "</a>" appear. The
            // cast to String throws if value holds another type, whereas the older-platform branch
            // uses toString.
            if ((article.value as String).contains("<a") && (article.value as String).contains("</a>")) {
                val spanned = HtmlCompat.fromHtml(article.value as String, HtmlCompat.FROM_HTML_MODE_COMPACT)
                val spannableString = SpannableString(spanned)
                textView.text = replaceUrlSpans(spannableString)
            } else {
                textView.text =
                    HtmlCompat.fromHtml(article.value as String, HtmlCompat.FROM_HTML_MODE_COMPACT)
            }
        } else {
            @Suppress("deprecation")
            textView.text = Html.fromHtml(article.value.toString())
        }
        try {
            // Indexed in the rendered text, not the HTML. indexOf gives -1 when there is no
            // marker, so the start check skips the image.
            val start = textView.getText().toString().indexOf(marker)
            val end: Int = start + marker.length
            if (start >= 0 && end >= 0) {
                val markerIcon = ContextCompat.getDrawable(context!!, R.drawable.red_square_24)!!
                // The icon is a square 20 px smaller than the line height; for example, a line
                // height of 60 gives 40 by 40.
                markerIcon.setBounds(0, 0, textView.lineHeight - 20, textView.lineHeight - 20)
                val span = ImageSpan(markerIcon, ImageSpan.ALIGN_BOTTOM)
                // Copying the current text keeps its existing link spans, and the image span then
                // covers the marker characters.
                val spannedText = SpannableString(textView.getText())
                spannedText.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                textView.setText(spannedText, TextView.BufferType.SPANNABLE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Each tap is logged and then dispatched on substring checks in the order below, so the
        // first matching branch wins.
        textView.movementMethod = (UrlLinkMovementMethod { link ->
            AppLogger.logDebugTagged("LINK_CLICK", link)
            when {
                link.contains("drarotor.in")
                        || link.contains("aajtak.intoday.in")
                        || link.contains("m.aajtak.in") -> {
                    // The tapped link is URL-encoded into the url query parameter. The answer
                    // arrives in onArticleLoaded or onArticleLoadError.
                    val hostApi: String =
                        RemoteConfigFetcher.fetchCommonApi().hyperLinkApi + "?url=" + Uri.encode(link)
                    externalUrl = link
                    ArticleRequests.fetchArticleDetail(this, hostApi)
                }

                link.contains("market://")
                        || link.contains("https://go.onelink.me/pHdP/ITWidget")
                        || link.contains("api.wo-cloud.com") -> {
                    // Same action as the final branch; these links are only listed apart.
                    LinkHandler(textView.context).openExternalLink(link)
                }

                link.contains("drarotorArticle://") -> {
                    // Passing this holder's position means its own block is never chosen as the
                    // scroll target.
                    scrollToTextFromLink(link, bindingAdapterPosition)
                }

                else -> {
                    LinkHandler(textView.context).openExternalLink(link)
                }
            }
        })
    }


    /**
     * Maps the id to "story" as a one-entry JSON object; for example, id 123 gives
     * {"123":"story"}.
     */
    private fun buildStoryJson(newsID: String): String {
        val row: MutableMap<String, String> = LinkedHashMap()
        row[newsID] = "story"
        return Gson().toJson(row)
    }

    /**
     * Scans the adapter's current list for the first text or para item, other than position, whose
     * value contains the link. It scrolls the nested scroll view to the contentLayout child with
     * the same index, which assumes children are in list order. After the first match it returns,
     * even when that child or its y is missing.
     */
    private fun scrollToTextFromLink(link: String, position: Int) {
        // Throws unless the holder is bound to an ArticleAdapter.
        val articleDetailsHostAdapter = bindingAdapter as ArticleAdapter
        val items = articleDetailsHostAdapter.differ.currentList
        for ((x, item) in items.withIndex()) {
            if (item.type == "text" || item.type == "para") {
                if (item.value.toString().contains(link) and (position != x)) {
                    val articleDetailFragment = articleDetailsHostAdapter.articleDetailFragment
                    val y = articleDetailFragment.contentLayout?.getChildAt(x)?.y
                    if (y != null) {
                        articleDetailFragment
                            .requireView().findViewById<NestedScrollView>(R.id.nestedScrollView)
                            .smoothScrollTo(0, y.toInt())
                    }
                    return
                }
            }
        }
    }

    /**
     * Acts only on status code "1". A non-native behaviour, or a native type not handled below,
     * opens the external story page with externalUrl and an empty title.
     */
    override fun onArticleLoaded(base: HyperLinkArticleModel?) {
        if (base != null && "1".equals(base.readStatusCode())) {

            val behaviour = base.readData()?.readBehaviour()
            val type = base.readData()?.readType()

            // Compared case-insensitively; a null behaviour takes the external-story path.
            if ("native".equals(behaviour, true)) {
                // Non-null here because behaviour was read from it and matched "native".
                val articleBase: HyperLinkArticleDataModel = base.readData()!!
                val id = articleBase.readId()

                when (type) {
                    "story" -> {
                        if (id != null && context != null) {
                            pagerParentFragment?.showHyperlinkFragment(
                                ArticleDetailFragment.newInstance(
                                    id, true
                                ), "activity_fragment_article_detail"
                            )
                        }
                        return
                    }

                    "video" -> {
                        // Video and video-gallery types both fetch video details; the result comes
                        // back in onVideoDetailLoaded.
                        TopNewsLoader.loadVideoDetail(id, this)
                        return
                    }

                    "videogallery" -> {
                        TopNewsLoader.loadVideoDetail(id, this)
                        return
                    }

                    "photo", "photo_gallery" -> {

                        // The photo page is built from the id alone, with no photo list, and is
                        // requested fullscreen.
                        val photoViewFragment = PhotoViewFragment()
                        val isTablet = AppHelper.isTabletScreen(
                            itemView.context
                        )
                        val photos = Photos().apply {
                            pId = id
                        }
                        photoViewFragment.apply {
                            setCurrentPhoto(photos)
                            requestFullscreen()
                            setPhotoList(null, 0, isTablet, false, false, true, false)
                        }
                        pagerParentFragment?.addCommentFragment(
                            photoViewFragment,
                            "activity_fragment_photo_view"
                        )
                        return
                    }

                    "liveblog" -> {
                        // context is cleared on recycle, so a live blog that arrives after that is
                        // dropped.
                        val blogLabel = context?.getString(R.string.live_blog) ?: return
                        pagerParentFragment?.showHyperlinkFragment(
                            BlogFragment.FACTORY.create(id, blogLabel),
                            "manual_fragment"
                        )
                        return
                    }

                    "livetv" -> return

                    else -> {
                        // Any other native type falls back to the external page for the stored
                        // link.
                        val externalStoryDetailFragment = ExternalStoryDetailFragment()
                        val bundle = Bundle().apply {
                            putString("ext_url", externalUrl)
                            putString("ext_title", "")
                        }
                        externalStoryDetailFragment.arguments = bundle
                        pagerParentFragment?.addCommentFragment(
                            externalStoryDetailFragment,
                            "external_story_detail_fragment"
                        )
                    }
                }
            } else {
                val externalStoryDetailFragment = ExternalStoryDetailFragment()
                val bundle = Bundle().apply {
                    putString("ext_url", externalUrl)
                    putString("ext_title", "")
                }
                externalStoryDetailFragment.arguments = bundle
                pagerParentFragment?.addCommentFragment(
                    externalStoryDetailFragment,
                    "external_story_detail_fragment"
                )
            }
        }
    }

    private fun recycleView() {
        Log.d("TextViewHolder", "recycle")
        context = null
        sharedPreferences = null
        // Cleared so that a reused holder never shows the previous article's ender line.
        itemView.findViewById<TextView>(R.id.tv_text_ender).text = null
    }

    /**
     * Swaps each URLSpan for a URLSpanNoUnderline over the same range and target. It changes the
     * passed spannable in place and returns that same object.
     */
    private fun replaceUrlSpans(text: Spannable): Spannable {
        for (urlSpan in text.getSpans(0, text.length, URLSpan::class.java)) {
            val spanStart = text.getSpanStart(urlSpan)
            val spanEnd = text.getSpanEnd(urlSpan)
            text.removeSpan(urlSpan)
            text.setSpan(URLSpanNoUnderline(urlSpan.url), spanStart, spanEnd, 0)
        }
        return text
    }

    /**
     * Example: text "aXbX" with "X" replaced by "Y" finds index 3 and gives "aXbY"; text without
     * the target comes back unchanged.
     */
    private fun replaceLast(text: String, toReplace: String, replacement: String): String {
        val index = text.lastIndexOf(toReplace)
        if (index > -1) {
            return text.substring(0, index) + replacement + text.substring(index + toReplace.length)
        }
        return text
    }

    /**
     * The top-news, weather and blog callbacks do nothing here; among these callbacks, only
     * onVideoDetailLoaded acts.
     */
    override fun onTopNewsLoaded(response: TopNewsApiResponse?) {

    }

    override fun onWeatherLoaded(response: WeatherResponse?) {

    }

    /**
     * Failed hyperlink lookups are only logged, and the tap opens nothing.
     */
    override fun onArticleLoadError(apiError: ApiError?) {
        if (apiError != null) {
            AppLogger.logError(apiError.message)
        }
    }

    override fun onVideoDetailLoaded(response: VideoDetailResponse?) {
        // Proceeds only when the first data entry exists and has a non-empty video URL; the inner
        // check repeats that test.
        if (response != null && response.data?.getOrNull(0) != null && !TextUtils.isEmpty(response.data?.get(0)?.getVUrl())) {
            val url = response.data?.get(0)?.getVUrl()

            if (!TextUtils.isEmpty(response.data?.get(0)?.getVUrl())) {
                val downloadUrl = response.data?.get(0)?.getVDownloadUrl()
                val videoDetailFragment = VideoDetailFragment()
                val bundle = Bundle().apply {
                    val video = Video().apply {
                        // The id comes from an adapter constant, not from the response; the URLs,
                        // title, player flag and ratio are copied from the first entry.
                        videoId = ArticleAdapter.VIDEO_ID
                        setVDownloadUrl(downloadUrl)
                        setVUrl(url)
                        videoTitle = response.data?.get(0)?.videoTitle
                        vIsDefaultPlayer = response.data?.get(0)?.vIsDefaultPlayer
                        vRatio = response.data?.get(0)?.vRatio
                    }
                    putParcelable("videos", video)
                    putString("from", "fromArticleDetailvideo")
                }
                videoDetailFragment.arguments = bundle
                pagerParentFragment?.addCommentFragment(videoDetailFragment, "video_detail_video")
            }
        }
    }

    override fun onTopNewsError(apiError: ApiError?) {

    }

    override fun onBlogLoaded(base: BlogBase?) {

    }

    override fun onBlogError(apiError: ApiError?) {

    }

}
