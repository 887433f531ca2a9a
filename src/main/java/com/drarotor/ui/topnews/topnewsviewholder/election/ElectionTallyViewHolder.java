/*
 * Shows an election results widget inside a top-news list row. bind takes the item's first
 * election widget, sets the title and share button, and asks ParentWidgetLoader for the parent
 * widget with this holder as the callback; it then starts a repeating refresh timer. When
 * onParentWidgetLoaded gets data, it filters and sorts the states and feeds their API urls to a
 * ResultTallyPagerAdapter on the ViewPager2. A TabLayoutMediator then links the tabs to the pages
 * before populateTabs fills in custom tab views. The timer runs on a background thread and posts
 * refreshTally to the row's view, which saves the current page and requests the data again. The
 * timer fields are shared between bind, the timer task and the attach-state listener.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.topnews.TopNewsListener;
import com.drarotor.ui.topnews.topnewsviewholder.TopNewsViewHolder;
import com.drarotor.ui.topnews.topnewsviewholder.election.resulttally.ResultTallyPagerAdapter;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.vo.election.StateList;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class ElectionTallyViewHolder extends TopNewsViewHolder implements ParentWidgetCallback, View.OnClickListener {


    List<String> apiUrls;
    /**
     * Number of tabs and pages after filtering. populateTabs loops over this many tabs, and
     * updateTabVisibility hides the tab row when it is 1.
     */
    int stateCount = 1;
    int selectedTab = 0;
    /**
     * Milliseconds between reloads once updateRefreshInterval has converted seconds, so a refresh
     * time of "30" becomes 30000. A value of 0 means no periodic refresh.
     */
    long refreshInterval = 0;
    /**
     * Null when no timer is running. The attach listener checks for null to decide whether to
     * start a new timer.
     */
    Timer refreshTimer;
    /**
     * Last item passed to updateRefreshInterval, kept so the timer can be rebuilt when the row is
     * attached again.
     */
    TopNews refreshItem;
    /**
     * First election widget of the bound item. refreshTally reads its short url and onClick passes
     * it to the share listener.
     */
    NWidget nWidget;
    /**
     * Held per instance. -1 means no tab to restore. refreshTally sets it and
     * populateTabs reads it to reselect the page after a reload.
     */
    private int savedTabPosition = -1;

    ViewPager2 viewPager;

    TabLayout tabLayout;

    CustomFontTextView titleText;

    ImageView shareButton;
    LinearLayout offlineLayout;
    View rootView;
    TopNewsListener shareListener;
    ResultTallyPagerAdapter pagerAdapter;
    Context context;
    String headline;

    FragmentManager fragmentManager;

    RelativeLayout tabContainer;

    /**
     * Kept across loads so the old mediator can be detached before a new one is attached to the
     * same TabLayout and pager.
     */
    TabLayoutMediator tabMediator;



    public ElectionTallyViewHolder(View itemView, Context context, TopNewsListener shareListener,FragmentManager fragmentManager) {
        super(itemView);
        rootView = itemView;
        this.shareListener = shareListener;
        viewPager = rootView.findViewById(R.id.result_tally_pager);
        tabLayout = rootView.findViewById(R.id.tabs);
        titleText = rootView.findViewById(R.id.kc_title);
        shareButton = rootView.findViewById(R.id.kc_share);
        shareButton.setOnClickListener(this);
        offlineLayout = rootView.findViewById(R.id.kc_offline_layout);
        this.context = context;
        this.fragmentManager = fragmentManager;
        tabContainer = rootView.findViewById(R.id.tabcontainerLayout);
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only if no timer is running, an item has been bound and the interval is
                // nonzero. updateRefreshInterval parses the interval again and schedules, so the
                // first reload runs right away.
                if (refreshTimer == null && refreshItem != null && refreshInterval != 0) {
                    updateRefreshInterval(refreshItem);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (refreshTimer != null) {
                    // Setting the field to null after cancel is what lets onViewAttachedToWindow
                    // see that the timer is stopped.
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
            }
        });
    }

    /**
     * TimerTask.run executes on the timer's own thread. Posting to itemView moves refreshTally
     * onto the UI thread, where views and the pager may be touched.
     */
    static void reloadTally(ElectionTallyViewHolder holder, TopNews topNews) {
        holder.itemView.post(() -> holder.refreshTally(topNews));
    }

    /**
     * Measures each direct child with no size limit and adds up their natural widths, giving the
     * width the tabs want before any fitting.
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
     * Checked once per bind. When offline, the offline layout takes the pager's place. Nothing
     * changes if that layout is missing from the row.
     */
    private void updateOfflineState() {
        if(offlineLayout != null){
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sort key for states: getOrdering as an Integer, so states sort numerically in ascending
     * order, for example 2 before 10.
     */
    private static Integer keyExtractor(StateList item) {
        return Integer.valueOf(item.getOrdering());
    }

    // Tab content is set through custom views in populateTabs
    private static void configureTab(TabLayout.Tab tab, int position) {
    }

    private void updateTabMode() {
        // If the total width of tabs fits within the screen width, set MODE_FIXED
        if(context != null){
            // Example: tabs of 300, 320 and 310 px sum to 930 px. On a 1080 px wide screen they
            // fit and use fixed mode; on a 720 px screen they scroll.
            if (measureTabsWidth(tabLayout) <= context.getResources().getDisplayMetrics().widthPixels) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                // If tabs can't fit, use MODE_SCROLLABLE
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Expects the item's election widget list to be non-empty. Does nothing when offline or when
     * the first widget has no short url. Otherwise it stores the pager's current page so
     * populateTabs can reselect it after the new data arrives.
     */
    private void refreshTally(TopNews topNews){
        if(topNews != null){
            if(topNews.getNElectionWidgets() != null){
                if(!TextUtils.isEmpty(topNews.getNElectionWidgets().get(0).getShortUrl())){
                    if(NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){
                        savedTabPosition = viewPager.getCurrentItem();
                        ParentWidgetLoader.loadParentWidget(this,nWidget.getShortUrl());
                        AppLogger.logDebug("RESULT TALLY RELOAD");
                    }
                }
            }
        }


    }

    /**
     * Acts only after bind has set nWidget. The widget's refresh time is read as whole seconds.
     */
    private void updateRefreshInterval(TopNews item) {
        if(nWidget != null){
            refreshItem = item;
            if(!TextUtils.isEmpty(item.getNElectionWidgets().get(0).getRefreshTime())){
                try{
                    refreshInterval = Long.parseLong(item.getNElectionWidgets().get(0).getRefreshTime());
                }catch (NumberFormatException e){
                    // A non-numeric refresh time gives 0, so no timer is scheduled. An empty one
                    // skips this block and keeps the previous interval.
                    refreshInterval = 0;
                }
                refreshInterval = refreshInterval*1000;
            }

            // Cancels any earlier timer before scheduling, so binding again does not leave two
            // timers reloading the same row.
            if(refreshTimer != null){
                refreshTimer.cancel();
            }
            // Timer rejects a period of 0, so scheduling only happens for a nonzero interval.
            if(refreshInterval != 0){
                scheduleRefresh(item);
            }
        }
    }

    /**
     * Expects tabLayout to already hold at least stateCount tabs, created by the mediator.
     * Otherwise getTabAt returns null and requireNonNull throws.
     */
    private void populateTabs(List<StateList> sortedStates) {
        for(int i=0;i<stateCount;i++){
            View customTab = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.kc_custom_tab,null);
            TextView stateName = customTab.findViewById(R.id.tab_state_name);
            TextView seatCount = customTab.findViewById(R.id.tab_seat_count);
            // A state with 70 seats gets the label "(70 Seats)".
            String seats = "(" +sortedStates.get(i).getTotalSseat()+ " Seats)";
            stateName.setText(sortedStates.get(i).getStateName());
            seatCount.setText(seats);
            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(customTab);
            // Tab 0 starts in the selected white color because a freshly attached TabLayout has
            // its first tab selected. The other tabs get the unselected color.
            if(i == 0){
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
            }else{
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
            }
        }
        // On the first load savedTabPosition is still -1, so tab 0 stays selected. After a reload,
        // selectTab fires the listener, which moves the pager back and recolors both tabs.
        if(savedTabPosition != -1 && tabLayout != null){
            tabLayout.selectTab(tabLayout.getTabAt(savedTabPosition));
        }
        updateTabVisibility();
    }

    /**
     * Keeps the pager and the tab colors in step. A selected tab moves the pager to its page and
     * turns its text white, while the tab it replaces goes back to the unselected color.
     */
    private void addTabListeners(){
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                selectedTab = tab.getPosition();
                viewPager.setCurrentItem(tab.getPosition());
                View customView = tab.getCustomView();
                if(customView != null){
                    TextView stateName = customView.findViewById(R.id.tab_state_name);
                    TextView seatCount = customView.findViewById(R.id.tab_seat_count);
                    stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if(customView != null){
                    TextView stateName = customView.findViewById(R.id.tab_state_name);
                    TextView seatCount = customView.findViewById(R.id.tab_seat_count);
                    stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                }

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * With one state the tab row is hidden. With two, fixed mode, fill gravity and full width
     * split the row in half. With more than two, the mode is chosen after layout from the measured
     * widths.
     */
    private void updateTabVisibility() {
        if(tabLayout != null){
            if(stateCount == 1) {
                tabContainer.setVisibility(View.GONE);
            } else {
                if(stateCount>2){
                    tabContainer.setVisibility(View.VISIBLE);
                    postTabModeUpdate();
                }else{
                    tabContainer.setVisibility(View.VISIBLE);
                    tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                    ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    tabLayout.setLayoutParams(layoutParams);
                }

            }

        }
    }

    /**
     * Posted so the measurement runs after the custom tab views are laid out, not before they have
     * any width.
     */
    private void postTabModeUpdate() {
        tabLayout.post(this::updateTabMode);
    }

    private void bindWidget(NWidget nWidget) {
        // The title is set only when the widget has one.
        if(!TextUtils.isEmpty(nWidget.getTilte()))
            titleText.setText(nWidget.getTilte());

        if(!TextUtils.isEmpty(nWidget.getShortUrl()))
            ParentWidgetLoader.loadParentWidget(this,nWidget.getShortUrl());
        // The share button is hidden only when a short url exists and disableShare is "1". For
        // example, short url present with disableShare "0" shows it, and no short url shows it
        // whatever the flag is.
        if(TextUtils.isEmpty(nWidget.getShortUrl()) || !nWidget.getDisableShare().equals("1")){
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }else{
            shareButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void bind(TopNews item) {
        // Runs before any data loads, so the offline layout reflects the network state at bind
        // time.
        updateOfflineState();
        if(item != null){
            nWidget = item.getNElectionWidgets().get(0);
            if(nWidget != null){
                nWidget = item.getNElectionWidgets().get(0);
                headline = nWidget.getTilte();
                bindWidget(nWidget);
                // Must follow setting nWidget, because updateRefreshInterval does nothing while
                // nWidget is null.
                updateRefreshInterval(item);
            }
        }
    }

    /**
     * The first reload runs at once (delay 0), then repeats every refreshInterval ms. A
     * backgrounded app cancels the timer instead of reloading, and only a later bind or the row
     * coming back to the window restarts it.
     */
    public void scheduleRefresh(TopNews topnews) {
        long refreshTime = refreshInterval;
        // When the app is backgrounded, any running timer is cancelled and nothing new is
        // scheduled.
        if(DraroTorApplication.isBackgrounded){
            if(refreshTimer != null){
                refreshTimer.cancel();
            }
        }
        else{
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks while offline skip the reload but the timer keeps running, so reloads
                    // resume when the network returns.
                    if(NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())){
                        if(DraroTorApplication.isBackgrounded){
                            if(refreshTimer != null){
                                refreshTimer.cancel();
                            }
                        }
                        else{
                            reloadTally(ElectionTallyViewHolder.this,topnews);
                        }
                    }


                }
            },0,refreshTime);
        }

    }

    @Override
    public void onParentWidgetLoaded(ParentWidget parentWidget) {
        if(parentWidget != null){
            if(parentWidget.getData() != null){
                // An empty state list leaves the existing tabs and pages as they are.
                if(!parentWidget.getData().getStateLists().isEmpty()){
                    tabContainer.setVisibility(View.VISIBLE);
                    // Old tabs are removed so the mediator can rebuild exactly one tab per new
                    // page.
                    tabLayout.removeAllTabs();

                    apiUrls = new ArrayList<>();
                    List<StateList> tabitems = new ArrayList<>();
                    for(int i=0;i<parentWidget.getData().getStateLists().size();i++){
                        if(parentWidget.getData().getStateLists().get(i).getShowState() != null){
                            // Keeps states whose showState is present and not "0". States with a
                            // null flag are dropped too.
                            if(!parentWidget.getData().getStateLists().get(i).getShowState().equals("0")){
                                tabitems.add(parentWidget.getData().getStateLists().get(i));
                            }
                        }
                    }
                    stateCount = tabitems.size();
                    // When every state is filtered out, nothing else is rebuilt and the pager
                    // keeps its previous adapter.
                    if(stateCount != 0) {
                        try {
                            // Comparator.comparing needs API 24. On older devices, and whenever
                            // sorting throws, the states keep their received order.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                Collections.sort(tabitems, Comparator.comparing(item -> keyExtractor(item)));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // URLs are added in the sorted order, so page i always matches tab i.
                        for(int i=0;i<stateCount;i++){
                            apiUrls.add(tabitems.get(i).getApiUrl());

                        }

                        if(fragmentManager != null){
                            if(viewPager != null){
                                // The row's context is cast to FragmentActivity, so the list must
                                // be hosted in one. A new adapter is built on every load.
                                pagerAdapter = new ResultTallyPagerAdapter((FragmentActivity) itemView.getContext(), apiUrls);
                                viewPager.setAdapter(pagerAdapter);

                                viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);


                                if(tabMediator != null){
                                    tabMediator.detach();
                                }
                                // Clearing the listeners before adding them again keeps exactly
                                // one set from addTabListeners after repeated loads.
                                tabLayout.clearOnTabSelectedListeners();
                                addTabListeners();

                                tabMediator = new TabLayoutMediator(tabLayout, viewPager,
                                        (tab, position) -> configureTab(tab, position)
                                );
                                tabMediator.attach();

                                // Runs after attach because the mediator is what creates the tabs
                                // that populateTabs decorates.
                                populateTabs(tabitems);

                            }
                        }
                    }
                }
            }
        }

    }

    @Override
    public void onParentWidgetError(ApiError error) {

    }

    /**
     * The share button passes the widget to the listener's onWidgetShare.
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.kc_share){
            if(shareListener != null){
                shareListener.onWidgetShare(nWidget);
            }
        }
    }
}
