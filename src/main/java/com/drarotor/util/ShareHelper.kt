package com.drarotor.util

import android.app.Activity
import com.drarotor.vo.share.ShareData

/**
 * Entry point for every share button. The share itself is the text share of ShareBottomSheet:
 * title, description and link through the system chooser.
 */
object ShareHelper {

    /**
     * source names the place the share started from ("fromWidget", "briefly"...) and is kept as
     * the data's tag. The link shared is the item's content URL.
     */
    @JvmStatic
    @JvmOverloads
    fun shareFromSource(context: Activity?, shareData: ShareData?, source: String? = null) {
        if (context == null || shareData == null) {
            return
        }
        if (source != null) {
            shareData.setTag(source)
        }
        shareWithCallback(context, shareData, shareData.contentUrl, null)
    }

    /**
     * Opens the chooser for shareData with the given link; the listener hears once the chooser is
     * handed over, so a host that only exists for the share can finish.
     */
    @JvmStatic
    fun shareWithCallback(context: Activity, shareData: ShareData, url: String?, dismissListener: DismissListener?) {
        ShareBottomSheet().shareArticleWithUrl(shareData, url, null, context)
        dismissListener?.onDismiss()
    }
}
