/*
 * Reads values from Firebase Remote Config, parses the JSON ones with Gson, and saves the results
 * into AppPreferences or, for server error messages, into ErrorListData. fetchRemoteConfig is the
 * main pass. It first runs a one-time reset of the stored splash time. Then, only when
 * config_update_status holds a menu update, it saves error messages, hamburger and horizontal
 * menus, master config and splash settings in that order. The other public methods each read one
 * key on their own and either return the parsed object or store the value. Every call reaches
 * context and preferences through the application singleton.
 */
package com.drarotor.ui.home;

import static com.drarotor.application.DraroTorApplication.getInstance;

import android.text.TextUtils;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.drarotor.common.AppLogger;
import com.drarotor.util.AppHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.AppUtils;
import com.drarotor.vo.AdsConfig.AdConfig;
import com.drarotor.vo.AdsConfig.ContentURLs;
import com.drarotor.vo.CommonApi;
import com.drarotor.vo.ExpiryDate;
import com.drarotor.vo.SplashScreen.SplashImageResponse;
import com.drarotor.vo.configupdate.ConfigUpdateData;
import com.drarotor.vo.configupdate.MenuUpdate;
import com.drarotor.vo.hambuger.HamburgerData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuData;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.servererror.ErrorData;
import com.drarotor.vo.servererror.ErrorListData;

/**
 * This Class is responsible for fetching and storing values to preferences 
 * from remote config
 *
 */
public class RemoteConfigFetcher {

    private static final String LOG_TAG = "Remote re fetch";

    /**
     * Runs once until the version-check flag is set: it clears the stored splash update time, then
     * raises the flag so later calls skip the body.
     */
    private static void resetStaleConfig() {

        if (!AppPreferences.getInstance(getInstance()).isVersionCheck()) {

            AppPreferences.getInstance(getInstance()).setSplashImageUpdatedTime(null);
            AppPreferences.getInstance(getInstance()).setVersionCheck(true);
        }
    }

    /**
     * Chooses the tablet or phone key by screen type and parses its JSON into an AdConfig;
     * malformed JSON throws Gson's JsonSyntaxException, which is not caught here.
     */
    public static AdConfig fetchAdConfig() {

        String adConfigData;

        if (AppHelper.isTabletScreen(getInstance().getApplicationContext())) {

            adConfigData = FirebaseRemoteConfig.getInstance().getString("adconfig_tab");
        } else {
            adConfigData = FirebaseRemoteConfig.getInstance().getString("adconfig_phone");
        }
        return new GsonBuilder().create().fromJson(adConfigData, AdConfig.class);
    }

    public static void fetchAdaptiveBannerFlag() {

        // Remote Config yields false when the key has no value, and that is stored as is.
        boolean adaptiveBannerAds = FirebaseRemoteConfig.getInstance().getBoolean("adaptive_banner_ads");
        AppLogger.logDebugTagged(LOG_TAG, "Adaptive Banner response: "+ adaptiveBannerAds);
        AppPreferences.getInstance(getInstance()).setAdaptiveBannerAds(adaptiveBannerAds);

    }

    public static CommonApi fetchCommonApi() {

        String commonApi = FirebaseRemoteConfig.getInstance().getString("common_api");

        return new GsonBuilder().create().fromJson(commonApi, CommonApi.class);
    }

    public static void fetchRemoteConfig() {
        // The reset runs before any parsing, so the one-time splash-time clear happens even when
        // no update data follows.
        resetStaleConfig();
        String menuGsonString = FirebaseRemoteConfig.getInstance().getString("config_update_status");
        ConfigUpdateData updateData = new GsonBuilder().create().fromJson(menuGsonString, ConfigUpdateData.class);

        // Without a parsed menu update nothing else is saved, and every previously stored value
        // stays in place.
        if (updateData != null && updateData.getMenuUpdate() != null) {

            AppPreferences.getInstance(getInstance());
            MenuUpdate menuUpdate = updateData.getMenuUpdate();
            AppPreferences.getInstance(getInstance()).setMasterConfigWidgetEnabled(menuUpdate.getMasterConfigWidgetEnabled());

            if (AppPreferences.getInstance(getInstance()).getSplashImageUri() != null) {

                AppLogger.logErrorTagged(LOG_TAG, "pref getSplash "+AppPreferences.getInstance(getInstance()).getSplashImageUpdatedTime());
            }
            AppLogger.logErrorTagged(LOG_TAG, "api getSplash "+menuUpdate.getSplashImageUpdatedtime());
            saveServerErrorMessages(menuUpdate);
        
            saveHamburgerMenu(menuUpdate);
            saveHorizontalMenu(menuUpdate);
            
            // The master config is read before saveMasterConfig replaces it, so a missing user
            // preference set is seeded from the previously stored config rather than this pass's
            // one. A set that is already stored is never overwritten here.
            MasterConfigData masterConfigData = AppPreferences.getInstance(getInstance()).getMasterConfig();
            if (AppPreferences.getInstance(getInstance()).getUserPreferenceSet() == null) {

                if (masterConfigData != null && masterConfigData.getPreference() != null) {

                    AppPreferences.getInstance(getInstance()).setUserPreferenceSet(masterConfigData.getPreference());
                }
            }

            saveMasterConfig(menuUpdate);

            applySplashScreen(menuUpdate);

            // After the splash step, the stored update time is kept only when a splash image URI
            // exists and that time equals the remote one. For example, stored T1 against remote T2
            // clears it, and so does a missing URI.
            if (AppPreferences.getInstance(getInstance()).getSplashImageUri() == null ||
                AppPreferences.getInstance(getInstance()).getSplashImageUpdatedTime() == null ||
                !AppPreferences.getInstance(getInstance()).getSplashImageUpdatedTime().equals(menuUpdate.getSplashImageUpdatedtime())) {

                AppPreferences.getInstance(getInstance()).setSplashImageUpdatedTime(null);
            }
        }
    }

    /**
     * Instance-level reader of the content_url key, used by applyContentMenus.
     */
    private ContentURLs fetchContentUrls() {

        String contentUrls = FirebaseRemoteConfig.getInstance().getString("content_url");

        return new GsonBuilder().create().fromJson(contentUrls, ContentURLs.class);
    }

    private static void saveHamburgerMenu(MenuUpdate menuUpdate) {

        try {

            String hamburgerMenuApi = FirebaseRemoteConfig.getInstance().getString("hamburger_menu");

            // An empty value is logged and skipped, so the menu saved by an earlier pass stays.
            if (TextUtils.isEmpty(hamburgerMenuApi)) {
                AppLogger.logErrorTagged(LOG_TAG, "HamburgerData is empty");

            } else {

                HamburgerData hamburgerData = new GsonBuilder().create().fromJson(hamburgerMenuApi, HamburgerData.class);
                AppPreferences.getInstance(getInstance()).setHamburgerMenu(hamburgerData);
                AppLogger.logDebugTagged(LOG_TAG, "HamburgerData saved");
            }

        } catch (Exception e) {
            // Any failure while parsing or saving is printed and swallowed, so fetchRemoteConfig
            // goes on to its next step.
            e.printStackTrace();
        }
    }

    private static void saveHorizontalMenu(MenuUpdate menuUpdate) {

        try {

            String horizontalMenuApi = FirebaseRemoteConfig.getInstance().getString("horizontal_menu");

            if (TextUtils.isEmpty(horizontalMenuApi)) {
                AppLogger.logErrorTagged(LOG_TAG, "HorizontalMenuData is empty");

            } else {

                HorizontalMenuData horizontalMenuData = new GsonBuilder().create().fromJson(horizontalMenuApi, HorizontalMenuData.class);
                AppPreferences.getInstance(getInstance()).setHorizontalMenu(horizontalMenuData);
                AppLogger.logDebugTagged(LOG_TAG, "HorizontalMenuData saved");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyInArticleLinkSetting() {
        try {
            String inArticleApi = FirebaseRemoteConfig.getInstance().getString("in_article_link_open_in_inside_app");
            // Stored as the raw string, without parsing.
            AppPreferences.getInstance(getInstance()).setInAppStory(inArticleApi);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void saveMasterConfig(MenuUpdate menuUpdate) {

        try {

            String masterConfigApi = FirebaseRemoteConfig.getInstance().getString("master_config");

            if (TextUtils.isEmpty(masterConfigApi)) {
                // An empty value keeps the master config from an earlier pass, which the
                // user-preference seeding in fetchRemoteConfig may then read.
                AppLogger.logErrorTagged(LOG_TAG, "MasterConfig is empty");

            } else {

                MasterConfigData masterConfig = new GsonBuilder().create().fromJson(masterConfigApi, MasterConfigData.class);
                AppPreferences.getInstance(getInstance()).setMasterConfig(masterConfig);
                AppLogger.logDebugTagged(LOG_TAG, "MasterConfig saved");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void applyRedirectSetting() {

            String settingRedirect = FirebaseRemoteConfig.getInstance().getString("redirect_via_remoteconfig");
            // Stored as the raw string; this method has no try block, so any exception from the
            // read or the save reaches the caller.
            AppPreferences.getInstance(getInstance()).setRedirectViaRemoteConfig(settingRedirect);

    }

    public static void saveServerErrorMessages(MenuUpdate menuUpdate) {

        try {
                //Server error master
            String serverError = FirebaseRemoteConfig.getInstance().getString("server_error_master");
                ErrorData errorData = new GsonBuilder().create().fromJson(serverError, ErrorData.class);

                // The stored list is replaced whole, delete then insert, and only when a list is
                // present; a missing list or unparsable JSON leaves the old rows untouched.
                if (errorData != null && errorData.getErrorList() != null) {
                    ErrorListData.deleteAll(getInstance());
                    ErrorListData.insertAll(getInstance(), errorData.getErrorList());
                }

            // Logged on every pass that does not throw, including one where no list was present.
            AppLogger.logDebugTagged(LOG_TAG, "ServerErrorMessages saved");
        } catch (Exception e) {
            e.printStackTrace();
    }
    }

    public static void applySplashExpiryDate() {

        try {

            String splashExpiryApi = FirebaseRemoteConfig.getInstance().getString("splash_expiry_date");

            ExpiryDate expiryDate = new GsonBuilder().create().fromJson(splashExpiryApi, ExpiryDate.class);

            // A missing date keeps whichever expiry date was stored before; only
            // JsonSyntaxException is caught.
            if (expiryDate != null && expiryDate.getDate() != null) {

                AppPreferences.getInstance(getInstance()).setSplashExpiryDate(expiryDate.getDate());
            }

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private static void applySplashScreen(MenuUpdate menuUpdate) {

        String splashApi = FirebaseRemoteConfig.getInstance().getString("splash_screen");
        SplashImageResponse splashImageResponse = new GsonBuilder().create().fromJson(splashApi,
            SplashImageResponse.class);
        // Splash settings apply only when isEnabled is exactly "1"; any other value, an empty one
        // or a null response leaves the stored URL and gravity as they were.
        if (splashImageResponse != null && !TextUtils.isEmpty(splashImageResponse.getIsEnabled()) &&
            splashImageResponse.getIsEnabled().equals("1")) {

            AppLogger.logDebugTagged(LOG_TAG, "SplashApi Success");

            String splashUrl = null;
            String bannerUrl = null;

            // Tablets always take the sw600 background and the tab banner, whatever their density.
            if (AppHelper.isTabletScreen(getInstance())) {

                // Each getter chain expects every nested object to be present; a null link throws
                // NullPointerException out through fetchRemoteConfig, since this method catches
                // nothing.
                splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidTab().getSw600();
                bannerUrl = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerAndroidTab();
            } else {

                float density = AppHelper.getDensity(getInstance().getApplicationContext());

                // Phone density picks the bucket; for example, 2.5 falls in (2.0, 3.0] and picks
                // xxhdpi, while 1.0 or less picks mdpi.
                if (density <= 1.0f) {

                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getMdpi();
                } else if (density > 1.0f && density <= 1.5f) {

                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getHdpi();
                } else if (density > 1.5f && density <= 2.0f) {

                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXhdpi();
                } else if (density > 2.0f && density <= 3.0f) {

                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXxhdpi();
                } else if (density > 3.0f && density <= 4.0f) {

                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getXxxhdpi();
                } else {

                    // Densities above 4.0 fall back to the hdpi image.
                    splashUrl = splashImageResponse.getSplashScreenImageData().getSplashBackground().getSplashBackgroundAndroid().getSplashBackgroundAndroidPhone().getHdpi();
                }
                bannerUrl = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerAndroidPhone();
            }
            // The URL is stored whenever splash is enabled, even when the download below is
            // skipped.
            AppPreferences.getInstance(getInstance()).setSplashUrl(splashUrl);

            // The download and banner gravity apply only when backgroundEnabled is "1". A
            // missing field skips them.
            if ("1".equals(splashImageResponse.getBackgroundEnabled())) {

                // The remote update time is passed along with both URLs.
                AppUtils.downloadSplash(getInstance(), splashUrl, bannerUrl, menuUpdate.getSplashImageUpdatedtime());
                String bannerTextGravity = splashImageResponse.getSplashScreenImageData().getSplashBanner().getSplashBannerAndroid().getSplashBannerGravity();
                AppPreferences.getInstance(getInstance()).setSplashBannerGravity(bannerTextGravity);
            }
        }
    }

    //fetch content menu urls

    public void applyContentMenus() {

        ContentURLs contentUrls = fetchContentUrls();
        if (contentUrls != null && contentUrls.getMenu() != null) {

            // Each entry is stored with its menu type as the preference key, so if two entries
            // share a type, the later one wins.
            for (int i = 0; i < contentUrls.getMenu().size(); i++) {

                AppPreferences.getInstance(getInstance()).setStringValue(
                    contentUrls.getMenu().get(i).getMenuType(),
                    contentUrls.getMenu().get(i).getContentUrl());

            }
        }
    }
}
