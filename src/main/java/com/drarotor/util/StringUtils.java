package com.drarotor.util;

import android.text.TextUtils;

/**
 * Small text choices shared by screens.
 */
public class StringUtils {

    /**
     * The category title for analytics: the category when there is one, else the item's title.
     */
    public static String categoryTitle(String category, String title) {
        return !TextUtils.isEmpty(category) ? category : title;
    }
}
