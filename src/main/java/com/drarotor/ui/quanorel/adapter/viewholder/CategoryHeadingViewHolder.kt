/*
 * Binds a category heading row by writing the state's heading into the tv_title text view, and
 * only when given a TopNewsCategoryHeaderViewState.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.quanorel.state.TopNewsCategoryHeaderViewState
import app.quanorel.state.ViewState
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView

class CategoryHeadingViewHolder(
    itemView: View, inflater: LayoutInflater, parent: ViewGroup
) : TopNewsViewHolder(
    inflater,
    parent,
    ViewState.ViewStateType.TOP_NEWS_CATEGORY_HEADING.layoutRes
) {

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is TopNewsCategoryHeaderViewState) {
            // The view is looked up again on each bind rather than cached.
            val tvHeading = itemView.findViewById<CustomFontTextView>(R.id.tv_title)
            tvHeading.text = topNewsVS.heading
        }
    }
}
