/*
 * Shows LandaLioFragment.playlist in the shared settings-screen layout through SettingsAdapter,
 * whose taps post selection events instead of navigating. The playlist is read once, in
 * onViewCreated, so later changes to it are not reflected until the view is recreated. Looked-up
 * views are cached per view and dropped in onDestroyView.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.ui.podcast.landalio.LandaLioFragment

/**
 * Lists the playlist held in LandaLioFragment.playlistStatic, using the same layout as the
 * history screen.
 */
class PodcastSettingsListFragment : Fragment() {
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcast_setting_screen, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findViewCached(R.id.rvPodcastSetting) as RecyclerView).layoutManager = LinearLayoutManager(context)
        // When the playlist is empty no adapter is set, so the list stays blank rather than
        // showing an empty adapter.
        if(LandaLioFragment.playlist.isNotEmpty()) {
            val adapter =
                SettingsAdapter(LandaLioFragment.playlist)
            (findViewCached(R.id.rvPodcastSetting) as RecyclerView).adapter = adapter
        }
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
     * Returns the cached view, or looks it up and caches it. It yields null when there is no view
     * or the id is missing, and nulls are not cached.
     */
    private fun findViewCached(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache.put(id, it) }
    }
}
