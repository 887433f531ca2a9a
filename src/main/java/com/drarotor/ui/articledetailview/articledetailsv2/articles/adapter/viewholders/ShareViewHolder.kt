package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.cardview.widget.CardView
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.home.RemoteConfigFetcher
import com.drarotor.ui.widget.CustomFontTextView
import com.drarotor.util.ShareHelper
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.share.ShareData

class ShareViewHolder(
    itemView: View,
    var articleDetailsFragment: ArticleDetailFragment? = null
) :
    ArticleDetailViewHolder(itemView) {
    // Share Icon will be fetched from item view
    private val shareIcon = itemView.findViewById<ImageView>(R.id.ic_share)

    // Comment Icon will be fetched from item view
    private val commentIcon = itemView.findViewById<ImageView>(R.id.ic_comment)

    // Bookmark Icon will be fetched from item view
    private val bookmarkIcon = itemView.findViewById<ImageView>(R.id.ic_bookmark)

    // Whatsapp follow card will fetch from item view (CardView)
    private val whatsappFollowCard = itemView.findViewById<CardView>(R.id.card_whatsapp_follow)

    // Whatsapp follow layout will be fetched from item view (LinearLayout)
    private val whatsappFollowLayout: LinearLayout? =
        itemView.findViewById(R.id.ll_whatsappFollow)

    // Follow text (CustomFontTextView)
    private val followText: CustomFontTextView? =
        itemView.findViewById(R.id.follow_text)

    // Whatsapp Icon will be fetched from item view
    private val whatsappIcon: ImageView = itemView.findViewById(R.id.ic_whatsapp)

    // Twitter Icon will be fetched from item view
    private val twitterIcon: ImageView = itemView.findViewById(R.id.ic_twitter)

    // Facebook Icon will be fetched from item view
    private val facebookIcon: ImageView = itemView.findViewById(R.id.ic_fb)

    /**
     * Stays false until remote config gives a non-null value. After that it keeps the last value
     * seen.
     */
    private var isWhatsappFollowEnabled = false
    // Method to initialize and load the Whatsapp follow setting

    private fun loadWhatsappFollowSetting(whatsappFollowLayout: LinearLayout) {
        // A null config or flag leaves the current setting unchanged.
        var whatsappFollow = RemoteConfigFetcher.fetchCommonApi()?.whatsappFollow
        if (whatsappFollow != null) {
            isWhatsappFollowEnabled = whatsappFollow
        }

    }

    // Method to share the article
    private fun shareArticle(
        isFromWhatsapp: Boolean,
        isFromX: Boolean,
        isFromFacebook: Boolean
    ) {
        // Without a fragment every article field is null. Only the chosen channel's flag is set to
        // 1; the others keep their defaults.
        val shareData =
            ShareData().apply {
                contentUrl = articleDetailsFragment?.articleUrl
                itemDesc = articleDetailsFragment?.getDescriptionText()
                itemID = articleDetailsFragment?.getArticleNewsId()
                imageUrl = articleDetailsFragment?.getLargeImageUrl()
                itemTitle = articleDetailsFragment?.articleTitle
                itemType = "story"
                mainCategoryTitle = articleDetailsFragment?.getCategoryTitle()
                if (isFromWhatsapp) {
                    isSharedThroughWhatsapp = 1
                }
                if (isFromX) {
                    isSharedThroughX = 1
                }
                if (isFromFacebook) {
                    isSharedThroughFacebook = 1
                }
            }

        // requireActivity() throws if the fragment is not attached to an activity.
        ShareHelper.shareFromSource(articleDetailsFragment?.requireActivity(), shareData)
    }

    // Method to log follow us on whatsapp
    private fun logFollowUsWhatsapp() {
        val params = Bundle()
        AnalyticsTracker.logEvent(itemView.context, "follow_us_whatsapp", params)
    }

    /**
     * Needs whatsappFollowLayout in the layout, and followText whenever the flag is on, or the !!
     * throws. The follow text is only replaced when remote config supplies one.
     */
    private fun showWhatsappFollow(isWhatsappEnabled: Boolean) {
        if (isWhatsappEnabled) {
            whatsappFollowLayout!!.visibility = View.VISIBLE
            if (RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().whatsappFollowText != null) {
                followText!!.text = RemoteConfigFetcher.fetchCommonApi().whatsappFollowText
            }
        } else {
            whatsappFollowLayout!!.visibility = View.GONE
        }
    }

    // Method to open whatsapp channel and log follow us whatsapp event
    private fun openWhatsappChannel() {
        val hyperlink = "https://whatsapp.com/channel/WHATSAPP_CHANNEL_ID"
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(hyperlink)
        // The intent is limited to the WhatsApp package. If WhatsApp is not installed,
        // startActivity throws and the chooser is tried instead.
        intent.setPackage("com.whatsapp")
        try {
            itemView.context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            // If WhatsApp is not installed, open a chooser to open the URL in another app
            itemView.context.startActivity(Intent.createChooser(intent, "Share via"))
        } finally {
            // The follow event is logged whether or not an activity started.
            logFollowUsWhatsapp()
        }
    }


    /**
     * Nothing is bound here; all wiring is done in bindShareActions.
     */
    override fun bind(article: Article, position: Int) {

    }

    override fun recycle() {
        super.recycle()
    }


    fun bindShareActions(
        article: Article,
        context: Context,
        listener: ArticleAdapter.ArticleAdapterListener
    ) {
        // The value is split on "$" and the second part is the id, so "abc$123" gives "123". A
        // null value gives "0". A value with no "$" makes get(1) throw.
        val articleId = article.value?.toString()?.split("$")?.toTypedArray()?.get(1) ?: "0"
        if (Bookmark.isBookmarked(context, articleId)) {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark_active)
        } else {
            bookmarkIcon.setImageResource(R.drawable.ic_bookmark)
        }

        // Load whatsapp follow layout setting
        whatsappFollowLayout?.let { loadWhatsappFollowSetting(whatsappFollowLayout) }

        whatsappIcon.setOnClickListener {
            // Share article over whatsapp
            shareArticle(
                true,
                false,
                false
            )

        }
        twitterIcon.setOnClickListener {
            // Share article over twitter
            shareArticle(
                false,
                true,
                false
            )
        }
        facebookIcon.setOnClickListener {
            // Share article over facebook
            shareArticle(
                false,
                false,
                true
            )
        }


        // Set visibility of whatsapp follow layout based on setting
        showWhatsappFollow(isWhatsappFollowEnabled)


        // Action codes: 13 bookmark, 14 share, 15 comment
        bookmarkIcon.setOnClickListener {
            listener.onActionSelected(
                13
            )
        }

        shareIcon.setOnClickListener {
            listener.onActionSelected(14)
        }

        commentIcon.setOnClickListener {
            listener.onActionSelected(15)
        }



        whatsappFollowCard.setOnClickListener {
            openWhatsappChannel()
        }
    }
}
