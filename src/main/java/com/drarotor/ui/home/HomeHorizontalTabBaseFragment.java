/*
 * Shared base for home tab fragments. It shows an online or offline banner, places a sticky banner
 * ad and keeps list content clear of it, toggles a loading animation, and wires retry and
 * saved-content clicks. Subclasses assign the protected views and return their list from
 * getRecyclerView, and most helpers skip views that are null. Connectivity flows from a local
 * broadcast, registered in onStart and removed in onStop, into onNetworkStatusChanged, which shows
 * either the offline text or the connected text that hides itself after two seconds.
 * requestPhotoBannerAd forwards the ad to the host activity when visibleToUser is true and
 * otherwise loads it into adContainer4, whose measured height then sets the list's bottom padding.
 */
package com.drarotor.ui.home;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.drarotor.R;
import com.drarotor.application.DraroTorApplication;
import com.drarotor.common.AppLogger;
import com.drarotor.common.BaseAdFragment;
import com.drarotor.common.BaseAdFragmentKt;
import com.drarotor.ui.quanorel.HomeActivityRevamp;
import com.drarotor.ui.savedcontent.SavedContentFragment2;
import com.drarotor.ui.widget.CustomFontTextView;
import com.drarotor.util.AppHelper;
import com.drarotor.util.ConnectivityReceiver;
import com.drarotor.util.NetworkUtils;
import analytics.AnalyticsTracker;

import java.util.List;

public abstract class HomeHorizontalTabBaseFragment extends BaseAdFragment {
    /**
     * Set only through setVisibleToUser. It gates scroll reports and decides whether
     * requestPhotoBannerAd forwards the ad to the activity or loads it into adContainer4.
     */
    protected boolean visibleToUser;
    protected RecyclerView recyclerView;
    protected LinearLayout adContainer4;
    protected LinearLayout adDivider;
    protected RelativeLayout retryLayout;
    protected LinearLayout offlineBanner;
    protected CustomFontTextView connectionStatusText;
    protected ImageView retryIcon;
    protected CustomFontTextView connectionHint;
    protected ImageView refreshIcon;
    protected RelativeLayout overlay;
    protected CustomFontTextView savedContentButton;
    protected LottieAnimationView loadingAnimation2;

    private ConnectivityReceiver connectivityReceiver;
    /**
     * Read once in onViewCreated and cached in recyclerView, so the subclass must have its list
     * ready by then; a null result turns off scroll reporting and padding changes.
     */
    public abstract RecyclerView getRecyclerView();

    /**
     * Receives the scroll direction from the list, plus a call each time the page becomes
     * menu-visible; it may stay null.
     */
    protected ScrollListener scrollListener;
    /**
     * -1 means no load is being timed, and trackLoadTime then does nothing; subclasses set it to a
     * System.currentTimeMillis value when a load starts.
     */
    protected long loadStartTime = -1;

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per instance. It is registered in onStart and unregistered in onStop.
        connectivityReceiver = new ConnectivityReceiver();

    }

    /**
     * Held as one instance so that removeCallbacks can cancel the pending hide; a fresh lambda on
     * each post would never match.
     */
    private final Runnable hideBannerRunnable = this::hideOfflineBanner;

    /**
     * Doesn't make the banner visible itself: it swaps the text and schedules a hide 2000 ms
     * later. Any earlier pending hide is cancelled first, so repeated online events restart the
     * delay instead of stacking.
     */
    protected void showOnlineStatus() {
        if (connectionStatusText != null && offlineBanner != null) {
            connectionStatusText.setText(getContext().getString(R.string.you_are_now_connected));
            offlineBanner.removeCallbacks(hideBannerRunnable);
            offlineBanner.postDelayed(hideBannerRunnable, 2000);
            if (overlay != null) overlay.setVisibility(View.GONE);
        }
    }

    private void hideOfflineBanner() {
        offlineBanner.setVisibility(View.GONE);
    }

    /**
     * The spin plays on every click, but onRetry fires only when a listener exists and
     * NetworkUtils reports a network, so an offline tap just animates.
     */
    private void onRetryClick(OnRetryListener retryListener, View view) {
        // Rotate retryIcon
        Animation rotate = AnimationUtils.loadAnimation(DraroTorApplication.getInstance(), R.anim.rotate_retry);
        retryIcon.startAnimation(rotate);

        // Check if device now has internet connectivity and invoke the retry callback
        if (retryListener != null && NetworkUtils.isNetworkAvailable()) {
            retryListener.onRetry();
        }
    }

    protected void trackLoadTime(String screenName, int pageNumber) {
        // Example: a start of 10,000 ms and a current time of 12,900 ms give 2,900 / 1000 = 2
        // seconds, because integer division drops the fraction. The value is sent as a string, and
        // loadStartTime isn't reset here, so a later call measures from the same start.
        if (loadStartTime != -1) {
            long durationMillisToSeconds = (System.currentTimeMillis() - loadStartTime) / 1000;
            Bundle bundle = new Bundle();
            bundle.putString("Screen_name", screenName);
            bundle.putInt("page_number", pageNumber);
            bundle.putString("Time_elapsed_in_seconds", String.valueOf(durationMillisToSeconds));
            AnalyticsTracker.logEvent(getContext(), "Time_elapsed_to_load", bundle);
        }
    }

    BroadcastReceiver localReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked first because requireContext below throws when the fragment is detached.
            if (getContext() != null) {
                // The extra key is the network_status string resource; a missing extra reads as
                // false and is treated as offline.
                boolean isConnected = intent.getBooleanExtra(requireContext().getString(R.string.network_status), false);
                onNetworkStatusChanged(isConnected);
            }
        }
    };

    @Override
    public void onStop() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException.
        // Failures are swallowed so super.onStop still runs.
        try {
            LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(localReceiver);
            // If the local unregister above throws, this unregister is skipped as well.
            if (getActivity() != null) {
                getActivity().unregisterReceiver(connectivityReceiver);
            }
        } catch (Throwable ignored) {
        }
        super.onStop();
    }

    @Override
    public void onStart() {
        try {
            // Receivers are registered before super.onStart; any failure is swallowed, which
            // leaves the fragment without banner updates.
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(localReceiver, new IntentFilter("com.drarotor.connectivity_changed"));
            // From API 33 the overload that takes flags is used, registering the system
            // connectivity receiver as not exported; older versions use the overload without
            // flags.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
            } else {
                requireActivity().registerReceiver(connectivityReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        } catch (Throwable ignored) {
        }

        super.onStart();
    }


    @Override
    @SuppressLint("LogNotTimber")
    public void onViewCreated(@org.jetbrains.annotations.NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppLogger.logDebugTagged("Current Fragment:::", this.getClass().getName());

        recyclerView = getRecyclerView();
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(@org.jetbrains.annotations.NotNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (scrollListener != null && visibleToUser) {
                        // dy <= 0 reports true, so scrolling toward the top (dy -12) or a zero
                        // tick gives true, while dy 8 gives false; nothing is reported unless
                        // visibleToUser, so off-screen tabs stay silent.
                        scrollListener.onScrollDirectionChanged(dy <= 0);
                    }
                }
            });
        }
    }

    protected void showOfflineStatus() {
        try {
            // Cancels any pending hide and shows the offline text, so repeated offline events
            // leave the same state. A null connectionStatusText throws here and the exception is
            // swallowed.
            if (offlineBanner != null) {
                offlineBanner.removeCallbacks(hideBannerRunnable);
                offlineBanner.setVisibility(View.VISIBLE);
                connectionStatusText.setText(requireContext().getString(R.string.you_are_now_offline));
            }
        } catch (Exception ignored) {
        }
    }
    @Override
    public void loadBannerAd(String adUnitId, List<String> keywords) {
        // Tablets get no banner from this path at all.
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            requestPhotoBannerAd(adUnitId, keywords);
        }

    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // Only the change to visible reports, and it passes the current visibleToUser value to
        // onNetworkChanged.
        if (menuVisible){
            if (scrollListener != null) {
                scrollListener.onNetworkChanged(visibleToUser);
            }
        }
    }

    public void onNetworkStatusChanged(boolean isConnected) {
        // Swallows whatever the banner updates throw, such as from a missing view or a detached
        // context, so a broadcast that arrives during teardown doesn't propagate an exception.
        try {
            if (isConnected) {
                showOnlineStatus();
            } else {
                showOfflineStatus();
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Only VISIBLE counts as loading; an INVISIBLE or GONE loading view shows the list.
     */
    public void toggleRecyclerVisibility(RecyclerView recyclerView, LinearLayout loadingView) {
        if (loadingView.getVisibility() == View.VISIBLE) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void navigateBack() {
        requireActivity().onBackPressed();
    }

    @Override
    public void requestPhotoBannerAd(String adUnitId, List<String> keywords) {
        try {
            // Padding is cleared first so a previous ad's padding doesn't linger while the new ad
            // loads, or if none arrives.
            resetRecyclerPadding();

            if (visibleToUser) {
                // Visible tabs hand the ad to the activity and leave adContainer4 untouched.
                forwardAdToActivity(true, adUnitId, keywords);
            } else {
                if (adContainer4 != null) {
                    adContainer4.setVisibility(View.GONE);
                    // Old ad views are passed to destroyAdViews while they are still children of
                    // the container, and only then removed.
                    BaseAdFragmentKt.destroyAdViews(adContainer4, null);
                    adContainer4.removeAllViews();

                    // Skipped when detached, which leaves the container cleared and hidden.
                    if (getActivity() != null && isAdded()) {
                        AdManagerAdView adView = requestStickyAd(getActivity(), true, adUnitId, keywords);
                        // A null ad view means there is no ad, so the container and divider are
                        // hidden and the padding stays zero.
                        if (adView != null) {
                            adContainer4.addView(adView);

                            adView.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    AppLogger.logErrorTagged("STICKY", "HomeHorizontalTabBaseFragment onAdFailedToLoad: " + loadAdError);
                                    if (adContainer4 != null) adContainer4.setVisibility(View.GONE);
                                    if (adDivider != null) adDivider.setVisibility(View.GONE);
                                    resetRecyclerPadding();
                                }

                                @Override
                                public void onAdLoaded() {
                                    super.onAdLoaded();
                                    // The cast holds because the view was added to adContainer4, a
                                    // LinearLayout, which gives its children
                                    // LinearLayout.LayoutParams.
                                    LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) adView.getLayoutParams();
                                    param.setMargins(5, 5, 5, 5);
                                    if (adContainer4 != null) {
                                        adContainer4.setVisibility(View.VISIBLE);
                                        // Padding is applied only after the ad loads, once the
                                        // container is visible and can be measured.
                                        adjustRecyclerPadding();
                                        if (adDivider != null) adDivider.setVisibility(View.VISIBLE);
                                    }
                                }
                            });
                        } else {
                            adContainer4.setVisibility(View.GONE);
                            if (adDivider != null) adDivider.setVisibility(View.GONE);
                            resetRecyclerPadding();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, which can leave the container hidden with no ad.
            AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
        }
    }

    protected void resetRecyclerPadding() {
        if (recyclerView != null) {
            recyclerView.setPadding(0, 0, 0, 0);
        }
    }

    protected void adjustRecyclerPadding() {
        // Waits for the next layout pass, because the container's height is known only after it
        // has been measured as visible.
        final ViewTreeObserver observer = adContainer4.getViewTreeObserver();
        if (observer.isAlive()) {
            observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removed first so it runs once rather than on every later layout.
                    adContainer4.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    int adHeight = adContainer4.getHeight();
                    // Example: a 150 px tall container gives 170 px of bottom padding, which is 20
                    // px beyond the ad.
                    int paddingBottom = adHeight + 20;
                    if (recyclerView != null) {
                        recyclerView.setPadding(0, 0, 0, paddingBottom);
                    }
                }
            });
        }
    }

    /**
     * Follows the same loading steps as the hidden-tab branch of requestPhotoBannerAd, but runs
     * whatever visibleToUser is and without the attached check, and only on non-tablet screens.
     */
    public void loadStickyAdIfOnline(String adUnitId, List<String> keywords) {
        if (!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            try {
                resetRecyclerPadding();
                if (adContainer4 != null) {
                    adContainer4.setVisibility(View.GONE);
                    BaseAdFragmentKt.destroyAdViews(adContainer4, null);
                    adContainer4.removeAllViews();

                    AdManagerAdView adView = requestStickyAd(getActivity(), true, adUnitId, keywords);
                    if (adView != null) {
                        adContainer4.addView(adView);

                        adView.setAdListener(new AdListener() {
                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                AppLogger.logErrorTagged("STICKY", "HomeHorizontalTabBaseFragment onAdFailedToLoad: " + loadAdError);
                                if (adContainer4 != null) adContainer4.setVisibility(View.GONE);
                                if (adDivider != null) adDivider.setVisibility(View.GONE);
                                resetRecyclerPadding();
                            }

                            @Override
                            public void onAdLoaded() {
                                super.onAdLoaded();
                                LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) adView.getLayoutParams();
                                param.setMargins(5, 5, 5, 5);
                                if (adContainer4 != null) {
                                    adContainer4.setVisibility(View.VISIBLE);
                                    adjustRecyclerPadding();
                                    if (adDivider != null) adDivider.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                    } else {
                        adContainer4.setVisibility(View.GONE);
                        if (adDivider != null) adDivider.setVisibility(View.GONE);
                        resetRecyclerPadding();
                    }
                }
            } catch (Exception e) {
                AppLogger.logErrorTagged(AppLogger.errorTag, e.getMessage());
            }
        }
    }

    public void forwardAdToActivity(boolean isStickyAd, String adUnitId, List<String> keywords) {
        // Does nothing unless the host is HomeActivityRevamp with a non-null sticky ad handler.
        if (getActivity() instanceof HomeActivityRevamp
                && ((HomeActivityRevamp) getActivity()).getStickyAdHandler() != null) {
            ((HomeActivityRevamp) getActivity()).getStickyAdHandler().showStickyAd(isStickyAd, adUnitId, keywords);
        }
    }

    // Method to show/hide loading view when data needs to be loaded
    @Override
    public void showProgress(LinearLayout loadingView) {
        // Needs both views; if either is missing, nothing changes.
        if (loadingAnimation2 != null && loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            loadingAnimation2.setVisibility(View.VISIBLE);
            loadingAnimation2.playAnimation();
        }
    }

    @Override
    public void hideProgress(LinearLayout loadingView) {
        if (loadingAnimation2 != null && loadingView != null) {
            loadingView.setVisibility(View.GONE);
            loadingAnimation2.cancelAnimation();
            loadingAnimation2.setVisibility(View.GONE);
        }
    }

    /**
     * Call after the subclass assigns offlineBanner, retryLayout and savedContentButton, because a
     * view assigned later gets no listener; the banner starts hidden.
     */
    protected void setupRetryListeners(OnRetryListener retryListener) {
        if (offlineBanner != null) {
            offlineBanner.setVisibility(View.GONE);
        }
        if (retryLayout != null) {
            retryLayout.setOnClickListener(view -> onRetryClick(retryListener, view));
        }
        if (savedContentButton != null) {
            savedContentButton.setOnClickListener(view -> openSavedContent(view));
        }
    }

    public interface OnRetryListener {
        void onRetry();
    }

    // Set `visibleToUser` from externally
    public void setVisibleToUser(boolean visible) {
        // Changing it doesn't reload or move an existing ad; it takes effect on the next ad
        // request and the next scroll event.
        this.visibleToUser = visible;
    }

    private void openSavedContent(View view) {
        SavedContentFragment2 fragment = new SavedContentFragment2();
        fragment.setContentType(getString(R.string.saved_content));
        // Only a HomeActivityRevamp host opens the saved screen, under the tag
        // activity_fragment_saved_content; other hosts ignore the tap.
        if(getActivity() instanceof HomeActivityRevamp) {
            ((HomeActivityRevamp) getActivity()).loadFragment(fragment, "activity_fragment_saved_content");
        }
    }
}
