/*
 * Runs started intents one at a time on a private HandlerThread, much like IntentService. Each
 * message's what is the intent's mediaId, so pending work for one media item can be cancelled.
 * onCreate must run before onStart or removeMessage, since both use the handler it builds.
 * "Delete" intents jump to the front of the queue.
 */
package com.drarotor.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;

import com.drarotor.common.AppLogger;

public abstract class QueuedIntentService extends Service {

    private volatile Looper looper;
    private volatile ServiceHandler serviceHandler;
    private final String threadName;
    private boolean redeliver;

    public QueuedIntentService(String name) {
        super();
        threadName = "IntentService[" + name + "]";
    }

    /**
     * Drops every queued, not yet started message whose what equals mediaId; a message already
     * being handled runs to the end.
     */
    public void removeMessage(int mediaId) {
        serviceHandler.removeMessages(mediaId);
        AppLogger.logDebugTagged("India", "Intent Service  Removed Intent:::" + mediaId);
    }

    public void setRedeliver(boolean redeliver) {
        this.redeliver = redeliver;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HandlerThread thread = new HandlerThread(threadName);
        thread.start();

        looper = thread.getLooper();
        serviceHandler = new ServiceHandler(looper);
    }

    protected abstract void onHandleIntent(final Intent intent);

    @Override
    public void onDestroy() {
        looper.quit();
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    @Override
    public void onStart(final Intent intent, final int startId) {
        Message msg = serviceHandler.obtainMessage();
        msg.arg1 = startId;
        // The mediaId extra must be an integer string, or parseInt throws NumberFormatException.
        msg.what = Integer.parseInt(intent.getStringExtra("mediaId"));
        msg.obj = intent;
        if ("Delete".equals(intent.getAction())) {
            serviceHandler.sendMessageAtFrontOfQueue(msg);
        } else {
            serviceHandler.sendMessage(msg);
        }
        AppLogger.logDebugTagged("India", "Intent Service ::" + msg.arg1 + ":::" + intent.getStringExtra("mediaId"));

    }

    @Override
    public int onStartCommand(final Intent intent, final int flags, final int startId) {
        onStart(intent, startId);
        // Redelivery applies only if setRedeliver was called before this start.
        return redeliver ? START_REDELIVER_INTENT : START_NOT_STICKY;
    }

    private final class ServiceHandler extends Handler {

        public ServiceHandler(final Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(final Message msg) {
            onHandleIntent((Intent) msg.obj);
            // stopSelf with this start id stops the service only when it is the latest start, so
            // intents queued later still run.
            stopSelf(msg.arg1);
        }
    }
}
