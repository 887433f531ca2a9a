/*
 * Binds one news story card: title, optional slug, photo count, relative update time, a large
 * image through Glide, its card position, and as many as three highlight lines that fit the free
 * height. Taps on the card, read-more and share send the holder's current bindingAdapterPosition
 * to the listener, and the back view asks to go back. Highlights are added in a task posted to the
 * container, so that its width and height are known when they are measured. A bind counter lets
 * only the task from the most recent bind add views.
 */
package com.drarotor.ui.newswrap

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.vo.newswrap.NewsPressoNews
import com.drarotor.vo.newswrap.NewswrapHighlight

/**
 * bindingAdapterPosition is read at tap time, so it gives the current position; it can be
 * RecyclerView.NO_POSITION if the tap lands while the item is unbound.
 */
public class NewsStoryViewHolder(itemView: View, newsWrapClickListener: NewsPressoFragment.CardListener?) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<ConstraintLayout?>(R.id.cl_story)?.setOnClickListener {
            newsWrapClickListener?.onCardClick(bindingAdapterPosition)
        }

        itemView.findViewById<CustomFontTextView?>(R.id.tv_read_more)?.setOnClickListener {
            newsWrapClickListener?.onCardClick(bindingAdapterPosition)
        }

        itemView.findViewById<View?>(R.id.v_bg_back)?.setOnClickListener {
            newsWrapClickListener?.onBackRequested()
        }
        itemView.findViewById<AppCompatImageView?>(R.id.iv_share)?.setOnClickListener {
            newsWrapClickListener?.onCardShare(bindingAdapterPosition)
        }
    }

    /**
     * Raised on every highlight bind; a posted task adds views only if no newer bind has happened
     * since it was posted.
     */
    private var highlightBindCount = 0

    /**
     * Old rows are removed at once, and a null or empty list returns and leaves the container
     * empty. For example, bind 1 posts with bind = 1; if the holder is rebound before that task
     * runs, the counter becomes 2, so the first task sees 1 != 2 and adds nothing.
     */
    private fun bindHighlights(newsPressoNews: NewsPressoNews) {
        val highlightLayout = itemView.findViewById<LinearLayout?>(R.id.news_highlight_layout)
        val bind = ++highlightBindCount
        highlightLayout?.removeAllViews()
        val highlightsList = (newsPressoNews.nHighlight?.takeIf { it.isNotEmpty() }) ?: return
        highlightLayout?.post {
            if (bind == highlightBindCount) addHighlightViews(highlightLayout, this, highlightsList)
        }
    }

    fun bindStory(newsPressoNews: NewsPressoNews?) {
        if (newsPressoNews == null) {
            return
        }
        // A null or empty title is shown as an empty string.
        itemView.findViewById<CustomFontTextView?>(R.id.tv_news_wrap_title)?.text = (newsPressoNews.nTitle?.takeIf { it.isNotEmpty() }) ?: ""
        if (newsPressoNews.nSlug != null && newsPressoNews.nSlug != "") {
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.text = newsPressoNews.nSlug
        } else {
            itemView.findViewById<CustomFontTextView?>(R.id.tv_slug)?.visibility = View.GONE
        }
        // A null photo count is shown as 0.
        itemView.findViewById<CustomFontTextView?>(R.id.tv_photo_count)?.text = (newsPressoNews.photoCount ?: 0).toString()
        // With no update time, the field is blanked rather than keeping text from a previous bind.
        itemView.findViewById<CustomFontTextView?>(R.id.tv_news_wrap_dd)?.text = newsPressoNews.nUpdatedDatetime?.let {
            DateUtils3.getTimeAgo(it)
        } ?: ""
        bindHighlights(newsPressoNews)
        itemView.findViewById<AppCompatImageView?>(R.id.iv_news_wrap_image)?.let {
            Glide.with(itemView.context).load(newsPressoNews.nLargeImage)
                .transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_india_today_ph_medium).into(it)
        }
        // The total is prefixed with a slash, so position 3 of 10 appears as 3 next to /10.
        itemView.findViewById<CustomFontTextView?>(R.id.tv_current_card_count)?.text = newsPressoNews.currentCardPosition
        itemView.findViewById<CustomFontTextView?>(R.id.tv_total_card_count)?.text = "/" + newsPressoNews.totalCardCount
    }

    companion object {

        /**
         * Width is passed as an AT_MOST limit and height as UNSPECIFIED, so each row measures to
         * the full height of its wrapped text. Heights accumulate, and the first row that pushes
         * the sum past the container height is dropped and ends the loop. No more than three rows
         * are added. For example, with 300 px free and rows of 120, 120 and 90, the third row
         * brings the sum to 330, so only two rows show. A container height of 0 adds no rows.
         */
        private fun addHighlightViews(highlightLayout: LinearLayout, holder: NewsStoryViewHolder, highlightsList: List<NewswrapHighlight>) {
            val availableHeight: Int = highlightLayout.height
            var usedHeight = 0
            var itemCount = 0

            for (highlight in highlightsList) {
                val itemLayout: RelativeLayout = LayoutInflater.from(holder.itemView.context).inflate(R.layout.news_wrap_highlight_text_layout, highlightLayout, false) as RelativeLayout
                itemCount++
                itemLayout.findViewById<TextView>(R.id.tv_highlight_text).text = highlight.hTitle

                itemLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        highlightLayout.width,
                        View.MeasureSpec.AT_MOST
                    ), View.MeasureSpec.UNSPECIFIED
                )
                usedHeight += itemLayout.measuredHeight
                if (usedHeight > availableHeight) {
                    // Stop once the highlights no longer fit
                    break
                }
                highlightLayout.addView(itemLayout)
                if (itemCount >= 3) break
            }
        }
    }
}
