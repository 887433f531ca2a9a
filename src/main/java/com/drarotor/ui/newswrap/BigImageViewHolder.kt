/*
 * Shows one full-width image card and routes its taps to the card listener. The constructor wires
 * two click targets: an image tap reports the holder's position through onCardTap, and the
 * background view asks the listener to go back. bind loads the item's large image URL with Glide,
 * or a built-in drawable when the URL is null or empty, then logs a screen view. trackPremiumView
 * is a separate event, which NewsWrapAdapter calls when the card is attached to the window.
 */
package com.drarotor.ui.newswrap

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.drarotor.R
import com.drarotor.vo.newswrap.NewsPressoNews
import analytics.AnalyticsTracker

class BigImageViewHolder(itemView: View, private val clickListener: NewsPressoFragment.CardListener?)
    : RecyclerView.ViewHolder(itemView) {
    init {
        itemView.findViewById<ImageView>(R.id.iv_news_wrap_big_image)
            ?.setOnClickListener {
                // The position is read at tap time, so it follows list changes; it can be
                // RecyclerView.NO_POSITION (-1) when the holder is no longer bound.
                clickListener?.onCardTap(this.bindingAdapterPosition)
            }
    }

    init {
        itemView.findViewById<View>(R.id.v_bg_back)?.setOnClickListener {
            clickListener?.onBackRequested() // Notify the listener of the click event
        }
    }

    private fun trackPremiumCard() {
        val context = itemView.context
        // The screen view is logged only when the view's context is an Activity; otherwise nothing
        // is recorded.
        if (context is Activity) {
            AnalyticsTracker.logScreenView(context, "newspresso_premium_card")
        }
    }


    fun bind(news: NewsPressoNews?) {
        news?.apply {
            itemView.context?.let { context ->
                if (!nLargeImage.isNullOrEmpty()) {
                    Glide.with(context)
                        .load(nLargeImage)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.ic_india_today_ph_magazine)
                        .into(itemView.findViewById<ImageView>(R.id.iv_news_wrap_big_image))
                } else {
                    // Loading the fallback drawable through Glide also replaces any image this
                    // recycled holder showed for an earlier item.
                    Glide.with(context)
                        .load(R.drawable.ic_india_today_ph_medium)
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .placeholder(R.drawable.ic_india_today_ph_magazine)
                        .into(itemView.findViewById<ImageView>(R.id.iv_news_wrap_big_image))

                }
            }
            // This runs on every bind of a non-null item, so a rebound or recycled card logs the
            // screen view again.
            trackPremiumCard()
        }
    }

    fun trackPremiumView() {
        itemView.context?.let {
            AnalyticsTracker.logEvent(it, "NP_CARD_PREMIUM_VIEW", null)
        }
    }
}
