/*
 * Shows an election card with one tab per state inside a top-news list. bind finds the views,
 * reads the entry count and sets the header, and the header step asks ParentWidgetLoader for a
 * parent widget by short URL, with this holder as the callback. onParentWidgetLoaded keeps the
 * states whose show flag is set, sorts them by ordering and builds an ElectionPagerAdapter keyed
 * by each state's API URL. It then links TabLayout and ViewPager2 through a TabLayoutMediator,
 * fills the custom tab views and picks a tab mode. A tab listener keeps selectedTab current so the
 * arrow and see-more clicks open the state on the visible tab. The old mediator and listener are
 * detached or removed before new ones are made, so a repeated load replaces them instead of
 * stacking them.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2

import app.quanorel.state.BigFightsViewState
import app.quanorel.state.ViewState

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.election.ElectionPagerAdapter
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.ApiError
import com.drarotor.vo.election.ParentWidget
import com.drarotor.vo.election.StateList

/**
 * Implements ParentWidgetCallback so the loader reports back to this holder, and
 * View.OnClickListener for the share, arrow and see-more views.
 */
class ElectionTabViewHolder(
    view: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    supportFragmentManager: FragmentManager,
    topNewsClickListener: TopNewsView
) :
    TopNewsViewHolder(
        inflater,
        parent,
        ViewState.ViewStateType.BIG_FIGHTS.layoutRes
    ),
    ParentWidgetCallback, View.OnClickListener {
    var viewPager: ViewPager2? = null
    var tabLayout: TabLayout? = null
    var fragments: ArrayList<Fragment>? = null
    var titleView: TextView? = null
    var shareButton: ImageView? = null
    var news: News? = null
    /**
     * Passed to the pager adapter through setLimits together with tabCount.
     */
    var entryCount = 4
    var seeMoreView: CustomFontTextView? = null
    /**
     * Filled in sorted order, so stateUrls[i], pager page i and tab i all refer to the same state;
     * onClick indexes it with selectedTab.
     */
    var stateUrls: ArrayList<String>? = null
    var context: Context? = null
    var widgetTitle: String? = null
    var arrowImage: ImageView? = null
    var offlineLayout: LinearLayout? = null
    var seeMoreLayout: LinearLayout? = null
    var tabContainer: RelativeLayout? = null
    var fragmentManager: FragmentManager? = null
    var tabsAdapter: ElectionPagerAdapter? = null
    /**
     * Number of shown states, which sets the strip layout: 1 hides it, 2 uses fixed tabs that fill
     * the width, and more than 2 are measured against the screen.
     */
    var tabCount = 1
    val clickListener: TopNewsView = topNewsClickListener
    /**
     * Changed only by the tab listener.
     */
    var selectedTab = 0
    /**
     * Kept so the next load can detach this mediator before creating a new one.
     */
    private var tabMediator: TabLayoutMediator? = null
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    /**
     * Acts only for BigFightsViewState; any other state leaves the views as they were. Views are
     * looked up again on every bind because the holder is reused for other items.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is BigFightsViewState) {
            viewPager = itemView.findViewById(R.id.viewpager_bf)
            tabLayout = itemView.findViewById(R.id.tabs_bf)
            titleView = itemView.findViewById(R.id.tv_title)
            shareButton = itemView.findViewById(R.id.kc_share)
            seeMoreView = itemView.findViewById(R.id.tv_see_more)
            shareButton!!.setOnClickListener(this)
            arrowImage = itemView.findViewById(R.id.arrow_img)
            arrowImage!!.setOnClickListener(this)
            offlineLayout = itemView.findViewById(R.id.kc_offline_layout)
            seeMoreLayout = itemView.findViewById(R.id.layout_seemore)
            seeMoreView!!.setOnClickListener(this)
            tabContainer = itemView.findViewById(R.id.tabcontainerLayout)
            context = itemView.context
            news = topNewsVS.news
            news?.let {
                widgetTitle = it.widgetTitle
                // Reset on every bind so a count parsed for an earlier item does not carry over to
                // one whose count is blank.
                entryCount = 4
                if (!TextUtils.isEmpty(it.widgetNoOfEntries)) {
                    try {
                        // A non-numeric count keeps the default of 4.
                        entryCount = it.widgetNoOfEntries!!.toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }
                bindWidgetHeader(it)
            }
        }
    }


    /**
     * The title and its icon are shown or hidden together. The widget load starts only when a
     * short URL exists. Share is hidden only when that URL exists and the disable flag is "1";
     * with flag "1" and an empty URL, share stays visible.
     */
    private fun bindWidgetHeader(rtWidget: News) {
        if (!TextUtils.isEmpty(rtWidget.widgetTitle)) {
            titleView!!.text = rtWidget.widgetTitle
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.VISIBLE
            titleView!!.visibility = View.VISIBLE
        } else {
            itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.GONE
            titleView!!.visibility = View.GONE
        }
        if (!TextUtils.isEmpty(rtWidget.widgetShortUrl)) {
            // The result comes back through onParentWidgetLoaded or onParentWidgetError on this
            // holder.
            ParentWidgetLoader.loadParentWidget(this, rtWidget.widgetShortUrl)
        }
        if (!TextUtils.isEmpty(rtWidget.widgetShortUrl) && rtWidget.widgetDisableShare == "1") {
            shareButton!!.visibility = View.GONE
        } else {
            shareButton!!.visibility = View.VISIBLE
            shareButton!!.setOnClickListener(this)
        }
    }


    /**
     * A count of 0 never reaches here, because onParentWidgetLoaded returns before building tabs.
     */
    private fun updateTabVisibility() {
        tabLayout?.let { layout ->
            when {
                tabCount == 1 -> {
                    tabContainer!!.visibility = View.GONE
                }
                tabCount > 2 -> {
                    tabContainer!!.visibility = View.VISIBLE
                    scheduleTabModeUpdate()
                }
                else -> {
                    tabContainer!!.visibility = View.VISIBLE
                    layout.tabMode = TabLayout.MODE_FIXED
                    layout.tabGravity = TabLayout.GRAVITY_FILL
                    val lp = layout.layoutParams
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                    layout.layoutParams = lp
                }
            }
        }
    }

    private fun scheduleTabModeUpdate() {
        // Posting delays the measurement until after the current message, once the custom tab
        // views just set are in place.
        tabLayout!!.post { applyTabMode() }
    }

    private fun applyTabMode() {
        context?.let { ctx ->
            val totalWidth = measureTabsWidth(tabLayout!!)
            val screenWidth = ctx.resources.displayMetrics.widthPixels
            // Fixed mode when the tabs fit the screen. Three tabs of 300px on a 1080px screen
            // total 900 and stay fixed; four total 1200 and scroll.
            tabLayout!!.tabMode = if (totalWidth <= screenWidth) {
                TabLayout.MODE_FIXED
            } else {
                TabLayout.MODE_SCROLLABLE
            }
        }
    }

    /**
     * TabLayout is a HorizontalScrollView, so its one direct child is the strip that holds every
     * tab, and the sum is that strip's full width.
     */
    private fun measureTabsWidth(tabLayout: TabLayout): Int {
        var totalWidth = 0
        for (i in 0 until tabLayout.childCount) {
            val tabView = tabLayout.getChildAt(i)
            tabView.measure(0, 0) // Measure with no constraints to get full width
            totalWidth += tabView.measuredWidth
        }
        return totalWidth
    }

    /**
     * A null widget, missing data or an empty state list falls through and leaves the existing
     * tabs and adapter in place.
     */
    override fun onParentWidgetLoaded(parentWidget: ParentWidget?) {
        if (parentWidget != null && parentWidget.data != null
            && parentWidget.data.stateLists != null && !parentWidget.data.stateLists.isEmpty()
        ) {
            tabContainer!!.visibility = View.VISIBLE
            tabLayout!!.removeAllTabs()
            stateUrls = ArrayList()
            val shownStates = mutableListOf<StateList>()
            for (i in 0 until parentWidget.data.stateLists.size) {
                // A null or "0" flag hides the state. Flags "1", "0", null and "2" give two tabs.
                if (parentWidget.data.stateLists[i].getShowState() != null
                    && parentWidget.data.stateLists[i].getShowState() != "0"
                ) {
                    shownStates.add(parentWidget.data.stateLists[i])
                }
            }

            tabCount = shownStates.size
            // When every state is hidden, the strip is hidden and the adapter dropped, so pages
            // from an earlier load are not left showing.
            if (tabCount == 0) {
                tabContainer!!.visibility = View.GONE
                viewPager?.adapter = null
                return
            }
            // Integer.valueOf throws on a non-numeric ordering; the exception is caught and the
            // tabs are still built from the list as it then stands. For example, orderings "3",
            // "1", "2" give tabs in the order 1, 2, 3.
            try {
                // Orders the states by their numeric ordering value
                shownStates.sortWith(Comparator { a: StateList, b: StateList ->
                    Integer.valueOf(a.ordering).compareTo(Integer.valueOf(b.ordering))
                })

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Nothing is built when no pager was found. The adapter receives stateUrls while it is
            // still empty and is given the same list again through setKeys once it is filled.
            viewPager?.let { pager ->
                tabsAdapter = ElectionPagerAdapter(
                    itemView.context as FragmentActivity, stateUrls!!
                )

                for (index in 0 until tabCount) {
                    // URLs are added in the sorted order, which keeps each page aligned with its
                    // tab.
                    stateUrls?.add(shownStates[index].getApiUrl())
                }
                tabsAdapter?.setKeys(stateUrls!!)
                tabsAdapter?.setLimits(entryCount, tabCount)

                // Keeps the pager out of its parent's saved-state pass, so its state is not saved
                // or restored by view id alongside other rows.
                viewPager?.isSaveFromParentEnabled = false
                viewPager?.adapter = tabsAdapter
                viewPager?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT

                // Detaching stops the previous mediator from keeping tabs in step with the old
                // adapter.
                tabMediator?.detach()
                tabMediator = TabLayoutMediator(tabLayout!!, viewPager!!) { tab, position ->
                    onConfigureTab(tab, position)
                }
                // Attaching creates one tab per adapter page, and populateTabs relies on this when
                // it calls getTabAt(i).
                tabMediator!!.attach()

                populateTabs(shownStates)
                attachTabListener()
            }
        }
    }

    override fun onParentWidgetError(apiError: ApiError?) {}

    /**
     * Left empty because the labels come from the custom views set in populateTabs.
     */
    private fun onConfigureTab(tab: TabLayout.Tab, position: Int) {}

    /**
     * The first tab is coloured as selected because the pager starts on page 0; later colour
     * changes come from the listener added in attachTabListener.
     */
    private fun populateTabs(rtWidget: List<StateList>) {
        for (i in 0 until tabCount) {
            val customTabView: View = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.kc_custom_tab, null)
            val tabItem: TextView = customTabView.findViewById(R.id.tab_state_name)
            val seatCount: TextView = customTabView.findViewById(R.id.tab_seat_count)

            // A totalSseat of 80 gives "(80 Seats)".
            val text = "(" + rtWidget[i].totalSseat + " Seats)"
            tabItem.text = rtWidget[i].stateName
            seatCount.text = text

            tabLayout!!.getTabAt(i)!!.customView = customTabView

            // Set color based on initial state
            if (i == 0) {
                tabItem.setTextColor(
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
                tabItem.setTextColor(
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

        // Re-calculate tab mode after populating
        updateTabVisibility()
    }

    /**
     * Removes the previous listener first, so a reload does not recolour tabs twice or leave a
     * listener tied to old tabs. A selected tab turns white, an unselected one takes the
     * unselected colour, and reselecting changes nothing.
     */
    private fun attachTabListener() {
        tabListener?.let { tabLayout!!.removeOnTabSelectedListener(it) }
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Records the position that onClick uses to pick a URL from stateUrls.
                selectedTab = tab.position
                val customView = tab.customView
                if (customView != null) {
                    val tabTitle: TextView = customView.findViewById(R.id.tab_state_name)
                    val seatCount: TextView = customView.findViewById(R.id.tab_seat_count)
                    tabTitle.setTextColor(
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
                    val tabTitle: TextView = customView.findViewById(R.id.tab_state_name)
                    val seatCount: TextView = customView.findViewById(R.id.tab_seat_count)
                    tabTitle.setTextColor(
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

            override fun onTabReselected(tab: TabLayout.Tab) {}
        }
        tabLayout!!.addOnTabSelectedListener(tabListener!!)
    }


    /**
     * Share passes the bound news to showWidget. The arrow and see-more views open the section for
     * the visible tab when a network is available and at least one URL is loaded; with selectedTab
     * 2 that is the third state's URL. Offline, a toast is shown instead.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.kc_share -> {
                clickListener.showWidget(news)
            }

            R.id.arrow_img, R.id.tv_see_more -> if (NetworkUtils.isNetworkAvailable(
                    DraroTorApplication.getInstance()
                )
            ) {
                if (stateUrls != null && stateUrls!!.isNotEmpty()) {
                    clickListener.loadSection(stateUrls!![selectedTab], widgetTitle)
                }
            } else {
                Toast.makeText(
                    DraroTorApplication.getInstance(),
                    R.string.no_internet_connection,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}
