package cache

import com.drarotor.common.AdTargetProvider
import com.drarotor.ui.weldelor.api.ResultTallyBackend
import com.drarotor.ui.weldelor.api.converter.ResultTallyConverter
import com.drarotor.ui.weldelor.api.converter.ResultTallyStatesConverter
import com.drarotor.util.rx.MainThreadSchedulers
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit
import weldelor.repository.ResultTallyApi
import weldelor.repository.ResultTallyFetcher
import weldelor.repository.ResultTallyRepository

/**
 * Bindings for the election result tally. Unscoped, like the podcast and home modules.
 */
@Module
class CacheModule {

    /**
     * No interceptor is added here: the builder keeps the client it was given.
     */
    @Provides
    fun provideResultTallyBackend(retrofit: Retrofit.Builder, baseUrlHelper: AdTargetProvider): ResultTallyBackend {
        return retrofit
                .baseUrl(baseUrlHelper.getBaseUrl())
                .build().create(ResultTallyBackend::class.java)
    }

    @Provides
    fun provideResultTallyApi(backend: ResultTallyBackend): ResultTallyApi {
        return ResultTallyRepository(backend)
    }

    @Provides
    fun provideResultTallyConverter(): ResultTallyConverter {
        return ResultTallyConverter()
    }

    @Provides
    fun provideResultTallyStatesConverter(): ResultTallyStatesConverter {
        return ResultTallyStatesConverter()
    }

    @Provides
    fun provideResultTallyRepository(
        resultTallyApi: ResultTallyApi,
        resultTallyConverter: ResultTallyConverter,
        resultTallyStatesConverter: ResultTallyStatesConverter
    ): ResultTallyFetcher {
        return ResultTallyFetcher(
            resultTallyApi,
            resultTallyConverter,
            resultTallyStatesConverter,
            MainThreadSchedulers.createIoScheduler()
        )
    }
}
