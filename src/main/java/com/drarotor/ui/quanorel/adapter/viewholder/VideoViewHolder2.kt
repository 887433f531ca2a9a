/*
 * Binds one video row: thumbnail, category label, relative update time, trimmed duration, title
 * and bookmark icon, plus four click targets. Taps on the card, comment and share go to the
 * TopNewsView listener. For comment and share, the NVideo's id, title and share link are first
 * copied into a new TopNews with nType "videos". The bookmark icon toggles storage through
 * Bookmark's static helpers, and saveBookmark maps an NVideo onto a Bookmark. The click listeners
 * exist only after bind has run for the row.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.ui.quanorel.api.model.NVideo
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.topnews.TopNews

/**
 * Unlike the other holders here, this one extends RecyclerView.ViewHolder directly and binds an
 * NVideo rather than a ViewState.
 */
class VideoViewHolder2(itemView: View, val clickListener:TopNewsView) : RecyclerView.ViewHolder(itemView) {

    fun bind(nVideo: NVideo, isLast: Boolean) {
        with(itemView) {

            val newsthumbnail = findViewById<AppCompatImageView>(R.id.iv_news_image)
            val categoryTitle = findViewById<CustomFontTextView>(R.id.tv_category_title)
            val newsTitle = findViewById<CustomFontTextView>(R.id.tv_top_news_title)
            val date = findViewById<TextView>(R.id.tv_article_date)


            // Both branches set visibility because a recycled view may come from a row with the
            // other setting.
            if (isLast) {
                findViewById<View>(R.id.bottom_border).setVisibility(View.GONE)
            }else{
                findViewById<View>(R.id.bottom_border).setVisibility(View.VISIBLE)
            }

            if (!nVideo.nvLargeImage.isNull()) {
                Glide.with(context).load(nVideo.nvLargeImage).placeholder(R.drawable.ic_india_today_ph_medium).into(newsthumbnail)
            } else {
                Glide.with(context).clear(newsthumbnail)
                newsthumbnail.setImageResource(R.drawable.ic_india_today_ph_medium)
            }

            // A non-empty slug wins as the category label. pCategoryTitle is only used when the
            // slug is null or empty.
            val videoCategory = nVideo.nvSlug
            if (!videoCategory.isNullOrEmpty()){
                categoryTitle.text = videoCategory
            }else{
                // When both the slug and pCategoryTitle are null, the label is not written.
                if (!nVideo.pCategoryTitle.isNull()) {
                    categoryTitle.text = nVideo.pCategoryTitle
                }
            }

            val updatedDateTime = nVideo.nvUpdatedDatetime
            // A null or empty timestamp leaves the date view unchanged. Otherwise
            // DateUtils3.getTimeAgo formats it.
            if (!updatedDateTime.isNullOrEmpty()){
                date.text = DateUtils3.getTimeAgo(updatedDateTime)
            }

            if (!nVideo.nvDuration.isNull()) {
                var time = nVideo.nvDuration!!
                // The split assumes an H:M:S string. For example, 01:03:15 keeps its hour and is
                // shown unchanged.
                val list = time.split(":")
                // Drop a zero hour part, e.g. 00:03:15 becomes 03:15
                if (list[0].equals("00")) {
                    time = "${list[1]}:${list[2]}"
                }
                findViewById<CustomFontTextView>(R.id.tv_duration).text = time
            } else {
                findViewById<CustomFontTextView>(R.id.tv_duration).text = ""
            }

            if (!nVideo.nvTitle.isNull()) {
                newsTitle.text = nVideo.nvTitle
            } else {
                newsTitle.text = ""
            }

            // The bookmark state is read again on every bind, so a recycled row shows the icon for
            // this nvId.
            if (Bookmark.isBookmarked(context, nVideo.nvId)) {
                findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)

            } else {
                findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)

            }

            findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener { onCommentClicked(nVideo, this@VideoViewHolder2, it) }
            findViewById<ConstraintLayout>(R.id.cl_full_video).setOnClickListener { onVideoClicked(this@VideoViewHolder2, nVideo, it) }
            findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener { onBookmarkClicked(this@VideoViewHolder2, nVideo, it) }
            findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener { onShareClicked(nVideo, this@VideoViewHolder2, it) }
        }
    }
    private fun onVideoClicked(holder: VideoViewHolder2, nVideo: NVideo, it: View) {
        holder.clickListener.playVideoItem(nVideo)
    }
    /**
     * The TopNews passed to updateTopNews carries only the id, title, share link and type.
     */
    private fun onCommentClicked(nvideo: NVideo, holder: VideoViewHolder2, view: View) {
        val newsItem = TopNews()

        newsItem.nId = nvideo.nvId
        newsItem.nTitle = nvideo.nvTitle
        newsItem.nShareLink = nvideo.nvShareUrl
        newsItem.nType = "videos"
        holder.clickListener.updateTopNews(newsItem)
    }

    /**
     * Copies the NVideo fields into a Bookmark whose type is the R.string.videos text, then stores
     * it with Bookmark.addBookmark. pAnchorId receives nvDuration.
     */
    fun saveBookmark(nVideo: NVideo){
       val bookmark = Bookmark()
        bookmark.run {
            this.id = nVideo.nvId
            this.type = itemView.context.getString(R.string.videos)
            this.shareLink = nVideo.nvShareUrl
            this.title = nVideo.nvTitle
            this.shortDesc = nVideo.nvShortDesc
            this.commentCount = nVideo.nvCommentCount
            this.smallImage = nVideo.nvSmallImage
            this.largeImage = nVideo.nvLargeImage
            this.updatedDatetime = nVideo.nvUpdatedDatetime
            this.videoRatio = nVideo.nvRatio
            this.url = nVideo.nvDownloadUrl
            this.defaultPlayer = nVideo.nvIsJwplayer
            this.setPcategoryTitle(nVideo.pCategoryTitle)
            this.pAnchorId = nVideo.nvDuration
        }
        Bookmark.addBookmark(itemView.context, bookmark)
    }

    private fun onBookmarkClicked(holder: VideoViewHolder2, nVideo: NVideo, it: View) {
        // A bookmarked id is removed, its icon reset and a short toast shown. Otherwise
        // saveBookmark stores it and the icon turns active, with no toast.
        if (Bookmark.isBookmarked(holder.itemView.context, nVideo.nvId)) {
            Bookmark.removeBookmark(holder.itemView.context, nVideo.nvId)
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)
            Toast.makeText(holder.itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
        } else {
            holder.saveBookmark(nVideo)
            holder.itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)
        }
    }

    /**
     * Unlike onCommentClicked, this also copies the description, large image and category name
     * into the TopNews before passing it to showTopNews.
     */
    private fun onShareClicked(nVideo: NVideo, holder: VideoViewHolder2, view: View?) {
        val news = TopNews()
        news.nId = nVideo.nvId
        news.nTitle = nVideo.nvTitle
        news.nShareLink = nVideo.nvShareUrl
        news.nType = "videos"
        news.nDescription = nVideo.nvShortDesc
        news.nLargeImage = nVideo.nvLargeImage
        news.nPcategoryName = nVideo.pCategoryTitle
        holder.clickListener.showTopNews(news)
    }
}
