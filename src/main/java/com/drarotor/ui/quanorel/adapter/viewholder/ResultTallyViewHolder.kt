/*
 * Shows an election result tally card in a feed: a title, a share icon and one pager page per
 * shown state, each with a tab. bind takes the News from a ResultTallyViewState, sets the title
 * and share icon, asks ParentWidgetLoader for the widget at its short URL and, when a refresh time
 * is given, starts a Timer that reloads it. Each answer arrives in onParentWidgetLoaded, which
 * filters and orders the states, rebuilds the adapter, links tabs and pager through a
 * TabLayoutMediator, styles the tabs and sets the tab mode from their count. The timer stops on
 * detach from the window and while the app is backgrounded.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import app.quanorel.state.ResultTallyViewState
import app.quanorel.state.ViewState

import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.TopNewsListener
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader
import com.drarotor.ui.topnews.topnewsviewholder.election.resulttally.ResultTallyPagerAdapter
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.ApiError
import com.drarotor.vo.election.ParentWidget
import com.drarotor.vo.election.StateList

import java.util.Collections
import java.util.Comparator
import java.util.Objects
import java.util.Timer
import java.util.TimerTask

class ResultTallyViewHolder (
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    supportFragmentManager: FragmentManager,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.RESULT_TALLY.layoutRes),
    ParentWidgetCallback, View.OnClickListener {

    /**
     * Starts at 1, so updateTabVisibility would hide the tab strip until a load sets the real
     * count of shown states.
     */
    var tabCount = 1
    var topNewsCallback: TopNewsListener? = null
    var viewPager: ViewPager2? = null
    var tabLayout: com.google.android.material.tabs.TabLayout? = null

    var titleView: CustomFontTextView? = null
    var news: News? = null
    var selectedTab = 0
    /**
     * Page URLs handed to the pager adapter, one per shown state, in the same order as the tabs.
     */
    var urls: ArrayList<String>? = null
    var appContext: Context? = null
    var widgetTitle: String? = null
    /**
     * Refresh period in milliseconds, where 0 means no auto refresh; applyRefreshTime derives it
     * from the seconds in widgetRefreshTime.
     */
    var refreshInterval: Long = 0
    /**
     * At most one timer is held: applyRefreshTime cancels it before starting another, and
     * detaching from the window cancels and clears it.
     */
    var refreshTimer: Timer? = null

    var pagerAdapter: ResultTallyPagerAdapter? = null
    /**
     * Kept so the previous mediator can be detached before a new one is attached on each load.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so the previous listener can be removed before a new one is added, which stops reloads
     * from stacking listeners.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null
    var shareView: ImageView? = null
    var offlineLayout: LinearLayout? = null
    var tabContainer: RelativeLayout? = null
    var fragmentManager: FragmentManager? = null
    /**
     * Held per holder. `bind` resets it to -1, and `reloadData` stores the pager position there so
     * `setupTabs` can re-select that tab after the tabs are rebuilt.
     */
    private var selectedTabIndex = -1


    init {
        // onParentWidgetLoaded builds the pager only while this reference and the pager view are
        // set.
        this.fragmentManager = supportFragmentManager
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Restarts only when no timer is held, a News is bound and a nonzero period was
                // set, so a row that never had a refresh time stays static.
                if (refreshTimer == null && news != null && refreshInterval != 0L) applyRefreshTime(news!!)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // The field is cleared as well so the attach check above sees that a new timer is
                // needed.
                refreshTimer?.cancel()
                refreshTimer = null
            }
        })
    }

    // Update tab visibility based on count
    private fun updateTabVisibility() {
        // There are three cases by count. One tab hides the strip. Two tabs fill the width in
        // fixed mode. Three or more choose fixed or scrollable after layout, from the measured
        // width. Only setupTabs calls this, so tabCount is at least 1 here.
        if (tabLayout != null) {
            if (tabCount == 1) {
                tabContainer!!.visibility = View.GONE
            } else if (tabCount > 2) {
                tabContainer!!.visibility = View.VISIBLE
                // Wait for the TabLayout to be fully laid out before measuring
                scheduleTabModeUpdate()
            } else {
                tabContainer!!.visibility = View.VISIBLE
                tabLayout!!.tabMode = TabLayout.MODE_FIXED
                tabLayout!!.tabGravity = TabLayout.GRAVITY_FILL

                val layoutParams = tabLayout!!.layoutParams
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                tabLayout!!.layoutParams = layoutParams
            }
        }
    }

    private fun scheduleTabModeUpdate() {
        // post defers the check until after the pending layout pass, so the new tab views can be
        // measured. Example: three tabs of 420 px sum to 1260 px, wider than a 1080 px screen, so
        // the strip scrolls; at 330 px each they sum to 990 px, which fits, so the strip stays
        // fixed.
        tabLayout!!.post {
            if (appContext != null) {
                val totalWidth = measureTabsWidth(tabLayout!!)
                val screenWidth = appContext!!.resources.displayMetrics.widthPixels


                if (totalWidth <= screenWidth) {
                    // Fits on one screen -> use fixed
                    tabLayout!!.tabMode = TabLayout.MODE_FIXED
                } else {
                    // Does not fit -> enable scrollable
                    tabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
                }
            }
        }
    }



    /**
     * The icon beside the title is shown or hidden together with it. A non-empty short URL
     * triggers a widget load, whose result arrives in onParentWidgetLoaded.
     */
    private fun bindTitle(rtWidget: News) {
        if (!TextUtils.isEmpty(rtWidget.widgetTitle)) {
            titleView!!.text = rtWidget.widgetTitle
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.VISIBLE
            titleView!!.visibility = View.VISIBLE
        } else {
            titleView!!.visibility = View.GONE
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.GONE
        }

        if (!TextUtils.isEmpty(rtWidget.widgetShortUrl)) {
            ParentWidgetLoader.loadParentWidget(this, rtWidget.widgetShortUrl)
        }

        // Share is hidden only when there is a short URL and widgetDisableShare is exactly "1";
        // without a short URL the icon is always shown.
        if (!TextUtils.isEmpty(rtWidget.widgetShortUrl)
            && rtWidget.widgetDisableShare
                .equals("1", ignoreCase = false)
        ) {
            shareView!!.visibility = View.GONE
        } else {
            shareView!!.visibility = View.VISIBLE
            shareView!!.setOnClickListener(this)
        }
    }

    /**
     * measure(0, 0) passes an UNSPECIFIED spec of size 0 on both axes, so each direct child
     * reports its natural width rather than one clipped to the layout.
     */
    private fun measureTabsWidth(tabs: TabLayout): Int {
        var measuredWidth = 0
        val childCount = tabs.childCount
        for (tabIndex in 0 until childCount) {
            tabs.getChildAt(tabIndex).also {
                it.measure(0, 0)
                measuredWidth += it.measuredWidth
            }
        }
        return measuredWidth
    }

    /**
     * Runs on the UI thread, posted by the refresh timer. The current pager page is saved first so
     * setupTabs can re-select it after the reload rebuilds the tabs. With no network, nothing is
     * saved or loaded.
     */
    private fun reloadData(topNews: News?) {
        if (topNews != null && !TextUtils.isEmpty(topNews.widgetShortUrl)) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                selectedTabIndex = viewPager!!.currentItem
                ParentWidgetLoader.loadParentWidget(this, news!!.widgetShortUrl)
                AppLogger.logDebug("RESULT TALLY RELOAD")
            }
        }
    }


    private fun applyRefreshTime(topNews: News) {
        if (news != null) {
            // widgetRefreshTime holds seconds: "30" becomes 30000 ms, and a non-numeric value
            // gives 0, which starts no timer. When widgetRefreshTime is empty, refreshInterval
            // keeps the value it already had.
            if (!TextUtils.isEmpty(topNews.widgetRefreshTime)) {
                refreshInterval = try {
                    topNews.widgetRefreshTime!!.toLong()
                } catch (e: NumberFormatException) {
                    0L
                }
                refreshInterval = refreshInterval * 1000
            }
            // Cancelled first so that a rebind never leaves an older timer running alongside the
            // new one.
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
            }
            if (refreshInterval != 0L) {
                startAutoRefresh(topNews)
            }
        }
    }



    /**
     * Puts a custom view with the state name and seat count on each tab the mediator created.
     * tabCount must not exceed the number of tabs, or requireNonNull throws. Example: a totalSseat
     * of 80 gives the label "(80 Seats)".
     */
    private fun setupTabs(stateList: List<StateList>) {
        for (i in 0 until tabCount) {
            // Inflated with no parent, so the root's own layout attributes are dropped and the tab
            // supplies the layout params.
            val customView: View = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(
                R.layout.kc_custom_tab, null
            )
            val stateName = customView.findViewById<TextView>(R.id.tab_state_name)
            val seatCount = customView.findViewById<TextView>(R.id.tab_seat_count)
            val seatCountStr = "(" + stateList[i].totalSseat + " Seats)"
            stateName.text = stateList[i].stateName
            seatCount.text = seatCountStr
            Objects.requireNonNull<TabLayout.Tab>(tabLayout!!.getTabAt(i)).customView = customView
            // Tab 0 starts in the selected colour and the others in the unselected colour; the
            // selection listener repaints them as the selection moves.
            if (i == 0) {
                stateName.setTextColor(
                    ContextCompat.getColor(
                        DraroTorApplication.getInstance(),
                        R.color.white
                    )
                )
                seatCount.setTextColor(
                    ContextCompat.getColor(
                        DraroTorApplication.getInstance(),
                        R.color.white
                    )
                )
            } else {
                stateName.setTextColor(
                    ContextCompat.getColor(
                        DraroTorApplication.getInstance(),
                        R.color.election_tab_unselected
                    )
                )
                seatCount.setTextColor(
                    ContextCompat.getColor(
                        DraroTorApplication.getInstance(),
                        R.color.election_tab_unselected
                    )
                )
            }
        }
        // Set default selected tab if valid
        if (selectedTabIndex != -1) {
            // Restores the page saved by reloadData. bind resets the index to -1, so a first load
            // keeps the default selection.
            if (tabLayout != null) {
                tabLayout!!.selectTab(tabLayout!!.getTabAt(selectedTabIndex))
            }
        }
        updateTabVisibility()
    }

    /**
     * Tab colours and the pager page follow the selection through this listener, which is added
     * after setupTabs has given the tabs their views.
     */
    private fun addTabSelectionListener() {
        tabListener?.let { tabLayout!!.removeOnTabSelectedListener(it) }
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                selectedTab = tab.position

                // Set the current item in the ViewPager when a tab is selected
                viewPager!!.currentItem = tab.position
                val customView = tab.customView
                if (customView != null) {
                    val stateName = customView.findViewById<TextView>(R.id.tab_state_name)
                    val seatCount = customView.findViewById<TextView>(R.id.tab_seat_count)
                    stateName.setTextColor(
                        ContextCompat.getColor(
                            DraroTorApplication.getInstance(),
                            R.color.white
                        )
                    )
                    seatCount.setTextColor(
                        ContextCompat.getColor(
                            DraroTorApplication.getInstance(),
                            R.color.white
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val customView = tab.customView
                if (customView != null) {
                    val stateName = customView.findViewById<TextView>(R.id.tab_state_name)
                    val seatCount = customView.findViewById<TextView>(R.id.tab_seat_count)
                    stateName.setTextColor(
                        ContextCompat.getColor(
                            DraroTorApplication.getInstance(),
                            R.color.election_tab_unselected
                        )
                    )
                    seatCount.setTextColor(
                        ContextCompat.getColor(
                            DraroTorApplication.getInstance(),
                            R.color.election_tab_unselected
                        )
                    )
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        }
        tabLayout!!.addOnTabSelectedListener(tabListener!!)
    }

    override fun bind(topNewsVS: ViewState, position: Int) {
        // Other view states are ignored. Views are looked up on every bind, and selectedTabIndex
        // is reset so a recycled holder does not restore a tab from the row it showed before.
        if (topNewsVS is ResultTallyViewState) {
            val viewState = topNewsVS
            viewPager = itemView.findViewById(R.id.result_tally_pager)
            tabLayout = itemView.findViewById(R.id.tab_layout_kc)
            titleView = itemView.findViewById(R.id.title_kc)
            shareView = itemView.findViewById(R.id.kc_share)
            shareView!!.setOnClickListener(this)
            offlineLayout = itemView.findViewById(R.id.kc_offline_layout)
            tabContainer = itemView.findViewById(R.id.tabcontainerLayout)
            selectedTabIndex = -1
            news = viewState.news
            if (news != null) {
                widgetTitle = news!!.widgetTitle
                bindTitle(news!!)
                // bindTitle has already requested a load. When a refresh time is set, the timer's
                // first tick at delay 0 requests another one straight away if the network is up.
                applyRefreshTime(news!!)
            }
        }
    }

    /**
     * Delay 0 runs the first reload at once, then every `refreshInterval` ms. The task runs on the
     * Timer's own thread and posts the reload to the UI thread. A tick with no network is skipped without cancelling, so refresh resumes
     * when the network returns.
     */
    fun startAutoRefresh(topNews: News) {
        val period = refreshInterval
        // While the app is backgrounded no timer is created, so no refresh runs until
        // applyRefreshTime is called again.
        if (DraroTorApplication.isBackgrounded) {
            // Cancel the timer if the app is in the background
            refreshTimer?.cancel()
        } else {
            // The shimmer stays visible until a load with states hides it in onParentWidgetLoaded.
            itemView.findViewById<ShimmerFrameLayout>(R.id.sl_result_tally).startShimmer()
            itemView.findViewById<ShimmerFrameLayout>(R.id.sl_result_tally).visibility = View.VISIBLE
            refreshTimer = Timer()
            // Timer.schedule needs a positive period; applyRefreshTime calls this only with a
            // nonzero interval.
            refreshTimer!!.schedule(object : TimerTask() {
                override fun run() {
                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        // Cancel the timer if the app is in the background
                        if (DraroTorApplication.isBackgrounded) {
                            refreshTimer?.cancel()
                        } else {
                            itemView.post { reloadData(topNews) }
                        }
                    }
                }
            }, 0, period)
        }
    }

    override fun onParentWidgetLoaded(parentWidget: ParentWidget?) {
        // A null widget, missing data or an empty state list leaves the card unchanged, shimmer
        // included.
        if (parentWidget != null && parentWidget.data != null && !parentWidget.data!!.stateLists.isEmpty()) {
            val stateLists = parentWidget.data!!.stateLists
            tabContainer!!.visibility = View.VISIBLE

            // All tabs are cleared so that the tab strip is rebuilt only from the new data.
            tabLayout!!.removeAllTabs()
            // Stop the shimmer effect
            itemView.findViewById<ShimmerFrameLayout>(R.id.sl_result_tally).stopShimmer()
            itemView.findViewById<ShimmerFrameLayout>(R.id.sl_result_tally).visibility = View.GONE // Hide the shimmer layout
            urls = ArrayList()
            var shownStates: MutableList<StateList> = ArrayList()
            for (k in stateLists.indices) {
                // Only states whose `showState` is present and not "0" become tabs. If none
                // qualify, `tabCount` is 0, the tab strip is hidden and the old pages are removed.
                if (stateLists[k].showState != null && stateLists[k].showState != "0") {
                    shownStates.add(stateLists[k])
                }
            }
            tabCount = shownStates.size
            if (tabCount != 0) {
                // Sorting by ordering uses Comparator.comparing, which is available from API 24.
                // On older devices the states keep the server order, and a sort that throws is
                // only logged.
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Collections.sort(
                            shownStates,
                            Comparator.comparing { o: StateList -> o.ordering }
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                for (i in 0 until tabCount) {
                    urls!!.add(shownStates.get(i).apiUrl)
                }
                if (fragmentManager != null && viewPager != null) {
                    // A new adapter is made on each load, and itemView's context must be a
                    // FragmentActivity for the cast to succeed.
                    pagerAdapter = ResultTallyPagerAdapter(
                        (itemView.context) as FragmentActivity,
                        urls
                    )
                    viewPager!!.adapter = pagerAdapter

                    viewPager!!.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

                    // Link TabLayout with ViewPager
                    val tabConfigurationStrategy =
                        TabLayoutMediator.TabConfigurationStrategy { _: TabLayout.Tab, _: Int -> }
                    // The configuration strategy is empty because setupTabs sets each tab's view
                    // afterwards. The old mediator is detached first so it stops syncing the tabs
                    // with the pager.
                    tabMediator?.detach()
                    tabMediator =
                        TabLayoutMediator(tabLayout!!, viewPager!!, tabConfigurationStrategy)
                    tabMediator!!.attach()

                    // This must run after attach, because attach creates one tab per adapter page
                    // and setupTabs fills those tabs.
                    setupTabs(shownStates)
                    addTabSelectionListener()
                }
            } else {
                // When no state is shown, the strip is hidden and the pager loses its pages.
                tabContainer!!.visibility = View.GONE
                viewPager?.adapter = null
            }
        }
    }

    /**
     * A failed load changes nothing, so the shimmer and any earlier tabs stay as they were.
     */
    override fun onParentWidgetError(apiError: ApiError?) {
    }

    override fun onClick(v: View?) {
    }
}
