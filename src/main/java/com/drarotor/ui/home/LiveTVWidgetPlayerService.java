/*
 * Unbound started service that turns a "pip_status" string extra into a PipStatusEvent posted on
 * the default EventBus. The value "play_pip", in any letter case, gives a play event, and any
 * other non-null value gives a pause event. Intents with no extras, or without that key, post
 * nothing. A broadcast receiver is registered in onCreate, but its onReceive is empty.
 */
package com.drarotor.ui.home;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public class LiveTVWidgetPlayerService extends Service {

    /**
     * Does nothing with received broadcasts, so intents matching the filter registered in onCreate
     * have no effect.
     */
    private BroadcastReceiver pipStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The filter matches only broadcasts whose action is the literal string "true".
        registerReceiver(pipStatusReceiver, new IntentFilter("true"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().getString("pip_status") != null) {
                if (Objects.requireNonNull(intent.getExtras().getString("pip_status")).equalsIgnoreCase("play_pip")) {
                    EventBus.getDefault().post(new PipStatusEvent("play_pip"));
                } else {
                    EventBus.getDefault().post(new PipStatusEvent("pause_pip"));
                }
            }


        }
        // START_NOT_STICKY means the system does not restart the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service is only started with intents.
        return null;
    }
}
