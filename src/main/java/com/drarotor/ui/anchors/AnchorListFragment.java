/*
 * Shows a paged list of either an anchor's programs or an author's articles, chosen by the
 * profileType argument. onCreateView reads the arguments and calls initViews, which resets paging
 * and requests page zero. ProgramListLoader answers through onProgramList or onProgramError, and
 * AuthorArticlesFetcher answers through onSuccess or onError. A successful page is appended to the
 * stored items, and a page arriving while the list has no adapter builds the adapter, grid layout
 * and endless scroll listener, whose loadMore advances page and fetches again. Failed pages go
 * through releaseFailedPage so the same page can be asked for again, and onRetry resends the
 * current page.
 */
package com.drarotor.ui.anchors;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.anchors.fragment.LottieBaseFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.author.AuthorArticleList;
import com.drarotor.vo.author.AuthorArticleNews;
import com.drarotor.vo.program.ProgramList;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AnchorListFragment extends LottieBaseFragment
        implements ProgramListCallback, AuthorStoriesCallback, HomeHorizontalTabBaseFragment.OnRetryListener {

    /**
     * Page numbers start at zero, and fetchItems shows the full-screen loader only while the page
     * field equals this value; any other page shows the load-more bar instead.
     */
    private static final int INITIAL_PAGE = 0;
    private String programListType;
    private String profileType;
    /**
     * Set only when profileType matches the anchors or authors string, from the anchorId or
     * authorId argument respectively; otherwise it stays null.
     */
    private String profileId;
    private View rootView;

    /**
     * Advanced by one before each load-more request and stepped back when that request fails.
     * Retry resends the current value unchanged.
     */
    private int page = INITIAL_PAGE;
    /**
     * Parsed from the latest successful response's pagination cap. With a cap of 3, pages 0, 1 and
     * 2 exist, and lastPage turns true once page reaches 2.
     */
    private int totalPages;
    /**
     * Set true once a response reaches the final page; only initViews sets it back to false.
     */
    private boolean lastPage = false;
    private boolean loading = false;

    private RecyclerView recyclerView;
    private LinearLayout loadingProgress;
    private LinearLayout loadMoreProgress;
    /**
     * Holds every anchor page loaded so far: the first successful response is kept, and later
     * pages' programs are appended to its program list, which the adapter reads on each bind.
     */
    private ProgramList programList;
    private AnchorProgramAdapter programAdapter;
    private List<AdsZone> adZones = new ArrayList<>();
    private AuthorStoriesAdapter authorAdapter;
    /**
     * Collects author articles across pages; it is passed to AuthorStoriesAdapter when the list is
     * set up, and each later append is followed by notifyDataSetChanged.
     */
    private List<AuthorArticleNews> authorArticles = new ArrayList<>();

    /**
     * Replaced on every list setup, with three columns on tablet screens and one otherwise; the
     * same instance is handed to the endless scroll listener.
     */
    private GridLayoutManager gridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        rootView = inflater.inflate(R.layout.fragment_latest_anchor, container, false);
        Bundle args = getArguments();

        if (args != null) {
            programListType = args.getString("programListType");

            profileType = args.getString("profileType");
            // Matched case-insensitively against string resources, so the argument must carry the
            // same text as R.string.anchors or R.string.authors; fetchItems repeats this test to
            // pick the loader.
            if (profileType.equalsIgnoreCase(getString(R.string.anchors))) {
                profileId = args.getString("anchorId");
            }
            if (profileType.equalsIgnoreCase(getString(R.string.authors))) {
                profileId = args.getString("authorId");
            }


        }

        // initViews starts the first request, so the arguments must be read before it runs.
        initViews(rootView);

        return rootView;
    }


    private void setupAds() {
        // When no ad configuration exists for the list category, adZones keeps its previous
        // contents.
        AdsConfiguration configuration = AdsConfiguration.getByCategory(getContext(), "list");


        if (configuration != null) {

            adZones = Zones.getByAdConfigId(getContext(), configuration.getId());

            // Each zone ends up sized as a medium rectangle on tablets and phones alike.
            if (AppHelper.isTabletScreen(getActivity())) {

                for (AdsZone zone : adZones) {

                    zone.setAdSize(AdSize.MEDIUM_RECTANGLE);
                }


            }else {


                for (int i = 0;  i< adZones.size(); i++) {

                    if (i == 0 ) {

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



    private void initViews(View rootView) {

        animationView = rootView.findViewById(R.id.lottie_animation_view);

        recyclerView = rootView.findViewById(R.id.recycler_view);
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        setupAds();


        // These fields outlive the view, so items already loaded are cleared and paging restarts
        // from the first page before the fetch below. Otherwise a recreated view would append duplicates.
        if (programList != null) {
            programList.getData().getProgram().clear();
        }
        authorArticles.clear();
        page = INITIAL_PAGE;
        lastPage = false;
        // Looked up before the fetch because every response and error handler hides this bar.
        loadMoreProgress = rootView.findViewById(R.id.load_more_progress);
        // page is zero here, so this first request shows the full-screen loader.
        fetchItems(profileId, programListType, String.valueOf(page));


    }



    private void addDivider() {
        // Draws a vertical-orientation divider between rows; requireNonNull fails at once if the
        // drawable resource cannot be loaded.
        DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);

        Drawable divider = ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider);
        Objects.requireNonNull(divider);
        itemDecorator.setDrawable(divider);
        recyclerView.addItemDecoration(itemDecorator);
    }

    private void fetchItems(String profileId, String programListType, String page) {

        // Offline, no loader is shown and no request goes out.
        if (NetworkUtils.isNetworkAvailable(getContext())) {

            // The indicator is chosen from the page field, not the string argument; every caller
            // here passes String.valueOf(page), so both hold the same number.
            if (this.page == INITIAL_PAGE) {
                showLoader(loadingProgress);
            } else {

                loadMoreProgress.setVisibility(View.VISIBLE);
            }

            // Both loaders answer through this fragment's callbacks: anchor programs through
            // ProgramListCallback, author articles through onSuccess and onError.
            if (profileType.equalsIgnoreCase(getString(R.string.anchors))) {

                ProgramListLoader.loadPrograms(this, profileId, programListType, page);

            } else if (profileType.equalsIgnoreCase(getString(R.string.authors))) {


                AuthorArticlesFetcher.fetchAuthorArticles(this, profileId, programListType, page);
            }


        }

    }

    private void addScrollListener(LinearLayoutManager linearLayoutManager) {

        // loadMore is the hook EndlessScrollListener calls to fetch further items.
        recyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {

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
                return loading;
            }

            @Override
            protected void loadMore() {
                // Offline, loadMore neither advances page nor sets loading, so a later scroll can
                // try the same page again.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Cleared by a response with status 1, or by a failure, which also steps the
                    // page back. It stays set after a dropped response.
                    loading = true;
                    page = page + 1;
                    fetchItems(profileId, programListType, String.valueOf(page));
                }

            }
        });


    }

    /**
     * After a failed load-more, the next scroll asks for the same page again. A failed first page
     * changes nothing, as no load-more is running.
     */
    private void releaseFailedPage() {
        // Example: a failed request for page 3 leaves page at 2 and loading false, so the next
        // loadMore asks for page 3 again.
        if (loading) {
            page = page - 1;
            loading = false;
        }
    }

    private void setupProgramList() {
        // The adapter keeps the page value current at setup and passes it on when an item is
        // clicked; later loads do not update it.
        programAdapter = new AnchorProgramAdapter(getContext(), programList, page);
        if (AppHelper.isTabletScreen(getActivity())) {
            // On tablets the grid has three columns, and the divider is posted to run later on the
            // UI thread; phones use one column and no divider.
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.post(AnchorListFragment.this::addDivider);
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }


        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(programAdapter);

        // Added only once per list view, because setupProgramList runs only while the view has no adapter.
        addScrollListener(gridLayoutManager);

    }


    private void setupAuthorList(List<AuthorArticleNews> authorArticles) {
        // Same setup as setupProgramList for author articles, building the divider inline instead
        // of calling addDivider.
        authorAdapter = new AuthorStoriesAdapter(getActivity(), authorArticles, page);

        if (AppHelper.isTabletScreen(getActivity())) {
            gridLayoutManager = new GridLayoutManager(getActivity(), 3);

            gridLayoutManager = new GridLayoutManager(getActivity(), 3);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {

                    DividerItemDecoration itemDecorator = new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL);

                    Drawable divider = ContextCompat.getDrawable(DraroTorApplication.getInstance(), R.drawable.item_divider);
                    Objects.requireNonNull(divider);
                    itemDecorator.setDrawable(divider);
                    recyclerView.addItemDecoration(itemDecorator);


                }
            });
        } else {
            gridLayoutManager = new GridLayoutManager(getActivity(), 1);
        }


        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(authorAdapter);

        // Like setupProgramList, this runs only while the list has no adapter, so one scroll
        // listener is attached per list view.
        addScrollListener(gridLayoutManager);
    }


    @Override
    public void onProgramList(ProgramList programList) {

        // Both indicators are hidden before the visibility check, so they disappear even when the
        // response is then dropped.
        hideLoader(rootView.findViewById(R.id.iv_loading_gif), loadingProgress);
        loadMoreProgress.setVisibility(View.GONE);

        // A hidden or detached fragment, or a null response, makes the handler return without
        // using the result.
        if (!isVisible() || !isAdded() || programList == null) {

            return;

        }

        // Status 1 marks success; any other status is handled as a failed page.
        if (programList.getStatusCode() == 1) {

            // parseInt throws NumberFormatException if the cap is not a decimal integer. Example:
            // a cap of 4 at page 3 gives 3 >= 3, so lastPage becomes true.
            totalPages = Integer.parseInt(programList.getData().getProgramPaginationCap());
            if (page >= totalPages - 1) {
                lastPage = true;
            }

            // The first successful response becomes the stored list; later pages append their
            // programs to it, and the adapter built on that list reads every page.
            if (this.programList == null) {
                this.programList = programList;
            } else {
                this.programList.getData().getProgram().addAll(programList.getData().getProgram());
            }

            // A recreated view has a RecyclerView without an adapter, so the adapter and scroll
            // listener are built again even when programAdapter is still set.
            if (programAdapter == null || recyclerView.getAdapter() == null) {

                setupProgramList();


            } else {
                programAdapter.notifyDataSetChanged();
            }

            loading = false;


        } else {
            // A non-success status steps back a pending load-more the same way a transport error
            // does, but it shows only a generic error toast.
            releaseFailedPage();
            DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
        }
    }


    @Override
    public void onProgramError(ApiError apiError) {
        // Returns before touching any view when the fragment is not added or not visible.
        if (!isAdded() || !isVisible()) {
            return;
        }

        loadMoreProgress.setVisibility(View.GONE);
        hideLoader(rootView.findViewById(R.id.iv_loading_gif), loadingProgress);
        releaseFailedPage();
        // An API failure while online gets an error dialog; a lost connection gets a short toast.
        if (NetworkUtils.isNetworkAvailable()) {
            DialogUtils.showErrorDialog(apiError, getContext());
        } else {
            DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (!isAdded() || !isVisible()) {
            return;
        }
        hideLoader(rootView.findViewById(R.id.iv_loading_gif), loadingProgress);
        loadMoreProgress.setVisibility(View.GONE);
        releaseFailedPage();
        if (!NetworkUtils.isNetworkAvailable()) {
            DialogUtils.showIntToastSafe(getContext(), R.string.no_internet_connection);
        } else {
            DialogUtils.showErrorDialog(apiError, getContext());
        }
    }

    @Override
    public void onSuccess(AuthorArticleList authorArticleList) {
        hideLoader(rootView.findViewById(R.id.iv_loading_gif), loadingProgress);
        loadMoreProgress.setVisibility(View.GONE);
        if (!isVisible() || !isAdded() || authorArticleList == null) {
            return;
        }
        // Same flow as onProgramList, using the news pagination cap and the author article list.
        if (authorArticleList.getStatusCode() == 1) {

            totalPages = Integer.parseInt(authorArticleList.getData().getNewsPaginationCap());
            if (page >= totalPages - 1) {
                lastPage = true;
            }

            if (authorArticles == null) {
                authorArticles = authorArticleList.getData().getAuthorArticleNews();
            } else {
                authorArticles.addAll(authorArticleList.getData().getAuthorArticleNews());
            }

            if (authorAdapter == null || recyclerView.getAdapter() == null) {
                setupAuthorList(authorArticles);


            } else {
                authorAdapter.notifyDataSetChanged();
            }

            loading = false;


        } else {
            releaseFailedPage();
            DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
        }

    }

    @Override
    public void onRetry() {

        fetchItems(profileId, programListType, String.valueOf(page));
    }
}
