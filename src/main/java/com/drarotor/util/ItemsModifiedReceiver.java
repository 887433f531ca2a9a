/*
 * Handles each broadcast it receives by writing the intent's string form to the debug log under
 * its class name, changing no other state.
 */
package com.drarotor.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarotor.common.AppLogger;

/**
 * Receives "com.drarotor.itemsmodified" (AppHelper.sendItemsModifiedBroadcast) for the previous home.
 */
public class ItemsModifiedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        AppLogger.logDebugTagged("ItemsModifiedReceiver", String.valueOf(intent));
    }
}
