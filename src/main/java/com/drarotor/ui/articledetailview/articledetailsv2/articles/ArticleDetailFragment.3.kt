package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.R
import analytics.AnalyticsTracker
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.SavedArticleDetail
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppPreferences
import com.drarotor.util.CustomWebview
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ObservableWebView
import com.drarotor.util.TrackerHelper
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.masterconfig.MasterConfigData
import com.drarotor.vo.savedcontent.SavedContent
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig
import app.article.callback.ActionListener

class ArticleDetailFragment() : BaseAdFragment(),
    StoryDetailCallback,
    PollLikeCallback, View.OnClickListener,
    ArticleAdapter.ArticleAdapterListener,
    ArticleAdapter.ArticleEventListener,
    ActionListener, ArticleCallback2, TopNewsView {

    private var ratingContainer: ConstraintLayout? = null
    private var ratingText: CustomFontTextView? = null
    private var pagerParent: ArticleDetailHostFragment? = null
    private var webView: CustomWebview? = null
    private var isVideoPlaying = false
    private var videoControlButton: ImageButton? = null
    private var playerView: StyledPlayerView? = null
    private var videoThumbnail: ImageView? = null
    private var videoProgressBar: ProgressBar? = null
    private var playbackPosition = 0
    private var player: ExoPlayer? = null
    private var containerLayout: RelativeLayout? = null
    private var articleBase: ArticleDetailModel? = null
    private var articleWebView: ObservableWebView? = null
    private var authorRoleText: TextView? = null
    private var emptyView: View? = null
    private var articleImage: AppCompatImageView? = null
    private var shareButton: ImageView? = null
    private var widgetConfig: NWidgetMasterCOnfig? = null
    private var dividerView: View? = null
    private var titleText: TextView? = null

    /**
     * Chains one star image into ratingContainer; each call appends a star to the right of the
     * previous last child.
     */
    private fun addRatingStar(articleRatingStarId: Int) {
        val imageView = ImageView(requireContext())
        imageView.id = View.generateViewId()
        imageView.setImageResource(articleRatingStarId)

        val layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        layoutParams.topToTop = ratingContainer!!.id
        layoutParams.bottomToBottom = ratingContainer!!.id
        layoutParams.startToStart = ratingContainer!!.id

        // A child count of 1 is taken to mean only ratingText is in the container, so the first
        // star is placed after the text with a wider gap. Later stars chain to the last child,
        // which must be an ImageView or the cast throws.
        val tag = ratingContainer!!.childCount
        if (tag == 1) {
            layoutParams.leftMargin = getPixels(10)
            layoutParams.startToEnd = ratingText!!.id
        } else {
            layoutParams.startToEnd = (ratingContainer!!.getChildAt(tag - 1) as ImageView).id
            layoutParams.marginEnd = getPixels(6)
        }

        ratingContainer!!.addView(imageView, layoutParams)
    }

    /**
     * Picks the icon for one star slot from what remains of the rating: 1 or more is full, 0.3 up
     * to below 1 is half, and anything lower, including negatives, is empty.
     */
    private fun getRatingStarRes(rating: Double): Int {
        when {
            rating >= 1 -> return R.drawable.ic_star_rate
            rating >= 0.3 -> return R.drawable.star_half
            else -> return R.drawable.ic_empty_star
        }
    }

    /**
     * Always adds exactly five stars, taking 1.0 off per slot. For 3.4 the slots see 3.4, 2.4,
     * 1.4, 0.4 and -0.6, giving full, full, full, half and empty. For 2.2 the third slot sees 0.2,
     * so it and the rest are empty.
     */
    private fun showRatingStars(rCurValue: Double) {
        var count = 5
        var ratingCount = rCurValue
        while (count > 0) {
            addRatingStar(getRatingStarRes(ratingCount))
            ratingCount -= 1.0
            count--
        }
    }

    /**
     * from is matched case-insensitively against the bookmark and saved-content labels; any other
     * value does nothing.
     */
    private fun saveArticle(from: String) {
        if (articleBase?.data == null)
            return
        val data = articleBase!!.data
        if (from.equals(resources.getString(R.string.bookmark_content), ignoreCase = true)) {
            val bookmark = Bookmark()
            bookmark.id = data!!.id
            bookmark.type = resources.getString(R.string.stories)
            bookmark.shareLink = data.shareLink
            bookmark.title = data.titleAlt
            bookmark.shortDesc = data.descWithouthtml
            bookmark.commentCount = data.commentCount
            bookmark.smallImage = data.largeImage
            bookmark.largeImage = data.largeImage
            bookmark.updatedDatetime = data.updatedDatetime
            bookmark.pcategoryTitle = data.categoryTitle
            Bookmark.addBookmark(requireActivity(), bookmark, "fromArticleDetail")
        } else if (from.equals(resources.getString(R.string.saved_content), ignoreCase = true)) {
            // Saving offline is only allowed with a network, since the article body is downloaded
            // right away. Otherwise a toast is shown, unless the offline message was already
            // shown.
            if (NetworkUtils.isNetworkAvailable(context)) {
                val savedContent = SavedContent()
                savedContent.id = data!!.id
                savedContent.type = resources.getString(R.string.stories)
                savedContent.shareLink = data.shareLink
                savedContent.title = data.titleAlt
                savedContent.shortDesc = data.descWithouthtml
                savedContent.commentCount = data.commentCount
                savedContent.smallImage = data.largeImage
                savedContent.largeImage = data.largeImage
                savedContent.updatedDatetime = data.updatedDatetime
                savedContent.pcategoryTitle = data.categoryTitle
                SavedContent.saveContent(requireActivity(), savedContent, "fromArticleDetail")
                SavedArticleDetail.downloadArticle(savedContent)
            } else if (!NetworkUtils.showNoInternetError()) {
                DialogUtils.showIntToastSafe(requireActivity(), R.string.no_internet_connection)
            }
        }
    }

    private fun updateRating() {
        val ratingValue = articleBase?.data?.rating?.rCurValue
        if (ratingValue != null) {
            ratingContainer!!.visibility = View.VISIBLE
            ratingText!!.text = ratingValue
            showRatingStars(ratingValue.toDouble())
        } else {
            ratingContainer!!.visibility = View.GONE
        }
    }

    /**
     * True only when the widget has a non-empty section list, a non-empty shortUrl, and the
     * category is in that list.
     */
    private fun isWidgetVisible(masterConfigData: MasterConfigData?, categoryId: String): Boolean {
        val articleWidget = masterConfigData?.articleWidget
        val newsListSection = articleWidget?.newsListSection
        return newsListSection != null && newsListSection.isNotEmpty() && articleWidget!!.shortUrl != null && articleWidget.shortUrl!!.isNotEmpty() && isInNewsList(newsListSection, categoryId)
    }

    /**
     * Plays video with ads.
     */
    private fun playVideoWithAds(videoUrl: String) {
        // We should initialize the player if it's not already initialized
        if (player == null) {
            initAdsLoader()
            setupPlayer()
        }

        val adTagUri = Uri.parse(AppPreferences.getInstance(DraroTorApplication.getInstance()).videoVastTag)
        val adsConfiguration = MediaItem.AdsConfiguration.Builder(adTagUri).build()
        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .setAdsConfiguration(adsConfiguration)
            .build()

        // addMediaItem appends to the player's playlist rather than replacing what is already
        // queued.
        player!!.addMediaItem(mediaItem)
        player!!.prepare()
    }

    private fun playVideo(videoUrl: String) {
        // We should initialize the player if it's not already initialized
        if (player == null) {
            initAdsLoader()
            setupPlayer()
        }

        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .build()

        player!!.addMediaItem(mediaItem)
        player!!.prepare()
    }

    private fun showScorecardWebView(
        shortUrl: String,
        extUrlOpenInExternalBrower: String
    ) {
        // Does nothing when the scorecard web view was never bound.
        if (webView == null)
            return
        webView!!.visibility = View.VISIBLE
        loadWebPage(webView!!, shortUrl, extUrlOpenInExternalBrower)
    }

    private fun bindWidget(nWidget: NWidgetMasterCOnfig) {
        // Offline, or with no web view bound, the widget is left untouched and widgetConfig keeps
        // its previous value.
        if (!NetworkUtils.isNetworkAvailable(requireContext()))
            return
        if (articleWebView == null)
            return

        if (!TextUtils.isEmpty(nWidget.shortUrl)) {
            articleWebView!!.loadUrl(nWidget.shortUrl)
            // widgetConfig is only recorded once a non-empty shortUrl has been loaded.
            widgetConfig = nWidget
            if (!TextUtils.isEmpty(nWidget.tilte)) {
                dividerView!!.visibility = View.VISIBLE
                authorRoleText!!.text = nWidget.tilte
                authorRoleText!!.visibility = View.VISIBLE
                emptyView!!.visibility = View.VISIBLE
            } else {
                dividerView!!.visibility = View.GONE
                authorRoleText!!.visibility = View.GONE
                emptyView!!.visibility = View.GONE
            }
            shareButton?.setOnClickListener {
                shareWidget(nWidget)
            }
            // "1" hides share and "0" shows it; an empty or any other value leaves the button's
            // visibility as it was.
            if (!TextUtils.isEmpty(nWidget.disableShare)
                && nWidget.disableShare == "1"
            ) {
                shareButton?.visibility = View.GONE
            } else if (!TextUtils.isEmpty(nWidget.disableShare)
                && nWidget.disableShare == "0"
            ) {
                shareButton?.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Tracks the share of the article shown at the pager's current position.
     */
    private fun shareSelectedArticle() {
        if (!isAdded || activity == null) return
        if (pagerParent == null) return
        // The pager position is used as an index into the map's key order, so that order must
        // match the page order.
        val currentItem = pagerParent!!.getCurrentPagerPosition()
        val articleTypeMap = pagerParent!!.getArticleTypeMap()

        if (articleTypeMap != null && articleTypeMap.isNotEmpty()) {
            if (currentItem < articleTypeMap.keys.size) {
                val articleId = ArrayList(articleTypeMap.keys)[currentItem]
                // Tracks only when the current page is this fragment's own article and an author
                // is present, so other fragments in the pager do not report it.
                if (articleBase?.data != null && articleBase?.data!!.authorAlt != null
                    && articleId == articleBase!!.data!!.id
                ) {
                    val authorTitle = articleBase!!.data!!.authorAlt!!.titleValue
                    TrackerHelper.trackView(requireContext(),articleBase!!.data!!.shareLink
                        ,articleBase!!.data!!.titleAlt,articleBase!!.data!!.categoryTitle
                        ,authorTitle)
                }
            }
        }
    }

    private fun shareArticle() {
        AnalyticsTracker.logEvent2(requireContext(), "share_articledetail", null)
    }

    companion object {
        /**
         * Only this factory is a static method for Java callers; newSingleArticleInstance must be
         * reached through Companion from Java.
         */
        @JvmStatic
        fun newInstance(news: String?, position: Int, title: String?, imageUrl: String?): ArticleDetailFragment {

            val articleDetailView = ArticleDetailFragment()
            val bundle = Bundle()
            // These argument keys must match the ones the fragment reads back when it is created.
            bundle.putString("news", news)
            bundle.putInt("position", position)
            bundle.putString("title", title)
            bundle.putString("image", imageUrl)
            articleDetailView.setArguments(bundle)
            return articleDetailView
        }

        fun newSingleArticleInstance(news: String?, singleArticle: Boolean) : ArticleDetailFragment {

            val articleDetailView = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString("news", news)
            bundle.putBoolean("singleArticle", singleArticle)

            articleDetailView.setArguments(bundle)
            return articleDetailView
        }
    }
}
