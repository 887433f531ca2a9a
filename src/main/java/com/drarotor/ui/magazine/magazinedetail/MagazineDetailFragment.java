/*
 * Shows one magazine issue as a paged list made of a header, its stories and ad slots placed
 * between them, plus a sticky banner ad on phones. onCreateView binds the views and asks
 * MagazineService for page 0. The answer comes back through onDetailLoaded or onError, which build
 * the flat item list with appendStories and then create or refresh the RecyclerView adapter. The
 * endless scroll listener's loadMore raises currentPage and fetches the next page, and onError
 * moves the page back if that fetch fails. Connectivity and item-change broadcasts, registered
 * from onStart to onStop, drive the offline banner, retries and adapter refreshes.
 */
package com.drarotor.ui.magazine.magazinedetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AdSizeHelper;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragmentKt;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.StringWrapper;
import com.drarotor.ui.magazine.MagazineService;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.magazine.MagazineStoryDetails;
import com.drarotor.vo.magazinedetail.MagazineDetail;
import com.drarotor.vo.magazinedetail.MagazineDetailData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class MagazineDetailFragment extends HomeHorizontalTabBaseFragment implements View.OnClickListener, MagazineDetailView, HomeHorizontalTabBaseFragment.OnRetryListener {
    private RecyclerView storiesRecycler;
    private GridLayoutManager gridLayoutManager;
    private MagazineDetailAdapter adapter;
    /**
     * Raw stories for every page loaded so far. It is cleared only when page 0 is appended, so
     * later pages add to it.
     */
    private final List<MagazineStoryDetails> stories = new ArrayList<>();
    /**
     * Detail data from the first successful response. Later pages add their stories to its story
     * list instead of replacing it.
     */
    private MagazineDetailData magazineData;
    private LinearLayout loadingProgress;
    private LinearLayout paginationProgress;
    private View rootView;
    private String magazineId;
    /**
     * Page cap parsed from the first response. onDetailLoaded compares it with currentPage to
     * decide lastPage.
     */
    private int totalPages;
    private static final int INITIAL_PAGE = 0;
    /**
     * Static flag that onStart reads and resets, so a single adapter refresh runs the next time
     * any instance of this fragment starts.
     */
    public static boolean needsRefresh;

    String category;
    /**
     * Fired by the local "itemsmodified" broadcast so the list redraws when items change outside
     * this screen.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyAdapterChanged();
        }
    };

    /**
     * Zero-based index of the page being fetched or last fetched. loadMore raises it before the
     * request, and onError lowers it again if that request fails.
     */
    private int currentPage = INITIAL_PAGE;
    private boolean lastPage = false;
    /**
     * True while a next-page request is in flight. onError uses it to tell a failed page fetch
     * from a failed first load.
     */
    private boolean loadingMore = false;
    /**
     * Reacts to the local connectivity broadcast only while the fragment is visible. It reads the
     * status extra under a key taken from a string resource, and the status defaults to offline
     * when the extra is absent.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()){
                onConnectivityChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    /**
     * Flat list the adapter renders, holding header, story and ad entries in display order.
     * appendStories builds it.
     */
    private List<MagazineDetailItem> items = new ArrayList<>();

    /**
     * Ad zones for the "magazine" category. updateAdSizes fills it, and appendStories reads
     * indexes 0, 1 and 2 from it.
     */
    private List<AdsZone> adZones = new ArrayList<>();

    /**
     * Chooses which event, "home" or "listing", onDetach posts on the EventBus.
     */
    private boolean fromHome = false;
    /**
     * Zones are loaded lazily by loadStickyZone: this one is the second sticky zone, used when
     * isHome is true; otherStickyAdZone is the first one.
     */
    private AdsZone stickyAdZone = null;
    private AdsZone otherStickyAdZone = null;

    /**
     * Does nothing without a magazine id. A later page shows the small pagination bar, while page
     * 0 shows the full loading view. When offline it shows the offline or retry state instead of
     * fetching.
     */
    private void loadMagazineDetail() {
        if (magazineId != null) {
            if (NetworkUtils.isNetworkAvailable(getActivity())) {
                if (currentPage > INITIAL_PAGE) {
                    paginationProgress.setVisibility(View.VISIBLE);
                } else {
                    showProgress(loadingProgress);
                }
                MagazineService.fetchMagazineDetail(this, magazineId, currentPage, "2");
            } else {
                showOfflineState();
            }
        }
    }

    /**
     * Custom targeting values for sticky ad requests. magazineId is put in as it is, even if it
     * has not been set.
     */
    private List<String> getAdTargeting() {
        return Arrays.asList("Magazine", magazineId, "MagazinePage");
    }

    /**
     * Loads the zones of the ad configuration for the "magazine" category and sets each zone's
     * size. If no such configuration exists, adZones keeps its current list, which bindViews
     * empties.
     */
    private void updateAdSizes() {
        AdsConfiguration adsConfig = AdsConfiguration.getByCategory(getContext(), "magazine");
        if (adsConfig != null)
            adZones = Zones.getByAdConfigId(getContext(), adsConfig.getId());
        if (AppHelper.isTabletScreen(getActivity())){
            for (AdsZone adZone : adZones){
                adZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        }else {
            for(int i=0;i<adZones.size();i++){
                if (i == 0)
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                else if (i == 1)
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                else
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        }
    }

    /**
     * Looks up the views, including fields inherited from the base fragment, and styles the
     * toolbar. It then resets all paging state, so a re-created view starts again from page 0 with
     * no adapter.
     */
    private void bindViews() {
        category = AppHelper.findMenuUrl("magazine");
        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        if (refreshIcon != null) {
            // Tints the offline refresh icon white. The drawable is wrapped first so the tint also
            // applies on older API levels.
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        ImageView backArrow = rootView.findViewById(R.id.img_toolbar_back_arrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(this);

        TextView toolbarTitle = rootView.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(R.string.magazine_detail);
        toolbarTitle.setVisibility(View.VISIBLE);

        storiesRecycler = rootView.findViewById(R.id.stories_recycler);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar_log);
        adContainer4 = rootView.findViewById(R.id.stickyAdLinearLayout);
        toolbar.setBackgroundColor(ContextCompat.getColor(requireActivity(), R.color.white_two));

        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        paginationProgress = rootView.findViewById(R.id.pagination_progress);
        // A null adapter tells onDetailLoaded and onConnectivityChanged that the first page has
        // not been shown yet.
        adapter = null;
        items = new ArrayList<>();
        adZones = new ArrayList<>();
        stories.clear();
        currentPage = INITIAL_PAGE;
        lastPage = false;
    }

    /**
     * Does nothing until setupRecyclerView has created the adapter, so change broadcasts that
     * arrive before the first page are ignored.
     */
    private void notifyAdapterChanged() {
        if (adapter != null) {
            if (storiesRecycler != null && !storiesRecycler.isComputingLayout()) {
                storiesRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The anonymous listener reads the fragment's live paging fields on each call instead of
     * copying them. loadMore is only followed by a fetch when a network is available; otherwise
     * the offline state is shown and the page is left unchanged.
     */
    private void addScrollListener(LinearLayoutManager linearLayoutManager) {
        storiesRecycler.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
            @Override
            public int getThreshold() {
                return totalPages;
            }

            @Override
            public boolean isLoading() {
                return lastPage;
            }

            @Override
            public boolean isLastPage() {
                return loadingMore;
            }

            @Override
            protected void loadMore() {
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    loadingMore = true;
                    // The page is raised before the request, so if it fails onError must lower it
                    // again to keep the same page for the next try.
                    currentPage++;
                    loadMagazineDetail();
                } else {
                    showOfflineState();
                }
            }
        });
    }

    /**
     * Tablets get three columns and phones one. The divider decoration is added in a posted
     * runnable, so it is attached after the current message is handled. The adapter receives the
     * current stories, items and detail data.
     */
    private void setupRecyclerView() {
        if (AppHelper.isTabletScreen(getActivity())) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            storiesRecycler.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(requireActivity(), DividerItemDecoration.VERTICAL);
                    dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getActivity(), R.drawable.item_divider)));
                    storiesRecycler.addItemDecoration(dividerItemDecoration);
                }
            });
        } else gridLayoutManager = new GridLayoutManager(getActivity(), 1);

        adapter = new MagazineDetailAdapter(getActivity(), stories, items, magazineId, currentPage);
        adapter.setDetailData(magazineData);

        storiesRecycler.setLayoutManager(gridLayoutManager);
        storiesRecycler.setAdapter(adapter);
        addScrollListener(gridLayoutManager);

        // Position 0 is the header added first by appendStories, so it spans every column. For
        // example, on a tablet it takes 3 spans and every story or ad after it takes 1.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = gridLayoutManager.getSpanCount();
                if (position == 0 ) {
                    return spanCount;
                } else {
                    return 1;
                }
            }
        });
    }

    /**
     * Turns one page of stories into adapter items. Ad slots depend on i = items.size() - 2,
     * measured before each story. On the first page the first story sees i = -2 and gets the
     * header, and the second sees i = 0 and is preceded by zone 0's ad. After that, an ad comes
     * before a story whenever i is a multiple of 12 (zone 2) or, failing that, a multiple of 6
     * (zone 1). A slot whose zone index is missing or null is skipped, with no fallback to another
     * zone.
     */
    private void appendStories(List<MagazineStoryDetails> storyDetails) {
        if (stories != null && currentPage == INITIAL_PAGE) {
            stories.clear();
        }
        stories.addAll(storyDetails);
        for (MagazineStoryDetails details : storyDetails) {
            int i = items.size() - 2;
            if (adZones != null && !adZones.isEmpty()) {
                MagazineDetailItem item = new MagazineDetailItem();
                item.setViewType(MagazineDetailAdapter.TYPE_AD);
                if (i == 0) {
                    if (adZones.size() >= 1 && adZones.get(0) != null) {
                        item.setZone(adZones.get(0));
                        items.add(item);
                    }
                } else if (i % 12 == 0) {
                    if (adZones.size() >= 3 && adZones.get(2) != null) {
                        item.setZone(adZones.get(2));
                        items.add(item);
                    }
                } else if (i % 6 == 0) {
                    if (adZones.size() >= 2 && adZones.get(1) != null) {
                        item.setZone(adZones.get(1));
                        items.add(item);
                    }            }
            }
            // The header is only added when items was empty, that is, for the first story of the
            // first response.
            if (i == -2) {
                MagazineDetailItem item = new MagazineDetailItem();
                item.setData(magazineData);
                item.setViewType(MagazineDetailAdapter.TYPE_HEADER);
                items.add(item);
            }
            MagazineDetailItem item = new MagazineDetailItem();
            item.setStory(details);
            item.setViewType(MagazineDetailAdapter.TYPE_TEXT_IMAGE);
            items.add(item);
        }
    }

    /**
     * Ignored once the fragment is detached. A failed next-page fetch clears loadingMore and moves
     * currentPage back, so a retry asks for the same page. The offline state is chosen when the
     * network is gone; otherwise an error toast is shown.
     */
    @Override
    public void onError(ApiError error) {
        if (isAdded()) {
            hideProgress(loadingProgress);
            if (loadingMore) {
                loadingMore = false;
                currentPage--;
            }
            if (!NetworkUtils.isNetworkAvailable()) {
                showOfflineState();
            } else {
                paginationProgress.setVisibility(View.GONE);
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    @Override
    public AdSize getAdaptiveBannerSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    @Override
    public List<AdSize> parseAdSizes(String adSizes) {
        List<AdSize> adSizeTypes = new ArrayList<>();
        if (adSizes != null && adSizes.contains(",")) {
            adSizes = adSizes.replaceAll(" ", "");
            String[] adSizeList = adSizes.split(",");
            for (String sizes : adSizeList) {
                String[] wxh = sizes.split("x", -1);
                int width = wxh[0] != null && !wxh[0].isEmpty() ? Integer.parseInt(wxh[0]) : 0;
                int height = wxh[1] != null && !wxh[1].isEmpty() ? Integer.parseInt(wxh[1]) : 0;
                AdSize adSize = new AdSize(width, height);
                adSizeTypes.add(adSize);
            }
        } else if (adSizes != null && !adSizes.isEmpty()) {
            String[] wxh = adSizes.split("x", -1);
            int width = wxh[0] != null && !wxh[0].isEmpty() ? Integer.parseInt(wxh[0]) : 0;
            int height = wxh[1] != null && !wxh[1].isEmpty() ? Integer.parseInt(wxh[1]) : 0;
            AdSize adSize = new AdSize(width, height);
            adSizeTypes.add(adSize);
        }
        return adSizeTypes;
    }

    @Override
    public void loadStickyZone(boolean isHome) {
        AdsConfiguration adConfig = null;
        for (AdsConfiguration adsConfiguration : AdsConfiguration.getAll(DraroTorApplication.getInstance())) {
            if (adsConfiguration.getTypeName().equals("sticky")) {
                adConfig = adsConfiguration;
                break;
            }
        }
        if (adConfig != null) {
            if (isHome) stickyAdZone = Zones.getSecondByAdConfigId(DraroTorApplication.getInstance(), adConfig.getId());
            else otherStickyAdZone = Zones.getFirstByAdConfigId(DraroTorApplication.getInstance(), adConfig.getId());
        }
    }

    @Override
    public boolean isStickyEnabled(AdsZone stickyAdZone) {
        return (stickyAdZone != null
                && !TextUtils.isEmpty(stickyAdZone.getFormat())
                && stickyAdZone.getFormat().equals("1"));
    }

    @Override
    public AdManagerAdView requestStickyAd(Activity activityContext, boolean isHome, String href, List<String> customTarget) {
        AdManagerAdView adView = null;
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {//Network is connected
            AdsZone stickyAdZone = null;
            if (isHome) {
                if (this.stickyAdZone == null) loadStickyZone(true);

                stickyAdZone = this.stickyAdZone;
            } else {
                if (otherStickyAdZone == null) loadStickyZone(false);
                stickyAdZone = this.otherStickyAdZone;
                customTarget = AdsHelper.getMagazineCategories();
            }

            try {
                if (stickyAdZone != null
                        && stickyAdZone.getAdUnitId() != null
                        && !stickyAdZone.getAdUnitId().isEmpty()
                        && isStickyEnabled(stickyAdZone)) {
                    // The fixed banner size is written into the shared zone object itself, so
                    // later callers see it too.
                    stickyAdZone.setAdSize(AdSize.BANNER);//320x50
                    AdManagerAdRequest.Builder builder = new AdManagerAdRequest.Builder();

                    if (href != null  && !TextUtils.isEmpty(href)){
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", href);
                        builder.setContentUrl(href);
                    }
                    // The extra targeting keys are only added when a category list is present.
                    if (customTarget != null){
                        builder.addCustomTargeting("category", customTarget);
                        builder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getInstance()).getPriceCategory());
                        builder.addCustomTargeting("App_version", "5.4.5");
                    }

                    String ppid =  AppPreferences.getInstance(DraroTorApplication.getInstance()).getPpidValue();
                    builder.setPublisherProvidedId(ppid);

                    AdManagerAdRequest request = builder.build();

                    if (request.getCustomTargeting() != null) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + request.getCustomTargeting());
                    }
                    adView = new AdManagerAdView(DraroTorApplication.getInstance());
                    AdSize smallAdSize = AdSizeHelper.INSTANCE.getSmallBannerAdSize(activityContext);
                    // The adaptive-banner preference decides between the helper's small banner
                    // size and the zone's own size.
                    if(AppPreferences.getInstance(DraroTorApplication.getInstance()).isAdaptiveBannerAds()){
                        adView.setAdSizes(smallAdSize);
                    }else {
                        adView.setAdSizes(stickyAdZone.getAdSize());
                    }
                    adView.setAdUnitId(stickyAdZone.getAdUnitId());
                    adView.loadAd(request);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad");
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded");
                            super.onAdLoaded();
                        }
                    });

                } else {
                    if (isHome) {
                        AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens");
                    } else {
                        AppLogger.logDebugTagged("StickyAd", "disabled for home screen");
                    }
                }
            } catch (Exception e) {
                AppLogger.logErrorTagged("requestStickyAd", e.getMessage());
                AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
            } catch (OutOfMemoryError e) {
                AppLogger.logErrorTagged("requestStickyAd", e.getMessage());
            }
        }
        return adView;
    }



    @Override
    public void requestArticleBannerAd(String href) {
        try {
            resetRecyclerPadding();
            if (visibleToUser) {
                forwardAdToActivity(true, href, getAdTargeting());
            }else if (adContainer4 != null) {
                adContainer4.setVisibility(View.GONE);
                BaseAdFragmentKt.destroyAdViews(adContainer4, null);
                adContainer4.removeAllViews();
                if (getActivity() != null && isAdded()) {
                    AdManagerAdView adView = requestStickyAd(getActivity(), true, href, getAdTargeting());
                    if (adView != null) {
                        adContainer4.addView(adView);
                        // This listener replaces the logging listener set inside requestStickyAd.
                        // It shows the container and pads the list bottom only after an ad loads,
                        // and collapses both on failure.
                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                AppLogger.logErrorTagged("STICKY", "HomeHorizontalTabBaseFragment onAdFailedToLoad: "+loadAdError);
                                if (adContainer4 != null) {
                                    adContainer4.setVisibility(View.GONE);
                                }
                                if (adDivider != null) {
                                    adDivider.setVisibility(View.GONE);
                                }
                                resetRecyclerPadding();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();

                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) adView.getLayoutParams();
                                params.setMargins(5, 5, 5, 5); // Left,top,right,bottom
                                if (adContainer4 != null) {
                                    adContainer4.setVisibility(View.VISIBLE);
                                    adjustRecyclerPadding();
                                    if (adDivider != null) {
                                        adDivider.setVisibility(View.VISIBLE);
                                    }
                                    if (storiesRecycler != null) {
                                        // The bottom padding keeps the last list item from being
                                        // hidden under the sticky ad. onResume sets it back to 0
                                        // before the next ad request.
                                        storiesRecycler.setPadding(0, 0, 0, 110);
                                    }
                                }
                            }
                        });
                    } else {
                        adContainer4.setVisibility(View.GONE);
                        if (adDivider != null) {
                            adDivider.setVisibility(View.GONE);
                        }
                        resetRecyclerPadding();
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }

    @Override
    public void onRetry() {
        if (isVisible())
            loadMagazineDetail();
    }

    @Override
    public void onClick(View view) {
        requireActivity().getOnBackPressedDispatcher().onBackPressed();
        EventBus.getDefault().post(new StringWrapper("home"));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fetch starts before updateAdSizes fills adZones. The ad slots then depend on which
        // of the two finishes first.
        rootView = inflater.inflate(R.layout.activity_magazine_detail, container, false);
        bindViews();
        loadMagazineDetail();
        updateAdSizes();
        AnalyticsTracker.logScreenView(getActivity(), "Magazine_Detail");
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (fromHome)
            EventBus.getDefault().post(new StringWrapper("home"));
        else {
            EventBus.getDefault().post(new StringWrapper("listing"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isVisible()){
            if (storiesRecycler != null){
                storiesRecycler.setPadding(0, 0, 0, 0);
            }
            if (adapter != null && gridLayoutManager != null) {
                for (int i = 0; i < adapter.getItemCount(); i++) {
                    if (adapter.getItemViewType(i) == MagazineDetailAdapter.TYPE_AD) {
                        AppLogger.logDebugTagged("TopNewsAd", "Refreshing Ad in pos " + i);
                        MagazineAdsViewHolder adsViewHolder = (MagazineAdsViewHolder) storiesRecycler.findViewHolderForLayoutPosition(i);
                        if (adsViewHolder != null) {
                            adsViewHolder.refreshAd(adapter.getItems().get(i).getZone());
                        }
                    }
                }
            }
        }
        loadStickyAdIfPhone(category);
    }

    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectivityReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
        if (needsRefresh) {
            needsRefresh = false;
            notifyAdapterChanged();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(itemsModifiedReceiver);
    }

    /**
     * When back online, a screen that already shows content only hides the offline banner. A
     * screen that never loaded retries the first page.
     */
    public void onConnectivityChanged(boolean status) {
        if (status) {
            if (adapter != null) {
                showOnlineStatus();
            } else {
                loadMagazineDetail();
            }
        } else {
            showOfflineState();
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Picks a sticky zone the same way requestStickyAd does, loading it lazily, but builds no
     * view. It returns null when offline or when no sticky configuration exists.
     */
    public AdsZone getStickyAdZone(Activity activityContext, boolean isHome, String href, List<String> customTarget) {
        AdsZone adsZone = null;
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {//Network is connected
            if (isHome) {
                if (this.stickyAdZone == null) loadStickyZone(true);
                adsZone = this.stickyAdZone;
            } else {
                if (otherStickyAdZone == null) loadStickyZone(false);
                adsZone = this.otherStickyAdZone;
            }
        }
        return adsZone;
    }

    /**
     * Must be called before the view is created, because loadMagazineDetail does nothing while the
     * id is null.
     */
    public void setMagazineId(String magazineId) {
        this.magazineId = magazineId;
    }

    public void loadStickyAdIfPhone(String href) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            requestArticleBannerAd(href);
        }
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    /**
     * Resets loadingMore so the scroll listener can fire again. Content that is already loaded
     * stays visible behind an offline banner; with no content a retry screen is shown, with this
     * fragment as its listener.
     */
    public void showOfflineState() {
        loadingMore = false;
        paginationProgress.setVisibility(View.GONE);
        if (adapter != null)
            showOfflineStatus();
        else
            setupRetryListeners(this);
    }

    @Override
    public void onDetailLoaded(MagazineDetail magDetail) {
        if (isAdded() && magDetail != null) {
            hideProgress(loadingProgress);
            paginationProgress.setVisibility(View.GONE);
            if (adapter == null) {
                if (magDetail.getData() != null){
                    // The page cap arrives as a string, and Integer.parseInt throws if it is not a
                    // number.
                    totalPages = Integer.parseInt(magDetail.getData().getStoryPaginationCap());
                    magazineData = magDetail.getData();
                }
                if (magazineData != null){
                    appendStories(magazineData.getStory());
                }
                setupRecyclerView();
            } else {
                try {
                    magazineData.getStory().addAll(magDetail.getData().getStory());
                    appendStories(magDetail.getData().getStory());
                    notifyAdapterChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (currentPage >= (totalPages - 1)) {
                lastPage = true;
            }
            loadingMore = false;

        }
        if (isAdded() && magazineData != null){
            TrackerHelper.trackView(requireContext(), "https://www.news-portal.example/magazine/"+magazineData.getIssueId(), "Magazine-"+magazineData.getIssueId(), "", "");
        }
    }
}
