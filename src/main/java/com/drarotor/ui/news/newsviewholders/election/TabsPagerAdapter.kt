/*
 * Supplies one results fragment per election tab to a ViewPager2 that is hosted by a fragment. The
 * page count follows apiUrls, and each page reads its URL and its tab data at the same index. The
 * tab type chooses between RajyaSabhaResultsFragment and LokSabhaFragment, and both receive the
 * shared refresh time and the bottom buttons serialized as JSON.
 */
package com.drarotor.ui.news.newsviewholders.election

import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.gson.Gson
import com.drarotor.ui.quanorel.api.model.BottomButtonsData
import com.drarotor.ui.quanorel.api.model.TabsData
import com.drarotor.ui.weldelor.loksabha.LokSabhaFragment
import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaResultsFragment
import com.drarotor.vo.topnews.widget.NWidget

class TabsPagerAdapter(hostFragment: Fragment, private val apiUrls: ArrayList<String>,
                       private val refreshTime: String?,
                       private val tabTypes: List<TabsData>,private val bottomButtons: List<NWidget.BottomButtonsData>?) : FragmentStateAdapter(hostFragment)  {
    override fun createFragment(position: Int): Fragment {
        // Stays empty when there are no bottom buttons; otherwise each title and URL pair is
        // copied into the API model and serialized with Gson on every call.
        var buttonsDataJson = ""
        if(bottomButtons!=null && bottomButtons.isNotEmpty()){
            val buttonsData = ArrayList<BottomButtonsData>()
            for (button in bottomButtons) {
                val bottomButtonsData = BottomButtonsData(button.buttonTitle, button.buttonUrl)
                buttonsData.add(bottomButtonsData)
            }

            buttonsDataJson = Gson().toJson(buttonsData)

        }

        // Exact, case-sensitive match: "state_rt" picks the Rajya Sabha results page. "State_RT",
        // null or an empty type goes to LokSabhaFragment, which also gets the tab's banner,
        // sponsor and tracker fields.
        return if (!TextUtils.isEmpty(tabTypes[position].type) && tabTypes[position].type.equals("state_rt", ignoreCase = false)) {
            RajyaSabhaResultsFragment.newInstance(apiUrls[position], position, refreshTime,buttonsDataJson)
        } else {
            LokSabhaFragment.newInstance(apiUrls[position], position, refreshTime,buttonsDataJson,
                    tabTypes[position].banner_url, tabTypes[position].sponser_loader, tabTypes[position].sponser_url, tabTypes[position].sponser_loader_dark, tabTypes[position].gif_Image_Loader_tracker, tabTypes[position].gif_Image_Tapped_tracker)
        }
    }

    /**
     * Page count comes from the URL list, not from tabTypes.
     */
    override fun getItemCount(): Int {
        return apiUrls.size
    }
}
