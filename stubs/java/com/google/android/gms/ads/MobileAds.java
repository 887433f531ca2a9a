// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): SDK start-up, which has nothing to start.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public final class MobileAds {

    private MobileAds() {
    }

    public static void initialize(Context context) {
        Log.i("MobileAds", "initialize: ads stand-in, every request answers no fill");
    }
}
