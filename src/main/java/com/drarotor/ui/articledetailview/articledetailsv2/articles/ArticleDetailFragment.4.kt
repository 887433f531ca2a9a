package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.mediarouter.app.MediaRouteButton
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.gson.Gson
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.ArticlePagerParentFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.PhotoGalleryFragment
import com.drarotor.ui.articledetailview.articledetailsv2.photogallery.PhotoPojo
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.CustomWebview
import com.drarotor.util.ObservableWebView
import com.drarotor.util.ShareUtils
import com.drarotor.vo.share.ShareData
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig
import app.article.callback.ActionListener

/**
 * One article page inside ArticlePagerParentFragment, which supplies the ExoPlayer and the IMA ads
 * loader builder that this page uses for its cover video ad.
 */
class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback,
    View.OnClickListener, ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener,
    ActionListener, ArticleCallback2, TopNewsView {

    private var newsId: String? = null
    private var articleBase: ArticleDetailModel? = null

    private var pagerParent: ArticlePagerParentFragment? = null


    private var playerView: StyledPlayerView? = null
    private var playIcon: ImageView? = null
    private var headerLayout: RelativeLayout? = null

    private var articleWebView: ObservableWebView? = null

    private var closeButton: ImageView? = null
    private var imageView: AppCompatImageView? = null

    var articleIndex: Int = 0

    /**
     * Article video ad unit
     */
    private var adsLoader: ImaAdsLoader? = null

    /**
     * Article video ad status: playing
     */
    private var adPlaying: Boolean = false

    /**
     * Article video ad status: completed
     */
    private var adCompleted: Boolean = false

    /**
     * Article video ad audio status: on off
     */
    private var audioPlaying: Boolean = false

    var playButton: ImageButton? = null

    private var bottomButton: ImageButton? = null

    /**
     * Exo player object
     */
    private var player: ExoPlayer? = null

    private var handler: Handler = Handler(Looper.getMainLooper())

    private var commentCount = 0

    companion object {
        @JvmStatic
        fun newInstance(news: String?, position: Int, title: String?, imageUrl: String?): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val args = Bundle()
            args.putString("news", news)
            args.putInt("position", position)
            args.putString("title", title)
            args.putString("image", imageUrl)
            fragment.arguments = args
            return fragment
        }

        /**
         * Creates new instance of ArticleDetailFragment for a single article
         */
        fun newSingleArticleInstance(news: String?, singleArticle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val args = Bundle()
            args.putString("news", news)
            args.putBoolean("singleArticle", singleArticle)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Needs pagerParent set first, or player and adsLoader stay null. The player view is handed to
     * the parent before its exoPlayer is read.
     */
    private fun initAdsLoader() {
        if (playerView != null) {
            pagerParent?.setupVideoPlayer(playerView!!)
        }
        player = pagerParent?.exoPlayer
        adsLoader = pagerParent?.adsLoaderBuilder?.setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
            override fun onEnded(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds article cover video", "onEnded")
                // The ad finishing hands the view back to content playback by restoring the
                // controller, clearing the ad overlay and hiding the ad play icon.
                adCompleted = true
                playIcon?.visibility = View.GONE
                playerView?.showController()
                playerView?.useController = true
                playerView?.adViewGroup?.removeAllViews()
                progressBar?.visibility = View.GONE
                // The loader is released and cleared so a later call cannot reuse it, and
                // adsLoader?.setPlayer becomes a no-op.
                adsLoader?.release()
                adsLoader = null
            }

            override fun onLoaded(adMediaInfo: AdMediaInfo) {
                AppLogger.logErrorTagged("loadDfpAds article cover video", "onLoaded")
            }

            override fun onPause(adMediaInfo: AdMediaInfo) {
                // playerView must still be set when an ad pauses, because the non-null assertion
                // throws otherwise.
                playerView!!.adViewGroup.removeAllViews()
            }

            override fun onPlay(adMediaInfo: AdMediaInfo) {
                adPlaying = true
                progressBar?.visibility = View.GONE
                // The icon is always shown while an ad plays. With autoplay on it shows pause and
                // audioPlaying is true, otherwise it shows play and audioPlaying is false.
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

            override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {
            }
        })?.build()

        adsLoader?.setPlayer(player)
    }

    private fun loadWebPage(scorecardWebView: CustomWebview, shortUrl: String?, extUrlOpenInExternalBrower: String) {
        val webSettings = scorecardWebView.settings
        configureWebSettings(webSettings)

        scorecardWebView.webViewClient = UrlOverrideClient(extUrlOpenInExternalBrower, this)
        // shortUrl must be non-null, or the assertion throws before any load.
        scorecardWebView.loadUrl(shortUrl!!)
    }

    private fun setupPlayer() {
        if (playerView != null) {
            playerView!!.player = player
            val mediaRouteButton = view?.findViewById<MediaRouteButton>(R.id.mrb)
            mediaRouteButton?.visibility = View.GONE
        }
    }

    /**
     * All five views must be bound before this runs, because each non-null assertion throws on a
     * missing view.
     */
    private fun clickListener() {
        imageView!!.setOnClickListener(this)
        closeButton!!.setOnClickListener(this)
        playButton!!.setOnClickListener(this)
        bottomButton!!.setOnClickListener(this)
        playIcon!!.setOnClickListener(this)
    }

    private fun showWebWidget(nWidget: NWidgetMasterCOnfig) {
        articleWebView?.visibility = View.VISIBLE
        articleWebView?.settings?.javaScriptEnabled = true
        // webClient must already exist, because the assertion throws if it is null.
        articleWebView?.webViewClient = webClient!!
        bindWidget(nWidget)
    }

    private fun loadWidgets(categoryId: String) {
        val userCredential = AppPreferences.getInstance(DraroTorApplication.getInstance()).masterConfig
        // Without a master config, neither the web widget nor the scorecard is shown.
        if (userCredential == null) {
            return
        }
        val nnWidget = userCredential.nWidgets
        if (nnWidget != null && !nnWidget.isEmpty()) {
            for (nWidget in nnWidget) {
                // Every widget with type "webview" at article position "0" is bound to the same
                // web view, so the last match in the list is the one left shown.
                if (nWidget.typeLabel == "webview" && nWidget.articlePosition == "0") {
                    showWebWidget(nWidget)
                }
            }
        }
        // The scorecard check runs whether or not any web widget matched.
        if (isWidgetVisible(userCredential, categoryId)) {
            showScorecardWebView(userCredential.articleWidget.shortUrl, userCredential.articleWidget.extUrlOpenInExternalBrower)
        }
    }

    private fun openPhotoGallery(url: String) {
        val photoList = ArrayList<PhotoPojo>()
        // The cover image goes first only when the cover is not a video alternative ("0") and is a
        // valid URL. Image blocks then follow in article order.
        if (!TextUtils.isEmpty(articleBase!!.data!!.largeImage) && articleBase!!.data!!.isCoverVideoAlt.equals("0", true)
            && URLUtil.isValidUrl(articleBase!!.data!!.largeImage)
        ) {
            val photoPojo = PhotoPojo(0, "", articleBase!!.data!!.largeImage)
            photoList.add(photoPojo)
        }
        for (articlePojo in 0 until articleBase!!.data!!.articles.size) {
            // The value of an "image" block must be non-null, because the assertion runs before
            // URL validation.
            if (articleBase!!.data!!.articles[articlePojo].type != null && articleBase!!.data!!.articles[articlePojo].type == "image"
                && URLUtil.isValidUrl(articleBase!!.data!!.articles[articlePojo].value!!.toString())
            ) {
                val photoPojo = PhotoPojo(0, "", articleBase!!.data!!.articles[articlePojo].value!!.toString())
                photoList.add(photoPojo)
            }
        }
        try {
            var fragment: Fragment? = PhotoGalleryFragment()
            val args = Bundle()
            args.putString("on_off", Gson().toJson(photoList))
            args.putString("share_img", "")
            args.putString("selected_image_url", url)
            fragment!!.arguments = args
            (parentFragment as ArticlePagerParentFragment).addCommentFragment(fragment, "photo_view_fragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun shareWidget(nWidget: NWidgetMasterCOnfig?) {
        if (nWidget == null) {
            return
        }
        val shareData = ShareData()
        shareData.contentUrl = nWidget.extendedUrl
        shareData.itemDesc = nWidget.description
        shareData.itemTitle = nWidget.tilte
        // Throws when the fragment is detached or its context is not a FragmentActivity.
        ShareUtils.shareFromSource(requireContext() as FragmentActivity, shareData)
    }


    private fun bindArticleDetail(mArticleDetailBase: ArticleDetailModel?) {
        if (mArticleDetailBase == null || mArticleDetailBase.data == null) {
            return
        }

        // Stored before the checks below, so articleBase holds the latest response even when it is
        // not rendered.
        this.articleBase = mArticleDetailBase

        articleBase?.statusCode?.let {

            // A page renders only when statusCode is "1" and the response id equals this page's
            // newsId. A response for another article is not built.
            if (TextUtils.equals(articleBase?.statusCode,
                    "1") && mArticleDetailBase.data!=null && mArticleDetailBase.data!!.id !=null && mArticleDetailBase.data!!.id == newsId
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
        // Returns without action when detached, when the widget has no type label, or when there
        // is no URL.
        if (activity == null || TextUtils.isEmpty(nWidgets.typeLabel) || url == null) {
            return
        }

        // Only the exact value "1" goes to the browser. A null, empty or any other value goes to
        // openExternalStory.
        if (nWidgets.extUrlOpenInExternalBrower.isNullOrEmpty() || nWidgets.extUrlOpenInExternalBrower != "1")
        openExternalStory(url.toString())
        else
            AppHelper.openUrlInBrowser(url.toString())
    }

}
