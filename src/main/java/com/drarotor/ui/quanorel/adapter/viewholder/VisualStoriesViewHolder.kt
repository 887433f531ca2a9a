/*
 * Binds a horizontal carousel of visual stories with a dot page indicator. The first bind sets up
 * a ProminentLayoutManager, one-page snapping, a touch listener that pauses auto play and a scroll
 * listener that moves the indicator. Later binds keep all of these and only swap in a new adapter
 * and page count. The layout manager field is assigned in that first setup and read by the scroll
 * listener.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import app.quanorel.state.ViewState
import app.quanorel.state.VisualStoryViewState
import com.drarotor.R
import com.drarotor.dotview.InstaDotView
import com.drarotor.ui.quanorel.adapter.VisualStoryAdapter
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class VisualStoriesViewHolder(
    itemView: View, inflater: LayoutInflater, parent: ViewGroup,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.VISUAL_STORIES.layoutRes) {

    var pagesInitialized = false
    private lateinit var layoutManager: ProminentLayoutManager
    val topNewsClickListener: TopNewsView = topNewsClickListener

    override fun bind(topNewsVS: ViewState, position: Int) {
        when (topNewsVS) {
            is VisualStoryViewState -> {
                val visualStoryRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_visual_story)
                val instaDotView = itemView.findViewById<InstaDotView>(R.id.visual_story_dot_view)
                // Setup happens only once per view holder. Later binds swap in an adapter built
                // from the new list.
                if (visualStoryRecyclerView.adapter == null) {
                    layoutManager = ProminentLayoutManager(itemView.context)
                    visualStoryRecyclerView.layoutManager = layoutManager

                    // PagerSnapHelper.attachToRecyclerView throws IllegalStateException if an
                    // OnFlingListener is already set, so any existing one is cleared first.
                    visualStoryRecyclerView.onFlingListener = null

                    val pagerSnapHelper: SnapHelper = PagerSnapHelper()
                    val visualStoryAdapter = VisualStoryAdapter(
                        topNewsVS.dataList,
                        topNewsClickListener
                    )
                    visualStoryRecyclerView.adapter = visualStoryAdapter
                    // Snapping makes each fling or release settle on a single centered story.
                    pagerSnapHelper.attachToRecyclerView(visualStoryRecyclerView)

                    // Any touch on the list pauses auto play
                    visualStoryRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                        override fun onInterceptTouchEvent(
                            rv: RecyclerView,
                            e: MotionEvent
                        ): Boolean {
                            // Called for every touch event reaching the list, including the first
                            // down before any scroll starts; nothing here resumes auto play.
                            topNewsClickListener.setAutoPlayPaused(true)
                            // Returning false leaves the gesture to the list and its items, so
                            // scrolling and taps still work.
                            return false
                        }

                        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {

                        }

                        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                        }
                    })

                    // Keep the page indicator in step with the list
                    visualStoryRecyclerView.addOnScrollListener(
                        object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(
                                recyclerView: RecyclerView,
                                dx: Int,
                                dy: Int
                            ) {
                                // Only a fully visible page moves the indicator: while two pages
                                // are each partly shown, the result is NO_POSITION and the dot
                                // stays where it was.
                                val lastVisibleItemPos = layoutManager.findLastCompletelyVisibleItemPosition()
                                if (lastVisibleItemPos != RecyclerView.NO_POSITION) {
                                    instaDotView.setCurrentPage(lastVisibleItemPos)
                                }
                                super.onScrolled(recyclerView, dx, dy)
                            }
                        }
                    )

                    if (pagesInitialized.not()) {
                        instaDotView.setNoOfPages(topNewsVS.dataList.size)
                    }

                } else {
                    // A fresh adapter replaces the old one, while the layout manager, snap helper
                    // and listeners from the first bind stay attached.
                    visualStoryRecyclerView.adapter = VisualStoryAdapter(
                        topNewsVS.dataList,
                        topNewsClickListener
                    )
                    // The dot count follows the new list size; for example, 5 stories give 5 dots.
                    instaDotView.setNoOfPages(topNewsVS.dataList.size)
                }
            }
        }
    }
}
