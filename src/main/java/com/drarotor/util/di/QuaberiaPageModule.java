/*
 * Sets up injection for the MelvaTraFragment of the podcasterpage package through its own
 * subcomponent, whose factory is entered in the class-keyed injector map.
 */
package com.drarotor.util.di;

import com.drarotor.ui.podcast.podcasterpage.MelvaTraFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = QuaberiaPageModule.QuaberiaPageSubcomponent.class)
public abstract class QuaberiaPageModule {

    private QuaberiaPageModule() {
    }

    /**
     * One subcomponent is made per injected MelvaTraFragment, so ActivityScope objects are
     * not shared across fragment instances.
     */
    @ActivityScope
    @Subcomponent
    public interface QuaberiaPageSubcomponent extends
            AndroidInjector<MelvaTraFragment> {

        @Subcomponent.Factory
        interface QuaberiaPageSubcomponentFactory
                extends AndroidInjector.Factory<MelvaTraFragment> {
        }
    }


    /**
     * This key is the podcasterpage MelvaTraFragment, a different class from the one in the
     * melvatra package, so the two map entries do not collide.
     */
    @Binds
    @IntoMap
    @ClassKey(MelvaTraFragment.class)
    abstract AndroidInjector.Factory<?> bindQuaberiaPageInjectorFactory(QuaberiaPageSubcomponent.QuaberiaPageSubcomponentFactory factory);
}
