/*
 * Puts a Dagger subcomponent factory for TopNewsFragmentRevamp into the multibound map of
 * AndroidInjector factories keyed by class, so dagger.android can inject that fragment. The module
 * only declares bindings and cannot be instantiated.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragmentRevamp;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = TopNewsRevampModule.TopNewsRevampSubcomponent.class)
public abstract class TopNewsRevampModule {

    private TopNewsRevampModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface TopNewsRevampSubcomponent extends
            AndroidInjector<TopNewsFragmentRevamp> {

        @Subcomponent.Factory
        interface TopNewsRevampSubcomponentFactory
                extends AndroidInjector.Factory<TopNewsFragmentRevamp> {
        }
    }


    /**
     * Dagger generates the factory of the subcomponent declared above and files it under the
     * fragment's class key.
     */
    @Binds
    @IntoMap
    @ClassKey(TopNewsFragmentRevamp.class)
    abstract AndroidInjector.Factory<?> bindTopNewsRevampInjectorFactory(TopNewsRevampSubcomponent.TopNewsRevampSubcomponentFactory factory);
}
