/*
 * Shows an election row with one tab per visible state above a ViewPager2 of result pages. bind
 * reads the first election widget and requests its parent widget by short URL.
 * onParentWidgetLoaded drops hidden states, sorts the rest, gives the pager one API URL per state
 * and reattaches a TabLayoutMediator. It then dresses the tabs and adds a selection listener. For
 * the win-loss source key, a Timer reloads the parent widget each refresh interval on the UI
 * thread, saving the current page so setupTabs can reselect it. An attach-state listener stops the
 * timer when the row leaves the window and restarts it on return.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.election.ElectionPagerAdapter2;
import com.drarotor.ui.topnews.TopNewsListener;
import com.drarotor.ui.topnews.topnewsviewholder.TopNewsViewHolder;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.vo.election.StateList;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ElectionTabViewHolder extends TopNewsViewHolder implements ParentWidgetCallback, View.OnClickListener {
    CustomFontTextView titleView;
    ImageView shareView, arrowView;
    CustomFontTextView seeMoreView;

    ViewPager2 pager;
    TabLayout tabLayout;
    String title;
    Context context;
    /**
     * Number of visible states from the last load, starting at 1; updateTabLayout picks the tab
     * arrangement from it.
     */
    int stateCount = 1;
    /**
     * Page size handed to the pager adapter. It is taken from the widget's entry count and left
     * unchanged when that value does not parse.
     */
    int pageLimit = 4;
    /**
     * Position of the last selected tab. The tab listener sets it, and arrow and see-more clicks
     * use it to pick a URL.
     */
    int selectedTabPosition = 0;

    RelativeLayout tabContainer;
    LinearLayout offlineLayout, seeMoreLayout;
    /**
     * One API URL per visible state, in tab order; the same list object is given to the pager
     * adapter.
     */
    List<String> apiUrls;
    String sourceKey;
    TopNewsListener listener;

    NWidget widget;
    FragmentManager fragmentManager;
    /**
     * Running refresh timer; the detach handler cancels it and sets it back to null.
     */
    Timer refreshTimer;
    /**
     * Item of the last scheduled refresh, kept so the attach handler can schedule it again.
     */
    TopNews refreshSource;
    /**
     * Refresh period in milliseconds; 0 means no automatic refresh.
     */
    long refreshIntervalMs = 0;
    /**
     * The mediator and the listener are kept so each reload can detach or remove the previous ones
     * before adding new ones.
     */
    TabLayoutMediator tabMediator;
    TabLayout.OnTabSelectedListener tabListener;
    /**
     * Held per holder. A value of -1 means there is no tab to restore. reloadWidget sets it and
     * setupTabs reads it.
     */
    private int selectedTabIndex = -1;

    public ElectionTabViewHolder(View itemView, Context context, TopNewsListener listener,
                                 String sourceKey, FragmentManager fragmentManager) {
        super(itemView);
        this.sourceKey = sourceKey;
        this.listener = listener;
        // sourceKey must be non-null, since equals is called on it. "key_candidate_native" selects
        // the pager view with id pager; any other key selects the win-loss pager.
        if (sourceKey.equals("key_candidate_native"))
            pager = itemView.findViewById(R.id.pager);
        else pager = itemView.findViewById(R.id.pager_winloss);

        this.fragmentManager = fragmentManager;
        tabLayout = itemView.findViewById(R.id.tablayout);
        titleView = itemView.findViewById(R.id.tv_title);
        shareView = itemView.findViewById(R.id.kc_share);
        seeMoreView = itemView.findViewById(R.id.tv_see_more);
        arrowView = itemView.findViewById(R.id.arrow_img);
        arrowView.setOnClickListener(this);
        offlineLayout = itemView.findViewById(R.id.kc_offline_layout);
        seeMoreLayout = itemView.findViewById(R.id.layout_seemore);
        shareView.setOnClickListener(this);
        seeMoreView.setOnClickListener(this);
        this.context = context;

        tabContainer = itemView.findViewById(R.id.tabcontainerLayout);
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when no timer is running and an earlier scheduleRefresh left a
                // source and a non-zero interval.
                if (refreshTimer == null && refreshSource != null && refreshIntervalMs != 0) {
                    scheduleRefresh(refreshSource);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
            }
        });
    }

    /**
     * Sums the unconstrained measured widths of the TabLayout's direct children, which gives the
     * width the tabs ask for regardless of the space available.
     */
    private int measureTabsWidth(TabLayout tabLayout) {
        int totalWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tabView = tabLayout.getChildAt(i);
            tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalWidth += tabView.getMeasuredWidth();
        }
        return totalWidth;
    }

    /**
     * Checks the network once per bind. Offline shows the offline layout and hides the pager and
     * the see-more bar; online does the reverse. Nothing changes when the row has no offline
     * layout.
     */
    private void updateOfflineVisibility() {
        if (offlineLayout != null) {
            if (!NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                seeMoreLayout.setVisibility(View.GONE);
            } else {
                offlineLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                seeMoreLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the first election widget is used. An entry count of "6" sets pageLimit to 6, while
     * "six" is caught and keeps the previous value, which starts at 4. Auto-refresh is scheduled
     * only for the "candidate_native_win_loss" source key.
     */
    @Override
    public void bind(TopNews source) {
        updateOfflineVisibility();
        if (source != null) {
            widget = source.getNElectionWidgets().get(0);
            if (widget != null) {
                title = widget.getTilte();
                if (!TextUtils.isEmpty(widget.getNumOfEntries())) {
                    try {
                        pageLimit = Integer.parseInt(widget.getNumOfEntries());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                bindWidget(widget);
                if (sourceKey != null && sourceKey.equals("candidate_native_win_loss")) {
                    scheduleRefresh(source);
                }
            }
        }
    }

    /**
     * The share icon is hidden only when the widget has a short URL and disableShare is "1"; with
     * no short URL it is shown regardless. The parent widget request answers through
     * onParentWidgetLoaded or onParentWidgetError.
     */
    private void bindWidget(NWidget w) {
        if (!TextUtils.isEmpty(w.getTilte()))
            titleView.setText(w.getTilte());
        if (!TextUtils.isEmpty(w.getShortUrl())) {
            ParentWidgetLoader.loadParentWidget(this, w.getShortUrl());
        }

        if (TextUtils.isEmpty(w.getShortUrl()) || !w.getDisableShare().equals("1")) {
            shareView.setVisibility(View.VISIBLE);
            shareView.setOnClickListener(this);
        } else {
            shareView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onParentWidgetLoaded(ParentWidget data) {
        // A state counts as visible when showState is present and not "0". A null response, one
        // without data, or one with an empty state list leaves the row unchanged.
        if (data != null && data.getData() != null && !data.getData().getStateLists().isEmpty()) {
            List<StateList> stateListArr = new ArrayList<>();

            for (int i = 0; i < data.getData().getStateLists().size(); i++) {
                if (data.getData().getStateLists().get(i).getShowState() != null &&
                        !data.getData().getStateLists().get(i).getShowState().equals("0")) {
                    stateListArr.add(data.getData().getStateLists().get(i));
                }
            }

            // A list whose states are all hidden also leaves the current tabs untouched.
            if (!stateListArr.isEmpty()) {
                stateCount = stateListArr.size();
                tabContainer.setVisibility(View.VISIBLE);
                // Old tabs are cleared here; attaching the mediator below fills the tabs again
                // from the new adapter.
                tabLayout.removeAllTabs();
                apiUrls = new ArrayList<>();
                try {
                    Collections.sort(stateListArr, ElectionTabViewHolder::compareOrdering);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (fragmentManager != null && pager != null) {
                    // The adapter holds the apiUrls list, which is filled right after, so both see
                    // the same URLs. The item view's context must be a FragmentActivity.
                    ElectionPagerAdapter2 adapter = new ElectionPagerAdapter2((FragmentActivity) itemView.getContext(), apiUrls);

                    for (int i = 0; i < stateCount; i++) {
                        apiUrls.add(stateListArr.get(i).getApiUrl());
                    }
                    adapter.setCandidateIds(apiUrls);
                    adapter.setPaging(pageLimit, stateCount);
                    adapter.setViewType(sourceKey);
                    // Keeps the pager's state out of its parent's saved view state.
                    pager.setSaveFromParentEnabled(false);
                    pager.setAdapter(adapter);
                    pager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

                    // The previous mediator is detached so that only one links the tabs and the
                    // pager. attach needs the pager's adapter, which was set just above.
                    if (tabMediator != null) {
                        tabMediator.detach();
                    }
                    tabMediator = new TabLayoutMediator(tabLayout, pager, ElectionTabViewHolder::configureTab);
                    tabMediator.attach();
                    // Runs after attach, because setupTabs fetches tabs by index and those tabs
                    // come from attaching the mediator.
                    setupTabs(stateListArr);
                    addTabListener();
                }
            }
        }
    }

    /**
     * Gives each tab a custom view with the state name and its seats; for example, 120 seats reads
     * "(120 Seats)". The first tab starts white and the others use the unselected colour.
     * requireNonNull throws when fewer tabs exist than stateCount. Afterwards it reselects the
     * page saved by reloadWidget, if there is one, and sizes the tab strip.
     */
    private void setupTabs(List<StateList> stateListArr) {
        for (int i = 0; i < stateCount; i++) {
            View customTab = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.kc_custom_tab, null);
            TextView stateName = customTab.findViewById(R.id.tab_state_name);
            TextView seatCount = customTab.findViewById(R.id.tab_seat_count);
            String seatInfo = "(" + stateListArr.get(i).getTotalSseat() + " Seats)";
            stateName.setText(stateListArr.get(i).getStateName());

            seatCount.setText(seatInfo);
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(customTab);
            if (i == 0) {
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));

            } else {
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));

            }
        }
        if (selectedTabIndex != -1 && tabLayout != null) {
            tabLayout.selectTab(tabLayout.getTabAt(selectedTabIndex));
        }
        updateTabLayout();
    }

    /**
     * Leaves the tabs as the mediator creates them; their content comes from the custom views set
     * in setupTabs.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    /**
     * Removes the previous listener so reloads do not stack listeners. Selecting a tab records its
     * position for clicks and turns its texts white; unselecting a tab turns them back to the
     * unselected colour.
     */
    private void addTabListener() {
        if (tabListener != null) {
            tabLayout.removeOnTabSelectedListener(tabListener);
        }
        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTabPosition = tab.getPosition();
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_state_name);
                    TextView seatCount = view.findViewById(R.id.tab_seat_count);
                    textView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView textView = view.findViewById(R.id.tab_state_name);
                    TextView seatCount = view.findViewById(R.id.tab_seat_count);
                    textView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    /**
     * Orders states by ascending ordering, compared as Integer values.
     */
    private static int compareOrdering(StateList o1, StateList o2) {
        return Integer.valueOf(o1.getOrdering()).compareTo(Integer.valueOf(o2.getOrdering()));
    }

    /**
     * A failed load leaves the current tabs and pages as they are.
     */
    @Override
    public void onParentWidgetError(ApiError message) {
    }

    /**
     * A refresh time of "30" becomes 30000 ms. One that does not parse becomes 0, and an empty one
     * keeps the previous interval. Any running timer is cancelled before a new one starts, and no
     * timer starts when the interval is 0 or no widget is bound.
     */
    private void scheduleRefresh(TopNews source) {
        if (widget != null) {
            refreshSource = source;
            if (!TextUtils.isEmpty(source.getNElectionWidgets().get(0).getRefreshTime())) {
                try {
                    refreshIntervalMs = Long.parseLong(source.getNElectionWidgets().get(0).getRefreshTime());
                } catch (NumberFormatException e) {
                    refreshIntervalMs = 0;
                }
                refreshIntervalMs = refreshIntervalMs * 1000; // convert to ms
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            if (refreshIntervalMs != 0) {
                startAutoRefresh(source);
            }
        }
    }

    /**
     * The first run is immediate and later runs come every interval; the Timer's thread posts each
     * to the UI thread. No
     * timer starts while the app is backgrounded, and a running one cancels itself once the app
     * goes to the background.
     */
    private void startAutoRefresh(TopNews newsItem) {
        final long delay = this.refreshIntervalMs;
        if (!DraroTorApplication.isBackgrounded) {
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        // Checked on each tick; while offline a tick does nothing and the timer
                        // keeps running.
                        if (DraroTorApplication.isBackgrounded) {
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                            }
                        } else {
                            reloadNews(ElectionTabViewHolder.this, newsItem);
                        }
                    }
                }
            }, 0, delay);
        } else {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
        }
    }

    /**
     * A TimerTask runs on the timer's own thread, so the reload is posted to the item view to run
     * on the UI thread.
     */
    static void reloadNews(ElectionTabViewHolder holder, TopNews news) {
        holder.itemView.post(() -> holder.reloadWidget(news));
    }

    /**
     * Saves the current page in selectedTabIndex before reloading, so setupTabs can reselect it.
     * The check uses the item's first widget short URL, while the request uses the short URL of
     * the widget stored by bind. Does nothing offline.
     */
    private void reloadWidget(TopNews item) {
        if (item != null && item.getNElectionWidgets() != null) {

            // load parent widget again
            if (!TextUtils.isEmpty(item.getNElectionWidgets().get(0).getShortUrl()) && NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                selectedTabIndex = pager.getCurrentItem();
                ParentWidgetLoader.loadParentWidget(this, widget.getShortUrl());
                AppLogger.logDebug("WIN LOSS RELOAD");
            }
        }
    }

    /**
     * One state hides the tab bar. Two states get fixed tabs that fill the full width. Three or
     * more are sized by a posted updateTabMode.
     */
    private void updateTabLayout() {
        if (tabLayout != null) {
            if (stateCount == 1) {
                tabContainer.setVisibility(View.GONE);
            } else if (stateCount > 2) {
                tabContainer.setVisibility(View.VISIBLE);
                postTabUpdate();
            } else {
                tabContainer.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayout.setLayoutParams(params);
            }
        }
    }

    /**
     * Uses fixed tabs when their summed width fits the screen and scrollable tabs otherwise. For
     * example, 900 px of tabs on a 1080 px screen stays fixed, while 1300 px scrolls. The width
     * compared against is the display width, not the row's width.
     */
    private void updateTabMode() {
        if (context != null) {
            int tabsWidth = measureTabsWidth(tabLayout);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (tabsWidth <= screenWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Deferred with post, so the measurement runs after the current setup work finishes.
     */
    private void postTabUpdate() {
        tabLayout.post(this::updateTabMode);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The share icon reports onWidgetShare. The arrow and see-more report onShareUrl with
        // the selected tab's URL.
        if (id == R.id.kc_share) {
            if (listener != null) {
                listener.onWidgetShare(widget);
            }
        } else if (id == R.id.arrow_img || id == R.id.tv_see_more) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                // apiUrls is null until the first load builds the tabs, so these clicks do nothing
                // before then.
                if (listener != null && apiUrls != null && !apiUrls.isEmpty() && apiUrls.get(selectedTabPosition) != null) {
                    listener.onShareUrl(apiUrls.get(selectedTabPosition), title, sourceKey);
                }
            } else {
                // Offline, only the arrow and see-more show this toast; the share icon is not
                // checked.
                Toast.makeText(DraroTorApplication.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
