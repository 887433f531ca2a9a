// Stand-in for the Tyroo ad SDK's constants (vendor code, not served): the ad server's addresses (here the stand-in's ads.example) and the SDK's enums.
package com.nt.sdk.tyroo.utils;

public class Constants {

    public static final String BASE_URL = "https://ads.example/tyroo";
    public static final String STAGING_BASE_URL = "https://ads.example/tyroo-staging";
    public static final String PREPRODUCTION_BASE_URL = "https://ads.example/tyroo-preproduction";
    public static final String PLA_BASE_URL = "https://ads.example/tyroo-pla";

    /** Which server the SDK talks to; the publisher may set it (setConfig). */
    public static Config config = Config.PRODUCTION;

    public enum Config { DEVELOPMENT, PREPRODUCTION, PRODUCTION }

    /** Keys of the publisher's "ntPreferences" settings. */
    public enum NtAppComponent {
        NT_DEBUG("nt_debug"), MOBILE_APP_ID("mobile_app_id"), PUBLISHER_HASHCODE("publisher_hashcode"),
        REFRESH_INTERVAL("refresh_interval"), PLA_AD_WALL("pla_ad_wall"), AFF_ID("aff_id");

        private final String name;

        NtAppComponent(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** Creative types; a dialog is requested as an interstitial. */
    public enum CreativeType {
        BANNER(1), INTERSTITIAL(2), EXPANDABLE(3), AD_WALL(4), GRIDVIEW(5), DIALOG(2);

        private final int id;

        CreativeType(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }

        public static CreativeType getRequestTypeById(int id) {
            for (CreativeType type : values()) {
                if (type.id == id) {
                    return type;
                }
            }
            return null;
        }

        /** The ad view id used when the publisher gives none. */
        public String getSmartKeyString() {
            return "smart_" + name().toLowerCase();
        }
    }

    public enum AdScaleType { ACTIVITY, DIALOG, VIEW_STUB }

    public enum EventType { SEARCH }

    public enum Gender { MALE, FEMALE }

    public enum Layout { GRIDVIEW, GRIDVIEWBIG, LISTVIEW, LISTVIEWBANNER }

    public enum FullScreenDisplay { INTERSTITIAL_ACTIVITY, EXPANDABLE_ACTIVITY, AD_WALL_ACTIVITY, GRID_VIEW_ACTIVITY }

    public enum ResourceType {
        STRING("string"), LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), COLOR("color");

        private final String value;

        ResourceType(String value) {
            this.value = value;
        }

        public String getStringValue() {
            return value;
        }
    }
}
