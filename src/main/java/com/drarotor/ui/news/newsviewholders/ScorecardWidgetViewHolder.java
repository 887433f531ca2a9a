/*
 * Shows a horizontally paged strip of cricket-style match cards inside the news list and keeps it
 * refreshed. bindData stores the widget config, sets the heading and asks ScorecardLoader for
 * data. The loader reports back through onScorecardLoaded or onScorecardError. While the row is
 * attached to a window, a java.util.Timer polls reloadScorecard at the config's refresh interval.
 * The awaitingData flag blocks polling until the first response or error has arrived. The dot
 * indicator tracks the page that is fully in view.
 */
package com.drarotor.ui.news.newsviewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.dotview.InstaDotView;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.scorecard.ScorecardListModel;
import com.drarotor.ui.scorecard.adapter.ScorecardAdapter3;
import com.drarotor.ui.scorecard.api.ScorecardCallback;
import com.drarotor.ui.scorecard.api.ScorecardLoader;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.news.News;
import com.drarotor.vo.topnews.widget.NWidgetMasterCOnfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own ScorecardCallback, so the results of each load land back in this holder.
 */
public class ScorecardWidgetViewHolder extends BaseNewsViewHolder implements ScorecardCallback {

    private final TextView headingView;
    private final RecyclerView matchesList;
    private final InstaDotView dotView;
    private final ShimmerFrameLayout shimmerLayout;
    private final ImageView headingIcon;
    private ScorecardAdapter3 scorecardAdapter;
    private LinearLayoutManager layoutManager;
    private final NewsListener listener;
    private NWidgetMasterCOnfig widgetConfig;
    /**
     * Set once the scroll listener is attached, because addOnScrollListener stacks listeners and a
     * second one would report every scroll twice.
     */
    private boolean scrollListenerAdded = false;
    /**
     * Starts true and becomes false after the first load or error, so timer ticks before then do
     * not start a second request.
     */
    private boolean awaitingData = true;
    /**
     * Kept across binds, so a config with an empty refresh time reuses the last interval.
     */
    private long refreshIntervalMs = 0;
    /**
     * A cancelled Timer cannot be scheduled again, so every restart builds a new instance in
     * scheduleRefresh.
     */
    private Timer refreshTimer;

    public ScorecardWidgetViewHolder(View itemView, NewsListener listener) {
        super(itemView);
        headingView = itemView.findViewById(R.id.tvHeadingScorecard);
        matchesList = itemView.findViewById(R.id.rcMatches);
        dotView = itemView.findViewById(R.id.tbScorecardDots);
        shimmerLayout = itemView.findViewById(R.id.sll_matchesList);
        headingIcon = itemView.findViewById(R.id.icHeadingScorecard);
        this.listener = listener;
        // Ties polling to window attachment: the timer restarts when the row scrolls into the
        // window and is cancelled when it leaves, so off-screen rows stop requesting data.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                restartRefreshTimer();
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
     * Called from the Timer's background thread. It skips the request while the first load is
     * pending, when there is no config or short URL, or when the network is down.
     */
    private void reloadScorecard() {
        if (!awaitingData && widgetConfig != null && !TextUtils.isEmpty(widgetConfig.getShortUrl())
                && NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            ScorecardLoader.loadScorecard(this, 4, widgetConfig.getShortUrl());
            AppLogger.logDebug("Scorecard Widget RELOAD In newslist");
        }
    }

    /**
     * Converts the config's refresh time from seconds to milliseconds and reschedules polling. For
     * example, "30" becomes 30 * 1000 = 30000 ms, while an unparsable value becomes 0. Any running
     * timer is cancelled first, so a zero interval leaves no polling at all.
     */
    private void restartRefreshTimer() {
        if (widgetConfig != null) {
            if (!TextUtils.isEmpty(widgetConfig.getRefreshTime())) {
                try {
                    refreshIntervalMs = Long.parseLong(widgetConfig.getRefreshTime());
                } catch (NumberFormatException ignored) {
                    refreshIntervalMs = 0;
                }
                refreshIntervalMs *= 1000;
            }

            if (refreshTimer != null) {
                refreshTimer.cancel();
            }

            if (refreshIntervalMs != 0) {
                scheduleRefresh();
            }
        }
    }

    /**
     * The heading and its icon are shown or hidden together, depending only on whether the title
     * is empty.
     */
    private void bindConfig(NWidgetMasterCOnfig widget) {
        if (TextUtils.isEmpty(widget.getTilte())) {
            headingView.setVisibility(View.GONE);
            headingIcon.setVisibility(View.GONE);
        } else {
            headingView.setVisibility(View.VISIBLE);
            headingIcon.setVisibility(View.VISIBLE);
            headingView.setText(widget.getTilte());
        }

        if (!TextUtils.isEmpty(widget.getShortUrl())) {
            // The initial load goes out here regardless of awaitingData. The timer scheduled just
            // after it fires immediately, but that tick is ignored until this load answers.
            ScorecardLoader.loadScorecard(this, 4, widget.getShortUrl());
        }
        restartRefreshTimer();
    }

    @Override
    public void bindData(NewsData data, int position) {
        if (data != null) {

            News primaryNews = data.getPrimaryNews();
            // widgetConfig is overwritten even with null, which makes later timer ticks do nothing
            // until a config is bound again.
            NWidgetMasterCOnfig config = primaryNews.getnWidgets();
            widgetConfig = config;
            if (config != null) {
                bindConfig(config);
            }
        }
    }

    private void scheduleRefresh() {
        long refreshTime = refreshIntervalMs;

        // isBackgrounded is checked both here and on each tick. A timer started in the foreground
        // therefore cancels itself on the first tick after the app goes to the background.
        if (DraroTorApplication.isBackgrounded) {//no need to poll when in background
            if (refreshTimer != null) refreshTimer.cancel();
        }
        else {
            if (refreshTimer != null) refreshTimer.cancel();
            refreshTimer = new Timer();
            // A delay of 0 makes the first tick run at once, and later ticks run every refreshTime
            // ms on the Timer's own thread.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        if (!DraroTorApplication.isBackgrounded) {
                            reloadScorecard();
                        } else {
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                            }
                        }
                    }
                }
            }, 0, refreshTime);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public void onScorecardLoaded(ScorecardListModel scorecardResponseList) {

        // Clearing the flag here allows later timer ticks to poll.
        awaitingData = false;
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);

        // The adapter, the horizontal layout manager and the snap helper are created only on the
        // first response. Later refreshes reuse them and only swap the data.
        if (matchesList.getAdapter() == null) {
            scorecardAdapter = new ScorecardAdapter3();
            layoutManager = new LinearLayoutManager(matchesList.getContext(), LinearLayoutManager.HORIZONTAL, false);
            matchesList.setAdapter(scorecardAdapter);
            matchesList.setLayoutManager(layoutManager);
            SnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if a fling listener is already set, so
            // any existing one is cleared first.
            matchesList.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(matchesList);
        }

        // Cards are concatenated in a fixed order: live matches, then recent, then upcoming. Any
        // group that is missing or empty is skipped.
        final List matches = new ArrayList<>();
        if (scorecardResponseList.getLiveMatches() != null && scorecardResponseList.getLiveMatches().getData() != null && scorecardResponseList.getLiveMatches().getData().getMatches().size() > 0) {
            matches.addAll(scorecardResponseList.getLiveMatches().getData().getMatches());
        }

        if (scorecardResponseList.getRecentMatches() != null && scorecardResponseList.getRecentMatches().getData() != null && scorecardResponseList.getRecentMatches().getData().getMatches().size() > 0) {
            matches.addAll(scorecardResponseList.getRecentMatches().getData().getMatches());
        }

        if (scorecardResponseList.getUpcomingMatches() != null && scorecardResponseList.getUpcomingMatches().getData() != null && scorecardResponseList.getUpcomingMatches().getData().getMatches().size() > 0) {
            matches.addAll(scorecardResponseList.getUpcomingMatches().getData().getMatches());
        }

        // Only a change in card count resets the strip to the first page and resizes the dots. A
        // refresh that keeps, say, 5 matches leaves the user's current page in place.
        if (scorecardAdapter != null && matchesList != null && dotView != null && scorecardAdapter.getMatchCount() != matches.size()) {
            matchesList.scrollToPosition(0);
            dotView.setNoOfPages(matches.size());
            dotView.invalidate();
        }
        // Posted to the RecyclerView's queue, so the adapter update runs on the UI thread after
        // the current message.
        matchesList.post(new Runnable() {
            @Override
            public void run() {
                scorecardAdapter.updateMatches(matches);
            }
        });

        if (!scrollListenerAdded) {
            matchesList.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    if (listener != null) {
                        // Reports true to the listener when the strip comes to rest. While the
                        // strip is dragged or settling it reports false and marks the widget as
                        // visible.
                        switch (newState) {
                            case RecyclerView.SCROLL_STATE_IDLE:
                                listener.onRefreshDraggingChanged(Boolean.TRUE);
                                break;
                            case RecyclerView.SCROLL_STATE_DRAGGING:
                            case RecyclerView.SCROLL_STATE_SETTLING:
                                listener.onRefreshDraggingChanged(Boolean.FALSE);
                                listener.onVisibilityChanged(Boolean.TRUE);
                                break;
                        }
                    }
                }

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // This can be RecyclerView.NO_POSITION (-1) mid-swipe, when no card is fully
                    // visible.
                    int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    dotView.setCurrentPage(firstVisiblePosition);
                }
            });
            scrollListenerAdded = true;

            dotView.setNoOfPages(matches.size());
        }
    }

    @Override
    public void onScorecardError(ApiError apiError) {
        // Clearing awaitingData on error lets the next timer tick retry the load.
        shimmerLayout.stopShimmer();
        shimmerLayout.setVisibility(View.GONE);
        awaitingData = false;
    }
}
