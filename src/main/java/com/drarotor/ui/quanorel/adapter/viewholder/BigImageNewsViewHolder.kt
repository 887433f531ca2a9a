/*
 * Binds one full-image news card in a list from a FullImageViewState and can play a muted, looping
 * video preview over its image. bind stores the state in newsItem, resets and fills every view for
 * that item, and wires the card's tap targets to onClick, which passes news, share, comment and
 * bookmark actions to TopNewsView. startPlayback attaches the ExoPlayer passed to the constructor
 * to this card's player view and loads the item's thumbnail video. PlayerListener waits for the
 * ready state and posts a delayed swap from image to video on showPlayerHandler; stopPlayback
 * cancels that swap and puts the image back. bind must run before startPlayback, because playback
 * reads newsItem and playerView, which bind sets.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.app.Activity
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
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout

import app.quanorel.state.FullImageViewState
import app.quanorel.state.ViewState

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
import analytics.AnalyticsTracker

/**
 * TopNewsViewHolder is given the inflater, parent and FULL_IMAGE layout resource, and every
 * findViewById here searches the resulting itemView. When exoPlayer is null, every playback call
 * does nothing; when cacheDataSource is null, videos load as plain media items.
 */
class BigImageNewsViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView,
    val activity: Activity,
    private val exoPlayer: ExoPlayer?,
    private val cacheDataSource: CacheDataSource.Factory?
) : TopNewsViewHolder(
    inflater, parent,
    ViewState.ViewStateType.FULL_IMAGE.layoutRes
), View.OnClickListener {
    /**
     * Null until the first bind. The click handlers, the title spans and the playback methods read
     * it at the moment they run, so they act on whatever item was bound last.
     */
    private var newsItem: FullImageViewState? = null
    /**
     * The setter is private, but other classes can read it. startPlayback, showPlayerView and
     * stopPlayback only change its visibility.
     */
    var bigImageView: AppCompatImageView? = null
        private set
    private var playerView: StyledPlayerView? = null
    /**
     * A single listener instance per holder, so that removeListener in bind and stopPlayback
     * removes the same object that startPlayback added.
     */
    private val playerListener = PlayerListener()
    /**
     * Used only for the delayed image-to-video swap, so clearing all of its callbacks cancels
     * exactly that pending swap.
     */
    private val showPlayerHandler = Handler(Looper.getMainLooper())

    /**
     * Only a FullImageViewState is handled, and any other ViewState leaves the holder untouched.
     * Holders are recycled, so each branch sets the visibility of every view it touches. Otherwise
     * a view shown for an earlier item would stay visible for this one.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is FullImageViewState) {
            newsItem = topNewsVS
            val bigImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_home_big_image)
            val actionImageView = itemView.findViewById<AppCompatImageView>(R.id.iv_btn_video)
            val newsTypeIndicator = itemView.findViewById<View>(R.id.tv_news_type_indicator)
            val liveBlogIndicator =
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
            val newTagTv = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_new_tag)
            val categoryHeading = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_category_heading)
            val newsTimeTv = itemView.findViewById<TextView>(R.id.tv_big_image_news_time)
            val descTv = itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)
            playerView = itemView.findViewById(R.id.pv_player_view)
            this.bigImageView = itemView.findViewById(R.id.iv_home_big_image)
            // The listener and any pending player swap are removed on every bind, so a recycled
            // holder stops reacting to playback events from its earlier item. startPlayback adds
            // the listener back.
            exoPlayer?.removeListener(playerListener)
            showPlayerHandler.removeCallbacksAndMessages(null)
            // The last card in the list drops its bottom border and shows extra spacing below it.
            if (topNewsVS.isLastItem) {
                itemView.findViewById<View>(R.id.bottom_border).setVisibility(View.GONE)
                itemView.findViewById<View>(R.id.topStorySpacing).setVisibility(View.VISIBLE)
            } else {
                itemView.findViewById<View>(R.id.bottom_border).setVisibility(View.VISIBLE)
                itemView.findViewById<View>(R.id.topStorySpacing).setVisibility(View.GONE)
            }
            // topNewsType is compared without regard to case. Magazine cards hide the category and
            // live indicator and show an author line, for example "BY" followed by the author.
            // Newslist cards use 22sp title text with no author line, and every other type uses
            // 28sp.
            if (topNewsVS.topNewsType.equals("magazine", ignoreCase = true)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.GONE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_category_heading)
                    .setVisibility(View.GONE)
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_author_highlight)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author)
                    .setText("BY " + topNewsVS.news.author)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc).setTextSize(22f)
            } else if (topNewsVS.topNewsType.equals("newslist", ignoreCase = true)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_category_heading)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author)
                    .setVisibility(View.GONE)
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_author_highlight)
                    .setVisibility(View.GONE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc).setTextSize(22f)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_category_heading)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author)
                    .setVisibility(View.GONE)
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_author_highlight)
                    .setVisibility(View.GONE)
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc).setTextSize(28f)
            }
            // The info text, play button and gradient are reset here first. The nType branches
            // below show the info text again only for photo and video galleries.
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).setVisibility(View.GONE)
            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).setText("")
            itemView.findViewById<AppCompatImageView>(R.id.iv_btn_play).setVisibility(View.GONE)
            itemView.findViewById<View>(R.id.thumb_gradient).setVisibility(View.GONE)
            // nType chooses the type icon shown in actionImageView. A type with no branch of its
            // own, or a missing nType, hides the icon. The indicator is then made INVISIBLE rather
            // than GONE, so it still takes up its space.
            if (!topNewsVS.news.nType.isNull()) {
                // A live blog is a story whose nIsBlog equals "1". Its indicator blinks unless the
                // slug is "Highlights", which hides the blinker but keeps the live blog icon.
                if (topNewsVS.news.nType.equals("story", ignoreCase = true)
                    && topNewsVS.news.nIsBlog.equals("1")
                ) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    if (!topNewsVS.news.nSlug.equals(
                            "Highlights",
                            ignoreCase = true
                        )
                    ) {
                        liveBlogIndicator.visibility = View.VISIBLE
                        Glide.with(
                            itemView.getContext()
                        )
                            .load(R.drawable.ic_live_blog_blinker)
                            .into(liveBlogIndicator)
                        liveBlogIndicator.startBlinkAnimation(liveBlogIndicator)
                    } else {
                        liveBlogIndicator.visibility = GONE
                    }
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_live_blog_new)
                        .into(actionImageView)
                    actionImageView.setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                        GONE
                } else if (topNewsVS.news.nType.equals("photogallery", ignoreCase = true)) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_photos_new)
                        .into(actionImageView)
                    actionImageView.setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).setText(
                        (topNewsVS
                            .news.nPhoto?.firstOrNull()?.photo?.size ?: 0).toString() + " Photos"
                    )
                    liveBlogIndicator.setVisibility(View.GONE)
                } else if (topNewsVS.news.nType.equals("visualstory", ignoreCase = true)) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_visual_story_new)
                        .into(actionImageView)
                    actionImageView.setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                        GONE
                    liveBlogIndicator.setVisibility(View.GONE)
                } else if (topNewsVS.news.nType.equals("podcast", ignoreCase = true)) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_podcast_new)
                        .into(actionImageView)
                    actionImageView.setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                        GONE
                    liveBlogIndicator.setVisibility(View.GONE)
                } else if (topNewsVS.news.nType.equals("videogallery", ignoreCase = true)) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    Glide.with(itemView.getContext())
                        .load(R.drawable.ic_video_new)
                        .into(actionImageView)
                    actionImageView.setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).setText(
                        topNewsVS
                            .news.nVideo?.firstOrNull()?.nvDuration?.toString() ?: ""
                    )
                    liveBlogIndicator.setVisibility(View.GONE)
                } else if (topNewsVS.news.nType.equals("external", ignoreCase = true)) {
                    newsTypeIndicator.visibility = View.VISIBLE
                    if (topNewsVS.news.nShareLink
                            ?.contains("visualstories") == true
                    ) {
                        Glide.with(itemView.getContext())
                            .load(R.drawable.ic_visual_story_new)
                            .into(actionImageView)
                    } else {
                        Glide.with(itemView.getContext())
                            .load(R.drawable.ic_interactives)
                            .into(actionImageView)
                    }
                    actionImageView.setVisibility(View.VISIBLE)
                    liveBlogIndicator.setVisibility(View.GONE)
                } else {
                    newsTypeIndicator.visibility = View.INVISIBLE
                    actionImageView.setVisibility(View.GONE)
                    itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                        GONE
                    liveBlogIndicator.setVisibility(View.GONE)
                }
            } else {
                newsTypeIndicator.visibility = View.INVISIBLE
                actionImageView.setVisibility(View.GONE)
                liveBlogIndicator.setVisibility(View.GONE)
            }
            // Highlight rows are removed on every bind so that a recycled card does not pile up
            // rows from earlier items. Magazine cards skip this block, so their author row stays
            // visible as set above.
            itemView.findViewById<LinearLayoutCompat>(R.id.ll_home_news_highlights).removeAllViews()
            if (!topNewsVS.topNewsType.equals("magazine", ignoreCase = true)) {
                if (topNewsVS.news.nHighlight != null && topNewsVS.news.nHighlight.isNotEmpty()) {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_author_highlight)
                        .setVisibility(View.VISIBLE)
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_home_news_highlights)
                        .setVisibility(View.VISIBLE)
                    // i counts from 1, so only the last row hides its spacing. With 3 highlights,
                    // the third row has i == 3 == size.
                    var i = 0
                    for (highlight in topNewsVS.news.nHighlight) {
                        // The row is inflated with no parent and is not attached here. addView
                        // below puts it into the highlights container.
                        val highlightView = activity.getLayoutInflater().inflate(
                            R.layout.layout_home_news_highlights, null, false
                        )
                        i++
                        highlightView.findViewById<CustomFontTextView>(R.id.tv_news_highlight).text =
                            highlight.hTitle
                        if (i == topNewsVS.news.nHighlight.size) {
                            highlightView.findViewById<View>(R.id.v_highlight_spacing).visibility =
                                View.GONE
                        } else {
                            highlightView.findViewById<View>(R.id.v_highlight_spacing).visibility =
                                View.VISIBLE
                        }
                        itemView.findViewById<LinearLayoutCompat>(R.id.ll_home_news_highlights)
                            .addView(highlightView)
                    }
                } else {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_author_highlight).visibility =
                        GONE
                }
            }
            // When a rating is present it must parse as a float, because toFloat throws on any
            // other text. The release line reads "Released-" followed by the formatted date, or
            // nothing after the dash when formatting gives null.
            val rating = topNewsVS.news.nRating
            if (!rating.isNullOrEmpty()) {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility =
                    VISIBLE
                itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility =
                    VISIBLE
                itemView.findViewById<AppCompatRatingBar>(R.id.rating_bar)?.rating = rating.toFloat()
                val formattedDateStr = DateUtils3.formatDisplayDate(topNewsVS.news.nReleased)
                itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.text =
                    "Released-${formattedDateStr?: ""}"
            } else {
                itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility =
                    GONE
                itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility =
                    GONE
            }
            // With no large image URL, the placeholder is shown instead.
            if (!topNewsVS.news.nLargeImage.isNull()) {
                Glide.with(itemView.getContext())
                    .load(topNewsVS.news.nLargeImage)
                    .placeholder(R.drawable.ic_india_today_ph_medium)
                    .into(bigImageView)
            } else {
                // Clearing cancels any Glide load still pending for this recycled image view.
                // Otherwise an earlier item's image could arrive later and replace the
                // placeholder.
                Glide.with(itemView.getContext()).clear(bigImageView)
                bigImageView.setImageResource(R.drawable.ic_india_today_ph_medium)
            }
            val updatedDate = topNewsVS.news.nUpdatedDatetime
            // When the updated date is empty, the time text is cleared.
            if (!updatedDate.isNullOrEmpty()) {
                newsTimeTv.text = DateUtils3.getTimeAgo(updatedDate)
            } else {
                newsTimeTv.text = ""
            }
            // The movement method is reset to null so that plain titles do not handle link taps.
            // buildTitleSpannable sets LinkMovementMethod again only when an add-to-story suffix
            // exists. For example, "Floods hit city" with addToStoryTitle "Live updates" becomes
            // "Floods hit city | Live updates", split at the bar.
            if (!topNewsVS.news.nTitle.isNull()) {
                var spannableText: SpannableString? = null
                var titleString =
                    topNewsVS.news.nTitle
                itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc)?.movementMethod =
                    null
                topNewsVS.news.addToStoryTitle?.let {
                    if (it.isNotEmpty()) {
                        titleString = titleString.plus(" | ")
                        titleString = titleString + topNewsVS.news.addToStoryTitle
                        spannableText = buildTitleSpannable(
                            titleString, topNewsVS.news.addToStoryLink ?: ""
                        )
                    }
                }
                spannableText?.let {
                    descTv.setText(it, TextView.BufferType.SPANNABLE)
                } ?: kotlin.run {
                    descTv.text = titleString
                }
            } else {
                descTv.text = ""
            }
            // The slug is preferred over the parent category name. If both are missing, the
            // heading is cleared.
            if (!topNewsVS.news.nSlug.isNullOrEmpty()) {
                categoryHeading.text = topNewsVS.news.nSlug
            } else if (!topNewsVS.news.nPcategoryName.isNull()) {
                categoryHeading.text = topNewsVS.news.nPcategoryName
            } else {
                categoryHeading.text = ""
            }
            // The bookmark icon is read from stored bookmarks on every bind, so it reflects
            // changes made from other screens.
            if (Bookmark.isBookmarked(itemView.context, newsItem!!.news.nId)) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                    .setImageResource(R.drawable.ic_bookmark_home_active)
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                    .setImageResource(R.drawable.ic_bookmark_new)
            }
            // All four tap targets share this holder's onClick, which tells them apart by view id.
            itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article)
                .setOnClickListener(this)
            itemView.findViewById<ConstraintLayout>(R.id.cl_big_image).setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                .setOnClickListener(this)
            itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article)
                .setOnClickListener(this)
        }
    }

    /**
     * The image is made INVISIBLE rather than GONE, so it keeps its layout space and the card's
     * size does not change while the video shows.
     */
    private fun showPlayerView() {
        playerView?.visibility = VISIBLE
        bigImageView?.visibility = INVISIBLE
    }

    /**
     * Covers the part of the title after the last bar. A tap briefly highlights that part, then
     * opens addToStoryUrl and logs ADDONSTORY_TAP. When the URL is empty, taps do nothing. The
     * highlight runs from index + 1 to the end of title.
     */
    inner class AddToStorySpan(
        private val addToStoryUrl: String,
        private val spannable: SpannableString,
        private val index: Int,
        private val title:String?
    ): ClickableSpan(){

        override fun onClick(widget: View) {
            if(addToStoryUrl.isNotEmpty()){
                val end = (title?.length) ?: 0
                applySpan(spannable, index + 1, end,  itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc))
                topNewsClickListener.openExternalUrl(addToStoryUrl)
                AnalyticsTracker.logEvent(itemView.context,"ADDONSTORY_TAP",null)
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Setting the text again makes the TextView redraw with the new background span. The span is
     * removed 200 ms later, which gives a short flash on tap.
     */
    private fun applySpan(spannable: SpannableString, start: Int, end: Int, textView: TextView) {
        val backgroundColorSpan = BackgroundColorSpan(
            itemView.context.getColor(R.color.bg_party_grid)
        )
        spannable.setSpan(backgroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView.text = spannable
        // Use Handler to schedule removal of the background color after a delay
        Handler(Looper.getMainLooper()).postDelayed({
            removeRippleSpan(spannable, backgroundColorSpan, textView)
        }, 200L)
    }

    /**
     * The span is removed from the same SpannableString the highlight was added to, and the text
     * is set again to redraw without it.
     */
    private fun removeRippleSpan(spannable: SpannableString, rippleSpan: BackgroundColorSpan, textView: TextView) {
        spannable.removeSpan(rippleSpan)
        textView.text = spannable
    }

    /**
     * Splits the title at its last bar. For "Floods hit city | Live updates", the bar is at index
     * 16. Characters 0 to 16 become a black span that opens the news list. Characters 17 to the
     * end become an add_to_story_color span that opens the URL. LinkMovementMethod is required so
     * that the TextView sends taps to these ClickableSpans.
     */
    private fun buildTitleSpannable(title: String?, addToStoryUrl: String): SpannableString {
        val spannable = SpannableString(title)
        val index = title?.lastIndexOf('|') ?: 0
        val addToStorySpan = AddToStorySpan(addToStoryUrl, spannable, index, title)
        val normalSpan = object :ClickableSpan(){
            override fun onClick(widget: View) {
                // Reads newsItem when the user taps, not when the span is built.
                newsItem?.let {
                    topNewsClickListener.showNewsList(it.news, newsItem!!.newsList)
                }
            }

            @RequiresApi(Build.VERSION_CODES.Q)
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Both spans turn off the underline that ClickableSpan draws by default, so the
                // title looks like plain text in two colours.
                ds.isUnderlineText = false
            }
        }
        itemView.findViewById<CustomFontTextView>(R.id.tv_big_image_desc).movementMethod = LinkMovementMethod.getInstance()
        if (title != null) {
            spannable.setSpan(normalSpan, 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(addToStorySpan, index+1, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(itemView.context.getColor(R.color.black)), 0, index, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(ForegroundColorSpan(itemView.context.getColor(R.color.add_to_story_color)), index+1, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /**
     * Share calls showTopNews and comment calls updateTopNews, each with the bound news mapped by
     * NewsMapper, or null before any bind. A tap on the card does nothing until an item is bound.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (view.id) {
                R.id.cl_big_image -> {
                    if (newsItem != null) {
                        topNewsClickListener.showNewsList(newsItem!!.news, newsItem!!.newsList)
                    }
                }

                R.id.iv_share_home_article -> {
                    topNewsClickListener.showTopNews(
                        if (newsItem != null) NewsMapper.toTopNews(
                            newsItem!!.news
                        ) else null
                    )
                }

                R.id.iv_comment_article -> {
                    topNewsClickListener.updateTopNews(
                        if (newsItem != null) NewsMapper.toTopNews(
                            newsItem!!.news
                        ) else null
                    )
                }

                // Bookmark storage is checked again at tap time, not taken from the icon. Removing
                // a bookmark shows the inactive icon and a toast. Adding one saves through
                // TopNewsActions and shows the active icon, with no toast.
                R.id.iv_bookmark_home_article -> {
                    if (Bookmark.isBookmarked(itemView.context, newsItem?.news?.nId)) {
                        Bookmark.removeBookmark(itemView.context, newsItem?.news?.nId)
                        Glide.with(itemView.context)
                            .load(R.drawable.ic_bookmark_new)
                            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
                        Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT)
                            .show()
                    } else {
                        TopNewsActions(itemView.context, if (newsItem != null) NewsMapper.toTopNews(newsItem!!.news) else null).saveContent(
                            itemView.context.getString(R.string.bookmark_content)
                        )
                        Glide.with(itemView.context)
                            .load(R.drawable.ic_bookmark_home_active)
                            .into(itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article))
                    }
                }
            }
        }
    }

    /**
     * False when nothing is bound, or when the URL is null or empty.
     */
    fun hasThumbnailVideo(): Boolean {
        return newsItem?.news?.thumbnailVideoUrl?.isNullOrEmpty() == false
    }

    /**
     * With a cache factory, the progressive source reads through CacheDataSource, so replays of
     * the same URL can come from the cache.
     */
    private fun createMediaSource(url: String): ProgressiveMediaSource? {
        // Returns null when no cache factory was given. startPlayback then sets the URL as a
        // plain media item.
        return cacheDataSource?.let {
            val mediaSource =
                ProgressiveMediaSource.Factory(it).createMediaSource(MediaItem.fromUri(url))
            mediaSource
        }
    }

    /**
     * The player is first detached from the view and then attached again, so this card's view
     * holds the player whatever it was set to before. Without a thumbnail video the view is left
     * with no player. The image stays in place until PlayerListener sees the ready state.
     */
    fun startPlayback() {
        val videoSource = newsItem?.news?.thumbnailVideoUrl
        playerView?.player = null
        if (hasThumbnailVideo()) {
            if (playerView?.player != exoPlayer) {
                playerView?.player = exoPlayer
            }
            // Pairs with the removals in bind and stopPlayback, which keep one card from reacting
            // to playback started for another.
            exoPlayer?.addListener(playerListener)
            videoSource?.let {
                val mediaSource = createMediaSource(videoSource)
                if (mediaSource != null) {
                    // Passing true resets the position, so each start plays from the beginning.
                    // Volume 0 and REPEAT_MODE_ONE make the preview silent and looping.
                    exoPlayer?.setMediaSource(mediaSource, true)
                } else {
                    exoPlayer?.setMediaItem(MediaItem.fromUri(videoSource), true)
                }
            }
            exoPlayer?.volume = 0F
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE
            exoPlayer?.prepare()
            exoPlayer?.play()
        }
    }

    /**
     * Puts the image back in front first. It then cancels any pending swap, so that a ready event
     * received just before stopping cannot show the player afterwards. The player was passed in to
     * this holder, so it is only paused here, not released.
     */
    fun stopPlayback() {
        bigImageView?.visibility = VISIBLE
        playerView?.visibility = INVISIBLE
        // onRefreshRequested is called only when a player was provided.
        if(exoPlayer!=null)topNewsClickListener.onRefreshRequested()
        exoPlayer?.removeListener(playerListener)
        showPlayerHandler.removeCallbacksAndMessages(null)
        exoPlayer?.pause()
    }

    /**
     * Each time the state becomes ready, a swap is posted 400 ms later. Ready can arrive again
     * after buffering, and posting the swap twice leaves the same result because showPlayerView
     * only sets visibilities.
     */
    inner class PlayerListener : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                val handler = showPlayerHandler
                handler.postDelayed({
                    showPlayerView()
                }, 400)
            }
        }
    }
}
