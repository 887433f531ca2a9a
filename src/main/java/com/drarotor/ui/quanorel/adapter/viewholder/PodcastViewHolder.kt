/*
 * Binds a podcast row from a PodcastRightImageViewState by taking the image, title and duration
 * from the state's news item. Each of these falls back to a placeholder or empty text, so a
 * recycled row shows nothing from its previous item. A tap on the container passes the whole news
 * item to the listener's shareNews.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanorel.state.PodcastRightImageViewState
import app.quanorel.state.ViewState
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

class PodcastViewHolder(
    inflater: LayoutInflater, parent: ViewGroup,
    topNewsClickListener: TopNewsView
) : TopNewsViewHolder(
    inflater,
    parent, ViewState.ViewStateType.PODCAST_RIGHT_IMAGE.layoutRes
) {

    val topNewsClickListener: TopNewsView = topNewsClickListener

    override fun bind(topNewsVS: ViewState, position: Int) {
        when (topNewsVS) {
            is PodcastRightImageViewState -> {
                val rightImageContainer =
                    itemView.findViewById<ConstraintLayout>(R.id.cl_small_podcast)

                val podcastRightImage =
                    itemView.findViewById<ShapeableImageView>(R.id.iv_podcast_small_image)
                val podcastTitle = itemView.findViewById<CustomFontTextView>(R.id.tv_podcast_title)

                // Without an image URL, any pending load is cleared and the placeholder is shown.
                topNewsVS.news.nPodcastImage.isNull().let {
                    if (!it) {
                        // The placeholder stays visible while the image loads.
                        Glide.with(itemView.context).load(topNewsVS.news.nPodcastImage)
                            .placeholder(R.drawable.ic_india_today_ph_medium)
                            .into(podcastRightImage)
                    } else {
                        // Clearing first cancels any load still running for this view from an
                        // earlier bind, which could otherwise replace the placeholder when it
                        // finishes.
                        Glide.with(itemView.context).clear(podcastRightImage)
                        podcastRightImage.setImageResource(R.drawable.ic_india_today_ph_medium)
                    }
                }

                topNewsVS.news.nTitle.isNull().let {
                    if (!it) {
                        podcastTitle.text = topNewsVS.news.nTitle
                    } else {
                        // The title is emptied rather than left as is, since the reused view may
                        // still hold a previous item's title.
                        podcastTitle.text = ""
                    }
                }

                // The duration text is set when a duration is present; otherwise the view is
                // emptied.
                topNewsVS.news.podcastDuration.isNull().let {
                    if (!it) {
                        val podcastDuration =
                            itemView.findViewById<CustomFontTextView>(R.id.tv_podcast_duration)
                        // The non-null assertion relies on the isNull check above having returned
                        // false.
                        podcastDuration.text = topNewsVS.news.podcastDuration!!
                    } else {
                        itemView.findViewById<CustomFontTextView>(R.id.tv_podcast_duration).text = ""
                    }
                }

                rightImageContainer.setOnClickListener {
                    // Each bind replaces the listener, so a tap shares the news item from the
                    // latest bind.
                    topNewsClickListener.shareNews(topNewsVS.news)
                }

            }
        }
    }
}
