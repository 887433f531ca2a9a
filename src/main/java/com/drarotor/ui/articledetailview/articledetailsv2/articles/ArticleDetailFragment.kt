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
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.Author2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import app.article.callback.ActionListener
import callback.ArticleCallback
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

class ArticleDetailFragment :
    BaseAdFragment(),
    StoryDetailCallback,
    PollLikeCallback, View.OnClickListener , ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView{

    private var articleText: TextView? = null
    private var adLayout: ConstraintLayout? = null
    private var scrollView: NestedScrollView? = null
    private var webView: CustomWebview? = null
    private var authorNameText: TextView? = null
    private var authorRoleText: TextView? = null
    private var authorAvatar: CircleImageView? = null

    /**
     * Starts as an empty string, not null.
     */
    private var currentUrl: String? = ""
    private var creditNameView: CustomFontTextView? = null
    private var parentLayout: RelativeLayout? = null
    private var articleBase: ArticleDetailModel? = null
    private var currentDetail: ArticleDetailModel? = null

    private var errorLayout: RelativeLayout? = null
    private var contentLayout: ConstraintLayout? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var articleViewHolder: VideoViewHolder? = null

    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var adsLoader: ImaAdsLoader? = null

    private var savedData: String? = null

    private var bottomBarView: View? = null
    private var bottomBarLayout: LinearLayout? = null
    /**
     * Bound to the main looper, so anything posted here runs on the UI thread.
     */
    private var handler: Handler = Handler(Looper.getMainLooper())

    private var newsId: String? = null
    private var pendingPosition: Int = -1
    private var mediaSource: MediaSource? = null
    private var dataSourceFactory: DataSource.Factory? = null
    private var playButton: ImageButton? = null
    private var playIcon: ImageView? = null
    private var playIcon2: ImageView? = null
    private var adPlaying: Boolean = false
    private var audioPlaying = false
    private var adCompleted=false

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
    private val refreshTask: Runnable = Runnable { checkAnchorVisibility() }
    private var autoPlayEnabled: Boolean? = null
    private var articleItems: ArrayList<Article>? = null
    private var articleIndex = 0
    private var position = 0
    private var dateView: TextView? = null
    private var ratingText: CustomFontTextView? = null
    private var authorLocationView: TextView? = null
    private var authorLocationView2: CustomFontTextView? = null
    private var authorNameView2: TextView? = null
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
    private var adContainer3:RelativeLayout ? =null
    private var adContainer5:ConstraintLayout ? =null
    private var articleIndex2=0
    private var fullscreenDialog: Dialog? = null
    private var pagerParent : ArticleDetailHostFragment ? =null
    private var articleWebView: ObservableWebView? = null
    private var titleView: TextView? = null
    private var appContext: Context? = null

    private var widgetConfig : NWidgetMasterCOnfig ? =null
    companion object {
        @JvmStatic
        fun newInstance(
            article: String? , position: Int, title: String?, image: String? ): ArticleDetailFragment {

            val fragment = ArticleDetailFragment()
            // newInstance never stores "singleArticle", so that key is absent from these
            // arguments.
            val args = Bundle().apply {
                putString("news", article)
                putInt("position", position )
                putString("title", title)
                putString("image", image)
            }
            fragment.arguments = args
            return fragment
        }

       fun newSingleArticleInstance(article: String?, singleArticle: Boolean): ArticleDetailFragment{
           val fragment = ArticleDetailFragment()
           // Only "news" and "singleArticle" are stored, so "position", "title" and "image" are
           // absent from this fragment's arguments.
           val args = Bundle().apply {
               putString("news", article)
               putBoolean("singleArticle", singleArticle)
           }
           fragment.arguments = args
           return fragment
       }
       private fun openAuthorProfile(author: Author2,fragment: ArticleDetailFragment,view: View?){

           // appContext must be a FragmentActivity or null. Any other non-null Context makes this
           // cast throw ClassCastException.
           AppHelper.openTwitterProfile(
               author.twitterHandlerValue,
               fragment.appContext as FragmentActivity?
           )

       }
        private fun openSourceLink(url:String?,fragment: ArticleDetailFragment,view: View?){

            // Null or empty URLs are ignored, and nothing is opened.
            if(url!=null && url.isNotEmpty()){
                AppHelper.openTwitterProfile(
                    url,
                    fragment.appContext as FragmentActivity?
                )

            }
        }

        private fun followAuthor(listener:ArticleCallback?,author: Author2,view: View?){
            // listener must not be null, or this throws NullPointerException.
            listener!!.onArticleSelected(author)

        }


    }

    private fun buildStoryJson(storyId: String?): String {
        val idsAndType: MutableMap<String?, String> = LinkedHashMap()
        // Produces a one-entry JSON object mapping the id to its type, e.g. storyId "123" gives
        // {"123":"story"}.
        idsAndType[storyId] = "story"

        return Gson().toJson(idsAndType)
    }

    private var webClient: WebViewClient? = object  : WebViewClient() {
        override fun onReceivedError(
            view: WebView,
            errorCode: Int,
            description: String,
            failingUrl: String
        ) {
            // Every load error reported here goes to the shared handler, regardless of errorCode
            // or failingUrl.
            NetworkUtils.showNoInternetError()
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {

        }

        override fun onPageFinished(view: WebView, url: String) {
        }

        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if( widgetConfig!= null){
                onWidgetClick(widgetConfig!!,request.url)

            }
            // Always returns true, so the WebView never follows a link on its own. With
            // widgetConfig null the click is simply dropped.
            return true
        }
    }


    private var playerListener: Player.Listener? = object : Player.Listener {
        override fun onTracksChanged(tracks: Tracks) {
            super.onTracksChanged(tracks)
        }
        override fun onLoadingChanged(isLoading: Boolean) {}
        override fun onRepeatModeChanged(repeatMode: Int) {}
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {}

        // Error codes 0, 1 and 2 stand for source, renderer and unexpected errors
        override fun onPlayerError(error: PlaybackException) {
            // Only codes 0, 1 and 2 are handled. Any other code is neither logged nor triggers
            // refreshArticle().
            when (error.errorCode) {
                0 -> {
                    // Source errors log before refreshing; the other two cases refresh first.
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_SOURCE: " + error.message)
                    refreshArticle()
                }
                1 -> {
                    refreshArticle()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_RENDERER: " + error.message)
                }
                2 -> {
                    refreshArticle()
                    AppLogger.logErrorTagged("onPlayerError", "TYPE_UNEXPECTED: " + error.message)
                }
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {}
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {}
        override fun onIsPlayingChanged(isPlaying: Boolean) {

            // Keeps the button icon in step with real playback. Superclass handling runs after the
            // icon is set.
            if (isPlaying) {
                playButton?.setImageResource(R.drawable.ic_pause)

           } else {
               playButton?.setImageResource(R.drawable.ic_play)

           }
            super.onIsPlayingChanged(isPlaying)


        }

        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            Log.d("ExoPlayer", "onPlayerStateChanged: " + playbackState)
            // Only BUFFERING and READY change the UI. IDLE and ENDED leave the spinner and
            // controller as they were.
            when (playbackState) {
                Player.STATE_BUFFERING -> {
                    if (loadingBar !=null) {
                        loadingBar!!.visibility = View.VISIBLE
                    }

                    if (playerView!=null) {
                        // The controller is hidden during buffering and shown again on READY, so
                        // it never overlaps the loading bar.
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
                    if(player!=null && player!!.isPlaying && LandaLioFragment.hasPlayerController() && LandaLioFragment.playerController!!.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
                        LandaLioFragment.playerController!!.getTransportControls().pause()
                    }

                    // READY without playback means no ad is running, so adPlaying is cleared
                    // before the icon is chosen.
                    if(player!=null && !player!!.isPlaying) {
                        adPlaying = false
                    }

                    if(playButton!=null){
                    // While an ad plays the button always shows pause. Otherwise audioPlaying
                    // decides.
                    if(!adPlaying) {
                        if (audioPlaying)
                            playButton!!.setImageResource(R.drawable.ic_pause)
                        else
                            playButton!!.setImageResource(R.drawable.ic_play)
                    }else{
                        playButton!!.setImageResource(R.drawable.ic_pause)
                    }

                        // Checked after the icon choice above, so a paused host video always shows
                        // the play icon, whatever adPlaying or audioPlaying say.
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
}
