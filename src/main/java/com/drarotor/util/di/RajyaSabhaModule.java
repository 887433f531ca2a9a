/*
 * Lets RajyaSabhaResultsFragment be injected by binding its subcomponent's factory into the
 * injector map keyed by that fragment class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.weldelor.rajyasabha.RajyaSabhaResultsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = RajyaSabhaModule.RajyaSabhaSubcomponent.class)
public abstract class RajyaSabhaModule {

    private RajyaSabhaModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface RajyaSabhaSubcomponent extends
            AndroidInjector<RajyaSabhaResultsFragment> {

        @Subcomponent.Factory
        interface RajyaSabhaSubcomponentFactory
                extends AndroidInjector.Factory<RajyaSabhaResultsFragment> {
        }
    }


    /**
     * The ClassKey and the factory's type argument both name RajyaSabhaResultsFragment, and the
     * map lookup uses the class of the object being injected.
     */
    @Binds
    @IntoMap
    @ClassKey(RajyaSabhaResultsFragment.class)
    abstract AndroidInjector.Factory<?> bindRajyaSabhaInjectorFactory(RajyaSabhaSubcomponent.RajyaSabhaSubcomponentFactory factory);
}
