/*
 * Handles a cancel request carrying token and url extras. It removes the download by url through
 * the application, stops DownloadService and shows a toast. It then cancels the transfer in
 * FileDownloader and broadcasts a downloadCanceled action.
 */
package in.ralnedex.filedownloader;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

public class CancelDownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        System.out.println("onReceive = CancelDownloadReceiver");
        String token = intent.getStringExtra("token");
        String url = intent.getStringExtra("url");

        // The application object must implement DeleteCallBack, or this cast throws
        // ClassCastException.
        DeleteCallBack deleteCallBack = (DeleteCallBack) context.getApplicationContext();
        deleteCallBack.removeAppDownload(url);


        Intent i = new Intent();
        i.setComponent(new ComponentName(context, DownloadService.class));
        context.stopService(i);
        Toast.makeText(context, "Downloading Cancelled ....", Toast.LENGTH_LONG).show();
        FileDownloader.getInstance().cancel(token, url);

        Intent canceledIntent = new Intent();
        canceledIntent.setAction("com.ralnedex.drarotor.downloadCanceled");
        context.sendBroadcast(canceledIntent);
    }

}
