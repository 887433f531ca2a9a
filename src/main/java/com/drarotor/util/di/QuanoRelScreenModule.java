/*
 * Contributes the injector for AssemblyLiveResultWidgetFragment: the subcomponent performs member
 * injection, and its factory is published in the injector map under that fragment's class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.AssemblyLiveResultWidgetFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = QuanoRelScreenModule.QuanoRelScreenSubcomponent.class)
public abstract class QuanoRelScreenModule {

    /**
     * Private; the module is not instantiated.
     */
    private QuanoRelScreenModule() {
    }

    /**
     * A new subcomponent is made for each injected fragment, so ActivityScope objects live only as
     * long as that one injection's graph.
     */
    @ActivityScope
    @Subcomponent
    public interface QuanoRelScreenSubcomponent extends
            AndroidInjector<AssemblyLiveResultWidgetFragment> {

        @Subcomponent.Factory
        interface QuanoRelScreenSubcomponentFactory
                extends AndroidInjector.Factory<AssemblyLiveResultWidgetFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(AssemblyLiveResultWidgetFragment.class)
    abstract AndroidInjector.Factory<?> bindQuanoRelScreenInjectorFactory(QuanoRelScreenSubcomponent.QuanoRelScreenSubcomponentFactory factory);
}
