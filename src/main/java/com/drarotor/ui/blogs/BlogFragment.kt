/*
 * Shows one live blog in a RecyclerView built from a flat list of Article rows. onViewCreated
 * loads the blog at once. onResume then starts a one-minute timer whose task loads it again, and
 * every success or error callback schedules the next run while live updates are on. onPause and
 * onDestroyView cancel the pending run. Each result rebuilds items from scratch and refreshes
 * every row, and the inner BlogAdapter reads items directly. This fragment also receives row
 * events: URL taps open the browser, and author picks go to the parent fragment.
 */
package com.drarotor.ui.blogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.article.callback.ArticleCallback
import com.drarotor.R
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.articledetailview.articledetailsv2.Article
import com.drarotor.ui.articledetailview.articledetailsv2.Author2
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.ArticleAdapter
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.ArticleDetailViewHolder
import com.drarotor.ui.articledetailview.articledetailsv2.articles.adapter.viewholders.VideoViewHolder
import com.drarotor.ui.blogs.blogviewholders.BlogAuthorViewHolder
import com.drarotor.ui.blogs.blogviewholders.BlogContentViewHolder
import com.drarotor.ui.blogs.blogviewholders.BlogViewHolder2
import com.drarotor.ui.blogs.blogviewholders.ImageViewHolder
import com.drarotor.util.AppHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.vo.blogs.BlogData

/**
 * A live (manual) blog: cover image, title and authors, the live TV player when the blog has one,
 * then its updates, newest first as the backend sends them. While live updates run, the blog is
 * loaded again every minute.
 */
class BlogFragment : BaseAdFragment(), BlogDetailInterface, BlogItemCallback,
    BlogContentViewHolder.OnTouchStateListener, ArticleAdapter.ArticleEventListener, ArticleCallback {

    /**
     * The last blog data that loaded; null until the first load with data while attached. Only
     * onBlogDetailLoaded sets it.
     */
    var blogData: BlogData? = null
        private set

    /**
     * Read from the arguments in onCreate and passed unchanged to every load, including a null
     * one.
     */
    private var blogId: String? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The rows in display order, cleared and refilled on each load result.
     */
    private val items = ArrayList<Article>()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Read by the load callbacks to decide whether to schedule another refresh; only
     * startLiveUpdates and pauseLiveUpdates change it.
     */
    private var liveUpdates = false
    /**
     * A single Runnable instance, so removeCallbacks can cancel exactly the pending refresh.
     */
    private val refreshTask = Runnable { loadBlog() }

    override val adapterContext: BlogFragment
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        blogId = arguments?.getString(BLOG_ID)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_blog, container, false)
        view.findViewById<TextView>(R.id.tv_title)?.text = arguments?.getString(BLOG_TITLE)
        recyclerView = view.findViewById(R.id.rv_blog)
        recyclerView!!.layoutManager = LinearLayoutManager(requireContext())
        recyclerView!!.adapter = BlogAdapter()
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first load runs right away rather than waiting for the one-minute timer that
        // onResume starts.
        loadBlog()
    }

    override fun onResume() {
        super.onResume()
        startLiveUpdates()
    }

    override fun onPause() {
        pauseLiveUpdates()
        super.onPause()
    }

    override fun onDestroyView() {
        // Cancels any pending refresh so no load starts once the view is gone. recyclerView is
        // cleared so a late result leaves the old view alone.
        handler.removeCallbacks(refreshTask)
        recyclerView = null
        super.onDestroyView()
    }

    fun startLiveUpdates() {
        liveUpdates = true
        // Removing before posting leaves at most one pending refresh when startLiveUpdates runs
        // again, as it does on every onResume.
        handler.removeCallbacks(refreshTask)
        handler.postDelayed(refreshTask, REFRESH_MILLIS)
    }

    fun pauseLiveUpdates() {
        liveUpdates = false
        handler.removeCallbacks(refreshTask)
    }

    private fun loadBlog() {
        BlogDetailLoader.loadBlogDetail(this, blogId)
    }

    override fun onBlogDetailLoaded(blogBase: BlogBase?) {
        // The next run is scheduled before the data checks, so a response with no data still keeps
        // the cycle going. Example: a refresh that starts at 60 s and is answered at 61 s
        // schedules the next one for 121 s.
        if (liveUpdates) handler.postDelayed(refreshTask, REFRESH_MILLIS)
        val data = blogBase?.data ?: return
        // A result that arrives after the fragment is detached changes nothing.
        if (!isAdded) return
        blogData = data
        items.clear()
        // Row order is: cover only when the large image has text, the author row always, live TV
        // when present, then one row per update. Example: a cover, no live TV and 3 updates give 5
        // rows — 0 cover, 1 author, 2 to 4 updates.
        if (!data.largeImage.isNullOrEmpty()) items.add(Article(TYPE_IMAGE, data.largeImage))
        items.add(Article(TYPE_AUTHOR, data))
        if (data.liveTvDetail != null) items.add(Article(TYPE_LIVE_TV, data.liveTvDetail))
        data.blogContent?.forEach { items.add(Article(TYPE_CONTENT, it)) }
        // The whole list is replaced, so every row is rebound.
        recyclerView?.adapter?.notifyDataSetChanged()
    }

    override fun onError(apiError: ApiError?) {
        // A failed load changes nothing on screen; it only schedules the next attempt one minute
        // later while live updates are on.
        if (liveUpdates) handler.postDelayed(refreshTask, REFRESH_MILLIS)
    }

    override fun onUrlClicked(url: String?) {
        // A null URL is ignored.
        if (url != null) AppHelper.openUrlInBrowser(url)
    }

    override fun onItemSelected(pos: Int) {
        // Jumps the list to that row without animating.
        recyclerView?.scrollToPosition(pos)
    }

    /**
     * While a reader touches a blog update, the list must not take the gesture.
     */
    override fun onTouchStateChanged(isTouched: Boolean) {
        recyclerView?.requestDisallowInterceptTouchEvent(isTouched)
    }

    /**
     * Passes the author on only when the parent fragment implements ArticleCallback; otherwise the
     * event is dropped.
     */
    override fun onArticleSelected(author: Author2) {
        (parentFragment as? ArticleCallback)?.onArticleSelected(author)
    }

    /**
     * The live TV row is built with this fragment as its listener, and the blog screen takes no
     * action on these four events.
     */
    override fun onVideoViewBound(videoPlayerexo: View, videoViewHolder: VideoViewHolder) {}

    override fun removeSelectedItem() {}

    override fun onBlogItemBound(holder: BlogViewHolder2) {}

    override fun pauseMedia() {}

    private inner class BlogAdapter : RecyclerView.Adapter<ArticleDetailViewHolder>() {

        override fun getItemCount(): Int = items.size

        /**
         * These local codes 0 to 3 link this method to onCreateViewHolder. Every type other than
         * cover, author and live TV, including content, becomes an update row.
         */
        override fun getItemViewType(position: Int): Int = when (items[position].type) {
            TYPE_IMAGE -> 0
            TYPE_AUTHOR -> 1
            TYPE_LIVE_TV -> 2
            else -> 3
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArticleDetailViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                0 -> ImageViewHolder(inflater.inflate(R.layout.item_blog_cover, parent, false))
                // The author and live TV rows get this fragment as the listener for their events.
                1 -> BlogAuthorViewHolder(inflater.inflate(R.layout.item_blog_author, parent, false), parent.context, this@BlogFragment)
                2 -> BlogViewHolder2(inflater.inflate(R.layout.item_blog_live_tv, parent, false), this@BlogFragment, this@BlogFragment, this@BlogFragment)
                else -> BlogContentViewHolder(inflater.inflate(R.layout.item_blog_content, parent, false), parent.context, this@BlogFragment)
            }
        }

        override fun onBindViewHolder(holder: ArticleDetailViewHolder, position: Int) {
            holder.bind(items[position], position)
        }

        /**
         * The holder releases what its last bind set up before RecyclerView reuses it.
         */
        override fun onViewRecycled(holder: ArticleDetailViewHolder) {
            holder.recycle()
        }
    }

    /**
     * create puts the id and title into the arguments. onCreate reads the id and onCreateView
     * reads the title, so both survive a recreated fragment.
     */
    companion object FACTORY {
        private const val BLOG_ID = "blog_id"
        private const val BLOG_TITLE = "blog_title"
        private const val TYPE_IMAGE = "image"
        private const val TYPE_AUTHOR = "author"
        private const val TYPE_LIVE_TV = "livetv"
        private const val TYPE_CONTENT = "content"
        private const val REFRESH_MILLIS = 60_000L

        @JvmStatic
        fun create(blogId: String?, title: String?): BlogFragment {
            val fragment = BlogFragment()
            val args = Bundle()
            args.putString(BLOG_ID, blogId)
            args.putString(BLOG_TITLE, title)
            fragment.arguments = args
            return fragment
        }
    }
}
