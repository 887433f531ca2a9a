/*
 * One of these is called on the main thread for each finished AsyncDownloadImage.
 */
package com.drarotor.Utils;

import android.graphics.Bitmap;

import com.drarotor.network.ErrorCodes;

/**
 * Answer of AsyncDownloadImage.
 */
public interface AsyncDownloadImageCallback {

    void onSuccess(Bitmap bitmap);

    void onError(ErrorCodes errorCode, String error);
}
