/*
 * Gives the UI two things: a Paging flowable of top news view states and a one-shot deeplink
 * lookup. The paging source reports errors, cube widget data and thumbnail URLs through callbacks
 * defined here. Those callbacks post to LiveData with postValue, which accepts calls from any
 * thread. The deeplink subscription is kept in a field so onCleared can dispose of it.
 */
package com.drarotor.ui.quanorel.homeFragment

import android.content.Context
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava2.flowable

import app.factories.HomeFeedRepository
import app.quanorel.state.ViewState

import com.drarotor.common.ErrorCallback
import com.drarotor.common.ErrorType
import com.drarotor.ui.quanorel.api.model.CubeWidget
import com.drarotor.ui.quanorel.api.model.DeeplinkDataModel
import com.drarotor.ui.quanorel.api.model.News
import com.drarotor.ui.quanorel.api.paging.TopNewsPagingSource
import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.ThumbnailListener
import com.drarotor.util.AppPreferences

import io.reactivex.Flowable
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.Disposables
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

class HomeViewModel @Inject constructor(private val homeRepository: HomeFeedRepository) :
    ViewModel() {
    /**
     * The Pager factory builds a new source for each load it starts, the first and every refresh
     * or invalidation after it, and keeps the latest here.
     */
    private lateinit var topNewsPagingSource: TopNewsPagingSource
    var errorLiveData = MutableLiveData<ErrorType>()
    var cubeWidgetLiveData = MutableLiveData<CubeWidget>()
    var thumbnailUrlsLiveData = MutableLiveData<ArrayList<String>>()
    /**
     * It starts empty so onCleared can dispose it even if no deeplink fetch ran, and each fetch
     * replaces it.
     */
    private var deeplinkDisposable: Disposable = Disposables.empty()

    private val errorCallback = object : ErrorCallback {
        override fun onError(type: ErrorType) {
            errorLiveData.postValue(type)
        }
    }


    private val cubeWidgetCallback = object : ThumbnailListener {
        override fun onThumbnailVideoUrls(thumbnailVideoUrlList: ArrayList<String>) {
            thumbnailUrlsLiveData.postValue(thumbnailVideoUrlList)
        }

        override fun onCubeWidgetClick(widgetDetail: CubeWidget) {
            cubeWidgetLiveData.postValue(widgetDetail)
        }

    }

    /**
     * Each call returns a new LiveData, filled with the model on success or with null on failure.
     * Each call also replaces the kept disposable, so onCleared disposes only the latest
     * subscription.
     */
    fun fetchDeeplinkData(
        deeplinkUrl: String,
        url: String
    ): MutableLiveData<DeeplinkDataModel?> {
        val deeplinkApiData = MutableLiveData<DeeplinkDataModel?>()

        deeplinkDisposable = homeRepository.fetchDeeplink(deeplinkUrl, url)
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    deeplinkApiData.value = it
                },
                {
                    Log.v("error", it.message.toString())
                    deeplinkApiData.value = null
                }
            )

        return deeplinkApiData
    }

    /**
     * Stream of immutable [ViewState] for the UI to render
     */

    fun createTopNewsPager(url: String, context: Context): Flowable<PagingData<ViewState>> {
        // A menu entry whose type is topnews, ignoring case, turns the News into an ad item with
        // that entry's ad position and unit id. If several entries match, the last one wins.
        val horizontalMenuList = AppPreferences.getInstance(context).horizontalMenu.horizontalMenuList
        val news = News()
        for (data in horizontalMenuList) {
            if (data.type.equals("topnews", ignoreCase = true)) {
                news.nType = "Ads"
                news.midAdPosition = data.adPosition
                news.midAdUnitId = data.atfAdUnitId
            }
        }
        // A prefetchDistance of 1 asks for the next page only when access comes within one item of
        // the loaded edge.
        return Pager(
            PagingConfig(pageSize = 30, prefetchDistance = 1, enablePlaceholders = true)
        ) {
            topNewsPagingSource =
                TopNewsPagingSource(
                    homeRepository,
                    url,
                    news,
                    errorCallback,
                    cubeWidgetCallback
                )
            topNewsPagingSource
        }.flowable

    }


    override fun onCleared() {
        super.onCleared()
        // Disposing stops the deeplink subscription from writing to LiveData after the ViewModel
        // is cleared.
        deeplinkDisposable.dispose()

    }
}
