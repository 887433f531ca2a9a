package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.article.callback.ActionListener
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.gson.Gson
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.BaseAdFragment
import com.drarotor.common.BooleanFlag
import com.drarotor.ui.articledetailview.articledetailsv2.ArticlePagerParentFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.home.ContentLink
import com.drarotor.ui.livetv.pip.PipPlayer
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.util.AppHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.SocialLoginUser
import com.drarotor.vo.blogs.BlogBase
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * One article page in the pager. Phone builds listen for EventBus events between onStart and
 * onStop; tablet builds never register.
 */
class ArticleDetailFragment : BaseAdFragment(),
    StoryDetailCallback, PollLikeCallback, View.OnClickListener, ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView {
    private var newsId: String? = null
    private var recyclerView: RecyclerView? = null
    private var listener: ArticlePagerParentFragment.ArticlePagerCallback? = null
    private var headerLayout: RelativeLayout? = null
    private var titleView: TextView? = null
    private var imageView: AppCompatImageView? = null
    private var articleBase: ArticleDetailModel? = null
    private var currentDetail: ArticleDetailModel? = null
    private var position = 0
    private var pagerParent: ArticlePagerParentFragment? = null

    // List position restored when the native ad adapter reports back
    private var savedScrollPosition = 0

    /**
     * JSON of an ArticleDetailModel. onResume parses it when autoPlayEnabled is true.
     */
    private var savedData: String? = null

    private var adPlaying = false
    private var audioPlaying = false
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var adapter: ArticleAdapter? = null
    private var authorsSection: View? = null

    private var appContext: Context? = null
    private var preferences: SharedPreferences? = null
    private var fullscreenDialog: Dialog? = null
    private var playIcon: ImageView? = null
    private var autoPlayEnabled: Boolean? = null
    private var loginUser: SocialLoginUser? = null


    companion object Factory2 {
        private const val ARTICLE_ID_KEY = "news"
        private const val POSITION = "position"
        private const val ARTICLE_TITLE = "title"
        private const val ARTICLE_IMAGE = "image"

        @JvmStatic
        fun newInstance(newsId: String?, position: Int, title: String?, image: String?): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString(ARTICLE_ID_KEY, newsId)
            bundle.putInt(POSITION, position)
            bundle.putString(ARTICLE_TITLE, title)
            bundle.putString(ARTICLE_IMAGE, image)
            fragment.arguments = bundle
            return fragment
        }

        fun newSingleArticleInstance(newsId: String?, isSingle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString(ARTICLE_ID_KEY, newsId)
            bundle.putBoolean("singleArticle", isSingle)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, newsId stays null and position stays 0.
        if (arguments != null) {
            newsId = requireArguments().getString(ARTICLE_ID_KEY)
            position = requireArguments().getInt(POSITION)
        }
        // pagerParent stays null when the parent is not an ArticlePagerParentFragment, and every
        // pagerParent?. call then does nothing.
        if (parentFragment is ArticlePagerParentFragment) {
            pagerParent = parentFragment as ArticlePagerParentFragment
        }
        appContext = requireContext()
        preferences = requireContext().getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_article_details_new, container, false)
        bindViews(view)
        clickListener()
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d("ArticleDetailFragment", "onDestroyView")
        releaseViews()
        cleanUp()
    }

    override fun onDetach() {
        super.onDetach()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: ContentLink) {
        // A saved position of 0 already means the top, so there is nothing to restore.
        if ("native_adapter" == event.url && savedScrollPosition > 0) {
            recyclerView!!.scrollToPosition(savedScrollPosition)
        }
    }

    /**
     * The icon is reset and the visible players are released before super.onPause.
     */
    override fun onPause() {
        loadPlayIcon()
        releaseVisibleHolders()
        pauseVisibleEmbeds()
        super.onPause()
    }

    /**
     * With no thread mode given, this runs on whatever thread posts the event.
     */
    @Subscribe
    fun onPlaybackStateChanged(isPlaying: BooleanFlag) {
        if (isPlaying.flag) {
            loadPlayIcon()
        }
    }

    override fun onResume() {
        super.onResume()
        // The article is rebuilt only while there is no adapter yet. With autoPlayEnabled true it
        // is parsed from the cached savedData JSON and no request is made. With null or false it
        // is fetched again by newsId.
        if (isVisible && isAdded && adapter == null) {
            if (autoPlayEnabled != null) {
                if (autoPlayEnabled == true) {
                    // Gson returns null here when savedData is null, so showArticleDetail can
                    // receive null.
                    val articleDetailModel = Gson().fromJson(savedData, ArticleDetailModel::class.java)
                    showArticleDetail(articleDetailModel)
                } else {
                    reloadArticle(newsId)
                }
            } else {
                reloadArticle(newsId)
            }
        }
        shareSelectedArticle()
        loadPlayIcon()
        resumeVisibleEmbeds()
    }

    override fun onStart() {
        super.onStart()
        // This registration pairs with the unregister in onStop.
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
        // The title is set only when it is non-empty, so the layout's own text remains otherwise.
        if (arguments != null) {
            val title = requireArguments().getString(ARTICLE_TITLE)
            val image = requireArguments().getString(ARTICLE_IMAGE)
            if (!TextUtils.isEmpty(title)) {
                titleView!!.text = title
            }
            loginUser = AppHelper.getLoggedInUser()
            loadImage(image)
        }
        applyTextSizes2()
    }

    fun showFullscreenDialog() {
        // Clean up previous dialog if exists
        if (fullscreenDialog != null) {
            fullscreenDialog?.dismiss()
            fullscreenDialog = null
        }

        try {
            val context = requireContext()
            fullscreenDialog = object : Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
                // On back press the dialog closes first and then exitFullscreen runs.
                override fun onBackPressed() {
                    super.onBackPressed()
                    exitFullscreen()
                }
            }
            fullscreenDialog?.setContentView(R.layout.layout_full_screen_dialog)
            val fullscreenPlayer = fullscreenDialog?.findViewById<StyledPlayerView>(R.id.pv_fullscreen_article)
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
        // A sticky ad is requested only while the fragment is attached to an activity.
        if (activity != null && isAdded) {
            val mAdManagerAdView = requestStickyAd(requireActivity(), true, this.getArticleUrl(), this.buildTrackingKeys())
            showBannerAd(mAdManagerAdView)
        }
    }

    fun setPlayerVolume(volume: Float) {
        if (player != null) {
            player?.volume = volume
        }
    }

    override fun onBlogLoaded(base: BlogBase) {
    }

    override fun onError5(apiError: ApiError) {}

    override fun pauseMedia() {
        releaseVisibleHolders()
        pauseVideo()
    }

    fun getCategoryTitle(): String? {
        // Returns "" instead of null when the model, its dataProperty or the title is missing.
        return if (articleBase != null && articleBase!!.dataProperty != null && !TextUtils.isEmpty(articleBase!!.dataProperty!!.categoryTitle)) {
            articleBase!!.dataProperty!!.categoryTitle
        } else ""
    }

    fun getCurrentArticle(): ArticleDetailModel? {
        return currentDetail
    }

    fun getCurrentArticleJson(): String {
        return Gson().toJson(currentDetail)
    }

    fun getUpdatedDateTime(): String? {
        return if (articleBase != null && articleBase!!.dataProperty != null && articleBase!!.dataProperty!!.updatedDatetime != null) {
            articleBase!!.dataProperty!!.updatedDatetime
        } else ""
    }

    fun setCurrentArticle(currentDetail: ArticleDetailModel?) {
        this.currentDetail = currentDetail
    }

    fun getDescriptionText(): String? {
        // Only a missing model or dataProperty gives "". A null descWithouthtml is still returned
        // as null.
        return if (articleBase != null && articleBase!!.dataProperty != null) {
            articleBase?.dataProperty?.descWithouthtml
        } else ""
    }

    fun setArticleRecyclerView(recyclerView: RecyclerView?) {
        this.recyclerView = recyclerView
    }

    fun getArticleRecyclerView(): RecyclerView? {
        return recyclerView
    }

    /**
     * When the page stops being the visible one, its list goes back to the top, so returning to it
     * shows the article start. An empty list is left alone.
     */
    override fun setMenuVisibility(menuVisible: Boolean) {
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
        return if (articleBase != null && articleBase!!.dataProperty != null) {
            articleBase?.dataProperty?.largeImage
        } else ""
    }

    override fun showBannerAd(mAdManagerAdView: AdManagerAdView?) {
        // Tablet screens never get the sticky banner.
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            if (mAdManagerAdView != null && adContainer != null) {
                // The container is hidden and cleared before the new ad is added, so it holds at
                // most one ad view. It becomes visible again only after the add succeeds.
                adContainer?.visibility = View.GONE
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
                    // These layout params come from adContainer after addView, so the cast needs a
                    // LinearLayout container. A mismatch throws and is caught below. The margins
                    // are raw pixels.
                    val params = mAdManagerAdView.layoutParams as LinearLayout.LayoutParams
                    params.setMargins(5, 5, 5, 5)
                    mAdManagerAdView.adListener = object : AdListener() {
                        // On failure the container is hidden and the list padding drops to 0,
                        // undoing the 110 set above.
                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            if (getContainerLayout(this@ArticleDetailFragment) != null) {
                                getContainerLayout(this@ArticleDetailFragment)!!.visibility = View.GONE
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
        if (view.id == R.id.iv_Thumb) {
            // Text-to-speech is stopped so it does not overlap the video audio.
            if(appContext != null) {
                pagerParent?.stopTextToSpeech()
            }
            // While an ad is playing, a tap only refreshes the play icon and does not restart the
            // video.
            if (adPlaying) {
                loadPlayIcon()
            } else {
                restartVideo()
            }
        } else if (view.id == R.id.exo_fullscreen_icon) {
            // The picture-in-picture player is released before fullscreen starts, so two players
            // never play at once.
            PipPlayer.getInstance().releasePlayer(true)
            enterFullscreen()
        }
        // Handle audio player play/pause button clicks
        else if (view.id == R.id.iv_video_audio_play_image) {
            if(appContext != null) {
                pagerParent?.stopTextToSpeech()
            }
            // This toggles audio through playWhenReady and then sets the icon from the new state.
            // When player is null the flag still flips.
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
            // The gallery opens only when a non-empty large image URL exists.
            if (articleBase != null && articleBase?.dataProperty != null) {
                val article = articleBase?.dataProperty
                if (!TextUtils.isEmpty(article?.largeImage)) {
                    openPhotoGallery(article?.largeImage)
                }
            }
        }
    }
}
