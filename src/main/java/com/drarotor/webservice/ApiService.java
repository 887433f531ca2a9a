/*
 * Declares the app's HTTP endpoints as a Retrofit interface, each method returning a Call that
 * runs only when the caller executes or enqueues it. Relative paths such as splash_screen resolve
 * against the base URL of the Retrofit instance that builds this interface. Bare @GET methods take
 * their full URL from the @Url argument at call time, and the few absolute URLs, including the
 * visual story feed, bypass the base URL entirely. @Query arguments become query parameters, @Body
 * objects are serialized by the configured converter, and each response is converted into the
 * declared type.
 */
package com.drarotor.webservice;

import com.google.gson.JsonElement;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel;
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel;
import com.drarotor.ui.articledetailview.articledetailsv2.TopStoryFirstPageDataModel;
import com.drarotor.ui.scorecard.ScorecardListModel;
import com.drarotor.vo.AdsConfig.ModelPriceResponse;
import com.drarotor.vo.SplashScreen.SplashImageResponse;
import com.drarotor.vo.aboutus.AboutUsResponse;
import com.drarotor.vo.anchor.AnchorDetails;
import com.drarotor.vo.anchor.AnchorResponse;
import com.drarotor.vo.anchor.AuthorAnchorRequest;
import com.drarotor.vo.anchor.FollowAnchorRequest;
import com.drarotor.vo.anchor.follow.FollowResponse;
import com.drarotor.vo.article.newsarticle.PollLike;
import com.drarotor.vo.article.photoarticle.PhotoArticleBase;
import com.drarotor.vo.author.AuthorArticleList;
import com.drarotor.vo.author.AuthorDetails;
import com.drarotor.vo.author.AuthorResponse;
import com.drarotor.vo.author.FollowAuthorRequest;
import com.drarotor.vo.blogs.BlogBase;
import com.drarotor.vo.configupdate.ConfigUpdate;
import com.drarotor.vo.dailycapsule.DailyCapsuleResponse;
import com.drarotor.vo.editprofile.EditProfile;
import com.drarotor.vo.editprofile.EditProfileResponse;
import com.drarotor.vo.election.BFData;
import com.drarotor.vo.election.KCBase;
import com.drarotor.vo.election.ParentWidget;
import com.drarotor.vo.election.ResultTallyWidget;
import com.drarotor.vo.featuredprogram.FeaturedProgramParent;
import com.drarotor.vo.hambuger.Hamburger;
import com.drarotor.vo.horizontalmenu.HorizontalMenu;
import com.drarotor.vo.livetv.ChannelDetailsResponse;
import com.drarotor.vo.livetv.ChannelDetailsSignedURL;
import com.drarotor.vo.livetv.ChannelListResponse;
import com.drarotor.vo.livetv.CountryCheck;
import com.drarotor.vo.login.Login;
import com.drarotor.vo.login.LoginResponse;
import com.drarotor.vo.logout.Logout;
import com.drarotor.vo.logout.LogoutResponse;
import com.drarotor.vo.magazine.Magazine;
import com.drarotor.vo.magazinedetail.MagazineDetail;
import com.drarotor.vo.magazinefilter.MagazineFilter;
import com.drarotor.vo.masterconfig.MasterConfig;
import com.drarotor.vo.masterconfig.PreferenceApiResponse;
import com.drarotor.vo.masterconfig.SetPreferenceRequest;
import com.drarotor.vo.news.NewsList;
import com.drarotor.vo.newswrap.NewsPressoResponse;
import com.drarotor.vo.notification.NotificationsResponse;
import com.drarotor.vo.otherapps.AppsList;
import com.drarotor.vo.otp.OneTimePassword;
import com.drarotor.vo.otp.OneTimePasswordResponse;
import com.drarotor.vo.otp.OtpVerification;
import com.drarotor.vo.otp.OtpVerificationResponse;
import com.drarotor.vo.password.ChangePassword;
import com.drarotor.vo.password.ChangePasswordResponse;
import com.drarotor.vo.password.ConfirmPassword;
import com.drarotor.vo.password.ConfirmPasswordResponse;
import com.drarotor.vo.photodetails.PhotoDetailStatus;
import com.drarotor.vo.photolist.PhotoList;
import com.drarotor.vo.polls.CastPollParams;
import com.drarotor.vo.polls.CastPolls;
import com.drarotor.vo.polls.Polls;
import com.drarotor.vo.populartags.Popular;
import com.drarotor.vo.program.ProgramList;
import com.drarotor.vo.programdetail.ProgramDetailResponse;
import com.drarotor.vo.search.Search;
import com.drarotor.vo.servererror.ErrorList;
import com.drarotor.vo.signup.SignUp;
import com.drarotor.vo.signup.SignUpResponse;
import com.drarotor.vo.topic.FollowTopicsRequest;
import com.drarotor.vo.topic.TopicsResponse;
import com.drarotor.vo.topic.UserFollowingTopicsRequest;
import com.drarotor.vo.topnews.TopNewsApiResponse;
import com.drarotor.vo.topnews.topstories.TopStoriesResponse;
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse;
import com.drarotor.vo.topnews.weather.WeatherResponse;
import com.drarotor.vo.userfollowstatus.UserFollowStatusRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatusResponse;
import com.drarotor.vo.videolist.VideoList;
import com.drarotor.vo.visualstory.VisualStory;
import com.drarotor.vo.visualstory.VisualStoryAllPagination;
import com.drarotor.vo.visualstory.VisualStoryDetail;
import com.drarotor.vo.visualstory.VisualStoryList;

import standings.model.PointTable;
import app.talrazo.data.ElectionTalraZoBase;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * Takes no arguments, so the request URL is the base URL plus this path alone.
     */
    @GET("splash_screen")
    Call<SplashImageResponse> getSplashImage();

    @GET
    Call<PointTable> getPointsTableData(@Url String url);

    /**
     * Three methods share storydetailv2 and differ only in extra query keys; e.g. id 42 gives
     * storydetailv2?id=42, and the theme overload adds &theme= with the given value.
     */
    @GET("storydetailv2")
    Call<ArticleDetailModel> getArticleDetailsV1(@Query("id") String id);

    @GET("storydetailv2")
    Call<ArticleDetailModel> getArticleDetailsV1(@Query("id") String id, @Query("theme") String theme);

    /**
     * Sends delcache alongside id; the value passed is sent verbatim, and a null value drops the
     * parameter because Retrofit skips null queries.
     */
    @GET("storydetailv2")
    Call<ArticleDetailModel> getArticleDetailsV1WithoutCache(@Query("id") String id, @Query("delcache") String delCache);

    @GET
    Call<ChannelListResponse> getChannelList(@Url String url);

    @GET
    Call<ResultTallyWidget> getResultTally(@Url String url);

    @GET
    Call<ParentWidget> getParentAPIKeyCandidate(@Url String url);

    @GET
    Call<BFData> getBFBase(@Url String url);

    @GET
    Call<ElectionTalraZoBase> getTalraZoData(@Url String url);

    @GET
    Call<KCBase> getKCBase(@Url String url);

    @GET
    Call<ScorecardListModel> getScorecardListing(@Url String url);

    @GET
    Call<CountryCheck> getCountryCheck(@Url String url);

    @GET
    Call<ChannelDetailsSignedURL> getSignedURL(@Url String url);

    @GET
    Call<ChannelDetailsResponse> getChannelDetails(@Url String url);

    @GET
    Call<HyperLinkArticleModel> getHyperLinkDetail(@Url String url);

    /**
     * The datetime query is appended to the caller's URL, after any query string that URL already
     * carries.
     */
    @GET
    Call<NotificationsResponse> getNotificationsList(@Url String url, @Query("datetime") String dateTime);

    @GET("master_config")
    Call<MasterConfig> getMasterConfiguration();

    @GET("config_update_status")
    Call<ConfigUpdate> getConfigUpdate();

    @GET("hamburger_menu")
    Call<Hamburger> hamburger();

    @GET("horizontal_menu")
    Call<HorizontalMenu> horizontalMenu();

    @GET("otherapps_android")
    Call<AppsList> getAppsList();

    /**
     * pageNo is an int here but a String in newsList and topicList; either way it reaches the
     * server as the text of cpageno.
     */
    @GET("photolist")
    Call<PhotoList> photolist(@Query("id") String id, @Query("cpageno") int pageNo);

    @GET("photodetail")
    Call<PhotoDetailStatus> photoDetailStatus(@Query("id") String id);

    @GET("photostorydetail")
    Call<PhotoArticleBase> photoArticleDetailStatus(@Query("id") String id);

    @GET("programlist")
    Call<ProgramList> getProgramList(@Query("id") String id, @Query("cpageno") int pageNo);

    @GET("programdetail")
    Call<ProgramDetailResponse> getProgramDetail(@Query("id") String id);

    @GET("manual_blog")
    Call<BlogBase> getBlogDetail(@Query("id") String id);

    @GET("blog_highlight")
    Call<BlogBase> getBlogHighlight(@Query("id") String id);

    @GET("polls_open")
    Call<Polls> getOpenPollsList();

    @GET("polls_close")
    Call<Polls> getClosedPollsList();

    /**
     * Posts the CastPollParams body to cast_polls despite the get prefix; the body, not query
     * parameters, carries the input.
     */
    @POST("cast_polls")
    Call<CastPolls> getCastPollsList(@Body CastPollParams castPollsParams);

    /**
     * newsList and topicList take the same three parameters and return the same NewsList type but
     * hit different paths.
     */
    @GET("newslist")
    Call<NewsList> newsList(@Query("id") String id, @Query("cpageno") String pageNo, @Query("v") String v);

    @GET("videodetail")
    Call<VideoDetailResponse> getVideoDetail(@Query("id") String id);

    /**
     * getFeaturedVideos and videolist share the videolist path; the former sends no query
     * parameters at all.
     */
    @GET("videolist")
    Call<VideoList> getFeaturedVideos();

    @GET("videolist")
    Call<VideoList> videolist(@Query("id") String id, @Query("cpageno") int pageNo);

    @GET("featured_program")
    Call<FeaturedProgramParent> getFeaturedProgram();

    @GET("topiclist")
    Call<NewsList> topicList(@Query("id") String id, @Query("cpageno") String pageNo, @Query("v") String v);

    @GET("daily_capsule")
    Call<DailyCapsuleResponse> getDailyCapsule();

    /**
     * Absolute URL to a public weather service replaces the base URL; appId travels as a query
     * parameter named appid, and units is sent verbatim.
     */
    @GET("https://api.openweathermap.org/data/2.5/weather")
    Call<WeatherResponse> getWeather(@Query("lat") String lat, @Query("lon") String lon, @Query("appid") String appId, @Query("units") String units);

    /**
     * The path carries a segment after the slash, so the request goes to that nested path under
     * the base URL; cpageno is sent from the int page number.
     */
    @GET("drarotor_newspresso_v2/it")
    Call<NewsPressoResponse> getNewswrap(@Query("cpageno") int pageNo, @Query("v2") String v2);

    @GET("drarotor_newspresso_detail")
    Call<NewsPressoResponse> getNewswrapDetail(@Query("id") String id, @Query("type") String type);

    @GET("magazine_coverstories")
    Call<Magazine> getMagazine(@Query("v") String v);

    /**
     * Query names differ from parameter names: issueId goes out as issueid, and sdate and tdate in
     * the filter call are sent exactly as given.
     */
    @GET("magazine_edition")
    Call<MagazineDetail> getMagazineDetail(@Query("issueid") String issueId, @Query("cpageno") int pageNo, @Query("v") String v);

    @GET("magazine_editionlist")
    Call<MagazineFilter> getMagazineFilter(@Query("sdate") String sdate, @Query("tdate") String tdate, @Query("cpageno") int pageNo);

    @GET("topstories")
    Call<TopStoriesResponse> getTopStories(@Query("v") String v);

    @GET
    Call<TopNewsApiResponse> getTopNews(@Url String url);

    @GET
    Call<TopStoryFirstPageDataModel> getTopNewsRevamp(@Url String url);

    /**
     * pageNo is a String here, so the caller formats the page number; e.g. "2" is sent as
     * cpageno=2.
     */
    @GET("anchor_programm_list")
    Call<ProgramList> getAnchorProgramsList(@Query("anchor_id") String anchorId, @Query("type") String type, @Query("cpageno") String pageNo);

    /**
     * Ads configs come back as raw JsonElement trees rather than typed models, leaving the caller
     * to walk the structure; phone and tablet use separate paths.
     */
    @GET("adconfig_android")
    Call<JsonElement> getPhoneAds();

    @GET("adconfig_tab")
    Call<JsonElement> getTabletAds();

    @GET("popular_search_tv")
    Call<Popular> getPopularTags();

    @POST("signup")
    Call<SignUpResponse> getSignUpDetail(@Body SignUp signUp);

    @POST("otp_verification")
    Call<OtpVerificationResponse> getOtpVerification(@Body OtpVerification otpVerification);

    @POST("resend_otp")
    Call<OneTimePasswordResponse> resendOTP(@Body OneTimePassword oneTimePassword);

    @POST("login_request")
    Call<LoginResponse> makeLoginRequest(@Body Login login);

    @POST("log_out")
    Call<LogoutResponse> doLogoutRequest(@Body Logout logout);

    @POST("anchor_follow_list")
    Call<AnchorResponse> getFollowingAnchorsList(@Body AuthorAnchorRequest authorAnchorRequest);

    @POST("author_follow_list")
    Call<AuthorResponse> getFollowingAuthorsList(@Body AuthorAnchorRequest authorAnchorRequest);

    @POST("user_follow_topic_list")
    Call<TopicsResponse> getFollowingTopicsList(@Body UserFollowingTopicsRequest userFollowingTopicsRequest);

    /**
     * Reuses the Logout body and LogoutResponse types for the token check, so changes to those
     * classes affect both calls.
     */
    @POST("authtoken_verification")
    Call<LogoutResponse> authTokenVerification(@Body Logout authTokenRequest);

    @POST("forgot_password")
    Call<OneTimePasswordResponse> forgotPassword(@Body OneTimePassword oneTimePassword);

    @POST("change_password")
    Call<ChangePasswordResponse> getChangePassword(@Body ChangePassword changePassword);

    @POST("get_the_user_follow_status")
    Call<UserFollowStatusResponse> getUserFollowingStatusList(@Body UserFollowStatusRequest getFollowingListRequest);

    @POST("edit_profile")
    Call<EditProfileResponse> editProfile(@Body EditProfile editProfile);

    @POST("anchor_list")
    Call<AnchorResponse> getAnchorList(@Body AuthorAnchorRequest authorAnchorRequest);

    @POST("follow_anchor")
    Call<FollowResponse> followAnchor(@Body FollowAnchorRequest followAnchorRequest);

    /**
     * anchor_detail and author_detail are GETs keyed by anchor_id and author_id, while the list
     * calls for the same entities are POSTs with a request body.
     */
    @GET("anchor_detail")
    Call<AnchorDetails> getAnchorDetails(@Query("anchor_id") String anchorId);

    @GET
    Call<PollLike> getPollLike(@Url String url);

    /**
     * poll_detail returns the same Polls type as the open and closed poll lists.
     */
    @GET("poll_detail")
    Call<Polls> getPollDetail(@Query("poll_id") String pollId);

    @POST("reset_password")
    Call<ConfirmPasswordResponse> getResetPassword(@Body ConfirmPassword confirmPassword);

    @GET("aboutus")
    Call<AboutUsResponse> getAboutUs();

    /**
     * The search key goes out as the key query value and is URL-encoded by Retrofit, so spaces and
     * symbols need no escaping by the caller.
     */
    @GET("search")
    Call<Search> doSearch(@Query("key") String key);

    @POST("author_list")
    Call<AuthorResponse> getAuthorList(@Body AuthorAnchorRequest authorAnchorRequest);

    @GET("author_detail")
    Call<AuthorDetails> getAuthorDetails(@Query("author_id") String authorId);

    @GET("author_story_list")
    Call<AuthorArticleList> getAuthorStoryListData(@Query("author_id") String authorId, @Query("type") String type, @Query("cpageno") String pageNo);

    @POST("follow_author")
    Call<FollowResponse> followAuthor(@Body FollowAuthorRequest followAuthorRequest);

    /**
     * Posts to get_preference; the path, not the method name, decides which server action runs.
     */
    @POST("get_preference")
    Call<PreferenceApiResponse> setPreference(@Body SetPreferenceRequest setPreferenceRequest);

    @GET("server_error_master")
    Call<ErrorList> getErrorList();

    /**
     * Unlike the feed calls below, this one lets the caller supply the whole visual story URL.
     */
    @GET
    Call<VisualStory> getVisualStory(@Url String url);

    /**
     * The feed calls share one absolute URL and are told apart by the site, type and other query
     * values; e.g. the detail call adds id.
     */
    @GET("https://www.news-portal.example/visualstories/feed/api.php")
    Call<VisualStoryDetail> visualStoryDetail(@Query("site") String site, @Query("type") String type, @Query("id") String id);

    @GET("https://www.news-portal.example/visualstories/feed/api.php")
    Call<VisualStory> visualStoryAllList(@Query("site") String site, @Query("type") String type,
                                         @Query("start") String start, @Query("end") String end);

    /**
     * Same query shape as visualStoryAllList but the body is converted into
     * VisualStoryAllPagination, so the caller picks the model by choosing the method.
     */
    @GET("https://www.news-portal.example/visualstories/feed/api.php")
    Call<VisualStoryAllPagination> visualStoryAllPaginationList(@Query("site") String site, @Query("type") String type,
                                                                @Query("start") String start, @Query("end") String end);

    /**
     * start and end are ints here, sent as decimal text, while the sibling calls take
     * pre-formatted strings.
     */
    @GET("https://www.news-portal.example/visualstories/feed/api.php")
    Call<VisualStory> visualStoryCategoryList(@Query("site") String site, @Query("type") String type,
                                              @Query("start") int start, @Query("end") int end);

    /**
     * Returns the raw JsonElement rather than a typed response, so the caller inspects the reply
     * itself.
     */
    @POST("follow_topic")
    Call<JsonElement> followTopic(@Body FollowTopicsRequest followTopicRequest);

    /**
     * Another absolute URL on a separate host; the four device values are sent as query
     * parameters, and any null among them is dropped.
     */
    @GET("https://recengine.news-partner.example/recengine/uaparser/getmodelprice")
    Call<ModelPriceResponse> getModelPrice(@Query("source") String source, @Query("build_model") String
            buildModel, @Query("brand") String brand, @Query("device_os") String deviceOs);

    /**
     * Adds cat to the feed query set; e.g. start "0" and end "10" go out as start=0&end=10 next to
     * site, type and cat.
     */
    @GET("https://www.news-portal.example/visualstories/feed/api.php")
    Call<VisualStoryList> visualStoryList(@Query("site") String site, @Query("type") String type,
                                          @Query("cat") String cat, @Query("start") String start,
                                          @Query("end") String end);

}
