/*
 * Declares Retrofit GET calls that take their whole request address from the caller through @Url
 * and emit one parsed response body as a Single.
 */
package com.drarotor.ui.weldelor.api

import com.drarotor.ui.weldelor.api.model.ElectionWidgetParentBase
import com.drarotor.ui.weldelor.api.model.ResultTallyDataModel
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Url

interface ResultTallyBackend {
    
    @GET
    fun loadtResultTally(@Url serviceApi: String?): Single<ResultTallyDataModel>

    @GET
    fun loadtResultTallyStates(@Url serviceApi: String?): Single<ElectionWidgetParentBase>
}
