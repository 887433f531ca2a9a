/*
 * Binds one News item of a top-news list into a row, choosing among a plain title, a live-blog
 * title in a FlowTextView, and a title followed by an add-to-story link built from clickable
 * spans. bind must run before any span is tapped, because it stores the list and position that the
 * title span reads on click. The row at position 0 acts as a header, with a tag and a 24sp bold
 * title. Every other row restores the text size and typeface captured from the layout at
 * construction. Taps on the title go to TopNewsView.showNewsList, and taps on the add-to-story
 * part go to openExternalUrl.
 */
package com.drarotor.ui.quanorel.adapter

import android.content.Context
import android.graphics.Typeface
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
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import analytics.AnalyticsTracker
import com.drarotor.R
import com.drarotor.common.isNull
import com.drarotor.common.startBlinkAnimation
import com.drarotor.customLibrary.flowtextview.FlowTextView
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView

class TopNewsViewHolder(
    itemView: View,
    private val context: Context,
    private val tagName: String?,
    private val clickListener: TopNewsView
) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val tagView: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView>(R.id.tv_news_tag)
    private val titleView: CustomFontTextView? =
        itemView.findViewById<CustomFontTextView>(R.id.tv_news_title)
    private val typeIcon: ImageView? = itemView.findViewById<ImageView>(R.id.iv_news_type_icon)
    private var liveBlogTitle: FlowTextView = itemView.findViewById(R.id.tv_live_blog_title)
    /**
     * Captured from the inflated layout before any bind changes the title, so rows after the
     * header can return to it. textSize is in pixels, which is why COMPLEX_UNIT_PX is used when
     * restoring it.
     */
    private val defaultTitleTextSize: Float? = titleView?.textSize
    private val defaultTitleTypeface: Typeface? = titleView?.typeface
    /**
     * Set by bind and read later, at click time, by the title span, so a click uses whatever the
     * holder was last bound to.
     */
    private var newsList: List<News>? = null
    private var position: Int? = null

    init {
        // Row taps go to onClick below, whose body is empty, so only the spans in the title react
        // to taps.
        itemView.setOnClickListener(this)
    }

    /**
     * Tints the given range with bg_party_grid, then posts clearHighlight on the main looper to
     * remove the tint 200 ms later. The text is reassigned after each span change so the view
     * shows the updated spans.
     */
    private fun highlightSpan(
        spannableString: SpannableString,
        start: Int,
        end: Int,
        tvLiveBlogTitle: FlowTextView
    ) {

        val rippleHighlight = BackgroundColorSpan(
            itemView.context.getColor(R.color.bg_party_grid)
        )
        spannableString.setSpan(rippleHighlight, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        tvLiveBlogTitle.text = spannableString

        Handler(Looper.getMainLooper()).postDelayed({
            clearHighlight(spannableString, rippleHighlight, tvLiveBlogTitle)
        }, 200)
    }

    private fun clearHighlight(
        spannableString: SpannableString,
        rippleHighlight: BackgroundColorSpan,
        tvLiveBlogTitle: FlowTextView
    ) {
        spannableString.removeSpan(rippleHighlight)
        tvLiveBlogTitle.text = spannableString
    }

    /**
     * Splits the text at the '|' placed before the add-to-story title. For "Budget | Read more",
     * pipeIndex is 7, so the title span covers "Budget " (0..7) and the add-to-story span covers
     * " Read more" (8..18).
     */
    private fun buildTitleSpan(titleString: String?, addToStoryUrl: String): SpannableString {
        val spannableString = SpannableString(titleString)
        // lastIndexOf finds the separator that bind appended at the end, even when the title
        // itself contains " | ". Adding 1 moves the index from the leading space onto the pipe.
        val pipeIndex =
            titleString?.lastIndexOf(" | " + newsList!![position!!].addToStoryTitle)?.plus(1)
        // When the link is empty the span still exists, but its onClick does nothing.
        val addToStorySpan = AddToStorySpan(addToStoryUrl)
        val titleSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                clickListener.showNewsList(newsList!![position!!], newsList)
            }

            @RequiresApi(Build.VERSION_CODES.Q)
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
            }
        }
        titleView?.movementMethod = LinkMovementMethod.getInstance()
        if (titleString != null) {
            spannableString.setSpan(
                titleSpan, 0, pipeIndex!!
                        + 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                addToStorySpan, pipeIndex + 1, titleString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The pipe at pipeIndex lies outside both colour spans and both click spans, so it
            // keeps the view's own colour and does nothing when tapped.
            spannableString.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.white)),
                0,
                pipeIndex,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                ForegroundColorSpan(itemView.context.getColor(R.color.add_to_story_color)),
                pipeIndex + 1,
                titleString.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return spannableString
    }

    /**
     * null and false both hide the indicator. Only true sets the blinker image, shows it and
     * starts the blink animation.
     */
    private fun updateBlinker(isBlinker: Boolean?) {
        if (!isBlinker.isNull()) {
            if (isBlinker!!) {
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setImageResource(R.drawable.ic_live_blog_blinker)
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator).startBlinkAnimation(
                    itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                )
            } else {
                itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator)
                    .visibility = View.GONE
            }
        } else {
            itemView.findViewById<AppCompatImageView>(R.id.iv_news_live_Blog_indicator).visibility =
                View.GONE

        }
    }

    fun bind(newsList: List<News>, pos: Int) {
        this.newsList = newsList
        this.position = pos
        if (pos == 0) {
            // The tag text falls back from the tagName given to the holder, to the item's nSlug,
            // to nPcategoryName. If all of them are empty, the tag is hidden.
            tagView?.let {
                it.visibility = View.VISIBLE
                if (!tagName.isNullOrEmpty()) {
                    it.text = tagName
                } else if (!newsList[pos].nSlug.isNullOrEmpty()) {
                    it.text = newsList[pos].nSlug

                } else if (!newsList[pos].nPcategoryName.isNullOrEmpty()) {
                    it.text = newsList[pos].nPcategoryName
                } else {
                    it.visibility = View.GONE
                }
            }
            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            // Passing the current typeface keeps its font family and only adds bold.
            titleView?.let { it.setTypeface(it.typeface, Typeface.BOLD) }
        } else {
            // Non-header rows undo the header styling, which matters when a row first bound at
            // position 0 is reused further down the list.
            tagView?.visibility = View.GONE
            defaultTitleTextSize?.let { titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            titleView?.typeface = defaultTitleTypeface
        }

        titleView?.let {
            // nIsBlog is compared as a string. For example, nIsBlog "0" with no addToStoryTitle
            // gives the plain title, and "1" gives the live-blog title whatever addToStoryTitle
            // holds. Any other case, such as "0" with addToStoryTitle "Read more", builds "Title |
            // Read more" with spans.
            if (newsList[pos].addToStoryTitle.isNullOrEmpty() && newsList[pos].nIsBlog == "0") {
                titleView.text = newsList[pos].nTitle
                titleView.visibility = View.VISIBLE
                liveBlogTitle.visibility = View.GONE
                updateBlinker(null)
            } else if (newsList[pos].nIsBlog == "1") {
                titleView.visibility = View.GONE
                liveBlogTitle.visibility = View.VISIBLE
                liveBlogTitle.text = newsList[pos].nTitle
                if (pos == 0) {
                    liveBlogTitle.textSize = 24.0f
                    liveBlogTitle.setTypeface(Typeface.DEFAULT_BOLD)
                } else {
                    liveBlogTitle.setTextSize(20.0f)
                    liveBlogTitle.setTypeface(Typeface.DEFAULT)
                }
                // Only live blogs pass the item's blinker flag. The other branches pass null,
                // which hides an indicator left by a previous bind.
                updateBlinker(newsList[pos].nBlogBlinkerEnabled)

                liveBlogTitle.setTextColor(itemView.context.getColor(R.color.white))
            } else {
                titleView.visibility = View.VISIBLE
                liveBlogTitle.visibility = View.GONE
                updateBlinker(null)
                // The movement method is cleared here, and buildTitleSpan sets it again once the
                // spans are built.
                titleView.setMovementMethod(null)
                val combinedText =
                    newsList[pos].nTitle + " | " + newsList[pos].addToStoryTitle
                val styledTitle =
                    buildTitleSpan(combinedText, newsList[pos].addToStoryLink ?: "")
                if (styledTitle != null) {
                    titleView.setText(styledTitle, TextView.BufferType.SPANNABLE)
                }
            }
        }


        if (newsList.isNotEmpty()) {
            if (null != typeIcon) {
                // Only photo and video galleries show an icon. Other types clear it.
                if (newsList[pos].nType == "photogallery") {
                    typeIcon.setImageResource(R.drawable.ic_big_story_photo)
                } else if (newsList[pos].nType == "videogallery") {
                    typeIcon.setImageResource(R.drawable.ic_big_story_video)
                } else {
                    typeIcon.setImageDrawable(null)
                }
            }
        }
    }


    override fun onClick(view: View) {
    }

    /**
     * Declared inner so it can reach itemView's context for the analytics event and the holder's
     * clickListener. A tap logs ADDONSTORY_TAP and then opens the URL, and neither happens when
     * the URL is empty.
     */
    private inner class AddToStorySpan(private val url: String) : ClickableSpan() {

        override fun onClick(widget: View) {
            if (url.isNotEmpty()) {
                AnalyticsTracker.logEvent(itemView.context, "ADDONSTORY_TAP", null)
                clickListener.openExternalUrl(url)
            }
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }

    }

}
