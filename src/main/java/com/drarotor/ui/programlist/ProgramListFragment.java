/*
 * Shows one menu's programmes as a tabbed, paged list with ad rows and pull-to-refresh.
 * onCreateView reads the arguments, and bindViews finds the views and sets the ad sizes. setupTabs
 * then picks the subcategory and calls resetList, which calls loadPage, which asks
 * ProgramListFetcher for a page. The fetch answers through onProgramsLoaded or onError.
 * onProgramsLoaded turns each response into rows with appendPrograms, then either builds the
 * adapter and layout manager or notifies the existing adapter. currentPage, isLoading, isLastPage,
 * menuId and listItems are shared by the tab, scroll, refresh and retry paths. The broadcast
 * receivers are registered only between onStart and onStop.
 */
package com.drarotor.ui.programlist;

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
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.ui.programlist.programsviewholder.AdViewHolder;
import com.drarotor.ui.programlist.programsviewholder.ProgramViewHolderFactory;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ShareHelper;
import com.drarotor.util.TabLayoutUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.Video;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

/**
 * Lists the programmes of a menu, one tab per subcategory, with paged loading,
 * pull-to-refresh and ad rows mixed into the list.
 */
public class ProgramListFragment extends HomeHorizontalTabBaseFragment implements ProgramListCallback, ProgramClickListener, RefreshLayout.OnRefreshListener, HomeHorizontalTabBaseFragment.OnRetryListener, TabLayout.OnTabSelectedListener {
    /**
     * Index of the first page; loadPage treats any page above it as a load-more request.
     */
    private static final int defaultPage = 0;

    /**
     * Page cap parsed from each response. The last page is reached when currentPage >= totalPages
     * - 1; for example, a cap of 5 means pages 0 to 4.
     */
    private int totalPages;
    /**
     * Incremented by loadMore and stepped back by onError when a load-more fails, so the same page
     * is fetched again.
     */
    private int currentPage = 0;
    /**
     * Layout id parsed from the response. On phones, 0 gives one column with TYPE_CENTER_IMAGE
     * rows, and any other value gives two columns with TYPE_GRID rows.
     */
    private int layoutMode;
    /**
     * Position of the subcategory whose id matches subsection; it stays unchanged when none
     * matches.
     */
    private int selectedTabIndex;
    private boolean isLastPage = false;
    /**
     * True only from loadMore until the response or error arrives. onProgramsLoaded uses it to
     * choose between appending rows and replacing them.
     */
    private boolean isLoading = false;

    private View rootView;
    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;
    private RecyclerView programRecyclerView;
    private GridLayoutManager gridLayoutManager;

    private boolean isFeatured = false;

    private ProgramsAdapter adapter;
    private RefreshLayout refreshLayout;
    /**
     * Set after a reset or a successful load, and cleared once showRefreshMessage has shown the
     * hint or a full reload starts.
     */
    private boolean pendingRefreshHint;

    /**
     * Static, so every instance of this fragment shares the same map. resetList swaps in a new
     * empty map.
     */
    public static LinkedHashMap<String, AdManagerAdView> adCache = new LinkedHashMap<String, AdManagerAdView>();
    /**
     * Ordered ad zones: index 0 is the first/heading ad and the closing row, index 1 goes every
     * sixth row, and index 2 goes every twelfth row.
     */
    private List<AdsZone> adZones = new ArrayList<AdsZone>();
    private ProgramList programList;
    private ArrayList<HorizontalMenuSubcategory> subCategories;
    private TabLayout tabLayout;
    private String menuId;
    private String selectedSubCategoryName;
    private String contentUrl;
    private String menuTitle;
    /**
     * Rows built by appendPrograms and handed to the adapter. It is replaced by onViewCreated and
     * resetList, and cleared when page 0 reloads.
     */
    private List<ProgramListItem> listItems = new ArrayList<ProgramListItem>();
    private boolean isUserVisible;
    private String subsection;
    int spanCount = 3;

    /**
     * Ends the pull-to-refresh spinner; does nothing while the refresh layout is unbound.
     */
    private void stopRefreshing() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * Hides the bottom load-more indicator and disables pull-to-refresh until a load finishes and
     * enableRefresh runs.
     */
    private void resetLoadingState() {
        isLoading = false;
        emptyLayout.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    private void enableRefresh() {
        refreshLayout.setEnabled(true);
    }

    /**
     * Builds the three ad targeting keys: the menu title, the menu title joined with the
     * subcategory title, and a fixed listing key. For example, "Shows" with "Drama" gives [Shows,
     * Shows_Drama, ListingPage].
     */
    private List<String> getAdKeys() {
        // With no subcategory chosen yet, the first subcategory's title is used; without
        // subcategories the name stays null and is joined as "null".
        if (selectedSubCategoryName == null) {
            if (subCategories != null && subCategories.size() > 0) {
                selectedSubCategoryName = subCategories.get(0).getSTitle();
            }
        }
        return Arrays.asList(menuTitle, menuTitle + "_" + selectedSubCategoryName, "ListingPage");
    }

    private void openAsTopNews(ProgramPhotoListDetails program) {
        if (program != null) {
            try {
                TopNews topNews = new TopNews();
                Video video = new Video();
                topNews.setNId(program.getPId());
                topNews.setNLargeImage(program.getPLargeImage());
                topNews.setNPcategoryName(program.getPSubcategoryTitle());
                topNews.setNShareLink(program.getPShareUrl());
                topNews.setNDescription(program.getPShortDesc());
                topNews.setNImageCredit(program.getPByline());
                topNews.setNShareLink(program.getPShareUrl());
                List<Video> videoList = new ArrayList<>();
                video.setNvIsJwplayer(program.getPIsDefaultPlayer());
                video.setNvDuration(program.getPDuration());
                video.setNvId(program.getPId());
                video.setNvShortDesc(program.getPShortDesc());
                video.setNvLargeImage(program.getPLargeImage());
                video.setNvTitle(program.getPTitle());
                topNews.setNPcategoryName(program.getPSubcategoryTitle());
                video.setNvShareUrl(program.getPShareUrl());
                video.setNvUrl(program.getPUrl());
                video.setNvUrl(program.getPUrl());
                video.setNvUrl(program.getPUrl());
                videoList.add(video);
                topNews.setNVideo(videoList);
                ((HomeActivityRevamp) getContext()).openTopNews(topNews, "fromHome",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the zones configured for the "list" category. If no configuration exists, adZones
     * keeps its previous contents, which start empty.
     */
    private void applyAdSizes() {
        AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(getContext(), "list");
        if (adsConfiguration != null) {
            adZones = Zones.getByAdConfigId(getContext(), adsConfiguration.getId());
        }
        // Tablets and phones both end up giving every zone MEDIUM_RECTANGLE; on phones the loop
        // goes zone by zone by index.
        if (AppHelper.isTabletScreen(getActivity())) {
            for (AdsZone adZone : adZones) {
                adZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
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
     * Binds the base-class views first, then the list views. applyAdSizes runs before setupTabs
     * because setupTabs starts the first load, whose rows read adZones. emptyLayout must also be
     * bound first, since loadPage uses it.
     */
    private void bindViews(View view) {
        ProgramListFragment.this.loadingAnimation2 = view.findViewById(R.id.loadingAnimation);
        retryIcon = view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.layout_retry);
        savedContentButton = view.findViewById(R.id.tv_saved_content);
        connectionStatusText = view.findViewById(R.id.tv_offline);
        offlineBanner = view.findViewById(R.id.offline_msg);
        overlay = view.findViewById(R.id.overlay);
        refreshIcon = view.findViewById(R.id.offline_img);
        if (refreshIcon != null) {
            // Tints the offline image white through a wrapped drawable.
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        programRecyclerView = view.findViewById(R.id.pg_recycler_view);
        loadingLayout = view.findViewById(R.id.loadingProgress);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        applyAdSizes();

        // Keeps the load-more indicator drawn above the list.
        emptyLayout.bringToFront();
        tabLayout = view.findViewById(R.id.subsection_tab);
        // Falls back to the parent HomeFragment's subsection only when setSubsection was not
        // called before the view was created.
        if (subsection == null && getParentFragment() != null && getParentFragment() instanceof HomeFragment) {
            subsection = ((HomeFragment)getParentFragment()).getProgramSubsection();
        }
        setupTabs();
        if (!visibleToUser) {
            adContainer4 = view.findViewById(R.id.stickyAdLinearLayout);
        }
    }

    /**
     * With a connection, a request with showLoading is a full reload: it resets state, clears the
     * refresh hint and stops the spinner. Load-more and pull-to-refresh instead keep refresh
     * enabled. Without a connection, nothing is fetched and the offline state is shown.
     */
    private void loadPage(int page, boolean showLoading) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            if (showLoading) {
                resetLoadingState();
                pendingRefreshHint = false;
                stopRefreshing();
            } else {
                enableRefresh();
            }
            // Later pages show the bottom indicator; page 0 shows the central progress view only
            // when showLoading is set.
            if (page > defaultPage) {
                emptyLayout.setVisibility(View.VISIBLE);
            } else {
                if (showLoading) {
                    showProgress(loadingLayout);
                }
                toggleRecyclerVisibility(programRecyclerView, loadingLayout);
            }
            // Tabs stay disabled until onProgramsLoaded or onError re-enables them, so a tab
            // switch cannot start a second fetch during a request.
            disableTabs();
            ProgramListFetcher.fetchPrograms(this, menuId, page);
            // Start time read later by trackLoadTime in onProgramsLoaded.
            loadStartTime = System.currentTimeMillis();
        } else {
            showOfflineState();
        }
    }

    /**
     * Notifying the adapter while the RecyclerView is computing a layout throws, so the call is
     * posted to the current thread's looper. It reposts itself until layout has finished.
     */
    private void notifyAdapterChanged() {
        final Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (programRecyclerView != null && adapter != null) {
                    if (!programRecyclerView.isComputingLayout()) {
                        adapter.notifyDataSetChanged();
                    } else {
                        notifyAdapterChanged();
                    }
                }
            }
        });
    }

    /**
     * Dropping the adapter makes the next successful response build a new adapter and layout
     * manager instead of appending. The page counter and last-page flag go back to the start
     * before page 0 is fetched with the loading view.
     */
    private void resetList() {
        adapter = null;
        adCache = null;
        adCache = new LinkedHashMap<String, AdManagerAdView>();
        pendingRefreshHint = true;
        isLastPage = false;
        if (listItems != null) {
            programList = null;
            listItems = new ArrayList<>();
        }
        programRecyclerView.setVisibility(View.GONE);
        currentPage = defaultPage;
        loadPage(defaultPage, true);
    }

    /**
     * Loads the next page through {@link EndlessScrollListener} while the list is scrolled.
     */
    private void setupScrollListener(LinearLayoutManager gridLayoutManager) {
        programRecyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {

            @Override
            public int getThreshold() {
                return totalPages;
            }

            @Override
            public boolean isLoading() {
                return isLastPage;
            }

            @Override
            public boolean isLastPage() {
                return isLoading;
            }

            @Override
            protected void loadMore() {
                // Offline, the page counter is not advanced, so the same page is requested on the
                // next scroll.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Marks the load as load-more, so onProgramsLoaded appends rows instead of
                    // clearing them. onError undoes the increment if the fetch fails.
                    isLoading = true;
                    currentPage++;
                    loadPage(currentPage, false);
                } else {
                    resetLoadingState();
                    showOfflineStatus();
                }
            }
        });
    }

    /**
     * Chooses a {@link GridLayoutManager} for phones and tablets and lets ad rows
     * span the full width where the layout asks for it.
     */
    private void setupRecyclerView(List<ProgramListItem> contents) {
        // Called only when adapter is null. The contents argument is the same listItems list, so
        // the span lookup reads the adapter's rows.
        adapter = new ProgramsAdapter(getActivity(), listItems, isFeatured, this);
        if (AppHelper.isTabletScreen(getActivity())) {
            // Tablets always use three columns, whatever layoutMode is.
            gridLayoutManager = new GridLayoutManager(getActivity(), 3) {
                @Override
                public boolean supportsPredictiveItemAnimations() {
                    return false;
                }
            };

            // The divider is added in a posted runnable so that it runs after the current layout
            // pass. Any failure to get or add the divider is ignored.
            if (programRecyclerView != null && !programRecyclerView.isComputingLayout()) {
                programRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            DividerItemDecoration itemDecoration = new DividerItemDecoration(programRecyclerView.getContext(), DividerItemDecoration.VERTICAL);
                            itemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider)));
                            programRecyclerView.addItemDecoration(itemDecoration);
                        } catch (Exception e) {

                        }
                    }
                });
            }
        } else {
            // Phones use one column for layoutMode 0 and two columns for every other value.
            if (layoutMode == 0) {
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
                gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
                    @Override
                    public boolean supportsPredictiveItemAnimations() {
                        return false;
                    }
                };
            }
        }

        programRecyclerView.setLayoutManager(gridLayoutManager);
        programRecyclerView.setAdapter(adapter);
        // Position 0 always spans every column. Other rows take one column, except banner ads in a
        // phone grid (layoutMode not 0), which span the full width. For example, in a two-column
        // phone grid a banner at position 5 gets 2 and a grid row at position 4 gets 1. contents
        // is read only on phones with layoutMode not 0.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int columnCount = gridLayoutManager.getSpanCount();
                if (position != 0 && (AppHelper.isTabletScreen(getActivity()) || layoutMode == 0 || contents.get(position).type != ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD)) {
                    return 1;
                } else {
                    return columnCount;
                }
            }
        });
        // Load-more is tied to the layout manager just created, so it is attached each time a new
        // adapter is built.
        setupScrollListener(gridLayoutManager);
    }

    /**
     * Marks the tab's custom title view as selected or not; tabs without a custom view are left
     * alone.
     */
    private void setTabSelected(TabLayout.Tab tab, boolean isSelected) {
        View customView = tab.getCustomView();
        if (customView != null) {
            TextView title = customView.findViewById(R.id.tv_tab);
            title.setSelected(isSelected);
        }
    }

    /**
     * Adds a tab per subcategory, selects the requested one and reloads the list.
     */
    private void setupTabs() {
        tabLayout.setSmoothScrollingEnabled(true);
        if (subCategories != null) {
            int index = 0;
            for (HorizontalMenuSubcategory subcategory : subCategories) {
                TabLayout.Tab tab = tabLayout.newTab();
                tab.setText(subcategory.getSTitle());
                tabLayout.addTab(tab);
                // Subcategory ids are matched case-insensitively against subsection. A null
                // subsection matches nothing, and if several ids match, the last one wins.
                if (subcategory.getSId().equalsIgnoreCase(subsection)) {
                    selectedTabIndex = index;
                }
                index++;
            }
            // The selection is posted so that it runs after this method returns. By then the
            // fragment is registered as tab listener, and choosing a tab other than the current
            // one goes through onTabSelected.
            if (subsection == null) {
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Objects.requireNonNull(tabLayout.getTabAt(defaultPage)).select();
                    }
                }, 0);
                // menuId, contentUrl and isFeatured are set before resetList, because loadPage
                // fetches with menuId and onProgramsLoaded rejects responses for any other id.
                // "featured" is compared without regard to case.
                menuId = String.valueOf(subCategories.get(defaultPage).getSId());
                contentUrl = AppHelper.findMenuUrl(menuTitle);
                isFeatured = subCategories.get(defaultPage).getSTitle().equalsIgnoreCase("featured");
            } else {
                tabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Objects.requireNonNull(tabLayout.getTabAt(selectedTabIndex)).select();
                    }
                }, 0);
                menuId = String.valueOf(subCategories.get(selectedTabIndex).getSId());
                contentUrl = AppHelper.findMenuUrl(menuTitle);
                isFeatured = subCategories.get(selectedTabIndex).getSTitle().equalsIgnoreCase("featured");
            }
            resetList();
        } else {
            // Without subcategories, the tab bar is hidden and the list loads with the menu_id
            // argument.
            tabLayout.setVisibility(View.GONE);
            resetList();
        }
        tabLayout.addOnTabSelectedListener(this);
    }

    /**
     * Turns fetched programmes into list rows, inserting ad rows by position and layout,
     * and a closing widget row on the last page.
     */
    private void appendPrograms(ArrayList<ProgramPhotoListDetails> fetchedPrograms) {
        ProgramListItem heading = null;
        for (ProgramPhotoListDetails program : fetchedPrograms) {
            ProgramListItem item = new ProgramListItem();
            if (AppHelper.isTabletScreen(getActivity())) {
                // One-based position of the row about to be added. Positions divisible by 12 get a
                // zone 2 ad, and other multiples of 6 get a zone 1 ad. For example, 11 rows give
                // 12 and a zone 2 ad, and 5 rows give 6 and a zone 1 ad. The ad is added before
                // the programme.
                int childPosition = listItems.size() + 1;
                ProgramListItem itemAd = new ProgramListItem();
                itemAd.label = menuId;
                itemAd.contentUrl = contentUrl;
                itemAd.categories = getAdKeys();
                itemAd.featured = isUserVisible;
                itemAd.type = ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD;
                if (childPosition % 12 == 0) {
                    if (adZones.size() >= 3 && adZones.get(2) != null) {
                        itemAd.adsZone = adZones.get(2);
                        listItems.add(itemAd);
                    }
                } else if (childPosition % 6 == 0) {
                    if (adZones.size() >= 2 && adZones.get(1) != null) {
                        itemAd.adsZone = adZones.get(1);
                        listItems.add(itemAd);
                    }
                }
                // The first programme becomes a pending heading with the zone 0 ad, and no row is
                // added. The next programme therefore also sees position 1, becomes the heading's
                // related item, and the heading goes in as one TYPE_HEADER row. Trace: A makes the
                // heading, then B completes it and the list has 1 row.
                if (childPosition == 1) {
                    if (heading == null) {
                        heading = new ProgramListItem();
                        heading.label = menuId;
                        heading.contentUrl = contentUrl;
                        heading.details = program;
                        heading.setHeadingVisible(isFeatured);
                        if (adZones.size() >= 1 && adZones.get(0) != null) {
                            heading.adsZone = adZones.get(0);
                        }
                    } else {
                        heading.relatedDetails = program;
                        heading.setHeadingVisible(isFeatured);
                        heading.type = ProgramViewHolderFactory.ViewType.TYPE_HEADER;
                        listItems.add(heading);
                    }
                } else {
                    item.details = program;
                    item.setHeadingVisible(isFeatured);
                    // && binds tighter than ||. Positions 4, 7, 10 and so on give TYPE_LAST_ITEM.
                    // The size test is true only when an ad row was just added in this pass: for
                    // example, 5 rows give position 6, an ad makes the size 6, and the item
                    // becomes TYPE_LAST_ITEM.
                    if (childPosition > 1 && childPosition % 3 == 1 || childPosition == listItems.size()) {
                        item.type = ProgramViewHolderFactory.ViewType.TYPE_LAST_ITEM;
                    } else {
                        item.type = ProgramViewHolderFactory.ViewType.TYPE_ITEM;
                    }
                    listItems.add(item);
                }
            } else {
                // Rows already present minus one, so -1 for the first programme. Ads are only
                // added when zones exist and go before the programme: 0 (one row present) takes
                // zone 0, multiples of 12 take zone 2, and other multiples of 6 take zone 1.
                int childPosition = listItems.size() - 1;
                if (adZones != null && !adZones.isEmpty()) {
                    ProgramListItem itemAd = new ProgramListItem();
                    itemAd.featured = isUserVisible;
                    itemAd.categories = getAdKeys();
                    itemAd.type = ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD;
                    itemAd.label = menuId;
                    itemAd.contentUrl = contentUrl;
                    if (childPosition == 0) {
                        if (adZones.size() >= 1 && adZones.get(0) != null) {
                            itemAd.adsZone = adZones.get(0);
                            listItems.add(itemAd);
                        }
                    } else if (childPosition % 12 == 0) {
                        if (adZones.size() >= 3 && adZones.get(2) != null) {
                            itemAd.adsZone = adZones.get(2);
                            listItems.add(itemAd);
                        }
                    } else if (childPosition % 6 == 0) {
                        if (adZones.size() >= 2 && adZones.get(1) != null) {
                            itemAd.adsZone = adZones.get(1);
                            listItems.add(itemAd);
                        }
                    }
                }
                // The first programme of the list is shown as a full image. Later ones follow
                // layoutMode: TYPE_GRID for non-zero values and TYPE_CENTER_IMAGE for 0.
                if (childPosition == -1) {
                    item.details = program;
                    item.setHeadingVisible(isFeatured);
                    item.type = ProgramViewHolderFactory.ViewType.TYPE_FULL_IMAGE;
                } else {
                    if (layoutMode != 0) {
                        item.details = program;
                        item.setHeadingVisible(isFeatured);
                        item.type = ProgramViewHolderFactory.ViewType.TYPE_GRID;
                    } else if (layoutMode == 0) {
                        item.details = program;
                        item.setHeadingVisible(isFeatured);
                        item.type = ProgramViewHolderFactory.ViewType.TYPE_CENTER_IMAGE;
                    }
                }

                listItems.add(item);
            }
        }
        if (!listItems.isEmpty()) {
            // On the last page, a closing TYPE_FB_AD row is added using zone 0. Its category is
            // replaced with the bottom-list ad unit from preferences. The AdsZone instance is the
            // same one in adZones and in earlier zone-0 rows, so the change reaches them too.
            if (currentPage >= totalPages - 1 && adZones != null && !adZones.isEmpty() && adZones.get(0) != null) {
                ProgramListItem item = new ProgramListItem();
                item.label = menuId;
                item.contentUrl = contentUrl;
                item.type = ProgramViewHolderFactory.ViewType.TYPE_FB_AD;
                item.adsZone = adZones.get(0);
                item.categories = getAdKeys();
                item.adsZone.setCategory(AppPreferences.getInstance(getActivity()).getBottomListAdUnit());
                listItems.add(item);
            }
        }
    }

    /**
     * A failed load-more steps the page back, so retry or scrolling asks for the same page. View
     * work runs only while attached. Without a connection the offline state is shown; otherwise an
     * error toast appears and pull-to-refresh returns. Tabs are re-enabled in every case.
     */
    @Override
    public void onError(ApiError error) {
        if (isLoading) {
            isLoading = false;
            currentPage--;
        }
        if (isAdded()) {
            hideProgress(loadingLayout);
            if (emptyLayout.getVisibility() == View.VISIBLE) {
                emptyLayout.setVisibility(View.GONE);
            }
            refreshLayout.setRefreshing(false);
            if (!NetworkUtils.isNetworkAvailable()) {
                showOfflineState();
            } else {
                DialogUtils.showErrorToast(error, getContext());
                enableRefresh();
            }

        }
        enableTabs();
    }

    /**
     * Opens the player with every programme loaded so far and the current page; the context must
     * be a HomeActivityRevamp.
     */
    @Override
    public void onVideoBookmark(ProgramPhotoListDetails programDetail) {
        HomeActivityRevamp homeActivity = (HomeActivityRevamp) requireContext();
        homeActivity.openProgramPlayer(programList, programDetail, "fromProgram", currentPage);
    }

    void disableTabs() { TabLayoutUtils.setTabsEnabled(tabLayout, Boolean.FALSE);}

    void enableTabs() {TabLayoutUtils.setTabsEnabled(tabLayout, Boolean.TRUE);}

    /**
     * Ignored when the fragment is not visible or the response is null, and only status code 1 is
     * handled. A response for another menu id, such as a late reply for a previous tab, only shows
     * an error toast. Parse failures of the layout id, page cap or count end in the catch, which
     * only prints the error.
     */
    @Override
    public void onProgramsLoaded(ProgramList response) {
        if (isVisible() && response != null) {
            hideProgress(loadingLayout);
            emptyLayout.setVisibility(View.GONE);
            if (response.getStatusCode() == 1) {
                if (response.getData() != null && response.getData().getId().equalsIgnoreCase(menuId)) {
                    try {
                        programRecyclerView.setVisibility(View.VISIBLE);
                        pendingRefreshHint = true;
                        enableRefresh();
                        refreshLayout.setRefreshing(false);
                        layoutMode = Integer.parseInt(response.getData().getLayoutId());
                        totalPages = Integer.parseInt(response.getData().getProgramPaginationCap());
                        toggleRecyclerVisibility(programRecyclerView, loadingLayout);
                        // Any load other than load-more (first page, retry, pull-to-refresh)
                        // empties both the stored programme list and the rows before the new page
                        // is added.
                        if (!isLoading) {
                            if (programList != null) {
                                ArrayList<ProgramPhotoListDetails> cleanList = new ArrayList<>();
                                programList.getData().setProgram(cleanList);
                            }
                            listItems.clear();
                        }
                        appendPrograms(response.getData().getProgram());
                        if (currentPage >= (totalPages - 1)) {
                            isLastPage = true;
                        }
                        // The first response after resetList becomes programList and builds the
                        // list views. Later responses, including pull-to-refresh after clearing,
                        // append to programList and notify the adapter.
                        if (adapter == null) {
                            programList = response;
                            setupRecyclerView(listItems);
                        } else {
                            programList.getData().getProgram().addAll(response.getData().getProgram());
                            notifyAdapterChanged();
                        }
                        isLoading = false;
                        // A zero programme count gives a toast only when the tab is visible to the
                        // user: "none found" on page 0 and "no more" on later pages.
                        if (isUserVisible && Integer.parseInt(response.getData().getProgramCount()) == 0) {
                            if (currentPage == defaultPage) {
                                Toast.makeText(getActivity(), R.string.no_program_found, Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), R.string.no_more_program, Toast.LENGTH_SHORT).show();
                            }
                        }
                        trackLoadTime(response.getData().getTitle(), currentPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
                }
            }
        }
        enableTabs();
    }

    /**
     * Shows the refresh hint for one second, at most once per pending flag; the flag is cleared at
     * once, not when the hint hides.
     */
    public void showRefreshMessage() {
        if (pendingRefreshHint) {
            final TextView refreshMessage = rootView.findViewById(R.id.tv_refresh_text);
            refreshMessage.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    refreshMessage.setVisibility(View.GONE);
                }
            }, 1000);
            pendingRefreshHint = false;
        }
    }

    /**
     * Reloads the current page with the full loading view; it does nothing when the fragment is
     * not visible.
     */
    @Override
    public void onRetry() {
        if (isVisible()) {
            loadPage(currentPage, true);
        }
    }

    /**
     * requireActivity throws when the fragment is detached; the activity must be a
     * HomeActivityRevamp.
     */
    @Override
    public void onVideoClick(ProgramPhotoListDetails clickedProgram) {
        HomeActivityRevamp homeActivity = (HomeActivityRevamp) requireActivity();
        homeActivity.openProgramPlayer(programList, clickedProgram, "fromProgram", currentPage);
    }

    /**
     * The programme's share URL is used both as the content URL and as the video URL.
     */
    @Override
    public void onVideoShare(ProgramPhotoListDetails sharedProgram) {
        ShareData shareData = new ShareData();
        shareData.setItemTitle(sharedProgram.getPTitle());
        shareData.setItemDesc(sharedProgram.getPShortDesc());
        shareData.setId(sharedProgram.getPId());
        shareData.setImageUrl(sharedProgram.getPLargeImage());
        shareData.setContentUrl(sharedProgram.getPShareUrl());
        shareData.setItemType("program");
        shareData.setVidURL(sharedProgram.getPShareUrl());
        ShareHelper.shareFromSource(getActivity(), shareData);
    }

    /**
     * The arguments must be set, otherwise getArguments() returns null and reading them throws.
     * refreshLayout is bound before bindViews because bindViews starts the first load through
     * setupTabs and loadPage, which both touch it.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_program_list, container, false);
        subCategories = getArguments().getParcelableArrayList("subCategoryAryay");
        menuTitle = getArguments().getString("menu_title");
        contentUrl = getArguments().getString("contentUrl");
        menuId = getArguments().getString("menu_id");
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setOnRefreshListener(this);
        bindViews(rootView);
        AnalyticsTracker.logScreenView(getActivity(), "Programmes");
        return rootView;
    }

    /**
     * On reconnect, a list already shown only gets its online state and pull-to-refresh back. When
     * nothing has been loaded yet, the current page is fetched again.
     */
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            if (adapter != null) {
                showOnlineStatus();
                enableRefresh();
            } else {
                loadPage(currentPage, true);
            }
        } else {
            showOfflineState();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears a subsection given through setSubsection.
        subsection = null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return programRecyclerView;
    }

    /**
     * The recorded flag marks new ad rows as featured and gates the empty-list toasts in
     * onProgramsLoaded. Becoming visible with an empty adapter shows the "none found" toast.
     */
    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        isUserVisible = visible;
        if (visible && getActivity() != null && adapter != null && adapter.getItemCount() == 0) {
            Toast.makeText(getActivity(), R.string.no_program_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the sticky banner, then asks each banner row currently bound to a view to load its
     * ad again. Rows without a view holder (off-screen) are skipped. Holders of TYPE_BANNER_AD are
     * cast to AdViewHolder.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()) {
            loadBannerAd(contentUrl, getAdKeys());
            if (adapter != null && gridLayoutManager != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) == ProgramViewHolderFactory.ViewType.TYPE_BANNER_AD) {
                        AppLogger.logDebugTagged("ProgramsAd", "Refreshing Ad in pos " + i);
                        AdViewHolder adViewHolder = (AdViewHolder) programRecyclerView.findViewHolderForLayoutPosition(i);
                        if (adViewHolder != null) {
                            adViewHolder.loadProgramAd(adapter.getItems().get(i));
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts from page 0 without the full loading view. isLastPage is cleared so scrolling can
     * load more again, and isLoading stays false so onProgramsLoaded replaces the rows.
     */
    @Override
    public void onRefresh() {
        currentPage = defaultPage;
        isLastPage = false;
        loadPage(currentPage, false);
        loadBannerAd(contentUrl, getAdKeys());
    }

    /**
     * Switches the menu id, content URL and featured flag to the chosen subcategory before
     * resetList fetches. The featured tab uses the menu-level URL, and the others use their own
     * subcategory's URL.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        menuId = String.valueOf(subCategories.get(tab.getPosition()).getSId());
        if (subCategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured")) {
            contentUrl = AppHelper.findMenuUrl(menuTitle);
        } else {
            contentUrl = String.valueOf(subCategories.get(tab.getPosition()).getContentUrl());
        }
        if (isAdded() && subCategories != null) {
            // Reports a page view named after the subcategory title.
            TrackerHelper.trackView(requireContext(), "https://www.news-site.example/programmes/" + subCategories.get(tab.getPosition()).getSTitle(), "Programmes", subCategories.get(tab.getPosition()).getSTitle(), "");
        }
        isFeatured = subCategories.get(tab.getPosition()).getSTitle().equalsIgnoreCase("featured");
        resetList();
        setTabSelected(tab, true);
        // Set before the banner load so that getAdKeys uses the new subcategory name.
        selectedSubCategoryName = subCategories.get(tab.getPosition()).getSTitle();
        loadBannerAd(contentUrl, getAdKeys());
    }


    /**
     * Runs after onCreateView, whose first load is already in flight with no adapter; page 0
     * clears the rows when it arrives anyway.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listItems = new ArrayList<ProgramListItem>();
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Once a list exists, the offline status is shown over it. Otherwise the retry screen is set
     * up with this fragment as listener, which leads to onRetry.
     */
    public void showOfflineState() {
        resetLoadingState();
        if (adapter != null) {
            showOfflineStatus();
        } else {
            setupRetryListeners(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered here and unregistered in onStop, so broadcasts reach the fragment only while
        // it is started.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(networkReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(itemsModifiedReceiver);
    }

    /**
     * Selects the tab at index after delay milliseconds. An index with no tab is ignored, and any
     * exception is printed.
     */
    public void selectTabDelayed(final int index, String subsection, int delay) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    if (tabLayout != null && tabLayout.getTabAt(index) != null)
                        Objects.requireNonNull(tabLayout.getTabAt(index)).select();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, delay);
    }

    /**
     * Must be called before the view is created so that setupTabs picks the matching tab;
     * onDestroy clears it.
     */
    public void setSubsection(String subsection) {
        this.subsection = subsection;
    }

    /**
     * The connection state is read from a boolean extra keyed by a string resource; a missing
     * extra counts as offline. Only handled while the fragment is visible.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                onNetworkChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    /**
     * Redraws all rows when another screen reports that the items changed.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            notifyAdapterChanged();
        }
    };

    /**
     * Clears the selected look of the tab's custom title view.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        setTabSelected(tab, false);
    }
}
