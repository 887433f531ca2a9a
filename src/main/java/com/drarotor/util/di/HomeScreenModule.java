/*
 * Provides the injector for HomeActivityInjectorTarget by declaring a FragmentScope subcomponent
 * and putting its factory into the injector-factory map under that class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.home.HomeActivityInjectorTarget;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = HomeScreenModule.HomeScreenSubcomponent.class)
public abstract class HomeScreenModule {

    /**
     * No instance is needed, because the binding is abstract.
     */
    private HomeScreenModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface HomeScreenSubcomponent extends
            AndroidInjector<HomeActivityInjectorTarget> {

        /**
         * Dagger implements this factory; its create takes the HomeActivityInjectorTarget instance
         * and returns the subcomponent that injects it.
         */
        @Subcomponent.Factory
        interface HomeScreenSubcomponentFactory
                extends AndroidInjector.Factory<HomeActivityInjectorTarget> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(HomeActivityInjectorTarget.class)
    abstract AndroidInjector.Factory<?> bindHomeScreenInjectorFactory(HomeScreenSubcomponent.HomeScreenSubcomponentFactory factory);
}
