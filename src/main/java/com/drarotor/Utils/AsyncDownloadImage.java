/*
 * Runs one image download off the main thread: doInBackground opens the address and decodes the
 * stream, and onPostExecute, on the main thread, passes the bitmap to onSuccess or reports
 * onError.
 */
package com.drarotor.Utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.drarotor.network.ErrorCodes;

import java.io.InputStream;
import java.net.URL;

/**
 * Downloads the image at the given address and hands on its bitmap.
 */
public class AsyncDownloadImage extends AsyncTask<String, Void, Bitmap> {

    private final AsyncDownloadImageCallback callback;

    public AsyncDownloadImage(AsyncDownloadImageCallback callback) {
        this.callback = callback;
    }

    @Override
    protected Bitmap doInBackground(String... urls) {
        // Only urls[0] is read. Any failure, whether a bad address, an I/O error or data that
        // won't decode, ends as a null bitmap.
        try (InputStream in = new URL(urls[0]).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        if (bitmap != null) {
            callback.onSuccess(bitmap);
        } else {
            callback.onError(ErrorCodes.UNKOWNN_ERROR, "image not downloaded");
        }
    }
}
