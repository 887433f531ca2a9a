/*
 * Requests a page of ad-wall banners from the creative-type controller and, on the first non-empty
 * reply, shows them in one of three ways chosen by the ad scale type: inside the publisher's
 * layout, in a full-screen dialog, or by launching a separate full-screen activity. Constructors
 * store the placement and scale type and call sendAdRequest, which builds the request parameters
 * and registers a callback. The callback parses the JSON and notifies the publisher. It then
 * either performs the first display through applicableDataPopulation or, once a wall is shown,
 * appends the new banners to the list adapter. The requestSent and viewPopulationDone flags keep
 * this order: one request in flight at a time, and a single display before later replies switch to
 * appending. Several fields are static, so the most recent wall overwrites the context, placement,
 * screen name and shared adapter that other code reads.
 */
package com.nt.sdk.tyroo.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.nt.sdk.tyroo.controller.CreativeTypeContoller;
import com.nt.sdk.tyroo.entity.Advertise;
import com.nt.sdk.tyroo.entity.CreativeTypeParams;
import com.nt.sdk.tyroo.entity.PlaAdWall;
import com.nt.sdk.tyroo.entity.PlaAdWallResponse;
import com.nt.sdk.tyroo.interfaces.ICallback;
import com.nt.sdk.tyroo.utils.Constants;
import com.nt.sdk.tyroo.utils.ResourceParser;
import com.nt.sdk.tyroo.utils.Utility;
import com.nt.sdk.tyroo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class NTAdWallView extends NTView {

    private static final String CLASS_TAG = "NTAdWallView:";

    private Constants.AdScaleType adScaleType;
    private ImageView closeAd;
    private ListView listview;

    private static Context context;
    /**
     * Holds the most recently constructed wall; each constructor overwrites it.
     */
    static NTAdWallView adWallView;
    private View mView;
    static protected String placementId;
    private Dialog dialog;
    /**
     * False until the first non-empty response has been displayed; after that, replies are
     * appended to the existing adapter instead of rebuilding the display.
     */
    private boolean viewPopulationDone = Boolean.FALSE;

    protected static String[] uniqueIds;
    /**
     * Shared across instances and filled only for the ACTIVITY scale type, so the response is
     * reachable without a reference to this view.
     */
    protected static AdWallBaseAdapter adWallBaseAdapter;
    /**
     * The adapter attached to the list; setAdapters replaces it, and the response callback updates
     * this same object when appending pages.
     */
    private AdWallBaseAdapter mAdWallAdapter;
    /**
     * Created empty in the constructor so the request builder and callback have an object to read
     * before any reply; replaced by each parsed reply and grown by appending.
     */
    private PlaAdWallResponse mPlaAdWallResponse;
    /**
     * True while a request is outstanding, so sendAdRequest ignores overlapping calls; cleared at
     * the start of the response callback.
     */
    private boolean requestSent = Boolean.FALSE;

    /**
     * Set by each constructor whose context is an Activity, so it names the screen of the most
     * recently created wall.
     */
    protected static String screenName;

    /**
     * Contructor to initialize all the resouces of NTAdWallView
     *
     * @param context as Context of the activity
     */

    public NTAdWallView(Context context) {
        super(context);
        adWallView = this;
        this.context = context;
        viewPopulationDone = Boolean.FALSE;
        // Both adapters start without data; the static one is filled only for ACTIVITY, and the
        // instance one is replaced in setAdapters.
        adWallBaseAdapter = new AdWallBaseAdapter(this.context);
        mAdWallAdapter = new AdWallBaseAdapter(this.context);
        mPlaAdWallResponse = new PlaAdWallResponse();
        Utils.setmContext(this.context);
        if (context instanceof Activity) {
            screenName = Utility.getScreenName(context);
        }
    }

    /**
     * Layout-hosted variant: the wall is inflated into the given LinearLayout when the scale type
     * is VIEW_STUB. Any exception, including one from the request, is only logged, and only in
     * debug mode.
     */
    public NTAdWallView(Context context, Constants.AdScaleType adScaleType,
                        LinearLayout mlinLinearLayout, String adViewId) {
        this(context);
        try {

            // placementId is static, so this assignment also changes the placement used by any
            // other wall that sends a later request.
            this.placementId = adViewId;
            this.mLinearLayout = mlinLinearLayout;
            this.adScaleType = adScaleType;
            sendAdRequest();
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "constructor exception: " + e.getMessage());
            }
        }
    }

    /**
     * Variant without a host layout, meant for DIALOG or ACTIVITY display; mLinearLayout is not
     * assigned here.
     */
    public NTAdWallView(Context context, Constants.AdScaleType adViewType, String adViewId) {
        this(context);

        try {
            this.placementId = adViewId;
            this.adScaleType = adViewType;

            new ResourceParser(context);
            sendAdRequest();
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "constructor exception: " + e.getMessage());
            }
        }
    }

    @Override
    public void sendAdRequest() {
        // A second call while a reply is pending does nothing, so the same start index is never
        // requested twice at once.
        if (!requestSent) {
            requestSent = Boolean.TRUE;
            CreativeTypeContoller bannerContoller = new CreativeTypeContoller(context);
            bannerContoller.getCreativeTypes(getBannerParams(), getPlaResponseCallback());
        }
    }

    /**
     * Builds the request body from the device locale and app language, the screen width and height
     * from getDeviceStats, the package name, fixed flags for a mobile SDK request at API version
     * 3, the publisher hash and the single Advertise entry.
     */
    private CreativeTypeParams getBannerParams() {
        CreativeTypeParams params = new CreativeTypeParams();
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
        params.setAds(getAdvertiseList());
        params.setDirectImageUrl("1");
        return params;
    }

    private List<Advertise> getAdvertiseList() {
        final List<Advertise> advertiseList = new ArrayList<Advertise>();
        String adViewId = new String();

        // A placement of "-1" asks for the ad-wall smart key instead of a concrete slot id; any
        // other value must be non-null because toString() is called on it.
        if ("-1".equals(placementId)) {
            adViewId = Constants.CreativeType.AD_WALL.getSmartKeyString();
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
            // The start index is the number of banners already held, so paging continues after
            // them: with 10 banners merged from a prior reply, the next request asks for up to 10
            // more starting at "10".
            advertise.setStartIndex(String.valueOf(mPlaAdWallResponse.getBannerList().size()));
            advertiseList.add(advertise);
        }

        return advertiseList;
    }

    private ICallback<String> getPlaResponseCallback() {

        return new ICallback<String>() {
            @Override
            public void getResponse(String bannerResponse) {
                requestSent = false;
                Gson gson = new Gson();
                // Collects the banners already held, but only when the current response reports
                // success, so an unsuccessful earlier reply contributes nothing to the merged
                // list.
                List<PlaAdWall> plaAdWallList = new ArrayList<PlaAdWall>();
                if (mPlaAdWallResponse.isSuccess()) {
                    plaAdWallList.addAll(mPlaAdWallResponse.getBannerList());
                }
                // Kept so a later unsuccessful reply can be discarded in favour of the wall
                // already shown.
                PlaAdWallResponse previousResponse = mPlaAdWallResponse;
                try {
                    // On a parse exception the previous response object stays in place, and the
                    // code below is skipped.
                    mPlaAdWallResponse = gson.fromJson(bannerResponse, PlaAdWallResponse.class);
                    Utility.publisherCallbackAfterGettingResponse(mPlaAdWallResponse);

                } catch (Exception e) {
                    if (Utility.isNTDebug()) {
                        Log.d("NTSDK", "ERROR WITH THE RESPONSE");
                    }
                    Utility.passFailCallback();
                    return;
                }
                // Once a wall is displayed, replies only extend it. An unsuccessful one is dropped
                // and the old response restored. A successful one has its banners appended after
                // the old ones: 10 old plus 10 new gives a list of 20, which is pushed to the
                // attached adapter.
                if (viewPopulationDone) {
                    if (!mPlaAdWallResponse.isSuccess()) {
                        mPlaAdWallResponse = previousResponse;
                        return;
                    }
                    for (int i = 0; i < mPlaAdWallResponse.getBannerList().size(); i++) {
                        plaAdWallList.add(mPlaAdWallResponse.getBannerList().get(i));
                    }
                    mPlaAdWallResponse.setBannerList(plaAdWallList);
                    mAdWallAdapter.setmPlaAdWallResponse(mPlaAdWallResponse);
                    mAdWallAdapter.notifyDataSetChanged();

                } else {
                    // Before the first display, an empty list leaves viewPopulationDone false, so
                    // a later non-empty reply can still trigger the display.
                    if (mPlaAdWallResponse.getBannerList().size() > 0) {
                        applicableDataPopulation();
                        // applicableDataPopulation already sets this flag before its display
                        // steps, so it stays true even when those steps throw.
                        viewPopulationDone = Boolean.TRUE;
                    }
                }

            }
        };
    }

    /**
     * Inflate the ui from NTAdWallView(NTAdwall layout)
     */

    private void inflateView() {
        try {
            // A fixed pixel height must cover at least 80 percent of the device height from
            // getDeviceStats; WRAP_CONTENT and MATCH_PARENT skip the check.
            int viewHeight = mLinearLayout.getLayoutParams().height;
            if ((viewHeight != ViewGroup.LayoutParams.WRAP_CONTENT)
                    && (viewHeight != ViewGroup.LayoutParams.MATCH_PARENT)) {
                // Integer percentage: a 1200 px layout on a 1920 px screen gives 62 and throws,
                // while 1600 px gives 83 and passes. The message comes from the nt_wrong_view_size
                // string and is only logged by the catch below, so nothing is inflated.
                int heightPercentage = (viewHeight * 100) / Utility.getDeviceStats(publisherContext)[1];
                if (heightPercentage < 80) {
                    throw new Exception(publisherContext.getResources().getString(
                            Utility.getResourceId(publisherContext.getPackageName(), "string",
                                    "nt_wrong_view_size")));
                }
            }
            mView = LayoutInflater.from(publisherContext).inflate(
                    Utility.getResourceId(publisherContext.getPackageName(), "layout", "nt_ad_wall"), null);
            mLinearLayout.addView(mView);

            listview = mView.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id",
                    "nt_ad_wall_listview"));
            closeAd = mView.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id",
                    "nt_close_ad_wall_completely"));
            // Kept hidden here; populateViewStubData makes it visible once the adapters are set.
            mView.setVisibility(View.INVISIBLE);
            closeAd.setOnClickListener(clickListener);

            setAdapters();
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "inflate() exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Populate data according to the ad scale type
     */

    private void applicableDataPopulation() {
        try {
            // Tracking Ad to keep tracks of all the ads shown

            viewPopulationDone = Boolean.TRUE;
            // Each branch records ad-unit tracking with the current response and screen name
            // before showing it; a scale type outside these three sets the flag but displays
            // nothing.
            if (adScaleType == Constants.AdScaleType.DIALOG) {
                Utility.adUnitTracking(mPlaAdWallResponse, screenName);
                createDialogAd();
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG + "applicableDataPopulation() dialog");
                }
            } else if (adScaleType == Constants.AdScaleType.VIEW_STUB) {
                Utility.adUnitTracking(mPlaAdWallResponse, screenName);
                populateViewStubData();
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG + "applicableDataPopulation() viewstub");
                }
            } else if (adScaleType == Constants.AdScaleType.ACTIVITY) {
                Utility.adUnitTracking(mPlaAdWallResponse, screenName);
                if (mPlaAdWallResponse.isSuccess()) {
                    // The intent carries only the display type; the response itself is placed in
                    // the static adapter rather than passed as an extra.
                    adWallBaseAdapter.setmPlaAdWallResponse(mPlaAdWallResponse);
                }
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setClassName(publisherContext.getApplicationContext(),
                        "com.nt.sdk.tyroo.view.NTFullScreenActivity");
                // NEW_TASK is required when startActivity is called from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("fullScreenType", Constants.FullScreenDisplay.AD_WALL_ACTIVITY);
                publisherContext.startActivity(intent);
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG + "applicableDataPopulation() activity");
                }
            }
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "applicableDataPopulation() exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Populate data to the passed viewstub
     */
    private void populateViewStubData() {
        try {
            inflateView();
            setAdapters();
            mView.setVisibility(View.VISIBLE);

            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG + "populateViewStubData()");
            }
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "populateViewStubData() exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Add adapter depending upon the ad_wall response
     */
    private void setAdapters() {
        try {

            // Attaches a fresh adapter only when the response succeeded and holds at least one
            // banner; otherwise the list keeps whatever adapter it already had. The adapter also
            // serves as the item click listener.
            if ((mPlaAdWallResponse.isSuccess()) && (mPlaAdWallResponse.getBannerList().size() > 0)) {
                mAdWallAdapter = new AdWallBaseAdapter(context, mPlaAdWallResponse);
                listview.setAdapter(mAdWallAdapter);
                listview.setOnItemClickListener(mAdWallAdapter);

            } else {
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG
                            + "setAdapters() not called --  If condition not statisfied");
                }
            }
            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters()");
            }
        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "setAdapters() exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Create Dialog for showing ad_wall
     */
    private void createDialogAd() {

        try {
            if (Utility.isNTDebug()) {
                Log.i(Utility.getNTDebugTag(), CLASS_TAG + "createDialogAd()");
            }
            // The dialog is built on publisherContext and sized below to the full device width and
            // height from getDeviceStats.
            this.dialog = new Dialog(publisherContext);
            ViewGroup parentView = null;
            View view = LayoutInflater.from(publisherContext).inflate(
                    Utility.getResourceId(publisherContext.getPackageName(), "layout", "nt_ad_wall"), parentView);

            listview = view.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id",
                    "nt_ad_wall_listview"));
            closeAd = view.findViewById(Utility.getResourceId(publisherContext.getPackageName(), "id",
                    "nt_close_ad_wall_completely"));
            closeAd.setOnClickListener(clickListener);

            // Android requires window features to be requested before setContentView, so this step
            // comes before the content is set below.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // setAdapters reads the listview field, which now points at the list inside the
            // dialog's layout.
            setAdapters();

            int[] resolution = Utility.getDeviceStats(publisherContext);
            this.dialog.getWindow().setLayout(resolution[0], resolution[1]);
            this.dialog.setContentView(view);
            this.dialog.show();

        } catch (Exception e) {
            if (Utility.isNTDebug()) {
                Log.e(Utility.getNTDebugTag(), CLASS_TAG + "createDialogAd() exception: " + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Click Listener for closing the ad_wall, shown either in the layout or in a dialog
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            try {
                // When both a layout and a showing dialog exist, both are closed and the close
                // callback fires once.
                if (mLinearLayout != null) {
                    mLinearLayout.setVisibility(View.GONE);
                    Utility.publisherCallbackAfterClosingAd();
                }
                if (Utility.isNTDebug()) {
                    Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick(): close ad viewstub");
                }

                // Closing applies only while the dialog is showing, so a later click after it has
                // closed does nothing more here.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog.cancel();
                    if (mLinearLayout == null) {
                        Utility.publisherCallbackAfterClosingAd();
                    }
                    if (Utility.isNTDebug()) {
                        Log.i(Utility.getNTDebugTag(), CLASS_TAG + "onClick(): close ad dialog");
                    }

                }
            } catch (Exception e) {
                if (Utility.isNTDebug()) {
                    Log.e(Utility.getNTDebugTag(), CLASS_TAG + "onClick(): exception: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        }
    };
}
