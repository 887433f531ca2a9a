/*
 * Turns the ad configuration JSON into a list of AdsConfiguration entries, one per recognised page
 * section, and saves the other ad settings straight to AppPreferences. Every unit id gets one
 * prefix built from dfp_id and dfp_inventory. parseAdsConfigs checks section keys in a fixed order
 * and passes each section to parseZones or, for story, parseIndexedZones; both read each zone
 * object through parseZone. A section missing from the JSON leaves its preferences untouched, so
 * values from an earlier config stay in place.
 */
package com.drarotor.ui.adsconfiuration;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.util.AppPreferences;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AdsConfigParser {

    /**
     * Requires dfp_id and dfp_inventory. Any section may be absent, but a present one must carry
     * the fields read for it, since getAsString is called on them without checks. The list follows
     * the order of the checks below, not the JSON order, and holds at most twelve entries.
     * bottom_banner, preroll_ads, video_detail and native_ads only write preferences and add
     * nothing to the list.
     */
    public static List<AdsConfiguration> parseAdsConfigs(JsonElement output) {
        JsonObject configObject = output.getAsJsonObject();
        List<AdsConfiguration> list = new ArrayList<>();
        String dfpId = configObject.get("dfp_id").getAsString();
        String dfpInventory = configObject.get("dfp_inventory").getAsString();

        // Example: with File.separator as "/", dfp_id "1234" and dfp_inventory "news", the prefix
        // is "/1234/news/", and a unit_id "home_top" becomes "/1234/news/home_top".
        String adUnitPrefix = File.separator + dfpId + File.separator + dfpInventory + File.separator;

        // Each zone section gets its own AdsConfiguration, named after its JSON key, with content
        // type zone.
        if (configObject.has("daily_capsule")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("daily_capsule");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("daily_capsule");
            // Calling getAsJsonObject() on a JsonObject returns that same object, so this matches
            // the other sections.
            list.add(parseZones(adUnitPrefix, zoneObj.getAsJsonObject(), adsConfiguration));
        }


        if (configObject.has("notification_hub")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("notification_hub");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("notification_hub");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("interstetial")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("interstetial");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("interstetial");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("home")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("home");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("home");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("list")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("list");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("list");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("gallery")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("gallery");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("gallery");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("story")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("story");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("story");
            // story is the only section whose zones are read by count instead of by the five fixed
            // names parseZones looks for.
            list.add(parseIndexedZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        // Unlike the other sections, video gets no content type. Its pre object is not a zone:
        // parseZones skips it, and it is read below into the video VAST preferences.
        if (configObject.has("video")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("video");
            JsonObject zoneObj = configObject.getAsJsonObject("video");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
            // When pre is present, vast, is_enabled and is_enabled_on_article must all be present
            // as well.
            if (zoneObj.has("pre")) {
                JsonObject preObj = zoneObj.getAsJsonObject("pre");
                String vastTag = preObj.get("vast").getAsString();
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setVideoVastTag(vastTag);
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setVideoVastTagIsEnabled(preObj.get("is_enabled").getAsString());
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setArticleVideoVastTagIsEnabled(preObj.get("is_enabled_on_article").getAsString());

            }
        }

        if (configObject.has("watch_now")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("watch_now");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("watch_now");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
            // watch_now's pre object sets only the live TV VAST tag and its enabled flag.
            if (zoneObj.has("pre")) {
                JsonObject preObj = zoneObj.getAsJsonObject("pre");
                String vastTag = preObj.get("vast").getAsString();
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setLiveTvVastTag(vastTag);
                AppPreferences.getInstance(DraroTorApplication.getInstance()).setLiveTvVastTagIsEnabled(preObj.get("is_enabled").getAsString());
            }
        }

        if (configObject.has("magazine")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("magazine");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("magazine");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("live_blog")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("live_blog");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("live_blog");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        if (configObject.has("sticky")) {
            AdsConfiguration adsConfiguration = new AdsConfiguration();
            adsConfiguration.setTypeName("sticky");
            adsConfiguration.setContentType("zone");
            JsonObject zoneObj = configObject.getAsJsonObject("sticky");
            list.add(parseZones(adUnitPrefix, zoneObj, adsConfiguration));
        }

        // bottom_banner must carry all five keys; the three unit ids get the prefix, while size
        // and is_enabled are stored as given.
        if (configObject.has("bottom_banner")) {
            JsonObject zoneObj = configObject.getAsJsonObject("bottom_banner");
            String unitIdHome = adUnitPrefix + zoneObj.get("unit_id_home").getAsString();
            String unitIdList = adUnitPrefix + zoneObj.get("unit_id_listing").getAsString();
            String unitIdDetail = adUnitPrefix + zoneObj.get("unit_id_detail").getAsString();
            String size = zoneObj.get("size").getAsString();
            String isEnabled = zoneObj.get("is_enabled").getAsString();

            AppPreferences.getInstance(DraroTorApplication.getInstance()).setBottomHomeAdUnit(unitIdHome);
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setBottomListAdUnit(unitIdList);
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setBottomDetailAdUnit(unitIdDetail);
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setBottomAdSize(size);
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setBottomAdIsEnabled(isEnabled);
        }

        // Each pre-roll sub-object is optional; within one, nothing is written unless vast is
        // present, and then is_enabled is required too.
        if (configObject.has("preroll_ads")) {
            JsonObject zoneObj = configObject.getAsJsonObject("preroll_ads");
            AppPreferences appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());
            if (zoneObj.has("embed_video")) {
                JsonObject embedObj = zoneObj.getAsJsonObject("embed_video");
                if (embedObj.has("vast")) {
                    appPreferences.setEmbedVastTag(embedObj.get("vast").getAsString());
                    appPreferences.setEmbedVastTagIsEnabled(embedObj.get("is_enabled").getAsString());
                }
            }

            if (zoneObj.has("livetv_widget")) {
                JsonObject liveTvWidgetObject = zoneObj.getAsJsonObject("livetv_widget");
                if (liveTvWidgetObject.has("vast")) {
                    appPreferences.setLiveTvWidgetVastTag(liveTvWidgetObject.get("vast").getAsString());
                    appPreferences.setLiveTvWidgetVastTagIsEnabled(liveTvWidgetObject.get("is_enabled").getAsString());
                }
            }

            if (zoneObj.has("blog_livetv")) {
                JsonObject liveBlogTvPreRollObject = zoneObj.getAsJsonObject("blog_livetv");
                if (liveBlogTvPreRollObject.has("vast")) {
                    appPreferences.setBlogLiveVastTag(liveBlogTvPreRollObject.get("vast").getAsString());
                    appPreferences.setBlogLiveTvVastTagIsEnabled(liveBlogTvPreRollObject.get("is_enabled").getAsString());
                }
            }

            // Here vmap gates the write, and ad_break_position_second must then be present as
            // well; both are stored as strings.
            if (zoneObj.has("vmap_response")) {

                JsonObject vmapResponseObject = zoneObj.getAsJsonObject("vmap_response");
                if (vmapResponseObject.has("vmap")) {

                    String vmapResponse = vmapResponseObject.get("vmap").getAsString();
                    appPreferences.setAdBreakPosition(vmapResponseObject.get("ad_break_position_second").getAsString());
                    appPreferences.setVideoAdVmapResponse(vmapResponse);
                }
            }
        }

        // The video_detail object is stored whole as a JSON string through Gson; nothing in it is
        // parsed here.
        if (configObject.has("video_detail")) {
            JsonObject videoZone = configObject.getAsJsonObject("video_detail");
            AppPreferences.getInstance(DraroTorApplication.getInstance()).setVideoDetailAds(new Gson().toJson(videoZone));
        }

        if(configObject.has("native_ads")) {
            JsonObject nativeAdObj = configObject.getAsJsonObject("native_ads");
            AppPreferences appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());

            // If newspresso has no usable unit_id, buildUnitId returns null and the stored id
            // keeps its earlier value.
            if(nativeAdObj.has("newspresso")) {
                String npUnitId = buildUnitId(nativeAdObj.getAsJsonObject("newspresso"), adUnitPrefix);
                if(npUnitId != null) {
                    appPreferences.setNativeAdNpId(npUnitId);
                }
            }
        }
        return list;

    }

    /**
     * Looks only for zone1, zone2, zone3, sticky_home and sticky_ros, in that order, and ignores
     * any other key. The same list object is set after each match, so it ends up holding every
     * zone found; with no match, setZone is never called.
     */
    private static AdsConfiguration parseZones(String adUnitPrefix, JsonObject zoneObj, AdsConfiguration adsConfiguration) {
        ArrayList<Zones> zonesList = new ArrayList<>();
        if (zoneObj.has("zone1")) {
            Zones zones = new Zones();
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("zone1");
            zones.setZoneType("zone1");
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
        }

        if (zoneObj.has("zone2")) {
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("zone2");
            Zones zones = new Zones();
            zones.setZoneType("zone2");
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
        }

        if (zoneObj.has("zone3")) {
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("zone3");
            Zones zones = new Zones();
            zones.setZoneType("zone3");
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
        }

        if (zoneObj.has("sticky_home")) {
            Zones zones = new Zones();
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("sticky_home");
            zones.setZoneType("sticky_home");
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
        }

        if (zoneObj.has("sticky_ros")) {
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("sticky_ros");
            Zones zones = new Zones();
            zones.setZoneType("sticky_ros");
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
        }

        return adsConfiguration;
    }

    // Reads one zone per entry, named zone1, zone2, ... in order
    private static AdsConfiguration parseIndexedZones(String adUnitPrefix, JsonObject zoneObj, AdsConfiguration adsConfiguration) {
        ArrayList<Zones> zonesList = new ArrayList<>();
        int counter = 1;
        // The entry serves only as a count: the loop runs once per key and on pass n reads the
        // object named "zone" + n, so the keys must be exactly zone1 through zoneN. Example: keys
        // zone1 and zone2 give two passes reading zone1 then zone2.
        for (Map.Entry<String,JsonElement> entry : zoneObj.entrySet()){
            Zones zones = new Zones();
            JsonObject zoneJsonObj = zoneObj.getAsJsonObject("zone" + counter);
            zones.setZoneType("zone" + counter);
            zones = parseZone(adUnitPrefix, zoneJsonObj, zones);
            zonesList.add(zones);
            adsConfiguration.setZone(zonesList);
            counter++;
        }
        return adsConfiguration;
    }

    /**
     * is_enabled, description and unit_id are required; type, size and the fan placement pair are
     * optional, and when fan_placement is present fan_placement_id must be too. The Zones passed
     * in is filled and returned, so callers get back the same object.
     */
    private static Zones parseZone(String adUnitPrefix, JsonObject zoneObj, Zones zones) {
        zones.setIsEnabled(zoneObj.get("is_enabled").getAsString());
        AppLogger.logDebugTagged("Zone","is_enabled ::  "+zoneObj.get("is_enabled").getAsString());
        zones.setDescription(zoneObj.get("description").getAsString());
        if (zoneObj.has("type")) {
            zones.setType(zoneObj.get("type").getAsString());
        }
        zones.setUnitId(adUnitPrefix + zoneObj.get("unit_id").getAsString());
        // Gson's get returns null only for an absent key, so this works like the has checks around
        // it.
        if (zoneObj.get("fan_placement") != null) {
            zones.setFanPlacement(zoneObj.get("fan_placement").getAsString());
            zones.setFanPlacementId(zoneObj.get("fan_placement_id").getAsString());
        }
        if (zoneObj.has("size")) {
            zones.setSize(zoneObj.get("size").getAsString());
        }
        return zones;
    }

    /**
     * Returns null when unit_id is missing or empty, otherwise the prefixed id. Example: unit_id
     * "np_top" with prefix "/1234/news/" gives "/1234/news/np_top"; unit_id "" gives null.
     */
    private static String buildUnitId(JsonObject jsonObject, String adUnitPrefix) {
        if(!jsonObject.has("unit_id"))
            return null;

        if(TextUtils.isEmpty(jsonObject.get("unit_id").getAsString()))
            return null;

        return adUnitPrefix + jsonObject.get("unit_id").getAsString();
    }
}
