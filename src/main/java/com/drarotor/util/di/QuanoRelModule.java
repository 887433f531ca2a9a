/*
 * Registers HomeActivityRevamp for injection: a FragmentScope subcomponent injects its members,
 * and the binding declared first puts that subcomponent's factory into the class-keyed injector
 * map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.HomeActivityRevamp;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.FragmentScope;

@dagger.Module(subcomponents = QuanoRelModule.QuanoRelSubcomponent.class)
public abstract class QuanoRelModule {

    /**
     * Member order in the module does not matter to Dagger, so this binding may refer to the
     * nested factory declared below.
     */
    @Binds
    @IntoMap
    @ClassKey(HomeActivityRevamp.class)
    abstract AndroidInjector.Factory<?> bindQuanoRelInjectorFactory(QuanoRelSubcomponent.QuanoRelSubcomponentFactory factory);

    private QuanoRelModule() {
    }

    @FragmentScope
    @Subcomponent
    public interface QuanoRelSubcomponent extends
            AndroidInjector<HomeActivityRevamp> {

        @Subcomponent.Factory
        interface QuanoRelSubcomponentFactory
                extends AndroidInjector.Factory<HomeActivityRevamp> {
        }
    }
}
