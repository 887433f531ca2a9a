// Stand-in for the Alberen ad SDK's advertising-id reader (vendor code, not served): no advertising id is available here.
package alberen.sdk;

import android.content.Context;

public class AdvertisingIdClient {

    public static final class AdInfo {
        public String getId() {
            return "";
        }
    }

    public static AdInfo getAdvertisingIdInfo(Context context) {
        return new AdInfo();
    }
}
