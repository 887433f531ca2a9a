/*
 * Retrofit call that fetches one QuaberiaPage from a URL given at call time, sending the id and
 * page number as the id and cpageno query parameters.
 */
package com.drarotor.ui.podcast.podcasterpage.api

import app.quaberia.model.QuaberiaPage
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface QuaberiaBackend {
    @GET
    fun loadMelvaTra(
        @Url url: String,
        @Query("id") id: Int,
        @Query("cpageno") page: Int
    ): Single<QuaberiaPage>
}
