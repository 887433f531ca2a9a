/*
 * Shows a paged list of videos for one menu section, optionally split into subsection tabs, with
 * ad rows mixed into the list and an optional web widget above it. setupTabs, run from
 * onCreateView through bindViews, picks the menu id and starts the first load. VideoListLoader
 * answers through onVideoListLoaded or onVideoListError, which turn each page of Video objects
 * into VideoItem rows with buildItemList and give them to VideoAdapter. The paging state
 * (currentPage, pageCount, lastPageReached, isLoadingMore) is shared by the scroll listener, the
 * load callbacks and the refresh and tab handlers, and each reset path puts it back to page 0
 * before loading again. Local broadcasts, registered in onStart and removed in onStop, drive
 * adapter refreshes, connectivity handling and the rating prompt.
 */
package com.drarotor.ui.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.ApplicationErrorLogger;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.RatingPrompt;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.topnews.widget.ScoreDetailFragment;
import com.drarotor.ui.video.videosviewholder.VideoAdsViewHolder;
import com.drarotor.ui.video.videosviewholder.VideoViewHolderFactory;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ObservableWebView;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TabLayoutUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.Video;
import com.drarotor.vo.videolist.VideoList;
import com.ralrito.rating.AppLanguage;
import com.ralrito.rating.RatingSdk;
import com.ralrito.rating.callback.RatingCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

public class VideoListFragment extends HomeHorizontalTabBaseFragment
        implements VideoListCallback, VideoActionListener, HomeHorizontalTabBaseFragment.OnRetryListener,
        RefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    /**
     * Static, so every instance of this fragment shares one map. resetAndLoad and onRefresh
     * replace it with a new empty map rather than clearing the old one.
     */
    public static LinkedHashMap<String, AdManagerAdView> adViewCache = new LinkedHashMap<>();
    private static final int INITIAL_PAGE_INDEX = 0;
    /**
     * Column count for the grid on tablet screens; on phones the column count comes from
     * columnMode instead.
     */
    int gridSpanCount = 3;
    /**
     * Counts the times scrolling comes to rest; showAppRating sets it back to zero.
     */
    private int scrollIdleCount = 0;
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "itemsmodified" local broadcast only schedules a full adapter refresh; nothing
            // in the intent is read.
            scheduleAdapterRefresh();
        }
    };
    /**
     * True when the current subsection title is "featured", compared case-insensitively. It is
     * copied into each row and makes card clicks open the video as top news.
     */
    private boolean isFeatured = false;
    /**
     * Number of pages the server allows for this list, parsed from the pagination cap of each
     * accepted response.
     */
    private int pageCount;
    /**
     * Zero-based index of the page last requested. Load-more raises it before the request, and
     * onVideoListError lowers it again if that request fails.
     */
    private int currentPage = INITIAL_PAGE_INDEX;
    private RecyclerView recyclerView;
    private VideoAdapter adapter;
    private LinearLayout loadMoreLayout, loadingLayout;
    /**
     * Set once currentPage reaches pageCount - 1; every reset path clears it.
     */
    private boolean lastPageReached = false;
    /**
     * True while a page after the first is in flight. onVideoListLoaded reads it to choose between
     * appending rows and replacing them.
     */
    private boolean isLoadingMore = false;
    /**
     * Layout id taken from the response. On phones, 0 gives one column and 1 gives two columns;
     * any other value falls back to one column.
     */
    private int columnMode = 0;
    /**
     * Id of the list currently requested. Responses whose list id differs from it are ignored.
     */
    private String menuId = "0";
    /**
     * Menu id read from the arguments, used only to match web widget configs.
     */
    private String argMenuId = "0";
    private String contentUrl;
    private String menuTitle;
    /**
     * When true, an empty result raises a toast and new ad rows get hasAd set. It follows
     * setUserVisibleHint, and resetAndLoad forces it to true.
     */
    private boolean showEmptyToast;
    private View rootView;
    private RefreshLayout refreshLayout;
    private TabLayout subsectionTabs;
    /**
     * Last accepted response. onVideoClick hands it to the activity, and later pages append their
     * videos to its list.
     */
    private VideoList videoList;
    /**
     * Ad zones from the "list" ads configuration. buildItemList puts indexes 0, 1 and 2 into
     * different slots.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    /**
     * Rows behind the adapter, ads included. The adapter is built on this same list, so adding
     * rows and then notifying is enough to update the screen.
     */
    private List<VideoItem> items = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Set by a successful list load or a finished widget page. showRefreshHint consumes it, so the
     * hint appears once per load.
     */
    private boolean refreshHintPending;
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only while the fragment is visible. The online flag comes from an extra keyed
            // by a string resource and defaults to offline.
            if (isVisible()) {
                onConnectivityChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };
    private ArrayList<HorizontalMenuSubcategory> subcategories;
    private String selectedTabName;
    private ObservableWebView webView;
    private TextView widgetTypeText;
    private View horizontalLine;
    private ImageView shareButton;
    private View parentLayout;
    /**
     * Config of the widget now shown in the web view. Links are routed through it only after it
     * has been set.
     */
    private NWidgetMasterCOnfig widgetConfig;
    private boolean fromHamburger = false;
    public BroadcastReceiver pipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra counts as PiP enabled, so only an explicit false can lead to the
            // rating prompt.
            boolean enablePip = intent.getBooleanExtra("isPipEnabled", true);
            if (!enablePip && RatingPrompt.getInstance().shouldShowRating()) {
                showAppRating();
            }
        }
    };
    private int selectedTabIndex;
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // When the web widget finishes loading, pull-to-refresh is re-enabled and its spinner
            // stops, as after a successful list load.
            refreshHintPending = true;
            enableRefresh();
            refreshLayout.setRefreshing(false);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true stops the web view from navigating by itself. A link is opened
            // elsewhere only when a widget config is set; otherwise it is dropped.
            if (widgetConfig != null) {
                handleWidgetLink(widgetConfig, request.getUrl());
            }
            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Every load error reports no internet, whatever the error code.
            NetworkUtils.showNoInternetError();
        }
    };

    /**
     * Page 0 shows the full-screen loader, unless showProgress is false. Later pages show only the
     * footer spinner. Refresh and the subsection tabs stay disabled until onVideoListLoaded or
     * onVideoListError enables them again.
     */
    private void fetchVideos(String menuId, int pageIndex, boolean showProgress) {
        // When offline, showErrorState shows the offline banner if rows are already on screen, or
        // the retry screen if there are none.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            if (pageIndex > INITIAL_PAGE_INDEX) {
                loadMoreLayout.setVisibility(View.VISIBLE);
            } else {
                if (showProgress) {
                    showProgress(loadingLayout);
                }
                toggleRecyclerVisibility(recyclerView, loadingLayout);
            }
            disableSubsectionTabs();
            // The result comes back later through onVideoListLoaded or onVideoListError. The start
            // time stored next is what trackLoadTime measures against.
            VideoListLoader.loadVideos(this, menuId, pageIndex);
            loadStartTime = System.currentTimeMillis();
        } else {
            showErrorState();
        }
    }

    private void scheduleAdapterRefresh() {
        // Posting defers the notify until the current message has finished, which gives
        // RecyclerView a chance to complete a layout pass in between.
        new Handler().post(() -> {
            notifyAdapterChanged();
            return;
        });
    }

    private void bindWebWidget(NWidgetMasterCOnfig nWidgetMasterCOnfig) {
        // Does nothing when offline, when there is no web view, or when the short URL is empty.
        // The config is stored only after its URL has started loading.
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            if (webView != null && !TextUtils.isEmpty(nWidgetMasterCOnfig.getShortUrl())) {
                webView.loadUrl(nWidgetMasterCOnfig.getShortUrl());
                widgetConfig = nWidgetMasterCOnfig;
                // With a title, the title, the parent row and the line are shown; without one, all
                // three are hidden.
                if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getTilte())) {
                    parentLayout.setVisibility(View.VISIBLE);
                    widgetTypeText.setText(nWidgetMasterCOnfig.getTilte());
                    widgetTypeText.setVisibility(View.VISIBLE);
                    horizontalLine.setVisibility(View.VISIBLE);
                } else {
                    parentLayout.setVisibility(View.GONE);
                    widgetTypeText.setVisibility(View.GONE);
                    horizontalLine.setVisibility(View.GONE);
                }
                if (shareButton != null) {
                    shareButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            onShareClicked(nWidgetMasterCOnfig, view);
                        }
                    });
                }
                // A disableShare value of "1" hides the share button and "0" shows it; any other
                // value leaves the button as it was.
                if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getDisableShare()) && nWidgetMasterCOnfig.getDisableShare().equals("1")) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.GONE);
                        return;
                    }
                }
                if (!TextUtils.isEmpty(nWidgetMasterCOnfig.getDisableShare()) && nWidgetMasterCOnfig.getDisableShare().equals("0")) {
                    if (shareButton != null) {
                        shareButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }

    /**
     * Shares the widget's extended URL, description and title. requireContext is cast to
     * FragmentActivity, so the host must be one.
     */
    private void shareWidget(NWidgetMasterCOnfig data) {
        if (data != null) {
            ShareData shareData = new ShareData();
            shareData.setContentUrl(data.getExtendedUrl());
            shareData.setItemDesc(data.getDescription());
            shareData.setItemTitle(data.getTilte());
            ShareHelper.shareFromSource((FragmentActivity) requireContext(), shareData);
        }
    }

    private void resetState() {
        currentPage = INITIAL_PAGE_INDEX;
        adapter = null;
        lastPageReached = false;
        isLoadingMore = false;
        hideProgress(loadingLayout);
    }

    /**
     * The anonymous listener reads the fragment's fields on each callback, so later changes to
     * pageCount and the loading flags take effect without adding it again.
     */
    private void addScrollListener(LinearLayoutManager homeLinearLayoutManager) {
        recyclerView.addOnScrollListener(new EndlessScrollListener(homeLinearLayoutManager) {
            @Override
            public int getThreshold() {
                return pageCount;
            }

            @Override
            public boolean isLoading() {
                return lastPageReached;
            }

            @Override
            public boolean isLastPage() {
                return isLoadingMore;
            }

            @Override
            protected void loadMore() {
                // The page number goes up before the request, and onVideoListError takes it back
                // down if the request fails. When offline, no page is requested, the footer
                // spinner is hidden and offline status is shown.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    isLoadingMore = true;
                    currentPage = currentPage + 1;
                    loadVideos(menuId, currentPage);
                } else {
                    isLoadingMore = false;
                    loadMoreLayout.setVisibility(View.GONE);
                    showOfflineStatus();
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Each time scrolling comes to rest, the rating prompt is offered if RatingPrompt
                // allows it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollIdleCount++;
                    if (scrollIdleCount > 0 && RatingPrompt.getInstance().shouldShowRating()) {
                        showAppRating();
                    }
                }
            }
        });
    }

    /**
     * A tab without a custom view is left unchanged.
     */
    private void setTabSelectedState(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView textView = customView.findViewById(R.id.tv_tab);
            textView.setSelected(isSelected);
        }
    }

    /**
     * Creates a new adapter on the given list and a matching GridLayoutManager, then adds the span
     * lookup and the paging scroll listener. Any exception is printed and not rethrown.
     */
    private void setupAdapter(List<VideoItem> items) {
        try {
            adapter = new VideoAdapter(getActivity(), items, isFeatured, this);
            if (AppHelper.isTabletScreen(getActivity())) {
                // Tablets always get gridSpanCount columns, and a vertical divider is added on a
                // later frame. Phones get two columns only when columnMode is 1.
                gridLayoutManager = new GridLayoutManager(getActivity(), gridSpanCount) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
                if (recyclerView != null) {
                    recyclerView.post(() -> {
                        addDivider();
                    });
                }
            } else if (columnMode == 0) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
            } else if (columnMode == 1) {
                gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
            } else {
                gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
            }
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int i) {
                    // On a phone in columnMode 1 (two columns), position 0 and BANNER rows return
                    // 2 and fill a whole row, and every other row returns 1. On tablets and in
                    // columnMode 0, only position 0 gets the full span.
                    int columnSize = gridLayoutManager.getSpanCount();
                    // The first item and ad items in a phone grid span the full row
                    return (i != 0 && (AppHelper.isTabletScreen(getActivity()) || columnMode == 0 || items.get(i).viewType != VideoViewHolderFactory.ViewType.BANNER)) ? 1 : columnSize;
                }
            });
            addScrollListener(gridLayoutManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupWebView(NWidgetMasterCOnfig data) {
        webView.setVisibility(View.VISIBLE);
        // JavaScript is turned on and the client attached before bindWebWidget loads the URL.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        bindWebWidget(data);
    }

    private void loadWebWidgetConfig() {
        // getArguments is dereferenced directly, so the fragment must be created with arguments.
        this.argMenuId = getArguments().getString("menu_id");
        MasterConfigData masterConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getMasterConfig();
        if (masterConfig != null) {
            List<NWidgetMasterCOnfig> nWidgetConfigList = masterConfig.getNWidgets();
            if (nWidgetConfigList != null && !nWidgetConfigList.isEmpty()) {
                for (NWidgetMasterCOnfig nWidgetConfig : nWidgetConfigList) {
                    if (this.argMenuId != null && this.argMenuId.equalsIgnoreCase(nWidgetConfig.getNewsListSectionId())) {
                        // Only widgets for this menu id with type "webview" and list position "0"
                        // are bound. If several match, each is bound in turn, and the last one is
                        // what stays in the web view.
                        if (Objects.equals(nWidgetConfig.getTypeLabel(), "webview") && Objects.equals(nWidgetConfig.getNewsListPosition(), "0")) {
                            setupWebView(nWidgetConfig);
                        }
                    }
                }
            }
        }
    }

    private void setupTabs() {
        if (subcategories != null) {
            // With subcategories, the first one supplies the menu id for the first load, and its
            // title decides whether the list is featured.
            subsectionTabs.setVisibility(View.VISIBLE);
            for (HorizontalMenuSubcategory subcategory : subcategories) {
                TabLayout.Tab newTab = subsectionTabs.newTab();
                newTab.setText(subcategory.getSTitle());
                subsectionTabs.addTab(newTab);
            }
            subsectionTabs.postDelayed(new Runnable() {
                @Override
                public void run() {
                    subsectionTabs.getTabAt(INITIAL_PAGE_INDEX).select();
                }
            }, 0);
            menuId = String.valueOf(subcategories.get(INITIAL_PAGE_INDEX).getSId());
            contentUrl = AppHelper.findMenuUrl(menuTitle);
            isFeatured = subcategories.get(0).getSTitle().equalsIgnoreCase("featured");
            resetAndLoad();
        } else {
            subsectionTabs.setVisibility(View.GONE);
            // Without subcategories, the menu id and content URL come from the arguments. If there
            // is no "menu_id", no load starts.
            if (getArguments() != null && getArguments().getString("menu_id") != null) {
                menuId = getArguments().getString("menu_id");
                contentUrl = getArguments().getString("contentUrl");
                if (getArguments().containsKey("from hamburer")) {
                    fromHamburger = getArguments().getBoolean("from hamburer");
                }
                resetAndLoad();
            }
        }
        // The listener is attached after the first load has started, so adding the tabs above does
        // not reach onTabSelected.
        subsectionTabs.addOnTabSelectedListener(this);
    }

    private void handleWidgetLink(NWidgetMasterCOnfig data, Uri url) {
        if (getActivity() != null) {
            if (!TextUtils.isEmpty(data.getTypeLabel()) && url != null) {
                // An ExtUrlOpenInExternalBrower value of "1" opens the link in the browser. Any
                // other value opens it in a ScoreDetailFragment added to the host, which must be a
                // HomeActivityRevamp.
                if (!TextUtils.isEmpty(data.getExtUrlOpenInExternalBrower()) && data.getExtUrlOpenInExternalBrower().equals("1")) {
                    AppHelper.openUrlInBrowser(url.toString());
                } else {
                    ScoreDetailFragment scoreDetailFragment = new ScoreDetailFragment();
                    scoreDetailFragment.setUrl(url.toString());
                    scoreDetailFragment.setTitle(data.getTilte());
                    scoreDetailFragment.setFromHome(false);
                    ((HomeActivityRevamp) getActivity()).addFragment(scoreDetailFragment, "scorecard_fragment_dialog");
                }
            }
        }
    }

    private void showErrorState() {
        // A non-null adapter means rows are already shown, so only the offline status appears.
        // Otherwise the full retry screen is set up with this fragment as the retry listener.
        if (adapter != null) {
            showOfflineStatus();
        } else {
            setupRetryListeners(VideoListFragment.this);
        }
    }

    /**
     * Turns one page of videos into rows appended to items; the activity parameter is not read.
     * Slot positions are measured against items.size(), which already counts rows and ads from
     * earlier pages, so the ad spacing carries on across pages.
     */
    private void buildItemList(List<Video> videos, FragmentActivity activity) {
        VideoItem headerItem = null;

        for (Video video : videos) {
            VideoItem item = new VideoItem();
            item.title = menuId;
            item.contentUrl = contentUrl;
            item.categories = getAnalyticsTags();
            if (AppHelper.isTabletScreen(getActivity())) {
                // position is the 1-based slot the new row would take, counted before any ad is
                // added in this iteration.
                int position = items.size() + 1;
                VideoItem videoNativeAd = new VideoItem();
                videoNativeAd.title = menuId;
                videoNativeAd.contentUrl = contentUrl;
                videoNativeAd.hasAd = showEmptyToast;
                videoNativeAd.categories = getAnalyticsTags();
                videoNativeAd.viewType = VideoViewHolderFactory.ViewType.BANNER;
                // Example: with 11 rows already present, position 12 adds a zone 2 ad if at least
                // three zones exist. With 5 rows, position 6 adds a zone 1 ad. Multiples of 12 are
                // tested first, so they never get the zone 1 ad.
                if (position % 12 == 0) {
                    if (adZones.size() >= 3) {
                        if (null != adZones.get(2)) {
                            videoNativeAd.adsZone = adZones.get(2);
                            items.add(videoNativeAd);
                        }
                    }
                } else if (position % 6 == 0) {
                    if (adZones.size() >= 2) {
                        if (null != adZones.get(1)) {
                            videoNativeAd.adsZone = adZones.get(1);
                            items.add(videoNativeAd);
                        }
                    }
                }

                // position stays 1 while items is empty, so the first two videos of a fresh list
                // fill one HEADER row. The first is held as primary, and the second completes the
                // row and adds it. headerItem is local, so this happens only while items is empty.
                if (position == 1) {
                    if (headerItem == null) {
                        headerItem = new VideoItem();
                        headerItem.title = menuId;
                        headerItem.contentUrl = contentUrl;
                        headerItem.primaryVideo = video;
                        headerItem.setEnabled(isFeatured);
                        if (adZones.size() >= 1) {
                            if (null != adZones.get(0)) {
                                headerItem.adsZone = adZones.get(0);
                            }
                        }
                    } else {
                        headerItem.secondaryVideo = video;
                        headerItem.setEnabled(isFeatured);
                        headerItem.viewType = VideoViewHolderFactory.ViewType.HEADER;
                        items.add(headerItem);
                    }
                } else {
                    item.primaryVideo = video;
                    item.setEnabled(isFeatured);
                    // && binds before ||. Example: with 3 rows, position 4 gives 4 % 3 == 1, so
                    // the row is LAST_ITEM. The second test applies when an ad was just added:
                    // with 5 rows, position 6 adds an ad, items.size() becomes 6 and equals
                    // position, so the video is LAST_ITEM.
                    if (position > 1 && (position % 3 == 1) || position == items.size()) {
                        item.viewType = VideoViewHolderFactory.ViewType.LAST_ITEM;
                    } else {
                        item.viewType = VideoViewHolderFactory.ViewType.ITEM;
                    }
                    items.add(item);
                }
            } else {
                // On phones, size is the index of the last row, or -1 when the list is empty.
                int size = items.size() - 1;
                VideoItem videoNativeAd = new VideoItem();
                videoNativeAd.title = menuId;
                videoNativeAd.contentUrl = contentUrl;
                videoNativeAd.hasAd = showEmptyToast;
                videoNativeAd.categories = getAnalyticsTags();
                videoNativeAd.viewType = VideoViewHolderFactory.ViewType.BANNER;
                // Example: the first video (size -1) gets FULL_IMAGE and no ad. The second video
                // (size 0) follows a zone 0 ad. After that, a last-row index that is a multiple of
                // 12 gets a zone 2 ad, and any other multiple of 6 gets zone 1. Unlike the tablet
                // path, the zone is not checked for null.
                if (size == 0) {
                    if (adZones.size() >= 1) {
                        videoNativeAd.adsZone = adZones.get(0);
                        items.add(videoNativeAd);
                    }
                } else if (size % 12 == 0) {
                    if (adZones.size() >= 3) {
                        videoNativeAd.adsZone = adZones.get(2);
                        items.add(videoNativeAd);
                    }
                } else if (size % 6 == 0) {
                    if (adZones.size() >= 2) {
                        videoNativeAd.adsZone = adZones.get(1);
                        items.add(videoNativeAd);
                    }
                }

                if (size == -1) {
                    item.primaryVideo = video;
                    item.setEnabled(isFeatured);
                    item.viewType = VideoViewHolderFactory.ViewType.FULL_IMAGE;
                } else {
                    if (columnMode == 1) {
                        item.primaryVideo = video;
                        item.setEnabled(isFeatured);
                        item.viewType = VideoViewHolderFactory.ViewType.GRID_ITEM;
                    } else if (columnMode == 0) {
                        item.primaryVideo = video;
                        item.setEnabled(isFeatured);
                        item.viewType = VideoViewHolderFactory.ViewType.CENTER_IMAGE;
                    }
                }
                items.add(item);
            }
        }

        // When the page just built is the last allowed one and zones exist, a BOTTOM_AD row ends
        // the list. It holds the same AdsZone object as index 0, so setting its category and size
        // changes that object for every row that holds zone 0.
        if (!items.isEmpty() && currentPage >= pageCount - 1 && !adZones.isEmpty()) {
            VideoItem bottomAdItem = new VideoItem();
            bottomAdItem.title = menuId;
            bottomAdItem.contentUrl = contentUrl;
            bottomAdItem.viewType = VideoViewHolderFactory.ViewType.BOTTOM_AD;
            bottomAdItem.adsZone = adZones.get(0);
            bottomAdItem.categories = getAnalyticsTags();
            bottomAdItem.adsZone.setCategory(AppPreferences.getInstance(getActivity()).getBottomListAdUnit());
            bottomAdItem.adsZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            items.add(bottomAdItem);
        }
    }

    private void showAppRating() {
        // The counters are reset before the prompt is shown, so the next prompt needs a fresh
        // count even if showing fails. Exceptions from the rating SDK are logged, not thrown, and
        // the cast requires an AppCompatActivity host.
        scrollIdleCount = 0;
        AppPreferences.getInstance(getContext()).setRatingSessionCount(0);
        RatingPrompt.getInstance().setEventCount(0);
        if (RatingPrompt.getInstance().getRatingData() != null && getActivity() != null) {
            try {
                RatingSdk.INSTANCE.show((AppCompatActivity) requireActivity(), AppLanguage.ENGLISH,
                        RatingPrompt.getInstance().getRatingData().getTitle(),
                        RatingPrompt.getInstance().getRatingData().getSubtitle(), new RatingCallback() {
                            @Override
                            public void onShown(boolean shown) {
                                Log.d("onSuccessfulRating", String.valueOf(shown));
                                // Only an actual display is reported to analytics.
                                if (shown) {
                                    AnalyticsTracker.logReviewPopupOpen();
                                }
                            }

                            @Override
                            public void onSkipped(boolean skipped) {
                                Log.d("onSuccessfulRating", String.valueOf(skipped));
                                if (skipped) {
                                    AnalyticsTracker.logReviewPopupCancelled();
                                }
                            }

                            @Override
                            public void onSuccessfulRating(int rating) {
                                Log.d("onSuccessfulRating", String.valueOf(rating));
                                // A rating of zero or less is logged but not reported.
                                if (rating > 0) {
                                    AnalyticsTracker.logReviewRating(rating);
                                }
                            }
                        });
            } catch (Exception e) {
                ApplicationErrorLogger.getInstance().logException(e);
            }
        }
    }

    private void enableRefresh() {
        refreshLayout.setEnabled(true);
    }

    /**
     * Copies the video's fields into a TopNews that holds a one-element video list, then plays it
     * from index 0 through the host activity. Any exception is printed and swallowed.
     */
    private void openTopNewsVideo(Video videoData) {

        if (videoData != null) {
            try {
                TopNews topNews = new TopNews();
                topNews.setNId(videoData.getVideoId());
                topNews.setNLargeImage(videoData.getVLargeImage());
                topNews.setNSmallImage(videoData.getVSmallImage());
                topNews.setNTitle(videoData.getVideoTitle());
                topNews.setNDescription(videoData.getVideoShortDesc());
                topNews.setNPcategoryId(videoData.getVSubcategoryId());
                topNews.setNPcategoryName(videoData.getVSubcategoryTitle());

                com.drarotor.vo.topnews.Video topNewsVideo = new com.drarotor.vo.topnews.Video();
                List<com.drarotor.vo.topnews.Video> listVideo = new ArrayList<>();
                topNewsVideo.setNvUrl(videoData.getVUrl());
                topNewsVideo.setNvDownloadUrl(videoData.getVDownloadUrl());
                topNewsVideo.setNvId(videoData.getVideoId());
                topNewsVideo.setNvShortDesc(videoData.getVideoShortDesc());
                topNewsVideo.setNvLargeImage(videoData.getVLargeImage());
                topNewsVideo.setNvShareUrl(videoData.getVSharedUrl());
                topNewsVideo.setNvSmallImage(videoData.getVSmallImage());
                topNewsVideo.setNvTitle(videoData.getVideoTitle());
                topNewsVideo.setNvIsJwplayer(videoData.getVIsDefaultPlayer());
                topNewsVideo.setNvUpdatedDatetime(videoData.getVUpdatedDatetime());
                topNewsVideo.setNvRatio(videoData.getVRatio());
                topNewsVideo.setNvDuration(videoData.getVDuration());
                topNewsVideo.setNvShowAd(videoData.getVShowAd());

                listVideo.add(topNewsVideo);
                topNews.setNVideo(listVideo);
                ((HomeActivityRevamp) requireContext()).playTopNewsVideo(topNews, "fromHome", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Example: menuTitle "Videos" with tab "Sports" gives [Videos, Videos_Sports, ListingPage];
     * with no tab name it gives [Videos, ListingPage]. When no tab name is set yet, the first
     * subcategory's title is stored as the tab name.
     */
    private List<String> getAnalyticsTags() {
        if (selectedTabName == null) {
            if (subcategories != null && subcategories.size() > 0) {
                selectedTabName = subcategories.get(INITIAL_PAGE_INDEX).getSTitle();
            }
        }
        if (selectedTabName != null) {
            return Arrays.asList(menuTitle, menuTitle + "_" + selectedTabName, "ListingPage");
        } else {
            return Arrays.asList(menuTitle, "ListingPage");
        }
    }

    private void loadAdZones() {
        AdsConfiguration adsConfig = AdsConfiguration.getByCategory(getContext(), "list");

        // With no "list" configuration, adZones keeps whatever it held before, which starts out as
        // an empty list.
        if (adsConfig != null) {
            adZones = Zones.getByAdConfigId(getContext(), adsConfig.getId());
            // Every zone ends up sized MEDIUM_RECTANGLE, whichever branch runs.
            if (AppHelper.isTabletScreen(getActivity())) {
                for (AdsZone nativeAds : adZones) {
                    nativeAds.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
    }

    /**
     * Looks up views in the inflated layout, several of them into fields of the base fragment.
     * loadAdZones runs before setupTabs because setupTabs starts the first load.
     */
    private void bindViews(View rootView) {
        webView = rootView.findViewById(R.id.webView1);
        widgetTypeText = rootView.findViewById(R.id.tv_widget_type1);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.iv_retry);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay_view);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        horizontalLine = rootView.findViewById(R.id.horizontalLine1);
        shareButton = rootView.findViewById(R.id.iv_widget_share);
        parentLayout = rootView.findViewById(R.id.ll_parent);
        if (refreshIcon != null) {
            // Tints the offline icon white through a wrapped drawable.
            Drawable drawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            DrawableCompat.setTint(drawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingLayout = rootView.findViewById(R.id.loadingProgress);
        loadMoreLayout = rootView.findViewById(R.id.progressBar);
        subsectionTabs = rootView.findViewById(R.id.subsection_tab);
        loadingAnimation2 = rootView.findViewById(R.id.la_loading);

        loadAdZones();
        setupTabs();
        if (!visibleToUser)
            adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);

    }

    private void onShareClicked(NWidgetMasterCOnfig nWidgetConfig, View clickedView) {
        shareWidget(nWidgetConfig);
    }

    /**
     * Calling notifyDataSetChanged while RecyclerView is computing layout throws
     * IllegalStateException, so the refresh is posted again until the layout pass is over. Nothing
     * happens when there is no recycler view or no adapter.
     */
    private void notifyAdapterChanged() {
        if (recyclerView != null && adapter != null) {
            if (!recyclerView.isComputingLayout()) {
                adapter.notifyDataSetChanged();
            } else {
                scheduleAdapterRefresh();
            }
        }
    }

    private void addDivider() {
        // Skipped during a layout pass. The decoration is added only when the divider drawable
        // resolves.
        if (!recyclerView.isComputingLayout()) {
            if (ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider) != null) {
                try {
                    DividerItemDecoration itemDecor = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);
                    itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                    recyclerView.addItemDecoration(itemDecor);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void loadVideos(String menuId, int pageIndex) {
        // Each load through here shows the full-screen loader on page 0.
        fetchVideos(menuId, pageIndex, true);
    }

    public void onConnectivityChanged(boolean isOnline) {
        // Back online with rows shown, only the status switches to online. With no adapter yet,
        // the current page is requested again. Going offline leads to showErrorState.
        if (isOnline) {
            if (adapter != null) {
                showOnlineStatus();
            } else {
                loadVideos(menuId, currentPage);
            }
        } else {
            showErrorState();
        }
    }

    /**
     * Full reset for a new menu id: drops the adapter, the ad view cache, the rows and the stored
     * response, hides the list and requests page 0. With adapter null, the response goes through
     * setupAdapter, which builds a new adapter.
     */
    public void resetAndLoad() {
        adapter = null;
        adViewCache = null;
        adViewCache = new LinkedHashMap<>();
        showEmptyToast = true;
        if (items != null) {
            videoList = null;
            items = new ArrayList<>();
        }
        recyclerView.setVisibility(View.GONE);
        currentPage = INITIAL_PAGE_INDEX;
        isLoadingMore = false;
        lastPageReached = false;
        loadVideos(menuId, INITIAL_PAGE_INDEX);
    }

    /**
     * The Handler is bound to the calling thread's looper, and the tab is selected after
     * delayMillis. Selecting a tab that is not already selected fires onTabSelected, which reloads
     * the list.
     */
    public void selectTabDelayed(final int tabIndex, String tabTitle, int delayMillis) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (subsectionTabs != null && subsectionTabs.getTabAt(tabIndex) != null) {
                        Objects.requireNonNull(subsectionTabs.getTabAt(tabIndex)).select();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delayMillis);
    }

    /**
     * The share icon shares the video, using its share URL, title, image and subcategory.
     */
    @Override
    public void onVideoShare(Video video) {
        ShareData data = new ShareData();
        data.setContentUrl(video.getVSharedUrl());
        data.setItemDesc(video.getVideoShortDesc());
        data.setItemID(video.getVideoId());
        data.setImageUrl(video.getVLargeImage());
        data.setItemTitle(video.getVideoTitle());
        data.setItemType("videos");
        data.setMainCategoryTitle(video.getVSubcategoryTitle());
        ShareHelper.shareFromSource(getActivity(), data);
    }

    public void showRefreshHint() {
        // Shows the refresh hint for one second, and only once after each load that set
        // refreshHintPending.
        if (refreshHintPending) {
            TextView refreshHint = rootView.findViewById(R.id.tv_refresh_text);
            refreshHint.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    refreshHint.setVisibility(View.GONE);
                }
            }, 1000);
            refreshHintPending = false;
        }
    }

    /**
     * A card opens the video. Featured videos are converted and opened as top news; others are
     * handed to the activity with the whole list and the current page.
     */
    @Override
    public void onVideoClick(Video video) {
        // A null video is never converted; it goes to the activity path together with videoList.
        if (isFeatured && video != null) {
            openTopNewsVideo(video);
        } else {
            ((HomeActivityRevamp) requireContext()).openVideo(videoList, video, "fromVideo", currentPage);
        }
    }

    @Override
    public void onVideoListError(ApiError error) {
        // A failed load-more returns to the page it came from, so the next scroll asks for that
        // page again.
        if (isLoadingMore) {
            currentPage--;
        }
        isLoadingMore = false;
        hideProgress(loadingLayout);
        refreshLayout.setRefreshing(false);
        if (loadMoreLayout != null && loadMoreLayout.getVisibility() == View.VISIBLE) {
            loadMoreLayout.setVisibility(View.GONE);
        }
        // Offline errors show the offline or retry state; other errors show a toast and allow
        // pull-to-refresh again. The tabs are enabled in both cases.
        if (!NetworkUtils.isNetworkAvailable()) {
            showErrorState();
        } else {
            DialogUtils.showErrorToast(error, getContext());
            enableRefresh();
        }
        enableSubsectionTabs();
    }

    @Override
    public void onVideoListLoaded(VideoList responseBody) {
        // A response that arrives while the fragment is not visible or not added is dropped, but
        // the tabs are still enabled at the end.
        if (isVisible() && isAdded()) {
            // The web widget config is looked up and bound again on every response.
            loadWebWidgetConfig();
            loadMoreLayout.setVisibility(View.GONE);
            hideProgress(loadingLayout);

            if (responseBody != null) {
                if (responseBody.getStatusCode() == 1) {
                    // Responses whose menu id differs from the current menuId are dropped, so a
                    // late reply for a previously selected tab cannot overwrite the list. A non-1
                    // status code shows the error toast and enables refresh again.
                    if (responseBody.getVideoListData() != null && responseBody.getVideoListData().getId().equalsIgnoreCase(menuId)) {
                        refreshHintPending = true;
                        enableRefresh();
                        refreshLayout.setRefreshing(false);

                        // Integer.parseInt throws NumberFormatException if the layout id or
                        // pagination cap is not numeric.
                        columnMode = Integer.parseInt(responseBody.getVideoListData().getLayoutId());// 1 for Grid or 0 for Listing

                        pageCount = Integer.parseInt(responseBody.getVideoListData().getVideoPaginationCap());
                        loadAdZones();
                        toggleRecyclerVisibility(recyclerView, loadingLayout);
                        // A first-page load or a refresh replaces everything. The videos in the
                        // kept videoList and the rows are emptied, so the addAll below leaves only
                        // the new page.
                        if (!isLoadingMore) {
                            if (videoList != null) {
                                ArrayList<Video> emptyVideos = new ArrayList<>();
                                videoList.getVideoListData().setVideo(emptyVideos);
                            }
                            items.clear();
                        }
                        buildItemList(responseBody.getVideoListData().getVideo(), getActivity());

                        // Example: a pageCount of 3 allows pages 0, 1 and 2, and the response for
                        // page 2 sets lastPageReached. A pageCount of 0 or 1 marks page 0 as the
                        // last.
                        if (currentPage >= pageCount - 1) {
                            lastPageReached = true;
                        }
                        // adapter is null after resetAndLoad, so the response becomes videoList
                        // and a new adapter is built on items. Otherwise the new rows are already
                        // in items and only a notify is needed.
                        if (adapter == null) {
                            videoList = responseBody;
                            setupAdapter(items);
                        } else {
                            videoList.getVideoListData().getVideo().addAll(responseBody.getVideoListData().getVideo());
                            scheduleAdapterRefresh();
                        }

                        isLoadingMore = false;
                        if (showEmptyToast) {
                            // An empty page 0 toasts "no video found"; an empty later page toasts
                            // "no more videos".
                            if (Integer.parseInt(responseBody.getVideoListData().getVideoCount()) == 0) {
                                if (currentPage == INITIAL_PAGE_INDEX) {

                                    Toast.makeText(getActivity(), R.string.no_video_found, Toast.LENGTH_SHORT).show();
                                } else {

                                    Toast.makeText(getActivity(), R.string.no_more_videos_found, Toast.LENGTH_SHORT).show();
                                }
                            }
                        }

                        trackLoadTime(responseBody.getVideoListData().getTitle(), currentPage);
                    }
                } else {
                    // A status code other than 1 shows a generic error, stops the spinners and
                    // allows refresh again.
                    DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
                    hideProgress(loadingLayout);
                    refreshLayout.setRefreshing(false);
                    enableRefresh();
                }
            }
        }
        enableSubsectionTabs();
    }

    @Override
    public void onVideoComment(Video video) {
        ((HomeActivityRevamp) requireActivity()).openComments(video.getVideoId(), video.getVSharedUrl(), video.getVideoTitle(), "video");
    }

    @Override
    public void onRetry() {
        if (isVisible()) {
            // Retries the page currentPage points to, which is still the failed one after
            // onVideoListError.
            loadVideos(menuId, currentPage);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_video_list, container, false);
        refreshLayout = rootView.findViewById(R.id.pullToRefresh);
        loadingAnimation2 = rootView.findViewById(R.id.la_loading);
        CustomFontTextView refreshHint = rootView.findViewById(R.id.tv_refresh_text);
        // getArguments is dereferenced without a check, and bindViews below starts the first load.
        subcategories = getArguments().getParcelableArrayList("subCategoryAryay");
        menuTitle = getArguments().getString("menu_title");
        AnalyticsTracker.logScreenView(getActivity(), "Videos");
        bindViews(rootView);

        return rootView;
    }

    @Override
    public void onRefresh() {
        // Unlike resetAndLoad, this keeps the adapter, so the response replaces rows in the
        // existing adapter. The loader stays hidden because the pull-to-refresh spinner is already
        // showing.
        adViewCache = null;
        adViewCache = new LinkedHashMap<>();
        currentPage = INITIAL_PAGE_INDEX;
        lastPageReached = false;
        fetchVideos(menuId, currentPage, false);
        loadBannerAd(contentUrl, getAnalyticsTags());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            // The banner ad loads here only when the home tab position is not 0, or when the
            // fragment was opened from the hamburger menu.
            if (HomeFragment.currentTabPosition != 0 || fromHamburger) {
                loadBannerAd(contentUrl, getAnalyticsTags());
            }

            // Only BANNER rows that have a view holder are refreshed, because
            // findViewHolderForLayoutPosition returns null for rows that are not laid out.
            if (adapter != null && gridLayoutManager != null) {
                int itemCount = adapter.getItemCount();
                for (int i = 0; i < itemCount; i++) {
                    int itemViewType = adapter.getItemViewType(i);
                    if (itemViewType == VideoViewHolderFactory.ViewType.BANNER) {
                        AppLogger.logDebugTagged("VideosAd", "Refreshing Ad in pos " + i);
                        VideoAdsViewHolder nativeVideoAdsViewHolder = (VideoAdsViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
                        if (nativeVideoAdsViewHolder != null) {
                            nativeVideoAdsViewHolder.showGoogleAdOnResume(adapter.getItems().get(i));
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on the application's LocalBroadcastManager and removed in onStop, so the
        // three receivers act only between onStart and onStop.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(connectivityReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        IntentFilter intentFilter = new IntentFilter("pip_intent");
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(pipReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(itemsModifiedReceiver);
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(pipReceiver);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTabIndex = tab.getPosition();
        // The tab's subcategory sets the menu id. A "featured" tab uses the menu's own URL, and
        // other tabs use their own content URL.
        menuId = String.valueOf(subcategories.get(tab.getPosition()).getSId());
        if (subcategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured"))
            contentUrl = AppHelper.findMenuUrl(menuTitle);
        else
            contentUrl = String.valueOf(subcategories.get(tab.getPosition()).getContentUrl());

        // Tracking screen view
        if (isAdded()) {
            if (subcategories != null) {
                // The screen view is tracked under a fixed videos base URL with the tab title
                // appended.
                String contentUrlAppender = "https://www.newsportal.example/videos/";
                String videoTitle = subcategories.get(selectedTabIndex).getSTitle();
                String finalContentUrl = contentUrlAppender + videoTitle;

                TrackerHelper.trackView(requireContext(), finalContentUrl, "Video", videoTitle, "");
            }
        }
        if (subcategories != null) {
            isFeatured = subcategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured");
        }
        // resetAndLoad requests the new menuId. The tab name is set afterwards, so the banner ad
        // below gets tags built with the new tab.
        resetAndLoad();
        selectedTabName = subcategories.get(tab.getPosition()).getSTitle();
        setTabSelectedState(tab, true);
        loadBannerAd(contentUrl, getAnalyticsTags());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelectedState(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
        // items is replaced here, after setupTabs in onCreateView has already started the first
        // load; rows are built only when that response arrives.
        items = new ArrayList<>();
    }

    void disableSubsectionTabs() {
        // fetchVideos calls this, and both load callbacks turn the tabs back on.
        TabLayoutUtils.setTabsEnabled(subsectionTabs, Boolean.FALSE);
    }

    void enableSubsectionTabs() {
        TabLayoutUtils.setTabsEnabled(subsectionTabs, Boolean.TRUE);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stores the hint so that empty-result toasts follow it. A tab that becomes visible with
        // an empty adapter shows the no-video toast right away.
        showEmptyToast = isVisibleToUser;
        if (isVisibleToUser) {
            if (getActivity() != null && adapter != null && adapter.getItemCount() == 0) {
                Toast.makeText(getActivity(), R.string.no_video_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
