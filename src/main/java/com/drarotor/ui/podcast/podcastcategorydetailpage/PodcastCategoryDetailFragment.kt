/*
 * Shows the podcasts of one category. The category id comes from the fragment arguments, and
 * onViewCreated sets up the list and error views before calling loadPage. On success, loadPage
 * hides the shimmer, fills the adapter and logs item views, while errors reach the screen
 * separately through the ViewModel's stateLiveData, which setupErrorHandling turns into the
 * no-connection layout with a message. updatePlayingState lets outside code mark one podcast as
 * playing and rebind the list. onDestroyView asks a visible LandaLioFragment at the top of the
 * back stack to refresh its playing episode.
 */
package com.drarotor.ui.podcast.podcastcategorydetailpage

import analytics.AnalyticsTracker
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import com.drarotor.common.ApiResult
import com.drarotor.common.BaseFragment
import com.drarotor.common.ErrorType
import com.drarotor.common.MenuItem2
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.podcast.landalio.LandaLioFragment
import com.drarotor.util.TrackerHelper
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import kotlinx.coroutines.ExperimentalCoroutinesApi
import podcast.list.LandingAdapter
import podcast.viewstate2.CategoryPodcastItemViewState
import podcast.viewstate2.PodcastCategoryDetailViewState
import podcast.viewstate2.PodcastCategoryViewState
import podcast.viewstate2.ViewState

@ExperimentalCoroutinesApi
class PodcastCategoryDetailFragment : BaseFragment() {
    private var pagingListener: MenuItem2? = null
    var categoryId: String? = null
    var page: Int=0
    /**
     * Top-level items of the last successful response, read by trackItems.
     */
    private var podcastItems: List<ViewState>? = null
    private var disposables = CompositeDisposable()
    @Inject
    lateinit var recyclerviewAdapter: LandingAdapter
    /**
     * Set only on a successful load; updatePlayingState checks isInitialized before touching it.
     */
    lateinit var recyclerViewState: PodcastCategoryViewState
    val defaultIds = arrayOf(1)

    /**
     * Built on first access with viewModelFactory and scoped to this fragment, so the same
     * instance outlives view recreation.
     */
    private val viewModel: MelvaTraViewModel by lazy {
        ViewModelProvider(this,viewModelFactory)[MelvaTraViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        return inflater.inflate(R.layout.fragment_podcast_category_detail, container, false)
    }
    /**
     * Clears the static active flag, then looks for a visible LandaLioFragment tagged with the top
     * back-stack entry's name. Any exception, including a failed cast, is printed and swallowed so
     * teardown continues.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        try{
            active = false
            val supportFrgManager = requireActivity().supportFragmentManager
            val backStackEntryCount = supportFrgManager.backStackEntryCount
            // With one back-stack entry or none, the lookup is skipped.
            if(backStackEntryCount>1) {
                val name = supportFrgManager.getBackStackEntryAt(backStackEntryCount-1).name
                val landingFragment = supportFrgManager.findFragmentByTag(name) as LandaLioFragment?
                if (landingFragment != null && landingFragment.isVisible) {
                    // The refresh is skipped when this screen had an empty category id; it reuses
                    // the landing fragment's own isPlaying and selectedEpisodeId.
                    if(!categoryId.isNullOrEmpty()) {
                        val selectedEpisodeId = landingFragment.selectedEpisodeId
                        if (selectedEpisodeId != null) {
                            landingFragment.updatePlayingEpisode(landingFragment.isPlaying,selectedEpisodeId)
                        }

                    }
                }
            }
        }
        catch (ex:Exception)
        {
            ex.printStackTrace()
        }
    }

    override fun onPause() {
        super.onPause()
        (requireActivity() as HomeActivityRevamp).setMelvaTraShown(false)
    }

    override fun onResume() {
        (requireActivity() as HomeActivityRevamp).onMelvaTraResumed()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments or a null id become an empty string, so categoryId is non-null from
        // here on and loadPage always runs, even with an empty id.
        categoryId = arguments?.getString(ARG_CAT_ID)?:""

        // The shimmer starts here and is stopped only on a successful result.
        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).startShimmer()
        // Registers the retry click and the error observer, both bound to viewLifecycleOwner so
        // they are removed with the view.
        setupErrorHandling()
        requireView().findViewById<RecyclerView>(R.id.rvMelvatra).isNestedScrollingEnabled = false
        // bindResponse assigns the same layout manager and adapter again on every success.
        requireView().findViewById<RecyclerView>(R.id.rvMelvatra).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = recyclerviewAdapter
        }
        categoryId?.let { loadPage(it) }
        trackScreenView()
    }

    private fun loadPage(categoryId: String)
    {
        // base address of the podcast feed API
        val podcastApi = "https://feeds.example/podcast/api/"

        if (podcastApi.isNotEmpty() && podcastApi.isNotBlank()) {
            // Each call, including every retry, gets a new LiveData and its own observer. For
            // example, tapping retry twice leaves three observers, each handling only its own
            // result.
            viewModel.fetchPodcasts(podcastApi + "podcastlist", categoryId).observe(viewLifecycleOwner) {
                when (it) {
                    is ApiResult.Success -> {
                        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).apply {
                            visibility = View.GONE
                            stopShimmer()
                        }
                        requireView().findViewById<RelativeLayout>(R.id.no_connection_layout).visibility=View.GONE
                        requireView().findViewById<RecyclerView>(R.id.rvMelvatra).visibility=View.VISIBLE
                       // The payload is stored for updatePlayingState and its list for trackItems
                       // before binding.
                       recyclerViewState=it.getPayload()
                        podcastItems = recyclerViewState.list
                        bindResponse(it.getPayload())
                        trackItems()
                        attachScrollListener()
                    }
                    is ApiResult.Error -> {
                        // Error results are only logged here; the visible error UI comes from
                        // stateLiveData, which the ViewModel feeds for the same response.
                        Log.v("API STATUS", "Error")
                    }
                    is ApiResult.Loading -> {
                    }
                }
            }
        }

    }
    private fun setupErrorHandling() {

        // Retry calls loadPage again with the stored category id, starting a fresh fetch.
        requireView().findViewById<RelativeLayout>(R.id.rl_retry).setOnClickListener {
            if(categoryId!=null)
                loadPage(categoryId!!)
        }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { state ->
            state?.let {
                // PAGING_ERROR is ignored entirely. Every other type hides the list and shows the
                // no-connection layout, then picks a message. API, unknown and time-out errors
                // share one text, and any unlisted type shows a toast instead of changing the
                // text.
                if (it!=ErrorType.PAGING_ERROR) {
                    requireView().findViewById<RelativeLayout>(R.id.no_connection_layout)?.visibility=View.VISIBLE
                    requireView().findViewById<RecyclerView>(R.id.rvMelvatra).visibility=View.GONE

                    when (it) {
                        ErrorType.SERVER_ERROR -> {
                            requireView().findViewById<TextView>(R.id.tv_error).text=getString(R.string.server_error)
                        }
                        ErrorType.INTERNET_ERROR -> {
                            requireView().findViewById<TextView>(R.id.tv_error).text=getString(R.string.you_are_now_offline)
                        }
                        ErrorType.API_ERROR -> {
                            requireView().findViewById<TextView>(R.id.tv_error).text=getString(R.string.api_error)
                        }
                        ErrorType.UNKNOWN_ERROR -> {
                            requireView().findViewById<TextView>(R.id.tv_error).text=getString(R.string.api_error)
                        }
                        ErrorType.REQUEST_TIME_OUT -> {
                            requireView().findViewById<TextView>(R.id.tv_error).text=getString(R.string.api_error)
                        }

                        else -> {
                            Toast.makeText(requireContext(), getString(R.string.nothing_to_update), Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
    }
    /**
     * Hands the whole payload to the adapter together with the list's context and the activity.
     */
    private fun bindResponse(payload: PodcastCategoryViewState) {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.rvMelvatra)
        recyclerView.apply {
            layoutManager=LinearLayoutManager(context)
            adapter=recyclerviewAdapter
        }
        recyclerviewAdapter.loadItems(payload,requireView().findViewById<RecyclerView>(R.id.rvMelvatra).context,requireActivity())

    }

    private fun attachScrollListener() {
        requireView().findViewById<RecyclerView>(R.id.rvMelvatra)?.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {})
    }


    /**
     * Acts only after a successful load with a non-empty list. In each
     * PodcastCategoryDetailViewState, every podcast of every category group is reset to not
     * playing, then any podcast with a matching id gets the given flag. For example, with ids a, b
     * and c and a playing, calling this with b and true leaves only b playing, while calling it
     * with false leaves none playing.
     */
    fun updatePlayingState(podcastId:String,isPlaying:Boolean)
    {
        if(::recyclerViewState.isInitialized && recyclerViewState.list.isNotEmpty())
        {
           recyclerViewState.list.forEach {
              if(it is PodcastCategoryDetailViewState) {
                  it.categoryPodcastData.forEach {
                      it.categoryPodcastList.forEach {
                            it.isPlaying=false
                      }
                      val playingPodcast = it.categoryPodcastList.find { it.id == podcastId }
                      if (playingPodcast != null) {
                          playingPodcast.isPlaying = isPlaying
                      }

                  }
              }
           }

            // Rebinds the whole mutated list through loadItems, wrapped in a new view state whose
            // four string fields are empty.
            recyclerviewAdapter.loadItems(PodcastCategoryViewState("","","","",recyclerViewState.list),requireContext(),requireActivity())
        }
    }

    fun closeFragment() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    /**
     * Logs one view event per CategoryPodcastItemViewState in the loaded list. Each event uses the
     * id of the item's first podcast and passes its category title for both title arguments.
     */
    private fun trackItems() {
        if (podcastItems!=null && podcastItems!!.isNotEmpty()) {
            podcastItems!!.forEach {
                if (it is CategoryPodcastItemViewState) {

                    TrackerHelper.trackView(
                        requireContext(),
                        it.podcastList[0].id,
                        it.categoryTitle,it.categoryTitle,"")
                }
            }
        }
    }

    private fun trackScreenView() {
        AnalyticsTracker.logScreenView(requireActivity(), "Podcast_listing")
    }

    companion object {
        private const val ARG_CAT_ID = "catId"
        /**
         * Shared by all instances of this fragment: setActive sets it and onDestroyView clears it,
         * so it reflects whichever instance changed it last.
         */
        private var active = false
        /**
         * Stores the id under ARG_CAT_ID; a null id is read back in onViewCreated as an empty
         * string.
         */
        fun newInstance(catId: String?) = PodcastCategoryDetailFragment().apply {
            arguments = bundleOf(ARG_CAT_ID to catId)
        }


        fun isActive(): Boolean {
            return active
        }

        fun setActive(active: Boolean) {
            PodcastCategoryDetailFragment.active = active
        }
    }
}
