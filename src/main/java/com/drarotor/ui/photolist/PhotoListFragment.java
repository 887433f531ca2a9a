/*
 * Shows one menu category's photos as a paged list, optionally split into subcategory tabs, with
 * ad rows placed between the photos. setupTabs or a tab selection sets categoryId and contentUrl
 * and calls resetPhotos, which clears the paging state and asks PhotoListLoader for page 0. The
 * reply comes back through onPhotoListLoaded, which turns the photos into PhotosListData rows
 * through addPhotosToList and then creates or refreshes the adapter. Scrolling near the end raises
 * page and fetches again, and loadingMore makes the new rows append rather than replace. Two local
 * broadcasts, registered from onStart to onStop, redraw the rows and react to connectivity
 * changes.
 */
package com.drarotor.ui.photolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.ScrollListener;
import com.drarotor.ui.photolist.photosviewholder.AdsViewHolder;
import com.drarotor.ui.photolist.photosviewholder.PhotosViewHolderFactory;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TabLayoutUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.photolist.PhotoList;
import com.drarotor.vo.photolist.Photos;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import analytics.AnalyticsTracker;

/**
 * Acts as the PhotoListCallback for its own requests and as the listener for retry,
 * pull-to-refresh and subcategory tab events.
 */
public class PhotoListFragment extends HomeHorizontalTabBaseFragment
        implements PhotoListCallback, HomeHorizontalTabBaseFragment.OnRetryListener, RefreshLayout.OnRefreshListener, TabLayout.OnTabSelectedListener {

    /**
     * Pages are counted from zero, so the last page of a pagination cap n is n - 1.
     */
    private static final int INITIAL_PAGE = 0;
    private int page = INITIAL_PAGE;
    /**
     * Set once a loaded page reaches totalPages - 1; cleared by resetPhotos and clearLoadState.
     */
    private boolean lastPageReached = false;
    /**
     * Copied into the isVisible flag of each inline banner row when that row is built.
     */
    private boolean userVisible;
    /**
     * Parsed from the response's layout id: 0 gives single-column small items, 1 gives a
     * two-column grid on phones; tablets ignore it for the column count.
     */
    private int layoutMode;
    private GridLayoutManager gridLayoutManager;
    /**
     * The response's pagination cap, for example 5 means pages 0 to 4.
     */
    private int totalPages;
    /**
     * True while a later page is being fetched; onPhotoListLoaded then appends to photoItems
     * instead of clearing it, and resets the flag afterwards.
     */
    private boolean loadingMore = false;
    /**
     * Set after each successful load and consumed once by showRefreshHintText.
     */
    private boolean showRefreshHint, featuredTab = false;
    private RefreshLayout refreshLayout;
    private TabLayout tabLayout;
    private String currentSubcategoryName;
    private String menuTitle;
    private String contentUrl;
    private String categoryId;
    private View rootView;
    private ArrayList<HorizontalMenuSubcategory> subcategories;
    /**
     * Ad slots for the list screen; index 1 feeds the inline banners and index 0 the bottom
     * banner. Stays empty when no ad configuration exists, so no ad rows are added.
     */
    private List<AdsZone> adZones = new ArrayList<>();
    /**
     * Backing list handed to the adapter; loads add to this same object, which is how new rows
     * reach an existing adapter.
     */
    private List<PhotosListData> photoItems = new ArrayList<>();
    private RecyclerView photoRecyclerView;
    private LinearLayout pageLoader;
    private PhotosAdapter adapter;
    private LinearLayout loadingProgress;
    private int selectedTabIndex;
    private boolean largeScreenAds = false;

    /**
     * Static, so shared by every instance of this fragment; resetPhotos replaces it with a new
     * empty map on each list reset.
     */
    public static LinkedHashMap<String, AdManagerAdView> adViewCache = new LinkedHashMap<>();

    int gridSpan = 3;

    /**
     * Reacts only while the fragment is visible; a missing status extra counts as offline.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                boolean netStatus = intent.getBooleanExtra(getString(R.string.network_status), false);
                onNetworkChanged(netStatus);
            }
        }
    };

    /**
     * Any change broadcast for the items redraws every row through the deferred notify.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapterDeferred();
        }
    };

    private void enableRefresh() {
        refreshLayout.setEnabled(true);
    }

    /**
     * Builds the ad targeting values. When no subcategory has been chosen yet it falls back to the
     * first subcategory's title and stores it in the preferences. For menu "Sports" and
     * subcategory "Cricket" the result is Sports, Sports_Cricket, ListingPage; with no subcategory
     * name it is Sports, ListingPage.
     */
    private List<String> getCustomTargets() {
        if (currentSubcategoryName == null) {
            if (subcategories != null && subcategories.size() > 0) {
                currentSubcategoryName = subcategories.get(0).getSTitle();
                AppPreferences.getInstance(getActivity()).setSubcategoryName(currentSubcategoryName);
            }
        }
        List<String> customTargets;
        if (currentSubcategoryName != null) {
            customTargets = Arrays.asList(menuTitle, String.format("%s_%s", menuTitle, currentSubcategoryName), "ListingPage");
        } else {
            customTargets = Arrays.asList(menuTitle, "ListingPage");
        }

        return customTargets;
    }

    /**
     * Looks up the ad configuration for the "list" category, loads its zones and gives each zone a
     * size. largeScreenAds records the tablet case and is later passed to the adapter. With no
     * configuration, adZones and largeScreenAds keep their current values.
     */
    private void loadAds() {
        //fetch required ad slots
        AdsConfiguration adConfig = AdsConfiguration.getByCategory(getContext(), "list");
        if (adConfig != null) {
            adZones = Zones.getByAdConfigId(getContext(), adConfig.getId());
            if (AppHelper.isTabletScreen(getActivity())) {
                //sizes must be passed accordingly for list options
                largeScreenAds = true;
                for (AdsZone adsZoneObj : adZones) {
                    adsZoneObj.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }

            } else {
                largeScreenAds = false;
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
     * Binds the loader, retry and offline views held by the base class. loadAds runs before
     * setupTabs so that adZones and largeScreenAds are set before the first fetch that setupTabs
     * starts. The hosting activity must implement ScrollListener, or the cast at the end throws.
     */
    private void bindViews(View rootView) {
        loadingAnimation2 = rootView.findViewById(R.id.loader);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.retryLayout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.itemsLayout);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        // Tints the offline icon white when the layout contains it.
        if (refreshIcon != null)
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        photoRecyclerView = rootView.findViewById(R.id.recycler_view);

        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        pageLoader = rootView.findViewById(R.id.loader_layout);

        //fetch required ad slots
        tabLayout = rootView.findViewById(R.id.subsection_tab);
        loadAds();
        setupTabs();
        if (!visibleToUser) {
            adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);
        }
        scrollListener = (ScrollListener) getActivity();
    }

    /**
     * Used for first loads, retries and load-more requests; it always shows the spinner on page 0.
     */
    private void fetchPhotos(String catId, int pageIndex) {
        fetchPhotosPage(catId, pageIndex, true);
    }

    /**
     * When offline nothing is requested and the retry screen or offline status is shown instead.
     * When online, the offline overlays are hidden, pull-to-refresh and the tabs are disabled
     * until a callback arrives, and the loading indicator depends on the page: the bottom loader
     * for later pages and an optional spinner for page 0.
     */
    private void fetchPhotosPage(String catId, int pageIndex, boolean hasToShowSpinner) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);

            // Turned back on by enableRefresh on success, or on an API error while online.
            refreshLayout.setEnabled(false);

            if (pageIndex > INITIAL_PAGE) {
                pageLoader.setVisibility(View.VISIBLE);
            } else {
                if (hasToShowSpinner)
                    showProgress(loadingProgress);
                toggleRecyclerVisibility(photoRecyclerView, loadingProgress);
            }

            // Both onPhotoListLoaded and onPhotoListError call showTabs, so the tabs stay disabled
            // only while a request is running.
            hideTabs();
            PhotoListLoader.fetchPhotoList(this, catId, pageIndex);
            // Read later by trackLoadTime to measure how long this page took.
            loadStartTime = System.currentTimeMillis();
        } else {
            showOfflineOrRetry();
        }
    }

    /**
     * Notifies the adapter on a later pass of the message loop. RecyclerView throws if its adapter
     * is notified while it computes a layout, so in that case the method posts itself again until
     * the layout is done. It does nothing once the view or the adapter is null.
     */
    private void refreshAdapterDeferred() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (photoRecyclerView != null && adapter != null) {
                    if (!photoRecyclerView.isComputingLayout()) adapter.notifyDataSetChanged();
                    else {
                        refreshAdapterDeferred();
                    }
                }
            }
        });
    }

    /**
     * Starts a category over from page 0. Setting adapter to null makes the next successful load
     * build a new adapter through setupAdapter. photoItems is also replaced with a new list, so
     * the old adapter no longer sees later rows. The list is hidden until the reply arrives.
     */
    private void resetPhotos() {
        page = INITIAL_PAGE;
        lastPageReached = false;
        adapter = null;
        adViewCache = null;
        adViewCache = new LinkedHashMap<>();
        userVisible = true;
        if (photoItems != null) {
            photoItems = null;
            photoItems = new ArrayList<>();
        }
        photoRecyclerView.setVisibility(View.GONE);
        fetchPhotos(categoryId, page);
    }

    /**
     * Called from onStop. photoItems is kept, but because loadingMore is now false the next
     * successful load clears it and, since adapter is null, builds a new adapter.
     */
    private void clearLoadState() {
        page = INITIAL_PAGE;
        adapter = null;
        lastPageReached = false;
        loadingMore = false;
        hideProgress(loadingProgress);
    }

    /**
     * Pages are requested through the EndlessScrollListener attached to the given layout manager.
     */
    private void addScrollListener(LinearLayoutManager layoutManager) {
        this.photoRecyclerView.addOnScrollListener(new EndlessScrollListener(layoutManager) {
            @Override
            public int getThreshold() {
                return totalPages;
            }

            @Override
            public boolean isLoading() {
                return lastPageReached;
            }

            @Override
            public boolean isLastPage() {
                return loadingMore;
            }

            // loadingMore is set before the fetch so that the reply is appended. When offline,
            // page is left unchanged and only the offline status is shown.
            @Override
            protected void loadMore() {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingMore = true;
                    page++;
                    fetchPhotos(categoryId, page);
                } else {
                    showOfflineStatus();
                }
            }
        });
    }

    /**
     * Span count is 3 on tablets, 2 when layoutMode is 1, and otherwise 1. Predictive item
     * animations are turned off in every case. The items list is captured by the span lookup
     * below, so it must be the same list that later loads append to.
     */
    private void setupAdapter(final List<PhotosListData> items) {
        adapter = new PhotosAdapter(getActivity(), items, featuredTab, largeScreenAds);

        if (AppHelper.isTabletScreen(getActivity())) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
            // Posted so that the divider is added after the current layout pass. The count check
            // stops a second divider being added when setupAdapter runs again after a reset.
            photoRecyclerView.post(new Runnable() {
                public void run() {
                    if (!photoRecyclerView.isComputingLayout()) {
                        try {
                            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                                    photoRecyclerView.getContext(),
                                    DividerItemDecoration.VERTICAL
                            );
                            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.item_divider));

                            if (photoRecyclerView.getItemDecorationCount() == 0)
                                photoRecyclerView.addItemDecoration(dividerItemDecoration);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else if (layoutMode == 0) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 1) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };
        } else if (layoutMode == 1) {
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


        photoRecyclerView.setLayoutManager(gridLayoutManager);
        photoRecyclerView.setAdapter(adapter);

        // On a phone with layoutMode 1 the span count is 2, so a TYPE_BANNER_AD row at position 7
        // returns 2 and a photo row returns 1. On a tablet every row except position 0 takes 1 of
        // the 3 columns.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = gridLayoutManager.getSpanCount();
                // the first item and full-width ads on multi-column phone layouts span the whole row
                if (position != 0
                        && (AppHelper.isTabletScreen(getActivity())
                        || (layoutMode == 0)
                        || items.get(position).item_type != PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD)
                )
                    return 1;

                return spanCount;
            }
        });
        addScrollListener(gridLayoutManager);
    }

    /**
     * @param state - set highlight state
     */
    private void setTabSelected(TabLayout.Tab tab, boolean state) {
        View customView = tab.getCustomView();
        // Tabs without a custom view are left as they are.
        if (customView != null) ((TextView) customView.findViewById(R.id.tv_tab)).setSelected(state);

    }

    /**
     * Requires non-null arguments, because menu_title is read before any check. With
     * subcategories, it adds one tab per title, posts a selection of the first tab and loads the
     * first subcategory. Without them, it hides the tab strip, takes contentUrl from the arguments
     * and loads category "0" only when a menu_id argument is present.
     */
    private void setupTabs() {
        menuTitle = getArguments().getString("menu_title");
        tabLayout.setSmoothScrollingEnabled(true);
        if (subcategories != null) {
            for (HorizontalMenuSubcategory subcategory : subcategories) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(subcategory.getSTitle());
                tabLayout.addTab(tab);
            }
            // The selection is posted, so it runs after this method has finished and the listener
            // below is registered.
            tabLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Objects.requireNonNull(tabLayout.getTabAt(0)).select();
                }
            }, 0);

            categoryId = String.valueOf(subcategories.get(0).getSId());
            contentUrl = AppHelper.findMenuUrl(menuTitle);
            // The first subcategory's title decides whether the rows are built in featured style.
            featuredTab = subcategories.get(0).getSTitle().equalsIgnoreCase("featured");
            resetPhotos();
        } else {
            if (getArguments() != null && getArguments().getString("menu_id") != null) {
                categoryId = String.valueOf(0);
                resetPhotos();
            }
            tabLayout.setVisibility(View.GONE);
            menuTitle = getArguments().getString("menu_title");
            contentUrl = getArguments().getString("contentUrl");
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Before any list has been shown, the full retry screen is used with this fragment as its
     * listener; once an adapter exists, the list stays and only the offline status appears.
     */
    private void showOfflineOrRetry() {
        if (adapter == null) {
            setupRetryListeners(this);
        } else
            showOfflineStatus();
    }

    /**
     * Appends one row per photo and inserts banner rows on the way, with different rules for
     * tablets and phones. On phones, when the current page is the last one, it also appends a
     * bottom banner. pairItem is local, so a two-photo header can only form within a single call
     * that starts on an empty list.
     */
    private void addPhotosToList(ArrayList<Photos> photos, Context context) {
        PhotosListData pairItem = null;
        for (Photos photo : photos) {

            PhotosListData listItem = new PhotosListData();
            listItem.contentUrl = contentUrl;
            listItem.customTarget = getCustomTargets();
            if (AppHelper.isTabletScreen(context)) {
                // One more than the current row count, counting the ad rows as well.
                int sizeOfList = photoItems.size() + 1;

                PhotosListData listItemTopAd = new PhotosListData();
                listItemTopAd.item_type = PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD;
                listItemTopAd.isVisible = userVisible;
                listItemTopAd.photoCategoryId = categoryId;
                listItemTopAd.contentUrl = contentUrl;
                listItemTopAd.customTarget = getCustomTargets();

                // Inline banners always use zone 1. At 12, 24, ... a banner needs at least 3
                // zones; because this branch wins at those counts, a list with only 2 zones gets
                // no banner there. At other multiples of 6 it needs 2 zones.
                if (sizeOfList % 12 == 0) {
                    if (adZones.size() >= 3 && adZones.get(1) != null) {
                        listItemTopAd.adZone = adZones.get(1);
                        photoItems.add(listItemTopAd);
                    }
                } else if (sizeOfList % 6 == 0) {
                    if (adZones.size() >= 2 && adZones.get(1) != null) {
                        listItemTopAd.adZone = adZones.get(1);
                        photoItems.add(listItemTopAd);
                    }
                }

                // On an empty list, the first photo starts a pair held in pairItem. The second
                // photo completes it as one two-photo row (type 1). continue skips adding a
                // separate single row for these photos.
                if (sizeOfList == 1) {
                    if (pairItem == null) {
                        pairItem = new PhotosListData();
                        pairItem.photosPrimary = photo;
                        pairItem.contentUrl = contentUrl;
                        pairItem.setFeatured(featuredTab);
                        if (adZones.size() >= 2 && adZones.get(1) != null) {
                            pairItem.adZone = adZones.get(1);
                        }

                    } else {
                        pairItem.photoSecondary = photo;
                        pairItem.setFeatured(featuredTab);
                        pairItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_HEADER;
                        photoItems.add(pairItem);
                    }
                    continue;
                } else {
                    listItem.photosPrimary = photo;
                    listItem.setFeatured(featuredTab);
                    // A photo becomes TYPE_LAST_ITEM when sizeOfList is 4, 7, 10 and so on, or
                    // when a banner was just added. Example: with 5 rows, sizeOfList is 6, a
                    // banner makes the row count 6, which equals sizeOfList, so the photo is a
                    // last item. With 4 rows, sizeOfList is 5 and the photo is TYPE_ITEM.
                    if ((sizeOfList > 1 && sizeOfList % 3 == 1) || sizeOfList == photoItems.size()) {
                        listItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_LAST_ITEM;
                    } else {
                        listItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_ITEM;
                    }
                }

            } else {
                // One less than the row count, so an empty list gives -1. Java's remainder of -1
                // is -1, so the first photo never gets a banner.
                int sizeOfList = photoItems.size() - 1;

                PhotosListData listItemTopAd = new PhotosListData();
                listItemTopAd.item_type = PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD;
                listItemTopAd.isVisible = userVisible;
                listItemTopAd.photoCategoryId = categoryId;
                listItemTopAd.contentUrl = contentUrl;
                listItemTopAd.customTarget = getCustomTargets();

                // Every banner uses zone 1. Example in layoutMode 0 with two zones: after the
                // first photo the count is 1, sizeOfList is 0, a banner goes to position 1 and the
                // photo to position 2. The next banners come when the row count is 7, 13 and so
                // on; at 13, 25, ... sizeOfList is a multiple of 12, and a banner needs three
                // zones.
                if (layoutMode == 0) {
                    if (sizeOfList == 0) {
                        if (adZones.size() >= 2) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    } else if (sizeOfList % 12 == 0) {
                        if (adZones.size() >= 3) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    } else if (sizeOfList % 6 == 0) {
                        if (adZones.size() >= 2) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    }
                } else {
                    // The same scheme with steps of 7 and 14, for layouts other than 0.
                    if (sizeOfList == 0) {
                        if (adZones.size() >= 2) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    } else if (sizeOfList % 14 == 0) {
                        if (adZones.size() >= 3) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    } else if (sizeOfList % 7 == 0) {
                        if (adZones.size() >= 2) {
                            listItemTopAd.adZone = adZones.get(1);
                            photoItems.add(listItemTopAd);
                        }
                    }
                }

                // The first photo of an empty list is always TYPE_SMALL_ITEM, even in the grid
                // layout.
                if (sizeOfList == -1) {
                    listItem.photosPrimary = photo;
                    listItem.setFeatured(featuredTab);
                    listItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_SMALL_ITEM;
                } else {
                    if (layoutMode == 1) {
                        listItem.photosPrimary = photo;
                        listItem.setFeatured(featuredTab);
                        listItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_GRID;
                    } else if (layoutMode == 0) {
                        listItem.photosPrimary = photo;
                        listItem.setFeatured(featuredTab);
                        listItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_SMALL_ITEM;
                    }
                }
            }

            photoItems.add(listItem);
        }
        //show bmc on bottom for last item only on phones
        if (!photoItems.isEmpty() && !adZones.isEmpty() && page >= totalPages - 1 && !AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            PhotosListData bottomAdItem = new PhotosListData();
            bottomAdItem.item_type = PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD_2;
            bottomAdItem.contentUrl = contentUrl;
            bottomAdItem.customTarget = getCustomTargets();
            //get adzone at bottom of page
            bottomAdItem.adZone = adZones.get(0);
            // Changes the shared zone 0 object itself, so its category and size stay changed for
            // later uses of that zone.
            bottomAdItem.adZone.setCategory(AppPreferences.getInstance(getActivity()).getBottomListAdUnit());
            bottomAdItem.adZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            photoItems.add(bottomAdItem);
        }
    }

    /**
     * Shows the refresh hint for one second, at most once per successful load, because the flag is
     * cleared after the first call.
     */
    public void showRefreshHintText() {
        if (showRefreshHint) {
            final TextView refreshText = rootView.findViewById(R.id.tv_refresh_text);
            refreshText.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshText.setVisibility(View.GONE);
                }
            }, 1000);
            showRefreshHint = false;
        }
    }

    void hideTabs(){
        TabLayoutUtils.setTabsEnabled(tabLayout,false);
    }

    void showTabs(){
        TabLayoutUtils.setTabsEnabled(tabLayout,true);
    }

    /**
     * When back online with no list yet, it fetches the current page; with a list, it only shows
     * the online status.
     */
    public void onNetworkChanged(boolean netStatus) {
        if (netStatus) {
            if (adapter != null) {
                showOnlineStatus();
            } else {
                fetchPhotos(categoryId, page);
            }
        } else {
            showOfflineOrRetry();
        }
    }

    @Override
    public void onRetry() {
        if (isVisible())
            fetchPhotos(categoryId, page);
    }

    /**
     * refreshLayout and subcategories are set before bindViews, because bindViews reaches
     * setupTabs and fetchPhotosPage, which read both.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_photolist, container, false);
        refreshLayout = rootView.findViewById(R.id.refresh_layout_list);
        loadingAnimation2 = rootView.findViewById(R.id.loader);
        if (getArguments() != null) {
            subcategories = getArguments().getParcelableArrayList("subCategoryAryay");
        }
        bindViews(rootView);
        AnalyticsTracker.logScreenView(getActivity(), "Photos");
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * The pull indicator serves as the progress display, so no spinner is shown. The adapter is
     * kept; since loadingMore is false, the reply replaces the rows and is shown through a
     * deferred notify. The banner is reloaded with the current targets.
     */
    @Override
    public void onRefresh() {
        page = INITIAL_PAGE;
        fetchPhotosPage(categoryId, INITIAL_PAGE, false);
        loadBannerAd(contentUrl, getCustomTargets());
    }

    /**
     * When visible, reloads the banner and asks each attached inline ad row to load its banner
     * again. Rows off screen have no holder and are skipped.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("IN PHOHTOLIST RESUME");
        if(isVisible()) {
            loadBannerAd(contentUrl, getCustomTargets());

            if (adapter != null && gridLayoutManager != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) == PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD) {
                        AppLogger.logDebugTagged("PhotosAd", "Refreshing Ad in pos " + i);
                        final AdsViewHolder adHolder = ((AdsViewHolder) photoRecyclerView.findViewHolderForLayoutPosition(i));
                        if (adHolder != null)
                            adHolder.loadAdManagerBanner(adapter.getPhotos().get(i));
                    }
                }
            }
        }
    }

    /**
     * Both receivers are registered here and unregistered in onStop through the same
     * application-scoped manager, so broadcasts arrive only while the fragment is started.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(networkReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
    }

    /**
     * PhotosAdapter.photoOpened is a static flag. When it is set, it is consumed here and the
     * loaded list survives the stop. Otherwise, the load state is cleared so that the next load
     * rebuilds the adapter.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (PhotosAdapter.photoOpened) {
            PhotosAdapter.photoOpened = false;
        } else {
            clearLoadState();
        }

        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(itemsModifiedReceiver);
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(networkReceiver);
    }

    /**
     * Switches to the subcategory at the tab's position. The featured tab uses the menu's URL and
     * every other tab uses its own content URL. resetPhotos starts the new load before the
     * subcategory name is stored, but the rows are built only when the reply arrives, and by then
     * getCustomTargets sees the new name.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        selectedTabIndex = tab.getPosition();
        categoryId = String.valueOf(subcategories.get(tab.getPosition()).getSId());
        if (subcategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured")) {
            contentUrl = AppHelper.findMenuUrl(menuTitle);
        } else {
            contentUrl = String.valueOf(subcategories.get(tab.getPosition()).getContentUrl());
        }

        if (isAdded() && subcategories != null) {
            TrackerHelper.trackView(requireContext(), "https://www.newsportal.example/photo/" + subcategories.get(selectedTabIndex).getSTitle(), "Photo", subcategories.get(selectedTabIndex).getSTitle(), "");
        }

        if (subcategories != null)
            featuredTab = subcategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured");
        resetPhotos();
        setTabSelected(tab, true);
        currentSubcategoryName = subcategories.get(tab.getPosition()).getSTitle();
        AppPreferences.getInstance(getActivity()).setSubcategoryName(currentSubcategoryName);

        loadBannerAd(contentUrl, getCustomTargets());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelected(tab, false);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * Selects the tab after the given delay, if the tab strip and the tab exist at that moment;
     * any exception is printed and not thrown.
     */
    public void selectTabDelayed(final int tabIndex, String categoryId, int delay) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (tabLayout != null) {
                        if (tabLayout.getTabAt(tabIndex) != null) {
                            Objects.requireNonNull(tabLayout.getTabAt(tabIndex)).select();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * Stores the flag used by the inline banner rows built later. When the fragment becomes
     * visible with an empty adapter, it shows the no-photo toast. Otherwise it rebinds row 1,
     * unless that row is an inline banner.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (isVisibleToUser && getActivity() != null) {
            if (adapter != null) {
                if (adapter.getItemCount() == 0) {
                    Toast.makeText(getActivity(), R.string.no_photo_found, Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        if (adapter != null && adapter.getItemCount() > 1 && adapter.getItemViewType(1) != PhotosViewHolderFactory.ViewType.TYPE_BANNER_AD) {
                            adapter.notifyItemChanged(1);
                        }
                    } catch (Exception e) {
                        AppLogger.logError(e.getMessage());
                    }

                }
            }
        }
    }

    /**
     * Skipped while the fragment is not visible, but the tabs are re-enabled in every case. A
     * reply is accepted only when its status is "1" and its list id matches the current
     * categoryId, ignoring case, so a late reply for a tab that was left is dropped.
     */
    @Override
    public void onPhotoListLoaded(PhotoList photoList) {
        if (isVisible()) {
            hideProgress(loadingProgress);
            if (pageLoader.getVisibility() == View.VISIBLE) {
                pageLoader.setVisibility(View.GONE);
            }

            if (photoList != null && photoList.getStatusCode().equals("1") && photoList.getPhotoListData().getPhotoListId().equalsIgnoreCase(categoryId)) {
                showRefreshHint = true;
                enableRefresh();
                refreshLayout.setRefreshing(false);
                layoutMode = Integer.parseInt(photoList.getPhotoListData().getLayoutId());
                totalPages = Integer.parseInt(photoList.getPhotoListData().getPhotoPaginationCap());

                toggleRecyclerVisibility(photoRecyclerView, loadingProgress);

                // After a fresh load or a refresh the old rows are dropped; on load-more they are
                // kept and the new rows appended.
                if (!loadingMore) photoItems.clear();
                addPhotosToList(photoList.getPhotoListData().getPhoto(), getContext());
                // Example: with a cap of 3, loading page 2 marks the last page.
                if (page >= totalPages - 1) {
                    lastPageReached = true;
                }
                if (adapter == null) {
                    setupAdapter(photoItems);
                } else {
                    refreshAdapterDeferred();
                }

                loadingMore = false;

                // The empty-result toast depends on the page: a first page with no photos gets the
                // "no photo" message, a later page the "no more" message.
                if (userVisible && Integer.parseInt(photoList.getPhotoListData().getPhotoCount()) == 0) {
                    if (page == INITIAL_PAGE)
                        Toast.makeText(getActivity(), R.string.no_photo_found, Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(getActivity(), R.string.no_more_photo_found, Toast.LENGTH_SHORT).show();
                }

                trackLoadTime(photoList.getPhotoListData().getTitle(), page);
            }
        }
        showTabs();
    }

    /**
     * Always hides the loaders and stops the pull indicator. When offline it shows the retry
     * screen or the offline status; when online it shows the API error and allows pull-to-refresh
     * again.
     */
    @Override
    public void onPhotoListError(ApiError apiError) {
        hideProgress(loadingProgress);
        if(pageLoader != null) {
            if (pageLoader.getVisibility() == View.VISIBLE) {
                pageLoader.setVisibility(View.GONE);
            }
        }

        refreshLayout.setRefreshing(false);

        if (!NetworkUtils.isNetworkAvailable()) {
            showOfflineOrRetry();
        } else {
            DialogUtils.showErrorToast(apiError, getContext());
            enableRefresh();
        }
        showTabs();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return photoRecyclerView;
    }

}
