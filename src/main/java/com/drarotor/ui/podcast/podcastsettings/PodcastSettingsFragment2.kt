/*
 * Shows the podcast settings layout, logs a screen view once the view is created, and opens the
 * history screen when the history row is tapped. The history screen is a PodcastSettingsFragment
 * added over the podcast content frame and put on the back stack. A map caches views by id.
 * findCachedView fills it and onDestroyView empties it. When this fragment is destroyed, it finds
 * the fragment tagged "podcast_fragment" and turns off that fragment's settings toolbar and icon.
 * closeSettings hides the settings in the home activity and pops the back stack.
 */
package com.drarotor.ui.podcast.podcastsettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import analytics.AnalyticsTracker
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentTransaction
import com.drarotor.R
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class PodcastSettingsFragment2 : Fragment() {

    // Views already looked up by id; cleared when the view is destroyed.
    val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<LinearLayout>(R.id.comPodcastsettingHistory).run {
            trackScreenView()
            // The handler uses the hosting activity's fragment manager; the clicked view is passed
            // along but not used.
            setOnClickListener { openPodcastHistory(requireActivity(), it) };
        }
    }

    private fun trackScreenView() {
        AnalyticsTracker.logScreenView(requireActivity(), "podcast_settings")
    }

    private fun openPodcastHistory(activity: FragmentActivity, v: View) {
        activity.supportFragmentManager.beginTransaction().run {
            setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            // add, unlike replace, keeps this fragment in place under the new one, so popping the
            // entry shows it again.
            add(
                R.id.main_content_frame_podcast,
                PodcastSettingsFragment(),
                "PODCAST_HISTORY"
            )
            // The back stack entry has no name, so a plain back press or popBackStack undoes just
            // this transaction.
            addToBackStack(null)
            commit()
        }
    }

    fun clearViews() {
        cachedViews.clear()
    }

    fun findCachedView(id: Int): View? {
        // The first call for an id searches the current view and stores the hit; later calls
        // return the stored view. A null result is not stored, so a later call searches again.
        var cached = cachedViews[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            cachedViews[id] = cached
        }
        return cached
    }

    /**
     * The cast requires the host to be a HomeActivityRevamp; any other activity throws
     * ClassCastException.
     */
    fun closeSettings() {
        (requireActivity() as HomeActivityRevamp).setPodcastSettingsVisible(false)
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.layout_podcast_settings_fragment, container, false)
    }

    override fun onDestroy() {
        try {
            // The cast throws if no fragment has that tag (null cannot become a non-null
            // LandaLioFragment) or if it has another type. The catch prints the trace so
            // super.onDestroy still runs.
            with(
                requireActivity().supportFragmentManager.findFragmentByTag("podcast_fragment") as LandaLioFragment
            ) {
                setToolbarSettingVisible(false)
                setSettingsIconActive(false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the map after the view is gone drops references to the destroyed views, so a
        // new view is searched afresh.
        clearViews()
    }
}
