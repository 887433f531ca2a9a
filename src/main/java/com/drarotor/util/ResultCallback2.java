/*
 * Callback with one method that reports whether an operation succeeded.
 */
package com.drarotor.util;

public interface ResultCallback2 {

    void onResult(boolean isSuccess);
}
