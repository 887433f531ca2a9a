/*
 * Shows a horizontal, swipeable row of movie reviews with a dot page indicator, and binds each
 * review card. On its first bind, MovieReviewViewHolder builds the layout manager, the private
 * TopNewsAdapter and the scroll and touch listeners. Later binds only swap the adapter's newsList
 * and refresh it. The scroll listener keeps the dots on the last fully visible card, and any touch
 * pauses auto-play through TopNewsView. TopNewsAdapter fills each card from a News item and routes
 * its taps to the same listener.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.quanorel.state.MovieReviewViewState
import app.quanorel.state.ViewState

import com.drarotor.R
import com.drarotor.dotview.InstaDotView
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.drarotor.common.NewsMapper
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.topnews.TopNewsActions
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.vo.bookmark.Bookmark

class MovieReviewViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.MOVIE_REVIEW.layoutRes) {
    /**
     * This is assigned only in the first-bind branch, which is also the branch that adds the
     * scroll listener reading it, so it is set before onScrolled can run.
     */
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * When true, bind leaves the dot count untouched; it starts false, and this holder never
     * changes it.
     */
    var indicatorHidden = false

    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is MovieReviewViewState) {
            val movieReviewRecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_movie_review)
            val dotView = itemView.findViewById<InstaDotView>(R.id.dotview)

            // Setup runs only on the first bind of this view. Later binds keep the existing
            // adapter and its listeners, so listeners are never added twice, and only swap the items.
            if (movieReviewRecyclerView.adapter == null) {
                layoutManager = LinearLayoutManager(
                    itemView.context, LinearLayoutManager.HORIZONTAL, false
                )
                movieReviewRecyclerView.layoutManager = layoutManager
                movieReviewRecyclerView.adapter = TopNewsAdapter(topNewsVS.dataList, topNewsClickListener)
                movieReviewRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // With cards 0 to 4 and card 2 fully shown, the dots mark page 2. While no
                        // card is fully visible the result is NO_POSITION, and the current page is
                        // kept.
                        val position = layoutManager.findLastCompletelyVisibleItemPosition()
                        if (position != RecyclerView.NO_POSITION) {
                            dotView.setCurrentPage(position)
                        }
                        super.onScrolled(recyclerView, dx, dy)
                    }
                })
                movieReviewRecyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
                    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                        // This runs for every touch that reaches the row, so any swipe or tap
                        // pauses auto-play. Returning false lets the RecyclerView handle the
                        // gesture itself.
                        topNewsClickListener.setAutoPlayPaused(true)
                        return false
                    }

                    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

                    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
                })
            } else {
                // The adapter set on the first bind is always a TopNewsAdapter, so this cast
                // holds. notifyDataSetChanged rebinds every card with the new list.
                val adapter = movieReviewRecyclerView.adapter as TopNewsAdapter
                adapter.newsList = topNewsVS.dataList
                adapter.notifyDataSetChanged()
            }
            // The page count equals the item count, for example 5 reviews give 5 dots. It is
            // set on every bind, but only if the indicator is not hidden.
            if (!indicatorHidden) {
                dotView.setNoOfPages(topNewsVS.dataList.size)
            }
        }
    }
}

/**
 * Adapter for the review row. newsList is a var so the outer holder can replace it, and every
 * lookup, including those in the click lambdas, reads it at that moment.
 */
private class TopNewsAdapter(dataList: List<News>, val clickListener: TopNewsView) :
    RecyclerView.Adapter<TopNewsAdapter.ReviewViewHolder>() {
    var newsList: List<News> = dataList
    override fun getItemCount(): Int {
        return newsList.size
    }

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        // On a missing image, clearing first cancels any load started for an earlier item in this
        // recycled holder before the placeholder is set.
        if (!newsList[position].nLargeImage.isNull()) {
            Glide.with(holder.itemView.context).load(newsList[position].nLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(holder.imageView)
        } else {
            Glide.with(holder.itemView.context).clear(holder.imageView)
            holder.imageView.setImageResource(R.drawable.ic_india_today_ph_medium)
        }
        // A non-empty slug wins over the parent category name. If both are missing, the text is
        // cleared.
        if (!newsList[position].nSlug.isNullOrEmpty()) {
            holder.slugView.text = newsList[position].nSlug
        } else if (!newsList[position].nPcategoryName.isNull()) {
            holder.slugView.text = newsList[position].nPcategoryName
        } else {
            holder.slugView.text = ""
        }
        if (!newsList[position].nTitle.isNull()) {
            holder.titleView.text = newsList[position].nTitle
        } else {
            holder.titleView.text = ""
        }
        // nRating must be non-null, because the cast to String throws on null. A non-empty value
        // must also parse as a float, or toFloat throws. An empty rating shows zero stars.
        if ((newsList[position].nRating as String).isEmpty()) {
            holder.ratingBar.rating = 0.0F
        } else {
            // Half-star ratings each get their own step size
            when (newsList[position].nRating!!.toFloat()) {
                1.5F -> {
                    holder.ratingBar.stepSize = 0.6F
                }
                2.5F -> {
                    holder.ratingBar.stepSize = 0.04F
                }
                3.5F -> {
                    holder.ratingBar.stepSize = 0.4F
                }
                4.5F -> {
                    holder.ratingBar.stepSize = 0.3F
                }
                else -> {
                    // Whole ratings fall here, so a rating of 4 gives step 0.5 and rating 4.0.
                    // Every non-empty rating sets the step size before the rating, so the rating
                    // is applied with this item's step.
                    holder.ratingBar.stepSize = 0.5F
                }
            }
            // A 2.5 rating is drawn as 2.35
            if (newsList[position].nRating!!.toFloat() == 2.5F) {
                holder.ratingBar.rating = 2.35F
            } else
                holder.ratingBar.rating = newsList[position].nRating!!.toFloat()
        }
        // Shows the update time as DateUtils3.getTimeAgo text. A null or empty value clears the
        // field, so a recycled card never keeps an earlier item's time.
        if (!newsList[position].nUpdatedDatetime.isNullOrEmpty()) {
            holder.dateView.text = DateUtils3.getTimeAgo(newsList[position].nUpdatedDatetime!!)
        } else {
            holder.dateView.text = ""
        }
        // Shows the text Released - followed by the value. When the value is missing the view is
        // set to GONE rather than cleared, so it takes no space.
        if (!newsList[position].nReleased.isNull()) {
            holder.releasedView.visibility = View.VISIBLE
            holder.releasedView.text = "Released - ${newsList[position].nReleased}"
        } else
            holder.releasedView.visibility = View.GONE

        if (Bookmark.isBookmarked(holder.itemView.context, newsList[position].nId)) {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                .setImageResource(R.drawable.ic_bookmark_home_active)
        } else {
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                .setImageResource(R.drawable.ic_bookmark_new)
        }
        // Listeners are set again on each bind and capture this position; newsList itself is read
        // only when a tap happens.
        bindItemClicks(holder, position)
    }

    /**
     * attachToRoot is false because the RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        val itemView: View =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_reviews, parent, false)
        return ReviewViewHolder(itemView)
    }

    /**
     * Looks up these views once per created holder so that each bind reuses them. The bookmark,
     * comment, share and background views are still found on every bind.
     */
    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val imageView: ShapeableImageView = itemView.findViewById(R.id.iv_review_image)
        val slugView: CustomFontTextView = itemView.findViewById(R.id.tv_item_news_list_category)
        val titleView: CustomFontTextView = itemView.findViewById(R.id.tv_desc)
        val releasedView: TextView = itemView.findViewById(R.id.tv_home_article_date)
        val ratingBar: RatingBar = itemView.findViewById(R.id.rb_average_rateing)
        val dateView: TextView = itemView.findViewById(R.id.tv_date)
    }

    /**
     * Wires four targets. The comment icon calls updateTopNews, the share icon calls showTopNews,
     * and the card background calls showNewsList with the tapped item and the whole current list.
     * The bookmark icon toggles by the stored state at tap time: removing shows a toast, adding
     * saves through TopNewsActions.saveContent, and either way the icon is swapped at once.
     */
    private fun bindItemClicks(holder: ReviewViewHolder, position: Int) {
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener { clickListener.updateTopNews(NewsMapper.toTopNews(newsList[position])) }
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener {
            if (Bookmark.isBookmarked(holder.itemView.context, newsList[position].nId)) {
                Bookmark.removeBookmark(holder.itemView.context, newsList[position].nId)
                Glide.with(holder.itemView.context).load(R.drawable.ic_bookmark_new)
                    .into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
                Toast.makeText(holder.itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
            } else {
                TopNewsActions(
                    holder.itemView.context,
                    NewsMapper.toTopNews(newsList[position])
                ).saveContent(holder.itemView.context.getString(R.string.bookmark_content))
                Glide.with(holder.itemView.context).load(R.drawable.ic_bookmark_home_active).into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
            }
        }
        holder.itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener {
            clickListener.showTopNews(NewsMapper.toTopNews(newsList[position]))
        }
        holder.itemView.findViewById<LinearLayout>(R.id.v_bg).setOnClickListener {
            clickListener.showNewsList(newsList[position], newsList)
        }
    }
}
