/*
 * Shows one visual story in a web view. onCreate reads the story id and a toolbar flag from the
 * arguments; onViewCreated sets up the toolbar and web view, then calls loadStory. loadStory
 * fetches story detail through VisualStoryDetailInteractor with this fragment as the callback.
 * onVisualStoryDetailLoaded loads the page built from a base address and the story's urlPath and
 * records a view. The progress shown by loadStory is hidden by page finish, a page error, a
 * missing path or a fetch error. Links tapped in the story go out through ACTION_VIEW.
 */
package com.drarotor.ui.visualstories;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.AnalyticsTracker;

import com.airbnb.lottie.LottieAnimationView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.TrackerHelper;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.visualstory.VisualStoryDetail;
import com.drarotor.vo.visualstory.VisualStoryDetailInteractor;
import com.drarotor.vo.visualstory.VisualStoryDetailInterface;

public class VisualStoryDetailFragment extends HomeHorizontalTabBaseFragment implements VisualStoryDetailInterface {
    private WebView storyWebView;
    private LinearLayout loadingLayout;
    private LottieAnimationView loadingAnimation5;
    /**
     * Read from the "item_id" argument in onCreate; stays null without arguments and is passed to
     * the fetch as is.
     */
    private String itemId;
    /**
     * From the "hide_toolbar" argument, false by default; hides the toolbar and its top line.
     */
    private boolean hideToolbar;

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Links inside the story open in an external app
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A non-null link is sent to another app. If startActivity throws, for example when no
            // app can take it, false lets the web view load the link itself.
            if( url!=null) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return false;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // A load error only hides the progress; whatever the web view shows stays on screen.
            hideProgress(loadingLayout);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            hideProgress(loadingLayout);
        }
    };

    private void loadStory() {
        // The application instance serves the network check and the toast, so neither needs the
        // fragment's own context.
        if (NetworkUtils.isNetworkAvailable(DraroTorApplication.getInstance())) {
            showProgress(loadingLayout);
            VisualStoryDetailInteractor.fetchVisualStoryDetail("it", "story", itemId, this);
        } else {
            hideProgress(loadingLayout);
            Toast.makeText(DraroTorApplication.getInstance(), getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        }
    }

    private void onBackClick(View v) {
        if(getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    private void loadUrl(String url) {
        storyWebView.loadUrl(url);
    }

    /**
     * Sets no arguments, so a caller must add "item_id" before onCreate or the fetch gets a null
     * id.
     */
    public static VisualStoryDetailFragment newInstance() {
        return new VisualStoryDetailFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            itemId = getArguments().getString("item_id");
            hideToolbar = getArguments().getBoolean("hide_toolbar", false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_visual_story_detail, container, false);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Logged on every view creation, including when the view is rebuilt for the same fragment.
        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(), "VS_Detail_cont", null);
        loadingLayout = view.findViewById(R.id.loadingProgress);
        loadingAnimation5 = view.findViewById(R.id.loading_animation5);
        View toolbarLog = view.findViewById(R.id.toolbar_log);
        View topLine = view.findViewById(R.id.topline);
        CustomFontTextView toolbarTitle = view.findViewById(R.id.toolbar_title);
        toolbarTitle.setVisibility(View.VISIBLE);
        toolbarTitle.setText(R.string.visual_stories_title);

        ImageView backIcon = view.findViewById(R.id.img_toolbar_back_arrow);
        // The back arrow is drawn as a close icon, and a tap goes to the activity's back handling.
        backIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(),R.drawable.ic_nav_black_close));
        backIcon.setOnClickListener(v -> onBackClick(v));

        if (hideToolbar) {
            toolbarLog.setVisibility(View.GONE);
            topLine.setVisibility(View.GONE);
        } else {
            toolbarLog.setVisibility(View.VISIBLE);
            topLine.setVisibility(View.VISIBLE);
        }

        storyWebView = view.findViewById(R.id.wvVisualStoryDetail);
        WebSettings webSettings = storyWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The web view is made non-focusable; the settings below turn on DOM storage and
        // JavaScript and let scripts open windows.
        storyWebView.setFocusable(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);

        // The client is installed before loadStory so the first page's finish and error callbacks
        // hide the progress.
        storyWebView.setWebViewClient(webViewClient);
        loadStory();
    }

    @Override
    public void onVisualStoryDetailLoaded(VisualStoryDetail visualStoryDetail) {
        // urlPath is appended as is, so it must start with "/"; a path like "a/b" would be joined
        // onto the host name. With no urlPath nothing loads and the progress view is hidden.
        String webview_url = "https://www.news-portal.example";
        if (visualStoryDetail != null && visualStoryDetail.getData() != null && visualStoryDetail.getData().getInfo() != null && visualStoryDetail.getData().getInfo().getSefUrl() != null) {
            webview_url += visualStoryDetail.getData().getInfo().getSefUrl();
            loadUrl(webview_url);
        } else {
            hideProgress(loadingLayout);
        }
        // Tracking needs the fragment attached for requireContext, and it runs even when the URL
        // path is null.
        if (isAdded() && visualStoryDetail != null && visualStoryDetail.getData() != null && visualStoryDetail.getData().getInfo() != null) {
            TrackerHelper.trackView(requireContext(), visualStoryDetail.getData().getInfo().getSefUrl(), "Visual Stories", visualStoryDetail.getData().getInfo().getTitle(), "");
        }
    }

    @Override
    public void onVisualStoryDetailError(ApiError apiError) {
        // On a fetch error the web view stays empty and only the progress is hidden.
        hideProgress(loadingLayout);
    }

    @Override
    public void showProgress(LinearLayout loadingLinearLayout) {
        // Before onViewCreated the views are null and nothing happens; the same guard lets
        // hideProgress run more than once, after both finish and error.
        if (loadingAnimation5 != null && loadingLinearLayout != null) {
            loadingLinearLayout.setVisibility(View.VISIBLE);
            loadingAnimation5.setVisibility(View.VISIBLE);
            loadingAnimation5.playAnimation();
        }
    }

    @Override
    public void hideProgress(LinearLayout loadingLinearLayout) {
        if (loadingAnimation5 != null && loadingLinearLayout != null) {
            loadingLinearLayout.setVisibility(View.GONE);
            loadingAnimation5.cancelAnimation();
            loadingAnimation5.setVisibility(View.GONE);
        }
    }

}
