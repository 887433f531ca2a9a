/*
 * Shows an article's comment thread in a WebView and signs the page in with the app's stored
 * social login. onCreate turns the arguments into commentsUrl, onViewCreated configures the
 * WebView and loads it, and the page then calls the onLoginEvent bridge with "load" or "click".
 * Both paths build a Base64 JSON payload from the stored user and hand it to the page's
 * appCmtLogin function, but only after checking that the current page is https on the comments
 * host; a click with no payload first runs SSO login. Link taps never navigate inside the WebView,
 * and back steps through page history before closing.
 */
package com.drarotor.ui.home;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.sso.SSOHelper;
import com.drarotor.sso.SocialLoginCallback;
import com.drarotor.ui.articledetailview.TextValue;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.SocialLoginUser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Implements OnRetryListener so the base class's retry UI can call onRetry to reload commentsUrl.
 */
public class CommentsFragment extends HomeHorizontalTabBaseFragment implements HomeHorizontalTabBaseFragment.OnRetryListener {

    /**
     * Bundle keys shared by newInstance and onCreate; changing one side alone leaves the matching
     * field null.
     */
    private static final String ARTICLE_ID_KEY = "article_id";
    private static final String ARTICLE_TITLE_KEY = "articleTitle";
    private static final String CONTENT_URL_KEY = "content_url";
    private static final String NEWS_TYPE_KEY = "news_type";

    private String articleId, articleTitle, contentUrl, newsType;
    /**
     * Built once in onCreate by buildCommentsUrl and also the reference host for isCommentsPage;
     * stays null when onCreate had no arguments or no activity.
     */
    private String commentsUrl;
    /**
     * Created in onCreate; the WebViewClient calls linkHandler for mail links and urlHandler, when
     * non-null, for every other link.
     */
    public LinkHandler linkHandler;
    public UrlHandler urlHandler;
    private WebView webView;
    private View rootView;
    protected LottieAnimationView commentsLoadingAnimation;
    private FrameLayout loginContainer;
    private LinearLayout loadingProgress;

    /**
     * Builds the payload on the caller's thread, then posts the JavaScript call, because the
     * bridge callback runs off the UI thread and evaluateJavascript must run on it. Does nothing
     * when no payload can be built.
     */
    private void injectLoginScript() {
        String payload = buildLoginPayload();
        if (payload == null) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted task runs, not when it is posted, since the WebView may
                // have navigated in between; the token is only handed to an https page on the
                // comments host.
                if (!isCommentsPage(webView.getUrl())) {
                    return;
                }
                // Base64 with NO_WRAP contains no quotes or line breaks, so the payload fits
                // inside the single-quoted JavaScript string; the returned value is ignored.
                webView.evaluateJavascript("javascript: itgdSsoLogin.appCmtLogin('" + payload + "');", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                    }
                });
            }
        });
    }

    /**
     * Example: an https page on the same host as commentsUrl, in any letter case, returns true;
     * the same host over http, another host, or a URL with no host returns false.
     */
    private boolean isCommentsPage(String pageUrl) {
        if (pageUrl == null || commentsUrl == null) {
            return false;
        }
        Uri page = Uri.parse(pageUrl);
        String commentsHost = Uri.parse(commentsUrl).getHost();
        return "https".equalsIgnoreCase(page.getScheme())
                && page.getHost() != null
                && page.getHost().equalsIgnoreCase(commentsHost);
    }

    private WebView secondaryWebView;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        // JavaScript and DOM storage are needed for the comments page and its login bridge to run.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(false);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, including later navigations; either view may be
                // missing from the layout, hence the null checks.
                if (loadingProgress != null && commentsLoadingAnimation != null) {
                    loadingProgress.setVisibility(View.GONE);
                    commentsLoadingAnimation.cancelAnimation();
                    commentsLoadingAnimation.setVisibility(View.GONE);
                }
            }



            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps the WebView itself from navigating on a tap:
                // anything containing "mailto:" goes to the mail handler, everything else to
                // urlHandler, or nowhere when urlHandler is null.
                if (url.contains("mailto:to") || url.contains("mailto:")) {
                    linkHandler.handleMailLink(url);
                } else {
                    if (urlHandler != null)
                        urlHandler.openUrl(url);
                }
                return true;
            }
        });


        // Bridge the page uses to ask the app for the signed-in user
        webView.addJavascriptInterface(new Object() {
            // Exposed to page JavaScript as valid.onLoginEvent and called on a WebView background
            // thread. "load" pushes the login if a payload exists; "click" pushes it too, or first
            // starts SSO login when there is none and pushes it on success. Any other status is
            // ignored.
            @JavascriptInterface
            public void onLoginEvent(String status) {
                if (status.equals("load")) {
                    injectLoginScript();
                }
                else if (status.equals("click")) {
                    String payload = buildLoginPayload();
                    if (payload==null || payload.isEmpty()) {
                        SSOHelper.create().loginWithSso(requireActivity(), new SocialLoginCallback() {
                            @Override
                            public void onLoginSuccess(SocialLoginUser user) {
                                injectLoginScript();
                            }

                            @Override
                            public void onError(String error) {
                                // Concatenating with an empty string turns a null error into the
                                // text "null" rather than failing.
                                Toast.makeText(requireActivity(), ""+error, Toast.LENGTH_SHORT).show();
                            }
                        });
                        } else {
                        injectLoginScript();
                    }
                }
            }



        }, "valid");


    }

    private void goBack()
    {
        if (getActivity()!=null)
            getActivity().onBackPressed();
    }

    /**
     * Reads the stored social user, syncs it into HomeActivityRevamp and its user fragment on
     * every call, then returns its four session fields as Base64 of a JSON object. putOpt skips
     * null values, so a user whose four fields are all null gives an empty object and null is
     * returned; any exception, including one from a missing stored user, is swallowed and also
     * yields null.
     */
    private String buildLoginPayload() {
        SocialLoginUser socialLoginUser = AppPreferences.getInstance((DraroTorApplication.getInstance())).getSocialLoginUser();
        if (getActivity()!=null && getActivity() instanceof HomeActivityRevamp){
            ((HomeActivityRevamp) getActivity()).setLoggedInUser(socialLoginUser);
            if(((HomeActivityRevamp) getActivity()).getUserFragment()!=null)
            ((HomeActivityRevamp) getActivity()).getUserFragment().setUser(socialLoginUser);
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("authtoken", socialLoginUser.authToken);
            jsonObject.putOpt("user_id", socialLoginUser.userId);
            jsonObject.putOpt("session_name", socialLoginUser.sessionName);
            jsonObject.putOpt("sessid", socialLoginUser.sessid);

            if (jsonObject.length() > 0) {
                // Encode via Base64
                return android.util.Base64.encodeToString(jsonObject.toString().getBytes(), android.util.Base64.NO_WRAP);
            }
        } catch (Exception e) {
        }
        return null;
    }

    private void onCloseClicked(View view){
        if (getActivity()!=null)
            getActivity().onBackPressed();
    }

    /**
     * Stores the four values as fragment arguments, which survive recreation, so onCreate can read
     * them back.
     */
    public static CommentsFragment newInstance(String articleId,
                                               String articleTitle, String contentUrl, String newsType) {
        CommentsFragment commentsFragment = new CommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARTICLE_ID_KEY, articleId);
        bundle.putString(ARTICLE_TITLE_KEY, articleTitle);
        bundle.putString(CONTENT_URL_KEY, contentUrl);
        bundle.putString(NEWS_TYPE_KEY, newsType);
        commentsFragment.setArguments(bundle);
        return commentsFragment;
    }

    /**
     * Needs non-null articleTitle and contentUrl, which onCreate ensures with resource defaults;
     * the title is URL-encoded in place. The portal prefix is stripped so referUrl carries a
     * relative path, and Uri.encode escapes it whole: a content URL ending in india/story-1 under
     * that prefix becomes referUrl=india%2Fstory-1. articleId and newsType are appended unencoded.
     */
    private void buildCommentsUrl() {
        try {
            articleTitle = URLEncoder.encode(articleTitle, "utf-8");

        } catch (UnsupportedEncodingException e) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }

        if (contentUrl.contains("https://www.news-portal.example/")) {
            contentUrl= contentUrl.replace("https://www.news-portal.example/","");
        }
        commentsUrl = "https://opinion.comments-host.example/new/amp/comment/sso/get?referUrl=" + Uri.encode(contentUrl)
                + "&accessKey=YOUR_ACCESS_KEY&postId=" + articleId + "&host=www.news-portal.example&contenttype=" + newsType
                + "&adsCategory=India_Today&requestFrom=android";

    }

    /**
     * Back first walks the WebView's own history and only closes the screen through the activity
     * when there is none; returning true consumes the back key, and every other key passes on.
     */
    private void setupKeyListener() {
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        goBack();
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onRetry() {
        if(NetworkUtils.isNetworkAvailable(getActivity())){
            overlay.setVisibility(View.GONE);
            webView.loadUrl(commentsUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(getActivity()!=null) {
            linkHandler = new LinkHandler(getActivity());
            urlHandler = new UrlHandler(getActivity());
            getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            if (getArguments() != null) {
                articleId = getArguments().getString(ARTICLE_ID_KEY);
                articleTitle = getArguments().getString(ARTICLE_TITLE_KEY);
                contentUrl = getArguments().getString(CONTENT_URL_KEY);
                // newsType is read whether or not a title argument was given.
                newsType = getArguments().getString(NEWS_TYPE_KEY);

                if (TextUtils.isEmpty(contentUrl)) {
                    contentUrl = getString(R.string.drarotor_host);
                }
                if (TextUtils.isEmpty(articleTitle)) {
                    articleTitle = getString(R.string.india_today_breaking_news);
                }

                buildCommentsUrl();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_comments, container, false);
    }

    @Override
    public void onDestroy() {
        // Notifies EventBus subscribers of TextValue with "resume" before the base class tears the
        // fragment down.
        EventBus.getDefault().post(new TextValue("resume"));
        super.onDestroy();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;
        webView = view.findViewById(R.id.activity_main_webview_comments);
        setupKeyListener();
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.overlay);
        refreshIcon = rootView.findViewById(R.id.offline_img);
        if(refreshIcon!=null) {
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()),
                    ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        commentsLoadingAnimation = rootView.findViewById(R.id.loadingAnimation);
        loginContainer= view.findViewById(R.id.loginContainer);
        loginContainer.setVisibility(View.GONE);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        if (loadingProgress!=null && commentsLoadingAnimation!=null){
            loadingProgress.setVisibility(View.VISIBLE);
            commentsLoadingAnimation.setVisibility(View.VISIBLE);
            commentsLoadingAnimation.playAnimation();
        }
        setupWebView();
        CookieManager.getInstance().setAcceptThirdPartyCookies(webView,true);
        webView.loadUrl(commentsUrl);
        rootView.findViewById(R.id.ic_close).setOnClickListener(this::onCloseClicked);
    }



}
