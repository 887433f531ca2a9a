package com.drarotor.ui.savedcontent.offlinereading;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.view.View;

/**
 * Keeps a saved-content row's download receiver registered while the row is attached to the
 * window, so a rebound row registers it once and the rows of a closed screen let it go.
 */
class ReceiverWhileAttached implements View.OnAttachStateChangeListener {

    private final Context context;
    private final BroadcastReceiver receiver;
    private final String action;

    ReceiverWhileAttached(Context context, BroadcastReceiver receiver, String action) {
        this.context = context;
        this.receiver = receiver;
        this.action = action;
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        // From API 33 the export flag can be passed. RECEIVER_NOT_EXPORTED limits delivery to
        // broadcasts sent from inside this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, new IntentFilter(action), Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, new IntentFilter(action));
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        context.unregisterReceiver(receiver);
    }
}
