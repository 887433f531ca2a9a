/*
 * Shows a single web page, taken from the WEB_URL argument, in a CustomWebview on a home tab.
 * onCreateView reads the URL and binds the views, which loads it at once; link taps inside the
 * page never navigate here but go to HomeActivityRevamp.openLink. While started, the fragment
 * listens for local connectivity broadcasts and, when visible, reloads on reconnect or shows a
 * toast on loss. Scroll offsets become up or down signals for scrollListener, and touch releases
 * toggle swipe on the home fragment.
 */
package com.drarotor.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.CustomWebview;
import com.drarotor.util.NetworkUtils;
import com.drarotor.util.ObservableWebView;
import com.drarotor.util.WebViewUtils;

import java.util.Objects;

public class WebViewFragment extends HomeHorizontalTabBaseFragment implements HomeHorizontalTabBaseFragment.OnRetryListener, ObservableWebView.OnScrollChangeListener{

    private CustomWebview webView;
    private View rootView;
    /**
     * Empty until onCreateView reads WEB_URL; loadContent will not load while it is empty.
     */
    private String url="";


    /**
     * Runs from onCreateView after rootView is set, because loadContent at the end finds the
     * progress view through rootView. The webViewClient field is already initialised here, since
     * field initialisers run before any lifecycle call.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void bindViews(View view) {

        retryIcon = view.findViewById(R.id.img_retry);
        retryLayout = view.findViewById(R.id.retry_layout);
        savedContentButton = view.findViewById(R.id.tv_saved_content);
        connectionStatusText = view.findViewById(R.id.tv_offline);
        offlineBanner = view.findViewById(R.id.offline_msg);
        overlay = view.findViewById(R.id.overlay);
        refreshIcon = view.findViewById(R.id.offline_img);
        if(refreshIcon!=null) {
            DrawableCompat.setTint(DrawableCompat.wrap(refreshIcon.getDrawable()),
                    ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white));
        }
        loadingAnimation2 = view.findViewById(R.id.loadingAnimation);
        webView= view.findViewById(R.id.webView);
        WebSettings webSetting = webView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webView.setWebViewClient(webViewClient);

        webView.setHorizontalScrollBarEnabled(true);
        webView.setVerticalScrollBarEnabled(true);
        webView.setNestedScrollingEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);


        webView.setOnCancelTouchEvent(new CustomWebview.OnCancelTouchListener() {
            @Override
            public void onTouchReleased(boolean inWebView) {
                // inWebView goes straight to the home fragment's swipe switch, and requireNonNull
                // throws if there is no home fragment; inside this listener, this refers to the
                // listener, not the fragment.
                if(requireActivity() instanceof HomeActivityRevamp) {
                    Objects.requireNonNull(((HomeActivityRevamp) requireActivity()).getHomeFragment()).setSwipeEnabled(inWebView);
                    WebViewUtils.configure(this, inWebView);
                }

            }
        });
        loadContent();
    }

    WebViewClient webViewClient = new WebViewClient() {

        @Override
        public void onPageFinished(WebView view, String url) {

            // Hides the progress view after every finished page, not just the first load.
            hideProgress( rootView.findViewById(R.id.loadingProgress));

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

            // The retry UI appears only when the error comes with no network; other load errors
            // leave the page as it is.
            if (!NetworkUtils.isNetworkAvailable()){
                setupRetryListeners(WebViewFragment.this);
            }


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Every link is handed to the activity with view type "1", and true stops the WebView
            // from loading it itself.
            openLink(url, "1");
            return true;
        }
    };


    /**
     * Loads only when a network, the WebView and a non-empty url are all present; otherwise the
     * base class sets up its retry UI with this fragment as listener, so onRetry comes back here.
     */
    private void loadContent(){
        if(NetworkUtils.isNetworkAvailable(getContext()) && webView!=null && !TextUtils.isEmpty(url)){
            webView.loadUrl(url);
            overlay.setVisibility(View.GONE);
            showProgress(rootView.findViewById(R.id.loadingProgress));
        }
        else
            setupRetryListeners(this);

    }



    private void handleConnectivityChange(boolean enabled) {
        if (enabled) {
            loadContent();
        } else {
            Toast.makeText(getContext(), R.string.lost_connectivity, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Acts only while the fragment is visible; a broadcast without the status extra counts as
     * false and shows the lost-connectivity toast.
     */
    private final BroadcastReceiver networkStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isVisible()){
                boolean isNetworkAvailable = intent.getBooleanExtra(getString(R.string.network_status), false);
                handleConnectivityChange(isNetworkAvailable);
            }

        }
    };

    @Override
    public void onScrollChanged(WebView scrollView, int l, final int t, int oldl,final int oldt) {
            if (scrollListener != null && visibleToUser) {
                if (t > oldt) {
                    // Scrolling down
                    scrollListener.onScrollDirectionChanged(false);
                } else if (t < oldt) {
                    // Scrolling up
                    scrollListener.onScrollDirectionChanged(true);
                }
            }
    }

    public void openLink(String articlelink, String viewType){
        if(getActivity()!=null){
            if(requireActivity() instanceof HomeActivityRevamp) {
                ((HomeActivityRevamp)requireActivity()).openLink(articlelink, viewType);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_webview, container, false);
        if(getArguments()!=null&&getArguments().containsKey("WEB_URL")){
            url= getArguments().getString("WEB_URL");
        }

        bindViews(rootView);
        return rootView;
    }

    @Override
    public void onRetry() {
        loadContent();
    }

    @Override
    public void onStart() {
        super.onStart();
        if(getContext() != null ) {
            LocalBroadcastManager.getInstance(getContext())
                    .registerReceiver(networkStatusReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if(getContext() != null ) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkStatusReceiver);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }
}
