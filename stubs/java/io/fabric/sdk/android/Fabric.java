// Stand-in for Fabric (not served): starting kits records nothing beyond a log line.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        for (Object kit : kits) {
            Log.d("Fabric", kit.getClass().getSimpleName() + " not started: it records nothing here");
        }
    }
}
