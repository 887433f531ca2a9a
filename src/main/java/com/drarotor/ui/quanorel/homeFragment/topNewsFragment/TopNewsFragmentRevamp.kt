/*
 * Shows a paged top-news feed in a RecyclerView, with pull-to-refresh, an offline banner and
 * autoplay of video rows. onViewCreated reads the feed URL, builds the player and view model, and
 * calls refreshContent, which calls loadFeed; loadFeed subscribes to the view model's pager stream
 * and submits each PagingData to TopNewsAdapter. When scrolling stops, selectPlayableHolder starts
 * one fully visible big-story video and updateVideoPlayback switches sponsor flipping on widget
 * rows. Thumbnail URLs from the view model are prefetched into a process-wide ExoPlayer cache,
 * with at most three downloads at once. Clicks that the adapter and holders report back go to the
 * host activity through TopNewsActions or HomeActivityRevamp, and several of these callbacks act
 * on the registered widget and native-video holders.
 */
package com.drarotor.ui.quanorel.homeFragment.topNewsFragment

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.database.StandaloneDatabaseProvider
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSink
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.Gson
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.common.NewsMapper
import com.drarotor.common.nullToFalse
import com.drarotor.constants.AppConstants
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleDataModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.election.KeyCandidateDetailFragment
import com.drarotor.ui.election.BigFightDetailFragment
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.adapter.TopNewsAdapter
import com.drarotor.ui.quanorel.adapter.viewholder.BigImageNewsViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsBigStoryViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.BigImageNewsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsLiveTvViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsLiveTvViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsWidgetViewHolder
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.HomeViewModel
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.newswrap.NewsPressoFragment
import com.drarotor.ui.topnews.ExternalStoryDetailFragment
import com.drarotor.ui.topnews.PhotoViewFragment
import com.drarotor.ui.topnews.RefreshListener
import com.drarotor.ui.topnews.TopNewsListener2
import com.drarotor.ui.topnews.widget.ScoreDetailFragment
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.util.ShareHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.share.ShareData
import com.drarotor.vo.topnews.TopNews
import dagger.android.support.AndroidSupportInjection
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import timber.log.Timber
import app.quanorel.state.ViewState
import java.io.File
import javax.inject.Inject

/**
 * Implements several callback interfaces so that the adapter and its holders can report clicks and
 * playback events here; setupRecyclerView passes this fragment to TopNewsAdapter twice, once for
 * each listener role.
 */
class TopNewsFragmentRevamp : HomeHorizontalTabBaseFragment(), TopNewsView,
    TopNewsListener2, RefreshListener, SwipeRefreshLayout.OnRefreshListener, ArticleCallback2 {

    /**
     * Set in onAttach by casting the host context; most navigation goes through it, so attaching
     * to a host that does not implement TopNewsActions throws ClassCastException.
     */
    private lateinit var topNewsHomeCommunicator: TopNewsActions
    /**
     * Index of the clicked story among the stories that collectNewsItems gathers;
     * launchDetailActivity sends it as "adapterPosition". If the clicked id is not found, the
     * value from the previous call stays.
     */
    private var adapterPosition = 0
    /**
     * Registered by attachNativeVideo; the pause, resume, PiP and state queries below all go
     * through it and do nothing while it is null.
     */
    private var widgetHolder: TopNewsLiveTvViewHolder2? = null
    /**
     * Registered by setNativeVideo; the scroll listener pauses it on every scroll step, and
     * resumePlayback resumes it only through resumeAfterAd.
     */
    private var nativeVideoHolder: TopNewsLiveTvViewHolder? = null


    private var layoutManager: LinearLayoutManager? = null

    private var loadingProgress: LinearLayout? = null
   private lateinit var adapterRevamp: TopNewsAdapter
    /**
     * onRefresh copies this into currentPosition, and currentPosition is what the openNewsList
     * calls receive.
     */
    private var lastPosition = 0
    private var currentPosition = 0
    private var homeCallback: TopNewsSelectionListener? = null
    /**
     * Stays null until bindTopNewsCallback sets it to this fragment, so until then
     * setScrollStopped and setAutoPlayStarted do nothing.
     */
    private var topNewsCallback: TopNewsListener2? = null
    private var swipeRefresh: SwipeRefreshLayout? = null
    /**
     * Becomes true on the first successful emission of the pager stream in loadFeed.
     */
    private var dataLoaded = false
    /**
     * Filled from the "feedUrl" argument in onViewCreated; if arguments exist but lack that key,
     * toString on the null result stores the text "null".
     */
    private var feedUrl = ""

    private var connectivityReceiver: BroadcastReceiver? = null
    private var itemsModifiedReceiver: BroadcastReceiver? = null
    /**
     * Set only by openWebUrl and read by openExternalStory as the "ext_url" value, so an external
     * story opened before any openWebUrl call gets a null URL.
     */
    private var externalUrl: String? = null
    /**
     * launchDetailActivity clears and rebuilds this map on every call. Insertion order is what
     * collectNewsItems counts to find adapterPosition; a repeated id keeps its first slot, so the
     * map can end up shorter than categoryNames.
     */
    private val idsAndType = LinkedHashMap<String, String>()
    /**
     * Keys are positions in the full incoming list, not in the filtered story list, so gaps appear
     * wherever non-story items were skipped.
     */
    private val shareLinks = LinkedHashMap<Int, String>()
    private val categoryNames = mutableListOf<String>()
    private val newsDataList = mutableListOf<NewsData>()
    /**
     * Set through setOptionListener; setAutoPlayPaused forwards its flag to this listener's
     * setStopped.
     */
    private var optionListener: OptionListener? = null
    private var playerView: View? = null
    /**
     * The single big-story row whose video is playing. selectPlayableHolder sets it,
     * clearBigStoryHolder stops its video and nulls it, and onRefreshRequested nulls it without
     * stopping anything.
     */
    private var currentBigStoryHolder: TopNewsViewHolder? = null
    /**
     * Built in initPlayer, handed to the adapter in setupRecyclerView together with
     * cacheDataSourceFactory, and released in onDestroy.
     */
    private var player: ExoPlayer? = null
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var topNewsViewModel: HomeViewModel
    private lateinit var supportFragmentManager: FragmentManager
    private lateinit var cubeWidgetCallback: CubeWidgetListener

    /**
     * Main-looper handler that loadFeedDeferred uses to run loadFeed on a later main-thread pass.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Reuses the companion sharedCache when one exists, so every instance in the process shares
     * one SimpleCache; SimpleCache allows only one instance per folder. The first access needs an
     * attached context because of the !! on applicationContext.
     */
    val videoCache: Cache by lazy {
        sharedCache ?: run {
            val cache = SimpleCache(
                File("${context?.applicationContext?.cacheDir?.absolutePath}/exo"),
                LeastRecentlyUsedCacheEvictor(MAX_CACHE_BYTES),
                StandaloneDatabaseProvider(context?.applicationContext!!)
            )
            sharedCache = cache
            cache
        }
    }

    /**
     * Data source used on cache misses; the first access needs an attached context.
     */
    private val upstreamFactory by lazy { DefaultDataSource.Factory(context?.applicationContext!!) }
    /**
     * Reads from videoCache and falls back to upstreamFactory, writing fetched bytes back into the
     * cache in files of 5 × 1024 × 1024 = 5,242,880 bytes. The adapter's player and the prefetch
     * downloaders share this factory, so playback can read bytes that the downloaders fetched.
     */
    val cacheDataSourceFactory by lazy {
        CacheDataSource.Factory().setCache(videoCache)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setEventListener(object : CacheDataSource.EventListener {
                override fun onCachedBytesRead(cacheSizeBytes: Long, cachedBytesRead: Long) {}

                override fun onCacheIgnored(reason: Int) {}
            })
            .setCacheWriteDataSinkFactory(
                CacheDataSink.Factory().setCache(videoCache)
                    .setFragmentSize(5 * 1024 * 1024L)
            )
    }

    /**
     * Guarded by synchronizing on the list itself, both in cacheVideo and in cancelDownloads.
     */
    private var downloaders = mutableListOf<ProgressiveDownloader>()
    /**
     * Allows at most three cacheVideo bodies to run at once; further callers suspend until a
     * permit is freed.
     */
    private val downloadSemaphore = Semaphore(3)

    private val scrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Work is done only when scrolling settles, not on every frame: one video row is
                // chosen, then sponsor flipping is updated on widget rows.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    selectPlayableHolder(recyclerView)
                    updateVideoPlayback()
                }

                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Every scroll step pauses the native video holder, and nothing in this listener
                // resumes it.
                nativeVideoHolder?.pausePlayback()

            }
        }

    companion object {

        @JvmField
        var selectedFeedUrl = ""
        /**
         * Static flag to check if data is loading or not
         */
        @JvmField
        var isLoading = false
        /**
         * 100 × 1024 × 1024 = 104,857,600 bytes. The same value bounds the cache evictor, the
         * range checked by isCached and the point where a download is cancelled.
         */
        private const val MAX_CACHE_BYTES = 100L * 1024 * 1024
        /**
         * Process-wide cache shared by all instances; videoCache fills it on first use.
         */
        private var sharedCache: Cache? = null
        var TAG = "TopNewsFragmentRevamp"
    }

    /**
     * Stops early when the stored daily-capsule setting equals the "never" string resource.
     * Otherwise the news-wrap fragment is added only when the network is up and
     * showDailyCapsuleIfDue returns true. onViewCreated calls this only on a fresh, non-restored
     * start without the splash.
     */
    private fun showNewsWrapIfEligible() {
        val pref = AppPreferences.getInstance(activity).getDailyCapsuleSettings()
        if (pref != null) if (pref == requireActivity().getString(R.string.never)) return
        if (NetworkUtils.isNetworkAvailable(context) && AppPreferences.getInstance(context)
                .showDailyCapsuleIfDue()
        ) {
            (requireActivity() as HomeActivityRevamp).addFragment(
                NewsPressoFragment(),
                "activity_fragment_newswrap"
            )
        }
    }



    /**
     * Starts at most one big-story video: the first visible row whose video thumbnail lies wholly
     * inside the list. If another holder was playing, it is stopped first. If the chosen row is
     * already the current one, it keeps playing and the loop ends.
     */
    private fun selectPlayableHolder(recyclerView: RecyclerView?) {
        val recyclerView = recyclerView ?: return
        // The bounds check below needs the fragment's own list as the frame, so the method does
        // nothing without a view.
        val root = view?.findViewById<RecyclerView>(R.id.rv_topNews) ?: return
        if (!isAdded || isDetached) return

        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        // Guards an inverted range; when nothing is visible both positions are -1, the loop runs
        // once, finds no holder and skips it.
        if (first > last) return

        for (i in first..last) {
            // Rows whose holder is not a TopNewsViewHolder, or is not bound yet, cannot play and
            // are skipped.
            val holder = recyclerView.findViewHolderForAdapterPosition(i) as? TopNewsViewHolder ?: continue

            // Each of the three holder types reports a video thumbnail differently; a row without
            // one yields null and is skipped.
            val videoView = when (holder) {
                is BigImageNewsViewHolder2 ->
                    if (holder.hasVideoThumbnail()) holder.bigImageView else null
                is BigImageNewsViewHolder ->
                    if (holder.hasThumbnailVideo()) holder.bigImageView else null
                is TopNewsBigStoryViewHolder ->
                    if (holder.hasVideoThumbnail()) holder.imageView else null
                else -> null
            }

            val view = videoView ?: continue
            // A row qualifies only if its whole thumbnail lies inside the list; see
            // isViewFullyVisibleIn.
            if (!isViewFullyVisibleIn(view, root)) continue

            // The first qualifying row is already playing, so it keeps running and later rows are
            // not checked.
            if (holder == currentBigStoryHolder) break
            // Stops the other holder's video first, so that at most one big-story video plays.
            if (holder != currentBigStoryHolder && currentBigStoryHolder != null) {
                clearBigStoryHolder()
            }

            // After the clear above this is always null, so the first qualifying row becomes
            // current and the adapter is given the same holder.
            if (currentBigStoryHolder == null) {
                currentBigStoryHolder = holder
                adapterRevamp.setCurrentHolder(holder)

                when (holder) {
                    is BigImageNewsViewHolder2 -> holder.startVideo()
                    is BigImageNewsViewHolder -> holder.startPlayback()
                    is TopNewsBigStoryViewHolder -> holder.startVideo()
                }

                break
            }
        }
    }


    /**
     * Defers loadFeed to a later main-thread pass; each errorLiveData emission goes through here,
     * so every error value triggers another load.
     */
    private fun loadFeedDeferred() {
        mainHandler.post { loadFeed() }
    }

    private fun resetState() {
    }

    private fun enableRefresh() {
        // Throws if onCreateView has not bound swipeRefresh yet.
        swipeRefresh!!.isEnabled = true
    }

    /**
     * Builds a downloader for the whole progressive file at the URL; it writes through
     * cacheDataSourceFactory, so its bytes land in videoCache.
     */
    private fun createProgressiveDownloader(url: String) =
        ProgressiveDownloader(MediaItem.fromUri(url), cacheDataSourceFactory)

    /**
     * Keeps only "story" and "photostory" items. Example: types [video, story A, photostory B,
     * story C] with B clicked give ids {A, B, C}, shareLinks keys 1, 2, 3 and adapterPosition 1.
     * The !! reads throw when a kept item lacks an id, type, category name or share link;
     * launchDetailActivity catches that.
     */
    private fun collectNewsItems(topNews: News, newlist: List<News>) {
        var index = 0
        for (i in newlist.indices) {
            if (newlist[i].nType == "photostory" || newlist[i].nType == "story") {
                idsAndType[newlist[i].nId!!] = newlist[i].nType!!
                categoryNames.add(newlist[i].nPcategoryName!!)
                shareLinks[i] = newlist[i].nShareLink!!
                val newsData = NewsData()
                val news = com.drarotor.vo.news.News()
                news.newsId = newlist[i].nId
                news.newsLargeImage = newlist[i].nLargeImage
                news.newsTitle = newlist[i].nTitle
                news.newsPCategoryId = newlist[i].nPcategoryId
                news.newsIsBlog = newlist[i].nIsBlog
                newsData.setPrimaryNews(news)
                newsDataList.add(newsData)
            }
        }
        // position of the clicked story among the collected ones
        for ((key, _) in idsAndType) {
            if (key == topNews.nId) {
                adapterPosition = index
            }
            index++
        }
    }

    // share of the view's area that is visible on screen, in percent
    private fun visibilityPercent(view: View): Float {
        view.getGlobalVisibleRect(Rect())
        val rect = Rect()
        if (!view.getGlobalVisibleRect(rect)) {
            return 0f
        }
        // Example: a 1080×600 view with 300 rows on screen gives 1080·300 / (1080·600) × 100 =
        // 50%.
        val visibleArea = rect.height() * rect.width()
        val totalArea = view.height * view.width
        // A zero-sized view returns 0 rather than dividing by zero.
        return if (totalArea > 0) visibleArea.toFloat() / totalArea * 100 else 0f
    }

    /**
     * Both rectangles are in screen coordinates. The player rectangle must lie inside the list's
     * visible rectangle, and its visible height must equal the view's full height, so a thumbnail
     * clipped by even one pixel at the top or bottom fails.
     */
    private fun isViewFullyVisibleIn(playerView: View, recyclerView: RecyclerView): Boolean {
        val playerRect = Rect()
        playerView.getGlobalVisibleRect(playerRect)
        val listRect = Rect()
        recyclerView.getGlobalVisibleRect(listRect)
        val height = playerView.height
        val visibleHeight = playerRect.height()
        return listRect.contains(playerRect) && visibleHeight >= height
    }


    /**
     * function to open activity and fragment data
     */
    private fun launchDetailActivity(topNews: News, newslist: List<News>) {
        try {
            // Players are paused before the detail screen opens.
            pauseHolderPlayers()

            val gson = Gson()
            // collectNewsItems only appends, so all four collections are emptied first or stories
            // from an earlier click would remain.
            idsAndType.clear()
            categoryNames.clear()
            shareLinks.clear()
            newsDataList.clear()
            collectNewsItems(topNews, newslist)

            // Gson writes the LinkedHashMap as a JSON object in insertion order; the integer keys
            // of shareLinks become string keys.
            val data = gson.toJson(idsAndType)
            val subcatdata = gson.toJson(categoryNames)
            val contenturl = gson.toJson(shareLinks)
            val list = Gson().toJson(newsDataList)

            val bundle = Bundle()
            bundle.putString("contenturl", contenturl)
            bundle.putString("data", data)
            bundle.putInt("adapterPosition", adapterPosition)
            bundle.putString("list", list)
            bundle.putString("title", topNews.header)
            bundle.putString("subcat_data", subcatdata)
            bundle.putString("sectionType", topNews.sectionType)
            bundle.putString("sectionId", topNews.sectionId)


            val articlePagerFragment = ArticleDetailHostFragment.newInstance(bundle)


            (requireActivity() as HomeActivityRevamp).showFragment(articlePagerFragment, "ArticlePagerFragment")


        } catch (e: Exception) {
            e.printStackTrace()
            (activity as? HomeActivityRevamp)?.setNewsLoading(false)
            Timber.tag("launchDetailActivity")
                .v(e.message)
        }
    }

    /**
     * Always destroys the holders first through openDetail. When offline, it shows the banner with
     * the retry overlay, stops the spinner and clears isLoading without loading anything. When
     * online, it hides the offline views, shows the progress view when asked, and starts loadFeed.
     */
    private fun refreshContent(isShowLoadingIndicator: Boolean) {
        openDetail()
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            showOfflineMessage(true)
            swipeRefresh?.isRefreshing = false
            isLoading = false
            return
        }


        // overlay and offlineBanner are bound in onCreateView; the !! throws if this runs before
        // that.
        overlay!!.visibility = View.GONE
        offlineBanner!!.visibility = View.GONE
        if (isShowLoadingIndicator) {
            showProgress(loadingProgress)
            // While loadingProgress is visible, toggleRecyclerVisibility hides the list.
            toggleRecyclerVisibility(requireView().findViewById<RecyclerView>(R.id.rv_topNews), loadingProgress!!)
        }
        loadFeed()
        // Records when the load started, in a field held by the base class.
        loadStartTime = System.currentTimeMillis()
    }


    // refresh the list on the next main loop pass
    private fun scheduleAdapterRefresh() {
        // Handler() binds to the calling thread's looper, so this needs a looper thread; callers
        // here are main-thread receivers and callbacks.
        val handler = Handler()
        handler.post {
            notifyAdapterChanged()
        }
    }

    /**
     * RecyclerView throws if its data is reported changed while it is computing a layout, so in
     * that case the refresh is posted again until layout finishes. Without a view nothing happens.
     */
    private fun notifyAdapterChanged() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_topNews)
        if (recyclerView != null) if (!recyclerView.isComputingLayout) {
           adapterRevamp.notifyDataSetChanged()
        } else {
            scheduleAdapterRefresh()
        }
    }

    /**
     * Pauses both registered holders; the fields keep their references.
     */
    private fun releaseHolders() {

        widgetHolder?.pausePlayerVideo()
        nativeVideoHolder?.pausePlayback()

    }

    private fun handleCachedUrls(it: ArrayList<String>?) {
        // Emissions that arrive while the fragment is not added are dropped.
        if (!isAdded) return
        it?.let { observeCachedUrls(it) }
    }

    /**
     * Each call starts a coroutine on the view lifecycle. repeatOnLifecycle reruns the block every
     * time the view reaches STARTED and cancels it on stop, so the URLs are checked again after
     * each restart and URLs already cached return at once.
     */
    fun observeCachedUrls(urls: ArrayList<String>?) {
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Within one coroutine the URLs are handled in turn, because cacheVideo suspends
                // until its download ends; the semaphore limits concurrency across coroutines.
                urls?.forEach { url -> cacheVideo(url) }
            }
        }
    }

    /**
     * Runs on the IO dispatcher while holding one of the three permits. Any exception inside
     * runCatching is only logged, and a failed URL is not retried until the block runs again.
     */
    private suspend fun cacheVideo(url: String): Result<Unit> =
        withContext(Dispatchers.IO) {
            downloadSemaphore.withPermit {
                runCatching<Unit> {
                    // Checks the range from byte 0 of length MAX_CACHE_BYTES, using the URL as the
                    // cache key.
                    if (videoCache.isCached(url, 0, MAX_CACHE_BYTES)) {
                        Log.e(TAG, "video has been cached, return")
                    } else {
                        val downloader = createProgressiveDownloader(url)
                        // The downloader is kept only so cancelDownloads can cancel it and drop it
                        // later, also while it is still downloading.
                        synchronized(downloaders) { downloaders.add(downloader) }
                        // download blocks until the file is fetched or cancelled. The progress
                        // callback cancels once 104,857,600 bytes have arrived; any exception that
                        // download throws ends in onFailure.
                        downloader.download { contentLength, bytesDownloaded, percentDownloaded ->
                            if (bytesDownloaded >= MAX_CACHE_BYTES) downloader.cancel()
                            Log.e(TAG, "Downloaded: $bytesDownloaded/$contentLength ($percentDownloaded%)")
                        }
                    }
                }.onFailure { Log.e(TAG, "Cache fail: $it") }
            }
        }

    private fun releasePlayer() {
        player?.release()
    }


    /**
     * Resumes only when the list and its ancestors are shown; resumeWidget and
     * resumeVisibleWidgets reach this path.
     */
    private fun resumePlayback() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_topNews)
        if (recyclerView != null && recyclerView.isShown) {
            widgetHolder?.resumeVideoPlayer()
            nativeVideoHolder?.resumeAfterAd()
        }
    }

    /**
     * Reruns only the video-row choice; sponsor flipping in updateVideoPlayback is left as it is.
     */
    fun refreshVisibleItems() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_topNews)
        recyclerView?.let {
           selectPlayableHolder(it)

        }

    }

    /**
     * Waits 100 ms so the list can lay out first, because the visibility tests read laid-out view
     * bounds.
     */
    fun postVideoCheck() {

        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_topNews)
        recyclerView?.postDelayed({
            refreshVisibleItems()

        }, 100)
    }

    /**
     * Positions at or beyond the item count are ignored. The scroll runs 700 ms later and looks up
     * the view again, so a view destroyed meanwhile makes it a no-op; a missing view or adapter
     * throws into the catch.
     */
    fun scrollToPositionSafe(widgetPosition: Int) {
        try {
            requireView().findViewById<RecyclerView>(R.id.rv_topNews).adapter!!.itemCount.let {
                if (widgetPosition >= it) return
            }

            Handler(Looper.getMainLooper()).postDelayed({


                view?.findViewById<RecyclerView>(R.id.rv_topNews)?.scrollToPosition(widgetPosition)

            }, 700)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * setAutoPlayPaused forwards to setStopped on the registered listener.
     */
    interface OptionListener {
        fun onOptionSelected(typeLabel: String)

        fun onOptionsDismissed()
        fun setStopped(stop: Boolean)
    }
    private fun notifyWidgetChanged() {
        widgetHolder?.pausePlayerVideoPlayStart()
    }

    private fun notifyTabSelected() {
        // Tells the host that the "topnews" tab is selected; onViewCreated calls this once per
        // view.
        homeCallback?.onTypeSelected("topnews")
    }

    private fun initPlayer(){
        // A player from an earlier view is released before a new one replaces it.
        releasePlayer()
        val trackSelector = DefaultTrackSelector(requireContext())
        // Caps the selected video tracks at standard definition.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd())
        player = ExoPlayer.Builder(requireContext())
            .setTrackSelector(trackSelector)
            .build()

    }


    /**
     * Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
     * registered again with the next view.
     */
    private fun observeViewModel(){
        topNewsViewModel.errorLiveData.observe(viewLifecycleOwner) {
            loadFeedDeferred()
        }
        topNewsViewModel.cubeWidgetLiveData.observe(viewLifecycleOwner) {
            cubeWidgetCallback.onCubeWidgetData(it)

        }
        topNewsViewModel.thumbnailUrlsLiveData
            .observe(viewLifecycleOwner) {

               handleCachedUrls(it)
            }
    }

    /**
     * Each call builds a new TopNewsAdapter and LinearLayoutManager, so a refresh starts from an
     * empty adapter that loadFeed then fills. onViewCreated calls refreshContent before this; that
     * works because loadFeed delivers its result on a later main-thread pass, after adapterRevamp
     * exists.
     */
    private fun setupRecyclerView(){
        // Pull-to-refresh starts only when the list cannot scroll further up; direction -1 means
        // up.
        swipeRefresh!!.setOnChildScrollUpCallback { _: SwipeRefreshLayout?, _: View? ->
            view?.findViewById<RecyclerView>(R.id.rv_topNews)?.canScrollVertically(-1) ?: false
        }
         adapterRevamp = TopNewsAdapter(
            requireContext(),
            supportFragmentManager, this,
            this,
            requireActivity()
        )
        layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)

        view?.findViewById<RecyclerView>(R.id.rv_topNews)?.run{
            addOnScrollListener(scrollListener)
            // The qualified reference is needed because inside run the RecyclerView's own
            // layoutManager property shadows the fragment field.
            layoutManager = this@TopNewsFragmentRevamp.layoutManager
            adapter = adapterRevamp

        }

        // The adapter gets the player and the caching factory only if initPlayer has built a
        // player.
        player?.let {
            val dataSourceFactory= cacheDataSourceFactory
            adapterRevamp.attachPlayer(it,dataSourceFactory)
        }
        val rv= view?.findViewById<RecyclerView>(R.id.rv_topNews)
        // A pool size of 0 keeps no recycled holders for these two view types, so each such row
        // gets a newly created holder instead of a reused one.
        rv?.recycledViewPool?.setMaxRecycledViews(ViewState.ViewStateType.BIG_STORY.layoutRes, 0)
        rv?.recycledViewPool?.setMaxRecycledViews(ViewState.ViewStateType.TOP_STORIES_CAROUSAL.layoutRes, 0)

        rv?.post {
           // Calls the host after the list's next layout pass.
           topNewsHomeCommunicator.onShowMore()
        }

        // The bottom progress view shows while a refresh or append is loading. When neither is
        // loading, it hides, and a video row is chosen again after the next layout, so a newly
        // loaded row can start.
        adapterRevamp.addLoadStateListener { combinedLoadStates ->
            if (combinedLoadStates.refresh is LoadState.Loading ||
                combinedLoadStates.append is LoadState.Loading) {
                // Initial loading is in progress
                view?.findViewById<LinearLayout?>(R.id.bottom_progress)?.visibility = View.VISIBLE
            } else {
                view?.findViewById<LinearLayout?>(R.id.bottom_progress)?.visibility = View.GONE

                view?.findViewById<RecyclerView?>(R.id.rv_topNews)?.post {

                    selectPlayableHolder(view?.findViewById(R.id.rv_topNews))
                }

                when {
                    combinedLoadStates.append is LoadState.Error -> {
                        val error = combinedLoadStates.append as LoadState.Error
                    }
                    combinedLoadStates.prepend is LoadState.Error -> {
                        val error = combinedLoadStates.prepend as LoadState.Error
                    }
                    combinedLoadStates.refresh is LoadState.Error -> {
                        val error = combinedLoadStates.refresh as LoadState.Error
                    }
                }
            }
        }
        requireView().findViewById<RelativeLayout>(R.id.layout_retry)
            .setOnClickListener {
                // Retry clears the pull spinner and isLoading, then runs a full refresh with the
                // progress view.
                onRetryClicked()
            }
    }



    private fun onRetryClicked() {
        swipeRefresh!!.isRefreshing = false
        isLoading = false
        refreshContent(true)
    }

    /**
     * Only builds the receivers; onStart registers them and onStop unregisters them. This must run
     * before onStart, whose !! would throw on a null receiver.
     */
    private fun registerReceivers() {
        connectivityReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                // Network broadcasts are ignored while the fragment is not visible.
                if (isVisible)
                    // The extra's key is the network_status string resource; a missing extra reads
                    // as false and is handled as offline.
                    setNetworkState(intent.getBooleanExtra(getString(R.string.network_status), false))
            }
        }

        itemsModifiedReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {

                // Any items-modified broadcast triggers a deferred full rebind of the list.
                scheduleAdapterRefresh()
            }
        }
    }


    fun showOfflineMessage(showRetry: Boolean) {
        try {
            // Acts only when the banner is hidden, so while the banner is already showing, a later
            // call with another showRetry value leaves the overlay unchanged.
            if (offlineBanner != null && offlineBanner!!.visibility != View.VISIBLE) {
                // found the offline banner
                offlineBanner!!.visibility = View.VISIBLE
                connectionStatusText.text =
                    this@TopNewsFragmentRevamp.requireContext().getString(R.string.you_are_now_offline)
                overlay?.visibility = if (showRetry) View.VISIBLE else View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Stops the widget player and destroys the native holder; the fields keep their references,
     * and exceptions are only printed.
     */
    private fun destroyHolders() {
        try {
            widgetHolder?.stopVideoOnPageExit()
            nativeVideoHolder?.destroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Uses each holder type's own stop method, then clears the current holder both here and in the
     * adapter; with no current holder it does nothing.
     */
    private fun clearBigStoryHolder() {
        currentBigStoryHolder?.let {
            when (it) {
                is BigImageNewsViewHolder2 -> it.releasePlayer()
                is BigImageNewsViewHolder -> it.stopPlayback()
                is TopNewsBigStoryViewHolder -> it.stopVideo()
            }
            currentBigStoryHolder = null
            adapterRevamp.setCurrentHolder(null)
        }
    }
    /**
     * For each visible widget row that hosts a fragment with a videoContainer, auto-flip turns on
     * and a ready sponsor flips only when the container is 100% visible. Example: a 600-pixel
     * container with 599 rows on screen scores about 99.8%, so auto-flip turns off and
     * startSponsorFlip runs. requireView throws without a view.
     */
    private fun updateVideoPlayback() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rv_topNews)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val firstVisiblePosition = layoutManager.findFirstVisibleItemPosition()
        val lastVisiblePosition = layoutManager.findLastVisibleItemPosition()

        if (firstVisiblePosition > lastVisiblePosition) return

        for (position in firstVisiblePosition..lastVisiblePosition) {
            val holder = recyclerView.findViewHolderForAdapterPosition(position) as? TopNewsWidgetViewHolder ?: continue
            val fragment = holder.fragment ?: continue


            val containerLayout = fragment.view?.findViewById<ConstraintLayout>(R.id.videoContainer) ?: continue

            val visibilityPercentage = visibilityPercent(containerLayout)

            if (visibilityPercentage == 100f) {
                fragment.setAutoFlip(true)
                fragment.flipSponsorIfReady()
            } else {
                fragment.setAutoFlip(false)
                fragment.startSponsorFlip()
            }
        }
    }

    private fun pauseWidget() {
        widgetHolder?.pauseYouTubePlayer()

    }
    /**
     * Builds the pager stream on an IO thread and handles its emissions on the main thread.
     */
    @SuppressLint("CheckResult", "LogNotTimber")
    private fun loadFeed() {
        topNewsViewModel.createTopNewsPager(feedUrl,requireContext())
            .subscribeOn(Schedulers.io())
            .doOnError { throwable -> throwable.printStackTrace() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                 {
                     // On each page emission, refresh is enabled again, the spinner and isLoading
                     // are cleared, and the list is shown in place of the progress view.
                     enableRefresh()
                    swipeRefresh!!.isRefreshing = false
                    isLoading = false
                    hideProgress(loadingProgress!!)
                    toggleRecyclerVisibility(requireView().findViewById(R.id.rv_topNews),loadingProgress!!)

                    dataLoaded = true
                    // Each emission replaces the adapter's data; the submission is tied to the
                    // fragment lifecycle, not the view lifecycle.
                    adapterRevamp.submitData(lifecycle, it)


                }, {
                     // Errors and completion only stop the spinner and clear isLoading; the
                     // progress view stays as it was.
                     swipeRefresh!!.isRefreshing = false
                     isLoading = false
                },
                 {
                    swipeRefresh!!.isRefreshing = false
                    isLoading = false

                    Log.e("Loading","onComplete")

                })
    }


    /**
     * Only an exact, case-sensitive "topic" becomes "topiclist"; any other type, null included,
     * becomes "newslist". The passed News object itself is changed before it is handed on.
     */
    override fun onNewsItemClick(news: News) {
        val type = news.nType
        if (type.equals("topic", ignoreCase = false)) news.nType = "topiclist" else news.nType =
            "newslist"
        topNewsHomeCommunicator.openNewsList(news, news.nType!!, currentPosition)
    }

    override fun setScrollStopped(stop: Boolean) {
        // The flag is ignored; when topNewsCallback is bound, swipe refresh is always disabled.
        topNewsCallback?.disableSwipeRefresh()
    }

    override fun onLoadStart() {}

    fun cancelDownloads() {

        // Locks the same list that cacheVideo adds to, so cancelling and clearing cannot
        // interleave with an add.
        synchronized(downloaders) {
            downloaders.forEach { downloader -> downloader.cancel() }
            downloaders.clear()
        }

    }

    override fun onComplete() {

    }


    override fun openCategoryPage(categoryId: String, type: String, heading: String) {
      topNewsHomeCommunicator.openCategory(categoryId,type,heading)
    }

    override fun onLoadError() {
       widgetHolder?.pausePlayerVideoPlayStart()
    }

    override fun onArticleLoaded(base: HyperLinkArticleModel?) {
        // Only a status code of "1" is handled; a null model or any other code does nothing, and a
        // missing data object makes the !! reads throw.
        if (base != null && base.readStatusCode() == "1") {
            val data: HyperLinkArticleDataModel = base.readData()!!
            val behaviour = data.readBehaviour()
            val type = data.readType()

            // With behaviour "native", the type picks the in-app screen; any other behaviour opens
            // the external story with no id.
            if ("native".equals(behaviour, ignoreCase = true)) {
                val id = base.readData()!!.readId()

                // Types match case-sensitively. "story" and "liveblog" need a non-null id or
                // nothing opens, and unknown types fall back to the external story.
                when (type) {
                    "photo_gallery",
                    "photo" -> {
                        val shareData = ShareData()
                        shareData.itemID = id
                        shareData.itemTitle = base.readData()!!.readTitle()
                        (requireActivity() as HomeActivityRevamp).openPhotos(shareData)
                    }

                    "videogallery",
                    "video" -> {
                        val shareData = ShareData().apply {
                            itemType = "video"
                            itemID = id
                            itemTitle = base.readData()!!.readTitle()
                        }

                        (requireActivity() as HomeActivityRevamp).openVideo(shareData)
                    }

                    "livetv" -> (requireActivity() as HomeActivityRevamp).openLiveTv(null)

                    "podcast" -> {
                        val shareData = ShareData()
                        shareData.itemID = id
                        shareData.itemTitle = base.readData()!!.readTitle()
                        (requireActivity() as HomeActivityRevamp).openPodcast(shareData)
                    }

                    "story" -> {
                        if (id != null) {
                            val shareData = ShareData().apply {
                                itemType = "story"
                                itemID = id
                                itemTitle = base.readData()!!.readTitle()
                            }

                            (requireActivity() as HomeActivityRevamp).openStory(shareData)
                        }
                    }

                    "liveblog" -> {
                        if (id != null) {
                            val shareData = ShareData().apply {
                                // Live blogs open through openStory with item type "blog".
                                itemType = "blog"
                                itemID = id
                                itemTitle = base.readData()!!.readTitle()
                            }

                            (requireActivity() as HomeActivityRevamp).openStory(shareData)
                        }
                    }

                    else -> openExternalStory(base, id)
                }
            } else {
                openExternalStory(base, null)
            }
        }
    }

    /**
     * The URL shown comes from externalUrl, which openWebUrl stored earlier, and the title comes
     * from the article model.
     */
    private fun openExternalStory(
        base: HyperLinkArticleModel,
        id: String?
    ) {
        val externalStoryDetailFragment = ExternalStoryDetailFragment()

        val bundle = Bundle()
        bundle.putString("ext_url", externalUrl)
        bundle.putString("ext_title", base.readData()!!.readTitle())
        externalStoryDetailFragment.arguments = bundle
        (requireActivity() as HomeActivityRevamp).showFragment(
            externalStoryDetailFragment,
            "external_story_detail_fragment"
        )
    }

    override fun resumeWidget() {
        resumePlayback()
    }

    /**
     * After this, the swipe-refresh callbacks routed through topNewsCallback land on this
     * fragment's own enable and disable methods.
     */
    fun bindTopNewsCallback(): TopNewsListener2? {
        topNewsCallback = this
        return this
    }

    /**
     * isLoading is static, so it blocks overlapping refreshes across all instances. It is cleared
     * by every loadFeed outcome, by retry and by an offline refresh.
     */
    override fun onRefresh() {
        // The ad count is reset on every pull, even when a load is already running.
        AppPreferences.getInstance(activity).setLoksabhaAdCount(-1)
        if (!isLoading) {
            isLoading = true
            swipeRefresh?.isRefreshing = true
            AppPreferences.getInstance(requireContext()).assemblyResultCount = 0
            pauseWidget()
            // Calls a base-class method with false and two nulls.
            forwardAdToActivity(false, null, null)
            currentPosition = lastPosition
            // The adapter is rebuilt before refreshContent, so the load fills the new one.
            setupRecyclerView()
            // false skips the full-screen progress view, because the pull spinner already shows.
            refreshContent(false)
        }
    }

    override fun onResume() {
        activity?.let {
            // Logs the "Top_News" screen view only while attached to an activity.
            AnalyticsTracker.logScreenView(activity,"Top_News")
        }
        Log.v("--topnews", "checkForBigStory")
        // Schedules a new video-row choice, since onPause stopped the playing one.
        postVideoCheck()
        super.onResume()


    }

    override fun onStart() {
        super.onStart()
        // Both receivers are registered on the app's local broadcast manager for these two actions
        // and removed again in onStop.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                connectivityReceiver!!, IntentFilter("com.drarotor.connectivity_changed")
            )
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(
                itemsModifiedReceiver!!, IntentFilter("com.drarotor.itemsmodified")
            )
        // The flag is read once and reset, then the list is rebound on a later pass.
        if (ArticleDetailHostFragment.isBookmarkShared) {
            ArticleDetailHostFragment.isBookmarkShared = false
            scheduleAdapterRefresh()
        }

    }

    override fun onStop() {

        super.onStop()

        if (context == null) {
            return
        }
        // In the background, a playing widget player causes both holders to pause, unless
        // skipRefresh is set; in that case the flag is only cleared, once.
        if (HomeActivityRevamp.isInBackground) {
            widgetHolder?.let {
                if (!AppConstants.skipRefresh) {
                    if (it.isExoPlaying()) {

                        releaseHolders()
                    }
                } else {
                    AppConstants.skipRefresh = false
                }
            }
        }
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(connectivityReceiver!!)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(itemsModifiedReceiver!!)

    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        // clearBigStoryHolder reaches the adapter only when a holder is current, which means
        // setupRecyclerView has already run.
        releasePlayer()
        destroyHolders()
        clearBigStoryHolder()

        super.onDestroy()
    }
    override fun onPause() {
        // The playing big-story video stops whenever the fragment pauses with its list present;
        // onResume's postVideoCheck chooses one again.
        if(view?.findViewById<RecyclerView>(R.id.rv_topNews) != null)
            clearBigStoryHolder()

        super.onPause()

    }

    /**
     * The host must implement all three interfaces, or a cast throws ClassCastException during
     * attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cubeWidgetCallback= context as CubeWidgetListener
        topNewsHomeCommunicator = context as TopNewsActions
        homeCallback = context as TopNewsSelectionListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Binds the loading, offline and refresh views, several of them held as base-class fields;
        // the layout must contain every id, or the !! below throws.
        val view = inflater.inflate(R.layout.fragment_top_news_revamp, container, false)
        loadingProgress = view?.findViewById(R.id.loadingProgress)
        loadingAnimation2 = view?.findViewById(R.id.loadingProgress2)
        connectionStatusText = view?.findViewById(R.id.tv_offline)
        overlay = view?.findViewById(R.id.offline_overlay)
        offlineBanner = (view?.findViewById(R.id.offline_msg))
        swipeRefresh = view?.findViewById(R.id.swiperefresh)
        swipeRefresh!!.setOnRefreshListener(this)
        return view
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // viewModelFactory is injected here, so nothing before this line may use it.
        AndroidSupportInjection.inject(this)
        AppPreferences.getInstance(requireContext()).assemblyResultCount=0
        // Steps follow a required order: the player exists before setupRecyclerView hands it to
        // the adapter, and the receivers exist before onStart registers them.
        if (arguments != null) {

            feedUrl = requireArguments().getString("feedUrl").toString()
        }
        initPlayer()
        registerReceivers()
        notifyTabSelected()
       topNewsViewModel = ViewModelProvider(this, viewModelFactory).get(HomeViewModel::class.java)
        supportFragmentManager= requireActivity().supportFragmentManager

        observeViewModel()
        // The news wrap is offered only on a fresh start without the splash.
        if (!HomeActivityRevamp.appRestored && !HomeActivityRevamp.isSplashShown) {
            showNewsWrapIfEligible()
        }
        refreshContent(true)
        setupRecyclerView()
    }


    override fun onRefreshRequested() {
        // Drops the reference without stopping its video, so the next selection starts a row as if
        // none were playing.
        currentBigStoryHolder = null
    }

    override fun showPhotos() {
        // Rebinds the whole list on a later pass.
        scheduleAdapterRefresh()

    }

    override fun stopScroll() {
        view?.findViewById<RecyclerView>(R.id.rv_topNews)?.stopScroll()
    }

    fun setNetworkState(isConnected: Boolean) {
        if (widgetHolder != null) {
            widgetHolder!!.setConnected(isConnected)
            // In the background while offline, and on API 26 or later, both holders are paused.
            if (HomeActivityRevamp.isInBackground && !isConnected && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                releaseHolders()
            }
        }
        nativeVideoHolder?.setConnected(isConnected)
        // When back online, the list is rebound; if an adapter exists, the online status shows and
        // refresh is enabled, otherwise a full load with the progress view starts. Going offline
        // shows the banner without the retry overlay and pauses players.
        if (isConnected) {
            scheduleAdapterRefresh()
            if (::adapterRevamp.isInitialized) {
                showOnlineStatus()
                enableRefresh()
            } else {
                refreshContent(true)
            }
        } else {
            showOfflineMessage(false)
            pauseHolderPlayers()
        }
    }

    override fun onNewsSelected(news: News) {
        topNewsHomeCommunicator.onNewsClick(news)
    }

    override fun onArticleLoadError(apiError: ApiError?) {}

    /**
     * Needs an activity and a non-empty type label. Branches are checked in order: an extended URL
     * wins whatever the label, then a newslist widget with section id and action, then a
     * story-detail widget, then the "story" action with a non-zero news id.
     */
    override fun onWidgetClick(nWidget: News) {
        try {
            if (activity != null && !TextUtils.isEmpty(nWidget.widgetTypeLabel)) {
                if (!TextUtils.isEmpty(nWidget.widgetExtendedUrl)) {
                    openDetail()
                    // "1" opens the URL in the browser; any other value shows it in
                    // ScoreDetailFragment.
                    if (!TextUtils.isEmpty(nWidget.widgetExtUrlOpenInExternalBrowser) && nWidget.widgetExtUrlOpenInExternalBrowser == "1") {
                        AppHelper.openUrlInBrowser(nWidget.widgetExtendedUrl)
                    } else {
                        val scoreDetailFragment = ScoreDetailFragment()
                        scoreDetailFragment.setUrl(nWidget.widgetExtendedUrl)
                        scoreDetailFragment.setTitle(nWidget.widgetTitle)
                        (activity as HomeActivityRevamp?)!!.showFragment(
                            scoreDetailFragment,
                            "scorecard_fragment_dialog"
                        )
                    }
                } else if (nWidget.widgetTypeLabel.equals("newslist_widget", ignoreCase = true) && !TextUtils.isEmpty(
                        nWidget.widgetSectionId
                    ) && !TextUtils.isEmpty(
                        nWidget.widgetAction
                    )) {
                    val data = ShareData()
                    // The item id sent is the subcategory id; the section id is only checked for
                    // presence.
                    data.itemID = nWidget.widgetSubcategoryId
                    data.mainCategoryId = nWidget.widgetScId
                    data.itemTitle = nWidget.widgetTitle
                    nWidget.widgetAction?.let {
                        (activity as HomeActivityRevamp?)!!.openNewsList(data, it) }

                } else if (nWidget.widgetTypeLabel.equals(
                        "story_detail_widget",
                        ignoreCase = true
                    )
                ) {
                    // Story types other than the four listed open nothing.
                    if (!TextUtils.isEmpty(nWidget.widgetStoryType)) {
                        val storyType = nWidget.widgetStoryType!!
                        val data = ShareData()
                        data.itemID = nWidget.widgetNewsId
                        data.itemTitle = nWidget.widgetTitle
                        when (storyType) {
                           "article" -> {
                                data.itemType = "story"
                                (activity as HomeActivityRevamp?)!! .openStory(data)
                            }
                            "photogallery" -> {
                                data.itemType = "photos"
                                (activity as HomeActivityRevamp?)!! .openPhotos(data)
                            }
                            "blog" -> {
                                data.itemType = "blog"
                                (activity as HomeActivityRevamp?)!! .openBlog(data)
                            }
                            "video" -> {
                                data.itemType = "videos"
                                (activity as HomeActivityRevamp?)!!.openVideo(data)
                            }
                        }
                    }
                } else if (nWidget.widgetAction.equals("story", ignoreCase = true) && !TextUtils.isEmpty(
                        nWidget.widgetNewsId
                    ) && nWidget.widgetNewsId != "0") {
                    val data = ShareData()
                    data.itemID = nWidget.widgetNewsId
                    data.itemTitle = nWidget.widgetTitle
                    data.itemType = "story"
                    (activity as HomeActivityRevamp?)!!.openStory(data)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSessionEnd() {

    }

    override fun onNewsBookmarked(news: News) {
        // Share data is built from the widget fields with a fixed id "1" and type "live_tv_home";
        // an empty content URL falls back to the R.string.empty resource.
        val data = ShareData()
        data.contentUrl = news.widgetExtendedUrl
        data.itemDesc = news.widgetShareDesc
        data.itemID = "1"
        data.imageUrl = null
        data.itemTitle = news.widgetTitle
        data.itemType = "live_tv_home"
        if (TextUtils.isEmpty(data.contentUrl)) {
            data.contentUrl = getString(R.string.empty)
        }
        if (activity != null) ShareHelper.shareFromSource(
            activity,
            data,
            "fromWidget"
        )
    }

    override fun setAutoPlayPaused(stop: Boolean) {

        if (optionListener != null) {

            optionListener!!.setStopped(stop)
        }


    }

    override fun setAutoPlayStarted(start: Boolean) {
        // The flag is ignored; when topNewsCallback is bound, swipe refresh is always enabled.
        topNewsCallback?.enableSwipeRefresh()
    }

    override fun onFeedStateChanged() {
        // Rebinds an existing adapter; without one, a full load starts.
        if (::adapterRevamp.isInitialized) {
            adapterRevamp.notifyDataSetChanged()
        } else {
            refreshContent(true)
        }
    }

    override fun resumeVisibleWidgets() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rv_topNews)
        if (recyclerView != null && recyclerView.layoutManager != null) {
            val first = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            val last = (recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
            // resumeWidget runs once for each visible TopNewsLiveTvViewHolder2 row, and each call
            // resumes the single registered widgetHolder, not the row that matched.
            for (position in first..last) {
                if (recyclerView.findViewHolderForAdapterPosition(position) is TopNewsLiveTvViewHolder2) {
                    resumeWidget()
                }
            }
        }
    }


    override fun getFragment(): TopNewsFragmentRevamp {
        return this@TopNewsFragmentRevamp
    }

    override fun playVideoItem(nVideo: NVideo) {
  topNewsHomeCommunicator.playVideo(nVideo)
    }



    /**
     * Holders of any other type are ignored and the previous reference stays.
     */
    override fun setNativeVideo(nativeVideoHolder: Any?) {
        if (nativeVideoHolder is TopNewsLiveTvViewHolder) {
            this.nativeVideoHolder = nativeVideoHolder
        }
    }

    /**
     * Only TopNewsLiveTvViewHolder2 is accepted; it becomes widgetHolder and its view is stored as
     * playerView.
     */
    override fun attachNativeVideo(nativeVideoHolder: Any?, view: View) {
        if (nativeVideoHolder is TopNewsLiveTvViewHolder2) {
            widgetHolder = nativeVideoHolder
            playerView = view


        }
    }

    override fun isBookmarked(): Boolean {
       // Returns the widget holder's isMuted result passed through nullToFalse; with no holder the
       // call receives null.
       return widgetHolder?.isMuted().nullToFalse()
    }



    override fun isShareEnabled(): Boolean {
       // Returns the widget holder's isExoPlaying result passed through nullToFalse.
       return widgetHolder?.isExoPlaying().nullToFalse()
    }

    override fun isCommentsEnabled(): Boolean {
       // Returns the widget holder's isAdPlaying result passed through nullToFalse.
       return widgetHolder?.isAdPlaying().nullToFalse()
    }

    override fun isOffline(): Boolean {
        // This query has a side effect: when the holder reports PiP enabled, it launches PiP and
        // returns true; otherwise it returns false.
        widgetHolder?.let {
            if (it.isPipEnabled()==true) {
                it.launchPip(true)
                return true
            }
        }
        return false
    }

    override fun getRecyclerView(): RecyclerView {
    // Throws when the fragment has no view.
    return requireView().findViewById(R.id.rv_topNews)
    }

    override fun onScrollToTop() {
        view?.findViewById<RecyclerView>(R.id.rv_topNews)?.apply {
            // Scrolls to the top only when the list is not already there.
            if (computeVerticalScrollOffset() > 0) {
                smoothScrollToPosition(0)
            }
        }
    }

    override fun pauseVideoHolders() {
       widgetHolder?.stopVideoOnPageExit()
    }

    override fun releaseWidgetPlayer() {
       widgetHolder?.releaseYouTubePlayer()
    }

    override fun showTopNews(topNews: TopNews?) {
        // Players pause, the type is mapped for sharing, and the item is shared. Unlisted types
        // stay an empty string, and a story with newsIsBlog "1" is shared as "blog". A null
        // argument throws on the !!.
        pauseHolderPlayers()

        var type = ""
        when (topNews!!.nType) {
            "videogallery" -> type = "videos"
            "external" -> type = "external"
            "photos" -> type = "photos"
            "videos" -> type = "videos"
            "photostory" -> type = "photostory"
            "photogallery" -> type = "photos"
            "poll" -> type = "poll"
            "story" -> type = if (topNews.newsIsBlog == "1") "blog" else "story"
        }
        val shareData = ShareData()
        shareData.contentUrl = topNews.nShareLink
        shareData.itemDesc = topNews.nDescription
        shareData.itemID = topNews.nId
        shareData.imageUrl = topNews.nLargeImage
        shareData.itemTitle = topNews.nTitle
        shareData.itemType = type
        shareData.mainCategoryTitle = topNews.nPcategoryName
        ShareHelper.shareFromSource(activity, shareData, "fromWidget")
    }

    override fun updateTopNews(topNews: TopNews?) {
        // Uses its own mapping, with singular "video" and "photo", blogs and photostories sent as
        // "story", and every other type, "external" and "poll" included, sent as an empty string.
        val type: String?
        when (topNews!!.nType) {
            "videogallery" -> type = "video"
            "photos" -> type = "photo"
            "videos" -> type = "video"
            "photostory" -> type = "story"
            "photogallery" -> type = "photo"
            "blog" -> type = "story"
     "story" -> type = "story"
            else -> type = ""
        }
        topNewsHomeCommunicator.openExternalUrl(topNews.nId,topNews.nShareLink,topNews.nTitle,type)
    }

    override fun shareNews(news: News) {
       // Forwards to the host's onNewsBookmark.
       topNewsHomeCommunicator.onNewsBookmark(news)

    }

    override fun onPlaybackStarted() {
        widgetHolder?.pausePlayerVideoPlayStart()
    }

    override fun openWebUrl(url: String) {
        // Only stores the URL; openExternalStory reads it later.
        externalUrl = url
    }

    override fun openExternalUrl(url: String) {
        topNewsHomeCommunicator.openUrl(url)
    }
    override fun openLink(url: String?, openInExternalUrl: String?) {
        if (url.isNullOrEmpty()) return
        // Does nothing for an empty URL or a host that is not HomeActivityRevamp.
        if(activity == null || activity !is HomeActivityRevamp)return
        (requireActivity() as HomeActivityRevamp).openUrl(url, openInExternalUrl);
    }

    /**
     * Holders are destroyed first, then the same browser or in-app choice as onWidgetClick's
     * extended-URL branch is made with the given URL; exceptions are only logged.
     */
    override fun openRedirect(widget: News, redirectionUrl: String?) {
        try {
            if (!TextUtils.isEmpty(redirectionUrl) && activity != null) {
                openDetail()
                if (!TextUtils.isEmpty(widget.widgetExtUrlOpenInExternalBrowser) && widget.widgetExtUrlOpenInExternalBrowser == "1") {
                    AppHelper.openUrlInBrowser(redirectionUrl)
                } else {
                    val scoreDetailFragment = ScoreDetailFragment()
                    scoreDetailFragment.setUrl(redirectionUrl)
                    scoreDetailFragment.setTitle(widget.widgetTitle)
                    (activity as HomeActivityRevamp?)!!.showFragment(
                        scoreDetailFragment,
                        "scorecard_fragment_dialog"
                    )
                }
            }
        } catch (e: Exception) {
            AppLogger.logDebugTagged("TopNewsFragment", "Exception in showWidgetRedirection " + e.message)
        }
    }

    fun setOptionListener(optionListener: OptionListener) {
        this.optionListener = optionListener
    }

    override fun showWidget(news: News?) {
    }

    /**
     * The API URL is passed as the fragment's data id.
     */
    override fun loadWidget(apiURL: String?, title: String?, widgetType: String?) {
        val keyCandidateFragment = KeyCandidateDetailFragment()
        keyCandidateFragment.setDataId(apiURL)
        keyCandidateFragment.setListType(widgetType)
        keyCandidateFragment.setTitle(title)
      topNewsHomeCommunicator.showFragment(keyCandidateFragment,"key_candidate_detail_fragment")
    }

    override fun loadSection(apiURL: String?, title: String?) {
        val bigFightFragment = BigFightDetailFragment()
        bigFightFragment.setDataId(apiURL)
        bigFightFragment.setTitle(title)
        topNewsHomeCommunicator.showFragment(bigFightFragment,"big_fights_detail_fragment")
    }




     override fun disableSwipeRefresh() {
        // Looks the view up on each call, so it throws when there is no view.
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isEnabled = false
    }

    override fun enableSwipeRefresh() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swiperefresh).isEnabled = true
    }

    /**
     * Pauses the widget and native holders without releasing them.
     */
    override fun pauseHolderPlayers() {   releaseHolders() }
    /**
     * Destroys the holders; most navigation paths and every refreshContent call go through here
     * first.
     */
    override fun openDetail() {
       destroyHolders()
    }
    override fun showNewsList(topNews: News, newsList: List<News>?) {
        // The subcategory name is stored before any branch runs.
        AppPreferences.getInstance(activity).setSubcategoryName(topNews.nPcategoryName)


        // Non-story types: "videogallery" opens a list marked "fromHome", "photogallery" opens the
        // photo view, and "external" opens the share link; any other type does nothing.
        if (topNews.nType != "story" && topNews.nType != "photostory") {
            if (topNews.nType.equals("videogallery")) {
                openDetail()
                topNewsHomeCommunicator.openNewsList(topNews, "fromHome", currentPosition)
            } else if (topNews.nType.equals("photogallery")) {
                openDetail()
                val newsItem = NewsMapper.toTopNews(topNews)
                val photoViewFragment = PhotoViewFragment(newsItem.nId)
                photoViewFragment.setTopNewsFragmentArgs(
                    0,
                    false,
                    false,
                    false,
                    false,
                    newsItem,
                    this
                )
                topNewsHomeCommunicator.showTopNewsTab(photoViewFragment,"activity_fragment_photo_view")

            } else if (topNews.nType.equals("external")) {
                val extra = Bundle()
                extra.putString("ext_url", topNews.nShareLink)
                extra.putString("ext_title", topNews.header)
                val externalStoryDetailFragment = ExternalStoryDetailFragment()
                externalStoryDetailFragment.arguments = extra
                topNewsHomeCommunicator.showFragment(externalStoryDetailFragment,"external_story_detail_fragment")
            }
        } else if (NetworkUtils.isNetworkAvailable(activity)) {
            pauseHolderPlayers()
            newsList?.let {
                (requireContext() as HomeActivityRevamp).setNewsLoading(true)
                launchDetailActivity(topNews, it)
            }
        } else if (topNews.nIsBlog != null && topNews.nIsBlog != "0") {
            DialogUtils.showIntToastChecked(context, R.string.no_internet_connection)
        } else {
            openDetail()
        }
    }

    /**
     * Shows the list exactly when the progress view is not VISIBLE, so an INVISIBLE or GONE
     * progress view both show the list.
     */
    override fun toggleRecyclerVisibility(mRecyclerview: RecyclerView, mProgressBar: LinearLayout) {
        if (mProgressBar.visibility == View.VISIBLE) {
            mRecyclerview.visibility = View.GONE
        } else {
            mRecyclerview.visibility = View.VISIBLE
        }
    }


}
