/*
 * Groups compile-time constants in companion objects under nested classes: string keys, URL query
 * fragments, card dimensions, fragment tags, share-target names, section type names, and integer
 * state and on/off codes. Because each one is a const val, its value is inlined wherever it is
 * used.
 */
package com.drarotor.util

class Constants {

    companion object {
        const val CATEGORY_KEY = "category"
        const val TITLE_KEY = "title"
        const val DEV_PRICE_KEY = "Itgddevprice"
        /**
         * A fragment starting with "?" opens a query and one starting with "&" extends it, so an
         * item or section title comes first, e.g. "?item_title=A&video_url=B&video_duration=C".
         */
        const val ITEM_TITLE_QUERY = "?item_title="
        const val SECTION_TITLE_QUERY = "?section_title="
        const val VIDEO_URL_PARAM = "&video_url="
        const val VIDEO_DURATION_PARAM = "&video_duration="
        const val KEY = "key"
        const val ON_OFF_KEY = "on_off"
        const val NEWS_LIST_DATA_KEY = "news_list_data"
        const val SELECTED_IMAGE_URL_KEY = "selected_image_url"
        const val SHARE_IMAGE_KEY = "share_img"
        const val STATE_RT_KEY = "state_rt"

        const val CARD_WIDTH_LARGE = 280
        const val CARD_HEIGHT_LARGE = 480
        const val CARD_WIDTH_MEDIUM = 300
        const val CARD_WIDTH_SMALL = 250
        const val CARD_HEIGHT_SMALL = 50
        const val WHATSAPP_PACKAGE = "com.whatsapp"
    }

    class FragmentTags {
        companion object {
            const val SHARE_SHEET_DIALOG_TAG = "fragment_share_sheet_dialog"
            const val NEWSLIST_TAG = "fragment_newslist"
        }

    }

    class ShareTarget {
        companion object {
            const val WHATSAPP_SHARE = "whatsapp_share"
            const val FB_SHARE = "fb_share"
            const val TWITTER_SHARE = "twitter_share"
            const val OTHER_SHARE = "other_share"
        }
    }

    /**
     * Each value must match the section type string exactly.
     */
    class SectionType {
        companion object {
            const val VIDEOS = "videos"
            const val GAME = "game"
            const val PHOTOS = "photos"
            const val LIVE_TV = "livetv"
            const val PODCAST = "podcast"
            const val STORY = "story"
            /**
             * Each _ALT value is a second spelling listed right after its first form, and both
             * spellings are kept.
             */
            const val NATIVE_WIDGET = "nativeWidget"
            const val NATIVE_WIDGET_ALT = "native_widget"
            const val WEB_VIEW = "webView"
            const val SHORT_VIDEOS = "shortVideos"
            const val SHORT_VIDEOS_ALT = "short-videos"
            const val NEWSPRESSO = "newspresso"
            const val QUIZ="quiz"
        }
    }

    /**
     * Plain integer codes from 1 to 4.
     */
    class StateCodes {
        companion object {
            const val STATE_ONE = 1
            const val STATE_TWO = 2
            const val STATE_THREE = 3
            const val STATE_FOUR = 4
        }
    }

    /**
     * Integer switch values, where 0 means off and 1 means on.
     */
    class ToggleCodes {
        companion object {
            const val OFF = 0
            const val ON = 1
        }
    }

}
