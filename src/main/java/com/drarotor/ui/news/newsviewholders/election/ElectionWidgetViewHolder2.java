/*
 * Shows an election widget as a row of state tabs. bindData checks connectivity, takes the first
 * election widget from the item, sets the title and share icon, and starts ParentWidgetLoader with
 * the widget's short URL. The loader reports back through onParentWidgetLoaded, which keeps the
 * shown states, sorts them by ordering and rebuilds the tabs. The tab count then decides whether
 * the tab bar is hidden, fixed to full width, or fitted to the screen. The tab listener's
 * selectedTab indexes stateNames, and the see-more and arrow taps use it to send the chosen state
 * name and widget title to the listener.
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.election.ElectionPagerAdapter;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader;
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

public class ElectionWidgetViewHolder2 extends BaseNewsViewHolder implements ParentWidgetCallback, View.OnClickListener {
    LinearLayout offlineLayout;
    /**
     * Index into stateNames; it must stay below stateNames.size() for a see-more tap to send
     * anything.
     */
    int selectedTab = 0;
    CustomFontTextView titleText;
    CustomFontTextView seeMoreText;
    String widgetTitle;
    /**
     * Number of visible states after the last successful load. Its starting value of 1 is the case
     * updateTabContainer treats as hiding the tab bar.
     */
    int tabCount = 1;
    /**
     * Filled in the same sorted order in which the tabs are added, so a tab's position is also its
     * index here.
     */
    List<String> stateNames;
    ElectionPagerAdapter electionCallback;
    NWidget widget;
    Context context;
    TabLayout tabLayout;
    ImageView arrowIcon;
    NewsListener listener;
    /**
     * Taken from numOfEntries when that parses as an integer; otherwise it keeps its previous
     * value, starting at 4.
     */
    int visibleTabs = 4;
    RelativeLayout tabContainer;
    ImageView shareIcon;
    LinearLayout seeMoreLayout;
    ViewPager2 pager;

    public ElectionWidgetViewHolder2(View itemView, Context context, NewsListener listener) {
        super(itemView);
        this.listener = listener;
        pager = itemView.findViewById(R.id.list_viewpager_bf);
        tabLayout = itemView.findViewById(R.id.tab);
        titleText = itemView.findViewById(R.id.tv_widget_title);
        shareIcon = itemView.findViewById(R.id.kc_share);
        seeMoreText = itemView.findViewById(R.id.tv_see_more);
        shareIcon.setOnClickListener(this);
        seeMoreText.setOnClickListener(this);

        this.context = context;
        arrowIcon = itemView.findViewById(R.id.arrow_img);
        arrowIcon.setOnClickListener(this);

        offlineLayout = itemView.findViewById(R.id.kc_offline_layout);
        seeMoreLayout = itemView.findViewById(R.id.layout_seemore);
        tabContainer = itemView.findViewById(R.id.tabcontainerLayout);
    }

    /**
     * measure(0, 0) passes an unspecified spec for both dimensions, so each direct child reports
     * its natural width, and those widths are summed.
     */
    private int measureTabsWidth(TabLayout tabLayout) {
        int totalWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tabView = tabLayout.getChildAt(i);
            tabView.measure(0, 0);
            totalWidth += tabView.getMeasuredWidth();
        }
        return totalWidth;
    }

    private void updateOfflineState() {
        if (offlineLayout != null) {
            // When offline, the offline layout replaces both the pager and the see-more row; when
            // online it is the other way round.
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                offlineLayout.setVisibility(View.GONE);
                pager.setVisibility(View.VISIBLE);
                seeMoreLayout.setVisibility(View.VISIBLE);
            } else {
                offlineLayout.setVisibility(View.VISIBLE);
                pager.setVisibility(View.GONE);
                seeMoreLayout.setVisibility(View.GONE);
            }
        }
    }

    private static int compareByOrdering(StateList a, StateList b) {
        // Sorts by ordering as integers, ascending. An exception thrown here is caught around the
        // sort in onParentWidgetLoaded, and the tabs are then built from the list as it stands.
        return Integer.valueOf(a.getOrdering()).compareTo(Integer.valueOf(b.getOrdering()));
    }

    private void applyTabMode() {
        if (context != null) {
            int totalTabsWidth = measureTabsWidth(tabLayout);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;

            // Example: tabs measuring 900 px on a 1080 px screen get MODE_FIXED; tabs measuring
            // 1300 px get MODE_SCROLLABLE.
            if (totalTabsWidth <= screenWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Expects tabLayout to already hold tabCount tabs and tabList to hold at least that many
     * states. Each tab gets a custom view with the state name and a seat label; for example, 40
     * seats gives "(40 Seats)".
     */
    private void setupTabs(List<StateList> tabList) {
        for (int i = 0; i < tabCount; i++) {
            View tabView = LayoutInflater.from(DraroTorApplication.getInstance())
                    .inflate(R.layout.kc_custom_tab, null);

            TextView stateNameView = tabView.findViewById(R.id.tab_state_name);
            TextView seatCountView = tabView.findViewById(R.id.tab_seat_count);

            String stateName = tabList.get(i).getStateName();
            String seatCount = "(" + tabList.get(i).getTotalSseat() + " Seats)";

            stateNameView.setText(stateName);
            seatCountView.setText(seatCount);

            Objects.requireNonNull(tabLayout.getTabAt(i)).setCustomView(tabView);

            // The first tab added to an empty TabLayout is selected before its custom view exists,
            // so its selected white colour is set here.
            if (i == 0) {
                stateNameView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                seatCountView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
            }
        }
        updateTabContainer();
    }

    private void addTabListener() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Stored for onClick, which maps the position to a state name.
                selectedTab = tab.getPosition();
                View customView = tab.getCustomView();
                if (customView != null) {
                    TextView stateNameView = customView.findViewById(R.id.tab_state_name);
                    TextView seatCountView = customView.findViewById(R.id.tab_seat_count);
                    stateNameView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                    seatCountView.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
                }


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //not required
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                //not required
            }
        });
    }

    private void updateTabContainer() {
        if (tabLayout != null) {
            // Example: one state hides the tab bar, two states use fixed tabs that fill the width,
            // and three or more choose a mode once the tabs are laid out.
            if (tabCount == 1) {
                tabContainer.setVisibility(View.GONE);
            } else if (tabCount > 2) {
                tabContainer.setVisibility(View.VISIBLE);
                postTabMode();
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

    private void postTabMode() {
        // Posting delays the measurement until the newly added tab views are attached.
        tabLayout.post(() -> {
            applyTabMode();
        });
    }

    private void bindWidget(NWidget myWidgetData) {
        if (!TextUtils.isEmpty(myWidgetData.getTilte())) {
            titleText.setText(myWidgetData.getTilte());
        }
        if (!TextUtils.isEmpty(myWidgetData.getShortUrl())) {
            ParentWidgetLoader.loadParentWidget(this, myWidgetData.getShortUrl());
        }

        // The share icon is hidden only when there is a short URL and disableShare is "1". Without
        // a short URL, getDisableShare is never read.
        if (!TextUtils.isEmpty(myWidgetData.getShortUrl()) && myWidgetData.getDisableShare().equals("1")) {
            shareIcon.setVisibility(View.GONE);
        } else {
            shareIcon.setVisibility(View.VISIBLE);
            shareIcon.setOnClickListener(this);
        }
    }

    @Override
    public void bindData(NewsData item, int pos) {
        updateOfflineState();
        if (item != null) {
            // Only the first election widget is used. The item must have a primary news with a
            // non-empty widget list, or this line throws.
            widget = item.getPrimaryNews().getN_election_widgets().get(0);
            if (widget != null) {
                widgetTitle = widget.getTilte();
                if (!TextUtils.isEmpty(widget.getNumOfEntries())) {
                    try {
                        // Example: "6" gives 6 tabs, while "six" is printed and the previous value
                        // is kept.
                        visibleTabs = Integer.parseInt(widget.getNumOfEntries());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                bindWidget(widget);
            }
        }
    }

    @Override
    public void onParentWidgetLoaded(ParentWidget data) {
        if (data != null && data.getData() != null && !data.getData().getStateLists().isEmpty()) {
            List<StateList> list = new ArrayList<>();
            for (int i = 0; i < data.getData().getStateLists().size(); i++) {
                // Keeps states whose showState is present and not "0"; for example, "1" is kept
                // while "0" or null is dropped.
                if (data.getData().getStateLists().get(i).getShowState() != null && !data.getData().getStateLists().get(i).getShowState().equals("0")) {
                    list.add(data.getData().getStateLists().get(i));
                }
            }
            // A list whose states are all hidden also leaves the existing tabs untouched.
            if (!list.isEmpty()) {
                tabCount = list.size();
                tabContainer.setVisibility(View.VISIBLE);
                // Tabs are rebuilt from scratch, so a repeated load does not duplicate them.
                tabLayout.removeAllTabs();
                stateNames = new ArrayList<>();
                try {
                    Collections.sort(list, (a, b) -> compareByOrdering(a, b));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (StateList state : list) {
                    tabLayout.addTab(tabLayout.newTab());
                    stateNames.add(state.getStateName());
                }
                setupTabs(list);
            }
        }
    }

    @Override
    public void onParentWidgetError(ApiError apiError) {
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.arrow_img || id == R.id.tv_see_more) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                if (listener != null && stateNames != null) {
                    // Example: with selectedTab 3 and only two state names, nothing is sent.
                    if (selectedTab < stateNames.size() && stateNames.get(selectedTab) != null) {
                        listener.onLinkEvent(stateNames.get(selectedTab), widgetTitle);
                    }
                }
            } else {
                Toast.makeText(DraroTorApplication.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.kc_share) {
            if (listener != null) {
                // The share tap hands the whole widget to the listener instead of building share
                // data here.
                listener.onWidgetView(widget);
            }
        }
    }
}
