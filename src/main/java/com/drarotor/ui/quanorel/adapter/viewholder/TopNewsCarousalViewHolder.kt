/*
 * Binds a horizontal carousel of top stories with a row of tab dots that follow the scroll
 * position. The first bind of a holder creates the layout manager, the adapter, the dots and one
 * scroll listener. Later binds only swap in a new TopNewsAdapter2 and rebuild the dots. The
 * listener added on the first bind reads the adapter from the RecyclerView on every scroll, so it
 * always sees the current one. The layoutManager field is shared by bind and that listener.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.TopStoryCarousalViewState
import app.quanorel.state.ViewState
import com.google.android.material.tabs.TabLayout
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.TopNewsAdapter2

class TopNewsCarousalViewHolder(itemView: View, inflater: LayoutInflater, parent: ViewGroup) :
    TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.TOP_STORIES_CAROUSAL.layoutRes) {

    /**
     * Assigned only in the first-bind branch. The scroll listener reads it, and that listener is
     * registered in the same branch after the assignment.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Set to true by addTabs and never reset in this class.
     */
    var tabsAdded: Boolean = false

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is TopStoryCarousalViewState) {
            with(itemView) {
                var topNewsRecycler = findViewById<RecyclerView>(R.id.rv_top_news_carousal)
                var tabDots = findViewById<TabLayout>(R.id.tab_dots)

                // Setup runs only on the first bind, when no adapter is attached. Later binds get a
                // new adapter and dots for the new dataList.
                if (topNewsRecycler.adapter == null) {
                    layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    topNewsRecycler.layoutManager = layoutManager
                    topNewsRecycler.adapter = TopNewsAdapter2(topNewsVS.dataList)
                    if (!tabsAdded) {
                        addTabs(tabDots, topNewsVS.dataList.size)
                    }

                    // Registered once per holder. Adding it again on later binds would stack
                    // listeners that each select a dot.
                    topNewsRecycler.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                            val position = layoutManager.findLastCompletelyVisibleItemPosition()
                            var topNewsAdapter2 = topNewsRecycler.adapter as TopNewsAdapter2
                            // With 5 items, a last fully visible position of 3 gives 3 % 5 = 3 and
                            // selects dot 3. NO_POSITION (-1), returned when no item is fully
                            // visible, leaves the selection as it is.
                            if (position != RecyclerView.NO_POSITION) tabDots.selectTab(tabDots.getTabAt(position % topNewsAdapter2.itemCount))
                            super.onScrolled(recyclerView, dx, dy)
                        }
                    })
                } else {
                    topNewsRecycler.adapter = TopNewsAdapter2(topNewsVS.dataList)
                    // The old dots are removed first so their count matches the new dataList.
                    // Going from 5 stories to 3 leaves 3 dots, not 8.
                    tabDots?.removeAllTabs()
                    addTabs(tabDots, topNewsVS.dataList.size)
                }
            }
        }
    }

    /**
     * Adds one empty tab per item and marks tabsAdded. A tabSize of 0 adds none, and a null
     * tabLayout adds nothing but still sets the flag.
     */
    private fun addTabs(tabLayout: TabLayout?, tabSize: Int) {
        tabsAdded = true
        for (i in 0 until tabSize) {
            tabLayout?.addTab(tabLayout.newTab())
        }
    }

}
