package di

import com.drarotor.common.BaseUrlHelper
import com.drarotor.common.NetworkConnectionInterceptor
import com.drarotor.database.draroTorRoomDatabase.DraroTorRoomDatabase
import com.drarotor.ui.podcast.podcastcategorydetailpage.api.PodcastCategoryDetailBackend
import com.drarotor.util.rx.MainThreadSchedulers
import dagger.Module
import dagger.Provides
import data.mapper.CategoryDataMapper
import podcast.repository.PodcastCategoryRepository
import podcast.repository.PodcastCategoryRepository2
import podcast.repository.PodcastDetailRemoteFetcher
import okhttp3.OkHttpClient
import podcast.list.LandingAdapter
import retrofit2.Retrofit

@Module
class PodcastCategoryModule {

    @Provides
    fun providePodcastCategoryRepository2(
        melvaTraApiFetcherI: PodcastCategoryRepository,
        melvaTraViewStateConverter: CategoryDataMapper
    ): PodcastCategoryRepository2 {
        // The repository is given the main-thread scheduler from MainThreadSchedulers.
        return PodcastCategoryRepository2(
            melvaTraApiFetcherI,
            melvaTraViewStateConverter,
            MainThreadSchedulers.createIoScheduler()
        )
    }

    /**
     * This binding is unscoped, so every injection point gets a new LandingAdapter.
     */
    @Provides
    fun provideLandingAdapter(): LandingAdapter {
        return LandingAdapter()
    }

    @Provides
    fun providePodcastCategoryDetailBackend(
        retrofit: Retrofit.Builder,
        baseUrlHelper: BaseUrlHelper,
        networkConnectionInterceptor: NetworkConnectionInterceptor
    ): PodcastCategoryDetailBackend {
        // The backend gets its own client that carries only the network connection interceptor.
        val client: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor(networkConnectionInterceptor)
            .build()
        // client() sets the client on the injected builder itself, because Retrofit.Builder is
        // mutable.
        return retrofit.client(client).build().create(PodcastCategoryDetailBackend::class.java)
    }

    /**
     * The repository interface is bound to the remote fetcher, so category data comes from the
     * backend.
     */
    @Provides
    fun provideMelvaTraFetcher(podcastBackend: PodcastCategoryDetailBackend): PodcastCategoryRepository {
        return PodcastDetailRemoteFetcher(podcastBackend)
    }

    /**
     * The mapper is built with the Room database instance.
     */
    @Provides
    fun provideMelvaTraViewStateConverter(draroTorRoomDatabase: DraroTorRoomDatabase): CategoryDataMapper {
        return CategoryDataMapper(draroTorRoomDatabase)
    }
}
