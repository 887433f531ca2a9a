/*
 * Shows a web page in a fragment with a toolbar; the URL, title, title ellipsizing and origin are
 * set through setters before the view is created. onCreateView sets up the WebView and toolbar and
 * then loads the URL, while LinkWebViewClient sends certain links to LinkHandler. The back arrow
 * removes the fragment tagged scorecard_fragment_dialog. Both that path and onDestroy destroy the
 * WebView and post a StringWrapper of "home" or "listing" to the EventBus, chosen by fromHome.
 */
package com.drarotor.ui.topnews.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drarotor.R;
import com.drarotor.ui.home.LinkHandler;
import com.drarotor.ui.home.StringWrapper;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.util.TrackerHelper;

import analytics.AnalyticsTracker;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class ScoreDetailFragment extends Fragment implements View.OnClickListener {
    String url;
    String title;
    WebView webView;
    private TextView titleView;
    private ImageView backArrow;
    boolean ellipsizeTitle = false;
    /**
     * Defaults to true, so the close events carry "home" unless setFromHome(false) is called.
     */
    private boolean fromHome = true;

    private void loadContent() {
        webView.loadUrl(url);
    }

    private void setupViews(View view) {
        webView = view.findViewById(R.id.wvScoreDetail);
        webView.setWebViewClient(new LinkWebViewClient());
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setFocusable(true);
        webView.setFocusableInTouchMode(true);
        webView.setClickable(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        titleView = view.findViewById(R.id.toolbar_title);
        backArrow = view.findViewById(R.id.img_toolbar_back_arrow);
        titleView.setText(title);
        // The title gets two lines with an end ellipsis only when setEllipsizeTitle(true) was
        // called before onCreateView; otherwise the layout's own title settings apply.
        if (titleView != null && ellipsizeTitle) {
            titleView.setMaxLines(2);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
        }
        titleView.setVisibility(View.VISIBLE);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(this);

        // The screen view is logged under the title field as it stands now, so a title set after
        // view creation is not used here.
        AnalyticsTracker.logScreenView(getActivity(), title);
    }

    public void setEllipsizeTitle(boolean ellipsizeTitle) {
        this.ellipsizeTitle = ellipsizeTitle;
    }

    public void setFromHome(boolean fromHome) {
        this.fromHome = fromHome;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Fragment frag = getFragmentManager().findFragmentByTag("scorecard_fragment_dialog");
        // A tap does nothing when no fragment with this tag is found, so the back arrow closes the
        // fragment only if it was added under that tag.
        if (frag != null) {
            getFragmentManager().beginTransaction().remove(frag).commit();
            if (getActivity() != null && (getActivity() instanceof HomeActivityRevamp)) {
                ((HomeActivityRevamp) getActivity()).onWidgetDetailClosed();
            }

            if (webView != null) {
                webView.destroy();
            }

            if (fromHome)
                EventBus.getDefault().post(new StringWrapper("home"));
            else
                EventBus.getDefault().post(new StringWrapper("listing"));
        }
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_widget_detail, container, false);

        // setupViews must run first because loadContent uses the webView it assigns, and setUrl
        // must already have been called.
        setupViews(view);
        loadContent();

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        if (fromHome)
            EventBus.getDefault().post(new StringWrapper("home"));
        else
            EventBus.getDefault().post(new StringWrapper("listing"));
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isAdded()) {
            // isAdded guards requireContext, which throws when the fragment is not attached.
            TrackerHelper.trackView(requireContext(), url, title, "", "");
        }
    }

    @Override
    public void onStop() {
        if (getActivity() != null && (requireActivity() instanceof HomeActivityRevamp)) {
            ((HomeActivityRevamp) requireActivity()).onWidgetDetailStopped();
        }
        super.onStop();
    }

    class LinkWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView webView, final String url) {

            // Matching is by substring anywhere in the URL, so for example any link containing
            // "twitter" goes to LinkHandler. Returning true stops the WebView from loading that
            // link; returning false lets the WebView follow all other links itself.
            if (url != null && (url.contains("market://")
                    || url.contains("whatsapp://send")
                    || url.contains("facebook")
                    || url.contains("twitter"))) {
                new LinkHandler(getContext()).openExternalLink(url);
                return true;
            }
            return false;
        }

    }
}
