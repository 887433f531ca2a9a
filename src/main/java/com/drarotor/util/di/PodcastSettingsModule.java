/*
 * Makes PodcastSettingsFragment injectable: its subcomponent injects the fragment's members, and
 * the Binds entry places the subcomponent factory in the injector map under
 * PodcastSettingsFragment.class.
 */
package com.drarotor.util.di;

import com.drarotor.ui.podcast.podcastsettings.PodcastSettingsFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import di.scopes.ActivityScope;

@dagger.Module(subcomponents = PodcastSettingsModule.PodcastSettingsSubcomponent.class)
public abstract class PodcastSettingsModule {

    /**
     * Never instantiated; only the abstract binding is used.
     */
    private PodcastSettingsModule() {
    }

    @ActivityScope
    @Subcomponent
    public interface PodcastSettingsSubcomponent extends
            AndroidInjector<PodcastSettingsFragment> {

        /**
         * Dagger implements this interface; create binds the given fragment and returns a new
         * subcomponent.
         */
        @Subcomponent.Factory
        interface PodcastSettingsSubcomponentFactory
                extends AndroidInjector.Factory<PodcastSettingsFragment> {
        }
    }


    @Binds
    @IntoMap
    @ClassKey(PodcastSettingsFragment.class)
    abstract AndroidInjector.Factory<?> bindPodcastSettingsInjectorFactory(PodcastSettingsSubcomponent.PodcastSettingsSubcomponentFactory factory);
}
