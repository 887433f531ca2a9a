/*
 * Shows a scorecard widget row in a news list. Binding reads the widget's title, short URL and
 * refresh time from the News item, starts a load through ScorecardLoader and sets up a repeating
 * timer. The loader answers through the ScorecardCallback methods, which hide the shimmer
 * placeholder, build the horizontal snapping match list on the first success and push live, recent
 * and upcoming matches into it. The timer reloads the same URL every refresh interval while the
 * app is in the foreground and the network is up, and only after a first response. Window attach
 * and detach restart and cancel that timer, and a scroll listener keeps the page dots in step and
 * pauses or resumes auto-play on the TopNewsView listener.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.ScoreCardViewState
import app.quanorel.state.ViewState
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.dotview.InstaDotView
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.scorecard.Match
import com.drarotor.ui.scorecard.ScorecardListModel
import com.drarotor.ui.scorecard.adapter.ScorecardAdapter3
import com.drarotor.ui.scorecard.api.ScorecardCallback
import com.drarotor.ui.scorecard.api.ScorecardLoader
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.ApiError
import java.util.Timer
import java.util.TimerTask

class ScorecardWidgetViewHolder(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(
    inflater,
    parent, ViewState.ViewStateType.SCORE_CARD.layoutRes
), ScorecardCallback {

    private var headingView: TextView? = null
    private var matchesList: RecyclerView? = null
    private var dotIndicator: InstaDotView? = null
    private var shimmerLayout: ShimmerFrameLayout? = null
    private var matchesAdapter: ScorecardAdapter3? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Set by addScrollListener so the scroll listener is added only once, even though
     * onScorecardLoaded runs on every reload.
     */
    private var scrollListenerAttached: Boolean = false
    private var news: News? = null
    /**
     * Milliseconds between timer reloads; 0 means no timer is started.
     */
    private var refreshInterval: Long = 0
    private var refreshTimer: Timer? = null
    val topNewsListener: TopNewsView = topNewsClickListener
    /**
     * Stays true until the first load succeeds or fails, and until then reloadWidget does nothing.
     */
    private var firstLoad = true

    init {
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Reads the interval again and starts a fresh timer, since a cancelled
                // java.util.Timer cannot be scheduled again.
                updateRefreshInterval()
            }

            override fun onViewDetachedFromWindow(v: View) {
                refreshTimer?.cancel()
            }
        })
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is ScoreCardViewState) {

            // The views are looked up again on each bind, so the fields always point at this row's
            // current views.
            headingView = itemView.findViewById(R.id.tvHeadingScorecard)
            matchesList = itemView.findViewById(R.id.rcMatches)
            dotIndicator = itemView.findViewById<InstaDotView>(R.id.tbScorecardDots)
            shimmerLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.scShimmer)

            this.news = topNewsVS.news

            // news must be non-null for a scorecard state.
            bindWidget(news!!)

        }
    }

    override fun onScorecardLoaded(base: ScorecardListModel?) {
        // These views are only set in bind, so the callback expects bind to have run first.
        val recyclerView = matchesList!!
        val shimmerLayout = shimmerLayout!!

        shimmerLayout.stopShimmer()
        shimmerLayout.visibility = View.GONE

        firstLoad = false
        //If Adapter is empty in first load we need to set manager and need to create instance for adapter

        if (recyclerView.adapter == null) {
            // The adapter and layout manager are created once per RecyclerView and reused by later
            // reloads, which only replace the data.
            matchesAdapter = ScorecardAdapter3()
            layoutManager = LinearLayoutManager(
                matchesList!!.context, LinearLayoutManager.HORIZONTAL, false
            )
            matchesList!!.adapter = matchesAdapter
            matchesList!!.layoutManager = layoutManager
            val snapHelper = PagerSnapHelper()
            // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, so
            // it is cleared first.
            matchesList!!.setOnFlingListener(null)
            snapHelper.attachToRecyclerView(matchesList)
        }

        // Matches are merged in the order live, recent, upcoming. For example, 2 live, 3 recent
        // and no upcoming give 5 items and 5 dots. A group is skipped when its data is null or its
        // list is empty.
        val matches = ArrayList<Match>()
        if (base!!.liveMatches?.data != null && base.liveMatches?.data?.matches!!.size > 0) {
            matches.addAll(base.liveMatches?.data?.matches!!)
        }
        if (base.recentMatches?.data != null && base.recentMatches?.data?.matches!!.size > 0) {
            matches.addAll(base.recentMatches?.data?.matches!!)
        }
        if (base.upcomingMatches?.data != null && base.upcomingMatches?.data?.matches!!.size > 0) {
            matches.addAll(base.upcomingMatches?.data?.matches!!)
        }

        //Reset scroll position and page dots when the match count changes
        if (matchesAdapter == null || matchesAdapter?.getMatchCount() != matches.size) {
            // When the count is unchanged, a reload keeps the user's current page and dot.
            matchesList?.scrollToPosition(0)
            dotIndicator?.setNoOfPages(matches.size)
            dotIndicator?.invalidate()
        }
        // The adapter update is posted to the view's message queue, so it runs on the main thread
        // after the current callback returns.
        matchesList?.post { matchesAdapter!!.updateMatches(matches) }
        //Attach the scroll listener once
        if (!scrollListenerAttached) {
            addScrollListener()
            // This sets the dot count on the first call even when the count check above was
            // skipped.
            dotIndicator!!.setNoOfPages(matches.size)
        }

    }

    override fun onScorecardError(apiError: ApiError?) {
        // The list that is already shown stays as it was, and the timer keeps running, so the next
        // tick tries again.
        shimmerLayout?.stopShimmer()
        shimmerLayout?.visibility = View.GONE
        firstLoad = false
    }

    /**
     * Reload the Scorecard Widget
     */
    private fun reloadWidget() {
        // firstLoad is cleared in onScorecardLoaded and onScorecardError, so timer reloads start
        // after the first response.
        if (!firstLoad) {
            if (news != null) {
                // All three checks must pass. If the URL is missing, the network is down, or no
                // first response has come yet, this tick is skipped without a retry.
                if (!TextUtils.isEmpty(news!!.widgetShortUrl)) {
                    if (NetworkUtils.isNetworkAvailable(
                            DraroTorApplication.getInstance()
                        )
                    ) {
                        ScorecardLoader.loadScorecard(
                            this,
                            4,
                            news!!.widgetShortUrl
                        )
                        AppLogger.logDebug("Scorecard Widget RELOAD")
                    }
                }
            }
        }
    }

    private fun addScrollListener() {
        matchesList!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                when (newState) {
                    // Dragging and settling both pause auto-play on the parent listener, and it
                    // resumes only when the list comes to rest.
                    RecyclerView.SCROLL_STATE_DRAGGING -> {
                        topNewsListener.setAutoPlayPaused(true)
                        topNewsListener.setScrollStopped(true)
                    }
                    RecyclerView.SCROLL_STATE_IDLE -> topNewsListener.setAutoPlayStarted(true)
                    RecyclerView.SCROLL_STATE_SETTLING -> {
                        topNewsListener.setAutoPlayPaused(true)
                        topNewsListener.setScrollStopped(true)
                    }
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val completelyVisibleItemPosition =
                    layoutManager!!.findFirstCompletelyVisibleItemPosition()
                dotIndicator!!.setCurrentPage(completelyVisibleItemPosition)
            }
        })
        scrollListenerAttached = true
    }

    //Set the refresh Interval based on API Response
    private fun updateRefreshInterval() {

        if (news != null) {

            if (!TextUtils.isEmpty(news!!.widgetRefreshTime)) { //Set refresh time rom API
                try {
                    // widgetRefreshTime is read as seconds. For example, "30" becomes 30 and then
                    // 30000 ms. Text that is not a number gives 0, so no timer starts. An empty
                    // value keeps the previous interval.
                    refreshInterval = news!!.widgetRefreshTime!!.toLong()
                } catch (e: NumberFormatException) {
                    refreshInterval = 0
                }
                refreshInterval = refreshInterval * 1000
            }
            //Cancel any running timer
            if (refreshTimer != null) {
                // Any running timer is cancelled even when the new interval is 0, so a row can end
                // up with no timer at all.
                refreshTimer.let {
                    refreshTimer!!.cancel()
                }
            }

            if (refreshInterval != 0L) {
                startRefreshTimer()
            }
        }
    }

    private fun bindWidget(scorecardWidget: News) {
        //Title reset
        if (!TextUtils.isEmpty(scorecardWidget.widgetTitle)) {
            // The icon and heading are shown or hidden together, and both follow whether the title
            // is empty.
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.VISIBLE
            headingView!!.visibility = View.VISIBLE
            headingView!!.text = scorecardWidget.widgetTitle
        } else {
            headingView!!.visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.GONE
        }


        //Load Scorecard
        if (!TextUtils.isEmpty(scorecardWidget.widgetShortUrl)) {
            // This is the first load for the row. The timer set up next fires right away, and that
            // first tick is skipped while firstLoad is still true.
            ScorecardLoader.loadScorecard(this, 4, scorecardWidget.widgetShortUrl)
        }
        updateRefreshInterval()
    }

    private fun startRefreshTimer() {
        val delay = 0L
        val period = refreshInterval

        // In the background no new timer is made. One is created again only on the next bind or
        // window attach.
        if (DraroTorApplication.isBackgrounded) {
            if (refreshTimer != null) {
                refreshTimer.let {
                    refreshTimer!!.cancel()
                }
            }
            return
        } else {
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
            }

            refreshTimer = Timer()
            // With a delay of 0 the task runs at once and then every period milliseconds, on the
            // Timer's own thread rather than the main thread.
            refreshTimer!!.schedule(object : TimerTask() {
                override fun run() {

                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        // The background flag is checked again on each tick, so going to the
                        // background stops the timer from inside its own task.
                        if (DraroTorApplication.isBackgrounded) {
                            if (refreshTimer != null) {
                                refreshTimer.let {
                                    refreshTimer!!.cancel()
                                }
                            }
                        } else {
                            reloadWidget()
                        }
                    }
                }
            }, delay, period)


        }
    }
}
