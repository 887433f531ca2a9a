/*
 * Checks remote configuration for a newer app version and reports it to a listener. A builder
 * collects the context and an optional listener. checkForUpdate then reads the active remote
 * values and compares the remote version code with the installed one. It calls onUpdateRequired
 * with the store URL, message, title and force flag only when the remote code is higher. It uses
 * the values FirebaseRemoteConfig already holds and starts no fetch itself.
 */
package com.drarotor.common;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * This class checks for the in-app update.
 */
public class AppUpdateChecker {
    /**
     * These are the parameter names read from remote configuration. A missing boolean or number
     * key reads as false or 0, so the check then stays silent.
     */
    public static final String KEY_IS_UPDATE_REQUIRED = "is_update_required";
    public static final String KEY_IS_FORCE_UPDATE = "is_force_update";
    public static final String KEY_UPDATE_MESSAGE = "update_message";
    public static final String KEY_UPDATE_TITLE = "update_title";
    public static final String KEY_APP_VERSION_CODE = "app_version_code";
    public static final String KEY_APP_VERSION_CODE_BETA = "app_version_code_beta";
    public static final String KEY_APP_URL = "app_url";
    private static final String TAG = AppUpdateChecker.class.getSimpleName();
    /**
     * Used only to look up the installed version code.
     */
    private final Context context;
    private final UpdateListener listener;
    public AppUpdateChecker(@NonNull Context context , UpdateListener listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns 0 if the package lookup fails. A zero then falls below any positive remote code and
     * triggers the update callback.
     */
    private int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            AppLogger.logErrorTagged(TAG, e.getMessage());
        }
        return versionCode;
    }

    public static AppUpdateCheckerBuilder builder(@NonNull Context context){
        return new AppUpdateCheckerBuilder(context);
    }

    public void checkForUpdate() {
        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        AppLogger.logDebugTagged("FETCH", "IS UPDATE :" + remoteConfig.getBoolean(KEY_IS_UPDATE_REQUIRED));
        // When this flag is false or absent, nothing else is read and the listener is never
        // called.
        if (remoteConfig.getBoolean(KEY_IS_UPDATE_REQUIRED)) {
            long remoteVersionCode = remoteConfig.getLong(KEY_APP_VERSION_CODE);
            // The int version code widens to long so it compares directly with the remote value.
            long currentVersionCode = getVersionCode(context);
            String updateMessage = remoteConfig.getString(KEY_UPDATE_MESSAGE);
            String betaVersionCode = remoteConfig.getString(KEY_APP_VERSION_CODE_BETA);
            String appStoreUrl = remoteConfig.getString(KEY_APP_URL);
            String updateTitle = remoteConfig.getString(KEY_UPDATE_TITLE);
            boolean isForceUpdate = remoteConfig.getBoolean(KEY_IS_FORCE_UPDATE);
            AppLogger.logDebugTagged("FETCH", "IS FORCE UPDATE :" + remoteConfig.getBoolean(KEY_IS_FORCE_UPDATE));
            // Only a remote code higher than the installed one counts. Example:
            // installed 120 and remote 118 do not invoke the listener.
            if (remoteVersionCode > currentVersionCode) {
                // A checker built without setListener still runs the comparison but reports
                // nothing.
                if(listener != null){
                    listener.onUpdateRequired(appStoreUrl,updateMessage,updateTitle,isForceUpdate);
                }
            }
        }
    }

    public static class AppUpdateCheckerBuilder {
        private final Context context;
        private UpdateListener listener;

        public AppUpdateCheckerBuilder(Context context){
            this.context = context;
        }
        public AppUpdateChecker build(){
            return new AppUpdateChecker(context,listener);
        }
        /**
         * Runs the check synchronously on the calling thread before returning the checker.
         */
        public AppUpdateChecker buildAndCheck(){
            final AppUpdateChecker appUpdateChecker = build();
            appUpdateChecker.checkForUpdate();
            return appUpdateChecker;
        }
        /**
         * Returns the builder so the call can be chained before build or buildAndCheck.
         */
        public AppUpdateCheckerBuilder setListener(UpdateListener listener){
            this.listener = listener;
            return this;
        }
    }
    /**
     * isForceUpdate carries the remote force flag unchanged; the checker itself does not act on
     * it.
     */
    public interface UpdateListener{
        /**
         * The method will be invoked when update is available
         */
        void onUpdateRequired(String updateUrl, String message, String title, boolean isForceUpdate);
    }
}
