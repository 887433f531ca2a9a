/*
 * Drives the paged home news feed in a RecyclerView, turning each ViewState into a row whose
 * holder class is chosen by the layoutRes of the item's type. getItemViewType reports that
 * layoutRes, onCreateViewHolder maps it to a holder, and onBindViewHolder hands the item to the
 * holder's own bind. One ExoPlayer and cache factory, set through attachPlayer, are passed to the
 * video rows when they are created. currentHolder tracks the row that owns playback, and detach
 * and recycle stop that row only. attachPlayer must run before video rows are created, because
 * each holder keeps the values it was given at construction.
 */
package com.drarotor.ui.quanorel.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import app.quanorel.state.TopNewsLiveTvViewState
import app.quanorel.state.ViewState
import app.quanorel.state.ViewState.ViewStateType.*
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.adapter.viewholder.BigImageNewsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.BigImageNewsViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.CategoryHeadingViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.DhamakaViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ElectionTabViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ElectionTabsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ExploreItViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TalraZoViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TalraZoViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.AppUpdateViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.LiveBlogViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.LiveBlogViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.MovieReviewViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.NewspressoViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.PodcastBigViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.PodcastViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.PointsTableViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ResultTallyViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ScorecardWidgetViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsAdViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsBigStoryViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsCarousalViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsLiveTvViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsLiveTvViewHolder2
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsPhotoViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsRightImageViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsViewMoreViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.TopNewsWidgetViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.VideosViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.VisualStoriesViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.ViewPagerTabsViewHolder
import com.drarotor.ui.quanorel.adapter.viewholder.WidgetNewsWebViewHolder
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.livetv.pip.PipPlayer

class TopNewsAdapter(
    val context: Context,
    val supportFragmentManager: FragmentManager,
    val topNewsClickListener: TopNewsView,
    private val hyperlinkClickListener: ArticleCallback2,
    val activity: Activity
) : PagingDataAdapter<ViewState, TopNewsViewHolder>(itemDiffCallback) {

    /**
     * Read only at holder creation, so holders built before attachPlayer keep null even after a
     * later attachPlayer call.
     */
    private var player: ExoPlayer? = null
    private var cacheFactory: CacheDataSource.Factory? = null
    /**
     * Set only from outside through setCurrentHolder. Detach and recycle clear it only when the
     * holder leaving matches it.
     */
    private var currentHolder: TopNewsViewHolder? = null

    /**
     * Stores the shared player and cache for later holder creation. Holders that already exist are
     * not updated.
     */
    fun attachPlayer(exoPlayer: ExoPlayer, cacheDataSource: CacheDataSource.Factory) {
        this.player = exoPlayer
        this.cacheFactory = cacheDataSource
    }

    companion object {
        /**
         * Live TV items never match, even against an equal item. When a new list is diffed, the
         * old live TV row is reported as removed and the new one as inserted, so it is rebuilt
         * rather than kept. For example, old [A, L] and new [A, L] keep A but replace L.
         */
        private val itemDiffCallback = object : DiffUtil.ItemCallback<ViewState>() {
            override fun areItemsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return oldItem == newItem && oldItem !is TopNewsLiveTvViewState
            }

            // This runs only after areItemsTheSame returned true, which already required full
            // equality and a non-live-TV item, so it returns true there. Any content change
            // therefore shows up as a removal plus an insertion, not as a change.
            @SuppressLint("DiffUtilEquals")
            override fun areContentsTheSame(oldItem: ViewState, newItem: ViewState): Boolean {
                return oldItem == newItem && oldItem !is TopNewsLiveTvViewState
            }
        }

    /**
     * Returns the same single callback instance that the adapter was constructed with.
     */
    fun getDiffCallback(): DiffUtil.ItemCallback<ViewState> {
        return itemDiffCallback
    }

    }


    /**
     * The layout resource id doubles as the view type, so holder choice depends only on
     * item.type().layoutRes.
     */
    override fun getItemViewType(position: Int): Int {
        getItem(position)?.let { item ->
            item.type().let { type ->
                return type.layoutRes
            }
        }
        // Reached when getItem returns null, as paging does for placeholders. -1 matches no branch
        // in onCreateViewHolder, so it becomes a BlankSpaceViewHolder.
        return -1
    }

    /**
     * A null item skips bind, and the holder keeps whatever it showed before.
     */
    override fun onBindViewHolder(holder: TopNewsViewHolder, position: Int) {
        getItem(position)?.let {
            holder.bind(it, position)
        }
    }

    /**
     * Compares viewType against each type's layoutRes in order, and the first match wins. Most
     * branches inflate the row layout here and pass it in together with the inflater, parent and
     * listeners the holder needs.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TopNewsViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return if (viewType == NEWSPRESSO_CAROUSAL.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_newspresso_capsule, parent, false)
            NewspressoViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == TOP_STORIES_CAROUSAL.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_top_news_carousal, parent, false)
            TopNewsCarousalViewHolder(view, layoutInflater, parent)
        } else if (viewType == TOP_NEWS_ADS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_ads, parent, false)
            TopNewsAdViewHolder(view, layoutInflater, parent)
        } else if (viewType == EXPLORE_HOME.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_explore, parent, false)
            ExploreItViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == LIVE_BLOG.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_live_blog, parent, false)
            LiveBlogViewHolder2(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == LIVE_BLOG_NEWS_ITEMS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.item_live_blog, parent, false)
            LiveBlogViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == BIG_IMAGE_NEWS.layoutRes) {
            // Receives player and cacheFactory as they are at this moment, which are null if
            // attachPlayer has not yet run.
            val view = layoutInflater.inflate(R.layout.layout_home_big_story_image, parent, false)
            BigImageNewsViewHolder2(
                view,
                layoutInflater,
                parent,
                topNewsClickListener,
                player,
                cacheFactory

            )
        } else if (viewType == RIGHT_IMAGE_NEWS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_right_image, parent, false)
            TopNewsRightImageViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == FULL_IMAGE.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_full_story_image, parent, false)
            // Same shared player as BIG_IMAGE_NEWS, plus the activity.
            BigImageNewsViewHolder(view, layoutInflater, parent, topNewsClickListener,activity ,player, cacheFactory)
        } else if (viewType == PHOTOS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_photo, parent, false)
            TopNewsPhotoViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == VISUAL_STORIES.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_visual_story, parent, false)
            VisualStoriesViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == TOP_NEWS_CATEGORY_VIEW_MORE.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_view_more, parent, false)
            TopNewsViewMoreViewHolder(layoutInflater, parent, topNewsClickListener)
        } else if (viewType == MOVIE_REVIEW.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_movie_review, parent, false)
            MovieReviewViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == PODCAST_BIG_IMAGE.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_big_image_podcast, parent, false)
            PodcastBigViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == PODCAST_RIGHT_IMAGE.layoutRes) {
            PodcastViewHolder(layoutInflater, parent, topNewsClickListener)
        } else if (viewType == VIDEOS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_videos, parent, false)
            VideosViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == TOP_NEWS_CATEGORY_HEADING.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_home_category_heading, parent, false)
            CategoryHeadingViewHolder(view, layoutInflater, parent)
        } else if (viewType == LIVE_TV.layoutRes) {
            // The live TV holder is handed to the listener at creation, before any bind, together
            // with the view found by R.id.player_view inside its item view.
            val view =
                layoutInflater.inflate(R.layout.topnews_live_tv, parent, false)
            val viewholder =
                TopNewsLiveTvViewHolder2(view, layoutInflater, parent, topNewsClickListener, activity )
            val posterLive =
                viewholder.itemView.findViewById<View>(R.id.player_view)
            topNewsClickListener.attachNativeVideo(
                viewholder,
                posterLive
            )
            viewholder
        } else if (viewType == EXIT_POLL.layoutRes) {
            val view = layoutInflater.inflate(R.layout.exit_poll_layout, parent, false)
            // EXIT_POLL and EXIT_POLL_LOK_SABHA inflate the same layout but use different holder
            // classes.
            TalraZoViewHolder2(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == ViewState.ViewStateType.SCORE_CARD.layoutRes) {
            val view =
                layoutInflater.inflate(R.layout.scorecard_container_layout, parent, false)
            ScorecardWidgetViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == ViewState.ViewStateType.KEY_CANDIDATE.layoutRes) {
            val view = layoutInflater.inflate(
                R.layout.topnews_key_candidates,
                parent,
                false
            )
            // The same holder class serves KEY_CANDIDATE and WIN_LOSS, and the layoutRes argument
            // tells the instance which of the two it is.
            ElectionTabsViewHolder(view, layoutInflater, parent, supportFragmentManager,
                ViewState.ViewStateType.KEY_CANDIDATE.layoutRes, topNewsClickListener
            )
        } else if (viewType == ViewState.ViewStateType.POINTS_TABLE.layoutRes) {
            val view = layoutInflater.inflate(R.layout.point_table_widget, parent, false)
            PointsTableViewHolder(view, layoutInflater, parent)
        } else if (viewType == ViewState.ViewStateType.RESULT_TALLY.layoutRes) {
            val view = layoutInflater.inflate(R.layout.topnews_result_tally, parent, false)
            // appContext is assigned inside also, so it is set before the holder is returned and
            // bound.
            ResultTallyViewHolder(view, layoutInflater, parent, supportFragmentManager, topNewsClickListener)
                .also { it.appContext = context }
        } else if (viewType == ViewState.ViewStateType.WEBVIEW.layoutRes) {
            val view = layoutInflater.inflate(R.layout.layout_topnews_webview, parent, false)
            WidgetNewsWebViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else if (viewType == ViewState.ViewStateType.BIG_STORY_ITEM.layoutRes) {
            // Like the big image rows, this row captures the shared player and cache at creation.
            TopNewsBigStoryViewHolder(
                layoutInflater, parent, topNewsClickListener,
                player, cacheFactory
            )
        } else if (viewType == ViewState.ViewStateType.WIN_LOSS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.topnews_win_loss, parent, false)
            ElectionTabsViewHolder(
                view,
                layoutInflater,
                parent,
                supportFragmentManager,
                ViewState.ViewStateType.WIN_LOSS.layoutRes,
                topNewsClickListener
            )
        } else if (viewType == ViewState.ViewStateType.BIG_FIGHTS.layoutRes) {
            val view = layoutInflater.inflate(R.layout.topnews_big_fights, parent, false)
            ElectionTabViewHolder(view, layoutInflater, parent, supportFragmentManager, topNewsClickListener)
        } else if (viewType == ViewState.ViewStateType.MULTI_LIVE_TV.layoutRes) {
            // The multi live TV holder is registered with the listener through setNativeVideo at
            // creation, which is a different call from the one used for the single live TV row.
            val view = layoutInflater.inflate(R.layout.multi_live_tv, parent, false)
            val viewholder = TopNewsLiveTvViewHolder(view, layoutInflater, parent, supportFragmentManager, topNewsClickListener)
            topNewsClickListener.setNativeVideo(viewholder)
            viewholder
        }  else if (viewType == ViewState.ViewStateType.APP_UPDATE.layoutRes) {
            val view = layoutInflater.inflate(R.layout.topnews_app_update, parent, false)
            AppUpdateViewHolder(view, layoutInflater, parent)
        } else if (viewType == ViewState.ViewStateType.RESULT_TALLY_REVAMP.layoutRes) {
            val view = layoutInflater.inflate(R.layout.rt_layout_states, parent, false)
            ViewPagerTabsViewHolder(view, layoutInflater, parent)
        } else if (viewType == ViewState.ViewStateType.DHAMAKAWIDGET.layoutRes) {
            val view = layoutInflater.inflate(R.layout.dhamaka_layout, parent, false)
            DhamakaViewHolder(view, layoutInflater, parent, hyperlinkClickListener,topNewsClickListener)
        } else if (viewType == ViewState.ViewStateType.ELECTIONLIVERESULTWIDGET.layoutRes) {
            val view = layoutInflater.inflate(R.layout.live_result_view, parent, false)
            TopNewsWidgetViewHolder(view, layoutInflater, parent)
        } else if (viewType == ViewState.ViewStateType.EXIT_POLL_LOK_SABHA.layoutRes) {
            val view = layoutInflater.inflate(R.layout.exit_poll_layout, parent, false)
            TalraZoViewHolder(view, layoutInflater, parent, topNewsClickListener)
        } else {
            BlankSpaceViewHolder(layoutInflater, parent)
        }
    }

    /**
     * Only TopNewsLiveTvViewHolder2 gets attach handling. setAdPlaying(true) runs on every attach,
     * while the PiP hookup also needs the holder to have PiP and the PipPlayer singleton to report
     * the home page. super is called last.
     */
    override fun onViewAttachedToWindow(holder: TopNewsViewHolder) {
        if (holder is TopNewsLiveTvViewHolder2) {
            holder.setAdPlaying(true)

            // Attach PiP listener if applicable
            if (holder.hasPip() && PipPlayer.getInstance().isHomePage()) {
                holder.attachPipListener()
                holder.syncPlayerState()
            }

        }

        super.onViewAttachedToWindow(holder)
    }

    /**
     * The three video holder kinds below are stopped only when they match currentHolder, and any
     * other instance of those classes is left alone. Each kind stops in its own way:
     * releasePlayer, stopPlayback or stopVideo.
     */
    override fun onViewDetachedFromWindow(holder: TopNewsViewHolder) {
        // Nothing is paused or flagged while HomeActivityRevamp.isLiveTvFullscreen or TopNewsFragmentRevamp.isLoading is
        // set. A detach in those states leaves the live TV row's playback running.
        if (holder is TopNewsLiveTvViewHolder2 && !HomeActivityRevamp.isLiveTvFullscreen && !TopNewsFragmentRevamp.isLoading) {
            // Pausing needs hasPip(), but setAdPlaying(false) runs for any live TV holder that
            // passes the outer checks.
            if (holder.hasPip()) {
                holder.pausePlayerVideo()
            }
            holder.setAdPlaying(false)
        }
        // Clearing currentHolder after stopping means a later recycle of the same holder finds no
        // match and does not stop it twice.
        if (holder is BigImageNewsViewHolder2) {
            if (currentHolder == holder) {
                holder.releasePlayer()
                currentHolder = null
            }
        }
        if (holder is BigImageNewsViewHolder) {
            if (currentHolder == holder) {
                holder.stopPlayback()
                currentHolder = null
            }
        }

        if (holder is TopNewsBigStoryViewHolder) {
            if (currentHolder == holder) {
                holder.stopVideo()
                currentHolder = null
            }
        }
        super.onViewDetachedFromWindow(holder)
    }

    /**
     * Repeats the detach cleanup for holders recycled while still marked current. For example, if
     * row R is current and is detached, it is stopped and currentHolder becomes null. When R is
     * later recycled, currentHolder no longer equals R, so nothing runs again.
     */
    override fun onViewRecycled(holder: TopNewsViewHolder) {
        if (holder is BigImageNewsViewHolder2) {
            if (currentHolder == holder) {
                holder.releasePlayer()
                currentHolder = null
            }
        }
        if (holder is BigImageNewsViewHolder) {
            if (currentHolder == holder) {
                holder.stopPlayback()
                currentHolder = null
            }
        }
        if (holder is TopNewsBigStoryViewHolder) {
            if (currentHolder == holder) {
                holder.stopVideo()
                currentHolder = null
            }
        }

        super.onViewRecycled(holder)
    }

    /**
     * Used for null items and unknown types. It takes the BLANK_SPACE layout and its bind ignores
     * the item.
     */
    class BlankSpaceViewHolder(layoutInflater: LayoutInflater, parent: ViewGroup) : TopNewsViewHolder(layoutInflater, parent, BLANK_SPACE.layoutRes) {
        override fun bind(topNewsVS: ViewState, position: Int) {}
    }

    /**
     * Only records the holder. Replacing one holder with another, or passing null, stops nothing
     * here, so the old row keeps playing unless the caller stops it.
     */
    fun setCurrentHolder(holder: TopNewsViewHolder?) {
        this.currentHolder = holder
    }

}
