/*
 * Shows one video or program entry in a player row with the rest of its section listed below, in a
 * RecyclerView driven by VideoDetailAdapter. The entry and its section list come from the fragment
 * arguments ("fromVideo", "fromProgram", "fromShare"), or from a TopNews set before the view
 * exists, in which case a detail request supplies the section id and a list request follows. Every
 * list response is merged into videoItems or programItems, and the flat items row list is rebuilt
 * around the now-playing entry: header rows, optional web view and top ad, a see-more row, then
 * one row per entry with banner ad rows between them. Paging runs through currentPage and
 * loadPage, which picks the loader from the `from` field, and failures step the page back. On
 * phones a sticky banner ad is shown under the list, or handed to the hosting activity when the
 * fragment is flagged visible.
 */
package com.drarotor.ui.videodetail;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragmentKt;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.ProgramDetailListener;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.programlist.ProgramListCallback;
import com.drarotor.ui.programlist.ProgramListFetcher;
import com.drarotor.ui.topnews.TopNewsLoader;
import com.drarotor.ui.topnews.TopNewsView;
import com.drarotor.ui.video.VideoListCallback;
import com.drarotor.ui.video.VideoListLoader;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailAdsData;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailItem;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailViewHolderFactory;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.programdetail.ProgramDetailResponse;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;
import com.drarotor.vo.videolist.Video;
import com.drarotor.vo.videolist.VideoList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

/**
 * Implements the list, program, top-news and program-detail callbacks, so every network result for
 * this screen comes back through methods of this class on the shared fields below.
 */
public class VideoDetailFragment2 extends HomeHorizontalTabBaseFragment implements
        VideoListCallback, ProgramListCallback,
        TopNewsView, ProgramDetailListener {

    /**
     * Value nowPlayingIndex returns to in resetState, which is the position insertTopNewsItem
     * gives an entry it inserts at the head of the list.
     */
    private static final int DEFAULT_INDEX = 0;
    /**
     * Share URL of the opened entry, or the "videolist" menu URL when the arguments give none;
     * passed as the content URL of every banner ad row and to the sticky ad request.
     */
    String sourceUrl = null;

    /**
     * Any "com.drarotor.itemsmodified" local broadcast triggers a deferred full refresh of the
     * list.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshAdapterDeferred();
        }
    };
    /**
     * Source mode, compared against "fromVideo", "fromProgram" and "fromShare"; onCreateView
     * switches it to "fromProgram" for anchored top news. loadPage dereferences it, so it must be
     * set before any page load.
     */
    private String from;
    /**
     * Id of the entry marked "Now Playing" while bindProgramList or bindVideoList runs; both call
     * equalsIgnoreCase on it, so it must be non-null there.
     */
    private String nowPlayingId;
    /**
     * Id last sent to TrackerHelper.trackView by rebuildVideoItems, so repeated rebuilds for the
     * same playing video report one view.
     */
    private String trackedVideoId;
    /**
     * Page counter of this instance. resetState and readArguments reset it.
     */
    public int currentPage;
    /**
     * Two spans on tablets and one on phones, set in bindViews; applySpanSizes installs the lookup
     * that decides which rows fill the full width.
     */
    private GridLayoutManager gridLayoutManager;
    private String sectionName;
    private TopNews topNews;
    private Video video;
    private ProgramPhotoListDetails programDetails;
    private VideoList videoList;
    /**
     * Flat row list handed to VideoDetailAdapter; the bind methods append to it and the rebuild
     * methods clear and refill it before posting a refresh.
     */
    private ArrayList<VideoDetailItem> items;
    /**
     * Set to true once currentPage >= totalPages - 1 after a page is merged; resetState clears it,
     * and the scroll listener and getHasMorePages read it.
     */
    private boolean hasMorePages = false;
    /**
     * True from the moment loadMore or loadNextPage asks for a page until a list callback or
     * releaseFailedPage clears it.
     */
    private boolean isLoading = false;
    private ProgramList programList;
    /**
     * Parsed from the pagination cap string of the latest list response; also returned as the
     * scroll listener's threshold.
     */
    private int totalPages;
    private String categoryName = "";
    private ArrayList<Video> videoItems;
    private LinearLayout footerLayout;
    private ArrayList<ProgramPhotoListDetails> programItems;
    /**
     * Set only by loadNextPage, so only pages the host asked for end with an onNextPageLoaded call
     * on HomeActivityRevamp.
     */
    private boolean pendingLoad = false;
    /**
     * Gate for the top-news path in onCreateView: a TopNews set through setTopNews is only loaded
     * when setActive(true) came first.
     */
    private boolean active;
    /**
     * Position of the playing entry in videoItems or programItems, not in items, whose ad and
     * header rows shift every position.
     */
    private int nowPlayingIndex;
    private RecyclerView videoRecyclerView;
    private VideoDetailAdapter adapter;
    private String videoId;
    /**
     * Page asked for first on the share path.
     */
    private int startPage = 0;

    /**
     * Ad unit ids (top, mid, bottom) read from AppPreferences; null or empty ids skip their ad
     * rows.
     */
    private VideoDetailAdsData adConfig;
    /**
     * One-based count of entries placed so far in the list being built; each build loop restarts
     * it at 1 and ad slots depend on multiples of 6.
     */
    private int itemCounter = 1;

    private View rootView;
    LinearLayout loadingProgress;

    /**
     * The caller's bundle becomes the fragment arguments, which readArguments parses when the view
     * is created.
     */
    public static VideoDetailFragment2 newInstance(Bundle bundle) {
        VideoDetailFragment2 frag = new VideoDetailFragment2();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Clears all paging state, copies the bundle fields, picks the playing entry and share URL for
     * the source mode, then lets dispatchSource build the first rows. Any exception, such as a
     * non-numeric pagination cap, is logged and the rest of the setup is dropped.
     */
    private void readArguments() {

        try {
            // Fresh state
            resetState();
            Bundle args = getArguments();
            if (args != null) {
                // Common data
                from = args.getString("from");
                categoryName = args.getString("categoryName");
                videoId = args.getString("videoId");
                // getInt yields 0 for a missing key, so a bundle without "currentPage" starts at
                // the first page.
                currentPage = args.getInt("currentPage");

                if (from != null) {
                    if (from.equalsIgnoreCase("fromVideo")) { // video
                        video = args.getParcelable("videos");
                        videoList = args.getParcelable("videoList");
                        if (videoList != null && videoList.getVideoListData() != null) {
                            sectionName = videoList.getVideoListData().getSubcategoryId();
                        }
                        if (video != null) {
                            nowPlayingId = video.getVideoId();
                            sourceUrl = video.getVSharedUrl();
                        }
                    } else if (from.equalsIgnoreCase("fromProgram")) { // program
                        programDetails = args.getParcelable("videos");
                        programList = args.getParcelable("programList");
                        if (programList != null) {
                            sectionName = programList.getData().getSubcategoryId();
                        }
                        if (programDetails != null) {
                            nowPlayingId = programDetails.getPId();
                            sourceUrl = programDetails.getPShareUrl();
                        }
                    } else if (from.equals("fromShare")) { // share
                        programDetails = args.getParcelable("sharedProgramData");
                        video = args.getParcelable("sharedVideoData");
                        sectionName = video != null ? video.getVSubcategoryId() : null;
                        // requireContext throws when the fragment is not attached, so the view is
                        // tracked only when isAdded is true.
                        if (isAdded() && video != null) {
                            TrackerHelper.trackView(
                                    requireContext(),
                                    video.getVSharedUrl(),
                                    video.getVideoTitle(),
                                    video.getVSubcategoryTitle(),
                                    video.getVideoCredit()
                            );
                        }
                    }
                    // Runs after the mode branch so videoList, programList, sectionName and
                    // nowPlayingId are already filled when it binds rows.
                    dispatchSource(from);
                }
                // Fallback used by ad rows and the sticky ad when the entry has no share URL.
                if (sourceUrl == null) {
                    sourceUrl = AppHelper.findMenuUrl("videolist");
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }

    /**
     * bindViews must run before readArguments because dispatchSource binds rows straight into
     * videoRecyclerView with gridLayoutManager.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate
                (R.layout.fragment_video_detail_items, container, false);
        bindViews(rootView);
        readArguments();

        // Top-news path: the list comes only from network callbacks, after a detail request
        // reveals the section id of the story's first video.
        if (active && topNews != null) {
            showProgress(loadingProgress);
            if(topNews.getNVideo() != null && !topNews.getNVideo().isEmpty()) {
                // Determine which API to call
                if (topNews.getNVideo().get(0).getPAnchorId() == null) {
                    TopNewsLoader.loadVideoDetail(topNews.getNId(), this);
                } else {
                    from = "fromProgram";
                    TopNewsLoader.loadProgramDetail(topNews.getNId(), this);
                }
            }
        }
        return rootView;
    }

    /**
     * Exposes the list to the base tab fragment.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return videoRecyclerView;
    }


    /**
     * Drops every list, adapter and paging flag so a reused instance starts from empty.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetState();
    }


    /**
     * The deferred refresh redraws rows that may have changed while paused; the sticky ad is only
     * requested while the fragment is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshAdapterDeferred();
        if (isVisible()) {
            refreshStickyAd(sourceUrl);
        }
    }

    /**
     * Looks up the list, footer, loading and sticky ad views; the span count is fixed here per
     * device class and not changed later.
     */
    private void bindViews(View root) {
        this.videoRecyclerView = root.findViewById(R.id.recycle_view);
        this.footerLayout = root.findViewById(R.id.footer_layout);
        this.loadingAnimation2 = root.findViewById(R.id.loadingAnimation2);

        if (AppHelper.isTabletScreen(getActivity())) {
            gridLayoutManager = new GridLayoutManager(this.getActivity(), 2);
        } else {
            gridLayoutManager = new GridLayoutManager(this.getActivity(), 1);
        }
        loadingProgress = root.findViewById(R.id.loadingProgress);

        adContainer4 = root.findViewById(R.id.stickyAdLinearLayout);
    }

    /**
     * For video and program sources the entries come from the list carried in the bundle; the
     * share source asks the network for the first page instead.
     */
    private void dispatchSource(String source) {

        if (source.equalsIgnoreCase("fromVideo")) {
            if (videoList != null) {
                if (videoList.getVideoListData() != null) {
                    videoItems = videoList.getVideoListData().getVideo();
                    // Integer.parseInt throws NumberFormatException on a non-numeric cap, which
                    // readArguments catches and logs.
                    totalPages = Integer.parseInt(videoList.getVideoListData().getVideoPaginationCap());
                    if (currentPage >= totalPages - 1)
                        hasMorePages = true;
                    bindVideoList(videoItems);
                }
            }

        } else if (source.equalsIgnoreCase("fromProgram")) {
            if (programList != null) {
                if (programList.getData() != null) {
                    programItems = programList.getData().getProgram();
                    totalPages = Integer.parseInt(programList.getData().getProgramPaginationCap());
                    // Example: a cap of 3 with currentPage 2 gives 2 >= 2, so hasMorePages becomes
                    // true.
                    if (currentPage >= totalPages - 1) {
                        hasMorePages = true;
                    }
                    if (programItems != null)
                        bindProgramList(programItems);
                }
            }
        } else if (source.equals("fromShare")) {
            // The response to this request goes through onVideoListLoaded, whose first-load branch
            // builds the rows and the adapter when none exists.
            loadPage(startPage);
            if (videoList != null) {
                totalPages = Integer.parseInt(videoList.getVideoListData().getVideoPaginationCap());
                if (currentPage >= totalPages - 1)
                    hasMorePages = true;
                bindSingleVideo();
            }
        }
    }

    /**
     * Row order is user detail, player, optional web view widget, optional top banner ad, see-more
     * row, then one row per program with ad rows between them. The adapter, layout manager, span
     * lookup and scroll listener are attached at the end.
     */
    private void bindProgramList(List<ProgramPhotoListDetails> programs) {

        // Open Program
        VideoDetailItem openItem = new VideoDetailItem();
        openItem.program = programDetails;
        openItem.type = VideoDetailViewHolderFactory.ViewType.USER_DETAIL;
        openItem.setSubtitle(sectionName);
        items.add(openItem);

        // Program Player
        VideoDetailItem playerItem = new VideoDetailItem();
        playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
        playerItem.setProgram(programDetails);
        playerItem.setSubtitle(sectionName);
        items.add(playerItem);

        VideoDetailItem webView = findWebViewConfig();
        if (webView != null) {
            items.add(webView);
        }

        adConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoDetailAdsConfig();
        if (adConfig != null && adConfig.getTopId() != null && !adConfig.getTopId().isEmpty()) {
            VideoDetailItem item = new VideoDetailItem();
            item.setSubtitle(sectionName);
            item.setContentUrl(sourceUrl);
            item.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
            item.setAdUnitId(adConfig.getTopId());
            items.add(item);
        }
        VideoDetailItem horizontal = new VideoDetailItem();
        horizontal.type = VideoDetailViewHolderFactory.ViewType.SEE_MORE;
        horizontal.setProgram(programDetails);
        // dispatchSource calls this method only after checking programList.getData(), so the
        // subcategory title lookup has data.
        horizontal.setCategory(programList.getData().getSubcategoryTitle());
        items.add(horizontal);

        itemCounter = 1;
        int videoIndex = 0;
        for (ProgramPhotoListDetails detail : programs) {

            VideoDetailItem item = new VideoDetailItem();

            // Every sixth program row has an ad slot before it
            if (itemCounter % 6 == 0 && itemCounter != 0) {

                // itemCounter starts at 1, so ad slots fall at counters 6, 12, 18 and so on. Only
                // counter 6 gives 6 / 6 == 1 and takes the mid unit; every later slot takes the
                // bottom unit. With 14 entries there is a mid ad at counter 6 and a bottom ad at
                // counter 12, each before the row of the entry at that counter.
                if (itemCounter / 6 == 1) {
                    if (adConfig != null
                            && adConfig.getMidId() != null
                            && !adConfig.getMidId().isEmpty()) {

                        VideoDetailItem midItem = new VideoDetailItem();
                        midItem.setSubtitle(sectionName);
                        midItem.setContentUrl(sourceUrl);
                        midItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        midItem.setAdUnitId(adConfig.getMidId());

                        items.add(midItem);
                    }

                } else {
                    if (adConfig != null
                            && adConfig.getBottomId() != null
                            && !adConfig.getBottomId().isEmpty()) {

                        VideoDetailItem bottomItem = new VideoDetailItem();
                        bottomItem.setSubtitle(sectionName);
                        bottomItem.setContentUrl(sourceUrl);
                        bottomItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        bottomItem.setAdUnitId(adConfig.getBottomId());

                        items.add(bottomItem);
                    }
                }
            }
            // On tablets, rows at even videoIndex get type 4 and rows at odd videoIndex get
            // type 5. An ad slot does not advance videoIndex, so the row after the ad at counter
            // 6, at index 5, gets type 5.
            if (AppHelper.isTabletScreen(getActivity())) {
                if (videoIndex % 2 == 1) {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_LAST_ITEM;
                } else {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_ITEM;
                }
            } else {
                item.type = VideoDetailViewHolderFactory.ViewType.PROGRAM_LIST;
            }
            item.setProgram(detail);
            item.setSubtitle(sectionName);

            // Ids are matched ignoring case; when several entries match, the last one sets
            // nowPlayingIndex.
            if (nowPlayingId.equalsIgnoreCase(detail.getPId())) {
                item.setPlayStatus("Now Playing");
                this.nowPlayingIndex = videoIndex;
            }

            items.add(item);
            // videoIndex advances once per entry, so it stays a position in the source list.
            // nowPlayingIndex is later used to fetch the playing entry from programItems and must
            // match those positions.
            videoIndex++;
            itemCounter++;
        }


        // The adapter is built over items after every row is in place.
        adapter = new VideoDetailAdapter(this.getActivity(), items, categoryName);

        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.setAdapter(adapter);
        // On tablets positions 0 to 2 fill the full width and later positions take one column
        // each.
        applySpanSizes(2);
        addScrollListener(gridLayoutManager);
    }

    /**
     * Keywords for the sticky ad: category, category plus "_Videogallery", the top news id when a
     * story is set or else the bundle videoId, and "VideoPage". A null categoryName becomes
     * "null_Videogallery" through string concatenation.
     */
    private List<String> buildAdKeywords() {
        try {
            if (topNews != null && topNews.getNId() != null) {
                return Arrays.asList(
                        categoryName,
                        categoryName + "_Videogallery",
                        topNews.getNId(),
                        "VideoPage");
            } else {
                return Arrays.asList(
                        categoryName,
                        categoryName + "_Videogallery",
                        videoId,
                        "VideoPage");
            }
        } catch (Exception ignored) {

        }
        // Reached only when building the list throws.
        return null;
    }

    /**
     * Same row layout as the program list except there is no user detail header, so on tablets
     * only positions 0 and 1 take the full width.
     */
    private void bindVideoList(ArrayList<Video> videoList) {

        // Video Player
        VideoDetailItem playerItem = new VideoDetailItem();
        playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
        playerItem.setVideo(video);
        playerItem.setSubtitle(sectionName);
        items.add(playerItem);

        VideoDetailItem webView = findWebViewConfig();
        if (webView != null) {
            items.add(webView);
        }

        adConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoDetailAdsConfig();
        if (adConfig != null && adConfig.getTopId() != null && !adConfig.getTopId().isEmpty()) {
            VideoDetailItem item = new VideoDetailItem();
            item.setSubtitle(sectionName);
            item.setContentUrl(sourceUrl);
            item.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
            item.setAdUnitId(adConfig.getTopId());
            items.add(item);
        }

        VideoDetailItem horizontal = new VideoDetailItem();
        horizontal.type = VideoDetailViewHolderFactory.ViewType.SEE_MORE;
        horizontal.setVideo(video);
        // The parameter shadows the field, so this.videoList is the whole response and supplies
        // the subcategory title.
        horizontal.setCategory(this.videoList.getVideoListData().getSubcategoryTitle());
        items.add(horizontal);

        itemCounter = 1;
        int videoIndex = 0;
        // Ad slots follow the program rule: before the entries at counters 6, 12, 18 and so on,
        // with the mid unit at 6 and the bottom unit at every later slot.
        for (Video v : videoList) {

            VideoDetailItem item = new VideoDetailItem();

            // Same slot rule as the program list: ads before the rows at counters 6, 12, 18 and
            // so on, with the mid unit only at counter 6.
            if (itemCounter % 6 == 0 && itemCounter != 0) {

                if (itemCounter / 6 == 1) {
                    if (adConfig != null
                            && adConfig.getMidId() != null
                            && !adConfig.getMidId().isEmpty()) {

                        VideoDetailItem midItem = new VideoDetailItem();
                        midItem.setSubtitle(sectionName);
                        midItem.setContentUrl(sourceUrl);
                        midItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        midItem.setAdUnitId(adConfig.getMidId());

                        items.add(midItem);
                    }

                } else {
                    if (adConfig != null
                            && adConfig.getBottomId() != null
                            && !adConfig.getBottomId().isEmpty()) {

                        VideoDetailItem bottomItem = new VideoDetailItem();
                        bottomItem.setSubtitle(sectionName);
                        bottomItem.setContentUrl(sourceUrl);
                        bottomItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        bottomItem.setAdUnitId(adConfig.getBottomId());

                        items.add(bottomItem);
                    }
                }

            }
            // Regular video rows

            if (AppHelper.isTabletScreen(getActivity())) {
                if (videoIndex % 2 == 1) {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_LAST_ITEM;
                } else {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_ITEM;
                }
            } else {
                item.type = VideoDetailViewHolderFactory.ViewType.PROGRAM_LIST;
            }
            item.setVideo(v);
            item.setSubtitle(sectionName);

            if (nowPlayingId.equalsIgnoreCase(v.getVideoId())) {
                item.setPlayStatus("Now Playing");
                this.nowPlayingIndex = videoIndex;
            }

            items.add(item);
            // Advanced once per entry, so nowPlayingIndex stays a valid index into videoItems.
            videoIndex++;
            itemCounter++;
        }

        adapter = new VideoDetailAdapter(this.getActivity(), items, this.categoryName);

        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.setAdapter(adapter);
        applySpanSizes(1);
        addScrollListener(gridLayoutManager);
    }

    /**
     * Builds only header rows for one shared entry: a video wins over a program when both are set,
     * and the subtitle is the entry id, not the section. With neither set, the adapter is made
     * over whatever items already holds.
     */
    private void bindSingleVideo() {

        if (video != null) {

            VideoDetailItem openItem = new VideoDetailItem();
            openItem.program = programDetails;
            openItem.type = VideoDetailViewHolderFactory.ViewType.USER_DETAIL;
            openItem.setSubtitle(video.getVideoId());
            openItem.setVideo(video);
            items.add(openItem);

            VideoDetailItem playerItem = new VideoDetailItem();
            playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
            playerItem.setVideo(video);
            playerItem.setSubtitle(video.getVideoId());
            items.add(playerItem);

            VideoDetailItem webView = findWebViewConfig();
            if (webView != null) {
                items.add(webView);
            }

        } else if (programDetails != null) {

            VideoDetailItem openItem = new VideoDetailItem();
            openItem.program = programDetails;
            openItem.type = VideoDetailViewHolderFactory.ViewType.USER_DETAIL;
            openItem.setSubtitle(programDetails.getPId());
            items.add(openItem);

            VideoDetailItem playerItem = new VideoDetailItem();
            playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
            playerItem.setProgram(programDetails);
            playerItem.setSubtitle(programDetails.getPId());
            items.add(playerItem);

            VideoDetailItem webView = findWebViewConfig();
            if (webView != null) {
                items.add(webView);
            }
        }

        adapter = new VideoDetailAdapter(this.getActivity(), items, categoryName);

        videoRecyclerView.setLayoutManager(gridLayoutManager);
        videoRecyclerView.setAdapter(adapter);
        applySpanSizes(2);

        addScrollListener(gridLayoutManager);
    }

    /**
     * loadMore does nothing when offline; otherwise it marks a request in flight and advances
     * currentPage before the call, and the error callbacks step the page back through
     * releaseFailedPage.
     */
    private void addScrollListener(LinearLayoutManager lm) {
        videoRecyclerView.addOnScrollListener(new EndlessScrollListener(lm) {

            @Override
            public int getThreshold() {
                return totalPages;
            }

            @Override
            public boolean isLoading() {
                return hasMorePages;
            }

            @Override
            public boolean isLastPage() {
                return isLoading;
            }

            @Override
            protected void loadMore() {
                if (NetworkUtils.isNetworkAvailable(getContext())){
                    isLoading = true;
                    currentPage++;
                    loadPage(currentPage);
                }

            }
        });
    }

    /**
     * Positions above n take one column on tablets and every other position fills the full span
     * count. Example on a tablet with n = 1: positions 0 and 1 use both columns and position 2
     * onward one each; on phones the span count is 1, so every row gets 1.
     */
    private void applySpanSizes(int n) {
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                int columns = gridLayoutManager.getSpanCount();

                // On tablets, rows after the header items take one column each
                if (AppHelper.isTabletScreen(getActivity()) && i > n)
                    return 1;
                else
                    return columns;
            }
        });
    }

    /**
     * Posts the notify to the Handler of the current thread's Looper so it runs after the current
     * work ends. A refresh that lands while RecyclerView computes a layout is skipped, since
     * notifying then throws IllegalStateException, and it is not retried.
     */
    private void refreshAdapterDeferred() {

        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (videoRecyclerView != null
                        && adapter != null
                        && !videoRecyclerView.isComputingLayout()) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns a web view row for the last widget whose type label is "webview" and whose detail
     * position is "0", or null when there is no master config or no such widget. Each call builds
     * a new item.
     */
    private VideoDetailItem findWebViewConfig() {

        MasterConfigData config =
                AppPreferences.getInstance(DraroTorApplication.getInstance())
                        .getMasterConfig();

        if (config == null) return null;

        List<NWidgetMasterCOnfig> nWidgetMasterCOnfigs = config.getNWidgets();
        VideoDetailItem webViewAt0 = null;

        if (!nWidgetMasterCOnfigs.isEmpty()) {
            for (NWidgetMasterCOnfig w : nWidgetMasterCOnfigs) {
                if (Objects.equals(w.getTypeLabel(), "webview") && Objects.equals(w.getVideoDetailPosition(), "0")) {
                    webViewAt0 = new VideoDetailItem();
                    webViewAt0.type = VideoDetailViewHolderFactory.ViewType.WEB_VIEW;
                    webViewAt0.setWidgetConfig(w);
                }
            }
        }
        return webViewAt0;
    }

    /**
     * The top-news, weather and blog callbacks are not used by this screen and are left empty.
     */
    @Override
    public void onTopNewsLoaded(TopNewsApiResponse response) {

    }

    @Override
    public void onTopNewsError(ApiError error) {

    }

    /**
     * Only the first video counts: its subcategory becomes the section and the list request for
     * the current page is answered in onVideoListLoaded.
     */
    @Override
    public void onVideoDetailLoaded(VideoDetailResponse response) {
        if(response!=null){
            if(response.getData()!=null && !response.getData().isEmpty()){
                Video video=response.getData().get(0);
                sectionName = video.getVSubcategoryId();
                VideoListLoader.loadVideos(this,sectionName,currentPage);
            }
        }
    }

    @Override
    public void onBlogError(ApiError error) {

    }

    /**
     * Empty or missing program data stops here; otherwise the first program's subcategory becomes
     * the section and the list answer comes back in onProgramsLoaded.
     */
    @Override
    public void onProgramDetailLoaded(ProgramDetailResponse response) {

        if (response == null || response.getProgram() == null || response.getProgram().isEmpty()) {
            return;
        }
        ProgramPhotoListDetails details = response.getProgram().get(0);
        this.sectionName = details.getPSubcategoryId();
        ProgramListFetcher.fetchPrograms(this,this.sectionName,currentPage);
    }

    @Override
    public void onProgramDetailError(ApiError error) {

    }

    /**
     * Returns the field itself, so the caller sees later pages and inserted entries.
     */
    public List<Video> getVideoItems() {
        return videoItems;
    }

    public List<ProgramPhotoListDetails> getProgramItems() {
        return programItems;
    }

    public TopNews getTopNews() {
        return topNews;
    }

    public void setTopNews(TopNews topNews) {
        this.topNews = topNews;
    }

    /**
     * Returns the flag set by the last-page comparison in the list callbacks.
     */
    public boolean getHasMorePages() {
        return hasMorePages;
    }

    /**
     * Makes sure the playing entry is in the merged list. It looks for the first top-news video
     * id, or else the bundle video id, in videoItems or else programItems; a match sets
     * nowPlayingIndex to its last position. With no match the entry is copied into a new list item
     * inserted at index 0, and nowPlayingIndex is left as is, which after resetState is 0, the
     * inserted item.
     */
    private void insertTopNewsItem() {

        try {
            String videoTopNewId = null;
            boolean videoFound = false;
            if (topNews != null) {

                // An empty video list on the story throws here; the exception is logged below and
                // nothing is inserted.
                videoTopNewId = topNews.getNVideo().get(0).getNvId();

                if (videoItems != null) {

                    for (int i = 0; i < videoItems.size(); i++) {
                        if (videoItems.get(i).getVideoId().equals(videoTopNewId)) {
                            videoFound = true;
                            nowPlayingIndex = i;
                        }
                    }

                } else if (programItems != null) {
                    for (int i = 0; i < programItems.size(); i++) {
                        if (programItems.get(i).getPId().equals(videoTopNewId)) {
                            videoFound = true;
                            nowPlayingIndex = i;
                        }
                    }
                }

                if (!videoFound) {
                    // Topic video type from the top news model, distinct from the list Video type
                    // imported above.
                    com.drarotor.vo.topnews.Video topNewsVideo = topNews.getNVideo().get(0);
                    if (videoItems != null) {

                        Video firstVideo = new Video();
                        firstVideo.setVideoId(topNewsVideo.getNvId());
                        firstVideo.setVideoTitle(topNewsVideo.getNvTitle());
                        firstVideo.setVideoCredit(topNewsVideo.getNvCredit());
                        firstVideo.setVideoByline(topNewsVideo.getNvByline());
                        firstVideo.setVideoShortDesc(topNewsVideo.getNvShortDesc());
                        firstVideo.setVSmallImage(topNewsVideo.getNvSmallImage());
                        firstVideo.setVLargeImage(topNewsVideo.getNvLargeImage());
                        firstVideo.setVIsDefaultPlayer(topNewsVideo.getNvIsJwplayer());
                        firstVideo.setVUrl(topNewsVideo.getNvUrl());
                        firstVideo.setVDownloadUrl(topNewsVideo.getNvDownloadUrl());
                        firstVideo.setVViewCount(topNewsVideo.getNvViewCount());
                        firstVideo.setVCommentCount(topNewsVideo.getNvCommentCount());
                        firstVideo.setVSharedUrl(topNewsVideo.getNvShareUrl());
                        firstVideo.setPAnchorId(topNewsVideo.getPAnchorId());
                        // Update time and category come from the story itself rather than from its
                        // video.
                        firstVideo.setVUpdatedDatetime(topNews.getNUpdatedDatetime());
                        firstVideo.setVDuration(topNewsVideo.getNvDuration());
                        firstVideo.setVShowAd(topNewsVideo.getNvShowAd());
                        firstVideo.setVRatio(topNewsVideo.getNvRatio());
                        firstVideo.setVSubcategoryId(topNews.getNPcategoryId());
                        firstVideo.setVSubcategoryTitle(topNews.getNPcategoryName());

                        videoItems.add(0, firstVideo);

                    } else if (programItems != null) {
                        ProgramPhotoListDetails firstProgram = new ProgramPhotoListDetails();
                        firstProgram.setPId(topNewsVideo.getNvId());
                        firstProgram.setPTitle(topNewsVideo.getNvTitle());
                        firstProgram.setPCredit(topNewsVideo.getNvCredit());
                        firstProgram.setPByline(topNewsVideo.getNvByline());
                        firstProgram.setPShortDesc(topNewsVideo.getNvShortDesc());
                        firstProgram.setPSmallImage(topNewsVideo.getNvSmallImage());
                        firstProgram.setPLargeImage(topNewsVideo.getNvLargeImage());
                        firstProgram.setPIsDefaultPlayer(topNewsVideo.getNvIsJwplayer());
                        firstProgram.setPUrl(topNewsVideo.getNvUrl());
                        firstProgram.setPDownloadUrl(topNewsVideo.getNvDownloadUrl());
                        firstProgram.setPViewCount(topNewsVideo.getNvViewCount());
                        firstProgram.setPCommentCount(topNewsVideo.getNvCommentCount());
                        firstProgram.setPShareUrl(topNewsVideo.getNvShareUrl());
                        firstProgram.setPAnchorId(topNewsVideo.getPAnchorId());
                        firstProgram.setPUpdatedDatetime(topNews.getNUpdatedDatetime());
                        firstProgram.setPDuration(topNewsVideo.getNvDuration());
                        // These two setters overwrite the comment and view counts copied a few
                        // lines up, so the inserted program always shows "0" for both.
                        firstProgram.setPCommentCount("0");
                        firstProgram.setPShowAd(topNewsVideo.getNvShowAd());
                        firstProgram.setPViewCount("0");
                        firstProgram.setPRatio(topNewsVideo.getNvRatio());
                        firstProgram.setPSubcategoryId(topNews.getNPcategoryId());
                        firstProgram.setPSubcategoryTitle(topNews.getNPcategoryName());
                        programItems.add(0, firstProgram);
                    }
                }
            } else if (video != null) {
                String videoId = video.getVideoId();
                boolean playingVideoFound = false;
                if (videoItems != null) {
                    for (int i = 0; i < videoItems.size(); i++) {
                        if (videoItems.get(i).getVideoId().equals(videoId)) {
                            playingVideoFound = true;
                            nowPlayingIndex = i;
                        }
                    }
                } else if (programItems != null) {
                    for (int i = 0; i < programItems.size(); i++) {
                        if (programItems.get(i).getPId().equals(videoId)) {
                            playingVideoFound = true;
                            nowPlayingIndex = i;
                        }
                    }
                }

                if (!playingVideoFound) {
                    if (videoItems != null) {

                        Video firstVideo = new Video();
                        firstVideo.setVideoId(video.getVideoId() != null ? video.getVideoId() : "");
                        firstVideo.setVideoTitle(video.getVideoTitle() != null ? video.getVideoTitle() : "");
                        firstVideo.setVideoCredit(video.getVideoCredit() != null ? video.getVideoCredit() : "");
                        firstVideo.setVideoByline(video.getVideoByline() != null ? video.getVideoByline() : "");
                        firstVideo.setVideoShortDesc(video.getVideoShortDesc() != null ? video.getVideoShortDesc() : "");
                        firstVideo.setVSmallImage(video.getVSmallImage() != null ? video.getVSmallImage() : "");
                        firstVideo.setVLargeImage(video.getVLargeImage() != null ? video.getVLargeImage() : "");
                        firstVideo.setVIsDefaultPlayer(video.getVIsDefaultPlayer() != null ? video.getVIsDefaultPlayer() : "");
                        firstVideo.setVUrl(video.getVUrl() != null ? video.getVUrl() : "");
                        firstVideo.setVDownloadUrl(video.getVDownloadUrl() != null ? video.getVDownloadUrl() : "");
                        firstVideo.setVViewCount(video.getVViewCount() != null ? video.getVViewCount() : "");
                        firstVideo.setVCommentCount(video.getVCommentCount() != null ? video.getVCommentCount() : "");
                        firstVideo.setVSharedUrl(video.getVSharedUrl() != null ? video.getVSharedUrl() : "");
                        firstVideo.setPAnchorId(video.getPAnchorId() != null ? video.getPAnchorId() : "");
                        firstVideo.setVUpdatedDatetime(video.getVUpdatedDatetime() != null ? video.getVUpdatedDatetime() : "");
                        firstVideo.setVDuration(video.getVDuration() != null ? video.getVDuration() : "");
                        firstVideo.setVShowAd(video.getVShowAd() != null ? video.getVShowAd() : "");
                        firstVideo.setVRatio(video.getVRatio() != null ? video.getVRatio() : "");
                        firstVideo.setVSubcategoryId(video.getVSubcategoryId() != null ? video.getVSubcategoryId() : "");
                        firstVideo.setVSubcategoryTitle(video.getVSubcategoryTitle() != null ? video.getVSubcategoryTitle() : "");
                        videoItems.add(0, firstVideo);

                    } else if (programItems != null) {

                        ProgramPhotoListDetails firstProgram = new ProgramPhotoListDetails();
                        firstProgram.setPId(video.getVideoId() != null ? video.getVideoId() : "");
                        firstProgram.setPTitle(video.getVideoTitle() != null ? video.getVideoTitle() : "");
                        firstProgram.setPCredit(video.getVideoCredit() != null ? video.getVideoCredit() : "");
                        firstProgram.setPByline(video.getVideoByline() != null ? video.getVideoByline() : "");
                        firstProgram.setPShortDesc(video.getVideoShortDesc() != null ? video.getVideoShortDesc() : "");
                        firstProgram.setPSmallImage(video.getVSmallImage() != null ? video.getVSmallImage() : "");
                        firstProgram.setPLargeImage(video.getVLargeImage() != null ? video.getVLargeImage() : "");
                        firstProgram.setPIsDefaultPlayer(video.getVIsDefaultPlayer() != null ? video.getVIsDefaultPlayer() : "");
                        firstProgram.setPUrl(video.getVUrl() != null ? video.getVUrl() : "");
                        firstProgram.setPDownloadUrl(video.getVDownloadUrl() != null ? video.getVDownloadUrl() : "");
                        firstProgram.setPViewCount(video.getVViewCount() != null ? video.getVViewCount() : "");
                        firstProgram.setPCommentCount(video.getVCommentCount() != null ? video.getVCommentCount() : "");
                        firstProgram.setPShareUrl(video.getVSharedUrl() != null ? video.getVSharedUrl() : "");
                        firstProgram.setPAnchorId(video.getPAnchorId() != null ? video.getPAnchorId() : "");
                        firstProgram.setPUpdatedDatetime(video.getVUpdatedDatetime() != null ? video.getVUpdatedDatetime() : "");
                        firstProgram.setPDuration(video.getVDuration() != null ? video.getVDuration() : "");
                        firstProgram.setPShowAd(video.getVShowAd() != null ? video.getVShowAd() : "");
                        firstProgram.setPRatio(video.getVRatio() != null ? video.getVRatio() : "");
                        firstProgram.setPSubcategoryId(video.getVSubcategoryId() != null ? video.getVSubcategoryId() : "");
                        firstProgram.setPSubcategoryTitle(video.getVSubcategoryTitle() != null ? video.getVSubcategoryTitle() : "");
                        programItems.add(0, firstProgram);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }


    /**
     * Must be set before the view is created to let onCreateView start the top-news requests.
     */
    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isActive() {
        return active;
    }

    /**
     * Index into videoItems or programItems, matching whichever list the current mode fills.
     */
    public int getNowPlayingIndex() {
        return nowPlayingIndex;
    }

    public String getNowPlayingId() {
        return nowPlayingId;
    }

    /**
     * Refresh the Video list for new page
     *
     * @param response videoListData for new page
     */
    @Override
    public void onVideoListLoaded(VideoList response) {

        Log.v("--video","Success");
        // Responses that arrive while the fragment is detached or has no view are dropped
        // without touching the list.
        if (!isAdded() || getView() == null) {
            return;
        }
        // Hides the footer and spinner before the status check, so a rejected response still
        // clears them.
        footerLayout.setVisibility(View.GONE);
        hideProgress(loadingProgress);

        // A page is merged only with status code 1 and a non-null video array; any other answer
        // leaves the lists untouched.
        if (response != null && response.getVideoListData() != null
                && response.getStatusCode() == 1
                && response.getVideoListData().getVideo() != null) {

            this.videoList = response;

            if (this.videoItems == null) {
                this.videoItems = new ArrayList<>();
            }

            // Initial Load
            if (this.adapter == null) {

                this.videoItems.addAll(response.getVideoListData().getVideo());
                // Runs before the rebuild so nowPlayingIndex points at the playing entry, inserted
                // at the head when the page lacked it.
                insertTopNewsItem();

                try {
                    // On this first call rebuildVideoItems creates the adapter attached below; if
                    // the index lookup throws, the rebuild is skipped and the adapter stays null.
                    rebuildVideoItems(
                            this.videoItems.get(this.nowPlayingIndex)
                    );
                } catch (Exception e) {
                    // defensive (index safety)
                }

                videoRecyclerView.setLayoutManager(this.gridLayoutManager);
                videoRecyclerView.setAdapter(this.adapter);
                applySpanSizes(1);
                addScrollListener(this.gridLayoutManager);

                this.totalPages = Integer.valueOf(
                        response.getVideoListData().getVideoPaginationCap()
                );

            }else {

                // Later pages are appended and every row is rebuilt, keeping the same playing
                // entry, since ad slots depend on the running entry count.
                this.videoItems.addAll(response.getVideoListData().getVideo());

                try {
                    rebuildVideoItems(
                            this.videoItems.get(this.nowPlayingIndex)
                    );
                } catch (Exception ignored) {
                }

                if (this.currentPage >= this.totalPages - 1) {
                    this.hasMorePages = true;
                }

                // Only a page requested through loadNextPage reports to the host, and only while
                // the fragment is on screen; the cast requires the host to be HomeActivityRevamp.
                if (this.pendingLoad && isAdded() && isVisible() && !isHidden() && getUserVisibleHint()) {
                    ((HomeActivityRevamp) requireActivity()).onNextPageLoaded("fromVideo");
                }
            }
        }

        // Cleared whether or not the page was accepted, letting the next scroll request another.
        this.isLoading = false;
    }

    /**
     * A failed page load clears isLoading and steps currentPage back, so scrolling asks for that
     * page again.
     */
    private void releaseFailedPage() {
        if (isLoading) {
            isLoading = false;
            // The guard keeps the page from going below zero. Example: a failed request for page 3
            // leaves currentPage at 2, so the next loadMore asks for page 3 again.
            if (currentPage > 0) {
                currentPage--;
            }
        }
    }

    /**
     * The page state is rolled back before the visibility check, so a hidden fragment can still
     * retry; the dialog only shows while it is visible.
     */
    @Override
    public void onVideoListError(ApiError error) {

        releaseFailedPage();
        if (!isAdded() || !isVisible()) {
            return;
        }
        hideProgress(loadingProgress);
        if (footerLayout.getVisibility() == View.VISIBLE) {
            footerLayout.setVisibility(View.GONE);
        }
        DialogUtils.showErrorDialog(error, getContext());
    }

    /**
     * Refresh Program list
     *
     * @param response response
     */
    @Override
    public void onProgramsLoaded(ProgramList response) {
        if(isAdded() && getView() != null) {
            // Cleared up front here, before the status check, so any answer while attached ends
            // the in-flight request.
            this.isLoading = false;
            hideProgress(loadingProgress);
            footerLayout.setVisibility(View.GONE);

            if (response.getStatusCode() == 1) {
                if (response.getData() != null && response.getData().getProgram() != null) {
                    this.programList = response;
                    if (this.programItems == null || this.adapter == null) {
                        this.programItems = new ArrayList<>();
                        this.programItems.addAll(response.getData().getProgram());
                        insertTopNewsItem();

                        adapter = new VideoDetailAdapter(this.getActivity(), items, categoryName);
                        videoRecyclerView.setLayoutManager(this.gridLayoutManager);
                        videoRecyclerView.setAdapter(this.adapter);
                        applySpanSizes(2);
                        addScrollListener(this.gridLayoutManager);
                        // Parsed before the last-page check below so the first page compares
                        // against the new cap.
                        totalPages = Integer.valueOf(response.getData().getProgramPaginationCap());
                        rebuildProgramItems(this.programItems.get(this.nowPlayingIndex));
                    } else {
                        this.programItems.addAll(response.getData().getProgram());
                        rebuildProgramItems(this.programItems.get(this.nowPlayingIndex));
                    }
                    if (this.currentPage >= totalPages - 1) {
                        hasMorePages = true;
                    }

                    // Set only by loadNextPage; tells the host activity the requested program page
                    // has arrived.
                    if(pendingLoad) {
                        ((HomeActivityRevamp) getActivity()).onNextPageLoaded("fromProgram");
                    }
                }
            }
        }
    }

    /**
     * Error path for program list requests; same rollback and dialog as onVideoListError.
     */
    @Override
    public void onError(ApiError error) {

        releaseFailedPage();
        if(!isAdded() || !isVisible()){
            return;
        }
        hideProgress(loadingProgress);
        if(footerLayout.getVisibility() == View.VISIBLE){
            footerLayout.setVisibility(View.GONE);
        }
        DialogUtils.showErrorDialog(error,getContext());
    }

    @Override
    public void onWeatherLoaded(WeatherResponse response) {

    }

    @Override
    public void onBlogLoaded(BlogBase response) {

    }

    /**
     * Clears mode, paging, lists and adapter; sourceUrl, categoryName, videoId, totalPages,
     * isLoading, trackedVideoId, topNews and adConfig keep their values.
     */
    public void resetState() {
        from = null;
        currentPage = 0;
        video = null;
        videoList = null;
        sectionName = null;
        nowPlayingId = null;
        videoItems = null;
        items = null;
        // The bind methods append to items without clearing it, so they need this empty list.
        items = new ArrayList<>();
        adapter = null;

        programDetails = null;
        programList = null;
        programItems = null;

        hasMorePages = false;
        pendingLoad = false;
        // Pointing at the head again means an entry that insertTopNewsItem adds at index 0 becomes
        // the playing one.
        nowPlayingIndex = DEFAULT_INDEX;
    }

    public String getSectionName() {
        return sectionName;
    }

    /**
     * Page request made from outside the fragment; pendingLoad makes the list callback report back
     * through onNextPageLoaded. The page is advanced before the call and a failure steps it back.
     */
    public void loadNextPage() {
        this.pendingLoad = true;
        isLoading = true;
        currentPage++;
        loadPage(this.currentPage);
    }

    /**
     * Registered only between start and stop, so broadcasts while stopped are not received;
     * onResume refreshes the list anyway.
     */
    @Override
    public void onStart() {
        super.onStart();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(itemsModifiedReceiver);
    }
    /**
     * Shows the footer spinner, which both success callbacks hide. Every mode other than
     * "fromProgram", including "fromShare", asks for videos.
     */
    private void loadPage(int page) {
        this.footerLayout.setVisibility(View.VISIBLE);
        if (from.equalsIgnoreCase("fromVideo")) {
            VideoListLoader.loadVideos(this, sectionName, page);
        } else if (from.equalsIgnoreCase("fromProgram")) {
            ProgramListFetcher.fetchPrograms(this, sectionName, page);
        } else {
            VideoListLoader.loadVideos(this, sectionName, page);
        }
    }

    public void setNowPlayingId(String nowPlayingId) {
        this.nowPlayingId = nowPlayingId;
    }

    /**
     * Sticky ads are only requested on phones; tablets keep the container as it is.
     */
    public void refreshStickyAd(String sourceUrl) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            requestArticleBannerAd(sourceUrl);
        }
    }

    /**
     * When visibleToUser is set the ad request is handed to the activity; otherwise the inline
     * container is hidden, its old ad views are destroyed and removed, and a new ad view is added.
     * The container stays hidden until the ad loads and is hidden again on failure or when no view
     * is returned.
     */
    @Override
    public void requestArticleBannerAd(String sourceUrl) {
        try {
            // Always reset padding first
            resetRecyclerPadding();

            if (visibleToUser) {
                forwardAdToActivity(true, sourceUrl,buildAdKeywords());
            } else {
                // Show sticky ad inline for this fragment
                if (adContainer4 != null) {
                    adContainer4.setVisibility(View.GONE);
                    BaseAdFragmentKt.destroyAdViews(adContainer4, null);
                    adContainer4.removeAllViews();

                    if (getActivity() != null && isAdded()) {
                        AdManagerAdView adView = requestStickyAd(getActivity(), true, sourceUrl, buildAdKeywords());

                        if (adView != null) {
                            adContainer4.addView(adView);
                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    AppLogger.logErrorTagged("STICKY", "HomeHorizontalTabBaseFragment onAdFailedToLoad: " + adError);

                                    // Hide sticky ad on failure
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
                                    // Margins and the padding below are raw pixel values, as
                                    // setMargins and setPadding take pixels.
                                    params.setMargins(5, 5, 5, 5);

                                    if (adContainer4 != null) {
                                        adContainer4.setVisibility(View.VISIBLE);

                                        // Adjust recycler padding after showing ad
                                        adjustRecyclerPadding();

                                        // Show divider only when ad loads
                                        if (adDivider != null) {
                                            adDivider.setVisibility(View.VISIBLE);
                                        }
                                        if (videoRecyclerView != null) {
                                            // Leaves 110 pixels below the last row while the
                                            // sticky ad is showing.
                                            videoRecyclerView.setPadding(0, 0, 0, 110);
                                        }
                                    }
                                }
                            });
                        } else {
                            // Hide on null adView
                            adContainer4.setVisibility(View.GONE);
                            if (adDivider != null) adDivider.setVisibility(View.GONE);
                            resetRecyclerPadding();
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }

    /**
     * Clears items and rebuilds the program rows from all of programItems with the given program
     * marked as playing. It posts a refresh instead of creating an adapter, so the caller must
     * have set the adapter already.
     */
    public void rebuildProgramItems(ProgramPhotoListDetails details) {

        this.items.clear();

        // Open Program
        VideoDetailItem openItem = new VideoDetailItem();
        openItem.program = details;
        openItem.type = VideoDetailViewHolderFactory.ViewType.USER_DETAIL;
        openItem.setSubtitle(sectionName);
        items.add(openItem);

        // Program Player
        VideoDetailItem playerItem = new VideoDetailItem();
        playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
        playerItem.setProgram(details);
        playerItem.setSubtitle(sectionName);
        items.add(playerItem);

        VideoDetailItem webView = findWebViewConfig();
        if (webView != null) {
            items.add(webView);
        }

        adConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoDetailAdsConfig();
        if (adConfig != null && adConfig.getTopId() != null && !adConfig.getTopId().isEmpty()) {
            VideoDetailItem item = new VideoDetailItem();
            item.setSubtitle(sectionName);
            item.setContentUrl(sourceUrl);
            item.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
            item.setAdUnitId(adConfig.getTopId());
            items.add(item);
        }

        //Horizontal Category List
        VideoDetailItem horizontal = new VideoDetailItem();
        horizontal.type = VideoDetailViewHolderFactory.ViewType.SEE_MORE;
        horizontal.setProgram(details);
        // onProgramsLoaded stores programList only when its data is present, so this lookup has
        // data on that path.
        horizontal.setCategory(programList.getData().getSubcategoryTitle());
        items.add(horizontal);

        itemCounter = 1;
        int videoIndex = 0;
        for (ProgramPhotoListDetails detail : this.programItems) {

            VideoDetailItem item = new VideoDetailItem();

            if (itemCounter % 6 == 0 && itemCounter != 0) {

                if (itemCounter / 6 == 1) {
                    if (adConfig != null
                            && adConfig.getMidId() != null
                            && !adConfig.getMidId().isEmpty()) {

                        VideoDetailItem midItem = new VideoDetailItem();
                        midItem.setSubtitle(sectionName);
                        midItem.setContentUrl(sourceUrl);
                        midItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        midItem.setAdUnitId(adConfig.getMidId());

                        items.add(midItem);
                    }

                } else {
                    if (adConfig != null
                            && adConfig.getBottomId() != null
                            && !adConfig.getBottomId().isEmpty()) {

                        VideoDetailItem bottomItem = new VideoDetailItem();
                        bottomItem.setSubtitle(sectionName);
                        bottomItem.setContentUrl(sourceUrl);
                        bottomItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        bottomItem.setAdUnitId(adConfig.getBottomId());

                        items.add(bottomItem);
                    }
                }
            }
            if (AppHelper.isTabletScreen(getActivity())) {
                if (videoIndex % 2 == 1) {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_LAST_ITEM;
                } else {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_ITEM;
                }
            } else {
                item.type = VideoDetailViewHolderFactory.ViewType.PROGRAM_LIST;
            }

            item.setProgram(detail);
            item.setSubtitle(sectionName);

            // Ids are matched ignoring case. nowPlayingIndex becomes the position in
            // programItems.
            if (details.getPId().equalsIgnoreCase(detail.getPId())) {

                item.setPlayStatus("Now Playing");
                nowPlayingIndex = videoIndex;
            }

            items.add(item);
            videoIndex++;
            itemCounter++;
        }
        // The adapter is only notified here, on the next message of the looper.
        refreshAdapterDeferred();
    }

    /**
     * Clears items and rebuilds the video rows from all of videoItems with the given video marked
     * as playing. The user detail header appears only when the video has a non-empty anchor id, so
     * the header count varies between rebuilds.
     */
    public void rebuildVideoItems(Video playingVideo) {

        String anchorId = playingVideo.getPAnchorId();

        this.items.clear();

        if (anchorId != null && !TextUtils.isEmpty(playingVideo.getPAnchorId())) {
            // Open (Parent)
            VideoDetailItem openItem = new VideoDetailItem();
            openItem.setVideo(playingVideo);
            openItem.type = VideoDetailViewHolderFactory.ViewType.USER_DETAIL;
            openItem.setSubtitle(sectionName);
            this.items.add(openItem);
        }

        // Video Player
        VideoDetailItem playerItem = new VideoDetailItem();
        playerItem.setType(VideoDetailViewHolderFactory.ViewType.TEXT_BODY);
        playerItem.setVideo(playingVideo);
        playerItem.setSubtitle(sectionName);
        items.add(playerItem);

        VideoDetailItem webView = findWebViewConfig();
        if (webView != null) {
            items.add(webView);
        }

        // Reuses ad ids loaded earlier in this state and reads preferences only when none are
        // held.
        if (adConfig == null) {
            adConfig = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoDetailAdsConfig();
        }

        if (adConfig != null && adConfig.getTopId() != null && !adConfig.getTopId().isEmpty()) {
            VideoDetailItem item = new VideoDetailItem();
            item.setSubtitle(sectionName);
            item.setContentUrl(sourceUrl);
            item.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
            item.setAdUnitId(adConfig.getTopId());
            items.add(item);
        }

        //Horizontal Category List
        VideoDetailItem horizontal = new VideoDetailItem();
        horizontal.type = VideoDetailViewHolderFactory.ViewType.SEE_MORE;
        horizontal.setVideo(playingVideo);
        // onVideoListLoaded stores the response in videoList before calling this method, so the
        // title lookup has data on that path.
        horizontal.setCategory(this.videoList.getVideoListData().getSubcategoryTitle());
        items.add(horizontal);

        itemCounter = 1;
        int videoIndex = 0;
        // The loop variable shadows the video field; inside the loop the name refers to each list
        // entry.
        for (Video video : this.videoItems) {

            VideoDetailItem item = new VideoDetailItem();

            if (itemCounter % 6 == 0 && itemCounter != 0) {

                if (itemCounter / 6 == 1) {
                    if (adConfig != null
                            && adConfig.getMidId() != null
                            && !adConfig.getMidId().isEmpty()) {

                        VideoDetailItem midItem = new VideoDetailItem();
                        midItem.setSubtitle(sectionName);
                        midItem.setContentUrl(sourceUrl);
                        midItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        midItem.setAdUnitId(adConfig.getMidId());

                        items.add(midItem);
                    }

                } else {
                    if (adConfig != null
                            && adConfig.getBottomId() != null
                            && !adConfig.getBottomId().isEmpty()) {

                        VideoDetailItem bottomItem = new VideoDetailItem();
                        bottomItem.setSubtitle(sectionName);
                        bottomItem.setContentUrl(sourceUrl);
                        bottomItem.type = VideoDetailViewHolderFactory.ViewType.BANNER_AD;
                        bottomItem.setAdUnitId(adConfig.getBottomId());

                        items.add(bottomItem);
                    }
                }

            }
            // Regular video rows

            if (AppHelper.isTabletScreen(getActivity())) {
                if (videoIndex % 2 == 1) {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_LAST_ITEM;
                } else {
                    item.type = VideoDetailViewHolderFactory.ViewType.GRID_ITEM;
                }
            } else {
                item.type = VideoDetailViewHolderFactory.ViewType.PROGRAM_LIST;
            }
            item.setVideo(video);
            item.setSubtitle(sectionName);

            // playingVideo must have a non-null id here, since equalsIgnoreCase is called on it.
            if (playingVideo.getVideoId().equalsIgnoreCase(video.getVideoId())) {
                item.setPlayStatus("Now Playing");
                this.nowPlayingIndex = videoIndex;
            }
            items.add(item);

            itemCounter++;
            videoIndex++;
        }

        // The playing video is tracked once, not again when a new page rebuilds the rows around it.
        // requireContext throws when the fragment is not attached, hence the isAdded check.
        if(isAdded() && !TextUtils.equals(playingVideo.getVideoId(), trackedVideoId)) {
            trackedVideoId = playingVideo.getVideoId();
            TrackerHelper.trackView(
                    requireContext(),
                    playingVideo.getVSharedUrl(),
                    playingVideo.getVideoTitle(),
                    playingVideo.getVSubcategoryTitle(),
                    playingVideo.getVideoCredit()
            );
        }
        // The first rebuild creates the adapter and leaves attaching it to the caller; later
        // rebuilds only post a refresh of the adapter already in place.
        if(this.adapter==null){
            this.adapter = new VideoDetailAdapter(this.getActivity(), items, this.categoryName);
        }else{
            refreshAdapterDeferred();
        }

    }

}
