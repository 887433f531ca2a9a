/*
 * Reads JSON strings from Firebase Remote Config and turns them into menu and master-config
 * objects. initialize() must run first to set remoteConfig and gson. Before that, every getString
 * call yields null through the safe call, so each parser returns its empty default. The horizontal
 * menu JSON feeds two paths: parseHorizontalMenus returns all entries, while loadBottomNavMenus
 * filters, trims and sorts them into the shared bottomMenus list.
 */
package app.remoteconfig

import android.text.TextUtils

import app.bottomnav.BottomNavMenu

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.drarotor.vo.hambuger.HamburgerData
import com.drarotor.vo.hambuger.HamburgerMenu
import com.drarotor.vo.horizontalmenu.HorizontalMenuData
import com.drarotor.vo.horizontalmenu.HorizontalMenuList
import com.drarotor.vo.masterconfig.MasterConfigData

object RemoteConfigManager {

    private var remoteConfig: FirebaseRemoteConfig? = null
    private lateinit var gson: Gson
    /**
     * loadBottomNavMenus returns this list directly and clears it at the start of its next call,
     * so a list returned earlier may be emptied or refilled.
     */
    var bottomMenus: ArrayList<BottomNavMenu> = ArrayList()

    internal class BottomMenuComparator : Comparator<BottomNavMenu> {
        override fun compare(o1: BottomNavMenu, o2: BottomNavMenu): Int {
            return compareValues(o1.bottom_pos, o2.bottom_pos)
        }
    }

    /**
     * Empty or absent JSON yields a default-constructed MasterConfigData rather than null.
     */
    private fun parseMasterConfig(): MasterConfigData {
        val masterConfigJson = remoteConfig?.getString(RemoteConfigKeys.MASTER_CONFIG)
        var masterConfigData = MasterConfigData()
        if (!masterConfigJson.isNullOrEmpty()) {
            val gson = GsonBuilder().create()
            masterConfigData = gson.fromJson(masterConfigJson, MasterConfigData::class.java)
        }
        return masterConfigData
    }

    private fun parseHamburgerMenu(): List<HamburgerMenu> {
        val hamburgerMenu = remoteConfig?.getString(RemoteConfigKeys.HAMBURGER_MENU)
        var hamburgerMenus = ArrayList<HamburgerMenu>()
        if (!hamburgerMenu.isNullOrEmpty()) {
            var hamburgerData = gson.fromJson(hamburgerMenu, HamburgerData::class.java)
            hamburgerMenus.addAll(hamburgerData.hamburgerMenu)
        }
        return hamburgerMenus
    }

    fun loadBottomNavMenus(): List<BottomNavMenu> {
        bottomMenus.clear()
        val menuJsonText = remoteConfig?.getString(RemoteConfigKeys.HORIZONTAL_MENU)
        if (!menuJsonText.isNullOrEmpty()) {
            val horizontalData = gson.fromJson(menuJsonText, HorizontalMenuData::class.java)
            val bottomItems = horizontalData.horizontalMenuList
            bottomItems.forEach {
                // Only an exact, case-sensitive "true" qualifies; TextUtils.equals treats a null
                // isBottom as not equal.
                if (TextUtils.equals(it.isBottom, "true")) {
                    // bottomPos must be numeric text, because Integer.parseInt throws
                    // NumberFormatException otherwise and aborts the whole load.
                    val bottomNavMenu = BottomNavMenu(
                        it.id,
                        it.title,
                        it.iconUrl,
                        Integer.parseInt(it.bottomPos),
                        it.isBottom.toBoolean(),
                        it.type
                    )
                    bottomMenus.add(bottomNavMenu)
                }
            }
            // Trimming happens before sorting, so the first five flagged items in config order are
            // kept, not the five lowest positions. For example, positions 7,6,5,4,3,2,1 keep 7
            // through 3 and end as 3,4,5,6,7.
            if (bottomMenus.size > 5) {
                val bottomNavMenus = bottomMenus.take(5)
                bottomMenus = bottomNavMenus as ArrayList<BottomNavMenu>
            }
            if (bottomMenus.size > 1)
                // The sort is stable, so items with equal bottom_pos stay in config order.
                bottomMenus.sortWith(BottomMenuComparator())
        }
        return bottomMenus
    }

    fun initialize() {
        remoteConfig = FirebaseRemoteConfig.getInstance()
        gson = GsonBuilder().create()
    }

    fun parseHorizontalMenus(): List<HorizontalMenuList> {
        val horizontalMenu = remoteConfig?.getString(RemoteConfigKeys.HORIZONTAL_MENU)
        val horizontalMenus = ArrayList<HorizontalMenuList>()
        if (!horizontalMenu.isNullOrEmpty()) {
            var horizontalMenuData = gson.fromJson(horizontalMenu, HorizontalMenuData::class.java)
            horizontalMenus.addAll(horizontalMenuData.horizontalMenuList)
        }
        return horizontalMenus
    }

    fun getRedirectUrl(): String? {
        return remoteConfig?.getString(RemoteConfigKeys.REDIRECT_VIA_REMOTE_CONFIG)
    }
}
