/*
 * Fetches a single banner for a placement and shows it as an image inside the publisher's
 * LinearLayout, opening the banner's target link in a browser when tapped. The constructor stores
 * the layout and placement, prepares the image loader and calls sendAdRequest, which builds the
 * request parameters and passes a callback to the creative-type controller. The callback parses
 * the JSON reply and accepts it only when the first banner carries exactly one image of type
 * "small". An accepted reply is inflated into the layout, tracked for impressions and ad units,
 * and reported to the publisher; any other reply, or an exception, yields the failure callback.
 * The parsed response field is shared between the callback and the click listener.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nt.sdk.tyroo.controller.CreativeTypeContoller;
import com.nt.sdk.tyroo.entity.Advertise;
import com.nt.sdk.tyroo.entity.Banner;
import com.nt.sdk.tyroo.entity.BannerResponse;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.ImageAttribute;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.model.CreativeData;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

class NTBannerView extends NTView {

    private static final String CLASS_TAG = "NTBannerView:";
    /**
     * Starts empty and is replaced by each parsed reply; the click listener reads the first
     * banner's target URL from it.
     */
    private BannerResponse mBannerResponse;
    private ImageView adImageView;
    private View mView;

    private String placementId;
    /**
     * Read when each banner is constructed, so publisherContext must hold an Activity by then.
     */
    private String screenName = Utility.getCurrentScreenKey().concat(((Activity) publisherContext)
            .getLocalClassName());

    private NTBannerView(Context context) {
        super(context);
        mBannerResponse = new BannerResponse();
    }

    /**
     * Any exception during setup or the request is caught and logged only in debug mode, leaving
     * the layout without a banner.
     */
    NTBannerView(Context context, Constants.AdScaleType scaleType, LinearLayout linLayout,
                 String adViewId) {
        this(context);
        try {
            this.mLinearLayout = linLayout;
            this.placementId = adViewId;
            ImageUtil imageUtil = new ImageUtil(context);
            imageUtil.getImageLoaderInitiate();
            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG + "constructor ad View id" + placementId);
            }
            sendAdRequest();
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "constructor exception" + e.getMessage());
            }
        }
    }

    @Override
    public void sendAdRequest() {
        // Every call sends a new request; there is no in-flight guard like the ad wall's
        // requestSent.
        CreativeData.idForStaticResponse = 1;
        Utils.setmContext(publisherContext);

        CreativeTypeContoller bannerContoller = new CreativeTypeContoller(publisherContext);
        bannerContoller.getCreativeTypes(getBannerParams(), getBannerResponseCallback());
    }

    private CreativeTypeParams getBannerParams() {
        CreativeTypeParams params = null;
        try {
            params = new CreativeTypeParams();
            params.setDeviceLanguage(Utility.getDeviceLocale());
            params.setLanguage(APP_LANGUAGE);

            final int[] stats = Utility.getDeviceStats(publisherContext);
            params.setDeviceX(String.valueOf(stats[0]));
            params.setDeviceY(String.valueOf(stats[1]));
            params.setPackageName(publisherContext.getPackageName());

            params.setIsMobile("true");
            params.setRequestSource("SDK");
            params.setApiVersion("3");

            params.setHashCode(Utility.getPublisherHash());
            List<Advertise> adList = getAdvertiseList();
            params.setAds(adList);
            params.setDirectImageUrl("1");

        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "constructor exception" + e.getMessage());
            }
            // Any failure while building returns null instead of partly filled parameters.
            params = null;
        }

        return params;
    }

    private List<Advertise> getAdvertiseList() {

        try {


            final List<Advertise> advertiseList = new ArrayList<Advertise>();

            String adViewId = new String();

            // A placement of "-1" selects the banner smart key; a null placementId throws here and
            // is caught, so the method returns null.
            if (placementId.equals("-1")) {
                adViewId = Constants.CreativeType.BANNER.getSmartKeyString().toString();
            } else {
                adViewId = placementId.toString();
            }

            final List<String> adList = new ArrayList<String>();
            adList.add(adViewId);
            for (String slotId : adList) {

                Advertise advertise = new Advertise();
                advertise.setAdViewId(slotId);
                advertise.setIsAdWall("false");
                advertise.setSendRepeat(false);
                advertise.setSize(String.valueOf(10));
                // Always requests from index 0, since only the first banner of a reply is used.
                advertise.setStartIndex("0");
                advertiseList.add(advertise);
            }

            return advertiseList;
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "inflateView() exception:" + e.getMessage());
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Parse the banner response
     */

    private ICallback<String> getBannerResponseCallback() {

        return new ICallback<String>() {
            @Override
            public void getResponse(String bannerResponse) {

                try {
                    Gson gson = new Gson();
                    mBannerResponse = gson.fromJson(bannerResponse, BannerResponse.class);

                    // A reply whose first banner has images [small] (in any letter case) is shown;
                    // one with [small, large] or [large], or an empty banner list, yields the
                    // failure callback. A missing list or type throws, and the catch below also
                    // yields the failure callback.
                    if (mBannerResponse.getBannerList().size() > 0 && mBannerResponse.getBannerList().get(0)
                            .getImageList().size() == 1 && mBannerResponse.getBannerList().get(0)
                            .getImageList().get(0).getType().toString().equalsIgnoreCase
                                    ("small")) {

                        // The success callback fires after the image is placed and tracked. If
                        // either throws, only the failure callback is sent.
                        populateImage();
                        Utility.impresionTracking(mBannerResponse, screenName);
                        Utility.adUnitTracking(mBannerResponse, screenName);
                        Utility.publisherCallbackAfterGettingResponse(mBannerResponse);


                    } else {
                        Utility.passFailCallback();
                    }

                } catch (Exception e) {
                    Utility.passFailCallback();
                }
            }
        };
    }

    /**
     * Populate the image from banner response
     **/
    protected void populateImage() {
        // Relies on the checks in the callback that the first banner and its single image exist.
        // The banner layout is inflated without a parent and appended to the host layout, so each
        // accepted reply adds another view.
        mView = LayoutInflater.from(publisherContext).inflate(
                Utility.getResourceId(publisherContext.getPackageName(), "layout", "nt_banner1"), null);
        mLinearLayout.addView(mView);

        adImageView = mView.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id",
                "nt_bannerAd"));

        String bannerUrl = mBannerResponse.getBannerList().get(0).getImageList().get(0)
                .getDirectImageUrl();

        ImageAware productImageAware = new ImageViewAware(adImageView, false);
        // The image loads through the shared ImageLoader, which the constructor initialises via
        // ImageUtil before any request is sent.
        ImageLoader.getInstance().displayImage(bannerUrl, productImageAware, ImageUtil.getDisplayImageOptions());

        adImageView.setOnClickListener(clickListener);

    }


    /**
     * Click listener for banner response
     * Able to open the target_url from parsed response
     */

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {

                int clickedId = view.getId();
                // Acts only for the view with the nt_bannerAd id, which is the image this listener
                // is attached to.
                if (clickedId == Utility.getResourceId(publisherContext.getPackageName(), "id", "nt_bannerAd")) {
                    String url = mBannerResponse.getBannerList().get(0).getTargeturl().toString();
                    // The required ids are inserted right after the "&optionalParams=" marker and
                    // the screen name is appended at the end, so "...&optionalParams=x" becomes
                    // "...&optionalParams=" + ids + "x" + screenName. Without the marker, only the
                    // screen name is appended.
                    String targetUrl = url.replace("&optionalParams=", "&optionalParams=".concat
                            (Utility.getrequiredIds())).concat(screenName);
                    if (Utility.isNTDebug()) {
                        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onCLick(): ad clicked");
                        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick() target url: " + targetUrl);
                    }
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(targetUrl));
                    // Opens the link with ACTION_VIEW from publisherContext; a failure such as no
                    // app to handle it is caught and logged only in debug mode.
                    publisherContext.startActivity(browserIntent);
                }
            } catch (Exception e) {
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG + "clickListener(): exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };
}
