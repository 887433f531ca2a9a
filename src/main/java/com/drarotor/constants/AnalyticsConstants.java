/*
 * Holds only public static final string literals, so there is no behaviour, no mutable shared
 * state and no call order to respect; other classes simply read the fields. Each field is a
 * compile-time constant, which the Java compiler copies into every class that reads it, so a
 * changed value reaches those classes only once they are compiled again. Many values are built
 * from a common stem plus a suffix, several fields repeat the same text under another name, and
 * some values differ only in letter case, which string equality in Java treats as different.
 */
package com.drarotor.constants;

public class AnalyticsConstants {

    public static final String reason = "reason";
    /**
     * Values of this kind use capitalised words joined by underscores, while action values such as
     * the bookmark_done_ keys use lower case; because string equality is case-sensitive, a value
     * written in one style never equals the same words written in the other.
     */
    public static final String magazineDetail = "Magazine_Detail";
    /**
     * One of eight keys that append an underscore and a screen type to bookmarkDone's
     * bookmark_done, for instance bookmark_done plus _photolist; bookmarkRemoved and
     * saveContentDone are extended by the same eight endings (photolist, programlist, videolist,
     * newslist and the four detail forms).
     */
    public static final String bookmarkDonePhotoList = "bookmark_done_photolist";

    /**
     * Off half of a pair whose on half, settingsVideoAutoplayOn, sits at the end of the class;
     * settingsArticleVideoAutoplayOn and Off follow the same rule, differing only in the last
     * segment.
     */
    public static final String settingsVideoAutoplayOff = "settings_videoautoplay_off";

    /**
     * Starts with a capital N, whereas notificationHubNotificationSetting starts with a lower-case
     * n and the notificationHubPermission keys extend that lower-case stem, so comparisons between
     * these families must keep the exact case.
     */
    public static final String notificationHubSetting = "NotificationHub_setting";

    /**
     * The stored text is video_maximise, not video_pause; code that needs video_pause gets it from
     * videoPauseAlt, which is also what video plus pauseSuffix produces.
     */
    public static final String videoPause = "video_maximise";

    /**
     * One of a lower-case trio with darkDisable and darkAuto; the Dark_Home_Top, Dark_Home_Below,
     * Dark_Ham and Dark_Art keys further down begin with a capital D, so none of them shares a
     * prefix with these three under case-sensitive matching.
     */
    public static final String darkEnable = "dark_enable";

    /**
     * Begins with inAppNotification's in_app_notification followed by _detail_, as do most keys in
     * this family; inAppNotificationDetMagazineSub uses det_ instead, so a test for the
     * in_app_notification_detail_ prefix does not match it, and the inAppNotificationBookmark keys
     * use _bookmark_.
     */
    public static final String inAppNotificationDetailMagazineList = "in_app_notification_detail_magazine_list";

    public static final String videoUrl = "video_url";

    public static final String magazine = "Magazine";

    public static final String bookmarkDoneProgramList = "bookmark_done_programlist";

    public static final String settingsArticleVideoAutoplayOn = "settings_articlevideoautoplay_on";

    public static final String notificationHubNotificationSetting = "notificationHub_notificationSetting";

    /**
     * Equals video followed by pauseSuffix: video plus _pause gives video_pause, so either form
     * compares equal; program plus _pause likewise gives programPause's program_pause.
     */
    public static final String videoPauseAlt = "video_pause";

    public static final String darkDisable = "dark_disable";

    public static final String inAppNotificationDetMagazineSub = "in_app_notification_det_magazine_sub";

    public static final String screen = "screen";

    /**
     * Same literal as brieflyAlt; Java interns equal string literals, so the two fields refer to
     * one String object and compare equal with both equals and ==.
     */
    public static final String briefly = "Briefly";

    public static final String bookmarkDoneArticleDetail = "bookmark_done_articledetail";

    public static final String settingsArticleVideoAutoplayOff = "settings_articlevideoautoplay_off";

    /**
     * Extends notificationHubNotificationSetting: notificationHub_notificationSetting plus
     * _permission_on gives this value, and plus _permission_off gives
     * notificationHubPermissionOff.
     */
    public static final String notificationHubPermissionOn = "notificationHub_notificationSetting_permission_on";

    /**
     * Same text as videoPlayEvent, so the two names are interchangeable wherever only the value
     * matters.
     */
    public static final String videoPlay = "video_play";

    public static final String darkAuto = "dark_auto";

    public static final String inAppNotificationDetailRegister = "in_app_notification_detail_register";

    /**
     * videoId2 below holds the identical literal, so either name yields the same interned string.
     */
    public static final String videoId = "video_id";

    public static final String pressoDefaultCard = "presso_default_card";

    public static final String bookmarkDoneVideoDetail = "bookmark_done_videodetail";

    /**
     * settingsSectionCustomiseSave is this value plus _save, so a key starting with
     * settings_sectioncustomise may be either of the two.
     */
    public static final String settingsSectionCustomise = "settings_sectioncustomise";

    public static final String notificationHubPermissionOff = "notificationHub_notificationSetting_permission_off";

    public static final String videoAutoplay = "video_autoplay";

    public static final String videoPipOn = "video_pip_on";

    public static final String inAppNotificationDetailFeedback = "in_app_notification_detail_feedback";

    public static final String videoId2 = "video_id";

    public static final String notificationHub = "Notification_Hub";

    public static final String bookmarkDonePhotoDetail = "bookmark_done_photodetail";

    public static final String settingsSectionCustomiseSave = "settings_sectioncustomise_save";

    /**
     * Same text as settingsShareApp; that stem plus _facebook, _whatsapp, _twitter, _more or
     * _cancel gives each of the ten share-app keys, five of which are Alt copies.
     */
    public static final String settingsShareAppEntry = "settings_shareApp";

    public static final String videoSeekbarTap = "video_seekbar_tap";

    public static final String liveTvWidgetPipOn = "live_tv_widget_pip_on";

    public static final String inAppNotificationDetailSettings = "in_app_notification_detail_settings";

    /**
     * categoryTitleAlt and categoryTitleSecond hold this same literal, so all three fields are one
     * interned string under different names.
     */
    public static final String categoryTitle = "category_title";

    /**
     * Differs from settings only by its capital S, so the two never compare equal.
     */
    public static final String settingsScreen = "Settings";

    public static final String bookmarkDoneProgramDetail = "bookmark_done_programdetail";

    public static final String settingsWidget = "settings_widget";

    /**
     * Identical to settingsShareAppFacebook declared later; the same holds for each Alt share-app
     * field here and its non-Alt twin, so the choice of name does not change the text.
     */
    public static final String settingsShareAppFacebookAlt = "settings_shareApp_facebook";

    public static final String videoChromecast = "video_chromecast";

    public static final String liveTvWidgetFullScreen = "live_tv_widget_full_screen";

    public static final String inAppNotificationDetailPoll = "in_app_notification_detail_poll";

    /**
     * Stem of the login_ action keys: login plus _tap gives loginTap, and _exit, _button,
     * _forgot_password, _with_facebook, _with_twitter and _signup give the rest; loginScreen's
     * Login differs by case.
     */
    public static final String login = "login";

    public static final String onBoarding = "On_Boarding";

    /**
     * Stem shared by the eight bookmark_removed_ keys; for example bookmark_removed plus
     * _videolist gives bookmarkRemovedVideoList.
     */
    public static final String bookmarkRemoved = "bookmark_removed";

    /**
     * Equals settingsWidget plus a trailing underscore, so appending an identifier x yields
     * settings_widget_x with the separator already in place.
     */
    public static final String settingsWidgetPrefix = "settings_widget_";

    public static final String settingsShareAppWhatsappAlt = "settings_shareApp_whatsapp";

    public static final String videoFullscreenOn = "video_fullscreen_on";

    public static final String embedVideo = "embed_video";

    public static final String inAppNotificationDetailWebview = "in_app_notification_detail_webview";

    /**
     * The signup_ action keys below drop this value's inner underscore and signUpScreen
     * capitalises it, so the three spellings never match each other.
     */
    public static final String signUp = "sign_up";

    public static final String otherApps = "Other_Apps";

    public static final String bookmarkRemovedVideoList = "bookmark_removed_videolist";

    public static final String settingsAppMemoryClear = "settings_appMemoryClear";

    public static final String settingsShareAppTwitterAlt = "settings_shareApp_twitter";

    public static final String videoFullscreenOff = "video_fullscreen_off";

    /**
     * Same literal as play, as pauseLabel is with pause; closeLabel's Close differs from
     * closeAction's close only in case, so those two do not compare equal.
     */
    public static final String playLabel = "Play";

    public static final String reviewPopupOpen = "review_popup_open";

    public static final String usernamePassword = "username_password";

    public static final String savedContent = "Saved_Content";

    public static final String bookmarkRemovedNewsList = "bookmark_removed_newslist";

    /**
     * settingsAppMemoryClear plus _yes; the No key adds _no to the same stem.
     */
    public static final String settingsAppMemoryClearYes = "settings_appMemoryClear_yes";

    public static final String settingsShareAppMoreAlt = "settings_shareApp_more";

    public static final String videoNextVideoAutoplay = "video_next_video_autoplay";

    public static final String pauseLabel = "Pause";

    public static final String reviewPopupCancelled = "review_popup_cancelled";

    /**
     * Lower-case, unlike screen-style values; the login_with_ and signup_ keys spell facebook and
     * twitter the same lower-case way after their stems.
     */
    public static final String facebook = "facebook";

    public static final String signUpScreen = "Sign_Up";

    public static final String bookmarkRemovedPhotoList = "bookmark_removed_photolist";

    public static final String settingsAppMemoryClearNo = "settings_appMemoryClear_no";

    public static final String settingsShareAppCancelAlt = "settings_shareApp_cancel";

    /**
     * video_ plus length_seconds; programLengthSeconds and programPercentCompleted carry the same
     * endings after program_ as this key and videoPercentCompleted do after video_.
     */
    public static final String videoLengthSeconds = "video_length_seconds";

    public static final String closeLabel = "Close";

    public static final String reviewRating = "review_rating";

    public static final String twitter = "twitter";

    /**
     * One of three splash values with static and dynamic variants; dynamicSplashScreenAlt repeats
     * Dynamic_Splash_Screen, so it equals dynamicSplashScreen.
     */
    public static final String splashScreen = "Splash_Screen";

    public static final String bookmarkRemovedProgramList = "bookmark_removed_programlist";

    public static final String settingsRateApp = "settings_rateApp";

    /**
     * Same text as settingsFeedback declared later; feedback's Feedback is a separate, capitalised
     * value.
     */
    public static final String settingsFeedbackAlt = "settings_feedback";

    public static final String videoPercentCompleted = "video_percent_completed";

    public static final String durationLabel = "Duration";

    public static final String breakingNews = "breaking_news";

    public static final String google = "google";

    public static final String staticSplashScreen = "Static_Splash_Screen";

    public static final String bookmarkRemovedArticleDetail = "bookmark_removed_articledetail";

    public static final String settingsShareApp = "settings_shareApp";

    /**
     * moreAppsPrefix is this value plus an underscore, so appending an identifier x to the prefix
     * gives moreApps_x.
     */
    public static final String moreApps = "moreApps";

    public static final String programSmallscreenOn = "program_smallscreen_on";

    /**
     * First of five values sharing the from_ prefix (play button, thumbnail click, pause, close
     * and back buttons), all in lower case.
     */
    public static final String fromPlayButton = "from_play_button";

    public static final String breakingNewsClick = "breaking_news_click";

    public static final String mode = "mode";

    public static final String dynamicSplashScreen = "Dynamic_Splash_Screen";

    public static final String bookmarkRemovedVideoDetail = "bookmark_removed_videodetail";

    public static final String settingsShareAppFacebook = "settings_shareApp_facebook";

    public static final String moreAppsPrefix = "moreApps_";

    public static final String programSmallscreenOff = "program_smallscreen_off";

    public static final String fromThumbnailClick = "from_thumbnail_click";

    public static final String notificationPermission = "notification_permission";

    public static final String notificationClick = "notification_click";

    /**
     * topNewsList holds the same Top_News text, while topNews holds top_news in lower case and
     * differs from both; topNewsBottom is Top_News plus _Bottom.
     */
    public static final String topNewsTab = "Top_News";

    public static final String bookmarkRemovedPhotoDetail = "bookmark_removed_photodetail";

    public static final String settingsShareAppWhatsapp = "settings_shareApp_whatsapp";

    public static final String loginTap = "login_tap";

    public static final String programPause = "program_pause";

    public static final String fromPauseButton = "from_pause_button";

    public static final String notificationAllowed = "notification_allowed";

    /**
     * hamburgerMenuClickEvent repeats this literal, so both fields give the same string.
     */
    public static final String hamburgerMenuClick = "hamburger_menu_click";

    public static final String topStories = "Top_Stories";

    public static final String bookmarkRemovedProgramDetail = "bookmark_removed_programdetail";

    public static final String settingsShareAppTwitter = "settings_shareApp_twitter";

    public static final String loginExit = "login_exit";

    public static final String programPlay = "program_play";

    public static final String fromCloseButton = "from_close_button";

    public static final String followUsWhatsapp = "follow_us_whatsapp";

    public static final String aboutUsEvent = "about_us";

    public static final String videoDetail = "Video_Detail";

    public static final String saveContentDoneVideoList = "savecontent_done_videolist";

    public static final String settingsShareAppMore = "settings_shareApp_more";

    public static final String loginButton = "login_button";

    public static final String programAutoplay = "program_autoplay";

    public static final String fromBackButton = "from_back_button";

    /**
     * Equals talraZo's exit_poll plus _state_tap.
     */
    public static final String talraZoStateTap = "exit_poll_state_tap";

    public static final String settings = "settings";

    public static final String photoDetail = "Photo_Detail";

    public static final String saveContentDoneNewsList = "savecontent_done_newslist";

    public static final String settingsShareAppCancel = "settings_shareApp_cancel";

    public static final String loginForgotPassword = "login_forgot_password";

    public static final String programProgressbarTap = "program_progressbar_tap";

    /**
     * Lower-case screen_name, whereas screenName holds Screen_name; the two differ only in case
     * and so are distinct keys.
     */
    public static final String screenNameKey = "screen_name";

    public static final String talraZo = "exit_poll";

    /**
     * bookmarkAction holds the same literal; the bookmark_ tab, read, delete and clearAll keys
     * extend it with an underscore.
     */
    public static final String bookmark = "bookmark";

    public static final String videos = "Videos";

    public static final String saveContentDonePhotoList = "savecontent_done_photolist";

    public static final String settingsPrivacyPolicy = "settings_privacyPolicy";

    public static final String loginWithFacebook = "login_with_facebook";

    public static final String programChromecast = "program_chromecast";

    public static final String updateViaHamburgerClick = "update_via_hamburger_click";

    public static final String newspressoHpWidgetSwipeUp = "newspresso_hp_widget_swipe_up";

    public static final String saveContent = "save_content";

    public static final String photos = "Photos";

    public static final String saveContentDoneProgramList = "savecontent_done_programlist";

    public static final String settingsTerms = "settings_terms";

    public static final String loginWithTwitter = "login_with_twitter";

    public static final String programFullscreenOn = "program_fullscreen_on";

    public static final String updateAppHome = "update_app_home";

    public static final String newspressoHpWidgetSwipeDown = "newspresso_hp_widget_swipe_down";

    public static final String viewSavedContent = "view_saved_content";

    public static final String articleDetail = "Article_Detail";

    public static final String saveContentDoneArticleDetail = "savecontent_done_articledetail";

    public static final String settingsForgetMe = "settings_forgetMe";

    public static final String loginSignup = "login_signup";

    public static final String programFullscreenOff = "program_fullscreen_off";

    public static final String updateLaterHome = "update_later_home";

    public static final String newspressoHpWidgetClick = "newspresso_hp_widget_click";

    public static final String dfpAdError = "dfp_ad_error";

    public static final String photoArticleDetail = "Photo_Article_Detail";

    public static final String saveContentDoneVideoDetail = "savecontent_done_videodetail";

    public static final String settingsFeedback = "settings_feedback";

    /**
     * Stem is signup with no inner underscore, so signUp plus _exit would give sign_up_exit rather
     * than this value; the other signup_ keys share the same stem.
     */
    public static final String signupExit = "signup_exit";

    public static final String programNextVideoAutoplay = "program_next_video_autoplay";

    public static final String updateAppEntryHome = "update_app_entry_home";

    /**
     * Upper-case LIVE_TV_PIP_ family: each of the six keys Launch, CROSS, Pause, Play, Mute and
     * Unmute has an _HP twin further down, for example LIVE_TV_PIP_Launch plus _HP gives
     * liveTvPipLaunchHp.
     */
    public static final String liveTvPipLaunch = "LIVE_TV_PIP_Launch";

    public static final String liveTvPause = "live_tv_pause";

    public static final String photoArticle = "Photo_Article";

    public static final String saveContentDonePhotoDetail = "savecontent_done_photodetail";

    /**
     * Stem of ten downloadedContent_ keys, three tabs, three reads, three deletes and clearAll;
     * the bookmark_ keys below use the same ten endings after bookmark.
     */
    public static final String downloadedContent = "downloadedContent";

    public static final String signupBack = "signup_back";

    public static final String programLengthSeconds = "program_length_seconds";

    public static final String updateAppEntryHam = "update_app_entry_ham";

    public static final String liveTvPipCross = "LIVE_TV_PIP_CROSS";

    public static final String liveTvPlay = "live_tv_play";

    public static final String programmes = "Programmes";

    public static final String saveContentDoneProgramDetail = "savecontent_done_programdetail";

    public static final String downloadedContentStoryTab = "downloadedContent_storyTab";

    public static final String signupButton = "signup_button";

    public static final String programPercentCompleted = "program_percent_completed";

    /**
     * Four Dark_ areas, Home_Top, Home_Below, Ham and Art, each come as an _Enable and _Disable
     * pair, so this value with Enable replaced by Disable gives darkHomeTopDisable.
     */
    public static final String darkHomeTopEnable = "Dark_Home_Top_Enable";

    public static final String liveTvPipPause = "LIVE_TV_PIP_Pause";

    /**
     * Capital F sets this apart from ApiEndpoints.followAnchor, which holds follow_anchor;
     * followAuthorEvent and ApiEndpoints.followAuthor differ the same way.
     */
    public static final String followAnchorEvent = "Follow_anchor";

    public static final String feedback = "Feedback";

    public static final String saveContentDone = "savecontent_done";

    public static final String downloadedContentPhotoTab = "downloadedContent_photoTab";

    public static final String signupLogin = "signup_login";

    public static final String onboardingActions = "onboarding_actions";

    public static final String darkHomeTopDisable = "Dark_Home_Top_Disable";

    public static final String liveTvPipPlay = "LIVE_TV_PIP_Play";

    public static final String followAuthorEvent = "Follow_author";

    /**
     * Live TV appears in several casings: Live_TV here, Live_tv in liveTvName, live_tv in liveTv,
     * LiveTV_Home_top and the LIVE_TV_PIP_ keys; none compares equal to another.
     */
    public static final String liveTvScreen = "Live_TV";

    public static final String back = "back";

    public static final String downloadedContentVideoTab = "downloadedContent_videoTab";

    public static final String signupFacebook = "signup_facebook";

    public static final String skip = "skip";

    public static final String darkHomeBelowEnable = "Dark_Home_Below_Enable";

    public static final String liveTvPipMute = "LIVE_TV_PIP_Mute";

    public static final String watchNow = "Watch_Now";

    public static final String newspressoPremiumCard = "newspresso_premium_card";

    public static final String share = "share";

    public static final String downloadedContentStoryRead = "downloadedContent_story_read";

    public static final String signupTwitter = "signup_twitter";

    public static final String done = "done";

    public static final String darkHomeBelowDisable = "Dark_Home_Below_Disable";

    public static final String liveTvPipUnmute = "LIVE_TV_PIP_Unmute";

    public static final String play = "Play";

    public static final String topNewsList = "Top_News";

    public static final String apiUrl = "api_url";

    public static final String shareArticleDetail = "share_articledetail";

    public static final String downloadedContentPhotoRead = "downloadedContent_photo_read";

    public static final String viewProfile = "view_profile";

    public static final String notificationScreen = "notification_screen";

    public static final String darkHamEnable = "Dark_Ham_Enable";

    public static final String newspressoPremiumCardClick = "newspresso_premium_card_click";

    public static final String pause = "Pause";

    public static final String widgetSettings = "Widget_Settings";

    public static final String apiEmptyData = "api_empty_data";

    public static final String sharePhotoDetail = "share_photodetail";

    public static final String downloadedContentVideoRead = "downloadedContent_video_read";

    public static final String viewProfileEditProfile = "view_profile_edit_profile";

    public static final String notificationOff = "notification_off";

    public static final String darkHamDisable = "Dark_Ham_Disable";

    public static final String liveTvPipLaunchHp = "LIVE_TV_PIP_Launch_HP";

    public  static final String volumeChanged = "volume_changed";

    public  static final String dailyCapsuleWidget = "Daily_Capsule_widget";

    public static final String searchScreen = "Search";

    public static final String shareVideoDetail = "share_videodetail";

    public static final String downloadedContentStoryDelete = "downloadedContent_story_delete";

    public static final String viewProfileEditPhoto = "view_profile_edit_profile_edit_photo";

    public static final String notificationOn = "notification_on";

    public static final String darkArtEnable = "Dark_Art_Enable";

    public static final String liveTvPipCrossHp = "LIVE_TV_PIP_CROSS_HP";

    public static final String resume = "Resume";

    public static final String scorecardWidget = "Scorecard_Widget";

    public static final String textToSpeech = "text_to_speech";

    public static final String shareDailyCapsule = "share_dailycapsule";

    public static final String downloadedContentPhotoDelete = "downloadedContent_photo_delete";

    public static final String viewProfileEditProfileSave = "view_profile_edit_profile_save";

    public static final String notificationMoreSettings = "notification_moreSettings";

    public static final String darkArtDisable = "Dark_Art_Disable";

    public static final String liveTvPipPauseHp = "LIVE_TV_PIP_Pause_HP";

    public static final String completed = "Completed";

    public static final String brieflyAlt = "Briefly";

    public static final String blogDetail = "Blog_detail";

    public static final String shareWidget = "share_widget";

    public static final String downloadedContentVideoDelete = "downloadedContent_video_delete";

    /**
     * viewProfile plus _3dots; viewProfile3DotsChangePassword extends this further with
     * _change_password, and the edit and verify keys extend view_profile the same way.
     */
    public static final String viewProfile3Dots = "view_profile_3dots";

    public static final String notificationNext = "notification_next";

    /**
     * Part of the VS_ group with vsHorMenu, vsCatPrefix and vsDetailCont, all beginning with
     * capital VS.
     */
    public static final String vsHomeEntry = "VS_home_entr";

    public static final String liveTvPipPlayHp = "LIVE_TV_PIP_Play_HP";

    public static final String buffering = "Buffering";

    public static final String informationWidget = "Information_Widget";

    public static final String disableNotification = "disable_notification";

    /**
     * Same literal as menuItemName declared later; menuItem's menu_item plus _name also equals it.
     */
    public static final String menuItemNameAlt = "menu_item_name";

    public static final String downloadedContentClearAll = "downloadedContent_clearAll";

    public static final String viewProfile3DotsChangePassword = "view_profile_3dots_change_password";

    public static final String autoplayScreen = "autoplay_screen";

    public static final String vsHorMenu = "VS_hor_menu";

    public static final String liveTvPipMuteHp = "LIVE_TV_PIP_Mute_HP";

    public static final String videoPlayEvent = "video_play";

    public static final String informationWidgetEnabled = "Information_Widget_Enabled";

    public static final String topNewsBottom = "Top_News_Bottom";

    public static final String menuIconTap = "menu_icon_tap";

    public static final String dailyHighlightsReadFull = "dailyhighlights_readfull";

    public static final String viewProfileVerifyUser = "view_profile_verify_user";

    public static final String autoplayOff = "autoplay_off";

    /**
     * Ends in an underscore, so appending an identifier x gives VS_cat_x without adding a
     * separator.
     */
    public static final String vsCatPrefix = "VS_cat_";

    public static final String liveTvPipUnmuteHp = "LIVE_TV_PIP_Unmute_HP";

    public static final String viewPhoto = "view_photo";

    public static final String informationWidgetDisabled = "Information_Widget_Disabled";

    public static final String liveTvBottom = "live_tv_bottom";

    public  static final String closeAction = "close";

    public static final String bookmarkAction = "bookmark";

    public static final String viewProfileVerifyUserNext = "view_profile_verify_user_next";

    public static final String autoplayOn = "autoplay_on";

    public static final String catName = "cat_name";

    public static final String viewPhotoStory = "view_photo_story";

    public static final String pollsVoting = "Polls_voting";

    public static final String newspressoBottomPop = "Newspresso_bottom_pop";

    public static final String hamburgerMenuClickEvent = "hamburger_menu_click";

    public static final String bookmarkStoryTab = "bookmark_storyTab";

    /**
     * liveTvAutoplayAlt repeats this exact text, and it also equals liveTvName's Live_tv plus
     * autoplaySuffix; liveTvAutoplay's live_tv_autoplay differs in the first letter.
     */
    public static final String liveTvAutoplayEvent = "Live_tv_autoplay";

    public static final String autoplayNext = "autoplay_next";

    public static final String vsDetailCont = "VS_Detail_cont";

    public static final String liveTv = "live_tv";

    public static final String playQuiz = "Play_Quiz";

    public static final String notifHubBottomPop = "Notif_hub_bottom_pop";

    public static final String settingsNotificationPermissionOn = "settings_notification_permission_on";

    public static final String bookmarkPhotoTab = "bookmark_photoTab";

    public static final String liveTvAutoplayAlt = "Live_tv_autoplay";

    public static final String readOfflineNext = "readOffline_next";

    public static final String oneTap = "one_tap";

    /**
     * Equals liveTv plus autoplaySuffix: live_tv plus _autoplay.
     */
    public static final String liveTvAutoplay = "live_tv_autoplay";

    public static final String networkMode = "network_mode";

    public static final String savedContentBottomPop = "Saved_content_bottom_pop";

    public static final String settingsNotificationPermissionOff = "settings_notification_permission_off";

    public static final String bookmarkVideoTab = "bookmark_videoTab";

    public static final String liveTvActions = "live_tv_actions";

    public static final String readOfflineMoreSettings = "readOffline_more_settings";

    public static final String oneTapSuccess = "one_tap_success";

    public static final String liveTvToggleToAudio = "live_tv_toggle_to_audio";

    public static final String articleId = "article_id";

    public static final String threeDotsMenu = "three_dots_menu";

    public static final String settingsReadOffline = "settings_read_offline";

    public static final String bookmarkStoryRead = "bookmark_story_read";

    /**
     * Joins after a stem: video gives videoAutoplay's video_autoplay and program gives
     * programAutoplay's program_autoplay.
     */
    public static final String autoplaySuffix = "_autoplay";

    /**
     * Trailing underscore means appending an identifier x yields category_choice_x directly.
     */
    public static final String categoryChoicePrefix = "category_choice_";

    public static final String oneTapFailed = "one_tap_failed";

    public static final String liveTvToggleToVideo = "live_tv_toggle_to_video";

    public static final String timeElapsedToLoad = "Time_elapsed_to_load";

    public static final String threeDotsMenuType = "three_dots_menu_type";

    /**
     * settingsReadOffline's stem with _2g, _3g4g or _wifi and then _on or _off gives the six
     * read-offline keys; settingsImageDownload follows the same two-by-three scheme.
     */
    public static final String settingsReadOffline2gOn = "settings_read_offline_2g_on";

    public static final String bookmarkPhotoRead = "bookmark_photo_read";

    /**
     * pauseSuffixAlt holds the same _pause literal; live_tv, video and program each plus this
     * suffix give liveTvPause, videoPauseAlt and programPause.
     */
    public static final String pauseSuffix = "_pause";

    public static final String tapNotificationScreen = "tap_notificationscreen";

    public static final String oneTapCancelled = "one_tap_cancelled";

    public static final String liveTvName = "Live_tv";

    public static final String screenName = "Screen_name";

    public static final String threeDotsMenuItem = "three_dots_menu_item";

    public static final String settingsReadOffline2gOff = "settings_read_offline_2g_off";

    public static final String bookmarkVideoRead = "bookmark_video_read";

    public static final String pauseSuffixAlt = "_pause";

    public static final String tapAutoplayScreen = "tap_autoplayscreen";

    /**
     * oneTap plus _after_24hrs; _success, _failed and _cancelled on the same stem give the other
     * one_tap_ keys.
     */
    public static final String oneTapAfter24hrs = "one_tap_after_24hrs";

    public static final String video = "video";

    public static final String pageNumber = "page_number";

    public static final String liveTvHomeTop = "LiveTV_Home_top";

    public static final String settingsReadOffline3g4gOn = "settings_read_offline_3g4g_on";

    public static final String bookmarkStoryDelete = "bookmark_story_delete";

    /**
     * video plus this gives videoChromecast and program plus this gives programChromecast.
     */
    public static final String chromecastSuffix = "_chromecast";

    public static final String tapOfflineScreen = "tap_offlinescreen";

    public static final String inAppNotification = "in_app_notification";

    public static final String emptyString = "";

    public static final String timeElapsedInSeconds = "Time_elapsed_in_seconds";

    public static final String snappostEventVote = "Snappost_event_vote";

    public static final String settingsReadOffline3g4gOff = "settings_read_offline_3g4g_off";

    public static final String bookmarkPhotoDelete = "bookmark_photo_delete";

    /**
     * With fullscreenOffSuffix, joined to video or program, it reproduces the four keys
     * videoFullscreenOn, videoFullscreenOff, programFullscreenOn and programFullscreenOff.
     */
    public static final String fullscreenOnSuffix = "_fullscreen_on";

    public static final String tapCategoryChoiceScreen = "tap_categorychoiceScreen";

    public static final String inAppNotificationBookmarkStory = "in_app_notification_bookmark_story";

    public static final String program = "program";

    public static final String dynamicSplashScreenAlt = "Dynamic_Splash_Screen";

    public static final String snappostEventClosed = "Snappost_event_closed";

    public static final String settingsReadOfflineWifiOn = "settings_read_offline_wifi_on";

    public static final String bookmarkVideoDelete = "bookmark_video_delete";

    public static final String fullscreenOffSuffix = "_fullscreen_off";

    /**
     * capsuleSwipeNextCount, capsuleSwipePreviousCount and capsuleShareCount share the capsule_
     * stem and the _count ending.
     */
    public static final String capsuleSwipeNextCount = "capsule_swipenext_count";

    public static final String inAppNotificationBookmarkPhoto = "in_app_notification_bookmark_photo";

    public static final String topNews = "top_news";

    /**
     * Equals splash_ followed by loadTime's load_time.
     */
    public static final String splashLoadTime = "splash_load_time";

    public static final String categoryTitleAlt = "category_title";

    public static final String settingsReadOfflineWifiOff = "settings_read_offline_wifi_off";

    public static final String bookmarkClearAll = "bookmark_clearAll";

    /**
     * liveTv plus this gives live_tv_toggle_audio, which is not liveTvToggleToAudio's
     * live_tv_toggle_to_audio; toggleVideoSuffix differs from liveTvToggleToVideo the same way.
     */
    public static final String toggleAudioSuffix = "_toggle_audio";

    public static final String capsuleSwipePreviousCount = "capsule_swipeprevious_count";

    public static final String inAppNotificationBookmarkVideo = "in_app_notification_bookmark_video";

    public static final String mainCategory = "main_category";

    public static final String newslistSectionWidget = "Newslist_Section_Widget";

    public static final String categoryTitleSecond = "category_title";

    public static final String settingsImageDownload = "settings_image_download";

    public static final String notificationHubName = "NotificationHub";

    public static final String toggleVideoSuffix = "_toggle_video";

    public static final String capsuleShareCount = "capsule_share_count";

    public static final String inAppNotificationBookmarkLiveBlog = "in_app_notification_bookmark_liveblog";

    public static final String subCategory = "sub_category";

    public static final String authorDetails = "Author_details";

    public static final String commentArticleDetail = "comment_articledetail";

    /**
     * Same six-way scheme as the read-offline keys: settingsImageDownload plus _2g, _3g4g or _wifi
     * and then _on or _off.
     */
    public static final String settingsImageDownload2gOn = "settings_image_download_2g_on";

    public static final String notificationHubShare = "NotificationHub_share";

    /**
     * notificationHubName plus this gives NotificationHub_share, equal to notificationHubShare.
     */
    public static final String shareSuffix = "_share";

    public static final String liveBlogHomeTap = "live_blog_Home_tap";

    public static final String inAppNotificationDetailStory = "in_app_notification_detail_story";

    public static final String eventTitleTag = "event_tite_tag";

    public static final String anchorDetails = "Anchor_Details";

    public static final String comment = "comment";

    public static final String settingsImageDownload2gOff = "settings_image_download_2g_off";

    /**
     * NotificationHub plus _detail_ and a content type; this family keeps the capital N of
     * notificationHubName, unlike notificationHubNotificationSetting.
     */
    public static final String notificationHubDetailArticle = "NotificationHub_detail_article";

    public static final String iconClickSuffix = "_iconclick";

    public static final String shareWidgetAlt = "share_widget";

    public static final String inAppNotificationDetailPhoto = "in_app_notification_detail_photo";

    public static final String id = "id";

    public static final String editProfileScreen = "Edit_Profile";

    public static final String commentVideoDetail = "comment_videodetail";

    public static final String settingsImageDownload3g4gOn = "settings_image_download_3g4g_on";

    public static final String notificationHubDetailPhoto = "NotificationHub_detail_photo";

    /**
     * liveTv plus this gives live_tv_mute, which differs from liveTvPipMute's LIVE_TV_PIP_Mute in
     * both case and wording; unmuteSuffix behaves alike.
     */
    public static final String muteSuffix = "_mute";

    public static final String adError = "Ad_Error";

    public static final String inAppNotificationDetailVideo = "in_app_notification_detail_video";

    public static final String menuItemName = "menu_item_name";

    public static final String forgotPasswordScreen = "Forgot_Password";

    public static final String commentPhotoDetail = "comment_photodetail";

    public static final String settingsImageDownload3g4gOff = "settings_image_download_3g4g_off";

    public static final String notificationHubDetailVideo = "NotificationHub_detail_video";

    public static final String unmuteSuffix = "_unmute";

    /**
     * adError, adErrorMessage, adType and adErrorPage begin with capital Ad_, unlike dfpAdError's
     * lower-case dfp_ad_error.
     */
    public static final String adErrorMessage = "Ad_error_message";

    public static final String inAppNotificationDetailBlog = "in_app_notification_detail_blog";

    public static final String channelId = "channel_id";

    public static final String resetPasswordScreen = "Reset_Password";

    public static final String bookmarkDoneVideoList = "bookmark_done_videolist";

    public static final String settingsImageDownloadWifiOn = "settings_image_download_wifi_on";

    public static final String notificationHubDetailLiveTv = "NotificationHub_detail_livetv";

    public static final String videoActions = "video_actions";

    public static final String adType = "Ad_type";

    public static final String inAppNotificationDetailBriefly = "in_app_notification_detail_briefly";

    public static final String channelName = "channel_name";

    public static final String otpScreen = "OTP_Screen";

    /**
     * Bare stem of the eight bookmark_done_ keys; saveContent's save_content plus _done gives
     * save_content_done, not the savecontent_done stem those sibling keys use.
     */
    public static final String bookmarkDone = "bookmark_done";

    public static final String settingsImageDownloadWifiOff = "settings_image_download_wifi_off";

    public static final String notificationHubDetailProgram = "NotificationHub_detail_program";

    public static final String videoMinimiseOn = "video_minimise_on";

    public static final String adErrorPage = "Ad_error_page";

    public static final String inAppNotificationDetailLiveTv = "in_app_notification_detail_livetv";

    public static final String menuItem = "menu_item";

    public static final String loginScreen = "Login";

    public static final String bookmarkDoneNewsList = "bookmark_done_newslist";

    /**
     * On half of the pair opened by settingsVideoAutoplayOff near the top of the class.
     */
    public static final String settingsVideoAutoplayOn = "settings_videoautoplay_on";

    public static final String notificationHubDetailBlog = "NotificationHub_detail_blog";

    public static final String videoMinimiseSwipeToClose = "video_minimise_swipetoclose";

    public static final String loadTime = "load_time";

    /**
     * Plus _list this gives inAppNotificationDetailMagazineList's value.
     */
    public static final String inAppNotificationDetailMagazine = "in_app_notification_detail_magazine";


}
