/*
 * Binds a lead news card. It fills the image, type badge, slug, date, rating, title and bookmark
 * state from a BigImageNewsViewState, and sends taps on the card, comment, bookmark and share
 * icons to the TopNewsView callbacks. bind must run first, because it stores the item and the
 * views that startVideo, releasePlayer and the click handlers read later. startVideo attaches the
 * given ExoPlayer to the player view and plays the thumbnail video muted and looping. A
 * Player.Listener then swaps the image for the player once playback is ready, and releasePlayer
 * reverses that swap and detaches the player.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.BackgroundColorSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.quanorel.state.BigImageNewsViewState
import app.quanorel.state.ViewState
import analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.drarotor.R
import com.drarotor.common.NewsMapper
import com.drarotor.common.isNull
import com.drarotor.common.startBlinkAnimation
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.topnews.TopNewsActions
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.DateUtils3
import com.drarotor.vo.bookmark.Bookmark

/**
 * Card for a lead news item with a large image. When the item has a thumbnail video and a player
 * is given, it plays that video muted in place of the image.
 */
class BigImageNewsViewHolder2(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView,
    private val exoPlayer: ExoPlayer?,
    private val cacheDataSource: CacheDataSource.Factory?
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.BIG_IMAGE_NEWS.layoutRes), View.OnClickListener {

    /**
     * Set by bind and read later by the click handlers, the title spans and the video methods. It
     * stays null until the first bind with a BigImageNewsViewState.
     */
    private var item: BigImageNewsViewState? = null
    /**
     * Stored by bind so startVideo, releasePlayer and the ready listener can toggle it without
     * looking it up again.
     */
    private var playerView: StyledPlayerView? = null
    /**
     * Readable from outside but set only by bind. It is hidden while the video shows and shown
     * again by releasePlayer.
     */
    var bigImageView: AppCompatImageView? = null
        private set
    private var ivTypeIconView: View? = null
    /**
     * Carries the delayed view swap. Its pending posts are cleared in bind and releasePlayer, so a
     * swap queued for an earlier item cannot fire on a rebound or released card.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Added to the player in startVideo and removed in bind and releasePlayer, so only a card that
     * is currently started reacts to state changes.
     */
    private val playerListener = object : Player.Listener {

        // Hides the image and type badge with INVISIBLE rather than GONE, so the card keeps its
        // layout size while the player view takes their place.
        private fun showPlayerViews(it: BigImageNewsViewHolder2) {
            it.playerView?.visibility = View.VISIBLE
            it.bigImageView?.visibility = View.INVISIBLE
            it.ivTypeIconView?.visibility = View.INVISIBLE
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            // Swap the still image for the player shortly after playback is ready
            if (playbackState == Player.STATE_READY) mainHandler.postDelayed({ showPlayerViews(this@BigImageNewsViewHolder2) }, 400)
            super.onPlaybackStateChanged(playbackState)
        }
    }

    /**
     * Ignores any view state that is not a BigImageNewsViewState, leaving item and the views as
     * they were. Most branches below set visibility both ways, because a recycled card may still
     * show the state of its previous item.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS !is BigImageNewsViewState) return
        item = topNewsVS
        val ivBigImage = itemView.findViewById<AppCompatImageView>(R.id.iv_home_big_image)
        val ivTypeIcon = itemView.findViewById<AppCompatImageView>(R.id.iv_type_icon)
        ivTypeIconView = itemView.findViewById(R.id.iv_type_icon)
        val ivLiveBlogIndicator = itemView.findViewById<AppCompatImageView>(R.id.iv_live_blog_indicator)
        val tvSlugName = itemView.findViewById<CustomFontTextView>(R.id.tv_slug_name_x)
        val tvDescription = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)
        val tvDateTime = itemView.findViewById<TextView>(R.id.tv_date_time)
        playerView = itemView.findViewById(R.id.pv_player_view)
        bigImageView = itemView.findViewById(R.id.iv_home_big_image)
        // The last card hides its bottom border and shows the extra spacing instead, and every
        // other card gets the reverse.
        if(topNewsVS.isLastItem){
            itemView.findViewById<View>(R.id.bottom_border).visibility = View.GONE
            itemView.findViewById<View>(R.id.topStorySpacing).visibility = View.VISIBLE
        }else{
            itemView.findViewById<View>(R.id.bottom_border).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.topStorySpacing).visibility = View.GONE
        }
        // Detaches the ready listener and cancels any pending swap left from an earlier bind,
        // before this card can be started again with startVideo.
        exoPlayer?.removeListener(playerListener)
        mainHandler.removeCallbacksAndMessages(null)

        // Magazine items, matched ignoring case, replace the category row with an author line
        // whose text is the author prefixed with "BY ".
        if(topNewsVS.topNewsType.equals("magazine", true)){
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_category).visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author).visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author).text = "BY ${topNewsVS.news.author}"
        }else{
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_category).visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author).visibility = View.GONE
        }

        // Picks the type badge from nType, compared ignoring case. The first matching branch wins,
        // and a type not listed falls to the last branch, which hides the badge, the info text and
        // the live indicator.
        if (topNewsVS.news.nType.isNull()) {
            ivTypeIconView?.visibility = View.GONE
            ivTypeIcon.visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE
            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("story", ignoreCase = true) && topNewsVS.news.nIsBlog.equals("1")) {
            ivTypeIconView?.visibility = View.VISIBLE

            // A live blog story shows the blinking indicator unless its slug is Highlights
            // (ignoring case). In both cases it gets the live blog badge.
            if(!topNewsVS.news.nSlug.equals("Highlights", true)){
                ivLiveBlogIndicator.visibility = View.VISIBLE
                Glide.with(itemView.context).load(R.drawable.ic_live_blog_blinker)
                    .into(ivLiveBlogIndicator)
                ivLiveBlogIndicator.startBlinkAnimation(ivLiveBlogIndicator)
            }else{
                ivLiveBlogIndicator.visibility = View.GONE
            }



            Glide.with(itemView.context).load(R.drawable.ic_live_blog_new).into(ivTypeIcon)
            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("photogallery", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE
            Glide.with(itemView.context).load(R.drawable.ic_photos_new).into(ivTypeIcon)
            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).also {
                it.visibility = View.VISIBLE
                // Counts only the photo list of the first nPhoto entry. For example, a first entry
                // holding 12 photos gives "12 Photos", and a missing list or entry gives "0
                // Photos".
                it.text = "${topNewsVS.news.nPhoto?.firstOrNull()?.photo?.size ?: 0} Photos"
            }
            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("visualstory", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE
            Glide.with(itemView.context).load(R.drawable.ic_visual_story_new).into(ivTypeIcon)
            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE
            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("podcast", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE
            Glide.with(itemView.context).load(R.drawable.ic_podcast_new).into(ivTypeIcon)
            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE
            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("videogallery", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE
            Glide.with(itemView.context).load(R.drawable.ic_video_new).into(ivTypeIcon)
            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).also {
                it.visibility = View.VISIBLE
                // Shows the duration of the first video in its string form, or empty text when
                // there is no video or no duration.
                it.text = topNewsVS.news.nVideo?.firstOrNull()?.nvDuration?.toString() ?: ""
            }
            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("external", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE

            // External items whose share link contains visualstories get the visual story badge,
            // and other external items get the interactives badge.
            if (topNewsVS.news.nShareLink?.contains("visualstories") == true) {
                Glide.with(itemView.context).load(R.drawable.ic_visual_story_new).into(ivTypeIcon)
            } else {
                Glide.with(itemView.context).load(R.drawable.ic_interactives).into(ivTypeIcon)
            }

            ivTypeIcon.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE

            ivLiveBlogIndicator.visibility = View.GONE
        } else if (topNewsVS.news.nType.equals("external", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE

            if (topNewsVS.news.nShareLink?.contains("visualstories") == true) {
                Glide.with(itemView.context).load(R.drawable.ic_visual_story_new).into(ivTypeIcon)
            } else {
                Glide.with(itemView.context).load(R.drawable.ic_interactives).into(ivTypeIcon)
            }

            ivTypeIcon.visibility = View.VISIBLE

            ivLiveBlogIndicator.visibility = View.GONE
        } else {
            ivTypeIconView?.visibility = View.GONE
            ivTypeIcon.visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility = View.GONE
            ivLiveBlogIndicator.visibility = View.GONE
        }
        // Shows the placeholder while the large image loads, and only the placeholder when there
        // is no image URL.
        if (!topNewsVS.news.nLargeImage.isNull()) {
            Glide.with(itemView.context).load(topNewsVS.news.nLargeImage)
                .placeholder(R.drawable.ic_india_today_ph_medium).into(ivBigImage)
        } else {
            Glide.with(itemView.context).load(R.drawable.ic_india_today_ph_medium).into(ivBigImage)
        }

        // A null or empty timestamp clears the text, so a recycled card never keeps the previous
        // item's time.
        if (!topNewsVS.news.nUpdatedDatetime.isNullOrEmpty()) {
            tvDateTime.text = DateUtils3.getTimeAgo(topNewsVS.news.nUpdatedDatetime!!)
        } else {
            tvDateTime.text = ""
        }

        // The rating row appears only when nRating is non-empty, and the value must be numeric
        // text because toFloat parses it. The release line reads "Released-" followed by the
        // formatted date, or stays empty when nReleased is missing.
        if (!topNewsVS.news.nRating.isNullOrEmpty()) {
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility = View.VISIBLE
            itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility = View.VISIBLE
            itemView.findViewById<AppCompatRatingBar>(R.id.rating_bar)?.rating = topNewsVS.news.nRating!!.toFloat()
            if (topNewsVS.news.nReleased.isNullOrEmpty()) {
                itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.text = ""
            } else {
                itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.text = "Released-".plus(DateUtils3.formatDisplayDate(topNewsVS.news.nReleased).orEmpty())
            }
        } else {
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility = View.GONE
            itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility = View.GONE
        }

        if (!topNewsVS.news.nTitle.isNull()) {
            var title = topNewsVS.news.nTitle
            val text = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)
            // Clears link handling first, since only buildTitleWithLink sets it again. Without
            // this, a plain title on a recycled view would keep the previous item's clickable
            // behaviour.
            text?.movementMethod = null

            // With an add-to-story title the text becomes "headline | extra". For example, "Rain
            // alert" and "Live map" give "Rain alert | Live map", which buildTitleWithLink splits
            // into two clickable parts.
            val spannableTitle: SpannableString? = if (!topNewsVS.news.addToStoryTitle.isNullOrEmpty()) {
                title = "$title | ${topNewsVS.news.addToStoryTitle}"
                buildTitleWithLink(title, topNewsVS.news.addToStoryLink.orEmpty())
            } else {
                null
            }

            // The spanned title is set as a spannable buffer so its click and colour spans stay
            // attached. Without a spanned title the plain headline is shown.
            if (spannableTitle != null) {
                tvDescription.setText(spannableTitle, TextView.BufferType.SPANNABLE)
            } else {
                tvDescription.text = title
            }
        } else {
            tvDescription.text = ""
        }

        // Prefers the slug, then the parent category name, else empty text.
        if (!topNewsVS.news.nSlug.isNullOrEmpty()) {
            tvSlugName.text = topNewsVS.news.nSlug
        } else if (!topNewsVS.news.nPcategoryName.isNull()) {
            tvSlugName.text = topNewsVS.news.nPcategoryName
        } else {
            tvSlugName.text = ""
        }

        // The bookmark icon reflects the stored state for this item's id each time the card is
        // bound.
        if (Bookmark.isBookmarked(itemView.context, item!!.news.nId)) {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_home_active)
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setImageResource(R.drawable.ic_bookmark_new)
        }
        // All four listeners point to this holder, and onClick tells them apart by view id.
        itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article).setOnClickListener(this)
        itemView.findViewById<ConstraintLayout>(R.id.cl_big_image).setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article).setOnClickListener(this)
        itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        if (v == null) return
        when (v.id) {
            // Opens the news list with this item and its sibling list. Nothing happens if no item
            // is bound.
            R.id.iv_comment_article -> {
                item?.news?.let { topNewsClickListener.showNewsList(it, item!!.newsList) }
            }

            // Toggles the bookmark. A saved item is removed, its icon is reset and a toast is
            // shown. An unsaved item is converted with NewsMapper and saved through
            // TopNewsActions, and its icon is set to active right away.
            R.id.iv_bookmark_home_article -> {
                if (Bookmark.isBookmarked(itemView.context, item?.news?.nId)) {
                    Bookmark.removeBookmark(itemView.context, item?.news?.nId)
                    Glide.with(itemView.context).load(R.drawable.ic_bookmark_new)
                        .into(itemView.findViewById(R.id.iv_bookmark_home_article))
                    Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT).show()
                } else {
                    TopNewsActions(
                        itemView.context,
                        item?.news?.let { NewsMapper.toTopNews(it) }
                    ).saveContent(itemView.context.getString(R.string.bookmark_content))
                    Glide.with(itemView.context).load(R.drawable.ic_bookmark_home_active).into(itemView.findViewById(R.id.iv_bookmark_home_article))
                }
            }

            // Each remaining branch converts the bound news with NewsMapper and passes the result
            // to the callback, or null when no item is bound.
            R.id.ic_video_and_share -> {
                topNewsClickListener.updateTopNews(item?.news?.let { NewsMapper.toTopNews(it) })
            }

            R.id.iv_share_home_article -> {
                topNewsClickListener.showTopNews(item?.news?.let { NewsMapper.toTopNews(it) })
            }
        }
    }

    /**
     * Returns null when no cache factory was supplied, and startVideo then sets the URL as a plain
     * media item.
     */
    private fun createMediaSource(url: String): ProgressiveMediaSource? {
        // Wraps the cache factory in a progressive source built from the URL as a media item.
        return cacheDataSource?.let {
            ProgressiveMediaSource.Factory(it)
                .createMediaSource(MediaItem.fromUri(url))
        }
    }

    /**
     * Builds the two-part title. The text before the last "|" opens the news list and is drawn
     * black. The text after it opens the add-to-story URL and is drawn in the add-to-story colour,
     * and neither part is underlined.
     */
    private fun buildTitleWithLink(title: String?, addToStoryUrl: String): SpannableString {
        val titleSpannable = SpannableString(title)
        // Worked example: "Rain alert | Live map" is 21 characters with "|" at 11. The headline
        // span covers 0 to 11 ("Rain alert " with its trailing space), and the link span covers 12
        // to 21 (" Live map"). Because the last "|" is used, a "|" inside the add-to-story title
        // moves the split into that title.
        val index = title?.lastIndexOf('|') ?: -1
        val clickableSpan = AddToStoryClickSpan(
            addToStoryUrl = addToStoryUrl,
            holder = this@BigImageNewsViewHolder2,
            spannable = titleSpannable,
            index = index,
            title = title
        )
        // Reads item when tapped, not when built, so it acts on whichever news is bound at tap
        // time.
        val headlineClickSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                item?.let { topNewsClickListener.showNewsList(it.news, item!!.newsList) }
            }

            @RequiresApi(Build.VERSION_CODES.Q)
            override fun updateDrawState(paint: TextPaint) {
                super.updateDrawState(paint)
                paint.isUnderlineText = false
            }
        }

        // LinkMovementMethod lets the TextView deliver taps to the click spans.
        val tvBigDesc = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)
        tvBigDesc.movementMethod = LinkMovementMethod.getInstance()
        if (title != null) {
            titleSpannable.setSpan(headlineClickSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleSpannable.setSpan(clickableSpan, index + 1, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            titleSpannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.black)),
                0,
                index,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            titleSpannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.add_to_story_color)),
                index + 1,
                title.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return titleSpannable
    }


    /**
     * Marks the tapped range with a background colour and sets the text again so the mark shows,
     * then removes the mark after 200 ms. The removal uses a new main-thread Handler rather than
     * mainHandler, so the callback clearing in bind does not cancel it.
     */
    private fun highlightSpan(spannable: SpannableString, start: Int, end: Int, textView: TextView) {
        val rippleSpan = BackgroundColorSpan(itemView.context.getColor(R.color.bg_party_grid))
        spannable.setSpan(rippleSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.setText(spannable)

        // Remove the highlight again after a short flash
        Handler(Looper.getMainLooper()).postDelayed({
            spannable.removeSpan(rippleSpan)
            textView.setText(spannable)
        }, 200)

    }

    /**
     * Click span for the add-to-story part of the title. It keeps the holder, the spannable and
     * the split index so it can flash the same range it covers.
     */
    class AddToStoryClickSpan(
        private val addToStoryUrl: String,
        private val holder: BigImageNewsViewHolder2,
        private val spannable: SpannableString,
        private val index: Int,
        private val title: String?
    ) : ClickableSpan() {

        /**
         * An empty URL makes the tap do nothing, though that part is still coloured. Otherwise the
         * range after "|" flashes, then the ADDONSTORY_TAP event is logged, then the URL is passed
         * to openExternalUrl.
         */
        override fun onClick(view: View) {
            if (addToStoryUrl.isNotEmpty()) {
                // Same range as the span set in buildTitleWithLink: one past the "|" up to the end
                // of the title.
                val start = index + 1
                val end = title?.length ?: 0
                val textView = holder.itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)
                holder.highlightSpan(spannable, start, end, textView)
                AnalyticsTracker.logEvent(holder.itemView.context, "ADDONSTORY_TAP", null)
                holder.topNewsClickListener.openExternalUrl(addToStoryUrl)
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        override fun updateDrawState(paint: TextPaint) {
            super.updateDrawState(paint)
            paint.isUnderlineText = false
        }
    }

    /**
     * False when no item is bound or when its thumbnail video URL is null or empty.
     */
    fun hasVideoThumbnail(): Boolean {
        return !item?.news?.thumbnailVideoUrl.isNullOrEmpty()
    }

    /**
     * Expects bind to have run. Without a thumbnail URL it only hides the player view and returns.
     */
    fun startVideo() {
        val videoUrl = item?.news?.thumbnailVideoUrl
        // Detaches any player before the check, so a card without video never keeps showing an
        // earlier surface.
        playerView?.player = null
        if (!hasVideoThumbnail()) {
            playerView?.visibility = View.INVISIBLE
            return
        }

        if (playerView?.player != exoPlayer) {
            playerView?.player = exoPlayer
        }

        // The listener is added before prepare so that the ready state reaches it and schedules
        // the 400 ms swap from image to player.
        exoPlayer?.addListener(playerListener)
        // The second argument resets the position, so each start plays from the beginning.
        videoUrl?.let {
            val source = createMediaSource(it)
            // Uses the cached source when a cache factory exists, else the bare URL as a media
            // item.
            if (source != null) exoPlayer?.setMediaSource(source, true)
            else exoPlayer?.setMediaItem(MediaItem.fromUri(it), true)
        }
        // Playback is muted and repeats until releasePlayer pauses it.
        exoPlayer?.volume = 0F
        exoPlayer?.repeatMode = Player.REPEAT_MODE_ALL
        exoPlayer?.prepare()
        exoPlayer?.play()
    }

    /**
     * Restores the still image. For video gallery items only, it also restores the type badge that
     * showPlayerViews had hidden.
     */
    fun releasePlayer() {
        playerView?.visibility = View.INVISIBLE
        bigImageView?.visibility = View.VISIBLE
        if (item?.news?.nType.equals("videogallery", ignoreCase = true)) {
            ivTypeIconView?.visibility = View.VISIBLE
        }
        itemView.findViewById<AppCompatImageView>(R.id.iv_home_big_image)?.visibility = View.VISIBLE
        // onRefreshRequested is called only when this holder was given a player.
        if (exoPlayer!=null){
            topNewsClickListener.onRefreshRequested()
        }
        // Detaches the listener and cancels a pending swap before pausing, so a late ready event
        // cannot show the player again after release.
        exoPlayer?.removeListener(playerListener)
        mainHandler.removeCallbacksAndMessages(null)
        exoPlayer?.pause()
        playerView?.player = null
    }

}
