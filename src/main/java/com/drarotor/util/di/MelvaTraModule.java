package com.drarotor.util.di;

import com.drarotor.ui.podcast.melvatra.MelvaTraFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

/**
 * The parent component must include this module for MelvaTraFragment injection to resolve.
 */
@dagger.Module(subcomponents = MelvaTraModule.MelvaTraSubcomponent.class)
public abstract class MelvaTraModule {

    private MelvaTraModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface MelvaTraSubcomponent extends
            AndroidInjector<MelvaTraFragment> {

        @Subcomponent.Factory
        interface MelvaTraSubcomponentFactory
                extends AndroidInjector.Factory<MelvaTraFragment> {
        }
    }


    /**
     * The class key and the factory's type argument must name the same class,
     * MelvaTraFragment.
     */
    @Binds
    @IntoMap
    @ClassKey(MelvaTraFragment.class)
    abstract AndroidInjector.Factory<?> bindMelvaTraInjectorFactory(MelvaTraSubcomponent.MelvaTraSubcomponentFactory factory);
}
