package com.drarotor.ui.podcast.melvatra.api

import app.podcast.api.MelvaTra
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

/*
* This class contains Backend calls for MelvaTraPage
* */
interface PodcastBackend {

    /**
     * The caller passes the full endpoint URL; only the id is added as a query parameter.
     */
    @GET
    fun loadMelvaTra(
        @Url url: String,
        @Query("id") id: Int,
    ): Single<MelvaTra>
}
