// Stand-in for the Google Mobile Ads SDK (play-services-ads 20.x not served): banner sizes in dp.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * A width and height in dp. -1 as width means the full width of the container and -2 as height
 * means a height picked from the width, as SMART_BANNER uses them.
 */
public final class AdSize {

    private static final int FULL_WIDTH = -1;
    private static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50);
    public static final AdSize LARGE_BANNER = new AdSize(320, 100);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The banner keeps the given width and may grow up to maxHeight. */
    public static AdSize getInlineAdaptiveBannerAdSize(int width, int maxHeight) {
        return new AdSize(width, maxHeight);
    }

    /**
     * A banner as wide as width whose height follows the width at the 320x50 ratio, kept between
     * 50 and 90 dp and below 15% of the screen height.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        int height = Math.round(width * 50f / 320f);
        height = Math.max(50, Math.min(90, height));
        if (context != null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int screenHeightDp = (int) (metrics.heightPixels / metrics.density);
            height = Math.max(32, Math.min(height, screenHeightDp * 15 / 100));
        }
        return new AdSize(width, height);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof AdSize)) return false;
        AdSize size = (AdSize) other;
        return width == size.width && height == size.height;
    }

    @Override
    public int hashCode() {
        return 31 * width + height;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
