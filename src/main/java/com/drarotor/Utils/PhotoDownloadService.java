/*
 * Started service that copies a saved gallery's photos to local storage. A background thread
 * downloads each URL into Offline_Photos/<gallery id>/<image id>.jpg and records the file path in
 * the offline database. The URL and id lists are matched by index. The service stops itself by its
 * start id once the loop ends.
 */
package com.drarotor.Utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.drarotor.database.OfflineDBController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Downloads the photos of a gallery saved for offline reading ("urlList", "imageIds", "gallary_id")
 * and points the saved gallery at the downloaded files.
 */
public class PhotoDownloadService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final ArrayList<String> urls = intent.getStringArrayListExtra("urlList");
        final ArrayList<String> imageIds = intent.getStringArrayListExtra("imageIds");
        final String gallaryId = intent.getStringExtra("gallary_id").trim();
        new Thread(() -> {
            String folder = Utils.getFolderpath(this, "Offline_Photos/" + gallaryId);
            // Each photo is handled on its own: a failed download is logged and skipped, leaving
            // its database entry unchanged, and the loop goes on.
            for (int i = 0; i < urls.size(); i++) {
                File file = new File(folder, imageIds.get(i) + ".jpg");
                try (InputStream in = new URL(urls.get(i)).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    // The path is recorded only after the whole stream has been written.
                    OfflineDBController.getInstance().setPhotoFile(gallaryId, urls.get(i), file.getPath());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // stopSelf(startId) ends the service only if no later start command arrived, so a
            // gallery started meanwhile is not cut off.
            stopSelf(startId);
        }).start();
        // If the process is killed, the system does not restart the service, and unfinished
        // downloads are dropped.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
