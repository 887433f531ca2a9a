/*
 * Shows an incoming push notification as a bottom sheet with a title, a message and one action
 * button. Depending on the content type, it also offers a bookmark button. The caller fills the
 * notification text and deep link through the setters before the view is created. onViewCreated
 * then turns the deep link into a content type and id and labels the buttons to match. The main
 * button reopens the home activity with the notification extras. The bookmark button starts a
 * detail loader for the type; its callback copies the loaded fields into the shared content
 * fields, saves them as a Bookmark and dismisses the sheet.
 */
package com.drarotor.ui.notifications

import analytics.AnalyticsTracker
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.DialogFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.ui.articledetailview.articledetailsv2.Data
import com.drarotor.ui.articledetailview.articledetailsv2.ArticleDetailModel
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.ArticleRequests
import com.drarotor.ui.articledetailview.articledetailsv2.articles.api.StoryDetailCallback
import com.drarotor.ui.blogs.BlogDetailInterface
import com.drarotor.ui.blogs.BlogDetailLoader
import com.drarotor.ui.home.ProgramDetailListener
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.photoview.PhotoDetailCallback
import com.drarotor.ui.photoview.PhotoDetailFetcher
import com.drarotor.ui.topnews.TopNewsLoader
import com.drarotor.ui.topnews.TopNewsView
import com.drarotor.ui.widget.CustomFontButton
import com.drarotor.vo.ApiError
import com.drarotor.vo.blogs.BlogBase
import com.drarotor.vo.bookmark.Bookmark
import com.drarotor.vo.photodetails.PhotoDetailStatus
import com.drarotor.vo.program.ProgramPhotoListDetails
import com.drarotor.vo.programdetail.ProgramDetailResponse
import com.drarotor.vo.topnews.TopNewsApiResponse
import com.drarotor.vo.topnews.videodetail.VideoDetailResponse
import com.drarotor.vo.topnews.weather.WeatherResponse
import com.drarotor.vo.videolist.Video
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements several loader callback interfaces so that it can pass itself to each loader in
 * openContent. Only the detail-loaded callbacks do any work. The error callbacks are empty, so a
 * failed load neither saves a bookmark nor dismisses the sheet.
 */
class InAppNotificationBottomSheet : BottomSheetDialogFragment(), StoryDetailCallback,
        TopNewsView,
        ProgramDetailListener,
        PhotoDetailCallback,
        BlogDetailInterface,
        View.OnClickListener {

    /**
     * Set by the sticky ActivityHolder event or by setHomeActivity. In this class it is only read
     * back through getHomeActivity.
     */
    private var homeActivity: HomeActivityRevamp? = null

    /**
     * Content fields from here to photoCount can be filled in two ways: through the setters, or by
     * the detail callbacks just before bookmarkContent reads them. A callback whose response is
     * empty leaves them as they were.
     */
    private var updatedDatetime: String? = null

    private var imageUrl: String? = null

    private var contentCategory: String? = null

    private var videoUrl: String? = null

    private var shortDesc: String? = null

    private var videoRatio: String? = null

    private var shareLink: String? = null

    private var defaultPlayer: String? = null

    private var photoCount: String? = null

    /**
     * Filled from the content_id query parameter. It serves as the id passed to every loader, the
     * id of the saved bookmark and the key of the duplicate check.
     */
    private var deepLinkContentId: String? = null

    /**
     * The deep link authority. It picks the button labels in bindViews, the loader in openContent
     * and the bookmark type in bookmarkContent. A value that none of these when blocks lists does
     * nothing in any of them.
     */
    private var notificationType: String? = null

    /**
     * Filled only by parseDeepLink or its setter; in this class it is only read back through
     * getDeepLinkPath.
     */
    private var deepLinkPath: String? = null

    private var newspressoType: String? = null

    /**
     * title, message and deepLink are read in onViewCreated, so they must be set before the view
     * is created. setNotificationData sets all three together with pushData.
     */
    private var title: String? = null

    private var message: String? = null

    private var deepLink: String? = null

    private var itemTitle: String? = null

    private var bookmarkButton: CustomFontButton? = null

    private var readStoryButton: CustomFontButton? = null

    private var closeButton: ImageView? = null

    private var thumbnailIcon: ImageView? = null

    private var expandIcon: ImageView? = null

    private var messageView: TextView? = null

    private var titleView: TextView? = null

    private var circleIcon: ImageView? = null

    /**
     * Forwarded unchanged as the PUSH_RECEIVE_EVENT extra when the main button is tapped.
     */
    private var pushData: String? = null

    private var bookmarkSpacer: Space? = null


    /**
     * Maps a view id to its view. findCachedView fills it lazily, and onDestroyView clears it so
     * that it never keeps views from a destroyed layout.
     */
    private val viewCache: MutableMap<Int, View> = mutableMapOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that the theme is in place when the dialog is later built
        // in onCreateDialog.
        super.setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Returns the base bottom sheet dialog unchanged.
        val dialog = super.onCreateDialog(savedInstanceState)
        return dialog
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Not attached to the container, because the dialog fragment adds the returned view to its
        // dialog itself.
        return inflater.inflate(R.layout.in_app_bottom_sheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before bindViews, since bindViews reads the notificationType that parseDeepLink
        // fills.
        parseDeepLink()
        bindViews(view)
    }

    override fun onCancel(dialog: DialogInterface) {
        // Adds nothing beyond the default cancel handling.
        super.onCancel(dialog)
    }

    override fun onArticleLoadError(apiError: ApiError) {

    }

    override fun onProgramDetailError(apiError: ApiError) {

    }

    override fun onTopNewsError(apiError: ApiError) {

    }

    override fun onPhotoDetailError(apiError: ApiError) {

    }

    /**
     * Top news and weather results are ignored; this sheet only uses the detail callbacks.
     */
    override fun onTopNewsLoaded(response: TopNewsApiResponse) {

    }

    override fun onWeatherLoaded(response: WeatherResponse) {

    }

    override fun onProgramDetailLoaded(response: ProgramDetailResponse) {
        if (response.program != null) {
            // Only the first program is used, so a non-null list needs at least one entry. The
            // fields land where bookmarkContent reads them: the url goes to videoUrl, the
            // small image to imageUrl, the title to itemTitle, the update time to updatedDatetime.
            val program: ProgramPhotoListDetails = response.program[0]
            updatedDatetime = program.pUpdatedDatetime
            contentCategory = program.pSubcategoryTitle
            videoUrl = program.pUrl
            shortDesc = program.pShortDesc
            shareLink = program.pShareUrl
            videoRatio = program.pRatio
            defaultPlayer = program.pIsDefaultPlayer
            imageUrl = program.pSmallImage
            itemTitle = program.pTitle
        }
        // Runs even when program is null. The bookmark then carries whatever the content fields
        // already held.
        bookmarkContent()
        // The state-loss variant is used because the load may finish after the fragment's state
        // has been saved, when a plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    override fun onStart() {
        super.onStart()
        // The subscription lasts from onStart to onStop. Because the subscriber is sticky, the
        // latest ActivityHolder posted as sticky is delivered again on each registration.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Delivered on the main thread. A null holder leaves homeActivity unchanged.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onMessageEvent(activityHolder: ActivityHolder?) {
        if (activityHolder != null) {
            homeActivity = activityHolder.activity
        }
    }

    override fun onPhotoDetailLoaded(photoDetailStatus: PhotoDetailStatus) {
        // Photo bookmarks keep photoCount, which bookmarkContent stores as the photo count.
        val photoList = photoDetailStatus.photoListDetails
        // A null photo list still leads to a bookmark built from the fields already set.
        if (photoList != null) {
            updatedDatetime = photoList.plUpdatedDatetime
            photoCount = photoList.plPhotoCount
            // The large image goes into imageUrl, which bookmarkContent copies into both image
            // fields.
            imageUrl = photoList.largeImage
            itemTitle = photoList.plTitle
        }

        bookmarkContent()
        dismissAllowingStateLoss()
    }

    override fun onVideoDetailLoaded(response: VideoDetailResponse) {
        if (!response.data.isNullOrEmpty()) {
            // Only the first video is used; an empty list is taken as a null one. The
            // mapping matches the program callback, since both become video bookmarks.
            val video: Video = response.data[0]
            updatedDatetime = video.vUpdatedDatetime
            contentCategory = video.vSubcategoryTitle
            videoUrl = video.vUrl
            shortDesc = video.videoShortDesc
            shareLink = video.vSharedUrl
            videoRatio = video.vRatio
            defaultPlayer = video.vIsDefaultPlayer
            imageUrl = video.vSmallImage
            itemTitle = video.videoTitle
        }
        // Runs even when data is null or empty, saving whatever content fields are already set.
        bookmarkContent()
        dismissAllowingStateLoss()
    }

    override fun onError(apiError: ApiError?) {

    }

    override fun onBlogLoaded(base: BlogBase) {

    }

    override fun onBlogDetailLoaded(base: BlogBase?) {
        // Unlike the other callbacks, a null base or null data overwrites all three fields with
        // null instead of keeping their earlier values.
        updatedDatetime = base?.data?.publishedDatetime
        imageUrl = base?.data?.largeImage
        itemTitle = base?.data?.title
        bookmarkContent()
        dismissAllowingStateLoss()
    }

    override fun onBlogError(apiError: ApiError) {

    }

    // Reads the notification type and content ids from a push deep link
    private fun parseDeepLink() {
        // Without a non-empty deep link, notificationType and the content id keep the values given
        // through their setters.
        if (deepLink != null && !TextUtils.isEmpty(deepLink)) {
            if (deepLink!!.contains(getString(R.string.push_woosh_deeplink_scheme))) {
                val deepLinkUri = Uri.parse(deepLink)
                if (deepLinkUri != null) {
                    // These four assignments are unconditional. A matching link that lacks a
                    // parameter sets the field to null, replacing any value set through a setter.
                    notificationType = deepLinkUri.authority
                    deepLinkContentId = deepLinkUri.getQueryParameter("content_id")
                    deepLinkPath = deepLinkUri.getQueryParameter("deep_link")
                    newspressoType = deepLinkUri.getQueryParameter("content_newspresso_type")
                }
            }
        }
    }

    private fun bindViews(view: View) {
        titleView = view.findViewById(R.id.notification_title)
        messageView = view.findViewById(R.id.notification_msg)
        bookmarkButton = view.findViewById(R.id.tv_bookmark)
        readStoryButton = view.findViewById(R.id.tv_read_story)
        closeButton = view.findViewById(R.id.close_btn)
        circleIcon = view.findViewById(R.id.circle_notification_icon)
        bookmarkSpacer = view.findViewById(R.id.space)

        // Null text shows as empty.
        titleView?.text = title
        messageView?.text = message
        closeButton?.setOnClickListener(this)
        bookmarkButton?.setOnClickListener(this)
        readStoryButton?.setOnClickListener(this)
        // thumbnailIcon and expandIcon are not looked up from the layout here. They are non-null
        // only if their setters were called, and onClick has no branch for them.
        thumbnailIcon?.setOnClickListener(this)
        expandIcon?.setOnClickListener(this)

        circleIcon?.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.bell_icon_shake))

        // Only programlist, videolist, newslist, blog and photolist make the bookmark button and
        // its spacer visible, and podcast hides them. For example, livetv changes just the button
        // label and keeps the layout's default visibility.
        notificationType?.let {
            when (it) {
                "livetv" -> {
                    readStoryButton?.setText(R.string.watch_live_tv)
                }
                "programlist", "videolist" -> {
                    readStoryButton?.setText(R.string.watch_full_video)
                    bookmarkButton?.visibility = View.VISIBLE
                    bookmarkSpacer?.visibility = View.VISIBLE
                }

                "podcast" -> {
                    readStoryButton?.setText(getString(R.string.listen_now_notification_in_app))
                    bookmarkButton?.visibility = View.GONE
                    bookmarkSpacer?.visibility = View.GONE
                }
                "newslist" -> {
                    readStoryButton?.setText(R.string.read_full_story_in_app)
                    bookmarkButton?.visibility = View.VISIBLE
                    bookmarkSpacer?.visibility = View.VISIBLE
                }
                "newswrap" -> {
                    readStoryButton?.setText(R.string.read_full_story_in_app)
                }
                "blog" -> {
                    readStoryButton?.setText(R.string.check_live_updates)
                    bookmarkButton?.visibility = View.VISIBLE
                    bookmarkSpacer?.visibility = View.VISIBLE
                }
                "feedback" -> {
                    readStoryButton?.setText(R.string.go_to_feedback)
                }
                "poll" -> {
                    readStoryButton?.setText(R.string.view_polls)
                }
                "settings" -> {
                    readStoryButton?.setText(R.string.go_to_settings)
                }
                "photolist" -> {
                    readStoryButton?.setText(R.string.view_photo_gallery)
                    bookmarkButton?.visibility = View.VISIBLE
                    bookmarkSpacer?.visibility = View.VISIBLE
                }
                "magazine_subscription" -> {
                    readStoryButton?.setText(R.string.subscribe_magazine)
                }
                "register" -> {
                    readStoryButton?.setText(R.string.register_now)
                }
                "breakingnews" -> {
                    // INVISIBLE rather than GONE keeps the space of the hidden views. Up to five
                    // message lines are shown instead of an action.
                    expandIcon?.visibility = View.INVISIBLE
                    readStoryButton?.visibility = View.INVISIBLE
                    messageView?.maxLines = 5
                }
            }
        }
    }


    /**
     * Dispatches by view id. Clicks on views with no matching branch do nothing.
     */
    override fun onClick(v: View) {
        when {
            v.id == R.id.close_btn -> {
                dismiss()
            }
            v.id == R.id.tv_bookmark -> {
                // The bookmark is not saved here. openContent first loads the content details, and
                // the loader's callback saves the bookmark.
                openContent()
            }
            v.id == R.id.tv_read_story -> {
                val bottomNavigationIntent = Intent(activity, HomeActivityRevamp::class.java)
                bottomNavigationIntent.putExtra("header", title)
                bottomNavigationIntent.putExtra("message", message)
                bottomNavigationIntent.putExtra("deeplink", deepLink)
                // Passed as the string "true", not a boolean, so the receiving activity has to
                // read it as a String.
                bottomNavigationIntent.putExtra("from_in_app_notification", "true")
                bottomNavigationIntent.putExtra("PUSH_RECEIVE_EVENT", pushData)
                // NEW_TASK lets the activity start from the sheet's context regardless of the task
                // it lives in.
                bottomNavigationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(bottomNavigationIntent)
                // Dismissed right after the activity is launched, whether or not the launch leads
                // anywhere.
                dismiss()
            }
        }
    }

    // Loads the content details; the callback then bookmarks them
    private fun openContent() {

        // Each type that shows the bookmark button has a loader here. If content_id was missing
        // from the link, the loader receives a null id.
        notificationType?.let {
            when (it) {
                "programlist" -> {
                    // Both program and video details go through TopNewsLoader, arriving at
                    // onProgramDetailLoaded and onVideoDetailLoaded respectively.
                    TopNewsLoader.loadProgramDetail(deepLinkContentId, this)
                }
                "videolist" -> {
                    TopNewsLoader.loadVideoDetail(deepLinkContentId, this)
                }
                "newslist" -> {
                    ArticleRequests.fetchStoryDetail(this, deepLinkContentId)
                }

                "photolist" -> {
                    PhotoDetailFetcher.fetchPhotoDetail(this@InAppNotificationBottomSheet,
                            deepLinkContentId)
                }

                "blog" -> {
                    BlogDetailLoader.loadBlogDetail(this@InAppNotificationBottomSheet, deepLinkContentId)
                }
            }
        }

    }


    override fun onStoryDetailLoaded(response: ArticleDetailModel) {
        // A null data still leads to a bookmark built from the fields already set.
        if (response.data != null) {
            val article: Data = response.data!!
            updatedDatetime = article.updatedDatetime
            imageUrl = article.largeImage
            itemTitle = article.title

        }

        bookmarkContent()
        dismissAllowingStateLoss()

    }

    private fun bookmarkContent() {
        // Builds a fresh Bookmark on every call. The type-specific fields are set first, then the
        // shared ones, then it is saved unless the id is already bookmarked.
        val bookmark = Bookmark()
        if (notificationType != null) {
            when (notificationType) {
                "newslist" -> {
                    // The context check guards requireContext, which throws once the fragment is
                    // detached. For newslist, blog and photostory the analytics event is logged
                    // only when the context is present.
                    if (context != null) {
                        bookmark.type = requireContext().getString(R.string.stories)
                        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                                "in_app_notification_bookmark_story",
                                null)
                    }
                }
                "videolist" -> {
                    // videolist and programlist fill identical fields and log the same event, so
                    // both kinds of content are stored as video bookmarks.
                    if (context != null) bookmark.type = requireContext().getString(R.string.videos)
                    bookmark.pcategoryTitle = contentCategory
                    bookmark.url = videoUrl
                    bookmark.defaultPlayer = defaultPlayer
                    bookmark.videoRatio = videoRatio
                    bookmark.shareLink = shareLink
                    bookmark.shortDesc = shortDesc
                    AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                            "in_app_notification_bookmark_video",
                            null)
                }
                "programlist" -> {
                    if (context != null) bookmark.type = requireContext().getString(R.string.videos)
                    bookmark.pcategoryTitle = contentCategory
                    bookmark.url = videoUrl
                    bookmark.defaultPlayer = defaultPlayer
                    bookmark.videoRatio = videoRatio
                    bookmark.shareLink = shareLink
                    bookmark.shortDesc = shortDesc
                    AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                            "in_app_notification_bookmark_video",
                            null)
                }
                "blog" -> {
                    if (context != null) {
                        bookmark.type = requireContext().getString(R.string.blogs)
                        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                                "in_app_notification_bookmark_liveblog",
                                null)
                    }
                }
                "photostory" -> {
                    if (context != null) {
                        bookmark.type = requireContext().getString(R.string.photo_story)
                        AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                                "in_app_notification_bookmark_story",
                                null)
                    }
                }
                "photolist" -> {
                    // Only photo bookmarks carry photoCount, and the event is logged even when
                    // there is no context.
                    if (context != null) bookmark.type = requireContext().getString(R.string.photos)
                    bookmark.photoCount = photoCount
                    AnalyticsTracker.logEvent(DraroTorApplication.getInstance(),
                            "in_app_notification_bookmark_photo",
                            null)
                }
            }
        }
        // The shared fields follow the callbacks' mapping: itemTitle becomes the title, imageUrl
        // fills both image fields, and updatedDatetime becomes the update time.
        bookmark.id = deepLinkContentId
        bookmark.title = itemTitle
        bookmark.smallImage = imageUrl
        bookmark.largeImage = imageUrl
        bookmark.updatedDatetime = updatedDatetime
        // Duplicate detection goes by deepLinkContentId alone. If an item is bookmarked a second
        // time, the user sees a toast and nothing is saved.
        if (!Bookmark.isBookmarked(context, deepLinkContentId)) {
            Bookmark.addBookmark(context, bookmark)
        } else {
            Toast.makeText(context, "Already bookmarked", Toast.LENGTH_SHORT).show()
        }
    }

    fun setVideoUrl(videoUrl: String?) {
        this.videoUrl = videoUrl
    }

    /**
     * parseDeepLink overwrites this with content_id, even to null, when the deep link matches the
     * scheme.
     */
    fun setDeepLinkContentId(deepLinkContentId: String?) {
        this.deepLinkContentId = deepLinkContentId
    }

    fun setHomeActivity(homeActivity: HomeActivityRevamp?) {
        this.homeActivity = homeActivity
    }

    fun setPhotoCount(photoCount: String?) {
        this.photoCount = photoCount
    }

    fun setItemTitle(itemTitle: String?) {
        this.itemTitle = itemTitle
    }

    /**
     * When the deep link matches the scheme, parseDeepLink overwrites this value in onViewCreated.
     */
    fun setNotificationType(notificationType: String?) {
        this.notificationType = notificationType
    }

    fun setContentCategory(contentCategory: String?) {
        this.contentCategory = contentCategory
    }

    fun setDeepLinkPath(deepLinkPath: String?) {
        this.deepLinkPath = deepLinkPath
    }

    fun setNewspressoType(newspressoType: String?) {
        this.newspressoType = newspressoType
    }

    /**
     * View setters from here on are replaced by bindViews once the view is created, except for the
     * thumbnail and expand icons, which bindViews never looks up.
     */
    fun setBookmarkButton(bookmarkButton: CustomFontButton?) {
        this.bookmarkButton = bookmarkButton
    }

    fun setCircleIcon(circleIcon: ImageView?) {
        this.circleIcon = circleIcon
    }

    fun setBookmarkSpacer(bookmarkSpacer: Space?) {
        this.bookmarkSpacer = bookmarkSpacer
    }

    fun setExpandIcon(expandIcon: ImageView?) {
        this.expandIcon = expandIcon
    }

    fun setCloseButton(closeButton: ImageView?) {
        this.closeButton = closeButton
    }

    fun setTitleView(titleView: TextView?) {
        this.titleView = titleView
    }

    fun setReadStoryButton(readStoryButton: CustomFontButton?) {
        this.readStoryButton = readStoryButton
    }

    fun setThumbnailIcon(thumbnailIcon: ImageView?) {
        this.thumbnailIcon = thumbnailIcon
    }

    fun setMessageView(messageView: TextView?) {
        this.messageView = messageView
    }

    /**
     * Called from onDestroyView so that cached views do not outlive their layout.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * Returns the cached view, or looks it up in the current layout and caches it. An id that is
     * not found is not cached, so it is searched again on the next call. Before onCreateView
     * returns, this yields null.
     */
    fun findCachedView(viewId: Int): View? {
        var view: View? = null
        view = viewCache[viewId]
        if (view == null) {
            if (getView() != null) {
                view = getView()?.findViewById(viewId)
                if (view != null) {
                    viewCache[viewId] = view!!
                }
            }
        }
        return view
    }


    fun setTitle(title: String?) {
        this.title = title
    }

    fun setDeepLink(deepLink: String?) {
        this.deepLink = deepLink
    }

    fun setMessage(message: String?) {
        this.message = message
    }

    fun setPushData(pushData: String?) {
        this.pushData = pushData
    }

    fun setUpdatedDatetime(updatedDatetime: String?) {
        this.updatedDatetime = updatedDatetime
    }

    fun setImageUrl(imageUrl: String?) {
        this.imageUrl = imageUrl
    }

    fun setShortDesc(shortDesc: String?) {
        this.shortDesc = shortDesc
    }

    fun setVideoRatio(videoRatio: String?) {
        this.videoRatio = videoRatio
    }

    fun setShareLink(shareLink: String?) {
        this.shareLink = shareLink
    }

    fun setDefaultPlayer(defaultPlayer: String?) {
        this.defaultPlayer = defaultPlayer
    }

    /**
     * Call this before the sheet's view is created, because onViewCreated parses deepLink and
     * shows title and message.
     */
    fun setNotificationData(
            title: String?,
            message: String?,
            deepLink: String?,
            pushDataFromPushWoosh: String?
    ) {
        this.title = title
        this.message = message
        this.deepLink = deepLink
        this.pushData = pushDataFromPushWoosh
    }

    /**
     * Getters from here on return the fields as they stand. After a detail callback, they reflect
     * the values loaded for the last bookmark.
     */
    fun getShareLink(): String? {
        return shareLink
    }

    fun getShortDesc(): String? {
        return shortDesc
    }

    fun getVideoUrl(): String? {
        return videoUrl
    }

    fun getItemTitle(): String? {
        return itemTitle
    }

    fun getContentCategory(): String? {
        return contentCategory
    }

    fun getDeepLinkPath(): String? {
        return deepLinkPath
    }

    fun getUpdatedDatetime(): String? {
        return updatedDatetime
    }

    fun getDeepLink(): String? {
        return deepLink
    }

    fun getImageUrl(): String? {
        return imageUrl
    }

    /**
     * Returns the activity from the most recent ActivityHolder event, or the one passed to
     * setHomeActivity, whichever came last.
     */
    fun getHomeActivity(): HomeActivityRevamp? {
        return homeActivity
    }

    fun getDeepLinkContentId(): String? {
        return deepLinkContentId
    }

    fun getNewspressoType(): String? {
        return newspressoType
    }

    fun getThumbnailIcon(): ImageView? {
        return thumbnailIcon
    }

    fun getCloseButton(): ImageView? {
        return closeButton
    }

    fun getExpandIcon(): ImageView? {
        return expandIcon
    }

    fun getMessageView(): TextView? {
        return messageView
    }

    fun getMessage(): String? {
        return message
    }

    fun getCircleIcon(): ImageView? {
        return circleIcon
    }

    fun getTitle(): String? {
        return title
    }

    fun getPhotoCount(): String? {
        return photoCount
    }

    fun getPushData(): String? {
        return pushData
    }

    fun getBookmarkSpacer(): Space? {
        return bookmarkSpacer
    }

    fun getTitleView(): TextView? {
        return titleView
    }

    fun getBookmarkButton(): CustomFontButton? {
        return bookmarkButton
    }

    fun getReadStoryButton(): CustomFontButton? {
        return readStoryButton
    }

    /**
     * Reflects the deep link authority once onViewCreated has parsed a matching link; until then,
     * it is the value given through the setter.
     */
    fun getNotificationType(): String? {
        return notificationType
    }

    fun getDefaultPlayer(): String? {
        return defaultPlayer
    }

    fun getVideoRatio(): String? {
        return videoRatio
    }

}
