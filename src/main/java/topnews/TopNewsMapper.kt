/*
 * Turns a TopNewsDataModel response into a TopNewsMainViewState. The result holds a flat, ordered
 * list of view states for the feed, the status fields, the pagination cap, the raw model, a cube
 * widget and the thumbnail video URLs gathered along the way. apply walks each section in order
 * and picks view states from the section's type string. For "newslist", "topiclist" and
 * "topstories" it also picks a layout for each news item. getNewsList can swap a magazine
 * section's items for items built from magazine entries, and toAdItem builds the ad view state.
 * The mapper keeps state across calls in cubeWidget and thumbnailVideoUrls, so one instance's
 * results can depend on earlier calls.
 */
package topnews

import app.quanorel.state.BigFightsViewState
import app.quanorel.state.BigImageNewsViewState
import app.quanorel.state.BigStoryItemViewState
import app.quanorel.state.BlankViewState
import app.quanorel.state.DhamakaNewsViewState
import app.quanorel.state.ElectionLiveResultViewState
import app.quanorel.state.ExploreHomeViewState
import app.quanorel.state.FullImageViewState
import app.quanorel.state.LiveBlogNewsItemsViewState
import app.quanorel.state.LiveBlogViewState
import app.quanorel.state.MovieReviewViewState
import app.quanorel.state.MultiLiveTvViewState
import app.quanorel.state.NewsPressoViewState
import app.quanorel.state.PhotoViewState
import app.quanorel.state.PodcastBigImageViewState
import app.quanorel.state.PodcastRightImageViewState
import app.quanorel.state.PointsTableViewState
import app.quanorel.state.ResultTallyRevampViewState
import app.quanorel.state.ResultTallyViewState
import app.quanorel.state.RightImageNewsViewState
import app.quanorel.state.ScoreCardViewState
import app.quanorel.state.TopNewsAdsViewState
import app.quanorel.state.TopNewsCategoryHeaderViewState
import app.quanorel.state.TopNewsCategoryViewMoreViewState
import app.quanorel.state.TopNewsTalraZoLokSabhaViewState
import app.quanorel.state.TopNewsTalraZoViewState
import app.quanorel.state.TopNewsKeyCandidateViewState
import app.quanorel.state.TopNewsLiveTvViewState
import app.quanorel.state.TopNewsMainViewState
import app.quanorel.state.TopNewsWebViewState
import app.quanorel.state.TopNewsWinLossViewState
import app.quanorel.state.VideoViewState
import app.quanorel.state.ViewState
import app.quanorel.state.VisualStoryViewState
import com.drarotor.common.isNull
import com.drarotor.common.unboxIntOrZero
import com.drarotor.ui.quanorel.api.model.CubeWidget
import com.drarotor.ui.quanorel.api.model.Data
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.api.model.TopNewsDataModel
import com.drarotor.util.rx.ResultFunction

/**
 * Acts as a function from the response model to the main view state. Because cubeWidget survives
 * between calls, two calls with the same input can return different cube widgets if an earlier
 * response carried one.
 */
class TopNewsMapper : ResultFunction<TopNewsDataModel, TopNewsMainViewState> {
    /**
     * Set only by a successful response that carries a non-null cube widget, and never reset to
     * null. A later response without one gets the last value seen, or null if no response has set
     * it yet.
     */
    private var cubeWidget: CubeWidget? = null
    /**
     * Each apply call starts a new list, so it holds only the video URLs of that call, and each
     * result gets its own instance.
     */
    private var thumbnailVideoUrls: ArrayList<String>? = ArrayList()

    /**
     * Output order follows section order, and within a section the header comes first, then the
     * items, then the view-more entry. Status and message are returned even when the list stays
     * empty.
     */
    override fun apply(topNewsData: TopNewsDataModel): TopNewsMainViewState {
        thumbnailVideoUrls = ArrayList()
        val viewStateList = mutableListOf<ViewState>()
        // The comparison with "1" is case-sensitive, and a null status code fails it. For any
        // other code, or when data is null, no view states are built and cubeWidget is left
        // unchanged.
        if (topNewsData.statusCode.equals("1") && topNewsData.data != null) {
            for (item in topNewsData.data!!) {
                // Sections whose news is null add nothing, not even a header. An empty but
                // non-null list still goes on. The branches that read newList[0] expect at least
                // one item.
                if (item.news != null) {
                    var newList = item.news!!
                    // Types are matched exactly and with case, so "Ads" and "talraZo_Loksabha"
                    // must match letter for letter. A type that matches no branch adds a
                    // BlankViewState(true) placeholder.
                    when (item.type) {
                        "newslist", "topiclist" -> {
                            // A non-empty section gets a header, one row per item, and a view-more
                            // entry when id and type are set. An empty one gets only the header
                            // and the view-more entry, in the else branch below.
                            if (newList.isNotEmpty()) {
                                viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                                // Magazine sections are rebuilt from the first item's magazine entries
                                val source = if (newList[0].nType.equals("magazine", true)) {
                                    "magazine"
                                } else {
                                    "newslist"
                                }
                                // source is worked out from the original first item before this
                                // swap. With a first item whose nType is "Magazine", source is
                                // "magazine" even though the new items carry the magazine entries'
                                // own types. The swapped list can be empty, which leaves the
                                // header and view-more with no rows between them.
                                newList = getNewsList(item, newList)

                                // Each item takes on the section's header, type and id. This needs
                                // item.title and item.type to be non-null. item.id.toString()
                                // yields "null" when the id is null.
                                newList.forEachIndexed { i, v ->
                                    v.header = item.title!!
                                    v.sectionType = item.type!!
                                    v.sectionId = item.id.toString()

                                    // Only the final index is marked last. For three items,
                                    // indexes 0 and 1 pass false and index 2 passes true.
                                    val lastItem = (i == newList.size - 1)
                                    // Only non-null, non-empty URLs are collected. Duplicates are
                                    // kept, in the order the items are visited.
                                    if (v.thumbnailVideoUrl.isNull().not()) {
                                        if ((v.thumbnailVideoUrl?.length ?: 0) > 0) {
                                            thumbnailVideoUrls?.add(v.thumbnailVideoUrl!!)
                                        }
                                    }
                                    viewStateList.apply {
                                        // The first item always gets the full-image layout,
                                        // whatever its nImageType. Later items get the big-image
                                        // layout when nImageType is "2", ignoring case, and the
                                        // right-image layout otherwise. For image types ["2", "2",
                                        // "1"] this gives Full, Big, Right.
                                        if (i == 0) {
                                            add(
                                                FullImageViewState(
                                                    v,
                                                    source,
                                                    newList,
                                                    lastItem
                                                )
                                            )
                                        } else {
                                            if (v.nImageType.equals("2", true)) {
                                                add(
                                                    BigImageNewsViewState(
                                                        v,
                                                        source,
                                                        newList,
                                                        lastItem
                                                    )
                                                )
                                            } else {
                                                add(
                                                    RightImageNewsViewState(
                                                        v,
                                                        source,
                                                        newList,
                                                        lastItem
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                                // The view-more entry needs both id and type. It also needs a
                                // non-null title, because of the title!!.
                                if (item.id != null && item.type != null) {
                                    viewStateList.add(
                                        TopNewsCategoryViewMoreViewState(
                                            item.id!!,
                                            item.type!!,
                                            title = item.title!!
                                        )
                                    )
                                }
                            } else {
                                // An empty list still shows the section header, with an empty
                                // string when the title is null.
                                viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                                if (item.id != null && item.type != null) {
                                    viewStateList.add(
                                        TopNewsCategoryViewMoreViewState(
                                            item.id!!,
                                            item.type!!,
                                            title = item.title!!
                                        )
                                    )
                                }
                            }
                        }
                        "toptabbedvideo" -> {
                            // The whole list goes into one video view state, placed between the
                            // header and the optional view-more entry.
                            viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                            viewStateList.add(VideoViewState(newList))
                            if (item.id != null && item.type != null)
                                viewStateList.add(
                                    TopNewsCategoryViewMoreViewState(
                                        item.id!!,
                                        item.type!!,
                                        title = item.title!!
                                    )
                                )
                        }
                        "webview" -> {
                            // Only the first item is used, and any further items are ignored.
                            viewStateList.add(TopNewsWebViewState(newList[0]))
                        }
                        "dhamaka" -> {
                            viewStateList.add(DhamakaNewsViewState(newList))
                        }
                        "exploreindiatoday" -> {
                            // Unlike most sections, this header is skipped when the title is null
                            // or empty, rather than shown with an empty string.
                            if (!item.title.isNullOrEmpty()) {
                                viewStateList.add(TopNewsCategoryHeaderViewState(item.title!!))
                            }
                            viewStateList.add(ExploreHomeViewState(newList))
                        }
                        "visualstory" -> {
                            viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                            viewStateList.add(VisualStoryViewState(newList))
                            if (item.id != null && item.type != null)
                                viewStateList.add(
                                    TopNewsCategoryViewMoreViewState(
                                        item.id!!,
                                        item.type!!,
                                        title = item.title!!
                                    )
                                )
                        }
                        "Ads" -> {
                            // item.news is the same list as newList here, so the ad comes from the
                            // first entry. toAdItem needs its adUnitId to be non-null.
                            viewStateList.add(toAdItem(item.news!![0]))
                        }
                        "reviews" -> {
                            // Each review gets the section title as its header before the list is
                            // handed over. A null title fails here. This section has no view-more
                            // entry.
                            newList.forEach {
                                it.header = item.title!!
                            }
                            viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                            viewStateList.add(MovieReviewViewState(newList))
                        }
                        "livetv" -> {
                            // The live TV card is added only when the first item has a non-empty
                            // short URL. Otherwise the section adds nothing.
                            if (newList[0].widgetShortUrl.isNullOrEmpty().not()) {
                                viewStateList.add(TopNewsLiveTvViewState(newList[0]))
                            }
                        }
                        "multiplelivetv" -> {
                            // The title falls back to an empty string, but the channel list must
                            // be non-null.
                            val title = newList[0].widgetTitle ?: ""
                            val channels = newList[0].widgetChannelList!!
                            viewStateList.add(MultiLiveTvViewState(title, channels))
                        }
                        "scorecard" -> {
                            viewStateList.add(ScoreCardViewState(newList[0]))
                        }
                        "talrazo" -> {
                            viewStateList.add(TopNewsTalraZoViewState(newList[0]))
                        }
                        "talraZo_Loksabha" -> {
                            viewStateList.add(TopNewsTalraZoLokSabhaViewState(newList[0]))
                        }
                        "keycandidate" -> {
                            // The fixed tag string goes along with the first item. The winloss
                            // branch below works the same way with its own tag.
                            viewStateList.add(
                                TopNewsKeyCandidateViewState(
                                    newList[0],
                                    "key_candidate_native"
                                )
                            )
                        }
                        "winloss" -> {
                            viewStateList.add(
                                TopNewsWinLossViewState(
                                    newList[0],
                                    "candidate_native_win_loss"
                                )
                            )
                        }
                        "topphoto" -> {
                            // Works like "reviews": every item gets the section title as its
                            // header. The difference is that a view-more entry follows when id and
                            // type are set.
                            newList.forEach {
                                it.header = item.title!!
                            }
                            viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                            viewStateList.add(PhotoViewState(newList))
                            if (item.id != null && item.type != null)
                                viewStateList.add(
                                    TopNewsCategoryViewMoreViewState(
                                        item.id!!,
                                        item.type!!,
                                        title = item.title!!
                                    )
                                )
                        }
                        "bigfight" -> {
                            viewStateList.add(BigFightsViewState(newList[0]))
                        }
                        "resulttally" -> {
                            viewStateList.add(ResultTallyViewState(newList[0]))
                        }
                        "latestpodcast" -> {
                            viewStateList.add(TopNewsCategoryHeaderViewState(item.title ?: ""))
                            // Podcast rows ignore nImageType. Index 0 is always the big-image row
                            // and every later item is a right-image row.
                            newList.forEachIndexed { i, v ->
                                if (i == 0) {
                                    viewStateList.add(PodcastBigImageViewState(v))
                                } else {
                                    viewStateList.add(PodcastRightImageViewState(v))
                                }
                            }
                            if (item.id != null && item.type != null)
                                viewStateList.add(
                                    TopNewsCategoryViewMoreViewState(
                                        item.id!!,
                                        item.type!!,
                                        title = item.title!!
                                    )
                                )
                        }
                        "pointstable" -> {
                            viewStateList.add(
                                PointsTableViewState(
                                    newList[0]
                                )
                            )
                        }
                        "topstories" -> {
                            // Each entry's nType decides what it becomes. Entries with a null
                            // nType, or with a type none of the branches name, are skipped
                            // silently, with no blank placeholder. Story-like types become rows,
                            // and widget types build their view state from the entry's own
                            // widget[0].
                            newList.forEachIndexed { index, news ->
                                news.header = item.title!!
                                news.nType?.let { type ->
                                    when (type) {
                                        "videogallery", "photogallery", "story", "external", "photostory" -> {
                                            // The index counts every entry in the list, widget
                                            // entries included, so only indexes 0 to 3 pass true.
                                            // A big-image story at index 5 passes false.
                                            // Right-image rows always pass false, and source is
                                            // the empty string for all rows here.
                                            val videoVisibleInWidget = index < 4
                                            if (news.thumbnailVideoUrl.isNull().not()) {
                                                if ((news.thumbnailVideoUrl?.length ?: 0) > 0) {
                                                    thumbnailVideoUrls?.add(news.thumbnailVideoUrl!!)
                                                }
                                            }
                                            viewStateList.apply {
                                                // Index 0 means the first entry of the whole list.
                                                // If that entry is a widget type, no full-image row
                                                // is made, and later stories fall to the big- or
                                                // right-image layouts.
                                                if (index == 0) {
                                                    add(
                                                        FullImageViewState(
                                                            news,
                                                            "",
                                                            newList,
                                                            videoVisibleInWidget
                                                        )
                                                    )
                                                } else {
                                                    if (news.nImageType.equals("2", true)) {
                                                        add(
                                                            BigImageNewsViewState(
                                                                news,
                                                                "",
                                                                newList,
                                                                videoVisibleInWidget
                                                            )
                                                        )
                                                    } else {
                                                        add(
                                                            RightImageNewsViewState(
                                                                news,
                                                                "",
                                                                newList,
                                                                false
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                        }
                                        "keycandidate" -> {
                                            // Each widget branch reads news.widget[0], so that
                                            // entry's widget list needs at least one element.
                                            viewStateList.add(
                                                TopNewsKeyCandidateViewState(
                                                    news.widget[0],
                                                    "key_candidate_native"
                                                )
                                            )
                                        }
                                        "talrazo" -> {
                                            viewStateList.add(
                                                TopNewsTalraZoViewState(
                                                    news.widget[0]
                                                )
                                            )
                                        }
                                        "livetv" -> {
                                            // As at top level, the live TV card is skipped when
                                            // the widget's short URL is null or empty.
                                            if (news.widget[0].widgetShortUrl.isNullOrEmpty().not()) {
                                                viewStateList.add(
                                                    TopNewsLiveTvViewState(
                                                        news.widget[0]
                                                    )
                                                )
                                            }
                                        }
                                        "multiplelivetv" -> {
                                            // Unlike the top-level "multiplelivetv" section, the
                                            // title here is always the empty string. The channel
                                            // list must still be non-null.
                                            viewStateList.add(
                                                MultiLiveTvViewState(
                                                    "",
                                                    news.widget[0].widgetChannelList!!
                                                )
                                            )
                                        }
                                        "resulttally" -> {
                                            // The remaining widget branches each wrap
                                            // news.widget[0] in the same view state as their
                                            // top-level namesake.
                                            viewStateList.add(ResultTallyViewState(news.widget[0]))
                                        }
                                        "scorecard" -> {
                                            viewStateList.add(ScoreCardViewState(news.widget[0]))
                                        }
                                        "bigfight" -> {
                                            viewStateList.add(
                                                BigFightsViewState(
                                                    news.widget[0]
                                                )
                                            )
                                        }
                                        "webview" -> {
                                            viewStateList.add(TopNewsWebViewState(news.widget[0]))
                                        }
                                        "pointstable" -> {
                                            viewStateList.add(
                                                PointsTableViewState(
                                                    news.widget[0]
                                                )
                                            )
                                        }
                                        "winloss" -> {
                                            viewStateList.add(
                                                TopNewsWinLossViewState(
                                                    news.widget[0],
                                                    "candidate_native_win_loss"
                                                )
                                            )
                                        }
                                        "Ads" -> {
                                            // The ad is built from the widget entry, not from the
                                            // story entry, so that widget must have a non-null
                                            // adUnitId.
                                            viewStateList.add(toAdItem(news.widget[0]))
                                        }
                                    }

                                }
                            }
                        }
                        "loksabha_result_tally" -> {
                            viewStateList.add(ResultTallyRevampViewState(newList[0]))
                        }
                        "live_result_widget" -> {
                            viewStateList.add(ElectionLiveResultViewState(newList[0]))
                        }
                        "bigstory" -> {
                            // A null isLiveTvEnabled counts as false. When it is true, a new News
                            // holding only the live TV short URL and the big-story flag is added
                            // as a live TV card ahead of the stories.
                            if (item.isLiveTvEnabled == true) {
                                val news = News()
                                news.widgetShortUrl = item.liveTvShortUrl
                                news.isLiveTvVisibleInBigStory = true
                                viewStateList.add(TopNewsLiveTvViewState(news))
                            }
                            // The first item is marked first and takes the section's tagName. The
                            // last item is marked last, so a one-item list gets both flags. The
                            // header is set after the view state is added, with an empty string
                            // when the title is null.
                            newList.forEachIndexed { index, news ->
                                if (index == 0) {
                                    news.isFirstBigStoryItem = true
                                    news.tagName = item.tagName
                                    if (item.isLiveTvEnabled == true) {
                                        news.isLiveTvVisibleInBigStory = true
                                    }
                                }
                                if (index == newList.size - 1) {
                                    news.isLastBigStoryItem = true
                                }
                                viewStateList.add(BigStoryItemViewState(news, newList))
                                news.header = item.title ?: ""
                            }
                        }
                        "liveblog" -> {
                            // The header fields come from the first item, and each nullable one
                            // defaults to an empty string. The first item itself is passed as
                            // well.
                            viewStateList.add(
                                LiveBlogViewState(
                                    item.title ?: "", newList[0].nId ?: "",
                                    newList[0].nType ?: "", newList[0].nTitle ?: "",
                                    newList[0].nOnetoOneImage ?: ""
                                    , newList[0]
                                )
                            )
                            // Each live blog entry becomes a row only when its title is non-empty,
                            // and entries keep their order. A null content list adds no rows.
                            if (newList[0].nLiveBlogContent != null) {
                                val liveBlogContent = newList[0].nLiveBlogContent!!
                                for (blogItem in liveBlogContent) {
                                    if (blogItem.title.isNullOrEmpty().not()) {
                                        viewStateList.add(
                                            LiveBlogNewsItemsViewState(
                                                blogItem,
                                                newList[0]
                                            )
                                        )
                                    }
                                }
                            }
                            // This view-more entry also carries the first item, unlike the other
                            // sections' entries, and it needs a non-null title.
                            if (item.id != null && item.type != null)
                                viewStateList.add(
                                    TopNewsCategoryViewMoreViewState(
                                        item.id!!,
                                        item.type!!,
                                        newList[0],
                                        item.title!!
                                    )
                                )
                        }
                        "newspresso" -> {
                            // The whole list goes into one view state, with no header and no
                            // view-more entry.
                            viewStateList.add(NewsPressoViewState(newList))
                        }
                        else -> {
                            // This placeholder is added for every unrecognized section type, even
                            // with a non-empty news list.
                            viewStateList.add(BlankViewState(true))
                        }
                    }

                }
            }
            // Checked after all sections are mapped. A missing cube widget keeps the previous
            // value rather than clearing it.
            if (topNewsData.cubeWidget != null) {
                cubeWidget = topNewsData.cubeWidget
            }
        }
        // The status code and message default to empty strings. The cube widget can hold data
        // from earlier calls, not just this response.
        return TopNewsMainViewState(
            topNewsData.statusCode ?: "",
            topNewsData.statusMessage ?: "",
            viewStateList,
            topNewsData.paginationCap.unboxIntOrZero(),
            topNewsData,
            cubeWidget,
            thumbnailVideoUrls
        )
    }

    /**
     * Used both for "Ads" sections and for "Ads" entries inside "topstories". It needs adUnitId to
     * be non-null. isLastAd is passed through unchanged.
     */
    fun toAdItem(news: News): TopNewsAdsViewState {
        return TopNewsAdsViewState(news.adUnitId!!, news.isLastAd)
    }

    /**
     * Returns newsList unchanged unless its first item's nType is "magazine", compared ignoring
     * case. In that case it builds a new News for each magazine entry of the section's first item,
     * reading them from the section's news rather than from the newsList argument. In apply both
     * are the same list, and newsList must be non-empty.
     */
    private fun getNewsList(topNewsDataModel: Data, newsList: List<News>): List<News> {
        return if (newsList[0].nType.equals("magazine", true)) {
            val magazineData = mutableListOf<News>()
            // An empty magazine list gives an empty result, which apply then renders as a header
            // and view-more with no rows.
            if (topNewsDataModel.news!![0].nMagazine.isNotEmpty()) {
                for (magazine in topNewsDataModel.news!![0].nMagazine) {
                    // Entries whose sId is null or empty are dropped. Entries with sIds "a", ""
                    // and null yield one item.
                    if (magazine.sId.isNullOrEmpty().not()) {
                        magazineData.add(
                            News().apply {
                                this.nId = magazine.sId ?: ""
                                // nIsBlog is copied from the section's first item, so every built
                                // item shares that value. The other fields come from the magazine
                                // entry, with empty strings for nulls.
                                this.nIsBlog = topNewsDataModel.news?.get(0)?.nIsBlog
                                this.nType = magazine.sType ?: ""
                                this.nTitle = magazine.sTitle ?: ""
                                this.nShareLink = magazine.sShareLink ?: ""
                                this.nDescription = magazine.sShortDesc ?: ""
                                this.nSmallImage = magazine.sSmallImage ?: ""
                                this.nLargeImage = magazine.sLargeImage ?: ""
                                this.nPcategoryName = magazine.sPcategoryTitle ?: ""
                                this.nPcategoryId = magazine.sPcategoryId ?: ""
                                this.nUpdatedDatetime = magazine.sUpdatedDatetime ?: ""
                                this.author= magazine.sAuthorTitle ?: ""
                            }
                        )
                    }
                }
            }
            // The built list replaces the original items in order and has no more entries than the
            // magazine list.
            magazineData
        } else {
            newsList
        }
    }
}
