/*
 * Shows the daily capsule as a horizontal pager whose pages are built from the server response, in
 * the order the response lists them. loadContent starts a request through DailyCapsuleLoader when
 * the network is up and otherwise falls back to the base class's retry setup; this fragment gets
 * the result back as a DailyCapsuleCallback. Between onStart and onStop a local broadcast receiver
 * watches connectivity and loads again while no adapter exists yet. The status bar turns black
 * while the view exists and returns to the primary dark color in onDestroyView.
 */
package com.drarotor.ui.dailycapsule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.drarotor.R;
import com.drarotor.ui.dailycapsule.breakingnews.BreakingNewsFragment;
import com.drarotor.ui.dailycapsule.newswrap.NewsWrapFragment;
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment;
import com.drarotor.ui.photolist.AdsZone;
import com.drarotor.util.AppHelper;
import com.drarotor.util.DialogUtils;
import com.drarotor.util.NetworkUtils;
import com.drarotor.vo.AdsConfig.AdsConfiguration;
import com.drarotor.vo.AdsConfig.Zones;
import com.drarotor.vo.ApiError;
import com.drarotor.vo.dailycapsule.DailyCapsuleData;
import com.drarotor.vo.dailycapsule.DailyCapsuleResponse;

import java.util.ArrayList;
import java.util.List;

public class DailyCapsuleFragment extends HomeHorizontalTabBaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, HomeHorizontalTabBaseFragment.OnRetryListener, DailyCapsuleCallback {
    private View rootView;
    private TextView newswrapCountView;
    private ViewPager pager;
    private CapsulePagerAdapter pagerAdapter;
    private LinearLayout loadingProgress;
    private RelativeLayout skipParent;
    private TextView skipText;
    private List<AdsZone> adZones;

    /**
     * Reacts only while the fragment is visible; a broadcast without the status extra counts as
     * disconnected.
     */
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isVisible()) {
                onNetworkChanged(intent.getBooleanExtra(getString(R.string.network_status), false));
            }
        }
    };

    /**
     * Used for the first load, for retry and on reconnection; the progress view shown here is
     * hidden again in onResponse or onError.
     */
    private void loadContent() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            showProgress(loadingProgress);
            DailyCapsuleLoader.loadDailyCapsule(this);
        } else {
            setupRetryListeners(this);
        }
    }

    /**
     * Walks the order list and makes one page for each entry whose name matches one of four known
     * names, ignoring case; any other name adds no page, and a repeated name adds a repeated page.
     * Each page gets its payload under a key equal to the name, for example "big_strory" for
     * BigStoryFragment.
     */
    private ArrayList<Fragment> buildFragments(DailyCapsuleData capsuleData) {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < capsuleData.getOrder().size(); i++) {
            if (capsuleData.getOrder().get(i).getName().equalsIgnoreCase("newswrap")) {
                NewsWrapFragment newsWrapFragment = new NewsWrapFragment();
                Bundle args = new Bundle();
                args.putParcelable("newswrap", capsuleData.getNewswrap());
                newsWrapFragment.setArguments(args);
                fragmentList.add(newsWrapFragment);
            } else if (capsuleData.getOrder().get(i).getName().equalsIgnoreCase("breaking")) {
                BreakingNewsFragment breakingNewsFragment = new BreakingNewsFragment();
                Bundle args = new Bundle();
                args.putParcelable("breaking", capsuleData.getBreaking());
                breakingNewsFragment.setArguments(args);
                fragmentList.add(breakingNewsFragment);
            } else if (capsuleData.getOrder().get(i).getName().equalsIgnoreCase("score_card")) {
                ScoreCardFragment scoreCardFragment = new ScoreCardFragment();
                Bundle args = new Bundle();
                args.putParcelable("score_card", capsuleData.getScoreCard());
                scoreCardFragment.setArguments(args);
                fragmentList.add(scoreCardFragment);
            } else if (capsuleData.getOrder().get(i).getName().equalsIgnoreCase("big_strory")) {
                BigStoryFragment bigStoryFragment = new BigStoryFragment();
                Bundle args = new Bundle();
                args.putParcelable("big_strory", capsuleData.getBigStrory());
                bigStoryFragment.setArguments(args);
                fragmentList.add(bigStoryFragment);
            }
        }
        // Keeps every page alive: with 4 pages the limit is 4, so swiping never destroys and
        // rebuilds a page.
        pager.setOffscreenPageLimit(fragmentList.size());
        return fragmentList;
    }

    /**
     * Looks up the ad zones for the "daily_capsule" category; if no configuration exists, adZones
     * keeps its earlier value. Every zone is set to MEDIUM_RECTANGLE, on tablets in one loop and
     * on phones by index.
     */
    private void applyAdSizes() {
        AdsConfiguration adsConfiguration = AdsConfiguration.getByCategory(getContext(), "daily_capsule");
        if (adsConfiguration != null) {
            adZones = Zones.getByAdConfigId(getContext(), adsConfiguration.getId());
        }
        if (AppHelper.isTabletScreen(getActivity())) {
            for (AdsZone adZone : adZones) {
                adZone.setAdSize(AdSize.MEDIUM_RECTANGLE);
            }
        } else {
            for (int i = 0; i < adZones.size(); i++) {
                if (i == 0) {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (i == 1) {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else {
                    adZones.get(i).setAdSize(AdSize.MEDIUM_RECTANGLE);
                }
            }
        }
    }

    private void setupViews() {
        AppHelper.applyStatusBarColor(getActivity(), R.color.black);
        newswrapCountView = rootView.findViewById(R.id.tv_newswrap_count);
        skipParent = rootView.findViewById(R.id.skip_parent);
        skipText = rootView.findViewById(R.id.skip_text);
        pager = rootView.findViewById(R.id.pager);
        loadingAnimation2 = rootView.findViewById(R.id.loading_animation);
        // With clipToPadding off, the horizontal padding (300 px on tablets, 40 px on phones) lets
        // the neighbouring pages show at the edges, 20 px apart.
        pager.setClipToPadding(false);
        if (AppHelper.isTabletScreen(getActivity())) {
            pager.setPadding(300, 0, 300, 0);
        } else {
            pager.setPadding(40, 0, 40, 0);
        }
        pager.setPageMargin(20);
        skipParent.setOnClickListener(this);
        newswrapCountView.setVisibility(View.VISIBLE);
        // Fixed text; nothing in this class changes it when the page changes.
        newswrapCountView.setText("1/5");
        loadingProgress = rootView.findViewById(R.id.loadingProgress);
        loadContent();
        pager.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        //leave empty
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        //leave empty
    }

    /**
     * This screen has no list, so the base class gets null.
     */
    @Override
    public RecyclerView getRecyclerView() {
        return null;
    }

    /**
     * Returns early when detached, since getContext is then null. With no network it offers retry;
     * otherwise it shows the error as a toast.
     */
    @Override
    public void onError(ApiError apiError) {
        if (!isAdded()) {
            return;
        }
        hideProgress(loadingProgress);
        if (!NetworkUtils.isNetworkAvailable()) {
            setupRetryListeners(this);
        } else {
            DialogUtils.showErrorToast(apiError, getContext());
        }
    }

    /**
     * Acts only while pagerAdapter is null, that is, before any successful response; once the
     * pages exist, connectivity changes are ignored.
     */
    public void onNetworkChanged(boolean isConnected) {
        if (isConnected) {
            if (pagerAdapter == null) {
                loadContent();
            }
        } else {
            if (pagerAdapter == null) {
                setupRetryListeners(this);
            }
        }
    }

    /**
     * A response that arrives while the fragment is detached or hidden is dropped before
     * hideProgress, so the spinner stays and pagerAdapter stays null; a later reconnect or retry
     * then loads again.
     */
    @Override
    public void onResponse(DailyCapsuleResponse response) {
        if (!isAdded() || !isVisible()) {
            return;
        }
        // Status code 1 is the only value treated as success; any other shows a generic error
        // toast.
        if (response.getStatusCode() == 1) {
            // The child fragment manager owns the pages, so they are tied to this fragment's
            // lifecycle.
            pagerAdapter = new CapsulePagerAdapter(getChildFragmentManager(), buildFragments(response.getData()));
            pager.setAdapter(pagerAdapter);
        } else {
            DialogUtils.showIntToastSafe(getContext(), R.string.error_message);
        }
        hideProgress(loadingProgress);
    }

    /**
     * Retry does nothing while the device is still offline.
     */
    @Override
    public void onRetry() {
        if (NetworkUtils.isNetworkAvailable(getContext())) {
            loadContent();
        }
    }

    @Override
    public void onClick(View view) {
        // The skip area leaves the screen through the activity's back handling.
        if (view.getId() == R.id.skip_parent) {
            getActivity().onBackPressed();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog, container, false);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppHelper.applyStatusBarColor(getActivity(), R.color.colorPrimaryDark);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so broadcasts arrive only while the
        // fragment is started.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(networkReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(networkReceiver);
    }
}
