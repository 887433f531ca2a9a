/*
 * Feeds a RecyclerView carousel from a fixed list of News items. onCreateViewHolder inflates
 * item_top_news_carousal, CarousalViewHolder looks up its views once, and onBindViewHolder fills
 * them from the item at the given position. Holders are reused across positions, so every bind
 * sets each view's visibility, image and text on every path, not only when data is present.
 * Otherwise parts of an earlier item would stay on screen. The item's type picks a badge icon for
 * the play button, nLargeImage feeds the main image through Glide, and the title and category fill
 * the two text views.
 */
package com.drarotor.ui.quanorel.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.widget.CustomFontTextView

/**
 * items is read by position on every bind and counted by getItemCount. The adapter keeps it as
 * given and has no method to replace it.
 */
class TopNewsAdapter2(val items: List<News>) :
    RecyclerView.Adapter<TopNewsAdapter2.CarousalViewHolder>(){
    /**
     * Finds its views by id once per inflated row, so each bind reuses these references instead of
     * searching the layout again.
     */
    class CarousalViewHolder(itemView:View):RecyclerView.ViewHolder(itemView) {
        val carousalImage: AppCompatImageView = itemView.findViewById(R.id.iv_carousal)
        val descView: CustomFontTextView =  itemView.findViewById(R.id.tv_carousal_desc)
        val playButton: AppCompatImageButton =  itemView.findViewById(R.id.ib_play_btn)
        val categoryView: CustomFontTextView = itemView.findViewById<CustomFontTextView>(R.id.tv_category_name)
        val liveBlogIndicator = itemView.findViewById<AppCompatImageView>(R.id.iv_carousal_live_Blog_indicator)

    }

    override fun onBindViewHolder(holder: CarousalViewHolder, position: Int) {
        // A null nType hides the play button and the live-blog indicator.
        if (!items[position].nType.isNull()) {
            // Hidden first so that only the liveblog branch below turns it back on. Otherwise a
            // row recycled from a live blog would keep the indicator.
            holder.liveBlogIndicator.visibility = View.GONE
            // Type matching ignores case. Live blogs show the indicator and load their icon into
            // the play button, which is made visible.
            if (items[position].nType.equals("liveblog", ignoreCase = true)) {
                holder.liveBlogIndicator.visibility = View.VISIBLE
                // The type icon is drawn into the play button itself, so for a podcast the button
                // shows ic_podcast_new.
                Glide.with(holder.itemView.context).load(R.drawable.ic_live_blog_new)
                    .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            } else if (items[position].nType.equals("photogallery", ignoreCase = true)) {
                Glide.with(holder.itemView.context).load(R.drawable.ic_photos_new)
                    .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE

            } else if (items[position].nType.equals("visualstory", ignoreCase = true)) {
                Glide.with(holder.itemView.context).load(R.drawable.ic_visual_story_new)
                    .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            } else if (items[position].nType.equals("podcast", ignoreCase = true)) {
                Glide.with(holder.itemView.context).load(R.drawable.ic_podcast_new)
                    .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            } else if (items[position].nType.equals("videogallery", ignoreCase = true)) {
                Glide.with(holder.itemView.context).load(R.drawable.ic_video_new)
                    .into(holder.playButton)
                holder.playButton.visibility = View.VISIBLE
            } else {
                // Unrecognised types hide the play button. The live-blog indicator was already
                // hidden above.
                holder.playButton.visibility = View.GONE
            }
        } else {
            // Both are reset here as well, since a recycled row may have shown them for its
            // previous item.
            holder.liveBlogIndicator.visibility = View.GONE
            holder.playButton.visibility = View.GONE
        }

        // With no large image, no load is started and the view's current image is cleared.
        if (!items[position].nLargeImage.isNull()) {
            Glide.with(holder.itemView.context).load(items[position].nLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(holder.carousalImage)
        } else {
            Glide.with(holder.itemView.context).clear(holder.carousalImage)
        }
        if (!items[position].nTitle.isNull()) {
            holder.descView.text = items[position].nTitle
        } else {
            // Cleared rather than left alone, so a recycled row does not keep the previous item's
            // title.
            holder.descView.text = ""
        }
        val category = items[position].nSlug
        // The category label uses nSlug when it is non-empty, and otherwise nPcategoryName if that
        // is non-null; with neither it is cleared.
        if(category.isNullOrEmpty()){
            if(!items[position].nPcategoryName.isNull()){
                holder.categoryView.text = items[position].nPcategoryName
            }else{
                holder.categoryView.text = ""
            }
        }else{
            holder.categoryView.text = items[position].nSlug
        }

    }

    override fun getItemCount(): Int {
        return items.size
    }


    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself. The parent is
     * still passed so the layout's params are resolved against it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarousalViewHolder {
        return CarousalViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_top_news_carousal,
                parent,
                false
            )
        )
    }
}
