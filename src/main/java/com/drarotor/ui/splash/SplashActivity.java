/*
 * Runs the launch screen: it shows a cached or bundled splash image, turns an incoming deep link,
 * dynamic link or push payload into a ShareData request posted on EventBus, and fetches Firebase
 * Remote Config before moving on. When the fetch succeeds, onRemoteConfigFetched copies many
 * config values into AppPreferences, the ErrorListData table and the ad tables, and may start a
 * new splash image download; when it fails or the device is offline, it goes straight to
 * loadNextScreen. loadNextScreen continues only if the master config and both menus are stored,
 * then opens onboarding or, after a Play services check, the home screen with the share data, push
 * extras and reload flags. The static AppConstants.splashConfigRequested flag allows one fetch per
 * visible session, and nextScreenStarted keeps the several callers of loadNextScreen from starting
 * the next screen twice.
 */
package com.drarotor.ui.splash;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chartbeat.androidsdk.Tracker;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import analytics.AnalyticsTracker;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.RatingPrompt;
import com.drarotor.constants.AppConstants;
import com.drarotor.database.DBProvider;
import com.drarotor.ui.adsconfiuration.AdsConfigParser;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.onboarding.OnBoardingScreenStartActivity;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.PreferenceHelper;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.ContentURLs;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.AppUpdateViews;
import com.drarotor.vo.DarkThemeEnable;
import com.drarotor.vo.ExpiryDate;
import com.drarotor.vo.SplashScreen.SplashImageResponse;
import com.drarotor.vo.configupdate.ConfigUpdateData;
import com.drarotor.vo.configupdate.MenuUpdate;
import com.drarotor.vo.hambuger.HamburgerData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuData;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.servererror.ErrorData;
import com.drarotor.vo.servererror.ErrorListData;
import com.drarotor.vo.share.ShareData;
import com.pushwoosh.Pushwoosh;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class SplashActivity extends AppCompatActivity {

    private final String tag = SplashActivity.class.getSimpleName();

    /**
     * Full-screen splash background, showing either the bundled ic_splash drawable or a cached
     * downloaded image.
     */
    private AppCompatImageView backgroundImage;

    /**
     * Optional banner drawn over the background; its top or bottom position comes from the stored
     * banner gravity.
     */
    private AppCompatImageView bannerImage;

    /**
     * Push payload from the launching intent, set in onStart when hasPushExtras is true and merged
     * into the home intent by openHomeScreen.
     */
    private Bundle extras;

    /**
     * Preferences wrapper, set in onCreate and nulled in onDestroy; several callbacks that can run
     * after destruction test it for null first.
     */
    private AppPreferences prefs;

    /**
     * Wall-clock start of the splash in milliseconds; -1 means nothing is being timed, so
     * logSplashLoadTime does nothing.
     */
    private long loadStartTime = -1;

    /**
     * Set by handleDeepLink and handleNotificationPayload; when non-null, onboarding is skipped
     * and the home screen starts in a new, cleared task.
     */
    public ShareData shareData;

    /**
     * reloadHomeFlag holds the name of the last menu saved and refreshTopNewsFlag becomes
     * "master_config" once the master config is saved; both go to the home screen as extras and
     * stay null when nothing was saved.
     */
    private String reloadHomeFlag;
    private String refreshTopNewsFlag;

    /**
     * Makes sure loadNextScreen starts a following screen at most once; it is cleared again only
     * when the Play services check fails.
     */
    private boolean nextScreenStarted;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so that, on API 24 and later with the home screen alive, home
        // is brought forward first; with push extras this activity is also finished.
        redirectIfAndroidN();
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_screen);

        // Start of the load-time measurement read by logSplashLoadTime.
        loadStartTime = System.currentTimeMillis();

        backgroundImage = findViewById(R.id.splash_background);
        bannerImage = findViewById(R.id.splash_banner);

        prefs = AppPreferences.getInstance(this);
        // With no downloaded splash stored, the bundled image is shown; otherwise the stored
        // expiry date decides between the cached file and the bundled image.
        if (TextUtils.isEmpty(prefs.getSplashImageUri())) {
            backgroundImage.setImageResource(R.drawable.ic_splash);
        } else {
            try {
                showSplashImageIfValid();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        applyNotificationSetting();

        AnalyticsTracker.logScreenView(this, "Splash_Screen");
        AppPreferences.clearClosedArticlePolls();

        // Records that the splash appeared while the home screen was in view.
        if (HomeActivityRevamp.isHomeVisible) {
            AppConstants.splashShownOverHome = true;
        }
        setupChartbeatTracker();
    }

    /**
     * Completion callback of fetchAndActivate, called for both success and failure.
     */
    private void onRemoteConfigFetched(Task<Boolean> task) {

        if (task.isSuccessful()) {
            AppConstants.remoteConfigFetched = true;
            AppLogger.logDebugTagged("FETCH", "remote config is fetched.");
            FirebaseRemoteConfig.getInstance().activate();
            // handleConfigUpdate runs first because it stores the master config and both menus
            // that loadNextScreen checks; the later steps copy single keys into preferences or
            // tables, and loadNextScreen runs last so they are stored before the next screen
            // opens. fetchAdConfig only starts a background insert, which may still be running
            // then.
            handleConfigUpdate();
            applyAppUpdateViews();
            readDarkModeConfig();
            saveCommonApi();
            saveResultTallyTable();
            saveArticleWeatherApi();
            fetchAdConfig();
            saveNativeAd();
            saveRedirectSetting();
            saveContentUrlRemote();
            saveAdaptiveBannerFlag();
            saveInArticleLinkSetting();
            saveSplashExpiry();
            saveContentMenus();
            loadNextScreen();
        } else {

            // Without a fresh config, the values stored by an earlier fetch decide whether
            // loadNextScreen continues or shows an error dialog.
            loadNextScreen();
        }
    }

    /**
     * Maps a web link to an item type and id, wraps them with the title, section and URL in a
     * ShareData, posts it as a ShareRequest and keeps it in shareData for openHomeScreen. A link
     * that matches no type still yields a ShareData with just the URL and a null type.
     */
    private void handleDeepLink(String url) {

        String host = null;
        String path = null;
        String type = null;
        String sectionId = null;
        String title = null;
        // Empty rather than null, so the ShareData gets an empty string when no widget URL is
        // found.
        String contentUrl = "";
        String newspressoType = null;
        String navTo = null;
        String podcastType = null;
        String itemType = null;
        String itemId = null;
        ShareData share = null;

        if (url != null) {
            Uri uri = Uri.parse(url);
            host = uri.getHost();
            path = uri.getPath();
            type = uri.getQueryParameter("type");
            sectionId = uri.getQueryParameter("section_id");
            title = uri.getQueryParameter("title");
            navTo = uri.getQueryParameter("nav_to");

            // Podcast hosts only set a fallback type, used when no more specific main-site rule
            // matches.
            if (host.equalsIgnoreCase("dev-podcasts.site.example")
                    || host.equalsIgnoreCase("alpha-podcasts.site.example")
                    || host.equalsIgnoreCase("podcasts.site.example")) {
                podcastType = "podcast";
            }

            // On the main-site hosts the first matching branch wins: newspresso and blog query
            // types come before the path checks, and the path checks come before the remaining
            // types, so a /story/ link with type=notifications_hub is still a story.
            if (host.equalsIgnoreCase("www.site.example")
                    || host.equalsIgnoreCase("alpha.site.example")) {
                if (type != null && type.equalsIgnoreCase("newspresso")) {
                    itemType = "briefly";
                    newspressoType = uri.getQueryParameter("newspresso_type");
                } else if (type != null && type.equalsIgnoreCase("blog")) {
                    itemType = "blog";
                } else if (path.contains("/story/")) {
                    // nav_to=blog turns a story path into a blog item.
                    if (!TextUtils.isEmpty(navTo) && navTo.equalsIgnoreCase("blog")) {
                        itemType = "blog";
                    } else {
                        itemType = "story";
                    }
                } else if (path.contains("/photo/")) {
                    itemType = "photos";
                } else if (path.contains("/video/")) {
                    itemType = "videos";
                } else if (host.equalsIgnoreCase("www.site.example") && path.contains("/livetv")) {
                    itemType = "livetv";
                    itemId = "1";
                } else if (type != null && type.equalsIgnoreCase("notifications_hub")) {
                    itemType = "notifications_hub";
                } else if (type != null && type.equalsIgnoreCase("native_widget")) {
                    itemType = "native_widget";
                    // contentUrl is set only when both title and external_url are non-empty; title
                    // already holds the query value either way.
                    if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                        String name = uri.getQueryParameter("title");
                        if (name != null && !TextUtils.isEmpty(uri.getQueryParameter("external_url"))) {
                            title = uri.getQueryParameter("title");
                            contentUrl = uri.getQueryParameter("external_url");
                        }
                    }
                } else if (type != null && (type.equalsIgnoreCase("widget") || type.equalsIgnoreCase("homeWidget"))) {
                    itemType = "widget";
                    if (!TextUtils.isEmpty(uri.getQueryParameter("title"))) {
                        String name = uri.getQueryParameter("title");
                        if (name != null && !TextUtils.isEmpty(uri.getQueryParameter("external_url"))) {
                            title = uri.getQueryParameter("title");
                            contentUrl = uri.getQueryParameter("external_url");
                        }
                    }
                } else if (type != null && type.equalsIgnoreCase("live_tv_home")) {
                    itemType = "live_tv_home";
                } else {
                    itemType = podcastType;
                }
            } else {
                itemType = podcastType;
            }

            // Applied after the main branch, so on this host notifications_hub replaces the
            // podcast fallback.
            if (host.equalsIgnoreCase("legacy.site.example") && type != null && type.equalsIgnoreCase("notifications_hub")) {
                itemType = "notifications_hub";
            }

            // These overrides come last, so a /livetv path on either channel host sets id "2" or
            // "3" whatever the earlier branches chose.
            if (host.equalsIgnoreCase("channel2.site.example") && path.contains("/livetv")) {
                itemType = "livetv";
                itemId = "2";
            } else if (host.equalsIgnoreCase("channel3.site.example") && path.contains("/livetv")) {
                itemType = "livetv";
                itemId = "3";
            }

            if (itemType != null) {

                // Live TV ids come from the host, so the id search is skipped; for other types a
                // link without the pattern leaves itemId null.
                if (!itemType.equals("livetv")) {
                    // The item id is the URL segment right before the last dd-mm-yyyy date
                    StringBuilder inputUrl = new StringBuilder(url);
                    // The search runs on the reversed URL, so it finds the group nearest the end.
                    // For a link ending "title-4321-1111-22-33" the reversed text starts
                    // "33-22-1111-1234-eltit"; the match "33-22-1111" ends at index 10, the id
                    // runs from index 11 up to the hyphen at 15, giving "1234", which reversed is
                    // "4321".
                    String reversedUrl = inputUrl.reverse().toString();
                    String regex = "(\\d{2}-\\d{2}-\\d{4})";
                    String reversedId = null;
                    Pattern pattern = Pattern.compile(regex);
                    Matcher matcher = pattern.matcher(reversedUrl);
                    if (matcher.find()) {
                        // The id must have another hyphen in front of it in the link. If it does
                        // not, the id stays null.
                        int idEnd = reversedUrl.indexOf("-", matcher.end() + 1);
                        if (idEnd != -1) {
                            // matcher.end() + 1 skips the single separator character after the
                            // matched group.
                            reversedId = reversedUrl.substring(matcher.end() + 1, idEnd);
                            StringBuilder retval = new StringBuilder(reversedId);
                            itemId = retval.reverse().toString();
                        }

                    }
                }

                share = new ShareData();
                share.setItemID(itemId);
                share.setItemType(itemType);
                share.setItemTitle(title);
                share.setMainCategoryId(sectionId);
                share.setVidURL(url);
                share.setContentUrl(contentUrl);

                if (newspressoType != null) {
                    share.setNewspressoType(newspressoType);
                }

                // The posted event and the shareData field hold the same ShareData instance.
                ShareRequest shareRequest = new ShareRequest(share, null);
                EventBus.getDefault().post(shareRequest);
                shareData = share;
            } else {
                // Unrecognised links still reach the home screen, carrying only the raw URL.
                share = new ShareData();
                share.setItemType(null);
                share.setVidURL(url);
                ShareRequest shareRequest = new ShareRequest(share, null);
                EventBus.getDefault().post(shareRequest);
                shareData = share;
            }
        }
    }

    /**
     * Dynamic-link success callback; a null result or a result without a link leaves shareData
     * unchanged.
     */
    private void handleDynamicLink(PendingDynamicLinkData pendingDynamicLinkData) {
        Uri deepLink = null;
        if (pendingDynamicLinkData != null) {
            deepLink = pendingDynamicLinkData.getLink();
            if (deepLink != null) {
                handleDeepLink(deepLink.toString());
            }
        }
    }

    private void onDynamicLinkFailure(Exception e) {
        Log.w(tag, "getDynamicLink:onFailure", e);
    }

    /**
     * Called when the activity has become visible.
     */
    @Override
    protected void onStart() {
        super.onStart();

        // Link handling needs the network, so offline any link in the intent is ignored for this
        // start.
        if (NetworkUtils.isNetworkAvailable(this)) {
            processIntent();
        }

        // Pushwoosh payloads are recognised by their extra keys; the same extras are later merged
        // into the home intent.
        if (hasPushExtras()) {
            extras = new Bundle();
            extras = getIntent().getExtras();

            try {
                Method m;

                // Looks up sendPushStat by reflection, makes it accessible and invokes it on the
                // Pushwoosh singleton with the payload; any failure, such as the method not being
                // found, is printed and the splash continues.
                m = Pushwoosh.class.getDeclaredMethod("sendPushStat", Bundle.class);
                m.setAccessible(true);
                m.invoke(Pushwoosh.getInstance(), extras);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Runs after processIntent, so a plain deep link has already set shareData; a dynamic link
        // resolves asynchronously and may arrive later.
        onStartSplash();
    }

    /**
     * Starts the config fetch once per visible session: the static flag is set here and cleared in
     * onPause and onDestroy, so returning to the activity fetches again.
     */
    private void onStartSplash() {

        AnalyticsTracker.logScreenView(this, "Splash_Screen");

        if (!AppConstants.splashConfigRequested) {
            AppConstants.splashConfigRequested = true;
            // Marks the app as past its first launch; onDestroy sets the flag back to true.
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setFirstLaunch(false);

            if (NetworkUtils.isNetworkAvailable(this)) {
                fetchRemoteConfig();
            } else {
                // Offline, the next screen depends only on values stored by an earlier fetch.
                loadNextScreen();
            }
        }
    }

    /**
     * Callers include the fetch callback, handleConfigUpdate and each save step that fails, so
     * this can run several times in one launch.
     */
    private void loadNextScreen() {
        if (prefs != null && prefs.getMasterConfig() != null && prefs.getHorizontalMenu() != null && prefs.getHamburgerMenu() != null) {

            // Later calls return here, so the first caller that finds complete config decides the
            // next screen.
            if (nextScreenStarted) {
                return;
            }
            nextScreenStarted = true;

            // Onboarding is shown only when it is not done and no link was handled; a handled link
            // goes to the home screen even before onboarding.
            if (!AppPreferences.getInstance(this).isOnBoardingDone() && shareData == null) {
                logSplashLoadTime();
                startActivity(new Intent(getApplicationContext(), OnBoardingScreenStartActivity.class));
                finish();
            } else {
                checkPlayServices();
            }

        } else {

            // With config missing, the dialog text separates having no network from a failed fetch
            // or parse.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                DialogUtils.showFinishDialog(this, getString(R.string.check_network_connectivity_title), getString(R.string.check_network_connectivity_msg));
            } else {
                AppLogger.logErrorTagged(tag, "Error in loadNextScreen");
                DialogUtils.showFinishDialog(this, getString(R.string.error), getString(R.string.error_message));
            }
        }
    }

    /**
     * makeGooglePlayServicesAvailable may show the system prompt to install or update Play
     * services, and the result arrives in onPlayServicesResult; if the call itself throws, the
     * home screen opens without the check.
     */
    private void checkPlayServices() {
        try {
            GoogleApiAvailability.getInstance()
                    .makeGooglePlayServicesAvailable(this)
                    .addOnCompleteListener(this::onPlayServicesResult);
        } catch (Exception e) {
            openHomeScreen();
        }
    }

    private void onPlayServicesResult(Task<Void> task) {
        if (task.isSuccessful()) {
            openHomeScreen();
        } else {
            // Clears the guard so a later loadNextScreen call can retry; until then the splash
            // stays up with a toast.
            nextScreenStarted = false;
            Toast.makeText(DraroTorApplication.getInstance(), R.string.common_google_play_services_install_text, Toast.LENGTH_LONG).show();
        }
    }

    private void openHomeScreen() {
        logSplashLoadTime();
        Intent homeIntent = new Intent(getApplicationContext(), HomeActivityRevamp.class);

        // With share data, home starts in a new task and any existing task is cleared.
        if (shareData != null) {
            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        homeIntent.putExtra("shareBundle", shareData);
        homeIntent.putExtra("reload_home", reloadHomeFlag);
        homeIntent.putExtra("refresh_topnews", refreshTopNewsFlag);
        // addFlags keeps the task flags set above and adds REORDER_TO_FRONT.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

        // Push extras are merged after the named extras, so a push key with the same name replaces
        // them.
        if (extras != null) {
            homeIntent.putExtras(extras);
        }

        startActivity(homeIntent);
        finish();
    }


    /**
     * Treats the intent as a Pushwoosh push when its extras hold the "tags" or the
     * "PUSH_RECEIVE_EVENT" key; an exception while reading the extras counts as no push.
     */
    private boolean hasPushExtras() {
        boolean pushActionFound = false;

        try {
            if (getIntent() != null && getIntent().getExtras() != null) {
                if (getIntent().getExtras().containsKey("tags")
                        || getIntent().getExtras().containsKey("PUSH_RECEIVE_EVENT")) {
                    pushActionFound = true;
                }
            }
        } catch (Exception e) {
            // ignore
        }

        return pushActionFound;
    }

    @Override
    protected void onPause() {
        // Stops load timing once the splash is left, and clears the request flag so onStart
        // fetches again when the user returns.
        loadStartTime = -1;
        AppConstants.splashConfigRequested = false;
        super.onPause();
    }

    /**
     * Called just before the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppConstants.splashConfigRequested = false;
        // Resets the first-launch flag that onStartSplash cleared.
        AppPreferences.getInstance(DraroTorApplication.getInstance()).setFirstLaunch(true);
        clearReferences();
    }

    /**
     * called when new Intent is to be delivered to activity
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so processIntent and hasPushExtras in the next onStart read
        // the new link or payload.
        setIntent(intent);
    }

    private void readDarkModeConfig() {
        Gson gson = new GsonBuilder().create();
        String darkModeEntryRemoteConfigData = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("dark_mode_entry");
        DarkThemeEnable configData = gson.fromJson(darkModeEntryRemoteConfigData, DarkThemeEnable.class);
    }

    /**
     * Parses config_update_status; with a menu update block it stores error messages, both menus
     * and the master config and may reload the splash config. Without that block it calls
     * loadNextScreen at once, and onRemoteConfigFetched calls it again afterwards.
     */
    public void handleConfigUpdate() {

        // resetSplashPrefs clears the splash URI only while isVersionCheck is false, then sets it;
        // resetSplashUrl clears the URI on every call.
        resetSplashPrefs();
        resetSplashUrl();

        Gson gson = new GsonBuilder().create();
        String updateStatus = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("config_update_status");
        ConfigUpdateData configData = gson.fromJson(updateStatus, ConfigUpdateData.class);
        if (configData != null && configData.getMenuUpdate() != null && prefs != null) {
            MenuUpdate configUpdate = configData.getMenuUpdate();

            prefs.setMasterConfigWidgetEnabled(configUpdate.getMasterConfigWidgetEnabled());

            if (prefs.getSplashImageUri() != null) {
                AppLogger.logErrorTagged(tag, "pref getSplash " + prefs.getSplashImageUpdatedTime());
            }
            AppLogger.logErrorTagged(tag, "api getSplash " + configUpdate.getSplashImageUpdatedtime());
            saveServerErrorMessages(configUpdate);
            saveHamburgerMenu(configUpdate);
            saveHorizontalMenu(configUpdate);
            MasterConfigData masterConfigData = prefs.getMasterConfig();
            // Seeds the user preference set from the master config stored before this fetch, so it
            // must run before saveMasterConfig replaces that config.
            if (prefs.getUserPreferenceSet() == null && masterConfigData != null && masterConfigData.getPreference() != null) {
                prefs.setUserPreferenceSet(masterConfigData.getPreference());
            }
            saveMasterConfig(configUpdate);

            // The splash config is reloaded when no image or timestamp is stored, or when the
            // remote updated time differs from the stored one; the URI is cleared first so the
            // bundled image is used meanwhile.
            if (prefs.getSplashImageUri() == null || (prefs.getSplashImageUpdatedTime() == null) || (!prefs.getSplashImageUpdatedTime().equals(configUpdate.getSplashImageUpdatedtime()))) {
                prefs.setSplashImageUri(null);
                loadSplashScreenConfig(configUpdate);
            }

        } else {
            loadNextScreen();
        }
    }

    /**
     * Stores the raw in_article_link_open_in_inside_app string, an empty one included when the key
     * is absent.
     */
    public void saveInArticleLinkSetting() {
        if (FirebaseRemoteConfig.getInstance() != null) {
            String inAppData = FirebaseRemoteConfig.getInstance().getString("in_article_link_open_in_inside_app");
            AppPreferences.getInstance(this).setInAppStory(inAppData);
        }
    }

    /**
     * Each menu entry of the content_url JSON is stored with its menu type as key and its content
     * URL as value; entries sharing a type overwrite each other, so the last one wins.
     */
    public void saveContentMenus() {

        ContentURLs content = fetchContentUrls();

        if (content != null && content.getMenu() != null) {
            for (int i = 0; i < content.getMenu().size(); i++) {
                AppPreferences.getInstance(DraroTorApplication.getInstance())
                        .setStringValue(content.getMenu().get(i).getMenuType()
                                , content.getMenu().get(i).getContentUrl());
            }
        }
    }

    public void saveAdaptiveBannerFlag() {
        // Remote Config returns false for an absent key, so a missing key turns adaptive banners
        // off.
        boolean isAdaptive = FirebaseRemoteConfig.getInstance().getBoolean("adaptive_banner_ads");
        AppLogger.logDebugTagged(tag, "Adaptive Banner response: " + isAdaptive);
        if (prefs != null) {
            prefs.setAdaptiveBannerAds(isAdaptive);
        }
    }

    /**
     * Stores the whole content_url JSON string; saveContentMenus parses the same key into per-menu
     * entries.
     */
    public void saveContentUrlRemote() {
        if (FirebaseRemoteConfig.getInstance() != null) {
            String contentUrl = FirebaseRemoteConfig.getInstance().getString("content_url");
            AppPreferences.getInstance(this).setContentUrl(contentUrl);
        }
    }

    /**
     * Gson returns null for an empty string, which saveContentMenus checks for.
     */
    private ContentURLs fetchContentUrls() {
        Gson gson = new GsonBuilder().create();
        String contentUrls = FirebaseRemoteConfig.getInstance().getString("content_url");
        return gson.fromJson(contentUrls, ContentURLs.class);
    }

    public void saveRedirectSetting() {
        if (FirebaseRemoteConfig.getInstance() != null) {
            String redirectData = FirebaseRemoteConfig.getInstance().getString("redirect_via_remoteconfig");
            AppPreferences.getInstance(this).setRedirectViaRemoteConfig(redirectData);
        }
    }

    /**
     * Copies the server error message list from server_error_master into the ErrorListData table.
     */
    public void saveServerErrorMessages(MenuUpdate configUpdate) {
        try {
            Gson gson = new GsonBuilder().create();
            String serverError = (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("server_error_master"));
            ErrorData errorData = gson.fromJson(serverError, ErrorData.class);

            // The old rows are replaced only when a new list came, so a missing value keeps them;
            // a failure while inserting leaves the table empty. The catch then moves on to the
            // next screen.
            if (errorData != null && errorData.getErrorList() != null) {
                ErrorListData.deleteAll(SplashActivity.this);
                ErrorListData.insertAll(SplashActivity.this, errorData.getErrorList());
            }
            AppLogger.logDebugTagged(tag, "ServerErrorMessages saved");
        } catch (Exception e) {
            loadNextScreen();
            e.printStackTrace();
        }
    }

    /**
     * Both the minimum fetch interval and the fetch timeout are 10 seconds, so a relaunch more
     * than 10 seconds later fetches again rather than using cached values.
     */
    private void fetchRemoteConfig() {
        try {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(10)
                    .setFetchTimeoutInSeconds(10)
                    .build();
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().setConfigSettingsAsync(configSettings);
            // The completion listener handles both outcomes and the failure listener adds nothing;
            // an exception thrown while building or starting the request is only logged here.
            com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().fetchAndActivate()
                    .addOnCompleteListener(task -> onRemoteConfigFetched(task))
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception e) {
                        }

                    });
        } catch (Exception ex) {
            AppLogger.logErrorTagged(tag, "Exception in fetchRemoteConfig:" + ex.getMessage());
        }
    }

    /**
     * Stores common_api and increments the stored rating session count once per successful fetch,
     * passing the new total to RatingPrompt; prefs must be non-null here.
     */
    private void saveCommonApi() {
        String commonApi = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("common_api");
        AppPreferences.getInstance(this).setCommonApi(commonApi);
        // Each start counts a session for the rating prompt, which reads its rating data from the
        // config stored here.
        prefs.setRatingSessionCount(prefs.getRatingSessionCount() + 1);
        RatingPrompt.getInstance().setLaunchCount(prefs.getRatingSessionCount());

    }

    private void doNothing() {

    }

    /**
     * Shows the cached splash only while the current time is before the stored expiry, with equal
     * times counting as expired. The expiry uses the pattern day-month-year hours:minutes:seconds,
     * and an unparseable string falls back to the bundled image.
     */
    private void showSplashImageIfValid() {
        String expiryDateStr = prefs.getSplashExpiryDate();
        if (TextUtils.isEmpty(expiryDateStr)) {
            backgroundImage.setImageResource(R.drawable.ic_splash);
        } else {
            try {
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date endDate = sdf.parse(expiryDateStr);
                SimpleDateFormat sdfCurrent = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                // The current time is formatted and parsed back with the same pattern, which drops
                // milliseconds so both dates compare to the second.
                Date currentDate = sdf.parse(sdfCurrent.format(new Date()));
                if (endDate != null && currentDate != null) {
                    if (currentDate.after(endDate) || currentDate.equals(endDate)) {
                        backgroundImage.setImageResource(R.drawable.ic_splash);
                    } else {
                        loadCachedSplash();
                    }
                }
            } catch (ParseException e) {
                backgroundImage.setImageResource(R.drawable.ic_splash);
                e.printStackTrace();
            }
        }
    }

    /**
     * Clears the stored splash URI on every config update.
     */
    private void resetSplashUrl() {
        if (prefs != null) {
            prefs.setSplashImageUri(null);
        }
    }

    /**
     * Clears the URI only until the version-check flag is set; after that only resetSplashUrl
     * clears it.
     */
    private void resetSplashPrefs() {
        if (prefs != null && !prefs.isVersionCheck()) {
            prefs.setSplashImageUri(null);
            prefs.setVersionCheck(true);
        }
    }

    /**
     * An empty master_config keeps the stored config and calls loadNextScreen, which continues
     * only if an earlier config exists; a parse error throws before anything is stored and takes
     * the same path through the catch.
     */
    private void saveMasterConfig(MenuUpdate configUpdate) {

        try {
            Gson gson = new GsonBuilder().create();
            String masterConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("master_config");
            if (TextUtils.isEmpty(masterConfig)) {
                AppLogger.logErrorTagged(tag, "MasterConfig is empty");
                loadNextScreen();
            } else {
                MasterConfigData data = gson.fromJson(masterConfig, MasterConfigData.class);
                prefs.setMasterConfig(data);
                // Tells the home screen that its top news needs refreshing.
                refreshTopNewsFlag = "master_config";
                AppLogger.logDebugTagged(tag, "MasterConfig saved");
            }

        } catch (Exception e) {
            loadNextScreen();
            e.printStackTrace();
        }

    }

    /**
     * Same pattern as saveMasterConfig, for the hamburger_menu key.
     */
    private void saveHamburgerMenu(MenuUpdate configUpdate) {

        try {
            Gson gson = new GsonBuilder().create();
            String hamburgerMenu = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("hamburger_menu");
            if (TextUtils.isEmpty(hamburgerMenu)) {
                AppLogger.logErrorTagged(tag, "HamburgerData is empty");
                loadNextScreen();
            } else {
                HamburgerData data = gson.fromJson(hamburgerMenu, HamburgerData.class);
                prefs.setHamburgerMenu(data);
                reloadHomeFlag = "hamburger_menu";
                AppLogger.logDebugTagged(tag, "HamburgerData saved");
            }
        } catch (Exception e) {
            loadNextScreen();
            e.printStackTrace();
        }

    }

    private void saveHorizontalMenu(MenuUpdate configUpdate) {

        try {
            Gson gson = new GsonBuilder().create();
            String horizontalMenu = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("horizontal_menu");
            if (TextUtils.isEmpty(horizontalMenu)) {
                AppLogger.logErrorTagged(tag, "HorizontalMenuData is empty");
                loadNextScreen();
            } else {
                HorizontalMenuData data = gson.fromJson(horizontalMenu, HorizontalMenuData.class);
                prefs.setHorizontalMenu(data);
                // Runs after saveHamburgerMenu, so when both menus are saved reloadHomeFlag ends
                // up as "horizontal_menu".
                reloadHomeFlag = "horizontal_menu";
                AppLogger.logDebugTagged(tag, "HorizontalMenuData saved");
            }

        } catch (Exception e) {
            loadNextScreen();
            e.printStackTrace();
        }

    }

    /**
     * Stores the native_ad string as is, an empty one included.
     */
    private void saveNativeAd() {
        if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() != null) {
            String nativeAd = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("native_ad");
            AppPreferences.getInstance(this).setNativeAdNp(nativeAd);
        }
    }

    /**
     * Only a non-empty value replaces the stored table, so a missing key keeps the previous one.
     */
    private void saveResultTallyTable() {
        if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() != null) {
            String tallyDataString = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("result_tally_table");
            if (!TextUtils.isEmpty(tallyDataString)) {
                AppPreferences.getInstance(this).setResultTallyTable(tallyDataString);
            }
        }
    }

    private void saveArticleWeatherApi() {
        if (FirebaseRemoteConfig.getInstance() != null) {
            String weatherApi = FirebaseRemoteConfig.getInstance().getString("article_weather_api");
            // As with the tally table, an empty value leaves the stored weather URL in place.
            if (!TextUtils.isEmpty(weatherApi)) {
                AppPreferences.getInstance(this).setWeatherUrlForArticle(weatherApi);
            }
        }
    }

    /**
     * Picks background and banner URLs for this device from the splash_screen JSON, only when its
     * status code is "1".
     */
    private void loadSplashScreenConfig(MenuUpdate configUpdate) {
        String splashConfig = FirebaseRemoteConfig.getInstance().getString("splash_screen");
        Gson gson = new GsonBuilder().create();
        SplashImageResponse splashImageResponse = gson.fromJson(splashConfig, SplashImageResponse.class);
        String imageUrl = null;
        String bannerUrl = null;
        if (splashImageResponse != null && !TextUtils.isEmpty(splashImageResponse.getStatusCode())) {
            if (splashImageResponse.getStatusCode().equals("1")) {
                AppLogger.logDebugTagged(tag, "SplashApi Success");
                // Tablets use the sw600 background and the tablet banner whatever their density.
                if (AppHelper.isTabletScreen(SplashActivity.this)) {
                    imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidTab().getSw600();
                    bannerUrl = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerAndroidTab();
                } else {
                    // Phones pick the background by density: up to 1.0 mdpi, up to 1.5 hdpi, up to
                    // 2.0 xhdpi, up to 3.0 xxhdpi, up to 4.0 xxxhdpi, and above 4.0 back to hdpi.
                    // A density of 2.625 takes the xxhdpi image.
                    float density = AppHelper.getDensity(getApplicationContext());
                    if (density <= 1.0f) {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getMdpi();
                    } else if (density > 1.0f && density <= 1.5f) {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getHdpi();
                    } else if (density > 1.5f && density <= 2.0f) {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXhdpi();
                    } else if (density > 2.0f && density <= 3.0f) {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXxhdpi();
                    } else if (density > 3.0f && density <= 4.0f) {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXxxhdpi();
                    } else {
                        imageUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getHdpi();
                    }

                    bannerUrl = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerAndroidPhone();
                }

                // The chosen URL is stored even when the splash is disabled, and loadCachedSplash
                // reports it to analytics.
                prefs.setSplashUrl(imageUrl);
                // Only an enabled splash is downloaded and has its banner gravity stored; the
                // remote updated time is passed along with both URLs.
                if (splashImageResponse.getIsEnabled().equals("1")) {

                    AppUtils.downloadSplash(getApplicationContext(), imageUrl, bannerUrl, configUpdate.getSplashImageUpdatedtime());
                    String gravity = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerGravity();
                    prefs.setSplashBannerGravity(gravity);
                }
            }
        }
    }

    /**
     * Loads the downloaded splash file from the stored file URI; a missing or empty file, or a
     * Glide load failure, clears the stored URI and time and shows the bundled image, so the next
     * config update reloads the splash config.
     */
    private void loadCachedSplash() {
        File cachedFile = new File(URI.create(prefs.getSplashImageUri()).getPath());
        if (cachedFile.exists() && cachedFile.length() > 0) {

            // Disk and memory caches are skipped, so the file is read fresh on each load even if a
            // new one has replaced it at the same path.
            Glide.with(this).load(cachedFile).addListener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                    prefs.setSplashImageUri(null);
                    prefs.setSplashImageUpdatedTime(null);
                    backgroundImage.setImageResource(R.drawable.ic_splash);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                }
            }).placeholder(R.drawable.ic_splash)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .error(R.drawable.ic_splash)
                    .into(backgroundImage);

            String dynamicUrl = prefs.getSplashUrl();
            if (!TextUtils.isEmpty(dynamicUrl)) {

                int urlLength = dynamicUrl.length();
                // Long URLs are cut to 97 characters: a 120-character URL is logged as its first
                // 97, while a 99-character URL is logged whole.
                String urlValue = (urlLength >= 100) ? dynamicUrl.substring(0, 97) : dynamicUrl;


                Bundle dynamicBundle = new Bundle();
                dynamicBundle.putString(getString(R.string.dynamicurl),urlValue);
                AnalyticsTracker.logEvent(this, "Dynamic_Splash_Screen", dynamicBundle);
            }

        } else {

            prefs.setSplashImageUri(null);
            prefs.setSplashImageUpdatedTime(null);
            backgroundImage.setImageResource(R.drawable.ic_splash);
        }

        // The banner image is set only when its file exists and is non-empty, but its layout rules
        // are applied whenever a gravity is stored.
        if (!TextUtils.isEmpty(prefs.getSplashBannerUri())) {
            File bannerFile = new File(URI.create(prefs.getSplashBannerUri()).getPath());
            if (bannerFile.exists() && bannerFile.length() > 0) {
                bannerImage.setImageURI(Uri.parse(prefs.getSplashBannerUri()));
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bannerImage.getLayoutParams();
            if (prefs.getSplashBannerGravity() != null) {
                // Gravity "0" pins the banner to the top; any other value pins it to the bottom.
                if (AppPreferences.getInstance(this).getSplashBannerGravity().equals("0")) {
                    params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                } else {
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                }
                params.addRule(RelativeLayout.CENTER_HORIZONTAL);
                bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerImage.setLayoutParams(params);
                bannerImage.requestLayout();
            }
        }

    }

    private void applyNotificationSetting() {
        // Applies the stored push preference, which counts as enabled when it was never set.
        AppHelper.setPushEnabled(this, PreferenceHelper.getInstance().getBoolean("push_enabled", true));
    }

    private void setupChartbeatTracker() {
        // Uses the application context, which outlives this activity.
        Tracker.setupTracker("YOUR_CHARTBEAT_ACCOUNT_ID", "site.example", getApplicationContext());
    }

    /**
     * called to clear references to objects and views
     */
    private void clearReferences() {
        backgroundImage = null;
        bannerImage = null;
        extras = null;
        prefs = null;
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        // Reports each touch or key interaction to the Chartbeat tracker.
        Tracker.userInteracted();
    }

    /**
     * Logs the whole seconds from onCreate to the start of the next screen, then sets the start to
     * -1 so the event is sent once; 2,750 ms gives 2. Nothing is logged after onPause has reset
     * the start.
     */
    protected void logSplashLoadTime() {
        if (loadStartTime != -1) {
            long splashTimeSeconds;
            splashTimeSeconds = (System.currentTimeMillis() - loadStartTime) / 1000;
            AppLogger.logDebugTagged(tag, "logSplashLoadTime: " + splashTimeSeconds);

            loadStartTime = -1;

            Bundle splashBundle = new Bundle();
            splashBundle.putLong("load_time", splashTimeSeconds);
            AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "splash_load_time", splashBundle);
        }
    }

    /**
     * Each field of update_app_screen is applied only when non-empty, so absent fields keep their
     * stored values; the app-opening flag is true only for "1".
     */
    private void applyAppUpdateViews() {
        Gson gson = new GsonBuilder().create();
        String updateAppScreen = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("update_app_screen");
        AppUpdateViews screenViews = gson.fromJson(updateAppScreen, AppUpdateViews.class);
        if (screenViews != null) {
            if (!TextUtils.isEmpty(screenViews.getUpdateScreenOnAppOpening())) {
                AppPreferences.getInstance(this).setUpdateScreenOnHome(screenViews.getUpdateScreenOnAppOpening().equals("1"));
            }
            if (!TextUtils.isEmpty(screenViews.getUpdateViewOnHomepage())) {
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setUpdateViewOnHomePage(screenViews.getUpdateViewOnHomepage());
            }
            if (!TextUtils.isEmpty(screenViews.getUpdateViewOnHamburger())) {
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setUpdateViewOnHamburger(screenViews.getUpdateViewOnHamburger());
            }
            if (!TextUtils.isEmpty(screenViews.getUpdateScreenOnAppOpeningCount())) {
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setUpdateCountFromRc(screenViews.getUpdateScreenOnAppOpeningCount());
            }
        }
    }

    /**
     * Stores the expiry date string read by showSplashImageIfValid; a missing date keeps the
     * previous one.
     */
    public void saveSplashExpiry() {

        if (com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance() != null) {

            String dateJson = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance().getString("splash_expiry_date");
            Gson gson = new GsonBuilder().create();
            ExpiryDate expiry = gson.fromJson(dateJson, ExpiryDate.class);
            if (expiry != null && expiry.getDate() != null)
                AppPreferences.getInstance(this).setSplashExpiryDate(expiry.getDate());

        }
    }

    /**
     * Chooses the tablet or phone ad config key and hands a non-empty value to
     * AdsConfigInsertTask, which parses and stores it off the main thread.
     */
    public void fetchAdConfig() {
        try {
            String adConfig;
            if (AppHelper.isTabletScreen(this)) {
                adConfig = FirebaseRemoteConfig.getInstance().getString("adconfig_tab");
            } else {
                adConfig = FirebaseRemoteConfig.getInstance().getString("adconfig_phone");
            }
            AppLogger.logDebugTagged(tag, "AdConfigRemoteConfigData fetched");

            if (!TextUtils.isEmpty(adConfig)) {
                new AdsConfigInsertTask(adConfig).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces both ad tables: zones and configurations are deleted, then each configuration is
     * inserted and, for content type "zone", its zones are inserted with the id of the newest
     * configuration row, which relies on the row just inserted having the highest id. An exception
     * is logged and stops the remaining inserts, keeping the rows inserted so far.
     */
    private void insertAdsDataInToDb(Context context, List<AdsConfiguration> adsConfigList) {
        try {
            Uri employeeListUri = Uri.withAppendedPath(DBProvider.getContentUri(context), "ads_config");
            if (employeeListUri != null) {
                Zones.deleteAll(this);
                AdsConfiguration.deleteAll(this);
                for (AdsConfiguration adsConfig : adsConfigList) {
                    AdsConfiguration.insert(context, adsConfig);
                    if ("zone".equals(adsConfig.getContentType())) {
                        for (Zones zone : adsConfig.getZone()) {
                            zone.setAdConfigId(String.valueOf(AdsConfiguration.getMaxId(context)));
                            Zones.insert(context, zone);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logErrorTagged("insertAdsDataInToDB", e.getMessage());
        }
    }

    private void redirectIfAndroidN() {
        // Boolean.TRUE.equals treats a null alive flag as false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Boolean.TRUE.equals(HomeActivityRevamp.isActivityAlive)) {
            openHomeFromPush();
        }
    }

    public void processIntent() {
        Intent intent = getIntent();
        handleIntentData(intent);
    }

    /**
     * Links containing the dev or prod dynamic-link domain from the string resources are resolved
     * by Firebase Dynamic Links; other links go straight to handleDeepLink. The listeners are tied
     * to this activity and are removed when it stops, so a result that arrives after onStop is not
     * handled.
     */
    private void handleIntentData(Intent intent) {
        String intentData = intent.getDataString();

        if (intentData != null) {
            if (intentData.contains(getString(R.string.dev_dynamic_link)) || intentData.contains(getString(R.string.prod_dynamic_link))) {
                FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, pendingDynamicLinkData -> handleDynamicLink(pendingDynamicLinkData))
                        .addOnFailureListener(this, e -> onDynamicLinkFailure(e));
            } else {
                handleDeepLink(intentData);
            }
        }
    }

    /**
     * Brings an existing home screen forward and marks it as not a fresh launch; with push extras
     * the intent itself is posted for home to handle and this activity finishes, otherwise the
     * splash carries on.
     */
    private void openHomeFromPush() {
        AppConstants.homeOpenedFromPush = true;
        Intent homeIntent = new Intent(this, HomeActivityRevamp.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(homeIntent);
        HomeActivityRevamp.isFreshLaunch = false;
        if (hasPushExtras()) {
            ShareRequest pushRequest = new ShareRequest(null, getIntent());
            EventBus.getDefault().post(pushRequest);
            finish();
        }
    }

    /**
     * Normalises a notification type to its canonical spelling, then posts it as a ShareRequest
     * and stores it in shareData. Most types match ignoring case, but story, photos, videos and
     * livetv must match exactly.
     */
    private void handleNotificationPayload(String type, String itemId, String contentUrl, String itemTitle) {

        ShareData share = null;

        if (type != null && type.equalsIgnoreCase("blog")) {
            type = "blog";
        } else if (type != null && type.equals("story")) {
            type = "story";
        } else if (type != null && type.equals("photos")) {
            type = "photos";
        } else if (type != null && type.equals("videos")) {
            type = "videos";
        } else if (type != null && type.equalsIgnoreCase("program")) {
            type = "program";
        } else if (itemId != null && itemId.equals("1") && type != null && type.equals("livetv")) {
            type = "livetv";
            itemTitle = null;
            contentUrl = null;
        } else if (itemId != null && itemId.equals("2") && type != null && type.equals("livetv")) {
            type = "livetv";
            itemTitle = null;
            contentUrl = null;
        } else if (itemId != null && itemId.equals("3") && type != null && type.equals("livetv")) {
            type = "livetv";
            itemTitle = null;
            contentUrl = null;
        } else if (type != null && type.equalsIgnoreCase("photostory")) {
            type = "photostory";
        } else if (type != null && type.equalsIgnoreCase("notifications_hub")) {
            type = "notifications_hub";
        } else if (type != null && type.equalsIgnoreCase("native_widget")) {
            type = "native_widget";
        } else if (type != null && (type.equalsIgnoreCase("widget") || type.equalsIgnoreCase("homeWidget"))) {
            type = "widget";
        } else if (type != null && type.equalsIgnoreCase("live_tv_home")) {
            type = "live_tv_home";
        } else if (type != null && type.equalsIgnoreCase("settings")) {
            type = "settings";
        } else if (type != null && type.equalsIgnoreCase("register")) {
            type = "register";
        } else if (type != null && type.equalsIgnoreCase("feedback")) {
            type = "feedback";
        } else if (type != null && type.equalsIgnoreCase("magazine")) {
            type = "magazine";
        } else if (type != null && type.equalsIgnoreCase("magazinelist")) {
            type = "magazinelist";
        } else if (type != null && type.equalsIgnoreCase("magazine_subscription")) {
            type = "magazine_subscription";
        } else if (type != null && type.equalsIgnoreCase("webView")) {
            type = "webView";
        } else if (type != null && type.equalsIgnoreCase("briefly")) {
            type = "briefly";
        } else if (type != null && type.equalsIgnoreCase("poll")) {
            type = "poll";
        } else {
            // Unknown or null types clear the type, title and content URL; the item id is kept.
            contentUrl = null;
            itemTitle = null;
            type = null;
        }

        // Only widget links keep their title and content URL
        if (!"native_widget".equals(type) && !"widget".equals(type)) {
            contentUrl = null;
            itemTitle = null;
        }

        share = new ShareData();
        share.setItemID(itemId);
        share.setItemType(type);
        share.setItemTitle(itemTitle);
        share.setContentUrl(contentUrl);
        ShareRequest shareRequest = new ShareRequest(share, null);
        EventBus.getDefault().post(shareRequest);
        shareData = share;
    }

    /**
     * Parses the ad config JSON and fills the ad tables on a background thread.
     */
    @SuppressLint("StaticFieldLeak")
    private class AdsConfigInsertTask extends AsyncTask<Void, Void, Void> {

        String jsonString;

        AdsConfigInsertTask(String jsonString) {
            this.jsonString = jsonString;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                JsonParser parser = new JsonParser();
                JsonObject object = parser.parse(jsonString).getAsJsonObject();
                if (object != null) {
                    // prefs is null after onDestroy, so a task that runs after the activity is
                    // destroyed stores nothing.
                    if (prefs != null) {
                        // Only the "data" object is parsed; a string that is not a JSON object
                        // throws, and the exception is printed.
                        JsonObject dataObject = object.getAsJsonObject("data");
                        List<AdsConfiguration> adsConfigList = AdsConfigParser.parseAdsConfigs(dataObject);
                        insertAdsDataInToDb(DraroTorApplication.getInstance(), adsConfigList);
                        prefs.setAdPresentInDb(true);
                        AppLogger.logDebugTagged(tag,"AdConfigDBTask: insertAdsDataInToDB done");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    // Set by the previous home (ui.home.HomeActivity) once its own remote-config fetch succeeds.
    public static boolean isRemoteConfigFetched;
}
