/*
 * Feeds a RecyclerView of NewsData rows, whose viewType picks a holder from NewsViewHolderFactory.
 * Ad rows (viewType 9) get an AdManagerAdView that is built and requested a few rows before they
 * are bound. A tap routes by viewType to the article pager, a photo story, an external story page
 * or nothing; the three that navigate do so through the activity cast to HomeActivityRevamp. The
 * pager receives JSON built from the raw newsList, plus selectedPosition, which is the tapped
 * story's index among the story and photostory items. The adapter also releases the players of
 * detached NewsItemViewHolders and keeps a visibility flag that is set from outside.
 */
package com.drarotor.ui.news;

import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder2;
import com.drarotor.ui.news.newsviewholders.NewsItemViewHolder;
import com.drarotor.ui.news.newsviewholders.NewsViewHolderFactory;
import com.drarotor.ui.topnews.ExternalStoryDetailFragment;
import com.drarotor.ui.topnews.PhotoViewFragment;
import com.drarotor.ui.topnews.TopNewsListener;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsPhotos;
import com.drarotor.vo.topnews.Magazine;
import com.drarotor.vo.topnews.Photo;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class NewsListAdapter extends RecyclerView.Adapter implements TopNewsListener {

    /**
     * Rows as displayed. Positions from RecyclerView index this list, not newsList.
     */
    private final List<NewsData> newsData;
    private final NewsListener listener;
    private final String sectionTitle;
    /**
     * Source News items for the pager data. Its indexes need not match newsData, so a tapped row
     * is matched to it by news id.
     */
    private final List<News> newsList;
    private final FragmentActivity activity;
    private final String menuId;
    private final int currentPage;
    private final String sectionName;
    private final String contentUrl;
    private final NewsItemCallback adapterHelper;
    /**
     * Index of the opened story among only the story and photostory items of newsList; it is sent
     * to the pager as adapterPosition.
     */
    private int selectedPosition = 0;
    private boolean isTopicList;
    /**
     * The ad view that loadAd preloaded for each ad row. Ad holders receive their own row's.
     */
    private final IdentityHashMap<NewsData, AdManagerAdView> adViews = new IdentityHashMap<>();

    /**
     * The lists are kept by reference, so later changes the caller makes to them are seen here,
     * but they do not notify the RecyclerView.
     */
    public NewsListAdapter(FragmentActivity activity, List<NewsData> data, String title, List<News> newsList, int currentPage, String menuId, NewsListener listener, String sectionName, String contentUrl, NewsItemCallback adapterHelper, boolean isTopicList) {
        this.activity = activity;
        this.newsData = data;
        this.listener = listener;
        this.sectionTitle = title;
        this.newsList = newsList;
        this.menuId = menuId;
        this.currentPage = currentPage;
        this.sectionName = sectionName;
        this.contentUrl = contentUrl;
        this.adapterHelper = adapterHelper;
        this.isTopicList = isTopicList;
    }

    /**
     * Builds and starts one ad request for the row at position, at most once per row object: the
     * identity map check returns early for a row that already has an ad view. Rows are keyed by
     * identity, so a new NewsData object for the same slot gets a fresh ad view and a fresh
     * request.
     */
    private void loadAd(int position){
        try {
            if (adViews.containsKey(newsData.get(position))) {
                return;
            }
            AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();
            /**
             * Adding custom targeting
             */
           builder.addCustomTargeting("category", newsData.get(position).categories);
            // The row's category list above goes out as a multi-value key; the price category and
            // the PPID below come from AppPreferences.
            builder.addCustomTargeting("Itgddevprice",AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
            builder.addCustomTargeting("App_version","5.4.5");

            /**
             * publisher provided ids
             */
            builder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue());
            // The same adapter-wide contentUrl is attached to every ad row's request, and only
            // when it is non-empty.
            if (contentUrl != null && !TextUtils.isEmpty(contentUrl)) {
                AppLogger.logDebugTagged("NewsListAd contentUrl", contentUrl);
                builder.setContentUrl(contentUrl);
            }
            AdManagerAdRequest adManagerAdRequest=builder.build();
         if (adManagerAdRequest.getCustomTargeting()!=null)
        {
            AppLogger.logDebug("Custom Targetting for Newslist page"+adManagerAdRequest.getCustomTargeting());
        }
            // Each ad row keeps its own ad view, which its holder receives when bound.
            AdManagerAdView adView = new AdManagerAdView(activity);
            // The view is stored before the unit id is set, so a row whose zone has no unit id
            // still keeps a view, and later binds hand that same view to the holder rather than
            // null.
            adViews.put(newsData.get(position), adView);
            // Sizes and the unit id are applied only when the zone has a non-empty unit id;
            // otherwise the view stays without a unit id and the check below skips the request.
            if (newsData.get(position).getAdsZone() != null && !(newsData.get(position).getAdsZone().getAdUnitId().isEmpty())) {
                try {
                    List<AdSize> adSizes = AdsHelper.parseAdSizes(newsData.get(position).getAdsZone().getAdSizes());
                    adView.setAdSizes(adSizes.toArray(new AdSize[adSizes.size()]));
                } catch (Exception e) {
                    // When the zone's size text cannot be parsed, the view falls back to three
                    // fixed sizes: 300x250, 336x280 and 250x250.
                    adView.setAdSizes(new AdSize(300, 250), new AdSize(336, 280), new AdSize(250, 250));
                    e.printStackTrace();
                }
                adView.setAdUnitId(newsData.get(position).getAdsZone().getAdUnitId());
            }
            AppLogger.logDebugTagged("NewsListAd", "Mid Ad request sent" + newsData.get(position).getAdsZone().getAdUnitId());
            // TextUtils.isEmpty is also true for null, so a view that never got a unit id is not
            // asked to load.
            if (!TextUtils.isEmpty(adView.getAdUnitId())) {
                adView.loadAd(adManagerAdRequest);
            }

        } catch (OutOfMemoryError ex) {
            // Only OutOfMemoryError is caught and logged here; other exceptions from this method
            // reach onBindViewHolder.
            AppLogger.logErrorTagged("NewsListAd", ex.getMessage());
        }
    }


    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // The factory chooses the holder class from viewType, the same value getItemViewType reads
        // from the row. It also receives this adapter, the listener and the section details.
        return NewsViewHolderFactory.getInstance().create(viewType, parent, activity, NewsListAdapter.this, listener, sectionName, menuId, contentUrl, adapterHelper);
    }

    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, final int position) {
        // Preload the ad for an ad row a few positions ahead
        int adPosition = AppConstants.AD_PRELOAD_OFFSET + position;
        // Binding row p looks ahead to row p plus AD_PRELOAD_OFFSET; with an offset of 3, binding
        // row 5 checks row 8. The size test keeps that index inside the list, and only a viewType
        // 9 row with an enabled zone triggers loadAd. Rows with an index below the offset are
        // never a look-ahead target, so their ad holders receive null.
        if (newsData.size() > (adPosition) && newsData.get(adPosition).viewType == 9) {
            if (AdsHelper.isZoneEnabled(newsData.get(adPosition).getAdsZone())) {
                loadAd(adPosition);
            }
        }
        // Ad holders receive the ad view preloaded for their row, or null, with which they build
        // their own. Every other BaseNewsViewHolder binds only its row.
        if (holder instanceof BaseNewsViewHolder) {
            // The ad holder checks come before the general case, because these holders are also
            // BaseNewsViewHolder and would otherwise only get bindData.
            if (holder instanceof NewsAdViewHolder2) {
                AppLogger.logDebugTagged("NewsListAd", "Ads loading in position " + position);
                ((NewsAdViewHolder2) holder).bindAd(newsData.get(position), position,adViews.get(newsData.get(position)));
            } else if (holder instanceof NewsAdViewHolder) {
                AppLogger.logDebugTagged("NewsListAd", "Ads loading in position " + position);
                ((NewsAdViewHolder) holder).bindAdView(newsData.get(position), position,adViews.get(newsData.get(position)));
            } else {
                ((BaseNewsViewHolder) holder).bindData(newsData.get(position), position);
            }
        }
        // A new click listener is set on every bind, replacing the one left from the holder's
        // previous row.
        if (holder != null) {
            View itemView = holder.itemView;
            // The lambda reads the holder's current adapter position at click time, which
            // openArticlePager receives.
            itemView.setOnClickListener(view -> onItemClick(holder, holder.getAdapterPosition(), view));
        }
    }


    /**
     * Routes a tap by the row's viewType, read from the holder's current adapter position. Type 9
     * does nothing. Types 14, 8, 10, 12, 4, 7, 3, 15 and 32 open the pager, while 100 does
     * nothing. Types 11, 2 and 6 open a photo story, the types in the innermost list do nothing,
     * and every other type opens the external story page. Any exception is caught and only logged,
     * including the one from a position of -1 when the holder is no longer bound.
     */
    private void onItemClick(RecyclerView.ViewHolder rvHolder, int position, View itemView) {
        try {
            // The toast shows only when there is no network and the first newsList item has
            // offline data; otherwise the tap goes on to the routing below. With no network and an
            // empty newsList, get(0) throws and the catch ends the tap.
            if (!NetworkUtils.isNetworkAvailable(activity) && newsList.get(0).getNewsOfflineData() != null) {
                DialogUtils.showIntToast(activity, R.string.no_internet_connection);

            } else if (rvHolder != null && newsData.get(rvHolder.getAdapterPosition()).viewType != 9) {
                if (newsData.get(rvHolder.getAdapterPosition()).viewType != 14 && newsData.get(rvHolder.getAdapterPosition()).viewType != 8
                        && newsData.get(rvHolder.getAdapterPosition()).viewType != 10 && newsData.get(rvHolder.getAdapterPosition()).viewType != 12
                        && newsData.get(rvHolder.getAdapterPosition()).viewType != 4 && newsData.get(rvHolder.getAdapterPosition()).viewType != 100
                        && newsData.get(rvHolder.getAdapterPosition()).viewType != 7 && newsData.get(rvHolder.getAdapterPosition()).viewType != 3
                        && newsData.get(rvHolder.getAdapterPosition()).viewType != 15 && newsData.get(rvHolder.getAdapterPosition()).viewType != 32) {
                    if (newsData.get(rvHolder.getAdapterPosition()).viewType != 11 && newsData.get(rvHolder.getAdapterPosition()).viewType != 2
                            && newsData.get(rvHolder.getAdapterPosition()).viewType != 6) {
                        // These view types open nothing; all others open the external story page
                        if (newsData.get(rvHolder.getAdapterPosition()).viewType != 37 && newsData.get(rvHolder.getAdapterPosition()).viewType != 38
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 42
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 39
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 40
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 41
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 31
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 27
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 26
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 25
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 24
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 22
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 9
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 17
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 33
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 23
                                && newsData.get(rvHolder.getAdapterPosition()).viewType != 13) {
                            final Bundle bundle = new Bundle();
                            // The external page gets the primary news share link, and the section
                            // title rather than the story title.
                            bundle.putString("ext_url", newsData.get(rvHolder.getAdapterPosition()).getPrimaryNews().getNewsShareLink());
                            bundle.putString("ext_title", sectionTitle);
                            Fragment fragment = new ExternalStoryDetailFragment();
                            fragment.setArguments(bundle);
                            ((HomeActivityRevamp) activity).replaceFragment(fragment, "external_story_detail_fragment");
                        }
                    } else {
                        // Photo stories opened from a tap start at photo index 0.
                        openPhotoStory(newsData.get(rvHolder.getAdapterPosition()).getPrimaryNews(), 0);
                    }
                } else if (newsData.get(rvHolder.getAdapterPosition()).viewType != 100) {
                    // The event is posted before the pager opens, so subscribers receive it even
                    // when openArticlePager then stops for lack of network.
                    EventBus.getDefault().post(new NewsEvent(AppConstants.EVENT_OPEN_ARTICLE));
                    Objects.requireNonNull(activity);
                    ((HomeActivityRevamp) activity).setArticleOpened(true);
                    // position is the adapter position captured when the tap fired, used as a
                    // newsData index.
                    openArticlePager(position, false);
                }
            }
        } catch (Exception e) {
            AppLogger.logDebug(e.getMessage());
        }
    }

    /**
     * Measures a bundle by writing it into a pooled Parcel and reading dataSize. The size is read
     * before the parcel is recycled.
     */
    private int getBundleSize(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        int size = parcel.dataSize();
        parcel.recycle();
        return size;
    }

    /**
     * Returns the primary news id of the newsData row at position. Appending to an empty string
     * turns a null id into the word null, so the result is not null. A row without primary news
     * throws here, and the caller's catch ends the open.
     */
    @NonNull
    private String getNewsIdAt(int position) {
        String tickerItem = "";
        AppLogger.logDebugTagged("POSITION_ERROR", "POSITION :" + position + "\nNEWS_LIST_DATA :" + newsData + "\nNEWS_PRIMARY :" + newsData.get(position).getPrimaryNews() + "\nNEWS_SECONDARY :" + newsData.get(position).secondaryNews);
        tickerItem += newsData.get(position).getPrimaryNews().getNewsId();
        return tickerItem;
    }


    /**
     * Maps news id to type for only the story and photostory items of list, in list order. On a
     * match with newsId it sets selectedPosition to that item's index among the kept items, unless
     * isFromRefresh. Example: types story A, video B, photostory C with newsId C give the map A, C
     * and selectedPosition 1. A repeated id keeps one map entry at its first place, but newsIds
     * still counts it again. A null type throws.
     */
    private LinkedHashMap<String, String> buildNewsIdMap(List<News> list, @NonNull String newsId, boolean isFromRefresh) {
        List<String> newsIds = new ArrayList<>();
        LinkedHashMap<String, String> hashMap = new LinkedHashMap<>();
        for (News value : list) {
            if (value.getNewsType().equals("photostory") || value.getNewsType().equals("story")) {
                newsIds.add(value.getNewsId());
                if (newsId.equals(value.getNewsId())) {
                    if (!isFromRefresh) {
                        selectedPosition = newsIds.size() - 1;
                    }
                    AppLogger.logDebugTagged("NEWS_ARTICLE_DETAIL", "Clicked position -:" + selectedPosition);
                }
                hashMap.put(value.getNewsId(), value.getNewsType());
                hashMap.put(value.getNewsId(), value.getNewsType());
            }
        }
        AppLogger.logDebugTagged("NEWS_ARTICLE_DETAIL", "Size of hash map:" + hashMap.size());
        return hashMap;
    }


    public List<NewsData> getNewsData() {
        return newsData;
    }


    /**
     * Packs what the article pager needs into one bundle. The id-type map, subcategories and share
     * links all come from the same story and photostory filter of newsList, in the same order,
     * while list holds only story items. selectedPosition is recomputed inside the build calls, so
     * they must run before it is put as adapterPosition.
     */
    public void openArticlePager(int position, boolean isFromRefresh) {
        try {
            if (NetworkUtils.isNetworkAvailable(activity)) {

                String newsIdMapJson = new Gson().toJson(buildNewsIdMap(newsList, getNewsIdAt(position), isFromRefresh));
                // Runs the same search as buildNewsIdMap and writes the same selectedPosition
                // again.
                List<String> subcategoryList = buildCategoryList(newsList, getNewsIdAt(position), isFromRefresh);
                String subcat_data = new Gson().toJson(subcategoryList);

                LinkedHashMap<Integer, String> contenturlMap = buildShareLinkMap(newsList);
                String contenturl = new Gson().toJson(contenturlMap);

                // The tapped row's category name is saved to AppPreferences before the pager
                // opens.
                AppPreferences.getInstance(activity).setSubcategoryName(newsData.get(position).getPrimaryNews().getNewsPCategoryName());
                Bundle bundle = new Bundle();
                bundle.putString("contenturl", contenturl);
                bundle.putString("data", newsIdMapJson);
                bundle.putInt("adapterPosition", selectedPosition);
                bundle.putString("list", new Gson().toJson(buildStoryList(newsData.get(position).getPrimaryNews().getNewsId())));
                bundle.putString("title", sectionTitle);
                bundle.putString("subcat_data", subcat_data);
                bundle.putInt("currentPage", currentPage);
                bundle.putString("menuId", menuId);
                bundle.putBoolean("is_magazine", false);
                bundle.putBoolean("offline", true);
                if (isTopicList)
                    bundle.putString("sectionType", "topiclist");
                else
                    bundle.putString("sectionType", "newslist");

                bundle.putString("sectionId", menuId);

                ArticleDetailHostFragment articlePagerFragment = ArticleDetailHostFragment.newInstance(bundle);
                ((HomeActivityRevamp) activity).replaceFragment(articlePagerFragment, "ArticlePagerFragment");
            } else {
                if (!NetworkUtils.showNoInternetError())
                    DialogUtils.showIntToast(activity, R.string.no_internet_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for refresh opens. selectedPosition is set first, because isFromRefresh=true keeps the
     * build calls from overwriting it. Row 0 of newsData is opened and the pager starts at story
     * index 0, even if row 0 is not the first story.
     */
    public void openFirstArticle() {
        selectedPosition = 0;
        openArticlePager(0, true);
    }

    /**
     * Works like openFirstArticle with row 1 and story index 1. It needs at least two rows;
     * otherwise the catch in openArticlePager ends it.
     */
    public void openSecondArticle() {
        selectedPosition = 1;
        openArticlePager(1, true);
    }

    /**
     * Keys share links by 0-based index among the story and photostory items. This is the same
     * counting buildNewsIdMap uses for selectedPosition, so the entry at selectedPosition is the
     * opened story's link.
     */
    private LinkedHashMap<Integer, String> buildShareLinkMap(List<News> list) {
        LinkedHashMap<Integer, String> shareLink = new LinkedHashMap<>();
        int i = 0;
        for (News value : list) {
            if (value.getNewsType().equals("photostory") || value.getNewsType().equals("story")) {
                shareLink.put(i, value.getNewsShareLink());
                i++;
            }
        }
        return shareLink;
    }

    /**
     * Returns the parent category name of each story or photostory item in list order, one entry
     * per item even for repeated ids. Like buildNewsIdMap, it sets selectedPosition on a match
     * unless isFromRefresh.
     */
    private List<String> buildCategoryList(List<News> list, @NonNull String newsId, boolean isFromRefresh) {
        List<String> newsIds = new ArrayList<>();
        List<String> subcategoryName = new ArrayList<>();
        for (News value : list) {
            if (value.getNewsType().equals("photostory") || value.getNewsType().equals("story")) {
                newsIds.add(value.getNewsId());
                if (newsId.equals(value.getNewsId())) {
                    if (!isFromRefresh) {
                        selectedPosition = newsIds.size() - 1;
                    }
                    AppLogger.logDebugTagged("NEWS_ARTICLE_DETAIL", "Clicked position -:" + selectedPosition);
                }
                subcategoryName.add(value.getNewsPCategoryName());
            }
        }
        AppLogger.logDebugTagged("NEWS_ARTICLE_DETAIL", "Size of hash map:" + subcategoryName.size());
        return subcategoryName;
    }

    /**
     * Copies the news fields into a TopNews and adds a PhotoViewFragment on top instead of
     * replacing the current one, with this adapter as its listener and position as the start
     * index. topNews must have photos: a null photos object or list throws before the network
     * check, and the error is only printed.
     */
    public void openPhotoStory(News topNews, int position) {
        try {
            List<Photo> photoList = new ArrayList<>();
            for (NewsPhotos newsPhoto : topNews.getNewsPhotos().getPhotos()) {
                Photo photoObj = new Photo();
                photoObj.setCaption(newsPhoto.getnPhotoCaption());
                photoObj.setCredit(newsPhoto.getnPhotoCredit());
                photoObj.setId(newsPhoto.getnPhotoId());
                photoObj.setImage(newsPhoto.getnPhotoImage());
                photoList.add(photoObj);
            }

            if (NetworkUtils.isNetworkAvailable(activity)) {
                TopNews topNewsObj = new TopNews();
                topNewsObj.setNId(topNews.getNewsId());
                topNewsObj.setNType(topNews.getNewsType());
                topNewsObj.setNIsSponsored(topNews.getNewsSponsered());
                topNewsObj.setNShareLink(topNews.getNewsShareLink());
                topNewsObj.setNTitle(topNews.getNewsTitle());
                topNewsObj.setNDescription(topNews.getNewsShortDesc());
                topNewsObj.setNPcategoryId(topNews.getNewsPCategoryId());
                topNewsObj.setNPcategoryName(topNews.getNewsPCategoryName());
                topNewsObj.setNCommentCount(topNews.getNewsCommentCount());
                topNewsObj.setNSmallImage(topNews.getNewsSmallImage());
                topNewsObj.setNLargeImage(topNews.getNewsLargeImage());
                topNewsObj.setNUpdatedDatetime(topNews.getNewsUpdatedDatetime());

                PhotoViewFragment fragmentPhotoView = (PhotoViewFragment) new PhotoViewFragment(topNews.getNewsId());
                fragmentPhotoView.setTopNewsList(null);
                fragmentPhotoView.setTopNewsArgs(position, false, false, false, false, topNewsObj, this);
                ((HomeActivityRevamp) activity).addFragment(fragmentPhotoView, "activity_fragment_photo_view");
            } else {
                if (!NetworkUtils.showNoInternetError())
                    DialogUtils.showIntToast(activity, R.string.no_internet_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemViewType(int position) {
        // The same viewType values drive the holder choice in the factory, the ad preload test for
        // 9, and the tap routing in onItemClick.
        return newsData.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return newsData.size();
    }

    @Override
    public void onLinkClick(String url, String title) {

    }

    /**
     * Builds trimmed NewsData rows for the pager, one per item whose type is story, ignoring case.
     * Photostory and null items are skipped, and each copy holds only the id, title, large image
     * and blog flag. The local newsData hides the field of the same name inside the loop.
     */
    public List<NewsData> buildStoryList(String newsId) {
        List<NewsData> data = new ArrayList<>();
        for (int i = 0; i < newsList.size(); i++) {
            NewsData newsData = new NewsData();
            News news = new News();
            if (newsList.get(i) != null && newsList.get(i).getNewsType() != null && newsList.get(i).getNewsType().equalsIgnoreCase("story")) {
                news.setNewsId(newsList.get(i).getNewsId());
                news.setNewsTitle(newsList.get(i).getNewsTitle());
                news.setNewsLargeImage(newsList.get(i).getNewsLargeImage());
                news.setNewsIsBlog(newsList.get(i).getNewsIsBlog());
                newsData.setPrimaryNews(news);
                data.add(newsData);
            }

        }
        return data;
    }

    @Override
    public void onTopNewsOpen(TopNews topNews) {

    }

    @Override
    public void onTopNewsRead(TopNews topNews) {

    }

    @Override
    public void onTopNewsShare(TopNews topNews) {

    }

    @Override
    public void onTopNewsBookmark(TopNews topNews) {

    }

    @Override
    public void onTopNewsComment(TopNews topNews) {

    }

    @Override
    public void onTagClick(String tag) {

    }

    @Override
    public void onRetryClick() {

    }

    @Override
    public void onWidgetItemClick(NWidget widget, String data) {

    }

    @Override
    public void onWidgetSectionClick(NWidget widget, String data) {

    }

    @Override
    public void onWidgetRefresh(NWidget widget) {

    }

    @Override
    public void onWidgetShare(NWidget widget) {

    }

    @Override
    public void onWidgetBookmark(NWidget widget) {

    }

    @Override
    public void onWidgetClick(NWidget widget) {

    }

    @Override
    public void onWidgetViewAll(NWidget widget) {

    }

    @Override
    public void onWidgetDismiss(NWidget widget) {

    }

    @Override
    public void onShareUrl(String url, String sectionType, String sectionId) {

    }

    @Override
    public void onMagazineClick(Magazine magazine) {

    }

    @Override
    public void onCarouselItemClick(CarousalItem item) {

    }

    @Override
    public void onCarouselLinkClick(CarousalItem item, String data, String sectionId) {

    }

    /**
     * Only one holder is kept, so a later call replaces the stored one.
     */
    public void setViewHolderListener(NewsItemViewHolder holder) {
        this.currentHolder = holder;
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        // currentHolder is cleared whenever any NewsItemViewHolder detaches, not only the stored
        // one, and the detaching holder's player is released.
        if (holder instanceof NewsItemViewHolder) {
            currentHolder = null;
            ((NewsItemViewHolder) holder).releasePlayer();
        }
        super.onViewDetachedFromWindow(holder);
    }

    /**
     * This class only stores the flag and returns it through isVisible.
     */
    public void setVisible(boolean visible) {
        isVisibleFlag = visible;
    }

    private NewsItemViewHolder currentHolder;
    private boolean isVisibleFlag;

    public boolean isVisible() {
        return isVisibleFlag;
    }

    @Override
    public void onNewsClick(com.drarotor.ui.quanorel.api.model.News news) {

    }
}
