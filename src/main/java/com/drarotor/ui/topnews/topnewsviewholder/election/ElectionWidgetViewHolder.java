/*
 * Shows an election widget row as one ViewPager2 page per state, with a TabLayout tied to the
 * pager. bind takes the item's first NWidget, applies its title, entry count and share flag, and
 * starts ParentWidgetLoader with the widget's short URL. The loaded result arrives in
 * onParentWidgetLoaded, which keeps the states that are shown, sorts them by ordering, and
 * rebuilds the adapter, the mediator, the tab views and the tab listener in that order. The tab
 * listener writes selectedTab, and the see-more click uses it to choose which state's API URL goes
 * to the listener.
 */
package com.drarotor.ui.topnews.topnewsviewholder.election;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.election.ElectionPagerAdapter;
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

public class ElectionWidgetViewHolder extends TopNewsViewHolder implements ParentWidgetCallback, View.OnClickListener {

    TabLayout tabLayout;
    ViewPager2 viewPager;
    TextView titleView;
    ImageView shareButton;
    CustomFontTextView seeMoreView;
    LinearLayout offlineLayout;
    LinearLayout seeMoreLayout;
    ImageView arrowView;
    ElectionPagerAdapter pagerAdapter;
    ArrayList<Fragment> fragments;
    FragmentManager fragmentManager;
    RelativeLayout tabContainer;
    Context context;
    /**
     * Number of tabs and pages built on the last load; it starts at 1, which keeps the tab strip
     * hidden.
     */
    int stateCount = 1;
    /**
     * API URLs of the shown states, in tab order; null until a parent widget has loaded.
     */
    List<String> apiUrls;
    TopNewsListener listener;
    /**
     * Per-page entry limit passed to the adapter; a numeric numOfEntries replaces the default of
     * 4.
     */
    int visibleCount = 4;
    /**
     * Index into apiUrls for the tab the user last selected.
     */
    int selectedTab = 0;
    NWidget widget;
    String title;
    private TabLayoutMediator tabMediator;
    private TabLayout.OnTabSelectedListener tabSelectedListener;

    public ElectionWidgetViewHolder(View itemView, Context context, TopNewsListener listener, FragmentManager fm) {
        super(itemView);
        this.listener = listener;
        viewPager = itemView.findViewById(R.id.viewpager_bf);
        tabLayout = itemView.findViewById(R.id.tab_layout);
        titleView = itemView.findViewById(R.id.tv_title);
        shareButton = itemView.findViewById(R.id.kc_share);
        seeMoreView = itemView.findViewById(R.id.tv_see_more);
        shareButton.setOnClickListener(this);
        arrowView = itemView.findViewById(R.id.arrow_img);
        this.fragmentManager = fm;
        arrowView.setOnClickListener(this);
        offlineLayout = itemView.findViewById(R.id.kc_offline_layout);
        seeMoreLayout = itemView.findViewById(R.id.layout_seemore);
        seeMoreView.setOnClickListener(this);
        this.context = context;
        tabContainer = itemView.findViewById(R.id.tabcontainerLayout);
    }

    /**
     * Adds up the natural widths of the direct children, measuring each with UNSPECIFIED so that
     * the available space does not limit the result.
     */
    private int measureTabsWidth(TabLayout tabLayout) {
        int width = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tabView = tabLayout.getChildAt(i);
            tabView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            width += tabView.getMeasuredWidth();
        }
        return width;
    }

    /**
     * Checked once per bind: when offline, the pager and see-more row are swapped for the offline
     * layout, and later network changes are not tracked here.
     */
    private void updateConnectivityView() {
        if (offlineLayout != null) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
                seeMoreLayout.setVisibility(View.VISIBLE);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                seeMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sorts states in ascending order of ordering, compared as Integers; ordering 1 comes before
     * ordering 3.
     */
    private static int compareByOrdering(StateList state1, StateList state2) {
        return Integer.valueOf(state1.getOrdering()).compareTo(Integer.valueOf(state2.getOrdering()));
    }

    /**
     * The mediator callback leaves tabs blank on purpose; setupTabViews fills in their labels
     * after attach has created the tabs.
     */
    private static void configureTab(TabLayout.Tab tab, int position) {

    }

    /**
     * Picks fixed mode when all tabs fit the screen and scrollable mode otherwise. For example,
     * 900px of tabs on a 1080px-wide screen gives fixed mode, and 1300px gives scrollable.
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
     * Needs tabs 0 to stateCount-1 to already exist, since requireNonNull throws for a missing
     * tab, and stateLists must hold at least stateCount entries. Tab 0 starts in the selected
     * colour to match the pager's first page. A totalSseat of 40 shows "(40 Seats)".
     */
    private void setupTabViews(List<StateList> stateLists) {
        for (int i = 0; i < stateCount; i++) {
            LayoutInflater inflater = LayoutInflater.from(DraroTorApplication.getInstance());
            @SuppressLint("InflateParams")
            View customTabView = inflater.inflate(R.layout.kc_custom_tab, null);
            TextView stateNameTextView = customTabView.findViewById(R.id.tab_state_name);
            TextView seatCountTextView = customTabView.findViewById(R.id.tab_seat_count);
            String seatText = "(" + stateLists.get(i).getTotalSseat() + " Seats)";
            stateNameTextView.setText(stateLists.get(i).getStateName());
            seatCountTextView.setText(seatText);
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Objects.requireNonNull(tab).setCustomView(customTabView);
            if (i == 0) {
                stateNameTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                seatCountTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
            } else {
                stateNameTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                seatCountTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
            }
        }
        updateTabLayoutVisibility();
    }

    /**
     * The old listener is removed first, so that repeated loads don't stack listeners on the same
     * TabLayout.
     */
    private void setupTabSelectionListener() {
        if (tabSelectedListener != null) {
            tabLayout.removeOnTabSelectedListener(tabSelectedListener);
        }
        tabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored so that onClick opens the URL of the state on screen.
                selectedTab = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView stateNameTextView = customView.findViewById(R.id.tab_state_name);
                    TextView seatCountTextView = customView.findViewById(R.id.tab_seat_count);
                    stateNameTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                    seatCountTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView stateNameTextView = customView.findViewById(R.id.tab_state_name);
                    TextView seatCountTextView = customView.findViewById(R.id.tab_seat_count);
                    stateNameTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                    seatCountTextView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected));
                }
            }

            // A reselected tab keeps its selected colours, so there is nothing to change.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(tabSelectedListener);
    }

    // A single state hides the tabs; two states fill the width; more states pick the mode by measured width.
    private void updateTabLayoutVisibility() {
        if (tabLayout != null) {
            int count = this.stateCount;
            if (count == 1) {
                tabContainer.setVisibility(View.GONE);
            } else if (count > 2) {
                tabContainer.setVisibility(View.VISIBLE);
                // Posted so that the measurement runs after the custom tab views set just before
                // are in place.
                scheduleTabModeUpdate();
            } else {
                tabContainer.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
                // Full width lets the two fill tabs split the row, each taking half.
                ViewGroup.LayoutParams layoutParams = tabLayout.getLayoutParams();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                tabLayout.setLayoutParams(layoutParams);
            }
        }
    }

    private void scheduleTabModeUpdate() {
        tabLayout.post(() -> {
            updateTabMode();
        });
    }

    private void bindWidget(NWidget widget) {
        if (!TextUtils.isEmpty(widget.getTilte())) {
            titleView.setText(widget.getTilte());
        }
        if (!TextUtils.isEmpty(widget.getShortUrl())) {
            // Loads the state list asynchronously, with this holder as the callback.
            ParentWidgetLoader.loadParentWidget(this, widget.getShortUrl());
        }
        // The share button is hidden only when a short URL exists and the disable flag is exactly
        // "1".
        if (!TextUtils.isEmpty(widget.getShortUrl()) && widget.getDisableShare().equals("1")) {
            shareButton.setVisibility(View.GONE);
        } else {
            shareButton.setVisibility(View.VISIBLE);
            shareButton.setOnClickListener(this);
        }
    }

    @Override
    public void bind(TopNews topNews) {
        updateConnectivityView();
        if (topNews != null) {
            // Only the first election widget of the item is used, so that list must be non-empty.
            widget = topNews.getNElectionWidgets().get(0);
            if (widget != null) {
                this.title = widget.getTilte();
                // A value of "6" sets visibleCount to 6, while a non-numeric value keeps the
                // previous count.
                if (!TextUtils.isEmpty(widget.getNumOfEntries())) {
                    try {
                        visibleCount = Integer.parseInt(widget.getNumOfEntries());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                bindWidget(widget);
            }
        }
    }

    @Override
    public void onParentWidgetLoaded(ParentWidget parentWidget) {
        if (parentWidget != null && parentWidget.getData() != null && parentWidget.getData().getStateLists() != null && !parentWidget.getData().getStateLists().isEmpty()) {
            List<StateList> showList = new ArrayList<>();
            for (int i = 0; i < parentWidget.getData().getStateLists().size(); i++) {
                // A state is kept only when showState is non-null and not "0"; a null value drops
                // it, just as "0" does.
                if (parentWidget.getData().getStateLists().get(i).getShowState() != null && !parentWidget.getData().getStateLists().get(i).getShowState().equals("0")) {
                    showList.add(parentWidget.getData().getStateLists().get(i));
                }
            }
            // When no state is shown, the previous tabs and pages are left unchanged.
            if (showList.isEmpty()) {
                return;
            }
            stateCount = showList.size();
            tabContainer.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            // A new list on each load, so URLs from an earlier load never mix with the current
            // ones.
            apiUrls = new ArrayList<>();
            try {
                Collections.sort(showList, ElectionWidgetViewHolder::compareByOrdering);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (this.viewPager != null) {

                // The item view's context must be a FragmentActivity for this cast. The adapter
                // gets the list before it is filled, and the filled list is passed again through
                // setKeys.
                pagerAdapter = new ElectionPagerAdapter((FragmentActivity) this.itemView.getContext(), apiUrls);
                for (int i = 0; i < stateCount; i++) {
                    apiUrls.add(showList.get(i).getApiUrl());
                }
                pagerAdapter.setKeys(apiUrls);
                pagerAdapter.setLimits(this.visibleCount, this.stateCount);
                // Keeps this pager out of the state its parent hierarchy saves and restores.
                viewPager.setSaveFromParentEnabled(false);
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOffscreenPageLimit(ViewPager2.OFFSCREEN_PAGE_LIMIT_DEFAULT);

                // Detaching the previous mediator stops two mediators from driving the same
                // TabLayout.
                if (tabMediator != null) {
                    tabMediator.detach();
                }
                tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
                    configureTab(tab, position);
                });
                // attach creates one tab per adapter page, and this must happen before
                // setupTabViews looks the tabs up by index.
                tabMediator.attach();
                setupTabViews(showList);
                setupTabSelectionListener();
            }
        }
    }

    /**
     * A failed load is ignored, so the row keeps whatever it showed before.
     */
    @Override
    public void onParentWidgetError(ApiError error) {
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            //The arrowView and the tv_see_more perform same functionality, so both cases are implemented performing the same task.
            case R.id.arrow_img:
            case R.id.tv_see_more:
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                    // The bounds check covers a selectedTab left over from a list that had more
                    // tabs than the current one.
                    if (listener != null && apiUrls != null && selectedTab < apiUrls.size() && apiUrls.get(selectedTab) != null) {
                        listener.onLinkClick(apiUrls.get(selectedTab), title);
                    }
                } else {
                    Toast.makeText(DraroTorApplication.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.kc_share:
                if (listener != null) {
                    // The whole current widget is passed on for sharing.
                    listener.onWidgetShare(widget);
                }
                break;
        }
    }
}
