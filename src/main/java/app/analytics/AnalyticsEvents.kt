/*
 * Holds the string constants for analytics event names, reached through the companion object
 * without an instance. Callers pass these values as-is, so changing one changes the exact name
 * that is logged.
 */
package app.analytics

class AnalyticsEvents {
    companion object {
        // Analytics

        const val liveTvHomeTop = "LiveTV_Home_top"

        const val videoPlay = "video_play"

        const val liveBlogHomeTap = "live_blog_Home_tap"

        const val updateAppHome = "update_app_home"

        const val updateLaterHome = "update_later_home"

        const val updateAppEntryHome = "update_app_entry_home"

        const val updateAppEntryHam = "update_app_entry_ham"

        /**
         * Each value is a const, so Kotlin inlines it wherever it is used. Changing a value
         * therefore takes effect only in code that is recompiled. Mixed case is kept exactly as
         * written.
         */
        const val darkHomeTopEnable = "Dark_Home_Top_Enable"

        const val darkHomeTopDisable = "Dark_Home_Top_Disable"

        const val darkHomeBelowEnable = "Dark_Home_Below_Enable"

        const val darkHomeBelowDisable = "Dark_Home_Below_Disable"

        const val vsHomeEntry = "VS_home_entr"

        const val vsHorMenu = "VS_hor_menu"

        const val sponsorLoaded = "sponsor_loaded"

        const val sponsorClicked = "sponsor_clicked"

    }
}
