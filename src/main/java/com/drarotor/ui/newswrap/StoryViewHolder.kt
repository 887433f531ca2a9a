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
 * Standard story card with title, slug, date, image, up to three highlights and a card counter
 * such as "3" + "/10".
 */
class StoryViewHolder(
    itemView: View,
    private val clickListener: NewsPressoFragment.CardListener?
) : RecyclerView.ViewHolder(itemView) {

    init {
        itemView.findViewById<ConstraintLayout>(R.id.cl_story)?.setOnClickListener {
            // The card body and "read more" both send the tap-time adapter position. It is
            // NO_POSITION (-1) if the holder is unbound.
            clickListener?.onCardClick(bindingAdapterPosition) // Notify the listener of the click event
        }
        itemView.findViewById<CustomFontTextView>(R.id.tv_read_more)?.setOnClickListener {
            clickListener?.onCardClick(bindingAdapterPosition)
        }
    }

    init {
        itemView.findViewById<View>(R.id.v_bg_back)?.setOnClickListener {
            clickListener?.onBackRequested() // Notify the listener of the click event
        }
    }

    init {
        itemView.findViewById<AppCompatImageView>(R.id.iv_share)?.setOnClickListener {
            clickListener?.onCardShare(bindingAdapterPosition) // Notify the listener of the click event
        }
    }

    /**
     * Both steps are posted so they run after layout, once highLayout has a real height. The posts
     * run in order, so the clear comes first. The clear is posted even for an empty list so
     * highlights from an earlier bind are removed.
     */
    private fun bindHighlights(newsPressoNews: NewsPressoNews) {

        val highLayout = itemView.findViewById<LinearLayout>(R.id.news_highlight_layout)

        highLayout.post {
            clearHighlights(highLayout)
        }

        newsPressoNews.nHighlight?.takeIf { it.isNotEmpty() }?.let { highlightsList ->
            highLayout.post {
                addHighlights(highLayout, this, highlightsList)
            }
        }
    }

    private fun clearHighlights(highLayout: LinearLayout) {
        highLayout.removeAllViews()
        highLayout.requestLayout()
    }

    /**
     * Adds at most the first three highlights and stops at the first one that doesn't fit.
     * Example: parent 300px, children 120px each gives 120, then 240, then 360 > 300, so two are
     * shown.
     */
    private fun addHighlights(
        highLayout: LinearLayout, holder: StoryViewHolder,
        highlightsList: List<NewswrapHighlight>
    ) {
        highLayout?.removeAllViews()

        // Retrieve the parent layout height
        val parentHeight = highLayout.height

        // **Keep track of the total height for the highlights added**
        var totalHeight = 0

        // Get the LayoutInflater from the context of the parent view
        val inflater = LayoutInflater.from(holder.itemView.context)

        // Add highlights to the parent layout until the height exceeds the parent height or all highlights are added
        highlightsList.forEachIndexed { index, newswrapHighlight ->
            if (index >= 3) return@forEachIndexed // Exclude items after 3

            val highlightView =
                inflater.inflate(R.layout.news_wrap_highlight_text_layout, highLayout, false) as RelativeLayout

            // Set highlight text
            val textView: TextView = highlightView.findViewById(R.id.tv_highlight_text)
            textView.text = newswrapHighlight.hTitle

            // Measure the height of the child view
            highlightView.measure(
                View.MeasureSpec.makeMeasureSpec(
                    highLayout.width,
                    View.MeasureSpec.AT_MOST
                ),
                View.MeasureSpec.UNSPECIFIED
            )

            // Get the measured height of the highlightView
            val childHeight = highlightView.measuredHeight

            // Check if adding this highlight would exceed the parent height
            if (totalHeight + childHeight > parentHeight) {
                // Returns from the whole function, so later shorter highlights are never tried. A
                // parent height of 0 shows none.
                return // **Break out of the loop** if height exceeds parent height
            }

            // Add the highlightView to the parent layout
            highLayout.addView(highlightView)

            // **Update totalHeight after adding the childHeight**
            totalHeight += childHeight
        }
    }

    /**
     * A null item leaves every view as it was.
     */
    fun bind(newsPressoNews: NewsPressoNews?) {
        newsPressoNews?.apply {

            // Set default empty string if the title is null
            itemView.findViewById<CustomFontTextView>(R.id.tv_news_wrap_title)?.text = nTitle.takeIf { !it.isNullOrEmpty() } ?: ""

            // The slug is hidden when null or empty.
            if (nSlug != null && nSlug != "") {
                itemView.findViewById<CustomFontTextView>(R.id.tv_slug)?.visibility = View.VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_slug)?.text = nSlug
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.tv_slug)?.visibility = View.GONE
            }
            // Set the date, using an empty string in case of null values
            itemView.findViewById<CustomFontTextView>(R.id.tv_news_wrap_dd)?.text =
                nUpdatedDatetime?.let { DateUtils3.formatDisplayDate(it) } ?: ""

            // Bind highlights
            bindHighlights(this)

            // Load the image using Glide with a crossfade transition
            itemView.findViewById<AppCompatImageView>(R.id.iv_news_wrap_image)?.apply {
                Glide.with(itemView.context)
                    .load(nLargeImage)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(R.drawable.ic_india_today_ph_medium)
                    .into(this)
            }

            // Set the current card count
            itemView.findViewById<CustomFontTextView>(R.id.tv_current_card_count)?.text =
                currentCardPosition

            // Set the total card count
            itemView.findViewById<CustomFontTextView>(R.id.tv_total_card_count)?.text =
                "/$totalCardCount"
        }
    }


}
