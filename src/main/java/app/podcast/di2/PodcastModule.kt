/*
 * Dagger module that builds the podcast page's network and loading objects. QuaberiaBackend is a
 * Retrofit service that uses its own OkHttp client, which carries the network interceptor.
 * MelvaTraApiFetcherImpl wraps that backend, and MelvaTraLoader combines the fetcher with a
 * QuaberiaPageMapper. The paging adapter is provided on its own. No scope annotations are shown,
 * so Dagger builds a new instance for each injection.
 */
package app.podcast.di2

import app.podcast.detail.MelvaTraApiFetcher
import app.podcast.detail.MelvaTraApiFetcherImpl
import app.podcast.detail.MelvaTraLoader
import app.quaberia.mapper.QuaberiaPageMapper
import com.drarotor.common.AdTargetProvider
import com.drarotor.common.NetworkInterceptor
import com.drarotor.ui.podcast.podcasterpage.api.QuaberiaBackend
import com.drarotor.ui.podcast.podcasterpage.data.QuaberiaPagingAdapter
import com.drarotor.util.rx.MainThreadSchedulers
import dagger.Module
import dagger.Provides
import kotlinx.coroutines.ExperimentalCoroutinesApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

@Module
@ExperimentalCoroutinesApi
class PodcastModule {

    @Provides
    fun provideQuaberiaBackend(
        retrofit: Retrofit.Builder, baseUrlHelper:
        AdTargetProvider, networkConnectionInterceptor: NetworkInterceptor
    ): QuaberiaBackend {

        // A fresh client is built on each call, and the interceptor is its only customization.
        val client = OkHttpClient.Builder()
            .addInterceptor(networkConnectionInterceptor)
            .build()

        // The injected builder must already have a base URL, because Retrofit's build() throws
        // without one.
        return retrofit.client(client).build()
            .create(QuaberiaBackend::class.java)
    }

    /**
     * The loader gets an io-to-main-thread MainThreadSchedulers, not an injected scheduler.
     */
    @Provides
    fun provideMelvaTraUseCase(
        melvaTraApiFetcherI: MelvaTraApiFetcher,
        melvaTraViewStateConverter: QuaberiaPageMapper
    ): MelvaTraLoader =
        MelvaTraLoader(
            melvaTraApiFetcherI,
            melvaTraViewStateConverter, MainThreadSchedulers.createIoScheduler()
        )


    /**
     * Created empty, with no dependencies.
     */
    @Provides
    fun provideQuaberiaData(): QuaberiaPagingAdapter = QuaberiaPagingAdapter()

    /**
     * Built on the QuaberiaBackend provided above.
     */
    @Provides
    fun provideMelvaTraApiFetcher(podcastBackend: QuaberiaBackend): MelvaTraApiFetcher =
        MelvaTraApiFetcherImpl(podcastBackend)

    @Provides
    fun provideMelvaTraViewStateConverter(): QuaberiaPageMapper =
        QuaberiaPageMapper()

}
