/*
 * A carousel adapter that binds each News item into a card from item_home_newspresso_carousal,
 * with a large image, a title and a type badge shown in playButton. The badge is chosen from nType
 * in two passes, and the second pass wins whenever it runs. A tap on the card logs two analytics
 * events and then hands the item to the TopNewsView listener's onNewsSelected.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

class NewspressoAdapter(
    var data: List<News>,
    val topNewsClickListener: TopNewsView
) : RecyclerView.Adapter<NewspressoAdapter.NewspressoViewHolder>() {

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: NewspressoViewHolder, position: Int) {

        // The first pass shows play_icon_new for "videogallery" in any letter case and hides the
        // button for every other value, including one that fails the isNull check.
        if (!data[position].nType.isNull() && data[position].nType.equals("videogallery",true)) {
            Glide
                    .with(holder.itemView.context)
                    .load(R.drawable.play_icon_new)
                    .into(holder.playButton)

            holder.playButton.visibility = View.VISIBLE
        }else{
            holder.playButton.visibility = View.GONE
        }

        // The second pass runs only when nType passes isNull and overrides the first. Each of
        // liveblog, photogallery, visualstory, podcast and videogallery, in any case, loads its
        // own icon and shows the button, and any other value hides it. For "VideoGallery", the
        // first pass loads play_icon_new, then this pass loads ic_video_new into the same view,
        // and the later Glide request replaces the earlier one.
        if (!data[position].nType.isNull()) {
            if (data[position].nType.equals("liveblog",true)) {
                holder.playButton.visibility = View.VISIBLE
                Glide
                        .with(holder.itemView.context)
                        .load(R.drawable.ic_live_blog_new)
                        .into(holder.playButton)
            }else if (data[position].nType.equals("photogallery",true)) {
                Glide
                        .with(holder.itemView.context)
                        .load(R.drawable.ic_photos_new)
                        .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            }else if (data[position].nType.equals("visualstory",true)) {
                Glide
                        .with(holder.itemView.context)
                        .load(R.drawable.ic_visual_story_new)
                        .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            }else if (data[position].nType.equals("podcast",true)) {
                Glide
                        .with(holder.itemView.context)
                        .load(R.drawable.ic_podcast_new)
                        .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            }else if (data[position].nType.equals("videogallery",true)) {
                Glide
                        .with(holder.itemView.context)
                        .load(R.drawable.ic_video_new)
                        .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            }else{
                holder.playButton.visibility = View.GONE
            }
        }

        if (!data[position].nLargeImage.isNull()) {
            Glide
                .with(holder.itemView.context)
                .load(data[position].nLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(holder.imageView)
        } else {
            // Clearing cancels any pending load for this recycled view, so an image from an
            // earlier row cannot appear on a card with no nLargeImage.
            Glide.with(holder.itemView.context).clear(holder.imageView)
        }
        // The title is cleared rather than left alone, so a recycled card never keeps the previous
        // row's title.
        if (!data[position].nTitle.isNull()) {
            holder.titleView.text = data[position].nTitle
        } else {
            holder.titleView.text = ""
        }

        // Both events are logged before onNewsSelected runs. The lambda captures the position at
        // bind time and reads data at click time.
        holder.itemView.findViewById<CardView>(R.id.cv_newspresso)
            .setOnClickListener {
                AnalyticsTracker.logEvent(holder.itemView.context,"newspresso_hp_widget_click", null)
                AnalyticsTracker.logEvent(holder.itemView.context,"HP_NEWSPRESSO_TAP", null)
                topNewsClickListener.onNewsSelected(data[position])
            }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): NewspressoAdapter.NewspressoViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_newspresso_carousal, parent, false)
        return NewspressoViewHolder(itemView)
    }

    /**
     * The views are looked up once per holder and reused across binds.
     */
    class NewspressoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val playButton: AppCompatImageButton = itemView.findViewById(R.id.iv_newspresso_play_btn)
        val imageView: AppCompatImageView = itemView.findViewById(R.id.iv_newspresso)
        val titleView: CustomFontTextView = itemView.findViewById(R.id.tv_newspresso_title)
    }
}
