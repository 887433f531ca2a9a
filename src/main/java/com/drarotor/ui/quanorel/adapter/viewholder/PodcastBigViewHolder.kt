/*
 * Fills the large podcast card in the top news list from a PodcastBigImageViewState. bind looks up
 * the image, title and duration views inside itemView. It loads the large image with Glide or
 * shows a placeholder, and sets the card's root layout so a tap passes the news item to the
 * TopNewsView listener's shareNews. Any other ViewState leaves the views untouched.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanorel.state.PodcastBigImageViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

/**
 * Binds the big podcast card through TopNewsViewHolder using the layout of the PODCAST_BIG_IMAGE
 * view state.
 */
class PodcastBigViewHolder(itemView: View, inflater: LayoutInflater, parent: ViewGroup, val clickListener: TopNewsView) :
    TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.PODCAST_BIG_IMAGE.layoutRes) {


    override fun bind(topNewsVS: ViewState, position: Int) {
        // The type check also smart-casts topNewsVS. A holder bound with any other ViewState keeps
        // whatever it showed before.
        if (topNewsVS is PodcastBigImageViewState) {
            with(itemView) {
                val podcastImage = findViewById<ShapeableImageView>(R.id.iv_podcast_big_image)
                val podcastTitle = findViewById<CustomFontTextView>(R.id.tv_podcast_title)

                val topNews = topNewsVS.news
                // A null image, title or duration clears that view, so nothing from an earlier
                // item stays shown.
                if (!topNews.nLargeImage.isNull()) {
                    Glide.with(context).load(topNews.nLargeImage).placeholder(R.drawable.ic_india_today_ph_medium).into(podcastImage)
                } else {
                    // Clearing first cancels any Glide load still pending for this recycled view,
                    // which could otherwise finish later and replace the placeholder.
                    Glide.with(context).clear(podcastImage)
                    podcastImage.setImageResource(R.drawable.ic_india_today_ph_medium)
                }

                if (!topNews.nTitle.isNull()) {
                    podcastTitle.text = topNews.nTitle
                } else {
                    podcastTitle.text = ""
                }

                if (!topNews.podcastDuration.isNull()) {
                    findViewById<CustomFontTextView>(R.id.tv_podcast_duration).text = topNews.podcastDuration!!
                } else {
                    findViewById<CustomFontTextView>(R.id.tv_podcast_duration).text = ""
                }

                // The listener is replaced on every bind, so it captures the current topNewsVS
                // rather than one from an earlier position.
                findViewById<ConstraintLayout>(R.id.cl_big_podcast).setOnClickListener {
                    onPodcastClicked(this@PodcastBigViewHolder, topNewsVS, it)
                }
            }
        }
    }

    /**
     * The cast holds because this is only called from the listener that bind sets inside its type
     * check.
     */
    private fun onPodcastClicked(holder: PodcastBigViewHolder, topNewsVS: ViewState, view: View) {
        holder.clickListener.shareNews((topNewsVS as PodcastBigImageViewState).news)
    }

}
