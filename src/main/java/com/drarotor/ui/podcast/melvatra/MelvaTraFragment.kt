/*
 * Shows the detail page of one podcast, built from the pid, current playing id and share flag
 * passed in through the arguments. onViewCreated reads those arguments, starts the shimmer and
 * hides the settings controls on the LandaLioFragment. It then asks the view model for data, but
 * only when pid parses as an Int. A successful result is kept in detailData and bound to the
 * injected adapter, may post the playlist on the event bus, and logs views for the detail items.
 * updatePlayingState later changes that same detailData in place and rebinds it. The companion
 * flag returningFromDetail is set by closeFragment and is shared by every instance.
 */
package com.drarotor.ui.podcast.melvatra

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import analytics.AnalyticsTracker
import app.podcast.model.PodcastinSectionVS
import app.podcast.viewstate.MelvaTraItemViewState
import app.podcast.viewstate.MelvaTraMainViewState
import app.podcast.viewstate.RelatedPodcastItemViewState
import com.drarotor.R
import com.drarotor.common.ApiResult
import com.drarotor.common.BaseFragment
import com.drarotor.common.nullToFalse
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.podcastcategorydetailpage.PodcastCategoryDetailFragment
import com.drarotor.ui.podcast.melvatra.data.MelvaTraAdapter
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.util.TrackerHelper
import com.drarotor.util.rx.RxEvents
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_podcast_detail.*
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class MelvaTraFragment : BaseFragment() {
    /**
     * The keys must match the reads in onViewCreated. returningFromDetail lives in the companion,
     * so it outlives any single fragment and affects every later instance.
     */
    companion object {
        private const val IS_FROM_SHARE_KEY = "isFromShare"
        private const val PID_KEY = "pid"
        private const val CURRENT_PLAYING_ID_KEY = "currentPlayingId"
        private var returningFromDetail: Boolean = false

        fun isReturningFromDetail(): Boolean {
            return returningFromDetail
        }

        fun setReturningFromDetail(value: Boolean) {
            returningFromDetail = value
        }

        /**
         * Fills all three argument keys. If a key is missing, onViewCreated falls back to false or
         * an empty string.
         */
        fun newInstance(
            pid: String,
            currentPlayingId: String,
            isShare: Boolean
        ): MelvaTraFragment {
            val fragment = MelvaTraFragment()
            fragment.arguments = bundleOf(
                IS_FROM_SHARE_KEY to isShare,
                PID_KEY to pid,
                CURRENT_PLAYING_ID_KEY to currentPlayingId
            )
            return fragment
        }
    }

    /**
     * Created on first use, which is the first load in onViewCreated. It is scoped to this
     * fragment through viewModelFactory.
     */
    private val viewModel: MelvaTraViewModel by lazy {
        ViewModelProvider(this, viewModelFactory).get(MelvaTraViewModel::class.java)
    }
    /**
     * Set from the arguments in onViewCreated. A value that is empty or not an integer means no
     * request is made.
     */
    var podcastId: String? = null
    private var isFromShare: Boolean = false
    /**
     * Compared as a string with the loaded id. For example, "42" against id 42 does not post the
     * playlist unless the page came from a share.
     */
    var currentPlayingId: String? = null
    /**
     * Keeps "0" unless restorePageState overwrites it with the detail item's category id.
     */
    var currentPage: String = "0"
    /**
     * Stays null until the first successful load. While it is null, sharePodcast and
     * updatePlayingState do nothing.
     */
    private var detailData : MelvaTraMainViewState? = null
    /**
     * One adapter instance serves both renderDetail and updatePlayingState, so both update the
     * same list.
     */
    @Inject
    lateinit var recyclerviewAdapter: MelvaTraAdapter
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_podcast_detail, container, false)
    }

    /**
     * Appends "melvatra" to the base string, and the view model logs id with it. The observer is
     * tied to viewLifecycleOwner, so results arriving after onDestroyView are not delivered.
     */
    private fun loadMelvaTra(id: Int) {
        if ("https://feeds.example/pod/appapi/".isNullOrEmpty().not().and("https://feeds.example/pod/appapi/".isNullOrBlank().not())) {
            viewModel.fetchMelvaTra(
                "https://feeds.example/pod/appapi/" +
                        "melvatra",
                id
            ).observe(
                viewLifecycleOwner,
                { apiResult ->
                    when (apiResult) {
                        is ApiResult.Loading -> {
                            Log.v("API STATUS", "Loaded")
                        }
                        is ApiResult.Success -> {
                            Log.v("API STATUS", "Loading")
                            // The placeholder shimmer is hidden and stopped here, inside the
                            // Success branch.
                            videoLandingShimmer.visibility = View.GONE
                            videoLandingShimmer.stopShimmer()
                            // Stored before rendering so that later updatePlayingState calls
                            // change this same payload.
                            detailData = apiResult.getPayload()
                            detailData?.run {renderDetail(this)}
                                // post the playlist when another podcast is current or the page came from a share
                                if ((!currentPlayingId.isNullOrEmpty() && currentPlayingId != id.toString()) || isFromShare) {
                                    // The shared flag blocks the post once closeFragment has run.
                                    // Index 0 is sent along with the payload's playlist.
                                    if (!isReturningFromDetail())
                                        RxEvents.EventBusHolder.post(RxEvents.PodcastPlayedEvent(apiResult.getPayload().playList,0))
                                }
                                    // Runs on every success, whether or not the playlist was
                                    // posted.
                                    sharePodcast()
                        }
                        is ApiResult.Error -> {
                            Log.v("API STATUS", "Error")
                        }
                    }
                })
        }
    }

    /**
     * Takes the first MelvaTraItemViewState only. Its category becomes currentPage and its
     * subscription flag is returned. The result is false when the list is null, empty or has no
     * detail item.
     */
    private fun restorePageState(): Boolean {
        var isSubscribed = false
        //stores the category id of the detail item as the current page
        if ((detailData?.videoList?.isEmpty() == false) && (detailData?.videoList != null)) {
            detailData?.videoList?.run {
                detailData?.videoList?.forEach {
                    if (it is MelvaTraItemViewState) {
                        currentPage = it.categoryId
                        isSubscribed = it.isSubscribed
                        return isSubscribed
                    }
                }
            }
        }
        return isSubscribed
    }
    /**
     * Logs one view for each MelvaTraItemViewState in the list and does not stop at the first. The
     * author titles are grouped by aTitle and the keys taken, which keeps one entry per title in
     * first-seen order. For example, authors titled A, B, A give [A, B].
     */
    private fun sharePodcast() {
        if ((detailData?.videoList?.isEmpty() == false) && (detailData?.videoList != null)) {
            detailData?.videoList?.run {
                detailData?.videoList?.forEach {
                    if (it is MelvaTraItemViewState) {
                        TrackerHelper.trackViewWithAuthors(
                            requireContext(),
                            it.id,
                            it.title,
                            it.categoryTitle,
                            it.authors.groupBy { author -> author.aTitle }.keys.toList()
                        )
                    }
                }
            }
        }
    }
    //invokes and tracks following screen view for analytics
    private fun trackScreenView() {
        // Uses the fixed screen name "podcast_detail" and runs once per onViewCreated, whether or
        // not data is loaded.
        AnalyticsTracker.logScreenView(requireActivity(), "podcast_detail")
    }

    /**
     * Each call sets a new LinearLayoutManager and the same adapter, then hands it the whole view
     * state.
     */
    private fun renderDetail(it: MelvaTraMainViewState) {
        rvMelvatra.run {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerviewAdapter
            recyclerviewAdapter.updateItems(it, context, requireActivity())
        }

    }

    /**
     * Reactivates the category page and sets the shared flag before popping. That flag then stops
     * playlist posts for any MelvaTraFragment loaded later.
     */
    fun closeFragment() {
        PodcastCategoryDetailFragment.setActive(true)
        returningFromDetail = true
        requireActivity().run {
            this.supportFragmentManager.popBackStack()
        }
    }

    /**
     * Everything runs inside try, so any failure here, such as a failed cast, is only printed. The
     * refresh happens only when the back stack holds more than one entry.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try {
            PodcastCategoryDetailFragment.setActive(true)
            val count: Int =
                requireActivity().supportFragmentManager.backStackEntryCount
            if (count > 1) {
                Log.d("--Ab", "onDestroyView: ")
                val topEntryName: String? =
                    requireActivity().supportFragmentManager.getBackStackEntryAt(count - 1).name
                if (count > 1) {
                    (requireContext() as AppCompatActivity).supportFragmentManager.fragments.forEach {
                        if (it is LandaLioFragment) {
                            val selectedId = it.selectedEpisodeId
                            if (selectedId != null) {
                                it.updatePlayingEpisode(it.isPlaying,selectedId )
                            }
                        }else if (it is PodcastCategoryDetailFragment){
                            // nothing to refresh here
                        }
                    }
                    // Also looks up the fragment tagged with the top back stack entry's name. It
                    // is refreshed only if it is a visible LandaLioFragment with a selected
                    // episode.
                    val landingFragment: LandaLioFragment? = requireActivity().supportFragmentManager
                        .findFragmentByTag(topEntryName) as LandaLioFragment?
                    if (landingFragment != null && landingFragment.isVisible) {
                        val selectedId = landingFragment.selectedEpisodeId
                        if (selectedId != null) {
                            landingFragment.updatePlayingEpisode(landingFragment.isPlaying,selectedId )
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The cast requires a HomeActivityRevamp host. The host is told the page is no longer visible.
     */
    override fun onPause() {
        super.onPause()
        (requireActivity() as HomeActivityRevamp).setMelvaTraVisible(false)
    }

    /**
     * The host is notified before super.onStart runs.
     */
    override fun onStart() {
        (requireActivity() as HomeActivityRevamp).onMelvaTraStart()
        super.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (activity != null)
            (requireActivity() as HomeActivityRevamp).preparePodcastScreen()

        // Nested scrolling is switched off for the list.
        rvMelvatra.isNestedScrollingEnabled = false
        // nullToFalse covers the case where arguments itself is null.
        isFromShare = arguments?.getBoolean(IS_FROM_SHARE_KEY).nullToFalse()
        // A missing pid becomes an empty string, which skips the load below.
        podcastId = arguments?.getString(PID_KEY) ?: ""
        currentPlayingId = arguments?.getString(CURRENT_PLAYING_ID_KEY) ?: ""
        videoLandingShimmer.startShimmer()
        // Requires a LandaLioFragment under tag podcast_fragment. A null or different
        // fragment makes this cast throw.
        val fragment = requireActivity().supportFragmentManager.findFragmentByTag("podcast_fragment")
        (fragment as LandaLioFragment).setToolbarSettingVisible(false)
        fragment.setSettingsIconActive(false)
        // For example, "123" loads id 123. "abc" throws NumberFormatException, which is printed,
        // so nothing loads and the shimmer keeps running.
        if (!podcastId.isNullOrEmpty()) {
            podcastId?.run {
                try {
                    loadMelvaTra(this.toInt())
                } catch (ex: NumberFormatException) {
                    ex.printStackTrace()
                }

            }
        }
        trackScreenView()
    }

    /**
     * Does nothing until detailData holds a non-empty list. It changes the related items in place,
     * then rebinds the adapter with the given playlist.
     */
    fun updatePlayingState(podcastId: String, isPlaying: Boolean, playlist: List<PodcastinSectionVS>) {
        if ((detailData?.videoList?.isEmpty() == false) && (detailData?.videoList != null)) {
            if (detailData?.videoList != null) {
                detailData?.videoList?.run {
                    detailData?.videoList?.forEach {
                        // First clears the playing state on every related episode, then sets it on
                        // the one whose id equals podcastId. So at most one episode in each
                        // list is marked.
                        if (it is RelatedPodcastItemViewState) {
                            it.videoList.forEach {
                                it.isPlaying = false
                            }
                            val playingData = it.videoList.find { it.id == podcastId }
                            playingData?.isPlaying = isPlaying
                        }
                    }
                }
            }
            // The new view state has two empty strings and the stored videoList, plus the playlist
            // passed in. detailData itself keeps its original playlist.
            recyclerviewAdapter.updateItems(
                MelvaTraMainViewState(
                    "",
                    "",
                    detailData!!.videoList,
                    playlist
                ), requireContext(), requireActivity()
            )
        }
    }
}
