package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.VideoViewState
import app.quanorel.state.ViewState
import com.google.android.material.tabs.TabLayout
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.adapter.HomeVideosAdapter
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

/**
 * Row that shows video categories as tabs above a vertical list of the selected category's videos.
 */
class VideosViewHolder(itemView: View, inflater: LayoutInflater, parent: ViewGroup,
                        topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.VIDEOS.layoutRes) {

    /**
     * Becomes true once the tabs are created, so a later setup never adds duplicate tabs.
     */
    var tabsAdded = false
    val topNewsClickListener: TopNewsView = topNewsClickListener

    override fun bind(topNewsVS: ViewState, position: Int) {
        when (topNewsVS) {
            is VideoViewState -> {
                val videoTabs = itemView.findViewById<TabLayout>(R.id.tl_video)
                val videoRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_video_home)
                // Setup runs only while the list has no adapter. Later binds keep the adapter and
                // tab listener, and rebuild the tabs and videos from the new state.
                if (videoRecyclerView.adapter == null) {
                    if (!tabsAdded)
                        populateTabs(videoTabs, topNewsVS.dataList)
                    videoRecyclerView.layoutManager =
                        LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                    // The list starts with the first category's videos, so dataList must be
                    // non-empty and its first nVideo non-null.
                    val visualStoryAdapter = HomeVideosAdapter(
                        topNewsVS.dataList[0].nVideo!!,
                        topNewsClickListener
                    )
                    videoRecyclerView.adapter = visualStoryAdapter
                    // Show the videos of the selected category
                    videoTabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                        override fun onTabSelected(tab: TabLayout.Tab?) {
                            // Each tab carries its own category as its tag.
                            val currentNews = tab?.tag as? News
                            if (currentNews != null && !currentNews.nVideo.isNull()) {
                                visualStoryAdapter.updateVideos(currentNews.nVideo!!)
                            }
                        }

                        override fun onTabReselected(tab: TabLayout.Tab?) {
                        }

                        override fun onTabUnselected(tab: TabLayout.Tab?) {

                        }
                    })

                } else {
                    videoTabs.removeAllTabs()
                    populateTabs(videoTabs, topNewsVS.dataList)
                    (videoRecyclerView.adapter as HomeVideosAdapter).updateVideos(topNewsVS.dataList[0].nVideo!!)
                }
            }
        }
    }

    private fun populateTabs(videoTabs: TabLayout, dataListValue: List<News>) {

        tabsAdded = true
        dataListValue.forEach {
            if (!it.nPcategoryName.isNull()) {
                videoTabs.addTab(
                    videoTabs.newTab().setText(it.nPcategoryName).setTag(it)
                )
            }
        }
        // On first setup the listener is attached after this call, so this selection does not call
        // updateVideos; the adapter is set to these videos by the caller.
        videoTabs.selectTab(videoTabs.getTabAt(0))
    }
}
