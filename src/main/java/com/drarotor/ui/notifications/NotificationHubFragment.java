/*
 * Shows the user's received push campaigns as a list grouped by day, and opens the matching screen
 * when one is tapped. A fetch goes through the presenter, and the response comes back to an
 * anonymous NotificationsView. That callback filters to android_push campaigns that carry tags,
 * sorts them newest first, inserts day header rows and installs a fresh NotificationsAdapter. The
 * adapter's click callback branches on the tag and hands navigation to HomeActivityRevamp. The
 * adapter field is the shared state: null means nothing is on screen, and onNetworkChanged and
 * retryLoad branch on it. A local connectivity broadcast, registered between onStart and onStop,
 * drives reloads and the offline state.
 */
package com.drarotor.ui.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarotor.R;
import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailHostFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.quanorel.api.model.News;
import com.drarotor.ui.news.NewsData;
import com.drarotor.ui.photoview.PhotoViewFragment;
import com.drarotor.ui.settings.SettingsContainerFragment;
import com.drarotor.ui.settings.WebContentFragment;
import com.drarotor.ui.widget.PullToRefresh.RefreshLayout;
import com.drarotor.util.AppHelper;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.notification.Campaign;
import com.drarotor.vo.notification.Extra;
import com.drarotor.vo.notification.MessageObject;
import com.drarotor.vo.notification.NotificationsResponse;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.share.ShareData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Notification hub screen listing the received push campaigns grouped by day.
 */
public class NotificationHubFragment extends HomeHorizontalTabBaseFragment implements NotificationsView, RefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Created in onCreate, so it exists before onViewCreated starts the first fetch;
     * fetchNotifications passes it a separate anonymous callback object rather than this fragment.
     */
    private NotificationsPresenter presenter;
    /**
     * Replaced on every successful response and set to null when a fetch finds no network; null
     * means no list is showing.
     */
    private NotificationsAdapter adapter;

    private RecyclerView notificationRecyclerView;
    private RefreshLayout refreshLayout;
    private LinearLayout loadingView;
    private View rootView;
    /**
     * Built in onViewCreated, which runs before onStart, so it is non-null when onStart registers
     * it with LocalBroadcastManager.
     */
    private BroadcastReceiver connectivityReceiver;
    private String sourceTag;
    /**
     * Set true when a response arrives, cleared when a progress-bar fetch starts, and cleared
     * again once showRefreshHint has shown the hint, so the hint appears at most once per
     * completed load.
     */
    private boolean refreshPending;



    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.fragment_notification_hub, container, false);
        // loadingAnimation2 is an inherited field; it must be set here before showProgress and
        // hideProgress test it.
        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);
        refreshLayout = rootView.findViewById(R.id.refreshLayout);
        loadingView = rootView.findViewById(R.id.loadingProgress);
        ImageView settingsBtn = rootView.findViewById(R.id.iv_notification_settings);
        notificationRecyclerView = rootView.findViewById(R.id.notification_hub_recyclerView);
        // adding button listener
        rootView.findViewById(R.id.img_toolbar_back_arrow).setOnClickListener(this);
        settingsBtn.setOnClickListener(this);
        // Fills the inherited offline and retry views that retryLoad and onNetworkChanged use, so
        // it must run after inflation and before the first fetch in onViewCreated.
        bindViews(rootView);
        // Runs on each view creation, so returning to this screen with a new view logs the screen
        // again.
        AnalyticsTracker.logScreenView(getActivity(), "Notification_Hub");

        return rootView;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView and onViewCreated, which guarantees the presenter
        // exists when loadNotifications is first called.
        presenter = new NotificationsPresenter(this);

    }

    @Override
    public void showNotifications(NotificationsResponse notifications) {

    }

    @Override
    public void showError(ApiError error) {

    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The layout manager is set before the first fetch, so the adapter installed in the
        // response callback always has one.
        setupRecyclerView();
        loadNotifications();
        // The listener is attached after the first fetch starts; a pull only triggers
        // fetchNotifications(false), which shows no overlay.
        refreshLayout.setOnRefreshListener(this);

        // initialize the broadcast receiver for network connectivity change
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Broadcasts that arrive while the fragment is started but not visible are
                // ignored, so no reload or offline state is applied behind another screen.
                if (isVisible()) {

                    // The extra's key comes from a string resource; a missing extra reads as false
                    // and is treated as offline.
                    boolean isConnected = intent.getBooleanExtra(getString(R.string.network_status), false);
                    onNetworkChanged(isConnected);
                }
            }
        };
    }

    /**
     * Arguments are swapped so newer campaigns sort first. getCreatedIst() values are compared as text, which
     * matches time order only for fixed-width values like the yyyy-MM-dd HH:mm:ss form that
     * formatDayKey parses. A null getCreatedIst() throws.
     */
    private static int compareByDateDesc(Campaign first, Campaign second) {
        return second.getCreatedIst().compareTo(first.getCreatedIst());
    }


    /**
     * Starts a fetch with the full progress overlay; used for the first load, after reconnecting
     * with no list, and from the retry control.
     */
    private void loadNotifications() {

        fetchNotifications(true);
        fetchNotifications(true);
    }

    private void setupRecyclerView() {
        // A vertical list from the activity context; the rows and their layout come from
        // NotificationsAdapter.
        notificationRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        notificationRecyclerView.setItemAnimator(new DefaultItemAnimator());

    }

    @Override
    public void showProgress(LinearLayout loadingView) {
        // The parameter hides the field of the same name; nothing is shown unless both the
        // animation and the passed layout are present.
        if (loadingAnimation2 != null && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation2.setVisibility(View.VISIBLE);
            loadingAnimation2.playAnimation();
        }
    }


    @Override
    public void hideProgress(LinearLayout loadingView) {
        // The overlay is hidden first, then the animation is stopped before it is hidden, so it
        // does not keep running while invisible.
        loadingView.setVisibility(View.GONE);
        if(loadingAnimation2 != null) {
            loadingAnimation2.cancelAnimation();
            loadingAnimation2.setVisibility(View.GONE);
        }
    }

    /**
     * Shows tv_refresh_text for about one second, but only when a response has arrived since the
     * last progress-bar fetch.
     */
    public void showRefreshHint() {
        // show the refresh hint once after a completed load
        if (refreshPending) {
            TextView refreshHint = rootView.findViewById(R.id.tv_refresh_text);
            refreshHint.setVisibility(View.VISIBLE);
            // The no-argument Handler posts to the current thread's looper; the delayed hide runs
            // 1000 ms later even if the view has been detached.
            new Handler().postDelayed(() -> hideView(refreshHint), 1000);
            refreshPending = false;
        }
    }

    /**
     * Static so the delayed runnable holds only the TextView and not the fragment.
     */
    private static void hideView(TextView refreshHint) {

        refreshHint.setVisibility(View.GONE);
    }

    /**
     * showProgressBar is true for first loads and retries and false for pull-to-refresh, where the
     * refresh layout's own spinner is already visible; both paths stop it in the callback.
     */
    private void fetchNotifications(boolean showProgressBar) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (showProgressBar) {
                // Cleared so a hint left pending from an earlier load is not shown for this one.
                refreshPending = false;
                showProgress(loadingView);
            }
            // The presenter reports back to this anonymous NotificationsView, so results never go
            // through the fragment's own showNotifications and showError.
            presenter.loadNotifications(new NotificationsView() {
                @Override
                public void showNotifications(NotificationsResponse response) {
                    // A null response returns early, leaving the overlay and the refresh spinner
                    // as they were.
                    if (response == null) return;

                    refreshLayout.setRefreshing(false);
                    // Marks a completed load for showRefreshHint.
                    refreshPending = true;

                    // Filtering must come first: filterPushCampaigns also sorts newest first, and
                    // groupCampaignsByDay needs same-day campaigns to be adjacent.
                    List<Campaign> filtered = filterPushCampaigns(response.getCampaigns());
                    // The result mixes header rows, flagged by setNewDateCategory(true), with real
                    // campaigns; the adapter receives both in one list.
                    ArrayList<Campaign> groupedCampaigns = groupCampaignsByDay(filtered);

                    // create the adapter with the click and action callbacks
                    adapter = new NotificationsAdapter(getActivity(), groupedCampaigns, new NotificationsAdapter.CampaignListener() {
                        // Routes a tapped campaign by the tag in its android_push payload. Each
                        // branch builds the data its destination needs, logs a notification_click
                        // article event with source, title and content id, then calls
                        // HomeActivityRevamp. Tags are matched ignoring case, and an unknown tag
                        // does nothing.
                        @Override
                        public void onCampaignClick(Campaign campaign, MessageObject messageObject) {
                            // Anything a branch throws and does not catch itself ends up in the
                            // catch at the bottom, which only prints the stack trace, so a
                            // malformed payload leaves the user on this screen.
                            try {
                                // contentType stays empty unless messageObject, getExtra() and a
                                // non-empty getTags() are present, and an empty type matches no branch.
                                // So every branch below runs with a non-null messageObject.getExtra(). A
                                // null getTags() throws and is caught by the outer catch.
                                String contentType = "";
                                if (messageObject != null) {
                                    if (messageObject.getExtra() != null)
                                        if (!messageObject.getExtra().getTags().isEmpty()) {
                                            contentType = messageObject.getExtra().getTags();
                                        }
                                }
                                // photolist: the alert text becomes the photo title and
                                // getContentId becomes the photo id; getCategoryId is reported as
                                // the analytics source.
                                if (contentType.equalsIgnoreCase("photolist")) {
                                    Photos photo = new Photos();
                                    photo.setPId(messageObject.getExtra().getContentId());
                                    photo.setPTitle(messageObject.getAlert());

                                    String source = messageObject.getExtra().getCategoryId();
                                    String contentId = photo.getPId();
                                    String articleTitle = photo.getPTitle();
                                    AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", source, "", articleTitle, contentId);

                                    PhotoViewFragment fragment = new PhotoViewFragment();
                                    fragment.setCurrentPhoto(photo);
                                    // The fragment is added on top of this one, so back returns to
                                    // the notification list.
                                    fragment.setPhotoList(null, 0, false, false, false, true,false);
                                    ((HomeActivityRevamp) requireActivity()).addFragment(fragment, "activity_fragment_photo_view");
                                    AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_photo");

                                } else if (contentType.equalsIgnoreCase("newslist") || contentType.equalsIgnoreCase("photostory")) {

                                    // This inner try keeps a failure in building the article
                                    // bundle from reaching the outer catch; it is only printed
                                    // here too.
                                    try {
                                        NewsData newsData = new NewsData();
                                        // The fully qualified name is needed because the imported
                                        // News belongs to a different package.
                                        com.drarotor.vo.news.News news = new com.drarotor.vo.news.News();

                                        news.setNewsId(messageObject.getExtra().getContentId());
                                        news.setNewsLargeImage(messageObject.getExtra().getThumbImageUrl());
                                        // The campaign name, not the alert, becomes the list
                                        // item's title; the alert goes into the bundle as title.
                                        news.setNewsTitle(campaign.getName());
                                        news.setNewsPCategoryId(messageObject.getExtra().getCategoryId());
                                        // The string "0" is written as the blog flag for every
                                        // article opened from a notification.
                                        news.setNewsIsBlog("0");
                                        newsData.setPrimaryNews(news);

                                        List<NewsData> dataArrayList = new ArrayList<>();
                                        dataArrayList.add(newsData);

                                        Bundle bundle = new Bundle();
                                        // Example: content id 123 with tag photostory gives "data"
                                        // as {"123":"photostory"}; newslist gives {"123":"story"}.
                                        bundle.putString("data", buildStoryJson(messageObject.getExtra(), contentType));
                                        bundle.putInt("adapterPosition", 0);

                                        Gson gson = new Gson();
                                        // "list" holds a one-element JSON array of NewsData, and
                                        // adapterPosition 0 selects that single element.
                                        String jsonString = gson.toJson(dataArrayList);

                                        bundle.putString("list", jsonString);
                                        bundle.putString("title", messageObject.getAlert());

                                        String contentSource = messageObject.getExtra().getCategoryId();
                                        String contentId = messageObject.getExtra().getContentId();
                                        // A null alert becomes "" only for analytics; the bundle's
                                        // title was already set from the raw alert.
                                        String articleTitle = messageObject.getAlert() != null ? messageObject.getAlert() : "";
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_article");
                                        ArticleDetailHostFragment articlePagerFragment = ArticleDetailHostFragment.newInstance(bundle);
                                        // The pager is added only when the host is
                                        // HomeActivityRevamp; otherwise nothing opens, though both
                                        // analytics events were already logged.
                                        if (requireActivity() instanceof HomeActivityRevamp) {
                                            ((HomeActivityRevamp) requireActivity()).addFragment(articlePagerFragment, "ArticlePagerFragment");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (contentType.equalsIgnoreCase("videolist")) {
                                    if (messageObject.getExtra() != null) {
                                        // videolist: the alert becomes the title, the campaign
                                        // name the description, and the deep link the content URL;
                                        // openVideo receives item type "videos".
                                        ShareData shareData = new ShareData();
                                        shareData.setItemTitle(messageObject.getAlert());
                                        shareData.setItemType("videos");
                                        shareData.setItemID(messageObject.getExtra().getContentId());
                                        shareData.setItemDesc(campaign.getName());
                                        shareData.setImageUrl(messageObject.getExtra().getThumbImageUrl());
                                        shareData.setContentUrl(messageObject.getExtra().getDeepLink());
                                        String contentSource = messageObject.getExtra().getCategoryId();
                                        String contentId = shareData.getItemID();
                                        String articleTitle = shareData.getItemTitle();
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).openVideo(shareData);
                                    }
                                    // Logged after the open call, so an exception from openVideo
                                    // skips this event.
                                    AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_video");
                                } else if (contentType.equalsIgnoreCase("newswrap")) {
                                    // newswrap: getContentNewspressoType is passed through, and
                                    // the item type is "program".
                                    ShareData shareData = new ShareData();
                                    shareData.setItemID(messageObject.getExtra().getContentId());
                                    shareData.setImageUrl(messageObject.getExtra().getThumbImageUrl());
                                    shareData.setNewspressoType(messageObject.getExtra().getContentNewspressoType());
                                    shareData.setItemType("program");
                                    shareData.setContentUrl(messageObject.getExtra().getDeepLink());
                                    // Unlike the other tags, analytics gets a fixed source and
                                    // empty title and id here.
                                    String contentSource = "newswrap";
                                    String contentId = "";
                                    String articleTitle = "";
                                    AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                    ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);
                                } else if (contentType.equalsIgnoreCase("programlist")) {


                                    try {
                                        // programlist also goes through openVideo, but with item
                                        // type "program"; failures are logged through AppLogger
                                        // rather than printed.
                                        ShareData shareData = new ShareData();
                                        shareData.setItemTitle(messageObject.getAlert());
                                        shareData.setItemType("program");
                                        shareData.setItemID(messageObject.getExtra().getContentId());
                                        shareData.setItemDesc(campaign.getName());
                                        shareData.setImageUrl(messageObject.getExtra().getThumbImageUrl());
                                        shareData.setContentUrl(messageObject.getExtra().getDeepLink());
                                        // The source is read back from a ShareData whose main
                                        // category id is not set in this branch.
                                        String contentSource = shareData.getMainCategoryId();
                                        String contentId = shareData.getItemID();
                                        String articleTitle = shareData.getItemTitle();
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).openVideo(shareData);
                                        AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_program");
                                    } catch (Exception e) {
                                        AppLogger.logError(e.getMessage());
                                    }

                                } else if (contentType.equalsIgnoreCase("poll")) {


                                    try {
                                        // poll: only the type and content id are passed to
                                        // handleShareData, and the title logged is whatever the
                                        // new ShareData returns.
                                        ShareData shareData = new ShareData();
                                        shareData.setItemType("poll");
                                        shareData.setItemID(messageObject.getExtra().getContentId());
                                        String contentSource = shareData.getMainCategoryId();
                                        String contentId = shareData.getItemID();
                                        String articleTitle = shareData.getItemTitle();
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);

                                    } catch (Exception e) {
                                        AppLogger.logError(e.getMessage());
                                    }
                                } else if(contentType.equalsIgnoreCase("anchorlist")){


                                    try {
                                        // anchorlist follows the same path as poll, differing only
                                        // in item type.
                                        ShareData shareData = new ShareData();
                                        shareData.setItemType("anchorlist");
                                        shareData.setItemID(messageObject.getExtra().getContentId());
                                        String contentSource = shareData.getMainCategoryId();
                                        String contentId = shareData.getItemID();
                                        String articleTitle = shareData.getItemTitle();
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);

                                    } catch (Exception e) {
                                        AppLogger.logError(e.getMessage());
                                    }
                                } else if (contentType.equalsIgnoreCase("livetv")) {

                                    try {
                                        // livetv: only the type and id are set on shareData, and
                                        // it is not passed to openLiveTv.
                                        ShareData shareData = new ShareData();
                                        shareData.setItemType("livetv");
                                        shareData.setItemID(messageObject.getExtra().getContentId());
                                        String contentSource = shareData.getMainCategoryId();
                                        String contentId = shareData.getItemID();
                                        String articleTitle = shareData.getItemTitle();
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_livetv");

                                        if(getActivity() != null){
                                            // Back navigation runs before openLiveTv and only while
                                            // attached. An empty id is passed to openLiveTv as null; a
                                            // null id throws and is logged.
                                            requireActivity().onBackPressed();
                                        }

                                        if(messageObject.getExtra().getContentId().isEmpty()) {
                                            ((HomeActivityRevamp) requireActivity()).openLiveTv(null);
                                        }else{
                                            ((HomeActivityRevamp) requireActivity()).openLiveTv(messageObject.getExtra().getContentId());
                                        }


                                    } catch (Exception e) {
                                        AppLogger.logError(e.getMessage());
                                    }
                                }

                                else if (contentType.equalsIgnoreCase("webview")) {
                                    // The item type is "webView" with a capital V, which differs
                                    // from the tag being matched.
                                    ShareData shareData = new ShareData();
                                    shareData.setItemTitle(messageObject.getAlert());
                                    shareData.setItemType("webView");
                                    shareData.setItemID(messageObject.getExtra().getContentId());
                                    shareData.setItemDesc(campaign.getName());
                                    shareData.setImageUrl(messageObject.getExtra().getThumbImageUrl());
                                    shareData.setContentUrl(messageObject.getExtra().getDeepLink());

                                    String contentSource = shareData.getMainCategoryId();
                                    String contentId = shareData.getItemID();
                                    String articleTitle = shareData.getItemTitle();
                                    // Only logging and navigation are inside this try; an
                                    // exception while building shareData goes to the outer catch.
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (contentType.equalsIgnoreCase("register")) {
                                    // register reads nothing from the payload and opens the login
                                    // flow.
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", "register", "", "register", "");
                                        ((HomeActivityRevamp) requireActivity()).showLogin();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (contentType.equalsIgnoreCase("magazine")) {
                                    // magazine: no image URL is set, unlike the video and webview
                                    // branches.
                                    ShareData shareData = new ShareData();
                                    shareData.setItemTitle(messageObject.getAlert());
                                    shareData.setItemType("magazine");
                                    shareData.setItemID(messageObject.getExtra().getContentId());
                                    shareData.setItemDesc(campaign.getName());
                                    shareData.setContentUrl(messageObject.getExtra().getDeepLink());
                                    String contentSource = shareData.getMainCategoryId();
                                    String contentId = shareData.getItemID();
                                    String articleTitle = shareData.getItemTitle();
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).handleShareData(shareData);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                } else if (contentType.equalsIgnoreCase("settings")) {
                                    // This branch replaces the current fragment, while the toolbar
                                    // settings icon in onClick adds one with fromNotificationHub
                                    // set.
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", "settings", "", "settings", "");
                                        ((HomeActivityRevamp) requireActivity()).replaceFragment(new SettingsContainerFragment(), "activity_fragment_settings");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Outside the try, so the event is logged even when opening
                                    // settings failed.
                                    AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_setting");
                                } else if (contentType.equalsIgnoreCase("magazine_subscription")) {
                                    // magazine_subscription and magazinelist both select the
                                    // "magazine" menu and differ only in the analytics source.
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", "magazine_subscription", "", "magazine_subscription", "");

                                        ((HomeActivityRevamp) requireActivity()).updateSelectedMenu("magazine");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (contentType.equalsIgnoreCase("magazinelist")) {
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", "magazinelist", "", "magazinelist", "");
                                        ((HomeActivityRevamp) requireActivity()).updateSelectedMenu("magazine");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (contentType.equalsIgnoreCase("feedback")) {
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", "feedback", "", "feedback", "");
                                        // Only a title is set on the feedback screen before it is
                                        // added on top.
                                        WebContentFragment feedbackFragment = new WebContentFragment();
                                        feedbackFragment.setTitle(getString(R.string.feedback_title));
                                        ((HomeActivityRevamp) requireActivity()).addFragment(feedbackFragment, "activity_fragment_feedback");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else if (contentType.equalsIgnoreCase("blog")) {
                                    // blog opens through openBlog instead of handleShareData; its
                                    // menu event is logged even if opening fails.
                                    ShareData shareData = new ShareData();
                                    shareData.setItemTitle(messageObject.getAlert());
                                    shareData.setItemID(messageObject.getExtra().getContentId());
                                    shareData.setItemType("blog");
                                    shareData.setItemDesc(campaign.getName());
                                    shareData.setContentUrl(messageObject.getExtra().getDeepLink());
                                    String contentSource = shareData.getMainCategoryId();
                                    String contentId = shareData.getItemID();
                                    String articleTitle = shareData.getItemTitle();
                                    try {
                                        AnalyticsTracker.logArticleEvent(getActivity(), "notification_click", contentSource, "", articleTitle, contentId);
                                        ((HomeActivityRevamp) requireActivity()).openBlog(shareData);

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    AnalyticsTracker.logHamburgerMenuClick(getActivity(),"NotificationHub_detail_blog");
                                } else if (contentType.equalsIgnoreCase("podcast")){
                                    // podcast: only the content id reaches openPodcast, and there
                                    // is no inner try, so failures go to the outer catch.
                                    ShareData shareData = new ShareData();
                                    shareData.setItemID(messageObject.getExtra().getContentId());
                                    News newsObj = new News();
                                    newsObj.setNId(messageObject.getExtra().getContentId());
                                    // navigateBack runs before openPodcast, so the podcast opens
                                    // after this screen has been left.
                                    navigateBack();
                                    ((HomeActivityRevamp) requireActivity()).openPodcast(shareData);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // The secondary action on a row hands the campaign and its parsed message
                        // to AppHelper.openNotificationShare with no routing by tag.
                        @Override
                        public void onCampaignAction(Campaign campaign, MessageObject messageObject) {
                            AppHelper.openNotificationShare(campaign, messageObject, getActivity());
                        }
                    });

                    // Each response installs a new adapter that replaces the whole list. A
                    // non-null adapter means content is on screen, which onNetworkChanged
                    // and retryLoad test.
                    notificationRecyclerView.setAdapter(adapter);
                    // The overlay is hidden only after the new adapter is installed.
                    hideProgress(loadingView);
                }

                // A failed fetch stops both spinners, then retryLoad decides what to show. The
                // final enabled state of pull-to-refresh is set by retryLoad, which turns it off.
                @Override
                public void showError(ApiError error) {
                    refreshLayout.setRefreshing(false);
                    hideProgress(loadingView);
                    refreshLayout.setEnabled(true);
                    retryLoad();

                }
            });

        } else {
            // With no network the list is treated as absent, so retryLoad installs retry
            // listeners, and a later connectivity broadcast triggers a full reload.
            adapter = null;
            retryLoad();
        }
    }

    /**
     * Inserts a header row before each run of campaigns that share a day key, and calls setLastNotificationDatewise(true) on
     * the last campaign of each run. The input must already be sorted so that same-day campaigns
     * are adjacent; a day that reappears later gets a second header. Example: A1 and A2 on one day
     * and B1 on the next give [header A, A1, A2, header B, B1], with setLastNotificationDatewise(true) on A2 and B1. Empty
     * input gives an empty list.
     */
    private ArrayList<Campaign> groupCampaignsByDay(List<Campaign> campaigns) {
        // Rows are header campaigns, built here with setNewDateCategory(true) and the single
        // "Heading" tag, mixed with the input campaigns in order.
        ArrayList<Campaign> filteredCampaigns = new ArrayList<>();

        // Holds the day key of the current run; the first pass always builds a header, so the
        // initial "" is never compared.
        String day = "";
        // Each pass adds exactly one row, so k equals filteredCampaigns.size() at the top of a
        // pass and k - 1 indexes the last row added.
        int k = 0;
        List<String> heading = new ArrayList<>();
        // One list instance is shared as the tags of every header row.
        heading.add("Heading");
        for (int i = 0; i < campaigns.size(); i++) {
            if (filteredCampaigns.isEmpty()) {
                Campaign header = new Campaign();
                header.setCreatedIst(campaigns.get(0).getCreatedIst());
                // An unparseable or null date gives the key "", so such campaigns form one run
                // together.
                day = formatDayKey(campaigns.get(0).getCreatedIst());
                header.setNewDateCategory(true);
                header.setTags(heading);
                filteredCampaigns.add(header);
                // Stepping i back makes the next pass look at the same campaign again, which now
                // matches day and is added under the new header.
                i--;

            } else if (formatDayKey(campaigns.get(i).getCreatedIst()).equals(day)) {
                filteredCampaigns.add(campaigns.get(i));
            } else {
                // Closes the previous run: in the doc example, the pass at B1 marks row k - 1 = 2,
                // which is A2.
                filteredCampaigns.get(k - 1).setLastNotificationDatewise(true);
                Campaign header = new Campaign();
                // The header copies the first campaign's timestamp, from which the adapter can
                // show the day.
                header.setCreatedIst(campaigns.get(i).getCreatedIst());
                day = formatDayKey(campaigns.get(i).getCreatedIst());
                header.setNewDateCategory(true);
                header.setTags(heading);
                filteredCampaigns.add(header);
                i--;

            }
            // After a header pass i has been stepped back and cannot equal the last index, so only
            // the final real campaign gets setLastNotificationDatewise(true).
            if (i == campaigns.size() - 1) {
                // When the input is empty the loop never runs, so get is never called on an empty
                // list.
                filteredCampaigns.get(filteredCampaigns.size() - 1).setLastNotificationDatewise(true);
            }
            k++;
        }
        return filteredCampaigns;
    }

    /**
     * Returns the first entry of getMessages() that has both alert and channel keys with channel
     * android_push, ignoring case, mapped by Gson. Every entry value must be a JSON object, or
     * getAsJsonObject throws. With no match an empty MessageObject is returned rather than null,
     * so callers read its getters directly.
     */
    private MessageObject extractPushMessage(Campaign campaign) {
        // Each value under the messages object is one per-channel message; their keys are not
        // used.
        JsonObject jsonObject = campaign.getMessages().getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet()) {
            // Looking the key up again yields the same element as entry.getValue().
            JsonObject messageJson = jsonObject.get(String.valueOf(entry.getKey())).getAsJsonObject();
            if (messageJson.has("alert") && messageJson.has("channel")) {
                // Only the channel value is tested; the alert key only needs to be present.
                if (messageJson.get("channel") != null && messageJson.get("channel").getAsString().equalsIgnoreCase("android_push")) {
                    Gson gson = new Gson();
                    // Gson fills MessageObject by matching JSON keys to field names, so keys it
                    // does not know are dropped.
                    return gson.fromJson(messageJson, MessageObject.class);
                }
            }
        }
        return new MessageObject();
    }
    /**
     * Turns a timestamp in the yyyy-MM-dd HH:mm:ss form into an eight-digit year, month and day
     * key, dropping the time so every campaign from the same date shares one key. Parse and format
     * both use the default time zone, so no shift is applied. A null or unparseable value is
     * caught and gives "".
     */
    private String formatDayKey(String dateStr) {
        String formattedDate = "";
        // New formatters are built on each call, so formatter state is never shared between calls.
        SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        Date date = null;
        try {
            date = inputFormat.parse(dateStr);
            formattedDate = dayFormat.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formattedDate;
    }

    /**
     * Keeps every campaign whose isNewDateCategory() is true. Any other campaign is kept only if getMessage() equals
     * "success", ignoring case, and its payload holds an android_push message with a non-empty
     * getExtra().getTags(), the value the click handler switches on. The result is sorted newest first, which
     * groupCampaignsByDay relies on to keep each day's campaigns together.
     */
    private List<Campaign> filterPushCampaigns(List<Campaign> campaigns) {
        // Builds a new list; the caller's list is neither sorted nor changed.
        List<Campaign> filteredCampaigns = new ArrayList<>();

        for (Campaign campaign : campaigns) {
            // Rows already flagged as headers are kept without any message checks.
            if (campaign.isNewDateCategory()) {
                filteredCampaigns.add(campaign);
            } else {
                if (campaign.getMessage() != null &&
                        campaign.getMessage().equalsIgnoreCase("success")) {

                    // With no android_push entry this is an empty MessageObject, whose null
                    // channel fails the test below, so the campaign is dropped.
                    MessageObject messageObject = extractPushMessage(campaign);
                    if (messageObject.getChannel() != null &&
                            messageObject.getChannel().equalsIgnoreCase("android_push") &&
                            messageObject.getExtra() != null &&
                            !TextUtils.isEmpty(messageObject.getExtra().getTags())) {
                        filteredCampaigns.add(campaign);
                    }
                }
            }
        }

        // newest first
        Collections.sort(filteredCampaigns, (campaign1, campaign2) -> {
            // Collections.sort is stable, so campaigns with equal timestamps keep their response
            // order.
            return compareByDateDesc(campaign1, campaign2);
        });

        return filteredCampaigns;
    }

    /**
     * Builds a one-entry JSON object keyed by extra.getContentId(). photostory maps to "photostory" and any
     * other type maps to "story". Example: id 123 with newslist gives {"123":"story"}.
     */
    private String buildStoryJson(Extra extra, String contentType) {
        // The map has exactly one entry, so insertion order does not matter for the output.
        Map<String, String> storyMap = new LinkedHashMap<>();
        if (contentType.equalsIgnoreCase("photostory")) {
            storyMap.put(extra.getContentId(), "photostory");
        } else {
            storyMap.put(extra.getContentId(), "story");
        }

        Gson gson = new Gson();
        return (gson.toJson(storyMap));
    }


    /**
     * Every field assigned here is inherited; they are the retry and offline views that retryLoad
     * and onNetworkChanged show and hide.
     */
    private void bindViews(View rootView) {
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.layout_retry);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);

        if (refreshIcon != null) {
            Drawable drawable = refreshIcon.getDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
            // The icon is tinted white from the application context, which does not depend on the
            // fragment being attached.
            DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        // The saved-content button is made visible every time the view is bound, whether or not
        // the device is online.
        savedContentButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both live TV stop calls use the application context and run on every resume, so playback
        // elsewhere stops whenever this screen returns to the foreground.
        AppHelper.sendStopLiveTvBroadcast(DraroTorApplication.getInstance());
        AppHelper.notifyLiveTvStopped(DraroTorApplication.getInstance());
        // The view is tracked only when the common config and its notification hub URL are present.
        if (isAdded() && RemoteConfigFetcher.fetchCommonApi() != null && RemoteConfigFetcher.fetchCommonApi().getNotificationHubCanonicalUrl() != null) {
            // The canonical URL is fetched again for the call itself after the null checks above.
            TrackerHelper.trackView(requireContext(), RemoteConfigFetcher.fetchCommonApi().getNotificationHubCanonicalUrl(), "Notification Hub", "", "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration here and removal in onStop keep the receiver active only while the fragment
        // is started; the filter matches only the local connectivity_changed action.
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).registerReceiver(connectivityReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(DraroTorApplication.getInstance()).unregisterReceiver(connectivityReceiver);
    }

    /**
     * With a list on screen, reconnecting only restores the online state and pull-to-refresh. With
     * no list, the overlay and offline banner are hidden and a full load with the overlay starts.
     * Losing the network goes to retryLoad in both cases.
     */
    public void onNetworkChanged(boolean isNetworkAvailable) {
        if (isNetworkAvailable) {
            if (adapter != null) {
                showOnlineStatus();
                refreshLayout.setEnabled(true);
            } else {
                overlay.setVisibility(View.GONE);
                offlineBanner.setVisibility(View.GONE);
                loadNotifications();
            }
        } else {
            retryLoad();
        }
    }

    public void setSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
    }


    /**
     * Pull-to-refresh is disabled while offline or after a failed fetch. An existing list stays
     * visible under the offline status, while an empty screen gets retry listeners.
     */
    public void retryLoad() {
        refreshLayout.setEnabled(false);
        if (adapter != null) {
            showOfflineStatus();
        } else {
            // The retry control calls loadNotifications, which shows the overlay and rechecks the
            // network before fetching.
            setupRetryListeners(this::loadNotifications);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_toolbar_back_arrow) {
            // Both toolbar actions check for an attached activity first, since clicks can arrive
            // after detaching.
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (v.getId() == R.id.iv_notification_settings) {

            if (getActivity() != null) {
                Fragment settingsContainerFragment = new SettingsContainerFragment();
                Bundle bundle = new Bundle();
                // The fromNotificationHub flag tells the settings screen it was opened from here;
                // the click branch for the settings tag does not set it.
                bundle.putBoolean("fromNotificationHub", true);
                settingsContainerFragment.setArguments(bundle);
                ((HomeActivityRevamp) getActivity()).addFragment(settingsContainerFragment, "activity_fragment_settings");
                AnalyticsTracker.logHamburgerMenuClick(getActivity(),"notificationHub_notificationSetting");
            }

        }
    }

    @Override
    public void onRefresh() {
        // Passing false skips the overlay and keeps refreshPending unchanged until the response
        // arrives; the pull spinner is stopped in the callback.
        fetchNotifications(false);
    }
}
