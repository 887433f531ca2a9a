package com.drarotor.ui.widget;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Runs a task on the next animation frame of a view.
 */
public class ViewCompatUtils {

    private ViewCompatUtils() {
    }

    public static void postOnAnimation(View view, Runnable runnable) {
        ViewCompat.postOnAnimation(view, runnable);
    }
}
