/*
 * Registers TopNewsFragment for class-keyed injection by declaring an ActivityScope subcomponent
 * and binding its factory into the injector map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.quanorel.homeFragment.topNewsFragment.TopNewsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = TopNewsDetailModule.TopNewsDetailSubcomponent.class)
public abstract class TopNewsDetailModule {

    private TopNewsDetailModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface TopNewsDetailSubcomponent extends
            AndroidInjector<TopNewsFragment> {

        @Subcomponent.Factory
        interface TopNewsDetailSubcomponentFactory
                extends AndroidInjector.Factory<TopNewsFragment> {
        }
    }


    /**
     * The key is TopNewsFragment.class, and the map is looked up by the injected object's own
     * class, so only that class matches this entry.
     */
    @Binds
    @IntoMap
    @ClassKey(TopNewsFragment.class)
    abstract AndroidInjector.Factory<?> bindTopNewsDetailInjectorFactory(TopNewsDetailSubcomponent.TopNewsDetailSubcomponentFactory factory);
}
