/*
 * Binds one program entry from a list item into a center-video card and responds to taps on the
 * card and on its comment, share and bookmark icons. bindItem stores the item's details in
 * currentProgram, fills the image and texts, sets the bookmark icon from the stored bookmark
 * state, and registers this holder as the click listener on four views. onClick reads
 * currentProgram later, so bindItem must run before any tap is handled. Card, comment and share
 * taps go to the optional ProgramClickListener, while bookmark taps are handled here by toggling
 * the stored bookmark through Bookmark and saveContent.
 */
package com.drarotor.ui.programlist.programsviewholder

import android.view.View
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout

import com.bumptech.glide.Glide
import com.drarotor.R
import com.drarotor.ui.programlist.ProgramClickListener
import com.drarotor.ui.programlist.ProgramListItem
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.util.DialogUtils
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.program.ProgramPhotoListDetails
import com.drarotor.vo.savedcontent.SavedContent

/**
 * The listener may be null. The card tap copes with that through a safe call, but the comment and
 * share taps assert it is non-null.
 */
class ProgramCenterVideoViewHolder(
    itemView: View,
    private val programClickListener: ProgramClickListener?
) :
    ProgramViewHolder(itemView), View.OnClickListener {

    /**
     * Details of the most recently bound item, replaced on every bindItem so that taps act on the
     * item the holder now shows.
     */
    private var currentProgram: ProgramPhotoListDetails? = null
    private var sectionTitle: String? = null
    /**
     * Each view is written only when its source value is non-empty, so a null or empty value
     * leaves the view showing what it had before. Text and icon lookups use safe calls, so a view
     * id missing from the layout is skipped.
     */
    override fun bindItem(item: ProgramListItem) {

        currentProgram = item.details
        sectionTitle = item.label
        if (!currentProgram?.pLargeImage.isNullOrEmpty()) {
            // Glide shows the placeholder drawable until the large image has loaded into the video
            // image view.
            Glide.with(itemView.context)
                .load(currentProgram?.pLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium)
                .into(itemView.findViewById<AppCompatImageView>(R.id.iv_video_image))
        }

        if (!currentProgram?.pSubcategoryTitle.isNullOrEmpty()) {
            itemView.findViewById<CustomFontTextView>(R.id.tv_category_title)?.apply {
                text = currentProgram?.pSubcategoryTitle
            }
        }

        if (!currentProgram?.pUpdatedDatetime.isNullOrEmpty()) {
            itemView.findViewById<CustomFontTextView>(R.id.tv_article_read_time)?.apply {
                // The raw update timestamp is converted by DateUtils3.getTimeAgo into a
                // relative-time string before display.
                text = currentProgram?.pUpdatedDatetime?.let { DateUtils3.getTimeAgo(it) }
            }
        }
        if (!currentProgram?.pDuration.isNullOrEmpty()) {
            // toString runs only after the emptiness check, so a value such as "05:30" is shown as
            // is and null never reaches it.
            val duration = currentProgram?.pDuration.toString()
            itemView.findViewById<CustomFontTextView>(R.id.tv_duration)?.text = duration
        }

        if (!currentProgram?.pTitle.isNullOrEmpty()) {
            itemView.findViewById<CustomFontTextView>(R.id.tv_video_desc)?.apply {
                text = currentProgram?.pTitle
            }
        }

        // The icon is recomputed on every bind from whether this program's id is stored as a
        // bookmark, so a reused holder shows the right state.
        if (Bookmark.isBookmarked(itemView.context, currentProgram?.pId)) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)?.setImageResource(R.drawable.ic_bookmark_home_active)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)?.setImageResource(R.drawable.ic_bookmark_new)
        }

        // All four views share this holder as their listener, and onClick tells them apart by view
        // id.
        itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article)?.setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.cl_center_video)?.setOnClickListener (this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)?.setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article)?.setOnClickListener(this)
    }

    /**
     * Dispatches on the tapped view's id. Ids other than the four handled below fall through and
     * do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            // The no-connection toast appears only when both isNetworkAvailable checks report no
            // connection. If the first is false but the second is true, the tap does nothing.
            R.id.cl_center_video -> {
                // The video opens only with a connection; otherwise a notice is shown
                if (NetworkUtils.isNetworkAvailable(itemView.context)) {
                    // currentProgram is forwarded unchanged, so the listener receives null if the
                    // bound item had no details.
                    programClickListener?.onVideoClick(currentProgram)
                } else if (!NetworkUtils.isNetworkAvailable()) DialogUtils.showIntToastSafe(
                    itemView.context,
                    R.string.no_internet_connection
                )
            }
            // Because of the !! here, programClickListener must be non-null whenever this icon is
            // tapped. The current program is passed to onVideoBookmark.
            R.id.iv_comment_article -> {
                programClickListener!!.onVideoBookmark(currentProgram)
            }
            R.id.iv_share_home_article -> {
                programClickListener!!.onVideoShare(currentProgram)
            }
            R.id.iv_bookmark_home_article -> {
                // Toggles the bookmark. A stored one is removed and a toast confirms it; otherwise
                // a new one is built from currentProgram and stored. Both branches change the icon
                // directly instead of rebinding, and currentProgram must be non-null.
                if (Bookmark.isBookmarked(itemView.context, currentProgram!!.pId)) {
                    Bookmark.removeBookmark(itemView.context, currentProgram!!.pId)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)?.setImageResource(R.drawable.ic_bookmark)
                    Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    // Passing the bookmark_content string selects the Bookmark branch of
                    // saveContent.
                    val from = itemView.context.getString(R.string.bookmark_content)
                    saveContent(from)
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)?.setImageResource(R.drawable.ic_bookmark_active)
                }
            }
        }
    }

    /**
     * Picks what to store by comparing from, ignoring case, against two string resources:
     * bookmark_content builds a Bookmark and saved_content builds a SavedContent. Any other value
     * stores nothing. Every field is copied from currentProgram, which must be non-null.
     */
    private fun saveContent(from: String) {
        if (from.equals(itemView.context.getString(R.string.bookmark_content), true)) {
            val bookmark = Bookmark().apply {
                id = (currentProgram!!.pId)
                // The type is the localized videos string resource rather than a value taken from
                // the program.
                type = itemView.context.getString(R.string.videos)
                shareLink = (currentProgram!!.pShareUrl)
                title = (currentProgram!!.pTitle)
                shortDesc = (currentProgram!!.pShortDesc)
                commentCount = (currentProgram!!.pCommentCount)
                smallImage = (currentProgram!!.pSmallImage)
                largeImage = (currentProgram!!.pLargeImage)
                updatedDatetime = (currentProgram!!.pUpdatedDatetime)
                url = (currentProgram!!.pDownloadUrl)
                defaultPlayer = (currentProgram!!.pIsDefaultPlayer)
                pcategoryTitle = (currentProgram!!.pSubcategoryTitle)
                videoRatio = (currentProgram!!.pRatio)
                pAnchorId = (currentProgram!!.pDuration)
            }
            Bookmark.addBookmark(itemView.context, bookmark)
        } else if (from.equals(itemView.context.getString(R.string.saved_content), true)) {
            val savedContent = SavedContent().apply {
                id = (currentProgram!!.pId)
                type = itemView.context.getString(R.string.videos)
                shareLink = (currentProgram!!.pShareUrl)
                title = (currentProgram!!.pTitle)
                shortDesc = (currentProgram!!.pShortDesc)
                commentCount = (currentProgram!!.pCommentCount)
                smallImage = (currentProgram!!.pSmallImage)
                largeImage = (currentProgram!!.pLargeImage)
                downloadUrl = (currentProgram!!.pDownloadUrl)
                updatedDatetime = (currentProgram!!.pUpdatedDatetime)
                // A saved entry starts with its download state set to the started string resource.
                isDownloaded = (itemView.context.getString(R.string.started))
                videoRatio = (currentProgram!!.pRatio)
                anchorId = (currentProgram!!.pDuration)
                pcategoryTitle = (currentProgram!!.pSubcategoryTitle)
            }
            SavedContent.saveContent(itemView.context, savedContent)

        }
    }
}
