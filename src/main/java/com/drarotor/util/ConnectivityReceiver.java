/*
 * Relays connectivity broadcasts as a local "com.drarotor.connectivity_changed" broadcast,
 * carrying current availability under a resource-named extra. The first call that finds the
 * network available is swallowed instead. Calls reporting no network before then are still
 * forwarded.
 */
package com.drarotor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.drarotor.R;

public class ConnectivityReceiver extends BroadcastReceiver {
    Boolean initialCheck = true;

    @Override
    public void onReceive(Context context, Intent intent) {

        boolean connectivityStatus = NetworkUtils.isNetworkAvailable(context);
        if(initialCheck && connectivityStatus){
            initialCheck = false;
            return;
        }
        Intent changedIntent = new Intent("com.drarotor.connectivity_changed");
        changedIntent.putExtra(context.getString(R.string.network_status), connectivityStatus);
        LocalBroadcastManager.getInstance(context).sendBroadcast(changedIntent);
    }

}
