/*
 * Provides injection for BaseTopNewsFragment through an ActivityScope subcomponent whose factory
 * goes into the injector map keyed by BaseTopNewsFragment.class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.BaseTopNewsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = TopNewsFragmentModule.TopNewsFragmentSubcomponent.class)
public abstract class TopNewsFragmentModule {

    /**
     * Private; the module is never instantiated.
     */
    private TopNewsFragmentModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface TopNewsFragmentSubcomponent extends
            AndroidInjector<BaseTopNewsFragment> {

        /**
         * Dagger implements the factory; create takes the BaseTopNewsFragment and returns a
         * subcomponent that injects its members.
         */
        @Subcomponent.Factory
        interface TopNewsFragmentSubcomponentFactory
                extends AndroidInjector.Factory<BaseTopNewsFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(BaseTopNewsFragment.class)
    abstract AndroidInjector.Factory<?> bindTopNewsFragmentInjectorFactory(TopNewsFragmentSubcomponent.TopNewsFragmentSubcomponentFactory factory);
}
