// Stand-in for the SSO sign-in SDK (not served): its set-up call; no sign-in service is reached, so the user stays signed out.
package com.ralrito.ssosdk.app;

import android.content.Context;
import android.util.Log;

import com.ralrito.ssosdk.enums.AppLanguage;
import com.ralrito.ssosdk.enums.Environment;
import com.ralrito.ssosdk.enums.SiteType;

public final class ItgInstance {
    private static Context context;
    private static Environment environment;
    private static AppLanguage language;
    private static SiteType siteType;

    private ItgInstance() {
    }

    /** Keeps the environment, language and site the SDK was set up for. */
    public static void configure(Context appContext, Environment env, AppLanguage appLanguage, SiteType site) {
        context = appContext.getApplicationContext();
        environment = env;
        language = appLanguage;
        siteType = site;
        Log.i("ItgInstance", "configured " + env + " " + appLanguage + " " + site);
    }
}
