/*
 * Enables injection of SplashActivity: a FragmentScope subcomponent injects the activity, and its
 * factory is added to the injector map under SplashActivity.class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.splash.SplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = SplashModule.SplashSubcomponent.class)
public abstract class SplashModule {

    /**
     * Never instantiated.
     */
    private SplashModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface SplashSubcomponent extends
            AndroidInjector<SplashActivity> {

        /**
         * Dagger implements create, which takes the SplashActivity and returns a new subcomponent
         * for it.
         */
        @Subcomponent.Factory
        interface SplashSubcomponentFactory
                extends AndroidInjector.Factory<SplashActivity> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(SplashActivity.class)
    abstract AndroidInjector.Factory<?> bindSplashInjectorFactory(SplashSubcomponent.SplashSubcomponentFactory factory);
}
