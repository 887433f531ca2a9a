/*
 * Supplies an empty row whose only effect is the gap from the SPACE_HANDLE layout. Its bind
 * ignores the state, so nothing changes when the row is reused.
 */
package com.drarotor.ui.podcast.melvatra.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import app.podcast.viewstate.ViewState
import app.podcast.viewstate.ViewState.ViewType

class SpaceViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup ) : BasePodcastViewHolder(
        inflater,
        parent,
        ViewType.SPACE_HANDLE.layoutRes
){
    override fun bind(
            melvaTraVS: ViewState,
            position: Int,
            activityContext: Context,
            activity: FragmentActivity
    ) {
        //To add gap in recycler view
    }
}
