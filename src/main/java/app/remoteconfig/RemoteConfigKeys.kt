/*
 * String keys for looking up values in Firebase Remote Config. RemoteConfigManager reads
 * master_config, hamburger_menu and horizontal_menu as JSON, and redirect_via_remoteconfig as a
 * plain string. Lookups match the string value, not the constant name, so the text must equal the
 * key defined on the server exactly.
 */
package app.remoteconfig

class RemoteConfigKeys {
    companion object{
        const val SHOW_IN_APP_POPUP = "show_in_app_popup"
        const val COMMON_API = "common_api"
        const val POPULAR_TAB_ENABLED = "popular_tab_enabled"
        const val REMOTE_CONFIG = "remoteConfig"
        /**
         * The value is longer than the constant name, so search by the string when tracing which
         * server key is meant.
         */
        const val DFP_AD_LIVETV_TIMEOUT = "dfp_ad_livetv_video_program_timeout"
        const val PRE_ROLL_AD_TIMEOUT = "enable_pre_roll_ad_timeout"
        const val BLOCK_LIVE_TV = "block_live_tv"
        const val CONTENT_URL = "content_url"
        /**
         * The value ends in "open_in_inside_app", which differs from the constant's wording.
         */
        const val IN_ARTICLE_LINK_OPEN_IN_APP = "in_article_link_open_in_inside_app"
        const val ADCONFIG_PHONE = "adconfig_phone"
        const val ADCONFIG_TAB = "adconfig_tab"
        const val CONFIG_UPDATE_STATUS = "config_update_status"
        const val TABOOLA_ENABLE = "taboola_enable"
        const val INTERSTITIAL_ADS_NEW = "interstitial_ads_new"
        const val ADAPTIVE_BANNER_ADS = "adaptive_banner_ads"
        const val MASTER_CONFIG = "master_config"
        const val HORIZONTAL_MENU = "horizontal_menu"
        const val HAMBURGER_MENU = "hamburger_menu"
        const val SPLASH_SCREEN = "splash_screen"
        const val SERVER_ERROR_MASTER = "server_error_master"
        /**
         * The value has no underscore before "remoteconfig"; getRedirectUrl returns it unparsed.
         */
        const val REDIRECT_VIA_REMOTE_CONFIG = "redirect_via_remoteconfig"

        const val FIRST_LAUNCH = "first_launch"

        const val SPLASH_EXPIRY_DATE = "splash_expiry_date"

        const val DARK_MODE_ENTRY = "dark_mode_entry"

        const val ONE_TAP_SIGN_IN = "one_tap_sign_in"

        const val LIVETV_ON_MUTE = "livetv_on_mute"
        const val NATIVE_AD = "native_ad"

        const val ARTICLE_WEATHER_API ="article_weather_api"

        const val ENABLE_DARK_MODE= "enable_dark_mode"

        const val RESULT_TALLY_TABLE= "result_tally_table"

        const val UPDATE_APP_SCREEN = "update_app_screen"
    }
}
