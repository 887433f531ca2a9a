package com.drarotor.ui.articledetailview.articledetailsv2.articles

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.application.ApplicationErrorLogger
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.ArticleDetailResource
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.Author2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleCallback2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.PollLikeCallback
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.AppHelper
import com.drarotor.util.DateUtils2
import app.article.callback.ActionListener
import callback.ArticleCallback
import de.hdodenhof.circleimageview.CircleImageView
import java.text.ParseException
import java.util.Date

/**
 * Fragment for one article page in the article pager. It implements the story, poll, adapter,
 * action and top-news callbacks itself, so click handlers can pass the fragment as their listener.
 */
class ArticleDetailFragment : BaseAdFragment(), StoryDetailCallback, PollLikeCallback, View.OnClickListener, ArticleAdapter.ArticleAdapterListener, ArticleAdapter.ArticleEventListener, ActionListener, ArticleCallback2, TopNewsView {

    private var headerLayout: RelativeLayout? = null
    private var footerLayout: ConstraintLayout? = null
    private var adLayout: ConstraintLayout? = null
    private var actionsLayout: LinearLayout? = null
    private var authorsSection: View? = null
    private var articleIndex2: Int = 0

    private var articleBase: ArticleDetailModel? = null
    private var adapter: ArticleAdapter? = null
    private var shimmerLayout: ShimmerFrameLayout? = null

    private var authorNameView2: TextView? = null
    private var authorLocationView2: CustomFontTextView? = null
    private var creditNameView: CustomFontTextView? = null
    private var categoryView: CustomFontTextView? = null
    private var authorLocationView: TextView? = null
    private var autoPlayEnabled: Boolean? = null

    private var appContext: Context? = null

    private var adContainer2: FrameLayout? = null
    private var adContainer3: RelativeLayout? = null
    /**
     * Also passed to the author click handlers as their ArticleCallback. When it is null, those
     * handlers receive a null callback.
     */
    private var pagerParent: ArticleDetailHostFragment? = null

    private var authorView: CustomFontTextView? = null
    private var captionView: TextView? = null
    private var bottomBarView: View? = null
    private var ratingContainer: ConstraintLayout? = null

    private var imageView: AppCompatImageView? = null

    private var authorAvatar: CircleImageView? = null
    private var authorRoleText: TextView? = null
    private var authorNameText: TextView? = null
    private var playIcon2: ImageView? = null

    private var listener: ArticleDetailHostFragment.ArticlePagerCallback? = null

    /**
     * Updates the author, byline and caption views for the current article.
     */
    private fun updateAuthorViews() {
        // Captured once here, so every listener set below uses the pagerParent value from the time
        // of this call, not a later one.
        val callback: ArticleCallback? = pagerParent
        // Picks the layout by author count. Exactly one author shows the footer byline and hides
        // the ad layout. Two or more fills actionsLayout with one row per author. Zero authors, or
        // no data, touches neither section; only the caption block at the end can still run. Every
        // view field used with !! must already be bound before this method is called.
        if (articleBase != null && articleBase!!.getDataProperty() != null && articleBase!!.getDataProperty()!!.authorsAlt.size == 1) {
            authorsSection!!.visibility = View.VISIBLE
            footerLayout!!.visibility = View.VISIBLE
            adLayout!!.visibility = View.GONE
             // The font size preference defaults to 2. Value 1 picks the _size_1 dimens and 3
             // picks the _size_5 dimens. Any other value, including the default, picks _size_3.
             // requireActivity() throws if the fragment is not attached.
             when (requireActivity().getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE).getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)) {
                 1 -> {
                     // getDimension already returns pixels for the current density, so the size is
                     // applied with COMPLEX_UNIT_PX to avoid scaling it twice. When appContext is
                     // null, the text sizes are left unchanged.
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_1)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let {
                             authorLocationView2!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_1)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
                 3 -> {
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_5)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let {
                             authorLocationView2!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_5)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
                 else -> {
                     appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_3)
                         ?.let { authorNameText!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { authorLocationView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let {
                             authorLocationView2!!.setTextSize(
                                 TypedValue.COMPLEX_UNIT_PX,
                                 it
                             )
                         }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { authorView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                     appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                         ?.let { captionView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                 }
             }

            // Only the first credit author's title is shown. An empty credit list hides both
            // credit views.
            if (articleBase!!.getDataProperty()!!.creditAuthors.isNotEmpty()) {
                authorLocationView2!!.visibility = View.VISIBLE
                authorView!!.visibility = View.VISIBLE
                authorLocationView2!!.text =
                    articleBase!!.getDataProperty()!!.creditAuthors[0].titleValue
            } else {
                authorLocationView2!!.visibility = View.GONE
                authorView!!.visibility = View.GONE
            }

            // The byline uses the first author's title only when that author has a non-empty id.
            // Otherwise it falls back to the india_today string and hides the play icon.
            if (articleBase!!.getDataProperty() != null && articleBase!!.getDataProperty()!!.authorsAlt != null && TextUtils.isEmpty(
                    articleBase!!.getDataProperty()!!.authorsAlt[0].idValue
                ).not()
            ) {
                if (TextUtils.isEmpty(articleBase!!.getDataProperty()!!.authorsAlt[0].idValue)
                        .not()
                ) {
                    authorNameText!!.text =
                        articleBase!!.getDataProperty()!!.authorsAlt[0].titleValue
                    // Hindi edition keeps the profile icon hidden even when a handle exists. The
                    // alpha change below does not make it visible again.
                    if (AppHelper.isHindiEdition()) {
                        playIcon2!!.visibility = View.INVISIBLE
                    } else playIcon2!!.visibility = View.VISIBLE
                } else {
                    authorNameText!!.setText(R.string.india_today)
                    playIcon2!!.visibility = View.INVISIBLE
                }
            } else {
                authorNameText!!.setText(R.string.india_today)
                playIcon2!!.visibility = View.INVISIBLE
            }

            // Both start empty, so an author without data leaves the icon click with an empty
            // handle.
            var _authorRoleValue: String? = ""
            var _authorRoleUrlValue: String? = ""

            if (articleBase!!.getDataProperty() != null && articleBase!!.getDataProperty()!!.authorsAlt != null) {
                _authorRoleValue =
                    articleBase!!.getDataProperty()!!.authorsAlt[0].idValue
                _authorRoleUrlValue =
                    articleBase!!.getDataProperty()!!.authorsAlt[0].twitterHandlerValue
            }
            authorLocationView2!!.setOnClickListener { view: View ->
                onFirstItemClick(
                    this@ArticleDetailFragment,
                    callback,
                    view
                )
            }
            authorNameText!!.setOnClickListener { view: View ->
                onSecondItemClick(
                    this@ArticleDetailFragment,
                    callback,
                    view
                )
            }
            authorAvatar!!.setOnClickListener { view: View ->
                onThirdItemClick(
                    this@ArticleDetailFragment,
                    callback,
                    view
                )
            }

            // Opens the first author's handle, read when this listener is set.
            playIcon2!!.setOnClickListener { view: View ->
                openSourceLink(
                    _authorRoleUrlValue,
                    this@ArticleDetailFragment,
                    view
                )
            }
            // Runs after the visibility choice above and can only hide the icon. An empty or null
            // handle always ends with the icon invisible. A non-empty handle only resets alpha and
            // keeps the visibility chosen earlier.
            if (TextUtils.isEmpty(_authorRoleUrlValue)) {
                playIcon2!!.visibility = View.INVISIBLE
            } else {
                playIcon2!!.alpha = 1.0f
            }
            if (articleBase!!.getDataProperty() != null && articleBase!!.getDataProperty()!!.authorAlt != null) {
                // Loads the first author's image. The default user drawable is shown as the
                // placeholder while the request is pending.
                Glide.with(requireContext())
                    .load(ArticleDetailResource.findLocalUri(appContext, articleBase!!.getDataProperty()!!.authorsAlt[0].imageValue))
                    .apply(RequestOptions().placeholder(R.drawable.ic_user_default))
                    .into(authorAvatar!!)
            }
            if (articleBase!!.getDataProperty() != null && TextUtils.isEmpty(
                    articleBase!!.getDataProperty()!!.updatedDatetime
                ).not()
            ) {
                var dateTime: Date? = null
                // A bad timestamp is logged rather than thrown. dateTime then stays null, so the
                // label below becomes null and the view text is cleared.
                try {
                    dateTime = DateUtils2.getDateTimeFormat()
                        .parse(articleBase!!.getDataProperty()!!.updatedDatetime)
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
                val location: kotlin.String? = if (null != articleBase!!.getDataProperty()!!
                        .location && articleBase!!.getDataProperty()!!.location!!.length > 0
                ) articleBase!!.getDataProperty()!!
                    .location + ", " else ""
                // Example: location "Mumbai" gives "Mumbai, " + last_updated string + " " + full
                // date + " " + hour:minute + " IST ". With no location the prefix is empty. " IST
                // " is fixed text appended after the formatted time.
                val lastUpdateText = if (dateTime != null) location + appContext?.getString(
                    R.string.last_updated
                ) + " " + DateUtils2.getFullDateFormat().format(dateTime) + " " +
                        DateUtils2.getHourMinuteFormat()
                            .format(dateTime) + " IST " else null
                authorLocationView!!.text = lastUpdateText
            }
        } else if (articleBase != null && articleBase!!.getDataProperty() != null && articleBase!!.getDataProperty()!!.authorsAlt.size > 1) {
            authorsSection!!.visibility = View.VISIBLE
            footerLayout!!.visibility = View.GONE
            adLayout!!.visibility = View.VISIBLE
            // Cleared first so that calling this again does not append a second set of author
            // rows.
            actionsLayout!!.removeAllViews()
            val authorList: List<Author2> = articleBase!!.getDataProperty()!!.authorsAlt
            val textSizeFactor = requireActivity()
                .getSharedPreferences("com.drarotor.login_ui", Context.MODE_PRIVATE)
                .getInt(CustomFontTextView.KEY_NEW_FONT_SIZE, 2)
            // Every branch resolves to article_detail_author_size_3, so these three views get the
            // same size whatever the preference.
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { authorNameView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { authorNameView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { authorNameView2!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { creditNameView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }
            when (textSizeFactor) {
                1 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                3 -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
                else -> appContext?.resources?.getDimension(R.dimen.article_detail_author_size_3)
                    ?.let { categoryView!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, it) }
            }

            // Same first-credit rule as the single-author case, applied to the multi-author views.
            if (articleBase!!.getDataProperty()!!.creditAuthors.isNotEmpty()) {
                creditNameView!!.visibility = View.VISIBLE
                categoryView!!.visibility = View.VISIBLE
                creditNameView!!.text =
                    articleBase!!.getDataProperty()!!.creditAuthors[0].titleValue
            } else {
                creditNameView!!.visibility = View.GONE
                categoryView!!.visibility = View.GONE
            }
            // iterate for all authors and populate
            for (author in authorList) {
                // Inflated without a parent, so layout_ attributes on the row's root are not
                // applied. addView below gives the row the container's default layout params.
                val authorView: View = LayoutInflater.from(
                    requireContext()
                ).inflate(R.layout.layout_multiple_author_item, null)
                val authorImage = authorView.findViewById<ImageView>(R.id.author_image)
                val authorName =
                    authorView.findViewById<CustomFontTextView>(R.id.author_name)
                val profileAction = authorView.findViewById<ImageView>(R.id.profile_action)
                // Row names follow the same 1 / 3 / other mapping as the single-author byline.
                when (textSizeFactor) {
                    1 -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_1)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                    3 -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_5)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                    else -> appContext?.resources?.getDimension(R.dimen.article_detail_new_author_size_3)
                        ?.let {
                            authorName.setTextSize(
                                TypedValue.COMPLEX_UNIT_PX,
                                it
                            )
                        }
                }
                // No image means no load is started, so the row keeps the image from its layout.
                if (author.imageValue != null) {
                    Glide.with(
                        requireContext()
                    )
                        .load(ArticleDetailResource.findLocalUri(appContext, author.imageValue))
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.ic_user_default)
                        )
                        .into(authorImage)
                }
                // A null title leaves the layout's default text in place.
                if (author.titleValue != null) authorName.text = author.titleValue

                // show the profile action only when the author has a handle
                if (author.twitterHandlerValue != null && author.twitterHandlerValue!!.isNotEmpty()) {
                    profileAction.visibility = View.VISIBLE
                    profileAction.setOnClickListener { view: View ->
                        openAuthorProfile(
                            author,
                            this@ArticleDetailFragment,
                            view
                        )
                    }
                } else {
                    profileAction.visibility = View.GONE
                }
                // Tapping anywhere on the row follows this row's author. Only the profile icon
                // opens the handle.
                authorView.setOnClickListener { view: View -> followAuthor(callback, author, view) }
                actionsLayout!!.addView(authorView)
            }
            // Set once after the loop, not per author.
            creditNameView!!.setOnClickListener { view: View ->
                onShareClicked(
                    this@ArticleDetailFragment,
                    callback,
                    view
                )
            }
            // Same "last updated" text as the single-author branch. Here it is written to
            // authorNameView2, and a parse failure clears it in the same way.
            if (articleBase!!.getDataProperty() != null && TextUtils.isEmpty(
                    articleBase!!.getDataProperty()!!.updatedDatetime
                ).not()
            ) {
                var dateTime: Date? = null
                try {
                    dateTime = DateUtils2.getDateTimeFormat()
                        .parse(articleBase!!.getDataProperty()!!.updatedDatetime)
                } catch (e: ParseException) {
                    ApplicationErrorLogger.getInstance().logException(e)
                }
                val location: kotlin.String? = if (null != articleBase!!.getDataProperty()!!
                        .location && articleBase!!.getDataProperty()!!.location!!.length > 0
                ) articleBase!!.getDataProperty()!!
                    .location + ", " else ""
                val lastUpdateText = if (dateTime != null) location + appContext?.getString(
                    R.string.last_updated
                ) + " " + DateUtils2.getFullDateFormat().format(dateTime) + " " +
                        DateUtils2.getHourMinuteFormat()
                            .format(dateTime) + " IST " else null
                authorNameView2!!.text = lastUpdateText
            }
        }
        // Runs for any author count, including zero. The caption and bottom bar are updated only
        // when an updated timestamp exists; otherwise they keep their previous state.
        if (articleBase != null && articleBase!!.getDataProperty() != null && TextUtils.isEmpty(
                articleBase!!.getDataProperty()!!.updatedDatetime
            ).not()
        ) {
            // A null or empty caption hides both the caption and the bar under it.
            if (articleBase!!.getDataProperty()!!.imageCaptionAlt != null && articleBase!!.getDataProperty()!!.imageCaptionAlt!!.length > 0) {
                captionView!!.text = articleBase!!.getDataProperty()!!.imageCaptionAlt
                bottomBarView!!.visibility = View.VISIBLE
            } else {
                captionView!!.visibility = View.GONE
                bottomBarView!!.visibility = View.GONE
            }
        }
    }

    /**
     * Arguments travel in the fragment Bundle under these string keys, so they survive re-creation
     * of the fragment.
     */
    companion object Factory2 {
        @JvmStatic
        fun newInstance(
            news: String?,
            position: Int,
            title: String?,
            image: String?
        ): ArticleDetailFragment {
            // Stores news, position, title and image. Either argument may be null.
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString("news", news)
            bundle.putInt("position", position)
            bundle.putString("title", title)
            bundle.putString("image", image)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Stores only news and the singleArticle flag. The position, title and image keys are
         * absent from this Bundle.
         */
        fun newSingleArticleInstance(news: String?, isSingleArticle: Boolean): ArticleDetailFragment {
            val fragment = ArticleDetailFragment()
            val bundle = Bundle()
            bundle.putString("news", news)
            bundle.putBoolean("singleArticle", isSingleArticle)
            fragment.arguments = bundle
            return fragment
        }
    }
}
