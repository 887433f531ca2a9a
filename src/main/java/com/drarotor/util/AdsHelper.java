/*
 * Static helpers build and configure ad requests from stored preferences and ad configuration.
 * Sticky banners flow from loadStickyZone, which caches a home zone and an other-screens zone in
 * static fields, into requestStickyAd. That method targets and loads an AdManagerAdView only when
 * the network is up and the zone is enabled. Video pre-rolls flow from buildAdUrlWithTemplate,
 * which fills placeholders in a VAST tag, into requestVideoAd, which builds an ImaAdsLoader and
 * attaches logging listeners. Smaller helpers parse size strings, read interstitial JSON and keep
 * a persisted ad request counter.
 */
package com.drarotor.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.PreRollAdRemoteConfig;
import com.drarotor.vo.remoteconfig.interstitialAd.InterstitialAdData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AdsHelper {
    /**
     * Cached zones shared by every caller; each is loaded by loadStickyZone the first time it is
     * found null and then reused.
     */
    private static AdsZone homeStickyZone;
    private static AdsZone otherStickyZone;
    public static boolean adsReady;
    public Context context;
    public AppInterstitialAd adListener;
    View view;

    public AdsHelper(Context context, View v) {
        this.context = context;
        this.view = v;
    }


    /**
     * Replaces every [timestamp] placeholder with the current epoch milliseconds so each request
     * URL differs; null or empty input is returned unchanged.
     */
    public static String addTimestamp(String url) {
        if (!TextUtils.isEmpty(url)) {
            return url.replace("[timestamp]", String.valueOf(System.currentTimeMillis()));
        }
        return url;
    }

    /**
     * Every event type is logged verbosely, but only LOADED, STARTED, COMPLETED and
     * ALL_ADS_COMPLETED reach the tagged log, each prefixed by postfix so callers can be told
     * apart.
     */
    private static void logAdEvent(String postfix, AdEvent adEvent) {
        Log.v("AdEvent: ", adEvent.getType().toString());
        switch (adEvent.getType()) {
            case LOADED:
                AppLogger.logErrorTagged("requestDfpVideoAd", postfix + " onAdEvent LOADED");
                break;
            case STARTED:
                AppLogger.logErrorTagged("requestDfpVideoAd", postfix + " onAdEvent STARTED");
                break;
            case COMPLETED:
                AppLogger.logErrorTagged("requestDfpVideoAd", postfix + " onAdEvent COMPLETED");
                break;
            case ALL_ADS_COMPLETED:
                AppLogger.logErrorTagged("requestDfpVideoAd", postfix + " onAdEvent ALL_ADS_COMPLETED");
                break;
            default:
                break;
        }
    }

    private static void logAdError(String postfix, AdErrorEvent adErrorEvent) {
        AppLogger.logErrorTagged("requestDfpVideoAd", postfix + " onAdError: " + adErrorEvent.getError().getMessage());
    }

    /**
     * The listener is added per ads manager, so each loaded ad session gets its own event logging.
     */
    private static void registerAdEventListener(String postfix, final AdsManagerLoadedEvent adsManagerLoadedEvent) {
        adsManagerLoadedEvent.getAdsManager().addAdEventListener(adEvent -> {
            logAdEvent(postfix, adEvent);
        });
    }

    /**
     * Attaches an error listener and an ads-loaded listener to the loader's inner IMA loader; both
     * log with the given postfix.
     */
    private static void registerAdListeners(ImaAdsLoader adsLoader, String postfix) {
        // The IMA SDK loader is made only once ads are requested; a new loader has none yet.
        if (adsLoader.getAdsLoader() == null) return;
        adsLoader.getAdsLoader().addAdErrorListener(adErrorEvent -> {
            logAdError(postfix, adErrorEvent);
        });

        adsLoader.getAdsLoader().addAdsLoadedListener(adsManagerLoadedEvent -> {
            registerAdEventListener(postfix, adsManagerLoadedEvent);
        });
    }


    /**
     * Accepts either one WIDTHxHEIGHT pair or a comma list of them. For example "300x250, 320x50"
     * loses its spaces, splits into "300x250" and "320x50", and yields AdSize(300,250) and
     * AdSize(320,50). Null or empty input gives an empty list.
     */
    public static List<AdSize> parseAdSizes(String size) {
        List<AdSize> adSizes = new ArrayList<>();

        if (size != null && size.contains(",")) {

            size = size.replaceAll(" ", "");
            String[] actualSizes = size.split(",");
            for (String actualSize : actualSizes) {
                // The -1 limit keeps empty trailing parts, so "300x" gives ["300", ""] and a
                // height of 0; a part with no x, such as "300", also gets height 0. Non-numeric
                // parts make parseInt throw NumberFormatException.
                String[] dimensions = actualSize.split("x", -1);

                int width = (dimensions[0] != null && !dimensions[0].isEmpty()) ? Integer.parseInt(dimensions[0]) : 0;
                int height = (dimensions.length > 1 && dimensions[1] != null && !dimensions[1].isEmpty()) ? Integer.parseInt(dimensions[1]) : 0;
                adSizes.add(new AdSize(width, height));
            }
        } else if (size != null && !size.isEmpty()) {
            String[] dimensions = size.split("x", -1);
            int width = (dimensions[0] != null && !dimensions[0].isEmpty()) ? Integer.parseInt(dimensions[0]) : 0;
            int height = (dimensions.length > 1 && dimensions[1] != null && !dimensions[1].isEmpty()) ? Integer.parseInt(dimensions[1]) : 0;
            adSizes.add(new AdSize(width, height));
        }

        return adSizes;
    }

    /**
     * Deserialises the interstitial config JSON kept in preferences; Gson returns null when the
     * stored string is null.
     */
    public static InterstitialAdData getInterstitialAdData(Context context) {
        String responseInterstitialAdData = AppPreferences.getInstance(context).getInterstitialAdsNew();

        Gson gson = new GsonBuilder().create();

        return gson.fromJson(responseInterstitialAdData, InterstitialAdData.class);
    }

    public static AdSize getAdSize(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();

        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // Converts the screen width from pixels to dp with truncation: 1080 px at density 2.75
        // gives 392 dp, which then sizes an anchored adaptive banner for the current orientation.
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    public static int getAdRequestCount() {
        AppPreferences appPrefs = AppPreferences.getInstance
                (DraroTorApplication.getAppContext());
        return appPrefs.getAdRequestCount();
    }

    /**
     * Picks the first configuration whose type name is "sticky". Other screens take the first zone
     * for that config, and the home screen takes the second. With no sticky config, the cached
     * zones are left as they were.
     */
    public static void loadStickyZone(boolean isForOtherScreens) {
        List<AdsConfiguration> adsConfig = AdsConfiguration.getAll(DraroTorApplication.getAppContext());

        AdsConfiguration stickyZoneConfig = null;
        for (AdsConfiguration config : adsConfig) {
            if (config.getTypeName().equals("sticky")) {
                stickyZoneConfig = config;
                break;
            }
        }
        if (null != stickyZoneConfig) {
            if (isForOtherScreens) {
                otherStickyZone = Zones.getFirstByAdConfigId(DraroTorApplication.getAppContext(), stickyZoneConfig.getId());
            } else {
                homeStickyZone = Zones.getSecondByAdConfigId(DraroTorApplication.getAppContext(), stickyZoneConfig.getId());
            }
        }
    }

    /**
     * Returns a loading sticky banner view. It returns null when offline; when the zone is
     * missing, has no ad unit id or is not enabled; or when an exception or OutOfMemoryError is
     * caught before the view is made.
     */
    public static AdManagerAdView requestStickyAd(Activity activity, boolean isForOtherScreens, String desc_url, List<String> category) {

        AdsZone zone;
        AdManagerAdView adView = null;

        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getAppContext())) {
            if (isForOtherScreens) {
                if (null == otherStickyZone)
                    loadStickyZone(true);
                zone = otherStickyZone;
            } else {
                if (null == homeStickyZone)
                    loadStickyZone(false);
                zone = homeStickyZone;
                // The home screen always targets the top-news categories, replacing whatever
                // category list was passed in.
                category = getTopNewsCategories();
            }
            try {
                if (null != zone && null != zone.getAdUnitId() && !zone.getAdUnitId().isEmpty() && isZoneEnabled(zone)) {
                    // Sets the zone's size to BANNER, which the non-adaptive branch below reads
                    // back.
                    zone.setAdSize(AdSize.BANNER);
                    AdManagerAdRequest.Builder adBuilder = new AdManagerAdRequest.Builder();
                    String dfpCustomKey = "category";


                    if (null != desc_url && !TextUtils.isEmpty(desc_url)) {
                        AppLogger.logDebugTagged("requestStickyAd contentUrl", desc_url);
                        adBuilder.setContentUrl(desc_url);
                    }

                    // All three custom keys (category, price category and app version) are added
                    // only when a category list exists, so other screens called with null get no
                    // custom targeting.
                    if (category != null) {
                        adBuilder.addCustomTargeting(dfpCustomKey, category);
                        adBuilder.addCustomTargeting("Itgddevprice", AppPreferences.getInstance(DraroTorApplication.getAppContext()).getPriceCategory());
                        String version = "5.4.5";
                        adBuilder.addCustomTargeting("App_version", version);
                    }


                    adBuilder.setPublisherProvidedId(AppPreferences.getInstance(DraroTorApplication.getAppContext()).getPpidValue());
                    AdManagerAdRequest adRequest = adBuilder.build();

                    if (null != adRequest.getCustomTargeting()) {
                        AppLogger.logDebug("Custom Targetting for Sticky Ad page" + adRequest.getCustomTargeting());
                    }

                    adView = new AdManagerAdView(DraroTorApplication.getAppContext());
                    AdSize adSize = AdsHelper.getAdSize(activity);
                    // The adaptive flag selects the screen-width size. Otherwise the zone's
                    // ad size is used.
                    if (AppPreferences.getInstance(DraroTorApplication.getAppContext()).isAdaptiveBannerAds()) {
                        adView.setAdSizes(adSize);
                    } else {
                        adView.setAdSizes(zone.getAdSize());
                    }
                    adView.setAdUnitId(zone.getAdUnitId());
                    // The listener below is set after loadAd and only logs load success or
                    // failure.
                    adView.loadAd(adRequest);
                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {

                            AppLogger.logErrorTagged("requestStickyAd", "onAdFailedToLoad");
                            super.onAdFailedToLoad(loadAdError);
                        }

                        @Override
                        public void onAdLoaded() {
                            AppLogger.logDebugTagged("requestStickyAd", "onAdLoaded");
                            super.onAdLoaded();
                        }
                    });

                } else {

                    if (isForOtherScreens) {
                        AppLogger.logDebugTagged("StickyAd", "disabled for otherScreens");
                    } else {
                        AppLogger.logDebugTagged("StickyAd", "disabled for home screen");
                    }
                }
            } catch (Exception e) {
                AppLogger.logErrorTagged("requestStickyAd", e.getMessage());
                AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
            } catch (OutOfMemoryError error) {

                AppLogger.logErrorTagged("requestStickyAd", error.getMessage());
            }
        }

        return adView;
    }

    /**
     * Resolves the cached sticky zone the same way requestStickyAd does, loading it when needed,
     * but makes no ad request; returns null when offline or when no zone exists.
     */
    public static AdsZone getStickyZone(Activity activity, boolean isForOtherScreens, String desc_url, List<String> category) {

        AdsZone zone = null;

        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getAppContext())) {
            if (isForOtherScreens) {
                if (null == otherStickyZone)
                    loadStickyZone(true);
                zone = otherStickyZone;
            } else {
                if (null == homeStickyZone)
                    loadStickyZone(false);
                zone = homeStickyZone;
            }
        }

        return zone;
    }

    /**
     * Only a zone whose network id is exactly "1" counts as enabled; a null zone or an empty id is
     * disabled.
     */
    public static boolean isZoneEnabled(final AdsZone adHolder) {
        boolean enabled = false;

        if (null != adHolder && !TextUtils.isEmpty(adHolder.getNetworkId()) && adHolder.getNetworkId().equals("1"))
            enabled = true;

        return enabled;
    }

    /**
     * Reads the persisted count and writes it back plus one; resetAdRequestCount sets it to 0.
     */
    public static void incrementAdRequestCount() {
        AppPreferences appPrefs = AppPreferences.getInstance
                (DraroTorApplication.getAppContext());
        int currCount = appPrefs.getAdRequestCount();
        appPrefs.setAdRequestCount(currCount + 1);
    }

    public static void resetAdRequestCount() {
        AppPreferences appPrefs = AppPreferences.getInstance
                (DraroTorApplication.getAppContext());
        appPrefs.setAdRequestCount(0);
    }


    /**
     * Fixed category lists used as custom targeting values for the matching screens.
     */
    public static List<String> getMagazineCategories() {
        return Arrays.asList("Magazine", "ListingPage");
    }

    public static List<String> getTopNewsCategories() {
        return Arrays.asList("Top news", "ListingPage");
    }

    public static List<String> getLiveTvCategories() {
        return Collections.singletonList("Live TV");
    }


    /**
     * Uses the VAST tag stored in preferences as the template.
     */
    public static String buildAdUrl(final String desc_url) {
        return buildAdUrlWithTemplate(desc_url, null);
    }

    /**
     * Fills the template's [description_url] and [referrer_url] with the same page URL and
     * [timestamp] with epoch milliseconds. An empty desc_url falls back to the URL of the
     * "topnews" menu entry, and an empty VASTUrl falls back to the stored video VAST tag.
     */
    public static String buildAdUrlWithTemplate(final String desc_url, final String VASTUrl) {
        String contentPageURL;
        if (TextUtils.isEmpty(desc_url)) {
            contentPageURL = AppHelper.findMenuUrlByTitle("topnews");
        } else {
            contentPageURL = desc_url;
        }
        String adUrl = (TextUtils.isEmpty(VASTUrl)) ? AppPreferences.getInstance(DraroTorApplication.getAppContext()).getVideoVastTag() : VASTUrl;
        return adUrl.replace("[description_url]", contentPageURL).replace("[referrer_url]", contentPageURL).replace("[timestamp]", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Returns null for an empty tag URL. Otherwise it builds an ImaAdsLoader and registers logging
     * listeners keyed by postfix. The pre-roll timeout from remote config is applied only when
     * that config is enabled.
     */
    public static ImaAdsLoader requestVideoAd(String postfix, String vastTagUrl) {
        if (!TextUtils.isEmpty(vastTagUrl)) {
            final AppPreferences appPrefs = AppPreferences.getInstance(DraroTorApplication.getAppContext());

            PreRollAdRemoteConfig preRollAdRemoteConfig = appPrefs.getPreRollAdRemoteConfig();

            ImaAdsLoader.Builder adLoaderBuilder = new ImaAdsLoader.Builder(DraroTorApplication.getAppContext());
            if (preRollAdRemoteConfig.isEnabled()) {
                adLoaderBuilder.setVastLoadTimeoutMs(preRollAdRemoteConfig.getTimeOut());
            }

            Uri adsRequestUri;

            // Only the two detail screens, matched ignoring case, consider the VMAP path; every
            // other postfix uses the tag URL as is.
            if (postfix.equalsIgnoreCase("VideoDetail") || postfix.equalsIgnoreCase("Article_Detail")){

                // The plain VAST URL is chosen when no ad break position is stored, when it is
                // "0", or when no VMAP response is stored.
                if (TextUtils.isEmpty(appPrefs.getAdBreakPosition()) || appPrefs.getAdBreakPosition().equals("0") || TextUtils.isEmpty(appPrefs.getVideoAdVmapResponse())) {
                    adsRequestUri = Uri.parse(vastTagUrl);
                } else {

                    // A stored position of "15" gives the offset "00:00:15.000", which replaces
                    // ad_break_time_here in the stored VMAP text; vast-tag-url-here becomes the
                    // tag URL, and this branch logs the result and returns null.
                    String adBreakTimeInSec = "00:00:" + appPrefs.getAdBreakPosition() + ".000";
                    String vmapUrl = appPrefs.getVideoAdVmapResponse();
                    String replacedVMapUrl = vmapUrl.replace("ad_break_time_here", adBreakTimeInSec);
                    String vmapFormattedUrl = replacedVMapUrl.replace("vast-tag-url-here", vastTagUrl);

                    ImaAdsLoader.Builder adLoaderBuilder1 = new ImaAdsLoader.Builder(DraroTorApplication.getAppContext().getApplicationContext());

                    AppLogger.logErrorTagged("requestDfpVideoAd | vmap: ", vmapFormattedUrl);

                    return null;
                }
            } else {
                adsRequestUri = Uri.parse(vastTagUrl);
            }

            AppLogger.logErrorTagged("requestDfpVideoAd | vastTagUrl: ", vastTagUrl);

            ImaAdsLoader imaAdsLoader = adLoaderBuilder.build();

            registerAdListeners(imaAdsLoader, postfix);

            return imaAdsLoader;
        }

        return null;
    }

}
