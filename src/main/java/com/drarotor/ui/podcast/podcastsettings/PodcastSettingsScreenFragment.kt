/*
 * Inflates the podcast settings-screen layout and otherwise keeps only a per-view lookup cache,
 * which is cleared in onDestroyView so a recreated view never reuses old references.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.drarotor.R

class PodcastSettingsScreenFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcast_setting_screen, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
    private val viewCache = mutableMapOf<Int, View>()
    private fun clearViewCache() {
        viewCache.clear()
    }
    /**
     * Returns the cached view, or finds and stores it. It yields null before the view exists or
     * when the id is absent.
     */
    private fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache.put(id, it) }
    }
}
