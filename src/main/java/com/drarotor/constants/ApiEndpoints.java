/*
 * Holds string constants for server locations: four absolute https URLs, many short path segments,
 * and two segments that carry a slash of their own. appApiBaseUrl ends in a slash, so a segment
 * such as home placed after it needs no separator, while the other three URLs are already
 * complete. Each field is a compile-time constant that the compiler copies into the classes
 * reading it.
 */
package com.drarotor.constants;

public class ApiEndpoints {

     public static final String castPolls = "cast_polls";
      public static final String pollDetail = "poll_detail";
     public static final String otherAppsAndroid = "otherapps_android";
      public static final String serverErrorMaster = "server_error_master";
     /**
      * Unlike most segments these contain a slash, so they add two path levels; the v2 form
      * differs only in its first level.
      */
     public static final String newspressoIt = "drarotor_newspresso/it";
      public static final String newspressoV2It = "drarotor_newspresso_v2/it";
     /**
      * Already a complete URL on a host other than appApiBaseUrl's, so it does not need that base.
      */
     public static final String modelPriceUrl = "https://recommend.newsapp.example/recengine/uaparser/getmodelprice";
      public static final String newspressoDetail = "drarotor_newspresso_detail";
     public static final String programCategoryList = "program_category_list";
      public static final String signup = "signup";

      public static final String forgotPassword = "forgot_password";

      public static final String resendOtp = "resend_otp";

      public static final String otpVerification = "otp_verification";

      public static final String loginRequest = "login_request";

      public static final String logOut = "log_out";

      public static final String resetPassword = "reset_password";

      public static final String changePassword = "change_password";

      public static final String authtokenVerification = "authtoken_verification";

      public static final String editProfile = "edit_profile";

      public static final String liveTvChannelList = "livetv_channellist";

      /**
       * storyDetailV2 is this segment plus v2, giving a separate resource name rather than a
       * subpath.
       */
      public static final String storyDetail = "storydetail";

      public static final String storyDetailV2 = "storydetailv2";

      public static final String anchorList = "anchor_list";

      /**
       * Lower-case follow_anchor; AnalyticsConstants.followAnchorEvent holds Follow_anchor, so the
       * two are distinct strings even though only the first letter differs.
       */
      public static final String followAnchor = "follow_anchor";

      public static final String followAuthor = "follow_author";

      public static final String programDetail = "programdetail";

      /**
       * The trailing slash lets a relative segment such as home follow directly, with no separator
       * added between base and segment.
       */
      public static final String appApiBaseUrl = "https://feeds.newsapp.example/appapi/";

      public static final String videoDetail = "videodetail";

      public static final String hamburgerMenu = "hamburger_menu";

      public static final String anchorFollowList = "anchor_follow_list";

      public static final String horizontalMenu = "horizontal_menu";

      public static final String authorFollowList = "author_follow_list";

      public static final String home = "home";

      public static final String userFollowStatus = "get_the_user_follow_status";

      public static final String photoList = "photolist";

      public static final String userFollowTopicList = "user_follow_topic_list";

      public static final String photoDetail = "photodetail";

      public static final String followTopic = "follow_topic";

      public static final String photoStoryDetail = "photostorydetail";

      /**
       * Public weather service address with no trailing slash, so request parameters would follow
       * a question mark.
       */
      public static final String weatherApiUrl = "https://api.openweathermap.org/data/2.5/weather";
      /**
       * The Android and tab ad configuration segments differ only in their last word.
       */
      public static final String adConfigAndroid = "adconfig_android";
      public static final String topStories = "topstories";

      public static final String adConfigTab = "adconfig_tab";

      public static final String getPreference = "get_preference";

      public static final String masterConfig = "master_config";

      public static final String dailyCapsule = "daily_capsule";

      public static final String newsList = "newslist";

      public static final String aboutUs = "aboutus";

      public static final String topicList = "topiclist";

      public static final String manualBlog = "manual_blog";

      /**
       * Complete address ending in a script name, so like modelPriceUrl it stands alone without
       * appApiBaseUrl.
       */
      public static final String visualStoriesFeedUrl = "https://www.newsapp.example/visualstories/feed/api.php";

      public static final String search = "search";

      public static final String configUpdateStatus = "config_update_status";

      public static final String popularSearchTv = "popular_search_tv";

      public static final String videoList = "videolist";

      public static final String splashScreen = "splash_screen";

      public static final String programList = "programlist";

      public static final String blogHighlight = "blog_highlight";

      public static final String magazineCoverStories = "magazine_coverstories";

      public static final String magazineEdition = "magazine_edition";

      public static final String magazineEditionList = "magazine_editionlist";

      public static final String authorList = "author_list";

      public static final String anchorDetail = "anchor_detail";

      public static final String anchorProgrammeList = "anchor_programm_list";

      public static final String authorStoryList = "author_story_list";

      public static final String authorDetail = "author_detail";

      /**
       * Pairs with pollsClose; castPolls and pollDetail at the top of the class use different
       * stems.
       */
      public static final String pollsOpen = "polls_open";

      public static final String pollsClose = "polls_close";


}
