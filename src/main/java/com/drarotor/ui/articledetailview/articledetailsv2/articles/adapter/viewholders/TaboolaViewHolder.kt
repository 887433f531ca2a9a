/*
 * Shows a recommendation widget below an article and sends taps on its organic items back into the
 * app's own article screen. bind starts loadTaboola only while isAdLoaded is false. loadTaboola
 * configures the widget, attaches click, ad-event and scroll-to-top listeners, then shows the
 * shimmer and fetches content. The ad-event callbacks swap the shimmer for the widget and set or
 * clear isAdLoaded. A tapped organic link goes through onTaboolaItemClick, which takes an item id
 * out of a story URL, posts a ShareRequest on the default EventBus and asks the host fragment to
 * open that article.
 */
package com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.splash.ShareRequest
import com.drarotor.vo.share.ShareData
import com.cyratra.android.TaboolaWidget
import com.cyratra.android.listeners.TaboolaDetectAdEventsListener
import com.cyratra.android.listeners.TaboolaEventListener
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

class TaboolaViewHolder(itemView: View, private val articleDetailsFragment: ArticleDetailFragment) :
    ArticleDetailViewHolder(itemView) {

    var taboolaWidget: TaboolaWidget =
        itemView.findViewById(R.id.taboolaWidget)

    /**
     * Only the ad-event callbacks change this, and recycle leaves it as it is, so once content has
     * arrived, later binds of this holder skip reloading.
     */
    var isAdLoaded = false
    var shimmerLayout = itemView.findViewById<ShimmerFrameLayout>(R.id.shimmer_layout)


    private fun showShareHyperlink(shareData: ShareData) {
        try {
            // The cast throws when the parent fragment is not an ArticleDetailHostFragment; the
            // catch below swallows that, so nothing is opened.
            val hostFragment = articleDetailsFragment.parentFragment as ArticleDetailHostFragment
            hostFragment.showHyperlinkFragment(
                ArticleDetailFragment.newInstance(
                    shareData.itemID,
                    true
                ),
                "activity_fragment_article_detail"
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every listener is attached before the fetchContent call at the end, so the first ad-event
     * callback reaches them.
     */
    private fun loadTaboola(feedlink: String) {
        taboolaWidget.clearHistory()
        taboolaWidget.autoResizeHeight = true
        taboolaWidget.isNestedScrollingEnabled = true
        taboolaWidget.setPublisher("TABOOLA_PUBLISHER_ID")
        taboolaWidget.setMode("alternating-thumbnails-a")
        taboolaWidget.setPageType("article")
        taboolaWidget.setPageUrl(feedlink)
        taboolaWidget.setTargetType("mix")
        taboolaWidget.isScrollEnabled = true
        taboolaWidget.setPlacement("Below Article Thumbnails")
        taboolaWidget.interceptScroll = true
        // Scrolling the widget back to its top shows the widget's progress bar.
        taboolaWidget.registerScrollToTopListener {
            taboolaWidget.showProgressBar()
        }

        taboolaWidget.setTaboolaEventListener(object : TaboolaEventListener {
            override fun taboolaViewResizeHandler(view: TaboolaWidget?, height: Int) {}
            override fun taboolaViewItemClickHandler(
                url: String?,
                isOrganic: Boolean
            ): Boolean {
                // Only organic items are handled in the app and answered with false; sponsored
                // items get true and are not handled here.
                if (isOrganic) {
                    onTaboolaItemClick(url);
                    return false;
                } else {
                    return true;
                }
            }
        })

        taboolaWidget.taboolaDetectAdEventsListener = object : TaboolaDetectAdEventsListener {
            override fun onTaboolaDidReceiveAd(taboolaView: TaboolaWidget) {
                if (taboolaWidget != null) {
                    shimmerLayout.visibility = View.GONE
                    taboolaWidget.visibility = View.VISIBLE
                    // Set a fixed height to prevent flickering
                    taboolaWidget.layoutParams.apply {
                        // Once content arrives, a fixed pixel height replaces the widget's current
                        // height, and the width is set to match the parent.
                        height = 3600
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }.also { taboolaWidget.layoutParams = it }

                }
                isAdLoaded = true
            }

            // On failure the widget is hidden and a new fetch starts at once; the shimmer is not
            // hidden here, so it stays visible until a later receive callback.
            override fun onTaboolaDidFailAd(error: String) {
                taboolaWidget.visibility = View.GONE
                /*Trigger ad Refresh*/
                taboolaWidget.fetchContent()
                isAdLoaded = false
            }
        }

        // Masking uiMode keeps only the night bits; darkMode is passed only in night mode, and
        // otherwise extraProperties is left untouched.
        val uiMode =
            taboolaWidget.context.resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK);
        if (uiMode == Configuration.UI_MODE_NIGHT_YES) {
            val extraProperties = HashMap<String, String>();
            extraProperties.put("darkMode", "true");
            taboolaWidget.extraProperties = extraProperties;
        }

        // The shimmer stands in for the widget until onTaboolaDidReceiveAd hides it.
        shimmerLayout.visibility = View.VISIBLE
        shimmerLayout.startShimmer()
        taboolaWidget.fetchContent()

    }


    /**
     * Turns a tapped URL into an article id and opens that article; any error thrown along the way
     * is caught at the end, so nothing is posted or opened.
     */
    private fun onTaboolaItemClick(url: String?) {

        try {
            if (url != null) {
                val uri = Uri.parse(url)
                val host = uri.host
                val path = uri.path

                // Check if the URL is directly related to article
                val itemType: String? =
                    if (host != null && host.contains("www.news-site.example") && path != null && path.contains(
                            "/story/"
                        )
                    ) {
                        "story"
                    } else {
                        null
                    }

                // Only URLs whose host matches and whose path contains /story/ go further; every
                // other URL is ignored.
                if (itemType != null) {
                    // Reversing makes the search start from the URL's end. For example, a URL
                    // ending title-12345-2024-02-01 reverses to 10-20-4202-54321-eltit; the
                    // pattern matches 10-20-4202, the id runs from just past the dash after it up
                    // to the next dash, giving 54321, and reversing that gives 12345.
                    val reversedUrl = StringBuilder(url).reverse().toString()
                    val datePattern = "(\\d{2}-\\d{2}-\\d{4})".toRegex()
                    val dateMatcher = datePattern.toPattern().matcher(reversedUrl)
                    var itemId: String? = null
                    // Find the first occurrence of the date pattern in the reversed URL and get the part after it
                    if (dateMatcher.find()) {
                        // indexOf returns -1 when no dash follows the id, and substring then
                        // throws into the outer catch.
                        val endIndex =
                            reversedUrl.indexOf("-", dateMatcher.end() + 1)
                        val reversedItemId = reversedUrl.substring(
                            dateMatcher.end() + 1,
                            endIndex
                        )
                        // reverse the itemId string to get the original order
                        itemId = StringBuilder(reversedItemId).reverse().toString()
                    }

                    // create the ShareData object with the extracted itemId and itemType
                    if (itemId == null) return

                    // Only the id and type are filled; the other ShareData fields keep their
                    // constructed values.
                    val shareData = ShareData().also {
                        it.itemID = itemId
                        it.itemType = itemType
                    }

                    // When no date is found, nothing is posted or opened, so both the event and
                    // the fragment get a found id.
                    EventBus.getDefault().post(ShareRequest(shareData, null));

                    showShareHyperlink(shareData);

                }
            }
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }

    }

    @SuppressLint("SuspiciousIndentation")
    override fun bind(article: Article, postion: Int) {
        // Rebinds after a successful load keep the widget's existing content; value is used as the
        // page URL through toString.
        if (!isAdLoaded) {
            loadTaboola(article.value.toString()); // feedlink
        }
    }


    override fun recycle() {
        super.recycle()

    }

}
