/*
 * Shows an election widget row in a news list, with one pager page and one tab per state. bindData
 * takes the first election widget from the NewsData, sets the entry count and headline, and
 * bindHeadline starts a parent-widget load by short URL, passing this holder as the
 * ParentWidgetCallback. onParentWidgetLoaded filters and sorts the state lists, builds a new pager
 * adapter over their API URLs, links the tabs through a TabLayoutMediator and then dresses each
 * tab with a custom view. For the win/loss type, a Timer reloads the parent widget every refresh
 * interval, and the row's attach listener stops and restarts that timer. apiUrls and currentTab
 * are shared with the see-more click, and selectedPosition carries the open page across reloads.
 */
package com.drarotor.ui.news.newsviewholders.election;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.election.ElectionPagerAdapter2;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.news.NewsListener;
import com.drarotor.ui.news.newsviewholders.BaseNewsViewHolder;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetCallback;
import com.drarotor.ui.topnews.topnewsviewholder.election.ParentWidgetLoader;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.election.LegendKC;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.vo.election.StateList;
import com.drarotor.vo.topnews.widget.NWidget;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Each holder owns one timer, one tab mediator and one tab listener; a later load or bind replaces
 * these rather than adding more.
 */
public class ElectionTabViewHolder extends BaseNewsViewHolder implements ParentWidgetCallback, View.OnClickListener {
    ViewPager2 viewPager;
    TabLayout tabLayout;
    CustomFontTextView seeMoreView;
    ImageView arrowImage;
    NWidget currentWidget;

    /**
     * Page URLs in tab order, rebuilt on each non-empty load, and the see-more click sends the
     * entry at currentTab. It stays null until the first such load, which the click handler
     * checks.
     */
    List<String> apiUrls;
    ElectionPagerAdapter2 pagerAdapter;
    TabLayoutMediator tabMediator;
    TabLayout.OnTabSelectedListener tabListener;

    /**
     * Number of state lists left after filtering; 1 hides the tab strip and 0 clears the pager
     * adapter.
     */
    int stateCount = 1;
    /**
     * Entries per page, passed to the adapter's setPaging; each bind resets it to 4 before parsing
     * the widget's value.
     */
    int visibleCount = 4;
    /**
     * Changes only in onTabSelected, so it keeps its last value when a reload rebuilds the tabs.
     */
    int currentTab = 0;
    /**
     * Held per holder. -1 means no tab to restore; refreshWidget sets it to the current page so
     * that setupTabs can reselect that tab after a reload.
     */
    private int selectedPosition = -1;
    Context context;
    LinearLayout offlineLayout;
    LinearLayout seeMoreLayout;
    RelativeLayout tabContainer;
    CustomFontTextView headlineFirstView;
    CustomFontTextView headlineRestView;
    NewsListener listener;
    String type, title;
    ImageView headlineIcon;
    /**
     * Auto-refresh period in milliseconds; 0 means no timer is scheduled or restarted.
     */
    long refreshInterval = 0;

    /**
     * Null whenever no timer is running; the detach handler sets it back to null.
     */
    Timer refreshTimer;
    /**
     * Last data given to startAutoRefresh, kept so that reattaching the row can restart the timer
     * with it.
     */
    NewsData refreshData;

    public ElectionTabViewHolder(View itemView, Context context,NewsListener listener, String type) {
        super(itemView);
        this.type = type;
        this.listener = listener;
        // type is dereferenced here, so it must not be null; any value other than this one uses
        // the win/loss pager.
        if(type.equals("key_candidate_native"))
        {
            viewPager = itemView.findViewById(R.id.nl_pager);
        }
        else {
            viewPager = itemView.findViewById(R.id.nl_pager_winloss);
        }

        tabLayout = itemView.findViewById(R.id.kc_tabLayout);
        seeMoreView = itemView.findViewById(R.id.tv_see_more);
        arrowImage = itemView.findViewById(R.id.arrow_img);
        // The arrow and the see-more text share one click handler, which treats them alike.
        arrowImage.setOnClickListener(this);
        seeMoreView.setOnClickListener(this);
        this.context = context;
        offlineLayout = itemView.findViewById(R.id.kc_offline_layout);
        seeMoreLayout = itemView.findViewById(R.id.layout_seemore);
        tabContainer = itemView.findViewById(R.id.tabcontainerLayout);
        headlineFirstView = itemView.findViewById(R.id.iv_first_word);
        headlineRestView = itemView.findViewById(R.id.iv_post_title);
        headlineIcon = itemView.findViewById(R.id.more_icon);
        // The timer stops while the row is off the window and starts again when it comes back.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when no timer runs, data was bound and a nonzero interval was
                // parsed; rows of the key-candidate type never call startAutoRefresh, so
                // refreshData stays null and nothing restarts.
                if (refreshTimer == null && refreshData != null && refreshInterval != 0) {
                    startAutoRefresh(refreshData);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Nulling after cancel lets the attach check see that a new timer is needed.
                if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                }
            }
        });
    }

    @Override
    public void bindData(NewsData data, int position) {
        updateNetworkState();
        if (data != null) {
            // Only the first election widget is used, and the list must be non-empty or get(0)
            // throws.
            currentWidget = data.getPrimaryNews().getN_election_widgets().get(0);
            if (currentWidget != null) {
                title = currentWidget.getTilte();
                // Reset first so a value parsed for an earlier row does not carry over to a
                // recycled holder.
                visibleCount = 4;
                if (!TextUtils.isEmpty(currentWidget.getNumOfEntries())) {
                    try {
                        // If the value is not a number, the default of 4 is kept.
                        visibleCount = Integer.parseInt(currentWidget.getNumOfEntries());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                // Besides the headline, this starts the parent-widget load that fills the tabs and
                // pager.
                bindHeadline(currentWidget);
                if(type !=null){
                    // Only win/loss rows refresh on a timer.
                    if(type.equals("candidate_native_win_loss")){
                        startAutoRefresh(data);
                    }
                }
            }
        }

    }

    private int totalTabWidth(TabLayout tabLayout) {
        int totalWidth = 0;
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            View tab = tabLayout.getChildAt(i);
            tab.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            totalWidth += tab.getMeasuredWidth();
        }
        return totalWidth;
    }

    private void updateNetworkState() {
        // Checked only on bind: offline hides the pager and see-more and shows the offline layout,
        // and nothing changes again until the next bind.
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

    @Override
    public void onParentWidgetLoaded(ParentWidget parentWidget) {
        // Null or empty results are ignored, leaving the previous tabs and pager as they were.
        if (parentWidget != null && parentWidget.getData() != null && !parentWidget.getData().getStateLists().isEmpty()) {
            tabContainer.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            apiUrls = new ArrayList<>();
            List<StateList> modifiedList = (new ArrayList<>());
            // Keeps entries whose showState is set and is not "0"; for showState values "1", "0"
            // and null, only the first is kept.
            for(int i =0;i < parentWidget.getData().getStateLists().size();i++) {
                if(parentWidget.getData().getStateLists().get(i).getShowState() != null && !parentWidget.getData().getStateLists().get(i).getShowState().equals("0"))
                {
                    modifiedList.add(parentWidget.getData().getStateLists().get(i));
                }
            }
            // The legend is bound only for the win/loss type.
            if(type.equalsIgnoreCase("candidate_native_win_loss")) bindLegend(parentWidget.getData().getLegendsLabels());

            stateCount = modifiedList.size();

            if (stateCount != 0) {
                // Sort using comparator defined inline
                try {
                    // Any exception from the comparison is caught and printed, and the tabs are
                    // then built from the list in whatever order it holds.
                    Collections.sort(modifiedList, (o1, o2) -> compareByOrdering(o1, o2));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (viewPager != null) {
                    // A new adapter is made on every load; apiUrls is filled after construction
                    // and handed over again through setCandidateIds.
                    pagerAdapter = new ElectionPagerAdapter2((FragmentActivity) itemView.getContext(), apiUrls);
                    for (int i = 0; i < stateCount; i++) {
                        apiUrls.add(modifiedList.get(i).getApiUrl());
                    }
                    pagerAdapter.setCandidateIds(apiUrls);
                    pagerAdapter.setPaging(visibleCount, stateCount);
                    pagerAdapter.setViewType(type);
                    // Keeps the pager out of its parent's saved-state pass, so a recycled row does
                    // not restore another row's page state.
                    viewPager.setSaveFromParentEnabled(false);
                    viewPager.setAdapter(pagerAdapter);
                    // Keeps every state page alive; the limit is at least 1 here because
                    // stateCount is nonzero.
                    viewPager.setOffscreenPageLimit(stateCount);
                    // Attach the TabLayout with ViewPager2
                    if (tabMediator != null) tabMediator.detach();
                    tabMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> configureTab(tab, position));
                    // attach fills the TabLayout with one tab per adapter item, which setupTabs
                    // needs, since it looks tabs up by index.
                    tabMediator.attach();
                    setupTabs(modifiedList);
                    // Runs after setupTabs, and replaces any listener left from an earlier load.
                    addTabListener();
                }
            } else {
                // No visible states: the strip is hidden and the pager loses its adapter.
                tabContainer.setVisibility(View.GONE);
                if (viewPager != null) viewPager.setAdapter(null);
            }
        }
    }

    @Override
    public void onParentWidgetError(ApiError error) {

    }

    /**
     * Compares orderings as integers, so orderings 2 and 10 put 2 first.
     */
    private static int compareByOrdering(StateList o1, StateList o2) {
        return Integer.valueOf(o1.getOrdering()).compareTo(Integer.valueOf(o2.getOrdering()));
    }

    private static void configureTab(TabLayout.Tab tab, int position) {
        // Customize the tab (if needed)
    }

    private void updateTabMode() {
        if (context != null) {
            int totalLen = totalTabWidth(tabLayout);
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            if (totalLen <= screenWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    /**
     * Stores the current page in selectedPosition before reloading so setupTabs can reselect it.
     * The guard reads the first widget of the passed data, while the load uses currentWidget's
     * short URL; offline, nothing happens and selectedPosition is left unchanged.
     */
    private void refreshWidget(NewsData data) {
        if (data != null && data.getPrimaryNews() != null && data.getPrimaryNews().getN_election_widgets() != null && !TextUtils.isEmpty(data.getPrimaryNews().getN_election_widgets().get(0).getShortUrl())) {
            if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                selectedPosition = viewPager.getCurrentItem();
                ParentWidgetLoader.loadParentWidget(this, currentWidget.getShortUrl());
                AppLogger.logDebug("WIN LOSS RELOAD");
            }
        }
    }

    /**
     * A null legend hides the container; otherwise it fills four label and icon pairs, loading
     * each icon with Glide from its URI string.
     */
    private void bindLegend(LegendKC legendsLabels) {
        ConstraintLayout legendContainer = itemView.findViewById(R.id.legend_constraint_layout);
        if (legendsLabels == null) {
            legendContainer.setVisibility(View.GONE);
        } else {
            legendContainer.setVisibility(View.VISIBLE);
            CustomFontTextView leadName = itemView.findViewById(R.id.tv_legend_lead);
            CustomFontTextView trailName = itemView.findViewById(R.id.tv_legend_trail);
            CustomFontTextView wonTxt = itemView.findViewById(R.id.tv_legend_won);
            CustomFontTextView lostTxt = itemView.findViewById(R.id.tv_legend_lost);

            AppCompatImageView leadIcon = itemView.findViewById(R.id.iv_lead_legend);
            AppCompatImageView trailIcon = itemView.findViewById(R.id.iv_trail_legend);
            AppCompatImageView wonIcon = itemView.findViewById(R.id.iv_won_legend);
            AppCompatImageView lostIcon = itemView.findViewById(R.id.iv_lost_legend);

            leadName.setText(legendsLabels.getLeadName());
            Glide.with(itemView.getContext()).load(Uri.parse(legendsLabels.getLeadIcon())).into(leadIcon);

            trailName.setText(legendsLabels.getTrailName());
            Glide.with(itemView.getContext()).load(Uri.parse(legendsLabels.getTrailIcon())).into(trailIcon);

            wonTxt.setText(legendsLabels.getWonName());
            Glide.with(itemView.getContext()).load(Uri.parse(legendsLabels.getWonIcon())).into(wonIcon);

            lostTxt.setText(legendsLabels.getLostName());
            Glide.with(itemView.getContext()).load(Uri.parse(legendsLabels.getLostIcon())).into(lostIcon);
        }
    }

    /**
     * Needs currentWidget from bindData. The refresh time is read as seconds and scaled to
     * milliseconds; a non-numeric value gives 0 and no timer, and an empty one leaves the previous
     * interval in place. Any running timer is cancelled first so that only one runs.
     */
    private void startAutoRefresh(NewsData data) {
        if (currentWidget != null) {
            refreshData = data;
            if (!TextUtils.isEmpty(data.getPrimaryNews().getN_election_widgets().get(0).getRefreshTime())) {
                try {
                    refreshInterval = Long.parseLong(data.getPrimaryNews().getN_election_widgets().get(0).getRefreshTime());
                } catch (NumberFormatException e) {
                    refreshInterval = 0;
                }
                // For example, a refresh time of "30" becomes 30000 ms.
                refreshInterval *= 1000;
            }
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
            // Timer.schedule rejects a period of 0, so no timer is made without an interval.
            if (refreshInterval != 0) {

                scheduleRefresh(data);
            }
        }
    }

    /**
     * Expects tabs 0 to stateCount-1 to exist already, since requireNonNull throws if a tab is
     * missing. Each tab gets an inflated view with the state name and a seat label, for example
     * "(40 Seats)" when the total seat value is 40.
     */
    private void setupTabs(List<StateList> modifiedList) {
        for (int i = 0; i < stateCount; i++) {
            View customTabView = LayoutInflater.from(DraroTorApplication.getInstance()).inflate(R.layout.kc_custom_tab, null);
            TextView stateName = customTabView.findViewById(R.id.tab_state_name);
            TextView seatCount = customTabView.findViewById(R.id.tab_seat_count);

            // Set the text from your list
            String seats = "(" + modifiedList.get(i).getTotalSseat() + " Seats)";
            stateName.setText(modifiedList.get(i).getStateName());
            seatCount.setText(seats);

            // Set the custom view for the tab
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            Objects.requireNonNull(tab).setCustomView(customTabView);

            // Set the text color based on the selection state
            if (i == 0) {
                // First tab is shown as selected
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white)); // Selected color
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white)); // Selected color
            } else {
                // Unselected color
                stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected)); // Unselected color
                seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected)); // Unselected color
            }
        }
        // Reselects the page that refreshWidget saved, so a reload keeps the user on the same
        // state.
        if (selectedPosition != -1) {
            if (tabLayout != null) {
                tabLayout.selectTab(tabLayout.getTabAt(selectedPosition));
            }
        }
        // Decides whether the strip shows at all, based on stateCount.
        updateTabVisibility();
    }

    /**
     * Removing the previous listener keeps reloads from stacking listeners. The new one records
     * currentTab and swaps the text colours of the custom views, and skips tabs that have none.
     */
    private void addTabListener() {
        // Add listener for tab selection change to update text color
        if (tabListener != null) tabLayout.removeOnTabSelectedListener(tabListener);
        tabListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The see-more click reads this to choose which URL to send.
                currentTab = tab.getPosition();
                // Get the custom view of the selected tab
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView stateName = tabView.findViewById(R.id.tab_state_name);
                    TextView seatCount = tabView.findViewById(R.id.tab_seat_count);

                    // Change color to selected
                    stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white)); // Selected color
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white)); // Selected color
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Get the custom view of the unselected tab
                View tabView = tab.getCustomView();
                if (tabView != null) {
                    TextView stateName = tabView.findViewById(R.id.tab_state_name);
                    TextView seatCount = tabView.findViewById(R.id.tab_seat_count);

                    // Change color to unselected
                    stateName.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected)); // Unselected color
                    seatCount.setTextColor(ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.election_tab_unselected)); // Unselected color
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // No action for reselect
            }
        };
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    private void updateTabVisibility() {
        if (tabLayout != null) {
            // A single state hides the strip; more than one shows it in scrollable mode.
            // stateCount is never 0 here, because that case returns earlier.
            if (stateCount == 1) {
                tabContainer.setVisibility(View.GONE);
            } else {
                tabContainer.setVisibility(View.VISIBLE);
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        }
    }

    private void postTabMode() {
        tabLayout.post(() -> updateTabMode());
    }

    /**
     * Splits the title on runs of whitespace, puts the first word in one view and joins the rest
     * with single spaces in the other; "State Election Results" gives "State" and "Election
     * Results". An empty title hides both views and the icon. The parent-widget load below runs
     * whatever the title is.
     */
    private void bindHeadline(NWidget data) {
        if (data.getTilte().isEmpty()) {
            headlineFirstView.setVisibility(View.GONE);
            headlineRestView.setVisibility(View.GONE);
            headlineIcon.setVisibility(View.GONE);
        } else {
            String title = data.getTilte();
            String[] words = title.split("\\s+");
            if (words.length > 1) {
                headlineFirstView.setVisibility(View.VISIBLE);
                headlineRestView.setVisibility(View.VISIBLE);
                headlineFirstView.setText(words[0]);
                List<String> restWords = Arrays.asList(words).subList(1, words.length);
                String sentence = TextUtils.join(" ", restWords);
                headlineRestView.setText(sentence);
            } else {
                headlineFirstView.setText(words[0]);
                headlineFirstView.setVisibility(View.VISIBLE);
                headlineRestView.setVisibility(View.GONE);
            }
            headlineIcon.setVisibility(View.VISIBLE);
        }
        // With no short URL, no load runs and the tabs and pager are never built for this bind.
        if (!TextUtils.isEmpty(data.getShortUrl())) {
            ParentWidgetLoader.loadParentWidget(this, data.getShortUrl());
        }
    }

    /**
     * While the app is backgrounded, any timer is cancelled and no new one is made.
     */
    private void scheduleRefresh( NewsData data) {
        long delay = 0; // No initial delay
        long period = refreshInterval;

        if (DraroTorApplication.isBackgrounded) {
            if (refreshTimer != null) {
                refreshTimer.cancel();
            }
        } else {
            // A zero delay means the first reload runs at once, and later ones run every
            // refreshInterval ms; the Timer's thread posts each to the UI thread.
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks while offline do nothing, but the timer keeps running.
                    if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                        // Once the app is backgrounded, the timer cancels itself. It only starts
                        // again when bindData, or the row coming back to the window, calls
                        // startAutoRefresh.
                        if (DraroTorApplication.isBackgrounded) {
                            if (refreshTimer != null) {
                                refreshTimer.cancel();
                            }
                        } else {
                            // refreshWidget reads the pager and starts a load, so it runs on the
                            // UI thread; it reuses the data captured when the timer was scheduled.
                            itemView.post(() -> refreshWidget(data));
                        }

                    }
                }
            }, delay, period);
        }
    }

    /**
     * Lets other code in the package reload a given holder, with the same network and URL checks
     * as the timer.
     */
    static void reload(ElectionTabViewHolder widget, NewsData data) {
        widget.refreshWidget(data);
    }

    @Override
    public void onClick(View view) {
        // Both ids take the same branch.
        switch (view.getId()) {
            case R.id.arrow_img:
            case R.id.tv_see_more:
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                    // apiUrls is null before the first load, and a reload can leave fewer tabs
                    // than currentTab assumes; with currentTab 3 and two states, no event is sent.
                    if(listener != null && apiUrls != null && currentTab < apiUrls.size() && apiUrls.get(currentTab) != null){
                        listener.onShareEvent(apiUrls.get(currentTab), title,type);
                    }

                } else {
                    // Offline, a toast is shown and no share event is sent.
                    Toast.makeText(DraroTorApplication.getInstance(), R.string.no_internet_connection, Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
