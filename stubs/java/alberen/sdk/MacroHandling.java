// Stand-in for the Alberen ad SDK's URL macro filler (vendor code, not served): fills the publisher, device and time macros.
package alberen.sdk;

import android.os.Build;

public class MacroHandling {

    /** Replaces the SDK's macros in a tracking URL ("url") with the current values. */
    public static String MacroReplacing(String text, String kind) {
        if (text == null) {
            return "";
        }
        String publisher = AlberenConstants.strPublisherId;
        String out = text.replace("{timestamp}", "" + System.currentTimeMillis())
                .replace("{random}", "" + Math.random())
                .replace("{osv}", Build.VERSION.RELEASE)
                .replace("{device_manufacture}", Build.MANUFACTURER)
                .replace("{device_model}", Build.MODEL)
                .replace("{platform}", "android");
        if (publisher != null && publisher.length() > 0) {
            out = out.replace("{publisher_id}", publisher);
        }
        return out;
    }
}
