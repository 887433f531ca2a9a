/*
 * Fills one video row: the Glide thumbnail, category, title, relative time, duration and bookmark
 * icon, and then wires the row's buttons. The comment and share buttons wrap the video's fields in
 * a TopNews of type "videos" and pass it to TopNewsView through updateTopNews or showTopNews. A
 * tap on the centre area calls playVideoItem, and the bookmark button adds or removes the stored
 * bookmark and swaps its icon. Every listener is replaced on each bind and captures that bind's
 * NVideo.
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
 * topNewsClickListener receives every user action from the row.
 */
class VideoViewHolder(itemView: View, val topNewsClickListener: TopNewsView) : RecyclerView.ViewHolder(itemView) {

    fun bind(nVideo: NVideo, isLast:Boolean) {

        val thumbnail = itemView.findViewById<AppCompatImageView>(R.id.iv_thumbnail_home_article)
        val category: TextView = itemView.findViewById<CustomFontTextView>(R.id.tv_category_home_article)
        val title = itemView.findViewById<CustomFontTextView>(R.id.tv_desc_home_article)
        val date = itemView.findViewById<TextView>(R.id.tv_date_home_article)
        // The border is set both ways because rows are recycled, so a former last row gets its
        // divider back.
        if(isLast) {
            itemView.findViewById<View>(R.id.bottom_border).visibility = View.GONE
        } else itemView.findViewById<View>(R.id.bottom_border).visibility = View.VISIBLE


        // Without a large image any pending load is cleared and the placeholder is shown.
        if (!nVideo.nvLargeImage.isNull()) {
            Glide.with(itemView.context)
                .load(nVideo.nvLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(thumbnail)
        } else {
            // clear cancels any Glide request still pending for this view, so an image loaded for
            // an earlier item cannot appear on this recycled row.
            Glide.with(itemView.context).clear(thumbnail)
            thumbnail.setImageResource(R.drawable.ic_india_today_ph_medium)
        }
        // The category prefers a non-empty nvSlug and falls back to pCategoryTitle.
        if (!nVideo.nvSlug.isNullOrEmpty()) {
            category.text = nVideo.nvSlug
        } else if (!nVideo.pCategoryTitle.isNull()) {
            category.text = nVideo.pCategoryTitle
        }

        if (!nVideo.nvTitle.isNull()) {
            title.text = nVideo.nvTitle
        } else {
            title.text = ""
        }

        if (!nVideo.nvUpdatedDatetime.isNullOrEmpty()) {
            // The date is set only when a timestamp is present, and the check above makes the !!
            // hold.
            date.text = DateUtils3.getTimeAgo(nVideo.nvUpdatedDatetime!!)
        }
        if (!nVideo.nvDuration.isNull()) {
            // Drop a leading "00" hour part from the duration
            val durationParts = nVideo.nvDuration!!.split(":")
            // Example: "00:03:25" becomes "03:25", while "01:03:25" is shown unchanged.
            val duration:String = if(durationParts[0] == "00"){
                durationParts[1] + ":" + durationParts[2]
            }else nVideo.nvDuration!!

            itemView.findViewById<CustomFontTextView>(R.id.tv_duration).text = duration
        } else {
            itemView.findViewById<CustomFontTextView>(R.id.tv_duration).text = ""
        }


        // The icon shows the bookmark state stored at bind time.
        if (Bookmark.isBookmarked(itemView.context, nVideo.nvId)) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)
        }
        // The comment button sends a minimal TopNews with id, title, share link and type.
        itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener {
            val topNews = TopNews()
            topNews.nId = nVideo.nvId
            topNews.nTitle = nVideo.nvTitle
            topNews.nShareLink = nVideo.nvShareUrl
            topNews.nType = "videos"
            topNewsClickListener.updateTopNews(topNews)
        }

        itemView.findViewById<ConstraintLayout>(R.id.cl_center_video).setOnClickListener {
            topNewsClickListener.playVideoItem(nVideo)

        }


        itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener {
            // Storage is checked again on each tap instead of using a cached flag, so the toggle
            // follows changes made since bind. Only removal shows a toast.
            if (Bookmark.isBookmarked(itemView.context, nVideo.nvId)) {
                Bookmark.removeBookmark(itemView.context, nVideo.nvId)
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)
                Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT)
                    .show()
            } else {

                saveBookmark(nVideo)
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)
            }
        }
        // Share sends more fields than the comment button: description, large image and category
        // as well.
        itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener {
            val topNews = TopNews()
            topNews.nId = nVideo.nvId
            topNews.nTitle = nVideo.nvTitle
            topNews.nShareLink = nVideo.nvShareUrl
            topNews.nType = "videos"
            topNews.nDescription = nVideo.nvShortDesc
            topNews.nLargeImage = nVideo.nvLargeImage
            topNews.nPcategoryName = nVideo.pCategoryTitle
            topNewsClickListener.showTopNews(topNews)
        }
    }

    /**
     * Copies the video's fields into a new Bookmark and stores it with Bookmark.addBookmark. The
     * caller in the click listener updates the icon.
     */
    fun saveBookmark(nVideo: NVideo){
        val bookmark = Bookmark()
        bookmark.id = nVideo.nvId
        // The type comes from a string resource, so it follows the device's current locale.
        bookmark.type = itemView.context.getString(R.string.videos)
        bookmark.shareLink = nVideo.nvShareUrl
        bookmark.title = nVideo.nvTitle
        bookmark.shortDesc = nVideo.nvShortDesc
        bookmark.commentCount = nVideo.nvCommentCount
        bookmark.smallImage = nVideo.nvSmallImage
        bookmark.largeImage = nVideo.nvLargeImage
        bookmark.updatedDatetime = nVideo.nvUpdatedDatetime
        bookmark.videoRatio = nVideo.nvRatio
        bookmark.url = nVideo.nvDownloadUrl
        bookmark.defaultPlayer = nVideo.nvIsJwplayer
        bookmark.pcategoryTitle = nVideo.pCategoryTitle
        // The duration is stored in pAnchorId.
        bookmark.pAnchorId = nVideo.nvDuration
        Bookmark.addBookmark(itemView.context, bookmark)
    }
}
