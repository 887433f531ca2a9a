/*
 * Sets up member injection for LandaLioFragment through a dedicated subcomponent whose factory is
 * bound into the class-keyed injector map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.podcast.landalio.LandaLioFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = LandaLioModule.LandaLioSubcomponent.class)
public abstract class LandaLioModule {

    /**
     * Private: the module holds only an abstract binding and is never instantiated.
     */
    private LandaLioModule() {
    }

    /**
     * ActivityScope bindings in this subcomponent last as long as one subcomponent, which is
     * created per injected LandaLioFragment.
     */
    @ActivityScope
    @Subcomponent
    public interface LandaLioSubcomponent extends
            AndroidInjector<LandaLioFragment> {

        @Subcomponent.Factory
        interface LandaLioSubcomponentFactory
                extends AndroidInjector.Factory<LandaLioFragment> {
        }
    }


    /**
     * Without this entry, injecting a LandaLioFragment fails at run time for lack of a
     * factory.
     */
    @Binds
    @IntoMap
    @ClassKey(LandaLioFragment.class)
    abstract AndroidInjector.Factory<?> bindLandaLioInjectorFactory(LandaLioSubcomponent.LandaLioSubcomponentFactory factory);
}
