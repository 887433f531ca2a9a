/*
 * Picks one Tyroo ad configuration from the shared list AlberenConstants.allAdapterTyroo and
 * builds the matching NTView or NtRecomendedView inside the caller's container. The entry is
 * chosen by a static index that is kept in default SharedPreferences, and its comma-separated
 * extra_value is turned into SDK enums. Every view gets a callback from getResponse. On PASS it
 * sends hit tracking. On FAIL it advances the index and counter, saves the index and calls
 * failAdapterTyrooAd again until the counter reaches the list size, then hands over to a ready ad
 * or to AlberenSdkAdapter.failAdapterAd. Retries take the container and zone from instance fields
 * set by the latest failAdapterTyrooAd call.
 */
package com.alberen.sdkadapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.view.NTView;
import com.nt.sdk.tyroo.view.NtRecomendedView;

import java.util.ArrayList;
import java.util.HashMap;

import alberen.sdk.Database;
import alberen.sdk.DebugTrack;
import alberen.sdk.DisplayAds;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;
import alberen.sdk.TrackingPool;
import alberen.sdk.TrackingProcessor;

/**
 * Singleton that turns one entry of AlberenConstants.allAdapterTyroo into a Tyroo view and
 * moves to the next entry when that view reports FAIL.
 */
public class TyrooAdAdapter {

    /**
     * Position in allAdapterTyroo of the entry to try next. It is static, so every caller shares
     * it. getSDKIndexTyroo reloads it from preferences and saveSDKIndexTyroo writes it back after
     * each FAIL.
     */
    public static int indexSdkAdapterTyroo = 0;
    /**
     * Counts FAIL callbacks and is compared with the list size to decide between retrying and
     * falling back. With three entries, the counter reaches 1 and 2 with retries, and at 3 the
     * fallback runs, so three entries are tried.
     */
    public static int counterAdapterTyroo = 0;
    private static TyrooAdAdapter _instance;
    /**
     * Single SetData instance handed to every NtRecomendedView this adapter creates.
     */
    public static SetData setData = new SetData();

    /**
     * Container from the latest failAdapterTyrooAd call. The FAIL callback reads this field rather
     * than its own arguments, so retries and fallbacks reuse the same container.
     */
    LinearLayout viewStub;
    HashMap map;

    /**
     * Set by failAdapterTyrooAd. callTyrooNative and callTyrooBanner take no zone argument and
     * pass this field to getResponse instead.
     */
    String zoneId = "";
    /**
     * Read only in the FAIL branch, where it chooses between showing a ready ad and falling back
     * with code "6".
     */
    String priority1 = "";
    String priority2 = "";

    private TyrooAdAdapter() {
    }

    /**
     * Creates the instance on first call. Any exception is reported through DebugTrack, and the
     * field is returned either way.
     */
    public static TyrooAdAdapter getInstance() {
        try {
            if (_instance == null) {
                _instance = new TyrooAdAdapter();
            }
        } catch (Exception e) {
            DebugTrack.SendExceptionReport(e.toString(),
                    "getInstance()",
                    "", "",
                    "",
                    "",
                    "MedeationSDKCalls", 0);

        }
        return _instance;
    }

    /**
     * Entry point for both first tries and retries. nativeAdContainer must be a LinearLayout, or
     * the cast throws, the outer catch prints it and no ad or callback follows. With an empty
     * allAdapterTyroo nothing is requested at all.
     */
    public void failAdapterTyrooAd(Context con, ViewGroup nativeAdContainer, final String zoneId, final AlberenAdSDK.AlberenCallbackListener alberenListener, final AlberenSdkAdapter alberenSdkAdapter, final int indexSdkAdapter) {
        Database.getInstance().getMediationRunTime(zoneId);

        String placementId = "";
        String adType = "";
        String adSize="";
        String adformate="";
        // Stored so that native and banner callbacks, and retries, report against this zone.
        this.zoneId = zoneId;
        try {
            this.viewStub = (LinearLayout) nativeAdContainer;
            String adCustomType = "";

            if (AlberenConstants.allAdapterTyroo.size() > 0) {
                // Refreshes the static index from preferences before reading the entry, so a FAIL
                // saved earlier moves this call to the next entry.
                getSDKIndexTyroo();
                try {
                    // A missing placement_id or extra_value key throws inside this try and is
                    // swallowed, which leaves adType empty so that no branch below requests an ad.
                    map = (HashMap) AlberenConstants.allAdapterTyroo.get(indexSdkAdapterTyroo);
                    placementId = map.get("placement_id").toString();
                    // extra_value holds comma-separated ad type, format, size and custom type
                    String[] extraValues = map.get("extra_value").toString().split(",");
                    adType = extraValues[0];

                    // When there is more than one field, four are expected. With
                    // "TyrooBanner,en,CreativeType_BANNER", adformate and adSize are set, reading
                    // index 3 throws into the silent catch, and dispatch goes on with adCustomType
                    // empty.
                    if(extraValues.length>1){
                        adformate= extraValues[1];
                        adSize =extraValues[2];
                        adCustomType =extraValues[3];
                    }
                } catch (Exception e) {

                }

                // For interstitials the third field picks the creative type and the fourth the
                // scale type. An unmatched string stays null, and callTyrooInterstitialAd then
                // builds no view.
                if (adType.equalsIgnoreCase("TyrooInterstitial")) {
                    Constants.CreativeType creativeType=null;
                    Constants.AdScaleType scaleType=null;
                    if (adSize.equalsIgnoreCase("CreativeType_INTERSTITIAL")) {
                        creativeType= Constants.CreativeType.INTERSTITIAL;
                    } else if (adSize.equalsIgnoreCase("CreativeType_EXPANDABLE")){
                        creativeType= Constants.CreativeType.EXPANDABLE;
                    }else if (adSize.equalsIgnoreCase("CreativeType_AD_WALL")) {
                        creativeType= Constants.CreativeType.AD_WALL;
                    }else if (adSize.equalsIgnoreCase("CreativeType_GRIDVIEW")) {
                        creativeType= Constants.CreativeType.GRIDVIEW;
                    }
                    if (adCustomType.equalsIgnoreCase("AdScaleType_ACTIVITY")) {
                        scaleType= Constants.AdScaleType.ACTIVITY;
                    } else if (adCustomType.equalsIgnoreCase("AdScaleType_VIEW_STUB")) {
                        scaleType= Constants.AdScaleType.VIEW_STUB;
                    }else if (adCustomType.equalsIgnoreCase("AdScaleType_DIALOG")) {
                        scaleType= Constants.AdScaleType.DIALOG;
                    }

                    LinearLayout viewStub=(LinearLayout)nativeAdContainer;

                    // The second extra_value field (adformate) is passed where the callee expects
                    // AdLanguage.
                    callTyrooInterstitialAd(con,adformate, placementId,  creativeType,  scaleType,viewStub,alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId);

                } else if (adType.equalsIgnoreCase("TyrooNative")) {
                    LinearLayout viewStub=(LinearLayout)nativeAdContainer;
                    // For native ads the third field is read as the event type and the fourth as
                    // the layout name.
                    callTyrooNative(con,adformate,placementId,adSize ,adCustomType,viewStub,alberenListener,alberenSdkAdapter,indexSdkAdapter);
                }else if (adType.equalsIgnoreCase("TyrooBanner")){
                    LinearLayout viewStub=(LinearLayout)nativeAdContainer;
                    // For banners the third field names the creative type and the fourth the scale
                    // type.
                    callTyrooBanner(con,adformate,placementId,adSize,adCustomType,viewStub,alberenListener,alberenSdkAdapter,indexSdkAdapter);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();

        }
    }



    /**
     * Loads the saved index, defaulting to 0. A value past the end wraps to 0: with three entries
     * a saved 3 becomes 0. Failures are ignored and leave the previous static value.
     */
    private void getSDKIndexTyroo() {
        try {
            indexSdkAdapterTyroo = PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext).getInt("indexSdkAdapterTyroo", 0);
            if (indexSdkAdapterTyroo > AlberenConstants.allAdapterTyroo.size() - 1) {
                indexSdkAdapterTyroo = 0;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Writes the index with commit, which is synchronous. The stored value is not clamped here;
     * clamping happens on the next read in getSDKIndexTyroo.
     */
    public  static void saveSDKIndexTyroo() {
        try {
            SharedPreferences prf = PreferenceManager.getDefaultSharedPreferences(AlberenConstants.appContext);
            SharedPreferences.Editor PrefEdit;
            PrefEdit = prf.edit();
            PrefEdit.putInt("indexSdkAdapterTyroo", indexSdkAdapterTyroo);
            PrefEdit.commit();
        } catch (Exception e) {

        }

    }
    /**
     * Creates one NTView for each supported creative and scale pair, choosing the constructor with
     * or without viewStub. A pair not listed, such as EXPANDABLE with VIEW_STUB or any null,
     * creates nothing, so no callback arrives and no retry follows.
     */
    public void callTyrooInterstitialAd(Context context, String AdLanguage, String placementId, Constants.CreativeType creativeType, Constants.AdScaleType scaleType, LinearLayout viewStub, AlberenAdSDK.AlberenCallbackListener alberenListener, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter, String zoneId) {

        if(Constants.CreativeType.INTERSTITIAL==creativeType){

            if (Constants.AdScaleType.ACTIVITY == scaleType) {
                new NTView(context,AdLanguage, Constants.CreativeType.INTERSTITIAL, Constants.AdScaleType.ACTIVITY, placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));

            }else if ((Constants.AdScaleType.DIALOG == scaleType)) {
                new NTView(context,AdLanguage,creativeType, scaleType,placementId ,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));

            }else if ( (Constants.AdScaleType.VIEW_STUB == scaleType)){
                new NTView(context,AdLanguage, Constants.CreativeType.INTERSTITIAL, Constants.AdScaleType.VIEW_STUB, viewStub, placementId,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }

        }else if(Constants.CreativeType.EXPANDABLE==creativeType){
            if (Constants.AdScaleType.ACTIVITY == scaleType) {
                new NTView(context,AdLanguage, creativeType, scaleType, viewStub, placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));

            }else if (Constants.AdScaleType.DIALOG == scaleType) {
                new NTView(context,AdLanguage, creativeType,scaleType,viewStub ,placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }

        }else if(Constants.CreativeType.AD_WALL==creativeType){
            if (Constants.AdScaleType.ACTIVITY == scaleType) {
                new NTView(context, AdLanguage,creativeType, scaleType, placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));

            }else if (Constants.AdScaleType.DIALOG == scaleType) {
                new NTView(context,AdLanguage,creativeType,scaleType ,placementId,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));

            }else if (Constants.AdScaleType.VIEW_STUB == scaleType){
                new NTView(context,AdLanguage, Constants.CreativeType.AD_WALL, Constants.AdScaleType.VIEW_STUB, viewStub,placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }
        }else if  (Constants.CreativeType.GRIDVIEW==creativeType){
            if (Constants.AdScaleType.DIALOG == scaleType) {
                new NTView(context, AdLanguage,creativeType, scaleType, placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }else if ((Constants.AdScaleType.VIEW_STUB == scaleType)){
                new NTView(context, AdLanguage,creativeType, scaleType, viewStub, placementId, getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }else if (Constants.AdScaleType.ACTIVITY == scaleType) {
                new NTView(context, AdLanguage,creativeType,scaleType ,viewStub, placementId,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
            }

        }
    }
    /**
     * Only EventType_SEARCH is recognised. Any other event type, or an unknown layout name, passes
     * null to NtRecomendedView. The layout names are distinct, so at most one of the checks below
     * matches.
     */
    public void callTyrooNative(Context context, String AdLanguage, String placementId, String eventType, String layout, LinearLayout viewStub, AlberenAdSDK.AlberenCallbackListener alberenListener, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter) {
        Constants.EventType adEventType=null;
        Constants.Layout adLayout=null;
        if (eventType.equalsIgnoreCase("EventType_SEARCH")) {
            adEventType= Constants.EventType.SEARCH;
        }
        if (layout.equalsIgnoreCase("Layout_GRIDVIEWBIG")) {
            adLayout= Constants.Layout.GRIDVIEWBIG;
        }
        if (layout.equalsIgnoreCase("Layout_GRIDVIEW")) {
            adLayout= Constants.Layout.GRIDVIEW;
        }
        if (layout.equalsIgnoreCase("Layout_LISTVIEW")) {
            adLayout= Constants.Layout.LISTVIEW;
        }
        if (layout.equalsIgnoreCase("Layout_LISTVIEWBANNER")) {
            adLayout= Constants.Layout.LISTVIEWBANNER;
        }
        // The callback uses the zoneId field set by failAdapterTyrooAd, not a parameter.
        new NtRecomendedView(context, adEventType, viewStub, setData, 1, adLayout, placementId,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId) );

    }
    /**
     * Recognises only CreativeType_BANNER and AdScaleType_VIEW_STUB. Other strings reach NTView as
     * null enums.
     */
    public void callTyrooBanner(Context context, String AdLanguage, String placementId, String eventType, String adScaleType, LinearLayout viewStub, AlberenAdSDK.AlberenCallbackListener alberenListener, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter) {
        Constants.CreativeType creativeType=null;
        Constants.AdScaleType scaleType=null;
        if (eventType.equalsIgnoreCase("CreativeType_BANNER")) {
            creativeType= Constants.CreativeType.BANNER;
        }
        if (adScaleType.equalsIgnoreCase("AdScaleType_VIEW_STUB")) {
            scaleType= Constants.AdScaleType.VIEW_STUB;
        }
        new NTView(context,AdLanguage, creativeType,  scaleType, viewStub, placementId,getResponse(alberenListener,alberenSdkAdapter,indexSdkAdapter,zoneId));
    }


    /**
     * Builds the status callback shared by all three ad kinds. It captures the listener, adapter
     * and index for a later fallback. Status is compared case-insensitively, statuses other than
     * PASS, FAIL and CLOSE are ignored, and a null status throws on equalsIgnoreCase.
     */
    public ICallback<String> getResponse(final AlberenAdSDK.AlberenCallbackListener alberenListener,final AlberenSdkAdapter alberenSdkAdapter,final int indexSdkAdapter,final String zoneId) {

        return new ICallback<String>() {
            @Override
            public void getResponse(String status) {
                if (status.equalsIgnoreCase("PASS")) {
                    // Hit tracking: the zone and engine name are appended to AjMediationHitUrl,
                    // and the request runs on the TrackingPool executor, not the calling thread.
                    TrackingProcessor mTrackingProcessor = new TrackingProcessor(AlberenConstants.AjMediationHitUrl + "&en=" + "tyroo" + "&zid=" + zoneId, "", "");
                    TrackingPool.getExecutorThread().execute(mTrackingProcessor);

                } else if (status.equalsIgnoreCase("FAIL")) {
                    // Any exception on the failure path, tracking included, is caught and printed,
                    // so no later step runs.
                    try {

                        // Read before the index moves. A non-empty list is what allows the later
                        // hand-off to failAdapterTyrooAd's sibling adapter.
                        ArrayList mediationList = Database.getInstance().getMediationRunTime(zoneId);
                        AlberenAdSDK alberenAdSDK = new AlberenAdSDK();
                        // Reports "error" through a fresh AlberenAdSDK, which is also used below
                        // for isAdReady and the fallback call.
                        alberenAdSDK.OnVideoChecked("error");

                        // Both values advance together. The saved index lets the next
                        // failAdapterTyrooAd call skip the failed entry, while the counter bounds
                        // this retry chain.
                        counterAdapterTyroo++;
                        indexSdkAdapterTyroo++;
                        saveSDKIndexTyroo();
                        if (AlberenConstants.allAdapterTyroo.size() > counterAdapterTyroo) {
                            // Retries with the application context and the stored container rather
                            // than the context of the first call.
                            failAdapterTyrooAd(AlberenConstants.appContext, viewStub, zoneId,alberenListener,alberenSdkAdapter,indexSdkAdapter);
                        } else {

                            // Unless priority1 is "79", an ad already loaded by AlberenAdSDK
                            // is shown first. Other adapters are tried with code "5" only when
                            // none is ready, and with code "6" otherwise.
                            if (!priority1.equalsIgnoreCase("79")) {
                                if (alberenAdSDK.isAdReady(zoneId, AlberenConstants.appContext, "", "mid", null)) {
                                    Intent intent = new Intent();
                                    intent.setClass(AlberenConstants.appContext, DisplayAds.class);
                                    // The activity is started from the application context, which
                                    // Android allows only with FLAG_ACTIVITY_NEW_TASK.
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    AlberenConstants.appContext.startActivity(intent);
                                } else if (mediationList.size() > 0) {
                                    alberenSdkAdapter.failAdapterAd(AlberenConstants.appContext, viewStub, zoneId, alberenAdSDK, alberenSdkAdapter, indexSdkAdapter, "5");
                                }

                            } else {

                                if (mediationList.size() > 0) {
                                    alberenSdkAdapter.failAdapterAd(AlberenConstants.appContext, viewStub, zoneId, alberenAdSDK, alberenSdkAdapter, indexSdkAdapter, "6");
                                }
                            }


                        }

                        // Miss tracking is sent after the retry or fallback has been started, with
                        // engine name "Tyroo" against the "tyroo" used for hits.
                        TrackingProcessor mTrackingProcessor = new TrackingProcessor(AlberenConstants.AjMediationMisUrl + "&en=" + "Tyroo" + "&zid=" + zoneId, "", "");
                        TrackingPool.getExecutorThread().execute(mTrackingProcessor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else if (status.equalsIgnoreCase("CLOSE")) {
                    // CLOSE is reported to AlberenAdSDK as "onAdClick".
                    new AlberenAdSDK().OnVideoChecked("onAdClick");
                }
            }
        };
    }

}
