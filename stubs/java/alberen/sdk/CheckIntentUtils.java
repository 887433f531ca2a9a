// Stand-in for the Alberen ad SDK's intent helpers (vendor code, not served).
package alberen.sdk;

import android.content.Context;
import android.content.Intent;

public class CheckIntentUtils {

    /** A link that is not a web page, such as market:// or an app's own scheme. */
    public static boolean isDeepLink(String url) {
        return url != null && !url.startsWith("http://") && !url.startsWith("https://") && url.contains(":");
    }

    public static boolean deviceCanHandleIntent(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
