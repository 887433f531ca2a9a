package com.drarotor.constants;

/**
 * App-wide constants and the few static flags that screens share while the process lives.
 * The event messages match the ones the EventBus subscribers compare against.
 */
public class AppConstants {

    // Rows ahead of the bound row whose ad is preloaded.
    public static final int AD_PRELOAD_OFFSET = 3;
    public static final int AD_LOAD_OFFSET = 3;
    public static final int AD_OFFSET = 3;
    public static final int adIndexOffset = 3;

    public static final long DEFAULT_LONG = 0L;

    // EventBus messages: NewsListFragment pauses its videos on "pause".
    public static final String PAUSE_PLAYER = "pause";
    public static final String HOME_NEWS_EVENT = "pause";
    public static final String EVENT_OPEN_ARTICLE = "pause";
    public static final String LOAD_INTERSTITIAL = "load_interstitial";
    public static final String SHOW_INTERSTITIAL = "show_interstitial";

    // Values of the "from" extra.
    public static final String FROM_SHARE = "fromShare";
    public static final String SOURCE_NO_WALKTHROUGH = "no_walkthrough";

    // Hamburger menu types shown as category rows, and the drawer's view types.
    public static final String GROUP_MENU_TYPE = "group";
    public static final String HEADER_MENU_TYPE = "header";
    public static final String SECTION_MENU_TYPE = "section";
    public static final int VIEW_TYPE_CATEGORY = 0;
    public static final int VIEW_TYPE_CHILD_ITEM = 1;

    // Magazine stories a signed-out user may open.
    public static final int LIMITED_MAGAZINE_COUNT = 3;

    public static boolean splashShownOverHome;
    public static boolean remoteConfigFetched;
    public static boolean splashConfigRequested;
    public static boolean homeOpenedFromPush;
    public static boolean skipRefresh;
    public static boolean pipExpandRequested;
    public static boolean isPreferenceChanged;

    public static class SettingsMenuKeys {
        public static final String ARG_INDEX = "arg_index";
        public static final String SETTING_TYPE = "setting_type";
        public static final String BACK = "back";
    }
}
