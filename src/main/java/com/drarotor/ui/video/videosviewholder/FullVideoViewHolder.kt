/*
 * Shows one VideoItem's primary video as a full-width card and handles taps on its card root,
 * comment, bookmark and share views. bind() keeps the primary video in a field that saveVideo and
 * onClick both read later, so a bind must come before any tap. Card, comment and share taps go to
 * the optional VideoActionListener. Bookmark taps toggle the stored bookmark here and update the
 * icon.
 */
package com.drarotor.ui.video.videosviewholder

import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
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
 * Every call to the nullable clickListener uses a safe call, so a null listener only drops the
 * forwarded taps. Bookmark handling still works.
 */
class FullVideoViewHolder(itemView: View, private val clickListener: VideoActionListener?) : BaseVideoViewHolder(itemView), View.OnClickListener {
    /**
     * Holds the last bound primary video. Bookmark handling reads it with non-null assertions, so
     * it must be set by then.
     */
    private var video: Video? = null
    private var listTitle: String? = null

    /**
     * Copies the current video into a Bookmark or SavedContent record and stores it. The branch is
     * chosen by a case-insensitive match of type against the bookmark_content or saved_content
     * string, and any other type stores nothing. The bookmark tap passes bookmark_content, so it
     * always adds a bookmark.
     */
    private fun saveVideo(type: String) {
        if (type.equals(itemView.context.getString(R.string.bookmark_content), true)) {
            val bookmark = Bookmark()
            bookmark.id = video!!.videoId
            // Records are tagged with the videos string so they can be told apart from other
            // content types.
            bookmark.type = itemView.context.getString(R.string.videos)
            bookmark.shareLink = video!!.vSharedUrl
            bookmark.title = video!!.videoTitle
            bookmark.shortDesc = video!!.videoShortDesc
            bookmark.commentCount = video!!.vCommentCount
            bookmark.smallImage = video!!.vSmallImage
            bookmark.largeImage = video!!.vLargeImage
            bookmark.updatedDatetime = video!!.vUpdatedDatetime
            bookmark.url = video!!.vDownloadUrl
            bookmark.defaultPlayer = video!!.vIsDefaultPlayer
            bookmark.pcategoryTitle = video!!.vSubcategoryTitle
            bookmark.pAnchorId = video!!.vDuration
            bookmark.videoRatio = video!!.vRatio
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
            // The started string here comes from the DraroTorApplication instance rather than from
            // itemView's context.
            content.setIsDownloaded(DraroTorApplication.getInstance().getString(R.string.started))
            content.anchorId = video!!.vDuration
            content.pcategoryTitle = video!!.vSubcategoryTitle
            content.videoRatio = video!!.vRatio
            SavedContent.saveContent(itemView.context, content)
        }
    }

    /**
     * Each field is written only when its source is non-null and non-empty. A view whose source is
     * missing keeps its previous content.
     */
    override fun bind(item: VideoItem) {
        video = item.primaryVideo
        listTitle = item.title
        if (!video?.vLargeImage.isNullOrEmpty()) {
            Glide.with(itemView.context).load(video?.vLargeImage).placeholder(R.drawable.ic_india_today_ph_medium)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_video_image))
        }
        // The category line prefers vSlug and falls back to vSubcategoryTitle. For example, slug
        // null with subcategory "World" shows "World". If both are missing, nothing is written.
        if (!video?.vSlug.isNullOrEmpty()) itemView.findViewById<CustomFontTextView>(R.id.tv_category_title).text =
            video?.vSlug else if (!video?.vSubcategoryTitle.isNullOrEmpty()) itemView.findViewById<CustomFontTextView>(
            R.id.tv_category_title
        ).text = video?.vSubcategoryTitle
        if (!video?.vUpdatedDatetime.isNullOrEmpty()) itemView.findViewById<CustomFontTextView>(R.id.tv_article_read_time).text =
            DateUtils3.getTimeAgo(
                video?.vUpdatedDatetime
            )
        if (!video?.vDuration.isNullOrEmpty()) itemView.findViewById<CustomFontTextView>(R.id.tv_duration).text =
            video?.vDuration.toString()
        if (!video?.videoTitle.isNullOrEmpty()) itemView.findViewById<CustomFontTextView>(
            R.id.tv_video_desc
        ).text = video?.videoTitle
        // The bookmark icon shows the stored state for this video id at bind time.
        if (Bookmark.isBookmarked(itemView.context, video?.videoId)) itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
            .setImageResource(R.drawable.ic_bookmark_home_active) else itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
            .setImageResource(R.drawable.ic_bookmark_new)
        // All four listeners point to this holder and are set again on each bind. onClick
        // separates them by view id.
        itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.cl_full_video).setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // With no connection, the toast appears only if isNetworkAvailable() also returns
            // false. In every other case the click does nothing.
            R.id.cl_full_video -> if (NetworkUtils.isNetworkAvailable(itemView.context)) {
                clickListener?.onVideoClick(video)
            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToastSafe(itemView.context, R.string.no_internet_connection)
            }
            // An existing bookmark is removed, the icon changes and a short toast is shown. A new
            // bookmark goes through saveVideo and only the icon changes.
            R.id.iv_bookmark_home_article -> if (Bookmark.isBookmarked(itemView.context, video!!.videoId)) {
                Bookmark.removeBookmark(itemView.context, video!!.videoId)
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark)
                Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
            } else {
                saveVideo(itemView.context.getString(R.string.bookmark_content))
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_active)
            }
            // Comment and share taps pass along the stored video unchanged, which may be null.
            R.id.iv_comment_article -> clickListener?.onVideoComment(video)
            R.id.iv_share_home_article -> clickListener?.onVideoShare(video)
        }
    }
}
