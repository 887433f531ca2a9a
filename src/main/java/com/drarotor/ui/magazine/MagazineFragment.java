/*
 * Shows the magazine tab. When online it requests the magazine, rotates its issues and builds a
 * row list: a header holding every issue, up to two story rows for the chosen issue, and a
 * see-more row. These rows go into a RecyclerView laid out in three columns on tablets or one
 * otherwise. Choosing an issue rebuilds every row after the header in place. Receivers registered
 * in onStart and removed in onStop refresh story rows or switch between online and offline states,
 * and a null magazineAdapter marks that no content is loaded yet.
 */
package com.drarotor.ui.magazine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener;
import com.drarotor.ui.magazine.magazinefilter.MagazineFilterFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.magazine.Magazine;
import com.drarotor.vo.magazine.MagazineIssueDetails;
import com.drarotor.vo.magazine.MagazineScreenData;
import com.drarotor.vo.share.ShareData;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class MagazineFragment extends HomeHorizontalTabBaseFragment
        implements View.OnClickListener, MagazineCallback, MagazineActionListener,
        HomeHorizontalTabBaseFragment.OnRetryListener, RefreshLayout.OnRefreshListener {


    private RecyclerView recyclerView;
    private LinearLayout loadingLayout;
    private MagazineAdapter magazineAdapter;
    private GridLayoutManager layoutManager;
    private List<MagazineScreenData> screenItems;
    private List<MagazineIssueDetails> issues;
    private TopNewsSelectionListener hostListener;
    /**
     * Index into issues of the issue whose stories are shown; onSeeMoreClicked shares that issue.
     */
    private int currentIssueIndex;
    private FloatingActionButton filterFab;
    private View rootView;
    /**
     * Menu URL used for banner ads; bindViews sets it only when visibleToUser is false.
     */
    String magazineKey;
    /**
     * Set when content loads or a refresh settles, and cleared once showRefreshText has shown the
     * text.
     */
    private boolean refreshPending;
    RefreshLayout refreshLayout;
    CustomFontTextView refreshText;

    /**
     * Reacts only while the fragment is visible; an intent without the status extra counts as
     * offline.
     */
    BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                onNetworkStatusChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    /**
     * Rebinds every story row when the broadcast arrives, leaving the header and see-more rows
     * untouched.
     */
    BroadcastReceiver itemsModifiedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (magazineAdapter != null) {
                for (int i = 0; i < screenItems.size(); i++) {
                    if (magazineAdapter.getItemViewType(i) == MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE) {
                        magazineAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    };

    private void loadMagazineData() {

        // Offline, nothing is requested and the offline state is shown instead.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            offlineBanner.setVisibility(View.GONE);
            filterFab.show();
            // resetData clears magazineAdapter first, so the adapter-null check in
            // onMagazineLoaded accepts the reply, which arrives there or in onError.
            resetData();
            showProgress(loadingLayout);
            MagazineService.fetchMagazine("2", this);
            loadStartTime = System.currentTimeMillis();
        } else {
            showOfflineState();
        }
    }

    private void disableRefresh() {
        refreshLayout.setEnabled(false);
    }

    private void enableRefresh() {
        refreshLayout.setEnabled(true);
    }

    /**
     * Integer division gives count / 2 for both parities, with 1 and 2 mapped to 0: five gives 2,
     * four gives 2, three gives 1 and zero gives 0.
     */
    private int middleIndex(int count) {
        if (count == 1 || count == 2)
            return 0;
        int m = count % 2;

        if (m == 0)
            return count / 2;

        if (m != 0)
            return Math.round(count / 2);

        return 0;
    }

    /**
     * Must finish its lookups before loadMagazineData, which it calls last, because that method
     * shows or hides filterFab and the offline views found here. The ad container and menu URL are
     * looked up only when visibleToUser is false.
     */
    private void bindViews(View view) {
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        retryIcon = view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.rl_retry_layout);
        savedContentButton = view.findViewById(R.id.tv_saved_content);
        connectionStatusText = view.findViewById(R.id.tv_offline);
        offlineBanner = view.findViewById(R.id.offline_msg);
        overlay = view.findViewById(R.id.rl_overlay);
        refreshIcon = view.findViewById(R.id.offline_img);
        if (refreshIcon != null)
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()), ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        filterFab = view.findViewById(R.id.filter_fab);
        recyclerView = view.findViewById(R.id.stories_recycler);
        loadingLayout = view.findViewById(R.id.loadingProgress);
        screenItems = new ArrayList<>();
        issues = new ArrayList<>();
        filterFab.setOnClickListener(this);
        loadingAnimation = view.findViewById(R.id.loadingAnimation);
        if (!visibleToUser) {
            adContainer = view.findViewById(R.id.stickyAdLinearLayout);
            magazineKey = AppHelper.findMenuUrl("magazine");
        }
        loadMagazineData();
    }

    // Moves the issues after the middle index in front of the others
    private List<MagazineIssueDetails> rotateIssues(List<MagazineIssueDetails> issues) {
        // Example with five issues A..E: middleIndex is 2, so A,B,C stay together behind D,E,
        // giving D,E,A,B,C. An empty list gives an empty list.
        if (issues.isEmpty())
            return new ArrayList<>();
        List<MagazineIssueDetails> firstHalf = new ArrayList<>();
        List<MagazineIssueDetails> secondHalf = new ArrayList<>();

        // With four issues A..D, middleIndex is 2, so A, B and C move behind D, giving D,A,B,C.
        // Two issues give B,A, and one gives A unchanged.
        for (int i = 0; i <= middleIndex(issues.size()); i++) {
            firstHalf.add(issues.get(i));
        }

        for (int i = middleIndex(issues.size()) + 1; i < issues.size(); i++) {
            secondHalf.add(issues.get(i));
        }

        secondHalf.addAll(firstHalf);

        return secondHalf;
    }

    /**
     * A null magazineAdapter is how onMagazineLoaded, showOfflineState and onNetworkStatusChanged
     * tell that nothing is loaded. The old adapter is not removed from recyclerView here.
     */
    private void resetData() {
        issues = null;
        issues = new ArrayList<>();
        magazineAdapter = null;
        screenItems = null;
        screenItems = new ArrayList<>();
    }

    private void trackScreenView() {
        hostListener.onTypeSelected("magazine");
    }

    private void setupAdapter(final List<MagazineScreenData> items) {
        final FragmentActivity activity = getActivity();
        if (activity == null)
            return;

        // The child fragment manager is passed to the adapter when the saved horizontal menu has
        // an entry of type magazine, compared without case; otherwise the activity's support
        // manager is used.
        List<HorizontalMenuList> list = AppPreferences.getInstance(DraroTorApplication.getInstance()).getHorizontalMenu().getHorizontalMenuList();
        FragmentManager manager = getActivity().getSupportFragmentManager();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getType().equalsIgnoreCase("magazine")) {
                manager = getChildFragmentManager();
                break;
            }
        }
        magazineAdapter = new MagazineAdapter(activity, items, this, manager);
        if (AppHelper.isTabletScreen(activity)) {
            layoutManager = new GridLayoutManager(activity, 3);
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    DividerItemDecoration itemDecor = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
                    itemDecor.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(activity, R.drawable.item_divider)));
                    recyclerView.addItemDecoration(itemDecor);
                }
            });
            // Full-width rows span all three columns. With four rows (header, two stories,
            // see-more), rows 0 and 3 are full width and the two stories share a line; otherwise
            // rows 0 and 2 are. The lookup reads the screenItems field on each call, not the items
            // argument.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int cols = layoutManager.getSpanCount();
                    if (screenItems.size() == 4)
                        return (position == 0 || position == 3) ? cols : 1;
                    else
                        return (position == 0 || position == 2) ? cols : 1;
                }
            });
        } else {
            // single-column grid
            layoutManager = new WrapContentLinearLayoutManager(activity, 1);
        }
        recyclerView.setAdapter(magazineAdapter);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Appends rows for issues[issueIndex]: a header only while the list is still empty, then a row
     * for the first and for the second story. Each story row carries the ids of the first one or
     * two stories, and a see-more row follows once any row comes after the header.
     */
    private void buildScreenItems(int issueIndex) {

        // Any exception stops building silently and keeps the rows already added, so an empty
        // issue list leaves just the header.
        try {

            if (issues != null && screenItems.size() == 0) {
                MagazineScreenData screenData = new MagazineScreenData();
                screenData.itemType = MagazineViewHolderFactory.ViewType.HEADER;
                screenData.magazineIssueDetails = issues;
                screenItems.add(screenData);
            }

            List<String> firstRowIds = new ArrayList<>();
            if (issues != null && !issues.get(issueIndex).getStory().isEmpty()) {
                firstRowIds.add(issues.get(issueIndex).getStory().get(0).getSId());
                if (issues.get(issueIndex).getStory().size() > 1)
                    firstRowIds.add(issues.get(issueIndex).getStory().get(1).getSId());
                MagazineScreenData screenData = new MagazineScreenData();
                screenData.itemType = MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE;
                screenData.magazineStoryDetails = issues.get(issueIndex).getStory().get(0);
                screenData.ids = firstRowIds;
                screenItems.add(screenData);
            }

            if (issues != null && issues.get(issueIndex).getStory().size() > 1) {
                List<String> secondRowIds = new ArrayList<>();
                secondRowIds.add(issues.get(issueIndex).getStory().get(0).getSId());
                secondRowIds.add(issues.get(issueIndex).getStory().get(1).getSId());

                MagazineScreenData screenData = new MagazineScreenData();
                screenData.itemType = MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE;
                screenData.magazineStoryDetails = issues.get(issueIndex).getStory().get(1);
                screenData.ids = secondRowIds;
                screenItems.add(screenData);
            }

            // A header with no story rows gets no see-more row.
            if (screenItems.size() > 1) {
                MagazineScreenData screenData = new MagazineScreenData();
                screenData.itemType = MagazineViewHolderFactory.ViewType.SEE_MORE;
                screenItems.add(screenData);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onMagazineLoaded(Magazine magazine) {
        // Ignored unless the fragment is added and visible. Status code 1 builds the screen, any
        // other code shows an error toast, and a null magazine only hides the progress.
        if (isAdded() && isVisible()) {
            if (magazine != null) {
                if (magazine.getStatusCode() == 1) {
                    // Once an adapter exists, further replies are dropped until resetData clears
                    // it.
                    if (magazineAdapter == null) {
                        if (screenItems == null)
                            screenItems = new ArrayList<>();
                        if (issues == null)
                            issues = new ArrayList<>();
                        issues = rotateIssues(magazine.getData().getIssue());
                        // The cover the header centres (its toIssueIndex): five issues give 2,
                        // four give 1, two give 0.
                        currentIssueIndex = Math.max(0, middleIndex(issues.size()) - 1 + issues.size() % 2);
                        buildScreenItems(currentIssueIndex);
                        setupAdapter(screenItems);
                        // Lets the next showRefreshText call show the refresh text once.
                        refreshPending = true;
                        enableRefresh();
                        refreshLayout.setRefreshing(false);
                        trackLoadTime("Magazine", 0);
                    }
                } else {
                    DialogUtils.showIntToast(getContext(), R.string.error_message);
                }
            }
            hideProgress(loadingLayout);
        }
    }

    @Override
    public void onError(ApiError apiError) {
        if (isAdded() && isVisible()) {
            hideProgress(loadingLayout);
            // Without a network the offline state is shown; otherwise the API error becomes a
            // toast.
            if (!NetworkUtils.isNetworkAvailable()) {
                showOfflineState();
            } else {
                DialogUtils.showErrorToast(apiError, getContext());
            }
        }
    }

    @Override
    public void onRetry() {
        // Does nothing when hidden or still offline.
        if (isVisible()) {
            if (NetworkUtils.isNetworkAvailable()) {
                loadMagazineData();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must implement TopNewsSelectionListener; any other context makes this cast
        // throw ClassCastException.
        hostListener = (TopNewsSelectionListener) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_fab:
                if (getActivity() != null) {
                    // Assumes the host activity is a HomeActivityRevamp; the cast throws for any
                    // other activity.
                    HomeActivityRevamp activity = (HomeActivityRevamp) getActivity();
                    activity.showFragment(new MagazineFilterFragment(), "activity_fragment_magazine_filter");
                }
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_magazine, container, false);
        // Found here because onViewCreated sets its listener before bindViews runs.
        refreshLayout = rootView.findViewById(R.id.pullToRefresh);
        refreshText = rootView.findViewById(R.id.tv_refresh_text);
        AnalyticsTracker.logScreenView(getActivity(), "Magazine");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds each story row so it is redrawn from current data when the fragment returns.
        if (magazineAdapter != null) {
            for (int i = 0; i < screenItems.size(); i++) {
                if (magazineAdapter.getItemViewType(i) == MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE) {
                    magazineAdapter.notifyItemChanged(i);
                }
            }
        }

        // The banner ad and screen report happen only when the fragment is shown.
        if (isVisible()) {
            loadBannerAd(magazineKey, AdsHelper.getMagazineCategories());
            if (hostListener != null)
                trackScreenView();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Receivers registered here are removed in onStop, so broadcasts are handled only between
        // start and stop.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(connectivityReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(itemsModifiedReceiver, new IntentFilter("com.drarotor.itemsmodified"));
        // A static flag, consumed and reset here, that triggers the same story-row rebind.
        if (ArticleDetailHostFragment.isBookmarkShared) {
            ArticleDetailHostFragment.isBookmarkShared = false;
            if (magazineAdapter != null) {
                for (int i = 0; i < screenItems.size(); i++) {
                    if (magazineAdapter.getItemViewType(i) == MagazineViewHolderFactory.ViewType.TEXT_WITH_IMAGE) {
                        magazineAdapter.notifyItemChanged(i);
                    }
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(connectivityReceiver);
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(itemsModifiedReceiver);
    }

    /**
     * Pull-to-refresh is disabled either way. With content loaded, only the offline status is
     * shown over it. Without content, the filter button hides and retry listeners are set so
     * onRetry can load later.
     */
    public void showOfflineState() {
        disableRefresh();
        if (magazineAdapter != null)
            showOfflineStatus();
        else {
            filterFab.hide();
            setupRetryListeners(this);
        }
    }

    /**
     * Online with content just restores the online status and pull-to-refresh, online without
     * content starts a full load, and offline goes to showOfflineState.
     */
    public void onNetworkStatusChanged(boolean isOnline) {
        if (isOnline) {
            if (magazineAdapter != null) {
                showOnlineStatus();
                enableRefresh();
            } else {
                disableRefresh();
                loadMagazineData();
            }
        } else
            showOfflineState();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the adapter and lists means a recreated view loads everything again.
        resetData();
    }

    @Override
    public void onRefresh() {
        // Does not fetch the magazine again. It reloads the banner ad at once and, after 1250 ms,
        // marks a refresh as pending, re-enables pulling and stops the spinner.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshPending = true;
                enableRefresh();
                refreshLayout.setRefreshing(false);

            }
        }, 1250);
        loadBannerAd(AppHelper.findMenuUrl("magazine"), AdsHelper.getMagazineCategories());
    }

    public void showRefreshText() {
        // Shows the text for 1000 ms, at most once per pending refresh, because the flag is
        // cleared straight away.
        if (refreshPending) {
            TextView textView = rootView.findViewById(R.id.tv_refresh_text);
            textView.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    textView.setVisibility(View.GONE);
                }
            }, 1000);
            refreshPending = false;
        }
    }

    @Override
    public void onStoryClicked(int position) {
        // position is an issue index, later used by onSeeMoreClicked to pick the issue to share.
        currentIssueIndex = position;
        // Removes rows from the end down to index 1, keeping the header. Going backwards keeps the
        // indexes of rows still to be removed valid, and each removal is reported so the adapter
        // stays in step.
        for (int i = screenItems.size() - 1; i > 0; i--) {
            screenItems.remove(i);
            magazineAdapter.notifyItemRemoved(i);
        }
        // buildScreenItems skips the header because the list still holds it; the new rows from
        // index 1 on are then reported as inserted.
        buildScreenItems(position);
        for (int i = 1; i < screenItems.size(); i++)
            magazineAdapter.notifyItemInserted(i);
        // On tablets the span lookup is installed again and the layout manager reset, so the new
        // row count of three or four picks the matching full-width rows.
        if (AppHelper.isTabletScreen(getActivity())) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int cols = layoutManager.getSpanCount();
                    if (screenItems.size() == 4)
                        return (position == 0 || position == 3) ? cols : 1;
                    else
                        return (position == 0 || position == 2) ? cols : 1;
                }
            });
            recyclerView.setLayoutManager(layoutManager);
        }
    }

    @Override
    public void onSeeMoreClicked() {
        // Online, the current issue's id is handed to the host's shareArticle; offline, a
        // no-connection toast shows. Any exception is printed and swallowed.
        try {
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (getActivity() != null && getActivity() instanceof HomeActivityRevamp) {
                    ShareData shareData = new ShareData();
                    shareData.setItemID(issues.get(currentIssueIndex).getIssueId());
                    ((HomeActivityRevamp) getActivity()).shareArticle(shareData);
                }
            } else if (!NetworkUtils.isNetworkAvailable()) {
                DialogUtils.showIntToast(getContext(), R.string.no_internet_connection);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The refresh listener is set before bindViews, which starts loading with rootView from
        // onCreateView; only then is the base class's onViewCreated called.
        refreshLayout.setOnRefreshListener(this);
        bindViews(rootView);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        super.setMenuVisibility(visible);
        // Reports the screen view when this tab becomes visible while shown, added and attached to
        // a host.
        if (visible && isVisible() && isAdded() && hostListener != null) {
            trackScreenView();
        }
    }


    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    /**
     * A GridLayoutManager despite its name, used with one column on phones. An
     * IndexOutOfBoundsException during layout is logged and that layout pass is dropped instead of
     * crashing.
     */
    public class WrapContentLinearLayoutManager extends GridLayoutManager {
        public WrapContentLinearLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
            super(context, spanCount, orientation, reverseLayout);
        }

        public WrapContentLinearLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        public WrapContentLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                              int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            try {
                super.onLayoutChildren(recycler, state);
            } catch (IndexOutOfBoundsException e) {
                Log.e("Error", "IndexOutOfBoundsException in RecyclerView happens");
            }
        }
    }
}
