// Stand-in for the Tyroo ad SDK's location tracker (vendor code, not served): the last known network location, if the app may read it.
package com.nt.sdk.tyroo.locationUtil;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class GPSTracker1 {

    public static double latitude;
    public static double longitude;

    public GPSTracker1(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (last != null) {
                latitude = last.getLatitude();
                longitude = last.getLongitude();
            }
        } catch (SecurityException e) {
            // no location permission: the last values stay
        }
    }
}
