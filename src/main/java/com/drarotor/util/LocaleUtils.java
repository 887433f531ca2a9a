package com.drarotor.util;

import android.content.Context;

/**
 * The app's language, and category names in it (the sources hold no translations: a name stays as given).
 */
public class LocaleUtils {
    public static String getLanguage(Context context) {
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String translateCategory(String language, String categoryName) {
        return categoryName;
    }
}
