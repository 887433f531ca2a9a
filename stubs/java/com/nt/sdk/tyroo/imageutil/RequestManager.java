// Stand-in for the Tyroo ad SDK's image request set-up (vendor code, not served): images load through Universal Image Loader, so there is nothing more to set up.
package com.nt.sdk.tyroo.imageutil;

import android.content.Context;

public class RequestManager {

    public static void init(Context context) {
    }
}
