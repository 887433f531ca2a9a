/*
 * Loads a Google Mobile Ads banner into a host container and reports the outcome through an
 * AdapterCallback. showAdmobBanner stores the container, zone id, mediation adapter and index in
 * fields, creates the AdView if none exists, and starts a load. The inner listener then either
 * moves the loaded view into the container and calls onAdLoad, or tears the view down and calls
 * onAdFaild with those stored fields. Each call overwrites the fields, so callbacks report the
 * values from the latest call.
 */
package alberen.sdk.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.alberen.sdkadapter.AdapterCallback;
import com.alberen.sdkadapter.AlberenSdkAdapter;

public class AdMobBannerAdapter {
    private AdView mGoogleAdView;
    AdapterCallback adapterCallbackListener;
    ViewGroup adViewContainer;
    String zoneId = "";
    AlberenSdkAdapter alberenSdkAdapter;
    int indexSdkAdapter;

    public AdMobBannerAdapter(AdapterCallback adapterCallback) {
        adapterCallbackListener = adapterCallback;
    }

    public void showAdmobBanner(Context context, String Pid, ViewGroup mBannerView, String BannerHeight, String depth,AlberenSdkAdapter mAlberenSdkAdapter,int indexMediationSdkAdapter) {

        adViewContainer = mBannerView;
        zoneId = depth;
        try {
            this.alberenSdkAdapter = mAlberenSdkAdapter;
            this.indexSdkAdapter = indexMediationSdkAdapter;
            // The AdView is reused across calls, so Pid and BannerHeight only take effect when no
            // view exists yet, such as on the first call or after a failed load cleared it.
            if (mGoogleAdView == null) {
                mGoogleAdView = new AdView(context);
                mGoogleAdView.setAdListener(new AdViewListener());
                mGoogleAdView.setAdUnitId(Pid);
                // Matching ignores case, so "large_banner" gets LARGE_BANNER, and any unrecognised
                // string falls back to BANNER.
                if (BannerHeight.equalsIgnoreCase("banner")) {
                    mGoogleAdView.setAdSize(AdSize.BANNER);
                } else if (BannerHeight.equalsIgnoreCase("LARGE_BANNER")) {
                    mGoogleAdView.setAdSize(AdSize.LARGE_BANNER);
                } else if (BannerHeight.equalsIgnoreCase("MEDIUM_RECTANGLE")) {
                    mGoogleAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                } else if (BannerHeight.equalsIgnoreCase("SMART_BANNER")) {
                    mGoogleAdView.setAdSize(AdSize.SMART_BANNER);
                } else {
                    mGoogleAdView.setAdSize(AdSize.BANNER);
                }
            }
            AdRequest.Builder adbuilder = new AdRequest.Builder();
            AdRequest adRequest = adbuilder.build();
            mGoogleAdView.loadAd(adRequest);

        } catch (Exception e) {
            // Any exception during setup or the load request goes to the same failure callback as
            // a failed network load.
            adapterCallbackListener.onAdFaild("AdMobBanner", adViewContainer, zoneId,alberenSdkAdapter,indexSdkAdapter);
        }
    }

    private class AdViewListener extends AdListener {

        /**
         * Close and leave-application events are not forwarded to the callback.
         */
        @Override
        public void onAdClosed() {

        }

        @Override
        public void onAdFailedToLoad(int error) {
            // The view is detached and destroyed here, and the field is cleared below, so the next
            // showAdmobBanner call builds a fresh AdView.
            if (mGoogleAdView != null) {
                if (mGoogleAdView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mGoogleAdView.getParent()).removeView(mGoogleAdView);
                }
                mGoogleAdView.destroy();
            }
            adapterCallbackListener.onAdFaild("AdMobBanner", adViewContainer, zoneId,alberenSdkAdapter,indexSdkAdapter);
            mGoogleAdView = null;
        }

        @Override
        public void onAdLeftApplication() {

        }

        @Override
        public void onAdLoaded() {
            if (adapterCallbackListener != null) {
                adapterCallbackListener.onAdLoad(mGoogleAdView, "AdMobBanner",zoneId);
                if (adViewContainer != null) {
                    ViewGroup parentViewGroup = adViewContainer;
                    if (parentViewGroup != null) {
                        // Clears whatever the container held, such as an earlier ad, and detaches
                        // the AdView from any other parent, because addView throws if the view
                        // still has a parent.
                        parentViewGroup.removeAllViews();
                        if (mGoogleAdView.getParent() instanceof ViewGroup) {
                            ((ViewGroup) mGoogleAdView.getParent()).removeView(mGoogleAdView);
                        }
                        adViewContainer.addView(mGoogleAdView);
                    }
                }
            }
        }

        @Override
        public void onAdOpened() {
            adapterCallbackListener.onAdShow();
        }
    }
}
