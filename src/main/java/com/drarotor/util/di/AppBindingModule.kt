/*
 * Binds the application instance given to the component builder as the app-wide Context.
 */
package com.drarotor.util.di

import android.content.Context
import com.drarotor.application.DraroTorApplication
import dagger.Binds
import dagger.Module
import javax.inject.Singleton

/**
 *
 * Single binding will be added here
 * */


@Module
abstract class AppBindingModule {

    @Binds
    @Singleton
    abstract fun bindContext(application: DraroTorApplication): Context

}
