/*
 * Shows an election results widget. The headline is split into a title and a subtitle, and the
 * results are fetched from the widget's short URL through ElectionWidgetLoader, which calls back
 * onLoaded or onError on this holder. onLoaded hides the shimmer and fills two lists: a row of
 * state tabs and a horizontally paged agency list. The selected state and the agency page are kept
 * in static fields on HomeActivityRevamp, so they survive rebinding and reloads. A Timer fires
 * reloadIfNeeded every refreshTime seconds. The timer is started by bindData and on window attach,
 * and it is cancelled on detach or while the app is backgrounded.
 */
package com.drarotor.ui.news.newsviewholders;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.customize.CustomPagerSnapHelper;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.ElectionWidgetLoader;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.topnews.widget.NWidget;

import app.talrazo.data.ElectionTalraZoBase;
import app.talrazo.data.TalraZoStateData;
import app.talrazo.data.TalraZoStateDetailsData;

import analytics.AnalyticsTracker;

import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TalraZoViewHolder extends BaseNewsViewHolder implements ElectionWidgetCallback {

    private RecyclerView tabList;
    private RecyclerView detailList;
    private ShimmerFrameLayout shimmerLayout;
    private CustomFontTextView titleView = null;
    private CustomFontTextView subtitleView = null;
    private ImageView iconView;

    private StateTabAdapter tabAdapter;
    private ElectionAgencyAdapter itemAdapter;

    /**
     * Stays true until the first onLoaded or onError, so timer ticks that arrive before the first
     * response are skipped by reloadIfNeeded.
     */
    private boolean loading = true;
    private NWidget widget;
    private Timer refreshTimer;
    /**
     * Holds milliseconds once scheduleRefresh has run, and 0 means no timer. For example, a
     * refreshTime of "30" gives 30000.
     */
    private long refreshInterval = 0;

    /**
     * When true, onLoaded hides tabList, the state tabs. The agency list stays visible either way.
     */
    private Boolean hideDetail = false;

    public TalraZoViewHolder(View itemView, Boolean hide_state_tab) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_election_widget_title);
        subtitleView = itemView.findViewById(R.id.tv_election_widget_subtitle);
        iconView = itemView.findViewById(R.id.iv_expolll_widget_img);
        tabList = itemView.findViewById(R.id.rv_result_states);
        detailList = itemView.findViewById(R.id.rv_result_agency);
        shimmerLayout = itemView.findViewById(R.id.election_result_shimmer);
        this.hideDetail = hide_state_tab;
        // Re-attaching restarts the timer only once a widget has been bound with a nonzero
        // interval. Detaching cancels it so there are no ticks while the view is off screen. A
        // cancelled Timer cannot be reused, so startRefreshTimer always creates a new one.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (widget != null && refreshInterval != 0) {
                    startRefreshTimer();
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                }
            }
        });
    }

    /**
     * Bounds check used before indexing with the shared selectedTalraZoState or a tapped position.
     * The value -1 and any index past the end return false.
     */
    public static boolean isValidPollIndex(List<TalraZoStateData> states, int index) {
        return index >= 0 && index < states.size();
    }

    /**
     * Same check against the details list. Its length may differ from the states list, so callers
     * test both before reading from both.
     */
    public static boolean isValidAgencyIndex(List<TalraZoStateDetailsData> agencies, int index) {
        return index >= 0 && index < agencies.size();
    }

    private void logTapEvent(String state) {
        Bundle params = new Bundle();
        params.putString("exit_poll_state_tap", state);
        AnalyticsTracker.logEvent(
                DraroTorApplication.getInstance(),
                "exit_poll",
                params
        );
    }
    /**
     * loading is only ever cleared and never set back to true. After the first response, each call
     * that finds a short URL and a network connection starts another load.
     */
    private void reloadIfNeeded() {
        if (!loading && widget != null && !TextUtils.isEmpty(widget.getShortUrl())) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                ElectionWidgetLoader.loadElectionWidget(this, widget.getShortUrl());
                AppLogger.logDebug("TalraZo Widget RELOAD");
            }
        }
    }

    /**
     * Runs on every successful load. The agency list's layout manager, adapter, snap helper and
     * scroll listener are created only on the first call, when the list has no adapter, so reloads
     * do not stack extra snap helpers or scroll listeners.
     */
    private void setupLists(List<TalraZoStateData> talraZoStateData, List<TalraZoStateDetailsData> talraZoStateDetailsData) {
        // Setup Agency RecyclerView
        if (detailList.getAdapter() == null) {
            detailList.setLayoutManager(new LinearLayoutManager(detailList.getContext(), LinearLayoutManager.HORIZONTAL, false));
            itemAdapter = new ElectionAgencyAdapter();
            detailList.setAdapter(itemAdapter);

            CustomPagerSnapHelper pagerSnapHelper = new CustomPagerSnapHelper();
            pagerSnapHelper.attachToRecyclerView(detailList);
            attachScrollListener(detailList);
        } else {
            // Both checks are needed because the agency list comes from the details list while the
            // seat count, loader image and halfway mark come from the states list at the same
            // index.
            if (isValidPollIndex(talraZoStateData, HomeActivityRevamp.selectedTalraZoState)
                    && isValidAgencyIndex(talraZoStateDetailsData, HomeActivityRevamp.selectedTalraZoState)) {
                itemAdapter.updateAgencyData(
                        talraZoStateDetailsData.get(HomeActivityRevamp.selectedTalraZoState).getAgencyList(),
                        talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getSeatCount(),
                        talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getLoaderImgUrl(),
                        talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getHalfWayMark());
            }
        }

        // Restores the agency page that the scroll listener last recorded in talraZoScrollPosition.
        detailList.scrollToPosition(HomeActivityRevamp.talraZoScrollPosition);

        // Setup Election State RecyclerView
        tabAdapter = new StateTabAdapter(new StateTabAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes both lists directly, so each state tab needs a
                // details entry at the same index.
                itemAdapter.updateAgencyData(
                        talraZoStateDetailsData.get(position).getAgencyList(),
                        talraZoStateData.get(position).getSeatCount(),
                        talraZoStateData.get(position).getLoaderImgUrl(),
                        talraZoStateData.get(position).getHalfWayMark());

                tabList.scrollToPosition(position);
                // Storing the tap in the static field lets the next reload or rebind reopen the
                // same state.
                HomeActivityRevamp.selectedTalraZoState = position;

                detailList.scrollToPosition(0);
                // A new state always opens on its first agency page, and the saved page is reset
                // to match, so a later restore also lands on page 0.
                HomeActivityRevamp.talraZoScrollPosition = 0;

                // The analytics event is sent only when the tapped state has a non-empty name.
                if (isValidPollIndex(talraZoStateData, position)
                        && !TextUtils.isEmpty(talraZoStateData.get(position).getStateName())) {
                    logTapEvent(talraZoStateData.get(position).getStateName());
                }
            }
        });
        // The tab list gets a new layout manager and adapter on every load. The new click listener
        // therefore reads the lists from this response.
        tabList.setLayoutManager(new LinearLayoutManager(tabList.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tabList.setAdapter(tabAdapter);

        // Only the selected entry's flag is set here, before the list is handed to the adapter.
        // Flags on the other entries are left as the payload delivered them.
        if (isValidPollIndex(talraZoStateData, HomeActivityRevamp.selectedTalraZoState)) {
            talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).setSelected(1);
        }
        tabAdapter.updateStateList(talraZoStateData);

        // On the first load this block is the one that fills the newly created agency adapter,
        // since the branch above only updates it on later loads.
        if (isValidAgencyIndex(talraZoStateDetailsData, HomeActivityRevamp.selectedTalraZoState)) {
            itemAdapter.updateAgencyData(
                    talraZoStateDetailsData.get(HomeActivityRevamp.selectedTalraZoState).getAgencyList(),
                    talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getSeatCount(),
                    talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getLoaderImgUrl(),
                    talraZoStateData.get(HomeActivityRevamp.selectedTalraZoState).getHalfWayMark());
        }
    }

    /**
     * When scrolling stops, records the first fully visible page in talraZoScrollPosition. That is NO_POSITION (-1)
     * when no page is fully visible, and the index checks reject that value.
     */
    private void attachScrollListener(RecyclerView mRecyclerView) {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // The cast holds because setupLists installs a LinearLayoutManager on this
                    // list before attaching the listener.
                    LinearLayoutManager layoutManager = ((LinearLayoutManager) mRecyclerView.getLayoutManager());
                    if (layoutManager != null) {
                        HomeActivityRevamp.talraZoScrollPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    }
                }
            }
        });
    }

    /**
     * refreshTime is read as seconds. For example, "45" becomes 45000 ms, and an unparsable value
     * such as "abc" becomes 0, so no timer starts. An empty refreshTime leaves the previous
     * interval unchanged. The old timer is cancelled first so a rebind never leaves two timers
     * running.
     */
    private void scheduleRefresh() {
        if (widget != null) {
            if (!TextUtils.isEmpty(widget.getRefreshTime())) {
                try {
                    refreshInterval = Long.parseLong(widget.getRefreshTime());
                } catch (NumberFormatException e) {
                    refreshInterval = 0;
                }
                refreshInterval *= 1000;
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            if (refreshInterval != 0) {
                startRefreshTimer();
            }
        }
    }

    /**
     * The title is split on runs of whitespace. The first word goes to titleView and the rest,
     * rejoined with single spaces, goes to subtitleView. For example, "State Election Results"
     * gives "State" and "Election Results". A title with leading whitespace yields an empty first
     * element, so titleView gets empty text.
     */
    private void bindWidget(NWidget widget) {
        if (!TextUtils.isEmpty(widget.getTilte())) {
            String[] titleArray = widget.getTilte().split("\\s+");
            if (titleArray.length > 1) {
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.VISIBLE);
                titleView.setText(titleArray[0]);
                List<String> subList = Arrays.asList(titleArray).subList(1, titleArray.length);
                subtitleView.setText(TextUtils.join(" ", subList));
            } else {
                // got only one word
                titleView.setText(titleArray[0]);
                titleView.setVisibility(View.VISIBLE);
                subtitleView.setVisibility(View.GONE);
            }
            iconView.setVisibility(View.VISIBLE);
        } else {
            // no title
            titleView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.GONE);
            iconView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(widget.getShortUrl())) {
            ElectionWidgetLoader.loadElectionWidget(this, widget.getShortUrl());
        }
        // The timer's first tick fires immediately, with delay 0. While the first response is
        // still pending, loading is true, so that tick is skipped rather than starting a duplicate
        // load.
        scheduleRefresh();

    }

    /**
     * The interval is copied into a local variable before scheduling. While the app is
     * backgrounded, any timer is cancelled and none is started. Callers reach this method only
     * with a nonzero interval, because Timer.schedule rejects a period of zero.
     */
    private void startRefreshTimer() {
        long interval = refreshInterval;
        if (DraroTorApplication.isBackgrounded) {
            if (refreshTimer != null)
                refreshTimer.cancel();
        } else {
            if (refreshTimer != null)
                refreshTimer.cancel();
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        if (DraroTorApplication.isBackgrounded) {
                            if (refreshTimer != null)
                                refreshTimer.cancel();
                        } else {
                            reloadIfNeeded();
                        }
                    }
                }
            }, 0, interval);
        }

    }


    @Override
    public void bindData(NewsData data, int position) {
        if (data != null) {
            widget = data.getPrimaryNews().getN_election_widgets().get(0);
            if (widget != null) {
                bindWidget(widget);
            }
        }
    }

    @Override
    public void onLoaded(ElectionTalraZoBase electionTalraZoBase) {
        // Clearing loading here is what lets later timer ticks trigger reloads.
        loading = false;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        detailList.setVisibility(View.VISIBLE);
        tabList.setVisibility(View.VISIBLE);
        // This final visibility choice for tabList overrides the VISIBLE set just above.
        if (hideDetail) {
            tabList.setVisibility(View.GONE);
        } else {
            tabList.setVisibility(View.VISIBLE);
        }
        // The lists are filled only when the payload, its states and its state details are all
        // non-null and non-empty. Otherwise the lists are shown with whatever they held before.
        if (electionTalraZoBase.getPayload() != null) {
            if (electionTalraZoBase.getPayload().getStates() != null && electionTalraZoBase.getPayload().getStates().size() > 0) {
                if (electionTalraZoBase.getPayload().getStateDetails() != null && electionTalraZoBase.getPayload().getStateDetails().size() > 0) {
                    setupLists(electionTalraZoBase.getPayload().getStates(), electionTalraZoBase.getPayload().getStateDetails());
                }
            }
        }
    }

    @Override
    public void onError(ApiError error) {
        // On error only the loading flag changes. The shimmer and the lists are left as they were,
        // and the next timer tick can try again.
        loading = false;
    }
}
