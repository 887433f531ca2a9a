/*
 * Turns a decoded category response into a Success result that holds a PodcastCategoryViewState
 * list for the screen. For status "1" it builds, in order, a detail row, a header, one row holding
 * every episode flattened across the date groups, and a divider. Any other status still returns
 * Success, with an empty list and the server's code and message.
 */
package data.mapper

import android.util.Log
import com.google.gson.Gson
import com.drarotor.common.ApiResult
import com.drarotor.common.ApiResult.Success
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.util.rx.ResultFunction
import api.model.CategoryPodcast
import api.model.PodcastCategoryDetail
import podcast.viewstate2.CategoryPodcastItemViewState
import podcast.viewstate2.DividerItem
import podcast.viewstate2.HeaderViewState
import podcast.viewstate2.PodcastCategoryDetailViewState
import podcast.viewstate2.PodcastCategoryViewState
import podcast.viewstate2.ViewState

class CategoryDataMapper(draroTorRoomDatabase: DraroTorRoomDatabase): ResultFunction<PodcastCategoryDetail, ApiResult<PodcastCategoryViewState>> {

    override fun apply(apiData: PodcastCategoryDetail): ApiResult<PodcastCategoryViewState> {
        val viewStateList = arrayListOf<ViewState>()

        // Serialises the whole response with Gson into a verbose log entry on every call.
        Log.v("--APIDATA", Gson().toJson(apiData))

        // Only the exact string "1" counts as success. A null code or any other code skips all
        // four rows.
        if(apiData.statusCode == "1") {
            val catName = apiData.categoryData.categoryTitle ?: ""
            val catSecName = apiData.categoryData.categorySecTitle ?: ""
            val catImage = apiData.categoryData.categoryImage ?: ""
            val catDesc = apiData.categoryData.categoryDesc ?: ""
            val catDate = apiData.categoryData.date ?: ""
            val catPodcastList = apiData.categoryData.categoryPodcastData

            val categoryDetail = PodcastCategoryDetailViewState(catName, catSecName, catImage, catDesc, false, catDate, "", catPodcastList)
            viewStateList.add(categoryDetail)

            viewStateList.add(HeaderViewState(apiData.categoryData.categoryTitle ?: "", "#d6201c"))

            // Flattens the episodes in group order. For example, groups holding 3 and 2 episodes
            // give one list of 5.
            val list = arrayListOf<CategoryPodcast>()
            for(item in apiData.categoryData.categoryPodcastData) {
                list.addAll(item.categoryPodcastList)
            }
            val categoryPodcastItemViewState = CategoryPodcastItemViewState(list, apiData.categoryData.categoryTitle ?: "")
            viewStateList.add(categoryPodcastItemViewState)

            viewStateList.add(DividerItem(true))
        }

        // paginationCap is always "30" and nextPage always empty, whatever the response holds.
        return Success(
                PodcastCategoryViewState(
                        statusCode = apiData.statusCode ?: "",
                        statusMessage = apiData.statusMessage ?: "",
                        paginationCap = "30",
                        nextPage = "",
                        list = viewStateList
                )
        )
    }
}
