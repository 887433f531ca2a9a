package app.podcast

import com.drarotor.common.BaseUrlHelper
import com.drarotor.common.NetworkConnectionInterceptor
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.podcast.landalio.api.LandaLioBackend
import com.drarotor.ui.podcast.landalio.data.LandaLioAdapter
import com.drarotor.util.rx.MainThreadSchedulers
import app.podcast.mapper2.LandaLioMapper
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import landalio.MelvaTraLoader
import landalio.LandaLioApi
import landalio.LandaLioApiRepository
import retrofit2.Retrofit

/**
 * Every provider here is unscoped, so Dagger builds a fresh instance each time one is injected.
 */
@Module
class LandaLioModule {

    @Provides
    fun provideLandaLioBackend(retrofit: Retrofit.Builder, baseUrlHelper: BaseUrlHelper, networkConnectionInterceptor : NetworkConnectionInterceptor):LandaLioBackend{

        // No base URL is set here; Retrofit's build() throws unless the injected builder already
        // carries one.
        val httpClient = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
        val apiService = retrofit.client(httpClient.build()).build().create(LandaLioBackend::class.java)
        return apiService
    }

    @Provides
    fun provideMelvaTraApiFetcher(podcastBackend: LandaLioBackend):LandaLioApi
    {
        return LandaLioApiRepository(podcastBackend)
    }

    @Provides
    fun provideLandaLioData():LandaLioAdapter
    {
        return LandaLioAdapter()
    }

    @Provides
    fun provideMelvaTraRepository(melvaTraApiFetcher: LandaLioApi, melvaTraViewStateConverter: LandaLioMapper):MelvaTraLoader
    {
        // The loader is handed the main-thread scheduler here rather than choosing one itself.
        return MelvaTraLoader(melvaTraApiFetcher,melvaTraViewStateConverter,MainThreadSchedulers.createIoScheduler())
    }


    @Provides
    fun provideMelvaTraViewStateConverter(draroTorDatabase: DraroTorRoomDatabase):LandaLioMapper
    {
        return LandaLioMapper(draroTorDatabase)
    }

}
