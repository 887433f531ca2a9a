/*
 * Wraps each backend endpoint the app uses in a static method that asks ApiServices for a Retrofit
 * Call, enqueues it so the request runs asynchronously, and reports back through an ApiCallback.
 * The bridge is the same in every method: an anonymous ResponseCallback forwards onApiError to
 * callback.onError and passes response.body() to callback.onSuccess, so callers never see the
 * Retrofit Response, its headers or its status code. Most endpoints go through
 * ApiServices.publicServices, while the notification, author, anchor, topic, preference and
 * follow-status calls use ApiServices.authenticatedServices. No state is kept here; the only
 * outside state touched is the service instances, the application instance for the weather key,
 * and the logged-in user used after a follow succeeds.
 */
package com.drarotor.webservice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.https.ApiServices;
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel;
import com.drarotor.ui.articledetailview.articledetailsv2.HyperLinkArticleModel;
import com.drarotor.ui.articledetailview.articledetailsv2.TopStoryFirstPageDataModel;
import com.drarotor.ui.scorecard.ScorecardListModel;
import com.drarotor.util.AppHelper;
import com.drarotor.vo.AdsConfig.ModelPriceResponse;
import com.drarotor.vo.ApiError;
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
import com.drarotor.vo.userfollowstatus.UserFollowStatus;
import com.drarotor.vo.userfollowstatus.UserFollowStatusRequest;
import com.drarotor.vo.userfollowstatus.UserFollowStatusResponse;
import com.drarotor.vo.videolist.VideoList;
import com.drarotor.vo.visualstory.VisualStory;
import com.drarotor.vo.visualstory.VisualStoryAllPagination;
import com.drarotor.vo.visualstory.VisualStoryDetail;
import com.drarotor.vo.visualstory.VisualStoryList;
import app.talrazo.data.ElectionTalraZoBase;
import standings.model.PointTable;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Holds only static methods and no fields, so each call builds its own new Call and requests are
 * independent; a method may be called again before an earlier request on the same endpoint has
 * answered.
 */
public class WebServiceCalls {

    /**
     * Takes no arguments because the endpoint is fixed inside
     * ApiServices.publicServices.hamburger(). Like every method here it returns as soon as the
     * call is enqueued, and the result arrives later either in callback.onSuccess with the parsed
     * Hamburger or in callback.onError with the ApiError that ResponseCallback reports.
     */
    public static void getHamburger(final ApiCallback<Hamburger> callback) {

        Call<Hamburger> call = ApiServices.publicServices.hamburger();
        call.enqueue(new ResponseCallback<Hamburger>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Hamburger> response) {
                // The body is handed on without a null check, so if Retrofit yields a null body
                // for a response routed here, null is exactly what callback.onSuccess receives.
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Same shape as getHamburger: no arguments, fixed endpoint on publicServices, parsed
     * HorizontalMenu passed straight to the caller.
     */
    public static void getHorizontalMenu(final ApiCallback<HorizontalMenu> callback) {

        Call<HorizontalMenu> call = ApiServices.publicServices.horizontalMenu();
        call.enqueue(new ResponseCallback<HorizontalMenu>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<HorizontalMenu> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Unlike most calls here, this one goes through authenticatedServices, and its address is a
     * local constant rather than a parameter, so pointing the app at a different notification feed
     * means editing this method, not its callers.
     */
    public static void getNotificationsList(final ApiCallback<NotificationsResponse> callback) {

        String notification_url = "https://feeds.example/rss-feeds/ver1.0/appboy/APP_ID/news_app/notification/news_app.json";

        // Printed to standard output on every call, separately from the AppLogger helper used
        // elsewhere in this class.
        System.out.println("notification_url is" + notification_url);

        // The second argument is computed by AppHelper.getTimestampForFilename() at the moment of
        // each call; nothing in this class stores or reuses it between calls.
        Call<NotificationsResponse> call = ApiServices.authenticatedServices.getNotificationsList(
                notification_url, AppHelper.getTimestampForFilename());
        call.enqueue(new ResponseCallback<NotificationsResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<NotificationsResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * The caller supplies the whole request address in url and it is forwarded unchanged. The
     * callback comes first here; since ApiCallback and String are different types, swapping the
     * two arguments will not compile.
     */
    public static void getSignedUrl(final ApiCallback<ChannelDetailsSignedURL> callback, String url) {

        Call<ChannelDetailsSignedURL> call = ApiServices.publicServices.getSignedURL(url);
        call.enqueue(new ResponseCallback<ChannelDetailsSignedURL>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ChannelDetailsSignedURL> response) {
                callback.onSuccess(response.body());
            }
        });


    }


    /**
     * Forwards the caller's url unchanged to getChannelDetails on publicServices and hands the
     * parsed ChannelDetailsResponse to the caller. Argument order is callback then url, like
     * getSignedUrl and getChannelList.
     */
    public static void getChannelDetails(final ApiCallback<ChannelDetailsResponse> callback, String url) {

        Call<ChannelDetailsResponse> call = ApiServices.publicServices.getChannelDetails(url);
        call.enqueue(new ResponseCallback<ChannelDetailsResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ChannelDetailsResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Here url comes first and the callback last, the reverse of the channel calls above; the
     * types differ, so a mistaken order fails to compile rather than misbehaving.
     */
    public static void getVideoDetail(String url, final ApiCallback<VideoDetailResponse> callback) {
        Call<VideoDetailResponse> call = ApiServices.publicServices.getVideoDetail(url);
        call.enqueue(new ResponseCallback<VideoDetailResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VideoDetailResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Sends the given url to getTopNews and returns a TopNewsApiResponse; the address is used as
     * passed, with no base path or query added in this class.
     */
    public static void getTopNews(String url, final ApiCallback<TopNewsApiResponse> callback) {
        Call<TopNewsApiResponse> call = ApiServices.publicServices.getTopNews(url);
        call.enqueue(new ResponseCallback<TopNewsApiResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<TopNewsApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Same url-first shape as getTopNews, but the result is parsed into TopStoryFirstPageDataModel
     * from the article-detail package, so a handler written for TopNewsApiResponse cannot be
     * reused for this call.
     */
    public static void getTopNewsRevamp(String url, final ApiCallback<TopStoryFirstPageDataModel> callback) {
        Call<TopStoryFirstPageDataModel> call = ApiServices.publicServices.getTopNewsRevamp(url);
        call.enqueue(new ResponseCallback<TopStoryFirstPageDataModel>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<TopStoryFirstPageDataModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Fetches the url into TopStoriesResponse, a third distinct result type for the top-news
     * family, alongside getTopNews and getTopNewsRevamp.
     */
    public static void getTopStories(String url, final ApiCallback<TopStoriesResponse> callback) {
        Call<TopStoriesResponse> call = ApiServices.publicServices.getTopStories(url);
        call.enqueue(new ResponseCallback<TopStoriesResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<TopStoriesResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * lat and lng are strings and are forwarded without parsing or range checks, so the caller
     * decides their format and precision.
     */
    public static void getWeather(String lat,String lng, final ApiCallback<WeatherResponse> callback) {
        // The API key is read from string resources through the application instance on every
        // call, so DraroTorApplication must already exist. "metric" asks OpenWeather for
        // temperatures in Celsius and wind speed in metres per second.
        Call<WeatherResponse> call = ApiServices.publicServices.getWeather(
                lat , lng,
                DraroTorApplication.getInstance().getString(R.string.openweather_api_key),
                "metric");
        call.enqueue(new ResponseCallback<WeatherResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<WeatherResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Callback first, url second, matching getChannelDetails; the list is parsed into
     * ChannelListResponse.
     */
    public static void getChannelList(final ApiCallback<ChannelListResponse> callback, String url) {

        Call<ChannelListResponse> call = ApiServices.publicServices.getChannelList(url);
        call.enqueue(new ResponseCallback<ChannelListResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ChannelListResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * No parameters; the popular-tags endpoint is fixed in the service interface and the parsed
     * Popular object is passed through.
     */
    public static void getPopularTags(final ApiCallback<Popular> callback) {

        Call<Popular> call = ApiServices.publicServices.getPopularTags();
        call.enqueue(new ResponseCallback<Popular>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Popular> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Single-argument variant. getArticleDetailsV1Extra uses the overload that also sends a
     * theme value.
     */
    public static void getArticleDetailsV1(final ApiCallback<ArticleDetailModel> callback, String url) {

        // Uses the one-argument service overload; the result type is the same ArticleDetailModel
        // as in getArticleDetailsV1Extra, so one ApiCallback type serves both callers.
        Call<ArticleDetailModel> call = ApiServices.publicServices.getArticleDetailsV1(url);
        call.enqueue(new ResponseCallback<ArticleDetailModel>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ArticleDetailModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Same service method name as getArticleDetailsV1, but the two-argument overload, so theme
     * travels with the url.
     */
    public static void getArticleDetailsV1Extra(final ApiCallback<ArticleDetailModel> callback, String url, String theme) {

        // Both url and theme are forwarded as given; no default theme is filled in and no check on
        // either string is made here.
        Call<ArticleDetailModel> call = ApiServices.publicServices.getArticleDetailsV1(url, theme);
        call.enqueue(new ResponseCallback<ArticleDetailModel>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ArticleDetailModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Sends the url to getHyperLinkDetail and returns a HyperLinkArticleModel, a type separate
     * from ArticleDetailModel.
     */
    public static void getHyperLinkDetail(final ApiCallback<HyperLinkArticleModel> callback, String url) {

        Call<HyperLinkArticleModel> call = ApiServices.publicServices.getHyperLinkDetail(url);
        call.enqueue(new ResponseCallback<HyperLinkArticleModel>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<HyperLinkArticleModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Passes url through to the scorecard listing endpoint and delivers the parsed
     * ScorecardListModel.
     */
    public static void getScorecardListing(final ApiCallback<ScorecardListModel> callback, String url) {

        Call<ScorecardListModel> call = ApiServices.publicServices.getScorecardListing(url);
        call.enqueue(new ResponseCallback<ScorecardListModel>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ScorecardListModel> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Five string parameters in the order site, type, category, start, end. A swap still
     * compiles, so check the order at call sites. Paging values are strings here but ints in
     * getVisualStoryCategoryList.
     */
    public static void getVisualStoryList(String site, String type, String category, String start, String end, final ApiCallback<VisualStoryList> callback) {
        // All five values, including start and end, are forwarded exactly as passed; nothing here
        // parses them as numbers or checks that start precedes end.
        Call<VisualStoryList> call = ApiServices.publicServices.visualStoryList(site, type, category, start, end);
        call.enqueue(new ResponseCallback<VisualStoryList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VisualStoryList> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Four strings in the order site, type, start, end, with no category. The result type
     * VisualStory is the same one getVisualStoryCategoryList returns, although that method takes
     * int paging values.
     */
    public static void getVisualStoryAllList(String site, String type, String start, String end, final ApiCallback<VisualStory> callback) {
        Call<VisualStory> call = ApiServices.publicServices.visualStoryAllList(site, type, start, end);
        call.enqueue(new ResponseCallback<VisualStory>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VisualStory> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    public static void getVisualStoryAllPaginationList(String site, String type, String start, String end, final ApiCallback<VisualStoryAllPagination> callback) {
        // Same four arguments as getVisualStoryAllList, but the service method and the result type
        // VisualStoryAllPagination differ, so the two calls are not interchangeable for a caller.
        Call<VisualStoryAllPagination> call = ApiServices.publicServices.visualStoryAllPaginationList(site, type, start, end);
        call.enqueue(new ResponseCallback<VisualStoryAllPagination>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VisualStoryAllPagination> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * id comes last, after site and type. All three are strings, so a swapped call still
     * compiles.
     */
    public static void getVisualStoryDetail(String site, String type, String id, final ApiCallback<VisualStoryDetail> callback) {
        // The three identifiers go to visualStoryDetail unchanged and the answer is parsed into
        // VisualStoryDetail.
        Call<VisualStoryDetail> call = ApiServices.publicServices.visualStoryDetail(site, type, id);
        call.enqueue(new ResponseCallback<VisualStoryDetail>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VisualStoryDetail> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * start and end are ints here, unlike the string paging values of the other visual story
     * calls.
     */
    public static void getVisualStoryCategoryList(String site, String type, int start, int end, final ApiCallback<VisualStory> callback) {
        // Ints are handed straight to the service method, so negative or reversed values reach the
        // request unchanged.
        Call<VisualStory> call = ApiServices.publicServices.visualStoryCategoryList(site, type, start, end);
        call.enqueue(new ResponseCallback<VisualStory>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VisualStory> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Looks up a KCBase by id, sent as a string through publicServices; no formatting of the id
     * happens here.
     */
    public static void getKCBase(String id, final ApiCallback<KCBase> callback) {
        Call<KCBase> call = ApiServices.publicServices.getKCBase(id);
        call.enqueue(new ResponseCallback<KCBase>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<KCBase> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Callback first, then the election result url; the answer is parsed into ElectionTalraZoBase
     * from the app.talrazo.data package.
     */
    public static void getTalraZoData(final ApiCallback<ElectionTalraZoBase> callback, String electionResultUrl) {
        Call<ElectionTalraZoBase> call = ApiServices.publicServices.getTalraZoData(electionResultUrl);
        call.enqueue(new ResponseCallback<ElectionTalraZoBase>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ElectionTalraZoBase> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * url first, callback last, the reverse of getTalraZoData.
     */
    public static void getResultTally(String electionResultUrl, final ApiCallback<ResultTallyWidget> callback) {
        Call<ResultTallyWidget> call = ApiServices.publicServices.getResultTally(electionResultUrl);
        call.enqueue(new ResponseCallback<ResultTallyWidget>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ResultTallyWidget> response) {
                callback.onSuccess(response.body());
            }
        });

    }



    /**
     * Fetches the open polls through getOpenPollsList with no arguments. The result type Polls is
     * shared with getPollDetail and getClosedPolls, so one handler type can serve all three.
     */
    public static void getPoll(final ApiCallback<Polls> callback) {

        Call<Polls> call = ApiServices.publicServices.getOpenPollsList();
        call.enqueue(new ResponseCallback<Polls>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Polls> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Url-first variant that fetches a single poll by address but still parses into the
     * list-shaped Polls type.
     */
    public static void getPollDetail(String url, final ApiCallback<Polls> callback) {
        Call<Polls> call = ApiServices.publicServices.getPollDetail(url);
        call.enqueue(new ResponseCallback<Polls>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Polls> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Starts a new thread whose only work is to create and enqueue the call. Because Retrofit's
     * enqueue is itself asynchronous, that thread finishes as soon as the request is queued, and
     * the result is not delivered on the thread started here.
     */
    public static void getCountryCheck(String url, final ApiCallback<CountryCheck> callback) {
        new Thread() {
            @Override
            public void run() {
                // url is read from the enclosing method inside the anonymous Thread, so the
                // parameter must stay effectively final; reassigning it in the method would stop
                // this from compiling.
                Call<CountryCheck> call = ApiServices.publicServices.getCountryCheck(url);
                call.enqueue(new ResponseCallback<CountryCheck>() {
                    @Override
                    public void onApiError(ApiError error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccessResponse(Response<CountryCheck> response) {
                        callback.onSuccess(response.body());
                    }
                });
            }
        }.start();

    }

    /**
     * The phone ad configuration comes back as a raw JsonElement rather than a model class, so the
     * caller is responsible for reading its structure.
     */
    public static void getPhoneAds(final ApiCallback<JsonElement> callback) {
        Call<JsonElement> call = ApiServices.publicServices.getPhoneAds();
        call.enqueue(new ResponseCallback<JsonElement>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<JsonElement> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Tablet counterpart of getPhoneAds, also returning an untyped JsonElement through a separate
     * service method.
     */
    public static void getTabletAds(final ApiCallback<JsonElement> callback) {
        Call<JsonElement> call = ApiServices.publicServices.getTabletAds();
        call.enqueue(new ResponseCallback<JsonElement>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<JsonElement> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * No arguments; the parsed ConfigUpdate is passed to the caller unchanged.
     */
    public static void getConfigUpdate(final ApiCallback<ConfigUpdate> callback) {
        Call<ConfigUpdate> call = ApiServices.publicServices.getConfigUpdate();
        call.enqueue(new ResponseCallback<ConfigUpdate>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ConfigUpdate> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Returns VideoList, the same type as getVideoList, but through a fixed featured-videos
     * endpoint with no id or page.
     */
    public static void getFeaturedVideos(final ApiCallback<VideoList> callback) {
        Call<VideoList> call = ApiServices.publicServices.getFeaturedVideos();
        call.enqueue(new ResponseCallback<VideoList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VideoList> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Fetches the featured program block into FeaturedProgramParent; nothing is passed beyond the
     * callback.
     */
    public static void getFeaturedProgram(final ApiCallback<FeaturedProgramParent> callback) {
        Call<FeaturedProgramParent> call = ApiServices.publicServices.getFeaturedProgram();
        call.enqueue(new ResponseCallback<FeaturedProgramParent>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<FeaturedProgramParent> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Fetches the splash image description into SplashImageResponse with no parameters.
     */
    public static void getSplashImage(final ApiCallback<SplashImageResponse> callback) {
        Call<SplashImageResponse> call = ApiServices.publicServices.getSplashImage();
        call.enqueue(new ResponseCallback<SplashImageResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<SplashImageResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Retrieves the server's error list into ErrorList; no arguments, same forwarding as the other
     * calls.
     */
    public static void getErrorList(final ApiCallback<ErrorList> callback) {
        Call<ErrorList> call = ApiServices.publicServices.getErrorList();
        call.enqueue(new ResponseCallback<ErrorList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ErrorList> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * No parameters; the daily capsule endpoint is fixed and its answer is parsed into
     * DailyCapsuleResponse.
     */
    public static void getDailyCapsule(final ApiCallback<DailyCapsuleResponse> callback) {
        Call<DailyCapsuleResponse> call = ApiServices.publicServices.getDailyCapsule();
        call.enqueue(new ResponseCallback<DailyCapsuleResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<DailyCapsuleResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Closed-poll counterpart of getPoll: same Polls result type, different service method, no
     * arguments.
     */
    public static void getClosedPolls(final ApiCallback<Polls> callback) {

        Call<Polls> call = ApiServices.publicServices.getClosedPollsList();
        call.enqueue(new ResponseCallback<Polls>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Polls> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Callback first, then blog_url, which is forwarded unchanged; the result is parsed into
     * BlogBase.
     */
    public static void getBlogDetail(final ApiCallback<BlogBase> callback, String blog_url) {

        Call<BlogBase> call = ApiServices.publicServices.getBlogDetail(blog_url);
        call.enqueue(new ResponseCallback<BlogBase>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<BlogBase> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Shares the BlogBase result type and argument order with getBlogDetail but calls
     * getBlogHighlight, so the same url can be sent to either endpoint.
     */
    public static void getBlogHighlight(final ApiCallback<BlogBase> callback, String blog_url) {

        Call<BlogBase> call = ApiServices.publicServices.getBlogHighlight(blog_url);
        call.enqueue(new ResponseCallback<BlogBase>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<BlogBase> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Builds the like/dislike URL itself and sends it as a full address. liked selects which of
     * the two counts is set.
     */
    public static void getPollLike(final ApiCallback<PollLike> callback, String pollId, boolean liked) {

        String likeCount = "1";
        String dislikeCount = "1";

        // Exactly one of the two values is "1": liked true gives like 1 and dislike 0, false
        // gives like 0 and dislike 1.
        if (liked) likeCount = "1";
        else likeCount = "0";
        if (liked) dislikeCount = "0";
        else dislikeCount = "1";

        // Logged through AppLogger before the request is built, so the chosen pair is visible even
        // when the call later fails.
        AppLogger.logDebug("Like Count = " + likeCount + "Dislike Count = " + dislikeCount);

        // Example: pollId "42" with liked true gives the query
        // snapost_id=42&snapost_like=1&snapost_dislike=0. pollId is concatenated without URL
        // encoding, so it must already be valid inside a query string.
        String url = "https://appfeeds.example/appapi/cast_snapost/it?snapost_id=" + pollId +
                "&snapost_like=" + likeCount + "&snapost_dislike=" + dislikeCount;


        // The whole address, query included, goes to getPollLike as one string, so this class
        // passes no separate query parameters for the poll.
        Call<PollLike> call = ApiServices.publicServices.getPollLike(url);
        call.enqueue(new ResponseCallback<PollLike>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PollLike> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Url first, callback last; the address is used unchanged and the answer parsed into Magazine.
     */
    public static void getMagazine(String url, final ApiCallback<Magazine> callback) {
        Call<Magazine> call = ApiServices.publicServices.getMagazine(url);
        call.enqueue(new ResponseCallback<Magazine>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Magazine> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Order is magazine_id, page, magazine_type; page is an int and the two strings sit on either
     * side of it, so mixing up the strings still compiles.
     */
    public static void getMagazineDetail(final ApiCallback<MagazineDetail> callback,
                                         String magazine_id, int page, String magazine_type) {

        Call<MagazineDetail> call = ApiServices.publicServices.getMagazineDetail(magazine_id,page,magazine_type);
        call.enqueue(new ResponseCallback<MagazineDetail>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<MagazineDetail> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Argument order is sdate, tdate, page. It differs from getMagazineDetail, which puts page
     * in the middle.
     */
    public static void getMagazineFilter(final ApiCallback<MagazineFilter> callback,
                                         String sdate, String tdate, int page) {

        // sdate and tdate are forwarded as strings; no date parsing or check that one precedes the
        // other happens here, so the caller must supply the format the endpoint expects.
        Call<MagazineFilter> call = ApiServices.publicServices.getMagazineFilter(sdate,tdate,page);
        call.enqueue(new ResponseCallback<MagazineFilter>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<MagazineFilter> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Calls the service method getMasterConfiguration with no arguments and forwards the parsed
     * MasterConfig.
     */
    public static void getMasterConfig(final ApiCallback<MasterConfig> callback) {
        Call<MasterConfig> call = ApiServices.publicServices.getMasterConfiguration();
        call.enqueue(new ResponseCallback<MasterConfig>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<MasterConfig> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * No parameters; the list of other apps is parsed into AppsList and passed through.
     */
    public static void getAppsList(final ApiCallback<AppsList> callback) {
        Call<AppsList> call = ApiServices.publicServices.getAppsList();
        call.enqueue(new ResponseCallback<AppsList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AppsList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Fetches the about-us content into AboutUsResponse through a fixed endpoint.
     */
    public static void getAboutUs(final ApiCallback<AboutUsResponse> callback) {
        Call<AboutUsResponse> call = ApiServices.publicServices.getAboutUs();
        call.enqueue(new ResponseCallback<AboutUsResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AboutUsResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Four strings in the order source, buildModel, brand, deviceOs. A swap still compiles, so check
     * the order at call sites.
     */
    public static void getModelPrice(final ApiCallback<ModelPriceResponse> callback, String source, String buildModel, String brand, String deviceOs) {
        // The four strings are forwarded in the same order as received; no device information is
        // read here, so the caller gathers source, model, brand and OS values.
        Call<ModelPriceResponse> call = ApiServices.publicServices.getModelPrice(source, buildModel, brand, deviceOs);
        call.enqueue(new ResponseCallback<ModelPriceResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ModelPriceResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Url first, callback last; the address is passed as is to getBFBase and the answer parsed
     * into BFData.
     */
    public static void getBfBase(String bfUrl, final ApiCallback<BFData> callback) {
        Call<BFData> call = ApiServices.publicServices.getBFBase(bfUrl);
        call.enqueue(new ResponseCallback<BFData>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<BFData> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Sends both id and pageNo, plus v as a string.
     */
    public static void getNewsList(String id, String pageNo, String v, final ApiCallback<NewsList> callback) {
        // The three strings reach newsList in the order id, pageNo, v, exactly as received.
        Call<NewsList> call = ApiServices.publicServices.newsList(id, pageNo, v);
        call.enqueue(new ResponseCallback<NewsList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<NewsList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Same parameters, order and NewsList result type as getNewsList, but the request goes to the
     * topicList service method.
     */
    public static void getTopicList(String id, String pageNo, String v, final ApiCallback<NewsList> callback) {
        Call<NewsList> call = ApiServices.publicServices.topicList(id, pageNo, v);
        call.enqueue(new ResponseCallback<NewsList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<NewsList> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * pageNo is an int here, unlike the string page numbers of getNewsList and getTopicList.
     */
    public static void getPhotoList(String id, int pageNo, final ApiCallback<PhotoList> callback) {
        // pageNo travels as an int to photolist together with the string id; the answer is parsed
        // into PhotoList.
        Call<PhotoList> call = ApiServices.publicServices.photolist(id, pageNo);
        call.enqueue(new ResponseCallback<PhotoList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PhotoList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Same id-plus-int-page shape as getPhotoList, returning VideoList, the type getFeaturedVideos
     * also returns.
     */
    public static void getVideoList(String id, int pageNo, final ApiCallback<VideoList> callback) {
        Call<VideoList> call = ApiServices.publicServices.videolist(id, pageNo);
        call.enqueue(new ResponseCallback<VideoList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<VideoList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * id plus an int pageNo. getAnchorProgramsList returns the same ProgramList type for
     * a single anchor.
     */
    public static void getProgramList(String id, int pageNo, final ApiCallback<ProgramList> callback) {
        // id and the int pageNo are forwarded unchanged to getProgramList.
        Call<ProgramList> call = ApiServices.publicServices.getProgramList(id, pageNo);
        call.enqueue(new ResponseCallback<ProgramList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ProgramList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Three strings in the order anchorId, type, pageNo. A swap still compiles.
     */
    public static void getAnchorProgramsList(String anchorId, String type, String pageNo, final ApiCallback<ProgramList> callback) {
        // The strings reach the service in the same order as the parameters; nothing is converted,
        // so pageNo stays text here.
        Call<ProgramList> call = ApiServices.publicServices.getAnchorProgramsList(anchorId, type, pageNo);
        call.enqueue(new ResponseCallback<ProgramList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ProgramList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Forwards the url to the service method getParentAPIKeyCandidate and parses the answer into
     * ParentWidget.
     */
    public static void getParentWidget(String url, final ApiCallback<ParentWidget> callback) {
        Call<ParentWidget> call = ApiServices.publicServices.getParentAPIKeyCandidate(url);
        call.enqueue(new ResponseCallback<ParentWidget>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ParentWidget> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Only id is sent. The result type is ProgramDetailResponse, not ProgramList.
     */
    public static void getProgramDetail(String id, final ApiCallback<ProgramDetailResponse> callback) {
        // The id is passed unchanged to getProgramDetail; no page or type accompanies it.
        Call<ProgramDetailResponse> call = ApiServices.publicServices.getProgramDetail(id);
        call.enqueue(new ResponseCallback<ProgramDetailResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ProgramDetailResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * The url carries the whole search request; nothing is added or encoded here, so the caller
     * builds the query.
     */
    public static void doSearch(final ApiCallback<Search> callback, String url) {
        Call<Search> call = ApiServices.publicServices.doSearch(url);
        call.enqueue(new ResponseCallback<Search>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<Search> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Callback first, then url; the table is parsed into PointTable from the standings.model
     * package.
     */
    public static void getPointsTableData(final ApiCallback<PointTable> callback, String url) {
        Call<PointTable> call = ApiServices.publicServices.getPointsTableData(url);
        call.enqueue(new ResponseCallback<PointTable>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PointTable> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Sends the SignUp object as the request through publicServices; callback comes first here,
     * while makeLogin takes its request first.
     */
    public static void signUp(final ApiCallback<SignUpResponse> callback, SignUp request) {
        Call<SignUpResponse> call = ApiServices.publicServices.getSignUpDetail(request);
        call.enqueue(new ResponseCallback<SignUpResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<SignUpResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Request first, callback last, the reverse of signUp; since Login and ApiCallback are
     * distinct types, a swapped order fails to compile.
     */
    public static void makeLogin(Login request, final ApiCallback<LoginResponse> callback) {
        Call<LoginResponse> call = ApiServices.publicServices.makeLoginRequest(request);
        call.enqueue(new ResponseCallback<LoginResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<LoginResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Uses the Logout request type and LogoutResponse result, the same pair as doLogout, but sends
     * it to the authTokenVerification service method. A tagged debug line is written before the
     * call is created.
     */
    public static void authTokenVerification(Logout authtoken, final ApiCallback<LogoutResponse> callback) {
        AppLogger.logDebugTagged("log_test", "authtoken_request");
        Call<LogoutResponse> call = ApiServices.publicServices.authTokenVerification(authtoken);
        call.enqueue(new ResponseCallback<LogoutResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<LogoutResponse> response) {
                // The response log is written only on the success path; onApiError forwards
                // without logging, so a request line with no matching response line in the log
                // points to the error path.
                AppLogger.logDebugTagged("log_test", "authtoken_response");
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Takes a OneTimePassword request and returns OneTimePasswordResponse, the same types as
     * resendOtp, but through the forgotPassword service method.
     */
    public static void forgotPassword(final ApiCallback<OneTimePasswordResponse> callback, OneTimePassword request) {
        Call<OneTimePasswordResponse> call = ApiServices.publicServices.forgotPassword(request);
        call.enqueue(new ResponseCallback<OneTimePasswordResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<OneTimePasswordResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Same request and result types as forgotPassword, sent to the resendOTP endpoint instead.
     */
    public static void resendOtp(final ApiCallback<OneTimePasswordResponse> callback, OneTimePassword request) {
        Call<OneTimePasswordResponse> call = ApiServices.publicServices.resendOTP(request);
        call.enqueue(new ResponseCallback<OneTimePasswordResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<OneTimePasswordResponse> response) {
                callback.onSuccess(response.body());
            }
        });


    }

    /**
     * Sends a ConfirmPassword request to getResetPassword and forwards the parsed
     * ConfirmPasswordResponse.
     */
    public static void resetPassword(final ApiCallback<ConfirmPasswordResponse> callback, ConfirmPassword request) {
        Call<ConfirmPasswordResponse> call = ApiServices.publicServices.getResetPassword(request);
        call.enqueue(new ResponseCallback<ConfirmPasswordResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ConfirmPasswordResponse> response) {
                callback.onSuccess(response.body());
            }
        });


    }


    /**
     * ChangePassword request to getChangePassword; the result is ChangePasswordResponse, distinct
     * from the reset flow's type.
     */
    public static void changePassword(final ApiCallback<ChangePasswordResponse> callback, ChangePassword request) {
        Call<ChangePasswordResponse> call = ApiServices.publicServices.getChangePassword(request);
        call.enqueue(new ResponseCallback<ChangePasswordResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<ChangePasswordResponse> response) {
                callback.onSuccess(response.body());
            }
        });


    }

    /**
     * OtpVerification request goes to getOtpVerification; the parsed OtpVerificationResponse is
     * passed through.
     */
    public static void verifyOtp(final ApiCallback<OtpVerificationResponse> callback, OtpVerification request) {
        Call<OtpVerificationResponse> call = ApiServices.publicServices.getOtpVerification(request);
        call.enqueue(new ResponseCallback<OtpVerificationResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<OtpVerificationResponse> response) {
                callback.onSuccess(response.body());
            }
        });


    }

    /**
     * Request first, callback last, like makeLogin; the Logout object is sent through
     * publicServices.
     */
    public static void doLogout(Logout request, final ApiCallback<LogoutResponse> callback) {

        new Gson().toJson(request);

        Call<LogoutResponse> call = ApiServices.publicServices.doLogoutRequest(request);
        call.enqueue(new ResponseCallback<LogoutResponse>() {
            @Override
            public void onApiError(ApiError error) {

                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<LogoutResponse> response) {
                // Anything thrown while serialising the body or inside callback.onSuccess is
                // caught and only printed, and callback.onError is not called for it, so the
                // caller gets no notice of such an exception.
                try {
                    new Gson().toJson(response.body());
                    callback.onSuccess(response.body());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Only page varies between requests; the second service argument is the same fixed string for
     * every page.
     */
    public static void getNewswrap(final ApiCallback<NewsPressoResponse> callback, int page) {

        Call<NewsPressoResponse> call = ApiServices.publicServices.getNewswrap(page, "3");
        call.enqueue(new ResponseCallback<NewsPressoResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<NewsPressoResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Both url and pageType are forwarded unchanged; the result shares the NewsPressoResponse type
     * with getNewswrap.
     */
    public static void getNewswrapDetail(final ApiCallback<NewsPressoResponse> callback, String url, String pageType) {

        Call<NewsPressoResponse> call = ApiServices.publicServices.getNewswrapDetail(url, pageType);
        call.enqueue(new ResponseCallback<NewsPressoResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<NewsPressoResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }


    /**
     * Sends photoUrl to photoArticleDetailStatus and parses into PhotoArticleBase, a different
     * type from the one getPhotoDetailStatus returns for its photo url.
     */
    public static void getPhotoArticleDetailStatus(final ApiCallback<PhotoArticleBase> callback,
                                                   String photoUrl) {
        Call<PhotoArticleBase> call = ApiServices.publicServices.photoArticleDetailStatus(photoUrl);
        call.enqueue(new ResponseCallback<PhotoArticleBase>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PhotoArticleBase> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * EditProfile request first, callback last; the request goes through publicServices, not the
     * authenticated instance.
     */
    public static void editProfile(EditProfile request, final ApiCallback<EditProfileResponse> callback) {
        Call<EditProfileResponse> call = ApiServices.publicServices.editProfile(request);
        call.enqueue(new ResponseCallback<EditProfileResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<EditProfileResponse> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Parses into PhotoDetailStatus through photoDetailStatus; same argument shape as
     * getPhotoArticleDetailStatus but a separate endpoint and result type.
     */
    public static void getPhotoDetailStatus(final ApiCallback<PhotoDetailStatus> callback,
                                            String photoUrl) {
        Call<PhotoDetailStatus> call = ApiServices.publicServices.photoDetailStatus(photoUrl);
        call.enqueue(new ResponseCallback<PhotoDetailStatus>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PhotoDetailStatus> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Three strings in the order authorId, type, pageNo. A swap still compiles.
     */
    public static void getAuthorStoryList(String authorId, String type, String pageNo, final ApiCallback<AuthorArticleList> callback) {
        // The three strings are forwarded in the same order to getAuthorStoryListData.
        Call<AuthorArticleList> call = ApiServices.publicServices.getAuthorStoryListData(authorId, type, pageNo);
        call.enqueue(new ResponseCallback<AuthorArticleList>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AuthorArticleList> response) {
                callback.onSuccess(response.body());
            }
        });
    }

    /**
     * Goes through authenticatedServices with the caller's url and returns AuthorDetails;
     * getAnchorDetails follows the same pattern for anchors.
     */
    public static void getAuthorDetails(String url, final ApiCallback<AuthorDetails> callback) {
        Call<AuthorDetails> call = ApiServices.authenticatedServices.getAuthorDetails(url);
        call.enqueue(new ResponseCallback<AuthorDetails>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AuthorDetails> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Returns a raw JsonElement and, unlike followAuthor and followAnchor, does not trigger a
     * follow-status refresh after success.
     */
    public static void followTopic(final ApiCallback<JsonElement> callback, FollowTopicsRequest request) {
        Call<JsonElement> call = ApiServices.authenticatedServices.followTopic(request);
        call.enqueue(new ResponseCallback<JsonElement>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<JsonElement> response) {
                callback.onSuccess(response.body());
            }
        });

    }


    /**
     * Anchor counterpart of getAuthorDetails: authenticated service, url first, parsed
     * AnchorDetails passed through.
     */
    public static void getAnchorDetails(String url, final ApiCallback<AnchorDetails> callback) {
        Call<AnchorDetails> call = ApiServices.authenticatedServices.getAnchorDetails(url);
        call.enqueue(new ResponseCallback<AnchorDetails>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AnchorDetails> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Sends a UserFollowingTopicsRequest through authenticatedServices and delivers the parsed
     * TopicsResponse.
     */
    public static void getFollowingTopicsList(final ApiCallback<TopicsResponse> callback, UserFollowingTopicsRequest request) {
        Call<TopicsResponse> call = ApiServices.authenticatedServices.getFollowingTopicsList(request);
        call.enqueue(new ResponseCallback<TopicsResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<TopicsResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Takes AuthorAnchorRequest, the same request type as the author calls below; only the service
     * method decides whether anchors or authors are returned.
     */
    public static void getAnchorList(final ApiCallback<AnchorResponse> callback, AuthorAnchorRequest request) {
        Call<AnchorResponse> call = ApiServices.authenticatedServices.getAnchorList(request);
        call.enqueue(new ResponseCallback<AnchorResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AnchorResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Same request and result types as getAnchorList, but the followed-anchors endpoint.
     */
    public static void getFollowingAnchorsList(final ApiCallback<AnchorResponse> callback, AuthorAnchorRequest request) {
        Call<AnchorResponse> call = ApiServices.authenticatedServices.getFollowingAnchorsList(request);
        call.enqueue(new ResponseCallback<AnchorResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AnchorResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Uses AuthorAnchorRequest like the anchor calls but returns AuthorResponse.
     */
    public static void getAuthorList(final ApiCallback<AuthorResponse> callback, AuthorAnchorRequest request) {
        Call<AuthorResponse> call = ApiServices.authenticatedServices.getAuthorList(request);
        call.enqueue(new ResponseCallback<AuthorResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AuthorResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Followed-authors counterpart of getAuthorList, with the same request and result types.
     */
    public static void getFollowingAuthorsList(final ApiCallback<AuthorResponse> callback, AuthorAnchorRequest request) {
        Call<AuthorResponse> call = ApiServices.authenticatedServices.getFollowingAuthorsList(request);
        call.enqueue(new ResponseCallback<AuthorResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<AuthorResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Request first, callback last; the SetPreferenceRequest goes through authenticatedServices
     * and the parsed PreferenceApiResponse is returned.
     */
    public static void setPreference(SetPreferenceRequest request, final ApiCallback<PreferenceApiResponse> callback) {
        Call<PreferenceApiResponse> call = ApiServices.authenticatedServices.setPreference(request);
        call.enqueue(new ResponseCallback<PreferenceApiResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<PreferenceApiResponse> response) {
                callback.onSuccess(response.body());
            }
        });

    }

    /**
     * Sends a FollowAuthorRequest through authenticatedServices and, on success, also starts a
     * follow-status refresh.
     */
    public static void followAuthor(final ApiCallback<FollowResponse> callback, FollowAuthorRequest request) {
        Call<FollowResponse> call = ApiServices.authenticatedServices.followAuthor(request);
        call.enqueue(new ResponseCallback<FollowResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<FollowResponse> response) {
                callback.onSuccess(response.body());
                // Runs after the caller's onSuccess returns, using the application instance and
                // AppHelper.getLoggedInUser(); if onSuccess throws, this refresh is skipped, and a
                // failed request never reaches it.
                UserFollowStatus.fetchFollowStatus(DraroTorApplication.getInstance(),
                        AppHelper.getLoggedInUser());
            }
        });

    }

    /**
     * Anchor counterpart of followAuthor, with the same FollowResponse result and the same refresh
     * on success.
     */
    public static void followAnchor(final ApiCallback<FollowResponse> callback, FollowAnchorRequest request) {
        Call<FollowResponse> call = ApiServices.authenticatedServices.followAnchor(request);
        call.enqueue(new ResponseCallback<FollowResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<FollowResponse> response) {
                callback.onSuccess(response.body());
                // Same order as in followAuthor: the caller is notified first, then the follow
                // status is fetched again for the logged-in user.
                UserFollowStatus.fetchFollowStatus(DraroTorApplication.getInstance(),
                        AppHelper.getLoggedInUser());
            }
        });

    }

    /**
     * Sends a UserFollowStatusRequest through authenticatedServices and forwards
     * UserFollowStatusResponse; no refresh is started from here.
     */
    public static void getUserFollowingStatusList(final ApiCallback<UserFollowStatusResponse> callback, UserFollowStatusRequest request) {
        Call<UserFollowStatusResponse> call = ApiServices.authenticatedServices.getUserFollowingStatusList(request);
        call.enqueue(new ResponseCallback<UserFollowStatusResponse>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<UserFollowStatusResponse> response) {
                callback.onSuccess(response.body());
            }
        });


    }

    /**
     * Poll casting goes through publicServices with a CastPollParams body, request first and
     * callback last, and returns the parsed CastPolls.
     */
    public static void getCastPollsList(final CastPollParams request, final ApiCallback<CastPolls> callback) {
        Call<CastPolls> call = ApiServices.publicServices.getCastPollsList(request);
        call.enqueue(new ResponseCallback<CastPolls>() {
            @Override
            public void onApiError(ApiError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccessResponse(Response<CastPolls> response) {
                callback.onSuccess(response.body());
            }
        });

    }


}
