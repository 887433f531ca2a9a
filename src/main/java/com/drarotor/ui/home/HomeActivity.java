/*
 * Hosts the home screen: a drawer on phones or a sliding pane on tablets, a HomeFragment in
 * drawer_container, screens stacked in container, and a draggable panel that pairs a top
 * VideoDetailFragment player with a bottom VideoDetailFragment2 list. Push, share, redirect and
 * event-bus requests reach launchShareScreen or the same opener methods. Those openers add or
 * replace fragments, scroll home tabs after a delay, or start activities whose results return
 * through onActivityResult. Static flags and the PlaybackState and RedirectHolder holders carry
 * state across launches and screens. onCreate binds views before building the drawer and reads the
 * login user afterwards, so checkLoginState rebuilds the drawer; remote config drives ads,
 * updates, the widget and PiP.
 */
package com.drarotor.ui.home;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Rational;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarotor.R;
import com.drarotor.ui.quanorel.homeFragment.HomeFragment;
import com.drarotor.ui.quanorel.NavDrawerFragment;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.CubeWidgetListener;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsActions;
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener;
import analytics.AnalyticsTracker;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseActivity;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.blogs.BlogFragment;
import com.drarotor.ui.dailycapsule.newswrap.NewsWrapFragment;
import com.drarotor.ui.photoview.PhotoViewFragment;
import com.drarotor.ui.polls.polldetail.PollDetailFragment;
import com.drarotor.features.search.SearchFragment;
import com.drarotor.ui.topnews.TopNewsLoader;
import com.drarotor.ui.topnews.TopNewsView;
import com.drarotor.features.topnews.TopNewsCache;
import com.drarotor.features.topnews.TopNewsPresenter;
import com.drarotor.ui.topnews.widget.ScoreDetailFragment;
import com.drarotor.ui.videodetail.VideoDetailFragment2;
import com.drarotor.ui.videodetail.VideoDetailFragment;
import com.drarotor.ui.anchors.AnchorDetailActivity;
import com.drarotor.ui.anchors.AnchorListFragment;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailActivity;
import com.drarotor.ui.livetv.LiveTvFragment;
import com.drarotor.ui.login.activity.LoginActivity;
import com.drarotor.ui.magazine.magazinedetail.MagazineDetailFragment;
import com.drarotor.ui.livetv.BackPressListener;
import com.drarotor.ui.news.PlayerEvent;
import com.drarotor.ui.notifications.NotificationHubFragment;
import com.drarotor.ui.settings.WebContentFragment;
import com.drarotor.ui.settings.SettingsFragment;
import com.drarotor.ui.splash.CountryCheckLoader;
import com.drarotor.ui.splash.CountryCheckCallback;
import com.drarotor.ui.splash.ShareRequest;
import com.drarotor.ui.splash.SplashActivity;
import com.drarotor.ui.widget.CustomFontButton;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.ui.widget.EdgeSlidingPaneLayout;
import com.drarotor.ui.widget.draggableview.DraggableListener;
import com.drarotor.ui.widget.draggableview.DraggablePanel;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppHelper;
import com.drarotor.util.CommonUtils;
import com.drarotor.util.ConnectivityReceiver;
import com.drarotor.util.ItemsModifiedReceiver;
import com.drarotor.util.LocaleUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.PreferenceHelper;
import com.drarotor.vo.AdsConfig.AppExit;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.EnableTaboola;
import com.drarotor.vo.RedirectRemoteConfig;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.anchor.Anchor;
import com.drarotor.vo.author.Author;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory;
import com.drarotor.vo.livetv.CountryCheck;
import com.drarotor.vo.livetv.CountryListData;
import com.drarotor.vo.news.News;
import com.drarotor.vo.photolist.Photos;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.vo.program.ProgramPhotoListDetails;
import com.drarotor.vo.programdetail.ProgramDetailResponse;
import com.drarotor.vo.remoteconfig.interstitialAd.InterstitialAdData;
import com.drarotor.vo.remoteconfig.interstitialAd.InterstitialShowEvent;
import com.drarotor.vo.savedcontent.SavedContent;
import com.drarotor.vo.share.ShareData;
import com.drarotor.vo.topnews.CubeWidget;
import com.drarotor.vo.topnews.TopNews;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;
import com.drarotor.vo.userfollowstatus.UserFollowStatus;
import com.drarotor.vo.videolist.Video;
import com.drarotor.vo.videolist.VideoList;
import com.pushwoosh.Pushwoosh;
import com.pushwoosh.tags.Tags;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * TopNewsLoader and CountryCheckLoader are handed this activity and report back through the
 * Loaded, Error and onCountryCheck methods; the drawer fragment reports taps through
 * onDrawerItemClicked; the hosted top-news feed calls the listener methods near the end of the
 * class.
 */
public class HomeActivity extends HomeActivityInjectorTarget implements DrawerItemListener, ProgramDetailListener, View.OnClickListener,
        HomeFragmentListener, TopNewsView, View.OnDragListener, CountryCheckCallback, TopNewsSelectionListener, CubeWidgetListener, TopNewsActions {
    /**
     * Set to true in onDrawerItemClicked's sibling lifecycle method onDestroy and not cleared
     * anywhere in this class; being public and static, it can be read after this instance is gone.
     */
    public static boolean isAppDestroyed;
    /**
     * True from onCreate, onStart, onResume or setLoginUser until onStop or onDestroy;
     * checkLoginState reads it through isActivityRunning and does nothing while it is false.
     */
    private static boolean isActivityVisible = false;
    /**
     * Copy of the last isPushIntent result, kept static so other screens can tell whether the
     * current launch came from a push notification.
     */
    public static boolean hasPushTags = false;
    /**
     * Written by the country check that checkBlockedLiveTv starts: true once onCountryCheck stores
     * a code, false after onCountryCheckError.
     */
    public static boolean isCountryAllowed = false;

    /**
     * True while the window is in Picture-in-Picture mode; the interstitial methods and the
     * InterstitialShowEvent handler skip loading and showing ads while it is set.
     */
    public static boolean isInPipMode = false;
    /**
     * Records whether the top video was playing when enterPipMode ran;
     * onPictureInPictureModeChanged resumes playback when it is true and pauses it when it is
     * false.
     */
    public static boolean wasPipPaused = false;
    /**
     * Set once the user closes or drags away the cube widget; setCubeWidget then shows only the
     * toggle button instead of loading the widget page.
     */
    public static boolean isWidgetDisabled = false;
    /**
     * Read by onBackPressed, onResume, onUserLeaveHint and onPictureInPictureModeChanged; nothing
     * in this class assigns it.
     */
    public static boolean isVideoFullscreen = false;
    /**
     * When set, and neither comments are stacked nor video is fullscreen, the back key posts a
     * fullscreen PlayerEvent instead of navigating.
     */
    public static boolean isFullscreenPending = false;
    /**
     * Set when the user leaves the app from fullscreen video on Android O or later and the home
     * fragment is asked to enter PiP from fullscreen.
     */
    public static boolean wasLeftInFullscreen = false;
    /**
     * When true, onUserLeaveHint does not put an active video panel into PiP.
     */
    public static boolean isPipSuppressed = false;
    /**
     * One-shot switch for fetchRemoteConfig: when true, that call skips checkForceUpdate and then
     * clears the flag.
     */
    public static boolean isConfigReloadPending = false;
    /**
     * Set through setDraggableVisible. While it is true, handleBackPress neither closes the drawer
     * nor logs the back event. After popping a screen it restores the drawer status-bar colour on
     * phones and clears the flag.
     */
    public boolean isMagazineMode;
    /**
     * Created anew by each enterPipMode call and reused by setPipActions to swap the single PiP
     * button; it stays null until the first PiP entry, so setPipActions applies nothing before
     * then.
     */
    public PictureInPictureParams.Builder pipParamsBuilder;

    RelativeLayout rootLayout;
    AppPreferences prefs;
    /**
     * Registered with itemsModifiedFilter in onStart and unregistered in onStop; onCreate creates
     * both.
     */
    ItemsModifiedReceiver itemsModifiedReceiver;
    IntentFilter itemsModifiedFilter;
    /**
     * Bottom list fragment of the draggable panel, replaced each time buildBottomFragment or
     * createVideoPlayerFragment runs; resetDraggablePanel removes it from the fragment manager but
     * leaves this reference set.
     */
    public VideoDetailFragment2 videoDetailFragment;
    /**
     * True after the panel reports onMinimized; onMaximized pauses home media and re-enables the
     * player controls only when coming back from that state, then clears it.
     */
    public boolean draggableMinimized = false;
    /**
     * Set when the anchor detail screen is requested and cleared when its result, or an article
     * result, arrives; while it is set, leaving the app does not start PiP.
     */
    public boolean isAnchorDetailOpen = false;
    /**
     * One-shot: the next stopAllPlayers call with a panel that is not minimized skips pausing the
     * top video and clears the flag. onActivityResult sets it after article and anchor screens
     * return.
     */
    public boolean skipHomeFragmentReset = false;
    /**
     * Set through setShowingNextAd and cleared on every onResume; while it is set, onUserLeaveHint
     * does not start PiP.
     */
    public boolean skipPipOnLeave = false;
    /**
     * Remembers the forceUpdate value from the last showUpdateDialog; a StatusEvent does not hide
     * a forced update banner.
     */
    public boolean isForceUpdate = false;
    /**
     * Set when the update banner is shown and passed to ArticleDetailActivity as the updatemessage
     * extra.
     */
    public boolean isUpdateAvailable = false;
    /**
     * Incremented each time showUpdateBanner runs; the per-version display limit is counted
     * separately in AppPreferences.
     */
    public int updateBannerCount = 1;
    /**
     * Top player of the draggable panel, assigned by buildTopFragment or
     * createVideoDetailFragment. setProgramDetails, the playPrevious methods and the
     * PipStatusEvent handler dereference it without a check, so they must only run after a panel
     * has been built.
     */
    public VideoDetailFragment homeVideoFragment;
    /**
     * Looked up from R.id.sliding_layout each time a panel opens, so it is null until the first
     * video or programme is played.
     */
    public DraggablePanel draggablePanel;
    private DrawerLayout drawerLayout;
    private ProgressBar loadingBar;
    private ViewGroup fragmentContainer;
    private HomeFragment homeFragment;
    /**
     * drawerItemType, drawerItemTitle and drawerItemId hold the last drawer selection from
     * onDrawerItemClicked; createDrawerFragment copies them into the next HomeFragment's
     * arguments.
     */
    private String drawerItemType;
    private String drawerItemTitle;
    private String drawerItemId;
    /**
     * selectedMenuIndex, selectedSubcategoryIndex and selectedMenuId are written by the menu
     * openers and read again inside their delayed runnables, so a second navigation within the
     * delay changes what the first one scrolls to.
     */
    private int selectedMenuIndex = 0;
    private int selectedSubcategoryIndex = 0;
    private String selectedMenuId;
    /**
     * Assigned only in setupDrawer, which runs on phones; on tablets it stays null and
     * onPostCreate skips syncState.
     */
    private ActionBarDrawerToggle drawerToggle;
    private RelativeLayout liveTvLayout;
    private RelativeLayout updateLayout;
    /**
     * Exit interstitial, built by requestSecondInterstitialAd with the exit ad unit;
     * handleBackPress shows it at the root of the back stack once it has loaded.
     */
    private InterstitialAd interstitialAd;
    private RelativeLayout callOutLayout;
    private NavDrawerFragment drawerFragment;
    private ImageView playIconView;
    private FrameLayout widgetContainer;
    private ImageView widgetToggleButton;
    private WebView widgetWebView;
    private LiveTvFragment liveTvFragment;
    /**
     * Video interstitial, built by requestYInterstitialAd with the video ad unit; it is loaded and
     * shown only through InterstitialShowEvent messages.
     */
    private InterstitialAd secondInterstitialAd;
    /**
     * Rebuilt on each requestInterstitialAd call; its listener shows it the moment it loads unless
     * the window is in PiP.
     */
    private InterstitialAd immediateInterstitialAd;
    /**
     * Set by openComments. The next back press pops one fragment, clears the flag and resumes the
     * top video unless that video was already paused before the comments opened.
     */
    private boolean isFragmentStacked;
    /**
     * True while a panel is built and shown; hideDraggablePanel and resetDraggablePanel clear it,
     * and isPipAllowed, onUserLeaveHint and the menu openers read it.
     */
    private boolean isDraggablePanelActive;
    /**
     * True after a single tap on the widget opened its short URL; further taps do nothing until
     * resetInterstitialFlag clears it after a back-stack pop.
     */
    private boolean isWidgetOpened;
    /**
     * Whether the top video was already paused when openComments ran, so onBackPressed resumes it
     * only if the comments screen paused it.
     */
    private boolean wasVideoPaused;
    /**
     * Current social login user; checkLoginState counts it as logged in only when both userId and
     * authToken are non-empty.
     */
    private SocialLoginUser loginUser;
    /**
     * toggleDrawer stores its isBackPress argument here before closing. onDrawerClosed applies the
     * default status bar only when it is true, and otherwise resets it to true for the next close.
     */
    private boolean shouldHandleDrawerClose = true;
    /**
     * Last URL the widget page tried to navigate to. The navigation itself is cancelled, and a
     * later single tap opens this URL in a ScoreDetailFragment.
     */
    private String pendingWebUrl;
    /**
     * Set in onPause when the panel is minimized so that onResume minimizes it again; entering or
     * leaving PiP clears it.
     */
    private boolean pendingDraggableRestore = false;
    /**
     * Set when the PiP button is switched to replay; on leaving PiP the top video then restarts
     * with play() instead of resumeVideo().
     */
    private boolean replayPipRequested = false;
    /**
     * Set when the exit interstitial opens, so that the next onResume shows the exit prompt
     * instead of reloading the ad; cleared by onPause, onStop and each new exit-ad request.
     */
    private boolean exitDialogPending = false;
    /**
     * showAppExitDialog cancels a prompt that is still showing before creating the next one, and
     * dismissExitDialog cancels it when the activity pauses or stops.
     */
    private AlertDialog exitDialog;
    /**
     * Turned on by the first setCubeWidget call; both call-out methods do nothing until then.
     */
    private boolean isCallOutEnabled;
    /**
     * Found only on tablets, in setupDrawerLayout; the phone paths use drawerLayout instead.
     */
    private EdgeSlidingPaneLayout slidingPane;

    /**
     * When set, the back key is handed to it before the draggable panel or the normal back
     * handling get a chance.
     */
    private BackPressListener magazineListener;
    /**
     * Registered through LocalBroadcastManager in onStart for com.drarotor.connectivity_changed
     * and removed in onStop.
     */
    BroadcastReceiver connectivityChangedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connectivity change retries the exit interstitial load; loadInterstitialAd does
            // nothing when the ad is missing, loading or already loaded.
            loadInterstitialAd();
            // A reconnect starts a network fetch of remote config only if no fetch has succeeded
            // yet in this process.
            if (intent.getBooleanExtra(getString(R.string.network_status), false) && !SplashActivity.isRemoteConfigFetched) {
                fetchRemoteConfigAsync();
            }
            // The offline alert is visible only after the widget could not load, so the widget is
            // retried only then, and only when the broadcast reports a connection.
            if (findViewById(R.id.alert_layout).getVisibility() == View.VISIBLE) {
                showWidgetIfAvailable(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };
    /**
     * Client for the cube widget WebView: the widget becomes visible only after its page finishes
     * loading, and a load error swaps the page for the offline alert.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            // A finished load switches the toggle to its close icon, tinted for the open state,
            // because the widget is now showing.
            widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(HomeActivity.this, R.drawable.ic_widget_close));
            DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(HomeActivity.this, R.color.widget_toggle_open));
            widgetWebView.setVisibility(View.VISIBLE);
            // Colour 0 is fully transparent, so the widget page shows over the home screen without
            // a backing.
            widgetWebView.setBackgroundColor(0);
            widgetContainer.setVisibility(View.VISIBLE);
            widgetToggleButton.setVisibility(View.VISIBLE);
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            // The container slides up into view on every finished load.
            Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.sliding_up);
            widgetContainer.startAnimation(animation);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Only the WebView is hidden; the alert stays visible, and that visibility is what
            // connectivityChangedReceiver checks before retrying.
            widgetWebView.setVisibility(View.GONE);
            findViewById(R.id.alert_layout).setVisibility(View.VISIBLE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView on the widget page; the link is only remembered,
            // and GestureHandler opens it on the next single tap.
            pendingWebUrl = url;
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    };
    /**
     * touchX and touchY start at 100 and follow the last drag location; onDrag uses them to place
     * the widget where it is dropped.
     */
    float touchX = 100.0F;
    float touchY = 100.0F;
    /**
     * Forwards every touch on the widget WebView to gestureDetector; showInformationWidget creates
     * the detector before attaching this listener, so the detector is set whenever this runs.
     */
    View.OnTouchListener webTouchListener = new View.OnTouchListener() {
        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouch(View view, MotionEvent event) {
            return gestureDetector.onTouchEvent(event);
        }
    };
    /**
     * Set by setSelectedProgramSection and passed to each new HomeFragment under
     * programSubsection.
     */
    private String programSubsection = null;
    /**
     * Created in onCreate and registered in onStart for the system CONNECTIVITY_CHANGE broadcast.
     */
    private ConnectivityReceiver connectivityReceiver;
    private IntentFilter connectivityFilter;
    /**
     * First widget configuration given to setCubeWidget; later calls leave it unchanged.
     */
    private CubeWidget cubeWidget;
    private GestureDetector gestureDetector;
    /**
     * True while the user drags the drawer; the call-out is not shown during a drag.
     */
    private boolean isDrawerDragging;
    /**
     * Last widget link opened by a tap, so tapping again without a new link does not open the same
     * URL twice in a row.
     */
    private String lastWebUrlOpened = "";

    /**
     * Only called after the location permission request with code 1 reports a grant, which is why
     * the MissingPermission lint warning is suppressed.
     */
    @SuppressLint("MissingPermission")
    private void fetchLastLocation() {
        FusedLocationProviderClient fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // The success listener is scoped to this activity, so it is dropped if the activity stops
        // before the last known location arrives.
        fusedLocationClient.getLastLocation()
                .addOnSuccessListener(this, new OnSuccessListener<Location>() {
                    @Override
                    public void onSuccess(Location location) {
                        // A null location means no fix is cached; nothing is stored or posted
                        // then.
                        if (location != null) {
                            AppPreferences prefs = AppPreferences.getInstance(HomeActivity.this);
                            // Coordinates are kept as decimal strings under latitude and longitude
                            // for readers of AppPreferences.
                            prefs.putStringValue("latitude", String.valueOf(location.getLatitude()));
                            prefs.putStringValue("longitude", String.valueOf(location.getLongitude()));
                            AppPreferences.getInstance(DraroTorApplication.getInstance()).setLocationPermissionDenied(false);
                            try {
                                // Subscribers learn that location is available; an exception while
                                // posting is printed and does not stop the top-news refresh below.
                                EventBus.getDefault().post(new LocationPermissionEvent("allow"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The top-news presenter refreshes location-dependent content only
                            // when a home fragment with a presenter exists.
                            if (homeFragment != null && homeFragment.topNewsPresenter != null) {
                                homeFragment.topNewsPresenter.onLocationUpdated();
                            }
                        }
                    }
                });
    }


    /**
     * isBackPressed is passed on as fromShare, which shortens the scroll delay in
     * openNewsListShare from 800 ms to 50 ms.
     */
    private void openCarouselWidget(ShareData data, boolean isBackPressed) {
        openNewsListShare(data, isBackPressed);
    }

    /**
     * Reads the pre-roll timeout switch and interval from Firebase Remote Config into
     * AppPreferences, then on phones prepares the exit interstitial and the video interstitial.
     * Any exception is logged and the remaining steps are skipped.
     */
    private void loadRemoteConfigData() {
        try {
            AppPreferences prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            if (firebaseRemoteConfig != null) {
                boolean preRollAdTimeout = firebaseRemoteConfig.getBoolean("enable_pre_roll_ad_timeout");
                // getLong is narrowed to int, and the interval is stored together with the switch
                // in one call.
                int timeOutInterval = (int) firebaseRemoteConfig.getLong("dfp_ad_livetv_video_program_timeout");
                prefs.setPreRollAdTimeout(preRollAdTimeout, timeOutInterval);

                // Tablets get no interstitials: neither the exit ad nor the video ad is created
                // there.
                if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                    loadInterstitialIfNeeded();
                    requestYInterstitialAd();
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("getRemoteConfigData", e.getMessage());
        }
    }

    /**
     * Builds the bottom VideoDetailFragment2 for a shared video or programme. video takes
     * precedence over programPhotoListDetails for videoId and categoryName; with both null neither
     * key is set.
     */
    private Fragment createVideoPlayerFragment(ProgramPhotoListDetails programPhotoListDetails, Video video) {
        videoDetailFragment = null;
        Bundle bundle = new Bundle();
        bundle.putString("from", "fromShare");
        bundle.putParcelable("sharedProgramData", programPhotoListDetails);
        bundle.putParcelable("sharedVideoData", video);
        bundle.putParcelable("sharedVideoData", video);
        if (video != null && video.getVideoId() != null)
            bundle.putString("videoId", video.getVideoId());
        else if (programPhotoListDetails != null && programPhotoListDetails.getPId() != null)
            bundle.putString("videoId", programPhotoListDetails.getPId());

        if (video != null && video.getVSubcategoryTitle() != null)
            bundle.putString("categoryName", video.getVSubcategoryTitle());
        else if (programPhotoListDetails != null && programPhotoListDetails.getPSubcategoryTitle() != null)
            bundle.putString("categoryName", programPhotoListDetails.getPSubcategoryTitle());

        bundle.putParcelable("sharedVideoData", video);


        videoDetailFragment = new VideoDetailFragment2();
        bundle.putBoolean("fromTopNews", false);
        videoDetailFragment.setArguments(bundle);
        return videoDetailFragment;
    }

    /**
     * Builds the top VideoDetailFragment from plain fields. daiState is passed under
     * "isDailyMotion". loadInterstitial is true only for saved content opened by openSavedContent.
     */
    private Fragment createVideoDetailFragment(String videoUrl, String videoTitle, String videoSummary, String videoThumb, String daiState, String aspectRatio, boolean loadInterstitial) {

        // The field is cleared and then replaced below. updateVideoAdsLoader is called only after
        // the new fragment is assigned, because it skips ad setup while homeVideoFragment is null.
        homeVideoFragment = null;
        Bundle videoDetailBundle = new Bundle();
        videoDetailBundle.putString("from", "fromShare");
        videoDetailBundle.putString("dataURL", videoUrl);
        videoDetailBundle.putString("videoDesc", videoSummary);
        videoDetailBundle.putString("videoTitle", videoTitle);
        videoDetailBundle.putString("videoThumbnail", videoThumb);
        videoDetailBundle.putString("videoAspectRatio", aspectRatio);
        videoDetailBundle.putString("isDailyMotion", daiState);

        homeVideoFragment = new VideoDetailFragment();
        videoDetailBundle.putBoolean("loadInterstitial", loadInterstitial);
        // The pre-roll ad for players built here is requested for the top news section, whatever
        // the content's own category.
        String videoSection = CommonUtils.getSectionName("top news");
        updateVideoAdsLoader(videoSection);
        homeVideoFragment.setArguments(videoDetailBundle);
        return homeVideoFragment;
    }

    /**
     * Returns the position of the subcategory whose sId matches subCategoryTitle, inside the menu
     * entry whose id matches subCategoryId and whose type matches type, all compared ignoring
     * case. Example: an entry with id 5, type newslist and subcategories with sId 12 and 40 gives
     * 1 for arguments "5", "40", "newslist". It returns -1 when no entry matches, the entry has no
     * subcategories or no sId matches; subCategoryId and subCategoryTitle must not be null.
     */
    private int findSubcategoryIndex(List<HorizontalMenuList> items, String subCategoryId, String subCategoryTitle, String type) {
        ArrayList<HorizontalMenuSubcategory> subcategoryList = null;
        // Only the first matching menu entry is considered.
        for (HorizontalMenuList item : items) {
            if (subCategoryId.equalsIgnoreCase(item.getId()) && item.getType().equalsIgnoreCase(type)) {
                if (item.getSubcategory() != null && item.getSubcategory().size() > 0) {
                    subcategoryList = item.getSubcategory();
                }
                break;
            }
        }
        if (subcategoryList != null && subcategoryList.size() > 0) {
            for (int index = 0; index < subcategoryList.size(); index++) {
                // The second argument is compared with the subcategory's sId, so callers pass an
                // id here.
                if (subCategoryTitle.equalsIgnoreCase(subcategoryList.get(index).getSId())) {
                    return index;
                }
            }
        }
        return -1;
    }

    /**
     * Stops in-app playback before handing the URL to an external app; FLAG_ACTIVITY_NEW_TASK
     * starts that app in its own task.
     */
    private void openUrlInBrowser(String url) {
        stopAllPlayers();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Parses the taboola_enable remote-config JSON with Gson and stores only its phone setting.
     * When parsing yields no object nothing is stored; malformed JSON throws, and
     * fetchRemoteConfig catches and logs that.
     */
    private void loadTaboolaConfig(){
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        String json = firebaseRemoteConfig.getString("taboola_enable");
        Gson gson = new GsonBuilder()
                .create();
        EnableTaboola  enableTaboola = gson.fromJson(json, EnableTaboola.class);
        if (enableTaboola != null) {
            AppLogger.logDebug("Taboola response: " + json);
            AppPreferences prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
            prefs.setEnableTaboola(enableTaboola.getAndroidPhone());
        }
    }


    /**
     * Follows the redirect target saved from remote config. A story redirect picks its opener by
     * story type (article, blog, video or photogallery, ignoring case); a section redirect opens
     * the magazine list or the horizontal menu item for that section. Any other type, or a missing
     * story or section menu type, opens nothing. The title is the app name and the item id may
     * stay null.
     */
    private void handleRedirectConfig() {
        prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
        RedirectRemoteConfig redirectRemoteConfig = prefs.getRedirectRemoteConfig();
        if (redirectRemoteConfig != null && redirectRemoteConfig.getType() != null) {
            String type = redirectRemoteConfig.getType();
            String value = null;
            if (redirectRemoteConfig.getId() != null) value = redirectRemoteConfig.getId();
            ShareData shareData = new ShareData();
            String pushTitle = DraroTorApplication.getInstance().getString(R.string.app_name);
            shareData.setItemTitle(pushTitle);
            // Example: type section, id 7, menu type newslist and sub id 22 give mainCategoryId 7,
            // mainCategoryTitle 22 and item type newslist. openHorizontalMenuItem then has no
            // content id and uses 0; since 7 is neither 0 nor equal to 0, it looks up menu 7 and
            // the subcategory whose sId is 22.
            switch (type) {
                case "story":
                    shareData.setItemID(value);
                    if (!TextUtils.isEmpty(redirectRemoteConfig.getStoryType())) {
                        String contentType = redirectRemoteConfig.getStoryType();
                        if (contentType.equalsIgnoreCase("article")) {
                            // type is rewritten to the item-type string each opener expects, such
                            // as videos for video and photos for photogallery.
                            type = "story";
                            shareData.setItemType(type);
                            openArticle(shareData);
                        } else if (contentType.equalsIgnoreCase("blog")) {
                            type = "blog";
                            shareData.setItemType(type);
                            openManualFragmentFromShare(shareData);
                        } else if (contentType.equalsIgnoreCase("video")) {
                            type = "videos";
                            shareData.setItemType(type);
                            openVideoList(shareData);
                        } else if (contentType.equalsIgnoreCase("photogallery")) {
                            type = "photos";
                            shareData.setItemType(type);
                            openPhotoView(shareData);
                        }
                    }
                    break;
                case "section":
                    shareData.setMainCategoryId(value);
                    if (!TextUtils.isEmpty(redirectRemoteConfig.getSectionMenutype())){
                        String sectionType = redirectRemoteConfig.getSectionMenutype();
                        // A magazine section ignores the id and opens the magazine tab through
                        // openMagazineList without forcing home.
                        if (sectionType.equalsIgnoreCase("magazine")){
                            openMagazineList(false);
                        }else{
                            if (!TextUtils.isEmpty(redirectRemoteConfig.getSubId())){
                                shareData.setMainCategoryTitle(redirectRemoteConfig.getSubId());
                            }
                            shareData.setItemType(sectionType);
                            openHorizontalMenuItem(shareData, false);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Builds the panel's top player. The from string picks the source: fromVideo reads video,
     * fromHome reads topNews, and any other value reads programPhotoListDetails, so only the
     * selected argument has to be non-null. Callers pass their videoSection argument here as from,
     * and the stored sectionName comes back the same way when restorePlaybackState reopens a
     * panel.
     */
    private Fragment buildTopFragment(Video video, ProgramPhotoListDetails programPhotoListDetails, TopNews topNews, String from, String videoSection) {
        // Assigned before the branches so that updateVideoAdsLoader sees a top fragment and
        // prepares the pre-roll ad.
        homeVideoFragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        if (from.equalsIgnoreCase("fromVideo")) {
            bundle.putParcelable("videos", video);
            // The ad request here uses the content's own subcategory or category, unlike
            // createVideoDetailFragment.
            updateVideoAdsLoader(video.getVSubcategoryTitle());
            if (video.getVideoId() != null)
                bundle.putString("videoId", video.getVideoId());
            bundle.putString("categoryName", video.getVSubcategoryTitle());
        } else if (from.equalsIgnoreCase("fromHome")) {
            bundle.putParcelable("videos", topNews);
            updateVideoAdsLoader(topNews.getNPcategoryName());
            if (topNews.getNId() != null) {
                bundle.putString("videoId", topNews.getNId());
            }
            bundle.putString("categoryName", topNews.getNPcategoryName());

        } else {
            bundle.putParcelable("videos", programPhotoListDetails);
            updateVideoAdsLoader(programPhotoListDetails.getPSubcategoryTitle());
            if (programPhotoListDetails.getPId() != null)
                bundle.putString("videoId", programPhotoListDetails.getPId());
            bundle.putString("categoryName", programPhotoListDetails.getPSubcategoryTitle());
        }

        // The from value is handed to the fragment as well, so it knows which source key holds its
        // content.
        bundle.putString("from", from);
        // The local shadows the field and refers to the same instance, so both refer to the new
        // player.
        VideoDetailFragment homeVideoFragment = this.homeVideoFragment;
        homeVideoFragment.setArguments(bundle);
        return homeVideoFragment;
    }

    /**
     * The widget's tag is used as the menu type for openMenuItemShare; with no tag nothing opens.
     */
    private void openNewsListWidget(ShareData data) {
        if (!TextUtils.isEmpty(data.getTag())) {
            openMenuItemShare(data, data.getTag());
        }
    }

    /**
     * Builds the panel's bottom list. fromVideo stores the video and its list, fromProgram the
     * programme and its list, and fromHome only the top-news id and category; any other from value
     * adds only from and currentPage. currentPage is the index the list starts at.
     */
    private Fragment buildBottomFragment(ProgramList programList, VideoList videoList, Video video, ProgramPhotoListDetails programPhotoListDetails, String from, int playPosition, TopNews topNews, String videoSection) {
        videoDetailFragment = null;
        Bundle bundle = new Bundle();
        if (from.equalsIgnoreCase("fromVideo")) {
            bundle.putParcelable("videos", video);
            bundle.putString("videoId", video.getVideoId());
            bundle.putParcelable("videoList", videoList);
            bundle.putString("categoryName", video.getVSubcategoryTitle());
        } else if (from.equalsIgnoreCase("fromProgram")) {
            bundle.putParcelable("programList", programList);
            bundle.putParcelable("videos", programPhotoListDetails);
            bundle.putString("videoId", programPhotoListDetails.getPId());
            bundle.putString("categoryName", programPhotoListDetails.getPSubcategoryTitle());
        } else if (from.equalsIgnoreCase("fromHome")) {
            bundle.putString("videoId", topNews.getNId());
            bundle.putString("categoryName", topNews.getNPcategoryName());
        }
        bundle.putString("from", from);
        bundle.putInt("currentPage", playPosition);
        videoDetailFragment = VideoDetailFragment2.newInstance(bundle);
        // A top-news item also marks the arguments with fromTopNews and is handed over directly,
        // because the bundle holds only its id and category.
        if (topNews != null) {
            videoDetailFragment.getArguments().putBoolean("fromTopNews", true);
            videoDetailFragment.setTopNews(topNews);
        }
        return videoDetailFragment;
    }

    /**
     * The notifications hub is added over the current screen with its own back-stack entry, so
     * back returns to the screen below.
     */
    private void openNotificationsHub() {
        NotificationHubFragment notificationsFragment = new NotificationHubFragment();
        notificationsFragment.setSourceTag(getString(R.string.notifications));
        showFragment(notificationsFragment, "activity_fragment_notifications_hub");
    }

    /**
     * Installs the panel callbacks; each panel open calls this again, replacing the previous
     * listener. Closing to either side tears the panel down, maximizing after a minimize pauses
     * home media, and minimizing disables the top player's controls.
     */
    private void setupDraggableListener() {
        if (draggablePanel != null) {
            draggablePanel.setDraggableListener(new DraggableListener() {
                @Override
                public void onClosedToLeft() {
                    // Dismissing the panel also restores the screen orientation and removes both
                    // fragments, so a later open starts from an empty panel.
                    draggableMinimized = false;
                    CommonUtils.resetOrientation(HomeActivity.this);
                    hideDraggablePanel();
                    resetDraggablePanel();
                }

                @Override
                public void onClosedToRight() {
                    draggableMinimized = false;
                    CommonUtils.resetOrientation(HomeActivity.this);
                    hideDraggablePanel();
                    resetDraggablePanel();
                }

                @Override
                public void onMaximized() {
                    AppLogger.logErrorTagged("draggablePanel", "onMaximized");
                    // The listener is installed only after a top fragment has been built, so
                    // homeVideoFragment is set here.
                    if (homeVideoFragment.getView() != null) {
                        homeVideoFragment.getView().setBackgroundColor(getResources().getColor(R.color.video_panel_background));
                    }
                    // Only a return from the minimized state pauses home media and re-enables the
                    // top player's controls; a maximize that did not follow a minimize leaves them
                    // as they are.
                    if (draggableMinimized) {
                        if (homeFragment != null && homeFragment.topNewsPresenter != null)
                            homeFragment.topNewsPresenter.pauseMedia();
                        if (homeFragment != null && homeFragment.videoPresenter != null)
                            homeFragment.videoPresenter.stopVideo();
                        EventBus.getDefault().post(new PlayerEvent(AppConstants.PAUSE_PLAYER));
                        setHomeFragmentMinimized(false);
                        draggableMinimized = false;
                        // After 600 ms the panel re-reads whether the video is portrait and
                        // redraws, so its layout follows the restored size.
                        new Handler().postDelayed(() -> {
                            draggablePanel.draggableView.setVerticalVideo(homeVideoFragment.isPortraitVideo());
                            draggablePanel.invalidate();
                        }, 600);
                    }

                }

                @Override
                public void onMinimized() {
                    AppLogger.logErrorTagged("draggablePanel", "onMinimized");
                    // Recorded first so that a later onMaximized knows it is returning from this
                    // state.
                    draggableMinimized = true;
                    if (homeVideoFragment.getView() != null) {
                        homeVideoFragment.getView().setBackgroundColor(getResources().getColor(R.color.video_panel_minimized_background));
                    }
                    CommonUtils.resetOrientation(HomeActivity.this);
                    // updateWidgetPosition hides the whole panel while the widget's offline alert
                    // is visible, and otherwise gives the top fragment a bottom margin of 10.
                    updateWidgetPosition();
                    // The top player's controls are disabled while it sits in the small minimized
                    // view.
                    setHomeFragmentMinimized(true);
                }
            });
        }
    }

    // Clears cached data once; a stored flag keeps it from running again.
    private void resetCachedConfig() {
        PreferenceHelper prefs = new PreferenceHelper(this);
        if (!prefs.getBoolean("version_update_action_59", false)) {
            // Dropping the cached top-news response makes the next home load fetch fresh data.
            TopNewsCache.response = null;
            AppPreferences.getInstance(this).clearData();
            // The menus, master config and content URLs are stored again from the last fetched
            // remote config, as a successful fetch stores them, before the home fragment reads them.
            RemoteConfigFetcher.fetchRemoteConfig();
            new RemoteConfigFetcher().applyContentMenus();
            // Written last, so if any step above throws, the reset runs again on the next launch.
            prefs.putBoolean("version_update_action_59", true);
        }
    }

    /**
     * Looks up the main views and wires their clicks to onClick; onCreate must call it before
     * setupDrawerLayout and before any widget method, since those use the fields set here.
     */
    private void bindViews() {
        rootLayout = findViewById(R.id.rootLayout);
        fragmentContainer = findViewById(R.id.containerLayout);
        drawerLayout = findViewById(R.id.drawerLayout);
        ImageView search = findViewById(R.id.search_icon);
        ImageView liveTv = findViewById(R.id.live_tv);
        ImageView menu = findViewById(R.id.menu_icon);

        liveTv.setOnClickListener(this);
        menu.setOnClickListener(this);

        callOutLayout = findViewById(R.id.callout_layout);
        callOutLayout.setOnClickListener(this);

        widgetContainer = findViewById(R.id.widget_container);
        widgetToggleButton = findViewById(R.id.widget_button);
        widgetWebView = findViewById(R.id.widget_view);
        playIconView = findViewById(R.id.play_icon);
        liveTvLayout = findViewById(R.id.live_tv_layout);
        loadingBar = findViewById(R.id.loadingBar);

        liveTvLayout.setOnClickListener(this);
        widgetToggleButton.setOnClickListener(this);

        search.setOnClickListener(this);
        // Lite builds hide search; its click listener is still attached, but the hidden icon
        // cannot be tapped.
        if (CommonUtils.isLiteVersion()) {
            search.setVisibility(View.GONE);
        }

        // The anchor icon has its own listener instead of going through onClick; an exception
        // while opening the anchors is printed and ignored.
        findViewById(R.id.anchor_icon).setOnClickListener(v -> {
            try {
                stopAllPlayers();
                openAnchorsFragment();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Public view of isActivityVisible for code outside the activity.
     */
    public static boolean isActivityRunning() {
        return isActivityVisible;
    }

    /**
     * Prepares an IMA ads loader for the section's pre-roll ad and stores it in AppPreferences for
     * the player. Nothing happens when the pre-roll remote config is disabled or no top fragment
     * exists; a missing pre-roll config throws inside the try and is printed, so no loader is
     * stored.
     */
    private void updateVideoAdsLoader(String videoSection) {


        try {
            String shouldEnableAd;
            // The switch is turned into "1" or "0" and compared as a string; only "1" requests an
            // ad.
            shouldEnableAd = AppPreferences.getInstance(DraroTorApplication.getInstance()).getPreRollAdRemoteConfig().isEnabled() ? "1" : "0";
            if (homeVideoFragment != null && !TextUtils.isEmpty(shouldEnableAd) && shouldEnableAd.equals("1")) {
                ImaAdsLoader adsLoader = AdsHelper.requestVideoAd("VideoDetail", AdsHelper.buildAdUrl(videoSection));
                AppPreferences.getInstance(this).setImaAdsLoader(adsLoader, this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // Stores the currently playing programme so it can be reopened later by restorePlaybackState().
    private void storeProgramPlayback(ProgramList programList, ProgramPhotoListDetails programPhotoListDetails, String videoSection, PlaybackState.PlaybackSource source, int page) {
        PlaybackState.programList = programList;
        PlaybackState.programPhotoDetails = programPhotoListDetails;
        PlaybackState.sectionName = videoSection;
        PlaybackState.playbackSource = source;
        // playbackType holds the page the panel's VideoDetailFragment2 opens at (its currentPage once it
        // reads its arguments), and restorePlaybackState passes it back as the page or position.
        PlaybackState.playbackType = page;
    }

    // Stores the currently playing video so it can be reopened later by restorePlaybackState().
    private void storeVideoPlayback(VideoList videoList, Video video, String videoSection, PlaybackState.PlaybackSource source, int page) {
        PlaybackState.videoList = videoList;
        PlaybackState.video = video;
        PlaybackState.sectionName = videoSection;
        PlaybackState.playbackSource = source;
        PlaybackState.playbackType = page;
    }

    /**
     * A widget whose content URL is empty or equals the default fallback deep link opens as a news
     * list; otherwise its URL is shown in a ScoreDetailFragment titled with the item title.
     */
    private void openWidget(ShareData data, boolean forceHome) {
        if (data.getContentUrl().equals(getString(R.string.deeplink_default_fallback)) || TextUtils.isEmpty(data.getContentUrl())) {
            openNewsListShare(data, forceHome);
        } else {
            ScoreDetailFragment scoreCardDialog = new ScoreDetailFragment();
            scoreCardDialog.setUrl(data.getContentUrl());
            scoreCardDialog.setTitle(data.getItemTitle());
            showFragment(scoreCardDialog, "scorecard_fragment_dialog");
        }


    }

    /**
     * Reports a Google Analytics screen view named after the home string; without a global tracker
     * nothing is sent.
     */
    private void sendScreenView() {
        Tracker defaultTracker = ((DraroTorApplication) this.getApplication()).getGlobalTracker();

        if (null != defaultTracker) {
            defaultTracker.setScreenName(getString(R.string.home));
            defaultTracker.send(new HitBuilders.ScreenViewBuilder().build());
        }

    }

    /**
     * Sets up the phone drawer: the navigation view is widened to the full display width, and an
     * ActionBarDrawerToggle tracks drag state, status-bar colour and top-news media as the drawer
     * opens and closes.
     */
    private void setupDrawer() {
        if (drawerLayout == null)
            drawerLayout = findViewById(R.id.drawerLayout);
        drawerLayout.addDrawerListener(drawerToggle);


        NavigationView screenWidePaneView = findViewById(R.id.nav_view);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) screenWidePaneView.getLayoutParams();
        // widthPixels is the display width in pixels, so on a phone 1080 pixels wide the drawer is
        // 1080 pixels wide and covers the whole screen.
        layoutParams.width = metrics.widthPixels;
        screenWidePaneView.setLayoutParams(layoutParams);

        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout
                , R.string.open_drawer, R.string.close_drawer) {

            @Override
            public void onDrawerStateChanged(int newState) {
                // Only STATE_DRAGGING counts as dragging; idle and settling both clear the flag
                // that the call-out methods check.
                if (newState == DrawerLayout.STATE_DRAGGING) {
                    System.out.println("onDrawerStateChanged::dragging");
                    isDrawerDragging = true;
                } else {
                    isDrawerDragging = false;
                    System.out.println("onDrawerStateChanged::settled");
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {


                super.onDrawerOpened(drawerView);
                if (new LiveTvFragment().playerView != null && new LiveTvFragment().playerView.isShown()) {
                    closeLiveTvPlayer();
                }
                // Opening the drawer hides the keyboard and pauses top-news media; on phones the
                // status bar takes the drawer colour.
                CommonUtils.hideKeyboard(HomeActivity.this);
                if (homeFragment != null && homeFragment.topNewsPresenter != null)
                    homeFragment.topNewsPresenter.pauseMedia();
                if (!AppHelper.isTabletScreen(HomeActivity.this)) {
                    AppHelper.applyStatusBarColor(HomeActivity.this, R.color.drawer_status_bar);
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {

                super.onDrawerClosed(drawerView);
                // The home colour is applied first, and applyDefaultStatusBar then overrides it
                // unless toggleDrawer closed the drawer with isBackPress false.
                AppHelper.applyStatusBarColor(HomeActivity.this, R.color.home_status_bar);
                // The call-out may only show with the drawer closed, so it is checked again here.
                showHomeCallOutIfAllowed();
                if (shouldHandleDrawerClose) {
                    AppHelper.applyDefaultStatusBar(HomeActivity.this);
                } else {
                    shouldHandleDrawerClose = true;
                }
                // Top-news media paused when the drawer opened resumes when it closes.
                if (homeFragment != null && homeFragment.topNewsPresenter != null)
                    homeFragment.topNewsPresenter.resumeMedia();
            }
        };

        this.drawerToggle = drawerToggle;

        // Set the drawer toggle as the DrawerListener


        drawerLayout.addDrawerListener(drawerToggle);
    }

    /**
     * Registers the comScore publisher id from resources and starts the analytics session with the
     * application context; onCreate calls it on every creation.
     */
    private void startComscore() {
        PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                .publisherId(getString(R.string.comscore_id))
                .build();
        AppLogger.logDebug("COMSOCRE CALLED");
        Analytics.getConfiguration().addClient(myPublisherConfig);
        Analytics.start(getApplicationContext());

    }

    /**
     * The anchor list replaces the container content with a back-stack entry; players are stopped
     * here and again inside replaceFragment.
     */
    private void openAnchorsFragment() {
        stopAllPlayers();
        AnchorListFragment anchorsFragment = new AnchorListFragment();
        Bundle anchorArgs = new Bundle();
        anchorArgs.putString("profileType", getString(R.string.anchors));
        anchorsFragment.setArguments(anchorArgs);
        replaceFragment(anchorsFragment, "activity_fragment_anchors");
    }

    /**
     * Shows the remote-config exit prompt. Without an enabled app-exit config, or on any
     * exception, the activity finishes at once. The positive button leaves, except that on Android
     * O and later an active panel moves into PiP instead. The negative button stays and makes sure
     * an exit interstitial is loading for the next back press.
     */
    private void showAppExitDialog() {
        String alertMessage;
        String alertPositiveText;
        String alertNegativeText;
        try {

            InterstitialAdData data = getExitAdData();
            if (data != null && data.getAppExit() != null) {
                alertMessage = data.getAppExit().getMessage();
                alertPositiveText = data.getAppExit().getPositiveText();
                alertNegativeText = data.getAppExit().getNegativeText();

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(alertMessage);

                builder.setPositiveButton(alertPositiveText,
                        (dialog, which) -> {
                            dialog.dismiss();
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                // An active panel keeps playing in PiP, maximized first, instead
                                // of ending with the app.
                                if (draggablePanel != null && isDraggablePanelActive) {
                                    enterPipMode(true);
                                } else {
                                    finish();
                                }
                            } else {
                                finish();
                            }
                        });

                builder.setNegativeButton(alertNegativeText,
                        (dialog, which) -> {
                            dialog.dismiss();
                            // With no exit ad yet, one is created from the remote config;
                            // otherwise the existing one is reloaded if it is idle.
                            if (interstitialAd == null) {
                                loadInterstitialIfNeeded();
                            } else {
                                loadInterstitialAd();
                            }
                        });

                // Back and outside taps do not dismiss the prompt; one of its buttons must be
                // chosen.
                builder.setCancelable(false);
                // A prompt still showing from an earlier back press is cancelled, so only one is
                // on screen.
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.cancel();
                }
                exitDialog = builder.create();
                exitDialog.setCanceledOnTouchOutside(false);
                exitDialog.show();
            } else {
                finish();
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity", "Exception ON showAppExitAlert: " + e.getMessage());
            finish();
        }
    }

    /**
     * Controls are turned off while the panel is minimized and back on when it is maximized.
     */
    private void setHomeFragmentMinimized(boolean isMinimized) {
        if (homeVideoFragment != null)
            homeVideoFragment.setControllerEnabled(!isMinimized);
    }

    /**
     * Dispatches share, push and redirect data by item type, compared ignoring case except blog,
     * which must match exactly. Null data or an unknown type only stops the players. forceHome is
     * true for intents that arrive while the activity is already running and shortens delays in
     * the menu openers.
     */
    private void launchShareScreen(ShareData data, boolean forceHome) {
        stopAllPlayers();


        if (data != null && data.getItemType() != null) {
            // Programmes and videos both go through a detail request; the panel opens when
            // TopNewsLoader calls back.
            if (data.getItemType().equalsIgnoreCase("program") || data.getItemType().equalsIgnoreCase("videos")) {
                openVideoList(data);
            } else if (data.getItemType().equalsIgnoreCase("photos")) {
                openPhotoView(data);
            } else if (data.getItemType().equalsIgnoreCase("story") || data.getItemType().equalsIgnoreCase("photostory")) {
                openArticle(data);
            } else if (data.getItemType().equalsIgnoreCase("notifications_hub")) {
                openNotificationsHub();
            } else if (data.getItemType().equalsIgnoreCase("briefly")) {
                openNewsWrap(data);
            } else if (data.getItemType().equalsIgnoreCase("anchorlist")) {
                openAnchorList(data);
            } else if (data.getItemType().equalsIgnoreCase("livetv")) {
                // After 1.5 s, and only if the activity still exists, live TV opens; with screens
                // stacked, openLiveTvWithBack first runs one back press.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!isDestroyed()) {
                            if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                openLiveTvWithBack(data, true);
                            } else
                                openLiveTvFromShare(data);
                        }
                    }
                }, 1500);
            } else if (data.getItemType().equalsIgnoreCase("poll")) {
                openPollFragment(data);
            } else if (data.getItemType().equalsIgnoreCase("webView")) {
                openScorecard(data);
            } else if (data.getItemType().equalsIgnoreCase("register")) {
                openLoginScreen(null);
            } else if (data.getItemType().equalsIgnoreCase("magazine")) {
                openMagazineDetail(data);
            } else if (data.getItemType().equalsIgnoreCase("feedback")) {
                openAboutUs();
            } else if (data.getItemType().equals("blog")) {
                openManualFragmentFromShare(data);
            } else if (data.getItemType().equalsIgnoreCase("magazinelist")) {
                openMagazineList(forceHome);
            } else if (data.getItemType().equalsIgnoreCase("magazine_subscription")) {
                openSubscriptionOffer();
            } else if (data.getItemType().equalsIgnoreCase("settings")) {
                openSettings();
            } else if (data.getItemType().equalsIgnoreCase("widget")) {
                openWidget(data, forceHome);
            } else if ( data.getItemType().equalsIgnoreCase("native_widget")) {

                // Opens the widget unless the item id is 0 and the main category id is non-empty
                // and not 0. Example: item 0 with category 3 scrolls home to position 3 after 2 s,
                // while item 15 opens the widget.
                if(TextUtils.isEmpty(data.getItemID()) || !data.getItemID().equalsIgnoreCase("0")
                        || TextUtils.isEmpty(data.getMainCategoryId())  || data.getMainCategoryId().equalsIgnoreCase("0")){
                    openWidget(data, forceHome);
                }else {
                    new Handler().postDelayed(() -> { openHomeSection(Integer.parseInt(data.getMainCategoryId()), forceHome); }, 2000);
                }

            } else if (data.getItemType().equalsIgnoreCase("carousel_widget")) {
                openCarouselWidget(data, forceHome);
            } else if (data.getItemType().equalsIgnoreCase("live_tv_home")) {
                openLiveTvHome();
            } else if (data.getItemType().equalsIgnoreCase("newslist_widget")) {
                openNewsListWidget(data);
            }
        }
    }

    /**
     * Starts a country check when the block_live_tv config has blockLive 1 and a lookup URL; the
     * result arrives in onCountryCheck or onCountryCheckError.
     */
    private void checkBlockedLiveTv() {
        String json = FirebaseRemoteConfig.getInstance().getString("block_live_tv");
        Gson gson = new GsonBuilder()
                .create();
        CountryListData countryListData = gson.fromJson(json, CountryListData.class);
        if (countryListData != null && !TextUtils.isEmpty(countryListData.getBlockLive()) && countryListData.getBlockLive().equalsIgnoreCase("1")) {
            if (!TextUtils.isEmpty(countryListData.getCountryCodeApiUrl())) {
                CountryCheckLoader.loadCountryCheck(this, countryListData.getCountryCodeApiUrl());
            }
        }
    }

    /**
     * Decides whether drawer and home must be rebuilt for the current user, who counts only with
     * both userId and authToken. A rebuild happens when loadLoginUser turns an incomplete user
     * into a complete one, or when a complete user is known but the drawer holds none. Example:
     * after login, setLoginUser sets a complete user, so the first test gives false; the drawer
     * still has no user, so drawer and home are rebuilt and a pending redirect runs.
     */
    private void checkLoginState() {

        boolean loadDefaultHome;

        if (loginUser != null && !TextUtils.isEmpty(loginUser.userId) && !TextUtils.isEmpty(loginUser.authToken)) {
            loadDefaultHome = false;
        } else {
            loadLoginUser();
            loadDefaultHome = true;
        }
        if (loadDefaultHome)
            if (loginUser == null || TextUtils.isEmpty(loginUser.userId) || TextUtils.isEmpty(loginUser.authToken)) {
                loadDefaultHome = false;
            }

        if (!loadDefaultHome && loginUser != null && !TextUtils.isEmpty(loginUser.userId) && !TextUtils.isEmpty(loginUser.authToken) && (drawerFragment != null && drawerFragment.getLoginUser() == null)) {
            loadDefaultHome = true;
        }

        // Nothing happens while the activity is not visible; onResume calls this again.
        if (isActivityRunning()) {
            if (loginUser != null && !TextUtils.isEmpty(loginUser.userId) && !TextUtils.isEmpty(loginUser.authToken)) {

                // Each visible check refreshes the follow status and tags the user's email in
                // Pushwoosh.
                UserFollowStatus.fetchFollowStatus(DraroTorApplication.getInstance(), loginUser);
                tagPushwooshEmail(loginUser);
            }
            if (loadDefaultHome) {
                drawerFragment = new NavDrawerFragment();
                drawerFragment.setLoginUser(loginUser);
                // loginUser is non-null in this branch, because a rebuild requires a complete
                // user.
                System.out.println("profile::homeActivity::" + loginUser.imageUrl);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
                transaction.commit();
                // LoginActivity.skipHomeReload is a one-shot that keeps the current home fragment
                // for this rebuild only.
                if (!LoginActivity.skipHomeReload) {
                    loadHomeFragment();
                } else {
                    LoginActivity.skipHomeReload = false;
                }

            } else {
                // Without a rebuild any pending redirect is discarded, so redirects run only right
                // after a login rebuild.
                RedirectHolder.redirectTarget = null;
            }
            if (RedirectHolder.redirectTarget != null) {
                // The target set by openLoginScreen is acted on once and then cleared.
                if (RedirectHolder.redirectTarget == RedirectHolder.RedirectTarget.ANCHOR_LIST) {
                    openAnchorsFragment();
                } else if (RedirectHolder.redirectTarget == RedirectHolder.RedirectTarget.VIDEO_PROGRAMME) {
                    restorePlaybackState();
                }
                RedirectHolder.redirectTarget = null;
            }
        }
    }

    /**
     * Routes the launch intent: push intents are parsed and opened, a shareBundle extra is opened
     * directly, and otherwise the remote-config redirect runs when it is enabled and no redirect
     * or deep link has been handled. onNewIntent is passed on to launchShareScreen as forceHome.
     */
    private void handleShareData(boolean onNewIntent) {
        AppLogger.logErrorTagged("HomeActivity", "checkForShareData onNewIntent: " + onNewIntent);
        if (isPushIntent()) {
            String userTag = "Notification Open";
            try {
                Date date = null;
                // Formatting now and parsing it back with the same pattern gives the current time
                // to the whole second, which becomes the Notification Open date tag; a
                // ParseException leaves the tag unset.
                SimpleDateFormat dateFormatLocal = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                SimpleDateFormat dateFormatGmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                String textDate = dateFormatGmt.format(new Date());
                date = dateFormatLocal.parse(textDate);
                Tags tags = Tags.dateTag(userTag, date);
                Pushwoosh.getInstance().setTags(tags);

            } catch (ParseException ignored) {
            }
            ShareData data = parseShareDataFromIntent();
            // Only the first launch cancels the notification and records the open; the onNewIntent
            // path skips this.
            if (!onNewIntent) {
                String shareLink = getIntent().getStringExtra("sharelink");
                // With no notification_id extra, notification id 1 is cancelled.
                int notificationId = getIntent().getIntExtra("notification_id", 1);
                if (data != null && shareLink != null && shareLink.equalsIgnoreCase(getString(R.string.deeplink_share))) {
                    NotificationManager notificationManager = (NotificationManager) DraroTorApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        Objects.requireNonNull(notificationManager).cancel(notificationId);
                    }
                    AppLogger.logErrorTagged("HomeActivity", "shareNotification " + onNewIntent);
                    CommonUtils.trackNotificationOpen(data, DraroTorApplication.getInstance());
                }
            }
            AppLogger.logErrorTagged("HomeActivity", "launchShareScreens " + onNewIntent);
            launchShareScreen(data, onNewIntent);
        } else if (getIntent().getParcelableExtra("shareBundle") != null) {
            launchShareScreen((ShareData) getIntent().getParcelableExtra("shareBundle"), onNewIntent);
        } else {
            String configFlag = getRedirectConfigFlag();
            if (!AppPreferences.getInstance(DraroTorApplication.getInstance()).isRedirectHandled() && !AppPreferences.getInstance(DraroTorApplication.getInstance()).isDeepLinkOpened()) {

                // The stored flag is a string, so only "true" in any letter case enables the
                // redirect.
                if (configFlag.equalsIgnoreCase("true")) {
                    handleRedirectConfig();
                }
            }
        }
    }

    /**
     * Reloads the exit interstitial only when it exists, is neither loading nor loaded, and has an
     * ad unit id; exceptions are logged.
     */
    private void loadInterstitialAd() {
        try {
            if (interstitialAd != null) {
                if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
                    if (!TextUtils.isEmpty(interstitialAd.getAdUnitId())) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        interstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity", "loadInterstitialAd Exception: " + e.getMessage());
        }
    }

    /**
     * Opens a video that ArticleDetailActivity passed back in the fromArticleDetail extra. The
     * extra is overwritten with an empty string before use, so a later read of the same intent
     * opens nothing.
     */
    private void handleArticleDetailExtra() {
        Intent intent = getIntent();
        if (intent != null) {
            ShareData shareData = new ShareData();
            String videoLink = intent.getStringExtra("fromArticleDetail");
            intent.putExtra("fromArticleDetail", "");
            if (!TextUtils.isEmpty(videoLink)) {
                shareData.setItemID(videoLink);
                shareData.setItemType("videos");
                openVideoList(shareData);
            }
        }
    }

    /**
     * Loads the video interstitial when it exists and is idle; unlike loadInterstitialAd it does
     * not check the ad unit id.
     */
    private void loadSecondInterstitial() {
        try {
            if (secondInterstitialAd != null) {
                if (!secondInterstitialAd.isLoading() && !secondInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    secondInterstitialAd.loadAd(adRequest);
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("loadInterstitialAd", "loadInterstitialAd Exception: " + e.getMessage());
        }
    }

    /**
     * A push intent carries a tags or PUSH_RECEIVE_EVENT extra. The result is also written to the
     * static hasPushTags; if reading the extras throws, false is returned and hasPushTags keeps
     * its previous value.
     */
    private boolean isPushIntent() {
        try {
            boolean hasPushTags_;
            if (getIntent().getExtras() != null && (getIntent().getExtras().containsKey("tags")
                    || getIntent().getExtras().containsKey("PUSH_RECEIVE_EVENT"))) {
                hasPushTags_ = true;
            } else {
                hasPushTags_ = false;
            }
            hasPushTags = hasPushTags_;
            return hasPushTags_;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The exit interstitial is shown only on phones, while the activity is alive and not
     * finishing, and only once it has loaded.
     */
    private void showInterstitialAd() {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance()) && !isDestroyed() && !isFinishing()) {
            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        }
    }

    /**
     * A stored login user wins over one passed in the loginUser extra; if neither exists,
     * loginUser keeps its previous value.
     */
    private void loadLoginUser() {

        if (AppPreferences.getInstance(this).getSocialLoginUser() != null) {
            loginUser = AppPreferences.getInstance(this).getSocialLoginUser();
        } else if (getIntent().getSerializableExtra("loginUser") != null) {
            loginUser = (SocialLoginUser) getIntent().getSerializableExtra("loginUser");
        }
    }

    /**
     * Loads the cube widget page when the config's showWidget is "1" and the container is not
     * already visible. Online, the page loads and webViewClient reveals it; offline, the container
     * slides in showing the alert. A NullPointerException from missing widget data ends the call
     * quietly.
     */
    @SuppressLint({"SetJavaScriptEnabled", "ClickableViewAccessibility"})
    private void showInformationWidget() {
        String webUrl;
        try {
            if (cubeWidget != null && cubeWidget.getShowWidget().equals("1") && widgetContainer.getVisibility() != View.VISIBLE) {
                if (NetworkUtils.isNetworkAvailable(this)) {
                    float density = getResources().getDisplayMetrics().density;
                    // Sizes are dp from the config plus padding (8 wide, 6 high), converted to
                    // pixels and rounded. Example: width 150 and height 100 at density 2.0 give
                    // 158 × 2 + 0.5 = 316 px and 106 × 2 + 0.5 = 212 px.
                    widgetContainer.getLayoutParams().width = (int) ((cubeWidget.getWidgetDetail().get(0).getWidth() + 8) * density + 0.5f);
                    widgetContainer.getLayoutParams().height = (int) ((cubeWidget.getWidgetDetail().get(0).getHeight() + 6) * density + 0.5f);
                    widgetContainer.requestLayout();
                    String extendedUrl = cubeWidget.getWidgetDetail().get(0).getExtendedUrl();
                    // With app theme 2 the @theme placeholder becomes 2; in every other case the
                    // URL is loaded as configured.
                    if (!TextUtils.isEmpty(extendedUrl) && extendedUrl.contains("@theme") && DraroTorApplication.getInstance().getAppTheme() == 2) {
                        webUrl = extendedUrl.replace("@theme", String.valueOf(2));
                    } else {
                        webUrl = extendedUrl;
                    }
                    widgetWebView.loadUrl(webUrl);
                    WebSettings settings = widgetWebView.getSettings();
                    settings.setJavaScriptEnabled(true);
                    settings.setLoadWithOverviewMode(true);
                    settings.setUseWideViewPort(true);
                    settings.setSupportZoom(true);
                    settings.setBuiltInZoomControls(false);
                    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                    // LOAD_NO_CACHE makes every load fetch the widget content from the network.
                    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                    settings.setDomStorageEnabled(true);
                    widgetWebView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                    widgetWebView.setScrollbarFadingEnabled(true);
                    widgetWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                    widgetWebView.setWebViewClient(webViewClient);
                    // The detector is created before the touch listener is attached, because the
                    // listener forwards to it.
                    gestureDetector = new GestureDetector(this, new GestureHandler());
                    widgetWebView.setOnTouchListener(webTouchListener);

                    // The cube drop targets and the widget layout send their drag events to
                    // onDrag, which moves or disables the widget on drop.
                    findViewById(R.id.webView_layout).setOnDragListener(this);
                    findViewById(R.id.first_cube).setOnDragListener(this);
                    findViewById(R.id.second_cube).setOnDragListener(this);
                    findViewById(R.id.third_cube).setOnDragListener(this);
                    findViewById(R.id.fourth_cube).setOnDragListener(this);
                    findViewById(R.id.close).setOnClickListener(this);
                } else {
                    widgetWebView.setVisibility(View.GONE);
                    findViewById(R.id.alert_layout).setVisibility(View.VISIBLE);
                    widgetContainer.setVisibility(View.VISIBLE);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.sliding_up);
                    widgetContainer.startAnimation(animation);
                }
            }
        } catch (NullPointerException ignored) {
        }
    }

    /**
     * Creates the drawer fragment with the current loginUser, which is still null during onCreate;
     * checkLoginState rebuilds the drawer once a user is read. Tablets always commit drawer and
     * home and listen to the sliding pane. Phones commit them only on a fresh start, since
     * restored fragments return with the saved state, then set up the drawer toggle.
     */
    private void setupDrawerLayout(Bundle savedInstanceState) {
        try {
            drawerFragment = new NavDrawerFragment();
            drawerFragment.setLoginUser(loginUser);
            if (AppHelper.isTabletScreen(this)) {
                slidingPane = findViewById(R.id.slidingPaneLayout);
                if (slidingPane != null) {
                    slidingPane.setPanelSlideListener(new SlidingPaneLayout.PanelSlideListener() {
                        @Override
                        public void onPanelClosed(View panel) {
                            // Closing the pane can reveal the home screen, so the call-out is
                            // checked again.
                            showHomeCallOutIfAllowed();
                        }

                        @Override
                        public void onPanelOpened(View panel) {

                        }

                        @Override
                        public void onPanelSlide(View panel, float slideOffset) {

                        }
                    });
                }


                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
                transaction.commit();
                loadHomeFragment();
            } else {
                if (savedInstanceState == null) {
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    transaction.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
                    transaction.commit();
                    loadHomeFragment();
                }
                setupDrawer();
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity: Exception in checkScreenResolution", e.getMessage());
        }
    }

    /**
     * Tags the device with the user's email in Pushwoosh; users without an email are not tagged.
     */
    private void tagPushwooshEmail(SocialLoginUser loginUserData) {
        if (loginUserData != null && !TextUtils.isEmpty(loginUserData.email)) {
            Tags tags = Tags.stringTag("email", loginUserData.email);
            Pushwoosh.getInstance().setTags(tags);
        }
    }

    /**
     * Returns the redirect config's enabled value, or "false" when no redirect config is stored.
     */
    private String getRedirectConfigFlag() {
        prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
        RedirectRemoteConfig redirectRemoteConfig = prefs.getRedirectRemoteConfig();
        return (redirectRemoteConfig != null)?redirectRemoteConfig.getIsEnabled(): "false";
    }

    /**
     * The video interstitial is shown only when it has loaded and the window is not in PiP;
     * exceptions are logged.
     */
    private void showSecondInterstitial() {
        try {
            if (secondInterstitialAd != null) {
                if (secondInterstitialAd.isLoaded() && !isInPipMode) {
                    secondInterstitialAd.show();
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("loadInterstitialAd", "loadInterstitialAd Exception: " + e.getMessage());
        }
    }

    /**
     * Cancels a showing exit prompt; if no panel has been created, the activity also finishes, so
     * leaving the app while the prompt is up closes it.
     */
    private void dismissExitDialog() {
        if (exitDialog != null) {
            if (exitDialog.isShowing()) {
                exitDialog.cancel();
                if (draggablePanel == null && !isDraggablePanelActive) {
                    finish();
                }
            }
        }
    }

    private void closeLiveTvPlayer() {
        try {
            if (new LiveTvFragment().playerView != null && new LiveTvFragment().playerView.isShown()) {
                new LiveTvFragment().stopPlayback();
                new LiveTvFragment().playerView.destroy();
                LiveTvFragment.isPlayerActive = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds ShareData from the intent. Intents with PUSH_RECEIVE_EVENT need header, message and a
     * deeplink containing the push scheme; its authority becomes the content type and its
     * content_id, deep_link and content_newspresso_type parameters fill the rest. Otherwise the
     * same fields come from flat extras, with missing strings read as empty. Null is returned when
     * the push fields are missing or parsing fails.
     */
    private ShareData parseShareDataFromIntent() {
        ShareData shareData;
        if (getIntent() != null && getIntent().hasExtra("PUSH_RECEIVE_EVENT")) {
            String header = getIntent().getStringExtra("header");
            String message = getIntent().getStringExtra("message");
            String deepLink = getIntent().getStringExtra("deeplink");
            if (message != null && header != null && deepLink != null) {
                try {
                    if (!TextUtils.isEmpty(deepLink) && deepLink.contains(getString(R.string.push_woosh_deeplink_scheme))) {
                        Uri deepLinkUri = Uri.parse(deepLink);
                        System.out.println("URI sep type is" + deepLinkUri.getAuthority() + "content_id" + deepLinkUri.getQueryParameter("category_id"));
                        // Example: a deeplink with authority videos and query content_id=42 gives
                        // item id 42 and whatever type CommonUtils.getContentType maps videos to.
                        String scheme = deepLinkUri.getAuthority();
                        String contentData = deepLinkUri.getQueryParameter("content_id");
                        String deeplink = deepLinkUri.getQueryParameter("deep_link");
                        String newspressoType = deepLinkUri.getQueryParameter("content_newspresso_type");
                        shareData = new ShareData();
                        shareData.setItemID(contentData);
                        shareData.setNewspressoType(newspressoType);
                        shareData.setContentUrl(deeplink);
                        shareData.setItemType(CommonUtils.getContentType(scheme));
                        shareData.setItemTitle(header);
                        shareData.setItemDesc(message);
                        return shareData;
                    }
                } catch (Exception e) {
                    Log.d("HOME ACTIVITY", e.toString());
                }
            }

            return null;
        } else {
            try {
                // An intent without extras throws here, and the catch turns that into a null
                // result.
                String contentData = getIntent().getExtras().getString("content_id", "");
                String newspressoType = getIntent().getExtras().getString("content_newspresso_type", "");
                shareData = new ShareData();
                shareData.setItemID(contentData);
                shareData.setNewspressoType(newspressoType);
                String deeplink = getIntent().getExtras().getString("deep_link", "");
                shareData.setContentUrl(deeplink);
                String notificationContentType = getIntent().getExtras().getString("tags", "");
                shareData.setItemType(CommonUtils.getContentType(notificationContentType));
                shareData.setItemTitle(getIntent().getExtras().getString("title"));
                shareData.setItemDesc(getIntent().getExtras().getString("message"));
                return shareData;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Every new HomeFragment gets the last drawer selection and programme subsection as arguments,
     * plus a reference to this activity.
     */
    private HomeFragment createDrawerFragment() {
        Bundle bundle = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setHomeActivity(this);
        bundle.putString("DrawerClickedItemType", drawerItemType);
        bundle.putString("DrawerClickedItemTitle", drawerItemTitle);
        bundle.putString("DrawerClickedItemID", drawerItemId);
        bundle.putString("programSubsection", programSubsection);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Tablets are locked to landscape and phones to portrait.
     */
    private void applyScreenOrientation() {
        if (AppHelper.isTabletScreen(this)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Activates the last fetched remote config without a network request, checks for a required
     * update unless a reload is pending, and then stores the ad and taboola_enable settings.
     */
    private void fetchRemoteConfig() {
        try {
            AppLogger.logDebugTagged("FETCH", "remote config is fetched.");
            FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
            firebaseRemoteConfig.activate();
            // The update check runs only while the activity is alive, and is skipped once when
            // isConfigReloadPending is set.
            if (!isFinishing() && !isDestroyed() && !isConfigReloadPending){
                checkForceUpdate();
            }
            isConfigReloadPending = false;
            loadRemoteConfigData();
            loadTaboolaConfig();
        } catch (Exception e) {
            AppLogger.logErrorTagged("fetchRemoteConfig", e.getMessage());
        }
    }

    /**
     * Closes live TV and scrolls the home tabs to width, which is passed as the position; 0 only
     * closes live TV. A forced call scrolls at once, others after 700 ms.
     */
    private void openHomeSection(int width, boolean forceHome) {
        try {
            if (homeFragment != null) {
                homeFragment.closeLiveTv();
                if (width != 0) {
                    if (forceHome) {
                        homeFragment.scrollToPosition(width, forceHome);
                    } else {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                homeFragment.scrollToPosition(width, forceHome);
                            }
                        }, 700);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches and activates remote config over the network, at most once every 10 seconds. On
     * success it marks the fetch done and stores every derived setting again; a failure with an
     * exception clears the flag, so the next connectivity broadcast or onResume tries again.
     */
    private void fetchRemoteConfigAsync() {
        try {
            FirebaseRemoteConfigSettings remoteConfigSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10L)
                    .build();

            FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(remoteConfigSettings);
            FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            SplashActivity.isRemoteConfigFetched = true;
                            AppLogger.logDebugTagged("FETCH", "remote config is fetched.");
                            try {
                                FirebaseRemoteConfig.getInstance().activate();
                                RemoteConfigFetcher.fetchRemoteConfig();
                                RemoteConfigFetcher.fetchAdaptiveBannerFlag();
                                RemoteConfigFetcher.applyInArticleLinkSetting();
                                RemoteConfigFetcher.applyRedirectSetting();
                                RemoteConfigFetcher.applySplashExpiryDate();
                                new RemoteConfigFetcher().applyContentMenus();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (task.getException() != null) {
                                SplashActivity.isRemoteConfigFetched = false;
                                AppLogger.logErrorTagged("FETCH", task.getException().toString());
                            }
                        }
                    });
        } catch (Exception e) {
            SplashActivity.isRemoteConfigFetched = false;
            AppLogger.logErrorTagged("HomeActivity", "Exception in fetchRemoteConfig:" + e.getMessage());
        }
    }

    /**
     * Returns the interstitial config only when its app-exit status is exactly "1"; otherwise
     * null, which turns off the exit prompt and the exit ad.
     */
    private InterstitialAdData getExitAdData() {
        InterstitialAdData interstitialAdData;
        interstitialAdData = AdsHelper.getInterstitialAdData(this);
        if (interstitialAdData != null) {
            AppExit appExit = interstitialAdData.getAppExit();
            if (!TextUtils.isEmpty(appExit.getStatus()) && appExit.getStatus().equals("1")) {
                return interstitialAdData;
            }
        }
        return null;
    }

    /**
     * Retries the widget only when both the broadcast and a fresh network check report a
     * connection; alert and container are hidden first so that showInformationWidget sees the
     * container as not visible.
     */
    private void showWidgetIfAvailable(boolean isConnected) {
        if (isConnected && NetworkUtils.isNetworkAvailable()) {
            findViewById(R.id.alert_layout).setVisibility(View.GONE);
            widgetContainer.setVisibility(View.GONE);
            showInformationWidget();
        }
    }

    /**
     * On phones with an enabled exit config and a stored exit ad unit, creates the exit
     * interstitial; requestSecondInterstitialAd fills the interstitialAd field, not
     * secondInterstitialAd.
     */
    private void loadInterstitialIfNeeded() {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            InterstitialAdData interstitialAdData = getExitAdData();
            if (interstitialAdData != null) {
                String adUnit = AppPreferences.getInstance(DraroTorApplication.getInstance()).getExitAdUnitId();
                if (!TextUtils.isEmpty(adUnit)) {
                    requestSecondInterstitialAd(adUnit);
                }
            }
        }
    }

    /**
     * Builds the one-entry JSON object that ArticleDetailActivity receives as data, mapping the
     * item id to story for story items and to photostory for every other type. Example: id 123 of
     * type story gives {"123":"story"}.
     */
    private String buildShareLink(ShareData data) {
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        if (data.getItemType().equalsIgnoreCase("story")) {
            map.put(data.getItemID(), "story");
        } else {
            map.put(data.getItemID(), "photostory");
        }
        Gson gson = new Gson();
        return gson.toJson(map);
    }

    /**
     * Pauses only the panel's top video; other players keep their state.
     */
    public void stopHomeVideo() {

        if (homeVideoFragment != null) {
            homeVideoFragment.pauseVideo();
        }
    }

    /**
     * Switches the open panel to another programme: a new pre-roll ad is prepared, the top player
     * and bottom list are updated, and PlaybackState follows so that a later restore reopens this
     * programme. Both panel fragments must exist.
     */
    public void setProgramDetails(ProgramPhotoListDetails programPhotoListDetails) {
        updateVideoAdsLoader(programPhotoListDetails.getPSubcategoryTitle());
        homeVideoFragment.setProgram(programPhotoListDetails);
        videoDetailFragment.rebuildProgramItems(programPhotoListDetails);
        PlaybackState.programPhotoDetails = programPhotoListDetails;
    }

    public void openAboutUs() {
        WebContentFragment aboutUsFragment = new WebContentFragment();
        aboutUsFragment.setTitle(getString(R.string.about_us_title));
        replaceFragment(aboutUsFragment, "about_us_fragment");
    }

    /**
     * Same as setProgramDetails for a single video, guarded only on the top fragment; the bottom
     * fragment must also exist.
     */
    public void setVideoDetail(Video video) {
        if (homeVideoFragment != null) {
            updateVideoAdsLoader(video.getVSubcategoryTitle());
            homeVideoFragment.setVideo(video);
            videoDetailFragment.rebuildVideoItems(video);
            PlaybackState.video = video;
        }
    }


    /**
     * Live TV on home is reached by rebuilding the home fragment.
     */
    public void openLiveTvHome() {
       loadHomeFragment();
    }


    /**
     * Advances the panel to the item after the one playing, using the video or programme list held
     * by the bottom fragment; fromHome uses the video list. Unknown from values do nothing, and
     * exceptions are logged.
     */
    public void playNextVideo(String from) {
        try {
            if (from != null && videoDetailFragment != null) {
                if (from.equalsIgnoreCase("fromVideo")) {
                    playPreviousVideo(videoDetailFragment.getVideoItems(), videoDetailFragment.getNowPlayingIndex());
                } else if (from.equalsIgnoreCase("fromProgram")) {
                    playPreviousProgram(videoDetailFragment.getProgramItems(), videoDetailFragment.getNowPlayingIndex());
                } else if (from.equalsIgnoreCase("fromHome")) {
                    playPreviousVideo(videoDetailFragment.getVideoItems(), videoDetailFragment.getNowPlayingIndex());
                }
            }
        } catch (Exception exe) {
            AppLogger.logErrorTagged("playNextVideo", exe.getMessage());
        }
    }

    /**
     * Opens a magazine by id in place of the current screen; data without an id opens nothing.
     */
    public void openMagazineDetail(ShareData data) {
        if (data != null && !TextUtils.isEmpty(data.getItemID())) {
            MagazineDetailFragment magazineDetailFragment = new MagazineDetailFragment();
            magazineDetailFragment.setMagazineId(data.getItemID());
            magazineDetailFragment.setFromHome(false);
            replaceFragment(magazineDetailFragment, "activity_fragment_magazine_detail");
        }
    }

    /**
     * If a section id is set and differs from the content id, the menu is found by section id, and
     * the subcategory by sub-section name when there is one. Otherwise the menu is found by
     * content id. Empty ids become "0". With no match, a HamburgerFragment is shown.
     */
    public void openHorizontalMenuItem(ShareData data, boolean fromShare) {
        List<HorizontalMenuList> horizontalMenuLists = AppPreferences.getInstance(getApplicationContext()).getHorizontalMenu().getHorizontalMenuList();
        // -1 marks that no menu was found, which leads to the HamburgerFragment fallback.
        selectedMenuIndex = -1;
        String menuId = data.getItemID();
        selectedMenuId = data.getMainCategoryId();
        String subCategoryId = data.getMainCategoryId();
        String menuTitle = data.getMainCategoryTitle();
        String type = data.getItemType();
        // Subcategory 0 is used unless the sub-section lookup below finds one; that lookup can
        // also give -1.
        selectedSubcategoryIndex = 0;

        if (TextUtils.isEmpty(menuId)) {
            menuId = "0";
        }
        if (TextUtils.isEmpty(selectedMenuId)) {
            selectedMenuId = "0";
        }
        if (TextUtils.isEmpty(subCategoryId)) {
            subCategoryId = "0";
        }

        // Example: content id 12 with section id 12 takes the else branch and looks up menu 12.
        // Content id 12 with section id 7 looks up menu 7 and, when a sub-section name is present,
        // the subcategory whose sId equals it.
        if (!subCategoryId.equals("0") && !subCategoryId.equals(menuId)) {
            for (int index = 0; index < horizontalMenuLists.size(); index++) {
                if (horizontalMenuLists.get(index).getId().equalsIgnoreCase(subCategoryId)) {
                    selectedMenuIndex = index;
                    break;
                }
            }
            if (!TextUtils.isEmpty(menuTitle)) {
                // type must match the menu entry's type for the subcategory to be found.
                selectedSubcategoryIndex = findSubcategoryIndex(horizontalMenuLists, subCategoryId, menuTitle, type);
            }
        } else {
            for (int index = 0; index < horizontalMenuLists.size(); index++) {
                if (horizontalMenuLists.get(index).getId().equalsIgnoreCase(menuId)) {
                    selectedMenuIndex = index;
                    break;
                }
            }
        }

        if (selectedMenuIndex == -1) {
            type = type.toLowerCase();
            HamburgerFragment defaultFragment = new HamburgerFragment();
            defaultFragment.setMenuType(type);
            defaultFragment.setMenuTitle(data.getItemTitle());
            defaultFragment.setMenuId(subCategoryId);
            defaultFragment.setContentUrl(data.getContentUrl());
            replaceFragment(defaultFragment, "default_fragment");

        } else {
            // Share-driven calls scroll after 50 ms, menu taps after 800 ms.
            int closeDelay = 800;
            if (fromShare) {
                closeDelay = 50;
            }
            // The runnable first closes live TV or minimizes a maximized panel, then reads the
            // selected fields as they are when it runs.
            new Handler().postDelayed(() -> {
                if (homeFragment != null) {
                    if (homeFragment.isLiveTvShowing()) {
                        homeFragment.closeLiveTv();
                    } else if (isDraggablePanelActive && draggablePanel != null && draggablePanel.isMaximized()) {
                        draggablePanel.minimize();
                        if (homeVideoFragment != null) {
                            homeVideoFragment.pauseVideo();
                        }
                    }
                    homeFragment.scrollToCategory(selectedMenuIndex, selectedSubcategoryIndex, selectedMenuId, fromShare);
                }
            }, closeDelay);
        }
    }

    /**
     * Reloads home and then selects the magazine tab, reusing selectedSubcategoryIndex and
     * selectedMenuId from the last menu navigation. Without a magazine tab (index -1), a
     * HamburgerFragment is shown instead.
     */
    public void openMagazineList(boolean forceHome) {
        // The magazine tab index is read from the stored menu before home is rebuilt.
        int index = AppHelper.findMenuIndex(getApplicationContext(), "0", "magazine");
        loadHomeFragment();
        if (index != -1) {
            int delay = 800;
            if (forceHome) {
                delay = 50;
            }
            new Handler().postDelayed(() -> {
                if (homeFragment != null) {
                    homeFragment.scrollToCategory(index, selectedSubcategoryIndex, selectedMenuId, forceHome);
                }
            }, delay);
        } else {
            // Without a magazine tab, a generic HamburgerFragment set to the magazine type is
            // shown.
            HamburgerFragment defaultFragment = new HamburgerFragment();
            defaultFragment.setMenuType("magazine");
            defaultFragment.setMenuTitle("magazine");
            defaultFragment.setMenuId("0");
            replaceFragment(defaultFragment, "default_fragment");
        }
    }

    /**
     * Opens the subscription offer page through AppHelper.openUrl; the URL is fixed.
     */
    public void openSubscriptionOffer() {
        AppHelper.openUrl(this,
                "https://subscriptions.publisher.example/subscriptions/offer_mailer.jsp?utm_source=app&utm_campaign=internal&utm_medium=cpm");
    }


    /**
     * Full reset, the same as reloadDrawer(true).
     */
    public void reloadDrawerDefault() {
        reloadDrawer(true);
    }

    /**
     * Rebuilds the drawer with no user. With isUpdate true it first wipes AppPreferences, and
     * afterwards drops cached top news, forgets the login user, reloads home and shows a
     * home-updated toast; with false only the drawer is rebuilt.
     */
    public void reloadDrawer(boolean isUpdate) {
        if (isUpdate) {
            AppPreferences.getInstance(this).clearData();
        }
        if (drawerFragment != null) {
            try {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(drawerFragment);
                transaction.commit();
                drawerFragment = new NavDrawerFragment();
                // The new drawer starts without a user even when isUpdate is false; loadDrawer and
                // checkLoginState are the paths that give it a user again.
                drawerFragment.setLoginUser(null);
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
                trans.commit();
            } catch (Exception e) {
                AppLogger.logErrorTagged("HomeActivity: Exception in reloadDrawer", e.getMessage());
            }
        }
        if (isUpdate) {
            // The presenter is reloaded only when a cached response existed to be dropped.
            if (TopNewsCache.response != null) {
                TopNewsCache.response = null;
                if (homeFragment != null) {
                    TopNewsPresenter presenter = homeFragment.topNewsPresenter;
                    if (presenter != null) {
                        presenter.reload();
                    }
                }
            }
            loginUser = null;
            loadHomeFragment();
            DialogUtils.showIntToast(this, R.string.home_updated);
        }
    }

    /**
     * The news wrap opens on top of the current screen with its own back-stack entry; a commit
     * that throws is ignored and nothing opens.
     */
    public void openNewsWrap(ShareData data) {
        NewsWrapFragment fragment = new NewsWrapFragment();
        Bundle wrapArgs = new Bundle();
        wrapArgs.putParcelable("shareData", data);
        fragment.setArguments(wrapArgs);
        try {
            stopAllPlayers();
            AppLogger.logDebug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment, "activity_fragment_newswrap");
            transaction.addToBackStack("activity_fragment_newswrap");
            transaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * The loading bar shown by openVideoList is hidden before the error dialog appears.
     */
    public void onVideoDetailError(ApiError error) {
        loadingBar.setVisibility(View.GONE);
        DialogUtils.showErrorDialog(error, this);
    }

    public ViewGroup getFragmentContainer() {
        return fragmentContainer;
    }

    /**
     * Tears down the panel's content: the top player is muted and released before its fragment is
     * removed, the bottom fragment resets its state, and the panel drops its fragment references.
     * commitAllowingStateLoss lets the removal run after the state has been saved, as happens when
     * onDestroy calls this. The fragment fields keep their old references.
     */
    public void resetDraggablePanel() {
        try {
            isDraggablePanelActive = false;
            if (homeVideoFragment != null) {
                homeVideoFragment.setVolume(0f);
                homeVideoFragment.releasePlayer();
            }
            if (videoDetailFragment != null) {
                videoDetailFragment.resetState();
            }
            if (draggablePanel != null) {
                draggablePanel.setTopFragment(null);
                draggablePanel.setBottomFragment(null);
                draggablePanel.setFragmentManager(null);
            }
            if (homeVideoFragment != null) {
                FragmentTransaction sliderTransaction = getSupportFragmentManager().beginTransaction();
                sliderTransaction.remove(homeVideoFragment);
                sliderTransaction.commitAllowingStateLoss();
            }
            if (videoDetailFragment != null) {
                FragmentTransaction sliderTransaction = getSupportFragmentManager().beginTransaction();
                sliderTransaction.remove(videoDetailFragment);
                sliderTransaction.commitAllowingStateLoss();
            }
        } catch (Exception e) {
            AppLogger.logErrorWithThrowable(HomeActivity.class.getSimpleName(), "Exception in resetDraggablePanel", e);
        }
    }

    /**
     * Hides the widget and puts the toggle back to its open icon, tinted for theme 2; it does not
     * set isWidgetDisabled, so the toggle can open the widget again.
     */
    public void resetCubeWidget() {
        if (widgetContainer != null && widgetToggleButton != null) {
            widgetContainer.setVisibility(View.GONE);
            widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
            if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
            }
        }
    }

    /**
     * Lets the player block PiP while its next ad shows; onResume clears the block.
     */
    public void setShowingNextAd(boolean skipPip) {
        skipPipOnLeave = skipPip;
    }

    /**
     * The poll id is passed under poll_id, and the poll opens over the current screen.
     */
    public void openPollFragment(ShareData shareData) {
        Fragment pollFragment = new PollDetailFragment();
        Bundle args = new Bundle();
        args.putString("poll_id", shareData.getItemID());
        pollFragment.setArguments(args);
        showFragment(pollFragment, "activity_fragment_poll");
    }

    public void openSettings() {
        replaceFragment(new SettingsFragment(), "activity_fragment_settings");
    }

    public void setLiveTvFragment(LiveTvFragment fragment) {
        this.liveTvFragment = fragment;
    }

    /**
     * Opens ArticleDetailActivity with request code 12 after collapsing the panel. When it
     * returns, onActivityResult stops the players and sets skipHomeFragmentReset; exceptions are
     * printed.
     */
    public void openArticle(ShareData data) {
        try {
            Intent intent = new Intent(this, ArticleDetailActivity.class);
            // data is the JSON built by buildShareLink; isShare and FROM_SHARE tell the article
            // screen it came from a link.
            String shareLink = buildShareLink(data);
            intent.putExtra("data", shareLink);
            intent.putExtra("adapterPosition", 0);
            intent.putExtra("title", data.getItemTitle());
            intent.putExtra("menuId", data.getItemID());
            intent.putExtra("isShare", true);
            intent.putExtra("from", AppConstants.FROM_SHARE);
            intent.putExtra("updatemessage", isUpdateAvailable);

            if (draggablePanel != null) {
                draggablePanel.collapse();
            }
            startActivityForResult(intent, 12);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the loading bar and requests programme or video details; the response arrives in
     * onProgramDetailLoaded or onVideoDetailLoaded, which hide the bar and build the panel.
     */
    public void openVideoList(ShareData data) {
        loadingBar.setVisibility(View.VISIBLE);
        if (data.getItemType().equals("program")) {
            TopNewsLoader.loadProgramDetail(data.getItemID(), this);
        } else if (data.getItemType().equals("videos") || data.getItemType().equals("videogallery")) {
            TopNewsLoader.loadVideoDetail(data.getItemID(), this);
        }
    }

    /**
     * Shows the content URL in a ScoreDetailFragment over the current screen.
     */
    public void openScorecard(ShareData data) {
        ScoreDetailFragment scoreCardDialog = new ScoreDetailFragment();
        scoreCardDialog.setUrl(data.getContentUrl());
        scoreCardDialog.setTitle(data.getItemTitle());
        showFragment(scoreCardDialog, "scorecard_fragment_dialog");
    }

    /**
     * True on Android O and later while a panel is active; handleBackPress then prefers the exit
     * prompt, which can move the video into PiP, over the exit interstitial.
     */
    public boolean isPipAllowed() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isDraggablePanelActive;
    }

    public void setMagazineListener(BackPressListener magazineListener) {
        this.magazineListener = magazineListener;
    }

    /**
     * Opens the comments screen in full_dialog_container and pauses the top video. The analytics
     * event depends on the single extra argument: fromVideoDetail and fromPhotoDetail get their
     * own events, anything else the plain comment event. The category title is translated for the
     * current language first.
     */
    public void openComments(String articleId, String contentUrl, String categoryName, String type, Object... objects) {
        stopAllPlayers();
        isFragmentStacked = true;
        Bundle bundle = new Bundle();
        bundle.putString("category_title", LocaleUtils.translateCategory(LocaleUtils.getLanguage(this), categoryName));
        // objects[0] is read only when exactly one extra argument was passed.
        if (objects != null && objects.length == 1 && objects[0].toString().equals("fromVideoDetail")) {
            AnalyticsTracker.logEvent(this, "comment_videodetail", bundle);
        } else if (objects != null && objects.length == 1 && objects[0].toString().equals("fromPhotoDetail")) {
            AnalyticsTracker.logEvent(this, "comment_photodetail", bundle);
        } else {
            AnalyticsTracker.logEvent(this, "comment", bundle);
        }

        if (NetworkUtils.isNetworkAvailable(this)) {
            Fragment textDialogFragment = CommentsFragment.newInstance(articleId, categoryName, contentUrl, type);
            showFragmentInContainer(textDialogFragment, R.id.full_dialog_container, "fragment_vuukle_text_dialog");
        } else {
            DialogUtils.showMessageDialog(this, getString(R.string.error), getString(R.string.network_connection_error_message));
        }
        if (homeVideoFragment != null) {
            // Stores whether the video was already paused and pauses it only if it was playing, so
            // the back press that closes comments can restore the earlier state.
            if (!(wasVideoPaused = homeVideoFragment.isPlayerPaused())) {
                homeVideoFragment.pauseVideo();
            }
        }
    }

    /**
     * Sets isMagazineMode and resets the status bar to the home colour.
     */
    public void setDraggableVisible(boolean isVisible) {
        this.isMagazineMode = isVisible;
        AppHelper.applyStatusBarColor(this, R.color.home_status_bar);
    }

    /**
     * Opens a video and its list in the panel, replacing any panel already open, and records it in
     * PlaybackState with playPosition as the page. videoSection is passed to the builders as from;
     * the list's subcategory title, or an empty string, goes where they take a section.
     */
    public void openVideoPanel(VideoList videoList, Video video, String videoSection, int playPosition) {
        stopAllPlayers();
        if (isDraggablePanelActive) {
            hideDraggablePanel();
        }
        String subcategoryTitle = "";
        if (videoList != null) {
            if (videoList.getVideoListData() != null && videoList.getVideoListData().getSubcategoryTitle() != null) {
                subcategoryTitle = videoList.getVideoListData().getSubcategoryTitle();
            }
        }
        isDraggablePanelActive = true;
        // The panel is found again on each open, and its listener, click behaviour and top height
        // are set again because an earlier panel may have been reset.
        draggablePanel = findViewById(R.id.sliding_layout);
        setDraggableTopHeight();
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildTopFragment(video, null, null, videoSection, subcategoryTitle));
        draggablePanel.setBottomFragment(buildBottomFragment(null, videoList, video, null, videoSection, playPosition, null, subcategoryTitle));
        setupDraggableListener();
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.initializeView();
        if (!AppHelper.isTabletScreen(this)) {
            draggablePanel.setTopFragmentResize(true); // make top height resizable
        }
        draggablePanel.setVisibility(View.VISIBLE);
        // A new panel starts maximized.
        draggablePanel.maximize();
        storeVideoPlayback(videoList, video, videoSection, PlaybackState.PlaybackSource.VIDEO, playPosition);
    }

    /**
     * Shows the first-run call-out only when it is enabled, the drawer or pane is closed and not
     * being dragged, home is on its first tab, nothing is stacked on the activity, and the coach
     * mark has not been dismissed. Unlike showHomeCallOutIfAllowed, it does not look at the panel.
     */
    public void showHomeCallOut() {
        if (isCallOutEnabled) {
            try {
                if (AppHelper.isTabletScreen(this)) {
                    if (slidingPane.isOpen()) {
                        return;
                    }
                } else if (isDrawerDragging || drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    return;
                }
                if (homeFragment != null && homeFragment.isFirstTab()) {
                    AppLogger.logDebug("BP::showHomeCallOut::getSupportFragmentManager().getBackStackEntryCount()::" + getSupportFragmentManager().getBackStackEntryCount());
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        if (!AppPreferences.getInstance(this).isCoachMarkShown()) {
                            callOutLayout.setVisibility(View.VISIBLE);
                            AppHelper.applyStatusBarColor(this, R.color.callout_status_bar);
                        } else {
                            callOutLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the first widget config is kept; later calls only turn the call-out on. A widget the
     * user disabled shows just its toggle, in the closed state.
     */
    public void setCubeWidget(CubeWidget cubeWidget) {
        isCallOutEnabled = true;
        if (this.cubeWidget == null) {
            this.cubeWidget = cubeWidget;
            if (!isWidgetDisabled) {
                showInformationWidget();
            } else {
                widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
                widgetToggleButton.setVisibility(View.VISIBLE);
                if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                    DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
                }
                widgetContainer.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Stops all playback the activity knows of: a PAUSE_PLAYER event for event-bus players,
     * top-news media and the home video presenter. The panel's top video is paused when the panel
     * is open and not minimized, unless skipHomeFragmentReset asks to skip once, or when no panel
     * exists; a minimized panel keeps playing.
     */
    public void stopAllPlayers() {
        try {
            EventBus.getDefault().post(new PlayerEvent(AppConstants.PAUSE_PLAYER));
            if (homeFragment != null && homeFragment.topNewsPresenter != null)
                homeFragment.topNewsPresenter.stopMedia();
            if (homeFragment != null && homeFragment.videoPresenter != null)
                homeFragment.videoPresenter.stopVideo();
            if (homeVideoFragment != null) {
                if (draggablePanel != null && !draggablePanel.isMinimized()) {
                    if (skipHomeFragmentReset) {
                        skipHomeFragmentReset = false;
                    } else {
                        homeVideoFragment.pauseVideo();
                    }
                } else if (draggablePanel == null) {
                    homeVideoFragment.pauseVideo();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the fragment over container with a back-stack entry named by its tag, so back removes
     * it and reveals the screen below. Players stop first; a commit that throws, for example after
     * the state was saved, is ignored and nothing is shown.
     */
    public void showFragment(Fragment fragment, String fragmentTag) {
        try {
            stopAllPlayers();
            AppLogger.logDebug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * On phones the top view takes the standard player height; tablets keep the panel's own
     * height.
     */
    public void setDraggableTopHeight() {
        if (!AppHelper.isTabletScreen(this)) {
            draggablePanel.setTopViewHeight(CommonUtils.getVideoPlayerHeight(DraroTorApplication.getInstance()));
        }
    }

    /**
     * Stops the top video and hides and resets the panel view, but leaves its fragments attached;
     * resetDraggablePanel is what removes them. The call-out is checked again, since the panel no
     * longer covers home.
     */
    public void hideDraggablePanel() {
        isDraggablePanelActive = false;
        if (homeVideoFragment != null) {
            homeVideoFragment.stopPlayback();
        }
        if (draggablePanel != null) {
            draggablePanel.setVisibility(View.GONE);
            draggablePanel.reset();
        }
        showHomeCallOut();
    }

    /**
     * Same as showFragment, but into the given container view.
     */
    public void showFragmentInContainer(Fragment fragment, int containerViewId, String fragmentTag) {
        try {
            stopAllPlayers();
            AppLogger.logDebug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(containerViewId, fragment, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commit();
        } catch (Exception ignored) {
        }
    }

    /**
     * Lets the next widget tap open its short URL again; handleBackPress calls it after popping a
     * screen.
     */
    public void resetInterstitialFlag() {
        isWidgetOpened = false;
    }

    /**
     * Starts the panel's top video again, if there is one.
     */
    public void refreshHomeFragment() {
        if (homeVideoFragment != null) {
            homeVideoFragment.playVideo();
        }
    }

    /**
     * Builds a fresh interstitial for the immediate ad unit and requests it unless in PiP; its
     * listener shows it as soon as it loads, again unless in PiP, and logs opened and impression
     * events. Exceptions and OutOfMemoryError are caught separately, since an Error is not an
     * Exception.
     */
    public void requestInterstitialAd() {
        String unitId = AppPreferences.getInstance(DraroTorApplication.getInstance()).getImmediateAdUnitId();
        try {
            immediateInterstitialAd = new InterstitialAd(DraroTorApplication.getInstance());
            immediateInterstitialAd.setImmersiveMode(true);
            immediateInterstitialAd.setAdUnitId(unitId);

            immediateInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdClosed");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd: onAdFailedToLoad", errorCode + "");
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd:", "onAdLoaded");
                    // In PiP the loaded ad is not shown.
                    if (immediateInterstitialAd != null && immediateInterstitialAd.isLoaded()) {
                        if (isInPipMode) {
                            super.onAdLoaded();
                        } else {
                            immediateInterstitialAd.show();
                        }

                    }
                }

                @Override
                public void onAdOpened() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdOpened");
                    super.onAdOpened();
                    AnalyticsTracker.logEvent(HomeActivity.this, "interstitial_opened", new Bundle());
                    AnalyticsTracker.logEvent(HomeActivity.this, "interstitial_impression", new Bundle());
                }
            });

            if (immediateInterstitialAd != null) {
                if (!immediateInterstitialAd.isLoading() && !immediateInterstitialAd.isLoaded()) {
                    if (!isInPipMode) {
                        AdRequest adRequest = new AdRequest.Builder().build();
                        immediateInterstitialAd.loadAd(adRequest);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity: Exception in requestInterstitialAd", e.getMessage());
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("HomeActivity: OutOfMemoryError in requestInterstitialAd", e.getMessage());
        }
    }

    /**
     * Opens or closes the tablet pane or the phone drawer, whichever applies, depending on whether
     * it is open now. On phones a close records isBackPress for onDrawerClosed.
     */
    public void toggleDrawer(boolean isBackPress) {
        if (AppHelper.isTabletScreen(this)) {
            if (slidingPane != null) {
                if (slidingPane.isOpen()) {
                    slidingPane.closePane();
                } else {
                    slidingPane.openPane();
                }
            }
        } else {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    shouldHandleDrawerClose = isBackPress;
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);

                }
            }
        }
    }

    /**
     * Moves the panel to the programme after position. Example: with 5 items, position 2 plays
     * item 3. At the last position, when getHasMorePages() returns false, the bottom fragment
     * loads its next page and nothing else changes; otherwise playback wraps to item 0.
     */
    public void playPreviousProgram(List<ProgramPhotoListDetails> programPhotoListDetails, int position) {
        if (programPhotoListDetails != null) {

            if (position < programPhotoListDetails.size() - 1) {
                updateVideoAdsLoader(programPhotoListDetails.get(position + 1).getPSubcategoryTitle());
                homeVideoFragment.setProgram(programPhotoListDetails.get(position + 1));
                videoDetailFragment.rebuildProgramItems(programPhotoListDetails.get(position + 1));
            } else {
                if (position == programPhotoListDetails.size() - 1 && !videoDetailFragment.getHasMorePages()) {
                    videoDetailFragment.loadNextPage();
                    return;
                }
                updateVideoAdsLoader(programPhotoListDetails.get(0).getPSubcategoryTitle());
                homeVideoFragment.setProgram(programPhotoListDetails.get(0));
                videoDetailFragment.rebuildProgramItems(programPhotoListDetails.get(0));
            }
        }
    }

    /**
     * Creates and loads the exit interstitial with the given ad unit; onAdOpened marks
     * exitDialogPending so that the exit prompt follows the ad. Each new request clears that mark
     * first.
     */
    public void requestSecondInterstitialAd(String unitId) {
        exitDialogPending = false;
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(DraroTorApplication.getInstance());
            // Set the immersive mode
            interstitialAd.setImmersiveMode(true);
            interstitialAd.setAdUnitId(unitId);

            interstitialAd.loadAd(adRequest);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdClosed");
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd: onAdFailedToLoad", errorCode + "");
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd:", "onAdLoaded");

                }

                @Override
                public void onAdOpened() {
                    // While this stays set, the next onResume shows the exit prompt instead of
                    // reloading the ad.
                    exitDialogPending = true;
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdOpened");
                    super.onAdOpened();
                }
            });
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity: Exception in requestInterstitialAd", e.getMessage());
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("HomeActivity: OutOfMemoryError in requestInterstitialAd", e.getMessage());
        }
    }

    /**
     * Replaces the single PiP button. pause_pip shows a play button that sends play_pip,
     * replay_pip shows a replay button and marks replayPipRequested, and any other value shows a
     * pause button that sends pause_pip. A null action only hides the player controls.
     */
    public void setPipActions(String action) {
        try {
            ArrayList<RemoteAction> actions = new ArrayList<>();
            if (homeVideoFragment != null) {
                homeVideoFragment.hideController();
            }

            Intent intent = new Intent(this, VideoPlayerService.class);
            if (action != null) {
                PendingIntent intentToServe;
                Icon iconToUse;
                RemoteAction remoteAction;
                if (action.equalsIgnoreCase("pause_pip")) {
                    intent.putExtra("pip_status", "play_pip");
                    // Each button type has its own request code, and FLAG_CANCEL_CURRENT replaces
                    // an earlier PendingIntent with the same code so the newest extra is
                    // delivered.
                    intentToServe = PendingIntent.getService(DraroTorApplication.getInstance(), 1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    iconToUse = Icon.createWithResource(this, R.drawable.ic_pip_play);
                } else if (action.equalsIgnoreCase("replay_pip")) {
                    intent.putExtra("pip_status", "replay_pip");
                    intentToServe = PendingIntent.getService(DraroTorApplication.getInstance(), 102, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    iconToUse = Icon.createWithResource(this, R.drawable.ic_pip_replay);
                    replayPipRequested = true;
                } else {
                    intent.putExtra("pip_status", "pause_pip");
                    intentToServe = PendingIntent.getService(DraroTorApplication.getInstance(), 101, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    iconToUse = Icon.createWithResource(this, R.drawable.ic_pip_pause);
                }
                remoteAction = new RemoteAction(iconToUse, "action", "video action", intentToServe);
                actions.add(remoteAction);
                // Without a builder from enterPipMode, the button list is built but not applied.
                if (pipParamsBuilder != null) {
                    pipParamsBuilder.setActions(actions);
                    setPictureInPictureParams(pipParamsBuilder.build());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same stepping as playPreviousProgram over videos: position 2 of 5 plays item 3, and the last
     * position either asks for the next page or wraps to item 0.
     */
    public void playPreviousVideo(List<Video> videos, int position) {
        if (videos != null) {
            if (position < videos.size() - 1) {
                updateVideoAdsLoader(videos.get(position + 1).getVSubcategoryTitle());
                homeVideoFragment.setVideo(videos.get(position + 1));
                videoDetailFragment.rebuildVideoItems(videos.get(position + 1));
            } else {

                if (position == videos.size() - 1 && !videoDetailFragment.getHasMorePages()) {
                    videoDetailFragment.loadNextPage();
                    return;
                }
                updateVideoAdsLoader(videos.get(0).getVSubcategoryTitle());
                homeVideoFragment.setVideo(videos.get(0));
                videoDetailFragment.rebuildVideoItems(videos.get(0));
            }
        }
    }

    /**
     * Creates the video interstitial without loading it; an InterstitialShowEvent with
     * LOAD_INTERSTITIAL loads it. Loading and closing both post PAUSE_PLAYER so other players stay
     * paused around the ad.
     */
    public void requestYInterstitialAd() {
        String unitId = AppPreferences.getInstance(DraroTorApplication.getInstance()).getVideoAdUnitId();
        try {

            secondInterstitialAd = new InterstitialAd(DraroTorApplication.getInstance());
            // Set the immersive mode
            secondInterstitialAd.setImmersiveMode(true);
            secondInterstitialAd.setAdUnitId(unitId);

            secondInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdClosed");
                    super.onAdClosed();
                    EventBus.getDefault().post(new PlayerEvent(AppConstants.PAUSE_PLAYER));
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd: onAdFailedToLoad", errorCode + "");
                    super.onAdFailedToLoad(errorCode);
                }

                @Override
                public void onAdLoaded() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd:", "onAdLoaded");
                    EventBus.getDefault().post(new PlayerEvent(AppConstants.PAUSE_PLAYER));
                }

                @Override
                public void onAdOpened() {
                    AppLogger.logErrorTagged("HomeActivity requestInterstitialAd", " onAdOpened");
                    super.onAdOpened();
                }
            });

        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity: Exception in requestInterstitialAd", e.getMessage());
        } catch (OutOfMemoryError e) {
            AppLogger.logErrorTagged("HomeActivity: OutOfMemoryError in requestInterstitialAd", e.getMessage());
        }
    }

    /**
     * Handles back in order: close an open drawer or pane (not in magazine mode); else pop the
     * activity back stack; else pop the home fragment's child stack. At the root, tablets finish;
     * phones show a loaded exit interstitial when PiP is not possible, and the exit prompt
     * otherwise.
     */
    public void handleBackPress() {

        boolean isDrawerInFocus = false;
        if (!isMagazineMode) {
            if (AppHelper.isTabletScreen(this)) {
                if (slidingPane != null && slidingPane.isOpen()) {
                    slidingPane.closePane();
                    isDrawerInFocus = true;
                }
            } else {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    isDrawerInFocus = true;
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
            AnalyticsTracker.logEvent(this, "back", null);
        }
        if (!isDrawerInFocus) {
            int activityBackStackCount = getSupportFragmentManager().getBackStackEntryCount();
            int homeBackStackCount = 0;
            if (homeFragment != null) {
                homeBackStackCount = homeFragment.getChildFragmentManager().getBackStackEntryCount();
            }

            if (activityBackStackCount >= 1) {
                // The top fragment is captured before popping, so leaving Settings can send home
                // back to its default state.
                Fragment currentFragment = getSupportFragmentManager().getFragments().get(getSupportFragmentManager().getFragments().size() - 1);
                getSupportFragmentManager().popBackStackImmediate();
                resetInterstitialFlag();
                if (isMagazineMode) {
                    if (!AppHelper.isTabletScreen(this)) {
                        AppHelper.applyStatusBarColor(this, R.color.drawer_status_bar);
                    }
                    isMagazineMode = false;
                }
                AppLogger.logDebug("BP::onbackpress::getSupportFragmentManager().getBackStackEntryCount()::" + getSupportFragmentManager().getBackStackEntryCount());
                if (homeFragment != null) {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        // With nothing left stacked the home screen is visible again, so the
                        // call-out is checked again.
                        showHomeCallOutIfAllowed();
                    }
                    if (currentFragment instanceof SettingsFragment) {
                        onDrawerHomeClick(true);
                    }
                }

            } else if (homeBackStackCount >= 1) {
                // The home fragment handles the child back itself unless live TV is showing.
                if (homeFragment != null && !homeFragment.isLiveTvShowing()) {
                    homeFragment.onChildBack();
                }

                if (homeFragment != null) {
                    homeFragment.getChildFragmentManager().popBackStackImmediate();
                }
                try {
                    new LiveTvFragment().onBackPressed();
                } catch (Exception ignored) {
                }
                AppLogger.logDebug("BP::onbackpress::homeFragment.getChildFragmentManager().getBackStackEntryCount()::" + homeFragment.getChildFragmentManager().getBackStackEntryCount());
                // With a single child entry left the home base is showing, so the call-out is
                // checked again.
                if (homeFragment != null && homeFragment.getChildFragmentManager().getBackStackEntryCount() == 1) {
                    showHomeCallOutIfAllowed();
                }

            } else {
                if (AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                    finish();
                } else {
                    // When PiP is possible the prompt is shown instead, because its positive
                    // button can move the video into PiP.
                    if (interstitialAd != null && interstitialAd.isLoaded() && !isFinishing() && !isDestroyed() && !isPipAllowed()) {
                        showInterstitialAd();
                    } else {
                        showAppExitDialog();
                    }
                }
            }
        }

    }

    /**
     * Replaces the container content and adds an unnamed back-stack entry. A maximized panel is
     * minimized first so the new screen is visible; players stop before the commit, and exceptions
     * are printed.
     */
    public void replaceFragment(Fragment fragment, String fragmentTag) {
        try {
            if (draggablePanel != null && draggablePanel.isMaximized() && homeVideoFragment != null) {
                homeVideoFragment.minimizeToPanel();
            }
            stopAllPlayers();
            AppLogger.logDebug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, fragment, fragmentTag);
            transaction.addToBackStack(null);
            transaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onProgramDetailError(ApiError error) {
        loadingBar.setVisibility(View.GONE);
        DialogUtils.showErrorDialog(error, this);
    }

    /**
     * Starts the anchor detail screen with request code 14; its result can reopen a programme or
     * comments through onActivityResult. Lite builds do not open it.
     */
    public void openAnchorDetail(String title, String anchorId, String authorId, Anchor mAnchor, Author mAuthor) {
        stopAllPlayers();
        isAnchorDetailOpen = true;
        if (!CommonUtils.isLiteVersion()) {
            Intent anchorDetailIntent = new Intent(this, AnchorDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("anchorId", anchorId);
            bundle.putString("authorId", authorId);
            bundle.putParcelable("mAuthor", mAuthor);
            bundle.putParcelable("mAnchor", mAnchor);

            anchorDetailIntent.putExtras(bundle);
            startActivityForResult(anchorDetailIntent, 14);
        }
    }

    /**
     * Unlike showFragment, this commits first and only then minimizes the panel and stops players.
     */
    public void showFragmentWithBack(Fragment fragment, String fragmentTag) {
        try {
            AppLogger.logDebug("Change activity fragment");
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.container, fragment, fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commit();

            if (draggablePanel != null && draggablePanel.isMaximized() && homeVideoFragment != null) {
                homeVideoFragment.minimizeToPanel();
            }
            stopAllPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens a news item's blog in place of the current screen; items without a blog or blog id
     * open nothing.
     */
    public void openNewsManualFragment(News news, String videoSection) {
        stopAllPlayers();
        if (news.getNewsBlog() == null) return;

        if (news.getNewsBlog().getId() != null) {
            Fragment fragment = BlogFragment.create(news.getNewsBlog().getId(), videoSection);
            replaceFragment(fragment, "manual_fragment");
        }
    }

    @Override
    public void onDrawerHomeClick(boolean isDrawerHomeClick) {
        if (homeFragment != null) {
            homeFragment.onDrawerHomeClick(isDrawerHomeClick);
        }
    }

    /**
     * When is_update_required is set, compares app_version_code with the installed version and
     * shows the update prompt if the remote one is newer. A new remote version resets the
     * update-screen count, so the display limit applies per version. Example: stored latest 40,
     * remote 41 and installed 40 store 41, reset the count to 0 and show the prompt.
     */
    public void checkForceUpdate() {

        try {
            FirebaseRemoteConfig firebaseConfig = FirebaseRemoteConfig.getInstance();
            if (firebaseConfig != null) {
                boolean isUpdateRequired = firebaseConfig.getBoolean("is_update_required");
                if (isUpdateRequired) {
                    long versionCode = firebaseConfig.getLong("app_version_code");
                    long currentVersionCode = AppHelper.getVersionCode(this);
                    String message = firebaseConfig.getString("update_message");
                    String appUrl = firebaseConfig.getString("app_url");
                    String alertTitle = firebaseConfig.getString("update_title");
                    boolean isForceUpdate = firebaseConfig.getBoolean("is_force_update");
                    AppPreferences prefs = AppPreferences.getInstance(DraroTorApplication.getInstance());
                    if (prefs.getLatestVersionAvailable() != versionCode) {
                        prefs.setLatestVersionAvailable(versionCode);
                        prefs.setUpdateScreenCount(0);
                    }
                    if (versionCode > currentVersionCode && !isFinishing() && !isDestroyed()) {
                        showUpdateDialog(appUrl, message, alertTitle, isForceUpdate);
                    }
                }
            }

        } catch (Exception ex) {
            AppLogger.logErrorTagged("check", ex.getMessage());
        }
    }


    public void openTopNewsManualFragment(TopNews news, String videoSection) {
        stopAllPlayers();
        if (news.getNewsBlog() == null) return;

        if (news.getNewsBlog().getId() != null) {
            Fragment fragment = BlogFragment.create(news.getNewsBlog().getId(), videoSection);
            replaceFragment(fragment, "manual_fragment");
        }
    }

    /**
     * Rebuilds the drawer with the user stored in AppPreferences; a failing transaction is logged.
     */
    public void loadDrawer() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.remove(drawerFragment);
            transaction.commit();
            drawerFragment = new NavDrawerFragment();
            drawerFragment.setLoginUser(AppPreferences.getInstance(this).getSocialLoginUser());
            FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
            trans.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
            trans.commit();
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity: Exception in loadDrawer", e.getMessage());
        }
    }

    /**
     * A missing title falls back to the blogs string; a null id opens nothing.
     */
    public void openManualFragment(String menuId, String menuTitle) {
        stopAllPlayers();
        if (menuId != null) {
            if (menuTitle == null) menuTitle = getString(R.string.blogs);
            Fragment fragment = BlogFragment.create(menuId, menuTitle);
            showFragment(fragment, "manual_fragment");
        }
    }

    @Override
    public void hideHomeContainer(boolean isHideContainer) {
        try {
            if (homeFragment != null) {
                homeFragment.setContainerHidden(isHideContainer);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets navigation to a fresh home: every activity back-stack entry and every home child
     * entry is popped, then a new HomeFragment tagged Home is added to drawer_container. Each
     * stage has its own try, so a failure in one still lets the next run.
     */
    public void loadHomeFragment() {
        stopAllPlayers();
        try {
            while (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                getSupportFragmentManager().popBackStackImmediate();
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("loadHomeFragment", e.getMessage());
        }

        try {
            if (homeFragment != null) {
                while (homeFragment.getChildFragmentManager().getBackStackEntryCount() > 0) {
                    homeFragment.getChildFragmentManager().popBackStackImmediate();
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("popBackStackImmediate", e.getMessage());
        }

        try {
            // createDrawerFragment copies the current drawer selection and programme subsection,
            // so those fields must be set before this call.
            homeFragment = createDrawerFragment();
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.drawer_container, homeFragment, "Home");
            transaction.commit();
        } catch (Exception e) {
            AppLogger.logErrorTagged("createHomeFragment", e.getMessage());
        }
    }

    /**
     * Same checks as showHomeCallOut, but the call-out is hidden once a panel has been created.
     */
    public void showHomeCallOutIfAllowed() {
        if (isCallOutEnabled) {

            try {
                if (AppHelper.isTabletScreen(this)) {
                    if (slidingPane.isOpen()) {
                        return;
                    }
                } else if (isDrawerDragging || drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    return;
                }

                if (homeFragment != null && homeFragment.isFirstTab()) {
                    AppLogger.logDebug("BP::showHomeCallOut::getSupportFragmentManager().getBackStackEntryCount()::" + getSupportFragmentManager().getBackStackEntryCount());
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        if (!AppPreferences.getInstance(this).isCoachMarkShown()) {
                            if (draggablePanel == null) {
                                callOutLayout.setVisibility(View.VISIBLE);
                                AppHelper.applyStatusBarColor(this, R.color.callout_status_bar);
                            } else {
                                callOutLayout.setVisibility(View.GONE);
                            }
                        } else {
                            callOutLayout.setVisibility(View.GONE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a panel for a video fetched by id when the response has status 1 and at least one
     * item; only the first item is used. The top player is built from its fields and the bottom
     * list from the item itself. Otherwise a no-video toast is shown. PlaybackState is not updated
     * here.
     */
    @Override
    public void onVideoDetailLoaded(VideoDetailResponse data) {
        loadingBar.setVisibility(View.GONE);
        try {
            if (isDraggablePanelActive) {
                hideDraggablePanel();
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity topNewsVideoDetails", e.getMessage());
        }
        if (data.getStatusCode() == 1 && data.getData() != null && !data.getData().isEmpty()) {
            isDraggablePanelActive = true;
            draggablePanel = findViewById(R.id.sliding_layout);
            if (draggablePanel != null) {
                if (!AppHelper.isTabletScreen(this)) {
                    int topHeight = CommonUtils.getVideoPlayerHeight(this);
                    // A height of 0 leaves the panel's default top height.
                    if (topHeight != 0) {
                        draggablePanel.setTopViewHeight(topHeight);
                    }
                }
                draggablePanel.setFragmentManager(getSupportFragmentManager());
                draggablePanel.setTopFragment(createVideoDetailFragment(data.getData().get(0).getVUrl(), data.getData().get(0).getVideoTitle(), data.getData().get(0).getVideoShortDesc(), data.getData().get(0).getVLargeImage(), data.getData().get(0).getVIsDefaultPlayer(), data.getData().get(0).getVRatio(), false));
                draggablePanel.setBottomFragment(createVideoPlayerFragment(null, data.getData().get(0)));
                setupDraggableListener();
                draggablePanel.setClickToMinimizeEnabled(true);
                draggablePanel.setClickToMaximizeEnabled(true);
                draggablePanel.initializeView();
                if (draggablePanel != null) {

                    if (!AppHelper.isTabletScreen(this)) {
                        draggablePanel.setTopFragmentResize(true);
                    }
                    draggablePanel.setVisibility(View.VISIBLE);
                    draggablePanel.maximize();
                }
            }
        } else {
            DialogUtils.showIntToast(this, R.string.no_video_found);
        }
    }

    /**
     * A drawer tap records the selection, closes the drawer and rebuilds home, which reads the
     * selection from its arguments.
     */
    @Override
    public void onDrawerItemClicked(String id, String type, String itemTitle) {

        drawerItemType = type;
        drawerItemTitle = itemTitle;
        drawerItemId = id;
        toggleDrawer(false);
        loadHomeFragment();
    }

    /**
     * Opens a top-news video in the panel; the category name is taken only when the item has
     * videos and a category. videoSection is passed as from and pos as the list's start page.
     */
    public void openTopNewsVideo(TopNews topNews, String videoSection, int pos) {
        stopAllPlayers();
        if (isDraggablePanelActive) {
            hideDraggablePanel();
        }
        isDraggablePanelActive = true;
        draggablePanel = findViewById(R.id.sliding_layout);
        setDraggableTopHeight();
        String subcategoryTitle = "";
        if (topNews != null) {
            if ((topNews.getNVideo() == null || topNews.getNVideo().isEmpty()) || topNews.getNPcategoryName() == null) {

            } else {
                subcategoryTitle = topNews.getNPcategoryName();
            }
        }
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildTopFragment(null, null, topNews, videoSection, subcategoryTitle));
        draggablePanel.setBottomFragment(buildBottomFragment(null, null, null, null, videoSection, pos, topNews, subcategoryTitle));
        setupDraggableListener();
        draggablePanel.initializeView();
        if (!AppHelper.isTabletScreen(this)) {
            draggablePanel.setTopFragmentResize(true);
        }
        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();
    }

    /**
     * menuTitle is matched against the entry type. With no main category id nothing opens. A
     * section missing from the menu opens a HamburgerFragment; otherwise the subcategory is
     * matched by content id, or -1 without one, and home scrolls after 800 ms with selectedMenuId
     * set to 0.
     */
    public void openMenuItemShare(ShareData data, String menuTitle) {

        List<HorizontalMenuList> horizontalMenuLists = AppPreferences.getInstance(getApplicationContext()).getHorizontalMenu().getHorizontalMenuList();
        String menuId = data.getItemID();
        String subCategoryId = data.getMainCategoryId();
        selectedMenuId = "0";

        if (!TextUtils.isEmpty(subCategoryId)) {
            int position = -1;
            for (int index = 0; index < horizontalMenuLists.size(); index++) {
                if (horizontalMenuLists.get(index).getId().equalsIgnoreCase(subCategoryId)
                        && horizontalMenuLists.get(index).getType().equalsIgnoreCase(menuTitle)) {
                    position = index;
                    break;
                }
            }

            if (position == -1) {
                menuTitle = menuTitle.toLowerCase();
                HamburgerFragment defaultFragment = new HamburgerFragment();
                defaultFragment.setMenuType(menuTitle);
                defaultFragment.setMenuTitle(data.getItemTitle());
                defaultFragment.setMenuId(subCategoryId);
                defaultFragment.setContentUrl(data.getContentUrl());
                replaceFragment(defaultFragment, "default_fragment");
                return;
            }

            final int index = position;
            final int pos = TextUtils.isEmpty(menuId) ? -1 : findSubcategoryIndex(horizontalMenuLists, subCategoryId, menuId, menuTitle);

            new Handler().postDelayed(() -> {
                if (homeFragment != null) {
                    if (homeFragment.isLiveTvShowing()) {
                        homeFragment.closeLiveTv();
                    } else if (isDraggablePanelActive && draggablePanel != null && draggablePanel.isMaximized()) {
                        draggablePanel.minimize();
                        if (homeVideoFragment != null) {
                            homeVideoFragment.pauseVideo();
                        }
                    }
                    homeFragment.scrollToCategory(index, pos, selectedMenuId, true);
                }
            }, 800);
        }
    }

    /**
     * Same lookup as openHorizontalMenuItem, with the type fixed to "newslist" and the subcategory
     * matched by content id. The fallback HamburgerFragment gets the content id as its section id.
     */
    public void openNewsListShare(ShareData data, boolean fromShare) {
        List<HorizontalMenuList> horizontalMenuLists = AppPreferences.getInstance(getApplicationContext()).getHorizontalMenu().getHorizontalMenuList();
        selectedMenuIndex = -1;

        String menuId = data.getItemID();
        selectedMenuId = data.getMainCategoryId();
        String subCategoryId = data.getMainCategoryId();
        selectedSubcategoryIndex = 0;

        if (TextUtils.isEmpty(menuId)) {
            menuId = "0";
        }
        if (TextUtils.isEmpty(selectedMenuId)) {
            selectedMenuId = "0";
        }
        if (TextUtils.isEmpty(subCategoryId)) {
            subCategoryId = "0";
        }
        if (!subCategoryId.equals("0") && !subCategoryId.equals(menuId)) {

            for (int index = 0; index < horizontalMenuLists.size(); index++) {
                if (horizontalMenuLists.get(index).getId().equalsIgnoreCase(subCategoryId)) {
                    selectedMenuIndex = index;
                    break;
                }
            }
            // The content id is matched against the subcategory sIds of the newslist entry, giving
            // -1 when none match.
            selectedSubcategoryIndex = findSubcategoryIndex(horizontalMenuLists, subCategoryId, menuId, "newslist");
        } else {
            for (int index = 0; index < horizontalMenuLists.size(); index++) {
                if (horizontalMenuLists.get(index).getId().equalsIgnoreCase(menuId)) {
                    selectedMenuIndex = index;
                    break;
                }
            }
        }
        if (selectedMenuIndex == -1) {
            HamburgerFragment defaultFragment = new HamburgerFragment();
            defaultFragment.setMenuType("newslist");
            defaultFragment.setMenuTitle(data.getItemTitle());
            defaultFragment.setMenuId(menuId);
            defaultFragment.setContentUrl(data.getContentUrl());
            replaceFragment(defaultFragment, "default_fragment");

        } else {
            int closeDelay = 800;
            if (fromShare) {
                closeDelay = 50;
            }
            new Handler().postDelayed(() -> {
                if (homeFragment != null) {
                    if (homeFragment.isLiveTvShowing()) {
                        homeFragment.closeLiveTv();
                    } else if (isDraggablePanelActive && draggablePanel != null && draggablePanel.isMaximized()) {
                        draggablePanel.minimize();
                        if (homeVideoFragment != null) {
                            homeVideoFragment.pauseVideo();
                        }
                    }
                    homeFragment.scrollToCategory(selectedMenuIndex, selectedSubcategoryIndex, selectedMenuId, fromShare);
                }
            }, closeDelay);
        }
    }

    /**
     * Opens live TV in the home fragment, recovering the fragment by its Home tag if the field is
     * null; no data or an empty id opens the default channel.
     */
    public void openLiveTvFromShare(ShareData data) {
        if (homeFragment == null) homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("Home");
        if (data != null) {
            if (TextUtils.isEmpty(data.getItemID())) {
                if (homeFragment != null) {
                    homeFragment.openLiveTvChannel(null);
                }
            } else {
                if (homeFragment != null) {
                    homeFragment.openLiveTvChannel(data.getItemID());
                }
            }
        } else {
            if (homeFragment != null) {
                homeFragment.openLiveTvChannel(null);
            }
        }
    }

    /**
     * While the widget's offline alert is showing, the panel is hidden entirely; otherwise its top
     * fragment gets a bottom margin of 10.
     */
    public void updateWidgetPosition() {
        View alertLayout = findViewById(R.id.alert_layout);
        if (draggablePanel != null) {
            if (alertLayout.getVisibility() == View.VISIBLE) {
                draggablePanel.setVisibility(View.GONE);
            } else {
                draggablePanel.setTopFragmentMarginBottom(10);
            }
        }
    }

    /**
     * A share-driven open first runs one back press and closes the drawer or pane, so live TV does
     * not open under other screens.
     */
    public void openLiveTvWithBack(ShareData data, boolean fromShare) {
        if (fromShare) {
            onBackPressed();
            if (AppHelper.isTabletScreen(this)) {
                if (slidingPane != null) {
                    if (slidingPane.isOpen()) {
                        slidingPane.closePane();
                    }
                }
            } else {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
            }
        }
        openLiveTvFromShare(data);
    }


    /**
     * Starts login with request code 11 unless the build is lite or login is restricted; a given
     * target is stored for checkLoginState to act on after the user is read.
     */
    public void openLoginScreen(RedirectHolder.RedirectTarget target) {
        stopAllPlayers();
        if (!CommonUtils.isLiteVersion() && !CommonUtils.isLoginRestricted()) {
            if (target != null) {
                RedirectHolder.redirectTarget = target;
            }
            final Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, 11);
        }
    }

    // Enters Picture-in-Picture mode for the current video and configures the PiP controls.
    // When `showDraggablePanel` is true the draggable panel is maximized before entering PiP.
    void enterPipMode(boolean showDraggablePanel) {
        // PiP is used only on phones running Android O or later; in every other case the activity
        // finishes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            resetCubeWidget();
            pipParamsBuilder = new PictureInPictureParams.Builder();
            try {
                if (draggablePanel != null) {


                    isInPipMode = true;
                    draggableMinimized = false;
                    pendingDraggableRestore = false;
                    if (showDraggablePanel) {
                        draggablePanel.maximize();
                    }
                    isDraggablePanelActive = true;
                    Intent pipIntent = new Intent(this, VideoPlayerService.class);
                    if (homeVideoFragment != null) {
                        Icon icon;
                        RemoteAction remoteAction;
                        PendingIntent pendingIntent;
                        // The button shows the opposite of the current state: a playing video gets
                        // a pause button that sends pause_pip, a stopped one a play button that
                        // sends play_pip.
                        if (homeVideoFragment.isPlaying) {
                            wasPipPaused = true;
                            pipIntent.putExtra("pip_status", "pause_pip");
                            pendingIntent = PendingIntent.getService(DraroTorApplication.getInstance(), 1, pipIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            icon = Icon.createWithResource(this, R.drawable.ic_pip_pause);
                        } else {
                            wasPipPaused = false;
                            pipIntent.putExtra("pip_status", "play_pip");
                            pendingIntent = PendingIntent.getService(DraroTorApplication.getInstance(), 1, pipIntent, PendingIntent.FLAG_CANCEL_CURRENT);
                            icon = Icon.createWithResource(this, R.drawable.ic_pip_play);
                        }
                        ArrayList<RemoteAction> remoteActionArrayList = new ArrayList<>();
                        remoteAction = new RemoteAction(icon, "action", "video action", pendingIntent);
                        remoteActionArrayList.add(remoteAction);
                        Rational ratio;
                        // Portrait video uses 350:500 (0.7) and landscape 500:300 (about 1.67),
                        // both inside the range Android accepts for PiP.
                        if(homeVideoFragment.isPortraitVideo()){
                            ratio = new Rational(350, 500);
                        }else {
                            ratio = new Rational(500, 300);
                        }
                        pipParamsBuilder.setAspectRatio(ratio).build();
                        pipParamsBuilder.setActions(remoteActionArrayList);
                        enterPictureInPictureMode(pipParamsBuilder.build());

                        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "video_pip_on", null);

                        final Handler handler = new Handler();
                        if (showDraggablePanel) {
                            // When the panel had to be maximized, it is collapsed to its PiP
                            // layout 500 ms later.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    draggablePanel.collapseToPip();
                                }
                            }, 500);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            finish();
        }
    }

    /**
     * Handles results from login (11), article (12) and anchor detail (14). An anchor result whose
     * type is program or comment reopens that content after 1 s, if the activity still exists.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 11 && resultCode == RESULT_OK) {
                setLoginUser((SocialLoginUser) getIntent().getSerializableExtra("user"));
            } else if (requestCode == 14 && resultCode == RESULT_OK) {
                String type = data.getStringExtra("type");
                new Handler().postDelayed(() -> {
                    if (!isDestroyed()) {
                        if (type.equalsIgnoreCase("program")) {
                            try {
                                ProgramList programList = data.getParcelableExtra("ProgramList");
                                ProgramPhotoListDetails programDetails = data.getParcelableExtra("ProgramPhotoListDetails");
                                String from = data.getStringExtra("from");
                                int currentPage = data.getIntExtra("currentPage", 0);
                                openProgramPanel(programList, programDetails, from, currentPage);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (type.equalsIgnoreCase("comment")) {
                            try {
                                String articleID = data.getStringExtra("articleID");
                                String contentURL = data.getStringExtra("contentURL");
                                openComments(articleID, contentURL, contentURL, "story");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, 1000);
            }

            // The posted stop runs after this method returns, so skipHomeFragmentReset is already
            // set and a maximized top video is not paused that once.
            if (requestCode == 12 || requestCode == 14) {
                new Handler().post(() -> {
                    CommonUtils.hideKeyboard(HomeActivity.this);
                    stopAllPlayers();
                });
                isAnchorDetailOpen = false;
                skipHomeFragmentReset = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Back goes to the first match: stacked comments, fullscreen video, pending fullscreen, a
     * showing live TV fragment, the magazine listener, a maximized panel, then handleBackPress.
     * Any exception finishes the activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (isFragmentStacked) {
                getSupportFragmentManager().popBackStackImmediate();
                isFragmentStacked = false;
                if (!wasVideoPaused && homeVideoFragment != null) {
                    homeVideoFragment.resumeVideo();
                }
            } else if (isVideoFullscreen) {
                homeFragment.exitFullscreen();
            } else if (isFullscreenPending) {
                EventBus.getDefault().post(new PlayerEvent("fullscreen"));
            } else if (fragmentContainer != null && fragmentContainer.isShown() && liveTvFragment != null) {
                liveTvFragment.onBackPressed();
                liveTvFragment = null;
            } else if (magazineListener != null) {
                magazineListener.onBackPressed();
            } else if (isDraggablePanelActive && draggablePanel != null && draggablePanel.isMaximized()) {
                // A maximized panel is minimized instead of leaving, with orientation and system
                // UI reset.
                CommonUtils.resetOrientation(this);
                if (homeVideoFragment != null) {
                    homeVideoFragment.minimizeToPanel();
                }
                CommonUtils.hideSystemUi(this);
            } else if (isDraggablePanelActive && draggablePanel != null && draggablePanel.isMinimized()) {
                handleBackPress();
            } else {
                handleBackPress();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Click handler for the header, call-out and widget views wired in bindViews and
     * showInformationWidget.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.callout_layout:
                // Dismissing the call-out stores the coach mark as shown, so the call-out is not
                // offered again.
                AppPreferences.getInstance(this).setCoachMark(true);
                callOutLayout.setVisibility(View.GONE);
                AppHelper.applyStatusBarColor(this, R.color.home_status_bar);
                break;
            case R.id.live_tv_layout:
                Animation showAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.show);
                playIconView.startAnimation(showAnimation);
                // Besides animating the play icon, a tap retries the widget when a network is
                // available.
                if (NetworkUtils.isNetworkAvailable()) {
                    findViewById(R.id.alert_layout).setVisibility(View.GONE);
                    widgetContainer.setVisibility(View.GONE);
                    showInformationWidget();
                }
                break;
            case R.id.menu_icon:

                if (homeFragment != null) {
                    homeFragment.closePopups();
                }
                toggleDrawer(false);
                AnalyticsTracker.logEvent(this, "menu_icon_tap", null);
                break;
            case R.id.live_tv:
                stopAllPlayers();
                if (homeFragment != null) {
                    homeFragment.closePopups();
                }
                openLiveTvFromShare(null);
                AnalyticsTracker.logEvent(this, "LiveTV_Home_top", null);
                break;
            case R.id.search_icon:
                if (homeFragment != null) {
                    homeFragment.closePopups();
                }
                if (homeFragment != null && homeFragment.topNewsPresenter != null) {
                    homeFragment.topNewsPresenter.pauseMedia();
                }
                CommonUtils.hideKeyboard(HomeActivity.this);
                stopAllPlayers();
                SearchFragment fragment = new SearchFragment();
                showFragment(fragment, "search_fragment");
                AnalyticsTracker.logEvent(this, "Search", null);
                break;
            case R.id.close:
                AnalyticsTracker.logEvent(this, "Information_Widget_Disabled", null);
                widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
                if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                    DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
                }
                widgetContainer.setVisibility(View.GONE);
                isWidgetDisabled = true;

                break;
            case R.id.widget_button:
                // Drawable states are compared to decide the direction: the open icon means the
                // widget is closed, so the tap opens it; any other icon closes and disables it.
                if (widgetToggleButton.getDrawable().getConstantState() == Objects.requireNonNull(ContextCompat.getDrawable(this, R.drawable.ic_widget_open)).getConstantState()) {
                    AnalyticsTracker.logEvent(this, "Information_Widget_Enabled", null);
                    showInformationWidget();
                } else {
                    AnalyticsTracker.logEvent(this, "Information_Widget_Disabled", null);
                    widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
                    if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                        DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
                    }
                    widgetContainer.setVisibility(View.GONE);
                    isWidgetDisabled = true;
                }
                break;
            default:
                break;
        }
    }

    /**
     * On tablets a configuration change closes an open sliding pane.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (AppHelper.isTabletScreen(this)) {
            if (slidingPane != null) {
                if (slidingPane.isOpen()) {
                    slidingPane.closePane();
                }
            }
        }
    }

    /**
     * Startup order: cached data is reset before the config is activated so stored menus are
     * rebuilt, views are bound before the drawer is built, and the login user is read afterwards
     * so checkLoginState rebuilds the drawer with that user. Share data is handled after home
     * exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        resetCachedConfig();
        fetchRemoteConfig();
        startComscore();
        isActivityVisible = true;

        bindViews();
        applyScreenOrientation();
        setupDrawerLayout(savedInstanceState);
        loadLoginUser();
        checkLoginState();
        AppPreferences.getInstance(this).setFirstLaunch(true);
        handleShareData(false);
        handleArticleDetailExtra();

        // Receivers and filters are created here and registered in onStart.
        connectivityReceiver = new ConnectivityReceiver();
        connectivityFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        itemsModifiedFilter = new IntentFilter("com.drarotor.itemsmodified");

        new ItemsChangeReceiver();

        itemsModifiedReceiver = new ItemsModifiedReceiver();
        sendScreenView();
        CommonUtils.initSessionData();
        CommonUtils.initAdConfig();
        CommonUtils.initPushConfig();
        checkBlockedLiveTv();
    }

    /**
     * Clears the keep-screen-on flag, stops playback and removes the panel fragments; exceptions
     * are printed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActivityVisible = false;
        isAppDestroyed = true;
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            stopAllPlayers();
            resetDraggablePanel();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Moves or disables the widget by drag; the widget is hidden while dragging. A drop on a cube
     * target disables it with a toast, and a drop on the widget area moves it so its centre lands
     * at the drop point.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_LOCATION:
                widgetContainer.setVisibility(View.INVISIBLE);
                touchX = event.getX();
                touchY = event.getY();
                return true;
            case DragEvent.ACTION_DROP:
                if (v.getId() != R.id.widget_container && v.getId() != R.id.webView_layout) {
                    try {
                        isWidgetDisabled = true;
                        widgetContainer.setVisibility(View.GONE);
                        Toast.makeText(this, getString(R.string.widget_disabled), Toast.LENGTH_SHORT).show();
                        widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
                        if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                            DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    widgetContainer.setVisibility(View.VISIBLE);
                    View draggedView = (View) event.getLocalState();
                    if (draggedView != null) {
                        touchX = event.getX();
                        touchY = event.getY();
                        // Example: a drop at x 300 with a 200-wide view puts the left edge at 300
                        // - 100 + 2 = 202.
                        touchX = (touchX - draggedView.getWidth() / 2) + 2;
                        touchY = touchY - draggedView.getHeight() / 2 + 2;
                        widgetContainer.setX(touchX);
                        widgetContainer.setY(touchY);
                    }

                }
                return true;
            case DragEvent.ACTION_DRAG_ENDED:
                if (widgetContainer.getVisibility() == View.INVISIBLE) {
                    if (v.getId() == R.id.widget_container && v.getId() == R.id.webView_layout) {
                        widgetContainer.setVisibility(View.VISIBLE);
                        View draggedView = (View) event.getLocalState();
                        touchX = (touchX - draggedView.getWidth() / 2) + 2;
                        touchY = touchY - draggedView.getHeight() / 2 + 2;
                        widgetContainer.setX(touchX);
                        widgetContainer.setY(touchY);
                    } else {
                        isWidgetDisabled = true;
                        widgetContainer.setVisibility(View.GONE);
                        Toast.makeText(this, getString(R.string.widget_disabled), Toast.LENGTH_SHORT).show();
                        widgetToggleButton.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_widget_open));
                        if (DraroTorApplication.getInstance().getAppTheme() == 2) {
                            DrawableCompat.setTint(widgetToggleButton.getDrawable(), ContextCompat.getColor(this, R.color.widget_toggle_closed));
                        }
                    }
                }
                return true;
            case DragEvent.ACTION_DRAG_ENTERED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                widgetContainer.setVisibility(View.INVISIBLE);
                return true;
            default:
                return false;
        }
    }

    /**
     * The back key goes to onBackPressed and is consumed.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Ad requests from other screens: LOAD_INTERSTITIAL loads the video ad, SHOW_INTERSTITIAL
     * shows it, and any other message requests the immediate ad; all three are ignored in PiP.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(InterstitialShowEvent event) {
        if (event.message.equals(AppConstants.LOAD_INTERSTITIAL)) {
            if (!isInPipMode) {
                loadSecondInterstitial();
            }
        } else if (event.message.equals(AppConstants.SHOW_INTERSTITIAL)) {
            if (!isInPipMode) {
                showSecondInterstitial();
            }
        } else {
            if (!isInPipMode) {
                requestInterstitialAd();
            }
        }
    }

    /**
     * setIntent makes later getIntent calls see the new intent. A loginUser extra rebuilds drawer
     * and home if a drawer exists; a shareBundle or push intent activates remote config again and
     * opens the content with forceHome true. A push that resolves to the share deep link is not
     * opened here.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (intent.getSerializableExtra("loginUser") != null) {
            loginUser = (SocialLoginUser) intent.getSerializableExtra("loginUser");
            if (drawerFragment != null) {
                drawerFragment = new NavDrawerFragment();
                drawerFragment.setLoginUser(loginUser);
                FragmentTransaction trans = getSupportFragmentManager().beginTransaction();
                trans.replace(R.id.drawer_fragment_container, drawerFragment, "navigation_drawer_fragment");
                trans.commit();
                loadHomeFragment();
            }
        } else if (getIntent().getParcelableExtra("shareBundle") != null) {
            fetchRemoteConfig();
            launchShareScreen((ShareData) getIntent().getParcelableExtra("shareBundle"), true);
        } else if (isPushIntent()) {
            fetchRemoteConfig();
            AppLogger.logErrorTagged("HomeActivity", "onNewIntent, FromNotification");
            String shareLinkFromPush = getIntent().getStringExtra("sharelink");
            getIntent().getIntExtra("notification_id", 1);
            boolean isIncomingNotification = getIntent().hasExtra("PUSH_RECEIVE_EVENT");

            if (shareLinkFromPush == null && isIncomingNotification) {
                String pushNotificationJson = getIntent().getStringExtra("PUSH_RECEIVE_EVENT");
                if (pushNotificationJson != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(pushNotificationJson);
                        // The push payload's l field supplies the link when no sharelink extra
                        // exists.
                        if (jsonObject.has("l")) {
                            shareLinkFromPush = jsonObject.getString("l");
                        }

                    } catch (Exception e) {
                        Log.d("HOME ACTIVITY", e.toString());
                    }
                }
            }
            if (!TextUtils.isEmpty(shareLinkFromPush) && shareLinkFromPush.equalsIgnoreCase(getString(R.string.deeplink_share))) {
                if (!TextUtils.isEmpty(shareLinkFromPush)) {
                    shareLinkFromPush.equalsIgnoreCase(getString(R.string.deeplink_share));
                }
            } else {
                AppLogger.logErrorTagged("HomeActivity", "onNewIntent, checkForShareData without deepLink");
                handleShareData(true);
            }
        }
    }

    /**
     * Pauses top-news media, remembers a minimized panel for onResume, and cancels the exit
     * prompt.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (homeFragment != null) {
            TopNewsPresenter presenter = homeFragment.topNewsPresenter;
            if (presenter != null) {
                presenter.pauseMedia();
            }
        }

        if (draggablePanel != null && draggablePanel.isMinimized()) {
            pendingDraggableRestore = true;
        }
        exitDialogPending = false;
        dismissExitDialog();
    }

    /**
     * Keeps playback in step with PiP. Entering resumes the video if it was playing at entry and
     * pauses it otherwise; leaving restarts it after a replay request or resumes it if it was
     * playing.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        try {
            if (!isVideoFullscreen) {
                // Outside fullscreen video, the fullscreen window flag is cleared.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            CommonUtils.hideSystemUi(this);
            if (homeVideoFragment != null) {
                pendingDraggableRestore = false;
                if (isInPictureInPictureMode) {
                    isInPipMode = true;
                    if (wasPipPaused) {
                        homeVideoFragment.resumePlayback(true);
                    } else {
                        homeVideoFragment.pausePlayback();
                    }
                } else {
                    isInPipMode = false;
                    if (replayPipRequested) {
                        homeVideoFragment.isPlaying = true;
                        homeVideoFragment.play();
                        replayPipRequested = false;
                    } else if (homeVideoFragment.isPlaying) {
                        homeVideoFragment.resumeVideo();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Request code 1 is the location request. A result of -1 is PERMISSION_DENIED, which stores
     * the denial and posts a deny event; a grant reads the last known location. Empty results, as
     * from a cancelled request, change nothing beyond the last-shown time.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppPreferences.getInstance(DraroTorApplication.getInstance()).setPermissionLastShown();
        switch (requestCode) {
            case 1:
                if (grantResults.length > 0 && permissions.length > 0) {
                    if (grantResults[0] == -1) {
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).setLocationPermissionDenied(true);
                        EventBus.getDefault().post(new LocationPermissionEvent("deny"));
                    } else {
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).setLocationPermissionDenied(false);
                        fetchLastLocation();
                    }
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (drawerToggle != null) {
            drawerToggle.syncState();
        }
    }


    /**
     * Restores state on return: system UI hidden unless video is fullscreen, PiP block cleared,
     * home fragment recovered by tag, login checked, and a minimized panel restored.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!isVideoFullscreen) {
            CommonUtils.hideSystemUi(this);
        }
        skipPipOnLeave = false;
        if (homeFragment == null) {
            homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("Home");
        }
        isActivityVisible = true;
        checkLoginState();
        if (pendingDraggableRestore && draggablePanel != null) {
            draggablePanel.minimize();
        }

        if (draggablePanel != null && draggablePanel.isMinimized()) {
            updateWidgetPosition();
        }
        boolean isOnline = NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance());
        // Remote config is fetched on resume only when online and not yet fetched in this process.
        if (isOnline && !SplashActivity.isRemoteConfigFetched) {
            fetchRemoteConfigAsync();
        }
        // An exit ad that opened before the pause is followed by the exit prompt; otherwise the
        // exit ad is reloaded if idle.
        if (exitDialogPending) {
            showAppExitDialog();
        } else {
            loadInterstitialAd();
        }
    }

    /**
     * Registers both system receivers and the local connectivity receiver; only phones subscribe
     * to the event bus.
     */
    @Override
    protected void onStart() {
        super.onStart();
        try {
            isActivityVisible = true;
            registerReceiver(connectivityReceiver, connectivityFilter);
            registerReceiver(itemsModifiedReceiver, itemsModifiedFilter);
            LocalBroadcastManager.getInstance(this).registerReceiver(connectivityChangedReceiver, new IntentFilter("com.drarotor.connectivity_changed"));

            if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("onStart", e.getMessage());
        }
    }

    /**
     * Cancels the exit prompt, marks the activity hidden, and removes the receivers and the
     * event-bus subscription.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            dismissExitDialog();
            isActivityVisible = false;
            unregisterReceiver(connectivityReceiver);
            unregisterReceiver(itemsModifiedReceiver);
            LocalBroadcastManager.getInstance(this).unregisterReceiver(connectivityChangedReceiver);
            exitDialogPending = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Leaving the app moves video into PiP on Android O and later: fullscreen video through the
     * home fragment, otherwise an active panel unless comments are stacked, anchor detail is open
     * or PiP is blocked. A panel that is not maximized is maximized on the way in.
     */
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
        if (isVideoFullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (draggablePanel != null) {
                    draggablePanel.collapse();
                }
                homeFragment.enterPipFromFullscreen();
                wasLeftInFullscreen = true;
            }
        } else if (isDraggablePanelActive) {
            boolean isPipPermitted = !isFragmentStacked && !isAnchorDetailOpen && !skipPipOnLeave && !isPipSuppressed;
            if (draggablePanel != null && isPipPermitted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (draggablePanel.isMaximized()) {
                        enterPipMode(false);
                    } else {
                        enterPipMode(true);
                    }
                }
            }
        }
    }

    public void collapseDraggablePanel() {
        if (draggablePanel != null) {
            draggablePanel.minimize();
        }
    }

    /**
     * Shows or hides the panel and the bottom list view together.
     */
    public void setDraggableState(boolean visible, boolean isDailymotion) {
        if (draggablePanel != null) {
            draggablePanel.setPanelState(visible, isDailymotion);
            if (videoDetailFragment != null) {
                if (videoDetailFragment.getView() != null) {
                    if (visible) {
                        videoDetailFragment.getView().setVisibility(View.VISIBLE);
                    } else {
                        videoDetailFragment.getView().setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Reopens the last recorded content; any source other than PROGRAMME, including none, opens
     * the video panel.
     */
    public void restorePlaybackState() {
        if (PlaybackState.playbackSource == PlaybackState.PlaybackSource.PROGRAMME) {
            openProgramPanel(PlaybackState.programList, PlaybackState.programPhotoDetails, PlaybackState.sectionName, PlaybackState.playbackType);
        } else {
            openVideoPanel(PlaybackState.videoList, PlaybackState.video, PlaybackState.sectionName, PlaybackState.playbackType);
        }
    }

    /**
     * Marks the activity visible so that checkLoginState acts for the new user.
     */
    public void setLoginUser(SocialLoginUser user) {
        loginUser = user;
        isActivityVisible = true;
        checkLoginState();
    }

    /**
     * Opens a programme and its list in the panel and records it in PlaybackState. The subcategory
     * title comes from the list's item at pageNumbers, which must be a valid index when the list
     * has a title.
     */
    public void openProgramPanel(ProgramList programList, ProgramPhotoListDetails programPhotoListDetails, String videoSection, int pageNumbers) {
        stopAllPlayers();
        if (isDraggablePanelActive) {
            hideDraggablePanel();
        }
        String subcategoryTitle = "";

        if (programList != null) {
            if (programList.getData() == null || programList.getData().getTitle() == null) {

            } else {
                subcategoryTitle = programList.getData().getProgram().get(pageNumbers).getPSubcategoryTitle();
            }
        }


        isDraggablePanelActive = true;
        draggablePanel = findViewById(R.id.sliding_layout);
        setDraggableTopHeight();
        draggablePanel.setFragmentManager(getSupportFragmentManager());
        draggablePanel.setTopFragment(buildTopFragment(null, programPhotoListDetails, null, videoSection, subcategoryTitle));
        draggablePanel.setBottomFragment(buildBottomFragment(programList, null, null, programPhotoListDetails, videoSection, pageNumbers, null, subcategoryTitle));
        setupDraggableListener();
        draggablePanel.initializeView();

        if (!AppHelper.isTabletScreen(this)) {
            draggablePanel.setTopFragmentResize(true); // make top height resizable
        }

        draggablePanel.setClickToMinimizeEnabled(true);
        draggablePanel.setClickToMaximizeEnabled(true);
        draggablePanel.setVisibility(View.VISIBLE);
        draggablePanel.maximize();
        storeProgramPlayback(programList, programPhotoListDetails, videoSection, PlaybackState.PlaybackSource.PROGRAMME, pageNumbers);
    }

    @Override
    public void onCountryCheckError(ApiError error) {
        AppLogger.logDebugTagged("HomeActivity", "onCountryCheckApiFailed");
        isCountryAllowed = false;
    }

    /**
     * updateLayout must have been looked up by showUpdateDialog before this runs. A forced update
     * hides Later, and Update then leaves the banner showing.
     */
    public void showUpdateBanner(boolean forceUpdate, String url, String message) {
        updateLayout.setVisibility(View.VISIBLE);
        updateBannerCount = updateBannerCount + 1;
        CustomFontButton laterBtn = findViewById(R.id.btn_update_later);
        CustomFontButton updateBtn = findViewById(R.id.btn_update);
        CustomFontTextView updateMessage = findViewById(R.id.update_message);

        if (laterBtn != null) {
            laterBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateLayout.setVisibility(View.GONE);
                    AnalyticsTracker.logEvent(HomeActivity.this, "update_later_home", null);
                }
            });
            if (forceUpdate) {
                laterBtn.setVisibility(View.GONE);
            }
        }

        if (updateMessage != null) {
            updateMessage.setText(message);
        }

        if (updateBtn != null) {
            updateBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrlInBrowser(url);
                    AnalyticsTracker.logEvent(HomeActivity.this, "update_app_home", null);
                    if (!forceUpdate) {
                        updateLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    /**
     * Plays a downloaded item from its local file in the panel. The file path becomes a file URI
     * used as both stream and download URL, and the top player gets loadInterstitial true.
     */
    public void openSavedContent(SavedContent content) {

        stopAllPlayers();
        try {
            if (isDraggablePanelActive) {
                hideDraggablePanel();
            }
        } catch (Exception e) {

        }

        String videoUrl = Uri.fromFile(new File(content.getFilePath())).toString();
        String videoTitle = content.getShortDesc();
        String videoSection = content.getTitle();
        String videoThumb = content.getSmallImage();
        String aspectRatio = content.getVideoRatio();
        content.getShareLink();
        content.getId();

        Video video = new Video();
        video.setVSharedUrl(content.getShareLink());
        video.setVUrl(videoUrl);
        video.setVDownloadUrl(videoUrl);
        video.setVideoTitle(content.getTitle());
        video.setVIsDefaultPlayer("0");
        video.setVideoId(content.getId());
        video.setVideoShortDesc(content.getShortDesc());
        video.setVLargeImage(content.getLargeImage());
        video.setVRatio(aspectRatio);

        isDraggablePanelActive = true;
        draggablePanel = findViewById(R.id.sliding_layout);
        if (draggablePanel != null) {
            if (!AppHelper.isTabletScreen(this)) {
                int topHeight = CommonUtils.getVideoPlayerHeight(this);
                if (topHeight != 0) {
                    draggablePanel.setTopViewHeight(topHeight);
                }
            }
            draggablePanel.setFragmentManager(getSupportFragmentManager());
            // The saved title becomes the player title and the short description its summary.
            draggablePanel.setTopFragment(createVideoDetailFragment(videoUrl, videoSection, videoTitle, videoThumb, "0", aspectRatio, true));
            draggablePanel.setBottomFragment(createVideoPlayerFragment(null, video));
            setupDraggableListener();
            draggablePanel.setClickToMinimizeEnabled(true);
            draggablePanel.setClickToMaximizeEnabled(true);
            draggablePanel.initializeView();
            if (draggablePanel != null) {

                if (!AppHelper.isTabletScreen(this)) {
                    draggablePanel.setTopFragmentResize(true);
                }
                draggablePanel.setVisibility(View.VISIBLE);
                draggablePanel.maximize();
            }
        }
    }


    /**
     * Rebuilds home so the new subsection reaches the next HomeFragment's arguments.
     */
    public void setSelectedProgramSection(String section) {
        programSubsection = section;
        loadHomeFragment();
    }

    /**
     * Stores the trimmed country code and marks the country as allowed.
     */
    @Override
    public void onCountryCheck(CountryCheck data) {
        AppLogger.logDebugTagged("HomeActivity", "onCountryCheckApiSuccess");
        AppPreferences.getInstance(DraroTorApplication.getInstance()).setCountryCode(data.getCountryCode().trim());
        isCountryAllowed = true;
    }


    /**
     * Weather results are ignored here.
     */
    @Override
    public void onWeatherLoaded(WeatherResponse data) {

    }

    /**
     * Top-news results are ignored here.
     */
    @Override
    public void onTopNewsLoaded(TopNewsApiResponse topNews) {

    }

    /**
     * Top-news errors are ignored here.
     */
    @Override
    public void onTopNewsError(ApiError error) {

    }

    // What the hosted top-news feed asks of its host: each opens through the previous home's own screens.
    @Override
    public void onNewsClick(com.drarotor.ui.quanorel.api.model.News news) {
        ShareData shareData = new ShareData();
        shareData.setItemID(news.getNId());
        shareData.setItemTitle(news.getNTitle());
        // A blog flag of "1" sets type blog, which buildShareLink then maps to photostory.
        shareData.setItemType("1".equals(news.getNIsBlog()) ? "blog" : "story");
        openArticle(shareData);
    }

    @Override
    public void onNewsBookmark(com.drarotor.ui.quanorel.api.model.News news) {
        // Bookmarking shares the item's link as text through AppHelper.
        AppHelper.shareText(news.getNShareLink(), this);
    }

    @Override
    public void onTopNewsPageChanged(TopNews topNews, String tag, int currentPage) {
    }

    @Override
    public void openNewsDetail(News news, String title) {
        ShareData shareData = new ShareData();
        shareData.setItemID(news.getNewsId());
        shareData.setItemTitle(news.getNewsTitle());
        shareData.setItemType("story");
        openArticle(shareData);
    }

    @Override
    public void playVideo(com.drarotor.ui.quanorel.api.model.NVideo nVideo) {
        // The video is fetched by id; onVideoDetailLoaded then opens the panel.
        TopNewsLoader.loadVideoDetail(nVideo.getNvId(), this);
    }

    @Override
    public void onShowMore() {
    }

    /**
     * Opens a category as a news-list share without a content id. Example: category 9 looks up
     * menu 9 and the subcategory with sId 0, since the missing content id becomes 0, then scrolls
     * after 800 ms.
     */
    @Override
    public void openCategory(String categoryId, String type, String heading) {
        ShareData shareData = new ShareData();
        shareData.setMainCategoryId(categoryId);
        shareData.setItemType(type);
        shareData.setMainCategoryTitle(heading);
        openNewsListShare(shareData, false);
    }

    @Override
    public void openNewsList(com.drarotor.ui.quanorel.api.model.News news, String type, int currentPage) {
        openCategory(news.getNPcategoryId(), type, news.getNPcategoryName());
    }

    /**
     * Only the first attached video plays; items without videos do nothing.
     */
    @Override
    public void onVideoClick(com.drarotor.ui.quanorel.api.model.News news) {
        if (news.getNVideo() != null && !news.getNVideo().isEmpty()) {
            playVideo(news.getNVideo().get(0));
        }
    }

    /**
     * Only the URL is used.
     */
    @Override
    public void openExternalUrl(String articleID, String contentURL, String title, String itemType, Object... from) {
        openUrl(contentURL);
    }

    @Override
    public void openUrl(String url) {
        AppHelper.openUrl(this, url);
    }

    @Override
    public void showTopNewsTab(com.drarotor.ui.topnews.PhotoViewFragment fragment, String tag) {
        showFragment(fragment, tag);
    }

    // The previous home takes its cube widget from the remote config (showWidgetIfAvailable), not the feed's.
    @Override
    public void onCubeWidgetData(com.drarotor.ui.quanorel.api.model.CubeWidget cubeWidgetData) {
    }

    // The hosted home fragment reports its tab; the previous home's toolbar stays as it is.
    @Override
    public void onSelectedChanged(boolean isSelected) {
    }

    @Override
    public void onTypeSelected(String type) {
    }

    /**
     * Blog errors go to onTopNewsError, which ignores them.
     */
    @Override
    public void onBlogError(ApiError error) {
        onTopNewsError(error);
    }

    @Override
    public void onBlogLoaded(BlogBase blogBase) {

    }

    public void setLandscapeMode(boolean isLandscape) {

    }

    /**
     * Lite builds pick the video tab directly, others select it by type videolist.
     */
    public void showVideoList() {
        try {

            if (homeFragment != null) {
                if (CommonUtils.isLiteVersion())
                    homeFragment.selectVideoTab();
                else
                    homeFragment.selectTabByType("videolist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shows a single photo built from the share data over the current screen, after collapsing the
     * panel.
     */
    public void openPhotoView(ShareData data) {
        PhotoViewFragment fragment = new PhotoViewFragment();
        Photos photos = new Photos();
        photos.setPTitle(data.getItemTitle());
        photos.setPId(data.getItemID());
        photos.setPLargeImage(data.getImageUrl());
        fragment.setCurrentPhoto(photos);
        fragment.setPhotoList(null, 0, false, false, false, true, false);
        if (draggablePanel != null) {
            draggablePanel.collapse();
        }
        showFragment(fragment, "activity_fragment_photo_view");
    }

    /**
     * Selects the videolist tab after 1 s.
     */
    public void showDelayedVideoList() {
        new Handler().postDelayed(() -> {
            if (homeFragment != null) {
                homeFragment.selectTabByType("videolist");
            }
        }, 1000);
    }

    /**
     * An id opens that anchor's detail screen; without one the anchor list opens.
     */
    public void openAnchorList(ShareData data) {
        if (!TextUtils.isEmpty(data.getItemID())) {
            openAnchorDetail(getString(R.string.anchors), data.getItemID(), null, null, null);
        } else {
            openAnchorsFragment();
        }
    }

    public HomeFragment getHomeFragment() {
        return homeFragment;
    }

    /**
     * Opens a blog over the current screen, using the blogs string for a missing title and
     * collapsing the panel first.
     */
    public void openManualFragmentFromShare(ShareData data) {
        stopAllPlayers();
        if (data.getItemID() != null) {
            if (data.getItemTitle() == null) data.setItemTitle(getString(R.string.blogs));
            if (draggablePanel != null) {
                draggablePanel.collapse();
            }
            showFragment(BlogFragment.create(data.getItemID(), data.getItemTitle()), "manual_fragment");
        }
    }

    /**
     * Same as onVideoDetailLoaded for a programme, except that only the status is checked before
     * the first item is read.
     */
    @Override
    public void onProgramDetailLoaded(ProgramDetailResponse data) {
        loadingBar.setVisibility(View.GONE);
        try {
            if (isDraggablePanelActive) {
                hideDraggablePanel();
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("HomeActivity programDetailApiSuccess", e.getMessage());
        }

        if (data.getStatusCode() == 1) {
            isDraggablePanelActive = true;
            draggablePanel = findViewById(R.id.sliding_layout);
            if (draggablePanel != null) {
                setDraggableTopHeight();
                draggablePanel.setFragmentManager(getSupportFragmentManager());
                draggablePanel.setTopFragment(createVideoDetailFragment(data.getProgram().get(0).getPUrl(), data.getProgram().get(0).getPTitle(), data.getProgram().get(0).getPShortDesc(), data.getProgram().get(0).getPLargeImage(), data.getProgram().get(0).getPIsDefaultPlayer(), data.getProgram().get(0).getPRatio(), false));
                draggablePanel.setBottomFragment(createVideoPlayerFragment(data.getProgram().get(0), null));
                setupDraggableListener();
                draggablePanel.setClickToMinimizeEnabled(true);
                draggablePanel.setClickToMaximizeEnabled(true);
                draggablePanel.initializeView();
                if (draggablePanel != null) {

                    if (!AppHelper.isTabletScreen(this)) {
                        draggablePanel.setTopFragmentResize(true);
                    }
                    draggablePanel.setVisibility(View.VISIBLE);
                    draggablePanel.maximize();
                }
            }
        } else {
            DialogUtils.showIntToast(this, R.string.no_video_found);
        }
    }

    /**
     * Chooses between the home banner and a dialog by the isUpdateScreenOnHome setting. The banner
     * shows when forced or while its show count is below the remote limit, and only unforced shows
     * are counted. Example: count 2 with limit 3 shows it and stores 3; the next call shows
     * nothing unless forced.
     */
    public void showUpdateDialog(String url, String message, String alertTitle, boolean forceUpdate) {
        updateLayout = findViewById(R.id.update_layout);
        boolean showUpdateBanner = AppPreferences.getInstance(DraroTorApplication.getInstance()).isUpdateScreenOnHome();
        if (showUpdateBanner) {
            if (updateLayout != null) {
                int count = AppPreferences.getInstance(DraroTorApplication.getInstance()).getUpdateScreenCount();
                String size = AppPreferences.getInstance(DraroTorApplication.getInstance()).getUpdateCountFromRc();
                int bannerShowCount = Integer.parseInt(size);
                isForceUpdate = forceUpdate;
                if (forceUpdate || count < bannerShowCount) {
                    isUpdateAvailable = true;
                    showUpdateBanner(forceUpdate, url, message);
                    if (!forceUpdate) {
                        count = count + 1;
                        AppPreferences.getInstance(DraroTorApplication.getInstance()).setUpdateScreenCount(count);
                    }
                }
            }
        } else {
            // A forced dialog cannot be cancelled and both buttons finish the activity; unforced,
            // both just dismiss it, Update after opening the URL.
            Dialog alert = new androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle(alertTitle)
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.update), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openUrlInBrowser(url);
                            if (forceUpdate) {
                                finish();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.later), (dialog, which) -> {
                        if (forceUpdate) {
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }).create();
            alert.setCancelable(!forceUpdate);
            alert.show();
        }
    }

    /**
     * Same as openManualFragmentFromShare.
     */
    public void openManualFragmentWithId(ShareData data, boolean fromHome) {
        stopAllPlayers();
        if (data.getItemID() != null) {
            if (data.getItemTitle() == null) data.setItemTitle(getString(R.string.blogs));
            if (draggablePanel != null) {
                draggablePanel.collapse();
            }
            showFragment(BlogFragment.create(data.getItemID(), data.getItemTitle()), "manual_fragment");
        }
    }

    /**
     * Share requests from the bus are ignored while the intent carries its own shareBundle, which
     * is opened through the intent paths.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShareRequest event) {
        if (event != null && event.shareData != null && getIntent().getParcelableExtra("shareBundle") == null) {
            launchShareScreen(event.shareData, true);
        }
    }

    /**
     * Handles PipStatusEvent actions. setPipActions with play_pip falls to its last branch, so
     * after resuming the button becomes pause; a pause request switches it to play.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PipStatusEvent event) {
        if (Build.VERSION.SDK_INT >= 23 && event != null) {
            if (event.action.equalsIgnoreCase("play_pip")) {
                // Resuming needs a network; offline only a toast is shown.
                if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
                    setPipActions("play_pip");
                    homeVideoFragment.resumePlayback(true);
                } else {
                    Toast.makeText(this, R.string.network_connection_error_message, Toast.LENGTH_SHORT).show();
                }
            } else if (event.action.equalsIgnoreCase("replay_pip")) {
                setPipActions("play_pip");
                homeVideoFragment.playVideo();
                replayPipRequested = false;
            } else {
                setPipActions("pause_pip");
                homeVideoFragment.pauseVideo();
                homeVideoFragment.pausePlayback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CubeWidgetEvent event) {
        // A close_cube action hides the widget and resets its toggle.
        if (event != null) {
            String action = event.action;
            if (action != null && action.equalsIgnoreCase("close_cube")) {
                resetCubeWidget();
            }
        }
    }

    /**
     * An enabled status event hides the update banner unless the update is forced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(StatusEvent event) {
        if (event != null && event.enabled && !isForceUpdate) {
            updateLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Gesture handling for the widget WebView: a press starts dragging the widget, and a confirmed
     * single tap opens its link.
     */
    class GestureHandler extends GestureDetector.SimpleOnGestureListener {

        @Override
        public void onShowPress(MotionEvent event) {
            // A plain-text clip is needed to start the drag; the WebView itself is passed as local
            // state, which onDrag reads to size the drop.
            ClipboardManager clipboard = (ClipboardManager) getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("..", "...");
            clipboard.setPrimaryClip(clip);
            View.DragShadowBuilder shadow = new View.DragShadowBuilder(widgetWebView);
            widgetWebView.startDrag(clip, shadow, widgetWebView, 0);

        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (NetworkUtils.isNetworkAvailable(HomeActivity.this)) {
                // Without a short URL, the tap opens the link the page last tried to follow,
                // unless it was the one opened last time; with a short URL, it opens that URL once
                // until resetInterstitialFlag.
                if (cubeWidget.getWidgetDetail().get(0).getShortUrl().isEmpty()) {
                    if (!TextUtils.isEmpty(HomeActivity.this.pendingWebUrl) && (TextUtils.isEmpty(HomeActivity.this.lastWebUrlOpened) || !HomeActivity.this.lastWebUrlOpened.equals(HomeActivity.this.pendingWebUrl))) {
                        ScoreDetailFragment scoreDialogFragment = new ScoreDetailFragment();
                        scoreDialogFragment.setUrl(HomeActivity.this.pendingWebUrl);

                        HomeActivity.this.lastWebUrlOpened = HomeActivity.this.pendingWebUrl;
                        scoreDialogFragment.setTitle(cubeWidget.getWidgetDetail().get(0).getTitle());
                        showFragment(scoreDialogFragment, "scorecard_fragment_dialog");
                        return true;
                    }

                } else if (!isWidgetOpened) {
                    if (draggablePanel != null) {
                        // An expanded, maximized panel is minimized so it does not cover the
                        // widget content.
                        if (draggablePanel.isMaximized() && draggablePanel.isExpanded()) {
                            draggablePanel.minimize(); //minimize if expanded
                        }
                    }
                    stopAllPlayers();
                    AnalyticsTracker.logEvent(HomeActivity.this, "Information_Widget", null);
                    isWidgetOpened = true;
                    ScoreDetailFragment scoreDialogFragment = new ScoreDetailFragment();
                    scoreDialogFragment.setUrl(cubeWidget.getWidgetDetail().get(0).getShortUrl());
                    scoreDialogFragment.setTitle(cubeWidget.getWidgetDetail().get(0).getTitle());
                    showFragment(scoreDialogFragment, "scorecard_fragment_dialog");
                    return true;
                }
            } else {
                DialogUtils.showIntToast(HomeActivity.this, R.string.no_internet_connection);
            }

            return false;
        }
    }


    /**
     * Reacts to item-change broadcasts: an error extra shows an error dialog, menu or config
     * extras rebuild drawer and home, and every intent's extras go to
     * CommonUtils.handleBroadcastExtras.
     */
    private class ItemsChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {


            if (null != intent) {
                try {
                    if (intent.hasExtra("error")) {

                        DialogUtils.showErrorDialog((ApiError) intent.getParcelableExtra("error"), HomeActivity.this); //displays the error message to the user

                    } else if (intent.hasExtra("hamburger") || intent.hasExtra("horizontal_menu") || intent.hasExtra("master_config")) {

                        reloadDrawer(false);
                        loadHomeFragment();


                    } else if (intent.hasExtra("master_config")) {
                        intent.hasExtra("force_update");
                    }
                    CommonUtils.handleBroadcastExtras(intent.getExtras());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Static record of the last panel content, written by openVideoPanel, openProgramPanel and the
     * setters and read by restorePlaybackState after login; being static, it outlives the activity
     * within the process.
     */
    public static class PlaybackState {
        public static VideoList videoList;
        public static Video video;
        public static String sectionName;
        public static int playbackType;
        public static ProgramPhotoListDetails programPhotoDetails;
        public static ProgramList programList;
        public static PlaybackSource playbackSource;

        public enum PlaybackSource {
            PROGRAMME,
            VIDEO
        }

    }

    /**
     * Holds what to open once login completes: openLoginScreen sets the target, and
     * checkLoginState runs it and clears it.
     */
    public static class RedirectHolder {
        static RedirectTarget redirectTarget;

        public enum RedirectTarget {
            ANCHOR_LIST,
            VIDEO_PROGRAMME,
        }

    }
}
