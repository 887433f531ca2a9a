package com.drarotor.ui.home;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

/**
 * Turns start intents carrying a "pip_status" extra into sticky PipStatusEvent posts on the
 * default EventBus. Binding is not supported.
 */
public class VideoPlayerService extends Service {

    private final BroadcastReceiver pipReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {


        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // Check if device is on Android 13+ (API 33)
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            // Pass Context.RECEIVER_NOT_EXPORTED to handle the security requirement on API 33+
            registerReceiver(pipReceiver, new IntentFilter("true"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Register as usual for older versions
            registerReceiver(pipReceiver, new IntentFilter("true"));
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //Called when the Android system starts this service with an intent that declares its intent to start(sent via the startService method)
        if (intent!=null && intent.getExtras()!=null && intent.getExtras().getString("pip_status")!=null)
        {
            // The match ignores case. "play_pip" and "replay_pip" are passed on unchanged, and any
            // other non-null status becomes "pause_pip". Sticky posts let a subscriber that
            // registers later still get the last status.
            if(Objects.requireNonNull(intent.getExtras().getString("pip_status")).equalsIgnoreCase("play_pip"))
                EventBus.getDefault().postSticky(new PipStatusEvent("play_pip"));
            else if(Objects.requireNonNull(intent.getExtras().getString("pip_status")).equalsIgnoreCase("replay_pip"))
                EventBus.getDefault().postSticky(new PipStatusEvent("replay_pip"));
            else
                EventBus.getDefault().postSticky(new PipStatusEvent("pause_pip"));
        }

        // If the process is killed, the service is not recreated just to redeliver this command.
        return Service.START_NOT_STICKY;
    }

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        //Called when another application component wants to bind with the service (such as to perform RPC)
        return null;
    }
}
