/*
 * Chooses, for one zone, where an interstitial or native ad comes from: the SDK's own ready ad,
 * the mediation adapter chain run through AlberenSdkAdapter, or a Tyroo NTView or NtRecomendedView
 * built here. Both show methods parse the zone's priority pair into priority1 and priority2. A
 * priority1 of "79" tries the SDK's own ad first; any other value tries adapters and the direct
 * Tyroo view first. Each show call overwrites the shared context, zoneId and viewStub fields,
 * which the callback from getResponse reads later. On FAIL, that callback advances
 * TyrooAdAdapter's static counter and index and falls back to the next source.
 */
package com.alberen.sdkadapter;

import android.content.Context;
import android.content.Intent;
import android.widget.LinearLayout;

import com.nt.sdk.tyroo.entity.DataSender.SetData;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.view.NTView;
import com.nt.sdk.tyroo.view.NtRecomendedView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import alberen.sdk.Database;
import alberen.sdk.DisplayAds;
import alberen.sdk.SessionManager;
import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;
import alberen.sdk.TrackingPool;
import alberen.sdk.TrackingProcessor;

/**
 * Routes interstitial and native requests for a zone between the AlberenAdSDK's own ad, the
 * mediation adapters and a Tyroo view built directly. The order depends on the zone's priority
 * pair.
 */
public class AlberenTyrooAds {
    Context context;
    AlberenAdSDK alberenAdSDK = new AlberenAdSDK();
    String zoneId = "";
    /**
     * Static, so every instance and every NtRecomendedView built here share this one SetData
     * object.
     */
    public static  SetData setData=new SetData();
    LinearLayout viewStub;

    /**
     * These persist across calls on the same instance. When a zone has no priority entry, only
     * priority1 is reassigned and priority2 keeps its value from an earlier request.
     */
    String priority1 = "", priority2 = "";

    public void showInterstitialAd(Context context,
                                   String AdLanguage, String zoneId, String placementId, String creativeType,
                                   String scaleType, LinearLayout viewStub, String contextT, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter) {
        // Resetting the static fail counter lets a FAIL callback for this request start walking
        // allAdapterTyroo from the beginning. Without the reset, the "size > counter" check in
        // getResponse would count failures from earlier requests.
        TyrooAdAdapter.counterAdapterTyroo = 0;


        Database.getInstance().getMediationRunTimeTyroo(zoneId);
        Database.getInstance().getMediationRunTime(zoneId);
        this.context = context;
        Constants.CreativeType adCreativeType = null;
        Constants.AdScaleType adScaleType = null;
        this.zoneId = zoneId;
        this.viewStub = viewStub;
        ArrayList arrayAdapter = new ArrayList();
        // Only the size of this list is read, as a test of whether the zone has any mediation
        // adapters configured.
        arrayAdapter = Database.getInstance().getMediationRunTime(zoneId);


        try {
            if (viewStub != null) {
                // Clears whatever an earlier ad left in the container, so a new view-stub ad does
                // not stack on top of it.
                viewStub.removeAllViews();
            }
            // An unmatched or empty string leaves adCreativeType null, and the same holds for
            // adScaleType below. callTyrooAd then matches no branch and shows nothing. A null
            // creativeType or scaleType throws and ends in the outer catch.
            if (creativeType.equalsIgnoreCase("CreativeType_INTERSTITIAL")) {
                adCreativeType = Constants.CreativeType.INTERSTITIAL;
            } else if (creativeType.equalsIgnoreCase("CreativeType_EXPANDABLE")) {
                adCreativeType = Constants.CreativeType.EXPANDABLE;
            } else if (creativeType.equalsIgnoreCase("CreativeType_AD_WALL")) {
                adCreativeType = Constants.CreativeType.AD_WALL;
            } else if (creativeType.equalsIgnoreCase("CreativeType_GRIDVIEW")) {
                adCreativeType = Constants.CreativeType.GRIDVIEW;
            }

            if (scaleType.equalsIgnoreCase("AdScaleType_ACTIVITY")) {
                adScaleType = Constants.AdScaleType.ACTIVITY;
            } else if (scaleType.equalsIgnoreCase("AdScaleType_VIEW_STUB")) {
                adScaleType = Constants.AdScaleType.VIEW_STUB;
            } else if (scaleType.equalsIgnoreCase("AdScaleType_DIALOG")) {
                adScaleType = Constants.AdScaleType.DIALOG;
            }


            try {
                // Priorities for the zone are stored as "first,second"
                String value = "";
                try {
                    JSONObject json = new JSONObject(AlberenConstants.jsonForPriority);
                    // optString returns an empty string for a zone missing from the JSON. If
                    // jsonForPriority fails to parse, the JSONException is swallowed and value
                    // also stays empty. Both cases fall back to checkStatusForAd79Call below.
                    value = json.optString(zoneId).toString();
                } catch (JSONException e) {

                }


                if (value.length() == 0) {
                    priority1 = AlberenConstants.checkStatusForAd79Call;
                } else {
                    // For "79,12", separated is ["79","12"]. For a value with no comma, such as
                    // "79", priority1 is set and then separated[1] throws. The surrounding catch
                    // swallows that, leaving priority1 as "79" and priority2 unchanged.
                    String[] separated = value.split(",");
                    priority1 = separated[0];
                    priority2 = separated[1];
                }

            } catch (Exception e) {

            }
            // Priority "79" order: the SDK's own ready ad, then the Tyroo adapters, then the zone
            // adapters, then the direct Tyroo view. The last three run only when SessionManager
            // allows an ad.
            if (priority1.equalsIgnoreCase("79")) {

                // The "mid" type with a null view asks whether a full-screen ad is ready.
                if (alberenAdSDK.isAdReady(zoneId, context, "", "mid", null)) {
                    Intent intent = new Intent();
                    intent.setClass(context, DisplayAds.class);
                    // NEW_TASK is needed because context may not be an Activity. Android rejects
                    // startActivity from a non-Activity context without this flag.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else {
                    // The result is stored in the shared AlberenConstants.adShow before it gates
                    // this branch. When it is false, nothing at all is shown for priority 79 once
                    // the own ad is not ready.
                    AlberenConstants.adShow = SessionManager.checktoAdShow();
                    if (AlberenConstants.adShow) {
                        if (AlberenConstants.allAdapterTyroo.size() > 0) {
                            alberenSdkAdapter.callAdapterSDKPlusInterstitial(context, zoneId, viewStub, contextT, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);

                        } else if (arrayAdapter.size() > 0) {
                            alberenSdkAdapter.callAdapterSDKPlusInterstitial(context, zoneId, viewStub, contextT, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
                        } else if (AdLanguage.length() > 0 && placementId.length() > 0 && creativeType.length() > 0 && scaleType.length() > 0) {


                            AlberenConstants.adShow = SessionManager.checktoAdShow();

                            callTyrooAd(context, AdLanguage, placementId, adCreativeType, adScaleType, viewStub, alberenSdkAdapter, indexSdkAdapter, zoneId);

                        }
                    }
                }
            } else {

                // Non-79 order: Tyroo adapters, then the direct Tyroo view, then the SDK's own ad,
                // then the zone adapters. This is an else-if chain, so a non-empty allAdapterTyroo
                // with adShow false stops here and tries nothing else.
                if (AlberenConstants.allAdapterTyroo.size() > 0) {

                    AlberenConstants.adShow = SessionManager.checktoAdShow();
                    if (AlberenConstants.adShow) {

                        alberenSdkAdapter.callAdapterSDKPlusInterstitial(context, zoneId, viewStub, contextT, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);

                    }
                } else if (AdLanguage.length() > 0 && placementId.length() > 0 && creativeType.length() > 0 && scaleType.length() > 0) {

                    AlberenConstants.adShow = SessionManager.checktoAdShow();
                    if (AlberenConstants.adShow) {

                        callTyrooAd(context, AdLanguage, placementId, adCreativeType, adScaleType, viewStub, alberenSdkAdapter, indexSdkAdapter, zoneId);
                    }
                } else if (alberenAdSDK.isAdReady(zoneId, context, "", "mid", null)) {
                    Intent intent = new Intent();
                    intent.setClass(context, DisplayAds.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                } else if (arrayAdapter.size() > 0) {

                    AlberenConstants.adShow = SessionManager.checktoAdShow();
                    if (AlberenConstants.adShow) {
                        alberenSdkAdapter.callAdapterSDKPlusInterstitial(context, zoneId, viewStub, contextT, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
                    }
                }

            }


        } catch (Exception ex) {
            // The exception is only printed. Unlike showNativeAd, no "error" is reported to the
            // SDK listener, so the caller gets no signal that the request failed.
            ex.printStackTrace();
        }
    }

    /**
     * Builds exactly one NTView for each supported creative/scale pair. Unsupported pairs, such as
     * EXPANDABLE with VIEW_STUB or a null type, build nothing, and no callback ever fires. The
     * view object is not kept, so results arrive only through the fresh ICallback that getResponse
     * supplies.
     */
    void callTyrooAd(Context context, String AdLanguage, String placementId, Constants.CreativeType adCreativeType, Constants.AdScaleType adScaleType, LinearLayout viewStub, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter, String zoneId) {
        /*Types of ads type and their scales*/
        //CreativeType_INTERSTITIAL and AdScaleType_ACTIVITY
        if (Constants.CreativeType.INTERSTITIAL == adCreativeType) {
            if (Constants.AdScaleType.ACTIVITY == adScaleType) {
                // ACTIVITY and DIALOG interstitials use the constructor without a container. Only
                // the VIEW_STUB case below passes viewStub.
                new NTView(context, AdLanguage, Constants.CreativeType.INTERSTITIAL, Constants.AdScaleType.ACTIVITY, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_INTERSTITIAL and AdScaleType_DIALOG
            else if (Constants.AdScaleType.DIALOG == adScaleType) {
                new NTView(context, AdLanguage, adCreativeType, adScaleType, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_INTERSTITIAL and AdScaleType_VIEW_STUB
            else if (Constants.AdScaleType.VIEW_STUB == adScaleType) {
                // viewStub is passed as given, so a null stub reaches NTView as null.
                new NTView(context, AdLanguage, Constants.CreativeType.INTERSTITIAL, Constants.AdScaleType.VIEW_STUB, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }

        } else if (Constants.CreativeType.EXPANDABLE == adCreativeType) {
            //CreativeType_EXPANDABLE and AdScaleType_ACTIVITY
            if (Constants.AdScaleType.ACTIVITY == adScaleType) {
                // Unlike the interstitial case, EXPANDABLE uses the container constructor for both
                // ACTIVITY and DIALOG.
                new NTView(context, AdLanguage, adCreativeType, adScaleType, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_EXPANDABLE and AdScaleType_DIALOG
            else if (Constants.AdScaleType.DIALOG == adScaleType) {

                new NTView(context, AdLanguage, adCreativeType, adScaleType, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
        } else if (Constants.CreativeType.AD_WALL == adCreativeType) {
            //CreativeType_AD_WALL and AdScaleType_ACTIVITY
            if (Constants.AdScaleType.ACTIVITY == adScaleType) {
                new NTView(context, AdLanguage, adCreativeType, adScaleType, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_AD_WALL and AdScaleType_DIALOG
            else if (Constants.AdScaleType.DIALOG == adScaleType) {
                new NTView(context, AdLanguage, adCreativeType, adScaleType, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            } else if (Constants.AdScaleType.VIEW_STUB == adScaleType) {
                new NTView(context, AdLanguage, Constants.CreativeType.AD_WALL, Constants.AdScaleType.VIEW_STUB, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
        } else if (Constants.CreativeType.GRIDVIEW == adCreativeType) {
            //CreativeType_GRIDVIEW and AdScaleType_DIALOG

            if (Constants.AdScaleType.DIALOG == adScaleType) {
                new NTView(context, AdLanguage, adCreativeType, adScaleType, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_GRIDVIEW and AdScaleType_VIEW_STUB
            else if (Constants.AdScaleType.VIEW_STUB == adScaleType) {
                new NTView(context, AdLanguage, adCreativeType, adScaleType, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
            //CreativeType_GRIDVIEW and AdScaleType_ACTIVITY
            else if (Constants.AdScaleType.ACTIVITY == adScaleType) {
                // GRIDVIEW also passes viewStub for ACTIVITY, while its DIALOG case above does
                // not.
                new NTView(context, AdLanguage, adCreativeType, adScaleType, viewStub, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
            }
        }
    }



    /*Make method for native ad*/
    public void showNativeAd(Context context, String AdLanguage, String zoneId, String placementId,
                             String eventType, String layout, LinearLayout linearLayout, String adType79, String contextT, AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter) {

        // Resets the counter for the same reason as in showInterstitialAd.
        TyrooAdAdapter.counterAdapterTyroo = 0;
        try {
            Database.getInstance().getMediationRunTimeTyroo(zoneId);
            this.context = context;
            this.zoneId = zoneId;
            this.viewStub = linearLayout;
            ArrayList arrayAdapter = new ArrayList();
            arrayAdapter = Database.getInstance().getMediationRunTime(zoneId);

            // eventType fills both adEventType and adCreativeType, and layout fills both adLayout and
            // adScaleType. A banner therefore needs layout "AdScaleType_VIEW_STUB", which in turn
            // leaves adLayout null.
            Constants.EventType adEventType = null;
            Constants.Layout adLayout = null;
            Constants.CreativeType adCreativeType = null;
            Constants.AdScaleType adScaleType = null;

            if (linearLayout != null) {
                linearLayout.removeAllViews();
            }
            // Each mapping below tests a distinct literal, so at most one value matches per
            // variable. Anything unmatched stays null.
            if (eventType.equalsIgnoreCase("EventType_SEARCH")) {
                adEventType = Constants.EventType.SEARCH;
            }

            if (layout.equalsIgnoreCase("Layout_GRIDVIEWBIG")) {
                adLayout = Constants.Layout.GRIDVIEWBIG;
            }
            if (layout.equalsIgnoreCase("Layout_GRIDVIEW")) {
                adLayout = Constants.Layout.GRIDVIEW;
            }
            if (layout.equalsIgnoreCase("Layout_LISTVIEW")) {
                adLayout = Constants.Layout.LISTVIEW;
            }
            if (layout.equalsIgnoreCase("Layout_LISTVIEWBANNER")) {
                adLayout = Constants.Layout.LISTVIEWBANNER;
            }


            if (eventType.equalsIgnoreCase("CreativeType_BANNER")) {
                adCreativeType = Constants.CreativeType.BANNER;
            }


            if (layout.equalsIgnoreCase("AdScaleType_VIEW_STUB")) {
                adScaleType = Constants.AdScaleType.VIEW_STUB;
            }




            try {
                // Priorities for the zone are stored as "first,second"
                String value = "";
                try {
                    JSONObject json = new JSONObject(AlberenConstants.jsonForPriority);
                    value = json.optString(zoneId).toString();
                } catch (JSONException e) {

                }


                if (value.length() == 0) {
                    priority1 = AlberenConstants.checkStatusForAd79Call;
                } else {
                    String[] separated = value.split(",");
                    priority1 = separated[0];
                    priority2 = separated[1];
                }

            } catch (Exception e) {

            }

            // For priority "79", an own ad that is ready for adType79 is rendered inline into
            // linearLayout, not in a separate activity.
            if (priority1.equalsIgnoreCase("79")) {

                if (alberenAdSDK.isAdReady(zoneId, context, "", adType79, linearLayout)) {
                    AlberenConstants.strFirstActivityPath = "";
                    new DisplayAds().customView(context, linearLayout, adType79, zoneId, alberenAdSDK);
                } else {
                    // Unlike the interstitial path, no SessionManager check gates the native
                    // adapter or direct Tyroo calls.
                    if (AlberenConstants.allAdapterTyroo.size() > 0) {

                        alberenSdkAdapter.callAdapterSDKPlusNative(context, linearLayout, zoneId, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
                    } else if (arrayAdapter.size() > 0) {

                        alberenSdkAdapter.callAdapterSDKPlusNative(context, linearLayout, zoneId, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
                    } else {

                        // A SEARCH event builds a recommended view using the shared static
                        // setData. A BANNER event builds an NTView into linearLayout. Any other
                        // eventType shows nothing and triggers no callback.
                        if (eventType.equalsIgnoreCase("EventType_SEARCH")) {
                            new NtRecomendedView(context, adEventType, linearLayout, setData, 1, adLayout, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
                        } else if (eventType.equalsIgnoreCase("CreativeType_BANNER")) {
                            new NTView(context, AdLanguage, adCreativeType, adScaleType, linearLayout, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
                        }
                    }
                }
            } else if (AlberenConstants.allAdapterTyroo.size() > 0) {

                alberenSdkAdapter.callAdapterSDKPlusNative(context, linearLayout, zoneId,
                        alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
            } else if (arrayAdapter.size() > 0) {

                alberenSdkAdapter.callAdapterSDKPlusNative(context, linearLayout, zoneId,
                        alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
            } else {

                if (eventType.equalsIgnoreCase("EventType_SEARCH")) {
                    new NtRecomendedView(context, adEventType, linearLayout, setData, 1, adLayout, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
                } else if (eventType.equalsIgnoreCase("CreativeType_BANNER")) {
                    new NTView(context, AdLanguage, adCreativeType, adScaleType, linearLayout, placementId, getResponse(alberenSdkAdapter, indexSdkAdapter, zoneId));
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
            // Unlike the interstitial method, a failure here is reported to the SDK listener as
            // "error".
            alberenAdSDK.OnVideoChecked("error");
        }
    }

    /**
     * The returned callback reads context, viewStub and priority1 from the fields at response
     * time. showNativeAd assigns its layout to viewStub, so failure retries use the layout of the
     * latest request.
     */
    ICallback<String> getResponse(AlberenSdkAdapter alberenSdkAdapter, int indexSdkAdapter, String zoneId) {
        return new ICallback<String>() {
            @Override
            public void getResponse(final String response) {
                // Only PASS, FAIL and CLOSE are acted on, compared without case. Any other
                // response is ignored, and a null response throws here, outside the try.
                if (response.equalsIgnoreCase("PASS")) {
                    // A successful Tyroo fill queues a hit-tracking request for this zone on the
                    // tracking pool thread.
                    TrackingProcessor cls = new TrackingProcessor(AlberenConstants.AjMediationHitUrl + "&en=" + "tyroo" + "&zid=" + zoneId, "", "");
                    TrackingPool.getExecutorThread().execute(cls);
                } else if (response.equalsIgnoreCase("FAIL")) {
                    ArrayList arrayAdapter = new ArrayList();
                    // Re-read at response time, so the fallback decision uses the zone's current
                    // mediation list, not the one seen when the request was made.
                    arrayAdapter = Database.getInstance().getMediationRunTime(zoneId);
                    try {
                        alberenAdSDK.OnVideoChecked("error");
                        // The counter and index are advanced and saved before the size check. For
                        // example, with two Tyroo adapters and the counter reset to 0, the first
                        // FAIL makes it 1, and 2 > 1 tries the next adapter. The second FAIL makes
                        // it 2, and 2 > 2 is false, so control falls through to the priority
                        // branches.
                        TyrooAdAdapter.counterAdapterTyroo++;
                        TyrooAdAdapter.indexSdkAdapterTyroo++;
                        TyrooAdAdapter.saveSDKIndexTyroo();

                        if (AlberenConstants.allAdapterTyroo.size() > TyrooAdAdapter.counterAdapterTyroo) {
                            TyrooAdAdapter.getInstance().failAdapterTyrooAd(context, viewStub, zoneId, alberenAdSDK.getAlberenListener(), alberenSdkAdapter, indexSdkAdapter);
                        } else if (!priority1.equalsIgnoreCase("79")) {
                            if (alberenAdSDK.isAdReady(zoneId, context, "", "mid", null)) {
                                Intent intent = new Intent();
                                intent.setClass(context, DisplayAds.class);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            } else if (arrayAdapter.size() > 0) {
                                alberenSdkAdapter.failAdapterAd(context, viewStub, zoneId, alberenAdSDK, alberenSdkAdapter, indexSdkAdapter, "3");
                            }
                        } else {
                            if (arrayAdapter.size() > 0) {
                                alberenSdkAdapter.failAdapterAd(context, viewStub, zoneId, alberenAdSDK, alberenSdkAdapter, indexSdkAdapter, "4");
                            }
                        }

                        // Miss tracking is sent after the fallback is started. If the fallback
                        // throws, the empty catch skips this tracking call too.
                        TrackingProcessor cls = new TrackingProcessor(AlberenConstants.AjMediationMisUrl + "&en=" + "Tyroo" + "&zid=" + zoneId, "", "");
                        TrackingPool.getExecutorThread().execute(cls);
                    }catch (Exception e){

                    }

                } else if (response.equalsIgnoreCase("CLOSE")) {
                    // A CLOSE from Tyroo is passed on to the listener as "onAdClick".
                    alberenAdSDK.OnVideoChecked("onAdClick");
                }
            }
        };
    }

    /**
     * The listener is stored on this instance's SDK object. Its getAlberenListener() is what
     * gets handed to every adapter call above.
     */
    public void setCallbackListener(
            AlberenAdSDK.AlberenCallbackListener alberenListener) {

        // Each AlberenTyrooAds builds its own AlberenAdSDK, so a listener set on one instance does
        // not reach another. Calls made before this one pass whatever listener the SDK held then.
        alberenAdSDK.setCallbackListener(alberenListener);

    }
}
