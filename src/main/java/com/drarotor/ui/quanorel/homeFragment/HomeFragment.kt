/*
 * Hosts the home screen: a TabLayout with one tab per horizontal menu entry read from
 * AppPreferences, above a ViewPager whose pages are built only for entries of a recognised type.
 * Some tabs have no page, so pageTabIndexes maps each page to its tab and menuItems maps each tab
 * to its menu entry. The tab and page listeners use these maps to keep the two selections in step.
 * The class also loads a sticky footer ad and pads the pager to fit it, and it opens live TV,
 * first running a country lookup when remote config asks for one. onViewCreated must load menuList
 * before setupTabs runs, and scrollToPosition and scrollToCategory use the adapter without
 * checking that it exists.
 */
package com.drarotor.ui.quanorel.homeFragment

import analytics.AnalyticsTracker
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.tabs.TabLayout
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.GsonBuilder
import com.drarotor.R
import com.drarotor.application.DraroTorApplication
import com.drarotor.base.BaseAdFragment
import com.drarotor.common.AppLogger
import com.drarotor.common.destroyAdViews
import com.drarotor.constants.AppConstants
import com.drarotor.ui.home.HomeHorizontalTabBaseFragment
import com.drarotor.ui.home.HomePagerAdapter
import com.drarotor.ui.home.PlayerControls
import com.drarotor.ui.home.ScrollListener
import com.drarotor.ui.home.WebViewFragment
import com.drarotor.ui.quanorel.HomeActivityRevamp
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsSelectionListener
import com.drarotor.ui.livetv.LiveTvFragment
import com.drarotor.ui.magazine.MagazineFragment
import com.drarotor.ui.news.NewsEvent
import com.drarotor.ui.news.NewsListFragment
import com.drarotor.ui.photolist.PhotoListFragment
import com.drarotor.ui.polls.PollsTabFragment
import com.drarotor.ui.programlist.ProgramListFragment
import com.drarotor.ui.splash.CountryCheckCallback
import com.drarotor.ui.splash.CountryCheckLoader
import com.drarotor.ui.topnews.TopNewsActions
import com.drarotor.ui.topnews.TopNewsListener2
import com.drarotor.ui.topnews.widget.OptionsAdapter
import com.drarotor.ui.video.VideoListFragment
import com.drarotor.ui.visualstories.VisualStoriesLandingFragment
import com.drarotor.util.AdsHelper
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences
import com.drarotor.util.TrackerHelper
import com.drarotor.vo.ApiError
import com.drarotor.vo.horizontalmenu.HorizontalMenuList
import com.drarotor.vo.horizontalmenu.HorizontalMenuSubcategory
import com.drarotor.vo.livetv.CountryCheck
import com.drarotor.vo.livetv.CountryListData
import com.drarotor.vo.topnews.widget.Option
import com.drarotor.vo.topnews.widget.Setting
import org.greenrobot.eventbus.EventBus

class HomeFragment : BaseAdFragment(), OptionsAdapter.OptionSelectListener, TopNewsFragmentRevamp.OptionListener,
    View.OnClickListener, CountryCheckCallback {
    /**
     * Created only in setupTabs. Reading it earlier throws UninitializedPropertyAccessException,
     * which is why getCurrentFragment checks isInitialized.
     */
    private lateinit var adapter: HomePagerAdapter
    /**
     * Set from the arguments only while still null, so a value from openProgramList survives a
     * later reattach. When non-null at the end of setupTabs, it makes the home screen open on the
     * program list tab.
     */
    private var programSubsection: String? = null
    private var scrollListener: ScrollListener? = null
    /**
     * Set to true once openLiveTv has added the live TV fragment. It is cleared by
     * clearLiveTvFlag, which refreshTabState, updateTopNewsVisibility and non-zero tab selections
     * all call, and by closeLiveTv.
     */
    private var liveTvShowing = false
    /**
     * Normally filled by buildFragments from the top news page. With more than one topnews entry,
     * the callback of the last one is kept. setTopNewsListener can replace it.
     */
    private var topNewsListener: TopNewsListener2? = null
    private var playerControls: PlayerControls? = null
    private var hostFragmentManager: FragmentManager? = null
    private var bottomSheetDialog: BottomSheetDialog? = null
    private var topNewsSelectionListener: TopNewsSelectionListener? = null

    /**
     * Horizontal entries only, in tab order, so menuItems[i] is the entry behind tab i. It is
     * filled once by setupTabs and is not cleared, so it must not be repopulated without clearing.
     */
    private val menuItems = ArrayList<HorizontalMenuList>()
    // Tab index of each built page, in page order.
    private val pageTabIndexes = ArrayList<Int>()
    /**
     * The full menu list from preferences, including entries that are not horizontal. Indexes from
     * AppHelper.findMenuIndex refer to this list, not to tabs or pages.
     */
    private var menuList: List<HorizontalMenuList> = emptyList()
    /**
     * Full menu-list index of the drawer item passed in the arguments, or -1 when none is found.
     * Consumed once, at the end of setupTabs.
     */
    private var selectedMenuIndex = -1
    private var drawerItemId: String = ""
    private var drawerItemType: String = ""


    /**
     * currentTabPosition is static, so every HomeFragment instance shares it. Only onTabSelected
     * updates it. The automatic selection of the first tab in setupTabs happens before that
     * listener is registered, so it leaves the previous value in place.
     */
    companion object {
        @JvmField
        var currentTabPosition: Int = 0
    }

    // region Lifecycle

    override fun onAttach(context: Context) {
        // Arguments are read here, before onCreate, so drawerItemId and drawerItemType are ready
        // when onViewCreated resolves selectedMenuIndex. The host context must implement
        // TopNewsSelectionListener, or the cast throws ClassCastException.
        super.onAttach(context)
        readArguments()
        topNewsSelectionListener = context as TopNewsSelectionListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Defaults the host manager to this fragment's own child manager. setHostFragmentManager
        // can replace it later.
        hostFragmentManager = childFragmentManager
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home_revamp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // menuList has to be assigned before setupTabs, because both the tab loop and
        // buildFragments iterate it.
        this.menuList = AppPreferences.getInstance(activity).horizontalMenu.horizontalMenuList
        // Resolved before setupTabs, which uses it as its last step to jump to the drawer item's
        // tab.
        selectedMenuIndex = AppHelper.findMenuIndex(context, drawerItemId, drawerItemType)
        AppPreferences.getInstance(requireContext()).setAssemblyResultCount(0)

        setupTabs()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // endregion

    // region Tabs handling
    /**
     * Builds one fragment for every horizontal menu entry of a known type
     *
     * @param menuList
     * @return
     */
    private fun buildFragments(menuList: List<HorizontalMenuList>): List<Fragment> {
        // position counts only pages actually built, so each page receives its page index in the
        // bundle. tabIndex counts every horizontal entry, matching the tab order in setupTabs.
        // Example: entries [topnews H, magazine non-H, unknown type H, newslist H] give tabs 0..2
        // and two pages, so pageTabIndexes becomes [0, 2].
        val fragments: MutableList<Fragment> = ArrayList()
        var position = 0
        var tabIndex = 0
        pageTabIndexes.clear()
        for (menuItem in menuList)
            run {
                var fragment: HomeHorizontalTabBaseFragment? = null
                val bundle = Bundle()
                bundle.putInt("position", position)
                // Pages are built only for horizontal entries with a non-empty type. The "true"
                // check is case-sensitive, while the type checks below ignore case.
                if (!TextUtils.isEmpty(menuItem.type) && TextUtils.equals(
                        menuItem.isHorizontal,
                        "true"
                    )
                ) {
                    if (menuItem.type.equals("topnews", ignoreCase = true)) {
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        bundle.putString("feedUrl", menuItem.feedUrl)
                        fragment = TopNewsFragmentRevamp()
                        // The option listener routes widget option clicks from top news back to
                        // onOptionSelected here.
                        fragment.setOptionListener(this)
                        topNewsListener = fragment.bindTopNewsCallback()
                        fragment.setArguments(bundle)
                        fragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("programlist", ignoreCase = true)) {
                        // All four list types receive the matching menu entry's subcategories
                        // under the same bundle key. The value is null when the entry has none.
                        val subCategories = findSubcategories(menuItem.id, menuItem.type)
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("menu_title", menuItem.title)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        bundle.putParcelableArrayList("subCategoryAryay", subCategories)
                        val programFragment = ProgramListFragment()
                        programFragment.setArguments(bundle)
                        // Passes the subsection read from the arguments at build time. A later
                        // openProgramList does not reach this fragment.
                        programFragment.setSubsection(programSubsection)
                        programFragment.setVisibleToUser(true)
                        fragment = programFragment
                    } else if (menuItem.type.equals("visualstory", ignoreCase = true)) {
                        // Logged each time a visual story page is built, that is, on every
                        // setupTabs run that includes one.
                        AnalyticsTracker.logEvent(
                            DraroTorApplication.getInstance(),
                            "VS_hor_menu",
                            null
                        )
                        bundle.putBoolean("from_horizontal_tab", true)
                        val vsFragment = VisualStoriesLandingFragment()
                        fragment = vsFragment
                        fragment.setArguments(bundle)
                        fragment.setScrollCallback(scrollListener)
                        fragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("photolist", ignoreCase = true)) {
                        val subCategories = findSubcategories(menuItem.id, menuItem.type)
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("menu_title", menuItem.title)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        bundle.putParcelableArrayList("subCategoryAryay", subCategories)
                        val photoFragment = PhotoListFragment()
                        fragment = photoFragment
                        fragment.setArguments(bundle)
                        photoFragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("newslist", ignoreCase = true)) {
                        val subCategories = findSubcategories(menuItem.id, menuItem.type)
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("menu_title", menuItem.title)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        bundle.putParcelableArrayList("subCategoryAryay", subCategories)
                        val newsFragment = NewsListFragment()
                        fragment = newsFragment
                        fragment.setArguments(bundle)
                        newsFragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("videolist", ignoreCase = true)) {
                        val subCategories = findSubcategories(menuItem.id, menuItem.type)
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("menu_title", menuItem.title)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        bundle.putParcelableArrayList("subCategoryAryay", subCategories)
                        val videoFragment = VideoListFragment()
                        fragment = videoFragment
                        fragment.setArguments(bundle)
                        videoFragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("magazine", ignoreCase = true)) {
                        bundle.putString("menu_id", menuItem.id)
                        bundle.putString("contentUrl", menuItem.contentUrl)
                        val magazineFragment = MagazineFragment()
                        fragment = magazineFragment
                        fragment.setArguments(bundle)
                        magazineFragment.setVisibleToUser(true)
                    } else if (menuItem.type.equals("poll", ignoreCase = true)) {
                        val pollsTabFragment = PollsTabFragment()
                        fragment = pollsTabFragment
                        pollsTabFragment.setVisibleToUser(true)
                    } else if (menuItem.type.trim { it <= ' ' }
                            .equals("webview", ignoreCase = true)) {
                        // A webview entry with no title or no URL gets no page. Its tab still
                        // exists, and selecting it leaves the pager where it was.
                        if (menuItem.title != null
                            && !TextUtils.isEmpty(menuItem.title)
                            && menuItem.webviewUrl != null && !TextUtils.isEmpty(menuItem.webviewUrl)
                        ) {
                            bundle.putString("TYPE", "webview")
                            bundle.putString("TITLE", menuItem.title)
                            bundle.putString("WEB_URL", menuItem.webviewUrl)
                            val webViewFragment = WebViewFragment()
                            fragment = webViewFragment
                            webViewFragment.setArguments(bundle)
                            webViewFragment.setVisibleToUser(true)
                        }
                    }
                    // A null fragment means an unknown type or an incomplete webview entry. No
                    // page is added, but tabIndex still advances below, so later pages keep
                    // correct tab indexes.
                    if (fragment != null) {
                        position++
                        fragment.setScrollListener(scrollListener)
                        fragments.add(fragment)
                        pageTabIndexes.add(tabIndex)
                    }
                }
                // Runs even for horizontal entries with an empty type, matching setupTabs, which
                // adds a tab for every horizontal entry.
                if (TextUtils.equals(menuItem.isHorizontal, "true")) tabIndex++
            }
        return fragments
    }

    /**
     * This method is used to select a tab at a particular position programmatically
     *
     * @param position
     */
    private fun selectTab(position: Int) {
        // TabLayout.getTabAt returns null for an index out of range, so -1 or a stale position
        // selects nothing.
        view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(position)?.select()
    }
    // endregion

    // region API or Async operations
    /**
     * Starts the country check when live TV is blocked by remote config
     */
    private fun checkLiveTvBlocked() {
        // Reads the block_live_tv JSON from remote config into CountryListData. The lookup starts
        // only when blockLive equals "1" and a country API URL is given. In every other case
        // nothing is loaded and live TV is not opened.
        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val blockLiveTvJson = remoteConfig.getString("block_live_tv")
        val blockLiveTvConfig = GsonBuilder().create().fromJson(blockLiveTvJson,
            CountryListData::class.java)
        if (blockLiveTvConfig != null && !TextUtils.isEmpty(blockLiveTvConfig.blockLive) && blockLiveTvConfig.blockLive.equals(
                "1",
                ignoreCase = true
            )
            && !TextUtils.isEmpty(blockLiveTvConfig.countryCodeApiUrl)
        ) {
            // The result comes back asynchronously through onCountryCheck or onCountryCheckError
            // on this fragment.
            CountryCheckLoader.loadCountryCheck(this, blockLiveTvConfig.countryCodeApiUrl)
        }
    }

    private fun readArguments() {
        // requireArguments throws when the fragment was created without arguments, so every caller
        // must supply a bundle.
        requireArguments().getString("DrawerClickedItemType")?.let { drawerItemType = it }
        if (requireArguments().getString("DrawerClickedItemTitle") != null) {
            // The title only gates the read. Once a title is present, the ID must be present too,
            // or the non-null assertion throws.
            drawerItemId = requireArguments().getString("DrawerClickedItemID")!!
        }
        if (requireArguments().getString("programSubsection") != null) {
            if (programSubsection == null) {
                programSubsection = requireArguments().getString("programSubsection")
            }
        }
    }

    /**
     * Returns the subcategories of the menu entry with the given id and type, or null if it has none
     *
     * @param id
     * @param type
     * @return
     */
    private fun findSubcategories(id: String?, type: String?): ArrayList<HorizontalMenuSubcategory>? {
        // Returns the subcategories of the first entry matching both id and type, ignoring case. A
        // null id matches only entries whose id is also null. An empty list is returned as null,
        // so callers see a single "no subcategories" case.
        val matchedMenu =
            menuList.firstOrNull { id.equals(it.id, ignoreCase = true) && type.equals(it.type, ignoreCase = true)  }
        if (matchedMenu?.subcategory != null && matchedMenu.subcategory.size > 0) {
            return matchedMenu.subcategory
        }
        return null
    }
    // endregion

    // region Click handling
    /**
     * Shows the widget settings of the given type in a bottom sheet
     *
     * @param type
     */
    private fun showWidgetOptions(type: String?) {
        // Builds a bottom sheet for the widget whose typeLabel equals type. It returns silently
        // when no widget matches or the fragment is detached. The dialog is stored in
        // bottomSheetDialog so onOptionSelected can dismiss it.
        val options: Option
        val config = AppPreferences.getInstance(activity).masterConfig
        val optionsConfig = config.widgets
        val optionArray = ArrayList<Option>()
        optionArray.addAll(optionsConfig.options)

        val optionWidgets =
            optionArray.firstOrNull { it.typeLabel == type }
        if (optionWidgets == null || activity == null) return
        options = optionWidgets
        val settingArray = ArrayList<Setting>()
        // Settings keep the order of the master config. A setting is added once for each widget
        // option that references it, so two references add it twice.
        for (setting in optionsConfig.settings) {
            for (widget in options.option) {
                if (widget.settingId == setting.id) {
                    settingArray.add(setting)
                }
            }
        }
        val optionsAdapter =
            OptionsAdapter(settingArray, options, activity, this)
        bottomSheetDialog = BottomSheetDialog(requireActivity())

        val view = View.inflate(requireActivity(), R.layout.bottom_sheet_layout, null)
        bottomSheetDialog!!.setContentView(view)

        val rvOptions = view.findViewById<RecyclerView>(R.id.rv_widget_options)
        rvOptions.layoutManager = LinearLayoutManager(activity)
        rvOptions.adapter = optionsAdapter

        // Expansion happens on show, because the sheet view is only reachable after the dialog has
        // attached its content.
        bottomSheetDialog!!.setOnShowListener { dialog -> expandBottomSheet(dialog) }

        bottomSheetDialog!!.show()
    }

    private fun expandBottomSheet(dialog: DialogInterface) {
        val sheetDialog = dialog as BottomSheetDialog
        // design_bottom_sheet is the Material library's container inside BottomSheetDialog. The
        // assertion below expects it to be present once the dialog is shown.
        val bottomSheet = sheetDialog.findViewById<View>(R.id.design_bottom_sheet)
        val behaviour = BottomSheetBehavior.from(bottomSheet!!)
        behaviour.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun scrollTopNewsTo(fragment: Fragment, position: Int) {
        if (fragment is TopNewsFragmentRevamp) {
            fragment.scrollToPositionSafe(position)
        }
    }

    private fun invokePhotoScroll(
        fragment: Fragment,
        subCategoryPosition: Int,
        id: String,
        logDelay: Long
    ) {
        // Called only from the PhotoListFragment branch of scrollToCategory, so the cast cannot
        // fail there. logDelay is passed on as an Int, so the child receives the same 700 or 50 ms
        // value used to post this call.
        val photoListFragment: PhotoListFragment = (fragment as PhotoListFragment?)!!
        photoListFragment.selectTabDelayed(subCategoryPosition, id, logDelay.toInt())
    }

    private fun invokeProgramScroll(
        fragment: Fragment,
        subcategoryPosition: Int,
        id: String,
        logDelay: Long
    ) {
        val programListFragment: ProgramListFragment = (fragment as ProgramListFragment?)!!
        programListFragment.selectTabDelayed(subcategoryPosition, id, logDelay.toInt())
    }

    private fun invokeNewsScroll(
        fragment: Fragment,
        subcategoryPosition: Int,
        id: String,
        logDelay: Long
    ) {
        val newsListFragment = fragment as NewsListFragment?
        newsListFragment!!.selectTabAndScroll(subcategoryPosition, id, logDelay.toInt())
    }

    private fun invokeVideoScroll(
        fragment: Fragment,
        subCategoryPosition: Int,
        id: String,
        logDelay: Long
    ) {
        val videoListFragment = fragment as VideoListFragment?
        videoListFragment!!.selectTabDelayed(subCategoryPosition, id, logDelay.toInt())
    }
    // endregion

    // region Fragment interaction

    /** Selects the tab of the entry at this full menu-list index, as AppHelper.findMenuIndex gives it. */
    fun navigateToMenuEntry(menuIndex: Int) = navigateToTab(menuItems.indexOf(menuList.getOrNull(menuIndex)))

    /**
     * Selection is posted 100 ms after the call. refreshTabState below runs at once, so it reads
     * the tab that was selected before the posted selection.
     */
    fun navigateToTab(position: Int) {
        (activity as? HomeActivityRevamp)?.resetNavigation()
        (activity as? HomeActivityRevamp)?.setupToolbar()
        view?.findViewById<TabLayout>(R.id.tabLayout)?.also {
            it.setSmoothScrollingEnabled(true)
            it.postDelayed({
                selectTab(position)
            }, 100)
        }
        refreshTabState()
    }

    override fun setStopped(doStop: Boolean) {
        if (doStop) {
            // Only true has an effect. Passing false does not re-allow touch interception.
            requireView().findViewById<ViewPager>(R.id.view_pager).requestDisallowInterceptTouchEvent(true)
        }
    }

    /**
     * Selects the last horizontal menu entry of the given type
     *
     * @param type
     */
    fun selectTabByType(type: String?) {
        var position = 0
        var counter = 0
        // counter counts horizontal entries only, in tab order. The last matching entry wins, and
        // with no match position stays 0.
        for (menuItem in menuList) {
            if (menuItem.isHorizontal.equals("true") && menuItem.type.equals(type, ignoreCase = true)) {
                position = counter
            }
            if (menuItem.isHorizontal.equals("true")) counter++
        }
        // Both calls depend on the delayed selection made in navigateToTab, which can still be
        // pending when updateTopNewsVisibility reads the pager.
        navigateToTab(position)
        updateTopNewsVisibility()
    }

    fun notifyTopNewsType(type: String) {
        topNewsSelectionListener?.onTypeSelected(type)
    }

    /**
     * This method is used to get the menu index based on different parameters
     *
     * @param context
     * @param id
     * @param type
     * @return
     */
    fun getMenuIndex(context: Context, id: String, type: String): Int {
        // Thin pass-through to AppHelper. The result indexes the full menu list, not tabs or
        // pages.
        return AppHelper.findMenuIndex(context, id, type)
    }

    /**
     * This method is used for getting the menu index by name provided
     *
     * @param context
     * @param id
     * @return
     */
    fun getMenuIndexByName(context: Context, id: String): Int {
        return AppHelper.findHorizontalMenuIndexByName(context, id)
    }

    override fun onOptionSelected(typeLabel: String) {
        // Opens the widget settings sheet for this label. The two-argument overload below handles
        // the choice made in that sheet.
        showWidgetOptions(typeLabel)

    }

    /**
     * This method is used for getting the subcategory index
     *
     * @param context
     * @param id
     * @param pos
     * @return integer
     */
    fun getSubcategoryIndex(context: Context, id: String, pos: Int): Int {
        return AppHelper.findSubcategoryIndex(context, id, pos)
    }

    fun refreshTopNews() {
        topNewsListener?.onComplete()
    }

    fun refreshWidgets() {
        topNewsListener?.resumeVisibleWidgets()
    }

    fun setSwipeEnabled(enabled: Boolean) {
        // Looks the pager up as SwipeControlViewPager. Nothing happens when the view is gone or
        // the pager is of another type.
        view?.findViewById<SwipeControlViewPager>(R.id.view_pager)?.pagingEnabled = enabled
    }

    /**
     * This method is used for getting the current visible fragment
     *
     * @return fragment
     */
    fun getCurrentFragment(): Fragment? {
        // Guards against use before setupTabs has created the adapter, and a tab without a page.
        val page = pageTabIndexes.indexOf(currentTabPosition)
        // Example: with pageTabIndexes [0, 2] and currentTabPosition 2, page is 1 and the newslist
        // page is returned. With tab 1, which has no page, the result is null.
        return if (::adapter.isInitialized && page != -1)
            adapter.getItem(page)
        else null
    }

    // endregion

    // region Getters and setters

    fun getPlayerControls(): PlayerControls? {
        return playerControls
    }

    fun setPlayerControls(playerControls: PlayerControls?) {
        this.playerControls = playerControls
    }

    fun getHostFragmentManager(): FragmentManager? {
        return hostFragmentManager
    }

    fun setHostFragmentManager(fragmentManager: FragmentManager?) {
        hostFragmentManager = fragmentManager
    }

    fun getProgramSubsection(): String? {
        return programSubsection
    }

    fun getTopNewsListener(): TopNewsListener2? {
        return topNewsListener
    }

    fun isLiveTvShowing(): Boolean {
        return liveTvShowing
    }

    // endregion

    // region Listeners
    // Option selected listener for top news fragment
    override fun onOptionSelected(typeLabel: String?, settingsId: String?) {
        // Only the livestreamwidget label with setting "3" or "5" opens the top news detail.
        // Comparisons are exact string matches on settingsId.
        if (!TextUtils.isEmpty(typeLabel) && typeLabel.equals(
                "livestreamwidget",
                ignoreCase = true
            )
        ) {
            if (!TextUtils.isEmpty(settingsId) && (settingsId == "3" || settingsId == "5")) {
                openTopNewsDetail()
            }
        }
        // Setting "5" stores today's date for this label under setOnceDayValue, for any label, not
        // only live streams.
        if (settingsId == "5") {
            val date = TopNewsActions(DraroTorApplication.getInstance(), null).currentDate
            val preferences = AppPreferences.getInstance(activity)
            preferences.setOnceDayValue(typeLabel, date)
        }
        // Dismissing and resuming run on every call, including from clearOptions, where the empty
        // values skip both branches above.
        bottomSheetDialog?.dismiss()
        topNewsListener?.resumeVisibleWidgets()
    }

    fun clearOptions() {
        onOptionSelected("", "")
    }

    fun openTopNewsDetail() {
        topNewsListener?.openDetail()
    }

    // endregion

    // region Miscellaneous methods
    val isFirstTab: Boolean
        get() = currentTabPosition == 0

    fun scrollToPosition(position: Int, onNewIntent: Boolean) {
        // Page 0 is assumed to be top news. scrollTopNewsTo and the type check below make any
        // other page a no-op. The adapter must already exist, or reading it throws.
        var item: Fragment? = null

        item = adapter.getItem(0) // Top news
        if (!onNewIntent) {
            // Normal flow
            Handler().postDelayed({ scrollTopNewsTo(item!!, position) }, 700)
        } else {
            // From new intent flow
            if (item is TopNewsFragmentRevamp) {
                item.scrollToPositionSafe(position)
            }
        }
    }

    fun pauseTopNewsPlayers() {
        topNewsListener?.pauseHolderPlayers()
    }

    fun updateTopNewsVisibility() {
        // With no pages there is nothing to inspect, so only the live TV flag is cleared.
        if (pageTabIndexes.isNotEmpty()) {
            val viewPager = view?.findViewById<ViewPager>(R.id.view_pager)
            if (viewPager != null) {
                // Looks up the entry behind the pager page. Both outcomes leave liveTvShowing
                // false, since refreshTabState clears it too.
                val isTopNews =
                    menuItems[pageTabIndexes[viewPager.currentItem]].type.equals("topnews", ignoreCase = true)
                if (isTopNews) {
                    refreshTabState()
                    return
                }
            }
        }
        clearLiveTvFlag()
    }

    /**
     * Moves to the given menu tab and scrolls its list to the given subcategory
     *
     * @param position
     * @param subCategoryPosition
     * @param pos
     * @param onNewIntent
     */
    fun scrollToCategory(
        position: Int,
        subCategoryPosition: Int,
        pos: String,
        onNewIntent: Boolean
    ) {
        // Check if menu items are available to display
        view?.findViewById<TabLayout>(R.id.tabLayout)?.also { tabLayout ->
            view?.findViewById<ViewPager>(R.id.view_pager)?.also { viewPager ->
                // position indexes the full menu list; its tab and page are looked up from it.
                val tab = menuItems.indexOf(menuList.getOrNull(position))
                // Example: menu index 3 is the newslist entry at tab 2. With pageTabIndexes [0,
                // 2], page is 1. An entry that is not horizontal gives tab -1, and a tab without a
                // page gives page -1; either way the method returns with nothing changed.
                val page = pageTabIndexes.indexOf(tab)
                if (page == -1) return
                // Moves only the tab indicator. Setting currentItem next fires onPageSelected,
                // which selects the tab properly.
                tabLayout.setScrollPosition(tab, 0f, true)
                viewPager.currentItem = page
                // Child scrolls are posted, 700 ms on the normal path and 50 ms after a new
                // intent, so the page has time to attach. Page types not listed below are only
                // switched to.
                val fragment = adapter.getItem(page)
                when (fragment) {
                    is NewsListFragment -> {
                        val logDelay = if (!onNewIntent) 700L else 50L
                        Handler().postDelayed(
                            {
                                invokeNewsScroll(
                                    fragment,
                                    subCategoryPosition,
                                    pos,
                                    logDelay
                                )
                            },
                            logDelay
                        )
                    }
                    is VideoListFragment -> {
                        val logDelay = if (!onNewIntent) 700L else 50L
                        Handler().postDelayed(
                            {
                                invokeVideoScroll(
                                    fragment,
                                    subCategoryPosition,
                                    pos,
                                    logDelay
                                )
                            },
                            logDelay
                        )
                    }

                    is PhotoListFragment -> {
                        val logDelay = if (!onNewIntent) 700L else 50L
                        Handler().postDelayed(
                            {
                                invokePhotoScroll(
                                    fragment,
                                    subCategoryPosition,
                                    pos,
                                    logDelay
                                )
                            },
                            logDelay
                        )
                    }
                    is ProgramListFragment -> {
                        val logDelay = if (!onNewIntent) 700L else 50L
                        Handler().postDelayed(
                            {
                                invokeProgramScroll(
                                    fragment,
                                    subCategoryPosition,
                                    pos,
                                    logDelay
                                )
                            },
                            logDelay
                        )
                    }
                }
            }
        }
    }

    fun refreshTabState() {
        view?.findViewById<TabLayout>(R.id.tabLayout)?.also {
            // The tab tag holds the entry type set in setupTabs. A tab with a null tag is reported
            // as the string "null".
            val tabPosition = it.selectedTabPosition
            val tabTag = view?.findViewById<TabLayout>(R.id.tabLayout)?.getTabAt(
                tabPosition
            )?.tag
            notifyTopNewsType("$tabTag")
        }
        // false makes loadStickyAd target the top news URL and categories, whatever the current
        // tab is.
        reloadAds(false, null, null)
        clearLiveTvFlag()
    }

    fun loadStickyAd(otherScreens: Boolean, contentUrl: String?, customTarget: List<String>?) {
        // These lookups sit outside the try, so calling this without a view throws
        // IllegalStateException from requireView.
        val footerAdLayout = requireView().findViewById<LinearLayout>(R.id.footerAdLayout)
        val stickyAdLayout = footerAdLayout.findViewById<LinearLayout>(R.id.stickyAdLinearLayout)
        var url = contentUrl
        var adTargets = customTarget
        try {
            // When otherScreens is false, the passed URL and targets are ignored and replaced with
            // top news values. An empty URL on either path falls back to the share deeplink.
            if(!otherScreens) {
                url = AppHelper.findMenuUrlByTitle("topnews")
                adTargets = AdsHelper.getTopNewsCategories()
            }
            if(TextUtils.isEmpty(url))
                url = AppHelper.getShareDeeplink(null)
            var adView: AdManagerAdView? = null
            if (activity != null && isAdded) {
                adView = requestStickyAd(requireActivity(), otherScreens, url, adTargets)

                // Padding is reset to 0 while the new ad loads. AdViewListener then sets it to the
                // ad height on load, or leaves it at 0 on failure.
                view?.findViewById<ViewPager>(R.id.view_pager)?.setPadding(
                    0,
                    0,
                    0,
                    0
                )
                if (liveTvShowing)
                    playerControls?.hideControls()
                // Old ad views are destroyed before removal, so only one sticky ad stays in the
                // layout.
                destroyAdViews(stickyAdLayout)
                stickyAdLayout.removeAllViews()
                if (adView != null) {
                    stickyAdLayout.addView(adView)
                    adView.adListener = AdViewListener(stickyAdLayout, this, adView)
                }
            }
        } catch (e: Exception) {
            AppLogger.logErrorTagged(AppLogger.errorTag, e.message)
        }
    }

    fun reloadAds(otherScreens: Boolean, contentUrl: String?, customTarget: List<String>?) {
        // Tablets never show the sticky ad. The println goes to standard output on every reload on
        // phones.
        if(!AppHelper.isTabletScreen(DraroTorApplication.getInstance())) {
            println("RELOADING ADs")
            loadStickyAd(otherScreens, contentUrl, customTarget)
        }
    }

    /**
     * Pads the view pager by the sticky ad height once the ad layout is measured
     */
    private fun hideStickyLayoutSetup() {
        // Sticky Ad Layout
        val footerAdLayout = requireView().findViewById<LinearLayout>(R.id.footerAdLayout)
        // The listener is added on each successful ad load. It removes itself on its first
        // callback, so listeners do not pile up.
        val stickyAdLayout = footerAdLayout.findViewById<LinearLayout>(R.id.stickyAdLinearLayout)

        val observer = stickyAdLayout.viewTreeObserver

        if (observer.isAlive) {
            observer.addOnGlobalLayoutListener(
                StickyAdLayoutListener(
                    stickyAdLayout,
                    this
                )
            )
        }
    }

    class StickyAdLayoutListener(
        private val stickyAdLayout: LinearLayout,
        private val homeFragment: HomeFragment
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed first so it runs once per ad load, not on every later layout pass.
            stickyAdLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
            var bottomHeight = stickyAdLayout.height
            // Example: a measured ad layout of 150 px gives bottom padding of 170 px, so the last
            // pager item stays above the ad.
            bottomHeight += 20
            homeFragment.view?.findViewById<ViewPager>(R.id.view_pager)?.setPadding(
                0,
                0,
                0,
                bottomHeight
            )
            // Player controls hidden in loadStickyAd come back once the pager has been padded for
            // the ad.
            if (homeFragment.isLiveTvShowing() && homeFragment.getPlayerControls() != null)
                homeFragment.getPlayerControls()!!.showControls()

        }
    }

    class AdViewListener(
        private val stickyAdLayout: LinearLayout,
        private val homeFragment: HomeFragment,
        private val adView: AdManagerAdView
    ) : AdListener() {
        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
            super.onAdFailedToLoad(loadAdError)
            // On failure the footer is collapsed and the pager gets its full height back.
            stickyAdLayout.visibility = View.GONE
            homeFragment.view?.findViewById<ViewPager>(R.id.view_pager)?.setPadding(
                0,
                0,
                0,
                0
            )
            if(homeFragment.isLiveTvShowing() &&
                homeFragment.getPlayerControls() != null)
                homeFragment.getPlayerControls()!!.hideControls()
        }

        override fun onAdLoaded() {
            super.onAdLoaded()
            // The ad view was added to a LinearLayout in loadStickyAd, so its params are
            // LinearLayout.LayoutParams.
            val params = adView.layoutParams as LinearLayout.LayoutParams
            params.setMargins(5, 5, 5, 5)
            // Made visible before hideStickyLayoutSetup, so the next layout pass measures the
            // layout with the ad in it.
            stickyAdLayout.visibility = View.VISIBLE
            homeFragment.hideStickyLayoutSetup()
        }

    }

    override fun onCountryCheck(countryCheck: CountryCheck?) {
        // Asserts a non-null result; a null check would throw here. The trimmed country code is
        // saved in preferences.
        AppPreferences.getInstance(DraroTorApplication.getInstance()).setCountryCode(
            countryCheck!!.countryCode.trim()
        )
        // The static flag makes loadLiveTvForCountry(null) below take the fetched branch and reach
        // openLiveTv(null) through checkLiveTvOrLoad, unless live TV is already showing.
        HomeActivityRevamp.isCountryFetched = true
        loadLiveTvForCountry(null)
    }

    /**
     * Errors are ignored, so isCountryFetched stays false and live TV is not opened.
     */
    override fun onCountryCheckError(apiError: ApiError?) {

    }

    // endregion

    private fun setupTabs() {
        // Adds a tab for every horizontal entry, whether or not buildFragments later makes a page
        // for it. The first addTab selects tab 0 before any listener below is registered.
        for (menuItem in menuList) {
            if (!TextUtils.isEmpty(menuItem.isHorizontal) &&
                TextUtils.equals(menuItem.isHorizontal, "true")) {
                // Populate tabs
                val tab = requireView().findViewById<TabLayout>(R.id.tabLayout).newTab()
                // The tag stores the entry type. refreshTabState and onTabSelected pass it to
                // notifyTopNewsType.
                tab.text = menuItem.title
                tab.tag = menuItem.type
                requireView().findViewById<TabLayout>(R.id.tabLayout).addTab(tab)
                menuItems.add(menuItem)
            }
        }
        val fragments = buildFragments(menuList)
        adapter = HomePagerAdapter(activity, childFragmentManager, fragments)
        requireView().findViewById<ViewPager>(R.id.view_pager)?.also {
            // Keeps one page on each side alive, so neighbouring pages are not rebuilt when
            // swiping one step.
            it.offscreenPageLimit = 1
            it.adapter = adapter
        }
        updateTopNewsVisibility()
        requireView().findViewById<ViewPager>(R.id.view_pager)?.addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            // Leaving page 0 pauses the players of the top news page. Selecting the matching
            // tab below does not loop: TabLayout reports an already selected tab as reselected,
            // which is a no-op here, and ViewPager fires onPageSelected only when the page
            // actually changes.
            override fun onPageSelected(position: Int) {
                // The top news players are paused whenever page 0 is left, provided page 0 is top
                // news.
                try {
                    if (position != 0) {
                        if (adapter.getItem(0) is TopNewsFragmentRevamp) {
                            pauseTopNewsPlayers()
                        }
                    }
                } catch (e: java.lang.Exception) {
                    AppLogger.logErrorTagged("HomeFragment onPageSelected", e.message)
                }
                // pageTabIndexes[position] turns the pager page into its tab index. It also
                // indexes menuItems for the tracked URL and title below.
                if (requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(pageTabIndexes[position]) != null) {
                    requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(pageTabIndexes[position])!!.select()
                }

                // Tracking
                if (isAdded) {
                    TrackerHelper.trackView(
                        requireContext(),
                        menuItems[pageTabIndexes[position]].contentUrl,
                        menuItems[pageTabIndexes[position]].title,
                        "",
                        ""
                    )
                }

                if (view?.findViewById<ViewPager>(R.id.view_pager) != null) {
                    // News list pages get a layout listener and top news pages a video check each
                    // time they become current.
                    if (adapter.getItem(position) is NewsListFragment) {

                        (adapter.getItem(position) as NewsListFragment).addLayoutListener()
                    }
                }
                if (view?.findViewById<ViewPager>(R.id.view_pager) != null) {
                    if (adapter.getItem(position) is TopNewsFragmentRevamp) {

                        (adapter.getItem(position) as TopNewsFragmentRevamp).postVideoCheck()
                    }
                }
                (activity as? HomeActivityRevamp)?.refreshToolbar()
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) = Unit

            override fun onPageScrollStateChanged(state: Int) = Unit
        })

        requireView().findViewById<TabLayout>(R.id.tabLayout)?.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(
                tab: TabLayout.Tab
            ) {
                // Posts the home news event on every tab selection, before the shared tab position
                // is updated.
                EventBus.getDefault().post(NewsEvent(AppConstants.HOME_NEWS_EVENT))

                currentTabPosition = tab.position
                notifyTopNewsType("${tab.tag}")
                if (menuItems.isNotEmpty()) {
                    // These comparisons are case-sensitive, unlike the type checks in
                    // buildFragments.
                    if (menuItems[tab.position].type.equals("newslist") ||
                        menuItems[tab.position].type.equals("webview")
                    ) {
                        AnalyticsTracker.logScreenView(requireActivity(), "${tab.text}")
                    }
                }


                // Tab 0 is treated as top news. Any other tab clears the live TV flag and pauses
                // top news players, while tab 0 refreshes the tab state and sticky ad.
                if (tab.position != 0) { // not top news
                    clearLiveTvFlag()
                    pauseTopNewsPlayers()
                }
                else
                {
                    refreshTabState()
                }
                // Tabs without a page leave the pager on its current page.
                val page = pageTabIndexes.indexOf(tab.position)
                if (page != -1) {
                    requireView().findViewById<ViewPager>(R.id.view_pager)
                        ?.setCurrentItem(page, true)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit

            override fun onTabReselected(tab: TabLayout.Tab) = Unit
        })
        if (programSubsection != null) {
            selectTabByType("programlist")
        }
        // An item that rebuilt home (a drawer entry, a feed tile) opens on its tab.
        if (selectedMenuIndex != -1) {
            // Posted after any programlist selection above with the same 100 ms delay, so this
            // selection runs last and wins.
            navigateToMenuEntry(selectedMenuIndex)
        }
        // Update toolbar
        (activity as? HomeActivityRevamp)?.refreshToolbar()
    }

    fun openProgramList(id: String) {
        // Stored here and readable through getProgramSubsection. It then selects the last program
        // list tab.
        programSubsection = id
        selectTabByType("programlist")
    }

    fun setTopNewsListener(topNewsListener: TopNewsListener2?) {
        this.topNewsListener = topNewsListener
    }

    fun setScrollListener(viewUpdateCommunicator: ScrollListener) {
        scrollListener = viewUpdateCommunicator
    }

    private fun checkLiveTvOrLoad() {
        // Opens live TV directly once the country is known. Otherwise the remote config check
        // decides whether a country lookup runs first.
        if (HomeActivityRevamp.isCountryFetched) {
            openLiveTv(null)
        } else {
            checkLiveTvBlocked()
        }
    }

    fun loadLiveTvForCountry(channelId: String?) {
        if (HomeActivityRevamp.isCountryFetched) {
            AppLogger.logDebugTagged("TAG", "Homefra API SUC")
            // A channel id opens that channel directly. Without one, checkLiveTvOrLoad runs, which
            // here always opens live TV, since the country is known.
            if (!liveTvShowing) {
                if (channelId != null) {
                    openLiveTv(channelId)
                } else {
                    checkLiveTvOrLoad()
                }
            }
        } else {
            AppLogger.logErrorTagged("HomeFragment", "Country API not called")
            // This path opens nothing by itself. Live TV follows only if the lookup starts and
            // onCountryCheck succeeds.
            checkLiveTvBlocked()
        }
    }

    /**
     * Opens the live TV fragment, optionally for the given channel
     * @param channelId
     */
    private fun openLiveTv(channelId: String?) {

        // Minimize draggable panel if visible
        try {
            // The cast throws if the host is not HomeActivityRevamp. The catch then returns
            // without opening live TV.
            if (activity == null) return
            (
                    activity as HomeActivityRevamp).draggablePanel?.minimize()
            if (liveTvShowing) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return
        }

        // Add live TV fragment
        try {
            if (channelId == null) {
                val liveTvFragment = LiveTvFragment()
                // Controls are taken from the new fragment before it is shown, so the padding and
                // ad listeners can reach them.
                playerControls = liveTvFragment.playerControls
                (requireActivity() as HomeActivityRevamp).showFragment(liveTvFragment, "LiveTV")
            } else {
                val liveTvFragment = LiveTvFragment()
                playerControls = liveTvFragment.playerControls
                val bundle = Bundle()
                bundle.putString("channel_id", channelId)
                liveTvFragment.arguments = bundle
                (requireActivity() as HomeActivityRevamp).showFragment(liveTvFragment, "LiveTV")
            }
        } catch (e: Exception) {
            AppLogger.logErrorTagged("HomeFragment", e.message)
            return
        }

        // Perform UI updates
        try {
            // The flag is set before the players run. If playerControls is null, play throws, the
            // exception is printed, and the flag stays true.
            liveTvShowing = true
            topNewsListener?.also {
                it.showPhotos()
                it.pauseHolderPlayers()
            }
            // Posts the same home news event as a tab selection.
            EventBus.getDefault().post(NewsEvent(AppConstants.HOME_NEWS_EVENT))
            playerControls!!.play()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun selectVideoTab() {
        var position = 0
        var counter = 0
        for (menuItem in menuList) {
            // Picks the last horizontal video list entry whose id is "0"; with none it falls back
            // to position 0.
            if (menuItem.type.equals("videolist", ignoreCase = true)
                && menuItem.id.equals("0", ignoreCase = true)
                && menuItem.isHorizontal.equals("true")
            ) {
                position = counter
                counter++
            } else if (menuItem.isHorizontal.equals("true")) {
                counter++
            }
        }
        navigateToTab(position)
        updateTopNewsVisibility()
    }

    /**
     * The top back-stack entry is popped only when live TV is showing. The flag itself is cleared
     * later by refreshTabState through selectTabByType.
     */
    fun resetToTopNews() {
        try {
            if (liveTvShowing) {
                childFragmentManager.popBackStackImmediate()
            }
            selectTabByType("topnews")
        } catch (e: Exception) {
            AppLogger.logError(e.message)
        }
    }

    override fun onClick(view: View) {}

    override fun onOptionsDismissed() {}

    fun clearLiveTvFlag() {
        liveTvShowing = false
    }

    // region Previous home (ui.home.HomeActivity) hosting this fragment
    @JvmField
    var topNewsPresenter: com.drarotor.features.topnews.TopNewsPresenter? =
        com.drarotor.features.topnews.TopNewsPresenter({ refreshTopNews() }, { getPlayerControls() })

    /**
     * Refers to the same presenter instance as topNewsPresenter, not a separate one.
     */
    @JvmField
    var videoPresenter: com.drarotor.features.topnews.TopNewsPresenter? = topNewsPresenter

    /**
     * Only stored by setHomeActivity. Nothing shown here reads it.
     */
    private var homeFragmentListener: com.drarotor.ui.home.HomeFragmentListener? = null

    fun setHomeActivity(listener: com.drarotor.ui.home.HomeFragmentListener?) {
        homeFragmentListener = listener
    }

    fun openLiveTvChannel(channelId: String?) = openLiveTv(channelId)

    fun closeLiveTv() {
        // Pops the child back stack immediately and clears the flag, unlike resetToTopNews, which
        // leaves clearing to refreshTabState.
        if (liveTvShowing) {
            childFragmentManager.popBackStackImmediate()
            liveTvShowing = false
        }
    }

    fun closePopups() = clearOptions()

    fun exitFullscreen() {
        playerControls?.toggleFullscreen()
    }

    fun enterPipFromFullscreen() {
        playerControls?.hideControls()
    }

    fun onChildBack() {
        // popBackStack is asynchronous, so the entry is removed on a later frame.
        if (childFragmentManager.backStackEntryCount > 0) childFragmentManager.popBackStack()
    }

    fun onDrawerHomeClick(isDrawerHomeClick: Boolean) {
        if (isDrawerHomeClick) resetToTopNews()
    }

    fun setContainerHidden(hidden: Boolean) {
        // Changes only visibility. Tabs, pager and ads keep their state while hidden.
        view?.visibility = if (hidden) View.GONE else View.VISIBLE
    }
    // endregion
}
