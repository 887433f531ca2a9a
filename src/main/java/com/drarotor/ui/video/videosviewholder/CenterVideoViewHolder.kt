/*
 * Shows one VideoItem's primary video as a card in a video list and handles taps on the card,
 * comment, bookmark and share views. bind() stores the video in a field and sets this holder as
 * the click listener for those four views. onClick() then reads that same field, so bind must run
 * before any tap. Card, comment and share taps go to the optional VideoActionListener. Bookmark
 * taps are handled here: the video is added or removed through Bookmark and the icon is swapped.
 */
package com.drarotor.ui.video.videosviewholder

import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.video.VideoActionListener
import com.drarotor.ui.video.VideoItem
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.savedcontent.SavedContent
import com.drarotor.vo.videolist.Video

/**
 * The listener may be null. Every call to it uses a safe call, so a holder built without one still
 * binds and handles bookmark taps, but taps meant for the listener are dropped.
 */
class CenterVideoViewHolder(
    itemView: View,
    private val clickListener: VideoActionListener?
) : BaseVideoViewHolder(itemView), View.OnClickListener {

    /**
     * Set from item.primaryVideo in bind and read by saveVideo and onClick. It can be null. The
     * non-null assertions in saveVideo and in the bookmark branch of onClick need it to be set.
     */
    private var video: Video? = null
    private var listTitle: String? = null
    /**
     * Copies the current video into a record and stores it with Bookmark.addBookmark or
     * SavedContent.saveContent. The branch is chosen by a case-insensitive match of type against
     * the bookmark_content or saved_content string, and any other type stores nothing. onClick
     * passes the bookmark_content string itself, so a bookmark tap always takes the first branch.
     */
    private fun saveVideo(type: String) {
        if (type.equals(itemView.context.getString(R.string.bookmark_content), true)) {
            val bookmark = Bookmark()
            bookmark.id = video!!.videoId
            // Both kinds of record are tagged with the videos string as their type.
            bookmark.type = itemView.context.getString(R.string.videos)
            bookmark.shareLink = video!!.vSharedUrl
            bookmark.title = video!!.videoTitle
            bookmark.shortDesc = video!!.videoShortDesc
            bookmark.commentCount = video!!.vCommentCount
            bookmark.smallImage = video!!.vSmallImage
            bookmark.largeImage = video!!.vLargeImage
            bookmark.updatedDatetime = video!!.vUpdatedDatetime
            bookmark.videoRatio = video!!.vRatio
            bookmark.url = video!!.vDownloadUrl
            bookmark.defaultPlayer = video!!.vIsDefaultPlayer
            bookmark.pcategoryTitle = video!!.vSubcategoryTitle
            bookmark.pAnchorId = video!!.vDuration

            Bookmark.addBookmark(itemView.context, bookmark)
        } else if (type.equals(itemView.context.getString(R.string.saved_content), true)) {
            val content = SavedContent()
            content.id = video!!.videoId
            content.type = itemView.context.getString(R.string.videos)
            content.shareLink = video!!.vSharedUrl
            content.title = video!!.videoTitle
            content.shortDesc = video!!.videoShortDesc
            content.commentCount = video!!.vCommentCount
            content.smallImage = video!!.vSmallImage
            content.largeImage = video!!.vLargeImage
            content.downloadUrl = video!!.vDownloadUrl
            content.updatedDatetime = video!!.vUpdatedDatetime
            // A saved record starts with its downloaded state set to the started string.
            content.setIsDownloaded(itemView.context.getString(R.string.started))
            content.anchorId = video!!.vDuration
            content.pcategoryTitle = video!!.vSubcategoryTitle
            content.videoRatio = video!!.vRatio

            SavedContent.saveContent(itemView.context, content)
        }
    }

    /**
     * Fills the card from item.primaryVideo. Each text or image is set only when its source is
     * non-null and non-empty. Otherwise the view keeps whatever it already showed, which on a
     * reused view may be an earlier item's value.
     */
    override fun bind(item: VideoItem) {
        listTitle = item.title
        video = item.primaryVideo
        if (!video?.vLargeImage.isNullOrEmpty())
            Glide.with(itemView.context)
                .load(video?.vLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_video_image))
        // The category line prefers vSlug and falls back to vSubcategoryTitle. For example, an
        // empty slug with subcategory "Sports" shows "Sports". If both are empty, the line is left
        // untouched.
        if (!video?.vSlug.isNullOrEmpty()) {
            itemView.findViewById<CustomFontTextView>(R.id.tv_category_title).text =
                video?.vSlug
        } else if (!video?.vSubcategoryTitle.isNullOrEmpty())
            itemView.findViewById<CustomFontTextView>(R.id.tv_category_title).text =
                video?.vSubcategoryTitle

        // The update time is shown as a relative age produced by DateUtils3.getTimeAgo, not as the
        // raw string.
        if (!video?.vUpdatedDatetime.isNullOrEmpty())
            itemView.findViewById<CustomFontTextView>(R.id.tv_article_read_time).text =
                DateUtils3.getTimeAgo(video?.vUpdatedDatetime)
        if (!video?.vDuration.isNullOrEmpty())
            itemView.findViewById<CustomFontTextView>(R.id.tv_duration).text =
                video?.vDuration.toString()
        if (!video?.videoTitle.isNullOrEmpty())
            itemView.findViewById<CustomFontTextView>(R.id.tv_video_desc).text =
                video?.videoTitle
        // The icon shows the stored bookmark state at bind time, looked up by video id.
        if (Bookmark.isBookmarked(itemView.context, video?.videoId)) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                .setImageResource(R.drawable.ic_bookmark_home_active)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                .setImageResource(R.drawable.ic_bookmark_new)
        }
        // Listeners are set again on every bind, all pointing to this holder, so onClick tells the
        // views apart by view id.
        itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article)
            .setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.cl_center_video)
            .setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
            .setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article)
            .setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cl_center_video -> {
                // When not connected, the no-internet toast shows only if isNetworkAvailable() is
                // false. Otherwise nothing happens.
                if (NetworkUtils.isNetworkAvailable(itemView.context)) {
                    clickListener?.onVideoClick(video)
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    DialogUtils.showIntToastSafe(
                        itemView.context,
                        R.string.no_internet_connection
                    )
                }
            }
            // Toggles the stored bookmark. If the id is already bookmarked, it is removed, the
            // icon changes and a short toast confirms. Otherwise saveVideo stores it and the icon
            // switches to the active image without a toast.
            R.id.iv_bookmark_home_article -> {
                if (Bookmark.isBookmarked(itemView.context, video!!.videoId)) {
                    Bookmark.removeBookmark(itemView.context, video!!.videoId)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                        .setImageResource(R.drawable.ic_bookmark)
                    Toast.makeText(
                        itemView.context,
                        R.string.removed_bookmark,
                        Toast.LENGTH_SHORT
                    ).show()
                } else {
                    saveVideo(itemView.context.getString(R.string.bookmark_content))
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                        .setImageResource(R.drawable.ic_bookmark_active)
                }
            }
            // The comment and share taps pass along the stored video as it is, which may be null.
            R.id.iv_comment_article -> {
                clickListener?.onVideoComment(video)
            }
            R.id.iv_share_home_article -> {
                clickListener?.onVideoShare(video)
            }
        }
    }
}
