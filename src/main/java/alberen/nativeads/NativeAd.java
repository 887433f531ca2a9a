/*
 * Shows a full-screen activity listing native ad offers, and provides static helpers that other
 * code calls to load, click, count and track those ads. onCreate builds its layout in code: a
 * header with a title and a back label, a ListView, and an empty-state text. When the network is
 * up it sends an opportunity tracking request, queries ad rows and attaches a NativeAdAdapter,
 * otherwise it shows "No Offer Avaliable". getNativeAds first calls getListOfApp to refresh
 * AlberenConstants.InstalledAppList, then uses that list to filter rows and stores a non-empty
 * result in AlberenConstants.NativeAppList. Every tracking request is a TrackingProcessor
 * submitted to TrackingPool's executor, and only when a network check passes.
 */
package alberen.nativeads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import alberen.sdk.Database;
import alberen.sdk.InAppBrowser;
import alberen.sdk.MacroHandling;
import alberen.sdk.AlberenConstants;
import alberen.sdk.TrackingPool;
import alberen.sdk.TrackingProcessor;

/**
 * This Class is use to show native ad in Full Screen.
 */
public class NativeAd extends Activity {
    /**
     * Cursor behind the activity's list; opened in onCreate only when online, handed to the
     * adapter, and closed in onDestroy.
     */
    Cursor mCursor;
    /**
     * Static and shared by every getNativeAds call; each call replaces it and closes it in its
     * finally block, so it is closed once getNativeAds returns.
     */
    public static Cursor dbcursor;
    /**
     * Set only when the query returns rows; stays null on the offline and empty paths.
     */
    NativeAdAdapter adapter;

    /**
     * This Method use in Creating ListView and its layout and adapter
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Display mDisplay = getWindowManager().getDefaultDisplay();

        // Screen height in pixels drives the header height (height / 12, so 1920 gives a 160 px
        // header) and is passed to the adapter.
        int height = mDisplay.getHeight();
        RelativeLayout mainlayout = new RelativeLayout(this);

        ViewGroup.LayoutParams mainLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout.setLayoutParams(mainLayoutParams);
        mainlayout.setBackgroundColor(Color.parseColor("#F3F5F6"));
        RelativeLayout header = new RelativeLayout(this);
        // Ids let RelativeLayout rules refer to views; the list's BELOW rule uses the header's id
        // 1, so this must be set before that rule is added.
        header.setId(1);
        RelativeLayout.LayoutParams headerLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height / 12);
        header.setBackgroundColor(Color.parseColor("#4C5B68"));
        header.setLayoutParams(headerLayout);
        RelativeLayout.LayoutParams textViewLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        textViewLayout.addRule(RelativeLayout.CENTER_HORIZONTAL,
                RelativeLayout.TRUE);
        textViewLayout.addRule(RelativeLayout.CENTER_IN_PARENT,
                RelativeLayout.TRUE);
        TextView titleView = new TextView(this);
        titleView.setId(2);
        titleView.setText("Earn Kwikly");
        titleView.setTypeface(null, Typeface.BOLD);
        titleView.setTextColor(Color.parseColor("#ffffff"));
        titleView.setLayoutParams(textViewLayout);
        header.addView(titleView);
        /** Back Button Code **/
        RelativeLayout.LayoutParams backLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        backLayout.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        backLayout.addRule(RelativeLayout.ALIGN_PARENT_LEFT,
                RelativeLayout.TRUE);
        // Margins are in pixels, so the 16 px left inset is not scaled by screen density.
        backLayout.setMargins(16, 0, 0, 0);
        // This label acts as the back button; its click listener is attached at the end of
        // onCreate.
        TextView back = new TextView(this);
        back.setId(3);
        back.setText("\u00e2\u2020\ufffd");
        back.setTypeface(null, Typeface.BOLD);
        back.setTextColor(Color.parseColor("#ffffff"));
        back.setTextSize(24);
        back.setLayoutParams(backLayout);
        header.addView(back);
        /** Back Button End **/
        mainlayout.addView(header);
        /** List **/
        ListView mList = new ListView(this);
        mList.setId(3);
        mList.setDivider(new ColorDrawable(android.R.color.transparent));
        // Zero divider height removes any gap between rows.
        mList.setDividerHeight(0);
        RelativeLayout.LayoutParams listLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Places the list directly under the header.
        listLayout.addRule(RelativeLayout.BELOW, header.getId());
        mList.setLayoutParams(listLayout);
        mainlayout.addView(mList);
        // The list starts hidden and the empty text visible; the branches below decide which one
        // ends up shown.
        mList.setVisibility(View.GONE);
        TextView emptyText = new TextView(this);
        emptyText.setId(4);
        // Starts blank; the "No Offer Avaliable" message is set only on the offline or no-rows
        // paths.
        emptyText.setText("");
        emptyText.setVisibility(View.VISIBLE);
        RelativeLayout.LayoutParams emptyTextLayout = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        emptyTextLayout.addRule(RelativeLayout.CENTER_VERTICAL,
                RelativeLayout.TRUE);
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setLayoutParams(emptyTextLayout);
        mainlayout.addView(emptyText);
        /** End List **/
        /**
         * Setting Listview's Adapter
         **/
        setContentView(mainlayout);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (isNetworkAvailable()) {
            // Opportunity request with reason "nativeFullScreenAd" and an empty zone id, since
            // this screen is not tied to a zone.
            TrackingProcessor processor =
                    new TrackingProcessor(AlberenConstants.strOppurtunityUrl +
                            "&rea=" + "nativeFullScreenAd" + "&zid="
                            , "Opportunity", "nativeFullScreenAd");
            TrackingPool.getExecutorThread().execute(processor);
            // Unlike getNativeAds, this passes an empty zone id and applies no status or
            // installed-package filter, so the adapter gets every row the query returns.
            mCursor = Database.getInstance().getnativeBannerDetail("native", "", "1");
            if (mCursor.getCount() > 0 && mCursor != null) {
                // Update the data the Adapter is associated with
                mList.setVisibility(View.VISIBLE);
                emptyText.setVisibility(View.GONE);
                // The adapter gets the application context from AlberenConstants rather than this
                // activity, plus the screen height.
                adapter = new NativeAdAdapter(AlberenConstants.appContext, mCursor, height);
                mList.setAdapter(adapter);
            } else {
                emptyText.setText("No Offer Avaliable");
                mList.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        } else {
            // Offline: no tracking and no database query, so mCursor stays null.
            emptyText.setText("No Offer Avaliable");
            mList.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        }
        /** Setting Listview's Adapter End **/
        /** Setting on Linster For Back Button **/
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing the activity leads to onDestroy, which closes the cursor.
                finish();

            }
        });
        /** Setting on Linster For Back Button End**/
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips the close when the cursor was never opened (offline path) or is already closed.
        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
    }

    /**
     * This method to check internet connection
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Null when there is no active network; otherwise the network must also report connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * This method use to get native ads from Data Base
     */
    public static ArrayList getNativeAds(String zoneId) {
        // Loads the rows for the given zone and keeps a row when its status is "pending", whatever
        // its install state, or when its status is "active" and its package is not installed. For
        // example, an "active" row whose package is on the device is skipped, while a "pending"
        // one is kept.
        dbcursor = Database.getInstance().getnativeBannerDetail("native", zoneId, "1");
        ArrayList arrayList = new ArrayList();
        arrayList.clear();
        try {
            // Refreshes InstalledAppList so the install checks below reflect the packages on the
            // device now.
            getListOfApp();
            // On an empty cursor isAfterLast is true right away, the loop body never runs and the
            // NoAdtoShow tracking below is sent.
            dbcursor.moveToFirst();
            while (!dbcursor.isAfterLast()) {
                if ((AlberenConstants.InstalledAppList.contains(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_pkgname")))
                        && dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_status")).equals("pending")) //if app is installed and status is pending then should be show
                        ||
                        (!AlberenConstants.InstalledAppList.contains(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_pkgname")))
                                && dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_status")).equals("pending")) //if app is not installed and status is pending then should be show
                        ) {
                    // Each kept row becomes a raw HashMap with fixed string keys that consumers of
                    // NativeAppList read by name.
                    HashMap map = new HashMap();
                    map.put("icon", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_url")));
                    map.put("title", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_title")));
                    map.put("subTitle", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_sub_title")));
                    map.put("rating", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_rating")));
                    map.put("installText", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_bottom")));
                    map.put("pkgName", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_pkgname")));
                    map.put("earnValue", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_earnvalue")));
                    map.put("bannerId", dbcursor.getString(dbcursor.getColumnIndexOrThrow("banner_id")));
                    map.put("zoneId", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_zoneId")));
                    // Description and terms are stored as Base64 text and decoded here as UTF-8; a
                    // null or malformed value throws into the catch, which ends the loop and keeps
                    // only the maps added so far.
                    byte[] descriptionBytes = Base64.decode(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_description")), Base64.DEFAULT);
                    String description = new String(descriptionBytes, "UTF-8");
                    map.put("description", description);
                    byte[] tcBytes = Base64.decode(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_tc")), Base64.DEFAULT);
                    String tc = new String(tcBytes, "UTF-8");
                    map.put("tc", tc);
                    // Logs the cursor's total row count, not the number of kept ads.
                    Log.d("sn", "ntvAd Count" + dbcursor.getCount());
                    map.put("nativeStatus", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_status")));
                    map.put("adMd5", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_md5_banner")));
                    arrayList.add(map);
                } else if (!AlberenConstants.InstalledAppList.contains(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_pkgname")))
                        && dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_status")).equals("active")) //if app is not installed and status is active then should be show
                {
                    // Same mapping as the pending branch, for active rows whose app is not
                    // installed.
                    HashMap map = new HashMap();
                    map.put("icon", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_url")));
                    map.put("title", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_title")));
                    map.put("subTitle", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_sub_title")));
                    map.put("rating", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_rating")));
                    map.put("installText", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_bottom")));
                    map.put("pkgName", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_pkgname")));
                    map.put("earnValue", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_earnvalue")));
                    map.put("bannerId", dbcursor.getString(dbcursor.getColumnIndexOrThrow("banner_id")));
                    map.put("zoneId", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_zoneId")));
                    byte[] descriptionBytes = Base64.decode(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_description")), Base64.DEFAULT);
                    String description = new String(descriptionBytes, "UTF-8");
                    map.put("description", description);
                    byte[] tcBytes = Base64.decode(dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_tc")), Base64.DEFAULT);
                    String tc = new String(tcBytes, "UTF-8");
                    map.put("tc", tc);
                    Log.d("sn", "ntvAd Count" + dbcursor.getCount());
                    map.put("nativeStatus", dbcursor.getString(dbcursor.getColumnIndexOrThrow("native_status")));
                    map.put("adMd5", dbcursor.getString(dbcursor.getColumnIndexOrThrow("image_md5_banner")));
                    arrayList.add(map);
                }
                // Advances on every pass, including skipped rows; without it the loop would never
                // end.
                dbcursor.moveToNext();
            }
        } catch (Exception e) {
        } finally {
            // Closes the cursor whether the loop finished or threw.
            if (dbcursor != null) dbcursor.close();
        }
        if (arrayList.size() == 0) {
            // For zoneId "42" this sends strOppurtunityUrl + "&rea=NoAdtoShow&zid=42".
            sendTracking(AlberenConstants.strOppurtunityUrl +
                    "&rea=" + "NoAdtoShow" + "&zid="
                    + zoneId, "Opportunity", "nativeAd");
        } else {
            // The returned list and NativeAppList are the same object, so later changes to one
            // show in the other.
            AlberenConstants.NativeAppList = arrayList;
            arrayList = AlberenConstants.NativeAppList;
            // Same opportunity request with an empty reason, marking that ads were available for
            // the zone.
            sendTracking(AlberenConstants.strOppurtunityUrl +
                    "&rea=" + "" + "&zid="
                    + zoneId, "Opportunity", "nativeAd");
        }
        Log.d("sn", "ntvAd" + arrayList.size());
        return arrayList;
    }

    /**
     * This method sends a tracking request for the given URL when the network is available.
     */
    private static void sendTracking(String strUrl, String strType,
                                     String strLoc) {
        // When offline the request is dropped, not queued; otherwise the {bannerlocation}
        // placeholder is replaced with strLoc before submission.
        if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {
            TrackingProcessor processor =
                    new TrackingProcessor(strUrl.replace("{bannerlocation}", "" + strLoc),
                            strType, strLoc);
            TrackingPool.getExecutorThread().execute(processor);
        }
    }

    /**
     * This method opens the click URL of the given native ad and marks the ad as pending in the DB.
     */
    public static void onNativeAdClick(Context mContext, String md5, String orderId, String bannerId, String zoneId) {
        try {
            // Empty ids do nothing; a null id throws and is swallowed by the catch.
            if (bannerId.length() > 0 && zoneId.length() > 0) {
                String clickUrl = Database.getInstance().getNativeClickUrl(md5, bannerId, zoneId);
                // A result of length 0 or 1 is treated as no click URL.
                if (clickUrl.length() > 1) {
                    // Inserts the caller's order id before any macro handling.
                    String strCilickUrl = clickUrl.replace("{order_id}", orderId);
                    if (!AlberenConstants.isOpenInAppBrawser) {
                        // NEW_TASK is required because mContext may not be an Activity.
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Macro replacement happens only on the external-browser path.
                        String uri = MacroHandling.MacroReplacing(strCilickUrl, "url");
                        i.setData(Uri.parse(uri));
                        mContext.startActivity(i);
                        // Runs only after startActivity succeeds; if no app can handle the URL,
                        // the exception is caught and the status stays unchanged.
                        Database.getInstance().updateNativeAdStatus(md5, "pending");
                    } else {
                        // This path opens the URL without macro replacement and does not set the
                        // status to pending.
                        InAppBrowser.open(mContext, strCilickUrl, false, "");
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * This method updates the banner counter of the given native ad in the DB and sends its
     * impression tracking.
     */
    public static void onNativeAdImpression(String md5, String bannerId, String zoneId) {
        if (bannerId.length() > 0 && zoneId.length() > 0) {
            try {
                // If the URL lookup throws, the counter is not updated and the stack trace is
                // printed.
                String impressionUrl = Database.getInstance().getNativeImpessionUrl(md5, bannerId, zoneId);
                // The counter is updated even when the impression URL turns out to be empty.
                Database.getInstance().updateBannerCounter(bannerId, zoneId);
                if (impressionUrl.length() > 1) {
                    try {
                        // The inner catch stops a sending failure from reaching the outer handler.
                        sendNativeImpression(impressionUrl);
                    } catch (Exception ex) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * Sends an impression tracking request for each URL of the pipe-separated list.
     */
    static void sendNativeImpression(String urlStr) {
        // The pipe is escaped because split takes a regex; "a|b|" yields two URLs because trailing
        // empty parts are dropped, while "a||b" yields an empty middle entry that is still
        // submitted.
        String[] multipleIURLs = urlStr.split("\\|");
        for (int i = 0; i < multipleIURLs.length; i++) {
            try {
                // Network is checked per URL, so a mid-loop disconnect drops only the remaining
                // URLs.
                if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {
                    TrackingProcessor processor =
                            new TrackingProcessor(multipleIURLs[i],
                                    "Impression", "");
                    TrackingPool.getExecutorThread().execute(processor);
                }
            } catch (Exception ex) {
            }
        }
    }

    /**
     * This method gets the list of apps installed on phone.
     */
    public static void getListOfApp() {

        try {
            // Flags 0 asks for basic package info only; if this call throws, InstalledAppList
            // keeps its previous contents.
            List<PackageInfo> packList = AlberenConstants.appContext.getPackageManager().getInstalledPackages(0);
            // Cleared before filling, so the list is replaced each call rather than appended to.
            AlberenConstants.InstalledAppList.clear();
            for (int i = 0; i < packList.size(); i++) {
                PackageInfo packInfo = packList.get(i);
                String pname = packInfo.packageName;
                AlberenConstants.InstalledAppList.add(pname);
            }
            // Always throws on the empty list; caught below
            List<View> myList = new ArrayList<View>();
            View iv = myList.get(0);
        } catch (Exception ex) {
        }
    }

    /**
     * This method to track event
     */
    public static void sendEventTracking(String id) {
        try {
            // Substitutes the event id into the shared event URL; a null id throws and is
            // swallowed.
            String eventUrl = AlberenConstants.eventTrackUrl.replace("{eventId}", id);
            // Offline events are dropped, not retried later.
            if (AlberenConstants.isNetworkAvailable(AlberenConstants.appContext)) {
                TrackingProcessor processor = new TrackingProcessor(eventUrl,
                        "EventTracking", "");
                TrackingPool.getExecutorThread().execute(processor);
            }
        } catch (Exception ex) {
        }
    }
}
