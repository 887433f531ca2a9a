/*
 * A static utility with a private constructor that passes postOnAnimation calls, with the view and
 * the runnable unchanged, to ViewCompatUtils.
 */
package com.drarotor.ui.widget;

import android.view.View;

public class ViewPostUtils {

    private static final int MIN_SDK_POST_ON_ANIMATION = 16;

    private ViewPostUtils() {
        // Private constructor.
    }

    public static void postOnAnimation(final View view, final Runnable runnable) {
        ViewCompatUtils.postOnAnimation(view, runnable);
    }

}
