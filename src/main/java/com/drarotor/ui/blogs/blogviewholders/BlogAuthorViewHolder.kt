/*
 * Fills a blog row with the blog's title, short description, a blinking live badge and an author
 * block. bind casts the row's value to BlogData, sets the texts, calls updateLiveStatus, then
 * bindAuthors, which picks the single-author or the multiple-author layout by list size. Both
 * author layouts sit under the same root, and one is hidden while the other shows, so each path
 * sets both visibilities. Author, editor and image taps go to navigationListener, while Twitter
 * buttons open a profile through AppHelper with the row's context cast to FragmentActivity.
 */
package com.drarotor.ui.blogs.blogviewholders

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import app.article.callback.ArticleCallback
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.drarotor.R
import com.drarotor.common.AppLogger
import com.drarotor.ui.articledetailview.ArticleDetailResource
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.Author2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.DateUtils3
import com.drarotor.vo.blogs.BlogData
import de.hdodenhof.circleimageview.CircleImageView

/**
 * navigationListener may be null when the holder is built, but every author and editor click
 * handler dereferences it with !!, so those clicks need a non-null listener.
 */
class BlogAuthorViewHolder(
    view: View,
    private val context: Context,
    private val navigationListener: ArticleCallback?
) : ArticleDetailViewHolder(view) {

    private val titleView: TextView = view.findViewById(R.id.layoutTitle)
    private val kickerView: TextView = view.findViewById(R.id.layoutKicker)

    /**
     * Live badge icon and its label, which updateLiveStatus always shows or hides together.
     */
    private val liveIndicator: AppCompatImageView = itemView.findViewById(R.id.ic_blinker_blog)
    private val liveBlogTextView: CustomFontTextView = itemView.findViewById(R.id.tv_live_blog)

    /**
     * Builds the date line from an optional location prefix, the last_updated string, the full
     * date, the hour and minute, and the literal " IST " suffix. With location "Delhi" the result
     * starts with "Delhi, ", while a null or empty location gives no prefix. If parsing returns
     * null the result is the empty string; if it throws, the error is logged and the result is
     * also empty.
     */
    private fun buildUpdatedLine(dateTime: String, location: String?): String {
        val locationPrefix = if (!location.isNullOrEmpty()) "$location, " else ""
        return try {
            val date = DateUtils3.getDateTimeFormat().parse(dateTime)
            if (date != null) {
                locationPrefix +
                        context.getString(R.string.last_updated) + " " +
                        DateUtils3.getFullDateFormat().format(date) + " " +
                        DateUtils3.getHourMinuteFormat().format(date) + " IST "
            } else ""
        } catch (e: Exception) {
            AppLogger.logErrorTagged("error", e.message)
            ""
        }
    }

    /**
     * A null or empty authorList leaves the author area untouched, so whatever it showed before
     * stays. One author uses the single layout; two or more use the list layout.
     */
    private fun bindAuthors(
        authorList: ArrayList<Author2>?,
        publishedDateTime: String,
        location: String,
        editorList: ArrayList<Author2>?
    ) {
        authorList?.let {
            if (it.size > 0) {
                if (it.size == 1) {
                    bindSingleAuthor(it[0], publishedDateTime, location, editorList)
                } else {
                    bindMultipleAuthors(it, publishedDateTime, location, editorList)
                }
            }
        }
    }

    // endTime is given in seconds
    private fun updateLiveStatus(endTime: Long) {
        val currentTime = System.currentTimeMillis()

        // endTime is multiplied by 1000 to match milliseconds. For endTime 100 the badge stays
        // visible and blinking until the clock reaches 100000 ms, then both views are hidden.
        if (currentTime >= endTime * 1000) {
            liveIndicator.visibility = View.GONE
            liveBlogTextView.visibility = View.GONE
        } else {
            liveIndicator.visibility = View.VISIBLE
            liveBlogTextView.visibility = View.VISIBLE
            LiveBlinkAnimator.startBlinking(liveIndicator)
        }
    }


    /**
     * Shows the multiple-author layout and inflates one item view per author into ll_authors.
     */
    private fun bindMultipleAuthors(
        authorList: ArrayList<Author2>,
        publishedDateTime: String,
        location: String?,
        editorList: ArrayList<Author2>?
    ) {
        val root = itemView.findViewById<View>(R.id.mRootViewAuthor)
        root.findViewById<ConstraintLayout>(R.id.cl_single_author).visibility = View.GONE
        root.findViewById<ConstraintLayout>(R.id.cl_multiple_author).visibility = View.VISIBLE

        // Clearing first keeps a rebind from appending a second copy of every author.
        root.findViewById<LinearLayout>(R.id.ll_authors).removeAllViews()

        authorList.forEach { author ->
            val authorSingleView = LayoutInflater.from(itemView.context).inflate(R.layout.layout_multiple_author_item, null)
            val imgProfile = authorSingleView.findViewById<ImageView>(R.id.article_detail_author_image)
            val txtName = authorSingleView.findViewById<CustomFontTextView>(R.id.txt_article_detail_author_name)
            val btnTw = authorSingleView.findViewById<ImageView>(R.id.article_detail_author_image_twitter)

            // Image URLs here go through ArticleDetailResource.findLocalUri before loading. With a
            // null image no load is made, and the freshly inflated view keeps its layout default.
            author.image?.let {
                Glide.with(itemView.context)
                    .load(ArticleDetailResource.findLocalUri(itemView.context, it))
                    .apply(RequestOptions().placeholder(R.drawable.ic_user_default))
                    .into(imgProfile)
            }

            author.title?.let {
                txtName.text = it
            }

            // A null or empty handle hides the Twitter button; a non-empty one shows it and wires
            // it to open that profile.
            author.twitterHandler?.let {
                if (it.isNotEmpty()) {
                    btnTw.visibility = View.VISIBLE
                    btnTw.setOnClickListener { v ->
                        onMultipleAuthorTwitterClicked(author, v)
                    }
                } else {
                    btnTw.visibility = View.GONE
                }
            } ?: run {
                btnTw.visibility = View.GONE
            }

            author.twitterHandler?.let {
                if (it.isNotEmpty()) {
                    btnTw.visibility = View.VISIBLE
                    btnTw.setOnClickListener { v ->
                        onMultipleAuthorTwitterAltClicked(author, v)
                    }
                } else {
                    btnTw.visibility = View.GONE
                }
            } ?: run {
                btnTw.visibility = View.GONE
            }

            // Tapping the item passes the author to navigationListener with no id check, unlike
            // the single-author handlers.
            authorSingleView.setOnClickListener { v ->
                onMultipleAuthorClicked(author, v)
            }

            root.findViewById<LinearLayout>(R.id.ll_authors).addView(authorSingleView)
        }

        // Only the first editor's title is shown, together with its label; with no editors both
        // views are hidden.
        if (!editorList.isNullOrEmpty()) {
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_multiple_author).visibility = View.VISIBLE
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_text).visibility = View.VISIBLE
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_multiple_author).text = editorList[0].title
        } else {
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_multiple_author).visibility = View.GONE
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_text).visibility = View.GONE
        }

        // An empty date string skips the update, so the date view keeps its earlier text.
        if (publishedDateTime.isNotEmpty()) {
            val articleDateTime = buildUpdatedLine(publishedDateTime, location)
            root.findViewById<CustomFontTextView>(R.id.txt_article_date_and_location_multiple_author).text = articleDateTime
        }
    }

    private fun onMultipleAuthorTwitterClicked(author: Author2, view: View) {
        AppHelper.openTwitterProfile(author.twitterHandler, itemView.context as FragmentActivity)
    }

    private fun onMultipleAuthorTwitterAltClicked(author: Author2, view: View) {
        AppHelper.openTwitterProfile(author.twitterHandler, itemView.context as FragmentActivity)
    }

    private fun onMultipleAuthorClicked(author: Author2, view: View) {
        navigationListener!!.onArticleSelected(author)
    }

    /**
     * Shows the single-author layout and binds the image, name, date line, editor and Twitter
     * button into fixed views under the root.
     */
    private fun bindSingleAuthor(
        author: Author2,
        publishedDateTime: String,
        location: String?,
        editorList: ArrayList<Author2>?
    ) {
        val root = itemView.findViewById<View>(R.id.mRootViewAuthor)
        root.findViewById<ConstraintLayout>(R.id.cl_single_author).visibility = View.VISIBLE
        root.findViewById<ConstraintLayout>(R.id.cl_multiple_author).visibility = View.GONE

        // With no image, clearing the Glide request on the view stops an earlier pending load from
        // replacing the placeholder.
        author.image?.let {
            Glide.with(itemView.context)
                .load(it)
                .apply(RequestOptions().placeholder(R.drawable.ic_user_default))
                .into(root.findViewById<CircleImageView>(R.id.author_profile_image))
        } ?: run {
            val profileImage = root.findViewById<CircleImageView>(R.id.author_profile_image)
            Glide.with(itemView.context).clear(profileImage)
            profileImage.setImageResource(R.drawable.ic_user_default)
        }

        // A null title writes an empty name, so no earlier name remains.
        author.title?.let {
            root.findViewById<CustomFontTextView>(R.id.txt_author_name).text = it
        } ?: run {
            root.findViewById<CustomFontTextView>(R.id.txt_author_name).text = ""
        }

        if (publishedDateTime.isNotEmpty()) {
            val articleDateTime = buildUpdatedLine(publishedDateTime, location)
            root.findViewById<CustomFontTextView>(R.id.txt_article_date_and_location).text = articleDateTime
        }

        if (!editorList.isNullOrEmpty()) {
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by).text = editorList[0].title
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_text_single).visibility = View.VISIBLE
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by).visibility = View.VISIBLE
        } else {
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by_text_single).visibility = View.GONE
            root.findViewById<CustomFontTextView>(R.id.txt_edited_by).visibility = View.GONE
        }

        // Listeners are set again on every bind so they capture the current author and editor
        // list. The editor listener is attached even when the editor view is hidden.
        root.findViewById<CustomFontTextView>(R.id.txt_edited_by).setOnClickListener { onEditorClicked(editorList) }
        root.findViewById<CustomFontTextView>(R.id.txt_author_name).setOnClickListener { onSingleAuthorNameClicked(author) }
        root.findViewById<CircleImageView>(R.id.author_profile_image).setOnClickListener { onSingleAuthorImageClicked(author) }

        if (!author.twitterHandler.isNullOrEmpty()) {
            root.findViewById<ImageView>(R.id.btn_twitter_follow).visibility = View.VISIBLE
            root.findViewById<ImageView>(R.id.btn_twitter_follow).setOnClickListener { onSingleAuthorTwitterClicked(author) }
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            root.findViewById<ImageView>(R.id.btn_twitter_follow).visibility = View.INVISIBLE
        }
    }

    /**
     * Navigates only when the first editor has a non-empty id; a null list gives a null id, and
     * nothing happens.
     */
    private fun onEditorClicked(editorList: ArrayList<Author2>?) {
        val authorId = editorList?.get(0)?.id
        if (!TextUtils.isEmpty(authorId)) {
            navigationListener!!.onArticleSelected(editorList!![0])
        }
    }

    /**
     * Name and image taps share this rule: an author with a null or empty id is not opened.
     */
    private fun onSingleAuthorNameClicked(author: Author2) {
        if (!TextUtils.isEmpty(author.id)) {
            navigationListener!!.onArticleSelected(author)
        }
    }

    private fun onSingleAuthorImageClicked(author: Author2) {
        if (!TextUtils.isEmpty(author.id)) {
            navigationListener!!.onArticleSelected(author)
        }
    }

    private fun onSingleAuthorTwitterClicked(author: Author2) {
        AppHelper.openTwitterProfile(author.twitterHandler, itemView.context as FragmentActivity)
    }

    override fun bind(article: Article, index: Int) {
        // value must be a BlogData for this holder, or the cast throws.
        val blog = article.value as BlogData
        titleView.text = blog.title
        kickerView.text = blog.shortDesc

        updateLiveStatus(blog.endTime)

        val authorList = blog.authorList
        // Null publishedDatetime and location become empty strings, so a missing date skips the
        // date line and a missing location drops the prefix.
        val publishedDateTime = blog.publishedDatetime ?: ""
        val location = blog.location ?: ""
        bindAuthors(authorList, publishedDateTime, location, blog.editorList)
    }
}
