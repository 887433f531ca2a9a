// Stand-in for the Tyroo ad SDK's resource set-up (vendor code, not served): its layouts come from the app's own resources here; it sets up the SDK's identity (Utility) for the publisher context, as each view does first.
package com.nt.sdk.tyroo.utils;

import android.content.Context;

public class ResourceParser {

    public ResourceParser(Context context) {
        Utility.getInstance(context);
    }
}
