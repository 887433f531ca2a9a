/*
 * Shows one download notification under NOTIFICATION_ID and keeps it current through the download.
 * createNotification must be called first, because it sets mNotificationManager and builder, which
 * progressUpdate, completed and cancel all use. Its cancel button sends a broadcast to
 * CancelDownloadReceiver carrying the token and url of the FileURI. completed swaps in a new
 * builder for the finished state and shows a Toast on the main thread.
 */
package in.ralnedex.filedownloader;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import android.widget.Toast;

/**
 * Helper class to handle notification for download process.
 */
public class NotificationHelper {

    /**
     * Used as both the notification id and the PendingIntent request code; DownloadService passes
     * 0.
     */
    private int NOTIFICATION_ID = 1;
    private Context mContext;
    private CharSequence mContentTitle;
    private FileURI mUri;
    private CharSequence tickerText;
    private NotificationCompat.Builder builder;
    private int icon;
    private NotificationManager mNotificationManager;

    public NotificationHelper(Context context, FileURI uri, int id) {
        this.mContext = context;
        this.mUri = uri;
        this.NOTIFICATION_ID = id;
    }

    /**
     * create a  notification with action button for cancel
     */
    public void createNotification() {
        mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        icon = android.R.drawable.stat_sys_download;
        tickerText = "downloading...";
        Intent notificationIntent = new Intent(mContext, CancelDownloadReceiver.class);
        notificationIntent.putExtra("token", mUri.getToken());
        notificationIntent.putExtra("url", mUri.getUrl());
        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same request code, so the
        // cancel action always carries this FileURI's token and url.
        PendingIntent pendingIntentCancel = PendingIntent.getBroadcast(mContext, NOTIFICATION_ID,
                notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder = new NotificationCompat.Builder(mContext);
        builder.setAutoCancel(false).setTicker("Saving Offline content...").
                setContentTitle(tickerText).
                setContentText(mUri.getUrl()).
                setSmallIcon(icon).
                setOngoing(false).
                setProgress(100, 0, false).setPriority(NotificationCompat.PRIORITY_MAX)
                .addAction(R.drawable.cross_white, "cancel", pendingIntentCancel);
        // progressUpdate appends the counter to this title, so it must be set here before any
        // update.
        mContentTitle = "downloading...";
        mNotificationManager.notify(NOTIFICATION_ID,builder.build());

    }

    /**
     * Update the notification on progress update.
     *  @param percentageComplete
     * @param size
     * @param number
     */
    public void progressUpdate(int percentageComplete, int size, int number) {
        // For number 45 and size 100, the title becomes "downloading... 45/100" and the bar sits
        // at 45 of 100.
        builder.setAutoCancel(true).
                setContentTitle(mContentTitle + " " + number + "/" + size).
                setNumber(percentageComplete).
                setProgress(100, percentageComplete, false);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
    }

    /**
     * Updates the notification on completion of Download
     */
    public void completed() {
        // Removes the in-progress notification before the completed one is posted under the same
        // id.
        mNotificationManager.cancel(NOTIFICATION_ID);
        icon = android.R.drawable.stat_sys_download_done;
        tickerText = "Download Completed";
        builder = new NotificationCompat.Builder(mContext);
        builder.setAutoCancel(false).setTicker("Downlod completed").
                setContentTitle(tickerText).
                setContentText(mUri.getUrl()).
                setSmallIcon(icon).
                setPriority(NotificationCompat.PRIORITY_MAX);
        mContentTitle = "downloading...";
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        // The Toast is posted to the main looper because this method is called from the service's
        // worker thread.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, "Download Completed",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * cancels the NOTIFICATION
     */
    public void cancel() {
        mNotificationManager.cancel(NOTIFICATION_ID);
    }
}
