package com.drarotor.spalsh;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;

import com.drarotor.Utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the app's bundled asset files (top level) to its "assets" folder on storage once, in the
 * background, then stops.
 */
public class CopyAssetsService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        new Thread(() -> {
            copyAssets();
            stopSelf(startId);
        }).start();
        return START_NOT_STICKY;
    }

    private void copyAssets() {
        AssetManager assets = getAssets();
        String folder = Utils.getFolderpath(this, "assets");
        try {
            for (String name : assets.list("")) {
                File target = new File(folder, name);
                if (target.exists()) {
                    continue;
                }
                try (InputStream in = assets.open(name); OutputStream out = new FileOutputStream(target)) {
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    // a folder, not a file: nothing to copy; or a failed copy: drop the partial file
                    target.delete();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
