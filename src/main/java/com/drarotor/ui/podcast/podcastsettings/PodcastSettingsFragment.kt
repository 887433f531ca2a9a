/*
 * Shows the stored podcast listening history. Once the view exists, it subscribes to the history
 * DAO's stream on the main thread, and each emission installs a fresh HistoryAdapter in the list.
 * It also turns on the settings toolbar of the fragment tagged "podcast_fragment" and logs a
 * screen view. The subscription is disposed when the view or the fragment is destroyed. The view
 * cache is cleared so that a recreated view is looked up again.
 */
package com.drarotor.ui.podcast.podcastsettings

import analytics.AnalyticsTracker
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.BaseAdFragment
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class PodcastSettingsFragment : BaseAdFragment() {
    /**
     * If injection has not filled this, onViewCreated falls back to
     * DraroTorRoomDatabase.getDatabase.
     */
    @Inject
    lateinit var draroTorDatabase: DraroTorRoomDatabase

    private fun logScreenView() {
        AnalyticsTracker.logScreenView(requireActivity(), " podcast_setting_history")
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_podcast_setting_screen, container, false)
    }

    lateinit var disposable: Disposable
    override fun onDestroy() {
        super.onDestroy()
        // The guard is needed because touching an unassigned lateinit throws, and onDestroy can
        // run without onViewCreated ever having subscribed.
        if (::disposable.isInitialized)
            disposable.dispose()
    }
    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::draroTorDatabase.isInitialized) {
            draroTorDatabase = DraroTorRoomDatabase.getDatabase(DraroTorApplication.getInstance().applicationContext)
        }
        (findCachedView(R.id.rvPodcastSetting) as RecyclerView).layoutManager = LinearLayoutManager(context)
        val historyUpdates = draroTorDatabase.getPodcastHistoryDao()
            .getAllHistory()
            .observeOn(AndroidSchedulers.mainThread())
        // Each emission builds a new adapter from the full result, so the list is redrawn from
        // scratch on every history change. The error callback only reads the message, so a failed
        // query leaves the list as it was.
        disposable = historyUpdates.subscribe(
            { result -> (this.findCachedView(R.id.rvPodcastSetting) as RecyclerView).adapter = HistoryAdapter(result , requireActivity() as HomeActivityRevamp) },{ error ->
                error.message
            }
        )
        ((requireActivity().supportFragmentManager.findFragmentByTag("podcast_fragment")) as LandaLioFragment).setToolbarSettingVisible(true)
        logScreenView()
    }
        /**
         * Maps view ids to views found in the current view. On a miss it looks the view up and
         * stores it. It returns null, and caches nothing, when there is no view yet or the id is
         * absent.
         */
        private val cachedViews = mutableMapOf<Int, View>()
        override fun clearViewCache() {
            cachedViews.clear()
        }
        override fun findCachedView(id: Int): View? {
            return cachedViews[id] ?: view?.findViewById<View>(id)?.also { cachedViews.put(id, it) }
        }
    /**
     * Pops the top entry of the activity's fragment back stack.
     */
    fun goBack() {
        requireActivity().supportFragmentManager.popBackStack()
    }
    override fun onDestroyView() {
        super.onDestroyView()
        // Disposing here stops emissions after the view is gone. After that point findCachedView
        // returns null, and the cast to RecyclerView would throw.
        if (::disposable.isInitialized)
            disposable.dispose()
        // Clearing the cache keeps views from the destroyed hierarchy from being returned once the
        // view is recreated.
        clearViewCache()
    }
}
