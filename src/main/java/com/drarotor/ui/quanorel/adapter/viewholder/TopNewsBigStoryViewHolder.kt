/*
 * Binds one big-story News item into a recycled row and plays an optional muted, looping video
 * preview over its image. bind must run first, because it stores the news and finds the image and
 * player views that the video methods and title clicks read. The title takes one of three forms: a
 * live-blog FlowTextView, plain text, or a spannable whose tail after the last '|' opens a link
 * through AddToStorySpan. startVideo attaches the constructor's ExoPlayer, and the image gives way
 * to the player only once playback is ready; stopVideo swaps back.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.graphics.Typeface
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.common.startBlinkAnimation
import com.drarotor.customLibrary.flowtextview.FlowTextView
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import app.quanorel.state.BigStoryItemViewState
import app.quanorel.state.ViewState

class TopNewsBigStoryViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup,
    internal val topNewsClickListener: TopNewsView,
    private val exoPlayer: ExoPlayer?,
    private val cacheDataSource: CacheDataSource.Factory?
) : TopNewsViewHolder(
    inflater,
    parent,
    ViewState.ViewStateType.BIG_STORY_ITEM.layoutRes
) {

    /**
     * Set by bind and read later by the base-title click, hasVideoThumbnail and startVideo; it
     * stays null until bind gets a BigStoryItemViewState with non-null news.
     */
    private var currentNews: News? = null
    private var bigStoryImage: ImageView? = null
    private var playerView: StyledPlayerView? = null // Reference for the player view
    /**
     * Both the ready listener and stopVideo use this one handler and runnable, so removeCallbacks
     * in stopVideo can cancel a swap that is still pending.
     */
    private val showPlayerHandler = Handler(Looper.getMainLooper())
    private val showPlayerRunnable = Runnable {
        playerView?.visibility = View.VISIBLE
        bigStoryImage?.visibility = View.GONE
    }

    /**
     * Returns the view found in the last bind; it is null before the first bind.
     */
    val imageView: ImageView?
        get() {
            return bigStoryImage
        }


    // Add a listener to switch visibility based on playback state
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) { // Video is ready to play
                // The swap runs 400 ms after the player becomes ready. It is scheduled again each
                // time the state returns to READY, for example after rebuffering.
                showPlayerHandler.postDelayed(showPlayerRunnable, 400)

            }
        }
    }

    // Briefly highlights the given range of the title
    internal fun applyHighlight(spannable: SpannableString,  start: Int, end: Int, textView: CustomFontTextView?) {
        // setSpan throws IndexOutOfBoundsException unless 0 <= start <= end <= spannable length.
        // With "Abc | Story", start 5 and end 11 shade " Story", including its leading space.
        val span = android.text.style.BackgroundColorSpan(itemView.context.getColor(R.color.bg_party_grid))
        spannable.setSpan(span, start , end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        textView?.text = spannable

        // A new main-thread handler removes the same span object 200 ms later and reassigns the
        // text so the view redraws. If textView is null, only the spannable changes.
        Handler(Looper.getMainLooper()).postDelayed({
            spannable.removeSpan(span)
            textView?.text = spannable
        }, 200)
    }


    /**
     * Without a cache factory this returns null; startVideo then sets no new media source but
     * still prepares and plays.
     */
    private fun createMediaSource(url: String): ProgressiveMediaSource? {
        val cacheFactory = cacheDataSource

        return if (cacheFactory != null) {
            ProgressiveMediaSource.Factory(cacheFactory)
                .createMediaSource(MediaItem.fromUri(url))
        } else {
            null
        }
    }

    // Builds the title with a clickable add-to-story part after the last '|'
    private fun buildAddToStoryTitle(title: String, addToStoryUrl: String, newsList:List<News>): SpannableString {
        val spannable = SpannableString(title)
        // bindTitle always puts " | " between the two parts, so pipeIndex is never -1 here. If the
        // add-to-story part itself contains '|', the split moves into that part. Example: "Budget
        // | Follow" gives pipeIndex 7, base range 0..7 "Budget " and link range 8..15 " Follow".
        val pipeIndex = title.lastIndexOf('|')


        // Create the addonstory span
        val addToStoryClickableSpan = AddToStorySpan(addToStoryUrl, this@TopNewsBigStoryViewHolder,spannable,pipeIndex,title)

        // Span for base title
        spannable.setSpan(
            object : ClickableSpan() {
                @RequiresApi(Build.VERSION_CODES.Q)
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                // Reads currentNews when the tap happens, not when the title was built, so it
                // opens whatever news the holder holds at that moment.
                override fun onClick(widget: View) {
                    currentNews?.let {
                        topNewsClickListener.showNewsList(it, newsList)
                    }
                 }
            },
            0,  // base title start
            pipeIndex,  // base title end
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Apply the  span for the clickable part (add to story title)
        spannable.setSpan(
            addToStoryClickableSpan,
            pipeIndex + 1,  // Add-to-story title start (after '|')
            title.length,  // Add-to-story title end
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Apply color to base title text (before the '|')
        spannable.setSpan(
            ForegroundColorSpan(itemView.context.getColor(R.color.white)),
            0,
            pipeIndex,  // Color until the pipe symbol
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // Apply color to clickable text after the '|'
        spannable.setSpan(
            ForegroundColorSpan(itemView.context.getColor(R.color.add_to_story_color)),
            pipeIndex + 1,  // After the pipe symbol
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The '|' at pipeIndex is covered by none of the four spans, so it keeps the view's own
        // text color and does nothing when tapped.
        return spannable
    }

    private fun updateLiveBlogBlinker(isBlinker: Boolean?) {

        // Only an explicit true shows and starts blinking the indicator; null and false hide it.
        if (!isBlinker.isNull() && isBlinker == true) {
            val liveBlogIndicator: AppCompatImageView = itemView.findViewById(R.id.iv_news_live_Blog_indicator)
            liveBlogIndicator.setImageResource(R.drawable.ic_live_blog_blinker)
            itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator).visibility =
                View.VISIBLE
            val blinkingView = itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
            liveBlogIndicator.startBlinkAnimation(blinkingView)
        } else {

            itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator).visibility = View.GONE
        }
    }


    /**
     * Only sets the tap action. Loading and showing the image happen in bindTitleLayout.
     */
    private fun bindBigStoryImage(news: News, newsList: List<News>) {
        val imageView = itemView.findViewById<ImageView>(R.id.iv_big_story_image)
        imageView?.setOnClickListener {
            topNewsClickListener.showNewsList(news, newsList)
        }
    }

    private fun bindCategory(news: News) {
        // The elvis chain skips only nulls. An empty tagName therefore wins over a set nSlug, and
        // the category view is then hidden.
        val categoryText = news.tagName
            ?: news.nSlug
            ?: news.nPcategoryName

        val category = itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_category)

        category?.apply {
            if (categoryText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = categoryText
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * Because rows are recycled, each branch sets the same views (image, gradient, text sizes,
     * indicator margins) so that no values remain from the previous item.
     */
    private fun bindTitleLayout(news: News) {
        val liveBlogTitleLayout = itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)
        val whiteColor = itemView.context.getColor(R.color.white)
        liveBlogTitleLayout?.setTextColor(whiteColor)

        if (news.isFirstBigStoryItem) {
            val imageView = itemView.findViewById<ImageView>(R.id.iv_big_story_image)
            if (imageView != null) {
                imageView.visibility=View.VISIBLE
                // The image is loaded first and can then be hidden again just below when live TV
                // takes its place.
                Glide.with(imageView.context).load(news.nLargeImage).into(imageView)

            }

            // Hide the image when live TV is shown in the big story
            if (news.isLiveTvVisibleInBigStory   ) {
                itemView.findViewById<ImageView>(R.id.iv_big_story_image)?.visibility = View.GONE
            }

            // Gradient background if applicable
            itemView.findViewById<View>(R.id.v_bg_gradient)?.visibility = View.VISIBLE

            // Bigger text size for first item
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.setTextSize(24f)
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setTextSize(24f)
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setTypeface(Typeface.DEFAULT_BOLD)


            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // setMargins takes raw pixels, not dp, so the indicator offset changes with screen
            // density.
            params.setMargins(0, 12, 10, 0)
            itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)?.layoutParams = params
        } else {

            // Adjust text size
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setTextSize(20f)
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setTypeface(Typeface.DEFAULT)


            // Remove image
            itemView.findViewById<ImageView>(R.id.iv_big_story_image)?.visibility = View.GONE

            // Remove gradient
            itemView.findViewById<View>(R.id.v_bg_gradient)?.visibility = View.GONE

            // Smaller text size
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.setTextSize(20f)

            val params = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
            )
            // Smaller indicator offset (top 6 px, right 8 px) for items that are not first,
            // matching the smaller title text.
            params.setMargins(0, 6, 8, 0)
            itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)?.layoutParams = params

        }
    }

    private fun bindNewsTypeIcon(news: News) {
        // Only photogallery and videogallery get an icon. For any other type the icon view stays
        // as bind left it, which is hidden.
        val resource = when (news.nType) {
            "photogallery" -> R.drawable.ic_big_story_photo
            "videogallery" -> R.drawable.ic_big_story_video
            else -> null
        }

        resource?.let {
            itemView.findViewById<ImageView>(R.id.iv_big_story_news_image)?.setImageResource(it)
        }

        resource?.let {
            itemView.findViewById<ImageView>(R.id.iv_big_story_news_image)?.visibility = View.VISIBLE
        }
    }


    private fun bindTitle(news: News, newsList: List<News>) {
        val titleReadMore = news.nTitle ?: ""
        val addToStoryTitle: String = news.addToStoryTitle ?: ""
        // The plain path puts the click on the whole view. The split path relies on the clickable
        // spans instead, so the base text and the tail lead to different actions.
        if (addToStoryTitle.isEmpty()) {
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.text = titleReadMore
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.setOnClickListener {
                topNewsClickListener.showNewsList(news, newsList)
            }
        } else {
            val fulltitle = "$titleReadMore | $addToStoryTitle"
            val storyLink = news.addToStoryLink
            // for add to story external link
            val updateSpannable = buildAddToStoryTitle(fulltitle, storyLink ?: "", newsList)
            val paint = TextPaint()
            paint.linkColor = itemView.context.getColor(R.color.add_to_story_color)

            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.text = updateSpannable


        }

    }

    /**
     * Non-big-story states and null news return before anything is reset, so the row keeps the
     * content from its previous bind.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
         if (topNewsVS !is BigStoryItemViewState) return
        val news = topNewsVS.news ?: return
        currentNews = news

        // Initialize image and player views
        bigStoryImage = itemView.findViewById(R.id.iv_big_story_image)
        playerView = itemView.findViewById<StyledPlayerView>(R.id.pv_player_view)
        // The player view and image are hidden before the helpers run. bindTitleLayout may show
        // the image again, and only the ready listener shows the player.
        playerView?.visibility = View.GONE
        // Hide image and player initially
        bigStoryImage?.visibility = View.GONE
        // Hide initially
        itemView.findViewById<ImageView>(R.id.iv_big_story_news_image)?.visibility = View.GONE
        bindBigStoryImage(news, topNewsVS.newslist)
        bindTitleLayout(news)
        bindCategory(news)
        bindNewsTypeIcon(news)

        // Live blogs need nType "story" and nIsBlog exactly "1"; these show the FlowTextView title
        // and hide the plain one.
        if (news.nType == "story" && news.nIsBlog == "1") {
            // Live blog logic
            updateLiveBlogBlinker(news.nBlogBlinkerEnabled)
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.visibility = View.GONE
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.visibility = View.VISIBLE
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.text = news.nTitle
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setTextColor(itemView.context.getColor(R.color.white))
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.setOnClickListener {
                    topNewsClickListener.showNewsList(news, topNewsVS.newslist)
            }
        } else {
            // For the plain path, bindTitle then replaces this text with either the same plain
            // title or the spannable form.
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.text = news.nTitle
            itemView.findViewById<CustomFontTextView>(R.id.tv_big_story_title)?.visibility = View.VISIBLE
            itemView.findViewById<FlowTextView>(R.id.tv_big_story_live_blog_title)?.visibility = View.GONE
            bindTitle(news, topNewsVS.newslist)
        }

        // Only the last big-story item shows the trailing spacer.
        itemView.findViewById<View>(R.id.spacer)?.visibility =
            if (news.isLastBigStoryItem) View.VISIBLE else View.GONE
    }



    fun hasVideoThumbnail(): Boolean {

        // True only after a bind with a non-empty thumbnailVideoUrl while live TV is not shown in
        // the big story.
        return currentNews != null && !currentNews!!.isLiveTvVisibleInBigStory && !currentNews!!.thumbnailVideoUrl.isNullOrEmpty()

    }



    /**
     * The player is detached first, so a row without video never stays attached to the
     * constructor's ExoPlayer. When there is video, it is reattached, given a new source with its
     * position reset, muted and looped, then prepared and played. The image is swapped for the
     * player later, by the ready listener.
     */
    fun startVideo() {
        val videoUrl = currentNews?.thumbnailVideoUrl

        // Reset ExoPlayer
        playerView?.player = null // Detach any existing player from PlayerView

        if (hasVideoThumbnail()) {

            // Set the player instance if it's different
            if (playerView?.player != exoPlayer) {
                playerView?.player = exoPlayer
            }

            // Add the listener for playback state changes
            exoPlayer?.addListener(playerListener)

            // Create media source and set it to ExoPlayer
            val mediaSource = videoUrl?.let { createMediaSource(it) }

            mediaSource?.let {
                exoPlayer?.setMediaSource(it, true)
            }

            // Configure ExoPlayer
            exoPlayer?.volume = 0f
            // REPEAT_MODE_ONE replays the current item without end until stopVideo pauses it.
            exoPlayer?.repeatMode = Player.REPEAT_MODE_ONE

            // Prepare and start playback
            exoPlayer?.prepare()
            exoPlayer?.play()
        }
    }


    // Method to stop video and show image again
    fun stopVideo() {
        // Show the image again and hide the player view
        bigStoryImage?.visibility = View.VISIBLE
        playerView?.visibility = View.GONE

        // Notify the listener, then detach and pause the player
        if (exoPlayer != null) {
            // The listener is called only when a player exists, and before the player is paused.
            topNewsClickListener.onRefreshRequested()

        }

        exoPlayer?.removeListener(playerListener)
        // Cancels a swap still waiting after a recent ready event, so the player view cannot
        // reappear after the stop.
        showPlayerHandler.removeCallbacks(showPlayerRunnable)
        exoPlayer?.pause()

    }


}
