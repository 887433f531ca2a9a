/*
 * Base for the top-news row holders: each subclass inflates its layout, unattached, into the given
 * parent and fills it from a ViewState in bind.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.quanorel.state.ViewState

abstract class TopNewsViewHolder(inflater: LayoutInflater, parent: ViewGroup, @LayoutRes layoutId: Int) : RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
    abstract fun bind(topNewsVS: ViewState, position: Int)
}
