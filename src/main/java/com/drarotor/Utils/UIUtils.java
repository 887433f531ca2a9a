package com.drarotor.Utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.widget.ImageView;

import com.drarotor.util.ScreenUtils;

/**
 * View helpers of the legacy screens.
 */
public class UIUtils {

    /** The screen's size in pixels (x: width, y: height). */
    public static Point getScreenSize(Context context) {
        return new Point(ScreenUtils.getScreenWidth(context), context.getResources().getDisplayMetrics().heightPixels);
    }

    /** Tints the image with a colour given as "#RRGGBB". */
    public static void setTintColor(ImageView imageView, String color) {
        imageView.setColorFilter(Color.parseColor(color));
    }

    /** Shows an image faded, as for an item already read. */
    public static void fadeImage(Context context, ImageView imageView) {
        imageView.setAlpha(0.5f);
    }

    /** The app's version name, or null when it can't be read. */
    public static String getVersionNumber(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
