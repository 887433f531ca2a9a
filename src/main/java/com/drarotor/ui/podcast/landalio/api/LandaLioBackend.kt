/*
 * Retrofit service that fetches one LandaLio from a full URL given at call time, emitted once as a
 * Single.
 */
package com.drarotor.ui.podcast.landalio.api

import io.reactivex.Single
import app.podcast.model.LandaLio
import retrofit2.http.GET
import retrofit2.http.Url

interface LandaLioBackend {
    @GET
    fun loadLandaLio(@Url url: String):Single<LandaLio>


}
