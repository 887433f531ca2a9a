/*
 * Supplies one result fragment per page to a ViewPager2, indexing by position into apiUrls and
 * tabTypes. A tab whose type is "state_rt" gets a RajyaSabhaResultsFragment; any other tab gets a
 * LokSabhaFragment with the tab's banner, sponsor and tracker fields. The bottom buttons are
 * serialised to JSON for each created page.
 */
package com.drarotor.ui.quanorel.adapter.viewholder

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.drarotor.common.BaseFragment
import com.drarotor.ui.quanorel.api.model.BottomButtonsData
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.weldelor.loksabha.LokSabhaFragment
import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaResultsFragment

class TabsPagerAdapter(hostFragment: Fragment, private val apiUrls: ArrayList<String>, private val refreshTime: String?,private val tabTypes:List<TabsData>,private val bottomButtons: List<BottomButtonsData>?) :
    FragmentStateAdapter(hostFragment) {
    override fun createFragment(position: Int): Fragment {
        // An empty string stands for no buttons; the JSON is rebuilt each time a page is created.
        var buttonsDataJson=""
        if(bottomButtons!=null && bottomButtons.isNotEmpty()){
            val gson = Gson()
            buttonsDataJson = gson.toJson(bottomButtons);
        }
        val fragment: BaseFragment
        if (!TextUtils.isEmpty(tabTypes[position].type) && tabTypes[position].type.equals("state_rt"))
        {
            fragment = RajyaSabhaResultsFragment.newInstance(apiUrls[position], position, refreshTime,buttonsDataJson)
        }
        else
        {
            fragment = LokSabhaFragment.newInstance(apiUrls[position], position, refreshTime,buttonsDataJson,tabTypes[position].banner_url,tabTypes[position].sponser_loader,tabTypes[position].sponser_url,tabTypes[position].sponser_loader_dark, tabTypes[position].gif_Image_Loader_tracker,tabTypes[position].gif_Image_Tapped_tracker)
        }
        return fragment
    }

    /**
     * The page count follows apiUrls, so tabTypes needs an entry at every URL index.
     */
    override fun getItemCount(): Int {
        return apiUrls.size
    }
}
