/*
 * Shows election results inside a news feed row, as a ViewPager2 of state pages under a TabLayout
 * with one tab per state. bind picks the pager and header views for a key candidate or win/loss
 * view state, looks up the shared views, then starts loading the parent widget with this holder as
 * the callback. onParentWidgetLoaded filters and sorts the states, builds the page adapter from
 * their API URLs, attaches a TabLayoutMediator, then styles the tabs and installs the selection
 * listener, in that order. For the win/loss type a Timer reloads the widget every few seconds, and
 * an attach-state listener stops it when the row leaves the window and restarts it when the row
 * returns. The selected tab position is shared with the click handler, which opens the chosen
 * state's URL.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import app.quanorel.state.TopNewsKeyCandidateViewState
import app.quanorel.state.TopNewsWinLossViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AppLogger
import com.drarotor.ui.election.ElectionPagerAdapter2
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.ApiError
import com.drarotor.vo.election.LegendKC
import com.drarotor.vo.election.ParentWidget
import com.drarotor.vo.election.StateList
import java.util.ArrayList
import java.util.Timer
import java.util.TimerTask

//Displays the key candidate and win/loss election widgets with one tab per state.
class ElectionTabsViewHolder(view: View, inflater: LayoutInflater, parent: ViewGroup, supportFragmentManager: FragmentManager, value: Int, val topNewsClickListener: TopNewsView?)
    : TopNewsViewHolder(inflater, parent, value), ParentWidgetCallback, View.OnClickListener {

    var tabLayout: TabLayout? = null
    var pager: ViewPager2? = null
    var seeMoreText: CustomFontTextView? = null
    /**
     * API URLs of the shown states, in tab order. onParentWidgetLoaded fills it, and onClick
     * indexes it with selectedPosition.
     */
    var apiUrls: ArrayList<String>? = null
    /**
     * Position of the tab the user last selected. The tab listener keeps it current, and onClick
     * reads it.
     */
    var selectedPosition = 0
    var news: News? = null
    var context: Context? = null
    var title: String? = null
    var fragmentManager: FragmentManager? = null
    /**
     * Non-null only while a refresh timer exists. The detach handler sets it back to null so that
     * the attach handler can start a new one.
     */
    var refreshTimer: Timer? = null
    var shareLayout: LinearLayout? = null
    var offlineLayout: LinearLayout? = null
    var arrowImage: ImageView? = null
    var seeMoreLayout: LinearLayout? = null
    var tabContainer: RelativeLayout? = null
    /**
     * Refresh period in milliseconds, derived by scheduleRefresh. Zero means no periodic reload.
     */
    var refreshInterval: Long = 0
    var widgetType: String? = null

    /**
     * Number of states shown after filtering. It sets the tab count, the pager's offscreen limit
     * and whether the tab strip is visible.
     */
    var stateCount = 1
    /**
     * Page size passed to the pager adapter, taken from the widget's entry count.
     */
    var entryCount = 4
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and pager.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Kept so a reload can remove the old listener. Without this, each reload would add one more
     * listener.
     */
    private var tabListener: TabLayout.OnTabSelectedListener? = null

    init {
        this.fragmentManager = supportFragmentManager
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // The timer restarts only when none is running, a news item is bound and a
                // non-zero period was set. scheduleRefresh then derives the period again from the
                // news item.
                if (refreshTimer == null && news != null && refreshInterval != 0L) scheduleRefresh(news!!)
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Cancelling stops the Timer thread so that no reloads are posted for a row that
                // is off screen.
                refreshTimer?.cancel()
                refreshTimer = null
            }
        })
    }

    /**
     * Held per holder. bind resets it to -1, and reloadWinLoss sets it to the pager's current page
     * just before a reload.
     */
    var selectedTabIndex = -1

    /**
     * Needs the mediator to be attached first, so that tabs 0 to stateCount-1 already exist;
     * getTabAt(i)!! throws otherwise. For example, with three shown states tab 0 gets white text
     * and tabs 1 and 2 get the unselected colour.
     */
    private fun createStateTabs(stateLists: List<StateList>) {
        for (i in 0 until stateCount) {

            //creating new custom tab view
            val customTabView: View = LayoutInflater.from(DraroTorApplication.getInstance())
                .inflate(R.layout.kc_custom_tab, null)

            val tabStateName: TextView = customTabView.findViewById(R.id.tab_state_name)
            val tabSeatCount: TextView = customTabView.findViewById(R.id.tab_seat_count)

            // For example, totalSseat 40 gives "(40 Seats)".
            val totalSeats = "(${stateLists[i].totalSseat} Seats)"
            tabStateName.text = stateLists[i].stateName
            tabSeatCount.text = totalSeats

            //Setting custom tab view the first tab is selected by default
            tabLayout!!.getTabAt(i)!!.customView = customTabView

            if(i == 0){
                tabStateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white))
                tabSeatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white))
            }else{
                tabStateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected))
                tabSeatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected))
            }
        }

        // Restore the selected tab using the static index if the widget has been reloaded
        if (selectedTabIndex != -1 && tabLayout != null) {
            // Any listener from an earlier load is still attached at this point, because
            // addTabSelectionListener replaces it only later. The mediator also moves the pager to
            // the reselected tab.
            tabLayout!!.selectTab(tabLayout!!.getTabAt(selectedTabIndex))
        }

        // Runs last, after stateCount has been set by the caller for this load.
        updateTabVisibility()
        
    }

    /**
     * The old listener is removed first so that one reload after another leaves exactly one
     * listener attached.
     */
    private fun addTabSelectionListener(){

        // Set up the tab selection handling
        tabListener?.let { tabLayout!!.removeOnTabSelectedListener(it) }
        tabListener = object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // onClick uses this position to choose which state's URL to open.
                selectedPosition = tab.position  // Remember the new selected tab
                // Get the custom view of the selected tab
                val customView = tab.customView
                if (customView != null) {
                    val tabStateName: TextView = customView.findViewById(R.id.tab_state_name)
                    val tabSeatCount: TextView = customView.findViewById(R.id.tab_seat_count)

                    // Apply selected styles
                    tabStateName.setTextColor(ContextCompat.getColor(
                        DraroTorApplication.getInstance(), R.color.white))
                    tabSeatCount.setTextColor(ContextCompat.getColor(
                        DraroTorApplication.getInstance(), R.color.white))
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                // Get the custom view of the unselected tab
                val customView = tab.customView
                if (customView != null) {
                    val tabStateName: TextView = customView.findViewById(R.id.tab_state_name)
                    val tabSeatCount: TextView = customView.findViewById(R.id.tab_seat_count)

                    // Revert to unselected styles
                    tabStateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected))
                    tabSeatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected))
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                // Nothing to do on re-selection
            }
        }
        tabLayout!!.addOnTabSelectedListener(tabListener!!)
    }
    /**
     *   hide the tabs if there is only one tab.
     * */
    private fun updateTabVisibility() {
        if (tabLayout != null) {
            // A single state needs no tab strip, so the whole container is hidden. stateCount is
            // never 0 here because onParentWidgetLoaded returns before calling this.
            if (stateCount == 1) {
                tabContainer!!.visibility = View.GONE
            } else {
                tabContainer!!.visibility = View.VISIBLE
                // Scrollable tabs when there is more than one state
                tabLayout!!.tabMode = TabLayout.MODE_SCROLLABLE
            }
        }
    }

    /**
     * Passes this holder as the callback, so the result arrives in onParentWidgetLoaded or
     * onParentWidgetError. A null or empty short URL loads nothing.
     */
    private fun openWidgetUrl(rtWidget: News) {
        if (!TextUtils.isEmpty(rtWidget.widgetShortUrl)) {
            ParentWidgetLoader.loadParentWidget(this, rtWidget.widgetShortUrl)
        }
    }

    /**
     * Uses the views found by an earlier bind. On the first bind of a holder offlineLayout is
     * still null, so nothing changes.
     */
    private fun updateNetworkState() {
        if (offlineLayout != null) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout!!.visibility = View.GONE
                pager!!.visibility = View.VISIBLE
                seeMoreLayout!!.visibility = View.VISIBLE
            } else {
                offlineLayout!!.visibility = View.VISIBLE
                pager!!.visibility = View.GONE
                seeMoreLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * The Timer's own thread posts each reload to the UI thread: the first run happens at once
     * (delay 0), then every refreshTime ms. A zero period would throw, so this is only called with a non-zero interval.
     */
    private fun startRefreshTimer(topNews : News) {

        // Milliseconds, already multiplied by 1000 in scheduleRefresh.
        val refreshTime = refreshInterval

        // While the app is in the background, no timer is started and any existing one is
        // cancelled.
        if (DraroTorApplication.isBackgrounded) {
            if (refreshTimer != null) {
                refreshTimer!!.cancel() //Stop Refresh TImer
            }
            return
        }
        // A fresh Timer is needed because a cancelled Timer cannot be scheduled again.
        // scheduleRefresh cancels the previous one before this call.
        refreshTimer = Timer()
        refreshTimer!!.schedule(object : TimerTask() {
            override fun run() {
                // run executes on the Timer thread. Ticks that happen while offline are simply
                // skipped, and the timer keeps running.
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                    if (DraroTorApplication.isBackgrounded) {
                        if (refreshTimer != null) {
                            refreshTimer!!.cancel() //Stop Refresh TImer
                        }
                        return
                    }
                    // The reload touches views, so it is posted to the UI thread instead of
                    // running on the Timer thread.
                    itemView.post { reloadWinLoss(topNews) }
                }
            }
        }, 0, refreshTime)
    }

    /**
     * Saves the current page into selectedTabIndex first, so createStateTabs can
     * reselect the same state once the reload arrives. The URL loaded comes from the news field,
     * not from topNews.
     */
    private fun reloadWinLoss(topNews: News?) {
        if (topNews != null && !TextUtils.isEmpty(topNews.widgetShortUrl)) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                // Read on the UI thread because the call is posted from the timer.
                selectedTabIndex = pager!!.currentItem
                // The loaded result arrives again in onParentWidgetLoaded, which rebuilds the tabs
                // and pages.
                ParentWidgetLoader.loadParentWidget(this, news!!.widgetShortUrl)
                AppLogger.logDebug("WIN LOSS RELOAD")
            }
        }
    }

    private fun scheduleRefresh(topNews: News) {
        if (news != null) {
            // If the refresh time is empty, refreshInterval keeps the value from the previous
            // call.
            if (!TextUtils.isEmpty(topNews.widgetRefreshTime)) {
                // Refresh time is given in seconds
                var refreshSeconds = 0L
                try {
                    // For example, "30" gives 30 seconds. A value such as "abc" leaves 0, so no
                    // timer is started.
                    refreshSeconds = topNews.widgetRefreshTime!!.toLong()
                } catch (e: NumberFormatException) {
                    // Invalid value: no refresh
                }
                // For example, 30 seconds gives 30000 ms.
                refreshInterval = refreshSeconds * 1000
            }
            // Cancelling first ensures that only one timer reloads this row, even when bind runs
            // again.
            if (refreshTimer != null) {
                refreshTimer!!.cancel()
            }
            if (refreshInterval != 0L) {
                startRefreshTimer(topNews)
            }
        }
    }

    /**
     * Each legend view is looked up and may be missing from the layout. Missing views are skipped,
     * and a missing label or icon is shown as empty.
     */
    private fun bindLegend(legendsLabels : LegendKC?){

        if(legendsLabels == null) {
            itemView.findViewById<ConstraintLayout>(R.id.cl_legend)?.visibility = View.GONE
            return
        }
        // Shown again because a previous load with no legend may have hidden it.
        itemView.findViewById<ConstraintLayout>(R.id.cl_legend)?.visibility = View.VISIBLE

        itemView.findViewById<CustomFontTextView>(R.id.tv_lead)?.text =
            legendsLabels.leadName ?: ""
        if (itemView.findViewById<AppCompatImageView>(R.id.iv_lead)!=null) {
            Glide.with(itemView.context)
                .load((Uri.parse(legendsLabels.leadIcon ?: "")))
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_lead))
        }

        itemView.findViewById<CustomFontTextView>(R.id.tv_trail)?.text =
            legendsLabels.trailName ?: ""
        if (itemView.findViewById<AppCompatImageView>(R.id.iv_trail)!=null) {
            Glide.with(itemView.context)
                .load((Uri.parse(legendsLabels.trailIcon ?: "")))
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_trail))
        }
        itemView.findViewById<CustomFontTextView>(R.id.tv_win)?.text =
            legendsLabels.wonName ?: ""
        if (itemView.findViewById<AppCompatImageView>(R.id.iv_win)!=null) {
            Glide.with(itemView.context)
                .load((Uri.parse(legendsLabels.wonIcon ?: "")))
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_win))
        }
        itemView.findViewById<CustomFontTextView>(R.id.tv_loss)?.text =
            legendsLabels.lostName ?: ""
        if (itemView.findViewById<AppCompatImageView>(R.id.iv_loss)!=null) {
            Glide.with(itemView.context)
                .load((Uri.parse(legendsLabels.lostIcon ?: "")))
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_loss))
        }

    }

    /**
     * Other view state types are ignored. The two supported types differ only in the pager id, the
     * header row id and the title logo. Everything after the type branch is shared.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {

        //Key candidate or win/loss view
        if (topNewsVS is TopNewsKeyCandidateViewState
            || topNewsVS is TopNewsWinLossViewState
        ){

            updateNetworkState()

            if(topNewsVS is TopNewsKeyCandidateViewState){

                widgetType = topNewsVS.type
                pager = itemView.findViewById<ViewPager2>(R.id.pager)
                news = topNewsVS.news
                if (news!!.widgetTitle == null || news!!.widgetTitle!!.isEmpty()) {
                    val tvHeadingRed = itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red)
                    val tvHeadingBlack = itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black)
                    val icIcon = itemView.findViewById<ImageView>(R.id.ic_icon)
                    tvHeadingRed.visibility = View.GONE
                    tvHeadingBlack.visibility = View.GONE
                    icIcon.visibility = View.GONE
                } else {
                    // For example, "Key Candidates Live" puts "Key" in the red heading and
                    // "Candidates Live" in the black heading. A one-word title fills only the red
                    // heading.
                    val titleWords = news!!.widgetTitle!!.split("\\s+".toRegex())
                    if (titleWords.size > 1) {
                        // Split the title text into two parts: first word and the rest
                        val firstWord = titleWords[0]
                        val remainingText = titleWords.subList(1, titleWords.size).joinToString(" ")
                        // Show both views
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).visibility = View.VISIBLE
                        // Set the first word and the remaining text to the respective views
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).text = firstWord
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).text = remainingText
                    } else {
                        // If there's only one word, show only the first part and hide the rest
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).text = titleWords[0]
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).visibility = View.GONE
                    }
                    // Make ic_icon visible since we are now handling the title
                    itemView.findViewById<ImageView>(R.id.ic_icon).visibility = View.VISIBLE
                }

                // The header row is hidden only when the title is empty, a short URL exists,
                // widgetDisableShare is "1" and shareLayout is non-null. In every other case it is
                // shown.
                if ((news!!.widgetTitle == null
                            || news!!.widgetTitle!!.isEmpty())
                    && !TextUtils.isEmpty(news!!.widgetShortUrl)
                    && news!!.widgetDisableShare.equals("1")
                    && shareLayout != null
                ) {
                    itemView.findViewById<LinearLayout>(R.id.toplayout_).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.toplayout_).visibility = View.VISIBLE
                }
            }
            else if(topNewsVS is TopNewsWinLossViewState){
                widgetType = topNewsVS.type
                // The win/loss layout has its own pager, so later code in this holder uses
                // whichever pager this bind selected.
                pager = itemView.findViewById<ViewPager2>(R.id.pager_winloss)
                news = topNewsVS.news
                if (news!!.widgetTitle == null || news!!.widgetTitle!!.isEmpty()) {
                    val tvHeadingRed = itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red)
                    val tvHeadingBlack = itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black)
                    val ivTitleLogoWinLoss = itemView.findViewById<AppCompatImageView>(R.id.iv_title_logo_winLoss)
                    tvHeadingRed.visibility = View.GONE
                    tvHeadingBlack.visibility = View.GONE
                    ivTitleLogoWinLoss.visibility = View.GONE
                } else {
                    val titleWords = news!!.widgetTitle!!.split("\\s+".toRegex())
                    if (titleWords.size > 1) {
                        // Split the title text into two parts: first word and the rest
                        val firstWord = titleWords[0]
                        val remainingText = titleWords.subList(1, titleWords.size).joinToString(" ")

                        // Show both views
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).visibility = View.VISIBLE

                        // Set the first word and the remaining text to the respective views
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).text = firstWord
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).text = remainingText
                    } else {
                        // If there's only one word, show only the first part and hide the rest
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).text = titleWords[0]
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_red).visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_heading_black).visibility = View.GONE
                    }
                }

                if ((news!!.widgetTitle == null
                            || news!!.widgetTitle!!.isEmpty())
                    && !TextUtils.isEmpty(news!!.widgetShortUrl)
                    && news!!.widgetDisableShare.equals("1")
                    && shareLayout != null
                ) {
                    itemView.findViewById<LinearLayout>(R.id.toplayout_winLoss).visibility = View.GONE
                } else {
                    itemView.findViewById<LinearLayout>(R.id.toplayout_winLoss).visibility = View.VISIBLE
                }
            }

            // These ids are looked up for both types, so both layouts must contain them; the calls
            // that follow use !! and throw otherwise.
            tabLayout = itemView.findViewById<TabLayout>(R.id.tabs)
            seeMoreText = itemView.findViewById<CustomFontTextView>(R.id.tv_see_more)
            arrowImage = itemView.findViewById<ImageView>(R.id.arrow_img)
            arrowImage!!.setOnClickListener(this)
            offlineLayout = itemView.findViewById<LinearLayout>(R.id.kc_offline_layout)
            seeMoreLayout = itemView.findViewById<LinearLayout>(R.id.layout_seemore)
            seeMoreText!!.setOnClickListener(this)
            tabContainer = itemView.findViewById<RelativeLayout>(R.id.tabcontainerLayout)

            // Reset the selectedTabIndex on every bind so the first tab is shown
            selectedTabIndex = -1

            // news is always set by one of the branches above, so this check passes whenever a
            // supported state was bound.
            if (news != null) {
                title = news!!.widgetTitle
                // Defaults to 4, also for a non-numeric value.
                entryCount = 4
                if (!TextUtils.isEmpty(news!!.widgetNoOfEntries)) {
                    try {
                        // For example, "6" gives 6 entries per page. A non-numeric value leaves
                        // the default of 4.
                        entryCount = news!!.widgetNoOfEntries!!.toInt()
                    } catch (e: NumberFormatException) {
                        e.printStackTrace()
                    }
                }

                // Loading starts on every bind, whether or not a refresh timer is used.
                openWidgetUrl(news!!)

                if (widgetType != null) {
                    // Only this widget type refreshes periodically. Other types load once per
                    // bind.
                    if (widgetType == "candidate_native_win_loss") {
                        scheduleRefresh(news!!)
                    }
                }

            }

        }
    }

    override fun onParentWidgetLoaded(parentWidget: ParentWidget?) {
        // With no data, or with an empty state list, nothing changes and the loading shimmer keeps
        // running.
        if (parentWidget != null && parentWidget.data != null && parentWidget.data!!.stateLists != null) {

            val stateLists = parentWidget.data!!.stateLists
            if (stateLists.isNotEmpty()) {

                tabContainer!!.visibility = View.VISIBLE
                // Old tabs are cleared and a new URL list is made so that a reload does not add to
                // the previous load's tabs or URLs.
                tabLayout!!.removeAllTabs()
                apiUrls = ArrayList<String>()
                itemView.findViewById<ShimmerFrameLayout>(R.id.sl_key_candidate).stopShimmer()
                itemView.findViewById<ShimmerFrameLayout>(R.id.sl_key_candidate).visibility = View.GONE
                itemView.findViewById<RelativeLayout>(R.id.rl_tabSeeMoreContainer).visibility = View.VISIBLE

                //Set legend items
                bindLegend(parentWidget.data?.legendsLabels)

                if (seeMoreLayout != null) {
                    seeMoreLayout!!.visibility = View.VISIBLE
                }

                val displayedStateList = mutableListOf<StateList>()

                // Create a new filtered list
                for (i in stateLists.indices) {
                    // For example, showState "1" keeps a state, while "0" or null drops it.
                    if (stateLists[i].showState != null && stateLists[i].showState != "0"
                    ){
                            displayedStateList.add(stateLists[i])
                    }
                }

                stateCount = displayedStateList.size
                // With no visible state, stop here: the shimmer is already hidden, the tab strip is
                // hidden and the pages of an earlier load are removed.
                if(stateCount == 0){
                    tabContainer!!.visibility = View.GONE
                    pager?.adapter = null
                    return
                }

                // The sort compares numbers, so ordering "2" comes before "10" (a plain string
                // compare would put "10" first). If any ordering value is not numeric, the
                // exception is caught and the tabs are built from the list as it stands.
                try {
                    // Sort the states by their numeric ordering value
                    displayedStateList.sortWith { state1: StateList, state2: StateList ->
                        Integer.valueOf(state1.ordering).compareTo(Integer.valueOf(state2.ordering))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (fragmentManager != null) {

                    if (pager != null) {
                        // Set the adapter
                        val adapter = ElectionPagerAdapter2(itemView.context as FragmentActivity, apiUrls)

                        // Prepare the API URLs list
                        for (i in 0 until (stateCount)) {
                            // URLs are added in sorted order, so page i and tab i refer to the
                            // same state.
                            apiUrls!!.add(displayedStateList[i].apiUrl)
                        }

                        adapter.setCandidateIds(apiUrls)
                        adapter.setPaging(entryCount, stateCount)
                        adapter.setViewType(widgetType)

                        // Stops the recycled pager from restoring page state through its parent,
                        // so each load starts from the new adapter.
                        pager!!.isSaveFromParentEnabled = false
                        pager!!.adapter = adapter
                        // Keeps every state page alive, so switching tabs does not reload pages.
                        pager!!.offscreenPageLimit = stateCount

                        // Attach TabLayout with ViewPager2 using TabLayoutMediator
                        tabMediator?.detach()
                        tabMediator = TabLayoutMediator(tabLayout!!, pager!!) { _: TabLayout.Tab, _: Int ->
                            // No need to set text here as we will set a custom view for each tab
                        }
                        tabMediator!!.attach()


                        //Creation of new custom Tabs
                       createStateTabs(displayedStateList)

                        //OnTab Selection Listener
                        addTabSelectionListener()

                    }
                }
            }
        }
    }

    /**
     * After an error the shimmer stays visible and any tabs from an earlier load are kept.
     */
    override fun onParentWidgetError(apiError: ApiError?) {
        // Errors are ignored
    }

    /**
     * Opening a state needs a network connection. When offline, the user sees a toast instead.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.tv_see_more, R.id.arrow_img -> {
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){

                    // apiUrls is empty or null until a load has produced at least one state, so
                    // tapping before that does nothing.
                    if (topNewsClickListener != null&& !apiUrls.isNullOrEmpty() ) {
                        // selectedPosition comes from the tab listener. It starts at 0, which is
                        // the first state.
                        if (apiUrls!![selectedPosition] != null) {
                            topNewsClickListener.loadWidget(apiUrls!![selectedPosition], title, widgetType)
                        }
                    }
                }
                else{
                    Toast.makeText(DraroTorApplication.getInstance(),R.string.no_internet_connection, Toast.LENGTH_SHORT).show()
                }


            }

            R.id.kc_share->{
                // Passes the whole news item, which may be null if nothing has been bound yet.
                topNewsClickListener?.showWidget(news)
            }
        }
    }

    
}
