/*
 * Holds one entry of a JSON feed as a single Moshi-mapped data class that can describe a news
 * story, an ad slot or a widget. Story fields mostly carry an "n_" key prefix, while ad and widget
 * settings use keys such as "type", "size" and "unit_id_android". Nested content comes in as lists
 * of photos, videos, magazines, highlights, live-blog entries and channels, and the "n_widget" key
 * nests further News objects, so one entry can hold a whole tree of entries. Most values, flags
 * and counts included, arrive as nullable Strings that the code reading them must interpret.
 */
package com.drarotor.ui.quanorel.api.model

import com.drarotor.vo.livetv.PipConfig
import com.squareup.moshi.Json

data class News(
    @Json(name = "n_id")
    var nId: String? = null,

    @Json(name = "n_type")
    var nType: String? = null,

    @Json(name = "n_is_blog")
    var nIsBlog: String? = null,

    @Json(name = "n_livetv_enable")
    var nLivetvEnable: String? = null,

    @Json(name = "n_is_developing")
    var nIsDeveloping: String? = null,

    @Json(name = "n_is_sponsored")
    var nIsSponsored: String? = null,


    @Json(name = "n_share_link")
    var nShareLink: String? = null,


    @Json(name = "n_title")
    var nTitle: String? = null,

    @Json(name = "n_slug")
    var nSlug: String? = null,

    @Json(name = "n_description")
    var nDescription: String? = null,

    @Json(name = "n_pcategory_id")
    var nPcategoryId: String? = null,

    @Json(name = "n_pcategory_name")
    var nPcategoryName: String? = null,

    @Json(name = "n_comment_count")
    var nCommentCount: String? = null,

    @Json(name = "n_small_image")
    var nSmallImage: String? = null,

    @Json(name = "n_large_image")
    var nLargeImage: String? = null,


    @Json(name = "n_image_type")
    var nImageType: String? = null,


    @Json(name = "n_verticle_image")
    var nVerticleImage: String? = null,

    @Json(name = "n_one_to_one_image")
    var nOnetoOneImage: String? = null,

    @Json(name = "n_image_credit")
    var nImageCredit: String? = null,

    @Json(name = "n_updated_datetime")
    var nUpdatedDatetime: String? = null,

    @Json(name = "n_photo")
    var nPhoto: List<NPhoto>? = emptyList(),

    @Json(name = "n_video")
    var nVideo: List<NVideo>? = emptyList(),

    @Json(name = "n_magazine")
    var nMagazine: List<NMagazine> = emptyList(),

    @Json(name = "n_highlight")
    var nHighlight: List<NHighlight> = emptyList(),

    @Json(name = "n_rating")
    var nRating: String? = null,

    @Json(name = "n_released")
    var nReleased: String? = null,

    @Json(name = "n_blog")
    var nBlog: NBlog? = NBlog(),

    @Json(name = "n_live_blog_content")
    var nLiveBlogContent: List<NLiveBlogContent>? = emptyList(),


    @Json(name = "description")
    var adDescription: String? = null,

    @Json(name = "type")
    var widgetType: String? = null,

    @Json(name = "unit_id_android")
    var adUnitId: String? = null,


    @Json(name = "n_widget")
    var widget: List<News> = emptyList(),

    @Json(name = "size")
    var adSize: String? = null,


    @Json(name = "n_domain_name")
    var nDomainName: String? = null,

    @Json(name = "n_mp3_url")
    var nMp3Url: String? = null,

    @Json(name = "n_category_image")
    var nCategoryImage: String? = null,


    @Json(name = "n_category")
    var visualStoryCategory: String? = null,

    @Json(name = "share_desc")
    var widgetShareDesc: String? = null,

    @Json(name = "n_duration")
    var podcastDuration: String? = null,

    @Json(name = "news_list_position")
    var widgetNewsListPosition: String? = null,

    @Json(name = "news_list_section")
    var widgetNewsListSection: String? = null,

    @Json(name = "type_label")
    var widgetTypeLabel: String? = null,

    @Json(name = "title")
    var widgetTitle: String? = null,

    @Json(name = "widget_url")
    var widgetUrl: String? = null,

    @Json(name = "short_url")
    var widgetShortUrl: String? = null,

    @Json(name = "extended_url")
    var widgetExtendedUrl: String? = null,

    @Json(name = "ext_url_open_in_external_browser")
    var widgetExtUrlOpenInExternalBrowser: String? = null,

    @Json(name = "show_dark_mode")
    var widgetShowDarkMode: String? = null,

    @Json(name = "action")
    var widgetAction: String? = null,

    @Json(name = "section_id")
    var widgetSectionId: String? = null,

    @Json(name = "subcategory_id")
    var widgetSubcategoryId: String? = null,

    @Json(name = "android_height")
    var widgetAndroidHeight: String? = null,

    @Json(name = "android_tab_height")
    var widgetAndroidTabHeight: String? = null,

    @Json(name = "iPhone_height")
    var widgetIPhoneHeight: String? = null,

    @Json(name = "iPad_height")
    var widgetIPadHeight: String? = null,

    @Json(name = "sc_id")
    var widgetScId: String? = null,

    @Json(name = "disable_share")
    var widgetDisableShare: String? = null,

    @Json(name = "disable_drop_down")
    var widgetDisableDropDown: String? = null,

    @Json(name = "num_of_entries")
    var widgetNoOfEntries: String? = null,

    @Json(name = "refresh_time")
    var widgetRefreshTime: String? = null,

    @Json(name = "widget_start_time")
    var widgetStartTime: Long? = null,

    @Json(name = "story_type")
    var widgetStoryType: String? = null,

    @Json(name = "news_id")
    var widgetNewsId: String? = null,

    @Json(name = "n_image")
    var nPodcastImage: String? = null,

    @Json(name = "channel_list")
    var widgetChannelList: List<ChannelList>? = null,
    /**
     * Font size of the text
     */
    @Json(name = "font_size")
    var fontSize: String? = null,

    /**
     * URL of the mobile image
     */
    @Json(name = "mobile_image")
    var mobileImage: String? = null,

    /**
     * PiP configuration
     */
    @Json(name = "pip_config")
    var pipConfig: PipConfig? = null,
    @Json(name = "last_ad")
    var isLastAd: Boolean = false,

    @Json(name = "thumbnail_mp4")
    var thumbnailVideoUrl: String? = null,

    @Json(name = "update_title")
    var addToStoryTitle: String? = null,

    @Json(name = "redirection_url")
    var addToStoryLink: String? = null,

    var header: String = "",
    var author: String = "",
    var isSelected: Boolean = false,
    var midAdUnitId: String? =  null,
    var midAdPosition: Int? = null,
    var sectionId: String = "",
    var sectionType: String = "",
    var isFirstBigStoryItem: Boolean = false,
    var isLastBigStoryItem: Boolean = false,
    var isLiveTvVisibleInBigStory: Boolean = false,
    var tagName: String? = "",
    @Json(name = "tabs") val tabs: List<TabsData>? = null,
    @Json(name = "buttons") val buttons: List<BottomButtonsData>? = null,
    @Json(name = "is_dropdown_enable") val isDropDown: Boolean = false,
    @Json(name = "youtube_id") val youTubeUrl: String? = null,
    @Json(name = "is_pie_chart") val isPieChart: Boolean? = false,
    @Json(name = "show_bullet") val showBullet: Boolean? = false,
    @Json(name = "n_blog_blinker_enabled") val nBlogBlinkerEnabled: Boolean? = false

)
