/*
 * Wires HomeFragment into class-keyed injection: its subcomponent injects the fragment's members,
 * and the bound factory creates that subcomponent on demand.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.homeFragment.HomeFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = HomeFragmentModule.HomeFragmentSubcomponent.class)
public abstract class HomeFragmentModule {

    private HomeFragmentModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface HomeFragmentSubcomponent extends
            AndroidInjector<HomeFragment> {

        @Subcomponent.Factory
        interface HomeFragmentSubcomponentFactory
                extends AndroidInjector.Factory<HomeFragment> {
        }
    }


    /**
     * The ClassKey must match the factory's type argument, HomeFragment; a second IntoMap binding
     * with this key in the same component fails the Dagger build.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeFragment.class)
    abstract AndroidInjector.Factory<?> bindHomeFragmentInjectorFactory(HomeFragmentSubcomponent.HomeFragmentSubcomponentFactory factory);
}
