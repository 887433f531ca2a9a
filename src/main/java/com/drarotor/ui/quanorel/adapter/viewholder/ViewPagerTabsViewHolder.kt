/*
 * Binds the revamped result-tally widget: a title split over two text views and a TabLayout paired
 * with a ViewPager2 of result pages. bind acts only on a ResultTallyRevampViewState with news and
 * hands it to bindWidgetConfig, which lays out the title and calls setupTabs when tabs exist.
 * setupTabs builds the URL list, sets a TabsPagerAdapter hosted by the fragment in
 * R.id.mainContent, attaches a TabLayoutMediator, gives each tab a custom view through
 * applyTabStates and installs the listener that recolours tabs. The mediator and listener are kept
 * in fields so a rebind can detach or remove the old ones first.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import app.quanorel.state.ResultTallyRevampViewState
import app.quanorel.state.ViewState
import app.quanorel.state.ViewState.ViewStateType
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.api.model.BottomButtonsData
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.widget.CustomFontTextView

class ViewPagerTabsViewHolder(view: View, inflater: LayoutInflater, parent: ViewGroup,
) : TopNewsViewHolder(inflater, parent, ViewStateType.RESULT_TALLY_REVAMP.layoutRes)
{
    /**
     * Rebuilt on each setupTabs and holds only tabs that have a tab_url.
     */
    private var apiUrls:ArrayList<String> = ArrayList()
    lateinit var shareUrl:String
    /**
     * Updated by the tab listener to the position of the last selected tab.
     */
    var selectedTab = 0
    private var tabCount:Int? = null
    private var pagerAdapter: TabsPagerAdapter? = null
    private var tabIndex = -1
    /**
     * -1 means no selection is waiting to be restored in applyTabStates.
     */
    private var pendingTabSelection = -1
    private var tabMediator: TabLayoutMediator? = null
    private var tabSelectedListener: TabLayout.OnTabSelectedListener? = null

    private fun setupTabs(parentTabList: List<TabsData>, refreshTime: String?,buttonsList: List<BottomButtonsData>?) {
        try {

            apiUrls = java.util.ArrayList()
            tabCount = parentTabList.size
            for (data in parentTabList) {
                data.tab_url?.let { apiUrls.add(it) }
            }
            itemView.findViewById<ViewPager2>(R.id.rt_pager)?.offscreenPageLimit = ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT
            // The item's context must be a HomeActivityRevamp, whose mainContent fragment hosts
            // the pager pages.
            val supportFragmentManager = (itemView.context as HomeActivityRevamp).supportFragmentManager
            val hostFragment = supportFragmentManager.findFragmentById(R.id.mainContent)
            // Without a host fragment no adapter or mediator is made, but tabs are still styled
            // and the listener is still added.
            if (hostFragment != null) {
                pagerAdapter= TabsPagerAdapter(hostFragment, apiUrls, refreshTime,parentTabList,buttonsList)
                itemView.findViewById<ViewPager2>(R.id.rt_pager)?.adapter = pagerAdapter
                // Tab views are set up separately in applyTabStates
                tabMediator?.detach()
                // The mediator creates one tab per page; the empty configure block leaves tab
                // content to applyTabStates.
                tabMediator = TabLayoutMediator(itemView.findViewById<TabLayout>(R.id.tabLayout), itemView.findViewById<ViewPager2>(R.id.rt_pager)) { _: TabLayout.Tab, _: Int ->
                }
                // attach fills the TabLayout with tabs, which must happen before applyTabStates
                // looks them up by index.
                tabMediator?.attach()
            }
            applyTabStates(parentTabList)
            // Remove the previous listener so repeated binds do not stack recolouring listeners.
            tabSelectedListener?.let { itemView.findViewById<TabLayout>(R.id.tabLayout)?.removeOnTabSelectedListener(it) }
            itemView.findViewById<TabLayout>(R.id.tabLayout)!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectedTab = tab.position

                    // Tabs without a custom view, such as ones applyTabStates could not reach, are
                    // left unstyled.
                    val tabView = tab.customView
                    tabView?.let { view ->

                    var tabTitleText = view.findViewById<TextView>(R.id.tab_state_name)
                    var tabContainer = view.findViewById<LinearLayout>(R.id.tabll)

                        tabTitleText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )

                        tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)
                }
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    val tabView = tab.customView
                    tabView?.let { view ->
                        var tabTitleText = view.findViewById<TextView>(R.id.tab_state_name)
                        var tabContainer = view.findViewById<LinearLayout>(R.id.tabll)
                        tabTitleText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black
                            )
                        )
                        tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)
                    }
                }

                override fun onTabReselected(tab: TabLayout.Tab) {}
            }.also { tabSelectedListener = it })
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }
    override fun bind(topNewsVS: ViewState, position: Int)
    {
        if (topNewsVS is ResultTallyRevampViewState) {
            // Without news, nothing is bound and the item's visibility is left as it was.
            if (!topNewsVS.news.isNull()) {

                // Made visible whenever there is news to show.
                itemView?.visibility = View.VISIBLE
                bindWidgetConfig(topNewsVS)
            }
        }
    }

    /**
     * Inflates a custom view for each TabsData and places it on the tab at that entry's index,
     * styling the first tab as selected and the rest as unselected. The index comes from indexOf,
     * so it is the position of the first equal entry.
     */
    private fun applyTabStates(tabList: List<TabsData>) {
        for (data in tabList)
        {
            // Inflated without a parent, so layout params are set by hand below.
            val tabView = LayoutInflater.from(itemView.context).inflate(R.layout.rt_states_tab, null)
            val tabTitleText = tabView.findViewById<TextView>(R.id.tab_state_name)
            val tabContainer = tabView.findViewById<LinearLayout>(R.id.tabll)

            tabTitleText.text=data.tab_Title
            tabView.layoutParams=ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // getTabAt gives null when no tab exists at that index, for example when no mediator
            // was attached; the view is then styled but never shown.
            itemView.findViewById<TabLayout>(R.id.tabLayout).getTabAt(tabList.indexOf(data))?.customView = tabView
            if(tabList.indexOf(data)==0){
                tabTitleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.white
                    )
                )

                tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)
            }else{
                tabTitleText.setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.black
                    )
                )

                tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)
            }

            // With a pending selection, that tab is selected and the colours are redone so that
            // only it looks selected, overriding the first-tab default above.
            if(pendingTabSelection!=-1)
            {
                itemView.findViewById<TabLayout>(R.id.tabLayout).let {
                    it.selectTab(it.getTabAt(pendingTabSelection))
                    if(tabList.indexOf(data)!=pendingTabSelection)
                    {
                        tabTitleText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.black
                            )
                        )

                        tabContainer.setBackgroundResource(R.drawable.rt_state_unslected_bg)
                    }
                    else
                    {

                        tabTitleText.setTextColor(
                            ContextCompat.getColor(
                                itemView.context,
                                R.color.white
                            )
                        )

                        tabContainer.setBackgroundResource(R.drawable.rt_states_selected_bg)
                    }
                }
            }

        }
    }

    /**
     * Shows the title split into a first word and the rest, or hides the header when there is no
     * title, then sets up tabs when the news carries any.
     */
    private fun bindWidgetConfig(configData: ResultTallyRevampViewState) {

        if(!TextUtils.isEmpty(configData?.news?.widgetTitle)){
            itemView.findViewById<ConstraintLayout>(R.id.toplayout_).visibility = View.VISIBLE

            // Example: "Live   Results Today" splits on whitespace runs into [Live, Results,
            // Today]; "Live" goes to tv_widget_tile and "Results Today" to tv_widget_tile_end,
            // with the spaces collapsed to one.
            val splitTextArray = configData?.news?.widgetTitle!!.split("\\s+".toRegex())
            if(splitTextArray.size>1) {
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text =
                        splitTextArray[0]
                val sublist = splitTextArray.subList(1, splitTextArray.size)
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).text =
                        sublist.joinToString(" ")
            }else{
                // A one-word title fills only the first view, and the second is hidden.
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).text =
                        splitTextArray[0]
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile).visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_widget_tile_end).visibility = View.GONE
            }
        }else{
            // A null or empty title hides the whole header row.
            itemView.findViewById<ConstraintLayout>(R.id.toplayout_).visibility = View.GONE
        }

        // With no tabs, setupTabs is skipped, so the pager keeps whatever adapter an earlier bind
        // set.
        if(!configData?.news?.tabs.isNullOrEmpty()){
            setupTabs(configData?.news?.tabs!!, configData?.news?.widgetRefreshTime, configData?.news?.buttons)
        }
}}
