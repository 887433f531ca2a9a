/*
 * Retrofit GET whose @Url argument is the whole endpoint, with id and cpageno appended as query
 * parameters. For example, 5 and "2" give ?id=5&cpageno=2.
 */
package com.drarotor.ui.podcast.podcastcategorydetailpage.api

import api.model.PodcastCategoryDetail
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.Url

interface PodcastCategoryDetailBackend {

    @GET
    fun loadPodcastCategoryDetail(
        @Url url: String,
        @Query("id") id: Int,
        @Query("cpageno") date: String,
    ): Single<PodcastCategoryDetail>
}
