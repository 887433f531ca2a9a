/*
 * Provides the injector for SubscribedPodcastsFragment, pairing a subcomponent scoped with
 * ActivityScope with a factory entry keyed by that fragment class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.podcast.podcastsettings.SubscribedPodcastsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = PodcastSettingsSecondModule.PodcastSettingsSecondSubcomponent.class)
public abstract class PodcastSettingsSecondModule {

    private PodcastSettingsSecondModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface PodcastSettingsSecondSubcomponent extends
            AndroidInjector<SubscribedPodcastsFragment> {

        @Subcomponent.Factory
        interface PodcastSettingsSecondSubcomponentFactory
                extends AndroidInjector.Factory<SubscribedPodcastsFragment> {
        }
    }


    /**
     * The key follows the injected type, SubscribedPodcastsFragment, not the module's name; a
     * second IntoMap binding for that key in the same component is a Dagger build error.
     */
    @Binds
    @IntoMap
    @ClassKey(SubscribedPodcastsFragment.class)
    abstract AndroidInjector.Factory<?> bindPodcastSettingsSecondInjectorFactory(PodcastSettingsSecondSubcomponent.PodcastSettingsSecondSubcomponentFactory factory);
}
