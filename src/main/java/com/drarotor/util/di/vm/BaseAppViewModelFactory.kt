/*
 * Creates ViewModels from Dagger's multibound map of providers keyed by ViewModel class.
 */
package com.drarotor.util.di.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

@Singleton
class BaseAppViewModelFactory @Inject constructor(private val creators: @JvmSuppressWildcards Map<Class<out ViewModel>, Provider<ViewModel>>) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // An exact-class match wins; otherwise the first entry whose key is a subclass of the
        // request is used, in map iteration order.
        val creator = creators[modelClass]
                ?: creators.asIterable().firstOrNull {
                    modelClass.isAssignableFrom(it.key)
                }?.value
                ?: throw IllegalArgumentException("unknown model class $modelClass")
        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            // Any failure while constructing is rethrown wrapped in RuntimeException.
            throw RuntimeException(e)
        }
    }
}
