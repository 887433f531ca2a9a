/*
 * Uses a background thread only to post work back to the fragment's UI thread, where it clears the
 * shared isSpeakerActive flag and then rebuilds the options menu.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

class FragmentMenuRefreshThread internal constructor(
    private val fragment: ArticleDetailHostFragment
) : Thread() {
    override fun run() {
        fragment.requireActivity().runOnUiThread {
            refreshOptionsMenu(fragment)
        }
    }

    companion object {
        private fun refreshOptionsMenu(fragment: ArticleDetailHostFragment) {
            ArticleDetailHostFragment.isSpeakerActive = false
            // optionsMenu must already be set when this runs, or the non-null assertion throws.
            fragment.prepareOptionsMenu(fragment.optionsMenu!!)
        }
    }
}
