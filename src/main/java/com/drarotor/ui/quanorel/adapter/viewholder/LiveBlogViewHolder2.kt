/*
 * Binds one live-blog card from a LiveBlogViewState: a red heading, the title, a large image, a
 * blinking live indicator and a bookmark icon that reflects stored state. Each bind attaches four
 * click listeners that capture the current state. The private companion handlers turn those taps
 * into calls on the TopNewsView listener or into bookmark changes. Every handler casts the state
 * back to LiveBlogViewState without a check, which holds because they are registered only inside
 * the type check in bind.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import app.quanorel.state.LiveBlogViewState
import app.quanorel.state.ViewState

import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import com.drarotor.R
import com.drarotor.common.NewsMapper
import com.drarotor.common.isNull
import com.drarotor.common.startBlinkAnimation
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.TopNewsActions
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.vo.bookmark.Bookmark

class LiveBlogViewHolder2(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.LIVE_BLOG.layoutRes) {

    /**
     * Any state that is not a LiveBlogViewState is ignored, so the view keeps whatever it showed
     * before.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is LiveBlogViewState) {
            val liveBlogTitle = itemView.findViewById<CustomFontTextView>(R.id.tv_live_blog_home_heading)
            val liveBlogImage = itemView.findViewById<ShapeableImageView>(R.id.iv_live_blog_home)
            val liveBlogIndicator = itemView.findViewById<AppCompatImageView>(R.id.live_blog_indicator)
            // A null or empty heading falls back to the fixed text LIVE BLOG, so the red label is
            // never blank.
            if (!topNewsVS.heading.isNullOrEmpty()) {
                itemView.findViewById<CustomFontTextView>(R.id.tv_live_blog_title_red).text = topNewsVS.heading
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.tv_live_blog_title_red).text ="LIVE BLOG"
            }
            // When isNull is true, the title is cleared.
            // The image below shows the placeholder instead.
            if (!topNewsVS.title.isNull()) {
                liveBlogTitle.text = topNewsVS.title
            } else {
                liveBlogTitle.text = ""
            }
            if (!topNewsVS.largeImage.isNull()) {
                Glide.with(itemView.context)
                    .load(topNewsVS.largeImage)
                    .placeholder(R.drawable.ic_india_today_ph_medium)
                    .into(liveBlogImage)
            } else {
                // Clearing first cancels any load still pending from an earlier bind of this
                // recycled view, so a late image cannot replace the placeholder.
                Glide.with(itemView.context).clear(liveBlogImage)
                liveBlogImage.setImageResource(R.drawable.ic_india_today_ph_medium)
            }
            Glide.with(itemView.context).load(R.drawable.live_blog_new).into(liveBlogIndicator)
            liveBlogIndicator.startBlinkAnimation(liveBlogIndicator)
            // news must be non-null here, because !! throws otherwise. The icon reflects the
            // stored bookmark state on every bind.
            if (Bookmark.isBookmarked(itemView.context, topNewsVS.news!!.nId)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)
            }
            // Listeners are replaced on every bind and each lambda captures this bind's state, so
            // a recycled view acts on the item it now shows. Tapping iv_comment_article reaches
            // updateTopNews through onShareClick, and tapping iv_share_home_article reaches
            // showTopNews through onCommentClick.
            itemView.findViewById<ConstraintLayout>(R.id.cl_live_blog).setOnClickListener { onLiveBlogClick(topNewsVS, this, it) }
            itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener { onShareClick(this, topNewsVS, it) }
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener { onBookmarkClick(this, topNewsVS, it) }
            itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener { onCommentClick(this, topNewsVS, it) }
        }
    }

    /**
     * The handlers take the holder as a parameter, and each one runs only from a listener set in
     * bind.
     */
    companion object {
        /**
         * Opens a one-item list holding this news. Does nothing when news is null.
         */
        private fun onLiveBlogClick(topNewsVS: ViewState, holder: LiveBlogViewHolder2, view: View) {
            val newsList = ArrayList<News>()
            if ((topNewsVS as LiveBlogViewState).news != null) {
                newsList.add(topNewsVS.news!!)
                // The tapped news is passed both as the selected item and as the only entry of the
                // list.
                holder.topNewsClickListener.showNewsList(topNewsVS.news!!, newsList)
            }
        }

        private fun onShareClick(holder: LiveBlogViewHolder2, topNewsVS: ViewState, view: View) {
            // Maps the news with NewsMapper.toTopNews and passes it to updateTopNews; news must be
            // non-null, or !! throws.
            holder.topNewsClickListener.updateTopNews(NewsMapper.toTopNews((topNewsVS as LiveBlogViewState).news!!))
        }

        private fun onBookmarkClick(holder: LiveBlogViewHolder2, topNewsVS: ViewState, view: View) {
            // Toggles by the stored state read at tap time, not by the icon. Removing shows a
            // short toast. Adding stores the news through TopNewsActions.saveContent with the
            // bookmark_content label and shows no toast. In both cases the icon is swapped through
            // Glide right away.
            val bookmarked: Boolean = Bookmark.isBookmarked(holder.itemView.context, (topNewsVS as LiveBlogViewState).news!!.nId)
            if (bookmarked) {
                Bookmark.removeBookmark(holder.itemView.context, topNewsVS.news!!.nId)
                Glide.with(holder.itemView.context).load(R.drawable.ic_bookmark_new).into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
                Toast.makeText(holder.itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
            } else {
                TopNewsActions(holder.itemView.context, NewsMapper.toTopNews(topNewsVS.news!!)).saveContent(holder.itemView.context.getString(R.string.bookmark_content))
                Glide.with(holder.itemView.context).load(R.drawable.ic_bookmark_home_active).into(holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
            }
        }

        private fun onCommentClick(holder: LiveBlogViewHolder2, topNewsVS: ViewState, view: View) {
            holder.topNewsClickListener.showTopNews(NewsMapper.toTopNews((topNewsVS as LiveBlogViewState).news!!))
        }
    }
}
