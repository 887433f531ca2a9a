/*
 * Retrofit GET declarations whose full address is passed at call time, each returning one RxJava
 * response parsed into a model.
 */
package com.drarotor.ui.quanorel.api.network

import com.drarotor.ui.quanorel.api.model.DeeplinkDataModel
import com.drarotor.ui.quanorel.api.model.TopNewsDataModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface HomeBackend {

    /**
     * The page goes out as the cpageno query parameter and is 0 when the caller leaves it out.
     */
    @GET
    fun loadHomeList(
        @Url url: String,
        @Query("cpageno") page: Int = 0
    ): Single<TopNewsDataModel>

    @GET
    fun loadDeeplinkApiData(
        @Url deeplinkUrl: String,
        @Query("url") url: String
    ): Single<DeeplinkDataModel>


}
