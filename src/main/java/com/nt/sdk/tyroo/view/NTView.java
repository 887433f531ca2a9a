/*
 * Acts as the SDK's entry point for showing an ad. Each constructor stores the context in the
 * static publisherContext and prepares Utils and ResourceParser with it. The creative-type
 * constructors record the type, scale type, ad view id and optional layout, then call
 * initializeViewObject. That method checks that the scale type suits the creative type and builds
 * the matching concrete view, which sends its own ad request. publisherContext and APP_LANGUAGE
 * are static, so every new instance overwrites the values that all views read.
 */
package com.nt.sdk.tyroo.view;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.ResourceParser;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.List;

public class NTView extends View {

  // new variabble creative type
  private Constants.CreativeType creativeType = Constants.CreativeType.BANNER;

  /**
   * Shared by every view; subclasses such as NTInterstitailView read it to inflate layouts,
   * resolve resources and start activities, so the most recently constructed context is the one
   * used.
   */
  public static Context publisherContext;

  /**
   * Package-private so subclasses can assign it; it stays null when the constructor without a
   * layout is used.
   */
  LinearLayout mLinearLayout;

  /**
   * "-1" means no placement id was supplied; NTInterstitailView then requests the interstitial
   * smart key instead.
   */
  private String adViewId = "-1";

  public Constants.AdScaleType rawAdScaleType = Constants.AdScaleType.DIALOG;

  private static final String CLASS_TAG = "NTView";

  protected static final boolean isDumpAdWall = Boolean.FALSE;

  public static boolean app_details_sent = Boolean.FALSE;

  // Language choosen by the Publisher for Mapping the ADS Service
  public static String APP_LANGUAGE;

  // For internal Java
  public NTView(Context context) {
    super(context);
    // initialize shared Preference Obj
    Utils.setmContext(context);
    NTView.publisherContext = context;
    new ResourceParser(publisherContext);
  }

  // For internal Java
  public NTView(Context context, Boolean check) {
    super(context);
    // initialize shared Preference Obj
    Utils.setmContext(context);
    NTView.publisherContext = context;
    // When check is false, only the context is stored: no ResourceParser is created and no ad wall
    // is started.
    if (check) {
      new ResourceParser(publisherContext);
      startNtAdwallView();
    }
  }

  public NTView(Context context, String appLang) {
    super(context);
    // initialize shared Preference Obj
    Utils.setmContext(context);
    NTView.publisherContext = context;
    new ResourceParser(publisherContext);
    // A null language keeps whatever APP_LANGUAGE an earlier instance set, since the field is
    // static.
    if (appLang != null) {
      APP_LANGUAGE = appLang;
    }
  }

  /*
   * Constructor for creative types shown without a publisher layout
   */
  public NTView(Context context, String appLang,
      Constants.CreativeType creativeType,
      Constants.AdScaleType rawAdScaleType, String adViewId,
      ICallback<String> publisherCallback) {
    this(context, appLang);
    this.creativeType = creativeType;
    this.rawAdScaleType = rawAdScaleType;
    // setting static value for the callback
    Utility.setmPublisherCallback(publisherCallback);
    // Null and empty ids are both normalised to "-1", so later code only has to test for that one
    // value.
    if (adViewId == null || adViewId.equalsIgnoreCase("")) {
      // if adViewId not provided assigning default value -1
      this.adViewId = "-1";
    } else {
      this.adViewId = adViewId;
    }
    // Must run after creativeType, rawAdScaleType and adViewId are assigned, because it passes
    // them straight to the concrete view's constructor.
    initializeViewObject();
  }

  /*
   * Constructor for creative types shown inside the publisher's layout
   */
  public NTView(Context context, String appLang,
      Constants.CreativeType creativeType,
      Constants.AdScaleType rawAdScaleType, LinearLayout linlay,
      String adViewId, ICallback<String> publisherCallback) {
    this(context, appLang);
    this.creativeType = creativeType;
    this.rawAdScaleType = rawAdScaleType;
    // setting publisher callback
    Utility.setmPublisherCallback(publisherCallback);
    if (adViewId == null || adViewId.equalsIgnoreCase("")) {
      // if adViewId not provided assigning default value -1
      this.adViewId = "-1";
    } else {
      this.adViewId = adViewId;
    }
    this.mLinearLayout = linlay;
    // mLinearLayout is assigned before this call so the concrete view receives the publisher's
    // layout rather than null.
    initializeViewObject();
    if (appLang != null) {
      APP_LANGUAGE = appLang;
    }
  }

  /*
   * Constructor for AD_Wall
   */
  public NTView(Context context, String appLang,
      Constants.AdScaleType rawAdScaleType, LinearLayout linlay) {
    this(context, appLang);
    this.creativeType = Constants.CreativeType.AD_WALL;
    this.rawAdScaleType = rawAdScaleType;
    mLinearLayout = linlay;
    initializeViewObject();
    if (appLang != null) {
      APP_LANGUAGE = appLang;
    }
  }

  /**
   * Publishes adViewId through Utility, validates the scale type, then builds one concrete view.
   * That view sends its ad request from its own constructor, so the returned instance is not kept.
   * For example, INTERSTITIAL with VIEW_STUB passes the check and builds an NTInterstitailView
   * that fills mLinearLayout. Failures are only logged, and only in debug mode.
   */
  public void initializeViewObject() {
    try {
      Utility.setAdViewId(adViewId);
      if (checkApplicableAdViewId()) {
        if (Utility.isNTDebug())
          Log.i(Utility.getNTDebugTag(), CLASS_TAG
              + "initializeViewObject(): basic check PASSED");
        // The branch is chosen from the type returned by getRequestTypeById for the id, not from
        // creativeType directly.
        Constants.CreativeType reqType =
            Constants.CreativeType.getRequestTypeById(creativeType.getId());
        if (reqType == Constants.CreativeType.BANNER) {
          NTBannerView mNTBannerView =
              new NTBannerView(publisherContext, rawAdScaleType, mLinearLayout,
                  this.adViewId);
        } else if (reqType == Constants.CreativeType.EXPANDABLE) {
          NTExpandableView mNtExpBanner =
              new NTExpandableView(publisherContext, rawAdScaleType,
                  mLinearLayout, this.adViewId);
        } else if (reqType == Constants.CreativeType.INTERSTITIAL) {
          NTInterstitailView mInterstitialBanner =
              new NTInterstitailView(publisherContext, rawAdScaleType,
                  mLinearLayout, this.adViewId);
        } else if (reqType == Constants.CreativeType.AD_WALL) {
          NTAdWallView mNTAdwallView =
              new NTAdWallView(publisherContext, rawAdScaleType, mLinearLayout,
                  this.adViewId);
        } else if (reqType == Constants.CreativeType.GRIDVIEW) {
          NTGridView mNTGridview =
              new NTGridView(publisherContext, rawAdScaleType, mLinearLayout,
                  this.adViewId);
        } else {
          if (Utility.isNTDebug())
            Log.i(Utility.getNTDebugTag(), CLASS_TAG
                + "initializeViewObject(): else no supporting view to be called");
        }
      } else {
        if (Utility.isNTDebug())
          Log.i(Utility.getNTDebugTag(), CLASS_TAG
              + "initializeViewObject(): basic checks FAILED");
      }
    } catch (Exception e) {
      if (Utility.isNTDebug())
        Log.i(Utility.getNTDebugTag(), CLASS_TAG
            + "initializeViewObject(): exception:" + e.getMessage());
    }
  }

  /*
   * Method to check whether the ad view id is applicable or not
   */
  private boolean checkApplicableAdViewId() {
    // Starts as true, so an exception thrown before checkScaleType returns leaves the id treated
    // as applicable.
    boolean applicable = Boolean.TRUE;
    try {
      if (Utility.isNTDebug())
        Log.i(Utility.getNTDebugTag(), CLASS_TAG
            + "checkApplicableAdViewId(): ad-view-id OK:");
      // false if scale type not appropriate for this creative type
      applicable = checkScaleType();
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG
            + "checkApplicableAdViewId() exception: " + e.getMessage());
        e.printStackTrace();
      }
    }
    return applicable;
  }

  /**
   * Rejects three pairings: BANNER with DIALOG or ACTIVITY, DIALOG with VIEW_STUB or ACTIVITY, and
   * EXPANDABLE with VIEW_STUB. Every other pairing passes. A rejection throws an exception
   * carrying a localized message, which the catch below turns into false. For example, BANNER with
   * DIALOG returns false, and initializeViewObject then builds no view.
   */
  private boolean checkScaleType() {
    boolean applicable = Boolean.TRUE;
    try {
      // for banner DIALOG and ACTIVITY not supported
      if (creativeType == Constants.CreativeType.BANNER
          && (rawAdScaleType == Constants.AdScaleType.DIALOG || rawAdScaleType == Constants.AdScaleType.ACTIVITY)) {
        if (Utility.isNTDebug()) {
          Log.i(Utility.getNTDebugTag(), CLASS_TAG
              + "checkScaleType(): non appropriate scale type for Banner");
        }
        String error =
            publisherContext.getResources().getString(
                Utility.getResourceId(publisherContext.getPackageName(),
                    "string", "nt_banner_only_viewstub"));
        throw new Exception(error);
      }
      else if (creativeType == Constants.CreativeType.DIALOG
          && (rawAdScaleType == Constants.AdScaleType.VIEW_STUB || rawAdScaleType == Constants.AdScaleType.ACTIVITY)) {
        if (Utility.isNTDebug()) {
          Log.i(Utility.getNTDebugTag(), CLASS_TAG
              + "checkScaleType(): non appropriate scale type for Dialog");
        }
        String error =
            publisherContext.getResources().getString(
                Utility.getResourceId(publisherContext.getPackageName(),
                    "string", "nt_dialog_only_dialog"));

        throw new Exception(error);
      } else if (creativeType == Constants.CreativeType.EXPANDABLE
          && rawAdScaleType == Constants.AdScaleType.VIEW_STUB) {
        if (Utility.isNTDebug()) {
          Log.i(Utility.getNTDebugTag(), CLASS_TAG
              + "checkScaleType(): non appropriate scale type for Expandable");
        }
        String error =
            publisherContext.getResources().getString(
                Utility.getResourceId(publisherContext.getPackageName(),
                    "string", "nt_expandable_not_viewstub"));

        throw new Exception(error);
      }
      if (Utility.isNTDebug())
        Log.i(Utility.getNTDebugTag(), CLASS_TAG
            + "checkScaleType(): appropriate scale type passed");
    } catch (Exception e) {
      if (Utility.isNTDebug()) {
        Log.e(Utility.getNTDebugTag(), CLASS_TAG
            + "checkScaleType() exception: " + e.getMessage());
        e.printStackTrace();
      }
      // Any exception in the try block gives false, including a failed string-resource lookup on a
      // valid combination.
      applicable = Boolean.FALSE;
    }
    return applicable;
  }

  /*
   * to be overridden in Child classes
   */
  protected void sendAdRequest() {}

  public void setConfig(Constants.Config config) {
    // Writes a static field, so the setting applies to every view rather than only this instance.
    Constants.config = config;
  }

  /*
   * Starts the ad wall when the hosting application is in the foreground
   */
  private void startNtAdwallView() {
    // The ad wall is built only when the package of the top task equals this app's package;
    // otherwise nothing happens.
    try {
      // context of hosting application is checked if it is in foreground
      // or background state and working accordingly
      String pkgName = publisherContext.getPackageName();
      String foregroundApp = getForegroundApp();
      if (pkgName.equals(foregroundApp)) {
        if (publisherContext != null) {
          NTAdWallView mNTAdwallView =
              new NTAdWallView(publisherContext, rawAdScaleType, adViewId);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Reads the top task from getRunningTasks(1) and returns its top activity's package. An empty
   * task list throws IndexOutOfBoundsException, which startNtAdwallView catches. The "Not Found"
   * starting value is replaced whenever the lookup succeeds.
   */
  public String getForegroundApp() {
    String currentApp = "Not Found";
    ActivityManager am =
        (ActivityManager) publisherContext
            .getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningTaskInfo> taskInfo =
        am.getRunningTasks(1);
    currentApp = taskInfo.get(0).topActivity.getPackageName();
    return currentApp;
  }

}
