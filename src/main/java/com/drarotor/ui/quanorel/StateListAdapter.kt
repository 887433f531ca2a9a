/*
 * Shows StateList items as tabs in a RecyclerView, drawing the selected one red with white text
 * and the rest grey with black. Tapping an unselected tab clears every item's selected flag and
 * marks the tapped one. It then tells the listener and rebinds all rows. Tapping the already
 * selected tab does nothing.
 */
package com.drarotor.ui.quanorel

import android.annotation.SuppressLint
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.vo.election.StateList

class StateListAdapter : RecyclerView.Adapter<StateListAdapter.StateViewHolder>() {

    private var dataSet: List<com.drarotor.vo.election.StateList> = listOf()
    /**
     * Set only by setDataSet, which must run before any click; the empty default list means no row
     * is bound earlier.
     */
    private lateinit var stateListClickListener: StateListClickListener

    /**
     * The list is kept by reference, so selection changes alter the caller's objects. No refresh
     * is triggered here, so rows that are already bound are not redrawn by this call.
     */
    fun setDataSet(
        dataSet: List<com.drarotor.vo.election.StateList>,
        stateListClickListener: StateListClickListener
    ) {
        this.dataSet = dataSet
        this.stateListClickListener = stateListClickListener
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): StateViewHolder {
        val view = LayoutInflater.from(viewGroup.context)
            .inflate(R.layout.item_states, viewGroup, false)
        return StateViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: StateViewHolder, @SuppressLint("RecyclerView") position: Int) {
        val stateItem = dataSet[position]
        // A null or empty stateName shows as blank text.
        viewHolder.stateText.text = if (!TextUtils.isEmpty(stateItem.stateName)) {
            stateItem.stateName
        } else {
            ""
        }

        if (stateItem.selected) {
            viewHolder.stateText.background = ContextCompat.getDrawable(
                viewHolder.itemView.context,
                R.drawable.red_top_curved_bg
            )
            viewHolder.stateText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.white))
        } else {
            viewHolder.stateText.background = ContextCompat.getDrawable(
                viewHolder.itemView.context,
                R.drawable.grey_top_curved_bg
            )
            viewHolder.stateText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, R.color.black))
        }

        // The listener captures the item and position from this bind; a selection change rebinds
        // every row, refreshing them.
        viewHolder.stateText.setOnClickListener {
            selectState(stateItem, this, position, it)
        }

    }


    override fun getItemCount(): Int {
        return dataSet.size
    }

    class StateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val stateText: TextView
        val parentLayout: ConstraintLayout

        init {
            stateText = view.findViewById(R.id.tv_states)
            parentLayout = view.findViewById(R.id.ll_parent_view)

        }
    }

    private fun selectState(
        stateItem: com.drarotor.vo.election.StateList,
        adapter: StateListAdapter,
        position: Int,
        view: View
    ) {
        // Example: A at 0 is selected and B is tapped at 1. A becomes false, B true, and the
        // listener gets (B, 1). Tapping A instead changes nothing.
        if (!stateItem.selected) {

            for (item in adapter.dataSet) {
                item.selected = false
            }

            adapter.dataSet[position].selected = true

            adapter.stateListClickListener.onStateSelected(stateItem, position)

            adapter.notifyDataSetChanged()
        }
    }
}
