/*
 * Loads home feed view states page by page for Paging 3, with one RxJava Single per zero-based
 * page index fetched through the repository. Page zero also pushes cube widget data and thumbnail
 * video URLs to the listener, and may put an app update item first. Later pages only carry the
 * fetched list. A failed load becomes an error result, and the failure is mapped to an error type
 * and sent to the error callback only on page zero. Loading stops at the page just before the
 * response's paginationCap.
 */
package com.drarotor.ui.quanorel.api.paging

import androidx.paging.PagingState
import androidx.paging.rxjava2.RxPagingSource

import app.factories.HomeFeedRepository
import app.quanorel.state.TopNewsAppUpdateViewState
import app.quanorel.state.TopNewsMainViewState
import app.quanorel.state.ViewState

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.ApiException
import com.drarotor.common.AppLogger
import com.drarotor.common.ConnectionError
import com.drarotor.common.ErrorCallback
import com.drarotor.common.ErrorType
import com.drarotor.common.NoInternetException
import com.drarotor.common.ServerError
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.ThumbnailListener
import com.drarotor.util.AppHelper
import com.drarotor.util.AppPreferences

import io.reactivex.Single

class TopNewsPagingSource(
    private val homeRepository: HomeFeedRepository, private val url: String,
    val topNewsAdsData: News,
    val errorCallBack: ErrorCallback,
    val cubeWidgetCallback: ThumbnailListener,

) :
    RxPagingSource<Int, ViewState>() {

    companion object {
        private const val STARTING_PAGE_INDEX = 0
    }


    /**
     * Returns an update item only when an update is required and the stored updateViewOnHomePage
     * value equals "1". Otherwise it returns null, and no item is added.
     */
    private fun createAppUpdateItem(): TopNewsAppUpdateViewState? {
        return if (isUpdateRequired() && AppPreferences.getInstance(DraroTorApplication.getInstance()).updateViewOnHomePage.equals(
                "1"
            )
        ) {
            TopNewsAppUpdateViewState(true)
        } else {
            null
        }
    }

    /**
     * The version name is compared part by part, as numbers, to the remote app_version_code. Any
     * failure reading the config counts as no update.
     */
    private fun isUpdateRequired(): Boolean {
        return try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            if (remoteConfig.getBoolean("is_update_required")) {
                val version =
                    remoteConfig.getString("app_version_code")
                // Only a comparison result below zero, with the installed name compared against
                // the remote value, reports an update as required.
                AppHelper.compareVersions(AppHelper.getVersionName(DraroTorApplication.getInstance()), version) < 0
            } else {
                false
            }
        } catch (e: Exception) {
            AppLogger.logErrorTagged("check", e.message)
            false
        }
    }

    /**
     * Builds the page for one index. On the first page it fires the listener callbacks as a side
     * effect before it puts the items together.
     */
    private fun toLoadResult(
        data: TopNewsMainViewState,
        position: Int
    ): LoadResult<Int, ViewState> {
        val viewStates = ArrayList<ViewState>()
        if (position == STARTING_PAGE_INDEX) {
            data.cubeWidgetData?.let {
                cubeWidgetCallback.onCubeWidgetClick(it)
            }
            if (!data.thumbnailVideoUrlList.isNullOrEmpty()) {
                cubeWidgetCallback.onThumbnailVideoUrls(data.thumbnailVideoUrlList)
            }


            val appUpdateViewItem = createAppUpdateItem()
            if (appUpdateViewItem != null) {
                // Inserting at index 0 keeps the update item above every fetched item on the first
                // page.
                viewStates.add(STARTING_PAGE_INDEX, appUpdateViewItem)
            }

        }

        viewStates.addAll(data.dataList)
        // prevKey is null on page 0, so nothing loads above it. nextKey is null on the page whose
        // index is paginationCap - 1; for example, a cap of 5 makes page 4 the last.
        return LoadResult.Page(
            data = viewStates,
            prevKey = if (position == STARTING_PAGE_INDEX) null else position - 1,
            nextKey = if (position == data.paginationCap - 1) null else position + 1
        )
    }

    /**
     * Finds the page holding the anchor: one past the closest page's prevKey, or one before its
     * nextKey when prevKey is null. For example, prevKey 2 gives 3. With no anchor it returns
     * null, and Paging falls back to its initial key.
     */
    override fun getRefreshKey(state: PagingState<Int, ViewState>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            state.closestPageToPosition(anchorPosition)?.prevKey?.plus(1)
                ?: state.closestPageToPosition(anchorPosition)?.nextKey?.minus(1)
        }
    }

    override fun loadSingle(
        params: LoadParams<Int>
    ): Single<LoadResult<Int, ViewState>> {

        // The first load has no key and starts at page 0.
        val position = params.key ?: STARTING_PAGE_INDEX
        // onErrorReturn turns any failure into a result, so the returned Single itself does not
        // error.
        return homeRepository.fetchPage(url, position)
            .map { toLoadResult(it, position) }
            .onErrorReturn { exception ->
                if (position == STARTING_PAGE_INDEX) {
                    // NoInternetException and ConnectionError both map to INTERNET_ERROR, and any
                    // exception not matched here falls back to SERVER_ERROR.
                    if (exception is NoInternetException) {
                        errorCallBack.onError(ErrorType.INTERNET_ERROR)
                    } else if (exception is ServerError) {
                        errorCallBack.onError(ErrorType.SERVER_ERROR)
                    } else if (exception is ConnectionError) {
                        errorCallBack.onError(ErrorType.INTERNET_ERROR)
                    } else if (exception is ApiException) {
                        errorCallBack.onError(ErrorType.API_ERROR)
                    } else {
                        errorCallBack.onError(ErrorType.SERVER_ERROR)
                    }
                }
                // The error result is returned for every page, so the pager sees each failure,
                // while the callback fires only for page 0.
                LoadResult.Error<Int, ViewState>(exception)
            }

    }

}
