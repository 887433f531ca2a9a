package com.drarotor.network;

import android.util.Log;

/**
 * Answer of a legacy network request, delivered on the main thread. A failure is logged unless the
 * caller handles it.
 */
public abstract class Callback<T> {

    public abstract void onSuccess(T result);

    public void onError(String message, ErrorCodes errorCode) {
        Log.w("Callback", errorCode + ": " + message);
    }
}
