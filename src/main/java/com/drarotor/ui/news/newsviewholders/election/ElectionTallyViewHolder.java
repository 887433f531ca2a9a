/*
 * Shows an election result tally inside a news list row: one pager page per state, a tab strip
 * above it, and an offline panel in place of the pager when there is no network. Binding reads the
 * first election widget, sets the title and share button, and asks ParentWidgetLoader for the
 * parent widget by short URL. The result comes back through onParentWidgetLoaded, which filters
 * and sorts the states, builds the pager adapter and tab mediator, and fills the tabs. When the
 * widget gives a refresh time, a Timer repeats that load on the UI thread, and the attach listener
 * stops and restarts it as the row leaves and returns to the window. Before each reload the
 * current page is saved in selectedTabIndex so the rebuilt tabs can select it again.
 */
package com.drarotor.ui.news.newsviewholders.election;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader;
import com.drarotor.ui.topnews.topnewsviewholder.election.resulttally.ResultTallyPagerAdapter;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.vo.election.StateList;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own ParentWidgetCallback, so loader results arrive in onParentWidgetLoaded, and as
 * the share button's click listener.
 */
public class ElectionTallyViewHolder extends BaseNewsViewHolder implements ParentWidgetCallback , View.OnClickListener {

   View rootView;
    RelativeLayout tabContainer;

    ViewPager2 resultPager;
    Context context;
    TabLayout tabLayout;
    /**
     * Count of states whose show flag is not "0" after the last load; it bounds the loop in
     * populateTabs and picks the tab layout in updateTabVisibility.
     */
    int stateCount = 1;
    int selectedTabPosition = 0;
    NWidget widget;

    /**
     * Non-null while a reload timer exists; detaching cancels it and sets it to null, which lets
     * the attach branch start a new one.
     */
    Timer refreshTimer;
    /**
     * Last data passed to scheduleRefresh, kept so that reattaching can restart the timer with it.
     */
    NewsData refreshData;
    /**
     * Each holder keeps its own value. -1 means no saved page; otherwise it holds
     * the pager page captured before a reload, so populateTabs can select it again.
     */
    private volatile int selectedTabIndex = -1;
    String title;
    ResultTallyPagerAdapter resultTallyAdapter;
    TabLayoutMediator tabMediator;

    CustomFontTextView titleText;
    ImageView shareButton;
    /**
     * Milliseconds between reloads as set by scheduleRefresh; 0 means no timer.
     */
    long refreshInterval = 0;

    NewsListener newsListener;
    LinearLayout offlineLayout;

    /**
     * One API URL per visible state, in the sorted order, so page i of the pager matches tab i.
     */
    List<String> apiUrls;
    public ElectionTallyViewHolder(View itemView, Context context, NewsListener newsListener) {
        super(itemView);
        this.rootView = itemView;
        this.newsListener = newsListener;
        resultPager = itemView.findViewById(R.id.nl_result_tally_pager);
        tabLayout = itemView.findViewById(R.id.nl_result_tally_tabs);
        titleText = itemView.findViewById(R.id.kc_widget_title);
        shareButton = itemView.findViewById(R.id.kc_share);
        shareButton.setOnClickListener(this);

        offlineLayout = itemView.findViewById(R.id.kc_offline_layout);

        this.context = context;
        tabContainer = itemView.findViewById(R.id.tabcontainerLayout);

        // A new holder starts with no saved index.
        selectedTabIndex = -1; // Reset the saved tab index
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when detaching cleared the timer and the last bind asked for
                // periodic reloads.
                if (refreshTimer == null && refreshData != null && refreshInterval != 0) {
                    scheduleRefresh(refreshData);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling stops further reload posts while the row is off the window.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
            }
        });
    }


    /**
     * measure(0, 0) passes UNSPECIFIED specs, so each direct child reports its natural width; the
     * sum is compared with the screen width in adjustTabMode.
     */
    private int measureTabsWidth(TabLayout tabLayout) {
        int width = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View child = tabLayout.getChildAt(i);
            child.measure(0, 0);
            width += child.getMeasuredWidth();
        }
        return width;
    }
    /**
     * Checked only from bindData, so the panel shows the network state at bind time, not later
     * changes.
     */
    private void updateOfflineState() {
        if (offlineLayout != null) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout.setVisibility(View.GONE);
                resultPager.setVisibility(View.VISIBLE);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                resultPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The offline state is updated before the null checks, so it applies even when nothing else
     * binds.
     */
    @Override
    public void bindData(NewsData newsData, int pos){

        updateOfflineState();
        if(newsData == null )
            return;
        // Only the first election widget is used; the widget field is read later by loadTallyData,
        // scheduleRefresh and the share click.
        widget = newsData.getPrimaryNews().getN_election_widgets().get(0);
        if (widget == null)
            return;
        title = newsData.getPrimaryNews().getN_election_widgets().get(0).getTilte();

        bindWidget(widget);
        // bindWidget has already started one load; this either starts a timer whose first run is
        // immediate or loads once more.
        scheduleRefresh(newsData);
    }
    /**
     * Ascending by ordering, compared as Integers: ordering 2 against 5 gives a negative result,
     * so the state with 2 comes first.
     */
    private static int compareByOrdering(StateList a, StateList b) {
        return Integer.valueOf(a.getOrdering()).compareTo(Integer.valueOf(b.getOrdering()));
    }
    private static void configureTab(@NonNull TabLayout.Tab tab, int position) {
        // Tabs get their custom views in populateTabs
    }
    /**
     * With the tabs measuring 900 px on a 1080 px screen, the mode is fixed; at 1300 px it is
     * scrollable. The full screen width is used, not the container width.
     */
    private void adjustTabMode() {

        if (context == null)
            return;
        int tabsWidth = measureTabsWidth(tabLayout);
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        if (tabsWidth <= screenWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }
    /**
     * Reload path shared by the timer and the no-interval case in scheduleRefresh; it needs a
     * non-empty short URL and a network, otherwise it does nothing.
     */
    private void loadTallyData(NewsData newsData){

        if (newsData == null)
            return;
        if(newsData.getPrimaryNews().getN_election_widgets() == null )
            return;
        if(!TextUtils.isEmpty(newsData.getPrimaryNews().getN_election_widgets().get(0).getShortUrl()) && NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){
            // Saved before the request so that populateTabs can reselect this page once the
            // rebuilt tabs arrive.
            selectedTabIndex = resultPager.getCurrentItem();
            ParentWidgetLoader.loadParentWidget(this, widget.getShortUrl());
        }
    }
    /**
     * The refresh time is in seconds and is converted to milliseconds, so "30" becomes 30000. A
     * non-numeric value gives 0, which means a single load and no timer. An empty value also
     * gives 0.
     */
    private void scheduleRefresh(NewsData newsData) {

        if(widget==null)
            return;
        // Stored before the interval is worked out, so the attach listener can reuse it.
        refreshData = newsData;
        // Reset first, so a bind with no refresh time does not keep the previous row's interval.
        refreshInterval = 0;
        if (!TextUtils.isEmpty(newsData.getPrimaryNews().getN_election_widgets().get(0).getRefreshTime())) {

        try {
            refreshInterval = Long.parseLong(newsData.getPrimaryNews().getN_election_widgets().get(0).getRefreshTime());
        } catch (NumberFormatException e) {
            refreshInterval = 0;
        }
         // For example, "30" parses to 30 and becomes 30000 ms; a parse failure stays at 0.
         refreshInterval=refreshInterval*1000;
    }
        // Cancels the old timer so that rebinding does not leave two timers posting loads.
        if (refreshTimer != null) {
        refreshTimer.cancel();
    }
        if (refreshInterval != 0) {
        startReloadTimer(newsData);
    } else {
        loadTallyData(newsData);
    }
}
    /**
     * The Timer's thread posts the load to the UI thread, first immediately and then every
     * interval milliseconds. Timer.schedule needs a positive period, so a negative refresh time would
     * throw.
     */
    public void startReloadTimer(NewsData newsData) {

        long interval =  refreshInterval;
        // While the app is backgrounded, no timer starts and any current one is cancelled.
        if(DraroTorApplication.isBackgrounded){
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
        }
        else {


            refreshTimer = new Timer();

            // A delay of 0 runs the first load at once; later runs follow every interval
            // milliseconds.
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Checked on each tick, so the timer cancels itself once the app goes to the
                    // background.
                    if(DraroTorApplication.isBackgrounded){
                        if (refreshTimer != null) {
                            refreshTimer.cancel();
                        }
                    }
                    else {

                        AppLogger.logDebug("API RELOADED Topnews");
                        // The task runs on the Timer's own thread; post moves loadTallyData onto
                        // the UI thread, because it reads the pager.
                        itemView.post(() -> loadTallyData(newsData));
                    }
                }
            }, 0, interval);

        }
    }

    /**
     * Expects the mediator to be attached already, so that tabLayout has one tab per page, and
     * list to hold at least stateCount sorted entries. Each tab gets an inflated custom view with
     * the state name and a seat label; 40 seats gives "(40 Seats)". Tab 0 starts white and the
     * others black.
     */
    private void populateTabs(List<StateList> list){

        for (int i = 0; i < stateCount; i++) {
            View tabView = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.kc_custom_tab, null);
            TextView tabTitle = tabView.findViewById(R.id.tab_state_name);
            TextView tabSubtitle = tabView.findViewById(R.id.tab_seat_count);
            String seats = "("+list.get(i).getTotalSseat()+" Seats)";
            tabTitle.setText(list.get(i).getStateName());
            tabSubtitle.setText(seats);

            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Throws if the tab layout has fewer tabs than stateCount.
            Objects.requireNonNull(tab).setCustomView(tabView);



            if (i == 0) {
                tabTitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                tabSubtitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));

            } else {
                tabTitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
                tabSubtitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));

            }
        }
        // selectedTabIndex is not reset after use, so later rebuilds reselect it until the next
        // loadTallyData overwrites it.
        if (selectedTabIndex != -1 && tabLayout != null) {
            // Select the tab at the saved index
            tabLayout.selectTab(tabLayout.getTabAt(selectedTabIndex));
        }

        // Runs after the custom views are set, so any width measurement includes them.
        updateTabVisibility();

    }
    /**
     * Recolours the tab text on each selection change: white for the selected tab, black for the
     * one losing it; selectedTabPosition records the last selected index.
     */
    private void addTabListener() {

        // Add OnTabSelectedListener
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                                               @Override

                                               public void onTabSelected(@NonNull TabLayout.Tab tab) {
                                                   selectedTabPosition = tab.getPosition();
                                                   View customView = tab.getCustomView();
                                                   if (customView != null) {
                                                       TextView tabTitle = customView.findViewById(R.id.tab_state_name);
                                                       TextView tabSubtitle = customView.findViewById(R.id.tab_seat_count);

                                                       tabTitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                                                       tabSubtitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                                                   }
                                               }

                                               @Override
                                               public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                                                   // Clear the highlight of the unselected tab
                                                   View customView = tab.getCustomView();
                                                   if (customView != null) {
                                                       TextView tabTitle = customView.findViewById(R.id.tab_state_name);
                                                       TextView tabSubtitle = customView.findViewById(R.id.tab_seat_count);

                                                       // Set default text color for unselected tabs
                                                       tabTitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
                                                       tabSubtitle.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.black));
                                                   }
                                               }

                                               @Override
                                               public void onTabReselected(@NonNull TabLayout.Tab tab) {

                                               }


                                           }
        );
    }
    /**
     * stateCount 0 never reaches here, because onParentWidgetLoaded returns before populateTabs in
     * that case.
     */
    private void updateTabVisibility() {
        if (tabLayout != null) {
            // Check if TabLayout exists in this layout
            if (stateCount == 1) {
                // Hide TabLayout if stateCount is 1
                tabContainer.setVisibility(View.GONE);

            } else if (stateCount > 2) {
                // Pick the tab mode from the measured tab width if stateCount is more than 2
                tabContainer.setVisibility(View.VISIBLE);
                // With more than two states, fixed or scrollable mode depends on the measured
                // width, so the check waits for layout.
                adjustTabModeLater();

            } else {
                // Show TabLayout and set mode to FIXED for stateCount equal to 2
                tabContainer.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

                ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayout.setLayoutParams(layoutParams);
            }
        }
    }
    /**
     * Posting defers the measurement until after the current layout pass, when the new custom
     * views are in place.
     */
    private void adjustTabModeLater() {
        // Run adjustTabMode once the tabs have been laid out
        tabLayout.post(this::adjustTabMode);
    }
    private void bindWidget(NWidget widget) {

        // An empty title leaves the text view unchanged, so a recycled row can keep an earlier
        // title.
        if (!TextUtils.isEmpty(widget.getTilte())) {
            titleText.setText(widget.getTilte());
        }
        if (!TextUtils.isEmpty(widget.getShortUrl())) {
            ParentWidgetLoader.loadParentWidget(this, widget.getShortUrl());
        }

        // Share is hidden only when a short URL is present and the disable flag is "1"; otherwise
        // it is shown.
        if (!TextUtils.isEmpty(widget.getShortUrl()) && widget.getDisableShare().equals("1")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }

    }



    @Override
    public void onParentWidgetLoaded(ParentWidget parentWidget) {
        // For example, show flags "1", "0", null and "1" keep two states, which gives two pages
        // and two fixed tabs.
        if (parentWidget != null && parentWidget.getData() != null) {
            List<StateList> states = parentWidget.getData().getStateLists();
            if (!states.isEmpty()) {
                tabContainer.setVisibility(View.VISIBLE);

                // The old tabs are removed and the container shown before filtering, so a load
                // with no visible states leaves an empty tab row.
                tabLayout.removeAllTabs();
                apiUrls = new ArrayList<>();

                List<StateList> showStates = new ArrayList<>();

                for (int i = 0; i < parentWidget.getData().getStateLists().size(); i++) {

                    if (parentWidget.getData().getStateLists().get(i).getShowState() != null && !parentWidget.getData().getStateLists().get(i).getShowState().equals("0")) {
                        showStates.add(parentWidget.getData().getStateLists().get(i));


                    }
                }
                // Set before the zero check, so a load with no visible states leaves stateCount at
                // 0.
                stateCount = showStates.size();

                if (stateCount == 0) {
                    return;
                }
                // If sorting throws, the error is printed and the filtered states keep their
                // response order.
                try {
                    // Sort the list using the Comparator
                    Collections.sort(showStates,(a, b) -> compareByOrdering(a, b)
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < stateCount; i++) {

                    apiUrls.add(showStates.get(i).getApiUrl());


                }
                if (resultPager != null) {

                    // The cast requires the row's context to be a FragmentActivity, or a
                    // ClassCastException is thrown; each load builds a fresh adapter from the new
                    // URL list.
                    resultTallyAdapter = new ResultTallyPagerAdapter((FragmentActivity) itemView.getContext(), apiUrls);
                    resultPager.setAdapter(resultTallyAdapter);
                    resultPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);
                    // Detaches the previous mediator so it stops linking the tabs to the pager
                    // before the new one attaches.
                    if (tabMediator != null) {
                        tabMediator.detach();
                    }
                    // Clearing before attaching keeps the selection listener that the new mediator
                    // adds; clearing afterwards would remove it.
                    tabLayout.clearOnTabSelectedListeners();
                    tabMediator = new TabLayoutMediator(tabLayout, resultPager, (tab, position) -> {
                        // Tab configuration
                        configureTab(tab, position);
                    });
                    tabMediator.attach();

                    populateTabs(showStates);
                    addTabListener();


                }
            }
        }
    }

    /**
     * Errors are ignored, so the row keeps whatever it showed last.
     */
    @Override
    public void onParentWidgetError(ApiError apiError) {
    }

    /**
     * The share click hands the currently bound widget to the news listener.
     */
    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.kc_share) {
            if (newsListener != null) {
                newsListener.onWidgetView(widget);

            }
        }
    }
}
