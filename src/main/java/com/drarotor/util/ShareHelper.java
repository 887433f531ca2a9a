package com.drarotor.util;

import android.app.Activity;

import com.drarotor.vo.share.ShareData;

/**
 * Entry point for every share button. The share itself is the text share of ShareBottomSheet:
 * title, description and link through the system chooser.
 */
public class ShareHelper {

    public static void shareFromSource(Activity activity, ShareData shareData) {
        shareFromSource(activity, shareData, null);
    }

    /**
     * source names the place the share started from ("fromWidget", "briefly"...) and is kept as
     * the data's tag. The link shared is the item's content URL.
     */
    public static void shareFromSource(Activity activity, ShareData shareData, String source) {
        if (activity == null || shareData == null) {
            return;
        }
        if (source != null) {
            shareData.setTag(source);
        }
        shareWithCallback(activity, shareData, shareData.getContentUrl(), null);
    }

    /**
     * Opens the chooser for shareData with the given link; the listener hears once the chooser is
     * handed over, so a host that only exists for the share can finish.
     */
    public static void shareWithCallback(Activity activity, ShareData shareData, String url, DismissListener dismissListener) {
        ShareBottomSheet shareSheet = new ShareBottomSheet();
        shareSheet.shareArticleWithUrl(shareData, url, null, activity);
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
