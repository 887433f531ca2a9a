/*
 * Stores app settings, the signed-in user's fields, ad and remote-config values, menus, poll
 * answers and daily capsule timing in one Android SharedPreferences file, with a typed getter and
 * setter per key. Every AppPreferences object shares one static handle, which the constructor sets
 * from a non-null Context, so getInstance must run before the static helpers or any accessor.
 * Objects such as the master config, menus and user preference list are saved as Gson JSON text
 * and rebuilt on read, coming back null when nothing was saved. The daily capsule methods form a
 * chain: setMasterConfig copies a popup flag and two time windows into their own keys,
 * showDailyCapsuleIfDue records the last showing, and isDailyCapsuleDisabled and
 * isDailyCapsuleSuppressed read that record back.
 */
package com.drarotor.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.drarotor.constants.AppConstants;
import com.drarotor.ui.videodetail.videodetailviewholder.VideoDetailAdsData;
import com.drarotor.util.savedcontent.DataArchiver;
import com.drarotor.vo.CommonApi;
import com.drarotor.vo.NativeAd;
import com.drarotor.vo.PreRollAdRemoteConfig;
import com.drarotor.vo.RedirectRemoteConfig;
import com.drarotor.vo.SocialLoginUser;
import com.drarotor.vo.hambuger.HamburgerData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuData;
import com.drarotor.vo.horizontalmenu.HorizontalMenuList;
import com.drarotor.vo.masterconfig.MasterConfigData;
import com.drarotor.vo.masterconfig.NewsPreference;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps one private preferences file named "draroTor". Writes go through apply(), so readers in
 * this process see new values at once while the disk write finishes later. Most accessors use the
 * shared handle with no null check.
 */
public class AppPreferences {

    /**
     * Static, so every instance and the static helpers share one handle; it stays null until
     * getInstance is called with a non-null Context, and a later call with a null Context keeps
     * whatever handle an earlier call set.
     */
    private static SharedPreferences preferences;
    private boolean flag;

    /**
     * Holds a string set rather than a string; addLimitedMagazineId keeps it at no more than
     * AppConstants.LIMITED_MAGAZINE_COUNT entries.
     */
    private static final String KEY_PRIVATE_LIMITED_MAGAZINES = "limited_magazine_id";
    /**
     * Holds Date.toString() text written by showDailyCapsuleIfDue; readers parse it with
     * DateUtils3.getDateToStringFormat, so that format has to match the Date.toString output.
     */
    private static final String LAST_DAILY_CAPSULE_DATE_AND_TIME = "dailycapsule_lastseen";
    /**
     * The four window bounds are copied from the master config by setMasterConfig and parsed with
     * DateUtils3.getTimeFormat by the capsule checks.
     */
    private static final String SETTINGS_CAPSULE_MORNING_START_TIME = "morning_start_time";
    private static final String SETTINGS_CAPSULE_MORNING_END_TIME = "morning_end_time";
    private static final String SETTINGS_CAPSULE_EVE_START_TIME = "eve_start_time";
    private static final String SETTINGS_CAPSULE_EVE_END_TIME = "eve_end_time";
    /**
     * Holds the user's capsule choice; isDailyCapsuleDisabled compares it case-insensitively
     * against the three values below, and any other text leaves the capsule enabled.
     */
    private static final String SETTINGS_CAPSULE = "dailycapsule_settings";
    private static final String SETTINGS_CAPSULE_ALWAYS = "always";
    private static final String SETTINGS_CAPSULE_NEVER = "never";
    private static final String SETTINGS_CAPSULE_EVERY_24_HOURS = "onceIn24";
    /**
     * Int copied from the master config's popup display value; only the value 1 lets
     * showDailyCapsuleIfDue and isDailyCapsuleDue go on to the time checks.
     */
    private static final String KEY_PRIVATE_DAILY_CAPSULE = "show_dailycapsule";
    private static final String KEY_PRIVATE_USER_ID = "userId";
    private static final String KEY_PRIVATE_IN_APP_STORY = "in_app_story";
    private static final String KEY_PRIVATE_AUTH_TOKEN = "auth_token";
    /**
     * Stored as an int, not a boolean: it reads 0 when never written and -1 after
     * clearUserSession.
     */
    private static final String KEY_PRIVATE_AUTHENTICATED = "isAuthenticated";
    private static final String KEY_PRIVATE_WEATHER_URL_FOR_ARTICLE = "weather_url_for_article";
    private static final String KEY_PRIVATE_DEVIDE_MANUFACTURER = "device_manufacturer";
    private static final String KEY_PRIVATE_DEVIDE_MODEL = "device_model";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_URL = "splash_url";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_IMAGE_URI = "splash_image_uri";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_BANNER_URI = "splash_banner_uri";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_BANNER_GRAVITY = "splash_banner_gravity";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_EXPIRY_DATE = "splash_expiry_date";
    private static final String KEY_PRIVATE_SPLASH_SCREEN_IMAGE_UPDATED_TIME = "splash_image_updated_time";
    private static final String KEY_PRIVATE_SWIPE_COUNTER_INTERSTITIAL_AD = "swipe_counter_intesrtitial_ad";
    private static final String KEY_PRIVATE_AD_REQUEST_COUNT = "ad_request_count";
    private static final String KEY_PRIVATE_IMA_ADS_LOADER = "imadsloader";
    private static final String KEY_PRIVATE_NATIVEAD_NP = "nativead_np";
    private static final String KEY_PRIVATE_NATIVEAD_NP_ID = "nativead_np_id";
    private static final String KEY_PRIVATE_LOCATION_PERMISSION_DENIED = "location_permission_denied";
    private static final String KEY_PRIVATE_LOCATION = "location";
    private static final String KEY_PRIVATE_WALK_THROUGH_HOME = "walk_through_home";
    private static final String KEY_PRIVATE_WALK_THROUGH_ARTICLE = "walk_through_article";
    private static final String KEY_PRIVATE_WALK_THROUGH_ANCHOR = "walk_through_anchor";
    private static final String KEY_PRIVATE_WALK_THROUGH_PHOTO = "walk_through_photo";
    private static final String KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO = "walk_through_newspresso";
    private static final String KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO_SEC = "walk_through_newspresso_sec";
    private static final String KEY_PRIVATE_IS_BREAKING_NEWS_VISIBLE = "is_breaking_news_visible";
    private static final String KEY_PRIVATE_IS_NEWSPRESSO_AD_ENABLED = "is_newspresso_ad_enabled";
    private static final String KEY_PRIVATE_IS_SECTION_SWIPE_AD_ENABLED = "is_section_swipe_ad_enabled";
    private static final String KEY_PRIVATE_USERNAME = "userName";
    private static final String KEY_PRIVATE_USER_LASTNAME = "lastName";
    private static final String KEY_PRIVATE_EMAIL = "email";
    private static final String KEY_PRIVATE_PHONE_NUMBER = "phone";
    private static final String KEY_PRIVATE_IMAGE_URL = "imgUrl";
    private static final String KEY_PRIVATE_GENDER = "gender";
    private static final String KEY_PRIVATE_BIRTHDAY = "dob";
    private static final String KEY_PRIVATE_LOGINTYPE = "loginType";
    private static final String KEY_SSO_USER_ID = "sso_user_id";
    private static final String KEY_SSO_SESSION_ID = "session_id";
    private static final String KEY_SSO_SESSION_NAME = "session_name";
    private static final String KEY_PRIVATE_MASTERCONFIG = "master_config";
    private static final String KEY_PRIVATE_USER_LOCATION = "user_location";
    private static final String KEY_PRIVATE_USER_PREFERENCE_SET = "user_preference_set";
    private static final String KEY_PRIVATE_MASTER_CONFIG_CLEARED = "master_config_cleared";
    private static final String KEY_PRIVATE_ARTICLE_COUNT_RESET = "article_count_reset";
    private static final String KEY_PRIVATE_COACHMARK = "coach_mark";
    private static final String KEY_ALLOW_NOTIFICATION = "allow_notif";
    private static final String KEY_PUSH_ENABLED = "push_enabled";
    private static final String KEY_PRIVATE_MASTER_CONFIG_WIDGET_ENABLED = "master_config_widget_enabled";
    private static final String KEY_PRIVATE_RATING_SESSION_COUNT = "rating_session_count";
    private static final String KEY_PRIVATE_LOKSABHA_AD_COUNT = "loksabha_ad_count";
    private static final String KEY_PRIVATE_ASSEMBLY_RESULT_COUNT = "assembly_result_count";
    private static final String KEY_FIRST_LAUNCH = "first_launch";
    /**
     * Holds Date.toString() text from setCurrentDate, not a parsed date.
     */
    private static final String KEY_PRIVATE_TIME = "current_date";
    private static final String KEY_PRIVATE_SESSION = "session";
    private static final String KEY_PRIVATE_ENABLE_TABOOLA = "enable_taboola";
    /**
     * The flag and the timeout on the next line are written together by setPreRollAdTimeout and
     * read together by getPreRollAdRemoteConfig.
     */
    private static final String KEY_PRIVATE_PRE_ROLL_REMOTE_CONFIG_FLAG = "enable_pre_roll_ad_timeout";
    private static final String KEY_PRIVATE_PRE_ROLL_AD_TIMEOUT = "pre_roll_ad_timeout";
    private static final String KEY_PRIVATE_PREV_VERSION_CODE = "prev_version_code";
    private static final String KEY_CURRENT_APP_THEME = "current_app_theme";
    private static final String KEY_DARK_THEME_ENABLED = "dark_theme_enabled";
    private static final String KEY_PRIVATE_CUBE_SESSION_COUNT = "cube_session_count";
    private static final String KEY_PRIVATE_IS_CUBE_COACHMARK_SHOWN = "is_cube_coachmark_shown";
    private static final String KEY_POPULAR_TAGS_STRING = "popular_tags";
    private static final String KEY_POPULAR_RESULT_TALLY_TABLE = "result_tally_table";
    private static final String KEY_PRIVATE_BACKGROUND_PREFERENCE = "AutoPlay";
    private static final String KEY_PRIVATE_WIFI = "wifi";
    private static final String KEY_PRIVATE_IMAGE_WIFI = "img_wifi";
    private static final String KEY_PRIVATE_IMAGE_2G = "img_2G";
    private static final String KEY_PRIVATE_IMAGE_3G4G = "img_3g4g";
    private static final String KEY_PRIVATE_3G4G = "3g4g";
    /**
     * Read by both is2GEnabled and is2GEnabledStrict, which differ only in the default they return
     * when the key is absent.
     */
    private static final String KEY_PRIVATE_2G = "2G";
    private static final String KEY_PRIVATE_VIDEO_AUTO_PLAY = "ArticleVideoAutoPlay";
    private static final String KEY_PRIVATE_CONTENT_URL = "content_url";
    private static final String KEY_PRIVATE_VIDEO_VAST_TAG = "video_vast_tag";
    private static final String KEY_PRIVATE_VIDEO_VAST_TAG_IS_ENABLED = "video_vast_tag_is_enabled";
    private static final String KEY_PRIVATE_VIDEO_AD_VMAP_RESPONSE = "video_ad_vmap_response";
    private static final String KEY_PRIVATE_EMBED_VAST_TAG = "embed_vast_tag";
    private static final String KEY_PRIVATE_SUBCATEGORY_NAME = "subcategoryname";
    private static final String KEY_PRIVATE_EMBED_VAST_TAG_IS_ENABLED = "embed_vast_tag_is_enabled";
    private static final String KEY_PRIVATE_INTERSTITIAL_ADS_NEW = "interstitial_ads_new";
    private static final String KEY_PRIVATE_LIVE_TV_VAST_TAG = "live_tv_vast_tag";
    private static final String KEY_PRIVATE_LIVE_TV_VAST_TAG_IS_ENABLED = "live_tv_vast_tag_is_enabled";
    private static final String KEY_PRIVATE_COMMON_API = "common_api";
    private static final String KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG = "live_tv_widget_vast_tag";
    private static final String KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG_IS_ENABLED = "live_tv_widget_vast_tag_is_enabled";
    private static final String KEY_AD_BREAK_POSITION = "ad_break_position";
    private static final String KEY_PRIVATE_BLOG_LIVE_VAST_TAG = "blog_live_vast_tag";
    private static final String KEY_PRIVATE_BLOG_LIVE_TV_VAST_TAG_IS_ENABLED = "blog_live_tv_vast_tag_is_enabled";
    private static final String KEY_PRIVATE_ARTICLE_VIDEO_VAST_TAG_IS_ENABLED = "article_video_vast_tag_is_enabled";
    private static final String KEY_LATEST_VERSION_AVAILABLE_TEXT = "latest_version_available_text";
    private static final String KEY_LATEST_VERSION_AVAILABLE = "latest_version_available";
    private static final String KEY_PRIVATE_VIDEO_DETAIL_ADS_CONFIG = "video_detail_ads";
    private static final String KEY_PRIVATE_REDIRECT_VIA_REMOTECONFIG = "redirect_via_remoteconfig";
    private static final String KEY_PRIOCE_CATEGORY = "price_category";
    private static final String KEY_UPDATE_COUNT_FROM_RC = "update_count_from_rc";
    private static final String KEY_PRIVATE_SEARCH = "search_ebabled";
    private static final String KEY_PRIVATE_UPDATE_SCREEN_COUNT = "update_screen_count";
    private static final String KEY_PRIVATE_UPDATE_SCREEN_ON_HOME = "update_screen_on_home";
    /**
     * Holds the menu JSON after setHorizontalMenu has removed the items that are not enabled.
     */
    private static final String KEY_PRIVATE_HORIZONTAL_MENU = "horizontal_menu";
    private static final String KEY_PRIVATE_HAMBURGER_MENU = "hamburger_menu";
    /**
     * Not a storage key: setHorizontalMenu compares menu item types against it case-insensitively
     * to find the live TV entry.
     */
    private static final String TYPE_LIVETV = "livetv";
    private static final String KEY_PRIVATE_DARK_MODE_VIEW_ON_HOME_PAGE = "dark_mode_view_on_home_page";
    private static final String KEY_PRIVATE_OS_DEF_DARK_THEME_ASKED = "os_def_dark_theme_asked";
    private static final String KEY_PRIVATE_UPDATE_VIEW_ON_HAMBURGER = "update_view_on_hamburger";
    private static final String KEY_PRIVATE_UPDATE_VIEW_ON_HOME_PAGE = "update_view_on_home_page";
    private static final String KEY_BOTTOM_AD_SIZE = "bottom_ad_size";
    private static final String KEY_BOTTOM_DETAIL_AD_UNIT = "bottom_detail_ad_unit";
    private static final String KEY_BOTTOM_HOME_AD_UNIT = "bottom_home_ad_unit";
    private static final String KEY_BOTTOM_LIST_AD_UNIT = "bottom_list_ad_unit";
    private static final String KEY_BOTTOM_AD_IS_ENABLED = "bottom_ad_is_enabled";
    private static final String KEY_BOTTOM_AD_UNIT = "bottom_ad_unit";
    private static final String KEY_PRIVATE_IS_AD_PRESENT_IN_DB = "is_ad_present_in_db";
    private static final String KEY_PRIVATE_ONE_TAP_SIGN_IN = "one_tap_sign_in";
    private static final String KEY_PRIVATE_ADAPTIVE_BANNER_ADS = "adaptive_banner_ads";
    private static final String KEY_PRIVATE_PPID = "ppid_value";
    private static final String KEY_PRIVATE_VERSION_CHECK = "version_check";
    /**
     * A different key from enable_pre_roll_ad_timeout, so setPrerollEnabled does not change what
     * getPreRollAdRemoteConfig reports.
     */
    private static final String KEY_PRIVATE_PREROLL_ELABLED = "preroll_elabled";
    private static final String CHAT_WITH_ANCHOR_LOCATION = "chat_with_anchor_location";
    /**
     * Filled as a side effect of setHorizontalMenu from the live TV menu item's feed URL.
     */
    private static final String HORIZONTAL_MENU_LIVETV_FEED_URL = "horizontal_live_tv_feed_url";
    private static final String KEY_PRIVATE_VISUAL_STORY_TAB_TITLE = "visual_story_tab_title";
    private static final String KEY_PRIVATE_POPULAR_UPDATED_TIME = "popular_updated_time";
    /**
     * Holds Date.toString() text from setPermissionLastShown, read back by
     * isPermissionShownWithin24Hours.
     */
    private static final String KEY_PERMISSION_LAST_SHOWN = "permission_last_shown";
    private static final String KEY_COUNTRY_CODE = "country_code";
    private static final String KEY_USER_PROFILE_IMAGE = "user_profile_image";
    private static final String KEY_ONBOARDING_STATUS = "onBoardingStatus";
    private static final String KEY_SAVE_CONTENTS = "save_contents";

    /**
     * Only sets the shared static handle; the instance itself keeps no state, and a null Context
     * skips the assignment so the previous handle, or none, stays in use.
     */
    private AppPreferences(Context context) {
        if (context != null) {
            String SHARED_PREFS_NAME = "draroTor";
            // MODE_PRIVATE keeps the file to this app; Android hands back the same
            // SharedPreferences object for the same name within a process, so building many
            // wrappers does not reload the file.
            preferences = context.getSharedPreferences(SHARED_PREFS_NAME,
                    Context.MODE_PRIVATE);
        }

    }

    /**
     * Adds an id to the capped set only while it holds fewer than LIMITED_MAGAZINE_COUNT entries
     * and does not already hold the id; a full set or a duplicate is ignored with no signal to the
     * caller. As a static method it relies on getInstance having set the handle first.
     */
    public static void addLimitedMagazineId(String id) {

        // The empty HashSet default is used only when the key has never been written.
        Set<String> articleSet = preferences.getStringSet(KEY_PRIVATE_LIMITED_MAGAZINES, new HashSet<String>());
        if (articleSet.size() < AppConstants.LIMITED_MAGAZINE_COUNT && !articleSet.contains(id)) {

            // A fresh set is built because Android forbids changing the set returned by
            // getStringSet, and edits made to that set may never be saved. With a cap of 3 and {a,
            // b} stored, adding c stores {a, b, c}; a later add of d finds size 3 and stores
            // nothing.
            Set<String> addedArticle = new HashSet<>();
            addedArticle.add(id);
            addedArticle.addAll(articleSet);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putStringSet(KEY_PRIVATE_LIMITED_MAGAZINES, addedArticle);
            editor.apply();
        }
    }

    /**
     * Removes every key that contains article_poll_id_closed, the prefix setArticlePollClosed
     * writes under. Open poll answers are stored as article_poll_id followed directly by the
     * article id, which does not contain that text, so they stay. Returns without doing anything
     * when no instance has set the handle yet.
     */
    public static void clearClosedArticlePolls() {

        if (preferences != null) {

            Map<String, ?> prefsMap = preferences.getAll();
            if (prefsMap != null) {

                SharedPreferences.Editor editor = preferences.edit();
                for (Map.Entry<String, ?> entry : prefsMap.entrySet()) {

                    // Matching with contains rather than equality catches every per-article
                    // suffix, e.g. article_poll_id_closed42.
                    if (entry.getKey() != null && entry.getKey().contains("article_poll_id_closed")) {

                        editor.remove(entry.getKey());
                        editor.apply();
                    }
                }

            }
        }

    }

    /**
     * Reports whether the capsule was shown recently inside one of the display windows, so it
     * should not show again there. Returns false when it has never been shown, when the gap since
     * the last showing reaches five whole hours, or when the last showing fell outside both
     * windows; a ParseException or NullPointerException anywhere also ends in false.
     */
    private boolean isDailyCapsuleSuppressed() {
        if (preferences.getString(LAST_DAILY_CAPSULE_DATE_AND_TIME, null) != null) {
            try {

                // Both moments are formatted and re-parsed through DateUtils3.getDateFormat, so
                // only the fields that format keeps take part in the hour difference below.
                @SuppressLint("SimpleDateFormat") Date now = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(Calendar.getInstance().getTime()));
                // The stored text is first parsed with getDateToStringFormat to match the
                // Date.toString() form that showDailyCapsuleIfDue writes.
                @SuppressLint("SimpleDateFormat") Date newsDate = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(DateUtils3.getDateToStringFormat().parse(preferences.getString(LAST_DAILY_CAPSULE_DATE_AND_TIME, null))));

                // Integer division truncates to whole hours: a gap of 4 h 59 min gives 4 and goes
                // on to the window check, while a gap of 5 h gives 5 and returns false.
                long hours = (now.getTime() - newsDate.getTime()) / (60 * 60 * 1000);
                if (hours > 4) {
                    return false;
                }
                // Reduces the last showing to its time of day, parsed with the same time format as
                // the four bounds, so the comparisons below line up.
                @SuppressLint("SimpleDateFormat") Date newsTime = DateUtils3.getTimeFormat().parse(DateUtils3.getTimeFormat().format(DateUtils3.getDateToStringFormat().parse(preferences.getString(LAST_DAILY_CAPSULE_DATE_AND_TIME, null))));
                // The bounds come from setMasterConfig; if any key is absent, null is passed to
                // parse and an exception of the two caught types ends in return false.
                @SuppressLint("SimpleDateFormat") Date morningStart = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_MORNING_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date morningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_MORNING_END_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningStart = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_EVE_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_EVE_END_TIME, null));

                System.out.println("timing::newsDate::" + (newsTime.getTime() < morningEnd.getTime()));
                System.out.println("timing::newsDate::now::" + newsTime.getTime());
                System.out.println("timing::newsDate::morningEnd::Date::" + morningEnd);
                System.out.println("timing::newsDate::morningEnd::" + morningEnd.getTime());
                // The nested tests return false only when the last showing lies outside both
                // inclusive windows. With morning 07:00 to 10:00 and evening 18:00 to 21:00, a
                // showing at 08:30 two hours ago returns true, while one at 12:00 misses both
                // windows and returns false.
                if ((newsTime.getTime() < (morningStart.getTime()) || newsTime.getTime() > (morningEnd.getTime()))) {
                    if ((newsTime.getTime() < (eveningStart.getTime()) || newsTime.getTime() > (eveningEnd.getTime()))) {
                        return false;
                    }
                }
                return true;
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }


    /**
     * Any id is allowed while the stored set holds other than exactly LIMITED_MAGAZINE_COUNT
     * entries; once it is full, only ids already in it are allowed. With a cap of 3 and {a, b, c}
     * stored, a is allowed and d is not; with {a, b} stored, both are allowed.
     */
    public static boolean isLimitedMagazineAllowed(String id) {
        Set<String> articleSet = preferences.getStringSet(KEY_PRIVATE_LIMITED_MAGAZINES, new HashSet<String>());
        if (articleSet.size() != AppConstants.LIMITED_MAGAZINE_COUNT) {
            return true;
        } else {
            if (articleSet.contains(id)) {
                return true;
            }
            return false;
        }
    }

    /**
     * True only when the id is in the stored set; an absent or empty set answers false.
     */
    public static boolean isLimitedMagazineSelected(String id) {
        Set<String> articleSet = preferences.getStringSet(KEY_PRIVATE_LIMITED_MAGAZINES, new HashSet<String>());

        if (articleSet.size() == 0) {
            return false;
        }
        return articleSet.contains(id);
    }


    /**
     * Returns a new wrapper on each call; since all of them share the static handle, any instance
     * reads what another wrote.
     */
    public static AppPreferences getInstance(Context context) {
        return new AppPreferences(context);
    }


    public String getUserId() {
        // Null when no user has signed in or after clearUserSession removed the key.
        return preferences.getString(KEY_PRIVATE_USER_ID, null);
    }

    public String getUserImageUrl() {
        return preferences.getString(KEY_PRIVATE_IMAGE_URL, null);
    }

    /**
     * Joins first and last name with a space and uses empty text for missing parts, so a missing
     * last name leaves a trailing space and a signed-out user gives a single space.
     */
    public String getUserFullName() {
        return preferences.getString(KEY_PRIVATE_USERNAME, "") + " " + preferences.getString(KEY_PRIVATE_USER_LASTNAME, "");
    }

    /**
     * Kept under its own key, separate from the image URL that setSocialLoginUser writes and
     * clearUserSession removes, so logging out leaves it in place.
     */
    public void setUserProfileImage(String imageUrl) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_USER_PROFILE_IMAGE, imageUrl);
        editor.apply();
    }

    public String getUserProfileImage() {
        return preferences.getString(KEY_USER_PROFILE_IMAGE, null);
    }

    /**
     * Returns text with a default of "true", so callers compare strings rather than booleans.
     */
    public String getInAppStory() {
        return preferences.getString(KEY_PRIVATE_IN_APP_STORY, "true");
    }

    public void setInAppStory(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_IN_APP_STORY, value);
        editor.apply();
    }

    public String getAuthToken() {
        return preferences.getString(KEY_PRIVATE_AUTH_TOKEN, null);
    }

    /**
     * Defaults to 0 when never written; clearUserSession stores -1, so callers can tell a
     * never-signed-in install from a signed-out one.
     */
    public int getIsAuthenticated() {
        return preferences.getInt(KEY_PRIVATE_AUTHENTICATED, 0);
    }

    public void setIsAuthenticated(int isAuthenticated) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_AUTHENTICATED, isAuthenticated);
        editor.apply();
    }

    public String getWeatherUrlForArticle() {
        // Empty text rather than null when nothing has been stored.
        return preferences.getString(KEY_PRIVATE_WEATHER_URL_FOR_ARTICLE, "");
    }

    public void setWeatherUrlForArticle(String weatherUrlForArticle) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_WEATHER_URL_FOR_ARTICLE, weatherUrlForArticle);
        editor.apply();
    }

    public String getDeviceManufacturer() {
        return preferences.getString(KEY_PRIVATE_DEVIDE_MANUFACTURER, "");
    }

    public void setDeviceManufacturer(String manufacturer) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_DEVIDE_MANUFACTURER, manufacturer);
        editor.apply();
    }

    public String getDeviceModel() {
        return preferences.getString(KEY_PRIVATE_DEVIDE_MODEL, "");
    }

    public void setDeviceModel(String model) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_DEVIDE_MODEL, model);
        editor.apply();
    }

    public void setSplashUrl(String url) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_URL, url);
        editor.apply();
    }

    public String getSplashUrl() {
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_URL, null);
    }

    public void setSplashImageUri(String uri) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_IMAGE_URI, uri);
        editor.apply();
    }

    public String getSplashImageUri() {
        // Null when no splash image has been stored, so callers must check before using it as a
        // URI.
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_IMAGE_URI, null);
    }

    public String getSplashBannerUri() {
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_BANNER_URI, null);
    }

    /**
     * Package-private, unlike the other setters, so only code in com.drarotor.util can change the
     * banner URI.
     */
    void setSplashBannerUri(String uri) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_BANNER_URI, uri);
        editor.apply();
    }

    public String getSplashBannerGravity() {
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_BANNER_GRAVITY, null);
    }

    public void setSplashBannerGravity(String gravity) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_BANNER_GRAVITY, gravity);
        editor.apply();
    }

    public void setSplashExpiryDate(String date) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_EXPIRY_DATE, date);
        editor.apply();
    }

    public String getSplashExpiryDate() {
        // Defaults to empty text, unlike the splash URL and image URI getters, which default to
        // null.
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_EXPIRY_DATE, "");
    }

    public void setSplashImageUpdatedTime(String updatedTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SPLASH_SCREEN_IMAGE_UPDATED_TIME, updatedTime);
        editor.apply();
    }

    public String getSplashImageUpdatedTime() {
        return preferences.getString(KEY_PRIVATE_SPLASH_SCREEN_IMAGE_UPDATED_TIME, "");
    }

    public int getSwipeCounterInterstitialAd() {
        // Holds a plain counter that this class never increments; callers read it, change it and
        // write it back through the setter.
        return preferences.getInt(KEY_PRIVATE_SWIPE_COUNTER_INTERSTITIAL_AD, 0);
    }

    public void setSwipeCounterInterstitialAd(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_SWIPE_COUNTER_INTERSTITIAL_AD, count);
        editor.apply();
    }

    public int getAdRequestCount() {
        return preferences.getInt(KEY_PRIVATE_AD_REQUEST_COUNT, 0);
    }

    public void setAdRequestCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_AD_REQUEST_COUNT, count);
        editor.apply();
    }

    /**
     * Saves the loader as Gson JSON built by reflection; getImaAdsLoader later rebuilds a separate
     * object from that text, not the instance passed here.
     */
    public void setImaAdsLoader(ImaAdsLoader imaAdsLoader, Context activity) {

        Gson gson = new Gson();
        Gson googleJson = new GsonBuilder().create();

        // The TypeToken resolves to the ImaAdsLoader type itself, so serializing with it matches
        // passing the class.
        final Type ADLOADERTYPE = new TypeToken<ImaAdsLoader>() {
        }.getType();
        String json = googleJson.toJson(imaAdsLoader, ADLOADERTYPE);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_IMA_ADS_LOADER, json);
        editor.apply();
    }

    public ImaAdsLoader getImaAdsLoader() {
        // The empty-text default makes Gson return null when nothing was stored.
        return new Gson().fromJson(preferences.getString(KEY_PRIVATE_IMA_ADS_LOADER, ""), ImaAdsLoader.class);

    }

    /**
     * Stores the text as given; getNativeAd parses it later, so malformed text is only detected at
     * read time.
     */
    public void setNativeAdNp(String nativeAdNp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_NATIVEAD_NP, nativeAdNp);
        editor.apply();
    }

    public NativeAd getNativeAd() {
        // Gson returns null for the empty default and throws on malformed JSON, so callers must
        // handle both outcomes.
        String jsonString = preferences.getString(KEY_PRIVATE_NATIVEAD_NP, "");
        Gson googleJson = new GsonBuilder().create();
        return googleJson.fromJson(jsonString, NativeAd.class);

    }

    public String getNativeAdNpId() {
        return preferences.getString(KEY_PRIVATE_NATIVEAD_NP_ID, null);
    }

    public void setNativeAdNpId(String npId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_NATIVEAD_NP_ID, npId);
        editor.apply();
    }

    public boolean isLocationPermissionDenied() {
        return preferences.getBoolean(KEY_PRIVATE_LOCATION_PERMISSION_DENIED, false);
    }

    public void setLocationPermissionDenied(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_LOCATION_PERMISSION_DENIED, value);
        editor.apply();
    }

    public String getLocation() {
        // Shares KEY_PRIVATE_LOCATION with the location field of the social login user, so
        // setSocialLoginUser and clearUserSession change what this returns.
        return preferences.getString(KEY_PRIVATE_LOCATION, null);
    }

    /**
     * Each walkthrough flag starts false and its mark method only ever stores true; clearData is
     * the one method here that brings it back to false.
     */
    public boolean isWalkThroughHomeShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_HOME, false);
    }

    public void markWalkThroughHomeSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_HOME, true);
        editor.apply();
    }

    public boolean isWalkThroughArticleShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_ARTICLE, false);
    }

    public void markWalkThroughArticleSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_ARTICLE, true);
        editor.apply();
    }

    public boolean isWalkThroughAnchorShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_ANCHOR, false);
    }

    public void markWalkThroughAnchorSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_ANCHOR, true);
        editor.apply();
    }

    public boolean isWalkThroughPhotoShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_PHOTO, false);
    }

    public void markWalkThroughPhotoSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_PHOTO, true);
        editor.apply();
    }

    public boolean isWalkThroughNewspressoShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO, false);
    }

    public void markWalkThroughNewspressoSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO, true);
        editor.apply();
    }

    public boolean isWalkThroughNewspressoSecShown() {
        return preferences.getBoolean(KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO_SEC, false);
    }

    public void markWalkThroughNewspressoSecSeen() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_WALK_THROUGH_NEWSPRESSO_SEC, true);
        editor.apply();
    }

    public boolean isBreakingNewsVisible() {
        return preferences.getBoolean(KEY_PRIVATE_IS_BREAKING_NEWS_VISIBLE, false);
    }

    public void setBreakingNewsVisible(boolean isEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_IS_BREAKING_NEWS_VISIBLE, isEnabled);
        editor.apply();
    }

    public boolean isNewspressoAdEnabled() {
        // Defaults to true, so newspresso ads count as enabled until setNewspressoAdEnabled(false)
        // is stored.
        return preferences.getBoolean(KEY_PRIVATE_IS_NEWSPRESSO_AD_ENABLED, true);
    }

    public void setNewspressoAdEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_IS_NEWSPRESSO_AD_ENABLED, isEnabled);
        editor.apply();
    }

    public boolean isSectionSwipeAdEnabled() {
        // Defaults to true, the same as the newspresso flag, until setSectionSwipeAdEnabled(false)
        // is stored.
        return preferences.getBoolean(KEY_PRIVATE_IS_SECTION_SWIPE_AD_ENABLED, true);
    }

    public void setSectionSwipeAdEnabled(boolean isEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_IS_SECTION_SWIPE_AD_ENABLED, isEnabled);
        editor.apply();
    }

    /**
     * Builds a new SocialLoginUser from fifteen separate keys each time. String fields default to
     * null, isAuthenticated to 0 and type to -1, so the result is never null even when nobody has
     * signed in.
     */
    public SocialLoginUser getSocialLoginUser() {
        SocialLoginUser socialUser = new SocialLoginUser();
        socialUser.userId = preferences.getString(KEY_PRIVATE_USER_ID, null);
        socialUser.authToken = preferences.getString(KEY_PRIVATE_AUTH_TOKEN, null);
        socialUser.isAuthenticated = preferences.getInt(KEY_PRIVATE_AUTHENTICATED, 0);
        socialUser.name = preferences.getString(KEY_PRIVATE_USERNAME, null);
        socialUser.lastName = preferences.getString(KEY_PRIVATE_USER_LASTNAME, null);
        socialUser.email = preferences.getString(KEY_PRIVATE_EMAIL, null);
        socialUser.phoneNumber = preferences.getString(KEY_PRIVATE_PHONE_NUMBER, null);
        socialUser.location = preferences.getString(KEY_PRIVATE_LOCATION, null);
        socialUser.imageUrl = preferences.getString(KEY_PRIVATE_IMAGE_URL, null);
        socialUser.gender = preferences.getString(KEY_PRIVATE_GENDER, null);
        socialUser.birthday = preferences.getString(KEY_PRIVATE_BIRTHDAY, null);
        socialUser.type = preferences.getInt(KEY_PRIVATE_LOGINTYPE, -1);
        socialUser.ssoUserId = preferences.getString(KEY_SSO_USER_ID, null);
        socialUser.sessionName = preferences.getString(KEY_SSO_SESSION_NAME, null);
        socialUser.sessid = preferences.getString(KEY_SSO_SESSION_ID, null);
        return socialUser;
    }

    /**
     * Writes all fifteen fields through one editor and one apply, so readers in this process see
     * the whole new user at once. A null string field removes its key, as putString with null
     * does; a null socialUser throws before anything is saved.
     */
    public void setSocialLoginUser(SocialLoginUser socialUser) {


        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_USER_ID, socialUser.userId);
        editor.putString(KEY_PRIVATE_AUTH_TOKEN, socialUser.authToken);
        editor.putInt(KEY_PRIVATE_AUTHENTICATED, socialUser.isAuthenticated);
        editor.putString(KEY_PRIVATE_USERNAME, socialUser.name);
        editor.putString(KEY_PRIVATE_USER_LASTNAME, socialUser.lastName);
        editor.putString(KEY_PRIVATE_EMAIL, socialUser.email);
        editor.putString(KEY_PRIVATE_PHONE_NUMBER, socialUser.phoneNumber);
        editor.putString(KEY_PRIVATE_LOCATION, socialUser.location);
        editor.putString(KEY_PRIVATE_IMAGE_URL, socialUser.imageUrl);
        editor.putString(KEY_PRIVATE_GENDER, socialUser.gender);
        editor.putString(KEY_PRIVATE_BIRTHDAY, socialUser.birthday);
        editor.putInt(KEY_PRIVATE_LOGINTYPE, socialUser.type);
        editor.putString(KEY_SSO_USER_ID, socialUser.ssoUserId);
        editor.putString(KEY_SSO_SESSION_ID, socialUser.sessid);
        editor.putString(KEY_SSO_SESSION_NAME, socialUser.sessionName);

        editor.apply();



    }

    /**
     * Signs the user out by removing every string key that setSocialLoginUser writes, since
     * putString with null removes the key, and storing -1 for the two int fields. The profile
     * image, user location and other user-related keys are left untouched.
     */
    public void clearUserSession() {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_USER_ID, null);
        editor.putString(KEY_PRIVATE_AUTH_TOKEN, null);
        // -1 rather than the never-written default 0, so getIsAuthenticated separates signed out
        // from never signed in.
        editor.putInt(KEY_PRIVATE_AUTHENTICATED, -1);
        editor.putString(KEY_PRIVATE_USERNAME, null);
        editor.putString(KEY_PRIVATE_USER_LASTNAME, null);
        editor.putString(KEY_PRIVATE_EMAIL, null);
        editor.putString(KEY_PRIVATE_PHONE_NUMBER, null);
        editor.putString(KEY_PRIVATE_LOCATION, null);
        editor.putString(KEY_PRIVATE_IMAGE_URL, null);
        editor.putString(KEY_PRIVATE_GENDER, null);
        editor.putString(KEY_PRIVATE_BIRTHDAY, null);
        editor.putInt(KEY_PRIVATE_LOGINTYPE, -1);
        editor.putString(KEY_SSO_USER_ID, null);
        editor.putString(KEY_SSO_SESSION_NAME, null);
        editor.putString(KEY_SSO_SESSION_ID, null);
        editor.apply();
    }

    /**
     * Saves the whole config as JSON and also copies the daily capsule popup flag and the four
     * window bounds into their own keys, which the capsule checks read. If getDailyCapsule returns
     * null the call throws before apply, and none of these edits, the JSON included, is saved.
     */
    public void setMasterConfig(MasterConfigData masterConfig) {
        Gson gson = new Gson();
        String json = gson.toJson(masterConfig);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_MASTERCONFIG, json);
        editor.putInt(KEY_PRIVATE_DAILY_CAPSULE, masterConfig.getDailyCapsule().getPopupDisplay());
        editor.putString(SETTINGS_CAPSULE_MORNING_START_TIME, masterConfig.getDailyCapsule().getStartTimeMorning());
        editor.putString(SETTINGS_CAPSULE_MORNING_END_TIME, masterConfig.getDailyCapsule().getEndTimeMorning());
        editor.putString(SETTINGS_CAPSULE_EVE_START_TIME, masterConfig.getDailyCapsule().getStartTimeEvening());
        editor.putString(SETTINGS_CAPSULE_EVE_END_TIME, masterConfig.getDailyCapsule().getEndTimeEvening());
        editor.apply();
    }

    public MasterConfigData getMasterConfig() {
        Gson gson = new Gson();
        String json = preferences.getString(KEY_PRIVATE_MASTERCONFIG, "");
        // Returns null when no config was ever stored, because Gson maps the empty default to
        // null.
        return gson.fromJson(json, MasterConfigData.class);
    }

    public String getUserLocation() {
        return preferences.getString(KEY_PRIVATE_USER_LOCATION, null);
    }

    public void setUserLocation(String userLocation) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_USER_LOCATION, userLocation);
        editor.apply();
    }

    /**
     * Decodes an ArrayList of NewsPreference from JSON, with the DataArchiver deserializer
     * rebuilding any Uri values; returns null when nothing has been stored.
     */
    public List<NewsPreference> getUserPreferenceSet() {
        String jsonToString = preferences.getString(KEY_PRIVATE_USER_PREFERENCE_SET, "");
        // The TypeToken keeps the element type, which a plain List.class would lose to erasure,
        // leaving Gson to build generic maps instead of NewsPreference objects.
        Type type = new TypeToken<ArrayList<NewsPreference>>() {
        }.getType();
        Gson gson = new GsonBuilder().
                registerTypeAdapter(Uri.class, new DataArchiver.UriDeserializer()).create();
        return gson.fromJson(jsonToString, type);
    }

    public void setUserPreferenceSet(List<NewsPreference> userPreferenceModels) {
        SharedPreferences.Editor editor = preferences.edit();

        // Uses the serializer that pairs with the deserializer in getUserPreferenceSet; changing
        // one without the other breaks reading back stored Uri values.
        Gson gson = new GsonBuilder().
                registerTypeAdapter(Uri.class, new DataArchiver.UriSerializer()).create();
        String json = gson.toJson(userPreferenceModels, new TypeToken<ArrayList<NewsPreference>>() {
        }.getType());
        editor.putString(KEY_PRIVATE_USER_PREFERENCE_SET, json);
        editor.apply();
    }


    public void setMasterConfigCleared(boolean cleared) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_MASTER_CONFIG_CLEARED, cleared);
        editor.apply();
    }

    public boolean isMasterConfigCleared() {
        // Defaults to true, so a fresh install reads as already cleared until
        // setMasterConfigCleared(false) is stored.
        return preferences.getBoolean(KEY_PRIVATE_MASTER_CONFIG_CLEARED, true);
    }

    public Boolean getArticleCountReset() {
        // Boxed Boolean return type, but never null because getBoolean supplies false.
        return preferences.getBoolean(KEY_PRIVATE_ARTICLE_COUNT_RESET, false);
    }

    public void setArticleCountReset(boolean reset) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_ARTICLE_COUNT_RESET, reset);
        editor.apply();
    }

    public void setCoachMark(boolean shown) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_COACHMARK, shown);
        editor.apply();
    }

    public boolean isCoachMarkShown() {
        return preferences.getBoolean(KEY_PRIVATE_COACHMARK, false);
    }

    public boolean isAllowNotif() {
        // Defaults to true when the key is absent, so notifications count as allowed until
        // something stores false.
        return preferences.getBoolean(KEY_ALLOW_NOTIFICATION, true);
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(KEY_PUSH_ENABLED, true);
    }

    public void setPushEnabled(boolean pushEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PUSH_ENABLED, pushEnabled);
        editor.apply();
    }



    public void setMasterConfigWidgetEnabled(boolean enabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_MASTER_CONFIG_WIDGET_ENABLED, enabled);
        editor.apply();
    }

    public boolean isMasterConfigWidgetEnabled() {
        return preferences.getBoolean(KEY_PRIVATE_MASTER_CONFIG_WIDGET_ENABLED, false);
    }

    public void setWidgetPref(String widgetId, String widgetPref) {
        SharedPreferences.Editor editor = preferences.edit();
        // Each widget gets its own key, e.g. id 42 is stored under widgetPref_42; getWidgetPref
        // builds the same name and returns empty text when absent.
        editor.putString("widgetPref_" + widgetId, widgetPref);
        editor.apply();
    }

    public String getWidgetPref(String widgetId) {
        return preferences.getString("widgetPref_" + widgetId, "");
    }

    public void setRatingSessionCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_RATING_SESSION_COUNT, count);
        editor.apply();
    }

    public int getRatingSessionCount() {
        return preferences.getInt(KEY_PRIVATE_RATING_SESSION_COUNT, 0);
    }

    public void setLoksabhaAdCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_LOKSABHA_AD_COUNT, count);
        editor.apply();
    }

    public int getLoksabhaAdCount() {
        // Defaults to -1, so callers can tell a never-written count from a stored 0.
        return preferences.getInt(KEY_PRIVATE_LOKSABHA_AD_COUNT, -1);
    }

    public int getAssemblyResultCount() {
        // Unlike most getters, checks the shared handle and returns 0 when no instance has set it
        // yet.
        if (preferences != null) {
            return preferences.getInt(KEY_PRIVATE_ASSEMBLY_RESULT_COUNT, 0);
        }
        return 0;
    }

    public void setAssemblyResultCount(int count) {
        // The write is dropped with no signal when the shared handle is still null.
        if (preferences != null) {
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt(KEY_PRIVATE_ASSEMBLY_RESULT_COUNT, count);
            editor.apply();
        }
    }

    public String getStringOrEmpty(String key) {
        // Same lookup as getStringPreference: any key, empty text when absent.
        return preferences.getString(key, "");
    }

    public String getStringPreference(String key) {
        return preferences.getString(key, "");
    }

    public void setStringValue(String key, String value) {
        // Writes any key; putStringValue does exactly the same, so callers may use either.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void putStringValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public void setOnceDayValue(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Prefixes the key with onceDay-, so key poll is stored under onceDay-poll and must be
        // read back with that full name, for example through getStringPreference.
        editor.putString("onceDay-" + key, value);
        editor.apply();
    }

    public SharedPreferences.Editor getEditor() {
        // Returns a new editor on each call; nothing is saved until the caller calls apply or
        // commit on it.
        return preferences.edit();
    }

    public boolean isFirstLaunch() {
        // Defaults to false, so a fresh install does not read as a first launch until
        // setFirstLaunch(true) is stored.
        return preferences.getBoolean(KEY_FIRST_LAUNCH, false);
    }

    public void setFirstLaunch(boolean value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_FIRST_LAUNCH, value);
        editor.apply();
    }

    public boolean isOnBoardingDone() {
        return preferences.getBoolean(KEY_ONBOARDING_STATUS, false);
    }

    public boolean isSaveContents() {
        return preferences.getBoolean(KEY_SAVE_CONTENTS, false);
    }

    /**
     * Never returns null: a missing, empty or unparsable stored value yields an empty JSONObject.
     */
    public JSONObject getArticlePollJson(String articleID) {
        JSONObject jsonObject = new JSONObject();
        try {

            // The key is the prefix followed directly by the article id, e.g. article_poll_id123,
            // the same name setArticlePoll writes.
            String pollArticleJsonString = preferences.getString("article_poll_id" + articleID, null);
            if (!TextUtils.isEmpty(pollArticleJsonString)) {
                jsonObject = new JSONObject(pollArticleJsonString);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Same as getArticlePollJson but for the closed-poll key; an empty result means the poll was
     * never marked closed or clearClosedArticlePolls removed it.
     */
    public JSONObject getArticlePollClosedJson(String articleID) {
        JSONObject jsonObject = new JSONObject();
        try {
            String pollArticleJsonString = preferences.getString("article_poll_id_closed" + articleID, null);
            if (!TextUtils.isEmpty(pollArticleJsonString)) {
                jsonObject = new JSONObject(pollArticleJsonString);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Replaces the whole stored answer for one article with a JSON object of id, title, both
     * counts and selected text; readers must use these exact field names, including
     * article_poll_dislke.
     */
    public void setArticlePoll(String articleId,String title,long likeCount,long dislikeCount,String selectedText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_poll_id",articleId);
            jsonObject.put("article_poll_value",title);
            jsonObject.put("article_poll_like",likeCount);
            jsonObject.put("article_poll_dislke",dislikeCount);
            jsonObject.put("article_poll_selected",selectedText);

        }catch (JSONException ex){
            ex.printStackTrace();
        }
        SharedPreferences.Editor editor = preferences.edit();
        // String.valueOf on the JSONObject gives its compact JSON text, which getArticlePollJson
        // parses back.
        editor.putString("article_poll_id"+articleId, String.valueOf(jsonObject));
        editor.apply();
    }

    /**
     * Stores a small JSON of the id and closed flag under the closed-poll key;
     * clearClosedArticlePolls later removes all such keys in one pass.
     */
    public void setArticlePollClosed(String articleId, boolean pollClosed) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_poll_id_closed", articleId);
            jsonObject.put("article_poll_closed", pollClosed);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("article_poll_id_closed" + articleId, String.valueOf(jsonObject));
        editor.apply();
    }

    public void setCurrentDate(Date date) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores Date.toString() text, which uses the device's default time zone; a null date
        // throws before anything is written.
        editor.putString(KEY_PRIVATE_TIME, date.toString());
        editor.apply();
    }

    public String getCurrentDate() {
        return preferences.getString(KEY_PRIVATE_TIME, "");
    }

    public int getSession() {
        return preferences.getInt(KEY_PRIVATE_SESSION, 0);
    }

    public void setSession(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_SESSION, value);
        editor.apply();
    }

    public String getEnableTaboola() {
        return preferences.getString(KEY_PRIVATE_ENABLE_TABOOLA, "");
    }

    public void setEnableTaboola(String enableTaboola) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_ENABLE_TABOOLA, enableTaboola);
        editor.apply();
    }

    public PreRollAdRemoteConfig getPreRollAdRemoteConfig() {
        // Builds a new config object from two keys on every call, defaulting to disabled with a
        // timeout of 0.
        PreRollAdRemoteConfig preRollAdRemoteConfig = new PreRollAdRemoteConfig();
        boolean enabled = preferences.getBoolean(KEY_PRIVATE_PRE_ROLL_REMOTE_CONFIG_FLAG,false);
        int adTimeout = preferences.getInt(KEY_PRIVATE_PRE_ROLL_AD_TIMEOUT,0);

        preRollAdRemoteConfig.setIsEnabled(enabled);
        preRollAdRemoteConfig.setTimeOut(adTimeout);

        return preRollAdRemoteConfig;
    }

    public void setPreRollAdTimeout(boolean enabled, int timeout) {
        // One apply for both values keeps the flag and timeout in step for readers.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_PRE_ROLL_REMOTE_CONFIG_FLAG, enabled);
        editor.putInt(KEY_PRIVATE_PRE_ROLL_AD_TIMEOUT, timeout);
        editor.apply();
    }

    public int getPrevVersionCode() {
        return preferences.getInt(KEY_PRIVATE_PREV_VERSION_CODE, 0);
    }

    public void setPrevVersionCode(int code) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_PREV_VERSION_CODE, code);
        editor.apply();
    }

    public int getCurrentAppTheme() {
        // Defaults to 1 when no theme has been stored.
        return preferences.getInt(KEY_CURRENT_APP_THEME, 1);
    }

    public void setCurrentAppTheme(int theme) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_CURRENT_APP_THEME, theme);
        editor.apply();
    }

    public String getDarkThemeEnabled() {
        // Stored as text with a default of "1", not as a boolean.
        return preferences.getString(KEY_DARK_THEME_ENABLED, "1");
    }

    public void setDarkThemeEnabled(String darkThemeEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_DARK_THEME_ENABLED, darkThemeEnabled);
        editor.apply();
    }

    public int getCubeSessionCount() {
        // Defaults to -1, letting callers detect that no cube session count was ever stored.
        return preferences.getInt(KEY_PRIVATE_CUBE_SESSION_COUNT, -1);
    }


    public void setCubeSessionCount(int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_CUBE_SESSION_COUNT, value);
        editor.apply();
    }


    public void setCubeCoachmarkShown(boolean shown) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_IS_CUBE_COACHMARK_SHOWN, shown);
        editor.apply();
    }

    public boolean isCubeCoachmarkShown() {
        return preferences.getBoolean(KEY_PRIVATE_IS_CUBE_COACHMARK_SHOWN, false);
    }

    public String getPopularTags(){
        // Null when never stored, unlike getResultTallyTable, which defaults to empty text.
        return preferences.getString(KEY_POPULAR_TAGS_STRING, null);
    }

    public void setPopularTags(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_POPULAR_TAGS_STRING, value);
        editor.apply();
    }

    public String getResultTallyTable(){
        return preferences.getString(KEY_POPULAR_RESULT_TALLY_TABLE, "");
    }

    public void setResultTallyTable(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_POPULAR_RESULT_TALLY_TABLE, value);
        editor.apply();
    }

    public boolean isAutoPlay(){
        // These media and network flags default to true, so an absent key turns the feature on.
        return preferences.getBoolean(KEY_PRIVATE_BACKGROUND_PREFERENCE,true);
    }

    public boolean isWifi(){
        return preferences.getBoolean(KEY_PRIVATE_WIFI,true);
    }

    public boolean isImgWifi(){
        return preferences.getBoolean(KEY_PRIVATE_IMAGE_WIFI,true);
    }

    public boolean isImg2G(){
        return preferences.getBoolean(KEY_PRIVATE_IMAGE_2G,true);
    }

    public boolean isImg3g4g(){
        return preferences.getBoolean(KEY_PRIVATE_IMAGE_3G4G,true);
    }

    public boolean is3g4gEnabled(){
        return preferences.getBoolean(KEY_PRIVATE_3G4G,true);
    }

    public boolean is2GEnabled(){
        // Defaults to false, while is2GEnabledStrict reads the same key with a true default; the
        // two agree whenever the key has been written.
        return preferences.getBoolean(KEY_PRIVATE_2G,false);
    }

    public boolean is2GEnabledStrict(){
        return preferences.getBoolean(KEY_PRIVATE_2G,true);
    }

    public boolean isArticleVideoAutoPlay(){
        return preferences.getBoolean(KEY_PRIVATE_VIDEO_AUTO_PLAY,true);
    }

    public void setContentUrl(String url) {

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_CONTENT_URL, url);
        editor.apply();
    }

    public void setVideoVastTag(String videoVastTag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_VIDEO_VAST_TAG, videoVastTag);
        editor.apply();
    }

    public void setVideoVastTagIsEnabled(String videoVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_VIDEO_VAST_TAG_IS_ENABLED, videoVastTagIsEnabled);
        editor.apply();
    }

    /**
     * Enabled states for the ad tags are stored as text and come back empty when absent.
     */
    public String getVideoVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_VIDEO_VAST_TAG_IS_ENABLED, "");
    }

    public String getVideoVastTag() {
        // Null when no tag is stored, unlike the enabled strings, which default to empty text.
        return preferences.getString(KEY_PRIVATE_VIDEO_VAST_TAG, null);
    }

    public void setVideoAdVmapResponse(String videoAdVmapResponse) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_VIDEO_AD_VMAP_RESPONSE, videoAdVmapResponse);
        editor.apply();
    }

    public String getVideoAdVmapResponse() {
        return preferences.getString(KEY_PRIVATE_VIDEO_AD_VMAP_RESPONSE, null);
    }

    public void setEmbedVastTag(String embedVastTag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_EMBED_VAST_TAG, embedVastTag);
        editor.apply();
    }

    public void setSubcategoryName(String subcategoryName) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_SUBCATEGORY_NAME, subcategoryName);
        editor.apply();
    }

    public String getSubcategoryName() {
        return preferences.getString(KEY_PRIVATE_SUBCATEGORY_NAME, "");
    }

    public String getEmbedVastTag() {
        return preferences.getString(KEY_PRIVATE_EMBED_VAST_TAG, null);
    }

    public void setEmbedVastTagIsEnabled(String embedVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_EMBED_VAST_TAG_IS_ENABLED, embedVastTagIsEnabled);
        editor.apply();
    }

    public String getEmbedVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_EMBED_VAST_TAG_IS_ENABLED, "");
    }

    public String getInterstitialAdsNew(){
        return preferences.getString(KEY_PRIVATE_INTERSTITIAL_ADS_NEW, null);
    }

    public String getStringValue(String key) {
        // Same lookup as getStringPreference, but an absent key yields a fixed base web address
        // instead of empty text.
        return preferences.getString(key, "https://www.news.example/");
    }

    public void setLiveTvVastTag(String liveTvVastTag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_LIVE_TV_VAST_TAG, liveTvVastTag);
        editor.apply();
    }

    public void setLiveTvVastTagIsEnabled(String liveTvVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_LIVE_TV_VAST_TAG_IS_ENABLED, liveTvVastTagIsEnabled);
        editor.apply();
    }

    public String getLiveTvVastTag() {
        return preferences.getString(KEY_PRIVATE_LIVE_TV_VAST_TAG, null);
    }

    public String getLiveTvVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_LIVE_TV_VAST_TAG_IS_ENABLED, "");
    }

    public void setCommonApi(String commonApi) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_COMMON_API,commonApi);
        editor.apply();
    }

    public CommonApi getCommonApi() {
        // Parses JSON that setCommonApi stored as raw text; Gson returns null for the null default
        // when nothing is stored and throws on malformed text.
        return new Gson().fromJson(preferences.getString(KEY_PRIVATE_COMMON_API, null), CommonApi.class);
    }

    public void setLiveTvWidgetVastTag(String liveTvWidgetVastTag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG, liveTvWidgetVastTag);
        editor.apply();
    }

    public void setLiveTvWidgetVastTagIsEnabled(String liveTvWidgetVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG_IS_ENABLED, liveTvWidgetVastTagIsEnabled);
        editor.apply();
    }

    public void setAdBreakPosition(String position){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_AD_BREAK_POSITION, position);
        editor.apply();
    }

    public String getAdBreakPosition(){
        return preferences.getString(KEY_AD_BREAK_POSITION,null);
    }

    public String getLiveTvWidgetVastTag() {
        return preferences.getString(KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG, null);
    }

    public String getLiveTvWidgetVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_LIVE_TV_WIDGET_VAST_TAG_IS_ENABLED, "");
    }

    public void setBlogLiveVastTag(String blogLiveVastTag) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_BLOG_LIVE_VAST_TAG, blogLiveVastTag);
        editor.apply();
    }

    public void setBlogLiveTvVastTagIsEnabled(String blogLiveTvVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_BLOG_LIVE_TV_VAST_TAG_IS_ENABLED, blogLiveTvVastTagIsEnabled);
        editor.apply();
    }

    public String getBlogLiveVastTag() {
        return preferences.getString(KEY_PRIVATE_BLOG_LIVE_VAST_TAG, null);
    }

    public String getBlogLiveTvVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_BLOG_LIVE_TV_VAST_TAG_IS_ENABLED, "");
    }

    public void setArticleVideoVastTagIsEnabled(String articleVideoVastTagIsEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_ARTICLE_VIDEO_VAST_TAG_IS_ENABLED, articleVideoVastTagIsEnabled);
        editor.apply();
    }

    public String getArticleVideoVastTagIsEnabled() {
        return preferences.getString(KEY_PRIVATE_ARTICLE_VIDEO_VAST_TAG_IS_ENABLED, "");
    }


    public String getLatestVersionAvailableText() {
        return preferences.getString(KEY_LATEST_VERSION_AVAILABLE_TEXT, "");
    }

    public void setLatestVersionAvailableText(String text) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_LATEST_VERSION_AVAILABLE_TEXT,text);
        editor.apply();
    }


    public long getLatestVersionAvailable() {
        // Stored as a long with default 0, so any positive version code compares greater than an
        // unset value.
        return preferences.getLong(KEY_LATEST_VERSION_AVAILABLE,0);
    }

    public void setLatestVersionAvailable(long versionCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong(KEY_LATEST_VERSION_AVAILABLE,versionCode);
        editor.apply();
    }




    public VideoDetailAdsData getVideoDetailAdsConfig() {
        Gson gson = new Gson();
        // setVideoDetailAds stores the text as given, so malformed JSON makes Gson throw here
        // rather than at save time; an absent key gives null.
        String json = preferences.getString(KEY_PRIVATE_VIDEO_DETAIL_ADS_CONFIG, "");
        return gson.fromJson(json, VideoDetailAdsData.class);
    }

    public void setVideoDetailAds(String json) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_VIDEO_DETAIL_ADS_CONFIG, json);
        editor.apply();
    }

    public void setRedirectViaRemoteConfig(String redirectViaRemoteConfig) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_REDIRECT_VIA_REMOTECONFIG,redirectViaRemoteConfig);
        editor.apply();
    }

    public RedirectRemoteConfig getRedirectRemoteConfig() {

        // Empty default makes Gson return null when no redirect config has been stored.
        String redirectViaRemoteConfig = preferences.getString(KEY_PRIVATE_REDIRECT_VIA_REMOTECONFIG,"");
        final GsonBuilder builder = new GsonBuilder();
        final Gson gson = builder.create();
        return gson.fromJson(redirectViaRemoteConfig, RedirectRemoteConfig.class);
    }

    public void setDailyCapsuleSettings(String value){
        // isDailyCapsuleDisabled understands always, never and onceIn24, ignoring case; any other
        // text leaves the capsule enabled.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SETTINGS_CAPSULE, value);
        editor.apply();
    }

    public String getDailyCapsuleSettings(){
        return preferences.getString(SETTINGS_CAPSULE, null);
    }

    /**
     * Decides whether to show the daily capsule now and, when the answer is true, records the
     * current time as the last showing, so the next call in the same window is suppressed. Needs
     * the popup flag to be 1 and the user setting not to disable it; then the current time must
     * fall inside the morning or evening window, both ends inclusive, and isDailyCapsuleSuppressed
     * must be false.
     */
    public boolean showDailyCapsuleIfDue() {
        if (preferences.getInt(KEY_PRIVATE_DAILY_CAPSULE, -1) == 1 && !isDailyCapsuleDisabled()) {
            try {
                // The time of day is built from unpadded fields, e.g. 8:05:09 becomes the text
                // 8:5:9, and parsed with the same time format as the window bounds so all five
                // values are comparable.
                @SuppressLint("SimpleDateFormat") Date now = DateUtils3.getTimeFormat().parse(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND));
                @SuppressLint("SimpleDateFormat") Date morningStart = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_MORNING_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date morningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_MORNING_END_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningStart = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_EVE_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(SETTINGS_CAPSULE_EVE_END_TIME, null));
                System.out.println("timing::Hour::" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":" + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(Calendar.SECOND));
                System.out.println("timing::now::" + now.getTime());
                System.out.println("timing::morningEnd::Date::" + morningEnd);
                System.out.println("timing::morningEnd::" + morningEnd.getTime());
                System.out.println("timing::now::getTime::" + Calendar.getInstance().getTime());
                System.out.println("timing::check::end::mrng::" + (now.getTime() <= morningEnd.getTime()));
                System.out.println("timing::check::start::mrng::" + (now.getTime() >= morningStart.getTime()));
                System.out.println("timing::check::end::eve::" + (now.getTime() <= eveningEnd.getTime()));
                System.out.println("timing::check::start::eve::" + (now.getTime() >= eveningStart.getTime()));
                // With windows 07:00 to 10:00 and 18:00 to 21:00, a call at 09:00 with no recent
                // showing passes, stores the time and returns true; a call at 10:00:01 matches
                // neither window and writes nothing.
                if (!isDailyCapsuleSuppressed() && ((now.getTime() >= morningStart.getTime() && now.getTime() <= morningEnd.getTime()) || (now.getTime() >= eveningStart.getTime() && now.getTime() <= eveningEnd.getTime()))) {
                    SharedPreferences.Editor editor = preferences.edit();
                    // Written as Date.toString() text, the form that isDailyCapsuleSuppressed and
                    // isDailyCapsuleDisabled parse back with getDateToStringFormat.
                    editor.putString(LAST_DAILY_CAPSULE_DATE_AND_TIME, Calendar.getInstance().getTime().toString());
                    editor.apply();
                    return true;
                }
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Runs the same test as showDailyCapsuleIfDue but never records a showing, so it can be called
     * repeatedly without using up the window. Returns true when the current time lies in either
     * inclusive window and no recent showing suppresses it.
     */
    public boolean isDailyCapsuleDue() {
        if (preferences.getInt(KEY_PRIVATE_DAILY_CAPSULE, -1) == 1 && !isDailyCapsuleDisabled()) {
            try {

                @SuppressLint("SimpleDateFormat") Date now = DateUtils3.getTimeFormat().parse(Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + ":"
                        + Calendar.getInstance().get(Calendar.MINUTE) + ":" + Calendar.getInstance().get(
                        Calendar.SECOND));
                @SuppressLint("SimpleDateFormat") Date morningStart = DateUtils3.getTimeFormat().parse(preferences.getString(
                        SETTINGS_CAPSULE_MORNING_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date morningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(
                        SETTINGS_CAPSULE_MORNING_END_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningStart = DateUtils3.getTimeFormat().parse(preferences.getString(
                        SETTINGS_CAPSULE_EVE_START_TIME, null));
                @SuppressLint("SimpleDateFormat") Date eveningEnd = DateUtils3.getTimeFormat().parse(preferences.getString(
                        SETTINGS_CAPSULE_EVE_END_TIME, null));

                // When suppressed, control skips to the final return false.
                if (!isDailyCapsuleSuppressed()) {
                    // The nested tests return false only when now lies outside both windows,
                    // mirroring the check in isDailyCapsuleSuppressed.
                    if ((now.getTime() < (morningStart.getTime()) || now.getTime() > (morningEnd.getTime()))) {
                        if ((now.getTime() < (eveningStart.getTime()) || now.getTime() > (eveningEnd.getTime()))) {
                            return false;
                        }
                    }
                    return true;
                }
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Turns the stored user setting into a yes or no: always keeps the capsule on, never turns it
     * off, and onceIn24 turns it off for fewer than 24 whole hours after the last showing. No
     * stored setting, an unknown value, or an exception while reading the last showing all return
     * false, leaving the capsule enabled.
     */
    private boolean isDailyCapsuleDisabled() {

        // The empty default keeps equalsIgnoreCase from being called on null, so an absent setting
        // falls through to the final false.
        if (preferences.getString(SETTINGS_CAPSULE, "").equalsIgnoreCase(SETTINGS_CAPSULE_ALWAYS)) {
            return false;
        } else if (preferences.getString(SETTINGS_CAPSULE, "").equalsIgnoreCase(SETTINGS_CAPSULE_NEVER)) {
            return true;
        } else if (preferences.getString(SETTINGS_CAPSULE, "").equalsIgnoreCase(SETTINGS_CAPSULE_EVERY_24_HOURS)) {

            try {
                // Both moments pass through getDateFormat, so only the fields that format keeps
                // count toward the gap.
                @SuppressLint("SimpleDateFormat") Date now = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(Calendar.getInstance().getTime()));
                @SuppressLint("SimpleDateFormat") Date newsDate = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(DateUtils3.getDateToStringFormat().parse(preferences.getString(LAST_DAILY_CAPSULE_DATE_AND_TIME, null))));

                // Whole hours by integer division: a gap of 23 h 59 min gives 23 and keeps the
                // capsule off, while 24 h gives 24 and lets it show again.
                long hours = (now.getTime() - newsDate.getTime()) / (60 * 60 * 1000);
                if (hours < 24) {
                    return true;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * True when the stored last-shown time lies fewer than 24 whole hours before now, computed the
     * same way as in isDailyCapsuleDisabled; false when nothing was stored or either parse throws.
     */
    public boolean isPermissionShownWithin24Hours() {
        try {
            Date now = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(Calendar.getInstance().getTime()));
            // A never-stored value skips parsing entirely and falls through to return false.
            if (preferences.getString(KEY_PERMISSION_LAST_SHOWN, null) != null) {
                Date lastShown = DateUtils3.getDateFormat().parse(DateUtils3.getDateFormat().format(DateUtils3.getDateToStringFormat().parse(preferences.getString(KEY_PERMISSION_LAST_SHOWN, null))));

                long hours = (now.getTime() - lastShown.getTime()) / (60 * 60 * 1000);
                return hours < 24;
            }
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void setPermissionLastShown() {
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the current moment as Date.toString() text, the form
        // isPermissionShownWithin24Hours parses back.
        editor.putString(KEY_PERMISSION_LAST_SHOWN, Calendar.getInstance().getTime().toString());
        editor.apply();
    }

    /**
     * Remembers the story shown on the current page of the story screen.
     */
    public void setCurrentArticleId(String articleId) {
        SharedPreferences.Editor editor = preferences.edit();
        // Stored under the literal key current_article_id, so readers fetch it by that name, for
        // example through getStringPreference.
        editor.putString("current_article_id", articleId);
        editor.apply();
    }

    public void setPriceCategory(String price) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIOCE_CATEGORY, price);
        editor.apply();
    }

    public String getPriceCategory() {
        return preferences.getString(KEY_PRIOCE_CATEGORY,"");
    }

    public void setUpdateCountFromRc(String count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_UPDATE_COUNT_FROM_RC, count);
        editor.apply();
    }

    public String getUpdateCountFromRc() {
        // Returns text with a default of "5"; callers must turn it into a number themselves.
        return preferences.getString(KEY_UPDATE_COUNT_FROM_RC,"5");
    }

    public boolean isSearchEnabled() { return preferences.getBoolean(KEY_PRIVATE_SEARCH, true); }

    public void setSearchEnabled(boolean searchEnabled) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_SEARCH, searchEnabled);
        editor.apply();
    }

    public int getUpdateScreenCount() { return preferences.getInt(KEY_PRIVATE_UPDATE_SCREEN_COUNT, 0); }

    public void setUpdateScreenCount(int count) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(KEY_PRIVATE_UPDATE_SCREEN_COUNT, count);
        editor.apply();
    }

    public boolean isUpdateScreenOnHome() { return preferences.getBoolean(KEY_PRIVATE_UPDATE_SCREEN_ON_HOME, false); }

    public void setUpdateScreenOnHome(boolean updateScreenOnHome) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_UPDATE_SCREEN_ON_HOME, updateScreenOnHome);
        editor.apply();
    }

    /**
     * Saves a filtered copy of the menu: the caller's object is round-tripped through JSON, items
     * whose enabled text is exactly "true" are kept, and the copy is stored. During the scan each
     * live TV item with a feed URL also saves that URL, enabled or not, and with several such
     * items the last one wins.
     */
    public void setHorizontalMenu(HorizontalMenuData horizontalMenuData){
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        String json= gson.toJson(horizontalMenuData);
        // Working on a Gson copy keeps setHorizontalMenuList below from replacing the list on the
        // caller's object.
        HorizontalMenuData menuCopy = gson.fromJson(json, HorizontalMenuData.class);
        List<HorizontalMenuList> list = new ArrayList<>();
        for(int i = 0;i < menuCopy.getHorizontalMenuList().size();i ++){
            // The match is case-sensitive, so "TRUE" is dropped; every item needs non-null enabled
            // and type values, or the loop throws before the menu is stored.
            if(menuCopy.getHorizontalMenuList().get(i).getEnabled().equals("true")){
                list.add(menuCopy.getHorizontalMenuList().get(i));
            }
            // The feed URL is saved through its own apply inside the loop, so it can be stored
            // even if a later item throws. Example: items home enabled "true" and livetv enabled
            // "false" with a feed URL store only home, yet the live TV URL is still saved.
            if (menuCopy.getHorizontalMenuList().get(i).getType().equalsIgnoreCase(TYPE_LIVETV) && menuCopy.getHorizontalMenuList().get(i).getFeedUrl() != null){
                setHorizontalLiveTvFeedUrl(menuCopy.getHorizontalMenuList().get(i));
            }
        }
        menuCopy.setHorizontalMenuList(list);
        editor.putString(KEY_PRIVATE_HORIZONTAL_MENU, gson.toJson(menuCopy));
        editor.apply();
    }

    public HorizontalMenuData getHorizontalMenu(){
        Gson gson = new Gson();
        String json = preferences.getString(KEY_PRIVATE_HORIZONTAL_MENU, "");
        // Null when no menu has been stored; a stored menu holds only the items that were enabled
        // when it was saved.
        return gson.fromJson(json, HorizontalMenuData.class);
    }

    public void setHamburgerMenu(HamburgerData hamburgerMenu) {
        SharedPreferences.Editor editor = preferences.edit();
        Gson gson = new Gson();
        // Stores the menu whole, with none of the filtering that setHorizontalMenu applies.
        String json = gson.toJson(hamburgerMenu);
        editor.putString(KEY_PRIVATE_HAMBURGER_MENU, json);
        editor.apply();
    }

    public HamburgerData getHamburgerMenu() {
        Gson gson = new Gson();
        String json = preferences.getString(KEY_PRIVATE_HAMBURGER_MENU, "");
        return gson.fromJson(json, HamburgerData.class);
    }

    public void setDarkModeViewOnHomePage(String hamburgerMenu) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_DARK_MODE_VIEW_ON_HOME_PAGE, hamburgerMenu);
        editor.apply();
    }

    public String getDarkModeViewOnHomePage() {
        // Returns "0" until setDarkModeViewOnHomePage stores something else.
        return preferences.getString(KEY_PRIVATE_DARK_MODE_VIEW_ON_HOME_PAGE, "0");
    }

    public void setOsDefDarkThemeAsked(String osDefDarkThemeAsked){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_OS_DEF_DARK_THEME_ASKED, osDefDarkThemeAsked);
        editor.apply();
    }
    public String getOsDefDarkThemeAskedValue(){
        return preferences.getString(KEY_PRIVATE_OS_DEF_DARK_THEME_ASKED,"");
    }

    public void setUpdateViewOnHamburger(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_UPDATE_VIEW_ON_HAMBURGER, value);
        editor.apply();
    }

    public String getUpdateViewOnHamburger(){
        return preferences.getString(KEY_PRIVATE_UPDATE_VIEW_ON_HAMBURGER, "0");
    }

    public void setUpdateViewOnHomePage(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_UPDATE_VIEW_ON_HOME_PAGE, value);
        editor.apply();
    }
    public String getUpdateViewOnHomePage(){
        return preferences.getString(KEY_PRIVATE_UPDATE_VIEW_ON_HOME_PAGE, "0");
    }

    public void setBottomAdSize(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_AD_SIZE, value);
        editor.apply();
    }

    public String getBottomAdSize(){
        // Returns the text "300x250" when no size has been stored.
        return preferences.getString(KEY_BOTTOM_AD_SIZE, "300x250");
    }

    public void setBottomDetailAdUnit(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_DETAIL_AD_UNIT, value);
        editor.apply();
    }

    public String getBottomDetailAdUnit(){
        return preferences.getString(KEY_BOTTOM_DETAIL_AD_UNIT, null);
    }

    public void setBottomHomeAdUnit(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_HOME_AD_UNIT, value);
        editor.apply();
    }
    public String getBottomHomeAdUnit(){
        return preferences.getString(KEY_BOTTOM_HOME_AD_UNIT, null);
    }


    public void setBottomListAdUnit(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_LIST_AD_UNIT, value);
        editor.apply();
    }
    public String getBottomListAdUnit(){
        return preferences.getString(KEY_BOTTOM_LIST_AD_UNIT, null);
    }

    public void setBottomAdIsEnabled(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_AD_IS_ENABLED, value);
        editor.apply();
    }
    public String getBottomAdIsEnabled(){
        return preferences.getString(KEY_BOTTOM_AD_IS_ENABLED, "");
    }
    public void setBottomAdUnit(String value){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_BOTTOM_AD_UNIT, value);
        editor.apply();
    }
    public String getBottomAdUnit(){
        return preferences.getString(KEY_BOTTOM_AD_UNIT, null);
    }

    public boolean isAdPresentInDb() {
        return preferences.getBoolean(KEY_PRIVATE_IS_AD_PRESENT_IN_DB, false);
    }

    public void setAdPresentInDb(boolean isAdPresentInDb) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_IS_AD_PRESENT_IN_DB, isAdPresentInDb);
        editor.apply();
    }

    public void setOneTapSignIn(boolean enabled){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_ONE_TAP_SIGN_IN, enabled);
        editor.apply();
    }

    public Boolean getOneTapSignIn() {
        // Boxed Boolean return type, but never null because getBoolean supplies false.
        return preferences.getBoolean(KEY_PRIVATE_ONE_TAP_SIGN_IN, false);
    }

    public void setAdaptiveBannerAds(boolean enabled){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_ADAPTIVE_BANNER_ADS, enabled);
        editor.apply();
    }

    public boolean isAdaptiveBannerAds() {
        // Defaults to true, so adaptive banners count as on until setAdaptiveBannerAds(false) is
        // stored.
        return preferences.getBoolean(KEY_PRIVATE_ADAPTIVE_BANNER_ADS, true);
    }

    public void setPpidValue(String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_PPID, value);
        editor.apply();
    }

    public String getPpidValue() {
        return preferences.getString(KEY_PRIVATE_PPID, "");
    }

    public boolean isVersionCheck() {
        return preferences.getBoolean(KEY_PRIVATE_VERSION_CHECK, false);
    }

    public void setVersionCheck(boolean enabled){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_VERSION_CHECK, enabled);
        editor.apply();
    }

    public void setPrerollEnabled(boolean isPrerollEnabled){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(KEY_PRIVATE_PREROLL_ELABLED, isPrerollEnabled);
        editor.apply();
    }

    public void setChatWithAnchorLocation(String chatWithAnchorLocation) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(CHAT_WITH_ANCHOR_LOCATION, chatWithAnchorLocation);
        editor.apply();
    }
    public String getChatWithAnchorLocation() {
        return preferences.getString(CHAT_WITH_ANCHOR_LOCATION, null);
    }

    public void setHorizontalLiveTvFeedUrl(HorizontalMenuList menuItem){
        SharedPreferences.Editor editor = preferences.edit();
        // Stores only the item's feed URL; a null URL removes the key, after which
        // getHorizontalLiveTvFeedUrl returns empty text.
        editor.putString(HORIZONTAL_MENU_LIVETV_FEED_URL,menuItem.getFeedUrl());
        editor.apply();
    }

    public String getHorizontalLiveTvFeedUrl(){
        return preferences.getString(HORIZONTAL_MENU_LIVETV_FEED_URL,"");
    }

    public void setVisualStoryTabTitle(String description){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_VISUAL_STORY_TAB_TITLE,description);
        editor.apply();
    }

    public String getVisualStoryTabTitle(){
       return preferences.getString(KEY_PRIVATE_VISUAL_STORY_TAB_TITLE,null);
    }

    public void setPopularUpdatedTime(String popularUpdatedTime){
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_PRIVATE_POPULAR_UPDATED_TIME,popularUpdatedTime);
        editor.apply();
    }

    public String getPopularUpdatedTime(){
        return preferences.getString(KEY_PRIVATE_POPULAR_UPDATED_TIME,null);
    }

    public String getCountryCode() {
        return preferences.getString(KEY_COUNTRY_CODE, null);
    }

    public void setCountryCode(String countryCode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(KEY_COUNTRY_CODE, countryCode);
        editor.apply();
    }

    public void noOp() {
    }

    // Read by the previous home (ui.home.HomeActivity).
    /** Wipes every stored preference (on a version update). */
    public void clearData() {
        // The static handle stays valid after clearing, so every getter then returns its own
        // default, e.g. isMasterConfigCleared reads true and getIsAuthenticated reads 0.
        preferences.edit().clear().apply();
    }

    public boolean isRedirectHandled() {
        // These flags and ad unit ids default to false or empty text when their literal keys have
        // not been written.
        return preferences.getBoolean("redirect_handled", false);
    }

    public boolean isDeepLinkOpened() {
        return preferences.getBoolean("deeplink_opened", false);
    }

    public String getExitAdUnitId() {
        return preferences.getString("exit_ad_unit_id", "");
    }

    public String getImmediateAdUnitId() {
        return preferences.getString("immediate_ad_unit_id", "");
    }

    public String getVideoAdUnitId() {
        return preferences.getString("video_ad_unit_id", "");
    }
}
