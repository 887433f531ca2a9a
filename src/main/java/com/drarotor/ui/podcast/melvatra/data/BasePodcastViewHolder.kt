package com.drarotor.ui.podcast.melvatra.data

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.podcast.viewstate.ViewState

/*
* Abstract class for all holder. We have done a generic bind method which is
* then overridden in the individual view holders.
* */

abstract class BasePodcastViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        type: Int
): RecyclerView.ViewHolder(
        inflater.inflate(
                type,
                parent,
                false
        )
){
    /**
     * Each holder checks the ViewState subtype itself and ignores other types. The layout is
     * inflated with attachToRoot false because RecyclerView attaches it.
     */
    abstract fun bind(
            melvaTraVS: ViewState,
            position: Int,
            activityContext: Context,
            activity: FragmentActivity
    )
}
