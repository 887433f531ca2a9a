/*
 * Binds podcast subscriptions to rows that show a title, a thumbnail and an unsubscribe link.
 * Tapping unsubscribe opens a confirm dialog. "No" just closes it. "Yes" posts a user action event
 * with the item's base category id, title and image to the Rx event bus, removes the item and
 * notifies the RecyclerView. The adapter removes items from the list it was given, so whoever
 * passed that list sees the same removals.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.podcast.db.PodcastSubscription
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.util.DownloadHelper
import com.drarotor.util.rx.RxEvents

class SubscribedPodcastAdapter(private val items: MutableList<PodcastSubscription>) :
    RecyclerView.Adapter<SubscribedPodcastAdapter.SubscribedViewHolder>() {

    class SubscribedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.tvPodcastSubscribedTitle)
        val thumbnailView: ImageView = view.findViewById(R.id.ivPodcastSubscribed)
        val unsubscribeView: TextView = view.findViewById(R.id.tvPodcastUnsubscribe)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubscribedViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.subscribed_item, parent, false)

        return SubscribedViewHolder(view)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SubscribedViewHolder, position: Int) {
        holder.titleView.text = items[position].sTitle

        // The listener reads the row's current position at click time.
        holder.unsubscribeView.setOnClickListener {
            // The position is read at click time, not bind time, because a removal shifts the
            // later rows without rebinding them. NO_POSITION, for example while this row is itself
            // being removed, drops the click.
            val currentPosition = holder.adapterPosition
            if (currentPosition != RecyclerView.NO_POSITION) {
                openDialogUnsubscribe(holder, this, currentPosition, it)
            }
        }

        // With a null image URL no load is started; any earlier load is cleared and the placeholder shown.
        if (items[position].sPcategoryImg != null) {
            Glide.with(holder.thumbnailView).load(items[position].sPcategoryImg)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_india_today_ph_medium))
                .into(holder.thumbnailView)
        } else {
            Glide.with(holder.thumbnailView).clear(holder.thumbnailView)
            holder.thumbnailView.setImageResource(R.drawable.ic_india_today_ph_medium)
        }
    }

    private fun openDialogUnsubscribe(
        holder: SubscribedViewHolder,
        adapter: SubscribedPodcastAdapter,
        position: Int,
        v: View
    ) {
        with(Dialog(holder.itemView.context)) {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            // Back presses and outside taps do not close the dialog; only the two buttons do.
            setCancelable(false)
            setContentView(R.layout.layout_dialogue_unsubscribe);

            val dialogWindow = window
            // The `!!` throws if the dialog has no window.
            dialogWindow!!.setBackgroundDrawableResource(R.color.colorBlack50Transp);
            val unsubscribeNo = findViewById<TextView>(R.id.tvUnsubscribeNo)
            val unsubscribeYes = findViewById<TextView>(R.id.tvUnsubscribeYes)
            unsubscribeNo.setOnClickListener({ rootView ->
                dismissDialog(this, rootView)
            })
            // The position is taken when the dialog opens; the list cannot change meanwhile, since
            // the dialog blocks other rows until it closes.
            unsubscribeYes.setOnClickListener({ view ->
                unsubscribeItem(adapter, position, this, view)
            })
            this.show()
        }

    }

    private fun dismissDialog(
        dialog: Dialog,
        v: View
    ) {
        dialog.dismiss()
    }

    private fun unsubscribeItem(
        adapter: SubscribedPodcastAdapter,
        position: Int,
        dialog: Dialog,
        v: View
    ) {
        val downloadHelper = DownloadHelper()
        // The id posted is derived from sPcategoryId through DownloadHelper, not sPcategoryId
        // itself.
        val id = downloadHelper.getBaseCategoryId(adapter.items[position].sPcategoryId)
        // The event is posted before the removal because it reads the item. A null title or image
        // is sent as an empty string.
        RxEvents.EventBusHolder.post(
            RxEvents.UserActionEvent(
                RxEvents.TrackingEventData(
                    id, adapter.items[position].sTitle ?: "",
                    adapter.items[position].sPcategoryImg ?: ""
                ), false
            )
        )
        // notifyItemRemoved updates only that row, and later rows move up. For example, in a
        // three-item list, removing position 1 makes the old position 2 the new position 1.
        adapter.items.removeAt(position)
        adapter.notifyItemRemoved(position)
        dialog.dismiss()
    }
}
