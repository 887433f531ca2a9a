// Stand-in for the Alberen ad SDK's error reporter (vendor code, not served): logs the report, sends nothing.
package alberen.sdk;

import android.util.Log;

public class DebugTrack {

    public static void SendExceptionReport(String error, String method, String url, String publisherId, String zoneId,
            String extra, String className, int line) {
        Log.w("AlberenSDK", className + "." + method + ": " + error);
    }

    public static void SendFailureReport() {
        Log.w("AlberenSDK", "failure report");
    }
}
