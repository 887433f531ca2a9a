/*
 * Builds DoubleClick publisher banners into a supplied LinearLayout and names the ad unit paths
 * used for each screen slot. Both init methods store the latest activity and layout in instance
 * fields, create a PublisherAdView, hide the layout, attach the view and request an ad. Their
 * listener shows the layout only once an ad has loaded and hides it again on failure, so an empty
 * slot takes no space. The two methods differ only in the ad size they request.
 */
package com.drarotor.ads;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

public class DFPConstant {

    /**
     * The listeners read this field when they fire, not when they are created, so they act on
     * whichever layout the latest init call stored on this instance.
     */
    public LinearLayout dfplayout;
    public Activity act;
    /**
     * Ad unit paths that callers pass as AD_UNIT_ID to initAd or initAdBig.
     */
    public static final String DP_TOP_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_DP_TS";
    public static final String DP_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_DP_BS";
    public static final String DP_BOTTOM_AD2_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_DP_BTF_300x250";


    public static final String LIVE_TV_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/it_app_livetv_pr";
    public static final String LP_TOP_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_LP_TS";
    public static final String LP_MID_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_LP_MS";
    public static final String LP_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_LP_BS";
    public static final String VL_TOP_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_VL_TS";
    public static final String VL_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_VL_BS";
    public static final String VD_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_VD_BS";
    public static final String PL_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_PL_BS";
    public static final String PD_BOTTOM_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_PD_BS";
    public static final String PL_TOP_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_PL_TS";
    public static final String VD_TOP_AD_UNIT_ID = "/YOUR_DFP_NETWORK_ID/MOB_AND_IT_VD_TS";

    public void initAd(Activity act, LinearLayout dfplayout, String AD_UNIT_ID) {
        this.act = act;
        this.dfplayout = dfplayout;
        final PublisherAdView adView = new PublisherAdView(act);
        // The layout is hidden before loading, so it takes no space until onAdLoaded shows it.
        dfplayout.setVisibility(View.GONE);
        adView.setAdUnitId(AD_UNIT_ID);
        // SMART_BANNER sizes the banner to the screen width.
        adView.setAdSizes(AdSize.SMART_BANNER);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DFPConstant.this.dfplayout.setVisibility(View.VISIBLE);
                Log.e("DFP", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DFPConstant.this.dfplayout.setVisibility(View.GONE);
                Log.e("DFP", "Failedloaded" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("DFP", "Opened");
            }

            @Override
            public void onAdClosed() {
                Log.e("DFP", "Closed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("DFP", "LeftApplication");
            }
        });
        // addView appends, so any views already in the layout stay, with the banner after them.
        dfplayout.addView(adView);
        PublisherAdRequest adReq = new PublisherAdRequest.Builder().build();
        // The request carries no targeting; loading is asynchronous, and the result arrives
        // through the listener above.
        adView.loadAd(adReq);
    }


    /**
     * Same flow as initAd, but it asks for a 300x250 medium rectangle instead of a full-width
     * banner.
     */
    public void initAdBig(Activity act, LinearLayout dfplayout, String AD_UNIT_ID) {
        this.act = act;
        this.dfplayout = dfplayout;
        final PublisherAdView adView = new PublisherAdView(act);
        dfplayout.setVisibility(View.GONE);
        adView.setAdUnitId(AD_UNIT_ID);
        // MEDIUM_RECTANGLE is the fixed 300x250 size, so this slot does not stretch to the screen
        // width.
        adView.setAdSizes(AdSize.MEDIUM_RECTANGLE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                DFPConstant.this.dfplayout.setVisibility(View.VISIBLE);
                Log.e("DFP", "loaded");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                DFPConstant.this.dfplayout.setVisibility(View.GONE);
                Log.e("DFP", "Failedloaded" + errorCode);
            }

            @Override
            public void onAdOpened() {
                Log.e("DFP", "Opened");
            }

            @Override
            public void onAdClosed() {
                Log.e("DFP", "Closed");
            }

            @Override
            public void onAdLeftApplication() {
                Log.e("DFP", "LeftApplication");
            }
        });
        // As in initAd, the view is attached while the layout is still hidden, so it shows only
        // once an ad loads.
        dfplayout.addView(adView);
        PublisherAdRequest adReq = new PublisherAdRequest.Builder()
                .build();
        adView.loadAd(adReq);
    }

}
