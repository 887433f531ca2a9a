/*
 * Root singleton Dagger component that assembles the app's modules and injects
 * DraroTorApplication. AndroidInjectionModule provides the dispatching injector maps that the
 * activity and fragment binding modules fill with their generated subcomponents. The application
 * must be handed to the builder before build(), since AppBindingModule derives Context from it.
 */
package com.drarotor.util.di.vm

import com.drarotor.application.DraroTorApplication
import cache.CacheModule
import com.drarotor.database.draroTorRoomDatabase.DatabaseModule
import com.drarotor.util.di.ActivityBindingModule
import com.drarotor.util.di.AppBindingModule
import com.drarotor.util.di.FragmentBindingModule
import com.drarotor.util.di.NetworkModule
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjectionModule
import dagger.android.AndroidInjector
import app.podcast.di2.PodcastModule as DataModule
import di.PodcastCategoryModule
import app.podcast.LandaLioModule
import app.podcast.di.PodcastModule
import home.di.HomeModule
import javax.inject.Singleton
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 *
 * From this point, we create the App Component
 */

@Singleton
@Component(modules = [
    AppBindingModule::class,
    NetworkModule::class,
    AndroidInjectionModule::class,
    PodcastCategoryModule::class,
    LandaLioModule::class,
    PodcastModule::class,
    ViewModelBindingModule::class,
    FragmentBindingModule::class,
    DatabaseModule::class,
    DataModule::class,
    HomeModule::class,
    CacheModule::class,
    ActivityBindingModule::class
])
@ExperimentalCoroutinesApi
interface AppComponent : AndroidInjector<DraroTorApplication> {

    /**
     * Dagger generates this builder's implementation; callers chain setApplication, then build.
     */
    @Component.Builder
    interface AppComponentBuilder {
        /**
         * Makes DraroTorApplication injectable; AppBindingModule rebinds it as Context.
         */
        @BindsInstance
        fun setApplication(app: DraroTorApplication): AppComponentBuilder
        /**
         * The generated build() throws IllegalStateException if setApplication was not called
         * first.
         */
        fun build(): AppComponent
    }

    override fun inject(instance: DraroTorApplication)


}
