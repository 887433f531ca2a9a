package com.drarotor.ui.newswrap

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.newswrap.NewsPressoNews
import analytics.AnalyticsTracker

/**
 * Closing card. Its CTA and background both request navigation back.
 */
class LastCardViewHolder(itemView: View, private val clickListener: NewsPressoFragment.CardListener?) :
    RecyclerView.ViewHolder(itemView) {

    init {
        // Set a click listener for the "Back to Home Page" view
        itemView.findViewById<CustomFontTextView>(R.id.tv_newspresso_back_to_home_page).setOnClickListener {
            AnalyticsTracker.logEvent(itemView.context, "NP_CARD_LAST_CARD_CTA", null)

            clickListener?.onBackRequested() // Notify the listener of the click event
        }

            itemView.findViewById<View>(R.id.v_bg_back)?.setOnClickListener {
                clickListener?.onBackRequested() // Notify the listener of the click event
            }
        }

    fun bind(news: NewsPressoNews?) {
        // A null or empty field leaves its view unchanged, keeping the layout default or a value
        // from an earlier bind.
        news?.apply {
            // Check if the logo URL is not empty
            val logoUrl = if (nLargeImage.isNullOrEmpty()) null else nLargeImage
            if (logoUrl != null) {
                Glide.with(itemView.context).load(logoUrl)
                    .into(itemView.findViewById<AppCompatImageView>(R.id.iv_newspresso_logo))
            }

            // Check if the title is not empty
            val title = if (nTitle.isNullOrEmpty()) null else nTitle
            if (title != null) {
                itemView.findViewById<TextView>(R.id.tv_newspresso_last_card_title)?.text = title
            }
            // The CTA label replaces the layout text only when it is non-empty.
            getNCTAtext()?.takeIf { it.isNotEmpty() }?.let { ctaText ->
                itemView.findViewById<TextView>(R.id.tv_newspresso_back_to_home_page)?.text = ctaText
            }
        }
    }

    fun trackLastCardView() {
        itemView.context?.let {
            AnalyticsTracker.logEvent(it, "NP_CARD_LAST_CARD_VIEW", null)
        }
    }
}
