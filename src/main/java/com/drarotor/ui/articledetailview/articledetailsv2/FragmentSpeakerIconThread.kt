/*
 * Posts a check to the fragment's UI thread that turns the shared isSpeakerActive flag off when
 * there is no network. If the flag is still on after that, it swaps the speaker menu item to its
 * active icon.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import com.drarotor.R
import com.drarotor.util.NetworkUtils

class FragmentSpeakerIconThread internal constructor(
    private val fragment: ArticleDetailHostFragment
) : Thread() {
    override fun run() {
        fragment.requireActivity().runOnUiThread {
            updateSpeakerIcon(fragment)
        }
    }

    companion object {
        private fun updateSpeakerIcon(fragment: ArticleDetailHostFragment) {
            // When the fragment has no context, the network check is skipped and the flag keeps
            // its current value.
            if (fragment.context != null &&
                !NetworkUtils.isNetworkAvailable(fragment.requireContext())
            ) {
                ArticleDetailHostFragment.isSpeakerActive = false
            }
            if (ArticleDetailHostFragment.isSpeakerActive) {
                // menu item 3 is the speaker toggle
                if (fragment.optionsMenu!!.findItem(3) != null) {
                    fragment.optionsMenu!!.findItem(3)
                        .setIcon(R.drawable.ic_active_speaker)
                }
            }
        }
    }
}
