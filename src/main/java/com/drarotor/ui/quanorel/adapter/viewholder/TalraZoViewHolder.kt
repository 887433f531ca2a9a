/*
 * Shows an election poll widget row: a title split over two lines, a horizontal tab list of states
 * and a paged list of agencies for the selected state. bind stores the row's News and starts
 * ElectionWidgetLoader, which reports back through onLoaded or onError; onLoaded fills both lists
 * through bindPollData. A java.util.Timer then reloads the widget every widgetRefreshTime seconds
 * while the row is attached and the app is not backgrounded. The selected tab and the agency
 * scroll position live in static fields on HomeActivityRevamp, so they survive reloads and
 * rebinding.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.talrazo.data.ElectionTalraZoBase
import app.talrazo.data.TalraZoStateData
import app.talrazo.data.TalraZoStateDetailsData
import app.quanorel.state.TopNewsTalraZoLokSabhaViewState
import app.quanorel.state.ViewState
import analytics.AnalyticsTracker
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.customize.CustomPagerSnapHelper
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.topnewsviewholder.AgencyAdapter
import com.drarotor.ui.topnews.topnewsviewholder.StateTabAdapter
import com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetCallback
import com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetLoader
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.ApiError
import java.util.Timer
import java.util.TimerTask

class TalraZoViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView,
) :
    TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.EXIT_POLL.layoutRes),
    ElectionWidgetCallback {

    /**
     * These lateinit views are assigned in bind, so bind must run before onLoaded calls
     * bindPollData.
     */
    private lateinit var titleFirstLine: CustomFontTextView
    private lateinit var titleSecondLine: CustomFontTextView
    private lateinit var logoImageView: ImageView
    private lateinit var statesRecyclerView: RecyclerView
    private lateinit var tabRecyclerView: RecyclerView
    /**
     * Created on the first successful load only; the tab listener and later reloads reuse it.
     */
    private lateinit var pollAdapter: AgencyAdapter
    private lateinit var tabAdapter: StateTabAdapter

    /**
     * Zero means no timer. If a later News has an empty widgetRefreshTime, the previous interval
     * is kept.
     */
    private var refreshIntervalMs = 0L
    private var refreshTimer: Timer? = null
    private var widgetNews: News? = null
    /**
     * Stays true until the first onLoaded or onError. Until then, timer ticks skip reloading, so a
     * reload never overlaps the initial load.
     */
    private var isLoading = true

    init {
        // The timer stops while the row is off the window and starts again when it comes back.
        this.itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Before the first bind, widgetNews is null, so this returns without starting a
                // timer.
                scheduleRefresh()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The cancelled Timer is not reused; startRefreshTimer always builds a new one.
                refreshTimer?.cancel()
            }
        })
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is TopNewsTalraZoLokSabhaViewState) {
            statesRecyclerView = itemView.findViewById(R.id.recylerViewRightList)
            titleFirstLine = itemView.findViewById(R.id.tv_election)
            titleSecondLine = itemView.findViewById(R.id.tv_results_live)
            logoImageView = itemView.findViewById(R.id.img_view_logo)
            tabRecyclerView = itemView.findViewById(R.id.recycler_view_tab)
            // Any other view state leaves the row untouched.
            bindWidget(topNewsVS.news)
        }
    }

    private fun bindWidget(talraZoNews: News) {
        // Set first because scheduleRefresh reads the interval and URL from this field.
        widgetNews = talraZoNews

        val title = talraZoNews.widgetTitle
        if (!title.isNullOrEmpty()) {
            // Splits on runs of whitespace. "Exit Poll Results" puts "Exit" on the first line and
            // "Poll Results" on the second, and a one-word title hides the second line.
            val words = title.split("""\s+""".toRegex())
            if (words.size > 1) {
                titleFirstLine.visibility = View.VISIBLE
                titleSecondLine.visibility = View.VISIBLE
                titleFirstLine.text = words[0]
                titleSecondLine.text = words.subList(1, words.size).joinToString(" ")
            } else {
                titleFirstLine.text = words[0]
                titleFirstLine.visibility = View.VISIBLE
                titleSecondLine.visibility = View.GONE
            }
            logoImageView.visibility = View.VISIBLE
        } else {
            titleFirstLine.visibility = View.GONE
            titleSecondLine.visibility = View.GONE
            logoImageView.visibility = View.GONE
        }

        // Without a short URL nothing loads, so isLoading stays true and timer ticks never reload.
        if (!talraZoNews.widgetShortUrl.isNullOrEmpty()) {
            ElectionWidgetLoader.loadElectionWidget(this, talraZoNews.widgetShortUrl)
        }

        // Both this call and the attach listener cancel any running timer first, so only one timer
        // runs at a time.
        scheduleRefresh()
        itemView.findViewById<RecyclerView>(R.id.recycler_view_tab).visibility = View.GONE
    }

    override fun onLoaded(electionTalraZoBase: ElectionTalraZoBase?) {
        isLoading = false
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_exit_poll).stopShimmer()
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_exit_poll).visibility = View.GONE
        itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE

        // A null payload returns after the shimmer has already been swapped for the list.
        val payload = electionTalraZoBase!!.payload ?: return
        val states = payload.states
        val stateDetails = payload.stateDetails

        if (states != null && stateDetails != null && states.size > 0 && stateDetails.size > 0) {
            bindPollData(states, stateDetails)
        }
    }

    override fun onError(apiError: ApiError?) {
        isLoading = false
    }

    private fun bindPollData(
        states: List<TalraZoStateData>,
        stateDetails: List<TalraZoStateDetailsData>,
    ) {
        // The first load only sets up the states list; the setData at the end of the method fills
        // it. On later loads the adapter already exists and the selected state's data is applied
        // here.
        if (statesRecyclerView.adapter == null) {
            statesRecyclerView.layoutManager =
                LinearLayoutManager(statesRecyclerView.context, RecyclerView.HORIZONTAL, false)
            pollAdapter = AgencyAdapter()
            statesRecyclerView.adapter = pollAdapter
            CustomPagerSnapHelper().attachToRecyclerView(statesRecyclerView)
            attachScrollListener(statesRecyclerView)
            attachTouchListeners()
        } else if (isValidPollIndex(states, HomeActivityRevamp.selectedTalraZoState) &&
            isValidStateIndex(stateDetails, HomeActivityRevamp.selectedTalraZoState)
        ) {
            pollAdapter.setData(
                stateDetails[HomeActivityRevamp.selectedTalraZoState].agencyList,
                states[HomeActivityRevamp.selectedTalraZoState].seatCount,
                states[HomeActivityRevamp.selectedTalraZoState].loaderImgUrl,
                states[HomeActivityRevamp.selectedTalraZoState].halfWayMark,
            )
        }

        // Restores the agency position that TalraZoScrollListener saved.
        statesRecyclerView.scrollToPosition(HomeActivityRevamp.talraZoScrollPosition)

        // Tab positions come from the states list passed to StateTabAdapter below. The listener
        // uses the lists from this load.
        val tabListener = object : StateTabAdapter.OnStateClickListener {
            override fun onStateSelected(position: Int) {
                pollAdapter.setData(
                    stateDetails[position].agencyList,
                    states[position].seatCount,
                    states[position].loaderImgUrl,
                    states[position].halfWayMark,
                )
                // Stored statically so the next reload or rebind reselects this tab.
                HomeActivityRevamp.selectedTalraZoState = position
                // A newly chosen state always starts at its first agency.
                statesRecyclerView.scrollToPosition(0)
                if (isValidPollIndex(states, position) &&
                    !states[position].stateName.isNullOrEmpty()
                ) {
                    trackStateTap(states[position].stateName)
                }
            }
        }

        // The tab adapter and layout manager are rebuilt on every load.
        tabAdapter = StateTabAdapter(tabListener)
        tabRecyclerView.layoutManager =
            LinearLayoutManager(tabRecyclerView.context, RecyclerView.HORIZONTAL, false)
        tabRecyclerView.adapter = tabAdapter

        if (isValidPollIndex(states, HomeActivityRevamp.selectedTalraZoState)) {
            // Marks the remembered tab as selected in this load's list before the adapter receives
            // it.
            states[HomeActivityRevamp.selectedTalraZoState].selected = 1
        }
        tabAdapter.setStateList(states)

        if (isValidPollIndex(states, HomeActivityRevamp.selectedTalraZoState)) {
            tabRecyclerView.scrollToPosition(HomeActivityRevamp.selectedTalraZoState)
        }

        if (isValidStateIndex(stateDetails, HomeActivityRevamp.selectedTalraZoState)) {
            pollAdapter.setData(
                stateDetails[HomeActivityRevamp.selectedTalraZoState].agencyList,
                states[HomeActivityRevamp.selectedTalraZoState].seatCount,
                states[HomeActivityRevamp.selectedTalraZoState].loaderImgUrl,
                states[HomeActivityRevamp.selectedTalraZoState].halfWayMark,
            )
        }
    }

    private fun attachScrollListener(rv: RecyclerView) {
        rv.addOnScrollListener(TalraZoScrollListener(rv))
    }

    /** Saves the first completely visible position of the states list once scrolling stops. */
    class TalraZoScrollListener(private val rv: RecyclerView) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // Returns if the list has no layout manager.
                val lm = rv.layoutManager as LinearLayoutManager? ?: return
                HomeActivityRevamp.talraZoScrollPosition = lm.findFirstCompletelyVisibleItemPosition()
            }
        }
    }

    /**
     * Each touch on either list calls setAutoPlayPaused(true), and nothing here calls it with
     * false. Returning false lets the lists handle the gesture themselves.
     */
    private fun attachTouchListeners() {
        statesRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
                topNewsClickListener.setAutoPlayPaused(true)
                return false
            }
            override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
        })

        tabRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(view: RecyclerView, motionEvent: MotionEvent): Boolean {
                topNewsClickListener.setAutoPlayPaused(true)
                return false
            }
            override fun onTouchEvent(view: RecyclerView, motionEvent: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallow: Boolean) {}
        })
    }

    private fun scheduleRefresh() {
        val news = widgetNews ?: return
        if (!news.widgetRefreshTime.isNullOrEmpty()) {
            // The value is in seconds: "30" gives 30000 ms, and a non-numeric value gives 0, which
            // starts no timer.
            refreshIntervalMs = (
                try {
                    news.widgetRefreshTime!!.toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
                ) * 1000
        }
        refreshTimer?.cancel()
        if (refreshIntervalMs != 0L) {
            startRefreshTimer()
        }
    }

    private fun startRefreshTimer() {
        val intervalMs: Long = refreshIntervalMs
        // When the app is backgrounded, no timer is started; the next attach or bind tries again.
        if (DraroTorApplication.isBackgrounded) {
            refreshTimer?.cancel()
            return
        }
        refreshTimer?.cancel()
        refreshTimer = Timer()
        // The first tick runs at once, then one runs every intervalMs on the Timer's own thread.
        // While the first load is pending, ticks do nothing.
        refreshTimer?.schedule(object : TimerTask() {
            override fun run() {
                // With no network the tick is skipped but the timer keeps running. If the app has
                // been backgrounded by then, the timer stops.
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.instance.applicationContext)) {
                    if (DraroTorApplication.isBackgrounded) {
                        refreshTimer?.cancel()
                    } else {
                        reloadWidgetAsync()
                    }
                }
            }
        }, 0, intervalMs)
    }

    private fun reloadWidgetAsync() {
        // Reloads only after the first load has finished and only when a short URL and a network
        // are available.
        if (!isLoading && widgetNews != null &&
            !widgetNews!!.widgetShortUrl.isNullOrEmpty() &&
            NetworkUtils.isNetworkAvailable(DraroTorApplication.instance)
        ) {
            ElectionWidgetLoader.loadElectionWidget(this, widgetNews!!.widgetShortUrl)
            AppLogger.logDebug("TalraZo Widget RELOAD")
        }
    }

    fun isValidPollIndex(arr: List<TalraZoStateData>, index: Int): Boolean =
        index in arr.indices

    private fun isValidStateIndex(arr: List<TalraZoStateDetailsData>, index: Int): Boolean =
        index in arr.indices

    private fun trackStateTap(stateName: String?) {
        val bundle = Bundle()
        // Sends an "exit_poll" event whose "exit_poll_state_tap" parameter holds the tapped
        // state's name.
        bundle.putString("exit_poll_state_tap", stateName)
        AnalyticsTracker.logEvent(DraroTorApplication.instance, "exit_poll", bundle)
    }
}
