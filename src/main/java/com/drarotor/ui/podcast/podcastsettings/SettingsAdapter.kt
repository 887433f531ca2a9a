/*
 * Lists playlist items with a title and thumbnail, and reports taps by posting an
 * ItemSelectedEvent on the RxEvents bus instead of navigating. onBindViewHolder fills the row and
 * wires the click. postItemSelected turns the item's id into the value carried by the event,
 * alongside the tapped position. Rows use the same playlist_item layout as the history list, but
 * only the title, icon and play layout are looked up.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.util.rx.RxEvents
import app.podcast.model.PodcastinSectionVS

class SettingsAdapter(
    private val dataSet: List<PodcastinSectionVS>,
) : RecyclerView.Adapter<SettingsAdapter.SettingsViewHolder>() {
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): SettingsViewHolder =
        SettingsViewHolder(
            LayoutInflater.from(viewGroup.context).inflate(R.layout.playlist_item, viewGroup, false)
        )

    override fun getItemCount(): Int = dataSet.size

    override fun onBindViewHolder(viewHolder: SettingsViewHolder, position: Int) {
        viewHolder.titleView.text = dataSet[position].title
        // Unlike the history list, thumbnails here are not given rounded corners. Loading into the
        // same ImageView replaces any earlier request when a row is recycled.
        Glide.with(viewHolder.iconView).load(dataSet[position].thumbnailUrl)
            .apply(
                RequestOptions.placeholderOf(
                    R.drawable.ic_india_today_ph_medium
                )
            )
            .into(viewHolder.iconView)
        // The position is captured at bind time and stays valid because the list is fixed.
        viewHolder.playLayout.setOnClickListener { postItemSelected(position, it) }
    }



    class SettingsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView =
            view.findViewById(R.id.tvPodcastSettingItem)
        val iconView: ImageView =
            view.findViewById(R.id.ivPodcastSettingItem)
        val playLayout: ConstraintLayout =
            view.findViewById(R.id.clPlayItem)
    }



    /**
     * Sends an event when an item is selected.
     */

    private fun postItemSelected(position: Int, view: View) {
        // The id must contain at least one dash. For example, "abc-123-x" splits into ["abc",
        // "123", "x"], and idParts[1] sends "123". An id with no dash yields a single part, and
        // indexing [1] throws.
        var idParts = dataSet[position].id.split("-").toTypedArray()
        RxEvents.EventBusHolder.post(
            RxEvents.ItemSelectedEvent(
                position,
                idParts[1]
            )
        )
    }
}
