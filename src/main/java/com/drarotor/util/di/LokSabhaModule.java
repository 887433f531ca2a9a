/*
 * Contributes the injector for LokSabhaFragment: a subcomponent scoped with ActivityScope does the
 * injection, and its factory is published in the class-keyed map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.weldelor.loksabha.LokSabhaFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = LokSabhaModule.LokSabhaSubcomponent.class)
public abstract class LokSabhaModule {

    /**
     * Never instantiated; only the abstract binding is used.
     */
    private LokSabhaModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface LokSabhaSubcomponent extends
            AndroidInjector<LokSabhaFragment> {

        /**
         * The factory's create receives the fragment instance and binds it, so the subcomponent
         * can inject into it.
         */
        @Subcomponent.Factory
        interface LokSabhaSubcomponentFactory
                extends AndroidInjector.Factory<LokSabhaFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(LokSabhaFragment.class)
    abstract AndroidInjector.Factory<?> bindLokSabhaInjectorFactory(LokSabhaSubcomponent.LokSabhaSubcomponentFactory factory);
}
