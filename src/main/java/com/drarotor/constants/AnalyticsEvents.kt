/*
 * Analytics event names are kept here as compile-time string constants, grouped by screen or
 * feature. Each value is the same as its constant's name, so the string that is sent matches what
 * a reader sees in the code.
 */
package com.drarotor.constants

/**
 * const val values are copied into the code that uses them, so a changed value reaches other
 * modules only after they are recompiled.
 */
object AnalyticsEvents {
    /**
     * Events for the live TV page player controls, channel choice, audio or video switch and
     * sharing.
     */
    const val LIVE_TV_PAGE_AUTOPLAY = "LIVE_TV_PAGE_AUTOPLAY"
        const val LIVE_TV_PAGE_PLAY = "LIVE_TV_PAGE_PLAY"
    const val LIVE_TV_PAGE_PAUSE = "LIVE_TV_PAGE_PAUSE"
    const val LIVE_TV_PAGE_MUTE = "LIVE_TV_PAGE_MUTE"
    const val LIVE_TV_PAGE_UNMUTE = "LIVE_TV_PAGE_UNMUTE"
    const val LIVE_TV_PAGE_FULLSCREEN = "LIVE_TV_PAGE_FULLSCREEN"
    const val LIVE_TV_PAGE_EXIT_FULLSCREEN = "LIVE_TV_PAGE_EXIT_FULLSCREEN"
    const val LIVE_TV_PAGE_CAST = "LIVE_TV_PAGE_CAST"
    const val LIVE_TV_PAGE_CHANNEL_1 = "LIVE_TV_PAGE_CHANNEL_1"
    const val LIVE_TV_PAGE_CHANNEL_2 = "LIVE_TV_PAGE_CHANNEL_2"
    const val LIVE_TV_PAGE_CHANNEL_3 = "LIVE_TV_PAGE_CHANNEL_3"
    const val LIVE_TV_PAGE_AUDIO_SWITCH = "LIVE_TV_PAGE_AUDIO_SWITCH"
    const val LIVE_TV_PAGE_VIDEO_SWITCH = "LIVE_TV_PAGE_VIDEO_SWITCH"
    const val LIVE_TV_PAGE_SHARE_LIVE_TV = "LIVE_TV_PAGE_SHARE_LIVE_TV"

    const val Assembly_Election_Sponsor_Click = "Assembly_Election_Sponsor_Click"
    const val Assembly_Election_Sponsor_View = "Assembly_Election_Sponsor_View"

    /**
     * Picture-in-picture events keep their mixed-case spelling, so these strings differ in case
     * from the upper-case groups and must be matched exactly.
     */
    const val Live_TV_HP_PIP_Outside = "Live_TV_HP_PIP_Outside"
    const val Live_TV_PIP_Outside =  "Live_TV_PIP_Outside"
    const val Live_TV_HP_PIP_Outside_Cross =  "Live_TV_HP_PIP_Outside_Cross"
    const val Live_TV_PIP_Outside_Cross =  "Live_TV_PIP_Outside_Cross"


    /**
     * These HP_NEWSPRESSO events and the NP_CARD group after them cover taps, scrolls, swipes,
     * shares, premium views and last-card views.
     */
    const val HP_NEWSPRESSO_TAP = "HP_NEWSPRESSO_TAP"
    const val HP_NEWSPRESSO_SCROLL_DOWN = "HP_NEWSPRESSO_SCROLL_DOWN"
    const val HP_NEWSPRESSO_SCROLL_UP = "HP_NEWSPRESSO_SCROLL_UP"
    const val NP_CARD_VIEW = "NP_CARD_VIEW"
    const val NP_CARD_VIEW_BACK = "NP_CARD_VIEW_BACK"
    const val NP_CARD_SWIPE_UP = "NP_CARD_SWIPE_UP"
    const val NP_CARD_SWIPE_DOWN = "NP_CARD_SWIPE_DOWN"
    const val NP_CARD_SHARE = "NP_CARD_SHARE"
    const val NP_CARD_SHARE_ALL = "NP_CARD_SHARE_ALL"
    const val NP_CARD_SHARE_ONE = "NP_CARD_SHARE_ONE"
    const val NP_CARD_TAP = "NP_CARD_TAP"
    const val NP_CARD_READ_STORY = "NP_CARD_READ_STORY"
    const val NP_CARD_PREMIUM_VIEW = "NP_CARD_PREMIUM_VIEW"
    const val NP_CARD_PREMIUM_TAP = "NP_CARD_PREMIUM_TAP"
    const val NP_CARD_LAST_CARD_VIEW = "NP_CARD_LAST_CARD_VIEW"
    const val NP_CARD_LAST_CARD_CTA = "NP_CARD_LAST_CARD_CTA"
    const val ADDONSTORY_TAP = "ADDONSTORY_TAP"

    /**
     * Playback events whose names and values use mixed case, unlike the HP_LIVE_TV group below.
     */
    const val HP_LTV_Playback   = "HP_LTV_Playback"
    const val HP_LTV_TotalPlaybackTime   = "HP_LTV_TotalPlaybackTime"

    const val HP_LIVE_TV_PLAY = "HP_LIVE_TV_PLAY"
    const val HP_LIVE_TV_PAUSE = "HP_LIVE_TV_PAUSE"
    const val HP_LIVE_TV_TAPTOUNMUTE = "HP_LIVE_TV_TAPTOUNMUTE"
    const val HP_LIVE_TV_FULLSCREEN = "HP_LIVE_TV_FULLSCREEN"
    const val HP_LIVE_TV_EXIT_FULLSCREEN = "HP_LIVE_TV_EXIT_FULLSCREEN"
    const val HP_LIVE_TV_MUTE = "HP_LIVE_TV_MUTE"
    const val HP_LIVE_TV_UNMUTE = "HP_LIVE_TV_UNMUTE"



}
