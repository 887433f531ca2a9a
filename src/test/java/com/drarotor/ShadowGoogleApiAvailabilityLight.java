// Stand-in for the device's Google Play services on the test host: Play services' availability check finds them installed and current.
package com.drarotor;

import android.content.Context;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device has Google Play services; this host has none, so the check that GoogleApiAvailability and
 * GoogleApiAvailabilityLight share (registered for every run in robolectric.properties) answers
 * SUCCESS, as on such a device. Google's services themselves are still not here.
 */
@Implements(GoogleApiAvailabilityLight.class)
public class ShadowGoogleApiAvailabilityLight {

  @Implementation
  protected int isGooglePlayServicesAvailable(Context context, int minApkVersion) {
    return ConnectionResult.SUCCESS;
  }
}
