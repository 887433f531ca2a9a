package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.quanorel.state.MovieReviewViewState
import app.quanorel.state.ViewState

import com.drarotor.R
import com.drarotor.dotview.InstaDotView
import com.drarotor.ui.quanorel.adapter.TopNewsAdapter
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

/**
 * Horizontal carousel of movie reviews, with a dot page indicator driven by scrolling.
 */
class MovieReviewViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.MOVIE_REVIEW.layoutRes) {
    private lateinit var layoutManager: LinearLayoutManager
    var indicatorHidden = false

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is MovieReviewViewState) {
            val movieReviewRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_movie_review)
            val dotView = itemView.findViewById<InstaDotView>(R.id.dotview)

            // Setup runs only on the first bind of this view. Later binds leave the existing
            // adapter, its items and its listeners untouched, so listeners are never added twice.
            if (movieReviewRecyclerView.adapter == null) {
                layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                movieReviewRecyclerView.layoutManager = layoutManager
                movieReviewRecyclerView.adapter = TopNewsAdapter(topNewsVS.itemsValue, topNewsClickListener)
                movieReviewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // The dot follows the last fully visible item. NO_POSITION means no item
                        // is fully visible, and the dot is left where it is.
                        val position = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (position != RecyclerView.NO_POSITION) {
                            dotView.setCurrentPage(position)
                        }
                        super.onScrolled(recyclerView, dx, dy)
                    }
                })
                movieReviewRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    // Any touch pauses the host's auto-play. Returning false leaves the scrolling
                    // to the RecyclerView.
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        topNewsClickListener.setAutoPlayPaused(true)
                        return false
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                })
                // The page count equals the item count, for example 5 reviews give 5 dots. It is
                // set only at first setup and only if the indicator is not hidden.
                if (!indicatorHidden) {
                    dotView.setNoOfPages(topNewsVS.itemsValue.size)
                }
            }
        }
    }
}
