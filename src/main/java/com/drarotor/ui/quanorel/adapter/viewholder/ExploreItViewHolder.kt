/*
 * Binds the home explore row, a horizontal RecyclerView fed from an ExploreHomeViewState; other
 * view states are ignored. Any touch that reaches the inner list pauses auto-play through the
 * TopNewsView callback, but the event is still handled by the list. The touch listener and layout
 * manager are added only while the list has no adapter, which is on first bind, while a new
 * ExploreAdapter replaces the old one on every bind.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.ExploreHomeViewState
import app.quanorel.state.ViewState
import app.quanorel.state.ViewState.ViewStateType
import com.drarotor.R
import com.drarotor.ui.quanorel.adapter.ExploreAdapter
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView

class ExploreItViewHolder(itemView: View, inflater: LayoutInflater, parent: ViewGroup,
                          val topNewsClickListener: TopNewsView)
    : TopNewsViewHolder(inflater, parent, ViewStateType.EXPLORE_HOME.layoutRes) {

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is ExploreHomeViewState) {

            val itRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_explore_it_home)

            // This null-adapter check keeps a recycled holder from stacking another touch listener
            // on each rebind; it only works because it runs before the adapter is assigned below.
            if (itRecyclerView.adapter == null)
            itRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {

                override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                    topNewsClickListener.setAutoPlayPaused(true)
                    // Returning false leaves the gesture to the inner list, so horizontal
                    // scrolling still works.
                    return false
                }

                override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                }

                override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                }
            })
            // The adapter is set on each bind, so it always shows the current data list.
            if (itRecyclerView.adapter == null) {
                itRecyclerView.layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.HORIZONTAL, false)
            }
            itRecyclerView.adapter = ExploreAdapter(topNewsVS.dataList, topNewsClickListener)
        }
    }
}
