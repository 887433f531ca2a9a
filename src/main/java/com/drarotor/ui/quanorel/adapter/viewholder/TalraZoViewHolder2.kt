/*
 * Shows an exit-poll widget as one row of a RecyclerView. bind looks up the title, icon and two
 * horizontal lists, then bindWidget splits the title, starts an ElectionWidgetLoader fetch and
 * schedules a periodic refresh. The loader answers through onLoaded or onError. onLoaded swaps the
 * shimmer for the lists and passes the state tabs and the selected state's agency data to
 * bindTalraZoData. The selected state index and the agency scroll position are static fields on
 * HomeActivityRevamp, so every instance shares them and they survive rebinding; the refresh Timer
 * is cancelled on detach or when the app is backgrounded, and restarted on attach.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.os.Bundle
import android.text.TextUtils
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
import app.quanorel.state.TopNewsTalraZoViewState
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

/**
 * The layout comes from the EXIT_POLL layoutRes passed to the superclass. Implementing
 * ElectionWidgetCallback lets ElectionWidgetLoader deliver its results straight to this holder.
 */
class TalraZoViewHolder2(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.EXIT_POLL.layoutRes),
    ElectionWidgetCallback {


    private var titleFirstLine: CustomFontTextView? = null
    private var titleSecondLine: CustomFontTextView? = null
    private var stateListView: RecyclerView? = null
    private var widgetIcon: ImageView? = null
    private var cardListView: RecyclerView? = null
    private var stateAdapter: AgencyAdapter? = null
    private var cardAdapter: StateTabAdapter? = null
    /**
     * Interval in milliseconds; 0 means no timer is started. If a later news item has an empty
     * refresh time, the previous interval is kept.
     */
    private var refreshIntervalMs = 0L
    private var refreshTimer: Timer? = null
    /**
     * The last bound news item. reloadWidget and scheduleWidgetRefresh both read it, so timer
     * ticks and reattaches reuse the same widget URL and interval.
     */
    private var widgetNews: News? = null

    val clickListener: TopNewsView
    /**
     * Starts true, so reloadWidget does nothing until the first onLoaded or onError clears it.
     * Nothing sets it back to true, so after that first answer no reload is blocked.
     */
    private var isLoading = true

    init {
        clickListener = topNewsClickListener
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Before the first bind widgetNews is null, so attaching only restarts a refresh
                // once there is a news item to refresh.
                scheduleWidgetRefresh()
            }

            override fun onViewDetachedFromWindow(v: View) {
                refreshTimer?.cancel()
            }
        })
    }

    /**
     * Views are looked up again on every bind, and any ViewState that is not a
     * TopNewsTalraZoViewState is ignored.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is TopNewsTalraZoViewState) {
            titleFirstLine = itemView.findViewById(R.id.election_news_title_first_line)
            titleSecondLine = itemView.findViewById(R.id.election_news_title_next_lines)
            widgetIcon = itemView.findViewById(R.id.iv_share)
            cardListView = itemView.findViewById(R.id.recycler_view_tab)
            stateListView = itemView.findViewById(R.id.recyclerView)
            bindWidget(topNewsVS.news)
        }
    }

    /**
     * Guards the static selectedStateIndex, which may have been set against a list of a different
     * length; for example, index 3 with 2 states gives false.
     */
    fun isValidCardIndex(arr: List<TalraZoStateData>, index: Int): Boolean {
        return index >= 0 && index < arr.size
    }

    private fun isValidSummaryIndex(arr: List<TalraZoStateDetailsData>, index: Int): Boolean {
        return index >= 0 && index < arr.size
    }


    /**
     * Stores the first fully visible agency item whenever a scroll settles, so bindTalraZoData can
     * restore it later.
     */
    class TalraZoScrollListener(private val parentRecyclerView: RecyclerView) :
        RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager =
                    parentRecyclerView.layoutManager as LinearLayoutManager?
                if (layoutManager != null) {
                    HomeActivityRevamp.agencyScrollPosition =
                        layoutManager.findFirstCompletelyVisibleItemPosition()
                }
            }
        }
    }

    /**
     * Logs one "exit_poll" analytics event, with the tapped state name under the key
     * "exit_poll_state_tap".
     */
    private fun trackStateTap(stateName: String) {
        val bundle = Bundle()
        bundle.putString("exit_poll_state_tap", stateName)
        AnalyticsTracker.logEvent(
            DraroTorApplication.getInstance(),
            "exit_poll",
            bundle
        )
    }

    /**
     * Used only by timer ticks. It skips while the first load is pending, when there is no short
     * URL, or when the network is down.
     */
    private fun reloadWidget() {
        if (isLoading) return
        if (widgetNews != null && !TextUtils.isEmpty(widgetNews!!.widgetShortUrl) &&
            NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())
        ) {
            ElectionWidgetLoader.loadElectionWidget(
                this, widgetNews!!.widgetShortUrl
            )
            AppLogger.logDebug("TalraZo Widget RELOAD")
        }
    }

    /**
     * Any touch reaching either list pauses auto-play on the click listener. Returning false
     * leaves the gesture to the list itself, so scrolling and taps still work; nothing here
     * resumes auto-play.
     */
    private fun attachTouchInterceptors() {
        stateListView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                clickListener.setAutoPlayPaused(true)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
        cardListView?.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                clickListener.setAutoPlayPaused(true)
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    private fun bindTalraZoData(
        stateList: List<TalraZoStateData>,
        stateDetailList: List<TalraZoStateDetailsData>
    ) {
        // A null adapter marks the first data for this view. The layout manager, adapter, snap
        // helper, scroll tracker and touch listeners are set up once here, which keeps later loads
        // from adding duplicate listeners.
        if (stateListView!!.adapter == null) {
            stateListView!!.layoutManager =
                LinearLayoutManager(stateListView!!.context, LinearLayoutManager.HORIZONTAL, false)
            stateAdapter = AgencyAdapter()
            stateListView!!.adapter = stateAdapter
            val helper = CustomPagerSnapHelper()
            helper.attachToRecyclerView(stateListView)
            attachScrollTracker(stateListView!!)
            attachTouchInterceptors()
        } else {
            // On later loads, the agency list is refreshed for the stored selection only when that
            // index is valid in both lists.
            if (isValidCardIndex(stateList, HomeActivityRevamp.selectedStateIndex) && isValidSummaryIndex(
                    stateDetailList,
                    HomeActivityRevamp.selectedStateIndex
                )
            ) stateAdapter!!.setData(
                stateDetailList[HomeActivityRevamp.selectedStateIndex].agencyList,
                stateList[HomeActivityRevamp.selectedStateIndex].seatCount,
                stateList[HomeActivityRevamp.selectedStateIndex].loaderImgUrl,
                stateList[HomeActivityRevamp.selectedStateIndex].halfWayMark
            )
        }
        // Restores the horizontal position saved by TalraZoScrollListener, which is kept
        // statically so it survives rebinding.
        stateListView!!.scrollToPosition(HomeActivityRevamp.agencyScrollPosition)
        // A new StateTabAdapter is built on every call and replaces the previous one. Its callback
        // captures this call's stateList and stateDetailList.
        cardAdapter =
            StateTabAdapter(object : StateTabAdapter.OnStateClickListener {
                override fun onStateSelected(position: Int) {
                    // Shows the tapped state's agencies and stores the tap as the selection. It
                    // then resets the agency scroll to the start and stores 0 as well, so a rebind
                    // does not restore the old state's position.
                    stateAdapter!!.setData(
                        stateDetailList[position].agencyList,
                        stateList[position].seatCount,
                        stateList[position].loaderImgUrl,
                        stateList[position].halfWayMark
                    )
                    HomeActivityRevamp.selectedStateIndex = position
                    stateListView!!.scrollToPosition(0)
                    cardListView?.scrollToPosition(position)
                    HomeActivityRevamp.agencyScrollPosition = 0

                    if (isValidCardIndex(stateList, position) && !TextUtils.isEmpty(stateList[position].stateName)) {
                        trackStateTap(stateList[position].stateName!!)
                    }
                }
            })
        cardListView!!.layoutManager =
            LinearLayoutManager(cardListView!!.context, LinearLayoutManager.HORIZONTAL, false)
        cardListView!!.adapter = cardAdapter
        // The selected state is flagged with selected = 1 before the list goes to the adapter, so
        // its tab can render as chosen.
        if (isValidCardIndex(stateList, HomeActivityRevamp.selectedStateIndex)) {
            stateList[HomeActivityRevamp.selectedStateIndex].selected = 1
        }
        cardAdapter!!.setStateList(stateList)
        // On the first setup this is the only setData call. On later calls it repeats the one in
        // the else branch with the same index.
        if (isValidSummaryIndex(stateDetailList, HomeActivityRevamp.selectedStateIndex)) {
            stateAdapter!!.setData(
                stateDetailList[HomeActivityRevamp.selectedStateIndex].agencyList,
                stateList[HomeActivityRevamp.selectedStateIndex].seatCount,
                stateList[HomeActivityRevamp.selectedStateIndex].loaderImgUrl,
                stateList[HomeActivityRevamp.selectedStateIndex].halfWayMark
            )
        }
    }

    private fun attachScrollTracker(recyclerView: RecyclerView) {
        recyclerView.addOnScrollListener(
            TalraZoScrollListener(recyclerView)
        )
    }

    /**
     * Clears isLoading and hides the shimmer even when the payload is empty. Data is bound only
     * when both states and stateDetails are non-empty; otherwise the lists become visible with
     * whatever content they already held.
     */
    override fun onLoaded(electionTalraZoBase: ElectionTalraZoBase?) {
        isLoading = false
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_exit_poll).stopShimmer()
        itemView.findViewById<ShimmerFrameLayout>(R.id.sl_exit_poll).visibility = View.GONE
        itemView.findViewById<RecyclerView>(R.id.recyclerView).visibility = View.VISIBLE
        itemView.findViewById<RecyclerView>(R.id.recycler_view_tab).visibility = View.VISIBLE
        if (electionTalraZoBase!!.payload != null && electionTalraZoBase.payload!!.states != null &&
            electionTalraZoBase.payload!!.states!!.size > 0 && electionTalraZoBase.payload!!.stateDetails != null &&
            electionTalraZoBase.payload!!.stateDetails!!.size > 0
        ) {
            bindTalraZoData(
                electionTalraZoBase.payload!!.states!!,
                electionTalraZoBase.payload!!.stateDetails!!
            )
        }
    }

    /**
     * Only releases isLoading so that timer reloads can retry; the shimmer stays visible.
     */
    override fun onError(apiError: ApiError?) {
        isLoading = false
    }

    /**
     * Example: a refresh time of "30" gives an interval of 30000 ms. A non-numeric value parses to
     * 0, so no timer is started. Any running timer is cancelled first, so only one timer exists
     * per holder.
     */
    private fun scheduleWidgetRefresh() {
        if (widgetNews == null) return
        if (!TextUtils.isEmpty(widgetNews!!.widgetRefreshTime)) {
            var interval = 0L
            try {
                interval = widgetNews!!.widgetRefreshTime!!.toLong()
            } catch (ignored: NumberFormatException) {
            }
            // refresh time is given in seconds
            refreshIntervalMs = interval * 1000
        }
        if (refreshTimer != null) refreshTimer!!.cancel()
        if (refreshIntervalMs != 0L) startRefreshTimer()
    }

    /**
     * Bind exit-poll news data to the widget UI.
     *
     * @param talraZoNews the exit-poll News to show
     */
    private fun bindWidget(talraZoNews: News) {
        // Stored before the load starts so that later refreshes and reattaches can find the URL
        // and the interval.
        widgetNews = talraZoNews

        if (!TextUtils.isEmpty(talraZoNews.widgetTitle)) {
            // Splits on runs of whitespace. For example, "Exit Poll Live" puts "Exit" on the first
            // line and "Poll Live" on the second; a single word hides the second line.
            val words =
                talraZoNews.widgetTitle!!.split("\\s+".toRegex())

            if (words.size > 1) {
                titleFirstLine!!.visibility = View.VISIBLE
                titleSecondLine!!.visibility = View.VISIBLE

                titleFirstLine!!.text = words[0]
                titleSecondLine!!.text =
                    words.subList(1, words.size).joinToString(" ")
            } else {
                titleFirstLine!!.text = words[0]
                titleFirstLine!!.visibility = View.VISIBLE
                titleSecondLine!!.visibility = View.GONE
            }

            widgetIcon!!.visibility = View.VISIBLE
        } else {
            titleFirstLine!!.visibility = View.GONE
            titleSecondLine!!.visibility = View.GONE
            widgetIcon!!.visibility = View.GONE
        }

        // The initial load runs without the network check that reloadWidget applies.
        if (!TextUtils.isEmpty(talraZoNews.widgetShortUrl)) {
            ElectionWidgetLoader.loadElectionWidget(this, talraZoNews.widgetShortUrl)
        }

        scheduleWidgetRefresh()
    }

    /**
     * A cancelled java.util.Timer cannot be rescheduled, so a new one is created each time. The
     * delay is 0, so the first tick fires at once; if the first load has not answered yet, that
     * tick does nothing because isLoading is still true.
     */
    private fun startRefreshTimer() {
        val refreshPeriod = refreshIntervalMs
        if (DraroTorApplication.isBackgrounded) {
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
            }
        } else {
            if (refreshTimer != null) refreshTimer!!.cancel()
            refreshTimer = Timer()
            // periodically reload the widget while the app is in the foreground and online
            refreshTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    // Runs on the Timer's own thread. An offline tick is skipped, while a
                    // backgrounded tick cancels the timer until the next attach or bind restarts
                    // it.
                    if (NetworkUtils.isNetworkAvailable(
                            DraroTorApplication.getInstance()
                                .applicationContext
                        )
                    ) {
                        if (DraroTorApplication.isBackgrounded) {
                            if (refreshTimer != null) {
                                refreshTimer!!.cancel()
                            }
                        } else {
                            reloadWidget()
                        }
                    }
                }
            }, 0, refreshPeriod)
        }
    }
}
