/*
 * Shows an external story in a WebView under a toolbar with a title and a back arrow. It reads the
 * URL, title, category title and author from the arguments in onCreate and loads the URL in
 * onViewCreated. onResume records a view with TrackerHelper while the fragment is added. Its
 * WebViewClient overrides no navigation callback, so links tapped in the page load inside the same
 * WebView.
 */
package com.drarotor.ui.topnews;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.drarotor.R;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.TrackerHelper;

public class ExternalStoryDetailLiteFragment extends HomeHorizontalTabBaseFragment {
    /**
     * Assigned from the layout in onViewCreated.
     */
    private WebView webView;
    private String url;
    private String title;
    private String categoryTitle;
    private String author;

    public ExternalStoryDetailLiteFragment() {}

    /**
     * Overrides only the page-start, page-finish and error callbacks. shouldOverrideUrlLoading
     * keeps its default, so in-page links load in this WebView.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        }

    };

    /**
     * Returns a fragment with no arguments, so url, title, categoryTitle and author stay null
     * unless arguments are set before the fragment is added.
     */
    public static ExternalStoryDetailLiteFragment newInstance() {
        return new ExternalStoryDetailLiteFragment();
    }

    private boolean openUrlExternally(Uri url) {
        String host = url.getHost();
        String protocol = url.getScheme();
        if (protocol != null && protocol.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, url);
        startActivity(intent);
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, all four fields stay null.
        if (getArguments() != null) {
            url = getArguments().getString("ext_url");
            title = getArguments().getString("ext_title");
            categoryTitle = getArguments().getString("ext_category_title");
            author = getArguments().getString("ext_author");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Uses the same layout as ExternalStoryDetailFragment, so the toolbar and WebView IDs
        // looked up in onViewCreated come from that layout.
        return inflater.inflate(R.layout.fragment_external_story_detail, container, false);
    }

    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }


    @Override
    public void onResume() {
        super.onResume();
        // isAdded guards requireContext, which throws when the fragment is detached.
        if (isAdded()) {
            TrackerHelper.trackView(requireContext(), url, title, categoryTitle, author);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final CustomFontTextView tvTitle = view.findViewById(R.id.toolbar_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(title);
        tvTitle.setMaxLines(1);
        // Keeps a long title on one line, ellipsized at the end.
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        ImageView imgView = view.findViewById(R.id.img_toolbar_back_arrow);
        imgView.setOnClickListener(v -> onBackClicked(v));

        webView = view.findViewById(R.id.wvExternalStoryDetail);
        android.webkit.WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName("utf-8");
        // LOAD_NO_CACHE makes every load fetch from the network rather than the cache.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setFocusable(false);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        // Set before loadStoryUrl so the client is in place for the first page load.
        webView.setWebViewClient(webViewClient);
        loadStoryUrl(url);
    }

    /**
     * Inside HomeActivityRevamp the back press is routed through its OnBackPressedDispatcher, and
     * other activities use plain onBackPressed. Nothing happens when the fragment is detached.
     */
    private void onBackClicked(View view) {
        if (getActivity() != null) {
            if (requireActivity() instanceof HomeActivityRevamp) {
                requireActivity().getOnBackPressedDispatcher().onBackPressed();
            } else {
                requireActivity().onBackPressed();
            }
        }
    }

    private void loadStoryUrl(String url) {
        webView.loadUrl(url);
    }
}
