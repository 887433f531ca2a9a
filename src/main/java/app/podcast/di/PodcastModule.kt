/*
 * Dagger module that wires the podcast data chain: a Retrofit service with an interceptor feeds
 * BackendMelvaTraFetcher, and MelvaTraLoader combines that fetcher with a database-backed
 * MelvaTraMapper and an IO scheduler. None of the providers carries a scope annotation, so Dagger
 * calls them again for each injection and builds fresh instances.
 */
package app.podcast.di

import com.drarotor.common.AdTargetProvider
import com.drarotor.common.NetworkInterceptor
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.podcast.melvatra.api.PodcastBackend
import com.drarotor.ui.podcast.melvatra.data.MelvaTraAdapter
import com.drarotor.util.rx.MainThreadSchedulers
import melvatra.BackendMelvaTraFetcher
import melvatra.MelvaTraFetcher
import melvatra.MelvaTraLoader
import app.podcast.mapper.MelvaTraMapper

import dagger.Module
import dagger.Provides

import okhttp3.OkHttpClient

import retrofit2.Retrofit

@Module
class PodcastModule {

    @Provides
    fun providePodcastBackend(
        retrofit: Retrofit.Builder,
        baseUrlHelper: AdTargetProvider,
        networkConnectionInterceptor: NetworkInterceptor
    ): PodcastBackend {
        // The client carries only the network interceptor. The injected Retrofit.Builder must
        // already hold a base URL, because build() fails without one.
        val okClient = OkHttpClient.Builder()
            .addInterceptor(networkConnectionInterceptor).build()
        val retrofitClient = retrofit.client(okClient)
        return retrofitClient.build().create(
            PodcastBackend::class.java
        )
    }

    @Provides
    fun provideMelvaTraApiFetcher(podcastBackend: PodcastBackend): MelvaTraFetcher =
        BackendMelvaTraFetcher(podcastBackend)


    @Provides
    fun provideMelvaTraDataMapper(): MelvaTraAdapter = MelvaTraAdapter()

    @Provides
    fun provideMelvaTraRepository(
        melvaTraApiFetcherI: MelvaTraFetcher,
        melvaTraViewStateConverter: MelvaTraMapper
    ): MelvaTraLoader {
        // The loader's work runs on the IO scheduler from MainThreadSchedulers.
        return MelvaTraLoader(melvaTraApiFetcherI ,
            melvaTraViewStateConverter , MainThreadSchedulers.createIoScheduler()
        )
    }

    @Provides
    fun provideDetailViewStateConverter(draroTorDatabase: DraroTorRoomDatabase): MelvaTraMapper {
        return MelvaTraMapper(draroTorDatabase)
    }
}
