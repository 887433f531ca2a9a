/*
 * Callback contract for components that accept an Android Bundle.
 */
package com.drarotor.ui.election;

import android.os.Bundle;

public interface BundleReceiver {
    void onBundleReceived(Bundle bundle);
}
