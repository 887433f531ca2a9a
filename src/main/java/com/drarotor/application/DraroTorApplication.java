package com.drarotor.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import analytics.AnalyticsTracker;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.installations.FirebaseInstallations;
import com.drarotor.R;
import com.drarotor.common.AppLogger;
import com.drarotor.database.OfflineDBController;
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase;
import com.drarotor.ui.livetv.pip.PipPlayer;
import com.drarotor.ui.videodetail.VideoDetailFragment;
import com.drarotor.util.AdsHelper;
import com.drarotor.util.AppPreferences;
import com.drarotor.util.PushSetup;
import com.drarotor.util.di.vm.AppComponent;
import com.drarotor.util.di.vm.DaggerApplicationComponent;
import com.ralrito.ssosdk.account.activity.SSOActivity;
import com.ralrito.ssosdk.app.ItgInstance;
import com.ralrito.ssosdk.enums.AppLanguage;
import com.ralrito.ssosdk.enums.Environment;
import com.ralrito.ssosdk.enums.SiteType;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import in.ralnedex.filedownloader.DeleteCallBack;

/**
 * Application entry point. It also observes the whole process's lifecycle, so it can track when
 * the app as a whole moves to the foreground or background.
 */
@SuppressWarnings("WeakerAccess")
public class DraroTorApplication extends DaggerApplication implements LifecycleObserver, DeleteCallBack {
  private static GoogleAnalytics analytics;
  /**
   * Written only by the process lifecycle callbacks below. It is true from ON_STOP until the next
   * ON_START.
   */
  public static boolean isBackgrounded = false;
  private static Tracker tracker;
  private static Tracker globalTracker;
  /**
   * Assigned in onCreate. getInstance returns null until then.
   */
  public static DraroTorApplication instance;
  private static DraroTorRoomDatabase database;
  public AppComponent appComponent;

  private void initModules() {
    AnalyticsTracker.init(this);
  }

  private void initAnalytics() {
    analytics = GoogleAnalytics.getInstance(this);
  }

  /**
   * Log the firebase instance id.
   */
  private void startFirebaseLogging(){
    new Thread(() -> {
      logFirebaseInstanceId();
    }).start();
  }

  /**
   * Get the instance of application object to access the context
   * at different places, where required
   *
   * @return instance of the application
   */
  public static DraroTorApplication getInstance() {
    return instance;
  }

  /**
   * The application context, for callers that hold no context of their own.
   */
  public static Context getAppContext() {
    return instance.getApplicationContext();
  }

  /**
   * The theme stored in the preferences (1 when unset).
   */
  public int getAppTheme() {
    return AppPreferences.getInstance(this).getCurrentAppTheme();
  }


  private void fetchFirebaseInstanceId() {
    // The result arrives asynchronously in handlePpidTask. A failure only logs a warning; a
    // success stores the id.
    FirebaseInstallations.getInstance().getId().addOnCompleteListener(task -> handlePpidTask(task));
  }


  /**
   * Returns this process's name, or null if context is null or no running process matches our pid.
   */
  @Nullable
  private String getProcessName(Context context) {
    if (context == null) return null;
    ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    if(manager!=null){
      final List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
      if (runningAppProcesses != null && !runningAppProcesses.isEmpty()) {

        // Matched by pid because one app can run in several named processes.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
          if (processInfo != null && processInfo.pid == android.os.Process.myPid()) {
            return processInfo.processName;
          }
        }
      }
    }

    return null;
  }

  private void initMobileAdsAsync() {
    //Run as thread to improve start up time
    new Thread(() -> {
      initMobileAds();
    }).start();
  }

  @Override
  protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
    // Builds the graph and injects this application before handing the component to
    // DaggerApplication.
    appComponent = DaggerApplicationComponent.builder().setApplication(this).build();
    appComponent.inject(this);
    return appComponent;
  }

  @Override
  protected void attachBaseContext(Context base) {
    // Enables loading classes from secondary dex files where the platform lacks native multidex
    // support.
    super.attachBaseContext(base);
    MultiDex.install(this);
  }

  /**
   * Logs the Firebase installation id.
   */
  private static void logFirebaseInstanceId(){
    try {
      // getResult is read without waiting. If the task has not finished, it throws, and the catch
      // below only prints the trace.
      AppLogger.logErrorTagged(DraroTorApplication.class.getSimpleName(), "getFirebaseInstanceId: " + FirebaseInstallations.getInstance().getId().getResult());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   *         Handles the ppid task
   * @param task the task
   */
  private void handlePpidTask(Task<String> task) {
    if (!task.isSuccessful()) {
      Log.w("Ppid value", "getInstanceId failed", task.getException());
      return;
    }
    // The stored value is the installation id with the ppid_append_value string resource appended.
    String ppidValue = task.getResult()+ getString(R.string.ppid_append_value);
    AppPreferences appPreferences = AppPreferences.getInstance(DraroTorApplication.getInstance());
    appPreferences.setPpidValue(ppidValue);

  }

  /**
   * This method initialise the mobile add.
   */
  private static void  initMobileAds(){
    try {
      MobileAds.initialize(DraroTorApplication.getInstance());
    }catch (Exception e){
      e.printStackTrace();
    }
  }
  /**
   * Writes the logcat output to a file in the app's external files directory.
   */
  public static void  enableLogcatToFile(Context context){
    final String pathToLogFile = context.getExternalFilesDir(null).getPath() + File.separator + "my_app.txt";
    // -v time prefixes each line with a timestamp, and *:V includes every tag at verbose level.
    final String cmd = "logcat -f " + pathToLogFile + " -v time *:V";

    // start another process, which will run the logcat command
    try {
      // exec returns at once. The logcat process keeps writing the file on its own.
      Runtime.getRuntime().exec(cmd);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
  private void registerActivityCallbacks() {
    registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
      @Override
      public void onActivityPaused(@NonNull Activity activity) {
      }

      @Override
      public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Opening the SSO screen always releases the picture-in-picture player.
        if (activity instanceof SSOActivity) {
          PipPlayer.Companion.getInstance().releasePlayer(Boolean.TRUE);
        }
      }

      @Override
      public void onActivityResumed(@NonNull Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(@NonNull Activity activity) {
      }


      @Override
      public void onActivityStarted(@NonNull Activity activity) {
      }


      @Override
      public void onActivityStopped(@NonNull Activity activity) {
      }
    });
  }

  private void initComscore() {
    try {
      final PublisherConfiguration myPublisherConfig = new PublisherConfiguration.Builder()
          .publisherId(getString(R.string.comscore_id))
          .build();
      AppLogger.logDebug("COMSOCRE CALLED");
      Analytics.getConfiguration().addClient(myPublisherConfig);
      Analytics.getConfiguration().enableImplementationValidationMode();
      Analytics.start(getApplicationContext());

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Return the synchronous tracker for Ecommerce
   *
   * @return returns the synchronous tracker for Ecommerce
   */
  public synchronized Tracker getTrackerIt() {
    // Created on the first call after initAnalytics has run. Before that it returns null.
    if (analytics != null && tracker == null) {
      tracker = analytics.newTracker(R.xml.global_tracker_it);
    }
    return tracker;
  }

  /**
   * Return the synchronous tracker for Global Analytics
   *
   * @return returns the synchronous tracker for Global Analytics
   */
  public synchronized Tracker getGlobalTracker() {
    if (analytics != null && globalTracker == null) {
      globalTracker = analytics.newTracker(R.xml.global_tracker);
    }
    return globalTracker;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // The election rows inflate Material views with this context, which gets no theme from the
    // manifest's application tag: give it the activities' theme.
    setTheme(R.style.AppTheme);
    // Set first so that getInstance is non-null for AppLogger and for the threads started below,
    // which all call it.
    instance = this;
    database = DraroTorRoomDatabase.Companion.getDatabase(this);
    // Drives onAppBackgrounded and onAppForegrounded for the process as a whole, not per activity.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    if (getResources() != null &&
        getResources().getConfiguration() != null) {
      // Forces the light theme whatever the system night mode is.
      AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    // From Android 9, processes cannot share a WebView data directory. Secondary processes get a
    // suffix named after the process.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      String processName = getProcessName(this);
      String packageName = getPackageName();
      if (processName != null && !packageName.equals(processName)) {
        WebView.setDataDirectorySuffix(processName);
      }
    }
    /* Run ads init as a thread to improve start up speed.
     ** It is asynchronous
     **/
    initMobileAdsAsync();
    registerActivityCallbacks();
    // Started before its first use below (the installation id and push token); no init provider
    // starts it earlier in this host.
    FirebaseApp.initializeApp(getApplicationContext());
    startFirebaseLogging();
    initModules();
    initAnalytics();
    PushSetup.initPush();
    // Crash collection is switched on at runtime on every start.
    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);
    //Sends pending crash reports in background without waiting for next run
    //if any exception reports are ready send them
    FirebaseCrashlytics.getInstance().sendUnsentReports();

    initComscore();
    fetchFirebaseInstanceId();
    // Configures the SSO SDK for the production English site.
    ItgInstance.configure(this, Environment.PRODUCTION, AppLanguage.ENGLISH, SiteType.IT_PROD);
  }


  /**
   * ProcessLifecycleOwner sends ON_STOP shortly after the last activity stops. This handler blocks
   * video playback and resets the ad request count.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public void onAppBackgrounded() {
    AppLogger.logErrorTagged(DraroTorApplication.class.getSimpleName(), "App in background");
    VideoDetailFragment.isPlaybackBlocked = true;
    AdsHelper.resetAdRequestCount();
    isBackgrounded = true;
  }

  /**
   * ON_START fires when the first activity starts. The ad request count is reset on both
   * transitions.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public void onAppForegrounded() {
    AppLogger.logErrorTagged(DraroTorApplication.class.getSimpleName(), "App in foreground");
    VideoDetailFragment.isPlaybackBlocked = false;
    AdsHelper.resetAdRequestCount();
    isBackgrounded = false;
  }

  @Override
  public void onConfigurationChanged(@NotNull Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
  }

  /** A cancelled legacy video download (CancelDownloadReceiver): its offline entry goes. */
  @Override
  public boolean removeAppDownload(String url) {
    return OfflineDBController.getInstance().deleteVideo(url);
  }
}
