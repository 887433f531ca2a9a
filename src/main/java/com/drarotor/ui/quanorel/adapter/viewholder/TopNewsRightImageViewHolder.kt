/*
 * Binds one right-image news row in a list: it fills badge icons, thumbnail, time-ago label,
 * rating block, headline and bookmark icon from a RightImageNewsViewState, then routes taps back
 * through a TopNewsView callback. bind stores the state in currentVs first, because the click
 * handler and both clickable spans read that field when a tap arrives later. A headline with an
 * add-to-story suffix is split at its last '|' into two clickable spans: the headline part opens
 * the story list, and the suffix flashes a highlight and opens its link. Every bind overwrites
 * visibility and images explicitly, because the row views are reused for other items.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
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

import app.quanorel.state.RightImageNewsViewState
import app.quanorel.state.ViewState

import com.bumptech.glide.Glide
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
 * The layout comes from the RIGHT_IMAGE_NEWS view-state type. topNewsClickListener receives every
 * navigation request made from this row, including those from the spans.
 */
class TopNewsRightImageViewHolder(
    itemView: View,
    inflater: LayoutInflater,
    parent: ViewGroup,
    val topNewsClickListener: TopNewsView
) : TopNewsViewHolder(inflater, parent, ViewState.ViewStateType.RIGHT_IMAGE_NEWS.layoutRes),
    View.OnClickListener {

    /**
     * Holds the last state passed to bind and is null before the first bind. onClick, the title
     * span and the bookmark toggle all read it, so a tap always acts on the item currently shown.
     */
    private var currentVs: RightImageNewsViewState? = null
    /**
     * Briefly marks a tapped range. It adds a background span and reassigns the text so the change
     * is drawn. After 200 ms on the main looper it removes that same span object from the same
     * SpannableString and reassigns the text again, which restores the original look.
     */
    private fun highlightText(title: SpannableString, start: Int, end: Int, tv: TextView) {
        val bgSpan = BackgroundColorSpan(itemView.context.getColor(R.color.bg_party_grid))
        title.setSpan(bgSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tv.text = title

        Handler(Looper.getMainLooper()).postDelayed({
            title.removeSpan(bgSpan)
            tv.text = title
        }, 200L)
    }





    /**
     * Any state that is not a RightImageNewsViewState is ignored, leaving the row as it was.
     */
    override fun bind(topNewsVS: ViewState, position: Int) {
        if (topNewsVS is RightImageNewsViewState) {
            val rightImage = itemView.findViewById<AppCompatImageView>(R.id.iv_right_image)
            val vidPhotoIcon = itemView.findViewById<AppCompatImageView>(R.id.iv_vid_photo_icon)
            val borderImage = itemView.findViewById<View>(R.id.img_vid_photos_dark)
            val liveBlogIcon = itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
            val categoryTitle = itemView.findViewById<CustomFontTextView>(R.id.tv_category_title)
            val categoryDesc = itemView.findViewById<CustomFontTextView>(R.id.tv_category_desc)
            val publishDate = itemView.findViewById<TextView>(R.id.tv_last_publish_date)

            currentVs = topNewsVS
            currentVs?.run {
                // Comparing against true treats a null isLastItem the same as false, so the bottom
                // border shows unless the flag is explicitly true.
                if (true == isLastItem) {
                    itemView.findViewById<View>(R.id.bottom_border).visibility = View.GONE
                } else {
                    itemView.findViewById<View>(R.id.bottom_border).visibility = View.VISIBLE
                }
                // The type check ignores case. Magazine rows swap the category label for an author
                // line and load the large image. The one-to-one image check below can still
                // replace that image.
                if (topNewsType.equals("magazine", true)) {
                    liveBlogIcon.visibility = View.GONE
                    categoryTitle.visibility = View.GONE

                    itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author).visibility = View.VISIBLE
                    itemView. findViewById<CustomFontTextView>(R.id.tv_mag_author).text = "BY " + news.author
                    if (!news.nLargeImage.isNull()) {
                        Glide.with(itemView.context).load(news.nLargeImage)
                            .placeholder(R.drawable.ic_india_today_ph_medium)
                            .into(rightImage)
                    }

                } else {
                    liveBlogIcon.visibility = View.VISIBLE
                    categoryTitle.visibility = View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_mag_author).visibility = View.GONE
                }

                // When nType is null this whole block is skipped, so the badge views keep whatever
                // the magazine branch above or an earlier item left on them. Each branch below
                // sets the border, badge icon, info text and live-blog icon, so no value carries
                // over from a previous item.
                if (!news?.nType.isNull()) {
                    // A live blog is a story whose nIsBlog equals the string "1". The blinking
                    // live indicator appears only when its slug is not "Highlights", but the
                    // live-blog badge icon is shown in both cases.
                    if (news?.nType.equals("story", true) && news?.nIsBlog == "1") {
                        if (!news?.nSlug.equals("Highlights", true)) {
                            borderImage.visibility = View.VISIBLE
                            liveBlogIcon.visibility = View.VISIBLE
                            Glide.with(itemView.context).load(R.drawable.ic_live_blog_blinker)
                                .into(liveBlogIcon)
                            liveBlogIcon.startBlinkAnimation(liveBlogIcon)
                        } else {
                            liveBlogIcon.visibility = View.GONE
                        }
                        Glide.with(itemView.context).load(R.drawable.ic_live_blog_new).into(vidPhotoIcon)
                        vidPhotoIcon.visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                            View.GONE
                    } else if (this?.news?.nType.equals("photogallery", true)) {
                        borderImage.visibility = View.VISIBLE
                        Glide.with(itemView.context).load(R.drawable.ic_photos_new).into(vidPhotoIcon)
                        vidPhotoIcon.visibility = View.VISIBLE
                        val vidPhotoInfo =
                            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info)
                        vidPhotoInfo.visibility = View.VISIBLE
                        // Shows the size of the photo list in the first gallery entry. If any link
                        // in that chain is missing it falls back to 0, for example "0 Photos".
                        vidPhotoInfo.text = "${news?.nPhoto?.getOrNull(0)?.photo?.size ?: 0} Photos"
                        liveBlogIcon.visibility = View.GONE
                    } else if (this?.news?.nType.equals("visualstory", true)) {
                        borderImage.visibility = View.VISIBLE
                        Glide.with(itemView.context).load(R.drawable.ic_visual_story_new)
                            .into(vidPhotoIcon)
                        vidPhotoIcon.visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                            View.GONE
                        liveBlogIcon.visibility = View.GONE
                    } else if (this?.news?.nType.equals("podcast", true)) {
                        borderImage.visibility = View.VISIBLE
                        Glide.with(itemView.context).load(R.drawable.ic_podcast_new).into(vidPhotoIcon)
                        vidPhotoIcon.visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                            View.GONE
                        liveBlogIcon.visibility = View.GONE
                    } else if (this?.news?.nType.equals("videogallery", true)) {
                        borderImage.visibility = View.VISIBLE
                        Glide.with(itemView.context).load(R.drawable.ic_video_new).into(vidPhotoIcon)
                        vidPhotoIcon.visibility = View.VISIBLE
                        val vidPhotoInfo =
                            itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info)
                        vidPhotoInfo.visibility = View.VISIBLE
                        // Shows the duration of the first video, or empty text when there is no
                        // video or no duration.
                        vidPhotoInfo.text = news?.nVideo?.getOrNull(0)?.nvDuration ?: ""
                        liveBlogIcon.visibility = View.GONE
                    } else if (news?.nType.equals("external", true)) {
                        borderImage.visibility = View.VISIBLE
                        val shareLink = news?.nShareLink
                        // An external item whose share link contains "visualstories" gets the
                        // visual-story badge. Any other external item, including one with a null
                        // link, gets the interactives badge.
                        if (shareLink != null && shareLink.contains("visualstories")) {
                            Glide.with(itemView.context).load(R.drawable.ic_visual_story_new)
                                .into(vidPhotoIcon)
                        } else {
                            Glide.with(itemView.context).load(R.drawable.ic_interactives)
                                .into(vidPhotoIcon)
                        }
                        vidPhotoIcon.visibility = View.VISIBLE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                            View.GONE
                        liveBlogIcon.visibility = View.GONE
                    } else {
                        // The border is made INVISIBLE rather than GONE, so it still reserves its
                        // space in the layout while the badge views collapse.
                        borderImage.visibility = View.INVISIBLE
                        vidPhotoIcon.visibility = View.GONE
                        itemView.findViewById<CustomFontTextView>(R.id.tv_vid_photo_info).visibility =
                            View.GONE
                        liveBlogIcon.visibility = View.GONE
                    }
                }
                // When the update time is null or empty, the previous text in publishDate is left
                // unchanged.
                if (!news?.nUpdatedDatetime.isNullOrEmpty()) {
                    val timeAgo = (news?.nUpdatedDatetime)
                    publishDate.text = DateUtils3.getTimeAgo(timeAgo!!)
                }
                // Image priority: the one-to-one image wins. A magazine row that has a large image
                // keeps the one loaded above. Every other row falls back to the placeholder.
                if (!news?.nOnetoOneImage.isNull()) {
                    Glide.with(itemView.context).load(news?.nOnetoOneImage)
                        .placeholder(R.drawable.ic_india_today_ph_medium)
                        .into(rightImage)
                } else if (!topNewsType.equals("magazine", true) || news.nLargeImage.isNull()) {
                    // Without an image a recycled row shows the placeholder, not the last item's.
                    Glide.with(itemView.context).clear(rightImage)
                    rightImage.setImageResource(R.drawable.ic_india_today_ph_medium)
                }
                // The rating string is converted with toFloat for the bar. The rating row and the
                // released-date label are shown or hidden together.
                if (!news?.nRating.isNullOrEmpty()) {
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility =
                        View.VISIBLE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility =
                        View.VISIBLE
                    val ratingBarRightImage = itemView.findViewById<AppCompatRatingBar>(R.id.rating_bar)
                    ratingBarRightImage?.setRating(news.nRating!!.toFloat())


                    val released = news.nReleased
                    // An empty release date shows blank text. If formatDisplayDate returns null,
                    // the label reads just "Released-".
                    if (released.isNullOrEmpty()) {
                        itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.text = ""
                    } else {
                        val formattedDate = DateUtils3.formatDisplayDate(released)
                        itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.text =
                            "Released-" + (formattedDate ?: "")
                    }
                } else{
                    itemView.findViewById<LinearLayoutCompat>(R.id.ll_rating_bar)?.visibility = View.GONE
                    itemView.findViewById<CustomFontTextView>(R.id.tv_released_date)?.visibility = View.GONE
                }
                // When the title is null, the description keeps its previous text and movement
                // method.
                if (!news?.nTitle.isNull()) {
                    var titleText = news?.nTitle
                    // The link movement method is cleared first. buildTitleSpannable sets it again
                    // only for titles with a suffix, so plain titles do not keep link handling
                    // from an earlier item.
                    itemView.findViewById<CustomFontTextView>(R.id.tv_category_desc)
                        ?.movementMethod = null

                    val addToStoryTitle = news?.addToStoryTitle
                    var spannable: SpannableString? = null
                    if (!addToStoryTitle.isNullOrEmpty()) {
                        // Example: a title "Rain alert" with the suffix "Live" becomes "Rain alert
                        // | Live" (17 characters), which buildTitleSpannable then splits at the
                        // bar.
                        titleText += " | ${news?.addToStoryTitle}"
                        val addToStoryLink = news?.addToStoryLink ?: ""
                        spannable = buildTitleSpannable(titleText, addToStoryLink)
                    }

                     // The SPANNABLE buffer type keeps the clickable and colour spans attached to
                     // the text the view shows.
                     if (spannable != null) {
                        categoryDesc.setText(spannable, TextView.BufferType.SPANNABLE)
                    } else {
                        categoryDesc.text = titleText
                    }
                }
                // The slug is preferred over the parent category name. If both are missing, the
                // label keeps its previous text.
                if (!news?.nSlug.isNullOrEmpty()) {
                    categoryTitle.text = news?.nSlug
                } else if (!news?.nPcategoryName.isNull()) {
                    categoryTitle.text = news?.nPcategoryName
                }
                // The bookmark icon reflects the stored bookmark state for this item's nId, looked
                // up on each bind.
                if (Bookmark.isBookmarked(itemView.context, currentVs?.news?.nId)) {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                        .setImageResource(R.drawable.ic_bookmark_home_active)
                } else {
                    itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                        .setImageResource(R.drawable.ic_bookmark_new)
                }

                // All four tappable views share this holder as their listener. onClick tells them
                // apart by view id.
                itemView.findViewById<AppCompatImageView>(R.id.iv_comment_article)
                    .setOnClickListener(this@TopNewsRightImageViewHolder)
                itemView.findViewById<ConstraintLayout>(R.id.cl_home_right_image)
                    .setOnClickListener(this@TopNewsRightImageViewHolder)
                itemView.findViewById<AppCompatImageView>(R.id.iv_bookmark_home_article)
                    .setOnClickListener(this@TopNewsRightImageViewHolder)
                itemView.findViewById<AppCompatImageView>(R.id.iv_share_home_article)
                    .setOnClickListener(this@TopNewsRightImageViewHolder)
            }
        }
    }

    /**
     * Each branch reads currentVs when the tap happens. With no bound state, the comment and share
     * branches pass null to the callback and the row branch does nothing.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.iv_comment_article -> {
                // The comment icon maps the news to a top-news object and hands it to
                // updateTopNews.
                topNewsClickListener.updateTopNews(currentVs?.let { NewsMapper.toTopNews(it.news) })
            }

            R.id.cl_home_right_image -> {
                currentVs?.run {
                    // A tap on the row passes both the tapped news and the full news list of its
                    // state.
                    topNewsClickListener.showNewsList(news, newsList)
                }
            }

            R.id.iv_share_home_article -> {
                topNewsClickListener.showTopNews(currentVs?.let { NewsMapper.toTopNews(it.news) })

            }

            R.id.iv_bookmark_home_article -> {
                // Acts as a toggle keyed on nId. Removal deletes the stored bookmark, resets the
                // icon and shows a toast. Adding saves through TopNewsActions with the
                // bookmark_content string and switches to the active icon, without a toast.
                if (Bookmark.isBookmarked(itemView.context, (currentVs?.news?.nId))) {
                    Bookmark.removeBookmark(itemView.context, currentVs?.news?.nId)
                    Glide.with(itemView.context).load(R.drawable.ic_bookmark_new)
                        .into(itemView.findViewById(R.id.iv_bookmark_home_article))
                    Toast.makeText(itemView.context, R.string.removed_bookmark, Toast.LENGTH_SHORT)
                        .show()
                } else {
                    TopNewsActions(
                        itemView.context,
                        currentVs?.news?.let { NewsMapper.toTopNews(it) }
                    ).saveContent(itemView.context.getString(R.string.bookmark_content))
                    Glide.with(itemView.context).load(R.drawable.ic_bookmark_home_active)
                        .into(itemView.findViewById(R.id.iv_bookmark_home_article))
                }
            }
        }
    }

    /**
     * Handles taps on the add-to-story suffix. index is the position of the separator bar, and
     * title is the full combined text, so the highlight covers from just after the bar to the end
     * of the text.
     */
    private class AddToStorySpan(
        private val url: String,
        private val holder: TopNewsRightImageViewHolder,
        private val string: SpannableString,
        private val index : Int,
        private val title : String ?
    ) : ClickableSpan() {
        override fun onClick(widget: View) {
            // With an empty link the tap does nothing: there is no highlight and no navigation.
            if (url.isNotEmpty()) {
                holder.highlightText(string,index+1,
                        title?.length ?: 0 , holder.itemView.findViewById<CustomFontTextView>(R.id.tv_category_desc))
                    holder.topNewsClickListener.openExternalUrl(url)
                }

        }

        /**
         * The default link drawing is kept except for the underline, which is turned off.
         */
        @RequiresApi(Build.VERSION_CODES.Q)
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    /**
     * Builds the headline with two clickable regions split at the last '|'. bind appends " | "
     * before calling this, so the combined text always contains a bar.
     */
    private fun buildTitleSpannable(
        titleText: String?,
        addToStoryLink: String
    ): SpannableString {

        // The spans are set on this one SpannableString, which AddToStorySpan also keeps so it can
        // highlight the text later.
        val spannable = SpannableString(titleText)
        // Find last occurrence of '|'
        val separatorIndex =titleText?.lastIndexOf('|') ?: 0

        val addToStoryClickableSpan =
            AddToStorySpan(addToStoryLink, this, spannable,separatorIndex,titleText)

        // Tapping the headline part opens the story list, the same as tapping the row, because
        // link handling consumes taps on the spans.
        val titleClickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                currentVs?.let {
                    topNewsClickListener.showNewsList(it.news, it.newsList)

                }
            }

            @RequiresApi(Build.VERSION_CODES.Q)
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        // LinkMovementMethod is what turns taps on the ClickableSpans into onClick calls. Without
        // it neither span would respond.
        itemView.findViewById<CustomFontTextView>(R.id.tv_category_desc).movementMethod =
            LinkMovementMethod.getInstance()

        titleText?.let {
            // For "Rain alert | Live" the separator index is 11. The headline span covers [0, 11),
            // which is "Rain alert ", and the suffix span covers [12, 17), which is " Live". The
            // bar itself belongs to neither region.
            spannable.setSpan(
                titleClickableSpan,
                0,
                separatorIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                addToStoryClickableSpan,
                separatorIndex + 1,
                titleText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The colour spans reuse the same ranges as the click spans: black for the headline
            // and add_to_story_color for the suffix.
            spannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.black)),
                0,
                separatorIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.add_to_story_color)),
                separatorIndex + 1,
                titleText.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // When titleText is null, the let block is skipped and the string is returned with no
        // spans.
        return spannable
    }
}
