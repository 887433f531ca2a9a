package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.webkit.WebSettings
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.BaseAdFragment
import com.drarotor.common.RatingPrompt
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.CustomWebview
import com.drarotor.util.ObservableWebView
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig
import com.ralrito.rating.AppLanguage
import com.ralrito.rating.RatingSdk
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import app.article.callback.ActionListener

// Excerpt of the article detail fragment: it keeps the player, web view and
// layout fields, and holds the code that sets up, shows, and releases them,
// along with the rating prompt and fullscreen handling.
// Members used here and declared elsewhere in the class:
// private var webClient: WebViewClient?
// private var adContainer2: ViewGroup?
// class RatingResultListener
// constructor()
// private fun playVideoWithAds(videoUrl: String?)
// private fun playVideo(videoUrl: String?)
// fun playVideo()
// fun refreshCurrentArticle()
class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback, View.OnClickListener,
    ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2,
    TopNewsView {

    companion object {
        private const val newsData = "news"

        @JvmStatic
        fun newInstance(
            newsId: String?,
            position: Int,
            title: String?,
            contentImage: String?
        ): ArticleDetailFragment {
            // The arguments carry the id under newsData along with the position, title and image.
            // The single-article factory stores only the id and a flag.
            val fragment = ArticleDetailFragment()
            val b = Bundle()
            b.putString(newsData, newsId)
            b.putInt("position", position)
            b.putString("title", title)
            b.putString("image", contentImage)
            fragment.setArguments(b)
            return fragment
        }

        fun newSingleArticleInstance(newsId: String?, isSingleArticle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val b = Bundle()
            // The same newsData key is used by both factories, so the id sits under one key either
            // way.
            b.putString(newsData, newsId)
            b.putBoolean("singleArticle", isSingleArticle)
            fragment.setArguments(b)
            return fragment
        }
    }
    private var currentUrl: String? = ""
    private var appContext: Context? = null
    private var currentDetail: ArticleDetailModel? = null
    private var widgetConfig: NWidgetMasterCOnfig? = null
    private var playerListener: Player.Listener? = null
    private var autoPlayEnabled: Boolean? = null

    private var articleIndex = 0

    private var listener: ArticleDetailHostFragment.ArticlePagerCallback? = null

    private var pagerParent: ArticleDetailHostFragment? = null

    /** Player for video playback */
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null

    /** Spinner for indicating player data source loading */
    private var loadingBar: ProgressBar? = null

    /** ExoPlayer data source factory */
    private var dataSourceFactory: DataSource.Factory? = null
    private var mediaSource: MediaSource? = null
    private var adsLoader: ImaAdsLoader? = null
    private var adPlaying = false

    private var preferences: SharedPreferences? = null

    private var articleId: String? = null
    private var newsItem: ArrayList<Article>? = null
    private var authorsSection: View? = null
    private var newsId: String? = null
    private var articleText: TextView? = null
    private var articleWebView: ObservableWebView? = null
    private var authorNameText: TextView? = null
    private var parentLayout: RelativeLayout? = null
    private var headerLayout: RelativeLayout? = null
    private var actionsLayout: LinearLayout? = null

    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var footerLayout: ConstraintLayout? = null

    private var errorLayout: RelativeLayout? = null

    private var layoutManager: LinearLayoutManager? = null
    private var adapter: ArticleAdapter? = null

    private var articleBase: ArticleDetailModel? = null

    private var titleView: TextView? = null
    private var authorView: CustomFontTextView? = null
    private var authorLocationView: TextView? = null
    private var authorNameView2: TextView? = null
    private var authorLocationView2: CustomFontTextView? = null
    private var creditNameView: CustomFontTextView? = null

    private var imageView: AppCompatImageView? = null
    private var captionView: TextView? = null

    /** Holds the rating star images */
    private var ratingStarsLayout: LinearLayout? = null
    private var playButton: ImageButton? = null
    private var playIcon: ImageView? = null
    private var playIcon2: ImageView? = null
    private var authorAvatar: CircleImageView? = null
    private var authorRoleText: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var bottomButton: ImageButton? = null
    private var shareButton: ImageView? = null
    private var bottomBarView: View? = null
    private var dividerView: View? = null
    private var adContainer: FrameLayout? = null
    private var adContainer3: RelativeLayout? = null
    private var adContainer5: ConstraintLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var adLayout: ConstraintLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var webView: CustomWebview? = null
    private var categoryView: CustomFontTextView? = null
    private var dateView: TextView? = null
    private var closeButton: ImageView? = null

    private fun createInteractionItem(): Article {
        val article = Article()
        article.type = "Interaction"
        return article
    }

    private fun addRatingStar(articleRatingStarId: Int) {
        val view = ImageView(requireContext())
        view.setImageDrawable(ContextCompat.getDrawable(requireContext(), articleRatingStarId))
        // wrap_content in both directions
        val params = LinearLayout.LayoutParams(-2, -2)
        params.setMargins(0, 0, AppHelper.dpToPx(20), 0)
        view.layoutParams = params
        ratingStarsLayout!!.addView(view)
    }

    private fun loadArticle(newsId: String?) {
        // The story request is started first. The callback below then reports loading as finished
        // and the content is shown right away.
        ArticleRequests.getStoryDetail(this, newsId)
        listener?.onLoadStateChanged(false)
        setContentVisible(true)
    }

    private fun showPlayer() {
        loadingBar?.visibility = View.VISIBLE
        playerView?.visibility = View.VISIBLE
        setupPlayer2()
    }

    private fun releasePlayer() {
        // The null check and the reset to null below mean a second call does nothing.
        if (player != null) {
            // The ad state is cleared so a later setup does not start with a stale ad flag.
            adPlaying = false
            // The listener is detached before release so no callbacks arrive from a released
            // player. This requires playerListener to be non-null whenever player is.
            player!!.removeListener(playerListener!!)
            player!!.release()
            player = null
            // This puts the play icon back because playback has stopped, undoing the pause icon
            // set in onVideoPlaying.
            playButton?.setImageResource(R.drawable.ic_play)
            // EventBus unregistration is tied to the player's lifetime and is skipped when this
            // fragment is not registered.
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    /** Resets the rating counters and shows the rating prompt. */
    private fun showRatingPrompt() {
        // All rating counters are reset before the data check, so the cycle restarts even when
        // there is no rating data and no prompt appears.
        articleIndex = 0
        AppPreferences.getInstance(context).setRatingSessionCount(0)
        RatingPrompt.getInstance().setRatingPromptCount(0)
        RatingPrompt.getInstance().setArticleReadCount(0)
        if (RatingPrompt.getInstance().ratingData != null) {
            // This needs an attached activity, because requireActivity() throws otherwise.
            RatingSdk.show(
                requireActivity(),
                AppLanguage.ENGLISH, RatingPrompt.getInstance().ratingData.title,
                RatingPrompt.getInstance().ratingData.subtitle, RatingResultListener()
            )
        }
    }

    private fun isInNewsList(array: ArrayList<String>?, newsId: String?): Boolean {
        // A null list counts as not containing the id.
        return array != null && array.contains(newsId)
    }

    private fun releaseViews() {
        recyclerView?.setAdapter(null)
        recyclerView = null
        // errorLayout, imageView and contentLayout are dereferenced with !!, so this must run
        // while the views are still bound and only once. A second call would throw here.
        errorLayout!!.removeAllViews()
        errorLayout = null
        headerLayout?.removeAllViews()
        headerLayout = null
        articleBase = null
        adapter = null
        listener = null
        imageView!!.setImageBitmap(null)
        authorsSection = null
        contentLayout!!.removeAllViews()
        preferences = null
        mediaSource = null
        dataSourceFactory = null
        parentLayout?.removeAllViews()
        parentLayout = null
        playerView?.removeAllViews()
        playerView = null
        // The ads loader is released before the player it was attached to.
        adsLoader?.release()
        adsLoader = null
        player?.release()
        player = null
        layoutManager?.removeAllViews()
        layoutManager = null
        newsItem = null
        // The web view is destroyed before its reference is dropped, which frees its native
        // resources.
        articleWebView?.destroy()
        articleWebView = null
        contentLayout?.removeAllViews()
        contentLayout = null
        adContainer3?.removeAllViews()
        adContainer3 = null
        adContainer5?.removeAllViews()
        adContainer5 = null
        adLayout?.removeAllViews()
        adLayout = null
        dateView = null
        shimmerLayout?.removeAllViews()
        shimmerLayout = null
        creditNameView = null
        authorLocationView2 = null
        authorNameView2 = null
        categoryView = null
        closeButton = null
        authorNameText = null
        bottomButton = null
        captionView = null
        playButton = null
        authorView = null
        titleView = null
        authorLocationView = null
        articleText = null
        authorAvatar = null
        authorRoleText = null
        playIcon = null
        playIcon2 = null
        adContainer?.removeAllViews()
        adContainer = null
        loadingBar = null
        scrollView?.removeAllViews()
        scrollView = null
        shareButton = null
        imageView = null
        footerLayout?.removeAllViews()
        footerLayout = null
        emptyView = null
        imageView = null
        adContainer2?.removeAllViews()
        adContainer2 = null
        actionsLayout?.removeAllViews()
        actionsLayout = null
        bottomBarView = null
        dividerView = null
        // Plain values are cleared too, so the fragment holds no article state after release.
        appContext = null
        newsId = null
        articleId = null
        currentUrl = null
        webClient = null
        autoPlayEnabled = null
        webView?.removeAllViews()
        webView = null
        playerListener = null
        widgetConfig = null
        currentDetail = null
        pagerParent = null
    }

    /**
     * Shows or hides the content layout, the ad container and the shimmer.
     *
     * @param isVisible Whether the views should be visible.
     */
    private fun setContentVisible(isVisible: Boolean) {
        val visibility = if (isVisible) View.VISIBLE else View.GONE

        // The shimmer is toggled together with the content and the ad container, so all three
        // always share one visibility.
        when (visibility) {
            View.VISIBLE -> {
                contentLayout?.visibility = View.VISIBLE
                adContainer3?.visibility = View.VISIBLE
                shimmerLayout?.visibility = View.VISIBLE
            }

            else -> {
                adContainer3?.visibility = View.GONE
                contentLayout?.visibility = View.GONE
                shimmerLayout?.visibility = View.GONE
            }
        }
    }

    private fun configureWebSettings(settings: WebSettings) {
        // The page scripts may also open windows without user action.
        settings.javaScriptEnabled = true
        // With no cache, every load goes to the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.loadsImagesAutomatically = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.needInitialFocus = false
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        // Media in the page can start without a tap.
        settings.mediaPlaybackRequiresUserGesture = false
    }

    private fun resumeVideo() {
        // Resuming does not touch the player directly. It reloads through the current article.
        refreshCurrentArticle()
    }

    private fun setupPlayer2() {
        playerView?.let {
            it.useController = true
            it.requestFocus()
            it.adViewGroup.removeAllViews()
        }

        // The listener argument is evaluated only when player is non-null, so playerListener must
        // be set whenever a player exists.
        player?.addListener(playerListener!!)
        val prefs = AppPreferences.getInstance(DraroTorApplication.getInstance())
        val mAdTagUrl = prefs.articleVideoVastTagIsEnabled
        // The ads path runs only when the flag string is exactly "1". Null, empty or any other
        // value falls through to plain playback, which happens only if a player exists.
        if (!TextUtils.isEmpty(mAdTagUrl) && mAdTagUrl == "1") {
            playVideoWithAds(articleId)
            playVideoWithAds(articleId)
        } else if (player != null) {
            playVideo(articleId)
        }
    }

    @Suppress("DEPRECATION")
    private fun applyFullscreenMode() {

        // This returns early when the fragment is detached, because requireActivity() below would
        // throw otherwise.
        if (activity == null) return

        // The flags are ORed onto the current window flags, so any flags already set stay in
        // place. Fullscreen and keep-screen-on are added together.
        val attributes = requireActivity().window.attributes

        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

        requireActivity().window.attributes = attributes

        requireActivity().window?.decorView?.apply {
            // Assigning here replaces all earlier system UI flags rather than adding to them. Low
            // profile dims the system bars but does not hide them.
            systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        }

        // Orientation is forced only on phones. Tablets keep whatever orientation they already
        // have.
        if (!AppHelper.isTabletScreen(requireActivity())) {
            val alternateRatio = articleBase?.data?.coverVideoRatioAlt

            // Only a "9:16" alternate ratio, in any letter case, locks to portrait. A null ratio
            // or any other value locks to landscape.
            if (alternateRatio != null && alternateRatio.equals("9:16", ignoreCase = true)) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun onVideoPlaying() {
        // The pause icon is shown before playback starts, to match the playing state.
        playButton?.setImageResource(R.drawable.ic_pause)
        playVideo()
    }

}
