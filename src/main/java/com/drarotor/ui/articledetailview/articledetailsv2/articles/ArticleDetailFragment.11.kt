package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.drarotor.R
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.WebViewViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.videodetail.VideoDetailFragment
import com.drarotor.util.TrackerHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.article.newsarticle.PollLike
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.videolist.Video
import app.article.callback.ActionListener
import kotlin.jvm.JvmStatic

class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback,
    PollLikeCallback, View.OnClickListener, ArticleAdapter.ArticleAdapterListener,
    ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView {

    private var articleText: TextView? = null
    private var errorLayout: RelativeLayout? = null
    private var headerLayout: RelativeLayout? = null
    private var dateView: TextView? = null
    private var imageView: AppCompatImageView? = null
    private var appContext: Context? = null
    private var currentUrl: String? = ""
    private var recyclerView: RecyclerView? = null

    private var articleBase: ArticleDetailModel? = null
    private var layoutManager: LinearLayoutManager? = null
    private var articleIndex2 = 0

    /**
     * While fullscreen, this dialog holds the player's view. It is null when the player is inline.
     */
    private var fullscreenDialog: Dialog? = null
    private var player: ExoPlayer? = null
    private var playerView: StyledPlayerView? = null
    private var playButton: ImageButton? = null
    private var playIcon: ImageView? = null
    private var adPlaying = false

    companion object Factory2 {
        @JvmStatic
        fun newInstance(articleUrl: String?, position: Int, title: String?, imageUrl: String?) =
                ArticleDetailFragment().apply {
                    // Readers of these arguments must use the same keys: "news", "position",
                    // "title" and "image".
                    arguments = Bundle().apply {
                        putString("news", articleUrl)
                        putInt("position", position)
                        putString("title", title)
                        putString("image", imageUrl)
                    }
                }

        fun newSingleArticleInstance(articleUrl: String?, singleArticle: Boolean) =
                ArticleDetailFragment().apply {
                    // The single-article form sets only "news" and "singleArticle". It leaves out
                    // position, title and image.
                    arguments = Bundle().apply {
                        putString("news", articleUrl)
                        putBoolean("singleArticle", singleArticle)
                    }
                }
    }

    private var pagerParent: ArticleDetailHostFragment? = null

    override fun onVideoDetailLoaded(videoDetailResponse: VideoDetailResponse) {
        val videoMeta = videoDetailResponse.data?.get(0)
        // Only the first entry of the response is used, and a blank video URL ends the call with
        // no navigation.
        if (videoMeta == null || TextUtils.isEmpty(videoMeta.getvUrl())) return

        val videoUrl = videoMeta.getvUrl()
        val downloadUrl = videoMeta.getvDownloadUrl()
        val fr: Fragment = VideoDetailFragment()
        if (!TextUtils.isEmpty(videoMeta.getvUrl())) {
            val args = Bundle()
            val video = Video().apply {
                // The id comes from the adapter's current video, not from the response.
                this.videoId = ArticleAdapter.currentVideoId()
                setvDownloadUrl(downloadUrl)
                setvUrl(videoUrl)
                this.videoTitle = videoMeta.videoTitle
                this.vIsDefaultPlayer = videoMeta.vIsDefaultPlayer
                this.vRatio = videoMeta.vRatio
            }

            args.putParcelable("videos", video)
            args.putString("from", "fromArticleDetailvideo")
            fr.arguments = args
            pagerParent?.addCommentFragment(fr, "video_detail_video")
        }
    }

    private var articleViewHolder: VideoViewHolder? = null

    fun restartVideo() {
        onVideoPlaying()
    }

    override fun onLinkClicked(url: String?) {
        currentUrl = url
        // The request URL is the content base followed by "?url=" and the link, e.g.
        // "<base>?url=<link>".
        ArticleRequests.fetchArticleDetail(this, RemoteConfigFetcher.getInstance().fetchContentUrls()+"?url="+url)
    }

    fun releaseAdapterHolder() {
        articleViewHolder?.releasePlayer()
    }

    fun pauseVideo() {

        // With no player this does nothing, so adPlaying and the icons keep their previous state.
        player?.let {
            it.playWhenReady = false
            adPlaying = false
            playButton?.setImageResource(R.drawable.ic_play)
            playIcon?.setImageResource(R.drawable.ic_video_play_big)
        }

    }

    @SuppressLint("SetTextI18n")
    protected fun showErrorState() {

        if (errorLayout != null) {
            errorLayout?.visibility = View.VISIBLE
            // The !! calls assume articleText and dateView are set whenever errorLayout is.
            articleText!!.visibility = View.GONE
            dateView!!.text = "Please Try Again"
        }

        if (headerLayout != null) {
            headerLayout?.setOnClickListener {
                // Tapping the header retries the load through onRetryClick.
                onRetryClick(this@ArticleDetailFragment, it)
            }
        }

    }

    override fun onItemClicked(id: String, type: String, title: String) {
        pagerParent?.openDetail(id, type, title)
    }

    override fun onBlogError(apiError: ApiError) {

    }

    fun pauseVisibleEmbeds() {
        val lm = layoutManager ?: return
        val start = lm.findFirstCompletelyVisibleItemPosition()
        val end = lm.findLastCompletelyVisibleItemPosition()

        // When no row is fully visible, both ends are RecyclerView.NO_POSITION (-1), so the range
        // is just -1 and the check below skips it.
        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                val vh = recyclerView!!.findViewHolderForLayoutPosition(i)
                if (vh is WebViewViewHolder) {
                    vh.let {
                        // Only pause embeds
                        if (articleBase?.data != null) {
                            // The layout position is used directly as an index into the article
                            // list, so this relies on adapter rows lining up one-to-one with the
                            // article items.
                            val item = articleBase!!.data!!.article[i]
                            // Embeds whose value contains "quotes__content" are left running; only
                            // other "embed" items are paused.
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

    fun shareArticle2() {
        if (!isAdded) return
        // This guard keeps author non-null, which the author!!.title below depends on.
        if (articleBase == null || articleBase?.data == null || articleBase?.data?.author == null)
            return
        articleBase?.data?.let {
            TrackerHelper.trackView(requireContext(), it.shareLink, it.title, it.categoryTitle, it.author!!.title);
        }
    }

    override fun onPollLiked(pollLike: PollLike) {
    }

    fun exitFullscreen() {
        fullscreenDialog ?: return
        pagerParent?.setCommentsMode(false)
        // Both enterFullscreen and exitFullscreen set this to true, so it records that a toggle
        // happened, not which mode is active.
        HomeActivityRevamp.fullscreenToggled = true
        val fullscreenPlayerView: StyledPlayerView? =
                fullscreenDialog?.findViewById(R.id.pv_fullscreen_article)

        // Move the player from the fullscreen dialog back to the inline view
        if (player != null && playerView != null && fullscreenPlayerView != null) {
            restoreWindowState()
            // The same player instance moves back to the inline view, so playback carries on
            // without being prepared again.
            StyledPlayerView.switchTargetView(player!!, fullscreenPlayerView, playerView!!)
        }

        // Dismiss the dialog and clear the reference
        fullscreenDialog?.dismiss()
        // Clearing the dialog makes the guard at the top return early, so a second exitFullscreen
        // call does nothing.
        fullscreenDialog = null
    }

    fun playVideo() {
        player?.let {
            it.playWhenReady = true
            p7(1f)
            it.playbackState
            adPlaying = true
            playButton?.setImageResource(R.drawable.ic_pause)
        }
    }

    fun enterFullscreen() {
        if (appContext == null) return
        p5()
        pagerParent?.setCommentsMode(true)
        HomeActivityRevamp.fullscreenToggled = true
    }

    fun resumeVisibleEmbeds() {
        // Without a layout manager or article data there is nothing to index, so this returns
        // before the loop.
        if (layoutManager == null || articleBase?.data == null) return

        val start = layoutManager!!.findFirstCompletelyVisibleItemPosition()
        val end = layoutManager!!.findLastCompletelyVisibleItemPosition()

        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                val vh = recyclerView!!.findViewHolderForLayoutPosition(i)
                if (vh is WebViewViewHolder) {
                    // Only resume embeds
                    val item = articleBase!!.data!!.article.get(i)
                    // This uses the same filter as pauseVisibleEmbeds, so the embeds that were
                    // paused are the ones resumed.
                    if ("embed" == item?.type && item.value != null && item.value.toString().contains("quotes__content") == false) {
                        vh.resumeWebView()
                    }
                }
            }
        }
    }

    fun releaseVisibleHolders() {
        val lm = layoutManager ?: return
        val start = lm.findFirstCompletelyVisibleItemPosition()
        val end = lm.findLastCompletelyVisibleItemPosition()

        for (i in start..end) {
            if (i != RecyclerView.NO_POSITION) {
                // Only fully visible video rows are released; partly visible ones keep their
                // players.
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


}
