/*
 * Supplies the networking objects that Dagger combines into a Retrofit.Builder: a Moshi with
 * Kotlin reflection adapters, an OkHttpClient, and a base URL taken from AdTargetProvider. None of
 * these providers is scoped, so every injection point gets a newly built instance.
 */
package com.drarotor.util.di

import com.drarotor.common.AdTargetProvider
import com.drarotor.common.ProductionEndpoints
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import dagger.Module
import dagger.Provides
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory

@Module
object NetworkModule {




    @Provides
    fun provideMoshi(): Moshi {

        return Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .build()
    }

    /**
     * ProductionEndpoints is what injected AdTargetProvider requests receive.
     */
    @Provides
    fun provideBaseUrlProvider(): AdTargetProvider = ProductionEndpoints()


    @Provides
    fun provideOkHttpClient(): OkHttpClient {

        return OkHttpClient.Builder().apply {
            // You can pass in interceptor to change the ok http client
            HttpLoggingInterceptor()
            // Only the read timeout is set; connect and write timeouts keep OkHttp's defaults.
            readTimeout(30L, TimeUnit.SECONDS)
        }.build()

    }





    /**
     * Returns the builder before build(), so consumers can still add settings.
     */
    @Provides
    fun provideRetrofitBuilder(
            okHttpClient: OkHttpClient,
            moshi: Moshi,
            baseUrlHelper: AdTargetProvider
    ): Retrofit.Builder {

        // Retrofit rejects a base URL whose path does not end in '/', so getBaseUrl() must return
        // one that does.
        return Retrofit.Builder()
                .baseUrl(baseUrlHelper.getBaseUrl())
                .client(okHttpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    }



}
