/*
 * Shows one section's news feed as a paged RecyclerView, or as a web page when a subsection tab of
 * type webview is chosen. Each page is requested from NewsRepository and arrives in
 * onNewsListLoaded. onNewsListReady then turns its items into NewsData rows in newsDataList,
 * placing ad rows from the list ad zones between them and splicing in widgets from the stored
 * master config at their configured positions. Phones and tablets use different row builders and
 * span rules. Pagination state (currentPage, lastPage, loading, paginationCap) is shared by the
 * scroll listener, the response callbacks and the reset paths, and resetNewsList and onRefresh
 * both drop the adapter so that the next response builds a fresh one. Lifecycle callbacks pause or
 * release inline video and live TV holders, register the broadcast and event bus receivers between
 * onStart and onStop, and fall back to the stored copy of the list when offline.
 */
package com.drarotor.ui.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.media.session.MediaControllerCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.election.BigFightDetailFragment;
import com.drarotor.ui.election.KeyCandidateDetailFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder;
import com.drarotor.ui.news.newsviewholders.NewsAdViewHolder2;
import com.drarotor.ui.news.newsviewholders.NewsItemViewHolder;
import com.drarotor.ui.news.newsviewholders.TopNewsLiveTvViewHolder;
import com.drarotor.ui.news.newsviewholders.TopNewsLiveTvViewHolder2;
import com.drarotor.ui.news.newsviewholders.election.ElectionWidgetViewHolder;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.podcast.landalio.LandaLioFragment;
import com.drarotor.ui.topnews.widget.ScoreDetailFragment;
import com.drarotor.ui.videodetail.VideoDetailFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.CustomWebview;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TrackerHelper;
import com.drarotor.util.WebViewUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.news.News;
import com.drarotor.vo.news.NewsList;
import com.drarotor.vo.news.NewsListData;
import com.drarotor.vo.news.NewsVideos;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.Video;
import com.drarotor.vo.topnews.widget.CarousalItem;
import com.drarotor.vo.topnews.widget.CarousalMasterConfig;
import com.drarotor.vo.topnews.widget.MultiLiveTv;
import com.drarotor.vo.topnews.widget.NWidget;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.topnews.widget.VisualStoryMasterConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Implements the repository, tab, pull-to-refresh, retry and row-event callback interfaces itself,
 * so most public methods below are entered from those components rather than called by the host
 * activity.
 */
public class NewsListFragment extends HomeHorizontalTabBaseFragment
        implements NewsListCallback, RefreshLayout.OnRefreshListener, HomeHorizontalTabBaseFragment.OnRetryListener, NewsListener,
        TabLayout.OnTabSelectedListener, NewsItemCallback, BlogCallback {

    /**
     * Made visible by fetchNewsList while a page after the first is requested, and hidden again
     * when a response, an error or the offline fallback arrives.
     */
    private LinearLayout emptyLayout;
    private LinearLayout loadingProgress;
    /**
     * Last carousel live TV holder found on screen by the scroll listener or reported through
     * onRemoved. pauseVideos, releaseHolders and the media callback act on it, and it is not
     * cleared when that row scrolls away.
     */
    private TopNewsLiveTvViewHolder carousalHolder;
    /**
     * Replaced on every setupAdapter call: three columns on tablets, one on phones. The scroll
     * listener reads this field, not the manager it was built with, when it scans the visible
     * rows.
     */
    private GridLayoutManager layoutManager;
    private RecyclerView newsRecyclerView;
    /**
     * Last multi live TV holder seen on screen or reported through onSelected; it is paused
     * together with carousalHolder.
     */
    private TopNewsLiveTvViewHolder2 widgetHolder;
    private RefreshLayout refreshLayout;
    /**
     * Section id sent with every list request. Master config widgets must match it to be inserted,
     * and a response whose list id differs from it is ignored. Tab selection rewrites it.
     */
    private String menuId, menuTitle;
    private CustomWebview webView;
    /**
     * The one inline video row that is playing. findVisibleVideoHolder picks a new row only while
     * this is null, and onPlayerReleased clears it again.
     */
    private NewsItemViewHolder videoHolder;
    private final String placeholderTag = null;
    /**
     * Set when a load finishes, so that the next onRefreshFinished shows the refresh text once and
     * then clears it.
     */
    private boolean refreshTextShown;

    /**
     * Kept from onCreateView because onViewCreated, bindViews and onRefreshFinished look views up
     * in it.
     */
    private View rootView;
    int columnCount = 3;
    /**
     * When true, pages come from the topic endpoint instead of the section endpoint; read from the
     * isTopic argument in onViewCreated.
     */
    public boolean isTopic = false;

    /**
     * Static, so one map is shared by every instance of this fragment; resetNewsList and onRefresh
     * replace it, which empties it for all of them.
     */
    public static LinkedHashMap<String, AdManagerAdView> adViewCache = new LinkedHashMap<>();

    /**
     * Any local broadcast with the items-modified action redraws every row through
     * postAdapterRefresh.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            postAdapterRefresh();
        }
    };

    /**
     * Page 0 is the page that clears the row and item lists and is the only one saved for offline
     * use.
     */
    private static final int INITIAL_PAGE_INDEX=0;
    /**
     * Index of the last requested page. loadMore increments it before the request and
     * onNewsListError decrements it after a failure, so the same page is asked for again on the
     * next scroll.
     */
    private int currentPage = 0;
    /**
     * Page count from the latest response. With a cap of 3, pages 0, 1 and 2 load, and lastPage
     * turns true once page 2 arrives because 2 >= 3 - 1.
     */
    private int paginationCap;
    /**
     * Both flags are read by the scroll listener to stop requests. loading is set in loadMore and
     * cleared when a page is applied, fails, or is replaced by cached data.
     */
    private boolean lastPage = false;
    private boolean loading = false;
    private NewsListAdapter newsAdapter;
    private DividerItemDecoration dividerDecoration;
    private EndlessScrollListener scrollListener;
    /**
     * Raw items of every page loaded so far; handed to the adapter next to the row list, cleared
     * on page 0 and recreated on reset.
     */
    private List<News> newsList = new ArrayList<>();
    /**
     * List ad zones in configured order. On phones index 0 is used for the ad after the first row
     * and for the bottom ad, index 1 for every sixth row and index 2 for every twelfth. Stays
     * empty when no list ad configuration is stored.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    /**
     * Subsection tabs from the subCategoryAryay argument; null when the section has none, in which
     * case no tab strip is shown.
     */
    private ArrayList<HorizontalMenuSubcategory> subCategories;
    /**
     * URL of the current section or subsection. The web tab loads it, and banner ads and view
     * tracking receive it.
     */
    private String contentUrl;

    /**
     * True while a tab whose content description is webview is selected; fetchNewsList then loads
     * the web page instead of requesting news.
     */
    private Boolean webTabSelected=false;
    /**
     * Gates onNewsListReady: a response that arrives while this is false is not applied.
     * setUserVisibleHint and resetNewsList set it.
     */
    private boolean userVisible;
    /**
     * Handles the web tab's page events; links never navigate inside the WebView.
     */
    WebViewClient webViewClient=new WebViewClient()
    {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Returning true keeps the WebView on its page; the tapped URL is passed to
            // onWidgetEvent, which hands it to the host activity.
            onWidgetEvent(url,"1");
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon)
        {

        }

        @Override
        public void onPageFinished(WebView view, final String url)
        {
            // A finished page counts as a finished load: progress hides, the refresh text is armed
            // and pull-to-refresh is enabled and stopped.
            hideProgress(loadingProgress);
            refreshTextShown=true;
            enableRefreshDragging();
            refreshLayout.setRefreshing(false);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
        {
            // Only an offline failure switches to the error state; other load errors leave the
            // page as it is.
            if(!NetworkUtils.isNetworkAvailable()) {
                showErrorState();
            }

        }
    };
    /**
     * True when the selected subsection is titled featured (case ignored). The featured tab uses
     * the menu_id argument as menuId, and the adapter receives this flag through setVisible.
     */
    private boolean featuredTab = true;
    /**
     * Top-level section id stamped on every inserted widget item; set from the menu_id argument
     * and reset to "0" when the section has no subsection tabs.
     */
    private String mainCategoryId = "0";
    private ArrayList<String> subsectionIds = new ArrayList<>();
    /**
     * Title of the selected subsection; feeds the second tracking tag, for example
     * menuTitle_subsection.
     */
    private String subsectionName;
    private TabLayout tabLayout;
    /**
     * Rows the adapter binds, including ad and widget rows. It is cleared on page 0 and replaced
     * by resetNewsList and onRefresh, and those paths also drop newsAdapter, so a new adapter is
     * built on the new list object.
     */
    private List<NewsData> newsDataList = new ArrayList<>();
    /**
     * Layout id from the response; on tablets it takes no part in the span size, and on phones
     * every row spans the single column anyway.
     */
    private int layoutId;
    private NewsListener eventListener;

    /**
     * Registered on the shared audio player controller when that player is playing as the view is
     * created.
     */
    private final MediaControllerCompat.Callback mediaCallback = new MediaControllerCompat.Callback() {

        @Override
        public void onPlaybackStateChanged(PlaybackStateCompat state) {
            super.onPlaybackStateChanged(state);
            // When the other player starts playing, the list's carousel and multi live TV playback
            // pause, so the two do not play at the same time.
            if (state.getState() == PlaybackStateCompat.STATE_PLAYING) {
                if (widgetHolder != null) {
                    widgetHolder.pauseLiveTv();
                }
                if (carousalHolder != null) {
                    carousalHolder.pausePlayback();
                }

            }
        }
    };
    /**
     * Set from the from hamburer argument; when true, election widgets are not inserted and
     * onResume always reloads the banner ad.
     */
    private boolean fromHamburger=false;
    /**
     * On every global layout, checks again whether a completely visible row should start its
     * inline video; attached by addLayoutListener and removed in onPause.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            findVisibleVideoHolder(newsRecyclerView);
        }
    };

    /**
     * Tablet only: replaces the divider on the grid. The work is posted so that it runs after the
     * current layout pass.
     */
    private void addDividerDecoration() {
        if(newsRecyclerView != null){
            newsRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if(newsRecyclerView != null) {
                        // RecyclerView rejects adding a decoration while it is computing layout,
                        // so in that case the method calls itself, which posts again until layout
                        // is done.
                        if (!newsRecyclerView.isComputingLayout()) {
                            try {
                                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(newsRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
                                Drawable drawable = ContextCompat.getDrawable(requireActivity(), R.drawable.item_divider);
                                // A missing divider drawable throws here; the catch below swallows
                                // it and no divider is added.
                                Objects.requireNonNull(drawable);
                                dividerItemDecoration.setDrawable(drawable);
                                // Removing the previous decoration first keeps repeated
                                // setupAdapter calls from drawing the divider several times.
                                if (dividerDecoration != null) {
                                    newsRecyclerView.removeItemDecoration(dividerDecoration);
                                }
                                dividerDecoration = dividerItemDecoration;
                                newsRecyclerView.addItemDecoration(dividerItemDecoration);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            addDividerDecoration();
                        }
                    }
                }
            });

        }
    }



    /**
     * Reacts to the app's connectivity broadcast only while the fragment is added and visible;
     * hidden tabs ignore it.
     */
    BroadcastReceiver connectivityReceiver=new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if(isAdded() && isVisible())
            {
                // The connection flag is read from an extra keyed by a string resource; a missing
                // extra reads as false and is handled as offline.
                onConnectivityChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }

        }
    };
    /**
     * Builds the adapter and grid on the first page of a list. Later pages only notify the
     * existing adapter, so this runs again only after newsAdapter has been set to null.
     */
    private void setupAdapter(List<NewsData> newsDataList, String type) {
        if(isAdded()) {
            if (AppHelper.isTabletScreen(getActivity())) {
                // Both branches build the same adapter; they differ only in the span count and the
                // tablet divider.
                newsAdapter = new NewsListAdapter(getActivity(), newsDataList, type, newsList, currentPage, menuId, this, type, contentUrl,this, isTopic);
                newsAdapter.setVisible(featuredTab);
                layoutManager = new GridLayoutManager(getActivity(), 3);
                addDividerDecoration();
            } else {
                newsAdapter = new NewsListAdapter(getActivity(), newsDataList, type, newsList, currentPage, menuId, this, type, contentUrl,this, isTopic);
                newsAdapter.setVisible(featuredTab);
                layoutManager = new GridLayoutManager(getActivity(), 1);
            }
            newsRecyclerView.setLayoutManager(layoutManager);
            newsRecyclerView.setAdapter(newsAdapter);
            // Row 0 always spans the full width. Other rows take one span when on a tablet or when
            // layoutId is 0, otherwise the full span count; on a tablet with 3 spans, row 0 is 3
            // columns wide and row 5 is 1.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int size = layoutManager.getSpanCount();
                    //if position = 0 , cover the full space.
                    return position != 0 && (AppHelper.isTabletScreen(getActivity()) || layoutId == 0) ? 1 : size;
                }
            });

            // The scroll listener is tied to this grid, so it is replaced whenever the grid is.
            addScrollListener(layoutManager);
        }

    }

    /**
     * Installs the pagination and autoplay listener, first removing the old one so a rebuilt grid
     * does not trigger two loads per scroll.
     */
    private void addScrollListener(LinearLayoutManager manager) {
        if (scrollListener != null) {
            newsRecyclerView.removeOnScrollListener(scrollListener);
        }
        scrollListener = new EndlessScrollListener(manager) {

            @Override
            public int getThreshold() {
                return paginationCap;
            }

            @Override
            public boolean isLastPage() {
                return lastPage;
            }

            @Override
            public boolean isLoading() {
                return loading;
            }

            @Override
            protected void loadMore() {
                // Offline, loadMore does nothing: currentPage and loading stay unchanged, so a
                // later scroll can try again.
                if(NetworkUtils.isNetworkAvailable(getContext())) {
                    loading = true;
                    // The page counter advances before the request; onNewsListError moves it back
                    // if the request fails.
                    currentPage += 1;

                    fetchNewsList(currentPage, false);
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        ((HomeActivityRevamp) requireActivity()).onListScrolled(true);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        findVisibleVideoHolder(recyclerView);
                        updateElectionWidgetVisibility();
                        break;
                }
                // After any scroll state change, scans the completely visible rows for the first
                // live TV holder; that holder is switched to play and the scan stops.
                GridLayoutManager gridManager = NewsListFragment.this.layoutManager;
                if(gridManager != null) {
                    for (int i = gridManager.findFirstCompletelyVisibleItemPosition(); i <= NewsListFragment.this.layoutManager.findLastCompletelyVisibleItemPosition(); i++) {
                        int position = i;
                        // findFirstCompletelyVisibleItemPosition returns NO_POSITION (-1) when no
                        // row is fully visible; with first and last both -1 the loop runs once and
                        // skips it.
                        if (position == RecyclerView.NO_POSITION) {
                            continue;
                        }
                        if (recyclerView.findViewHolderForLayoutPosition(position) instanceof TopNewsLiveTvViewHolder) {
                            carousalHolder = (TopNewsLiveTvViewHolder) recyclerView.findViewHolderForLayoutPosition(position);
                            if (carousalHolder != null) {
                                carousalHolder.setAutoPlay(true);
                                carousalHolder.onHomeVisibilityChanged(true);
                            }
                            // The first matching holder wins, and returning here skips the pause
                            // block below for both holders.
                            return;
                        }else if (recyclerView.findViewHolderForLayoutPosition(position) instanceof TopNewsLiveTvViewHolder2) {
                            widgetHolder = (TopNewsLiveTvViewHolder2) recyclerView.findViewHolderForLayoutPosition(position);
                            if (widgetHolder != null) {
                                widgetHolder.setPlayRequested(true);
                                widgetHolder.onVisibilityChanged(true);
                            }
                            return;
                        }
                    }
                    // No live TV row is fully visible, so both stored holders are told to stop
                    // autoplay and that they are hidden.
                    if(carousalHolder != null){
                        carousalHolder.setAutoPlay(false);
                        carousalHolder.onHomeVisibilityChanged(false);
                    }
                    if(widgetHolder != null){
                        widgetHolder.setPlayRequested(false);
                        widgetHolder.onVisibilityChanged(false);
                    }
                }
            }
        };
        newsRecyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * Re-enables pull-to-refresh; called when a load ends or the web page finishes.
     */
    private void enableRefreshDragging() {
        Log.v("NewslistFragment","enablerefreshdragging");
          if (refreshLayout != null) {
            refreshLayout.setEnabled(true);
        }

    }

    /**
     * Toggles the selected state of the tab's custom title view so its selector styling follows
     * the tab; tabs without a custom view are left alone.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if(customView != null) {
            TextView titleView = customView.findViewById(R.id.tv_tab);
            titleView.setSelected(isSelected);
        }
    }

    /**
     * Configures the web tab each time it loads: JavaScript, DOM storage and wide viewport on, the
     * shared client attached, then the content URL loaded.
     */
    private void setupWebView()
    {
        if(webView == null){
            return;
        }
        webView.setVisibility(View.VISIBLE);
        final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(webViewClient);
        // When the web view reports a touch release, the home fragment's swipe is set to the
        // reported state, which keeps page swipes and in-page scrolling apart; this requires the
        // host to be a HomeActivityRevamp with a home fragment.
        webView.setOnCancelTouchEvent(new CustomWebview.OnCancelTouchListener() {
            @Override
            public void onTouchReleased(boolean state) {
                HomeFragment active = ((HomeActivityRevamp)requireActivity()).getHomeFragment();
                Objects.requireNonNull(active).setSwipeEnabled(state);
                WebViewUtils.configure(this,state);
            }
        });
        loadWebUrl();

    }

    /**
     * Builds ad and tracking categories. For menu Sports with subsection Cricket it returns
     * Sports, Sports_Cricket, ListingPage; with no subsection it returns Sports, ListingPage.
     */
    private List<String> getTrackingTags() {
        if(!TextUtils.isEmpty(subsectionName)) {
            return Arrays.asList(menuTitle, menuTitle + "_" + subsectionName, "ListingPage");
        }else if(subsectionName == null && subCategories != null && subCategories.size() > 0 ){
            subsectionName = subCategories.get(0).getSTitle();
        }
        if(!TextUtils.isEmpty(subsectionName)) {
            return Arrays.asList(menuTitle, menuTitle + "_" + subsectionName, "ListingPage");

        }
        return Arrays.asList(menuTitle, "ListingPage");
    }

    /**
     * Runs after each phone page is appended. Carousels, N widgets, multi live TV, election
     * widgets and visual stories are inserted in that order, and each insertion shifts the rows
     * after it, so the order decides the final indices.
     */
    private void addMasterConfigItems() {
        MasterConfigData masterConfig = AppPreferences.getInstance(DraroTorApplication.getInstance())
                .getMasterConfig();
        if (masterConfig != null) {
            List<CarousalMasterConfig> carousalMasterConfigList = masterConfig.getNCarousalWidget();
            List<NWidgetMasterCOnfig> nWidgetMasterCOnfigList = masterConfig.getNWidgets();
            List<MultiLiveTv> multipleLiveTv = masterConfig.getMultipleLiveTv();
            List<NWidgetMasterCOnfig> nElectionMasterConfig = masterConfig.getNelectionwidgets();
            List<VisualStoryMasterConfig> visualStoryMasterConfigList = masterConfig.getVisualStories();
            addCarousalConfigs(carousalMasterConfigList);
            addNWidgets(nWidgetMasterCOnfigList);
            addMultiLiveTvs(multipleLiveTv);
            if(!fromHamburger)
                addElectionWidgets(nElectionMasterConfig);
            // The null check matters because addVisualStories calls isEmpty on the list it
            // receives.
            if(masterConfig.getVisualStories() != null) {
                addVisualStories(visualStoryMasterConfigList);
            }
        }
    }

    /**
     * Copies the item's video fields into a one-video TopNews that the activity's top-news player
     * accepts; getNewsVideos must not be null.
     */
    private TopNews convertToTopNews(News news) {
        // creating video object
        NewsVideos newsVideos = news.getNewsVideos();
        Video video = new Video();
        video.setNvId(newsVideos.getnVideoId());
        video.setNvTitle(newsVideos.getnVideoTitle());
        video.setNvCredit(newsVideos.getnVideoCredit());
        video.setNvByline(newsVideos.getnVideoByline());
        video.setNvShortDesc(newsVideos.getnVideoShortDesc());
        video.setNvSmallImage(newsVideos.getnVideoSmallImage());
        video.setNvLargeImage(newsVideos.getnVideoLargeImage());
        video.setNvIsJwplayer(newsVideos.getnVideoIsJwplayer());
        video.setNvUrl(newsVideos.getnVideoUrl());
        video.setNvDownloadUrl(newsVideos.getnVideoDownloadUrl());
        video.setNvViewCount(newsVideos.getnVideoViewCount());
        video.setNvCommentCount(newsVideos.getnVideoCommentCount());
        video.setNvShareUrl(newsVideos.getnVideoShareUrl());
        video.setNvUpdatedDatetime(newsVideos.getnVideoUpdatedDatetime());
        video.setNvDuration(newsVideos.getnVideoDuration());
        video.setNvShowAd(newsVideos.getnVideoShowAds());
        video.setNvRatio(newsVideos.getnVideoRatio());

        List<Video> videos = new ArrayList<>();
        videos.add(video);

        // creating top news object
        TopNews topNews = new TopNews();
        topNews.setNPcategoryName(news.getNewsPCategoryName());
        topNews.setNId(news.getNewsId());
        topNews.setNVideo(videos);

        return topNews;
    }

    /**
     * Share of the view's area that is on screen, from 0 to 100. A 1000 x 500 view with a visible
     * rect of 1000 x 250 gives 250000 / 500000 * 100 = 50.
     */
    private float getVisibleAreaPercent(View myView) {
        myView.getGlobalVisibleRect(new Rect());
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is on screen, which counts
        // as 0.
        if (!myView.getGlobalVisibleRect(rect)) return 0f; //completely invisible
        int seenHeight = rect.height();
        int seenWidth = rect.width();
        int seenArea = seenHeight * seenWidth;
        int totalArea = myView.getHeight() * myView.getWidth();

        float seenPercent = 0;
        // A view that has not been measured has an area of 0; it reports 0 instead of dividing by
        // zero.
        if(totalArea > 0) {
            seenPercent = (seenArea / (float) totalArea) * 100f;
        }

        return seenPercent;
    }

    private void selectFirstTab() {
        if(tabLayout != null && tabLayout.getTabAt(0) != null) {
            Objects.requireNonNull(tabLayout.getTabAt(0)).select();
        }
    }

    /**
     * Applies one page. It does nothing unless the fragment is added, userVisible is true and data
     * is present; otherwise the page is dropped and loading stays true.
     */
    private void onNewsListReady(NewsListData newsListData) {
        if(!isAdded()){
            return;
        }
        if (userVisible && newsListData != null) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            // Both values arrive as strings and must be numeric; parseInt throws on anything else.
            layoutId = Integer.parseInt(newsListData.getLayoutId());
            paginationCap = Integer.parseInt(newsListData.getNewsPaginationCap());
            hideProgress(loadingProgress);
            toggleRecyclerVisibility(newsRecyclerView, loadingProgress);
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            // Tablets pair and re-type rows in addNewsItemsRevamp; phones use addNewsItems, which
            // also inserts the master config widgets and the bottom ad.
            if (AppHelper.isTabletScreen(getActivity())) {
                addNewsItemsRevamp(newsListData.getNews());
            } else {
                addNewsItems(newsListData.getNews());
            }
            String type = newsListData.getTitle();
            // Marks the last page once the counter reaches paginationCap - 1, which stops the
            // scroll listener from requesting more.
            if (currentPage >= (paginationCap - 1)) {
                lastPage = true;
            }
            // The first page after a reset builds the adapter on newsDataList; later pages only
            // post a full redraw.
            if (newsAdapter == null) {
                setupAdapter(newsDataList, type);
            } else {
                postAdapterRefresh();
            }

            loading = false;
        }
    }

    /**
     * Starts loading a page, or the web page when a web tab is selected. Pull-to-refresh is
     * disabled for the duration; the response, the page-finished callback or an error turns it
     * back on.
     */
    private void fetchNewsList(int pageNo, boolean progress) {
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if(refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
            if (overlay != null) {
                overlay.setVisibility(View.GONE);
            }
            if (offlineBanner != null){
                offlineBanner.setVisibility(View.GONE);
            }

            // The web tab bypasses the repository entirely, so pagination state is unused while it
            // is selected.
            if (webTabSelected != null && webTabSelected) {
                showProgress(loadingProgress);

                enableRefreshDragging();
                setupWebView();
            } else {
                // Pages after the first show emptyLayout at the bottom of the list instead of the
                // full progress view; the first page shows progress only when asked to.
                if(pageNo > 0 && emptyLayout != null){
                    emptyLayout.setVisibility(View.VISIBLE);
                }else if(Boolean.TRUE.equals(progress)) {
                    showProgress(loadingProgress);
                }
                if(Boolean.TRUE.equals(isTopic)){
                    // The last two arguments are the page number as a string and a fixed "2", the
                    // same for topics and sections.
                    NewsRepository.loadTopicList(menuId,this, String.valueOf(pageNo),"2");
                }else {
                    NewsRepository.loadNewsList(menuId, this, String.valueOf(pageNo), "2");
                }
                // Records when the request started; onNewsListLoaded passes the title and page to
                // trackLoadTime after the page is applied.
                loadStartTime = System.currentTimeMillis();
            }
        } else {
            // Without a network nothing is requested and the error state is shown.
            showErrorState();
        }
    }

    /**
     * Offline fallback: rebuilds the list from the stored copy for menuId. Both the layout id and
     * the id must be present and at least one stored item must exist; otherwise the error state is
     * shown.
     */
    private void loadCachedNews() {
        NewsListData newsListData = NewsListData.getNewsListData(getActivity(), menuId);
        if (newsListData != null && newsListData.getLayoutId() != null && newsListData.getId() != null) {
            String id = newsListData.getId();
            ArrayList<News> news = News.getNews(getActivity(), id);
            if (!news.isEmpty()) {
                newsListData.setNews(news);
                onNewsListReady(newsListData);
                // Cached data cannot be refreshed, so pull-to-refresh is turned off; this also
                // clears loading and hides emptyLayout.
                disableRefreshDragging();
            } else {
                showErrorState();
            }
        } else {
            showErrorState();
        }
    }

    /**
     * If a list with this id is already stored, its rows are deleted first, so a reload replaces
     * them instead of duplicating; otherwise the list itself is stored too, as loadCachedNews reads
     * it. Every row is tagged with the list id as its parent.
     */
    private void saveNewsList(NewsListData listData) {

        NewsListData storedData = NewsListData.getNewsListData(getActivity(), listData.getId());
        if (storedData == null || storedData.getLayoutId() == null || storedData.getId() == null) {
            NewsListData.insertNewsData(getActivity(), listData);
            String catId = listData.getId();
            for (News news : listData.getNews()) {
                news.setNewsParentId(catId);
                News.insertNewsData(getActivity(), news);
            }
        } else {
            String catId = storedData.getId();
            News.deleteNewsByParentId(getActivity(), catId);
            for (News news : listData.getNews()) {
                news.setNewsParentId(catId);
                News.insertNewsData(getActivity(), news);
            }
        }
    }

    /**
     * Besides disabling pull-to-refresh, clears the loading flag and hides emptyLayout, so any
     * footer indicator disappears with it.
     */
    private void disableRefreshDragging() {
        Log.v("NewslistFragment","disableRefreshDragging");
        loading = false;
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }


    // Callbacks
    @Override
    public void onNewsClicked(News news, String lastClicked) {
        // Opens the item's detail through the host; a null item or a detached fragment does
        // nothing.
        if(news != null) {
            if (getContext() != null) {
                HomeActivityRevamp activity = (HomeActivityRevamp) getContext();
                activity.openNewsDetail(news,lastClicked);
            }
        }
    }

    /**
     * Repository success callback. It has to cope with responses for a tab the user has already
     * left, and with a status of 0 that carries no list.
     */
    @Override
    public void onNewsListLoaded(NewsList newsList) {
        // Status 0 stops the progress and refresh indicators before any other check, so they stop
        // even when the rest of the response is ignored.
        if(newsList.getStatusCode().equalsIgnoreCase("0")){
            hideProgress(loadingProgress);

            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            refreshTextShown=true;
            enableRefreshDragging();
            refreshLayout.setRefreshing(false);
        }

        // Responses for another section, for example from a tab the user has left, are dropped
        // here by comparing the list id with the current menuId.
        if (getActivity() == null || !isAdded() || newsList.getNewsListData() == null || !newsList.getNewsListData().getId().equals(menuId)) {
            return;
        }
        hideProgress(loadingProgress);

        if (emptyLayout.getVisibility() == View.VISIBLE) {
            emptyLayout.setVisibility(View.GONE);
        }
        refreshTextShown=true;
        enableRefreshDragging();


        refreshLayout.setRefreshing(false);
        // Only status 1 is applied; any other status leaves the list as it was after stopping the
        // indicators.
        if (newsList.getNewsListData() != null && newsList.getStatusCode().equals("1")) {
            // Only the first page is stored, and only when preloading is allowed, so the offline
            // copy holds one page.
            if (currentPage == 0 && AppHelper.isPreloadAllowed(getContext()) && newsList.getNewsListData() != null) {
                saveNewsList(newsList.getNewsListData());
            }
            // Page 0 replaces the rows instead of appending, which is how a fresh response after a
            // reset or refresh clears the old ones.
            if (currentPage == INITIAL_PAGE_INDEX) {
                newsDataList.clear();
            }
            onNewsListReady(newsList.getNewsListData());
            trackLoadTime( newsList.getNewsListData().getTitle(),currentPage);
        }
    }

    /**
     * Posts the redraw instead of running it at once, because a change notification may come while
     * the list is being laid out; new Handler() uses the calling thread's looper.
     */
    private void postAdapterRefresh() {
        new Handler().post(this::notifyAdapter);
    }

    /**
     * RecyclerView forbids notifyDataSetChanged during layout computation, so in that case the
     * redraw is posted again until layout ends.
     */
    private void notifyAdapter() {
        if (newsRecyclerView != null && newsAdapter != null) {
            if (!newsRecyclerView.isComputingLayout()) {
                newsAdapter.notifyDataSetChanged();
            } else {
                postAdapterRefresh();
            }
        }
    }

    /**
     * Despite the name, plays the item's video through the host's top-news player after converting
     * it with convertToTopNews.
     */
    @Override
    public void onNewsShared(News news) {
        if(getContext() != null) {
            TopNews topNews = convertToTopNews(news);
            ((HomeActivityRevamp) getContext()).playTopNewsVideo(topNews, "fromHome",0);
        }
    }

    /**
     * Shows the refresh confirmation text for 1000 ms, only if a load has finished since the last
     * time it was shown.
     */
    public void onRefreshFinished() {
        if (refreshTextShown) {
            final TextView tv = rootView.findViewById(R.id.tv_refresh_text);
            tv.setVisibility(View.VISIBLE);

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv.setVisibility(View.GONE);
                }
            }, 1000);
            refreshTextShown=false;
        }
    }

    /**
     * With a list on screen, coming online only updates the status and re-enables refresh. With no
     * adapter, the current page is reloaded, but only when the retry overlay is showing.
     */
    public void onConnectivityChanged(final boolean isConnected)
    {
        if (isConnected) {
            postAdapterRefresh();
            if (newsAdapter != null) {
                showOnlineStatus();
                enableRefreshDragging();
            } else {
                if (overlay.isShown()) {
                    fetchNewsList(currentPage, true);
                }
            }

        } else {
            showErrorState();
        }

    }

    @Override
    public void onError(ApiError error) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab)
    {
        setTabSelected(tab, false);
    }

    /**
     * Switching subsections pauses playback, picks the new menuId and contentUrl, and then reloads
     * everything through resetNewsList.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        pauseVideos();
        // A web subsection is recognised by its content description, which setupTabs copies from
        // the subsection type.
        if(tab.getContentDescription() != null && tab.getContentDescription().equals("webview"))
        {
            newsRecyclerView.setVisibility(View.GONE);
            contentUrl=String.valueOf(subCategories.get(tab.getPosition()).getContentUrl());
            webView.setVisibility(View.VISIBLE);
            webTabSelected=true;
        }
        else
        {
            newsRecyclerView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            webTabSelected=false;
            // The featured check is the same case-insensitive title test used in setupTabs;
            // featured tabs take their URL from the menu title instead of the subsection.
            featuredTab = subCategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured");
            subsectionName = subCategories.get(tab.getPosition()).getSTitle();
            if (subCategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured")){
                contentUrl = AppHelper.findMenuUrlByTitle(menuTitle);
            } else {
                contentUrl=String.valueOf(subCategories.get(tab.getPosition()).getContentUrl());
            }
            if(isAdded() && subCategories != null){
                TrackerHelper.trackView(requireContext(), contentUrl, subCategories.get(tab.getPosition()).getSTitle(), subCategories.get(tab.getPosition()).getSTitle(), "");
            }
            if(!featuredTab)
            {
                // Non-featured tabs load by their own subsection id; an empty id falls back to the
                // menu_id and menu_title arguments.
                menuId =String.valueOf(subCategories.get(tab.getPosition()).getSId());
                if (TextUtils.isEmpty(menuId)) {

                    if (getArguments() != null && getArguments().getString("menu_id") != null) {
                        menuId = getArguments().getString("menu_id");
                        menuTitle = getArguments().getString("menu_title");
                    }
                }
            } else {
                // The featured tab restores the section id and title from the arguments, undoing
                // any earlier subsection choice.
                if(getArguments() != null){
                    if(getArguments().getString("menu_id") != null) {
                        menuId = getArguments().getString("menu_id");
                        menuTitle = getArguments().getString("menu_title");
                    }
                }
            }

        }
        // Runs for web and list tabs alike; for a web tab it ends in fetchNewsList, which loads
        // the page because webTabSelected is already set.
        resetNewsList();

        setTabSelected(tab, true);
        loadBannerAd(contentUrl, getTrackingTags());
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }



    /**
     * Frees both live TV holders; exceptions are caught because the holders may already be torn
     * down when this runs from both onDestroy and onDetach.
     */
    private void releaseHolders() {
        try {
            if (carousalHolder != null) {
                carousalHolder.releaseResources();
            }
            if (widgetHolder != null) {
                widgetHolder.onDestroyView();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pauses whichever live TV holders were last recorded; rows that have scrolled away may still
     * be referenced here.
     */
    private void pauseVideos() {
        if (carousalHolder != null) {
            carousalHolder.pausePlayback();
        }
        if (widgetHolder != null) {
            widgetHolder.pauseLiveTv();
        }
    }

    /**
     * Releases the inline video player; the holder is expected to call onPlayerReleased, which
     * clears videoHolder.
     */
    private void stopVideoPlayer(){
        if (videoHolder != null && videoHolder instanceof NewsItemViewHolder){
            ((NewsItemViewHolder) videoHolder).releasePlayer();
        }
    }

    /**
     * With rows already shown, only the offline status is shown over them; with no adapter yet,
     * the full retry screen is set up, and its retry calls onRetry.
     */
    public void showErrorState() {
        disableRefreshDragging();
        if (newsAdapter != null) {
            showOfflineStatus();
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Phone row builder: appends one page of items to newsDataList, interleaving ad rows and
     * choosing a view type per item type, then splices in the master config widgets and possibly
     * the bottom ad.
     */
    private void addNewsItems(List<News> addNewsList)
    {
        // On page 0 the raw item list restarts; later pages append to it.
        if(newsList != null && currentPage == INITIAL_PAGE_INDEX) {
            newsList.clear();
        }
        if(newsList == null) {
            newsList = new ArrayList<>();
        }
        if( subsectionIds == null){
            subsectionIds = new ArrayList<>();
        }
        newsList.addAll(addNewsList);
        for(News news:addNewsList) {
            NewsData newsData = new NewsData();
            // listSize is the index of the last row already in the list, so it is -1 while the
            // list is empty.
            int listSize = newsDataList.size() - 1;

            NewsData adNewsData=new NewsData();
            adNewsData.isHeader = userVisible;
            adNewsData.categories = getTrackingTags();
            adNewsData.viewType = 9;
            // Ads go before the item. At listSize 0 zone 0 is used, at multiples of 12 zone 2, at
            // other multiples of 6 zone 1; for example listSize 6 uses zone 1 and 12 uses zone 2.
            // At -1, -1 % 12 and -1 % 6 are -1, so the first row never gets an ad.
            if (listSize == 0) {
                if(adZones.size()>=1) {
                    adNewsData.adsZone = adZones.get(0);
                    newsDataList.add(adNewsData);
                }
            } else if (listSize%12 == 0) {
                if(adZones.size()>=3) {
                    adNewsData.adsZone = adZones.get(2);
                    newsDataList.add(adNewsData);
                }
            } else if (listSize%6 == 0) {
                if (adZones.size()>=2) {
                    adNewsData.adsZone = adZones.get(1);
                    newsDataList.add(adNewsData);
                }
            }

            // The very first row uses its own set of view types; a story there gets 10 rather than
            // the 12 used further down.
            if(listSize == -1) {
                newsData.primaryNews = news;
                if (news.getNewsType().equalsIgnoreCase("photostory")) {
                    newsData.viewType = 14;
                } else if (news.getNewsType().equalsIgnoreCase("story")) {
                    if (news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0
                            && news.getNewsIsBlog().trim().equals("1")) {
                        newsData.viewType = 15;
                    } else {
                        newsData.viewType = 10;
                    }
                } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                    newsData.viewType = 11;
                } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                    newsData.viewType = 13;
                } else if (news.getNewsType().equalsIgnoreCase("breaking_news")) {
                    newsData.viewType = 15;
                } else if (news.getNewsType().equalsIgnoreCase("w_scorecard")) {
                    // Scorecards are shown only inside their window. Times are epoch seconds
                    // compared with the clock divided by 1000, so start 1000, expiry 2000 and now
                    // 1500 is shown, and a missing or zero bound hides it.
                    if(newsData.getPrimaryNews().getnWidgets().getWidgetStartTime() !=null
                            && newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime() != null
                            && newsData.getPrimaryNews().getnWidgets().getWidgetStartTime() > 0
                            && newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime() > 0
                            &&  System.currentTimeMillis()/1000 >= newsData.getPrimaryNews().getnWidgets().getWidgetStartTime()
                            &&  System.currentTimeMillis()/1000 <= newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime())  {
                        newsData.viewType = 37;
                    }else {
                        // A dropped scorecard adds no row, so the next item still sees an empty
                        // list and becomes the first row.
                        newsData=null;
                    }
                }
                else {
                    // An item type that is not recognised still gets a row but is flagged for the
                    // adapter.
                    newsData.viewType = 36;
                    newsData.isFlagged = true;
                }

                if (newsData != null) {
                    newsDataList.add(newsData);
                }

            }  else {
                newsData.primaryNews = news;

                if (news.getNewsType().equalsIgnoreCase("photostory")) {
                    newsData.viewType = 14;
                } else if (news.getNewsType().equalsIgnoreCase("story")) {
                    if (news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0
                            && news.getNewsIsBlog().trim().equals("1")) {
                        newsData.viewType = 15;
                    } else {
                        newsData.viewType = 12;
                    }
                } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                    newsData.viewType = 11;
                } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                    newsData.viewType = 13;
                } else if (news.getNewsType().equalsIgnoreCase("breaking_news")) {
                    newsData.viewType = 15;
                } else if (news.getNewsType().equalsIgnoreCase("multiple_livetv")) {
                    newsData.viewType = 22;
                } else if (news.getNewsType().equalsIgnoreCase("story_detail_widget")) {
                    newsData.viewType = 23;
                } else if (news.getNewsType().equalsIgnoreCase("result_tally_native")) {
                    newsData.viewType = 24;
                } else if (news.getNewsType().equalsIgnoreCase("key_candidate_native")) {
                    newsData.viewType = 25;
                }else if (news.getNewsType().equalsIgnoreCase("big_fight_native")) {
                    newsData.viewType = 26;
                }else if (news.getNewsType().equalsIgnoreCase("candidate_native_win_loss")) {
                    newsData.viewType = 27;
                }else if(news.getNewsType().equalsIgnoreCase("visualstory")) {
                    newsData.viewType = 34;
                } else if (news.getNewsType().equalsIgnoreCase("w_scorecard")) {
                    if(newsData.getPrimaryNews().getnWidgets().getWidgetStartTime() !=null
                            && newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime() != null
                            && newsData.getPrimaryNews().getnWidgets().getWidgetStartTime() > 0
                            && newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime() > 0
                            &&  System.currentTimeMillis()/1000 >= newsData.getPrimaryNews().getnWidgets().getWidgetStartTime()
                            &&  System.currentTimeMillis()/1000 <= newsData.getPrimaryNews().getnWidgets().getWidgetExpiryTime())  {
                        newsData.viewType = 37;
                    }else {
                        newsData=null;
                    }
                } else if (news.getNewsType().equalsIgnoreCase("w_point_table")) {
                    newsData.viewType = 38;
                } else if (news.getNewsType().equalsIgnoreCase("talraZo")) {
                    newsData.viewType = 39;
                }else if (news.getNewsType().equalsIgnoreCase("talraZo_Loksabha")) {
                    newsData.viewType = 42;
                }
                else {
                    newsData.viewType = 35;
                    newsData.isFlagged = true;
                }

                if (newsData != null) {
                    newsDataList.add(newsData);
                }
            }
        }
        // Widgets are spliced in after the page is appended, so their configured positions count
        // the rows of every page loaded so far.
        addMasterConfigItems();
        // Blocks focus for every child view, so embedded players and web views in rows cannot take
        // focus.
        newsRecyclerView.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);

        // The bottom ad is added only on the last page (currentPage >= paginationCap - 1) and only
        // when rows exist and a list ad zone is configured.
        if (!newsDataList.isEmpty() && currentPage >= (paginationCap - 1)) {
            NewsData newsData = new NewsData();
            newsData.viewType = 30;
            newsData.categories = getTrackingTags();
             if(adZones!=null&&adZones.size()>0) {
                 // The bottom ad reuses the zone object at index 0, so setting its category and
                 // size here also affects every row holding that zone, including the first list
                 // ad.
                 newsData.adsZone = adZones.get(0);
                 newsData.adsZone.setCategory(AppPreferences.getInstance(getActivity()).getBottomListAdUnit());
                 newsData.adsZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
                 newsDataList.add(newsData);
             }

        }
        
    }

    /**
     * Tablet row builder: items are typed by their position within three-column groups, and master
     * config carousels and N widgets turn the item at their configured position into a widget row
     * instead of inserting a new row.
     */
    private void addNewsItemsRevamp(List<News> addNewsList) {

        if(newsList != null && currentPage == INITIAL_PAGE_INDEX) {
            newsList.clear();
        }
        if(newsList == null) {
            newsList = new ArrayList<>();
        }
        newsList.addAll(addNewsList);
        NewsData adColumnStory = null;
        for(News news:addNewsList) {
            NewsData newsData = new NewsData();
            // Here listSize is the row count plus one, the 1-based position the next row will
            // take; it starts at 1, so the non-zero checks below always hold.
            int listSize = newsDataList.size() + 1;
            NewsData adNewsData = new NewsData();
            adNewsData.isHeader = userVisible;
            adNewsData.categories = getTrackingTags();
            adNewsData.viewType = 9;
            // Ads come before the item at positions divisible by 12 (zone 2) or by 6 (zone 1); for
            // example position 12 uses zone 2 and 18 uses zone 1.
            if (listSize != 0 && listSize%12 == 0) {
                if(adZones.size()>=3 && adZones.get(2)!=null) {
                    adNewsData.adsZone = adZones.get(2);
                    newsDataList.add(adNewsData);
                }
            } else if (listSize != 0 && (listSize)%6 == 0) {
                if (adZones.size()>=2 && adZones.get(1)!=null) {
                    adNewsData.adsZone = adZones.get(1);
                    newsDataList.add(adNewsData);
                }
            }



            // The master config is read again for every item of the page.
            MasterConfigData masterConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getMasterConfig();
            if (masterConfig != null) {
                List<CarousalMasterConfig> carousalMasterConfigList = masterConfig.getNCarousalWidget();
                List<NWidgetMasterCOnfig> nWidgetMasterCOnfigList = masterConfig.getNWidgets();

                if(carousalMasterConfigList != null && carousalMasterConfigList.size() > 0) {
                    for(CarousalMasterConfig carousalMasterConfig:carousalMasterConfigList){
                        // A carousel whose section matches menuId and whose position equals
                        // listSize re-types this item as a carousel carrying that config; parseInt
                        // throws on a non-numeric position.
                        if(menuId != null && menuId.equalsIgnoreCase(carousalMasterConfig.getNewsListSection()) && listSize == Integer.parseInt(carousalMasterConfig.getNewsListPosition())) {
                            news.setNewsType("carousal");
                            news.setMainCategoryId(mainCategoryId);
                            newsData.viewType = 19;
                            news.setnCarousalWidget(carousalMasterConfig);
                        }
                    }
                }


                if(nWidgetMasterCOnfigList != null  && nWidgetMasterCOnfigList.size() > 0) {
                    for(NWidgetMasterCOnfig nWidgetMasterCOnfig:nWidgetMasterCOnfigList){
                        // A missing height means enabled; a height of "0" disables the widget. The
                        // same rule is applied to every widget type in this class.
                        Boolean isEnabled = (nWidgetMasterCOnfig.getAndroidHeight() == null)? true : !nWidgetMasterCOnfig.getAndroidHeight().equals("0") ;
                        // Live stream and blog highlight widgets are never placed by this tablet
                        // path.
                        if(menuId != null && menuId.equalsIgnoreCase(nWidgetMasterCOnfig.getNewsListSectionId())
                                && !nWidgetMasterCOnfig.getTypeLabel().equalsIgnoreCase("livestreamwidget")
                                && !nWidgetMasterCOnfig.getTypeLabel().equalsIgnoreCase("blog_highlights") &&  isEnabled
                                && listSize== Integer.parseInt(nWidgetMasterCOnfig.getNewsListPosition())) {
                            news.setNewsType("nwidget");
                            news.setnWidgets(nWidgetMasterCOnfig);
                            news.setMainCategoryId(mainCategoryId);
                            newsData.viewType = 18;
                        }
                    }
                }
            }
            // While the list is empty the first two items are combined: the first is held in
            // adColumnStory with zone 0, and the second completes it as one row of view type 100
            // with both items.
            if(listSize == 1) {
                if(adColumnStory == null) {
                    adColumnStory = new NewsData();
                    adColumnStory.primaryNews = news;
                    if(adZones.size()>=1 && adZones.get(0) != null) {
                        adColumnStory.adsZone = adZones.get(0);
                    }


                }
                else {
                    adColumnStory.viewType = 100;
                    adColumnStory.secondaryNews = news;
                    newsDataList.add(adColumnStory);
                }
            } else {
                newsData.primaryNews = news;
                // Parsed as (listSize > 1 && listSize % 3 == 1) || listSize == size, so positions
                // 4, 7 and 10 use the first type set. The second test is true only when an ad row
                // was added in this same iteration; for example at position 6 the ad makes the
                // size 6.
                if(listSize > 1 && (listSize) % 3 == 1 || (listSize) == newsDataList.size()) {
                    if (news.getNewsType().equalsIgnoreCase("photostory")) {
                        newsData.viewType = 8;
                    } else if (news.getNewsType().equalsIgnoreCase("story")) {
                        if (news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0
                                && news.getNewsIsBlog().trim().equals("1")) {
                            newsData.viewType = 15;
                        } else {
                            newsData.viewType = 3;
                        }
                    } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                        newsData.viewType = 2;
                    } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                        newsData.viewType = 1;
                    }else if (news.getNewsType().equalsIgnoreCase("nwidget")) {
                        newsData.viewType = 20;
                    }else if (news.getNewsType().equalsIgnoreCase("carousal")) {
                        newsData.viewType = 21;
                    }
                } else {
                    if (news.getNewsType().equalsIgnoreCase("photostory")) {
                        newsData.viewType = 4;
                    } else if (news.getNewsType().equalsIgnoreCase("story")) {
                        if (news.getNewsIsBlog() != null && news.getNewsIsBlog().length() > 0
                                && news.getNewsIsBlog().trim().equals("1")) {
                            newsData.viewType = 15;
                        } else{
                            newsData.viewType = 7;
                        }
                    } else if (news.getNewsType().equalsIgnoreCase("photogallery")) {
                        newsData.viewType = 6;
                    } else if (news.getNewsType().equalsIgnoreCase("videogallery")) {
                        newsData.viewType = 5;
                    }else if (news.getNewsType().equalsIgnoreCase("nwidget")) {
                        newsData.viewType = 18;
                    }else if (news.getNewsType().equalsIgnoreCase("carousal")) {
                        newsData.viewType = 19;
                    }
                }
                // Every item past the paired row is added, even when its type matched none of the
                // branches and no view type was set.
                newsDataList.add(newsData);
            }

        }

    }

    /**
     * Inserts one carousel row for each carousel configured for this section, at its configured
     * position.
     */
    private void addCarousalConfigs( List<CarousalMasterConfig> carousalMasterConfigList) {
        if(carousalMasterConfigList != null && !carousalMasterConfigList.isEmpty()){
            for(CarousalMasterConfig carousalMasterConfig:carousalMasterConfigList){
                if(menuId != null && menuId.equalsIgnoreCase(carousalMasterConfig.getNewsListSection())) {
                    NewsData newsData= new NewsData();
                    News news = new News();
                    news.setNewsType("carousal");
                    news.setMainCategoryId(mainCategoryId);
                    newsData.viewType = 16;
                    news.setnCarousalWidget(carousalMasterConfig);
                    newsData.setPrimaryNews(news);
                    try {
                        int position = Integer.parseInt(carousalMasterConfig.getNewsListPosition());
                        // A position not below the current row count is skipped for now. Because
                        // this runs after every page and containsWidget rejects duplicates, a
                        // widget at position 20 skipped on a 15-row first page is inserted once a
                        // second page brings 30 rows.
                        if (position < newsDataList.size()) {
                            insertItemAt(position, newsData);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Inserts election widgets for this section. A config needs a non-empty section id that is not
     * "0" and equals menuId, a short URL and a non-zero height.
     */
    private void addElectionWidgets(List<NWidgetMasterCOnfig> nElectionMasterConfig) {
        if(nElectionMasterConfig != null && !nElectionMasterConfig.isEmpty()){
            for(NWidgetMasterCOnfig nWidgetMasterCOnfig:nElectionMasterConfig){

                Boolean isEnabled = (nWidgetMasterCOnfig.getAndroidHeight() == null) ? true : !nWidgetMasterCOnfig.getAndroidHeight().equals("0");
                if ( !(TextUtils.isEmpty(nWidgetMasterCOnfig.getNewsListSectionId())) && !(nWidgetMasterCOnfig.getNewsListSectionId().equals("0")) &&
                        menuId != null && menuId.equalsIgnoreCase(nWidgetMasterCOnfig.getNewsListSectionId())
                        && !TextUtils.isEmpty(nWidgetMasterCOnfig.getShortUrl()) &&  isEnabled)
                {    NWidget electionWidget = new NWidget();
                    electionWidget.setDescription(nWidgetMasterCOnfig.getDescription());
                    electionWidget.setShortUrl(nWidgetMasterCOnfig.getShortUrl());
                    electionWidget.setExtendedUrl(nWidgetMasterCOnfig.getExtendedUrl());
                    electionWidget.setTilte(nWidgetMasterCOnfig.getTilte());
                    electionWidget.setNewsId(nWidgetMasterCOnfig.getNewsId());
                    electionWidget.setSectionId(nWidgetMasterCOnfig.getNewsListSectionId());
                    electionWidget.setType(nWidgetMasterCOnfig.getType());
                    electionWidget.setTypeLabel(nWidgetMasterCOnfig.getTypeLabel());
                    electionWidget.setRefreshTime(nWidgetMasterCOnfig.getRefreshTime());
                    electionWidget.setIsDropDownEnable(nWidgetMasterCOnfig.getIsDropDownEnable());
                    electionWidget.setNewslitPosition(nWidgetMasterCOnfig.getNewsListPosition());
                    electionWidget.setDisableShare(nWidgetMasterCOnfig.getDisableShare());
                    electionWidget.setDisableDropDown(nWidgetMasterCOnfig.getDisableDropDown());
                    electionWidget.setNumOfEntries(nWidgetMasterCOnfig.getNumOfEntries());
                    electionWidget.setTabs(nWidgetMasterCOnfig.getTabs());
                    electionWidget.setButtonsData(nWidgetMasterCOnfig.getButtonsData());


                    // Each election row carries a one-element list holding a copy of its config;
                    // insertItemAt reads that element's section and position as the row's key.
                    ArrayList<NWidget> nWidgets = new ArrayList<>();
                    nWidgets.add(electionWidget);
                    // The type label picks the view type and item type; labels not listed here
                    // insert nothing.
                    switch(nWidgetMasterCOnfig.getTypeLabel())
                    {
                        case "talraZo":
                        {
                            NewsData newsData= new NewsData();
                            News news = new News();
                            newsData.viewType = 39;
                            news.setNewsType("talraZo");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "talraZo_Loksabha": {
                            NewsData newsData= new NewsData();
                            News news = new News();
                            newsData.viewType = 42;
                            news.setNewsType("talraZo_Loksabha");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "live_result_widget":{
                            NewsData newsData = new NewsData();
                            News news = new News();
                            newsData.viewType = 41;
                            news.setNewsType("live_result_widget");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "result_tally_native":{
                            NewsData newsData = new NewsData();
                            News news = new News();
                            newsData.viewType = 24;
                            news.setNewsType("result_tally_native");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "key_candidate_native":{
                            NewsData newsData = new NewsData();
                            News news = new News();
                            news.setNewsType("key_candidate_native");
                            newsData.viewType = 25;
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "big_fight_native": {
                            NewsData newsData = new NewsData();
                            News news = new News();
                            newsData.viewType = 26;
                            news.setNewsType("big_fight_native");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "candidate_native_win_loss":{
                            NewsData newsData = new NewsData();
                            News news = new News();
                            newsData.viewType = 27;
                            news.setNewsType("candidate_native_win_loss");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }
                        case "lok_sabha_tally":{
                            NewsData newsData = new NewsData();
                            News news = new News();
                            newsData.viewType = 40;
                            news.setNewsType("lok_sabha_tally");
                            insertWidgetItem(news, nWidgets, newsData, nWidgetMasterCOnfig);
                            break;
                        }

                    }

                }
            }

        }
    }

    /**
     * Inserts multi live TV rows for this section; the section must be non-empty, not "0", equal
     * to menuId, and the height must not be "0".
     */
    private void addMultiLiveTvs(List<MultiLiveTv> multipleLiveTv) {

        if(multipleLiveTv!=null&&multipleLiveTv.size()>0) {
            for(MultiLiveTv multiLiveTv:multipleLiveTv)
            {
                Boolean isEnabled = (multiLiveTv.getAndroidHeight() == null) ? true : !multiLiveTv.getAndroidHeight().equals("0") ;

                if( !(TextUtils.isEmpty(multiLiveTv.getNewsListSection())) && !(multiLiveTv.getNewsListSection().equalsIgnoreCase("0")) &&
                        menuId != null && menuId.equalsIgnoreCase(multiLiveTv.getNewsListSection()) &&  isEnabled) {
                    NewsData newsData=new NewsData();
                    News news= new News();
                    news.setNewsType("multiple_livetv");
                    news.setMultilivetvwdgets(multiLiveTv);
                    newsData.viewType=22;
                    news.setMainCategoryId(mainCategoryId);
                    newsData.setPrimaryNews(news);
                    try {
                        int position = Integer.parseInt(multiLiveTv.getNewsListPosition());
                        if (position < newsDataList.size()) {
                            insertItemAt(position, newsData);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

        }

    }

    /**
     * Inserts N widget rows whose section equals menuId and whose height is not "0"; the type
     * label chooses the view type, and unknown labels fall back to 17.
     */
    private void addNWidgets(List<NWidgetMasterCOnfig> nWidgetMasterCOnfigList) {

        if(nWidgetMasterCOnfigList!=null&&nWidgetMasterCOnfigList.size()>0)
        {
            for(NWidgetMasterCOnfig nWidgetMasterCOnfig:nWidgetMasterCOnfigList) {
                Boolean isEnabled = (nWidgetMasterCOnfig.getAndroidHeight() == null)? true : !nWidgetMasterCOnfig.getAndroidHeight().equals("0") ;

                if( menuId != null && menuId.equalsIgnoreCase(nWidgetMasterCOnfig.getNewsListSectionId()) &&  isEnabled) {
                    NewsData newsData = new NewsData();
                    News news = new News();

                    news.setNewsType("nwidget");
                    news.setnWidgets(nWidgetMasterCOnfig);
                    news.setMainCategoryId(mainCategoryId);
                    switch(nWidgetMasterCOnfig.getTypeLabel())
                    {
                        case "blog_highlights":
                            newsData.viewType = 32;
                            // Blog highlights start an asynchronous fetch; its result is applied
                            // later in onSuccess, which finds this row by blog id.
                            NewsRepository.loadBlogHighlight(this, nWidgetMasterCOnfig.getBlogId());
                            break;
                        case "story_detail_widget":
                            newsData.viewType = 23;
                            break;
                        case "newslist_widget":
                            newsData.viewType = 33;
                        break;
                        case "livestreamwidget":
                            newsData.viewType = 31;
                            break;
                        case "w_scorecard":
                            // Same time window as the item scorecards: epoch seconds, both bounds
                            // set and above zero, and the current time between them inclusive.
                            if(nWidgetMasterCOnfig.getWidgetStartTime() !=null
                                    && nWidgetMasterCOnfig.getWidgetExpiryTime() != null
                                    && nWidgetMasterCOnfig.getWidgetStartTime() > 0
                                    && nWidgetMasterCOnfig.getWidgetExpiryTime() > 0
                                    &&  System.currentTimeMillis()/1000 >= nWidgetMasterCOnfig.getWidgetStartTime()
                                    &&  System.currentTimeMillis()/1000 <= nWidgetMasterCOnfig.getWidgetExpiryTime())  {
                                newsData.viewType = 37;
                            }else {
                                // An out-of-window scorecard yields null, and the check below then
                                // inserts nothing.
                                newsData=null;
                            }
                            break;
                        case "w_point_table":
                            newsData.viewType = 38;
                            break;
                        default:
                            newsData.viewType = 17;
                            break;
                    }


                    if( newsData != null) {
                        newsData.setPrimaryNews(news);
                        try {
                            int position = Integer.parseInt(nWidgetMasterCOnfig.getNewsListPosition());
                            if (position < newsDataList.size()) {
                                insertItemAt(position, newsData);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }

        }
    }

    /**
     * Shared tail of the election cases: attaches the widget list and section to the item and
     * inserts it at the configured position when that position is inside the list.
     */
    private void insertWidgetItem( News news,  ArrayList<NWidget> n_election_widgets, NewsData newsData, NWidgetMasterCOnfig nWidgetMasterCOnfig) {
        news.setN_election_widgets(n_election_widgets);
        news.setMainCategoryId(mainCategoryId);
        news.setMainCategoryId(mainCategoryId);
        newsData.setPrimaryNews(news);
        try {
            int position = Integer.parseInt(nWidgetMasterCOnfig.getNewsListPosition());
            if (position < newsDataList.size()) {
                insertItemAt(position, newsData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts visual story rows for this section; a config needs a section id equal to menuId, a
     * non-zero height, a title and a type label. The caller guarantees a non-null list.
     */
    private void addVisualStories(List<VisualStoryMasterConfig> visualStories) {
        if(!visualStories.isEmpty()){
            for(VisualStoryMasterConfig visualStoryMasterConfig:visualStories){
                Boolean isEnabled = visualStoryMasterConfig.getAndroidHeight() == null || !visualStoryMasterConfig.getAndroidHeight().equals("0");
                boolean addVisualStory =!TextUtils.isEmpty(visualStoryMasterConfig.getNewsListSectionId()) &&
                        menuId != null && menuId.equalsIgnoreCase(visualStoryMasterConfig.getNewsListSectionId())
                        &&  isEnabled && !TextUtils.isEmpty(visualStoryMasterConfig.getTilte()) &&
                        !TextUtils.isEmpty(visualStoryMasterConfig.getTypeLabel());
                if(addVisualStory){
                    // The row holds a copy of the config with only its title, section, type, label
                    // and position, in a one-element list that insertItemAt uses as the row's key.
                    ArrayList<VisualStoryMasterConfig> visualStoryCopies = new ArrayList<>();
                    VisualStoryMasterConfig visualStoryCopy = new VisualStoryMasterConfig();
                    visualStoryCopy.setTilte(visualStoryMasterConfig.getTilte());
                    visualStoryCopy.setNewsListSectionId(visualStoryMasterConfig.getNewsListSectionId());
                    visualStoryCopy.setType(visualStoryMasterConfig.getType());
                    visualStoryCopy.setTypeLabel(visualStoryMasterConfig.getTypeLabel());
                    visualStoryCopy.setNewsListPosition(visualStoryMasterConfig.getNewsListPosition());
                    visualStoryCopies.add(visualStoryCopy);
                    String typeLabel =visualStoryMasterConfig.getTypeLabel();
                    // Only the visualstory label produces a row; other labels are dropped.
                    switch (typeLabel){
                        case "visualstory":
                            NewsData newsData= new NewsData();
                            News news = new News();
                            news.setNewsType("visualstory");
                            newsData.viewType = 34;
                            insertVisualStory(news, visualStoryCopies, newsData, visualStoryMasterConfig);
                            break;
                    }
                }

            }
        }
    }

    /**
     * Same insertion rule as insertWidgetItem, keyed by the first visual story's section and
     * position.
     */
    private void  insertVisualStory(News news,ArrayList<VisualStoryMasterConfig> visualStories, NewsData newsData, VisualStoryMasterConfig visualStoryMasterConfig){
        news.setVisualStories(visualStories);
        news.setMainCategoryId(mainCategoryId);
        news.setMainCategoryId(mainCategoryId);
        newsData.setPrimaryNews(news);
        try {
            int position = Integer.parseInt(visualStoryMasterConfig.getNewsListPosition());
            if (position < newsDataList.size()) {
                insertItemAt(position, newsData);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Inserts a widget row unless a row with the same section id and position already exists. The
     * key comes from nWidgets, the first election widget, the carousel, the multi live TV or the
     * first visual story. A row with none of these is never inserted. Callers pass only positions
     * below the current size, so the add cannot go out of range.
     */
    private void insertItemAt(int position, NewsData newsData) {

        if(newsData != null && newsData.getPrimaryNews() != null) {

            String section = null;
            String widgetPosition = null;
            if(newsData.getPrimaryNews().getnWidgets() != null) {
                section = newsData.getPrimaryNews().getnWidgets().getNewsListSectionId();
                widgetPosition = newsData.getPrimaryNews().getnWidgets().getNewsListPosition();
            }else if(newsData.getPrimaryNews().getN_election_widgets() != null && !newsData.getPrimaryNews().getN_election_widgets().isEmpty()) {
                section = newsData.getPrimaryNews().getN_election_widgets().get(0).getSectionId();
                widgetPosition = newsData.getPrimaryNews().getN_election_widgets().get(0).getNewslitPosition();
            }else if(newsData.getPrimaryNews().getnCarousalWidget() != null) {
                section = newsData.getPrimaryNews().getnCarousalWidget().getNewsListSection();
                widgetPosition = newsData.getPrimaryNews().getnCarousalWidget().getNewsListPosition();
            }else if(newsData.getPrimaryNews().getMultilivetvwdgets() != null) {
                section = newsData.getPrimaryNews().getMultilivetvwdgets().getNewsListSection();
                widgetPosition = newsData.getPrimaryNews().getMultilivetvwdgets().getNewsListPosition();
            }else if(newsData.getPrimaryNews().getVisualStories() != null && !newsData.getPrimaryNews().getVisualStories().isEmpty()) {
                section = newsData.getPrimaryNews().getVisualStories().get(0).getNewsListSectionId();
                widgetPosition = newsData.getPrimaryNews().getVisualStories().get(0).getNewsListPosition();
            }
            if(section != null && widgetPosition != null) {
                if(!containsWidget(section, widgetPosition)){
                    newsDataList.add(position, newsData);
                }
            }

        }
    }

    /**
     * Looks for a row already carrying the same section id and position, taking each row's key
     * from the same source order as insertItemAt; rows without a key never match. Callers pass
     * non-null values, because equals is called on them.
     */
    private boolean containsWidget(String section, String position) {
        for(NewsData newsData : newsDataList) {
            if(newsData != null && newsData.getPrimaryNews() != null) {
                String newsSection = null;
                String newsPosition = null;
                if(newsData.getPrimaryNews().getnWidgets() != null) {
                    newsSection = newsData.getPrimaryNews().getnWidgets().getNewsListSectionId();
                    newsPosition = newsData.getPrimaryNews().getnWidgets().getNewsListPosition();
                }else if(newsData.getPrimaryNews().getN_election_widgets() != null && !newsData.getPrimaryNews().getN_election_widgets().isEmpty()) {
                    newsSection = newsData.getPrimaryNews().getN_election_widgets().get(0).getSectionId();
                    newsPosition = newsData.getPrimaryNews().getN_election_widgets().get(0).getNewslitPosition();
                }else if(newsData.getPrimaryNews().getnCarousalWidget() != null) {
                    newsSection = newsData.getPrimaryNews().getnCarousalWidget().getNewsListSection();
                    newsPosition = newsData.getPrimaryNews().getnCarousalWidget().getNewsListPosition();
                }else if(newsData.getPrimaryNews().getMultilivetvwdgets() != null) {
                    newsSection = newsData.getPrimaryNews().getMultilivetvwdgets().getNewsListSection();
                    newsPosition = newsData.getPrimaryNews().getMultilivetvwdgets().getNewsListPosition();
                }else if(newsData.getPrimaryNews().getVisualStories() != null && !newsData.getPrimaryNews().getVisualStories().isEmpty()) {
                    newsSection = newsData.getPrimaryNews().getVisualStories().get(0).getNewsListSectionId();
                    newsPosition = newsData.getPrimaryNews().getVisualStories().get(0).getNewsListPosition();
                }
                if(section.equals(newsSection) && position.equals(newsPosition)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Opens the given URL or type with the given id through the host; any other host activity
     * ignores it.
     */
    @Override
    public void onWidgetEvent(String type, String id) {
        if(getActivity() != null && requireActivity() instanceof HomeActivityRevamp){
            ((HomeActivityRevamp)requireActivity()).openLink(type, id);
        }
    }

    /**
     * For each election row on screen, sponsor flipping runs in auto mode only while its
     * half-screen panel is fully visible; otherwise auto mode is turned off and the flip is
     * started directly.
     */
    private void updateElectionWidgetVisibility() {
        // GridLayoutManager extends LinearLayoutManager, so the grid built in setupAdapter passes
        // this check.
        if (!(newsRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) newsRecyclerView.getLayoutManager();
        int start = layoutManager.findFirstVisibleItemPosition();
        int end = layoutManager.findLastVisibleItemPosition();

        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = newsRecyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof ElectionWidgetViewHolder) {
                ElectionWidgetViewHolder electionHolder = (ElectionWidgetViewHolder) holder;
                AssemblyLiveResultWidgetFragment fragment = electionHolder.getWidgetFragment();
                if (fragment != null) {
                    View fragmentView = fragment.getView();
                    View parentView = fragmentView != null ? fragmentView.findViewById(R.id.halfScreenParent) : null;
                    if (parentView != null) {
                        float visiblePercent = getVisibleAreaPercent(parentView);
                        // Exact comparison is intended: only a fully visible panel gives seenArea
                        // equal to totalArea, which is exactly 100.
                        if (visiblePercent == 100) {
                            fragment.setAutoFlip(true);
                            fragment.flipSponsorIfReady();
                        } else {
                            fragment.setAutoFlip(false);
                            fragment.startSponsorFlip();
                        }
                    }
                }
            }
        }
    }


    /**
     * Opens the big fight detail screen for the given id and title in the host's fragment stack.
     */
    @Override
    public void onLinkEvent(String dataId,String title) {
        BigFightDetailFragment bigFights = new BigFightDetailFragment();
        bigFights.setDataId(dataId);
        bigFights.setTitle(title);
        ((HomeActivityRevamp) requireActivity()).addFragment(bigFights,
                "big_fights_detail_fragment");
    }
    /**
     * Despite the name, opens the key candidate detail screen with the id, title and list type.
     */
    @Override
    public void onShareEvent(String dataId,String title,String listType) {

        KeyCandidateDetailFragment detailFragment = new KeyCandidateDetailFragment();
        detailFragment.setDataId(dataId);
        detailFragment.setTitle(title);
        detailFragment.setListType(listType);
        ((HomeActivityRevamp) requireActivity()).addFragment(detailFragment,
                "key_candidate_detail_fragment");
    }


    /**
     * Starts inline video on the first completely visible plain news row that has a thumbnail.
     * This happens only when no row is playing already, and the adapter is given the holder as its
     * listener.
     */
    private void findVisibleVideoHolder(@NonNull RecyclerView recyclerView) {
        GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (manager == null) return;

        int start = manager.findFirstCompletelyVisibleItemPosition();
        int end = manager.findLastCompletelyVisibleItemPosition();

        for (int i = start; i <= end; i++) {
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
            if (holder instanceof NewsItemViewHolder) {
                NewsItemViewHolder viewHolder = (NewsItemViewHolder) holder;
                if (viewHolder.hasThumbnail()) {
                    if (videoHolder == null && newsAdapter != null) {
                        videoHolder = viewHolder;
                        newsAdapter.setViewHolderListener(viewHolder);
                        viewHolder.startVideoPlayback();
                    }
                }
            }
        }
    }

    /**
     * Called when the playing row releases its player; clearing videoHolder lets the next visible
     * row start.
     */
    @Override
    public void onPlayerReleased() {
        videoHolder = null;
    }

    /**
     * Retry from the error screen requests the current page again, with the full progress view.
     */
    @Override
    public void onRetry() {
        if(isAdded()) {
            fetchNewsList(currentPage, true);
        }
    }

    /**
     * Only inflates the layout; views are bound in onViewCreated, after the arguments have been
     * read.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
         rootView= inflater.inflate(R.layout.news_list_tab_layout, container, false);
        return rootView;

    }

    /**
     * Unregisters the media callback only if the player is still active; it was registered only
     * when the player was playing at view creation.
     */
    @Override
    public void onDestroy() {
        releaseHolders();
        if(LandaLioFragment.Companion.isPlayerActive()){
            LandaLioFragment.playerController.unregisterCallback(mediaCallback);
        }
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        releaseHolders();
        super.onDetach();
    }

    /**
     * Hiding the fragment, for example when another tab's fragment is shown, pauses the live TV
     * holders.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            pauseVideos();
        }
        super.onHiddenChanged(hidden);
    }

    /**
     * Event bus message from elsewhere in the app: "pause" stops live TV playback, and
     * "fullscreen" asks the carousel holder to go full screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsEvent event) {
        if (event.message.equals("pause")) {
            pauseVideos();
        } else if (event.message.equals("fullscreen")) {
            if (carousalHolder != null) {
                carousalHolder.onFullscreenRequested();
            }
        }
    }

    /**
     * Leaving the screen pauses live TV, releases the inline video and removes the layout listener
     * added by addLayoutListener.
     */
    @Override
    public void onPause() {
        super.onPause();
        pauseVideos();
        stopVideoPlayer();
        if(newsRecyclerView != null) {
            newsRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Pull-to-refresh: clears the ad cache, rows, items and page state, then requests page 0
     * without the progress view.
     */
    @Override
    public void onRefresh()
    {
        // Stores -1 as the ad count preference before reloading.
        AppPreferences.getInstance(requireContext()).setLoksabhaAdCount(-1);

        loadBannerAd(contentUrl, getTrackingTags());
        pauseVideos();
        webView.loadUrl("");

        adViewCache=null;
        adViewCache=new LinkedHashMap<>();
        // Dropping the adapter makes onNewsListReady build a new one on the new row list, instead
        // of notifying an adapter still bound to the old one.
        newsAdapter = null;
        newsDataList=null;
        subsectionIds=null;
        subsectionIds=new ArrayList<>();
        newsDataList=new ArrayList<>();
        newsList=new ArrayList<>();
        currentPage = 0;
        lastPage = false;
        // The web view is hidden first; if a web tab is selected, fetchNewsList shows it again
        // through setupWebView.
        webView.setVisibility(View.GONE);
        fetchNewsList(currentPage,false);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults)
    {
        // Only request code 1 is handled; when it is granted the stored list is shown.
        if(requestCode == 1 ) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                loadCachedNews();
            }
        }
    }

    /**
     * On resume, redraws the rows and, while visible, reloads the banner and the ad rows that are
     * on screen.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        postAdapterRefresh();
        if( isVisible()) {
            // The banner is reloaded unless this list sits on the home screen's first tab, or when
            // the fragment was opened from the hamburger menu.
            if (HomeFragment.currentTabPosition != 0 || fromHamburger)
            {
                loadBannerAd(contentUrl, getTrackingTags());
            }

            if (newsAdapter != null && layoutManager != null)
            {
                // findViewHolderForLayoutPosition returns null for rows that are off screen, so
                // only attached ad rows reload; bottom ad rows are rebound only on phones.
                for (int i = 0; i < newsAdapter.getItemCount(); i++)
                {
                    if (newsAdapter.getItemViewType(i) == 9)
                    {
                        AppLogger.logDebugTagged("TopNewsAd", "Refreshing Ad in pos " + i);
                        RecyclerView.ViewHolder holder = newsRecyclerView.findViewHolderForLayoutPosition(i);
                        if (holder instanceof NewsAdViewHolder2) {
                            NewsAdViewHolder2 officialAdHolder = (NewsAdViewHolder2) holder;
                            officialAdHolder.loadNewsAd(newsAdapter.getNewsData().get(i));
                        }
                    } else if (newsAdapter.getItemViewType(i) == 30 && !AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                        RecyclerView.ViewHolder holder = newsRecyclerView.findViewHolderForLayoutPosition(i);
                        if (holder instanceof NewsAdViewHolder) {
                            NewsAdViewHolder dfpAdHolder = (NewsAdViewHolder) holder;
                            dfpAdHolder.bindDfpAd(newsAdapter.getNewsData().get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Receivers and the event bus subscription live from onStart to onStop.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        try
        {
            // Registering twice makes EventBus throw; the exception is caught and printed.
            EventBus.getDefault().register(this);
        }catch(Exception e){e.printStackTrace();}
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(connectivityReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(itemsModifiedReceiver,new IntentFilter("com.drarotor.itemsmodified"));//Redrawing the adapter
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NewsPayload payload) {
        if (payload.text.equals("pause")) {
            pauseVideos();
        }
    }

    /**
     * Unregisters everything registered in onStart, so broadcasts and events are not delivered
     * while stopped.
     */
    @Override
    public void onStop()
    {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(itemsModifiedReceiver); //Redrawing the adapter
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads the arguments, loads the ad zones and then binds the views; binding also builds the
     * tabs and starts the first load.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        refreshLayout = rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        final CustomFontTextView tv = rootView.findViewById(R.id.tv_refresh_text);

        // The media callback is registered only when the shared player is active and playing at
        // this moment.
        if (LandaLioFragment.Companion.isPlayerActive() && LandaLioFragment.playerController.getPlaybackState() == PlaybackStateCompat.STATE_PLAYING) {
            LandaLioFragment.playerController.registerCallback(mediaCallback);
        }

        if (getArguments() != null) {
            ArrayList<HorizontalMenuSubcategory> subCategoriesList = getArguments().getParcelableArrayList("subCategoryAryay");
            if (subCategoriesList != null) {
                subCategories = getArguments().getParcelableArrayList("subCategoryAryay");
            }
            if (getArguments().getString("menu_id") != null) {
                menuId = getArguments().getString("menu_id");
                mainCategoryId = menuId;
            }
            menuTitle = getArguments().getString("menu_title");
            contentUrl = getArguments().getString("contentUrl");

            // The argument keys must match the caller's spelling exactly, including from hamburer
            // and subCategoryAryay.
            fromHamburger = getArguments().getBoolean("from hamburer");
            isTopic = getArguments().getBoolean("isTopic");
        }
        // Ad zones must be loaded before bindViews, because setupTabs ends in resetNewsList, and
        // the offline cache path may build rows, with ads, at once.
        loadAdZones();
        bindViews(rootView);

    }


    /**
     * Binds both the views held by the base class (retry, offline and overlay views) and this
     * fragment's own views, then builds the tabs, which starts loading.
     */
    private void bindViews(View rootView) {
        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout =  rootView.findViewById(R.id.retrylayout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.ll_retrylayoutoverlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);


        webView= rootView.findViewById(R.id.webView);
        // Tints the offline refresh icon white.
        if(refreshIcon != null) {
            Drawable drawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }

        newsRecyclerView = rootView.findViewById(R.id.rcylr_news_list);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        tabLayout = rootView.findViewById(R.id.subsection_tab);
        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);
        // Must run after every view above is bound, because it ends by loading or showing cached
        // data into them.
        setupTabs();
        if (!visibleToUser) {
            adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);
        }

    }

    /**
     * Failed request: clears loading and moves back one page so the same page is requested again.
     * Offline shows the error state; otherwise the API error is shown as a toast.
     */
    @Override
    public void onNewsListError(ApiError apiError)
    {
        AppLogger.logErrorTagged("NewsListFragment","newsListApiFailure");
        loading = false;
        // Page 0 is never decremented, so the counter cannot go below the initial index.
        if (currentPage > INITIAL_PAGE_INDEX) {
            currentPage -= 1;
        }
        if (isAdded()) {
            refreshLayout.setRefreshing(false);
            hideProgress(loadingProgress);
            if (emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            if(!NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){
                showErrorState();
            } else {
                DialogUtils.showErrorToast(apiError, getContext());
            }
        }

    }

    /**
     * Rows ask to enable or disable pull-to-refresh; disabling also clears loading and hides
     * emptyLayout.
     */
    @Override
    public void onRefreshDraggingChanged(Boolean dragEnabled)
    {
        if (dragEnabled){
            enableRefreshDragging();
        } else {
            disableRefreshDragging();
        }
    }

    /**
     * Shares a widget: its extended URL, description, section, title, action and position go into
     * ShareData with type native_widget.
     */
    @Override
    public void onWidgetView(NWidget nWidget)
    {
        if(nWidget != null){
            ShareData shareData = new ShareData();
            shareData.setContentUrl(nWidget.getExtendedUrl());
            shareData.setItemDesc(nWidget.getDescription());
            shareData.setItemID(nWidget.getSectionId());
            shareData.setMainCategoryId(nWidget.getSectionId());
            shareData.setItemTitle(nWidget.getTilte());
            shareData.setImageUrl(null);
            shareData.setItemTitle(nWidget.getTilte());
            shareData.setItemType("native_widget");
            shareData.setTag(nWidget.getAction());
            shareData.setPosition(nWidget.getNewslitPosition());
            // An empty content URL is replaced by the string resource R.string.empty before
            // sharing.
            if(TextUtils.isEmpty(shareData.getContentUrl())){
                shareData.setContentUrl(getString(R.string.empty));
            }
            ShareHelper.shareFromSource(getActivity(), shareData);
        }
    }

    /**
     * Drops the adapter, rows, items, ad cache and page state, marks the fragment visible, then
     * loads page 0 from the network with progress, or from storage when offline or detached.
     */
    private void resetNewsList() {
        newsAdapter = null;
        newsDataList=null;
        webView.loadUrl("");
        newsDataList=new ArrayList<>();
        newsList=new ArrayList<>();
        adViewCache=null;
        adViewCache=new LinkedHashMap<>();
        userVisible = true;
        newsRecyclerView.setVisibility(View.GONE);
        webView.setVisibility(View.GONE);
        currentPage = 0;
        lastPage = false;
        // With no activity the network cannot be checked, so the cached path is taken.
        if (getActivity() == null || !NetworkUtils.isNetworkAvailable(getActivity()) ) {
            if (currentPage == 0) {
                loadCachedNews();
            }

        } else {
            fetchNewsList(currentPage,true);
        }
    }
    /**
     * Loads contentUrl into the web view only when online and the URL is not empty; otherwise the
     * view stays as it was.
     */
    private void loadWebUrl() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (webView != null && !TextUtils.isEmpty(contentUrl)) {
                webView.loadUrl(contentUrl);
            }
        }

    }

    /**
     * Loads the zones of the list ad configuration; every zone ends up sized MEDIUM_RECTANGLE on
     * both phones and tablets.
     */
    private void loadAdZones()
    {
        AdsConfiguration adsConfiguration=AdsConfiguration.getByCategory( DraroTorApplication.getInstance(),"list");
        if(adsConfiguration!=null)
        {
            adZones=Zones.getByAdConfigId(DraroTorApplication.getInstance(),adsConfiguration.getId());
        }

        if(AppHelper.isTabletScreen(getActivity())){
            for(AdsZone ad:adZones){
                ad.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }

        } else {
            for(int index=0;index<adZones.size();index++){
                if(index==0) {
                    adZones.get(index).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if(index==1) {
                    adZones.get(index).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    adZones.get(index).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
            }
        }




    }

    /**
     * Builds one tab per subsection and decides the first menuId and contentUrl; without
     * subsections the tab strip is hidden and mainCategoryId becomes "0". Both branches end by
     * resetting and loading.
     */
    private void setupTabs()
    {

        menuTitle = getArguments().getString("menu_title");

        tabLayout.setSmoothScrollingEnabled(true);
     if(subCategories!=null) {
          for (HorizontalMenuSubcategory datum : subCategories) {
              TabLayout.Tab tab = tabLayout.newTab();
              tab.setText(datum.getSTitle());
              // The subsection type becomes the tab's content description, which onTabSelected
              // checks for webview.
              tab.setContentDescription(datum.getSType());
              tabLayout.addTab(tab);
          }
          // Selecting the first tab is posted, so it runs after the tabs added above.
          tabLayout.postDelayed(this::selectFirstTab, 0);
          // A non-featured first tab loads its own subsection id; a featured first tab keeps the
          // menu_id argument.
          featuredTab = subCategories.get(0).getSTitle().equalsIgnoreCase("featured");
          if (!featuredTab) {
              menuId = String.valueOf(subCategories.get(0).getSId());
          }
          contentUrl = AppHelper.findMenuUrlByTitle(menuTitle);
          // The listener is attached only after the tabs exist, so adding tabs here does not
          // trigger onTabSelected.
          tabLayout.addOnTabSelectedListener(this);
      }else{
          contentUrl = AppHelper.findMenuUrlByTitle(menuTitle);
          tabLayout.setVisibility(View.GONE);
          mainCategoryId = "0";
      }
        resetNewsList();

    }

    /**
     * Records visibility before anything else, since onNewsListReady drops pages while the
     * fragment is not visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        this.userVisible = isVisibleToUser;

        if (isVisibleToUser) {
            // Static one-shot flags set elsewhere trigger a single redraw and are cleared here, so
            // the redraw happens once.
            if(VideoDetailFragment.isShownOnce) {
                VideoDetailFragment.isShownOnce=false;
                postAdapterRefresh();
            }
            try {
                if (newsAdapter != null && newsAdapter.getItemCount() > 0) {
                    int i = 0;
                    // When the page becomes visible, every ad row (view type 9) is marked as a
                    // header and redrawn individually.
                    for (NewsData newsData : newsDataList) {
                        if (newsData.viewType == 9) {
                            newsDataList.get(i).isHeader = true;
                            newsAdapter.notifyItemChanged(i);
                        }
                        i++;
                    }
                }
            }catch (Exception e){
               AppLogger.logError(e.getMessage());
            }
        } else {
            if(ArticleDetailHostFragment.isBookmarkShared) {
                ArticleDetailHostFragment.isBookmarkShared=false;
                postAdapterRefresh();
            }
        }

        super.setUserVisibleHint(isVisibleToUser);

    }

    /**
     * Runs the visible-video check on the main thread 100 ms later.
     */
    public void refreshVisibleVideo() {
        if (newsRecyclerView == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                findVisibleVideoHolder(newsRecyclerView);
            }
        }, 100);
    }

    /**
     * Selects the tab at index and, after the same delay, scrolls to position, given as a string.
     * An index of -1 does nothing, and a non-numeric position is caught and printed.
     */
    public void selectTabAndScroll(int index, String position,int delay) {
        final int tabIndex = index;
        if(tabIndex == -1)
            return;

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tabLayout != null && tabLayout.getTabAt(tabIndex) != null) {
                        Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).select();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }, delay);
        // Both tasks are posted with the same delay on the same looper, so the tab selection runs
        // before the scroll.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (newsRecyclerView != null) {
                        newsRecyclerView.scrollToPosition(Integer.parseInt(position));
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        },delay);
    }

    public void setListener(NewsListener listener) {
        eventListener = listener;
    }


    /**
     * The adapter reports the multi live TV holder that was bound, so it can be paused later.
     */
    @Override
    public void onSelected(Object itemView) {
        if(itemView instanceof TopNewsLiveTvViewHolder2) {
            widgetHolder = (TopNewsLiveTvViewHolder2) itemView;
        }
    }

    /**
     * Despite the name, stores the reported carousel holder so it can be paused and released
     * later.
     */
    @Override
    public void onRemoved( Object itemView) {
        if(itemView instanceof TopNewsLiveTvViewHolder) {
            carousalHolder = (TopNewsLiveTvViewHolder) itemView;
        }
    }

    /**
     * The flag is not read: swiping on the home fragment is always re-enabled, which requires a
     * HomeActivityRevamp host with a home fragment.
     */
    @Override
    public void onVisibilityChanged( Boolean isVisible) {
        HomeFragment homeFragment = ((HomeActivityRevamp) requireActivity()).getHomeFragment();
        Objects.requireNonNull(homeFragment).setSwipeEnabled(true);
    }

    /**
     * Finds the subsection whose id equals id, ignoring case; the last match wins and no match
     * selects tab 0. The tab is selected 800 ms later.
     */
    public void  selectTabBySection(String id){
        int index = 0;
        int position = 0;
        for(HorizontalMenuSubcategory nWidgetMasterCOnfig:subCategories){
            if(nWidgetMasterCOnfig.getSId().equalsIgnoreCase(id)) {
                position = index;
            }
            index += 1;
        }
        try{
            if(tabLayout != null) {
                final int tabIndex = position;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).select();
                    }
                }, 800);

            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Opens a widget tap. An extended URL comes first: it opens in the external browser when the
     * flag is "1", otherwise in a ScoreDetailFragment. Without one, list widgets redirect, story
     * widgets open by story type, and an action of story opens the story by news id.
     */
    @Override
    public void onMasterConfig(NWidgetMasterCOnfig nWidgetMasterCOnfig) {
        pauseVideos();
        try {
            if (getActivity() != null && !TextUtils.isEmpty(nWidgetMasterCOnfig.getTypeLabel())) {
                if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getExtendedUrl())) {
                    if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getExtUrlOpenInExternalBrower()) && nWidgetMasterCOnfig.getExtUrlOpenInExternalBrower().equals("1")) {
                        AppHelper.openUrlInBrowser(nWidgetMasterCOnfig.getExtendedUrl());
                    } else {
                        ScoreDetailFragment detailFragment = new ScoreDetailFragment();
                        detailFragment.setUrl(nWidgetMasterCOnfig.getExtendedUrl());
                        detailFragment.setTitle(nWidgetMasterCOnfig.getTilte());
                        detailFragment.setFromHome(false);
                        ((HomeActivityRevamp) getActivity()).addFragment(detailFragment, "scorecard_fragment_dialog");
                    }
                } else if (nWidgetMasterCOnfig.getTypeLabel().equalsIgnoreCase("newslist_widget")
                        && !TextUtils.isEmpty(nWidgetMasterCOnfig.getSectionId()) && !TextUtils.isEmpty(nWidgetMasterCOnfig.getAction())) { //Redirection
                    ShareData shareData = new ShareData();
                    shareData.setItemID(nWidgetMasterCOnfig.getSubcategoryId());
                    shareData.setMainCategoryId(nWidgetMasterCOnfig.getSectionId());
                    shareData.setItemTitle(nWidgetMasterCOnfig.getTilte());
                    ((HomeActivityRevamp) getActivity()).openRedirection(shareData, nWidgetMasterCOnfig.getAction());
                } else if (nWidgetMasterCOnfig.getTypeLabel().equalsIgnoreCase("story_detail_widget")) {
                    // Story widgets route by story type; an unknown type does nothing.
                    if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getStoryType())) {
                        String storyType = nWidgetMasterCOnfig.getStoryType();
                        ShareData shareData = new ShareData();
                        shareData.setItemID(nWidgetMasterCOnfig.getNewsId());
                        shareData.setItemTitle(nWidgetMasterCOnfig.getTilte());
                        switch (storyType) {
                            case "blog":
                                shareData.setItemType("blog");
                                ((HomeActivityRevamp) getActivity()).openBlogDetail(shareData, false);
                                break;
                            case "photogallery":
                                shareData.setItemType("photos");
                                ((HomeActivityRevamp) getActivity()).openPhotoGallery(shareData);
                                break;
                            case "video":
                                shareData.setItemType("videos");
                                ((HomeActivityRevamp) getActivity()).openVideoDetail(shareData);
                                break;
                            case "article":
                                shareData.setItemType("story");
                                ((HomeActivityRevamp) getActivity()).openStoryDetail(shareData);
                                break;
                        }
                    }
                } else if (nWidgetMasterCOnfig.getAction().equalsIgnoreCase("story")) {
                    // Story actions need a news id that is neither empty nor "0".
                    if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getNewsId()) && !nWidgetMasterCOnfig.getNewsId().equals("0")) {
                        ShareData shareData = new ShareData();
                        shareData.setItemID(nWidgetMasterCOnfig.getNewsId());
                        shareData.setItemTitle(nWidgetMasterCOnfig.getTilte());
                        shareData.setItemType("story");
                        ((HomeActivityRevamp) getActivity()).openStoryDetail(shareData);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("NewsListFragment", "showWidgetDetail" + e.getMessage());
        }
    }

    /**
     * Opens a widget's section URL externally when the browser flag is "1", otherwise in a
     * ScoreDetailFragment titled with the widget title; an empty URL does nothing.
     */
    @Override
    public void onMasterConfigSection(NWidgetMasterCOnfig nWidgetMasterCOnfig, String url) {
        try {
            if (!TextUtils.isEmpty(url) && getActivity() != null) {
                if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getExtUrlOpenInExternalBrower()) && nWidgetMasterCOnfig.getExtUrlOpenInExternalBrower().equals("1")) {
                    AppHelper.openUrlInBrowser(url);
                } else {
                    ScoreDetailFragment detailFragment = new ScoreDetailFragment();
                    detailFragment.setUrl(url);
                    detailFragment.setTitle(nWidgetMasterCOnfig.getTilte());
                    detailFragment.setFromHome(false);
                    ((HomeActivityRevamp) getActivity()).addFragment(detailFragment, "scorecard_fragment_dialog");
                }
            }
        }catch (Exception e){
            AppLogger.logErrorTagged("NewsListFragment", "showWidgetRedirection" + e.getMessage());
        }
    }

    /**
     * Same routing for a carousel action URL, titled with the given title.
     */
    @Override
    public void onCarouselAction(CarousalItem carousalItem, String action, String title) {
        try {
            if (!TextUtils.isEmpty(action) && getActivity() != null) {
                if (!TextUtils.isEmpty(carousalItem.getExtUrlOpenInExternalBrower()) && carousalItem.getExtUrlOpenInExternalBrower().equals("1")) {
                    AppHelper.openUrlInBrowser(action);
                } else {
                    ScoreDetailFragment detailFragment = new ScoreDetailFragment();
                    detailFragment.setUrl(action);
                    detailFragment.setTitle(title);
                    detailFragment.setFromHome(false);
                    ((HomeActivityRevamp) getActivity()).addFragment(detailFragment, "scorecard_fragment_dialog");
                }
            }
        }catch (Exception e){
            AppLogger.logErrorTagged("NewsListFragment", "showWidgetRedirection" + e.getMessage());
        }
    }

    /**
     * Same routing for a carousel item's extended URL, titled with the item's own title.
     */
    @Override
    public void onCarouselItem(CarousalItem carousalItem) {
        try {
            if (!TextUtils.isEmpty(carousalItem.getExtendedUrl()) && getActivity() != null) {
                if (!TextUtils.isEmpty(carousalItem.getExtUrlOpenInExternalBrower()) && carousalItem.getExtUrlOpenInExternalBrower().equals("1")) {
                    AppHelper.openUrlInBrowser(carousalItem.getExtendedUrl());
                } else {
                    ScoreDetailFragment detailFragment = new ScoreDetailFragment();
                    detailFragment.setUrl(carousalItem.getExtendedUrl());
                    detailFragment.setTitle(carousalItem.getTitle());
                    detailFragment.setFromHome(false);
                    ((HomeActivityRevamp) getActivity()).addFragment(detailFragment, "scorecard_fragment_dialog");
                }
            }
        }catch (Exception e){
            AppLogger.logErrorTagged("NewsListFragment", "showWidgetDetail CarousalItem" + e.getMessage());
        }
    }

    /**
     * Attaches the layout listener that autostarts video; onPause removes it, so it has to be
     * added again after each resume.
     */
    public void addLayoutListener() {
        if(newsRecyclerView != null) {
            newsRecyclerView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(layoutListener);
        }
    }

    /**
     * Blog highlight result: the first row whose widget blog id equals the returned id gets the
     * blog data and is redrawn alone, and the search stops there.
     */
    @Override
    public void onSuccess(BlogBase blogBase) {
        try {
            if (blogBase.getData() != null && !TextUtils.isEmpty(blogBase.getData().getId())){
                if(newsAdapter != null && newsAdapter.getNewsData() != null){
                    for(int i=0; i < newsAdapter.getNewsData().size(); i++ ){
                        NewsData newsData = newsAdapter.getNewsData().get(i);
                        if(newsAdapter.getNewsData().get(i).getPrimaryNews() != null && newsAdapter.getNewsData().get(i).getPrimaryNews().getnWidgets() != null
                                &&  newsAdapter.getNewsData().get(i).getPrimaryNews().getnWidgets().getBlogId() !=  null && newsAdapter.getNewsData().get(i).getPrimaryNews().getnWidgets().getBlogId().equals(blogBase.getData().getId())){
                            newsAdapter.getNewsData().get(i).getPrimaryNews().setBlogData(blogBase.getData());
                            newsAdapter.notifyItemChanged(i);
                            return;
                        }
                    }
                }
            }
        }catch ( Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Exposes the list so callers can work on it directly, for example to scroll it.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return newsRecyclerView;
    }
}
