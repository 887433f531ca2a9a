/*
 * Shows a score card web page read-only inside a WebView, taking its link and header icon from the
 * "score_card" parcelable in the arguments. onCreateView runs findViews, which configures the
 * WebView and its client, and then bindContent, which starts loadScoreCard. When online,
 * loadScoreCard loads the URL and shows progress; when offline, it passes the fragment to the base
 * class retry setup, and onRetry later calls it again with the stored URL. The WebViewClient hides
 * progress when the page finishes and shows retry when a load fails while offline.
 */
package com.drarotor.ui.dailycapsule;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.dailycapsule.ScoreCard;

import de.hdodenhof.circleimageview.CircleImageView;

public class ScoreCardFragment extends HomeHorizontalTabBaseFragment implements HomeHorizontalTabBaseFragment.OnRetryListener {
    /**
     * Set once from the arguments in bindContent and reused by every retry; it stays null when no
     * ScoreCard argument is present, and then nothing is loaded.
     */
    private String scoreCardUrl;
    private CircleImageView headerIcon;
    private TextView headerTitle;
    private WebView scoreCardView;
    private View rootView;

    private void bindContent(){
        // The bundled cricket icon is set as the background, and the Glide load below sets the
        // remote icon as the image over it; that request uses the application context, so it is
        // not tied to this fragment's lifecycle.
        headerIcon.setBackground(ContextCompat.getDrawable(requireActivity(), R.drawable.ic_menu_cricket));
        headerTitle.setText(getString(R.string.score_card));

        ScoreCard scoreCard = getArguments().getParcelable("score_card");
        if(scoreCard != null){
            Glide.with(DraroTorApplication.getInstance())
                    .load(scoreCard.getIconUrl())
                    .into(headerIcon);
            scoreCardUrl = scoreCard.getScoreCardLink();
            loadScoreCard();
        }

        // Consume all touches so the score card cannot be interacted with
        scoreCardView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    private final WebViewClient webViewClient = new WebViewClient(){
        @Override
        public void onPageFinished(WebView view, String url) {
            // Progress and the loading animation are turned off here rather than in loadScoreCard,
            // so they stay up until the WebView reports the page as done.
            hideProgress(rootView.findViewById(R.id.loadingProgress));
            loadingAnimation2.cancelAnimation();
            loadingAnimation2.setVisibility(View.GONE);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) { }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors that happen while online are left to the WebView's own page, and only a lost
            // connection switches to the retry UI.
            if(!NetworkUtils.isNetworkAvailable()){
                setupRetryListeners(ScoreCardFragment.this);
            }
        }
    };

    /**
     * The inherited retry and offline fields are looked up on rootView, while this fragment's own
     * views use the view argument; onCreateView passes the same root for both, so rootView must be
     * assigned before this runs.
     */
    private void findViews(View view){

        loadingAnimation2 = rootView.findViewById(R.id.loadingAnimation2);
        retryIcon = rootView.findViewById(R.id.img_retry);
        retryLayout = rootView.findViewById(R.id.retry_layout);
        savedContentButton = rootView.findViewById(R.id.tv_saved_content);
        connectionStatusText = rootView.findViewById(R.id.tv_offline);
        offlineBanner = rootView.findViewById(R.id.offline_msg);
        overlay = rootView.findViewById(R.id.rl_overlay);
        refreshIcon = view.findViewById(R.id.offline_img);
        if (refreshIcon != null) {
            Drawable unwrappedDrawable = refreshIcon.getDrawable();
            Drawable wrappedDrawable = DrawableCompat.wrap(unwrappedDrawable);
            int white = ContextCompat.getColor(DraroTorApplication.getInstance(), R.color.white);
            DrawableCompat.setTint(wrappedDrawable, white);
        }

        headerIcon = view.findViewById(R.id.header_icon);
        headerTitle = view.findViewById(R.id.header_title);
        scoreCardView = view.findViewById(R.id.score_card_view);

        loadingAnimation2 = view.findViewById(R.id.loadingAnimation2);

        // JavaScript and the client are set here, before bindContent calls loadUrl, so the first
        // load already reports to webViewClient and its progress gets cleared on finish.
        scoreCardView.getSettings().setJavaScriptEnabled(true);
        scoreCardView.setWebViewClient(webViewClient);
    }

	private void loadScoreCard(){
	    // When offline, no request is made and the retry UI is set up with this fragment as the
	    // listener, and its onRetry comes back here with the same scoreCardUrl.
	    if(NetworkUtils.isNetworkAvailable(getContext())){
            scoreCardView.loadUrl(scoreCardUrl);

            showProgress(rootView.findViewById(R.id.loadingProgress));
        }else{
            setupRetryListeners(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_score_card, container, false);
        findViews(rootView);
        bindContent();
        return rootView;
    }

    @Override
    public RecyclerView getRecyclerView() {
        // This screen has no list, so it offers no RecyclerView to the base class.
        return null;
    }

    @Override
    public void onRetry() {
        loadScoreCard();
    }
}
