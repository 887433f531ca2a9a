/*
 * Shows a paged list for one podcast id. The id comes from the fragment arguments,
 * PodcastViewModel turns it into a Flowable of PagingData, and each emission is handed to the
 * injected paging adapter on the main thread. A shimmer runs while the list loads. Errors reported
 * through the view model's state LiveData swap the list for a retry layout whose message depends
 * on the error type. Subscriptions live in one CompositeDisposable that is cleared when the view
 * is destroyed. Callers use updatePlayingState to flag which loaded podcast is playing.
 */
package com.drarotor.ui.podcast.podcasterpage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.drarotor.R
import app.socialmedia.RelatedPodcastItemViewState
import app.socialmedia.ViewState
import com.drarotor.common.BaseFragment
import com.drarotor.common.ErrorType
import com.drarotor.common.unboxIntOrZero
import com.drarotor.ui.podcast.podcasterpage.data.QuaberiaPagingAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_podcast_detail.*
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
class MelvaTraFragment : BaseFragment() {
    companion object {
        private const val ARG_PID = "pid"

        /**
         * The pid is stored under ARG_PID and read back in onViewCreated, so it survives the
         * fragment being recreated from its saved arguments.
         */
        fun newInstance(pid: Int): MelvaTraFragment {
            return MelvaTraFragment().apply {
                arguments = bundleOf(
                    ARG_PID to pid
                )
            }
        }
    }

    /**
     * Set from the arguments in onViewCreated before the first load, and stays 0 until then.
     */
    var podcastId: Int = 0

    /**
     * The same adapter instance receives every PagingData and backs updatePlayingState.
     */
    @Inject
    lateinit var recyclerviewAdapter: QuaberiaPagingAdapter

    /**
     * Lazy, so the provider is built only on first access. Passing this scopes the view model to
     * the fragment, so it outlives view recreation.
     */
    private val viewModel: PodcastViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        ).get(PodcastViewModel::class.java)
    }

    /**
     * Holds every subscription started by loadPodcasts, including those from retries, until
     * onDestroyView clears it.
     */
    private var disposables = CompositeDisposable()

    private fun loadPodcasts() {
        val baseUrl = "https://feeds.example/api/"
        if (baseUrl.isNotEmpty() && !baseUrl.isBlank()) {
            val source = baseUrl + "quaberia"
            // Loading runs on the io scheduler and results arrive on the main thread, where
            // onLoadSuccess touches views. Errors are logged by ErrorLogAction and then handed to
            // NoOpErrorAction, so a failed stream ends quietly instead of raising RxJava's
            // missing-handler error. The user-facing error comes from the view model's state
            // instead.
            val subscription = viewModel.createPagingFlow(
                source,
                podcastId
            ).subscribeOn(Schedulers.io())
                .doOnError(ErrorLogAction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::onLoadSuccess, NoOpErrorAction, ::onLoadComplete)
            disposables.add(subscription)
        }
    }

    /**
     * Runs for each PagingData the flow emits. It hides the shimmer and the error layout, shows
     * the list, and submits the data tied to the fragment lifecycle, replacing whatever the
     * adapter showed before.
     */
    private fun onLoadSuccess(pagingData: PagingData<ViewState>) {
        with(requireView()) {
            findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).visibility = View.GONE
            videoLandingShimmer.stopShimmer()
            no_connection_layout.visibility = View.GONE
            rvMelvatra.visibility = View.VISIBLE
            recyclerviewAdapter.submitData(lifecycle, pagingData)
        }
    }

    private fun onLoadComplete() {
        // no-op
    }

    /**
     * Must run before loadPodcasts, so the retry click and the error observer are in place before
     * any source reports an error.
     */
    private fun observeViewModel() {
        requireView().findViewById<RelativeLayout>(R.id.rl_retry).setOnClickListener(this::onRetryClick)
        viewModel.state.observe(viewLifecycleOwner) {
            // A null value and PAGING_ERROR leave the screen as it is. Any other error hides the
            // list and shows the error layout before the message is chosen.
            if (it != null && it != ErrorType.PAGING_ERROR) {
                requireView().findViewById<RelativeLayout>(R.id.no_connection_layout)?.visibility =
                    View.VISIBLE
                rvMelvatra.visibility = View.GONE
                when (it) {
                    ErrorType.SERVER_ERROR -> {
                        requireView().findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.server_error)
                    }
                    ErrorType.INTERNET_ERROR -> {
                        requireView().findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.you_are_now_offline)
                    }
                    ErrorType.API_ERROR -> {
                        requireView().findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.api_error)
                    }
                    // UNKNOWN_ERROR, like REQUEST_TIME_OUT below, shows the same text as
                    // API_ERROR.
                    ErrorType.UNKNOWN_ERROR -> {
                        requireView().findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.api_error)
                    }
                    ErrorType.REQUEST_TIME_OUT -> {
                        requireView().findViewById<TextView>(R.id.tv_error).text =
                            getString(R.string.api_error)
                    }
                    else -> {
                        // Any other error type keeps the error layout that was made visible above,
                        // leaves its text unchanged, and shows a short toast instead.
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.nothing_to_update),
                            Toast.LENGTH_SHORT
                        )
                            .show()
                    }
                }
            }
        }
    }

    /**
     * Starts a fresh subscription, while earlier ones stay in disposables until the view is
     * destroyed.
     */
    private fun onRetryClick(view: View) {
        loadPodcasts()
    }

    public fun navigateBack() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_podcast_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be read before loadPodcasts below, which passes it into the paging flow.
        podcastId = arguments?.getInt(ARG_PID).unboxIntOrZero()
        requireView().findViewById<ShimmerFrameLayout>(R.id.videoLandingShimmer).startShimmer()
        observeViewModel()
        // The adapter is attached before loadPodcasts, so the first submitted page has a
        // RecyclerView to render into.
        with(requireView().findViewById<RecyclerView>(R.id.rvMelvatra)) {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MelvaTraFragment.recyclerviewAdapter
        }
        loadPodcasts()
    }

    /**
     * Every podcast's playing flag is cleared, then only the one whose id matches is
     * set. With no match, all stay false. An empty snapshot changes nothing.
     */
    fun updatePlayingState(podcastId: String, isPlaying: Boolean) {
        if (recyclerviewAdapter.snapshot().items.isNotEmpty()) {
            val groupedList = recyclerviewAdapter.snapshot().items
            groupedList.forEach {
                // Only RelatedPodcastItemViewState items carry podcasts, and other view states are
                // skipped. The reset and the match run per group. For example, with "a" and "b" in
                // one group and "b" in another, calling with ("b", true) leaves both "b" entries
                // true and "a" false.
                if (it is RelatedPodcastItemViewState) {
                    it.podcastList.forEach { podcast ->
                        podcast.isPlaying = false
                    }
                    // find returns the first match, so if an id repeats within one group, only its
                    // first entry gets the flag.
                    val podcastItem = it.podcastList.find {
                            podcast ->
                        podcast.id == podcastId
                    }
                    podcastItem?.isPlaying = isPlaying
                }
            }

            // The items are changed in place and the adapter is redrawn.
            recyclerviewAdapter.notifyDataSetChanged()
            recyclerviewAdapter.snapshot().items.forEach {

            }
        }
    }

    /**
     * Clearing before super stops pending main-thread callbacks that would call requireView on a
     * destroyed view. Unlike dispose, clear lets a recreated view add new subscriptions.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }
}
