/*
 * Shows one news article as a page in a pager. It reads an article id from its arguments and
 * requests the story detail through ArticleRequests. In onStoryDetailLoaded it stores the model in
 * articleBase, appends extra list items and hands the list to an ArticleAdapter in a RecyclerView.
 * Around that list it fills the title image, the author bylines, the rating stars and the
 * config-driven web widgets, and it drives an optional cover video whose player and IMA ads loader
 * come from the parent ArticleDetailHostFragment, with a dialog for fullscreen. Bookmark, save,
 * share, comments and in-article links come back through the callback interfaces the class
 * implements, and the first load starts in onResume while no adapter exists.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import android.util.Log
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.gson.Gson
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.common.destroyAdViews
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.Author2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import app.article.callback.ActionListener
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.CustomWebview
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ObservableWebView
import com.drarotor.vo.SocialLoginUser
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig
import de.hdodenhof.circleimageview.CircleImageView
import java.util.ArrayList
import java.util.LinkedHashMap
import kotlin.jvm.JvmStatic
import android.graphics.Rect
import android.text.TextUtils
import android.util.TypedValue
import android.view.ViewGroup
import androidx.mediarouter.app.MediaRouteButton
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.article.callback.ArticleCallback
import android.net.Uri
import com.google.android.exoplayer2.MediaItem
import analytics.AnalyticsTracker
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.articledetailview.SavedArticleDetail
import com.drarotor.util.AppPreferences
import com.drarotor.util.DialogUtils
import com.drarotor.util.TrackerHelper
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.masterconfig.MasterConfigData
import com.drarotor.vo.savedcontent.SavedContent
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.PhotoGalleryFragment
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.PhotoPojo
import com.drarotor.util.ShareHelper
import com.drarotor.vo.share.ShareData
import android.content.pm.ActivityInfo
import android.view.WindowManager
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import com.drarotor.common.RatingPrompt
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.ralrito.rating.AppLanguage
import com.ralrito.rating.RatingSdk
import org.greenrobot.eventbus.EventBus
import android.annotation.SuppressLint
import android.view.Window
import com.drarotor.application.ApplicationErrorLogger
import com.drarotor.ui.articledetailview.articledetailsv2.AlsoRead
import com.drarotor.ui.articledetailview.articledetailsv2.MustReadData
import com.drarotor.ui.topnews.ExternalStoryDetailFragment
import android.view.LayoutInflater
import com.bumptech.glide.request.RequestOptions
import com.drarotor.ui.articledetailview.ArticleDetailResource
import com.drarotor.util.DateUtils3
import java.text.ParseException
import java.util.Date
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.photoview.PhotoViewFragment
import com.drarotor.ui.topnews.TopNewsLoader
import com.drarotor.vo.photolist.Photos
import java.text.DateFormat
import java.text.SimpleDateFormat
import android.widget.Toast
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.drarotor.ui.articledetailview.articledetailsv2.Data
import com.drarotor.ui.blogs.blogviewholders.BlogViewHolder2
import com.drarotor.vo.ApiError
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.weather.WeatherResponse
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.WebViewViewHolder
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.videodetail.VideoDetailFragment
import com.drarotor.vo.article.newsarticle.PollLike
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.videolist.Video
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.drarotor.common.BooleanFlag
import com.drarotor.ui.home.ContentLink
import com.drarotor.ui.livetv.pip.PipPlayer
import com.drarotor.vo.blogs.BlogBase
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Fragment for one article page in the article pager. It implements the story, poll, adapter,
 * action and top-news callbacks itself, so click handlers can pass the fragment as their listener.
 * One article page inside ArticleDetailHostFragment, which supplies the ExoPlayer and the IMA ads
 * loader builder that this page uses for its cover video ad.
 * Phone builds listen for EventBus events between onStart and onStop; tablet builds never register.
 * View fields stay null until bindViews assigns them from the inflated layout.
 */
class ArticleDetailFragment :
    BaseAdFragment(),
    StoryDetailCallback,
    PollLikeCallback, View.OnClickListener , ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView{

    /**
     * Bound to the same view id as savedContentText; hideLoadingViews and showErrorState hide it
     * whenever they touch the error layout.
     */
    private var articleText: TextView? = null
    private var adLayout: ConstraintLayout? = null
    private var scrollView: NestedScrollView? = null
    /**
     * Web view for the category scorecard widget. showScorecardWebView loads it through
     * loadWebPage, which gives it its own UrlOverrideClient instead of webClient.
     */
    private var webView: CustomWebview? = null
    private var authorNameText: TextView? = null
    private var authorRoleText: TextView? = null
    private var authorAvatar: CircleImageView? = null

    /**
     * Link most recently passed to onLinkClicked. When onArticleLoaded cannot open the link
     * natively, it opens this URL in ExternalStoryDetailFragment. It starts as an empty string and
     * releaseViews sets it to null.
     */
    private var currentUrl: String? = ""
    private var creditNameView: CustomFontTextView? = null
    private var parentLayout: RelativeLayout? = null
    /**
     * Model of the article on screen. bindArticleDetail sets it for every response that has data,
     * whether or not the status or id match. Most getters and click handlers read it, many with
     * !!, so they throw until a load has arrived.
     */
    private var articleBase: ArticleDetailModel? = null
    /**
     * Last model received by onStoryDetailLoaded, or set from outside through setCurrentArticle.
     * getCurrentArticle and getCurrentArticleJson return it without looking at articleBase.
     */
    private var currentDetail: ArticleDetailModel? = null

    private var errorLayout: RelativeLayout? = null
    var contentLayout: ConstraintLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    /**
     * Holder of the in-list video most recently reported by onVideoViewBound.
     * checkAnchorVisibility pauses it when its view scrolls mostly out of sight.
     */
    private var articleViewHolder: VideoViewHolder? = null

    /**
     * Cover-video player, taken from the host's exoPlayer in initAdsLoader. It is null until a
     * cover video or a play request sets it up, and again after releasePlayer or releaseViews.
     */
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    /**
     * Ads loader for the cover video. initAdsLoader releases any previous loader before building
     * the next one, and the ad callback releases it and sets it to null when the ad ends.
     */
    private var adsLoader: ImaAdsLoader? = null

    /**
     * Article JSON given through setSavedData. When fromSavedContent is true, onResume parses it
     * as an ArticleDetailModel instead of making a request.
     */
    private var savedData: String? = null

    private var bottomBarView: View? = null
    private var bottomBarLayout: LinearLayout? = null
    /**
     * Main-thread handler that runs refreshTask. cleanUp removes any pending run when the view is
     * destroyed.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    /**
     * Article id from the "news" argument. A response is used only when its data id equals this
     * value, and onStoryDetailLoaded overwrites it with the loaded id.
     */
    private var newsId: String? = null
    /**
     * Index of the Interaction item after buildArticleList inserts it; it stays -1 while no such
     * item is inserted.
     */
    private var pendingPosition: Int = -1
    private var mediaSource: MediaSource? = null
    private var dataSourceFactory: DataSource.Factory? = null
    private var playButton: ImageButton? = null
    private var playIcon: ImageView? = null
    private var authorTwitterIcon: ImageView? = null
    /**
     * True while the cover media is treated as playing. onClick reads it to choose between pausing
     * (loadPlayIcon) and playing (restartVideo). The player listener clears it when the player is
     * ready but not playing.
     */
    private var adPlaying: Boolean = false
    /**
     * Play state of the round icon shown over the ad. onPlay sets it from the autoplay preference,
     * and tapping that icon flips it together with playWhenReady.
     */
    private var audioPlaying = false
    /**
     * Set by the ad callback once the cover-video ad has ended.
     */
    private var adCompleted=false

    /**
     * Set from coverVideoUrl in onStoryDetailLoaded. startVideoPlayback plays this value, and
     * refreshCurrentArticle does nothing while it is empty.
     */
    private var articleId: String? = null
    private var categoryView: CustomFontTextView? = null
    private var authorView: CustomFontTextView? = null
    private var captionView: TextView? = null
    private var preferences: SharedPreferences? = null

    private var emptyView: View? = null

    private var recyclerView: RecyclerView? = null
    private var ratingContainer: ConstraintLayout? = null
    private var manager: LinearLayoutManager? = null
    private var anchorView: View? = null
    /**
     * Checks whether the in-list video's view is still visible enough. scheduleScrollSettle
     * removes any pending run of it and posts it again on each scroll change.
     */
    private val refreshTask: Runnable = Runnable { checkAnchorVisibility(this) }
    private var autoPlayEnabled: Boolean? = null
    /**
     * The same list instance that buildArticleList submitted to the adapter, which is also
     * detail.article. Removing an item from it therefore changes the model too.
     */
    private var articleItems: ArrayList<Article>? = null
    /**
     * Counts the idle scroll states of the list. The rating prompt is considered from the second
     * one on, and showRatingPrompt resets the count to 0.
     */
    private var articleIndex = 0
    /**
     * Pager position from the "position" argument, 0 when that argument is absent; onCreate copies
     * it into pagePosition.
     */
    private var position = 0
    private var dateView: TextView? = null
    private var ratingText: CustomFontTextView? = null
    private var authorLocationView: TextView? = null
    private var editorNameView: CustomFontTextView? = null
    private var multiAuthorDateView: TextView? = null
    private  var shareButton: ImageView? = null
    private var closeButton: ImageView? = null
    private  var bottomButton: ImageButton? = null
    private var headerLayout: RelativeLayout? = null
    private var footerLayout: ConstraintLayout? = null
    private var  loadingBar: ProgressBar? = null
    private var imageView: AppCompatImageView? = null
    private var dividerView: View? = null
    private var categoryLayout: LinearLayout? = null
    private var authorsSection: View? = null

    private var articleKey: String? = null
    private var listener: ArticleDetailHostFragment.ArticlePagerCallback? = null
    private  var loginUser: SocialLoginUser? = null
    private  var adapter: ArticleAdapter? = null
    private var  adContainer2 : FrameLayout ? = null
    private var authorShimmerLayout:RelativeLayout ? =null
    private var adContainer5:ConstraintLayout ? =null
    /**
     * Index into the host's categoryNames used by buildTrackingKeys. It is also passed to
     * loadAdjacentAds when this page is the selected one.
     */
    private var pagePosition=0
    /**
     * Dialog shown while the cover video is fullscreen; null at all other times.
     */
    private var fullscreenDialog: Dialog? = null
    /**
     * Parent host, set in onCreate only when the parent is an ArticleDetailHostFragment, and
     * cleared in onDestroy.
     */
    private var pagerParent : ArticleDetailHostFragment ? =null
    /**
     * Web view for master-config widgets placed at article position "0". It uses webClient for
     * link handling.
     */
    private var articleWebView: ObservableWebView? = null
    private var titleView: TextView? = null
    /**
     * Context captured in onCreate and cleared in onDestroy. Resource lookups go through
     * appContext?., so text sizing is silently skipped while it is null.
     */
    private var appContext: Context? = null

    /**
     * Widget last bound into articleWebView. webClient routes every link tapped in that view
     * through handleWidgetClick with this value.
     */
    private var widgetConfig : NWidgetMasterCOnfig ? =null
    private var locationView: CustomFontTextView? = null
    private var adVideoContent: ConstraintLayout? = null
    private var savedContentText: TextView? = null
    private var pauseButton: ImageButton? = null
    private var adFragmentContainer: FrameLayout? = null
    private var authorDetailView: View? = null
    private var parentView: View? = null
    private var widgetTypeText: TextView? = null
    private var fontSize: Int = 0
    private var isVideoPlaying = false
    private var videoControlButton: ImageButton? = null
    private var videoThumbnail: ImageView? = null
    private var videoProgressBar: ProgressBar? = null
    private var playbackPosition = 0
    private var containerLayout: RelativeLayout? = null
    private var articleImage: AppCompatImageView? = null
    private var titleText: TextView? = null
    private var commentCount = 0
    private var newsItem: ArrayList<Article>? = null
    private var actionsLayout: LinearLayout? = null
    private var layoutManager: LinearLayoutManager? = null
    /** Holds the rating star images */
    private var ratingStarsLayout: LinearLayout? = null
    private var backIcon: AppCompatImageView? = null
    /**
     * Returns the key from setArticleKey, not a value from the loaded article.
     */
    val categoryId: String?
        get() = articleKey

    /**
     * Share link of the loaded article, or null before a model with data is bound. It is the
     * content URL for the sticky ad request and for the comments dialog.
     */
    val articleUrl: String?
        get() {
            return if (articleBase != null && articleBase!!.data != null) {
                articleBase!!.data!!.shareLink
            } else {
                null
            }
        }

    /**
     * Returns "" rather than null when there is no model, no data or an empty title.
     */
    val articleTitle: String?
        get() {
            return if (articleBase != null && articleBase!!.data != null && !TextUtils.isEmpty(articleBase!!.data!!.title)) {
                articleBase!!.data!!.title
            } else ""
        }

    /**
     * These two getters expose the error and retry layouts under other names: this one returns
     * errorLayout and the next one returns headerLayout.
     */
    protected val headerContainer: RelativeLayout?
        get() = errorLayout

    protected val bottomContainer: RelativeLayout?
        get() = headerLayout

    private var errorHeaderText: TextView? = null
    private var errorMessageText: TextView? = null
    private var fontSizeMode = 0
    /**
     * Null or false makes onResume fetch the article by newsId; true makes it parse savedData.
     */
    private var fromSavedContent: Boolean? = null
    private var iconView: AppCompatImageView? = null
    // -1 while no list item is pending removal
    private var deletedPosition = -1
    // List position restored when the native ad adapter reports back
    private var savedScrollPosition = 0
    companion object {
        /**
         * Builds a pager page. onCreate reads "news" into newsId and "position" into position and
         * pagePosition. onViewCreated shows the title and image as placeholders before the detail
         * arrives.
         */
        @JvmStatic
        fun newInstance(
            article: String? , position: Int, title: String?, image: String? ): ArticleDetailFragment {

            val fragment = ArticleDetailFragment()
            val args = Bundle().apply {
                putString("news", article)
                putInt("position", position )
                putString("title", title)
                putString("image", image)
            }
            fragment.arguments = args
            return fragment
        }

       /**
        * Builds a page with no position argument, so onCreate reads position 0. onArticleLoaded
        * uses it for a linked story, passing the readId as article.
        */
       fun newSingleArticleInstance(article: String?, singleArticle: Boolean): ArticleDetailFragment{
           val fragment = ArticleDetailFragment()
           val args = Bundle().apply {
               putString("news", article)
               putBoolean("singleArticle", singleArticle)
           }
           fragment.arguments = args
           return fragment
       }
       /**
        * Passes the author's handle to AppHelper.openTwitterProfile, with the page's appContext
        * cast to FragmentActivity. The profile icon of each row in the multi-author list calls it.
        */
       private fun openAuthorProfile(author: Author2,fragment: ArticleDetailFragment,view: View?){

           AppHelper.openTwitterProfile(
               author.twitterHandler,
               fragment.appContext as FragmentActivity?
           )

       }
        /**
         * Does nothing for a null or empty value. The single-author icon calls it with the first
         * author's handle.
         */
        private fun openSourceLink(url:String?,fragment: ArticleDetailFragment,view: View?){

            if(url!=null && url.isNotEmpty()){
                AppHelper.openTwitterProfile(
                    url,
                    fragment.appContext as FragmentActivity?
                )

            }
        }

        /**
         * The callback must be non-null, because it is dereferenced with !!. A tap anywhere on an
         * author's row in the multi-author list calls this.
         */
        private fun followAuthor(listener:ArticleCallback?,author: Author2,view: View?){
            listener!!.onArticleSelected(author)

        }


        private const val newsData = "news"

        /**
         * Takes the same arguments as newSingleArticleInstance. The string is stored under "news"
         * and read back as newsId, so it is used as the article id for the request.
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

        /**
         * Argument keys read in onCreate and onViewCreated. ARTICLE_ID_KEY uses the same "news"
         * key as newsData.
         */
        private const val ARTICLE_ID_KEY = "news"
        private const val POSITION = "position"
        private const val ARTICLE_TITLE = "title"
        private const val ARTICLE_IMAGE = "image"

        private fun onFirstItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            // articleBase, data and authors must all be non-null, and authors must be
            // non-empty. Only the first author is forwarded, and only when its id is non-empty.
            if (!TextUtils.isEmpty(articleDetailFragment.articleBase!!.data!!.authors!![0].id)) {
                articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.data!!.authors!![0])
            }
        }

        /**
         * Unlike onFirstItemClick, a missing model or data is a no-op here. An empty authors list
         * still throws at index 0.
         */
        private fun onSecondItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            if (articleDetailFragment.articleBase != null && articleDetailFragment.articleBase!!.data != null) {
                // Only the first entry of authors is forwarded, and only when its id is
                // non-empty.
                if (articleDetailFragment.articleBase!!.data!!.authors != null && !TextUtils.isEmpty(articleDetailFragment.articleBase!!.data!!.authors!![0].id)) {
                    articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.data!!.authors!![0])
                }
            }
        }

        private fun onThirdItemClick(articleDetailFragment: ArticleDetailFragment, articleCallback: ArticleCallback, mItem: View) {
            if (articleDetailFragment.articleBase != null && articleDetailFragment.articleBase!!.data != null) {
                // Same behaviour as onSecondItemClick: the first entry of authors, only when
                // its id is non-empty.
                if (articleDetailFragment.articleBase!!.data!!.authors != null && !TextUtils.isEmpty(articleDetailFragment.articleBase!!.data!!.authors!![0].id)) {
                    articleCallback.onArticleSelected(articleDetailFragment.articleBase!!.data!!.authors!![0])
                }
            }
        }
    }

    /**
     * Maps the story id to the type "story" and serialises that one-entry map with Gson; for
     * example, id 42 gives {"42":"story"}.
     */
    private fun buildStoryJson(storyId: String?): String {
        val idsAndType: MutableMap<String?, String> = LinkedHashMap()
        idsAndType[storyId] = "story"

        return Gson().toJson(idsAndType)
    }

    /**
     * Client for articleWebView. Returning true from shouldOverrideUrlLoading keeps every tapped
     * link out of the web view. With a bound widget the link goes to handleWidgetClick, and
     * without one it is dropped. A load error shows the app's no-internet error.
     */
    private var webClient: WebViewClient? = object  : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            NetworkUtils.showNoInternetError()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if( widgetConfig!= null){
                handleWidgetClick(widgetConfig!!,request.url)

            }
            return true
        }
    }


    /**
     * Listener attached to the cover player in startVideoPlayback and removed in releasePlayer. It
     * keeps playButton and the progress bar in step with the player.
     */
    private var playerListener: Player.Listener? = object : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
        }
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        // Types 0, 1 and 2 stand for source, renderer and unexpected errors
        override fun onPlayerError(error: PlaybackException) {
            // The exception type is compared, not the error code, which never equals these
            // values. Any other type is neither logged nor triggers refreshCurrentArticle().
            when ((error as? ExoPlaybackException)?.type) {
                // Each handled error type reloads the cover video through refreshCurrentArticle,
                // which returns at once when there is no player or no video URL.
                ExoPlaybackException.TYPE_SOURCE -> {
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_SOURCE: " + error.message)
                    refreshCurrentArticle()
                }
                ExoPlaybackException.TYPE_RENDERER -> {
                    refreshCurrentArticle()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_RENDERER: " + error.message)
                }
                ExoPlaybackException.TYPE_UNEXPECTED -> {
                    refreshCurrentArticle()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_UNEXPECTED: " + error.message)
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        // Swaps the play button between the pause and play icons on every play-state change;
        // onPlayerStateChanged may set the icon again afterwards.
        override fun onIsPlayingChanged(isPlaying: Boolean) {

            if (isPlaying) {
                playButton?.setImageResource(R.drawable.ic_pause)

           } else {
               playButton?.setImageResource(R.drawable.ic_play)

           }
            super.onIsPlayingChanged(isPlaying)


        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d("ExoPlayer", "onPlayerStateChanged: " + playbackState)
            // Only buffering and ready are handled; idle and ended leave the views unchanged.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    if (loadingBar !=null) {
                        loadingBar!!.visibility = View.VISIBLE
                    }

                    if (playerView!=null) {
                        playerView!!.hideController()
                    }
                }
                Player.STATE_READY -> {
                    if (loadingBar != null) {
                        loadingBar!!.visibility = View.GONE
                    }

                    if (playerView!=null) {
                        playerView!!.showController()
                    }

                    // Pause the podcast player while the video is playing
                    if(player!=null && player!!.isPlaying && LandaLioFragment.isPlayerActive() && LandaLioFragment.playerController!!.playbackState == PlaybackStateCompat.STATE_PLAYING) {
                        LandaLioFragment.playerController!!.transportControls.pause()
                    }

                    // Ready but not playing means nothing is running, so adPlaying is cleared
                    // before the icon is chosen below.
                    if(player!=null && !player!!.isPlaying) {
                        adPlaying = false
                    }

                    if(playButton!=null){
                    // With no ad running the icon follows audioPlaying, and while an ad runs it
                    // shows pause. The host's paused flag checked below overrides both.
                    if(!adPlaying) {
                        if (audioPlaying)
                            playButton!!.setImageResource(R.drawable.ic_pause)
                        else
                            playButton!!.setImageResource(R.drawable.ic_play)
                    }else{
                        playButton!!.setImageResource(R.drawable.ic_pause)
                    }

                        if (ArticleDetailHostFragment.isVideoPaused()) {
                            if (playButton != null) {
                                playButton!!.setImageResource(R.drawable.ic_play)
                            }
                        }
                    }
                }
            }
        }
    }

    // Hands the first author to the callback when that author has an id.
    private fun onShareClicked(shareCallback: ArticleCallback?, view: View) {
        if (!TextUtils.isEmpty(articleBase!!.data!!.authors[0].id)) {
            shareCallback!!.onArticleSelected(articleBase!!.data!!.authors[0])
        }
    }

    /**
     * Requires articleBase and its data to be set, because both are dereferenced with !!.
     * All four text views must already be bound.
     */
    private fun applyTextSizes() {
        // The mode comes from KEY_NEW_FONT_SIZE, defaulting to 2. Mode 1 picks the _size_1
        // dimensions and 3 picks _size_5. A value of 2 or any other value picks _size_3, and so
        // does a null preferences.
        val mode = preferences?.getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2) ?: 2
        articleBase!!.data!!.authors.size
        when (mode) {
            1 -> {
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_1)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_1)) }
                appContext?.resources?.let { editorNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_1)) }
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_1)) }
            }
            3 ->{
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_5)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_5)) }
                appContext?.resources?.let { editorNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_5)) }
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_5)) }
            }
            else -> {
                appContext?.resources?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_3)) }
                appContext?.resources?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_3)) }
                appContext?.resources?.let { editorNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_location_size_3)) }
                appContext?.resources?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getDimension(R.dimen.article_detail_author_size_3)) }
            }
        }
    }

    private fun setupFullScreenControls(dialog: Dialog?) {
        // A null dialog is ignored. The minimize button must exist in the dialog layout, because
        // it is dereferenced with !!. The maximize button and the media-route button are hidden.
        val fsDialog = dialog ?: return
        val customPause = fsDialog.findViewById<ImageButton>(R.id.exoPlayPauseButton)
        val customPlay = fsDialog.findViewById<ImageButton>(R.id.exoPlayButton)
        val customMinimize = fsDialog.findViewById<ImageView>(R.id.exo_minimize_video)
        fsDialog.findViewById<ImageButton>(R.id.exo_maximize_video)?.visibility = View.INVISIBLE
        fsDialog.findViewById<MediaRouteButton>(R.id.mrb)?.visibility = View.GONE
        customMinimize!!.visibility = View.VISIBLE

        // The starting buttons reflect whether the player is playing at this moment. Each tap
        // flips playWhenReady and swaps which of the two buttons is visible.
        if (player?.isPlaying == true) {
            customPause?.visibility = View.VISIBLE
            customPlay?.visibility = View.GONE
        } else {
            customPause?.visibility = View.GONE
            customPlay?.visibility = View.VISIBLE
        }

        customPlay?.setOnClickListener {
            player?.playWhenReady = true
            customPause?.visibility = View.VISIBLE
            customPlay?.visibility = View.GONE
        }
        customPause?.setOnClickListener {
            player?.playWhenReady = false
            customPause?.visibility = View.GONE
            customPlay?.visibility = View.VISIBLE
        }
        customMinimize.setOnClickListener {
            exitFullscreen()
        }
    }

    /**
     * Falls back to the fixed default link when data is null or its shareLink is empty.
     * articleBase itself must be non-null.
     */
    private fun getShareLinkOrDefault(): String {
        if (articleBase!!.data != null) {
            if (!TextUtils.isEmpty(articleBase!!.data!!.shareLink)) {
                return articleBase!!.data!!.shareLink!!
            }
        }
        return "https://www.newsportal.example"
    }

    private fun loadImage(imageUrl: String?) {
        // Any throwable, including one from an unbound view, is caught and printed, so a failed
        // image load never reaches the caller.
        try {
            if (!isAdded) return
            if (!TextUtils.isEmpty(imageUrl)) {
                // A non-empty URL shows the image and its zoom button, and the image loads with
                // DiskCacheStrategy.NONE, so Glide writes nothing to disk for it. An empty or null
                // URL hides both views.
                imageView!!.visibility = View.VISIBLE
                closeButton!!.visibility = View.VISIBLE
                Glide.with(requireContext())
                    .load(imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .transition(GenericTransitionOptions.with(android.R.anim.fade_in))
                    .into(imageView!!)
            } else {
                imageView!!.visibility = View.GONE
                closeButton!!.visibility = View.GONE
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    // Percentage of the target's area that is visible on screen.
    private fun getVisibleAreaPercent(parent: ViewGroup?, target: View): Float {
        // Example: a 100x200 px target whose on-screen part measures 100x50 px gives 5000 / 20000
        // * 100 = 25.
        val parentRect = Rect()
        parent!!.getHitRect(parentRect)
        target.getGlobalVisibleRect(Rect())
        val visibleViewRect = Rect()
        // getGlobalVisibleRect returns false when no part of the target is on screen, which yields
        // 0. A target with zero width or height also yields 0 instead of dividing by zero.
        val isVisiable = target.getGlobalVisibleRect(visibleViewRect)
        if (!isVisiable) return 0f

        val visibleViewHeight = visibleViewRect.height()

        val visibleViewWidth = visibleViewRect.width()

        val visibleViewArea = visibleViewHeight * visibleViewWidth
        val originalView = target.height * target.width

        if (originalView > 0)
            return visibleViewArea.toFloat() / originalView * 100
        return 0F
    }

    private fun bindViews(view: View) {
        // Each field is looked up by id in the inflated layout and stays null when that id is
        // absent. authorDetailView and authorsSection point at the same view, as do
        // savedContentText and articleText.
        recyclerView = view.findViewById(R.id.article_detail_container)
        adContainer = view.findViewById(R.id.stickyAdLinearLayout)
        titleView = view.findViewById(R.id.title)
        imageView = view.findViewById(R.id.title_image)
        closeButton = view.findViewById(R.id.zoom_icon_new)
        authorAvatar = view.findViewById(R.id.img_author_picture)
        authorNameText = view.findViewById(R.id.author_name)
        authorTwitterIcon = view.findViewById(R.id.image_listener)
        authorDetailView = view.findViewById(R.id.author_detail_layout)
        authorsSection = view.findViewById(R.id.author_detail_layout)
        authorLocationView = view.findViewById(R.id.txt_article_date_and_location)
        captionView = view.findViewById(R.id.txt_image_caption)
        dividerView = view.findViewById(R.id.v_credit_divider)
        contentLayout = view.findViewById(R.id.content_lyt)
        playButton = view.findViewById(R.id.exoPlayButton)
        pauseButton = view.findViewById(R.id.exoPlayPauseButton)
        bottomButton = view.findViewById(R.id.exo_fullscreen_icon)
        playIcon = view.findViewById(R.id.iv_video_audio_play_image)
        parentLayout = view.findViewById(R.id.parent_layout)
        playerView = view.findViewById(R.id.article_player_view)
        loadingBar = view.findViewById(R.id.article_video_progress)
        adVideoContent = view.findViewById(R.id.video_parent_layout)
        adFragmentContainer = view.findViewById(R.id.video_layout)
        errorLayout = view.findViewById(R.id.rl_no_net_container)
        savedContentText = view.findViewById(R.id.tv_saved_content)
        articleText = view.findViewById(R.id.tv_saved_content)
        headerLayout = view.findViewById(R.id.rl_header)
        dateView = view.findViewById(R.id.tv_offline_text)
        authorShimmerLayout = view.findViewById(R.id.authorShimmerLayout)
        shimmerLayout = view.findViewById(R.id.shimmerLayoutCredit)
        scrollView = view.findViewById(R.id.scrollView)
        footerLayout = view.findViewById(R.id.noContLayout)
        adLayout = view.findViewById(R.id.baseView12)
        bottomBarView = view.findViewById(R.id.llSeperator1)
        authorRoleText = view.findViewById(R.id.tv_widget_type)
        editorNameView = view.findViewById(R.id.txeErrorText2)
        locationView = view.findViewById(R.id.location)
        authorView = view.findViewById(R.id.author)
        categoryView = view.findViewById(R.id.category)
        actionsLayout = view.findViewById(R.id.ll_authors)
        multiAuthorDateView = view.findViewById(R.id.txt_article_date_and_location_multiple_author)
        creditNameView = view.findViewById(R.id.txt_edited_by_multiple_author)
        articleWebView = view.findViewById(R.id.article_webView1)
        widgetTypeText = view.findViewById(R.id.tv_widget_type1)
        emptyView = view.findViewById(R.id.horizontalLine1)
        shareButton = view.findViewById(R.id.iv_widget_share)
        parentView = view.findViewById(R.id.ll_parent)
        webView = view.findViewById(R.id.content)
        ratingContainer = view.findViewById(R.id.cl_rating)
        bottomBarLayout = view.findViewById(R.id.ll_rating)
        ratingText = view.findViewById(R.id.tv_rating)
    }

    /**
     * Adds one star image to ratingContainer. When the container has a single child, taken to be
     * ratingText, the star is constrained to that child's end with a 10 dp margin. Otherwise it
     * chains to the end of the last child, which must be an ImageView, with a 6 dp end margin.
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

        val childCount = ratingContainer!!.childCount
        if (childCount == 1) {
            layoutParams.leftMargin = AppHelper.dpToPx(10)
            layoutParams.startToEnd = ratingText!!.id
        } else {
            layoutParams.startToEnd = (ratingContainer!!.getChildAt(childCount - 1) as ImageView).id
            layoutParams.marginEnd = AppHelper.dpToPx(6)
        }

        ratingContainer!!.addView(imageView, layoutParams)
    }

    /**
     * Picks the image for one star from the rating that remains: 1 or more gives a full star, from
     * 0.3 up to 1 a half star, and anything lower an empty star.
     */
    private fun getRatingStarRes(rating: Double): Int {
        when {
            rating >= 1 -> return R.drawable.ic_star_rate
            rating >= 0.3 -> return R.drawable.star_half
            else -> return R.drawable.ic_empty_star
        }
    }

    /**
     * Always adds five stars and subtracts 1 from the value before each next star. For 3.5 the
     * values tested are 3.5, 2.5, 1.5, 0.5 and -0.5, which gives three full stars, one half star
     * and one empty star.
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
     * from is compared, ignoring case, with two string resources; any other value does nothing.
     * Both records copy the same fields, and largeImage is used for both image sizes.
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
            bookmark.title = data.title
            bookmark.shortDesc = data.descWithouthtml
            bookmark.commentCount = data.commentCount
            bookmark.smallImage = data.largeImage
            bookmark.largeImage = data.largeImage
            bookmark.updatedDatetime = data.updatedDatetime
            bookmark.pcategoryTitle = data.categoryTitle
            Bookmark.addBookmark(requireActivity(), bookmark, "fromArticleDetail")
        } else if (from.equals(resources.getString(R.string.saved_content), ignoreCase = true)) {
            // Saving for offline reading needs a network; it stores the record and starts
            // SavedArticleDetail.downloadArticle. Without a network, the toast appears only when
            // showNoInternetError returns false.
            if (NetworkUtils.isNetworkAvailable(context)) {
                val savedContent = SavedContent()
                savedContent.id = data!!.id
                savedContent.type = resources.getString(R.string.stories)
                savedContent.shareLink = data.shareLink
                savedContent.title = data.title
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
        // The raw value is shown as text. For "4.2" the stars get 4.2, 3.2, 2.2, 1.2 and 0.2,
        // which is four full stars and one empty star. A missing rating hides the whole container.
        val ratingValue = articleBase?.data?.rating?.rCurValue
        if (ratingValue != null) {
            ratingContainer!!.visibility = View.VISIBLE
            ratingText!!.text = ratingValue
            // A value that is not a number shows as text, without stars.
            ratingValue.toDoubleOrNull()?.let { showRatingStars(it) }
        } else {
            ratingContainer!!.visibility = View.GONE
        }
    }

    private fun isWidgetVisible(masterConfigData: MasterConfigData?, categoryId: String?): Boolean {
        // True only when the article widget has a non-empty section list and a non-empty shortUrl,
        // and that list contains categoryId. A null config gives false.
        val articleWidget = masterConfigData?.articleWidget
        val newsListSection = articleWidget?.newsListSection
        return newsListSection != null && newsListSection.isNotEmpty() && articleWidget!!.shortUrl != null && articleWidget.shortUrl!!.isNotEmpty() && isInNewsList(newsListSection, categoryId)
    }

    /**
     * Plays video with ads.
     */
    private fun playVideoWithAds(videoUrl: String?) {
        // We should initialize the player if it's not already initialized
        if (player == null) {
            initAdsLoader()
            setupPlayer()
        }

        // The player is fetched through the host on first use, so this requires a host that
        // supplies exoPlayer before player!! below. The ad tag comes from the VAST tag preference
        // and is attached as the item's AdsConfiguration, which lets the ads loader request ads
        // for it. addMediaItem appends, so any caller that reloads must clear the items first.
        // prepare does not start playback; playWhenReady decides that.
        val adTagUri = Uri.parse(AppPreferences.getInstance(DraroTorApplication.getInstance()).videoVastTag)
        val adsConfiguration = MediaItem.AdsConfiguration.Builder(adTagUri).build()
        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .setAdsConfiguration(adsConfiguration)
            .build()

        player!!.addMediaItem(mediaItem)
        player!!.prepare()
    }

    private fun playVideo(videoUrl: String?) {
        // We should initialize the player if it's not already initialized
        if (player == null) {
            initAdsLoader()
            setupPlayer()
        }

        // Same as playVideoWithAds but without an ads configuration, so no ad is requested for
        // this item.
        val mediaItem = MediaItem.Builder()
            .setUri(videoUrl)
            .build()

        player!!.addMediaItem(mediaItem)
        player!!.prepare()
    }

    private fun showScorecardWebView(
        shortUrl: String?,
        extUrlOpenInExternalBrower: String?
    ) {
        // Returns without doing anything when the scorecard view is not in the layout.
        if (webView == null)
            return
        webView!!.visibility = View.VISIBLE
        loadWebPage(webView!!, shortUrl, extUrlOpenInExternalBrower)
    }

    private fun bindWidget(nWidget: NWidgetMasterCOnfig) {
        // Nothing happens while offline or without articleWebView. An empty shortUrl also leaves
        // widgetConfig as it was.
        if (!NetworkUtils.isNetworkAvailable(requireContext()))
            return
        if (articleWebView == null)
            return

        if (!TextUtils.isEmpty(nWidget.shortUrl)) {
            articleWebView!!.loadUrl(nWidget.shortUrl)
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
            // disableShare "1" hides the share button and "0" shows it. A null, empty or any other
            // value leaves its visibility as it was.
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
        // Returns early when the page is detached or has no host. It takes the key at currentItem
        // in the iteration order of the host's articleTypeMap. A view is recorded only when that
        // key is this page's article id and the article has an author, so a page whose id is not
        // at the current position records nothing.
        if (!isAdded || activity == null) return
        if (pagerParent == null) return
        val currentItem = pagerParent!!.getCurrentPagerPosition()
        val articleTypeMap = pagerParent!!.articleTypeMap

        if (articleTypeMap != null && articleTypeMap.isNotEmpty()) {
            if (currentItem < articleTypeMap.keys.size) {
                val articleId = ArrayList(articleTypeMap.keys)[currentItem]
                if (articleBase?.data != null && articleBase?.data!!.author != null
                    && articleId == articleBase!!.data!!.id
                ) {
                    val authorTitle = articleBase!!.data!!.author!!.title
                    TrackerHelper.trackView(requireContext(),articleBase!!.data!!.shareLink
                        ,articleBase!!.data!!.title,articleBase!!.data!!.categoryTitle
                        ,authorTitle)
                }
            }
        }
    }

    private fun shareArticle() {
        // Only logs the share event; ShareHelper is called afterwards in onActionSelected to do
        // the sharing.
        AnalyticsTracker.logEvent(requireContext(), "share_articledetail", null)
    }

    private fun initAdsLoader() {
        // Lets the host set up its player for this page's view, then takes the host's exoPlayer.
        // Without a host, both player and adsLoader end up null.
        if (playerView != null) {
            pagerParent?.setupVideoPlayer(playerView!!)
        }
        player = pagerParent?.exoPlayer
        // The previous loader is released before a new one is built, so the field never holds more
        // than one live loader.
        adsLoader?.release()
        adsLoader = pagerParent?.adsLoaderBuilder?.setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            // When the ad ends, the controller comes back, the ad overlay is cleared and the
            // loader is released and set to null.
            override fun onEnded(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds article cover video", "onEnded")
                adCompleted = true
                playIcon?.visibility = View.GONE
                playerView?.showController()
                playerView?.useController = true
                playerView?.adViewGroup?.removeAllViews()
                loadingBar?.visibility = View.GONE
                adsLoader?.release()
                adsLoader = null
            }

            override fun onLoaded(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds article cover video", "onLoaded")
            }

            override fun onPause(adMediaInfo: AdMediaInfo) {
                playerView!!.adViewGroup.removeAllViews()
            }

            // When an ad starts, adPlaying is set and the round icon is shown. It shows pause when
            // autoplay is on and the big play icon when it is off, and audioPlaying is set to
            // match.
            override fun onPlay(adMediaInfo: AdMediaInfo) {
                adPlaying = true
                loadingBar?.visibility = View.GONE
                if (AppPreferences.getInstance(DraroTorApplication.getInstance()).isArticleVideoAutoPlay) {
                    playIcon?.visibility = View.VISIBLE
                    playIcon?.setImageResource(R.drawable.ic_audio_pause)
                    audioPlaying = true
                } else {
                    playIcon?.visibility = View.VISIBLE
                    playIcon?.setImageResource(R.drawable.ic_video_play_big)
                    audioPlaying = false
                }
            }

            override fun onAdProgress(adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate) {
            }

            override fun onBuffering(adMediaInfo: AdMediaInfo) {
            }

            override fun onContentComplete() {
            }

            override fun onError(adMediaInfo: AdMediaInfo) {
            }

            override fun onResume(adMediaInfo: AdMediaInfo) {
            }

            override fun onVolumeChanged(adMediaInfo: AdMediaInfo, volume: Int) {
            }
        })?.build()

        adsLoader?.setPlayer(player)
    }

    private fun loadWebPage(scorecardWebView: CustomWebview, shortUrl: String?, extUrlOpenInExternalBrower: String?) {
        // Applies configureWebSettings and installs a UrlOverrideClient that carries the
        // external-browser flag. shortUrl must be non-null, because it is dereferenced with !!.
        val webSettings = scorecardWebView.settings
        configureWebSettings(webSettings)

        scorecardWebView.webViewClient = UrlOverrideClient(extUrlOpenInExternalBrower, this)
        scorecardWebView.loadUrl(shortUrl!!)
    }

    private fun setupPlayer() {
        // Binds the player to the inline view and hides the media-route button; does nothing when
        // playerView is not bound.
        if (playerView != null) {
            playerView!!.player = player
            val mediaRouteButton = view?.findViewById<MediaRouteButton>(R.id.mrb)
            mediaRouteButton?.visibility = View.GONE
        }
    }

    private fun clickListener() {
        // All five views must be in the layout, because each is dereferenced with !!. onClick
        // tells them apart by id.
        imageView!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        playButton!!.setOnClickListener(this)
        bottomButton!!.setOnClickListener(this)
        playIcon!!.setOnClickListener(this)
    }

    private fun showWebWidget(nWidget: NWidgetMasterCOnfig) {
        // Enables JavaScript and installs webClient before loading, so the widget's links go
        // through handleWidgetClick. webClient must not have been cleared by onDestroy, because it
        // is dereferenced with !!.
        articleWebView?.visibility = View.VISIBLE
        articleWebView?.settings?.javaScriptEnabled = true
        articleWebView?.webViewClient = webClient!!
        bindWidget(nWidget)
    }

    private fun loadWidgets(categoryId: String?) {
        // Returns when there is no master config. Every widget of type "webview" at article
        // position "0" is bound in turn to the same articleWebView, so when there are several, the
        // last one's URL and widgetConfig remain. The scorecard view is shown separately when the
        // category is listed.
        val masterConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).masterConfig
        if (masterConfig == null) {
            return
        }
        val widgets = masterConfig.nWidgets
        if (widgets != null && !widgets.isEmpty()) {
            for (nWidget in widgets) {
                if (nWidget.typeLabel == "webview" && nWidget.articlePosition == "0") {
                    showWebWidget(nWidget)
                }
            }
        }
        if (isWidgetVisible(masterConfig, categoryId)) {
            showScorecardWebView(masterConfig.articleWidget.shortUrl, masterConfig.articleWidget.extUrlOpenInExternalBrower)
        }
    }

    private fun openPhotoGallery(url: String?) {
        // The cover image comes first, but only for an article without a cover video (isCoverVideo
        // "0") and with a valid URL. Then comes every body item of type "image" whose value is a
        // valid URL, in body order. articleBase and its data are required, and each image item
        // must have a value.
        val photoList = ArrayList<PhotoPojo>()
        if (!TextUtils.isEmpty(articleBase!!.data!!.largeImage) && articleBase!!.data!!.isCoverVideo.equals("0", true)
            && URLUtil.isValidUrl(articleBase!!.data!!.largeImage)
        ) {
            val photoPojo = PhotoPojo(0, "", articleBase!!.data!!.largeImage)
            photoList.add(photoPojo)
        }
        for (index in 0 until articleBase!!.data!!.article.size) {
            if (articleBase!!.data!!.article[index].type != null && articleBase!!.data!!.article[index].type == "image"
                && URLUtil.isValidUrl(articleBase!!.data!!.article[index].value!!.toString())
            ) {
                val photoPojo = PhotoPojo(0, "", articleBase!!.data!!.article[index].value!!.toString())
                photoList.add(photoPojo)
            }
        }
        try {
            var fragment: Fragment? = PhotoGalleryFragment()
            val args = Bundle()
            // The list is passed as JSON under "on_off", together with the tapped URL. Without a
            // host, the fragment goes to ArticleDetailActivity; when neither exists, nothing is
            // shown.
            args.putString("on_off", Gson().toJson(photoList))
            args.putString("share_img", "")
            args.putString("selected_image_url", url)
            fragment!!.arguments = args
            pagerParent?.addCommentFragment(fragment, "photo_view_fragment")
                ?: (activity as? ArticleDetailActivity)?.addCommentFragment(fragment, "photo_view_fragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareWidget(nWidget: NWidgetMasterCOnfig?) {
        // A null widget is ignored. Otherwise the widget's extendedUrl, description and title are
        // shared through ShareHelper.
        if (nWidget == null) {
            return
        }
        val shareData = ShareData()
        shareData.contentUrl = nWidget.extendedUrl
        shareData.itemDesc = nWidget.description
        shareData.itemTitle = nWidget.tilte
        ShareHelper.shareFromSource(requireContext() as FragmentActivity, shareData)
    }


    private fun bindArticleDetail(detailModel: ArticleDetailModel?) {
        // A null model, or one without data, is ignored, and articleBase keeps its old value.
        if (detailModel == null || detailModel.data == null) {
            return
        }

        // articleBase is replaced even when the status is not "1" or the id differs, so the
        // getters reflect the last response that had data. The list, tracking and menu are
        // refreshed only for status "1" with an id equal to newsId.
        this.articleBase = detailModel

        articleBase?.statusCode?.let {

            if (TextUtils.equals(articleBase?.statusCode,
                    "1") && detailModel.data!=null && detailModel.data!!.id !=null && detailModel.data!!.id == newsId
            ) {
                buildArticleList()
                shareSelectedArticle()

                articleBase?.data?.id?.let{
                    pagerParent?.updateArticleMenu(articleBase!!.data!!.id)
                }
            }
        }
    }

    /**
     * Opens the widget link in the browser when the widget asks for it, otherwise inside the app
     */
    private fun handleWidgetClick(nWidgets: NWidgetMasterCOnfig, url: Uri?) {
        if (activity == null || TextUtils.isEmpty(nWidgets.typeLabel) || url == null) {
            return
        }

        // Only extUrlOpenInExternalBrower equal to "1" opens the system browser. A null, empty or
        // any other value opens ExternalStoryDetailFragment through the host. The method returns
        // early when detached, without a typeLabel or without a URL.
        if (nWidgets.extUrlOpenInExternalBrower.isNullOrEmpty() || nWidgets.extUrlOpenInExternalBrower != "1")
        openExternalStory(url.toString())
        else
            AppHelper.openUrlInBrowser(url.toString())
    }

    private fun createInteractionItem(): Article {
        // Item of type "Interaction" that buildArticleList inserts just before the trailing "tb"
        // item.
        val article = Article()
        article.type = "Interaction"
        return article
    }

    private fun loadArticle(newsId: String?) {
        // The answer arrives in onStoryDetailLoaded or onArticleLoadError. Menu mode is switched
        // off here and back on in buildArticleList, and the content views are shown while the
        // request runs.
        ArticleRequests.fetchStoryDetail(this, newsId)
        listener?.onMenuModeChanged(false)
        setContentVisible(true)
    }

    private fun showPlayer() {
        // Shows the progress bar and the player view before playback starts; the player listener
        // hides the bar once the player is ready.
        loadingBar?.visibility = View.VISIBLE
        playerView?.visibility = View.VISIBLE
        startVideoPlayback()
    }

    private fun releasePlayer() {
        // Does nothing without a player. The listener must still exist, because it is dereferenced
        // with !!, and the page leaves EventBus here if it is registered.
        if (player != null) {
            adPlaying = false
            player!!.removeListener(playerListener!!)
            player!!.release()
            player = null
            playButton?.setImageResource(R.drawable.ic_play)
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this)
            }
        }
    }

    /** Resets the rating counters and shows the rating prompt. */
    private fun showRatingPrompt() {
        articleIndex = 0
        AppPreferences.getInstance(context).setRatingSessionCount(0)
        RatingPrompt.getInstance().setLaunchCount(0)
        RatingPrompt.getInstance().setEventCount(0)
        // The counters are reset even when no rating data exists; in that case nothing is shown.
        if (RatingPrompt.getInstance().ratingData != null) {
            RatingSdk.show(
                requireActivity(),
                AppLanguage.ENGLISH, RatingPrompt.getInstance().ratingData.title,
                RatingPrompt.getInstance().ratingData.subtitle, RatingResultListener()
            )
        }
    }

    private fun isInNewsList(array: ArrayList<String>?, newsId: String?): Boolean {
        // A null list gives false. Otherwise this is a plain contains check, so a null id matches
        // only a null entry.
        return array != null && array.contains(newsId)
    }

    private fun releaseViews() {
        // Called from onDestroyView. errorLayout, imageView and contentLayout must still be bound,
        // because they are dereferenced with !!. The adapter is detached before the list view is
        // dropped, the ads loader and player are released, and the widget web view is destroyed.
        // Most view fields end up null, so later calls that use ?. do nothing.
        recyclerView?.setAdapter(null)
        recyclerView = null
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
        mediaSource = null
        dataSourceFactory = null
        parentLayout?.removeAllViews()
        parentLayout = null
        playerView?.removeAllViews()
        playerView = null
        adsLoader?.release()
        adsLoader = null
        player?.release()
        player = null
        layoutManager?.removeAllViews()
        layoutManager = null
        newsItem = null
        articleWebView?.destroy()
        articleWebView = null
        contentLayout?.removeAllViews()
        contentLayout = null
        authorShimmerLayout?.removeAllViews()
        authorShimmerLayout = null
        adContainer5?.removeAllViews()
        adContainer5 = null
        adLayout?.removeAllViews()
        adLayout = null
        dateView = null
        shimmerLayout?.removeAllViews()
        shimmerLayout = null
        creditNameView = null
        editorNameView = null
        multiAuthorDateView = null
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
        authorTwitterIcon = null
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
        // Plain values tied to the loaded view are cleared too; values set in onCreate are
        // cleared in onDestroy.
        articleId = null
        currentUrl = null
        autoPlayEnabled = null
        webView?.removeAllViews()
        webView = null
        widgetConfig = null
        currentDetail = null
    }

    /**
     * Shows or hides the content layout, the author shimmer layout and the shimmer.
     *
     * @param isVisible Whether the views should be visible.
     */
    private fun setContentVisible(isVisible: Boolean) {
        // loadArticle passes true while a request runs; onStoryDetailLoaded and onArticleLoadError
        // pass false.
        val visibility = if (isVisible) View.VISIBLE else View.GONE

        // The shimmer is toggled together with the content and the author shimmer layout, so all three
        // always share one visibility.
        when (visibility) {
            View.VISIBLE -> {
                contentLayout?.visibility = View.VISIBLE
                authorShimmerLayout?.visibility = View.VISIBLE
                shimmerLayout?.visibility = View.VISIBLE
            }

            else -> {
                authorShimmerLayout?.visibility = View.GONE
                contentLayout?.visibility = View.GONE
                shimmerLayout?.visibility = View.GONE
            }
        }
    }

    private fun configureWebSettings(settings: WebSettings) {
        // Turns JavaScript and DOM storage on and turns caching off, so every load goes to the
        // network. It also allows file and content access, lets pages open new windows without a
        // tap, and lets media play without a user gesture.
        settings.javaScriptEnabled = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.loadsImagesAutomatically = true
        settings.databaseEnabled = true
        settings.loadWithOverviewMode = true
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        settings.setNeedInitialFocus(false)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
    }

    private fun resumeVideo() {
        // Reloads rather than resumes: the cover video starts again from a newly prepared item.
        refreshCurrentArticle()
    }

    /**
     * Loads the cover video of this page's article (articleId holds its URL) into the player again.
     */
    fun refreshCurrentArticle() {
        if (player == null || TextUtils.isEmpty(articleId)) return
        // Stopping and clearing first matters because playVideo only appends; without this step
        // the playlist would hold the video twice.
        player!!.stop()
        player!!.clearMediaItems()
        showPlayer()
    }

    /**
     * Drops the pending anchor visibility check, which would otherwise run after the views are gone.
     */
    private fun cleanUp() {
        handler.removeCallbacks(refreshTask)
    }

    private fun startVideoPlayback() {
        // Gives the controls back to the user, focuses the view and removes any leftover ad
        // overlay before the item is loaded.
        playerView?.let {
            it.useController = true
            it.requestFocus()
            it.adViewGroup.removeAllViews()
        }

        // playerListener must be non-null here. When the VAST flag is "1", the ads path runs and
        // creates the player if needed. Otherwise the plain path runs only when a player already
        // exists.
        player?.addListener(playerListener!!)
        val prefs = AppPreferences.getInstance(DraroTorApplication.getInstance())
        val vastTagEnabled = prefs.articleVideoVastTagIsEnabled
        if (!TextUtils.isEmpty(vastTagEnabled) && vastTagEnabled == "1") {
            playVideoWithAds(articleId)
        } else if (player != null) {
            playVideo(articleId)
        }
    }

    @Suppress("DEPRECATION")
    private fun applyFullscreenMode() {

        if (activity == null) return

        // Adds the fullscreen and keep-screen-on flags and sets low-profile system UI;
        // restoreWindowState removes them again.
        val attributes = requireActivity().window.attributes

        attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_FULLSCREEN or
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON

        requireActivity().window.attributes = attributes

        requireActivity().window?.decorView?.apply {
            systemUiVisibility = View.SYSTEM_UI_FLAG_LOW_PROFILE
        }

        if (!AppHelper.isTabletScreen(requireActivity())) {
            // On phones, a cover ratio of "9:16", compared ignoring case, locks portrait. Any
            // other ratio, including a missing one, locks landscape. Tablets keep their
            // orientation.
            val alternateRatio = articleBase?.data?.coverVideoRatio

            if (alternateRatio != null && alternateRatio.equals("9:16", ignoreCase = true)) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }
    }

    private fun onVideoPlaying() {
        // Shows the pause icon first; playVideo() then sets playWhenReady, full volume and
        // adPlaying. With no player, only the icon changes.
        playButton?.setImageResource(R.drawable.ic_pause)
        playVideo()
    }

    private fun buildArticleList() {
        // Requires data with a non-empty body whose id equals newsId. The list is detail.article
        // itself and is changed in place, so each call appends the trailing items to that model
        // again.
        val detail = articleBase?.data ?: return
        if (detail.article.isEmpty()) return
        if (!TextUtils.equals(detail.id, newsId)) {
            return
        }
        val articles = detail.article
        // Replace section marker items with items carrying the section data
        for (i in articles.indices) {
            // Each replacement swaps the item at i for a new item of the same type and keeps the
            // list size, so the indices in the loop stay valid. The section data comes from the
            // matching field of detail.
            val item = articles[i]
            if (item.type == "visualstory") {
                val sectionItem = Article()
                sectionItem.type = "visualstory"
                sectionItem.value = detail.visualStories
                detail.article.removeAt(i)
                detail.article.add(i, sectionItem)
            }
            if (item.type == "listcle") {
                val sectionItem = Article()
                sectionItem.type = "listcle"
                sectionItem.value = detail.listicles
                detail.article.removeAt(i)
                detail.article.add(i, sectionItem)
            }
            if (item.type == "tech-photo-gallery") {
                val sectionItem = Article()
                sectionItem.type = "tech-photo-gallery"
                sectionItem.value = detail.techPhotoGallery
                detail.article.removeAt(i)
                detail.article.add(i, sectionItem)
            }
            if (item.type == "tech-photos") {
                val sectionItem = Article()
                sectionItem.type = "tech-photos"
                sectionItem.value = detail.techPhotos
                detail.article.removeAt(i)
                detail.article.add(i, sectionItem)
            }
            // Any type other than the five handled here is kept as it is.
            if (item.type != "mustread") continue
            val sectionItem = Article()
            sectionItem.type = "mustread"
            val mustReadData = MustReadData()
            mustReadData.mustRead = detail.mustRead
            mustReadData.trendingTopic = detail.trendingTopic
            sectionItem.value = mustReadData
            detail.article.removeAt(i)
            detail.article.add(i, sectionItem)
        }
        // Trailing items are appended in this order: "inthisstory" when present, then "alsoread"
        // with only the first entry when its title is non-empty, then "bm" and "tb", which are
        // always added.
        if (detail.inThisStory.isNotEmpty()) {
            val inThisStoryItem = Article()
            inThisStoryItem.type = "inthisstory"
            inThisStoryItem.value = detail.inThisStory
            detail.article.add(inThisStoryItem)
        }
        if (detail.alsoRead.isNotEmpty() &&
            (detail.alsoRead[0] as AlsoRead).title.isNotEmpty()) {
            val alsoReadItem = Article()
            alsoReadItem.type = "alsoread"
            alsoReadItem.value = detail.alsoRead[0]
            detail.article.add(alsoReadItem)
        }
        val shareItem = Article()
        shareItem.type = "bm"
        // The "bm" value joins the comment count and the id with a dollar sign, for example
        // "15$abc".
        shareItem.value = detail.commentCount + "$" + detail.id
        detail.article.add(shareItem)

        val taboolaItem = Article()
        taboolaItem.type = "tb"
        // The "tb" value is the share link, or the fixed default link when the article has none.
        taboolaItem.value = getShareLinkOrDefault()
        detail.article.add(taboolaItem)
        // The highlight item goes to index 0 after all the appends, so it shifts every other
        // position by one.
        if (detail.highlight.isNotEmpty()) {
            val highlightItem = Article()
            highlightItem.type = "hl"
            highlightItem.value = detail.highlight
            detail.article.add(0,highlightItem)
        }
        val listArticles = detail.article
        val walkthroughDismissed = pagerParent != null &&
                pagerParent!!.isWalkthroughDismissed
        if (walkthroughDismissed) {
            // Insert the interaction item just before the trailing "tb" item
            val interaction = createInteractionItem()
            // Example: with 10 items, the last one at index 9 is "tb". The interaction item goes
            // to index 9, the list grows to 11 and pendingPosition becomes 9. Nothing is inserted
            // when the host is missing or its walkthrough flag is false.
            val last = listArticles[listArticles.size - 1]
            val taboolaIndex = listArticles.size - 1
            if (last.type.equals("tb",true)) {
                if (taboolaIndex >= 0) {
                    listArticles.add(taboolaIndex, interaction)
                    pendingPosition = listArticles.size - 2
                }
            }
        }
        // A new adapter instance is created on each build, and the title, header image and author
        // views are filled from the same data.
        articleItems = listArticles
        setupRecyclerView()
        adapter?.differ?.submitList(listArticles)
        titleView!!.text = detail.title
        loadImage(detail.largeImage)
        updateAuthorViews()
        listener?.onMenuModeChanged(true)
        // Tapping an image inside the list opens the gallery at the tapped URL.
        adapter!!.setImageClickListener { url -> openPhotoGallery(url) }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun restoreWindowState() {
        // Clears the fullscreen and keep-screen-on flags, shows the system UI again and, on
        // phones, returns to portrait. Any exception is logged instead of thrown.
        try {
            if (activity == null) {
                return
            }
            val window: Window? = requireActivity().window
            val attributes = window?.attributes
            if (attributes != null) {
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN.inv()
            }
            if (attributes != null) {
                attributes.flags = attributes.flags and WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON.inv()
            }
            requireActivity().window.attributes = attributes
            requireActivity().window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_VISIBLE
            if (!AppHelper.isTabletScreen(requireActivity())) {
                requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        } catch (e: Exception) {
            ApplicationErrorLogger.getInstance().logException(e)
        }
    }

    // Pauses the video once the anchor view is at most 25% visible in the scroll view.
    private fun checkAnchorVisibility(fragment: ArticleDetailFragment) {
        // Runs only after onVideoViewBound has reported both a view and a holder; any exception
        // while measuring is printed and ignored.
        try {
            if (fragment.anchorView != null && fragment.articleViewHolder != null) {
                if (fragment.getVisibleAreaPercent(fragment.scrollView, fragment.anchorView!!) <= 25.0f) {
                    fragment.articleViewHolder!!.pauseVideo()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes a pending visibility check and skips detached pages. It then posts through
     * scrollView and the main handler, so the check runs on a later main-thread turn rather than
     * inside the scroll callback.
     */
    private fun scheduleScrollSettle(fragment: ArticleDetailFragment) {
        // Reset timer on each scroll
        fragment.handler.removeCallbacks(fragment.refreshTask)
        // If fragment not attached, don't reschedule or run
        if (!fragment.isAdded || fragment.isDetached) return
        fragment.scrollView?.post {
            runScrollSettle(fragment)
        }
    }

    private fun runScrollSettle(fragment: ArticleDetailFragment) {
        fragment.handler.post(fragment.refreshTask)
    }

    private fun setupRecyclerView() {
        if (activity != null) {
            // This requires newsId, articleBase and its data to be non-null. In ArticleDetailActivity
            // the page has no ArticleDetailHostFragment parent, and the adapter gets none.
            adapter = ArticleAdapter(requireActivity(),this, this, newsId!!,
                buildTrackingKeys(),this,this,articleBase!!.data!!.bodyEnderText,
                parentFragment as? ArticleDetailHostFragment)
            // A new layout manager and adapter replace any earlier ones. Each call also adds one
            // more scroll-changed listener to scrollView's tree observer.
            layoutManager = LinearLayoutManager(requireContext())
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            scrollView?.viewTreeObserver?.addOnScrollChangedListener {
                scheduleScrollSettle(this)
            }
            recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // Every time the list comes to rest the counter grows, and from the second
                    // rest on RatingPrompt decides whether to show the prompt. Showing it resets
                    // the counter to 0. Example: the first rest sets 1 and asks nothing; the
                    // second sets 2 and asks.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        articleIndex = articleIndex + 1
                        if(articleIndex>=2){
                            if (RatingPrompt.getInstance().shouldShowRating()) {
                                showRatingPrompt()
                            }
                        }
                    }

                }
            })
        }

    }

    private fun openExternalStory(url: String) {
        // Without a host, the fragment is built but never shown. The title passed along is empty.
        val fragment: androidx.fragment.app.Fragment =  ExternalStoryDetailFragment()

        val bundle = Bundle()
        bundle.putString("ext_url", url)
        bundle.putString("ext_title", "" /* title */)
        fragment.arguments = bundle

        pagerParent?.addCommentFragment(fragment, "external_story_detail_fragment")
    }

    private fun buildTrackingKeys(): List<String?> {
        // Example: category "Sports" and host name "Cricket" at pagePosition give ["Sports",
        // "Sports_Cricket", newsId, "StoryPage"]. With an empty category they give ["Cricket",
        // "Cricket_Cricket", newsId, "StoryPage"]. Without host names, the host part falls back to
        // the category. articleBase is required, and pagePosition must be a valid index into
        // categoryNames when that list exists.
        var categoryTitle = if(articleBase!!.data!=null && articleBase!!.data!!.categoryTitle!=null)
            articleBase!!.data!!.categoryTitle!! else ""
        // Throws when the page is not attached to an activity.
        requireActivity()
        var articleCategoryTitle = categoryTitle
        if (parentFragment != null && parentFragment is ArticleDetailHostFragment &&
            !(parentFragment as ArticleDetailHostFragment).categoryNames.isNullOrEmpty()) {
            articleCategoryTitle = if (pagerParent?.categoryNames?.get(pagePosition) != null)
                pagerParent?.categoryNames!![pagePosition] else categoryTitle
        }
        val keys =
            if (!TextUtils.isEmpty(categoryTitle)) {
                listOf(
                    categoryTitle,
                    "${categoryTitle}_$articleCategoryTitle",
                    this.newsId, "StoryPage"
                )
            } else {
                listOf(
                    articleCategoryTitle,
                    "${articleCategoryTitle}_$articleCategoryTitle",
                    this.newsId, "StoryPage"
                )
            }

        return keys

    }

    /**
     * Updates the author, byline and caption views for the current article.
     */
    private fun updateAuthorViews() {
        // Captured once here, so every listener set below uses the pagerParent value from the time
        // of this call, not a later one. With no pager parent (the article screen) the activity,
        // an ArticleCallback, opens the author's stories.
        val callback: ArticleCallback? = pagerParent ?: activity as? ArticleCallback
        // Exactly one author uses the static byline views, and more than one fills actionsLayout
        // with one row per author. With no authors, only the caption block at the end runs.
        if (articleBase != null && articleBase!!.data != null && articleBase!!.data!!.authors.size == 1) {
            authorsSection!!.visibility = View.VISIBLE
            footerLayout!!.visibility = View.VISIBLE
            adLayout!!.visibility = View.GONE
             // Size mode 1 picks the _size_1 dimensions, 3 picks _size_5 and any other value
             // _size_3. The author name uses the new_author variants of these dimensions.
             when (requireActivity().getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE).getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)) {
                 1 -> {
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_1)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let {
                             editorNameView!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
                 3 -> {
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_5)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let {
                             editorNameView!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
                 else -> {
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_3)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let {
                             editorNameView!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
             }

            // Only the first editor is shown.
            if (articleBase!!.data!!.editors.isNotEmpty()) {
                editorNameView!!.visibility = View.VISIBLE
                authorView!!.visibility = View.VISIBLE
                editorNameView!!.text =
                    articleBase!!.data!!.editors[0].title
            } else {
                editorNameView!!.visibility = View.GONE
                authorView!!.visibility = View.GONE
            }

            // When the single author has an id, the name is shown and the handle icon is hidden on
            // the Hindi edition. Without an id, a fixed string resource is shown instead and the
            // icon stays hidden.
            if (articleBase!!.data != null && articleBase!!.data!!.authors != null && TextUtils.isEmpty(
                    articleBase!!.data!!.authors[0].id
                ).not()
            ) {
                if (TextUtils.isEmpty(articleBase!!.data!!.authors[0].id)
                        .not()
                ) {
                    authorNameText!!.text =
                        articleBase!!.data!!.authors[0].title
                    if (AppHelper.isHindiEdition()) {
                        authorTwitterIcon!!.visibility = View.INVISIBLE
                    } else authorTwitterIcon!!.visibility = View.VISIBLE
                } else {
                    authorNameText!!.setText(R.string.india_today)
                    authorTwitterIcon!!.visibility = View.INVISIBLE
                }
            } else {
                authorNameText!!.setText(R.string.india_today)
                authorTwitterIcon!!.visibility = View.INVISIBLE
            }

            var authorId: String? = ""
            var authorTwitterHandle: String? = ""

            if (articleBase!!.data != null && articleBase!!.data!!.authors != null) {
                authorId =
                    articleBase!!.data!!.authors[0].id
                authorTwitterHandle =
                    articleBase!!.data!!.authors[0].twitterHandler
            }
            // All three listeners capture callback. It must be non-null when one of them is
            // tapped, because each passes it with !!.
            editorNameView!!.setOnClickListener { view: View ->
                onFirstItemClick(
                    this@ArticleDetailFragment,
                    callback!!,
                    view
                )
            }
            authorNameText!!.setOnClickListener { view: View ->
                onSecondItemClick(
                    this@ArticleDetailFragment,
                    callback!!,
                    view
                )
            }
            authorAvatar!!.setOnClickListener { view: View ->
                onThirdItemClick(
                    this@ArticleDetailFragment,
                    callback!!,
                    view
                )
            }

            authorTwitterIcon!!.setOnClickListener { view: View ->
                openSourceLink(
                    authorTwitterHandle,
                    this@ArticleDetailFragment,
                    view
                )
            }
            // An empty handle hides the icon even where the step above showed it; otherwise the
            // icon is made fully opaque.
            if (TextUtils.isEmpty(authorTwitterHandle)) {
                authorTwitterIcon!!.visibility = View.INVISIBLE
            } else {
                authorTwitterIcon!!.alpha = 1.0f
            }
            // The avatar loads only when data.author is set, while the image itself comes from
            // authors[0].
            if (articleBase!!.data != null && articleBase!!.data!!.author != null) {
                Glide.with(requireContext())
                    .load(ArticleDetailResource.findLocalUri(appContext, articleBase!!.data!!.authors[0].image))
                    .apply(RequestOptions().placeholder(R.drawable.ic_user_default))
                    .into(authorAvatar!!)
            }
            if (articleBase!!.data != null && TextUtils.isEmpty(
                    articleBase!!.data!!.updatedDatetime
                ).not()
            ) {
                // Example: location "Delhi" gives "Delhi, " followed by the last-updated label,
                // the full date, the time and " IST ". A parse failure is logged and leaves
                // dateTime null, which sets the text to null and so clears the view.
                var dateTime: Date? = null
                try {
                    dateTime = DateUtils3.getDateTimeFormat()
                        .parse(articleBase!!.data!!.updatedDatetime)
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
                val location: kotlin.String? = if (null != articleBase!!.data!!
                        .location && articleBase!!.data!!.location!!.length > 0
                ) articleBase!!.data!!
                    .location + ", " else ""
                val lastUpdateText = if (dateTime != null) location + appContext?.getString(
                    R.string.last_updated
                ) + " " + DateUtils3.getFullDateFormat().format(dateTime) + " " +
                        DateUtils3.getHourMinuteFormat()
                            .format(dateTime) + " IST " else null
                authorLocationView!!.text = lastUpdateText
            }
        } else if (articleBase != null && articleBase!!.data != null && articleBase!!.data!!.authors.size > 1) {
            authorsSection!!.visibility = View.VISIBLE
            footerLayout!!.visibility = View.GONE
            adLayout!!.visibility = View.VISIBLE
            // Old rows are removed first, so refreshArticleView can rebuild the list without
            // duplicates.
            actionsLayout!!.removeAllViews()
            val authorList: List<Author2> = articleBase!!.data!!.authors
            val textSizeFactor = requireActivity()
                .getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
                .getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)
            // All three mode branches here use the same _size_3 dimension, so these three views
            // keep one size whatever the setting is.
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { multiAuthorDateView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { multiAuthorDateView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { multiAuthorDateView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }

            if (articleBase!!.data!!.editors.isNotEmpty()) {
                creditNameView!!.visibility = View.VISIBLE
                categoryView!!.visibility = View.VISIBLE
                creditNameView!!.text =
                    articleBase!!.data!!.editors[0].title
            } else {
                creditNameView!!.visibility = View.GONE
                categoryView!!.visibility = View.GONE
            }
            // iterate for all authors and populate
            for (author in authorList) {
                // Because the row is inflated with a null root, its own root layout attributes are
                // not applied when it is added.
                val authorView: View = LayoutInflater.from(
                    requireContext()
                ).inflate(R.layout.layout_multiple_author_item, null)
                val authorImage = authorView.findViewById<ImageView>(R.id.author_image)
                val authorName =
                    authorView.findViewById<CustomFontTextView>(R.id.author_name)
                val profileAction = authorView.findViewById<ImageView>(R.id.profile_action)
                when (textSizeFactor) {
                    1 -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_1)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                    3 -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_5)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                    else -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_3)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                }
                if (author.image != null) {
                    Glide.with(
                        requireContext()
                    )
                        .load(ArticleDetailResource.findLocalUri(appContext, author.image))
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.ic_user_default)
                        )
                        .into(authorImage)
                }
                if (author.title != null) authorName.text = author.title

                // show the profile action only when the author has a handle
                if (author.twitterHandler != null && author.twitterHandler!!.isNotEmpty()) {
                    profileAction.visibility = View.VISIBLE
                    profileAction.setOnClickListener { view: View ->
                        openAuthorProfile(
                            author,
                            this@ArticleDetailFragment,
                            view
                        )
                    }
                } else {
                    profileAction.visibility = View.GONE
                }
                // callback is passed on as it is. followAuthor dereferences it with !!, so a tap
                // while there is no callback throws.
                authorView.setOnClickListener { view: View -> followAuthor(callback, author, view) }
                actionsLayout!!.addView(authorView)
            }
            // Tapping the editor credit passes authors[0] to the callback through onShareClicked.
            creditNameView!!.setOnClickListener { view: View ->
                onShareClicked(
                    callback,
                    view
                )
            }
            // Same "last updated" text as the single-author branch. Here it is written to
            // multiAuthorDateView, and a parse failure clears it in the same way.
            if (articleBase!!.data != null && TextUtils.isEmpty(
                    articleBase!!.data!!.updatedDatetime
                ).not()
            ) {
                var dateTime: Date? = null
                try {
                    dateTime = DateUtils3.getDateTimeFormat()
                        .parse(articleBase!!.data!!.updatedDatetime)
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
                val location: kotlin.String? = if (null != articleBase!!.data!!
                        .location && articleBase!!.data!!.location!!.length > 0
                ) articleBase!!.data!!
                    .location + ", " else ""
                val lastUpdateText = if (dateTime != null) location + appContext?.getString(
                    R.string.last_updated
                ) + " " + DateUtils3.getFullDateFormat().format(dateTime) + " " +
                        DateUtils3.getHourMinuteFormat()
                            .format(dateTime) + " IST " else null
                multiAuthorDateView!!.text = lastUpdateText
            }
        }
        // The caption block runs only when the article has an update time. A non-empty caption
        // sets the text and shows the divider; otherwise both are hidden.
        if (articleBase != null && articleBase!!.data != null && TextUtils.isEmpty(
                articleBase!!.data!!.updatedDatetime
            ).not()
        ) {
            if (articleBase!!.data!!.imageCaption != null && articleBase!!.data!!.imageCaption!!.length > 0) {
                captionView!!.text = articleBase!!.data!!.imageCaption
                bottomBarView!!.visibility = View.VISIBLE
            } else {
                captionView!!.visibility = View.GONE
                bottomBarView!!.visibility = View.GONE
            }
        }
    }

    override fun onStoryDetailLoaded(articleDetailBase: ArticleDetailModel) {
        //Check if activity is still alive
        if (activity == null) return
        if (!isAdded || isDetached) return
        if (activity != null && this.isAdded && !this.isDetached) {
            // The order matters. The model is bound before the widgets load and the menu updates,
            // because those steps read what bindArticleDetail stored.
            currentDetail = articleDetailBase
            setContentVisible(false)
            hideLoadingViews()
            bindArticleDetail(articleDetailBase)
            loadWidgets(currentDetail?.data?.categoryId)
            if (this.activity != null) {
                if (pagerParent != null) {
                    pagerParent!!.updateArticleMenu(if (articleBase == null || articleBase!!.data == null) null else articleBase!!.data!!.id)
                }
            }
            // One-tap sign-in. The stored date and the current Date's string form are parsed with
            // one fixed pattern, and the difference is counted in whole hours. Example: stored
            // 10:00 and now 09:59 the next day gives 23, so dayPassed stays false.
            var signInOneTap = AppPreferences.getInstance(DraroTorApplication.instance).oneTapSignIn
            val existingDate = AppPreferences.getInstance(DraroTorApplication.instance).currentDate
            val date = Date()
            var aDate: Date? = null
            var bDate: Date? = null
            var dayPassed = false
            var differenceInHours = 0L
            val dateFormat: DateFormat = SimpleDateFormat("EE MMM dd HH:mm:ss z yyyy", AppHelper.getAppLocale())
            // When no date has been stored yet, no comparison is made and dayPassed stays false.
            if (existingDate != "") {
                try {
                    aDate = dateFormat.parse(existingDate)
                    bDate = dateFormat.parse(date.toString())
                    if (aDate != null && bDate != null) {
                        differenceInHours = (bDate.time - aDate.time) / (60 * 60 * 1000)
                        if (differenceInHours >= 24) {
                            dayPassed = true
                        }
                    }
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
            }
            updateRating()
            val isUserLoggedIn = AppHelper.isUserLoggedIn()
            val articleResetFreq = AppPreferences.getInstance(DraroTorApplication.instance).articleCountReset
            // The first load after a full day, while the reset flag is off, restarts the one-tap
            // counter at 1 and marks sign-in as not yet shown.
            if (dayPassed && !articleResetFreq) {
                HomeActivityRevamp.oneTapCounter = 1
                signInOneTap = false
                AppPreferences.getInstance(DraroTorApplication.instance).articleCountReset = true
            }
            // A logged-out user past the counter threshold is asked to sign in when it has not
            // been shown yet, or after a day has passed. The date is then stored and the flags
            // set, so the prompt waits for the next full day.
            if (!isUserLoggedIn && HomeActivityRevamp.oneTapCounter > HomeActivityRevamp.oneTapThreshold) {
                if (!signInOneTap || dayPassed) {

                    if (dayPassed) {
                        val params = Bundle()
                        params.putString("one_tap_after_24hrs", "one_tap_login_after_24hrs")
                        AnalyticsTracker.logEvent(
                            context, "one_tap", params
                        )
                    }
                    if (pagerParent != null) {
                        pagerParent!!.startSignIn()
                    }
                    AppPreferences.getInstance(DraroTorApplication.instance).oneTapSignIn = true
                    AppPreferences.getInstance(DraroTorApplication.instance).articleCountReset = false
                    val today = Date()
                    AppPreferences.getInstance(DraroTorApplication.instance).setCurrentDate(today)
                }
            }
            // For status "1", newsId takes the loaded id. When the host reports this id as its
            // current one, the page restarts the cover video and calls loadAdjacentAds with its
            // page position. A view is tracked for every status "1" response, whether the page is
            // selected or not.
            if ("1" == articleDetailBase.statusCode) {
                if ("0" != pagerParent?.currentArticleId) {
                    if (articleDetailBase.data != null) {
                        newsId = articleDetailBase.data!!.id
                        if (pagerParent?.currentArticleId == newsId) {
                            AppLogger.logDebugTagged("ArticleDetailBannerAd", "Setting Ad for selected page")
                            // On a first load, articleId is still unset at this point, so
                            // resumeVideo returns at once and the cover block below starts the
                            // video.
                            resumeVideo()
                            pagerParent?.loadAdjacentAds(pagePosition)
                        }
                    }
                }
                trackArticleView()
            }
        }

        // The cover video is set up only when isCoverVideo is exactly "1". The still image and
        // its close button are then hidden.
        if (articleDetailBase.data != null && !TextUtils.isEmpty(articleDetailBase.data!!.isCoverVideo) && TextUtils.equals(articleDetailBase.data!!.isCoverVideo, "1")) {
            parentLayout?.visibility = View.VISIBLE
            if (imageView != null) {
                imageView!!.visibility = View.GONE
                closeButton!!.visibility = View.GONE
            }
            if (articleDetailBase.data != null) {
                articleId = articleDetailBase.data!!.coverVideoUrl

                // The video caption replaces the image caption set by updateAuthorViews; an empty
                // one hides the caption and the divider.
                if (articleBase?.data?.videoCaption != null
                    && articleBase!!.data!!.videoCaption!!.isNotEmpty()
                ) {
                    if (captionView != null) captionView!!.text =
                        articleBase!!.data!!.videoCaption
                    captionView?.visibility = View.VISIBLE
                    if (bottomBarView != null) bottomBarView!!.visibility = View.VISIBLE
                } else {
                    captionView?.visibility = View.GONE
                    bottomBarView?.visibility = View.GONE
                }
            }

            // These calls must run in this order: initAdsLoader fetches the player, setupPlayer
            // binds it to the view and showPlayer loads the item.
            initAdsLoader()
            setupPlayer()
            showPlayer()
            playerView?.visibility = View.VISIBLE
            // The autoplay preference decides whether the prepared item starts at once; adPlaying
            // and the button icon follow it.
            if (AppPreferences.getInstance(DraroTorApplication.instance).isArticleVideoAutoPlay) {
                player?.playWhenReady = true
                adPlaying = true
                playButton?.setImageResource(R.drawable.ic_pause)
            } else {
                player?.playWhenReady = false
                adPlaying = false
                playButton?.setImageResource(R.drawable.ic_play)
            }
        }
    }

    override fun onArticleLoaded(article: HyperLinkArticleModel?) {
        // Only status "1" is handled, and other or null responses are ignored. readData() must be
        // non-null for such a response.
        if (article != null && "1" == article.readStatusCode()) {
            val behaviour = article.readData()!!.readBehaviour()
            val type = article.readData()!!.readType()
            val readId = article.readData()!!.readId()
            // "native" behaviour opens the link inside the app according to its type. Any other
            // behaviour, and any unknown native type, opens currentUrl, the tapped link, in
            // ExternalStoryDetailFragment. Each branch except the video lookup goes through the
            // host, so without a host those branches open nothing.
            if ("native".equals(behaviour, ignoreCase = true)) {
                when (type) {
                    "story" -> {
                        if (readId != null) {
                            // A linked story opens as a new page, with readId as its article id.
                            pagerParent?.showHyperlinkFragment(newSingleArticleInstance(readId, true), "activity_fragment_article_detail")
                        }
                    }

                    "photo", "photo_gallery" -> {
                        // The photo view gets only the photo id and a null list, and opens in
                        // fullscreen.
                        val photoViewFragment = PhotoViewFragment()
                        val isTabletScreen = AppHelper.isTabletScreen(DraroTorApplication.instance)
                        val photo = Photos()
                        photo.pId = readId
                        photoViewFragment.setCurrentPhoto(photo)
                        photoViewFragment.requestFullscreen()
                        photoViewFragment.setPhotoList(null, 0, isTabletScreen, false, false, true, false)
                        pagerParent?.addCommentFragment(photoViewFragment, "activity_fragment_photo_view")
                    }

                    "video", "videogallery" ->
                        TopNewsLoader.loadVideoDetail(readId, this)

                    "comments" -> pagerParent?.openCommentsDialog(newsId, articleUrl, articleTitle, "story")
                    "podcast" -> pagerParent?.openPodcastById(article.readData()!!.readId())
                    "liveblog" -> if (pagerParent != null) pagerParent!!.showHyperlinkFragment(
                        BlogFragment.FACTORY.create(
                            readId,
                            getString(R.string.live_blog)
                        ), "manual_fragment"
                    )

                    "livetv" -> pagerParent?.openLiveTv()
                    else -> {
                        val externalStoryDetailFragment: Fragment = ExternalStoryDetailFragment()
                        val extra = Bundle()
                        extra.putString("ext_url", currentUrl)
                        extra.putString("ext_title", "")
                        externalStoryDetailFragment.arguments = extra
                        pagerParent?.addCommentFragment(externalStoryDetailFragment, "external_story_detail_fragment")
                    }
                }
            } else {
                val externalStoryDetailFragment: Fragment = ExternalStoryDetailFragment()
                val extra = Bundle()
                extra.putString("ext_url", currentUrl)
                extra.putString("ext_title", "")
                externalStoryDetailFragment.arguments = extra
                pagerParent?.addCommentFragment(externalStoryDetailFragment, "external_story_detail_fragment")
            }
        }
    }

    override fun onBlogItemBound(holder: BlogViewHolder2) {
    }

    /**
     * applyTitleAndDateTextSizes reads the size from preferences, not from this field.
     */
    fun setFontSizeMode(mode: Int) {
        fontSizeMode = mode
    }

    fun setFromSavedContent(isFromSavedContent: Boolean?) {
        fromSavedContent = isFromSavedContent
    }

    protected fun hideLoadingViews() {
        // articleText must be bound whenever errorLayout is, because it is dereferenced with !!.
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
        // Shows the ad through showBannerAd, which does nothing on tablets.
        showBannerAd(mAdManagerAdView)
    }

    override fun onArticleLoadError(apiError: ApiError?) {
        // Errors for a page that is not added or not visible are dropped, so the page stays as
        // loadArticle left it.
        if (isAdded && isVisible) {
            AppLogger.logDebugTagged("ArticleDetail", "AD :" + apiError?.message)
            setContentVisible(false)
            showErrorState()
        }
    }

    override fun onPollLikeError(apiError: ApiError) {
    }

    fun setArticleKey(key: String?) {
        articleKey = key
    }

    fun setSavedData(savedData: String?) {
        this.savedData = savedData
    }

    fun trackArticleView() {
        // Examples of the category_title value: ("Sports", "Final") gives "Sports_Final", ("",
        // "Final") gives "Final" and ("Sports", "") gives "Sports". network_mode is "true" or
        // "false".
        val bundle = Bundle()
        val item: Data? = articleBase?.data
        // Nothing is logged until the article model has a data.
        if (item != null) {
            val categoryTitle: String? = item.categoryTitle
            val title: String? = item.title
            val articleId: String? = item.id
            val network: Boolean = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())
            val baseName: String?
            baseName = if (!TextUtils.isEmpty(categoryTitle) && !TextUtils.isEmpty(title)) {
                categoryTitle + "_" + title
            } else if (TextUtils.isEmpty(categoryTitle)) {
                title
            } else if (!TextUtils.isEmpty(title)) {
                ""
            } else {
                categoryTitle
            }
            bundle.putString("article_id", articleId)
            bundle.putString("network_mode", network.toString())
            bundle.putString("category_title", baseName)
            AnalyticsTracker
                .logEvent(
                    DraroTorApplication
                        .getInstance(), "Article_Detail",
                    bundle
                )
        }
    }

    override fun onActionSelected(actionType: Int) {
        // articleBase must be non-null for every code, because each branch dereferences it with
        // !!. Code 12 saves for offline reading, 13 toggles the bookmark, 14 shares, and any other
        // code opens comments.
        when (actionType) {
            12 -> {
                // Saving needs a network and skips an article that is already saved. In both cases
                // the list's "bm" item and the host menu are refreshed.
                if (NetworkUtils.isNetworkAvailable(requireActivity())) {
                    val story: Data? = articleBase!!
                        .data
                    if (story != null) {
                        ArticleDetailHostFragment.isBookmarkShared = true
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
                val story: Data? = articleBase!!
                    .data
                if (story != null) {
                    ArticleDetailHostFragment.isBookmarkShared = true
                    // A bookmarked article is removed and a toast is shown; otherwise the article
                    // is added through saveArticle.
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
                val item: Data? = articleBase!!.data
                if (item != null) {
                    val shareData = ShareData()
                    shareData.contentUrl = item.shareLink
                    shareData.itemDesc = item.descWithouthtml
                    shareData.itemID = item.id
                    shareData.imageUrl = item.largeImage
                    shareData.itemTitle = item.title
                    shareData.setItemType("story")
                    shareData.mainCategoryTitle = item.categoryTitle
                    // The analytics event is logged before ShareHelper is called.
                    shareArticle()
                    ShareHelper.shareFromSource(requireActivity(), shareData)
                }
            }
            else -> {
                val story: Data? = articleBase!!.data
                if (story != null) {
                    // Comments open through the host, or through ArticleDetailActivity when there
                    // is no host.
                    pagerParent?.openCommentsDialog(
                        story.id,
                        story.shareLink,
                        story.title,
                        "story"
                    ) ?: (activity as? ArticleDetailActivity)?.openComments(story.id, story.shareLink, story.title, "story")
                }
            }
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun refreshArticleView() {
        // With an adapter, playback stops and the visible video holders are released before every
        // row is bound again. Text sizes and author views are applied again even without an
        // adapter.
        if (adapter != null) {
            pauseVideo()
            releaseVisibleHolders()
            adapter!!.notifyDataSetChanged()
        }

        applyTitleAndDateTextSizes()
        updateAuthorViews()
    }

    fun applyTitleAndDateTextSizes() {
        // Returns when detached, and reloads preferences when it is null, for example after
        // onDestroy. Mode 1 gives _size_1, 3 gives _size_5, and 2 or any other value gives _size_3
        // for both the title and the date line. Mode 1 reads the title size from the fragment's
        // own resources; the other modes read through appContext.
        if (activity == null) return
        if (preferences == null) {
            preferences = requireActivity().getSharedPreferences(
                "com.drarotor.login_ui",
                Context.MODE_PRIVATE
            )
        }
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
        // Pauses first, then loads the play icon through Glide with the application context. It is
        // called from onPause, onStop, onResume, the play button and a true BooleanFlag event.
        pauseVideo()
        if (playButton != null) {
            val context: Context =
                DraroTorApplication.getInstance().applicationContext
            Glide.with(context).load(
                R.drawable.ic_play
            ).into(playButton!!)
        }
    }

    /**
     * A client set through setWebViewClient takes effect the next time showWebWidget installs
     * webClient.
     */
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
        // Searches from the end because "bm" is appended near the end, and rebinds only the last
        // "bm" position. These positions match the adapter because the same list was submitted to
        // it.
        if (adapter != null) {
            val story: Data? = articleBase?.data
            if (story != null && !story.article
                    .isEmpty()
            ) {
                var i: Int = story.article.size - 1
                while (i >= 0) {
                    if (story.article[i] != null && TextUtils.equals(
                            story.article[i]!!.type,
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

    override fun removeSelectedItem() {
        // Nothing happens while deletedPosition is -1. Otherwise the item is removed from the
        // shared list and the adapter is told. The host's walkthrough flag is then cleared, so the
        // next build does not insert the item again.
        if (deletedPosition != -1) {
            articleItems?.removeAt(deletedPosition)
            adapter!!.differ.submitList(articleItems)
            adapter!!.onItemRemoved(deletedPosition)
            pagerParent?.isWalkthroughDismissed = false
        }
    }

    override fun onTopNewsLoaded(response: TopNewsApiResponse) {
    }

    override fun onWeatherLoaded(response: WeatherResponse) {
    }

    override fun onVideoViewBound(videoPlayerexo: View, videoViewHolder: VideoViewHolder) {
        // Each bound video replaces the previous anchor and holder, so only the most recent one is
        // checked on scroll.
        anchorView = videoPlayerexo
        articleViewHolder = videoViewHolder
    }

    override fun onVideoDetailLoaded(videoDetailResponse: VideoDetailResponse) {
        // Only the first entry counts; a missing entry, or one without a URL, is ignored. The
        // video opens through the host with ArticleAdapter.VIDEO_ID as its id.
        val videoMeta = videoDetailResponse.data?.getOrNull(0)
        if (videoMeta == null || TextUtils.isEmpty(videoMeta.getVUrl())) return

        val videoUrl = videoMeta.getVUrl()
        val downloadUrl = videoMeta.getVDownloadUrl()
        val videoFragment: Fragment = VideoDetailFragment()
        if (!TextUtils.isEmpty(videoMeta.getVUrl())) {
            val args = Bundle()
            val video = Video().apply {
                this.videoId = ArticleAdapter.VIDEO_ID
                setVDownloadUrl(downloadUrl)
                setVUrl(videoUrl)
                this.videoTitle = videoMeta.videoTitle
                this.vIsDefaultPlayer = videoMeta.vIsDefaultPlayer
                this.vRatio = videoMeta.vRatio
            }

            args.putParcelable("videos", video)
            args.putString("from", "fromArticleDetailvideo")
            videoFragment.arguments = args
            pagerParent?.addCommentFragment(videoFragment, "video_detail_video")
        }
    }

    fun restartVideo() {
        onVideoPlaying()
    }

    /**
     * The link is stored in currentUrl first, so onArticleLoaded can fall back to it when the
     * response arrives.
     */
    override fun onLinkClicked(url: String?) {
        currentUrl = url
        // The request URL is the content base followed by "?url=" and the encoded link, e.g.
        // "<base>?url=<link>".
        ArticleRequests.fetchArticleDetail(this, RemoteConfigFetcher.fetchCommonApi().hyperLinkApi+"?url="+Uri.encode(url))
    }

    fun releaseAdapterHolder() {
        // Releases the player of the holder last reported by onVideoViewBound.
        articleViewHolder?.releasePlayer()
    }

    fun pauseVideo() {

        // Without a player nothing changes, not even the icons.
        player?.let {
            it.playWhenReady = false
            adPlaying = false
            playButton?.setImageResource(R.drawable.ic_play)
            playIcon?.setImageResource(R.drawable.ic_video_play_big)
        }

    }

    @SuppressLint("SetTextI18n")
    protected fun showErrorState() {

        // The message is fixed text, and dateView must be bound whenever errorLayout is.
        if (errorLayout != null) {
            errorLayout?.visibility = View.VISIBLE
            articleText!!.visibility = View.GONE
            dateView!!.text = "Please Try Again"
        }

        if (headerLayout != null) {
            // Tapping headerLayout retries the load with newsId; each error sets the listener
            // again.
            headerLayout?.setOnClickListener {
                loadArticle(newsId)
            }
        }

    }

    override fun onItemClicked(id: String, type: String, title: String) {
        // Opens the tapped item through the host; without a host the tap is ignored.
        pagerParent?.openDetail(id, type, title)
    }

    override fun onBlogError(apiError: ApiError) {

    }

    fun pauseVisibleEmbeds() {
        // Only completely visible positions are checked. When none is completely visible, both
        // ends are NO_POSITION (-1), the range is -1..-1, and that single value is skipped. Each
        // index is looked up in the article list, which is the list the adapter shows, and quote
        // embeds are left running.
        val lm = layoutManager ?: return
        val start = lm.findFirstCompletelyVisibleItemPosition()
        val end = lm.findLastCompletelyVisibleItemPosition()

        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                val vh = recyclerView!!.findViewHolderForLayoutPosition(i)
                if (vh is WebViewViewHolder) {
                    vh.let {
                        // Only pause embeds
                        if (articleBase?.data != null) {
                            val item = articleBase!!.data!!.article[i]
                            if (item != null && !TextUtils.isEmpty(item.type) && item.type?.equals("embed") == true && item.value != null &&
                            item.value.toString().contains("quotes__content") == false) {
                                it.pauseWebView()
                            }
                        }
                    }
                }
            }
        }
    }

    fun trackChartbeatView() {
        // Needs an added page and an article with an author. It sends the share link, title,
        // category and author title to TrackerHelper.
        if (!isAdded) return
        if (articleBase == null || articleBase?.data == null || articleBase?.data?.author == null)
            return
        articleBase?.data?.let {
            TrackerHelper.trackView(requireContext(), it.shareLink, it.title, it.categoryTitle, it.author!!.title);
        }
    }

    override fun onPollLiked(pollLike: PollLike) {
    }

    fun exitFullscreen() {
        // Does nothing when no dialog is open. The window state is restored only when the player
        // can be moved back, but the dialog is dismissed in every case.
        fullscreenDialog ?: return
        pagerParent?.setCommentsMode(false)
        HomeActivityRevamp.fullscreenToggled = true
        val fullscreenPlayerView: StyledPlayerView? =
                fullscreenDialog?.findViewById(R.id.pv_fullscreen_article)

        // Move the player from the fullscreen dialog back to the inline view
        if (player != null && playerView != null && fullscreenPlayerView != null) {
            restoreWindowState()
            StyledPlayerView.switchTargetView(player!!, fullscreenPlayerView, playerView!!)
        }

        // Dismiss the dialog and clear the reference
        fullscreenDialog?.dismiss()
        fullscreenDialog = null
    }

    fun playVideo() {
        // Does nothing without a player.
        player?.let {
            it.playWhenReady = true
            setPlayerVolume(1f)
            it.playbackState
            adPlaying = true
            playButton?.setImageResource(R.drawable.ic_pause)
        }
    }

    fun enterFullscreen() {
        // Needs the context set in onCreate. The host's comments mode is switched on here, and
        // exitFullscreen switches it off.
        if (appContext == null) return
        showFullscreenDialog()
        pagerParent?.setCommentsMode(true)
        HomeActivityRevamp.fullscreenToggled = true
    }

    fun resumeVisibleEmbeds() {
        // Mirrors pauseVisibleEmbeds for completely visible rows; quote embeds are again skipped.
        if (layoutManager == null || articleBase?.data == null) return

        val start = layoutManager!!.findFirstCompletelyVisibleItemPosition()
        val end = layoutManager!!.findLastCompletelyVisibleItemPosition()

        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                val vh = recyclerView!!.findViewHolderForLayoutPosition(i)
                if (vh is WebViewViewHolder) {
                    // Only resume embeds
                    val item = articleBase!!.data!!.article.get(i)
                    if ("embed" == item?.type && item.value != null && item.value.toString().contains("quotes__content") == false) {
                        vh.resumeWebView()
                    }
                }
            }
        }
    }

    fun releaseVisibleHolders() {
        // Only completely visible video rows are released; rows that are partly on screen keep
        // their players.
        val lm = layoutManager ?: return
        val start = lm.findFirstCompletelyVisibleItemPosition()
        val end = lm.findLastCompletelyVisibleItemPosition()

        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                if (recyclerView!!.findViewHolderForLayoutPosition(i) is VideoViewHolder) {
                    val vh = recyclerView!!.findViewHolderForLayoutPosition(i) as? VideoViewHolder
                    vh?.releasePlayer()
                }
            }
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Arguments are read first; without "position" the index is 0.
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            newsId = requireArguments().getString(ARTICLE_ID_KEY)
            position = requireArguments().getInt(POSITION)
            pagePosition = position
        }
        // pagerParent stays null when the parent is not an ArticleDetailHostFragment, and every
        // pagerParent?. call then does nothing.
        if (parentFragment is ArticleDetailHostFragment) {
            pagerParent = parentFragment as ArticleDetailHostFragment
        }
        // The context and preferences are captured here and cleared in onDestroy.
        appContext = requireContext()
        preferences = requireContext().getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // bindViews must run before clickListener, which dereferences the bound views with !!.
        val view = inflater.inflate(R.layout.fragment_article_details_new, container, false)
        bindViews(view)
        clickListener()
        return view
    }

    override fun onDestroy() {
        // Clears the values that outlive the view. After this, webClient and playerListener are
        // null, so showWebWidget and startVideoPlayback must not run again.
        super.onDestroy()
        appContext = null
        newsId = null
        preferences = null
        webClient = null
        playerListener = null
        pagerParent = null
    }

    override fun onDestroyView() {
        // The views are released first, then the pending visibility check is removed.
        super.onDestroyView()
        Log.d("ArticleDetailFragment", "onDestroyView")
        releaseViews()
        cleanUp()
    }

    override fun onDetach() {
        super.onDetach()
    }

    /**
     * Delivered on the main thread. It scrolls back only for the "native_adapter" link and a saved
     * position above 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContentLink) {
        if ("native_adapter" == event.url && savedScrollPosition > 0) {
            recyclerView!!.scrollToPosition(savedScrollPosition)
        }
    }

    override fun onPause() {
        // Before the page leaves the resumed state, the cover video is paused, the visible video
        // rows are released and the embeds are paused.
        loadPlayIcon()
        releaseVisibleHolders()
        pauseVisibleEmbeds()
        super.onPause()
    }

    /**
     * Without a thread mode, EventBus delivers on the posting thread. A true flag pauses this
     * page's cover video.
     */
    @Subscribe
    fun onPlaybackStateChanged(isPlaying: BooleanFlag) {
        if (isPlaying.flag) {
            loadPlayIcon()
        }
    }

    override fun onResume() {
        super.onResume()
        // The article is rebuilt only while there is no adapter yet. With fromSavedContent true it
        // is parsed from the cached savedData JSON and no request is made. With null or false it
        // is fetched again by newsId.
        if (isVisible && isAdded && adapter == null) {
            if (fromSavedContent != null) {
                if (fromSavedContent == true) {
                    val articleDetailModel = Gson().fromJson(savedData, ArticleDetailModel::class.java)
                    onStoryDetailLoaded(articleDetailModel)
                } else {
                    loadArticle(newsId)
                }
            } else {
                loadArticle(newsId)
            }
        }
        // These steps run on every resume, not only the first. The view is tracked again if this
        // page is current, the play icon is reset and the visible embeds resume.
        shareSelectedArticle()
        loadPlayIcon()
        resumeVisibleEmbeds()
    }

    override fun onStart() {
        super.onStart()
        // Only phones register with EventBus; onStop unregisters on every device.
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        loadPlayIcon()
        EventBus.getDefault().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The title and image from the arguments are shown at once, before the article detail
        // arrives.
        if (arguments != null) {
            val title = requireArguments().getString(ARTICLE_TITLE)
            val image = requireArguments().getString(ARTICLE_IMAGE)
            if (!TextUtils.isEmpty(title)) {
                titleView!!.text = title
            }
            loginUser = AppHelper.getLoggedInUser()
            loadImage(image)
        }
        applyTitleAndDateTextSizes()
    }

    fun showFullscreenDialog() {
        // Clean up previous dialog if exists
        if (fullscreenDialog != null) {
            // Any previous dialog is dismissed first, so only one dialog exists at a time.
            fullscreenDialog?.dismiss()
            fullscreenDialog = null
        }

        try {
            val context = requireContext()
            fullscreenDialog = object : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                // Back runs the dialog's own back handling and then exitFullscreen, which moves
                // the player back and clears the field.
                override fun onBackPressed() {
                    super.onBackPressed()
                    exitFullscreen()
                }
            }
            fullscreenDialog?.setContentView(R.layout.layout_full_screen_dialog)
            val fullscreenPlayer = fullscreenDialog?.findViewById<StyledPlayerView>(R.id.pv_fullscreen_article)
            // The dialog is shown and fullscreen mode applied only when the player, the inline
            // view and the dialog's player view all exist; the controls are wired in every case.
            val exoPlayer = player

            // Move the running player from the inline view into the dialog
            if (exoPlayer != null && playerView != null && fullscreenPlayer != null) {
                StyledPlayerView.switchTargetView(exoPlayer, playerView, fullscreenPlayer)
                fullscreenDialog?.show()
                applyFullscreenMode()
            }
            setupFullScreenControls(fullscreenDialog)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun loadStickyAd() {
        // Requires an attached page. The key list is cast to List<String> for the request.
        if (activity != null && isAdded) {
            val mAdManagerAdView = requestStickyAd(requireActivity(), true, this.articleUrl, this.buildTrackingKeys() as List<String>)
            showBannerAd(mAdManagerAdView)
        }
    }

    fun setPlayerVolume(volume: Float) {
        // Does nothing without a player.
        if (player != null) {
            player?.volume = volume
        }
    }

    override fun onBlogLoaded(base: BlogBase) {
    }

    override fun onTopNewsError(apiError: ApiError) {}

    override fun pauseMedia() {
        // Releases the visible video rows, then pauses the cover video.
        releaseVisibleHolders()
        pauseVideo()
    }

    fun getCategoryTitle(): String? {
        // Returns "" instead of null when the model, its data or the title is missing.
        return if (articleBase != null && articleBase!!.data != null && !TextUtils.isEmpty(articleBase!!.data!!.categoryTitle)) {
            articleBase!!.data!!.categoryTitle
        } else ""
    }

    fun getCurrentArticle(): ArticleDetailModel? {
        return currentDetail
    }

    fun getCurrentArticleJson(): String {
        return Gson().toJson(currentDetail)
    }

    fun getUpdatedDateTime(): String? {
        // Returns "" rather than null when the model, its data or the time is missing.
        return if (articleBase != null && articleBase!!.data != null && articleBase!!.data!!.updatedDatetime != null) {
            articleBase!!.data!!.updatedDatetime
        } else ""
    }

    fun setCurrentArticle(currentDetail: ArticleDetailModel?) {
        this.currentDetail = currentDetail
    }

    fun getDescriptionText(): String? {
        // Only a missing model or data gives "". A null descWithouthtml is still returned
        // as null.
        return if (articleBase != null && articleBase!!.data != null) {
            articleBase?.data?.descWithouthtml
        } else ""
    }

    fun setArticleRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun getArticleRecyclerView(): RecyclerView? {
        return recyclerView
    }

    override fun setMenuVisibility(menuVisible: Boolean) {
        // When the page loses menu visibility and the list has rows, the list jumps back to the
        // top.
        super.setMenuVisibility(menuVisible)
        val rv = recyclerView
        if (rv != null && !menuVisible && rv.adapter != null) {
            if (rv.adapter!!.itemCount > 0) {
                rv.scrollToPosition(0)
            }
        }
    }

    fun setStoryImageView(storyImageView: AppCompatImageView?) {
        imageView = storyImageView
    }

    fun getArticleNewsId(): String? {
        return newsId
    }

    fun getStoryImageView(): AppCompatImageView? {
        return imageView
    }

    fun getLargeImageUrl(): String? {
        // Returns "" only when the model or its data is missing; a null largeImage is returned as
        // null.
        return if (articleBase != null && articleBase!!.data != null) {
            articleBase?.data?.largeImage
        } else ""
    }

    override fun showBannerAd(mAdManagerAdView: AdManagerAdView?) {
        // Tablets and a missing container get no ad. Old ad views are destroyed and removed before
        // the new one is added, so one banner is shown at a time.
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            if (mAdManagerAdView != null && adContainer != null) {
                adContainer?.visibility = View.GONE
                destroyAdViews(adContainer, mAdManagerAdView)
                adContainer?.removeAllViews()
                try {
                    adContainer!!.addView(mAdManagerAdView)
                    if (adContainer != null) {
                        adContainer?.visibility = View.VISIBLE
                        if (getArticleRecyclerView() != null) {
                            // Leave room below the list for the sticky ad
                            getArticleRecyclerView()?.setPadding(0, 0, 0, 110)
                        }
                    }
                    // The margin code casts to LinearLayout.LayoutParams; any exception in this
                    // block is printed and the ad stays in place. The padding and margin values
                    // are pixels, not dp.
                    val params = mAdManagerAdView.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(5, 5, 5, 5)
                    mAdManagerAdView.adListener = object : AdListener() {
                        // A failed load hides the container and removes the list's bottom padding;
                        // a successful load sets that padding again.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            if (adContainer != null) {
                                adContainer!!.visibility = View.GONE
                                if (getArticleRecyclerView() != null) {
                                    getArticleRecyclerView()!!.setPadding(0, 0, 0, 0)
                                }
                            }
                        }

                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            if (getArticleRecyclerView() != null) {
                                getArticleRecyclerView()!!.setPadding(0, 0, 0, 110)
                            }
                        }

                        override fun onAdOpened() {
                            super.onAdOpened()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onClick(view: View) {
        // The thumbnail and the play button stop the host's text-to-speech, then pause when
        // something is playing and play otherwise.
        if (view.id == R.id.iv_Thumb || view.id == R.id.exoPlayButton) {
            if(appContext != null) {
                pagerParent?.stopTextToSpeech()
            }
            if (adPlaying) {
                loadPlayIcon()
            } else {
                restartVideo()
            }
        } else if (view.id == R.id.exo_fullscreen_icon) {
            // The picture-in-picture player is released before the inline player goes fullscreen.
            PipPlayer.getInstance().releasePlayer(true)
            enterFullscreen()
        }
        // Handle audio player play/pause button clicks
        else if (view.id == R.id.iv_video_audio_play_image) {
            if(appContext != null) {
                pagerParent?.stopTextToSpeech()
            }
            // The round icon flips audioPlaying and playWhenReady together and shows the matching
            // image.
            audioPlaying = if (audioPlaying) {
                player?.playWhenReady = false
                false
            }else {
                player?.playWhenReady = true
                true
            }
            playIcon?.setImageResource(if (audioPlaying) R.drawable.ic_audio_pause else R.drawable.ic_video_play_big)
        }
        else if (view.id == R.id.title_image || view.id == R.id.zoom_icon_new) {
            // The header image and the zoom icon open the gallery at the cover image when one is
            // set.
            if (articleBase != null && articleBase?.data != null) {
                val article = articleBase?.data
                if (!TextUtils.isEmpty(article?.largeImage)) {
                    openPhotoGallery(article?.largeImage)
                }
            }
        }
    }
}
