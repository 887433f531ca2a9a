/*
 * Renders an election widget as a titled strip of custom-styled tabs over a ViewPager2 of result
 * pages. bindData takes the first election widget, and bindWidget splits its title across two text
 * views before passing the tabs to bindTabs. bindTabs builds a TabsPagerAdapter from the tab URLs,
 * links tabs to pages with a TabLayoutMediator, and then has applyTabViews inflate one custom view
 * per tab. One OnTabSelectedListener keeps the selected tab white on the selected background and
 * the others black on the unselected one. The mediator and listener are kept in fields so that a
 * later bind of a recycled holder can detach and remove the previous ones before adding new ones.
 */
package com.drarotor.ui.news.newsviewholders.election

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarotor.R
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.topnews.widget.NWidget

class ElectionTabsViewHolder(itemView: View?) : BaseNewsViewHolder(itemView) {

    /**
     * Index of the most recently selected tab, written by the tab listener.
     */
    var selectedPosition:Int=0
    private var tabCount: Int? = null
    lateinit var shareUrl: String
    /**
     * Page URLs in tab order; its size becomes the adapter's page count.
     */
    private var apiUrls = ArrayList<String>()
    private var tabsAdapter: TabsPagerAdapter? = null
    /**
     * Tab index that applyTabViews force-selects and styles; -1 means none, so the default styling
     * of the first tab stands.
     */
    private var pendingSelection: Int = -1
    /**
     * Held across binds so the next bindTabs can detach it rather than leave two mediators driving
     * one TabLayout.
     */
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Held so the next bindTabs can remove it; without that, each rebind would stack one more
     * listener on the same TabLayout.
     */
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    override fun bindData(configData: NewsData?,position:Int) {
        configData?.let {
            // Only the first entry of the election widget list is bound.
            val nWidget = configData.primaryNews.n_election_widgets[0]
            nWidget?.let {
                bindWidget(nWidget)
            }
        }
    }

    /**
     * Configure callback for the mediator; it leaves each tab untouched, so titles and views come
     * only from applyTabViews.
     */
    private  fun ignoreTabSelection(tab: TabLayout.Tab, position: Int) { }
    private fun bindTabs(parentTabList: List<TabsData>, refreshTime: String?,widgetButtonsList: List<NWidget.BottomButtonsData>?) {
        try {
            // Rebuilt on each bind so URLs from an earlier widget do not carry over; a tab whose
            // tab_url is null adds no entry here.
            apiUrls = ArrayList()
            tabCount= parentTabList.size
            for (item in parentTabList) {
                item.tab_url?.let { apiUrls.add(it) }
            }
            // The default limit creates no pages ahead of the visible one beyond what the
            // RecyclerView itself caches.
            itemView.findViewById<ViewPager2>(R.id.rt_pager)?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // Pages are hosted by the fragment currently in mainContent; if none is found, no
            // adapter or mediator is set, and the tabs stay as a previous bind left them.
            val fragmentManager = (itemView.context as HomeActivityRevamp).supportFragmentManager
            val fragment = fragmentManager.findFragmentById(R.id.mainContent)
            fragment?.let {
                tabsAdapter = TabsPagerAdapter(it, apiUrls, refreshTime, parentTabList,widgetButtonsList)
                itemView.findViewById<ViewPager2>(R.id.rt_pager)?.adapter = tabsAdapter
                // The old mediator is detached first; the new one rebuilds the tab list from the
                // new adapter.
                tabMediator?.detach()
                val mediator = TabLayoutMediator(itemView.findViewById(R.id.tabLayout), itemView.findViewById(R.id.rt_pager)) { tab, position->
                    ignoreTabSelection(tab, position)
                }
                tabMediator = mediator
                mediator.attach()
            }
            // Runs after attach so that getTabAt finds the tabs the mediator created.
            applyTabViews(parentTabList)

            // Removes the previous bind's listener before the new one is added.
            tabSelectedListener?.let { itemView.findViewById<TabLayout>(R.id.tabLayout).removeOnTabSelectedListener(it) }
            val listener = object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab) {
                            // Matches the pager page, since the mediator keeps tab and page
                            // indexes in step.
                            selectedPosition=tab.position
                            tab.customView?.let { customView ->
                                val tv = customView.findViewById<TextView>(R.id.tab_state_name)
                                val tabContainer = customView.findViewById<LinearLayout>(R.id.tabll)
                                tv.setTextColor(
                                        ContextCompat.getColor(
                                                itemView.context,
                                                R.color.white
                                        )
                                )
                                // Gives the same selected look that applyTabViews gives tab 0 at
                                // bind time.
                                tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)

                            }
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab) {
                            tab.customView?.let { customView ->
                                val tv = customView.findViewById<TextView>(R.id.tab_state_name)
                                val tabContainer = customView.findViewById<LinearLayout>(R.id.tabll)

                                tv.setTextColor(
                                        ContextCompat.getColor(
                                                itemView.context,
                                                R.color.black
                                        )
                                )
                                tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)
                            }
                        }

                        // Reselecting the current tab changes nothing.
                        override fun onTabReselected(tab: TabLayout.Tab) {

                        }
                    }
            tabSelectedListener = listener
            itemView.findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(listener)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    private fun applyTabViews(tabList: List<TabsData>) {
        for (item in tabList) {
            // Inflated without a parent, so the layout params are set by hand below: wrap-content
            // width and the full height of the strip.
            val tabView = LayoutInflater.from(itemView.context).inflate(R.layout.rt_states_tab, null)

            val tvTab = tabView.findViewById<TextView>(R.id.tab_state_name)
            val tabContainer = tabView.findViewById<LinearLayout>(R.id.tabll)

            tvTab.text = item.tab_Title

            tabView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
            )

            // Puts the view on the tab at this item's index; if that tab does not exist, getTabAt
            // returns null and the view is not attached.
            itemView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabList.indexOf(item))?.customView = tabView

            if (tabList.indexOf(item) == 0) {//default first item selected

                tvTab.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)
            } else {
                //unselected
                tvTab.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))

                tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)

            }
            if (pendingSelection != -1) { //apply pending selection
                // Selects the pending tab, then sets each item's colours directly, so the pending
                // tab ends white and all other tabs black.
                itemView.findViewById<TabLayout>(R.id.tabLayout).selectTab(itemView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(pendingSelection))
                if (tabList.indexOf(item) == pendingSelection) {
                    tvTab.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))

                    tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)
                } else {
                    tvTab.setTextColor(ContextCompat.getColor(itemView.context, R.color.black))

                    tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)
                }
            }
        }
    }


    private fun bindWidget(configData: NWidget) {
        if (!TextUtils.isEmpty(configData?.tilte)) {
            itemView.findViewById<ConstraintLayout>(R.id.toplayout_).visibility = View.VISIBLE
            // The title is split on runs of whitespace. For "State Assembly Results", the first
            // view shows State and the end view shows Assembly; words after the second are not
            // shown.
            if (configData?.tilte!!.split("\\s+".toRegex()).size > 1) {
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text = configData?.tilte!!.split("\\s+".toRegex())[0]
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).text = configData?.tilte!!.split("\\s+".toRegex())[1]
            } else {
                // A one-word title fills only the first view and hides the end view.
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text = configData?.tilte!!.split("\\s+".toRegex())[0]
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.GONE
            }
        } else {
            // With no title, the whole header row is hidden.
            itemView.findViewById<ConstraintLayout>(R.id.toplayout_).visibility = View.GONE

        }

        // Tabs are bound only when the list is non-null and non-empty; otherwise the pager and tab
        // strip keep whatever an earlier bind set.
        configData?.tabs.let { tabData ->
            if (configData?.tabs != null && configData?.tabs!!.isNotEmpty())
                bindTabs(configData?.tabs!!, configData.refreshTime,configData?.buttonsData)
        }
    }


}
