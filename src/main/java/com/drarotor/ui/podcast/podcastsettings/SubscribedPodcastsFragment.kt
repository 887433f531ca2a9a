/*
 * Lists the user's podcast subscriptions from the Room database in a vertical RecyclerView. If the
 * database was not injected, it is fetched from the application context in onViewCreated. The DAO
 * query is observed on the main thread, and each list it emits sets a new SubscribedPodcastAdapter
 * over a mutable copy. The subscription is disposed in onDestroyView before the view cache is
 * cleared, so later emissions do not reach views of a destroyed layout.
 */
package com.drarotor.ui.podcast.podcastsettings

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
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class SubscribedPodcastsFragment : BaseAdFragment() {

    @Inject
    lateinit var draroTorDatabase: DraroTorRoomDatabase

    lateinit var disposable: Disposable

    // Views already looked up by id; cleared when the view is destroyed.
    val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcast_setting_screen, container, false)
    }

    @SuppressLint("CheckResult")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws if the layout has no rvPodcastSetting, since a null result cannot be
        // cast to RecyclerView.
        val rvPodcastSetting = findCachedView(R.id.rvPodcastSetting) as RecyclerView
        rvPodcastSetting.layoutManager = LinearLayoutManager(context)

        // This fallback covers the case where injection has not filled the field before the view
        // is created.
        if (!this::draroTorDatabase.isInitialized) {
            draroTorDatabase = DraroTorRoomDatabase.getDatabase(
                DraroTorApplication.getInstance().applicationContext
            )
        }

        val getAllPodcastSubscription = draroTorDatabase.getPodcastSubscriptionDao().getAllSubscriptions()
            .observeOn(AndroidSchedulers.mainThread())

        // Each emission builds a fresh adapter, so row removals only change the copy that adapter
        // holds. The error callback just reads the message and drops it, so a failed query leaves
        // the list unset without crashing.
        disposable = getAllPodcastSubscription.subscribe(
            { podcastSubscriberList ->
                val rvPodcastSetting = findCachedView(R.id.rvPodcastSetting) as RecyclerView
                rvPodcastSetting.adapter =
                    SubscribedPodcastAdapter(podcastSubscriberList.toMutableList())
            },
            { e ->
                e.message
            })
    }

    override fun findCachedView(id: Int): View? {
        var cached = cachedViews[id]
        if (cached == null) {
            cached = view?.findViewById(id) ?: return null
            cachedViews[id] = cached
        }
        return cached
    }

    override fun clearViewCache() {
        cachedViews.clear()
    }

    override fun onDestroyView() {
        // The check avoids an UninitializedPropertyAccessException when the view was destroyed
        // before onViewCreated set the disposable.
        if (this::disposable.isInitialized) {
            disposable.dispose()
        }
        super.onDestroyView()
        // The cache is cleared after disposal, so no emission can repopulate it with views from
        // the old layout.
        clearViewCache()
    }
}
