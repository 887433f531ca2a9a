package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.imageutil.ImageUtil;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.model.CreativeData;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * <html> This class is for displaying image interstitialBanner </html>
 */

public class NTInterstitailView extends NTView {

  /**
   * Prefix for debug log lines from this class.
   */
  private static final String CLASS_TAG = "NTInterstitailView:";

  /**
   * Static, so it holds the context of the most recently constructed interstitial and is shared by
   * all instances.
   */
  private static Context mContext;

  /**
   * Shared by all instances and reset to null by every constructor call.
   */
  protected static Bitmap IMAGE_BITMAP;

  private View mView;

  private ImageView adImageView;

  private ImageView closeAd;

  private AlertDialog interstitialDialog;

  private String placementId;

  private String largeImageUrl;


  private Constants.AdScaleType adScaleType;

  private boolean viewPopulationDone = Boolean.FALSE;

  private boolean requestSent = Boolean.FALSE;

  private static long lastTimestamp;

  private PlaAdWallResponse mPlaAdWallResponse;

  /**
   * Set by each interstitial constructed with an Activity, from the screen key of that activity.
   */
  protected static String screenName;

  public NTInterstitailView(Context context) {
    super(context);
    mContext = context;
    IMAGE_BITMAP = null;
  }


  /**
   * Sets the ad up and sends the request right away. Any failure here is only logged; the
   * publisher gets no fail callback from this constructor.
   */
  NTInterstitailView(Context context, Constants.AdScaleType rawAdScaleType,
      LinearLayout mLinearLayout, String adViewId) {

    this(context);
    try {
      NTView.publisherContext = context;
      if (context instanceof Activity) {
        screenName = Utility.getScreenName(context);
      }
      this.placementId = adViewId;
      this.adScaleType = rawAdScaleType;
      ImageUtil imageUtil = new ImageUtil(NTView.publisherContext);
      imageUtil.getImageLoaderInitiate();
      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + " constructor ad View id"
            + placementId);
      }
      this.mLinearLayout = mLinearLayout;

      // This must exist before sendAdRequest, because getAdvertiseList reads its banner list size
      // for the start index.
      mPlaAdWallResponse = new PlaAdWallResponse();
      sendAdRequest();
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG + " constructor exception"
            + e.getMessage());
        e.printStackTrace();
      }
    }
  }


  // =================================
  // JSON Request
  // =================================

  /**
   * <html> This method will be called inside populate view function to send
   * Banner Ad request </html>
   */
  public void sendAdRequest() {

    // setting the static value for the interstitail
    CreativeData.idForStaticResponse = 2;
    // setting the current context
    Utils.setmContext(publisherContext);
    // generate controller
    final CreativeTypeContoller bannerContoller =
        new CreativeTypeContoller(publisherContext);

    // pass request parameter and response callback
    bannerContoller.getCreativeTypes(getBannerParams(),
        getBannerResponseCallback());



  }



  /**
   * <html> This method will prepare the request parameters with all the static
   * field values as per ADS service call guideline </html>
   * 
   * @return params
   * 
   */
  private CreativeTypeParams getBannerParams() {
    CreativeTypeParams params = new CreativeTypeParams();
    // set all the static values
    params.setDeviceLanguage(Utility.getDeviceLocale());
    params.setLanguage(NTView.APP_LANGUAGE);
    // Index 0 is sent as X and index 1 as Y. Index 1 is also the device height used in the 80
    // percent check in populateViewStub.
    int[] arry = Utility.getDeviceStats(publisherContext);
    params.setDeviceX(String.valueOf(arry[0]));
    params.setDeviceY(String.valueOf(arry[1]));
    params.setPackageName(publisherContext.getPackageName());
    params.setIsMobile("true");
    params.setRequestSource("SDK");
    params.setApiVersion("3");
    params.setHashCode(Utility.getPublisherHash());
    params.setAds(getAdvertiseList());
    params.setDirectImageUrl("1");
    return params;

  }

  private List<Advertise> getAdvertiseList() {
    List<Advertise> advertiseList = new ArrayList<Advertise>();
    String adViewId = new String();
    // "-1" is the value NTView assigns when the publisher gives no or an empty ad view id.
    if ("-1".equals(placementId)) {
      // since no placementId provided use the interstitial smart key
      adViewId = Constants.CreativeType.INTERSTITIAL.getSmartKeyString();
    } else {
      adViewId = placementId.toString();
    }
    // Always holds exactly one id, so exactly one Advertise is sent.
    List<String> adList = new ArrayList<String>();
    adList.add(adViewId);
    for (String adViewId1 : adList) {
      Advertise advertise = new Advertise();
      advertise.setAdViewId(adViewId1);
      advertise.setIsAdWall("false");
      advertise.setSendRepeat(false);
      advertise.setSize(String.valueOf(10));
      advertise.setStartIndex(String.valueOf(mPlaAdWallResponse
          .getBannerList().size()));
      advertiseList.add(advertise);
    }
    return advertiseList;
  }

  // static response
  static BannerResponse mBannerResponse;

  // response of this interstitial, read when its ad is clicked
  private BannerResponse adResponse;

  // response callback for the Banner Response
  private ICallback<String> getBannerResponseCallback() {
    return new ICallback<String>() {

      @Override
      public void getResponse(String bannerResponse) {
        // conver the json data to POJO
        try {
          Gson gson = new Gson();
          // Gson returns null for empty input, so the size check below throws, and the catch sends
          // the fail callback.
          mBannerResponse =
              gson.fromJson(bannerResponse, BannerResponse.class);
          adResponse = mBannerResponse;

          // check the size of banner list : if zero no banner
          // according to banner response can pass only webview built from
          // body and header content as single image unit
          if (mBannerResponse.getBannerList().size() > 0
              && mBannerResponse.getBannerList().get(0).getImageList().size() == 1
              && mBannerResponse.getBannerList().get(0).getImageList().get(0)
                  .getType().toString().equalsIgnoreCase("large")) {
            // call the event for the publisher that we are getting banner
            // response
            Utility.publisherCallbackAfterGettingResponse(mBannerResponse);
            // Must be set before populateView, because all three display paths read it.
            largeImageUrl =
                mBannerResponse.getBannerList().get(0).getImageList().get(0)
                    .getDirectImageUrl();
            // call to do teh view Population inside view
            populateView();
            // This still runs if populateView failed, because populateView catches its own
            // exceptions.
            Utility.adUnitTracking(mBannerResponse, screenName);
          } else { // call failed callback
            // notify the publisher
            Utility.passFailCallback();
          }
        } catch (Exception e) {
          // call the failed callback to Publisher
          Utility.passFailCallback();
        }
      }
    };
  }

  private void populateView() {
    try {
      // Any other scale type, including null, shows nothing, but unit tracking still runs.
      if (adScaleType == Constants.AdScaleType.VIEW_STUB) {
        populateViewStub();
      } else if (adScaleType == Constants.AdScaleType.DIALOG) {
        populateDialog();
      } else if (adScaleType == Constants.AdScaleType.ACTIVITY) {
        startInterstitialActivity();
      }

      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + " populateView()");
      }
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + " populateView:"
            + e.getMessage());
        e.printStackTrace();
      }

    }
  }

  private void populateViewStub() {
    try {
      // TODO: check for layout params validation
      ViewGroup.LayoutParams mLayoutParams = mLinearLayout.getLayoutParams();
      // layout params got from the parent view; a fixed height must cover at
      // least 80 percent of the device height
      int layoutHeight = mLayoutParams.height;
      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT and skip the check. A fixed height uses
      // integer division: on a 1920 px device, 1536 gives 80 and passes, 1535 gives 79 and throws.
      // That exception is only logged.
      if (layoutHeight != -1 && layoutHeight != -2) {
        if ((layoutHeight * 100 / Utility.getDeviceStats(publisherContext)[1]) < 80) {
          throw new Exception(publisherContext.getResources().getString(
              Utility.getResourceId(publisherContext.getPackageName(),
                  "string", "nt_wrong_view_size")));
        }
      }
      // Layout Inflated
      mView =
          LayoutInflater.from(publisherContext).inflate(
              Utility.getResourceId(publisherContext.getPackageName(),
                  "layout", "nt_interstitial"), null);
      // Linear layout received from the publisher
      mLinearLayout.addView(mView);
      adImageView =
          mView.findViewById(Utility.getResourceId(
              publisherContext.getPackageName(), "id", "nt_interstitialAd"));
      closeAd =
          mView.findViewById(Utility.getResourceId(
              publisherContext.getPackageName(), "id",
              "nt_closeInterstitialAd"));
      ImageAware productImageAware =
          new ImageViewAware(adImageView, false);
      ImageLoader.getInstance().displayImage(largeImageUrl, productImageAware,
          ImageUtil.getDisplayImageOptions());
      // The impression is counted when loading starts, not when the image arrives.
      Utility.impresionTracking(mBannerResponse, screenName);
      setClickListeners();
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG + "inflateView() exception:"
            + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * This method will create dialog box that fills the whole screen when the
   * creative type passed is INTERSTITIAL DIALOG
   */
  public void populateDialog() {
    try {
      LayoutInflater factory = LayoutInflater.from(publisherContext);
      // blank View used to Inflate the Layout
      View dialogView =
          factory.inflate(Utility.getResourceId(
              publisherContext.getPackageName(), "layout",
              "nt_interstitial_dialog"), null);
      // Same view ids as the view-stub layout, so the shared click listener matches both layouts.
      adImageView =
          dialogView.findViewById(Utility.getResourceId(
              publisherContext.getPackageName(), "id", "nt_interstitialAd"));
      closeAd =
          dialogView.findViewById(Utility.getResourceId(
              publisherContext.getPackageName(), "id",
              "nt_closeInterstitialAd"));
      ImageAware productImageAware =
          new ImageViewAware(adImageView, false);
      ImageLoader.getInstance().displayImage(largeImageUrl, productImageAware,
          ImageUtil.getDisplayImageOptions());
      Utility.impresionTracking(mBannerResponse, screenName);
      setClickListeners();
      // The publisher's layout is never used on this path, so closing relies on
      // interstitialDialog.
      interstitialDialog = new AlertDialog.Builder(publisherContext).create();
      interstitialDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
      interstitialDialog.show();
      // Content goes in after show(), because AlertDialog sets up its own layout when shown and
      // would replace content set earlier.
      interstitialDialog.setContentView(dialogView);
      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "populateDialog()");
      }
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG + "populateDialog() exception:"
            + e.getMessage());
        e.printStackTrace();
      }
    }
  }



  /**
   * This method will create activity that fills the whole screen when the
   * creative type passed is INTERSTITIAL ACTIVITY
   */
  public void startInterstitialActivity() {
    try {
      // The target activity must be declared in the manifest of the hosting app, or startActivity
      // throws. The throw is only logged.
      Intent intent = new Intent(Intent.ACTION_VIEW);
      intent.setClassName(publisherContext.getApplicationContext(),
          "com.nt.sdk.tyroo.view.NTFullScreenActivity");
      // Required when publisherContext is not an Activity.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("fullScreenType",
          Constants.FullScreenDisplay.INTERSTITIAL_ACTIVITY);
      intent.putExtra("largeImageUrl", largeImageUrl);
      // Tracked before the launch, so a launch that throws is still counted.
      Utility.impresionTracking(mBannerResponse, screenName);
      publisherContext.startActivity(intent);
      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "startInterstitialActivity()");
      }
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG + "startInterstitialActivity(): exception " + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * One listener serves both the ad image and the close button. It tells them apart by resolving
   * the ids by name at click time.
   */
  private OnClickListener clickListener = new OnClickListener() {

    @Override
    public void onClick(View mView) {
      int viewId = mView.getId();
      try {

        // for the on click action of ad Image
        if (viewId == Utility.getResourceId(publisherContext.getPackageName(),
            "id", "nt_interstitialAd")) {

          // get the target url
          String replacedTargetUrl = null;
          // Always uses the first banner of this interstitial's response.
          String targetUrlString =
              adResponse.getBannerList().get(0).getTargeturl().toString();
          String targetUrlParam = Utility.getrequiredIds();
          // get the ad view by replacing static part with Ntlive valu for the
          // ad audit
          String regexReplace = "&optionalParams=";
          // String.replace inserts the ids and screen name right after every "&optionalParams=".
          // For "...&optionalParams=x" the result is "...&optionalParams=" + ids + screenName +
          // "x". A URL without the marker is left unchanged.
          String regexTargetUrl =
              regexReplace.concat(targetUrlParam.concat(screenName));

          replacedTargetUrl =
              targetUrlString.replace(regexReplace, regexTargetUrl);

          // start an intent
          Intent browserIntent =
              new Intent(Intent.ACTION_VIEW, Uri.parse(replacedTargetUrl));
          browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          publisherContext.startActivity(browserIntent);
        }

        // close the ad image view

        if (viewId == Utility.getResourceId(publisherContext.getPackageName(),
            "id", "nt_closeInterstitialAd")) {
          // Null on the dialog path when no layout was given.
          if (mLinearLayout != null) {
            mLinearLayout.setVisibility(View.GONE);
          }

          if (interstitialDialog != null && interstitialDialog.isShowing()) {
            interstitialDialog.dismiss();
            interstitialDialog.cancel();
          }
          // notify publisher call back that user closed the ad from the
          // interstitialBanner
          Utility.publisherCallbackAfterClosingAd();
        }
      } catch (Exception e) {
        if (Utility.isNTDebug()) {
          Log.e(Utility.getNTDebugTag(), CLASS_TAG
              + "onClick() : exception: " + e.getMessage());
        }
      }
    }
  };


  /**
   * This method register the click listener with interstitialView components.
   */
  private void setClickListeners() {
    // A layout without the expected ids leaves these views null. The resulting exception is
    // logged, and the ad then has no click handling.
    try {
      adImageView.setOnClickListener(clickListener);
      closeAd.setOnClickListener(clickListener);
      if (Utility.isNTDebug()) {
        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setClickListeners()");
      }
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG
            + "setClickListeners() exception:" + e.getMessage());
        e.printStackTrace();
      }
    }
  }

  /**
   * This enum is used for Types of Dialog Interstitial Type
   */
  public static enum NTInterstitialType {
    INTERSTITIAL_VIEW_STUB, INTERSTITIAL_DIALOG, INTERSTITIAL_ACTIVITY;
  }


}
