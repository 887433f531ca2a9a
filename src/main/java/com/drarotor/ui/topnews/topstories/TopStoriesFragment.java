/*
 * Shows the top stories list in a RecyclerView, fetching it through TopStoriesLoader when the
 * network is up and otherwise rebuilding it from the JSON stored after the last successful load.
 * Each response is flattened by toNewsListData into News objects. appendNews then turns those into
 * NewsData rows, interleaving ad rows taken from the zones that loadAds prepared, and
 * createAdapter or refreshAdapter puts them on screen. onCreateView must bind the views and load
 * the ad zones before the first load, because showData reads both. Pull-to-refresh, endless
 * scrolling, a local broadcast and resume events all lead back into fetchPage or refreshAdapter.
 * onDestroyView resets the paging state so that a recreated view starts again from page 0.
 */
package com.drarotor.ui.topnews.topstories;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsItemCallback;
import com.drarotor.ui.news.NewsListAdapter;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder2;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.topnews.offline.OfflineTopNews;
import com.drarotor.ui.videodetail.VideoDetailFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsListData;
import com.drarotor.vo.news.NewsPhotos;
import com.drarotor.vo.news.NewsVideos;
import com.drarotor.vo.news.Nphotos;
import com.drarotor.vo.topnews.NPhoto;
import com.drarotor.vo.topnews.Photo;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.Video;
import com.drarotor.vo.topnews.topstories.TopStoriesResponse;
import com.drarotor.vo.topnews.topstories.TopStory;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.NWidget;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Serves as the refresh listener of the pull-to-refresh layout, as the TopStoriesView receiving
 * loader results, and as the NewsListener and NewsItemCallback handed to the adapter. Several of
 * those callbacks have empty bodies, so those events do nothing on this screen.
 */
public class TopStoriesFragment extends HomeHorizontalTabBaseFragment
        implements RefreshLayout.OnRefreshListener, TopStoriesView, NewsListener, NewsItemCallback {

    private final boolean isOfflineMode = false;
    /**
     * Registered in onStart for the "com.drarotor.itemsmodified" local broadcast and removed in
     * onStop, so only while the fragment is started does such a broadcast redraw the current rows.
     * It does not fetch anything new.
     */
    BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapter();
        }
    };
    RefreshLayout refreshLayout;
    CustomFontTextView refreshText;
    private String sectionId;
    private String subsection;
    private View rootView;
    private AppPreferences appPreferences;
    private boolean showRefreshText;
    private RecyclerView newsRecyclerView;
    private LinearLayout pageLoadingLayout;
    private NewsListAdapter adapter;
    /**
     * Zero-based number of the page last requested. loadMore increments it, while onRefresh and
     * resetState put it back to START_PAGE. appendNews and showData read it when the response
     * arrives, so it must be set before the fetch it describes.
     */
    private int page = 0;
    private static final int START_PAGE = 0;
    /**
     * Becomes true in showData once page reaches paginationCap - 1, and goes back to false only in
     * resetState.
     */
    private boolean isLastPage = false;
    /**
     * True from a scroll-triggered loadMore until the next showData. While it is true, showData
     * appends rows instead of replacing them.
     */
    private boolean isLoadingMore = false;

    /**
     * The adapter rows, including ad rows and the paired first tablet row. The field is final and
     * is passed to NewsListAdapter in createAdapter, so every later load mutates this same list
     * and then notifies the adapter.
     */
    private final List<NewsData> newsDataList = new ArrayList<>();
    /**
     * Only the stories, without ad rows. It is cleared when page 0 is appended and is passed to
     * the adapter alongside newsDataList.
     */
    private final List<News> newsList = new ArrayList<>();
    /**
     * Parsed in showData from the list data. It decides when isLastPage turns true and is also
     * returned as the scroll listener's threshold.
     */
    private int paginationCap;
    /**
     * Parsed in showData. On phones, a non-zero value makes every grid position span the full
     * width.
     */
    private int layoutId;

    private GridLayoutManager gridLayoutManager;

    /**
     * Starts empty, so if loadAds finds no configuration, appendNews sees no zones and inserts no
     * ad rows.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    private LinearLayout loadingProgress;

    public TopStoriesFragment() {
    }

    private void enableRefresh() {
        refreshLayout.setEnabled(true);
    }

    /**
     * Chooses between a live request and the cached copy saved by onTopStoriesLoaded, using the
     * connectivity state at the time of the call.
     */
    private void loadInitialData() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            loadPage(page);
        } else {
            loadOfflineData();
        }
    }

    /**
     * Passed as the categories of every ad row and to loadBannerAd: the section title first, then
     * the page type.
     */
    private List<String> getSectionTabs() {
        String sectionTitle = "Top stories";

        String pageType = "ListingPage";

        return Arrays.asList(sectionTitle, pageType);
    }

    /**
     * Builds the NewsListData shape that showData expects. The id, layout id and pagination cap
     * are fixed at "0", so showData always ends up with layoutId 0 and paginationCap 0 for top
     * stories.
     */
    private NewsListData toNewsListData(TopStoriesResponse response) {
        NewsListData data = new NewsListData();

        data.setId("0");

        data.setLayoutId("0");
        data.setNewsPaginationCap("0");
        data.setTitle(response.getTitle());

        ArrayList<News> newsItems = new ArrayList<>();

        // response.getData() must be non-null here. onTopStoriesLoaded checks this before calling;
        // the offline path relies on the cached JSON containing a data array.
        for (TopStory story : response.getData()) {
            // The try is per story. An exception while copying one story, for example a null type
            // reaching equalsIgnoreCase, is logged and only that story is left out; the rest are
            // still added.
            try {
                News news = new News();

                news.setNewsId(story.getNId());
                news.setNewsType(story.getNType());
                news.setNewsSponsered(story.getNIsSponsored());
                news.setNewsShareLink(story.getNShareLink());
                news.setNewsTitle(story.getNTitle());
                news.setNewsShortDesc(story.getNDescription());
                news.setHighlight(story.getNHighlight());
                news.setNewsPCategoryId(story.getNPcategoryId());
                news.setNewsPCategoryName(story.getNPcategoryName());
                news.setNewsIsBlog(story.getNewsIsBlog());
                news.setNewsCommentCount(story.getNCommentCount());
                news.setNewsSmallImage(story.getNSmallImage());
                news.setNewsLargeImage(story.getNLargeImage());
                news.setNewsUpdatedDatetime(story.getNUpdatedDatetime());
                news.setNewsBlog(story.getNewsBlog());

                AppLogger.logDebugTagged("OFFLINE", "TOPSTORY OFFLINE :" + story.getNewsOfflineData());

                news.setNewsOfflineData(story.getNewsOfflineData());

                // Types are compared case-insensitively. A type other than photostory,
                // photogallery or videogallery keeps only the common fields copied above.
                if (story.getNType().equalsIgnoreCase("photostory")) {
                    Nphotos nphotos = new Nphotos();

                    ArrayList<NewsPhotos> photos = new ArrayList<>();

                    for (NPhoto photo : story.getNPhoto()) {
                        NewsPhotos newsPhotos = new NewsPhotos();

                        newsPhotos.setnPhotoImage(photo.getPImage());
                        newsPhotos.setnPhotoId(photo.getPId());
                        newsPhotos.setnPhotoCredit(photo.getPCredit());
                        newsPhotos.setnPhotoCaption(photo.getPCaption());

                        photos.add(newsPhotos);
                    }

                    nphotos.setPhotos(photos);
                    news.setNewsPhotos(nphotos);
                } else if (story.getNType().equalsIgnoreCase("photogallery")) {
                    Nphotos nphotos = new Nphotos();

                    ArrayList<NewsPhotos> photos = new ArrayList<>();

                    // A gallery takes its images only from the nested photo list of the first
                    // NPhoto entry. With an empty NPhoto list, get(0) throws, and the catch below
                    // drops the story.
                    for (Photo photo : story.getNPhoto().get(0).getPhotos()) {
                        NewsPhotos newsPhotos = new NewsPhotos();

                        newsPhotos.setnPhotoImage(photo.getImage());
                        newsPhotos.setnPhotoId(photo.getId());
                        newsPhotos.setnPhotoCredit(photo.getCredit());
                        newsPhotos.setnPhotoCaption(photo.getCaption());

                        photos.add(newsPhotos);
                    }

                    nphotos.setPhotos(photos);
                    news.setNewsPhotos(nphotos);
                } else if (story.getNType().equalsIgnoreCase("videogallery")) {
                    NewsVideos newsVideos = new NewsVideos();

                    // Every iteration writes into the same NewsVideos object, so with several
                    // videos the values of the last one are what remain.
                    for (Video video : story.getNVideo()) {
                        newsVideos.setnVideoId(video.getNvId());
                        newsVideos.setnVideoTitle(video.getNvTitle());
                        newsVideos.setnVideoCredit(video.getNvCredit());
                        newsVideos.setnVideoByline(video.getNvByline());
                        newsVideos.setnVideoShortDesc(video.getNvShortDesc());
                        newsVideos.setnVideoSmallImage(video.getNvSmallImage());
                        newsVideos.setnVideoLargeImage(video.getNvLargeImage());
                        newsVideos.setnVideoIsJwplayer(video.getNvIsJwplayer());
                        newsVideos.setnVideoUrl(video.getNvUrl());
                        newsVideos.setnVideoDownloadUrl(video.getNvDownloadUrl());
                        newsVideos.setnVideoViewCount(video.getNvViewCount());
                        newsVideos.setnVideoCommentCount(video.getNvCommentCount());
                        newsVideos.setnVideoShareUrl(video.getNvShareUrl());
                        newsVideos.setnVideoUpdatedDatetime(video.getNvUpdatedDatetime());
                        newsVideos.setnVideoDuration(video.getNvDuration());
                        newsVideos.setnVideoShowAds(video.getNvShowAd());
                        newsVideos.setnVideoRatio(video.getNvRatio());
                    }

                    news.setNewsVideos(newsVideos);
                }

                newsItems.add(news);

            } catch (Exception e) {
                AppLogger.logDebug(e.toString());
            }
        }

        data.setNews(newsItems);

        return data;
    }

    /**
     * Reverses the video part of toNewsListData so that the video detail screen receives a TopNews
     * with a one-element video list, the news id and the category name. The news must carry
     * NewsVideos, otherwise the first getter call throws NullPointerException.
     */
    private TopNews toTopNews(News news) {
        NewsVideos newsVideos = news.getNewsVideos();

        Video topNewsVideo = new Video();
        topNewsVideo.setNvId(newsVideos.getnVideoId());
        topNewsVideo.setNvTitle(newsVideos.getnVideoTitle());
        topNewsVideo.setNvCredit(newsVideos.getnVideoCredit());

        topNewsVideo.setNvByline(newsVideos.getnVideoByline());

        topNewsVideo.setNvShortDesc(newsVideos.getnVideoShortDesc());
        topNewsVideo.setNvSmallImage(newsVideos.getnVideoSmallImage());
        topNewsVideo.setNvLargeImage(newsVideos.getnVideoLargeImage());

        topNewsVideo.setNvIsJwplayer(newsVideos.getnVideoIsJwplayer());
        topNewsVideo.setNvUrl(newsVideos.getnVideoUrl());
        topNewsVideo.setNvDownloadUrl(newsVideos.getnVideoDownloadUrl());

        topNewsVideo.setNvViewCount(newsVideos.getnVideoViewCount());
        topNewsVideo.setNvCommentCount(newsVideos.getnVideoCommentCount());

        topNewsVideo.setNvShareUrl(newsVideos.getnVideoShareUrl());
        topNewsVideo.setNvUpdatedDatetime(newsVideos.getnVideoUpdatedDatetime());

        topNewsVideo.setNvDuration(newsVideos.getnVideoDuration());
        topNewsVideo.setNvShowAd(newsVideos.getnVideoShowAds());
        topNewsVideo.setNvRatio(newsVideos.getnVideoRatio());

        List<Video> videos = new ArrayList<>();
        videos.add(topNewsVideo);

        TopNews topNews = new TopNews();
        topNews.setNPcategoryName(news.getNewsPCategoryName());
        topNews.setNId(news.getNewsId());
        topNews.setNVideo(videos);

        return topNews;
    }

    /**
     * Loads the ad zones for the "list" configuration. appendNews uses zone 0, 1 and 2 by
     * position.
     */
    private void loadAds() {
        AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(DraroTorApplication.getInstance(), "list");

        // If no configuration exists, adZones keeps its previous contents: the empty initial list,
        // or the zones from an earlier call.
        if (adsConfiguration != null)
            adZones = Zones.getByAdConfigId(DraroTorApplication.getInstance(), adsConfiguration.getId());

        // On both tablets and phones, each zone is given AdSize.MEDIUM_RECTANGLE, whatever its
        // index.
        if (AppHelper.isTabletScreen(getActivity())) {
            for (AdsZone adsZone : adZones) {
                adsZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            for (int i = 0; i < adZones.size(); i++) {

                if (i == 0) {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (i == 1) {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);

                } else {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
            }
        }
    }


    /**
     * Also assigns loadingAnimation2 and adContainer4, which this class does not declare, so they
     * come from HomeHorizontalTabBaseFragment or one of its ancestors.
     */
    private void bindViews(View view) {
        newsRecyclerView = view.findViewById(R.id.rcylr_news_list);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());

        pageLoadingLayout = view.findViewById(R.id.pageLoadingLayout);
        loadingAnimation2 = view.findViewById(R.id.loadingAnimation2);

        // Hides the subsection tab row of the shared news_list_tab_layout.
        view.findViewById(R.id.subsection_tab).setVisibility(View.GONE);

        adContainer4 = view.findViewById(R.id.stickyAdLinearLayout);
    }

    // Caches the first page for offline reading when the current network type is enabled in the preferences.
    private void saveNewsToDb(NewsListData newsListData) {
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType(getActivity());
        boolean isWifi = appPreferences.isWifi();

        // Only the first page is stored. Results of later pages return without touching the
        // database.
        if (page != 0)
            return;

        if (networkType.equals(NetworkUtils.NetworkType.NETWORK_NO))
            return;

        // Wi-Fi is stored only if isWifi is set, 3G and 4G only if is3g4gEnabled, and 2G only if
        // is2GEnabledStrict. Any other network type falls through and stores nothing.
        if ((networkType.equals(NetworkUtils.NetworkType.NETWORK_WIFI) && isWifi ||
                networkType.equals(NetworkUtils.NetworkType.NETWORK_3G) && appPreferences.is3g4gEnabled()) ||
                networkType.equals(NetworkUtils.NetworkType.NETWORK_4G) && appPreferences.is3g4gEnabled() ||
                networkType.equals(NetworkUtils.NetworkType.NETWORK_2G) && appPreferences.is2GEnabledStrict()) {

            NewsListData oldNewsListData = NewsListData.getNewsListData(getActivity(), newsListData.getId());

            // If no complete list row is stored yet, the list and its stories are inserted under
            // the new id. Otherwise the old stories are deleted and the new ones are inserted
            // under the old id, so the stored set is replaced, not appended to.
            if (oldNewsListData == null || oldNewsListData.getLayoutId() == null ||
                    oldNewsListData.getId() == null) {
                NewsListData.insertNewsData(getActivity(), newsListData);
                String newsListId = newsListData.getId();

                for (News news : newsListData.getNews()) {
                    news.setNewsParentId(newsListId);
                    News.insertNewsData(getActivity(), news);
                }
            } else {
                String parentId = oldNewsListData.getId();
                News.deleteNewsByParentId(getActivity(), parentId);

                List<News> stories = newsListData.getNews();

                for (News news : stories) {
                    news.setNewsParentId(parentId);
                    News.insertNewsData(getActivity(), news);
                }
            }

            String maxId = String.valueOf(NewsListData.getMaxId(getActivity()));
        }
    }

    private void addDividerDecoration() {
        // RecyclerView rejects a new item decoration while it computes a layout, so in that case
        // this returns and no divider is added.
        if (newsRecyclerView.isComputingLayout())
            return;

        try {
            DividerItemDecoration itemDecorator = new DividerItemDecoration(newsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
            itemDecorator.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_divider));
            newsRecyclerView.addItemDecoration(itemDecorator);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Hides the loading indicators, keeps or clears the old rows depending on isLoadingMore,
     * appends the new ones, updates isLastPage and then creates or notifies the adapter. The
     * parseInt calls throw NumberFormatException on non-numeric strings; toNewsListData always
     * supplies "0".
     */
    private void showData(NewsListData newsListData) {
        layoutId = Integer.parseInt(newsListData.getLayoutId());
        paginationCap = Integer.parseInt(newsListData.getNewsPaginationCap());
        hideProgress(loadingProgress);

        if (pageLoadingLayout.getVisibility() == View.VISIBLE) {
            pageLoadingLayout.setVisibility(View.GONE);
        }

        // A fresh load or a refresh (isLoadingMore false) drops the old rows before appending. A
        // scroll load keeps them.
        if (!isLoadingMore) {
            newsDataList.clear();
        }

        appendNews(newsListData.getNews());

        String sectionDisplayName = newsListData.getTitle();

        // With the cap of 0 set by toNewsListData, the check is page >= -1, so the very first page
        // already sets isLastPage.
        if (page >= paginationCap - 1)
            isLastPage = true;

        // The first result builds the adapter and the layout manager. Later results only notify,
        // because the adapter already holds newsDataList.
        if (adapter == null) {
            createAdapter(newsDataList, sectionDisplayName);
        } else {
            refreshAdapter();
        }

        isLoadingMore = false;
    }

    private void loadPage(int pageNo) {
        fetchPage(pageNo, true);
    }

    /**
     * pageNo only decides which indicator appears: the bottom pageLoadingLayout for later pages,
     * or loadingProgress for page 0 when showLoadingAnimation is true. The loader is called with
     * the same arguments every time.
     */
    private void fetchPage(int pageNo, boolean showLoadingAnimation) {
        // Pull-to-refresh stays disabled until onTopStoriesLoaded or onError re-enables it.
        refreshLayout.setEnabled(false);

        if (pageNo > 0)
            pageLoadingLayout.setVisibility(View.VISIBLE);
        else if (showLoadingAnimation) {
            showProgress(loadingProgress);
        }

        TopStoriesLoader.loadTopStories("2", TopStoriesFragment.this);
    }

    /**
     * When the RecyclerView exists and is not in a layout pass, the notification is posted to run
     * after the current frame work. Otherwise it is made at once.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            if (newsRecyclerView != null && !newsRecyclerView.isComputingLayout()) {
                newsRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again inside the posted task because resetState may have set
                        // adapter to null before the task runs.
                        if (adapter != null)
                            adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Called from onDestroyView. Clearing adapter forces createAdapter to run again on the next
     * showData, which attaches a new layout manager, adapter and scroll listener to the recreated
     * RecyclerView.
     */
    private void resetState() {
        this.page = START_PAGE;
        this.adapter = null;
        this.isLastPage = false;
        this.isLoadingMore = false;
        hideProgress(loadingProgress);
    }

    /**
     * Tablets use a three-column grid with dividers and phones a one-column grid. Both get the
     * same adapter arguments, and the span lookup and scroll listener are installed last.
     */
    private void createAdapter(List<NewsData> newsDataList, String sectionDisplayName) {
        if (AppHelper.isTabletScreen(getActivity())) {
            adapter = new NewsListAdapter(getActivity(), newsDataList, sectionDisplayName, newsList, page, subsection,
                    this, sectionDisplayName, sectionId, this, false);

            adapter.setVisible(true);

            gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            try {
                // The divider is posted so that it is added outside the current layout pass;
                // addDividerDecoration skips it if a layout is still running.
                if (newsRecyclerView != null)
                    newsRecyclerView.post(() -> addDividerDecoration());
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            adapter = new NewsListAdapter(getActivity(), newsDataList, sectionDisplayName, newsList, page, subsection,
                    this, sectionDisplayName, sectionId, this, false);

            adapter.setVisible(true);

            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }

        if (newsRecyclerView != null) {
            newsRecyclerView.setLayoutManager(gridLayoutManager);
            newsRecyclerView.setAdapter(adapter);
        }

        // Position 0 always spans all columns. On a tablet with three columns, position 0 returns
        // 3 and every other position returns 1. On a phone the count is 1 either way.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columnCount = gridLayoutManager.getSpanCount();

                if (position == 0 || (!AppHelper.isTabletScreen(getActivity()) && layoutId != 0))
                    return columnCount;

                return 1;
            }
        });

        addScrollListener(gridLayoutManager);
    }

    /**
     * Takes a LinearLayoutManager, which the GridLayoutManager passed in by createAdapter extends.
     */
    private void addScrollListener(LinearLayoutManager layoutManager) {
        newsRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getThreshold() {
                return paginationCap;
            }

            @Override
            public boolean isLoading() {
                return isLastPage;
            }

            @Override
            public boolean isLastPage() {
                return isLoadingMore;
            }

            // Runs only with a network connection. It marks the load as a continuation and
            // advances page before fetching, so showData appends to the list and appendNews keeps
            // newsList.
            @Override
            protected void loadMore() {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    isLoadingMore = true;
                    page++;
                    loadPage(page);
                }
            }
        });
    }

    /**
     * Reads the JSON stored by onTopStoriesLoaded under the id "topstories" and shows it like a
     * live response. Any exception from the lookup, the parsing or the display is printed, and the
     * list stays as it was.
     */
    private void loadOfflineData() {
        try {
            OfflineTopNews offlineTopNews = OfflineTopNews.findById(getActivity(), "topstories");

            AppLogger.logDebugTagged("OFFLINE_HOME", "SAVED CONTENT :" + offlineTopNews.getDescription());

            showData(toNewsListData(new Gson().fromJson(offlineTopNews.getDescription(), TopStoriesResponse.class)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the stories to newsList and turns each one into a NewsData row for newsDataList. Ad
     * rows (viewType 9, isHeader set, categories from getSectionTabs) are inserted at positions
     * derived from the current row count, and each story's viewType is chosen from its type, its
     * blog flag and its position. Ad rows count toward later positions.
     */
    private void appendNews(List<News> stories) {
        // newsList is cleared only for page 0, so a page-0 refresh replaces the stories while a
        // scroll load adds to them.
        if (newsList != null && page == 0)
            newsList.clear();

        newsList.addAll(stories);

        NewsData pairedNewsData = null;

        for (News news : stories) {
            AppLogger.logDebugTagged("NewsListFragment", "NEWS TYPE :" + news.getNewsType());

            AppLogger.logDebugTagged("OFFLINE", "NEWS ID :" + news.getNewsId());
            AppLogger.logDebugTagged("OFFLINE", "NEWS OFFLINE DESC :" + news.getNewsOfflineData());

            NewsData newsData = new NewsData();

            // On tablets dataSize is the row count plus one. For example, with 5 rows it is 6, so
            // zone 1 is inserted; with 11 rows it is 12, so zone 2 is inserted.
            if (AppHelper.isTabletScreen(getActivity())) {
                int dataSize = newsDataList.size() + 1;

                NewsData adNewsData = new NewsData();
                adNewsData.isHeader = true;
                adNewsData.categories = getSectionTabs();
                adNewsData.viewType = 9;

                // The modulo 12 test comes first, so a count such as 12 or 24 gets zone 2 instead
                // of zone 1. Nothing is inserted if the needed zone is missing.
                if ((dataSize != 0) && (dataSize % 12) == 0) {
                    if (adZones.size() >= 3 && adZones.get(2) != null) {
                        adNewsData.adsZone = adZones.get(2);
                        newsDataList.add(adNewsData);
                    }
                } else if ((dataSize != 0) && (dataSize % 6) == 0) {
                    if (adZones.size() >= 2 && adZones.get(1) != null) {
                        adNewsData.adsZone = adZones.get(1);
                        newsDataList.add(adNewsData);
                    }
                }

                // On tablets the first two stories share one row item.
                if (dataSize == 1) {
                    // pairedNewsData is local to this call. The first story on an empty list only
                    // opens the pair (with zone 0 when present). The second story, which still
                    // sees an empty list, completes it as viewType 100 and adds it. A response
                    // with a single story never adds the pair.
                    if (pairedNewsData == null) {
                        pairedNewsData = new NewsData();

                        pairedNewsData.primaryNews = news;

                        if (adZones.size() >= 1 && adZones.get(0) != null) {
                            pairedNewsData.adsZone = adZones.get(0);
                        }
                    } else {
                        pairedNewsData.viewType = 100;
                        pairedNewsData.secondaryNews = news;
                        newsDataList.add(pairedNewsData);
                    }
                } else {
                    newsData.primaryNews = news;

                    // The && binds tighter than ||. Example: with 3 rows, dataSize is 4 and 4 % 3
                    // == 1, so the first set of view types applies. With 5 rows, an ad is inserted
                    // first, the list grows to 6, dataSize (6) equals the size, and the first set
                    // applies again.
                    if ((dataSize > 1 && ((dataSize % 3) == 1) || dataSize == newsDataList.size())) {
                        if (news.getNewsType().equalsIgnoreCase("photostory")) {
                            newsData.viewType = 8;
                        } else if (news.getNewsType().equalsIgnoreCase("story")) {
                            // A blog story is one whose blog flag trims to "1". It gets viewType
                            // 15 in every branch of this method.
                            if ((news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0 && news.getNewsIsBlog().trim().equals("1"))) {
                                newsData.viewType = 15;
                            } else {
                                newsData.viewType = 3;
                            }
                        } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                            newsData.viewType = 2;
                        } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                            newsData.viewType = 1;
                        } else {
                            newsData.viewType = 35;
                            newsData.isFlagged = true;
                        }
                    } else if (news.getNewsType().equalsIgnoreCase("photostory")) {
                        newsData.viewType = 4;
                    } else if (news.getNewsType().equalsIgnoreCase("story")) {
                        if ((news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0 && news.getNewsIsBlog().trim().equals("1"))) {
                            newsData.viewType = 15;
                        } else {
                            newsData.viewType = 7;
                        }

                    } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                        newsData.viewType = 6;
                    } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                        newsData.viewType = 5;
                    } else {
                        newsData.viewType = 35;
                        newsData.isFlagged = true;
                    }

                    newsDataList.add(newsData);
                }
            } else {
                // On phones dataSize is the row count minus one. The first story on an empty list
                // gives -1 and gets the top-card types below. The second story gives 0, so zone 0
                // is inserted right after the first row. Counts of 6 or 12 later add zone 1 or
                // zone 2.
                int dataSize = newsDataList.size() - 1;

                NewsData adNewsData = new NewsData();
                adNewsData.isHeader = true;
                adNewsData.categories = getSectionTabs();
                adNewsData.viewType = 9;

                if (dataSize == 0) {
                    if (adZones.size() >= 1) {
                        adNewsData.adsZone = adZones.get(0);
                        newsDataList.add(adNewsData);
                    }
                } else if ((dataSize % 12) == 0) {
                    if (adZones.size() >= 3) {
                        adNewsData.adsZone = adZones.get(2);
                        newsDataList.add(adNewsData);
                    }
                } else if ((dataSize % 6) == 0) {
                    if (adZones.size() >= 2) {
                        adNewsData.adsZone = adZones.get(1);
                        newsDataList.add(adNewsData);
                    }
                }

                // Only reached for the first story of an empty list. Its view types differ from
                // the ones in the else branch for ordinary stories and photo galleries.
                if (dataSize == -1) {
                    newsData.primaryNews = news;

                    if (news.getNewsType().equalsIgnoreCase("photostory")) {
                        newsData.viewType = 14;
                    } else if (news.getNewsType().equalsIgnoreCase("story")) {
                        if ((news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0 && news.getNewsIsBlog().trim().equals("1"))) {
                            newsData.viewType = 15;
                        } else {
                            newsData.viewType = 10;
                        }
                    } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                        newsData.viewType = 10;
                    } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                        newsData.viewType = 13;
                    } else {
                        newsData.viewType = 36;
                        newsData.isFlagged = true;
                    }

                    newsDataList.add(newsData);
                } else {
                    newsData.primaryNews = news;

                    if (news.getNewsType().equalsIgnoreCase("photostory")) {
                        newsData.viewType = 14;
                    } else if (news.getNewsType().equalsIgnoreCase("story")) {
                        if ((news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0 && news.getNewsIsBlog().trim().equals("1"))) {
                            newsData.viewType = 15;
                        } else {
                            newsData.viewType = 12;
                        }
                    } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                        newsData.viewType = 11;
                    } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                        newsData.viewType = 13;
                    } else {
                        newsData.viewType = 35;
                        newsData.isFlagged = true;
                    }

                    newsDataList.add(newsData);
                }
            }
        }
    }

    /**
     * The cast requires the host to be HomeActivityRevamp; any other host throws
     * ClassCastException. A null news item is ignored.
     */
    @Override
    public void onNewsClicked(News news, String sectionId) {
        if (news != null) {
            ((HomeActivityRevamp) requireContext()).openNewsDetail(news, sectionId);
        }
    }

    /**
     * Converts the item with toTopNews and opens the video detail screen rather than sharing. The
     * item therefore needs NewsVideos.
     */
    @Override
    public void onNewsShared(News news) {
        TopNews topNews = toTopNews(news);

        ((HomeActivityRevamp) requireContext()).openVideoDetail(topNews, "fromHome", 0);
    }

    /**
     * Resets to page 0 without the full-screen indicator. isLoadingMore is false, so showData
     * clears the rows and appendNews clears newsList before the new page is added.
     */
    @Override
    public void onRefresh() {
        page = 0;
        fetchPage(page, false);

        loadBannerAd(sectionId, getSectionTabs());
    }

    @Override
    public void onPlayerReleased() {
    }

    /**
     * Shows the refresh text and hides it 1000 ms later on the calling thread's looper. The flag
     * set in onTopStoriesLoaded limits this to once per successful load.
     */
    public void hideRefreshText() {
        if (showRefreshText) {
            final TextView refreshTextView = rootView.findViewById(R.id.tv_refresh_text);
            refreshTextView.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            final Runnable hideTask = new Runnable() {
                public void run() {
                    refreshTextView.setVisibility(View.GONE);
                }
            };

            handler.postDelayed(hideTask, 1000);
            showRefreshText = false;
        }
    }

    @Override
    public void onShareEvent(String newsId, String newsTitle, String newsType) {

    }

    /**
     * Undoes what fetchPage turned on: both loading indicators, the disabled pull-to-refresh and
     * its spinner. The existing rows stay in place.
     */
    @Override
    public void onError(ApiError error) {
        System.out.print(error);

        if (pageLoadingLayout != null) {
            if (pageLoadingLayout.getVisibility() == View.VISIBLE)
                pageLoadingLayout.setVisibility(View.GONE);
        }

        hideProgress(loadingProgress);
        enableRefresh();
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onVisibilityChanged(Boolean aBoolean) {

    }

    @Override
    public void onRefreshDraggingChanged(Boolean dragEnabled) {

    }

    /**
     * Forwards only when the fragment is attached to a HomeActivityRevamp; otherwise the event is
     * dropped.
     */
    @Override
    public void onWidgetEvent(String widgetTitle, String title) {

        if (getActivity() != null && requireActivity() instanceof HomeActivityRevamp)
            ((HomeActivityRevamp) requireActivity()).openWidgetSection(widgetTitle, title);

    }

    @Override
    public void onWidgetView(NWidget nWidget) {

    }

    @Override
    public void onMasterConfig(NWidgetMasterCOnfig nWidgetMasterCOnfig) {

    }

    @Override
    public void onMasterConfigSection(NWidgetMasterCOnfig nWidgetMasterCOnfig, String s) {

    }

    @Override
    public void onLinkEvent(String url, String title) {

    }

    /**
     * A result arriving after the fragment has been removed is ignored, because the calls below
     * need the views and the activity.
     */
    @Override
    public void onTopStoriesLoaded(TopStoriesResponse response) {
        if (!isAdded())
            return;

        System.out.print(response);

        // Indicators and pull-to-refresh are reset even when the response carries no data. In that
        // case the rows stay as they were.
        hideProgress(loadingProgress);

        pageLoadingLayout.setVisibility(View.GONE);
        enableRefresh();
        refreshLayout.setRefreshing(false);

        if (response != null && response.getData() != null && getActivity() != null) {
            showRefreshText = true;

            // Stores the whole response as JSON under "topstories", the same id loadOfflineData
            // reads. The saved copy is therefore always the latest non-empty response.
            OfflineTopNews topNews = new OfflineTopNews();
            topNews.setDescription(new Gson().toJson(response, TopStoriesResponse.class));
            topNews.setId("topstories");

            OfflineTopNews.insertTopStories(getActivity(), topNews);

            showData(toNewsListData(response));
        }
    }

    @Override
    public void onSelected(Object newsItem) {

    }

    @Override
    public void onCarouselItem(CarousalItem item) {

    }

    @Override
    public void onCarouselAction(CarousalItem carousalItem, String widgetTitle, String actionType) {

    }

    @Override
    public void onRemoved(Object newsItem) {

    }

    /**
     * The order matters: the refresh views and bindViews must be set before loadInitialData, which
     * uses refreshLayout and the list views, and loadAds must run first so appendNews finds the
     * zones. newsDataList is cleared because the field outlives a destroyed view.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.news_list_tab_layout, container, false);

        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        refreshText = rootView.findViewById(R.id.tv_refresh_text);

        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);

        sectionId = AppPreferences.getInstance(DraroTorApplication.getInstance()).getStringValue("topnews");

        bindViews(rootView);
        newsDataList.clear();

        loadAds();

        loadInitialData();

        loadBannerAd(sectionId, getSectionTabs());

        AnalyticsTracker.logScreenView(getActivity(), "Top_Stories");

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh listener is attached here, after the first load has already started in
        // onCreateView.
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        resetState();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Registration is paired with the unregistration in onStop. LocalBroadcastManager keys its
     * instance on the application context, so both calls reach the same manager.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null) {
            LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver,
                    new IntentFilter("com.drarotor.itemsmodified"));
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(refreshReceiver);
    }

    /**
     * Reloads the cached list only for request code 1 and only when the first permission in the
     * result was granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            loadOfflineData();
    }

    /**
     * Redraws the rows, and if the fragment is visible, reloads the banner and the ads in rows
     * that currently have a view holder.
     */
    @Override
    public void onResume() {
        super.onResume();

        refreshAdapter();

        if (isVisible()) {
            loadBannerAd(sectionId, getSectionTabs());

            if (adapter != null && gridLayoutManager != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    // Type 9 rows are cast to NewsAdViewHolder2, and type 30 rows (phones only) to
                    // NewsAdViewHolder. findViewHolderForLayoutPosition returns null for rows
                    // without a laid-out holder, which are skipped.
                    if (adapter.getItemViewType(i) == 9) {
                        AppLogger.logDebugTagged("TopNewsAd", "Refreshing Ad in pos " + i);
                        NewsAdViewHolder2 holder = (NewsAdViewHolder2) newsRecyclerView.findViewHolderForLayoutPosition(i);
                        if (holder != null) {
                            holder.loadNewsAd(adapter.getNewsData().get(i));
                        }
                    } else if (adapter.getItemViewType(i) == 30) {
                        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                            NewsAdViewHolder holder = (NewsAdViewHolder) newsRecyclerView.findViewHolderForLayoutPosition(i);
                            if (holder != null) {
                                holder.bindDfpAd(adapter.getNewsData().get(i));
                            }
                        }
                    }
                }
            }
        }
    }

    public void setSubsection(String subsection) {
        this.subsection = subsection;
    }

    /**
     * VideoDetailFragment.isShownOnce is a static flag. The first time this tab becomes visible
     * while it is set, the flag is cleared and the rows are redrawn once.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && VideoDetailFragment.isShownOnce) {
            VideoDetailFragment.isShownOnce = false;
            refreshAdapter();
        }
    }

    /**
     * Null until onCreateView has bound the views.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return newsRecyclerView;
    }
}
