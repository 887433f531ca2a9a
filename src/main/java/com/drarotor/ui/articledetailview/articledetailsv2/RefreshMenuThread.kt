/*
 * Moves onto the activity's UI thread to clear the shared isTtsSpeaking flag before rebuilding the
 * options menu, which must already be non-null.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

class RefreshMenuThread(
    private val activity: ArticleDetailActivity
) : Thread() {
    override fun run() {
        activity.runOnUiThread {
            refreshOptionsMenu(activity)
        }
    }

    companion object {
        private fun refreshOptionsMenu(activity: ArticleDetailActivity) {
            ArticleDetailActivity.isTtsSpeaking = false
            activity.onPrepareOptionsMenu(activity.optionsMenu!!)
        }
    }
}
