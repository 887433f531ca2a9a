/*
 * Shows one web-based settings page in a WebView, either a fetched about-us HTML body or a remote
 * page, chosen by the title set before display. bindViews prepares the views and calls
 * loadContent, which routes the about-us title to AboutUsRepository (answered through onSuccess or
 * onError) and every other title to loadWebPage. When the network is missing, the base class's
 * retry views are shown; onRetry, or a connectivity broadcast received while visible, runs
 * loadContent again. Title, content type and URL survive recreation through the saved state, while
 * navigation and mobile are reread from the arguments.
 */
package com.drarotor.ui.settings;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.home.RemoteConfigFetcher;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.aboutus.AboutUsResponse;
import analytics.AnalyticsTracker;

public class WebContentFragment extends HomeHorizontalTabBaseFragment implements HomeHorizontalTabBaseFragment.OnRetryListener, AboutUsCallback {

    private View rootView;
    private WebView webView;
    private String title;
    private String contentType, url;
    private Bundle arguments;
    /**
     * Both default to empty strings, so the equals checks in the back handlers need no null test
     * when the arguments omit these keys.
     */
    private String navigation = "";
    private String mobile = "";

    /**
     * Hides the overlay and shows the progress view before the request; the repository reports
     * back to onSuccess or onError on this fragment.
     */
    private void loadAboutUs() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            overlay.setVisibility(View.GONE);
            showProgress(rootView.findViewById(R.id.loadingProgress));
            AboutUsRepository.fetchAboutUs(this);
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Keeps the WebView hidden until loading ends: onPageFinished reveals it and removes the
     * progress view, and onReceivedError also reveals it but offers retry only when the device is
     * offline.
     */
    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets every link load inside this WebView instead of being handed to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            webView.setVisibility(View.VISIBLE);
            hideProgress(rootView.findViewById(R.id.loadingProgress));
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            webView.setVisibility(View.VISIBLE);
            if (!NetworkUtils.isNetworkAvailable()) {
                setupRetryListeners(WebContentFragment.this);
            }
        }
    };

    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews(View view) {

        // These fields belong to the base class and must be assigned before loadContent runs at
        // the end of this method, since both load paths touch overlay or the retry views.
        retryIcon = view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.btn_retry);
        savedContentButton = view.findViewById(R.id.tv_saved_content);
        connectionStatusText = view.findViewById(R.id.tv_offline);
        offlineBanner = view.findViewById(R.id.offline_msg);
        overlay = view.findViewById(R.id.overlay_layout);
        refreshIcon = view.findViewById(R.id.offline_img);

        if (refreshIcon != null) {
            Drawable wrappedDrawable = DrawableCompat.wrap(refreshIcon.getDrawable());
            int colorWhite = ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white);
            DrawableCompat.setTint(wrappedDrawable, colorWhite);
        }
        loadingAnimation2 = view.findViewById(R.id.animation_view2);

        CustomFontTextView tvTitle = view.findViewById(R.id.toolbar_title);
        // Any title other than an empty one or the about-us title is shown as text; otherwise the
        // logo is shown instead.
        if (!TextUtils.isEmpty(title) && !title.equals(getString(R.string.about_us_title))) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.img_drarotor_logo).setVisibility(View.VISIBLE);
        }

        ImageView back = view.findViewById(R.id.img_toolbar_back_arrow);

        back.setOnClickListener(this::onBackClicked);

        back.setVisibility(View.VISIBLE);

        webView = view.findViewById(R.id.webview_feedback);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebViewClient(webViewClient);
        webView.setVisibility(View.INVISIBLE);

        // Logged each time the view is created for the about-us title, not on each resume.
        if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.about_us_title))) {
            AnalyticsTracker.logEvent(getActivity(), "about_us", null);
        }

        loadContent();

    }

    /**
     * Mirrors the hardware back handler in onActivityCreated, so the two need to change together.
     * When navigation matches, the caller must have set a target fragment, which receives
     * RESULT_OK with show_bottom_sheet set and the mobile value before the activity goes back.
     */
    private void onBackClicked(View v) {

        if (navigation.equals("echunav")) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("show_bottom_sheet", true);
            bundle.putString("mobile", mobile);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                    new Intent().putExtras(bundle));
        }

        if (getActivity() != null)
            getActivity().onBackPressed();
    }

    private void loadContent() {
        if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.about_us_title))) {
            loadAboutUs();
        } else {
            loadWebPage();
        }
    }

    /**
     * Picks the URL in this order: first the explicit url when the content type is "webview" (any
     * case) and url is non-empty, then a URL matched from the title against the feedback, terms
     * and privacy strings. The progress view is shown only on the title path.
     */
    private void loadWebPage() {
        if (NetworkUtils.isNetworkAvailable(getContext()) && webView != null) {
            String newUrl = "";
            if (!TextUtils.isEmpty(contentType) && contentType.equalsIgnoreCase("webview") && !TextUtils.isEmpty(url)) {
                newUrl = url;
            } else if (!TextUtils.isEmpty(title)) {
                if (title.equals(getString(R.string.feedback_title))) {
                    newUrl = getString(R.string.feedback_url);
                } else if (title.equals(getString(R.string.terms_of_service))) {
                    newUrl = "https://media.example/content/test/termsandconditions.html?theme=@theme";
                } else if (title.equals(getString(R.string.privacy_policy))) {
                    newUrl = "https://media.example/content/test/privacy.html?theme=@theme";
                }
                showProgress(rootView.findViewById(R.id.loadingProgress));
            }
            // The page theme is passed through the @theme placeholder
            newUrl = String.valueOf(newUrl).replace("@theme", "1");
            webView.loadUrl(newUrl);
            overlay.setVisibility(View.GONE);
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Registered in onStart and removed in onStop, so reloads happen only while the fragment is
     * started. It also ignores broadcasts while the fragment is not visible, and treats a missing
     * status extra as disconnected.
     */
    BroadcastReceiver connectivityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {

                boolean isConnected = intent.getBooleanExtra(getString(R.string.network_status), false);
                applyConnectivity(isConnected);

            }
        }
    };

    /**
     * On reconnection the whole routing runs again, so an about-us page is fetched again rather
     * than reloaded.
     */
    private void applyConnectivity(boolean isConnected) {
        if (isConnected) {
            loadContent();
        } else {
            Toast.makeText(getContext(), R.string.lost_connectivity, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(ApiError error) {
        if (isAdded()) {
            if (!NetworkUtils.isNetworkAvailable()) {
                setupRetryListeners(this);
            } else {
                hideProgress(rootView.findViewById(R.id.loadingProgress));
                webView.setVisibility(View.VISIBLE);
                DialogUtils.showErrorToast(error, getContext());
            }
        }
    }

    /**
     * These values live in fields, not in the arguments Bundle. They are kept in the saved state,
     * so a fragment recreated by the system comes back with them.
     */
    public void setTitle(String title) {
        this.title = title;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }


    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * The page has no list, so the base class gets null.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void onSuccess(AboutUsResponse aboutUsResponse) {
        if (isAdded() && isVisible() && getActivity() != null) {
            if (aboutUsResponse != null && getActivity() != null) {
                if (aboutUsResponse.getStatusCode() == 1) {
                    hideProgress(rootView.findViewById(R.id.loadingProgress));
                    rootView.findViewById(R.id.tv_about_us).setVisibility(View.VISIBLE);
                    int margin = (int) getActivity().getResources().getDimension(R.dimen.webview_margin);
                    // The CSS prepended to the body embeds the app font from assets and takes its
                    // margins and colors from resources. Each color is masked with 0xffffff to
                    // drop alpha before formatting as six hex digits, so 0xFF1A2B3C becomes
                    // #1a2b3c.
                    String style = "<style>" +
                            "@font-face {font-family: 'arial';src: url('file:///android_asset/" + DraroTorApplication.getInstance().getString(R.string.font_asset) + "');}" +
                            " body { line-height:150%;" +
                            " font-size:100%; " +
                            "margin-top: 4px; " +
                            "margin-bottom: 4px; " +
                            "margin-right: " + margin + "; " +
                            "margin-left: " + margin + "; " +
                            "color: " + String.format("#%06x", (ContextCompat.getColor(getActivity(), R.color.black_white) & 0xffffff)) + ";" +
                            " background:" + String.format("#%06x", (ContextCompat.getColor(getActivity(), R.color.app_bg_color) & 0xffffff)) + ";}" +
                            "</style>";
                    String htmlString = aboutUsResponse.getData().getDescription();
                    // The style block goes before the response's description HTML, and the page
                    // loads with a fixed base URL, so relative references in the description
                    // resolve against it.
                    webView.loadDataWithBaseURL("https://twitter.com/", style + htmlString, "text/html", "utf-8", "");
                } else {
                    hideProgress(rootView.findViewById(R.id.loadingProgress));
                    webView.setVisibility(View.VISIBLE);
                    DialogUtils.showIntToastSafe(getContext(), R.string.error_message);

                }
            }
        }
    }

    @Override
    public void onRetry() {
        loadContent();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A system-recreated instance has null fields, so the three values are restored from the
        // saved state; values set through the setters before onCreate are kept.
        if (savedInstanceState != null && title == null) {
            title = savedInstanceState.getString("title");
            contentType = savedInstanceState.getString("contentType");
            url = savedInstanceState.getString("url");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("title", title);
        outState.putString("contentType", contentType);
        outState.putString("url", url);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The root view takes focus so that its key listener receives the back key.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of back is handled and consumed; every other event returns
                // false and is left to normal handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (navigation.equals("echunav")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("show_bottom_sheet", true);
                            bundle.putString("mobile", mobile);
                            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK,
                                    new Intent().putExtras(bundle));
                        }

                        getActivity().onBackPressed();
                        return true;
                    }

                }
                return false;
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, container, false);
        if (getArguments() != null) {
            arguments = getArguments();
            if (arguments.containsKey("navigation")) {
                navigation = arguments.getString("navigation");
            }
            if (arguments.containsKey("mobile")) {
                mobile = arguments.getString("mobile");
            }
        }
        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (getActivity() != null){
            // Feedback gets an extra named screen-view event besides the canonical page tracking
            // below.
            if (!TextUtils.isEmpty(title) && title.equals(getString(R.string.feedback_title))) {
                AnalyticsTracker.logScreenView(getActivity(), "Feedback");
            }
        }

        // Each link of the canonical URL chain is null-checked here; the tracked path is that URL
        // plus "/" and the title without spaces.
        if(isAdded() && RemoteConfigFetcher.fetchCommonApi()!= null && RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl()!=null && title!=null){
            TrackerHelper.trackView(requireContext(),
                    RemoteConfigFetcher.fetchCommonApi().getSettingsCanonicalUrl()+"/"+title.replace(" ", ""),
                    title,
                    "Settings",
                    "");
        }
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(connectivityChangeReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();

        if (getContext() != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(connectivityChangeReceiver);
    }
}
