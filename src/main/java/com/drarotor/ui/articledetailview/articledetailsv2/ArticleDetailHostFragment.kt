/*
 * Shows stories as ViewPager pages, where the keys of articleTypeMap, in insertion order, give
 * both the page count and each page's story id. newsDataList is matched to pages by position and
 * supplies title, image, blog flag and saved text. Selecting a page updates currentArticleId,
 * stops speech, refreshes that page and redraws the toolbar items. Those items either forward
 * action codes to the current page or toggle text-to-speech. Screens opened from a story are kept
 * on the child fragment back stack, with a Back listener registered on the home activity until
 * that stack is empty. All pages share one ExoPlayer, and the companion flags are shared by every
 * instance.
 */
package com.drarotor.ui.articledetailview.articledetailsv2

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import app.article.callback.ArticleCallback
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.BaseAdFragment
import com.drarotor.ui.anchors.AnchorDetailActivity
import com.drarotor.ui.articledetailview.articledetailsv2.articles.ArticleDetailFragment
import com.drarotor.ui.blogs.BlogFragment
import com.drarotor.ui.livetv.BackPressListener
import com.drarotor.ui.news.NewsData
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.NetworkUtils
import com.drarotor.vo.SocialLoginUser
import com.drarotor.vo.author.Author
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.share.ShareData
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.common.api.ApiException
import analytics.AnalyticsTracker

/**
 * The story pager opened from lists inside the home screen: one ArticleDetailFragment page per
 * story id of the "data" argument (a BlogFragment for a live blog), starting at "adapterPosition".
 * Links, comments, photos and
 * videos opened from a page are shown on top of the pager.
 */
class ArticleDetailHostFragment : BaseAdFragment(), ArticleCallback {

    /**
     * Tells the host whether the page's article menu applies (true once the story is shown).
     */
    fun interface ArticlePagerCallback {
        fun onMenuModeChanged(mode: Boolean)
    }

    var articleTypeMap: LinkedHashMap<String, String> = LinkedHashMap()
    /**
     * An entry is used for a page only when its position matches and its primaryNews id equals
     * that page's key.
     */
    var newsDataList: ArrayList<NewsData> = ArrayList()
    var newsDataList1: ArrayList<NewsData> = ArrayList()
    var categoryNames: MutableList<String> = ArrayList()
    var shareLinks: LinkedHashMap<Int, String> = LinkedHashMap()
    var currentSectionType: String? = null
    /**
     * True when the "sectionType" argument was present and non-empty.
     */
    val isSectionSetupNeeded: Boolean
        get() = !TextUtils.isEmpty(currentSectionType)

    var optionsMenu: Menu? = null
    /**
     * Created lazily by setupVideoPlayer, shared by every page's player view, and released in
     * onDestroyView.
     */
    var exoPlayer: ExoPlayer? = null
    var adsLoaderBuilder: ImaAdsLoader.Builder? = null
    var isWalkthroughDismissed = false

    /**
     * Id of the story on the selected page; "0" until a page is selected.
     */
    var currentArticleId: String? = "0"

    private var pager: ViewPager? = null
    private var tts: TextToSpeech? = null
    private var signInClient: SignInClient? = null
    /**
     * Used to recognise the one-tap sign-in result in onActivityResult.
     */
    private val signInRequestCode = 2

    /**
     * While screens opened from a story are shown over the pager, Back closes them first.
     */
    private val backListener = BackPressListener {
        // The immediate pop means the count checked next already reflects it; once nothing is left
        // over the pager, the listener is removed from home.
        childFragmentManager.popBackStackImmediate()
        if (childFragmentManager.backStackEntryCount == 0) {
            (activity as? HomeActivityRevamp)?.setBackPressListener(null)
        }
    }

    private val pageListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // The keys are copied to a list so they can be indexed by position; a position past
            // the end leaves currentArticleId unchanged.
            val ids = ArrayList(articleTypeMap.keys)
            if (position < ids.size) {
                currentArticleId = ids[position]
            }
            // Speech for the previous story stops before the newly selected story is refreshed.
            stopTextToSpeech()
            (pageAt(position) as? ArticleDetailFragment)?.refreshCurrentArticle()
            updateArticleMenu(currentArticleId)
            // Counts every page selection, so returning to a page that was seen before counts
            // again.
            HomeActivityRevamp.articleViewCount++
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no arguments, the section type and the restored state stay at their defaults.
        val args = arguments ?: return
        currentSectionType = args.getString("sectionType")
        restoreState(this, args)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_article_detail_host, container, false)
        // On home the pages sit below its toolbar, which carries their menu.
        (activity as? HomeActivityRevamp)?.supportActionBar?.let {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = it.height
        }
        pager = view.findViewById(R.id.article_detail_pager)
        // The adapter is set before currentItem so that the start position can be checked against
        // a real count.
        pager!!.adapter = PageAdapter()
        pager!!.addOnPageChangeListener(pageListener)
        val start = arguments?.getInt("adapterPosition", 0) ?: 0
        // An out-of-range start, such as 5 with three stories, leaves the pager on page 0 and
        // currentArticleId at "0".
        if (start in 0 until articleTypeMap.size) {
            pager!!.currentItem = start
            currentArticleId = ArrayList(articleTypeMap.keys)[start]
        }
        return view
    }

    override fun onPause() {
        // videoPaused lives in the companion, so pages read it through isVideoPaused without
        // needing a reference to this fragment.
        videoPaused = true
        stopTextToSpeech()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        videoPaused = false
    }

    override fun onDestroyView() {
        (activity as? HomeActivityRevamp)?.setBackPressListener(null)
        // The player is released together with the view; setupVideoPlayer builds a new one the
        // next time it is needed.
        pager?.removeOnPageChangeListener(pageListener)
        pager = null
        exoPlayer?.release()
        exoPlayer = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        optionsMenu = menu
        // The menu is kept so that page changes and speech events can later update the bookmark
        // and speaker icons.
        prepareOptionsMenu(menu)
    }

    /**
     * Adds the article actions once (ids: 1 bookmark, 2 share, 3 read aloud, 5 comments, 6 save)
     * and shows the current bookmark and speaker state.
     */
    fun prepareOptionsMenu(menu: Menu) {
        // Item 1 stands for the whole set, so later calls add nothing twice; the ids are 1, 2, 3,
        // 5 and 6, with order values 0 to 4.
        if (menu.findItem(1) == null) {
            menu.add(Menu.NONE, 1, 0, R.string.bookmark_content).setIcon(R.drawable.ic_bookmark)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(Menu.NONE, 2, 1, R.string.share).setIcon(R.drawable.ic_share)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            menu.add(Menu.NONE, 3, 2, R.string.listen).setIcon(R.drawable.ic_tts_article_menu)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menu.add(Menu.NONE, 5, 3, R.string.comment).setIcon(R.drawable.ic_comment_article_menu)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
            menu.add(Menu.NONE, 6, 4, R.string.saved_content).setIcon(R.drawable.ic_menu_offline)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        menu.findItem(3)?.setIcon(if (isSpeakerActive) R.drawable.ic_active_speaker else R.drawable.ic_tts_article_menu)
        updateArticleMenu(currentArticleId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // When the selected page is not an ArticleDetailFragment, every item falls through to the
        // default handling.
        val page = currentPage() ?: return super.onOptionsItemSelected(item)
        when (item.itemId) {
            // Item ids map to page action codes as follows: 1 to 13, 2 to 14, 5 to 15 and 6 to 12.
            // Item 3 is handled here instead.
            1 -> page.onActionSelected(13)
            2 -> page.onActionSelected(14)
            // A non-null tts means speech has started or its engine is still starting, so a second
            // tap stops it.
            3 -> if (tts == null) startTextToSpeech(page) else stopTextToSpeech()
            5 -> page.onActionSelected(15)
            6 -> page.onActionSelected(12)
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    fun getCurrentPagerPosition(): Int = pager?.currentItem ?: 0

    /**
     * Shows whether the story is bookmarked and resets the speaker icon.
     */
    fun updateArticleMenu(articleId: String?) {
        val menu = optionsMenu ?: return
        // The context check keeps requireContext from throwing once the fragment is detached;
        // without a story id the plain icon is shown.
        val bookmarked = articleId != null && context != null && Bookmark.isBookmarked(requireContext(), articleId)
        menu.findItem(1)?.setIcon(if (bookmarked) R.drawable.ic_bookmark_active else R.drawable.ic_bookmark)
        // The speaker icon is reset only while speech is not running.
        if (!isSpeakerActive) menu.findItem(3)?.setIcon(R.drawable.ic_tts_article_menu)
    }

    /**
     * Gives the page's player view the shared player, with the IMA loader builder the page uses
     * for its cover video ad.
     */
    fun setupVideoPlayer(playerView: StyledPlayerView) {
        if (exoPlayer == null) {
            // The player is built on the application context, so it is not tied to this fragment's
            // context.
            exoPlayer = ExoPlayer.Builder(DraroTorApplication.getInstance().applicationContext).build()
        }
        // A fresh builder replaces the previous one on every call, even when the player is reused.
        adsLoaderBuilder = ImaAdsLoader.Builder(requireContext())
        playerView.player = exoPlayer
    }

    /**
     * Shows a screen opened from a story (comments, photos, videos, links) over the pager.
     */
    fun addCommentFragment(fragment: Fragment?, tag: String) {
        // A null fragment is ignored, and playback and speech are left running.
        if (fragment == null) return
        stopTextToSpeech()
        stopCurrentArticleAudio()
        // The commit may happen after the state has been saved; the overlay is then not guaranteed
        // to come back when the state is restored.
        childFragmentManager.beginTransaction()
            .add(R.id.comment_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        (activity as? HomeActivityRevamp)?.setBackPressListener(backListener)
    }

    /**
     * Only one linked story is kept over the pager: an earlier one is closed first.
     */
    fun showHyperlinkFragment(fragment: Fragment, tag: String) {
        stopTextToSpeech()
        stopCurrentArticleAudio()
        // The fragment already shown is popped by its tag, inclusive, which also removes any
        // entries added after it.
        if (childFragmentManager.findFragmentById(R.id.hyperlink_container) != null) {
            childFragmentManager.popBackStack(childFragmentManager.findFragmentById(R.id.hyperlink_container)!!.tag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
        childFragmentManager.beginTransaction()
            .add(R.id.hyperlink_container, fragment, tag)
            .addToBackStack(tag)
            .commitAllowingStateLoss()
        (activity as? HomeActivityRevamp)?.setBackPressListener(backListener)
    }

    fun openCommentsDialog(articleId: String?, shareLink: String?, title: String?, type: String?) {
        // Comments open in the home activity rather than over the pager; only speech is stopped,
        // not video.
        stopTextToSpeech()
        (activity as? HomeActivityRevamp)?.openComments(articleId, shareLink, title, type)
    }

    /**
     * A podcast linked from a story.
     */
    fun openPodcastById(podcastId: String?) {
        val shareData = ShareData()
        // Only the item id is filled in; home opens the podcast from that id alone.
        shareData.itemID = podcastId
        (activity as? HomeActivityRevamp)?.openPodcast(shareData)
    }

    /**
     * Live TV linked from a story: home opens it.
     */
    fun openLiveTv() {
        (activity as? HomeActivityRevamp)?.openLiveTv(null)
    }

    /**
     * A listing (section, topic...) linked from a story.
     */
    fun openDetail(id: String, type: String, title: String) {
        (activity as? HomeActivityRevamp)?.onDrawerItemClicked(id, type, title)
    }

    /**
     * While a page's video is fullscreen the article menu is hidden.
     */
    fun setCommentsMode(fullscreen: Boolean) {
        // setMenuVisibility hides only the items this fragment added to the toolbar.
        setMenuVisibility(!fullscreen)
    }

    /**
     * Requests the sticky banner of the page at this position.
     */
    fun loadAdjacentAds(position: Int) {
        (pageAt(position) as? ArticleDetailFragment)?.loadStickyAd()
    }

    fun stopCurrentArticleAudio() {
        // Only the selected page is paused; other pages that are still alive keep their own state.
        currentPage()?.pauseVideo()
    }

    fun stopTextToSpeech() {
        // The engine is stopped and shut down, and the field is cleared so that the next tap on
        // item 3 creates a new engine.
        tts?.stop()
        tts?.shutdown()
        tts = null
        // The icon is reset only if speech had been marked active.
        if (isSpeakerActive) {
            isSpeakerActive = false
            optionsMenu?.findItem(3)?.setIcon(R.drawable.ic_tts_article_menu)
        }
    }

    private fun startTextToSpeech(page: ArticleDetailFragment) {
        // Does nothing without a network.
        if (!NetworkUtils.isNetworkAvailable(requireContext())) return
        var text = page.getDescriptionText()
        // Text that is empty or a single space is not spoken.
        if (TextUtils.isEmpty(text) || text == " ") return
        // Text longer than 3999 characters is cut to its first 3500, so 5000 characters become
        // 3500 while 3999 stay whole. The title is then prefixed and the total capped at the
        // engine's maximum input length.
        if (text!!.length > 3999) text = text.substring(0, 3500)
        val speech = (page.articleTitle + ". \n" + text).take(TextToSpeech.getMaxSpeechInputLength())
        page.pauseVideo()
        // The engine starts asynchronously; the listener and the speech are set up in the init
        // callback through the field, and only on SUCCESS.
        tts = TextToSpeech(requireContext()) { status ->
            if (status == TextToSpeech.SUCCESS) {
                tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(utteranceId: String?) {}

                    override fun onDone(utteranceId: String?) {
                        FragmentMenuRefreshThread(this@ArticleDetailHostFragment).start()
                    }

                    @Deprecated("Deprecated in Java")
                    override fun onError(utteranceId: String?) {
                        FragmentMenuRefreshThread(this@ArticleDetailHostFragment).start()
                    }
                })
                // QUEUE_FLUSH drops anything already queued before this story is spoken under the
                // utterance id "article".
                tts?.speak(speech, TextToSpeech.QUEUE_FLUSH, null, "article")
                // The flag is set only after the engine has started successfully and speech has
                // been requested.
                isSpeakerActive = true
                FragmentSpeakerIconThread(this).start()
            }
        }
    }

    /**
     * Google one-tap sign-in, offered to readers who are not signed in.
     */
    fun startSignIn() {
        // The client is kept so that onActivityResult reads the credential from the same client.
        signInClient = Identity.getSignInClient(requireActivity())
        val request = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.web_client_id))
                    .setFilterByAuthorizedAccounts(false).build()
            ).build()
        signInClient!!.beginSignIn(request).addOnSuccessListener(requireActivity()) { result ->
            try {
                // The chooser's result comes back to onActivityResult under signInRequestCode (2).
                startIntentSenderForResult(result.pendingIntent.intentSender, signInRequestCode, null, 0, 0, 0, null)
            } catch (e: IntentSender.SendIntentException) {
                e.printStackTrace()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes get only the default handling.
        if (requestCode != signInRequestCode) return
        val bundle = Bundle()
        if (resultCode == Activity.RESULT_OK) {
            try {
                // If the fragment was recreated and signInClient is null, a new client is used;
                // the credential's id is stored as the email.
                val credential = (signInClient ?: Identity.getSignInClient(requireActivity())).getSignInCredentialFromIntent(data)
                val user = SocialLoginUser()
                user.name = credential.givenName
                user.lastName = credential.familyName
                user.email = credential.id
                user.imageUrl = credential.profilePictureUri?.toString()
                AppPreferences.getInstance(DraroTorApplication.getInstance()).socialLoginUser = user
                // Each outcome puts a different key into the bundle, so exactly one of success,
                // failure or cancellation is logged.
                bundle.putString("one_tap_success", "one_tap_login_success")
            } catch (e: ApiException) {
                bundle.putString("one_tap_failed", "one_tap_login_failed")
            }
        } else {
            bundle.putString("one_tap_cancelled", "one_tap_login_cancelled")
        }
        AnalyticsTracker.logEvent(requireContext(), "one_tap", bundle)
    }

    /**
     * A tapped author opens the author's page (not in the Hindi edition).
     */
    override fun onArticleSelected(selectedAuthor: Author2) {
        // In the Hindi edition, tapping an author does nothing.
        if (AppHelper.isHindiEdition()) return
        val author = Author()
        author.setAId(selectedAuthor.id)
        author.setAProfileImage(selectedAuthor.image)
        author.setATitle(selectedAuthor.title)
        author.setATwitterHandler(selectedAuthor.twitterHandler)
        val intent = Intent(requireContext(), AnchorDetailActivity::class.java)
        // The authors string under "title" is what makes AnchorDetailActivity list this author's
        // articles.
        intent.putExtra("title", getString(R.string.authors))
        intent.putExtra("authorId", selectedAuthor.id)
        intent.putExtra("mAuthor", author)
        startActivity(intent)
    }

    private fun currentPage(): ArticleDetailFragment? = pageAt(getCurrentPagerPosition()) as? ArticleDetailFragment

    private fun pageAt(position: Int): Fragment? {
        // Returns null when there is no view yet or the adapter is a different type; out-of-range
        // positions also return null.
        val adapter = pager?.adapter as? PageAdapter ?: return null
        if (position < 0 || position >= adapter.count) return null
        // instantiateItem returns the page fragment the adapter already holds for that position,
        // or creates one through getItem.
        return adapter.instantiateItem(pager!!, position) as? Fragment
    }

    private inner class PageAdapter :
        FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int = articleTypeMap.size

        override fun getItem(position: Int): Fragment {
            val id = ArrayList(articleTypeMap.keys)[position]
            // A newsDataList shorter than the key list gives null here, and the page then gets
            // only its id and position.
            val news = newsDataList.getOrNull(position)?.primaryNews
            // Title and image are taken only when the ids match, so a list in a different order
            // yields null for both.
            val title = if (news != null && id == news.newsId) news.newsTitle else null
            val image = if (news != null && id == news.newsId) news.newsLargeImage else null
            // A matching entry with newsIsBlog "1" becomes a live blog page instead of a story.
            if (news != null && id == news.newsId && "1" == news.newsIsBlog) return BlogFragment.create(id, title)
            val page = ArticleDetailFragment.newInstance(id, position, title, image)
            // A story opened from saved content reads the stored copy its list entry carries.
            if (getString(R.string.saved_content) == arguments?.getString("from") && news != null && id == news.newsId) {
                page.setFromSavedContent(true)
                page.setSavedData(news.newsShortDesc)
            }
            // When a page reports true, the icons are redrawn for currentArticleId, the selected
            // story, which is not necessarily this page.
            page.setControllerListener { mode -> if (mode) updateArticleMenu(currentArticleId) }
            return page
        }
    }

    companion object {
        /**
         * Companion flags are shared by every instance and are reachable from Java as static
         * fields.
         */
        @JvmField
        var isBookmarkShared = false

        @JvmField
        var isSpeakerActive = false

        /**
         * Written only in onPause and onResume.
         */
        private var videoPaused = false

        /**
         * True while the pager screen is paused, so page videos show their play icon.
         */
        @JvmStatic
        fun isVideoPaused(): Boolean = videoPaused

        @JvmStatic
        fun newInstance(bundle: Bundle?): ArticleDetailHostFragment {
            val fragment = ArticleDetailHostFragment()
            // A null bundle is allowed; onCreate then skips reading the section type and restoring
            // state.
            fragment.arguments = bundle
            return fragment
        }
    }
}
