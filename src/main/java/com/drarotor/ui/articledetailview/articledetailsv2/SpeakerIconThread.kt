/*
 * Posts a check to the activity's UI thread that clears the shared isTtsSpeaking flag when the
 * network is down. If the flag is still set after that, it shows the active speaker icon on the
 * menu item.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.drarotor.R
import com.drarotor.util.NetworkUtils

class SpeakerIconThread(
    private val activity: ArticleDetailActivity
) : Thread() {
    override fun run() {
        activity.runOnUiThread {
            updateSpeakerIcon(activity)
        }
    }

    companion object {
        private fun updateSpeakerIcon(activity: ArticleDetailActivity) {
            if (!NetworkUtils.isNetworkAvailable(activity)) {
                ArticleDetailActivity.isTtsSpeaking = false
            }
            if (ArticleDetailActivity.isTtsSpeaking) {
                // menu item 3 is the speaker toggle
                if (activity.optionsMenu!!.findItem(3) != null) {
                    activity.optionsMenu!!.findItem(3)
                        .setIcon(R.drawable.ic_active_speaker)
                }
            }
        }
    }
}
