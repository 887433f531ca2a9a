/*
 * Shows a two-column grid of stories for one category and loads them page by page. The category
 * comes from the arguments: "all" uses the all-stories endpoints (a first-page request and a
 * paginated one), and any other value uses the per-category endpoint. Scrolling near the end
 * advances the offset by the last page size and requests the next page. Each loaded callback
 * appends that page to five parallel lists and rebuilds the adapter with the new total while
 * keeping the scroll position. The error callbacks hide progress and undo an offset advance, and
 * pull to refresh clears everything and starts again from offset zero.
 */
package com.drarotor.ui.visualstories;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.ScrollListener;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.EndlessScrollListener;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.visualstory.VisualStory;
import com.drarotor.vo.visualstory.VisualStoryAllListInteractor;
import com.drarotor.vo.visualstory.VisualStoryAllListInterface;
import com.drarotor.vo.visualstory.VisualStoryAllPagination;
import com.drarotor.vo.visualstory.VisualStoryAllPaginationListInteractor;
import com.drarotor.vo.visualstory.VisualStoryAllPaginationListInterface;
import com.drarotor.vo.visualstory.VisualStoryList;
import com.drarotor.vo.visualstory.VisualStoryListInteractor;
import com.drarotor.vo.visualstory.VisualStoryListInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class VisualStoriesListFragment extends HomeHorizontalTabBaseFragment implements VisualStoryListInterface,
        VisualStoryAllListInterface, VisualStoryAllPaginationListInterface, RefreshLayout.OnRefreshListener {

    private static final int INITIAL_OFFSET = 0;
    private RecyclerView storiesRecyclerView;
    /**
     * The five lists are index-aligned: entry i in each describes the same story, and the adapter
     * reads them by that shared position.
     */
    private final List<String> storyIds = new ArrayList<>();
    private final List<String> categoryNames = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<String> imageUrls = new ArrayList<>();
    private final List<String> dates = new ArrayList<>();
    /**
     * Counts the items appended since the last refresh; each rebuilt adapter takes it as its fixed
     * item count.
     */
    int totalLoaded = 0;
    int pageSize = 10;
    /**
     * Holds the start index of the most recently requested page; loadMore advances it by
     * pageItemCount, and a pagination error moves it back.
     */
    private int offset = INITIAL_OFFSET;
    /**
     * Holds the total reported by the server, parsed again from every successful response.
     */
    private int totalCount = 0;
    private String category;
    private boolean reachedEnd = false;
    /**
     * True while a scroll-triggered page request is outstanding. Only loadMore sets it, so the
     * error callbacks roll the offset back only for those requests.
     */
    private boolean loading = false;
    protected boolean scrollEnabled = false;
    private LinearLayout loadingLayout;
    private LinearLayout footerLayout;
    ScrollListener scrollCallback;
    /**
     * Holds the size of the last page received; it serves both as the offset step and as the
     * amount to undo after an error.
     */
    int pageItemCount;
    private boolean fromArticleDetail;
    private RefreshLayout refreshLayout;

    private void loadAllStories(int offset) {
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            // First-page loads show the full-screen progress and later pages show the footer
            // spinner: offset 0 calls showProgress, while offset 10 shows the footer. If the
            // footer is not bound yet, the full progress is used even for later pages.
            if (offset > 0 && footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                showProgress(loadingLayout);
            }
            // The response arrives in onVisualStoryAllLoaded or onVisualStoryAllError.
            VisualStoryAllListInteractor.fetchVisualStoryAll("it", "hp", String.valueOf(offset),
                    String.valueOf(pageSize), VisualStoriesListFragment.this);
        } else {
            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void loadAllPaginated(int offset) {
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if (offset > 0 && footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                showProgress(loadingLayout);
            }
            // The response arrives in onVisualStoryAllPaginationLoaded or
            // onVisualStoryAllPaginationError.
            VisualStoryAllPaginationListInteractor.fetchVisualStoryAllPagination("it", "hp", String.valueOf(offset),
                    String.valueOf(pageSize), VisualStoriesListFragment.this);
        } else {
            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void loadCategoryStories(int offset) {
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            if (offset > 0 && footerLayout != null) {
                footerLayout.setVisibility(View.VISIBLE);
            } else {
                showProgress(loadingLayout);
            }
            // The response arrives in onListLoaded or onListError; category must already be set.
            VisualStoryListInteractor.fetchList("it", "category", category, String.valueOf(offset),
                    String.valueOf(pageSize), VisualStoriesListFragment.this);
        } else {
            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT)
                    .show();
        }
    }

    private void attachPaginationScrollListener(LinearLayoutManager linearLayoutManager) {

        if (storiesRecyclerView != null) {
            storiesRecyclerView.addOnScrollListener(new EndlessScrollListener(linearLayoutManager) {
                @Override
                public int getThreshold() {
                    return totalCount;
                }

                @Override
                public boolean isLoading() {
                    return reachedEnd;
                }

                @Override
                public boolean isLastPage() {
                    return loading;
                }

                @Override
                protected void loadMore() {
                    if (NetworkUtils.isNetworkAvailable(getContext())) {
                        loading = true;
                        // The offset advances by the size of the last page received: after a first
                        // page of 10 items it goes from 0 to 10, and the next request starts
                        // there.
                        offset += pageItemCount;
                        pageSize = offset + 10;
                        // Later "all" pages use the paginated endpoint, not the first-page one;
                        // category must be non-null here.
                        if (category.equalsIgnoreCase("all")) {
                            loadAllPaginated(offset);
                        } else {
                            loadCategoryStories(offset);
                        }
                    } else {
                        // When offline, offset and loading are left unchanged.
                        showOfflineStatus();
                    }
                }
            });
        }

    }

    private void attachScrollCallback(ScrollListener scrollCallback) {
        if (storiesRecyclerView != null) {
            storiesRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NotNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@NotNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Direction is reported only after setScrollEnabled(true). A dy of zero or
                    // less (scrolling up or no vertical move) passes true, and scrolling down
                    // passes false.
                    if (scrollCallback != null && scrollEnabled) {
                        scrollCallback.onScrollDirectionChanged(dy <= 0);
                    }
                }
            });
        }
    }

    private void setupRecyclerView() {
        // This runs after every successful load. A fresh adapter is needed because
        // VisualStoriesAdapter fixes its item count at construction and takes it from totalLoaded.
        // A new grid manager and a new pagination scroll listener are also created each time.
        VisualStoriesAdapter adapter = null;
        RecyclerView.LayoutManager layoutManager = null;
        if (getActivity() != null) {
            adapter = new VisualStoriesAdapter(getActivity(), totalLoaded, storyIds, categoryNames,
                    titles, imageUrls, dates, fromArticleDetail);
        }

        if (getActivity() != null) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }

        if (storiesRecyclerView != null) {
            storiesRecyclerView.setLayoutManager(layoutManager);
            storiesRecyclerView.setAdapter(adapter);
        }
        // The cast holds because GridLayoutManager extends LinearLayoutManager; without an
        // activity, both the adapter and the layout manager stay null.
        attachPaginationScrollListener((LinearLayoutManager) layoutManager);
    }

    @Override
    public void onVisualStoryAllError(ApiError message) {
        // Only loadAllStories leads here, and loadMore never calls it, so loading is not checked
        // and the offset is left unchanged.
        hideProgress(loadingLayout);
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onListLoaded(VisualStoryList visualStoryList) {
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
        hideProgress(loadingLayout);
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }

        if (visualStoryList != null){
            if (visualStoryList.getData() != null){
                if (visualStoryList.getData().getNode() != null) {
                    // For example, a page of 10 items arriving when totalLoaded is 10 makes
                    // totalLoaded 20.
                    pageItemCount = visualStoryList.getData().getNode().size();
                    totalLoaded += pageItemCount;
                    Parcelable recyclerViewState = null;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null) {
                        // The scroll state is saved before the adapter is replaced and restored
                        // afterwards, so appending a page does not send the grid back to the top.
                        recyclerViewState = Objects.requireNonNull(storiesRecyclerView.getLayoutManager()).onSaveInstanceState();
                    }

                    for (int i = 0; i < pageItemCount; i++) {
                        storyIds.add(visualStoryList.getData().getNode().get(i).getKicker());
                        categoryNames.add(visualStoryList.getData().getNode().get(i).getCategoryTitle());
                        titles.add(visualStoryList.getData().getNode().get(i).getTitle());
                        imageUrls.add(visualStoryList.getData().getNode().get(i).getPublishedOn());
                        dates.add(visualStoryList.getData().getNode().get(i).getId());
                    }
                    // A total that is not a plain integer string, including null, makes
                    // Integer.parseInt throw NumberFormatException.
                    totalCount = Integer.parseInt(visualStoryList.getData().getTotal());
                    setupRecyclerView();

                    // With totalCount 25, offset 20 gives 20 >= 24, which is false; an offset of
                    // 24 or more sets reachedEnd. Only onRefresh clears it again.
                    if (offset >= (totalCount-1)){
                        reachedEnd = true;
                    }
                    // Clearing the flag lets the next loadMore run and stops a later error from
                    // undoing this page's offset step.
                    loading = false;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null){
                        storiesRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }
                }
            }
        }
    }


    @Override
    public void onVisualStoryAllPaginationLoaded(VisualStoryAllPagination visualStoryAllPagination) {
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
        hideProgress(loadingLayout);
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }

        if (visualStoryAllPagination != null){
            if (visualStoryAllPagination.getData() != null){
                if (visualStoryAllPagination.getData().getAll() != null) {
                    pageItemCount = visualStoryAllPagination.getData().getAll().size();
                    totalLoaded += pageItemCount;
                    Parcelable recyclerViewState = null;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null) {
                        recyclerViewState = Objects.requireNonNull(storiesRecyclerView.getLayoutManager()).onSaveInstanceState();
                    }

                    for (int i = 0; i < pageItemCount; i++) {
                        storyIds.add(visualStoryAllPagination.getData().getAll().get(i).getKicker());
                        categoryNames.add(visualStoryAllPagination.getData().getAll().get(i).getCategoryTitle());
                        titles.add(visualStoryAllPagination.getData().getAll().get(i).getTitle());
                        imageUrls.add(visualStoryAllPagination.getData().getAll().get(i).getPublishedOn());
                        dates.add(visualStoryAllPagination.getData().getAll().get(i).getId());
                    }
                    totalCount = Integer.parseInt(visualStoryAllPagination.getData().getTotal());
                    setupRecyclerView();

                    if (offset >= (totalCount-1)){
                        reachedEnd = true;
                    }
                    loading = false;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null){
                        storiesRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }
                }
            }
        }

    }


    @Override
    public void onListError(ApiError message) {
        hideProgress(loadingLayout);
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }
        if (loading) {
            // This reverts the step taken in loadMore. pageItemCount has not changed since then,
            // so offset 10 goes back to 0 and the same page is requested again on a later scroll.
            offset -= pageItemCount;
            loading = false;
        }
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * onRefresh calls this when offline, because the loaders then send no request and no callback
     * would stop the spinner.
     */
    public void onRefreshComplete() {
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onVisualStoryAllLoaded(VisualStory visualStory) {
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
        hideProgress(loadingLayout);
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }

        if (visualStory != null){
            if (visualStory.getData() != null){
                if (visualStory.getData().getAll() != null) {
                    pageItemCount = visualStory.getData().getAll().size();
                    totalLoaded += pageItemCount;
                    Parcelable recyclerViewState = null;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null) {
                        recyclerViewState = Objects.requireNonNull(storiesRecyclerView.getLayoutManager()).onSaveInstanceState();
                    }

                    for (int i = 0; i < pageItemCount; i++) {
                        storyIds.add(visualStory.getData().getAll().get(i).getKicker());
                        categoryNames.add(visualStory.getData().getAll().get(i).getCategoryTitle());
                        titles.add(visualStory.getData().getAll().get(i).getTitle());
                        imageUrls.add(visualStory.getData().getAll().get(i).getPublishedOn());
                        dates.add(visualStory.getData().getAll().get(i).getId());
                    }
                    totalCount = Integer.parseInt(visualStory.getData().getTotal());
                    setupRecyclerView();

                    if (offset >= (totalCount-1)){
                        reachedEnd = true;
                    }
                    loading = false;
                    if (storiesRecyclerView != null && storiesRecyclerView.getLayoutManager() != null){
                        storiesRecyclerView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                    }
                }
            }
        }
    }

    public void setScrollCallback(ScrollListener callback) {
        scrollCallback = callback;
    }

    @Override
    public void onVisualStoryAllPaginationError(ApiError message) {
        hideProgress(loadingLayout);
        if (footerLayout != null){
            footerLayout.setVisibility(View.GONE);
        }
        // This is the same rollback as in onListError, applied to paginated all-stories requests.
        if (loading) {
            offset -= pageItemCount;
            loading = false;
        }
        if (refreshLayout != null){
            refreshLayout.setRefreshing(false);
        }
    }

    @Nullable
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Until this is enabled, onScrolled reports nothing to scrollCallback; onViewCreated enables
     * it before attaching the listener.
     */
    public void setScrollEnabled(boolean enabled) {
        scrollEnabled = enabled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visual_story, container, false);
    }


    @Override
    public void onRefresh() {

        offset = INITIAL_OFFSET;
        reachedEnd = false;
        if (storiesRecyclerView != null) {
            // The adapter holds these same list objects along with its old item count, so it is
            // detached first; binding against emptied lists would throw IndexOutOfBoundsException.
            storiesRecyclerView.setAdapter(null);
        }
        storyIds.clear();
        categoryNames.clear();
        titles.clear();
        imageUrls.clear();
        dates.clear();
        // The counters are reset so the first page after a refresh starts the adapter count from
        // zero.
        pageItemCount = 0;
        totalLoaded = 0;

        // As in onViewCreated, the first "all" page uses loadAllStories rather than the paginated
        // call.
        if (category.equalsIgnoreCase("all")) {
            loadAllStories(offset);
        } else {
            loadCategoryStories(offset);
        }
        // When offline, the loaders only show a toast, so the spinner is stopped here.
        if (!NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            onRefreshComplete();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        storiesRecyclerView = view.findViewById(R.id.recyclerviewforfragment);
        loadingLayout = view.findViewById(R.id.loadingProgress);
        loadingAnimation2 = view.findViewById(R.id.loadingAnimation2);
        refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setOnRefreshListener( VisualStoriesListFragment.this);
        footerLayout = view.findViewById(R.id.loadingdata);
        // Precondition: the arguments must carry "visual_story_tab_title"; otherwise category
        // stays null and toLowerCase below throws NullPointerException. fromArticleDetail is read
        // only when the title is present.
        if (getArguments() != null){
            if (getArguments().getString("visual_story_tab_title") != null) {
                category = getArguments().getString("visual_story_tab_title");
                fromArticleDetail = getArguments().getBoolean("from_article_detail");
            }
        }

        Bundle bundle = new Bundle();
        bundle.putString("cat_name", category.toLowerCase());
        // One analytics event is logged per view creation, carrying the lowercased category name.
        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "VS_cat_", bundle);

        if (category.equalsIgnoreCase("all")) {
            loadAllStories(offset);
        } else {
            loadCategoryStories(offset);
        }
        setScrollEnabled(true);
        // The listener keeps the value passed here, so setScrollCallback must be called before the
        // view is created; a later call is not seen by it.
        attachScrollCallback(scrollCallback);
    }
}
