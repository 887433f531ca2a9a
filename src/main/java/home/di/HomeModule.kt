/*
 * Dagger module for the home feed, built the same way: an interceptor-equipped Retrofit
 * HomeBackend feeds HomeApiRepository. HomeFeedRepository then combines that with a TopNewsMapper
 * and an IO scheduler. It also provides the NetworkInterceptor that both modules' backends need.
 */
package home.di

import app.factories.HomeFeedRepository
import app.home.di.HomeApiRepository
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.drarotor.application.DraroTorApplication
import com.drarotor.common.AdTargetProvider
import com.drarotor.common.NetworkInterceptor
import com.drarotor.ui.quanorel.api.network.HomeBackend
import com.drarotor.util.rx.MainThreadSchedulers
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import topnews.TopNewsMapper

@Module
class HomeModule {

    @Provides
    fun provideHomeApiFetcher(homeBackend: HomeBackend) : HomeApiRepository {
        return HomeApiRepository(homeBackend)
    }

    @Provides
    fun provideHomeBackend(retrofit: Retrofit.Builder, baseUrlHelper: AdTargetProvider, networkConnectionInterceptor : NetworkInterceptor) : HomeBackend {

        val httpClient  =OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .addNetworkInterceptor(StethoInterceptor())

        // baseUrl() writes onto the injected builder, so the URL from AdTargetProvider stays on
        // that builder.
        val apiService = retrofit
                .baseUrl(baseUrlHelper.getBaseUrl())
                .client(httpClient.build()).build().create(HomeBackend::class.java)
        return apiService
    }

    @Provides
    fun provideHomeRepository(homeApiFetcher: HomeApiRepository) : HomeFeedRepository{
        // The mapper comes from a direct method call rather than the graph, so it is a fresh
        // TopNewsMapper each time.
        return  HomeFeedRepository(homeApiFetcher,provideHomeDataConverter(),MainThreadSchedulers.createIoScheduler())
    }

    @Provides
    fun provideNetworkConnectionInterceptor() : NetworkInterceptor {
        // Takes its context from the application singleton, so it needs DraroTorApplication to be
        // created first.
        return NetworkInterceptor(DraroTorApplication.getInstance().applicationContext)
    }

    @Provides
    fun provideHomeDataConverter() : TopNewsMapper {
        return TopNewsMapper()
    }


}
