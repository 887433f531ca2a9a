package com.drarotor.ui.articledetailview.articledetailsv2.articles

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import app.article.callback.ActionListener
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.DataProperty
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.blogs.blogviewholders.BlogViewHolder2
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ShareHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.savedcontent.SavedContent
import com.drarotor.vo.share.ShareData
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.weather.WeatherResponse

// This excerpt holds one section of the article detail fragment: text sizing, bookmark and
// share actions, and the small setters that support them.
// Members this section uses but that other sections declare:
//   private var webClient: WebViewClient?
//   constructor()
//   private fun saveArticle(from: String)
//   private fun shareArticle()
//   private fun setContentVisible(show: Boolean)
//   private fun updateAuthorViews()
//   fun pauseVideo()
//   protected fun showErrorState()
//   fun releaseVisibleHolders()
//   fun showBannerAd(mAdManagerAdView: AdManagerAdView?)
class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback,
    View.OnClickListener, ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener,
    ActionListener, ArticleCallback2, TopNewsView {
    private var articleItems: ArrayList<Article>? = null
    private var articleKey: String? = null
    private var savedData: String? = null
    private var adapter: ArticleAdapter? = null
    private var articleBase: ArticleDetailModel? = null
    private var mediaSource: MediaSource? = null
    private var listener: ArticleDetailHostFragment.ArticlePagerCallback? = null
    private var appContext: Context? = null
    private var preferences: SharedPreferences? = null
    private var fontSizeMode = 0
    private var pagerParent: ArticleDetailHostFragment? = null
    private var fromSavedContent: Boolean? = null
    private var dateView: TextView? = null
    private var headerLayout: RelativeLayout? = null
    private var errorLayout: RelativeLayout? = null
    private var titleView: TextView? = null
    private var authorLocationView: TextView? = null
    private var articleText: TextView? = null
    private var iconView: AppCompatImageView? = null
    private var anchorView: View? = null

    // -1 while no list item is pending removal
    private var deletedPosition = -1

    private var playButton: ImageButton? = null
    private var articleViewHolder: VideoViewHolder? = null

    override fun onBlogItemBound(holder: BlogViewHolder2) {
    }

    /**
     * applyTextSizes2 reads the size from preferences, not from this field.
     */
    fun setFontSizeMode(mode: Int) {
        fontSizeMode = mode
    }

    fun setFromSavedContent(isFromSavedContent: Boolean?) {
        fromSavedContent = isFromSavedContent
    }

    /**
     * articleText must be non-null whenever errorLayout is set, since only errorLayout is checked.
     */
    protected fun hideLoadingViews() {
        if (errorLayout != null) {
            errorLayout!!.visibility = View.GONE
            articleText!!.visibility = View.GONE
        }
    }

    protected fun setErrorLayout(layout: RelativeLayout?) {
        errorLayout = layout
    }

    protected fun setHeaderLayout(layout: RelativeLayout?) {
        headerLayout = layout
    }

    protected fun setDateView(view: TextView?) {
        dateView = view
    }

    fun showAdView(mAdManagerAdView: AdManagerAdView) {
        showBannerAd(mAdManagerAdView)
    }

    override fun onError(apiError: ApiError?) {
        // Reacts only while the fragment is attached and on screen. A late error for a hidden page
        // leaves its views untouched.
        if (isAdded && isVisible) {
            AppLogger.logDebug("ArticleDetail", "AD :" + apiError?.message)
            setContentVisible(false)
            showErrorState()
        }
    }

    override fun onError3(apiError: ApiError) {
    }

    fun setArticleKey(key: String?) {
        articleKey = key
    }

    fun setSavedData(savedData: String?) {
        this.savedData = savedData
    }

    fun trackArticleView() {
        val bundle = Bundle()
        val item: DataProperty? = articleBase?.dataProperty
        // Nothing is logged until the article model has a dataProperty.
        if (item != null) {
            val categoryTitle: String? = item.categoryTitle
            val titleAlt: String? = item.titleAlt
            val articleId: String? = item.id
            val network: Boolean = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())
            val baseName: String?
            baseName = if (!TextUtils.isEmpty(categoryTitle) && !TextUtils.isEmpty(titleAlt)) {
                categoryTitle + "_" + titleAlt
            } else if (TextUtils.isEmpty(categoryTitle)) {
                titleAlt
            } else if (!TextUtils.isEmpty(titleAlt)) {
                ""
            } else {
                categoryTitle
            }
            bundle.putString("article_id", articleId)
            // The connection state is sent as the string "true" or "false".
            bundle.putString("network_mode", network.toString())
            bundle.putString("category_title", baseName)
            AnalyticsTracker
                .logEvent2(
                    DraroTorApplication
                        .getInstance(), "Article_Detail",
                    bundle
                )
        }
    }

    /**
     * Action 12 saves the story, 13 toggles its bookmark, 14 shares it, and any other value opens
     * comments. articleBase must be non-null for every action.
     */
    override fun onActionSelected(actionType: Int) {
        when (actionType) {
            12 -> {
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    val story: DataProperty? = articleBase!!
                        .dataProperty
                    if (story != null) {
                        // The flag is set before the save or bookmark change so the host can see
                        // that this fragment changed bookmark state.
                        ArticleDetailHostFragment.isBookmarkShared = true
                        // Saves only when the story is not already in saved content. The bookmark
                        // row and the host menu are refreshed either way.
                        if (!SavedContent.hasSavedContent(
                                requireActivity(), story.id,
                                requireActivity().getString(R.string.stories)
                            )
                        ) {
                            saveArticle(resources.getString(R.string.saved_content))
                        }
                        refreshBookmarkItems()
                        pagerParent?.updateArticleMenu(story.id)
                    }
                } else if (!NetworkUtils.showNoInternetError()) {
                    Toast.makeText(
                        requireActivity(),
                        R.string.no_internet_connection,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
            13 -> {
                val story: DataProperty? = articleBase!!
                    .dataProperty
                if (story != null) {
                    ArticleDetailHostFragment.isBookmarkShared = true
                    // Toggles the bookmark: an existing bookmark is removed with a toast, and
                    // otherwise the story is saved as bookmark content.
                    if (Bookmark.isBookmarked(requireActivity(), story.id)) {
                        Bookmark.removeBookmark(requireActivity(), story.id, "fromArticleDetail")
                        Toast.makeText(
                            requireActivity(),
                            R.string.removed_bookmark,
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        saveArticle(resources.getString(R.string.bookmark_content))
                    }
                    refreshBookmarkItems()
                    pagerParent?.updateArticleMenu(story.id)
                }
            }
            14 -> {
                val item: DataProperty? = articleBase!!.dataProperty
                if (item != null) {
                    val model = ShareData()
                    model.contentUrl = item.shareLink
                    model.itemDesc = item.descWithouthtml
                    model.itemID = item.id
                    model.imageUrl = item.largeImage
                    model.itemTitle = item.titleAlt
                    model.setItemType("story")
                    model.mainCategoryTitle = item.categoryTitle
                    // shareArticle() runs before the share sheet opens for the same story.
                    shareArticle()
                    ShareHelper.shareFromSource(requireActivity(), model)
                }
            }
            else -> {
                val model: DataProperty? = articleBase!!.dataProperty
                if (model != null) {
                    pagerParent?.openCommentsDialog(
                        model.id,
                        model.shareLink,
                        model.titleAlt,
                        "story"
                    )
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshArticleView() {
        if (adapter != null) {
            pauseVideo()
            releaseVisibleHolders()
            adapter!!.notifyDataSetChanged()
        }

        applyTextSizes2()
        updateAuthorViews()
    }

    companion object Factory2 {
        /**
         * Arguments go in a Bundle so they survive fragment recreation. The JSON is stored under
         * "news" along with the "singleArticle" flag.
         */
        fun newInstance(
            jsonString: String?,
            singleArticle: Boolean
        ): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString("news", jsonString)
            bundle.putBoolean("singleArticle", singleArticle)
            fragment.arguments = bundle
            return fragment
        }

        @JvmStatic
        fun newInstance(
            jsonString: String?,
            position: Int,
            title: String?,
            imageUrl: String?
        ): ArticleDetailFragment {
            // This variant stores "position", "title" and "image" alongside "news" in place of
            // "singleArticle".
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString("news", jsonString)
            bundle.putInt("position", position)
            bundle.putString("title", title)
            bundle.putString("image", imageUrl)
            fragment.arguments = bundle
            return fragment
        }
    }

    fun applyTextSizes2() {
        // Returns without change while detached, because requireActivity() below would throw.
        // titleView and authorLocationView must already be set once an activity is present.
        if (activity == null) return
        // The preferences handle is fetched once and reused on later calls.
        if (preferences == null) {
            preferences = requireActivity().getSharedPreferences(
                "com.drarotor.login_ui",
                Context.MODE_PRIVATE
            )
        }
        // Size modes: 1 is small, 3 is large, and every other value, including the default 2, uses
        // the medium "_3" dimensions. Mode 1 reads the title size from the fragment's resources.
        // Every other size comes through appContext, so when appContext is null those sizes stay
        // as they were.
        when (preferences!!.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)) {
            1 -> {
                titleView!!.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.article_detail_title_size_1)
                )
                if (appContext != null) {
                    if (appContext!!.resources != null) authorLocationView!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        appContext!!.resources.getDimension(R.dimen.article_detail_date_and_location_size_1)
                    )
                }
            }
            3 -> {
                if (appContext != null) {
                    if (appContext!!.resources != null) titleView!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        appContext!!.resources.getDimension(R.dimen.article_detail_title_size_5)
                    )
                }
                if (appContext != null) {
                    if (appContext!!.resources != null) authorLocationView!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        appContext!!.resources.getDimension(R.dimen.article_detail_date_and_location_size_5)
                    )
                }
            }
            else -> {
                if (appContext != null) {
                    if (appContext!!.resources != null) titleView!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        appContext!!.resources.getDimension(R.dimen.article_detail_title_size_3)
                    )
                }
                if (appContext != null) {
                    if (appContext!!.resources != null) authorLocationView!!.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        appContext!!.resources.getDimension(R.dimen.article_detail_date_and_location_size_3)
                    )
                }
            }
        }
    }

    fun loadPlayIcon() {
        pauseVideo()
        if (playButton != null) {
            // The application context ties the Glide request to the app's lifecycle rather than
            // this fragment's. The video is paused first so the play icon matches a stopped
            // player.
            val context: Context =
                DraroTorApplication.getInstance().applicationContext
            Glide.with(context).load(
                R.drawable.ic_play
            ).into(playButton!!)
        }
    }

    fun getWebViewClient(): WebViewClient? {
        return webClient
    }

    fun setWebViewClient(webViewClient: WebViewClient?) {
        webClient = webViewClient
    }

    fun setControllerListener(listener: ArticleDetailHostFragment.ArticlePagerCallback?) {
        this.listener = listener
    }

    fun refreshBookmarkItems() {
        if (adapter != null) {
            val storyApiResponse: DataProperty? = articleBase?.dataProperty
            if (storyApiResponse != null && !storyApiResponse.articles
                    .isEmpty()
            ) {
                // Scans from the end and refreshes only the last "bm" item. This assumes adapter
                // positions match the indices in articles.
                var i: Int = storyApiResponse.articles.size - 1
                while (i >= 0) {
                    if (storyApiResponse.articles[i] != null && TextUtils.equals(
                            storyApiResponse.articles[i]!!.typeProperty,
                            "bm"
                        )
                    ) {
                        adapter!!.notifyItemChanged(i)
                        break
                    }
                    i--
                }
            }
        }
    }

    /**
     * deletedPosition is -1 when nothing is pending. The item is dropped from articleItems and the
     * list is resubmitted before the adapter is told which position went away.
     */
    override fun removeSelectedItem() {
        if (deletedPosition != -1) {
            articleItems?.removeAt(deletedPosition)
            adapter!!.differ.submitList(articleItems)
            adapter!!.onItemRemoved(deletedPosition)
            pagerParent?.setWalkthroughDismissed(false)
        }
    }

    override fun onTopNewsLoaded(response: TopNewsApiResponse) {
    }

    override fun onWeatherLoaded(response: WeatherResponse) {
    }

    override fun onVideoViewBound(videoPlayerexo: View, videoViewHolder: VideoViewHolder) {
        // Keeps only the most recently bound player view and holder. An earlier binding is
        // overwritten.
        anchorView = videoPlayerexo
        articleViewHolder = videoViewHolder
    }
}
