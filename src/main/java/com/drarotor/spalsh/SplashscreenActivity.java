/*
 * Shows the launch screen, runs start-up setup, then asks a presenter for update information and
 * sends the user to the home screen, a notification target or an update dialog. When the device is
 * connected, onCreate starts crash reporting and analytics, and starts the ad SDK once per process
 * behind a static flag. initViews picks a downloaded splash image or the bundled one and creates
 * the presenter. If Utils.requestingPermission returns true, it also starts two services and calls
 * refresh; otherwise onRequestPermissionsResult calls refresh. The presenter answers through
 * onUpadteDataSuccess or onUpadteDataError, and the routing code writes the flags
 * "isFromNotification" and "updateStatus" to the default shared preferences before leaving.
 */
package com.drarotor.spalsh;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.crashlytics.android.Crashlytics;
import com.drarotor.BaseSplashActivity;
import com.drarotor.DraroTorBasePresenter;
import com.drarotor.R;
import com.drarotor.Utils.GlobalUrl;
import com.drarotor.Utils.Utils;
import com.drarotor.core.ISection;
import com.drarotor.core.IUpdateStatus;
import com.drarotor.database.DBController;
import com.drarotor.dialogues.UpdateDialogue;
import com.drarotor.googleanalytics.RalnedexGoogleAnalyticTracker;
import com.drarotor.home.DraroTorHomeActivity;

import in.ralnedex.filedownloader.ErrorCode;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;

import alberen.sdk.AlberenAdSDK;
import alberen.sdk.AlberenConstants;

public class SplashscreenActivity extends BaseSplashActivity implements SplashScreenView {
    private ImageView mSplashImage;
    private ProgressBar progress;
    SplashPresenter splashPresenter;
    /**
     * Stays "1.0.0" unless onUpadteDataSuccess can read the installed versionName from the package
     * manager; if that lookup fails, the default is what gets compared with the server version.
     */
    private String nativeVersion="1.0.0";
/*This method is called first when app launch; when connected it initialises Crashlytics and the ad and analytics SDKs
* */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        if (Utils.isConnected(SplashscreenActivity.this)) {
                Fabric.with(this, new Crashlytics());
            /*Alberen ad SDK*/
                if (!GlobalUrl.ISSEVENTYNINEINITIALISED) {
                    AlberenConstants.strPublisherId = "YOUR_ALBEREN_PUBLISHER_ID";
                    AlberenConstants.appContext = getApplicationContext();
                    AlberenConstants.strFirstActivityPath = "com.drarotor.spalsh.SplashscreenActivity";
                    AlberenAdSDK alberenAdSDK = new AlberenAdSDK();
                    AlberenConstants.strSkipToAppearAfter = "0";
                    alberenAdSDK.init(this);
                    GlobalUrl.ISSEVENTYNINEINITIALISED = true;
                }
                // Any exception from building or starting the analytics configuration is printed
                // and swallowed, so analytics setup cannot stop the launch.
                try {
                    /*Comscore SDK*/
                    PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
                            .publisherId("YOUR_COMSCORE_PUBLISHER_ID").publisherSecret("YOUR_COMSCORE_PUBLISHER_SECRET")
                            .usagePropertiesAutoUpdateMode(20500)
                            .applicationName(getResources().getString(R.string.comscore_app_name))
                            .build();
                    Analytics.getConfiguration().addClient(myPublisherConfig);
                    Analytics.start(this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
        }

    }
    @Override
    protected void initViews() {
        progress = findViewById(R.id.progress);

        mSplashImage = findViewById(R.id.splash_img);
        // decodeFile returns null when the file at folder path plus SPLASH_CONTENT_DIRECTORY is
        // missing or cannot be decoded, and that null selects the bundled drawable below.
        Bitmap bitmap = BitmapFactory.decodeFile(Utils.getFolderpath(this, "Splash_Screen") + GlobalUrl.SPLASH_CONTENT_DIRECTORY);
        //Check if image exists in folder

        if (bitmap != null) {
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("splash_image_loaded", "dynamic_splash_image");
            Log.e("GA splash_image", "dynamic_splash_image");
            mSplashImage.setImageBitmap(bitmap);
            mSplashImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            RalnedexGoogleAnalyticTracker.getInstance().trackEvent("splash_image_loaded", "default_splash_image");
            Log.e("GA splash_image", "default_splash_image");
            mSplashImage.setImageResource(R.drawable.splashscreen);

        }


        // MULTIPLY with white keeps the spinner drawable's own colours, scaled by white.
        progress.getIndeterminateDrawable().setColorFilter(Color.WHITE, android.graphics.PorterDuff.Mode.MULTIPLY);
        // The presenter must exist before refresh runs, whether refresh is called just below or
        // later from onRequestPermissionsResult, because refresh calls splashPresenter directly.
        splashPresenter = new SplashScreenPrasentorImpl(this);
        // When this returns false, neither service starts and refresh is not called here; the flow
        // continues in onRequestPermissionsResult for request code 1.
        if (Utils.requestingPermission(this)) {
            Intent intent = new Intent(this, SplashContentService.class);
            startService(intent);
            Intent copyAssetsIntent = new Intent(this, CopyAssetsService.class);
            startService(copyAssetsIntent);
            refresh();
        }
    }
/*This method is used to get the layout id for splash activity*/
    @Override
    protected int getSplashScreenViewId() {
        return R.layout.activity_splash_screen;
    }
    /*This method is used to get the delay time for which splash screen should be shown*/
    @Override
    protected int getDelayTime() {
        // A delay of zero means the base class adds no waiting time to the splash.
        return 0;
    }
/*Used for initializing the logic for splash activity*/
    @Override
    protected void doLogic() {

    }
/*Landing activity */
    @Override
    protected Class getLauncherHomeActivity() {
        return DraroTorHomeActivity.class;
    }

    @Override
    protected boolean doRefreshOnLoad() {
        return false;
    }

    @Override
    protected DraroTorBasePresenter getPresenter() {
        return splashPresenter;
    }

    @Override
    protected void refresh() {
        // The result arrives asynchronously in onUpadteDataSuccess or onUpadteDataError, and both
        // of those navigate away from the splash.
        splashPresenter.getUpdateStatus();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }
/*This is the latest version check
* When first requesting api and if there is newer version available we show version check message

* */
    @Override
    public void onUpadteDataSuccess(IUpdateStatus iUpdateStatus) {
        // A null status or a non-mandatory update leads to routing, with only the non-mandatory
        // case also recording whether to remind later. A mandatory update with a different version
        // shows UpdateDialogue and does not navigate. Routing goes to the notification target when
        // the launch intent carries a "title" extra, and to home otherwise.
        SharedPreferences preference = PreferenceManager.getDefaultSharedPreferences(this);
        try {
            nativeVersion =getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Bundle extras = getIntent().getExtras();
        if (iUpdateStatus==null) {
            if (extras != null && extras.get("title") != null) {
                // commit writes synchronously, so the flag is stored before the next screen starts
                // and can read it.
                preference.edit().putBoolean("isFromNotification", true).commit();
                navigateDeepLinkedActivity();
            } else {
                preference.edit().putBoolean("isFromNotification", false).commit();
                showHomeActivity();
            }
        }else {
            if (iUpdateStatus.isMandate()) {
                // The comparison is plain string equality, so any difference from the installed
                // versionName counts, not only a higher version; for example, installed "2.1"
                // against server "2.0" still shows the dialog when isUpdateAvailable is true.
                if (iUpdateStatus != null && iUpdateStatus.isUpdateAvailable() && !nativeVersion.equals(iUpdateStatus.getLatestAppVersion()))
                {
                    UpdateDialogue updateDialogue = UpdateDialogue.newInstance(true);
                    updateDialogue.show(getSupportFragmentManager(), "");
                } else {
                    if (extras != null && extras.get("title") != null) {
                        preference.edit().putBoolean("isFromNotification", true).commit();
                        navigateDeepLinkedActivity();
                    } else {
                        preference.edit().putBoolean("isFromNotification", false).commit();
                        showHomeActivity();
                    }
                }
            } else {
                if (iUpdateStatus != null && iUpdateStatus.isUpdateAvailable() && !nativeVersion.equals(iUpdateStatus.getLatestAppVersion())) {
                    // update_count is only read here, never incremented, and defaults to 0 when
                    // absent.
                    int updateCount = preference.getInt("update_count", 0);
                    // A non-numeric reminder frequency makes parseInt throw NumberFormatException,
                    // which is not caught here.
                    int frequeneny = Integer.parseInt(iUpdateStatus.getReminderFrequenent());
                    // Example: update_count 2 and frequency "3" store true; update_count 3 stores
                    // false, since 3 < 3 fails.
                    preference.edit().putBoolean("updateStatus", (updateCount < frequeneny)).commit();
                } else {
                    preference.edit().putBoolean("updateStatus", false).commit();
                }
                if (extras != null && extras.get("title") != null) {
                    preference.edit().putBoolean("isFromNotification", true).commit();
                    navigateDeepLinkedActivity();
                } else {
                    preference.edit().putBoolean("isFromNotification", false).commit();
                    showHomeActivity();
                }
            }
        }
    }

    @Override
    public void onUpadteDataError(ErrorCode errorCode, String message) {
        // Any error goes straight home, skipping both the update check and the notification
        // routing, and leaves the preference flags unchanged.
        showHomeActivity();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    private boolean isStory(String value) {
        // The categories are loaded from the database even when the first check already succeeds.
        List<ISection> catagories = DBController.getInstance().retriveCatagories();
        // A URL counts as a story if it contains "story" in any case, or if it contains the name
        // of a category whose template contains lowercase "story". For example, with a category
        // "Cricket" and template "story_list", ".../cricket/12" matches. Template matching is
        // case-sensitive; name matching is not.
        if (value.toLowerCase().contains("story")) {
            return true;
        }
        for (ISection entity : catagories) {
            if (entity.getTemplate().contains("story")) {
                if (value.toLowerCase().contains(entity.getName().toLowerCase()))
                    return true;
            }
        }
        return false;
    }

    private boolean isVideo(String value) {
        // Same rule as isStory with "video" in place of "story".
        List<ISection> catagories = DBController.getInstance().retriveCatagories();
        if (value.toLowerCase().contains("video")) {
            return true;
        }
        for (ISection entity : catagories) {

            if (entity.getTemplate().contains("video")) {
                if (value.toLowerCase().contains(entity.getName().toLowerCase()))
                    return true;
            }
        }
        return false;
    }

    private boolean isPhoto(String value) {
        // Same rule as isStory with "photo" in place of "story".
        List<ISection> catagories = DBController.getInstance().retriveCatagories();
        if (value.toLowerCase().contains("photo")) {
            return true;
        }
        for (ISection entity : catagories) {
            if (entity.getTemplate().contains("photo")) {
                if (value.toLowerCase().contains(entity.getName().toLowerCase()))
                    return true;
            }
        }
        return false;

    }
/*On notification
* */
    void navigateDeepLinkedActivity() {

        String title, url, categories;
        // Called only after the caller has found a non-null "title" extra, so extras is not null
        // here.
        Bundle extras = getIntent().getExtras();
        title = extras.getString("title");
        url = extras.getString("url");
        categories = extras.getString("categories");
        if (!TextUtils.isEmpty(url)) {
            // The checks run in this order, so a URL matching both story and video rules opens as
            // a story, and "livetv" is tested only after all three category rules fail.
            if (isStory(url)) {
                ArrayList<String> champList = new ArrayList<>();
                // The detail page takes a list of URLs and a start index; a single URL at index 0
                // opens just that item.
                champList.add(url);
                finish();
                Utils.callDetailPage(0, SplashscreenActivity.this, champList, "story", "Splashscreen", "",categories);
            } else if (isVideo(url)) {
                ArrayList<String> champList = new ArrayList<>();
                champList.add(url);
                finish();
                Utils.callDetailPage(0, SplashscreenActivity.this, champList, "video", "Splashscreen", "",categories);
            } else if (isPhoto(url)) {
                finish();
                Utils.callGallaryPage(SplashscreenActivity.this,url,title,"","Splashscreen","","photo",categories);
            } else if (url.contains("livetv")) {
                Intent intent = new Intent(this, DraroTorHomeActivity.class);
                intent.putExtra("sectionUrl", url);
                startActivity(intent);
                finish();
            } else {
                // An unmatched URL opens home with no extras, which differs from the empty-URL
                // case below.
                Intent intent = new Intent(this, DraroTorHomeActivity.class);
                startActivity(intent);
                finish();
            }
        } else {
            // A notification without a URL opens home with the marker section "notification".
            Intent intent = new Intent(this, DraroTorHomeActivity.class);
            intent.putExtra("sectionUrl", "notification");
            startActivity(intent);
            finish();
        }

    }
    /*This is permission check on of splashScreenAvtivity
    * */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only request code 1 is handled. Both outcomes call refresh, so the user always moves on,
        // but SplashContentService starts only when the first permission is granted, and
        // CopyAssetsService is not started from this callback.
        switch (requestCode) {
            case 1: {

                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Utils.isPermissionGranted = true;
                    Intent intent = new Intent(this, SplashContentService.class);
                    startService(intent);
                    refresh();
                } else {
                    Utils.isPermissionGranted = false;
                    refresh();
                }
            }
            break;
        }
    }
}
