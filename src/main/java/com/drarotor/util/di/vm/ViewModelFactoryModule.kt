/*
 * Makes BaseAppViewModelFactory the ViewModelProvider.Factory that injected classes receive.
 */
package com.drarotor.util.di.vm

import androidx.lifecycle.ViewModelProvider
import dagger.Binds
import dagger.Module

@Module
abstract class ViewModelFactoryModule {

    @Binds
    abstract fun bindViewModelFactory(factory: BaseAppViewModelFactory): ViewModelProvider.Factory
}
